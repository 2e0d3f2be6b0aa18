package com.seldevo.lsw.lspb.gui;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * The A665DataFileFilter implements the FileFilter class that allows extensions for
 * files that the builder application may want to ignore.  The subclass exists to provide
 * a framework for this and supply a default extensions to ignore.
 * 
 */
public class A665DataFileFilter extends FileFilter {

    private ArrayList<String> extensionsToIgnore = new ArrayList<String>();
    private String description = null;
    
    /**
     * Default constructor places the LUH, LUM and LUB extensions in the set
     * of file extensions identified as needing to be ignored.
     */
    public A665DataFileFilter() {
        super();
        addExtension("LUH");
        addExtension("LUM");
        addExtension("LUB");
    }

    /**
     * Creates a filter with the given description and extensions to ignore.
     * 
     * @param description Description of the filter.
     * @param extensions The extensions to ignore.
     */
    public A665DataFileFilter(String description, ArrayList<String> extensions) {
        super();
        
        // Set the description.
        this.description = description;
        
        // Set the extensions.
        this.extensionsToIgnore = extensions;
    }
    
    /**
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    public boolean accept(File f) {
        // Validate the parameter.
        if (null != f) {
            if (f.isDirectory()) {
                return true;
            } else {
                // Get the extension.
                String  ext = this.getExtensionSubstr(f);
                
                // Validate the existence of an extension.
                if (null == ext) {
                    return true;
                } else {
                    // Compare the extension with those not wanted.
                    if ((!this.extensionsToIgnore.contains(ext.toUpperCase())) 
                            && (!this.extensionsToIgnore.contains(
                                    ext.toLowerCase()))) {
                        return true;
                    }
                }
            }
        }
        
        // By this point the file should be one not eligible.
        return false;
    }

    /**
     * Extracts out the extension substring from the filename.  If
     * there is no extension or one could not be found, a null
     * will be returned.
     * 
     * @param f File whose extension substring is needed.
     * 
     * @return String containing the extension field.
     */
    public String getExtensionSubstr(File f) {
        String  retValue = null;    // Return value.
        int     pos      = -1;      // Generic position holder.
        String  name     = null;    // This string is the file name and extension.

        // Check param for usability.
        if (null != f) {
            // Get the name (with extension).
            name = f.getName();
                    
            // Find the last dot.
            pos = name.lastIndexOf('.');
            
            if (0 <= pos) {
                if (pos < (name.length() - 1)) {
                    // Extract out the extension.
                    retValue = name.substring(pos + 1);
                }
            }
        }
        
        // Send back the return value.
        return retValue;
    }
    
    /**
     * Adds the file extension to the list of file extensions not eligible.
     * 
     * @param e File extension being added to the ineligible list.
     */
    public void addExtension(String e) {
        int     index;  // Generic position index.
        
        // Validate the parameter.
        if (0 <= (index = e.lastIndexOf('.'))) {
            // Get the substring after the index.
            if (index < (e.length() - 1)) {
                // Add the information to the list.
                this.extensionsToIgnore.add(e.substring(index + 1));
            }
        } else {
            // Add the information to the list.
            this.extensionsToIgnore.add(e);
        }
    }

    /**
     * @return Gets the entire set of file extensions identified
     * as needing to be skipped.
     */
    public ArrayList<String> getExtensions() {
        return extensionsToIgnore;
    }

    /**
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param description Describes the file extensions to ignore.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
