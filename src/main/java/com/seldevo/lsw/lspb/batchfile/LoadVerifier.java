package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.Iterator;
import java.util.List;

public class LoadVerifier extends Load
{
   // Verifies a Load.
   // Returns 'true' if there are no errors
   boolean verify(byte[] loadBlock)
   {
      int bytePointer = 0;
      byte[] temp16 = new byte[2];
      String fileName = "an undefined file";
      boolean verified = true;

      try
      {
         // read HeaderFileNameLength and convert to an integer
         //   Do verification on the header file name if it is valid.
         temp16[0] = loadBlock[bytePointer++];
         temp16[1] = loadBlock[bytePointer++];
         headerFileNameLength = TypeConverter.unsignedShortToInt(TypeConverter.toShort(temp16));
         if (headerFileNameLength > 0)
         {
            headerFileName = new byte[headerFileNameLength];
            for (int i=0; i<headerFileNameLength; i++)
            {
               headerFileName[i] = loadBlock[bytePointer++];
            }
   
            // make sure padding byte is null, if needed
            if ((headerFileNameLength % 2) != 0)
            {
               if (loadBlock[bytePointer++] != 0)
               {
                  verified = false;
                  errors.addError("The header file name " + fileName + " is not an even number of bytes and is not padded correctly.");
               }
            }
   
            // Convert byte[] to String here once we are done verifying the name.
            fileName = TypeConverter.byteArrayToString(headerFileName);
            // verify header file name
            //   - should have an extension of ".LUH"
            if (!fileName.endsWith(".LUH"))
            {
               verified = false;
               errors.addError("The header file " + fileName + " does not end in \".LUH\" as required.");
            }
            // - should not have any path character "\" or "/"
            if ((fileName.indexOf("\\") >= 0) || (fileName.indexOf("/") >= 0))
            {
               verified = false;
               errors.addError("The header file name " + fileName + " contain a path name delimiter.");
            }
         }
         else
         {
            verified = false;
            errors.addError("A header file name has a zero length.");
         }

         // read LoadPartNumber
         temp16[0] = loadBlock[bytePointer++];
         temp16[1] = loadBlock[bytePointer++];
         loadPartNumberLength = TypeConverter.unsignedShortToInt(TypeConverter.toShort(temp16));
         if (loadPartNumberLength > 0)
         {
            loadPartNumber = new byte[loadPartNumberLength];
            for (int i=0; i<loadPartNumberLength; i++)
            {
               loadPartNumber[i] = loadBlock[bytePointer++];
            }
     
            // make sure padding byte is null, if needed
            if ((loadPartNumberLength % 2) != 0)
            {
               if (loadBlock[bytePointer++] != 0)
               {
                  verified = false;
                  errors.addError("The load part number for " + fileName + " is not an even number of bytes and is not padded correctly.");
               }
            }
            // If the load identifier appears to be a legitimate ARINC
            // 665 part number:
            // * If it passes all syntax checks, then no message.
            // * If it fails the checksum digit check, then a warning.
            // * If it fails another check, no message from here.

            String partNumber = TypeConverter.byteArrayToString(loadPartNumber);
            if (PartNumberVerifier.checkArinc665Template(partNumber))
            {
               VerificationResultsList verifierResults =
                  PartNumberVerifier.verifyArinc665PartNumber(partNumber);

               List resultList = verifierResults.getVerificationResults();
               for (Iterator iter = resultList.iterator(); iter.hasNext(); )
               {
                  VerificationResult result = (VerificationResult) iter.next();
                  String message = result.getMessage();
                  // We only care at this level about check digit errors.
                  if (message.indexOf("Check Characters are Incorrect") >= 0)
                  {
                     errors.addWarning(
                           "Load part number," + " "
                         + partNumber + "," + " "
                         + "appears to be an ARINC 665 part number,"
                         + " but the check characters are incorrect.");
                     break;
                  }
               }
            }
         }
         else
         {
            verified = false;
            errors.addError("The load part number for " + fileName + " has a zero length.");
         }
      }
      catch (ArrayIndexOutOfBoundsException e) // expected with invalid input
      {
         verified = false;
         errors.addError("An array out of bounds exception was thrown while verifying a load. " +
               "The probable cause is a mismatch between a field and the value for its length.");
      }
      catch (IllegalArgumentException e)
      {
         verified = false;
         errors.addError("An illegal argument exception was thrown while verifying a load. " + 
            "The probable cause is an invalid character in a text field or a type conversion error.");
      }
      catch (Exception e)
      {
         verified = false;
         errors.addFatalError("An unexpected exception was thrown while verifying a load.");
      }

      return verified;
   }
}
