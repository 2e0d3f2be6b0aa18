package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.Iterator;
import java.util.List;

/**
 * Defines and builds a single {@link Load} object in two steps:
 * 
 * First step: The load is defined, setting the lengths of the header file 
 * name and the logical part number.
 * 
 * Second step: The load is built into its raw byte representation, verifying 
 * the header file name and the part number.
 */
public class LoadBuilder extends Load
{
	// The raw bytes of the load
	private byte[] rawLoad = null;

	/**
	 * Default constructor.
	 */
	public LoadBuilder()
	{
		super();
	}

	/**
	 * Constructor from strings.
	 * 
	 * @param headerFileName Used to save text-based load details without 
	 * losing information
	 * @param loadPartNumber Used to save text-based load details without 
	 * losing information
	 */
	public LoadBuilder(String headerFileName, String loadPartNumber)
	{
		super(headerFileName, loadPartNumber);
	}

	/**
	 * Constructor from byte arrays.
	 * 
	 * @param headerFileName Used to save text-based load details without 
	 * losing information
	 * @param loadPartNumber Used to save text-based load details without 
	 * losing information
	 */
	public LoadBuilder(byte[] headerFileName, byte[] loadPartNumber)
	{
		super(headerFileName, loadPartNumber);
	}

	/**
	 * Sets headerFileNameLength and loadPartNumberLength to the lengths of 
	 * the header file name and the logical part number for the current load. 
	 * 
	 * @return true if processing was error free, false if not.
	 */
	public boolean define()
	{
		// Initialize the pass/fail status
		boolean pass = true;
		try
		{
			// Define the load from available data
			this.headerFileNameLength = this.headerFileName.length;
			this.loadPartNumberLength = this.loadPartNumber.length;
		}
		catch (ArrayIndexOutOfBoundsException arrayOutOfBounds)
		{
			pass = false;
			this.errors
				.addError("An array out of bounds exception was thrown while defining a load. The probable cause is a mismatch between a field and the value for its length.");
		}
		catch (IllegalArgumentException illegalArgument)
		{
			pass = false;
			this.errors
				.addError("An illegal argument exception was thrown while defining a load. The probable cause is an invalid character in a text field or a type conversion error.");
		}
		catch (Exception error)
		{
			pass = false;
			this.errors
				.addFatalError("An unexpected exception was thrown while defining a load.");
		}
		return pass;
	}

	/**
	 * Builds a single load block. The define() method must be called before 
	 * calling this method. 
	 * 
	 * @return true if processing was error free, false if not.
	 */
	public boolean build()
	{
		// Initialize the pass/fail status
		boolean pass = true;
		// Write the header file name length, the header file name, the load's 
		// logical part number length, and the logical part number
		int pointer = 0;
		byte[] temp = null;
		String fileName = "an undefined file";
		try
		{
			// Initialize the raw load array
			this.rawLoad = new byte[this.getLoadSizeInBytes()];
			// Add the header file name length
			if (this.headerFileNameLength > 0)
			{
				temp = TypeConverter.toByteArray(TypeConverter
					.toUnsignedShort(this.headerFileNameLength));
				for (int count = 0; count < temp.length; ++count)
				{
					this.rawLoad[pointer++] = temp[count];
				}
				// Add the header file name
				if ((this.headerFileName != null) && (this.headerFileName.length > 0))
				{
					fileName = TypeConverter.byteArrayToString(this.headerFileName);
					if (!fileName.endsWith(Load.fileExtension))
					{
						pass = false;
						this.errors
							.addError("The header file name " + fileName
								+ " does not end in \"" + Load.fileExtension
								+ "\" as required.");
					}
					// Confirm that a path is not part of this file name
					if (fileName.indexOf("\\") >= 0 || fileName.indexOf("/") >= 0)
					{
						pass = false;
						this.errors
							.addError("The header file name " + fileName
								+ " contain a path name delimiter.");
					}

					for (int count = 0; count < this.headerFileName.length; ++count)
					{
						this.rawLoad[pointer++] = this.headerFileName[count];
					}
					if (this.headerFileNameLength % 2 != 0)
					{
						this.rawLoad[pointer++] = 0;
					}
				}
				else
				{
					pass = false;
					this.errors
						.addError("A header file name was not specified.");
				}
			}
			else
			{
				pass = false;
				this.errors
					.addError("A header file name has a zero length.");
			}
			// Add the part number length
			if (this.loadPartNumberLength > 0)
			{
				temp = TypeConverter.toByteArray(TypeConverter
					.toUnsignedShort(this.loadPartNumberLength));
				for (int count = 0; count < temp.length; ++count)
				{
					this.rawLoad[pointer++] = temp[count];
				}
				// Add the part number
				if ((this.loadPartNumber != null) && (this.loadPartNumber.length > 0))
				{
					// Perform a basic ARINC 665 part number verification
					String partNumber = TypeConverter.byteArrayToString(this.loadPartNumber);
					if (PartNumberVerifier.checkArinc665Template(partNumber))
					{
						VerificationResultsList verifierResults = PartNumberVerifier.verifyArinc665PartNumber(partNumber);
						List resultList = verifierResults.getVerificationResults();
						Iterator iter = resultList.iterator();
						while (iter.hasNext())
						{
							VerificationResult result = (VerificationResult) iter.next();
							String message = result.getMessage();
							if (message.indexOf("Check Characters are Incorrect") >= 0)
							{
								this.errors.addWarning("Load part number, " + partNumber + ", appears to be an ARINC 665 part number," +
										" but the check characters are incorrect.");
								break;
							}
						}
					}
					for (int count = 0; count < this.loadPartNumber.length; ++count)
					{
						this.rawLoad[pointer++] = this.loadPartNumber[count];
					}
					if (this.loadPartNumberLength % 2 != 0)
					{
						this.rawLoad[pointer++] = 0;
					}
				}
				else
				{
					pass = false;
					this.errors
						.addError("The load part number for " + fileName + " was not specified.");
				}
			}
			else
			{
				pass = false;
				this.errors
					.addError("The load part number for " + fileName + " has a zero length.");
			}
		}
		catch (ArrayIndexOutOfBoundsException arrayOutOfBounds)
		{
			pass = false;
			this.errors
				.addError("An array out of bounds exception was thrown while building a load. The probable cause is a mismatch between a field and the value for its length.");
		}
		catch (IllegalArgumentException illegalArgument)
		{
			pass = false;
			this.errors
				.addError("An illegal argument exception was thrown while building a load. The probable cause is an invalid character in a text field or a type conversion error.");
		}
		catch (Exception error)
		{
			pass = false;
			this.errors
				.addFatalError("An unexpected exception was thrown while building a load.");
		}
		return pass;
	}

	/**
	 * Returns the most recent load built by this object.
	 */
	public byte[] getLoad()
	{
		return this.rawLoad;
	}
}
