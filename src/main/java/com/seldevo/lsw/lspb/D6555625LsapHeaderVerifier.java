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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Performs Header File verification for the D6-55562 file type.
 * 
 * See Javadoc for {@link LSAPHeaderVerifier} for information on usage.
 */
public class D6555625LsapHeaderVerifier extends LSAPHeaderVerifier {

//Constants for locations of fields in the Header
/** The length of the Load Part Number field. */
protected static final int LOAD_PART_NUMBER_LENGTH = 15;	
/** The byte offset to the Load Part Number field. */
protected static final int LOAD_PART_NUMBER_OFFSET = 2;
/** The byte offset to the Data File Part Number Length field. */
protected static final int DF_PART_NUMBER_LENGTH_OFFSET = 17;
/** The byte offset to the LRU ID List field. */
protected static final int LRU_LIST_OFFSET = 18;

//Variables for Header verification
/** The Load Part Number. */
private String loadPartNumber;	

/** The base name for each Data File. */
private String fileName;					

/** Common length of all Data File Part Numbers in this load, as defined in the
    Header. */
private int dataFilePNLength = LOAD_PART_NUMBER_LENGTH;	

/** The current LRU being processed when checking LRU IDs. */
private LRUID currentLRU = null;		

/** The number of Data Files found when checking the Load Format Version and 
	Number of Data Files field. */
private int numberDataFiles = 0;	

/** The header file size found when checking the header file length. */
private int headerFileSize = 0;	

/** The list of extensions for each Data File. */
private List<Integer> dataFileExtList = new ArrayList<Integer>();	

/** List of D6555625Files found during checkDataFileRecord(). */
List<D6555625LsapFile> dataFileList = null;

/**
 * This is the LRU ID count above which checkLRUList issues a warning.
 */
private int maxLruListSize = 20;

/**
 * Creates a verifier for the Header File in the given stream.
 * 
 * @param headerFile The <code>InputStream</code> with the Header File to be 
 *                   verified.
 */
public D6555625LsapHeaderVerifier(InputStream headerFile) {
	super(headerFile);
}

/** 
 * Creates a verifier for the Header File in the given stream, using the given
 * directory for cached files.
 * 
 * @param headerFile The <code>InputStream</code> with the Header File to be 
 *                   verified.
 * @param workingDirectory
 * 				     Directory for cached files.
 */
public D6555625LsapHeaderVerifier(InputStream headerFile, File workingDirectory) {
	super(headerFile, workingDirectory);
}

/** 
 * Creates a verifier for the given Header File.
 * 
 * @param theHeaderFile The File object referencing the Header File to be 
 *                   verified.
 */
public D6555625LsapHeaderVerifier(File theHeaderFile) {
	super(theHeaderFile);
}

/**
 * This method carries out the Header File verification procedure.
 * <p>
 * In overall flow, this method verifies the fields of the Header File in
 * order, from the Header File Length to the Data File Information. (Technically,
 * a random-access algorithm is used in which the file pointer is moved to the
 * next field where needed, instead of reading the file field-by-field.)
 * <p>
 * As there may be multiple errors in the load file, the user is given a choice
 * to have the algorithm terminate immediately upon discovering an error, or to
 * continue through the remainder of the file. In the second case, the user
 * becomes aware of any additional errors in subsequent portions of the file.
 * <p>
 * The fields verified are:<p>
 * <ul>
 * <li>	Header File Length
 * <li>   Load Part Number
 * <li>	Data File Part Number Length (0 means 15)
 * <li>	LRU ID List
 * <li>	Load CRC
 * <li>	Header CRC
 * <li>   Load Format Version and Number of Data Files
 * <li>	Data File Information (for each data file)
 * </ul>
 * <p>
 * Any bytes following the last Data File Information field are treated as
 * User Defined Data (UDD).
 * <p> 
 * No check is done to verify that reserved fields of the Header have zero
 * values.
 * 
 * @param returnOnErrors Tell the method what to do if it encounters an 
 *               anomaly in the header. If <code>true</code>, bail out of the 
 *               method as soon as the error is found. If <code>false</code>, 
 *               keep going.
 * @return <code>boolean</code> <code>true</code> if header verifies 
 *                              successfully
 */
@Override
public boolean verify(boolean returnOnErrors) {
	RandomAccessFile raf = null;		// the random access stream to the file
	boolean verifyFailed = false;		// has verification failed?
	// The list is rebuilt on each verify. It receives the user files matched to header records and
	// feeds the Load CRC calculation.
	dataFileList = new ArrayList<D6555625LsapFile>();
	
	//Make sure the header file has the HDR extension.
	if (!(cachedHeaderFile.getName().endsWith(".HDR")
			|| cachedHeaderFile.getName().endsWith(".hdr"))) {
		theErrors.addError("The Header File name, " +
						   cachedHeaderFile.getName() +
						   ", does not have the HDR" + 
						   " extension.");
		return false;
	} 
	        		
	try {
		//open the file for random access
		raf = new RandomAccessFile(cachedHeaderFile, "r");

		//Check header file length
		try {
			if (!checkHeaderFileLength(raf)) {
				verifyFailed = true;
				if (returnOnErrors) {
					return false;
				}
			}
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading the " + 
						  "Header File Length: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}

		//Check Part Number (also records the Load Part Number itself)
		try {
			if (!checkPartNumber(raf)) {
				verifyFailed = true;
				if (returnOnErrors) {
					return false;
				}
			}
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading the " + 
						  "Load PN: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}

		
		//Initialize D6555625LsapSummary object with Load Part Number.
		if (loadPartNumber == null) {
			// loadPartNumber stays null when the part number could not be converted. The summary
			// cannot be created without it, so this stops even when returnOnErrors is false.
			return false;
		}
		theSummary = new D6555625LsapSummary(loadPartNumber);
		theSummary.setHeaderLength(headerFileSize);
		
		// add the name of the header file to the summary
		String tempname = null;
		// Either separator is accepted. For example, "dir\\X.HDR" and "dir/X.HDR" both give
		// "X.HDR".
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
		
		//Record the Part Number Length (15)
		((D6555625LsapSummary)theSummary).
						setPartNumLength(LOAD_PART_NUMBER_LENGTH);
		
		//Check User-Specified Files
		if (!checkUserSpecifiedFiles()) {
			verifyFailed = true;
			if (returnOnErrors) {
				return false;
			}
		}
		
		//Check Data File Part Number Length
		try {
			// checkPartNumber normally leaves the pointer at 2 + 15 = 17, so the seek matters only
			// if that read stopped short.
			if (raf.getFilePointer() != DF_PART_NUMBER_LENGTH_OFFSET) {
				raf.seek(DF_PART_NUMBER_LENGTH_OFFSET);
			}
			// The raw value is recorded here. A value of 0 is read as 15 later, in
			// checkDataFileRecord.
			dataFilePNLength = raf.readUnsignedByte();
			//Record the Part Number Length
			((D6555625LsapSummary)theSummary).
										setDataFilePNLength(dataFilePNLength);
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading " +
						  "the Data File PN Length: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}
		
		//Check LRU IDs
		try {
			if (raf.getFilePointer() != LRU_LIST_OFFSET) {
				raf.seek(LRU_LIST_OFFSET);
			}
			// At least one LRU ID is always read. A failed entry leaves currentLRU unchanged, so
			// the previously parsed entry decides whether reading continues. If no entry has been
			// parsed yet, currentLRU is null and the loop stops.
			do {
				//Check the LRU ID parameters.
				if (!checkLRUIDParameters(raf)) {
					verifyFailed = true;
					if (returnOnErrors) {
						return false;
					}
				} else {
					((D6555625LsapSummary)theSummary).addLRU(currentLRU);
				}
			//Keep going until a zero LRU ID code is found.
			} while (currentLRU != null && currentLRU.getRepeatLRUID() != 0);
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading " +
						  "the Target LRU ID list: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}
		
		//Check LRU list for size, duplicate entries and flag consistency.
		checkLRUList(((D6555625LsapSummary)theSummary).getLRUList());
				
		//Record the Load CRC and its position; it is verified later.
		try { 
			((D6555625LsapSummary)theSummary).setLoadCRCPointer((int)raf.getFilePointer());
			// The offset is captured before readInt advances the pointer. The same offset is used
			// later both as the Header CRC start and as the Load CRC position in the Load CRC
			// calculation.
			int loadCRC;
			loadCRC = raf.readInt();
			theSummary.setLoadCRC(loadCRC);
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading " + 
						  "the Load CRC: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}
		
		//Record the Header CRC; it is verified later.
		try {
			short headerCRC;
			headerCRC = raf.readShort();
			theSummary.setHeaderCRC(headerCRC);
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading " + 
						  "the Header File CRC: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}
		
		//Check Load Format Version and Number of Data Files
		try {		
			if (!checkLoadFmtVerAndNumDataFiles(raf)) {
				verifyFailed = true;
				if (returnOnErrors) {
					return false;
				}
			}
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading " +
						  "the Load Format Version: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}
		
		//Check information on the Data File type.
		try {
			int dataFileListPointer = (int)raf.getFilePointer();
			//Check the Data File List Pointer (must be 26 + # LRU entries * 2)
			if (dataFileListPointer != 26 + 2 *
					((D6555625LsapSummary)theSummary).getLRUList().size()) {
				verifyFailed = true;
				// On a mismatch the pointer is not recorded, but the records are still read from
				// the current position.
				theErrors.addError("The Data File List pointer failed verification.");
				if (returnOnErrors) {
					return false;
				}
			} else {
				((D6555625LsapSummary)theSummary).
									setDataFileListPointer(dataFileListPointer);
			}
			
			//Iterate through Data File Info structures as per the count in the 
			//header
			for (int i = 0; i < numberDataFiles; i++) {
			    // Each record has a variable length, so the records are read strictly in sequence
			    // from the current file pointer.
			    if (!checkDataFileRecord(raf, returnOnErrors)) {
					verifyFailed = true;
					if (returnOnErrors) {
						return false;
					}
				}
			}
	        		
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while reading " +
						  "the Data File List: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}
		
		//Check end of file to see whether we have a UDD block following.
		try {
			//Check to see if there's more bytes in the file than we need.
			if (raf.getFilePointer() != raf.length()) {
				((D6555625LsapSummary)theSummary).setUDDPointer((int)raf.getFilePointer());
			}
			
		} catch (IOException ioe) {
			String msg = "IOException has been thrown while checking " +
			              "the end of file: ";
			theErrors.addError(msg + ioe.getMessage());
			return false;
		}
	} catch (Exception e) {
		String msg = "Exception has been thrown while opening the header file: ";
		theErrors.addError(msg + e.getMessage());
		return false;
	
	} finally {		
		//close the file
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				// A failure to close is reported only as information and does not fail
				// verification.
				raf = null;
				theErrors.addInfo("Unable to close file: " + 
							   cachedHeaderFile.getName() + ".");
			}
		}
	}
	
	//Did we find all user-specified files?
	if (fileList.size() > 0) {
		//The Data File name was not found in the header
		String missingFileName = null;
		for (int index = 0; index < fileList.size(); index++) {
			missingFileName = ((D6555625LsapFile)fileList.get(index)).getName();
			theErrors.addError("Data file name \"" + missingFileName + 
							   "\" is not defined in the header.");
		}
		verifyFailed = true;
		if (returnOnErrors) {
			return false;
		}
	}
	
	//Check header CRC
	if (!checkHeaderFileCRC()) {
		verifyFailed = true;
		if (returnOnErrors) {
			return false;
		}
	}
	
	//Check Load CRC
	int calcLoadCRC = 0;
	try {
		// The Load CRC covers the Header File and only the data files matched to a header record,
		// which are the ones held in dataFileList.
		calcLoadCRC = CrcVerifier.calculateLoadCrcD6555625(cachedHeaderFile,
												      dataFileList,
												      ((D6555625LsapSummary)theSummary).getLoadCRCPointer());
	} catch (IOException e) {
		theErrors.addError("IOException has been thrown " + 
		        		   "during the Load CRC calculation " + e.getMessage());
		verifyFailed = true;
		return false;
	}
	if (calcLoadCRC != theSummary.getLoadCRC()) {
		theErrors.addError("The Load CRC verification failed.  " +
						   "Calculated value: " + 
						   Integer.toString(calcLoadCRC, 16) +
						   ", stored value: " +
						   Integer.toString(theSummary.getLoadCRC(), 16) + ".");
		verifyFailed = true;
		if (returnOnErrors) {
			return false;
		}
	}
	
	//Set pass/fail flag
	theSummary.setHeaderActionSuccessful(!verifyFailed);
	 		
	return !verifyFailed;
}

/**
 * Perform a check of the Header File's length.
 * <p>
 * The actual length is read from physical storage and verified to be an integer
 * number of 16-bit words. The length is also compared to the value that is
 * stored within the Header File - this value must be identical to the actual 
 * length.
 * <p>
 * A warning is issued if the actual length exceeds 4093 bytes, the recommended
 * maximum for a 16-bit CRC.
 *
 * @param raf <code>RandomAccessFile</code> object reference.
 * @return <code>boolean</code> <code>true</code> if <code>verify</code> is 
 *                              successful.
 * @throws IOException if a <code>RandomAccessFile</code> error occurs.
 */
public boolean checkHeaderFileLength(RandomAccessFile raf) 
														throws IOException {
	int fileLengthFromFileInWords;            // Header length from header in words
	// The Header File Length is the first field, at offset 0.
	raf.seek(0L);                             // rewind to the beginning of the file
	long fileLength = raf.length();           // actual length is read from the file system
	if (fileLength % 2 != 0) {                // report an error if actual length is not an 
											  // integer multiple of 16-bit words
		theErrors.addError("The actual Header File length, " + 
						fileLength + ", is not an integer multiple of 16-bit words.");
		// An odd length fails before the stored length is read.
		return false;
	}

	// The stored length is in 16-bit words. For example, a stored 16 must match a 32-byte file,
	// and headerFileSize keeps the word count, not the byte count.
	fileLengthFromFileInWords = raf.readUnsignedShort(); // retrieve the 16-bit Header Length
	int fileLengthFromFileInBytes = 2 * fileLengthFromFileInWords;
	if (fileLengthFromFileInBytes != fileLength) { // stored length != actual length
		theErrors.addError("The actual Header File length, " + 
						    fileLength + ", is different from the value in " +
						    "the Header File: " + fileLengthFromFileInBytes + ".");
		return false;
	} else {
		headerFileSize = fileLengthFromFileInWords;// if they are the same, set Header File Size
	}
	// This only adds a warning, and the length check still passes.
	if (fileLengthFromFileInBytes > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) { // Maximum length of content that a 16-bit CRC
		                                  // can verify
		StringBuilder sb = new StringBuilder("The length of the Header File ");
		sb.append("exceeds the upper limit for error detection ");
		sb.append("by the 16-bit CRC (4093 bytes).  ");
		sb.append("Consider using another method of integrity checking.");
		theErrors.addWarning(sb.toString());
	}

	return true;
}

/**
 * Reads and verifies the Load Part Number, and checks that the Header File
 * name is derived from it.
 * 
 * @param raf <code>RandomAccessFile</code> object reference.
 * @return <code>boolean</code> <code>true</code> if the part number verifies
 * @throws IOException if a <code>RandomAccessFile</code> error occurs.
 */
public boolean checkPartNumber(RandomAccessFile raf) 
											throws IOException {
	if (raf.getFilePointer() != LOAD_PART_NUMBER_OFFSET) {
		raf.seek(LOAD_PART_NUMBER_OFFSET);   
	}

	//Read the Header PN from the header
	byte[] buffer = new byte[LOAD_PART_NUMBER_LENGTH];
	raf.read(buffer);	
	try {
		loadPartNumber = convertByteArrayToString(buffer);
	} catch (IllegalArgumentException e) {
		theErrors.addError("The Load Part Number contains non-ASCII character(s).");
		return false;
	}
	
	//Verify the Header PN
	VerificationResultsList pnVerified = null;	
	pnVerified = PartNumberVerifier.verify55562PartNumber(loadPartNumber);
	
	List<VerificationResult> results = pnVerified.getVerificationResults();
	Iterator<VerificationResult> iter = results.iterator();
	VerificationResult aResult;
	String message;
	String level;
	while (iter.hasNext()) {
		aResult = iter.next();
		message = aResult.getMessage();
		level = aResult.getMessageLevel();
		// Levels are matched by exact string, so a result with any other level is dropped.
		if (level.equals("Fatal Error")) {
			theErrors.addFatalError(message);
		}										
		if (level.equals("Error")) {
			theErrors.addError(message);
		}
		if (level.equals("Warning")) {
			theErrors.addWarning(message);
		}
		if (level.equals("Informational")) {
			theErrors.addInfo(message);
		}
	}
	
	//Create file name based on load part number
	fileName = 
		loadPartNumber.substring(5, 8) + loadPartNumber.substring(9, 12) +
		loadPartNumber.substring(13);	
	//Verify that Header File name is equal to the fileName.
	if (!cachedHeaderFile.getName().equalsIgnoreCase(fileName + ".HDR")) {
		theErrors.addError("The Header File name, " + 
						   cachedHeaderFile.getName() +
						   ", violates the standard: " + fileName + ".");
		return false;
	} 	
	
	// A name mismatch fails above even when the part number itself verified.
	boolean checkPartNumberPass = pnVerified.isPassResult();
	return checkPartNumberPass;
}

/**
 * Performs a check of a single LRU ID record. Records an error message if 
 * verification fails.
 * <p>
 * Note that, as a byproduct of the check, the LRU ID is transformed into an
 * <code>LRUID</code> object, which is stored as the current LRU for the
 * <code>verify()</code> method.
 * @param raf The <code>RandomAccessFile</code> containing the LRU ID List 
 *            bytes.
 * @return boolean true if no problems detected
 * @throws IOException if a <code>RandomAccessFile</code> error occurs.
 */
public boolean checkLRUIDParameters(RandomAccessFile raf) throws IOException {
	// Two bytes are always consumed, even when parsing fails, so the list stays aligned.
	int intLRU = raf.readUnsignedShort(); 
	try {
		currentLRU = LRUID.fromInt(intLRU);
		return true;
	} catch (LSPBException e) {
		theErrors.addError("An LRU ID failed verification: " + e.getMessage());
		return false;
	}
}

/**
 * Reads the Load Format Version (upper 6 bits) and the Number of Data Files
 * (lower 10 bits) and verifies them.
 * 
 * @param raf <code>RandomAccessFile</code> object reference.
 * @return boolean <code>true</code> if passed
 * @throws IOException if a <code>RandomAccessFile</code> error occurs.
 */
protected boolean checkLoadFmtVerAndNumDataFiles( RandomAccessFile raf ) throws IOException {
	int buffer = raf.readUnsignedShort();
	// The top 6 bits hold the format version and the low 10 bits hold the count, so at most 1023
	// data files are possible. For example, 0x0003 gives version 0 with 3 files, while 0x0401
	// gives version 1, which is rejected.
	int version = (buffer & Integer.valueOf("1111110000000000",2)) >> 10;
	// The count is set even if the version check fails, so with returnOnErrors false the record
	// loop in verify still uses it.
	numberDataFiles = buffer & Integer.valueOf("0000001111111111",2);
	if (version != 0) {             // Note that Format Version must be 0	
		theErrors.addError("The Format Version failed verification.");
		return false;
	}
	// A zero count is rejected because a load needs at least one data file.
	if (numberDataFiles == 0) {
		theErrors.addError("There must be at least one Data File in the load.");
		return false;
	} else {
		return true;
	}		
}

/**
 * Performs a check of a single Data File Information record.
 * <p>
 * Fields verified are: Data File Length, Extension, Part Number, Media
 * Sequence Number, Data Compress, Data File CRC.
 * 
 * @param raf <code>RandomAccessFile</code> object reference.
 * @param returnOnError Return on error (boolean).
 * @return boolean <code>true</code> if passed
 * @throws IOException if a <code>RandomAccessFile</code> error occurs.
 */
protected boolean checkDataFileRecord(RandomAccessFile raf,
										   boolean returnOnError)
			throws IOException {
	boolean failed = false;
	byte[] byteBuffer = new byte[3];  			//Length and extension fields are 3 bytes
	int byteRead = raf.read(byteBuffer);				//Read the Data File Length field.

	if (byteRead != 3) {
		theErrors.addError("The Data File Length has not been read correctly.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}

	//Get Data File Length as an int using Flexible Int representation
	int dataFileLength = 0;
	try {
		dataFileLength = TypeConverter.toIntegerFlex(byteBuffer);
	} catch (IllegalArgumentException e) {
		theErrors.addError("The Data File Length field is corrupted.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}
	
	//Get Data File Extension
	byteRead = raf.read(byteBuffer);	
	if (byteRead != 3) {
		theErrors.addError("The Data File Extension has not been read correctly.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}

	String dataFileExtension = "";
	try {
		dataFileExtension = TypeConverter.byteArrayToString(byteBuffer);
	} catch (IllegalArgumentException e) {
		theErrors.addError("The Data File Extension field is corrupted.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}

	int extension = 0;
	try {
		extension = Integer.valueOf(dataFileExtension).intValue();
	} catch (NumberFormatException nfe) {
		theErrors.addError("The Data File Extension is not numeric.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}
	
	if (extension < 1 || extension > 999) {
		theErrors.addError("Data File Extension, " + extension + 
						   ", is not in the range of 001-999.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}
	// dataFileExtList accumulates across records. An extension is added even when it was out of
	// range or already present.
	if (dataFileExtList.contains(new Integer(extension))) {
		theErrors.addError("Data File Extension, " + extension +
						   ", is a duplicate.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}
	dataFileExtList.add(new Integer(extension));
	
	//Get Data File Part Number
	int realDataFilePNLength;
	// A length of 0 means the standard 15 characters.
	if (dataFilePNLength == 0) {
		realDataFilePNLength = LOAD_PART_NUMBER_LENGTH;
	} else {
		realDataFilePNLength = dataFilePNLength;
	}
	//Get Data File Part Number
	byteBuffer = new byte[realDataFilePNLength];
	
	byteRead = raf.read(byteBuffer);	
	if (byteRead != realDataFilePNLength) {
		theErrors.addError("The Data File Part Number has not been read correctly.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}
	String dataFilePN = "";
	try {
		dataFilePN = TypeConverter.byteArrayToString(byteBuffer);
	} catch (IllegalArgumentException e) {
		theErrors.addError("The Data File Part Number field is corrupted.");
		failed = true;
		if (returnOnError) {
			return false;
		}
	}
	//If realDataFilePNLength is even, then read the padding byte
	//Should be 0.
	if (realDataFilePNLength % 2 == 0) {						//Read in a single byte
		int pad = raf.readByte();								//Normally 0
		if (pad != 0) {												//Is the padding byte non-zero?
			theErrors.addError("The Data File Part Number, " + dataFilePN +
					           ", is padded with a non-zero byte in the Header File.");
			failed = true;
			if (returnOnError) {
				return false;
			}
		}
	}
	
	//Read media sequence number and compress fields
	int intBuffer = raf.readUnsignedByte();
	// The top 5 bits are the Media Sequence Number and the low 3 bits are Data Compress. For
	// example, 0x09 gives sequence 1 and compress 1.
	int mediaSeqNum = (intBuffer & 
		   Integer.valueOf("11111000", 2)) >> 3;
	int compress = (intBuffer &
		    Integer.valueOf("00000111", 2));
	//Verify Compress = binary 001 or 000
	if (compress > 1) {
		theErrors.addError("The value in the Data Compress field, " + compress +
						   ", is not correct (must be binary 000 or 001).");
		failed = true;     
		if (returnOnError) {
			return false;
		}
	}
	
	//Read Data File CRC
	short dataFileCRC = raf.readShort();
    
	//Check to see if file is present in user-specified files

	boolean foundData = false;
	// The expected name uses the three extension characters exactly as read, for example
	// "5679ABDE.007".
	String fileNameString = fileName + "." + dataFileExtension;
	D6555625LsapFile foundDataFile = null;
	
	// Matching is case-insensitive. A matched file moves from fileList to dataFileList, so
	// whatever remains in fileList after all records were read was never named in the header.
	for (int counter = 0; counter < fileList.size(); counter++) {
		D6555625LsapFile tempFile =
			(D6555625LsapFile)fileList.get(counter);
		if (tempFile.getName().equalsIgnoreCase(fileNameString)) {
			foundDataFile = tempFile;
			fileList.remove(tempFile);
			dataFileList.add(tempFile);
			foundData = true;
		}
	}
	
	//Execute only if file is present in user-specified files
	if (foundData && foundDataFile != null) {
		//Set the part number in the data file object from the header.
		foundDataFile.setPartNumber(dataFilePN);
		foundDataFile.setDataCompress((byte)compress);
		
		int skipBytePtr = 0;
		// Set the "skip bytes" pointer equal to the length of the Data File part
		// number in bytes, plus four bytes, plus any necessary pad byte
		if (foundDataFile.isIncludeHeader()) {
			// For example, a 15-character part number gives 15 + 1 + 4 = 20, and a 16-character
			// one gives 16 + 0 + 4 = 20. The value is 0 when the file carries no header.
			skipBytePtr = dataFilePN.length() + dataFilePN.length() % 2 + 4;
		} else {
			skipBytePtr = 0;
		}
		foundDataFile.setSkipBytePointer(skipBytePtr);

		long fileLength = foundDataFile.getFileLengthInBytes();
		if (fileLength % 2 != 0) {
			theErrors.addError("The actual Data File length is incorrect for " + 
			                fileNameString + ": not an integer multiple of 16-bit words.");
			failed = true;
			if (returnOnError) {
				return false;
			}
		}
		// The header gives the length in 16-bit words, so 100 words must match a 200-byte file.
		if (fileLength != dataFileLength * 2) {
			theErrors.addError("The Data File Length value is incorrect for " + 
							   fileNameString + ": not equal to the actual file length.");
			failed = true;     
			if (returnOnError) {
				return false;
			}
		}
	    if (fileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) { // Maximum length of content that a 16-bit CRC
	                             // can verify
	        StringBuilder sb = new StringBuilder("The Data File Length for ");
	        sb.append(fileNameString);
	        sb.append(" exceeds the upper limit for error detection ");
	        sb.append("by the 16-bit CRC (4093 bytes).  ");
	        sb.append("Consider using another method of integrity checking.");
	        theErrors.addWarning(sb.toString());
	   }
	    if (mediaSeqNum == 0) {
	    	theErrors.addError("The Media Sequence Number found in the header for data file " 
	    			+ fileNameString + " is equal to zero.");
	    	failed = true;
			if (returnOnError) {
				return false;
			}
	    }
	//calculate the CRC of the file into the data file object, and compare
	//to the value in the header
	    try {
			// A CRC failure always returns at once, whatever returnOnError says. The file has
			// already moved to dataFileList, and no summary is recorded for it.
			foundDataFile.computeCrc(foundDataFile.getDataFile());
		} catch (LSPBException e) {
			theErrors.addError("Could not compute CRC.  Data file " + "\"" +
							   fileNameString + 
							   "\" does not exist or is " +
							   "unreadable.");
			return false;
		}
	    if (dataFileCRC != foundDataFile.getCRCValue()) {
			theErrors.addError("The 16-bit CRC check failed for file: " + 
					   fileNameString + ".");
			failed = true;
			if (returnOnError) {
				return false;
			}
	    }
			
	    //Verify the Data File header if it is present in the Data File.
		if (foundDataFile.isIncludeHeader()) {
			// checkDataFile compares against the part number, compress value and CRC set on
			// foundDataFile above, so this call must come after those steps.
			if (!checkDataFile(foundDataFile, returnOnError)) {
				failed = true;
				theErrors.addWarning("The Data File header for " +
						   foundDataFile.getName() + " failed to verify.  " +
						   "This may indicate a Data File that has no header.  " +
						   "If that is the case, re-verify with the " +
						   "include-header flag set to false.");
				if (returnOnError) {
					return false;
				}
			}
		} else {
			theErrors.addWarning("The Data File called " + foundDataFile.getName() + 
					" is assumed to have no Data File header.  " +
					"This Data File has not been verified for content.");
		}
			
		//Record the Data File summary
		D6555625LsapFileSummary fileSummary =
			new D6555625LsapFileSummary(fileNameString, dataFilePN);
		fileSummary.setMediaSeqNumber((byte)mediaSeqNum);
		fileSummary.setCRC(dataFileCRC);
		fileSummary.setFileLengthInBytes(dataFileLength * 2);
		fileSummary.setIncludeHeader(foundDataFile.isIncludeHeader());
		fileSummary.setAllowSplit(foundDataFile.isAllowSplit());
		fileSummary.setDataCompress(foundDataFile.getDataCompress());
		theSummary.addDataFileSummary(fileSummary);
		// The summary is recorded even when earlier checks in this record failed with
		// returnOnError false.
		return !failed;
		
	} else { //The Data File name was not found in the list of files.
		theErrors.addError("Data file " + "\"" +
						   fileNameString + 
						   "\" was not found in the data file list.");
		return false;
	}
}

/**
 * Performs a check of a single data file header against the values recorded
 * in the Header File.
 * 
 * @param file D6555625LsapFile to be checked.
 * @param returnOnError return early on errors
 * @throws IOException if reading the data file fails
 * @return true if check passed
 */
protected boolean checkDataFile(D6555625LsapFile file, boolean returnOnError)
										throws IOException {
	boolean passed = true;

	InputStream input = file.getData();
	try {
		//Check to see if stream is empty
		if (input.available() == 0) {
		   return passed;
		}
		
		//Read in Data File Length
		byte[] byteBuffer = new byte[3];
		int byteRead = input.read(byteBuffer);
		int dataFileLength = 0;
		String dataFilePN = "";
		
		if (byteRead != 3) {
			theErrors.addError("The Data File Length has not been read correctly in the file " + 
			    		file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}

		//Get Data File Length as an int using Flexible Int representation
		try {
			dataFileLength = TypeConverter.toIntegerFlex(byteBuffer);
		} catch (IllegalArgumentException e) {
			theErrors.addError("The Data File Length field is corrupted in the file " + 
			        		file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}
		
		if (file.getFileLengthInBytes() != dataFileLength * 2) {
			theErrors.addError("The Data File Length value is incorrect in the file " + 
					file.cachedDataFile + ".");
			passed = false;     
			if (returnOnError) {
				return false;
			}
		}
				
		// Check Data File Part Number
		int realDataFilePNLength = file.getPartNumber().length();
		
		//Get the Data File Part Number
		//An odd-length part number is preceded by a pad byte
		byteBuffer = new byte[realDataFilePNLength];
		
		// Here the pad comes before an odd-length part number, unlike the Header File record,
		// where it follows an even-length one.
		if (realDataFilePNLength % 2 == 1) {						//Read the pad byte
			int pad = input.read();								//Normally 0
			if (pad != 0) {												//Is the padding byte non-zero?
				theErrors.addError("The Data File Part Number is padded with a non-zero byte " +
						           "in the file " + file.cachedDataFile + ".");
				passed = false;
				if (returnOnError) {
					return false;
				}
			}

		}
		byteRead = input.read(byteBuffer);	
		if (byteRead != realDataFilePNLength) {
			theErrors.addError("The Data File Part Number has not been read correctly in the file " + 
					file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}

		try {
			dataFilePN = TypeConverter.byteArrayToString(byteBuffer);
		} catch (IllegalArgumentException e) {
			theErrors.addError("The Data File Part Number field is corrupted in the file " + 
					file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}

		if (!file.getPartNumber().equals(dataFilePN)) {
			theErrors.addError("The Data File Part Number does not match the Header File " + 
			                "value in the data file " + file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}
		
		// read() returns -1 only at end of stream. Adding 256 turns that into 255, which gives
		// reserved 31 and compress 7, so a truncated file is reported rather than passed.
		int resComp = input.read();
		if (resComp < 0) {
			resComp = resComp + 256;
		}
		int reserved = (resComp & Integer.valueOf("11111000", 2)) >> 3;
		int compress = resComp & Integer.valueOf("00000111", 2);
		if (reserved != 0) {
			theErrors.addError("The Reserved field is not zero in the data file " + 
					file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}
		if (compress != (int)file.getDataCompress()) {
			theErrors.addError("The Data File Compress field does not " +
							"match the Header File value in the data file " + 
			        		file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}
		
		byteBuffer = new byte[2];
		short crc = 0;
		byteRead = input.read(byteBuffer);
		if (byteRead != 2) {
			theErrors.addError("The Data File CRC has not been read correctly in the file " + 
					file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}
		
		try {
			crc = TypeConverter.toShort(byteBuffer);
		} catch (IllegalArgumentException e) {
			theErrors.addError("The Data File CRC has not been read correctly in the file " + 
					file.cachedDataFile + ".");
			passed = false;
			if (returnOnError) {
				return false;
			}
		}
		// A CRC mismatch does not return early even with returnOnError, because it is the last
		// check.
		if (crc != file.getCRCValue()) {
			theErrors.addError("The Data File CRC field does not match the Header File " +
					           "value in the data file " + file.cachedDataFile + ".");
			passed = false;
		}
	} finally {
		// The stream from getData is always closed here, including on early returns.
		input.close();
	}
	//Indicate success/failure
	return passed;
}

/**
 * Computes the CRC for the Header File, and verifies it against the Header
 * CRC value recorded in the Header.
 * <p>
 * @return <code>boolean</code> <code>true</code> if crc verify succeeds 
 */
public boolean checkHeaderFileCRC() {
	// This relies on the Load CRC pointer that verify recorded, so it is meaningful only after
	// verify has read that field.
	int crcPointer = ((D6555625LsapSummary)theSummary).getLoadCRCPointer();
	//verifyCrc16File takes the Load CRC pointer as the offset
	boolean verifyCRC = CrcVerifier.verifyCrc16File(cachedHeaderFile, 
													crcPointer, 
													6,
													theSummary.getHeaderCRC());
	if (!verifyCRC) {
		theErrors.addError("The Header CRC value failed verification.");
	}
	return verifyCRC;
}

/**
 * Verify that the file names supplied by the user are valid file names.
 * <p>
 * The extension and name format of each file are verified, and duplicate
 * entries are reported and removed from the file list.
 * 
 * @return <code>boolean</code> <code>true</code> if files verify successfully
 */
public boolean checkUserSpecifiedFiles() {
	String fileName = null;
	boolean fileListPass = true;
	
	HashMap<String, Boolean> fileMap = new HashMap<String, Boolean>();			 // Map to contain all the file names in the fileList
	ArrayList<D6555625LsapFile> toBeDeleted = new ArrayList<D6555625LsapFile>(); // List to contain duplicate files found
	boolean encountered = false;														 // If the duplicate has already been reported
	
	
	for (int count = 0; count < fileList.size(); count++) {
		// An exact class match is required, so subclasses of D6555625LsapFile are rejected as
		// well.
		if (!fileList.get(count).getClass().equals(D6555625LsapFile.class)) {
			theErrors.addError("Non-D6555625LsapFile file object was found in the file list.");
			return false;
		}
		
		D6555625LsapFile currentFile = (D6555625LsapFile)fileList.get(count);
		fileName = currentFile.getName();
		
		VerificationResult verifyExt =
			FileNameVerifier.verifyBoeing55562DataFileExtension(fileName);
		if (verifyExt.getMessageLevel().equals("Error")) {
			theErrors.addError(verifyExt.getMessage());
			fileListPass = false;
		} else if (verifyExt.getMessageLevel().equals("Warning")) {
			theErrors.addWarning(verifyExt.getMessage());
		} else if (verifyExt.getMessageLevel().equals("Fatal Error")) {
			theErrors.addFatalError(verifyExt.getMessage());
			fileListPass = false;
		} else if (verifyExt.getMessageLevel().
						   equals("Informational")) {
			theErrors.addInfo(verifyExt.getMessage());
		}
		
		VerificationResult verifyName = 
			FileNameVerifier.verifyBoeing55562FileNameFormat(fileName, loadPartNumber);
		if (verifyName.getMessageLevel().equals("Error")) {
			theErrors.addError(verifyName.getMessage());
			fileListPass = false;
		} else if (verifyName.getMessageLevel().equals("Warning")) {
			theErrors.addWarning(verifyName.getMessage());
		} else if (verifyName.getMessageLevel().equals("Fatal Error")) {
			theErrors.addFatalError(verifyName.getMessage());
			fileListPass = false;
		} else if (verifyName.getMessageLevel().
						   equals("Informational")) {
			theErrors.addInfo(verifyName.getMessage());
		}
		
		// A value of false means the name was seen once, and true means its duplicate has already
		// been reported. Each name produces one error however many copies it has. The first copy
		// is kept and every later copy is queued for removal. Names are compared case-sensitively
		// here.
		if (fileMap.containsKey(fileName)) {
			encountered = fileMap.get(fileName).booleanValue();
			if (!encountered) {
				theErrors.addError("Duplicate entries for \"" + fileName + 
								"\" were found in the data file list.");
				fileMap.put(fileName, true);
			}
			fileListPass = false;
			toBeDeleted.add(currentFile);
		} else {
			fileMap.put(fileName, false);
		}
		
	}
	
	fileMap = null;
	
	// Removal is deferred until after the loop so that removing entries does not shift the indices
	// being iterated.
	for (int kount = 0; kount < toBeDeleted.size(); kount++) {
		fileList.remove(toBeDeleted.get(kount));
	}
	
	return fileListPass;
}

/**
 * Checks the LRU list for its size, for duplicate entries, and for NavDB and
 * LAN flags that differ from those of the first entry. Problems are reported
 * as warnings.
 * @param lruList the LRU IDs read from the header
 */
protected void checkLRUList(List<LRUID> lruList) {
	if (lruList == null) {
		return;
	}
	
	if (lruList.size() == 0) {
		return;
	}
	
	// The first entry sets the reference NavDB and LAN flags that all other entries are compared
	// with.
	LRUID firstLru = lruList.get(0);
	int ndbFlag = firstLru.getNavDbFlag();
	int lan = firstLru.getLan();
	
	// Problems found here are only warnings and never change the result of verify.
	if (lruList.size() > maxLruListSize) {
		theErrors.addWarning("The number of LRU IDs (" + lruList.size() +
						  ") exceeds the recommended maximum: " 
						  + maxLruListSize + ".");
	}
	
	// Duplicate detection depends on LRUID equality. Each repeat after the first occurrence gives
	// its own warning.
	Set<LRUID> s = new HashSet<LRUID>(); 
	for (LRUID lru : lruList) {
	    if (!s.add(lru)) {
	    	theErrors.addWarning("Duplicate entries for LRU ID " + lru.getId() +
	    						 " were found in the LRU ID list.");
	    }   
	    if (lru.getNavDbFlag() != ndbFlag) {
	    	theErrors.addWarning("LRU ID " + lru.getId() +  
	    					  " has a NavDB flag value different from that of the load: " +
	    					  ndbFlag + ".");
	    }
	    if (lru.getLan() != lan) {
	    	theErrors.addWarning("LRU ID " + lru.getId() +  
				  " has a LAN flag value different from that of the load: " +
				  lan + ".");
	    }
	}

}

@Override
protected LSAPSummary createLsapSummary() {
	// This is a placeholder summary without a part number. verify replaces it once the Load PN has
	// been read.
	return new D6555625LsapSummary((String)null);
}

/**
 * Returns an InputStream wrapping the UDD.
 * @return <code>InputStream</code> a stream with the raw UDD data.  null if
 *         no UDD found in the header. 
 */
@Override
public InputStream getUdd() throws IllegalStateException {
    InputStream myUdd = null;
    D6555625LsapSummary mySummary = (D6555625LsapSummary) this.getLSAPSummary();
    if (cachedHeaderFile == null || mySummary == null) {
        throw new IllegalStateException("Verification must be executed before the UDD can be retrieved.");
    }
    // A pointer of 0 means no UDD was found, and null is returned.
    int uddPtrBytes = mySummary.getUDDPointer();
    if (uddPtrBytes != 0) {
        //Read the stream starting at the udd pointer and ending at EOF.
        long endOfFile = cachedHeaderFile.length();
        // The UDD runs from the pointer to the end of the file. For example, a 40-byte header with
        // the pointer at 34 gives 6 bytes.
        long uddLength = endOfFile - uddPtrBytes;
        try {
            // The same file name in the working directory is used on every call.
            File cachedUdd = new File(workingDirectory, "cachedUdd.dat");
            cachedUdd.createNewFile();
            FileUtil.copyFileData(cachedHeaderFile, cachedUdd, uddPtrBytes, uddLength);
            cachedUdd.deleteOnExit();
            InputStream underlyingStream = new FileInputStream(cachedUdd);
            myUdd = new BufferedInputStream(underlyingStream);
        } catch (Exception e) {
            // Any copy or open failure is reported with this same message, with the cause
            // attached.
            throw new IllegalStateException("Verification must be executed before the UDD can be retrieved.", e);
        }
    }
    return myUdd;
}

/**
 * Tells the user whether the UDD data can be retrieved using this header
 * verifier.
 * @return <code>boolean</code> true if the <code>getUdd()</code> method is 
 *                              supported by this verifier.
 */
@Override
public boolean isUddSupported() {
    return true;
}

/**
 * Returns the String representation of a byte array
 * @param byteArray <code>byte[]</code>
 * @return <code>String</code> representing the byte array
 */
@Override
protected String convertByteArrayToString(byte[] byteArray) {
	return TypeConverter.byteArrayToString(byteArray);
}

public int getMaxLruListSize() {
	return maxLruListSize;
}

/**
 * This changes only the warning threshold in checkLRUList and takes effect on the next verify.
 */
public void setMaxLruListSize(int maxLruListSize) {
	this.maxLruListSize = maxLruListSize;
}

}
