/*
 * Reads an XML control file, validates it against a schema bundled on the classpath, and runs one
 * kind of verification: a loadable software part header (8003, 8004 or D6-55562-5), a media set,
 * or a batch file. verifyLSAP copies the root attributes into fields and then dispatches to one
 * private verify method, which reads those fields. Each verify method builds a verifier, picking a
 * B787 subclass where stdModSetting asks for it, and runs it. It then writes either a summary (on
 * success) or an error list, through the XML or the text outputter chosen by isTextOutput.
 * setTextOutput and setStdModSetting must be called before verifyLSAP, because the outputter is
 * created at its start and the standards setting is read during dispatch.
 */
package com.seldevo.lsw.lspb.xmlui;

import com.seldevo.lsw.lspb.Arinc8003BoeingLsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8003LsapFile;
import com.seldevo.lsw.lspb.Arinc8003LsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8003LsapSummary;
import com.seldevo.lsw.lspb.Arinc8004BoeingLsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8004LsapFile;
import com.seldevo.lsw.lspb.Arinc8004LsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.B787Arinc8003LsapHeaderVerifier;
import com.seldevo.lsw.lspb.B787Arinc8004LsapHeaderVerifier;
import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.D6555625LsapHeaderVerifier;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationDelegator;
import com.seldevo.lsw.lspb.batchfile.B787BatchFileVerifierArinc9004;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifier;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9003;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9004;
import com.seldevo.lsw.lspb.gui.LspbTextOutputter;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetVerifier;
import com.seldevo.lsw.lspb.mediaset.B787ArincA003MediaSetVerifier;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetVerifier;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Holds the parsed control-file attributes between verifyLSAP and the verify method it dispatches
 * to, so one instance handles one control file per call.
 */
public class LspbVerifyRunner {

	/**
	 * Collects only the runner's own dispatch errors, such as an unsupported type; each verifier
	 * keeps and returns its own ErrorList.
	 */
	private ErrorList errorList = null;

	/**
	 * Created by verifyLSAP only in XML mode and left null in text mode, so it must not be used
	 * when isTextOutput is true.
	 */
	private LSAPXMLOutputter output = null;
	
	/**
	 * Created by verifyLSAP only in text mode and left null in XML mode.
	 */
	private LspbTextOutputter textOutput = null;

	private Element root = null;

	/**
	 * Path of the header file. It is opened directly and also split to get the bare file name
	 * handed to the verifiers.
	 */
	private String headerLocation = null;

	private String type = null;

	/**
	 * The FileList child element whose LSAPFile children describe the data files of the part.
	 */
	private Element fileList = null;

	private String mspLocation = null;

	/**
	 * Selects the media set verifier; the D6-55562-6 values also decide whether data file headers
	 * are included.
	 */
	private String mspType = null;
	
	private String batchLocation = null;

	/**
	 * The rootPath given to verifyLSAP; summary file names are built by plain concatenation onto
	 * it, so it needs a trailing separator.
	 */
	private String workingDir = null;

	/**
	 * Passed to the LSAP header verifiers and the D6-55562-6 media set verifier; the A003 and
	 * batch file paths do not use it.
	 */
	private boolean returnIfErrors = false;
	
	private boolean isTextOutput = false;
	
	/**
	 * B787 switches 8003, 8004, A003 and batch verification to the B787 verifier classes and
	 * rejects 9003 batch files; the D6 paths ignore it.
	 */
	private LspbConstants.StandardsMod stdModSetting = LspbConstants.StandardsMod.NONE;

	public LspbVerifyRunner() {
		errorList = new ErrorList();
	}

	/**
	 * Writes the runner's own errorList to workingDir. An LSPBException from the outputter is
	 * rethrown unchanged, and any other exception is wrapped keeping only its message.
	 */
	private void writeErrorList() throws LSPBException {
		try {
			if (!isTextOutput) {
				output.outputErrorList(errorList, workingDir, false);
			}
			else {
				textOutput.outputErrorList(errorList, workingDir);
			}

			return;
		}
		catch (Exception e) {
			if (e instanceof com.seldevo.lsw.lspb.LSPBException) {
				throw (LSPBException) e;
			}
			else {
				throw new LSPBException(
						"Exception caught while writing error list: "
								+ e.getMessage());
			}
		}
	}

	/**
	 * Parses rootPath + fileName with schema validation, stores its attributes, and returns the
	 * result of the chosen verification. It returns false with a written error list when the
	 * attributes match no supported combination.
	 */
	public boolean verifyLSAP(String rootPath, String fileName,
			boolean returnOnErrors) throws LSPBException {
		// The outputter is fixed here, so changing setTextOutput after this call has no effect on
		// the current run.
		if (isTextOutput) {
			textOutput = new LspbTextOutputter();
		}
		else {
			output = new LSAPXMLOutputter();
		}

		// Validates the document against the bundled schema through Xerces, with external general
		// and parameter entities turned off.
		SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser");
		builder.setFeature("http://apache.org/xml/features/validation/schema",
				true);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// getResource returns null when the schema is not on the classpath; the toString call on
		// the next statement then throws before any parsing.
		URL myURI = this.getClass().getResource("/LspbVerifyRunner.xsd");

		builder.setProperty(
				"http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
		builder.setValidation(true);
		Document source = null;
		try {
			// Any failure here, including a missing file, a parse error or a schema violation, is
			// reported as an LSPBException.
			source = builder.build(new FileInputStream(rootPath + fileName));
		}
		catch (Exception e) {
			throw new LSPBException("Invalid created XML Error List! "
					+ e.getMessage());
		}

		// Assigned only after a successful parse, so a parse failure leaves the fields from any
		// earlier call in place.
		workingDir = rootPath;

		returnIfErrors = returnOnErrors;

		root = source.getRootElement();

		headerLocation = root.getAttributeValue("headerFileLocation");
		type = root.getAttributeValue("headerFileType");
		fileList = root.getChild("FileList");

		mspLocation = root.getAttributeValue("mspBaseLocation");
		mspType = root.getAttributeValue("mspPartFormat");

		batchLocation = root.getAttributeValue("batchFileLocation");

		// LSAP settings take priority: when a header location, a header type and a FileList are
		// all present, any media set or batch attributes in the same file are ignored.
		if (headerLocation != null & type != null & fileList != null) // we've
																		// got
																		// what
																		// we
																		// need
																		// for an
																		// LSAP
		{
			// The ARINC and D6-55562-12 variants of a format share one method, which then picks
			// the verifier class from type and stdModSetting.
			if (type.equals("ARINC_665-8003") || type.equals("D6-55562-12_8003")) {
				return this.verify8003LSAP();
			}
			else if (type.equals("ARINC_665-8004") || type.equals("D6-55562-12_8004")){
				return this.verify8004LSAP();
			}
			else if (type.equals("D6-55562-5")) {
				return this.verifyD6555625LSAP();
			}
			else {
				errorList
						.addError("The header file type in the XML file is not supported.");
				this.writeErrorList();
				return false;
			}
		}
		else if (mspLocation != null && mspType != null) {
			if (mspType.equals("ARINC_665-A003")) {
				return this.verifyA003MSP();
			}
			else if (mspType.equals("ARINC_665-A004")) {
				return this.verifyA004MSP();
			}
			else if (mspType.equals("D6-55562-6")) {
				// Both D6-55562-6 forms use the same verifier; the flag sets whether data file
				// headers are included.
				return this.verifyD6555626MSP(true);
			}
			else if (mspType.equals("D6-55562-6_NoDFHeaders")) {
				return this.verifyD6555626MSP(false);
			}
			else {
				errorList
						.addError("The Media Set file type in the XML file is not supported.");
				this.writeErrorList();
				return false;
			}
		}
		else if (batchLocation != null) {
			return this.verifyBatchFile();
		}
		else {
			errorList
					.addError("The XML source file contains inconsistent parameters.");
			this.writeErrorList();
			return false;
		}
	}

	/**
	 * Verifies an 8003 header together with its data files and writes the summary or error list.
	 * It returns true only when the verifier reports success.
	 */
	private boolean verify8003LSAP() throws LSPBException {
		FileInputStream headerFileData = null;
		try {
			headerFileData = new FileInputStream(this.headerLocation);
		}
		catch (FileNotFoundException e) {
			throw new LSPBException("Could not find header at: "
					+ this.headerLocation);
		}

		BufferedInputStream headerBuffer = new BufferedInputStream(
				headerFileData);

		String headerFileName = null;
		// Takes the text after the last backslash, or after the last slash if there is no
		// backslash, or else the whole path. For example, "C:\\parts\\ABC.LUH" gives "ABC.LUH",
		// and "a/b\\c/d" gives "c/d".
		int sepIndex = this.headerLocation.lastIndexOf("\\");

		if (sepIndex < 0) {
			sepIndex = this.headerLocation.lastIndexOf("/");
			if (sepIndex < 0) {
				headerFileName = this.headerLocation;
			}
			else {
				headerFileName = this.headerLocation.substring(sepIndex + 1);
			}
		}
		else {
			headerFileName = this.headerLocation.substring(sepIndex + 1);
		}

		Arinc8003LsapHeaderVerifier verifier8003 = null;
		
		// verifyLSAP only dispatches these two types here, so this throws only if the method is
		// reached some other way.
		if (!type.equals("ARINC_665-8003") && !type.equals("D6-55562-12_8003")) {	
			throw new LSPBException(
					"Verify8003Lsap was called with the wrong part type: "
							+ type + ".");
		}
		else if (stdModSetting == LspbConstants.StandardsMod.B787){
			B787Arinc8003LsapHeaderVerifier myVerifiedARINCBoeing8003 = new B787Arinc8003LsapHeaderVerifier(
					headerBuffer, headerFileName);
			verifier8003 = myVerifiedARINCBoeing8003;
		}
		else if (type.equals("ARINC_665-8003")){
			Arinc8003LsapHeaderVerifier myVerifiedARINC8003 = new Arinc8003LsapHeaderVerifier(
					headerBuffer, headerFileName);
			verifier8003 = myVerifiedARINC8003;
		}
		else if (type.equals("D6-55562-12_8003")) {
			Arinc8003BoeingLsapHeaderVerifier myVerifiedARINCBoeing8003 = new Arinc8003BoeingLsapHeaderVerifier(
				headerBuffer, headerFileName);
			verifier8003	 = myVerifiedARINCBoeing8003;
		}

		// Files are added in document order; a missing filePartNumber becomes an empty string, and
		// any failure building a file entry is wrapped in an LSPBException.
		List files = this.fileList.getChildren("LSAPFile");

		ArrayList filesToAdd = new ArrayList();

		Iterator iter = files.iterator();

		while (iter.hasNext()) {
			Element temp = (Element) iter.next();
			String theFileName = temp.getAttributeValue("filename");
			String fileLocation = temp.getAttributeValue("href");
			String partNum = temp.getAttributeValue("filePartNumber");

			if (partNum == null) {
				partNum = "";
			}

			File locFile = new File(fileLocation);

			Arinc8003LsapFile thisFile = null;
			try {
				thisFile = new Arinc8003LsapFile(locFile, theFileName, partNum);
			}
			catch (Exception e) {
				throw new LSPBException(e);
			}

			filesToAdd.add(thisFile);
		}

		verifier8003.setFileList(filesToAdd);
		// The summary and error list are read from the verifier after verify, so they reflect this
		// run.
		boolean isVerified = verifier8003.verify(returnIfErrors);
		
		Arinc8003LsapSummary summary = (Arinc8003LsapSummary) verifier8003
					.getLSAPSummary();
		ErrorList errors = verifier8003.getErrorList();
		
		// Now write to XML or Text
		if (!isTextOutput) {
			// A failure to write the summary throws even though verification passed. A failure to
			// write the error list is only printed, and the method still returns false.
			if (isVerified) {
				try {
					output.outputArinc8003Summary(summary, workingDir);
					  return true;
				}
				catch (Exception e) {
					throw new LSPBException(
								"Verification was successful, but errors were encountered while writing the summary: "
								+ e.getMessage());
				}
			}
			try {
				output.outputErrorList(errors, workingDir, isVerified);
				return false;
			}
			catch (Exception e) {
					System.out
								.println("Verification failed; could not create the error list file: "
								+ e.getMessage());
					return false;
			}
		}
		else {
			if (isVerified) {
				// For example, workingDir "out/" and part number "ABC12345" give
				// "out/ABC12345Summary.txt".
				String summaryFileName = workingDir
						+ summary.getPartNumber() + "Summary.txt";
				textOutput.outputArinc8003Summary(summary, errors, summaryFileName, true);
				return true;
			}
			else {
				// When the verifier returns no error list, nothing is written and the method just
				// returns false.
				if (errors != null) {
					textOutput.outputErrorList(errors, workingDir);
				}
				
				return false;
			}
		}
	}

	/**
	 * Same flow as the 8003 method, using the 8004 verifier, file and summary classes; the B787
	 * setting again takes priority over the type.
	 */
	private boolean verify8004LSAP() throws LSPBException {
		FileInputStream headerFileData = null;
		try {
			headerFileData = new FileInputStream(this.headerLocation);
		}
		catch (FileNotFoundException e) {
			throw new LSPBException("Could not find header at: "
					+ this.headerLocation);
		}

		BufferedInputStream headerBuffer = new BufferedInputStream(
				headerFileData);

		String headerFileName = null;
		int sepIndex = this.headerLocation.lastIndexOf("\\");

		if (sepIndex < 0) {
			sepIndex = this.headerLocation.lastIndexOf("/");
			if (sepIndex < 0) {
				headerFileName = this.headerLocation;
			}
			else {
				headerFileName = this.headerLocation.substring(sepIndex + 1);
			}
		}
		else {
			headerFileName = this.headerLocation.substring(sepIndex + 1);
		}
		
		Arinc8004LsapHeaderVerifier verifier8004 = null;
		
		if (!type.equals("ARINC_665-8004") && !type.equals("D6-55562-12_8004")) {
			throw new LSPBException(
					"Verify8004Lsap was called with the wrong part type: "
							+ type + ".");
		}
		else if (stdModSetting == LspbConstants.StandardsMod.B787) {
			B787Arinc8004LsapHeaderVerifier myVerifiedARINCBoeing8004 = new B787Arinc8004LsapHeaderVerifier(
					headerBuffer, headerFileName);
			verifier8004 = myVerifiedARINCBoeing8004;
		}
		else if (type.equals("ARINC_665-8004")) {
			Arinc8004LsapHeaderVerifier myVerifiedARINCBoeing8004 = new Arinc8004LsapHeaderVerifier(
				headerBuffer, headerFileName);
			verifier8004 = myVerifiedARINCBoeing8004;
		}
		else if (type.equals("D6-55562-12_8004")) {
			Arinc8004BoeingLsapHeaderVerifier myVerifiedARINCBoeing8004 = new Arinc8004BoeingLsapHeaderVerifier(
				headerBuffer, headerFileName);
			verifier8004 = myVerifiedARINCBoeing8004;
		}

		List files = this.fileList.getChildren("LSAPFile");

		ArrayList filesToAdd = new ArrayList();

		Iterator iter = files.iterator();

		while (iter.hasNext()) {
			Element temp = (Element) iter.next();
			String theFileName = temp.getAttributeValue("filename");
			String fileLocation = temp.getAttributeValue("href");
			String partNum = temp.getAttributeValue("filePartNumber");

			if (partNum == null) {
				partNum = "";
			}

			File locFile = new File(fileLocation);

			Arinc8004LsapFile thisFile = null;
			try {
				thisFile = new Arinc8004LsapFile(locFile, theFileName, partNum);
			}
			catch (Exception e) {
				throw new LSPBException(e);
			}

			filesToAdd.add(thisFile);
		}

		verifier8004.setFileList(filesToAdd);
		boolean isVerified = verifier8004.verify(returnIfErrors);
		ErrorList errors = verifier8004.getErrorList();
		Arinc8004LsapSummary summary = (Arinc8004LsapSummary) verifier8004.getLSAPSummary();
				
		// Now write to XML or Text
		if (!isTextOutput) {
			if (isVerified) {
				try {
					output.outputArinc8004Summary(summary, workingDir);
					return true;
				}
				catch (Exception e) {
					throw new LSPBException(
							"Verification was successful, but errors were encountered while writing the summary: "
									+ e.getMessage());
				}
			}

			try {
				output.outputErrorList(errors, workingDir, isVerified);
				return false;
			}
			catch (Exception e) {
				System.out
						.println("Verification failed; could not create the error list file: "
								+ e.getMessage());
				return false;
			}
		}
		else {
			if (isVerified) {
				String summaryFileName = workingDir
						+ summary.getPartNumber() + "Summary.txt";
				textOutput.outputArinc8004Summary(summary, errors, summaryFileName, true);
				return true;
			}
			else {
				if (errors != null) {
					textOutput.outputErrorList(errors, workingDir);
				}
				
				return false;
			}
		}
			
	}
	
	/**
	 * Reads the batch file twice: once to detect its format, which picks the verifier, and once to
	 * verify it. It then writes the summary or error list like the other paths.
	 */
	private boolean verifyBatchFile() throws LSPBException {
		BatchFileVerifier verifier = null;
		
		File test = new File(batchLocation);
		if (!test.exists()) {
			throw new LSPBException("Could not find a batch file at: " + batchLocation);
		}
		
		FileInputStream in = null;
		BufferedInputStream bufferedIn = null;
		// Codes other than 3 or 4 leave verifier null, which is rejected below.
		int batchType = -1;
		
		try {
			in = new FileInputStream(batchLocation);
			bufferedIn = new BufferedInputStream(in);
			
			VerificationDelegator delegator = new VerificationDelegator();
			
			batchType = delegator.getBatchFormat(bufferedIn);
		}
		catch (Exception ioe) {
			throw new LSPBException("IO exception trying to read batch file " + batchLocation +
					": " + ioe.getMessage());
		}
		finally {
			// The detection streams are closed here, so verification below opens a new stream on
			// the same file.
			IOUtil.closeQuietly(in);
			IOUtil.closeQuietly(bufferedIn);
		}
		
		// 3 = ARINC 9003 batch file, 4 = ARINC 9004 batch file
		if (batchType == 3) {
			// In B787 mode a 9003 batch file is an error, not just a failed verification.
			if (stdModSetting == LspbConstants.StandardsMod.B787) {
				throw new LSPBException("ARINC 665-2 batch files are not permitted for Boeing 787 applications.");
			}
			verifier = new BatchFileVerifierArinc9003();
		}
		else if (batchType == 4) {
			if (stdModSetting == LspbConstants.StandardsMod.B787) {
				verifier = new B787BatchFileVerifierArinc9004();
			}
			else {
				verifier = new BatchFileVerifierArinc9004();
			}
		}
		
		if (verifier == null) {
			throw new LSPBException("The batch file format version code is not valid.");
		}
		
		verifier.setBatchFileName(batchLocation);
		
		FileInputStream inFile = null;
		boolean isVerified = false;
		
		try {
			inFile = new FileInputStream(batchLocation);
			isVerified = verifier.verify(inFile);
		}
	 	catch (Exception ioe) {
			throw new LSPBException("IO exception trying to read batch file " + batchLocation +
					": " + ioe.getMessage());
		}
	 	finally {
			IOUtil.closeQuietly(inFile);
	 	}
		
		BatchFileSummary batchSummary = verifier.getSummary();
		ErrorList batchErrorList = verifier.getErrorList();
		
		if (!isTextOutput) {	
			if (isVerified) {
				try {
					// The XML summary is taken from the verifier itself rather than from
					// batchSummary.
					output.outputArincBatchSummary(verifier, workingDir);
					return true;
				}
				catch (Exception e) {
					throw new LSPBException(
							"Verification was successful, but errors were encountered while writing the summary: "
									+ e.getMessage());
				}
			}

			try {
				output.outputErrorList(batchErrorList, workingDir, isVerified);
				return false;
			}
			catch (Exception e) {
				System.out
						.println("Verification failed; could not create the error list file: "
								+ e.getMessage());
				return false;
			}
		}
		else {
			if (isVerified) {
				// The part number is held as bytes and is converted to a String to build the
				// summary file name.
				String summaryFileName = workingDir
						+ TypeConverter.byteArrayToString(verifier.getBatchFilePartNumber()) + "Summary.txt";
				textOutput.outputArincBatchSummary(batchSummary, batchErrorList, summaryFileName, "Verification");			
				return true;
			}
			else {
				if (batchErrorList != null) {
					textOutput.outputErrorList(batchErrorList, workingDir);
				}
				
				return false;
			}
		}
	}
	
	/**
	 * Checks that the media set path exists, then verifies it by path with the B787 or standard
	 * A003 verifier. It writes the summary or error list the same way as the header paths.
	 */
	private boolean verifyA003MSP() throws LSPBException {
		File test = new File(mspLocation);

		if (!test.exists()) {
			throw new LSPBException("Could not find Media Set at: "
					+ mspLocation);
		}
		
		ArincA003MediaSetVerifier ms = null;
		
		if (stdModSetting == LspbConstants.StandardsMod.B787) { // Verifying B787 A003 Media Set
			ms = new B787ArincA003MediaSetVerifier();
		}
		else {
			ms = new ArincA003MediaSetVerifier();
		}

		// This verifier takes the path and not returnIfErrors.
		boolean isVerified = ms.verify(mspLocation);
		
		ArincA003MediaSetSummary msSummary = ms.getSummary();
		ErrorList a8003ErrorList = ms.getErrorList();

		// Now write to XML or Text
		if (!isTextOutput) {
			if (isVerified) {
					try {
							output.outputArincA003Summary(msSummary, workingDir);
							return true;
					} catch (Exception e) {
							throw new LSPBException(
									"Verification was successful, but errors were encountered while writing the summary: "
											+ e.getMessage());
					}
			}

			try {
				output.outputErrorList(a8003ErrorList, workingDir,
						isVerified);
				return false;
			}
			catch (Exception e) {
				System.out
						.println("Verification failed; could not create the error list file: "
								+ e.getMessage());
				return false;
			}
		}
		else {
			if (isVerified) {
				String summaryFileName = workingDir + msSummary.getMediaSetPartNumber() + "Summary.txt";
				textOutput.outputArincA003Summary(msSummary, a8003ErrorList, summaryFileName, false);
				return true;
			}
			else {
				if (a8003ErrorList != null) {
					textOutput.outputErrorList(a8003ErrorList, workingDir);
				}
				
				return false;
			}
		}
			
	}

	/**
	 * mspType is not passed on, so A004 sets get exactly the A003 handling, including the B787
	 * choice.
	 */
	private boolean verifyA004MSP() throws LSPBException {
		// A004 media sets are verified with the A003 verifier
		return this.verifyA003MSP();
	}

	/**
	 * Verifies a D6-55562-5 header, which is passed as a File rather than a stream and must exist
	 * and be readable. stdModSetting has no effect on this path.
	 */
	private boolean verifyD6555625LSAP() throws LSPBException {
		File headerFile = null;

		headerFile = new File(this.headerLocation);

		if (!headerFile.exists() || !headerFile.canRead()) {
			throw new LSPBException("Header file : " + headerLocation
					+ " does not exist or can not be read.");
		}

		D6555625LsapHeaderVerifier verifier = new D6555625LsapHeaderVerifier(
				headerFile);

		List files = this.fileList.getChildren("LSAPFile");

		ArrayList filesToAdd = new ArrayList();

		Iterator iter = files.iterator();

		while (iter.hasNext()) {
			Element temp = (Element) iter.next();
			// Unlike the 8003 and 8004 paths, there is no filename attribute, and a missing
			// filePartNumber stays null.
			String fileLocation = temp.getAttributeValue("href");
			String partNum = temp.getAttributeValue("filePartNumber");
			String includeHeader = temp.getAttributeValue("includeHeader");

			File locFile = new File(fileLocation);

			D6555625LsapFile thisFile = null;
			try {
				boolean includeHeaderSetting = true;
				// Only a case-insensitive "false" turns headers off: a missing attribute, "FALSE",
				// "no" or "0" give true, false, true and true.
				if (includeHeader != null
						&& includeHeader.equalsIgnoreCase("false")) {
					includeHeaderSetting = false;
				}
				thisFile = new D6555625LsapFile(locFile, partNum,
						includeHeaderSetting);
			}
			catch (Exception e) {
				throw new LSPBException(e);
			}

			filesToAdd.add(thisFile);
		}

		verifier.setFileList(filesToAdd);
		boolean isVerified = verifier.verify(returnIfErrors);
		D6555625LsapSummary summary = (D6555625LsapSummary) verifier
				.getLSAPSummary();
		ErrorList errors = verifier.getErrorList();

		// Write the results
		if (!isTextOutput) {
			if (isVerified) {
				try {
					output.outputD6555625Summary(summary, workingDir);
					return true;
				}
				catch (Exception e) {
					throw new LSPBException(
							"Verification was successful, but errors were encountered while writing the summary: "
									+ e.getMessage());
				}
			}

			try {
				output
						.outputErrorList(errors, workingDir, isVerified);
				return false;
			}
			catch (Exception e) {
				System.out
						.println("Verification failed; could not create the error list file: "
								+ e.getMessage());
				return false;
			}
		}
		else {
			if (isVerified) {
				String summaryFileName = workingDir
						+ summary.getPartNumber() + "Summary.txt";
				// A failure to write the text summary is only printed, and the method still
				// returns true because verification passed.
				try {
					textOutput.output55562Summary(summary, errors, summaryFileName,
							true);
				}
				catch (IOException e) {
					System.out
							.println("Verification was successful but IOException has been thrown while writing the Summary: "
									+ e.getMessage());
				}
				return true;
			}
			else {
				if (errors != null) {
					textOutput.outputErrorList(errors, workingDir);
				}
				return false;
			}
		}
	}

	/**
	 * Verifies the media set folder with the header setting that verifyLSAP chose from mspType;
	 * returnIfErrors is passed to verify.
	 */
	private boolean verifyD6555626MSP(boolean includeHeaders) throws LSPBException {
		File msFolder = new File(this.mspLocation);

		if (!msFolder.exists()) {
			throw new LSPBException("Could not find Media Set at: " + mspLocation);
		}

		D6555626MediaSetVerifier ms = new D6555626MediaSetVerifier(msFolder);
		ms.setIncludeHeaders(includeHeaders);
		boolean isVerified = ms.verify(returnIfErrors);
		D6555626MediaSetSummary msSummary = ms.getTheSummary();
		ErrorList msErrorList = ms.getTheErrors();

		// Now write to XML or Text
		if (!isTextOutput) {
			if (isVerified) {
				try {
					output.outputD6555626Summary(msSummary, workingDir);
					return true;
				}
				catch (Exception e) {
					throw new LSPBException(
							"Verification was successful, but errors were encountered while writing the summary: "
									+ e.getMessage());
				}
			}

			try {
				output.outputErrorList(msErrorList, workingDir, isVerified);
				return false;
			}
			catch (Exception e) {
				System.out
						.println("Verification failed; could not create the error list file: "
								+ e.getMessage());
				return false;
			}
		}
		else {
			if (isVerified) {
				String summaryFileName = workingDir
						+ msSummary.getMediaPartNumber() + "Summary.txt";
				// Any exception while writing the text summary is printed, and success is still
				// returned.
				try {
					textOutput.output55562MediaSetSummary(msSummary, msErrorList,
							summaryFileName, true);
				} catch (Exception e) {
					System.out.println("Verification was successful but Exception has been thrown while writing the Summary: " + e.getMessage());
				}
				return true;
			} else {
				if (msErrorList != null) {
					textOutput.outputErrorList(msErrorList, workingDir);
				}
				return false;
			}
		}

	}

	public boolean isTextOutput() {
		return isTextOutput;
	}
	
	/**
	 * Must be called before verifyLSAP, which creates the matching outputter.
	 */
	public void setTextOutput(boolean isTextOutput) {
		this.isTextOutput = isTextOutput;
	}

	/**
	 * Takes effect when the next verification selects its verifier class.
	 */
	public void setStdModSetting(LspbConstants.StandardsMod stdModSetting) {
		this.stdModSetting = stdModSetting;
	}

	public LspbConstants.StandardsMod getStdModSetting() {
		return stdModSetting;
	}
	
}
