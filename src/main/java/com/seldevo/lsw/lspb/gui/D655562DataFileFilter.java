/*
 * Swing file-chooser filter that shows directories and any file whose name passes the data-file
 * extension check. When a header file name is set, it further limits files to those sharing that
 * header's eight-character base name.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.util.FileNameVerifier;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class D655562DataFileFilter extends FileFilter {
	
	/**
	 * Null or empty means every file with a valid extension is accepted.
	 */
	private String headerFileName = null;
	private String description    = null;
	
	public D655562DataFileFilter() {}
	
	public D655562DataFileFilter(String description, String headerFileName) {
		this.description = description;
		this.headerFileName = headerFileName;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File file) {
		
		if(file != null) {
			if(file.isDirectory()) {
				return true;
			} else {
				
				String filename = file.getName();
				
				VerificationResult result = FileNameVerifier.verifyBoeing55562DataFileExtension(filename);
				
				if(!result.isSuccess()) {
					return false;
				}
				
				if(headerFileName == null || headerFileName.equals("")) {
					
					return true;
					
				} else {
					
					// For header "ABCD1234.HDR" the dot sits at index 8, so only names starting
					// "abcd1234" (any case) pass. A dot elsewhere, or none (-1), accepts every
					// valid file.
					int index = headerFileName.lastIndexOf('.');
					
					//i.e. 12345678
					if(index == 8) {
						String headerName = headerFileName.substring(0, index);
						// A name shorter than eight characters is compared whole, so it can never
						// match.
						String fn = filename.length() >= index ? filename.substring(0, index) : filename;
						if(fn.equalsIgnoreCase(headerName)) {
							return true;
						}
					} else {
						return true;
					}
				}
				
			}
		}
		// Reached for a null file or a base-name mismatch.
		return false;

	}

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getHeaderFileName() {
		return headerFileName;
	}

	public void setHeaderFileName(String headerFileName) {
		this.headerFileName = headerFileName;
	}

}
