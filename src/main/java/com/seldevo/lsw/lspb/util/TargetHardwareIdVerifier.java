package com.seldevo.lsw.lspb.util;

import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;

/**
 * <b>Purpose:</b>
 * Class for instances of verifying Target Hardware Identifiers, and for
 * verifying A615A Target Hardware Identifier Positions.
 * <p>
 * <b>Description:</b>
 * Given the similarity inherent in verification of Target Hardware Identifiers
 * (THWIDs) and A615A Target Hardware Identifier Positions (POSs), this class
 * serves to fill both roles.  Methods herein use roughly the same verification
 * scheme possible, regardless of whether a THWID or a POS is being verified.
 * <p>
 * This class provides static methods to help prevent the verification engine
 * from having too much business logic.  The intent is to provide as much
 * consistency as possible to THWID/POS verification, and methods herein
 * promote the maintainability of the verification process.
 * <p>
 * The class also provides methods to decide whether a given THWID is an
 * ARINC 429 or MMM style THWID.
 */
public class TargetHardwareIdVerifier {

	// Constants used by this class

	/** The ARINC 429 THWID size */
	private static final int ARINC_429_THWID_SIZE = 4;


	/** The mininum size of an MMMA or MMMB format THWID */
	public static final int MMM_THWID_SIZE_MIN = 4;

	/** The maximum size of an MMMA or MMMB format THWID */
	public static final int MMM_THWID_SIZE_MAX = 15;

	/** The maximum size of a POSITION field associated with a MMMA or MMMB
	 * format THWID */
	public static final int A615A_POS_SIZE_MAX = 8;

	/** The maximum length of a THWID position string in a THWID n_POSITION
	 * format string. */
	protected static final int THWIDPOS_SIZE_MAX = 65535;

	/** The maximum length of the POSITION value of a THWID n_POSITION string */
	protected static final int POSITION_SIZE_MAX = THWIDPOS_SIZE_MAX;

	/**
	 * Returns true if the THWID is an ARINC 429 THWID, as in an
	 * MD-11 THWID.  i.e. not MMMA or MMMB.
	 * <p>
	 * @param    strTHWID  The THWID to check.
	 * @return           <b>true</b>=Given THWID is type ARINC 429.
	 *                    <b>false</b> otherwise.
	 */
	public static boolean isArinc429Style(String strTHWID) {
		// The two style tests are not exclusive. A four-character value whose first three
		// characters pass isUpperCaseLetterOrDigit and whose four characters all pass isHexDigit
		// satisfies both. A caller that needs one answer must choose which test to apply first.
		boolean match = false;

		if (strTHWID == null)
			return false;
			// Error - input is null reference.

		// First check the length.
		if (strTHWID.length() == ARINC_429_THWID_SIZE) {

			// Check if the string contains only hex digits.
			match = true;
			// The length is exactly ARINC_429_THWID_SIZE here, so the loop reads every character
			// and charAt stays in range.
			for (int i=0; i < ARINC_429_THWID_SIZE; i++) {
				char tmp = strTHWID.charAt(i);
				if (!Types.isHexDigit(tmp)) {
				// on first non-hex-digit, stop looking
					match = false;
					break;
				}
			}
		}

		// returns "match" status: true=full match,
		//   false otherwise
		return (match);
	}

	/**
	 * Returns true if the THWID is an MMMA or MMMB style THWID.
	 * <p>
	 * @param    strTHWID  The THWID to check.
	 * @return           <b>true</b>=Given THWID is type MMMA or MMMB.
	 *                   <b>false</b> otherwise.
	 */
	public static boolean isMmmStyle(String strTHWID) {
		boolean match = false;

		if (strTHWID == null)
			return false;

		// First check the length.
		int len = strTHWID.length();
		if ((len >= MMM_THWID_SIZE_MIN) && (len <= MMM_THWID_SIZE_MAX)) {
			// Check the first 3 uppercase only.
			match = true;
			// The length test above guarantees at least 4 characters, so substring(0,3) cannot go
			// out of range. Only these first three are checked, and the rest may hold anything.
			String mmm = strTHWID.substring(0,3);
			for (int i=0; i < 3; i++) {
				// start at 0, verify upper case & digits
				if ( !Types.isUpperCaseLetterOrDigit(mmm.charAt(i)) ) {
					match = false;
					break;
				}
			}
		}

		return (match);
	}

	/**
	 * Returns true if the THWID is a proper length.
	 * <p>
	 * @param    strTHWID  The THWID to check.
	 * @return           <b>true</b>=Length is valid.
	 *                   <b>false</b> otherwise.
	 */
	public static boolean isValidLength(String strTHWID) {

		// This is the same 4-to-15 range as isValidLengthForB787Thwid, but it is taken from the
		// MMM constants.
		if (strTHWID == null)
			return false;
			// Error - input is null reference.

		return ((strTHWID.length() >= MMM_THWID_SIZE_MIN) &&
				(strTHWID.length() <= MMM_THWID_SIZE_MAX) );
	}

	/**
	 * Verifies a THWID based on length only.
	 * <p>
	 * @param    strTHWID  The THWID to check.
	 * @return           <b>true</b>=Length is valid.
	 *                   <b>false</b> otherwise.
	 */
	public static boolean verify(String strTHWID) {
		// Only the length is tested here. Characters are not examined, unlike verifyFull.
		return isValidLength(strTHWID);
	}

	/**
	 * Verifies a THWID based on length and valid ARINC characters.
	 * <p>
	 * @param    strTHWID  The THWID to check.
	 * @return           It may or may not return anything.  The VerificationResultsList simply has
	 *                   vector of results that may be empty.  There may also be one entry, or many.
	 */
	public static VerificationResultsList verifyFull(String strTHWID) {
		VerificationResultsList results = new VerificationResultsList();

		// Null and empty return at once with a single Error, so callers never get a length error
		// for an empty value.
		if ((null == strTHWID) || (0 == strTHWID.length())) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier is null or empty.");
			result.setMessageLevel("Error");
			results.add(result);

			return results;
		}

		// Review the length of the value, and return an error if it is invalid.
		if (!TargetHardwareIdVerifier.isValidLength(strTHWID)) {
			// A length failure does not end the method. The character scan still runs, so all
			// problems are reported in one list.
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier \"" + strTHWID +
					"\" length is not "+MMM_THWID_SIZE_MIN+
					" to "+MMM_THWID_SIZE_MAX+" characters.");
			result.setMessageLevel("Error");
			results.add(result);
		}

		// Every character in the value String must have a valid ARINC value.
		// Report an error if any character is invalid.
		char[] charTHWID = strTHWID.toCharArray();
		for (int i=0; i < charTHWID.length; i++) {
			// Positions in messages are 1-based. toHexString adds no padding, so a tab is reported
			// as 0x9 and U+0100 as 0x100.
			int pos = i+1;
			if (!Types.isValidArincChar(charTHWID[i])) {
				VerificationResult result = new VerificationResult();
				result.setMessage("Target hardware identifier has non-printable or non-8-bit-ASCII character 0x"
						+ Integer.toHexString(charTHWID[i])
						+ " at position " + pos + "." );
				result.setMessageLevel("Error");
				results.add(result);
			}
		}

		return (results);
	}

	/**
	 * Verifies a Target Hardware Identifier with position.
	 * Expected format is "THWID_POSITION".
	 * This includes verification of the [_POSITION] string, whose
	 * recommended maximum length is 8.
	 * <p>
	 * @param    strThwidPos  The THWID_POSITION to check.
	 * @return           It may or may not return anything.  The VerificationResultsList simply has
	 *                   vector of results that may be empty.  There may also be one entry, or many.
	 */
	public static VerificationResultsList verifyThwidWithPos (String strThwidPos) {
		VerificationResultsList results = new VerificationResultsList();

		if ( (null == strThwidPos) || (0 == strThwidPos.length()) ) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier with position string is null or empty.");
			result.setMessageLevel("Error");
			results.add(result);

			return results;
		}

		// Review the length of the string, and return an error if it is too long.
		if (strThwidPos.length() > THWIDPOS_SIZE_MAX) {
			// This error does not end the method. Characters, the split and both part lengths are
			// still checked, so an oversized string can collect many entries.
			VerificationResult result = new VerificationResult();
			result.setMessage( "THWID position value is too long (max length = "
					+THWIDPOS_SIZE_MAX+")." );
			result.setMessageLevel("Error");
			results.add(result);
			// note, light processing after this
		}

		// Every character in the value String must have a valid ARINC value.
		// Report an error if any character is invalid.
		char[] charThwidPos = strThwidPos.toCharArray();
		for (int i=0; i < charThwidPos.length; i++) {
			int pos = i+1;
			if (!Types.isValidArincChar(charThwidPos[i])) {
				VerificationResult result = new VerificationResult();
				result.setMessage( "Target hardware identifier with position has a non-printable or a non-8-bit-ASCII character 0x"
						+ Integer.toHexString(charThwidPos[i])
						+ " at character #" + pos + "." );
				result.setMessageLevel("Error");
				results.add(result);
			}
		}

		// Split the string into the THWID and POSITION values.
		String thwid = null;
		String pos   = null;

		// Both indexes are -1 when there is no underscore, which fails the lastUnder > 0 test
		// below.
		int firstUnder = strThwidPos.indexOf('_');
		int lastUnder  = strThwidPos.lastIndexOf('_');

		// The split needs an underscore after the first character, and a string whose only
		// underscore is its last character is kept whole. Example: "ABCD_1" gives THWID "ABCD" and
		// position "1", while "_1" and "ABCD_" stay whole with no position. With several
		// underscores the last one splits, so "AB_CD_" gives THWID "AB_CD" and an empty position.
		if ( (lastUnder > 0) && (firstUnder != strThwidPos.length()-1) ) {

			// have a valid delimiter, look to split THWID
			if (firstUnder != lastUnder) {
				// there are additional delimiter(s)
				VerificationResult result = new VerificationResult();
				result.setMessage("Target hardware identifier with position, "+strThwidPos
						+", contains multiple delimiters.  This may cause a"
						+" false verification result.");
				result.setMessageLevel("Warning");
				results.add(result);

			//	use last delimiter
				thwid = strThwidPos.substring(0, lastUnder );
				pos   = strThwidPos.substring( lastUnder + 1 );
			}
			else {
				// we have a single delimiter
				thwid = strThwidPos.substring(0, lastUnder );
				pos   = strThwidPos.substring( lastUnder + 1 );
			}
		}
		else {
			// No _POS delimiter, or it is the last character
			thwid = strThwidPos;
			pos   = null;
		}

		// Review the length of the string, and return an error if it is
		// invalid.
		if (!TargetHardwareIdVerifier.isValidLength(thwid)) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier \"" + thwid +
					"\" length is not "+MMM_THWID_SIZE_MIN+
					" to "+MMM_THWID_SIZE_MAX+" characters.");
			result.setMessageLevel("Error");
			results.add(result);
		}

		// final check of position value
		if ( (pos == null) || (pos.length() == 0) ) {
			// A missing position is only a Warning. This also covers a trailing underscore after
			// an earlier one, which leaves an empty position.
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier with position \""
					+strThwidPos+"\" has no value for position.");
			result.setMessageLevel("Warning");
			results.add(result);
		}
		else if (pos.length() > POSITION_SIZE_MAX) {
			// ERROR - too long
			VerificationResult result = new VerificationResult();
			// Only reachable when the whole string already exceeded THWIDPOS_SIZE_MAX. The
			// position is a part of that string and both limits are equal, so a string within the
			// limit yields a position of at most 65533 characters.
			result.setMessage( "THWID position value is too long (max = "
					+POSITION_SIZE_MAX+")." );
			result.setMessageLevel("Error");
			results.add(result);
		}
		else if (pos.length() > A615A_POS_SIZE_MAX) {
			// WARNING - exceeds A615A size limitation
			VerificationResult result = new VerificationResult();
			// Lengths from 9 up to POSITION_SIZE_MAX are still accepted and only warned about
			// against the A615A limit.
			result.setMessage("The length of the target hardware identifier position \""
					+ pos + "\" is greater than the " + A615A_POS_SIZE_MAX
					+ " characters recommended by ARINC 615A-3." );
			result.setMessageLevel("Warning");
			results.add(result);
		}

		return (results);
	}

	/**
	 * Verifies a THWID POSITION based on length and valid ARINC characters.
	 * <p>
	 * @param    pos  The POSITION to check.
	 * @return           It may or may not return anything.  The VerificationResultsList simply has
	 *                   vector of results that may be empty.  There may also be one entry, or many.
	 */
	public static VerificationResultsList verifyThwidPosition  ( String pos ) {
		VerificationResultsList results = new VerificationResultsList();

		if ( (null == pos) || (0 == pos.length()) ) {
			// An absent position is a Warning here, while verifyB787ThwidPos reports the same
			// input as an Error.
			VerificationResult result = new VerificationResult();
			result.setMessage("THWID position value is null or empty.");
			result.setMessageLevel("Warning");
			results.add(result);

			return results;
		}

		// Review the length of the value, and return an error if it is invalid.
		if (pos.length() > POSITION_SIZE_MAX) {
			// ERROR - too long, characters are not checked
			VerificationResult result = new VerificationResult();
			// Characters are not checked in this case, because the scan is in the else branch,
			// which only runs for lengths up to POSITION_SIZE_MAX.
			result.setMessage( "THWID position value is too long (max length = "
					+POSITION_SIZE_MAX+")." );
			result.setMessageLevel("Error");
			results.add(result);
		}
		else {
			if (pos.length() > A615A_POS_SIZE_MAX) {
				// WARNING - exceeds A615A size limitation
				VerificationResult result = new VerificationResult();
				result.setMessage("The length of the target hardware identifier position \""
						+ pos + "\" is greater than the " + A615A_POS_SIZE_MAX
						+ " characters recommended by ARINC 615A-3." );
				result.setMessageLevel("Warning");
				results.add(result);
			}

			// Every character in the value String must have a valid ARINC value.
			// Report an error if any character is invalid.
			char[] Position = pos.toCharArray();
			for (int i=0; i < Position.length; i++) {
				// This 1-based index is used only in the message text.
				int key = i+1;
				if (!Types.isValidArincChar(Position[i])) {
					VerificationResult result = new VerificationResult();
					result.setMessage( "THWID position has a non-printable or non-8-bit-ASCII character 0x"
							+ Integer.toHexString(Position[i])
							+ " at character #" + key + "." );
					result.setMessageLevel("Error");
					results.add(result);
				}
			}
		}

		return (results);
	}

	// ************************************************************************
	// *               787 Specific Target Hardware ID methods                *
	// ************************************************************************
	/**
	 * Returns true if the THWID is a proper length for the 787 (4 to 15).
	 * <p>
	 * @param    strTHWID  The THWID to check.
	 * @return           <b>true</b>=Length is valid.
	 *                   <b>false</b> otherwise.
	 */
	public static boolean isValidLengthForB787Thwid (String strTHWID) {
		
		if (strTHWID == null)
			return false;
			// Error - input is null reference.

		return ((strTHWID.length() >= 4) &&
				(strTHWID.length() <= 15) );
	}

	/**
	 * Returns true if the THWID position is a proper length for the 787 (1 to 4).
	 * <p>
	 * @param    strTHWIDPOS  The THWID position to check.
	 * @return           <b>true</b>=Length is valid.
	 *                   <b>false</b> otherwise.
	 */
	public static boolean isValidLengthForB787ThwidPos (String strTHWIDPOS) {
		
		if (strTHWIDPOS == null)
			return false;
			// Error - input is null reference.

		return ((strTHWIDPOS.length() >= 1) &&
				(strTHWIDPOS.length() <= 4) );
	}

	/**
	 * Returns true if the THWID with position is a proper length for the 787 (1 to 20).
	 * <p>
	 * @param    strTHWIDPOS  The THWID with position to check.
	 * @return           <b>true</b>=Length is valid.
	 *                   <b>false</b> otherwise.
	 */
	public static boolean isValidLengthForB787ThwidWithPos (String strTHWIDPOS) {
		
		if (strTHWIDPOS == null)
			return false;
			// Error - input is null reference.

		return ((strTHWIDPOS.length() >= 1) &&
				(strTHWIDPOS.length() <= 20) );
	}

	/**
	 * Verifies a B787 specific THWID based on length and valid ARINC characters.
	 * <p>
	 * @param    strTHWID  The THWID to check.
	 * @return           It may or may not return anything.  The VerificationResultsList simply has
	 *                   vector of results that may be empty.  There may also be one entry, or many.
	 */
	public static VerificationResultsList verifyB787Thwid (String strTHWID) {
		VerificationResultsList results = new VerificationResultsList();

		// Null or empty ends the method with one Error before any length test.
		if ((null == strTHWID) || (0 == strTHWID.length())) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier is null or empty.");
			result.setMessageLevel("Error");
			results.add(result);

			return results;
		}

		// Review the length of the string, and return an error if it is too long.
		if (strTHWID.length() > 65535) {
			// An oversized value returns at once with this single entry. No 4-to-15 length error
			// and no per-character entries are added for it, unlike verifyFull.
			VerificationResult result = new VerificationResult();
			result.setMessage( "Target hardware identifier value is too long (max length = "
					+65535+")." );
			result.setMessageLevel("Error");
			results.add(result);

			return results;
		}

		// Review the length of the value, and return an error if it is invalid.
		if (!TargetHardwareIdVerifier.isValidLengthForB787Thwid(strTHWID)) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier \"" + strTHWID +
					"\" length is not "+4+
					" to "+15+" characters.");
			result.setMessageLevel("Error");
			results.add(result);
		}

		// Every character in the value String must have a valid ARINC value.
		// Report an error if any character is invalid.
		char[] charTHWID = strTHWID.toCharArray();
		for (int i=0; i < charTHWID.length; i++) {
			int pos = i+1;
			if (!Types.isValidArincChar(charTHWID[i])) {
				VerificationResult result = new VerificationResult();
				result.setMessage("Target hardware identifier \"" + strTHWID
						+ "\" has a non-printable or a non-8-bit-ASCII character 0x"
						+ Integer.toHexString(charTHWID[i])
						+ " at position " + pos + "." );
				result.setMessageLevel("Error");
				results.add(result);
			}
		}

		return (results);
	}

	/**
	 * Verifies a B787 specific THWID POSITION based on length and valid ARINC characters.
	 * <p>
	 * @param    strPosition  The POSITION to check.
	 * @return           It may or may not return anything.  The VerificationResultsList simply has
	 *                   vector of results that may be empty.  There may also be one entry, or many.
	 */
	public static VerificationResultsList verifyB787ThwidPos  ( String strPosition ) {
		VerificationResultsList results = new VerificationResultsList();

		if ( (null == strPosition) || (0 == strPosition.length()) ) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier position is null or empty.");
			result.setMessageLevel("Error");
			results.add(result);

			return results;
		}

		// Review the length of the string, and return an error if it is too long.
		if (strPosition.length() > 65535) {
			VerificationResult result = new VerificationResult();
			result.setMessage( "Target hardware identifier position value is too long (max length = "
					+65535+")." );
			result.setMessageLevel("Error");
			results.add(result);

			// Same early return as verifyB787Thwid, so an oversized position yields only this
			// entry.
			return results;
		}

		// Review the length of the value, and return an error if it is invalid.
		if (!TargetHardwareIdVerifier.isValidLengthForB787ThwidPos(strPosition)) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier position \"" + strPosition +
					"\" length is not "+1+
					" to "+4+" characters.");
			result.setMessageLevel("Error");
			results.add(result);
		}

		// Every character in the value String must have a valid ARINC value.
		// Report an error if any character is invalid.
		char[] charTHWID = strPosition.toCharArray();
		for (int i=0; i < charTHWID.length; i++) {
			int pos = i+1;
			if (!Types.isValidArincChar(charTHWID[i])) {
				VerificationResult result = new VerificationResult();
				result.setMessage("Target hardware identifier position \"" + strPosition
						+ "\" has a non-printable or a non-8-bit-ASCII character 0x"
						+ Integer.toHexString(charTHWID[i])
						+ " at position " + pos + "." );
				result.setMessageLevel("Error");
				results.add(result);
			}
		}

		return (results);
	}

	/**
	 * Verifies a B787 specific THWID with POS
	 * format "THWID_POS".
	 * This includes verification of the [_POS] string.
	 * <p>
	 * @param    strThwidPos  The THWID_POS to check.
	 * @return           It may or may not return anything.  The VerificationResultsList simply has
	 *                   vector of results that may be empty.  There may also be one entry, or many.
	 */
	public static VerificationResultsList verifyB787ThwidWithPos (String strThwidPos) {
		VerificationResultsList results = new VerificationResultsList();

		if ( (null == strThwidPos) || (0 == strThwidPos.length()) ) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier with position string is null or empty.");
			result.setMessageLevel("Error");
			results.add(result);

			return results;
		}

		// Review the length of the string, and return an error if it is too long.
		if (strThwidPos.length() > THWIDPOS_SIZE_MAX) {
			VerificationResult result = new VerificationResult();
			result.setMessage( "Target hardware identifier with position value is too long (max length = "
					+THWIDPOS_SIZE_MAX+")." );
			result.setMessageLevel("Error");
			results.add(result);
			// note, light processing after this
		}

		// Review the length of the value, and return an error if it is invalid.
		if (!TargetHardwareIdVerifier.isValidLengthForB787ThwidWithPos(strThwidPos)) {
			// 20 is the 15-character THWID maximum plus one underscore plus the 4-character
			// position maximum. This error does not stop the later checks, so a 21-character
			// string with a 5-character position gets both this and the position error.
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier with position \"" + strThwidPos +
					"\" length is not 1"
					+" to "+20+" characters.");
			result.setMessageLevel("Error");
			results.add(result);
		}

		// Every character in the string must have a valid ARINC value.
		// Report an error if any character is invalid.
		char[] charThwidPos = strThwidPos.toCharArray();
		for (int i=0; i < charThwidPos.length; i++) {
			int pos = i+1;
			if (!Types.isValidArincChar(charThwidPos[i])) {
				VerificationResult result = new VerificationResult();
				result.setMessage( "Target hardware identifier with position \"" + strThwidPos
						+ "\" has a non-printable or a non-8-bit-ASCII character 0x"
						+ Integer.toHexString(charThwidPos[i])
						+ " at position " + pos + "." );
				result.setMessageLevel("Error");
				results.add(result);
			}
		}

		// Split the string into the THWID and POS values.
		String thwid = null;
		String pos   = null;

		int firstUnder = strThwidPos.indexOf('_');
		int lastUnder  = strThwidPos.lastIndexOf('_');

		// Same split rule as verifyThwidWithPos. "ABCD_12" gives "ABCD" and "12". A leading
		// underscore, or one that is only at the end, leaves the whole string as the THWID with no
		// position.
		if ( (lastUnder > 0) && (firstUnder != strThwidPos.length()-1) ) {

			// have a valid delimiter, look to split THWID
			if (firstUnder != lastUnder) {
				// there are additional delimiter(s)
				VerificationResult result = new VerificationResult();
				result.setMessage("Target hardware identifier with position \""+strThwidPos
						+"\" contains multiple delimiters.  This may cause a"
						+" false verification result.");
				result.setMessageLevel("Warning");
				results.add(result);

			//	use last delimiter
				thwid = strThwidPos.substring(0, lastUnder );
				pos   = strThwidPos.substring( lastUnder + 1 );
			}
			else {
				// we have a single delimiter
				thwid = strThwidPos.substring(0, lastUnder );
				pos   = strThwidPos.substring( lastUnder + 1 );
			}
		}
		else {
			// No _POS delimiter, or it is the last character
			thwid = strThwidPos;
			pos   = null;
		}

		// Review the length of the THWID, and return an error if it is
		// invalid.
		if (!TargetHardwareIdVerifier.isValidLengthForB787Thwid(thwid)) {
			VerificationResult result = new VerificationResult();
			result.setMessage("Target hardware identifier \"" + thwid +
					"\" length is not "+4+
					" to "+15+" characters.");
			result.setMessageLevel("Error");
			results.add(result);
		}

		// Review the length of the POS, and return an error if it is
		// invalid.
		if (pos != null && (pos.length() > 0)) {
			// A missing or empty position adds no entry here, while verifyThwidWithPos reports it
			// as a Warning.
			if (!TargetHardwareIdVerifier.isValidLengthForB787ThwidPos(pos)) {
				VerificationResult result = new VerificationResult();
				result.setMessage("Target hardware identifier position \"" + pos +
						"\" length is not "+
						1
						+" to "+4+" characters.");
				result.setMessageLevel("Error");
				results.add(result);
			}
		}

		return (results);
	}

}
