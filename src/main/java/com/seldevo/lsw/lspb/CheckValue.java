package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.crc.CRC16ARINC;
import com.seldevo.lsw.lspb.crc.CRC32ARINC;
import com.seldevo.lsw.lspb.crc.CRC8ARINC;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Model object for storing and calculated the data for the check value including the
 * type, length, and actual check value. This class handles the calculations
 * for all algorithms supported. When converting an enumerated check value type to
 * a String algorithm or vice versa, please use the {@code CheckValueTypes} class.
 *
 * @see CheckValueTypes
 */
public class CheckValue {

    // Supported algorithms
    public static final int NO_ADDITIONAL_CHECK_VALUE = 0;
    public static final int EIGHT_BIT_CRC = 1;
    public static final int SIXTEEN_BIT_CRC = 2;
    public static final int THIRTYTWO_BIT_CRC = 3;
    public static final int MD5_CHECKSUM = 4;
    public static final int SHA1_CHECK = 5;

    public static final String[] checkValueChoices =
        new String[] {"None", "8-bit CRC", "16-bit CRC", "32-bit CRC", "MD5", "SHA-1"};
    public static final String[] checkValueChoicesNo8Bit =
        new String[] {"None", "16-bit CRC", "32-bit CRC", "MD5", "SHA-1"};

    // The type of check value that is used
    private int checkValueType;

    // The actual check values stored according to what the user
    // initially decided to use
    private byte CRC8Value;
    private short CRC16Value;
    private int CRC32Value;
    private byte[] MD5Value;
    private byte[] SHA1Value;

    // Objects for algorithms
    private CRC8ARINC crc8;
    private CRC16ARINC crc16;
    private CRC32ARINC crc32;
    private MessageDigest MD5;
    private MessageDigest SHA1;
    private boolean wasFinalized = false;

    /**
     * Constructs a new {@code CheckValue} with type {@code NO_ADDITIONAL_CHECK_VALUE}.
     *
     * @throws LSPBException
     */
    public CheckValue() throws LSPBException {

        // Default to no check
        checkValueType = NO_ADDITIONAL_CHECK_VALUE;

        // Setup our algorithm objects
        crc8 = new CRC8ARINC();
        crc16 = new CRC16ARINC();
        crc32 = new CRC32ARINC();
        try {
            MD5 = MessageDigest.getInstance("MD5");
            SHA1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new LSPBException("Can't Find Correct Algorithm", e);
        }
    }

    /**
     * Calculates the check values of the data given to this {@code CheckValue}.
     *
     * @param inputData an {@code InputStream} of the data to calculate
     * @return the number of bytes of data that contributed to the check value
     *         calculation
     * @throws IOException
     * @throws LSPBException
     * @see InputStream
     */
    public long setCheckValues(InputStream inputData) throws LSPBException, IOException {

        long fileLengthInBytes = 0;
        if (wasFinalized) {
            throw new LSPBException("Check Value update attempted after check value was finalized.");
        }
        try {
            // Setup objects for I/O and copying data
            byte[] tmp = new byte[16 * 1024];
            int read = -1;

            // Keep looping through file until we run out of data
            while ((read = inputData.read(tmp)) > 0) {

                // Only update the calculations with the number of bytes read
                if (read != 16 * 1024) {

                    // Copy the data over for storing data
                    byte[] dataBuff = new byte[read];
                    for (int i = 0; i < read; i++) {
                        dataBuff[i] = tmp[i];
                    }

                    // Update all the algorithms
                    crc8.update(dataBuff);
                    crc16.update(dataBuff);
                    crc32.update(dataBuff);
                    MD5.update(dataBuff);
                    SHA1.update(dataBuff);
                    fileLengthInBytes += dataBuff.length;

                    dataBuff = null;

                }
                else {

                    // Update all the algorithms
                    crc8.update(tmp);
                    crc16.update(tmp);
                    crc32.update(tmp);
                    MD5.update(tmp);
                    SHA1.update(tmp);
                    fileLengthInBytes += tmp.length;

                }
            }
        } finally {

            // Clean up
            if (inputData != null) {
                try {
                    inputData.close();
                } catch (IOException e) {
                    inputData = null;
                    throw e;
                }
            }
        }
        return fileLengthInBytes;
    }

    /**
     * Calculates the check values of the data given to this {@code CheckValue}.
     *
     * @param inputDataFile a {@code File} of the data to calculate
     * @return the number of bytes of data that contributed to the check value
     *         calculation
     * @throws IOException
     * @throws LSPBException
     * @throws FileNotFoundException if the file is not found by JVM
     * @see File
     */
    public long setCheckValues(File inputDataFile) throws LSPBException, IOException {
        long fileLengthInBytes = 0;
        FileInputStream fis = null;
        FileChannel fc = null;
        int read = -1;
        ByteBuffer bb = ByteBuffer.allocate(16 * 1024);
        try {
            // Setup objects for I/O and copying data
            fis = new FileInputStream(inputDataFile);
            fc = fis.getChannel();
            // Keep looping through file until we run out of data
            while ((read = fc.read(bb)) > 0) {
                // Only update the calculations with the number of bytes read
                if (read != 16 * 1024) {
                    // Copy the data over for storing data
                    byte[] dataBuff = new byte[read];
                    for (int i = 0; i < read; i++) {
                        dataBuff[i] = bb.get(i);
                    }
                    // Update all the algorithms
                    crc8.update(dataBuff);
                    crc16.update(dataBuff);
                    crc32.update(dataBuff);
                    MD5.update(dataBuff);
                    SHA1.update(dataBuff);
                    fileLengthInBytes += dataBuff.length;
                    dataBuff = null;
                }
                else {
                    // Copy the data over for storing data
                    byte[] dataBuff = bb.array();
                    // Update all the algorithms
                    crc8.update(dataBuff);
                    crc16.update(dataBuff);
                    crc32.update(dataBuff);
                    MD5.update(dataBuff);
                    SHA1.update(dataBuff);
                    fileLengthInBytes += dataBuff.length;
                }
                bb.clear();
            }
        } finally {
            // Clean up
            LSPBException myException = null;
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    fc = null;
                    myException = new LSPBException("Exception thrown during cleanup.", e);
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    fis = null;
                    myException = new LSPBException("Exception thrown during cleanup.", e);
                }
            }
            if (myException != null) {
                throw myException;
            }
        }
        return fileLengthInBytes;
    }

	/**
	 * Calculates the check values of the data given to this {@code CheckValue}.
	 *
	 * @param inputDataFile a {@code File} of the data to calculate
	 * @param bytesToSkip number of bytes at the end of the file to skip calculating
	 * @return the number of bytes of data that contributed to the check value
	 *         calculation
	 * @throws IOException
	 * @throws LSPBException
	 * @throws FileNotFoundException if the file is not found by JVM
	 * @see File
	 */
	public long setCheckValues(File inputDataFile, int bytesToSkip) throws LSPBException, IOException {
		long fileLengthInBytes = 0;

		FileInputStream fis = null;
		FileChannel fc = null;
		int read = -1;
		ByteBuffer bb = ByteBuffer.allocate(16 * 1024);
		long fileLength = inputDataFile.length();

		try {

			// Setup objects for I/O and copying data
			fis = new FileInputStream(inputDataFile);
			fc = fis.getChannel();

			// Keep looping through file until we run out of data
			while ((read = fc.read(bb)) > 0) {
				// Only update the calculations with the number of bytes read
				if (read != 16 * 1024) {

					// Copy the data over for storing data, limited to the bytes that
					// remain before the bytes we are to skip in the check value calculations.
					read = (int) Math.min(read, fileLength - fileLengthInBytes - bytesToSkip);
					if (read < 0) {
						read = 0;
					}
					byte[] dataBuff = new byte[read];
					for (int i = 0; i < read; i++) {
						dataBuff[i] = bb.get(i);
					}
	
					// Update all the algorithms
					crc8.update(dataBuff);
					crc16.update(dataBuff);
					crc32.update(dataBuff);
					MD5.update(dataBuff);
					SHA1.update(dataBuff);
					fileLengthInBytes += dataBuff.length;

					dataBuff = null;

				}
				else if ((fileLengthInBytes + read) <= (fileLength - bytesToSkip)) {
					// Copy the data over for storing data
					byte[] dataBuff = bb.array();

					// Update all the algorithms
					crc8.update(dataBuff);
					crc16.update(dataBuff);
					crc32.update(dataBuff);
					MD5.update(dataBuff);
					SHA1.update(dataBuff);
					fileLengthInBytes += dataBuff.length;
				}
				else {
					// We are near EOF and want to skip the final X number of bytes in the check value calculation
					read = (int)(fileLength - fileLengthInBytes - bytesToSkip);
					byte[] dataBuff = new byte[read];
					for (int i = 0; i < read; i++) {
						dataBuff[i] = bb.get(i);
					}
	
					// Update all the algorithms
					crc8.update(dataBuff);
					crc16.update(dataBuff);
					crc32.update(dataBuff);
					MD5.update(dataBuff);
					SHA1.update(dataBuff);
					fileLengthInBytes += dataBuff.length;

					dataBuff = null;
				}

				bb.clear();
			}
		} finally {

			// Clean up
			LSPBException myException = null;
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e) {
					fc = null;
					myException = new LSPBException("Exception thrown during cleanup.", e);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					fis = null;
					myException = new LSPBException("Exception thrown during cleanup.", e);
				}
			}
			if (myException != null) {
				throw myException;
			}
		}
		return fileLengthInBytes;
	}

    /**
     * Sets the type of check value algorithm to use.
     *
     * @param valueType The int representation of the type of check value
     * @throws LSPBException
     */
    public void setType(int valueType) throws LSPBException {
        if (!CheckValueTypes.isValidCheckValueType(valueType)) {
            throw new LSPBException("Invalid Check Value Type: " + valueType);
        }
        else {
            checkValueType = valueType;
        }
    }

    /**
     * Sets the type of check value algorithm to use.
     *
     * @param algorithm The String representation of the type of check value
     * @throws LSPBException
     */
    public void setType(String algorithm) throws LSPBException {
        if (!CheckValueTypes.isValidCheckValueType(algorithm)) {
            throw new LSPBException("Invalid Check Value Type");
        }
        else {
            checkValueType = CheckValueTypes.getEnumeratedValue(algorithm);
        }
    }

    /**
     * Gets the int representation of the check value algorithm type.
     *
     * @return the check value type as an int
     */
    public int getType() {
        return checkValueType;
    }

    /**
     * Gets the String representation of the check value algorithm type.
     *
     * @return the check value type as a string
     */
    public String getTypeAlgorithm() {
        return CheckValueTypes.convertEnumValueToAlgorithm(checkValueType);
    }

    /**
     * Gets the size in bytes of the check value type set.
     *
     * @return the size in bytes of the check value
     */
    public int getSize() {
        if (checkValueType == EIGHT_BIT_CRC) {
            return 2;
        }
        else if (checkValueType == SIXTEEN_BIT_CRC) {
            return 2;
        }
        else if (checkValueType == THIRTYTWO_BIT_CRC) {
            return 4;
        }
        else if (checkValueType == MD5_CHECKSUM) {
            return 16;
        }
        else if (checkValueType == SHA1_CHECK) {
            return 20;
        }
        else {
            return 0;
        }
    }

    /**
     * Finalizes the check value calculations. Ideally, this should only be called
     * once after the check value calculations.
     */
    public void finalize() {

        // Get the values out of the algorithm objects
        CRC8Value = crc8.getValue();
        CRC16Value = crc16.getValue();
        CRC32Value = crc32.getValue();
        MD5Value = MD5.digest();
        SHA1Value = SHA1.digest();
        wasFinalized = true;
    }

    /**
     * Gets the check value as a byte array. Note: If the algorithm is an 8-bit crc,
     * then the array is padded with a byte of zeros at the beginning.
     *
     * @return A byte[] containing the check value calculated
     */
    public byte[] getValue() {
        if (wasFinalized) {
            byte[] tmp;
            switch (checkValueType) {
            case CheckValue.NO_ADDITIONAL_CHECK_VALUE:
                return new byte[0];
            case CheckValue.EIGHT_BIT_CRC:
                tmp = new byte[2];
                tmp[0] = (byte) 0x00;
                tmp[1] = CRC8Value;
                return tmp;
            case CheckValue.SIXTEEN_BIT_CRC:
                tmp = new byte[2];
                tmp = TypeConverter.toByteArray(CRC16Value);
                return tmp;
            case CheckValue.THIRTYTWO_BIT_CRC:
                tmp = new byte[4];
                tmp = TypeConverter.toByteArray(CRC32Value);
                return tmp;
            case CheckValue.MD5_CHECKSUM:
                return MD5Value;
            case CheckValue.SHA1_CHECK:
                return SHA1Value;
            default:
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Sets the check value array. Note, if the algorithm is an 8-bit crc, then the
     * first byte of the data is skipped since it should be filled with zeros.
     *
     * @param bytes an array of bytes to set the check value
     * @throws LSPBException if the array of bytes has less than the minimum number
     *                       of bytes required to store the check value
     */
    public void setValue(byte[] bytes) throws LSPBException {
        byte[] temp = null;
        wasFinalized = true;

        if (bytes.length < getSize()) {
            throw new LSPBException("Value for the type " + getTypeAlgorithm() + " must have at least " + getSize() + " byte(s).");
        }

        switch (checkValueType) {
        case CheckValue.NO_ADDITIONAL_CHECK_VALUE:
            return;
        case CheckValue.EIGHT_BIT_CRC:
            CRC8Value = bytes[1]; // We skip the padding byte
            return;
        case CheckValue.SIXTEEN_BIT_CRC:
            temp = new byte[2];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = bytes[i];
            }
            CRC16Value = TypeConverter.toShort(temp);
            return;
        case CheckValue.THIRTYTWO_BIT_CRC:
            temp = new byte[4];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = bytes[i];
            }
            CRC32Value = TypeConverter.toInteger(temp);
            return;
        case CheckValue.MD5_CHECKSUM:
            MD5Value = new byte[getSize()];
            for (int i = 0; i < getSize(); i++) {
                MD5Value[i] = bytes[i];
            }
            return;
        case CheckValue.SHA1_CHECK:
            SHA1Value = new byte[getSize()];
            for (int i = 0; i < getSize(); i++) {
                SHA1Value[i] = bytes[i];
            }
            return;
        default:
            return;
        }
    }

    /**
     * Returns the file CRC as a short. Note that this is only valid if the
     * type of check value is a sixteen bit CRC, otherwise there may be data
     * different than expected (0's if only using eight bit or using a CRC type
     * not calculated by this class)
     *
     * @return The CRC calculated for the file
     *
     */
    public short getFileCRC() {
        return CRC16Value;
    }

    /**
     * Gets the check value length for the specified check value type.
     * @param type the check value type as defined by the constants in {@code CheckValue}
     * @return the count of bytes for the check value
     */
    public static int getCheckValueLength(int type) {
        int length = -1;
        if (type == EIGHT_BIT_CRC) {
            length = 2;
        }
        else if (type == SIXTEEN_BIT_CRC) {
            length = 2;
        }
        else if (type == THIRTYTWO_BIT_CRC) {
            length = 4;
        }
        else if (type == MD5_CHECKSUM) {
            length = 16;
        }
        else if (type == SHA1_CHECK) {
            length = 20;
        }
        else {
            length = 0;
        }
        return length;
    }

    /**
     * Get a copied array of all possible check value choices as Strings.
     * @return the check value String choices
     */
    public static String[] getCheckValueChoices() {
        List<String> myList = Arrays.asList(checkValueChoices);
        String[] copiedArray = myList.toArray(new String[0]);
        return copiedArray;
    }
    
    /**
     * Get a copied array of all possible check value choices as Strings,
     * without the 8-bit option.
     * @return the check value String choices
     */
    public static String[] getCheckValueChoicesNo8Bit() {
        List<String> myList = Arrays.asList(checkValueChoicesNo8Bit);
        String[] copiedArray = myList.toArray(new String[0]);
        return copiedArray;
    }

    /**
     * Gets the check value record length for the specified check value type.
     * This is different than the check value length. This refers to the number
     * of bytes (including padding bits on the front) that the check value
     * occupies.
     * @return the count of bytes for the check value record
     */
    public int getCheckValueRecordLength() {
        int length = -1;
        if (checkValueType == EIGHT_BIT_CRC) {
            length = 6;
        }
        else if (checkValueType == SIXTEEN_BIT_CRC) {
            length = 6;
        }
        else if (checkValueType == THIRTYTWO_BIT_CRC) {
            length = 8;
        }
        else if (checkValueType == MD5_CHECKSUM) {
            length = 20;
        }
        else if (checkValueType == SHA1_CHECK) {
            length = 24;
        }
        else {
            length = 0;
        }
        return length;
    }

    /**
     * Determines if two {@code CheckValue} are equal or not. Two {@code CheckValue} are
     * equal if they have the same type and, unless the type has no check value, have
     * both been finalized and their internal computed check value is the same.
     * @return <code>true</code> if the objects are equal, <code>false</code> otherwise
     */
    public boolean equals(Object o){
        if (!(o instanceof CheckValue)) {
            return false;
        }

        CheckValue arg = (CheckValue)o;
        if (arg.checkValueType != checkValueType) {
            return false;
        }

        if (checkValueType != CheckValue.NO_ADDITIONAL_CHECK_VALUE) {
            if ((!wasFinalized) || (!arg.wasFinalized)) {
                return false;
            }
        }

        boolean diff;
        switch(checkValueType) {
            case CheckValue.NO_ADDITIONAL_CHECK_VALUE :
                return true;
            case CheckValue.EIGHT_BIT_CRC :
                return CRC8Value==arg.CRC8Value;
            case CheckValue.SIXTEEN_BIT_CRC :
                return CRC16Value==arg.CRC16Value;
            case CheckValue.THIRTYTWO_BIT_CRC :
                return CRC32Value==arg.CRC32Value;
            case CheckValue.MD5_CHECKSUM :
                if ((MD5Value==null) || (arg.MD5Value==null)) {
                    return false;
                }
                if ((MD5Value.length != getSize()) || (arg.MD5Value.length != getSize())) {
                    return false;
                }
                diff = true;
                for (int i=0; i < getSize(); i++) {
                    diff = diff & (MD5Value[i]==arg.MD5Value[i]);
                }
                return diff;
            case CheckValue.SHA1_CHECK :
                if ((SHA1Value==null) || (arg.SHA1Value==null)) {
                    return false;
                }
                if ((SHA1Value.length != getSize()) || (arg.SHA1Value.length != getSize())) {
                    return false;
                }
                diff = true;
                for (int i=0; i < getSize(); i++) {
                    diff = diff & (SHA1Value[i]==arg.SHA1Value[i]);
                }
                return diff;
        }
        return false;
    }

    /**
     * Calculates hashCode for {@code CheckValue} from the 32-bit CRC value.
     * @return int hashCode
     */
    public int hashCode(){
        return CRC32Value;
    }



}
