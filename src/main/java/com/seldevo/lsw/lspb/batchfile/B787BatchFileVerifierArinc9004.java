package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.InputStream;

/** This class provides the logic routines to verify a batch
  * file is valid according to the ARINC 9004 rules and the 
  * 787 model requirements in Appendix E of D617Z001-01 Revision E. */
public class B787BatchFileVerifierArinc9004 extends BatchFileVerifierArinc9004
{

	/**This method is the main controller to verify a batch file.
	  * It uses the parent
	  * class to perform ARINC 9004 rule checks on the batch file data.
	  * Next it checks the batch file name for consistency and correctness.
	  * Then it verifies a set of 787-specific rules:
	  * <ul><li>That target hardware ID/POS values have correct field
	  * sizes and format.</li>
	  * <li>Each target hardware ID/POS has one or more load files associated
	  * with the definition.</li>
	  * <li>Each part number and header file name has correct lengths and
	  * format.</li></ul>
	  * @param inputBatchFile the batch file contents to verify
	  * @return true If no violations of the specification are found */
	@Override
	public boolean verify (InputStream inputBatchFile)
	{
		boolean verified = true;

		// Added before any check runs, so this note appears even when the ARINC 9004 checks below
		// fail.
		errors.addInfo("This part was checked against the 787 model requirements in Appendix E of D617Z001-01 Revision E.");

		//first verify ARINC9004 compliance
		if (super.verify(inputBatchFile))
		{
			// Only reached when the parent ARINC 9004 checks pass. Otherwise none of the name or
			// 787 rules run and false is returned. A null, empty or directory-like name (ending in
			// the separator) is reported as unknown.
			String batchFileName = getBatchFileName();
			if (batchFileName != null && 
				!batchFileName.equals("") && !batchFileName.endsWith(File.separator))
			{
				// This extension test is case-sensitive, so "X.lub" fails here even though the
				// name comparison below ignores case.
				if (!batchFileName.endsWith(".LUB"))
				{
					errors.addError("The batch file name does not have an \"LUB\" extension.");
					verified = false;
				} //end defect for invalid extension

				String baseName = batchFileName;

				// Tries the platform separator first, then "/", so "dir/ABC123.LUB" yields
				// "ABC123" on any platform.
				int index = batchFileName.lastIndexOf(File.separator);
				if (index < 0)
					index = batchFileName.lastIndexOf("/");
				if (index >= 0)
					baseName = batchFileName.substring(index + 1);

				// Cuts at the first dot, so "AB.C.LUB" gives "AB". A leading dot (dotindex 0)
				// leaves the name whole.
				int dotindex = baseName.indexOf(".");
				if (dotindex > 0)
					baseName = baseName.substring(0, dotindex);

				String pnNoDelims = PartNumberVerifier.getPartNumberNoDelims(TypeConverter.byteArrayToString(batchFilePartNumber));

				if (!baseName.equalsIgnoreCase(pnNoDelims))
				{
					errors.addError("The batch file name does not equal the part number.");
					verified = false;
				} //end defect for non-equality of file name and part number
			} //end block to check batch file name
			else
			{
				errors.addError("The batch file name is unknown.");
				verified = false;
			} //end defect for missing or empty batch file name

			// The 787 call is placed first so it always runs and logs its errors, even when the
			// name checks already failed.
			verified = verifyFor787Arinc9004() && verified; //modification for 787
			return verified;
		}
		else
			return false;
	} //end verify method

} //end B787BatchFileVerifierArinc9004.java
