package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.util.TypeConverter;

/**
* The LoadSummary class provides summary information about one Load in a batch file.
* The summary information is derived from the LoadListBlock structure in the batch 
* file.
*/
public class LoadSummary
{
   protected int headerFileNameLength = 0;
   String headerFileName = null;
   protected int loadPartNumberLength = 0;
   String loadPartNumber = null;

   /**
    * Constructs a LoadSummary from a Load in a LoadListBlock in a batch file.
    * 
    * @param load the load for which to create a LoadSummary
    * 
    * @throws LSPBException if internal processing errors occur and can not be recovered.
    */
   public LoadSummary(Load load) throws LSPBException
   {
      initialize(load);
   }

   // Copy a load's summary fields, converting the text fields to Strings
   private void initialize(Load load) throws LSPBException
   {
      try
      {
         headerFileNameLength = load.headerFileNameLength;
         headerFileName = TypeConverter.byteArrayToString(load.headerFileName);

         loadPartNumberLength = load.loadPartNumberLength;
         loadPartNumber = TypeConverter.byteArrayToString(load.loadPartNumber);
      }
      catch (ArrayIndexOutOfBoundsException e) // expected with invalid input
      {
         throw new LSPBException("An array out of bounds exception was thrown while initializing a load summary. " +
               "The probable cause is a mismatch between a field and the value for its length.");
      }
      catch (IllegalArgumentException e)
      {
         throw new LSPBException("An illegal argument exception was thrown while initializing a load summary. " + 
               "The probable cause is an invalid character in a text field or a type conversion error.");
      }
      catch (Exception e)
      {
         throw new LSPBException("An unexpected exception was thrown while initializing a load summary.");
      }

   }

   /**
    * @return the length of the load's header file name in bytes.
    */
   public int getHeaderFileNameLength()
   {
      return headerFileNameLength;
   }

   /**
    * @return the length of the load's part number in bytes.
    */
   public int getLoadPartNumberLength()
   {
      return loadPartNumberLength;
   }

   /**
    * @return the LoadSummary's header file name.
    */
   public String getHeaderFileName()
   {
      return headerFileName;
   }

   /**
    * @return the LoadSummary's load part number.
    */
   public String getLoadPartNumber()
   {
      return loadPartNumber;
   }

}
