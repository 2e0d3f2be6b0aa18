package com.seldevo.lsw.lspb.gui;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * The <code>LspbFileFilter</code> class provides a file filter; that is,
 * it allows for files of certain extensions to be selected.
 * 
 */
public class LspbFileFilter extends FileFilter {

	private ArrayList<String> extensions = new ArrayList<String>();
	private String description = null;
		
	/**
	 * Constructor for <code>LspbFileFilter</code>.
	 */
	public LspbFileFilter() {
		super();
	}
	
	/**
	 * Constructor for <code>LspbFileFilter</code>.
	 * 
	 * @param description a description of the filter
	 * @param extensions an <code>ArrayList<String></code> of file extensions
	 */
	public LspbFileFilter(String description, ArrayList<String> extensions){
		this.description = description;
		this.extensions = extensions;
	}


	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override	
	public boolean accept(File file) {
		boolean retCode = false;
		
		if(file != null){
							
			if(file.isDirectory()){
				
				retCode = true;
				
			} else {
				String extension = getExtensionSubstr(file);
								
				if(extension != null){
					if(extensions.contains(extension.toUpperCase()) ||
					   extensions.contains(extension.toLowerCase())){
					   
						retCode = true;
					   
					}
				} 
			}
		}
	
		return retCode;		
	}	
	
	/**
	 * Extracts the extension substring from the specified file.
	 * 
	 * @param file the input file
	 * @return the extension substring, or <code>null</code>
	 */
	public String getExtensionSubstr(File file){
		
		String retCode = null;
		
		if(file != null){
			String filename = file.getName();
			int i = filename.lastIndexOf('.');
			

			if(i>=0 && i<filename.length()-1){
				retCode = filename.substring(i+1);
			}
		} 
		
		return retCode;		
	}	
	
	/**
	 * Adds a file extension to the list of file extensions.
	 * The extension may be preceded by a period ".", or
	 * may stand alone.
	 * 
	 * @param s the file extension to add
	 */
	public void addExtension(String s){
		int i = s.lastIndexOf('.');
		
		if(i<0) extensions.add(s);		
		else if(i<s.length()-1) extensions.add(s.substring(i+1));		
	}
	
	
	/**
	 * Returns the file extensions as an <code>ArrayList</code>.
	 * 
	 * @return an <code>ArrayList<String></code> of file extensions
	 */
	public ArrayList<String> getExtensions() {
		return this.extensions;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public String getDescription() {
		String desc = "";
		
		if(description != null){
			desc = description;
			if(extensions.size()>0){   
				desc += " (";
				for(int i = 0; i < extensions.size(); i++){
					desc += " *."+ extensions.get(i);
					if(extensions.size()>=2 && (i<extensions.size()-1)){
						desc += ", ";	
					}
				}
			}
			if(extensions.size()>=1){
				desc += ")";
			}
		}
			
		return desc;
	}
	

	
	/**
	 * Sets the file extension descriptions.
	 * 
	 * @param description the description
	 */
	public void setDescription(String description){
		this.description = description;
	}

}
