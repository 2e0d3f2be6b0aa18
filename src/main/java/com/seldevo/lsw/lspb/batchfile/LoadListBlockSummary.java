package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.ArrayList;

/**
 * Implements a representation of a load list block that is independent of the 
 * batch file from which it was loaded. 
 */
public class LoadListBlockSummary
{
	// This is the internal representation of what this class summarizes
	protected int loadListBlockSize = -1;
	protected byte[] loadListBlockBytes = null;
	protected int pointerToNextLoadList = 0;
	protected int targetHardwareIdentifierLength = 0;
	protected String targetHardwareIdentifier = null;
	protected int numberOfLoads = 0;
	protected ArrayList<Load> loadList = null;
	protected ArrayList<LoadSummary> loadSummaries = null;

	/**
	 * Constructor from a load list block; this method does the work of 
	 * transferring the associated data.
	 * 
	 * @param loadListBlock Used to save text-based details without losing 
	 * information about the load list.
	 */
	public LoadListBlockSummary(LoadListBlock loadListBlock) throws LSPBException
	{
		this.initializeLoadListBlockSummary(loadListBlock);
	}

	/**
	 * Initialize the data associated with this summary object.
	 */
	private void initializeLoadListBlockSummary(LoadListBlock loadListBlock)
		throws LSPBException
	{
		try
		{
			// Initialize internal data based on arguments
			this.loadListBlockSize = loadListBlock.loadListBlockSize;
			this.pointerToNextLoadList = loadListBlock.pointerToNextLoadList;
			this.targetHardwareIdentifierLength = loadListBlock.targetHardwareIdentifierLength;
			this.targetHardwareIdentifier = TypeConverter
				.byteArrayToString(loadListBlock.getTargetHardwareIdentifier());
			this.numberOfLoads = loadListBlock.numberOfLoads;
			this.loadList = loadListBlock.loadList;
			// Create corresponding load summaries
			this.loadSummaries = new ArrayList<LoadSummary>();
			for (int index = 0; index < this.loadList.size(); ++index)
			{
				this.loadSummaries.add(new LoadSummary(this.loadList.get(index)));
			}
		}
		catch (ArrayIndexOutOfBoundsException arrayOutOfBounds)
		{
			throw new LSPBException(
				"An array out of bounds exception was thrown while initializing a load list block summary. The probable cause is a mismatch between a field and the value for its length.");
		}
		catch (IllegalArgumentException illegalArgument)
		{
			throw new LSPBException(
				"An illegal argument exception was thrown while initializing a load list block summary. The probable cause is an invalid character in a text field or a type conversion error.");
		}
		catch (Exception error)
		{
			throw new LSPBException(
				"An unexpected exception was thrown while initializing a load list block summary.");
		}
	}

	/**
	 * Returns the listing of loads within this block.
	 */
	public ArrayList<Load> getLoadList()
	{
		return this.loadList;
	}

	/**
	 * Returns the raw data portion of this block.
	 */
	public byte[] getLoadListBlockBytes()
	{
		return this.loadListBlockBytes;
	}

	/**
	 * Returns the size of this block.
	 */
	public int getLoadListBlockSize()
	{
		return this.loadListBlockSize;
	}

	/**
	 * Returns the individual summaries of this block's loads.
	 */
	public ArrayList<LoadSummary> getLoadSummaries()
	{
		return this.loadSummaries;
	}

	/**
	 * Returns the number of loads in this block.
	 */
	public int getNumberOfLoads()
	{
		return this.numberOfLoads;
	}

	/**
	 * Returns the pointer to the next block in the file.  
	 */
	public int getPointerToNextLoadList()
	{
		return this.pointerToNextLoadList;
	}

	/**
	 * Returns the name of the target hardware.
	 */
	public String getTargetHardwareIdentifier()
	{
		return this.targetHardwareIdentifier;
	}

	/**
	 * Returns the length of the target hardware name.
	 */
	public int getTargetHardwareIdentifierLength()
	{
		return this.targetHardwareIdentifierLength;
	}
}
