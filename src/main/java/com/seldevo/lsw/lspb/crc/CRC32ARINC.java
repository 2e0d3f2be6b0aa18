package com.seldevo.lsw.lspb.crc;

/**
 * ARINC polynomial field CRC/Checksum value calculator.
 * 
 */
public class CRC32ARINC extends ArincCrc {

    /**
     * Lookup table for CRC calculation.
     */
    private static int[] crcTable = new int[256];

    /**
     * Constant for use in the algorithm.
     */
    private static final int generator = 0x04C11DB7;
    
    
    public CRC32ARINC() {
        super();
    }

    /**
     * Constructs the checksum lookup table.
     * 
     * This allows for it to be used without having to construct the
     * value repeatedly.  Instead a byte is used in the calculation.
     */
    static {
        int     crc;    // Checksum in process.
        
        // Initialize the table.
        for (int i = 0; i < crcTable.length; i++) {
        	// Initialize the value for the table entry.
            crc = (i << getWholeByteShiftAmount());
            for (int j = 0; j < 8; j++) {
                if (0 == (crc & 0x80000000)) {
                    crc <<= 1;
                } else {
                    crc = (crc << 1) ^ generator;
                }
            }
            crcTable[i] = crc;
        }
    }
    
    private static int getWholeByteShiftAmount() {
        return ((Integer.SIZE / Byte.SIZE) - 1) * Byte.SIZE;
    }

    /**
     * @return the crc
     */
    public int getCrc() {
        return super.getCrc() ^ this.getInitialCrc();
    }

    /**
     * @return The mask to format the output.
     */
    protected int getFormatMask() {
        return 0xFFFFFFFF;
    }

    /**
     * @return the initialCrc
     */
    protected int getInitialCrc() {
        return 0xFFFFFFFF;
    }

    protected int getPreferredFieldWidth() {
        return 8;
    }

    /**
     * Calculates the checksum for the byte.
     * 
     * @param b The byte whose bits are used to compute the check value.
     */
    protected void performCrcUpdate(byte b)
    {
        int    checkSum;   // Value of the checksum during processing.
        
        checkSum = super.getCrc();
        
        checkSum = (checkSum << Byte.SIZE) ^ crcTable[((checkSum >> getWholeByteShiftAmount()) ^ (int)b) & 0xFF];
        
        setCrc(checkSum);
    }
    
    public int getValue() {
        return getCrc();
    }
}
