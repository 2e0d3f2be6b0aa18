package com.seldevo.lsw.lspb.util;

import com.seldevo.lsw.lspb.LSAPFile;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;

import java.util.Iterator;
import java.util.List;

/** Runs ARINC/Boeing file name and extension checks that are independent of content or contents of other files. */
public class FileNameVerifier {

	/** Checks for unique filenames.
	 * @param files A list of LSAPFiles.
	 * @return a <code>VerificationResultsList</code> where each element describes a unique failure. The list will be empty if all filenames are unique. */
    public static VerificationResultsList checkForDuplicateFileNames(List files) {

    	VerificationResultsList results = new VerificationResultsList();
    	
    	if (files != null && files.size() > 0) {
    		int currIndex = 0;
    		String[] checkUniqueness = new String[files.size()];
			for (Iterator iter = files.iterator(); iter.hasNext();) {
				LSAPFile thisFile = (LSAPFile) iter.next();
				String aFilename = thisFile.getName();
				checkUniqueness[currIndex] = aFilename;
				for (int i = 0; i < currIndex; i++) {
					if (aFilename.equals(checkUniqueness[i])) {
						VerificationResult result = new VerificationResult();
						result.setMessage("Duplicated filename " + aFilename + ".");
						result.setMessageLevel("Error");
						results.add(result);
					}
				}
				currIndex++;
			}
    	} else {
			VerificationResult result = new VerificationResult();
			result.setMessage("List of filenames was empty.");
			result.setMessageLevel("Error");
			results.add(result);
			return results;
    	}
    	
		return results;
    } // End checkForDuplicateFileNames(...)

	/* TODO: We should enhance a "character verifier" to handle all these character validations,
	         so we have only one place to support D6-55562-12. */
    
    /** Verifies that a filename does not contain any ARINC665-disallowed characters.
     * Also checks for names that are merely "." or ".." and also checks for
     * printable 8-bit ASCII characters. Does NOT verify that the file format is correct, only that
     * characters are valid ARINC 665 characters.
     * 
     * @param filename A filename, including path name.
     * @return A <code>VerificationResult</code> that describes a failure, typically a disallowed character.
     */
	public static VerificationResult verifyArinc665FileNameFormat(String filename) {

		VerificationResult result = new VerificationResult();

		if (filename == null || filename.length() <= 0) {
			result.setMessage("Null or empty filename.");
			result.setMessageLevel("Error");
			return result;
		}

		if (filename.equals(".")) {
			result.setMessage("Files named \".\" are disallowed.");
			result.setMessageLevel("Error");
			return result;
		}
		if (filename.equals("..")) {
			result.setMessage("Files named \"..\" are disallowed.");
			result.setMessageLevel("Error");
			return result;
		}

		result.setMessage("");
		result.setMessageLevel("Pass");

		char[] charFileName = filename.toCharArray();

		for (int i = 0; i < charFileName.length; i++) {

			int pos = i + 1;

			if (!Types.isValidArincChar(charFileName[i])) {

				result.setMessage("A file or folder name has a non-printable or non-8-bit-ASCII character 0x" + Integer.toHexString(charFileName[i]) + " at character #" + pos + ".");
				result.setMessageLevel("Error");
				break;

			}

			if (Types.isDash12NotAllowed(charFileName[i])) {

				result.setMessage("A file or folder name \"" + filename + "\" has character '" + charFileName[i] + "' which is not allowed by D6-55562-12.");
				result.setMessageLevel("Error");
				break;

			} else if (Types.isDash12NotRecommended(charFileName[i])) {

				result.setMessage("A file or folder name \"" + filename + "\" has character '" + charFileName[i] + "' which is not recommended by D6-55562-12.");
				result.setMessageLevel("Warning");

			}

		}

		return result;
	}

	/** Verifies the path for a verification failure.
	 * @param pathName A path name. It must start and end with the directory delimiter (a backslash).
	 * @return A <code>VerificationResult</code> that typically describes a disallowed or bad character
	 * or a missing leading or trailing delimiter.
	 */
	public static VerificationResult verifyArinc665PathNameFormat(String pathName) {

		VerificationResult result = new VerificationResult();
		result.setMessage("");
		result.setMessageLevel("Pass");

		if (pathName == null || pathName.length() <= 0) {
			result.setMessage("Null or empty path name.");
			result.setMessageLevel("Error");
			return result;
		}

		char[] charPathName = pathName.toCharArray();

		for (int i = 0; i < charPathName.length; i++) {

			int pos = i + 1;

			if (charPathName[i] == '\\')
				continue; // Ignore nominal directory delimiter.

			if (!Types.isValidArincChar(charPathName[i])) {

				result.setMessage("A file or folder path name has a non-printable or non-8-bit-ASCII character 0x" + Integer.toHexString(charPathName[i]) + " at character #" + pos + ".");
				result.setMessageLevel("Error");
				break;

			}

			if (Types.isDash12NotAllowed(charPathName[i])) {

				result.setMessage(" A file or folder path name \"" + pathName + "\" has character '" + charPathName[i] + "' which is not allowed by D6-55562-12.");
				result.setMessageLevel("Error");
				break;

			} else if (Types.isDash12NotRecommended(charPathName[i])) {

				result.setMessage("A file or folder path name \"" + pathName + "\" has character '" + charPathName[i] + "' which is not recommended by D6-55562-12.");
				result.setMessageLevel("Warning");

			}

		}

		// The first character should be a backslash, the directory delimiter.
		if (charPathName[0] != '\\') {
			result.setMessage("A file or folder path name \"" + pathName + "\" does not start with a directory delimiter (backslash).");
			result.setMessageLevel("Error");
		}
		// The last character should be a backslash as well.
		if (charPathName[charPathName.length - 1] != '\\') {
			result.setMessage("A file or folder path name \"" + pathName + "\" does not end with a directory delimiter (backslash).");
			result.setMessageLevel("Error");
		}

		return result;

	}


    /** Verifies a Header File Extension
     * @param filename A filename with extension.
     * @return A <code>VerificationResult</code> that describes a filename's extension failure.
     */
	public static VerificationResult verifyArinc665HeaderFileExtension(String filename) {

        VerificationResult results = new VerificationResult();

        //Make sure the filename isn't null or empty
        if (filename == null || filename.equals("")) {
            results.setMessage("Filename is null or empty.");
            results.setMessageLevel("Fatal Error");
            return results;
        }

		if (filename.equals(".") || filename.equals("..")) {
			results.setMessage("Filename " + filename + " is disallowed.");
			results.setMessageLevel("Error");
		}
        
        int shortNameInd = filename.lastIndexOf("\\");
        String shortName = filename.substring(shortNameInd + 1);        
        
        //Check for the period, get the last occurrence of the period
        //so the different parts of the extension are only used
        int extStart = filename.lastIndexOf('.');
        //If none found, return error
        if (extStart < 0) {
            //No extension to validate
            results.setMessage("File, " + shortName + ", has no extension.");
            results.setMessageLevel("Error");
        } else {
            String extension = filename.substring(extStart);

            //Make sure it matches .LUH
            if (extension.equalsIgnoreCase(".LUH")) 
            {
                results.setMessage("");
                results.setMessageLevel("Pass");
            } 
            else //No other extension valid for a header file
            {
                results.setMessage("The Header File, " + shortName + ", must have an extension of .LUH, not " + extension + ".");
                results.setMessageLevel("Error");
            }
        }

        return results;
    }

    /** Verifies a Batch File Extension
     * @param filename A filename with extension.
     * @return A <code>VerificationResult</code> that describes a filename's extension failure, if any.
     */
	public static VerificationResult verifyArinc665BatchFileExtension(String filename) {

        VerificationResult results = new VerificationResult();
        
        //Make sure the filename isn't null or empty
        if (filename == null || filename.equals(""))
        {
            results.setMessage("Filename is null or empty.");
            results.setMessageLevel("Fatal Error");
            return results;
        }

		if (filename.equals(".") || filename.equals("..")) {
			results.setMessage("Filename " + filename + " is disallowed.");
			results.setMessageLevel("Error");
		}
        
        int shortNameInd = filename.lastIndexOf("\\");
        String shortName = filename.substring(shortNameInd + 1);
        
        //Check for the period, get the last occurrence of the period
        //so the different parts of the extension are only used
        int extStart = filename.lastIndexOf('.');
        //If none found, return error
        if (extStart < 0)
        {
            //No extension to validate
            results.setMessage("File, " + shortName + ", has no extension.");
            results.setMessageLevel("Error");
        }
        else
        {
            String extension = filename.substring(extStart);

            //Make sure it matches .LUB
            if (extension.equalsIgnoreCase(".LUB")) 
            {
                results.setMessage("");
                results.setMessageLevel("Pass");
            } 
            else //No other extension valid for a batch file
            {
                results.setMessage("The Batch File, " + shortName + ", must have an extension of .LUB, not " + extension + ".");
                results.setMessageLevel("Error");
            }
        }

        return results;
    }

    /** Verifies a Data File Extension
     * @param filename A filename with extension.
     * @return A <code>VerificationResult</code> that describes a filename's extension failure, if any.
     */
	public static VerificationResult verifyArinc665DataFileExtension(String filename) {

        VerificationResult results = new VerificationResult();
        
        //Make sure the filename isn't null or empty
        if (filename == null || filename.equals(""))
        {
            results.setMessage("Filename is null or empty.");
            results.setMessageLevel("Fatal Error");
            return results;
        }
        
        //Check for the period, get the last occurrence of the period
        //so the different parts of the extension are only used
        int extStart = filename.lastIndexOf('.');
        //If none found, return warning
        if (extStart < 0)
        {
            //No extension to validate
            results.setMessage("File, " + filename + ", has no extension.");
            results.setMessageLevel("Warning");
        }
        else if (filename.equals(".") || filename.equals(".."))
        {
            results.setMessage("Filename " + filename + " is disallowed.");
            results.setMessageLevel("Error");
        }
        else
        {
            String extension = filename.substring(extStart);

            if (extension.equalsIgnoreCase(".LUP")) 
            {
                results.setMessage("");
                results.setMessageLevel("Pass");
            } 
            else //For now, other extensions will be flagged
            {
				if (extension.equalsIgnoreCase(".CRC"))
				{
					results.setMessage("Data Files using the .CRC extension must be legacy CRC files.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".DIR"))
				{
					results.setMessage(filename + ": the .DIR extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".HDR"))
				{
					results.setMessage("Data File, " + filename + ", using the .HDR extension must be legacy D6-55562-5 .HDR files.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LDR")) 
				{
					// Only CONFIG.LDR and EXCONFIG.LDR may use the .LDR extension.
					if (filename.equals("CONFIG.LDR") || filename.equals("EXCONFIG.LDR")) 
					{
						results.setMessage("");
						results.setMessageLevel("Pass");
					}
					else
					{
						results.setMessage("Data File, " + filename + ", other than CONFIG.LDR or EXCONFIG.LDR should not use the .LDR extension.");
						results.setMessageLevel("Warning");
					}
				}
				else if (extension.equalsIgnoreCase(".LCI"))
				{
					results.setMessage(filename + ": the .LCI extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LCL"))
				{
					results.setMessage(filename + ": the .LCL extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LCS"))
				{
					results.setMessage(filename + ": the .LCS extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LNA"))
				{
					results.setMessage(filename + ": the .LNA extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LND"))
				{
					results.setMessage(filename + ": the .LND extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LNL"))
				{
					results.setMessage(filename + ": the .LNL extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LNO"))
				{
					results.setMessage(filename + ": the .LNO extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LNR"))
				{
					results.setMessage(filename + ": the .LNR extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LNS"))
				{
					results.setMessage(filename + ": the .LNS extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LUB"))
				{
					results.setMessage(filename + ": the .LUB extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LUH"))
				{
					results.setMessage("Data Files cannot use the .LUH extension.");
					results.setMessageLevel("Error");
				}
				else if (extension.equalsIgnoreCase(".LUI"))
				{
					results.setMessage(filename + ": the .LUI extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LUM"))
				{
					results.setMessage(filename + ": the .LUM extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LUR"))
				{
					results.setMessage(filename + ": the .LUR extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				else if (extension.equalsIgnoreCase(".LUS"))
				{
					results.setMessage(filename + ": the .LUS extension is reserved per ARINC 665.");
					results.setMessageLevel("Warning");
				}
				// Finally, any other extension
				else
				{
					results.setMessage("Data File, " + filename + ", should have an extension of .LUP, not " + extension + ".");
					results.setMessageLevel("Warning");
				}
            }
        }

        return results;
    }

    /** Verifies a Support File Extension
     * @param filename A filename with extension.
     * @return A <code>VerificationResult</code> that describes a filename's extension failure, if any.
     */
	public static VerificationResult verifyArinc665SupportFileExtension(String filename) {

        VerificationResult results = new VerificationResult();

        // Make sure the filename isn't null or empty
        if (filename == null || filename.equals("")) {
            results.setMessage("Filename is null or empty.");
            results.setMessageLevel("Fatal Error");
            return results;
        }

        // Check for the period, get the last occurrence of the period
        // so the different parts of the extension are only used
        int extStart = filename.lastIndexOf('.');
        // If none found, return warning
        if (extStart < 0) {
            // No extension to validate
            results.setMessage("File has no extension.");
            results.setMessageLevel("Warning");
        } else if (filename.equals(".") || filename.equals("..")) {
            results.setMessage("Filename " + filename + " is disallowed.");
            results.setMessageLevel("Error");
        } else {
            String extension = filename.substring(extStart);

            // .LUP is discouraged for support files.
            if (extension.equalsIgnoreCase(".LUP")) {
                results.setMessage("Support File with extension of .LUP is discouraged.");
                results.setMessageLevel("Warning");
            } else {

                if (extension.equalsIgnoreCase(".CRC")) {
                    results.setMessage("Support Files using the .CRC extension must be legacy CRC files.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".DIR")) {
                    results.setMessage(filename + ": the .DIR extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".HDR")) {
                    results.setMessage("Support Files using the .HDR extension must be legacy D6-55562-5 .HDR files.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LDR")) {
                    // Only CONFIG.LDR and EXCONFIG.LDR may use the .LDR extension.
                    if (filename.equals("CONFIG.LDR") || filename.equals("EXCONFIG.LDR")) {
                        results.setMessage("");
                        results.setMessageLevel("Pass");
                    }
                    else {
                        results.setMessage("Data Files other than CONFIG.LDR or EXCONFIG.LDR should not use the .LDR extension.");
                        results.setMessageLevel("Warning");
                    }
                }
                else if (extension.equalsIgnoreCase(".LCI")) {
                    results.setMessage(filename + ": the .LCI extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LCL")) {
                    results.setMessage(filename + ": the .LCL extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LCS")) {
                    results.setMessage(filename + ": the .LCS extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LNA")) {
                    results.setMessage(filename + ": the .LNA extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LND")) {
                    results.setMessage(filename + ": the .LND extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LNL")) {
                    results.setMessage(filename + ": the .LNL extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LNO")) {
                    results.setMessage(filename + ": the .LNO extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LNR")) {
                    results.setMessage(filename + ": the .LNR extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LNS")) {
                    results.setMessage(filename + ": the .LNS extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LUB")) {
                    results.setMessage(filename + ": the .LUB extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LUH")) {
                    results.setMessage("Support Files cannot use the .LUH extension.");
                    results.setMessageLevel("Error");
                }
                else if (extension.equalsIgnoreCase(".LUI")) {
                    results.setMessage(filename + ": the .LUI extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LUM")) {
                    results.setMessage(filename + ": the .LUM extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LUR")) {
                    results.setMessage(filename + ": the .LUR extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else if (extension.equalsIgnoreCase(".LUS")) {
                    results.setMessage(filename + ": the .LUS extension is reserved per ARINC 665.");
                    results.setMessageLevel("Informational");
                }
                else
                {
                    results.setMessage("");
                    results.setMessageLevel("Pass");
                }
            }
        }

        return results;
	}


	public static VerificationResult verifyBoeing55562FileNameFormat(String fileName, String partNumber) {
		
		// TODO: We should enhance a "character verifier" to handle all these character validations,
		//       so we have only one place to support D6-55562-12.
		
		final int DELIM_1 = 4; // index of the 5th character of a 16-character filename, counting from zero.
		final int DELIM_2 = 8; // index of the 9th character of a 16-character filename, counting from zero.
		final int DELIM_3 = 12; // index of the 13th character of a 16-character filename, counting from zero.
		
		VerificationResult result = new VerificationResult();
		
		if (fileName == null || fileName.length() == 0) {
			result.setMessage("Filename must not be null or empty.");
			result.setMessageLevel("Error");
			return result;
		}
		
		String mandatoryName = 
			partNumber.substring(5, 8) + partNumber.substring(9, 12) + partNumber.substring(13);
		

		int dotPlace = fileName.lastIndexOf(".");
		String shortName;
		if (dotPlace == -1) {
			// No dot at all.
			shortName = fileName;

		} else {
			shortName = fileName.substring(0, dotPlace);
		}

		if (!(shortName.equalsIgnoreCase(mandatoryName))) {
			result.setMessage("Filename " + fileName + " must start with " + mandatoryName);
			result.setMessageLevel("Error");
			return result;
		}
		
		result.setMessage("");
		result.setMessageLevel("Pass");
		
		return result;
	}

	/**
	 * Verifies the boeing 55562 data file name format. Ensures the
	 * file name and the file name extension are proper length and characters.
	 * These rules apply to Load and non-load files. This method also ensures the
	 * extension isn't 000.
	 *
	 * @param filename A filename with extension.
	 * @return A <code>VerificationResult</code> that describes a filename's extension failure, if any.
	 */
	public static VerificationResult verifyBoeing55562DataFileExtension(
			String filename) {
		VerificationResult results = new VerificationResult();

		// Make sure the filename isn't null or empty
		if (filename == null || filename.equals("")) {
			results.setMessage("Filename is null or empty.");
			results.setMessageLevel("Fatal Error");
			return results;
		}

		// Check for the period, get the last occurrence of the period
		// so the different parts of the extension are only used
		int extStart = filename.lastIndexOf('.');
		// If none found, return error
		if (extStart < 0) {
			// No extension to validate
			results.setMessage("File name has no extension.");
			results.setMessageLevel("Error");
			return results;
		}

		if (filename.equals(".") || filename.equals("..")) {
			results.setMessage("File name " + filename + " is not allowed.");
			results.setMessageLevel("Error");
			return results;
		}

		// Check that the extension name is 3 characters long
		String extension = filename.substring(extStart + 1);
		if (extension.length() != 3) {
			results.setMessage("File name extension must have three characters.");
			results.setMessageLevel("Error");
			return results;
		}

		try {
			int extValue = Integer.valueOf(extension);

			// Possible extension values are [001, 999], do not allow 000
			if (extValue == 0) {
				results.setMessage("File name extension '000' is not allowed.");
				results.setMessageLevel("Error");
				return results;
			}

		}
		// It's possible that the "extension" contains alphabetic characters.
		catch (NumberFormatException nfe) {
			results.setMessage("File name extension must be three digits.");
			results.setMessageLevel("Error");
			return results;
		}

		// All checks passed
		results.setMessage("");
		results.setMessageLevel("Pass");

		return results;
	}

	/**
	 * Verifies the boeing 55562 non-load file name (this includes all files,
	 * except for the hdr file) format for support and data files. Ensures the
	 * file name and the file name extension are proper length and characters.
	 *
	 * @param fileName A non-load file name with extension.
	 * @return A <code>VerificationResult</code> that describes a filename's extension failure, if any.
	 */
	public static VerificationResult verifyBoeing55562NonLoadFileName(String fileName) {
		VerificationResult results = new VerificationResult("", "Pass");

		// Split the file into its respective parts
		int dotPlace = fileName.lastIndexOf(".");
		String shortName;
		if (dotPlace == -1) {
			// No dot at all.
			shortName = fileName;

		} else {
			shortName = fileName.substring(0, dotPlace);
		}

		// Check the length of the filename
		if (shortName.length() > 8) {
			results.setMessage("Non-Load File name length must not exceed eight.");
			results.setMessageLevel("Error");
			return results;
		}

		// Check the length of the extension (if it exists)
		if (dotPlace == -1) {
			// No dot at all, no extension
			return results;
		}
		String extension = fileName.substring(dotPlace + 1);
		if (extension.length() > 3) {
			results.setMessage("Non-Load File name extension length must not exceed three.");
			results.setMessageLevel("Error");
			return results;
		}

		// If the length of the extension is less than 3, ignore it and return
		if (extension.length() < 3) {
			return results;
		}

		// Do not allow DIR, HDR, LDR, DAT, CRC, BPH, SCR extensions
		if (extension.equalsIgnoreCase("DIR") || extension.equalsIgnoreCase("HDR")
				|| extension.equalsIgnoreCase("LDR") || extension.equalsIgnoreCase("DAT")
				|| extension.equalsIgnoreCase("CRC") || extension.equalsIgnoreCase("BPH")
				|| extension.equalsIgnoreCase("SCR")) {
			results.setMessage("Non-Load File name extension must not be one of the following: DIR, " +
					"HDR, LDR, DAT, CRC, BPH, SCR.");
			results.setMessageLevel("Error");
			return results;
		}

		// Do not allow Dnn or dnn extensions, where n is a digit
		if (extension.startsWith("D") || extension.startsWith("d")) {
			if (extension.length() == 3) {
				try {
					Integer.valueOf(extension.substring(1));
					// if no format exception is thrown, throw our own error.
					results.setMessage("Non-Load File name extension must not fit the pattern " +
							"Dnn, where n is any digit.");
					results.setMessageLevel("Error");
					return results;

				} catch (NumberFormatException nfe) {}
			}
		}

		// Do not allow the nnn format, where n is a digit
		if (extension.length() == 3) {
			try {
				Integer.valueOf(extension.substring(0));
				// if no format exception is thrown, throw our own error.
				results.setMessage("Non-Load File name extension must not fit the pattern " +
						"nnn, where n is any digit.");
				results.setMessageLevel("Error");
				return results;

			} catch (NumberFormatException nfe) {}
		}

		return results;
	}

}
