package com.seldevo.lsw.lspb;

/**
 * Class that hold data on supported check value types.
 */
public class CheckValueDescription {
    private final int enumValue;
    private final String algorithm;
    private final int checkLength;
    
    /**
     * Constructs a {@code CheckValueDescription} with the corresponding String
     * representation of the check value type.
     * 
     * @param algorithm the check value type as defined by the constants in 
     *         {@code CheckValueTypes}
     */
    public CheckValueDescription(final String algorithm) {
        this.algorithm = algorithm;
        this.enumValue = CheckValueTypes.getEnumeratedValue(algorithm);
        this.checkLength = CheckValueTypes.getLength(algorithm);
    }
    
    /**
     * Constructs a {@code CheckValueDescription} with the corresponding enumerated value
     * representation of the check value type.
     * 
     * @param enumValue the check value type as defined by the constants in
     *         {@code CheckValueTypes}
     */
    public CheckValueDescription(final int enumValue) {
        this.enumValue = enumValue;
        this.algorithm = CheckValueTypes.convertEnumValueToAlgorithm(enumValue);
        this.checkLength = CheckValueTypes.getLength(enumValue);
    }
    
    public int getEnumValue() {
        return enumValue;
    }
    
    public String getAlgorithm() {
        return algorithm;
    }
    
    public int getCheckLength() {
        return checkLength;
    }
    
    public String toString() {
        boolean plural = true;
        if (checkLength == 1) {
            plural = false;
        }
        if (plural) {
            return (algorithm + "(" + checkLength + "bytes)");
        }
        else {
            return (algorithm + "(1 byte)");
        }
    }
}
