package com.seldevo.lsw.lspb.util;

import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.crc.CRC16ARINC;
import com.seldevo.lsw.lspb.crc.CRC32ARINC;
import com.seldevo.lsw.lspb.crc.MediaCRC;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * The <code>CrcVerifier</code> class provides assistance to the verifiers to perform CRC 
 * checking on data files to ensure that data are uncorrupted.
 */
public class CrcVerifier {

	/**
	 * Number of bytes that must be skipped to compute CRC for ARINC 665-3 LSAP (D6-55625)
	 */
	public static final int LOAD_CRC_BYTES_SKIP = 4;
	
	private static final int BUFFER_SIZE = 1024 * 16;

	
	/**
	 * Verifies the CRC-16 for a given data file by reading
	 * the entire file and computing its CRC.
	 * 
	 * @param dataFile the data file to verify
	 * @param crcValue the CRC value stored for the data file
	 * @return true if the CRC for the data file matches the one
	 * stored, false otherwise
	 */
	public static boolean verifyCrc16File(File dataFile, short crcValue) {

		boolean verified = false;

		CRC16ARINC crc = new CRC16ARINC();
		
		if (!dataFile.canRead() || !dataFile.isFile()) {
			String msg = "File " + dataFile.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}
		
		FileInputStream fileInputStream = null;
		FileChannel     fileChannel = null;

		// Open the file and compute the CRC
		try {
			int read = -1;

			fileInputStream = new FileInputStream(dataFile);
			fileChannel = fileInputStream.getChannel();

			final ByteBuffer byteBuffer = ByteBuffer.allocate(BUFFER_SIZE);

			while ((read = fileChannel.read(byteBuffer)) > 0) {
				if (read != BUFFER_SIZE) {
					byte buffer[] = new byte[read];
					for (int index = 0; index < read; index++) {
						buffer[index] = byteBuffer.get(index);
					}
					crc.update(buffer);
					buffer = null;
				} else {
					crc.update(byteBuffer.array());
				}
				byteBuffer.clear();
			}
		} 
		catch (final IOException error) {
			verified = false;
		} 
		finally {
			try {
				if (fileChannel != null) fileChannel.close();
				if (fileInputStream != null) fileInputStream.close();
			} catch (final Exception error) {
				fileChannel = null;
				fileInputStream = null;
				verified = false;
			}

		}

		// Check if the CRC matches
		final short computedCrcValue = crc.getValue();
		verified = (computedCrcValue == crcValue);

		return verified;
	}
    
	
	/**
     * Verifies the CRC-16 for a given data file by reading
     * the specified number of bytes and computing its CRC.
     * The remainder of the file is ignored for the CRC
     * computation.
     * @param dataFile the data file to verify
     * @param length number of bytes to read and include in the CRC
     * @param crcValue the CRC value stored for the data file
     * @return true if the CRC for the first <code>length</code> bytes
     *          matches the one stored, false otherwise
     */
    public static boolean verifyCrc16File(File dataFile, int length, short crcValue) {

		boolean verified = false;
		CRC16ARINC crc = new CRC16ARINC();

		if (!dataFile.canRead() || !dataFile.isFile()) {
			String msg = "File " + dataFile.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}

		FileInputStream fileInputStream = null;
		FileChannel     fileChannel = null;

		// Open the file and compute the CRC
		try {
			int read = -1;
			int count  = 0;

			fileInputStream = new FileInputStream(dataFile);
			fileChannel = fileInputStream.getChannel();

			final ByteBuffer byteBuffer = ByteBuffer.allocate(BUFFER_SIZE);

			while ((read = fileChannel.read(byteBuffer)) > 0) {
				if (read != BUFFER_SIZE) {
					final int numBytesLeft = length - count;
					byte buffer[] = new byte[numBytesLeft];
					for (int index = 0; index < numBytesLeft; index++) {
						buffer[index] = byteBuffer.get(index);
					}
					crc.update(buffer);
					count += numBytesLeft;
					buffer = null;
				} else {
					if ((count + BUFFER_SIZE) <= length) {
						crc.update(byteBuffer.array());
						count += BUFFER_SIZE;
					}
					else if ((count + BUFFER_SIZE) > length) {
						final int numBytesLeft = length - count;
						final byte buffer[] = new byte[numBytesLeft];
						for (int index = 0; index < numBytesLeft; index++) {
							buffer[index] = byteBuffer.get(index);
						}
						crc.update(buffer);
						count += numBytesLeft;						
					}
				}
				byteBuffer.clear();
			}
		} catch (final Exception error) {
			verified = false;
		} finally {
			try {
				if (fileChannel != null)
					fileChannel.close();
				if (fileInputStream != null)
					fileInputStream.close();
			} catch (final Exception error) {
				fileChannel = null;
				fileInputStream = null;
				verified = false;
			}

		}

		// Check if the CRC matches
		final short computedCrcValue = crc.getValue();
		verified = (computedCrcValue == crcValue);

		return verified;
	}
    

	/**
	 * Verifies the CRC-16 for a given data file by reading
	 * up to the given number of bytes and computing their CRC.
	 * 
	 * @param dataFile the data file to verify
	 * @param fileSize the number of bytes to include in the CRC
	 * @param crcValue the CRC value stored for the data file
	 * @return true if the CRC for the data file matches the one
	 * stored, false otherwise
	 */
	public static boolean verifyCrc16File(File dataFile, long fileSize, short crcValue) {

		boolean verified = false;
		CRC16ARINC crc = new CRC16ARINC();

		if (!dataFile.canRead() || !dataFile.isFile()) {
			String msg = "File " + dataFile.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}

		FileInputStream fileInputStream = null;
		FileChannel     fileChannel = null;

		// Open the file and compute the CRC
		try {
			int read = -1;
			long count  = 0;

			fileInputStream = new FileInputStream(dataFile);
			fileChannel = fileInputStream.getChannel();

			final ByteBuffer byteBuffer = ByteBuffer.allocate(BUFFER_SIZE);

			while ((read = fileChannel.read(byteBuffer)) > 0) {
				for (int index = 0; index < read; index++, count++) {
					if (count >= fileSize) break;
					crc.update(byteBuffer.get(index));
				}
				byteBuffer.clear();
			}
		} catch (final Exception error) {
			verified = false;
		} finally {
			try {
				if (fileChannel != null)
					fileChannel.close();
				if (fileInputStream != null)
					fileInputStream.close();
			} catch (final Exception error) {
				fileChannel = null;
				fileInputStream = null;
				verified = false;
			}

		}

		// Check if the CRC matches
		final short computedCrcValue = crc.getValue();
		verified = (computedCrcValue == crcValue);

		return verified;
	}
	

	/**
	 * Verifies the CRC-16 for a given file by reading
	 * the entire file and computing its CRC.  Read the size
	 * of the file and compute it accordingly.
	 * @param fileWithCRC this file to verify
	 * @param skipBytes number of bytes to skip at start of file
	 * @param crcSumBytes number of bytes after skipped bytes and before
	 *               CRC-16 to include
	 * @param crcValue the CRC value stored for the data file
	 * @return true if the CRC for the data file matches the one
	 * stored, false otherwise
	 */
	public static boolean verifyCrc16File(File fileWithCRC, int skipBytes, int crcSumBytes, short crcValue) {

		boolean verified = false;

		final byte[] data = new byte[BUFFER_SIZE];
		CRC16ARINC crc = new CRC16ARINC();
		FileInputStream fileInputStream = null;

		if (fileWithCRC.canRead() && fileWithCRC.isFile()) {
			// Open the file and compute the CRC
			try {
				int bytesRead = -1;
				int count = 0;

				fileInputStream = new FileInputStream(fileWithCRC);

				while ((bytesRead = fileInputStream.read(data)) > 0) {
					crc.update(data, 0, bytesRead, skipBytes, crcSumBytes);
					count += BUFFER_SIZE;
				}
			} catch (final IOException error) {
				verified = false;
			} 
			finally {
				try {
					if (fileInputStream != null) {
						fileInputStream.close();
					}
				} catch (final Exception error) {
					fileInputStream = null;
					verified = false;
				}
			}
			// Determine if the CRC matches
			final short computedCrcValue = crc.getValue();
			verified = (computedCrcValue == crcValue);
		} else {
			final String msg = "File " + fileWithCRC.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}

		return verified;
	}

	
	/**
	 * Calculates the CRC-16 for a given file by reading
	 * the entire file and computing its CRC.  Read the size
	 * of the file and compute it accordingly.
	 * @param fileWithCRC this file to verify
	 * @param skipBytes number of bytes to skip at start of file
	 * @param crcSumBytes number of bytes after skipped bytes and before
	 *               CRC-16 to include
	 * @return the computed CRC value for the data file
	 * @throws IOException
	 */
	public static short calculateCrc16File(File fileWithCRC, int skipBytes, int crcSumBytes) throws IOException {

		short computedCrcValue;

		final CRC16ARINC crc = new CRC16ARINC();
		FileInputStream fileInputStream = null;
		final byte[] data = new byte[BUFFER_SIZE];
		
		if (!fileWithCRC.canRead() || !fileWithCRC.isFile()) {
			String msg = "File " + fileWithCRC.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}
		
		// Open the file and compute the CRC
		try {
			int bytesRead = -1;
			int count = 0;

			fileInputStream = new FileInputStream(fileWithCRC);

			while ((bytesRead = fileInputStream.read(data)) > 0) {
				crc.update(data, 0, bytesRead, skipBytes, crcSumBytes);
				count += BUFFER_SIZE;
			}
		} 
		finally {
			IOUtil.closeQuietly(fileInputStream);
		}
		
		// Retrieve the computed CRC
		computedCrcValue = crc.getValue();

		return computedCrcValue;
	}
	
	
	/**
	 * Calculates the CRC for an ARINC 665 Load (D6-55625).
	 * This method reads the header file, ignoring the four bytes at the
	 * given offset, and calculates the CRC, and then reads the data files
	 * included in the Load and finishes calculating the CRC.
	 *
	 * @param headerFile the Load header file
	 * @param dataFiles List of {@link com.seldevo.lsw.lspb.D6555625LsapFile D6555625LsapFile} objects
	 *                  representing the Load's data files
	 * @param off off-set in bytes where to start from the beginning of the loaded header file
	 * @return the computed CRC value for the Load
	 * @throws IOException
	 */
	public static int calculateLoadCrcD6555625(File headerFile, List<D6555625LsapFile> dataFiles, int off) throws IOException {

		int crcValue = 0;

		final CRC32ARINC crc = new CRC32ARINC();
		FileInputStream fileInputStream = null;
		final int len = CrcVerifier.LOAD_CRC_BYTES_SKIP;
		
		// Ensure the header file exists and is readable
		if (!headerFile.canRead() || !headerFile.isFile()) {
			String msg = "Header File " + headerFile.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}
		
		// Ensure the data files exist and are readable
		File tempDataFile = null;
		for (D6555625LsapFile file : dataFiles) {
			tempDataFile = file.getDataFile(); 
			if (!tempDataFile.canRead() || !tempDataFile.isFile()) {
				String msg = "Data file " + tempDataFile.getName() + " cannot be read.";
				throw new IllegalArgumentException(msg);
			}
		}

		// Open the header file and compute the CRC
		try {
			int bytesRead = -1;
			final byte[] byteBuffer = new byte[BUFFER_SIZE];
			
			fileInputStream = new FileInputStream(headerFile);

			while ((bytesRead = fileInputStream.read(byteBuffer)) > 0) {
				crc.update(byteBuffer, 0, bytesRead, off, len);
			}
		} 
		finally {
			IOUtil.closeQuietly(fileInputStream);
		}

		// Now open the other data files and update the CRC
		for (D6555625LsapFile file : dataFiles) {
			// Compute CRC on Data File
			try {
				int bytesRead = -1;
				final byte[] byteBuffer = new byte[BUFFER_SIZE];

				fileInputStream = new FileInputStream(file.getDataFile());

				while ((bytesRead = fileInputStream.read(byteBuffer)) > 0) {
					crc.update(byteBuffer, 0, bytesRead);
				}
			} 
			finally {
				IOUtil.closeQuietly(fileInputStream);
			}
		}
		
		crcValue = crc.getValue();

		return crcValue;
	}

	
	/**
	 * Calculates the CRC for an ARINC 665 Load.
	 * This method reads the header file, ignoring the four bytes starting
	 * <code>skipBytes</code> before the end of the file, and calculates the CRC
	 * and then reads the data/support files included in the Load and finishes
	 * calculating the CRC.
	 *
	 * @param headerFile the Load header file
	 * @param arinc665SupportAndDataFiles List of the Load's data and support files
	 * @param skipBytes file offset in bytes where to end (from the end of the loaded header file)
	 * @return the computed CRC value for the Load
	 * @throws IOException
	 */
	public static int calculateLoadCrcArinc665(File headerFile, List<File> arinc665SupportAndDataFiles, int skipBytes) throws IOException {

		int crcValue = 0;

		final CRC32ARINC crc = new CRC32ARINC();
		FileInputStream fileInputStream = null;
		final int len = CrcVerifier.LOAD_CRC_BYTES_SKIP;

		// Ensure the header file exists and is readable
		if (!headerFile.canRead() || !headerFile.isFile()) {
			String msg = "Header File " + headerFile.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}

		// Ensure the data files exist and are readable
		for (File file : arinc665SupportAndDataFiles) {
			if (!file.canRead() || !file.isFile()) {
				String msg = "Data/support file " + file.getName() + " cannot be read.";
				throw new IllegalArgumentException(msg);
			}
		}

		// Open the header file and compute the CRC
		try {
			int bytesRead = -1;
			final byte[] byteBuffer = new byte[BUFFER_SIZE];

			fileInputStream = new FileInputStream(headerFile);

			while ((bytesRead = fileInputStream.read(byteBuffer)) > 0) {
				crc.update(byteBuffer, 0, bytesRead, (int)headerFile.length()-skipBytes, len);
			}
		} 
		finally {
			IOUtil.closeQuietly(fileInputStream);
		}

		// Now open the other data files and update the CRC
		for (File file : arinc665SupportAndDataFiles) {
			// Compute CRC on Data File
			try {
				int bytesRead = -1;
				final byte[] byteBuffer = new byte[BUFFER_SIZE];

				fileInputStream = new FileInputStream(file);

				while ((bytesRead = fileInputStream.read(byteBuffer)) > 0) {
					crc.update(byteBuffer, 0, bytesRead);
				}
			} 
			finally {
				IOUtil.closeQuietly(fileInputStream);
			}
		}

		crcValue = crc.getValue();

		return crcValue;
	}

	
	/**
	 * Calculates the CRC-32 for a given file by reading
	 * the entire file and computing its CRC-32.  Read the size
	 * of the file and compute it accordingly.
	 * 
	 * @param fileWithCRC this file to verify
	 * @param skipBytes number of bytes to skip at start of file
	 * @param crcSumBytes number of bytes after skipped bytes and before
	 *               CRC-32 to include
	 * @return the computed CRC value for the file
	 * @throws IOException
	 */
	public static int calculateCrc32File(File fileWithCRC, int skipBytes, int crcSumBytes) throws IOException {

		int computedCrcValue;

		final CRC32ARINC crc = new CRC32ARINC();
		FileInputStream fileInputStream = null;
		final byte[] data = new byte[BUFFER_SIZE];

		if (!fileWithCRC.canRead() || !fileWithCRC.isFile()) {
			String msg = "File " + fileWithCRC.getName() + " cannot be read.";
			throw new IllegalArgumentException(msg);
		}

		// Open the file and compute the CRC
		try {
			int bytesRead = -1;
			int count = 0;

			fileInputStream = new FileInputStream(fileWithCRC);

			while ((bytesRead = fileInputStream.read(data)) > 0) {
				crc.update(data, 0, bytesRead, skipBytes, crcSumBytes);
				count += BUFFER_SIZE;
			}
		} 
		finally {
			IOUtil.closeQuietly(fileInputStream);
		}

		// Retrieve the computed CRC
		computedCrcValue = crc.getValue();

		return computedCrcValue;
	}

	
	/**
	 * Calculates the media file's CRC.
	 * @param mediaDir the media directory to compute CRC for
	 * @return the computed media CRC for the files on media
	 * @throws LSPBException
	 */
	public static int calculateDirectoryMediaCrc(File mediaDir) throws LSPBException {
		final MediaCRC crc = new MediaCRC(mediaDir);
		return crc.getValue();
	}
	
}
