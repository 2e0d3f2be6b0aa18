package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

public class LoadListBlockVerifier extends LoadListBlock
{
   // Verifies a LoadListBlock.
   // Returns 'true' if there are no errors
   boolean verify(byte[] loadListBlock)
   {
      int bytePointer = 0;
      byte[] temp16 = new byte[2];
      boolean bResult = true;
      boolean verified = true;
      String targetHardwareIdString = null;
      VerificationResultsList results;
      LoadVerifier load;

      try {
         loadListBlockSize = loadListBlock.length;

         // read PointerToNextLoadList and convert to an integer
         temp16[0] = loadListBlock[bytePointer++];
         temp16[1] = loadListBlock[bytePointer++];
         pointerToNextLoadList = TypeConverter.unsignedShortToInt(TypeConverter.toShort(temp16));
         pointerToNextLoadListInBytes = pointerToNextLoadList*2;
         
         // read TargetHardwareIdentifierLength and convert to an integer
         temp16[0] = loadListBlock[bytePointer++]; 
         temp16[1] = loadListBlock[bytePointer++];
         targetHardwareIdentifierLength = TypeConverter.unsignedShortToInt(TypeConverter.toShort(temp16));
         
         targetHardwareIdentifier = new byte[targetHardwareIdentifierLength];
         for (int i=0; i<targetHardwareIdentifierLength; i++)
         {
            targetHardwareIdentifier[i] = loadListBlock[bytePointer++];
         }
         
         // get a Java String reprsentation of the Target-Hardware Identifier for use in error messages.
         try
         {
            if ((targetHardwareIdentifier != null) && (targetHardwareIdentifier.length > 0))
            {
               targetHardwareIdString = TypeConverter.byteArrayToString(targetHardwareIdentifier);
            }
         }
         catch (IllegalArgumentException e)
         {
            verified = false;
            errors.addError("A load list block identifier uses an invalid character.");
         }
         
         // do syntax and warn-worthy checks on the THWID:
         results = TargetHardwareIdVerifier.verifyThwidWithPos(targetHardwareIdString);
         bResult = results.hasError();
         errors.addVerificationResults(results);
         if (bResult)
         {
            verified = false;
         }
         
         // make sure padding byte is null, if needed
         if ((targetHardwareIdentifierLength % 2) != 0)
         {
            if (loadListBlock[bytePointer++] != 0)
            {
               verified = false;
               if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
               {
                  errors.addError("The load list block identifier \"" + targetHardwareIdString 
                        + "\" is not an even number of bytes and is not padded correctly.");
               }
               else
               {
                  errors.addError("An undetermined load list block identifier is not an even number of bytes and is not padded correctly.");
               }
            }
         }

         // make sure the pointer to the next load list block is correct, unless the 
         // pointer is zero (indicating that we are pointing at padding)
         if (pointerToNextLoadListInBytes != 0)
         {
            if (loadListBlockSize != pointerToNextLoadListInBytes)
            {
               verified = false;
               if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
               {
                  errors.addError("The \"Pointer to next Target HW ID Load-List Block\""
                        + " for the load list block identified by " + targetHardwareIdString + " is set to an incorrect value.");
               }
               else
               {
                  errors.addError("The \"Pointer to next Target HW ID Load-List Block\""
                        + " for an undetermined load list block is set to an incorrect value.");
               }
            }
         }
         
         // read number of Loads in this Target Hardware Id Load List
         temp16[0] = loadListBlock[bytePointer++];
         temp16[1] = loadListBlock[bytePointer++];
         numberOfLoads = TypeConverter.unsignedShortToInt(TypeConverter.toShort(temp16));

         // make sure at least one load is defined
         if (numberOfLoads < 1)
         {
            verified = false;
            if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
            {
               errors.addError("The load list block identified by \"" + targetHardwareIdString + "\" does not contain a load.");
            }
            else
            {
               errors.addError("An undetermined load list block does not contain a load.");
            }
         }

         // read the loads
         //  This is a bit tricky, because the Loads are variable length
         int loadLengthInBytes = 0;
         int headerFileNameLength = 0;
         int loadPartNumberLength = 0;
         for (int i=0; i<numberOfLoads; i++)
         {
            // read and verify the header file name
            //  First, we need to read the  HeaderFileNameLength value
            loadLengthInBytes = 2;
            int startBlock = bytePointer;
            temp16[0] = loadListBlock[bytePointer++];
            temp16[1] = loadListBlock[bytePointer++];
            headerFileNameLength = TypeConverter.unsignedShortToInt(TypeConverter.toShort(temp16));
            if (headerFileNameLength == 0)
            {
               verified = false;
               if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
               {
                  errors.addError("A header file name for load list block " + targetHardwareIdString + " is defined with a zero length.");
               }
               else
               {
                  errors.addError("A header file name for an undetermined load list block is defined with a zero length.");
               }
            }
            loadLengthInBytes += headerFileNameLength;
            
            //  Simply skip over the file name and (possible) padding byte.
            //  Look at the file name when the Load verifier runs.
            for (int j=0; j<headerFileNameLength; j++)
            {
               bytePointer++;
            }
            if ((headerFileNameLength % 2) != 0)
            {
               bytePointer++;    // padding byte
               loadLengthInBytes++;
            }

            // read and verify the load part number
            //   Like the header file name, must read LoadPartNumberLength first
            loadLengthInBytes += 2;
            temp16[0] = loadListBlock[bytePointer++];
            temp16[1] = loadListBlock[bytePointer++];
            loadPartNumberLength = TypeConverter.unsignedShortToInt(TypeConverter.toShort(temp16));
            if (loadPartNumberLength == 0)
            {
               verified = false;
               if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
               {
                  errors.addError("A load part number for load list block " + targetHardwareIdString + " is defined with a zero length.");
               }
               else
               {
                  errors.addError("A load part number for an undetermined load list block is defined with a zero length.");
               }
            }
            loadLengthInBytes += loadPartNumberLength;
            
            //  Count the part number and (possible) padding byte.
            //  Look at the part number when the Load verifier runs.
            if ((loadPartNumberLength % 2) != 0)
            {
               loadLengthInBytes++;              // padding byte
            }
            
            // copy one load into a byte block by itself, then use a
            // LoadVerifier to do the rest of the verification on it
            bytePointer = startBlock;
            byte[] loadBlock = new byte[loadLengthInBytes];
            for (int j=0; j<loadLengthInBytes; j++)
            {
               loadBlock[j] = loadListBlock[bytePointer++];
            }

            load = new LoadVerifier();
            verified = load.verify(loadBlock) && verified;
            
            if (containsLoad(load))
            {
               verified = false;
               if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
               {
                  errors.addError("A duplicate load was defined for load list block " + targetHardwareIdString + ".");
               }
               else
               {
                  errors.addError("A duplicate load was defined for an undetermined load list block.");
               }
            }
            else
            {
               loadList.add(load);
            }
            errors.addErrors(load.getErrorList());
            load.clearErrorList();
         }

         if (pointerToNextLoadListInBytes != 0)
         {
            if (pointerToNextLoadListInBytes != bytePointer)
            {
               verified = false;
               if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
               {
                  errors.addError("The size allocated for load list block " + targetHardwareIdString + " does not match the size used.");
               }
               else
               {
                  errors.addError("The size allocated for an undetermined load list block does not match the size used.");
               }
            }
         }
         
         if (bytePointer != loadListBlock.length)
         {
            verified = false;
            if ((targetHardwareIdString != null) && (targetHardwareIdString.length() > 0))
            {
               errors.addError("The size allocated for load list block " + targetHardwareIdString + " is not consumed during verification. " +
                  "The \"Number of Loads for this Target HW ID\" value may be incorrect.");
            }
            else
            {
               errors.addError("The size allocated for an undetermined load list block is not consumed during verification. " +
                  "The \"Number of Loads for this Target HW ID\" value may be incorrect.");               
            }
         }
      }
      catch (ArrayIndexOutOfBoundsException e) // expected with invalid input
      {
         verified = false;
         errors.addError("An array out of bounds exception was thrown while verifying a load list block. " +
               "The probable cause is a mismatch between a field and the value for its length.");
      }
      catch (IllegalArgumentException e)
      {
         verified = false;
         errors.addError("An illegal argument exception was thrown while verifying a load list block. " + 
            "The probable cause is an invalid character in a text field or a type conversion error.");
      }
      catch (Exception e)
      {
         verified = false;
         errors.addFatalError("An unexpected exception was thrown while verifying load list blocks.");
      }

      return verified;
   }
}
