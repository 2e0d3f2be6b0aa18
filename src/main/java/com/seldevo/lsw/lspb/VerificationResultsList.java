package com.seldevo.lsw.lspb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** This class contains routines to manage lists of <code>VerificationResult</code>
  * objects.  It also indicates pass or fail when adding results
  * to the list and it collects informational notes, warnings, and
  * errors separately, providing a simple public interface to obtain
  * all of the messages in the list appropriately organized. */
public class VerificationResultsList
{
	/**This is the array list of <code>VerificationResult</code> objects.*/
	private List<VerificationResult> verificationResults = null;

	/**This flag indicates the VerificationResultsList's pass or fail status,
	  * which is updated when <code>VerificationResult</code> objects are
	  * added or removed from the list.*/
	private boolean pass = true;

	/**This is the default constructor, which instantiates the
	  * <code>verificationResults</code> list.*/
	public VerificationResultsList()
	{
		verificationResults = new ArrayList<VerificationResult>();
	} //end default constructor

    /**This method adds another <code>VerificationResult</code> to the list
      * and performs pass / fail processing for the
      * VerificationResultsList.
      * @param result the instance of <code>VerificationResult</code> to add */
    public void add (VerificationResult result)
	{
		verificationResults.add(result);

		if (pass && result.isSuccess())
		{
			pass = true;
		}
		else
		{
			pass = false;
		} //end pass / fail
	}//end add method

	/**This method removes a specified <code>VerificationResult</code>
	  * from the <code>verificationResults</code> list and updates the
	  * pass or fail status as it does so.  If the supplied result passed,
	  * then the <code>verificationResults</code> list will be checked for
	  * pass or fail after it is removed from the list.  If the supplied 
	  * result failed, there is always a chance that the list as a whole
	  * passes, so the list will be checked in any case.
	  * @param result the specified result */
	public void remove (VerificationResult result)
	{
		verificationResults.remove(result);
		boolean willPass = true; //anticipate a pass condition

		//----------------------------------------------------------------
		//check again for failures
		//----------------------------------------------------------------
		Iterator<VerificationResult> iter = verificationResults.iterator();
		while (iter.hasNext())
		{
			VerificationResult tmp = iter.next();
			if (!tmp.isSuccess())
			{
				willPass = false;
				break;
			} //end listed item is a failure
		} //end step through list items

		pass = willPass;
	}//end remove method

	/**This method returns the <code>verificationResults</code> list.
	  * @return a <code>List</code> of
	  * <code>VerificationResult</code> objects */
	public List<VerificationResult> getVerificationResults()
	{
		return verificationResults;
	} //end getVerificationResults method

	/**If all of the verification results in the
	  * <code>verificationResults</code> list show that the list passed,
	  * then this method returns true to confirm it.  Otherwise, it returns
	  * false.
	  * @return a boolean value indicating pass or fail */
	public boolean isPassResult()
	{
		return pass;
	} //end isPassResult method

    /** This method checks for messages categorized as "Informational"
      * in the validation results.
      * @return true if one or more Informational messages were found  */	
    public boolean hasInfo ()
    {
        boolean ret = false;

        Iterator<VerificationResult> iter = verificationResults.iterator();
        while ( iter.hasNext() )
        {
			VerificationResult vr = iter.next();
            String msgLv = vr.getMessageLevel();
            if ( msgLv.equalsIgnoreCase( "Informational" ) )
            {
                ret = true;
                break;
            }
        }

        return ret;
    } //end method hasInfo

    /** This method checks for messages categorized as "Warning"
      * in the validation results.
      * @return true if one or more Warning messages were found  */	
    public boolean hasWarning ()
    {
        boolean ret = false;

        Iterator<VerificationResult> iter = verificationResults.iterator();
        while ( iter.hasNext() )
        {
			VerificationResult vr = iter.next();
            String msgLv = vr.getMessageLevel();
            if ( msgLv.equalsIgnoreCase( "Warning" ) )
            {
                ret = true;
                break;
            }
        }

        return ret;
    } //end method hasWarning

    /** This method checks for messages categorized as "Error"
      * in the validation results.
      * @return true if one or more Error messages were found  */	
    public boolean hasError ()
    {
        boolean ret = false;

        Iterator<VerificationResult> iter = verificationResults.iterator();
        while ( iter.hasNext() )
        {
			VerificationResult vr = iter.next();
            String msgLv = vr.getMessageLevel();
            if ( msgLv.equalsIgnoreCase( "Error" ) )
            {
                ret = true;
                break;
            }
        }

        return ret;
    } //end method hasError

    /** This method checks for messages categorized as "Fatal Error"
      * in the validation results.
      * @return true if one or more Fatal Error messages were found  */	
    public boolean hasFatalError ()
    {
        boolean ret = false;

        Iterator<VerificationResult> iter = verificationResults.iterator();
        while ( iter.hasNext() )
        {
			VerificationResult vr = iter.next();
            String msgLv = vr.getMessageLevel();
            if ( msgLv.equalsIgnoreCase( "Fatal Error" ) )
            {
                ret = true;
                break;
            }
        }

        return ret;
    } //end method hasFatalError

	/**This method takes the results list in the
	  * <code>VerificationResultsList</code> and returns all of the
	  * messages in a formatted string, with all of the message levels
	  * (Fatal Error, Error, Warning, and Informational) clearly labeled.
	  * The formatted messages do not include any carriage return or
	  * line feed characters.
	  * @return a formatted <code>String</code> containing all 
	  * verification messages (warnings, errors, etc.) */
	@Override
	public String toString ()
	{
		StringBuilder returnMessageBuilder = new StringBuilder();
		String myReturnString = "";

		//-------------------------------------------------------------------
		//construct the return message
		//-------------------------------------------------------------------
		for (VerificationResult aResult : getVerificationResults())
		{
			String message = aResult.getMessage();
			String level = aResult.getMessageLevel();

			if (level.equals("Fatal Error"))
			{
				returnMessageBuilder.append("FATAL ERRORS:");
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			} //end section for Fatal Errors

			if (level.equals("Error"))
			{
				returnMessageBuilder.append("ERRORS:");
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			} //end section for Errors

			if (level.equals("Warning"))
			{
				returnMessageBuilder.append("WARNINGS:");
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			} //end section for Warnings

			if (level.equals("Informational"))
			{
				returnMessageBuilder.append("INFO:");
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			} //end section for Informational messages

		} //end step through all of the messages

		//---------------------------------------------------------------
		//return the entire StringBuilder object as a String value
		//---------------------------------------------------------------
		if (returnMessageBuilder.length() > 0)
		{
			myReturnString = returnMessageBuilder.toString();
		} //end check contents before return
		
		return myReturnString;
	} //end toString method

	/**This method takes the results list in the
	  * <code>VerificationResultsList</code> and returns all of the
	  * error messages in a formatted string, with the error levels
	  * (Fatal Error and Error) clearly labeled.
	  * The formatted errors do not include any carriage return or
	  * line feed characters.
	  * @return a formatted <code>String</code> containing all
	  * error messages */
	public String getErrorMessages ()
	{
		StringBuilder returnMessageBuilder = new StringBuilder();
		String myReturnString = "";

		//-------------------------------------------------------------------
		//construct the return message
		//-------------------------------------------------------------------
		for (VerificationResult aResult : getVerificationResults())
		{
			String message = aResult.getMessage();
			String level = aResult.getMessageLevel();

			if (level.equals("Fatal Error"))
			{
				returnMessageBuilder.append("FATAL ERRORS:");
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			} //end section for Fatal Errors

			if (level.equals("Error"))
			{
				returnMessageBuilder.append("ERRORS:");
				returnMessageBuilder.append(message);
				returnMessageBuilder.append("  ");
			} //end section for Errors

		} //end step through all of the messages

		//---------------------------------------------------------------
		//return the entire StringBuilder object as a String value
		//---------------------------------------------------------------
		if (returnMessageBuilder.length() > 0)
		{
			myReturnString = returnMessageBuilder.toString();
		} //end check contents before return
		
		return myReturnString;
	} //end getErrorMessages method

} //end VerificationResultsList.java
