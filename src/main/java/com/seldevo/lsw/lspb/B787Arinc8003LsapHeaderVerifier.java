package com.seldevo.lsw.lspb;

import java.io.File;
import java.io.InputStream;

/** This class verifies the contents of an ARINC 8003 header file
 *  and all files contained within that header file.
 */
public class B787Arinc8003LsapHeaderVerifier extends
        Arinc8003LsapHeaderVerifier {

    /**
     * This constructor creates a LSAP Header Verifier object with the
     * provided header file input stream. After creating the object,
     * the caller can call the verify() method to verify
     * the validity of the header file along with the LSAP
     * concatenated data records.
     * 
     * @param headerFile
     *                Input stream to the board load header (uncompressed)
     */
    public B787Arinc8003LsapHeaderVerifier(InputStream headerFile) {
        super(headerFile);
    }

    /**
     * This constructor creates a LSAP Header Verifier object with the
     * provided header file input stream. After creating the object,
     * the caller can call the verify() method to verify
     * the validity of the header file along with the LSAP
     * concatenated data records.
     * 
     * @param headerFile
     *                Input stream to the board load header (uncompressed)
     * @param workingDirectory
     *                The working directory used for verification.
     */
    public B787Arinc8003LsapHeaderVerifier(InputStream headerFile,
            File workingDirectory) {
        super(headerFile, workingDirectory);
    }

    /**
     * This constructor creates a LSAP Header Verifier object with the
     * provided header file input stream and for a part with the 
     * specified LSAP header file name (may be null or length of zero).
     * 
     * @param headerFile
     *                Input stream to the board load header (uncompressed)
     * @param sourceFileName
     *                The LSAP header file name (may be null).
     */
    public B787Arinc8003LsapHeaderVerifier(InputStream headerFile, String sourceFileName) {
        super(headerFile, sourceFileName);
    }

    /**
     * This constructor creates a LSAP Header Verifier object with the
     * provided header file input stream. After creating the object,
     * the caller can call the verify() method to verify.
     * The verification ensures:
     * <ul>
     * <li>the validity of the header file</li>
     * <li>the concatenated data records.</li>
     * </ul>
     * 
     * @param	headerFile
     * 			Input stream to the board load header (uncompressed)
     * @param 	workingDirectory
     * 			The working directory used for verification.
     * @param 	sourceFileName
     *  		The LSAP header file name (may be null).
     */
    public B787Arinc8003LsapHeaderVerifier(InputStream headerFile,
            File workingDirectory, String sourceFileName) {
        super(headerFile, workingDirectory, sourceFileName);
    }

    /**
     * This constructor creates a LSAP Header Verifier object
     * with the provided header file.
     * Calling verify() will verify the validity of the header file and the LSAP data records.
     * 
     * @param	theHeaderFile
     *  		File Board load header (uncompressed).
     */
    public B787Arinc8003LsapHeaderVerifier(File theHeaderFile) {
        super(theHeaderFile);
    }

    /**
     * This method performs the ARINC 8003 verification and then checks the
     * header file name and the part summary against the 787 requirements.
     *
     * @param returnOnErrors will return when errors occur instead of continuing
     *  		to check the rest of the part
     * @return true if verification succeeds
     */
    @Override
    public boolean verify(final boolean returnOnErrors) {
    	boolean verified = true;

        theErrors.addInfo("This part was checked against the 787 model requirements in Appendix E of D617Z001-01 Revision E.");
        if (super.verify(returnOnErrors)) {
            if(sourceHeaderFileName != null && sourceHeaderFileName.length() != 0) {
                File header = new File(sourceHeaderFileName);
                if(!header.getName().endsWith(".LUH")) {
                    theErrors.addError("The header file name does not have an \"LUH\" extension.");
                    verified = false;
                }
                if(header.getName().length() != 17) {
                    theErrors.addError("The header file name length is not 17 characters.");
                    verified = false;
                }
            } else {
                theErrors.addError("Operational error: The header file name is unknown.");
                verified = false;
            }
            Arinc8003LsapSummary summary = (Arinc8003LsapSummary) theSummary;
            if (verified && summary.verifyFor787Arinc8003(theErrors)) {
                return true;
            }
        }
        return false;
    }

}
