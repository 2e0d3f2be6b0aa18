package com.seldevo.lsw.lspb;

/**
 * Provides a static means to define the program version.
 * 
 */
public class LspbVersion {

	// ------------------------------------------------------------------------
	// Private static strings.
	// ------------------------------------------------------------------------
	private static final String version = "12.00.01";
	private static final String programName = "Loadable Software Part Builder";
	private static final String copyright = "Copyright \u00A9 2006-2012 Boeing. All rights reserved.";
	
	// -------------------------------------------------------------------------
	//   Class methods for retrieving the static strings.  
	// -------------------------------------------------------------------------
	
	// Version string displayed throughout the application.
	public static final String getVersion(){
		return version;
	}
	
	// Program name displayed throughout the application.
	public static final String getProgramName(){
		return programName;
	}
	
	// Copyright string displayed throughout the application.
	public static final String getCopyright(){
		return copyright;
	}
	

}
