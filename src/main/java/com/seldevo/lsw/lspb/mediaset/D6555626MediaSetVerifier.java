package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.D6555625LsapFileSummary;
import com.seldevo.lsw.lspb.D6555625LsapHeaderVerifier;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LRUID;
import com.seldevo.lsw.lspb.LSAPSummary;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.LspbConstants.MediaTypes;
import com.seldevo.lsw.lspb.util.LspbConstants.ProdLevel;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The verifier class for a set of CD-ROM or Floppy Disk media members.
 * The media set may also be a logical set of DISKnnn folders, or a single
 * folder containing a DISK.DIR file.
 */

public class D6555626MediaSetVerifier {

    private File rootDirectory;
    private D6555626MediaSetSummary theSummary;
    private ErrorList theErrors;
    private String mediaPartNumber;
    private int numberOfMediaSetMembers;
    /**
     * -1 until the first DISK.DIR sets it. It holds bytes, which is twice the file's length field.
     */
    private int dirFileLength = -1;
    private File currDiskDir = null;
    private D6555626DiskSet diskSet = null;
    /**
     * Decides whether a DISK.DIR sets the reference values or is compared with them. It stays true
     * until one parse completes.
     */
    private boolean firstTime = true;
    private boolean hasConfigLdr = false;
    /**
     * The first NON_LOAD.CRC found in the set. Later ones are compared with it byte for byte.
     */
    private File nonLoadCrc = null;
    private List<File> nonLoadList;
    private MediaTypes mediaType = MediaTypes.NONE;
    private boolean isMediaTypeSet = false;
    private static final int ultimateDisketteSize = 1474560;
    /**
     * 1474560 - 1024 = 1473536. This is the per-folder limit for DISK media.
     */
    private static final int maxDiskette = 1473536;
    private static final int ultimateCdromSize = 734003200;
    /**
     * 700 × 1024 × 1024 = 734003200 bytes, the per-folder limit for CDROM media.
     */
    private static final int maxCdrom = 734003200;
    private long virtualDiskSize = maxDiskette;
    /**
     * No limit by default, so the per-folder load count warning only fires once a limit is set.
     */
    private int maxLoadsPerDisk = Integer.MAX_VALUE; 
    private int maxLruListSize = 20; 
    private ProdLevel color;
    private boolean includeHeaders = true;
    /**
     * Width of every part number field in DISK.DIR: the media set part number and each load part
     * number.
     */
    private final int BCA_55562_PN_LEN = 15;

    /**
     * Create a new CDROM/Disk verifier for the given Media Set root directory.
     */
    public D6555626MediaSetVerifier(File rootDirectory) throws LSPBException {
        // The root is checked here so that verify() can list it without further checks.
        if (rootDirectory == null) {
            throw new LSPBException("Media Set root directory is null.");
        }
        if (!rootDirectory.exists()) {
            throw new LSPBException("Media Set root directory " + rootDirectory.getName() +
                    " does not exist.");
        }

        if (!rootDirectory.isDirectory()) {
            throw new LSPBException("Media Set root directory " + rootDirectory.getName() +
                    " is not a normal directory.");
        }
        this.rootDirectory = rootDirectory;
        theErrors = new ErrorList();
    }

    /**
     * Verify the Media Set.
     * @param returnOnError whether to return upon finding an error or not.
     * @return true if the Media Set is verified, otherwise false.
     */
    public boolean verify(boolean returnOnError) {
        // Runs one full pass. It picks the layout (DISKnnn folders, or a single folder with
        // DISK.DIR), guesses the media type if none was set, parses every DISK.DIR, then verifies
        // each load against its header file. Only theSummary and firstTime are reset here.
        // theErrors, the NON_LOAD.CRC state and the CONFIG.LDR state keep their values from an
        // earlier call on this object.
        boolean verified = true;
        theSummary = new D6555626MediaSetSummary();
        FilterDisk diskFilter = new FilterDisk();

        // get folders and check the media type
        File[] folderList = rootDirectory.listFiles(diskFilter);
        if (folderList.length <= 0) {
            // see if this media contains a DISK.DIR file
            File dirFile = new File(rootDirectory, "DISK.DIR");
            if (!dirFile.exists()) {
                theErrors.addError("No DISK.DIR files can be found in the folder " +
                        rootDirectory.getAbsolutePath() + ".");
                verified = false;
                return verified;
            }

            // if it has DISK.DIR file but no DISKnnn folders,
            //    then it has to be a logical media
            // so the number of media members is 1
            firstTime = true;
            // A single folder counts as one member, and verifyLoads then looks for headers and
            // data files in the root itself.
            numberOfMediaSetMembers = 1;

            theSummary.setNumberOfMediaSetMembers(numberOfMediaSetMembers);
            if (!isMediaTypeSet) {
                // The type must be known before verifyDiskSet, because it sets the size limit each
                // folder is checked against.
                if (!determineMediaType(rootDirectory)) {
                    return false;
                }
            }

            // verify a DISK.DIR file in a diskset
            if (!verifyDiskSet(rootDirectory, returnOnError)) {
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }

            try {
                if (!verifyLoads(true, returnOnError)) {
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }
            } catch (LSPBException e) {
                theErrors.addError(e.getMessage());
                return false;
            }
        } else {
            // FilterDisk only admits DISK001 to DISK031, so every number parsed here is from 1 to
            // 31.
            numberOfMediaSetMembers = folderList.length;
            theSummary.setNumberOfMediaSetMembers(numberOfMediaSetMembers);

            // check for gaps in the enumeration of folders
            int maxDiskNum = 0;
            for (File folder : folderList) {
                String sourceName = folder.getName();
                String disknum = sourceName.substring(4, 7);
                Integer intDiskNum = Integer.valueOf(disknum);
                if (intDiskNum > maxDiskNum) {
                    maxDiskNum = intDiskNum;
                }
            }
            // With distinct folder numbers starting at 1, the highest number equals the folder
            // count only when none is skipped. DISK001, DISK002, DISK004 gives 3 folders but a
            // maximum of 4. When the check passes, every slot of sortedFolderList below is filled.
            if (maxDiskNum != numberOfMediaSetMembers) {
                theErrors.addError("There is a gap in the enumeration of DISKnnn folders in directory " +
                        rootDirectory + ".");
                return false;
            } else {
                // sort the folders by DISKnnn
                File[] sortedFolderList = new File[folderList.length];
                for (File folder : folderList) {
                    String sourceName = folder.getName();
                    String disknum = sourceName.substring(4, 7);
                    Integer intDiskNum = Integer.valueOf(disknum);
                    // Slot n-1 holds DISKn, so DISK001 is parsed first and becomes the reference
                    // DISK.DIR.
                    sortedFolderList[intDiskNum - 1] = folder;
                }

                if (!isMediaTypeSet) {
                    if (!determineMediaType(folderList)) {
                        return false;
                    }
                }

                firstTime = true;
                // verify all DISK.DIR files in all disksets
                for (int diskIndex = 0; diskIndex < sortedFolderList.length; diskIndex++) {
                    if (!verifyDiskSet(sortedFolderList[diskIndex], returnOnError)) {
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }
                }

                // make sure that the member number matches the folder name
                for (D6555626DiskSet diskSet : theSummary.getDiskList()) {
                    String folderName = diskSet.getWorkingDirectory().getName();
                    String disknum = folderName.substring(4, 7);
                    Integer intDiskNum = Integer.valueOf(disknum);
                    byte mediaSeqNum = diskSet.getMediaSeqNum();
                    // Zero values were already reported by verifyDirFile, so only non-zero numbers
                    // are compared here.
                    if ((mediaSeqNum > 0) && (intDiskNum != mediaSeqNum)) {
                        theErrors.addError("The DISK.DIR file in " + folderName + " has a Media Sequence Number equal to " +
                                mediaSeqNum + " which is not equal to the number of this media member folder.");
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }

                    // see if all the DISK.DIR files have the same number of media members listed
                    byte memberCount = diskSet.getnumberOfMediaMembers();
                    if (memberCount > 0) {
                        if (numberOfMediaSetMembers != memberCount) {
                            theErrors.addError(folderName +
                                    ": the DISK.DIR file contains an incorrect Number of Media Members: " +
                                    memberCount + " while the number of folders is " + numberOfMediaSetMembers + ".");
                            verified = false;
                            if (returnOnError) {
                                return verified;
                            }
                        }
                    }
                }

                // if the mediaset contains non-loadable files, check for the presence of a NON_LOAD.CRC file
                //  in each folder
                if (nonLoadCrc != null) {
                    // A missing NON_LOAD.CRC in a folder is only a warning. That folder's non-load
                    // files were already checked in verifyDiskSet.
                    for (File folder : sortedFolderList) {
                        File nonLoadCrcFile = new File(folder, "NON_LOAD.CRC");
                        if (!nonLoadCrcFile.exists()) {
                            theErrors.addWarning("Media set folder " + folder.getName() +
                                    " is missing a NON_LOAD.CRC file.");
                        }
                    }
                }

                // if any of the folders contains a CONFIG.LDR file,
                // check that all the other folders also have it.
                if (hasConfigLdr) {
                    // A missing CONFIG.LDR is likewise only a warning.
                    for (File folder : sortedFolderList) {
                        File configLdrFile = new File(folder, "CONFIG.LDR");
                        if (!configLdrFile.exists()) {
                            theErrors.addWarning("Media set folder " + folder.getName() +
                                    " is missing a CONFIG.LDR file.");
                        }
                    }
                }
                
                try {
                    // Loads are verified only after every DISK.DIR is parsed, because a load's
                    // data files may sit on any member.
                    if (!verifyLoads(false, returnOnError)) {
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }
                } catch (LSPBException e) {
                    theErrors.addError(e.getMessage());
                    return false;
                }
            }
        }

        theSummary.setMediaPartNumber(mediaPartNumber);
        
        // compare mediaPartNumber to folder name
        if (mediaPartNumber != null)  {
            // don't complain if the folder has been used for the media
            // otherwise, complain
            if ((mediaType == MediaTypes.NONE) &&
                    (!mediaPartNumber.equalsIgnoreCase(rootDirectory.getName()))) {
                // Only for a logical set (type NONE) is the root folder itself the media. Only
                // then must its name equal the part number, ignoring case, and a mismatch is a
                // warning.
                theErrors.addWarning("The name of the Media Set root directory is not the same as the Media Set part number, "
                        + mediaPartNumber + ".");
            }
        } else {
            // mediaPartNumber stays null when no DISK.DIR reached its part number field.
            theErrors.addError("No Media Set part number could be parsed from a DISK.DIR file. ");
            verified = false;
            if (returnOnError) {
                return verified;
            }
        }

        theSummary.setMediaSetVerified(verified);
        return verified;
    }

    // guess the media type from the total size of the files in each DISKnnn folder
    private boolean determineMediaType(File[] folderList) {
        // Sums the sizes of plain files directly in each folder; subfolders are not counted. Any
        // folder over maxCdrom makes the set logical (NONE). Otherwise any folder over maxDiskette
        // makes it CDROM, and otherwise it is DISK. Folders of 1 MB and 2 MB give CDROM, since
        // 2097152 exceeds 1473536. One folder of 800 MB (838860800 bytes) gives NONE. setMediaType
        // marks the type as set and fixes the per-folder size limit.
        boolean determined = false;
        boolean foundCdromFolder = false;
        boolean foundUnknownFolderType = false;
        String message = null;
        if (folderList.length <= 0) {
            setMediaType(MediaTypes.DISK);
            message = "Could not determine media type: no DISKnnn folders.";
            theErrors.addError(message);
            determined = false;
        } else {
            for (File folder : folderList) {
                long folderSize = 0;
                File[] listOfFiles = folder.listFiles();
                for (File thisfile : listOfFiles) {
                    if (!thisfile.isDirectory() && thisfile.exists()) {
                        folderSize += thisfile.length();
                    }
                }
                if ((folderSize > maxDiskette) && (folderSize <= maxCdrom)) {
                    foundCdromFolder = true;
                }
                if (folderSize > maxCdrom) {
                    foundUnknownFolderType = true;
                }
            }
            determined = true;
        }
        if (determined) {
            if (foundUnknownFolderType) {
                setMediaType(MediaTypes.NONE);
                message = "LSPB assumes that this Media Set has a Logical type (no media).";
            } else if (foundCdromFolder) {
                setMediaType(MediaTypes.CDROM);
                message = "LSPB assumes that this Media Set has a CDROM type.";
            } else {
                setMediaType(MediaTypes.DISK);
                message = "LSPB assumes that this Media Set has a Disk type.";
            }
        }
        theErrors.addInfo(message);
        return determined;
    }

    // guess the media type from the total size of the files in a single folder
    private boolean determineMediaType(File folder) {
        // Same size rule as for a list of folders, applied to one folder; always returns true.
        boolean determined = true;
        boolean foundCdromFolder = false;
        boolean foundUnknownFolderType = false;
        String message = null;
        long folderSize = 0;
        File[] listOfFiles = folder.listFiles();
        for (File thisfile : listOfFiles) {
            if (!thisfile.isDirectory() && thisfile.exists()) {
                folderSize += thisfile.length();
            }
        }
        if ((folderSize > maxDiskette) && (folderSize <= maxCdrom)) {
            foundCdromFolder = true;
        }
        if (folderSize > maxCdrom) {
            foundUnknownFolderType = true;
        }
        if (foundUnknownFolderType) {
            setMediaType(MediaTypes.NONE);
            message = "LSPB assumes that this Media Set has a Logical type (no media).";
        } else if (foundCdromFolder) {
            setMediaType(MediaTypes.CDROM);
            message = "LSPB assumes that this Media Set has a CDROM type.";
        } else {
            setMediaType(MediaTypes.DISK);
            message = "LSPB assumes that this Media Set has a Disk type.";
        }
        theErrors.addInfo(message);
        return determined;
    }

    // helper class, filters files to select disknnn directories
    // if folder is not named diskXXX, it will never be included
    // XXX has a range of 001-031
    private class FilterDisk implements FileFilter {

        /**
         * Accepts only directories named DISK (any case) followed by three digits from 001 to 031.
         * 31 is the largest value of the 5-bit Media Sequence Number field. DISK000, DISK032,
         * DISK1 and DISKabc are rejected.
         */
        public boolean accept(File source) {
            boolean accepted = false;
            String sourceName = source.getName();
            if (source.isDirectory()) {
                if (sourceName.length() == 7) {
                    if (sourceName.substring(0, 4).equalsIgnoreCase("DISK")) {
                        String disknum = sourceName.substring(4, 7);
                        try {
                            Integer intDiskNum = Integer.valueOf(disknum);
                            if ((intDiskNum <= 0) || (intDiskNum >= 32)) {
                                accepted = false;
                            } else {
                                accepted = true;
                            }
                        } catch (NumberFormatException nfe) {
                            accepted = false;
                        }
                    }
                }
            }
            return accepted;
        }
    }

    // extract the load header and associated data files and verify them
    private boolean verifyLoads(boolean useRootDirectory, boolean returnOnError) throws LSPBException {
        // report an error if there are no loads in the media set at all
        boolean verified = true;
        // For each load listed in DISK.DIR, this finds the header in the member folder named by
        // the load's member number, or in the root for a single folder. It gathers every file on
        // every member whose name and extension fit that load and runs the header verifier on
        // them. It then compares LRU IDs and flags with the DISK.DIR listing. A missing folder or
        // header, or an unreadable data file, throws and ends the whole pass; verify() records the
        // message.
        if (theSummary.getLoadList() == null) {
            theErrors.addError("No loads were found in a DISK.DIR file.");
            verified = false;
            if (returnOnError) {
                return verified;
            }
        } else {
            // for each load in the media set:
            for (D6555625LsapSummary summary : theSummary.getLoadList()) {
                String loadPartNumber = summary.getPartNumber();
                ProdLevel loadColor = summary.getLoadColor();
                // A differing level is reported as info only and does not fail the load.
                if (loadColor != color) {
                    theErrors.addInfo("Load " + loadPartNumber +
                            " has a production level " + loadColor + 
                            " which is different from the Media Set production level: " + color + "."            
                            );
                }
                // "000" pads the member number to three digits, so 3 gives DISK003.
                DecimalFormat fmt = new DecimalFormat("000");
                File headerFolder = null;
                if (useRootDirectory) {
                    headerFolder = rootDirectory;
                } else {
                    // 1. determine media sequence number
                    int diskSeqNo = summary.getMediaSeqNo();

                    // 2. determine header file location, based on the sequence number
                    String headerFolderName = "DISK" + fmt.format(diskSeqNo);
                    headerFolder = new File(rootDirectory, headerFolderName);
                }
                if ((!headerFolder.exists()) || (!headerFolder.isDirectory())) {
                    throw new LSPBException("The load folder " + headerFolder.getName()
                            + " does not exist or is not a directory.");
                }
                String fileName = PartNumberVerifier.getPartNumberNoDelims(loadPartNumber);
                File headerFile = new File(headerFolder, fileName + ".HDR");
                if ((!headerFile.exists()) || (!headerFile.canRead())) {
                    throw new LSPBException("The header file " + headerFile.getName()
                            + " does not exist or cannot be read.");
                }

                // 3. instantiate a header verifier
                D6555625LsapHeaderVerifier loadVerifier = new D6555625LsapHeaderVerifier(headerFile);

                // 4. build a list of input data files
                ArrayList inputDataList = new ArrayList();
                // 4.1: for each disk in the media set:
                for (int i = 1; i <= theSummary.getNumberOfMediaSetMembers(); i++) {
                    // 4.2: determine the data file folder
                    File dataFolder = null;
                    if (useRootDirectory) {
                        dataFolder = rootDirectory;
                    } else {
                        dataFolder = new File(rootDirectory, "DISK" + fmt.format(i));
                    }
                    if ((!dataFolder.exists()) || (!dataFolder.isDirectory())) {
                        throw new LSPBException("The data file folder " + dataFolder.getName()
                                + " does not exist or is not a directory.");
                    }
                    // 4.3: for each data file in the data file folder:
                    File[] dataFileList = dataFolder.listFiles();
                    for (File file : dataFileList) {
                        // 4.4: verify file name and extension
                        VerificationResult verifyName = FileNameVerifier.verifyBoeing55562FileNameFormat(file.getName(), loadPartNumber);
                        VerificationResult verifyExt = FileNameVerifier.verifyBoeing55562DataFileExtension(file.getName());
                        // 4.5: if name and extension are ok:
                        if (verifyName.isSuccess() && verifyExt.isSuccess()) {
                            // 4.6: if file can't be read, throw an exception
                            if ((!file.exists()) || (!file.canRead())) {
                                throw new LSPBException("The Data File " + file.getName()
                                        + " does not exist or cannot be read.");
                            } // 4.7: otherwise, instantiate a new D6555625LsapFile object and add it to the dataFileList.
                            else {
                                try {
                                    /*
                                     * Here the includeHeaders parameter is passed to the
                                     * D6555625LsapFile constructor.
                                     */
                                    D6555625LsapFile dataFile = new D6555625LsapFile(file, loadPartNumber,
                                            includeHeaders);
                                    // i is at most 31 because of FilterDisk, so the byte cast
                                    // keeps the value.
                                    dataFile.setMediaSeqNumber((byte) i);
                                    inputDataList.add(dataFile);
                                } catch (IOException e) {
                                    throw new LSPBException("IOException while instantiating data file "
                                            + file.getName() + ".");
                                } catch (LSPBException e) {
                                    throw new LSPBException("LSPBException while instantiating data file " +
                                            file.getName() + ": " + e.getMessage());
                                }
                            }
                        }
                    }
                }

                // 5. execute the LSAP Verifier on the header and data files
                loadVerifier.setFileList(inputDataList);
                // 5.1: execute
                // 5.2: if load check failed, set method pass value to false
                verified &= loadVerifier.verify(false);
                // 5.3: add the error list from the verifier to this object's error list.
                theErrors.addErrors(loadVerifier.getErrorList());

                // 6.1: cast this load summary's verifier summary to D6555625LsapSummary type
                D6555625LsapSummary localSummary = (D6555625LsapSummary) loadVerifier.getLSAPSummary();
                // 6.1.1 compareLRUID lists using sets
                // create sets from list

                Set<LRUID> tempSet = new HashSet<>(summary.getLRUList());
                // As sets, order and repeated IDs in either list don't count.
                Set<LRUID> loadSet = new HashSet<>(localSummary.getLRUList());

                if (!tempSet.equals(loadSet)) {
                    theErrors.addError("LRU ID list from the DISK.DIR file is different from the load's list for the load "
                            + localSummary.getPartNumber() + ".");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }

                // if lists match, compare the flags
                if (!compareLRUFlags(tempSet, loadSet)) {
                    theErrors.addError("LRU ID flags from the DISK.DIR file are different from the load's flags for the load "
                            + localSummary.getPartNumber() + ".");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }
                // compare data file lists (makes sure that each data file has a header file in the same media set)

                // actual summary file list
                Iterator<D6555625LsapFileSummary> itr0 = localSummary.getDataFileList().iterator();
                while (itr0.hasNext()) {
                    D6555625LsapFileSummary fileSummary = itr0.next();
                    String filename = fileSummary.getFileName();
                    int mediaNumber = fileSummary.getMediaSeqNumber();
                    // Only file summaries with a positive member number are located. A data file
                    // that is not where the header says only draws a warning.
                    if (mediaNumber > 0) {
                        File datafileFolder = null;
                        if (useRootDirectory) {
                            datafileFolder = rootDirectory;
                        } else {
                            String datafileFolderName = "DISK" + fmt.format(mediaNumber);
                            datafileFolder = new File(rootDirectory, datafileFolderName);
                        }
                        File datafile = new File(datafileFolder, filename);
                        if ((!datafile.exists()) || (!datafile.isFile())) {
                            theErrors.addWarning("Data file " + datafile.getName() +
                                    " is located on a different member than " +
                                    "the one indicated by the header file.");
                        }

                    }
                }

                // 7. populate the load summary for this load with the dataFile contents from the
                // D6555625LsapSummary
                summary.complementSummary(localSummary);
            }
        }

        return verified;
    }

    // verify the DISK.DIR file in this folder
    private boolean verifyDiskSet(File folder, boolean returnOnError) {

        // Checks one media member folder: its DISK.DIR, its total size against virtualDiskSize,
        // its NON_LOAD.CRC and CONFIG.LDR, and that every file is either a file of a listed load
        // or a valid non-load file. Folders are compared against state kept from earlier ones, and
        // verify() passes them in DISKnnn order, so DISK001 sets the reference.
        boolean verified = true;
        // check that the file exists and can be read
        File dirFile = new File(folder, "DISK.DIR");
        if (!dirFile.exists()) {
            theErrors.addError("DISK.DIR file does not exist in the folder " +
                    folder.getName() + ".");
            verified = false;
            return verified;
        }
        if (!dirFile.canRead()) {
            theErrors.addError("DISK.DIR file cannot be read in the folder " +
                    folder.getName() + ".");
            verified = false;
            return verified;
        }

        // initialize a disk entry in the media set summary
        try {
            diskSet = new D6555626DiskSet(folder);
            diskSet.setMediaCRC();
        } catch (LSPBException e) {
            theErrors.addError(e.getMessage());
            verified = false;
            if (returnOnError) {
                return verified;
            }
        }
        diskSet.setDirFile(dirFile);

        // verifyDirFile must run before the file scan below, because the scan matches load files
        // against the load list that the first DISK.DIR fills.
        if (!verifyDirFile(dirFile, returnOnError)) {
            theErrors.addError("DISK.DIR file failed verification in the folder " +
                    folder.getName() + ".");
            verified = false;
            if (returnOnError) {
                return verified;
            }
        }

        // checks for folder size
        diskSet.calculateFolderSize();
        // virtualDiskSize is maxDiskette (1473536 bytes) until setMediaType changes it.
        if (diskSet.getFolderSize() > this.virtualDiskSize) {
            theErrors.addError("Folder " + folder.getName() +
                    " exceeds maximum media member size " + this.virtualDiskSize + " bytes.");
            verified = false;
            if (returnOnError) {
                return verified;
            }
        }

        // check for existence of NON_LOAD.CRC file 
        File nonLoadCrcFile = new File(folder, "NON_LOAD.CRC");
        // Only the first NON_LOAD.CRC found is parsed. Every later one must have identical
        // content, so its records are checked once for the whole set.
        if (nonLoadCrcFile.exists()) {
            // compare the file to the previous one
            if (nonLoadCrc != null) {
                try {
                    if (!FileUtil.contentEquals(nonLoadCrc, nonLoadCrcFile)) {
                        theErrors.addError("Disk folder " + folder.getName() +
                                " contains a NON_LOAD.CRC file" +
                                " that is different from the previous one.");
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }
                } catch (IOException e) {
                    theErrors.addError("IOException happened while comparing NON_LOAD.CRC file" +
                            " from disk folder " + folder.getName() +
                            " with the previous one.");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }
            } else {
                // if there wasn't a NON_LOAD.CRC file before,
                // parse it to check the contents
                nonLoadCrc = nonLoadCrcFile;
                theSummary.setNonLoadCrc(nonLoadCrc);
                if (!verifyNonLoadFiles(diskSet, returnOnError)) {       	
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }

                // retrieve a list of non-loadable file CRCs from the verifyNonLoadFiles method
                nonLoadList = diskSet.getNonLoadList();
            }
        }

        // check for the existence of a CONFIG.LDR file
        File configLdr = new File(folder, "CONFIG.LDR");
        if (configLdr.exists()) {
            if (configLdr.canRead()) {
                // check the size
                if (configLdr.length() > 1024) {
                    theErrors.addWarning("Disk folder " +
                            " " + folder.getName() + " contains a CONFIG.LDR file" +
                            " whose size: " + configLdr.length() + " exceeds the limit = " + 1024);
                }
            }
            // The first CONFIG.LDR found goes into the summary. verify() later warns for each
            // DISKnnn folder that lacks one.
            if (!hasConfigLdr) {
                hasConfigLdr = true;
                theSummary.setConfigLdr(configLdr);
            }
        }

        // this list will be used to count the number of loads on this media
        Set<String> loadFileNameList = new HashSet<>();

        File[] fileList = folder.listFiles();
        for (File file : fileList) {
            String fileName = file.getName();
            // ensure that all members of the folder are files and not folders
            if (!file.isFile()) {
                theErrors.addError("Disk folder " + folder.getName() +
                        " contains a non-file object " + fileName);
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            } else if (!file.canRead()) {
                theErrors.addError("Disk folder " + folder.getName() +
                        " contains a file  " + fileName + " that cannot be read.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            } else if (!fileName.equalsIgnoreCase("CONFIG.LDR") &&
                    !fileName.equalsIgnoreCase("DISK.DIR") &&
                    !fileName.equalsIgnoreCase("NON_LOAD.CRC")) {
                // expect this to be a data or load header file
                if (isLoadExtension(fileName)) {
                    // A load file is accepted only when its base name equals a listed part number
                    // without delimiters. The set therefore counts each load once per folder,
                    // however many of its files are present.
                    String justName = fileName.substring(0, fileName.lastIndexOf("."));
                    // log its existence in the loadFileNameList
                    loadFileNameList.add(justName);
                    // verify existence of the corresponding part number of any load
                    // in the media set summary
                    boolean found = false;
                    // The load list comes from the first DISK.DIR parsed, so a load file in any
                    // folder must belong to a load listed there.
                    for (D6555625LsapSummary loadSummary : theSummary.getLoadList()) {
                        if (PartNumberVerifier.getPartNumberNoDelims(loadSummary.getPartNumber()).
                                equalsIgnoreCase(justName)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        theErrors.addError("Disk folder " + folder.getName() +
                                " contains a data file  " + fileName + " that cannot be associated with any load.");
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }
                } else {
                //  otherwise the file has to be a non-loadable file
                    VerificationResult results = FileNameVerifier.verifyBoeing55562NonLoadFileName(fileName);
                    if (!results.isSuccess()) {
                        theErrors.addError("Disk folder " + folder.getName() +
                                " contains a non-load file " + fileName + " that has an illegal extension: " + results.getMessage());
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    } else {
                        // These files are compared below with the list from NON_LOAD.CRC.
                        diskSet.addActualNonLoadFile(file);
                    }
                }
            }
        } // end for each file in media set folder

        // if the number of loadable files on the media exceeds the configurable value,
        // warn about it
        if (loadFileNameList.size() > maxLoadsPerDisk) {
            theErrors.addWarning("Disk folder " + folder.getName() + " contains " +
                    loadFileNameList.size() + " loads.  The limit is " + maxLoadsPerDisk + ".");
        }

        // if the NON_LOAD.CRC file has been used from an earlier parse,
        //  compare the contents of the list
        // else handle it below 
        if (nonLoadCrc != null) {
            if (!diskSet.compareNonLoadLists(theErrors, nonLoadList)) {
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }
        } else { // no NON_LOAD.CRC file has been found so far
            // This error only arises for a folder processed before any NON_LOAD.CRC was seen. A
            // NON_LOAD.CRC in a later folder does not clear it.
            if (!diskSet.getActualNonLoadList().isEmpty()) {
                theErrors.addError("Disk folder " + folder.getName() +
                        " contains non-loadable files, " +
                        "but no NON_LOAD.CRC file.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }
        }
        
        // add this disk entry to the media set summary
        theSummary.addDiskSet(diskSet);
        return verified;
    }

    /**
     * Extract the loads on this media to a different location (usually a
     * hard drive or a temporary folder), for use by further verification
     * routines.
     * Before performing this operation, you should call the verify() method
     * to parse the content of this media.
     * @throws LSPBException an exception describing the error that happened
     */
    public void copyLoads(File root) throws LSPBException {
        // Copies each load to root/<part number>/, keeping the header and data files under their
        // own names. It needs a completed verify(), since the load and data file lists come from
        // the summary. An existing load folder is deleted first so files from an earlier copy
        // don't mix in. Any missing file or failed copy throws and stops, and loads already copied
        // stay in place.
        if (root.exists()) {
            if (!root.isDirectory()) {
                throw new LSPBException("Destination " + root.getName() +
                        " exists, but it is not a folder.");
            }
        } else {
            root.mkdirs();
        }

        // don't perform any operation if there are no loads on this media. 
        if (theSummary.getLoadList() == null || theSummary.getLoadList().size() == 0) {
            throw new LSPBException("This media set contains no loads.");
        }

        // for every load summary object, copy the loads from the media
        for (D6555625LsapSummary loadSum : theSummary.getLoadList()) {
            String partNumber = loadSum.getPartNumber();
            String baseFileName = PartNumberVerifier.getPartNumberNoDelims(partNumber);
            // The folder uses the part number as written, while the files use it without
            // delimiters.
            File loadFolder = new File(root, partNumber);
            // delete the load folder if it exists
            if (loadFolder.exists()) {
                try {
                    FileUtil.deleteDirectory(loadFolder);
                } catch (IOException e) {
                    throw new LSPBException("Failed to delete directory " +
                            loadFolder.getAbsolutePath() + "/" + loadFolder.getName() + ".");
                }
            }
            loadFolder.mkdir();

            // find the header file and copy it to the destination folder
            File headerFile = FileUtil.getFile(rootDirectory, baseFileName + ".HDR");
            if (headerFile == null) {
                throw new LSPBException("Header file not found for load " + partNumber + ".");
            }
            File headerDest = new File(loadFolder, headerFile.getName());
            try {
                FileUtil.copyFile(headerFile, headerDest);
            } catch (IOException e) {
                throw new LSPBException("Failed to copy the header file " + headerFile.getName() +
                        " for load " + partNumber + ".");
            }

            // copy all data files to the destination folder
            // first, find the data file list
            List dataFileList = loadSum.getDataFileList();
            if (dataFileList == null || dataFileList.size() == 0) {
                throw new LSPBException("Load " + partNumber + " does not have data files.");
            }
            for (Object o : dataFileList) {
                D6555625LsapFileSummary fileSum = null;
                try {
                    fileSum = (D6555625LsapFileSummary) o;
                } catch (ClassCastException e) {
                    throw new LSPBException("Load " + partNumber +
                            " has a data file summary with the wrong type.");
                }
                // find the data file
                File dataFile = FileUtil.getFile(rootDirectory, fileSum.getFileName());
                if (dataFile == null) {
                    throw new LSPBException("Cannot find data file " +
                            fileSum.getFileName() + ".");
                }
                // copy the file to the destination folder
                File dataDest = new File(loadFolder, dataFile.getName());
                try {
                    FileUtil.copyFile(dataFile, dataDest);
                } catch (IOException e) {
                    throw new LSPBException("Failed to copy Data File " + dataFile.getName() + 
                            " for load " + partNumber + ".");
                }    
            } // for any data file name summary in this load summary
        }    // for any load summary in the media set summary   
    }

    // the file name should have been checked and guaranteed not to be null
    private boolean isLoadExtension(String fileName) {
        // "X.HDR" is a load file, while "README" (no dot) and "X.TX" (two-letter extension) are
        // not. Other three-letter extensions pass only if FileNameVerifier accepts them as data
        // file extensions.
        int dotPlace = fileName.lastIndexOf(".");
        // check for no dots
        if (dotPlace == -1) {
            return false;
        }
        // get the section after the dot
        String ext = fileName.substring(dotPlace + 1);
        // make sure this is 3 chars long
        if (ext.length() != 3) {
            return false;
        }
        if (ext.equalsIgnoreCase("HDR")) {
            return true;
        }
        VerificationResult res = FileNameVerifier.verifyBoeing55562DataFileExtension(fileName);
        if (!res.isSuccess()) {
            return false;
        }
        return true;
    }

    /**
     * Parses one DISK.DIR file and checks it against the first one parsed in this run. Byte
     * layout: 0-1 file length in 16-bit words, 2-16 Media Set Part Number, 17 spare, 18 Media
     * Sequence Number, 19 Number of Media Members, 20-21 CRC16, then one record per load up to end
     * of file. The first file read sets the reference values (length, part number, production
     * level, load list), and every later file must match them. Returns false on any failure. It
     * returns at once when returnOnError is true, or when the rest of the file can no longer be
     * read in step.
     */
    private boolean verifyDirFile(File dirFile, boolean returnOnError) {
        FileInputStream input = null;
        byte[] byteBuffer = new byte[BCA_55562_PN_LEN];
        byte[] byteShort = new byte[2];
        int byteRead = 0;
        boolean verified = true;
        String diskDirName = dirFile.getName();
        try {
            input = new FileInputStream(dirFile);
        } catch (FileNotFoundException e) {
            theErrors.addError(dirFile + ": could not open this file.");
            return false;
        }
        try {
            // read first 2 bytes: File Length
            byteRead = input.read(byteShort);

            // checks for possible mistakes in the file
            if (byteRead != 2) {
                theErrors.addError(diskDirName + ": cannot read this file length.");
                return false;
            }

            // The length field counts 16-bit words, so the file size in bytes is twice the value.
            // A field of 40 means an 80-byte file.
            int length = TypeConverter.unsignedShortToInt(TypeConverter.toShort(byteShort));
            int byteSize;

            if (!firstTime) {
                // dirFileLength was stored in bytes by the first file, hence the doubling on this
                // side too.
                if ((length * 2) != dirFileLength) {
                    theErrors.addError(diskDirName + ": file length is different " +
                            "from what has been read in other folders.");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }
            } else {
                // after we read the first DISK.DIR file, it will be the reference point
                // as to the length of the DISK.DIR file in this media set
                dirFileLength = length * 2;
                // warn when the file is too long for reliable error detection by CRC-16
                if (length > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
                    StringBuilder sb = new StringBuilder("The length of media set directory " + dirFile.getName());
                    sb.append(" exceeds the upper limit for error detection ");
                    sb.append("by the 16-bit CRC (4093 bytes).  ");
                    sb.append("Consider using another method of integrity checking.");
                    theErrors.addWarning(sb.toString());
                }
            }

            // check that the length read from the file is equal
            // to this file's actual length
            byteSize = 2 * length;
            if (byteSize != dirFile.length()) {
                theErrors.addError(diskDirName + ": file length field value is different " +
                        "from the size of the DISK.DIR file.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }

            // set the dirFileLength in the current disk summary
            diskSet.setDirFileLength((short) length);

            // read next 15 bytes: Media Set Part Number
            byteRead = input.read(byteBuffer);

            // checks for possible mistakes in the file
            if (byteRead != BCA_55562_PN_LEN) {
                theErrors.addError(diskDirName + ": cannot read the Media Set Part Number from this file.");
                return false;
            }

            // check for ascii characters in the media set part number
            String mdpn = null;
            try {
                mdpn = TypeConverter.byteArrayToString(byteBuffer);
            } catch (IllegalArgumentException e) {
                theErrors.addError(diskDirName + ": the Media Set Part Number has a non-ASCII character.");
                return false;
            }



            // Every member must repeat the part number of the first DISK.DIR, compared after
            // trimming surrounding spaces from the 15-byte field.
            if (!firstTime) {
                if (!mdpn.trim().equals(mediaPartNumber)) {
                    theErrors.addError(diskDirName + ": file contains incorrect Media Set Part Number.  Expected " +
                            mediaPartNumber + ".");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }
            } else {
                // Only the first DISK.DIR sets the media part number and, from its last character,
                // the media set production level. "R" gives RED, "B" gives BLUE and anything else
                // gives BLACK. verifyLoads compares each load's own level with this one.
                mediaPartNumber = mdpn.trim();
                VerificationResultsList pnVerified = null;
                pnVerified = PartNumberVerifier.verify55562MediaPartNumber(mediaPartNumber);
                theErrors.addVerificationResults(pnVerified);
                if (!(pnVerified.isPassResult())) {
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                    // if the part number is invalid, set the color to Black
                    color = ProdLevel.BLACK;
                } else {
                    // get the Media Set level from the part number
                    if (mediaPartNumber.substring(mediaPartNumber.length() - 1).equals("R")) {
                        color = ProdLevel.RED;
                    } else if (mediaPartNumber.substring(mediaPartNumber.length() - 1).equals("B")) {
                        color = ProdLevel.BLUE;
                    } else {
                        color = ProdLevel.BLACK;
                    }
                }
            }

            // read next 3 bytes: 1 spare byte, the Media Seq No byte and
            // the Number of Members byte
            byteRead = input.read(byteBuffer, 0, 3);

            // checks for possible mistakes in the file
            if (byteRead != 3) {
                theErrors.addError(diskDirName + ": cannot read the Media Seq. Number and Number of Media Members.");
                return false;
            }

            // check for non-zero values in the spare field
            if (byteBuffer[0] != 0) {
                theErrors.addError(diskDirName + ": file contains a non-zero spare field " +
                        byteBuffer[0] + " at the 18th byte.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }
            // The Media Sequence Number and Number of Media Members bytes keep their value in the
            // lower 5 bits (0-31). A value above 31 means a spare upper bit is set, and the
            // message reports those 3 bits: 0x41 reports 2.
            if ((byteBuffer[1] & 0xff) > 31) {
                theErrors.addError(diskDirName + ": file contains non-zero spare field " +
                        ((byteBuffer[1] & 0xff) >> 5) + " at the 19th byte.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }
            if ((byteBuffer[2] & 0xff) > 31) {
                theErrors.addError(diskDirName + ": file contains non-zero spare field " +
                        ((byteBuffer[2] & 0xff) >> 5) + " at the 20th byte.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }

            // check for zero values in any of these byte-size fields
            // only the lower 5 bits of each byte hold the value
            int medSeqNo = byteBuffer[1] & 31;
            int medCount = byteBuffer[2] & 31;
            if (medSeqNo == 0) {
                theErrors.addError(diskDirName + ": file contains a zero " +
                        "in the Media Sequence Number field.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }
            if (medCount == 0) {
                theErrors.addError(diskDirName + ": file contains a zero " +
                        "in the Number of Media Members field.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }

            // verify() later compares these with the folder name and the folder count. It skips
            // zeros there because they are already reported above.
            diskSet.setMediaSeqNum((byte) medSeqNo);
            diskSet.setnumberOfMediaMembers((byte) medCount);


            // check that this disk's directory file is bit-identical to the one from a different
            // folder (discounting the Media Seq. No. and the CRC16 field)
            if (!firstTime) {
                if (currDiskDir == null) {
                    theErrors.addError("this.currDiskDir must be initialized before reading the file " + diskDirName + ".");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }

                // Compares this file byte by byte with the previously parsed DISK.DIR. Index 18
                // holds the Media Sequence Number, which differs per member, so only its upper 3
                // bits (mask 224) must agree. Bytes 20 and 21 hold the CRC field and are skipped.
                // Every other byte, including all load records, must be equal.
                if (currDiskDir.exists() && currDiskDir.canRead()) {
                    FileInputStream buffOne = new FileInputStream(dirFile);
                    FileInputStream buffTwo = new FileInputStream(currDiskDir);

                    int index = 0;
                    int offsetMedSeqNo = 18;
                    int offsetDirFileCRC = 20;
                    int byteOne;
                    int byteTwo;
                    boolean bitsAreIdentical = true;
                    while ((byteOne = buffOne.read()) != -1) {
                        byteTwo = buffTwo.read();
                        // we must not compare Media Seq. No. and the CRC16
                        if (index == offsetMedSeqNo) {
                            // the first three bits of this byte must be the same
                            if ((byteOne & 224) != (byteTwo & 224)) {
                                bitsAreIdentical = false;
                                break;
                            }
                            index++;
                            continue;
                        }
                        if ((index == offsetDirFileCRC) || (index == offsetDirFileCRC + 1)) {
                            index++;
                            continue;
                        }
                        if (byteOne != byteTwo) {
                            bitsAreIdentical = false;
                            break;
                        }
                        index++;
                    }
                    buffOne.close();
                    buffTwo.close();

                    if (!bitsAreIdentical) {
                        theErrors.addError(diskDirName + " is different from the one in the previous folder.");
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }
                } else {
                    // should only be reached if there's a mistake in the code
                    theErrors.addError("File at this.currDiskDir does not exist or cannot be read" +
                            " while parsing the file " + diskDirName + ".");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }

            }

            // read the next 2 bytes - the file CRC
            byteRead = input.read(byteShort);

            if (byteRead != 2) {
                theErrors.addError(diskDirName + ": cannot read the DISK.DIR file CRC.");
                return false;
            }

            // calculate the file's CRC and compare with what was read
            short crcValue = TypeConverter.toShort(byteShort);
            // The arguments 20 and 2 are the offset and width of the CRC field just read.
            if (!CrcVerifier.verifyCrc16File(dirFile, 20, 2, crcValue)) {
                theErrors.addError(diskDirName + ": DISK.DIR file CRC check failed.");
                verified = false;
                if (returnOnError) {
                    return verified;
                }
            }

            // set the dirfileCrc
            diskSet.setDirFileCrc(crcValue);

            // read next 15 bytes - Load Part number (with no delimiters)
            // loop this part of the file until the end is reached
            // if there's an error, no more reading of the DISK.DIR file happens
            while (((byteRead = input.read(byteBuffer, 0, BCA_55562_PN_LEN)) != -1)) {
                // checks for possible mistakes in the file
                if (byteRead != BCA_55562_PN_LEN) {
                    // Only a clean end of file, where read returns -1, ends the record loop. A
                    // record cut short is an error.
                    theErrors.addError(diskDirName + ": cannot read the Load Part Number.");
                    return false;
                }

                String pn = null;
                // check for ascii characters in the load part number
                try {
                    pn = TypeConverter.byteArrayToString(byteBuffer);
                } catch (IllegalArgumentException e) {
                    theErrors.addError(diskDirName + ": a Load Part Number has a non-ASCII character.");
                    return false;
                }

                // create a load summary and populate it during the DISK.DIR parse
                D6555625LsapSummary loadSummary = new D6555625LsapSummary(pn);

                // read next 1 byte - the media sequence number. 
                byteRead = input.read(byteBuffer, 0, 1);

                if (byteRead != 1) {
                    theErrors.addError(diskDirName +
                            ": cannot read the Load Member Seq. No. (Disk Number).");
                    return false;
                }

                // Same 5-bit rule as in the header: the load's member number is the lower 5 bits,
                // and anything above 31 means a spare bit is set.
                if ((byteBuffer[0] & 0xff) > 31) {
                    theErrors.addError(diskDirName + ": file contains a non-zero spare field " +
                            ((byteBuffer[0] & 0xff) >> 5) + " next to Member Sequence Number of the Load " + pn + ".");
                    verified = false;
                    if (returnOnError) {
                        return verified;
                    }
                }
                // verifyLoads turns this number into the header folder name, so 3 gives DISK003.
                loadSummary.setMediaSeqNo(byteBuffer[0] & 31);

                // read next 2 bytes (16 bits) - the target LRU ID
                // loop this part of the file until the repeat flag of the LRU ID is 0
                // if there's an error, no more reading of the DISK.DIR file happens
                LRUID lru = null;
                // Each target LRU ID takes 2 bytes, and a non-zero repeat flag means another ID
                // follows. A load with three targets has flags non-zero, non-zero, zero. A file
                // that ends before a zero flag fails here.
                do {
                    byteRead = input.read(byteShort);
                    if (byteRead != 2) {
                        theErrors.addError(diskDirName +
                                ": cannot read a Target LRU ID." +
                                "  Possible cause: insufficient content or" +
                                " incorrect Repeat flag.");
                        return false;
                    }

                    // convert from array of bytes to integer
                    int intLru = TypeConverter.toShort(byteShort);
                    // generate an LRU ID related object from the LSPB Library class, and verify it
                    try {
                        lru = LRUID.fromInt(intLru);
                    } catch (LSPBException e) {
                        // failed verification
                        theErrors.addError(diskDirName +
                                ": a Target LRU ID failed verification, " + e.getMessage());
                        return false;
                    }

                    // add the LRUID to the loadSummary
                    loadSummary.addLRU(lru);

                } while (lru.getRepeatLRUID() != 0);

                // For end-to-end verification, we only check the LRU list size
                // on the first member in the set.  Otherwise the check occurs twice.
                if (firstTime) {
                    // check for a load that exceeds the number of target LRUs allowed.
                    if (loadSummary.getLRUList().size() > maxLruListSize) {
                        theErrors.addWarning(diskDirName + ": The Target LRU ID list size exceeds " +
                                maxLruListSize + ".");
                    }
                    // A load listed twice in the first DISK.DIR is reported, and addLoad is still
                    // called for it.
                    if (theSummary.getLoadList().contains(loadSummary)) {
                        theErrors.addError("Load " + loadSummary.getPartNumber() +
                                " is duplicated in the file: " + diskDirName + ".");
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }
                    theSummary.addLoad(loadSummary);
                } else {
                    // Later members may only list loads from the first DISK.DIR. An unknown load
                    // ends the parse at once, even when returnOnError is false. Known loads have
                    // their LRU lists compared as sets with the first listing, so order and
                    // repeated IDs don't count.
                    if (!theSummary.getLoadList().contains(loadSummary)) {
                        theErrors.addError(diskDirName + ": file contains a load which has " +
                                "not been seen before: " + pn + ".");
                        verified = false;
                        return verified;
                    }
                    int ind = theSummary.getLoadList().lastIndexOf(loadSummary);
                    LSAPSummary tempSummary = (LSAPSummary) theSummary.getLoadList().get(ind);

                    // compareLRUID lists using sets
                    // create sets from list

                    Set<LRUID> tempSet = new HashSet<>(((D6555625LsapSummary) tempSummary).getLRUList());
                    Set<LRUID> loadSet = new HashSet<>(loadSummary.getLRUList());
                    if (!tempSet.equals(loadSet)) {
                        theErrors.addError("The Target LRU IDs from a DISK.DIR file are different" +
                                " from what has been read before for the Load " +
                                loadSummary.getPartNumber() + ".");
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }

                    // if lists match, compare the flags
                    if (!compareLRUFlags(tempSet, loadSet)) {
                        theErrors.addError("The Target LRU ID flags from a DISK.DIR file are different" +
                                " from what has been read before for the Load " +
                                loadSummary.getPartNumber() + ".");
                        verified = false;
                        if (returnOnError) {
                            return verified;
                        }
                    }
                }
            }
            // currDiskDir and firstTime change only when the whole file was read without an early
            // return. A parse that returns early leaves the previous reference in place. If no
            // file has completed yet, the next one parsed becomes the reference.
            currDiskDir = dirFile;
        } catch (IOException e) {
            theErrors.addError("IOException while reading DISK.DIR file.");
            return false;
        } finally {
            IOUtil.closeQuietly(input);
        }

        firstTime = false;
        return verified;
    }

    // helper method to compare flags
    private boolean compareLRUFlags(Set<LRUID> set1, Set<LRUID> set2) {
        // Compares the LAN and NavDB flags of IDs present in both sets and reports each
        // difference. Sets of different size, or a null set, pass here because the set-equality
        // check run before this one already reported the mismatch.
        boolean pass = true;
        if ((set1 != null) && (set2 != null)) {
            if (set1.size() != set2.size()) {
                // an error should already have been generated doing element-by-element comparison
                return pass;
            }
            // if there are the same number of elements in each set,
            // compare the flags of all the elements with matching IDs
            for (LRUID lru1 : set1) {
                int id1 = lru1.getId();
                for (LRUID lru2 : set2) {
                    int id2 = lru2.getId();
                    if (id2 == id1) {
                        if (lru1.getLan() != lru2.getLan()) {
                            theErrors.addError("Target LRU ID " + id1 + " has different AvLAN value.");
                            pass = false;
                        }
                        if (lru1.getNavDbFlag() != lru2.getNavDbFlag()) {
                            theErrors.addError("Target LRU ID " + id1 + " has different NavDB value.");
                            pass = false;
                        }
                    }
                }
            }
        } else {
            // an error should already have been generated doing element-by-element comparison
            return pass;
        }
        return pass;
    }

    /**
     * Parses the first NON_LOAD.CRC found in the set and checks the CRC16 of each file it lists.
     * Each record is 14 bytes: an 8-byte name, a 3-byte extension, one byte holding the more-flag
     * in its upper 3 bits and the Media Sequence Number in its lower 5, and a 2-byte CRC. A
     * more-flag of 111 means another record follows and 000 marks the last one. Any other flag
     * value, or any byte after the last record, is an error.
     */
    private boolean verifyNonLoadFiles(D6555626DiskSet diskSet, boolean returnOnError) {

        // pass flag initialized to true. No error has been encountered yet.
        boolean pass = true;


        // number of bytes in a file name and file name extension respectively
        int NUM_BYTES_IN_FILENAME = 8;
        int NUM_BYTES_IN_EXTENSION = 3;

        File folder = diskSet.getWorkingDirectory();
        String folderName = folder.getName();
        // For DISKnnn folders, each record's Media Sequence Number picks the folder holding the
        // file, so 2 gives DISK002. For a single logical folder, all files are in the root and the
        // number is only range-checked.
        boolean isDisknnnFolder = !rootDirectory.getAbsolutePath().equalsIgnoreCase(diskSet.getWorkingDirectory().getAbsolutePath());
        // nonLoadCrc must not be null, this check has been done earlier
        if (nonLoadCrc == null) {
            theErrors.addError("NON_LOAD.CRC file has not been set before verification in the disk folder " + folderName + ".");
            return false;
        }

        // check existence and validity of NON_LOAD.CRC file
        if (!nonLoadCrc.exists() || !nonLoadCrc.canRead()) {
            theErrors.addError("NON_LOAD.CRC file cannot be read or does not exist in the disk folder " +
                    folderName + ".");
            return false;
        }

        // place streams outside try-catch blocks because they're used in finally
        FileInputStream input = null;
        try {
            input = new FileInputStream(nonLoadCrc);
        } catch (FileNotFoundException e) {
            // this shouldn't happen unless there's a problem with the code
            theErrors.addError("NON_LOAD.CRC file cannot be found in the disk folder " + folderName + ".");
            return false;
        }

        // initialize loop variables
        int intBuffer = 0;
        int more = -1;
        // loop through all entries in NON_LOAD.CRC
        try {
            do {
                // read the filename
                // have to initialize byte arrays inside do-while
                byte[] byteBuffer = new byte[NUM_BYTES_IN_FILENAME];
                // place the result of each read operation in this byteRead variable
                int byteRead = input.read(byteBuffer);

                // checks for mistakes/read operations that reveal end of file.
                if (byteRead != NUM_BYTES_IN_FILENAME) {
                    // An empty NON_LOAD.CRC fails here on its first read, as does a file whose
                    // last record still had a non-zero more-flag.
                    theErrors.addError("Cannot read file name in NON_LOAD.CRC file in the disk folder " +
                            folderName + ".  Or the last more-flag in the file is not zero.");
                    return false;
                }

                // get the filename as a string and check for ascii chars
                String fileName = null;
                try {
                    fileName = TypeConverter.byteArrayToString(byteBuffer).trim();
                } catch (IllegalArgumentException e) {
                    theErrors.addError("Corrupted file name in NON_LOAD.CRC file in the disk folder " +
                            folderName + ".");
                    pass = false;
                    if (returnOnError) {
                        return pass;
                    }
                }
                // fileName stays null only after a non-ASCII error that was already reported, so
                // only the zero-length case is checked here.
                if ((fileName != null) && (fileName.length() < 1)) {
                    theErrors.addError("Zero-length file name in NON_LOAD.CRC file in the disk folder " +
                            folderName + ".");
                    pass = false;
                    if (returnOnError) {
                        return pass;
                    }
                }

                // read the extension
                // re-initialize byte arrays
                byteBuffer = new byte[NUM_BYTES_IN_EXTENSION];
                byteRead = input.read(byteBuffer);

                // checks for mistakes
                if (byteRead != NUM_BYTES_IN_EXTENSION) {
                    theErrors.addError("Cannot read file name extension in NON_LOAD.CRC file in the disk folder " +
                            folderName + ".");
                    return false;
                }

                // get the extension as a string and check for ascii chars
                String fileExt = null;
                try {
                    fileExt = TypeConverter.byteArrayToString(byteBuffer).trim();
                } catch (IllegalArgumentException e) {
                    theErrors.addError("Corrupted file name extension in NON_LOAD.CRC file in the disk folder " +
                            folderName + ".");
                    pass = false;
                    if (returnOnError) {
                        return pass;
                    }
                }
                // read the more-flag/media sequence number byte 
                // result will be placed in an integer
                intBuffer = input.read();

                // checks for mistakes/read operations that reveal end of file.
                if (intBuffer == -1) {
                    theErrors.addError("Cannot read More/MediaSeqNo byte in NON_LOAD.CRC file in the disk folder " +
                            folderName + ".");
                    return false;
                }

                // more-flag is in the upper 3 bits, everything else is discarded
                more = (intBuffer & Integer.valueOf("11100000", 2)) >> 5;
                // media sequence number is in the lower 5 bits, everything else is discarded
                int mediaSeqNo = (intBuffer & Integer.valueOf("11111", 2));

                // check that more-flag has correct value 
                if ((more != 0) && (more != 7)) {
                    // The flag must be all zeros or all ones. 0xE2 gives more 7 with media number
                    // 2, so another record follows. 0x01 gives more 0 with media number 1, the
                    // last record. 0x42 gives more 2 and is rejected.
                    theErrors.addError("More value is neither 000 nor 111 in NON_LOAD.CRC file in the disk folder "
                            + folderName + ".");
                    return false;
                }
                // check that the media sequence number is a positive integer
                if (mediaSeqNo <= 0) {
                    // After the 5-bit mask only 0 can fail here. The record is still read through,
                    // but its file is not looked up.
                    theErrors.addError("Media Sequence Number value (" + mediaSeqNo + ") is incorrect" +
                            " in the disk folder " + folderName + ".");
                    pass = false;
                    if (returnOnError) {
                        return pass;
                    }
                }

                // read CRC from NON_LOAD.CRC
                // re-initialize byte array to read CRC bytes
                byteBuffer = new byte[2];
                byteRead = input.read(byteBuffer);

                // check for mistakes
                if (byteRead != 2) {
                    theErrors.addError("Cannot read CRC in NON_LOAD.CRC file in the disk folder "
                            + folderName + ".");
                    return false;
                }

                // need to find the actual file and calculate its CRC using the byte array above.
                File nonLoadFile = null;
                // if there was any error with filename/file extension/other info of filename,
                // can't proceed with verification
                if ((fileName != null) && (fileExt != null) && (fileName.length() > 0) && (mediaSeqNo > 0)) {
                    // A record with a bad name, extension or media number is not looked up. Its
                    // bytes have still been consumed, so the next record stays aligned.
                    DecimalFormat fmt = new DecimalFormat("000");

                    // a CONFIG.LDR entry is accepted even though its extension is reserved
                    String nonLoadFileName;
                    // An extension that trims to empty means a file name with no dot.
                    if (fileExt.length() == 0) {
                        nonLoadFileName = fileName;
                    } else {
                        nonLoadFileName = fileName + "." + fileExt;
                        VerificationResult results = FileNameVerifier.verifyBoeing55562NonLoadFileName(nonLoadFileName);
                        if (!results.isSuccess()) {
                            if (!nonLoadFileName.equalsIgnoreCase("CONFIG.LDR")) {
                                theErrors.addError("In the NON_LOAD.CRC file in disk folder " + folderName + ", " + nonLoadFileName + " has an illegal or reserved file name extension.");
                                pass = false;
                                if (returnOnError) {
                                    return pass;
                                }
                            }
                        }
                    }

                    // based on the media sequence number,
                    // generate the folder containing the file
                    // for the un-packaged media
                    // or it should be rootDirectory since it's a packaged media
                    String nonLoadPathName = rootDirectory.getAbsolutePath();
                    if (isDisknnnFolder) {// DISKnnn folders
                        nonLoadPathName += File.separator + "DISK" + fmt.format(mediaSeqNo);
                    }
                    File nonLoadFolder = new File(nonLoadPathName);
                    nonLoadFile = new File(nonLoadPathName, nonLoadFileName);
                    // check it exists and can be read
                    // check its crc
                    if (nonLoadFile.exists() && nonLoadFile.canRead() && nonLoadFile.isFile()) {
                        // calculate its crc and compare with what was read from NON_LOAD.CRC
                        short crcValue = TypeConverter.toShort(byteBuffer);
                        if (!CrcVerifier.verifyCrc16File(nonLoadFile, crcValue)) {
                            theErrors.addError("CRC value is incorrect for the file " + nonLoadFile.getName() +
                                    " in the folder " + nonLoadFolder.getName() + ".");
                            pass = false;
                            if (returnOnError) {
                                return pass;
                            }
                        }
                        // The file is added to the disk set's list even when its CRC fails. Each
                        // folder's actual non-load files are later compared with this list.
                        diskSet.addNonLoadFile(nonLoadFile);
                    } else {
                        theErrors.addError("Non loadable file " + nonLoadFile.getName() +
                                " does not exist or cannot be read" +
                                " in the folder " + nonLoadFolder.getName() + ".");
                        pass = false;
                        if (returnOnError) {
                            return pass;
                        }
                    }
                }
                // check for the existence of more non-loadable files

            } while (more != 0);

            // After a zero more-flag the file must end. Reading any further byte means a zero flag
            // appeared before the last record.
            intBuffer = input.read();
            if (more == 0 && intBuffer != -1) {
                theErrors.addError("A zero more-flag was found in a file record " +
                        "before the last record of the NON_LOAD.CRC file was reached.");
                pass = false;
                if (returnOnError) {
                    return pass;
                }
            }

        } catch (IOException e) {
            theErrors.addError("IOException has been caught while reading NON_LOAD.CRC file in the disk folder " +
                    folderName + ".");
            return false;
        } finally {
            IOUtil.closeQuietly(input);
        }
        return pass;
    }

    /**
     * Retrieve the summary of this media set.
     * @return the summary of this media set.
     */
    public D6555626MediaSetSummary getTheSummary() {
        return theSummary;
    }

    /**
     * Retrieve any error messages.
     * @return an ErrorList object.
     */
    public ErrorList getTheErrors() {
        return theErrors;
    }

    /**
     * Retrieve the media type of the input media set.
     * @return the media type of the input media set.
     */
    public MediaTypes getMediaType() {
        return mediaType;
    }

    /**
     * Set the media type variable explicitly.  You should do this before
     * calling the verification method of this class, if you know the
     * media type of this set.  Otherwise, the media type will be determined
     * from the total size of the files in the largest disk/folder.
     * @param mediaType the media set type
     */
    public void setMediaType(MediaTypes mediaType) {
        // Per-folder limits by type: DISK 1473536 bytes, CDROM 734003200 bytes, NONE no limit.
        // determineMediaType also calls this, so a guessed type counts as set and later verify
        // calls on this object reuse it.
        this.mediaType = mediaType;
        isMediaTypeSet = true;
        switch (mediaType) {
            case DISK:
                virtualDiskSize = maxDiskette;
                break;
            case CDROM:
                virtualDiskSize = maxCdrom;
                break;
            case NONE:
                virtualDiskSize = Long.MAX_VALUE;
            default:
                virtualDiskSize = Long.MAX_VALUE;
                break;
        }
    }

    /**
     * Retrieve the maximum number of loads allowed on any media member.
     * @return the configuration option value.
     */
    public int getMaxLoadsPerDisk() {
        return maxLoadsPerDisk;
    }

    /**
     * Set the maximum number of loads allowed on any media member.
     * There is no default limit.
     * If the limit is exceeded, only a warning message will be produced.
     * The verification will terminate normally.
     * @param maxLoadsPerDisk the maximum number of loads allowed on any disk.
     */
    public void setMaxLoadsPerDisk(int maxLoadsPerDisk) {
        this.maxLoadsPerDisk = maxLoadsPerDisk;
    }

    /**
     * Retrieve the maximum number of target LRU IDs allowed to be stored
     * in the DISK.DIR file for any load.
     * @return the configuration option value.
     */
    public int getMaxLruListSize() {
        return maxLruListSize;
    }

    /**
       Set the maximum number of target LRU IDs allowed to be stored
       in the DISK.DIR file for any load.
       The default value is 20.  <br>
       If the limit is exceeded, a warning message will appear only.
       The verification will still result in true.
       @param maxLruListSize the maximum number of target LRU IDs
       allowed to be listed in the DISK.DIR file for any load.
     */
    public void setMaxLruListSize(int maxLruListSize) {
        this.maxLruListSize = maxLruListSize;
    }

    /**
     * Check to see if this media set contains a CONFIG.LDR file.
     * @return true if the media set contains a CONFIG.LDR file; otherwise false.
     */
    public boolean isHasConfigLdr() {
        return hasConfigLdr;
    }

    /**
     * Retrieve the includeHeaders flag.
     * @return the includeHeaders flag.
     */
    public boolean isIncludeHeaders() {
        return includeHeaders;
    }

    /**
     * Set the includeHeaders flag of this object.
     * @param includeHeaders the desired new value of the flag.
     */
    public void setIncludeHeaders(boolean includeHeaders) {
        this.includeHeaders = includeHeaders;
    }
}
