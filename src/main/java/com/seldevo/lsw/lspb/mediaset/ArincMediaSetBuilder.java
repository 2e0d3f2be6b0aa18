/*
 * Gathers settings through setters, then create copies them into a fresh MediaSet and has it write
 * the LUM files under the root directory. The setters must be called before create, because each
 * call to create reads the values held at that moment. The media set's errors are appended to the
 * builder's error list, and a new summary is built after every attempt that had a non-empty
 * directory.
 */
package com.seldevo.lsw.lspb.mediaset;

import java.io.File;

public class ArincMediaSetBuilder extends MediaSetBuilder {
	
	/**
	 * Stays null until create runs with a non-empty directory, and is replaced on each such call.
	 */
	protected ArincA003MediaSetSummary summary = null;
	private short formatVersion = 0;
	private int lumFileCheckValueType = 0;
	private int filesCheckValueType = 0;
	private File uddFilesLum = null;
	private File uddLoadsLum = null;
	private File uddBatchesLum = null;
	
	public ArincMediaSetBuilder() {

	}

	@Override
	public boolean create(String rootDirectory) {
		boolean created = true;
		
		if (rootDirectory == null || rootDirectory.length() == 0) {
			errorList.addError("Media set directory is null or empty.");
			created = false;
		} else {
			// Explicitly set root directory to same in case user set with mutator and not with argument.
			setRootDirectory(rootDirectory);
			MediaSet mediaSet = new MediaSet();
			mediaSet.setRootDirectory(rootDirectory);
			mediaSet.setFormatVersion(formatVersion);
			mediaSet.setUddFilesLum(uddFilesLum);
			mediaSet.setUddLoadsLum(uddLoadsLum);
			mediaSet.setUddBatchesLum(uddBatchesLum);
			// partNumber and overwrite come from MediaSetBuilder; the result also sets the media
			// set's created flag and becomes the return value.
			created = mediaSet.createLumFiles(partNumber, lumFileCheckValueType,
					filesCheckValueType, overwrite);
			mediaSet.setMediaSetCreated(created);
			errorList.addErrors(mediaSet.getErrorList());
			// The summary is built even when file creation failed, so it reflects whatever the
			// media set holds after the attempt.
			summary = new ArincA003MediaSetSummary(mediaSet);
		}
		return created;
	}

	/**
	 * This uses the root directory previously set
	 */
	public boolean create() {
		String rootDirectory = getRootDirectory();
		// A null or empty stored directory falls through to the error branch of create(String),
		// which adds an error and returns false.
		return create(rootDirectory);

	}
	
	public void setFormatVersion(short formatVersion) {
		this.formatVersion = formatVersion;
	}
	
	public void setUddFilesLum(File uddFile) {
		this.uddFilesLum = uddFile;
	}

	public void setUddLoadsLum(File uddFile) {
		this.uddLoadsLum = uddFile;
	}

	public void setUddBatchesLum(File uddFile) {
		this.uddBatchesLum = uddFile;
	}

	public void setLumFileCheckValueType(int valueType) {
		this.lumFileCheckValueType = valueType;
	}

	public void setFileCheckValueType(int valueType) {
		this.filesCheckValueType = valueType;
	}
	
	public ArincA003MediaSetSummary getSummary() {
		return summary;
	}
}
