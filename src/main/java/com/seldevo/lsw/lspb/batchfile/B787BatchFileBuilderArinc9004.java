package com.seldevo.lsw.lspb.batchfile;

import java.io.File;

/** This class provides routines in addition to those provided by
  * the parent class <code>BatchFileBuilderArinc9004</code> to create
  * batch files that are also checked against the 787 model requirements
  * in Appendix E of D617Z001-01 Revision E.
  * It also provides public interface 
  * routines to use these methods in creating batch files. */
public class B787BatchFileBuilderArinc9004 extends BatchFileBuilderArinc9004
{

	/**This is the default constructor.
	  * It instantiates a <code>ErrorList</code> for use and perhaps
	  * identification of errors in the batch file.  It also initializes
	  * the loadListBlocks list.*/
	public B787BatchFileBuilderArinc9004() { super(); }

	/**This is a special case (overloaded) constructor that allows one to
	  * create a batch file from an external (third-party-produced) 
	  * XML9004 
	  * file.
	  * @param xmlFile a reference to the external XML9004 file, in the form
	  * of a <code>java.io.File</code>*/
	public B787BatchFileBuilderArinc9004 (File xmlFile)
	{
		super(xmlFile);
	} //end overloaded constructor

	/**This constructor takes a <code>String</code> value containing the
	  * 15-character batch file part number.
	  * It instantiates a <code>ErrorList</code> for use and perhaps
	  * identification of errors in the batch file.  It also initializes
	  * the loadListBlocks list and sets the batchFilePartNumber
	  * variable.
	  * @param batchFilePartNumber contains the batch file part number in
	  * the form of a <code>String</code> value */
	public B787BatchFileBuilderArinc9004 (String batchFilePartNumber)
	{
		super(batchFilePartNumber);
	} //end overloaded constructor

	/**This constructor takes a byte array containing the 15-character
	  * batch file part number.
	  * It instantiates a <code>ErrorList</code> for use and perhaps
	  * identification of errors in the batch file.  It also initializes
	  * the loadListBlocks list and sets the batchFilePartNumber
	  * variable.
	  * @param batchFilePartNumber contains the batch file part number
	  * in the form of a byte array */
	public B787BatchFileBuilderArinc9004 (byte[] batchFilePartNumber)
	{
		super(batchFilePartNumber);
	} //end overloaded constructor

	/**This method overrides the parent method to provide additional batch
	  * file verification routines, which consist of a set of rules to follow
	  * that help ensure an independently-produced batch file has not violated
	  * parent ARINC 9004 requirements, is correctly formatted, and corresponds
	  * to an existing set of header and model configuration load files.  
	  * @return true if the defined batch file is valid */
	@Override
	public boolean define()
	{
		errors.addInfo("This part was checked against the 787 model requirements in Appendix E of D617Z001-01 Revision E.");
		boolean stage1 = super.define();
		boolean stage2 = verifyFor787Arinc9004(); //modification for 787
		return (stage1 && stage2);
	} //end define method

} //end B787BatchFileBuilderArinc9004.java
