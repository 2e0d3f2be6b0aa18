/*
 * Converts ARINC batch files to and from a JDOM XML tree. batchFileBuilderToXml writes root
 * attributes taken from the batch file and its summary, then a nested block list in which each
 * load list block holds a target hardware element and a loadList of loadFile elements.
 * xmlToBatchFileBuilder checks such a file against the BatchFile.xsd classpath resource and reads
 * it back, but it rebuilds only the 9004 layout. On the way back it uses the part number, the
 * comment, the target hardware value and each load's file name and part number. The length,
 * pointer, spare and CRC attributes are written for inspection and are not read back in.
 */
package com.seldevo.lsw.lspb.xmlui;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.batchfile.BatchFile;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilder;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilderArinc9004;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9003;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9004;
import com.seldevo.lsw.lspb.batchfile.Load;
import com.seldevo.lsw.lspb.batchfile.LoadBuilder;
import com.seldevo.lsw.lspb.batchfile.LoadListBlock;
import com.seldevo.lsw.lspb.batchfile.LoadListBlockBuilder;
import com.seldevo.lsw.lspb.batchfile.LoadListBlockSummary;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Holds no fields, so one instance can serve any number of conversions in either direction.
 */
public class LspbBatchXml {
	
	/**
	 * Parses the file at filePath and returns a 9004 builder. It holds one LoadListBlockBuilder
	 * per arinc9004LoadListBlock and one LoadBuilder per loadFile, in document order. Every
	 * failure leaves as an LSPBException, including a missing attribute or child element that ends
	 * in a NullPointerException.
	 */
	public BatchFileBuilder xmlToBatchFileBuilder(String filePath) throws LSPBException {

		Document source = null;
		BatchFileBuilder batchFile = null;

		try {
			// The Xerces parser class is named explicitly because the schema feature and property
			// set below are Xerces ones.
			SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser");

			// Turn on schema validation
			builder.setFeature("http://apache.org/xml/features/validation/schema", true);
			// Do not resolve external entities from the input document
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The schema is looked up on the classpath; if it is absent, getResource returns null
			// and the toString call below throws, which the general handler reports as an
			// unexpected exception.
			URL myURI = this.getClass().getResource("/BatchFile.xsd");
			// The noNamespace location applies the schema to documents whose elements carry no
			// namespace, as all the element names used here do.
			builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
									     myURI.toString());
			// Turns on the parser's validation feature, which schema checking depends on; a
			// document that breaks the schema then makes build() throw a JDOMException.
			builder.setValidation(true);
			
			// A missing file raises FileNotFoundException here, which the I/O handler reports.
			source = builder.build(new FileInputStream(filePath));
			Element root = source.getRootElement();

			// If the attribute is absent, getAttributeValue returns null and the equalsIgnoreCase
			// call throws, ending in the unexpected-exception message.
			String partFormat = root.getAttributeValue("partFormat");

			// Matching ignores case, so "ARINC9004" also selects the 9004 builder.
			if(partFormat.equalsIgnoreCase("arinc9004")){
				batchFile = new BatchFileBuilderArinc9004();
			}
			else if(partFormat.equalsIgnoreCase("arinc9003")){
				// 9003 is recognised but refused, because only a 9004 builder can be rebuilt here.
				throw new LSPBException("ARINC 665-2 9003 format batch files cannot be reconstructed from the XML.");
			}
			else{
				throw new LSPBException("An unrecognized batch file part format was found while reconstructing the batch file.");
			}

			String partNumber = root.getAttributeValue("partNumber");
			batchFile.setBatchFilePartNumber(partNumber);

			String comment = root.getAttributeValue("comment");
			// batchFileBuilderToXml writes the comment attribute only when the comment is
			// non-empty, so for such files null is passed here.
			batchFile.setBatchFileComment(comment);

			// process the load list blocks
			Element batch = root.getChild("arinc9004BatchFile");
			// The path walked below matches the 9004 element names written by
			// batchFileBuilderToXml; a 9003 document uses other names and has already been turned
			// away above.
			Element blockList = batch.getChild("arinc9004BlockList");
			// getChildren gives an empty list when there are no blocks, in which case define() is
			// never called.
			List listOfBlocks =  blockList.getChildren("arinc9004LoadListBlock");

			for(Iterator outer = listOfBlocks.iterator(); outer.hasNext(); /* nop */) {
				
				Element block = (Element) outer.next();
				Element loadList = null;
				LoadListBlockBuilder listBlock = null;
				String targetHardwareId = null;

				Element thwidWithPositions = block.getChild("targetHardwareIdPos");
				loadList = block.getChild("loadList");
				// Only the value attribute of the target hardware element is read; its length
				// attribute is ignored.
				targetHardwareId = thwidWithPositions.getAttributeValue("value");

				// Each block gets a fresh builder keyed by its target hardware id, and its loads
				// are added before it is handed to the batch builder.
				listBlock = new LoadListBlockBuilder(targetHardwareId);

				List listOfLoads = loadList.getChildren("loadFile");

				for(Iterator inner = listOfLoads.iterator(); inner.hasNext(); /* nop */) {
					
					Element load = (Element) inner.next();
					String loadFileName = load.getAttributeValue("loadFileName");
					String filePartNumber = load.getAttributeValue("filePartNumber");
					// loadFileNameLength and filePartNumberLength are not read back; only the two
					// strings reach the LoadBuilder.
					LoadBuilder loadBuilder = new LoadBuilder(loadFileName, filePartNumber);
					listBlock.addLoad(loadBuilder);
				}
				batchFile.addLoadListBlock(listBlock);
				// define() runs after each block is added, so with three blocks it runs three
				// times, the last time with all three present.
				batchFile.define();
			}
		} catch (LSPBException lspbException) {
			// The LSPBException thrown for a 9003 or unknown format is rethrown with only its
			// message, so the caller sees that text without a prefix.
			throw new LSPBException(lspbException.getMessage());
		} catch (JDOMException jdomError) {
			// Both malformed XML and schema validation errors arrive here as JDOMException.
			throw new LSPBException("JDOMException thrown while parsing the saved batch file: " + jdomError.getMessage());
		} catch (IOException ioError) {
			throw new LSPBException("An I/O exception prevents the saved batch file from being fully parsed: " + ioError.getMessage());
		} catch (Exception error) {
			// Catches everything else, such as the null-related failures from missing attributes,
			// elements or the schema resource.
			throw new LSPBException("An unexpected exception was thrown while reconstructing the batch file: " + error.getMessage());
		}
				
		return batchFile;
	}
	
	/**
	 * This method overloads xmlToBatchFileBuilder().
	 * 
	 * @param <b>xmlFile</b> is the file for the XML representation of the batch file
	 * to be reconstructed
	 * @throws LSPBException
	 * @return the reconstructed BatchFile object
	 */
	public BatchFileBuilder xmlToBatchFileBuilder(File xmlFile) throws LSPBException {
		// A null xmlFile throws NullPointerException here, outside any try block, so it is not
		// turned into an LSPBException.
		return xmlToBatchFileBuilder(xmlFile.getAbsolutePath());
	}

	/**
	 * Builds the tree from batchFile and its summary, choosing the branch by runtime type: a 9003
	 * verifier, or a 9004 verifier or builder. The summary is fetched before that check, so
	 * getSummary runs for every input. Nothing is written to disk; the caller gets the Document.
	 */
	public Document batchFileBuilderToXml(BatchFile batchFile) throws LSPBException {
		
		Document document = null;
		byte[] comment = null;
		Element newRoot = null;
		Element nextElement = null;
		
		// Create the root element
        newRoot = new Element("batchFile");
        // The Document keeps this first root even though newRoot is later reassigned to walk down
        // into child elements.
        document = new Document(newRoot);

        // Get the file writing summary for the summary attributes
        BatchFileSummary summary = batchFile.getSummary();

        // Create the attributes for the root element
        if(batchFile instanceof BatchFileVerifierArinc9003){
        	newRoot.setAttribute("partFormat", "arinc9003");
        	
            newRoot.setAttribute("partNumber", TypeConverter.byteArrayToString(batchFile.getBatchFilePartNumber()));
        	
        	comment = batchFile.getBatchFileComment();
        	if(comment != null && comment.length > 0){
        		newRoot.setAttribute("comment", TypeConverter.byteArrayToString(batchFile.getBatchFileComment()));
        		// commentLength is the byte count of the raw comment, not the length of the
        		// decoded string.
        		newRoot.setAttribute("commentLength", Integer.toString(comment.length));
        	}
        	
            newRoot.setAttribute("batchFileLength", Long.toString(summary.getBatchFileLength()));
            newRoot.setAttribute("partNumberLength", Integer.toString(summary.getBatchFilePartNumberLength()));
            // Spare is written in base 2 with no padding, so 5 becomes "101" and 0 becomes "0".
            newRoot.setAttribute("spareField", Integer.toBinaryString(summary.getSpare()));
            newRoot.setAttribute("batchPNPointer", Long.toString(summary.getPointerToPartNumberLength()));
            newRoot.setAttribute("targetHWListPointer", Long.toString(summary.getPointerToLoadListBlock()));
            // The mask keeps the low 16 bits, so a CRC of 0x12345 is passed on as 0x2345, with
            // four hex digits requested.
            newRoot.setAttribute("batchCRC", "0x" + TypeConverter.toPaddedHexString(summary.getBatchFileCrc() & 0x0000FFFF, 4));
            
            // store only the base name of the batch file
            String batchFileName = summary.getBatchFileName();
            if(batchFileName != null && batchFileName.length() > 0){
                // Slashes become the platform separator first, so "out/dir/BATCH" gives "BATCH" on
                // any platform; with no separator, lastIndexOf returns -1 and the whole name is
                // kept.
                final String tempName2 = batchFileName.replace('/', File.separatorChar);
                final int index = tempName2.lastIndexOf(File.separatorChar);
                String tempName = tempName2.substring(index + 1);
                newRoot.setAttribute("batchFileName", tempName);
            }

            // Create the next element for the root
            nextElement = new Element("arinc9003BatchFile");
            newRoot.addContent(nextElement);

            // newRoot now serves as the insertion point one level down; the returned Document
            // still starts at the batchFile root.
            newRoot = nextElement;

            // Create next element
            nextElement = new Element("arinc9003BlockList");
            newRoot.addContent(nextElement);

            newRoot = nextElement;

            // iterate through the load blocks
            ArrayList<LoadListBlock> loadBlocks = batchFile.getLoadBlocks();
            // Summaries are read by the same index as blocks, so there must be at least as many
            // summaries as blocks, or get() throws IndexOutOfBoundsException, which this method
            // does not catch.
            ArrayList<LoadListBlockSummary> blockSummaries = summary.getLoadListBlockSummaries();
            
            for(int outer = 0; outer < loadBlocks.size(); outer++){
            	
            	LoadListBlock block = loadBlocks.get(outer);
            	LoadListBlockSummary blockSummary = blockSummaries.get(outer);
            	
            	final Element blockXml = new Element("arinc9003LoadListBlock");
            	newRoot.addContent(blockXml);

            	// The 9003 branch names this element targetHardwareId, while the 9004 branch and
            	// the reader use targetHardwareIdPos.
            	Element targetHardware = new Element("targetHardwareId");
            	final String target = TypeConverter.byteArrayToString(block.getTargetHardwareIdentifier());
            	targetHardware.setAttribute("value", target);
            	// The length is the character count of the decoded string.
            	targetHardware.setAttribute("length", Integer.toString(target.length()));
            	blockXml.addContent(targetHardware);

            	Element loadListXml = new Element("loadList");
            	blockXml.addContent(loadListXml);

            	// iterate through the loads contained in each block
            	ArrayList<Load> loads = block.getLoadList();
                
            	for(int inner = 0; inner < loads.size(); inner++){
            	
            		Load load = loads.get(inner);
            		final String fileName = TypeConverter.byteArrayToString(load.getHeaderFileName());
            		final String partNumber = TypeConverter.byteArrayToString(load.getLoadPartNumber());

            		Element loadFile = new Element("loadFile");
            		loadFile.setAttribute("loadFileName", fileName);
            		loadFile.setAttribute("filePartNumber", partNumber);
            		loadFile.setAttribute("loadFileNameLength", Integer.toString(fileName.length()));
                    loadFile.setAttribute("filePartNumberLength", Integer.toString(partNumber.length()));
            		loadListXml.addContent(loadFile);
            	}
            	
            	// The count is set after the loop, once all loadFile children exist; an empty load
            	// list gives "0".
            	loadListXml.setAttribute("numberOfLoads", Integer.toString(loads.size()));
                // The pointer comes from the block summary at the same index as this block.
                blockXml.setAttribute("nextBlockPtr", Integer.toString(blockSummary.getPointerToNextLoadList()));
            }
        }
        // Both the 9004 verifier and the 9004 builder are handled here
        else if(batchFile instanceof BatchFileVerifierArinc9004 || batchFile instanceof BatchFileBuilderArinc9004){
        	
        	// The 9004 root attributes follow the same rules as the 9003 ones: the comment only
        	// when non-empty, spare in binary, and the CRC masked to 16 bits.
        	newRoot.setAttribute("partFormat", "arinc9004");
        	
            newRoot.setAttribute("partNumber", TypeConverter.byteArrayToString(batchFile.getBatchFilePartNumber()));
        	            
            comment = batchFile.getBatchFileComment();
        	if(comment != null && comment.length > 0){
        		newRoot.setAttribute("comment", TypeConverter.byteArrayToString(batchFile.getBatchFileComment()));
        		newRoot.setAttribute("commentLength", Integer.toString(comment.length));
        	}

            newRoot.setAttribute("batchFileLength", Long.toString(summary.getBatchFileLength()));
            newRoot.setAttribute("partNumberLength", Integer.toString(summary.getBatchFilePartNumberLength()));
            newRoot.setAttribute("spareField", Integer.toBinaryString(summary.getSpare()));
            newRoot.setAttribute("batchPNPointer", Long.toString(summary.getPointerToPartNumberLength()));
            newRoot.setAttribute("targetHWListPointer", Long.toString(summary.getPointerToLoadListBlock()));
            newRoot.setAttribute("batchCRC", "0x" + TypeConverter.toPaddedHexString(summary.getBatchFileCrc() & 0x0000FFFF, 4));
            
            // only a verifier records the base name of the batch file
            if(batchFile instanceof BatchFileVerifierArinc9004){
            	String batchFileName = summary.getBatchFileName();
                if(batchFileName != null && batchFileName.length() > 0){
                    final String tempName2 = batchFileName.replace('/', File.separatorChar);
                    final int index = tempName2.lastIndexOf(File.separatorChar);
                    String tempName = tempName2.substring(index + 1);
                    newRoot.setAttribute("batchFileName", tempName);
                }
            }

            // Create the next element for the root
            nextElement = new Element("arinc9004BatchFile");
            // These element names are the ones xmlToBatchFileBuilder walks, so only this branch's
            // output can be read back.
            newRoot.addContent(nextElement);

            newRoot = nextElement;

            // Create next element
            nextElement = new Element("arinc9004BlockList");
            newRoot.addContent(nextElement);

            newRoot = nextElement;

            // iterate through the load blocks
            ArrayList<LoadListBlock> loadBlocks = batchFile.getLoadBlocks();
            ArrayList<LoadListBlockSummary> blockSummaries = summary.getLoadListBlockSummaries();

            for(int outer = 0; outer < loadBlocks.size(); outer++){
            	
            	LoadListBlock block = loadBlocks.get(outer);
            	LoadListBlockSummary blockSummary = blockSummaries.get(outer);

            	Element blockXml = new Element("arinc9004LoadListBlock");
            	newRoot.addContent(blockXml);

            	// This is the element name the reader looks up to get each block's target hardware
            	// value.
            	Element targetHardware = new Element("targetHardwareIdPos");
            	final String target = TypeConverter.byteArrayToString(block.getTargetHardwareIdentifier());
            	targetHardware.setAttribute("value", target);
            	targetHardware.setAttribute("length", Integer.toString(target.length()));
            	blockXml.addContent(targetHardware);

            	Element loadListXml = new Element("loadList");
            	blockXml.addContent(loadListXml);

            	// iterate through the loads contained in each block
            	ArrayList<Load> loads = block.getLoadList();

            	for(int inner = 0; inner < loads.size(); inner++){
            	
            		Load load = loads.get(inner);
            		final String fileName = TypeConverter.byteArrayToString(load.getHeaderFileName());
            		final String partNumber = TypeConverter.byteArrayToString(load.getLoadPartNumber());

            		Element loadFile = new Element("loadFile");
            		loadFile.setAttribute("loadFileName", fileName);
            		loadFile.setAttribute("filePartNumber", partNumber);
            		// The length attributes are informational; the reader uses only the
            		// loadFileName and filePartNumber values.
            		loadFile.setAttribute("loadFileNameLength", Integer.toString(fileName.length()));
                    loadFile.setAttribute("filePartNumberLength", Integer.toString(partNumber.length()));
            		loadListXml.addContent(loadFile);
            	}
            	
            	loadListXml.setAttribute("numberOfLoads", Integer.toString(loads.size()));
                // nextBlockPtr is written but never read back by xmlToBatchFileBuilder.
                blockXml.setAttribute("nextBlockPtr", Integer.toString(blockSummary.getPointerToNextLoadList()));
            }
        }
        
        // For a batch file of neither handled type, the document holds only an empty batchFile
        // root.
        return document;
	}
}
