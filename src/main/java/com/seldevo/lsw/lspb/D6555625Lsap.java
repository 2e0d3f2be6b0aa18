package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.FileUtil;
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
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * The class for creating LSAP files in the D6555625 format.
 * </p>
 */
public class D6555625Lsap extends LSAP {

	// the repository for the target LRU IDs.
	private List<LRUID> targetLRUIDs;

	// the ArrayList of D6555625LsapFile objects, a subtype of LSAPFiles.
	private List<D6555625LsapFile> dataFileList;

	// the User Defined Data (UDD) file.
	private File cachedUddFile = null;

	// the required length for all the data file part numbers.
	private int filePNLength = 0;

	// whether a Data File Part Number Length of 15 is written to the header as zero.
	private boolean filePNLengthZeroFor15 = true;

	// the current extension number for the part number being built.
	private int currentExt = 1;

	// a constant for filling purposes.
	private static final byte ZERO = (byte)0;

	// a constant for filling purposes.
	private static final byte ONE  = (byte)1;

	// for stream buffering.
	private int bufferSize = 100000;

	// the fill character for Data File Header padding.  The 0-fill value is always written instead.
	@Deprecated
	private byte fillChar = ZERO;

	// media sequence number - to be assigned to all the logical files.
	private byte mediaSeqNumber = (byte)1;
	
	// counter containing the number of file splits being performed.
	private int numOfSplit = 0;
	
	// the maximum number of target LRU IDs before a warning is issued.
	private int maxLruListSize = 20;

	//------------------------------  Constructor ---------------------------------

	/**
	 * Constructs an LSAP for creating a usable LSAP file.
	 *
	 * @param thePartNumber	the LSAP part number to use.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if the PN provided is
	 * 		not valid and thus the LSAP object cannot be created.
	 */
	public D6555625Lsap(String thePartNumber) throws LSPBException {

		super(thePartNumber);

		// check to see if the partNumber is valid
		this.pnVerify(this.partNumber);

		// construct member objects.
		this.targetLRUIDs  = new ArrayList<LRUID>();
		this.dataFileList  = new ArrayList<D6555625LsapFile>();
		this.theSummary    = new D6555625LsapSummary(this.partNumber);
		// assign the same header file name to the Summary object as was used for the LSAP object.
		this.theSummary.headerFileName = this.headerFileName;

	}

	//-------------------------------- Overrides -------------------------------

	/**
	 * Goes through the part number verification process to ensure that the part number
	 * provided is valid.
	 *
	 * @param partNumber	String	the part number to check.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if the PN is not valid.
	 */
	@Override
	public void pnVerify(String partNumber) throws LSPBException {

		VerificationResultsList pnVerified = null;

		// first verify the part number.
		pnVerified = PartNumberVerifier.verify55562PartNumber(partNumber);
		// Errors are extracted before the pass check so the exception message lists them.
		String message = super.extractErrors(pnVerified);

		// if an error occurs, throw a LSPBException.
		if(!pnVerified.isPassResult())
			throw new LSPBException("Could not initialize.  " + message);

	}

	/**
	 * Adds an individual data file and associated data indicating the source file data as well as how it
	 * should be processed.
	 *
	 * @param theFile	the D6555625LsapFile object that represents the input file.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if the source file, or any data associated with it is invalid.
	 */
	@Override
	public void addDataFile(LSAPFile theFile) throws LSPBException {

		// check to see if the file passed is not null
		if(theFile == null)
			throw new LSPBException("Cannot add a null Data File.");

		// check to see if the incoming object is an instance of D6555625LsapFile.
		if(!(theFile instanceof D6555625LsapFile))
			throw new LSPBException("The Data File must be an instance of D6555625LsapFile.");

		// get the one and only File from within the LSAPFile object.
		File file = theFile.getDataFile();

		// check to see if the file can be read.
		if(!file.canRead())
			throw new LSPBException("File " + file.getName() + " cannot be read.");

		// check to see if it contains a integer multiple of 16-bit words.  That is, an even byte count for this field type.
		if(file.length() % 2 != 0L)
			throw new LSPBException("Data file, " + file.getName() + ", does not have an integer multiple of 16-bit words.");

		// check for duplicate file names.
		VerificationResultsList dupNames = null;

		// create a list of all the current Data File names plus the current file in a Collection to
		// detect duplicates.
		List files = getFullFileList();
		// getFullFileList returns a copy, so adding the candidate here does not touch dataFiles.
		files.add(theFile);

		// check for duplicates.
		dupNames = FileNameVerifier.checkForDuplicateFileNames(files);

		// extract any errors and report.
		String message = super.extractErrors(dupNames);

		// if an error occurs and pass == false, exception needs to be reported.
		if(!dupNames.isPassResult())
			throw new LSPBException("Could not add a duplicate Data File: " + message);

		// calculate the next extension.
		this.currentExt = this.getNewExtension();
		// The copy is named from the load part number without delimiters plus the extension, e.g.
		// "<PN>.002", so all data files of one load share this stem.
		String fileName = PartNumberVerifier.getPartNumberNoDelims(getPartNumber());
		// DecimalFormat "000" pads to at least three digits: 2 becomes "002", while 1000 prints as
		// "1000".
		DecimalFormat fmt = new DecimalFormat("000");
		fileName += "." + fmt.format(this.currentExt);

		// copy the file into the Working Directory, using a new file name.
		File dataFile = new File(this.workingDirectory, fileName);
		// A file left under this name is removed so the copy starts from empty.
		if(dataFile.exists())
			dataFile.delete();
		try {
			FileUtil.copyFile(theFile.cachedDataFile, dataFile);
		} catch (IOException e) {
			throw new LSPBException("Could not create a new Data File: " + dataFile.getName() + ".");
		}

		// fill local variables that still need to be passed in.
		byte dataCompress 	= ((D6555625LsapFile)theFile).getDataCompress();
		byte mediaSeqNum  	= ((D6555625LsapFile)theFile).getMediaSeqNumber();
		boolean allowSplit 	= ((D6555625LsapFile)theFile).isAllowSplit();
		boolean includeHeader = ((D6555625LsapFile)theFile).isIncludeHeader();

		// grab the part number for later use.
		String filePartNumber = theFile.getPartNumber();

		// ensure that the part number exists and that part number lengths are equal.
		if(filePartNumber.length() == 0)
			throw new LSPBException("A Part Number for the file " + file.getName() + " must be provided.");
		// The first file added fixes filePNLength, and every later part number must have exactly
		// that length because the header holds a single length byte for all files.
		if(this.filePNLength != 0 && this.filePNLength != filePartNumber.length())
			throw new LSPBException("The Part Number length must be the same for all data files.  File Part Number " +
					filePartNumber + "violates this requirement.");

		// assign the filePNLength if it has not been set.
		if(this.filePNLength == 0)
			this.filePNLength = filePartNumber.length();

		// create a new D6555625LsapFile using the duplicate file name.
		D6555625LsapFile newDataFile = null;
		try {
			// includeHeader instantiate.
			newDataFile = new D6555625LsapFile(dataFile, filePartNumber, includeHeader);
		} catch (IOException e) {
			throw new LSPBException("Failed to instantiate D6555625LsapFile on data file " + dataFile.getName() + ".");
		}
		// The working copy takes over the source file's settings. includeHeader was already passed
		// to the constructor.
		newDataFile.setDataCompress(dataCompress);
		newDataFile.setMediaSeqNumber(mediaSeqNum);
		newDataFile.setAllowSplit(allowSplit);

		// add the original file to the dataFiles Collection.
		dataFiles.add(theFile);

		// add the copied file to the dataFileList Collection.
		dataFileList.add(newDataFile);

	}

	/**
	 * Constructs the Data File Header for all Data Files that require it.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if errors occur while building the Data File Header.
	 */
	private void createDataFileHeader() throws LSPBException {

		File tempFile = null;

		// loop through all the data files in the Data File List
		for(D6555625LsapFile dataFile: this.dataFileList) {

			// Only files flagged includeHeader get a header; the others are only measured and
			// checked.
			if(dataFile.includeHeader) {

				// get the input File and some related data.
				File file = dataFile.getDataFile();
				String filePartNumber = dataFile.getPartNumber();
				byte dataCompress = dataFile.getDataCompress();
	
				// ensure that the part number exists and that part number lengths are equal.
				if(filePartNumber.length() == 0)
					throw new LSPBException("A Part Number for the file " + file.getName() + " must be provided.");
				// The check is repeated because setFilePNLength can change the required length
				// after files were added.
				if(this.filePNLength != 0 && this.filePNLength != filePartNumber.length())
					throw new LSPBException("The Part Number Length must be the same for all data files. File Part Number " +
							filePartNumber + "violates this requirement.");
	
				// assign the filePNLength if it has not been set.
				if(this.filePNLength == 0)
					this.filePNLength = filePartNumber.length();
	
				// compute the size of the Data File including header for later writing.  Also
				// need an even number of 16bit words but it is easier to check for odd-byte counts
				// because a 16-bit word, and multiples of it, will always be even.
				// It should be impossible for this File Length, which is in units of 16bit words, to
				// be greater than can fit in 3 bytes but we will check.
				int fileSize = (int)file.length() + 3 + filePNLength % 2 + filePNLength + 0x0001 + 0x0002;
				// fileSize is the payload plus the header about to be prepended: 3 length bytes, a
				// pad byte when the part number length is odd, the part number, the compression
				// byte and 2 CRC bytes. With a 100-byte file and a 15-character part number that
				// is 100 + 3 + 1 + 15 + 1 + 2 = 122 bytes, or 61 words. The 24-bit field allows up
				// to 0xFFFFFF words.
				int fileSizeInWords = fileSize / 2;
				if(fileSizeInWords > 0x00FFFFFF)
					throw new LSPBException("The number of 16-bit words in the file " + file.getName() +
							" is too large to fit in a 24-bit field.");
				
				// check to see if the size of the data file is too big to be covered by crc16 error detector.
				if(fileSize > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
					StringBuilder sb = new StringBuilder("The Data File Length for ");
					sb.append(file.getName());
					sb.append(" exceeds the upper limit for error detection ");
					sb.append("by the 16-bit CRC (4093 bytes).  ");
					sb.append("Consider using another method of integrity checking.");
					this.theErrors.addWarning(sb.toString());
				}
	
				// write the file length into the Data File Header
				byte[] byteBuffer = null;
				try {
					byteBuffer = TypeConverter.toThreeByteArray(fileSizeInWords);
				} catch (IllegalArgumentException e) {
					throw new LSPBException("The number of 16-bit words in the file " + file.getName() +
					" is too large to fit in a 24-bit field.");
				}
	
				// check to see if the file already contains a Data File Header.
				if(checkForDataFileHeader(dataFile)) {
					// A file that already carries a header matching its length, part number,
					// compression and CRC is left as is, so repeated calls do not prepend a second
					// header.
					continue;
				}
	
				// create a temporary file in the working directory to store the Data File Header into.
				tempFile = new File(this.workingDirectory, "temp.bin");
				// One fixed temp name serves every file. It is deleted before and after each use,
				// and a failing createNewFile aborts instead of writing into a leftover.
				if(tempFile.exists())
					tempFile.delete();
	
				// plain file streams are used to write the header followed by the file contents.
				FileOutputStream out = null;
				FileInputStream in   = null;
				try {
					// create tempFile first.
					if(!tempFile.createNewFile())
						throw new LSPBException("The temporary file for data file " + dataFile.getName() + " already exists and cannot be replaced.");
					// then copy the current file to a new location after writing the Header.
					out = new FileOutputStream(tempFile);
					in = new FileInputStream(dataFile.cachedDataFile);

					// write the file length information to the new file
					out.write(byteBuffer);
	
					// if the part number length is odd, write a zero pad byte.
					if(filePNLength % 2 == 1)
						out.write(0);
	
					// write part number to new file
					out.write(TypeConverter.toByteArray(filePartNumber));
	
					// write an unsized byte to the new file containing compression and reserved bits.
					if(dataCompress == (byte)1)
						out.write(1);
					else
						out.write(0);
					
					// write a zero placeholder for the 16-bit CRC, filled in below.
					out.write(0);
					out.write(0);
	
					// copy the contents of the old data file into the temporary
					// (that will become the new) data file.
					byteBuffer = new byte[bufferSize];
					int byteRead = -1;
					while((byteRead = in.read(byteBuffer)) >= 0) {
						out.write(byteBuffer, 0, byteRead);
					}
	
				} catch(IOException e) {
					throw new LSPBException("Failed to create temp file for data file " + dataFile.getName() + ".");
				} finally {
					// close all unused file objects.
					IOUtil.closeQuietly(in);
					IOUtil.closeQuietly(out);
				}
	
				// now insert the CRC.  In order to do that, calculate the CRC for the data file with the zero CRC inserted.
				RandomAccessFile raf = null;
				try {

					// Offset of the CRC placeholder, just past the compression byte. For a
					// 15-character part number it is 3 + 1 + 15 + 1 = 20, so the CRC takes bytes
					// 20 and 21 and the payload starts at 22. For 14 characters it is 18. The pad
					// byte for odd lengths keeps the payload on a 16-bit boundary. This offset
					// must match the layout written above, or the CRC lands inside the part number
					// or the payload.
					int skipBytePointer = 3 + filePNLength % 2 + filePNLength + 1;
					dataFile.setSkipBytePointer(skipBytePointer);

					// compute the CRC on the temporary file and store it in the D6555625LsapFile object.
					dataFile.computeCrc(tempFile);

					// retrieve the value from the object and write it into the placeholder.
					short fileCRC = dataFile.getCRCValue();
					raf = new RandomAccessFile(tempFile, "rw");
					raf.seek(skipBytePointer);
					raf.write(TypeConverter.toByteArray(fileCRC));

				} catch (IOException e) {
					throw new LSPBException("Failed to write CRC into the file " + dataFile.getName() + ".");
				} finally {
					// close the temp File.
					if(raf != null) {
						try {
							raf.close();
						} catch (IOException e) {
							throw new LSPBException("Failed to close temporary file.");
						}
					}
				}

				// now copy the temp file into place, over the original Data File to embed the Data File Header
				// into the Data File.
				try {
					// After this copy the working copy starts with its header, which
					// checkForDataFileHeader recognises on a later run.
					FileUtil.copyFile(tempFile, dataFile.cachedDataFile);
				} catch(IOException e) {
					throw new LSPBException("Failed to copy from temp file to data file " + dataFile.getName() + ".");
				}

				// now remove the temp file.
				tempFile.delete();

				// set the file size of the Data File object.  This calculation will only be needed when a Data
				// File Header is in fact added to the contents of the Data File.
				dataFile.setFileSize(dataFile.getDataFile().length());

			} else {

				// perform the integrity checks
				// get the input File and some related data.
				File file = dataFile.getDataFile();
				
				// compute the size of the Data File.  Also
				// need an even number of 16bit words but it is easier to check for odd-byte counts
				// because a 16-bit word, and multiples of it, will always be even.
				// It should be impossible for this File Length, which is in units of 16bit words, to
				// be greater than can fit in 3 bytes but we will check.
				int fileSize = (int)file.length();
				// Without a header, the raw length alone must fit the 24-bit word count.
				int fileSizeInWords = fileSize / 2;
				if(fileSizeInWords > 0x00FFFFFF)
					throw new LSPBException("The number of 16-bit words in the file " + file.getName() +
							" is too large to fit in a 24-bit field.");
				
				// check to see if the size of the data file is too big to be covered by crc16 error detector.
				if(fileSize > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
					StringBuilder sb = new StringBuilder("The Data File Length for ");
					sb.append(file.getName());
					sb.append(" exceeds the upper limit for error detection ");
					sb.append("by the 16-bit CRC (4093 bytes).  ");
					sb.append("Consider using another method of integrity checking.");
					this.theErrors.addWarning(sb.toString());
				}

			}

		}

	}

	/**
	 * Adds a target LRU ID for the D6555625Lsap object.  Every D6555625Lsap object must have at least one
	 * LRU ID targeted to successfully generate a header file.  A warning is recorded for duplicate IDs
	 * and for NavDB or LAN flag values that differ from those of the first target LRU ID.
	 *
	 * @param lru	the LRUID object to add to the list of target LRUs.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if the incoming LRUID is null or fails verification.
	 *
	 * @see LRUID
	 */
	public void addTargetLRUID(LRUID lru) throws LSPBException {
		// first, check to see if the LRU ID is not null.
		if(lru == null)
			throw new LSPBException("Cannot store a null LRU ID.");
		// then verify the LRU ID parameters.
		if(!lru.verify())
			throw new LSPBException("LRU ID object failed verification.");

		int id = lru.getId();

		// check for duplicates and report them.
		for(LRUID lruid: this.targetLRUIDs)
			if(lruid.getId() == id)
				theErrors.addWarning("LRU ID " + id + " is duplicated in this load.");

		// retrieve the first LRU ID and compare the NavDB and LAN flags against it.
		if(this.targetLRUIDs.size() > 0) {
			// Flags are compared only with the first entry. A mismatch is a warning, and the ID is
			// still stored.
			LRUID firstLru = this.targetLRUIDs.get(0);
			int ndbFlag = firstLru.getNavDbFlag();
			if(ndbFlag != lru.getNavDbFlag())
				theErrors.addWarning("LRU ID " + id + " has a NavDB flag value different from that of the load: " + ndbFlag);
			int lan = firstLru.getLan();
			if(lan != lru.getLan())
				theErrors.addWarning("LRU ID " + id + " has a LAN flag value different from that of the load: " + lan);
		}

		// store the parameter in the Collection.
		if(this.targetLRUIDs.size() > 0) {
			// The list keeps one rule: every entry carries RepeatLRUID 1 except the last, which
			// carries 0. The old last entry is flipped to 1 before the new one is appended with 0.
			// Duplicate IDs are still added after the warning.
			LRUID lastLru = this.targetLRUIDs.get(this.targetLRUIDs.size() - 1);
			lastLru.setRepeatLRUID((byte)1);
			this.targetLRUIDs.set(this.targetLRUIDs.size() - 1, lastLru);
		}
		lru.setRepeatLRUID((byte)0);
		this.targetLRUIDs.add(lru);

	}

	/**
	 * Removes a target LRU ID for the D6555625Lsap object.
	 *
	 * @param lru	the LRUID object to be removed from the D6555625Lsap object.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if an entry with RepeatLRUID = 0 is not the last one in the list.
	 */
	public void removeTargetLRUID(LRUID lru) throws LSPBException {
		
		if(lru == null)
			return;

		for(Iterator<LRUID> it = this.targetLRUIDs.iterator(); it.hasNext(); ) {
			LRUID lruid = it.next();
			if(lruid.getId() == lru.getId()) {
				// the last entry carries RepeatLRUID = 0; hand that marker to the previous entry.
				if(lruid.getRepeatLRUID() == (byte)0) {
					// pos is the index of the entry before the last. It is -1 when this is the
					// only entry, and then no marker is handed on.
					int pos = this.targetLRUIDs.size() - 2;
					if(this.targetLRUIDs.lastIndexOf(lruid) != pos + 1)
						throw new LSPBException("LRU ID with RepeatLRUID = 0 is not the last ID in the LRU ID list.");
					if(pos >= 0) {
						LRUID preLastLru = this.targetLRUIDs.get(pos);
						preLastLru.setRepeatLRUID((byte)0);
						// ArrayList.set is not a structural change, so calling it while the
						// iterator is open does not cause a ConcurrentModificationException.
						this.targetLRUIDs.set(pos, preLastLru);
					}
				}
				// The loop keeps going, so every entry with this ID is removed, not only the
				// first.
				it.remove();
			}
		}
		
	}
	
	/**
	 * Adds the User Defined Data file via Set action.
	 *
	 * @param uddFile	the file containing the User Defined Data (UDD) as a raw Java File object.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if the file does not exist, cannot be read, or does not
	 * 		have an even byte count.
	 */
	public void setUserDefinedData(File uddFile) throws LSPBException {
		// first check to see if the file does not exist or cannot be read.
		if(!uddFile.exists())
			throw new LSPBException("Cannot find UDD (load compatibility data) file.");
		if(!uddFile.canRead())
			throw new LSPBException("Cannot read UDD (load compatibility data) file.");
		// also, if it does not have an even number of bytes, the cached file is cleared.
		if(uddFile.length() % 2 != 0) {
			// A rejected file also drops any UDD file set earlier.
			this.cachedUddFile = null;
			throw new LSPBException("The UDD (load compatibility data) file must contain an even number of bytes.");
		}
		// set the file.
		this.cachedUddFile = uddFile;
	}

	/**
	 * Creates the LSAP header with the provided information in the D6555625Lsap object.
	 *
	 * @return boolean			the status of the object creation.
	 */
	@Override
	public boolean createHeader() throws LSPBException {

		// a boolean for storing the results of the prerequisite checking.
		final boolean preReqsOk = this.checkCreatePrerequisites();
		if(!preReqsOk)
			return false;

		// Create a byte[] for storage of the Data File list with headers.
		byte[] DataFiles = null;
		try {
			// Order matters here. Parity is checked first, then headers are embedded into the
			// working copies, and only then are the Data File Records built from the modified
			// files. Exceptions from these steps are recorded as errors and turn into a false
			// return.
			checkDatafilesParity();
			createDataFileHeader();
			DataFiles = createDataFileList();
			if(DataFiles == null) {
				this.theErrors.addError("The Data File list is null.");
				return false;
			}
		} catch (LSPBException e) {
			this.theErrors.addError(e.getMessage());
			return false;
		}

		// Create a byte[] for LRUID storage and return.
		byte[] LRUIDs = createLRUIDList();
		if(LRUIDs == null) {
			this.theErrors.addError("The LRU ID list is null.");
			return false;
		}

		// calculate the total length of the header file.
		long cachedUddFileLength = 0L;
		// The size comes from the UDD file's current length, and the copy below streams whatever
		// the file holds at that point.
		if(this.cachedUddFile != null)
			cachedUddFileLength = this.cachedUddFile.length();
		// The fixed terms follow the write order below. 0x0012 bytes come before the LRU list, the
		// same figure the pointer calculations use. 0x0004 and 0x0002 are the Load CRC and Header
		// CRC placeholders, and the last 0x0002 is the file count. With 2 LRU IDs (4 bytes), 40
		// bytes of Data File Records and no UDD, this is 18 + 4 + 4 + 2 + 2 + 40 = 70 bytes, or 35
		// words.
		long finalHeaderSize = 0x0012 + LRUIDs.length + 0x0004 + 0x0002 + 0x0002 + DataFiles.length + cachedUddFileLength;

		// ensure that the finalHeaderSize is an even number of 16-bit words.
		if(finalHeaderSize % 2 != 0) {
			StringBuilder sb = new StringBuilder("The length of the header file for ");
			sb.append(this.partNumber);
			sb.append(" is not an integer multiple of 16-bit words.");
			this.theErrors.addError(sb.toString());
			return false;
		}
		long finalHeaderSizeInWords = finalHeaderSize / 2;

		// At most 0xFFFF words, i.e. 131070 bytes, fits the 16-bit Header File Length field.
		if(finalHeaderSizeInWords > (0x00010000 - 1)) {
			StringBuilder sb = new StringBuilder("The length of the header file for ");
			sb.append(this.partNumber);
			sb.append(" exceeds the size of the 16-bit field ");
			sb.append("for Header File Length.");
			this.theErrors.addError(sb.toString());
			return false;
		}
		
		// check to see if the size of the header file is too big to be covered by crc16 error detector.
		if(finalHeaderSize > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
			StringBuilder sb = new StringBuilder("The length of the header file for ");
			sb.append(this.partNumber);
			sb.append(" exceeds the upper limit for error detection ");
			sb.append("by the 16-bit CRC (4093 bytes).  ");
			sb.append("Consider using another method of integrity checking.");
			this.theErrors.addWarning(sb.toString());
		}
		
		// add the length in words to the summary because that is what
		// is seen in the header.
		this.theSummary.setHeaderLength(finalHeaderSizeInWords);

		// now write the header
		FileOutputStream fileOut 	   = null;
		BufferedOutputStream output    = null;
		FileInputStream uddIn 		   = null;
		BufferedInputStream buffUddIn  = null;
		byte[] temp 				   = null;
		try {
			// Any earlier header file with this name is replaced.
			this.hdrFile = new File(this.workingDirectory, this.headerFileName);
			if(this.hdrFile.exists())
				this.hdrFile.delete();
			this.hdrFile.createNewFile();
		} catch (IOException e) {
			this.theErrors.addError("Cannot create Header File: " + this.hdrFile.getName());
			return false;
		}
		try {
			fileOut = new FileOutputStream(this.hdrFile);
			output = new BufferedOutputStream(fileOut);
			// write the header length to the first two bytes of the header file.
			temp = TypeConverter.toByteArray((short)finalHeaderSizeInWords);
			output.write(temp);
			// write the load part number bytes.
			temp = TypeConverter.toByteArray(this.partNumber);
			output.write(temp);
			// write the filePNLength into the header file.
			if(this.filePNLength == 0) {
				this.theErrors.addError("The Data File Part Number Length cannot be zero.");
				return false;
			}
			// The length is written as one byte, so it must be 1 to 255.
			if(this.filePNLength > 0xFF) {
				this.theErrors.addError("The Data File Part Number Length is greater than 255.");
				return false;
			}
			byte buff = (byte)0;
			// A Data File Part Number Length of 15 is written as 0 unless filePNLengthZeroFor15 is
			// false. Every other length is written as itself, so 12 writes 12. The summary gets
			// the written byte, so for 15 it records 0 by default.
			if(this.filePNLength != 15 || (this.filePNLength == 15 && this.filePNLengthZeroFor15 == false))
				buff = (byte)this.filePNLength;
			output.write(buff);
			// store this value in the summary object.
			((D6555625LsapSummary)this.theSummary).setDataFilePNLength(buff);
			// write all LRU id bytes.
			output.write(LRUIDs);
			// write placeholders for the Load CRC and the Header CRC.
			output.write(0);
			output.write(0);
			output.write(0);
			output.write(0);
			output.write(0);
			output.write(0);
			// write the number of files
			int numFiles = this.dataFileList.size();
			if(numFiles <= 0) {
				this.theErrors.addError("The number of Data Files is zero.");
				return false;
			}
			// The count must be 1 to 1023, and it includes files added by splitFile.
			if(numFiles >= 0x0400) {
				this.theErrors.addError("The number of Data Files is greater than 1023.");
				return false;
			}
			short buffShort = (short)numFiles;
			temp = TypeConverter.toByteArray(buffShort);
			output.write(temp);
			// write all data file bytes.
			output.write(DataFiles);

			if(this.cachedUddFile != null) {

				// copy all of the User Defined Data bytes into the output.
				uddIn = new FileInputStream(this.cachedUddFile);
				buffUddIn = new BufferedInputStream(uddIn);

				int read = -1;

				byte[] uddBuffer = new byte[this.bufferSize];

				// read returns -1 at end of stream, which ends the loop.
				while((read = buffUddIn.read(uddBuffer)) > 0) {
					output.write(uddBuffer, 0, read);
				}

			}
		} catch (FileNotFoundException e) {
			this.theErrors.addError("Could not find file " + this.hdrFile.getName());
			return false;
		} catch (IOException e) {
			this.theErrors.addError("IOException " + e.getMessage() + " on file: " + this.hdrFile.getName());
			return false;
		} finally {
			// close all unused file objects.
			IOUtil.closeQuietly(output);
			IOUtil.closeQuietly(fileOut);
			IOUtil.closeQuietly(uddIn);
			IOUtil.closeQuietly(buffUddIn);
		}

		// Now, write the CRC to the header file.  Must load another RandomAccessFile object
		// since the buffered output stream loses the current file position when it is closed.
		RandomAccessFile raf = null;

		// calculate pointers for external bookkeeping.
		final int headerCrcPointer = 0x0012 + LRUIDs.length + 0x0004;
		// With 2 LRU IDs the Load CRC occupies bytes 22 to 25, the Header CRC 26 and 27, and the
		// file count 28 and 29, so the Data File Records start at 30. dataFileListPointer
		// therefore steps over both the Header CRC and the count.
		final int loadCrcPointer   = 0x0012 + LRUIDs.length;
		final int dataFileListPointer = headerCrcPointer + 0x0004;
		
		// prime the summary object with the necessary pointers.
		((D6555625LsapSummary)this.theSummary).setLoadCRCPointer(loadCrcPointer);
		((D6555625LsapSummary)this.theSummary).setDataFileListPointer(dataFileListPointer);
		// The UDD pointer is set only when a UDD file is present, and it points just past the Data
		// File Records.
		if(this.cachedUddFile != null)
			((D6555625LsapSummary)this.theSummary).setUDDPointer(dataFileListPointer + DataFiles.length);

		try {
			int skipBytesStartPoint = loadCrcPointer;
			int numberOfSkipBytes = 6;
			// The 6 skipped bytes starting at loadCrcPointer are both CRC fields, so the header
			// CRC depends on neither value. The header CRC is written before
			// calculateLoadCrcD6555625 reads hdrFile, and swapping the two steps changes the bytes
			// that call sees. RandomAccessFile writes big-endian: 2 bytes for writeShort and 4 for
			// writeInt.
			this.headerCRC = CrcVerifier.calculateCrc16File(this.hdrFile, skipBytesStartPoint, numberOfSkipBytes);
			this.theSummary.setHeaderCRC(this.headerCRC);
			raf = new RandomAccessFile(this.hdrFile, "rw");
			raf.seek(headerCrcPointer);
			raf.writeShort(this.headerCRC);
			// now write the Load CRC to the header file.
			this.loadCRC = CrcVerifier.calculateLoadCrcD6555625(this.hdrFile, this.dataFileList, loadCrcPointer);
			this.theSummary.setLoadCRC(this.loadCRC);
			raf.seek(loadCrcPointer);
			raf.writeInt(this.loadCRC);
			this.theSummary.setHeaderActionSuccessful(true);
		} catch (FileNotFoundException e) {
			this.theErrors.addError("Cannot find Header File: " + this.hdrFile.getName());
			return false;
		} catch (IOException e) {
			this.theErrors.addError("IOException " + e.getMessage() + " on file: " + this.hdrFile.getName());
			return false;
		} finally {
			if(raf != null)
				try {
					raf.close();
				} catch (IOException e) {
					// A close failure is only logged as info; true is still returned.
					raf = null;
					this.theErrors.addInfo("Unable to close file: " + this.hdrFile.getName() + ".");
				}
		}
		return true;
	}

	//---------------------------------------------------------------------------------
	//---------------------------------  Helper Methods -------------------------------
	//---------------------------------------------------------------------------------

	/**
	 * Computes the header file name using the Part Number of the LSAP.
	 *
	 * @return String	the default header file name from the Part Number.
	 */
	@Override
	protected String getDefaultHeaderFileName() {
		// If getPartNumberNoDelims returns null, the name is null rather than ".HDR".
		String mandatoryName = PartNumberVerifier.getPartNumberNoDelims(this.partNumber);
		if(mandatoryName != null)
			mandatoryName += ".HDR";
		return mandatoryName;
	}

	/**
	 * Looks through the current list of Data Files and selects the highest extension number
	 * and returns the next one after it, returning |1| if there are no files.
	 *
	 * @return int	the next extension value to use in the part number, unformatted.
	 *
	 * @throws LSPBException
	 * 		LSPBException will be thrown if a file with an illegal extension exists in the
	 * 		set of Data Files.
	 */
	private int getNewExtension() throws LSPBException {
		// Extensions are read after the first dot of each name, and the next one is highest + 1.
		// "X.001" and "X.003" give 4, an empty list gives 1, and gaps are not reused.
		int ext = 0;
		int maxExt = 0;
		for(D6555625LsapFile file: this.dataFileList) {
			// grab the extension from the file name.
			String extString = file.getName();
			// A name without a dot makes indexOf return -1, so the whole name is parsed.
			extString = extString.substring(extString.indexOf(".") + 1, extString.length());
			try {
				ext = Integer.parseInt(extString);
			} catch (NumberFormatException e) {
				throw new LSPBException("File " + file.getName() +
						" has an illegal extension.  " +
						"Only numeric extensions in the range of 000-999 are allowed.");
			}
			// and then check.
			if(ext > maxExt)
				maxExt = ext;
		}
		return (maxExt + 1);
	}
	
	public void checkDatafilesParity() throws LSPBException {
		// addDataFile checked the source file; this re-checks the working copies right before
		// headers are built.
		for(D6555625LsapFile file: this.dataFileList) {
			// check to see if it contains a integer multiple of 16-bit words.
			if(file.cachedDataFile.length() % 2 != 0)
				throw new LSPBException("Data file, " + file.getName() + ", does not have an even number of bytes.");
		}
	}

	/**
	 * Helper method to split a file into two files.
	 *
	 * After split, the first file will contain bytesAvailable bytes and the
	 * second file, whose file extension will follow the highest extension in the
	 * Data File list, will get the rest of the data.
	 *
	 * @param file				the D6555625LsapFile object to split.
	 * @param bytesAvailable	the number of unconsumed bytes to use as the split point.
	 *
	 * @return D6555625LsapFile	the new D6555625LsapFile that was created as a result of the split.
	 *
	 * @throws LSPBException
	 * 		An exception will be thrown if the file is not allowed to be split or if the split fails.
	 */
	public D6555625LsapFile splitFile(D6555625LsapFile file, int bytesAvailable) throws LSPBException {

		// If the data file cannot be split, throw an exception.
		if(!file.isAllowSplit())
			throw new LSPBException("File " + file.getName() + " is not allowed to be split.");

		// if the file already fits, get out now.
		if(bytesAvailable >= file.getDataFile().length())
			return file;

		// use a temp file to store and then repopulate the first portion of the file with.
		File temp1 = new File(this.workingDirectory, "temp1");
		// These are fixed names in the working directory, and existing files with these names are
		// truncated when opened for output.
		File temp2 = new File(this.workingDirectory, "temp2");

		// get a fairly raw File pointer to use to get contents from.
		File split = file.getDataFile();

		// use a low-level approach to accessing the file.
		FileInputStream  in  = null;
		FileOutputStream out = null;
		try {
			// setup the temporary files.
			temp1.createNewFile();
			temp2.createNewFile();
			in  = new FileInputStream(split);
			out = new FileOutputStream(temp1);
			// use a loop to read a buffer at a time from the split file and write it to temp1.
			byte[] byteBuffer = new byte[this.bufferSize];
			int byteRead   = 0;
			int byteTotal  = 0;
			// With bufferSize 100000 and bytesAvailable 250000, two full buffers bring byteTotal
			// to 200000, and the third pass reads only the remaining 50000.
			while(byteTotal < bytesAvailable) {
				// if we are not going to overshoot the split point with the next buffer, then just write the buffer.
				if(byteTotal + this.bufferSize <= bytesAvailable) {
					byteRead = in.read(byteBuffer);
					out.write(byteBuffer);
				} else {
					// else make sure that we only write to the split point.
					int bytesToRead = bytesAvailable - byteTotal;
					byteRead = in.read(byteBuffer, 0, bytesToRead);
					out.write(byteBuffer, 0, byteRead);
				}
				// if the EOF has not been reached, bump the offset.
				if(byteRead != -1)
					byteTotal += byteRead;
				else
					throw new LSPBException("Encountered unexpected EOF while splitting " + split.getName() + ".");
			}
			// close temp1
			out.close();
			// now open output for temp2
			out = new FileOutputStream(temp2);
			// now write the contents of the remainder of the stream to temp2
			while((byteRead = in.read(byteBuffer)) > 0) {
				out.write(byteBuffer, 0, byteRead);
			}
		} catch (FileNotFoundException e) {
			throw new LSPBException("Cannot open file " + split.getName() + ".");
		} catch (IOException e) {
			throw new LSPBException("IOException while splitting the file " + split.getName() + ".");
		} finally {
			IOUtil.closeQuietly(in);
			IOUtil.closeQuietly(out);
		}

		// next, delete the split file.
		if(!split.delete())
			throw new LSPBException("Cannot remove split file " + split.getName() + ".");

		// next, rename temp1 to the current data file name.
		if(!temp1.renameTo(split))
			throw new LSPBException("Cannot rename temporary file to original file name: " + split.getName() + ".");

		// calculate extension and verify that it is new.
		this.currentExt = getNewExtension();
		// The new extension follows the highest in dataFileList, which does not yet hold the new
		// part.
		String fileName = PartNumberVerifier.getPartNumberNoDelims(this.partNumber);
		DecimalFormat fmt = new DecimalFormat("000");
		fileName += "." + fmt.format(this.currentExt);

		// create a new file and move temp2 to its new home
		File newDataFile = new File(this.workingDirectory, fileName);
		// Unlike addDataFile, an existing file here stops the split instead of being deleted.
		if(newDataFile.exists())
			throw new LSPBException("New Data File " + newDataFile.getName() + " already exists when it should not.");
		// From the delete of the original on, the second part exists only in temp2 until this
		// rename succeeds.
		if(!temp2.renameTo(newDataFile))
			throw new LSPBException("Cannot move temp file to a new Data File: " + split.getName());

		// get the new file length set on the current data file object.
		file.setFileSize(file.getDataFile().length());

		// setup a new owner D6555625LsapFile object for the split file.
		D6555625LsapFile newFile = null;
		// The parent now holds bytesAvailable bytes and the new part the rest, so splitting 300000
		// bytes at 250000 leaves 250000 and 50000.
		try {
			newFile = new D6555625LsapFile(newDataFile, file.getPartNumber());
		} catch (IOException e) {
			throw new LSPBException("Failed to create new Data File " + newDataFile.getName() + ".");
		}
		// set the file size of the new Data File object.
		newFile.setFileSize(newFile.getDataFile().length());
		// set the compression bit
		newFile.setDataCompress(file.getDataCompress());
		// same for split
		newFile.setAllowSplit(file.isAllowSplit());
		// add the new object to the data file lists after the parent file that it was
		// split from.
		int index = this.dataFiles.indexOf(file);
		// The new part is inserted right after its parent, so list order follows the byte order of
		// the original content.
		this.dataFiles.add(index + 1, newFile);
		index = this.dataFileList.indexOf(file);
		this.dataFileList.add(index + 1, newFile);
		return newFile;
	}

	/**
	 * Calculates an estimated size for the header file that this object might produce.  The
	 * estimate is based upon sizes in bytes of the constituent data that go into creating the header
	 * file.
	 * 
	 * @return int	the number of bytes to expect in the header file this object might construct.
	 */
	public int getGenHdrFileSizeEst() {
		// starts with the fixed value of 26
		int sizeEst = 26;
		// add the bytes for target LRU IDs.
		sizeEst += (this.targetLRUIDs.size() * 2);
		// add the bytes for the Data File Records.
		sizeEst += ((9 + getFilePNLength() + (getFilePNLength() + 1) % 2) * (this.dataFileList.size() + this.numOfSplit));
		// if UDD file is present, add its length.
		if(this.cachedUddFile != null)
			sizeEst += this.cachedUddFile.length();
		// The fixed 26 bytes are the 0x0012 prefix plus the two CRC fields and the file count (18
		// + 4 + 2 + 2). Each record takes 9 + PN length bytes, plus one when the length is even,
		// the same as getDataFileRecordSize: 24 bytes for 15 or 14 characters. numOfSplit adds the
		// records expected from splits.
		return sizeEst;
	}

	/**
	 * Calculates and returns the size in bytes of the Data File Header info attribute.
	 * 
	 * @return int	the size in bytes of the Data File Header info attribute.
	 */
	public int getDataFileHdrInfoSize() {
		// The 3 length bytes, 1 compression byte and 2 CRC bytes make the fixed 6, and an odd part
		// number adds the pad byte. For 15 characters that is 6 + 15 + 1 = 22, the offset where
		// the payload starts.
		int size = 6;
		size += getFilePNLength() + (getFilePNLength() % 2);
		return size;
	}
	
	/**
	 * Calculates and returns the size in bytes of the Data File Record attribute.
	 * @return int	the size in bytes of the Data File Record attribute.
	 */
	public int getDataFileRecordSize() {
		// Unlike the Data File Header, the record pads an even-length part number to odd. 15
		// characters give 3 + 3 + 15 + 1 + 2 = 24, and 14 characters give 3 + 3 + 15 + 1 + 2 = 24.
		int fileRecordLen = 3;
		fileRecordLen += 3;
		int tempPartNumLength = getFilePNLength();
		if(getFilePNLength() % 2 == 0)
			tempPartNumLength++;
		fileRecordLen += tempPartNumLength;
		fileRecordLen += 1;
		fileRecordLen += 2;
		return fileRecordLen;
	}
	
	public LspbConstants.ProdLevel getLoadColor() {
		String pn = this.getPartNumber();
		return PartNumberVerifier.getLoadPNProdLevel(pn);
	}
	
	/**
	 * Gives a rough estimate of the number of bytes of the load: the estimated header
	 * file size plus the size of all Data Files.
	 * 
	 * @return int		the estimated size in bytes of the load.
	 */
	public int getLoadSize() {
		// This sums the header estimate and the current lengths of the working copies.
		int size = 0;
		size += this.getGenHdrFileSizeEst();
		for(D6555625LsapFile file: this.dataFileList)
			size += file.cachedDataFile.length();
		return size;
	}
	
	/**
	 * Verifies that, in order to perform the load header creation action, the object meets basic
	 * prerequisites for that action so that processing does not fail when it attempts to create
	 * a load header file.
	 * @return boolean	false if any error was found, true otherwise; warnings do not affect the result.
	 */
	private boolean checkCreatePrerequisites() {
		
		// initialize the prerequisite checking flag.
		boolean myResult = true;
		
		// check to see if there are any Data Files - if not, return false and mark an error.
		if(this.dataFileList.size() <= 0) {
			// All checks run, so every problem is recorded in one pass. A long LRU list is only a
			// warning.
			theErrors.addError("There must be at least one Data File to construct a Header.");
			myResult = false;
		}
		
		// check to see if there are any LRU IDs - if not, return false and mark an error.
		if(this.targetLRUIDs.size() <= 0) {
			theErrors.addError("There must be at least one Target LRU ID to construct a Header.");
			myResult = false;
		}
		
		// check to see if the LRU ID list is too long.
		if(this.targetLRUIDs.size() > this.maxLruListSize) {
			theErrors.addWarning("The Target LRU ID list size exceeds " + this.maxLruListSize + ".  " + this.targetLRUIDs.size() +
					" is the current count of LRU IDs.");
		}
		
		// if UDD file is present, see if it contains an even number of bytes.
		if(this.cachedUddFile != null) {
			if(this.cachedUddFile.length() % 2 != 0) {
				theErrors.addError("The UDD (load compatibility data) file must contain an even number of bytes.");
				myResult = false;
			}
		}
		
		// return myResult.
		return myResult;
	}
	
	

	/**
	 * Checks to see if a provided D6555625LsapFile already contains a Data File Header.<p>
	 *
	 * First, a check is performed on the Length of the Data File, which includes the Length of the Data
	 * File Header.  The Length in words * 2 read from the start of the file is compared to the
	 * file's byte count.
	 *
	 * Then the Part Number is read from the file, after an optional pad byte, and compared with the
	 * Part Number of the file.  If this check fails, the file does not contain a Data File Header.
	 *
	 * Next, the next byte is read and checked for compression and unused (== 0) bits.
	 *
	 * Finally, the CRC for the file with the Data File Header is compared against the actual CRC within
	 * the data file.  If all pass, then the file must contain a Data File Header.
	 *
	 * @param file	the D6555625LsapFile to check.
	 *
	 * @return boolean	the status of the checks.  Any checks that fail will exit with a return value of |false|.
	 */
	private boolean checkForDataFileHeader(D6555625LsapFile file) {
		// Every failed step, short read or IOException yields false, and the caller then treats
		// the file as having no header and prepends one.
		boolean passed = true;
		// set some utility objects
		byte[] byteBuffer;
		int byteRead;
		try {
			if(file != null) {
				InputStream input = file.getData();
				// if the input stream has just been opened, it should have data available, look for this
				// failure first.
				if(input == null || input.available() <= 0) {
					return false;
				}
				// second availability check; with nothing left there is nothing further to examine.
				if(input.available() == 0)
					return passed;
				// read the first three bytes of the file into a buffer. Then check it against the 2*words length
				// saved from the LSAPFile.
				int dataFileLength = 0;
				byteBuffer = new byte[3];
				// The first 3 bytes must hold the length in 16-bit words as written by
				// createDataFileHeader, so 61 words matches only a 122-byte file.
				byteRead = input.read(byteBuffer);
				if(byteRead != 3)
					passed = false;
				else {
					try {
						dataFileLength = TypeConverter.toIntegerFlex(byteBuffer);
					} catch (IllegalArgumentException e) {
						passed = false;
						return passed;
					}
					// test the length check and just get out if it fails.
					if(file.getFileLengthInBytes() != (dataFileLength * 2))
						passed = false;
					else {
						String filePartNumber = file.getPartNumber();
						if((filePartNumber == null) || (filePartNumber.length() == 0)) {
							passed = false;
						} else {
							int realDataFilePNLength = filePartNumber.length();
							byteBuffer = new byte[realDataFilePNLength];
							// first read a padding byte, if there is one.
							if(realDataFilePNLength % 2 == 1) {
								int pad = input.read();
								if(pad != 0) {
									passed = false;
									return passed;
								}
							}
							// now read the correct length of contiguous bytes for the part number.
							byteRead = input.read(byteBuffer);
							String dataFilePN = null;
							if(byteRead != realDataFilePNLength)
								passed = false;
							else {
								// convert the part number to a String.
								try {
									dataFilePN = TypeConverter.byteArrayToString(byteBuffer);
								} catch (IllegalArgumentException e) {
									passed = false;
									return passed;
								}
								if(!filePartNumber.equals(dataFilePN))
									passed = false;
								else {
									// read a byte and use it to check compression and reserved bits.
									int resComp = input.read();
									// shift a negative read value into the 0-255 range.
									if(resComp < 0)
										resComp += 256;
									// The reserved bits are the top five and the compression value
									// is the low three. 0x01 gives reserved 0 and compress 1,
									// while 0x09 gives reserved 1 and fails. At end of stream
									// read() returns -1, which the step above turns into 255; its
									// reserved bits are nonzero, so a truncated file fails here.
									int reserved = (resComp & (Integer.valueOf("11111000", 2))) >> 3;
									int compress = resComp & Integer.valueOf("00000111", 2);
									if(reserved != 0)
										passed = false;
									else if(compress != file.getDataCompress())
										passed = false;
									else {
										// finish by checking the CRC.
										byteBuffer = new byte[2];
										short crc = 0;
										byteRead = input.read(byteBuffer);
										if(byteRead != 2)
											passed = false;
										else {
											try {
												crc = TypeConverter.toShort(byteBuffer);
											} catch (IllegalArgumentException e) {
												passed = false;
												return passed;
											}
											if(crc != file.getCRCValue())
												passed = false;
										}
									}
								}
							}
						}
					}
				}
			} else {
				passed = false;
			}
		} catch (IOException ioe) {
			passed = false;
		}
		return passed;
	}

	/**
	 * Constructs and byte[] array for writing to a data output stream of the load header.
	 *
	 * @return byte[]	the raw byte[] for writing the data to a header file.
	 */
	private byte[] createLRUIDList() {
		// determine the total length of the field in bytes and use it to allocate a byte[].
		int theSize = this.targetLRUIDs.size() * 2;
		// Each LRU ID takes 2 bytes; only the first two bytes of toByteArray are used, and each ID
		// is also added to the summary.
		int mainPos = 0;
		byte[] toReturn = new byte[theSize];
		for(LRUID lru: this.targetLRUIDs) {
			// store a copy in the summary for later use in generating the summary.
			((D6555625LsapSummary)this.theSummary).addLRU(lru);
			byte[] bufferByte = lru.toByteArray();
			toReturn[mainPos] = bufferByte[0];
			mainPos += 1;
			toReturn[mainPos] = bufferByte[1];
			mainPos += 1;
		}
		return toReturn;
	}

	/**
	 * Constructs and byte[] array for writing to a data output stream of all Data Files to provide
	 * a mapping represent the logical files within a D6555625Lsap.
	 *
	 * @return byte[]	the raw byte[] for writing the data to a header file.
	 *
	 * @throws LSPBException
	 * 		Thrown when an unexpected error occurs within the Data File processing.
	 */
	private byte[] createDataFileList() throws LSPBException {
		// The buffer is sized from the records' declared lengths. A record longer than declared
		// makes put throw BufferOverflowException, which is unchecked and is not an LSPBException.
		ByteBuffer returnArray = ByteBuffer.allocate(this.calculateDataFileListSize());
		for(D6555625LsapFile myFile: this.dataFileList) {
			byte[] thisFile = myFile.getDataFileRecord(this.theErrors);
			returnArray.put(thisFile);
			// then grab some summary data from the Data File.
			D6555625LsapFileSummary sum = myFile.getFileSummary();
			this.theSummary.addDataFileSummary(sum);
		}
		return returnArray.array();
	}

	/**
	 * Calculates the total length in bytes of the Data File Records of a D6555625Lsap object.
	 *
	 * @return int	the total size in bytes of all the Data File Records.
	 */
	private int calculateDataFileListSize() {
		int returnSize = 0;
		for(D6555625LsapFile myFile: this.dataFileList)
			returnSize += myFile.getDataFileRecordLengthInBytes();
		return returnSize;
	}

	/**
	 * Returns a copy of the currently loaded Data Files.  Modifying the returned list will not
	 * affect the D6555625Lsap.
	 *
	 * @return List	the list of Data Files up to now.
	 */
	private List getFullFileList() {

		// create a List to hold all files.
		List files = new ArrayList();

		// add the current Data Files list to the Collection.
		files.addAll(this.dataFiles);

		return files;
	}

	// ------------------------- Accessor Methods --------------------------------------

	public List<D6555625LsapFile> getDataFileList() {
		// This returns the live list, so changes to it affect header creation.
		return dataFileList;
	}

	public void setDataFileList(List<D6555625LsapFile> dataFileList) {
		this.dataFileList = dataFileList;
	}

	public List<LRUID> getTargetLRUIDs() {
		return targetLRUIDs;
	}

	public void setTargetLRUIDs(List<LRUID> targetLRUIDs) {
		this.targetLRUIDs = targetLRUIDs;
	}

	public int getFilePNLength() {
		return filePNLength;
	}

	public void setFilePNLength(int filePNLength) {
		// This overrides the length fixed by the first added file; later adds and header creation
		// check against it.
		this.filePNLength = filePNLength;
	}

	public boolean getFilePNLengthZeroFor15() {
		return this.filePNLengthZeroFor15;
	}

	public void setFilePNLengthZeroFor15(boolean filePNLengthZeroFor15) {
		// The flag only matters for a length of 15.
		this.filePNLengthZeroFor15 = filePNLengthZeroFor15;
	}

	public File getCachedUddFile() {
		return cachedUddFile;
	}

	@Deprecated
	public byte getFillChar() {
		return fillChar;
	}

	/**
	 * @deprecated
	 * The fill character is not used when writing the Data File Header.
	 */
	@Deprecated
	public void setFillChar(byte fillChar) {
		this.fillChar = fillChar;
	}

	public byte getMediaSeqNumber() {
		return mediaSeqNumber;
	}

	public void setMediaSeqNumber(byte mediaSeqNumber) {
		this.mediaSeqNumber = mediaSeqNumber;
	}

	public int getNumOfSplit() {
		return numOfSplit;
	}

	public void setNumOfSplit(int numOfSplit) {
		this.numOfSplit = numOfSplit;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	/**
	 * Accessor method for setting the stream read buffer size.  The default
	 * value of 100000 bytes is used unless overridden.
	 * 
	 * @param bufferSize	the new buffer size in bytes.
	 */
	public void setBufferSize(int bufferSize) {
		// The size must be positive. With a zero-length buffer FileInputStream.read returns 0 and
		// the copy loop in createDataFileHeader never ends, and a negative size fails at
		// allocation.
		this.bufferSize = bufferSize;
	}

	public int getMaxLruListSize() {
		return maxLruListSize;
	}

	public void setMaxLruListSize(int maxLruListSize) {
		this.maxLruListSize = maxLruListSize;
	}

}
