/*
 * Holds a flattened summary of a load/upload media file's header fields for subclasses to build
 * on. The constructor copies each value once from the given LoadUploadMediaFile, converting raw
 * values into the forms kept here, and the getters then only read these fields. Nothing changes
 * them after construction within this class. The file length and list pointer are stored as halves
 * of their byte values, and the version and CRC as strings.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.util.TypeConverter;

public abstract class LumFileSummary {

	// Media Information Section
	protected long lumFileLength = -1;
	protected String mediaFileFormatVersion = null;
	protected long pointerToMediaInformation = 0;
	protected long pointerToList = 0;
	protected long pointerToUdd = 0;
	protected int mediaSetPartNumberLength = 0;
	protected String mediaSetPartNumber = null;
	protected int mediaSequenceNumber = 0;
	protected int numberOfMediaSetMembers = 0;
	protected String lumFileCrc = null;
	
	// Constructor
	public LumFileSummary(LoadUploadMediaFile lumFile) {
		initializeLumFileSummary(lumFile);
	}
	
	private void initializeLumFileSummary(LoadUploadMediaFile lumFile) {
		
		// With a null file every field keeps its default: length -1, strings null and the other
		// numbers 0.
		if (lumFile == null) {
			return;
		}

		// The byte length is halved, so a 1,024-byte file is recorded as 512. The list pointer
		// below is halved the same way, while the media information and UDD pointers are copied
		// unchanged.
		lumFileLength = lumFile.getLumFileLengthInBytes() / 2;
		// The version goes through TypeConverter.unsignedShortToInt and is then formatted by
		// toPaddedHexString with width 4. The CRC below is handled the same way.
		mediaFileFormatVersion = TypeConverter.toPaddedHexString(
				TypeConverter.unsignedShortToInt(lumFile.getMediaFileFormatVersion()), 4);
		pointerToMediaInformation = lumFile.getPointerToMediaInformation();
		pointerToList = lumFile.getPointerToListInBytes() / 2;
		pointerToUdd = lumFile.getPointerToUdd();
		mediaSetPartNumberLength = lumFile.getMediaSetPnLength();
		mediaSetPartNumber = TypeConverter.byteArrayToString(lumFile.getMediaSetPn());
		mediaSequenceNumber = lumFile.getMediaSequenceNumber();
		numberOfMediaSetMembers = lumFile.getNumberOfMediaSetMembers();
		lumFileCrc = TypeConverter.toPaddedHexString(
				TypeConverter.unsignedShortToInt(lumFile.getLumFileCrc()), 4);
		
	}

	public String getLumFileCrc() {
		return lumFileCrc;
	}

	public long getLumFileLength() {
		return lumFileLength;
	}

	public String getMediaFileFormatVersion() {
		return mediaFileFormatVersion;
	}

	public String getMediaSetPartNumber() {
		return mediaSetPartNumber;
	}

	public int getMediaSequenceNumber() {
		return mediaSequenceNumber;
	}

	public int getNumberOfMediaSetMembers() {
		return numberOfMediaSetMembers;
	}

	public long getPointerToList() {
		return pointerToList;
	}

	public long getPointerToMediaInformation() {
		return pointerToMediaInformation;
	}

	public long getPointerToUdd() {
		return pointerToUdd;
	}

	public int getMediaSetPartNumberLength() {
		return mediaSetPartNumberLength;
	}
}
