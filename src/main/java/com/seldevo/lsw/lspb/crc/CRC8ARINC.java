package com.seldevo.lsw.lspb.crc;

/**
 * ARINC polynomial field CRC/Checksum value calculator.
 * 
 */
public class CRC8ARINC extends ArincCrc {

    public CRC8ARINC() {
        super();
    }

    /**
     * @return The mask to format the output.
     */
    protected int getFormatMask() {
        return 0x0FF;
    }

    /**
     * @return the initialCrc
     */
    protected int getInitialCrc() {
        return 0;
    }

    protected int getPreferredFieldWidth() {
        return 2;
    }

    /**
     * Calculates the checksum for the byte.
     * 
     * @param b The byte whose bits are used to compute the check value.
     */
    protected void performCrcUpdate(byte b)
    {
        setCrc(getCrc() ^ b);
    }
    
    public byte getValue() {
        return (byte) getCrc();
    }
}
