/*
 * Holds one file queued for verification: its File, a name, a part number, a type tag taken from
 * the string constants, and an index into the check value choices. The constructors set every
 * field. After construction only the type tag can change, through setFileType.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.CheckValue;

import java.io.File;

/***************************************************************************************************
/* <BR><BR><B><U>Description:</U></B><BR>
/*  Temporary file used for verifying files
/*
/**************************************************************************************************/
public class TempVerifyFile
{
    public static final String UDD_FILE            = "UDD";
    public static final String DATA_FILE           = "Data";
    public static final String SUPPORT_FILE        = "Support";
    public static final String UNDEFINED_FILE      = "undefined";
    
    private File   fileInternal;
    private String fileNameInternal;
    private String partNumberInternal;
    private int    checkValueInternal;
    private String lspbFileTypeInternal;
    
    /**
     * When no type is given, the tag defaults to UNDEFINED_FILE, and both shorter constructors
     * default the check value index to 0.
     */
    public TempVerifyFile(File file, String name, String partNumber)
    {
        fileInternal         = file;
        fileNameInternal     = name;
        partNumberInternal   = partNumber;
        lspbFileTypeInternal = UNDEFINED_FILE;
        checkValueInternal   = 0;
    }
    
    public TempVerifyFile(File file, String name, String partNumber, String fileType)
    {
        fileInternal         = file;
        fileNameInternal     = name;
        partNumberInternal   = partNumber;
        lspbFileTypeInternal = fileType;
        checkValueInternal   = 0;
    }    
    
    public TempVerifyFile(File file, String name, String partNumber, String fileType, int checkValue)
    {
        fileInternal         = file;
        fileNameInternal     = name;
        partNumberInternal   = partNumber;
        lspbFileTypeInternal = fileType;
        checkValueInternal   = checkValue;
    }

    public File getFile()
    {
        return fileInternal;
    }
    public String getName()
    {
        return fileNameInternal;
    }
    public String getPartNumber()
    {
        return partNumberInternal;
    }
    
    /**
     * Any string is accepted here, and nothing checks it against the four constants.
     */
    public void setFileType(String dataFile)
    {
        lspbFileTypeInternal = dataFile;
    }
    public String getFileType()
    {
        return lspbFileTypeInternal;
    }
    
    
    /**
     * Looks up the text for the stored index in the array from CheckValue.getCheckValueChoices(),
     * so index 0 yields the first choice. An index outside that array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getCheckValueText()
    {
        String[] choices = CheckValue.getCheckValueChoices();
        return choices[checkValueInternal];
    }
    
    /**
     * @return the checkValue
     */
    public int getCheckValueSelection() {
        return checkValueInternal;
    }
}
