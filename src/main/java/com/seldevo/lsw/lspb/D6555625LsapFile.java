/*
 * Models one data file of a load set and turns it into a fixed-layout binary record. Every
 * constructor sets the same defaults and then calls init, which checks the file and part number,
 * records the name and size, works out the header skip offset and, when a part number is present,
 * asks for the CRC. computeCrc streams the bytes through CRC16ARINC, passing along that skip
 * offset. getDataFileRecord writes size, extension, part number, a packed sequence/compress byte
 * and the CRC, into an array whose size comes from getDataFileRecordLengthInBytes. The two methods
 * must agree field for field.
 */
package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.crc.CRC16ARINC;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class D6555625LsapFile extends LSAPFile {
	/**
	 * Offset handed to CRC16ARINC.update. With a header it is the part number length rounded up to
	 * even plus 4, so "ABC" gives 3+1+4=8 and "AB" gives 2+0+4=6. It is 0 without a header.
	 */
	private int skipBytePointer;
	private byte dataCompress;
	private byte mediaSeqNumber;
	public boolean allowSplit;
	public boolean includeHeader;

	/*
	 * Constructor 1
	 * Create a D6555625LsapFile from a File object
	 */
	public D6555625LsapFile(File fileData, String partNumber) throws LSPBException, IOException {
		skipBytePointer = 0;
		dataCompress = 0;
		mediaSeqNumber = 1;
		allowSplit = false;
		includeHeader = true;
		
		if (fileData == null) {
			throw new LSPBException("A null file has been specified.");
		}
		cachedDataFile = null;
		init(fileData, null, partNumber);
	}

	/*
	 * Constructor 2:
	 * Create a D6555625LsapFile from a Path name.
	 */
	public D6555625LsapFile(String fullName, String partNumber) throws LSPBException, IOException {
		skipBytePointer = 0;
		dataCompress = 0;
		mediaSeqNumber = 1;
		allowSplit = false;
		includeHeader = true;
		
		if (fullName == null) {
			throw new LSPBException("No path was specified to the desired file.");
		}
		File aFile = new File(fullName);
		init(aFile, null, partNumber);
	}

	/*
	 * Constructor 3: Create a D6555625LsapFile from a URI.
	 */
	public D6555625LsapFile(URI uri, String name, String partNumber) throws LSPBException, IOException {
		skipBytePointer = 0;
		dataCompress = 0;
		mediaSeqNumber = 1;
		allowSplit = false;
		includeHeader = true;
		
		cachedDataFile = null;
		if (uri == null || uri.isOpaque()) {
			throw new LSPBException("The URI cannot be resolved to a file.");
		}
		init(new File(uri), name, partNumber);
	}
	
	/**
	 * includeHeader is assigned from the argument before init because init reads it to derive
	 * skipBytePointer.
	 */
	public D6555625LsapFile(File fileData, String partNumber, boolean includeHeader) throws LSPBException, IOException {
		skipBytePointer = 0;
		dataCompress = 0;
		mediaSeqNumber = 1;
		allowSplit = false;
		this.includeHeader = true;
		
		if (fileData == null) {
			throw new LSPBException("A null file has been specified.");
		}
		cachedDataFile = null;
		this.includeHeader = includeHeader;
		init(fileData, null, partNumber);
	}

	public D6555625LsapFile(String fullName, String partNumber, boolean includeHeader) throws LSPBException, IOException {
		skipBytePointer = 0;
		dataCompress = 0;
		mediaSeqNumber = 1;
		allowSplit = false;
		this.includeHeader = true;
		
		if (fullName == null) {
			throw new LSPBException("No path was specified to the desired file.");
		}
		File aFile = new File(fullName);
		this.includeHeader = includeHeader;
		init(aFile, null, partNumber);
	}

	public D6555625LsapFile(URI uri, String name, String partNumber, boolean includeHeader) throws LSPBException, IOException {
		skipBytePointer = 0;
		dataCompress = 0;
		mediaSeqNumber = 1;
		allowSplit = false;
		this.includeHeader = true;
		
		if (uri == null || uri.isOpaque()) {
			throw new LSPBException("The URI cannot be resolved to a file.");
		}

		cachedDataFile = null;
		this.includeHeader = includeHeader;
		init(new File(uri), name, partNumber);
	}
	
	/**
	 * Initializes the file name, part number, size and CRC of this data file.
	 * It also verifies that the File exists and checks the Part Number.
	 * 
	 * @param fileData
	 * @param name
	 * @param partNumber
	 * @throws LSPBException
	 * @throws IOException 
	 */
	private void init(File fileData, String name, String partNumber) throws LSPBException, IOException {
		if (name == null) {
			fileName = fileData.getName();
		} else {
			fileName = name;
		}
		
		if (fileData == null || !fileData.exists()) {
			throw new LSPBException("The data file does not exist.");
		}

		if (!fileData.canRead()) {
			throw new LSPBException("The data file cannot be read.");
		}

		// A null part number becomes empty. The length check is skipped, the skip offset with a
		// header is 4, and no CRC is computed further down.
		if (partNumber == null) {
			partNumber = "";
		}
		else if (partNumber.length() <= 0 || partNumber.length() > 255) {
			throw new LSPBException(" The part number length must be between 1 and 255 (inclusive) characters.");
		}
		filePartNumber = partNumber;
		cachedDataFile = fileData;
		fileSize = fileData.length();

		if (fileSize == 0L) {
			throw new LSPBException("The size of the file " + fileName + " is zero.");
		}

		if (includeHeader) {
			// Same formula as setIncludeHeader. It must stay in step with it so the CRC skips the
			// same bytes however the flag was set.
			skipBytePointer = partNumber.length() + (partNumber.length() % 2) + 4;
		} else {
			skipBytePointer = 0;
		}

		// The CRC is computed only when a part number was given. Otherwise crcValue keeps whatever
		// the base class holds.
		if (filePartNumber.length() > 0) {
			computeCrc(cachedDataFile);
		}
	}
	
	/**
	 * This  method computes the CRC for given data file input stream.
	 * The stream is closed afterwards.
	 * 
	 * @return CRC16ARINC
	 */
	@Override
	public CRC16ARINC computeCrc(InputStream stream) throws IOException {
		// Reads the stream in 16384-byte chunks until read returns 0 or -1. Each chunk goes to
		// update with skipBytePointer and a skip count of 2 when the header is included, 0
		// otherwise. The stream is closed in finally even if reading throws.
		CRC16ARINC crc = new CRC16ARINC();
		int skipByteCount = 0; 
		if (includeHeader) {
			skipByteCount = 2;
		}
		try {
			byte[] tmp = new byte[16384];
			int read = -1;
			int read_total = 0;
			while((read = stream.read(tmp)) > 0) {
				crc.update(tmp, 0, read, skipBytePointer, skipByteCount);
				read_total += read;
			}
			crcValue = crc.getValue();
		} finally {
			IOUtil.closeQuietly(stream);
		}
		return crc;
	}

	@Override
	public byte[] getDataFileRecord(ErrorList theErrors) {
		int overallPos = 0;
		byte[] fileRecord = new byte[getDataFileRecordLengthInBytes()];
		byte[] temp24;
		byte[] temp16;
		// File Size (in WORDs)
		try {
			// The cast binds before the division, so a 1001-byte file is stored as 500 words. A
			// value too large for 24 bits is added to theErrors instead of being thrown.
			temp24 = TypeConverter.toThreeByteArray((int) fileSize / 2);
			fileRecord[overallPos++] = temp24[0];
			fileRecord[overallPos++] = temp24[1];
			fileRecord[overallPos++] = temp24[2];
		} catch (IllegalArgumentException e) {
			theErrors.addError("The number of 16-bit words in the file " + fileName
					+ " is too large to fit in a 24-bit field of the data file record.");
		}

		// File Extension (ASCII)
		try {
			// Takes the text after the last dot, or the whole name if there is none, and copies
			// three bytes of its conversion.
			temp24 = TypeConverter.toByteArray(fileName.substring(fileName.lastIndexOf(".") + 1));
			fileRecord[overallPos++] = temp24[0];
			fileRecord[overallPos++] = temp24[1];
			fileRecord[overallPos++] = temp24[2];
		} catch (IllegalArgumentException e) {
			theErrors.addError("Encountered a problem converting the file name extension of " + fileName
					+ " for the data file record.");
		}

		// Part Number (ASCII)
		String partNum = getPartNumber();
		int partNumLength = partNum.length();
		int pnLen;
		for (pnLen = 0; pnLen < partNumLength; pnLen++) {
			fileRecord[overallPos++] = (byte) partNum.charAt(pnLen);
		}

		// An even-length part number gets one zero byte, so this field is always odd: "AB" and
		// "ABC" both take 3 bytes.
		if (partNumLength % 2 == 0) {
			fileRecord[overallPos++] = (byte) 0;
		}
		// Compress Flag, Media Sequence Number
		int buffer = (mediaSeqNumber << 3 | dataCompress);
		buffer &= 0xFF;
		fileRecord[overallPos++] = (byte) buffer;

		// File CRC
		short crcVal = getCRCValue();
		temp16 = TypeConverter.toByteArray(crcVal);
		fileRecord[overallPos++] = temp16[0];
		fileRecord[overallPos++] = temp16[1];
		return fileRecord;
	}

	@Override
	public short getDataFileRecordLengthInBytes() {
		// Must total the bytes written by getDataFileRecord: 3 size, 3 extension, padded part
		// number, 1 flag byte, 2 CRC. For "ABC" that is 3+3+3+1+2=12.
		short fileRecordLen = 0;

		// File Size
		fileRecordLen += 3;
		// File Extension
		fileRecordLen += 3;
		// Part Number
		short tempPartNumLength = (short) getPartNumber().length();
		if (getPartNumber().length() % 2 == 0)
			tempPartNumLength += 1;
		fileRecordLen += tempPartNumLength;
		// Compress Flag/ Media Sequence Number
		fileRecordLen += 1;
		// File CRC value
		fileRecordLen += 2;
		return fileRecordLen;
	}

	/**
	 * Creates a summary of this data file.
	 * 
	 * @return A file summary holding the data of this data file.
	 */
	public D6555625LsapFileSummary getFileSummary() {
		D6555625LsapFileSummary fs = new D6555625LsapFileSummary(this);
		return fs;
	}

	public int getSkipBytePointer() {
		return skipBytePointer;
	}

	public void setSkipBytePointer(int skipBytePointer) {
		this.skipBytePointer = skipBytePointer;
	}

	public byte getDataCompress() {
		return dataCompress;
	}

	public void setDataCompress(byte dataCompress) {
		this.dataCompress = dataCompress;
	}

	/**
	 * Changes only the stored part number. skipBytePointer and the CRC are not recomputed until
	 * setIncludeHeader or a new CRC computation.
	 */
	public void setPartNumber(String pn) {
		this.filePartNumber = pn;
	}

	public byte getMediaSeqNumber() {
		return mediaSeqNumber;
	}

	/**
	 * 2^5-1 = 31 is the largest value accepted, matching the five bits it occupies after the shift
	 * by 3 in getDataFileRecord.
	 */
	public void setMediaSeqNumber(byte mediaSeqNumber) throws LSPBException {
		if (mediaSeqNumber > Math.pow(2, 5) - 1) {
			throw new LSPBException("The Media Sequence Number does not fit in five bits.");
		}
		this.mediaSeqNumber = mediaSeqNumber;
	}

	/**
	 * Overrides the size written into the record without reading the file again.
	 */
	public void setFileSize(long size) {
		this.fileSize = size;
	}

	public boolean isAllowSplit() {
		return allowSplit;
	}

	public void setAllowSplit(boolean allowSplit) {
		this.allowSplit = allowSplit;
	}

	public boolean isIncludeHeader() {
		return includeHeader;
	}

	/**
	 * Recomputes the skip offset from the current part number with the same formula as init, but
	 * does not recompute the CRC.
	 */
	public void setIncludeHeader(boolean includeHeader) {
		this.includeHeader = includeHeader;
		if (includeHeader) {
			int pnLength = this.filePartNumber.length();
			skipBytePointer = pnLength + (pnLength % 2) + 4;
		} else {
			skipBytePointer = 0;
		}
	}


}
