/*
 * Fixes the shared Arinc verification to format 0xA004, so verify stores an A004 summary that
 * getSummary casts back to its own type.
 */
package com.seldevo.lsw.lspb.mediaset;

public class ArincA004MediaSetVerifier extends ArincMediaSetVerifier {

	public ArincA004MediaSetVerifier() {
	}
	
	@Override
	public short mediaSetFormatVersion() {
		// 0xA004 as a signed short
		return -24572;
	}

	public ArincA004MediaSetSummary getSummary() {
		return (ArincA004MediaSetSummary) summary;
	}
}
