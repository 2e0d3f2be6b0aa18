/*
 * Verifies an LSAP header with the parent verifier and, only when that passes, adds checks on the
 * header file name and the summary's 787 rules, recording each finding in the shared error list.
 */
package com.seldevo.lsw.lspb;

import java.io.File;
import java.io.InputStream;

public class B787Arinc8004LsapHeaderVerifier extends Arinc8004LsapHeaderVerifier {
	public B787Arinc8004LsapHeaderVerifier(InputStream headerStream) throws LSPBException {
		super(headerStream);
	}	// constructor

	public B787Arinc8004LsapHeaderVerifier(InputStream headerFile, File workingDirectory) throws LSPBException {
		super(headerFile, workingDirectory);
	}	// constructor

	public B787Arinc8004LsapHeaderVerifier(InputStream headerStream, String sourceFileName) throws LSPBException {
  		super(headerStream, sourceFileName);
	}	// constructor


	public B787Arinc8004LsapHeaderVerifier(InputStream headerFile, File workingDirectory, String sourceFileName) throws LSPBException {
		super(headerFile, workingDirectory, sourceFileName);
	}	// constructor

	public B787Arinc8004LsapHeaderVerifier(File headerFile) throws LSPBException {
		super(headerFile);
	}	// constructor

	public boolean verify(boolean returnOnErrors) {
		boolean verified = true;
		// The note is added before any check, so it appears even when the parent verification
		// fails.
		theErrors.addInfo("This part was checked against the 787 model requirements in Appendix E of D617Z001-01 Revision E.");

		if (super.verify(returnOnErrors) == true) {
			// Extra 787 LUH file name verifications
			if ((sourceHeaderFileName == null) || (sourceHeaderFileName.length() == 0)) {
				theErrors.addError("Operational error: The header file name is unknown.");
				verified = false;
			}
			else {
				// getName drops any directory part, so the checks below see only the final file
				// name.
				File header = new File(sourceHeaderFileName);
				if (header.getName().endsWith(".LUH") == false) {
					theErrors.addError("The header file name does not have an \"LUH\" extension.");
					verified = false;
				}
				// The 17 characters include the ".LUH" extension, leaving 13 for the base name, as
				// in "ABCDEFGHIJKLM.LUH".
				if (header.getName().length() != 17) {
					theErrors.addError("The header file name length is not 17 characters.");
					verified = false;
				}
			}
			Arinc8004LsapSummary summary = (Arinc8004LsapSummary) theSummary;
			// Because of short-circuit evaluation, the 787 summary check runs only when the file
			// name checks passed.
			return ((verified == true) && (summary.verifyFor787Arinc8004(theErrors) == true));
		}
		else {
			return false;
		}

	}	// verify()

}
