package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements an ARINC 665 v3.0 compliant Loadable Software
 * Aircraft Part.
 *
 * @see LSAP
 *
 */
public class Arinc8003Lsap extends LSAP {

    /**
     * 0x8003 does not fit in a signed short, so the cast makes the value negative, but its two
     * bytes are still 0x80 0x03. Compare and print it as unsigned.
     */
    private static final short loadFormatVersion = (short) 0x8003;

    /**
     * List of target hardware ids contained as strings
     */
    private List targetHardwareIDs;

    /**
     * List of LSAPFiles that will be added to the LSAP as Support files.
     */
    private List supportFiles;

    /**
     * The User Defined Data to be added to the header file. A temporary file is used to limit memory resources needed.
     */
    private File cachedUddFile = null;

    /**
     * <code>boolean</code> indicating whether the support file count field
     * is written to the header even when there are no support files.
     */
    private boolean supportFilesNumberPresent = false;

    /**
     * Offset (16-bit words) to the Load Part Number length field
     */
    protected final static int LOAD_PART_NUMBER_LENGTH_OFFSET = 14;

    /**
     * Offset (16-bit words) to the Load Part Number data
     */
    protected final static int LOAD_PART_NUMBER_OFFSET = 15;

    /**
     * Creates a new empty <code>Arinc8003Lsap</code> with a valid load
     * part number.
     *
     * @param partNumber partNumber that will be applied to this LSAP.
     *  <br>At a minimum, it must conform to the length requirements
     *  of an ARINC 665 v3.0 compliant load.
     *
     * @throws LSPBException This exception is thrown if there is an error with the
     * creation of this <code>Arinc8003Lsap</code>.
     */
    public Arinc8003Lsap(String partNumber) throws LSPBException {
        // The superclass receives the part number before it is checked. A part number that fails
        // pnVerify still ends construction with an exception, so no half-built object reaches the
        // caller.
        super(partNumber);

        // Make sure thisPartNumber is Valid
        pnVerify(partNumber);

        // The lists and the summary are created only once the part number has passed verification.
        this.targetHardwareIDs = new ArrayList();
        this.supportFiles = new ArrayList();
        this.theSummary = new Arinc8003LsapSummary(partNumber);
    }

    /**
     * This method allows partNumber in a <code>Arinc8003Lsap</code>
     * to be verified.
     *
     * @param partNumber Part number String the be validated.
     *
     * @throws LSPBException If the Part Number is invalid and cannot be applied
     * to this Arinc8003Lsap.
     */
    public void pnVerify(String partNumber)
            throws LSPBException {
        // First Step -- Make sure the partNumber is valid
        VerificationResultsList pnVerified = null;
        // The verifier's messages are gathered before the pass check, so the thrown exception
        // carries every reported problem and not just the first.
        pnVerified =
                com.seldevo.lsw.lspb.util.PartNumberVerifier
                        .verifyArinc665PartNumber(partNumber);
        String message = super.extractErrors(pnVerified);
        if (!pnVerified.isPassResult()) {
            throw new LSPBException("Could not initialize.  " + message);
        }
    }

    /**
     * Allows the caller to add a {@link LSAPFile} to the list of
     * {@link LSAPFile LSAPFiles} that will represent this LSAP's Data Files.
     * Note that since ARINC 665 is strict with respect to file naming
     * conventions, the LSAPFile must follow those conventions.
     *
     * @param theFile The LSAPFile that will be added to this LSAP as a
     * Data File.
     *
     * @throws LSPBException If theFile does not conform to the ARINC 665
     * name conventions, or if another conflict prevents it from being
     * added (such as theFile having a null or empty string name, partNumber,
     * etc).
     */
    public void addDataFile(LSAPFile theFile) throws LSPBException {
        if (theFile == null) {
            throw new LSPBException("Cannot add a null Data File");
        }
        if (theFile.getPartNumber() == null) {
            throw new LSPBException("Data File Part Number must not be null");
        }
        if (theFile.getPartNumber().equals("")) {
            throw new LSPBException("User Must Specify a Part Number for" +
                    " all added Data Files");
        }
        String filename = theFile.getName();
        if ((filename == null) || (filename.equals(""))) {
            throw new LSPBException("User Must Specify a Name for all" +
                    " added Data Files");
        }
        // The results are recorded in theErrors before the check, so the caller can read the
        // detailed reasons after the exception.
        VerificationResultsList pnCheck =
                PartNumberVerifier.verifyFilePartNumber(theFile.getPartNumber
                        ());
        theErrors.addVerificationResults(pnCheck);
        if (pnCheck.hasError()) {
            throw new LSPBException("Data file " + theFile.getName()
                    + " has bad part number:");
        }

        VerificationResult extension = null;
        extension = com.seldevo.lsw.lspb.util.FileNameVerifier
                .verifyArinc665DataFileExtension(filename);
        // Each name check is recorded whether or not it passes. A rejected file still leaves its
        // results in theErrors.
        recordResult(extension);
        if (!extension.isSuccess()) {
            throw new LSPBException("Could not add file:  " +
                    extension.getMessage());
        }

        VerificationResult format = null;
        format = com.seldevo.lsw.lspb.util.FileNameVerifier
                .verifyArinc665FileNameFormat(filename);
        recordResult(format);
        if (!format.isSuccess()) {
            throw new LSPBException("Data file " + filename +
                    " has bad name.");
        }

        VerificationResultsList dupNames = null;
        // getFullFileList returns a new list, so adding the candidate here only affects the
        // duplicate check. Data and support files share one name space, so a data file cannot
        // reuse a support file's name.
        List files = this.getFullFileList();
        files.add(theFile);
        dupNames = FileNameVerifier.checkForDuplicateFileNames(files);
        String message = super.extractErrors(dupNames);
        if (!dupNames.isPassResult()) {
            throw new LSPBException("Could not add Data File.  " + message);
        }
        // An odd byte length is only a warning. The file is still accepted, because some loaders
        // can handle it.
        if ((theFile.getFileLengthInBytes() % 2) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Data File Length for \"");
            sb.append(filename);
            sb.append("\" is not an integer multiple of 16 bits. ");
            sb.append("Note that some loaders may not accommodate this ");
            sb.append("length, as it is not in compliance with the standard.");
            theErrors.addWarning(sb.toString());
        }

        // This is a warning only. Files over the CRC16 limit are accepted, and the caller decides
        // on another integrity check.
        if (theFile.getFileLengthInBytes() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
            StringBuilder sb = new StringBuilder();
            sb.append("The Data File Length for ");
            sb.append(filename);
            sb.append(" exceeds the upper limit for error detection ");
            sb.append("by the 16-bit CRC (4093 bytes).  ");
            sb.append("Consider using another method of integrity checking.");
            theErrors.addWarning(sb.toString());
        }

        // If everything has been okay so far, add the Data File
        dataFiles.add(theFile);
    }// end addDataFile

    /**
     * Allows the caller to add a Support File to the list of files that
     * will be represented by the LSAP.
     * <p>
     * This is an <code>Arinc8003LsapFile</code> implementation of
     * <code>LSAPFile</code>.  This required for this <code>LSAPFile</code> sub
     * class, so that a <code>Arinc8003LsapFileSummary</code> will be returned
     * when <code>LSAPFile.getFileSummary()</code> is requested.
     *
     * @param theFile The <code>Arinc8003LsapFile</code> that will be added
     * to this LSAP as a Support File.
     * @throws LSPBException If theFile  does not conform to the ARINC 665
     * name conventions, or if another conflict prevents it from being
     * added (such as theFile having a null or empty string name, a bad
     * part number, etc).
     */
    public void addSupportFile(Arinc8003LsapFile theFile)
            throws LSPBException {
        if (theFile == null) {
            throw new LSPBException("Can't Store a null Support File!");
        }

        if (theFile.getPartNumber() == null) {
            throw new LSPBException("Support Files must not have a " +
                    "null part number, but an empty string" +
                    " (length=0) is acceptable).");
        }
        String filename = theFile.getName();
        if ((filename == null) || (filename.equals(""))) {
            throw new LSPBException("User Must Specify a Name for all" +
                    " added Support Files");
        }
        // An empty part number is allowed for support files and skips verification. Only a null
        // part number is rejected.
        if (theFile.getPartNumber().length() > 0) {
            VerificationResultsList pnCheck =
                    PartNumberVerifier.verifyFilePartNumber(theFile
                            .getPartNumber());
            theErrors.addVerificationResults(pnCheck);
            if (pnCheck.hasError()) {
                throw new LSPBException("Support file " + theFile.getName() +
                        " has bad part number:");
            }
        }

        // Support files are checked against the support file extension rules, not the data file
        // ones. Unlike data files, support files get no odd-length warning.
        VerificationResult extension = null;
        extension = FileNameVerifier.verifyArinc665SupportFileExtension
                (filename);
        recordResult(extension);
        if (!extension.isSuccess()) {
            throw new LSPBException("Could not add file:  " +
                    extension.getMessage());
        }

        VerificationResult format = null;
        format = FileNameVerifier.verifyArinc665FileNameFormat(filename);
        recordResult(format);
        if (!format.isSuccess()) {
            throw new LSPBException("Support file " + filename +
                    " has bad name.");
        }

        VerificationResultsList dupNames = null;
        // The combined list is a copy, so a rejected candidate never reaches supportFiles.
        List files = this.getFullFileList();
        files.add(theFile);
        dupNames = FileNameVerifier.checkForDuplicateFileNames(files);
        String message = super.extractErrors(dupNames);
        if (!dupNames.isPassResult()) {
            throw new LSPBException("Could not add Support File.  " + message);
        }

        if (theFile.getFileLengthInBytes() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
            StringBuilder sb = new StringBuilder();
            sb.append("The Support File Length for ");
            sb.append(filename);
            sb.append(" exceeds the upper limit for error detection ");
            sb.append("by the 16-bit CRC (4093 bytes).  ");
            sb.append("Consider using another method of integrity checking.");
            theErrors.addWarning(sb.toString());
        }
        //If everything has been okay so far, add the Support File
        supportFiles.add(theFile);
    }// end addSupportFile

    /**
     * Allows the caller to remove a specific supportFile from the list of
     * support files that will be represented by this LSAP.
     *
     * @param name Name of the specific <code>Arinc8003LsapFile</code>
     * to remove or delete from the list of support files
     *
     * @return Returns <code>true</code> if the supportFile was found and
     * successfully removed from the supportFiles list; returns
     * <code>false</code> if supportFile not found in the supportFiles list
     * and supportFiles have not been successfully removed.
     *
     */
    public boolean removeSupportFile(String name) {
        boolean myResult = false;

        if (name == null) {
            return myResult;
        }

        // Only the first file with an exact, case-sensitive name match is removed. addSupportFile
        // already rejects duplicate names, so at most one can match.
        for (int i = 0; i < this.supportFiles.size(); i++) {
            Object myListItem = this.supportFiles.get(i);
            if (myListItem instanceof LSAPFile) {
                LSAPFile myLsapFile = (LSAPFile) myListItem;
                String myLsapFileName = myLsapFile.getName();
                // addSupportFile rejects null names, so every stored file has a non-null name
                // here.
                if (myLsapFileName.equals(name)) {
                    this.supportFiles.remove(i);
                    myResult = true;
                    break;
                }
            }
        }
        return myResult;
    }

    /**
     * Allows the caller to add a hardware ID to the list of hardware ID's
     * supported by this LSAP.
     *
     * @param ID The hardware ID to be added to the LSAP.
     * @throws LSPBException If ID is a duplicate of one already added, or,
     * if it is null or illegally formatted.
     */
    public void addTargetHardwareID(String ID) throws LSPBException {
        //Make sure the ID isn't null
        if (ID == null) {
            throw new LSPBException("Can't Store a null Hardware ID");
        } else if (ID.equals("")) {
            throw new LSPBException("Can't store an empty Hardware ID String");
        }
        boolean bResult = true;

        VerificationResultsList results = null;
        results = TargetHardwareIdVerifier.verifyFull(ID);
        // Verification results are kept even when the ID is rejected, so the caller can see why.
        theErrors.addVerificationResults(results);

        bResult = results.hasError();
        if (bResult == true) {
            throw new LSPBException("Target Hardware Id: " + ID
                    + " failed verification.");
        }

        // The duplicate test uses exact String equality, so IDs that differ only in case are both
        // accepted.
        for (int outPos = 0; outPos < targetHardwareIDs.size(); outPos++) {
            String tempOne = (String) targetHardwareIDs.get(outPos);

            if (tempOne.equals(ID)) {
                throw new LSPBException
                        ("Target Hardware ID Already Present in Header:"
                                + tempOne);
            }
        }

        targetHardwareIDs.add(ID);
    } // end addTargetHardwareID

    /**
     * Allows the caller to remove a specific target hardware ID from the
     * list of target hardware IDs that will be represented by this LSAP.
     *
     * @param ID Name of the specific target hardware ID to remove or delete
     * from the list of target hardware IDs.
     *
     * @return Returns <code>true</code> if thwid was found and successfully
     * removed from the target hardware IDs list; returns <code>false</code>
     * if thwid not found in the list of target hardware IDs and thwids have
     * not been successfully removed.
     */
    public boolean removeTargetHardwareID(String ID) {
        boolean myResult = false;

        if (ID == null) {
            return myResult;
        }

        // Only the first exact match is removed. addTargetHardwareID prevents duplicates, so this
        // is the only one.
        for (int i = 0; i < this.targetHardwareIDs.size(); i++) {
            Object myIdObj = this.targetHardwareIDs.get(i);
            if (myIdObj instanceof String) {
                String myThwid = (String) myIdObj;
                if (myThwid.equals(ID)) {
                    this.targetHardwareIDs.remove(i);
                    myResult = true;
                    break;
                }
            }

        }
        return myResult;
    } // end removeTargetHardwareID

    /**
     * Allows the caller to store some User-Defined-Data into the LSAP,
     * so that it will be copied into the header file.
     *
     * @param theData The {@link java.io.InputStream InputStream} whose
     * bytes will be copied into the header file as User-Defined Data.
     * @throws LSPBException If it was not able to store the data.
     */
    public void setUserDefinedData(InputStream theData)
            throws LSPBException {
        FileOutputStream fos = null;
        FileChannel fcOut = null;

        try {
            // Full 16384-byte reads go through the reusable buffer, and shorter reads get a buffer
            // of their own exact size.
            byte[] tmp = new byte[16384];
            int read = -1;
            // This local hides the field of the same name. The field changes only through
            // setUserDefinedData(File) below.
            File cachedUddFile = null;
            // The copy lives in workingDirectory and is deleted when the JVM exits. The header
            // reads it later, in createHeader, so it must stay until then.
            cachedUddFile = File.createTempFile("udd", "dat", workingDirectory);
            cachedUddFile.deleteOnExit();
            if (!cachedUddFile.canWrite()) {
                throw new LSPBException("Cannot write UDD data to a file.");
            } else {
                fos = new FileOutputStream(cachedUddFile);
                fcOut = fos.getChannel();
                ByteBuffer bb = ByteBuffer.allocate(16384);
                // The loop ends on -1 and also on a read of 0 bytes.
                while ((read = theData.read(tmp)) > 0) {
                    // A full read fills bb exactly. flip then write sends all 16384 bytes, and
                    // clear readies bb for the next chunk.
                    if (read == 16384) {
                        bb.put(tmp);
                        bb.flip();
                        fcOut.write(bb);
                        bb.clear();
                    } else if (read < 16384) {
                        // A short read copies just the bytes received. For example, a read of 100
                        // bytes writes 100 bytes, not the whole 16384-byte array.
                        ByteBuffer smallBuffer = ByteBuffer.allocate(read);
                        smallBuffer.put(tmp, 0, read);
                        smallBuffer.flip();
                        fcOut.write(smallBuffer);
                        smallBuffer.clear();
                    }
                }
                // The output file is closed before the File overload checks its length, so the
                // size it sees includes every byte written.
                IOUtil.closeQuietly(fos);
                IOUtil.closeQuietly(theData);
                // The File overload enforces the even-length rule. An odd stream therefore ends in
                // an exception, and the UDD set before this call is cleared.
                setUserDefinedData(cachedUddFile);
            }
        } catch (Exception error) {
            // Every failure, including the LSPBException thrown by the File overload, is rewrapped
            // here, and only its message is kept.
            throw new LSPBException(error.getMessage());
        } finally {
            boolean cleanUpFailed = false;
            if (fcOut != null) {
                try {
                    fcOut.close();
                } catch (IOException e) {
                    theErrors.addFatalError
                            ("Could not close fcOut on UDD cache file.");
                    fcOut = null;
                    cleanUpFailed = true;
                }
            }
            // The input stream is closed on every path, so the caller must not reuse it after this
            // call.
            IOUtil.closeQuietly(fos);
            IOUtil.closeQuietly(theData);
            if (cleanUpFailed) {
                throw new LSPBException("Could not cache User Defined Data.");
            }
        }
    }

    /**
     * Allows the caller to store some User-Defined-Data into the LSAP,
     * so that it will be copied into the header file.
     *
     * @param uddFile The {@link java.io.File File} whose
     * bytes will be copied into the header file as User-Defined Data.
     * @throws LSPBException If it was not able to store the data.
     */
    public void setUserDefinedData(File uddFile)
            throws LSPBException {


        // File.length returns 0 for a missing file, so the size is only used once the existence
        // check has passed.
        long uddSize = uddFile.length();
        if (!uddFile.exists()) {
            throw new LSPBException("Cannot find UDD data file.");
        } else if (!uddFile.canRead()) {
            throw new LSPBException("Cannot read UDD data file.");
        } else if ((uddSize % 2) != 0) {
            // An odd-sized file also clears any UDD set earlier. A missing or unreadable file
            // leaves the earlier UDD in place.
            this.cachedUddFile = null;
            throw new LSPBException("UDD must be an even number of bytes.");
        }
        // Only the File reference is kept. Its length and contents are read when createHeader
        // runs, so changes to the file before then end up in the header.
        this.cachedUddFile = uddFile;
    }

    /**
     * Allows the caller to store some User-Defined-Data into the LSAP,
     * so that it will be copied into the header file.
     *
     * @param uddFilePath The <code>String</code> that contains the qualified
     * path of the file whose bytes will be copied into the header file as
     * User-Defined Data.
     * @throws LSPBException If it was not able to store the data.
     */
    public void setUserDefinedData(String uddFilePath)
            throws LSPBException {
        // A relative path resolves against the process working directory, not workingDirectory.
        File uddFile = new File(uddFilePath);
        setUserDefinedData(uddFile);
    }

    /**
     * Allows the caller to clear out the User Defined Data in the LSAP.
     */
    public void clearUserDefinedData() {
        this.cachedUddFile = null;
    }

    /**
     * Gets the Load Format Version of this LSAP, as is required by the
     * ARINC 665 specification.
     *
     * @return The load format version.
     */
    public short getLoadFormatVersion() {
        return loadFormatVersion;
    }

    /**
     * Causes the LSAP To A) perform some checks that the user has added
     * the required information, and B) construct the header file in the
     * correct format according to the specified size data.  It then also saves
     * the pertinent parts of the created header file to its internal
     * {@link LSAPSummary}.  The operation first cleans up any previously
     * existing header file, and deletes that file.  It will only create a new
     * one if it has received all information, and if there were no significant
     * problems with the attempt.
     *
     * @return If the operation appeared to be successful. The most reliable
     * way to determine whether the operation was successful is to ALSO call
     * the {@link #getErrors()} method after this one, and the examine
     * the fatalErrors and errors collators.
     */
    public boolean createHeader() {
        byte[] HWIDs = null;
        byte[] DataFiles = null;
        byte[] SupportFiles = null;
        long cachedUddFileLength = 0;
        FileOutputStream fileOut = null;
        BufferedOutputStream output = null;
        byte[] temp = null;

        long TWHIDLPTR = 0;
        long DFLPTR = 0;
        long SFLPTR = 0;
        long UDDPTR = 0;

        // The UDD length is read once here and used for all size and pointer arithmetic below.
        if (cachedUddFile != null) {
            cachedUddFileLength = cachedUddFile.length();
        }

        // Perform some prerequisite checks
        if (!checkCreatePrerequisites()) {
            return false;
        }

        // Create the lists of data
        try {
            // These builders also fill the summary's counts and lists as they run. An
            // IllegalArgumentException from any of them stops header creation before any file is
            // touched.
            HWIDs = createHWIDList();
            DataFiles = createDataFileList();
            SupportFiles = createSupportFileList();
        } catch (IllegalArgumentException iae) {
            theErrors.addError("Illegal Argument Exception: "
                    + iae.getMessage());
            return false;
        }

        // Lengths below are in bytes. The part number is padded to an even length to keep the
        // words aligned.
        int loadPNLength = partNumber.length();
        // Make sure there is a header PN specified we are going build in
        if (loadPNLength <= 0) {
            theErrors.addError("You must specify a Load Part Number.");
            return false;
        }

        // Calculate final part number length due to padding
        if ((loadPNLength % 2) != 0) {
            // For example, a 13-character part number takes 14 bytes in the header.
            loadPNLength++;
        }

        // Calculate the size of the final Header File (including UDD)

        long finalHeaderSize = 36; // bytes (starting value)

        // The 36 bytes are the 28-byte fixed part (14 words), the 2-byte part number length field
        // and 6 bytes of trailing header CRC and load CRC. For example, with a padded part number
        // of 14, lists of 10, 60 and 2 bytes and no UDD, the total is 122 bytes, or 61 words.
        finalHeaderSize = finalHeaderSize + loadPNLength + HWIDs.length
                + DataFiles.length + SupportFiles.length + cachedUddFileLength;

        // 8589934590 is 2 × 4294967295. This is the largest byte count whose word count still fits
        // the unsigned 32-bit length field.
        if (finalHeaderSize > 8589934590L) {
            this.theErrors.addError("The computed header file size " +
                    "exceeds the 32-bit field size.");
            return false;
        }

        // The header length is stored in 16-bit words
        theSummary.setHeaderLength(finalHeaderSize / 2);

        // This is a warning only. The header is still built.
        if (finalHeaderSize > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
            StringBuilder sb = new StringBuilder();
            sb.append("The length of the header file for ");
            sb.append(partNumber);
            sb.append(" exceeds the upper limit for error detection ");
            sb.append("by the 16-bit CRC (4093 bytes).  ");
            sb.append("Consider using another method of integrity checking.");
            theErrors.addWarning(sb.toString());
        }
        // Calculate the pointers (in 16-bit words from the start of the
        // header) to indicate where each part of the header should begin.
        // The fixed part of the header is 14 words long, so the Load Part
        // Number length field starts at word 14.
        long IPNPTR = LOAD_PART_NUMBER_LENGTH_OFFSET;

        // All pointers are word offsets from the start of the header. Continuing the example: 14 +
        // 1 + 7 gives 22 for the hardware ID list, then 22 + 5 gives 27 for the data file list, 27
        // + 30 gives 57 for the support file list and 57 + 1 gives 58 for the UDD.
        TWHIDLPTR = IPNPTR + 1 + loadPNLength / 2;
        DFLPTR = TWHIDLPTR + HWIDs.length / 2;
        SFLPTR = DFLPTR + DataFiles.length / 2;
        // UDDPTR is computed before SFLPTR may be zeroed, so it still skips over a support file
        // count field written with no files.
        UDDPTR = SFLPTR + SupportFiles.length / 2;

        // The support file pointer depends only on the file count. It is 0 with no files, even if
        // setSupportFilesNumberPresent made the count field appear.
        if (supportFiles.size() <= 0) {
            SFLPTR = 0;
        }

        if (cachedUddFileLength <= 0) {
            UDDPTR = 0;
        }

        try {

            try {
                // Any earlier header file is removed first, so nothing from a previous run
                // survives. The new file is also deleted when the JVM exits.
                hdrFile = new File(workingDirectory, headerFileName);
                if (hdrFile.exists()) {
                    hdrFile.delete();
                }
                hdrFile.createNewFile();
                hdrFile.deleteOnExit();
            } catch (IOException e1) {
                this.theErrors.addError("Could not create temporary file: " +
                        hdrFile.getName());
                return false;
            }

            // Create a single stream to write all the data to,
            // with BufferedOutputStream wrapped around it
            fileOut = new FileOutputStream(hdrFile);
            output = new BufferedOutputStream(fileOut);

            // Write the header length
            temp = TypeConverter.toByteArray(TypeConverter
                    .toUnsignedInt(finalHeaderSize / 2));
            // The length already counts the CRC words, which are appended only after this content
            // is written.
            output.write(temp);

            // Write the load format version
            temp = TypeConverter.toByteArray(loadFormatVersion);
            // The version is written as 2 big-endian-ordered bytes of the short, as produced by
            // TypeConverter.
            output.write(temp);

            // Write spare data
            byte[] spareBytes = new byte[2];
            // Both spare bytes are 0, so the summary's spare field is 0 × 256 + 0 = 0.
            spareBytes[0] = 0;
            spareBytes[1] = 0;
            for (int num = 0; num < spareBytes.length; num++) {
                output.write(spareBytes[num]);
            }

            // Set the spare field in the summary
            ((Arinc8003LsapSummary) theSummary).setSpareField(spareBytes[0] * 256 + spareBytes[1]);


            // Write Load Part Number Pointer
            output.write(TypeConverter.toByteArray(TypeConverter
                    .toUnsignedInt(IPNPTR)));

            // Set Load PN pointer in the summary
            ((Arinc8003LsapSummary) theSummary).setLoadPartNumPointer(IPNPTR);

            // Write Target HW IDs Pointer
            output.write(TypeConverter.toByteArray(TypeConverter
                    .toUnsignedInt(TWHIDLPTR)));

            // Set THWID pointer in the summary
            ((Arinc8003LsapSummary) theSummary).
                    setTargetHWIDPointer(TWHIDLPTR);

            // Write Data File List Pointer
            output.write(TypeConverter.toByteArray(TypeConverter
                    .toUnsignedInt(DFLPTR)));

            // Set DFL pointer in the summary
            ((Arinc8003LsapSummary) theSummary).
                    setDataFileListPointer(DFLPTR);

            // Write Support File List Pointer. This pointer is required even if no support files are present.
            output.write(TypeConverter.toByteArray
                    (TypeConverter.toUnsignedInt(SFLPTR)));

            // Set SFL pointer in the summary
            ((Arinc8003LsapSummary) theSummary).
                    setSupportFileListPointer(SFLPTR);

            // Write User Defined Data Pointer. This pointer is required even if no UDD is present.
            output.write(TypeConverter.toByteArray
                    (TypeConverter.toUnsignedInt(UDDPTR)));

            // Set UDD pointer in the summary
            ((Arinc8003LsapSummary) theSummary).setUDDPointer(UDDPTR);

            // Write the Load Part Number Length
            temp = TypeConverter.toByteArray(TypeConverter
                    .toUnsignedShort(partNumber.length()));
            // The length field holds the unpadded character count. The pad byte below is not
            // counted in it.
            output.write(temp);

            // Set header PN length in the summary
            ((Arinc8003LsapSummary) theSummary).setPartNumLength
                    (partNumber.length());

            // Write the Part Number
            for (int pos = 0; pos < partNumber.length(); pos++) {
                // Each char is narrowed to its low 8 bits, so the part number is expected to be
                // single-byte characters.
                output.write((byte) partNumber.charAt(pos));
            }
            // Pad the Part Number if needed (odd # of bytes)
            if ((partNumber.length() % 2) != 0) {
                // This pad keeps the written layout equal to loadPNLength, which the pointers were
                // computed from.
                output.write(0);
            }

            // Write the Hardware List
            output.write(HWIDs);

            // Write the Data File List
            output.write(DataFiles);

            // Add the support file list ALWAYS, even if there are no files
            output.write(SupportFiles);

            // Write the UDD, if there is some
            if (cachedUddFile != null) {
                FileInputStream uddIn = null;
                BufferedInputStream buffUddIn = null;

                try {
                    uddIn = new FileInputStream(cachedUddFile);
                    buffUddIn = new BufferedInputStream(uddIn);

                    int read = -1;
                    byte[] uddBuffer = new byte[16384];

                    // The loop copies until read returns -1 or 0. The byte count written should
                    // equal cachedUddFileLength, which was taken at the start.
                    while ((read = buffUddIn.read(uddBuffer)) > 0) {
                        output.write(uddBuffer, 0, read);
                    }
                } catch (FileNotFoundException fnfe) {
                    theErrors.addError("Could not find User-Defined Data.");
                    // Rethrowing as IOException sends control to the outer handler, which records
                    // a second error naming the header file and returns false.
                    throw new IOException("Error copying User Defined Data" +
                            " into Header File");
                } catch (IOException ioe) {
                    theErrors.addError("IO Exception " + ioe.getMessage() +
                            " Could not read User-Defined Data.");
                    throw new IOException("Error copying User Defined Data" +
                            " into Header File");
                } finally {
                    IOUtil.closeQuietly(buffUddIn);
                    IOUtil.closeQuietly(uddIn);
                }
            }

            // Flush the stream so we can read in the data we just wrote
            output.flush();
            // Both streams are closed before the CRC is read back, so every written byte is on
            // disk when the CRC runs.
            IOUtil.closeQuietly(output);
            IOUtil.closeQuietly(fileOut);
            try {
                // The header CRC covers every byte written so far, that is, the whole header
                // except the two CRC fields.
                headerCRC = CrcVerifier.calculateCrc16File(hdrFile, 0, 0);
            } catch (IOException e) {
                theErrors.addError
                        ("IO Exception while calculating header file CRC: " +
                                e.getMessage());
                return false;
            }
            // Append mode adds the CRC after the existing content rather than overwriting the
            // file.
            fileOut = new FileOutputStream(hdrFile, true);
            output = new BufferedOutputStream(fileOut);
            temp = TypeConverter.toByteArray(headerCRC);
            output.write(temp);

            // Set the header CRC data in the summary
            theSummary.setHeaderCRC(headerCRC);

            // Flush everything
            output.flush();
            IOUtil.closeQuietly(output);
            IOUtil.closeQuietly(fileOut);
            // Calculate the load CRC

            List<File> dataSupportFiles = new ArrayList<File>();

            // addDataFile accepts any LSAPFile, but this cast requires every data file to be an
            // Arinc8003LsapFile by the time the header is built.
            for (Object dataFile : dataFiles) {
                File dataFileHandler = ((Arinc8003LsapFile) dataFile)
                        .getDataFile();
                dataSupportFiles.add(dataFileHandler);
            }

            for (Object supportFile : supportFiles) {
                File supportFileHandler = ((Arinc8003LsapFile) supportFile)
                        .getDataFile();
                dataSupportFiles.add(supportFileHandler);
            }

            try {
                // The load CRC covers the header including its header CRC, then the data files and
                // then the support files, in list order. Reordering either list changes the
                // result.
                loadCRC = CrcVerifier.calculateLoadCrcArinc665(hdrFile,
                        dataSupportFiles, 0);
            } catch (IOException e) {
                theErrors.addError("IO Exception while calculating the load CRC: "
                        + e.getMessage());
                return false;
            }

            // The load CRC is the last field. These streams are flushed here and closed in the
            // finally block.
            fileOut = new FileOutputStream(hdrFile, true);
            output = new BufferedOutputStream(fileOut);
            temp = TypeConverter.toByteArray(loadCRC);
            output.write(temp);
            output.flush();

            // Set the load CRC data in the summary
            theSummary.setLoadCRC(loadCRC);
            // The summary is marked successful only when every step, including both CRCs,
            // completed.
            theSummary.setHeaderActionSuccessful(true);
        } catch (FileNotFoundException exp) {
            theErrors.addError("Could not find file " + hdrFile.getName() +
                    ".");
            return false;
        } catch (IOException exp) {
            theErrors.addError("IO Exception " + exp.getMessage() +
                    " On File: " + hdrFile.getName() + ".");
            return false;
        } catch (IllegalArgumentException exp) {
            theErrors.addError("Illegal Argument Exception "
                    + exp.getMessage() + " On File: " + hdrFile.getName() +
                    ".");
            return false;
        } finally {
            // Closing here also covers the streams of early returns and exceptions.
            IOUtil.closeQuietly(fileOut);
            IOUtil.closeQuietly(output);
        }
        return true;
    }// end createHeader

    /**
     * This private method attempts to check that the user has set everything
     * necessary in order to construct a valid header file.  If it finds
     * something wrong, it records the error, and returns false.  It will
     * not stop once it finds the first error however -- it will return ALL
     * detectable errors.
     *
     * @return Returns true if all prerequisites appear to be met, or false
     * if not.
     */
    private boolean checkCreatePrerequisites() {
        // Both checks always run, so all missing items are reported in one call.
        boolean myResult = true;
        /*
         * In the Arinc8003Lsap implementation, both Support Files and
         * User-Defined Data are considered optional.  Only Data Files and
         * Target Hardware ID's are required.
         */
        /* See if the user has added any Data Files yet */
        if (dataFiles.size() <= 0) {
            theErrors.addError
                    ("There must be at least one Data File to construct");
            myResult = false;
        }

        /* See if the user has added any Target Hardware IDs yet */
        if (targetHardwareIDs.size() <= 0) {
            theErrors.addError("You must add at least one Target Hardware ID");
            myResult = false;
        }
        return myResult;
    }// end checkCreatePrerequisites

    /**
     * This method calculates the size in bytes of the Target Hardware ID
     * List, including its 2-byte count field.
     *
     * @return The size of the list in the header.
     */
    private int calculateHWIDSize() {
        // Iterate through the list of HardwareIDs, and count their sizes
        /*
         * Adding 2 to give room for the count field that is 2 bytes long by
         * convention
         */
        int HWIDSize = 2;

        // Before each entry the running size is even (2 plus whole even entries). Its parity after
        // adding the ID therefore equals the ID's own parity, which matches the per-ID padding in
        // createHWIDList.
        for (int count = 0; count < targetHardwareIDs.size(); count++) {
            /*
             * Add 2 to give room for the field that lists the length of each
             * hardware ID
             */
            HWIDSize = HWIDSize + 2;
            // For example, IDs of 3 and 4 characters give 2 + (2 + 3 + 1) + (2 + 4) = 14 bytes.
            String current = (String) targetHardwareIDs.get(count);
            HWIDSize += current.length();
            /* "If L2 is odd, a single byte of zeroes HWIDxn follows the L2th byte." */
            if ((HWIDSize % 2) != 0) {
                // There's a byte of &00, so add 1 to the size
                HWIDSize++;
            }
        }
        return HWIDSize;
    }// end calculateHWIDSize

    /**
     * This creates the Target Hardware ID List as a byte array, and
     * returns it.
     *
     * @return Returns the byte array representing the HWID List
     */
    private byte[] createHWIDList()
            throws IllegalArgumentException {
        /*
         * Allocate the appropriately sized byte[] for the hardware list,
         * including the 2 count bytes
         */
        int theSize = calculateHWIDSize();
        // The array size must match the bytes written below, or an index goes out of bounds.
        byte[] toReturn = new byte[theSize];
        int mainPos = 0;

        // Fill in the 2-byte count field first
        byte[] temp = TypeConverter.toByteArray(TypeConverter
                .toUnsignedShort(targetHardwareIDs.size()));
        for (int bytePos = 0; bytePos < temp.length; bytePos++) {
            toReturn[mainPos] = temp[bytePos];
            mainPos++;
        }

        // Initialize/update the THWID list summary's size field
        ((Arinc8003LsapSummary) theSummary).
                setNumOfThwids(targetHardwareIDs.size());

        // Go through each hardware ID and write it out
        for (int hwIDNum = 0; hwIDNum < targetHardwareIDs.size(); hwIDNum++) {
            // addTargetHardwareID only stores Strings.
            if (targetHardwareIDs.get(hwIDNum).getClass() != String.class) {
                theErrors.addError
                        ("Non String found in Target Hardware ID List.");
                return null;
            }
            String ID = (String) targetHardwareIDs.get(hwIDNum);
            int length = ID.length();
            byte[] toWrite =
                    TypeConverter.toByteArray(TypeConverter
                            .toUnsignedShort(length));

            // Add the length of the hardware ID string to the size field
            for (int sizeLoc = 0; sizeLoc < toWrite.length; sizeLoc++) {
                toReturn[mainPos] = toWrite[sizeLoc];
                mainPos++;
            }

            // Add the hardware ID string itself
            for (int charLoc = 0; charLoc < length; charLoc++) {
                // Like the part number, each character is narrowed to its low 8 bits.
                toReturn[mainPos] = (byte) ID.charAt(charLoc);
                mainPos++;
            }

            // Add a single byte of zeroes if the length was odd
            if ((length % 2) != 0) {
                toReturn[mainPos] = 0;
                mainPos++;
            }
            // Initialize/update the THWID List summary's list
            TargetHardwareID thwid = new TargetHardwareID(ID);
            // The summary is appended to on every call, one entry per ID.
            thwid.setExpectedTargetHwIdLength(ID.length());
            ((Arinc8003LsapSummary) theSummary).addTwid(thwid);
            ((Arinc8003LsapSummary) theSummary).addTargetHardwareID(ID);
        }// End for each target hardware ID
        return toReturn;
    }// end createHWIDList

    /**
     * This method builds the Data File List section of the header,
     * including its 2-byte count field.
     *
     * @return Returns the bytes of the Data File List section of the
     * header.
     */
    private byte[] createDataFileList() throws IllegalArgumentException {
        // The capacity must equal the sum of record lengths. A longer record makes put throw
        // BufferOverflowException, and a shorter one leaves zero bytes at the end.
        ByteBuffer returnArray =
                ByteBuffer.allocate(calculateDataFileListSize());

        // Create the 2 count bytes at the beginning
        byte[] numDataFiles =
                TypeConverter.toByteArray(TypeConverter
                        .toUnsignedShort(dataFiles.size()));
        returnArray.put(numDataFiles);

        // Update the size of this value in the summary
        ((Arinc8003LsapSummary) theSummary).setNumOfDataFiles(dataFiles.size
                ());

        for (int pos = 0; pos < dataFiles.size(); pos++) {
            Arinc8003LsapFile myFile = (Arinc8003LsapFile) dataFiles.get(pos);
            byte[] thisFile = myFile.getDataFileRecord(theErrors);
            Arinc8003LsapFileSummary sum = myFile.getFileSummary();

            // The first two bytes of each record are the next file pointer. The last record's
            // pointer is zeroed to end the chain, in the bytes and in the summary.
            if (pos == (dataFiles.size() - 1)) {
                // Set the Next File Pointer to 0 on the last data file.
                thisFile[0] = 0;
                thisFile[1] = 0;
                sum.setNextFilePointer(0);
            }
            returnArray.put(thisFile);
            ((Arinc8003LsapSummary) theSummary).addDataFileSummary(sum);
        }
        return returnArray.array();
    }// end createDataFileList

    /**
     * This method determines the size of the Data File List
     * (including the 2-byte count field).
     *
     * @return Returns the size of the Data File List section of the
     * header.
     */
    private int calculateDataFileListSize() {
        // Iterate through the list of Files and count their sizes
        /* Adding 2 to give room for the count field */
        int returnSize = 0;

        // The count field is always present for data files, even though createHeader requires at
        // least one.
        returnSize += 2;

        for (int pos = 0; pos < dataFiles.size(); pos++) {
            Arinc8003LsapFile myFile = (Arinc8003LsapFile) dataFiles.get(pos);
            returnSize += myFile.getDataFileRecordLengthInBytes();
        }
        return returnSize;
    }// end calculateDataFileListSize

    /**
     * This method builds the Support File List section of the header.
     *
     * @return Returns the bytes of the Support File List section of the
     * header.
     */
    private byte[] createSupportFileList() throws IllegalArgumentException {
        // This size and the bytes written below follow the same rule for the count field, so the
        // buffer is filled exactly.
        ByteBuffer returnArray =
                ByteBuffer.allocate(calculateSupportFileListSize());
        Arinc8003LsapFile myFile;

        // Record the number of support files in the summary
        ((Arinc8003LsapSummary) theSummary).setNumOfSupportFiles(supportFiles
                .size());
        // The 2-byte support file count field is only present if there are
        // support files or it was explicitly requested.
        if (this.isSupportFilesNumberPresent() || supportFiles.size() > 0) {
            // Create the 2 count bytes at the beginning
            byte[] numSupportFiles =
                    TypeConverter.toByteArray(TypeConverter
                            .toUnsignedShort(supportFiles.size()));
            returnArray.put(numSupportFiles);

            for (int pos = 0; pos < supportFiles.size(); pos++) {
                myFile = (Arinc8003LsapFile) supportFiles.get(pos);
                byte[] thisFile = myFile.getSupportFileRecord(theErrors);
                Arinc8003LsapFileSummary sum = myFile.getFileSummary();

                // The last support file ends the chain with a zero next file pointer.
                if (pos == (supportFiles.size() - 1)) {
                    // Set the Next File Pointer to 0 on the last support file.
                    thisFile[0] = 0;
                    thisFile[1] = 0;
                    sum.setNextFilePointer(0);
                }
                returnArray.put(thisFile);

                // Add this file's summary to the LSAP summary
                ((Arinc8003LsapSummary) theSummary).addSupportFileSummary
                        (sum);
            }
        }
        return returnArray.array();
    }// end createSupportFileList

    /**
     * This method determines the size of the Support File List
     * (including the 2-byte count field, when present).
     *
     * @return Returns the size of the Support File List section of the
     * header.
     */
    private int calculateSupportFileListSize() {
        // Iterate through the list of Files and count their sizes
        int returnSize = 0;
        // The 2-byte support file count field is only present if there are
        // support files or it was explicitly requested.
        if (!(supportFiles.size() == 0) || this
                .isSupportFilesNumberPresent()) {
            // With no support files and the flag off, the section is 0 bytes long.
            returnSize += 2;
        }

        for (int pos = 0; pos < supportFiles.size(); pos++) {
            Arinc8003LsapFile myFile =
                    (Arinc8003LsapFile) supportFiles.get(pos);
            returnSize += myFile.getSupportFileRecordLengthInBytes();
        }
        return returnSize;
    }// end calculateSupportFileListSize

    /**
     * This method brings data and support files together in one list.
     *
     * @return Returns the combined list of data and support files.
     */
    private List getFullFileList() {
        // This is a fresh list, so callers can add to it without changing dataFiles or
        // supportFiles.
        List files = new ArrayList();
        files.addAll(dataFiles);
        files.addAll(supportFiles);
        return files;
    }// end getFullFileList

    /**
     * Sets whether the support file count field is written to the header
     * even when no support files are present.
     *
     * @param present true to always write the count field
     */
    public void setSupportFilesNumberPresent(boolean present) {
        this.supportFilesNumberPresent = present;
    }// end setSupportFilesNumberPresent

    /**
     * Tells whether the support file count field is written to the header
     * even when no support files are present.
     *
     * @return true if the count field is always written
     */
    public boolean isSupportFilesNumberPresent() {
        return supportFilesNumberPresent;
    }// end isSupportFilesNumberPresent

    /**
     * Override of the getDefaultHeaderFileName method in the <code>LSAP</code>
     * class. Returns a default name for the header file based on LSAP part
     * number.
     *
     * It keeps the first 5 characters of the part number, appends the rest
     * with all dashes removed, and adds the ".LUH" extension.
     *
     * @return <code>String</code> representing the default header file name.
     */
    protected String getDefaultHeaderFileName() {
        if ((partNumber != null) && (partNumber.length() >= 6)) {

            // For example, "ABC12-345-678" becomes "ABC12" + "345678" + ".LUH", giving
            // "ABC12345678.LUH". Dashes inside the first five characters are kept.
            String mmmcc = partNumber.substring(0, 5);
            String sChars = partNumber.substring(5);
            sChars = sChars.replace("-", "");
            String suffix = ".LUH";

            return (mmmcc + sChars + suffix);

        } else {
            // Part numbers shorter than six characters, or null, all share this fallback name.
            return "Header.LUH";
        }
    }
}
