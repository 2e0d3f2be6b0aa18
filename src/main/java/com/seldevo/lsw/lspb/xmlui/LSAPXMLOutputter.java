/*
 * Turns parsed load, media-set, batch and error summaries into JDOM XML and, in the path-taking
 * overloads, writes that XML to disk and checks it against a schema on the classpath. Most formats
 * have a pair of methods: a builder that walks the summary's getters and lists into a Document,
 * and a writer that calls the builder, pretty-prints the result to a file named by summaryFile,
 * then re-parses that file with a schema-validating Xerces SAX parser. The ARINC-665-8003,
 * ARINC-665-8004, ARINC A003, D6-55562-5 and D6-55562-6 builders and writers act only when the
 * summary's runtime class is exactly the declared type. The class has no fields, so calls share no
 * state and may come in any order.
 */
package com.seldevo.lsw.lspb.xmlui;

import com.seldevo.lsw.lspb.Arinc8003LsapSummary;
import com.seldevo.lsw.lspb.Arinc8004LsapFileSummary;
import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.CheckValueTypes;
import com.seldevo.lsw.lspb.D6555625LsapFileSummary;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.HWPosition;
import com.seldevo.lsw.lspb.LRUID;
import com.seldevo.lsw.lspb.LSAPFileSummary;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.batchfile.BatchFile;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.BatchesLumSummary;
import com.seldevo.lsw.lspb.mediaset.D6555626DiskSet;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.FilesLumSummary;
import com.seldevo.lsw.lspb.mediaset.LoadsLumSummary;
import com.seldevo.lsw.lspb.mediaset.MediaSetBatch;
import com.seldevo.lsw.lspb.mediaset.MediaSetFile;
import com.seldevo.lsw.lspb.mediaset.MediaSetLoad;
import com.seldevo.lsw.lspb.mediaset.MediaSetMemberSummary;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * The Class LSAPXMLOutputter.
 */
public class LSAPXMLOutputter {

	/**
	 * Output summary for ARINC-665-8003 load file to xml file.
	 *
	 * @param mySummary            The Arinc8003LsapSummary.
	 * @param path            The path to output the xml file to.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public void outputArinc8003Summary(Arinc8003LsapSummary mySummary, String path) throws Exception {
		// The test compares exact classes, so a subclass instance fails it and the method returns
		// without writing or validating anything.
		if (mySummary.getClass().equals(Arinc8003LsapSummary.class)) {
			// The document is built outside the try, so an exception thrown by a summary getter
			// reaches the caller unchanged instead of being rewrapped below.
			Document document = outputArinc8003Summary(mySummary);
			File outFile;
			try {
				// The pretty format indents nested elements one per line; layout has no effect on
				// the validation below, which re-reads the file.
				XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());

				// summaryFile appends the part number and "Summary.xml" to path and rejects names
				// that resolve outside path's folder; for example path "/out/" with part number
				// "ABC123" gives "/out/ABC123Summary.xml".
				outFile = summaryFile(path, mySummary.getPartNumber());
				// FileWriter encodes with the platform default charset and replaces any existing
				// file of the same name.
				FileWriter file = new FileWriter(outFile);
				output.output(document, file);
				// Closing flushes the buffered text, which must reach the file before the
				// validator opens it by name below.
				file.close();
			} catch (Exception e) {
				// Any failure here, including summaryFile's IOException for a part number that
				// escapes the folder, reaches the caller as a plain Exception that carries only
				// the original message text.
				throw new Exception(e.getMessage());
			}
			// Perform validation against schema
			URL myURI = this.getClass().getResource("/LsapSummary.xsd");

			// The second argument requests a validating parser; the named Xerces parser class has
			// to be on the classpath for this constructor to produce a working builder.
			SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
			builder.setFeature("http://apache.org/xml/features/validation/schema", true);
			// The builders create their elements without a namespace, so the no-namespace schema
			// location is what binds the file to LsapSummary.xsd. The 8003, 8004 and D6-55562-5
			// writers all use that one schema.
			builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
			builder.setValidation(true);
			try {
				// The parsed tree is discarded: the build runs only to raise validation errors.
				// The file written above stays on disk whether or not it conforms.
				builder.build(new FileInputStream(outFile));
			} catch (Exception e) {
				// Unlike the write step above, this wrapper keeps the parser exception as its
				// cause, so the specific schema violation stays reachable.
				throw new LSPBException("Created XML File Does Not Conform to Required Schema", e);
			}
		}
	} // end outputArinc8003Summary()

	/**
	 * Output summary for ARINC-665-8003 load file to a xml document.
	 *
	 * @param mySummary            The Arinc8003LsapSummary.
	 * @return the JDOM Document.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public Document outputArinc8003Summary(Arinc8003LsapSummary mySummary) throws Exception {
		// The root is created before the class test, so an argument of a subclass yields a
		// document holding a bare LSAPSummary root with no attributes or children.
		Element root = new Element("LSAPSummary");
		Document document = new Document(root);

		if (mySummary.getClass().equals(Arinc8003LsapSummary.class)) {
			// Every format-specific child goes under this element, which is attached to the root
			// only at the end. The root itself carries the fields shared with the other load
			// summary formats.
			Element summary = new Element("ARINC_665-8003_LSAP_Summary");
			mySummary.getHeaderLength();
			// add atributte for LSAPSummary root node
			root.setAttribute("partNumber", mySummary.getPartNumber());
			root.setAttribute("partNumberLength", Integer.toString(mySummary.getPartNumLength()));
			// Masking keeps only the low 16 bits, so a negative short CRC such as -1 becomes 65535
			// and fits the four hex digits, instead of arriving as a sign-extended negative int.
			root.setAttribute("headerCRC", "0x" + TypeConverter.toPaddedHexString((mySummary.getHeaderCRC() & 0xFFFF), 4));
			// The load CRC is passed unmasked and padded to eight hex digits, the width of a
			// 32-bit value.
			root.setAttribute("loadCRC", "0x" + TypeConverter.toPaddedHexString(mySummary.getLoadCRC(), 8));
			root.setAttribute("headerFileLength", Long.toString(mySummary.getHeaderLength()));
			String fileName = mySummary.getHeaderFileName();
			// A null or empty header file name leaves the attribute out entirely, so readers of
			// this XML must treat headerFileName as optional.
			if ((fileName != null) && (fileName.length() > 0)) {
				root.setAttribute("headerFileName", fileName);
			}

			Element spareField = new Element("SpareField");
			// The spare field is written as unpadded binary digits: 0 gives "0" and 5 gives "101".
			spareField.setAttribute("value", Integer.toBinaryString(mySummary.getSpareField()));
			summary.getChildren().add(spareField);

			Element loadPNPoint = new Element("LoadPNPointer");
			// Header pointers are written in decimal, exactly as the summary reports them.
			loadPNPoint.setAttribute("value", Long.toString(mySummary.getLoadPartNumberPointer()));
			summary.getChildren().add(loadPNPoint);

			Element targetHWPoint = new Element("TargetHWListPointer");
			targetHWPoint.setAttribute("value", Long.toString(mySummary.getTargetHWIDPointer()));
			summary.getChildren().add(targetHWPoint);

			Element dataFilePoint = new Element("DataFileListPointer");
			dataFilePoint.setAttribute("value", Long.toString(mySummary.getDataFileListPointer()));
			summary.getChildren().add(dataFilePoint);

			Element supportFilePoint = new Element("SupportFileListPointer");
			supportFilePoint.setAttribute("value", Long.toString(mySummary.getSupportFileListPointer()));
			summary.getChildren().add(supportFilePoint);

			Element uddPoint = new Element("UDDPointer");
			uddPoint.setAttribute("value", Long.toString(mySummary.getUDDPointer()));
			summary.getChildren().add(uddPoint);

			Element numberOfTHWIDs = new Element("NumberOfTHWIDs");
			// The count comes from the summary's stored field, not from the list size, so a header
			// count that disagrees with the parsed list shows up in the XML as it is.
			numberOfTHWIDs.setAttribute("value", Integer.toString(mySummary.getNumOfThwids()));
			summary.getChildren().add(numberOfTHWIDs);
			Element hwList = new Element("THWIDList");

			List<TargetHardwareID> twidList = mySummary.getTwidList();
			// Each target hardware ID becomes one THWID child in list order. An empty list still
			// produces an empty THWIDList element, because the list is attached after the loop.
			for (TargetHardwareID thwid : twidList) {
				Element hwID = new Element("THWID");
				hwID.setAttribute("idLength", Integer.toString(thwid.getExpectedTargetHwIdLength()));
				hwID.setAttribute("value", thwid.getID());
				hwList.getChildren().add(hwID);
			}
			summary.getChildren().add(hwList);

			Element numberOfDataFiles = new Element("NumberOfDataFiles");
			numberOfDataFiles.setAttribute("value", Integer.toString(mySummary.getNumOfDataFiles()));
			summary.getChildren().add(numberOfDataFiles);
			Element dataList = new Element("DataFileList");
			// The raw list is cast element by element, so every entry must be an LSAPFileSummary
			// or a ClassCastException ends the build.
			List dataFileList = mySummary.getDataFileList();
			for (int i = 0; i < dataFileList.size(); i++) {
				LSAPFileSummary fileSum = (LSAPFileSummary) dataFileList.get(i);
				Element dataFile = new Element("DataFile");
				dataFile.setAttribute("nextFilePtr", Integer.toString(fileSum.getNextPointerVal()));
				dataFile.setAttribute("fileNameLength", Integer.toString(fileSum.getFileNameLength()));
				dataFile.setAttribute("filename", fileSum.getFileName());
				dataFile.setAttribute("filePartNumberLength", Integer.toString(fileSum.getFilePartNumberLength()));
				dataFile.setAttribute("filePartNumber", fileSum.getPartNumber());
				// For this format the file length is written in bytes; the 8004 builder writes
				// 16-bit words in fileLength and bytes in a separate attribute.
				dataFile.setAttribute("fileLength", Long.toString(fileSum.getFileLengthInBytes()));
				// File CRCs use the same 16-bit mask and four-digit padding as the header CRC.
				dataFile.setAttribute("fileCRC", "0x" + TypeConverter.toPaddedHexString((fileSum.getCRC() & 0xFFFF), 4));
				dataList.getChildren().add(dataFile);
			}
			summary.getChildren().add(dataList);

			Element numberOfSupportFiles = new Element("NumberOfSupportFiles");
			numberOfSupportFiles.setAttribute("value", Integer.toString(mySummary.getNumOfSupportFiles()));
			summary.getChildren().add(numberOfSupportFiles);
			Element supportList = new Element("SupportFileList");
			// Support files get the same attribute layout as data files; only the element names
			// differ.
			List supportFileList = mySummary.getSupportFileSummaryList();
			for (int i = 0; i < supportFileList.size(); i++) {
				LSAPFileSummary fileSum = (LSAPFileSummary) supportFileList.get(i);
				Element supportFile = new Element("SupportFile");
				supportFile.setAttribute("nextFilePtr", Integer.toString(fileSum.getNextPointerVal()));
				supportFile.setAttribute("fileNameLength", Integer.toString(fileSum.getFileNameLength()));
				supportFile.setAttribute("filename", fileSum.getFileName());
				supportFile.setAttribute("filePartNumberLength", Integer.toString(fileSum.getFilePartNumberLength()));
				supportFile.setAttribute("filePartNumber", fileSum.getPartNumber());
				supportFile.setAttribute("fileLength", Long.toString(fileSum.getFileLengthInBytes()));
				supportFile.setAttribute("fileCRC", "0x" + TypeConverter.toPaddedHexString((fileSum.getCRC() & 0xFFFF), 4));
				supportList.getChildren().add(supportFile);
			}
			summary.getChildren().add(supportList);

			// The summary element is attached only after all its children are complete, so a
			// failure earlier in the method leaves the document without it.
			document.getRootElement().getChildren().add(summary);
		}
		return document;
	} // end outputArinc8003Summary()

	/**
	 * Output summary for ARINC-665-8004 load file to xml file.
	 *
	 * @param mySummary            The Arinc8004LsapSummary.
	 * @param path            The path to output the xml file to.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public void outputArinc8004Summary(Arinc8004LsapSummary mySummary, String path) throws Exception {
		if (mySummary.getClass().equals(Arinc8004LsapSummary.class)) {
			Document document = outputArinc8004Summary(mySummary);

			File outFile;
			try {
				XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());

				outFile = summaryFile(path, mySummary.getPartNumber());
				FileWriter file = new FileWriter(outFile);
				output.output(document, file);
				file.close();
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			}
			// Perform validation against schema
			URL myURI = this.getClass().getResource("/LsapSummary.xsd");

			SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
			builder.setFeature("http://apache.org/xml/features/validation/schema", true);
			builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
			builder.setValidation(true);
			try {
				builder.build(new FileInputStream(outFile));
			} catch (Exception e) {
				throw new LSPBException("Created XML File Does Not Conform to Required Schema", e);
			}
		}
	} // end outputArinc8004Summary()

	/**
	 * Output summary for ARINC-665-8004 load file to a xml document.
	 *
	 * @param mySummary            The Arinc8004LsapSummary.
	 * @return the JDOM Document.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public Document outputArinc8004Summary(Arinc8004LsapSummary mySummary) throws Exception {
		// As in the 8003 builder, a subclass argument yields only a bare LSAPSummary root.
		Element root = new Element("LSAPSummary");
		Document document = new Document(root);

		if (mySummary.getClass().equals(Arinc8004LsapSummary.class)) {
			Element summary = new Element("ARINC_665-8004_LSAP_Summary");
			// add atributte for LSAPSummary root node
			root.setAttribute("partNumber", mySummary.getPartNumber());
			// The root attributes use the same names and formatting as the 8003 builder, so both
			// formats validate against the shared LsapSummary.xsd root definition.
			root.setAttribute("partNumberLength", Integer.toString(mySummary.getPartNumLength()));
			root.setAttribute("headerCRC", "0x" + TypeConverter.toPaddedHexString((mySummary.getHeaderCRC() & 0xFFFF), 4));
			root.setAttribute("loadCRC", "0x" + TypeConverter.toPaddedHexString(mySummary.getLoadCRC(), 8));
			root.setAttribute("headerFileLength", Long.toString(mySummary.getHeaderLength()));
			String fileName = mySummary.getHeaderFileName();
			if ((fileName != null) && (fileName.length() > 0)) {
				root.setAttribute("headerFileName", fileName);
			}

			short partFlags = mySummary.getPartFlags();
			// Only the exact value 1 maps to "Download". Every other value, including 0 and values
			// with more than one flag bit such as 3, is written as "Upload".
			if (partFlags == 1) {
				summary.setAttribute("downloadFlag", "Download");
			} else {
				summary.setAttribute("downloadFlag", "Upload");
			}

			Element loadPNPoint = new Element("LoadPNPointer");
			loadPNPoint.setAttribute("value", Long.toString(mySummary.getLoadPartNumberPointer()));
			summary.getChildren().add(loadPNPoint);

			Element targetHWPoint = new Element("TargetHWListPointer");
			targetHWPoint.setAttribute("value", Long.toString(mySummary.getTargetHWIDListPointer()));
			summary.getChildren().add(targetHWPoint);

			Element dataFilePoint = new Element("DataFileListPointer");
			dataFilePoint.setAttribute("value", Long.toString(mySummary.getDataFileListPointer()));
			summary.getChildren().add(dataFilePoint);

			Element supportFilePoint = new Element("SupportFileListPointer");
			supportFilePoint.setAttribute("value", Long.toString(mySummary.getSupportFileListPointer()));
			summary.getChildren().add(supportFilePoint);

			Element uddPoint = new Element("UDDPointer");
			uddPoint.setAttribute("value", Long.toString(mySummary.getUDDPointer()));
			summary.getChildren().add(uddPoint);

			Element loadTypePoint = new Element("LoadTypeDescriptionPointer");
			// These three pointers lead to the load type description, the positioned hardware list
			// and the load check value. They are written in decimal like the earlier pointers.
			loadTypePoint.setAttribute("value", Long.toString(mySummary.getLoadTypeDescriptionLengthPointer()));
			summary.getChildren().add(loadTypePoint);

			Element targetHWPosPoint = new Element("TargetHWWithPosListPointer");
			targetHWPosPoint.setAttribute("value", Long.toString(mySummary.getNumTHWIDWithPositionsPointer()));
			summary.getChildren().add(targetHWPosPoint);

			Element checkValPoint = new Element("LoadCheckValuePointer");
			checkValPoint.setAttribute("value", Long.toString(mySummary.getLoadCheckValueLengthPointer()));
			summary.getChildren().add(checkValPoint);

			String loadDesc = mySummary.getLoadTypeDescription();
			// The load type block depends only on the description being non-null, so an empty
			// description string still produces the element with a length and ID.
			if (loadDesc != null) {
				Element loadDescription = new Element("LoadTypeInformation");
				loadDescription.setAttribute("descriptionLength", Integer.toString(mySummary.getLoadTypeDescLength()));
				loadDescription.setAttribute("description", mySummary.getLoadTypeDescription());
				// The load type ID is masked to 16 bits and padded to four hex digits, the same
				// formatting as the CRCs.
				loadDescription.setAttribute("id", "0x" + TypeConverter.toPaddedHexString((mySummary.getLoadTypeID() & 0xFFFF), 4));
				summary.getChildren().add(loadDescription);
			}

			Element numberOfTHWIDs = new Element("NumberOfTHWIDs");
			numberOfTHWIDs.setAttribute("value", Integer.toString(mySummary.getNumOfThwids()));
			summary.getChildren().add(numberOfTHWIDs);
			Element hwList = new Element("THWIDList");

			// The plain hardware ID list is emitted exactly as in the 8003 builder, before and
			// separately from the list of IDs with positions.
			List<TargetHardwareID> twidList = mySummary.getTwidList();
			for (TargetHardwareID thwid : twidList) {
				Element hwID = new Element("THWID");
				hwID.setAttribute("idLength", Integer.toString(thwid.getExpectedTargetHwIdLength()));
				hwID.setAttribute("value", thwid.getID());
				hwList.getChildren().add(hwID);
			}
			summary.getChildren().add(hwList);

			// The list element is created here but attached only inside the size test below.
			Element hwPosList = new Element("THWIDWithPosList");
			List hwIDPosList = mySummary.getTargetHardwareIDWithPositionsList();
			// With no positioned IDs, both the count element and the list are omitted, so the 8004
			// output then has no position section at all.
			if (hwIDPosList.size() > 0) {
				Element numberOfTHWIDsWithPos = new Element("NumberOfTHWIDsWithPos");
				// As elsewhere, the count is the stored header value rather than the list size.
				numberOfTHWIDsWithPos.setAttribute("value", Integer.toString(mySummary.getNumOfThwidsWithPos()));
				summary.getChildren().add(numberOfTHWIDsWithPos);
				for (int i = 0; i < hwIDPosList.size(); i++) {
					Element hwID = new Element("HWIDWithPos");
					// Entries of the raw list must be TargetHardwareID instances for this cast to
					// succeed.
					TargetHardwareID current = (TargetHardwareID) hwIDPosList.get(i);
					hwID.setAttribute("idLength", Integer.toString(current.getExpectedTargetHwIdLength()));
					hwID.setAttribute("id", current.getID());
					// Each position becomes a Position child in list order. A hardware ID with an
					// empty position list yields an HWIDWithPos element that has only its own
					// attributes.
					List<HWPosition> pos = current.getPositionList();
					for (int j = 0; j < pos.size(); j++) {
						Element thePosition = new Element("Position");
						HWPosition position = pos.get(j);
						String thisPos = position.getId();
						thePosition.setAttribute("idLength", Integer.toString(position.getIdLength()));
						thePosition.setAttribute("id", thisPos);
						hwID.getChildren().add(thePosition);
					}
					hwPosList.getChildren().add(hwID);
				}
				summary.getChildren().add(hwPosList);
			}

			Element numberOfDataFiles = new Element("NumberOfDataFiles");
			numberOfDataFiles.setAttribute("value", Integer.toString(mySummary.getNumOfDataFiles()));
			summary.getChildren().add(numberOfDataFiles);
			Element dataList = new Element("DataFileList");
			List dataFileList = mySummary.getDataFileList();
			for (int i = 0; i < dataFileList.size(); i++) {
				Arinc8004LsapFileSummary fileSum = (Arinc8004LsapFileSummary) dataFileList.get(i);
				Element dataFile = new Element("DataFile");
				dataFile.setAttribute("nextFilePtr", Integer.toString(fileSum.getNextPointerVal()));
				dataFile.setAttribute("fileNameLength", Integer.toString(fileSum.getFileNameLength()));
				dataFile.setAttribute("filename", fileSum.getFileName());
				dataFile.setAttribute("filePartNumberLength", Integer.toString(fileSum.getFilePartNumberLength()));
				dataFile.setAttribute("filePartNumber", fileSum.getPartNumber());
				// In this format fileLength holds the length in 16-bit words, and
				// fileLengthInBytes, added two lines below, holds the byte count.
				dataFile.setAttribute("fileLength", Long.toString(fileSum.getFileLengthIn16BitWords()));
				dataFile.setAttribute("fileCRC", "0x" + TypeConverter.toPaddedHexString((fileSum.getCRC() & 0xFFFF), 4));
				dataFile.setAttribute("fileLengthInBytes", Long.toString(fileSum.getFileLengthInBytes()));

				Element fileCheckSum = new Element("checkValueSummary");
				// A positive check value length decides the branch. Zero or a negative length
				// writes checkValueType "NONE" with no checkValue attribute, and neither the type
				// getter nor the value getter is called.
				int checkValueLength = fileSum.getCheckValueLength();
				fileCheckSum.setAttribute("checkValueLength", Integer.toString(checkValueLength));
				if (checkValueLength > 0) {
					// now get the value & the algorithm type
					int checkType = fileSum.getCheckValueType();
					// CheckValueTypes turns the numeric algorithm code into the name that goes in
					// the checkValueType attribute.
					String checkTypeString = CheckValueTypes.convertEnumValueToAlgorithm(checkType);
					fileCheckSum.setAttribute("checkValueType", checkTypeString);
					byte[] value = fileSum.getCheckValue();
					String outputString = "0x";
					// Masking with 0xFF turns a byte such as -1 into 255, so each byte adds
					// exactly two hex digits. A three-byte value gives "0x" followed by six
					// digits, in array order.
					for (int pos = 0; pos < value.length; pos++) {
						int currentByte = value[pos] & 0xFF;
						outputString += TypeConverter.toPaddedHexString(currentByte, 2);
					}
					fileCheckSum.setAttribute("checkValue", outputString);
				} else {
					fileCheckSum.setAttribute("checkValueType", "NONE");
				}
				// The checkValueSummary child is always attached, so every 8004 data file carries
				// one, even when it holds only a zero length and "NONE".
				dataFile.getChildren().add(fileCheckSum);
				dataList.getChildren().add(dataFile);
			}
			summary.getChildren().add(dataList);

			Element numberOfSupportFiles = new Element("NumberOfSupportFiles");
			numberOfSupportFiles.setAttribute("value", Integer.toString(mySummary.getNumOfSupportFiles()));
			summary.getChildren().add(numberOfSupportFiles);
			Element supportList = new Element("SupportFileList");
			List supportFileList = mySummary.getSupportFileSummaryList();
			// Support files go through the same steps as data files above, including the check
			// value summary.
			for (int i = 0; i < supportFileList.size(); i++) {
				Arinc8004LsapFileSummary fileSum = (Arinc8004LsapFileSummary) supportFileList.get(i);
				Element supportFile = new Element("SupportFile");
				supportFile.setAttribute("nextFilePtr", Integer.toString(fileSum.getNextPointerVal()));
				supportFile.setAttribute("fileNameLength", Integer.toString(fileSum.getFileNameLength()));
				supportFile.setAttribute("filename", fileSum.getFileName());
				supportFile.setAttribute("filePartNumberLength", Integer.toString(fileSum.getFilePartNumberLength()));
				supportFile.setAttribute("filePartNumber", fileSum.getPartNumber());
				supportFile.setAttribute("fileLength", Long.toString(fileSum.getFileLengthIn16BitWords()));
				supportFile.setAttribute("fileCRC", "0x" + TypeConverter.toPaddedHexString((fileSum.getCRC() & 0xFFFF), 4));
				supportFile.setAttribute("fileLengthInBytes", Long.toString(fileSum.getFileLengthInBytes()));
				Element fileCheckSum = new Element("checkValueSummary");
				int checkTypeLength = fileSum.getCheckValueLength();
				fileCheckSum.setAttribute("checkValueLength", Integer.toString(checkTypeLength));
				if (checkTypeLength > 0) {
					// now get the value & the algorithm type
					int checkType = fileSum.getCheckValueType();
					String checkTypeString = CheckValueTypes.convertEnumValueToAlgorithm(checkType);
					fileCheckSum.setAttribute("checkValueType", checkTypeString);
					byte[] value = fileSum.getCheckValue();
					String outputString = "0x";
					for (int pos = 0; pos < value.length; pos++) {
						int currentByte = value[pos] & 0xFF;
						outputString += TypeConverter.toPaddedHexString(currentByte, 2);
					}
					fileCheckSum.setAttribute("checkValue", outputString);
				} else {
					fileCheckSum.setAttribute("checkValueType", "NONE");
				}
				supportFile.getChildren().add(fileCheckSum);
				supportList.getChildren().add(supportFile);
			}
			summary.getChildren().add(supportList);

			Element loadCheck = new Element("LoadCheckValue");
			// The load-wide check value follows the same rule as the per-file ones: a positive
			// length writes its type and hex value, otherwise "NONE".
			int loadCheckTypeLength = mySummary.getLoadCheckValueLength();
			loadCheck.setAttribute("checkValueLength", Integer.toString(loadCheckTypeLength));
			if (loadCheckTypeLength > 0) {
				// now get the value & the algorithm type
				int loadCheckType = mySummary.getLoadCheckValueType();
				String loadCheckTypeString = CheckValueTypes.convertEnumValueToAlgorithm(loadCheckType);
				loadCheck.setAttribute("checkValueType", loadCheckTypeString);
				byte[] value = mySummary.getLoadCheckValue();
				String outputString = "0x";
				for (int pos = 0; pos < value.length; pos++) {
					int currentByte = value[pos] & 0xFF;
					outputString += TypeConverter.toPaddedHexString(currentByte, 2);
				}
				loadCheck.setAttribute("checkValue", outputString);
			} else {
				loadCheck.setAttribute("checkValueType", "NONE");
			}
			summary.getChildren().add(loadCheck);
			// The load check value is the last child, after both file lists, so the element order
			// matches the order the schema validates.
			document.getRootElement().getChildren().add(summary);
		}
		return document;

	} // end outputArinc8004Summary()

	/**
	 * Output error list to a xml file.
	 *
	 * @param theErrors            The ErrorList.
	 * @param path            The path to output the xml file to.
	 * @param testPassed            Flag to designate if test passed or failed.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public void outputErrorList(ErrorList theErrors, String path, boolean testPassed) throws Exception {

		// The document is built before the file is opened, so a bad list cast in the builder
		// prevents any file from being written.
		Document document = outputErrorList(theErrors, testPassed);

		try {
			XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
			// The name is fixed and plainly appended to path, so path must end with a separator to
			// put the file inside a folder: "/out/" gives "/out/ErrorList.xml", while "/out" gives
			// "/outErrorList.xml".
			FileWriter fileWriter = new FileWriter(path + "ErrorList.xml");
			output.output(document, fileWriter);
			fileWriter.close();
		} catch (Exception e) {
			// The exception is rethrown as it is, keeping its type and stack, unlike the summary
			// writers, which wrap only the message.
			throw e;
		}

		// Perform validation against schema
		URL myURI = this.getClass().getResource("/Errors.xsd");
		SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
		builder.setFeature("http://apache.org/xml/features/validation/schema", true);
		builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
		builder.setValidation(true);

		try {
			// The validator opens the file by the same concatenated path the writer used above.
			builder.build(new FileInputStream(path + "ErrorList.xml"));

		} catch (Exception e) {
			throw new LSPBException("The created XML file does not conform to the required schema.", e);
		}

	} // end outputErrorList()

	/**
	 * Output error list to a xml document.
	 *
	 * @param theErrors            The ErrorList.
	 * @param testPassed            Flag to designate if test passed or failed.
	 * @return the JDOM Document.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public Document outputErrorList(ErrorList theErrors, boolean testPassed) throws Exception {

		// The test verdict goes on this Status root as an attribute, and the four message lists
		// become its children.
		Element root = new Element("Status");
		Document document = new Document(root);

		// These casts need the getters to return ArrayList instances, and the loops below need
		// each element to be a String; anything else raises a ClassCastException.
		ArrayList errors = (ArrayList) theErrors.getErrorList();
		ArrayList warnings = (ArrayList) theErrors.getWarningList();
		ArrayList informations = (ArrayList) theErrors.getInfoList();
		ArrayList fatalErrors = (ArrayList) theErrors.getFatalErrorList();

		// All four list elements are always attached, empty or not, in the fixed order Error,
		// Warning, Information, FatalError.
		Element errorList = new Element("ErrorList");
		for (int i = 0; i < errors.size(); i++) {
			Element anError = new Element("Error");
			// Each message becomes the text content of its own element; the outputter escapes
			// markup characters when it writes the file.
			anError.addContent((String) errors.get(i));
			errorList.getChildren().add(anError);
		}
		document.getRootElement().getChildren().add(errorList);

		Element warningList = new Element("WarningList");
		for (int i = 0; i < warnings.size(); i++) {
			Element aWarning = new Element("Warning");
			aWarning.addContent((String) warnings.get(i));
			warningList.getChildren().add(aWarning);
		}
		document.getRootElement().getChildren().add(warningList);

		Element informationList = new Element("InformationList");
		for (int i = 0; i < informations.size(); i++) {
			Element aInformation = new Element("Information");
			aInformation.addContent((String) informations.get(i));
			informationList.getChildren().add(aInformation);
		}
		document.getRootElement().getChildren().add(informationList);

		Element fatalErrorsList = new Element("FatalErrorList");
		for (int i = 0; i < fatalErrors.size(); i++) {
			Element aFatalError = new Element("FatalError");
			aFatalError.addContent((String) fatalErrors.get(i));
			fatalErrorsList.getChildren().add(aFatalError);
		}
		document.getRootElement().getChildren().add(fatalErrorsList);

		// The verdict comes only from the caller's flag, not from the lists, so pass="true" can
		// appear next to a non-empty FatalErrorList.
		if (testPassed) {
			root.setAttribute("pass", "true");
		} else {
			root.setAttribute("pass", "false");
		}
		return document;
	} // end outputErrorList()

	/**
	 * Output summary for ARINC A003 media set file to xml file.
	 *
	 * @param mySummary            The ArincA003MediaSetSummary.
	 * @param path            The path to output the xml file to.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public void outputArincA003Summary(ArincA003MediaSetSummary mySummary, String path) throws Exception {
		// The same exact-class rule as the load writers applies: a subclass instance produces no
		// file.
		if (mySummary.getClass().equals(ArincA003MediaSetSummary.class)) {
			Document document = outputArincA003Summary(mySummary);

			File outFile;
			try {
				XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
				// The media set part number names the file, through the same folder check as the
				// load summaries.
				outFile = summaryFile(path, mySummary.getMediaSetPartNumber());
				FileWriter file = new FileWriter(outFile);
				output.output(document, file);
				file.close();
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			}
			// Perform validation against schema
			URL myURI = this.getClass().getResource("/MspSummary.xsd");

			SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
			builder.setFeature("http://apache.org/xml/features/validation/schema", true);
			builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
			builder.setValidation(true);
			try {
				builder.build(new FileInputStream(outFile));
			} catch (Exception e) {
				throw new LSPBException("The created XML File does not conform to the required schema.", e);
			}
		}

	} // end outputArincA003Summary()

	/**
	 * Builds the ARINC 665 media set summary: one msMember per member summary, each holding FILES,
	 * LOADS and, when present, BATCHES LUM sections. Every list entry is matched to a member by
	 * its member sequence number. An argument whose class is not exactly ArincA003MediaSetSummary
	 * yields a bare MSPSummary root.
	 */
	public Document outputArincA003Summary(ArincA003MediaSetSummary mySummary) throws Exception {
		Element root = new Element("MSPSummary");
		Document document = new Document(root);

		if (mySummary.getClass().equals(ArincA003MediaSetSummary.class)) {
			Element summary = new Element("ARINC_665_MSP_Summary");
			root.setAttribute("partNumber", mySummary.getMediaSetPartNumber());

			// countMembers is the stored member count, while the msmList below has one element per
			// entry in the member array. The two can differ if the summary's data disagrees.
			summary.setAttribute("countMembers", Integer.toString(mySummary.getNumberOfMediaSetMembers()));
			MediaSetMemberSummary[] members = null;
			members = mySummary.getMemberSummaries();
			Element msmList = new Element("msmList");
			// id counts from 0 while media sequence numbers count from 1, which is why the filters
			// below compare against id + 1.
			for (int id = 0; id < members.length; id++) {
				MediaSetMemberSummary memberSummary = members[id];

				Element msMember = new Element("msMember");
				msMember.setAttribute("number", Integer.toString(memberSummary.getMediaSequenceNumber()));
				// The URI attribute holds the absolute file system path of the member's directory,
				// not a "file:" URI.
				msMember.setAttribute("URI", members[id].getMemberDirectory().getAbsolutePath());
				msMember.setAttribute("folderSizeInBytes", Long.toString(members[id].getMemberDirectorySize()));

				FilesLumSummary filesLumSummary = memberSummary.getFilesLumSummary();

				Element filesLum = new Element("FILESdotLUM");
				// The LUM length is written in decimal as the getter returns it, in words
				// according to the attribute name.
				filesLum.setAttribute("lengthInWords", Long.toString(filesLumSummary.getLumFileLength()));
				filesLum.setAttribute("format", filesLumSummary.getMediaFileFormatVersion());
				filesLum.setAttribute("ptrMedia", Long.toString(filesLumSummary.getPointerToMediaInformation()));
				filesLum.setAttribute("ptrFileList", Long.toString(filesLumSummary.getPointerToList()));
				filesLum.setAttribute("ptrUDD", Long.toString(filesLumSummary.getPointerToUdd()));
				// only this format version carries check values
				if (filesLumSummary.getFormatVersion() == -24572) {
					filesLum.setAttribute("ptrCheckValue", Long.toString(filesLumSummary.getPointerToCheckValue()));
				}
				filesLum.setAttribute("partNumberLength", Integer.toString(filesLumSummary.getMediaSetPartNumberLength()));
				filesLum.setAttribute("partNumber", filesLumSummary.getMediaSetPartNumber());
				filesLum.setAttribute("seqNumber", Integer.toString(filesLumSummary.getMediaSequenceNumber()));
				filesLum.setAttribute("countMembers", Integer.toString(filesLumSummary.getNumberOfMediaSetMembers()));
				filesLum.setAttribute("countFiles", Integer.toString(filesLumSummary.getNumberOfMediaSetFiles()));
				// The CRC string is appended to "0x" exactly as the getter returns it, with no
				// masking or padding, unlike the load CRC attributes.
				filesLum.setAttribute("crc", "0x" + filesLumSummary.getLumFileCrc());

				// Every member rescans the whole file list. For example, the member at index 0
				// keeps only files whose member sequence number is 1 and skips the rest.
				ArrayList mediaSetFiles = filesLumSummary.getMediaSetFiles();
				// With an empty file list, neither msFileList nor the LUM-level checkValue element
				// is written, even for the format version that carries check values.
				if (mediaSetFiles.size() > 0) {
					Element msFileList = new Element("msFileList");
					for (int count = 0; count < mediaSetFiles.size(); count++) {
						MediaSetFile file = (MediaSetFile) mediaSetFiles.get(count);
						if (file.getFileMemberSequenceNumber() == id + 1) {

							Element msFile = new Element("msFile");
							msFile.setAttribute("ptrNextFile", Integer.toString(file.getFilePointer()));
							msFile.setAttribute("fileNameLength", Integer.toString(file.getFileNameLength()));
							msFile.setAttribute("fileName", TypeConverter.byteArrayToString(file.getFileName()));
							msFile.setAttribute("pathNameLength", Integer.toString(file.getFilePathnameLength()));
							msFile.setAttribute("pathName", TypeConverter.byteArrayToString(file.getFilePathname()));
							// The 16-bit file CRC is first widened to a non-negative int, so a
							// short of -1 prints as 65535 in four hex digits rather than as a
							// negative number.
							msFile.setAttribute("crc", "0x" + TypeConverter.toPaddedHexString(TypeConverter.unsignedShortToInt(file.getFileCrc()), 4));

							// The same format version test that adds ptrCheckValue decides whether
							// each file gets a checkValue child.
							if (filesLumSummary.getFormatVersion() == -24572) {
								Element checkValue = new Element("checkValue");
								checkValue.setAttribute("checkValueLength", Integer.toString(file.getFileCheckValue().getCheckValueRecordLength()));
								int checkType = file.getFileCheckValue().getType();
								String checkTypeString = CheckValueTypes.convertEnumValueToAlgorithm(checkType);
								checkValue.setAttribute("checkValueType", checkTypeString);
								// The type name is always written, but the hex value only when the
								// type code is non-zero, so type 0 yields just the length and type
								// attributes.
								if (checkType != 0) {
									byte[] value = file.getFileCheckValue().getValue();
									String checkValueString = "0x";
									for (int pos = 0; pos < value.length; pos++) {
										int currentByte = value[pos] & 0xFF;
										checkValueString += TypeConverter.toPaddedHexString(currentByte, 2);
									}
									checkValue.setAttribute("checkValue", checkValueString);
								}
								msFile.getChildren().add(checkValue);
							}

							msFileList.getChildren().add(msFile);
						} // end if matching sequence number found
					} // end for count =0 number of media set files
					filesLum.getChildren().add(msFileList);

					// This is the FILES.LUM file's own check value, attached after msFileList. It
					// sits inside the non-empty test above, so it is written only when the member
					// has files.
					if (filesLumSummary.getFormatVersion() == -24572) {
						Element checkValue = new Element("checkValue");
						checkValue.setAttribute("checkValueLength", Integer.toString(filesLumSummary.getLumFileCheckValue().getCheckValueRecordLength()));
						int checkType = filesLumSummary.getLumFileCheckValue().getType();
						String checkTypeString = CheckValueTypes.convertEnumValueToAlgorithm(checkType);
						checkValue.setAttribute("checkValueType", checkTypeString);
						if (checkType != 0) {
							byte[] value = filesLumSummary.getLumFileCheckValue().getValue();
							String checkValueString = "0x";
							for (int pos = 0; pos < value.length; pos++) {
								int currentByte = value[pos] & 0xFF;
								checkValueString += TypeConverter.toPaddedHexString(currentByte, 2);
							}
							checkValue.setAttribute("checkValue", checkValueString);
						}
						filesLum.getChildren().add(checkValue);
					}
				}
				msMember.getChildren().add(filesLum);

				LoadsLumSummary loadsLumSummary = memberSummary.getLoadsLumSummary();
				Element loadsLum = new Element("LOADSdotLUM");
				loadsLum.setAttribute("lengthInWords", Long.toString(loadsLumSummary.getLumFileLength()));
				loadsLum.setAttribute("format", loadsLumSummary.getMediaFileFormatVersion());
				loadsLum.setAttribute("ptrMedia", Long.toString(loadsLumSummary.getPointerToMediaInformation()));
				loadsLum.setAttribute("ptrLoadList", Long.toString(loadsLumSummary.getPointerToList()));
				loadsLum.setAttribute("ptrUDD", Long.toString(loadsLumSummary.getPointerToUdd()));
				loadsLum.setAttribute("partNumberLength", Integer.toString(loadsLumSummary.getMediaSetPartNumberLength()));
				loadsLum.setAttribute("partNumber", loadsLumSummary.getMediaSetPartNumber());
				loadsLum.setAttribute("seqNumber", Integer.toString(loadsLumSummary.getMediaSequenceNumber()));
				loadsLum.setAttribute("countMembers", Integer.toString(loadsLumSummary.getNumberOfMediaSetMembers()));
				loadsLum.setAttribute("countLoads", Integer.toString(loadsLumSummary.getNumberOfLoads()));
				// Like the FILES.LUM CRC, this one is appended unpadded as the getter returns it.
				loadsLum.setAttribute("crc", "0x" + loadsLumSummary.getLumFileCrc());
				// Unlike msFileList, msLoadList is attached to LOADS.LUM even when no load belongs
				// to this member.
				Element msLoadList = new Element("msLoadList");

				ArrayList mediaSetLoads = loadsLumSummary.getMediaSetLoads();
				if (mediaSetLoads.size() > 0) {
					for (int outer = 0; outer < mediaSetLoads.size(); outer++) {
						MediaSetLoad load = (MediaSetLoad) mediaSetLoads.get(outer);
						// Loads are assigned to members by the same 1-based sequence number match
						// as files.
						if (load.getMemberSequenceNumber() == id + 1) {

							Element msLoad = new Element("msLoad");
							msLoad.setAttribute("ptrNextLoad", Integer.toString(load.getLoadPointer()));
							msLoad.setAttribute("partNumberLength", Integer.toString(load.getLoadPnLength()));
							msLoad.setAttribute("partNumber", TypeConverter.byteArrayToString(load.getLoadPn()));
							msLoad.setAttribute("fileNameLength", Integer.toString(load.getHeaderFileNameLength()));
							msLoad.setAttribute("fileName", TypeConverter.byteArrayToString(load.getHeaderFileName()));

							ArrayList targetHwIds = load.getTargetHwIds();
							if (targetHwIds.size() > 0) {
								Element loadTHWID = new Element("THWIDList");
								for (int inner = 0; inner < targetHwIds.size(); inner++) {
									TargetHardwareID targetId = (TargetHardwareID) targetHwIds.get(inner);
									Element THWID = new Element("THWID");
									// The length attribute is computed from the ID string's length
									// rather than taken from a stored length field, as the LSAP
									// builders do.
									THWID.setAttribute("length", Integer.toString(targetId.getID().length()));
									THWID.setAttribute("value", targetId.getID());
									loadTHWID.getChildren().add(THWID);
								}
								msLoad.getChildren().add(loadTHWID);
							}
							msLoadList.getChildren().add(msLoad);
						} // end if matching sequence number found
					} // end for outer = 0; number of media set loads
				}
				loadsLum.getChildren().add(msLoadList);
				msMember.getChildren().add(loadsLum);

				BatchesLumSummary batchesLumSummary = memberSummary.getBatchesLumSummary();
				// BATCHES.LUM is optional: a null summary omits the element, while FILES.LUM and
				// LOADS.LUM are always written.
				if (batchesLumSummary != null) {
					Element batchesLum = new Element("BATCHESdotLUM");
					batchesLum.setAttribute("lengthInWords", Long.toString(batchesLumSummary.getLumFileLength()));
					batchesLum.setAttribute("format", batchesLumSummary.getMediaFileFormatVersion());
					batchesLum.setAttribute("ptrMedia", Long.toString(batchesLumSummary.getPointerToMediaInformation()));
					batchesLum.setAttribute("ptrBatchList", Long.toString(batchesLumSummary.getPointerToList()));
					batchesLum.setAttribute("ptrUDD", Long.toString(batchesLumSummary.getPointerToUdd()));
					batchesLum.setAttribute("partNumberLength", Integer.toString(batchesLumSummary.getMediaSetPartNumberLength()));
					batchesLum.setAttribute("partNumber", batchesLumSummary.getMediaSetPartNumber());
					batchesLum.setAttribute("seqNumber", Integer.toString(batchesLumSummary.getMediaSequenceNumber()));
					batchesLum.setAttribute("countMembers", Integer.toString(batchesLumSummary.getNumberOfMediaSetMembers()));
					batchesLum.setAttribute("countBatchFiles", Integer.toString(batchesLumSummary.getNumberOBatches()));
					batchesLum.setAttribute("crc", "0x" + batchesLumSummary.getLumFileCrc());

					Element msBatchList = new Element("msBatchList");
					ArrayList mediaSetBatches = batchesLumSummary.getMediaSetBatches();
					if (mediaSetBatches.size() > 0) {
						for (int outer = 0; outer < mediaSetBatches.size(); outer++) {
							MediaSetBatch batchFile = (MediaSetBatch) mediaSetBatches.get(outer);
							// Batches use the same member filter, so seqNumber written below
							// always equals id + 1.
							if (batchFile.getMemberSequenceNumber() == id + 1) {
								Element msBatch = new Element("msBatchFile");
								msBatch.setAttribute("ptrNextBatch", Integer.toString(batchFile.getBatchPointer()));
								msBatch.setAttribute("partNumberLength", Integer.toString(batchFile.getBatchPnLength()));
								msBatch.setAttribute("partNumber", TypeConverter.byteArrayToString(batchFile.getBatchPn()));
								msBatch.setAttribute("fileNameLength", Integer.toString(batchFile.getBatchFileNameLength()));
								msBatch.setAttribute("fileName", TypeConverter.byteArrayToString(batchFile.getBatchFileName()));
								msBatch.setAttribute("seqNumber", Integer.toString(batchFile.getMemberSequenceNumber()));
								msBatchList.getChildren().add(msBatch);
							} // end if matching sequence number is found
						} // end for outer = 0 number of media set batches
					}
					// As with loads, msBatchList is attached even when it ends up empty.
					batchesLum.getChildren().add(msBatchList);
					msMember.getChildren().add(batchesLum);
				}
				msmList.getChildren().add(msMember);
			}
			summary.getChildren().add(msmList);

			document.getRootElement().getChildren().add(summary);
		}

		return document;
	} // end outputArincA003Summary()

	/**
	 * Builds the D6-55562-5 load summary: the root carries part number and CRC attributes, and one
	 * summary element holds the data file list and the nav/LAN ID list. An argument whose class is
	 * not exactly D6555625LsapSummary yields a bare LSAPSummary root.
	 */
	public Document outputD6555625Summary(D6555625LsapSummary mySummary) throws Exception {
		Element root = new Element("LSAPSummary");
		Document document = new Document(root);

		if (mySummary.getClass().equals(D6555625LsapSummary.class)) {


			// add atributte for LSAPSummary root node
			root.setAttribute("partNumber", mySummary.getPartNumber());
			root.setAttribute("partNumberLength", Integer.toString(mySummary.getPartNumLength()));
			// The CRCs use the same formatting as the ARINC builders: the header CRC masked to 16
			// bits in four hex digits, the load CRC in eight.
			root.setAttribute("headerCRC", "0x" + TypeConverter.toPaddedHexString((mySummary.getHeaderCRC() & 0xFFFF), 4));
			root.setAttribute("loadCRC", "0x" + TypeConverter.toPaddedHexString(mySummary.getLoadCRC(), 8));
			String fileName = mySummary.getHeaderFileName();
			if ((fileName != null) && (fileName.length() > 0)) {
				root.setAttribute("headerFileName", fileName);
			}

			Element summary = new Element("D6-55562-5_LSAP_Summary");
			// Here the header file length goes on the summary element, whereas the ARINC builders
			// put headerFileLength on the root.
			summary.setAttribute("headerFileLength", Long.toString(mySummary.getHeaderLength()));
			summary.setAttribute("dataFilePNLength", Integer.toString(mySummary.getDataFilePNLength()));
			// The load format comes from a static getter, so every D6-55562-5 summary reports the
			// same value.
			summary.setAttribute("loadFormat", Integer.toString(D6555625LsapSummary.getLoadFormatVersion()));
			List dataFiles = mySummary.getDataFileList();
			// Unlike the ARINC builders, this count is the actual list size, so it always matches
			// the number of d6File children.
			summary.setAttribute("countDataFiles", Integer.toString(dataFiles.size()));

			Element dataList = new Element("dataFileList");
			for (int i = 0; i < dataFiles.size(); i++) {
				D6555625LsapFileSummary data = (D6555625LsapFileSummary) dataFiles.get(i);
				Element datafile = new Element("d6File");
				// Data file lengths are written in 16-bit words, and CRCs below are masked to 16
				// bits and padded to four hex digits.
				datafile.setAttribute("length", Long.toString(data.getFileLengthIn16BitWords()));
				datafile.setAttribute("filename", data.getFileName());
				datafile.setAttribute("partNumber", data.getPartNumber());
				datafile.setAttribute("mediaSeqNo", Integer.toString(data.getMediaSeqNumber()));
				datafile.setAttribute("compressed", Integer.toString(data.getDataCompress()));
				datafile.setAttribute("crc", "0x" + TypeConverter.toPaddedHexString((data.getCRC() & 0xFFFF), 4));
				dataList.getChildren().add(datafile);
			} // end for i = 0
			summary.getChildren().add(dataList);

			// navLanIdList is always attached, empty or not, after dataFileList.
			Element lruidList = new Element("navLanIdList");
			List<LRUID> lrulist = mySummary.getLRUList();
			for (LRUID lruID : lrulist) {
				Element navLanId = new Element("navLanId");
				navLanId.setAttribute("ndb", Integer.toString(lruID.getNavDbFlag()));
				navLanId.setAttribute("lan", Integer.toString(lruID.getLan()));
				// The hardware ID is padded to three hex digits, so an ID of 18 is written as 012,
				// with no "0x" prefix, unlike the CRCs.
				navLanId.setAttribute("thwid", TypeConverter.toPaddedHexString(lruID.getId(), 3));
				lruidList.getChildren().add(navLanId);
			}
			summary.getChildren().add(lruidList);

			document.getRootElement().getChildren().add(summary);
		}
		return document;
	} // end outputD6555625Summary

	/**
	 * Output summary for Platform Data Load D6-55562-5 to xml file.
	 *
	 * @param mySummary            The D6555625LsapSummary.
	 * @param path            The path to output the xml file to.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public void outputD6555625Summary(D6555625LsapSummary mySummary, String path) throws Exception {
		// The same exact-class rule applies: a subclass instance produces no file and no
		// validation.
		if (mySummary.getClass().equals(D6555625LsapSummary.class)) {
			Document document = outputD6555625Summary(mySummary);
			File outFile;
			try {
				XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());

				outFile = summaryFile(path, mySummary.getPartNumber());
				FileWriter file = new FileWriter(outFile);
				output.output(document, file);
				file.close();
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			}
			// Perform validation against schema
			URL myURI = this.getClass().getResource("/LsapSummary.xsd");
			SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
			builder.setFeature("http://apache.org/xml/features/validation/schema", true);
			builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
			builder.setValidation(true);
			try {
				builder.build(new FileInputStream(outFile));
			} catch (Exception e) {
				throw new LSPBException("The created XML File does not conform to the required schema.", e);
			}
		} // end if

	} // end outputD6555625Summary()

	/**
	 * Output summary for Platform Data Load D6-55562-6 media set to xml document.
	 *
	 * @param mySummary            The D6555626MediaSetSummary.
	 * @return the JDOM Document.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public Document outputD6555626Summary(D6555626MediaSetSummary mySummary) throws Exception {
		// Builds the D6-55562-6 media set summary: one member element per disk set, then one
		// d6Load element per load summary. An argument whose class is not exactly
		// D6555626MediaSetSummary yields a bare MSPSummary root.
		Element root = new Element("MSPSummary");
		Document document = new Document(root);

		if (mySummary.getClass().equals(D6555626MediaSetSummary.class)) {

			Element summary = new Element("D6-55562-6_MSP_Summary");

			// add atributte for MSPSummary root node
			root.setAttribute("partNumber", mySummary.getMediaPartNumber());

			// countMembers is the stored count; the msmList below has one entry per disk set
			// returned by getDiskList.
			summary.setAttribute("countMembers", Integer.toString(mySummary.getNumberOfMediaSetMembers()));

			Element msmList = new Element("msmList");
			for (D6555626DiskSet diskSet : mySummary.getDiskList()) {
				Element msMember = new Element("member");
				msMember.setAttribute("mediaSeqNo", Integer.toString(diskSet.getMediaSeqNum()));
				msMember.setAttribute("URI", diskSet.getWorkingDirectory().getAbsolutePath());
				// Folder size, directory file length and member count are written in decimal as
				// the disk set reports them.
				msMember.setAttribute("folderSize", Integer.toString(diskSet.getFolderSize()));

				msMember.setAttribute("diskdirSize", Integer.toString(diskSet.getDirFileLength()));
				// This calls the same getter as mediaSeqNo, so the two attributes always hold the
				// same number.
				msMember.setAttribute("diskdirSeqNo", Integer.toString(diskSet.getMediaSeqNum()));
				msMember.setAttribute("diskdirCount", Integer.toString(diskSet.getnumberOfMediaMembers()));
				int displayCRC = diskSet.getDirFileCrc();
				// convert int to unsigned short
				displayCRC = displayCRC & 0xFFFF;
				// After the 16-bit mask, a directory CRC of -1 prints as 65535 in four hex digits
				// instead of as a sign-extended negative int.
				msMember.setAttribute("diskdirCrc", "0x" + TypeConverter.toPaddedHexString(displayCRC, 4));

				// The config LDR size comes from the media set summary, not the disk set, so every
				// member carries the same value; it is left out when getConfigLdr returns null.
				if (mySummary.getConfigLdr() != null) {
					msMember.setAttribute("configLDRSize", Long.toString(mySummary.getConfigLdr().length()));
				}

				// The media CRC is appended as the getter returns it, without padding.
				msMember.setAttribute("mediaCrc", "0x" + diskSet.getLabelMediaCRC());

				// The nonLoadList element appears only for disk sets that have non-load files.
				// Each entry gives the bare file name and its size in bytes as File.length reports
				// it.
				if (diskSet.getActualNonLoadList().size() > 0) {
					Element nonloadList = new Element("nonLoadList");
					for (File file : diskSet.getActualNonLoadList()) {
						Element nonload = new Element("nonLoadFile");
						nonload.setAttribute("filename", file.getName());
						nonload.setAttribute("size", Long.toString(file.length()));

						nonloadList.getChildren().add(nonload);
					}
					msMember.getChildren().add(nonloadList);
				}
				msmList.getChildren().add(msMember);

			} // end for each disk set
			summary.getChildren().add(msmList);

			Element loadList = new Element("loadList");

			// Each load gets the attributes of a standalone D6-55562-5 summary on one element,
			// plus headerFileMediaSeqNo. Here the CRC attribute names are headerCrc and loadCrc,
			// which differ in case from the root attributes the standalone builder writes.
			for (D6555625LsapSummary loadSummary : mySummary.getLoadList()) {
				Element load = new Element("d6Load");
				load.setAttribute("headerFileLength", Long.toString(loadSummary.getHeaderLength()));
				load.setAttribute("partNumber", loadSummary.getPartNumber());
				load.setAttribute("dataFilePNLength", Integer.toString(loadSummary.getDataFilePNLength()));
				load.setAttribute("loadFormat", Integer.toString(D6555625LsapSummary.getLoadFormatVersion()));
				List dataFiles = loadSummary.getDataFileList();
				load.setAttribute("countDataFiles", Integer.toString(dataFiles.size()));
				load.setAttribute("headerCrc", "0x" + TypeConverter.toPaddedHexString((loadSummary.getHeaderCRC() & 0xFFFF), 4));
				load.setAttribute("loadCrc", "0x" + TypeConverter.toPaddedHexString(loadSummary.getLoadCRC(), 8));
				String fileName = loadSummary.getHeaderFileName();
				if ((fileName != null) && (fileName.length() > 0)) {
					load.setAttribute("headerFileName", fileName);
				}
				load.setAttribute("headerFileMediaSeqNo", Integer.toString(loadSummary.getMediaSeqNo()));

				// Inside a load, navLanIdList comes before dataFileList, the reverse of the order
				// in the standalone D6-55562-5 summary.
				Element lruidList = new Element("navLanIdList");
				List<LRUID> lrulist = loadSummary.getLRUList();
				for (LRUID lruID : lrulist) {
					Element navLanId = new Element("navLanId");
					navLanId.setAttribute("ndb", Integer.toString(lruID.getNavDbFlag()));
					navLanId.setAttribute("lan", Integer.toString(lruID.getLan()));
					navLanId.setAttribute("thwid", TypeConverter.toPaddedHexString(lruID.getId(), 3));
					lruidList.getChildren().add(navLanId);
				}
				load.getChildren().add(lruidList);

				Element dataList = new Element("dataFileList");
				// The data file entries repeat the standalone builder's formatting: length in
				// 16-bit words and a 16-bit CRC padded to four hex digits.
				for (int i = 0; i < dataFiles.size(); i++) {
					D6555625LsapFileSummary data = (D6555625LsapFileSummary) dataFiles.get(i);
					Element datafile = new Element("d6File");
					datafile.setAttribute("length", Long.toString(data.getFileLengthIn16BitWords()));
					datafile.setAttribute("filename", data.getFileName());
					datafile.setAttribute("partNumber", data.getPartNumber());
					datafile.setAttribute("mediaSeqNo", Integer.toString(data.getMediaSeqNumber()));
					datafile.setAttribute("compressed", Integer.toString(data.getDataCompress()));
					datafile.setAttribute("crc", "0x" + TypeConverter.toPaddedHexString((data.getCRC() & 0xFFFF), 4));
					dataList.getChildren().add(datafile);
				} // end for i = 0
				load.getChildren().add(dataList);
				loadList.getChildren().add(load);
			}
			summary.getChildren().add(loadList);

			document.getRootElement().getChildren().add(summary);
		}
		return document;
	} // end outputD6555626Summary()

	/**
	 * Output summary for Platform Data Load D6-55562-6 to xml file.
	 *
	 * @param mySummary            The D6555626MediaSetSummary.
	 * @param path            The path to output the xml file to.
	 * @throws Exception If it is unable to output the xml file.
	 */
	public void outputD6555626Summary(D6555626MediaSetSummary mySummary, String path) throws Exception {
		// A subclass instance again produces no file, matching the builder's exact-class test.
		if (mySummary.getClass().equals(D6555626MediaSetSummary.class)) {
			Document document = outputD6555626Summary(mySummary);

			File outFile;
			try {
				XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
				// The media part number names the output file and passes through summaryFile's
				// folder check.
				outFile = summaryFile(path, mySummary.getMediaPartNumber());
				FileWriter file = new FileWriter(outFile);
				output.output(document, file);
				file.close();
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			}

			// Perform validation against schema
			URL myURI = this.getClass().getResource("/MspSummary.xsd");
			SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
			builder.setFeature("http://apache.org/xml/features/validation/schema", true);
			builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
			builder.setValidation(true);
			try {
				builder.build(new FileInputStream(outFile));
			} catch (Exception e) {
				throw new LSPBException("The created XML File does not conform to the required schema.", e);
			}
		} // end if
	} // end outputD6555626Summary()


	/**
	 * Output summary for ARINC Batch File to xml file.
	 *
	 * @param batchFile            The BatchFile.
	 * @param path            The path to output the xml file to.
	 * @throws LSPBException On file access issues.
	 */
	public void outputArincBatchSummary(BatchFile batchFile, String path) throws LSPBException {
		// Building is handed to LspbBatchXml. This writer makes no class check, so every BatchFile
		// is written and validated.
		LspbBatchXml batchOutput = new LspbBatchXml();
		Document outputXml = batchOutput.batchFileBuilderToXml(batchFile);

		File outFile;
		try {
			XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
			// The batch part number is stored as bytes and converted to a String before it goes
			// into the file name.
			outFile = summaryFile(path, TypeConverter.byteArrayToString(batchFile.getBatchFilePartNumber()));
			FileWriter file = new FileWriter(outFile);
			output.output(outputXml, file);
			file.close();
		} catch (Exception e) {
			// Write failures become an LSPBException that carries the original message, matching
			// this method's declared exception type.
			throw new LSPBException(e.getMessage());
		}
		// Perform validation against schema
		URL myURI = this.getClass().getResource("/BatchFile.xsd");
		SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
		builder.setFeature("http://apache.org/xml/features/validation/schema", true);
		builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", myURI.toString());
		builder.setValidation(true);
		try {
			// As in the other writers, the parsed result is discarded, and a nonconforming file
			// stays on disk after the exception.
			builder.build(new FileInputStream(outFile));

		} catch (Exception e) {
			throw new LSPBException("The created XML File does not conform to the required schema.", e);
		}
	}

	/**
	 * Builds the summary file for the given part number and makes sure it lies within the output folder.
	 */
	private static File summaryFile(String path, String partNumber) throws IOException {
		// path is used as a plain prefix, so it may be a folder ending in a separator or a folder
		// plus a file-name prefix such as "/out/run1_".
		File target = new File(path + partNumber + "Summary.xml");
		// The base folder is found through the sibling name "Summary.xml", so both forms of path
		// resolve to the folder that path itself points into; for "/out/run1_" the base is "/out".
		String base = new File(path + "Summary.xml").getAbsoluteFile().getParentFile().getCanonicalPath();
		// The trailing separator stops a sibling folder such as "/outside" from passing a prefix
		// test against "/out". A canonical root path already ends in a separator, hence the check.
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		// Canonical resolution collapses ".." segments and symbolic links before the comparison:
		// with path "/out/" and part number "../x", the target resolves to "/xSummary.xml", which
		// does not start with "/out/", so an IOException is thrown.
		if (!target.getCanonicalPath().startsWith(base)) {
			throw new IOException("Summary file name resolves outside the output folder: " + partNumber);
		}
		return target;
	}

} // end LSAPXMLOutputter
