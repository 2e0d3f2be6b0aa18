package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * This specific implementation of the {@link Arinc8003LsapHeaderVerifier} enforces
 * manufacturer requirements
 * 
 */
public class Arinc8003BoeingLsapHeaderVerifier extends Arinc8003LsapHeaderVerifier
{
   /**
    * Construct the manufacturer version of the header verifier
    * 
    * @param headerFile an <code>InputStream</code> to a binary ARINC 665 LSAP Load 
    * Header file. The input stream may be closed by the caller.
    */
   public Arinc8003BoeingLsapHeaderVerifier(InputStream headerFile)
   {
      super(headerFile);
   }

   /**
    * Construct the manufacturer version of the header verifier
    * 
    * @param headerFile an <code>InputStream</code> to a binary ARINC 665 LSAP Load 
    * Header file. The input stream may be closed by the caller.
    * @param workingDirectory <code>File</code> representing an existing writeable 
    * directory
    */
   public Arinc8003BoeingLsapHeaderVerifier(InputStream headerFile, File workingDirectory)
   {
      super(headerFile, workingDirectory);
   }

   /**
    * Construct the manufacturer version of the header verifier
    * 
    * @param headerFile an <code>InputStream</code> to a binary ARINC 665 LSAP Load 
    * Header file. The input stream may be closed by the caller.
    * @param sourceFileName a <code>String</code> file name reference to use in error
    * messages
    */
   public Arinc8003BoeingLsapHeaderVerifier(InputStream headerFile, String sourceFileName)
   {
      super(headerFile, sourceFileName);
   }

   /**
    * Construct the manufacturer version of the header verifier
    * 
    * @param headerFile an <code>InputStream</code> to a binary ARINC 665 LSAP Load 
    * Header file. The input stream may be closed by the caller.
    * @param workingDirectory <code>File</code> representing an existing writeable 
    * directory
    * @param sourceFileName a <code>String</code> file name reference to use in error
    * messages
    */
   public Arinc8003BoeingLsapHeaderVerifier(InputStream headerFile, File workingDirectory, String sourceFileName)
   {
      super(headerFile, workingDirectory, sourceFileName);
   }

   /**
    * Construct the manufacturer version of the header verifier
    * 
    * @param theHeaderFile a File reference to a binary ARINC 665 LSAP Load Header. The 
    * File must exist and be configured for reading.
    */
   public Arinc8003BoeingLsapHeaderVerifier(File theHeaderFile)
   {
      super(theHeaderFile);
   }

   @Override
   protected List<Object> checkPartNumber(RandomAccessFile raf) throws IOException {
      boolean checkPartNumberPass = true;
      String partNumber = null;
      
      // Extract the load part number length (at byte offset 28).
      raf.seek(28L);
      int loadPartNumberLengthValue =  TypeConverter.unsignedShortToInt(raf.readShort());

      int origPNLength = loadPartNumberLengthValue;
      
      // Verify load part number length.
      if (loadPartNumberLengthValue < 1 || loadPartNumberLengthValue > 255) {
         theErrors.addError("The load part number length is not in the range (1..255).");
         checkPartNumberPass = false;
      }
      else {
         // Part number length is correct.

         // Warn the user if the Part Number length is not 15 characters.
         int loadPNLength = loadPartNumberLengthValue;
         if (loadPartNumberLengthValue != 15) {
            theErrors.addWarning("The load part number length is not the recommended length of 15 characters.");
         }

         byte theByte;
         if (loadPartNumberLengthValue % 2 != 0) {	
            // Check the pad byte of the odd numbered load part number length.
            raf.seek(30 + loadPartNumberLengthValue);
            theByte = raf.readByte();
            if (theByte != 0x00) {
               theErrors.addError("Load part number length is odd and is not padded correctly.");
               checkPartNumberPass = false;
            }
            loadPartNumberLengthValue++; //Account for padding so next field is word aligned
         }

         // Extract load part number from file.
         byte[] partNum = new byte[loadPNLength];
         raf.seek(30L);
         raf.read(partNum);

         try {
            partNumber = convertByteArrayToString(partNum);
         }
         catch (IllegalArgumentException e) {
            theErrors.addError("The load part number contains non-ASCII characters not allowed by ARINC 665: " +
                               e.getMessage());
            checkPartNumberPass = false;
         }

         if (partNumber != null) {
            VerificationResultsList pnVerified = null;
            pnVerified = PartNumberVerifier.verifyPartNumberConditions(partNumber);
            extractErrors(pnVerified);
            checkPartNumberPass &= pnVerified.isPassResult();

            if (PartNumberVerifier.checkArinc665Template(partNumber)) {
               pnVerified = PartNumberVerifier.verifyArinc665PnWithWarning(partNumber);
               extractErrors(pnVerified);
            }
            else if (PartNumberVerifier.check55562Template(partNumber)) {
               pnVerified = PartNumberVerifier.verify55562PnWithWarning(partNumber);
               extractErrors(pnVerified);
            }
            else {
               theErrors.addWarning("The part number is not in ARINC 665 format.");
               theErrors.addWarning("The part number is not in D6-55562-5 format.");
               pnVerified = PartNumberVerifier.verifyGenericPartNumber(partNumber);
               extractErrors(pnVerified);
            }
         }
      }
      List<Object> result = new ArrayList<Object>();
      result.add(partNumber);
      result.add(checkPartNumberPass);
      result.add(loadPartNumberLengthValue);
      result.add(origPNLength);
      return result;
   }
}
