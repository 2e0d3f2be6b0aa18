/*
 * Fixes the shared Arinc verification to format 0xA003, so verify stores an A003 summary that
 * getSummary casts back to its own type.
 */
package com.seldevo.lsw.lspb.mediaset;

public class ArincA003MediaSetVerifier extends ArincMediaSetVerifier {

	public ArincA003MediaSetVerifier() {
	}
	
	@Override
	public short mediaSetFormatVersion() {
		// 0xA003 as a signed short
		return -24573;
	}

	public ArincA003MediaSetSummary getSummary() {
		return (ArincA003MediaSetSummary) summary;
	}
}
