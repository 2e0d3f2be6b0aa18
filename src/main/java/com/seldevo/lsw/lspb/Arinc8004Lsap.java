/*
 * Collects the parts of one software load and writes them out as a binary header file whose
 * default name ends in ".LUH". Callers register target hardware IDs, data files and support files,
 * and may add a load type description, user-defined data (UDD) and a load check value type. Every
 * add or set method checks its input with the verifier utilities, records the results in
 * theErrors, and throws LSPBException on failure. createHeader then turns the lists into byte
 * arrays and sizes every section. It writes the fixed words, the sections and the check value,
 * then reopens the file to append a header CRC and a load CRC. Each value written is copied into
 * theSummary.
 */
package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one load until createHeader serialises it, and can build a header file from
 * that state.
 */
public class Arinc8004Lsap extends LSAP {

	/**
	 * As a signed short, -32764 has the bit pattern 0x8004, which is written unchanged as the load
	 * format version word.
	 */
	private static final short loadFormatVersion = (short) -32764; // Unsigned 0x8004

	/**
	 * TargetHardwareID entries, unique by ID string, as enforced in addTargetHardwareID. The list
	 * order is the order in which they are written.
	 */
	private List targetHardwareIDs;
	/**
	 * Arinc8004LsapFile entries in the order they are written. The next-file pointer of the last
	 * record is zeroed when the list is built.
	 */
	private List supportFiles;
	/**
	 * Null means no UDD, and the UDD pointer is then 0. Once set through setUserDefinedData(File),
	 * the file has an even byte count and is copied byte for byte into the header.
	 */
	private File cachedUddFile = null;
	/**
	 * Written as the part flags word: 1 when true, 0 when false.
	 */
	private boolean downloadFlag;
	/**
	 * The empty string means no load type field: nothing is written for it and its pointer is 0.
	 */
	private String loadTypeDescription;
	private short loadTypeID;
	/**
	 * Type 0 means no load check value. During createHeader, repeated setCheckValues calls feed it
	 * the header prefix and then every file before it is finalised.
	 */
	private CheckValue checkValue;

	/**
	 * Word offsets from the start of the file. The fixed block is 4 (header length) + 2 (version)
	 * + 2 (flags) + 8 pointers of 4 bytes = 40 bytes, or 20 words. The part number length word
	 * therefore sits at word 20 and its characters start at word 21.
	 */
	protected static final int LOAD_PART_NUMBER_LENGTH_OFFSET = 20;
	protected static final int LOAD_PART_NUMBER_OFFSET = 21;

	/**
	 * The part number must pass pnVerify or the constructor throws. New objects start with empty
	 * lists, no description and check value type 0.
	 */
	public Arinc8004Lsap(String partNumber) throws LSPBException {
		super(partNumber);
		// Runs after super so that partNumber and theErrors from the base class are already in
		// place.
		pnVerify(partNumber);
		targetHardwareIDs = new ArrayList();
		supportFiles = new ArrayList();
		loadTypeDescription = "";
		checkValue = new CheckValue();
		checkValue.setType(0);
		theSummary = new Arinc8004LsapSummary(partNumber);
	}

	/**
	 * The error text is gathered before the pass test so the thrown message can carry every
	 * verifier complaint.
	 */
	@Override
	public void pnVerify(final String partNumber) throws LSPBException {

		VerificationResultsList pnVerified = null;

		pnVerified = PartNumberVerifier.verifyArinc665PartNumber(partNumber);
		String message = extractErrors(pnVerified);
		if (!pnVerified.isPassResult()) {
			throw new LSPBException("Could not initialize.  " + message);
		}

	}

	/**
	 * Checks run in a fixed order: null file, null or empty part number, empty name, part number
	 * format, extension, name format, then duplicates. Results from each verifier are recorded in
	 * theErrors even when the method then throws. The file is stored only after every check
	 * passes.
	 */
	@Override
	public void addDataFile(final LSAPFile theFile) throws LSPBException {
		if (theFile == null) {
			throw new LSPBException("Cannot add a NULL Data File");
		}

		if (theFile.getPartNumber() == null) {
			throw new LSPBException("Data File Part Number must not be null");
		}

		if (theFile.getPartNumber().equals("")) {
			throw new LSPBException(
					"User Must Specify a Part Number for all added Data Files");
		}

		String filename = theFile.getName();
		if (filename == null || filename.equals("")) {
			throw new LSPBException(
					"User Must Specify a Name for all added Data Files");
		}

		// The verifier results are added to theErrors before hasError is tested, so a rejected
		// file still leaves its messages behind.
		VerificationResultsList pnCheck = PartNumberVerifier
				.verifyFilePartNumber(theFile.getPartNumber());
		theErrors.addVerificationResults(pnCheck);
		if (pnCheck.hasError()) {
			throw new LSPBException("Data file " + theFile.getName()
					+ " has bad part number:");
		}

		VerificationResult extension = null;
		extension = FileNameVerifier
				.verifyArinc665DataFileExtension(filename);
		recordResult(extension);
		if (!extension.isSuccess()) {
			throw new LSPBException("Could not add file:  "
					+ extension.getMessage());
		}

		VerificationResult format = null;
		format = FileNameVerifier.verifyArinc665FileNameFormat(filename);
		recordResult(format);

		if (!format.isSuccess()) {
			throw new LSPBException("Data file " + filename + " has bad name.");
		}

		VerificationResultsList dupNames = null;
		// getFullFileList returns a fresh list, so adding the candidate here does not change
		// dataFiles or supportFiles.
		List files = getFullFileList();
		files.add(theFile);
		// Names are checked against data and support files together, so a data file cannot share a
		// name with a support file.
		dupNames = FileNameVerifier.checkForDuplicateFileNames(files);
		String message = extractErrors(dupNames);
		if (!dupNames.isPassResult()) {
			throw new LSPBException("Could not add Data File.  " + message);
		}

		long thisFileLength = theFile.getFileLengthInBytes();
		// The file must be an Arinc8004LsapFile for this cast to succeed.
		int thisFileCVType = ((Arinc8004LsapFile) theFile)
				.getCheckValueType();
		// This is a warning only: the file is still added. Check value types below 3 are treated
		// as relying on the 16-bit CRC, whose limit the constant holds.
		if (thisFileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES && thisFileCVType < 3) {
			StringBuilder sb = new StringBuilder("The Data File Length for ");
			sb.append(filename);
			sb.append(" exceeds the upper limit for error detection ");
			sb.append("by the 16-bit CRC (4093 bytes).  ");
			sb.append("Consider using another method of integrity checking.");
			theErrors.addWarning(sb.toString());
		}

		dataFiles.add(theFile);
	}

	/**
	 * Works like addDataFile, except that an empty part number is allowed. In that case part
	 * number verification is skipped and only a null part number is rejected.
	 */
	public void addSupportFile(final Arinc8004LsapFile theFile) throws LSPBException {
		if (theFile == null) {
			throw new LSPBException("Can't Store a null Support File!");
		}

		if (theFile.getPartNumber() == null) {
			throw new LSPBException(
					"Support Files must not have a null part number, but an empty string "
							+ "(length=0) is acceptable).");
		}

		String filename = theFile.getName();
		if (filename == null || filename.equals("")) {
			throw new LSPBException(
					"User Must Specify a Name for all added Support Files");
		}

		// Only a non-empty part number is verified; "" passes straight through.
		if (theFile.getPartNumber().length() > 0) {

			VerificationResultsList pnCheck = PartNumberVerifier
					.verifyFilePartNumber(theFile.getPartNumber());
			theErrors.addVerificationResults(pnCheck);
			if (pnCheck.hasError()) {
				throw new LSPBException("Support file " + theFile.getName()
						+ " has bad part number.");
			}
		}

		VerificationResult extension = null;
		extension = FileNameVerifier
				.verifyArinc665SupportFileExtension(filename);
		recordResult(extension);
		if (!extension.isSuccess()) {
			throw new LSPBException("Could not add file:  "
					+ extension.getMessage());
		}

		VerificationResult format = null;
		format = FileNameVerifier.verifyArinc665FileNameFormat(filename);
		recordResult(format);

		if (!format.isSuccess()) {
			throw new LSPBException("Support file " + filename
					+ " has bad name.");
		}

		VerificationResultsList dupNames = null;
		// As with data files, the candidate is checked against every stored data and support file
		// name.
		List files = getFullFileList();
		files.add(theFile);
		dupNames = FileNameVerifier.checkForDuplicateFileNames(files);
		String message = extractErrors(dupNames);
		if (!dupNames.isPassResult()) {
			throw new LSPBException("Could not add Support File.  " + message);
		}

		long thisFileLength = theFile.getFileLengthInBytes();
		int thisFileCVType = theFile.getCheckValueType();
		if (thisFileLength > LspbConstants.CRC16_FILE_SIZE_IN_BYTES && thisFileCVType < 3) {
			StringBuilder sb = new StringBuilder("The Support File Length for ");
			sb.append(filename);
			sb.append(" exceeds the upper limit for error detection ");
			sb.append("by the 16-bit CRC (4093 bytes).  ");
			sb.append("Consider using another method of integrity checking.");
			theErrors.addWarning(sb.toString());
		}
		supportFiles.add(theFile);
	}

	/**
	 * Removes only the first support file whose name matches exactly. A null name, or no match,
	 * returns false and leaves the list unchanged.
	 */
	public boolean removeSupportFile(final String name) {
		boolean myResult = false;

		if (name != null) {
			for (int position = 0; position < supportFiles.size(); position++) {
				Object anEntry = supportFiles.get(position);
				// Entries that are not LSAPFile instances are skipped rather than cast.
				if (anEntry instanceof LSAPFile) {
					LSAPFile anLsapFile = (LSAPFile) anEntry;
					String filename = anLsapFile.getName();
					// The match is exact and case-sensitive.
					if (filename.equals(name)) {
						supportFiles.remove(position);
						myResult = true;
						break;
					}
				}
			}
		}

		return myResult;
	}

	/**
	 * Copies the stream into a temporary "udd…dat" file in workingDirectory, then hands that file
	 * to setUserDefinedData(File), which applies the even-length rule. The stream is closed at the
	 * end whether or not the copy succeeds. Any exception in the copy is rethrown as LSPBException
	 * carrying only its message.
	 */
	public void setUserDefinedData(final InputStream theData)
			throws LSPBException {

		FileOutputStream fos = null;
		FileChannel fcOut = null;
		try {
			byte tmp[] = new byte[16384];
			int read = -1;

			// This local variable is separate from the field. The field is set only by the File
			// overload called after the copy.
			File cachedUddFile = File.createTempFile("udd", "dat",
					workingDirectory);
			// The cached copy is removed when the JVM exits, so the UDD must be consumed by
			// createHeader within the same run.
			cachedUddFile.deleteOnExit();
			if (!cachedUddFile.canWrite()) {
				throw new LSPBException("Cannot write UDD data to a file.");
			}
			fos = new FileOutputStream(cachedUddFile);
			fcOut = fos.getChannel();

			ByteBuffer bb = ByteBuffer.allocate(16384);
			// The loop stops at end of stream (-1) or on a zero-length read.
			while ((read = theData.read(tmp)) > 0) {
				// A full read reuses the 16384-byte buffer. A shorter read gets a buffer of
				// exactly read bytes, so no leftover bytes from an earlier chunk reach the file.
				if (read == 16384) {
					bb.put(tmp);
					bb.flip();
					fcOut.write(bb);
					bb.clear();
				} else if (read < 16384) {
					ByteBuffer smallBuffer = ByteBuffer.allocate(read);
					smallBuffer.put(tmp, 0, read);
					smallBuffer.flip();
					fcOut.write(smallBuffer);
					smallBuffer.clear();
				}
			}
			// Closed here so the file is complete before the File overload checks its length. The
			// finally block closes them again.
			IOUtil.closeQuietly(fos);
			IOUtil.closeQuietly(theData);

			setUserDefinedData(cachedUddFile);
		} catch (Exception error) {
			throw new LSPBException(error.getMessage());
		} finally {
			// A failure to close the channel is recorded as fatal and thrown from finally, which
			// replaces any exception already in flight from the try block.
			boolean cleanUpFailed = false;
			if (fcOut != null) {
				try {
					fcOut.close();
				} catch (IOException e) {
					theErrors
							.addFatalError("Could not close fcOut on UDD cache file.");
					fcOut = null;
					cleanUpFailed = true;
				}
			}

			IOUtil.closeQuietly(fos);
			IOUtil.closeQuietly(theData);

			if (cleanUpFailed) {
				throw new LSPBException("Could not cache User Defined Data.");
			}
		}
	}

	/**
	 * Sets the UDD to an existing file after three checks: it must exist, be readable and hold an
	 * even number of bytes. For example, a 7-byte file is rejected and an 8-byte file is accepted
	 * as 4 words. Only the odd-size case clears a previously set UDD. A missing or unreadable file
	 * leaves the earlier one in place.
	 */
	public void setUserDefinedData(final File uddFile) throws LSPBException {
		long uddSize = uddFile.length();
		if (!uddFile.exists()) {
			throw new LSPBException("Cannot find UDD data file.");
		} else if (!uddFile.canRead()) {
			throw new LSPBException("Cannot read UDD data file.");
		} else if (uddSize % 2 != 0) {
			cachedUddFile = null;
			throw new LSPBException("UDD must be an even number of bytes.");
		} else {
			cachedUddFile = uddFile;
		}

	}

	/**
	 * Wraps the path in a File and applies the same checks.
	 */
	public void setUserDefinedData(final String uddFilePath)
			throws LSPBException {
		File uddFile = new File(uddFilePath);
		setUserDefinedData(uddFile);
	}

	/**
	 * After this call createHeader writes no UDD and sets the UDD pointer to 0.
	 */
	public void clearUserDefinedData() {
		cachedUddFile = null;
	}

	public short getLoadFormatVersion() {
		return loadFormatVersion;
	}

	/**
	 * Stores the ID only if the ID string and every position pass verification and no stored ID
	 * has the same string. Every verifier result is recorded in theErrors before the method
	 * decides.
	 */
	public void addTargetHardwareID(final TargetHardwareID myID)
			throws LSPBException {
		// Verify the ID is present
		if (myID.getID() == null) {
			throw new LSPBException("Can't Store a null Hardware ID");
		} else if (myID.getID().equals("")) {
			throw new LSPBException("Can't store an empty Hardware ID String");
		}

		boolean bResult = true;

		VerificationResultsList results = TargetHardwareIdVerifier
				.verifyFull(myID.getID());
		theErrors.addVerificationResults(results);
		// bResult holds "an error was found", not success; true leads to the exception below.
		bResult = results.hasError();

		List<HWPosition> localPositions = myID.getPositionList();
		for (HWPosition pos : localPositions) {
			results = TargetHardwareIdVerifier.verifyThwidPosition(pos
					.getId());
			theErrors.addVerificationResults(results);
			// Once an error has been seen, bResult stays true; until then it takes this position's
			// result.
			bResult = bResult ? bResult : results.hasError();
		}

		if (bResult) {
			throw new LSPBException("Target Hardware Id: " + myID.getID()
					+ " failed verification:");
		}
		// now check to see if the ID already exists in the list
		for (int IDPos = 0; IDPos < targetHardwareIDs.size(); IDPos++) {
			TargetHardwareID tempID = (TargetHardwareID) targetHardwareIDs
					.get(IDPos);
			// The duplicate test compares ID strings only, exactly and case-sensitively. Positions
			// are not compared.
			if (tempID.getID().equals(myID.getID())) {
				throw new LSPBException(
						"Cannot add a duplicate Target Hardware ID to the List");
			}
		}

		targetHardwareIDs.add(myID);
	}

	/**
	 * Acts on the first stored ID whose string equals ID and returns what its removePosition
	 * reports. If no ID matches, it returns false. The remaining positions are not verified again.
	 */
	public boolean removePositionFromHardwareID(final String ID,
			final String position) {
		boolean myResult = false;

		for (int pos = 0; pos < targetHardwareIDs.size(); pos++) {
			TargetHardwareID myID = (TargetHardwareID) targetHardwareIDs
					.get(pos);
			if (myID.getID().equals(ID)) {
				myResult = myID.removePosition(position);
				break;
			}
		}

		return myResult;
	}

	/**
	 * Removes only the first ID whose string matches. It returns false when none matches.
	 */
	public boolean removeTargetHardwareID(final String ID) {
		boolean myResult = false;

		for (int pos = 0; pos < targetHardwareIDs.size(); pos++) {
			TargetHardwareID myID = (TargetHardwareID) targetHardwareIDs
					.get(pos);
			if (myID.getID().equals(ID)) {
				targetHardwareIDs.remove(myID);
				myResult = true;
				break;
			}
		}

		return myResult;
	}

	public void setDownloadFlag(final boolean value) {
		downloadFlag = value;
	}

	/**
	 * Only the description is verified; any short is accepted as the ID. On failure both previous
	 * values are kept, since they are assigned only after verification passes.
	 */
	public void setLoadTypeDescriptionAndID(final String description,
			final short ID) throws LSPBException {
		if (description == null) {
			throw new LSPBException("Description Field Must Have Content!");
		} else if (description.equals("")) {
			throw new LSPBException("Description String cannot be empty!");
		}

		VerificationResult result = PartNumberVerifier
				.verifyArincLoadDesc(description);
		theErrors.addVerificationResult(result);
		if (!result.isSuccess()) {
			throw new LSPBException("Description failed verification: "
					+ result.getMessage());
		}
		loadTypeDescription = description;
		loadTypeID = ID;
	}

	/**
	 * Returns the object to the "no load type" state, so createHeader omits the field and writes a
	 * zero pointer.
	 */
	public void clearLoadTypeDescriptionAndID() {
		loadTypeDescription = "";
		loadTypeID = 0;
	}

	public String getLoadTypeDescription() {
		return loadTypeDescription;
	}

	public short getLoadTypeID() {
		return loadTypeID;
	}

	/**
	 * Type 1 is rejected here. Other values are passed to CheckValue without further checks, and 0
	 * means no load check value.
	 */
	public void setLoadCheckValueType(final int type) throws LSPBException {
		checkValue.setType(type);
		if (type == 1) {
			throw new LSPBException("Invalid Check Value Type: " + type);
		}
	}

	public int getLoadCheckValueType() {
		return checkValue.getType();
	}

	/**
	 * The value exists only after createHeader has computed it with a non-zero type. Before that
	 * this method throws.
	 */
	public byte[] getLoadCheckValue() throws LSPBException {
		byte[] loadCheckValue = checkValue.getValue();
		if (loadCheckValue == null) {
			throw new LSPBException(
					"Check Value Has Not Been Calculated...Create Header First!");
		}
		return loadCheckValue;
	}

	/**
	 * Builds the header file in workingDirectory and fills theSummary. It returns false after
	 * recording an error in theErrors for each failure: missing prerequisites, a bad list, an
	 * oversize header, or an I/O or check value failure. The order is: build the section arrays,
	 * size the file, compute word pointers, and write fixed words, sections, UDD and check value.
	 * The file is then closed, and the header CRC and load CRC are appended through append-mode
	 * streams.
	 */
	@Override
	public boolean createHeader() {
		byte[] HWIDs = null;
		byte[] HWIDsWithPos = null;
		byte[] DataFiles = null;
		byte[] SupportFiles = null;
		long cachedUddFileLength = 0L;

		FileOutputStream fileOut = null;
		BufferedOutputStream output = null;

		byte[] temp; // Buffer to create Header

		// Get UDD size
		if (cachedUddFile != null) {
			// The UDD length is read before anything is written. It counts towards both the header
			// size and the pointers that follow the UDD.
			cachedUddFileLength = cachedUddFile.length();
		}

		// Check Prerequisite
		if (!checkCreatePrerequisites()) {
			return false;
		}

		// Generate Byte arrays
		try {
			// Each of these builders also records its entries in theSummary as it runs.
			HWIDs = createTHWIDList();
			HWIDsWithPos = createTHWIDWithPosList();
			DataFiles = createDataFileList();
			SupportFiles = createSupportFileList();
		} catch (IllegalArgumentException iae) {
			theErrors.addError("Illegal Argument Exception: "
					+ iae.getMessage());
			return false;
		}
		// Calculate header size
		// Calculate Load Part Number Size (string length, padded)
		long loadPNLength = partNumber.length();
		if (loadPNLength <= 0) {
			theErrors.addError("You must specify a Load Part Number.");
			return false;
		}
		// The part number is padded to whole words. For example, 13 characters take 14 bytes, or 7
		// words.
		if (loadPNLength % 2 != 0) {
			loadPNLength += 1; // Account for Padding byte
		}

		// Calculate Load Type Description Size (Length word + string length)
		long finalHeaderSize = 50;
		long loadTypeDescriptionLength = loadTypeDescription.length();
		// The string is padded to even and 4 bytes are added for its length word and the load type
		// ID word. For example, a 7-character description takes 8 + 4 = 12 bytes.
		if (loadTypeDescriptionLength > 0) {
			if (loadTypeDescriptionLength % 2 != 0) {
				loadTypeDescriptionLength += 1; // Account for Padding byte
			}
			loadTypeDescriptionLength += 4; // loadTypeID + loadTypeDescLength

		}

		// Calculate Check Value Size (Type word + check value size)
		long checkValueFieldsLength = 0;
		// With a non-zero type, the type word and getSize() value bytes follow the length word
		// already counted in the 50.
		if (checkValue.getType() != 0) {
			checkValueFieldsLength += 2; // 1 word type field
			checkValueFieldsLength += checkValue.getSize();
		}
		// This total is in bytes, and UDD bytes are included because they are copied into the same
		// file.
		finalHeaderSize = finalHeaderSize + loadPNLength
				+ loadTypeDescriptionLength + checkValueFieldsLength
				+ HWIDs.length + HWIDsWithPos.length + DataFiles.length
				+ SupportFiles.length + cachedUddFileLength;

		// Verify sizes properly
		if (finalHeaderSize > 8589934590L) {
			theErrors
					.addError("The computed header file size exceeds the 32-bit field size.");
			return false;
		}
		// The summary takes the length in words, matching the value written first in the file.
		theSummary.setHeaderLength(finalHeaderSize / 2);
		// This is a warning only, and the header is still built.
		if (finalHeaderSize > LspbConstants.CRC16_FILE_SIZE_IN_BYTES
				&& checkValue.getType() < 3) {
			StringBuilder sb = new StringBuilder("The length of the header file for ");
			sb.append(partNumber);
			sb.append(" exceeds the upper limit for error detection ");
			sb.append("by the 16-bit CRC (4093 bytes).  ");
			sb.append("Consider using another method of integrity checking.");
			theErrors.addWarning(sb.toString());
		}

		// Calculate all pointers
		long pntrLoadPN = LOAD_PART_NUMBER_LENGTH_OFFSET;

		long pntrLoadType = LOAD_PART_NUMBER_OFFSET + (loadPNLength / 2);

		long pntrTHWID = pntrLoadType + (loadTypeDescriptionLength / 2);

		long pntrTHWIDPos = pntrTHWID + (HWIDs.length / 2);

		long pntrData = pntrTHWIDPos + (HWIDsWithPos.length / 2);

		long pntrSupport = pntrData + (DataFiles.length / 2);

		long pntrUDD = pntrSupport + (SupportFiles.length / 2);

		// This points at the check value length word. That word is always written, even when it is
		// zero, so this pointer is never cleared.
		long pntrLoadCV = pntrUDD + (cachedUddFileLength / 2);

		// Set Pointers to 0 if their fields are empty
		if (supportFiles.size() <= 0) {
			pntrSupport = 0L;
		}

		if (cachedUddFileLength <= 0) {
			pntrUDD = 0L;
		}
		if (HWIDsWithPos.length <= 0) {
			pntrTHWIDPos = 0L;
		}
		if (loadTypeDescriptionLength <= 0) {
			pntrLoadType = 0L;
		}

		// Create header File
		try {
			// Any earlier header with the same name is replaced. The new file is also marked for
			// deletion when the JVM exits.
			hdrFile = new File(workingDirectory, headerFileName);
			if (hdrFile.exists()) {
				hdrFile.delete();
			}
			hdrFile.createNewFile();
			hdrFile.deleteOnExit();
			fileOut = new FileOutputStream(hdrFile);

			output = new BufferedOutputStream(fileOut);

			// Start Writing

			// Load Header Length
			temp = TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt((finalHeaderSize / 2)));
			output.write(temp);

			// Load Format Version
			temp = TypeConverter.toByteArray(loadFormatVersion);
			output.write(temp);

			// Part Flags
			short partFlags;
			if (downloadFlag) {
				partFlags = 1;
			} else {
				partFlags = 0;
			}
			temp = TypeConverter.toByteArray(partFlags);
			output.write(temp);
			((Arinc8004LsapSummary) theSummary).setPartFlags(partFlags);

			// Load Part Number Pointer
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrLoadPN)));
			((Arinc8004LsapSummary) theSummary)
					.setLoadPartNumberPointer(pntrLoadPN);

			// Target Hardware ID List Pointer
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrTHWID)));
			((Arinc8004LsapSummary) theSummary)
					.setTargetHWIDListPointer(pntrTHWID);

			// Data File List Pointer
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrData)));
			((Arinc8004LsapSummary) theSummary).setDataFileListPointer(pntrData);

			// Support File List Pointer
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrSupport)));
			((Arinc8004LsapSummary) theSummary)
					.setSupportFileListPointer(pntrSupport);

			// User-Defined Data.
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrUDD)));
			((Arinc8004LsapSummary) theSummary).setUDDPointer(pntrUDD);

			// Length of Load Type Description Field
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrLoadType)));
			((Arinc8004LsapSummary) theSummary)
					.setLoadTypeDescriptionLengthPointer(pntrLoadType);

			// Number-Of-THWIDs-With-Positions list pointer
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrTHWIDPos)));
			((Arinc8004LsapSummary) theSummary)
					.setNumTHWIDWithPositionsPointer(pntrTHWIDPos);

			// Length of the Load Check Value Field
			output.write(TypeConverter.toByteArray(TypeConverter
					.toUnsignedInt(pntrLoadCV)));
			((Arinc8004LsapSummary) theSummary)
					.setLoadCheckValueLengthPointer(pntrLoadCV);

			// FIELDS BEGIN HERE

			// Load Part Number
			// length
			temp = TypeConverter.toByteArray(TypeConverter
					.toUnsignedShort(partNumber.length()));
			// The length word holds the unpadded character count; the padding byte is not counted.
			output.write(temp);
			theSummary.setPartNumLength(partNumber.length());
			// string
			for (int stringPos = 0; stringPos < partNumber.length(); stringPos++) {
				// Writes one byte per char, keeping only the low 8 bits.
				output.write((byte) partNumber.charAt(stringPos));
			}
			if (partNumber.length() % 2 != 0) {
				output.write(0); // For Alignment
			}

			// Only write next fields if length is > 0 i.e. -- no data to write,
			// than skip.
			if (loadTypeDescription.length() > 0) {
				// Length+Load Type Description
				// length
				temp = TypeConverter.toByteArray(TypeConverter
						.toUnsignedShort(loadTypeDescription.length()));
				output.write(temp);
				// string
				for (int stringPos = 0; stringPos < loadTypeDescription
						.length(); stringPos++) {
					output.write((byte) loadTypeDescription.charAt(stringPos));
				}
				if (loadTypeDescription.length() % 2 != 0) {
					output.write(0); // For Alignment
				}

				// Load Type
				temp = TypeConverter.toByteArray(loadTypeID);
				output.write(temp);
				((Arinc8004LsapSummary) theSummary)
						.setLoadTypeDescLength(loadTypeDescription.length());
				((Arinc8004LsapSummary) theSummary)
						.setLoadTypeDescription(loadTypeDescription);
				((Arinc8004LsapSummary) theSummary).setLoadTypeID(loadTypeID);
			} else {
				((Arinc8004LsapSummary) theSummary).setLoadTypeDescription("");
				((Arinc8004LsapSummary) theSummary)
						.setLoadTypeID((short) 0x0000);
				((Arinc8004LsapSummary) theSummary).setLoadTypeDescLength(0);
			}

			// List of Target Hardware IDs
			output.write(HWIDs);

			// List of Target Hardware IDs with Positions
			output.write(HWIDsWithPos);

			// Data Files List
			output.write(DataFiles);

			// Support Files List
			output.write(SupportFiles);

			// User-Defined Data
			if (cachedUddFile != null) {
				// The UDD file is copied raw. A failure to open or read it is recorded and turned
				// into an IOException, which the outer catch turns into a false result.
				FileInputStream uddIn = null;
				BufferedInputStream buffUddIn = null;
				try {
					uddIn = new FileInputStream(cachedUddFile);
					buffUddIn = new BufferedInputStream(uddIn);

					int read = 0;
					byte uddBuffer[] = new byte[16384];
					while ((read = buffUddIn.read(uddBuffer)) > 0) {
						output.write(uddBuffer, 0, read);
					}
				} catch (FileNotFoundException fnfe) {
					theErrors.addError("Could not find User-Defined Data.");
					throw new IOException("Error copying User Defined Data into Header File");
				} catch (IOException ioe) {
					theErrors.addError("Could not read User-Defined Data.");
					throw new IOException("Error copying User Defined Data into Header File");
				} finally {
					IOUtil.closeQuietly(buffUddIn);
					IOUtil.closeQuietly(uddIn);
				}

			}
			// Check Value
			int checkValueType = checkValue.getType();
			// The check value covers three parts, in order. The first is the header bytes before
			// the check value length word. The data files come next, then the support files, each
			// in list order. The order matters because CheckValue accumulates across calls.
			if (checkValueType != 0) {
				// Put the header file into a separate new file
				// Up to and including the UDD field.
				File loadCheckValFile = new File(workingDirectory,
						"loadCheckValueCalc.dat");
				loadCheckValFile.createNewFile();

				// Flushes the buffered output so the channel read below sees every header byte
				// written so far.
				output.flush();

				FileChannel sourceChannel = null;
				FileChannel destinationChannel = null;
				try {
					sourceChannel = new FileInputStream(hdrFile).getChannel();
					destinationChannel = new FileOutputStream(loadCheckValFile).getChannel();
					// pntrLoadCV × 2 is the byte offset of the check value length word. The copy
					// therefore holds everything from the header length word through the end of
					// the UDD.
					sourceChannel.transferTo(0, pntrLoadCV * 2, destinationChannel);
					checkValue.setCheckValues(loadCheckValFile);
				} catch (IOException e) {
					theErrors.addError("Could not access data to compute Load Check Value:  "
							+ e.getMessage());
					throw new IOException("Error calculating Load Check Value");
				} catch (LSPBException e) {
					theErrors.addError("Could not compute Load Check Value:  "
							+ e.getMessage());
					throw new IOException("Error calculating Load Check Value");
				} finally {
					boolean cleanupError = false;
					if (sourceChannel != null) {
						try {
							sourceChannel.close();
						} catch (IOException e) {
							cleanupError = true;
							sourceChannel = null;
						}
					}
					if (destinationChannel != null) {
						try {
							destinationChannel.close();
						} catch (IOException e) {
							cleanupError = true;
							destinationChannel = null;
						}
					}
					// The temporary copy is deleted whether or not the calculation succeeded.
					FileUtil.forceDelete(loadCheckValFile);

					if (cleanupError) {
						throw new IOException("Error cleaning up after " +
								"Load Check Value calculation");
					}
				}

				for (int pos = 0; pos < dataFiles.size(); pos++) {
					Arinc8004LsapFile myFile = (Arinc8004LsapFile) dataFiles
							.get(pos);
					BufferedInputStream bis = null;
					try {
						bis = new BufferedInputStream(myFile.getData());
						checkValue.setCheckValues(bis);
					} catch (Exception e) {
						theErrors.addError("Could not compute Load Check Value");
						throw new IOException("Error computing Load Check Value");
					} finally {
						IOUtil.closeQuietly(bis);
					}
				}

				for (int pos = 0; pos < supportFiles.size(); pos++) {
					Arinc8004LsapFile myFile = (Arinc8004LsapFile) supportFiles
							.get(pos);
					BufferedInputStream bis = null;
					try {
						bis = new BufferedInputStream(myFile.getData());
						checkValue.setCheckValues(bis);
					} catch (Exception e) {
						theErrors.addError("Could not compute Load Check Value");
						throw new IOException("Error computing Load Check Value");
					} finally {
						IOUtil.closeQuietly(bis);
					}
				}

				// Finalize and write.
				checkValue.finalize();
				// The length word counts itself, the type word and the value. A 4-byte value gives
				// 8.
				temp = TypeConverter.toByteArray(TypeConverter
						.toUnsignedShort(checkValue.getSize() + 4));
				output.write(temp);

				temp = TypeConverter.toByteArray(TypeConverter
						.toUnsignedShort(checkValueType));
				output.write(temp);

				temp = checkValue.getValue();
				output.write(temp);

				((Arinc8004LsapSummary) theSummary)
						.setLoadCheckValueLength(checkValue
								.getSize() + 4);
				((Arinc8004LsapSummary) theSummary)
						.setLoadCheckValueType(checkValueType);
				((Arinc8004LsapSummary) theSummary).setLoadCheckValue(checkValue
						.getValue());
			} else {
				// Zero Load Check Value Length word
				output.write(0);
				// With no check value, two zero bytes form a zero length word.
				output.write(0);
				((Arinc8004LsapSummary) theSummary)
						.setLoadCheckValueType(checkValueType);
				((Arinc8004LsapSummary) theSummary)
						.setLoadCheckValue(new byte[0]);
			}

			// The file is flushed and closed so the CRC pass reads the complete header.
			output.flush();
			// Close the output stream before re-opening to add LHCRC
			IOUtil.closeQuietly(output);
			IOUtil.closeQuietly(fileOut);

			// Calculate and write the header CRC
			headerCRC = CrcVerifier.calculateCrc16File(hdrFile, 0, 0);
			output = new BufferedOutputStream(new FileOutputStream(hdrFile,
					true));
			temp = TypeConverter.toByteArray(headerCRC);
			output.write(temp);
			theSummary.setHeaderCRC(headerCRC);

			output.flush();
			// Close the output stream before re-opening to add Load
			// CRC
			IOUtil.closeQuietly(output);
			IOUtil.closeQuietly(fileOut);

			// The load CRC is calculated over the header, including its header CRC, followed by
			// the data files and then the support files, in list order.
			List<File> dataSupportFiles = new ArrayList<File>();
			for (Object o : dataFiles) {
				File dataFile = ((Arinc8004LsapFile) o).getDataFile();
				dataSupportFiles.add(dataFile);
			}
			for (Object o : supportFiles) {
				File supportFile = ((Arinc8004LsapFile) o).getDataFile();
				dataSupportFiles.add(supportFile);
			}

			// Create Load CRC and write to header file
			loadCRC = CrcVerifier
					.calculateLoadCrcArinc665(hdrFile, dataSupportFiles, 0);
			// The load CRC is the last field in the file, appended after the header CRC.
			output = new BufferedOutputStream(new FileOutputStream(hdrFile,
					true));
			temp = TypeConverter.toByteArray(loadCRC);
			output.write(temp);
			output.flush();
			theSummary.setLoadCRC(loadCRC);

			// This is set only when every step has completed; any earlier failure leaves it unset.
			theSummary.setHeaderActionSuccessful(true);

		} catch (FileNotFoundException exp) {
			theErrors.addError("FileNotFoundException: " + exp.getMessage());
			return false;
		} catch (IOException exp) {
			theErrors.addError("IOException: " + exp.getMessage());
			return false;

		} catch (IllegalArgumentException exp) {
			theErrors.addError("Illegal Argument Exception: "
					+ exp.getMessage());
			return false;
		} finally {
			// Closes whichever streams are still open on every path, including the early returns
			// from the catch blocks.
			IOUtil.closeQuietly(fileOut);
			IOUtil.closeQuietly(output);
		} // Finally block closing outputting objects
		return true;
	}

	/**
	 * Both checks run even when the first one fails, so the caller sees every missing prerequisite
	 * at once.
	 */
	private boolean checkCreatePrerequisites() {

		boolean myResult = true;

		if (dataFiles.size() <= 0) {
			theErrors.addError("There must be at least one Data File to construct");
			myResult = false;
		}

		if (targetHardwareIDs.size() <= 0) {
			theErrors.addError("You must add at least one Target Hardware ID");
			myResult = false;
		}

		return myResult;
	}

	/**
	 * Writes the count word followed by each data file record in list order. The buffer is sized
	 * in advance from getDataFileRecordLengthInBytes, so each record must be exactly that long.
	 * Unlike the support file list, this list always starts with a count word.
	 */
	private byte[] createDataFileList() throws IllegalArgumentException {
		ByteBuffer returnArray = ByteBuffer.allocate(
				calculateDataFileListSize());
		byte[] numDataFiles = TypeConverter.toByteArray(TypeConverter
						.toUnsignedShort(dataFiles.size()));
		returnArray.put(numDataFiles);

		theSummary.setNumOfDataFiles(dataFiles.size());
		for (int pos = 0; pos < dataFiles.size(); pos++) {
			Arinc8004LsapFile myFile = (Arinc8004LsapFile) dataFiles.get(pos);
			byte[] thisFile = myFile.getDataFileRecord(theErrors);
			Arinc8004LsapFileSummary sum = myFile.getFileSummary();
			if (pos == dataFiles.size() - 1) {
				// The first word of each record is treated as its next-file pointer. Zeroing it in
				// the last record marks the end of the list, and the summary is updated to match.
				thisFile[0] = 0;
				thisFile[1] = 0;
				sum.setNextFilePointer(0);
			}
			returnArray.put(thisFile);
			theSummary.addDataFileSummary(sum);

		}

		// allocate gives an exactly sized buffer, so the whole backing array is the finished list.
		return returnArray.array();
	}

	/**
	 * The count word plus the byte length of each record, and must agree with createDataFileList.
	 */
	private int calculateDataFileListSize() {
		int returnSize = 0;
		returnSize += 2; // 1 word for number field

		for (int pos = 0; pos < dataFiles.size(); pos++) {
			Arinc8004LsapFile myFile = (Arinc8004LsapFile) dataFiles
							.get(pos);
			returnSize += myFile.getDataFileRecordLengthInBytes();
		}
		return returnSize;
	}

	/**
	 * With no support files this returns an empty array: no count word and no records. That is why
	 * createHeader sets the support pointer to 0 in that case.
	 */
	private byte[] createSupportFileList() throws IllegalArgumentException {
		ByteBuffer returnArray = ByteBuffer.allocate(calculateSupportFileListSize());

		theSummary.setNumOfSupportFiles(supportFiles.size());
		if (supportFiles.size() > 0) {
			byte[] numSupportFiles = TypeConverter.toByteArray(TypeConverter
							.toUnsignedShort(supportFiles.size()));
			returnArray.put(numSupportFiles);

			for (int pos = 0; pos < supportFiles.size(); pos++) {
				Arinc8004LsapFile myFile = (Arinc8004LsapFile) supportFiles
						.get(pos);
				byte[] thisFile = myFile.getSupportFileRecord(theErrors);
				Arinc8004LsapFileSummary sum = myFile.getFileSummary();

				if (pos == supportFiles.size() - 1) {
					thisFile[0] = 0;
					thisFile[1] = 0;
					sum.setNextFilePointer(0);
				}
				returnArray.put(thisFile);
				((Arinc8004LsapSummary) theSummary).addSupportFileSummary(sum);
			}
		}

		return returnArray.array();
	}

	/**
	 * Returns 0 for an empty list; otherwise 2 for the count word plus each record's length.
	 */
	private int calculateSupportFileListSize() {
		int returnSize = 0;
		if (supportFiles.size() != 0) {
			returnSize += 2; // 1 word for number field
		}

		for (int pos = 0; pos < supportFiles.size(); pos++) {
			Arinc8004LsapFile myFile = (Arinc8004LsapFile) supportFiles
							.get(pos);
			returnSize += myFile.getSupportFileRecordLengthInBytes();
		}
		return returnSize;
	}

	/**
	 * Layout is a count word followed by, for each ID, a length word, the characters and a padding
	 * byte when the length is odd. For example, "ABC" becomes 00 03 'A' 'B' 'C' 00, which is 6
	 * bytes.
	 */
	private byte[] createTHWIDList() throws IllegalArgumentException {
		byte[] toReturn = new byte[calculateTargetHardwareListSize()];

		// Writing starts after the count word, which is filled in at the end once numTHWIDs is
		// known.
		int overallPos = 2; // account for Number word of record
		int numTHWIDs = 0;

		theSummary.setNumOfThwids(targetHardwareIDs.size());
		for (int count = 0; count < targetHardwareIDs.size(); count++) {
			TargetHardwareID myID = (TargetHardwareID) targetHardwareIDs.get(count);
			numTHWIDs++;

			String currentID = myID.getID();
			byte[] temp16 = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(currentID
							.length()));
			toReturn[overallPos++] = temp16[0];
			toReturn[overallPos++] = temp16[1];
			for (int inCount = 0; inCount < myID.getID().length(); inCount++) {
				toReturn[overallPos++] = (byte) currentID.charAt(inCount);
			}
			if (currentID.length() % 2 != 0) {
				toReturn[overallPos++] = 0x00;
			}

			// The summary receives a new TargetHardwareID built only from the ID string, so none
			// of the stored positions are copied into it.
			TargetHardwareID thwid = new TargetHardwareID(currentID);
			thwid.setExpectedTargetHwIdLength(currentID.length());
			((Arinc8004LsapSummary) theSummary).addTwid(thwid);
			((Arinc8004LsapSummary) theSummary)
					.addTargetHardwareID(currentID);
		}

		byte[] temp16 = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(numTHWIDs));
		toReturn[0] = temp16[0];
		toReturn[1] = temp16[1];
		return toReturn;
	}

	/**
	 * Only IDs with at least one position are written. Each one gets a length word, the padded ID,
	 * a position count word, then a length word and padded string for each position. For ID "AB"
	 * with positions "L" and "R", the list is 2 + 4 + 2 + 4 + 4 = 16 bytes. With no positions
	 * anywhere the array is empty.
	 */
	private byte[] createTHWIDWithPosList() throws IllegalArgumentException {
		byte[] temp16 = new byte[2];
		byte[] toReturn = new byte[this.calculateTargetHardwareWithPositionsListSize()];

		int overallPos = 2; // 2 to account for size field
		int numTHWIDs = 0;

		for (int count = 0; count < targetHardwareIDs.size(); count++) {
			TargetHardwareID myID = (TargetHardwareID) targetHardwareIDs.get(count);
			// Also updates the stored IDs themselves, not copies, as does setNumOfPos below.
			myID.setExpectedTargetHwIdLength(myID.getID().length());
			List<HWPosition> temp = myID.getPositionList();

			if (temp != null && temp.size() > 0) {
				numTHWIDs++;
				String currentID = myID.getID();
				// now put in the List

				temp16 = TypeConverter.toByteArray(TypeConverter
						.toUnsignedShort(currentID.length()));
				toReturn[overallPos++] = temp16[0];
				toReturn[overallPos++] = temp16[1];
				for (int inCount = 0; inCount < currentID.length(); inCount++) {
					toReturn[overallPos++] = (byte) currentID.charAt(inCount);
				}
				if (currentID.length() % 2 != 0) {
					toReturn[overallPos++] = 0x00;
				}
				// Number of positions
				temp16 = TypeConverter.toByteArray(TypeConverter
						.toUnsignedShort(temp.size()));
				toReturn[overallPos++] = temp16[0];
				toReturn[overallPos++] = temp16[1];

				for (int posCount = 0; posCount < temp.size(); posCount++) {
					HWPosition position = temp.get(posCount);
					String posString = position.getId();
					temp16 = TypeConverter.toByteArray(TypeConverter
							.toUnsignedShort(posString.length()));
					toReturn[overallPos++] = temp16[0];
					toReturn[overallPos++] = temp16[1];
					for (int posInCount = 0; posInCount < posString.length(); posInCount++) {
						toReturn[overallPos++] = (byte) posString
								.charAt(posInCount);
					}
					if (posString.length() % 2 != 0) {
						toReturn[overallPos++] = 0x00;
					}
				}
				myID.setNumOfPos(temp.size());
				((Arinc8004LsapSummary) theSummary).addTargetHardwareIDWithPos(myID);
			}
		}
		((Arinc8004LsapSummary) theSummary).setNumOfThwidsWithPos(numTHWIDs);

		// The count is written only when the array is non-empty; with zero entries it has no bytes
		// to hold it.
		if (numTHWIDs > 0) {
			temp16 = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(numTHWIDs));
			toReturn[0] = temp16[0];
			toReturn[1] = temp16[1];
		}

		return toReturn;
	}

	/**
	 * Must match what createTHWIDList writes. For IDs "ABC" and "WXYZ": 2, then 2 + 3 = 7, padded
	 * to 8, then 2 + 4 to reach 14.
	 */
	private int calculateTargetHardwareListSize() {
		int HWIDSize = 2; // Account for the first word (Number of HWID
							// parameters

		for (int count = 0; count < targetHardwareIDs.size(); count++) {
			HWIDSize += 2; // Account for Length word
			TargetHardwareID myID = (TargetHardwareID) targetHardwareIDs.get(count);
			String current = myID.getID();

			HWIDSize += current.length();
			// The running total is even before the ID length is added, so its parity is the parity
			// of the ID length. That makes this the same padding rule as in createTHWIDList.
			if (HWIDSize % 2 != 0)
				HWIDSize++; // Account for Padding Byte if odd No.
		}
		return HWIDSize;
	}

	/**
	 * Must match createTHWIDWithPosList byte for byte. IDs without positions add nothing, and the
	 * leading count word is added only when at least one ID has positions.
	 */
	private int calculateTargetHardwareWithPositionsListSize() {
		int HWIDSize = 0;

		int numTHWIDWPos = 0;
		for (int count = 0; count < targetHardwareIDs.size(); count++) {
			TargetHardwareID myID = (TargetHardwareID) targetHardwareIDs.get(count);
			List<HWPosition> temp = myID.getPositionList();

			if (temp != null && temp.size() != 0) {
				numTHWIDWPos++;
				HWIDSize += 2; // Account for thwid length word
				String current = myID.getID();

				HWIDSize += current.length();
				if (current.length() % 2 != 0)
					HWIDSize++; // Account for Padding Byte if odd No.

				HWIDSize += 2; // Account for length of targets (num targets)

				for (int inCount = 0; inCount < temp.size(); inCount++) {
					HWIDSize += 2; // Account for length word
					HWPosition position = temp.get(inCount);
					HWIDSize += position.getId().length();
					if (position.getId().length() % 2 != 0)
						HWIDSize++; // Account for the Padding Byte if odd
									// number
				}
			}
		}
		if (numTHWIDWPos > 0)
			HWIDSize += 2; // Account for the first field

		return HWIDSize;
	}

	/**
	 * A new list holding the data files followed by the support files. Callers can add to it
	 * without touching the stored lists.
	 */
	private List getFullFileList() {
		List files = new ArrayList();
		files.addAll(dataFiles);
		files.addAll(supportFiles);
		return files;
	}
	
	/**
	 * Keeps the first five characters as they are and removes every hyphen from the rest, then
	 * adds ".LUH". For example, "ABC12-34-56" gives "ABC123456.LUH". A null part number, or one
	 * shorter than six characters, gives "Header.LUH".
	 */
	@Override
	protected String getDefaultHeaderFileName() {
		if (partNumber == null || partNumber.length() < 6) {
			return "Header.LUH";
		}
		
		String mmmcc = partNumber.substring(0, 5);
		String sChars = partNumber.substring(5).replace("-", "");
		String suffix = ".LUH";
		
		return mmmcc + sChars + suffix;
	}

}
