package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.IOUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * VerificationDelegator provides support to the graphical user interface
 * for the verification of the supported loadable software header types.
 * 
 */
public class VerificationDelegator {
	
	// ------------------------------------------------------------------------
	// Public static final int constants.
	// ------------------------------------------------------------------------
	public static final int ARINC_0x8003_FORMAT = 1;
	public static final int ARINC_0x8004_FORMAT = 2;
	public static final int ARINC_0x9003_FORMAT = 3;
	public static final int ARINC_0x9004_FORMAT = 4;
	public static final int ARINC_0xA003_FORMAT = 5;
	public static final int ARINC_0xA004_FORMAT = 6;
	public static final int BCG_D655562_FORMAT = 7;   // BCG D6-55562
	public static final int UNSUPPORTED_FORMAT = -1;
	

	// ------------------------------------------------------------------------
	// Private static final constants.
	// ------------------------------------------------------------------------
	// Minimum length of an ARINC 665 header
	private static final int MIN_SIZE_FOR_A665 = 6;
	
	// Minimum length of a BCG D6-55562 header
	private static final int MIN_SIZE_FOR_D655562 = 28;  
	
	private static final int FILENAME_EXT_LENGTH = 4;  // *.hdr
	private static final int FIRST_A665_BYTE = -128;
	private static final int SECOND_A665_8003_BYTE = 0x03;
	private static final int SECOND_A665_8004_BYTE = 0x04;
	private static final int FIRST_BATCH_BYTE = -112;
	private static final int CHAR_0_BYTEVALUE = 48;
	private static final int CHAR_9_BYTEVALUE = 57;
	private static final int CHAR_A_BYTEVALUE = 65;
	private static final int CHAR_F_BYTEVALUE = 70;
	private static final int CHAR_Z_BYTEVALUE = 90;
	private static final int CHAR_DELIM_BYTEVALUE = 45;  // dash (-)
	private static final int BYTES_PER_WORD = 2;
	
	// Index of the first part ID byte.
	private static final int FIRST_LRUID_BYTE = 18;
	
	private static final int CRC_BYTES = 6;
	private static final int RPT_FLAG_MASK = 0x00000040;
	private static final int FMT_VERSION_MASK = 0x000000FC;
	
	private static final int D655562_VERSION = 0;
	
	/**
	 * Reads in the current headerFile and determines which format it is.
	 * It currently supports A665 Format 3, A665 Format 4 and BCG D6-55562.
	 * @param theHeader  A <code>BufferedInputStream</code> containing the header.
	 * @param headerFileName  The name of the header file.
	 * @return int  	 The header format
	 */
	public int getType(BufferedInputStream theHeader, String headerFileName)  
		throws LSPBException {
		
		// Create format return value to set to -1 (i.e. unrecognized)
		int format = -1;
		
		// Create array for input file contents and bytes
		byte[] headerContents;
		byte[] headerBytes = new byte[2];
		
		try {
			
			// Check that the file size is at least six bytes large,
			// which would be the minimum size of a ARINC 8003 file
			if (theHeader.available() < MIN_SIZE_FOR_A665) {
				format = UNSUPPORTED_FORMAT;
				return format;
			}
			
			theHeader.mark(theHeader.available());
			
			// Read the contents of the file to determine 
			// the A665 format type
			headerContents = new byte[theHeader.available()];
			theHeader.read(headerContents);
			theHeader.reset();
			
			// Read indices 4-5 (5th and 6th bytes) as these
			// are the ARINC Header bytes
			headerBytes[0] = headerContents[4];
			headerBytes[1] = headerContents[5];
			
			if (headerBytes[0] == (byte)FIRST_A665_BYTE) {
				
				// Check 6th byte for the range of 3 or 4 as this
				// indicates which ARINC file format is loaded
				if (headerBytes[1] == SECOND_A665_8003_BYTE) {
					format = ARINC_0x8003_FORMAT;
				}
				else if (headerBytes[1] == SECOND_A665_8004_BYTE) {
					format = ARINC_0x8004_FORMAT;
				}
				return format;
			}
			
			// Verify the contents of the file is likely a Boeing
			// D6-55562 HDR file
				
			// A D6-55562 header needs at least MIN_SIZE_FOR_D655562 bytes
			if (headerContents.length < MIN_SIZE_FOR_D655562) {
				format = UNSUPPORTED_FORMAT;
				return format;
			}
			
			// Check if file ends in ".hdr"
			boolean validHeader = true;  // Will be AND'd with further results
			
			if (headerFileName == null || headerFileName.length() < FILENAME_EXT_LENGTH) {
				format = UNSUPPORTED_FORMAT;
				return format;
			}
			
			// Extract the file extension from the name
			String extension = 
				headerFileName.substring(headerFileName.length() - FILENAME_EXT_LENGTH,
									     headerFileName.length());
			
			validHeader = extension.equalsIgnoreCase(".hdr");
			
			// Check if first two bytes are "-Z" or two hex digits
			if (headerBytes[0] == CHAR_DELIM_BYTEVALUE) {
				validHeader &= (headerBytes[1] == CHAR_Z_BYTEVALUE);
			}
			
			// Two hex digits
			else {
				validHeader &= ((headerBytes[0] >= CHAR_0_BYTEVALUE & headerBytes[0] <= CHAR_9_BYTEVALUE) |
							   (headerBytes[0] >= CHAR_A_BYTEVALUE & headerBytes[0] <= CHAR_F_BYTEVALUE));
				validHeader &= ((headerBytes[1] >= CHAR_0_BYTEVALUE & headerBytes[1] <= CHAR_9_BYTEVALUE) |
								(headerBytes[1] >= CHAR_A_BYTEVALUE & headerBytes[1] <= CHAR_F_BYTEVALUE));
			}
			
			// Locate end of LRU ID List
			int currentLruByte = FIRST_LRUID_BYTE;
			boolean lruListEnd = false;

			// Retrieve L/U flags.  Check only as many bytes as we have reasonable to search.
			// L/U flag is Bit 6 (0x40) of the first byte of each word.
			while (! lruListEnd & 
						currentLruByte <= (headerContents.length - BYTES_PER_WORD) ) {

				// A cleared L/U flag marks the last entry
				boolean currLru = (headerContents[currentLruByte]&RPT_FLAG_MASK) != 0;
				lruListEnd = !currLru;
				
				currentLruByte += BYTES_PER_WORD;
			}

			// Return if no end-of-list found
			if (!lruListEnd) {
				format = UNSUPPORTED_FORMAT;
				return format;
			}

			// Need at least 6 bytes to store CRC
			if (currentLruByte > headerContents.length - CRC_BYTES - BYTES_PER_WORD) {
				format = UNSUPPORTED_FORMAT;
				return format;
			}

			// Retrieve Boeing Format Version from bits 7-2 of unmaskedCrc byte
			currentLruByte += CRC_BYTES;
			byte unmaskedCrc = headerContents[currentLruByte];
			int fmtVersion = (unmaskedCrc & FMT_VERSION_MASK);

			validHeader &= (fmtVersion == D655562_VERSION);

			// If any tests fail, return unsupported.
			if (!validHeader) {
				format = UNSUPPORTED_FORMAT;
				return format;
			}
			
			format = BCG_D655562_FORMAT;
			return format;
		}
		catch (Exception e) {
			throw new LSPBException("VerificationDelegator.getType: Bad header file input stream.");
		}
	}
	
	/**
	 * Reads in the current batch file and determines which format it is.
	 * It currently supports A665 Format 3 and A665 Format 4
	 * @param theBatch  A <code>BufferedInputStream</code>
	 * @return int  	 The A665 Format
	 */
	public int getBatchFormat(BufferedInputStream theBatch)  
		throws LSPBException {
		int format = -1;
		byte[] batchContents;
		byte[] batchBytes = new byte[2];
		
		try {
			if (theBatch.available() < MIN_SIZE_FOR_A665) {
				format = -1;
				return format;
			}
			
			theBatch.mark(theBatch.available());
			batchContents = new byte[theBatch.available()];
			theBatch.read(batchContents);
			theBatch.reset();
			
			batchBytes[0] = batchContents[4];
			batchBytes[1] = batchContents[5];
			
			if (batchBytes[0] == (byte)FIRST_BATCH_BYTE) {
				if (batchBytes[1] == SECOND_A665_8003_BYTE) {
					format = ARINC_0x9003_FORMAT;
				}
				else if (batchBytes[1] == SECOND_A665_8004_BYTE) {
					format = ARINC_0x9004_FORMAT;
				}
				return format;
			}
		}
		catch (Exception e) {
			throw new LSPBException("VerificationDelegator.getBatchFormat: Bad batch file input stream.");
		}
		return format;
	}
	
	/**
	 * Reads in the current headerFile and determines which format it is.  If
	 * it is a known format, the constant for that type will be returned, otherwise
	 * UNSUPPORTED_FORMAT will be returned.
	 * @param headerFile  Full file specification for the part header suspect.
	 * @return int		  Type value of the file, or UNSUPPORTED_FORMAT.
	 * @throws LSPBException  If errors occur reading or checking the file.
	 */
	public static int getType(File headerFile) 
		throws LSPBException {

		String headerFileName;
		BufferedInputStream theHeader = null;

		// Open the header file for reading
		if(headerFile.exists() && headerFile.isFile() && headerFile.canRead()) {
			try {
				VerificationDelegator detect = new VerificationDelegator();
				theHeader = 
					new BufferedInputStream(new FileInputStream(headerFile));
				headerFileName = headerFile.getName();
				return detect.getType(theHeader, headerFileName);
			}

			// User feedback error messages
			catch (IOException e) {
				throw new LSPBException("VerificationDelegator.getType(File) IOException: " +
										e.getMessage());
			}
			finally {
				IOUtil.closeQuietly(theHeader);
			}
		} else {
			throw new LSPBException("Header file does not exist or is unavailable for reading.");
		}
	}

	
	/**
	 * Returns a plain English description for the passed in format value.
	 * @param type  The type value.
	 * @return      The plain English description of that type.
	 */
	public static String getTypeDesc(int type) {
		switch(type) {
			case ARINC_0x8003_FORMAT:
				return "ARINC 8003";
			case ARINC_0x8004_FORMAT:
				return "ARINC 8004";
			case ARINC_0x9003_FORMAT:
				return "ARINC 9003";
			case ARINC_0x9004_FORMAT:
				return "ARINC 9004";
			case ARINC_0xA003_FORMAT:
				return "ARINC A003";
			case ARINC_0xA004_FORMAT:
				return "ARINC A004";
			case BCG_D655562_FORMAT:
				return "BCG D6-55562";
			case UNSUPPORTED_FORMAT:
			default:
				return "Unsupported format";
		}	
	}
}
