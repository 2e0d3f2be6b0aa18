package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class TargetHardwareID {
	private String ID;
	
	/** One TargetHardwareID can have multiple positions */
	private List<HWPosition> positions = new ArrayList<HWPosition>();
	private int numOfPos = 0;
	
	// Expected length of the target hardware ID
	private int idLen = 0;
	
	public TargetHardwareID(String HWID) {
		if(HWID == null)
			ID = "";
		else
			ID = HWID;
	}
	
	/**
	 * Default constructor; makes the element 'ID' optional.
	 */
	public TargetHardwareID() {
		ID = "";
		idLen = 0;
	}
	/**
	 * Sets the optional 'ID' element.
	 * @param thwid
	 */
	public void setId(String thwid){
		ID = thwid;
	}
	
	/**
	 * Sets the thwid using a byte array.
	 * @param thwidBytes
	 */
	public void setId(byte[] thwidBytes){
		ID = TypeConverter.byteArrayToString(thwidBytes);
	}

	public void addPosition(HWPosition position) {
		this.positions.add(position);
	}
	
	public boolean removePosition(String position) {
		boolean found = false;
		
		for (HWPosition pos : new ArrayList<HWPosition>(this.positions)) {
			if (pos.getId().equals(position)) {
				this.positions.remove(pos);
				found = true;
			}
		}
		return found;
	}
	
	public List<HWPosition> getPositionList() {
		return this.positions;
	}

	public String getID() {
		return ID;
	}
	/**
	 * Get the THWID in the form of a byte[] array without padding.
	 * @return byte[] The THWID bytes
	 */
	public byte[] getThwidAsBytes(){
		byte[] thwidBytes = ID.getBytes();
		return thwidBytes;
	}
	
	/**
	 * Set the expected length of the target hardware ID.
	 * @param len The length of the target hardware ID
	 */
	public void setExpectedTargetHwIdLength(int len) {
		this.idLen = len;
	}
	
	/**
	 * Get the expected length of the target hardware ID.
	 * @return length The length of the target hardware ID
	 */
	public int getExpectedTargetHwIdLength()
	{
		return this.idLen;
	}

	public int getNumOfPos() {
		return numOfPos;
	}

	public void setNumOfPos(int numOfPos) {
		this.numOfPos = numOfPos;
	}
	
	
}
