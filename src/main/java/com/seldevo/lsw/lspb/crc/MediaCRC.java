package com.seldevo.lsw.lspb.crc;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Media CRC tool.
 * 
 */
public class MediaCRC {
	
	private int mediaCRCValue;										// Media CRC value
	private String mediaCrcVersionCode = "0";						// Media CRC Version Code
	private long numberOfBytes;										// Number of bytes in calculation
	private int numberOfFiles;										// Number of files in calculation
	private int numberOfFolders;									// Number of folders in calculation
	private ArrayList<String> pathnameList;							// ArrayList of pathnames
	private byte [] pathnameListFile;								// Byte array of pathnameList
	private HashMap<String, File> pathnameFiles;					// The file or folder of each pathname
	
	public static int MAX_FILES_DEFAULT = 5000;
	private int mediaCrcMaxFiles;									// Maximum number of allowed files
	
	public static int MAX_FOLDERS_DEFAULT = 1000;
	private int mediaCrcMaxFolders;									// Maximum number of allowed folders
	
	
	// Constructor.
	/**
	 * 
	 * Initialize instance variables.
	 * 
	 * @throws LSPBException
	 */
	public MediaCRC() throws LSPBException {
		mediaCRCValue = 0;
		numberOfBytes = 0;
		numberOfFiles = 0;
		numberOfFolders = 0;
		pathnameList = new ArrayList<String>();
		pathnameListFile = null;
		mediaCrcMaxFiles = MAX_FILES_DEFAULT;
		mediaCrcMaxFolders = MAX_FOLDERS_DEFAULT;
	}
	
	// Constructor.
	/**
	 * 
	 * MediaCRC constructor that calculates the Media CRC value.
	 * 
	 * @param rootDirectory: File object of media root directory.
	 * 
	 * @throws LSPBException
	 */
	public MediaCRC(File rootDirectory) throws LSPBException {
		this();
		mediaCRCValue = calculateMediaCrc(rootDirectory);
	}
	
	// Constructor.
	/**
	 * 
	 * MediaCRC constructor that calculates the Media CRC value.
	 * 
	 * @param rootDirectoryName: String name of media root directory.
	 * 
	 * @throws LSPBException
	 */
	public MediaCRC(String rootDirectoryName) throws LSPBException {
		this();
		File rootDirectory = new File(rootDirectoryName);
		mediaCRCValue = calculateMediaCrc(rootDirectory);
	}
	
	/**
	 * 
	 * Calculates the Media CRC value.
	 * 
	 * @param directory: Object of media root directory.
	 * @return Media CRC value.
	 * @throws LSPBException
	 * if files cannot be read for processing
	 * if media root directory is not a directory
	 */
	public int calculateMediaCrc(File directory) throws LSPBException {
		
		// Reject an non-directory and throw an exception
		if (!directory.isDirectory()) {
			throw new LSPBException("Media CRC: The input file is not a directory.");
		}
		
		// Initialize instance variables.
		numberOfBytes = 0;
		numberOfFiles = 0;
		numberOfFolders = 0;
		pathnameList = new ArrayList<String>();
		pathnameFiles = new HashMap<String, File>();
		
		// Create a calculator.
		CRC32ARINC crc32 = new CRC32ARINC();
	
		// Create a sorted list of uppercase pathnames for all folders and
		// files in the subtree, relative to the Media Root Directory.
		try {
			createListOfPathnames(directory, "");
			createPathnameListFile();
		} catch(LSPBException e) {
			throw new LSPBException(e.getMessage());
		}
	
		// Process Pathnames file prior to hashing files.
		crc32.update(pathnameListFile);
	
		FileInputStream stream = null;

		// Process each file in the Media Root subtree by updating the CRC
		for (int i=0; i < pathnameList.size(); i++) {
			// Get individual files for processing
			File targetfile = pathnameFiles.get(pathnameList.get(i));
			if (targetfile.isFile()) { // Don't process folders
		    	try {
		    		stream = new FileInputStream(targetfile);
			    	byte [] tmp = new byte[16384];
			    	int read = -1;
			    	while ((read = stream.read(tmp)) > 0) {
			    		if (read != 16384) {
			    			byte [] dataBuff = new byte[read];
			    			for (int index = 0; index < read; index++) {
			    				dataBuff[index] = tmp[index];
			    			}
			    			crc32.update(dataBuff);
			    			dataBuff = null;
			    		}
			    		else {
			    			crc32.update(tmp);
			    		}
			    	} 
		    	} catch (IOException e) {
		    		throw new LSPBException("Media CRC: unable to read input file " + pathnameList.get(i) + ".");
		    	} finally {
		    		if (stream != null) {
		    			IOUtil.closeQuietly(stream);
		    		}
		    	}
		    }
		}
		
		// Initialize variables for tracking and reporting hash results.
		mediaCRCValue = crc32.getValue();
		numberOfBytes = crc32.getByteCount();
	    
	    // Return the checksum.
	    return crc32.getValue();
	}
	
	
	/**
	 * 
	 * Create a list of pathnames for all folders and files in the subtree.
	 * The pathnames include all directory paths and file names
	 * but do not include the Media Root Directory in the pathnames.
	 * Names are converted to uppercase and the list is sorted.
	 * 
	 * @param directory: Object of target directory.
	 * @param root: Current directory path being processed.
	 * @throws LSPBException
	 * if maximum number of files are exceeded
	 * if maximum number of folders are exceeded
	 */
	private void createListOfPathnames(File directory, String root) throws LSPBException {
		// Update list with contents of current directory if its a directory
		if (directory.isDirectory()) {
			numberOfFolders++;
			if (numberOfFolders > mediaCrcMaxFolders) {
				// Throw an exception for exceeding the max number of folders.
				throw new LSPBException("Media CRC: the number of folders has exceeded the limit of " +
						mediaCrcMaxFolders + ".");
			}
			
			File[] fileList = directory.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				pathnameFiles.put(root + "\\" + fileList[i].getName().toUpperCase(), fileList[i]);
				if (fileList[i].isDirectory()) {
					pathnameList.add(root + "\\" + fileList[i].getName().toUpperCase());
					// Recurse into directories to get their inventories
					createListOfPathnames(fileList[i], root + "\\" + fileList[i].getName().toUpperCase());
				} else {
					numberOfFiles++;
					if (numberOfFiles > mediaCrcMaxFiles) {
						// Throw an exception for exceeding the max number of files.
						throw new LSPBException("Media CRC: the number of files has exceeded the limit of " +
								mediaCrcMaxFiles + ".");
					} else {
						pathnameList.add(root + "\\" + fileList[i].getName().toUpperCase());
					}
				}
			}
		}
		
		// Sort the arraylist in place.
		Collections.sort(pathnameList);
	}
	
	/**
	 * 
	 * Create the file of pathnames that will be added to the CRC
	 * prior to processing files for the Media CRC hash.
	 */
	private void createPathnameListFile() {
		String pathname;
		byte [] temp;
		int size = 0;
		int pos = 0;
		
		for (int i=0; i < pathnameList.size(); i++) {
			pathname = pathnameList.get(i);
			size += pathname.length();
			size += 2;	// Add two bytes for carriage return and line feed characters.
		}
		
		// Create the array for the pathnameListFile.
		pathnameListFile = new byte[size];
		
		// Copy pathnameList entries into the array.
		for (int i=0; i < pathnameList.size(); i++) {
			pathname = pathnameList.get(i);
			temp = TypeConverter.toByteArray(pathname);
			for (int j = 0; j<temp.length; j++) {
				pathnameListFile[pos++] = temp[j];
			}
			pathnameListFile[pos++] = 0x0D;	// add carriage return character
			pathnameListFile[pos++] = 0x0A;	// add line feed character
		}
	}
	
	/**
	 * 
	 * Get the calculated Media CRC value as int value.
	 * 
	 * @return Calculated Media CRC int value.
	 */
	public int getValue() {
		return mediaCRCValue;
	}
	
	/**
	 * 
	 * Get the calculated Media CRC value as an 8-digit hexadecimal string
	 * followed by the version code.
	 * 
	 * @return Calculated Media CRC value as hexadecimal string with version code.
	 */
	public String getValueAsHexString() {
		return TypeConverter.toPaddedHexString(mediaCRCValue, 8) + mediaCrcVersionCode;
	}
	
	public long getNumberOfBytes() {
		return numberOfBytes;
	}
	
	public int getNumberOfFiles() {
		return numberOfFiles;
	}
	
	public int getNumberOfFolders() {
		return numberOfFolders;
	}
	
	public String getMediaCrcVersionCode() {
		return mediaCrcVersionCode;
	}
	
	public byte [] getPathnameListFile() {
		return pathnameListFile;
	}
	
	/**
	 * Get the file or folder on disk that a pathname of the pathname list names.
	 * 
	 * @param pathname: A pathname of the list, in its upper case form with '\' separators.
	 * @return The file or folder, whatever the case of its name.
	 */
	public File getPathnameFile(String pathname) {
		return pathnameFiles.get(pathname);
	}
	
	public int getMediaCrcMaxFiles() {
		return mediaCrcMaxFiles;
	}
	
	public int getMediaCrcMaxFolders() {
		return mediaCrcMaxFolders;
	}

	public void setMediaCrcMaxFiles(int maxFiles) {
		mediaCrcMaxFiles = maxFiles;
	}
	
	public void setMediaCrcMaxFolders(int maxFolders) {
		mediaCrcMaxFolders = maxFolders;
	}
	
}
