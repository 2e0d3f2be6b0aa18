/*
 * Reads, checks and builds one batch entry of the media set's batch list file. A batch made from
 * raw bytes is parsed and checked by verify(), which records every problem in its own ErrorList. A
 * batch made from a file name, part number and sequence number is laid out into raw bytes by
 * create(). Both use the same layout: a two-byte next-batch pointer counted in 16-bit words, a
 * two-byte part number length, the part number, a zero pad byte if that length is odd, a two-byte
 * file name length, the name, another pad byte if odd, and a two-byte member sequence number.
 * verify() also searches the member's directory tree for the named batch file when the entry
 * belongs to this member.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.List;

public class MediaSetBatch {
	
	// Batch fields
	private int batchPointer = -1; // pointer to the next batch
	/**
	 * Both lengths stay -1 until verify() parses them or the second constructor receives a
	 * non-empty value.
	 */
	private int batchPnLength = -1;
	private byte[] batchPn = null;
	private int batchFileNameLength = -1;
	private byte[] batchFileName = null;
	private int memberSequenceNumber = 0;
	
	// Raw MediaSetBatch
	private byte[] rawMediaSetBatch = null;
	
	// Context
	private int mediaSetSequenceNumber = 0;
	/**
	 * Root directory of the media set member being checked or built. It is searched recursively
	 * for the batch file and quoted in every error message.
	 */
	private String memberRootDirectory = null;
	
	private ErrorList errorList = null;
	
	// Constructors
	public MediaSetBatch(byte[] rawData, int sequenceNumber, String rootDirectory) {
		// Only the raw bytes and context are kept here. The batch fields stay unset until verify()
		// parses them.
		rawMediaSetBatch = rawData;
		memberRootDirectory = rootDirectory;
		mediaSetSequenceNumber = sequenceNumber;
		errorList = new ErrorList();
	}
	
	// Use to create a new batch entry
	public MediaSetBatch(String fileName, String partNumber, String memberFolder, 
			int sequenceNumber) {
		
		errorList = new ErrorList();
		
		// A null or empty file name or part number leaves its array null and its length -1, which
		// create() later rejects.
		if (fileName != null && fileName.length() > 0) {
			
			batchFileName = TypeConverter.toByteArray(fileName);
			batchFileNameLength = batchFileName.length;
		}
		
		if (partNumber != null && partNumber.length() > 0) {
			
			batchPn = TypeConverter.toByteArray(partNumber);
			batchPnLength = batchPn.length;
		}
		
		memberSequenceNumber = sequenceNumber;
		// The same number is used both as the entry's member sequence number and as this member's
		// own number.
		mediaSetSequenceNumber = sequenceNumber;
		memberRootDirectory = memberFolder;
	}

	/**
	 * Parses rawMediaSetBatch field by field with a running byte index, checking each value as it
	 * goes. A failed check clears the result but parsing continues, so one call can record several
	 * errors. Length fields that run past the data are caught below instead of stopping the
	 * caller.
	 */
	public boolean verify() {
		
		boolean verified = true;
		int pointer = 0; // Pointer within the batch
		byte pad = 0;
		byte[] temp16 = {0, 0};
		byte[] temp32 = {0, 0, 0, 0};
		// The word pointer is doubled into bytes so it can be compared with the raw block length.
		int filePointerInBytes = -1; // Absolute address in bytes
		String batchFilePartNumber = null;
		String fileName = null;
		
		try {
			
			// Next batch pointer
			temp32[2] = rawMediaSetBatch[pointer++];
			temp32[3] = rawMediaSetBatch[pointer++];
			// Only the low two bytes of the four-byte buffer are filled, with the upper two left
			// at zero. Each two-byte field therefore reads as a value from 0 to 65535.
			batchPointer = TypeConverter.toInteger(temp32);
			filePointerInBytes = batchPointer * 2;
			
			// Batch part number length
			temp32[2] = rawMediaSetBatch[pointer++];
			temp32[3] = rawMediaSetBatch[pointer++];
			batchPnLength = TypeConverter.toInteger(temp32);
			
			// Batch part number
			batchPn = new byte[batchPnLength];
			// A length field larger than the bytes that remain throws
			// ArrayIndexOutOfBoundsException here, which the catch below reports.
			for (int index = 0; index < batchPnLength; index++) {
				batchPn[index] = rawMediaSetBatch[pointer++];
			}
			
			batchFilePartNumber = TypeConverter.byteArrayToString(batchPn);
			
			// The pointer must be 0 or must point just past this block. For example, a 26-byte
			// block needs a pointer of 13 words. Any other value is an error.
			if (filePointerInBytes != 0 && filePointerInBytes != rawMediaSetBatch.length) {
				
				verified = false;
				
				if (batchFilePartNumber != null && batchFilePartNumber.length() > 0) {
					
					errorList.addError("Media set member " + memberRootDirectory + ", file " +
							MediaSetConstants.BATCHES_LUM + ", the next batch pointer for " +
							batchFilePartNumber + " does not point to the correct address");
				}
				else {
					
					errorList.addError("Media set member " + memberRootDirectory + ", file " +
							MediaSetConstants.BATCHES_LUM + 
							", the next batch pointer does not point to the correct " +
							"address for a batch file whose part number could not be determined.");
				}
			}
			
			// The part number rules are only applied when the part number decodes to a non-empty
			// string.
			if (batchFilePartNumber != null && batchFilePartNumber.length() > 0) {
			
				// Verify part number
				VerificationResultsList partNumberVerifier = 
	            	PartNumberVerifier.verifyArinc665PartNumber(batchFilePartNumber);
				
			    List pnResultsList = partNumberVerifier.getVerificationResults();
			    
			    for (Iterator iter = pnResultsList.iterator(); iter.hasNext();) {
			    
			        VerificationResult error = (VerificationResult)iter.next();
			        String message = error.getMessage();
			        String level = error.getMessageLevel();
			        
			        // Add context to message
			        message = "Media set member " + memberRootDirectory + ", file " +
			        	MediaSetConstants.BATCHES_LUM + ", batch file " +
			        	batchFilePartNumber + ": " + message;
			        
			        // Fatal errors and errors fail the batch. Warnings and informational results
			        // are only recorded. Pass results and any other level are ignored.
			        if(level.equals("Pass")) {
			        	
			        }
			        else if(level.equals("Fatal Error")) {
			        	
			        	verified = false;
			            errorList.addFatalError(message);
			        }            
			        else if(level.equals("Error")) {
			        	
			        	verified = false;
			            errorList.addError(message);
			        }           
			        else if(level.equals("Warning")) {
			        	
			            errorList.addWarning(message);
			        } 
			        else if(level.equals("Informational")) {
			        	
			            errorList.addInfo(message);
			        }
			    }
			}
			
			// An odd length is followed by one pad byte that must be zero. A 9-byte part number
			// therefore occupies 10 bytes.
			if (batchPnLength % 2 != 0) {
				
				pad = rawMediaSetBatch[pointer++];
				
				if (pad != 0) {
					
					verified = false;
					
					errorList.addError("Media set member " + memberRootDirectory +
							", file " + MediaSetConstants.BATCHES_LUM + ", the batch file part number" +
							" for " + batchFilePartNumber + ", is odd in length and is not padded" +
							" correctly.");
				}
			}
			
			// Batch file name length
			temp32[2] = rawMediaSetBatch[pointer++];
			temp32[3] = rawMediaSetBatch[pointer++];
			batchFileNameLength = TypeConverter.toInteger(temp32);
			
			// Batch file name
			batchFileName = new byte[batchFileNameLength];
			// The name length is read after any pad byte, so a missing pad would shift every later
			// field.
			for (int index = 0; index < batchFileNameLength; index++) {
				batchFileName[index] = rawMediaSetBatch[pointer++];
			}
			
			fileName = TypeConverter.byteArrayToString(batchFileName);
			
			// Verify file name
			VerificationResult batchFileNameVerify = 
				FileNameVerifier.verifyArinc665FileNameFormat(fileName);

			// The format result is added to the error list whether it passed or failed. The
			// extension check below works the same way.
			if (!batchFileNameVerify.isSuccess()) {
				verified = false;
			}
			errorList.addVerificationResult(batchFileNameVerify);
			
			// Verify file extension
			batchFileNameVerify = 
				FileNameVerifier.verifyArinc665BatchFileExtension(fileName);

			if (!batchFileNameVerify.isSuccess()) {
				verified = false;
			}
			errorList.addVerificationResult(batchFileNameVerify);

			// Same pad rule as for the part number: an odd-length name needs one zero byte after
			// it.
			if (batchFileNameLength % 2 != 0) {
				
				pad = rawMediaSetBatch[pointer++];
				
				if (pad != 0) {
					
					verified = false;
					
					errorList.addError("Media set member " + memberRootDirectory +
							", file " + MediaSetConstants.BATCHES_LUM + ", the batch file name" +
							" for " + fileName + " is odd in length and is not padded correctly.");
				}
			}
			
			// Member sequence number
			temp32[2] = rawMediaSetBatch[pointer++];
			temp32[3] = rawMediaSetBatch[pointer++];
			// The sequence number is the last field, so the index should now equal the block
			// length.
			memberSequenceNumber = TypeConverter.toInteger(temp32);
			
			// Verify Media Sequence Number: not 0, max of 8 bits
			int sequence = memberSequenceNumber;
			// Accepted values run from 1 to MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT
			// inclusive.
			if (sequence < 1 || 
					sequence > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT) {
			
				verified = false;
				
				if (batchFilePartNumber != null && batchFilePartNumber.length() > 0) {
					
					errorList.addError("Media set member " + memberRootDirectory + ", batch file " +
							batchFilePartNumber + " is assigned " + sequence + 
							" as the media sequence number." +
							" Media sequence numbers must be between 1 and 255 inclusive.");
				}
				else {
					
					errorList.addError("Media set member " + memberRootDirectory + 
							", a batch file whose name could not be determined is assigned " +
							sequence + " as the media sequence number." +
							" Media sequence numbers must be between 1 and 255 inclusive.");
				}
			}
			
			// If the batch file is assigned to this member
			// verify the batch file exists
			if (memberSequenceNumber == mediaSetSequenceNumber) {
				
				// Verify that the batch file exists in this media set member
				File directory = new File(memberRootDirectory);
				
			    // The file is only looked for when the entry's member number equals this member's
			    // number. Entries that belong to other members are not searched for.
			    if (!isFileInMediaSetMember(directory, fileName)) {
			    	
			    	verified = false;
			    	errorList.addError("Media set member " + memberRootDirectory + 
			    			" is missing batch file " + fileName + " as listed in file " +
			    			MediaSetConstants.BATCHES_LUM + ".");
			      }
			}
			
			// Data left over after the expected fields
			if (pointer != rawMediaSetBatch.length && pointer != 0) {
				
				// The parse ended before the end of the block. Reading past the end would have
				// thrown instead, so this only catches blocks that are larger than their fields
				// need.
				verified = false;
				
				if (batchFilePartNumber != null && batchFilePartNumber.length() > 0) {
					
					errorList.addError("Media set member " + memberRootDirectory + ", file " +
							MediaSetConstants.BATCHES_LUM + ", the size allocated for the " +
							"batch file " + batchFilePartNumber + " exceeds the expected size.");
				}
				else {
					
					errorList.addError("Media set member " + memberRootDirectory + ", file " +
							MediaSetConstants.BATCHES_LUM + ", the size allocated for " +
							"a batch file whose name could not be determined " +
							"exceeds the expected size.");
				}
			}
		}
		
		catch (ArrayIndexOutOfBoundsException arrayOutOfBounds) {
			
			// Any length field that pushed the index past the data ends the parse here, so the
			// fields after it are not checked.
			verified = false;
			errorList.addError("Media set member " + memberRootDirectory + 
					", file " + MediaSetConstants.BATCHES_LUM + 
					" , an index exceeded the bounds of an array." +
					" This can indicate a size parameter for one of the fields has" +
					" been set incorrectly.");
		}
		
		catch (IllegalArgumentException illegalArgument) {
			
			// Raised while converting the part number or file name bytes to text.
			verified = false;
			errorList.addError("Media set member " + memberRootDirectory + 
					", file " + MediaSetConstants.BATCHES_LUM + 
					" experienced a problem converting binary data to an " +
					"ASCII representation.");
		}
		
		// True only if no check above failed. Warnings do not change the result.
		return verified;
	}
	
	// Build the raw batch entry from the fields
	public boolean create() {
		
		// Validates the fields, then writes the block from scratch into rawMediaSetBatch. It
		// returns false with one error at the first failed check, and in that case no raw block is
		// written.
		boolean created = true;
		int pointer = 0;
		byte pad = 0;
		byte[] temp32 = {0, 0, 0, 0};
		
		
		// Checks run in this order: name, part number, the two 255-byte limits, then the sequence
		// number. Only the first failure is reported.
		if (batchFileNameLength == 0 || batchFileName == null) {
    		
    		errorList.addError("Creating " + MediaSetConstants.BATCHES_LUM +
    				": missing batch file name.");
            created = false;
            
    		return created;
    	}
		
		if (batchPnLength == 0 || batchPn == null) {
    		
    		errorList.addError("Creating " + MediaSetConstants.BATCHES_LUM +
    				": missing batch file part number.");
            created = false;
            
    		return created;
    	}
		
		// Each length must fit in the two-byte field. The limit here is stricter than that field
		// would require.
		if (batchPnLength > 255) {
    		
    		errorList.addError("Creating " + MediaSetConstants.BATCHES_LUM +
    				": batch file part number exceeds 255 characters.");
            created = false;
            
    		return created;
    	}
		
		if (batchFileNameLength > 255) {
    		
    		errorList.addError("Creating " + MediaSetConstants.BATCHES_LUM +
    				": batch file name exceeds 255 characters.");
            created = false;
            
    		return created;
    	}
    	
    	// Uses the same range as verify(), so a created entry passes that check.
    	if (memberSequenceNumber < 1 ||
    			memberSequenceNumber > 
    				MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT) {
    		
    		errorList.addError("Creating " + MediaSetConstants.BATCHES_LUM +
    				": batch file member sequence number is not in the range of 1 to 255.");
            created = false;
            
    		return created;
    	}
    	
		// Allocate the raw block
		batchPnLength = batchPn.length;
		// Lengths are taken again from the arrays so the written length fields match the bytes
		// actually copied.
		batchFileNameLength = batchFileName.length;
		// For example, a 9-byte part number and an 8-byte name give 8 + 9 + 8 + 1 pad = 26 bytes.
		int blockLength = 8; // BatchPointer, BatchPnLength, BatchFileNameLength, MemberSequenceNumber
		blockLength = blockLength + batchPnLength + batchFileNameLength;
		
		// Each odd length adds one pad byte, which keeps the block an even number of bytes and so
		// a whole number of words.
		if (batchPnLength % 2 != 0) {
			blockLength++;
		}
		if (batchFileNameLength % 2 != 0) {
			blockLength++;
		}
		
		rawMediaSetBatch = new byte[blockLength];
		
		// The pointer is set just past this block, which is the value verify() accepts. In the
		// example above it is 13 words.
		batchPointer = blockLength/2; // ARINC convention - words
		
		// Batch Pointer
		temp32 = TypeConverter.toByteArray(blockLength/2); // ARINC convention - words
		// Only the low two bytes of each four-byte conversion are written, so values above 65535
		// would lose their upper bits.
		rawMediaSetBatch[pointer++] = temp32[2];
		rawMediaSetBatch[pointer++] = temp32[3];
		
		// Batch Part Number Length
		temp32 = TypeConverter.toByteArray(batchPnLength);
		rawMediaSetBatch[pointer++] = temp32[2];
		rawMediaSetBatch[pointer++] = temp32[3];
		
		// Batch Part Number
		for (int index = 0; index < batchPn.length; index++) {
			rawMediaSetBatch[pointer++] = batchPn[index];
		}
		
		// Padding Byte
		if (batchPnLength % 2 != 0) {
			
			// pad is never changed from 0, so every pad byte is zero, as verify() requires.
			rawMediaSetBatch[pointer++] = pad;
		}
		
		// Batch File Name Length
		temp32 = TypeConverter.toByteArray(batchFileNameLength);
		rawMediaSetBatch[pointer++] = temp32[2];
		rawMediaSetBatch[pointer++] = temp32[3];
		
		// Batch File Name
		for (int index = 0; index < batchFileName.length; index++) {
			rawMediaSetBatch[pointer++] = batchFileName[index];
		}
		
		// Padding Byte
		if (batchFileNameLength % 2 != 0) {
			
			rawMediaSetBatch[pointer++] = pad;
		}
		
		// Member Sequence Number
		temp32 = TypeConverter.toByteArray(memberSequenceNumber);
		// The last two bytes are written, so the index ends exactly at blockLength.
		rawMediaSetBatch[pointer++] = temp32[2];
		rawMediaSetBatch[pointer++] = temp32[3];
		
		return created;
	}
	
	// Check to see if file exists in this membership
	private boolean isFileInMediaSetMember(File directory, String fileName) {
		
		// Depth-first search: the file is first checked directly under this directory, then each
		// subdirectory is searched in turn. The search stops at the first match.
		boolean result = false;
		
  		// Get root path of this directory
		String rootDirectory = directory.getAbsolutePath();
		
		// Add a file separator if necessary
		if (!rootDirectory.endsWith(MediaSetConstants.FILE_SEPARATOR)) {
			rootDirectory = rootDirectory + MediaSetConstants.FILE_SEPARATOR;
		}
		
		// Check if this batch file resides in the member directory
		File batchFile = new File(rootDirectory + fileName);
		
		// The path is built with an explicit separator so that a root given with or without a
		// trailing separator gives the same result.
		if (batchFile.exists()) {
			
			// Found it - return now
			result = true;
			return result;
		}
		
		// Get the subdirectories for this node
		File[] directories = directory.listFiles(new DirectoryFileFilter());
		
		// Missing or unreadable directory
		if (directories == null) {
			// listFiles returns null when the path is not a directory or cannot be read. That case
			// counts as not found rather than as an error.
			return result;
		}
    	
    	//  Examine each subdirectory
    	for (int index = 0; index < directories.length; index++) {
    		
    		// Recursion follows every subdirectory that the filter returns, so the full tree below
    		// the member root is searched.
    		if (isFileInMediaSetMember(directories[index], fileName)) {
    		
    			result = true;
    			return result;
    		}
    	}
    	
    	return result;
	}
	
	// Inner class
	private class DirectoryFileFilter implements FileFilter {

        public boolean accept(File pathname) {
        
               // Only directories pass this filter, so plain files are never descended into.
               return pathname.isDirectory();
        }	
	}
	
	// GETTERS AND SETTERS
	public byte[] getBatchFileName() {
		return batchFileName;
	}

	public int getBatchFileNameLength() {
		return batchFileNameLength;
	}

	public byte[] getBatchPn() {
		return batchPn;
	}

	public int getBatchPnLength() {
		return batchPnLength;
	}

	public int getBatchPointer() {
		return batchPointer;
	}

	public void setBatchPointer(int batchPointer) {
		// Only the field changes. A raw block that was already built keeps its old pointer bytes
		// until create() runs again.
		this.batchPointer = batchPointer;
	}

	public int getMemberSequenceNumber() {
		return memberSequenceNumber;
	}
	
	public ErrorList getErrorList() {
		return errorList;
	}
	
	public byte[] getRawMediaSetBatch() {
		// Null until create() succeeds, unless the batch was built from raw data.
		return rawMediaSetBatch;
	}
}
