package com.seldevo.lsw.lspb.crc;

/**
 * IBM polynomial CRC/Checksum value calculator.
 * 
 */
public class CRC16IBM extends CRC16ARINC {

    public CRC16IBM() {
        super();
    }

    /**
     * @return the crcMask
     */
    @Override
    protected short getCrcMask() {
        return (short)0x8005;
    }

    /**
     * @return the initialCrc
     */
    @Override
    protected int getInitialCrc() {
        return 0xFFFF;
    }
}
