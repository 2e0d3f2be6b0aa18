package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.CheckValue;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;

/**
 * One entry of a media set Files list. verify() parses and checks raw entry bytes; create() builds
 * them from the fields. The layout is: pointer (2), name length (2), name, a zero pad if the name
 * is odd, path length (2), path, a zero pad if the path is odd, sequence number (2), CRC (2), then
 * for version -24572 a field length (2), and when it is nonzero a type (2) and a value.
 */
public class MediaSetFile {

	/**
	 * File Pointer points to the next media set file's number of bytes, in 2 byte increments, 
	 * from the start of the media set member's Files List.
	 */	
	private int filePointer = -1;
	
	/**
	 * Number of bytes of the file name. Not necessarily even!
	 */
	private int fileNameLength = -1;
	
	/**
	 * File name byte array, in ARINC 665 format.
	 */
	private byte[] fileName = null;
	
	/**
	 * Number of bytes of the file pathname. Not necessarily even!
	 */
	private int filePathnameLength = -1;
	
	/**
	 * File path name byte array, in ARINC 665 format.
	 */
	private byte[] filePathname = null;
	
	/**
	 * The media sequence to assign to the file.
	 */
	private int fileMemberSequenceNumber = 0;
	
	/**
	 * File 16 bit CRC value.
	 */
	private short fileCrc = 0;
	
	/**
	 * The file's raw data.
	 */
	private byte[] rawMediaSetFile = null;
	
	/**
	 * The member's media set sequence number.
	 */
	private int mediaSetSequenceNumber = 0;
	
	/**
	 * The directory above the media set member's root directories of .cat and .dat files.
	 */
	private String memberRootDirectory = null;
	
	/**
	 * List of errors accumulated during verifying, creating or appending to a reassembled media set file name.
	 */
	private ErrorList errorList = null;
	
	/**
	 * String used to label any errors that the setup of a media set file may encounter.
	 */
	private final String errorLeader = "Creating FILES.LUM: ";
	
	/**
	 * This value indicates if the media set file contains or is to contain a Check Value field.
	 */
	private short mediaFileFormatVersion = 0;
	
	/**
	 * Check Value type, size and value for this media set file.
	 */
	private CheckValue fileCheckValue = null;
	
	/**
	 * Creates MediaSetFile to which the supplied byte array is added.
	 * @param rawMediaSetFile_ the byte array to add to the creating MediaSetFile.
	 * @param mediaSetSequenceNumber_ The member's media set sequence number.
	 * @param memberRootDirectory_ The directory above the member's root directories of .cat and .dat files.
	 */
	public MediaSetFile( byte[] rawMediaSetFile_, int mediaSetSequenceNumber_, String memberRootDirectory_ )
	{
		// The array is kept as passed, not copied. fileMemberSequenceNumber stays 0 until verify()
		// reads it from the data.
		rawMediaSetFile = rawMediaSetFile_;
		memberRootDirectory = memberRootDirectory_;
		mediaSetSequenceNumber = mediaSetSequenceNumber_;
		
		// Instantiate the errorList.
		errorList = new ErrorList();
		
	} // end MediaSetFile constructor.
	
	/**
	 * Add the supplied file, using the supplied media sequence number, to this MediaSetFile.
	 * The supplied path name is split into the file name and the path relative to a media set 
	 * member's root directory. The member's root directory is taken from the file's absolute 
	 * pathname when it contains the supplied path name.
	 * 
	 * @param fileToAdd The file to add to the MediaSetFile.
	 * @param memberMediaSetSequenceNumber The media sequence number to assign to the supplied file.
	 * @param fileMediaSetPathname The ARINC 665 path name to assign to the supplied file, length can be zero.
	 */
	public MediaSetFile( File fileToAdd, 
						 int    memberMediaSetSequenceNumber, 
						 String fileMediaSetPathname )
	{
		
		// Instantiate errorList.
		errorList = new ErrorList();
		
		// Store the member's media set sequence number.
		fileMemberSequenceNumber = memberMediaSetSequenceNumber;
		// Both numbers are the same here, so the entry is treated as belonging to its own member.
		// create() range-checks the file member sequence number.
		mediaSetSequenceNumber = memberMediaSetSequenceNumber;
		
		// A File must be passed in.
		if( fileToAdd != null )
		{
			// If the media set pathname is not null, process it into
			// the appropriate fields.
			if(   (fileMediaSetPathname != null)
			   && (fileMediaSetPathname.length() > 0) )
			{
				// Use everything after the last backslash - a file name
				String strFileName = fileMediaSetPathname.substring( fileMediaSetPathname.lastIndexOf('\\') + 1 );
				// The split is at the last backslash. For "\DIR\A.BIN" the name is "A.BIN" and the
				// path is "\DIR\". With no backslash the whole string is the name and the path
				// stays null, which create() rejects. A trailing backslash leaves the name null,
				// which create() also rejects.
				if( strFileName.length() > 0 )
				{
					fileName = TypeConverter.toByteArray( fileMediaSetPathname.substring( fileMediaSetPathname.lastIndexOf('\\') + 1 ) );
					fileNameLength = fileName.length;
				} // end if there is a file name.

				// Handle the PathName...
				
				// Save the file path name, not including the file name. Can be zero length.
				String strFilePathname = fileMediaSetPathname.substring( 0, fileMediaSetPathname.lastIndexOf('\\') + 1 );
				if( strFilePathname.length() > 0 )
				{
					filePathname = TypeConverter.toByteArray( fileMediaSetPathname.substring( 0, fileMediaSetPathname.lastIndexOf('\\') + 1 ) );

					//  Save the number of bytes of the path name.
					filePathnameLength = filePathname.length;
				} // end if there is a path name.

				// The media set path, with native separators, is searched case-insensitively in
				// the absolute path, and everything before the match becomes the root. Example:
				// "/data/m1/DIR/A.BIN" with "\DIR\A.BIN" matches at index 8, giving root
				// "/data/m1" and then "/data/m1/".
				int pathnameIndex = fileToAdd.getAbsolutePath().
											  toUpperCase().
											  indexOf(fileMediaSetPathname.replace('\\', File.separatorChar).toUpperCase());
				// A match at index 0 or no match at all leaves memberRootDirectory null.
				if( pathnameIndex > 0 )
				{
					// Save the member's root directory.
					memberRootDirectory = fileToAdd.getAbsolutePath().
												substring( 0, 
														   pathnameIndex );
					
					// Use native separators.
					memberRootDirectory = memberRootDirectory.replace('/', File.separatorChar);
					
					// Make sure the directory ends with a separator.
					if( !memberRootDirectory.endsWith(File.separator) )
					{
						memberRootDirectory = memberRootDirectory + File.separator;
					} // end if the string does not end with a backslash.
					
				} // end if the absolute pathname matches the supplied pathname.
				
			} // end if the specified path name is: not null, and has a length.
			
			// Calculate the file's 16 bit CRC and check values.
			try
			{
				// Start with check value type 0; the 16-bit CRC is taken from the computed values.
				fileCheckValue = new CheckValue();
				// Type 0 is set before computing, so the 16-bit CRC is available whatever type is
				// chosen later through setFileCheckValueType. An exception here is only recorded,
				// and fileCrc stays 0.
				fileCheckValue.setType(0);
				fileCheckValue.setCheckValues(fileToAdd); 
				fileCheckValue.finalize();
				// Converts to a 2's complement short.
				fileCrc = fileCheckValue.getFileCRC();
			} // end try to perform operations that trigger exceptions when unsuccessful.
			catch (Exception exp)
			{
				errorList.addError(fileToAdd.getName() + ": exception while calculating 16-bit CRC and check values: " + exp.getMessage());
			} // end catch an exceptions to perform operations...
		} // end if a file is specified.
		
	} // end constructor using a File and information that can be used to fill MediaSetFile fields.
	
	/**
	 * Verify the raw media set file provided to the MediaSetFile constructor.
	 * @return true if the verification passed.
	 */
	public boolean verify() {
		
		// Assume success.
		boolean verified = true;
		
		// Bytes 0 and 1 of temp32 stay zero throughout, so each 16-bit field is read into the last
		// two bytes of the four, the same places create() writes them from.
		byte    pad      = 0;
		byte[]  temp16   = new byte[2];
		temp16[0] = 0;
		temp16[1] = 0;
		byte[]  temp32   = new byte[4];
		temp32[0] = 0;
		temp32[1] = 0;
		temp32[2] = 0;
		temp32[3] = 0;
		int     pointer  = 0;

		int filePointerInBytes = -1;
		
		String mediaSetFileName = null;
		
		try {
			
			// Bytes 0 and 1 of the block comprise the file pointer, a 16-bit number 
			// giving the distance, in 2 byte units, to the start of the next file's entry.
			temp32[2] = rawMediaSetFile[pointer++];
			temp32[3] = rawMediaSetFile[pointer++];
			
			filePointer = TypeConverter.toInteger(temp32); // 2's complement signed number.
			// The pointer counts 2-byte units, so a pointer of 11 means 22 bytes. It must be 0 or
			// exactly the length of this raw entry, because the array holds one entry only.
			filePointerInBytes = filePointer * 2;

			// Bytes 2 and 3 of the block comprise a 16-bit number giving 
			// the file name length in bytes.
			temp32[2] = rawMediaSetFile[pointer++];
			temp32[3] = rawMediaSetFile[pointer++];
			
			fileNameLength = TypeConverter.toInteger(temp32); // 2's complement signed number.
			
			// The file name length in bytes is used to read out the correct number of bytes and store 
			// them in the create object's fileName for later verification.
			fileName = new byte[fileNameLength];
			for(int index=0; index < fileNameLength; ++index)
			{
				fileName[index] = rawMediaSetFile[pointer++];
			} // end reading out file name characters.
			
			// Convert the file name for later verification.
			try {
				// Check that the characters are allowable.
				mediaSetFileName = TypeConverter.byteArrayToString( fileName );
			}
			catch( IllegalArgumentException e )
			{
				errorList.addError( "File Name contains characters not allowed by D6-55562-12: " + e.getMessage() );
				verified = false;
			}
			
			// If the next media set file pointer is neither 0 nor the end of the data array, 
			// it does not point to the correct address; report an error.
			if(   (filePointerInBytes != 0) 
				  &&
				  (filePointerInBytes != rawMediaSetFile.length) )
			{
				verified = false;
				
				if(   (mediaSetFileName != null)
				   && (mediaSetFileName.length() > 0) )
				{
					errorList.addError( "Media set member " 
								      + memberRootDirectory
									  + ", the next media set file pointer for "
									  + mediaSetFileName
									  + " does not point to the correct address"
									  );
				} // end if the file name is valid.
				else
				{
					errorList.addError(   "Media set member "
									    + memberRootDirectory 
									    + ", the next media set file pointer does not point to the correct"
									    + " address for a media set file whose name could not be determined."
									  );
				} // end if the media set file name is not available.
				
			} // end if the next media set file pointer is neither 0 nor the end of the data array.
			
			// The file name length in the media set always equals the exact number of
			// bytes of the file name.

			// If the media set file name is valid, verify it has the correct format.
			if(   (mediaSetFileName != null)
			   && (mediaSetFileName.length() > 0) )
			{
				// The libraries in the media set are not checked.
				if(    !mediaSetFileName.equals( "LOADS.LUM" )
					&& !mediaSetFileName.equals( "BATCHES.LUM" )
				  )
				{
					VerificationResult fileNameVerify = FileNameVerifier.verifyArinc665FileNameFormat( mediaSetFileName );
					errorList.addVerificationResult( fileNameVerify );
					if( !fileNameVerify.isSuccess() )
					{
						verified = false;
					}
				}
			} // end if the media set file name is not available.
			
			// If the file name was an odd number of bytes,
			// there is a single byte 0x00 to pad the next field to an even byte number.
			if( (fileNameLength % 2) != 0 )
			{
				pad = rawMediaSetFile[pointer++];
				
				if( pad != 0 )
				{
					// The pad contains the ASCII NUL character 0 or 0x00.
					verified = false;
					
					if(   (mediaSetFileName != null)
					   && (mediaSetFileName.length() > 0) )
					{
						errorList.addError( "Media set member " 
										  + memberRootDirectory
										  + ", the media set file name for "
										  + mediaSetFileName
										  + " is odd in length and is not padded correctly."
										  );
					}
					else
					{
						errorList.addError( "Media set member "
										  + memberRootDirectory 
										  + ", the media set file name length is odd in"
										  + " length and is not padded correctly."
										  );
					} // end if the media set file name is not available for reporting.
				}
			} // end if the pad byte is required.

			// The next two bytes form the file path name length.
			temp32[2] = rawMediaSetFile[pointer++];
			temp32[3] = rawMediaSetFile[pointer++];
			
			filePathnameLength = TypeConverter.toInteger( temp32 );
			
			filePathname = new byte[filePathnameLength];
			for(int index=0; index < filePathnameLength; ++index)
			{
				filePathname[index] = rawMediaSetFile[pointer++];
			} // end reading out file pathname characters.
			
			// Convert the file pathname for later verification.
			String stringPathName = null;
			try {
				// Check that the characters are allowable.
				stringPathName = TypeConverter.byteArrayToString( filePathname );
			}
			catch( IllegalArgumentException e )
			{
				errorList.addError( "The file path name contains characters not allowed by D6-55562-12: " + e.getMessage() );
				verified = false;
			}
			
			// If the media set file path name is longer than one character,
			// verify its format.
			if( stringPathName.length() > 1 )
			{
				VerificationResult pathNameVerify = FileNameVerifier.verifyArinc665PathNameFormat( stringPathName );
				errorList.addVerificationResult( pathNameVerify );
				if( !pathNameVerify.isSuccess() )
				{
					verified = false;
				}
			} // end if the file path name is of sufficient length.
			
			// A single byte 0x00 pads the next field to an even byte number, 
			// only if the length of the path name is odd. 
			if( (filePathnameLength % 2) != 0 )
			{
				pad = rawMediaSetFile[pointer++];
				
				if( pad != 0 )
				{
					// The pad contains the ASCII NUL character 0 or 0x00.
					verified = false;
					
					errorList.addError( "Media set member "
									  + memberRootDirectory
									  + ", the media set file path name for "
									  + stringPathName
									  + " is odd in length and is not padded correctly."
									  );
				} // end if the bytes pad is not 0x00.
			} // end if the path name length is an odd number.

			// The number of the media sequence assigned to the file.
			temp32[2] = rawMediaSetFile[pointer++];
			temp32[3] = rawMediaSetFile[pointer++];
			
			fileMemberSequenceNumber = TypeConverter.toInteger( temp32 );
			int sequence = fileMemberSequenceNumber;

			// The path name is joined straight after the root, so a trailing FILE_SEPARATOR is
			// dropped from the root first. Backslashes are then turned into native separators to
			// reach the file on disk.
			String fullFileName = memberRootDirectory;
				
			// If the supplied member's root directory already ends with a separator,
			// remove it.
			if( fullFileName.endsWith( MediaSetConstants.FILE_SEPARATOR ) )
			{
				fullFileName = memberRootDirectory.substring( 0,
												  memberRootDirectory.lastIndexOf( MediaSetConstants.FILE_SEPARATOR ) );
			} // end if the root directory ends with a separator.
			
			// Could be LOADS.LUM, BATCHES.LUM, or any other File in ARINC 665 format.
			fullFileName = fullFileName 
						 + stringPathName 
						 + mediaSetFileName;
			fullFileName = fullFileName.replace('\\', File.separatorChar);

			// The media sequence number must be between 1 and 255.
			if((sequence < 1) || (sequence > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT) )
			{
				verified = false;
				errorList.addError( "Media set member "
								  + memberRootDirectory
								  + ", file "
								  + fullFileName
								  + " is assigned "
								  + sequence
								  + " as the media sequence number."
								  + " Media sequence numbers must be between 1 and 255 inclusive."
								  );
			} // end if the sequence number is out of range. 
			
			// The next two bytes hold the file's 16-bit CRC.
			temp16[0] = rawMediaSetFile[pointer++];
			temp16[1] = rawMediaSetFile[pointer++];
			
			fileCrc = TypeConverter.toShort( temp16 );
				
			// If the media set file is from the same set member remembered by the constructor, 
			// make sure that the file exists and that the CRC passes.
			if( fileMemberSequenceNumber == mediaSetSequenceNumber  )
			{
				// Make sure the file exists.
				File fileMediaSet = new File( fullFileName );
				if( !fileMediaSet.exists() )
				{
					verified = false;
					errorList.addError( "Media set member "
									  + memberRootDirectory 
									  + " is missing file "
									  + fullFileName
									  + "."
									  );
				}
				else
				{
					// Make sure the file is really a file.
					if( !fileMediaSet.isFile() )
					{
						verified = false;
						errorList.addError( "Media set member "
										  + memberRootDirectory 
										  + ", file "
										  + fullFileName
										  + " is not a file."
										  );
					} // end if the real file is not a file.
				}

				// Verify the 16-bit CRC from the raw media set file against the file data. 
				if( !CrcVerifier.verifyCrc16File( fileMediaSet, fileCrc ) )
				{
					verified = false;
					errorList.addError( "Media set member " 
									  + memberRootDirectory
									  + ", file "
									  + fullFileName
									  + " fails CRC check."
									  );
				} // end if the file does not conform to the provided CRC16 value.
				
			} // end if the media set file is from the set member.

			// Verify the check value if this media set file format version has a Check Value field.
			if( this.mediaFileFormatVersion == -24572 )
			{
				// Starting at type 0 means an absent or refused type leaves no value to compare.
				fileCheckValue = new CheckValue();
				// Insure that no check is done for a blank value.
				fileCheckValue.setType(0);
								
				// Field length (two bytes).
				temp32[2] = rawMediaSetFile[pointer++];
				temp32[3] = rawMediaSetFile[pointer++];
				
				// Convert to an int.
				int checkValueLength = TypeConverter.toInteger( temp32 );

				// If the Check Value field length is not zero.
				if( checkValueLength > 0 )
				{					
					// 2-Byte short   Check Value Type (CT).
					temp32[2] = rawMediaSetFile[pointer++];
					temp32[3] = rawMediaSetFile[pointer++];
					
					int cvType = TypeConverter.toInteger( temp32 );

					try
					{
						fileCheckValue.setType( cvType );
					} // end try to set the check value type.
					catch(LSPBException lse)
					{
						verified = false;
						errorList.addError(  "Media set file, "
										   + fullFileName
										   + ": "
										   + cvType 
										   + " is not a valid type of check value."
										   );
					} // end catch exception when setting check value type.

					// If the type is valid.
					if( (cvType != 0) &&
							!(fileCheckValue.getType() == 0) )
					{
						// Type 1 is an 8-bit CRC.
						if( (cvType == 1) )
						{
							verified = false;
							errorList.addError(  "Media set file, "
											   + fullFileName
											   + ": an 8-bit CRC is not a valid type of check value."
											   );
						}
						else
						{
							// The number of value bytes read comes from getSize() for the accepted
							// type; the field length read above is only tested against zero.
							int bytesToRead = fileCheckValue.getSize();
							byte[] temp = new byte[bytesToRead];
							// Read out the check value.
							for(int index=0; index < temp.length; ++index)
							{
								temp[index] = rawMediaSetFile[pointer++];
							}
							
							// Set the local CheckValue object to the value from the file.
							fileCheckValue.setValue( temp );
				
							// If the raw media set file is for the set member provided to MediaSetFile 
							// constructor, verify the check value.
							if( fileMemberSequenceNumber == mediaSetSequenceNumber  )
							{
								// Make sure the file exists.
								File fileMediaSet = new File( fullFileName );
								if( !fileMediaSet.exists() )
								{
									verified = false;
									errorList.addError( "Media set member "
													  + memberRootDirectory 
													  + " is missing file "
													  + fullFileName
													  + "."
													  );
								}
								else
								{
									// Make sure the file is really a file.
									if( !fileMediaSet.isFile() )
									{
										verified = false;
										errorList.addError( "Media set member "
														+ memberRootDirectory 
														+ ", file "
														+ fullFileName
														+ " is not a file."
														);
									} // end if the media set member file is really a file.
									else
									{
										// Create a new CheckValue object and have it calculate values from the file.
										CheckValue computedCheckValue = new CheckValue();
										computedCheckValue.setCheckValues( fileMediaSet );
										computedCheckValue.finalize();
										// The type is copied from the stored value, so equals
										// compares under the type read from the entry.
										computedCheckValue.setType(fileCheckValue.getType());

										if( !computedCheckValue.equals( fileCheckValue ) )
										{
											verified = false;
											errorList.addError( "Media set member "
															+ memberRootDirectory 
															+ ", file "
															+ fullFileName
															+ " fails Check Value verification."
															);
										}
									}
								} // end if the real file is for the set member provided to MediaSetFile constructor.
							} // end if the media set file is from the set member.
						} // end if the type is not an 8-bit Crc.
					}
					else
					{
						verified = false;
						errorList.addError( "Media set file, "
										  + fullFileName
										  + ": the check value field length is not zero, "
										  + "but no check value type is specified."
										  );
					} // end if the type is not "None" or "Invalid".
				} // end if the field length is not zero.
			} // end if the media set file has a Check Value field.

			// After a full parse the read position must land exactly on the end of the array; any
			// leftover bytes mean the entry is longer than its fields.
			if(    (pointer != rawMediaSetFile.length)
				&& (pointer != 0) )
			{
				verified = false;
				errorList.addError( "Media set member "
								  + memberRootDirectory 
								  + ", the size allocated for media set file "
								  + mediaSetFileName 
								  + " exceeds the expected size."
								  );
			} // end if the pointer doesn't point to the end of the file and not to the beginning.

		} // end try to perform operations that trigger exceptions when unsuccessful.
		catch (ArrayIndexOutOfBoundsException arrayOutOfBounds)
		{	
			verified = false;
			errorList.addError(   "Media set member " 
			                      + memberRootDirectory
			                      + " contains a bad media set file specification." 
			                      );
		}
		catch(IllegalArgumentException illegalArgument)
		{
			verified = false;
			errorList.addError(   "Media set member "
			                      + memberRootDirectory
			                      + " contains a bad media set file specification."
			                      );
		}
		catch( LSPBException e )
		{
			verified = false;
			errorList.addError(   "Media set member "
								+ memberRootDirectory
								+ "  verification throws LSPB exception:"
								+ e.getMessage()
								);
		}
		catch (Exception exception)
		{
			verified = false;
			errorList.addError(   "Media set member "
			                      + memberRootDirectory 
			                      + " experienced an unanticipated error during a media set file verification." 
			                      );
		}
		
		return verified;
		
	} // end verify.
	
	/**
	 * Creates the raw bytes of the constructed MediaSetFiles.
	 * @return true if the array bytes for this media set file were created.
	 */
	public boolean create()
	{
		boolean  created = true;
		
		byte     pad = 0;
		byte[]   temp16 = new byte[2];
		temp16[0] = 0;
		temp16[1] = 0;
		byte[]   temp32 = new byte[4];
		temp32[0] = 0;
		temp32[1] = 0;
		temp32[2] = 0;
		temp32[3] = 0;
		int      pointer = 0;
		
		// Verify the file name has a size greater than zero.
		if(    (fileNameLength == 0)
			|| (fileName == null) )
		{
			errorList.addError( errorLeader
							  + "missing file name." 
							  );
			created = false;
			return created;
		}
		
		// Verify the file name length.
		if( fileNameLength > (short)255 )
		{
			errorList.addError( errorLeader
							  + "file name exceeds 255 characters."
							  );
			created = false;
			return created;
		}

		// Verify the file pathname has a size greater than zero.
		if(    (filePathnameLength == 0)
			|| (filePathname == null) )
		{
			errorList.addError( errorLeader
					          + "missing path name."
					          );
			created = false;
			return created;
		}	

		// Verify the file pathname length.
		if( filePathnameLength > (short)255 )
		{
			errorList.addError( errorLeader
							  + "file path name exceeds 255 characters."
							  );
			created = false;
			return created;
		}

		VerificationResult vr = FileNameVerifier.verifyArinc665FileNameFormat( TypeConverter.byteArrayToString( fileName ) );
		this.errorList.addVerificationResult( vr );
		if( !vr.isSuccess() )
		{
			created = false;
			return created;
		}

		vr = new VerificationResult();
		vr = FileNameVerifier.verifyArinc665PathNameFormat( TypeConverter.byteArrayToString(filePathname ) );
		this.errorList.addVerificationResult( vr );
		if( !vr.isSuccess() )
		{
			created = false;
			return created;
		}
		
		// Verify media file format version.
		if(  (mediaFileFormatVersion != -24573)
			&&
			 (mediaFileFormatVersion != -24572)	
		   )
		{
			// Invalid file format version.
			errorList.addError( errorLeader
							  + "invalid file format version."
							  );
			created = false;
			return created;
		}
		
		// Verify the file member sequence number range.
		if(    (fileMemberSequenceNumber < 1)
			|| (fileMemberSequenceNumber > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT) )
		{
			errorList.addError( errorLeader
							  + "file member sequence number is not in the range of 1 to 255."
							  );
			created = false;
			return created;
		}
		
		// Calculate the number of bytes in the media set file data.
		fileNameLength = fileName.length;
		filePathnameLength = filePathname.length;
		
		// Example: name "A.BIN" (5 bytes) and path "\DIR\" (5 bytes) give 8 + 5 + 5 = 18, plus one
		// pad each = 20, plus 2 for the CRC = 22, so the file pointer is 11. With version -24572
		// and a nonzero type whose size is 4, the total is 22 + 2 + 2 + 4 = 30 and the pointer is
		// 15.
		int blockLength = 8 // 16-bit  number pointer + 16-bit number file name length + 16-bit number file path name length + 16-bit number mediaSetSequenceNumber.
						+ fileNameLength
						+ filePathnameLength;

		// If the file name contains an odd number of characters, then there is a NULL byte pad inserted
		// into the byte array here. 
		if( (fileNameLength % 2) != 0 )
		{
			++blockLength;
		}
		
		// If the file pathname length contains an odd number of characters, then there is a NULL byte pad inserted
		// into the byte array here. 
		if( (filePathnameLength % 2) != 0 )
		{
			++blockLength;
		}
		
		blockLength = blockLength
					+ 2; // File CRC.
			
		// If the file contains a Check Value field.
		if( mediaFileFormatVersion == -24572 )
		{
			blockLength = blockLength
						+ 2; // Check Value Field Size.
			
			// If the Check Value Type is other than None.
			if( fileCheckValue.getType() != 0)
			{
				blockLength = blockLength + 2; // for CheckValueType size.
				blockLength = blockLength + fileCheckValue.getSize();
			}
			
		} // end if the file contains a Check Value field.
		
		// Allocate room for the media set file data.
		rawMediaSetFile = new byte[blockLength];
		
		// The pointer
		filePointer = blockLength / 2; // In 2-byte units
		temp32 = TypeConverter.toByteArray( blockLength / 2 );
		rawMediaSetFile[pointer++] = temp32[2];
		rawMediaSetFile[pointer++] = temp32[3];
		
		// Bytes 2 and 3 of the block comprise a 16-bit number giving the file name length in bytes.
		temp32 = TypeConverter.toByteArray( fileNameLength );
		rawMediaSetFile[pointer++] = temp32[2];
		rawMediaSetFile[pointer++] = temp32[3];

		// The file name in ARINC 665 format follows.
		for(int index=0; index < fileName.length; ++index)
		{
			rawMediaSetFile[pointer++] = fileName[index];
		} // end adding file name.
		
		// If the file name was an odd length,
		// then there is a single byte to pad the next field to an even byte number.
		if( (fileNameLength % 2) != 0 )
		{
			rawMediaSetFile[pointer++] = pad;
		} // end if the ending byte is needed as padding.
		
		// The file path name length (2 bytes).
		temp32 = TypeConverter.toByteArray( filePathnameLength );
		rawMediaSetFile[pointer++] = temp32[2];
		rawMediaSetFile[pointer++] = temp32[3];
		
		// The file path name in ARINC 665 format.
		for(int index=0; index < filePathname.length; ++index)
		{
			rawMediaSetFile[pointer++] = filePathname[index];
		} // end adding file path name.
		
		// If the file path name was an odd length, 
		// then there is a single byte to pad the next field to an even byte number.
		if( (filePathnameLength % 2) != 0 )
		{
			rawMediaSetFile[pointer++] = pad;
		} // end if the ending byte is needed as padding. 
		
		// The media sequence number assigned to the file. 
		temp32 = TypeConverter.toByteArray( fileMemberSequenceNumber );
		rawMediaSetFile[pointer++] = temp32[2];
		rawMediaSetFile[pointer++] = temp32[3];

		// The 2 byte 2's complement CRC value. 
		temp16 = TypeConverter.toByteArray( fileCrc );
		rawMediaSetFile[pointer++] = temp16[0];
		rawMediaSetFile[pointer++] = temp16[1];
		
		// Next 2 bytes are the value of the field length, then the CheckValue value.
		if( mediaFileFormatVersion == -24572 )
		{
			// Field length is zero when there is no check value type.
			if( fileCheckValue.getType() == 0 )
			{
				// With no check value type, the field length is written as two zero bytes and
				// nothing follows.
				rawMediaSetFile[pointer++] = pad;
				rawMediaSetFile[pointer++] = pad;
			}
			else
			{
				// field length containing Check Value size for field length and type and value.
				temp32 = TypeConverter.toByteArray( fileCheckValue.getSize() + 4 ); // for size.
				rawMediaSetFile[pointer++] = temp32[2];
				rawMediaSetFile[pointer++] = temp32[3];
				
				// And the CheckValue type. 
				temp32 = TypeConverter.toByteArray( fileCheckValue.getType() );
				rawMediaSetFile[pointer++] = temp32[2];
				rawMediaSetFile[pointer++] = temp32[3];
				
				// And the CheckValue value.
				byte[] cvBytes = new byte[fileCheckValue.getSize()];
				cvBytes = fileCheckValue.getValue();
				for(int index=0; index < cvBytes.length; ++index)
				{
					rawMediaSetFile[pointer++] = cvBytes[index];
				} // end adding Check Value bytes.
			}
		}
		
		return created;
		
	} // end create.
	
	/**
	 *  Get File 16 bit CRC value.
	 * @return File 16 bit CRC value.
	 */
	public short getFileCrc() {
		return fileCrc;
	}

	/**
	 * Get the number of the media sequence assigned to the file.
	 * @return The number of the media sequence assigned to the file.
	 */
	public int getFileMemberSequenceNumber() {
		return fileMemberSequenceNumber;
	}

	/**
	 * Get The file name as a byte array in ARINC 665 format.
	 * @return The file name as a byte array in ARINC 665 format.
	 */
	public byte[] getFileName() {
		// The stored array itself is returned, so changes made by the caller alter this entry.
		return fileName;
	}

	/**
	 * Get the number of bytes of the file name.
	 * @return The number of bytes of the file name. Not necessarily even!
	 */
	public int getFileNameLength() {
		return fileNameLength;
	}

	/**
	 * Get the file path name as a byte array in ARINC 665 format.
	 * @return The file path name as a byte array in ARINC 665 format.
	 */
	public byte[] getFilePathname() {
		return filePathname;
	}

	/**
	 * Get the number of bytes of the file path name.
	 * @return The number of bytes of the file path name. Not necessarily even!
	 */
	public int getFilePathnameLength() {
		return filePathnameLength;
	}
	/**
	 * Get File Pointer, the number of bytes, in 2 byte increments, 
	 * to the next media set file's entry.
	 * @return File Pointer, the number of bytes, in 2 byte increments, 
	 * to the next media set file's entry.
	 */
	public int getFilePointer() {
		return filePointer;
	}

	/**
	 * Set File Pointer, the number of bytes, in 2 byte increments, 
	 * to the next media set file's entry.
	 * @param filePointer Indicates the number of bytes, in 2 byte increments, 
	 * to the next media set file's entry. 
	 */
	public void setFilePointer(int filePointer) {
		this.filePointer = filePointer;
	}

	/**
	 * Get list of errors accumulated during verifying, creating or appending to a reassembled media set file name.
	 * @return list of errors accumulated during verifying, creating or appending to a reassembled media set file name.
	 */
	public ErrorList getErrorList() {
		return errorList;
	}

	/**
	 * Get the version of the media file.
	 * @return The version of the media file.
	 */
	public short getMediaFileFormatVersion() {
		return mediaFileFormatVersion;
	}

	/**
	 * Set the version of the media file.
	 * @param mediaFileFormatVersion The version of the media file.
	 */
	public void setMediaFileFormatVersion(short mediaFileFormatVersion) {
		this.mediaFileFormatVersion = mediaFileFormatVersion;
	}

	/**
	 * Get the CheckValue object for this media set file if used.
	 * @return The Check value object for this media set file.
	 */
	public CheckValue getFileCheckValue() {
		return fileCheckValue;
	}

	/**
	 * Set the CheckValue object for this media set file.
	 * @param fileCheckValue The check value object for this media set file.
	 */
	public void setFileCheckValue(CheckValue fileCheckValue) {
		this.fileCheckValue = fileCheckValue;
	}
	
	/**
	 * Set the CheckValue type for this media set file.
	 * @param valueType The check value type to select.
	 */
	public void setFileCheckValueType(int valueType) {
		try {
			this.fileCheckValue.setType(valueType);
		}
		catch(LSPBException exp)
		{
			// An invalid type is recorded in the error list instead of being thrown.
			this.errorList.addError(TypeConverter.byteArrayToString(this.fileName) + ": invalid check value type selected.");
		}
	}

	/**
	 * Get the member's cat and dat root directory.
	 * @return The member's cat and dat root directory.
	 */
	public String getmemberRootDirectory() {
		return memberRootDirectory;
	}

	/**
	 * Get the byte array of the media set file.
	 * @return The byte array of the media set file.
	 */
	public byte[] getRawMediaSetFile() {
		// This is null for a File-built entry until create() succeeds.
		return rawMediaSetFile;
	}
	
} // end MediaSetFile class.
