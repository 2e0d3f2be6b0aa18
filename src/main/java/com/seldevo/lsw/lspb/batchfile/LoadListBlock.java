package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Defines the elements of a load list block. Not all block elements are used 
 * when defining a load list for batch file usage.  
 */
public class LoadListBlock
{
	// This will hold all fatal errors, errors, warnings, and informational
	// messages encountered while defining, building, loading, checking, or
	// saving this load list block
	protected ErrorList errors = null;

	// The size of this load list block
	protected int loadListBlockSize = -1;
	// The offset to the next load list block measured in bytes
	protected int pointerToNextLoadListInBytes = 0;
	// The raw bytes of data
	protected byte[] loadListBlockBytes = null;
	// The size of this block, and hence the offset to the next load list 
	// block measured in words (two bytes)
	protected int pointerToNextLoadList = 0;
	// The length of the target hardware ID
	protected int targetHardwareIdentifierLength = 0;
	// The target hardware ID
	protected byte[] targetHardwareIdentifier = null;
	// The number of loads that reference this target hardware ID
	protected int numberOfLoads = 0;
	// The loads contained in this load list block
	protected ArrayList<Load> loadList = null;

	/**
	 * Default constructor.
	 */
	public LoadListBlock()
	{
		// Create the storage space for loads
		this.loadList = new ArrayList<Load>();
		// Create the error collector for this load list block
		this.errors = new ErrorList();
	}

	/**
	 * Constructor from a string hardware ID representation. Use for defining a 
	 * block, or for initializing for building from a hardware ID summary.
	 * 
	 * @param targetHardwareIdentifier Used to save text-based hardware ID 
	 * details without losing information
	 */
	public LoadListBlock(String targetHardwareIdentifier)
	{
		// Set the target HW ID
		if ((targetHardwareIdentifier != null) && (targetHardwareIdentifier.length() > 0))
		{
			this.targetHardwareIdentifier = TypeConverter
				.toByteArray(targetHardwareIdentifier);
		}
		// Create the storage space for loads
		this.loadList = new ArrayList<Load>();
		// Create the error collector for this load list block
		this.errors = new ErrorList();
	}

	/**
	 * Constructor from a byte array target hardware ID representation. Use for 
	 * defining a block, or for initializing for building from a hardware ID 
	 * summary.
	 * 
	 * @param targetHardwareIdentifier Used to save text-based hardware ID 
	 * details without losing information
	 */
	public LoadListBlock(byte[] targetHardwareIdentifier)
	{
		// Set the target HW ID value
		if ((targetHardwareIdentifier != null) && (targetHardwareIdentifier.length > 0))
		{
			this.targetHardwareIdentifier = targetHardwareIdentifier;
		}
		// Create the storage space for loads
		this.loadList = new ArrayList<Load>();
		// Create the error collector for this load list block
		this.errors = new ErrorList();
	}

	/**
	 * Gets the size of the load list block when saved in the batch file, 
	 * including required padding bytes.
	 */
	public int getLoadListBlockSizeInBytes()
	{
		int totalSize = 0;
		// Calculate the size of the load list block on disk in bytes, 
		// including padding bytes if required.
		// Pointer to next load list (UInt16)
		totalSize += 2;
		// Target hardware ID length (UInt16)
		totalSize += 2;
		// Target hardware ID (word aligned)
		totalSize += this.targetHardwareIdentifierLength;
		if (this.targetHardwareIdentifierLength % 2 != 0)
		{
			++totalSize;
		}
		// Number of loads (UInt16)
		totalSize += 2;
		// Loads
		Load load = null;
		for (int index = 0; index < this.loadList.size(); ++index)
		{
			load = this.loadList.get(index);
			totalSize += load.getLoadSizeInBytes();
		}
		return totalSize;
	}

	/**
	 * Determines if a load list contains a load, based solely on its logical 
	 * part number or its header file name.
	 * 
	 * @param load The load for which the load list is to be searched. 
	 * 
	 * @return True if the load is found in the load list, False if not. 
	 */
	public boolean containsLoad(Load load)
	{
		boolean found = false;
		for (int index = 0; index < this.loadList.size(); ++index)
		{
			Load nextLoad = this.loadList.get(index);
			if (Arrays.equals(load.headerFileName, nextLoad.headerFileName) ||
					Arrays.equals(load.loadPartNumber, nextLoad.loadPartNumber))
			{
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Adds a new load to the load list block as long as this load list block 
	 * does not already contain the load.
	 * 
	 * To add a new load:
	 * 
	 * 1) Create a new load by typing Load newload = new Load();
	 * 2) Fill in the appropriate data members and/or get/set and other methods
	 * 3) Either create a new load list block by typing LoadListBlock newLoadList 
	 * = new LoadListBlock(); or find/create a suitable load list block
	 * 4) Add the new load into the load list block by typing 
	 * aLoadListBlock.addLoad(newLoad); 
	 * 
	 * @return True if the load was added successfully, false if not.
	 */
	public boolean addLoad(Load load)
	{
		boolean passed = false;
		if (this.containsLoad(load))
		{
			passed = false;
			this.errors
				.addError("Duplicate load ("
					+ TypeConverter.byteArrayToString(load.getHeaderFileName())
					+ ", "
					+ TypeConverter.byteArrayToString(load.getLoadPartNumber())
					+") in load list block " +
					TypeConverter.byteArrayToString(this.targetHardwareIdentifier) +
					" will be ignored.");
		}
		else
		{
			passed = this.loadList.add(load);
		}
		return passed;
	}

	/**
	 * Removes the first load with the given part number.
	 * 
	 * To remove a load:
	 * 
	 * 1) Find a suitable load list block
	 * 2) Remove the load from the load list block by typing 
	 * aLoadListBlock.removeLoad(partNumber); 
	 */
	public void removeLoad(String partNumber)
	{
		for (int index = 0; index < this.loadList.size(); ++index)
		{
			byte[] partNumberBytes = this.loadList.get(index).getLoadPartNumber();
			if (TypeConverter.byteArrayToString(partNumberBytes).equals(partNumber))
			{
				this.loadList.remove(index);
				break;
			}
		}
	}

	/**
	 * Returns the target hardware ID for this block.
	 */
	public byte[] getTargetHardwareIdentifier()
	{
		return this.targetHardwareIdentifier;
	}

	/**
	 * Sets the target hardware ID for this block.
	 */
	public void setTargetHardwareIdentifier(byte[] targetHardwareIdentifier)
	{
		this.targetHardwareIdentifier = targetHardwareIdentifier;
	}

	/**
	 * Returns the list of loads for this load list block.
	 */
	public ArrayList<Load> getLoadList()
	{
		return this.loadList;
	}

	/**
	 * Returns the current list of errors for this load list block.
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
