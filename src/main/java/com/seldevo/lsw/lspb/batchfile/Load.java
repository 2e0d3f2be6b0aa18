package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.util.TypeConverter;

/**
 * Implements a representation of a load that is independent of the batch file 
 * from which it was loaded. 
 */
public class Load
{
	// Make fileExtension available to other classes
	public static final String  fileExtension        = ".LUH";

	// The length and value of the header file name
	protected int headerFileNameLength = 0;
	protected byte[]  headerFileName = null;

	// The length and value of the logical part number
	protected int loadPartNumberLength = 0;
	protected byte[] loadPartNumber = null;
	
	// The raw bytes of the load
	protected byte[] loadBytes = null;
	
	// This will hold all fatal errors, errors, warnings, and informational
	// messages encountered while defining, building, loading, checking, or
	// saving this load
	protected ErrorList errors = null;
	
	/**
	 * Default constructor.
	 */
	public Load ()
	{
		// Create the error collector for this load
		errors = new ErrorList();
	}

	/**
	 * Constructor from strings.
	 * 
	 * @param headerFileName Used to save text-based load details without 
	 * losing information
	 * @param loadPartNumber Used to save text-based load details without 
	 * losing information
	 */
	public Load (String headerFileName, String loadPartNumber)
	{
		// Create the error collector for this load
		errors = new ErrorList();
		// Set the header file name if it is valid
		if ((headerFileName != null) && (headerFileName.length() > 0))
		{
			this.headerFileName = TypeConverter.toByteArray(headerFileName);
		}
		// Set the part number if it is valid
		if ((loadPartNumber != null) && (loadPartNumber.length() > 0))
		{
			this.loadPartNumber = TypeConverter.toByteArray(loadPartNumber);
		}
	}

	/**
	 * Constructor from byte arrays.
	 * 
	 * @param headerFileName Used to save text-based load details without 
	 * losing information
	 * @param loadPartNumber Used to save text-based load details without 
	 * losing information
	 */
	public Load (byte[] headerFileName, byte[] loadPartNumber)
	{
		// Create the error collector for this load
		errors = new ErrorList();
		// Set the header file name if it is valid
		if ((headerFileName != null) && (headerFileName.length > 0))
		{
			this.headerFileName = headerFileName;
		}
		// Set the part number if it is valid
		if ((loadPartNumber != null) && (loadPartNumber.length > 0))
		{
			this.loadPartNumber = loadPartNumber;
		}
	}

	/**
	 * Gets the size of the load when saved in the batch file, including
	 * required padding bytes.
	 */
	public int getLoadSizeInBytes()
	{
		int totalSize = 0;
		// Calculate the size of the load on disk in bytes, including padding 
		// bytes if required. 
		// Header file name length (UInt16)
		totalSize += 2;
		// Header file name (word aligned)
		totalSize += this.headerFileNameLength;
		if (this.headerFileNameLength % 2 != 0)
		{
			++totalSize;
		}
		// Logical part number length (UInt16)
		totalSize += 2;
		// Logical part number (word aligned)
		totalSize += this.loadPartNumberLength;
		if (this.loadPartNumberLength % 2 != 0)
		{
			++totalSize;
		}
		return totalSize;
	}

	/**
	 * Returns the header file name for this load.
	 */
	public byte[] getHeaderFileName()
	{
		return this.headerFileName;
	}
	
	public void setHeaderFileName (byte[] headerFileName)
	{
		this.headerFileName = headerFileName;
	}

	/**
	 * Returns the length of the header file name for this load, including the
	 * file extension.
	 */
	public int getHeaderFileNameLength()
	{
		return this.headerFileNameLength;
	}

	/**
	 * Returns the logical part number for this load.
	 */
	public byte[] getLoadPartNumber()
	{
		return this.loadPartNumber;
	}
	
	public void setLoadPartNumber (byte[] loadPartNumber)
	{
		this.loadPartNumber = loadPartNumber;
	}

	/**
	 * Returns the length of the logical part number field for this load.
	 */
	public int getLoadPartNumberLength()
	{
		return this.loadPartNumberLength;
	}

	/**
	 * Returns the current list of errors for this load.
	 */
	public ErrorList getErrorList()
	{
		return this.errors;
	}

	/**
	 * Clears the list of errors.
	 */
	void clearErrorList()
	{
		this.errors.clearAllLists();
	}
}
