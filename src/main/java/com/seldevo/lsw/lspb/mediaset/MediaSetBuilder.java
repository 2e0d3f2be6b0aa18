/*
 * Abstract base for classes that build a media set member in a given directory. It holds the state
 * they share: an error list, the root directory, the part number and an overwrite flag. Subclasses
 * implement create(directory) and read these fields, which callers set through the setters
 * beforehand.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.ErrorList;

public abstract class MediaSetBuilder {

	// General
	protected ErrorList errorList = new ErrorList();
	
	// Identification
	private String rootDirectory = null;
	/**
	 * Null until setPartNumber is called. Subclasses read it directly.
	 */
	protected String partNumber = null;
	
	// Create new
	protected boolean overwrite = false;
	
	// Abstract method for media set membership creation
	public abstract boolean create(String directory);
	
	// GETTERS AND SETTERS
	public ErrorList getErrorList() {
		// The list exists from construction on, so callers can read it before or after create().
		return errorList;
	}

	public String getRootDirectory() {
		return rootDirectory;
	}

	public void setRootDirectory(String rootDirectory) {
		this.rootDirectory = rootDirectory;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	public void setOverwrite(boolean overwrite) {
		// Defaults to false until set. Subclasses read it as the field overwrite.
		this.overwrite = overwrite;
	}
	
	public boolean isOverwriteTrue() {
		return overwrite;
	}
}
