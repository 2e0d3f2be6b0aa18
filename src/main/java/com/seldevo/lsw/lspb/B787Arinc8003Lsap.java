package com.seldevo.lsw.lspb;

/** This class creates an ARINC 8003 LSAP that has the properties required
 *  for the 787 airplane.
 *  This class does all checks that the ARINC 8003 verifier does
 *  PLUS additional checks on things like the lengths of the target
 *  hardware IDs and positions. 
 */
public class B787Arinc8003Lsap extends Arinc8003Lsap {
	
    /**
     * This constructor builds an Arinc8003LsapSummary part.
     * When using this part, the LSPB is performed on the
     * fly as files are added to the part. For those using the
     * LSPB as part of a tool, this record type can be used
     * to immediately detect issues and correct them as needed.
     * Batch processes should perform so much legacy and external data
     * validation that the use of this part for batch processing
     * will incur an unnecessary level of overhead that is unneeded
     * to perform the record needed for a post-build process.
     * @param	partNumber	The designator for the software load type
     * @throws LSPBException Throws LSPBException if the part cannot be created.
     */
    public B787Arinc8003Lsap(String partNumber) throws LSPBException  {
    	super(partNumber);
    }

    /** As files are added, this method will be used to perform 
     * the LSPB findings to the part summary. The summary will 
     * contain the information used to duplicate the structure 
     * of the part after it has been written out to disk. This
     * is the single thread of LSPB processing and is the easiest
     * for those building tools to grasp and understand.
     * The summary is additionally checked against the 787 requirements.
     * @return true if the header was created and the summary meets the 787 requirements.
     */
    @Override
    public boolean createHeader() {
    	theErrors.addInfo("This part was checked against the 787 model requirements in Appendix E of D617Z001-01 Revision E.");
    	if (super.createHeader()) {
    		Arinc8003LsapSummary summary = (Arinc8003LsapSummary) theSummary;
    		return (summary.verifyFor787Arinc8003(theErrors));
    	} else {
    		return false;
    	}
    }
}
