package com.seldevo.lsw.lspb.crc;

/**
 * ARINC polynomial field CRC/Checksum value calculator.
 * 
 */
public class CRC16ARINC extends ArincCrc {

    public CRC16ARINC() {
        super();
    }

    /**
     * @return the crcMask
     */
    protected short getCrcMask() {
        return 0x1021;
    }

    /**
     * @return The mask to format the output.
     */
    protected int getFormatMask() {
        return 0xFFFF;
    }

    /**
     * @return the initialCrc
     */
    protected int getInitialCrc() {
        return 0xFFFF;
    }

    /**
     * @see com.seldevo.lsw.lspb.crc.ArincCrc#getPreferredFieldWidth()
     */
    protected int getPreferredFieldWidth() {
        return 4;
    }

    /**
     * Calculates the checksum for the byte.
     * 
     * @param b The byte whose bits are used to compute the check value.
     */
    protected void performCrcUpdate(byte b) {
        int    j;          // Generic index.
        int    c;          // Holds the processed copy of <b>b</b> while the
                           // bits are being cycled through.
        int    checkSum;   // Value of the checksum during processing.
        int    crcMask;    // Mask for the CRC polynomial.
        int    formatMask; // Mask for the in process checksum value.

        // Copy the byte for use in the calculation.  (Translate to positive
        // if required.)
        c = (0 < b) ? (int)b : ((int)b) + 256;

        // Initialize the checkSum to the current value.
        checkSum = this.getCrc();

        // Initialize the CRC bit mask.
        crcMask = this.getCrcMask();
        formatMask = this.getFormatMask();

        // Shift the byte into the high order byte.
        c = (c << 8) & formatMask;

        // Process the eight bits in the byte.
        for (j = 0; j < 8; j++) {
            // Comput the CRC for the bit.
            if (0 == ((checkSum ^ c) & 0x08000)) {
                checkSum = (checkSum << 1) & formatMask;
            } else {
                checkSum = ((checkSum << 1) & formatMask) ^ crcMask;
            }
            // Shift the data byte one to the left.
            c <<= 1;
        }
        
        setCrc(checkSum);
    }
    
    public short getValue() {
        return (short) getCrc();
    }
}
