package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.PartNumberVerifier;

/**
 * The manufacturer specific override of the ARINC 800.4 LSAP. This class enforces the
 * manufacturer specific part number specifications as well as the suggested
 * manufacturer specific file extension
 * 
 */
public class Arinc8004BoeingLsap extends Arinc8004Lsap
{
   /**
    * This class enforces the manufacturer specific part number specifications
    * @param partNumber the unique load part number to be assigned to this LSAP (no
    *        more than 255 characters). The part number itself is verified. If any
    *        errors are found a {@link LSPBException} is thrown.
    * @throws LSPBException if an invalid part number is assigned
    */
   public Arinc8004BoeingLsap(String partNumber) throws LSPBException
   {
      super(partNumber);
   }

   @Override
   public void pnVerify(String partNumber) throws LSPBException {
      VerificationResultsList pnVerified = null;
      pnVerified = PartNumberVerifier.verifyPartNumberConditions(partNumber);
      String message = extractErrors(pnVerified);

      if (!pnVerified.isPassResult()) {
         throw new LSPBException("Could not initialize.  " + message);
      }

      if (PartNumberVerifier.checkArinc665Template(partNumber)) {
         pnVerified = PartNumberVerifier.verifyArinc665PnWithWarning(partNumber);
         message = extractErrors(pnVerified);
      }
      else if (PartNumberVerifier.check55562Template(partNumber)) {
         pnVerified = PartNumberVerifier.verify55562PnWithWarning(partNumber);
         message = extractErrors(pnVerified);
      }
      else {
         theErrors.addWarning("The part number is not in ARINC 665 format.");
         theErrors.addWarning("The part number is not in D6-55562-5 format.");
         pnVerified = PartNumberVerifier.verifyGenericPartNumber(partNumber);
         message = extractErrors(pnVerified);
      }
   }

   /**
    * Returns a suggested file name for the load header file (LUH) according to manufacturer specifications
    * 
    * @return a suggested file name for the load header file (LUH) according to 
    * manufacturer specifications
    */
   @Override
   protected String getDefaultHeaderFileName() {
      String sChars = PartNumberVerifier.getPartNumberNoDelims(partNumber);
      String suffix = ".LUH";
      return sChars + suffix;
   }
}
