package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.FileNameVerifier;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileFilter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A media set load record.
 * Valid after successful verify() operation performed, or after successful create() operation performed.
 */
public class MediaSetLoad {

	/**
	 * Pointer to the next load record, in 16-bit words; 0 for the last record.
	 */
	private int loadPointer		= -1;
	
	/**
	 * The number of bytes ( not including pad byte ) in the load part number.
	 */
	private int loadPnLength	= -1;
	
	/**
	 * The part number name for the load ( not including pad byte ) - stored as byte array.
	 */
	private byte[] loadPn		= null;
	
	/**
	 * The number of bytes ( not including pad byte ) in the header file name.
	 */
	private int headerFileNameLength	= -1;
	
	/**
	 * The header file name for the load ( not including pad byte ) - stored as byte array.
	 */
	private byte[] headerFileName		= null;
	
	/**
	 * The media set member a load resides on.
	 */
	private int memberSequenceNumber	= 0;
	
	/**
	 * The number of target hardware identifiers defined for the load described by this record.
	 */
	private int numberOfTargetHwIds	= -1;
	
	/**
	 * The target hardware identifiers for the load described by this record.
	 */
	private ArrayList<TargetHardwareID> targetHwIds = null;
	
	/**
	 * The raw binary data read in a media set member's LOADS.LUM/BATCHES.LUM file for this load.
	 */
	private byte[] rawMediaSetLoad	= null;
	
	/**
	 * Constructor assigned load's media set sequence number.
	 */
	private int mediaSetSequenceNumber	= 0;
	
	/**
	 * Specifies the media set member's root directory.
	 */
	private String memberRootDirectory	= null;
	
	/**
	 * Keeps track of errors found while verifying or creating a media set load.
	 */
	private ErrorList errorList			= null;
	
	/**
	 * Constructor, for use in reading member's LOADS.LUM/BATCHES.LUM file.
	 * Media set load is populated with info from rawBytes argument upon successful return from verify() method.
	 * @param rawBytes	the raw bytes found at entry in a media set member's LOADS.LUM/BATCHES.LUM file
	 * @param mediaSetSeqNum	the media set member's sequence number
	 * @param mediaSetMemberRootDir		the sequence member's directory name
	 */
	public MediaSetLoad( final byte[] rawBytes, final int mediaSetSeqNum, final String mediaSetMemberRootDir ) {
		this.rawMediaSetLoad		= rawBytes;
		this.memberRootDirectory 	= mediaSetMemberRootDir;
		this.mediaSetSequenceNumber	= mediaSetSeqNum;
		this.errorList				= new ErrorList();
	}
	
	/**
	 * Constructor, for use in writing member's LOADS.LUM/BATCHES.LUM file.
	 * Fields for media set load record are populated here upon construction.
	 * Once valid field values are set for {@link #headerFileName}, {@link #loadPn}, 
	 * {@link #memberSequenceNumber} and the target hardware identifiers, the create() 
	 * method may be invoked to create the raw binary image for the media set load record.
	 * @param loadFileName can never be null or empty string
	 * @param loadPartNumberName can never be null or empty string
	 * @param mediaSetMemberRootDir
	 * @param mediaSetSeqNum
	 */
	public MediaSetLoad( final String loadFileName, final String loadPartNumberName, final String mediaSetMemberRootDir, 
							final int mediaSetSeqNum ) {
		this.errorList = new ErrorList();
		
		// A null or empty name leaves the byte array null and its length at -1. create() then
		// rejects the record through the null check.
		if ( loadFileName != null && loadFileName.length() > 0 ) {
			this.headerFileName			= TypeConverter.toByteArray( loadFileName );
			this.headerFileNameLength	= this.headerFileName.length;
		}
		//	else bad argument
		if ( loadPartNumberName != null && loadPartNumberName.length() > 0 ) {
			this.loadPn			= TypeConverter.toByteArray( loadPartNumberName );
			this.loadPnLength	= this.loadPn.length;
		}
		//	else bad argument
		this.memberSequenceNumber	= mediaSetSeqNum;
		// In this constructor the load is always placed on the member being written.
		this.mediaSetSequenceNumber	= mediaSetSeqNum;
		this.memberRootDirectory	= mediaSetMemberRootDir;
		// With zero identifiers, create() fails until addTargetHwId has been called at least once.
		this.numberOfTargetHwIds	= 0;
	}

	/**
	 * Populate this instance from raw binary data read from a media set member's LOADS.LUM/BATCHES.LUM file
	 * and verify its contents.
	 * @return boolean indicating if verification process succeeded
	 */
	public boolean verify() {
		boolean success			= true;
		byte padByte			= 0x0;
		byte[] temp16			= { 0x0, 0x0 };
		byte[] temp32			= { 0x0, 0x0, 0x0, 0x0 };
		int pointer				= 0;
		int filePointerInBytes	= -1;
		String mediaSetLoadPn	= null;
		
		try {
			// Each 16-bit field is copied into the low two bytes of temp32. The upper two bytes
			// are never written and stay zero, so every field reads as an unsigned big-endian
			// value from 0 to 65535.
			temp32[2] = rawMediaSetLoad[ pointer++ ];
			temp32[3] = rawMediaSetLoad[ pointer++ ];
			this.loadPointer = TypeConverter.toInteger( temp32 );
			// The pointer counts 16-bit words. For example, a stored value of 18 means the next
			// record starts 36 bytes after this one.
			filePointerInBytes = this.loadPointer *	2;
			
			temp32[2] = rawMediaSetLoad[ pointer++ ];
			temp32[3] = rawMediaSetLoad[ pointer++ ];
			this.loadPnLength = TypeConverter.toInteger( temp32 );
			
			this.loadPn	= new byte[ this.loadPnLength ];
			for ( int i = 0; i < this.loadPnLength; i++ ) {
				this.loadPn[ i ] = rawMediaSetLoad[ pointer++ ];
			}
			mediaSetLoadPn = TypeConverter.byteArrayToString( this.loadPn );
			
			// A pointer of 0 marks the last record. Any other value must equal the length of
			// rawMediaSetLoad, so the array has to hold exactly this one record. Parsing continues
			// after a mismatch, so later fields still get checked.
			if ( filePointerInBytes != 0 && filePointerInBytes != rawMediaSetLoad.length ) {
				/*  valid next load pointer in bytes is either 0 for the last load record
				 * or must be the same as the size in bytes of this load record.
				 */
				success = false;
				if ( mediaSetLoadPn != null && mediaSetLoadPn.length() > 0 ) {
					errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
									", the next load pointer for " + mediaSetLoadPn + 
									" does not point to the correct address" );
				} else {
					errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
							", the next load pointer does not point to the correct address for a load whose name could not be determined." );								
				}
			}
			/*
			 * Verify the load part number format, unless it names one of the list files.
			 */
			if( mediaSetLoadPn != null && mediaSetLoadPn.length() > 0 &&
                !mediaSetLoadPn.equals( "LOADS.LUM" ) &&
                !mediaSetLoadPn.equals( "BATCHES.LUM" ) ) {
                VerificationResultsList results;
                List   getList;
			    // The part number format check is skipped when the part number is one of the list
			    // file names.
			    results=PartNumberVerifier.verifyArinc665PnWithWarning( mediaSetLoadPn );
			    
			    getList = results.getVerificationResults();
			    Iterator iter =
			               getList.iterator();

			    String message = null;
			    String level = null;
			    VerificationResult temp;
			    while(iter.hasNext()){
			        temp = (VerificationResult)iter.next();
			        message = temp.getMessage();
			        level   = temp.getMessageLevel();
			        message = "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + ", LSP " + 
                                                   mediaSetLoadPn + ": " + message;

			        // Pass, Warning and Informational results do not fail verification. Fatal
			        // Error and Error results do. Any other level is dropped without being
			        // recorded.
			        if (level.equals("Pass")) {
			            //	nothing to report
			        } else if (level.equals("Fatal Error")) {
			            success=false;
			            errorList.addFatalError( message );     
			        } else if (level.equals("Error")) {
                        success=false;
                        errorList.addError( message );     
                    } else if (level.equals("Warning")) {
                        errorList.addWarning( message );     
                    } else if (level.equals("Informational")) {
                        errorList.addInfo( message );     
                    }
			
			    }
			}
			// An odd-length string is followed by one pad byte that must be zero. It is read only
			// after the part number checks, but it must be consumed before the header file name
			// length is read, or every later field shifts by one byte.
			if ( ( this.loadPnLength % 2 ) != 0 ) {
				padByte = rawMediaSetLoad[ pointer++ ];
				if ( padByte != 0x0 ) {
					success = false;
					if ( mediaSetLoadPn != null && mediaSetLoadPn.length() > 0 ) {
						errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
								", the load part number for " + mediaSetLoadPn + ", is odd in length and is not padded correctly." );
					} else {
						errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
								", the load part number is odd in length and is not padded correctly." );								
					}
				}
			}
			
			temp32[2] = rawMediaSetLoad[ pointer++ ];
			temp32[3] = rawMediaSetLoad[ pointer++ ];
			this.headerFileNameLength = TypeConverter.toInteger( temp32 );
			
			this.headerFileName = new byte[ this.headerFileNameLength];
			for ( int i = 0; i < this.headerFileNameLength; i++ ) {
				this.headerFileName[ i ] = rawMediaSetLoad[ pointer++ ];
			}
			
			String aString = TypeConverter.byteArrayToString( headerFileName );
			VerificationResult vrValue;
			vrValue=FileNameVerifier.verifyArinc665FileNameFormat( aString );
			
			// The file name result is recorded in errorList even when it passes, so any message it
			// carries is kept.
			if(!vrValue.isSuccess()){
			    success=false;
			}
			
			errorList.addVerificationResult(vrValue);
			
			if ( ( this.headerFileNameLength % 2 ) != 0 ) {
				padByte = rawMediaSetLoad[ pointer++ ];
				if ( padByte != 0x0 ) {
					success = false;
					String hfName = TypeConverter.byteArrayToString( headerFileName );
					errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
								", the header file name for " + hfName + " is odd in length and is not padded correctly." );
				}
			}
			
			temp32[2] = rawMediaSetLoad[ pointer++ ];
			temp32[3] = rawMediaSetLoad[ pointer++ ];
			this.memberSequenceNumber = TypeConverter.toInteger( temp32 );
			int memSeqNum = this.memberSequenceNumber;
			if ( memSeqNum < 1 || memSeqNum > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT ) {
				success = false;
				if ( mediaSetLoadPn != null && mediaSetLoadPn.length() > 0 ) {
					errorList.addError( "Media set member " + memberRootDirectory + ", load " + mediaSetLoadPn + 
							" is assigned " + memSeqNum + " as the media sequence number." + 
							" Media sequence numbers must be between 1 and 255 inclusive." );
				} else {
					errorList.addError( "Media set member " + memberRootDirectory + ", a load whose name could not be determined" + 
							" is assigned " + memSeqNum + " as the media sequence number." + 
							" Media sequence numbers must be between 1 and 255 inclusive." );
				}
			}
			
			/* A load assigned to this member must exist somewhere under the member's root directory.
			 */
			if ( this.memberSequenceNumber == this.mediaSetSequenceNumber ) {
				// Only loads assigned to the member being read are searched for on disk. Loads on
				// other members are not looked for.
				File theMemberRootDir = new File( memberRootDirectory );
				if ( !isFileInMediaSetMember( theMemberRootDir, aString ) ) {
					success = false;
					errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
							" is missing load " + aString + "." );
				}
			}
			
			temp32[2] = rawMediaSetLoad[ pointer++ ];
			temp32[3] = rawMediaSetLoad[ pointer++ ];
			this.numberOfTargetHwIds = TypeConverter.toInteger( temp32 );
			
			this.targetHwIds = new ArrayList<TargetHardwareID>( this.numberOfTargetHwIds );
			
			for ( int i = 0; i < this.numberOfTargetHwIds; i++ ) {
				TargetHardwareID thwid = new TargetHardwareID();
				
				temp32[2] = rawMediaSetLoad[ pointer++ ];
				temp32[3] = rawMediaSetLoad[ pointer++ ];
				int thwidLength = TypeConverter.toInteger( temp32 );
				thwid.setExpectedTargetHwIdLength( thwidLength );

				// A zero-length identifier is reported and not added. After this,
				// targetHwIds.size() can be smaller than numberOfTargetHwIds.
				if ( thwidLength > 0 ) {
					byte[] thwidArray = new byte[ thwidLength ];
					
					for ( int thwidIndex = 0; thwidIndex < thwidArray.length; thwidIndex++ ) {
						thwidArray[ thwidIndex ] = rawMediaSetLoad[ pointer++ ];
					}
					try {
						thwid.setId( thwidArray );
					} catch ( IllegalArgumentException iae ) {
						errorList.addError( "Target Hardware ID contains characters not allowed by D6-55562-12: " + iae.getMessage() );
						success = false;
					}
					if ( ( thwidLength % 2 ) != 0 ) {
						padByte = rawMediaSetLoad[ pointer++ ];
						if ( padByte != 0x0 ) {
							success = false;
							errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
											", the target hardware identifier name for " + thwid.getID() + 
											" is odd in length and is not padded correctly." );
						}
					}
					boolean bResult = true;
					VerificationResultsList results;
					results=TargetHardwareIdVerifier.verifyFull(thwid.getID());
					// Only an error in the results fails verification. Lesser levels are still
					// passed on to errorList.
					bResult = results.hasError();
					if ( bResult ) {
						success = false;
					}
					errorList.addVerificationResults(results);
					
					this.targetHwIds.add( thwid );
				} else {
					success = false;
					errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
							", a target hardware identifier length is zero or less." );
				}
			}
			
			// A length field that runs past the end throws above, so this only reports a record
			// with unread bytes left after the last target hardware identifier.
			if ( pointer != rawMediaSetLoad.length && pointer != 0 ) {
				/* The whole load record should have been consumed by this point.
				 */
				success = false;
				if ( mediaSetLoadPn != null && mediaSetLoadPn.length() > 0 ) {
					errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
							", the size allocated for the media set load " + mediaSetLoadPn + " exceeds the expected size." );
				} else {
					errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
							", the size allocated for a load whose name could not be determined exceeds the expected size." );								
				}
			}
		} catch ( ArrayIndexOutOfBoundsException aioobe ) {
			success = false;
			errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
							" , an index exceeded the bounds of an array." +
							" This can indicate a size parameter for one of the fields has been set incorrectly." );
		} catch ( IllegalArgumentException iae ) {
			success = false;
			errorList.addError( "Media set member " + memberRootDirectory + ", file " + "LOADS.LUM" + 
					" experienced a problem converting binary data to an ASCII representation." );			
		}
		return success;
	}
	
	/**
	 * Construct a raw media set load record based on set field values for instance of this class.
	 * Field values composing the raw binary image which must be set prior to creation operation
	 * include the following fields:  {@link #headerFileName}, {@link #loadPn}, 
	 * {@link #memberSequenceNumber} and at least one target hardware identifier.
	 *<p>
	 * The record consists of big-endian 16-bit fields:  the next load pointer ( record size in 16-bit words ),
	 * the load part number length and part number, the header file name length and header file name,
	 * the member sequence number, the number of target hardware identifiers, and for each target hardware
	 * identifier its length and name.  Odd length strings are followed by a zero pad byte.
	 *</p>
	 * @return boolean return indicating whether create operation was successful
	 */
	public boolean create() {
		boolean success			= true;
		byte padByte			= 0x0;
		byte[] temp32			= { 0x0, 0x0, 0x0, 0x0 };
		int pointer				= 0;
		
		if ( this.headerFileNameLength == 0 || this.headerFileName == null ) {
			errorList.addError( "Creating " + "LOADS.LUM" 
									+ ": missing header file name." );
			success = false;
			return success;
		}
		
		if ( this.loadPnLength == 0 || this.loadPn == null ) {
			errorList.addError( "Creating " + "LOADS.LUM" 
									+ ": missing load part number." );
			success = false;
			return success;
		}
		
		// numberOfTargetHwIds is only raised by addTargetHwId.
		if ( this.numberOfTargetHwIds < 1 ) {
			errorList.addError( "Creating " + "LOADS.LUM" 
									+ ": missing target hardware identifier." );
			success = false;
			return success;
		}
		/*
		 * Check lengths against the 255 character limit.
		 */
		if ( this.loadPnLength > 255L ) {
			errorList.addError( "Creating " + "LOADS.LUM" 
									+ ": load part number exceeds 255 characters." );
			success = false;
			return success;
		}
		if ( this.headerFileNameLength > 255L ) {
			errorList.addError( "Creating " + "LOADS.LUM" 
									+ ": header file name exceeds 255 characters." );
			success = false;
			return success;
		}
		if ( this.numberOfTargetHwIds < 1 || this.numberOfTargetHwIds > 65535L ) {
			errorList.addError( "Creating " + "LOADS.LUM" 
									+ ": too many target hardware identifiers." );
			success = false;
			return success;
		}
		// The checks run in a fixed order and stop at the first failure, so only one creation
		// error is ever reported per call.
		if ( this.memberSequenceNumber < 1 
						|| this.memberSequenceNumber > MediaSetConstants.MEDIA_SEQUENCE_NUMBER_LIMIT ) {
			errorList.addError( "Creating " + "LOADS.LUM" 
									+ ": header file member sequence number is not in the range of 1 to 255." );
			success = false;
			return success;
		}
		/*  Recompute the length fields from the actual data.
		 */
		this.loadPnLength			= this.loadPn.length;
		this.headerFileNameLength	= this.headerFileName.length;
		this.numberOfTargetHwIds	= this.targetHwIds.size();
		//	five two-byte fields common to all records, plus load pn plus header file name
		int blockLength				= 10;
		
		// Worked example: a 5-byte part number, a 9-byte header file name and one 4-character
		// identifier give 10 + 5 + 9 + 1 + 1 + 2 + 4 = 32 bytes. The next load pointer is then 16
		// words.
		blockLength += this.loadPnLength + this.headerFileNameLength;
		if ( ( loadPnLength % 2 ) != 0 ) {
			blockLength++;
		}
		if ( ( headerFileNameLength % 2 ) != 0 ) {
			blockLength++;
		}
		
		for ( int i = 0; i < targetHwIds.size(); i++ ) {
			//	First two bytes is the thwid name length field
			blockLength		+= 2;
			TargetHardwareID thwid	= targetHwIds.get( i );
			// The length is counted in characters, and each character is written below as a single
			// byte.
			int thwidLength	= thwid.getID().length();
			blockLength		+= thwidLength;
			if ( ( thwidLength % 2 ) != 0 ) {
				blockLength++;
			}
		}
		
		this.rawMediaSetLoad = new byte[ blockLength ];
		// Every odd-length string got a pad byte, so blockLength is always even and the division
		// is exact.
		this.loadPointer	= blockLength / 2;
		
		// Only the low two bytes of the four-byte conversion are written, which matches the
		// two-byte fields that verify() reads.
		temp32 = TypeConverter.toByteArray( blockLength / 2 );
		rawMediaSetLoad[ pointer++ ] = temp32[ 2 ];
		rawMediaSetLoad[ pointer++ ] = temp32[ 3 ];
		
		temp32 = TypeConverter.toByteArray( loadPnLength );
		rawMediaSetLoad[ pointer++ ] = temp32[ 2 ];
		rawMediaSetLoad[ pointer++ ] = temp32[ 3 ];
		
		for ( int i = 0; i <  loadPn.length; i++ ) {
			rawMediaSetLoad[ pointer++ ] = this.loadPn[ i ];
		}
		if ( ( loadPnLength % 2 ) != 0 ) {
			rawMediaSetLoad[ pointer++ ] = padByte;
		}
		
		temp32 = TypeConverter.toByteArray( headerFileNameLength );
		rawMediaSetLoad[ pointer++ ] = temp32[ 2 ];
		rawMediaSetLoad[ pointer++ ] = temp32[ 3 ];
		
		for ( int i = 0; i < headerFileName.length; i++ ) {
			rawMediaSetLoad[ pointer++ ] = this.headerFileName[ i ];
		}
		if ( ( headerFileNameLength % 2 ) != 0 ) {
			rawMediaSetLoad[ pointer++ ] = padByte;
		}
		
		temp32 = TypeConverter.toByteArray( memberSequenceNumber );
		rawMediaSetLoad[ pointer++ ] = temp32[ 2 ];
		rawMediaSetLoad[ pointer++ ] = temp32[ 3 ];
		
		temp32 = TypeConverter.toByteArray( numberOfTargetHwIds );
		rawMediaSetLoad[ pointer++ ] = temp32[ 2 ];
		rawMediaSetLoad[ pointer++ ] = temp32[ 3 ];
		
		for ( int i = 0; i < targetHwIds.size(); i++ ) {
			TargetHardwareID thwid	= targetHwIds.get( i );
			String thwidID	= thwid.getID();
			int thwidLength	= thwidID.length();
			temp32 = TypeConverter.toByteArray( thwidLength );
			rawMediaSetLoad[ pointer++ ] = temp32[ 2 ];
			rawMediaSetLoad[ pointer++ ] = temp32[ 3 ];
			for ( int idChar = 0; idChar < thwidLength; idChar++ ) {
				rawMediaSetLoad[ pointer++ ] = (byte)thwidID.charAt( idChar );
			}
			if ( ( thwidLength % 2 ) != 0 ) {
				rawMediaSetLoad[ pointer++ ] = padByte;
			}
		}
		return success;
	}

	//	to see if load resides in media set member whose root is mediaSetMemberRoot
	private boolean isFileInMediaSetMember( File mediaSetMemberRoot, String aLoadFilename ) {
		boolean foundFile 		= false;
		String rootDirectory	= mediaSetMemberRoot.getAbsolutePath();
		// The separator is added so that concatenating the file name gives a path inside the
		// directory, not a sibling name.
		if ( !rootDirectory.endsWith( MediaSetConstants.FILE_SEPARATOR ) ) {
			rootDirectory += MediaSetConstants.FILE_SEPARATOR;
		}
		File searchFile = new File( rootDirectory + aLoadFilename );
		if ( !searchFile.exists() ) {
			File[] otherDirs = mediaSetMemberRoot.listFiles( new DirectoryFileFilter() );
			//	listFiles returns null when the directory cannot be read
			if ( otherDirs != null ) {
				for ( int nextDir = 0; nextDir < otherDirs.length; nextDir++ ) {
					if ( isFileInMediaSetMember( otherDirs[ nextDir ], aLoadFilename ) ) {
						foundFile = true;
						break;
					}
				}
			}
		} else {
			foundFile = true;
		}
		return foundFile;
	}

	//	to only return directories of specified root directory
	private class DirectoryFileFilter implements FileFilter {
		
		public boolean accept( File aFile ) {
			return aFile.isDirectory();
		}
	}
	
	/**
	 * @return the headerFileName
	 */
	public byte[] getHeaderFileName() {
		return headerFileName;
	}

	/**
	 * @return the headerFileNameLength
	 */
	public int getHeaderFileNameLength() {
		return headerFileNameLength;
	}

	
	/**
	 * @return the loadPn
	 */
	public byte[] getLoadPn() {
		return loadPn;
	}

	/**
	 * @return the loadPnLength
	 */
	public int getLoadPnLength() {
		return loadPnLength;
	}

	/**
	 * @return the loadPointer
	 */
	public int getLoadPointer() {
		return loadPointer;
	}
	
	/**
	 * Set the pointer to the next load record, in 16-bit words.
	 * @param somePointer the pointer value
	 */
	public void setLoadPointer( int somePointer ) {
		this.loadPointer = somePointer;
	}
	/**
	 * @return the memberSequenceNumber
	 */
	public int getMemberSequenceNumber() {
		return memberSequenceNumber;
	}

	/**
	 * @return the numberOfTargetHwIds
	 */
	protected int getNumberOfTargetHwIds() {
		return numberOfTargetHwIds;
	}

	/**
	 * @return the targetHwIDs
	 */
	public ArrayList getTargetHwIds() {
		return targetHwIds;
	}
	
	
	/**
	 * @return the errorList
	 */
	public ErrorList getErrorList() {
		return errorList;
	}

	/**
	 * Collect target hardware ids from a load file and add them to this record.
	 *  
	 * @param aLoad is the file to obtain the target hardware ids from.
	 * @return the number of target hardware ids found
	 */
	public int collectTHWIDsFromFile( File aLoad ) {
		int countTHWIDs			= 0;
		byte[] temp16			= { 0x0, 0x0 };
		RandomAccessFile fileIn	= null;
		final int BYTES_TO_THWID_POINTER	= 16;
		long thwidCountOffset			= 0L;
		short versionCode					= 0;
		
		// Files shorter than 16 bytes cannot hold the header fields read below. They are skipped
		// and 0 is returned.
		if ( aLoad != null && aLoad.length() >= 16L ) {
			try {
				fileIn = new RandomAccessFile( aLoad, "r" );
				//	Skip the first four bytes, then read the format version code
				fileIn.read( temp16 );
				fileIn.read( temp16 );
				// readShort is signed, so the codes 0x8003 and 0x8004 appear as -32765 and -32764.
				versionCode = fileIn.readShort();
				//	accepted format version codes 0x8003 and 0x8004
				boolean validFormat = versionCode == -32765
											|| versionCode == -32764;
				if ( !validFormat ) {
					countTHWIDs = 0;
					return countTHWIDs;
				}
				//	Skip six bytes up to the target hardware id pointer
				fileIn.read( temp16 );
				fileIn.read( temp16 );
				fileIn.read( temp16 );
				//	Read 4 byte pointer to the target hardware id count, in 16-bit words
				thwidCountOffset = TypeConverter.unsignedIntToLong( fileIn.readInt() );
				thwidCountOffset = thwidCountOffset * 2;
				// An offset of 0 means there are no identifiers. The +2 makes sure the two-byte
				// count field lies inside the file before seeking to it.
				if ( thwidCountOffset == 0 || thwidCountOffset + 2 > fileIn.length() ) {
					countTHWIDs = 0;
					return countTHWIDs;
				}
				fileIn.seek( thwidCountOffset );
				int thwidCount	= TypeConverter.unsignedShortToInt( fileIn.readShort() );
				// Each identifier is a two-byte length followed by that many bytes, plus one pad
				// byte when the length is odd.
				for ( int thwid = 0; thwid < thwidCount; thwid++ ) {
					TargetHardwareID targetHwId = new TargetHardwareID();
					
					int charCount = TypeConverter.unsignedShortToInt( fileIn.readShort() );
					targetHwId.setExpectedTargetHwIdLength( charCount );
					byte[] thwidArray	= new byte[ charCount ];
					fileIn.read( thwidArray );
					targetHwId.setId( thwidArray );
					// The found identifiers are appended to any already in the list. They do not
					// replace them.
					if ( this.targetHwIds == null ) {
						this.targetHwIds = new ArrayList<TargetHardwareID>();
					}
					this.addTargetHwId( targetHwId );
					countTHWIDs++;
					//	Chew up the extra pad byte if thwid length is not an even number
					if ( ( charCount % 2 ) != 0 ) {
						fileIn.readByte();
					}
				}
			} catch ( Exception ioe ) {
				// Any read or conversion failure, including setId rejecting the bytes, makes the
				// method return 0.
				countTHWIDs = 0;
			} finally {
				try {
					if ( fileIn != null ) {
						fileIn.close();
					}
				} catch ( Exception ce ) {
					//	ignore, we cannot do anything at this point
				}
			}
		}
		return countTHWIDs;
	}

	public byte[] getRawMediaSetLoad() {
		return rawMediaSetLoad;
	}

	/**
	 * Method adds instance of class TargetHardwareID to this record's list of those instances.
	 * @param aThwid is the target hardware ID to add
	 * @return the number of target hardware IDs in the list
	 */
	public int addTargetHwId( TargetHardwareID aThwid ) {
		// A null argument is ignored. If no list exists yet, the return value is 0.
		if ( aThwid != null ) {
			if ( this.targetHwIds == null ) {
				this.targetHwIds = new ArrayList<TargetHardwareID>();
				this.numberOfTargetHwIds = 0;
			}
			this.targetHwIds.add( aThwid );
			this.numberOfTargetHwIds++;
		}
		return this.targetHwIds == null ? 0 : this.numberOfTargetHwIds;
	}
}
