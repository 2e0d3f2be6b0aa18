package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.crc.CRC16ARINC;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This is the base Class for all LSPFile Classes.  This object contains both name and Part
 * Number data of all LSPFiles.
 */
public abstract class LSAPFile {

    /**The File Name which will be used for the datafile in the header data for the data file..*/
    String fileName;

    /**
     * The Part Number which will be used for the datafile in the header data for the data file..*/
    String  filePartNumber;

    /** The length of the data file 'in bytes'. */
    long fileSize = 0;

    /**The CRC of the data file.*/
    short crcValue;

    /**Cached File of the actual data file contents.  This is the raw data.*/
    File cachedDataFile;

    /** The working directory within which all temporary files are placed. */
    File workingDirectory = new File(LspbConstants.TEMP_DIR);

    /**
     * Gets the name of the LSP Data File.
     */
    public String getName() {
        return (fileName);
    }

    /**
     * Gets the Part Number of the LSP Data File.
     */
    public String getPartNumber() {
        return (filePartNumber);
    }

    /**
     * Gets the number of characters in the file name.
     */
    public int getFileNameLength() {
        return fileName.length();
    }

    /**
     * Gets the number of characters in the part number, truncated to a short.
     */
    public int getPartNumberLength() {
        return (short) filePartNumber.length();
    }

    /**
     * The length of the file in bytes.
     * @deprecated Use getFileLengthInBytes().
     */
    @Deprecated
    public long getFileLength() {
        return getFileLengthInBytes();
    }

    /**
     * The File Length of this file in bytes.
     *
     * @return The length of the file in bytes.
     */
    public long getFileLengthInBytes() {
        return (fileSize);
    }

    /**
     * This is the CRC value of this data file, once it has been computed.
     */
    public short getCRCValue() {
        return (crcValue);
    }

    /**
     * Gets the Cached File of the actual data file contents.  This is the raw data.
     */
    public File getDataFile( ) {
        return (cachedDataFile);
    }

    /**
     * Gets the DataFile as a Stream, or null if it cannot be opened.
     */
    public InputStream getData ( ) {
        InputStream is;
        try {
            FileInputStream fs = new FileInputStream (cachedDataFile);
            is = new BufferedInputStream (fs);
        } catch (IOException e) {
            is = null;
        }
        return (is);
    }

    /**
     * Getter method for retrieving the data within the file.
     * The format of the data is dependent on the
     * nature of the implementing class and must be parsed accordingly.
     * @param errors The list of errors which occurred during the last operation
     * @return The Data in the file.
     */
    public abstract byte[] getDataFileRecord(ErrorList errors);

    /**
     * Getter method for retrieving the length of data to be retrieved from the
     * file by the getDataFileRecord method.
     * @return The length of the record in bytes.
     */
     public abstract short getDataFileRecordLengthInBytes ();

     /**
      * Helper implementation of computeCrc(File).  Computes the complete
      * CRC for the stream supplied and stores it as this file's CRC.
      *
      * This method closes the input stream on completion.
      *
      * @param stream                 The input stream to compute
      * @return                       CRC16ARINC object
      * @exception IOException        Operating system errors, or IO stream errors
      */

     protected CRC16ARINC computeCrc(InputStream stream )
             throws IOException {

         /* Initialize CRC */
         CRC16ARINC crc = new CRC16ARINC();

         try {
             byte[] tmp = new byte[16384];

             int read = -1;
             while ( ( read = stream.read( tmp ) ) > 0 ) {
                 /* the CRC update takes a whole buffer, so a partly filled read
                  * is copied into a buffer of exactly the read length */
                 if ( read != 16384 ) {
                     /* allocate the new data buffer */
                     byte[] dataBuff = new byte[ read ];
                     for ( int i = 0; i < read; i++ ) {
                         dataBuff[ i ] = tmp[ i ];
                     }
                     /* CRC the data */
                     crc.update( dataBuff );
                     /* clear the buffer reference */
                     dataBuff = null;
                 } else {
                     /* crc the entire buffer */
                     crc.update( tmp );
                 }
             }

             /* Set file's CRC */
             crcValue = crc.getValue();
         } finally {
             /* close the file */
             if ( stream != null ) {
                 IOUtil.closeQuietly(stream);
             }
         }
         return crc;
     }

     /**
      * This method computes a CRC for the specified file.
      *
      * @exception LSPBException If the file does not exist.
      */
     public CRC16ARINC computeCrc( File inputFile ) throws IOException, LSPBException{

         /* Initialize CRC */
         CRC16ARINC crc = null;

         FileInputStream fr = null;

         /* Calculate CRC for data */
         if ( !inputFile.exists() ) {
           throw new LSPBException( "Specified file " + inputFile.getName() + " does not exist." );
         }

         fr = new FileInputStream( inputFile );
         crc = computeCrc( fr );
         fr.close();

         return crc;
     }

     /**
      * The length of the file in 16 bit words, rounded up.
      *
      * @exception LSPBException If the size does not fit in an unsigned 32 bit value.
      */
     public long getFileLengthIn16BitWords() throws LSPBException {
         long fileSizeInWords = fileSize / 2;
         if( fileSize % 2 != 0 ){
             fileSizeInWords++;
         }

         long bound = (long) Integer.MAX_VALUE;
         bound = bound * 2 + 1;
         if( fileSizeInWords > bound){
             throw new LSPBException("(File size in bytes / 2) overflows file size in words.");
         }
         return fileSizeInWords;
     }

     /**
      * Gets the current working directory used for this LSAP
      *
      * @return A File object representing the current working Directory
      */
     public File getWorkingDirectory() {
         return workingDirectory;
     }

     /**
      * Sets the Working Directory where temporary files are placed.
      * The directory is created if it does not exist.
      *
      * @param workingDirectory   A Reference to a directory, to which
      *                                files will be written.
      * @exception IllegalArgumentException If the directory is null, is not a directory,
      *                                cannot be written to or cannot be created.
      */
     public void setWorkingDirectory(File workingDirectory) throws IllegalArgumentException {

         if(workingDirectory == null) {
             throw new IllegalArgumentException("Input directory was null.");
         }

         if(workingDirectory.exists()) {

             if(!workingDirectory.isDirectory()) {
                 throw new IllegalArgumentException(workingDirectory.getName()+" is not a directory.");
             }
             if(!workingDirectory.canWrite()) {
                 throw new IllegalArgumentException("Cannot write to "+workingDirectory.getName()+".");
             }
         } else {
             try {
                 FileUtil.forceMkdir(workingDirectory);
             } catch (IOException e) {
                 throw new IllegalArgumentException("Cannot write to "+workingDirectory.getName()+".",e);
             }
         }

         this.workingDirectory = workingDirectory;

     }
}
