/*
 * Copies the decoded fields of a BatchFile into a snapshot, turning its byte-array text fields
 * into strings and wrapping each load-list block in a LoadListBlockSummary. The constructor runs
 * initialize, which turns array-index, illegal-argument and any other failure into an
 * LSPBException carrying a message. verifyFor787Arinc9004 then walks the load-list blocks and
 * their loads, adds one message to the ErrorList for each broken rule, and returns whether every
 * rule held. The pass field is written only through setPass; the verify method uses its own local
 * of the same name.
 */
package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.ArrayList;
import java.util.Iterator;

public class BatchFileSummary {

	protected long batchFileLength = -1;
	protected short batchFileFormat = 0;
	protected short spare = -1;
	protected long pointerToPartNumberLength = 0;
	protected long pointerToLoadListBlock = 0;
	protected int batchFilePartNumberLength = 0;
	protected String batchFilePartNumber = null;
	protected int commentLength = 0;
	protected String comment = null;
	private String batchFileName = null;

	// batchFileName is the name of the batch file, as reported by the
	// BatchFile this summary was built from.

	protected int numberOfLoadListBlocks = 0;
	protected short batchFileCrc = 0;
	protected ArrayList<LoadListBlock> loadListBlocks = null;
	protected ArrayList<LoadListBlockSummary> loadListBlockSummaries = null;
	protected long batchFileLengthInBytes = -1;
	/**
	 * Not changed by verifyFor787Arinc9004, whose result lives in a local variable, so callers
	 * must store that result here through setPass themselves.
	 */
	protected boolean pass = false;

	public BatchFileSummary(BatchFile bf) throws LSPBException {
		initialize(bf);
	}

	private void initialize(BatchFile bf) throws LSPBException {

		try {

			batchFileLength = bf.batchFileLength;
			batchFileLengthInBytes = bf.batchFileLengthInBytes;
			batchFileFormat = bf.batchFileFormat;
			spare = bf.spare;
			pointerToPartNumberLength = bf.pointerToPartNumberLength;
			pointerToLoadListBlock = bf.pointerToLoadListBlock;
			batchFilePartNumberLength = bf.batchFilePartNumberLength;
			commentLength = bf.commentLength;
			numberOfLoadListBlocks = bf.numberOfLoadListBlocks;
			batchFileCrc = bf.batchFileCrc;
			// Only the reference is assigned, so this summary and the BatchFile share one list
			// object.
			loadListBlocks = bf.loadListBlocks;
			loadListBlockSummaries = new ArrayList<LoadListBlockSummary>();

			// The number of summaries comes from the list's actual size, not from
			// numberOfLoadListBlocks, and they keep the list's order.
			for ( int i = 0; i < loadListBlocks.size(); i++ ) {
				loadListBlockSummaries.add( new LoadListBlockSummary( loadListBlocks.get( i )));
			}

			batchFilePartNumber = TypeConverter.byteArrayToString(bf.batchFilePartNumber);
			comment = TypeConverter.byteArrayToString(bf.comment);
			batchFileName = bf.getBatchFileName();
		}

		catch (ArrayIndexOutOfBoundsException aioobe) {
			throw new LSPBException("An array out of bounds exception was thrown while initializing a batch file summary. " +
					"The probable cause is a mismatch between a field and the value for its length.");
		}

		catch (IllegalArgumentException iae) {
			throw new LSPBException("An illegal argument exception was thrown while initializing a batch file summary. " +
					"The probable cause is an invalid character in a text field or a type conversion error.");
		}

		catch (Exception e) {
			throw new LSPBException("An unexpected exception was thrown while initializing a batch file summary.");
		}

	}

	public short getBatchFileCrc() {
		return batchFileCrc;
	}

	public short getBatchFileFormat() {
		return batchFileFormat;
	}

	public long getBatchFileLength() {
		return batchFileLength;
	}

	public long getBatchFileLengthInBytes() {
		return batchFileLengthInBytes;
	}

	public String getBatchFilePartNumber() {
		return batchFilePartNumber;
	}

	public int getBatchFilePartNumberLength() {
		return batchFilePartNumberLength;
	}

	public String getComment() {
		return comment;
	}

	public int getCommentLength() {
		return commentLength;
	}

	public ArrayList<LoadListBlock> getLoadListBlocks() {
		return loadListBlocks;
	}

	public ArrayList<LoadListBlockSummary> getLoadListBlockSummaries() {
		return loadListBlockSummaries;
	}

	public int getNumberOfLoadListBlocks() {
		return numberOfLoadListBlocks;
	}

	public boolean isPass() {
		return pass;
	}

	public void setPass(boolean pass) {
		this.pass = pass;
	}

	public long getPointerToLoadListBlock() {
		return pointerToLoadListBlock;
	}

	public long getPointerToPartNumberLength() {
		return pointerToPartNumberLength;
	}

	public short getSpare() {
		return spare;
	}

	public String getBatchFileName() {
		return batchFileName;
	}

	/**
	 * Checks every rule without stopping at the first failure, so the ErrorList gathers all
	 * problems in one pass. For example, a part number length of 14 with zero blocks adds two
	 * errors and returns false.
	 */
	public boolean verifyFor787Arinc9004(ErrorList el) {
		boolean pass = true;

		if ( batchFilePartNumberLength != 15 ) {
			el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "The batch file part number length is not valid.  Required length is " + 15 + " characters.");
			pass = false;
		}

		if (numberOfLoadListBlocks < 1) {
			el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "No load-list blocks have been defined.");
			pass = false;
		}

		// These bounds test the header count, while the loop below iterates the actual list, and
		// the two values can differ.
		if (numberOfLoadListBlocks > 50) {
			el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "Too many load-list blocks have been defined.  Maximum allowed is " + 50 + ".");
			pass = false;
		}

		Load l = null;
		LoadListBlock llb = null;
		Iterator<LoadListBlock> itr1 = getLoadListBlocks().iterator();
		while (itr1.hasNext()) {
			llb = itr1.next();

			String strThwidPos = TypeConverter.byteArrayToString(llb.targetHardwareIdentifier);
			boolean skipLengthCheck = false;

			// Skip the length checking that follows for AHRU/IRU.

			if ( strThwidPos.equalsIgnoreCase("0004_AHRU_L")) skipLengthCheck = true;
			if ( strThwidPos.equalsIgnoreCase("0004_AHRU_R")) skipLengthCheck = true;
			if ( strThwidPos.equalsIgnoreCase("0004_IRU_L")) skipLengthCheck = true;
			if ( strThwidPos.equalsIgnoreCase("0004_IRU_R")) skipLengthCheck = true;

			// A match, ignoring case, on one of the four identifiers skips both the
			// whole-identifier and the position length checks, but the load count and per-load
			// checks still run.
			if ( !skipLengthCheck ) {

				if ( !TargetHardwareIdVerifier.isValidLengthForB787ThwidWithPos(strThwidPos) ) {
					el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "Target HW ID POS has too many characters: " + strThwidPos + ".  Maximum allowed is " + 20 + ".");
					pass = false;
				} else {
					String pos = null;
					// The position is the text after the last underscore. "ABC_DEF_LR" has its
					// last underscore at index 7, which gives "LR". With no underscore lastUnder
					// is -1, pos stays null and no position check is made.
					int firstUnder = strThwidPos.indexOf('_');
					int lastUnder = strThwidPos.lastIndexOf('_');
					// A single underscore at the very end, as in "ABC_", makes firstUnder equal
					// length-1, so pos is null. In "A_B_" pos becomes "", which the length>0 test
					// below skips.
					if ((lastUnder > 0) && (firstUnder != strThwidPos.length()-1)) {
						pos = strThwidPos.substring(lastUnder + 1);
					} else {
						pos = null;
					}

					if ((pos != null) && (pos.length() > 0) && (!TargetHardwareIdVerifier.isValidLengthForB787ThwidPos(pos)) ) {
						el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "Target HW position has too many characters: " + pos + ".  Maximum allowed is " + 4 + ".");
						pass = false;
					}
				}
			}

			// Tests the declared numberOfLoads, while the inner loop iterates the actual load
			// list.
			if (llb.numberOfLoads < 1) {
				el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "No loads have been defined for Target HW ID POS " + TypeConverter.byteArrayToString(llb.getTargetHardwareIdentifier()) + ".");
				pass = false;
			}

			if (llb.numberOfLoads > 100) {
				el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "Too many loads have been defined for Target HW ID POS: " + TypeConverter.byteArrayToString(llb.getTargetHardwareIdentifier()) + ".  Maximum allowed is " + 100 + ".");
				pass = false;
			}

			Iterator<Load> itr2 = llb.getLoadList().iterator();
			while (itr2.hasNext()) {
				l = itr2.next();

				if (l.loadPartNumberLength < 1 || l.loadPartNumberLength > 15) {
					el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "Load part number " + TypeConverter.byteArrayToString(l.getLoadPartNumber()) + " length is not 1 to " + 15 + " characters.");
					pass = false;
				}

				if (l.headerFileNameLength < 1 || l.headerFileNameLength > 17) {
					el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "Header file name " + TypeConverter.byteArrayToString(l.getHeaderFileName()) + " length is not 1 to " + 17 + " characters.");
					pass = false;
				}

				// The comparison is case-sensitive, so a name ending in ".luh" is reported as
				// having the wrong extension.
				if (!TypeConverter.byteArrayToString(l.getHeaderFileName()).endsWith(".LUH")) {
					el.addError("Batch file " + this.getBatchFilePartNumber() + ": " + "Header file name " + TypeConverter.byteArrayToString(l.getHeaderFileName()) + " has an incorrect extension.  The required file name extension is LUH.");
					pass = false;
				}
			}
		}

		return pass;
	}

}
