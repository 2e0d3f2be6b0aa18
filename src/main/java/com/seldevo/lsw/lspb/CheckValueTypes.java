package com.seldevo.lsw.lspb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class ensembles method contained in the {@code CheckValue} class and holds
 * data type information regarding the types and algorithms available
 * for the {@code CheckValue}.
 */
public final class CheckValueTypes {

    public static final int NO_ADDITIONAL_CHECK_VALUE = 0;
    public static final int EIGHT_BIT_CRC = 1;
    public static final int SIXTEEN_BIT_CRC = 2;
    public static final int THIRTYTWO_BIT_CRC = 3;
    public static final int MD5_CHECKSUM = 4;
    public static final int SHA1_CHECK = 5;

    public static final String NO_ADDITIONAL_CHECK_VALUE_ALG = "None";
    public static final String EIGHT_BIT_CRC_ALG = "8-Bit CRC";
    public static final String SIXTEEN_BIT_CRC_ALG = "16-Bit CRC";
    public static final String THIRTYTWO_BIT_CRC_ALG = "32-Bit CRC";
    public static final String MD5_CHECKSUM_ALG = "MD5";
    public static final String SHA1_CHECK_ALG = "SHA-1";

    public static final int NO_ADDITIONAL_CHECK_VALUE_LEN = 0;
    public static final int EIGHT_BIT_CRC_LEN = 1;
    public static final int SIXTEEN_BIT_CRC_LEN = 2;
    public static final int THIRTYTWO_BIT_CRC_LEN = 4;
    public static final int MD5_CHECKSUM_LEN = 16;
    public static final int SHA1_CHECK_LEN = 20;


    /**
     * Returns a List of valid CheckValueDescription.
     * 
     * @return List
     */
    public static List getArinc6653CheckValueDescriptions() {
        List retVal = new ArrayList();

        retVal.add(new CheckValueDescription(NO_ADDITIONAL_CHECK_VALUE_ALG));
        retVal.add(new CheckValueDescription(EIGHT_BIT_CRC_ALG));
        retVal.add(new CheckValueDescription(SIXTEEN_BIT_CRC_ALG));
        retVal.add(new CheckValueDescription(THIRTYTWO_BIT_CRC_ALG));
        retVal.add(new CheckValueDescription(MD5_CHECKSUM_ALG));
        retVal.add(new CheckValueDescription(SHA1_CHECK_ALG));

        return retVal;
    }

    /**
     * Gets the int representation of the check value algorithm type when given
     * the String type.
     * 
     * @param algorithm The type of check value to convert to an int
     * @return the Check Value types as an int
     * @throws IllegalArgumentException if the algorithm type is not valid
     */
    public static int getEnumeratedValue(String algorithm) throws IllegalArgumentException {
        if (algorithm.equals(NO_ADDITIONAL_CHECK_VALUE_ALG)) {
            return NO_ADDITIONAL_CHECK_VALUE;
        }
        if (algorithm.equals(EIGHT_BIT_CRC_ALG)) {
            return EIGHT_BIT_CRC;
        }
        if (algorithm.equals(SIXTEEN_BIT_CRC_ALG)) {
            return SIXTEEN_BIT_CRC;
        }
        if (algorithm.equals(THIRTYTWO_BIT_CRC_ALG)) {
            return THIRTYTWO_BIT_CRC;
        }
        if (algorithm.equals(MD5_CHECKSUM_ALG)) {
            return MD5_CHECKSUM;
        }
        if (algorithm.equals(SHA1_CHECK_ALG)) {
            return SHA1_CHECK;
        }

        throw new IllegalArgumentException(algorithm + " is not a recognized algorithm type.");
    }

    /**
     * Gets the check value length for the specified check value type.
     * 
     * @param algorithm The type of check value
     * @return the Check value length as an int
     * @throws IllegalArgumentException if the algorithm type is not valid
     */
    public static int getLength(String algorithm) throws IllegalArgumentException {
        if (algorithm.equals(NO_ADDITIONAL_CHECK_VALUE_ALG)) {
            return NO_ADDITIONAL_CHECK_VALUE_LEN;
        }
        if (algorithm.equals(EIGHT_BIT_CRC_ALG)) {
            return EIGHT_BIT_CRC_LEN;
        }
        if (algorithm.equals(SIXTEEN_BIT_CRC_ALG)) {
            return SIXTEEN_BIT_CRC_LEN;
        }
        if (algorithm.equals(THIRTYTWO_BIT_CRC_ALG)) {
            return THIRTYTWO_BIT_CRC_LEN;
        }
        if (algorithm.equals(MD5_CHECKSUM_ALG)) {
            return MD5_CHECKSUM_LEN;
        }
        if (algorithm.equals(SHA1_CHECK_ALG)) {
            return SHA1_CHECK_LEN;
        }

        throw new IllegalArgumentException(algorithm + " is not a recognized algorithm type.");
    }

    /**
     * Gets the check value length for the specified check value type.
     * 
     * @param enumValue The int for the algorithm type
     * @return the Check value length as an int
     * @throws IllegalArgumentException if the algorithm type is not valid
     */
    public static int getLength(int enumValue) throws IllegalArgumentException {
        String alg = convertEnumValueToAlgorithm(enumValue);
        return getLength(alg);
    }

    /**
     * Verifies if the specified check value type is valid.
     * 
     * @param toCheck String check value type to check
     * @return <true> if valid, <false> otherwise
     */
    public static boolean isValidCheckValueType(String toCheck) {
        boolean isValid = true;
        try {
            getLength(toCheck);
        } catch (IllegalArgumentException e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Verifies if the specified check value type is valid, represented by an int <p>
     * <strong>Note:</strong> due to the overloading of the method
     * {@code isValidCheckValueType}, a {@code short} called with this method will
     * result in a conversion to an {@code int} and not the {@code isValidCheckValueType}
     * method that takes a {@code String}
     * 
     * @param toCheck int check value type to check
     * @return <true> if valid, <false> otherwise
     */
    public static boolean isValidCheckValueType(int toCheck) {
        String toCheckStr = convertEnumValueToAlgorithm(toCheck);
        return isValidCheckValueType(toCheckStr);
    }

    /**
     * Converts the int representation of the check value type to a String.
     * 
     * @param toConvert The int value to convert
     * @return the algorithm converted to a String, an empty String if algorithm
     *         is invalid
     */
    public static String convertEnumValueToAlgorithm(int toConvert) {
        String myDesc = "";

        // Check if a valid value and set algorithm
        List descs = getArinc6653CheckValueDescriptions();
        for (Iterator iter = descs.iterator(); iter.hasNext();) {
            Object thisDescObj = iter.next();
            CheckValueDescription thisDesc = null;
            if (thisDescObj instanceof CheckValueDescription) {
                thisDesc = (CheckValueDescription) thisDescObj;
                int myEnumValue = thisDesc.getEnumValue();
                if (myEnumValue == toConvert) {
                    myDesc = thisDesc.getAlgorithm();
                }
            }
        }
        
        return myDesc;
    }
}
