package com.seldevo.lsw.lspb;

/**
 * Object representation of a verifier result.  Used to pass the five levels of
 * messages back from the verifiers.
 * 
 *
 */
public class VerificationResult {
	
	public static final String PASS_LV  	= "Pass";
	public static final String INFO_LV  	= "Informational";
	public static final String WARN_LV 		= "Warning";
	public static final String ERROR_LV 	= "Error";
	public static final String FATAL_LV 	= "Fatal Error";
	
	private String message = null;
	private String messageLevel  = null;

	/**
	 * Create a new VerificationResult.  Default constructor creates a message [Fatal Error],
	 * "Software error - no verification value set."
	 *
	 */
	public VerificationResult() {
		this.message = "Software error - no verification value set.";
		this.messageLevel = FATAL_LV;
	}
	
	/**
	 * Create a new VerificationResult with the passed-in message level and message.
	 * An IllegalArgumentException is thrown if the level is not in the level list
	 * (not PASS_LV, INFO_LV, WARN_LV, ERROR_LV, or FATAL_LV). 
	 * @param message  The message text associated with the object.
	 * @param messageLevel  The level of the message between PASS_LV and FATAL_LV.
	 * @throws  IllegalArgumentException if the messageLevel is not a legal parameter.
	 */
	public VerificationResult(String message, String messageLevel)
		throws IllegalArgumentException {
		
		this.message = message;
		if ( verifyMessageLevel(messageLevel) ) {
			this.messageLevel = messageLevel;
		}
		else
			throw new IllegalArgumentException ( messageLevel + " is not a valid message level." );	
	}
	
	/**
	 * Retrieve the message (if any) for a verification element.
	 * @return  The descriptive message associated with the element.
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Add a new message to a verification element.
	 * @param message  The descriptive message to be associated with the element.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Retrieve the level of the current verification element.
	 * @return  The level of the current verification element.
	 */
	public String getMessageLevel() {
		return messageLevel;
	}
	
	/**
	 * Change the message level of the current verification element.
	 * An IllegalArgumentException is thrown if the level is not in the level list
	 * (not PASS_LV, INFO_LV, WARN_LV, ERROR_LV, or FATAL_LV). 
	 * @param messageLevel  The new level of the current verification element,
	 * 						a string.
	 * @throws  IllegalArgumentException if the messageLevel is not a legal parameter.
	 */
	public void setMessageLevel(String messageLevel) throws IllegalArgumentException {
		if ( verifyMessageLevel(messageLevel) ) {
			this.messageLevel = messageLevel;
		}
		else
			throw new IllegalArgumentException ( messageLevel + " is not a valid message level." );	
	}
	
	/**
	 * Indicates whether the current verification level was a success or failure.
	 * A level of 'Pass', 'Informational', or 'Warning' all return true (success).
	 * A level of 'Error' or 'Fatal Error'  	 all return false (fail).
	 * @return boolean			Was the verification attempt a success?
	 */
	public boolean isSuccess() {
		// Verify that the result level string contains an expected string
		if (messageLevel.equals(PASS_LV)) {
			return true;
		}
		else if (messageLevel.equals(INFO_LV)) {
			return true;
		}
		else if (messageLevel.equals(WARN_LV)) {
			return true;
		}
		else if (messageLevel.equals(ERROR_LV)) {
			return false;
		}
		else if (messageLevel.equals(FATAL_LV)) {
			return false;
		}
		// Indicate an error if the result string contains an unexpected string
		else {
			throw new IllegalStateException("Unknown level " + messageLevel + ".");
		}
	}
	
	/**
	 * Intended as an internal method to determine whether the message level being
	 * set is valid.  Valid values are PASS_LV, INFO_LV, WARN_LV, ERROR_LV, and
	 * FATAL_LV.
	 * @param  level  The level to be checked against our state values.
	 * @return boolean  Whether the passed-in level was valid.
	 */
	private boolean verifyMessageLevel ( String level ) {
		boolean verified = false;
		
		if      ( level.equals(PASS_LV) ) {
			verified = true;
		}
		else if ( level.equals(INFO_LV) ) {
			verified = true;
		}
		else if ( level.equals(WARN_LV) ) {
			verified = true;
		}
		else if ( level.equals(ERROR_LV) ) {
			verified = true;
		}
		else if ( level.equals(FATAL_LV) ) {
			verified = true;
		}
		return verified;
	}
}
