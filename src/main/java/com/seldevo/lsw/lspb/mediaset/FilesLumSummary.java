/*
 * Copies the file count, file list, format version, LUM check value and its pointer from a
 * FilesLum once the base summary is built; afterwards only the pointer can be changed.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.CheckValue;

import java.util.ArrayList;

public class FilesLumSummary extends LumFileSummary {
	
	private int numberOfMediaSetFiles = -1;
	private ArrayList<MediaSetFile> mediaSetFiles = null;
	private short formatVersion = 0;
	private CheckValue lumFileCheckValue;
	/**
	 * Zero until read from the FilesLum or changed through setPointerToCheckValue.
	 */
	private long pointerToCheckValue = 0;

	public FilesLumSummary(FilesLum lumFile) {
		super(lumFile);
		initializeFilesLumSummary(lumFile);
	}

	private void initializeFilesLumSummary(FilesLum lumFile) {
		// The FilesLum is read without a null check, so a non-null one is required here.
		numberOfMediaSetFiles = lumFile.getNumberOfMediaSetFiles();
		mediaSetFiles = lumFile.getMediaSetFiles();
		formatVersion = lumFile.getMediaFileFormatVersion();
		lumFileCheckValue = lumFile.getLumFileCheckValue();
		pointerToCheckValue = lumFile.getPointerToCheckValue();
	}

	public ArrayList<MediaSetFile> getMediaSetFiles() {
		return mediaSetFiles;
	}

	public int getNumberOfMediaSetFiles() {
		return numberOfMediaSetFiles;
	}
	
	public CheckValue getLumFileCheckValue() {
		return lumFileCheckValue;
	}
	
	public short getFormatVersion() {
		return formatVersion;
	}

	public long getPointerToCheckValue() {
		return pointerToCheckValue;
	}

	public void setPointerToCheckValue(long pointerToCheckValue) {
		this.pointerToCheckValue = pointerToCheckValue;
	}
}
