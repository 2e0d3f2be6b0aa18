package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Verifies a load header with format version 0x8003. The fixed fields sit at byte offsets given by
 * the constants below. Every pointer inside the header counts 16-bit words from the start of the
 * file, so a pointer of 23 means byte 46. The last 6 bytes are the 2-byte header CRC followed by
 * the 4-byte load CRC.
 */
public class Arinc8003LsapHeaderVerifier extends LSAPHeaderVerifier {

	/** The length in bytes of the load part number field */
    protected static final int PART_NUMBER_LENGTH = 15;
    
    /** The byte offset in the header file of the first byte of the 2 byte spare field */
    protected static final int SPARE_OFFSET = 6;

    /** The byte offset in the header file of the part number length field */
    protected static final int PART_NUMBER_LENGTH_OFFSET = 28;

    /** The byte offset in the header file where the part number begins */
    protected static final int PART_NUMBER_OFFSET = 30;

    /** The byte offset in the header file where the Load Part Number Pointer begins */
    protected static final int LOAD_PART_NUMBER_POINTER_OFFSET = 8;

    /** The byte offset in the header file where the Data File List Pointer begins */
    protected static final int DATA_FILE_LIST_POINTER_OFFSET = 16;
    
    /** The byte offset in the header file where the Support File List Pointer begins */
    protected static final int SUPPORT_FILE_LIST_POINTER_OFFSET = 20;
    
	/**
	 * Constructor which specifies the header file
	 * @param headerFile the InputStream of the header file to be parsed. 
	 */
	public Arinc8003LsapHeaderVerifier(InputStream headerFile) {
		super(headerFile);
	}
	
	/**
	 * Constructor which specifies the header file as well as the location of the source file data files. 
	 * @param headerFile the InputStream of the header file to be parsed. 
	 * @param workingDirectory the location of the source data files and support files.
	 */
	public Arinc8003LsapHeaderVerifier(InputStream headerFile, File workingDirectory) {
		super(headerFile, workingDirectory);
	}
	
	/**
	 * Constructor which specifies the header file as well as the file name of the header file. 
	 * @param headerFile the InputStream of the header file to be parsed. 
	 * @param sourceFileName the file name of the header file.
	 */
	public Arinc8003LsapHeaderVerifier(InputStream headerFile, String sourceFileName) {
		super(headerFile, sourceFileName);
	}
	
	/**
	 * Constructor which specifies the header file as well as the location of the source file data files. 
	 * @param headerFile the InputStream of the header file to be parsed. 
	 * @param workingDirectory the location of the source data files and support files.
	 * @param sourceFileName the file name of the header file.
	 */
	public Arinc8003LsapHeaderVerifier(InputStream headerFile, File workingDirectory, String sourceFileName) {
		super(headerFile, workingDirectory, sourceFileName);
	}
	
	/**
	 * Constructor which specifies the header file. 
	 * @param theHeaderFile the file to be parsed. 
	 */
	public Arinc8003LsapHeaderVerifier(File theHeaderFile) {
		super(theHeaderFile);
	}

	/**
	 * Parses the header file and checks it for validity.
	 * Any errors are recorded in the verification errors.
	 * @param returnOnErrors whether or not to return from this method after the first error is encountered.
	 * @return true if the header file is valid, otherwise false.
	 */
	@Override
	public boolean verify(boolean returnOnErrors) {
		// Every return inside the try passes through the finally block, so raf is closed on every
		// path. Only a run with no early return reaches setHeaderActionSuccessful at the end.
		// fileList is consumed as the header is walked: entries matched to the header and repeated
		// names are removed from it.
		boolean verifyFailed = false;
		RandomAccessFile raf = null; 
		byte nullByte = 0x00;
		byte theByte = 0x00;
		
		long fileLength; //The length of the file in 8-bit bytes
		long fileLen;  //The value of the File Length field in the header file
		
		// Word 15 is byte 30, where the part number text begins, because the fixed fields before
		// it take 30 bytes. Each block length is added to this value in turn, so it always holds
		// the word where the next block is expected to start.
		long headerBlockPointer = 15L;  //The offset of the first field in this block in 16-bit words
		
		//List for the paths of the dataFiles as they are read
		ArrayList<String> readFileNames = null; 
		
		//****Variables for File Held in Header****
		//Data
		ArrayList<Arinc8003LsapFile> dataFileArrayList = null;
		//Support
		ArrayList<Arinc8003LsapFile> supportFileArrayList = null;
		
		try {
		
			//Initializes the List for saving the file paths in the header file
			readFileNames = new ArrayList<String>();
			
			//Initializes the User defined List for the Data files
			dataFileArrayList = new ArrayList<Arinc8003LsapFile>();
			
			//Initializes the User defined List for the Support files
			supportFileArrayList = new ArrayList<Arinc8003LsapFile>();
			
			raf = new RandomAccessFile(cachedHeaderFile, "r");

			//For verifying the filelist is clean of duplicates
			String fileName = null;
			Arinc8003LsapFile currentFile = null; 
			boolean fileListPass = true;
			HashMap<String, Boolean> fileMap = new HashMap<String, Boolean>();
			ArrayList<Arinc8003LsapFile> toBeDeleted = new ArrayList<Arinc8003LsapFile>();
			boolean encountered = false;
			
			// The exact-class test also rejects subclasses of Arinc8003LsapFile. Any other element
			// makes the run return false before a summary is built.
			for(int count = 0; count < fileList.size(); count++) {
				//Alert the user if the file list is NOT full of LSP files.  If the Object is of
				//a different class than the File, generate an error immediately!
				if(fileList.get(count).getClass() != Arinc8003LsapFile.class){
					theErrors.addError("Non-LSP file object in LSP file list.");
					return false;  //Return immediately, since we don't know what to do with objects other than LSP files
				} else {
					//It is an LSP file, so we can safely recast it!
					currentFile = (Arinc8003LsapFile) fileList.get(count);
				}

				fileName = currentFile.getName();
				// The Boolean records whether this name has already been reported, so a name given
				// three times still produces a single error. Every copy after the first is queued
				// for removal.
				if (fileMap.containsKey(fileName)){
					encountered = fileMap.get(fileName).booleanValue();
					if (!encountered){
						//Then this is the first duplicate we have encountered
						theErrors.addError("Duplicate entries for \"" + fileName + "\" found in the user supplied file list.");
						fileMap.put(fileName, true);  //Toggle the encountered state
					}
					fileListPass = false;  //Take note of the fact that the verification failed
					toBeDeleted.add(currentFile);
				} else {
					//First appearance of this file, so add it.
					//Note that the Boolean value is a flag for whether or not
					//we have encountered the file as a duplicate yet.
					fileMap.put(fileName, false);
				}
			}
			fileMap = null;  //Clean up after ourselves!
			
			//Clean out the bad duplicates so the search in the header check won't have to deal with them 
			for(int kount = 0; kount < toBeDeleted.size(); kount++){
				fileList.remove(toBeDeleted.get(kount));
			}
			
			//If any duplicate files were found, abort
			if(!fileListPass){
				if(returnOnErrors){
					//Then since we can't continue verification, close the file and return false
					return false;
				} else {
					verifyFailed = true;
				}
			}
			
			//***Verify the Header Filename for proper extension... if applicable***
			if(sourceHeaderFileName != null){
				VerificationResult headerFileType = FileNameVerifier.verifyArinc665HeaderFileExtension(sourceHeaderFileName);
				theErrors.addVerificationResult(headerFileType);
				if(!headerFileType.isSuccess()){
					if(returnOnErrors){
						return false;
					} else {
						verifyFailed = true;
					}
				}
			}
			
			//STEP 1 - Get length of file.  Make a sanity check to verify the header file length
			//is an integer multiple of 2 bytes
			fileLength = raf.length();
			// The first 4 bytes hold the file length in 16-bit words, read as unsigned. A 100-byte
			// header must hold 50 here.
			fileLen = TypeConverter.unsignedIntToLong(raf.readInt());
			boolean headerFileCheckPass = true;
			if(fileLen * 2 != fileLength){
				theErrors.addError("Header file size is incorrect.");
				headerFileCheckPass = false;
			}
			
			//Now, verify the header file length is even.  This means it is a
			//multiple of 16 bits.  Otherwise, write complaint to errors
			if(fileLength % 2 != 0){
				theErrors.addError("Header file size is not an integer multiple of 16 bits.");
				headerFileCheckPass = false;
			}

			// This is only a warning; the size limit does not fail verification.
			if (fileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
				StringBuilder sb = new StringBuilder("The length of the header file ");
				sb.append("exceeds the upper limit for error detection ");
				sb.append("by the 16-bit CRC (4093 bytes).  ");
				sb.append("Consider using another method of integrity checking.");
				theErrors.addWarning(sb.toString());
			}
			
			//Stop and return failure since some important pointer fields are bad
			if(!headerFileCheckPass){
				//If we must return,  return FALSE, otherwise tag the verified as FAILED
				//and run the rest of the verification to catch all the additional errors.
				if(returnOnErrors){
					return false;
				} else {
					verifyFailed = true;
				}
			}		
			
			//STEP 2 - Ensure the load file format version is correct
			
			//Reads the entire load file version and compares it to 0x8003
			short fVersion = raf.readShort();
			// readShort sign-extends, so the stored 0x8003 comes back negative. The literal is
			// cast to short so that both sides of the comparison match.
			if(fVersion != (short) 0x8003){
				theErrors.addError("Load file format version does not indicate an ARINC 0x8003 load file format.");
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
			}
			
			//STEP 3 - Read the header CRC (6 bytes from the end of the file) and compare to calculated CRC
			//Get CRC value and compare with value in header file 
			short headerCRCValue = CrcVerifier.calculateCrc16File(cachedHeaderFile, ((int)cachedHeaderFile.length() - 6), 6);
			raf.seek(fileLength - 6);
			short headerFileCrc = raf.readShort();
			if(headerFileCrc != headerCRCValue){
				theErrors.addError("Header File CRC does not match computed value.");
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
			}
			
			//STEP 4 - Check Pad(Spare) Bytes. If it is the wrong value, stop
			
			raf.seek(SPARE_OFFSET);
			byte[] spare = new byte[2];
			raf.read(spare);
			if(spare[0] != nullByte || spare[1] != nullByte){
				theErrors.addError("Pad(Spare) Bytes must be 0x00.");
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
			}
			
			//Take note of the content of the spare field (for the LSAP Summary later)
			int spareInt = (spare[0] << 8) + spare[1];
		
			//STEP 5 - Check the part number length.
			
			//Valid part number field should be 15 bytes long by spec
			int loadPartNumberLengthValue = 0;
			String partNumber = null;
			int origPartNumLength;
			boolean checkPartNumberPass = true;
			
			//Put the results of this step into an object
			List<Object> result = checkPartNumber(raf);

			partNumber = (String)result.get(0);
			checkPartNumberPass = ((Boolean)result.get(1)).booleanValue();
			loadPartNumberLengthValue = ((Integer)result.get(2)).intValue();
			origPartNumLength = ((Integer)result.get(3)).intValue();

			//STEP 5 - Compare against length in header file.  If they don't match, error
			if(!checkPartNumberPass){
				if(returnOnErrors){
					return false;
				} else {
					verifyFailed = true;
				}
			}
			
			//STEP 6 - Calculate the position of the Pointer to the Target Hardware IDs 
			headerBlockPointer += ((long)loadPartNumberLengthValue)/2;
			
			//STEP 7 - Create the output Summary
			String partNumStr = partNumber;							
			theSummary = new Arinc8003LsapSummary(partNumStr);
			
			theSummary.setHeaderCRC(headerCRCValue);
			theSummary.setHeaderLength((fileLength/2));
			theSummary.setPartNumLength(origPartNumLength);
			
			//Set the contents of the Spare field
			((Arinc8003LsapSummary)theSummary).setSpareField(spareInt);
			
			//Attempt to set the header file name for the summary
			if(sourceHeaderFileName != null){
				String tempname = null;
				// Both Windows and '/' separators are stripped, backslash first. The bare name is
				// stored in upper case.
				int sepIndex = sourceHeaderFileName.lastIndexOf("\\");
				if (sepIndex < 0) {
					sepIndex = sourceHeaderFileName.lastIndexOf("/");
					if (sepIndex < 0) {
						tempname = sourceHeaderFileName;
					} else {
						tempname = sourceHeaderFileName.substring(sepIndex + 1);
					}
				} else {
					tempname = sourceHeaderFileName.substring(sepIndex + 1);
				}
				theSummary.setHeaderFileName(tempname.toUpperCase());
			} else { 
				theSummary.setHeaderFileName("");
			}
			
			
			//********************************************************************************************************				
			//STEP 8 - Read and verify the load part number pointer
			raf.seek(LOAD_PART_NUMBER_POINTER_OFFSET);
			long pointerToLoadPartNumber = TypeConverter.unsignedIntToLong(raf.readInt());
			
			//The pointerToLoadPartNumber should point to the start of the load part number field.  In hex, that is 0x00E
			
			if(pointerToLoadPartNumber != 14){
				theErrors.addError("Incorrect value for load part number pointer.");
				verifyFailed = true;
			}
			

			//Write to the Summary.
			((Arinc8003LsapSummary)theSummary).setLoadPartNumPointer(pointerToLoadPartNumber);
			
			//Verification of the above field successfully completed
			
			//********************************************************************************************************
				
			
			
			//STEP 9 - Verify the Target Hardware ID vector pointer
			
			//Create some temp objects for future use
			int HWIDListLength = 1;
			// There is no seek here. This read relies on following directly after the 4-byte read
			// at offset 8, which places it at offset 12.
			long pointerToTargetHwIdList = TypeConverter.unsignedIntToLong(raf.readInt());
			
			if(pointerToTargetHwIdList != headerBlockPointer){
				theErrors.addError("Incorrect value for the target hardware identifier list pointer.");
				verifyFailed = true;
			}
			
			//Append to output file.
			((Arinc8003LsapSummary)theSummary).setTargetHWIDPointer(pointerToTargetHwIdList);
			
			//Verification of the above field successfully completed
			
			//********************************************************************************************************
			
			
			
			//STEP 10 - Count and verify the number of Target Hardware IDs...then grab them!
			
			
			//Jump to the beginning of the target hardware identifier vector pointer
			long position = pointerToTargetHwIdList * 2;
			raf.seek(position);
			
			// The count is an unsigned 16-bit value, from 0 to 65535.
			int numHWIDs = TypeConverter.unsignedShortToInt(raf.readShort());
			
			//Write number of Target Hardware Identifiers to the ConfigFileSummary used for output
			theSummary.setNumOfThwids(numHWIDs);
						
			//The number of target hardware ids must not by 0.  Stop now if that is the case.
			if(numHWIDs > 0){
				//Object to hold THWIDs as they are found
				TargetHardwareID thwid = null;
				
				// HWIDListLength starts at 1 for the count word. Each ID adds 1 word for its
				// length field and its padded length divided by 2. One ID of 5 characters gives 1
				// + 1 + 3 = 5 words.
				for(int hwIDListPos = 0; hwIDListPos < numHWIDs; hwIDListPos++){
					//to the Header length
					HWIDListLength++;
					
					//Read in the next Target Hardware ID
					int idLen = TypeConverter.unsignedShortToInt(raf.readShort());
					byte[] id = new byte[idLen];
					
					String idString; //Used for outputting to Errors and Summary
					raf.read(id);
					// The pad byte must be consumed here. Later reads in this list rely on the
					// position advancing past it.
					if( idLen% 2 != 0){
						
						//Since the identifier is an odd length, there must be a null pad
						// byte here. Validate.				
						theByte = raf.readByte();
						
						if(theByte != nullByte){
							idString = convertByteArrayToString(id);
							theErrors.addError("Target hardware identifier length is odd for position \"" + idString + 
									"\" and is not padded correctly.");
							verifyFailed = true;
							if(returnOnErrors){
								return false;
							}
						}								
						//If a pad IS present, we must increase the length.									
						HWIDListLength += (idLen + 1)/2;
					} else {
						
						//The name length is even, so the length is an easy division.
						HWIDListLength += (idLen/2);
						
					}
					
					idString = null;
					
					//Try to get the string value for this thwid.
					try {
	                    idString = convertByteArrayToString(id);
                    } catch (IllegalArgumentException e) {
                    	theErrors.addError("A Target Hardware ID contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
                    	verifyFailed = true;
                    	if(returnOnErrors){ return false; }
                    }
                    
                    if(!verifyTHWID(idString)){
                    	verifyFailed = true;
                    	if(returnOnErrors){ return false; }
                    }
					//Write Target Hardware ID to the Summary
					thwid = new TargetHardwareID(idString);
					thwid.setExpectedTargetHwIdLength(idLen);
					theSummary.addTwid(thwid);
				}
			}
			else { 
				theErrors.addError("The number of target hardware identifiers must be greater than zero.");
				verifyFailed = true;
			}
			
			
			//STEP 11 - Check the data file list and verify the file
			
			//Take a step in the Header Block step count, to reflect the size of the Target Hardware ID list
			headerBlockPointer += HWIDListLength;
			
			long pointerToDataFileList = 0;
			int totalDataListLength = 1; //Size of the NUMBER OF DATA FILES field
			raf.seek(DATA_FILE_LIST_POINTER_OFFSET);
			pointerToDataFileList = TypeConverter.unsignedIntToLong(raf.readInt());
			
			if(pointerToDataFileList !=  headerBlockPointer){
				theErrors.addError("Data file list pointer is incorrect.");
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
			}
						
			//Append to output.
			((Arinc8003LsapSummary)theSummary).setDataFileListPointer(pointerToDataFileList);
			
			//Verification of the above field successfully completed.
			
			raf.seek(pointerToDataFileList * 2);
			
			//Read the number of data files in the header
			int num = TypeConverter.unsignedShortToInt(raf.readShort());
			theSummary.setNumOfDataFiles(num);
			
			//Now I will start the verification of the data files themselves.  To do this, I will walk through
			//the data file list and verify each one in turn.

			//For each iteration, we will be incrementing the header using the lengths of 
			//the variable length fields within this step!
			for(int count = 0; count < num; count++){
				//Note that the pointer is automatically advanced by the step when we read here.
				
				//Read in the pointer to the next record
				int nextDataPointer = TypeConverter.unsignedShortToInt(raf.readShort());
				// Each data entry counts 1 word for the next pointer, 1 for the name length, the
				// padded name, 1 for the part number length, the padded part number, 2 for the
				// file length and 1 for the CRC.
				totalDataListLength++;
				
				//Read the length of the next string in the list
				int nameLength = TypeConverter.unsignedShortToInt(raf.readShort());
				int origNameLength = nameLength;
				
				totalDataListLength++;
				
				//Create a byte[] to receive the file name
				byte[] fileNameBytes = new byte[nameLength];
				raf.read(fileNameBytes);
				String fileNameString = null;
				
				 try {
					fileNameString = convertByteArrayToString(fileNameBytes);
		         } catch (IllegalArgumentException e) {
		        	 theErrors.addError("A data file name contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
		        	 verifyFailed = true;
		        	 if(returnOnErrors){ return false; }
		         }

		         if(nameLength% 2 != 0){
					
					//Since the data file name is an odd length, there must be a null pad
					// byte here. Validate.				
					theByte = raf.readByte();
					
					if(theByte != nullByte){
						theErrors.addError("Data file name length is odd for data file \"" + fileNameString + 
								"\" and is not padded correctly.");
						verifyFailed = true;
						if(returnOnErrors){
							return false;
						}
					}								
					//Account for the pad byte in the name length.				
					nameLength++;
				}
					
				//Determine the data file list length 	
				totalDataListLength += (nameLength/2);
				
				//Check whether this file name was already read from the header.								
				for(int number = 0; number < readFileNames.size(); number++){
					String theFileName = readFileNames.get(number);
					if(fileNameString.equals(theFileName)){
						theErrors.addError("Data file \"" + theFileName + "\" is duplicated in header.");
						verifyFailed = true;
					}
				}
				
				boolean foundData = false;
				Arinc8003LsapFile foundDataFile = null;
				Arinc8003LsapFile tempFile;
				
				//Try to find the file specified in the header
				for(int counter = 0; counter < fileList.size(); counter++){
					tempFile = (Arinc8003LsapFile)fileList.get(counter);
					
					//If the file matches, add it to the read files, grab the file object,
					//add it to the data file list, then remove it from the master list.
					if(tempFile.getName().equals(fileNameString)){
						readFileNames.add(fileNameString);
						foundDataFile = tempFile;
						dataFileArrayList.add(tempFile);
						fileList.remove(tempFile);
						
						//Set the boolean value
						foundData = true;
					}
				}
				
				//If we didn't find the data file, issue an error.
				if((!foundData) || (foundDataFile == null)){
					theErrors.addError("Data file \"" + fileNameString + "\" not found.");
					// The name is recorded even when no file matches. A second header entry with
					// the same name is then still reported as duplicated.
					readFileNames.add(fileNameString);
					verifyFailed = true;
					if(returnOnErrors){
						return false;
					}
				}
				
				//STEP 11c(i) - Verify the Data File Type by reading the file extension
							
				VerificationResult dataFileType = FileNameVerifier.verifyArinc665DataFileExtension(fileNameString);
				theErrors.addVerificationResult(dataFileType);
				if(!dataFileType.isSuccess()){
					theErrors.addError(dataFileType.getMessage());
					verifyFailed = true;
					if(returnOnErrors){
						return false;
					}
				}
												
				//STEP 11c(ii) - Verify the data file name
				
				//Since we have the filepath, we can verify the file name format as well.
				VerificationResult dataFileName = FileNameVerifier.verifyArinc665FileNameFormat(fileNameString);
				theErrors.addVerificationResult(dataFileName);
				if(!dataFileName.isSuccess()){
					verifyFailed = true;
					if(returnOnErrors){
						return false;
					}
				}
				
				//STEP 11D - Verify the data file part number length
				
				//Read the data file part number length
				int partNumLength = TypeConverter.unsignedShortToInt(raf.readShort());
				int origFilePartNumLength = partNumLength;
				
				String filePartNumString = "";
								
				//Increase the step for the data file list to reflect the part number length field above
				totalDataListLength++;
				
				//First, check to see if the datafile part number length is 0
				if(partNumLength == 0)
				{	
					theErrors.addError("No data file part number is assigned for file \"" + fileNameString + ".\"");
					verifyFailed = true;
				} else if(partNumLength > 255){
					theErrors.addError("The data file part number length for file \"" + fileNameString + "\" is greater than 255.");
					verifyFailed = true;					
				} else {
					 
					//Read in & convert the next part number
					byte[] partNum = new byte[partNumLength];
					raf.read(partNum);
					try {
	                    filePartNumString = convertByteArrayToString(partNum);
                    } catch (IllegalArgumentException e) {
                    	theErrors.addError("A data file part number contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
                    	verifyFailed = true;
                    	if(returnOnErrors){ return false; }
                    }
                    
					//Check if there is a padding byte present that needs to be accounted for
					if(partNumLength% 2 != 0){
						theByte = raf.readByte();
						if(theByte != nullByte){
							theErrors.addError("Data file part number for data file \"" + fileNameString +
									"\" is odd and no pad or an incorrect pad is present.");
							verifyFailed = true;
						} 
						//Increment the length to reflect the fact we read in the pad.						
						partNumLength++;
					}
					
					//Verify the part number.
					VerificationResultsList pnCheck = PartNumberVerifier.verifyFilePartNumber(filePartNumString);
					theErrors.addVerificationResults(pnCheck);
					if(pnCheck.hasError()){
						verifyFailed = true;
					}				
				}							
				totalDataListLength += (partNumLength/2);
				
				//Now that we have the file name and part number, we can create the new summary.
				Arinc8003LsapFileSummary summaryFile = new Arinc8003LsapFileSummary(fileNameString, filePartNumString);
				
				long dataFileLength = TypeConverter.unsignedIntToLong(raf.readInt());
				long foundFileLengthInBytes = 0;
				long foundFileLengthIn16BitWords = 0;
				
				// Default the data file length to zero until the actual length is known
				summaryFile.setFileLengthInBytes(0);
				
				if(foundData && foundDataFile != null){
					foundFileLengthInBytes = foundDataFile.getFileLengthInBytes();
					foundFileLengthIn16BitWords = foundDataFile.getFileLengthIn16BitWords();
					// The header value is an unsigned 32-bit number, so the word count is limited
					// to the same range before the comparisons.
					foundFileLengthIn16BitWords &= 0xFFFFFFFFl;
					// If the length of a data file is an odd number of bytes, the length
					// is rounded up to the next higher number divisible by 2; therefore,
					// the value of the length in bytes is
					//     foundFileLengthIn16BitWords*2 + A, -1<=A<=0
					// Permissible values of A are
					//     -1 length is an odd number of bytes
					//      0 length is an even number of bytes.
					// Determine the length of the file as provided by the header file

					// A test harness may supply a file with a length that is counted
					// in bytes.  The file length provided in a header file must be counted
					// in 16-bit words as required by the standard.
					// The actual data file length that has been determined by the file's
					// contents is designated as the Data File Length in the data file summary.
					
					// Case #1
					// The file length as provided in the header file is correct as counted
					// in bytes.
					if(dataFileLength == (foundFileLengthInBytes)){
						summaryFile.setFileLengthInBytes(foundFileLengthInBytes);
						theErrors.addWarning("Data File Length for \"" + fileNameString 
								+ "\" is counted in bytes. Note that some loaders may not accommodate this length"
								+ " as it is not in compliance with the standard.");
					}
					// Case #2
					// The length provided in the header file is even and accurate and the
					// length is counted in 16-bit words.
					else if ((dataFileLength == (foundFileLengthIn16BitWords)) 
							&& (foundFileLengthInBytes == (foundFileLengthIn16BitWords * 2) )) {
						summaryFile.setFileLengthInBytes(foundFileLengthInBytes);	
						theErrors.addInfo("Data File Length for \"" + fileNameString 
							+ "\" is counted in 16-bit words in the header file."
							+ " The actual length of the Data File is an even number of bytes."
							+ " The Data File Length reported below corresponds exactly with the actual length of the Data File.");
					}
					// Case #3
					//The file length is odd and accurate as provided in the header file
					//and the length is counted in 16-bit words.
					else if ((dataFileLength == (foundFileLengthIn16BitWords)) 
							&& ((foundFileLengthInBytes) == ((foundFileLengthIn16BitWords) * 2 -1) )) {
						summaryFile.setFileLengthInBytes(foundFileLengthInBytes);	
						theErrors.addInfo("Data File Length for \"" + fileNameString 
							+ "\" is counted in 16-bit words in the header file."
							+ " The actual length of the Data File is an odd number of bytes."
							+ " The Data File Length reported below is rounded up from an odd number of bytes.");
					}
					// Case #4
					// The file length is odd and the length provided in the header file
					// is counted in 16-bit words rounded down.
					else if ((dataFileLength == (foundFileLengthIn16BitWords -1)) 
							&& (foundFileLengthInBytes == ((foundFileLengthIn16BitWords -1) * 2 + 1) )) {
						summaryFile.setFileLengthInBytes(foundFileLengthInBytes);	
						theErrors.addWarning("Data File Length for \"" + fileNameString 
							+ "\" is counted in 16-bit words."
							+ " The actual length of the Data File is an odd number of bytes."
							+ " The Data File Length reported is rounded down from an odd number of bytes.");
					}			
					else {
						// Case #5
						// The file length as provided in the file header file is incorrect as counted
						// in bytes or counted in 16-bit words.
						summaryFile.setFileLengthInBytes(dataFileLength);	
						theErrors.addError("Data File Length for \"" + fileNameString 
							+ "\" is incorrect.  The value in the header file does not match the actual size of the data file.");
						verifyFailed = true;
						if(returnOnErrors){
							return false;
						}
					}	
					if ((foundFileLengthInBytes % 2 != 0) ) {
						StringBuilder sb = new StringBuilder("Data File Length for \"" + fileNameString + "\"");
						sb.append(" is not an integer multiple of 16-bit words. ");
						sb.append("Note that some loaders may not accommodate this ");
						sb.append("length as it is not in compliance with the standard.");
						theErrors.addWarning(sb.toString());
					}
					if (foundFileLengthInBytes > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
						StringBuilder sb = new StringBuilder("The Data File Length for ");
						sb.append(fileNameString);
						sb.append(" exceeds the upper limit for error detection ");
						sb.append("by the 16-bit CRC (4093 bytes).  ");
						sb.append("Consider using another method of integrity checking.");
						theErrors.addWarning(sb.toString());
					}
				}
				// The file length field is 2 words whether or not a matching file was found. The
				// CRC read below depends on this position.
				totalDataListLength += 2;	//since the datafile length is an integer
				
				
				short dataFileCRC = raf.readShort();
				
				//Add the data file CRC to the summary
				summaryFile.setCRC(dataFileCRC);			
				
				//This counts as a 1 (16-bit) step, since it is 2 8-bit bytes. 
				totalDataListLength++;
				
				//If the CRC in the file list and the CRC in the header file don't match, complain
				if(foundData && (foundDataFile != null)){
					if(dataFileCRC != foundDataFile.getCRCValue()){
						theErrors.addError("Data file CRC for file \"" + 
								fileNameString + "\" does not match CRC value in header.");
						verifyFailed = true;
					}
				}
				
				//We have the pointer to the next record, so set the summary to record
				//that (remember, it is for debug purposes).
				summaryFile.setNextFilePointer(nextDataPointer);
				
				//Now we verify the pointer until we reach the last record.
				if(count == (num - 1)){
					if(nextDataPointer != 0){
						theErrors.addError("Final data file pointer is not equal to 0x00.");
						verifyFailed = true;
					}
				} else if(nextDataPointer != (6 + (partNumLength/2) + (nameLength/2))){ //Not the end of the header
					theErrors.addError("Bad next file pointer for data file \"" + fileNameString + ".\"");
					verifyFailed = true;
				}
				
				//Final addition of the file name length and part number length to the Summary file object
				summaryFile.setFileNameLength(origNameLength);
				summaryFile.setFilePartNumberLength(origFilePartNumLength);
				
				//Add the file object to the Summary
				theSummary.addDataFileSummary(summaryFile);
			} //End of data file list verification. 
			
			// Errors in the data list that did not return at once, such as a bad next pointer or a
			// CRC mismatch, stop the run here when returnOnErrors is set.
			if(verifyFailed && returnOnErrors){
				return false;
			}
			
			//Update the pointer to include the variable length of all the data file entries
			headerBlockPointer += totalDataListLength;
			
			//STEP 12 - Verify the support file pointer
			
			//Step created to verify the following pointers:
			// - NUMBER OF SUPPORT FILES field
			// - User-defined Data Pointer field
			
			long pointerToSupportFileList = 0;
			long pointerToUdd = 0;
			int supportListLengthIn16Bits = 0;
			
			// The UDD pointer is read without a seek. It is the 4 bytes following the support file
			// list pointer, at offset 24.
			raf.seek(SUPPORT_FILE_LIST_POINTER_OFFSET);
					
			//Read the support file list pointer
			pointerToSupportFileList = TypeConverter.unsignedIntToLong(raf.readInt());	
			
			// Get the User defined data pointer
			pointerToUdd = TypeConverter.unsignedIntToLong(raf.readInt());
			
			boolean noNumberOfSupportFilesDefined = false;
			boolean numberOfSupportFilesDefined = false;
			int numberOfSupportFiles = 0;
			
			// With a zero support pointer, the space after the data file list shows whether a
			// count word is present. That space runs either up to the UDD or up to the trailing 3
			// CRC words.
			if(pointerToSupportFileList == 0){	//No support files present
				// Check to see if support files present
				// 1. Determine where support files are located assuming the number 
				//    of support files field is present
				long endOfDataFileList = pointerToDataFileList + totalDataListLength;

				if (pointerToUdd != 0) {
					// Case #1
					// 1. Check with the End of Data File List block position and a 
					//    non-zero User defined data pointer to indicate there is no
					//    support file(s) and number of support files field
					// 2. Verify that there is no support files and number of support files
					//    field
					noNumberOfSupportFilesDefined = (endOfDataFileList == pointerToUdd);
					// One spare word before the UDD means the count field is present. With the
					// data list ending at word 46 and a UDD pointer of 47, the count is read from
					// byte 92.
					numberOfSupportFilesDefined = (endOfDataFileList == (pointerToUdd-1));
				} else {
					// Case #2
					// 1. Check with the End of Data File List block position and a
					//    zero UDD pointer against the total length of the header
					//    (less the trailing 3 words of CRCs) to indicate that there is no
					//    support files and number of support files field.
					// 2. Verify that there is no support files and number of support files
					//    field
					noNumberOfSupportFilesDefined =  ( (endOfDataFileList) == (fileLength/2)-3);
					// Check if number of support files is defined but zero
					numberOfSupportFilesDefined =   ( (endOfDataFileList) == (fileLength/2)-4);
				}
				// Get the number of support files from the LSAP
				if (numberOfSupportFilesDefined ) {
					raf.seek(endOfDataFileList * 2);
					numberOfSupportFiles = TypeConverter.unsignedShortToInt(raf.readShort());
				}
		
				// numberOfSupportFiles stays 0 unless the count word was found and read.
				if (numberOfSupportFiles != 0) {
					theErrors.addError("Support file pointer is 0x0000 but the support file count is nonzero.");
					verifyFailed = true;
					if(returnOnErrors){ return false; }
				}
				
				// Case #1, there is not support files and number of support files field
				// Case #2, there is no number of support files field
				// Case #3, there is a number of support files field, //(numberOfSupportFiles must be 0)
				if (!(noNumberOfSupportFilesDefined || 
						(numberOfSupportFilesDefined && (numberOfSupportFiles==0)) )) {
					theErrors.addError("Support file pointer is 0x0000 but the number of support files field is defined and nonzero.");
					verifyFailed = true;
					if(returnOnErrors){ return false; }
				}
				
				if (!numberOfSupportFilesDefined) {
					//omitted the number of support file field
					theErrors.addInfo("No support files, and the number of support files field is omitted.");
				} else if(numberOfSupportFilesDefined && (numberOfSupportFiles==0)) {
					theErrors.addInfo("No support files, and the number of support files field is set to 0.");
				}
				
			} else {	//Support files present, so verify the pointer position
				
				//Verify the position of the support file pointer
				if(pointerToSupportFileList != headerBlockPointer){
					theErrors.addError("Support file pointer is incorrect.");
					verifyFailed = true;
					if(returnOnErrors){ return false; }
				}
						
				// Reading continues sequentially from just after the count word, so the loop below
				// starts at the first support entry.
				raf.seek(pointerToSupportFileList * 2);
				//Get the number of Support files, if present
				numberOfSupportFiles = TypeConverter.unsignedShortToInt(raf.readShort());
									
				if(numberOfSupportFiles == 0){
					theErrors.addError("Support file pointer is not 0x0000 but there are no support files.");
					verifyFailed = true;
					if(returnOnErrors){ return false; }
				}
				
			}

			((Arinc8003LsapSummary)theSummary).setSupportFileListPointer(pointerToSupportFileList);
			theSummary.setNumOfSupportFiles(numberOfSupportFiles);
			
			// Include the NUMBER OF SUPPORT FILES field when it is present.
			
			if ( (pointerToSupportFileList != 0)
					|| numberOfSupportFilesDefined ) {
				// The count word adds 1 word to the support list length. When the field is omitted
				// it adds nothing.
				supportListLengthIn16Bits = 1;
			}
			
			//STEP 13 - Run the following statements if there are more than zero support files
			
			//Scan through all support files
			for(int count = 0; count < numberOfSupportFiles; count++){
				int nextPointer = TypeConverter.unsignedShortToInt(raf.readShort());
				
				supportListLengthIn16Bits++;
				
				//Read the length of the next string in the list
				int nameLength = TypeConverter.unsignedShortToInt(raf.readShort());
				int origNameLength = nameLength;
				
				// Each support entry has the same layout and word count as a data entry.
				supportListLengthIn16Bits++;
				
				//Create a byte[] to receive the file name
				byte[] fileNameBytes = new byte[nameLength];
				raf.read(fileNameBytes);
				String fileNameString = null;
				try {
					fileNameString = convertByteArrayToString(fileNameBytes);
		         } catch (IllegalArgumentException e) {
		        	 theErrors.addError("A support file name contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
		        	 verifyFailed = true;
		        	 if(returnOnErrors){ return false; }
		         }

				
				if(nameLength% 2 != 0){
					
					//Since the support file name is an odd length, there must be a null pad
					// byte here. Validate.					
					theByte = raf.readByte();
					
					if(theByte != nullByte){
						theErrors.addError("File name length is odd for \"" + fileNameString + 
								"\" and is not padded correctly.");
						verifyFailed = true;
						if(returnOnErrors){
							return false;
						}
					}					
					//Account for the pad byte in the name length.				
					nameLength++;
				}								
								
				//Determine the support file length 				
				supportListLengthIn16Bits += (nameLength/2);
				
				for(int number = 0; number < readFileNames.size(); number++){
					String theFileName = readFileNames.get(number);
					if(fileNameString.equals(theFileName)){
						theErrors.addError("File \"" + theFileName + "\" is duplicated in header.");
						verifyFailed = true;
					}
				}
				
				// readFileNames already holds the data file names. A support file with the same
				// name as a data file is therefore reported as duplicated.
				readFileNames.add(fileNameString);

				boolean foundSupport = false;
				Arinc8003LsapFile foundSupportFile = null;
				Arinc8003LsapFile tempFile;

				//Try to find the file specified in the header
				for(int counter = 0; counter < fileList.size(); counter++){
					tempFile = (Arinc8003LsapFile)fileList.get(counter);
					
					//If the file matches, grab the file object, add it to the
					//support file list, then remove it from the master list.
					
					if(tempFile.getName().equals(fileNameString)){
						foundSupportFile = tempFile;
						supportFileArrayList.add(tempFile);
						fileList.remove(tempFile);
						
						//Set the boolean value
						foundSupport = true;
						
					}
				}
				
				//If we didn't find the support file, issue an error.
				if((!foundSupport) || (foundSupportFile == null)){
					theErrors.addError("Support file \"" + fileNameString + "\" not found.");
					verifyFailed = true;
					if(returnOnErrors){
						return false;
					}
				}
				
				//STEP 13c(i) - Verify the Support file type by checking for its extension
											
				VerificationResult supportFileType = FileNameVerifier.verifyArinc665SupportFileExtension(fileNameString);
				theErrors.addVerificationResult(supportFileType);
				if(!supportFileType.isSuccess()){
					theErrors.addError(supportFileType.getMessage());
					verifyFailed = true;
				}

				// STEP 13c(ii) - Since we have the filepath, we can verify the file name format as well.
				VerificationResult supportFileName = FileNameVerifier.verifyArinc665FileNameFormat(fileNameString);
				theErrors.addVerificationResult(supportFileName);
				if(!supportFileName.isSuccess()){
					verifyFailed = true;
					if(returnOnErrors){
						return false;
					}
				}
			
				//STEP 13d - Read the support file part number length
				int partNumLength = TypeConverter.unsignedShortToInt(raf.readShort());
				int origFilePartNumLength = partNumLength;
				
				//Increment the "Length in 16-bit words" of the Support File List by
				//1 to account for the field of the Part Number Length.
				supportListLengthIn16Bits++;

				//Verify that the supplied part number length falls within the allowed range							
				if(partNumLength < 0 || partNumLength > 0xFF){
					theErrors.addError("Support file part number length for file \"" + fileNameString + "\" is not greater than 0 and less than 256."); 
					verifyFailed = true;
				}
						
				//Create the array that will be used to hold the part number
				byte[] partNum = new byte[partNumLength];

				raf.read(partNum);
				
				String filePartNumString = null;
				try {
					filePartNumString = convertByteArrayToString(partNum);
				} catch (IllegalArgumentException e) {
					theErrors.addError("A support file part number contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
					verifyFailed = true;
					if(returnOnErrors){ return false; }
				}

				//Check if there is a padding byte present that needs to be accounted for
				if(partNumLength% 2 != 0){
					theByte = raf.readByte();
					if(theByte != nullByte){
						theErrors.addError("Part number length is odd for support file  \"" + fileNameString +
								"\" and is not padded correctly.");
						verifyFailed = true;
					} 
					//Increment the temp variable to reflect the fact we read in the pad.						
					partNumLength++;
				}
				
				if(partNumLength > 0){
					//Verify the part number.
					VerificationResultsList pnCheck = PartNumberVerifier.verifyFilePartNumber(filePartNumString);
					theErrors.addVerificationResults(pnCheck);
					if(pnCheck.hasError()){
						verifyFailed = true;
					}
				}

				//Add the part number field length to the support file list length in 16-bit words
				supportListLengthIn16Bits += (partNumLength/2);

				//Now that we have the file name and part number, we can create the new summary.
				Arinc8003LsapFileSummary summaryFile = new Arinc8003LsapFileSummary(fileNameString, filePartNumString);

				
				long supportFileLength = TypeConverter.unsignedIntToLong(raf.readInt());
				// Support file lengths are compared as byte counts only. They do not go through
				// the byte or word cases used for data files.
				summaryFile.setFileLengthInBytes(supportFileLength);
				long foundFileLength = 0;
				
				if(foundSupport && (foundSupportFile != null)){
					foundFileLength = foundSupportFile.getFileLengthInBytes();
					if(supportFileLength != foundFileLength){
						theErrors.addError("Support file " + fileNameString + " length does not match length in header.");
						verifyFailed = true;
					} 
				}
				
				// foundFileLength stays 0 when no file matched, so only matched files can raise
				// this warning.
				if (foundFileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
					StringBuilder sb = new StringBuilder("The Support File Length for ");
					sb.append(fileNameString);
					sb.append(" exceeds the upper limit for error detection ");
					sb.append("by the 16-bit CRC (4093 bytes).  ");
					sb.append("Consider using another method of integrity checking.");
					theErrors.addWarning(sb.toString());
				}
				
				//The File Length field is 2 16-bit words, so add it to the total
				supportListLengthIn16Bits += 2;				

				//Compare the CRCs of the support file list entry and the support file
				short dataFileCRC = raf.readShort();
				summaryFile.setCRC(dataFileCRC);
				if(foundSupport && (foundSupportFile != null)){
					if(dataFileCRC != foundSupportFile.getCRCValue()){
						theErrors.addError("Support file " + fileNameString + " CRC does not match CRC value in header.");
						verifyFailed = true;
					} 
				}
				
				//The previous read is 1 16-bit field (the File CRC), so add it to the total
				supportListLengthIn16Bits++;
				
				//We have the pointer to the next record, so set the summary to record
				//that (remember, it is for debug purposes)
				summaryFile.setNextFilePointer(nextPointer);
				
				//Now we verify the pointer until we reach the last record..
				
				//First, verify that the last previous pointer was the last one
				if(count == (numberOfSupportFiles - 1)){
					if(nextPointer != 0){
						theErrors.addError("Final support file pointer is not equal to 0x00.");
						verifyFailed = true;
					}
				} else if(nextPointer != (6 + (partNumLength/2) + (nameLength/2))) { //Not the end of the header								
					theErrors.addError("Bad next support file pointer for file \"" + fileNameString + ".\"");
					verifyFailed = true;
					
				}
				
				//Final addition of the file name length and part number length to the Summary file object
				summaryFile.setFileNameLength(origNameLength);
				summaryFile.setFilePartNumberLength(origFilePartNumLength);

				//Add the file object to this Summary's list
				Arinc8003LsapSummary tempSumm = (Arinc8003LsapSummary) theSummary;
				tempSumm.addSupportFileSummary(summaryFile);
				theSummary = tempSumm;
			}
			
			if(verifyFailed && returnOnErrors){
				return false;
			}
			
			//Because we verified the support file list pointer and the number of support files pointer
			//as well as all the support files, we can update the header block pointer to account for all
			//three of these fields.
			headerBlockPointer += supportListLengthIn16Bits;
			
			// Step 14 - Verify the User defined data and Data files.
			if (pointerToUdd == 0x0000) {
				// Step 14.1 - If the User defined data pointer = 0x0000, check if
				// the User defined data exist in the file.
				if (fileLength != headerBlockPointer * 2 + 6) {
					theErrors.addError("User defined data pointer is 0x0000 but user defined data exists.");
					verifyFailed = true;
					if(returnOnErrors){
						return false;
					}
				}
				
			} else if ( (pointerToUdd != 0x0000) && fileLength == (headerBlockPointer * 2 + 6)) {
				// Step 14.2 - If the User defined data pointer != 0x0000 but the
				// User defined data does not exist in the file.
				theErrors.addError("User defined data pointer value is not 0x0000 but user defined data does not exist.");
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
			} else if(pointerToUdd != headerBlockPointer){		//Verify the UDD pointer
				theErrors.addError("User defined data file pointer is incorrect.");
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
			} 
			
			
			//Write the UDD pointer to the output
			((Arinc8003LsapSummary)theSummary).setUDDPointer(pointerToUdd);

			// Step 14.3 - By this point, if the user-supplied file list isn't empty, it means
			// that one or more of the files was not processed.

			//Hitting this nasty loop means a user-defined file wasn't defined in the header file
			//Hence, we got a problem.
			
			if(fileList.size() > 0){
				//Alert the user of each file that was user-defined but isn't in the header file
				String missingFileName = null;
				for(int index = 0; index < fileList.size(); index++){

					missingFileName = ((Arinc8003LsapFile)fileList.get(index)).getName();
					theErrors.addError("User supplied file name \"" + missingFileName + "\" is not defined in the header.");
					
				}
				
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
				
			}
			
			//Since we are now done looking for the data and support files, we can calculate
			//the load CRC
			
			List<File> dataSupportFiles = new ArrayList<File>();
			Iterator dataFileIterator = dataFileArrayList.iterator();

			
			while(dataFileIterator.hasNext()){
				Object object = dataFileIterator.next();
				File dataFile = ((Arinc8003LsapFile)object).getDataFile();
				dataSupportFiles.add(dataFile);
			}
			
			Iterator supportFileIterator = supportFileArrayList.iterator();
			
			while(supportFileIterator.hasNext()){
				Object object = supportFileIterator.next();
				File supportFile = ((Arinc8003LsapFile)object).getDataFile();
				dataSupportFiles.add(supportFile);
			}
			
			int loadCRCValue = CrcVerifier.calculateLoadCrcArinc665(cachedHeaderFile, dataSupportFiles, 4);
					
			//Read the entire 32-bit CRC from the end of the file. 
			
			raf.seek(fileLength - 4);
			int expectedLoadCRC = raf.readInt();
			if(loadCRCValue != expectedLoadCRC){
				theErrors.addError("Incorrect load CRC value.");
				verifyFailed = true;
				if(returnOnErrors){
					return false;
				}
			}

			//Put the Load CRC into the Verification Summary
			theSummary.setLoadCRC(loadCRCValue);
			
		} catch(ArrayIndexOutOfBoundsException ae){
			//Something is amiss with the NUMBER OF TARGET HARDWARE IDENTIFIERS,
			//NUMBER OF DATA FILES, or NUMBER OF SUPPORT FILES fields.  Consider it
			//a major error and return.
			theErrors.addError("Inconsistency in the number of target hardware identifiers, data files, or support files.");
			return false;
		} catch(Exception e){
			theErrors.addError("Unknown LSPB exception.  " + e.getMessage());
			return false;
		} finally {
			if(raf != null){
				try{
					raf.close();
				} catch(IOException e){
					raf = null;
					//Mark the verification as failed if the file could not be closed
					verifyFailed = true;
					theErrors.addError("Error cleaning up verification.");
				}
			}
		}
		theSummary.setHeaderActionSuccessful(!verifyFailed);
		return (!verifyFailed);
	}
		
	@Override
	public InputStream getUdd() throws IllegalStateException {
		InputStream myUdd = null;
		
		//Grab the Summary (because it houses the pointer to the Udd) and the Header file
		Arinc8003LsapSummary mySummary = (Arinc8003LsapSummary) this.getLSAPSummary();
		// A null summary means verify has not yet built one.
		if((this.cachedHeaderFile == null) || (mySummary == null)){
			//If these are null, we can't go on.  No verification objects have been created yet.
			throw new IllegalStateException("Verification must be executed before the UDD can be retrieved.");
		}
		
		// The pointer comes from the summary, which verify fills in only when it reaches the UDD
		// step.
		long uddPtrWords = mySummary.getUDDPointer();
		
		//If this pointer is not zero, there is a UDD
		if(uddPtrWords != 0){
			long uddPtrBytes = uddPtrWords * 2;  //Convert pointer to bytes
			
			long endOfFile = this.cachedHeaderFile.length(); //Get length of LSH
			long endOfUdd = endOfFile - 6;		//Determine the end of the UDD (6 bytes from the end of the file)
			
			// The UDD runs from its pointer to the start of the 6 trailing CRC bytes. A pointer of
			// 47 words (94 bytes) in a 120-byte file gives 120 - 6 - 94 = 20 bytes.
			long uddLength = endOfUdd - uddPtrBytes;
			
			File cachedUdd;
			
			try {
				// The copy always goes to this fixed name in the working directory.
				cachedUdd = new File(this.workingDirectory, "cachedUdd.dat"); 
				cachedUdd.createNewFile();
				
				FileUtil.copyFileData(this.cachedHeaderFile, cachedUdd, uddPtrBytes, uddLength);  //Copy all the binary data from pointer to EOUDD
				cachedUdd.deleteOnExit();  //Delete this file when the JVM exits
				
				InputStream underlyingStream = new FileInputStream(cachedUdd);
				myUdd = new BufferedInputStream(underlyingStream);
			} catch(Exception e){
				throw new IllegalStateException("Unable to copy UDD from the header file.", e);
			}
			
		} 
		//Note - the else case would return null as well.  This properly represents "no UDD", so I will not
		//throw an Exception if the pointer is not present.
		
		return myUdd;
	}
	
	
	/**
	 * Checks if the extender is able to provide the UDD.
	 * @return true
	 */
	@Override
	public boolean isUddSupported(){
		return true;
	}

	/**
	 * Converts the passed in byte array to a String.
	 * @param byteArray the byte array to convert.
	 * @return a String representation of the passed in byte array.
	 */
	@Override
    protected String convertByteArrayToString(byte[] byteArray) {
	    return TypeConverter.byteArrayToString(byteArray);
    }
	
	@Override
    protected LSAPSummary createLsapSummary(){
    	// The part number is null because this summary is built before any header has been read.
    	return new Arinc8003LsapSummary(null);
    }
    
    /**
     * This method checks the part number for validity.
     * @param raf
     * @return a List containing useful information derived from validating the part number.
     * @throws IOException
     */
    protected List<Object> checkPartNumber(RandomAccessFile raf) throws IOException {
		
		int loadPartNumberLengthValue = 0;
		String partNumber = null;
		int origPartNumLength;
		
		boolean checkPartNumberPass = true;
		
		//How is it formatted?//
		//PART NUMBER LENGTH: one 16-bit word
		//PART NUMBER: the part number characters
		//PAD: 1 8-bit byte IF THE PART NUMBER IS ODD
		
		//Read the part number length field 
		raf.seek(PART_NUMBER_LENGTH_OFFSET);
		loadPartNumberLengthValue = TypeConverter.unsignedShortToInt(raf.readShort());
		origPartNumLength = loadPartNumberLengthValue;
		
		//First, validate the length is not more than the maximum or less than the specified length				
		if(loadPartNumberLengthValue > PART_NUMBER_LENGTH){	
			theErrors.addError("Load part number length exceeds the specified length.");
			checkPartNumberPass = false;
		}
		if(loadPartNumberLengthValue < PART_NUMBER_LENGTH) {
			theErrors.addError("Load part number length does not meet the specified length.");
			checkPartNumberPass = false;
		}
		
		//Second, grab the pad.
		
		//Check to see if the part number length is an odd number
		if(loadPartNumberLengthValue%2 != 0){	//if odd
							
			//Jump to Pad Position
			raf.seek(PART_NUMBER_OFFSET+loadPartNumberLengthValue);
			
			byte theByte = raf.readByte();
			if(theByte != 0){
				theErrors.addError("Load part number length is odd and is not padded correctly.");
				checkPartNumberPass = false;
			}
			
			//Account for the pad byte in the length
			loadPartNumberLengthValue++;
		}
		
		//Fetch the part number itself
		byte[] partNum = new byte[PART_NUMBER_LENGTH];
		raf.seek(PART_NUMBER_OFFSET);
		raf.read(partNum);
		
		//Change the part number bytes to a String.
		try {
			partNumber = convertByteArrayToString(partNum);
		} catch (IllegalArgumentException e) {
			theErrors.addError("The load part number contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
			checkPartNumberPass = false;
		}
		
		//Verify the part number if it could be read from the header file.
		if(partNumber != null){
			VerificationResultsList pnVerified = null;
			pnVerified = PartNumberVerifier.verifyArinc665PartNumber(partNumber);
			checkPartNumberPass &= (pnVerified.isPassResult());
			
			//Add the results to the errors
			List<VerificationResult> results = pnVerified.getVerificationResults();
			Iterator<VerificationResult> iter = results.iterator();
			VerificationResult aResult = null;
			
			while(iter.hasNext()){
				aResult = iter.next();
				theErrors.addVerificationResult(aResult);
			}
		}
		
		// The order must match the indexes read back in verify.
		List<Object> result = new ArrayList<Object>();
		result.add(partNumber);
		result.add(Boolean.valueOf(checkPartNumberPass));
		result.add(Integer.valueOf(loadPartNumberLengthValue));
		result.add(Integer.valueOf(origPartNumLength));
		
		return result;
	}
    
    /**
     * Returns a list of the LSAP file names (both data files and support files) in header order. 
     * @return the list of LSAP files
     * @throws LSPBException
     */
    public List<LSAPFileSummary> getFileNameList() throws LSPBException{
		RandomAccessFile raf = null;
		List<LSAPFileSummary> readFileNames = null;
		try {
			readFileNames = new ArrayList<LSAPFileSummary>();
			raf = new RandomAccessFile(this.cachedHeaderFile, "r");
			
			//Go to the Data File List
			long pointerToDataFileList = 0;
			raf.seek(DATA_FILE_LIST_POINTER_OFFSET);
			pointerToDataFileList = TypeConverter.unsignedIntToLong(raf.readInt());
			//Jump to it
			raf.seek(pointerToDataFileList * 2);
			
			//Read the number of data files in the header
			int num = TypeConverter.unsignedShortToInt(raf.readShort());
			
			
			for(int count = 0; count < num; count++){
				
				//Note that the pointer is automatically advanced by the step when we read here.
				long position = raf.getFilePointer();
				
				//Read in the pointer to the next record
				int nextDataPointer = TypeConverter.unsignedShortToInt(raf.readShort());
				
				//Read the length of the next string in the list
				int nameLength = TypeConverter.unsignedShortToInt(raf.readShort());
				
				//Create a byte[] to receive the file name
				byte[] fileName = new byte[nameLength];
				raf.read(fileName);
				
				if(nameLength% 2 != 0){
					raf.readByte(); //Read in the pad, but then just stop and move to the nextField
				}
				
				String fileNameString = null;
				try {
                    fileNameString = convertByteArrayToString(fileName);
                } catch (IllegalArgumentException e) {
                	throw new LSPBException("A data file name contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
                }
		        				

				//Read the part number length
				int partNumLength = TypeConverter.unsignedShortToInt(raf.readShort());							
				
				//Check if there is a padding byte present			
				if(partNumLength % 2 != 0){
					partNumLength++;
				}
								
				raf.skipBytes(partNumLength);
				
				// Skip the 32 bit file length  field
				raf.readInt();
				
				//We want the 16-bit CRC, so read the file length and then read the CRC,
				//discarding the file length.
				short crc = raf.readShort();
				
				LSAPFileSummary file = new Arinc8003LsapFileSummary(fileNameString, "");
				file.setCRC(crc);
				readFileNames.add(file);
				
				// Only the last record may have a next pointer of zero.
				if(nextDataPointer > 0 && (count == num - 1)) {
					throw new LSPBException("Last Data File reached, but next pointer is not zero.");
				}else if(nextDataPointer == 0 && (count < num -1)){
					throw new LSPBException("Last Data File has not been reached, but next pointer is zero.");
				}
				
				// A pointer of 17 words moves 34 bytes from the record start to the next record.
				raf.seek(position + nextDataPointer * 2);
			}
			
			//**********************************
			
			//Go to the Support File List
			long pointerToSupportFileList = 0;
			raf.seek(SUPPORT_FILE_LIST_POINTER_OFFSET);
			pointerToSupportFileList = TypeConverter.unsignedIntToLong(raf.readInt());
			int numberOfSupportFiles = 0;
			// A zero support pointer means there are no support entries to list.
			if(pointerToSupportFileList != 0){	//Support files present
				
				//Jump to the location specified by the pointer //
				raf.seek(pointerToSupportFileList * 2);
				
				//Get the number of Support files
				numberOfSupportFiles = TypeConverter.unsignedShortToInt(raf.readShort());
									
				if(numberOfSupportFiles == 0){
					throw new LSPBException("Support file pointer is not 0x0000 but there are no support files.");
				}
			}

			for(int count = 0; count < numberOfSupportFiles; count++){
				
				long position = raf.getFilePointer();
				
				//Read in the pointer to the next record
				int nextPointer = TypeConverter.unsignedShortToInt(raf.readShort());
				
				//Read the length of the next string in the list
				int nameLength = TypeConverter.unsignedShortToInt(raf.readShort());
				
				//Create a byte[] to receive the file name
				byte[] fileName = new byte[nameLength];
				raf.read(fileName);
				
				if(nameLength% 2 != 0){
					raf.readByte(); //Read in the pad
				}
				
				String fileNameString = null;
				try {
					fileNameString = convertByteArrayToString(fileName);
				} catch (IllegalArgumentException e) {
					throw new LSPBException("A support file name contains non-ASCII characters not allowed by ARINC 665: " + e.getMessage());
				}
				
				//Read the part number length
				int partNumLength = TypeConverter.unsignedShortToInt(raf.readShort());
				
				//Check if there is a padding byte present
				if(partNumLength % 2 != 0){
					partNumLength++;
				}
				
				raf.skipBytes(partNumLength);
				
				// Skip the 32 bit file length  field
				raf.readInt();
				
				short crc = raf.readShort();
				
				LSAPFileSummary file = new Arinc8003LsapFileSummary(fileNameString, "");
				file.setCRC(crc);
				readFileNames.add(file);
				
				if(nextPointer > 0 && (count == numberOfSupportFiles - 1)) {
					throw new LSPBException("Last Support File reached but next pointer is not zero.");
				}else if(nextPointer == 0 && (count < numberOfSupportFiles - 1)){
					throw new LSPBException("Last Support File has not been reached but next pointer is zero.");
				}
				
				// As with data records, the pointer is a word offset from this record's start.
				raf.seek(position + nextPointer * 2);
			}
			
		} catch(ArrayIndexOutOfBoundsException ae){
			throw new LSPBException("Inconsistency in the number of target hardware identifiers, data files, or support files.");
		} catch(Exception e){
			throw new LSPBException("Unknown LSPB exception.  " + e.getMessage());
		} finally {
			if(raf != null){
				try{
					raf.close();
				} catch(IOException e){
					raf = null;
				}
			}
		}
		
    	return readFileNames;
    }
}
