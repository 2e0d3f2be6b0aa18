package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class is used to store verification and validity testing results
 * of an ARINC 665, MediaSetMember.
 *
 */
public class MediaSetMember {
    /**
     * Root directory of this media set member.
     */
    private File memberDirectory = null;

    /**
     * FILES.LUM LUM file relating to this media set member.
     */
    private FilesLum filesLum = null;

    /**
     * LOADS.LUM LUM file relating to this media set member.
     */
    private LoadsLum loadsLum = null;

    /**
     * BATCHES.LUM LUM file relating to this media set member.  This file is
     * optional.
     */
    private BatchesLum batchesLum = null;

    /**
     * Media sequence number taken from the LUM files belonging to this media
     * set member.
     */
    private int mediaSequenceNumber = 0;

    /**
     * Error messages produced during verification of this media set member.
     */
    private ErrorList errorList = null;

    /**
     *  Format version code for all LUM files found in this media set member.
     */
    private short formatVersion = 0;

    /**
     * Size, in bytes, of all of the files found in this media set member,
     * including the LUM files.
     */
    private long memberDirectorySize = 0L;


    /**
     * Constructor for the class.
     *
     * @param memberDir Root directory of the media set member.
     */
    public MediaSetMember(File memberDir) {
        memberDirectory = memberDir;
        errorList = new ErrorList();
        memberDirectorySize = FileUtil.getDirectorySize(memberDir);
    }


    /**
     * Determines if this media set member is properly formed per the ARINC 665
     * specification.  This is done by verifying that the FILES.LUM, LOADS.LUM,
     * and optionally BATCHES.LUM files are located in the media set directory;
     * reviewing the FILES.LUM and LOADS.LUM files and making sure they are
     * correctly formatted per the data definitions found in the ARINC
     * specification; verifying the media sequence numbers found in FILES.LUM
     * and LOADS.LUM match; verifying the number of media set members found
     * in FILES.LUM and LOADS.LUM match; verifying the part numbers of the
     * parent media set are in agreement in FILES.LUM and LOADS.LUM, and; ensuring
     * that all files and load files found in the media set directory are
     * also found in LUM files, and that there are no missing files or loads.
     *
     * @return True if this media set member is valid per the ARINC 665
     * standard, false otherwise.
     */
    public boolean verify() {
        boolean verified = true;

        if (memberDirectory == null) {
            verified = false;
            errorList.addError("An attempt to verify a null media set " +
                               "member was made.");
        } else if (!memberDirectory.exists()) {
            verified = false;
            errorList.addError("Media set member directory" +
                               memberDirectory.getAbsolutePath() +
                               " does not exist.");
        } else if (!memberDirectory.isDirectory()) {
            verified = false;
            errorList.addError("Media set member " +
                               memberDirectory.getAbsolutePath() +
                               " is not a directory.");
        } else {
            try {
                int directoryDepth = FileUtil.countDirectoryDepth( memberDirectory );

                //more than 4 directory levels only produces a warning
                if ( directoryDepth > 4 ) {
                    errorList.addWarning( "Media set member " +
                                          memberDirectory.getAbsolutePath() +
                                          " consists of " +
                                          directoryDepth +
                                          " directory levels.  The ARINC 665 standard specifies a maximum of " +
                                          4 +
                                          " levels.");
                }

                //initialize and verify the FILES.LUM, LOADS.LUM,
                //and optional BATCHES.LUM file
                verified = initializeLumFiles() && verified;

                //verify this media set member consists of valid file files
                //and record the format version stated in the FILES.LUM file
                if (filesLum != null) {
                    verified = filesLum.verify() && verified;
                    errorList.addErrors(filesLum.getErrorList());
                    formatVersion = filesLum.getMediaFileFormatVersion();

                    verified = verifyFileCoverage() && verified;
                } else {
                    verified = false;
                }

                //verify this media set member consists of valid Load files
                //and that the format version matches the format version stated
                //in the FILES.LUM file and that the load files that the LOADS.LUM
                //indicates are actually present in the member directory
                if (loadsLum != null) {
                    verified = loadsLum.verify() && verified;
                    errorList.addErrors(loadsLum.getErrorList());

                    if (formatVersion !=
                            loadsLum.getMediaFileFormatVersion()) {
                        errorList.addError(
                                "FILES.LUM and LOADS.LUM have " +
                                "different format versions: " +
                                TypeConverter.toPaddedHexString(TypeConverter.
                                unsignedShortToInt(formatVersion),
                                                  4) + " and " +
                                TypeConverter.toPaddedHexString(TypeConverter.
                                unsignedShortToInt(loadsLum.
                                                   getMediaFileFormatVersion()),
                                                  4));

                        verified = false;
                    }

                    //get all of the load files found in the media set
                    //member directory
                    HashMap loadMap = getAllLoads();
                    ArrayList memberLoads =
                            loadsLum.getMediaSetLoads();
                    MediaSetMember.FileAuditRecord loadRecord = null;

                    for (int count = 0; count < memberLoads.size(); count++) {
                        MediaSetLoad mediaSetLoad = (MediaSetLoad)
                                                               memberLoads.get(
                                count);
                        String loadName = TypeConverter.byteArrayToString(
                                mediaSetLoad.
                                getHeaderFileName());

                        if (mediaSetLoad.getMemberSequenceNumber() ==
                            loadsLum.getMediaSequenceNumber()) {
                            if (loadMap.containsKey(loadName)) {
                                loadRecord =
                                        (MediaSetMember.FileAuditRecord)
                                        loadMap.get(loadName);
                                loadRecord.found = true;
                            } else {
                                verified = false;
                                errorList.
                                        addError("Media set member " +
                                                 memberDirectory.
                                                 getAbsolutePath() +
                                                 " is missing load " +
                                                 loadName + ".");
                            }
                        }
                    }

                    //go through the list of ALL load files found
                    //on the media set member and look for extra load
                    //files that were not listed in LOADS.LUM but
                    //do exist in the directory structure
                    Iterator iterator = loadMap.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        loadRecord = (MediaSetMember.FileAuditRecord)
                                     loadMap.get(key);

                        if (!loadRecord.found &&
                            !loadRecord.memberFile.getName().equals("FILES.LUM")) {
                            verified = false;
                            errorList.addError("Media set member " +
                                               memberDirectory.
                                               getAbsolutePath() +
                                               " contains an extra load " +
                                               loadRecord.memberFile.
                                               getAbsolutePath() + ".");
                        }
                    }
                } else {
                    verified = false;
                }

                //verify this media set member consists of valid
                //batches file
                if (batchesLum != null) {
                    verified = batchesLum.verify() && verified;
                    errorList.addErrors(batchesLum.getErrorList());

                    if (formatVersion !=
                            batchesLum.getMediaFileFormatVersion()) {
                        errorList.addError(
                                "FILES.LUM and BATCHES.LUM have " +
                                "different format versions: " +
                                TypeConverter.toPaddedHexString(TypeConverter.
                                unsignedShortToInt(formatVersion),
                                                  4) + " and " +
                                TypeConverter.toPaddedHexString(TypeConverter.
                                unsignedShortToInt(batchesLum.
                                                   getMediaFileFormatVersion()),
                                                  4));

                        verified = false;
                    }
                }

                //verify the Files, Loads, and Batches (if present) are all in
                //agreement and do not disagree about the number of media set
                //members in the set, the part numbers of the set, or the
                //sequence number of the member
                verified = verifyIntraMemberConsistency() && verified;
            } catch (Exception e) {
                verified = false;
                errorList.addError("Media set member " +
                                   memberDirectory.getAbsolutePath() +
                                   ", experienced an unanticipated error " +
                                   "during verification.");
            }
        }

        return verified;
    }

    /**
     * This method searches the media set member directory specified in the
     * constructor for the FILES.LUM, LOADS.LUM, and optional BATCHES.LUM
     * files, and constructs FilesLum, LoadsLum, and BatchesLum objects using
     * the found files.
     *
     * @return True if FILES.LUM and LOADS.LUM are found as files and
     * BATCHES.LUM, if present, is a file; false otherwise.
     */
    private boolean initializeLumFiles() {
        boolean verified = true;
        String memberPath = memberDirectory.getAbsolutePath() +
                            MediaSetConstants.FILE_SEPARATOR;
        File lumFile = null;

        //First, look for the FILES.LUM file
        lumFile = new File(memberPath +
                           "FILES.LUM");

        if (!lumFile.exists()) {
            verified = false;
            errorList.addError("Media set member " +
                               memberDirectory.getAbsolutePath() +
                               ", " +
                               "FILES.LUM" +
                               " does not exist.");
        } else if (!lumFile.isFile()) {
            verified = false;
            errorList.addError("Media set member " +
                               memberDirectory.getAbsolutePath() +
                               ", " +
                               "FILES.LUM" +
                               " is not a file.");
        } else {
            filesLum = new FilesLum(lumFile);
        }

        //Second, look for the LOADS.LUM file
        lumFile = new File(memberPath +
                           "LOADS.LUM");

        if (!lumFile.exists()) {
            verified = false;
            errorList.addError("Media set member " +
                               memberDirectory.getAbsolutePath() +
                               ", " +
                               "LOADS.LUM" +
                               " does not exist.");
        } else if (!lumFile.isFile()) {
            verified = false;
            errorList.addError("Media set member " +
                               memberDirectory.getAbsolutePath() +
                               ", " +
                               "LOADS.LUM" +
                               " is not a file.");
        } else {
            loadsLum = new LoadsLum(lumFile);
        }

        //Third and finally, look for the optional BATCHES.LUM file
        batchesLum = null;
        lumFile = new File(memberPath +
                           "BATCHES.LUM");

        if (lumFile.exists()) {
            if (!lumFile.isFile()) {
                verified = false;
                errorList.addError("Media set member " +
                                   memberDirectory.getAbsolutePath() +
                                   ", " +
                                   "BATCHES.LUM" +
                                   " exists, but is not a file.");
            } else {
                batchesLum = new BatchesLum(lumFile);
            }
        }

        return verified;
    }

    /**
     * This method inspects the three different LUM files associated with
     * a media set member and verifies all numeric items which should logically
     * agree among the three LUM files do in fact agree, specifically the
     * media sequence number, the number of media set members in the set, and
     * the media set part numbers.
     *
     * @return True if all three LUM files are in agreement for the aforementioned
     * fields, false otherwise.
     */
    private boolean verifyIntraMemberConsistency() {
        boolean verified = true;

        if ((filesLum != null) && (loadsLum != null)) {
            //the media sequence number has to match between
            //the FILES.LUM and LOADS.LUM files, as well as the
            //BATCHES.LUM, if present
            boolean sequenceConsistent = true;

            if (filesLum.getMediaSequenceNumber() !=
                    loadsLum.getMediaSequenceNumber()) {
                sequenceConsistent = false;
            } else if ((batchesLum != null) &&
                       (batchesLum.getMediaSequenceNumber() !=
                        loadsLum.getMediaSequenceNumber())) {
                sequenceConsistent = false;
            } else {
                mediaSequenceNumber = filesLum.getMediaSequenceNumber();
            }

            if (!sequenceConsistent) {
                verified = false;

                if (batchesLum == null) {
                    errorList.addError("Media set member " +
                                       memberDirectory.getAbsolutePath() +
                                       ", the media sequence numbers defined in " +
                                       "LOADS.LUM" +
                                       " and " +
                                       "FILES.LUM" +
                                       " are not in agreement.");
                } else {
                    errorList.addError("Media set member " +
                                       memberDirectory.getAbsolutePath() +
                                       ", the media sequence numbers defined in " +
                                       "LOADS.LUM" +
                                       ", " +
                                       "FILES.LUM" +
                                       ", and " +
                                       "BATCHES.LUM" +
                                       " are not in agreement.");
                }
            }

            //the number of media set members has to match between the
            //FILES.LUM, LOADS.LUM, and BATCHES.LUM, if present
            boolean memberNumberConsistent = true;

            if (filesLum.getNumberOfMediaSetMembers() !=
                    loadsLum.getNumberOfMediaSetMembers()) {
                memberNumberConsistent = false;
            } else if ((batchesLum != null) &&
                       (batchesLum.getNumberOfMediaSetMembers() !=
                        loadsLum.getNumberOfMediaSetMembers())) {
                memberNumberConsistent = false;
            }

            if (!memberNumberConsistent) {
                verified = false;

                if (batchesLum == null) {
                    errorList.addError("Media set member " +
                                       memberDirectory.getAbsolutePath() +
                                       ", the number of media set members " +
                                       "defined in " +
                                       "LOADS.LUM" +
                                       " and " +
                                       "FILES.LUM" +
                                       " are not in agreement.");
                } else {
                    errorList.addError("Media set member " +
                                       memberDirectory.getAbsolutePath() +
                                       ", the number of media set members " +
                                       "defined in " +
                                       "LOADS.LUM" +
                                       ", " +
                                       "FILES.LUM" +
                                       ", and " +
                                       "BATCHES.LUM" +
                                       " are not in agreement.");
                }
            }

            //the media set part numbers have to match between the
            //FILES.LUM, LOADS.LUM, and BATCHES.LUM, if present
            boolean partNumberConsistent = true;

            if (!Arrays.equals(filesLum.getMediaSetPn(),
                               loadsLum.getMediaSetPn())) {
                partNumberConsistent = false;
            } else if ((batchesLum != null) &&
                       !Arrays.equals(batchesLum.getMediaSetPn(),
                                      loadsLum.getMediaSetPn())) {
                partNumberConsistent = false;
            }

            if (!partNumberConsistent) {
                verified = false;

                if (batchesLum == null) {
                    errorList.addError("Media set member " +
                                       memberDirectory.getAbsolutePath() +
                                       ", the media set part numbers " +
                                       "defined in " +
                                       "LOADS.LUM" +
                                       " and " +
                                       "FILES.LUM" +
                                       " are not in agreement.");
                } else {
                    errorList.addError("Media set member " +
                                       memberDirectory.getAbsolutePath() +
                                       ", the media set part numbers " +
                                       "defined in " +
                                       "LOADS.LUM" +
                                       ", " +
                                       "FILES.LUM" +
                                       ", and " +
                                       "BATCHES.LUM" +
                                       " are not in agreement.");
                }
            }
        } else {
            verified = false;
        }

        return verified;
    }

    /**
     * Checks to make sure that all of the files found in the media set member
     * directory have a corresponding file listed in FILES.LUM for which
     * that media set member is responsible.  If a file is found to not have
     * a listing in FILES.LUM for which it is responsible, then this
     * verification code sets the verified flag to false and returns false.
     * In addition, this method checks to make sure that all of the file
     * records in FILES.LUM for which this media set member is responsible
     * can be found.  If a file listed in FILES.LUM cannot be found, then
     * this code will return false.
     *
     * @return True if each file in the media set member directory is listed
     * in FILES.LUM and all files in FILES.LUM relating to this media set
     * member can be found, false otherwise.
     */
    private boolean verifyFileCoverage() {
        boolean verified = true;

        try {
            //get all of the files located in the media set member directory
            HashMap fileMap = getAllFiles();

            //run through the list of files from the FILES.LUM and check
            //to make sure that all of the files for which this media set
            //member is responsible are present, since each file listed
            //in FILES.LUM should only be in one media set member
            ArrayList memberFiles = filesLum.getMediaSetFiles();
            MediaSetMember.FileAuditRecord fileRecord = null;

            for (int count = 0; count < memberFiles.size(); count++) {
                MediaSetFile mediaSetFile =
                        (MediaSetFile) memberFiles.get(
                        count);

                //construct the full filename by appending the pathname
                //to the filepathname retrieved from the FILES.LUM file;
                //that information is binary, so convert it to an ASCII representation
                String fullFileName = memberDirectory.getAbsolutePath();

                //make sure the directory is stripped of any trailing file separator
                if (fullFileName.endsWith(MediaSetConstants.FILE_SEPARATOR)) {
                    fullFileName = memberDirectory.getAbsolutePath().
                                   substring(0,
                                             memberDirectory.getAbsolutePath().
                                             lastIndexOf(MediaSetConstants.FILE_SEPARATOR));
                }

                fullFileName =
                        fullFileName +
                        TypeConverter.byteArrayToString(mediaSetFile.
                        getFilePathname()).replace('\\', File.separatorChar) +
                        TypeConverter.byteArrayToString(mediaSetFile.
                        getFileName());

                if (mediaSetFile.getFileMemberSequenceNumber() ==
                     filesLum.getMediaSequenceNumber()) {
                    if (fileMap.containsKey(fullFileName)) {
                        fileRecord =
                                (MediaSetMember.FileAuditRecord) fileMap.get(
                                        fullFileName);
                        fileRecord.found = true;
                    } else {
                        verified = false;
                        errorList.addError("Media set member " +
                                           memberDirectory.getAbsolutePath() +
                                           " is missing file " +
                                           fullFileName + ".");
                    }
                }
            }

            //go through the list of ALL files found on the media set member
            //and look for extra files that were not listed in FILES.LUM
            //for which this media set member is responsible
            Iterator iterator = fileMap.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                fileRecord =
                        (MediaSetMember.FileAuditRecord) fileMap.get(
                        key);

                if (
                        !fileRecord.found && !fileRecord.memberFile.getName().equals("FILES.LUM")
                        ) {
                    verified = false;
                    errorList.addError("Media set member " +
                                       memberDirectory.getAbsolutePath() +
                                       " contains an extra file " +
                                       fileRecord.memberFile.getAbsolutePath() +
                                       ".");
                }
            }
        } catch (IllegalArgumentException badPathnameException) {
            verified = false;
            errorList.addError("Media set member " +
                               memberDirectory.getAbsolutePath() +
                               " experienced a problem converting binary " +
                               "data to an ASCII representation.");
        } catch (Exception unknownException) {
            verified = false;
            errorList.addError("Media set member " +
                               memberDirectory.getAbsolutePath() +
                               " experienced a problem of unknown origin " +
                               "during file coverage verification.");
        }

        return verified;
    }

    /**
     * Retrieves all of the plain files found in the media set directory
     * and its subdirectories, keyed by absolute pathname.
     *
     * @return A HashMap containing a FileAuditRecord for each file
     * located in the media set member directory.
     */
    private HashMap getAllFiles() {
        LinkedList directoryList = new LinkedList();
        HashMap fileMap = new HashMap();

        directoryList.add(memberDirectory);

        while (!directoryList.isEmpty()) {
            File nextDirectory = (File) directoryList.removeLast();
            File[] subdirectories = nextDirectory.listFiles((FileFilter) new MediaSetMember.
                    DirectoryFileFilter());

            if ((subdirectories != null) && (subdirectories.length > 0)) {
                for (int count = 0; count < subdirectories.length; count++) {
                    directoryList.add(subdirectories[count]);
                }
            }

            File[] normalFiles = nextDirectory.listFiles((FileFilter) new MediaSetMember.
                                                         NormalFileFilter());

            for (int index = 0; index < normalFiles.length; index++) {
                fileMap.put( normalFiles[index].getAbsolutePath(),
                             new MediaSetMember.FileAuditRecord(normalFiles[index])
                           );
            }
        }

        return fileMap;
    }


    /**
     * Retrieves all of the load files found in the media set directory
     * and its subdirectories, keyed by file name.
     *
     * @return A HashMap containing a FileAuditRecord for each load file
     * located in the media set member directory.
     */
    private HashMap getAllLoads() {
        LinkedList directoryList = new LinkedList();
        HashMap fileMap = new HashMap();

        directoryList.add(memberDirectory);

        while (!directoryList.isEmpty()) {
            File nextDirectory = (File) directoryList.removeLast();
            File[] subdirectories = nextDirectory.listFiles((FileFilter) new MediaSetMember.
                    DirectoryFileFilter());

            if ((subdirectories != null) && (subdirectories.length > 0)) {
                for (int count = 0; count < subdirectories.length; count++) {
                    directoryList.add(subdirectories[count]);
                }
            }

            File[] loadFiles =
                    nextDirectory.listFiles((FileFilter) new MediaSetMember.
                                            LoadFileFilter());

            for (int index = 0; index < loadFiles.length; index++) {
                fileMap.put(loadFiles[index].getName(),
                            new MediaSetMember.FileAuditRecord(loadFiles[index]));
            }
        }

        return fileMap;
    }

    /**
     * Internal class used for filtering any subdirectories found in the
     * current directory under inspection.
     */
    private class DirectoryFileFilter
            implements FileFilter {
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    }

    /**
     * Internal class used for filtering any plain files found in the current
     * directory under inspection.
     */
    private class NormalFileFilter
            implements FileFilter {
        public boolean accept(File pathname) {
            return pathname.isFile();
        }
    }

    /**
     * Internal class used for filtering out any files whose names do not end
     * in either LUH or HDR in the current directory under inspection.
     *
     */
    private class LoadFileFilter
            implements FileFilter {
        public boolean accept(File fileName) {
            return fileName.getName().endsWith("LUH") || fileName.getName().endsWith("HDR");
        }
    }

    /**
     * A small internal class used in verifying that there are no missing or
     * extra files in a specific directory.  Tracking of a particular file's
     * status is achieved by comparing each file listed in the LUM files
     * with the files found in the directory.
     *
     */
    private class FileAuditRecord {
        /**
         * Internal file object, storing the file under consideration by this
         * audit record.
         */
        File memberFile = null;

        /**
         * Status flag indicating whether or not the associated file is
         * represented in both a media set member directory and a LUM file.
         */
        boolean found = false;

        /**
         * Constructor for the class.
         *
         * @param file File to be associated with this record.
         */
        FileAuditRecord(File file) {
            memberFile = file;
        }
    }

    /**
     * Gets the BatchesLum object for this media set member.
     *
     * @return BatchesLum object for this media set member.
     */
    public BatchesLum getBatchesLum() {
        return batchesLum;
    }

    /**
     * Sets the BatchesLum object associated with this media set member.
     *
     * @param batchesLumObject New BatchesLum for this media set member.
     */
    public void setBatchesLum(BatchesLum batchesLumObject) {
        batchesLum = batchesLumObject;
    }

    /**
     * Gets the FilesLum object for this media set member.
     *
     * @return FilesLum object for this media set member.
     */
    public FilesLum getFilesLum() {
        return filesLum;
    }

    /**
     * Sets the FilesLum object associated with this media set member.
     *
     * @param filesLumObject New FilesLum for this media set member.
     */
    public void setFilesLum(FilesLum filesLumObject) {
        filesLum = filesLumObject;
    }

    /**
     * Gets the LoadsLum object for this media set member.
     *
     * @return LoadsLum object for this media set member.
     */
    public LoadsLum getLoadsLum() {
        return loadsLum;
    }

    /**
     * Sets the LoadsLum object associated with this media set member.
     *
     * @param loadsLumObject New LoadsLum for this media set member.
     */
    public void setLoadsLum(LoadsLum loadsLumObject) {
        loadsLum = loadsLumObject;
    }

    /**
     * Gets the root directory of this media set member.
     *
     * @return The root directory of this media set member.
     */
    public File getMemberDirectory() {
        return memberDirectory;
    }

    /**
     * Sets the root directory of this media set member.
     *
     * @param root Root directory of this media set member.
     */
    public void setMemberDirectory(File root) {
        memberDirectory = root;
    }

    /**
     * Gets the media sequence number taken from the LUM files belonging to
     * this media set member.
     *
     * @return Media sequence number for this media set member.
     */
    public int getMediaSequenceNumber() {
        return mediaSequenceNumber;
    }

    /**
     * Sets the media sequence number taken from the LUM files belonging to
     * this media set member.
     *
     * @param seqNo Media sequence number for this media set member.
     */
    public void setMediaSequenceNumber(int seqNo) {
        mediaSequenceNumber = seqNo;
    }

    /**
     * Gets the ErrorList produced by the verification code in this class.
     *
     * @return ErrorList accumulated by verification.
     */
    public ErrorList getErrorList() {
        return errorList;
    }

    /**
     * Adds a new list of error and warning messages to the current
     * ErrorList.
     *
     * @param list New list to add to the current ErrorList.
     */
    public void addErrorList(ErrorList list) {
        errorList.addErrors(list);
    }

    /**
     * Gets the LUM format version used by this media set member.
     *
     * @return LUM format version used by this media set member.
     */
    public short getFormatVersion() {
        return formatVersion;
    }

    /**
     * Sets the LUM format version used by this media set member.
     *
     * @param code LUM format version used by this media set member.
     */
    public void setFormatVersion(short code) {
        formatVersion = code;
    }

    /**
     * Gets the size, in bytes, of all of the files found in this media set
     * member, including the LUM files.
     *
     * @return Size, in bytes, of all of the files found in this media set
     * member, including the LUM files.
     */
    public long getMemberDirectorySize() {
        return memberDirectorySize;
    }

    /**
     * Sets the size, in bytes, of all of the files found in this media set
     * member, including the LUM files.
     *
     * @param size Size, in bytes, of all of the files found in this media
     * set member, including the LUM files.
     */
    public void setMemberDirectorySize(long size) {
        memberDirectorySize = size;
    }

}
