package com.seldevo.lsw.lspb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is the base class for the L* header file summary.  It will contain
 * data common to all L* Header Summaries.
 */
public class LSAPSummary {
    /**
     * The Part Number for this LSP.
     */
    private String partNumber;

    /**
     * The file name of the header.
     */
    protected String headerFileName;

    /**
     * The Length of the Header in bytes.
     */
    private long headerLength;

    /**
     * A List of L* Data File Summaries.
     */
    private ArrayList dataFiles;

    /**
     * A List of Support File Summaries.
     */
    protected ArrayList supportFiles;

    /**
     * CRC of the Header.
     */
    private  short headerCRC;

    /**
     * CRC Value of The LSP.
     */
    private  int loadCRC;

    /**
     * The length of the part number.
     */
    private int partNumLength;

    private int numOfDataFiles;
    private int numOfSupportFiles;
    private int numOfThwids;
    private ArrayList targetHardwareIDs;
    private List<TargetHardwareID> thwidList;

    /**
     * Records if the header stream had been successfully read.
     */
    private boolean headerActionSuccessful=false;

    /**
     * LSAPSummary constructor stores the part number.  If the part number
     * is unknown, null should be passed
     *
     * @param thePartNumber  The part number of this LSP.
     */
    public LSAPSummary( String thePartNumber ) {
        partNumber = thePartNumber;
        dataFiles = new ArrayList();
        supportFiles = new ArrayList();
        targetHardwareIDs= new ArrayList();
        thwidList = new ArrayList();
    }

    /**
     * Gets the Part Number for this LSP.
     */
    public String getPartNumber() {
        return (partNumber);
    }

    /** Adds a File Summary to the data file summaries. */
    protected void addDataFileSummary(LSAPFileSummary fileSum)
    {
        dataFiles.add(fileSum);
    }

    /** Sets the ArrayList of Data File Summaries for this object. */
    public void setDataFiles(ArrayList dataFiles) {
        this.dataFiles = dataFiles;
    }

    /** Gets the List of Data Files as an ArrayList.*/
    public List getDataFileList() {
        return (dataFiles);
    }


    /** Gets the List of Support Files as an ArrayList.*/
    public List getSupportFileSummaryList() {
        return (supportFiles);
    }

    /**
     * Sets the length of the header.
     *
     * @param length The length of the header.
     */
    protected void setHeaderLength(long length)
    {
        headerLength = length;
    }

    /**
     * Retrieves the Length of the header in bytes.
     */
    public long getHeaderLength() {
        return (headerLength);
    }

    /**
     * Sets the CRC of the header.
     */
    protected void setHeaderCRC(short CRCVal) {
        headerCRC = CRCVal;
    }

    /**
     * Retrieves the CRC of the header.
     */
    public short getHeaderCRC() {
        return (headerCRC);
    }

    /**
     * Sets the CRC of the entire LSP.
     */
    protected void setLoadCRC(int CRCVal) {
        loadCRC = CRCVal;
    }

    /**
     * Retrieves the CRC of the LSP.
     */
    public int getLoadCRC() {
        return (loadCRC);
    }

    /**
     * Gets a value which signifies if the header was successfully read.
     */
    public boolean isHeaderActionSuccessful(){
        return headerActionSuccessful;
    }

    /**
     * Sets whether the header was successfully read.
     * By default, this value is false.
     */
    void setHeaderActionSuccessful(boolean status){
        headerActionSuccessful = status;
    }

    /**
     *  The length of the part number.
     */
    public int getPartNumLength() {
        return partNumLength;
    }

    /**
     * The length of the part number.
     */
    public void setPartNumLength(int partNumLength) {
        this.partNumLength=partNumLength;
    }

    /**
     * Adds a target hardware id to the summary.
     */
    public void addTargetHardwareID(String ID){
        targetHardwareIDs.add(ID);
    }

    /**
     * Gets the list of target hardware identifiers in an
     * ArrayList.
     */
    public List getTargetHardwareIDList(){
        return targetHardwareIDs;
    }

    /**
     * Adds a TwidObj to the Summary. Used for multiple TWIDS
     */
    public void addTwid(TargetHardwareID  twid) {
        thwidList.add(twid);
    }

    /**
     * Gets the thwidList of the Summary. Used for multiple TWIDS
     */
    public List<TargetHardwareID> getTwidList() {
        return thwidList;
    }

    /**
     * Gets the Number of Data Files for the L*. @return The Number of Data Files.
     */
    public int getNumOfDataFiles(){
        return(numOfDataFiles);
    }

    public void setNumOfDataFiles(int numOfDataFiles) {
        this.numOfDataFiles = numOfDataFiles;
    }

    /**
     * Gets the Number of Support Files for the L*.
     */
    public int getNumOfSupportFiles(){
        return(numOfSupportFiles);
    }


    public void setNumOfSupportFiles( int numOfSupportFiles) {
        this.numOfSupportFiles = numOfSupportFiles;
    }

    public int getNumOfThwids() {
        return( numOfThwids );
    }

    public void setNumOfThwids( int numOfThwids) {
        this.numOfThwids = numOfThwids;
    }

    /**
     * Gets the file name of the header.
     * @return String
     */
    public String getHeaderFileName() {
        return headerFileName;
    }

    /**
     * Sets the file name of the header.
     * @param filename
     */
    public void setHeaderFileName(String filename) {
        headerFileName = filename;
    }

    /**
     * Consolidates LSAP limitations for 787.
     * @param theErrors the list to which violations are added
     * @return true if no limitation is violated
     */
    public boolean verifyFor787Header(ErrorList theErrors) {
        boolean verified = true;

        String loadPN = this.getPartNumber();
        if (loadPN == null || loadPN.length() == 0) {
            theErrors.addError("Operational error: The load part number is unknown.");
            verified = false;
        }
        else {
            if (loadPN.length() != 15) {
                theErrors.addError("The load part number length is not 15 characters.");
                verified = false;
            }
        }

        TargetHardwareID thwid = null;
        int numberOfIDs = 0;
        Iterator<TargetHardwareID> itr0 = this.getTwidList().iterator();
        while (itr0.hasNext()) {
            numberOfIDs++;
            thwid = itr0.next();
        }
        if (numberOfIDs < 1) {
            theErrors.addError("Not enough target hardware IDs have been defined." +
            "  Minimum allowed is 1.");
            verified = false;
        }
        if (numberOfIDs > 25) {
            theErrors.addError("Too many target hardware IDs have been defined." +
            "  Maximum allowed is 25.");
            verified = false;
        }

        LSAPFileSummary xfile = null;
        int numberOfFiles = 0;
        Iterator<LSAPFileSummary> itr1 = this.getDataFileList().iterator();
        while (itr1.hasNext()) {
            xfile = itr1.next();
            numberOfFiles++;
            if (xfile.fileName == null || xfile.fileNameLength == 0) {
                theErrors.addError("A data file has no file name.");
                verified = false;
            }
            if (xfile.fileNameLength < 1 || xfile.fileNameLength > 22) {
                theErrors.addError("Data file name \"" + xfile.fileName + "\" length is not " +
                        1 + " to " + 22 + " characters.");
                verified = false;
            }
            if (xfile.filePartNumberLength < 1 || xfile.filePartNumberLength > 15) {
                theErrors.addError("Data file part number \"" + xfile.partNumber + "\" length is not " +
                        1 + " to " + 15 + " characters.");
                verified = false;
            }
        }
        if (numberOfFiles < 1) {
            theErrors.addError("Not enough data files have been defined." +
            "  Minimum allowed is 1.");
            verified = false;
        }
        if (numberOfFiles > 240) {
            theErrors.addError("Too many data files have been defined." +
            "  Maximum allowed is 240.");
            verified = false;
        }

        xfile = null;
        numberOfFiles = 0;
        Iterator<LSAPFileSummary> itr2 = this.getSupportFileSummaryList().iterator();
        while (itr2.hasNext()) {
            xfile = itr2.next();
            numberOfFiles++;
            if (xfile.fileName == null || xfile.fileNameLength == 0) {
                theErrors.addError("A support file has no file name.");
                verified = false;
            } 
            if (xfile.fileNameLength < 1 || xfile.fileNameLength > 22) {
                theErrors.addError("Support file name \"" + xfile.fileName + "\" length is not " +
                        1 + " to " + 22 + " characters.");
                verified = false;
            }
            if (xfile.filePartNumberLength < 0 || xfile.filePartNumberLength > 15) {
                theErrors.addError("Support file part number \"" + xfile.partNumber + "\" length is not " +
                        0 + " to " + 15 + " characters.");
                verified = false;
            }
        }
        if (numberOfFiles > 15) {
            theErrors.addError("Too many support files have been defined." +
            "  Maximum allowed is 15.");
            verified = false;
        }

        return (verified);
    }

}
