package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * This class contains the ARINC 800.3 LSAP-specific requirements of an LSAP File. 
 * <p>
 *   For the capability to create an LSAP file record:
 *   <ul>
 *      <li>Determine the file record length,</li>
 *      <li>Get the file record</li>
 *   </ul>
 * </p>
 * @see LSAPFile
 */
public class Arinc8003LsapFile extends LSAPFile
{
   /**
    * Next file pointer value in 16 bit words
    */
   private short nextFilePointer = 0;
   /**
    * Maximum number of characters allowed in the file name and file part number
    */
   private static final int max8003Characters = 255;
   /**
    * Sizes of the 16 bit and 32 bit fields of a file record, in bytes
    */
   private static final int SIZE_2_BYTES = 2;
   private static final int SIZE_4_BYTES = 4;
   
   /**
    * Create a 800.3 lsap file.
    * @param fileData a File which contains the data for the LSAP file
    * @param fileName the file name assigned to this file
    * @param partNumber the part number (no more than 255 characters) assigned to this file
    * @throws LSPBException for any errors
    * @throws IOException for any errors
    */
   public Arinc8003LsapFile(File fileData, String fileName, String partNumber) throws LSPBException,IOException
   {
      super();
      cachedDataFile = null;
      init(fileData, fileName, partNumber);
   }
   
   /**
    * Create a 800.3 lsap file.
    * @param theFileName the fully qualified path including filename of the file
    * @param fileName the file name assigned to this file
    * @param partNumber the part number (no more than 255 characters) assigned to this file
    * @throws LSPBException for any errors
    * @throws IOException for any errors
    */
   public Arinc8003LsapFile(String theFileName, String fileName, String partNumber) throws LSPBException,IOException
   {
      super();
      
      // new File(null) would throw NullPointerException, so a null path is turned into an
      // LSPBException first.
      if (theFileName == null)  {
         throw new LSPBException("No path specified to desired file.");
      }
      
      File aFile = new File(theFileName);
      init(aFile, fileName, partNumber);
   }
   
   /**
    * This constructor initializes the LSAP file with the contents of the URI.
    * 
    * @param uri of the file to be used as the source of the LSAP file
    * @param fileName the file name assigned to this file
    * @param partNumber the part number (no more than 255 characters) assigned to this file
    * @throws LSPBException on any errors
    * @throws IOException on any IO errors
    */
   public Arinc8003LsapFile(URI uri, String fileName, String partNumber) throws LSPBException, IOException {
      super();
      cachedDataFile = null;
      
      // File(URI) accepts only absolute hierarchical file URIs. Opaque ones are rejected here with
      // an LSPBException; other unsuitable URIs still fail with IllegalArgumentException from the
      // File constructor.
      if (uri == null || uri.isOpaque()) {
         throw new LSPBException("The URI cannot be resolved to a file.");
      }
      
      File fileData = new File(uri);
      init(fileData, fileName, partNumber);
   }
   
   /**
    * Create a 800.3 lsap file
    * @param dataFile1 a dataFile InputStream which contains the data for the LSAP file.
    * The dataFile InputStream may be closed by the caller.
    * @param dataFile2 a dataFile InputStream, not used.
    * @param fileName the file name assigned to this file
    * @param partNumber the part number (no more than 255 characters) assigned to this file
    * @throws LSPBException for any errors
    * @throws IOException for any errors
    * @deprecated use the InputStream version of the constructor
    */
   @Deprecated
   public Arinc8003LsapFile(InputStream dataFile1, InputStream dataFile2, String fileName, String partNumber) throws LSPBException,IOException
   {
      super();
      cachedDataFile = null;
      FileOutputStream fs = null;
      BufferedOutputStream buffOut = null;
      
      try {
         // The name is required before copying because it also names the cached copy in
         // workingDirectory.
         if (fileName == null) {
            throw new LSPBException("The file name cannot be null."); 
         }
         this.fileName = fileName;
         
         // Build the cached copy of the file.
         if (dataFile1 == null)
            throw new LSPBException("File Stream Data One is null!");
         
         // The cached copy sits at workingDirectory/fileName, so the name must be usable as a file
         // name there.
         cachedDataFile = new File(workingDirectory, fileName);
         // The copy is removed only when the JVM exits normally, so it stays valid for the life of
         // this object.
         cachedDataFile.deleteOnExit();
         fs = new FileOutputStream(cachedDataFile);
         buffOut = new BufferedOutputStream(fs);
         int bytesRead = 0;
         byte [] bytes = new byte[16384];
         
         // Copies until end of stream. The input stream is left open for the caller to close.
         while ((bytesRead = dataFile1.read(bytes)) != -1) {
            buffOut.write(bytes, 0, bytesRead);
         }         
         
         // Flushing inside the try lets a write error surface as an IOException before the streams
         // are closed in finally.
         buffOut.flush();
      }
      finally {
         // Closing the buffered stream first writes out anything left and also closes fs. The
         // second close of fs then has no further effect.
         IOUtil.closeQuietly(buffOut);
         IOUtil.closeQuietly(fs);
      }
      
      // We have the inputstream in an actual file, now take advantage of init()
      init(cachedDataFile, fileName, partNumber);      
   }// end Arinc8003LsapFile()
   
   /**
    * Create a 800.3 lsap file
    * @param dataFile an InputStream which contains the data for the LSAP file.
    * The dataFile InputStream may be closed by the caller.
    * @param fileName the file name assigned to this file
    * @param partNumber the part number (no more than 255 characters) assigned to this file
    * @throws LSPBException for any errors
    * @throws IOException for any errors
    */
   public Arinc8003LsapFile(InputStream dataFile, String fileName, String partNumber) throws LSPBException,IOException
   {
      super();
      cachedDataFile = null;
      FileOutputStream fs = null;
      BufferedOutputStream buffOut = null;
      
      // Both null checks run before any file is created in the working directory.
      if (fileName == null) {
         throw new LSPBException("The file name cannot be null."); 
      }
      this.fileName = fileName;

      // Build the cached copy of the file.
      if (dataFile == null)
         throw new LSPBException("File Stream Data is null!");

      try {
         cachedDataFile = new File(workingDirectory, this.fileName);
         cachedDataFile.deleteOnExit();
         fs = new FileOutputStream(cachedDataFile);
         buffOut = new BufferedOutputStream(fs);
         int bytesRead = 0;
         byte [] bytes = new byte[16384];
         
         while ((bytesRead = dataFile.read(bytes)) != -1) {
            buffOut.write(bytes, 0, bytesRead);
         }         
         buffOut.flush();
      }
      finally {
         IOUtil.closeQuietly(buffOut);
         IOUtil.closeQuietly(fs);
      }
      
      // We have the inputstream in an actual file, now take advantage of init()
      init(cachedDataFile, fileName, partNumber);
   }// end Arinc8003LsapFile()
   
   /**
    * Creates a 800.3 lsap file.
    * 
    * @param fileData a File which contains the data for the LSAP file
    * @param name the file name assigned to this file
    * @param partNum the part number (no more than 255 characters) assigned to this file
    * @throws LSPBException on any LSPB specific error
    * @throws IOException on any IO error
    */
   private void init(File fileData, String name, String partNum) throws LSPBException, IOException {
      // With no name given, the data file's own name is used. The stream constructors never pass a
      // null name here.
      if (name == null) {
         // default file name if specified name is null
         fileName = fileData.getName();
      }
      else
         fileName = name;
      // Existence and readability are checked before the size and CRC are taken from the file.
      if (fileData == null || !fileData.exists()) {
         throw new LSPBException("The data file does not exist.");
      }
      
      if (!fileData.canRead()) {
         throw new LSPBException("The data file cannot be read.");
      }

      if (fileName.length() > max8003Characters)
         throw new LSPBException("The file name has more than 255 characters.");
      
      // A null part number is stored as an empty string, so the record gets a length of 0 and no
      // pad byte.
      if(partNum == null) {
         partNum = "";
      }
      else if( partNum.length()<0 || partNum.length() > max8003Characters ) {
         throw new LSPBException ("Part number length  must be between 0 and 255 (inclusive) characters");
      }
      filePartNumber = partNum;
      // Use the data file as the cached copy of the file
      cachedDataFile = fileData;
      // Size and CRC are captured once here, so later changes to the file are not reflected in the
      // records.
      fileSize = fileData.length();
      
      computeCrc(cachedDataFile);
   }   
   
   /* (non-Javadoc)
    * @see com.seldevo.lsw.lspb.LSAPFile#getDataFileRecord()
    */
   @Override
   public byte[] getDataFileRecord(ErrorList theErrors) {
      // Record layout: next pointer (2), name length (2), name padded to even, part number length
      // (2), part number padded to even, file length in 16-bit words (4), CRC (2). The array is
      // sized by getDataFileRecordLengthInBytes, so both methods must stay in step field for
      // field.
      byte[] fileRecord = new byte[getDataFileRecordLengthInBytes()];
      
      // The pointer is this record's own length in 16-bit words, i.e. the offset to the next
      // record. Example: name "AB.BIN" (6) and part number "PN1" (3, padded to 4) give
      // 2+2+6+2+4+4+2 = 22 bytes, so the pointer is 11.
      nextFilePointer = (short)(fileRecord.length / SIZE_2_BYTES);
      
      int overallPos = 0;
      byte[] temp16 = TypeConverter.toByteArray(nextFilePointer);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];
      
      // Add the file name length
      short dataNameLength = (short)(getName().length());
      temp16 = TypeConverter.toByteArray(dataNameLength);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];
      
      // Add the file name
      String name = getName();
      for (int nameLen = 0; nameLen < dataNameLength; nameLen++) {
         // Each char is written as its low 8 bits, one byte per character, which keeps the
         // position in step with the computed length.
         fileRecord[overallPos++] = (byte)name.charAt(nameLen);
      }
      
      // Checking for Odd Data File Name length, pad byte if odd
      if (dataNameLength % SIZE_2_BYTES != 0) {
         fileRecord[overallPos++] = 0x00;
      }
      
      // Add the file part number length
      short partNumLength = (short)(getPartNumber().length());
      temp16 = TypeConverter.toByteArray(partNumLength);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];
      
      // Add the part number
      String partNum = getPartNumber();
      for (int pnLen = 0; pnLen < partNumLength; pnLen++) {
         fileRecord[overallPos++] = (byte)partNum.charAt(pnLen);
      }
      
      // Checking for Odd File Part Number length, pad byte if odd
      if (partNumLength % SIZE_2_BYTES != 0) {
         fileRecord[overallPos++] = 0x00;
      }
      
      // Add the file size
      int fileSize = 0;
      try {
         // If the size does not fit the word-count field, the error is recorded and 0 is written,
         // but the record is still returned.
         fileSize = (int)getFileLengthIn16BitWords();  
      } 
      catch (LSPBException e) {
         theErrors.addError("File size will overflow File Length (in 16-bit words) field.");   
      }
      
      byte[] temp32 = TypeConverter.toByteArray(fileSize);
      fileRecord[overallPos++] = temp32[0];
      fileRecord[overallPos++] = temp32[1];
      fileRecord[overallPos++] = temp32[2];
      fileRecord[overallPos++] = temp32[3];     
      
      // Add the CRC value
      short crcVal =  getCRCValue();
      temp16 = TypeConverter.toByteArray(crcVal);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];      
      return fileRecord;
   }// end getDataFileRecord()

   
   /* (non-Javadoc)
    * @see com.seldevo.lsw.lspb.LSAPFile#getDataFileRecordLengthInBytes()
    */
   @Override
   public short getDataFileRecordLengthInBytes() {
      // Next file pointer field
      short fileRecordLen = 0;
      // Must mirror getDataFileRecord exactly. With both strings at the 255-character limit the
      // total is 2+2+256+2+256+4+2 = 524 bytes, which fits in a short.
      fileRecordLen += SIZE_2_BYTES;
      
      // Data File Name Length field
      fileRecordLen += SIZE_2_BYTES;
      
      // Data File Name
      short tempFileNameLength = (short)(getName().length());
      if (getName().length() % SIZE_2_BYTES != 0) {
         tempFileNameLength++;
      }
      fileRecordLen += tempFileNameLength;
      
      // Data File Part Number Length field
      fileRecordLen += SIZE_2_BYTES;
      
      // Data File Part Number
      short tempPartNumLength = (short)(getPartNumber().length());
      if (getPartNumber().length() % SIZE_2_BYTES != 0) {
         tempPartNumLength++;
      }  
      fileRecordLen += tempPartNumLength;
      
      // File Length (in 16-bit words) field
      fileRecordLen += SIZE_4_BYTES;
      
      // CRC (Cyclic Redundancy Check) field
      fileRecordLen += SIZE_2_BYTES;
      
      return fileRecordLen;
   }// end getDataFileRecordLengthInBytes()
   
   /**
    * Returns the byte representation of the support file record
    * 
    * @param theErrors the error list
    * @return The byte representation of the entire support file pointer record.
    */
   public byte[] getSupportFileRecord(ErrorList theErrors) {
      byte[] fileRecord = new byte[getSupportFileRecordLengthInBytes()]; 
      // nextFilePointer is shared with getDataFileRecord, so getFileSummary reports whichever
      // record was built last, or 0 if none was.
      nextFilePointer = (short)(fileRecord.length / SIZE_2_BYTES);
      
      int overallPos = 0;
      byte[] temp16 = TypeConverter.toByteArray(nextFilePointer);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];      
      
      // Add the support file name length
      short supportNameLength = (short)(getName().length());
      temp16 = TypeConverter.toByteArray(supportNameLength);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];            
      
      // Add the support file name
      String name = getName();
      for (int nameLen = 0; nameLen < supportNameLength; nameLen++) {
         fileRecord[overallPos++] = (byte)name.charAt(nameLen);
      }      
      
      // Checking for Odd Support File Name length, pad byte if odd
      if (supportNameLength % SIZE_2_BYTES != 0) {
         fileRecord[overallPos++] = 0x00;
      }      
      
      // Add the support file part number length
      short partNumLength = (short)(getPartNumber().length());
      temp16 = TypeConverter.toByteArray(partNumLength);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];
      
      // Add the support file part number
      String partNum = getPartNumber();
      for (int pnLen = 0; pnLen < partNumLength; pnLen++) {
         fileRecord[overallPos++] = (byte)partNum.charAt(pnLen);
      }     
      
      // Checking for Odd Support File Part Number length, pad byte if odd
      if (partNumLength % SIZE_2_BYTES != 0) {
         fileRecord[overallPos++] = 0x00;
      }
      
      // Add the file size (in bytes)
      int fileSize = (int)getFileLengthInBytes();
      
      byte[] temp32 = TypeConverter.toByteArray(fileSize);
      fileRecord[overallPos++] = temp32[0];
      fileRecord[overallPos++] = temp32[1];
      fileRecord[overallPos++] = temp32[2];
      fileRecord[overallPos++] = temp32[3];    
      
      // Add the CRC value
      short crcVal =  getCRCValue();
      temp16 = TypeConverter.toByteArray(crcVal);
      fileRecord[overallPos++] = temp16[0];
      fileRecord[overallPos++] = temp16[1];      
      return fileRecord;      
   }// end getSupportFileRecord()   
   
   /**
    * Returns the length of the support file record for this file
    * 
    * @return The length of the support file record for the file in bytes.
    */
   public short getSupportFileRecordLengthInBytes() {
      // Next file pointer field
      short fileRecordLen = 0;     
      // Same layout and size as the data file record. Only the meaning of the 4-byte length field
      // differs.
      fileRecordLen += SIZE_2_BYTES;
      
      // Support File Name Length field
      fileRecordLen += SIZE_2_BYTES;
      
      // Support File Name
      short tempFileNameLength = (short)(getName().length());
      if (getName().length() % SIZE_2_BYTES != 0) {
         tempFileNameLength++;
      }
      fileRecordLen += tempFileNameLength;
      
      // Support File Part Number Length field
      fileRecordLen += SIZE_2_BYTES;
      
      // Support File Part Number
      short tempPartNumLength = (short)(getPartNumber().length());
      if (getPartNumber().length() % SIZE_2_BYTES != 0) {
         tempPartNumLength++;
      }  
      fileRecordLen += tempPartNumLength;
      
      // File Length (in bytes) field
      fileRecordLen += SIZE_4_BYTES;
      
      // CRC (Cyclic Redundancy Check) field
      fileRecordLen += SIZE_2_BYTES;
      return fileRecordLen;
   }// end getSupportFileRecordLengthInBytes()
   
   /**
    * Returns a data class that summarizes this LSAP file
    * @return a data class that summarizes this LSAP file
    * 
    */
   public Arinc8003LsapFileSummary getFileSummary() 
   {
      // A snapshot of the current fields. The next file pointer is 0 until one of the record
      // methods has run.
      Arinc8003LsapFileSummary fs = new Arinc8003LsapFileSummary(this.fileName, 
                                                                 this.filePartNumber);
      fs.setNextFilePointer(this.nextFilePointer);
      fs.setFileLengthInBytes(this.fileSize);
      fs.setCRC(this.crcValue);
      fs.setFileNameLength(this.fileName.length());
      fs.setFilePartNumberLength(this.filePartNumber.length());
      return fs;
   }   
}// end Arinc8003LsapFile
