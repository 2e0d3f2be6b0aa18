/*
 * Reads, checks, lists and writes a FILES.LUM member file, the file list of one media set member,
 * in its A003 and A004 formats. verify walks the file once with a RandomAccessFile: header fields,
 * part number, sequence data, each file record (handed to MediaSetFile for its own checks), the
 * user-defined data position, the A004 check value and the trailing 16-bit CRC, adding every
 * finding to the inherited error list. To write one, records are gathered with
 * collectMediaSetFiles or addToMediaSetFiles, options are set with setUserDefinedData and the
 * check value type setters, and create then lays out and writes the file. Lengths and pointers are
 * held in 16-bit words and turned into bytes by doubling.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.CheckValue;
import com.seldevo.lsw.lspb.LSAPFileSummary;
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
 * This class represents the content of a FILES.LUM file, as defined in the ARINC 665
 * specification.
 * 
 * @see MediaSetFile
 */
public class FilesLum extends LoadUploadMediaFile
{
    /**
     * Count of file records: -1 until verify reads it or a record is added, and create resets it
     * from the size of the record list.
     */
    private int numberOfMediaSetFiles = -1;
    /**
     * Records in file order; null until verify reads a list or a record is added.
     */
    private ArrayList<MediaSetFile> mediaSetFiles = null;
    /**
     * Word offset of the A004 check value field; -1 until set, and getPointerToCheckValueInBytes
     * doubles it.
     */
    private long pointerToCheckValue = -1;
    /**
     * Check value read by verify or computed by create; stays null for A003 files and for A004
     * files whose check value pointer is zero.
     */
    private CheckValue lumFileCheckValue;
    /**
     * Check value type that create uses for the whole file; 0 means an empty check value field.
     */
    private int lumFileCheckValueType = 0;
    /**
     * Check value type that create passes on to each file record.
     */
    private int filesCheckValueType = 0;
    /**
     * Prefix for every error and warning that create and setUserDefinedData report.
     */
    private final String errorLeader = "Creating FILES.LUM: ";

    
    /**
     * The FILES.LUM class represents the layout for FILES.LUM files.
     * @param filesLum The FILES.LUM file
     */
    public FilesLum(File filesLum)
    {
        // Only stores the file; nothing is read until verify or create runs.
        setLumFile(filesLum);
    }


    /**
     * Checks the stored file against the layout and returns true only if no error-level or fatal
     * finding was made; all findings, including warnings, go to the error list. Each check group
     * sets pass, which is folded into verified and then reset, so one failing field does not hide
     * later ones. Reading goes strictly in file order because most fields are read at the current
     * offset. An I/O error, a missing file or a conversion failure ends the walk early with a
     * single message, and the file is closed in every case.
     */
    @Override
	public boolean verify()
    {
        boolean verified = true;
        byte[] temp16 = new byte[2];
        String filePathName = null;
        String mediaSetDirectory = null;
        RandomAccessFile fileIn = null;
        long fileLength = 0;
        long fileLengthInBytes = 0;
        // A null file cannot be read and gets a single "missing FILES.LUM" error at the end
        // instead of the field checks.
        File lumFile = getLumFile();

        try
        {
            if (lumFile != null)
            {
                mediaSetDirectory = lumFile.getParent();
                filePathName = lumFile.getAbsolutePath();

                // Opened read-only; the finally block closes it on every path.
                fileIn = new RandomAccessFile(lumFile, "r");

                boolean pass;
                pass = true;
                // The length field counts 16-bit words, so it is read as an unsigned 32-bit value
                // and doubled: a recorded 0x40 gives 128 bytes, which must equal the real file
                // size.
                fileLength = TypeConverter.unsignedIntToLong(fileIn.readInt());
                fileLengthInBytes = fileLength * 2;
                setLumFileLengthInBytes(fileLengthInBytes);

                if (fileLengthInBytes != fileIn.length())
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory + ", the file size recorded in "
                        + filePathName + " does not match the actual file size.");
                }

                // A file of odd byte length cannot be made of whole words; this is reported apart
                // from the length mismatch above.
                if ((lumFile.length() % 2) != 0)
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory + ", the file size for "
                        + filePathName + " is not an integral number of 16-bit words.");
                }

                verified = pass && verified;
                pass = true;
                fileIn.read(temp16);
                setMediaFileFormatVersion(TypeConverter.toShort(temp16));

                // Only the two supported format versions pass; any other value is reported here
                // and again where the pointer to media information is checked.
                if ((getMediaFileFormatVersion() != (short)0xA003) 
                    && (getMediaFileFormatVersion() != (short)0xA004))
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory + ", the media set format version in "
                        + filePathName + " does not specify either 0xA003 or 0xA004 ARINC media set format.");
                }

                verified = pass && verified;
                pass = true;
                fileIn.read(temp16);
                setSpare(TypeConverter.toShort(temp16));

                // The raw bytes are tested so that any nonzero bit in the spare word fails,
                // whatever the short conversion gives.
                if ((temp16[0] != 0) || (temp16[1] != 0))
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory + ", the spare field bytes in "
                        + filePathName + " contains a nonzero value.");
                }

                verified = pass && verified;
                pass = true;
                long pointerVal = TypeConverter.unsignedIntToLong(fileIn.readInt());
                setPointerToMediaInformation(pointerVal);

                // The header before the part number is 10 words in A003 (length 2, version 1,
                // spare 1, and pointers to media information, list and UDD at 2 each), and A004
                // adds the 2-word check value pointer, so the media information must start at word
                // 10 or 12.
                if (getMediaFileFormatVersion() == (short)0xA003)
                {
                    if (pointerVal != 10)
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to media information field in " 
                            + filePathName + " is set to an incorrect address.");
                    }
                }
                else if (getMediaFileFormatVersion() == (short)0xA004)
                {
                    if (pointerVal != 12)
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to media information field in " 
                            + filePathName + " is set to an incorrect address.");
                    }
                }
                else
                {
                    pass = false;
                    errorList.addError("Media Set Format Version " + getMediaFileFormatVersion() 
                        + " is not supported.");
                }

                verified = pass && verified;
                pass = true;
                // Read the pointer to list
                pointerVal = TypeConverter.unsignedIntToLong(fileIn.readInt());
                setPointerToList(pointerVal);
                // Read the pointer to user-defined data area
                pointerVal = TypeConverter.unsignedIntToLong(fileIn.readInt());
                setPointerToUdd(pointerVal);

                // Only A004 carries a check value pointer, so A003 files leave pointerToCheckValue
                // at -1.
                if (getMediaFileFormatVersion() == (short)0xA004)
                {
                    pointerVal = TypeConverter.unsignedIntToLong(fileIn.readInt());
                    setPointerToCheckValue(pointerVal);
                }

                // The part number length is an unsigned 16-bit byte count; zero skips reading the
                // part number altogether.
                int mediaSetPnLength = TypeConverter.unsignedShortToInt(fileIn.readShort());
                setMediaSetPnLength(mediaSetPnLength);

                byte[] mediaSetPn = null;
                String stringPartNumber = null;

                if (mediaSetPnLength <= 0)
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number length"
                        + " in " + filePathName + " is zero or less.");
                }
                else
                {
                    // A part number over 15 characters is reported but still read in full, so the
                    // offsets that follow stay aligned with the file.
                    if (mediaSetPnLength > 15)
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number " 
                            + "length in " + filePathName + " exceeds the maximum length of " 
                            + 15 + " characters.");
                    }

                    mediaSetPn = new byte[mediaSetPnLength];
                    fileIn.read(mediaSetPn);
                    setMediaSetPn(mediaSetPn);
                    stringPartNumber = TypeConverter.byteArrayToString(mediaSetPn);
                    // The part number text is checked by PartNumberVerifier; its overall result
                    // and each message's level decide pass.
                    VerificationResultsList partNumberVerify = 
                        PartNumberVerifier.verifyArinc665MspPartNumber(stringPartNumber);
                    pass = pass && partNumberVerify.isPassResult();
                    List<VerificationResult> results = partNumberVerify.getVerificationResults();
                    Iterator<VerificationResult> iterator = results.iterator();

                    // Message levels are mapped onto the error list: fatal errors and errors fail
                    // the check, while warnings and informational messages are only recorded; any
                    // other level string is dropped.
                    while (iterator.hasNext())
                    {
                        VerificationResult verificationResult = iterator.next();
                        String message = verificationResult.getMessage();
                        String level = verificationResult.getMessageLevel();

                        if (level.equals("Fatal Error"))
                        {
                            pass = false;
                            errorList.addFatalError(message);
                        }
                        else if (level.equals("Error"))
                        {
                            pass = false;
                            errorList.addError(message);
                        }
                        else if (level.equals("Warning"))
                        {
                            errorList.addWarning(message);
                        }
                        else if (level.equals("Informational"))
                        {
                            errorList.addInfo(message);
                        }
                    }

                    // An odd-length part number is followed by one pad byte to keep word
                    // alignment, and that byte must be zero; a 9-character number takes 10 bytes
                    // in the file.
                    if ((mediaSetPnLength % 2) != 0)
                    {
                        // The following code will verify the
                        // part number pad is zero byte
                        byte pad = fileIn.readByte();

                        if (pad != 0)
                        {
                            pass = false;
                            errorList.addError("Media set member " + mediaSetDirectory
                                + ", the media set part number length is odd in " + filePathName
                                + " and is not padded correctly.");
                        }
                    }
                }

                verified = pass && verified;
                pass = true;
                // Read as an unsigned byte, so the value is always in 0 to 255 and only the lower
                // bound can fail.
                int mediaSequenceNumber = TypeConverter.unsignedByteToInt(fileIn.readByte());
                setMediaSequenceNumber(mediaSequenceNumber);

                if (getMediaSequenceNumber() > 0xFF)
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", the media sequence number in " + filePathName
                        + " exceeds the maximum value of " + 0xFF + ".");
                }
                else if (getMediaSequenceNumber() < 1)
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", the media sequence number in " + filePathName
                        + " is zero or less.");
                }

                verified = pass && verified;
                pass = true;
                // Also an unsigned byte; the sequence number must then be no larger than this
                // member count, as with sequence 3 of 2 members.
                int numberOfMediaSetMembers = TypeConverter.unsignedByteToInt(fileIn.readByte());
                setNumberOfMediaSetMembers(numberOfMediaSetMembers);

                if (getNumberOfMediaSetMembers() > 0xFF)
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", the number of media set members recorded in "
                        + filePathName + " exceeds the maximum value of "
                        + 0xFF + ".");
                }
                else if (getNumberOfMediaSetMembers() < 1)
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", the number of media set members recorded in "
                        + filePathName + " is zero or less.");
                }
                else if (getNumberOfMediaSetMembers() < getMediaSequenceNumber())
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", the media sequence number in " + filePathName
                        + " is larger than the expected number of media set members.");
                }

                verified = pass && verified;
                pass = true;

                // The file list must start right after the fields just read. For A003 with a
                // 9-character part number: 20 header bytes, 2 for the length, 9 plus a pad byte,
                // and 2 for sequence and member count give byte 34, which is word 17.
                if (getPointerToListInBytes() != fileIn.getFilePointer())
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", the pointer to the file list field in " + filePathName
                        + " is set to an incorrect address.");
                }

                // Read the number of media set files
                numberOfMediaSetFiles = TypeConverter.unsignedShortToInt(fileIn.readShort());

                // A count of zero skips the record walk and fails; the UDD check below then starts
                // right after the count field.
                if (numberOfMediaSetFiles > 0)
                {
                    mediaSetFiles = new ArrayList<MediaSetFile>(numberOfMediaSetFiles);
                    long startBlock = -1;
                    int filePointerInBytes = -1;
                    int blockSize = -1;
                    MediaSetFile mediaFile = null;
                    long endPoint = -1;

                    // endPoint is where the record list ends when there is no UDD: the CRC word
                    // (file length minus 2) for A003, or the check value field for A004.
                    if (getMediaFileFormatVersion() == (short)0xA003)
                    {
                        // A003 format has no check value and the CRC address can be calculated
                        // by the length field in the file header.
                        endPoint = fileLengthInBytes - 2;
                    }
                    else if (getMediaFileFormatVersion() == (short)0xA004)
                    {
                        // For A004 the pointer is doubled into bytes; if the file had no pointer
                        // set it would still be -1 here, but A004 always reads it above.
                        endPoint = getPointerToCheckValueInBytes();
                    }

                    // Read each media file in the list
                    for (int count = 0; count < numberOfMediaSetFiles; count++)
                    {
                        // Mark the starting point for this file.
                        startBlock = fileIn.getFilePointer();
                        // Read the two bytes of the pointer to the next media set file.
                        filePointerInBytes = TypeConverter.unsignedShortToInt(
                            fileIn.readShort()) * 2;

                        // Calculate the length of this block
                        // If this is not the last media set file in the list
                        if (filePointerInBytes != 0)
                        {
                            // A nonzero next pointer is the record's own length in words, counted
                            // from the start of this record, so a pointer of 16 words gives a
                            // 32-byte block.
                            blockSize = filePointerInBytes;
                        }
                        else
                        {
                            // If this is the last record in the list and
                            // the UDD pointer is not zero
                            if (getPointerToUddInBytes() != 0)
                            {
                                // The last record has a zero next pointer, so its length runs up
                                // to the UDD start, or up to endPoint when there is no UDD; a
                                // start past either bound leaves blockSize at its previous value
                                // and fails.
                                if (startBlock <= getPointerToUddInBytes())
                                {
                                    blockSize = (int)getPointerToUddInBytes() - (int)startBlock;
                                }
                                else
                                {
                                    pass = false;
                                    errorList.addError("Media set member " + mediaSetDirectory
                                        + ", file " + filePathName
                                        + " an address value exceeds the maximum expected value.");
                                }
                            }
                            // If this is the last record in the list and
                            // the UDD pointer is zero
                            else
                            {
                                if (startBlock <= endPoint)
                                {
                                    blockSize = (int)endPoint - (int)startBlock;
                                }
                                else
                                {
                                    pass = false;
                                    errorList.addError("Media set member " + mediaSetDirectory
                                        + ", file " + filePathName
                                        + " an address value exceeds the maximum expected value.");
                                }
                            }
                        }

                        // Make sure this is the start position for the block.
                        fileIn.seek(startBlock);

                        // The block must not run past the UDD start, or past endPoint when there
                        // is no UDD; one that does ends the walk with break, since the offsets of
                        // any later records are then unknown.
                        if (getPointerToUddInBytes() > 0)
                        {
                            if (blockSize > ((getPointerToUddInBytes() - startBlock)))
                            {
                                pass = false;
                                errorList.addError("Media set member " + mediaSetDirectory
                                    + ", file " + filePathName
                                    + " contains a bad media set file specification for the file in position "
                                    + (count + 1) + ".");
                                break;
                            }
                        }
                        else
                        {
                            if (blockSize > ((endPoint - startBlock)))
                            {
                                pass = false;
                                errorList.addError("Media set member " + mediaSetDirectory
                                    + ", file " + filePathName
                                    + " contains a bad media set file specification for the file in position "
                                    + (count + 1) + ".");
                                break;
                            }
                        }

                        // The raw block, next pointer included because of the seek back to
                        // startBlock, is parsed by MediaSetFile together with this member's
                        // sequence number and directory, and the record is given the file's format
                        // version before its verify runs.
                        byte[] rawMediaSetFile = new byte[blockSize];
                        fileIn.read(rawMediaSetFile);
                        mediaFile = new MediaSetFile(rawMediaSetFile, getMediaSequenceNumber(), 
                            (lumFile.getParent()));
                        mediaFile.setMediaFileFormatVersion(getMediaFileFormatVersion());

                        // If the block is not successfully verified.
                        if (!mediaFile.verify())
                        {
                            // A bad last record gets its own message, since its length came from
                            // the UDD pointer or endPoint rather than from a next pointer.
                            if (count == (numberOfMediaSetFiles - 1))
                            {
                                pass = false;
                                errorList.addError("Media set member " + mediaSetDirectory
                                    + ", file " + filePathName
                                    + " contains a bad media set file specification for"
                                    + " the file in the last position."
                                    + " An error on the last media set file can indicate the"
                                    + " pointer to user defined data is incorrectly set.");
                            }
                            else
                            {
                                pass = false;
                                errorList.addError("Media set member " + mediaSetDirectory
                                    + ", file " + filePathName
                                    + " contains a bad media set file specification for"
                                    + " the file in position " + (count + 1) + ".");
                            }
                        }

                        // The errors from the MediaSetFile verification checks are
                        // added to the errors in the FilesLum error list.
                        errorList.addErrors(mediaFile.getErrorList());
                        // Records that failed their own checks are still stored, so
                        // getMediaSetFiles reflects everything that was read.
                        mediaSetFiles.add(count, mediaFile);
                    }

                    // The next-pointer rule is checked only when every record parsed: only the
                    // last record may have a zero pointer, and it must have one.
                    if (pass)
                    {
                        // Checks that the last entry in the media set
                        // file list has the file pointer set to 0x0000 and
                        // the other entries have file pointers set to
                        // non-zero values.
                        int nextFilePointer = -1;

                        for (int index = 0; index < mediaSetFiles.size(); index++)
                        {
                            mediaFile = mediaSetFiles.get(index);
                            nextFilePointer = mediaFile.getFilePointer();

                            // If this is not the last media file in the set, then the file pointer
                            // should never be set to zero.
                            if (nextFilePointer == 0 && index != (mediaSetFiles.size() - 1))
                            {
                                pass = false;
                                errorList.addError("Media set member " + mediaSetDirectory
                                    + ", in file " + filePathName + " the file pointer for "
                                    + TypeConverter.byteArrayToString(mediaFile.getFileName())
                                    + " is set to zero when the file is not the last in the list.");
                            }

                            // If this is the last media file in the set, then the file pointer
                            // should always be set to zero.
                            if (index == (mediaSetFiles.size() - 1) && nextFilePointer != 0)
                            {
                                pass = false;
                                errorList.addError("Media set member " + mediaSetDirectory
                                    + ", in file " + filePathName + " the file pointer for "
                                    + TypeConverter.byteArrayToString(mediaFile.getFileName())
                                    + " is not set to zero when the file is the last in the list.");
                            }
                        }
                    }
                    else
                    {
                        // After a failed walk the read position is unreliable, so it is moved to
                        // where the list should have ended, letting the UDD check below compare
                        // against a known offset.
                        if (getPointerToUddInBytes() > 0)
                        {
                            fileIn.seek(getPointerToUddInBytes());
                        }
                        else
                        {
                            fileIn.seek(endPoint);
                        }
                    }
                }
                else
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", file " + filePathName
                        + " the number of media set files is zero or less.");
                }

                verified = pass && verified;
                pass = true;
                // Verify user defined data existence.
                long startBlock = fileIn.getFilePointer();

                if (getMediaFileFormatVersion() == (short)0xA003)
                {
                    // A nonzero UDD pointer must match the position reached; when it does match
                    // but that position is the CRC word, the UDD pointer is reported as pointing
                    // at the CRC instead.
                    if ((getPointerToUddInBytes() != 0) && (getPointerToUddInBytes() != startBlock))
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to user defined data in " + filePathName
                            + " is set to an incorrect value.");
                    }
                    else if ((getPointerToUddInBytes() != 0) && (startBlock == (fileLengthInBytes - 2)))
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to user defined data in " + filePathName
                            + " is set to the " + "FILES.LUM"
                            + " CRC address.");
                    }
                    else if ((getPointerToUddInBytes() == 0) && (startBlock != (fileLengthInBytes - 2)))
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to user defined data in " + filePathName
                            + " is set to zero when user defined data exists.");
                    }
                }
                else if (getMediaFileFormatVersion() == (short)0xA004)
                {
                    // Same three cases as A003, with the check value field taking the place of the
                    // CRC word as the end of the list.
                    if ((getPointerToUddInBytes() != 0) && (getPointerToUddInBytes() != startBlock))
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to user defined data in " + filePathName
                            + " is set to an incorrect value.");
                    }
                    else if ((getPointerToUddInBytes() != 0) && (startBlock == getPointerToCheckValueInBytes()))
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to user defined data in " + filePathName
                            + " is set to the " + "FILES.LUM"
                            + " CRC address.");
                    }
                    else if ((getPointerToUddInBytes() == 0) && (startBlock != getPointerToCheckValueInBytes()))
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to user defined data in " + filePathName
                            + " is set to zero when user defined data exists.");
                    }
                }

                verified = pass && verified;
                pass = true;

                int checkValueLength = 0;
                int checkValueType = 0;

                if (getMediaFileFormatVersion() == (short)0xA004)
                {
                    // File Check value
                    // If the pointer to the check value is zero
                    if (getPointerToCheckValue() == 0)
                    {
                        pass = false;
                        errorList.addError("Media set member " + mediaSetDirectory
                            + ", the pointer to Check Value in " + filePathName
                            + " is set to zero.");
                    }
                    else
                    {
                        // Get the check value info from the file.
                        fileIn.seek(getPointerToCheckValueInBytes());
                        // The type starts at 0 so that a zero-length field, meaning no check
                        // value, leaves an empty type.
                        lumFileCheckValue = new CheckValue();
                        lumFileCheckValue.setType(0);
                        checkValueLength = TypeConverter.unsignedShortToInt(fileIn.readShort());

                        // If the length is zero, no further work to be done here.
                        if (checkValueLength > 0)
                        {
                            checkValueType = TypeConverter.unsignedShortToInt(fileIn.readShort());

                            try
                            {
                                // An unknown type code throws from setType; it is reported and the
                                // type stays 0, which the next test also reports.
                                lumFileCheckValue.setType(checkValueType);
                            }
                            catch (LSPBException lse)
                            {
                                pass = false;
                                errorList.addError("Media set member " + mediaSetDirectory
                                    + ", the Check Value type, " + checkValueType
                                    + ", is incorrect in " + filePathName + ".");
                            }

                            // A nonzero length with type 0 is inconsistent; type 1, an 8-bit CRC,
                            // is not allowed for this file.
                            if ((checkValueType == 0) || (lumFileCheckValue.getType() == 0))
                            {
                                pass = false;
                                errorList.addError("Media set member, " + mediaSetDirectory
                                    + ": the check value field length in " + "FILES.LUM"
                                    + " is not zero, but no check value type is specified.");
                            }
                            else if (checkValueType == 1)
                            {
                                pass = false;
                                errorList.addError("Media set member, " + mediaSetDirectory
                                    + ", an 8-bit CRC is not a valid type of check value for "
                                    + "FILES.LUM" + ".");
                            }
                            else
                            {
                                // CheckValue gives the value size for its type; both the record
                                // length declared in the file and the number of bytes actually
                                // read must match what that type expects.
                                int bytesToRead = lumFileCheckValue.getSize();
                                byte[] temp = new byte[bytesToRead];
                                int byteRead = fileIn.read(temp);
                                // Compare the lengths that are expected with the lengths of what was
                                // read from the file.
                                // If there is a discrepancy, that is an error
                                if ((checkValueLength != lumFileCheckValue.getCheckValueRecordLength()) || (byteRead != bytesToRead))
                                {
                                    pass = false;
                                    errorList.addError("Media set member " + mediaSetDirectory
                                        + ", the Check Value length is incorrect in " + filePathName + ".");
                                }
                                lumFileCheckValue.setValue(temp);
                                CheckValue computedCheckValue = new CheckValue();
                                // Compute the check value of the file for comparison
                                // with the stored one.
                                computedCheckValue.setCheckValues(lumFile, (checkValueLength + 2));
                                computedCheckValue.finalize();
                                computedCheckValue.setType(lumFileCheckValue.getType());

                                if (!computedCheckValue.equals(lumFileCheckValue))
                                {
                                    // A mismatch clears verified directly, as well as adding the
                                    // error.
                                    verified = false;
                                    errorList.addError("Media set member " + mediaSetDirectory
                                        + ", file " + " FILES.LUM fails Check Value verification.");
                                }
                            }
                        }
                    }
                }

                verified = pass && verified;
                pass = true;

                // 16-bit CRC
                long crcOffset = fileIn.length() - temp16.length;
                fileIn.seek(crcOffset);
                fileIn.read(temp16);
                setLumFileCrc(TypeConverter.toShort(temp16));

                if (!CrcVerifier.verifyCrc16File(lumFile, crcOffset, getLumFileCrc()))
                {
                    pass = false;
                    errorList.addError("Media set member " + mediaSetDirectory
                        + ", the 16-bit CRC calculated for " 
                        + filePathName + " does not match the value stored in " 
                        + filePathName + ".");
                }

                verified = pass && verified;

                // A file bigger than the 16-bit CRC limit only warns, and only when no check value
                // of type 3 or above is present; A003 files always meet that second test because
                // checkValueType stays 0.
                if ((lumFile.length() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) && (checkValueType < 3))
                {
                    // Check for the file size and add warning if over crc limit
                    StringBuilder sb = new StringBuilder("Media set member " + mediaSetDirectory);
                    sb.append(", the file size for " + filePathName);
                    sb.append(" exceeds the upper limit for error detection ");
                    sb.append("by the 16-bit CRC (" + LspbConstants.CRC16_FILE_SIZE_IN_BYTES + " bytes).  ");
                    sb.append("Consider using another method of integrity checking.");
                    errorList.addWarning(sb.toString());
                }
            }
            else
            {
                verified = false;
                errorList.addError("An undetermined media set member is missing its "
                    + "FILES.LUM" + " file.");
            }
        }
        catch (FileNotFoundException fileNotFound)
        {
            verified = false;
            errorList.addError("Media set member " + mediaSetDirectory + ", the file "
                + filePathName + " was not found.");
        }
        catch (IOException ioException)
        {
            verified = false;
            errorList.addError("Media set member " + mediaSetDirectory + ", an I/O exception " 
                + "was raised while attempting to read " + filePathName + ".");
        }
        catch (IllegalArgumentException illegalArgument)
        {
            verified = false;
            errorList.addError("Media set member " + mediaSetDirectory + ", file " + filePathName
                + " experienced a problem converting binary data to an ASCII representation.");
        }
        catch (LSPBException lspb)
        {
            verified = false;
            errorList.addError("Media set member " + mediaSetDirectory + ", file " + filePathName
                + " experienced a problem converting binary data to an ASCII representation: "
                + lspb.getMessage());
        }
        finally
        {
            // A close failure also fails the verification, after any result already reached.
            try
            {
                if (fileIn != null)
                {
                    fileIn.close();
                }
            }
            catch (Exception error)
            {
                verified = false;
                errorList.addError("Media set member " + mediaSetDirectory + ", an attempt to close "
                    + filePathName + " resulted in an exception being raised.");
                fileIn = null;
            }
        }

        return verified;
    }

    /**
     * @return media set files
     */
    public ArrayList<MediaSetFile> getMediaSetFiles()
    {
        // Returns the list itself, not a copy; it is null until a list is read or a record is
        // added.
        return mediaSetFiles;
    }

    /**
     * @param list
     */
    protected void setMediaSetFiles(ArrayList<MediaSetFile> list)
    {
        mediaSetFiles = list;
    }

    /**
     * Returns -1 when no list has been read or built.
     */
    protected int getNumberOfMediaSetFiles()
    {
        return numberOfMediaSetFiles;
    }

    /**
     * @return Check Value object
     */
    public CheckValue getLumFileCheckValue()
    {
        return lumFileCheckValue;
    }

    /**
     * @return pointer to CheckValue
     */
    public long getPointerToCheckValue()
    {
        return pointerToCheckValue;
    }

    /**
     * @return Pointer to CheckValue in bytes
     */
    public long getPointerToCheckValueInBytes()
    {
        // Converts the stored word offset into a byte offset; -1 words gives -2.
        return pointerToCheckValue * 2;
    }

    /**
     * @param pointerToCheckValue
     */
    public void setPointerToCheckValue(long pointerToCheckValue)
    {
        this.pointerToCheckValue = pointerToCheckValue;
    }

    /**
     * This method returns a list of Media Set Files whose file name equals the given name.
     * 
     * @param fileName
     * @return the List of Media Set Files
     */
    public List<MediaSetFile> getFileByName(String fileName)
    {
        // Matches the exact, case-sensitive name against each record's name bytes turned into a
        // String; every match is returned, and an empty list means none.
        List<MediaSetFile> files = new ArrayList<MediaSetFile>();
        Iterator<MediaSetFile> iterator = mediaSetFiles.iterator();

        while (iterator.hasNext())
        {
            MediaSetFile mediaSetFile = iterator.next();

            // The name bytes are decoded with the platform's default charset.
            if (fileName.equals(new String(mediaSetFile.getFileName())))
            {
                files.add(mediaSetFile);
            }
        }

        return files;
    }

    /**
     * This method returns a list of Media Set Files that match the LSAP file name and CRC.
     * 
     * @param file
     * @return the List of Media Set Files
     */
    public List<MediaSetFile> getFileByNameAndCrc(LSAPFileSummary file)
    {
        // A record is returned only when both its name and its stored file CRC match the summary.
        String fileName = file.getFileName();
        List<MediaSetFile> files = new ArrayList<MediaSetFile>();
        Iterator<MediaSetFile> iterator = mediaSetFiles.iterator();

        while (iterator.hasNext())
        {
            MediaSetFile mediaSetFile = iterator.next();

            if (fileName.equals(new String(mediaSetFile.getFileName())))
            {
                if ((file.getCRC() == mediaSetFile.getFileCrc()))
                {
                    files.add(mediaSetFile);
                }
            }
        }

        return files;
    }

    /**
     * 
     * This method collects all the media set files located in the source folder specified and
     * creates a list of MediaSetFile objects. The collected files are also added to the private
     * list maintained by the FilesLum object, represented by this instance.
     * 
     * @param sourceFolder -- the source folder containing the media set files
     * @param memberSeqNo -- the member sequence number for the media set
     * @param root -- the root file name for the file to be added to the media set
     * @return true if the files were collected
     */
    public boolean collectMediaSetFiles(File sourceFolder, int memberSeqNo, String root)
    {
        // A missing or non-directory folder and a sequence number of 0 or above the limit are
        // refused before anything is added.
        if (sourceFolder == null || !sourceFolder.isDirectory())
        {
            return false;
        }

        if (memberSeqNo == 0 || memberSeqNo > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT)
        {
            return false;
        }

        // The list is created lazily, so one FilesLum can gather files from several calls.
        if (mediaSetFiles == null)
        {
            mediaSetFiles = new ArrayList<MediaSetFile>();
        }

        // The limit is checked on entry to each call, against records already gathered.
        if (mediaSetFiles.size() >= MediaSetConstants.FILES_ABS_LIMIT)
        {
            return false;
        }

        File[] list = sourceFolder.listFiles();

        // An empty folder returns false, and since subfolder calls pass false upward, one empty
        // subfolder stops the whole walk; records added before that stay in the list.
        if (list.length <= 0)
        {
            return false;
        }

        for (File file : list)
        {
            if (file.isDirectory())
            {
                // Subfolders are walked depth first, and the relative path grows with a backslash
                // separator, as in root\sub\file.
                if (!collectMediaSetFiles(file, memberSeqNo, root + "\\" + file.getName()))
                {
                    return false;
                }
            }
            else
            {
                if (file.isFile())
                {
                    // Do not add a MediaSetFile instance for the Load and Upload media member
                    // description files, Files.lum, Loads.lum, and Batches.lum
                    if (!(file.getName().equalsIgnoreCase("FILES.LUM")
                        || file.getName().equalsIgnoreCase("LOADS.LUM") 
                        || file.getName().equalsIgnoreCase("BATCHES.LUM")))
                    {
                        // Each record is built from the file itself, the member sequence number
                        // and its path relative to the media set.
                        MediaSetFile msFile = new MediaSetFile(file, memberSeqNo, 
                            (root + "\\" + file.getName()));
                        mediaSetFiles.add(msFile);
                        numberOfMediaSetFiles++;
                    }
                }
            }
        }

        return true;
    }

    /**
     * This method adds MediaSetFile objects to the private list maintained within the FilesLum
     * instance and increments the total files counter by one. Return the current size of the list
     * that keeps track of the number of media set files that have been added.
     * 
     * @param msFile
     * @return the current size of a media set file list
     */
    public int addToMediaSetFiles(MediaSetFile msFile)
    {
        // A null record is ignored and only the current size is returned, which is 0 when no list
        // exists yet.
        if (msFile != null)
        {
            if (mediaSetFiles == null)
            {
                mediaSetFiles = new ArrayList<MediaSetFile>();
            }

            mediaSetFiles.add(msFile);
            numberOfMediaSetFiles++;
        }

        return mediaSetFiles == null ? 0 : mediaSetFiles.size();
    }

    /**
     * Writes the file from the fields set beforehand, returning false with a message when a field
     * is out of range or writing fails. Header values are checked first, then every record's own
     * create, then word lengths and pointers are worked out, and only after all of that is the
     * file rewritten. Check value and CRC are computed from the written file itself, so the writer
     * closes and reopens the file in append mode between steps.
     */
    @Override
	public boolean create()
    {
        boolean created = true;

        int index;
        final byte pad = 0;
        final byte[] zeroLength =
            {
                0, 0
            };

        setSpare((short)0x0000);
        short formatCode = getMediaFileFormatVersion();

        // Format version, part number, sequence number, member count and the record list are
        // checked in turn, and the first failure ends create without touching the file.
        if (formatCode != (short)0xA003 && formatCode != (short)0xA004)
        {
            errorList.addError(errorLeader + "invalid file format version.");
            created = false;
        }
        else
        {
            byte[] mediaPn = getMediaSetPn();

            if (mediaPn == null || mediaPn.length < 1)
            {
                errorList.addError(errorLeader + "media set part number has not been set.");
                created = false;
            }
            else
            {
                int pnLength = mediaPn.length;
                // The length field always follows the stored part number, so a length set earlier
                // is overwritten.
                setMediaSetPnLength(pnLength);

                int mediaNumber = getMediaSequenceNumber();

                if (mediaNumber < 1 || mediaNumber > 0xFF)
                {
                    errorList.addError(errorLeader + "media sequence number is not in the range of 1 to 255.");
                    created = false;
                }
                else
                {
                    int mediaCount = getNumberOfMediaSetMembers();

                    if (mediaCount < 1 || mediaCount > 0xFF)
                    {
                        errorList.addError(errorLeader + "number of media members is not in the range of 1 to 255.");
                        created = false;
                    }
                    else
                    {
                        if (mediaNumber > mediaCount)
                        {
                            errorList.addError(errorLeader + "media sequence number is greater " 
                                + "than the number of media members.");
                            created = false;
                        }
                        else
                        {
                            if (mediaSetFiles == null || mediaSetFiles.size() == 0)
                            {
                                errorList.addError(errorLeader + "no file records have been provided.");
                                created = false;
                            }
                            else
                            {
                                // The count field is taken from the list size, replacing any count
                                // built up by the add methods.
                                numberOfMediaSetFiles = mediaSetFiles.size();

                                if (numberOfMediaSetFiles > MediaSetConstants.FILES_ABS_LIMIT)
                                {
                                    errorList.addError(errorLeader + "the number of files ("
                                        + numberOfMediaSetFiles + ") exceeds the limit of " 
                                        + MediaSetConstants.FILES_ABS_LIMIT + ".");
                                    created = false;
                                }
                                else
                                {
                                    long fileBlocksTotalLength = 0;
                                    MediaSetFile mediaFile;

                                    // Each record lays out its own bytes before the file is
                                    // written; its file pointer, in words, is summed as the length
                                    // of the list. Errors from every record are copied into this
                                    // error list, and the first record that fails stops the loop.
                                    for (index = 0; index < mediaSetFiles.size(); index++)
                                    {
                                        mediaFile = mediaSetFiles.get(index);

                                        if (!mediaFile.create())
                                        {
                                            errorList.addErrors(mediaFile.getErrorList());
                                            created = false;
                                            break;
                                        }

                                        errorList.addErrors(mediaFile.getErrorList());
                                        fileBlocksTotalLength += mediaFile.getFilePointer();
                                        mediaFile.setMediaFileFormatVersion(getMediaFileFormatVersion());
                                        mediaFile.setFileCheckValueType(filesCheckValueType);
                                    }

                                    if (created)
                                    {
                                        // Fewer than 6 words in total cannot hold one record, so
                                        // the file is refused.
                                        if (fileBlocksTotalLength < 6)
                                        {
                                            errorList.addError(errorLeader + "not enough data to form a single file record.");
                                            created = false;
                                        }
                                        else
                                        {
                                            // 14 words of fixed fields in A003: 10 of header, 1
                                            // for the part number length, 1 for sequence number
                                            // and member count, 1 for the file count and 1 for the
                                            // CRC.
                                            long filesLumLength = 14;
                                            // The media set part number field length needs to always 
                                            // be an even number of bytes.
                                            // If the media set part number field 
                                            // length is odd, pad it to even.
                                            int pnFieldLength = pnLength;
                                            // An odd part number is padded to even, so a
                                            // 9-character number takes 10 bytes, which is 5 words.
                                            pnFieldLength += (pnLength % 2);
                                            filesLumLength += pnFieldLength / 2;
                                            filesLumLength += fileBlocksTotalLength;
                                            long lengthOfUddInWords = 0;

                                            // A UDD file was checked for even size by
                                            // setUserDefinedData; its byte length halved is its
                                            // word count, and an empty one is refused.
                                            if (cachedUddFile != null)
                                            {
                                                if (cachedUddFile.length() <= 0)
                                                {
                                                    errorList.addError(errorLeader + "a UDD source file has been specified, but it is an empty file.");
                                                    created = false;
                                                    return created;
                                                }
                                                else
                                                {
                                                    lengthOfUddInWords = cachedUddFile.length() / 2;
                                                }
                                            }

                                            filesLumLength += lengthOfUddInWords;

                                            // A004 adds the 2-word check value pointer, plus
                                            // either a 1-word empty length field (type 0) or the
                                            // full check value record.
                                            if (formatCode == (short)0xA004)
                                            {
                                                filesLumLength += 2;

                                                try
                                                {
                                                    lumFileCheckValue = new CheckValue();
                                                    lumFileCheckValue.setType(lumFileCheckValueType);

                                                }
                                                catch (LSPBException exp)
                                                {
                                                    // A type of 0 may throw from setType; that case is
                                                    // tolerated because it only writes an empty field.
                                                    if (lumFileCheckValueType != 0)
                                                    {
                                                        errorList.addError(errorLeader
                                                            + "unable to determine a file check value: " 
                                                            + exp.getMessage());
                                                        created = false;
                                                        return created;
                                                    }
                                                }

                                                if (lumFileCheckValueType == 0)
                                                {
                                                    filesLumLength += 1;
                                                }
                                                else
                                                {
                                                    filesLumLength += (lumFileCheckValue.getCheckValueRecordLength() / 2);
                                                }
                                            }

                                            // The total must fit the 32-bit unsigned length field.
                                            // Example, A003 with a 9-character part number, 20
                                            // words of records and no UDD: 14 + 5 + 20 = 39 words,
                                            // 78 bytes.
                                            if (filesLumLength > 0xFFFFFFFFL)
                                            {
                                                errorList.addError(errorLeader + "file size exceeds the allowed number of words.");
                                                created = false;
                                            }
                                            else
                                            {
                                                setLumFileLengthInBytes(filesLumLength * 2);
                                                // Warns when the file is over the 16-bit CRC limit
                                                // and is A003, or A004 with a check value type below
                                                // 3.
                                                if (((formatCode == (short)0xA003) || (formatCode == (short)0xA004)
                                                    && lumFileCheckValueType < 3)
                                                    && getLumFileLengthInBytes() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES)
                                                {
                                                    // Only add the warning for a file larger than 0xFFD bytes
                                                    // when the 16-bit CRC is the integrity check.
                                                    StringBuilder sb = new StringBuilder(errorLeader);
                                                    sb.append("The file length ");
                                                    sb.append("exceeds the upper limit for error detection ");
                                                    sb.append("by the 16-bit CRC (" 
                                                    + LspbConstants.CRC16_FILE_SIZE_IN_BYTES + " bytes).  ");
                                                    sb.append("Consider using another method of integrity checking.");
                                                    errorList.addWarning(sb.toString());
                                                }

                                                // If the format is A003...
                                                // The pointer to the media set part number (MSPN) 
                                                // length is the same as the
                                                // pointer to media information field.
                                                long pntrMSPN = 10L;

                                                // If the format is A004...
                                                // The pointer to the MSPN length no longer matches 
                                                // the pointer to media information field.
                                                if (getMediaFileFormatVersion() == (short)0xA004)
                                                {
                                                    // A004 has the extra 2-word check value pointer in
                                                    // its header, so media information starts at word 12
                                                    // instead of 10, the same values verify expects.
                                                    pntrMSPN += 2;
                                                }

                                                setPointerToMediaInformation(pntrMSPN);
                                                // The list field will always start 2 bytes 
                                                // from the end of the MSPN field.
                                                // The added 2 is for the MSPN length field, 
                                                // which is 2 bytes long.
                                                long pntrList = pntrMSPN + (pnFieldLength / 2) + 2;
                                                // The list starts after the part number length word,
                                                // the part number words and the sequence and member
                                                // word, so for A003 with a 9-character number it is
                                                // 10 + 5 + 2 = 17.
                                                setPointerToList(pntrList);
                                                // The user defined data pointer will be at the end of
                                                // the list plus the file count (in words).
                                                long pntrUDD = pntrList + 1 + fileBlocksTotalLength;

                                                // The UDD pointer is written as zero when there is
                                                // no UDD, the case verify treats as no UDD; the 1
                                                // added before it skips the file count word.
                                                if (cachedUddFile == null || cachedUddFile.length() <= 0)
                                                {
                                                    pntrUDD = 0L;
                                                }

                                                setPointerToUdd(pntrUDD);
                                                // The check value follows the list and any UDD; it
                                                // is worked out for A003 too but written only for
                                                // A004.
                                                long pntrCheckValue = pntrList + 1 + fileBlocksTotalLength
                                                    + lengthOfUddInWords;
                                                setPointerToCheckValue(pntrCheckValue);
                                                byte[] temp = null;
                                                FileOutputStream fileOut = null;
                                                BufferedOutputStream output = null;
                                                File thisLumFile = getLumFile();

                                                try
                                                {
                                                    // Any existing file is deleted first so the streams
                                                    // below write a new file from the start.
                                                    if (thisLumFile.exists())
                                                    {
                                                        thisLumFile.delete();
                                                    }

                                                    thisLumFile.createNewFile();
                                                    fileOut = new FileOutputStream(thisLumFile);
                                                    output = new BufferedOutputStream(fileOut);
                                                    // Header fields are written big-endian in the order
                                                    // verify reads them: length in words, version, spare
                                                    // and pointers, with the check value pointer only
                                                    // for A004.
                                                    temp = TypeConverter.toByteArray(TypeConverter.toUnsignedInt(filesLumLength));
                                                    output.write(temp);
                                                    temp = TypeConverter.toByteArray(formatCode);
                                                    output.write(temp);
                                                    temp = TypeConverter.toByteArray(getSpare());
                                                    output.write(temp);
                                                    output.write(TypeConverter.toByteArray(TypeConverter.toUnsignedInt(pntrMSPN)));
                                                    output.write(TypeConverter.toByteArray(TypeConverter.toUnsignedInt(pntrList)));
                                                    output.write(TypeConverter.toByteArray(TypeConverter.toUnsignedInt(pntrUDD)));

                                                    if (formatCode == (short)0xA004)
                                                    {
                                                        output.write(TypeConverter.toByteArray(TypeConverter.toUnsignedInt(pntrCheckValue)));
                                                    }

                                                    // The length field holds the true byte count, while
                                                    // the pad byte below keeps the following fields
                                                    // word-aligned.
                                                    temp = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(pnLength));
                                                    output.write(temp);
                                                    temp = getMediaSetPn();
                                                    output.write(temp);

                                                    if ((getMediaSetPnLength() % 2) != 0)
                                                    {
                                                        // The following code will write a zero byte to 
                                                        // the output file. This is to be done if the
                                                        // media set part number is an odd length
                                                        // and is the only time to pad the number.
                                                        output.write(pad);
                                                    }

                                                    // Both values were checked to be within 1 to 255, so
                                                    // the byte casts keep them whole.
                                                    output.write((byte)getMediaSequenceNumber());
                                                    output.write((byte)getNumberOfMediaSetMembers());
                                                    temp = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(numberOfMediaSetFiles));
                                                    output.write(temp);

                                                    for (index = 0; index < mediaSetFiles.size(); index++)
                                                    {
                                                        mediaFile = mediaSetFiles.get(index);
                                                        // The record's raw bytes are written as built,
                                                        // except that the last record's next pointer, its
                                                        // first two bytes, is zeroed and its object is
                                                        // updated to match.
                                                        temp = mediaFile.getRawMediaSetFile();

                                                        // If this is the last media set file in the
                                                        // list, the next file pointer must be set to zero.
                                                        if (index == (mediaSetFiles.size() - 1))
                                                        {
                                                            // Reset the file pointer to zero for the
                                                            // last media set file in the list.
                                                            temp[0] = pad;
                                                            temp[1] = pad;
                                                            mediaFile.setFilePointer(0);
                                                        }

                                                        output.write(temp);
                                                    }

                                                    // Append the user-defined data, if any.
                                                    if (cachedUddFile != null)
                                                    {
                                                        // UDD bytes are copied unchanged in 16 KB chunks; a
                                                        // read error is logged, and closing is left to the
                                                        // finally block.
                                                        FileInputStream uddIn = null;
                                                        BufferedInputStream buffUddIn = null;

                                                        try
                                                        {
                                                            uddIn = new FileInputStream(cachedUddFile);
                                                            buffUddIn = new BufferedInputStream(uddIn);
                                                            int read = -1;
                                                            byte[] uddBuffer = new byte[16384];

                                                            while ((read = buffUddIn.read(uddBuffer)) > 0)
                                                            {
                                                                output.write(uddBuffer, 0, read);
                                                            }
                                                        }
                                                        catch (FileNotFoundException fnfe)
                                                        {
                                                            errorList.addError(errorLeader + "could not find user-defined data file.");
                                                        }
                                                        catch (IOException ioe)
                                                        {
                                                            errorList.addError(errorLeader + "IO exception "
                                                                + ioe.getMessage() + " Could not read user-defined data file.");
                                                        }
                                                        finally
                                                        {
                                                            IOUtil.closeQuietly(buffUddIn);
                                                            IOUtil.closeQuietly(uddIn);
                                                        }
                                                    }

                                                    // Write the check value last and at the A004 format.
                                                    if (formatCode == (short)0xA004)
                                                    {

                                                        // A type of 0 writes only a zero length word, the 1
                                                        // word counted in the length above.
                                                        if (lumFileCheckValueType == 0)
                                                        {
                                                            output.write(zeroLength);
                                                        }
                                                        else
                                                        {
                                                            // compute the check value

                                                            output.flush();
                                                            // The file is flushed and closed so the check value
                                                            // is computed over every byte written so far, before
                                                            // it is appended.
                                                            IOUtil.closeQuietly(output);
                                                            IOUtil.closeQuietly(fileOut);

                                                            try
                                                            {

                                                                lumFileCheckValue.setCheckValues(thisLumFile);
                                                                lumFileCheckValue.finalize();
                                                            }
                                                            catch (Exception exp)
                                                            {
                                                                errorList.addError(errorLeader
                                                                    + "unable to determine a file check value: " + exp.getMessage());
                                                                created = false;
                                                                return created;
                                                            }

                                                            // Reopened in append mode so the check value lands
                                                            // right after the data it covers.
                                                            fileOut = new FileOutputStream(thisLumFile, true);
                                                            output = new BufferedOutputStream(fileOut);

                                                            // write check value field length

                                                            temp = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(lumFileCheckValue.getCheckValueRecordLength()));
                                                            // Length, type and value are written in the order
                                                            // verify reads them back.
                                                            output.write(temp);
                                                            // write type of check value
                                                            temp = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(lumFileCheckValue.getType()));
                                                            output.write(temp);
                                                            temp = lumFileCheckValue.getValue();
                                                            output.write(temp);
                                                        }
                                                    }

                                                    // Write the CRC, which is a mandatory field in an A003 file.
                                                    // The CRC field is also always written for an A004 file, even if a check value is
                                                    // present.
                                                    output.flush();
                                                    // Closed again so the CRC is computed over the whole
                                                    // file, check value included, before the 2-byte CRC
                                                    // is appended as the last field.
                                                    IOUtil.closeQuietly(output);
                                                    IOUtil.closeQuietly(fileOut);

                                                    short lumFileCrc = 0;

                                                    try
                                                    {

                                                        lumFileCrc = CrcVerifier.calculateCrc16File(thisLumFile, 0, 0);
                                                    }
                                                    catch (IOException e)
                                                    {
                                                        errorList.addError(errorLeader
                                                            + "IO exception while calculating file CRC: " + e.getMessage());
                                                        created = false;
                                                        return created;
                                                    }

                                                    setLumFileCrc(lumFileCrc);
                                                    // The CRC is appended last, making the file end with
                                                    // the word that verify reads from its final two
                                                    // bytes.
                                                    fileOut = new FileOutputStream(thisLumFile, true);
                                                    output = new BufferedOutputStream(fileOut);
                                                    temp = TypeConverter.toByteArray(lumFileCrc);
                                                    output.write(temp);
                                                    output.flush();
                                                }
                                                catch (FileNotFoundException exp)
                                                {
                                                    errorList.addError(errorLeader + "could not find file "
                                                        + thisLumFile.getName() + ".");
                                                    created = false;
                                                }
                                                catch (IOException exp)
                                                {
                                                    errorList.addError(errorLeader + "IO exception " + exp.getMessage()
                                                        + " on file: " + thisLumFile.getName() + ".");
                                                    created = false;
                                                }
                                                catch (IllegalArgumentException exp)
                                                {
                                                    errorList.addError(errorLeader + "illegal argument exception "
                                                        + exp.getMessage() + " on file: " + thisLumFile.getName() + ".");
                                                    created = false;
                                                }
                                                finally
                                                {
                                                    // Runs on every exit from the writing block,
                                                    // including early returns, so the last open streams
                                                    // are closed.
                                                    IOUtil.closeQuietly(fileOut);
                                                    IOUtil.closeQuietly(output);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return created;
    }

    /**
     * This method attaches user-defined data to the array of data being written to the FILES.LUM
     * file.
     * 
     * @param uddFile
     * @throws LSPBException
     */
    public void setUserDefinedData(File uddFile) throws LSPBException
    {
        // A missing or unreadable file throws and leaves any UDD set earlier in place.
        if (uddFile.exists())
        {
            if (uddFile.canRead())
            {
                long uddSize = uddFile.length();

                // The size is doubled before the 32-bit test; an odd-sized file throws and also
                // clears any earlier UDD, while an oversized one leaves the earlier UDD in place.
                if ((2 * uddSize) > 0xFFFFFFFFL)
                {
                    throw new LSPBException(errorLeader + "The UDD file for FILES.LUM is too large.");
                }
                else if ((uddSize % 2) != 0)
                {
                    cachedUddFile = null;
                    throw new LSPBException(errorLeader + "UDD must contain an even number of bytes.");
                }

                // Only the File is kept; its bytes are read when create copies them into the
                // output.
                cachedUddFile = uddFile;
            }
            else
            {
                throw new LSPBException(errorLeader + "cannot read UDD data file.");
            }
        }
        else
        {
            throw new LSPBException(errorLeader + "cannot find UDD data file.");
        }
    }

    /**
     * @param valueType
     */
    public void setLumFileCheckValueType(int valueType)
    {
        // Read only by create: 0 writes an empty check value field, and other values must be types
        // CheckValue accepts.
        lumFileCheckValueType = valueType;
    }

    /**
     * @param valueType
     */
    public void setFileCheckValueType(int valueType)
    {
        // Passed by create to every record through setFileCheckValueType after that record is
        // built.
        filesCheckValueType = valueType;
    }
}
