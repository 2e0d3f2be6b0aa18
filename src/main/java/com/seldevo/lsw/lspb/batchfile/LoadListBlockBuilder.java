package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

/**
 * Defines and builds a single {@link LoadListBlock} object in two steps:
 * 
 * First step: The load list block and its loads are defined.
 * 
 * Second step: Once a load list block has been defined, it is built into its 
 * raw byte representation.
 */
public class LoadListBlockBuilder extends LoadListBlock
{
	// The raw bytes of the load list block
	private byte[] rawBlock = null;

	/**
	 * Default constructor.
	 */
	public LoadListBlockBuilder()
	{
		super();
	}

	/**
	 * Constructor from a string hardware ID representation. Use for defining a 
	 * block, or for initializing for building from a hardware ID summary.
	 * 
	 * @param targetHardwareIdentifier Used to save text-based hardware ID 
	 * details without losing information
	 */
	public LoadListBlockBuilder(String targetHardwareIdentifier)
	{
		super(targetHardwareIdentifier);
	}

	/**
	 * Constructor from a byte array target hardware ID representation. Use for 
	 * defining a block, or for initializing for building from a hardware ID 
	 * summary.
	 * 
	 * @param targetHardwareIdentifier Used to save text-based hardware ID 
	 * details without losing information
	 */
	public LoadListBlockBuilder(byte[] targetHardwareIdentifier)
	{
		super(targetHardwareIdentifier);
	}

	/**
	 * Calculates the size of parts of the load list block in bytes, including 
	 * required padding bytes, for the current load list block. This method also 
	 * calls the define() method for every load in the load list block.
	 * 
	 * @return true if processing was error free, false if not.
	 */
	public boolean define()
	{
		// Initialize the pass/fail status
		boolean pass = true;
		String targetHardwareId = null;
		try
		{
			// Make sure that the target hardware ID is non-empty
			if (this.targetHardwareIdentifier == null)
			{
				pass = false;
				this.errors
					.addError("A load list block cannot be defined with a null target hardware identifier.");
			}
			else if (this.targetHardwareIdentifier.length <= 0)
			{
				pass = false;
				this.errors
					.addError("A load list block cannot be defined with an empty target hardware identifier.");
			}
			else
			{
				// Define the load list block from available data
				this.pointerToNextLoadList = 0;
				this.targetHardwareIdentifierLength = this.targetHardwareIdentifier.length;
				// Validate the target hardware identifier
				targetHardwareId = TypeConverter.byteArrayToString(this.targetHardwareIdentifier);
				boolean bResult = true;
				VerificationResultsList results = TargetHardwareIdVerifier.verifyThwidWithPos(targetHardwareId);
				bResult = results.hasError();
				this.errors.addVerificationResults(results);
				if (bResult)
				{
					pass = false;
				}
				// Determine how many loads this block holds; there should be 
				// at least one
				this.numberOfLoads = this.loadList.size();
				if (this.numberOfLoads < 1)
				{
					pass = false;
					this.errors
						.addError("Target hardware identifier "
							+ targetHardwareId + " has no associated loads.");
				}
				else
				{
					for (int outer = 0; outer < this.numberOfLoads; ++outer)
					{
						LoadBuilder load = (LoadBuilder) this.loadList.get(outer);
						pass = load.define() && pass;
						// Add the list of errors from the load to this object's 
						// list, then clear the load's list
						this.errors.addErrors(load.getErrorList());
						load.clearErrorList();
					}
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException arrayOutOfBounds)
		{
			pass = false;
			this.errors
				.addError("An array out of bounds exception was thrown while defining a load list block. The probable cause is a mismatch between a field and the value for its length.");
		}
		catch (IllegalArgumentException illegalArgument)
		{
			pass = false;
			this.errors
				.addError("An illegal argument exception was thrown while defining a load list block. The probable cause is an invalid character in a text field or a type conversion error.");
		}
		catch (Exception error)
		{
			pass = false;
			this.errors
				.addFatalError("An unexpected exception was thrown while defining a load list block.");
		}
		return pass;
	}

	/**
	 * Builds a single load list block, first building all loads associated with 
	 * the block. The define() method must be called before calling this method. 
	 * 
	 * @return true if processing was error free, false if not.
	 */
	public boolean build()
	{
		// Initialize the pass/fail status
		boolean pass = true;
		// Write the pointer to the next load list, the target hardware 
		// identifier length and name, the number of loads, and the loads
		int pointer = 0;
		byte[] temp = null;
		try
		{
			int pointerToNextLoadListInBytes = this.getLoadListBlockSizeInBytes();
			this.pointerToNextLoadList = pointerToNextLoadListInBytes / 2;
			// Initialize the raw block array
			this.rawBlock = new byte[pointerToNextLoadListInBytes];
			// Add the pointer to the next load list
			temp = TypeConverter.toByteArray(TypeConverter
				.toUnsignedShort(this.pointerToNextLoadList));
			for (int count = 0; count < temp.length; ++count)
			{
				this.rawBlock[pointer++] = temp[count];
			}
			// Add the target hardware identifier length
			temp = TypeConverter.toByteArray(TypeConverter
				.toUnsignedShort(this.targetHardwareIdentifierLength));
			for (int count = 0; count < temp.length; ++count)
			{
				this.rawBlock[pointer++] = temp[count];
			}
			// Add the target hardware identifier
			for (int count = 0; count < this.targetHardwareIdentifier.length; ++count)
			{
				this.rawBlock[pointer++] = this.targetHardwareIdentifier[count];
			}
			if (this.targetHardwareIdentifierLength % 2 != 0)
			{
				this.rawBlock[pointer++] = 0;
			}
			// Add the number of loads in the block
			temp = TypeConverter.toByteArray(TypeConverter
				.toUnsignedShort(this.numberOfLoads));
			for (int count = 0; count < temp.length; ++count)
			{
				this.rawBlock[pointer++] = temp[count];
			}
			// Add the loads associated with this block
			for (int outer = 0; outer < this.numberOfLoads; ++outer)
			{
				LoadBuilder load = (LoadBuilder) this.loadList.get(outer);
				if (load.build())
				{
					byte[] rawLoad = load.getLoad();
					for (int inner = 0; inner < rawLoad.length; ++inner)
					{
						this.rawBlock[pointer++] = rawLoad[inner];
					}
				}
				else
				{
					pass = false;
				}
				// Add the list of errors from the load to this object's list, 
				// then clear the load's list
				this.errors.addErrors(load.getErrorList());
				load.clearErrorList();
			}
		}
		catch (ArrayIndexOutOfBoundsException arrayOutOfBounds)
		{
			pass = false;
			this.errors
				.addError("An array out of bounds exception was thrown while building a load list block. The probable cause is a mismatch between a text field and the value for its length.");
		}
		catch (IllegalArgumentException illegalArgument)
		{
			pass = false;
			this.errors
				.addError("An illegal argument exception was thrown while building a load list block. The probable cause is an invalid character in a text field or a type conversion error.");
		}
		catch (Exception error)
		{
			pass = false;
			this.errors
				.addFatalError("An unexpected exception was thrown while building a load list block.");
		}
		return pass;
	}

	/**
	 * Returns the most recent load list block built by this object.
	 */
	public byte[] getBlock()
	{
		return this.rawBlock;
	}
}
