/*
 * Abstract base for LUM files, holding the common-header fields: format version, spare, pointers
 * to media information, the list and user-defined data, the media set part number and its length,
 * sequence number, member count, CRC and the backing File. Subclasses implement verify and create
 * and report problems through the shared ErrorList. The list and user-defined data pointers are
 * kept in 16-bit words, and their InBytes accessors double them.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;

abstract public class LoadUploadMediaFile {

	// DESIGN NOTE:  Fields in this class relate to the "common block" upload media file fields
	// and methods that manipulate those fields or generally related to those fields.

	private long lumFileLengthInBytes = -1;

	private short mediaFileFormatVersion = 0;
	private short spare = -1;
	/**
	 * The pointers start at -1, meaning not yet read or set; getPointerToListInBytes would then
	 * give -2.
	 */
	private long pointerToMediaInformation = -1;
	private long pointerToList = -1;
	private long pointerToUdd = -1;
	private int mediaSetPnLength = -1; // In characters, padding excluded.
	/**
	 * Null until one of the setMediaSetPn overloads assigns it.
	 */
	private byte[] mediaSetPn = null;
	private int mediaSequenceNumber = 0;
	private int numberOfMediaSetMembers = 0;
	private short lumFileCrc = 0;
	private File lumFile = null;

	/**
	 * Constants for subclasses locating the part-number length and characters in the header; the
	 * part-number field spans 15 characters.
	 */
	protected static final int PART_NUMBER_LENGTH = 15;
	protected static final int MSP_PART_NUMBER_LENGTH_OFFSET = 10;
	protected static final int MSP_PART_NUMBER_OFFSET = 11;

	/**
	 * Created once per instance; getErrorList returns this same list, so callers see messages
	 * added later.
	 */
	protected ErrorList errorList = new ErrorList();

	// An optimization so that every time we ask for the uddFile, we're not re-searching through the files.
	// Keep the contents of uddFile, if found, for later reuse.
	protected File cachedUddFile = null;

	protected abstract boolean verify();
	protected abstract boolean create();

	protected File getLumFile() {
		return lumFile;
	}

	protected void setLumFile(File lumFile) {
		this.lumFile = lumFile;
	}

	public short getLumFileCrc() {
		return lumFileCrc;
	}

	protected void setLumFileCrc(short lumFileCrc) {
		this.lumFileCrc = lumFileCrc;
	}

	protected long getLumFileLengthInBytes() {
		return lumFileLengthInBytes;
	}

	protected void setLumFileLengthInBytes(long lumFileLengthInBytes) {
		this.lumFileLengthInBytes = lumFileLengthInBytes;
	}

	public ErrorList getErrorList() {
		return errorList;
	}

	protected short getMediaFileFormatVersion() {
		return mediaFileFormatVersion;
	}

	public void setMediaFileFormatVersion(short mediaFileFormatVersion) {
		this.mediaFileFormatVersion = mediaFileFormatVersion;
	}

	protected int getMediaSequenceNumber() {
		return mediaSequenceNumber;
	}

	public void setMediaSequenceNumber(int mediaSequenceNumber) {
		this.mediaSequenceNumber = mediaSequenceNumber;
	}

	protected byte[] getMediaSetPn() {
		return mediaSetPn;
	}

	public void setMediaSetPn(byte[] mediaSetPn) {
		this.mediaSetPn = mediaSetPn;
	}

	/**
	 * The string is converted by TypeConverter without padding or a length check, and
	 * mediaSetPnLength is not updated here.
	 */
	public void setMediaSetPn(String mediaSetPn) {
		this.mediaSetPn = TypeConverter.toByteArray(mediaSetPn);
	}

	protected int getMediaSetPnLength() {
		return mediaSetPnLength;
	}

	protected void setMediaSetPnLength(int mediaSetPnLength) {
		this.mediaSetPnLength = mediaSetPnLength;
	}

	protected int getNumberOfMediaSetMembers() {
		return numberOfMediaSetMembers;
	}

	public void setNumberOfMediaSetMembers(int numberOfMediaSetMembers) {
		this.numberOfMediaSetMembers = numberOfMediaSetMembers;
	}

	protected long getPointerToList() {
		return pointerToList;
	}

	/**
	 * Example: a pointer of 50 words gives a byte offset of 100.
	 */
	protected long getPointerToListInBytes() {
		return pointerToList * 2;
	}

	protected void setPointerToList(long pointerToList) {
		this.pointerToList = pointerToList;
	}

	protected long getPointerToMediaInformation() {
		return pointerToMediaInformation;
	}

	protected void setPointerToMediaInformation(long pointerToMediaInformation) {
		this.pointerToMediaInformation = pointerToMediaInformation;
	}

	protected long getPointerToUddInBytes() {
		return pointerToUdd * 2;
	}

	protected long getPointerToUdd() {
		return pointerToUdd;
	}

	protected void setPointerToUdd(long pointerToUdd) {
		this.pointerToUdd = pointerToUdd;
	}

	protected short getSpare() {
		return spare;
	}

	protected void setSpare(short spare) {
		this.spare = spare;
	}

}
