package com.seldevo.lsw.lspb;

/**
 * This class provides an indication of the content of another  LSAP file. It
 * includes functionality specific to a LSAP from the <b>ARINC Specification 800.3</b>
 * 
 * @see LSAPSummary
 */
public class Arinc8003LsapSummary extends LSAPSummary
{
   /**
    * Member to hold the offset in bytes to the load part number field
    */
   private long loadPartNumPointer;
   /**
    * Member to hold the offset in bytes to the target hardware identification records
    * (HWIDs)
    */
   private long targetHWIDPointer;
   /**
    * Member to hold the offset in bytes to the list of data files
    */
   private long dataFileListPointer;
   /**
    * Member to hold the offset in bytes to the list of support files
    */
   private long supportFileListPointer;
   /**
    * Member to hold the offset in bytes to the user-defined data (UDD) field
    */
   private long uddPointer;
   private final static int loadFormatVersion = 0x8003;
   /**
    * This is a manufacturer specific field.
    */
   private int spareField;

   /**
    * Create a LSAP summary with the provided parameter. This parameter should be
    * extracted
    * directly from the LSAP
    * @param partNumber the part number assigned to the LSAP
    */
   public Arinc8003LsapSummary(String partNumber)
   {
      super(partNumber);
   }
   
   /**
    * To be used internally for adding a support file summary
    * @param theFile the support file to add to the list
    */
   protected void addSupportFileSummary(LSAPFileSummary theFile)
   {
      supportFiles.add(theFile);
   }
   
   /**
    * To be used internally for setting the load part number field.
    * @param pointerVal filled with the offset in bytes from the beginning of the file
    * to the load part number field 
    */
   protected void setLoadPartNumPointer(long pointerVal)
   {
      this.loadPartNumPointer = pointerVal;
   }
   
   /**
    * @return filled with the offset in bytes from the beginning of the file
    * to the load part number field
    */
   public long getLoadPartNumberPointer()
   {
      return this.loadPartNumPointer;
   }

   /**
    * To be used internally for setting the target hardware identification
    * records pointer
    * @param pointerVal filled with the offset in bytes from the beginning of the file
    * to the target HWID field
    */
   protected void setTargetHWIDPointer(long pointerVal)
   {
      this.targetHWIDPointer = pointerVal;
   }
   
   /**
    * @return filled with the offset in bytes from the beginning of the file
    * to the target HWID field
    */
   public long getTargetHWIDPointer()
   {
      return this.targetHWIDPointer;
   }
   
   /**
    * To be used internally for setting the data file list pointer
    * @param pointerVal filled with the offset in bytes from the beginning of the file
    * to the data file list
    */
   protected void setDataFileListPointer(long pointerVal)
   {
      this.dataFileListPointer = pointerVal;
   }
   
   /**
    * @return filled with the offset in bytes from the beginning of the file
    * to the data file list
    */
   public long getDataFileListPointer()
   {
      return this.dataFileListPointer;
   }
   
   /**
    * To be used internally for setting the support file list pointer
    * @param pointerVal filled with the offset in bytes from the beginning of the file
    * to the support file list
    */
   protected void setSupportFileListPointer(long pointerVal)
   {
      this.supportFileListPointer = pointerVal;
   }
   
   /**
    * @return filled with the offset in bytes from the beginning of the file
    * to the support file list
    */
   public long getSupportFileListPointer()
   {
      return this.supportFileListPointer;
   }
   
   /**
    * To be used internally for setting the user defined data pointer
    * @param pointerVal filled with the offset in bytes from the beginning of the file
    * to the user defined data
    */
   protected void setUDDPointer(long pointerVal)
   {
      this.uddPointer = pointerVal;
   }
   
   /**
    * @return filled with the offset in bytes from the beginning of the file
    * to the user defined data
    */
   public long getUDDPointer()
   {
      return this.uddPointer;
   }
   
   /**
    * @return a compile time constant of 0x8003
    */
   public int getLoadFormatVersion() {
      return loadFormatVersion;
   }
   
   /**
    * @param spareField is a field at the end of the load header
    * which can be filled with anything at the
    * manufacturer's discretion
    */
   public void setSpareField(int spareField) {
      this.spareField = spareField;
   }
   
   /**
    * @return the value of this field as read by the verifier (if verifier
    * was used to read a file), or as put by the user (if a LoadFileBuilder was used
    * to create the file)
    */
   public int getSpareField() {
      return this.spareField;
   }
   
   /**
    * Create a list of all errors that will be generated if this lsap header did not 
    * conform to the test 787 version of the spec
    * @param theErrors a ErrorList for displaying the errors that would be generated
    * @return true if the load summary did not generate any errors
    */
   public boolean verifyFor787Arinc8003(ErrorList theErrors)
   {
      boolean verified = true;
      verified = this.verifyFor787Header(theErrors);
      return verified;
   }
}
