package com.seldevo.lsw.lspb;

/**
 * A position of a target hardware ID, as held in an ARINC 665-3 header
 * file's target hardware ID with positions list.
 */
public class HWPosition {
	private final String id;
	private final int idLength;

	/**
	 * Constructs a {@code HWPosition}.
	 * 
	 * @param id the position
	 * @param idLength the length of the position, in characters
	 */
	public HWPosition(String id, int idLength) {
		this.id = id;
		this.idLength = idLength;
	}

	/**
	 * @return the position
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the length of the position, in characters
	 */
	public int getIdLength() {
		return idLength;
	}
}
