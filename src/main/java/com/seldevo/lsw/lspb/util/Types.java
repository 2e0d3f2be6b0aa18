package com.seldevo.lsw.lspb.util;

/**
 * Static character rules used to verify part numbers, file names, path names
 * and target hardware IDs.
 */
public class Types {

	/** Characters not allowed by D6-55562-12 in names and part numbers. */
	private static final String DASH12_NOT_ALLOWED = "\"*/:<>?\\|";

	/** Punctuation allowed by D6-55562-12 without a warning. */
	private static final String DASH12_RECOMMENDED = "-._";

	/**
	 * @param c the character to test
	 * @return true if the character is 0-9, A-F or a-f
	 */
	public static boolean isHexDigit(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
	}

	/**
	 * @param c the character to test
	 * @return true if the character is A-Z or 0-9
	 */
	public static boolean isUpperCaseLetterOrDigit(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
	}

	/**
	 * @param c the character to test
	 * @return true if the character is a printable 8-bit ASCII character (0x20 to 0x7E)
	 */
	public static boolean isValidArincChar(char c) {
		return c >= 0x20 && c <= 0x7E;
	}

	/**
	 * @param c the character to test
	 * @return true if the character is I, O, Q or Z, which may be confused with other characters
	 */
	public static boolean isIOQZ(char c) {
		return c == 'I' || c == 'O' || c == 'Q' || c == 'Z';
	}

	/**
	 * @param c the character to test
	 * @return true if the character is not allowed by D6-55562-12: a non-printable
	 * character or one of " * / : < > ? \ |
	 */
	public static boolean isDash12NotAllowed(char c) {
		return !isValidArincChar(c) || DASH12_NOT_ALLOWED.indexOf(c) >= 0;
	}

	/**
	 * @param c the character to test
	 * @return true if the character is allowed but not recommended by D6-55562-12:
	 * a space or punctuation other than - . _
	 */
	public static boolean isDash12NotRecommended(char c) {
		return isValidArincChar(c) && !isDash12NotAllowed(c) && !Character.isLetterOrDigit(c)
				&& DASH12_RECOMMENDED.indexOf(c) < 0;
	}
}
