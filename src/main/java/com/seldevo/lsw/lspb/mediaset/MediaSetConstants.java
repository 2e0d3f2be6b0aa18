package com.seldevo.lsw.lspb.mediaset;

/**
 * This interface defines constants used by media set verifier classes.
 */
public interface MediaSetConstants {
	
    // Use the Java file separator property to be compatible 
    // with all OS environments
	static final String FILE_SEPARATOR = System.getProperty("file.separator");
	
	// Generally ".LUM" files
	static final String FILES_LUM = "FILES.LUM";
	static final String LOADS_LUM = "LOADS.LUM";
	static final String BATCHES_LUM = "BATCHES.LUM";
	
	// System limitations
	static final int MEDIA_SEQUENCE_NUMBER_LIMIT = 255;
	static final int FILES_ABS_LIMIT = 65535;
	static final int LOADS_ABS_LIMIT = 65535;
	static final int BATCHES_ABS_LIMIT = 65535;
	
	// Expected address for the first character of the media set part number length field
	static final int MEDIA_SET_PN_LENGTH_ADDRESS = 10;
	static final int MEDIA_SET_PN_LENGTH_ADDRESS_A004 = 12;
	
	// Media set membership
	static final int DIRECTORY_DEPTH_LIMIT = 4;
	
	// Header
	static final short C8003_FORMAT = (short)0x8003;
	static final short C8004_FORMAT = (short)0x8004;
	static final short C9003_FORMAT = (short)0x9003;
	static final short C9004_FORMAT = (short)0x9004;
	static final short A003_FORMAT = (short)0xA003;
	static final short A004_FORMAT = (short)0xA004;
}
