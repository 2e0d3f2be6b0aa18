package com.seldevo.lsw.lspb;

/**
 * This is the base class for file summaries, which are to be used by the summary for the LSP.
 * Contains data common to all file summaries.
 */
public abstract class LSAPFileSummary {
    
    /** The name of the data file as per the L* Specification. */
    String fileName;
    
    /** The data file's part number as per the L* Specification. */
    String partNumber;
    
    /** The CRC code for this file. */
    short crcValue;
    
    /** The L* Specification defined "Pointer" to the NEXT file. */
    int filePointer;
    
    /** The length of the data file in bytes. */
    long fileLengthInBytes = 0;

    /** The length of the file name, for purposes of text record consistency. */
    int fileNameLength;
    
    /** The length of the file part number, for purposes of text record consistency. */
    int filePartNumberLength;
    
    /** Retrieves this file's name, as per the L* Specification. */
    public String getFileName() {
        return (fileName);
    }
    
    /** Retrieves this file's part number, as per the L* Specification. */
    public String getPartNumber() {
        return (partNumber);
    }
    
    
    /** Sets this file's CRC Code. */
    protected void setCRC( short theCRC ) {
        crcValue = theCRC;
    }
    
    /** Gets this file's crc code. */
    public short getCRC() {
        return (crcValue);
    }
    
    
    /** Sets the L* Summary defined data pointer to the next file. */
    protected void setNextFilePointer( int pointerVal ) {
        filePointer = pointerVal;
    }
    
    /** Retrieves the L* Summary defined data pointer to the next file. */
    public int getNextPointerVal(  ) {
        return (filePointer);
    }
    
    /** Sets the length of the data file.
     *
     * @param length The length of the data file in bytes.
     * @deprecated Use setFileLengthInBytes(long).
     */
    @Deprecated
    protected void setFileLength( long length) {
        fileLengthInBytes = length;
    }
    
    /** Retrieves the length of the data file in bytes.
     * @deprecated Use getFileLengthInBytes() or getFileLengthIn16BitWords().
     */
    @Deprecated
    public long getFileLength() {
        return (fileLengthInBytes);
    }
    
    /** Sets the length of the data file.
     *
     * @param length The length of the data file in bytes.
     */
    protected void setFileLengthInBytes( long length) {
        fileLengthInBytes = length;
    }
    
    /** Retrieves the length of the data file in bytes. */
    public long getFileLengthInBytes() {
        return (fileLengthInBytes);
    }

    /** Retrieves the length of the data file in 16 bit words, rounded up. */
    public long getFileLengthIn16BitWords() {
        long approximateSizeInWords =  fileLengthInBytes / 2;
        return (0 == (fileLengthInBytes % 2)) ? approximateSizeInWords : approximateSizeInWords + 1;
    }

    /**
     * The number of characters which are in the filename.  Used for dynamic reading
     * and writing of text record headers.
     */
    public int getFileNameLength() {
        return fileNameLength;
    }
    
    /**
     * The number of characters which are in the filename.  Used for dynamic reading
     * and writing of text record headers.
     */
    public void setFileNameLength(int fileNameLength) {
        this.fileNameLength = fileNameLength;
    }
    
    /**
     * The number of characters which are in the filepartnumber.  Used for dynamic reading
     * and writing of text record headers.
     */
    public int getFilePartNumberLength() {
        return filePartNumberLength;
    }
    
    /**
     * The number of characters which are in the filepartnumber.  Used for dynamic reading
     * and writing of text record headers.
     */
    public void setFilePartNumberLength(int filePartNumberLength) {
        this.filePartNumberLength = filePartNumberLength;
    }
}
