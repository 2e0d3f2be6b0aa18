/*
 * Represents one disk of a media set: its working folder, its DISK.DIR file, sequence number,
 * folder size, media CRC and two lists of non-load files. createDirFile writes DISK.DIR as a
 * 22-byte variable header followed by a caller-supplied constant part, and records the word count,
 * member count and CRC it wrote. calculateFolderSize and setMediaCRC read the folder's current
 * contents, so they give final values only after the disk's files are in place. Both non-load
 * lists are filled through their add methods, and compareNonLoadLists checks each actual non-load
 * file by name against a given list.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.crc.CRC16ARINC;
import com.seldevo.lsw.lspb.crc.MediaCRC;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class D6555626DiskSet {
	/**
	 * Null after the one-argument constructors until createDirFile or setDirFile assigns it.
	 */
	private File dirFile;
	private File workingDirectory;

	/**
	 * Remains zero when built with the folder-only constructor.
	 */
	private byte mediaSeqNum;
	private int folderSize;
	private int mediaCRC;
	private String labelMediaCRC;
	/**
	 * Both non-load lists start empty in every constructor and grow through addNonLoadFile and
	 * addActualNonLoadFile.
	 */
	private List<File> nonLoadList;
	private List<File> actualNonLoadList;
	private short dirFileCRC;
	private int dirFileLength;
	private byte numberOfMediaMembers;

	// If the disk set is to be only an empty disk set, only initialize media sequence
	// number and the non-load list
	public D6555626DiskSet(byte mediaSeqNum) {
		this.mediaSeqNum = mediaSeqNum;
		this.nonLoadList = new ArrayList<File>();
		this.actualNonLoadList = new ArrayList<File>();
	}

	public D6555626DiskSet(byte mediaSeqNum, File dirFile, File workingDirectory) throws LSPBException {
		// The folder is checked before the directory file, so a bad folder is reported first;
		// fields are set only once both checks pass.
		if (workingDirectory == null || !workingDirectory.exists() || !workingDirectory.isDirectory()) {
			throw new LSPBException("Working directory for disk " + mediaSeqNum + " has not been set properly.");
		} else {
			if (dirFile == null || !dirFile.exists() || !dirFile.canRead() || !dirFile.isFile()) {
				throw new LSPBException("Directory file for disk " + mediaSeqNum + " has not been set properly.");
			} else {
				this.dirFile = dirFile;
				this.workingDirectory = workingDirectory;
			}
		}
		this.mediaSeqNum = mediaSeqNum;
		this.nonLoadList = new ArrayList<File>();
		this.actualNonLoadList = new ArrayList<File>();
	}

	public D6555626DiskSet(File workingDirectory) throws LSPBException {
		// Leaves mediaSeqNum at zero and dirFile null; isDirectory is false for a path that does
		// not exist, so that case throws as well.
		if (workingDirectory == null)
			throw new LSPBException("Working directory for disk set cannot be null.");
		if (!workingDirectory.isDirectory()) {
			throw new LSPBException("Disk folder " + workingDirectory + " is not a directory.");
		} else {
			this.workingDirectory = workingDirectory;
		}
		this.nonLoadList = new ArrayList<File>();
		this.actualNonLoadList = new ArrayList<File>();
	}

	/**
	 * Throws LSPBException if the folder is missing, or if the file cannot be created, opened or
	 * written. Existing content of constPart is written unchanged after the header.
	 */
	public void createDirFile (byte[] constPart, String mediaSetPN, byte numOfDisks) throws LSPBException {

		if (workingDirectory == null || ! workingDirectory.exists()) {
			throw new LSPBException("Working directory for disk " + this.mediaSeqNum + " has not been set properly.");
		}

		dirFile = new File(workingDirectory, "DISK.DIR");
		// Any existing DISK.DIR is deleted so the file is recreated from scratch.
		if (dirFile.exists()) {
			dirFile.delete();
		}
		try {
			dirFile.createNewFile();
		} catch (IOException e) {
			throw new LSPBException("Creation of DISK.DIR file failed in the folder " + dirFile.getAbsolutePath());
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dirFile);
		} catch (FileNotFoundException e) {
			throw new LSPBException("DISK.DIR file was not found in the folder " + dirFile.getAbsolutePath());
		}
		try {
			// The constant part is counted in whole words by integer division. Example: a 40-byte
			// constant part gives 11 + 20 = 31 words, the 22-byte header counting as 11; an odd
			// length drops its last byte from the count.
			int lengthInWords = 11 + constPart.length/2;
			byte[] varPart = new byte[22];
			// Length in 16-bit words of the 22-byte variable part plus the constant part
			byte[] tmp = TypeConverter.toByteArray((short)lengthInWords);

			// Bytes 0 and 1 hold the word count in the byte order TypeConverter produces.
			varPart[0] = tmp[0];
			varPart[1] = tmp[1];
			setDirFileLength((short)lengthInWords);

			// The part number is padded with spaces to 15 characters; only the first 15 converted
			// bytes are copied into bytes 2 to 16, so a longer part number is cut off.
			String localCopy = new String(mediaSetPN);
			while(localCopy.length() < 15) {
				localCopy = localCopy + " ";
			}
			tmp = TypeConverter.toByteArray(localCopy);
			for (int i = 0; i < 15; i++) {
				varPart[i+2] = tmp[i];
			}
			// Byte 17 is zero, byte 18 is this disk's sequence number and byte 19 is the total
			// disk count.
			varPart[17] = 0;
			varPart[18] = this.mediaSeqNum;
			varPart[19] = numOfDisks;

			setnumberOfMediaMembers(numOfDisks);

			// CRC covers the variable part up to the CRC field, then the constant part
			final CRC16ARINC crc = new CRC16ARINC();
			crc.update(varPart, 0, 20);
			crc.update(constPart);
			short crcValue = crc.getValue();

			// The CRC goes into bytes 20 and 21 and is also kept in dirFileCRC for getDirFileCrc.
			tmp = TypeConverter.toByteArray(crcValue);
			varPart[20] = tmp[0];
			varPart[21] = tmp[1];

			setDirFileCrc(crcValue);

			// Header then constant part, the same order the CRC was computed over.
			out.write(varPart);
			out.write(constPart);
		} catch (IOException e) {
			throw new LSPBException("Creation of DISK.DIR file failed in the folder " + dirFile.getAbsolutePath() + ".");
		} finally {
			// Closes the stream on success and on each failure after it was opened.
			IOUtil.closeQuietly(out);
		}
	}

	/**
	 * Sums the lengths of regular files directly inside the working folder; subfolders and their
	 * contents are not counted. The long total is cast to int, so a total above Integer.MAX_VALUE
	 * wraps. workingDirectory must be set to an existing folder.
	 */
	public void calculateFolderSize() {
		long size = 0;
		for (File oldFile : workingDirectory.listFiles()) {
			if (!oldFile.isDirectory() && oldFile.exists()) {
				size = size + oldFile.length();
			}
		}
		this.folderSize = (int)size;
	}

	/**
	 * The parameter shadows the field of the same name, so the check runs against the caller's
	 * list, not this object's nonLoadList. Names match ignoring case. Each missing actual file
	 * adds one error and the loop goes on, so every missing name is reported; entries found only
	 * in the given list are not reported, and an empty actualNonLoadList passes.
	 */
	public boolean compareNonLoadLists(ErrorList theErrors, List<File> nonLoadList) {
		boolean pass = true;
		for (File file : actualNonLoadList) {
			String nonLoadName = file.getName();
			boolean found = false;
			for (File nonLoadFile : nonLoadList) {
				if (nonLoadFile.getName().equalsIgnoreCase(nonLoadName)) {
					found = true;
					break;
				}
			}
			if (!found) {
				theErrors.addError("Non-Load file " + nonLoadName 
						+ " has not been found in the NON_LOAD.CRC file" 
						+ " in the disk folder " + workingDirectory.getName() + ".");
				pass = false;
			}
		}
		return pass;
	}

	public void addActualNonLoadFile(File file) {
		actualNonLoadList.add(file);
	}

	public void addNonLoadFile (File file) {
		this.nonLoadList.add(file);
	}

	public File getDirFile() {
		return dirFile;
	}

	public void setDirFile(File dirFile) {
		this.dirFile = dirFile;
	}

	public byte getMediaSeqNum() {
		return mediaSeqNum;
	}

	public void setMediaSeqNum(byte mediaSeqNum) {
		this.mediaSeqNum = mediaSeqNum;
	}

	public void setDirFileCrc(short Crc) {
		this.dirFileCRC = Crc;
	}

	public void setDirFileLength( int length) {
		this.dirFileLength = length;
	}

	public void setnumberOfMediaMembers(byte numberOfMediaMembers) {
		this.numberOfMediaMembers = numberOfMediaMembers;
	}

	public File getWorkingDirectory() {
		return workingDirectory;
	}

	public void setWorkingDirectory(File workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	/**
	 * Zero until calculateFolderSize runs.
	 */
	public int getFolderSize() {
		return folderSize;
	}

	public List<File> getNonLoadList() {
		return nonLoadList;
	}

	public List<File> getActualNonLoadList() {
		return actualNonLoadList;
	}

	/**
	 * Filled in by createDirFile or setDirFileCrc; zero otherwise.
	 */
	public short getDirFileCrc() {
		return dirFileCRC;
	}

	public int getDirFileLength() {
		return dirFileLength;
	}

	public byte getnumberOfMediaMembers() {
		return numberOfMediaMembers;
	}

	/**
	 * Zero, with the label null, until setMediaCRC succeeds.
	 */
	public int getMediaCRC() {
		return mediaCRC;
	}

	public String getLabelMediaCRC() {
		return labelMediaCRC;
	}

	/**
	 * Computes the CRC over the working folder with MediaCRC and stores both the numeric value and
	 * its hex label; a failure is rethrown with the folder's absolute path prepended to the
	 * original message.
	 */
	public void setMediaCRC() throws LSPBException {
		try {
			MediaCRC mc = new MediaCRC(workingDirectory);
			this.mediaCRC = mc.getValue();
			this.labelMediaCRC = mc.getValueAsHexString();
		} catch (LSPBException e) {
			throw new LSPBException("Error occurred while computing the media CRC for " + this.workingDirectory.getAbsolutePath()+ ": " + e.getMessage());
		}
	}
}
