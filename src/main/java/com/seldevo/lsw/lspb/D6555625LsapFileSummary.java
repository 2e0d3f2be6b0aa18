/*
 * Keeps the settings for one data file in a load: whether it may be split, its media sequence
 * number, a compression byte and whether a header is included. These sit on top of the inherited
 * name, part number, CRC and length. A summary is either built from explicit values, with the four
 * local fields at fixed defaults, or copied whole from a D6555625LsapFile.
 */
package com.seldevo.lsw.lspb;

public class D6555625LsapFileSummary extends LSAPFileSummary {
	private boolean allowSplit;
	private byte mediaSeqNumber;
	private byte dataCompress;
	private boolean includeHeader;
	
	/**
	 * CRC and length are not touched here, so they keep whatever the superclass gives them.
	 */
	public D6555625LsapFileSummary(String theFileName, String thePartNumber) {
		allowSplit = false;
		mediaSeqNumber = 1;
		dataCompress = 0;
		includeHeader = true;
		
		this.fileName = theFileName;
		this.partNumber = thePartNumber;
	}

	/**
	 * Only the length and the split flag are given. The name and part number are left as the
	 * superclass constructor sets them.
	 */
	public D6555625LsapFileSummary(int size, boolean allowSplit) {
		super();
		mediaSeqNumber = 1;
		dataCompress = 0;
		includeHeader = true;
		
		this.allowSplit = allowSplit;
		this.setFileLengthInBytes(size);
	}

	/**
	 * The defaults assigned first are all overwritten by values read from dataFile, so the summary
	 * mirrors that file's own settings. A null dataFile throws NullPointerException.
	 */
	public D6555625LsapFileSummary(D6555625LsapFile dataFile) {
		allowSplit = false;
		mediaSeqNumber = 1;
		dataCompress = 0;
		includeHeader = true;
		
		this.fileName = dataFile.getName();
		this.partNumber = dataFile.getPartNumber();
		this.allowSplit = dataFile.isAllowSplit();
		this.mediaSeqNumber = dataFile.getMediaSeqNumber();
		this.crcValue = dataFile.getCRCValue();
		this.fileLengthInBytes = dataFile.getFileLengthInBytes();
		this.dataCompress = dataFile.getDataCompress();
		this.includeHeader = dataFile.isIncludeHeader();
	}



	public boolean isAllowSplit() {
		return allowSplit;
	}

	public void setAllowSplit(boolean allowSplit) {
		this.allowSplit = allowSplit;
	}

	public byte getMediaSeqNumber() {
		return mediaSeqNumber;
	}

	public void setMediaSeqNumber(byte mediaSeqNumber) {
		this.mediaSeqNumber = mediaSeqNumber;
	}

	public byte getDataCompress() {
		return dataCompress;
	}

	public void setDataCompress(byte dataCompress) {
		this.dataCompress = dataCompress;
	}

	public boolean isIncludeHeader() {
		return includeHeader;
	}

	public void setIncludeHeader(boolean includeHeader) {
		this.includeHeader = includeHeader;
	}

}
