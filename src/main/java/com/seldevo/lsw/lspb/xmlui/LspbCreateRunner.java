/*
 * Creates software load parts from an XML job description. The input file is parsed and validated
 * against a schema on the classpath, and its partFormat attribute picks one of six builder
 * methods. Each builder fills a header, media set or batch object from the matching child element,
 * then asks that object to create its output. Calls must go in order: setTextOutput and
 * setStdModSetting first, then createLSAPHeader, which runs setup to create the error list and one
 * outputter before any builder runs. The builders share root, partNum, partForm, typeTag and
 * header through fields. Results are written to workingDir as an XML or text summary, or as an
 * error list on failure; the ARINC header and batch paths also write the built bytes to a .LUH or
 * .LUB file.
 */
package com.seldevo.lsw.lspb.xmlui;

import com.seldevo.lsw.lspb.Arinc8003BoeingLsap;
import com.seldevo.lsw.lspb.Arinc8003Lsap;
import com.seldevo.lsw.lspb.Arinc8003LsapFile;
import com.seldevo.lsw.lspb.Arinc8003LsapSummary;
import com.seldevo.lsw.lspb.Arinc8004BoeingLsap;
import com.seldevo.lsw.lspb.Arinc8004Lsap;
import com.seldevo.lsw.lspb.Arinc8004LsapFile;
import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.B787Arinc8003Lsap;
import com.seldevo.lsw.lspb.B787Arinc8004Lsap;
import com.seldevo.lsw.lspb.D6555625Lsap;
import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.HWPosition;
import com.seldevo.lsw.lspb.LRUID;
import com.seldevo.lsw.lspb.LSAP;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.batchfile.B787BatchFileBuilderArinc9004;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilderArinc9004;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.batchfile.LoadBuilder;
import com.seldevo.lsw.lspb.batchfile.LoadListBlockBuilder;
import com.seldevo.lsw.lspb.gui.LspbTextOutputter;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.ArincMediaSetBuilder;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSet;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetSummary;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Holds the state of one creation run; each call to createLSAPHeader replaces the error list,
 * outputter, root and type tag, so two runs on the same instance at the same time would overwrite
 * each other's fields.
 */
public class LspbCreateRunner {
	/**
	 * Explanation:
	 *       	this class is to control the process of all creation functions.
	 *    
	 */
	
    private LSAP header = null;
    /**
     * Runner-level error list, replaced by setup on every run; it collects problems found in this
     * class (format mismatch, folders that cannot be made, rejected batch blocks), while builder
     * objects keep their own lists.
     */
    private ErrorList errorList = null;
    /**
     * setup creates only one of output and textOutput, according to isTextOutput, and the other
     * stays null, so every output call branches on that same flag.
     */
    private LSAPXMLOutputter output = null;
    private LspbTextOutputter textOutput = null;
    /**
     * Root element of the validated input document, set by createLSAPHeader and read by every
     * create method to find its format-specific child element.
     */
    private Element root = null;
    /**
     * Raw partFormat attribute; besides choosing the builder, createARINC665MSP and
     * createARINC665Batch read it again to tell the A003/A004 and 9003/9004 variants apart.
     */
    private String partForm = null;
    /**
     * Part number from the root element, given to each header, media set or batch; in the
     * D6-55562-6 path it also names the media set folder.
     */
    private String partNum = null;    
    /**
     * Format-specific child of root chosen by the current create method; the list helpers receive
     * elements that the create methods take from it with getChild.
     */
    private Element typeTag = null;
    /**
     * Name of the header or batch file to write, joined directly to workingDir; writeHeaderData
     * and writeBatchData add the extension when it is missing.
     */
    private String outputFile = null;
    /**
     * Root path from the caller; every output path is built by plain string concatenation
     * (workingDir + name), so it needs a trailing separator, for example "/out/" rather than
     * "/out".
     */
    private String workingDir = null;
    /**
     * False by default, so runs produce XML summaries unless setTextOutput(true) is called before
     * createLSAPHeader.
     */
    private boolean isTextOutput = false;
    /**
     * Defaults to NONE; only the 8003, 8004 and 9004 paths read it, and there the single mode
     * value they test for replaces their usual header or builder class.
     */
    private LspbConstants.StandardsMod stdModSetting = LspbConstants.StandardsMod.NONE;

    /**
     * Leaves all state unset; setup creates the error list and outputter on each createLSAPHeader
     * call.
     */
    public LspbCreateRunner() {
    	super();

    }

    /**
     * Entry point for one run: returns true when the chosen builder reports success, and false
     * when the format is unknown or the builder recorded errors. It throws LSPBException for bad
     * arguments, schema failures or unexpected exceptions. rootPath must end in a separator
     * because input and output paths are formed as rootPath + fileName.
     */
    public boolean createLSAPHeader(String rootPath, String xmlFileName, String outputFileName) throws LSPBException {

		
    	try {

    		/**
    		 * Explanation:
    		 *  1. Checks whether the output XML will be text format.
    		 *  2. Checks whether the root path, input XML file name, and output xml file name are valid. And then set them.
    		 *  3. Gets root Element and sets part format.
    		 *  4. Redirects to the different part formats according to part format.
    		 *       
    		 */
    		
    		//Check whether it is text or XML output
    		setup(rootPath, xmlFileName, outputFileName); // checks the values of rootPath, xmlFileName, outputFileName
    		

			// setup has already run at this point, so errorList and the outputter exist before any
			// builder can call writeErrorList.
			this.workingDir = rootPath; 
			this.outputFile = outputFileName; //sets the class variables of outpuFile and workingDir
			
			root = getRootElement(rootPath, xmlFileName); 	//get's the XML's root element
			// With no partFormat attribute this is null and the first equals call below throws;
			// the catch block then wraps that as an LSPBException.
			partForm = root.getAttributeValue("partFormat");//gets the value of the partFormat attribute
			partNum = root.getAttributeValue("partNumber"); //gets the value of the partNumber attribute;
			
			
			//Redirect to specific ARINC methods
			if (partForm.equals("ARINC_665-8003")) {
				return create8003LSAP();
				
				
			} else if (partForm.equals("ARINC_665-8004")) {
				return create8004LSAP();


			} else if (partForm.equals("D6-55562-5")) {
				return createD6555625LSAP();

			} else if (partForm.equals("D6-55562-6")) {
				return createD6555626MSP();

			} else if (partForm.equals("ARINC_665-A003") || partForm.equals("ARINC_665-A004")) {
				// Both media set formats go through one builder, which reads partForm again to
				// choose the format version and how check value types are set.
				return createARINC665MSP();

			} else if (partForm.equals("ARINC_665-9003") || partForm.equals("ARINC_665-9004")) {
				// Both batch formats go to one builder, which throws for 9003 and builds only
				// 9004.
				return createARINC665Batch();

			} else {			
				//No format tag was found
				this.errorList.addError("The part format is unknown or not provided.");
				// An unknown format is written out through the runner error list and returns false
				// rather than throwing.
				writeErrorList();
				return false;
				
			}
		
    	} catch (Exception e) {
    		// LSPBExceptions from the builders pass through unchanged so their messages reach the
    		// caller; any other exception, including RuntimeExceptions from the file writers, is
    		// wrapped with its cause.
    		if (e instanceof LSPBException) throw ((LSPBException)e);
    		else throw new LSPBException("Exception caught while writing header.", e);
    	}
		

    }
    
    /**
     * Writes the runner's own errorList, not a builder's, to workingDir using the outputter setup
     * created; callers add their message first and then return false.
     */
    private void writeErrorList() throws LSPBException{
		
		//Output the error list
		try {
			if (isTextOutput == false) {
				output.outputErrorList(this.errorList, this.workingDir, false);
			} else {
				textOutput.outputErrorList(this.errorList, this.workingDir);
			}
		} catch (Exception e){
			// Exceptions other than LSPBException are wrapped with only their message text.
			if (e instanceof LSPBException) throw ((LSPBException)e);
			else throw new LSPBException("Exception caught while writing error list: " + e.getMessage());
		}
    }

    /**
     * Copies the built header bytes from header.getHeader() into path + headerFileName, adding
     * ".LUH" unless the name already ends in ".LUH" or ".luh". The check is case-sensitive: "PN1"
     * becomes "PN1.LUH", while "PN1.Luh" becomes "PN1.Luh.LUH". Any failure is rethrown as a
     * RuntimeException, which the calling create method's catch turns into an LSPBException.
     */
    private void writeHeaderData(String path, String headerFileName) {
		
		// writes the passed in header data to file
		String headerExt = ".LUH";
	    String headerExtLc = ".luh";
	    FileOutputStream outputStream = null;
	
	    BufferedInputStream myInput = null;
	    try {
	    	myInput = new BufferedInputStream(this.header.getHeader());
	
	        // make file from the bytes.
	        byte[] tempHeaderBytes = new byte[myInput.available()];
	        myInput.read(tempHeaderBytes);
	        if (!headerFileName.endsWith(headerExt) &&
	        	!headerFileName.endsWith(headerExtLc)		) {
	            headerFileName = headerFileName + headerExt;
	        }
	        // FileOutputStream opens the target for overwrite, so an existing header file of the
	        // same name is replaced.
	        outputStream = new FileOutputStream(path + headerFileName);
	        outputStream.write(tempHeaderBytes);
	        outputStream.close();
	    } catch (Exception ex) {
	        throw new RuntimeException(ex);
	    } finally {
	        if (myInput != null) {
	            try {
	                myInput.close();
	            } catch (IOException cex) {
	            }
	        }
	    }	
	}	

    /**
     * Returns false only for null or the empty string; a blank name such as " " passes here and is
     * left to the later directory and readability checks.
     */
    private boolean checkString(String str){
		
		// makes sure a string is valid
		boolean flag = true;
		if (str == null || str.equals("")){
			flag = false;
		}
		return flag;
	}
    
    /**
     * Prepares one run. It creates the outputter chosen by isTextOutput and a fresh error list,
     * then checks the path, the input file and the output name in that order, throwing
     * LSPBException at the first failure. The outputter and error list are created before the
     * checks, so they are replaced even when a check throws.
     */
    private void setup(String path, String inputXML, String outputXML) throws LSPBException {
		
		/**
		 * Explanation:
		 *  1. Checks whether the output XML will be text format, if true, creates LspbTextOutputter. if false, create LSAPXMLOutputter;
		 *  2. Create ErrorList;
		 *  3. checks whether the root path, input XML file name, and output XML file name are valid;
		 *       
		 */
		File file = null;

		if (this.isTextOutput) this.textOutput = new LspbTextOutputter();
		else this.output = new LSAPXMLOutputter();		
		this.errorList = new ErrorList();
		
	    // The path must name an existing directory; an ordinary file or a path that does not exist
	    // both fail here.
	    if (checkString(path)){
	    	file = new File (path);
			if (file.isDirectory() == false) {						
				throw new LSPBException("The specified root path is not a directory.");

			}
    	
	    } else {
	    	throw new LSPBException("The specified root path is invalid.");
	    }

	    if (checkString(inputXML)){	    	
	    	// The input file is found by concatenating path and name: path "/jobs/" with "a.xml"
	    	// checks "/jobs/a.xml", while "/jobs" would check "/jobsa.xml".
	    	file = new File (path + inputXML);
						
			if (file.canRead() == false) {							
				throw new LSPBException("Cannot read the specified xml file.");
			}    	
		} else {
		    throw new LSPBException("The specified xml file name is invalid.");
		}
	
		// Only presence is checked for the output name; its extension is added later when the
		// header or batch file is written.
		if (checkString(outputXML)){
			//check for a .XML extension? ...not really necessary here

		} else {
		    throw new LSPBException("The specified output file name is invalid.");
		}
	}            
    
    /**
     * Parses path + inputXML with the Xerces SAX parser through JDOM, validating it against
     * LspbCreateRunner.xsd from the classpath root, and returns the document root. An IOException
     * becomes "Cannot find file"; any parse or schema error becomes "Invalid created XML!" with
     * the parser's message.
     */
    private Element getRootElement(String path, String inputXML) throws LSPBException {
		/**
		 * Explanation:
		 * 	1. Builds document by using a SAX parser, sets the validation and supported feature.
		 *  2. returns root element of the input XML document;
		 */
		
		Document source = null; 
		SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser");		
		// Validation needs this feature, setValidation(true) and the schema location property
		// together. The create methods call getChildren on elements such as THWIDList and
		// DataFileList without a null check, so whatever structure the schema enforces is the only
		// check those elements get before use.
		builder.setFeature("http://apache.org/xml/features/validation/schema",true);
		// do not resolve external entities from the input document
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		// The schema is looked up at the classpath root and must be packaged with the application;
		// the document is validated as a no-namespace document against it.
		URL myURI = this.getClass().getResource("/LspbCreateRunner.xsd"); 
		builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
		builder.setValidation(true);

		try{
			source = builder.build(new FileInputStream(path + inputXML));
		} catch (IOException e){
			// IOException is caught before the general handler so that file problems get their own
			// message; JDOM parse and validation errors fall to the second catch.
			throw new LSPBException("Cannot find file " + path + inputXML);
		} catch (Exception e) {
			throw new LSPBException("Invalid created XML! " + e.getMessage());
		}
																
		return source.getRootElement(); 
						
	}

    /**
     * Adds one target hardware ID to the 8003 header for each child of the THWIDList element
     * passed in by create8003LSAP, using the child's value attribute. The cast requires header to
     * be an Arinc8003Lsap, and a null list element throws on getChildren.
     */
    @SuppressWarnings("unchecked")
	private void addTargetHWIDs(Element hwids) throws LSPBException {
        
        /**
    	 * Explanation:
    	 *   1. Traverses through a list of hardware identifiers and adds them to a header object.
    	 */
    	
        List hwIDs = hwids.getChildren();
        String id = null; 
        Element nextHWID = null; 
        Iterator iter = hwIDs.iterator();
        
        while (iter.hasNext()){
            // The cast to Element holds because JDOM's getChildren returns only element children.
            nextHWID = (Element)iter.next();
            //gets the value
            id = nextHWID.getAttributeValue("value");
            ((Arinc8003Lsap)header).addTargetHardwareID(id);
        } 
    } 
    
    /**
     * Turns each child of DataFileList into an Arinc8003LsapFile built from its filename,
     * filePartNumber and href attributes, and adds it to the header in document order. The first
     * IOException ends the loop with an LSPBException, and files added before it stay in the
     * header.
     */
    @SuppressWarnings("unchecked")
	private void addDataFiles(Element data) throws LSPBException {

        List dataFiles = data.getChildren(); 
        Element nextData = null; 
        String name = null; 
        String filePartNum = null; 
        String location = null; 

        Iterator iter = dataFiles.iterator();
        while (iter.hasNext()){
            nextData = (Element)iter.next();
            name = nextData.getAttributeValue("filename");
            filePartNum = nextData.getAttributeValue("filePartNumber");
            location = nextData.getAttributeValue("href");
            // href is used as given, so a relative value resolves against the JVM's current
            // directory, not against workingDir.
            File locFile = new File(location);
            
            try {
				Arinc8003LsapFile thisFile = new Arinc8003LsapFile(locFile, name, filePartNum);
				header.addDataFile(thisFile);
			} catch (IOException e) {
				throw new LSPBException("Error while adding data file to header.");
			}    					
        } 
        
    } 
    
    /**
     * Uses the same attributes and file class as addDataFiles, but the list is optional: a null or
     * empty SupportFileList adds nothing, and each entry goes to addSupportFile on the 8003
     * header.
     */
    @SuppressWarnings("unchecked")
	private void addSupportFiles(Element supportFile) throws LSPBException {
        if (supportFile != null) {
	        List supportFileList = supportFile.getChildren();
	        Element nextSupport = null;
	        String name = null;
	        String filePartNum = null;
	        String location = null;
	        Iterator iter = supportFileList.iterator();
	        while (iter.hasNext()){
	            nextSupport = (Element)iter.next();
	            //gets the filename attribute
	            name = nextSupport.getAttributeValue("filename");
	        	filePartNum = nextSupport.getAttributeValue("filePartNumber");    
	        	location = nextSupport.getAttributeValue("href");
	        	File locFile = new File(location);
	        	
	        	try {
					Arinc8003LsapFile thisFile = new Arinc8003LsapFile(locFile, name, filePartNum);
					((Arinc8003Lsap)header).addSupportFile(thisFile);
				} catch (IOException e) {
					throw new LSPBException("Error while adding support files to header.");
				}    					
	        	
	        }
        } 
    } 
    
    /**
     * Handles optional user-defined data. When a UDD element is present, its href file is opened
     * and passed to the 8003 header as a buffered stream; a file that cannot be opened throws
     * LSPBException naming the location. The stream is still open when this method returns.
     */
    private void addUDD (Element udd) throws LSPBException{
        String location = null; 
        FileInputStream fis = null;
        if (udd != null){
            location = udd.getAttributeValue("href");
			
			try {
				fis =  new FileInputStream(location);
			} catch (FileNotFoundException e) {
				throw new LSPBException("UDD not found at: " + location);
			}
			     
            // TODO: Do better than a bufferedInputStream	
			try {
				BufferedInputStream bis = new BufferedInputStream(fis);
				((Arinc8003Lsap)header).setUserDefinedData(bis);
			} catch (Exception e) {
				throw new LSPBException("Error while adding UDD to header.");
			}

        }		
	}
    
  
    
    /**
     * Builds an 8003 load header from the ARINC_665-8003_LSAP or D6-55562-12_8003_LSAP element. On
     * success it writes the header file and a summary; on failure it writes the header's error
     * list. Unlike the other builders, a missing type tag throws instead of returning false.
     */
    private boolean create8003LSAP() throws LSPBException {
    	
    	try {
    	/**
    	 * Explanation:
    	 *   1. Get the ARINC_665-8003_LSAP and D6-55562-12_8003_LSAP tags;    	 
    	 *   2. Check the type of header and create the corresponding header object;
    	 *   3. Check the Support file number field from the type tag. 
    	 *   3. Add Target HardwareIDs, Datafiles, Support files and UDD;
    	 *   4. Create the new header and outputs headerdata and summary, error handling as well;
    	 */
			
        Element typeARINC8003Tag = root.getChild("ARINC_665-8003_LSAP"); 
        Element typeARINCBoeing8003Tag = root.getChild("D6-55562-12_8003_LSAP");
        
        
        // Both tags missing is a hard error here; the exception reaches the caller unchanged
        // through the catch below.
        if (typeARINC8003Tag == null  && typeARINCBoeing8003Tag == null){
			throw new LSPBException("Mismatch between format and type tag...");
		} 
		
		// The header class is chosen in this order: the standards-mode override first (always
		// paired with the ARINC tag), then the ARINC tag when present, then the D6-55562-12 tag.
		// When both tags exist and there is no override, the ARINC tag wins.
		if (stdModSetting == LspbConstants.StandardsMod.B787) {
			this.typeTag = typeARINC8003Tag;
			this.header = new B787Arinc8003Lsap(partNum);
		} else if (typeARINC8003Tag != null){
           	this.typeTag = typeARINC8003Tag;
			this.header = new Arinc8003Lsap(partNum);
       	} else if (typeARINCBoeing8003Tag != null) {
        	this.typeTag = typeARINCBoeing8003Tag;
			this.header = new Arinc8003BoeingLsap(partNum);
        } 
      
		// find out if the support file number field should be added.
		Element SFNFTag = this.typeTag.getChild("SupportFilesNumberField");
		// The support files number field is switched on only when SupportFilesNumberField exists,
		// has an inHeader attribute, and JDOM reads that attribute as true. A value JDOM cannot
		// read as a boolean throws, and the catch wraps it.
		if (SFNFTag != null) {
			Attribute attr = SFNFTag.getAttribute("inHeader");
			if (attr != null) {
				boolean bAttrValue = attr.getBooleanValue();
				if (bAttrValue == true) {
					((Arinc8003Lsap)header).setSupportFilesNumberPresent(true);
				}
			}			
		}

        
    	//Create the Target Hardware ID List
        Element hardwareListTag = this.typeTag.getChild("THWIDList"); 
        // The lists are added before createHeader. THWIDList and DataFileList must be present
        // because their helpers call getChildren directly; support files and UDD may be absent.
        this.addTargetHWIDs(hardwareListTag);
        
        			
    	//Create the Data File List
        Element dataListTag = this.typeTag.getChild("DataFileList");
        this.addDataFiles(dataListTag);
        
      
    	//Create the Support File List
        Element supportListTag = this.typeTag.getChild("SupportFileList"); 
        this.addSupportFiles(supportListTag);
        
        
		//Create the user-defined data 
        Element udd = this.typeTag.getChild("UDD"); 
        this.addUDD(udd);
		
        //DONE ADDING TO HEADER
        
        boolean createSuccess = header.createHeader(); 
        // The summary and error list are read after createHeader so that they reflect the finished
        // build.
        Arinc8003LsapSummary summary = (Arinc8003LsapSummary)header.getLSAPSummary(); 
        ErrorList errors = header.getErrorList(); 
        
        if (isTextOutput == false) {
	        // On success in XML mode, a failed summary write is added to the runner error list and
	        // written out, but the header file is still written and the method returns true.
	        if (createSuccess == true){
				try {
			        output.outputArinc8003Summary(summary, workingDir);
				} catch (Exception e){
					this.errorList.addError("Creation was successful but summary could not be written: " + e.getMessage());
					output.outputErrorList(this.errorList, this.workingDir, false);
				}
		        this.writeHeaderData(workingDir, outputFile);
		        return true;
				
			} else {
				// On failure, the header's own error list is written, not the runner's, with
				// createSuccess passed as false.
				output.outputErrorList(errors, workingDir, createSuccess); 
				return false;
			}
        } else {
        	//text output requested
        	if (createSuccess) {
        		// In text mode the header file is written before the summary, so it exists even if
        		// the summary write throws.
        		writeHeaderData(workingDir, outputFile);

        		// For example, workingDir "/out/" and part number "PN123" give the summary file
        		// "/out/PN123Summary.txt".
        		String summaryFileName = workingDir + summary.getPartNumber() + "Summary.txt";
				textOutput.outputArinc8003Summary(summary, errors, summaryFileName, false);
				return true;
			} else {
				// With a null error list nothing is written, and false is still returned.
				if (errors != null) {
					textOutput.outputErrorList(errors, workingDir);
				}
				return false;
			}
        }
    	} catch (Exception e) {
    		if (e instanceof LSPBException) throw ((LSPBException)e);
    		else throw new LSPBException("Exception caught while writing header: " + e.getMessage());
    	}

    } 
    
    
    
    /**
     * Builds an 8004 load header from the ARINC_665-8004_LSAP or D6-55562-12_8004_LSAP element.
     * Before createHeader it adds the download flag, load type, hardware IDs with positions, data
     * and support files with per-file check value types, UDD and the load check value type. A
     * missing type tag or UDD file is written to the runner error list and returns false instead
     * of throwing.
     */
    private boolean create8004LSAP() throws LSPBException {
    	/**
    	 * Explanation:
    	 *   1. Get the ARINC_665-8004_LSAP and D6-55562-12_8004_LSAP tags;    	    	 
    	 *   2. Check the type of header and create the corresponding header object;
    	 *   3. Set download flag
    	 *   4. Set load type information
    	 *   5. Add Hardware ID List and each HardwareID
    	 *   6. Add Data File List and each datafile
    	 *   7. Add Support File List and each support files
    	 *   8. Add UDD
    	 *   9. Set LoadCheckValueType 
    	 *   10. Create the new header and outputs headerdata and summary, error handling as well.
    	 */
    	
    	try {
	        Element typeARINC8004Tag = root.getChild("ARINC_665-8004_LSAP");
	        Element typeARINCBoeing8004Tag = root.getChild("D6-55562-12_8004_LSAP");
	        
	        if (typeARINC8004Tag == null && typeARINCBoeing8004Tag == null ){
				this.errorList.addError("Mismatch between format and type tag...");
				writeErrorList();
	 	        return false;
			} 
	        
			// create the header object depending on the tag type.
			if (stdModSetting == LspbConstants.StandardsMod.B787) {
				// The header class is chosen in the same order as in the 8003 path: override, then
				// ARINC tag, then D6-55562-12 tag.
				this.typeTag = typeARINC8004Tag;
				this.header = new B787Arinc8004Lsap(partNum);
			} else if (typeARINC8004Tag != null){
	           	this.typeTag = typeARINC8004Tag;
				this.header = new Arinc8004Lsap(partNum);
	       	} else if (typeARINCBoeing8004Tag != null) {
	        	this.typeTag = typeARINCBoeing8004Tag;
				this.header = new Arinc8004BoeingLsap(partNum);
	        } 
	      
	        //Set Download Flag, not required
	        String downloadFlag = this.typeTag.getAttributeValue("downloadFlag");
	        // Only "Download" and "Upload" are acted on, and the match is case-sensitive; any
	        // other value, or no attribute, leaves the header's default flag unchanged.
	        if (downloadFlag != null) {
	        	if (downloadFlag.equals("Download")) {
	           		((Arinc8004Lsap)header).setDownloadFlag(true);
	        	}
	        	if (downloadFlag.equals("Upload")) {
	        		((Arinc8004Lsap)header).setDownloadFlag(false);
	        	}
	        }
	        
	        //Load type information, also not required   
	        Element loadDescription = this.typeTag.getChild("LoadTypeInformation");
	        if (loadDescription != null) {
		        String description = loadDescription.getAttributeValue("description");
		        String id = loadDescription.getAttributeValue("id");
		        // The id is parsed as a decimal long, so a non-numeric id throws
		        // NumberFormatException, which the catch wraps.
		        Long idLong = Long.parseLong(id);
		        short idVal;
		        // correctly convert the id to a short.
		        if (idLong > Short.MAX_VALUE) {
		        	// Values above 32767 are shifted down by 65536 so that the short holds the
		        	// same 16 bits as the unsigned id: "40000" becomes -25536 and "65535" becomes
		        	// -1, while "100" stays 100.
		        	idLong = idLong - 65536L;
		        	idVal = idLong.shortValue();
		        } else {
		        	idVal = idLong.shortValue();
		        }
		
		        ((Arinc8004Lsap)header).setLoadTypeDescriptionAndID(description, idVal);
	        }
	    	
	        
	        // The 8004 header takes TargetHardwareID objects with positions rather than plain
	        // strings, so this list is built here instead of through addTargetHWIDs.
	        Element hardwareListTag = this.typeTag.getChild("THWIDList"); 
	        String id = null; Element nextHWID = null; TargetHardwareID currentID  = null;
	
	        List hwIDs = hardwareListTag.getChildren(); 
			
	        Iterator iter = hwIDs.iterator();
	        while (iter.hasNext()){
	            nextHWID = (Element)iter.next();
	            //gets the value
	            id = nextHWID.getAttributeValue("value");
	            currentID = new TargetHardwareID (id);
	            //Check for positions
	            List positions = nextHWID.getChildren();
	            // Each child of a hardware ID element is one position; an ID with no children gets
	            // no positions, and setNumOfPos is not called for it.
	            if (positions != null && positions.size() > 0) {
	                Iterator it = positions.iterator();
	                while (it.hasNext()){
	                    Element nextPosition = (Element)it.next();
	                    String position = nextPosition.getAttributeValue("value");
	                    // HWPosition takes the position text and its length, so "L1" is stored
	                    // with length 2.
	                    currentID.addPosition(new HWPosition(position, position.length()));
	                } 
	                currentID.setNumOfPos(positions.size());
	            }
	            ((Arinc8004Lsap)header).addTargetHardwareID(currentID);
	        } 
	        
			//Create the Data File List
        	Element dataFileListTag = this.typeTag.getChild("DataFileList");
        	List dataFiles = dataFileListTag.getChildren();
        	Iterator iterDataFiles = dataFiles.iterator();
        	while (iterDataFiles.hasNext()){
	            Element nextData = (Element)iterDataFiles.next();
	            String name = nextData.getAttributeValue("filename");
	            String filePartNum = nextData.getAttributeValue("filePartNumber");
	            String location = nextData.getAttributeValue("href");
	            
	        	File locFile = new File(location);
	        	
	        	// The file is built from href as given, so relative paths resolve against the
	        	// JVM's current directory; the optional checkValueType attribute then sets the
	        	// file's check value.
	        	Arinc8004LsapFile thisFile = new Arinc8004LsapFile(locFile, name, filePartNum);
        	
	        	String checkValue = nextData.getAttributeValue("checkValueType");
	        	if (checkValue != null) {
	        		// The check value mapping used throughout this class: "CRC 16" gives 2, "CRC
	        		// 32" gives 3, "MD5" gives 4, "SHA-1" gives 5, and any other text gives 0.
	        		// When the attribute is absent the setter is skipped and the file keeps its
	        		// default.
	        		if (checkValue.equals("CRC 16")) {
	        			thisFile.setCheckValueType(2);
	        		} else if (checkValue.equals("CRC 32")) {
	        			thisFile.setCheckValueType(3);
	        		} else if (checkValue.equals("MD5")) {
	        			thisFile.setCheckValueType(4);
	        		} else if (checkValue.equals("SHA-1")) {
	        			thisFile.setCheckValueType(5);
	        		} else {
	        			thisFile.setCheckValueType(0);
	        		}
	        	}
	        	
	        	header.addDataFile(thisFile);
        	} 
        	//DONE ADDING DATA FILES
        
        	
			//Create the Support File List
        	Element supportFileListTag = this.typeTag.getChild("SupportFileList");
        	
	        
	        // The support file list is optional here; its entries use the same attributes and
	        // check value mapping as data files and are added with addSupportFile.
	        if (supportFileListTag != null) {
		        List supportFiles = supportFileListTag.getChildren();
		        Iterator iterSupportFiles = supportFiles.iterator();
		        while (iterSupportFiles.hasNext()){
		            Element nextData = (Element)iterSupportFiles.next();
		            String name = nextData.getAttributeValue("filename");
		            String filePartNum = nextData.getAttributeValue("filePartNumber");
		            String location = nextData.getAttributeValue("href");
		            
		        	File locFile = new File(location);
		        	
		        	Arinc8004LsapFile thisFile = new Arinc8004LsapFile(locFile, name, filePartNum);
		        	
		        	String checkValue = nextData.getAttributeValue("checkValueType");
		        	if (checkValue != null) {
		        		if (checkValue.equals("CRC 16")) {
		        			thisFile.setCheckValueType(2);
		        		} else if (checkValue.equals("CRC 32")) {
		        			thisFile.setCheckValueType(3);
		        		} else if (checkValue.equals("MD5")) {
		        			thisFile.setCheckValueType(4);
		        		} else if (checkValue.equals("SHA-1")) {
		        			thisFile.setCheckValueType(5);
		        		} else {
		        			thisFile.setCheckValueType(0);
		        		}
		        	}
		        	
		        	((Arinc8004Lsap)header).addSupportFile(thisFile);
		        }
	        }
	        //DONE ADDING SUPPORT FILES
	        
	        
			//Create the user-defined data 
	        Element udd = this.typeTag.getChild("UDD");
	        
	        FileInputStream fis  = null;
	        // A UDD file that cannot be opened counts as an ordinary failure here: it is added to
	        // the runner error list and false is returned before createHeader runs.
	        if (udd != null){        
	            String location = udd.getAttributeValue("href");
	        	
	            try {
					fis =  new FileInputStream(location);
				} catch (FileNotFoundException e) {
					this.errorList.addError("udd not found at: " + location);
					writeErrorList();
					return false;
				}
				     
	            // TODO: Do better than a bufferedInputStream	
	            BufferedInputStream bis = new BufferedInputStream(fis);
	            
				((Arinc8004Lsap)header).setUserDefinedData(bis);
	        }		
	        
			
			//set the m_loadCheckValueType value using calls to the Arinc8004Lsap
			//class functions.
			
			Element additionalCheckValueTag = typeTag.getChild("LoadCheckValue");
			// LoadCheckValue is optional; when present, its checkValueType uses the same
			// text-to-number mapping as the files, and unknown text gives 0.
			if (additionalCheckValueTag != null) {
				String valType = additionalCheckValueTag.getAttributeValue("checkValueType");
				
				if (valType.equals("CRC 16")) {
					((Arinc8004Lsap)header).setLoadCheckValueType(2);
				} else if (valType.equals("CRC 32")) {
					((Arinc8004Lsap)header).setLoadCheckValueType(3);
				} else if (valType.equals("MD5")) {
					((Arinc8004Lsap)header).setLoadCheckValueType(4);
				} else if (valType.equals("SHA-1")) {
					((Arinc8004Lsap)header).setLoadCheckValueType(5);
				} else {
					((Arinc8004Lsap)header).setLoadCheckValueType(0);
				}
			}
			
			
			
			// Create it and output the summary...
			
	        boolean createSuccess = header.createHeader(); 
	        Arinc8004LsapSummary summary  = (Arinc8004LsapSummary)header.getLSAPSummary();
	        ErrorList errors = header.getErrorList();
	        if (isTextOutput == false){
		        if (createSuccess == true){
					try {
						output.outputArinc8004Summary((Arinc8004LsapSummary)header.getLSAPSummary(), workingDir);
					} catch (Exception e) {
						this.errorList.addError("Creation was successful but summary could not be written: " + e.getMessage());
						output.outputErrorList(this.errorList, this.workingDir, false);
					} 
			        this.writeHeaderData(workingDir, outputFile);
			        return true;
					
				} else {
					// On failure in XML mode the header's error list is written with createSuccess
					// false, as in the 8003 path.
					output.outputErrorList(header.getErrorList(), workingDir, createSuccess); 
					return false;
				}
            } else {
                //text output requested
	        	if (createSuccess) {
	        		writeHeaderData(workingDir, outputFile);
	        		// The summary file name is workingDir + part number + "Summary.txt", as in the
	        		// 8003 path.
	        		String summaryFileName = workingDir + summary.getPartNumber() + "Summary.txt";
					textOutput.outputArinc8004Summary(summary, errors, summaryFileName, false);
					return true;
				} else {
					if (errors != null) {
						textOutput.outputErrorList(errors, workingDir);
					}					
					return false;
				}	
                
            }
    	} catch (Exception e) {
    		if (e instanceof LSPBException) throw ((LSPBException)e);
    		else throw new LSPBException("Exception caught while writing header: " + e.getMessage());
    	}

    } 
    
    

    // This function is the start of D6-55562-5 header making process.
    private boolean createD6555625LSAP() throws LSPBException {
		/**
		 * Explanation:
		 *   1. Get the D6-55562-5_LSAP tag and create D6-55562-5 Header;
		 *   2. Create part folders
		 *   3. Set media sequence number and name length
		 *   4. Create LRUID, and Data Files
		 *   5. Add UDD
		 *   6. Create the new header and outputs headerdata and summary, error handling as well.
		 */		
		final byte NOT_COMPRESSED = 0; 
		// Byte values for each data file's compression flag: 1 only when compressed is "true" in
		// any case, 0 otherwise.
		final byte IS_COMPRESSED = 1; 
    	// Media sequence number used when the mediaSeqNo attribute is absent.
    	final byte DEFAULT_SEQNO = 1;
    	
    	// Builds one D6-55562-5 load in a new part folder from the D6-55562-5_LSAP element: LRU
    	// IDs, data files with compression, split and header options, and optional UDD, then
    	// createHeader. This method outputs only the summary or the error list; it does not call
    	// writeHeaderData.
    	try {
		    
			Element typeD6555625Tag = root.getChild("D6-55562-5_LSAP");
			if (typeD6555625Tag == null ){
				this.errorList.addError("The part format and type tag do not match.");
				writeErrorList();
	 	        return false;
			} 
			
			this.header = new D6555625Lsap(partNum);
		    this.typeTag = typeD6555625Tag;
		    
		    // Create Part Folders
		    String partLocation = this.typeTag.getAttributeValue("href");
		    File currentDir = new File(partLocation);
		    // mkdirs returns false both when the folder already exists and when it cannot be
		    // created, so an existing part folder is reported as an error.
		    if (currentDir.mkdirs() == false){
				this.errorList.addError("The part folder, " + currentDir.getName() + ", could not be created.");
				writeErrorList();
	 	        return false;
			}
		    
		    ((D6555625Lsap)header).setWorkingDirectory(currentDir); 
		    
		    // Create Media Sequence Number
		    this.typeTag = typeD6555625Tag;
			String mediaSeqStr = typeTag.getAttributeValue("mediaSeqNo");
			
			// Without mediaSeqNo the sequence number is 1; otherwise the decimal value is narrowed
			// to a byte, so "3" gives 3 and values above 127 wrap, e.g. "200" gives -56.
			if (mediaSeqStr == null){			
				((D6555625Lsap)header).setMediaSeqNumber(DEFAULT_SEQNO);	
			} else {
				Integer mediaSeqNo = new Integer(Integer.parseInt(mediaSeqStr));
				((D6555625Lsap)header).setMediaSeqNumber(mediaSeqNo.byteValue());
			}
			
			this.typeTag = typeD6555625Tag;
			// zeroFor15 defaults to true: the setter is first called with true, and only an
			// explicit "false" in any case turns it off.
			String zeroFor15 = typeTag.getAttributeValue("zeroFor15");
			((D6555625Lsap)header).setFilePNLengthZeroFor15(true);
			if (zeroFor15 != null){
				if (zeroFor15.equalsIgnoreCase("false")) {
					((D6555625Lsap)header).setFilePNLengthZeroFor15(false);
				}
			}
			
		    //Add the LRUID List
		    Element lruListTag = this.typeTag.getChild("LRUIDList"); 	
		    
			List lruIDs = lruListTag.getChildren(); 
	
			Iterator iter = lruIDs.iterator();
			while (iter.hasNext()){
			    Element nextLRUID = (Element)iter.next();
			    
			    // NavDB and LAN each become 1 unless the attribute is "false" in any case; an
			    // absent attribute throws on equalsIgnoreCase, and the catch wraps it.
			    String nav = nextLRUID.getAttributeValue("NavDB");
			    String lan = nextLRUID.getAttributeValue("LAN");
			    String id = nextLRUID.getAttributeValue("value"); 
			    
			    byte intNav = (byte)1; 
			    if (nav.equalsIgnoreCase("false")) {
			    	intNav = (byte)0;
			    }
			    
			    byte intLan = (byte)1; 
			    if (lan.equalsIgnoreCase("false")) {
			    	intLan = (byte)0;
			    }
			    
			    // value is read as hexadecimal and narrowed to a short, so "1A" gives 26 and
			    // "FFFF" (65535) gives -1.
			    Integer intID = new Integer(Integer.parseInt(id, 16));
			    
			    LRUID lru = new LRUID (intNav, intLan, intID.shortValue()); 
			    ((D6555625Lsap)header).addTargetLRUID(lru);
			} 
			
			
			
			
			//Create the Data File List
		    Element dataListTag = this.typeTag.getChild("DataFileList");
		    
			List dataFiles = dataListTag.getChildren();
        	Iterator iterDataFiles = dataFiles.iterator();
			while (iterDataFiles.hasNext()){
			    Element nextData = (Element)iterDataFiles.next();
			    
			    String filePartNum = nextData.getAttributeValue("filePartNumber");
			    String location = nextData.getAttributeValue("href");
			    String compressed = nextData.getAttributeValue("compressed");
			    String allowSplit = nextData.getAttributeValue("splitAllowed");
				String includeHeader = nextData.getAttributeValue("includeHeader");
			    
			    try {
			    	// includeHeader defaults to true and only "false" in any case turns it off; it
			    	// is fixed when the file object is built, while compression and splitting are
			    	// set afterwards.
			    	boolean includeHeaderSetting = true;
			    	
			    	if (includeHeader != null){
			    		if (includeHeader.equalsIgnoreCase("false")) {
			    			includeHeaderSetting = false;
			    		}
			    	}
					// D6555625LsapFile takes href as a path string, whereas the ARINC file classes
					// take a File.
					D6555625LsapFile thisFile = new D6555625LsapFile(location, filePartNum, includeHeaderSetting);
					//decide if the data file is compressed
					if (compressed == null){
						thisFile.setDataCompress(NOT_COMPRESSED);
					} else if (compressed.equalsIgnoreCase("true")) {
						thisFile.setDataCompress(IS_COMPRESSED);
					} else {
						thisFile.setDataCompress(NOT_COMPRESSED);
					}
					
					//decide if the data file is splittable
					if (allowSplit == null) {
						// Splitting is allowed only for splitAllowed "true" in any case; an absent
						// attribute or any other value gives false.
						thisFile.setAllowSplit(false);
					} else if (allowSplit.equalsIgnoreCase("true")) {
						thisFile.setAllowSplit(true);
					} else {
						thisFile.setAllowSplit(false);
					}
	
					header.addDataFile(thisFile);
				} catch (IOException e) {
					// The IOException text is appended to the message so the caller can see why
					// the file could not be added.
					throw new LSPBException("Error while adding data file to header.  " + e);
				}
			} 
			
			
			
			//Create the user-defined data 
	    	Element udd = this.typeTag.getChild("UDD"); 
	    	
	    	if (udd != null){
	            String location = udd.getAttributeValue("href");
	            // The UDD is passed as a File, and an LSPBException from the setter is rethrown
	            // with its text appended.
	            File uddFile = new File (location);
				
	            try {
					((D6555625Lsap)header).setUserDefinedData(uddFile);
				} catch (LSPBException e) {
					throw new LSPBException("Error while adding UDD to header.  " + e);
				}
	
	        }		
	        
			
			boolean createSuccess = header.createHeader(); 
			
			// The summary is built from the header object after createHeader rather than fetched
			// from it.
			D6555625LsapSummary summary  = new D6555625LsapSummary((D6555625Lsap)header);
	        ErrorList errors = header.getErrorList();
	                
	        if (isTextOutput == false){
		        // On success, a failed summary write is added to the runner error list and written
		        // out, but true is still returned because the load itself was created.
		        if (createSuccess == true){
					try {
						output.outputD6555625Summary(summary, workingDir);
						return true;
					} catch (Exception e) {
						this.errorList.addError("Creation was successful, but the summary could not be written: " + e.getMessage());
						output.outputErrorList(this.errorList, this.workingDir, false);
						return true;
					}
					
				} else {
					// On failure, the header's own error list is written with createSuccess false.
					output.outputErrorList(errors, workingDir, createSuccess); 
					return false;
				}
            } else {
                //text output requested
	        	if (createSuccess) {
	        		// The text summary file is workingDir + part number + "Summary.txt".
	        		String summaryFileName = workingDir + summary.getPartNumber() + "Summary.txt";
		            textOutput.output55562Summary(summary, errors, summaryFileName, false);
					return true;
				} else {
					if (errors != null) {
						textOutput.outputErrorList(errors, workingDir);
					}
					return false;
				}	                
            }
    	} catch (Exception e) {
    		if (e instanceof LSPBException) throw ((LSPBException)e);
    		else throw new LSPBException("Exception caught while writing header: " + e.getMessage());
    	}

    } 
    
    
    
    // This function is the start of D6-55562-6 media set making process.
    private boolean createD6555626MSP() throws LSPBException {
		/**
		 * Explanation:
		 * 	1. Get the D6-55562-6_MSP tag;
		 *  2. Check the media type, Max loads per disk, and maximum number of LRUID;
		 *  3. Create part folders
		 *  4. Get each load tag and deal with each load tag separately: create a temporary load folder,
		 *     set the name length, and add LRUIDs, Data Files and UDD
		 *  5. Check the media set size and generate the media set
		 *  6. Output the summary, error handling as well separately.
		 */
		final byte NOT_COMPRESSED = 0; 
		// Byte values for each data file's compression flag, the same as in the single-load path.
		final byte IS_COMPRESSED = 1; 
    	
    	// Builds a D6-55562-6 media set. Each LoadList child becomes a D6555625Lsap in its own
    	// temporary folder under the href directory, and all loads are added to a
    	// D6555626MediaSet. The set's total size is then checked and the set is generated. Success
    	// comes from the summary's verification flag, not from a return value.
    	try {
		    
			Element typeD6555626Tag = root.getChild("D6-55562-6_MSP");

			if (typeD6555626Tag == null){
				this.errorList.addError("The part format and type tag do not match.");
				writeErrorList();
	 	        return false;
			} 
			
		    this.typeTag = typeD6555626Tag;
		    
		    // check media type
			String mediaType = this.typeTag.getAttributeValue("MediaType");
			
			// check fill character and maximum loads per disk
			String fillStr = this.typeTag.getAttributeValue("FillChar");
			Integer fillChar = new Integer(0);
			if (fillStr != null){
				fillChar = new Integer(Integer.parseInt(fillStr));
			}
			
			String maxLoadsStr = this.typeTag.getAttributeValue("MaxLoadsPerDisk");			
			// MaxLoadsPerDisk and MaxLRUIDPerLoad default to 0. Because the setters below run only
			// for positive values, 0 leaves the media set's own limits in place.
			Integer maxLoads = new Integer(0);
			if (maxLoadsStr != null){
				maxLoads = new Integer(Integer.parseInt(maxLoadsStr));
			}
			
			// check maximum LRUID per load
			String maxIDsStr = this.typeTag.getAttributeValue("MaxLRUIDPerLoad");							
			Integer maxIDs = new Integer(0);
			if (maxIDsStr != null){
				maxIDs = new Integer(Integer.parseInt(maxIDsStr));
			}
			
			// Create Part Folders
		    String location = this.typeTag.getAttributeValue("href");
		    File currentDir = new File(location);
		    // Unlike the single-load path, an existing href folder is accepted here; mkdirs is
		    // tried only when the folder does not exist.
		    if ((currentDir.exists() == false) && (currentDir.mkdirs() == false)){
				this.errorList.addError("The Media Set folder, " + currentDir.getName() + ", could not be created.");
				writeErrorList();
	 	        return false;
			}
		    // The media set folder is href/partNum and must not exist yet: href "/media" with part
		    // "MS1" requires "/media/MS1" to be absent, so a second run with the same part number
		    // stops here.
		    File mediaSetDir = new File(currentDir, this.partNum);
		    if (mediaSetDir.exists()) {
				this.errorList.addError("The Media Set folder, " + mediaSetDir.getName() + ", already exists.");
				writeErrorList();
	 	        return false;		    	
		    }
		    
		    //Gets media set
		    D6555626MediaSet mediaSet = new D6555626MediaSet(currentDir, this.partNum);
		    // MediaType must exactly match the name of a MediaTypes constant. An unknown name
		    // throws IllegalArgumentException and a missing attribute throws NullPointerException;
		    // the catch wraps both.
		    mediaSet.setMediaType(LspbConstants.MediaTypes.valueOf(mediaType));
		    if (maxLoads.intValue() > 0){
		    	mediaSet.setMaxLoadsPerDisk(maxLoads);
		    }
		    
		    if (maxIDs.intValue() > 0){
		    	mediaSet.setMaxLruListSize(maxIDs);
		    }
		    
		    
		    // Create Each Load
		    Element loadListTag = this.typeTag.getChild("LoadList");		    
			List loads = loadListTag.getChildren(); 
			
			int loadCount = 0;
			Iterator iterLoads = loads.iterator();
			while (iterLoads.hasNext()){
			    Element nextLoad = (Element)iterLoads.next();		    
			    String loadPN = nextLoad.getAttributeValue("LoadPartNumber");
			    D6555625Lsap lsap = new D6555625Lsap(loadPN);
			    
			    // The counter is incremented before use, so the loads get folders load_1, load_2
			    // and so on in document order.
			    loadCount++;
			    
			    //make a temporary load directory
			    File tempLoadDir = new File(currentDir, "load_" + loadCount);
			    // mkdir makes only this one folder under the existing media folder; if a load_N
			    // folder is left over from an earlier run, this fails and stops the whole set.
			    if (tempLoadDir.mkdir() == false){
			    	this.errorList.addError("The temporary load folder, " + tempLoadDir.getName() + " could not be created.");
					writeErrorList();
		 	        return false;			    	
			    }
			    lsap.setWorkingDirectory(tempLoadDir);
			    
			    
				String zeroFor15 = nextLoad.getAttributeValue("zeroFor15");
				// Each load has its own zeroFor15, with the same default of true as the
				// single-load path.
				lsap.setFilePNLengthZeroFor15(true);
				if (zeroFor15 != null){
					if (zeroFor15.equalsIgnoreCase("false")) {
						lsap.setFilePNLengthZeroFor15(false);						
					}
				}
				

				
			    
			    //Add the LRUID List
			    Element lruListTag = nextLoad.getChild("LRUIDList"); 	
			    
				// LRU IDs follow the same NavDB, LAN and hexadecimal value rules as
				// createD6555625LSAP, but are added to this load's lsap.
				List lruIDs = lruListTag.getChildren(); 
		
				Iterator iterLRUIDs = lruIDs.iterator();
				while (iterLRUIDs.hasNext()){
				    Element nextLRUID = (Element)iterLRUIDs.next();
				    
				    String nav = nextLRUID.getAttributeValue("NavDB");
				    String lan = nextLRUID.getAttributeValue("LAN");
				    String id = nextLRUID.getAttributeValue("value"); 
				    
				    byte intNav = (byte)1; 
				    if (nav.equalsIgnoreCase("false")) {
				    	intNav = (byte)0;
				    }
				    
				    byte intLan = (byte)1; 
				    if (lan.equalsIgnoreCase("false")) {
				    	intLan = (byte)0;
				    }
				    
				    Integer intID = new Integer(Integer.parseInt(id, 16));
				    
				    LRUID lru = new LRUID (intNav, intLan, intID.shortValue()); 
				    lsap.addTargetLRUID(lru);
				} 
				
				
				
				
				//Create the Data File List
			    Element dataListTag = nextLoad.getChild("DataFileList");
			    
				List dataFiles = dataListTag.getChildren();
	        	Iterator iterDataFiles = dataFiles.iterator();
				while (iterDataFiles.hasNext()){
				    Element nextData = (Element)iterDataFiles.next();
				    
				    String filePartNum = nextData.getAttributeValue("filePartNumber");
				    String dfLocation = nextData.getAttributeValue("href");
				    String compressed = nextData.getAttributeValue("compressed");
				    String allowSplit = nextData.getAttributeValue("splitAllowed");
					String includeHeader = nextData.getAttributeValue("includeHeader");
					
				    try {
				    	boolean includeHeaderSetting = true;
				    	if (includeHeader != null){
				    		if (includeHeader.equalsIgnoreCase("false")) {
				    			includeHeaderSetting = false;
				    		}
				    	}
				    	
						// Data files follow the single-load rules for includeHeader, compressed
						// and splitAllowed; error messages name the load part number.
						D6555625LsapFile thisFile = new D6555625LsapFile(dfLocation, filePartNum, includeHeaderSetting);
						//decide if the data file is compressed
						if (compressed == null){
							thisFile.setDataCompress(NOT_COMPRESSED);
						} else if (compressed.equalsIgnoreCase("true")) {
							thisFile.setDataCompress(IS_COMPRESSED);
						} else {
							thisFile.setDataCompress(NOT_COMPRESSED);
						}
						
						//decide if the data file is splittable
						if (allowSplit == null) {
							thisFile.setAllowSplit(false);
						} else if (allowSplit.equalsIgnoreCase("true")) {
							thisFile.setAllowSplit(true);
						} else {
							thisFile.setAllowSplit(false);
						}
		
						lsap.addDataFile(thisFile);
					} catch (IOException e) {
						throw new LSPBException("Error while adding data file from load " + loadPN + ".  " + e);
					}
				} 
				
				
				
				//Create the user-defined data 
		    	Element udd = nextLoad.getChild("UDD"); 
		    	
		    	if (udd != null){
		            String uddLocation = udd.getAttributeValue("href");
		            File uddFile = new File (uddLocation);
					
		            try {
						lsap.setUserDefinedData(uddFile);
					} catch (LSPBException e) {
						throw new LSPBException("Error while adding UDD from load " + loadPN + ".  " + e);
					}
		
		        }		
		        
				// This method does not call createHeader on the individual loads; it only adds
				// each configured load to the media set.
				mediaSet.addLoad(lsap);
			}
			
			
			try {
				// The size check runs after all loads are added and before generation; a failure
				// is written out through the runner error list, and the set is not generated.
				mediaSet.checkLoadSize();
			} catch (LSPBException e) {
				this.errorList.addError("The size of the media set is too large.  " + e.getMessage());
	        	writeErrorList();		            	
	 	        return false;		            				
			}

			mediaSet.generateMediaSet();
		
			D6555626MediaSetSummary summary = mediaSet.getTheSummary();

			ErrorList errors = mediaSet.getTheErrors();
					
			// Success is read from the summary's verification flag after generation.
			boolean createSuccess = summary.isMediaSetVerified();
            
			if (isTextOutput == false){
		        // As in the other builders, a failed summary write is recorded and written out,
		        // but true is still returned.
		        if (createSuccess == true){
					try {
						output.outputD6555626Summary(summary, workingDir);
						return true;
					} catch (Exception e) {
						this.errorList.addError("Creation was successful, but the summary could not be written: " + e.getMessage());
						output.outputErrorList(this.errorList, this.workingDir, false);
						return true;
					}
					
				} else {
					output.outputErrorList(errors, workingDir, createSuccess); 
					return false;
				}                                  
            } else {
                //text output requested
	        	if (createSuccess) {
		            // The text summary name uses the media part number from the summary.
		            String summaryFileName = workingDir + summary.getMediaPartNumber()+ "Summary.txt";
					textOutput.output55562MediaSetSummary(summary, errors, summaryFileName, false);
					return true;
				} else {
					if (errors != null) {
						textOutput.outputErrorList(errors, workingDir);
					}					
					return false;
				}
                
            }
			 
    	} catch (Exception e) {
    		if (e instanceof LSPBException) throw ((LSPBException)e);
    		else throw new LSPBException("Exception caught while writing header: " + e.getMessage());
    	}
	} 
    
    
    

    /**
     * Sets up an ArincMediaSetBuilder from the ARINC_665_MSP element: part number, format version,
     * check value types, overwrite flag and three optional list-file UDDs. It then creates the
     * media set at the element's href. A003 and A004 share this code and differ only in format
     * version and in whether the check value types come from the attributes.
     */
    private boolean createARINC665MSP() throws LSPBException {
   		/**
   		 * Explanation:
   		 *   1. Get ARINC665MSPTag and Check the type of tag;
   		 *   2. Set and determine the type of filesLumCheckValueType, AllFilesCheckValueType and OverwriteFiles;
   		 *   3. Set and determine the partform
   		 *   4. Add UDDs
   		 *   5. Create the new media set builder and create media set, error handling as well.
   		 */
    	
   	
    	try {
	        Element typeARINC665MSPTag = root.getChild("ARINC_665_MSP");
	        
	        if (typeARINC665MSPTag == null ){
				this.errorList.addError("The part format and type tag do not match.");
				writeErrorList();
	 	        return false;
			} 
	        
			this.typeTag = typeARINC665MSPTag;
			
			
			String location = this.typeTag.getAttributeValue("href");
	        
			
			// Set the check value type for the media set.
			String checkValue = this.typeTag.getAttributeValue("FilesLumCheckValueType"); 
			
			// The check value attributes use the same text mapping as the 8004 path; absent or
			// unknown text leaves 0.
			int filesLumCheckValueType = 0;
			if (checkValue != null) {
        		if (checkValue.equals("CRC 16")) {
        			filesLumCheckValueType = 2;
        		} else if (checkValue.equals("CRC 32")) {
        			filesLumCheckValueType = 3;
        		} else if (checkValue.equals("MD5")) {
        			filesLumCheckValueType = 4;
        		} else if (checkValue.equals("SHA-1")) {
        			filesLumCheckValueType = 5;
        		} else {
        			filesLumCheckValueType = 0;
        		}
        	}
	        
			checkValue = this.typeTag.getAttributeValue("AllFilesCheckValueType");
			
			int allFilesCheckValueType = 0;
			if (checkValue != null) {
        		if (checkValue.equals("CRC 16")) {
        			allFilesCheckValueType = 2;
        		} else if (checkValue.equals("CRC 32")) {
        			allFilesCheckValueType = 3;
        		} else if (checkValue.equals("MD5")) {
        			allFilesCheckValueType = 4;
        		} else if (checkValue.equals("SHA-1")) {
        			allFilesCheckValueType = 5;
        		} else {
        			allFilesCheckValueType = 0;
        		}
        	}			
			
			boolean overwrite = false;
			String strOverwrite = this.typeTag.getAttributeValue("OverwriteFiles");
			// OverwriteFiles is used directly, so an absent attribute throws; only "true" in any
			// case turns overwriting on.
			if (strOverwrite.equalsIgnoreCase("true")){
				overwrite = true;
			}
			
			
	        ArincMediaSetBuilder mediaSet = new ArincMediaSetBuilder();
	        mediaSet.setPartNumber(partNum);
	
			// For A003 both check value types are set to 0 whatever the attributes say; only A004
			// uses the parsed values. The two format version constants are passed as given.
			if (partForm.equals("ARINC_665-A003")){
				mediaSet.setFormatVersion((short) -24573);
				mediaSet.setLumFileCheckValueType(0);
				mediaSet.setFileCheckValueType(0);
			} else if (partForm.equals("ARINC_665-A004")){
				mediaSet.setFormatVersion((short) -24572);
				mediaSet.setLumFileCheckValueType(filesLumCheckValueType);
				mediaSet.setFileCheckValueType(allFilesCheckValueType);
			}
							
			//Create the user-defined data for each Lum	
	        Element udd = this.typeTag.getChild("FilesLumUDD");
	        
	        // Each of the three UDD elements is optional and independent of the others; only the
	        // ones present are set.
	        if (udd != null){
	            String uddLocation = udd.getAttributeValue("href");
		        mediaSet.setUddFilesLum(new File(uddLocation));
	        }		
	        
	        udd = this.typeTag.getChild("LoadsLumUDD");
	        
	        if (udd != null){
	            String uddLocation = udd.getAttributeValue("href");
		        mediaSet.setUddLoadsLum(new File(uddLocation));
	        }		
	        
	        udd = this.typeTag.getChild("BatchesLumUDD");
	        
	        if (udd != null){
	            String uddLocation = udd.getAttributeValue("href");
		        mediaSet.setUddBatchesLum(new File(uddLocation));
	        }		
	        
	        
	        	        
	        mediaSet.setOverwrite(overwrite);

	        //DONE ADDING TO MEDIA SET
	        boolean createSuccess = mediaSet.create(location); 
	        
	        // Both formats use the A003 summary type, and success is the boolean returned by
	        // create(location).
	        ArincA003MediaSetSummary summary = mediaSet.getSummary();
            
	        ErrorList errors = mediaSet.getErrorList();
	                
	        if (isTextOutput == false){
		        if (createSuccess == true){
					try {
						output.outputArincA003Summary(summary, workingDir);
						return true;
					} catch (Exception e) {
						this.errorList.addError("Creation was successful, but the summary could not be written: " + e.getMessage());
						output.outputErrorList(this.errorList, this.workingDir, false);
						return true;
					}
					
				} else {
					output.outputErrorList(errors, workingDir, createSuccess); 
					return false;
				}                                  
            } else {
                //text output requested
	        	if (createSuccess) {
        		
		            // The text summary name uses the media set part number from the summary.
		            String summaryFileName = workingDir + summary.getMediaSetPartNumber()+ "Summary.txt";
					textOutput.outputArincA003Summary(summary, errors, summaryFileName, false);
					return true;
				} else {
					if (errors != null) {
						textOutput.outputErrorList(errors, workingDir);
					}					
					return false;
				}
                
            }                
    	} catch (Exception e) {
    		if (e instanceof LSPBException) throw ((LSPBException)e);
    		else throw new LSPBException("Exception caught while writing header: " + e.getMessage());
    	}
	} 
    
    
    
    /**
     * Builds an ARINC 9004 batch file from ARINC_665_BATCH. Each BlockList child gives a load list
     * block for one thwid, and each of that block's LoadList children gives a load. The finished
     * bytes are written as a .LUB file. Rejected blocks and loads have their errors copied into
     * the runner error list but do not stop the loops; batch.build() decides success.
     */
    private boolean createARINC665Batch() throws LSPBException {
    	 /**
    	 * Explanation:
    	 * 	1. Get ARINC665BatchTag and check type tag, and create batch file;
    	 *  2. Add comment, and Load list data;
    	 *  3. Output XML or text summary, error handling as well separately.
    	 */

    	    	
    	try {
	        Element typeARINC665MSPTag = root.getChild("ARINC_665_BATCH");
	        
	        if (typeARINC665MSPTag == null ){
				this.errorList.addError("The part format and type tag do not match.");
				writeErrorList();
	 	        return false;
			} 
	        
			this.typeTag = typeARINC665MSPTag;
			
			// Get comment
			String comment = this.typeTag.getAttributeValue("comment");
			
			BatchFileBuilderArinc9004 batch = null;
			// 9003 is rejected outright, and the LSPBException reaches the caller unchanged
			// through the catch.
			if (partForm.equals("ARINC_665-9003")){
				throw new LSPBException("The LSPB cannot create ARINC 665-2 batch files.");
			} else if (partForm.equals("ARINC_665-9004")){				
				// The standards-mode override selects the alternate 9004 builder; otherwise the
				// standard builder is used.
				if (stdModSetting == LspbConstants.StandardsMod.B787){
					batch = new B787BatchFileBuilderArinc9004();
				} else {
					batch = new BatchFileBuilderArinc9004();
				}
				
			}
								
			batch.setBatchFilePartNumber(partNum);
			// An empty or absent comment leaves the batch without a comment.
			if ((comment !=  null) && (comment.length() > 0)){
				batch.setBatchFileComment(comment);
			}
			
			
			Element blockListTag = this.typeTag.getChild("BlockList");

	        String thwid = null; 
	        Element nextBlock = null;
	        LoadListBlockBuilder loadListBlock = null; 
	        Element loadListTag = null; 
			List loads = null;
			Iterator iterBlock = null;
			Iterator iterLoad = null;
			iterBlock = blockListTag.getChildren().iterator();
			while (iterBlock.hasNext()){
			    nextBlock = (Element)iterBlock.next();
			    thwid = nextBlock.getAttributeValue("thwid");            
	            
			    loadListBlock = new LoadListBlockBuilder(thwid);
            
			    loadListTag = nextBlock.getChild("LoadList");
			    loads = loadListTag.getChildren(); 
			    iterLoad = loads.iterator();
			    
			    Element nextLoad = null;
			    String loadFileName = null;
			    String loadPartNumber= null;
			    LoadBuilder newLoad = null;
			    
			    while (iterLoad.hasNext()){
			        nextLoad = (Element) iterLoad.next();
                
			        loadFileName = nextLoad.getAttributeValue("loadFileName");
			        loadPartNumber = nextLoad.getAttributeValue("loadPartNumber");
			        
			        newLoad = new LoadBuilder(loadFileName, loadPartNumber);
                
			        // When addLoad reports false, the block's errors are merged into the runner
			        // error list and the loop moves on to the next load.
			        if (loadListBlock.addLoad(newLoad) == false){
			        	errorList.addErrors(loadListBlock.getErrorList());
			        }    
			    }
			    
			    // When the batch rejects a block, the batch's errors are merged into the runner
			    // error list and the next block is processed.
			    if (batch.addLoadListBlock(loadListBlock) == false){
			    	errorList.addErrors(batch.getErrorList());
			    }
			}
			

			
	        boolean createSuccess = batch.build();
	        
	        BatchFileSummary batchSummary = batch.getSummary();
	        ErrorList batchErrorList = batch.getErrorList();
	                
	        if (isTextOutput == false){
		        if (createSuccess == true){
		        
					try {
						// On success in XML mode the summary is written from the builder itself.
						// If that fails, the message is added to the runner error list, but the
						// batch's error list is what gets written, and the .LUB file is still
						// written.
						output.outputArincBatchSummary(batch, workingDir);	
					} catch (Exception e) {
						this.errorList.addError("Creation was successful, but the summary could not be written: " + e.getMessage());
						output.outputErrorList(batchErrorList, this.workingDir, false);
					}
			        this.writeBatchData(batch.getBatchFile(), workingDir, outputFile);
			        return true;
					
				} else {
					output.outputErrorList(batchErrorList, workingDir, createSuccess); 
					return false;
				}
            } else {
                //text output requested
	        	if (createSuccess) {
	        		// The builder holds the part number as bytes, so it is turned back into a
	        		// string for the summary file name.
	        		String summaryFileName = workingDir + TypeConverter.byteArrayToString(batch.getBatchFilePartNumber()) + "Summary.txt";
					textOutput.outputArincBatchSummary(batchSummary, batchErrorList, summaryFileName, "Creation");
	                // In text mode the summary is written before the batch file, the reverse of
	                // the order used by the text-mode header paths.
	                writeBatchData(batch.getBatchFile(), workingDir, outputFile); 
					return true;
				} else {
					if (batchErrorList != null) {
						textOutput.outputErrorList(batchErrorList, workingDir);
					}
					return false;
				}	                
            }
    	} catch (Exception e) {
    		if (e instanceof LSPBException) throw ((LSPBException)e);
    		else throw new LSPBException("Exception caught while writing header: " + e.getMessage());
    	}
	}       
	


	/**
	 * Writes the batch bytes to path + batchFileName, adding ".LUB" unless the name already ends
	 * with it in any case: "B1" becomes "B1.LUB", while "b1.lub" is kept. Existing files are
	 * overwritten, and failures are rethrown as RuntimeException for the caller's catch to wrap.
	 */
	private void writeBatchData(byte[] batchFile, String path, String batchFileName) {
		
		// writes the passed in batch data into a file 
	    String headerExt = ".LUB";
	    
	    FileOutputStream outputStream = null;
   
		if (batchFileName.toUpperCase().endsWith(headerExt) == false) {
			batchFileName = batchFileName + headerExt;
		}

   		try {
            outputStream = new FileOutputStream(path + batchFileName);

            outputStream.write(batchFile);

            outputStream.close();

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
	}    
	
	/**
	 * Reports the output mode that setup will use on the next run.
	 */
	public boolean isTextOutput() {
		return this.isTextOutput;
	}
	
	/**
	 * Call this before createLSAPHeader: setup creates only the outputter for the current mode, so
	 * switching modes afterwards leaves the create methods calling an outputter that is null.
	 */
	public void setTextOutput(boolean isTextOutput) {
		this.isTextOutput = isTextOutput;
	}
	
	/**
	 * Read by the 8003, 8004 and 9004 paths when they choose their header or builder class; set it
	 * before createLSAPHeader.
	 */
	public void setStdModSetting(LspbConstants.StandardsMod setting) {
		stdModSetting = setting;
	}

	public LspbConstants.StandardsMod getStdModSetting() {
		return stdModSetting;
	}
	
}
