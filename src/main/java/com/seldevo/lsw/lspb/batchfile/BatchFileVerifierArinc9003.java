/*
 * Supplies 0x9003 as the batch format version to the BatchFileVerifier base class.
 */
package com.seldevo.lsw.lspb.batchfile;

public class BatchFileVerifierArinc9003 extends BatchFileVerifier {

	@Override
	public short batchFormatVersion() {
		return (short) 0x9003;
	}

}
