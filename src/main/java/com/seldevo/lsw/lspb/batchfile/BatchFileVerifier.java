package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public abstract class BatchFileVerifier extends BatchFile {

	/**
	 * Subclasses supply the format code that check 4 requires in the file.
	 */
	abstract short batchFormatVersion();

	public void setBatchFileName(String batchFileName) {
		this.batchFileName = batchFileName;
	}

	@Override
	public String getBatchFileName() {
		return super.getBatchFileName();
	}

	// The verify() method verifies the structure and contents of a batch file.
	// It operates by converting the input stream to a byte array (batchFileBytes).
	// It reads data out of this byte array for parsing and verification.
	//
	// In particular, verify() performs the following checks:
	//
	//  1.  The length of the batch file is correct
	//  2.  The file length is aligned on a whole 16-bit word boundary
	//  3.  A warning is generated if the batch file is longer than 4093 bytes,
	//      the upper limit for error detection by the 16-bit CRC.
	//  4.  The batch file format encoded into the batch file is correct
	//  5.  The batch file's spare field is correct
	//  6.  The pointer to the batch file part number length points to
	//      the correct offset within the batch file
	//  7.  The pointer to the first load-list block (pointer to the number
	//      of load-list blocks) points to the correct offset with the batch file
	//  8.  Verify the batch file part number
	//  9.  Verify the comment field
	// 10.  Verify each load-list block defined
	// 11.  Ensure that each Target Hardware ID and Position (POS) is unique,
	//      i.e., that there is only single load-list block defined per POS and Target
	//      Hardware Identifier
	// 12.  Ensure that all of the data defined and allocated has been processed;
	//      there are no leftover bytes in the byte array
	//
	// If any verification result is a failure, then verify() returns false.
	//
	// BatchFileSummary.verifyFor787Arinc9004() performs additional checks on
	// the contents of the batch file for Boeing 787 usage:
	//
	//  1.  The batch file part number length is 15 characters
	//  2.  At least one load-list block is defined and the number of load-list
	//      blocks defined does not exceed the maximum allowed for Boeing 787 usage.
	//  3.  For each load-list block defined, verify the Target Hardware ID
	//      POS length does not exceed the maximum allowed for Boeing 787 usage.
	//  4.  For each load-list block defined, verify the length of the Target
	//      Hardware ID POS position does not exceed the maximum allowed for
	//      Boeing 787 usage.
	//  5.  Ensure that each load-list block defines at least one LU.  Also
	//      ensure the number of LUs defined does not exceed the maximum allowed
	//      per 787 usage.
	//  6.  For each load, ensure the load part number length is between the minimum
	//      and maximum length allowed for Boeing 787 usage.
	//  7.  For each load, ensure the header file name length is between the minimum
	//      and maximum length allowed for Boeing 787 usage.
	//  8.  Ensure the header file name ends with the 787-defined file extension .LUH

	public boolean verify(InputStream inputBatchFile) {

		boolean verified = true;
		int bytePointer = 0;
		byte[] temp16 = new byte[2];	// 16-bit
		byte[] temp32 = new byte[4];	// 32-bit

		// A missing name only produces a warning; the contents are still parsed and verified.
		if ( batchFileName != null ) {

			VerificationResult fe = FileNameVerifier.verifyArinc665BatchFileExtension( batchFileName );
			if ( fe.isSuccess() == false ) {
				verified = false;
			}
			errors.addVerificationResult(fe);

		} else {

			errors.addWarning("Batch file name is unknown.  Use setBatchFileName() before calling verify().");

		}

		try {

			// 104857600 is 100 × 1024 × 1024 bytes. This is checked before any byte is read.
			if ( inputBatchFile.available() >= 104857600 ) {
				errors.addError("Batch file exceeds the maximum allowed size of 100 Mbytes.");
				return false;
			}

			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = inputBatchFile.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				batchFileBytes = bos.toByteArray();
			} catch (Exception e) {
				errors.addError("Unable to read batch file.");
				return false;
			}

			//1
			temp32[0] = batchFileBytes[bytePointer++];
			temp32[1] = batchFileBytes[bytePointer++];
			temp32[2] = batchFileBytes[bytePointer++];
			temp32[3] = batchFileBytes[bytePointer++];
			// unsignedIntToLong keeps word counts of 2^31 and above positive.
			batchFileLength = TypeConverter.unsignedIntToLong( TypeConverter.toInteger(temp32) );
			// The length field counts 16-bit words; 0x00000064 (100 words) must match a 200-byte
			// file.
			batchFileLengthInBytes = batchFileLength * 2;
			if (batchFileLengthInBytes != batchFileBytes.length) {
				errors.addError("The batch file size is incorrect.");
				verified = false;
			}

			//2
			if ((batchFileBytes.length % 2) != 0) {
				verified = false;
				errors.addError("The batch file size is not aligned on a whole 16-bit word boundary.");
			}

			//3
			if ( batchFileBytes.length > LspbConstants.CRC16_FILE_SIZE_IN_BYTES ) {
				StringBuilder sb = new StringBuilder("The length of batch file " + this.batchFileName);
				sb.append(" exceeds the upper limit for error detection ");
				sb.append("by the 16-bit CRC (4093 bytes).  ");
                sb.append("Consider using another method of integrity checking.");
                errors.addWarning(sb.toString());
			}

			//4
			temp16[0] = batchFileBytes[bytePointer++];
			temp16[1] = batchFileBytes[bytePointer++];
			batchFileFormat = TypeConverter.toShort(temp16);
			if ( batchFileFormat != batchFormatVersion() ) {
				verified = false;
				errors.addError("Invalid ARINC 665 batch file format encoded.");
			}

			//5
			temp16[0] = batchFileBytes[bytePointer++];
			temp16[1] = batchFileBytes[bytePointer++];
			spare = TypeConverter.toShort(temp16);
			if (spare != 0) {
				verified = false;
				errors.addError("The spare field must be 0x0000.");
			}

			//6
			temp32[0] = batchFileBytes[bytePointer++];
			temp32[1] = batchFileBytes[bytePointer++];
			temp32[2] = batchFileBytes[bytePointer++];
			temp32[3] = batchFileBytes[bytePointer++];
			pointerToPartNumberLength = TypeConverter.unsignedIntToLong( TypeConverter.toInteger(temp32) );
			long pointerToPartNumberLengthInBytes = pointerToPartNumberLength * 2;
			// The part number length field always follows 4+2+2+4+4 = 16 header bytes, so only a
			// pointer of 8 words passes.
			if (pointerToPartNumberLengthInBytes != 16L) {
				verified = false;
				errors.addError("An incorrect value has been specified for the \"Pointer to Batch File PN Length\" field.");
			}

			//7
			temp32[0] = batchFileBytes[bytePointer++];
			temp32[1] = batchFileBytes[bytePointer++];
			temp32[2] = batchFileBytes[bytePointer++];
			temp32[3] = batchFileBytes[bytePointer++];
			pointerToLoadListBlock = TypeConverter.unsignedIntToLong( TypeConverter.toInteger(temp32) );

			//8
			String partNumber = null;
			temp16[0] = batchFileBytes[bytePointer++];
			temp16[1] = batchFileBytes[bytePointer++];
			batchFilePartNumberLength = TypeConverter.unsignedShortToInt( TypeConverter.toShort(temp16) );
			boolean partNumberPassed = true;
			// Only a part number of exactly 15 characters passes; other lengths are still read so
			// the rest of the file can be checked.
			if ( batchFilePartNumberLength > 15 ) {
				partNumberPassed = false;
				errors.addError("The batch file part number exceeds the required length.");
			}
			else if ( batchFilePartNumberLength < 15 ) {
				partNumberPassed = false;
				errors.addError("The batch file part number does not meet the minimum length requirement.");
			}
			// The array is allocated even when the length check failed, so parsing continues and
			// later fields are still reported.
			batchFilePartNumber = new byte[batchFilePartNumberLength];
			for(int i = 0; i < batchFilePartNumberLength; i++) {
				batchFilePartNumber[i] = batchFileBytes[bytePointer++];
			}

			try {
				partNumber = TypeConverter.byteArrayToString(batchFilePartNumber);
				VerificationResultsList verifierResults = PartNumberVerifier.verifyArinc665PartNumber(partNumber);
				partNumberPassed = verifierResults.isPassResult() && partNumberPassed;
				List resultList = verifierResults.getVerificationResults();
				Iterator iter = resultList.iterator();
				while(iter.hasNext()){
					VerificationResult result = (VerificationResult) iter.next();
					String message = result.getMessage();
					String level = result.getMessageLevel();
					// Only these four level strings are copied into errors; any other level is
					// dropped silently.
					if( ! level.equals("Pass")){
						if(level.equals("Fatal Error")){
							errors.addFatalError("Part number: " + partNumber + ": " + message);
						}
						else if(level.equals("Error")){
							errors.addError("Part number: " + partNumber + ": " + message);
						}
						else if(level.equals("Warning")){
							errors.addWarning("Part number: " + partNumber + ": " + message);
						}
						else if(level.equals("Informational")){
							errors.addInfo("Part number: " + partNumber + ": " + message);
						}
					}
				}
			}
			catch (IllegalArgumentException iae) {
				partNumberPassed = false;
				errors.addError("The batch file part number contains an invalid character.");
			}

			// Because of short-circuit evaluation, the pad byte is consumed only when the length
			// is odd. Splitting or reordering this condition would shift every later field by one
			// byte.
			if ((batchFilePartNumberLength % 2 != 0) &&
					(batchFileBytes[bytePointer++] != 0)) {
				partNumberPassed = false;
				errors.addError("The batch file part number length is not an even number of bytes and is not padded correctly.");
			}

			verified = partNumberPassed && verified;

			//9  The comment field is optional.  When it is empty, a 0x0000 is encoded as the length of the comment field.
			//   When a comment exists, its length is encoded instead.
			boolean commentPassed = true;
			temp16[0] = batchFileBytes[bytePointer++];
			temp16[1] = batchFileBytes[bytePointer++];
			commentLength = TypeConverter.unsignedShortToInt( TypeConverter.toShort(temp16) );
			// A zero length means neither comment bytes nor a pad byte are present.
			if ( commentLength != 0 ) {
				comment = new byte[commentLength];
				for (int i = 0; i < commentLength; i++) {
					comment[i] = batchFileBytes[bytePointer++];
				}
				String commentString = TypeConverter.byteArrayToString(comment);
				VerificationResult result = PartNumberVerifier.verifyArincBatchComment(commentString);
				errors.addVerificationResult(result);
				if ( ! result.isSuccess() ) {
					commentPassed = false;
				}
				if ((commentLength % 2 != 0) &&
						(batchFileBytes[bytePointer++] != 0)) {
					commentPassed = false;
					errors.addError("The batch file comment field length is not an even number of bytes and is not padded correctly.");
				}
			}
			verified = commentPassed && verified;

			// ensure that pointerToLoadListBlock points to the correct offset within the batch file

			int expectedLoadListPointerInBytes = 0;		// the expected pointerToLoadListBlock in bytes
			long pointerToLoadListBlockInBytes = pointerToLoadListBlock * 2;
			// The 16 header bytes plus the 2-byte part number length field. With a 15-byte part
			// number and no comment, this gives 18+15+1 pad + 0 + 2 = 36 bytes, so the pointer
			// must be 18 words.
			expectedLoadListPointerInBytes = 18;		// combined size of the fixed-size fields
			expectedLoadListPointerInBytes =  expectedLoadListPointerInBytes + batchFilePartNumberLength;
			if ((batchFilePartNumberLength % 2 != 0) ) {
				expectedLoadListPointerInBytes++;
			}
			expectedLoadListPointerInBytes = expectedLoadListPointerInBytes + commentLength + 2;
			if ((commentLength % 2 != 0) ) {
				expectedLoadListPointerInBytes++;
			}
			// This compares the pointer against the layout computed from the length fields.
			if ( pointerToLoadListBlockInBytes != expectedLoadListPointerInBytes ) {
				verified = false;
				errors.addError("An incorrect value has been specified for the \"Pointer to Number of Target HW ID Load List Blocks\" field.");
			}

			long loadListPointerInBytes = pointerToLoadListBlock * 2;
			// This compares the pointer against the position actually reached while parsing, so
			// both checks can report the same mismatch.
			if ( bytePointer != loadListPointerInBytes ) {
				verified = false;
				errors.addError("An incorrect value has been specified for the \"Pointer to Number of Target HW ID Load List Blocks\" field.");
			}

			// number of load-list blocks
			temp16[0] = batchFileBytes[bytePointer++];
			temp16[1] = batchFileBytes[bytePointer++];
			// When this is zero, the block loop is skipped and the CRC is read directly after this
			// field.
			numberOfLoadListBlocks = TypeConverter.unsignedShortToInt( TypeConverter.toShort(temp16) );
			if ( numberOfLoadListBlocks == 0 ) {
				verified = false;
				errors.addError("No load list blocks are defined for this batch file.");
			}

			// 10
			if ( numberOfLoadListBlocks > 0 ) {
				int startBlock = -1;
				int blockPointerInBytes = -1;
				byte[] loadListBlock = null;
				for (int i = 0; i < numberOfLoadListBlocks; i++) {
					startBlock = bytePointer;
					temp16[0] = batchFileBytes[bytePointer++];
					temp16[1] = batchFileBytes[bytePointer++];
					blockPointerInBytes = TypeConverter.unsignedShortToInt( TypeConverter.toShort(temp16) );
					// The next-block pointer counts 16-bit words from the start of this block, so
					// a value of 40 means the next block begins 80 bytes after startBlock.
					blockPointerInBytes *= 2;
					if (blockPointerInBytes == 0) {
						// A zero next-block pointer marks the last block, which then runs to the
						// end of the file minus the 2-byte CRC; for example, a 200-byte file with
						// the block starting at byte 120 gives a 78-byte block.
						blockPointerInBytes = batchFileBytes.length - startBlock - 2;
					} else if ( (i == (numberOfLoadListBlocks-1)) /* is last block */ ) {
						verified = false;
						errors.addError("The last load list block has a nonzero value for the \"Pointer to next Target HW ID Load-List Block\" field.");
					}
					// Rewinding to startBlock makes the copied block include its own next-block
					// pointer, so LoadListBlockVerifier sees the block from its first field.
					bytePointer = startBlock;
					loadListBlock = new byte[blockPointerInBytes];
					for (int j = 0; j < blockPointerInBytes; j++) {
						loadListBlock[j] = batchFileBytes[bytePointer++];
					}
					LoadListBlockVerifier listBlock = new LoadListBlockVerifier();
					verified = listBlock.verify(loadListBlock) && verified;

					// 11
					String targetHardwareId = null;
					try {
						targetHardwareId = TypeConverter.byteArrayToString( listBlock.getTargetHardwareIdentifier() );
						// The first block with a given identifier is kept. Later duplicates, and
						// blocks whose identifier fails to convert, are verified but never added
						// to loadListBlocks.
						if ( containsTargetHardwareId(targetHardwareId) ) {
							verified = false;
							errors.addError("The load list block identifier " + targetHardwareId + " is used for multiple load list blocks.");
						} else {
							loadListBlocks.add(listBlock);
						}
					} catch (IllegalArgumentException iae) {
						verified = false;
						errors.addError("A load list block identifier uses an invalid character.");
					}

					// The block's messages are copied before its list is cleared.
					errors.addErrors( listBlock.getErrorList() );
					listBlock.clearErrorList();	// clean up error list in listBlock
				}
			}

			// batch file CRC
			temp16[0] = batchFileBytes[bytePointer++];
			temp16[1] = batchFileBytes[bytePointer++];
			batchFileCrc = TypeConverter.toShort(temp16);
			short calculatedCrcValue = calculateBatchFileCrc(batchFileBytes);
			if ( batchFileCrc != calculatedCrcValue ) {
				verified = false;
				errors.addError("The batch file CRC does not match the computed value.");
			}

			// 12
			if ( bytePointer != batchFileBytes.length ) {
				verified = false;
				errors.addError("The batch file size allocated does not match the size used.");
			}

			batchFileSummary = new BatchFileSummary(this);

		} catch (ArrayIndexOutOfBoundsException aioobe) {
			verified = false;
			errors.addError("An array out of bounds exception was thrown while verifying a batch file. " +
					"The probable cause is a mismatch between a field and the value for its length.");
		} catch (IllegalArgumentException iae) {
			verified = false;
			errors.addError("An illegal argument exception was thrown while verifying a batch file. " +
					"The probable cause is an invalid character in a text field or a type conversion error.");
		} catch (LSPBException lspbe) {
			verified = false;
			errors.addError(lspbe.getMessage());
		} catch (Exception e) {
			verified = false;
			errors.addFatalError("An unexpected exception was thrown while verifying a batch file.");
		}

		// Any result recorded in errors that makes passed() false fails the whole verify, even
		// where the local flag stayed true.
		verified = verified && errors.passed();
		if (batchFileSummary != null) {
			batchFileSummary.setPass(verified);
		}
		passed = verified;
		return verified;
	}
}
