package com.seldevo.lsw.lspb;

/** File summary for an ARINC 8004 LSAPFile.*/
public class Arinc8004LsapFileSummary extends LSAPFileSummary {
	
	/** The check value type. */
	private  int checkValueType;
	
	/** The check value length. */
	private int checkValueLength;
	
	/** The check value. */
	private byte[]  checkValue;
	
	/**
	 * This constructor builds an LSAPFileSummary object by setting name
	 * and part number and initiating check value parameters.
	 */
	public Arinc8004LsapFileSummary(String theFileName, String thePartNumber)
	{
		fileName = theFileName;
		partNumber = thePartNumber;
		checkValueType = 0;
		checkValue = null;
	}
	
	/**
	 * This method sets the check value type.
	 * <ul>
	 * <li> If valueType <=5 and >=0 then CheckValueType is set to valueType.
	 * </ul>
	 * @param valueType The check value type.
	 */
	void setCheckValueType(int valueType) {
		if(valueType >= 0 && valueType <=5) {
			checkValueType = valueType;
		}
	}
	
	/**
	 * This method returns the check value type.
	 * @return The check value type for the file.
	 */
	public int getCheckValueType() {
		return checkValueType;
	}
		
	/**
	 * This method sets the Arinc8004LsapFileCheckValue.
	 * @param checkValue The Arinc8004LsapFileCheckValue.
	 */
	void setCheckValue(byte[] checkValue) {
		this.checkValue = checkValue;
	}
	
	/**
	 * This method returns Arinc8004LsapFileCheckValue.
	 * @return The Arinc8004LsapFileCheckValue.
	 */
	public byte[] getCheckValue() {
		return checkValue;
	}
	
	/**
	 * This method returns the length of the CheckValue.
	 * @return The length of the check value.
	 */
	public int getCheckValueLength() {
		return checkValueLength;
	}

	/**
	 * This method sets the length of the CheckValue.
	 * @param checkValueLength The length of the check value.
	 */
	public void setCheckValueLength(int checkValueLength) {
		this.checkValueLength = checkValueLength;
	}
}
