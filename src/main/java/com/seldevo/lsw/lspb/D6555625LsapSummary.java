/*
 * Describes one load in the D6-55562-5 format: its target hardware identifiers, per-file
 * summaries, header length and CRC, load CRC, and a set of offsets. A summary starts either empty
 * from a part number or filled from a D6555625Lsap. complementSummary later copies header and
 * data-file fields from another summary. Equality and hashing use only the part number, so
 * summaries of the same part count as duplicates in sets and maps.
 */
package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;

import java.util.ArrayList;
import java.util.List;

public class D6555625LsapSummary extends LSAPSummary {

	public static final String format = "D6-55562-5";
	private List<LRUID> targetLRU;
	/**
	 * Nothing in this class computes these three offsets. They stay 0 until a caller sets them.
	 */
	private int loadCRCPointer;
	private int dataFileListPointer;
	private int uddPointer;
	/**
	 * The format version is a constant 0 shared by every instance and exposed through the static
	 * getter.
	 */
	private static final int loadFormatVersion = 0x0000;
	private int dataFilePNLength;
	private int mediaSeqNo;

	public D6555625LsapSummary(String partNumber) {
		super(partNumber);
		targetLRU = new ArrayList<LRUID>();
		// The media sequence number starts at 0 here. The load-based constructor copies the load's
		// own value instead.
		mediaSeqNo = 0;
	}

	/**
	 * Builds a complete summary from a load. The LRU list is new, but it holds the load's own
	 * LRUID objects, not copies.
	 */
	public D6555625LsapSummary(D6555625Lsap load){
		super(load.getPartNumber());
		targetLRU = new ArrayList<LRUID>();
		setPartNumLength(load.getPartNumber().length());
		mediaSeqNo = load.getMediaSeqNumber();
		
		for (LRUID lru : load.getTargetLRUIDs()) {
			addLRU(lru);
		}
		// Each data file is wrapped in a fresh D6555625LsapFileSummary and keeps its list order.
		for (D6555625LsapFile dataFile : load.getDataFileList()) {
			D6555625LsapFileSummary fileSummary = new D6555625LsapFileSummary(dataFile);
			addDataFileSummary(fileSummary);
		}
		
		// The header length is half of what getHeaderFile().length() returns, using integer
		// division. For example, 41 gives 20.
		setHeaderLength(load.getHeaderFile().length()/2);
		setHeaderCRC(load.getHeaderCRC());
		setLoadCRC(load.getLoadCRC());
		setDataFilePNLength(load.getFilePNLength());
		setHeaderFileName(load.getHeaderFileName());
	}

	/**
	 * Copies only the header, CRC, data-file and part-number-length fields. The target LRU list,
	 * media sequence number and part number of this summary are kept.
	 */
	public void complementSummary(D6555625LsapSummary source) {
		setHeaderLength(source.getHeaderLength());
		// At run time the cast requires the source's data-file list to actually be an ArrayList,
		// or a ClassCastException is thrown.
		setDataFiles((ArrayList)source.getDataFileList());
		setHeaderCRC(source.getHeaderCRC());
		setLoadCRC(source.getLoadCRC());
		setDataFilePNLength(source.getDataFilePNLength());
		setHeaderFileName(source.getHeaderFileName());
	}

	public void addLRU(LRUID lru) {
		targetLRU.add(lru);
	}

	/**
	 * Returns the live list, so callers that change it change this summary.
	 */
	public List<LRUID> getLRUList() {
		return targetLRU;
	}

	public void setTargetLRU(List<LRUID> targetLRU) {
		this.targetLRU = targetLRU;
	}

	public int getLoadCRCPointer() {
		return loadCRCPointer;
	}

	public void setLoadCRCPointer(int loadCRCPointer) {
		this.loadCRCPointer = loadCRCPointer;
	}

	public int getDataFileListPointer() {
		return dataFileListPointer;
	}

	public void setDataFileListPointer(int dataFileListPointer) {
		this.dataFileListPointer = dataFileListPointer;
	}

	public int getUDDPointer() {
		return uddPointer;
	}

	public void setUDDPointer(int uddPointer) {
		this.uddPointer = uddPointer;
	}

	public static int getLoadFormatVersion() {
		return loadFormatVersion;
	}

	public int getMediaSeqNo() {
		return mediaSeqNo;
	}
	
	public void setMediaSeqNo(int mediaSeqNo) {
		this.mediaSeqNo = mediaSeqNo;
	}

	public int getDataFilePNLength() {
		return dataFilePNLength;
	}

	public void setDataFilePNLength(int dataFilePNLength) {
		this.dataFilePNLength = dataFilePNLength;
	}

	/**
	 * The production level is derived only from the part number, by PartNumberVerifier.
	 */
	public LspbConstants.ProdLevel getLoadColor() {
		String pn = getPartNumber();
		return PartNumberVerifier.getLoadPNProdLevel(pn);
	}

	public static String getFormat() {
		return format;
	}

	@Override
	public void setHeaderLength(long length) {
		super.setHeaderLength(length);
	}

	@Override
	public void setHeaderCRC(short crc) {
		super.setHeaderCRC(crc);
	}

	@Override
	public void setLoadCRC(int crc) {
		super.setLoadCRC(crc);
	}

	/**
	 * A null part number makes equals and hashCode throw NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof D6555625LsapSummary)) {
			return false;
		}
		return getPartNumber().equals( ((D6555625LsapSummary)o).getPartNumber() );
	}

	@Override
	public int hashCode() {
		return getPartNumber().hashCode();
	}

}
