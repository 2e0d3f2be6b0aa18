/*
 * Adds an info note, runs the A003 verification, and applies the 787 checks on the summary only
 * when that passes, writing into the same error list.
 */
package com.seldevo.lsw.lspb.mediaset;

public class B787ArincA003MediaSetVerifier extends ArincA003MediaSetVerifier {

	public B787ArincA003MediaSetVerifier() {
	}
	
	@Override
	public boolean verify(String rootDirectory) {
		errorList.addInfo("This part was checked against the 787 model requirements in Appendix E of D617Z001-01 Revision E.");
		if (super.verify(rootDirectory)) {
			return summary.verifyFor787MediaSet(errorList);	
		}
		return false;
	}

}
