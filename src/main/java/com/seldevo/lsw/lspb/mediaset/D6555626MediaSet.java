package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.D6555625Lsap;
import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.D6555625LsapFileSummary;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LRUID;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a Media Set for a 55562 assembly.
 * 
 */

public class D6555626MediaSet {

	/**
	 * The maximum number of loads that will be put on one disk. The "natural"
	 * limit based on the standard is (2^31)-1, so the maximum value of a Java
	 * Integer will impose no restriction on the number of loads per disk.
	 */
	public static final int MAX_LOADS_PER_DISK = Integer.MAX_VALUE;

	/**
	 * Maximum number of disks allowed in a set.
	 */
	public static final int MAX_NUM_OF_DISKS = 31;

	/**
	 * Maximum number of bytes allowed on a disk.
	 */
	public static final int MAX_DISK_SIZE = 1415576;
	public static final int MAX_CD_SIZE = 702545920;

	/**
	 * Byte limit per disk for all placement checks; setMediaType keeps it in step with mediaType.
	 */
	private long virtualDiskSize = MAX_DISK_SIZE; // by default assume a disk

	/**
	 * Minimum amount of space (in bytes) left on a disk caused by splitting a
	 * data file.
	 */
	public static final int MIN_SPACE_FOR_SPLIT = 5120;

	/**
	 * Number of characters required to compose the name of a disk folder.
	 */
	public static final int DISK_FOLDER_NAME_LENGTH = 7;

	/**
	 * Maximum config.ldr size.
	 */
	public static final int MAX_CONFIG_SIZE = 1024;
	public static final int MAX_LRU_LIST_SIZE = 20;
	
	/**
	 * The maximum number of loads allowed on one disk. The "natural" maximum is
	 * equal to (2^31)-1. Applications can modify this upper limit if needed.
	 */
	private int maxLoadsPerDisk = MAX_LOADS_PER_DISK;

	/**
	 * Exceeding this only adds a warning in addLoad.
	 */
	private int maxLruListSize = MAX_LRU_LIST_SIZE;
	
		
	/**
	 * Change only through setMediaType so that virtualDiskSize follows it.
	 */
	private LspbConstants.MediaTypes mediaType = LspbConstants.MediaTypes.DISK;

	/**
	 * Working directory used by the application for all operations related to
	 * this Media Set.
	 */
	private File workingDirectory;
	
	/**
	 * Part number for the Media Set.
	 */
	private String mediaSetPartNumber;

	/**
	 * The list of loads included in the Media Set.
	 */
	private List<D6555625Lsap> loadList;

	/**
	 * List of disks included in the Media Set.
	 */
	private List<D6555626DiskSet> diskList;

	/**
	 * The size of the current disk.
	 */
	private int currentDiskSize = 0;

	/**
	 * The number of disks used in the Media Set.
	 */
	private byte numOfDisks = 0;

	/**
	 * A file which contains static information used to setup the device.
	 */
	private File configLdr = null;

	/**
	 * Set by pnVerify from the last character of the part number.
	 */
	private LspbConstants.ProdLevel color;

	private ErrorList theErrors;
	private D6555626MediaSetSummary theSummary;
	/**
	 * Loads on the current disk during checkLoadSize and generateMediaSet.
	 */
	private int loadCount;

	/**
	 * Constructor should be used if a working directory is requested.
	 * 
	 * @param mediaSetPartNumber
	 */
	public D6555626MediaSet(File workingDirectory, String mediaSetPartNumber)
			throws LSPBException {
		// Creates or validates the working directory, checks the part number, and requires the
		// media set root, if present, to be empty. A null workingDirectory falls back to
		// LspbConstants.TEMP_DIR.
		diskList = new ArrayList<D6555626DiskSet>();
		loadList = new ArrayList<D6555625Lsap>();
		theErrors = new ErrorList();
		if (workingDirectory == null) {
			workingDirectory = new File(LspbConstants.TEMP_DIR);
			this.workingDirectory = workingDirectory;
		} else
			setWorkingDirectory(workingDirectory);
		if (!workingDirectory.exists() && !this.workingDirectory.mkdirs()) {
			throw new LSPBException("Cannot create folder "
					+ workingDirectory.getName());
		}
		// Also sets the production level that addLoad compares against.
		pnVerify(mediaSetPartNumber);
		this.mediaSetPartNumber = mediaSetPartNumber;
		theSummary = new D6555626MediaSetSummary();
		theSummary.setMediaPartNumber(this.mediaSetPartNumber);

		// The root directory of the Media Set must be empty if it exists.
		File root = new File(workingDirectory, this.mediaSetPartNumber);
		if (root.exists()) {
			File[] fileList = root.listFiles();
			if (fileList.length > 0)
				throw new LSPBException(
						"Root directory for the Media Set "
								+ this.mediaSetPartNumber
								+ " is not empty.");
		}
	}

	/**
	 * This constructor uses the system's temporary directory as a working
	 * directory.
	 * 
	 * @param mediaSetPartNumber
	 */
	public D6555626MediaSet(String mediaSetPartNumber) throws LSPBException {
		// The temp directory is used as is: it is neither created nor checked here, and the root
		// is checked only in generateMediaSet.
		diskList = new ArrayList<D6555626DiskSet>();
		loadList = new ArrayList<D6555625Lsap>();
		theErrors = new ErrorList();
		workingDirectory = new File(LspbConstants.TEMP_DIR);
		pnVerify(mediaSetPartNumber);
		this.mediaSetPartNumber = mediaSetPartNumber;
		theSummary = new D6555626MediaSetSummary();
		theSummary.setMediaPartNumber(this.mediaSetPartNumber);
	}

	/**
	 * Method checks the format of the Media Set Part Number and sets the
	 * production level from its last character.
	 */
	public void pnVerify(String partNumber) throws LSPBException {
		// Only Fatal Error and Error results fail; warnings and informational results are just
		// recorded in theErrors. The level comes from the last character: R for red, B for blue,
		// anything else black.
		VerificationResultsList pnVerified = null;

		pnVerified = PartNumberVerifier.verify55562MediaPartNumber(partNumber);
		String message = extractErrors(pnVerified);
		if (!pnVerified.isPassResult()) {
			throw new LSPBException("Could not initialize the Media Set.  "
					+ message);
		}
		if (partNumber.substring(partNumber.length() - 1).equals("R"))
			color = LspbConstants.ProdLevel.RED;
		else if (partNumber.substring(partNumber.length() - 1).equals("B"))
			color = LspbConstants.ProdLevel.BLUE;
		else
			color = LspbConstants.ProdLevel.BLACK;
	}

	/**
	 * Adds a Load to the list of Loads included in the Media Set.
	 */
	public void addLoad(D6555625Lsap load) throws LSPBException {

		// Rejects a load with no part number, no LRU IDs, no data files, or a part number already
		// in the set. Too many LRU IDs only adds a warning, and a different production level only
		// adds a note.
		if (load.getPartNumber() == null) {
			throw new LSPBException(
					"The Load Part Number must not be null.");
		}
		if (load.getPartNumber().equals("")) {
			throw new LSPBException(
					"The user must specify a Load Part Number.");
		}
		if (load.getTargetLRUIDs() == null || load.getTargetLRUIDs().size() == 0) {
			throw new LSPBException("There are no LRU IDs in the load "
					+ load.getPartNumber());
		}
		if(load.getTargetLRUIDs().size() > maxLruListSize){
			theErrors.addWarning("There are more than " + maxLruListSize + 
					" LRU IDs in the load " + load.getPartNumber());
		}
		if (load.getDataFileList() == null || load.getDataFileList().size() == 0) {
			throw new LSPBException("Load "
					+ load.getPartNumber()
					+ " must have at least one data file.");
		}
		for (D6555625Lsap loadOne : loadList) {
			if (load.getPartNumber().equals(loadOne.getPartNumber()))
				throw new LSPBException(
						"Load already exists in Media Set: "
								+ load.getPartNumber());
		}

		LspbConstants.ProdLevel loadColor = load.getLoadColor();
		if (loadColor != color) {
			theErrors.addInfo("The load has a different production level: "
					+ loadColor + " than the Media Set: " + color);
		}
		load.checkDatafilesParity();
		// Added only after every check above has passed.
		loadList.add(load);
	}

	/**
	 * DISK.DIR size in bytes, reserved at the start of every disk. CONFIG.LDR is padded to an even
	 * length. Example: a 1001-byte CONFIG.LDR and two loads with 1 and 3 LRU IDs give 1002 + 22 +
	 * 18 + 22 = 1064.
	 */
	private int getDirFileSize() {
		int size = 0;
		if (getConfigLdr() != null) {
			size = (int) getConfigLdr().length();
			if (size % 2 == 1)
				size++;
		}
		// The fixed part of the DISK.DIR file takes 22 bytes.
		size = size + 22;
		for (D6555625Lsap load : loadList) {
			// Each load entry takes 16 bytes for the load part number
			// and media sequence number, plus two bytes per target
			// LRU ID.
			size = size + 16;
			size = size + (2 * load.getTargetLRUIDs().size());
		}
		return size;
	}

	/**
	 * Builds the per-load part of DISK.DIR, which every disk shares. For each load it writes the
	 * part-number bytes, the media sequence byte, then two bytes per target LRU ID. The buffer is
	 * sized from getDirFileSize minus the 22 fixed bytes and the padded CONFIG.LDR, so each part
	 * number must convert to 15 bytes to fill its 16-byte entry exactly.
	 */
	private byte[] getDirFileConstPart() {
		int index = 0;
		int allocSize = getDirFileSize() - 22;
		if (configLdr != null)
			allocSize = (int) (allocSize - (configLdr.length() + configLdr
					.length() % 2));
		byte[] byteArray = new byte[allocSize];
		for (D6555625Lsap load : loadList) {
			byte[] pn = TypeConverter.toByteArray(load.getPartNumber());
			for (int i = 0; i < pn.length; i++) {
				byteArray[index] = pn[i];
				index++;
			}
			byteArray[index] = load.getMediaSeqNumber();
			index++;
			for (LRUID lru : load.getTargetLRUIDs()) {
				byte[] rec = lru.toByteArray();
				byteArray[index] = rec[0];
				index++;
				byteArray[index] = rec[1];
				index++;
			}
		}
		return byteArray;
	}

	/**
	 * Estimates how many disks are needed to hold the loads of the Media Set.
	 */
	public int checkLoadSize() throws LSPBException {
		// This method evaluates the sizes of the loads added to the
		// media set to estimate how many disks will be needed to
		// store the loads.
		int splits = 0;
		// This is an estimate only. It mirrors the placement in determineLoadFiles but ignores
		// MIN_SPACE_FOR_SPLIT and uses estimated header sizes. It writes nothing except each
		// load's split count, and it throws when more than MAX_NUM_OF_DISKS would be needed.
		int dirFileSize = getDirFileSize();
		int diskSize = dirFileSize;
		int disks = 1;
		int newFileSize = 0;

		loadCount = 0;
		for (D6555625Lsap load : loadList) {
			loadCount++;
			if (loadCount > maxLoadsPerDisk) {
				disks++;
				diskSize = dirFileSize;
				loadCount = 1;
			}
			int dataFileHdrInfoSize = load.getDataFileHdrInfoSize();
			splits = (int) (load.getLoadSize() / (virtualDiskSize - dirFileSize - load
					.getDataFileRecordSize()));
			load.setNumOfSplit(splits);
			splits = 0;
			// Add size of the Load's header file to the file length
			// count.
			diskSize += load.getGenHdrFileSizeEst();

			if (diskSize > virtualDiskSize) {
				disks++;
				diskSize = dirFileSize;
				loadCount = 1;
			}
			List<D6555625LsapFileSummary> localFileList = new ArrayList<D6555625LsapFileSummary>();
			for (D6555625LsapFile file : load.getDataFileList()) {
				localFileList.add(new D6555625LsapFileSummary(
						(int) (file.getDataFile().length()), file
								.isAllowSplit()));
			}
			for (int i = 0; i < localFileList.size(); i++) {
				D6555625LsapFileSummary file = localFileList.get(i);
				int totalFileSize = (int) file.getFileLengthInBytes()
						+ dataFileHdrInfoSize;
				if ((diskSize + totalFileSize) > virtualDiskSize) {
					disks++;
					// split the current file and move some of it
					// to the next disk if split is enabled
					if (file.isAllowSplit()) {
						// Bytes carried to the next disk, with a fresh data file header. Example:
						// limit 1415576, 1400000 used, a 30000-byte file with header and a 10-byte
						// header give 30000 + 1400000 + 10 - 1415576 = 14434. The remainder is
						// inserted after the current entry, so this loop measures it next.
						newFileSize = (int) (totalFileSize + diskSize
								+ dataFileHdrInfoSize - virtualDiskSize);
						localFileList.add(i + 1,
								new D6555625LsapFileSummary(newFileSize, true));
						splits++;
						// The remainder starts the next disk, right after DISK.DIR.
						diskSize = dirFileSize;
					} else {
						// Assign this file to the next disk.
						newFileSize = totalFileSize;
						diskSize = dirFileSize + newFileSize;
					}
				} else
					diskSize = diskSize + totalFileSize;
			}
			// Split count taken from this estimate.
			load.setNumOfSplit(splits);
		}

		if (disks > MAX_NUM_OF_DISKS) {
			throw new LSPBException(
					"The collective size of the loads is too large to fit on 31 disks.");
		}
		return disks;
	}

	/**
	 * Generates an entire Media Set in a temporary directory with disk
	 * subdirectories that contains all the loads' header and data files. This
	 * action is performed prior to burning the disks.
	 */
	public void generateMediaSet() throws LSPBException {
		// Steps run in a fixed order: assign disks, build headers, create the root and DISKnnn
		// folders with DISK.DIR and CONFIG.LDR, copy header and data files, then check real folder
		// sizes and set media CRCs. Failures inside the try remove the whole root tree. The final
		// size check leaves it in place.
		int dirFileSize = 0;
		File root;
		List<D6555625LsapFile> localFileList;
		File diskFolder;
		boolean forceNewDisk = false;

		if (null == loadList || 0 == loadList.size()) {
			throw new LSPBException("Cannot create a Media Set without at least one load.");
		}
		dirFileSize = getDirFileSize();
		// Place first load on disk 1
		loadCount = 0;
		D6555626DiskSet disk = new D6555626DiskSet((byte) 1);
		numOfDisks = 1;
		diskList.add(disk);
		loadList.get(0).setMediaSeqNumber((byte) 1);
		currentDiskSize = dirFileSize;
		for (D6555625Lsap load : loadList) {
			loadCount++;
			forceNewDisk = false;
			if(loadCount > maxLoadsPerDisk){
				loadCount = 1;
				forceNewDisk = true;
			}
			determineLoadFiles(load, forceNewDisk, dirFileSize);
			// Checked after each load, so placement stops before anything is written.
			if (numOfDisks > MAX_NUM_OF_DISKS)
				throw new LSPBException("The maximum number of disks allowed (31) "
						+ "has been exceeded.");
		}

		theSummary.setNumberOfMediaSetMembers(numOfDisks);
		// Headers are built after placement, when every load and data file carries its final media
		// sequence number.
		for (D6555625Lsap load : loadList) {
			if (!load.createHeader())
				throw new LSPBException("Header creation failed for load "
						+ load.getPartNumber()
						+ ".");
		}

		// Check or create the root directory.
		root = new File(workingDirectory, mediaSetPartNumber);
		// Checked again here because the one-argument constructor does not check the root.
		if (root.exists()) {
			File[] fileList = root.listFiles();
			// If the root directory contains files, then stop
			// before we mess up anybody's stuff.
			if (fileList.length > 0)
				throw new LSPBException(
						"The root directory for Media Set "
								+ mediaSetPartNumber + " is not empty.");
		} else {
			// Root directory does not exist. Create it.
			if (!root.mkdir())
				throw new LSPBException(
						"Cannot create a root directory for Media Set "
								+ mediaSetPartNumber + ".");
		}
		try {
			// Place some required files and directories at the top level
			// of the disks.
			byte[] constPart = getDirFileConstPart();
			for (D6555626DiskSet diskSet : diskList) {
				int mediaSeqNum = diskSet.getMediaSeqNum();
				// Folder names are DISK plus a three-digit number, e.g. DISK007, matching
				// FilterDisk and DISK_FOLDER_NAME_LENGTH.
				DecimalFormat fmt = new DecimalFormat("000");
				String fileName = "DISK"
						+ fmt.format(mediaSeqNum);
				diskFolder = new File(root, fileName);
				if (diskFolder.exists()) {
					diskFolder.delete();
				}
				if (!diskFolder.mkdir()) {
					throw new LSPBException(
							"Failed to create disk folder "
									+ diskFolder.getName()
									+ ".");
				}
				diskSet.setWorkingDirectory(diskFolder);
				// Every disk gets the same load table and the total disk count.
				diskSet
						.createDirFile(constPart,
								mediaSetPartNumber, numOfDisks);
				if (diskSet.getDirFile().length() > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
					StringBuilder sb = new StringBuilder(
							"The length of DISK.DIR in " + fileName);
					sb
							.append(" exceeds the upper limit for error detection ");
					sb
							.append("by the 16-bit CRC (4093 bytes).  ");
					sb.append("Consider using another method of integrity checking.");
					theErrors.addWarning(sb.toString());
				}
				if (configLdr != null) {
					File diskConfigLdr = new File(diskFolder,
							"CONFIG.LDR");
					try {
						FileUtil.copyFile(
								configLdr, diskConfigLdr);
					} catch (IOException e) {
						throw new LSPBException(
								"Cannot copy CONFIG.LDR file "
										+ configLdr.getName()
										+ " to the disk folder "
										+ diskFolder.getName()
										+ ".");
					}
				}
			}
			// Now place the load's header file and data files onto
			// the disk folders.
			for (D6555625Lsap load : loadList) {
				theSummary.addLoad(new D6555625LsapSummary(
						load));
				// Media sequence numbers are 1-based, so disk n is at index n - 1. A load's data
				// files can sit on later disks than its header.
				diskFolder = diskList.get(
						load.getMediaSeqNumber() - 1).getWorkingDirectory();
				String headerName = load.getHeaderFileName();

				File header = new File(diskFolder, headerName);
				try {
					FileUtil.copyFile(
							load.getHeaderFile(), header);
				} catch (Exception e) {
					throw new LSPBException(
							"Cannot move the load's Header File "
									+ header.getName()
									+ " to the folder "
									+ diskFolder.getName()
									+ ".");
				}
				localFileList = load.getDataFileList();
				for (D6555625LsapFile dataFile : localFileList) {
					diskFolder = diskList
							.get(dataFile.getMediaSeqNumber() - 1)
							.getWorkingDirectory();
					File data = new File(diskFolder, dataFile.getName());
					try {
						FileUtil.copyFile(dataFile.getDataFile(), data);
					} catch (Exception e) {
						throw new LSPBException(
								"Cannot move the load's Data File "
										+ data.getName()
										+ " to the folder "
										+ diskFolder.getName()
										+ ".");
					}
				}
			}

		} catch (LSPBException e) {
			String message = e.getMessage();
			// Delete the directory tree that was created as part of
			// the generate method.
			try {
				// The root was empty or newly made, so removing it whole undoes only this run.
				FileUtil.deleteDirectory(root);
			} catch (IOException ioe) {
				message += "  IOException was thrown while deleting the media set directory "
						+ root.getAbsolutePath()
						+ File.separator + root.getName() + ".";
			}
			throw new LSPBException(message);
		}

		for (D6555626DiskSet diskSet : diskList) {
			diskFolder = diskSet.getWorkingDirectory();
			diskSet.calculateFolderSize();
			int folderSize = diskSet.getFolderSize();
			// Compares the real copied sizes, since placement used estimated header sizes.
			if (folderSize > virtualDiskSize)
				throw new LSPBException(
						"The size of the folder " + diskFolder.getName()
								+ " exceeded the maximum, " + virtualDiskSize);
			diskSet.setMediaCRC();
			theSummary.addDiskSet(diskSet);
		}
		theSummary.setMediaSetVerified(true);
	}

	/**
	 * This helper method is here to simplify the code. The actual algorithm
	 * that assigns files to disks.
	 */
	private void determineLoadFiles(D6555625Lsap load,
			boolean forceNewDisk, int dirFileSize) throws LSPBException {
		// Assigns the load's header and each data file to disks. It opens new DiskSet entries and
		// splits files that allow it when at least MIN_SPACE_FOR_SPLIT bytes remain. It updates
		// numOfDisks, currentDiskSize and loadCount, so loads must be passed in list order.
		int fileHeaderSize = load.getDataFileHdrInfoSize();
		int fileSize;
		int headerSize = load.getGenHdrFileSizeEst();
		load.setMediaSeqNumber(numOfDisks);

		// If the header file and DISK.DIR file are together too large
		// to fit on a disk, then there is an error.
		if ((dirFileSize + headerSize) > virtualDiskSize)
			throw new LSPBException(
					"A DISK.DIR and Header File are together too large to fit on one disk.");

		// If the header file cannot fit on the current disk, or if there
		// are already MAX loads on the current disk, then the header file
		// must go on the next disk.
		if (((currentDiskSize + headerSize) > virtualDiskSize) || forceNewDisk) {
			numOfDisks++;
			diskList.add(new D6555626DiskSet(numOfDisks));
			load.setMediaSeqNumber(numOfDisks);
			// A new disk begins with DISK.DIR space reserved, and the header follows it.
			currentDiskSize = dirFileSize;
			loadCount = 1;
		}

		currentDiskSize += headerSize;
		List<D6555625LsapFile> localFileList = load.getDataFileList();
		for (int i = 0; i < localFileList.size(); i++) {
			D6555625LsapFile file = localFileList.get(i);

			fileSize = (int) (file.getDataFile().length())
					+ fileHeaderSize;
			// Provisionally on the current disk; replaced below if the file moves.
			file.setMediaSeqNumber(numOfDisks);
			// If the file cannot fit on the current disk
			// then it must go somewhere else.
			if ((currentDiskSize + fileSize) > virtualDiskSize) {
				// A new disk is opened whenever the file does not fit, whether or not it is split.
				// loadCount restarts at 1 because this load now counts as the first on the new
				// disk.
				numOfDisks++;
				loadCount = 1;
				diskList.add(new D6555626DiskSet(numOfDisks));
				// split the current file and move some of it
				// to the next disk if split is enabled
				int bytesAvailable = (int) (virtualDiskSize
						- currentDiskSize - fileHeaderSize);
				bytesAvailable -= (bytesAvailable % 2);
				if (file.isAllowSplit()
						&& bytesAvailable >= MIN_SPACE_FOR_SPLIT) {
					D6555625LsapFile newFile = load
							.splitFile(file, bytesAvailable);
					newFile.setMediaSeqNumber(numOfDisks);
					// Re-read the list after splitting so the loop works on the load's current
					// data files.
					localFileList = load.getDataFileList();
					// The new disk starts with only the DISK.DIR space counted.
					currentDiskSize = dirFileSize;
				} else {
					file.setMediaSeqNumber(numOfDisks);
					if ((fileSize + dirFileSize + fileHeaderSize) > virtualDiskSize)
						throw new LSPBException(
								"This data file "
										+ file.getName()
										+ " is too large for one disk without splitting it.");
					currentDiskSize = dirFileSize + fileSize;
				}
			}
			else
				currentDiskSize += fileSize;
		}
	}

	/**
	 * Sets the working directory. The working directory is used as a temporary
	 * location during various operations. If the method is called after the
	 * working directory has been populated, then the results that exist in the
	 * original working directory will not be moved to the new directory.
	 * Typically, this method would be used at the beginning of an operation
	 * where a location other than the default temporary directory is selected
	 * for use during that operation, particularly if that operation is expected
	 * to require a large amount of space. For example, generateMediaSet might
	 * require several disks worth of data to be copied. Therefore, it might be
	 * more convenient to select a large external drive as the working location.
	 */
	public void setWorkingDirectory(File workingDirectory)
			throws LSPBException {
		// An existing path that is not a directory is rejected; a missing path is created with its
		// parents.
		if (workingDirectory.exists() && !(workingDirectory.isDirectory())) {
			throw new LSPBException("The working directory "
					+ workingDirectory.getName()
					+ " is not a normal directory.");
		}
		if (!workingDirectory.exists()) {
			if (!workingDirectory.mkdirs()) {
				throw new LSPBException("Cannot create a working "
						+ "directory " + workingDirectory.getName()
						+ " which did not exist before.");
			}
		}
		this.workingDirectory = workingDirectory;
	}

	public File getWorkingDirectory() {
		return workingDirectory;
	}

	public File getConfigLdr() {
		return configLdr;
	}

	public ErrorList getTheErrors() {
		return theErrors;
	}

	public void setTheErrors(ErrorList theErrors) {
		this.theErrors = theErrors;
	}

	/**
	 * Copies each result into theErrors by level and joins the Fatal Error and Error messages with
	 * two spaces. Returns null when there are none.
	 */
	String extractErrors(VerificationResultsList vrl) {
		StringBuilder returnMessageBuilder = new StringBuilder();
		String myReturnString = null;

		List results = vrl.getVerificationResults();
		Iterator iter = results.iterator();
		while (iter.hasNext()) {
			VerificationResult aResult = (VerificationResult) iter.next();
			String message = aResult.getMessage();
			String level = aResult.getMessageLevel();
			if (level.equals("Fatal Error")) {
				theErrors.addFatalError(message);
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			}
			if (level.equals("Error")) {
				theErrors.addError(message);
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			}
			if (level.equals("Warning")) {
				theErrors.addWarning(message);
			}
			if (level.equals("Informational")) {
				theErrors.addInfo(message);
			}
		}
		if (returnMessageBuilder.length() > 0)
			myReturnString = returnMessageBuilder.toString();
		return myReturnString;
	}

	public D6555626MediaSetSummary getTheSummary() {
		return theSummary;
	}

	public void setTheSummary(D6555626MediaSetSummary theSummary) {
		this.theSummary = theSummary;
	}

	public LspbConstants.MediaTypes getMediaType() {
		return mediaType;
	}

	public void setMediaType(LspbConstants.MediaTypes mediaType) {
		this.mediaType = mediaType;
		switch (mediaType) {
		case DISK:
			this.virtualDiskSize = MAX_DISK_SIZE;
			break;
		case CDROM:
			this.virtualDiskSize = MAX_CD_SIZE;
			break;
		case NONE:
		default:
			// NONE and any other value remove the size limit.
			this.virtualDiskSize = Long.MAX_VALUE;
		}
	}

	public int getMaxLoadsPerDisk() {
		return maxLoadsPerDisk;
	}

	public void setMaxLoadsPerDisk(int maxLoadsPerDisk) {
		this.maxLoadsPerDisk = maxLoadsPerDisk;
	}
	
	 public int getMaxLruListSize() {
		return maxLruListSize;
	}

	public void setMaxLruListSize(int maxLruListSize) {
		this.maxLruListSize = maxLruListSize;
	}

	 /**
	  * Writes a NON_LOAD.CRC listing every file that passes the non-loadable name check, plus
	  * CONFIG.LDR when includeConfigLdr is set. With DISKnnn subfolders, one identical image goes
	  * into each of them. Otherwise files come from rootFolder, all as media 1, and the image is
	  * written there. An existing NON_LOAD.CRC is replaced. Throws when no files, or more than
	  * 1000, are found.
	  */
	 public void createNonLoadCrc(File rootFolder, boolean includeConfigLdr) throws LSPBException, IOException
	 {
		  int NUM_BYTES_IN_FILENAME = 8;
		  int NUM_BYTES_IN_EXTENSION = 3;
		  int MAX_FILES = 1000;
		  String SPACE = " ";
		  ArrayList files = new ArrayList();

		// Select only DISKnnn subdirectories.
		FilterDisk diskFilter = new FilterDisk();
		File[] folderList = rootFolder.listFiles(diskFilter);

		// folderList.length will be zero if no DISKnnn subfolders were found.
		// In that case the non-loadable files are taken from the root folder.
		if (folderList.length <= 0) {
			int mediaNumber = 1; // media number set to one
			File[] fileList = rootFolder.listFiles();
			try {
				// For all the files in the selected rootFolder.
				for (File thisfile : fileList) {
					if (thisfile.isFile()) {
						// Skip files whose names are not valid non-loadable file names
						VerificationResult results = FileNameVerifier
								.verifyBoeing55562NonLoadFileName(thisfile
										.getName());

						// try to add the file to the list
						if (results.isSuccess()
								|| (includeConfigLdr && thisfile.getName()
										.equalsIgnoreCase("CONFIG.LDR"))) {

							// The check runs before adding, so exactly 1000 files are accepted.
							if (files.size() >= MAX_FILES) {
								throw new LSPBException(
										"Too many non-loadable files were "
												+ "found while trying to create a NON_LOAD.CRC "
												+ "file.  The maximum number of files is 1000.");
							}
							D6555625LsapFile lsapFile = new D6555625LsapFile(
									thisfile, "1", false);
							lsapFile.setMediaSeqNumber((byte) mediaNumber);
							files.add(lsapFile);
						} // end of IF found file to add
					} // End of IF thisfile was a file and not a directory
				} // End of FOR every file in the folder
			} catch (LSPBException e) {
				throw new LSPBException(e.getMessage());
			} catch (IOException ioe) {
				throw new LSPBException(ioe.getMessage());
			}
		} // End of IF folderList was empty
		else { // Else there are DISKnnn folders in the selected root so start
				// parsing subfolders.
			for (File folder : folderList) {
				// The digits after DISK give the media number; FilterDisk has already limited them
				// to 1..31.
				String strMediaNumber = folder.getName().substring(4);
				int mediaNumber = Integer.valueOf(strMediaNumber);
				File[] fileList = folder.listFiles();
				try {
					// For all the files in the selected folder.
					for (File thisfile : fileList) {
						if (thisfile.isFile()) {
							// Skip files whose names are not valid non-loadable file names
							VerificationResult results = FileNameVerifier
									.verifyBoeing55562NonLoadFileName(thisfile
											.getName());

							// try to add the file to the list
							if (results.isSuccess()
									|| (includeConfigLdr && thisfile.getName()
											.equalsIgnoreCase("CONFIG.LDR"))) {

								if (files.size() >= MAX_FILES) {
									throw new LSPBException(
											"Too many non-loadable files were "
													+ "found while trying to create a NON_LOAD.CRC "
													+ "file.  The maximum number of files is 1000.");
								}
								D6555625LsapFile lsapFile = new D6555625LsapFile(
										thisfile, "1", false);
								lsapFile.setMediaSeqNumber((byte) mediaNumber);
								files.add(lsapFile);
							} // end of IF found file to add
						} // End of IF thisfile was a file and not a directory
					} // End of FOR every file in the folder
				} catch (LSPBException e) {
					throw new LSPBException(e.getMessage());
				} catch (IOException ioe) {
					throw new LSPBException(ioe.getMessage());
				}

			} // End of FOR every DISKnnn folder in the selected rootFolder

		}// End of ELSE

		if (files.size() <= 0) {
			throw new LSPBException("No non-loadable files were found.");
		}

		// Build the NON_LOAD.CRC image
		int crcFileLengthInBytes = files.size()
								* (NUM_BYTES_IN_FILENAME + NUM_BYTES_IN_EXTENSION
										+ 1 + 2);
		byte[] image = new byte[crcFileLengthInBytes];
		int imagePointer = 0;

		for (int index = 0; index < files.size(); index++) {
			D6555625LsapFile thisfile = (D6555625LsapFile) files.get(index);
			byte msqn = thisfile.getMediaSeqNumber();
			short crcValue = thisfile.getCRCValue();
			String filename = thisfile.getName();
			String name = null;
			String extn = null;
			byte[] tmp = null;

			// determine where the "." in the filename is located
			// so the file name can be divided up
			int dotIndex = filename.lastIndexOf(".");

			// if the file has a name but no extension
			if (dotIndex == -1 || dotIndex == filename.length() - 1) {
				// A trailing dot counts as no extension and stays in the name: ABC. gives name
				// ABC. and a blank extension.
				name = filename;
				extn = "";
			} else { // else treat the file as a normal file
				name = filename.substring(0, dotIndex);
				extn = filename.substring(dotIndex + 1);
			}

			// RIGHT justify the file name in the 8 spaces allocated for it.
			String strTemp = new String(name);
			// AB becomes six spaces followed by AB. Names longer than 8 characters keep only their
			// first 8 bytes, since the copy below takes exactly 8.
			while (strTemp.length() < NUM_BYTES_IN_FILENAME) {
				strTemp = SPACE + strTemp;
			}
			tmp = TypeConverter.toByteArray(strTemp);

			// copy the right justified file name into the Crc image at the
			// imagePointer
			for (int i = 0; i < NUM_BYTES_IN_FILENAME; i++) {
				image[imagePointer++] = tmp[i];
			}

			// left justify the file extension in the 3 spaces allocated
			strTemp = new String(extn);
			// Extensions longer than 3 characters keep only their first 3 bytes.
			while (strTemp.length() < NUM_BYTES_IN_EXTENSION) {
				strTemp = strTemp + SPACE;
			}
			tmp = TypeConverter.toByteArray(strTemp);

			// copy the left justified file extension into the Crc image at the
			// imagePointer
			for (int i = 0; i < NUM_BYTES_IN_EXTENSION; i++) {
				image[imagePointer++] = tmp[i];
			}

			// unsigned byte
			if (index == files.size() - 1) { // if there are no other crc
												// information on the stack
				image[imagePointer++] = msqn; // do not set any MORE bits
			} else { // else there is more crc information on the stack
				// Media numbers 1..31 fit in the low five bits, so setting the top three bits
				// leaves the number intact.
				tmp = TypeConverter.toByteArray(msqn | 224); // assert all MORE
																// bits
																// |1110 0000
				image[imagePointer++] = tmp[3]; // take the lsb
			}

			tmp = TypeConverter.toByteArray(crcValue);
			image[imagePointer++] = tmp[0]; // lsb
			image[imagePointer++] = tmp[1]; // msb
			// total bytes used per file crc information is 8+3+1+2 = 14
		}

		// now that we have the crc image in a byte array we can write the image
		// to file
		File crcFile = null; // non load CRC file
		FileOutputStream out = null;
		try {
			if (folderList.length <= 0) { // no DISKnnn folders create one on the
				// root
				crcFile = new File(rootFolder, "NON_LOAD.CRC");

				// Delete the file if an old one exists
				if (crcFile.exists())
					crcFile.delete();

				try {
					crcFile.createNewFile();
				} catch (IOException e) {
					throw new LSPBException(
							"Creation of NON_LOAD.CRC file failed in the folder "
									+ crcFile.getAbsolutePath() + ".");
				}

				try {
					// Open the NON_LOAD.CRC file for writing
					out = new FileOutputStream(crcFile);
				} catch (FileNotFoundException e) {
					throw new LSPBException("NON_LOAD.CRC file was not found in the folder "
									+ crcFile.getAbsolutePath() + ".");
				}
				out.write(image);
			} else { // there were DISKnnn folders so add a copy to each
				for (File folder : folderList) { // Create a NON_LOAD.CRC
													// file on each DISK
					crcFile = new File(folder, "NON_LOAD.CRC");

					// Delete the file if an old one exists
					if (crcFile.exists())
						crcFile.delete();

					try {
						crcFile.createNewFile();
					} catch (IOException e) {
						throw new LSPBException(
								"Creation of NON_LOAD.CRC file failed in the folder "
										+ crcFile.getAbsolutePath() + ".");
					}

					try {
						// Open the NON_LOAD.CRC file for writing
						out = new FileOutputStream(crcFile);
					} catch (FileNotFoundException e) {
						throw new LSPBException(
								"NON_LOAD.CRC file was not found in the folder "
										+ crcFile.getAbsolutePath() + ".");
					}
					out.write(image);
					// Each disk's stream is closed here; the finally block closes the last one
					// opened.
					out.close();
				}// End Of FOR every folder in the list of DISKnnn folders
			}
		} catch (IOException e) {
			throw new LSPBException(
					"Creation of NON_LOAD.CRC file failed in the folder "
							+ crcFile.getAbsolutePath() + ".");
		} finally {
			IOUtil.closeQuietly(out);
		}
	} // End of createNonLoadCrc method

	/**
	 * Implementation of the FileFilter class to ensure selection of only valid
	 * disk folders, each of which must have the format "DISKnnn" where "nnn" is
	 * a digit string between 1 and 31.
	 */
	private class FilterDisk implements FileFilter {
		/**
		 * The DISK prefix is matched case-insensitively, so disk005 is accepted.
		 */
		public boolean accept(File source) {
			boolean accepted = false;
			String sourceName = source.getName();
			// A disk folder must be a directory whose name is composed of the
			// label "DISK" followed by three digits.
			if (source.isDirectory() && sourceName.length() == 7
					&& sourceName.substring(0, 4).equalsIgnoreCase("DISK")) {
				String disknum = sourceName.substring(4, 7);
				try {
					Integer intDiskNum = Integer.valueOf(disknum).intValue();
					if (intDiskNum > 0 && intDiskNum < 32) {
						accepted = true;
					} else {
						accepted = false;
					}
				} catch (NumberFormatException nfe) {
					accepted = false;
				}
			}
			return accepted;
		}
	}

	/**
	 * Runs through a folder structure for existing files to create a new disk
	 * copy. The DISK.DIR file in each disk in the disk list is completed after
	 * compiling a list the load part numbers, target LRU IDs, and media
	 * sequence numbers.
	 * 
	 * @param overwrite
	 *            Controls whether this method is allowed to overwrite the
	 *            existing DISK.DIR files.
	 * 
	 * Note: Set workingDirectory to the selected media set folder before
	 * calling this method.
	 */
	public boolean createDiskDirFiles(boolean overwrite) {
		// Rebuilds DISK.DIR for each disk from header files already on disk. Structural problems
		// stop at once with false: a missing root, gaps, duplicates, empty folders, subfolders, or
		// a DISK.DIR present without overwrite. Read and creation errors are recorded in theErrors
		// and processing continues. Loads in the summary come from the media set verifier, not
		// from loadList.
		boolean created = true;

		ArrayList<byte[]> loadListBytes = new ArrayList<byte[]>();
		RandomAccessFile raf = null;

		int numberOfMediaSetMembers = 0;

		// Run through the DISKxxx folders in the media set.
		File mspDirectory = workingDirectory;

		if (!mspDirectory.exists()) {
			theErrors.addError("The media set root directory specified does not exist.");
			created = false;
			return created;
		}
		if (!mspDirectory.isDirectory()) {
			theErrors.addError("The media set root directory specified is not a directory.");
			created = false;
			return created;
		}

		// Select only DISKnnn subdirectories.
		FilterDisk diskFilter = new FilterDisk();
		File[] folderList = mspDirectory.listFiles(diskFilter);
		File[] sortedFolderList = null;

		// folderList.length will be zero if no DISKnnn subfolders were found
		if (folderList.length > 0) {
			numberOfMediaSetMembers = folderList.length;
			int maxDiskNum = 0;
			for (File folder : folderList) {
				String sourceName = folder.getName();
				String disknum = sourceName.substring(4, 7);
				Integer intDiskNum = Integer.valueOf(disknum).intValue();
				if (intDiskNum > maxDiskNum)
					maxDiskNum = intDiskNum;
			}
			// Disk numbers must run from 1 to the folder count with no gaps. DISK001 and DISK003
			// give a maximum of 3 against 2 folders and are rejected.
			if (maxDiskNum != numberOfMediaSetMembers) {
				theErrors.addError("Cannot create media set files: one or "
						+ "more DISKnnn folders is missing.");
				created = false;
				return created;
			}
			sortedFolderList = new File[numberOfMediaSetMembers];
			for (File folder : folderList) {
				String sourceName = folder.getName();
				String disknum = sourceName.substring(4, 7);
				Integer intDiskNum = Integer.valueOf(disknum).intValue();
				// Slots are indexed by disk number minus one. The folder count already equals the
				// highest number, so two folders with the same number, such as DISK002 and
				// disk002, leave another slot null, and the next loop reports that as a duplicate.
				sortedFolderList[intDiskNum - 1] = folder;
			}
			boolean duplicatedFolder = false;
			for (int fileIndex = 0; fileIndex < sortedFolderList.length; fileIndex++) {
				if (sortedFolderList[fileIndex] == null) {
					duplicatedFolder = true;
					break;
				}
			}
			if (duplicatedFolder) {
				theErrors.addError("A duplicate DISKnnn folder was found in "
						+ workingDirectory.getAbsolutePath() + ".");
				created = false;
				return created;
			}
		} else {
			// No DISKnnn folders means the files are all in a single directory.
			numberOfMediaSetMembers = 1;
			sortedFolderList = new File[numberOfMediaSetMembers];
			// Without DISKnnn folders, the root itself is disk 1.
			sortedFolderList[0] = mspDirectory;
		}

		theSummary.setNumberOfMediaSetMembers(numberOfMediaSetMembers);
		for (File folder : sortedFolderList) {
			// Check for DISK.DIR file before deleting it.
			if (!allowOverwrite(overwrite, folder)) {
				created = false;
				return created;
			}
			File[] folderFiles = folder.listFiles();
			if (folderFiles.length <= 0) {
				theErrors.addError("The folder "
						+ folder.getAbsolutePath() + " is empty.");
				created = false;
				return created;
			}
			// DISK.DIR is built only from top-level files.
			for (File file : folderFiles) {
				if (file.isDirectory()) {
					theErrors.addError("A subdirectory was found in "
							+ folder.getAbsolutePath()
							+ ".  DISKnnn folders may not contain"
							+ " subdirectories.");
					created = false;
					return created;
				}
			}
		}

		// Compile list of loads, LRUs, and media sequence number.
		int alloc = 0;
		for (int member = 0; member < numberOfMediaSetMembers; member++) {
			File folder = sortedFolderList[member];
			File[] folderFiles = folder.listFiles();
			for (File file : folderFiles) {
				// Header files are recognised only by a name ending in HDR, in any case.
				if (file.getName().toUpperCase().endsWith("HDR")) {
					// Process a Header File for adding to DISK.DIR file.
					if (!file.canRead()) {
						theErrors.addError("Unable to read "
								+ file.getAbsolutePath() + ".");
						created = false;
						// Skip this file.
						continue;
					}
					try {
						// Open the Header File for reading.
						raf = new RandomAccessFile(file, "r");
						// Skip the target identifier count.
						raf.seek(2);
						// Read the part number.
						byte[] pn = new byte[16];
						// The 16 bytes after the two-byte count become one DISK.DIR entry. Their
						// last byte is replaced by the 1-based disk number, which gives the same
						// 16-byte entry that getDirFileSize counts per load.
						if (raf.read(pn) < 16) {
							theErrors.addError("Unable to read a "
									+ "part number from "
									+ file.getAbsolutePath() + ".");
							created = false;
						} else {
							// Write the disk number into the array.
							pn[15] = (byte) (member + 1);
							// The part number is added once, before the
							// first target identifier. The loop ends at
							// the last target identifier or when a read
							// fails.
							boolean pnWasWritten = false;
							short idInt = 0;
							// Bit 0x4000 of a target identifier means another identifier follows,
							// so reading stops after the first identifier without it. The part
							// number is queued only together with the first identifier read, so a
							// header with no readable identifier adds nothing.
							do {
								idInt = 0;
								byte[] id = new byte[2];
								if (raf.read(id) < 2) {
									theErrors.addError("Unable to read "
													+ "a target identifier from "
													+ file.getAbsolutePath() + ".");
									created = false;
								} 
								else {
									if (!pnWasWritten) {
										loadListBytes.add(pn);
										alloc += pn.length;
										pnWasWritten = true;
									}
									loadListBytes.add(id);
									alloc += id.length;
									idInt = TypeConverter.toShort(id);
								}
								// Add and continue if end-of-list was not found.
							} while ((idInt & 0x4000) > 0);
							raf.close();
						}
					} catch (IOException ioe) {
						theErrors.addError("IO exception was thrown " + "while reading "
								+ file.getAbsolutePath() + ": " + ioe.getMessage());
						created = false;
					}
				}
				// End of IF header file
			}
			// End of FOR every file in the folder
		}
		// End of FOR every disk in the set.
		// Complete the fixed part of DISK.DIR by writing the list into an array.
		byte[] fixedPart = new byte[alloc];
		int ptr = 0;
		for (int index = 0; index < loadListBytes.size(); index++) {
			byte[] element = loadListBytes.get(index);
			if (element == null)
				break;
			System.arraycopy(element, 0, fixedPart, ptr, element.length);
			ptr = ptr + element.length;
		}
		// 18 bytes is the smallest complete entry: 16 bytes of part number and disk number, plus
		// one 2-byte target identifier.
		if (fixedPart.length < 18) { // No loads and/or no header files.
			theErrors.addError("No loads or header files can be found.");
			created = false;
			return created;
		}

		// Create an instance of the DiskSet class for each disk.
		for (int member = 0; member < numberOfMediaSetMembers; member++) {
			D6555626DiskSet diskSet = null;
			try {
				diskSet = new D6555626DiskSet(sortedFolderList[member]);
			} catch (LSPBException lse) {
				theErrors.addError("Unable to initialize diskette set for "
								+ sortedFolderList[member].getAbsolutePath() + ": "
								+ lse.getMessage());
			}
			diskSet.setMediaSeqNum((byte) (member + 1));
			diskList.add(diskSet);
		}

		// Create a DISK.DIR file for each disk.
		for (D6555626DiskSet diskSet : diskList) {
			try {
				diskSet.createDirFile(fixedPart, mediaSetPartNumber,
						(byte) sortedFolderList.length);
			} catch (LSPBException lse) {
				theErrors.addError("Unable to create DISK.DIR for "
						+ diskSet.getWorkingDirectory().getAbsolutePath() + ": "
						+ lse.getMessage());
			}
		}

		// Update the media membership CRC for each disk, and create a
		// DiskSetSummary instance for each disk, and add it to theSummary
		// instance of MediaSetSummary. Set the theSummary object.
		for (D6555626DiskSet diskSet : diskList) {
			diskSet.calculateFolderSize();
			try {
				diskSet.setMediaCRC();
			} catch (LSPBException lse) {
				theErrors.addError("Error while calculating the media CRC for "
								+ diskSet.getWorkingDirectory().getAbsolutePath() 
								+ ": " + lse.getMessage());
			}
			theSummary.addDiskSet(diskSet);
		}

		// Create a MediaSetVerifier to identify the loads in the media set.
		D6555626MediaSetVerifier msv = null;
		try {
			msv = new D6555626MediaSetVerifier(workingDirectory);
		} catch (LSPBException lse) {
			theErrors.addError("The media set folder "
							+ workingDirectory.getAbsolutePath() + " was a working location,"
							+ " but is no longer valid.");
		}
		boolean verified = msv.verify(false);
		if (!verified)
			theErrors.addWarning("The media set at " + workingDirectory.getAbsolutePath()
							+ " failed to verify.  Check the loads separately.");
		D6555626MediaSetSummary verifySummary = msv
				.getTheSummary();
		for (D6555625LsapSummary load : verifySummary
				.getLoadList()) {
			theSummary.addLoad(load);
		}

		return created;
	}

	// End of createDiskDirFiles(boolean)

	/**
	 * Checks to see if a folder contains a DISK.DIR file and allows the
	 * simplified method createDiskDirFiles to work.
	 * 
	 * @param overwrite -
	 *            determines if existing file can be deleted.
	 * @param folder -
	 *            the folder to be checked.
	 * @return Returns success (true) if overwriting is allowed or if there
	 *         wasn't previously a file.
	 */
	private boolean allowOverwrite(boolean overwrite, File folder) {
		// Only checks and deletes nothing. Returns false and records an error when overwrite is
		// off and DISK.DIR exists, or when folder is not a directory.
		boolean allowed = true;
		if (overwrite)
			allowed = true;
		else if (folder.isDirectory()) {
			File diskDirFile = new File(folder, "DISK.DIR");
			if (diskDirFile.exists()) {
				theErrors.addError("A DISK.DIR file was found in folder, " + folder.getAbsolutePath()
								+ ", but overwrite is disabled.");
				allowed = false;
			} else
				allowed = true;
		} else {
			theErrors.addError("Unable to locate a DISK.DIR file in folder, "
					+ folder.getAbsolutePath());
			allowed = false;
		}
		return allowed;
	}

}
