package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.LspbConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for loadable software parts: holds the part number, the data files,
 * the header file and the errors of the last operation.
 */
public abstract class LSAP {

    /** The numeric CRC that defines the Header code, Part Number, and all records.
     * It can be obtained with the getHeaderCRC() function.
     */
    short headerCRC;

    /** The numeric CRC that defines the on-disk representation of the binary file.
     * It can be obtained with the getLoadCRC() function.
     */
    int loadCRC;

    /** The Part Number of the LSP. */
    String partNumber;

    /**
     * A list of data files which this LSP Contains.
     */
    ArrayList dataFiles;

    /**
     * The list of Errors which occurred during the last operation
     */
    ErrorList theErrors;

    /**
     * The Summary Document
     */
    LSAPSummary theSummary;

    /** A Reference to the preserved on-disk version of the Header. */
    File hdrFile;

    /** The directory in which generated files are placed. */
    protected File workingDirectory;

    /**
     * The file name of the header.
     */
    protected String headerFileName;

    /**
     * Constructor for LSAP, takes Part Number for the LSP being created or read.
     * @exception LSPBException If the Part Number is null or empty.
     */
    public LSAP(String thePartNumber) throws LSPBException {
        if (thePartNumber == null || (thePartNumber.length() == 0 ) ) {
            throw new LSPBException ("Part Number cannot be null or empty.");
        }
        partNumber = thePartNumber;
        dataFiles  = new ArrayList();
        theErrors = new ErrorList();
        headerCRC=0;
        loadCRC=0;
        workingDirectory = new File(LspbConstants.TEMP_DIR);
        headerFileName = getDefaultHeaderFileName();
    }

    /**
     * Method used to Create File Header.
     * @return boolean   True = Success
     *                   False = Failure
     */
    public abstract boolean createHeader() throws LSPBException ;

    /**
     * Verifies the given part number.
     * @param thePartNumber The part number to verify.
     * @exception LSPBException If the part number is not valid.
     */
    public abstract void pnVerify(String thePartNumber) throws LSPBException;

    /** A method used to add a data file to the list of files stored in this LSP.
     * @param theFile           The File which is to be added.
     * @exception LSPBException If theFile is null,
     *                          If theFile's part number or name is null or empty, or
     *                          If an LSPFile with the same name as
     *                          theFile already exists in the LSP.
     */
    public void addDataFile(LSAPFile theFile) throws LSPBException {
        if (theFile == null) {
            throw new LSPBException("Cannot add a NULL Data File");
        }
        if (theFile.getPartNumber() == null) {
            throw new LSPBException("Data File Part Number must not be null");
        }
        if (theFile.getPartNumber().equals("")) {
            throw new LSPBException("User Must Specify a Part Number for all added Data Files");
        }
        if (theFile.getName()==null) {
            throw new LSPBException("User Must Specify a Name for all added Data Files");
        }
        if (theFile.getName().equals("")) {
            throw new LSPBException("User Must Specify a Name for all added Data Files");
        }
        for (int posOne=0; posOne<dataFiles.size(); posOne++) {
            LSAPFile fileOne = (LSAPFile) dataFiles.get (posOne);
            if (theFile.getName().equals( fileOne.getName()) ) {
                throw new LSPBException ("File Already Exists in LSP: "+theFile.getName());
            }
        }
        dataFiles.add(theFile);
    }

    /** Removes the Data File with the given name from the Data File List.
     * @return True if a file was removed.
     */
    public boolean removeDataFile(String name) {
        int position;
        for (position=0; position<dataFiles.size(); position++) {
            if (!(dataFiles.get(position) instanceof LSAPFile)) {
                theErrors.addError("Non LSPFile object in Data File List!");
                return false;
            }
            LSAPFile tempFile = (LSAPFile)dataFiles.get(position);
            if (tempFile.getName().equals(name)) {
                dataFiles.remove(position);
                return true;
            }
        }
        return false;
    }

    /**
     * Retrieves the numeric CRC that defines the Header code, Part Number, and all records.
     */
    public short getHeaderCRC() {
        return (headerCRC);
    }

    /**
     * Retrieves the numeric CRC that defines the on-disk representation of the complete LSP file, including all
     * data files.
     */
    public int getLoadCRC() {
        return (loadCRC);
    }

    /**
     * Gets the Part Number for the LSP.
     */
    public String getPartNumber() {
        return (partNumber);
    }

    /** Gets the Error List from this file Object. */
    public ErrorList getErrorList() {
        return (theErrors);
    }

    /** Clears all Error Lists Objects */
    public void clearErrorLists() {
        theErrors.clearAllLists();
    }

    /** Gets the L* File Summary. */
    public LSAPSummary getLSAPSummary() {
        return (theSummary);
    }

    /** Returns the header as a stream, or null on error. */
    public InputStream getHeader() {
        FileInputStream theHeader;
        if (hdrFile != null && hdrFile.exists()) {
            try {
                theHeader = new FileInputStream(hdrFile);
            } catch (FileNotFoundException e) {
                theErrors.addError("Could not open file " + hdrFile.getAbsolutePath() + ".");
                theHeader = null;
            }
        } else {
            theErrors.addError("No header file has been created.");
            theHeader = null;
        }
        return theHeader;
    }

    /** Returns a reference to the header File, or null if none exists. */
    public File getHeaderFile (){
        return (hdrFile);
    }

    /**
     * Takes in a VerificationResult object and records the message in its list errors
     * @param  vr the VerificationResult to record
     */
    public void recordResult(VerificationResult vr) {
        String level = vr.getMessageLevel();
        String message = vr.getMessage();

        if (level.equalsIgnoreCase("Fatal Error")) {
            this.theErrors.addFatalError(message);
        } else if (level.equalsIgnoreCase("Error")) {
            this.theErrors.addError(message);
        } else if (level.equalsIgnoreCase("Warning")) {
            this.theErrors.addWarning(message);
        } else if (level.equalsIgnoreCase("Informational")) {
            this.theErrors.addInfo(message);
        }
    }

    /**
     * Extracts all the errors out of VerificationResultsList object and adds it to
     * this class's ErrorList object.
     * @param vrl the VerificationResultsList to extract from
     * @return the messages of all fatal errors and errors, each followed by two spaces,
     *         or null if there are none
     */
    public String extractErrors(VerificationResultsList vrl) {
        String message;
        String level;
        StringBuilder returnMessageBuilder = new StringBuilder();
        String myReturnString = null;

        List results = vrl.getVerificationResults();
        Iterator iter = results.iterator();
        VerificationResult aResult;

        while (iter.hasNext()) {
            aResult = (VerificationResult) iter.next();
            message = aResult.getMessage();
            level = aResult.getMessageLevel();
            if (level.equals("Fatal Error")) {
                theErrors.addFatalError(message);
                returnMessageBuilder.append(message);
                returnMessageBuilder.append("  ");
            }
            if (level.equals("Error")) {
                theErrors.addError(message);
                returnMessageBuilder.append(message);
                returnMessageBuilder.append("  ");
            }
            if (level.equals("Warning")) {
                theErrors.addWarning(message);
            }
            if (level.equals("Informational")) {
                theErrors.addInfo(message);
            }
        }
        if(returnMessageBuilder.length() > 0) {
            myReturnString = returnMessageBuilder.toString();
        }
        return myReturnString;
    }

    /**
     * Sets the working directory for this LSP.  All generated files will be placed in the
     * working directory
     * @param workingDirectory directory where temporary/generated files will be stored
     */
    public void setWorkingDirectory(File workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /** Gets the current working directory used for this LSAP
     * @return A File object representing the current working Directory
     */
    public File getWorkingDirectory() {
        return workingDirectory;
    }

    /**
     * Sets the file name of the header.
     *
     * @param filename
     */
    public void setHeaderFileName(String filename) {
        headerFileName = filename;
    }

    /**
     * Returns the file name of the header.
     *
     * @return String
     */
    public String getHeaderFileName() {
        return headerFileName;
    }

    /**
     * Returns the header file name used when none has been set.
     *
     * @return the default header file name
     */
    protected abstract String getDefaultHeaderFileName();

}
