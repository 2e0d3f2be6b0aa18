package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and checks (verify) or writes (create) a LOADS.LUM file. Problems are collected in
 * errorList rather than thrown, and callers inspect that list together with the boolean result.
 */
public class LoadsLum extends LoadUploadMediaFile {

    /** File format section 1.9 Number of Loads */
    private int numberOfLoads = -1;

    /** File format section 1.10 Load List */
    private ArrayList<MediaSetLoad> mediaSetLoads = null;

    /** Leader for failed operation information */
    private final String errorLeader = "Creating LOADS.LUM: ";

    /**
     * Only records the file; nothing is read or written until verify or create is called.
     */
    public LoadsLum(File loadsLum) {
        setLumFile(loadsLum);
    }

    /**
     * Process this LOADS.LUM file via the following steps:
     * 
     * <p>
     * <ol>
     * <li>Verify the file length and file length units
     * <li>Verify file format version
     * <li>Verify the reserved field
     * <li>Verify the pointer to media set information
     * <li>Verify the pointer to the load list
     * <li>Verify the pointer to user defined data
     * <li>Verify media set part number
     * <li>Verify the media sequence number
     * <li>Verify the number of media set members
     * <li>Verify the number of loads (note that the actual load list is processed by its
     * corresponding MediaSetLoad class for each load)
     * <li>Verify the user defined data
     * <li>Verify the 16-bit CRC
     * </ol>
     * <p>
     */
    @Override
    public boolean verify() {

        /*
         * Verification state variables
         */
        boolean passed = true;
        boolean fileLengthPassed = false;
        boolean fileFormatPassed = false;
        boolean spareFieldPassed = false;
        boolean pointerToMediaPassed = false;
        boolean partNumberPassed = false;
        boolean sequenceNumberPassed = false;
        boolean memberCountPassed = false;
        boolean mediaSetLoadsPassed = false;
        boolean uddPassed = false;
        boolean fileCrcPassed = false;

        // ASCII part number field, len = File format Section 1.4, byte 13
        byte[] mediaSetPn = null;

        byte[] temp16 = new byte[2];

        RandomAccessFile fileIn = null;
        File lumFile = getLumFile();
        String filePathName = null;
        String mediaSetDirectory = null;
        long fileLength = 0l;
        long fileLengthInBytes = 0l;

        try {

            if (lumFile != null) {

                // get directory and file path name of LOADS.LUM file
                mediaSetDirectory = lumFile.getParent();
                filePathName = lumFile.getAbsolutePath();

                // Opened read-only; the finally block closes it even when a read throws.
                fileIn = new RandomAccessFile(lumFile, "r");

                /*
                 * Verify the file length and file length units.
                 */
                fileLengthPassed = true;
                // The recorded length counts 16-bit words, so a value of 0x40 means 128 bytes. The
                // product is stored even when it disagrees with the real size, and later steps
                // (last record size, CRC range) use this recorded value.
                fileLength = TypeConverter.unsignedIntToLong(fileIn.readInt());
                // file length is recorded in 16-bit words
                fileLengthInBytes = fileLength * 2;
                setLumFileLengthInBytes(fileLengthInBytes);

                if (getLumFileLengthInBytes() != lumFile.length()) {
                    fileLengthPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the file size recorded in " + filePathName + " does not match the actual file size.");
                }

                if (lumFile.length() % 2 != 0) {
                    fileLengthPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the file size for " + filePathName +
                            " is not an integral number of 16-bit words.");
                }

                if (lumFile.length() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
                    StringBuilder sb = new StringBuilder(
                            "Media set member " + mediaSetDirectory);
                    sb.append(", the file size for " + filePathName);
                    sb.append(" exceeds the upper limit for error detection ");
                    sb.append("by the 16-bit CRC (4093 bytes).  ");
                    sb.append("Consider using another method of integrity checking.");
                    errorList.addWarning(sb.toString());
                    // this warning does not cause failure.
                }

                // Each section sets its own flag and folds it into passed, so one bad field does
                // not stop later fields from being read and reported.
                passed = (fileLengthPassed && passed);

                /*
                 * Verify file format version.
                 */
                fileFormatPassed = true;
                fileIn.read(temp16);
                setMediaFileFormatVersion(TypeConverter.toShort(temp16));

                // Only versions 0xA003 and 0xA004 are accepted, the same set create allows.
                if (getMediaFileFormatVersion() != (short)0xA003 &&
                        getMediaFileFormatVersion() != (short)0xA004) {
                    fileFormatPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the media set format version in " + filePathName +
                            " does not specify either 0xA003 or 0xA004 ARINC media set format.");
                }

                passed = (fileFormatPassed && passed);

                /*
                 * Verify the spare field.
                 */
                spareFieldPassed = true;
                fileIn.read(temp16);
                setSpare(TypeConverter.toShort(temp16));

                // Checked on the raw bytes rather than the converted short.
                if (temp16[0] != 0x00 || temp16[1] != 0x00) {
                    spareFieldPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the spare field bytes in " + filePathName +
                            " contains a nonzero value.");
                }

                passed = (spareFieldPassed && passed);

                /*
                 * Verify the pointer to media set information field. It is expected that this field
                 * always points to address 0x0000000A - the first address after the file header.
                 */
                pointerToMediaPassed = true;
                long pointerVal = TypeConverter.unsignedIntToLong(fileIn.readInt());
                setPointerToMediaInformation(pointerVal);

                // The header (2-word length, version, spare, three 2-word pointers) is 10 words,
                // so media set information must start at word 0x0A, byte 20.
                if (pointerVal != 0x0000000A) {
                    pointerToMediaPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the pointer to media information field in " + filePathName +
                            " is set to an incorrect address.");
                }

                passed = (pointerToMediaPassed && passed);

                /* Read in the value for the pointer to the load list field. */
                long pointerVal1 = TypeConverter.unsignedIntToLong(fileIn.readInt());
                setPointerToList(pointerVal1);

                /*
                 * Read in the value for the pointer to the UDD field. It will be verified later in
                 * this method.
                 */
                long pointerVal2 = TypeConverter.unsignedIntToLong(fileIn.readInt());
                setPointerToUdd(pointerVal2);

                /*
                 * Verify media set part number and padding. A part number longer than 15
                 * characters is treated as a failure; the content of the part number is checked
                 * by PartNumberVerifier.
                 */
                partNumberPassed = true;
                int mediaSetPnLength = TypeConverter.unsignedShortToInt(fileIn.readShort());

                setMediaSetPnLength(mediaSetPnLength);

                // The length is read as an unsigned short, so only zero reaches this branch; no
                // part number bytes are then read, and the next field is taken right after the
                // length word.
                if (getMediaSetPnLength() <= 0) {

                    partNumberPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the media set part number length in " + filePathName +
                            " is zero or less.");

                } else {

                    // An overlong part number fails but its bytes are still read, so the following
                    // fields are taken from the right position.
                    if (getMediaSetPnLength() > 15) {
                        partNumberPassed = false;
                        errorList.addError("Media set member " + mediaSetDirectory +
                                ", the media set part number length in " + filePathName +
                                " exceeds the maximum length of " +
                                15 + " characters.");
                    }

                    mediaSetPn = new byte[getMediaSetPnLength()];
                    fileIn.read(mediaSetPn);
                    setMediaSetPn(mediaSetPn);

                    String stringPartNumber = TypeConverter.byteArrayToString(mediaSetPn);

                    VerificationResultsList partNumberVerify =
                        PartNumberVerifier.verifyArinc665MspPartNumber(stringPartNumber);

                    partNumberPassed = partNumberPassed && partNumberVerify.isPassResult();

                    List results = partNumberVerify.getVerificationResults();
                    Iterator iterator = results.iterator();

                    while (iterator.hasNext()) {

                        VerificationResult verificationResult = (VerificationResult)iterator.next();

                        String message = verificationResult.getMessage();
                        String level = verificationResult.getMessageLevel();

                        // Level strings must match exactly; a result with any other level is
                        // dropped and does not affect the outcome.
                        if (level.equals("Fatal Error")) {
                            partNumberPassed = false;
                            errorList.addFatalError(message);
                        } else if (level.equals("Error")) {
                            partNumberPassed = false;
                            errorList.addError(message);
                        } else if (level.equals("Warning")) {
                            errorList.addWarning(message);
                        } else if (level.equals("Informational")) {
                            errorList.addInfo(message);
                        }

                    }   // end while results loop

                    /*
                     * For an odd-length part number, read the pad byte and verify that it is zero.
                     */
                    if (getMediaSetPnLength() % 2 != 0) {

                        // An odd-length part number is followed by one pad byte so the next field
                        // starts on a word boundary; for example, a length of 11 occupies 12
                        // bytes.
                        byte pad = fileIn.readByte();

                        if (pad != 0) {
                            partNumberPassed = false;
                            errorList.addError("Media set member " + mediaSetDirectory +
                                    ", the media set part number length is odd in " +
                                    filePathName + " and is not padded correctly.");
                        }

                    }

                }

                passed = (partNumberPassed && passed);

                /*
                 * Verify media sequence number field. No specified value limitations so we
                 * allow anything between 1 and 255.
                 */
                sequenceNumberPassed = true;
                int mediaSequenceNumber = TypeConverter.unsignedByteToInt(fileIn.readByte());
                setMediaSequenceNumber(mediaSequenceNumber);

                if (getMediaSequenceNumber() > 0xFF) {
                    sequenceNumberPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the media sequence number in " + filePathName +
                            " exceeds the maximum value of " + 0xFF + ".");
                } else if (getMediaSequenceNumber() < 1) {
                    sequenceNumberPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the media sequence number in " + filePathName +
                            " is zero or less.");
                }

                passed = passed && sequenceNumberPassed;

                /*
                 * Verify number of media set members. No specified value limitations so we
                 * allow anything between 1 and 255. We will not verify that the number of media
                 * set members matches the number of media set files present or ZIP volumes.
                 */
                memberCountPassed = true;
                int numberOfMediaSetMembers = TypeConverter.unsignedByteToInt(fileIn.readByte());
                setNumberOfMediaSetMembers(numberOfMediaSetMembers);

                if (getNumberOfMediaSetMembers() > 0xFF) {
                    memberCountPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the number of media set members recorded in " +
                            filePathName + " exceeds the maximum value of " + 0xFF + ".");
                } else if (getNumberOfMediaSetMembers() < 1) {
                    memberCountPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the number of media set members recorded in " +
                            filePathName + " is zero or less.");
                } else if (getNumberOfMediaSetMembers() < getMediaSequenceNumber()) {
                    // This member's sequence number cannot exceed the member count, so member 3 of
                    // 2 fails.
                    memberCountPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the media sequence number in " + filePathName +
                            " is larger than the expected number of media set members.");
                }

                passed = (memberCountPassed && passed);

                /*
                 * Verify the load list. The individual load containers are verified by individual
                 * MediaSetLoad objects. A load list entry must have a load pointer of 0 if and
                 * only if the entry is the last entry in the list.
                 */
                mediaSetLoadsPassed = true;

                /*
                 * Verify the pointer to the load list field by comparing it to the file position
                 * reached after reading previous fields.
                 */

                if (getPointerToListInBytes() != fileIn.getFilePointer()) {
                    mediaSetLoadsPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the pointer to the load list field in " + filePathName + " is set to an incorrect address.");
                }

                // read the number of loads field
                numberOfLoads = TypeConverter.unsignedShortToInt(fileIn.readShort());

                // The count is read as unsigned, so only zero takes the else branch.
                if (numberOfLoads > 0) {

                    mediaSetLoads = new ArrayList<MediaSetLoad>(numberOfLoads);

                    long startBlock = -1l;
                    int loadPointerInBytes = -1;
                    int blockSize = -1;
                    MediaSetLoad mediaLoad = null;

                    for (int count = 0; count < numberOfLoads; count++) {

                        /* Remember where this load record starts. */
                        startBlock = fileIn.getFilePointer();
                        // Reset on every pass so that an address error in either branch below
                        // leaves -1, which the size check then catches.
                        blockSize = -1;

                        /* Read the load pointer value and convert it to the number bytes. */
                        loadPointerInBytes = TypeConverter.unsignedShortToInt(fileIn.readShort()) * 2;

                        // A nonzero load pointer is the length of this record in 16-bit words.
                        // Zero marks the last record, whose end is found from the UDD pointer or,
                        // without user defined data, from the CRC word at the end of the file.
                        if (loadPointerInBytes != 0) {

                            /*
                             * If the value of the load pointer in bytes is not zero then set the
                             * block size to the value of the load pointer.
                             */
                            blockSize = loadPointerInBytes;

                        } else if (getPointerToUddInBytes() != 0) {

                            /*
                             * The load pointer is 0, and therefore this must be the last load. The
                             * size of the block is then the difference between the current location
                             * in the file and the start of the user defined data in the file.
                             */
                            if (startBlock <= getPointerToUddInBytes()) {
                                blockSize = (int)getPointerToUddInBytes() - (int)startBlock;
                            } else {
                                mediaSetLoadsPassed = false;
                                errorList.addError(
                                        "Media set member " + mediaSetDirectory + ", file " +
                                                filePathName +
                                                " an address value exceeds the maximum expected value.");
                            }

                        } else {

                            /*
                             * The load pointer is 0 and no UDD exists, so this block runs to the
                             * end of the file. We subtract 2 bytes as the 16-bit CRC is not part of
                             * the file block containing this last load.
                             */
                            if (startBlock <= getLumFileLengthInBytes() - 2) {

                                // Example: a last record starting at byte 60 in a 100-byte file
                                // with no UDD spans 100 - 60 - 2 = 38 bytes.
                                blockSize = (int)getLumFileLengthInBytes() - (int)startBlock - 2;

                            } else {
                                mediaSetLoadsPassed = false;
                                errorList.addError(
                                        "Media set member " + mediaSetDirectory + ", file " +
                                                filePathName +
                                                " an address value exceeds the maximum expected value.");
                            }

                        }

                        /* The load record must lie within the file. */
                        if (blockSize < 0 || blockSize > fileIn.length() - startBlock) {
                            mediaSetLoadsPassed = false;
                            errorList.addError(
                                    "Media set member " + mediaSetDirectory + ", file " +
                                            filePathName +
                                            " a load record size does not fit within the file.");
                            // Stops at the first record that does not fit, since a negative buffer
                            // size would throw and later records cannot be located. mediaSetLoads
                            // then holds fewer than numberOfLoads entries, and the file pointer is
                            // not at the end of the load list, so the UDD pointer check below may
                            // also report an error.
                            break;
                        }

                        /* Move the file pointer back to the start of the load record. */
                        fileIn.seek(startBlock);

                        /* Create a new buffer to hold the load record we found. */
                        byte[] rawMediaSetFile = new byte[blockSize];

                        /* Read the load record into the buffer. */
                        fileIn.read(rawMediaSetFile);

                        /*
                         * Process the blocks of raw media set file data and look for any loads which
                         * this media contains.
                         */
                        mediaLoad =
                            new MediaSetLoad(rawMediaSetFile, getMediaSequenceNumber(),
                                             lumFile.getParent());
                        /* Verify the media set load before going to the next one. */
                        mediaSetLoadsPassed = (mediaLoad.verify() && mediaSetLoadsPassed);

                        /*
                         * Collect the verification messages for each media set load.  Errors were
                         * already recorded by the MediaSetLoad object.
                         */
                        errorList.addErrors(mediaLoad.getErrorList());

                        /* Add the parsed media set load to the list. */
                        mediaSetLoads.add(count, mediaLoad);

                    }   // end for int count

                    /*
                     * The final step is to ensure that the only load with a load pointer of 0 is
                     * the last load in the list
                     */
                    int nextFilePointer = -1;

                    // Runs over the records actually parsed, which can be fewer than numberOfLoads
                    // after an early break.
                    for (int index = 0; index < mediaSetLoads.size(); index++) {

                        /* Get the load record at this index. */
                        mediaLoad = mediaSetLoads.get(index);

                        /* Fetch the load pointer for the load block. */
                        nextFilePointer = mediaLoad.getLoadPointer();

                        if (nextFilePointer == 0 && index != (mediaSetLoads.size() - 1)) {
                            mediaSetLoadsPassed = false;
                            errorList.addError("Media set member " + mediaSetDirectory +
                                    ", in file " + filePathName + " the load pointer for " +
                                    TypeConverter.byteArrayToString(mediaLoad.getLoadPn()) +
                                    " is set to zero when the load is not the last in the list.");
                        }

                        if (index == (mediaSetLoads.size() - 1) && nextFilePointer != 0) {
                            mediaSetLoadsPassed = false;
                            errorList.addError("Media set member " + mediaSetDirectory +
                                    ", in file " + filePathName + " the load pointer for " +
                                    TypeConverter.byteArrayToString(mediaLoad.getLoadPn()) +
                                    " is not set to zero when the load is the last in the list.");
                        }

                    }   // end for int index

                } else {
                    /*
                     * Record the error and continue so that the remaining checks can still
                     * take place.
                     */
                    mediaSetLoadsPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", file " + filePathName +
                            " the number of media set loads is zero or less.");
                }

                passed = (mediaSetLoadsPassed && passed);

                /*
                 * Verify that the pointer to the UDD is correct (which is easier to do now that all
                 * information is known) and that it agrees with whether user defined data exists.
                 */
                uddPassed = true;
                long uddPointer = getPointerToUddInBytes();

                if (uddPointer != 0) {

                    // Reading each record leaves the file pointer at the start of the next one, so
                    // after the loop it sits just past the last record, and a correct UDD pointer
                    // equals that position.
                    if (uddPointer != fileIn.getFilePointer()) {
                        uddPassed = false;
                        errorList.addError(
                                "Media set member " + mediaSetDirectory +
                                        ", the pointer to user defined data in " +
                                        filePathName + " is set to an incorrect value.");
                    }

                    // A UDD pointer at length - 2 points at the CRC word, which means the user
                    // defined data is empty.
                    if (uddPointer == (fileIn.length() - 2)) {
                        uddPassed = false;
                        errorList.addError("Media set member " + mediaSetDirectory +
                                ", the pointer to user defined data in " + filePathName +
                                " is nonzero but no user defined data exists.");
                    }

                } else if (uddPointer == 0 && fileIn.getFilePointer() + 2 != fileIn.length()) {
                    // Without a UDD pointer, only the 2-byte CRC may follow the load list; any
                    // other bytes are user defined data that the header does not declare.
                    uddPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the pointer to user defined data in " + filePathName +
                            " is set to zero when user defined data exists.");
                }

                passed = (uddPassed && passed);

                /*
                 * Verify the 16-bit CRC by comparing the value stored at the end of the file
                 * against the CRC calculated over the rest of the file.
                 */
                fileCrcPassed = true;
                // The stored CRC is read from the last two bytes of the actual file, while the
                // checked range uses the recorded length minus the CRC word.
                fileIn.seek(fileIn.length() - 2);
                fileIn.read(temp16);
                setLumFileCrc(TypeConverter.toShort(temp16));

                if (!CrcVerifier.verifyCrc16File(lumFile,
                                                 getLumFileLengthInBytes() - 2,
                                                 getLumFileCrc())) {
                    fileCrcPassed = false;
                    errorList.addError("Media set member " + mediaSetDirectory +
                            ", the 16-bit CRC calculated for " + filePathName +
                            " does not match the value stored in " + filePathName + ".");
                }

                passed = (fileCrcPassed && passed);

            }
            else {   // LUM file is null
                // Log missing media set LOADS.LUM file.
                passed = false;
                errorList.addError("An undetermined media set member is missing its LOADS.LUM file.");
            }

        } catch (FileNotFoundException fnf) {

            passed = false;

            errorList.addError("Media set member " + mediaSetDirectory +
                            ", the file " + filePathName +
                            " was not found.");

        } catch (IOException ioe) {

            // A file shorter than the fields being read ends up here, because readInt, readShort
            // and readByte throw EOFException, which is an IOException.
            passed = false;

            errorList.addError("Media set member " + mediaSetDirectory +
                                    ", an I/O exception was raised while attempting to read " +
                                    filePathName + ".");

        } catch (IllegalArgumentException iae) {

            passed = false;

            errorList.addError("Media set member " + mediaSetDirectory +
                                    ", file " + filePathName + " experienced a problem converting " +
                                    "binary data to an ASCII representation.");

        } finally {

            try {
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (Exception ioe2) {
                // A failure to close also fails verification, even when every field passed.
                passed = false;
                errorList.addError("Media set member " + mediaSetDirectory +
                                        ", an attempt to close " + filePathName +
                                        " resulted in an exception being raised.");
                fileIn = null;
            }

        }

        return passed;
    }

    /**
     * Returns the mediaSetLoads.
     *
     * @return ArrayList containing value(s) of mediaSetLoads
     */
    protected ArrayList<MediaSetLoad> getMediaSetLoads() {
        return mediaSetLoads;
    }

    /**
     * Sets the mediaSetLoads.
     *
     * @param mediaSetLoads
     *            ArrayList containing value(s) of mediaSetLoads to set
     */
    protected void setMediaSetLoads(ArrayList<MediaSetLoad> mediaSetLoads) {
        this.mediaSetLoads = mediaSetLoads;
    }

    /**
     * Returns the numberOfLoads.
     *
     * @return int value of numberOfLoads
     */
    protected int getNumberOfLoads() {
        return numberOfLoads;
    }

    /**
     * Returns the first load whose part number bytes, decoded with the platform default charset,
     * equal partNumber exactly, or null if none do. The list must first be filled by verify or
     * addToMediaSetLoads, because iterating a null list throws NullPointerException.
     */
    public MediaSetLoad getMediaSetLoadByPn(String partNumber) {

        MediaSetLoad load = null;
        Iterator iterator = mediaSetLoads.iterator();
        MediaSetLoad tmpLoad = null;

        while (iterator.hasNext()) {

            load = (MediaSetLoad)iterator.next();

            if (partNumber.equals(new String(load.getLoadPn()))) {
                tmpLoad = load;
                break;
            }

        }   // end of while

        return tmpLoad;
    }

    /**
     * A null load is ignored. Returns the number of loads held, which is 0 if the list was never
     * created.
     */
    public int addToMediaSetLoads(MediaSetLoad msLoad) {

        if (msLoad != null) {

            if (mediaSetLoads == null) {
                mediaSetLoads = new ArrayList<MediaSetLoad>();
            }

            mediaSetLoads.add(msLoad);
        }

        return (mediaSetLoads == null ? 0 : mediaSetLoads.size());
    }

    /**
     * Create the LOADS.LUM file. Note that the array list of MediaSetLoad objects should be filled
     * prior to calling this method.
     * 
     * @return boolean - true on success/false on failure outcomes
     */
    @Override
    public boolean create() {

        boolean created = true;

        byte[] temp = null;

        // in case of odd-length part number
        byte pad = 0x00;

        // create/dynamic content
        int pnLength = -1;
        long loadsLumLength = 0; // File_Len
        long pntrMSPN = 0; // Pntr_MSPN
        long pntrList = 0; // Pntr_List
        long pntrUDD = 0; // Pntr_UDD

        long loadBlocksTotalLength = 0; // Total_Blocks
        int mediaNumber = -1; // Media_N
        int mediaCount = -1; // Media_Count
        short lumFileCrc = 0; // Final_Crc

        setSpare((short)0);

        // Every check runs before the existing file is touched, so a rejected call leaves any
        // earlier LOADS.LUM in place.
        short formatCode = getMediaFileFormatVersion();

        if (formatCode == (short)0xA003 || formatCode == (short)0xA004) {
            // this is what we want
        } else {
            errorList.addError(errorLeader + "invalid file format version.");
            created = false;
            return created;
        }

        byte[] mediaPn = getMediaSetPn();

        if (mediaPn != null && mediaPn.length >= 1) {
            pnLength = mediaPn.length;
            setMediaSetPnLength(pnLength);
        } else {
            errorList.addError(errorLeader + "media set part number has not been set.");
            created = false;
            return created;
        }

        mediaNumber = getMediaSequenceNumber();

        if (mediaNumber < 1 || mediaNumber > 0xFF) {
            errorList.addError(errorLeader + "media sequence number is not in the range of 1 to 255.");
            created = false;
            return created;
        }

        mediaCount = getNumberOfMediaSetMembers();

        if (mediaCount < 1 || mediaCount > 0xFF) {
            errorList.addError(errorLeader + "number of media members is not in the range of 1 to 255.");
            created = false;
            return created;
        }

        // The same ordering rule that verify applies: member 3 of 2 cannot be written.
        if (mediaNumber > mediaCount) {
            errorList.addError(errorLeader +
                    "media sequence number is greater than the number of media members.");
            created = false;
            return created;
        }

        if (mediaSetLoads != null && mediaSetLoads.size() != 0) {
            numberOfLoads = mediaSetLoads.size();

            if (numberOfLoads > MediaSetConstants.LOADS_ABS_LIMIT) {
                errorList.addError(errorLeader + "the number of loads (" + numberOfLoads + ") " +
                        "exceeds the limit of " + MediaSetConstants.LOADS_ABS_LIMIT + ".");
                created = false;
                return created;
            }

            // Let the MediaSetLoad objects build their own records, then sum
            // their lengths.
            for (int index = 0; index < mediaSetLoads.size(); index++) {

                MediaSetLoad mediaLoad = mediaSetLoads.get(index);

                // calculate all fields for this load and verify what we did
                if (!mediaLoad.create()) {
                    errorList.addErrors(mediaLoad.getErrorList());
                    created = false;
                    return created;
                }

                errorList.addErrors(mediaLoad.getErrorList());

                // Summed as record lengths in words, which matches how verify turns a nonzero load
                // pointer into a block size. The sum is taken before the last pointer is zeroed on
                // write, so the sizes stay correct.
                loadBlocksTotalLength += mediaLoad.getLoadPointer();

            }   // end for int index

            // Sanity check: at least 6 words of load record data are required.
            if (loadBlocksTotalLength < 6) {
                errorList.addError(errorLeader +
                        "not enough data to form a single load record.");
                created = false;
                return created;
            }

            // File length in 16-bit words: header, part number length field,
            // sequence number and member count, number of loads and CRC take
            // 14 words; add the padded part number field and the load records.
            loadsLumLength = 14;

            // Example: pnLength 11 gives a 12-byte field, which is 6 words. With 40 words of load
            // records and no UDD, the total is 14 + 6 + 40 = 60 words, or 120 bytes.
            int pnFieldLength = pnLength + (pnLength % 2);
            loadsLumLength += (pnFieldLength / 2);
            loadsLumLength += loadBlocksTotalLength;

            if (cachedUddFile != null) {

                if (cachedUddFile.length() > 0) {
                    // setUserDefinedData only accepts an even byte count, so halving loses
                    // nothing.
                    loadsLumLength += (cachedUddFile.length() / 2);
                } else {
                    errorList.addError(errorLeader +
                            "a UDD source file has been specified, but it is an empty file.");
                    created = false;
                    return created;
                }

            }

            // The length field is an unsigned 32-bit word count.
            if (loadsLumLength > 0xFFFFFFFFl) {
                errorList.addError(errorLeader + "file size exceeds the allowed number of words.");
                created = false;
                return created;
            }

            // Store the file size information in BYTES!!!
            setLumFileLengthInBytes(loadsLumLength * 2);

            // Warn when the file exceeds the error detection limit of the
            // 16-bit CRC (0xFFD = 4093 bytes).
            if (getLumFileLengthInBytes() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
                StringBuilder sb = new StringBuilder(
                        errorLeader);
                sb.append("The file length ");
                sb.append("exceeds the upper limit for error detection ");
                sb.append("by the 16-bit CRC (4093 bytes).  ");
                sb.append("Consider using another method of integrity checking.");
                errorList.addWarning(sb.toString());
            }

            // Set pointers to these fields for writing out by this object
            // (MediaSetLoad objects supply their own load records)

            // set a pointer to the MSPN field
            pntrMSPN = 10;
            setPointerToMediaInformation(pntrMSPN);

            // the load list follows the padded part number field and the
            // sequence number / member count word
            pntrList = pntrMSPN
                    + (pnLength + (pnLength % 2)) / 2
                    + 2;

            // The list pointer is 10 + part number words + 2, where the 2 covers the length word
            // and the sequence/count word. It therefore lands on the number-of-loads field, which
            // is what verify compares it against; for example, 10 + 6 + 2 = 18 words.
            setPointerToList(pntrList);

            // the UDD follows the number of loads field and the load records
            pntrUDD = pntrList + 1 + loadBlocksTotalLength;

            // without user defined data the pointer is zero
            if (cachedUddFile != null && cachedUddFile.length() > 0) {
                // User defined data starts after the number-of-loads word and the records. In the
                // example that is 18 + 1 + 40 = 59, and with U words of UDD the CRC becomes word
                // 59 + U, the last word of a 60 + U word file.
                setPointerToUdd(pntrUDD);
            } else {
                pntrUDD = 0;
                setPointerToUdd(pntrUDD);
            }

            FileOutputStream fileOut = null;
            BufferedOutputStream output = null;
            File thisLumFile = getLumFile();

            try {

                if (thisLumFile.exists()) {
                    thisLumFile.delete();
                }

                thisLumFile.createNewFile();

                fileOut = new FileOutputStream(thisLumFile);
                output = new BufferedOutputStream(fileOut);

                // write file length
                temp = TypeConverter.toByteArray(TypeConverter.toUnsignedInt(loadsLumLength));
                output.write(temp);

                // write format version
                temp = TypeConverter.toByteArray(formatCode);
                output.write(temp);

                // spare
                temp = TypeConverter.toByteArray(getSpare());
                output.write(temp);

                // pointer to MSPN field
                output.write(TypeConverter.toByteArray(
                        TypeConverter.toUnsignedInt(pntrMSPN)));

                // pointer to list field
                output.write(TypeConverter.toByteArray(
                        TypeConverter.toUnsignedInt(pntrList)));

                // pointer to UDD field
                output.write(TypeConverter.toByteArray(
                        TypeConverter.toUnsignedInt(pntrUDD)));

                // media set field length
                temp = TypeConverter.toByteArray(
                        TypeConverter.toUnsignedShort(pnLength));
                output.write(temp);

                // media part number field
                temp = getMediaSetPn();
                output.write(temp);

                // pad byte
                if (getMediaSetPnLength() % 2 != 0) {
                    output.write(pad);
                }

                // media sequence number
                output.write((byte)getMediaSequenceNumber());

                // number of media members
                output.write((byte)getNumberOfMediaSetMembers());

                // number of load blocks
                temp = TypeConverter.toByteArray(
                        TypeConverter.toUnsignedShort(numberOfLoads));
                output.write(temp);

                // load pointer records
                for (int index = 0; index < mediaSetLoads.size(); index++) {

                    // get again for each iteration purely for clarity
                    MediaSetLoad mediaLoad = mediaSetLoads.get(index);

                    temp = mediaLoad.getRawMediaSetLoad();

                    // Zeroing the first two bytes writes this record's load pointer as 0, the
                    // end-of-list marker verify requires; setLoadPointer keeps the object in step
                    // with the bytes written.
                    if (index == mediaSetLoads.size() - 1) {

                        // the last load record has a zero load pointer
                        temp[0] = pad;
                        temp[1] = pad;

                        mediaLoad.setLoadPointer(0);
                    }

                    output.write(temp);

                }   // end of for index loop

                if (cachedUddFile != null) {

                    FileInputStream uddIn = null;
                    BufferedInputStream buffUddIn = null;

                    // copy the user defined data file into the LOADS.LUM file
                    try {

                        uddIn = new FileInputStream(cachedUddFile);
                        buffUddIn = new BufferedInputStream(uddIn);
                        int read = -1;
                        byte[] uddBuffer = new byte[16 * 1024];

                        // Copied byte for byte; its size was already counted into the file length
                        // above.
                        while ((read = buffUddIn.read(uddBuffer)) > 0) {
                            output.write(uddBuffer, 0, read);
                        }

                    } catch (FileNotFoundException fnfe) {
                        errorList.addError(errorLeader + "could not find user-defined data file.");

                    } catch (IOException ioe) {
                        errorList.addError(errorLeader +
                                "IO exception " + ioe.getMessage() +
                                " Could not read user-defined data file.");

                    } finally {
                        IOUtil.closeQuietly(buffUddIn);
                        IOUtil.closeQuietly(uddIn);
                    }

                }   // end of write UDD block

                // close streams and write to the file system
                output.flush();
                // The streams are closed before the CRC is calculated so that every byte written
                // so far is on disk. The CRC is then appended as the final word and covers
                // everything before it, the same range verify checks.
                IOUtil.closeQuietly(output);
                IOUtil.closeQuietly(fileOut);

                // The file CRC, (Final_CRC), is 1 word
                lumFileCrc = 0;

                try {

                    lumFileCrc = CrcVerifier.calculateCrc16File(thisLumFile, 0, 0);

                } catch (IOException e) {

                    errorList.addError(errorLeader + "IO exception while calculating file CRC: " +
                            e.getMessage());
                    created = false;
                    return created;
                }

                setLumFileCrc(lumFileCrc);

                // Open the file for appending
                fileOut = new FileOutputStream(thisLumFile, true);
                output = new BufferedOutputStream(fileOut);

                // write crc
                temp = TypeConverter.toByteArray(lumFileCrc);
                output.write(temp);

                output.flush();

            } catch (FileNotFoundException exp) {
                errorList.addError(errorLeader + "could not find file " + thisLumFile.getName() + ".");
                return false;

            } catch (IOException exp) {
                errorList.addError(errorLeader + "IO exception " + exp.getMessage() +
                        " on file: " + thisLumFile.getName() + ".");
                return false;

            } catch (IllegalArgumentException exp) {
                errorList.addError(errorLeader + "illegal argument exception " +
                        exp.getMessage() + " on file: " +
                        thisLumFile.getName() + ".");
                return false;
            } finally {
                IOUtil.closeQuietly(fileOut);
                IOUtil.closeQuietly(output);
            }

        } else {
            errorList.addError(errorLeader + "no load records have been provided.");
            created = false;
            return created;
        }

        return created;
    }

    /**
     * Sets this LoadsLum's user defined data file.
     * 
     * @param uddFile The user defined data file.
     * @throws LSPBException if the file is missing, unreadable or has an odd size.
     */
    public void setUserDefinedData(File uddFile) throws LSPBException {

        // A null file throws NullPointerException here. A missing or unreadable file leaves any
        // earlier UDD setting in place.
        if (!uddFile.exists()) {
            throw new LSPBException(errorLeader + "cannot find UDD data file.");
        }

        if (!uddFile.canRead()) {
            throw new LSPBException(errorLeader + "cannot read UDD data file.");
        }

        // The size of the User Defined Data must be a whole number of 16-bit words.
        
        long uddSize = uddFile.length(); 
        if (uddSize % 2 != 0)  {
        	// An odd size also clears any earlier UDD file, so create will not write user defined
        	// data after a rejected call.
        	cachedUddFile = null;
            throw new LSPBException(errorLeader + "UDD must contain an even number of bytes.");
        }
        else {
        	cachedUddFile = uddFile;
        }
    }

}
