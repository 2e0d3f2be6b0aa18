/*
 * Checks and builds a BATCHES.LUM media file: a big-endian header of word-based length and
 * pointers, a media set part number, sequence and member counts, a list of batch records, optional
 * user-defined data (UDD) and a trailing 16-bit CRC. verify() reads an existing file field by
 * field, records every problem in the inherited errorList and hands each batch record's bytes to a
 * MediaSetBatch for its own checks. create() works the other way: it validates values set
 * beforehand, computes the lengths and pointers from the part number, the batch records and any
 * UDD file, writes the file, then appends the CRC. The batch list is shared by both paths;
 * verify() fills it, while create() expects it filled through addToMediaSetBatches() or
 * setMediaSetBatches().
 */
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
 * This class handles the BATCHES.LUM file.
 */
public class BatchesLum extends LoadUploadMediaFile
{
	/**
	 * Stays -1 until verify() reads the count from the file or create() takes it from the batch
	 * list size.
	 */
	private int numberOfBatches = -1;
	/**
	 * Stays null until verify() finds at least one batch, or a batch is added or set; create()
	 * fails when it is null or empty.
	 */
	private ArrayList<MediaSetBatch> mediaSetBatches = null;
	
	/**
	 * Prefix for every message create() adds; verify() builds its own per-member messages instead.
	 */
	private final String errorLeader = "Creating BATCHES.LUM: ";
	
	/**
	 * Only records the file; nothing is read or written until verify() or create() is called.
	 */
	public BatchesLum(File sourceFile)
	{
		super();
		setLumFile(sourceFile);
	}
	
	/**
	 * Each field check runs even after an earlier one fails, so one call reports all problems;
	 * each check's flag is ANDed into passAll. An I/O or conversion exception stops reading at
	 * that point and returns false, and the finally block closes the file in every case.
	 */
	@Override
	public boolean verify()
	{
		boolean passAll = true;
		byte[] temp16 = new byte[2];
		String filePathName = null;
		String mspFileParentAbs = null;
		
		RandomAccessFile rafFile = null;
		
		long lumFileLength = 0;
		long lumFileLengthBytes = 0;
		
		File currentLumFile = getLumFile();
		
		try
		{
			if (currentLumFile != null)
			{
				mspFileParentAbs = currentLumFile.getParent();
				filePathName = currentLumFile.getAbsolutePath();
				rafFile = new RandomAccessFile(currentLumFile, "r");
				
				byte padByte = 0;
				
				//the file length field is recorded in 16-bit words
				boolean fileLengthPassed = true;
				// RandomAccessFile.readInt is big-endian, and the value is taken as unsigned; a
				// recorded length of 100 words means a file of 200 bytes.
				lumFileLength = TypeConverter.unsignedIntToLong(rafFile.readInt());
				lumFileLengthBytes = lumFileLength * 2;
				setLumFileLengthInBytes(lumFileLengthBytes);
				if (getLumFileLengthInBytes() != currentLumFile.length())
				{
					fileLengthPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the file size recorded " +
							"in " + filePathName + " does not match the actual file size.");
				}
				if (currentLumFile.length() % 2 != 0)
				{
					fileLengthPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the file size for " +
							filePathName + " is not an integral number of 16-bit words.");
				}
				// Only a warning, so an oversized file can still pass.
				if (currentLumFile.length() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES)
				{
					StringBuilder sb = new StringBuilder("Media set member " + mspFileParentAbs);
					sb.append(", the file size for " + filePathName);
					sb.append(" exceeds the upper limit for error detection ");
					sb.append("by the 16-bit CRC (4093 bytes).  ");
					sb.append("Consider using another method of integrity checking.");
					errorList.addWarning(sb.toString());
				}
				passAll = fileLengthPassed && passAll;
				
				boolean fileFormatPassed = true;
				// The format version and spare fields are each one 16-bit word read into the
				// shared two-byte buffer.
				rafFile.read(temp16);
				setMediaFileFormatVersion(TypeConverter.toShort(temp16));
				if (getMediaFileFormatVersion() != (short) 0xA003 && getMediaFileFormatVersion() != (short) 0xA004)
				{
					fileFormatPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the media set format version " +
							"in " + filePathName + " does not specify either 0xA003 or 0xA004 ARINC 665 media set format.");
				}
				passAll = fileFormatPassed && passAll;
				
				boolean spareFieldPassed = true;
				rafFile.read(temp16);
				setSpare(TypeConverter.toShort(temp16));
				// The raw bytes are tested rather than the converted short, so any nonzero bit in
				// either byte fails.
				if ((temp16[0] != 0x00) || (temp16[1] != 0x00))
				{
					spareFieldPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the spare field bytes " +
							"in " + filePathName + " contains a nonzero value.");
				}
				passAll = spareFieldPassed && passAll;
				
				//the media information always follows the fixed header (10 words)
				final long expectedPntrToMedInfo = 10;
				boolean pointerToMediaPassed = true;
				// Pointers are word offsets from the file start; the fixed header before the media
				// information is ten words, so the only accepted value is 10.
				long pntrToMedInfo = TypeConverter.unsignedIntToLong(rafFile.readInt());
				setPointerToMediaInformation(pntrToMedInfo);
				if (pntrToMedInfo != expectedPntrToMedInfo)
				{
					pointerToMediaPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the pointer to media information " +
							"field in " + filePathName + " is set to an incorrect address.");
				}
				passAll = pointerToMediaPassed && passAll;
				
				// The list and UDD pointers are only stored here; they are compared with the real
				// read positions once the part number and batches have been read.
				long pntrToList = TypeConverter.unsignedIntToLong(rafFile.readInt());
				setPointerToList(pntrToList);
				long pntrToUdd = TypeConverter.unsignedIntToLong(rafFile.readInt());
				setPointerToUdd(pntrToUdd);
				
				final int maxMspPartNumberLength = 15;
				boolean partNumberPassed = true;
				// Unsigned 16-bit length; zero fails and skips reading the part number and its pad
				// byte entirely.
				int mspPnLen = TypeConverter.unsignedShortToInt(rafFile.readShort());
				setMediaSetPnLength(mspPnLen);
				if (getMediaSetPnLength() <= 0)
				{
					partNumberPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the media set part number length " +
							"in " + filePathName + " is zero or less.");
				}
				else
				{
					if (getMediaSetPnLength() > maxMspPartNumberLength)
					{
						partNumberPassed = false;
						errorList.addError("Media set member " + mspFileParentAbs + ", the media set part number length " +
								"in " + filePathName + " exceeds the maximum length of " + maxMspPartNumberLength + " characters.");
					}
					
					// The bytes are read even when the length exceeds 15 so that the following
					// fields stay aligned with the file.
					byte[] mediaSetPartNumberBytes = new byte[getMediaSetPnLength()];
					rafFile.read(mediaSetPartNumberBytes);
					setMediaSetPn(mediaSetPartNumberBytes);
					String pnValue = TypeConverter.byteArrayToString(mediaSetPartNumberBytes);
					
					//copy the part number verification results into the error list
					VerificationResultsList partNumberVerify = PartNumberVerifier.verifyArinc665MspPartNumber(pnValue);
					// Starts from the verifier's overall result, then copies each message at its
					// level; fatal errors and errors also clear the flag, and a level other than
					// the four named ones adds no message.
					partNumberPassed = partNumberPassed && partNumberVerify.isPassResult();
					List<VerificationResult> results = partNumberVerify.getVerificationResults();
					Iterator<VerificationResult> iterator = results.iterator();
					while (iterator.hasNext())
					{
						VerificationResult verificationResult = iterator.next();
						String message = verificationResult.getMessage();
						String level = verificationResult.getMessageLevel();
						if (level.equals("Fatal Error"))
						{
							partNumberPassed = false;
							errorList.addFatalError(message);
						}
						else if (level.equals("Error"))
						{
							partNumberPassed = false;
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

					//an odd part number length must be followed by a zero pad byte
					if (getMediaSetPnLength() % 2 != 0 )
					{
						// For a 7-byte part number a pad byte follows, so the field takes 8 bytes,
						// or 4 words, and the next field starts on a word boundary.
						padByte = rafFile.readByte();
						if (padByte != 0x00)
						{
							partNumberPassed = false;
							errorList.addError("Media set member " + mspFileParentAbs + ", the media set part number length is "
									+ "odd in " + filePathName + " and is not padded correctly.");
						}
					}
				}
				passAll = partNumberPassed && passAll;
				
				//there must be at least one media per set
				final int minMediaNumber = 1;
				
				boolean sequenceNumberPassed = true;
				// Sequence number and member count are one unsigned byte each (0 to 255) and share
				// one word.
				int msn = TypeConverter.unsignedByteToInt(rafFile.readByte());
				setMediaSequenceNumber(msn);
				if (getMediaSequenceNumber() > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT)
				{
					sequenceNumberPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the media sequence number in " + filePathName +
							" exceeds the maximum value of " + MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT + ".");
				}
				else if (getMediaSequenceNumber() < minMediaNumber)
				{
					sequenceNumberPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the media sequence number in " + filePathName +
							" is zero or less.");
				}
				passAll = sequenceNumberPassed && passAll;
				
				boolean memberCountPassed = true;
				int nmsm = TypeConverter.unsignedByteToInt(rafFile.readByte());
				setNumberOfMediaSetMembers(nmsm);
				if (getNumberOfMediaSetMembers() > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT)
				{
					memberCountPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the number of media set members recorded " +
							"in " + filePathName + " exceeds the maximum value of " + MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT + ".");
				}
				else if (getNumberOfMediaSetMembers() < minMediaNumber)
				{
					memberCountPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the number of media set members recorded " +
							"in " + filePathName + " is zero or less.");
				}
				else if (getNumberOfMediaSetMembers() < getMediaSequenceNumber())
				{
					// Reached only when the count itself is in range, so this catches a sequence
					// number greater than the member count, such as 3 of 2.
					memberCountPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the media sequence number in " + filePathName +
							" is larger than the expected number of media set members.");
				}
				passAll = memberCountPassed && passAll;
				
				boolean mediaSetBatchesPassed = true;
				// After the member count byte the read position must be the list start; a list
				// pointer of 16 words must equal byte offset 32.
				if (getPointerToListInBytes() != rafFile.getFilePointer())
				{
					mediaSetBatchesPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the pointer to the batch list field in " +
					filePathName + " is set to an incorrect address.");
				}
				
				// Read whatever the pointer check gave, so parsing follows the actual layout.
				numberOfBatches = TypeConverter.unsignedShortToInt(rafFile.readShort());
				
				if (numberOfBatches > 0)
				{
					mediaSetBatches = new ArrayList<MediaSetBatch>(numberOfBatches);
					long currentMediaFilePosition = -1;
					int approxBatchFileLength = -1;
					int mediaBatchLength = -1;
					MediaSetBatch mediaBatch = null;
					
					for (int i = 0; i < numberOfBatches; i++)
					{
						// Start of this batch record, which begins with its own pointer field.
						currentMediaFilePosition = rafFile.getFilePointer();
						// The record's pointer field is a word count; a value of 12 gives a
						// 24-byte record.
						approxBatchFileLength = TypeConverter.unsignedShortToInt(rafFile.readShort()) * 2;
						//a nonzero batch pointer gives the batch length, otherwise the batch
						//extends to the UDD or to the CRC at the end of the file
						if (approxBatchFileLength != 0)
						{
							mediaBatchLength = approxBatchFileLength;
						}
						else if (getPointerToUddInBytes() != 0)
						{
							// A zero pointer marks the last record, which then runs up to the UDD
							// start; a record starting beyond the UDD start fails and stops the
							// loop.
							if (currentMediaFilePosition <= getPointerToUddInBytes())
							{
								mediaBatchLength = (int)getPointerToUddInBytes() - (int)currentMediaFilePosition;
							}
							else
							{
								mediaSetBatchesPassed = false;
								errorList.addError("Media set member " + mspFileParentAbs + ", file " + filePathName +
										" an address value exceeds the maximum expected value.");
								break;
							}
						}
						else
						{
							// With no UDD, the last record runs to just before the two CRC bytes;
							// at byte 40 in an 86-byte file it is 86 - 40 - 2 = 44 bytes.
							if (currentMediaFilePosition <= getLumFileLengthInBytes() - 2L)
							{
								mediaBatchLength = (int)getLumFileLengthInBytes() - (int)currentMediaFilePosition - 2;
							}
							else
							{
								mediaSetBatchesPassed = false;
								errorList.addError("Media set member " + mspFileParentAbs + ", file " + filePathName +
										" an address value exceeds the maximum expected value.");
								break;
							}
						}
						
						// Seeking back means the record bytes include the pointer field just read,
						// and after the read the position sits at the record's end, where the next
						// record starts.
						rafFile.seek(currentMediaFilePosition);
						byte[] bytesOfMediaSetBatch = new byte[mediaBatchLength];
						rafFile.read(bytesOfMediaSetBatch);
						// Each record is verified with this file's sequence number and directory,
						// and its messages are merged into this file's list.
						mediaBatch = new MediaSetBatch(bytesOfMediaSetBatch, this.getMediaSequenceNumber(), currentLumFile.getParent());
						mediaSetBatchesPassed = mediaBatch.verify() && mediaSetBatchesPassed;
						errorList.addErrors(mediaBatch.getErrorList());
						
						// Records are added in loop order, so index i equals appending.
						mediaSetBatches.add(i,mediaBatch);
					}

					// A second pass over the records read checks the zero-pointer rule; if the
					// loop stopped early, the last record read is treated as the last.
					int currentBatchPointer = -1;
					for (int j = 0; j < mediaSetBatches.size(); j++)
					{
						mediaBatch = mediaSetBatches.get(j);
						currentBatchPointer = mediaBatch.getBatchPointer();
						//only the last batch in the list may have a zero pointer
						if ((currentBatchPointer == 0) && (j != mediaSetBatches.size() - 1))
						{
							mediaSetBatchesPassed = false;
							errorList.addError("Media set member " + mspFileParentAbs + ", in file " + filePathName + " the batch pointer " +
									"for " + TypeConverter.byteArrayToString(mediaBatch.getBatchPn()) +
									" is set to zero when the batch file is not the last in the list.");
						}
						//the last batch in the list must have a zero pointer
						if ((j == mediaSetBatches.size() - 1) && (currentBatchPointer != 0))
						{
							mediaSetBatchesPassed = false;
							errorList.addError("Media set member " + mspFileParentAbs + ", in file " + filePathName + " the batch pointer " +
									"for " + TypeConverter.byteArrayToString(mediaBatch.getBatchPn()) +
									" is not set to zero when the batch is the last in the list.");
						}
					}
				}
				else
				{
					// A count of zero leaves the batch list null.
					mediaSetBatchesPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", file " + filePathName +
							" the number of media set batches is zero or less.");
				}
				passAll = mediaSetBatchesPassed && passAll;
		
				//Checks for position and length of the user defined data
				boolean uddPassCheck = true;

				//pointer to user defined data file
				long pointerToUdd = getPointerToUddInBytes();
		
				// These checks use the read position left after the batch loop, normally the end
				// of the last record.
				if (pointerToUdd != 0)
				{
					//Check for the case where there is UDD but the pointer is not in the correct place
					if (pointerToUdd != rafFile.getFilePointer())
					{
						// With UDD present it must start exactly where the last batch record ends.
						uddPassCheck = false;
						errorList.addError("Media set member " + mspFileParentAbs + ", the pointer to user defined data " +
								"in " + filePathName + " is set to an incorrect value.");
					}
					//Check for the case where there is a pointer but only the CRC follows it
					if (pointerToUdd == rafFile.length() - 2)
					{
						// A pointer at file length minus two would point straight at the CRC,
						// meaning zero UDD bytes.
						uddPassCheck = false;
						errorList.addError("Media set member " + mspFileParentAbs + ", the pointer to user defined data in " 
							+ filePathName + " is nonzero but no user defined data exists.");
					}
				}
				else if (pointerToUdd == 0)
				{
					/*
					 * If the UDD pointer is set to zero and we are not at the end of the file minus
					 * the CRC value then there is user defined data that is not referenced.
					 */
					if (rafFile.getFilePointer() + 2 != rafFile.length())
					{
						// A zero pointer requires the last record to end right before the two CRC
						// bytes.
						uddPassCheck = false;
						errorList.addError("Media set member " + mspFileParentAbs + ", the pointer to user defined data " +
							"in " + filePathName + " is set to zero when user defined data exists.");
					}
				}
		
				passAll = uddPassCheck && passAll;
		
				//verify that the 16 bit CRC is correct
				boolean fileCrcPassed = true;
				// The stored CRC is taken from the last two bytes of the actual file, while the
				// check covers the recorded length less those two bytes.
				rafFile.seek(rafFile.length() - 2);
				rafFile.read(temp16);
				setLumFileCrc(TypeConverter.toShort(temp16));
				boolean crcOk = CrcVerifier.verifyCrc16File(currentLumFile, getLumFileLengthInBytes() - 2, getLumFileCrc());
				if (crcOk == false)
				{
					fileCrcPassed = false;
					errorList.addError("Media set member " + mspFileParentAbs + ", the 16-bit CRC calculated for " +
							filePathName + " does not match the value stored in " + filePathName + ".");
				}
				passAll = fileCrcPassed && passAll;
			}
			else
			{
				passAll = false;
				errorList.addError("An undetermined media set member is missing its BATCHES.LUM file.");
			}
		}
		catch (FileNotFoundException fnfExp)
		{
			// Any exception below records one message, returns false and skips all remaining
			// checks.
			passAll = false;
			errorList.addError( "Media set member " + mspFileParentAbs + ", the file " + filePathName + " was not found.");
		}
		catch (IOException ioExp)
		{
			passAll = false;
			errorList.addError( "Media set member " + mspFileParentAbs + ", an I/O exception was raised while attempting to read " +
					filePathName + ".");
		}
		catch (IllegalArgumentException exp)
		{
			passAll = false;
			errorList.addError("Media set member " + mspFileParentAbs + ", file " + filePathName + 
					" experienced a problem converting binary data to an ASCII representation.");
		}
		finally
		{
			try 
			{
				if(rafFile != null)
				{
					rafFile.close();
				}
			} 
			catch (Exception exp) 
			{
				// A failed close also fails verification.
				passAll = false;
				errorList.addError("Media set member " + mspFileParentAbs + ", an attempt to close " + filePathName +
						" resulted in an exception being raised.");
				rafFile = null;
			}
		}
		
		return passAll;
	}

	   
	
	/**
	 * Returns the live list, not a copy.
	 */
	protected ArrayList<MediaSetBatch> getMediaSetBatches() {
		return mediaSetBatches;
	}



	protected void setMediaSetBatches(ArrayList<MediaSetBatch> mediaSetBatches) {
		this.mediaSetBatches = mediaSetBatches;
	}



	/**
	 * -1 means neither verify() nor create() has set the count yet.
	 */
	protected int getNumberOfBatches() {
		return numberOfBatches;
	}

	/**
	 * Add a MediaSetBatch to the batches list.
	 * 
	 * @param msBatch - a media set batch record
	 * @return the number of MediaSetBatch records found in the list
	 */
	public int addToMediaSetBatches(MediaSetBatch msBatch) 
	{
		// A null record is ignored; the return is the list size, or 0 if no list exists yet.
		if (msBatch != null)
		{
			if (mediaSetBatches == null)
			{
				mediaSetBatches = new ArrayList<MediaSetBatch>();
			}			
			mediaSetBatches.add(msBatch);
		}
		
		return (mediaSetBatches == null) ? 0 : mediaSetBatches.size();
	}

	/**
	 * Checks are done in order and the first failure adds one message and returns false without
	 * touching the file. The file is deleted and fully rewritten; batch records are written as
	 * their raw bytes, and the CRC is computed over the written file and then appended.
	 */
	@Override
	public boolean create() 
	{
		boolean success = true;
		//Requires the media set part number, the media sequence number,
		//the number of media set members and the batch records;
		//the cached UDD file is optional

		byte padByte = 0;
		// The spare word is always written as zero.
		setSpare((short) 0);
		
		
		// The format version must have been set beforehand; only the two ARINC 665 values are
		// accepted.
		short mediaFileFormatVersion = getMediaFileFormatVersion();
		if ((mediaFileFormatVersion != (short) 0xA003) &&
			(mediaFileFormatVersion != (short) 0xA004))
		{
			errorList.addError(errorLeader + "invalid file format version.");
			success = false;
			return success;
		}
				
		//must have a media set part number
		byte[] mediaSetPartNumber = getMediaSetPn();
		int mediaSetPartNumberLength;
		if (mediaSetPartNumber == null || mediaSetPartNumber.length < 1)
		{
			errorList.addError(errorLeader + "media set part number has not been set.");
			success = false;
			return success;
		}
		else
		{
          // set mediaSetPartNumberLength
          mediaSetPartNumberLength = mediaSetPartNumber.length;
          // The stored length comes from the array, so any earlier length value is replaced.
          setMediaSetPnLength(mediaSetPartNumberLength);
			
		}
		
		//This has to be set to a 1 based index
		int mediaSequenceNumber = getMediaSequenceNumber();
		// One-based index; 0 and values above the limit fail.
		if ((mediaSequenceNumber >= 1) && (mediaSequenceNumber <= MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT))
		{
			//good value
		}
		else
		{
			errorList.addError(errorLeader + "media sequence number is not in the range of 1 to 255.");
			success = false;
			return success;
		}
		
		int numberOfMediaSetMembers = getNumberOfMediaSetMembers();
		if ((numberOfMediaSetMembers >= 1) && (numberOfMediaSetMembers <= MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT))
		{
			//good value
		}
		else
		{
			errorList.addError(errorLeader + "number of media members is not in the range of 1 to 255.");
			success = false;
			return success;
		}
		
		//check that sequence <= members
		if (mediaSequenceNumber > numberOfMediaSetMembers)
		{
			errorList.addError(errorLeader + "media sequence number is greater than the number of media members.");
			success = false;
			return success;
		}
		
		//at least one batch record is required
		if (mediaSetBatches == null || mediaSetBatches.size() == 0)
		{
			errorList.addError(errorLeader + "no batch file records have been provided.");
			success = false;
			return success;
		}
		else
		{
			// The count written to the file is the list size at this point.
			numberOfBatches = mediaSetBatches.size();
			if (numberOfBatches > MediaSetConstants.BATCHES_ABS_LIMIT)
			{
				errorList.addError(errorLeader + "the number of  batch files (" + numberOfBatches + ") exceeds the limit of " + MediaSetConstants.BATCHES_ABS_LIMIT + ".");
				success = false;
				return success;
			}
			
			//cycle through the batches, create each one and add to list length
			long mediaSetBatchRecordsLength = 0;
			for (int i=0; i<mediaSetBatches.size(); i++)
			{
				MediaSetBatch mediaSetBatch = mediaSetBatches.get(i);
				// Each record builds its own bytes; its messages are copied whether it succeeds or
				// fails.
				success = mediaSetBatch.create();
				if (success == false)
				{
					//copy errors over to be displayed
					errorList.addErrors(mediaSetBatch.getErrorList());
					success = false;
					return success;
				}
				else
				{
					errorList.addErrors(mediaSetBatch.getErrorList());
					// Each record's batch pointer is summed as its length in words, which both the
					// file length and the UDD pointer depend on.
					mediaSetBatchRecordsLength += mediaSetBatch.getBatchPointer();
				}
			}
			// Total record data below six words fails.
			if (mediaSetBatchRecordsLength < 6)
			{
				errorList.addError(errorLeader + "not enough data to form a single batch file record.");
				success = false;
				return success;
			}
			
			// Fourteen fixed words: file length 2, version 1, spare 1, three pointers 6, part
			// number length 1, sequence and member count 1, batch count 1, CRC 1.
			long totalFileLengthWords = 14;
			//an odd part number length is padded to a whole word
			int partNumberLength = mediaSetPartNumber.length + (mediaSetPartNumber.length % 2);
			totalFileLengthWords += (partNumberLength / 2);
			
			totalFileLengthWords += mediaSetBatchRecordsLength;
			if (cachedUddFile != null)
			{
				if (cachedUddFile.length() > 0) 
				{
					// UDD bytes are converted to words; setUserDefinedData() only accepts an even
					// size.
					totalFileLengthWords += (cachedUddFile.length()/2);
				}
				else
				{
					errorList.addError(errorLeader + "a UDD source file has been specified, but it is an empty file.");
					success = false;
					return success;
				}
			}
			
			//if this number extends beyond the max then it is invalid
			if (totalFileLengthWords > 4294967295L)
			{
				// The length field is unsigned 32-bit, so 4294967295 words is the largest value it
				// can hold.
				errorList.addError(errorLeader + "file size exceeds the allowed number of words.");
				success = false;
				return success;
			}
			
			// Example: a 7-byte part number, 20 words of records and 10 UDD bytes give 14 + 4 + 20
			// + 5 = 43 words, or 86 bytes.
			setLumFileLengthInBytes(totalFileLengthWords * 2);
			
			//bytes allowed for CRC check
			if (getLumFileLengthInBytes() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES)
			{
				// A warning only; success is unchanged.
				StringBuilder sb = new StringBuilder(errorLeader);
				sb.append("The file length ");
	            sb.append("exceeds the upper limit for error detection " );
	            sb.append("by the 16-bit CRC (" + LspbConstants.CRC16_FILE_SIZE_IN_BYTES + " bytes).  ");
	            sb.append("Consider using another method of integrity checking.");
	            errorList.addWarning(sb.toString());
			}
			
			//fixed value for LUM
			long pointerToMediaInformation = 10;
			// Fixed at the ten-word header, matching the value verify() requires.
			setPointerToMediaInformation(pointerToMediaInformation);
			
			// Skips the part number length word, the part number words and the sequence/member
			// word; with a 4-word part number this is 10 + 4 + 2 = 16.
			long pointerToList = pointerToMediaInformation + ((partNumberLength / 2) + (partNumberLength % 2)) + 2;
			setPointerToList(pointerToList);
			// Skips the batch count word and all records; in the example, 16 + 1 + 20 = 37 words,
			// byte 74.
			long pointerToUdd = pointerToList + 1 + mediaSetBatchRecordsLength;
			//if there is no UDD data then the pointer is zero
			if ((cachedUddFile == null) || (cachedUddFile.length() <= 0))
			{
				// A zero pointer tells verify() that the records end right before the CRC.
				pointerToUdd = 0;
			}
			setPointerToUdd(pointerToUdd);
					
			byte[] bytesOfOutput = null;
			FileOutputStream fout = null;
			BufferedOutputStream bout = null;
			File filePath = getLumFile();

			try
			{
				//delete any existing file before rebuilding it
				if (filePath.exists())
				{
					// The file is rebuilt from scratch so no old bytes remain past the new end.
					filePath.delete();
				}
				filePath.createNewFile();


				fout = new FileOutputStream(filePath);
				bout = new BufferedOutputStream(fout);

				// Fields are written in the same order and width verify() reads them, with 32-bit
				// values first narrowed to unsigned form.
				bytesOfOutput = TypeConverter.toByteArray(TypeConverter.toUnsignedInt(totalFileLengthWords));
				bout.write(bytesOfOutput);

				bytesOfOutput = TypeConverter.toByteArray(mediaFileFormatVersion);
				bout.write(bytesOfOutput);

				bytesOfOutput = TypeConverter.toByteArray(getSpare());
				bout.write(bytesOfOutput);

				bytesOfOutput = TypeConverter.toByteArray(TypeConverter.toUnsignedInt(pointerToMediaInformation));
				bout.write(bytesOfOutput);

				bytesOfOutput = TypeConverter.toByteArray(TypeConverter.toUnsignedInt(pointerToList));
				bout.write(bytesOfOutput);

				bytesOfOutput = TypeConverter.toByteArray(TypeConverter.toUnsignedInt(pointerToUdd));
				bout.write(bytesOfOutput);

				//mediaSetPartNumberLength
				bytesOfOutput = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(mediaSetPartNumberLength));
				bout.write(bytesOfOutput);

				// Written from the getter, whose length was just used for the length field.
				bytesOfOutput = getMediaSetPn();
				bout.write(bytesOfOutput);

				//pad an odd length part number
				if (getMediaSetPnLength() % 2 != 0)
				{
					// One zero byte keeps an odd part number word-aligned, as verify() expects.
					bout.write(padByte);
				}

				// Each fits one byte because both were checked to be within 1 and the limit.
				bout.write((byte)getMediaSequenceNumber());
				bout.write((byte)getNumberOfMediaSetMembers());
				bytesOfOutput = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(numberOfBatches));
				bout.write(bytesOfOutput);

				//cycle through the batches
				for (int i=0; i<mediaSetBatches.size(); i++)
				{
					MediaSetBatch mediaSetBatch = mediaSetBatches.get(i);
					// The raw record bytes already start with the record's pointer field.
					bytesOfOutput = mediaSetBatch.getRawMediaSetBatch();
					//need to zero the pointer in the last record
					if (i == mediaSetBatches.size()-1)
					{
						// The last record's pointer is zeroed in the bytes written and in the
						// record object, marking the end of the list.
						bytesOfOutput[0] = padByte;
						bytesOfOutput[1] = padByte;
						mediaSetBatch.setBatchPointer(0);
					}
					//output the bytes
					bout.write(bytesOfOutput);
				}

				//copy the UDD after the last batch
				if (cachedUddFile != null)
				{
					// The UDD is streamed from its file right after the last record, where
					// pointerToUdd points.
					FileInputStream fin = null;
					BufferedInputStream bin = null;

					try
					{
						fin = new FileInputStream(cachedUddFile);
						bin = new BufferedInputStream(fin);

						int numBytesRead = -1;
						//create a buffer for the UDD data
						byte[] uddBuffer = new byte[16384];
						// Copies in 16384-byte chunks until the stream returns no more bytes.
						while (( numBytesRead = bin.read(uddBuffer)) > 0) 
						{
							bout.write(uddBuffer, 0, numBytesRead);
						}
					}
				  catch (FileNotFoundException fnfe) 
					{
				  		errorList.addError(errorLeader + "could not find user-defined data file.");
					}
					catch (IOException ioe)
					{
						errorList.addError(errorLeader + "IO exception " + ioe.getMessage() + " Could not read user-defined data file.");
					}
					finally
					{
					
						// Closed in the finally block so the UDD file is released even after a
						// read error.
						IOUtil.closeQuietly(bin);
						IOUtil.closeQuietly(fin);
					}
				}

				//initial file done
				//output so we can add a crc
				bout.flush();
                // Flushing and closing first puts every header, record and UDD byte on disk before
                // the CRC is computed over the file.
                IOUtil.closeQuietly(bout);
				IOUtil.closeQuietly(fout);

                short shortCrc = 0;
                
                try 
				{
					// Calculated over the file as written, which at this point holds everything
					// except the CRC.
					shortCrc = CrcVerifier.calculateCrc16File(filePath, 0, 0);
				} 
				catch (IOException e) 
				{
					errorList.addError(errorLeader + "IO exception while calculating file CRC: " + e.getMessage());
					success = false;
					return success;
				}
				// The CRC is then appended by reopening the file in append mode, so it becomes the
				// last two bytes.
				setLumFileCrc(shortCrc);
				
				//add crc to file
				fout = new FileOutputStream(filePath, true);
				bout = new BufferedOutputStream(fout);
				bytesOfOutput = TypeConverter.toByteArray(shortCrc);
				bout.write(bytesOfOutput);
				bout.flush();
			}
			catch (FileNotFoundException exp)
			{
				errorList.addError(errorLeader + "could not find file " + filePath.getName() + ".");
				success = false;
				return success;
			}
			catch (IOException exp)
			{
				// An I/O error at any write step returns false, though the partial file stays on
				// disk.
				errorList.addError(errorLeader + "IO exception " + exp.getMessage() + " on file: " + filePath.getName() + ".");
				success = false;
				return success;
			}
			catch (IllegalArgumentException exp)
			{
				errorList.addError(errorLeader + "illegal argument exception " + exp.getMessage() + " on file: " + filePath.getName() + ".");
			}
			finally
			{
				// Closing again here covers the appended CRC stream and any stream left open by an
				// exception.
				IOUtil.closeQuietly(fout);
				IOUtil.closeQuietly(bout);
			}
		}
		
		return success;
	}
	
	/**
	 * @param uddSourceFile - User-defined data file in binary format.
	 * It must by an even number of bytes long.  This method takes
	 * a reference to the UDD file to reduce memory issues.
	 * @throws LSPBException - If the source file can't be read,
	 * or is an invalid length.
	 */
	public void setUserDefinedData(File uddSourceFile) throws LSPBException
	{
		// Only the reference is kept; the file is read when create() copies it, so it must still
		// exist and keep its size then.
		if (!uddSourceFile.exists())
	    {
			throw new LSPBException("Creating BATCHES.LUM: cannot find UDD data file.");
	    }
	    
	    // if we can't read it
	    if (!uddSourceFile.canRead())
	    {
	      throw new LSPBException("Creating BATCHES.LUM: cannot read UDD data file.");
	    }
	    
	    //get the length, check if odd => throw exception
	    long uddSize = uddSourceFile.length();
	    // An odd-sized file also clears any UDD file set earlier before the exception is thrown.
	    if ((uddSize % 2) != 0)
	    {
	    	cachedUddFile = null;
	    	throw new LSPBException("Creating BATCHES.LUM: UDD must contain an even number of bytes.");
	    }
	    
	    // A valid file replaces any earlier one.
	    cachedUddFile = uddSourceFile;
	}
}
