package com.seldevo.lsw.lspb;

/**
 * Contains information about the content of an LSAP file. Provides limited access to
 * some of the fields of the LSAPFileSummary class
 * 
 * @see com.seldevo.lsw.lspb.LSAPFileSummary
 */
public class Arinc8003LsapFileSummary extends LSAPFileSummary {
   public Arinc8003LsapFileSummary(String theFileName, String thePartNumber) {
      super();
      
      this.fileName = theFileName;
      this.partNumber = thePartNumber;
   }
}
