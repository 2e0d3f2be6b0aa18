package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.crc.CRC16ARINC;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.ArrayList;
import java.util.Iterator;

/** This class holds the batch file information as defined by the
  * user, after successful building, and after successful verification.
  * These classes serve as the primary 
  * results containers from the operations of the user-interface code. */
public class BatchFile
{
	/**This is the maximum batch file length allowed for any of the batch
	  * file creation operations.  It does not reflect the maximum file
	  * length for specific applications.*/
	public static final int ABSMAX_BATCH_FILE_LENGTH = 104857600;

	/**This is the relative position from the start of the batch file in bytes 
	  * to the batch part number length.*/
	protected static final int PART_NUMBER_LENGTH_ADDRESS = 16;

	/**This is the entry point for the batch file part number.*/
	protected static final int PART_NUMBER_ADDRESS = 18;

	/**This is the total length of the batchFile, accumulated from the
	  * entries in the loadListBlocks list, plus the header length.*/
	protected long batchFileLength = -1;

	/**This value reflects whether the batch file is ASCII or HEX.*/
	protected short batchFileFormat = 0;

	/**This is the spare field, initialized to -1.*/
	protected short spare = -1;

	/**Relative position from the start of the batch file in bytes 
	to the batch part number length*/
	protected long pointerToPartNumberLength = 0;

	/**Relative position from the start of the batch file in bytes 
	to the start of the first load list block*/
	protected long pointerToLoadListBlock = 0;

	/**This is the indicated length of the batch file part number.*/
	protected int batchFilePartNumberLength = 0;

	/**This is the batch file part number, which is always a string of 
	ASCII characters*/
	protected byte[] batchFilePartNumber = null;

	/**This field specifies the length in bytes of the optional comment*/
	protected int commentLength = 0;

	/**This is the optional comment string*/
	protected byte[] comment = null;

	/**This is the name of the batch file.*/
	protected String batchFileName = null;

	/**This is the number of load list blocks in the batch file.*/
	protected int numberOfLoadListBlocks = 0;

	/**This is the 16-bit CRC field of the batch file.*/
	protected short batchFileCrc = 0;

	/**This is the byte array representation of the batch file, which is saved
	  * after successfully defining a batch file object.*/
	protected byte[] batchFileBytes = null;

	/**This is the collection of ArrayList objects containing errors and
	  * warnings collected during the batchFile operations.*/
	protected ErrorList errors = null;

	/**This collection contains one or more instances of
	  * <code>LoadListBlock</code>.
	  * These are objects that contain information about a single piece of
	  * software that will be installed on a single target or on
	  * multiple targets.*/
	protected ArrayList<LoadListBlock> loadListBlocks = null;

	/**This is the batch file length in bytes.*/
	protected long batchFileLengthInBytes = -1;

	/**This is a compilation of the informational elements of the batch file.*/
	protected BatchFileSummary batchFileSummary = null;

	/**This indicates the state of verification for the batch file definition
	  * or batch file object.*/
	protected boolean passed = false;

	/**This is the default constructor, which initializes the error list
	  * and the load list blocks.*/
	public BatchFile()
	{
		//---------------------------------------------------------------
		//initialize the class operation fields
		//---------------------------------------------------------------
		errors = new ErrorList();
		loadListBlocks = new ArrayList<LoadListBlock>();
	} //end default constructor

	/**This constructor takes a <code>String</code> value containing the
	  * batch file part number.
	  * @param batchFilePartNumber contains the batch file part number in
	  * the form of a String value */
	public BatchFile(String batchFilePartNumber)
	{
		//check for empty part number and set it before initializing the other items
		if (batchFilePartNumber != null && batchFilePartNumber.length() > 0)
		{
			// A null or empty value leaves the part number null. The 787 check then reports it as
			// an invalid length.
			this.batchFilePartNumber = TypeConverter.toByteArray(batchFilePartNumber);
		} //end check for valid part number content

		//---------------------------------------------------------------
		//initialize the class operation fields
		//---------------------------------------------------------------
		errors = new ErrorList();
		loadListBlocks = new ArrayList<LoadListBlock>();
	} //end overloaded constructor

	/**This constructor takes a byte array containing the batch file
	  * part number.
	  * @param batchFilePartNumber contains the batch file part number
	  * in the form of a byte array */
	public BatchFile(byte[] batchFilePartNumber)
	{
		//check for empty part number and set it before initializing the other items
		if (batchFilePartNumber != null && batchFilePartNumber.length > 0)
		{
			// Stores the caller's array itself, so later changes to that array show up here.
			this.batchFilePartNumber = batchFilePartNumber;
		} //end check for valid part number content

		//---------------------------------------------------------------
		//initialize the class operation fields
		//---------------------------------------------------------------
		errors = new ErrorList();
		loadListBlocks = new ArrayList<LoadListBlock>();
	} //end overloaded constructor

	/**This method verifies whether the <code>loadListBlocks</code> collection
	  * contains the supplied <code>String</code> for a target hardware id.
	  * @param targetHardwareId contains the target hardware ID/POS value to
	  * check in the form of a <code>String</code> value
	  * @return true if the <code>loadListBlocks</code> collection contains
	  * the supplied target hardware id value */
	public boolean containsTargetHardwareId (String targetHardwareId)
	{
		boolean found = false;

		// Exact, case-sensitive match on the first block found. A null argument throws when
		// compared.
		for (int index = 0; index < loadListBlocks.size(); index++)
		{
			LoadListBlock block = loadListBlocks.get(index);
			String hardwareId = TypeConverter.byteArrayToString(
													block.getTargetHardwareIdentifier());
			if (targetHardwareId.equals(hardwareId))
			{
				found = true;
				break;
			} //end method for successful match of target HW ID
		} //end step through all of the loadListBlocks entries
		return found;
	} //end containsTargetHardwareId method

	/**This method calculates a 16-bit ARINC CRC for the batch file,
	  * excluding the trailing CRC bytes.
	  * @param batchFile the batch file being created, as a byte-array
	  * @return the calculated CRC value */
	protected short calculateBatchFileCrc (byte[] batchFile)
	{
		final int CRC_BYTES_ALLOCATED = 2;
		// The last two bytes hold the CRC itself and are left out. For a 100-byte array, bytes 0
		// to 97 are used. Arrays shorter than two bytes feed nothing to the CRC.
		int maxByte = batchFile.length - CRC_BYTES_ALLOCATED;

		CRC16ARINC crc = new CRC16ARINC();

		for (int index = 0; index < maxByte; index++)
		{
			crc.update(batchFile[index]);
		} //end step through bytes in a file
		return crc.getValue();
	} //end calculateBatchFileCrc method

	//--------------------------------------------------------------------
	//------------------------GETTER METHODS------------------------------
	//--------------------------------------------------------------------

	/**This method returns the value of the batch file format indicator.
	  * @return the value of the batchFileFormat property */
	public short getBatchFileFormat()
	{
		return batchFileFormat;
	} //end getBatchFileFormat method

	/**This method sets the value of the batch file part number.
	  * @param batchFilePartNumber the string value containing the batch file
	  * part number, including delimiters */
	public void setBatchFilePartNumber (String batchFilePartNumber)
	{
		// A null or empty value is ignored and the previous part number is kept.
		if (batchFilePartNumber != null && batchFilePartNumber.length() > 0)
		{
			this.batchFilePartNumber = TypeConverter.toByteArray(batchFilePartNumber);
		} //end check for valid part number content
	} //end setBatchFilePartNumber method

	/**This method returns the byte array containing the batch file
	  * part number.
	  * @return the byte array containing the batch file part number*/
	public byte[] getBatchFilePartNumber()
	{
		// Returns the internal array, not a copy.
		return batchFilePartNumber;
	}//end getBatchFilePartNumber method

	/**This method returns the byte array containing the batch file
	  * optional comment.
	  * @return the byte array containing the batch file optional comment*/
	public byte[] getBatchFileComment()
	{
		return comment;
	} //end getBatchFileComment method

	/**This method returns the name of this batch file.
	  * @return the name of the batch file implemented with this class*/
	public String getBatchFileName()
	{
		return batchFileName;
	} //end getBatchFileName method

	/**This method sets the value of the batch file comment.  It also sets
	  * the batchFileComment character length.
	  * @param comment the comment as a string value
	  * @throws LSPBException if the comment fails validation */
	public void setBatchFileComment (String comment) throws LSPBException
	{
		// A null comment leaves any existing comment unchanged, while an empty string clears it.
		if (comment != null)
		{
			if (comment.length() == 0)
			{
				this.comment = null;
				commentLength = 0;
			}
			else
			{
				VerificationResult result = PartNumberVerifier.verifyArincBatchComment(comment);
				// The result is recorded even on success. On failure the exception leaves the
				// previous comment in place.
				errors.addVerificationResult(result);

				if (!result.isSuccess())
				{
					throw new LSPBException("Batch comment setting failed: "
						+ result.getMessage());
				} //end check for failed comment validation check

				this.comment = TypeConverter.toByteArray(comment);
				commentLength = TypeConverter.toUnsignedShort(comment.length());
			}
		} //end block to handle valid comment string
	} //end setBatchFileComment method

	/**This method returns the collection of load blocks
	  * in the batch file definition.  This is suitable for
	  * displaying or reporting data from the batch file definition
	  * in a familiar tabular form.<p>
	  *
	  * @return an ArrayList of type LoadListBlock, containing information
	  * about each Load Block processed within this batch file*/
	public ArrayList<LoadListBlock> getLoadBlocks()
	{
		// This is the live list, so callers adding or removing blocks change what
		// verifyFor787Arinc9004 iterates.
		return loadListBlocks;
	} //end getLoadBlocks method

	/**This method returns the component BatchFileSummary object.
	  * @return a reference to the component
	  * <code>BatchFileSummary</code> object*/
	public BatchFileSummary getSummary()
	{
		return batchFileSummary;
	} //end getSummary method

	/**This method returns the pass or fail value for the batch file
	  * operations.
	  * @return true if there were no fatal errors */
	public boolean getPassed()
	{
		return passed;
	} //end getPassed method

	/**This method returns the component <code>ErrorList</code> object.
	  * @return the <code>ErrorList</code> object for displaying and
	  * formatting the error messages generated by the batch file operations*/
	public ErrorList getErrorList()
	{
		return errors;
	} //end getErrorList method

	/**This method clears all of the lists in the
	  * <code>ErrorList</code>
	  */
	public void clearErrorList()
	{
		errors.clearAllLists();
	} //end clearErrorList method

	//--------------------------------------------------------------------
	//-------------------ADDITIONAL VALIDATION METHODS--------------------
	//--------------------------------------------------------------------

	/**This method performs the additional verification tasks to confirm
	  * the load information conforms to additional
	  * 787 model-specific rules.
	  * @return true If no violations of the specification are found */
	public boolean verifyFor787Arinc9004()
	{
		// Every check runs and errors accumulate, so one call reports all violations. Block and
		// load counts come from the stored count fields, while the loops walk the actual lists.
		boolean verified = true;

		//---------------------------------------------------------------
		//additional restrictions of the batch file definition
		//---------------------------------------------------------------
		if (batchFilePartNumber == null || batchFilePartNumber.length != 15)
		{
			// The part number must be exactly 15 bytes. A null part number also fails here.
			errors.addError(
				"The batch file part number length is not valid.  Required length is 15 characters.");
			verified = false;
		} //end check for valid batch file part number length

		// Valid block counts are 1 to 50 inclusive, checked as two separate errors.
		if (numberOfLoadListBlocks < 1)
		{
			errors.addError("No load-list blocks have been defined.");
			verified = false;
		} //end check for load-list block count < 1
		
		if (numberOfLoadListBlocks > 50)
		{
			errors.addError("Too many load-list blocks have been defined.  Maximum allowed is 50.");
			verified = false;
		} //end check for load-list block count > 50

		Load load = null;
		LoadListBlock llb = null;

		Iterator<LoadListBlock> itr1 = getLoadBlocks().iterator();
		while (itr1.hasNext())
		{
			llb = itr1.next(); //will be an instance of LoadListBlock

			//-----------------------------------------------------------
			//reduce two calls to the same method to one
			//-----------------------------------------------------------
			String strThwidPos = TypeConverter.byteArrayToString(llb.targetHardwareIdentifier);
			// These four IDs, matched ignoring case, skip both the ID and position length checks.
			// Their load checks still apply.
			boolean skipLengthCheck = strThwidPos.equalsIgnoreCase("0004_AHRU_L") ||
							strThwidPos.equalsIgnoreCase("0004_AHRU_R") ||
							strThwidPos.equalsIgnoreCase("0004_IRU_L") ||
							strThwidPos.equalsIgnoreCase("0004_IRU_R"); 
			//-----------------------------------------------------------

			//try first for all-in-one ThwIdPos length
			if (!skipLengthCheck)
			{
				// The message hardcodes 20, so keep it in step with the limit inside
				// TargetHardwareIdVerifier.
				if (!TargetHardwareIdVerifier.isValidLengthForB787ThwidWithPos(strThwidPos))
				{
					errors.addError("Target HW ID POS has too many characters: " + strThwidPos 
							+ ".  Maximum allowed is " + 20 + ".");
					verified = false;
				}
				else
				{
					//---------------------------------------------------------------
					//separate the position value that follows the last delimiter
					//---------------------------------------------------------------
					String pos = null;
					int firstUnder = strThwidPos.indexOf('_');
					int lastUnder = strThwidPos.lastIndexOf('_');
	
					// The position is the text after the last underscore. "0100_CDU_L" gives "L",
					// and an ID with no underscore has none. A trailing underscore such as "A_B_"
					// gives an empty position, which the length guard below skips.
					if (lastUnder > 0 && firstUnder != (strThwidPos.length() - 1))
					{
						pos = strThwidPos.substring(lastUnder + 1);
					} //end check for the presence of a position qualifier
					else
					{
						pos = null;
					} //end block when there is no position
					//---------------------------------------------------------------

					if (pos != null && pos.length() > 0)
					{
						// The message hardcodes 4, so keep it in step with the verifier's limit.
						if (!TargetHardwareIdVerifier.isValidLengthForB787ThwidPos(pos))
						{
							errors.addError("Target HW position has too many characters: " 
								+ pos + ".  Maximum allowed is " + 4 + ".");
							verified = false;
						} //end check for length of target HW ID POS name
					} //end block that checks for invalid pos id length if pos existed
				} //end block to confirm target HW ID POS has valid length with a position qualifier found
			} //end block for special cases of 787 nav components 0004_AHRU_L, 0004_AHRU_R, 0004_IRU_L, and 0004_IRU_R

			// Valid load counts per block are 1 to 100 inclusive, taken from numberOfLoads rather
			// than the list size.
			if (llb.numberOfLoads < 1)
			{
				errors.addError("No loads have been defined for Target HW ID POS " +
					TypeConverter.byteArrayToString(llb.getTargetHardwareIdentifier()) + ".");
				verified = false;
			} //end check for number of load-list entries < 1

			if (llb.numberOfLoads > 100)
			{
				errors.addError("Too many loads have been defined for Target HW ID POS: " +
					TypeConverter.byteArrayToString(llb.getTargetHardwareIdentifier()) +
					".  Maximum allowed is 100.");
				verified = false;
			} //end check for number of load-list entries > 100

			//-------------------------------------------------------
			//check the load-list entries
			//-------------------------------------------------------
			Iterator<Load> itr2 = llb.getLoadList().iterator();
			while (itr2.hasNext())
			{
				load = itr2.next(); //will be an instance of Load object

				// Checks the stored length field, not the part number array's actual length. The
				// valid range is 1 to 15.
				if (load.loadPartNumberLength < 1 || load.loadPartNumberLength > 15)
				{
					errors.addError(
						"Load part number " +
						TypeConverter.byteArrayToString(load.getLoadPartNumber()) +
						" length is not 1 to 15 characters.");
					verified = false;
				} //end check for invalid load part number length

				// With the 4-character ".LUH" extension, the 17-character limit leaves 13
				// characters for the base name.
				if (load.headerFileNameLength < 1 || load.headerFileNameLength > 17)
				{
					errors.addError(
						"Header file name " +
						TypeConverter.byteArrayToString(load.getHeaderFileName()) +
						" length is not 1 to 17 characters.");
					verified = false;
				} //end check for invalid header file name length

				// Case-sensitive, so ".luh" is rejected.
				if (!TypeConverter.byteArrayToString(load.getHeaderFileName())
							.endsWith(".LUH"))
				{
					errors.addError("Header file name " +
						TypeConverter.byteArrayToString(load.getHeaderFileName()) +
						" has an incorrect extension.  The required file name extension is LUH."
						);
					verified = false;
				} //end check for invalid load file extension
			} //end step through each load-list entry for this Load List Block

		} //end step through each load-list block

		return verified;
	} //end verifyFor787Arinc9004 method

} //end BatchFile.java
