package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is the base class for the verification of L* headers.
 */
public abstract class LSAPHeaderVerifier {
    
    /**
     * The value if the flag instructing verification to stop on the first error
     */
    public static final boolean RETURN_ON_ERROR = true;
    
    /**
     * The value if the flag instructing verification to keep verifying even on an error
     */
    public static final boolean NO_RETURN_ON_ERROR = false;
    
    /**
     * Message thrown when the verify method has not yet been executed
     * but an attempt is made to retrieve the UDD.
     */
    protected static final String VERIFY_BEFORE_UDD = "Verification must be executed before the UDD can be retrieved.";
    
    /**
     * Cached File of the header.
     */
    protected File cachedHeaderFile;
    /**
     * A list of data files specified by the user.
     */
    protected List<Object> fileList;
    /**
     * The error list which contains all errors that occurred during the last
     * operation.
     */
    protected ErrorList theErrors;
    /**
     * The summary object which records all information about the header.
     */
    protected LSAPSummary theSummary;
    /**
     * The working directory in which all temporary files are stored.
     */
    protected File workingDirectory = new File(System.getProperty("java.io.tmpdir"));
    /**
     * File name of the header.
     */
    protected String headerFileName;
    
    /**
     * The file name which was passed into the constructor.  This may
     * or may not be the same as <code>{@link #headerFileName}</code>.
     */
    protected String sourceHeaderFileName = null;
    
    /**
     * List of target hardware IDs that have been found so far (for duplicate
     * detection).
     */
    private List<String> targetHardwareIDs = new ArrayList<String>();
    
    /**
     * Construct a new <code>LSAPHeaderVerifier</code>
     */
    protected LSAPHeaderVerifier( InputStream theHeaderFile ) {
        // The header stream is copied to a temporary file before the constructor returns, and
        // createLsapSummary is called during that step, before any subclass constructor body or
        // field initializer has run.
        initStreamConstructor(theHeaderFile);
    }
    
    /**
     * Construct a new <code>LSAPHeaderVerifier</code>
     * @param theHeaderFile
     * @param workingDirectory the working directory; the default is kept if null
     */
    protected LSAPHeaderVerifier( InputStream theHeaderFile, File workingDirectory ) {
        // A null directory keeps the system temporary directory. It must be set before
        // initStreamConstructor, because that is where the cached header file is created.
        if (workingDirectory != null) {
            this.workingDirectory = workingDirectory;
        }
        initStreamConstructor(theHeaderFile);
    }
    
    /**
     * Construct a new <code>LSAPHeaderVerifier</code>
     * @param theHeaderFile the stream
     * @param sourceFileName the header file name that this stream is from
     */
    protected LSAPHeaderVerifier( InputStream theHeaderFile, String sourceFileName ) {
        // Assigned before caching, so the value is already in place when createLsapSummary runs.
        this.sourceHeaderFileName=sourceFileName;
        initStreamConstructor(theHeaderFile);
    }
    
    /**
     * Construct a new <code>LSAPHeaderVerifier</code>
     * @param theHeaderFile the stream
     * @param sourceFileName the header file name that this stream is from
     * @param workingDirectory The working directory in which all temporary files are stored;
     *                         the default is kept if null.
     */
    protected LSAPHeaderVerifier( InputStream theHeaderFile, File workingDirectory, String sourceFileName ) {
        if (workingDirectory != null) {
            this.workingDirectory = workingDirectory;
        }
        this.sourceHeaderFileName=sourceFileName;
        initStreamConstructor(theHeaderFile);
    }
    
    /**
     * Construct a new <code>LSAPHeaderVerifier</code> verifies a header file.
     *
     * @param theHeaderFile a File Object for the Existing Header File.
     */
    public LSAPHeaderVerifier( File theHeaderFile ){
        // The given file is used in place and not copied. theSummary is not created here, so
        // getLSAPSummary returns null until a subclass sets it.
        cachedHeaderFile = theHeaderFile;
        fileList = new ArrayList<Object>();
        theErrors = new ErrorList();
        headerFileName=cachedHeaderFile.getName();
        sourceHeaderFileName=headerFileName;
    }
    
    /**
     * Constructor helper: caches the header stream to a file in the working directory.
     *
     * @param theHeaderFile
     */
    private void initStreamConstructor(InputStream theHeaderFile){
        /* Cache the header input stream */
        theErrors = new ErrorList();
        int read = -1;
        FileOutputStream out = null;
        BufferedOutputStream outBuff = null;
        try {
            // The file is created in workingDirectory with the "header" prefix and ".LUH" suffix.
            // If creation fails, cachedHeaderFile and headerFileName stay null.
            cachedHeaderFile  = File.createTempFile("header", ".LUH", workingDirectory);
            headerFileName=cachedHeaderFile.getName();
            cachedHeaderFile.deleteOnExit();
            out = new FileOutputStream(cachedHeaderFile);
            outBuff = new BufferedOutputStream(out);
            read=-1;
            byte[] buff = new byte[16384];
            // read returns -1 only at end of stream, so a zero-length read just loops again. The
            // input stream is not closed here; it stays owned by the caller.
            while ((read=theHeaderFile.read(buff)) >= 0) {
                outBuff.write(buff,0,read);
            }
            outBuff.flush();
        } catch (IOException e) {
            // Failures are recorded as fatal errors rather than thrown. Construction still
            // finishes, so callers must check the error list.
            theErrors.addFatalError("Could not cache header stream to a file.");
        }
        finally {
            if (outBuff!=null) {
                try {
                    outBuff.close();
                } catch (IOException e) {
                    outBuff=null;
                    theErrors.addFatalError("Could not close buffered output stream in LSAPHeaderVerifier constructor." );
                }
            }
            // Closing outBuff also closes out. out is closed separately for the case where the
            // buffered stream was never created.
            if (out!=null) {
                try {
                    out.close();
                } catch (IOException e) {
                    out = null;
                    theErrors.addFatalError("Could not close output stream in LSAPHeaderVerifier constructor." );
                }
            }
        }
        
        // Runs even after a caching failure, so fileList is never null after stream construction.
        fileList = new ArrayList<Object>();
        theSummary = createLsapSummary();
    }
    
    /**
     * This method allows users to specify the file list which will be verified/parsed.
     *
     * @param files    The {@link List} of {@link File}s to be included in the parse / verification process.
     * @return boolean          Always true.
     */
    public boolean setFileList(List<Object> files) {
        // The list is kept by reference, not copied, and null is accepted.
        fileList = files;
        return true;
    }

    /**
     * Provides the basic header verification which is lsap dependent.
     *
     * @param returnOnError
     *               A flag indicating to return on the first error, or to attempt to
     *               find ALL errors.
     *
     */
    public abstract boolean verify(boolean returnOnError);

    /**
     * Verifies the string containing a target hardware identification.
     *
     * Warns about duplicates among the identifiers seen so far.
     *
     * @param strTHWID the target hardware identifier string for verification
     * @return True if verification succeeded.
     */
    protected boolean verifyTHWID(String strTHWID) {
        VerificationResultsList results = null;
        boolean bDuplicate = false;
        boolean bResult = true;

        // All results, including warnings, are merged into theErrors whether or not verification
        // passed.
        results = TargetHardwareIdVerifier.verifyFull(strTHWID);
        bResult = !results.hasError();
        theErrors.addVerificationResults(results);

        // An identifier with any error is neither tracked for duplicates nor added to the summary.
        if (bResult) {
            // Record this TWID if it has NOT been observed yet AND
            // add the TWID to the summary's list of TWIDs.
            for (int pos=0; pos<targetHardwareIDs.size() && !bDuplicate; ++pos) {
                if (targetHardwareIDs.get(pos).equals(strTHWID)) {
                    theErrors.addWarning(
                            "Target hardware identifier \""+strTHWID+"\" is " +
                    "repeated in header.");
                    bDuplicate = true;
                }
            }
            if (!bDuplicate) {
                targetHardwareIDs.add(strTHWID);
            }
            theSummary.addTargetHardwareID(strTHWID);
        }
        
        return bResult;
    }

    /**
     * Retrieves a list of the target hardware identifiers found during verification.
     *
     * @return the target hardware IDs found so far
     */
    protected List<String> getTHWIDList() {
        // This is the live list. Callers see later additions, and changes they make affect
        // duplicate detection.
        return this.targetHardwareIDs;
    }

    /**
     * Returns the User Defined Data.  The user may determine if one is supported
     * by calling isUddSupported().
     *
     * @return        The UDD if supported by this header.
     * @exception IllegalStateException
     *                   If verify has not yet been called.
     * @exception UnsupportedOperationException The operation is not supported by the header.
     */
    public abstract InputStream getUdd() throws UnsupportedOperationException, IllegalStateException;
    
    /**
     * This method returns <code>true</code> if this header supports a User Defined Data record.
     */
    public abstract boolean isUddSupported();
    
    /**
     * Gets the Error List from this file verifier.
     */
    public ErrorList getErrorList() {
        return (theErrors);
    }
    
    /** Clears all Error Lists Objects */
    public void clearErrorList() {
        theErrors.clearAllLists();
    }
    
    /**
     * Gets the L* File Summary.
     * @return The Header Summary, or null if it has no part number.
     */
    public LSAPSummary getLSAPSummary() {
        // A missing summary and a missing part number are treated alike. Each such call adds
        // another error entry.
        if ((theSummary == null) || (theSummary.getPartNumber() == null)) {
            theErrors.addError("Summary was never initialized");
            return null;
        }
        return theSummary;
    }
    
    /** Gets the list of files which this header is supposed to associate with.
     *
     * @return The file list for this object.
     */
    public List<Object> getFileList() {
        return (fileList);
    }

    /**
     * Sets the working directory.  All generated files will be placed in the
     * working directory
     * @param workingDirectory directory where temporary/generated files will be stored
     */
    public void setWorkingDirectory(File workingDirectory) {
        // Unlike the constructors, this accepts null. It only affects files created after the
        // call; a header that has already been cached stays where it is.
        this.workingDirectory = workingDirectory;
    }

    /** Gets the current working directory used for this verifier
     * @return A File object representing the current working Directory
     */
    public File getWorkingDirectory() {
        return workingDirectory;
    }
    
    /**
     * Extracts all the errors out of VerificationResultsList object and adds it to
     * this class's ErrorList object.
     * @param  vrl the VerificationResultsList to extract from
     */
    public void extractErrors(VerificationResultsList vrl) {
        String message;
        String level;
        
        List<VerificationResult> results = vrl.getVerificationResults();
        Iterator<VerificationResult> iter = results.iterator();
        VerificationResult aResult;
        
        while (iter.hasNext()) {
            aResult = iter.next();
            message = aResult.getMessage();
            level = aResult.getMessageLevel();
            // Levels are matched exactly and case-sensitively, and a result with any other level
            // is dropped without notice. A null level throws NullPointerException.
            if (level.equals("Fatal Error")) {
                theErrors.addFatalError(message);
            }
            if (level.equals("Error")) {
                theErrors.addError(message);
            }
            if (level.equals("Warning")) {
                theErrors.addWarning(message);
            }
            if (level.equals("Informational")) {
                theErrors.addInfo(message);
            }
        }
    }

    /**
     * Converts the provided byte array to a corresponding String.
     *
     * @param bytes
     *               The byte array to be converted to a string.
     * @return the string
     */
    protected abstract String convertByteArrayToString(byte[] bytes);

    /**
     * Creates the summary object; called after a header stream has been cached.
     *
     * @return LSAPSummary
     */
    protected abstract LSAPSummary createLsapSummary();
}
