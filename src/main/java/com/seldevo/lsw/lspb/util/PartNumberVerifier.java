package com.seldevo.lsw.lspb.util;

import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.crc.CRC8ARINC;

/** This class verifies part numbers.
 */
public class PartNumberVerifier
{
//The ARINC 665 part numbers consist of the following fields:
//Field			Number	Description
//MMM				1-3	    Media Set Part Number (MSPN) code
//CC				4-5	    2-character check characters
//- 				6	    Divider
//SSSS-SSSS			7-15	Load part number characters

//BCA Blue Label part numbers use "-Z" as the check characters to identify
//    that the part is a blue label part.  Such a part number does not have
//    valid check characters.


   /** Number of characters in the MMM field of a 665 part number*/
   public static final int MMM_LEN = 3;

   /** Number of characters in the CC field of a 665 part number*/
   public static final int CC_LEN = 2;

   /** Number of characters in the ATA field of a 55562 part number*/
   public static final int ATA_LEN = 2;

   /** Number of characters in an ARINC 665 (or BCA Label) part number */
   public static final int ARINC_665_PN_LEN = 15;

   /** Number of characters in a BCA Label part number of the AACC-MMM-SSS-SS type if ARINC 55562 */
   public static final int BCA_55562_PN_LEN = 15;

   /** BCA Blue Label check characters. */
   public static final String BCA_BLUE_LBL_CC = "-Z";


   /** Maximum load type description length */
   private static final long MAX_LOAD_DESCRIPTION_LENGTH    = 65535L;

   /** Maximum batch comment length */
   private static final long MAX_BATCH_COMMENT_LENGTH = 65535L;

  /** Verifies an ARINC 665 part number.
   * This verification tests for an incorrect part number and produces
   * a warning when the check characters indicate a Blue Label part is used.
   * This is used for the Load PN verification.
   *
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verifyArinc665PartNumber(String partNumber)
  {
     int MMM_START      = 0;
     int CC_START       = 3;
     int DELIM_1        = 5;
     int S_CHAR_START   = 6;
     int DELIM_2_DEFAULT= 10;  //Standard location of the second delimiter; other locations only produce a warning.

     VerificationResultsList results    = new VerificationResultsList();
     CRC8ARINC               ccCalc     = new CRC8ARINC();


     if (partNumber == null || partNumber.length() == 0)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("ARINC 665 Part Number is null or empty.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else if (partNumber.length() != ARINC_665_PN_LEN)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("Part Number Length is Incorrect");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else
     {
        //Verify the Media Set Part Number, MMM.
        for (int i=0;i<MMM_LEN;i++)
        {
           char tmp = partNumber.charAt(MMM_START+i);

           //Incorrect characters produce error messages
           if (!Types.isUpperCaseLetterOrDigit(tmp))
           {
              int index = i + 1;
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" of MMM code is invalid.");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }

           //Include in the Check Character calculations.
           ccCalc.update((byte)tmp);
        }

        //Check for the delimiter between MMMCC and the SSSSSSSS.
        if (partNumber.charAt(DELIM_1) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("Character after MMMCC must be a hyphen");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }

        //Ensure that the delimiters appear separating the other characters.
        //Also, ensure the first S character, 7th character, is not a delimiter.
        if (partNumber.charAt(S_CHAR_START) == '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("Delimiters cannot occur next to one another");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }

        //Ensure the last character of the SSSSSSSS is not a delimiter.
        if (partNumber.charAt(partNumber.length()-1) == '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("Delimiter cannot be the last character of the part number");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }

        //Check for the delimiter between SSSS and the SSSS.
        if (partNumber.charAt(DELIM_2_DEFAULT) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("Second delimiter at non-standard location.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }

        //Verify the SSSS-SSSS characters.
        // Only one hyphen may appear in the SSSSSSSS part.
        int numHyphens = 0;
        int index = 0;
        for (int pos = S_CHAR_START; pos < partNumber.length();pos++)
        {
           char currentChar = partNumber.charAt(pos);
           if (currentChar != '-')
           {
              index++;  //Current human-readable position
              if (!Types.isUpperCaseLetterOrDigit(currentChar))
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("Character "+index+" of the SSSSSSSS code is invalid.");
                 aResult.setMessageLevel("Error");
                 results.add(aResult);
              }
              //Include character in Check Character calculations.
              ccCalc.update((byte)currentChar);

              //Check for an illegal character that should not be used.
              if (Types.isIOQZ(currentChar))
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("Character "+index+" ('"+currentChar+"') " +
                         "of the SSSSSSSS code is illegal.  "+
                         "I, O, Q, and Z are forbidden characters.");
                 aResult.setMessageLevel("Error");
                 results.add(aResult);
              }
           }
           else
           {
              //Check for illegal character - more than 2 delimiters.
              numHyphens++;
              if (numHyphens>1)
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("Only two delimiters are allowed in the part number");
                 aResult.setMessageLevel("Error");
                 results.add(aResult);
              }
           }
        }

        //Check the check characters after all the rest of the characters are processed.
        String cc = ccCalc.getValueAsHexString();
        String chkChars = partNumber.substring(MMM_LEN,MMM_LEN+CC_LEN);

        //A BCA Blue Label part replaces the check characters, which only produces a warning.
        if (chkChars.equals(BCA_BLUE_LBL_CC))
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("Part Number is BCA Blue Label (not ARINC standard).");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
        //Only perform this test if it is not a BCA Blue Label part.
        else if (!cc.equals(chkChars))
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("Check Characters are Incorrect");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }
     }
     return results;
  }

  /** The media set part number associated with a media is verified by
   * this method.  The part number must contain 1 to 15 valid ARINC characters;
   * other characters not recommended for part numbers produce warnings.
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verifyArinc665MspPartNumber(String partNumber)
  {
     VerificationResultsList results    = new VerificationResultsList();

     if (partNumber == null)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("ARINC 665 part number is null.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else if (partNumber.length()<1 || partNumber.length()>ARINC_665_PN_LEN)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("The media set part number is empty or it contains more than 15 characters.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else
     {
        //Go through all the characters checking for invalid characters
        for (int pos=0;pos<partNumber.length();pos++)
        {
           int index;
           char currentChar = partNumber.charAt(pos);
           index = pos + 1;

           if (!Types.isValidArincChar(currentChar))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Media set part number has non-printable or non-8-bit-ASCII character 0x"+
                      Integer.toHexString(currentChar) +" at position "+index+".");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }
           //Check for a hyphen (it cannot be the last character)
           else if (currentChar == '-')
           {
              if (pos==partNumber.length()-1)
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("Delimiter cannot be the last character of the media set part number.");
                 aResult.setMessageLevel("Error");
                 results.add(aResult);
              }
           }
           else if (Character.isWhitespace(currentChar))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" of the media set part number is a whitespace character.");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }
           else if (!Types.isUpperCaseLetterOrDigit(currentChar))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" of the media set part number is not an " +
                      "upper case character, digit, or allowed special character.");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }
           else if (Types.isIOQZ(currentChar))
           {
              //Check for an illegal character that should not be used.
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" ('"+currentChar+"') is not recommended for use " +
                      "in media set part numbers. I, O, Q, and Z may be confused with other characters.");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }
        }


     }
     return results;
  }


  /** Verifies that the part number has 1 to 255 characters and
   * contains none of the characters that are not allowed in part numbers.
   *
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verifyPartNumberConditions(String partNumber)
  {
     VerificationResultsList results    = new VerificationResultsList();

     if (partNumber == null)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("Part number is null.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else if (partNumber.length()<1 || partNumber.length()>255)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("The part number is empty or has too many characters (more than 255).");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else
     {
        //Go through all the characters checking for invalid characters
        for (int i=0;i<partNumber.length();i++)
        {
           //Get the current character and the index - human-readable position
           char tmp = partNumber.charAt(i);
           int index = i+1;

           //Characters not allowed by D6-55562-12
           if (Types.isDash12NotAllowed(tmp))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" ('"+tmp+"') is not allowed in part numbers.");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }
        }
     }
     return results;
  }

  /** Returns a list of all the verification results which verify
   * the passed part number against a generic set of characters and
   * recommendations.  However, the part number does not need to meet
   * the check characters, an ARINC 665 part number format, a 55562 format,
   * or other similar requirements.
   *
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verifyGenericPartNumber(String partNumber)
  {
     VerificationResultsList results    = new VerificationResultsList();

     if (partNumber == null)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("Part number is null.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else
     {
        //Part number length is irrelevant, but 15 characters length is recommended (warning)
        if (partNumber.length() != ARINC_665_PN_LEN)
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("The part number length is not equal to 15.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }

        //Go through all the characters checking for invalid characters
        for (int i=0;i<partNumber.length();i++)
        {
           //Get the current character and the index - human-readable position
           char tmp = partNumber.charAt(i);
           int index = i+1;

           //Characters not recommended by D6-55562-12
           if (Types.isDash12NotRecommended(tmp))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" ('"+tmp+"') is not recommended in part numbers.");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }
           //Check for lower case characters (Warning)
           if (Character.isLowerCase(tmp))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" ('"+tmp+"') is lower case (" +
                      "not recommended for readability).");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }

           //I, O, Q and Z are not recommended for readability
           if (Types.isIOQZ(tmp))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Character "+index+" ('"+tmp+"') is not recommended for " +
                      "readability (I, O, Q, and Z)");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }
        }
     }
     return results;
  }

  /** A BCA Label part number of the AACC-MMM-SSS-SS type is verified by
   * this method.  Problems other than a null part number are reported as warnings.
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verify55562PnWithWarning(String partNumber)
  {
     int MMM_START      = 5;
     int CC_START       = 2;
     int DELIM_1        = 4;
     int DELIM_2        = 8;
     int DELIM_3        = 12;
     int S_CHAR_START   = 9;

     VerificationResultsList results    = new VerificationResultsList();

     if (partNumber == null)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("AACC-MMM-SSS-SS: The part number is null.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
        return results;
     }

     //Check for the ARINC665-style length.  If that is not 15, stop processing.
     if (partNumber.length() != ARINC_665_PN_LEN)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("AACC-MMM-SSS-SS: The part number length is incorrect.");
        aResult.setMessageLevel("Warning");
        results.add(aResult);
     }
     else
     {
        //Verify the ATA Chapter Code, AA.
        char currentChar = partNumber.charAt(0);
        boolean isAADigit = Character.isDigit(currentChar);
        if (!isAADigit)
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: Character 1 of the ATA code is invalid (not a digit).");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }

        currentChar = partNumber.charAt(1);
        isAADigit = Character.isDigit(currentChar);
        if (!isAADigit)
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: Character 2 of the ATA code is invalid (not a digit).");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }

        //Verify the Media Set Part Number, MMM.
        for (int i=5;i<MMM_START+MMM_LEN;i++)
        {
           //Get the current character and the index - human-readable position
           currentChar = partNumber.charAt(i);

           //Incorrect characters produce warning messages
           if (!Types.isUpperCaseLetterOrDigit(currentChar))
           {
              int index = i+1-MMM_START;
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("AACC-MMM-SSS-SS: Character "+index+" ('"+currentChar+"') "+
                 "of the MMM code is invalid (not uppercase and not digit).");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }
        }

        //Ensure delimiters are in the correct location.
        if (partNumber.charAt(DELIM_1) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The character after AACC must be a hyphen.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
        if (partNumber.charAt(DELIM_2) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The character after MMM must be a hyphen.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
        if (partNumber.charAt(DELIM_3) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The character after SSS must be a hyphen.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }

        //Verify the Supplier PN
        int index = 0;
        for (int pos=S_CHAR_START;pos<partNumber.length();pos++)
        {
           currentChar = partNumber.charAt(pos);
           if (currentChar != '-')
           {
              index++;
              if (!Types.isUpperCaseLetterOrDigit(currentChar)) //Warnings for invalid characters
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("AACC-MMM-SSS-SS: Character "+index+" ('"+currentChar+"') "+
                    "of the SSSSS code is invalid (not uppercase and not digit).");
                 aResult.setMessageLevel("Warning");
                 results.add(aResult);
              }
              else if (Types.isIOQZ(currentChar)) //Warnings when I, O, Q, Z characters are used
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("AACC-MMM-SSS-SS: Character "+index+" ('"+currentChar+"') "+
                    "of the SSSSS code is invalid.  I, O, Q, and Z should not be used.");
                 aResult.setMessageLevel("Warning");
                 results.add(aResult);
              }
           }
        }

        //Verify the check characters
        CRC8ARINC ccCalc = new CRC8ARINC();
        for (int pos=0;pos<partNumber.length();pos++)
        {
           currentChar = partNumber.charAt(pos);
           //Include character in Check Character calculations if it is not a hyphen or
           // one of the check characters.
           if ((currentChar != '-') & (pos!=CC_START) & (pos!=CC_START+1)) //Not a delimiter or a check character
           {
              ccCalc.update((byte)currentChar);
           }
        }

        //Check the check characters after all the rest of the characters are processed.
        String cc = ccCalc.getValueAsHexString();
        String chkChars = partNumber.substring(CC_START,CC_START+CC_LEN);

        //A BCA Blue Label part replaces the check characters, so they are not calculated.
        if (chkChars.equals(BCA_BLUE_LBL_CC))
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The part number has BCA Blue Label check characters.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
        else if (!cc.equals(chkChars))
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The check characters are incorrect.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
     }
     return results;
  }

  /** A BCA Label part number, per ARINC 55562 part number specification is verified by
   * this method.
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verify55562PartNumber(String partNumber)
  {
     VerificationResultsList results    = new VerificationResultsList();

     int MMM_START      = 5;
     int CC_START       = 2;
     int DELIM_0        = 2;
     int DELIM_1        = 4;
     int DELIM_2        = 8;
     int DELIM_3        = 12;
     int S_CHAR_START   = 9;

     if (partNumber == null)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("AACC-MMM-SSS-SS: The part number is null.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else if (partNumber.length() != ARINC_665_PN_LEN)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("AACC-MMM-SSS-SS: The part number length is incorrect.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
     }
     else
     {
        //Verify the ATA Chapter Code, AA.
        char currentChar = partNumber.charAt(0);
        boolean isAADigit = Character.isDigit(currentChar);
        if (!isAADigit)
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: Character 1 of the ATA code is invalid (not a digit).");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }

        currentChar = partNumber.charAt(1);
        isAADigit = Character.isDigit(currentChar);
        if (!isAADigit)
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: Character 2 of the ATA code is invalid (not a digit).");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }

        //Verify the Media Set Part Number, MMM.
        for (int i=5;i<MMM_START+MMM_LEN;i++)
        {
           //Get the current character and the index - human-readable position
           currentChar = partNumber.charAt(i);

           //Incorrect characters produce error messages
           if (!Types.isUpperCaseLetterOrDigit(currentChar))
           {
              int index = i+1-MMM_START;
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("AACC-MMM-SSS-SS: Character "+index+" ('"+currentChar+"') "+
                 "of the MMM code is invalid (not uppercase and not digit).");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }
        }

        //Ensure delimiters are in the correct location.
        if (partNumber.charAt(DELIM_1) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The character after AACC must be a hyphen.");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }
        if (partNumber.charAt(DELIM_2) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The character after MMM must be a hyphen.");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }
        if (partNumber.charAt(DELIM_3) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The character after SSS must be a hyphen.");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }

        //Ensure delimiters are not in locations where they are not allowed.
        for (int i=0;i<partNumber.length();i++)
        {
           if (partNumber.charAt(i)=='-')
           {
              if (i!=DELIM_0 && i!=DELIM_1 && i!=DELIM_2 && i!=DELIM_3)
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("AACC-MMM-SSS-SS: The hyphen found at the wrong position:"+i);
                 aResult.setMessageLevel("Error");
                 results.add(aResult);
              }
           }
        }

        //Verify the Supplier PN
        int index = 0;
        for (int pos=S_CHAR_START;pos<partNumber.length();pos++)
        {
           currentChar = partNumber.charAt(pos);
           if (currentChar != '-')
           {
              index++;
              if (!Types.isUpperCaseLetterOrDigit(currentChar)) //Errors for invalid characters
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("AACC-MMM-SSS-SS: Character "+index+" ('"+currentChar+"') "+
                    "of the SSSSS code is invalid (not uppercase and not digit).");
                 aResult.setMessageLevel("Error");
                 results.add(aResult);
              }
              else if (Types.isIOQZ(currentChar)) //Errors when I, O, Q, Z characters are used
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("AACC-MMM-SSS-SS: Character "+index+" ('"+currentChar+"') "+
                    "of the SSSSS code is invalid.  I, O, Q, and Z should not be used.");
                 aResult.setMessageLevel("Error");
                 results.add(aResult);
              }
           }
        }

        //Verify the check characters
        CRC8ARINC ccCalc = new CRC8ARINC();
        for (int pos=0;pos<partNumber.length();pos++)
        {
           currentChar = partNumber.charAt(pos);
           //Include character in Check Character calculations if it is not at a delimiter
           // position or one of the check characters.
           if ((pos != DELIM_3) & (pos != DELIM_1) & (pos != DELIM_2) & (pos != DELIM_0) & (pos!=CC_START) & (pos!=CC_START+1)) //Not a delimiter or a check character
           {
              ccCalc.update((byte)currentChar);
           }
        }

        //Check the check characters after all the rest of the characters are processed.
        String cc = ccCalc.getValueAsHexString();
        String chkChars = partNumber.substring(CC_START,CC_START+CC_LEN);

        //A BCA Blue Label part replaces the check characters, so they are not calculated.
        if (chkChars.equals(BCA_BLUE_LBL_CC))
        {
           //A BCA Blue Label part number must have a letter as the last
           // character of the SSSSS part number.
           currentChar = partNumber.charAt(partNumber.length()-1);
           if (Character.isDigit(currentChar))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("AACC-MMM-SSS-SS: The part number has BCA Blue Label check characters, but the last character is a number instead of a letter.");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }

           //The result of having BCA Blue Label characters is a warning.
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The part number has BCA Blue Label check characters.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
        else if (!cc.equals(chkChars))
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("AACC-MMM-SSS-SS: The check characters are incorrect.");
           aResult.setMessageLevel("Error");
           results.add(aResult);
        }
     }
     return results;
   }

  /** The MSPN associated with a media is verified by
   * this method.
   * The MSPN has 1 to 15 characters which may be hyphens, digits or upper case letters.
   * The hyphen must not be the last character.
   * O is not allowed; I, Q, and Z produce warnings.
   *
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verify55562MediaPartNumber(String partNumber)
  {
     VerificationResultsList results    = new VerificationResultsList();

     if (partNumber == null)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("Media Set Part Number: The part number is null.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
        return results;
     }

     if (partNumber.length() == 0)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("Media Set Part Number: The part number is empty.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
        return results;
     }

     if (partNumber.length() > 15)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("Media Set Part Number: The part number length exceeds 15");
        aResult.setMessageLevel("Error");
        results.add(aResult);
        return results;
     }

     //Verify the characters that may be in the MSPN
     for (int pos=0;pos<partNumber.length();pos++)
     {
        char currentChar = partNumber.charAt(pos);

        //The hyphen is the only non-alphanumeric valid character, but not the last character.
        if (currentChar == '-')
        {
           //Error for a hyphen in the last position of the MSPN
           if (pos==partNumber.length()-1)
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Media Set Part Number: Last character must not be the hyphen.");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }
        }
        else
        {
           if (!Types.isUpperCaseLetterOrDigit(currentChar))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Media Set Part Number: Character "+(pos+1)+" ('"+currentChar+"') is invalid (not uppercase and not digit).");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }
           //The O character is not allowed
           else if (currentChar == 'O')
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Media Set Part Number: Character "+(pos+1)+" ('"+currentChar+"') is invalid.  O shall not be used.");
              aResult.setMessageLevel("Error");
              results.add(aResult);
           }
           //Check for less recommended characters that should not be used
           else if (Types.isIOQZ(currentChar))
           {
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("Media Set Part Number: Character "+(pos+1)+" ('"+currentChar+"') is invalid.  I, Q, and Z should not be used.");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }
        }
     }
     //Return the results to whatever called this method
     return results;
  }

    /**This method removes the delimiters from the part number.
     * For an ARINC 665 part number the MMMCC characters are kept; for a
     * 55562 part number the AACC characters are dropped.
     * @param partNumber The part number from which the delimiters are removed.
     * @return The part number with no delimiters, or null for a null or empty part number
     */
    public static String getPartNumberNoDelims(String partNumber)
    {
        String result = null;
        //Remove all the hyphens from the part number

        //No hyphens removed for null or zero-length part numbers
        if (partNumber != null && partNumber.length() > 0)
        {
            //Separate the mmmcc part from the ssssssss part of the part number
            //The mmmcc + ssssssss part excludes all the delimiters.
            if (PartNumberVerifier.checkArinc665Template(partNumber))
            {
                int mmmCcLen = MMM_LEN + CC_LEN;
                String mmmcc = partNumber.substring(0,mmmCcLen);
                String sChars = partNumber.substring(mmmCcLen);

                //Remove the delimiters from the part number and return it.
                sChars = sChars.replaceAll("-", "");
                result = mmmcc + sChars;
            }
            else if (PartNumberVerifier.check55562Template(partNumber))
            {
                //For a 55562 part number, drop the AACC characters and remove all the hyphens
                int ataCcLen = 2*ATA_LEN;
                String sChars = partNumber.substring(ataCcLen);
                result = sChars.replaceAll("-", "");
            }
            else
            {
                //If a part number has a non-standard format, then only remove the
                //hyphens.
                String sChars = partNumber.substring(0);
                sChars = sChars.replaceAll("-", "");
                result = sChars;
            }
        }
        return result;
    }


    /** This method checks to determine if the passed part number is
     * an ARINC 665 standard format part number and returns true to indicate this.
     * @param partNumber The part number to check.
     * @return True if the part number is an ARINC 665 style part number.
     */
    public static boolean checkArinc665Template(String partNumber)
    {
       int DELIM_1        = 5;
       int DELIM_2        = 10;

       boolean ret = false;

       //Check to see if the part number has hyphens in the correct locations
       if (partNumber != null && partNumber.length()==ARINC_665_PN_LEN)
       {
           if (partNumber.charAt(DELIM_1)=='-' && partNumber.charAt(DELIM_2) =='-')
           {
               ret = true;
           }
       }
       return ret;
    }


    /** This method checks to determine if the passed part number has
     * the layout of an ARINC 55562 style part number.
     * This type of part number has an AACC-MMM-SSS-SS format where the
     * hyphen delimiters must be present.
     * @param partNumber The part number to check.
     * @return True if the part number meets the 55562 layout requirements.
     */
    public static boolean check55562Template(String partNumber)
    {
       int DELIM_1        = 4;
       int DELIM_2        = 8;
       int DELIM_3        = 12;

       boolean ret = false;

       //Check to see if the part number has hyphens in the correct locations
       if (partNumber != null && partNumber.length()==BCA_55562_PN_LEN)
       {
           if (partNumber.charAt(DELIM_1)=='-'
                   && partNumber.charAt(DELIM_2) =='-'
                   && partNumber.charAt(DELIM_3) =='-')
           {
               ret = true;
           }
       }
       return ret;
    }

  /** Verifies an ARINC 665 part number.
   * This verification tests for an incorrect part number and reports
   * problems other than a null part number as warnings.
   *
   * @param partNumber The part number to be verified.
   * @return the result of the verification within an entry in the VerificationResultsList.
   */
  public static VerificationResultsList verifyArinc665PnWithWarning(String partNumber)
  {
      //Locations of characters in either the MMMCC format or the SSSSSSSS format
      int MMM_START      = 0;
      int CC_START       = 3;
      int DELIM_1        = 5;
      int DELIM_2        = 10;
      int S_CHAR_START   = 6;

      VerificationResultsList results    = new VerificationResultsList();

     if (partNumber == null)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("MMMCC-SSSS-SSSS: The part number is null.");
        aResult.setMessageLevel("Error");
        results.add(aResult);
        return results;
     }

     //Check for the length.  If that is not 15, stop processing.
     if (partNumber.length() != ARINC_665_PN_LEN)
     {
        VerificationResult aResult = new VerificationResult();
        aResult.setMessage("MMMCC-SSSS-SSSS: The part number length is incorrect.");
        aResult.setMessageLevel("Warning");
        results.add(aResult);
     }
     else
     {
        //Verify the Media Set Part Number, MMM
        for (int i=MMM_START;i<MMM_START+MMM_LEN;i++)
        {
           //Get the current character and the index - human-readable position
           char currentChar = partNumber.charAt(i);

           //Incorrect characters produce warning messages
           if (!Types.isUpperCaseLetterOrDigit(currentChar))
           {
              int index = i+1-MMM_START;
              VerificationResult aResult = new VerificationResult();
              aResult.setMessage("MMMCC-SSSS-SSSS: Character "+index+" ('"+currentChar+"') "+
                 "of the MMM code is invalid (not uppercase and not digit).");
              aResult.setMessageLevel("Warning");
              results.add(aResult);
           }
        }

        //Ensure delimiters are in the correct location.
        if (partNumber.charAt(DELIM_1) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("MMMCC-SSSS-SSSS: The character after MMMCC must be a hyphen.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
        if (partNumber.charAt(DELIM_2) != '-')
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("MMMCC-SSSS-SSSS: The character between SSSS groups must be a hyphen.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }

        //Verify the Supplier PN
        int index = 0;
        for (int pos=S_CHAR_START;pos<partNumber.length();pos++)
        {
           char currentChar = partNumber.charAt(pos);
           if (currentChar != '-')
           {
              index++;
              if (!Types.isUpperCaseLetterOrDigit(currentChar)) //Warnings for invalid characters
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("MMMCC-SSSS-SSSS: Character "+index+" ('"+currentChar+"') "+
                    "of the SSSSSSSS code is invalid (not uppercase and not digit).");
                 aResult.setMessageLevel("Warning");
                 results.add(aResult);
              }
              else if (Types.isIOQZ(currentChar))  //Warnings when I, O, Q, Z characters are used
              {
                 VerificationResult aResult = new VerificationResult();
                 aResult.setMessage("MMMCC-SSSS-SSSS: Character "+index+" ('"+currentChar+"') "+
                    "of the SSSSSSSS code is invalid.  I, O, Q, and Z should not be used.");
                 aResult.setMessageLevel("Warning");
                 results.add(aResult);
              }
           }
        }

        //Verify the check characters
        CRC8ARINC ccCalc = new CRC8ARINC();
        for (int pos=0;pos<partNumber.length();pos++)
        {
           char currentChar = partNumber.charAt(pos);
           //Include character in Check Character calculations if it is not a hyphen or
           // one of the check characters.
           if ((currentChar != '-') & (pos!=CC_START) & (pos!=CC_START+1)) //Not a delimiter or a check character
           {
              ccCalc.update((byte)currentChar);
           }
        }

        //Check the check characters after all the rest of the characters are processed.
        String cc = ccCalc.getValueAsHexString();
        String chkChars = partNumber.substring(CC_START,CC_START+CC_LEN);

        //A BCA Blue Label part replaces the check characters, so they are not calculated.
        if (chkChars.equals(BCA_BLUE_LBL_CC))
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("MMMCC-SSSS-SSSS: The part number has BCA Blue Label check characters.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }
        else if (!cc.equals(chkChars))
        {
           VerificationResult aResult = new VerificationResult();
           aResult.setMessage("MMMCC-SSSS-SSSS: The check characters are incorrect.");
           aResult.setMessageLevel("Warning");
           results.add(aResult);
        }

     }
     return results;
  }

  /** This method verifies a file part number against a minimum set of allowed characters
   * and also checks for various characters that are not recommended by the D6-55562-12 doc.
   * @param partNumber The part number to verify.
   * @return A list of the verification results.
   */
  public static VerificationResultsList verifyFilePartNumber(String partNumber)
  {
      VerificationResultsList results = new VerificationResultsList();
      if (partNumber!=null&&partNumber.length()>0)
      {
        VerificationResult result;
        char[] charPartNumber = partNumber.toCharArray();
        for (int i=0; i<charPartNumber.length; i++)
        {
            int pos=i+1;
            if (!Types.isValidArincChar(charPartNumber[i]))
            {
                result = new VerificationResult();
                result.setMessage("File part number has a non-printable or non-8-bit-ASCII character 0x"+
                        Integer.toHexString(charPartNumber[i])+" at character #"+pos+".");
                result.setMessageLevel("Error");
                results.add(result);
            }
            else if (Types.isDash12NotAllowed(charPartNumber[i]))
            {
                //Set the message and level
                result = new VerificationResult();
                result.setMessage("File part number \"" + partNumber + "\" has character '" +
                        charPartNumber[i] + "' which is not allowed by D6-55562-12.");
                result.setMessageLevel("Error");

                results.add(result);
            }
            else if (Types.isDash12NotRecommended(charPartNumber[i]))
            {
                 result = new VerificationResult();
                 result.setMessage("File part number \"" + partNumber + "\" has character '" +
                                charPartNumber[i] + "' which is not recommended by D6-55562-12.");
                 result.setMessageLevel("Warning");
                 results.add(result);
            }
        }

    }
    return results;
  }


  /** This method verifies the passed text as a valid Load Type Description per ARINC 665.
   * The delimiters are not detected with this function.
   * @param text The text to be verified.
   * @return A VerificationResult object that contains the result of the test
   */
  public static VerificationResult verifyArincLoadDesc(String text)
  {
     VerificationResult result  = new VerificationResult();
     result.setMessage("");
     result.setMessageLevel("Pass");

     if (text==null || text.length()==0)
     {
        //An empty load description passes.
     }
     else if (text.length()>MAX_LOAD_DESCRIPTION_LENGTH)
     {
        result.setMessage("The Load Type Description is too long.  It must have no more than 65535 characters.");
        result.setMessageLevel("Error");
     }
     else
     {
        //Convert the string into character array for testing.
        char[] loadDescription = text.toCharArray();
        //Ensure that the load description contains no invalid characters - use all 8 bits.
        for (int i=0; i<loadDescription.length; i++)
        {
           if (!Types.isValidArincChar(loadDescription[i]))
           {
              result.setMessage("The Load Type Description has a non-printable or " +
                "non-8-bit-ASCII character 0x"+ Integer.toHexString(loadDescription[i]) +
                " at character #"+i+".");
              result.setMessageLevel("Error");
              return result;
           }
        }
     }
     return result;
  }

  /** This method verifies the passed text as a valid Batch description or comment per ARINC 665.
   * The delimiters are not detected with this function.
   * @param text The text to be verified.
   * @return A VerificationResult object that contains the result of the test
   */
  public static VerificationResult verifyArincBatchComment(String text)
  {
     VerificationResult result  = new VerificationResult();
     result.setMessage("");
     result.setMessageLevel("Pass");

     if (text==null || text.length()==0)
     {
        //An empty comment passes.
     }
     else if (text.length()>MAX_BATCH_COMMENT_LENGTH)
     {
        result.setMessage("The batch comment is too long.  It must have no more than 65535 characters.");
        result.setMessageLevel("Error");
     }
     else
     {
        //Convert the string into character array for testing.
        char[] batchComment = text.toCharArray();
        //Ensure that the batch comment contains no invalid characters - use all 8 bits.
        for (int i=0; i<batchComment.length; i++)
        {
           if (!Types.isValidArincChar(batchComment[i]))
           {
              result.setMessage("The batch comment has a non-printable or " +
                "non-8-bit-ASCII character 0x"+ Integer.toHexString(batchComment[i]) +
                " at character #"+i+".");
              result.setMessageLevel("Error");
              return result;
           }
        }
     }
     return result;
  }

  /** This method determines the code that identifies the production level of the part number.
   * The code is defined by the <code>LspbConstants.ProdLevel</code> enumeration.
   * @param partNumber The load part number from which the production level is detected.
   * @return A code that identifies the production level of the part number.
   */
  public static LspbConstants.ProdLevel getLoadPNProdLevel(String partNumber)
  {
     LspbConstants.ProdLevel level = LspbConstants.ProdLevel.UNKNOWN;
     String cc = "";   //Default for making comparison with a blank string if part num is null.

     //Default state of UNKNOWN is set, exit if there is no partNumber
     if (partNumber==null || partNumber.length()<1)
        return level;

     //Determine if the part number is a 55562 or ARINC 665 part number.
     if (check55562Template(partNumber))
     {
        cc = partNumber.substring(2,4); //Check characters of AACC-MMM-SSS-SS
     }
     else if (checkArinc665Template(partNumber))
     {
        cc = partNumber.substring(3,5); //Check characters of MMMCC-SSSS-SSSS
     }
     if (cc.length()<1)
        return level;

     //Check to see if this is a BCA Blue Label part
     char lastChar = partNumber.charAt(partNumber.length()-1);
     if (cc.equalsIgnoreCase(BCA_BLUE_LBL_CC))
     {
        if (!Types.isIOQZ(lastChar) && (Character.isUpperCase(lastChar) || Character.isLowerCase(lastChar)))
           level = LspbConstants.ProdLevel.BLUE;
     }
     else //Check to see if this is the red production part number.
     {
        if (!Types.isIOQZ(lastChar) && (Character.isUpperCase(lastChar) || Character.isLowerCase(lastChar)))
           level = LspbConstants.ProdLevel.RED;
        else if (Character.isDigit(lastChar))
           level = LspbConstants.ProdLevel.BLACK;
     }

     return level;
  }


  /** This method determines the code that identifies the production level of the media part number.
   * The code is defined by the <code>LspbConstants.ProdLevel</code> enumeration.
   * @param partNumber The media part number from which the production level is detected.
   * @return A code that identifies the production level of the part number.
   */
  public static LspbConstants.ProdLevel getMediaPNProdLevel(String partNumber)
  {
     LspbConstants.ProdLevel level = LspbConstants.ProdLevel.BLACK;

     //UNKNOWN is set when there is no partNumber
     if (partNumber==null || partNumber.length()<1)
     {
        level = LspbConstants.ProdLevel.UNKNOWN;
     }
     else
     {
        //The production level is indicated by the last character.
        char lastChar = partNumber.charAt(partNumber.length()-1);
        switch (lastChar)
        {
           case 'B':
           case 'b':
              level = LspbConstants.ProdLevel.BLUE;
              break;
           case 'R':
           case 'r':
              level = LspbConstants.ProdLevel.RED;
              break;
           case 'O':
           case 'o':
              level = LspbConstants.ProdLevel.UNKNOWN;
              break;
        }
     }

     return level;
  }

}
