package com.seldevo.lsw.lspb.crc;

/**
 * ARINC polynomial field CRC/Checksum value calculator.
 * 
 */
public class CRC160811 extends CRC16ARINC {

    public CRC160811() {
        super();
    }

    /**
     * @return the crcMask
     */
    @Override
    protected short getCrcMask() {
        return 0x0811;
    }

    /**
     * @return the initialCrc
     */
    @Override
    protected int getInitialCrc() {
        return 0xFFFF;
    }
}
