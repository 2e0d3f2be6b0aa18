/*
 * Checks an ARINC 665 load header with format version 0x8004 against the data and support files
 * the caller supplied, adding each problem to the inherited error list and the decoded fields to
 * an Arinc8004LsapSummary. verify reads the header in one pass: it checks the fixed fields, then
 * follows each section pointer while counting 16-bit words in headerBlockPointer, so each pointer
 * is compared with the position the sections before it imply. Supplied files that match header
 * entries move from fileList into local data and support lists, which then feed the load check
 * value and the load CRC. getUdd rereads the cached header and throws IllegalStateException unless
 * a summary is available. getFileNameList walks the file lists again on its own and can be called
 * without verify.
 */
package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *
 * <p>The Arinc8004LsapHeaderVerifier class is an extension of the
 *  LSAPHeaderVerifier class.  It takes an ARINC 0x8004 header
 *  and a list of data and support files and verifies the header
 *  integrity.  Proper usage of this class includes:</p>
 *  <ol>
 *  <li> Construction with access to the header and any data and support files associated with the header file.
 *  <li> Call of the verify() method to perform error checking on the header file.
 *  <li> Access to the verification summary object if all steps above were
 *    performed successfully.
 *  </ol>
 *
 */
public class Arinc8004LsapHeaderVerifier extends LSAPHeaderVerifier {

    /**
     * The length in bytes of a fixed length load part number.
     */
    protected static final int LOAD_PART_NUMBER_LENGTH = 15;

    /**
     * The offset to the two bytes indicating load part number length.
     */
    protected static final int LOAD_PART_NUMBER_LENGTH_OFFSET = 40;

    /**
     * The offset in bytes to the part flags field.
     */
    protected static final int PART_FLAGS_OFFSET = 6;

    /**
     * The offset in bytes to the first byte of the Load Part Number.
     */
    protected static final int LOAD_PART_NUMBER_OFFSET = 42;
    
    /**
     * The offset in bytes to the Load Part Number Pointer.
     */
    protected static final int LOAD_PART_NUMBER_POINTER_OFFSET = 8;
    
    /**
     * The offset in bytes to the Target Hardware Identifier List Pointer.
     */
    protected static final int TARGET_HWID_POINTER_OFFSET = 12;

    /**
     * The offset of the Load Type Description Length Pointer.
     */
    protected static final int LOAD_TYPE_POINTER_OFFSET = 28;
    
    /**
     * The offset in bytes to the User Defined Data Pointer.
     */
    protected static final int UDD_POINTER_OFFSET = 24;
    
    /**
     * The offset in bytes of the Data File List Pointer.
     */
    protected static final int DATA_FILE_LIST_POINTER_OFFSET = 16;
    
    /**
     * The offset in bytes to the Target Hardware ID with Positions Pointer.
     */
    protected static final int THWID_WITH_POSITIONS_POINTER_OFFSET = 32;
    
    /**
     * The offset in bytes to the Support File List Pointer.
     */
    protected static final int SUPPORT_FILE_LIST_POINTER_OFFSET = 20;
    
    /**
     * The offset in bytes to the Load Check Value Pointer.
     */
    protected static final int LOAD_CHECK_VALUE_POINTER_OFFSET = 36;

    /**
     * A holder for Target Hardware IDs with Positions.
     */
    private ArrayList THWIDsWithPositions = new ArrayList();
    
    /**
     * The check value computed over the header and the load's files.
     */
    private CheckValue loadCheckValue = new CheckValue();

    /**
     * Create an instance of Arinc8004LsapHeaderVerifier.
     * @param headerStream The ARINC 8004 Load Header.
     * @throws LSPBException A LSPBException occurs if there are
     *   problems accessing the supplied input stream.
     */
    public Arinc8004LsapHeaderVerifier(InputStream headerStream) throws LSPBException {
        // Delegates entirely to the superclass constructor; this class adds no construction logic
        // of its own.
        super(headerStream);
    }

    /**
     * Create an instance of Arinc8004LsapHeaderVerifier.
     * @param headerFile  An InputStream containing the header to be verified.
     * @param workingDirectory The directory to save a binary
     *   of the Load Check Value (to allow it to reuse current methods).
     * @throws LSPBException A LSPBException occurs if any problems occur.
     */
    public Arinc8004LsapHeaderVerifier ( InputStream headerFile, File workingDirectory)
        throws LSPBException {
        // Passed on unchanged. verify and getUdd later create temporary files in the inherited
        // workingDirectory.
        super ( headerFile, workingDirectory );
    }

    /**
     * Create an instance of Arinc8004LsapHeaderVerifier.
     * @param headerStream the ARINC 8004 header 
     * @param sourceFileName The header file string name.
     * @throws LSPBException A LSPBException occurs if there are
     *   problems accessing the supplied input stream.
     */
    public Arinc8004LsapHeaderVerifier(InputStream headerStream,
                                       String sourceFileName)
            throws LSPBException {
        super(headerStream, sourceFileName);
    }

    /**
     * Create an instance of Arinc8004LsapHeaderVerifier.
     * @param headerFile  An InputStream containing the header to be verified.
     * @param workingDirectory The directory to save a binary
     *   of the Load Check Value (to allow it to reuse current methods).
     * @param sourceFileName The header file string name.
     * @throws LSPBException A LSPBException occurs if any problems occur.
     */
    public Arinc8004LsapHeaderVerifier ( InputStream headerFile, File workingDirectory, String sourceFileName)
        throws LSPBException {
        super ( headerFile, workingDirectory, sourceFileName );
    }

    /**
     * Create an instance of Arinc8004LsapHeaderVerifier.
     * @param headerFile  A File representing the header to be verified.
     * @throws LSPBException A LSPBException occurs if any problems occur.
     */
    public Arinc8004LsapHeaderVerifier ( File headerFile)
        throws LSPBException {
        super ( headerFile );
    }
    
    /**
     * <p>Method to perform verification of an ARINC 0x8004 header.</p>
     * @param returnOnErrors If true,  the verifier only indicates failed
     * verification but does not find additional errors.
     * @return boolean indicating if the header file is valid or not.
     */
    @Override
    public boolean verify(boolean returnOnErrors) {
        // verifyFailed gathers failures when returnOnErrors is false. When it is true, most checks
        // return false at once instead, and the summary's success flag at the end is then never
        // set.
        boolean verifyFailed = false;
        byte theByte = 0;
        RandomAccessFile raf = null;
        long pointerVal = 0;
        // Counts 16-bit words from the start of the header. It starts at 21 because the fixed part
        // ends with the load part number length word at byte 40, which is word 20, so the part
        // number text begins at word 21 (byte 42).
        long headerBlockPointer = 21;
        try {
            //  File names read from the header.
            ArrayList<String> readFileNames = new ArrayList<String>();
            // Files matched to data entries move here from fileList in header order, and support
            // files go to the next list. The load check value and load CRC are later computed over
            // them in that order, data files first.
            ArrayList<Arinc8004LsapFile> dataFileArrayList = new ArrayList<Arinc8004LsapFile>();
            ArrayList<Arinc8004LsapFile> supportFileArrayList = new ArrayList<Arinc8004LsapFile>();
            // All header reads in verify go through this random-access handle on the inherited
            // cachedHeaderFile. It is closed in the finally block on every exit path, including
            // early returns.
            raf = new RandomAccessFile(cachedHeaderFile, "r");

            String fileName = null;
            boolean fileListPass = true;
            //  Check the user supplied file list for duplicate names.
            //  The map value records whether the duplicate error was already reported.
            HashMap<String, Boolean> fileMap = new HashMap<String, Boolean>();
            // Second and later entries with an already seen name are queued here and removed after
            // the scan, so the first entry with each name stays in fileList for matching.
            ArrayList<Arinc8004LsapFile> toBeDeleted = new ArrayList<Arinc8004LsapFile>();
            boolean encountered = false;
            // Worked example: for names A, B, A, A the map becomes A=false and B=false. The third
            // entry reports the duplicate and sets A=true, and the fourth only queues removal. The
            // result is one error and two queued entries.
            for (int count = 0; count < fileList.size(); count++) {
                // The class must be exactly Arinc8004LsapFile, so a subclass also fails this test.
                // The method then returns at once, before any summary is built.
                if (fileList.get(count).getClass() != Arinc8004LsapFile.class) {
                    theErrors.addError("Non-LSP file object in LSP file list.");
                    return false;
                }
                Arinc8004LsapFile currentFile = (Arinc8004LsapFile) fileList.get(count);
                fileName = currentFile.getName();
                if (fileMap.containsKey(fileName)) {
                    encountered = fileMap.get(fileName);
                    if (!encountered) {
                        theErrors.addError("Duplicate entries for \"" + fileName +
                                "\" found in the user supplied file list.");
                        fileMap.put(fileName, Boolean.TRUE);
                    }
                    fileListPass = false;
                    toBeDeleted.add(currentFile);
                } else {
                    //  Name encountered, not yet a dupe, put in map.
                    fileMap.put(fileName, Boolean.FALSE);
                }
            }

            fileMap = null;
            //  Remove the duplicate entries from the file list.
            for (int kount=0; kount < toBeDeleted.size(); kount++) {
                // Removal happens after the loop so the indices used while scanning stay valid.
                fileList.remove ( toBeDeleted.get(kount));
            }
            if (!fileListPass) {
                if (returnOnErrors) {
                    return false;
                }
                verifyFailed = true;
            }

            //  Check the header file name extension.
            if (sourceHeaderFileName != null) {
                // Only checked when a source name was supplied. A header given without one skips
                // straight to the size checks.
                VerificationResult headerFileExtension =
                        FileNameVerifier.verifyArinc665HeaderFileExtension(sourceHeaderFileName);
                theErrors.addVerificationResult(headerFileExtension);
                if (!headerFileExtension.isSuccess()) {
                    if (returnOnErrors) {
                        return false;
                    }
                    verifyFailed = true;
                }
            }

            //  Check header file length for correctness
            long fileLength = 0;
            try {
                // Failure to get the length is treated as fatal regardless of returnOnErrors.
                fileLength = raf.length();
            } catch (Exception e) {
                theErrors.addError("Could not read header file.");
                return false;
            }
            // The first 32-bit field holds the header length in 16-bit words, so a 200-byte header
            // must store 100. The unsigned conversion keeps stored values above 0x7FFFFFFF
            // positive.
            long fileLen = TypeConverter.unsignedIntToLong(raf.readInt());
            boolean headerFileCheckPass = true;
            if (fileLen * 2 != fileLength) {
                theErrors.addError("Header file size is incorrect.");
                headerFileCheckPass = false;
            }
            // An odd byte count always fails the word check above as well, because fileLen * 2 is
            // even. It is still reported separately, so both messages appear.
            if (fileLength % 2 != 0) {
                theErrors.addError("Header file size is not an integer multiple of 16 bits.");
                headerFileCheckPass = false;
            }
            if (!headerFileCheckPass) {
                if (returnOnErrors) {
                    return false;
                }
                verifyFailed = true;
            }
            //  Check Load File Format Version value
            short fVersion = raf.readShort();
            // The version word follows the length at byte 4. The cast keeps the comparison in
            // signed 16-bit form, because 0x8004 read by readShort is negative.
            if (fVersion != (short) 0x8004) {
                theErrors.addError("Load File Format Version does not indicate an ARINC 0x8004 load file format");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            //   Check header CRC (16-bit CRC).
            short headerCRCValue = CrcVerifier.calculateCrc16File(cachedHeaderFile, (int) cachedHeaderFile.length() - 6, 6);
            //   Compare with expected value in header before the end of the file
            raf.seek(fileLength - 6);
            // The stored header CRC is the 16-bit word six bytes before the end of the file, just
            // ahead of the 32-bit load CRC that is read later from the last four bytes.
            short result = raf.readShort();
            if (result != headerCRCValue) {
                theErrors.addError("Header File CRC: " + TypeConverter.toPaddedHexString(result, 4) + " does not match computed value: " + TypeConverter.toPaddedHexString(headerCRCValue, 4));
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }

            //   Check Part Flags
            raf.seek(PART_FLAGS_OFFSET);
            // Part flags are a 16-bit word at byte 6, and only 0 or 1 is accepted.
            short partFlags = raf.readShort();
            if (partFlags != (short) 0 && partFlags != (short) 1) {
                theErrors.addError("Part Flags contain an invalid value.");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }

            //  Now, check the load part number
            List<Object> resultList = checkPartNumber(raf);
            // checkPartNumber returns a positional list: part number text, pass flag, padded
            // length and stored length. These casts depend on that order.
            String partNumber = (String) resultList.get(0);
            boolean checkPartNumberPass = (Boolean) resultList.get(1);
            int resultValue = (Integer) resultList.get(2);
            // For the required 15 characters this is 16: the odd length plus its pad byte.
            int loadPartNumberLengthValue = resultValue;
            resultValue = (Integer) resultList.get(3);
            int origPartNumLength = resultValue;
            if (!checkPartNumberPass) {
                if (returnOnErrors) {
                    return false;
                }
                verifyFailed = true;
            }
            // Example: 16 padded bytes add 8 words, moving headerBlockPointer from 21 to 29. That
            // is the word where the load type description length must start if it is present.
            headerBlockPointer += loadPartNumberLengthValue / 2;
            //   Record header information in the summary.
            theSummary = new Arinc8004LsapSummary ( partNumber );
            // The summary is created only here, so early returns above leave theSummary as it was
            // before verify. It keeps the computed header CRC, not the stored one.
            theSummary.setHeaderCRC ( headerCRCValue );
            // The header length is kept in 16-bit words, half the byte length.
            theSummary.setHeaderLength ( fileLength/2);
            ((Arinc8004LsapSummary) theSummary).setPartFlags ( partFlags );
            theSummary.setPartNumLength ( origPartNumLength );
            //  Get the raw header name from the file name.
            if ( sourceHeaderFileName != null ) {
                String tempname = null;
                int sepIndex = sourceHeaderFileName.lastIndexOf ( "\\" );
            	if ( sepIndex < 0 ) {
                    sepIndex = sourceHeaderFileName.lastIndexOf ( "/" );
                    //  No separator found: the name is the whole supplied string.
                    if ( sepIndex < 0 ) {
                        tempname = sourceHeaderFileName;
                    } else {
                        tempname = sourceHeaderFileName.substring ( sepIndex + 1 );
                    }
                } else {
                    tempname = sourceHeaderFileName.substring ( sepIndex + 1 );
                }
                theSummary.setHeaderFileName ( tempname.toUpperCase() );
            } else {
                // Without a source name, the summary's header name is an empty string rather than
                // null.
                theSummary.setHeaderFileName ( "" );
            }

            //  Check Load Part Number Pointer
            raf.seek(LOAD_PART_NUMBER_POINTER_OFFSET);
            // Must be exactly 20, because word 20 is byte 40, where the load part number length
            // sits.
            pointerVal = TypeConverter.unsignedIntToLong(raf.readInt());
            if (pointerVal != 20) {
                theErrors.addError("Incorrect value for Load Part Number Pointer");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            ((Arinc8004LsapSummary) theSummary).setLoadPartNumberPointer(pointerVal);

            //    Check load type description length pointer and read the load description string.
            raf.seek(LOAD_TYPE_POINTER_OFFSET);
            long loadTypePointerValue = TypeConverter.unsignedIntToLong(raf.readInt());
            // Zero marks the optional load type section as absent. Otherwise it must equal
            // headerBlockPointer, the word straight after the padded part number.
            if (loadTypePointerValue != 0 &&
                loadTypePointerValue != headerBlockPointer) {
                theErrors.addError("Incorrect Load Type Description Length Pointer Value");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            
            ((Arinc8004LsapSummary) theSummary).setLoadTypeDescriptionLengthPointer(loadTypePointerValue);
            int realLoadDescriptionLengthValue = 0;
            int origLoadDescLength = 0;
            // When present, the description is located at byte 42 plus the padded part number
            // length, not from the stored pointer. A pointer that failed the check above under
            // returnOnErrors false therefore does not move where it is read.
            if (loadTypePointerValue != 0) {
                //    Move to right before load type description.
                raf.seek(LOAD_PART_NUMBER_OFFSET + loadPartNumberLengthValue);
                //    Read Real Load Type Description Length
                realLoadDescriptionLengthValue =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                
                // origLoadDescLength keeps the stored length for the summary. The working value
                // gains one when a pad byte follows.
                origLoadDescLength = realLoadDescriptionLengthValue;
                byte[] description = new byte[realLoadDescriptionLengthValue];
                raf.read(description);

                //    Take care of padding before moving to the load type ID
                if ((realLoadDescriptionLengthValue % 2) != 0) {
                    // An odd-length text field is followed by one pad byte that must be zero,
                    // which keeps the next field word aligned. The same rule is applied to every
                    // variable-length field read below.
                    theByte = raf.readByte();
                    if (theByte != 0) {
                        theErrors.addError("Load Type Description is Odd but Not Padded Correctly");
                        verifyFailed = true;
                        if (returnOnErrors) {
                            return false;
                        }
                    }
                    realLoadDescriptionLengthValue++;
                }

                //  Convert the description to string.
                String descriptionString = null;
                // If conversion fails, descriptionString stays null and is still passed to
                // verifyArincLoadDesc and stored in the summary.
                try {
                    descriptionString = convertByteArrayToString(description);
                } catch (IllegalArgumentException e) {
                    theErrors.addError("The Load Type Description contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }
                VerificationResult res =
                        PartNumberVerifier.verifyArincLoadDesc(descriptionString);
                theErrors.addVerificationResult(res);
                if (!res.isSuccess()) {
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }
                //    The description length added to the summary is the length in the header
                //    prior to adding a pad.
                ((Arinc8004LsapSummary) theSummary).setLoadTypeDescription(descriptionString);
                ((Arinc8004LsapSummary) theSummary).setLoadTypeDescLength(origLoadDescLength);
                // Adds the length word plus the padded description words. For example, a
                // 9-character description padded to 10 bytes adds 1 + 10/2 = 6.
                headerBlockPointer += 1 + realLoadDescriptionLengthValue / 2;
                //    Read Load Type ID
                short loadTypeIDValue = raf.readShort();
                ((Arinc8004LsapSummary) theSummary).setLoadTypeID(loadTypeIDValue);
                // One more word for the 16-bit load type ID, which directly follows the padded
                // description.
                headerBlockPointer++;
            }

            //    Check the Target Hardware ID List Pointer.
            raf.seek(TARGET_HWID_POINTER_OFFSET);
            pointerVal = TypeConverter.unsignedIntToLong(raf.readInt());
            // The target hardware ID list is mandatory, so a zero pointer is not accepted here,
            // unlike the optional sections.
            if (pointerVal != headerBlockPointer) {
                theErrors.addError("Incorrect value for the Target Hardware ID List Pointer");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            ((Arinc8004LsapSummary) theSummary).setTargetHWIDListPointer(pointerVal);
            //    Read the number of Target Hardware IDs
            int HWIDListLength = 1;
            // The list is read from where the stored pointer points, in words times two, even if
            // that pointer failed the check above. HWIDListLength already holds 1 for the count
            // word.
            long position = pointerVal * 2;
            raf.seek(position);
            int numHWIDs = TypeConverter.unsignedShortToInt(raf.readShort());
            theSummary.setNumOfThwids ( numHWIDs );
            // A count of zero is recorded as an error but never returns early, even when
            // returnOnErrors is true.
            if (numHWIDs > 0) {
                for (int hwIDListPos = 0; hwIDListPos < numHWIDs; hwIDListPos++) {
                    //  Read Target Hardware ID Length
                    int IDLen = TypeConverter.unsignedShortToInt(raf.readShort());
                    // Each ID adds one length word plus its padded text words. A 5-character ID
                    // adds 1 + 3 = 4, so two of them make the list 1 + 4 + 4 = 9 words.
                    HWIDListLength++;
                    //  Read Target Hardware ID
                    byte[] ID = new byte[IDLen];
                    raf.read(ID);
                    
                    //  Deal with padding before next ID
                    if ((IDLen % 2) != 0) {
                        theByte = raf.readByte();
                        if (theByte != 0) {
                            theErrors.addError("Target Hardware ID " +
                                    (hwIDListPos + 1) + " is odd but does not have a pad, or the correct pad");
                            verifyFailed = true;
                            if (returnOnErrors) {
                                return false;
                            }
                        }
                        HWIDListLength += (IDLen + 1) / 2;
                    } else {
                        HWIDListLength += IDLen / 2;
                    }

                    String IDString = null;
                    try {
                        IDString = convertByteArrayToString(ID);
                    } catch (IllegalArgumentException e) {
                        theErrors.addError("A Target Hardware ID contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
                        verifyFailed = true;
                        if (returnOnErrors) {
                            return false;
                        }
                    }

                    //  verifyTHWID returns true if there are no errors.
                    if (!verifyTHWID(IDString)) {
                        verifyFailed = true;
                        if (returnOnErrors) {
                            return false;
                        }
                    }
                    //    Add THWID to summary, with its length as read from the header.
                    TargetHardwareID thwid = new TargetHardwareID ( IDString );
                    // The summary keeps each ID with the length stored in the header. When
                    // conversion failed, the ID text is null.
                    thwid.setExpectedTargetHwIdLength ( IDLen );
                    theSummary.addTwid ( thwid );
                }
            } else {
                theErrors.addError("The number of target hardware identifiers must be greater than zero.");
                verifyFailed = true;
            }
            // The whole list, including its count word, moves the running position to where the
            // optional positions list or the data file list must start.
            headerBlockPointer += HWIDListLength;
            
            //    Read Target Hardware ID with Positions Pointer
            raf.seek(THWID_WITH_POSITIONS_POINTER_OFFSET);
            pointerVal = TypeConverter.unsignedIntToLong(raf.readInt());
            
            //    0x00000000 indicates the file doesn't have this optional entry.
            if (pointerVal != 0 && pointerVal != headerBlockPointer) {
                theErrors.addError("Incorrect value for the Target Hardware ID with Positions List Pointer.");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            ((Arinc8004LsapSummary) theSummary).setNumTHWIDWithPositionsPointer(pointerVal);
            // Stays 0 when the positions section is absent, so headerBlockPointer does not move in
            // that case.
            int HWIDWithPosListLength = 0;
            if (pointerVal != 0) {
                // As with the plain list, reading follows the stored pointer. The counter starts
                // at 1 for the count word. Each entry then adds an ID length word, padded ID words
                // and a position count word, and each position adds a length word plus padded text
                // words.
                long HWIDWithPosListPointer = pointerVal * 2;
                raf.seek(HWIDWithPosListPointer);
                //  Read Number of Target Hardware IDs With Positions
                int numHWIDsWithPos =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                ((Arinc8004LsapSummary) theSummary).setNumOfThwidsWithPos(numHWIDsWithPos);
                HWIDWithPosListLength = 1;
                for (int hwIDListPos = 0; hwIDListPos < numHWIDsWithPos; hwIDListPos++) {
                    //  Read Target Harware ID Length
                    int IDLen = TypeConverter.unsignedShortToInt(raf.readShort());
                    HWIDWithPosListLength++;
                    //  Read Target Hardware ID
                    byte[] ID = new byte[IDLen];
                    raf.read(ID);
                    
                    //  Deal with padding here
                    if ((IDLen % 2) != 0) {
                        theByte = raf.readByte();
                        if (theByte != 0) {
                            theErrors.addError("Target Hardware ID With Positions" +
                                    (hwIDListPos + 1) +
                                    " is odd but does not have a pad, or the correct pad");
                            verifyFailed = true;
                            if (returnOnErrors) {
                                return false;
                            }
                        }
                        
                        HWIDWithPosListLength = HWIDWithPosListLength + ((IDLen + 1) / 2);
                    } else {
                        HWIDWithPosListLength = HWIDWithPosListLength + (IDLen / 2);
                    }

                    String IDString = null;
                    try {
                        IDString = convertByteArrayToString(ID);
                    } catch (IllegalArgumentException e) {
                        theErrors.addError("A Target Hardware ID With Positions contains non-ASCII characters not allowed by ARINC 665: " +
                                e.getMessage());
                        verifyFailed = true;
                        if (returnOnErrors) {
                            return false;
                        }
                    }

                    // forSummary collects this entry's positions and is added to the summary only
                    // after its last position has been read.
                    TargetHardwareID forSummary = new TargetHardwareID ( IDString );
                    forSummary.setExpectedTargetHwIdLength(IDLen);
                    // Scans THWIDsWithPositions for an entry whose ID equals this one. Any match
                    // adds a warning, not an error.
                    for ( int pos = 0; pos < THWIDsWithPositions.size(); pos++ ) {
                        if ( ((TargetHardwareID) THWIDsWithPositions.get (
                                pos)).getID().equals ( IDString )) {
                            theErrors.addWarning (
                                    "Target Hardware ID With Positions is repeated in THWID Lists" );
                        }
                    }
                    //  Every THWID with positions must have a match in the regular THWID list.
                    boolean found = false;
                    // Each ID with positions must equal some entry returned by getTHWIDList. The
                    // loop calls getTHWIDList on every pass and does not stop at the first match.
                    for ( int pos = 0; pos < getTHWIDList().size(); pos++ ) {
                        if (getTHWIDList().get(pos).equals(IDString)) {
                            found = true;
                        }
                    }
                    if ( !found ) {
                        theErrors.addError(
                                "Target Hardware ID With Positions does not have match in Regular THWID List" );
                        verifyFailed = true;
                        if ( returnOnErrors ) {
                            return false;
                        }
                    }

                    int numPositions =
                            TypeConverter.unsignedShortToInt(raf.readShort());
                    forSummary.setNumOfPos(numPositions);
                    HWIDWithPosListLength++;

                    //  For every position, read its length then its bytes.
                    for (int posCount = 0; posCount < numPositions; posCount++) {
                        int posLength =
                                TypeConverter.unsignedShortToInt(raf.readShort());
                        HWIDWithPosListLength++;
                        byte[] posBytes = new byte[posLength];
                        raf.read(posBytes);
                        String posString = null;
                        try {
                            posString = convertByteArrayToString(posBytes);
                        } catch (IllegalArgumentException e) {
                            theErrors.addError("A Target Hardware ID Position contains non-ASCII characters not allowed by ARINC 665: " +
                                    e.getMessage());
                            verifyFailed = true;
                            if (returnOnErrors) {
                                return false;
                            }
                        }

                        // The position object gets the unpadded length, before posLength is raised
                        // for the pad byte below.
                        HWPosition pos = new HWPosition (posString, posLength);
                        if (posLength % 2 != 0) {
                            theByte = raf.readByte();
                            if (theByte != 0) {
                                theErrors.addError("Position " + posString +
                                        " is odd but no pad is present");
                                verifyFailed = true;
                                if (returnOnErrors) {
                                    return false;
                                }
                            }
                            posLength += 1;
                        }
                        // Format problems in the position text come from TargetHardwareIdVerifier,
                        // and any error in that list fails verification.
                        VerificationResultsList results =
                                TargetHardwareIdVerifier .verifyThwidPosition(posString);
                        theErrors.addVerificationResults ( results );
                        if (results.hasError()) {
                            verifyFailed = true;
                            if (returnOnErrors) {
                                return false;
                            }
                        }
                        //  Check for duplicate positions.
                        List<HWPosition> InIDPositions = forSummary.getPositionList();
                        // Positions already added to this ID are compared by text. A repeat adds
                        // only a warning, and the repeated position is still added.
                        for (HWPosition posCheck : InIDPositions) {
                            if (posCheck.getId().equals (posString)) {
                                theErrors.addWarning ("Duplicate Position In HWID " +
                                        IDString);
                            }
                        }
                        forSummary.addPosition(pos);
                        // posLength includes the pad by now, so a 3-character position adds 1
                        // length word plus 2 text words.
                        HWIDWithPosListLength += posLength/2;
                    }
                    ((Arinc8004LsapSummary) theSummary).addTargetHardwareIDWithPos(forSummary);
                }
                // Example: one 6-character ID with one 2-character position gives 1 + (1 + 3) + 1
                // + (1 + 1) = 8 words.
                headerBlockPointer += HWIDWithPosListLength;
            }

            //    Now read data file list
            raf.seek(DATA_FILE_LIST_POINTER_OFFSET);
            pointerVal = TypeConverter.unsignedIntToLong(raf.readInt());
            // The data file list is mandatory: its pointer must equal the running word count, and
            // zero is not allowed.
            if (pointerVal != headerBlockPointer) {
                theErrors.addError("Data File List Pointer is incorrect");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            ((Arinc8004LsapSummary) theSummary).setDataFileListPointer(pointerVal);
            // Starts at 1 for the file count word. Each entry then adds its fields word by word as
            // they are read.
            int totalDataListLength = 1;
            boolean dataFileCheckPass = true;
            //    Read number of files in the list
            raf.seek(pointerVal*2);
            int num = TypeConverter.unsignedShortToInt(raf.readShort());
            theSummary.setNumOfDataFiles ( num );

            // Each entry is read in order: next pointer, name length and name, part number length
            // and part number, 32-bit length in words, 16-bit CRC, 64-bit length in bytes, then
            // the check value block. The read position simply advances through these fields; next
            // pointers are checked but not followed.
            for (int i = 0; i < num; i++) {
                //    Read Next File Pointer
                int nextDataPointer =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                totalDataListLength++;
                //    Data File Name Length
                int nameLength = TypeConverter.unsignedShortToInt(raf.readShort());
                int origNameLength = nameLength;
                totalDataListLength++;

                //    Read data file name, convert to string
                byte[] nameBytes = new byte[nameLength];
                raf.read(nameBytes);
                String fileNameString = null;
                try {
                    fileNameString = convertByteArrayToString(nameBytes);
                } catch (IllegalArgumentException e) {
                    theErrors.addError("A data file name contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }
                //  Read the padding byte if the name length is odd.
                if (nameLength % 2 != 0) {
                    theByte = raf.readByte();
                    if (theByte != 0) {
                        theErrors.addError("File Name for Data File \"" + fileNameString + "\" is odd but is not padded or is not padded correctly!");
                        verifyFailed = true;
                        if (returnOnErrors) {
                            return false;
                        }
                    }
                    nameLength += 1;
                }
                // nameLength includes any pad by now, so a 7-character name adds 4 words.
                totalDataListLength += nameLength / 2;

                //  Make sure this entry has not already been encountered in the header.
                for (int number = 0; number < readFileNames.size(); number++) {
                    // readFileNames holds every name already seen in the data list and, later, the
                    // support list, including names with no supplied file. A name repeated
                    // anywhere in the header is therefore reported.
                    String theFileName = readFileNames.get(number);
                    if (fileNameString.equals(theFileName)) {
                        theErrors.addError(
                                "File \"" + theFileName +
                                "\" is Duplicated in Header");
                        dataFileCheckPass = false;
                    }
                }

                //  Search the supplied files for the entry.
                boolean foundData = false;
                Arinc8004LsapFile foundDataFile = null;
                // A matched file is moved from fileList into dataFileArrayList, so whatever
                // remains in fileList at the end had no header entry. Names are compared
                // case-sensitively with String.equals.
                for (int counter = 0; counter < fileList.size(); counter++) {
                    Arinc8004LsapFile tempFile =
                            (Arinc8004LsapFile) fileList.get(counter);
                    if (tempFile.getName().equals(fileNameString)) {
                        readFileNames.add(fileNameString);
                        //  Remove this from the file list; leftover entries are reported later.
                        foundDataFile = tempFile;
                        dataFileArrayList.add ( tempFile );
                        fileList.remove ( tempFile );
                        foundData = true;
                    }
                }
                // A missing file is still added to readFileNames so that later repeats of it are
                // caught. The entry is still parsed so the read position stays aligned with the
                // header.
                if (!foundData || foundDataFile == null) {
                    theErrors.addError(
                            "Could not find data file \"" + fileNameString +
                            "\"");
                    readFileNames.add(fileNameString);
                    dataFileCheckPass = false;
                }
                //  Check file name extension.
                VerificationResult dataFileExtension =
                		FileNameVerifier.verifyArinc665DataFileExtension(fileNameString);
                theErrors.addVerificationResult(dataFileExtension);
                if (!dataFileExtension.isSuccess()) {
    				dataFileCheckPass = false;
    			}

                //  Also, check the file name itself for accuracy.
                VerificationResult dataFileName = 
                		FileNameVerifier.verifyArinc665FileNameFormat(fileNameString);
                theErrors.addVerificationResult(dataFileName);
                if (!dataFileName.isSuccess()) {
    				dataFileCheckPass = false;
    			}
                
                //  Read data file part number length
                int partNumLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                // The stored length is kept for the summary before any pad is counted.
                int origFilePartNumLength = partNumLength;
                
                String filePartNumString = "";
                totalDataListLength++;
                // A zero-length part number is an error for data files, whereas support files
                // below accept it.
                if ( partNumLength == 0 ) {
                	theErrors.addError("No data file part number is assigned for file \"" + fileNameString + ".\"");
                	dataFileCheckPass = false;
                } else if (partNumLength > 255) {
                	theErrors.addError("The data file part number length for file \"" + fileNameString + "\" is greater than 255.");
                	dataFileCheckPass = false;
                } else {
                
                //    Read part num into byte array
                byte[] filePartNum = new byte[partNumLength];
                raf.read(filePartNum);
                try {
                    filePartNumString = convertByteArrayToString(filePartNum);
                } catch (IllegalArgumentException e) {
                    theErrors.addError("A data file part number contains non-ASCII characters not allowed by ARINC 665: " +
                            e.getMessage());
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }
                // handle padding.
                if (partNumLength % 2 != 0) {
                    theByte = raf.readByte();
                    if (theByte != 0) {
                        theErrors.addError(
                                "Data file part number for data file \"" +
                                fileNameString +
                                "\" is odd and no pad or an incorrect pad is present.");
                        dataFileCheckPass = false;
                    }
                    partNumLength += 1;
                }
                
                // Part number format errors set verifyFailed directly instead of clearing
                // dataFileCheckPass, so they never cause an early return.
                VerificationResultsList pnCheck =
                        PartNumberVerifier.verifyFilePartNumber(filePartNumString);
                theErrors.addVerificationResults(pnCheck);
                if (pnCheck.hasError()) {
                    verifyFailed = true;
                }
                }
                // partNumLength includes the pad here, so 15 stored characters add 8 words.
                totalDataListLength += partNumLength / 2;
                Arinc8004LsapFileSummary summaryFile =
                        new Arinc8004LsapFileSummary(fileNameString, filePartNumString);

                //    Read data file length (in 16-bit words)
                long dataFileLength =
                        TypeConverter.unsignedIntToLong(raf.readInt());

                long foundFileLengthIn16BitWords = 0;
                if (foundData && foundDataFile != null) {
                    foundFileLengthIn16BitWords =
                            foundDataFile.getFileLengthIn16BitWords();
                    // The file's word length is masked to its low 32 bits so it compares with the
                    // unsigned 32-bit field read from the header.
                    foundFileLengthIn16BitWords &= 0xFFFFFFFFL;
                    if (dataFileLength != foundFileLengthIn16BitWords) {
                        summaryFile.setFileLengthInBytes(dataFileLength);
                        theErrors.addError("Data File Length is incorrect.");
                        dataFileCheckPass = false;
                    }
                }

                // Two words for the 32-bit length field just read.
                totalDataListLength += 2;
                //    Read Data File CRC
                short dataFileCRC = raf.readShort();
                summaryFile.setCRC(dataFileCRC);
                if (foundData && foundDataFile != null &&
                        dataFileCRC != foundDataFile.getCRCValue()) {
                    theErrors.addError("Data File CRC for \"" + fileNameString +
                            "\" does not match CRC value in header!");
                    dataFileCheckPass = false;
                }
                totalDataListLength += 1;
                //    Read File Length in Bytes
                long fileLengthInBytes = raf.readLong();
                summaryFile.setFileLengthInBytes(
                        fileLengthInBytes);
                // Four words for the 64-bit byte length. The CRC word was counted just before it
                // was read.
                totalDataListLength += 4;
                long foundFileLengthInBytes = 0;
                if (foundData && foundDataFile != null) {
                    foundFileLengthInBytes = foundDataFile.getFileLengthInBytes();
                    if (fileLengthInBytes != foundFileLengthInBytes) {
                        theErrors.addError(
                                "Data File Length in Bytes for \"" + fileNameString +
                                "\" does not match value in header!");
                        dataFileCheckPass = false;
                    }
                }

                //    Check Value Length
                int checkValueLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                summaryFile.setCheckValueLength ( checkValueLength );
                totalDataListLength++;
                // Counts the type word and value words of this entry's check value block, which
                // vary per entry and feed the next-pointer check below. It stays zero when the
                // check value length is 0.
                int addedDataFileCheckValueWords = 0;
                if (checkValueLength > 0) {

                    //   Read Check Value Type.
                    int checkValueType = TypeConverter.unsignedShortToInt(raf.readShort());
                    summaryFile.setCheckValueType ( checkValueType );
                    totalDataListLength++;
                    addedDataFileCheckValueWords++;
                    
                    //  An 8-bit CRC is not allowed for files.
                    if ( checkValueType == 1 ){
                    	theErrors.addError("File \"" + fileNameString + "\": an 8-bit CRC is not a valid type of check value for files.");
                    	dataFileCheckPass = false;
                    	if (returnOnErrors) {
                            return false;
                        }
                    }

                    //   Read Check Value:  the length depends on the type.
                    int requiredCheckValueLength =
                            CheckValue.getCheckValueLength(checkValueType);
                    // The value's byte count comes from its type, not from checkValueLength; the
                    // stored length is only compared against it.
                    totalDataListLength += requiredCheckValueLength / 2;
                    addedDataFileCheckValueWords += requiredCheckValueLength / 2;
                    
                    // checkValueLength counts bytes including its own length word and the type
                    // word. A 4-byte value gives 3 added words and needs a stored length of 8,
                    // since 3 * 2 = 8 - 2.
                    if ( addedDataFileCheckValueWords*2 != checkValueLength - 2 ) {
                    	theErrors.addError(
                                "Check Value Length for File \"" + fileNameString +
                                "\" does not match header value ");
                        dataFileCheckPass = false;
                    }
                    
                    // Exactly the type's byte count is read, whatever the stored length says.
                    byte[] readCheck = new byte[requiredCheckValueLength];
                    raf.read(readCheck);
                    if (foundData && foundDataFile != null) {
                        try {
                            // The type is set on the supplied file before its getCheckValue result
                            // is compared with the stored bytes. An LSPBException from
                            // setCheckValueType counts as an invalid type.
                            foundDataFile.setCheckValueType(checkValueType);
                        } catch (LSPBException lse) {
                            theErrors.addError("File \"" + fileNameString + "\": invalid value for the check value type.");
                            dataFileCheckPass = false;
                            if (returnOnErrors) {
                                return false;
                            }
                        }
                        byte[] expected = foundDataFile.getCheckValue();
                        if (readCheck.length !=
                            expected.length) {
                        	theErrors.addError(
                                    "Check Value for File \"" + fileNameString +
                                    "\" does not match header value ");
                            dataFileCheckPass = false;
                            if (returnOnErrors) {
                                return false;
                            }                        	
                        }
                        // Every byte is compared without stopping at the first difference, and one
                        // error is added if any byte differs.
                        boolean equal = true;
                        for ( int checkPos = 0; checkPos < requiredCheckValueLength; checkPos++ ) {
                        	if ( expected[checkPos] != readCheck[checkPos] ) {
                        		equal = false;
                        	}
                        }
                        if ( !equal ) {
                        	theErrors.addError(
                                    "Check Value for File \"" + fileNameString +
                                    "\" does not match header value ");
                            dataFileCheckPass = false;    
                        }
                    }
                    summaryFile.setCheckValue( readCheck);
                }

                // The fixed 11 words are next pointer, name length, part number length, two for
                // the 32-bit length, CRC, four for the 64-bit byte length and check value length.
                // Example: a 7-character name (4 words), a 15-character part number (8 words) and
                // a 4-byte check value (3 words) give 11 + 8 + 4 + 3 = 26.
                summaryFile.setNextFilePointer(nextDataPointer);
                // The last entry must end the chain with a zero next pointer. Every other entry's
                // pointer must equal that entry's own length in words.
                if (i == num - 1) {
                    //    In last case, nextDataPointer == 0 must be true.
                    if (nextDataPointer != 0) {
                        theErrors.addError(
                                "Final Data File Pointer is not equal to 0x0000");
                        dataFileCheckPass = false;
                    }
                } else {
                    //    In all other cases, check the value against the number of words in this entry.
                    if (nextDataPointer !=
                        11 + partNumLength / 2 + nameLength / 2 + addedDataFileCheckValueWords) {
                        theErrors.addError(
                                "Bad Next File Pointer on Data File \"" + fileNameString +
                                "\"");
                        dataFileCheckPass = false;
                    }
                }
                summaryFile.setFileNameLength(origNameLength);
                summaryFile.setFilePartNumberLength ( origFilePartNumLength);

                theSummary.addDataFileSummary(summaryFile);
                //  Warn when the file is too long for a 16-bit CRC check value.
                long thisFileLength = summaryFile.getFileLengthInBytes();
                // thisFileLength is the 64-bit byte length set above from the header. Check value
                // types numbered below 3 trigger the warning when it exceeds
                // LspbConstants.CRC16_FILE_SIZE_IN_BYTES.
                int thisFileCVType = summaryFile.getCheckValueType();
                if ( thisFileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES &&
                        thisFileCVType < 3 ) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("The Data File Length for ");
                    sb.append(fileNameString);
                    sb.append(" exceeds the upper limit for error detection ");
                    sb.append("by the 16-bit CRC (4093 bytes).  ");
                    sb.append("Consider using another method of integrity checking.");
                    theErrors.addWarning(sb.toString());
                }
            }

            // Most data file problems only clear dataFileCheckPass. Under returnOnErrors the
            // method therefore returns here, after the whole list has been read, not at the first
            // bad entry.
            if (!dataFileCheckPass) {
                if (returnOnErrors) {
                    return false;
                }
                verifyFailed = true;
            }

            headerBlockPointer += totalDataListLength;
            //    Now, move to Support File List Pointer
            raf.seek(SUPPORT_FILE_LIST_POINTER_OFFSET);
            long supportFilePointerValue = TypeConverter.unsignedIntToLong(raf.readInt());
            // Zero means there is no support file list. Any other value must be the word right
            // after the data file list.
            if (supportFilePointerValue != 0 &&
                    supportFilePointerValue != headerBlockPointer) {
                theErrors.addError("Support File Pointer is incorrect");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            ((Arinc8004LsapSummary) theSummary).setSupportFileListPointer(supportFilePointerValue);
            //    A zero pointer means there are no support files to read.
            int totalSupportListLength = 0;
            boolean supportFileCheckPass = true;
            int numSupport = 0;
            // totalSupportListLength starts at 1 for the count word only when the list exists.
            // With no list, nothing is added to headerBlockPointer.
            if (supportFilePointerValue != 0) {
                raf.seek(supportFilePointerValue * 2);
                //    Read number of files in list
                numSupport = TypeConverter.unsignedShortToInt(raf.readShort());
                totalSupportListLength = 1;
            } else {
                numSupport = 0;
                totalSupportListLength = 0;
            }
            theSummary.setNumOfSupportFiles ( numSupport );

            // Support entries have the same shape as data entries minus the 64-bit byte length.
            // Their 32-bit length field is compared with the file's byte length rather than a word
            // count.
            for (int i = 0; i < numSupport; i++) {
                //    Get Next File Pointer
                int nextSupportPointer =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                totalSupportListLength++;

                int nameLength = TypeConverter.unsignedShortToInt(raf.readShort());
                int origNameLength = nameLength;
                totalSupportListLength++;

                //    Read support file name, convert to string
                byte[] nameBytes = new byte[nameLength];
                raf.read(nameBytes);
                String fileNameString = null;
                try {
                    fileNameString = convertByteArrayToString(nameBytes);
                } catch (IllegalArgumentException e) {
                    theErrors.addError("A support file name contains non-ASCII characters not allowed by ARINC 665: " +
                            e.getMessage());
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }
                //  Read the padding byte if the name length is odd.
                if (nameLength % 2 != 0) {
                    theByte = raf.readByte();
                    if (theByte != 0) {
                        theErrors.addError("File Name for Support File \"" + fileNameString +
                                "\" is odd but is not padded or is not padded correctly!");
                        verifyFailed = true;
                        if (returnOnErrors) {
                            return false;
                        }
                    }
                    nameLength += 1;
                }
                totalSupportListLength += nameLength / 2;

                //  Make sure this entry has not already been encountered in the header.
                for (int number = 0; number < readFileNames.size(); number++) {
                    String theFileName = readFileNames.get(number);
                    if (fileNameString.equals(theFileName)) {
                        theErrors.addError(
                                "File \"" + theFileName +
                                "\" is Duplicated in Header");
                        supportFileCheckPass = false;
                    }
                }

                //  Search the supplied files for the entry.
                boolean foundSupport = false;
                Arinc8004LsapFile foundSupportFile = null;
                for (int counter = 0; counter < fileList.size(); counter++) {
                    Arinc8004LsapFile tempFile = (Arinc8004LsapFile) fileList.get(counter);
                    if (tempFile.getName().equals(fileNameString)) {
                        readFileNames.add(fileNameString);
                        //  Remove this from the file list; leftover entries are reported later.
                        foundSupportFile = tempFile;
                        supportFileArrayList.add ( tempFile );
                        fileList.remove ( tempFile );
                        foundSupport = true;
                    }
                }
                if (!foundSupport || foundSupportFile == null) {
                    theErrors.addError("Could not find support file \"" + fileNameString +
                            "\"");
                    readFileNames.add(fileNameString);
                    supportFileCheckPass = false;
                }
                //  Check file name extension.
                VerificationResult supportFileExtension =
                		FileNameVerifier.verifyArinc665SupportFileExtension(fileNameString);
                theErrors.addVerificationResult(supportFileExtension);
                if (!supportFileExtension.isSuccess()) {
                	supportFileCheckPass = false;
    			}
                
                //  Also, check the file name itself for accuracy.
                VerificationResult supportFileName = 
                		FileNameVerifier.verifyArinc665FileNameFormat(fileNameString);
                theErrors.addVerificationResult(supportFileName);
                if (!supportFileName.isSuccess()) {
                	// Unlike the data list, a bad support file name format sets verifyFailed and
                	// may return at once.
                	verifyFailed = true;
                	if (returnOnErrors) {
                        return false;
                    }
    			}

                //    Process file part number that follows
                int partNumLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                int origFilePartNumLength = partNumLength;

                totalSupportListLength++;
                // The length was read as an unsigned 16-bit value, so only the upper bound can
                // fail here. The bytes are read either way.
                if (partNumLength < 0 || partNumLength > 255) {
                    theErrors.addError("Support file part number for file \"" +
                    		fileNameString +
                            "\" is not between 0 and 255 characters");
                    supportFileCheckPass = false;
                }
                byte[] filePartNum = new byte[partNumLength];
                raf.read(filePartNum);
                String filePartNumString = null;
                try {
                    filePartNumString = convertByteArrayToString(filePartNum);
                } catch (IllegalArgumentException e) {
                    theErrors.addError("A support file part number contains non-ASCII characters not allowed by ARINC 665: " +
                            e.getMessage());
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }
                //    Read padding byte if necessary
                if (partNumLength % 2 != 0) {
                    theByte = raf.readByte();
                    if (theByte != 0) {
                        theErrors.addError("File Part Number for Support File \"" +
                                fileNameString +
                                "\" is odd and no pad or incorrect pad is present");
                        supportFileCheckPass = false;
                    }
                    partNumLength += 1;
                }
                // An empty part number, which support files allow, is not passed to
                // verifyFilePartNumber.
                if ( partNumLength > 0 ) {
	                VerificationResultsList pnCheck =
	                        PartNumberVerifier.verifyFilePartNumber(filePartNumString);
	                theErrors.addVerificationResults(pnCheck);
	                if (pnCheck.hasError()) {
	                    verifyFailed = true;
	                }
                }
                totalSupportListLength += partNumLength / 2;

                Arinc8004LsapFileSummary summaryFile =
                        new Arinc8004LsapFileSummary(fileNameString, filePartNumString);
                //    Read & check support file length
                long supportFileLength =
                        TypeConverter.unsignedIntToLong(raf.readInt());
                summaryFile.setFileLengthInBytes(supportFileLength);

                long foundFileLength = 0;
                if (foundSupport && foundSupportFile != null) {
                    foundFileLength = foundSupportFile.getFileLengthInBytes();
                    if (supportFileLength != foundFileLength) {
                        theErrors.addError("Support File Length for \"" + fileNameString +
                                "\" does not match length in header!");
                        supportFileCheckPass = false;
                    }
                }
                // Two words for the 32-bit length. One more is added below for the CRC.
                totalSupportListLength += 2;
                //    Read & check support file CRC
                short supportFileCRC = raf.readShort();
                summaryFile.setCRC(supportFileCRC);
                if (foundSupport && foundSupportFile != null &&
                        supportFileCRC != foundSupportFile.getCRCValue()) {
                    theErrors.addError("Support File CRC for \"" + fileNameString +
                            "\" does not match CRC value in header!");
                    supportFileCheckPass = false;
                }
                //    Read check value length
                totalSupportListLength += 1;
                int checkValueLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                summaryFile.setCheckValueLength ( checkValueLength );
                totalSupportListLength++;
                int addedSupportFileCheckValueWords = 0;
                if (checkValueLength > 0) {
                    //    Read check value type
                    int checkValueType = TypeConverter.unsignedShortToInt(raf.readShort());
                    summaryFile.setCheckValueType ( checkValueType );
                    totalSupportListLength += 1;
                    addedSupportFileCheckValueWords++;
                    
                  //  An 8-bit CRC is not allowed for files.
                  if ( checkValueType == 1 ){
                  	theErrors.addError("File \"" + fileNameString + "\": an 8-bit CRC is not a valid type of check value for files.");
                  	supportFileCheckPass = false;
                  	if (returnOnErrors) {
                          return false;
                      }
                  }
                    
                    //  checkValueLength, in bytes, includes the
                    //  'check value length' and 'check value type' fields.
                    int requiredCheckValueLength =
                            (CheckValue.getCheckValueLength(checkValueType));
                    // Same length rule as for data files: a 4-byte value needs a stored check
                    // value length of 8.
                    totalSupportListLength += requiredCheckValueLength / 2;
                    addedSupportFileCheckValueWords += requiredCheckValueLength / 2;
                    
                   if ( addedSupportFileCheckValueWords *2  != checkValueLength - 2 ) { 
                    	theErrors.addError(
                                "Check Value Length for File \"" + fileNameString +
                                "\" does not match header value ");
                        supportFileCheckPass = false;
                    }

                    byte[] readCheck =
                            new byte[
                            CheckValue.getCheckValueLength(checkValueType)];
                  
                    raf.read(readCheck);
               
                    //  Compare with the file value too
                    if (foundSupport && foundSupportFile != null) {
                        try {
                            foundSupportFile.setCheckValueType(checkValueType);
                        } catch (LSPBException lse) {
                            theErrors.addError("File \"" + fileNameString + "\": invalid value for the check value type.");
                            supportFileCheckPass = false;
                            if (returnOnErrors) {
                                return false;
                            }
                        }
                        byte[] expected = foundSupportFile.getCheckValue();
                        if (CheckValue.getCheckValueLength(checkValueType) !=
                            expected.length) {
                        	theErrors.addError(
                                    "Check Value for File \"" + fileNameString +
                                    "\" does not match header value ");
                            supportFileCheckPass = false;
                            if (returnOnErrors) {
                                return false;
                            }                        	
                        }
                        boolean equal = true;
                        for ( int checkPos = 0; checkPos < CheckValue.getCheckValueLength(checkValueType); checkPos++ ) {
                        	if ( expected[checkPos] != readCheck[checkPos] ) {
                        		equal = false;
                        	}
                        }
                        // Unlike the data list, a check value mismatch here returns at once under
                        // returnOnErrors.
                        if ( !equal ) {
                        	theErrors.addError(
                                    "Check Value for File \"" + fileNameString +
                                    "\" does not match header value ");
                            supportFileCheckPass = false;    
                            if (returnOnErrors) {
                                return false;
                            }                            
                        }
                    }
                    summaryFile.setCheckValue( readCheck);
                }
                summaryFile.setNextFilePointer(nextSupportPointer);
                // The fixed 7 words are next pointer, name length, part number length, two for the
                // length, CRC and check value length. Example: a 7-character name and a
                // 15-character part number with no check value give 7 + 8 + 4 + 0 = 19.
                if (i == numSupport - 1) {
                    //    In last case, nextSupportPointer == 0 must be true.
                    if (nextSupportPointer != 0) {
                        theErrors.addError(
                                "Final Support File Pointer is not equal to 0x00");
                        supportFileCheckPass = false;
                    }
                } else {
                    //    In all other cases, check the value against the number of words in this entry.
                    if (nextSupportPointer !=
                        7 + partNumLength / 2 + nameLength / 2 + addedSupportFileCheckValueWords) {
                        theErrors.addError(
                                "Bad Next File Pointer on Support File \"" + fileNameString +
                                "\"");
                        supportFileCheckPass = false;
                    }
                }
                summaryFile.setFileNameLength ( origNameLength );
                summaryFile.setFilePartNumberLength( origFilePartNumLength );
                ((Arinc8004LsapSummary) theSummary).addSupportFileSummary(summaryFile);
                
                //  Warn when the file is too long for a 16-bit CRC check value.
                long thisFileLength = summaryFile.getFileLengthInBytes();
                int thisFileCVType = summaryFile.getCheckValueType();
                if ( thisFileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES &&
                        thisFileCVType < 3 ) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("The Support File Length for ");
                    sb.append(fileNameString);
                    sb.append(" exceeds the upper limit for error detection ");
                    sb.append("by the 16-bit CRC (4093 bytes).  ");
                    sb.append("Consider using another method of integrity checking.");
                    theErrors.addWarning(sb.toString());
                }
            }
            if (!supportFileCheckPass) {
                if (returnOnErrors) {
                    return false;
                }
                verifyFailed = true;
            }

            headerBlockPointer += totalSupportListLength;

            //  Read the Load Check Value Pointer
            raf.seek(LOAD_CHECK_VALUE_POINTER_OFFSET);
            long loadCheckValuePointerValue =
                    TypeConverter.unsignedIntToLong(raf.readInt());
            
            ((Arinc8004LsapSummary) theSummary).setLoadCheckValueLengthPointer(loadCheckValuePointerValue);
            // Unlike the other optional pointers, zero is rejected here. The field holds the word
            // offset of the load check value length.
            if ( loadCheckValuePointerValue == 0 ) {
                verifyFailed = true;
                theErrors.addError ( "Load Check Value Pointer Cannot be 0x00000000" );
                if (returnOnErrors) {
                    return false;
                }
            }
            //  The pointer must leave room for one of the allowed check value sizes
            //  before the header CRC and load CRC at the end of the file.
            long loadCheckValuePtrBytes = loadCheckValuePointerValue * 2;
            // The pointer may sit 8, 12, 14, 26 or 30 bytes before the end. Taking away the 6
            // trailing CRC bytes leaves 2, 6, 8, 20 or 24 bytes for the length word, type word and
            // value.
            if (loadCheckValuePtrBytes != fileLength - 6 - 2 &&
                    loadCheckValuePtrBytes != fileLength - 30  &&
                    loadCheckValuePtrBytes != fileLength - 14 &&
                   loadCheckValuePtrBytes != fileLength - 26 &&
                   loadCheckValuePtrBytes != fileLength - 12 &&
                   loadCheckValuePtrBytes != fileLength - 8 ){
            	theErrors.addError ("Incorrect Load Check Value Pointer Value");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            // The length word is read from the stored pointer even when the checks above failed.
            raf.seek(loadCheckValuePointerValue * 2);
            int loadCheckValueLength =
                    TypeConverter.unsignedShortToInt(raf.readShort());
            ((Arinc8004LsapSummary) theSummary).setLoadCheckValueLength(loadCheckValueLength);

            // A non-zero length means a load check value follows. It is computed over the header
            // bytes before the pointer, then each matched data file, then each matched support
            // file, and compared with the stored value.
            if (loadCheckValueLength != 0) {
                //  Copy the header up to the load check value into a temporary file
                //  and compute the check value over it and all data and support files.
                File checkValueFile = new File(workingDirectory, "checkValueBinary.dat");
                // checkValueBinary.dat in workingDirectory holds the header prefix. If a file with
                // that name already exists, createNewFile leaves it and the output stream
                // truncates it.
                checkValueFile.createNewFile();
                FileChannel sourceChannel = new FileInputStream(cachedHeaderFile).getChannel();
                FileChannel destinationChannel = new FileOutputStream(checkValueFile).getChannel();
                // Copies loadCheckValuePointerValue * 2 bytes from offset 0, which is everything
                // before the load check value length word.
                sourceChannel.transferTo(0, loadCheckValuePointerValue * 2, destinationChannel);
                sourceChannel.close();
                destinationChannel.close();
                try {
                    // On failure the error is recorded but verifyFailed is not set, so without
                    // returnOnErrors the later comparison decides the outcome.
                    loadCheckValue.setCheckValues(checkValueFile);
                } catch (Exception e) {
                    theErrors.addError( "Could not compute Load Check Value: " +
                            e.getMessage());
                    if (returnOnErrors) {
                        FileUtil.forceDelete(checkValueFile);
                        return false;
                    }
                }
                FileUtil.forceDelete(checkValueFile);

                // The value is fed in order: header prefix, data files, then support files, each
                // in the order their entries appeared in the header. Changing this order changes
                // the computed value.
                for (int pos = 0; pos < dataFileArrayList.size(); pos++) {
                    Arinc8004LsapFile myFile = dataFileArrayList.get(pos);
                    BufferedInputStream bis = new BufferedInputStream(myFile.getData());
                    try {
                        loadCheckValue.setCheckValues(bis);
                    } catch (Exception e) {
                        theErrors.addError("Could not compute Load Check Value :" +
                                e.getMessage());
                        if (returnOnErrors) {
                            return false;
                        }
                    }
                }

                for (int pos = 0; pos < supportFileArrayList.size(); pos++) {
                    Arinc8004LsapFile myFile = supportFileArrayList.get(pos);
                    BufferedInputStream bis = new BufferedInputStream(myFile.getData());
                    try {
                        loadCheckValue.setCheckValues(bis);
                    } catch (Exception e) {
                        theErrors.addError("Could not compute Load Check Value :" +
                                e.getMessage());
                        if (returnOnErrors) {
                            return false;
                        }
                    }
                }
                // Called once, after all inputs and before setType and getValue below.
                loadCheckValue.finalize();
                
                // The raf position is still just after the length word, because the copy and the
                // computation used separate streams. The type word is therefore read next.
                int loadCheckValueType = 
                    	TypeConverter.unsignedShortToInt ( raf.readShort ( ) );
                
                //  An 8-bit CRC is not allowed for a load.
                if ( loadCheckValueType == 1 ){
                    	theErrors.addError("An 8-bit CRC is not a valid type of check value for a load.");
                    	verifyFailed = true;
                    	if (returnOnErrors) {
                            return false;
                        }
                    }
                int checkValueLen = CheckValue.getCheckValueLength(loadCheckValueType);
                
                byte[] tempCheck =
                        new byte[checkValueLen];
                raf.read(tempCheck);
                
                try {
                    // The type read from the header is applied to the computed CheckValue before
                    // getValue. A bad type records an error without setting verifyFailed.
                    loadCheckValue.setType(loadCheckValueType);
                } catch (LSPBException lse) {
                    theErrors.addError("Invalid value for the load check value type.");
                    if (returnOnErrors) {
                        return false;
                    }
                }

                byte[] expect = loadCheckValue.getValue();
                // A length mismatch is reported, but the byte loop below still runs over the
                // computed value's length.
                if (expect.length != tempCheck.length) {
                    theErrors.addError("Load check value lengths are not the same.");
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }
                boolean equal = true;
                for ( int verifyPos = 0; verifyPos < expect.length; verifyPos++ ) {
                    if ( tempCheck [verifyPos] != expect[verifyPos]) {
                        equal = false;
                    }
                }
                if (!equal) {
                    theErrors.addError("Load Check Value doesn't match value in header");
                    verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
                }

                //  Add checked values to the summary.
                ((Arinc8004LsapSummary) theSummary).setLoadCheckValueType(loadCheckValueType);
                ((Arinc8004LsapSummary) theSummary).setLoadCheckValue(tempCheck);
            } else {
                // With no load check value only the length word exists, so 2 bytes make the word
                // count grow by one below.
                loadCheckValueLength = 2;
            }
            
            // From here on, headerBlockPointer counts every header word except user defined data,
            // the 16-bit header CRC and the 32-bit load CRC.
            headerBlockPointer += (long) (loadCheckValueLength / 2);

            //  Warn when the header is too long for a 16-bit CRC check value.
            long thisFileLength = theSummary.getHeaderLength()*2;
            // The header's byte length is compared with the same limit as the files, using the
            // load check value type.
            int loadCVType = ( (Arinc8004LsapSummary) theSummary).getLoadCheckValueType();
            if ( thisFileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES &&
                    loadCVType < 3 ) {
                StringBuilder sb = new StringBuilder();
                sb.append ("The length of the header file ");
                sb.append("exceeds the upper limit for error detection ");
                sb.append("by the 16-bit CRC (4093 bytes).  ");
                sb.append("Consider using another method of integrity checking.");
                theErrors.addWarning(sb.toString());
            }

            //    Compute the load CRC over the header and all data and support files.
            List<File> dataSupportFiles = new ArrayList<File>();
            for ( Iterator dataFileIterator = dataFileArrayList.iterator(); dataFileIterator.hasNext(); ) {
                Object item = (Arinc8004LsapFile) dataFileIterator.next();
                File dataFile = ( (Arinc8004LsapFile) item).getDataFile();
                dataSupportFiles.add ( dataFile );
            }
            for ( Iterator supportFileIterator = supportFileArrayList.iterator(); supportFileIterator.hasNext(); ) {
                Object item = (Arinc8004LsapFile) supportFileIterator.next();
                File supportFile = ( (Arinc8004LsapFile) item).getDataFile();
                dataSupportFiles.add ( supportFile );
            }
            // The load CRC covers the cached header and the matched data and support files in
            // header order. It is compared with the signed 32-bit value in the header's last four
            // bytes.
            int loadCRCValue = CrcVerifier.calculateLoadCrcArinc665 (
                    cachedHeaderFile, dataSupportFiles, 4 );
            raf.seek(fileLength - 4);
            int expectedLoadCRC = raf.readInt();
            if (loadCRCValue != expectedLoadCRC) {
                theErrors.addError("Incorrect Load CRC Value: " +
                        TypeConverter.toPaddedHexString(
                        expectedLoadCRC, 8) + " while correct one is: " +
                        TypeConverter.toPaddedHexString(loadCRCValue, 8));
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
            // The summary keeps the stored load CRC, whereas the header CRC was stored as
            // computed.
            theSummary.setLoadCRC ( expectedLoadCRC );
            //     Check UDD Pointer
            raf.seek(UDD_POINTER_OFFSET);
            long UDDPointerValue = TypeConverter.unsignedIntToLong(raf.readInt());
            // With no UDD, the file size must be the counted words plus the 6 trailing CRC bytes.
            // For example, 60 counted words require a 126-byte header.
            if (UDDPointerValue == 0) {
            	// if there is no UDD pointer, then there shouldn't be any UDD 
            	if (fileLength != headerBlockPointer * 2 + 6) {
            		theErrors.addError("User defined data pointer is 0x0000 but there appears to be UDD!");
            		verifyFailed = true;
                    if (returnOnErrors) {
                        return false;
                    }
            	}
            } else if (UDDPointerValue != 0 && fileLength == headerBlockPointer * 2 + 6) {
            	// a UDD pointer is present but there is no UDD
                theErrors.addError("UDD pointer value is not 0x0000 but there is no UDD!");
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            } else if (UDDPointerValue != headerBlockPointer - loadCheckValueLength / 2) {
            	// A present UDD must start right after the last file list. That word is
            	// headerBlockPointer before the load check value words were added.
            	theErrors.addError("UDD File Pointer is incorrect");
    			verifyFailed = true;
    			if (returnOnErrors) {
                    return false;
                }
            }
            
            ((Arinc8004LsapSummary) theSummary).setUDDPointer(UDDPointerValue);

            //    Any files left in the file list are not defined in the header.
            if (fileList.size() > 0) {
                // Entries still in fileList were never matched by a data or support entry, and
                // each one gets its own error.
                String missingFileName = null;
                for (int index = 0; index < fileList.size(); index++) {
                    missingFileName =
                            ( (Arinc8004LsapFile) fileList.get(index)).getName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("User supplied file name \"");
                    sb.append(missingFileName);
                    sb.append("\" is not defined in the header.");
                    theErrors.addError(sb.toString());
                }
                verifyFailed = true;
                if (returnOnErrors) {
                    return false;
                }
            }
 
        } catch (ArrayIndexOutOfBoundsException ae) {
        	// Any out-of-range array index raised in the try block ends verification here with one
        	// error and leaves the summary success flag unset.
        	theErrors.addError ("Critical error, Index out of Bounds.... check number of Target Hardware IDs, Data Files, and Support Files");
        	return false;
        } catch (Exception e) {
            // Any other exception ends verification here with its message and returns false. This
            // includes an EOFException when a count or length runs past the header's end.
            StringBuilder sb = new StringBuilder();
            sb.append("Unknown LSPB Exception.  ");
            sb.append(e.getMessage());
            theErrors.addError(sb.toString());
            return false;
        } finally {
            if (raf != null) {
                try {
                    // A close failure after a normal run turns the result into a failure, because
                    // verifyFailed is read after the finally block.
                    raf.close();
                } catch (IOException e) {
                    raf = null;
                    verifyFailed = true;
                    theErrors.addError("Error cleaning up verification.");
                }
            }
        }
        // setHeaderActionSuccessful is called only on this path, so every early false return
        // leaves the summary flag unset.
        theSummary.setHeaderActionSuccessful(!verifyFailed);
        return !verifyFailed;
    }

    /**
     * Retrieve the User-Defined Data (UDD).
     * @return The byte stream which is the User Defined Data.  This specification
     * does not create a UDD structure but rather accepts one if needed.
     * @throws IllegalStateException if the verification method has not yet
     * been executed.
     */
    @Override
    public InputStream getUdd() throws IllegalStateException {
        InputStream myUdd = null;
        // getUdd needs both the cached header and the summary that getLSAPSummary supplies.
        Arinc8004LsapSummary mySummary = (Arinc8004LsapSummary) getLSAPSummary ( );
        if (cachedHeaderFile == null || mySummary == null) {
            throw new IllegalStateException(
                    "Verification must be executed before the UDD can be retrieved.");
        } else {
            long uddPtrWords = mySummary.getUDDPointer ( );   // 16-bit words
            long loadCheckValPtrWords = mySummary.getLoadCheckValueLengthPointer ( );
            // A zero UDD pointer means there is no UDD, and null is returned.
            if (uddPtrWords != 0L) {
                long uddPtrBytes = uddPtrWords * 2L;
                long loadCheckValPtrBytes = loadCheckValPtrWords * 2L;
                // The UDD runs from its pointer up to the load check value length word. For
                // example, pointers 60 and 70 give 20 bytes starting at byte 120.
                long uddLength = loadCheckValPtrBytes - uddPtrBytes;
                try {
                    // The copy goes to cachedUdd.dat in workingDirectory under the same name on
                    // every call and is marked for deletion when the JVM exits. The caller owns
                    // the returned stream.
                    File cachedUdd = new File ( workingDirectory, "cachedUdd.dat" );
                    cachedUdd.createNewFile ( );
                    FileUtil.copyFileData ( cachedHeaderFile, cachedUdd, uddPtrBytes, uddLength );
                    cachedUdd.deleteOnExit ( );
                    InputStream underlyingStream = new FileInputStream ( cachedUdd );
                    myUdd = new BufferedInputStream ( underlyingStream );
                } catch ( Exception e ) {
                    throw new IllegalStateException ( "Unable to copy UDD from the header file.", e );
                }
            }
        }
        return myUdd;
    }

    /**
     * This method should be used to determine if the underlying LSAP
     * implementation supports User Defined Data.
     * @return True if UDD is supported, false otherwise.
     */
    @Override
    public boolean isUddSupported() {
        // Always true for this format, whose header carries a UDD pointer.
        return true;
    }

    /**
     * Convert a byte array to a String.
     * @param byteArray The byte array to be converted.
     * @return The converted String.
     */
    @Override
    protected String convertByteArrayToString(byte[] byteArray) {
        // Delegates to TypeConverter.byteArrayToString. verify and getFileNameList treat an
        // IllegalArgumentException from this call as a non-ASCII error.
        return TypeConverter.byteArrayToString(byteArray);
    }

    /**
     * Create the appropriate summary.  After the verify is run
     * this summary can be applied in any manner desired.
     * @return The appropriate load data summary.
     */
    @Override
    protected LSAPSummary createLsapSummary() {
        // The part number is null here. verify builds its own summary once the part number has
        // been read.
        return new Arinc8004LsapSummary(null);
    }

    /**
     * Check the load part number.
     * @param raf The header file.
     * @return A list holding the part number, the pass flag, the padded
     * part number length and the original part number length.
     * @throws IOException if the header cannot be read.
     */
    protected List<Object> checkPartNumber(RandomAccessFile raf) throws IOException {
        boolean checkPartNumberPass = true;
        // Reads the length word at byte 40. Only exactly 15 passes: any other value triggers
        // either the too-long or the too-short error.
        raf.seek(LOAD_PART_NUMBER_LENGTH_OFFSET);
        int loadPartNumberLengthValue =
                TypeConverter.unsignedShortToInt(raf.readShort());
        int origPartNumLength = loadPartNumberLengthValue;
        if (loadPartNumberLengthValue > LOAD_PART_NUMBER_LENGTH) {
            theErrors.addError("Load Part Number is too many characters");
            checkPartNumberPass = false;
        }
        if (loadPartNumberLengthValue < LOAD_PART_NUMBER_LENGTH) {
            theErrors.addError("Load Part Number is not enough characters");
            checkPartNumberPass = false;
        }
        //    If the length of the load part number is odd, then there is padding.
        if (loadPartNumberLengthValue % 2 != 0) {
            // For an odd stored length the pad byte sits right after the text, at byte 42 +
            // length, which is byte 57 for 15 characters. The returned padded length then includes
            // it.
            raf.seek(LOAD_PART_NUMBER_OFFSET +
                    loadPartNumberLengthValue);
            byte theByte = raf.readByte();
            if (theByte != 0) {
                theErrors.addError(
                        "Load Part Number is odd but no pad or incorrect pad is present");
                checkPartNumberPass = false;
            }
            loadPartNumberLengthValue += 1;
        }
        // Always reads exactly 15 bytes from byte 42, whatever length the header stores.
        byte[] partNum = new byte[LOAD_PART_NUMBER_LENGTH];
        raf.seek(LOAD_PART_NUMBER_OFFSET);
        raf.read(partNum);
        String partNumber = null;
        try {
            partNumber = convertByteArrayToString(partNum);
        } catch (IllegalArgumentException e) {
            theErrors.addError("The load part number contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
            checkPartNumberPass = false;
        }
        //    Check the part number for validity
        VerificationResultsList pnVerify = null;
        if (partNumber != null) {
            pnVerify = PartNumberVerifier.verifyArinc665PartNumber(partNumber);
            // The non-short-circuit & keeps earlier failures: the flag stays true only if both the
            // verifier and the earlier checks passed.
            checkPartNumberPass =
                    pnVerify.isPassResult() &
                    checkPartNumberPass;
            List<VerificationResult> results = pnVerify.getVerificationResults();
            Iterator<VerificationResult> iter = results.iterator();
            // Each verifier result is copied into theErrors at its own level. A level other than
            // the four named here is dropped.
            while (iter.hasNext()) {
                VerificationResult aResult =
                        iter.next();
                String message = aResult.getMessage();
                String level = aResult.getMessageLevel();
                if (level.equalsIgnoreCase("Fatal Error")) {
                    theErrors.addFatalError(message);
                } else if (level.equalsIgnoreCase("Error")) {
                    theErrors.addError(message);
                } else if (level.equalsIgnoreCase("Warning")) {
                    theErrors.addWarning(message);
                } else if (level.equalsIgnoreCase(
                        "Informational")) {
                    theErrors.addInfo(message);
                }
            }

        }
        // Order matters: verify reads index 0 as the part number, 1 as the pass flag, 2 as the
        // padded length and 3 as the stored length.
        List<Object> result = new ArrayList<Object>();
        result.add(partNumber);
        result.add(checkPartNumberPass);
        result.add(loadPartNumberLengthValue);
        result.add(origPartNumLength);
        return result;
    }

    /**
     * Get list of file names represented by this header file.
     * @return List containing LSAPFileSummary objects for processing by
     * other packages.
     * @throws LSPBException As thrown.
     */
    public List<LSAPFileSummary> getFileNameList() throws LSPBException {

        RandomAccessFile raf = null;
        List<LSAPFileSummary> readFileNames = null;
        // Reads only names and CRCs from the cached header, without the word-count checks that
        // verify performs. Data entries are added first, then support entries.
        try {
            readFileNames = new ArrayList<LSAPFileSummary>();
            raf = new RandomAccessFile(cachedHeaderFile, "r");
            long pointerToDataFileList = 0;

            // Byte 16 holds the data file list pointer, in words.
            raf.seek(16);
            pointerToDataFileList =
                    TypeConverter.unsignedIntToLong(raf.readInt());
            raf.seek(pointerToDataFileList * 2);

            int num = TypeConverter.unsignedShortToInt(raf.readShort());

            for (int count = 0; count < num; count++) {
                // Marks the start of this entry, because the entry's next pointer is relative to
                // it.
                long position = raf.getFilePointer();
                int nextDataPointer =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                int nameLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                byte[] fileName = new byte[nameLength];
                raf.read(fileName);
                //  Skip the padding byte if the name length is odd.
                if (nameLength % 2 != 0) {
                    raf.readByte();
                }

                String fileNameString = null;
                try {
                    fileNameString = convertByteArrayToString(fileName);
                } catch (IllegalArgumentException e) {
                    throw new LSPBException("A data file name contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
                }
                //    Skip the part number and the file length.
                int partNumLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                // Skips the padded part number bytes and then the 32-bit length, leaving the read
                // position at the CRC.
                if (partNumLength % 2 != 0) {
                    partNumLength += 1;
                }
                raf.skipBytes(partNumLength);
                raf.readInt();
                short crc = raf.readShort();
                // The part number is left empty; only the name and CRC are filled in.
                LSAPFileSummary file = new Arinc8004LsapFileSummary(fileNameString, "");
                ((Arinc8004LsapFileSummary) file).setCRC(crc);
                readFileNames.add(file);
                // A non-zero next pointer on the last entry, or a zero one on an earlier entry,
                // ends the walk with an exception.
                if (nextDataPointer > 0 && count == num - 1) {
                    throw new LSPBException("Last Data File reached, but next pointer is not zero.");
                }
                if (nextDataPointer == 0 && count < num - 1) {
                    throw new LSPBException("Last Data File has not been reached, but next pointer is zero.");
                }
                // Jumps forward by the next pointer's words from this entry's start, skipping the
                // remaining fields such as the byte length and check value. A pointer of 26 moves
                // 52 bytes.
                raf.seek(position + nextDataPointer * 2);
            }

            // Byte 20 holds the support file list pointer, where zero means there is no support
            // list.
            raf.seek(20);
            long pointerToSupportFileList = TypeConverter.unsignedIntToLong(raf.readInt());
            int numberOfSupportFiles = 0;
            if (pointerToSupportFileList != 0) {
                raf.seek(pointerToSupportFileList * 2);
                numberOfSupportFiles = TypeConverter.unsignedShortToInt(raf.readShort());
                // A present support list with a count of zero is rejected.
                if (numberOfSupportFiles == 0) {
                    throw new LSPBException("Support file pointer is not 0x0000 but there are no support files.");
                }
            }

            for (int count = 0; count < numberOfSupportFiles; count++) {
                long position = raf.getFilePointer();
                int nextPointer =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                int nameLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                byte[] fileName = new byte[nameLength];
                raf.read(fileName);
                //  Skip the padding byte if the name length is odd.
                if (nameLength % 2 != 0) {
                    raf.readByte();
                }

                String fileNameString = null;
                try {
                    fileNameString = convertByteArrayToString(fileName);
                } catch (IllegalArgumentException e) {
                    throw new LSPBException("A support file name contains non-ASCII characters not allowed by ARINC 665: " +
                            e.getMessage());
                }
                //    Skip the part number and the file length.
                int partNumLength =
                        TypeConverter.unsignedShortToInt(raf.readShort());
                if (partNumLength % 2 != 0) {
                    partNumLength += 1;
                }
                raf.skipBytes(partNumLength);
                raf.readInt();
                short crc = raf.readShort();
                LSAPFileSummary file = new Arinc8004LsapFileSummary(fileNameString, "");
                ((Arinc8004LsapFileSummary) file).setCRC(crc);
                readFileNames.add(file);
                if (nextPointer > 0 && count == numberOfSupportFiles - 1) {
                    throw new LSPBException("Last Support File reached, but next pointer is not zero.");
                }
                if (nextPointer == 0 && count < numberOfSupportFiles - 1) {
                    throw new LSPBException("Last Support File has not been reached, but next pointer is zero.");
                }
                // The same relative jump as for data entries, here from the start of this support
                // entry.
                raf.seek(position + nextPointer * 2);
            }
        } catch (ArrayIndexOutOfBoundsException ae) {
            // Out-of-range array indices are reported as inconsistent counts.
            throw new LSPBException ( "Inconsistency in the number of target hardware identifiers, data files, or support files.");
        } catch (Exception e) {
            // Other exceptions, including the LSPBExceptions thrown above, are wrapped in a new
            // LSPBException whose message puts this prefix before theirs.
            throw new LSPBException("Unknown LSPB exception.  " + e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    raf = null;
                }
            }
        }
        return readFileNames;
    }
}
