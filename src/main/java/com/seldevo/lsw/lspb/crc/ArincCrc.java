package com.seldevo.lsw.lspb.crc;

/**
 * Provide a base from which concrete CRCs can be implemented
 * 
 */
public abstract class ArincCrc {

    /** The number of bytes seen to this point in the calculation. */
    private long byteCount;

    /** The current calculated value of the checksum. */
    private int crc;

    
    /**
     * Subclass constructor.  Initializes instance variables.
     */
    protected ArincCrc() {
        // Initialize the instance.
        this.reset();
    }
    
    /**
     * @return The byte count.
     */
    public long getByteCount() {
        return byteCount;
    }

    /**
     * @return the crc
     */
    public int getCrc() {
        return crc;
    }

    /**
     * @return Hexadecimal string representation of the current checksum value.
     */
    public String getValueAsHexString() {
        return String.format(
                "%0" + getPreferredFieldWidth() + "x",
                getCrc() & getFormatMask()).toUpperCase();
    }

    /**
     * Returns the instance to its initial state.  This allows it to be
     * used for performing another calculation. */
	public void reset() {
        this.byteCount = 0;
        this.crc = getInitialCrc();
	}

    /**
     * Calculates the checksum for the byte.
     * 
     * @param b The byte whose bits are used to compute the check value.
     */
    public void update(byte b) {
        performCrcUpdate(b);
        incrementByteCount();
    }

    /**
     * Updates the checksum for a given array of bytes.
     * 
     * Each of the bytes, starting with the first, are fed into the checksum
     * calculation.
     * 
     * @param b The array of bytes that is being checked.
     */
    public void update(byte[] b) {
        this.update(b, 0, b.length);
    }

    /**
     * Updates the checksum for a subset of a given array of bytes.
     * 
     * The subset starts specified by the <b>offset</b> ending with
     * the specified length.
     * 
     * @param b The array of bytes that is being checked.
     * @param off The offset of the first byte to include.
     * @param len The number of bytes to include.
     */
    public void update(byte[] b, int off, int len) {
        this.update(b, off, len, Integer.MAX_VALUE, 0);
    }
    
    /**
     * Updates the checksum for a subset of a given array of bytes, 
     * skipping a subset contained in the array.
     * 
     * The offset is used to find the first byte to include in the calculation.
     * The calculation continues until the length has been reached.  The skip
     * starts once the total count reaches the specified number of bytes to
     * include.  If 0 bytes are to be skipped then it will be bypassed.  The
     * <b>total count</b> is a count of every byte seen in the data stream to
     * this point, regardless of whether the byte was included in the
     * checkSum value.
     * 
     * @param b The array of bytes that is being checked.
     * @param off The offset of the first byte to include.
     * @param len The number of bytes to include.
     * @param incCount The total count at which the skipped subset starts.
     * @param skipCount The number of bytes to skip after the subset count has
     * been reached.
     * 
     * @throw IllegalArgumentException Thrown if the parameters do not
     * identify a valid range.
     */
    public void update(byte[] b, int off, int len, int incCount, int skipCount) {
        int    limit   = off + len;    // The ending offset.
        int    i;                      // Generic index.
        long   skipTotal;              // Total count at which the skip ends.

        // Validate the parameters.
        String thisFunction = null;
        String mayNotBeNegative = " cannot be negative.";
        if (0 > off) {
            thisFunction = "Parameter off" + mayNotBeNegative;
        } else if (0 > len) {
            thisFunction = "Parameter len" + mayNotBeNegative;
        } else if (0 > incCount) {
            thisFunction = "Parameter skipBytes" + mayNotBeNegative;
        } else if (0 > skipCount) {
            thisFunction = "Parameter numBytes" + mayNotBeNegative;
        } else if (limit > b.length) {
            thisFunction = "Offset plus length exceeds the array size.";
        }

        if (thisFunction instanceof String) {
            throw new IllegalArgumentException(thisFunction);
        }
        
        // Calculate once.
        skipTotal = incCount + skipCount;
        
        for(i = off; i < limit; i++) {
            if ((this.getByteCount() < incCount)
                    || (this.getByteCount() >= skipTotal)) {
                this.performCrcUpdate(b[i]);
            }
            incrementByteCount();
        }
    }

    /**
     * Updates the checksum for a given string.  The string will be
     * converted into a byte array, the min and max acceptable 
     * values are 00 and FF (hex).
     * 
     * @param s String for which the CRC is to be calculated.
     */
    public void update(String s) {
        byte[]   b;    // The byte array that will be used to hold the
                       // byte representation of the parameter.
        char[]   c;    // The char equivalent of String object that
                       // is being updated.
        int      i;    // Generic index.

        // Validate the parameter.
        if (s instanceof String) {
            if (0 < s.length()) {
                // Convert the String object source to a char array.
                c = s.toCharArray();
                // Create a byte array container for the string.
                b = new byte[c.length];
                
                // Loop over the array and copy the values into the byte
                // array.
                for (i = 0; i < b.length; i++) {
                    b[i] = (byte)c[i];
                }
                
                // Calculate the checksum for the string.
                this.update(b);
            }
        }
    }
    
    /**
     * Process addition of a byte to the checksum.
     * 
     * @param b Byte to include in the checksum calculation.
     */
    protected abstract void performCrcUpdate(byte b);
    
    /**
     * @return Number of hexadecimal digits used to format the value.
     */
    protected abstract int getPreferredFieldWidth();

    /**
     * @return Value the CRC starts with.
     */
    protected abstract int getInitialCrc();

    /**
     * @return The mask to format the output.
     */
    protected abstract int getFormatMask();

    /**
     * Set the internal CRC to the specified value.
     * 
     * @param c Value to assign to the CRC.
     */
    protected void setCrc(int c) {
        this.crc = c;
    }
    
    /**
     * Increments the byte count.
     */
    private void incrementByteCount() {
        this.byteCount++;
    }
}
