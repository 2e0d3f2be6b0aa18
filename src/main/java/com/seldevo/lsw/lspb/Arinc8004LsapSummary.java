package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Summary for an ARINC 665.*/
public class Arinc8004LsapSummary extends LSAPSummary {
	
	/* Meta Data fields */
	
	/** The list of Target Hardware ID with Positions. */
	private ArrayList targetHWIDWithPositions;
	
	/** Load table links */
	private long loadPartNumberPointer;
	private long targetHWIDListPointer;
	private long dataFileListPointer;
	private long supportFileListPointer;
	private long uddPointer;
	
	/** Load Type Description and Position Information */
	private long loadTypeDescriptionLengthPointer;
	private long numTHWIDWithPositionsPointer;
	
	private long loadCheckValueLengthPointer;

	
	/** Load Header Part Flags */
	private short partFlags;
	
	/** Load Type Description Length */
	private int loadTypeDescLength;
	
	/** Load Type Description */
	private String loadTypeDescription;
	
	/** Load Type ID */
	private short loadTypeID;
	
	/** Load CheckValueType */
	private int loadCheckValueType;
	
	/** Byte value of the check value */
	private byte[] loadCheckValue;
		
	/** Length of the load check value */
	private int loadCheckValueLength;
		
	/** Load format version, according to the ARINC 665 specification. */
	private static final int loadFormatVersion = 0x8004;
	
	/** Number of target hardware IDs with positions */
	private int numOfThwidsWithPos = 0;
	
	/**
	 * This constructor builds an Arinc8004LsapSummary part by setting partnumber
	 * and initiating summary fields.
	 */
	public Arinc8004LsapSummary(String partNumber) {
		super(partNumber);
		targetHWIDWithPositions = new ArrayList();
		loadCheckValue = null;
		loadCheckValueType = 0;
		partFlags = 0;
		loadTypeID = 0;
	}
	
	/**
	 * This method adds a Arinc8004LsapFileSummary file to the supportFiles list.
	 * @param myFileSum The Arinc8004LsapFileSummary to add.
	 */
	void addSupportFileSummary(Arinc8004LsapFileSummary myFileSum) {
		supportFiles.add(myFileSum);
	}
	
	/**
	 * This method adds a Target Hardware ID with positions to the targetHwidWithPositions list.
	 * @param myID The target hardware ID with positions to add.
	 */
	void addTargetHardwareIDWithPos(TargetHardwareID myID) {
		targetHWIDWithPositions.add(myID);
	}
	
	/**
	 * This method returns a list of Target Hardware IDs with positions.
	 * @return The target hardware IDs with positions list.
	 */
	public  List getTargetHardwareIDWithPositionsList() {
		return targetHWIDWithPositions;
	}

	/**
	 * This method sets the load part number pointer.
	 * @param pointer The load part number pointer.
	 */
	void setLoadPartNumberPointer(long pointer) {
		this.loadPartNumberPointer = pointer;
	}
	
	/**
	 * This method returns the load part number pointer.
	 * @return The load part number pointer.
	 */
	public long getLoadPartNumberPointer() {
		return loadPartNumberPointer;
	}

	/**
	 * This method sets the target hardware ID list pointer.
	 * @param pointer The target hardware ID list pointer.
	 */
	void setTargetHWIDListPointer(long pointer) {
		this.targetHWIDListPointer = pointer;
	}
	
	/**
	 * This method returns the target hardware ID list pointer.
	 * @return The target hardware ID list pointer.
	 */
	public long getTargetHWIDListPointer() {
		return targetHWIDListPointer;
	}

	/**
	 * This method sets the data file list pointer.
	 * @param pointer The data file list pointer.
	 */
	void setDataFileListPointer(long pointer) {
		this.dataFileListPointer = pointer;
	}
	
	/**
	 * This method returns the data file list pointer.
	 * @return The data file list pointer.
	 */
	public long getDataFileListPointer() {
		return dataFileListPointer;
	}

	/**
	 * This method sets the support file list pointer.
	 * @param pointer The support file list pointer.
	 */
	void setSupportFileListPointer(long pointer) {
		this.supportFileListPointer = pointer;
	}
	
	/**
	 * This method returns the support file list pointer.
	 * @return The support file list pointer.
	 */
	public long getSupportFileListPointer() {
		return supportFileListPointer;
	}

	/**
	 * This method sets the user defined data (UDD) pointer.
	 * @param pointer The user defined data (UDD) pointer.
	 */
	void setUDDPointer(long pointer) {
		this.uddPointer = pointer;
	}
	
	/**
	 * This method returns the user defined data (UDD) pointer.
	 * @return The user defined data (UDD) pointer.
	 */
	public long getUDDPointer() {
		return uddPointer;
	}

	/**
	 * This method sets the load type description length pointer
	 * @param pointer The load type description length pointer.
	 */
	void setLoadTypeDescriptionLengthPointer(long pointer) {
		this.loadTypeDescriptionLengthPointer = pointer;
	}
	
	/**
	 * This method returns the load type description length pointer.
	 * @return The load type description length pointer.
	 */
	public long getLoadTypeDescriptionLengthPointer() {
		return loadTypeDescriptionLengthPointer;
	}

	/**
	 * This method sets the Number of target hardware IDs with position pointer.
	 * @param pointer The Number of target hardware IDs with position pointer.
	 */
	void setNumTHWIDWithPositionsPointer(long pointer) {
		this.numTHWIDWithPositionsPointer = pointer;
	}
	
	/**
	 * This method returns the Number of target hardware IDs with positions pointer.
	 * @return The Number of target hardware IDs with positions pointer.
	 */
	public long getNumTHWIDWithPositionsPointer() {
		return numTHWIDWithPositionsPointer;
	}

	/**
	 * This method sets the load check value length pointer.
	 * @param pointer The load check value length pointer.
	 */
	void setLoadCheckValueLengthPointer(long pointer) {
		this.loadCheckValueLengthPointer = pointer;
	}
	
	/**
	 * This method returns the load check value length pointer.
	 * @return The load check value length pointer.
	 */
	public long getLoadCheckValueLengthPointer() {
		return loadCheckValueLengthPointer;
	}

	/**
	 * This method sets the load header part flags.
	 * @param value The load header part flags.
	 */
	void setPartFlags(short value) {
		this.partFlags = value;
	}
	
	/**
	 * This method returns load header part flags.
	 * @return The load header part flags.
	 */
	public short getPartFlags() {
		return partFlags;
	}
	
	/**
	 * This method sets the load type description.
	 * @param value The load type description.
	 */
	void setLoadTypeDescription(String value) {
		this.loadTypeDescription = value;
	}
	
	/**
	 * This method returns load type description.
	 * @return The load type description.
	 */
	public String getLoadTypeDescription() {
		return loadTypeDescription;
	}

        /**
         * This method sets the length of the load type description string.
         * @param loadTypeDescLength The length of the load type description string.
         */
	public void setLoadTypeDescLength (int loadTypeDescLength) {
		this.loadTypeDescLength = loadTypeDescLength;
	}
	
        /**
         * This method gets the length of the load type description string.
         * @return The length of the load type description string.
         */
	public int getLoadTypeDescLength () {
		return loadTypeDescLength;
	}

	/**
	 * This method sets the load type ID.
	 * @param value The load type ID.
	 */
	void setLoadTypeID(short value) {
		this.loadTypeID = value;
	}
	
	/**
	 * This method returns load type ID.
	 * @return The load type ID.
	 */
	public short getLoadTypeID() {
		return loadTypeID;
	}

	/**
	 * This method sets the load integrity check value type.
	 * @param value The load integrity check value type.
	 */
	void setLoadCheckValueType(int value) {
		this.loadCheckValueType = value;
	}
	
	/**
	 * This method returns load integrity check value type.
	 * @return The load integrity check value type.
	 */
	public int getLoadCheckValueType() {
		return loadCheckValueType;
	}

	/**
	 * This method sets the load integrity check value.
	 * @param value The load integrity check value.
	 */
	void setLoadCheckValue(byte[] value) {
		this.loadCheckValue = value;
	}
	
	/**
	 * This method returns load integrity check value.
	 * @return The load integrity check value.
	 */
	public byte[] getLoadCheckValue() {
		return loadCheckValue;
	}

        /** Setter for: Length of the loadCheckValue 
        * @param loadCheckValueLength - the length of the loadCheckValue bytes.
        */
	public void setLoadCheckValueLength (int loadCheckValueLength) {
		this.loadCheckValueLength = loadCheckValueLength;
	}
	
	/** Getter for: Length of the loadCheckValue
        *  @return the length of the load check value.
        */
	public int getLoadCheckValueLength () {
		return loadCheckValueLength;
	}

	/** Method for: Load format version, according to the ARINC 665 specification.
        *  @return loadFormatVersion = 0x8004
        */
	public int getLoadFormatVersion() {
		return loadFormatVersion;
	}
	
	/**
	 * This method returns the number of target hardware IDs with positions.
	 * @return The number of target hardware IDs with positions.
	 */
	public int getNumOfThwidsWithPos() {
		return numOfThwidsWithPos;
	}

	/**
	 * This method sets the number of target hardware IDs with positions.
	 * @param numOfThwidsWithPos The number of target hardware IDs with positions.
	 */
	public void setNumOfThwidsWithPos(int numOfThwidsWithPos) {
		this.numOfThwidsWithPos = numOfThwidsWithPos;
	}

	/**
	 * This method verifies that the Arinc8004Lsap object is formatted properly IAW the 787 ICD.
	 * @param theErrors The ErrorList to add error messages to.
	 * @return true if the summary meets the 787 requirements.
	 */
	public boolean verifyFor787Arinc8004(ErrorList theErrors)
	{
		boolean verified = true;
		
		verified = verifyFor787Header(theErrors);
		
		TargetHardwareID thwid = null;
		HWPosition pos = null;
		
		Iterator<TargetHardwareID> itr0 = this.getTargetHardwareIDWithPositionsList().iterator();
		
		while(itr0.hasNext())
		{
			thwid = itr0.next();
			Iterator<HWPosition> itr1 = thwid.getPositionList().iterator();
			
			while(itr1.hasNext())
			{
				pos = itr1.next();
				
				if(!TargetHardwareIdVerifier.isValidLengthForB787ThwidPos(pos.getId()))
				{
					theErrors.addError("Target hardware identifier position \""+pos.getId()+"\" length is not "
							+ 1 + " to " + 4 + " characters.");
					verified = false;
				}
			}
		}
		return verified;
	}
}
