package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract class that builds and writes an ARINC 665 batch file. Addition and
 * removal of elements is performed using the public methods defined below.
 * The implementing classes need only implement the batchFormatVersion method
 * to return the batch file version field value specified by the format
 * revision.
 */
public abstract class BatchFileBuilder extends BatchFile {

  private byte[] batchFile = null;
  /**
   * Empty constructor.
   */
  public BatchFileBuilder() {
  }

  /**
   * Constructor that sets the batch file part number.
   *
   * @param batchFilePartNumber The batch file part number.
   */
  public BatchFileBuilder(String batchFilePartNumber) {
    super(batchFilePartNumber);
  }

  /**
   * Constructor that sets the batch file part number.
   *
   * @param batchFilePartNumber The batch file part number.
   */
  public BatchFileBuilder(byte[] batchFilePartNumber) {
    super(batchFilePartNumber);
  }

  /**
   * Gets the correct 2-byte value for the batch file format specified by the
   * format version.
   *
   * @return The batch file format version.
   */
  abstract short batchFormatVersion();

  /**
   * Defines the internal data required to build the batch file.
   *
   * @return true if defining the table was successful and no errors occurred.
   */
  public boolean define() {
    boolean pass = true;

    try {

      // Add up the sizes of the batch file fields through the number of
      // load list blocks field to set the pointer to the load list blocks
      int pointer = 0;

      // Batch file length is a constant 4-byte value
      pointer += 4;

      // Batch file format version is a short (2-byte) value.
      // Format versions are defined by the implementation of the abstract
      // method batchFormatVersion() in classes that extend this one.
      batchFileFormat = batchFormatVersion();
      pointer += 2; // short

      // Spare value is a short (2-byte) value
      spare = 0;
      pointer += 2;

      // Internal pointer to the batch file part number length is a
      // constant 4-byte value
      pointer += 4;

      // Internal pointer to the load list blocks is a constant 4-byte value
      pointer += 4;

      // The header fields add up to 4+2+2+4+4 = 16 bytes, so the part number length sits at word
      // 8. Pointers in this format count 16-bit words, not bytes.
      pointerToPartNumberLength = pointer / 2;

      // Internal batch file part number is a text field consisting
      // of a series of characters
      if (batchFilePartNumber == null) {
        pass = false;
        errors.addError("The batch file part number is not defined.");
      } else if (batchFilePartNumber.length < 1) {
        pass = false;
        errors.addError("The batch file part number length is not valid.");
      } else {
        try {
          // A length the conversion rejects is recorded as an error, and the part number's size is
          // left out of the pointer total.
          batchFilePartNumberLength = TypeConverter.toUnsignedShort(batchFilePartNumber.length);
          pointer += 2;
          pointer += batchFilePartNumberLength; // array

          // An odd-length text field gets one pad byte so the next field starts on a word
          // boundary. For example, 11 characters take 2+11+1 = 14 bytes. build() must pad the same
          // way or the offsets drift.
          if ((batchFilePartNumberLength % 2) != 0) {
            pointer++;
          }
        } catch (IllegalArgumentException illegalArgument) {
          pass = false;
          errors.addError(illegalArgument.getMessage());
        }
      }

      // Comment length field specifies the number of characters
      // that follow.  It is a short (2-byte) value.
      pointer += 2;

      if ((comment != null) && (comment.length > 0)) {
        try {
          commentLength = TypeConverter.toUnsignedShort(comment.length);
          pointer += commentLength; // array
          if ((commentLength % 2) != 0) {
            pointer++;
          }
        } catch (IllegalArgumentException illegalArgument) {
          pass = false;
          errors.addError("A comment was specified, but the comment length is not valid.");
        }
      }

      // Set the pointer to the first target hardware identifier and load
      // list block (or the beginning of the load list block structure)
      pointerToLoadListBlock = pointer / 2;
      // The count is taken from the list at define time. The count field itself is added just
      // below.
      numberOfLoadListBlocks = getLoadListBlockCount();

      // Number of load list blocks
      pointer += 2;

      // Add up the sizes of all LoadListBlocks for the current batch
      // file
      for (int count = 0; count < loadListBlocks.size(); count++) {
        // Blocks are added as LoadListBlock but cast to LoadListBlockBuilder here. Any other
        // subtype causes a ClassCastException, which ends in the generic handler below.
        LoadListBlockBuilder blockBuilder = (LoadListBlockBuilder) loadListBlocks.get(count);

        // The define call stays on the left of && so every block is defined and its errors
        // collected, even after an earlier failure has already cleared pass.
        pass = blockBuilder.define() && pass;
        pointer += blockBuilder.getLoadListBlockSizeInBytes();

        // Add any errors from the load list block to the batch file
        // error list.
        errors.addErrors(blockBuilder.getErrorList());
        // Block errors are cleared after being copied. build() calls define() and then build on
        // each block, so without clearing, the same errors would be copied twice.
        blockBuilder.clearErrorList();
      }

      // 16-bit CRC field is a short (2-byte) value
      pointer += 2;

      batchFileLengthInBytes = pointer;
      if ((batchFileLengthInBytes % 2) == 0) {
        batchFileLength = pointer / 2;
      } else {
        pass = false;
        errors.addError("The batch file length field does not end on a 16-bit word boundary.");

        // Allow the process to continue so all errors can be reported
        // at once.
        // Round up to a 16-bit word boundary because this length is
        // specified in 16-bit words.
        batchFileLength = (batchFileLengthInBytes + 1) / 2;
      }

    } catch (ArrayIndexOutOfBoundsException arrayOutOfBounds) {
      pass = false;
      errors.addError("An array out of bounds exception was thrown while building a batch file. The probable cause is a mismatch between a field and the value for its length.");
    } catch (IllegalArgumentException illegalArgument) {
      pass = false;
      errors.addError("An illegal argument exception was thrown while building a batch file. The probable cause is an invalid character in a text field or a type conversion error.");
    } catch (Exception error) {
      pass = false;
      errors.addError("An unexpected exception was thrown while building a batch file.");
    }

    // The error list is not cleared in this method. Errors from earlier calls also make this
    // return false.
    return (pass && errors.passed());
  }

  /**
   * Builds the batch file defined by the calls to the add methods.
   *
   * @returns true if the build was successful and no errors occurred.
   */
  public boolean build() {
    // First, make sure the table is defined
    boolean pass = define();

    try {
      int pointer = 0;
      byte[] temp = null;

      // Pointers to fields are defined before the table is built
      // but used to build the table
      int pointerToPartNumberAddress = -1;
      int pointerToLoadListsAddress = -1;

      batchFile = new byte[TypeConverter.toUnsignedInt(batchFileLengthInBytes)];

      // Set the batch file length field
      temp = TypeConverter.toByteArray(TypeConverter.toUnsignedInt(batchFileLength));
      for (int index = 0; index < temp.length; index++) {
        batchFile[pointer++] = temp[index];
      }

      // Set the batch file format field
      temp = TypeConverter.toByteArray(batchFileFormat);
      for (int index = 0; index < temp.length; index++) {
        batchFile[pointer++] = temp[index];
      }

      // Set the spare field
      temp = TypeConverter.toByteArray(spare);
      batchFile[pointer++] = temp[0];
      batchFile[pointer++] = temp[1];

      // Skip past the pointer to the part number length and the
      // pointer to the first load list block length and leave the
      // bytes empty for the time being.  They will be defined later.
      pointerToPartNumberAddress = pointer;
      batchFile[pointer++] = 0;
      batchFile[pointer++] = 0;
      batchFile[pointer++] = 0;
      batchFile[pointer++] = 0;

      pointerToLoadListsAddress = pointer;
      batchFile[pointer++] = 0;
      batchFile[pointer++] = 0;
      batchFile[pointer++] = 0;
      batchFile[pointer++] = 0;

      // At this point pointer is 16, so the part number length pointer is written as word 8.
      temp = TypeConverter.toByteArray(pointer / 2);
      for (int index = 0; index < temp.length; index++) {
        batchFile[pointerToPartNumberAddress + index] = temp[index];
      }

      // Set the internal batch file part number
      // Verify the part number first
      String partNumberString = TypeConverter.byteArrayToString(batchFilePartNumber);
      VerificationResultsList partNumberVerify =
              PartNumberVerifier.verifyArinc665PartNumber(partNumberString);
      // pass stays on the right so the verifier's result is combined without skipping it.
      pass = partNumberVerify.isPassResult() && pass;

      List results = partNumberVerify.getVerificationResults();
      Iterator iterator = results.iterator();

      while (iterator.hasNext()) {
        VerificationResult verificationResult = (VerificationResult) iterator.next();

        String message = verificationResult.getMessage();
        String level = verificationResult.getMessageLevel();

        // Results at the Pass level are not recorded. Levels other than the four named ones are
        // dropped.
        if (!level.equals("Pass")) {
          if (level.equals("Fatal Error")) {
            errors.addFatalError("Batch file part number: " + message);
          } else if (level.equals("Error")) {
            errors.addError("Batch file part number: " + message);
          } else if (level.equals("Warning")) {
            errors.addWarning("Batch file part number: " + message);
          } else if (level.equals("Informational")) {
            errors.addInfo("Batch file part number: " + message);
          }
        }
      }

      // When the part number is missing, define() has already recorded the error. Nothing is
      // written, and the consistency check below will then fail.
      if ((batchFilePartNumber != null) && (batchFilePartNumberLength > 0)) {
        // Set the batch file part number length
        temp = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(batchFilePartNumber.length));
        for (int index = 0; index < temp.length; index++) {
          batchFile[pointer++] = temp[index];
        }

        // Set the batch file part number to its value as characters
        for (int index = 0; index < batchFilePartNumberLength; index++) {
          batchFile[pointer++] = batchFilePartNumber[index];
        }

        if ((batchFilePartNumberLength % 2) != 0) {
          batchFile[pointer++] = 0;
        }
      }

      // Set the internal batch file comment length.
      temp = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(commentLength));
      for (int index = 0; index < temp.length; index++) {
        batchFile[pointer++] = temp[index];
      }

      if (commentLength > 0) {
        // Set the batch file comment characters
        for (int index = 0; index < commentLength; index++) {
          batchFile[pointer++] = comment[index];
        }

        // Pad to a 16-bit word boundary
        if ((commentLength % 2) != 0) {
          batchFile[pointer++] = 0;
        }
      }

      // Set the pointer to the beginning of the first load block
      temp = TypeConverter.toByteArray(pointer / 2);
      for (int index = 0; index < temp.length; index++) {
        batchFile[pointerToLoadListsAddress + index] = temp[index];
      }

      // Check for valid values in pointer to number of target
      // hardware identifiers/load blocks
      long pointerToLoadListBlockInBytes = pointerToLoadListBlock * 2L;
      // This is counted again rather than reusing numberOfLoadListBlocks, so blocks changed since
      // define() are caught by the offset check.
      int loadListBlockCount = getLoadListBlockCount();

      // This checks the word pointer computed in define against the real byte offset reached while
      // writing. If they differ, the sizes counted in define do not match the bytes emitted here.
      if (pointerToLoadListBlockInBytes != pointer) {
        pass = false;
        errors.addFatalError("The internal pointer to number of target hardware identifier load list block values are not consistent.");
      }

      if ((pointerToLoadListBlockInBytes % 2) != 0) {
        pass = false;
        errors.addError("The number of target hardware identifiers pointer does not start on a 16-bit word boundary.");
      }

      if (loadListBlockCount < 1) {
        pass = false;
        errors.addError("The number of load list blocks must be greater than zero.");
      }

      // Number of target hardware identifiers/load list blocks
      // is built so load list blocks can be added to the batch file
      // afterward
      temp = TypeConverter.toByteArray(TypeConverter.toUnsignedShort(loadListBlockCount));
      for (int index = 0; index < temp.length; index++) {
        batchFile[pointer++] = temp[index];
      }

      // Add all load list blocks to the batch file
      int lastForwardPointer = 0;
      LoadListBlockBuilder blockBuilder = null;
      for (int count = 0; count < loadListBlocks.size(); count++) {
        blockBuilder = (LoadListBlockBuilder) loadListBlocks.get(count);

        // This records each block's start, so after the loop it holds the start of the last block.
        lastForwardPointer = pointer;

        if (blockBuilder.build()) {
          temp = ((LoadListBlockBuilder) loadListBlocks.get(count)).getBlock();

          for (int index = 0; index < temp.length; index++) {
            batchFile[pointer++] = temp[index];
          }
        } else {
          pass = false;
        }

        // Add any errors from this build to the batch file error list
        errors.addErrors(blockBuilder.getErrorList());
        blockBuilder.clearErrorList();
      }

      // Zero out the pointer to the next load list block value so it is not
      // misused
      if (blockBuilder != null) {
        // lastForwardPointer holds the offset where the last block was copied. Its first two bytes
        // are cleared there, and the builder's fields are reset to match, so the final block does
        // not point to another block.
        batchFile[lastForwardPointer++] = 0;
        batchFile[lastForwardPointer] = 0;

        blockBuilder.pointerToNextLoadList = 0;
        blockBuilder.pointerToNextLoadListInBytes = 0;
      }

      // Set the CRC
      batchFileCrc = calculateBatchFileCrc(batchFile);
      temp = TypeConverter.toByteArray(batchFileCrc);

      for (int index = 0; index < temp.length; index++) {
        batchFile[pointer++] = temp[index];
      }

      // Warn when the file is too long for reliable 16-bit CRC error detection
      if (pointer > LspbConstants.CRC16_FILE_SIZE_IN_BYTES) {
        StringBuilder sb = new StringBuilder("The length of batch file " + new String(
                batchFilePartNumber));

        sb.append(" exceeds the upper limit for error detection ");
        sb.append("by the 16-bit CRC (4093 bytes).  ");
        sb.append("Consider using another method of integrity checking.");

        errors.addWarning(sb.toString());
      }

      batchFileSummary = new BatchFileSummary(this);
    } catch (ArrayIndexOutOfBoundsException arrayOutOfBounds) {
      pass = false;
      errors.addError("An array out of bounds exception was thrown while building a batch file. The probable cause is a mismatch between a field and the value for its length.");
    } catch (IllegalArgumentException illegalArgument) {
      pass = false;
      errors.addError("An illegal argument exception was thrown while building a batch file. The probable cause is an invalid character in a text field or a type conversion error.");
    } catch (Exception error) {
      pass = false;
      errors.addError("An unexpected exception was thrown while building a batch file.  " + error.getMessage());
    }

    pass = pass && errors.passed();

    // The summary is null if an exception happened before it was created in this call and no
    // earlier build left one behind.
    if (batchFileSummary != null) {
      batchFileSummary.setPass(pass);
    }

    this.passed = pass;
    return pass;
  }

  /**
   * Writes the internal batch file to the file specified.
   *
   * @param file The output file.
   */
  public void writeBatchFile(File file) {
    FileOutputStream out = null;

    // Failures are recorded in the error list and not thrown, so callers must check the errors
    // after writing.
    try {
      out = new FileOutputStream(file);
      out.write(batchFile);
 } catch (FileNotFoundException fileNotFound) {
      errors.addError("The output file was not found.");
    } catch (IOException e) {
      errors.addError("An I/O exception occurred while attempting to write the batch file.");
    } finally  {
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException ioException) {
        errors.addError("An I/O exception occurred while attempting to close the batch file.");
        out = null;
      }
    }
  }

   /**
   * Returns an InputStream containing the batch file.
   *
   * @return A InputStream containing the batch file.
   */
  public InputStream getBatchFileStream() {
    InputStream theBatchFile = null;

    // This returns null until build() has allocated the array.
    if (batchFile != null) {
      // ByteArrayInputStream reads the internal array directly. Later builds replace the field,
      // but a stream already handed out keeps reading the old array.
      theBatchFile = new ByteArrayInputStream(batchFile);
    }

    return theBatchFile;
  }

  /**
   * Adds a target hardware identifier and load list block to the
   * batch file.  The target hardware identifiers (load list blocks)
   * must be unique within the batch file.  Otherwise an error is created.
   *
   * @param loadList The target hardware identifier and load list block
   *                 to add to the batch file.
   * @return true if the addition is successful; false,  otherwise.
   */
  public boolean addLoadListBlock(LoadListBlock loadList) {
    boolean passed = false;
    String targetIdentifier = null;

    try {
      // A null block throws NullPointerException here.
      targetIdentifier = TypeConverter.byteArrayToString(loadList.getTargetHardwareIdentifier());
    } catch (IllegalArgumentException e) {
      errors.addError("The target hardware identifier position contains a non-printable or non-8-bit-ASCII character: "
              + e.getMessage());

      // Rethrow to avoid unnecessary confusion for target hardware
      // identifiers containing non-printable characters throughout
      // the build of the current batch file
      throw new IllegalArgumentException(e);
    }

    // Target hardware identifiers (load list blocks) must appear only once
    // for each batch file.
    if (containsTargetHardwareId(targetIdentifier)) {
      errors.addError("The target hardware identifier " + targetIdentifier
              + " was used for more than one load list block.");
    } else {
      passed = loadListBlocks.add(loadList);
    }

    return passed;
  }

  /**
   * Removes the load list block (target hardware identifier) from
   * the batch file.  If the identifier is not found in the batch
   * file, nothing is done.
   *
   * @param targetHardwareId The target hardware identifier of the
   *                         load list block to remove from the batch
   *                         file.
   */
  public void removeLoadListBlock(String targetHardwareId) {
    for (int index = 0; index < loadListBlocks.size(); index++) {
      LoadListBlock block = loadListBlocks.get(index);

      String hardwareId = TypeConverter.byteArrayToString(block.getTargetHardwareIdentifier());

      // A null targetHardwareId throws NullPointerException. Only the first match is removed, and
      // break stops the loop before the shifted indices matter.
      if (targetHardwareId.equals(hardwareId)) {
        loadListBlocks.remove(index);
        break;
      }
    }
  }

  /**
   * Gets the number of load list blocks for the current batch file.
   *
   * @return The number of load list blocks for the current batch file.
   */
  public int getLoadListBlockCount() {
    return loadListBlocks.size();
  }

  /**
   * Gets the batch file as a byte array.
   *
   * @return The batch file as a byte array.
   */
  public byte[] getBatchFile() {
    // This returns the internal array itself, so changes made by the caller alter the built file.
    // It is null before build().
    return batchFile;
  }

  /**
   * Gets the load list block entry (including the list of load files)
   * for target hardware whose identifier is specified.
   *
   * @param targetHardwareIdentifier The target hardware identifier to
   *                                 check.
   * @return The load list block (containing the specified target hardware
   *         identifier) or null if not found.
   */
  public LoadListBlock getLoadListBlock(String targetHardwareIdentifier) {
    LoadListBlock result = null;

    // Check the batch file for the target hardware identifier
    for (int index = 0; index < loadListBlocks.size(); index++) {
      // This returns the first matching block, or null if none matches. A null argument throws
      // NullPointerException when the list is not empty.
      if (targetHardwareIdentifier.equals(TypeConverter.byteArrayToString(loadListBlocks.
                                                                           get(index).getTargetHardwareIdentifier()))) {
        result = loadListBlocks.get(index);
        break;
      }
    }

    return result;
  }
}
