/*
 * Packs a target hardware identifier into 16 bits: bit 15 is the NavDB flag, bit 14 the repeat
 * flag, bits 12 and 13 the LAN value, and bits 0 to 11 the id. The constructors validate every
 * field through checkFields, while the setters do not, so verify() exists to re-check the flags
 * afterwards. toInt and toByteArray pack the fields, and fromInt unpacks them. Equality and
 * hashing use only the id.
 */
package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.TypeConverter;

public class LRUID {

	private short id;

	private byte navDbFlag = 0;

	private static final int NAV_DB_FLAG_SHIFT = 15;

	private byte lan = 0;

	private static final int LAN_SHIFT = 12;
	/**
	 * Used to keep only the low 16 bits before converting to a short.
	 */
	public static final int TWO_BYTE_MASK = 0xFFFF;

	private byte repeatLRUID = 0;

	private static final int REPEAT_LRUID_SHIFT = 14;

	/**
	 * Construct a Target Hardware Identifier
	 * 
	 * @param navDbFlag
	 * @param lan
	 *            0 or 1
	 * @param id
	 * @throws LSPBException
	 */
	public LRUID(byte navDbFlag, byte lan, short id) throws LSPBException {
		// The repeat flag is forced to 0 for this constructor.
		checkFields(navDbFlag, (byte) 0x00, lan, id);
		this.id = id;
		this.navDbFlag = navDbFlag;
		this.lan = lan;
	}

	public LRUID(byte navDbFlag, byte repeatLRUID, byte lan, short id) throws LSPBException {
		checkFields(navDbFlag, repeatLRUID, lan, id);
		this.id = id;
		this.navDbFlag = navDbFlag;
		this.repeatLRUID = repeatLRUID;
		this.lan = lan;
	}

	/**
	 * Example: NavDB 1, repeat 0, LAN 1 and id 5 give 0x8000 | 0x1000 | 5 = 0x9005, which is
	 * 36869.
	 */
	public int toInt() {
		int result = 0;
		result = navDbFlag << NAV_DB_FLAG_SHIFT;
		result |= repeatLRUID << REPEAT_LRUID_SHIFT;
		result |= lan << LAN_SHIFT;
		result |= id;

		return result;
	}

	/**
	 * Bits above bit 15 are ignored. For 0x9005 this gives NavDB 1, repeat 0, LAN 1 and id 5.
	 * Because the LAN mask covers two bits, an input with 2 or 3 in bits 12 and 13 makes the
	 * constructor throw LSPBException.
	 */
	public static LRUID fromInt(int intLRU) throws NumberFormatException, LSPBException {
		LRUID lru = new LRUID((byte) ((intLRU & Integer.valueOf("1000000000000000", 2)) >> NAV_DB_FLAG_SHIFT),
				(byte) ((intLRU & Integer.valueOf("0100000000000000", 2)) >> REPEAT_LRUID_SHIFT),
				(byte) ((intLRU & Integer.valueOf("0011000000000000", 2))  >> LAN_SHIFT),
				(short) (intLRU & Integer.valueOf("0000111111111111", 2)));

		return lru;
	}

	/**
	 * Packs the same layout as toInt, then masks to 16 bits and hands the value to TypeConverter
	 * as a short, yielding the two bytes it produces.
	 */
	public byte[] toByteArray() {
		int buffer = navDbFlag << NAV_DB_FLAG_SHIFT;
		buffer |= repeatLRUID << REPEAT_LRUID_SHIFT;
		buffer |= lan << LAN_SHIFT;
		buffer |= id;
		buffer &= TWO_BYTE_MASK;
		byte[] bufferByte = TypeConverter.toByteArray((short) buffer);
		return bufferByte;
	}

	/**
	 * This Method determines if all of the fields of this Object are valid.
	 * 
	 * @return False If:
	 *         <ul>
	 *         <li>navDbFlag is not 0 or 1
	 *         <li>AvLAN value is not 0 or 1
	 *         <li>RepeatLRUID flag is not 0 or 1
	 *         </ul>
	 *         <br/>
	 *         True otherwise.
	 */
	public boolean verify() {
		if ((navDbFlag != 0) && (navDbFlag != 1)) {
			return false;
		}

		if ((repeatLRUID != 0) && (repeatLRUID != 1)) {
			return false;
		}

		if ((lan != 0) && (lan != 1))
			return false;

		return true;
	}

	private void checkFields(byte navDbFlag, byte repeatLRUID, byte lan, short id) throws LSPBException {
		if ((navDbFlag != 0) && (navDbFlag != 1)) {
			throw new LSPBException("NavDB Flag must be 0 or 1, but it is equal to " + navDbFlag + ".");
		}
		if ((repeatLRUID != 0) && (repeatLRUID != 1)) {
			throw new LSPBException("Repeat Flag must be 0 or 1, but it is equal to " + repeatLRUID + ".");
		}

		if ((lan != 0) && (lan != 1)) {
			throw new LSPBException("AvLAN value must be 0 or 1, but it is equal to " + lan + ".");
		}

		// 4095 is the largest value that fits in the 12 id bits.
		if ((id < 0) || (id > 4095)) {
			throw new LSPBException("The Target LRU ID value must be an unsigned 12-bit integer, but it is equal to "
					+ id + ".");
		}
	}

	public short getId() {
		return id;
	}

	/**
	 * Setters store values without validation. Call verify() if the flags may have been set out of
	 * range.
	 */
	public void setId(short id) {
		this.id = id;
	}

	public byte getRepeatLRUID() {
		return repeatLRUID;
	}

	public void setRepeatLRUID(byte repeatLRUID) {
		this.repeatLRUID = repeatLRUID;
	}

	public byte getLan() {
		return lan;
	}

	public void setLan(byte lan) {
		this.lan = lan;
	}

	public byte getNavDbFlag() {
		return navDbFlag;
	}

	public void setNavDbFlag(byte navDbFlag) {
		this.navDbFlag = navDbFlag;
	}

	/**
	 * Two identifiers with the same id but different flags or LAN are treated as equal.
	 */
	@Override
	public boolean equals(Object lru) {
		if (!(lru instanceof LRUID)) {
			return false;
		}
		return id == ((LRUID) lru).getId();
	}

	@Override
	public int hashCode() {
		return (int) id;
	}

}
