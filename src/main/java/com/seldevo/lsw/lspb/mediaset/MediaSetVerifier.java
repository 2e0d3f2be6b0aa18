package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.ErrorList;

/**
 * <p>
 * Defines methods that must be implemented to verify a media set file.
 * </p>
 *
 */
public abstract class MediaSetVerifier {

	/** The <code>MediaSetSummary</code> of the last media set
	 *  (including single LSAP) verified by this verifier
	 */
	protected MediaSetSummary summary = null;
	
	/**
	 * List that discovered errors are added to during
	 * media set verification. */
	protected ErrorList errorList = new ErrorList();
	
	/**
	 * The root directory of the media, used to locate files. */
	private String rootDirectory = null;
	

	/**
	 * Called to verify the media set files.
	 * 
	 * @param mediaSetDirectory the directory containing the
	 *          media set files to be verified
	 * @return true if the media set is verified 
	 */
	public abstract boolean verify(String mediaSetDirectory);

		
	/**
	 * Method is called to retrieve the media format version.
	 * 
	 * @return the media set format version
	 */
	public abstract short mediaSetFormatVersion();
	
	// ----------------------- //
	//      Error Methods      //
	// ----------------------- //

	/**
	 * Gets the <code>ErrorList</code> used to store errors during media set verification.
	 * 
	 * @return the <code>ErrorList</code>
	 */
	public ErrorList getErrorList() {
		return(errorList);
	}
	
	
	/**
	 * Gets the root directory of the media, used to locate files.
	 * 
	 * @return the root directory of the media
	 */
	public String getRootDirectory() {
		return rootDirectory;
	}


	/**
	 * Sets the root directory of the media, used to locate files.
	 * 
	 * @param rootDirectory the root directory of the media
	 */
	public void setRootDirectory(String rootDirectory) {
		this.rootDirectory = rootDirectory;
	}
	
}
