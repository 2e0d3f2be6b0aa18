package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.Arinc8003BoeingLsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8003LsapFile;
import com.seldevo.lsw.lspb.Arinc8004BoeingLsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8004LsapFile;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSAPFileSummary;
import com.seldevo.lsw.lspb.LSAPHeaderVerifier;
import com.seldevo.lsw.lspb.LSAPSummary;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.VerificationDelegator;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifier;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9003;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9004;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/*******************************************************************
 * Verifier for MediaSets (ARINC Standard 665, Part 2)
 * 
 *******************************************************************/
public class MediaSet {
	
	private String rootDirectory = null;
	/**
	 * Slots may be null when more than 255 member directories were found.
	 */
	private MediaSetMember[] mediaSetMembers = null;
	private boolean mediaSetVerified = false;
	private boolean mediaSetCreated = false;

	// Errors and information in order of discovery
	ErrorList errorList = new ErrorList();
	
	// The format version of the Diskset, determined by the media set members
	private short formatVersion = 0x0000;
	
	// Load verification objects
	private List<LoadFiles> loadList= new ArrayList<LoadFiles>();
	/**
	 * Filled only by verifyLoads, with the summaries of loads that passed header verification.
	 */
	private List<LSAPSummary> loadSummaryList = new ArrayList<LSAPSummary>();
	/**
	 * Filled only by verifyBatches, with the summaries of batches that passed.
	 */
	private List<BatchFileSummary> batchSummaryList = new ArrayList<BatchFileSummary>();
	
	// Files from user for inclusion in the LUM files
	private File uddFilesLum = null;
	private File uddLoadsLum = null;
	private File uddBatchesLum = null;
	
	/**************************************************************************
	 * Verify the current media set.
	 * If the root directory holds FILES.LUM and LOADS.LUM and no subfolder
	 * holds either of them, the root is treated as a single media set member.
	 * Otherwise each subdirectory of the root is a media set member.
	 * 
	 * Format Version of the Diskset must be homogeneous among all Media Set
	 * Members.
	 * 
	 * All media set members must be present and consistent. The root directory
	 * can hold up to 255 member directories for 255 media set members.
	 * 
	 * @return boolean pass
	 *************************************************************************/
	public boolean verify() {
		boolean verified = true;
		// Does the specified root directory exist, and is it a directory?
		File rootDirectoryFile = new File(rootDirectory);
		
		if (!rootDirectoryFile.exists()) {
			errorList.addError("The media set root directory specified does not exist.");
			verified = false;
			mediaSetVerified = verified;
			return verified;
		}
		
		if (!rootDirectoryFile.isDirectory()) {
			errorList.addError("The media set root directory specified is not a directory.");
			verified = false;
			mediaSetVerified = verified;
			return verified;
		}
		// A depth below 1 is taken to mean there are no member directories under the root.
		int directoryDepth = FileUtil.countDirectoryDepth(new File(rootDirectory));
		
		// LUM files in the root and none in the subfolders: single member media set
		File filesLum = new File(rootDirectoryFile, "FILES.LUM");
		File loadsLum = new File(rootDirectoryFile,  "LOADS.LUM");
		// findHeaders looks only at subfolders. A root holding LUM files whose subfolders also
		// hold them is therefore treated as a multi-member set.
		boolean found = findHeaders(rootDirectoryFile);
		if (filesLum.exists() && loadsLum.exists() && !found) {
			mediaSetMembers = new MediaSetMember[1];
			mediaSetMembers[0] = new MediaSetMember(rootDirectoryFile);
			errorList.addInfo("The folder, " + rootDirectory + ", will be treated as a media set with a single media member.");
			// In the single-member case, the member count, inter-member consistency and duplicate
			// checks are skipped; only loads and batches follow.
			verified = mediaSetMembers[0].verify() && verified;
			errorList.addErrors(mediaSetMembers[0].getErrorList());
			formatVersion = mediaSetMembers[0].getFormatVersion();
			// verifyLoads and verifyBatches check anything only when everything before passed.
			// With verified false they return true, and the &= keeps the false.
			verified &= verifyLoads(verified);
			verified &= verifyBatches(verified);			
		} else {
			if (directoryDepth < 1) {
				errorList.addError("No media set members are defined under the root directory.");
				verified = false;
				mediaSetVerified = verified;
				return verified;
			}

			//Subfolders of the root directory should be created as media set members
			verified = setMediaSetMembers() && verified;
				
			// Null slots come from setMediaSetMembers refusing more than 255 directories.
			for (int index = 0; index < mediaSetMembers.length; index++) {
				if (mediaSetMembers[index] != null) {
					verified = mediaSetMembers[index].verify() && verified;
					errorList.addErrors(mediaSetMembers[index].getErrorList());
					
					// Save info when verifying the first media set member
					// then verify succeeding media set members match the original
					if (formatVersion != 0x0000) {
						// A format version of 0x0000 stands for "not yet known", so a member
						// reporting 0x0000 never becomes the reference. Any value set through
						// setFormatVersion before verify() acts as the reference instead.
						if (formatVersion != mediaSetMembers[index].getFormatVersion()) {
							errorList.addError("Format Version mismatch in media member " + mediaSetMembers[index].getMediaSequenceNumber());
						}
					} else {
						formatVersion = mediaSetMembers[index].getFormatVersion();
					}
				}
			}
			
			// Verify that the number of media set members specified in FILES.LUM,
			// LOADS.LUM and BATCHES.LUM all match the actual count of disks
			verified = verifyNumberOfMembersMatch() && verified;
			// Verify that the media set members' information is consistent across
			// all members
			verified = verifyInterMemberConsistency() && verified;
			// Verify that duplicate files are bitwise identical
			verified = verifyDuplicates() && verified;
			
			// Verify deeper relationships between FILES.LUM, LOADS.LUM,
			// BATCHES.LUM and the rest of the file system
			verified &= verifyLoads(verified);
			verified &= verifyBatches(verified);			
		}
		// The result is stored so isMediaSetVerified reflects the last run; the early returns
		// above store it too.
		mediaSetVerified = verified;
		return verified;
	}
	
	/**************************************************************************
	 * The MediaSet.rootDirectory value points to the root directory of the
	 * media set.  This directory contains one directory for each media set 
	 * member and nothing else.
	 *  
	 * @return boolean
	 *************************************************************************/
	private boolean setMediaSetMembers() {
		boolean verified = true;
		//This directory contains member directories and nothing else
		File rootDirectoryFile = new File(rootDirectory);

		// List the member directories
		File[] directories =  rootDirectoryFile.listFiles(new DirectoryFileFilter());
		int memberDirectoryCount = directories.length;
		// The array is sized before the checks below. With zero directories it is empty, and with
		// more than 255 every slot stays null, which callers skip.
		mediaSetMembers = new MediaSetMember[memberDirectoryCount];

		// Now list all files - should be same count as directories
		File[] allFiles = rootDirectoryFile.listFiles();
		int allFileCount = allFiles.length;
		// The second listing includes plain files, so any file at the root makes the counts
		// differ. Example: 3 directories plus 1 file gives 3 against 4.
		if (memberDirectoryCount != allFileCount) {
			errorList.addError("A file was found in the media set root directory, only "
					+ "media set member directories are allowed in the media set root "
					+ "directory.");
			verified = false;
		}
		
		if (directories.length < 1) {
			errorList.addError("No media set members are defined under the root directory.");
			verified = false;			
		} else if (directories.length > 255) {
			errorList.addError("The media set member directories count exceeds the 255 member limit.");
			verified = false;
		} else {
			for (int index = 0; index < memberDirectoryCount; index++) {
				MediaSetMember mediaMember = new MediaSetMember(directories[index]);
				mediaSetMembers[index] = mediaMember;			
			}
		}
		return verified;
	}

	/**************************************************************************
	 * For media sets of two or more members this routine checks that
	 * information in FILES.LUM, LOADS.LUM and BATCHES.LUM files is consistent
	 * across all the media set members.  None of the count values should change
	 * and all files lists and references should match exactly from disk to
	 * disk.
	 * 
	 * @return boolean verified
	 *************************************************************************/
	private boolean verifyInterMemberConsistency() {
		boolean verified = true;
		// A single member has nothing to compare with and passes.
		if (mediaSetMembers.length > 1) {
			// Compare each media set member to the one before...
			for (int set = 1; set < mediaSetMembers.length; set++) {
				// Each member is compared with its neighbour in directory listing order. If every
				// pair agrees, all members agree, and a difference is reported against the later
				// member.
				MediaSetMember control = mediaSetMembers[set-1];
				// The member's own media sequence number is not among the compared fields;
				// createLumFiles gives every member a different one.
				verified = isFilesLumConsistent(control.getFilesLum(), mediaSetMembers[set].getFilesLum()) && verified;
				verified = isLoadsLumConsistent(control.getLoadsLum(), mediaSetMembers[set].getLoadsLum()) && verified;
				verified = isBatchesLumConsistent(control.getBatchesLum(), mediaSetMembers[set].getBatchesLum()) && verified;
			}			
		}
		return verified;
	}

	/**************************************************************************
	 * FILES.LUM objects must match across all members in the media set
	 * 
	 * @param master FilesLum
	 * @param subject FilesLum
	 * @return boolean consistent
	 *************************************************************************/
	private boolean isFilesLumConsistent(FilesLum master, FilesLum subject) {
		boolean verified = true;
		// A missing FILES.LUM or LOADS.LUM on either side fails the comparison without a message
		// of its own.
		if (master == null || subject == null) {
			verified = false;
		} else {		
			String subjectFilePath = null;
			String mediaSetDirectory = null;
			
			try {
				// Path and directory stay null when the subject has no file, and then appear as
				// "null" in the messages.
				if (subject.getLumFile() != null) {
					subjectFilePath = subject.getLumFile().getAbsolutePath();
					mediaSetDirectory = subject.getLumFile().getParent();
				}			
				
				if (master.getLumFileLengthInBytes() != subject.getLumFileLengthInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the file length in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
							
				if (master.getMediaFileFormatVersion() != subject.getMediaFileFormatVersion()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media file format version in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
	
				if (master.getSpare() != subject.getSpare()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the spare field in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
				
				if (master.getPointerToMediaInformation() != subject.getPointerToMediaInformation()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to media information in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (master.getPointerToListInBytes() != subject.getPointerToListInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to file list in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (master.getPointerToUddInBytes() != subject.getPointerToUddInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to user defined data in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				// The check value pointer exists only in the 0xA004 layout, so it is compared only
				// when the media set uses that version.
				if (formatVersion == (short) 0xA004) {
					if (master.getPointerToCheckValue() != subject.getPointerToCheckValue()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to Check Value in " + subjectFilePath + " is not consistent with the other media set members.");
						verified = false;
					}
				}
				
				if (master.getMediaSetPnLength() != subject.getMediaSetPnLength()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number length in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (!Arrays.equals(master.getMediaSetPn(), subject.getMediaSetPn())) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (master.getNumberOfMediaSetMembers() != subject.getNumberOfMediaSetMembers()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of media set members in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
				
				if (master.getNumberOfMediaSetFiles() != subject.getNumberOfMediaSetFiles()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of media set files in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
					
				ArrayList masterList = master.getMediaSetFiles();
				ArrayList subjectList = subject.getMediaSetFiles();
				
				if (masterList.size() != subjectList.size()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of media set files in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				// Entries are matched by position, not by name, so each member must list them in
				// the same order.
				for (int count = 0; count < masterList.size(); count++) {
					MediaSetFile masterFile = (MediaSetFile) masterList.get(count);
					MediaSetFile subjectFile = (MediaSetFile) subjectList.get(count);
					// The name is converted first so every message below can name the entry. A
					// conversion failure lands in the IllegalArgumentException catch.
					String subjectName = TypeConverter.byteArrayToString(subjectFile.getFileName());			
					
					if (masterFile.getFilePointer() != subjectFile.getFilePointer()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file pointer for " + subjectName + " is not consistent with the other media set members.");
						verified = false;				
					}
					
					if (masterFile.getFileNameLength() != subjectFile.getFileNameLength()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file name length for " + subjectName  + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if (!Arrays.equals(masterFile.getFileName(), subjectFile.getFileName())) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file name for " + subjectName  + " is not consistent with the other media set members.");
						verified = false;				
					}
					
					if (masterFile.getFilePathnameLength() != subjectFile.getFilePathnameLength()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file path name length for " + subjectName + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if (!Arrays.equals(masterFile.getFilePathname(), subjectFile.getFilePathname())) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file path name for " + subjectName + " is not consistent with the other media set members.");
						verified = false;				
					}			
					
					if (masterFile.getFileMemberSequenceNumber() != subjectFile.getFileMemberSequenceNumber()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file sequence number for " + subjectName + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if (masterFile.getFileCrc() != subjectFile.getFileCrc()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file CRC for " + subjectName + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					// Check values are objects compared with equals; only 0xA004 entries carry
					// them.
					if (formatVersion == (short) 0xA004) {
						if (!masterFile.getFileCheckValue().equals(subjectFile.getFileCheckValue())) {
							errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the file Check Value for " + subjectName + " is not consistent with the other media set members.");
							verified = false;				
						}		
					}		
					
				}
				// UDD is compared last, and only when nothing above threw.
				verified = verifyUserDefinedData(master, subject) && verified;
			} catch (IllegalArgumentException illegalArgument) {
				verified = false;
				errorList.addError("Media set member " + mediaSetDirectory + ", file " 
						+ subjectFilePath + " experienced a problem converting "
						+ "binary data to an ASCII representation during the cross "
						+ "member consistency check.");
			} catch (Exception exception) {
				verified = false;
				errorList.addError("Media set member " + mediaSetDirectory + ", file " 
						+ subjectFilePath + " experienced an unanticipated error "
						+ "during the cross member consistency check.");
			}
		}
		return verified;
	}
	
	/**************************************************************************
	 * LOADS.LUM objects must match across all members in the media set
	 * 
	 * @param master LoadsLum
	 * @param subject LoadsLum
	 * @return boolean consistent
	 *************************************************************************/
	private boolean isLoadsLumConsistent(LoadsLum master, LoadsLum subject) {
		boolean verified = true;
		if (master == null || subject == null) {
			verified = false;
		} else {			
			String subjectFilePath = null;
			String mediaSetDirectory = null;
			try {
				if (subject.getLumFile() != null) {
					subjectFilePath = subject.getLumFile().getAbsolutePath();
					mediaSetDirectory = subject.getLumFile().getParent();
				}			
				
				if (master.getLumFileLengthInBytes() != subject.getLumFileLengthInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the file length in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
				
				if (master.getMediaFileFormatVersion() != subject.getMediaFileFormatVersion()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media file format version in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
	
				if (master.getSpare() != subject.getSpare()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the spare field in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
					
				if (master.getPointerToMediaInformation() != subject.getPointerToMediaInformation()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to media information in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}	
				
				if (master.getPointerToListInBytes() != subject.getPointerToListInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to load list in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (master.getPointerToUddInBytes() != subject.getPointerToUddInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to user defined data in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (master.getMediaSetPnLength() != subject.getMediaSetPnLength()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number length in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (!Arrays.equals(master.getMediaSetPn(), subject.getMediaSetPn())) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (master.getNumberOfMediaSetMembers() != subject.getNumberOfMediaSetMembers()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of media set members in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
					
				if (master.getNumberOfLoads() != subject.getNumberOfLoads()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of media set loads in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
					
				ArrayList masterList = master.getMediaSetLoads();
				ArrayList subjectList = subject.getMediaSetLoads();
				
				if (masterList.size() != subjectList.size()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of media set loads in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				// Loads are matched by position, as are their target hardware IDs below, whose
				// loop uses the master's count.
				for (int outer = 0; outer < masterList.size(); outer++) {
					MediaSetLoad masterLoad = (MediaSetLoad) masterList.get(outer);
					MediaSetLoad subjectLoad = (MediaSetLoad) subjectList.get(outer);
					String subjectPartNumber = TypeConverter.byteArrayToString(subjectLoad.getLoadPn());			
					
					if (masterLoad.getLoadPointer() != subjectLoad.getLoadPointer()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the load pointer for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}
					
					if(masterLoad.getLoadPnLength() != subjectLoad.getLoadPnLength()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the load part number length for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if(!Arrays.equals(masterLoad.getLoadPn(), subjectLoad.getLoadPn())) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the load part number for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}	
					
					if (masterLoad.getHeaderFileNameLength() != subjectLoad.getHeaderFileNameLength()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the header file name length for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if (!Arrays.equals(masterLoad.getHeaderFileName(), subjectLoad.getHeaderFileName())) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the header file name for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}			
					
					if (masterLoad.getMemberSequenceNumber() != subjectLoad.getMemberSequenceNumber()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the member sequence number for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if (masterLoad.getNumberOfTargetHwIds() != subjectLoad.getNumberOfTargetHwIds()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the number of target hardware identifiers for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}	
					
					for (int inner = 0; inner < masterLoad.getTargetHwIds().size(); inner++) {
						TargetHardwareID masterId = (TargetHardwareID) masterLoad.getTargetHwIds().get(inner);
						TargetHardwareID subjectId = (TargetHardwareID) subjectLoad.getTargetHwIds().get(inner);
						
						if (masterId.getExpectedTargetHwIdLength() != subjectId.getExpectedTargetHwIdLength()) {
							errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the target hardware identifier length for " + subjectPartNumber + " is not consistent with the other media set members.");
							verified = false;				
						}	
						
						if (!Arrays.equals(masterId.getThwidAsBytes(), subjectId.getThwidAsBytes())) {
							errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the target hardware identifier for " + subjectPartNumber + " is not consistent with the other media set members.");
							verified = false;				
						}																	
					}
				}
				verified = verifyUserDefinedData(master, subject) && verified;
			} catch (IllegalArgumentException illegalArgument) {
				verified = false;
				errorList.addError("Media set member " + mediaSetDirectory + ", file " 
						+ subjectFilePath + " experienced a problem converting "
						+ "binary data to an ASCII representation during the cross "
						+ "member consistency check.");
			} catch (Exception exception) {
				verified = false;
				errorList.addError("Media set member " + mediaSetDirectory + ", file " 
						+ subjectFilePath + " experienced an unanticipated error "
						+ "during the cross member consistency check.");
			}
		}
		return verified;
	}
	
	/**************************************************************************
	 * BATCHES.LUM objects must match across all members in the media set
	 * 
	 * @param master BatchesLum
	 * @param subject BatchesLum
	 * @return boolean consistent
	 *************************************************************************/
	private boolean isBatchesLumConsistent(BatchesLum master, BatchesLum subject) {
		boolean verified = true;
		if (master == null || subject == null) {
			// BATCHES.LUM is optional, so both missing counts as consistent. Only one missing is
			// an error.
			if ( (master == null) ^ (subject == null) ) {
				// Only one of the two members has a BATCHES.LUM
				errorList.addError("A BATCHES.LUM file was not found for the cross "
						+ "member consistency check.");
				verified = false;
			}		
		} else {			
			String subjectFilePath = null;
			String mediaSetDirectory = null;
			try {
				if (subject.getLumFile() != null) {
					subjectFilePath = subject.getLumFile().getAbsolutePath();
					mediaSetDirectory = subject.getLumFile().getParent();
				}			
				
				if (master.getLumFileLengthInBytes() != subject.getLumFileLengthInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the file length in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
				
				if (master.getMediaFileFormatVersion() != subject.getMediaFileFormatVersion()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media file format version in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
	
				if (master.getSpare() != subject.getSpare()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the spare field in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
	
				if (master.getPointerToMediaInformation() != subject.getPointerToMediaInformation()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to media information in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}	
				
				if (master.getPointerToListInBytes() != subject.getPointerToListInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to batch list in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}	
				
				if (master.getPointerToUddInBytes() != subject.getPointerToUddInBytes()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the pointer to user defined data in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}				
				
				if (master.getMediaSetPnLength() != subject.getMediaSetPnLength()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number length in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (!Arrays.equals(master.getMediaSetPn(), subject.getMediaSetPn())) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the media set part number in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				if (master.getNumberOfMediaSetMembers() != subject.getNumberOfMediaSetMembers()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of media set members in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}
		
				if (master.getNumberOfBatches() != subject.getNumberOfBatches()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of batch files in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				ArrayList masterList = master.getMediaSetBatches();
				ArrayList subjectList = subject.getMediaSetBatches();
				
				if (masterList.size() != subjectList.size()) {
					errorList.addError("Media set member " + mediaSetDirectory + ", the number of batch files in " + subjectFilePath + " is not consistent with the other media set members.");
					verified = false;
				}		
				
				for (int outer = 0; outer < masterList.size(); outer++) {
					MediaSetBatch masterBatch = (MediaSetBatch) masterList.get(outer);
					MediaSetBatch subjectBatch = (MediaSetBatch) subjectList.get(outer);
					String subjectPartNumber = TypeConverter.byteArrayToString(subjectBatch.getBatchPn());			
					
					if (masterBatch.getBatchPointer() != subjectBatch.getBatchPointer()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the batch pointer for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}
					
					if (masterBatch.getBatchPnLength() != subjectBatch.getBatchPnLength()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the batch file part number length for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if (!Arrays.equals(masterBatch.getBatchPn(), subjectBatch.getBatchPn())) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the batch file part number for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}	
					
					if (masterBatch.getBatchFileNameLength() != subjectBatch.getBatchFileNameLength()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the batch file name length for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}		
					
					if (!Arrays.equals(masterBatch.getBatchFileName(), subjectBatch.getBatchFileName())) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the batch file name for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}			
					
					if (masterBatch.getMemberSequenceNumber() != subjectBatch.getMemberSequenceNumber()) {
						errorList.addError("Media set member " + mediaSetDirectory + ", file " + subjectFilePath + ", the member sequence number for " + subjectPartNumber + " is not consistent with the other media set members.");
						verified = false;				
					}					
				}
				verified = verifyUserDefinedData(master, subject) && verified;
			} catch (IllegalArgumentException illegalArgument) {
				verified = false;
				errorList.addError("Media set member " + mediaSetDirectory + ", file " 
						+ subjectFilePath + " experienced a problem converting "
						+ "binary data to an ASCII representation during the cross "
						+ "member consistency check.");
			} catch (Exception exception) {
				verified = false;
				errorList.addError("Media set member " + mediaSetDirectory + ", file " 
						+ subjectFilePath + " experienced an unanticipated error "
						+ "during the cross member consistency check.");
			}
		}
		return verified;
	}
	
	/**************************************************************************
	 * Reports an error for any files with the same name and CRC, but not
	 * identical content
	 * 
	 * @return boolean
	 *************************************************************************/
	private boolean verifyDuplicates() {
		int master = 0;
		boolean verified = true;
		// Only the first member's FILES.LUM is searched. The consistency check run just before
		// compares every member's file list with its neighbour's.
		MediaSetMember mediaSetMember = mediaSetMembers[master];
		FilesLum filesDotLum = mediaSetMember.getFilesLum();
		
		if (filesDotLum == null) {
			verified = false;
		} else {
			ArrayList fileList = mediaSetMember.getFilesLum().getMediaSetFiles();
			// A missing or empty file list fails this check without adding an error of its own.
			if (fileList == null || fileList.size() < 1) {
				verified = false;
			} else {
				// A list with one entry cannot hold a duplicate, so it passes.
				if (fileList.size() > 1) {
					// Clone list then sort comparing file names to find duplicates
					ArrayList sortedFiles = (ArrayList) fileList.clone();
					try {
						// Sorting a copy leaves the FILES.LUM order untouched. After sorting,
						// equal names sit next to each other, so A, B, A becomes A, A, B, and one
						// pass over neighbours finds every pair.
						Collections.sort(sortedFiles, new CompareFileNames());
					} catch (Exception e) {
						errorList.addError("An error occurred while building a "
								+ "sorted list of file names from FILES.LUM: "
								+ e.getMessage());
						verified = false;
						return verified;
					}
					
					MediaSetFile currentFile = null;
					// Now look for duplicate file names									
					MediaSetFile previousFile = (MediaSetFile) sortedFiles.get(0);
					for (int count = 1; count < sortedFiles.size(); count++) {
						currentFile = (MediaSetFile) sortedFiles.get(count);
						//If the file names match, make sure they are identical
						if (Arrays.equals(previousFile.getFileName(),
								currentFile.getFileName())) {								
							// LOADS.LUM and BATCHES.LUM are listed once per member. Each member's
							// copy is written with its own media sequence number, so same-name
							// entries of these are not held to bitwise equality.
							String previousFileName = TypeConverter.byteArrayToString(previousFile.getFileName());
							// Ignore these two for duplicates check
							if (previousFileName.equals("LOADS.LUM") 
									|| previousFileName.equals("BATCHES.LUM")) {
								// do nothing
							} else {
								if (previousFile.getFileCrc() != currentFile.getFileCrc()) {
									// It is not an error to have one version of a
									// name with one CRC, and another version of the
									// same name with a different CRC.
								} else {
									// Same name and CRC, the content must be
									// bitwise identical
									int previousMediaSetMember = getMemberIndex(previousFile.getFileMemberSequenceNumber());
									// The path joins the absolute member directory, the FILES.LUM
									// path name and the file name. getAbsolutePath has no trailing
									// separator, so the path name supplies it. Example:
									// /media/DISK002 with a path name such as \DATA\ and X.BIN
									// gives /media/DISK002\DATA\X.BIN, and the backslashes become
									// the platform separator below.
									String previousPath = mediaSetMembers[previousMediaSetMember].getMemberDirectory().getAbsolutePath();
									previousPath = previousPath + TypeConverter.byteArrayToString(previousFile.getFilePathname());
									previousPath = previousPath + TypeConverter.byteArrayToString(previousFile.getFileName());
									File fileOne = new File(previousPath.replace('\\', File.separatorChar));
									int currentMediaSetMember = getMemberIndex(currentFile.getFileMemberSequenceNumber());
									String currentPath = mediaSetMembers[currentMediaSetMember].getMemberDirectory().getAbsolutePath();
									currentPath = currentPath + TypeConverter.byteArrayToString(currentFile.getFilePathname());
									currentPath = currentPath + TypeConverter.byteArrayToString(currentFile.getFileName());
									File fileTwo = new File(currentPath.replace('\\', File.separatorChar));
									if(!verifyFileEquality( fileOne,  fileTwo)) {
										verified = false;
										errorList.addError("Media set "
												+ TypeConverter.byteArrayToString(filesDotLum.getMediaSetPn())
												+ ", contains two files, "
												+ previousPath
												+ " and "
												+ currentPath
												+ ", that have the same name and "
												+ "the same CRC value, yet are not"
												+ " bitwise identical.");
									}
								}
							}
						}
						// The previous entry advances on every step, so three or more equal names
						// are checked as consecutive pairs (first with second, second with third).
						previousFile = currentFile;							
					}
				}					
			}
		}
		return verified;
	}
	
	/**************************************************************************
	 * Support class to compare file names found in two instances of
	 * MediaSetFile objects.
	 *************************************************************************/
	private class CompareFileNames implements Comparator {
		/**
		 * A name that cannot be converted orders before the other one. If the sort throws,
		 * verifyDuplicates reports it and fails.
		 */
		public int compare(Object a, Object b) {
			MediaSetFile fileOne = (MediaSetFile) a;
			MediaSetFile fileTwo = (MediaSetFile) b;
			String nameOne = null;
			String nameTwo = null;
						
			try {
				nameOne = TypeConverter.byteArrayToString(fileOne.getFileName());
			} catch	(IllegalArgumentException e) {
				return -1;
			}
			try {
				nameTwo = TypeConverter.byteArrayToString(fileTwo.getFileName());
			} catch	(IllegalArgumentException e) {
				return 1;
			}		
			return nameOne.compareTo(nameTwo);
		}
	}
	
	/**************************************************************************
	 * Reads each byte from the two files and compares them until the first
	 * difference or the end of the files.
	 * 
	 * @param one File to check against two
	 * @param two File to check against one
	 * @return boolean true if binary equal, false otherwise
	 *************************************************************************/
	static boolean verifyFileEquality(File one, File two) {
		boolean result = false;
		// Files of different length count as unequal without being opened. Only equal-length files
		// are read byte by byte.
		if (one.length() == two.length()) {
			InputStream inOne = null;
			InputStream inTwo = null;
			BufferedInputStream bufferOne = null;
			BufferedInputStream bufferTwo = null;
			
			int first = 0, second = 0;
			
			try {
				inOne = new FileInputStream(one);
				inTwo = new FileInputStream(two);
				bufferOne = new BufferedInputStream(inOne);
				bufferTwo = new BufferedInputStream(inTwo);
				
				// Bytes are compared one at a time until the first mismatch or until both streams
				// end together. Equal lengths mean one stream cannot end before the other.
				// Example: "ABC" against "ABD" stops at the third byte with first != -1, giving
				// false.
				do {
					first = bufferOne.read();
					second = bufferTwo.read();			
				} while (first == second && first != -1);
				
			} catch (IOException error) {
				result = false;
			} finally {
				if (bufferOne != null) {
					try {
						bufferOne.close();
					} catch (IOException ioException) {
						result = false;
						bufferOne = null;
					}
				}
				if (bufferTwo != null) {
					try {
						bufferTwo.close();
					} catch (IOException ioException) {
						result = false;
						bufferTwo = null;
					}
				}
				if (inOne != null) {
					try {
						inOne.close();
					} catch (IOException ioException) {
						result = false;
						inOne = null;
					}
				}
				if (inTwo != null) {
					try {
						inTwo.close();
					} catch (IOException ioException) {
						result = false;
						inTwo = null;
					}
				}
			}
			// Equal only if the comparison reached the end of the file
			result = (first == -1);
		}
		return result;
	}
	
	/**************************************************************************
	 * This method verifies the user defined data fields in media set files are
	 * the same in size and content.
	 * 
	 * @param master
	 * @param subject
	 * @return boolean
	 *************************************************************************/
	private boolean verifyUserDefinedData(LoadUploadMediaFile master,
			LoadUploadMediaFile subject) {
		
		boolean verified = true;
		// UDD is compared only when both files place it at the same nonzero offset. Zero means no
		// UDD, and different pointers were already reported by the caller's pointer checks.
		long masterUddPointer = master.getPointerToUddInBytes();
		long subjectUddPointer = subject.getPointerToUddInBytes();
		long masterUddSize = 0L;
		long subjectUddSize = 0L;
		
		// If the pointers are different, or both are zero there is nothing to compare
		if (masterUddPointer != subjectUddPointer || masterUddPointer == 0L) {
			// do nothing
		} else {
			// Both point to some UDD; it runs from the pointer to the CRC at the
			// end of the file, or to the check value of a 0xA004 FILES.LUM
			masterUddSize = master.getLumFileLengthInBytes() - masterUddPointer
					- 2; // Subtract 2 bytes for the CRC
			 // The subject size uses its own file length, so it only differs from the master when
			 // the LUM files differ in length.
			 subjectUddSize = subject.getLumFileLengthInBytes()
					- subjectUddPointer
					- 2; // Subtract 2 bytes for the CRC
			 // For an 0xA004 FILES.LUM the UDD ends at the check value instead of the CRC. Its
			 // size is the check value offset minus the UDD offset, while LOADS.LUM and
			 // BATCHES.LUM keep the CRC-based size. Example: length 1000 with UDD at 900 gives 98
			 // bytes; with a check value at 960 it gives 60.
			 if (formatVersion == (short) 0xA004) {
				if (master.getClass().equals(FilesLum.class)) {
					masterUddSize = ((FilesLum)master).getPointerToCheckValueInBytes() - masterUddPointer;
				}
				if (subject.getClass().equals(FilesLum.class)) {
					subjectUddSize = ((FilesLum)subject).getPointerToCheckValueInBytes() - subjectUddPointer;
				}
			 }
			 
			 if (masterUddSize != subjectUddSize) {
				 errorList.addError("Media set member "
							+ subject.getLumFile().getParent()
							+ ", file "
							+ subject.getLumFile().getAbsolutePath()
							+ " contains user defined data that is not consistent in size with other media set members.");
				verified = false;
			 } else {
				 // Issue a progressive read of all the data and check each piece as is read.
				 File masterFile = master.getLumFile();
				 File subjectFile = subject.getLumFile();
				 RandomAccessFile masterIn = null;
				 RandomAccessFile subjectIn = null;
				 // Reading in 16 KB chunks bounds memory whatever the UDD size. The loop runs on
				 // the master size alone, which is enough because the two sizes were found equal
				 // above.
				 byte[] subjectReadBuffer = new byte[16384];
				 byte[] masterReadBuffer = new byte[16384];
				 byte[] lastSubjectBuffer = null;
				 byte[] lastMasterBuffer = null;
				 int masterBytesRead = 0, subjectBytesRead = 0, totalBytesRead = 0;
				 try {
					 masterIn = new RandomAccessFile(masterFile, "r");
					 subjectIn = new RandomAccessFile(subjectFile, "r");
					 // Each file is positioned at its own UDD pointer; the two offsets are equal
					 // here.
					 masterIn.seek(masterUddPointer);
					 subjectIn.seek(subjectUddPointer);
					 
					 while (totalBytesRead < masterUddSize) {
						 // Both files are read in step. A differing byte count means one side
						 // returned less than the other, and that is reported as inconsistent
						 // data.
						 masterBytesRead = masterIn.read(masterReadBuffer);
						 subjectBytesRead = subjectIn.read(subjectReadBuffer);					 
						 // These two variables should match if reading through identical content
						 if (subjectBytesRead != masterBytesRead) {
							 errorList.addError("Media set member "
										+ subject.getLumFile().getParent()
										+ ", file "
										+ subject.getLumFile().getAbsolutePath()
										+ " contains user defined data that is not consistent with other media set members.");
							 verified = false;
							 break;
						 }
	
						 // If either read returns end of the file before the master UDD length is
						 // consumed, the compare fails
						 if (subjectBytesRead == -1 || masterBytesRead == -1) {
							 errorList.addError("Media set member "
										+ subject.getLumFile().getParent()
										+ ", file "
										+ subject.getLumFile().getAbsolutePath()
										+ " contains user defined data that is not consistent with other media set members.");
							 verified = false;
							break;
						 }
						 
						 // Make sure we are not checking more bytes than we should for the
						 // UDD area of the file
						 if (totalBytesRead + masterBytesRead <= masterUddSize) {
							 // If they read the same number of bytes, then check the content
							 if (!Arrays.equals(subjectReadBuffer, masterReadBuffer)) {
								 errorList.addError("Media set member "
											+ subject.getLumFile().getParent()
											+ ", file "
											+ subject.getLumFile().getAbsolutePath()
											+ " contains user defined data that is not consistent with other media set members.");
								 verified = false;
								break;
							 }
							 totalBytesRead += masterBytesRead;
						 } else {
							 // Final iteration, only compare the bytes that remain in
							 // the UDD area
							 lastMasterBuffer = new byte[(int)masterUddSize - totalBytesRead];
							 lastSubjectBuffer = new byte[(int)subjectUddSize - totalBytesRead];
							 for (int count = 0; count < lastMasterBuffer.length; count++) {
								 lastSubjectBuffer[count] = subjectReadBuffer[count];
								 lastMasterBuffer[count] = masterReadBuffer[count];
							 }
							 if (!Arrays.equals(lastSubjectBuffer, lastMasterBuffer)) {
									 errorList.addError("Media set member "
												+ subject.getLumFile().getParent()
												+ ", file "
												+ subject.getLumFile().getAbsolutePath()
												+ " contains user defined data that is not consistent with other media set members.");
									 verified = false;
									 break;
							 }
							 // Adding the whole read pushes the total to or past the UDD size,
							 // which ends the loop.
							 totalBytesRead += subjectBytesRead;
						 }					 
					}				 
				} catch (FileNotFoundException e1) {
					verified = false;
					errorList.addError("A comparison of user defined data failed due to a missing file.");
				} catch (IOException e) {
					verified = false;
					errorList.addError("A comparison of user defined data failed due to an I/O exception.");
				} finally {
					try {
						if (masterIn != null) {
							masterIn.close();
						}
						if (subjectIn != null) {
							subjectIn.close();
						}
					} catch (Exception error) {
						errorList.addError("A comparison of user defined data failed due to a problem closing one of the files.");
						verified = false;
						masterIn = null;
						subjectIn = null;
					}
				}
			}
		}
		return verified;	
	}
	
	/**************************************************************************
	 * Check that the number of media set members specified in FILES.LUM,
	 * LOADS.LUM and BATCHES.LUM agrees with the actual count of member
	 * directories.
	 * 
	 * @return boolean verified
	 *************************************************************************/
	private boolean verifyNumberOfMembersMatch() {
		boolean verified = true;
		
		// The expected count is the number of member directories found. A missing or extra member
		// directory therefore shows as a mismatch in every member's LUM files.
		int memberCount = mediaSetMembers.length;
		for (int index = 0; index < memberCount; index++) {
			MediaSetMember member = mediaSetMembers[index];
			// Slots stay null when more than 255 directories were found, and those slots are
			// skipped.
			if (member != null) {
				FilesLum filesLum = member.getFilesLum();
				LoadsLum loadsLum = member.getLoadsLum();
				BatchesLum batchesLum = member.getBatchesLum();
				// A missing FILES.LUM or LOADS.LUM fails here without a message. BATCHES.LUM is
				// checked only when present.
				if (filesLum == null) {
					verified = false;
				} else {
					if (filesLum.getNumberOfMediaSetMembers() != memberCount) {
						errorList.addError("Media set member "
								+ member.getMemberDirectory().getAbsolutePath()
								+ ", file "
								+ "FILES.LUM"
								+ " reports the number of media set members inconsistent with other media set members.");
						verified = false;
					}
				}
				if (loadsLum == null) {
					verified = false;
				} else {
					if (loadsLum.getNumberOfMediaSetMembers() != memberCount) {
						errorList.addError("Media set member "
								+ member.getMemberDirectory().getAbsolutePath()
								+ ", file "
								+ "LOADS.LUM"
								+ " reports the number of media set members inconsistent with other media set members.");
						verified = false;
					}
				}
				if (batchesLum != null) {
					if (batchesLum.getNumberOfMediaSetMembers() != memberCount) {
						errorList.addError("Media set member "
								+ member.getMemberDirectory().getAbsolutePath()
								+ ", file "
								+ "BATCHES.LUM"
								+ " reports the number of media set members inconsistent with other media set members.");
						verified = false;
					}
				}
			}
		}
		return verified;
	}
	
	/**************************************************************************
	 * Return the zero based index to a media set member having the specified
	 * sequence number, or -1 if none can be found.
	 * 
	 * @param mediaSeqNo
	 * @return integer index 
	 *************************************************************************/
	private int getMemberIndex(int mediaSeqNo) {
		// Linear search by sequence number; the -1 result is checked by verifyLoads and
		// verifyBatches.
		for (int i=0; i<mediaSetMembers.length; i++) {
			if (mediaSetMembers[i].getMediaSequenceNumber() == mediaSeqNo) {
				return i;
			}
		}
		return -1;
	}
	
	/**************************************************************************
	 * This routine verifies all loads in LOADS.LUM are present on disk.
	 * The load header file is found for each load and verified, and data files
	 * listed in the header file are found and verified.  The part number and
	 * target hardware IDs of each load are checked against LOADS.LUM.
	 * 
	 * @param verified Has every thing previously verified?
	 * @return boolean Any failure will return false, else true
	 *************************************************************************/
	private boolean verifyLoads(boolean verified) {
		boolean loadVerified = true;		
		boolean allLoadsVerified = true;
		
		// These checks run only when all earlier checks passed and the first member has a
		// LOADS.LUM. Otherwise the method returns true, which leaves the caller's &= result
		// unchanged.
		if (verified && mediaSetMembers.length != 0
				&& mediaSetMembers[0].getLoadsLum() != null) {
			// Loads come from the first member's LOADS.LUM only; the other members' copies were
			// compared with it earlier.
			for (Iterator<?> loadIterator = mediaSetMembers[0].getLoadsLum().getMediaSetLoads().iterator(); loadIterator.hasNext();) {
				loadVerified = true;					   
				MediaSetLoad load = (MediaSetLoad) loadIterator.next();
				// new String uses the platform default charset, and this string is what gets
				// matched against FILES.LUM names.
				String headerName = new String(load.getHeaderFileName());
				String loadPn = new String(load.getLoadPn());
				LoadFiles loadFiles = new LoadFiles();
				loadFiles.setPartNumber(loadPn);
	
				FilesLum filesLum = mediaSetMembers[0].getFilesLum();
				List<MediaSetFile> headerFiles = filesLum.getFileByName(headerName);
				// A header name must map to exactly one FILES.LUM entry. None or several fail this
				// load, and the next load is tried.
				if (headerFiles.size() < 1) {
					errorList.addError("No file found in FILES.LUM for the header name " + headerName + ", LSP " + loadPn + ".");
					allLoadsVerified = false;
					continue;
				}
				if (headerFiles.size() > 1) {
					errorList.addError("More than one file found for the header name " + headerName + ", LSP " + loadPn + ".");
					allLoadsVerified = false;
					continue;
				}
				
				// There should only be one of these
				String headerPath	= new String(headerFiles.get(0).getFilePathname());
				int mediaSeqNo = headerFiles.get(0).getFileMemberSequenceNumber();
				int loadMemberIndex = getMemberIndex(mediaSeqNo);
				if (loadMemberIndex < 0) {
					errorList.addError("Media Seq No " + mediaSeqNo + " was not found while" +
							" verifying LSP " + loadPn + ".");
					allLoadsVerified = false;
					continue;
				}
				File root = mediaSetMembers[loadMemberIndex].getMemberDirectory();
				// A leading "/" is stripped so the path joins under the member directory; other
				// paths are used as they are.
				String headerRelPath = headerPath.substring(1);
				// make sure root path is relative, might in some cases be absolute
				if (!headerPath.startsWith("/")) {
					headerRelPath = headerPath;
				}
				// Backslash separators in FILES.LUM path names are turned into the platform
				// separator.
				File headerFolder = new File(root, headerRelPath.replace('\\', File.separatorChar));
				if (!headerFolder.exists()) {
					errorList.addError("Header Folder " + headerFolder.getAbsolutePath() + "\\" + headerFolder.getName()
							+ " for the LSP " + loadPn + " does not exist.");
					allLoadsVerified = false;
					continue;
				}
				File headerFile = new File(headerFolder, headerName);
				if (!headerFile.exists()) {
					errorList.addError("Header File " + headerFile.getAbsolutePath() + " for the LSP " + loadPn
							+ " does not exist.");
					allLoadsVerified = false;
					continue;
				}
				loadFiles.setHeaderFile(headerFile);
				
				LSAPHeaderVerifier verifier = null;
				List<LSAPFileSummary> dataSupportNames = null;
				
				// Verify header file
				try {
					int loadFormatVersion = VerificationDelegator.getType(headerFile);		
					// The header format must fit the media set: 0xA003 takes only type 0x0001 and
					// 0xA004 only 0x0002. A mismatch adds a warning and skips the LSP without
					// failing the media set.
					if (formatVersion == (short) 0xA003) {
						if (loadFormatVersion != 0x0001) {
							errorList.addWarning(
									new StringBuilder().append("LSP ")
									.append(loadPn).append(" has format version ")
									.append(VerificationDelegator.getTypeDesc(loadFormatVersion))
									.append(" that does not match Media Set format version 0xA003.")
									.append(" This LSP will not be verified.").toString());
							continue;
						}
						verifier = new Arinc8003BoeingLsapHeaderVerifier(headerFile);
						dataSupportNames = ((Arinc8003BoeingLsapHeaderVerifier)verifier).getFileNameList();
					} else if (formatVersion == (short) 0xA004) {
						if (loadFormatVersion != 0x0002) {
							errorList.addWarning(
									new StringBuilder().append("LSP ")
									.append(loadPn).append(" has format version ")
									.append(VerificationDelegator.getTypeDesc(loadFormatVersion))
									.append(" that does not match Media Set format version 0xA004.")
									.append(" This LSP will not be verified.").toString());
							continue;
						}
						verifier = new Arinc8004BoeingLsapHeaderVerifier(headerFile);
						dataSupportNames = ((Arinc8004BoeingLsapHeaderVerifier)verifier).getFileNameList();
					}
				} catch (LSPBException e) {
					errorList.addError("While verifying LSP " + loadPn 
						+ " Header File " + headerFolder.getName() 
						+ " / " + headerFile.getName()
						+ " caused an LSPB exception: " + e.getMessage());
					allLoadsVerified = false;
					continue;
				}
				
				// Verify data/support files found from header
				if (dataSupportNames != null && dataSupportNames.size() > 0) {
					List inputFileList = new ArrayList();
					for (LSAPFileSummary name: dataSupportNames) {
						//TODO: this does not handle duplicates well
						List<MediaSetFile> dataSupportFiles = filesLum.getFileByNameAndCrc(name);
						// A missing or misplaced data/support file fails the media set but leaves
						// loadVerified true. The remaining files are still collected, and the
						// verifier then sees only the files that were found.
						if (dataSupportFiles.size() < 1) {
							errorList.addError("While verifying LSP " + loadPn
									+ " no file found for data/support name " + name.getFileName());
							allLoadsVerified = false;
						} else {
							boolean pathVerified = false;
							MediaSetFile dataSupportFile = null;
							// search for data/support file under LSP root
							for (MediaSetFile file: dataSupportFiles) {
								String path = new String(file.getFilePathname());
								// A data/support file counts only when its path starts with the
								// header's path, so it must sit in the header's folder or below.
								// When several entries share name and CRC, the first such match is
								// used. Example: header path \LSP1\ accepts \LSP1\DATA\ but not
								// \LSP2\.
								if (path.startsWith(headerPath)) {
									pathVerified = true;
									dataSupportFile = file;
									break;
								}
							}
							
							if (!pathVerified) {
								errorList.addError("The data/support file " + name.getFileName()
										+ " has not been found under the root directory of LSP " + loadPn + ".");
								allLoadsVerified = false;
							} else {							
								String dataPath	= new String(dataSupportFile.getFilePathname());
								mediaSeqNo = dataSupportFile.getFileMemberSequenceNumber();
								int memberIndex = getMemberIndex(mediaSeqNo);
								if (memberIndex < 0) {
									errorList.addError("While verifying LSP " + loadPn +
											" media member " + mediaSeqNo + " was not found.");
									allLoadsVerified = false;
									continue;
								}
								File dataRoot = mediaSetMembers[memberIndex].getMemberDirectory();
								String dataRelPath = dataPath.substring(1);
								// make sure data/support file path is relative, might in some cases be absolute
								if (!dataPath.startsWith("/")) {
									dataRelPath = dataPath;
								}
								File dataFolder = new File(dataRoot, dataRelPath.replace('\\', File.separatorChar));
								if (!dataFolder.exists()) {
									errorList.addError("Data/Support Folder " + dataFolder.getAbsolutePath() + "\\"  + dataFolder.getName()
											+ " does not exist.");							
									allLoadsVerified = false;
									continue;
								}
								
								File dataFile = new File(dataFolder, name.getFileName());
								if (!dataFile.exists()) {
									errorList.addError("Data/Support File \\" + dataFile.getName() + " does not exist.");
									allLoadsVerified = false;
									continue;								
								}
								
								loadFiles.addDataSupportFile(dataFile);							
								// Data files are wrapped in the LSAP file type that matches the
								// media set version. A wrap failure adds only a warning but still
								// fails the media set.
								if (formatVersion == (short) 0xA003) {
									Arinc8003LsapFile lsapFile = null;
									try {
										lsapFile = new Arinc8003LsapFile(dataFile, dataFile.getName(), "");
									} catch (Exception e) {
										errorList.addWarning(
												"Data/Support file " + dataFile.getName()
												+ " failed to convert to LSAP file: " + e.getMessage());
										allLoadsVerified = false;
										continue;
									}
									inputFileList.add(lsapFile);
								} else if (formatVersion == (short) 0xA004) {
									Arinc8004LsapFile lsapFile = null;
									try {
										lsapFile = new Arinc8004LsapFile(dataFile, dataFile.getName(), "");
									} catch (Exception e) {
										errorList.addWarning(
												"Data/Support file " + dataFile.getName()
												+ " failed to convert to LSAP file: " + e.getMessage());
										allLoadsVerified = false;
										continue;
									}
									inputFileList.add(lsapFile);
								}
							}
						}
					}
					// The collected files must be handed to the header verifier before
					// verify(false) runs below.
					verifier.setFileList(inputFileList);
				}
				
				if (loadVerified) {
					loadVerified = verifier.verify(false);
					
					if (!loadVerified) {
						errorList.addError("LSP " + loadPn + " on media member "
								+ load.getMemberSequenceNumber() + " with header "
								+ headerName + " failed verification."
								+ " Verify this LSP separately to see the details.");
					}
				}
				
				if (loadVerified) {
					// Verify the part number and Target Hardware IDs match what is in LOADS.LUM
					String partNumber = verifier.getLSAPSummary().getPartNumber();
					if (!partNumber.equals(loadPn)) {
						loadVerified = false;
						errorList.addError("Load part number " + loadPn + " from LOADS.LUM does not match the one in "
								+  headerName + ": " + partNumber);
					}
					
					//Target Hardware IDs
					List<TargetHardwareID> thwidsLSP = verifier.getLSAPSummary().getTwidList();
					List thwidsMSP = load.getTargetHwIds();
					
					List<String> thwidsLSPStrings = new ArrayList<String>();
					List<String> thwidsMSPStrings = new ArrayList<String>();
					
					for (TargetHardwareID thwid: thwidsLSP) {
						thwidsLSPStrings.add(thwid.getID());
					}
					for (Object obj: thwidsMSP) {
						TargetHardwareID th = (TargetHardwareID) obj;
						thwidsMSPStrings.add(th.getID());
					}
					// LSP TWIDs must be a subset of LOADS.LUM TWIDs
					if (!thwidsMSPStrings.containsAll(thwidsLSPStrings)) {
						loadVerified = false;
						errorList.addError("LSP " + loadPn + " has Target Hardware IDs in "
								+  headerName + " file that are not in LOADS.LUM file.");
					}
					
					// Removing the header's IDs from the LOADS.LUM list leaves the IDs found only
					// in LOADS.LUM. Together with the subset check above, this requires both lists
					// to hold the same IDs, ignoring order. Example: LOADS.LUM {A, B} and header
					// {A} pass the subset check but leave {B}, which fails.
					thwidsMSPStrings.removeAll(thwidsLSPStrings);
					if (thwidsMSPStrings.size() > 0) {
						loadVerified = false;
						errorList.addError("LSP " + loadPn + " has Target Hardware IDs in LOADS.LUM file that are not in "
								+  headerName + " file.");
					}					
					
					// Only loads that passed header verification reach loadList and
					// loadSummaryList, so copyLoads copies just those.
					loadList.add(loadFiles);
					loadSummaryList.add(verifier.getLSAPSummary());
				}
				
				allLoadsVerified &= loadVerified;
			}
			
			// The info line appears only when every LSP passed. LSPs skipped for a format mismatch
			// do not prevent it.
			if (allLoadsVerified) {
				errorList.addInfo("All LSPs in this Media Set passed "
						+ "verification except any mentioned above in the "
						+ "Errors or Warnings lists.");
			}
			return allLoadsVerified;
		}
		return allLoadsVerified;
	}

	/********************************************************************************
	 * Verify each LUB file listed in FILES.LUM appears in BATCHES.LUM and each
	 * batch file listed in BATCHES.LUM is found in the media set.  Then, the
	 * batch files are verified individually and their part numbers checked.
	 * If any batch file fails verification individually, a warning is added.
	 * 
	 * @param verified Has every thing previously verified?
	 * @return boolean Any failure will return false, else true
	 */
	private boolean verifyBatches(boolean verified) {
		boolean batchVerified = true;		
		boolean allBatchesVerified = true;

		// The same gating as verifyLoads: this runs only after everything else passed and when the
		// first member has a BATCHES.LUM, which is optional.
		if (verified && mediaSetMembers.length != 0
				&& mediaSetMembers[0].getBatchesLum() != null) {

			boolean foundAnyLubFile = false;

			// If there are LUB files, they must show in BATCHES.LUM
			for (Iterator<?> fileIterator = mediaSetMembers[0].getFilesLum().getMediaSetFiles().iterator(); fileIterator.hasNext();) {
				MediaSetFile file = (MediaSetFile) fileIterator.next();
				String fileName = new String(file.getFileName());
				if (fileName.endsWith(".LUB")) {
					foundAnyLubFile = true;
					boolean found = false;
					for (Iterator<?> knownBatchIterator = mediaSetMembers[0].getBatchesLum().getMediaSetBatches().iterator(); knownBatchIterator.hasNext();) {
						MediaSetBatch batch = (MediaSetBatch) knownBatchIterator.next();
						String batchFileName = new String(batch.getBatchFileName());
						if (fileName.equalsIgnoreCase(batchFileName)) {
							found = true;
							break;
						}
					}
					if (!found) {
						errorList.addError("Batch file name " +	fileName + " was not found in BATCHES.LUM.");
						allBatchesVerified = false;
					}
				}
			}
			
			// A BATCHES.LUM that exists while FILES.LUM lists no LUB file is an error.
			if (!foundAnyLubFile) {
				errorList.addError("BATCHES.LUM exists, but no file with an LUB file name extension is listed in FILES.LUM.");
				allBatchesVerified = false;
			}

			for (Iterator<?> batchIterator = mediaSetMembers[0].getBatchesLum().getMediaSetBatches().iterator();
					batchIterator.hasNext();) {
				batchVerified = true;					   
				MediaSetBatch batch = (MediaSetBatch) batchIterator.next();
				String batchFileName = new String(batch.getBatchFileName());
				String batchFilePn = new String(batch.getBatchPn());
				int batchFileMedSeqNo = batch.getMemberSequenceNumber();
				int batchFileMemberIndex = getMemberIndex(batchFileMedSeqNo);
				
				FilesLum filesLum = mediaSetMembers[0].getFilesLum();
				List<MediaSetFile> batchFiles = filesLum.getFileByName(batchFileName);
				if (batchFiles.size() < 1) {
					errorList.addError("No file found in FILES.LUM for the batch file name "
							+ batchFileName + ", part number " + batchFilePn + ".");
					allBatchesVerified = false;
					continue;
				}
				
				if (batchFiles.size() > 1) {
					errorList.addError("More than one file found for the batch file name "
							+ batchFileName + ", part number " + batchFilePn + ".");
					allBatchesVerified = false;
					continue;
				}
				
				// There should only be one of these
				String batchFilePath = new String(batchFiles.get(0).getFilePathname());
				int mediaSeqNo = batchFiles.get(0).getFileMemberSequenceNumber();
				int filesMemberIndex = getMemberIndex(mediaSeqNo);
				if (filesMemberIndex < 0) {
					errorList.addError("Media Seq No " + mediaSeqNo + " was not found while" +
							" verifying batch file " + batchFilePn + ".");
					allBatchesVerified = false;
					continue;
				}
				
				// The member holding the batch according to BATCHES.LUM must be the member
				// FILES.LUM places it on.
				if (batchFileMemberIndex != filesMemberIndex) {
					errorList.addError("Media sequence numbers for batch file "
							+ batchFilePn + " are different in FILES.LUM and BATCHES.LUM.  ");
					allBatchesVerified = false;
					continue;
				}
				
				File root = mediaSetMembers[filesMemberIndex].getMemberDirectory();
				String batchFileRelPath = batchFilePath.substring(1);
				// make sure root path is relative, might in some cases be absolute
				if (!batchFilePath.startsWith("/")) {
					batchFileRelPath = batchFilePath;
				}
				File batchFileFolder = new File(root, batchFileRelPath.replace('\\', File.separatorChar));
				if (!batchFileFolder.exists()) {
					errorList.addError("Folder " + batchFileFolder.getAbsolutePath() +
							"\\" + batchFileFolder.getName()
							+ " for the batch file " + batchFilePn + " does not exist.");
					allBatchesVerified = false;
					continue;
				}
				
				File batchFile = new File(batchFileFolder, batchFileName);
				if (!batchFile.exists()) {
					errorList.addError("Batch file " + batchFile.getAbsolutePath() + " with the part number "
							+ batchFilePn + " does not exist.");
					allBatchesVerified = false;
					continue;
				}

				// Now verify the batch file itself
				BatchFileVerifier verifier = null;
				try {
					VerificationDelegator delegator = new VerificationDelegator();
					FileInputStream batchStream = new FileInputStream(batchFile);
					BufferedInputStream batchFileBuffer = new BufferedInputStream(batchStream); 
					int batchFormatVersion = delegator.getBatchFormat(batchFileBuffer);
					
					// Batch format must fit the media set: 0x0003 for 0xA003 and 0x0004 for
					// 0xA004. A mismatch adds a warning and skips the batch without failing the
					// media set.
					if (formatVersion == (short) 0xA003) {
						if (batchFormatVersion != 0x0003) {
							errorList.addWarning(
									new StringBuilder().append("Batch file ")
									.append(batchFilePn).append(" has format version 0x")
									.append(VerificationDelegator.getTypeDesc(batchFormatVersion).substring(6))
									.append(" that does not match the media set format version 0xA003.")
									.append(" This batch file will not be verified.").toString());
							continue;
						}				
						verifier = new BatchFileVerifierArinc9003();
					} else if (formatVersion == (short) 0xA004) {
						if (batchFormatVersion != 0x0004) {
							errorList.addWarning(
									new StringBuilder().append("Batch file ")
									.append(batchFilePn).append(" has format version 0x")
									.append(VerificationDelegator.getTypeDesc(batchFormatVersion).substring(6))
									.append(" that does not match the media set format version 0xA004.")
									.append(" This batch file will not be verified.").toString());
							continue;
						}
						verifier = new BatchFileVerifierArinc9004();
					}
				} catch (LSPBException e) {
					errorList.addError("While verifying batch file " + batchFilePn 
						+ " Header File " + batchFileFolder.getName() 
						+ " / " + batchFile.getName()
						+ " caused an LSPB exception: " + e.getMessage());
					allBatchesVerified = false;
					continue;
				} catch (Exception e) {
					errorList.addError("Batch file " + batchFile.getAbsolutePath()
							+ " could not be opened.");
					allBatchesVerified = false;
					continue;
				}
				
				// Open file and verify							
				try {
					batchVerified = verifier.verify(new FileInputStream(batchFile));
				} catch (Exception e) {
					errorList.addError("Batch file " + batchFile.getAbsolutePath()
							+ " could not be opened.");
					allBatchesVerified = false;
					continue;
				}								
				
				
				String partNumber = verifier.getSummary().getBatchFilePartNumber();
				
				if (!partNumber.equals(batchFilePn)) {
					batchVerified = false;
					errorList.addError("Batch file part number " + batchFilePn + 
							" from BATCHES.LUM does not match the one in "
							+  batchFileName + ": " + partNumber);
				}
								
				// Only passing batches contribute a summary.
				if (batchVerified) {
					batchSummaryList.add(verifier.getSummary());
				}
				
				// A failed batch adds only a warning here, yet it still fails the media set
				// through allBatchesVerified.
				if (!batchVerified) {
					errorList.addWarning("Batch file " + batchFilePn
							+ " on media member "
							+ batch.getMemberSequenceNumber()
							+ " with file name "
							+ batchFileName
							+ " failed verification."
							+ " Verify this batch file separately to see the details.");
				}
				
				allBatchesVerified &= batchVerified;
			}
			
			if (allBatchesVerified) {
				errorList.addInfo("All batch files in this Media Set passed "
						+ "verification except any mentioned above in the "
						+ "Errors or Warnings lists.");
			}
			return allBatchesVerified;
		}
		return allBatchesVerified;
	}
	
	/**************************************************************************
	 * Each verified load of this media set is copied, header file along with
	 * all listed data/support files, to a new directory named after the load
	 * part number.
	 * 
	 * All exceptions during execution are wrapped in an LSPB exception and the
	 * method will throw that exception when the problem occurs.
	 * 
	 * @param root
	 * @return boolean success
	 *************************************************************************/
	public boolean copyLoads(File root) throws LSPBException {
		// An existing destination that is not a folder is refused; a missing one is created with
		// its parents.
		if (root.exists()) {
			if (!root.isDirectory())	{			
				 throw new LSPBException("Destination " + root.getName() + " exists, but it is not a folder.");
			}
		} else {
			root.mkdirs();
		}
		
		// For each loadFile...
		//    Create a new directory with the header file, copy the files
		if (loadList == null || loadList.size() == 0) {
			// loadList is filled only by verifyLoads, so verify() must have run and passed before
			// loads can be copied.
			throw new LSPBException("This media set contains no loads.");
		}
		
		for (LoadFiles loadFiles : loadList) {
			String pn = loadFiles.getPartNumber();
			
			// Create directory...
			File loadFolder = new File(root, pn);
			
			// Delete it and its contents if it exists
			if (loadFolder.exists()) {
				// Each load's folder is rebuilt from scratch, so files from an earlier copy of the
				// same part number are removed.
				try {
					FileUtil.deleteDirectory(loadFolder);
				} catch (IOException e) {
					throw new LSPBException("Failed to delete directory "
							+ loadFolder.getAbsolutePath() + "/"
							+ loadFolder.getName() + ".");
				}
			}
			loadFolder.mkdir();
			
			// Copy the header file
			File headerDest = new File(loadFolder, loadFiles.getHeaderFile().getName());
			try {
				FileUtil.copyFile(loadFiles.getHeaderFile(), headerDest);
			} catch (IOException e) {
				throw new LSPBException("Failed to copy header file "
						+ loadFiles.getHeaderFile().getName()
						+ " for load " + pn + ".");
			}
			if (loadFiles.getDataSupportFiles() == null ||
					loadFiles.getDataSupportFiles().size() == 0) {
				// A load without data/support files stops the whole copy, after its header has
				// already been copied.
				throw new LSPBException("Load " + pn + " does not have data or support files.");
			}
			// Copy all the data/support files to their destination
			for (File dataSupportFile : loadFiles.getDataSupportFiles()) {
				// Data/support files land flat in the load folder under their own names, whatever
				// folder they came from.
				File dataSupportDest = new File(loadFolder, dataSupportFile.getName());
				try {
					FileUtil.copyFile(dataSupportFile, dataSupportDest);
				} catch (IOException e) {
					throw new LSPBException("Failed to copy data/support file "
							+ dataSupportFile.getName()
							+ " for load " + pn + ".");
				}				
			}
		}
		return true;
	}
	
	/**************************************************************************
	 * Returns true if any subfolder of this root directory contains a
	 * FILES.LUM or LOADS.LUM file, false otherwise.
	 * 
	 * @param root Directory of subfolders
	 * @return boolean presence of lum file
	 *************************************************************************/
	private boolean findHeaders(File root) {		
		// Only subdirectories are searched; LUM files in the root itself are not considered here.
		File[] dirs = root.listFiles(new DirectoryFileFilter());
		for (File dir : dirs) {
			if ((FileUtil.findFile(dir, "FILES.LUM")
					|| FileUtil.findFile(dir, "LOADS.LUM"))) {
				return true;
			}
		}
		return false;
	}

	/********************************************************************************
	 * Coordinate the creation of all .LUM files (FILES.LUM, LOADS.LUM, and
	 * BATCHES.LUM).  Since the three .LUM files are inter-related, they are
	 * all created in this method.  If any media set disk directories are
	 * missing or if any pre-existing .LUM files exist and the overwrite flag
	 * is not set, the method will return failure and set the error list
	 * describing the problem.
	 * 
	 * This method does NOT change the number of media set disks or add or delete
	 * files from the directory tree structure that represents the media set,
	 * only content of LOADS and BATCHES and the file names and CRCs listed.
	 * 
	 * @param mspn The media set part number supplied by the user
	 * @param lumFileCheckValueType Method to produce Check Value
	 * @param allFilesCheckValueType Method to produce Check Value
	 * @param overwrite Overwrite pre-existing LUM files?
	 * @return boolean created
	 */
	public boolean createLumFiles(String mspn,
			int lumFileCheckValueType, int allFilesCheckValueType,
			boolean overwrite) {
		boolean created = false;
		FilesLum filesLumObject = null;
		LoadsLum loadsLumObject = null;
		BatchesLum batchesLumObject = null;
		File filesLumFile = null;
		File loadsLumFile = null;
		File batchesLumFile = null;
		int mediaSeqNumber = 0;
		int numberOfMediaSetMembers = 0;

		// Does the media set root directory exist?
		File mspDirectory = new File(rootDirectory);
		
		if (!mspDirectory.exists()) {
			errorList.addError("The media set root directory specified does not exist.");
			created = false;
			return created;
		}

		// Is the root directory a directory?
		if (!mspDirectory.isDirectory()) {
			errorList.addError("The media set root directory specified is not a directory.");
			created = false;
			return created;
		}
		
		// Is the format version set correctly?  This is set either by verifying
		// this same media set, or by setting the format version directly.
		if((formatVersion != (short) 0xA003) && (formatVersion != (short) 0xA004)) {
			errorList.addError("The media set format version is invalid.");
			created = false;
			return created;
		}
		
		// Check value types must be 0 or 2 through 5. They are checked and used only for 0xA004.
		if (formatVersion == (short) 0xA004) {
			// is the user check value type for FILES.LUM correct?
			if ((lumFileCheckValueType < 0) || (lumFileCheckValueType > 5) || (lumFileCheckValueType == 1)) {
				errorList.addError("The selection of the check value for FILES.LUM is invalid.");
				created = false;
				return created;
			}
						
			// is the user check value type for files listed in FILES.LUM correct?
			if ((allFilesCheckValueType < 0) || (allFilesCheckValueType > 5) || (allFilesCheckValueType == 1)) {
				errorList.addError("The selection of the check value for files listed in FILES.LUM is invalid.");
				created = false;
				return created;
			}
		}			
		
		// Has the media set part number been provided and verify it conforms
		// to the standard
		if (mspn == null) {
			// An empty part number is rejected like null. A non-empty one must pass the ARINC 665
			// part number check, whose results are added to the list either way.
			errorList.addError("No media set part number was provided.");
			created = false;
			return created;
		} else if (mspn.length() > 0) {
			VerificationResultsList partNumberVerify = PartNumberVerifier
					.verifyArinc665MspPartNumber(mspn);
			errorList.addVerificationResults(partNumberVerify);
			if (!partNumberVerify.isPassResult()) {
				created = false;
				return created;
			}
		} else {
			errorList.addError("No media set part number was provided.");
			created = false;
			return created;
		}
		
		// Has the media set a single disk or a set of disks?  Are the disks
		// named and sorted by disk number...
		FilterDisk diskFilter = new FilterDisk();
		File[] folderList = mspDirectory.listFiles(diskFilter);
		File[] sortedFolderList = null;
		
		// DISKnnn folders make a multi-member set. When none exist, the root itself is the only
		// member, even if it has other subfolders.
		if (folderList.length > 0) { // Multiple disk media set
			mediaSeqNumber = 1;
			numberOfMediaSetMembers = folderList.length;
			
			int maxDiskNum = 0;			
			for (File folder : folderList) {
				String sourceName = folder.getName();
				// FilterDisk guarantees a 7-character name with a numeric tail from 1 to 255, so
				// this substring and parse cannot fail.
				String disknum = sourceName.substring(4,7);
				Integer intDiskNum = Integer.valueOf(disknum).intValue();
				if (intDiskNum > maxDiskNum) {
					maxDiskNum = intDiskNum;
				}
			}
			// With no duplicates, the highest disk number equals the folder count only when every
			// number from 1 up is present. Example: DISK001 and DISK003 give a maximum of 3
			// against 2 folders.
			if (maxDiskNum != numberOfMediaSetMembers) {
				errorList.addError("Cannot create media set files: one or more"
						+ " DISKnnn folders is missing.");
				created = false;
				return created;
			}
			
			// Sort the folders into disk number order
			sortedFolderList = new File[numberOfMediaSetMembers];
			for (File folder : folderList) {
				String sourceName = folder.getName();
				String disknum = sourceName.substring(4,7);
				Integer intDiskNum = Integer.valueOf(disknum).intValue();
				// Example of a duplicate on a case-sensitive file system: DISK001, disk001 and
				// DISK003 pass the count check (maximum 3, 3 folders). Both early names fill slot
				// 0, so slot 1 stays empty.
				sortedFolderList[intDiskNum - 1] = folder;
			}
			
			// If any of the positions do not have a folder assigned to it,
			// there is a duplicate DISKnnn folder which is an error!
			boolean duplicatedFolder = false;
			for (int fileIndex = 0; fileIndex < sortedFolderList.length; fileIndex++) {
				if (sortedFolderList[fileIndex] == null) {
					duplicatedFolder = true;
					break;
				}
			}
			if (duplicatedFolder) {
				errorList.addError("A duplicate DISKnnn folder was found in " + rootDirectory + ".");
				created = false;
				return created;
			}
			
		} else { // Single disk media set
			mediaSeqNumber = 1;		
			numberOfMediaSetMembers = 1;
			sortedFolderList = new File[numberOfMediaSetMembers];
			sortedFolderList[0] = mspDirectory;
		}

		// For each member folder, before creating LUM files, if overwrite is
		// disabled, then pre-existing LUM files cannot be tolerated...
		for (File folder : sortedFolderList) {
			// Every member is checked before anything is written, so a refusal leaves all folders
			// untouched.
			if (!allowOverwrite(overwrite, folder)) {
				created = false;
				return created;
			}
		}		

		// Instantiate the member objects for the known number of disks
		mediaSetMembers = new MediaSetMember[numberOfMediaSetMembers];
		for (int member = 0; member < numberOfMediaSetMembers; member++) {
			MediaSetMember mediaMember = new MediaSetMember(sortedFolderList[member]);		
			mediaSetMembers[member] = mediaMember;
			mediaSetMembers[member].setFormatVersion(formatVersion);
			// Members are numbered 1 to n in disk order, matching their DISKnnn number.
			mediaSetMembers[member].setMediaSequenceNumber(member + 1);
			
			// If the directory depth is greater than 4, warn the user in the logs
			int directoryDepth = FileUtil.countDirectoryDepth(sortedFolderList[member]);
			// A depth over 4 only warns; creation continues.
			if (directoryDepth > 4) {
				errorList.addWarning("Media set member " +					
						sortedFolderList[member].getAbsolutePath() + " consists of "
						+ directoryDepth + " directory levels.  The ARINC 665 standard "
						+ "specifies a maximum of " + 4 + " levels.");
				}
		}
		
		// Recursively search all files and folders to build a list of MediaSetFile
		// objects for FILES.LUM
		
		// Files.Lum Object first, this is the master
		filesLumFile = new File(sortedFolderList[0], "FILES.LUM");
		filesLumObject = new FilesLum(filesLumFile);
		
		String headerFileList = "";		
		created = true;
		
		// Note: this is the number of disks in the media set
		for (int index = 0; index < numberOfMediaSetMembers; index++) {
			// The && stops collecting after the first disk that fails. All files of all disks go
			// into one master list, tagged with 1-based sequence numbers.
			created = created && filesLumObject.collectMediaSetFiles(sortedFolderList[index], index+1, headerFileList);
		}
		
		if (!created) {
			errorList.addError("No files were found in the media set "
					+ "folder, or one or more subfolders is empty, or there "
					+ "are too many files (greater than 65,535).");
			return created;
		}
		
		// This list is shared; the LOADS.LUM and BATCHES.LUM entries added below join it before
		// FILES.LUM is written.
		ArrayList<MediaSetFile> allFiles = filesLumObject.getMediaSetFiles();
		
		if (loadsLumObject == null) {
			loadsLumFile = new File(sortedFolderList[0], "LOADS.LUM");
			loadsLumObject = new LoadsLum(loadsLumFile);
		}
		
		// Loads and batches are derived from the LUH and LUB files among the collected files.
		if (!collectLoadFiles(allFiles, loadsLumObject)) {
			created = false;
			return created;
		}
		
		if (batchesLumObject == null) {
			batchesLumFile = new File(sortedFolderList[0], "BATCHES.LUM");
			batchesLumObject = new BatchesLum(batchesLumFile);
		}
		
		if (!collectBatchFiles(allFiles, batchesLumObject)) {
			created = false;
			return created;
		}
		
		// Create LOADS.LUM in each member; overwriting was checked at the start

		if (loadsLumObject != null &&
				loadsLumObject.getMediaSetLoads() != null &&
				loadsLumObject.getMediaSetLoads().size() > 0) {
			// Each member gets its own LOADS.LUM with the same loads and its own sequence number.
			// The file is added to the master list only after it is written, so its entry is made
			// from the finished file.
			for (int member = 0; member < numberOfMediaSetMembers; member++) {
				File loadsLumTargetFile = new File(sortedFolderList[member], "LOADS.LUM");
				LoadsLum loadsLumTarget = new LoadsLum(loadsLumTargetFile);
				
				loadsLumTarget.setMediaSetPn(mspn);			
				loadsLumTarget.setMediaFileFormatVersion(formatVersion);
				loadsLumTarget.setMediaSequenceNumber(member + 1);
				loadsLumTarget.setNumberOfMediaSetMembers(numberOfMediaSetMembers);
				loadsLumTarget.setMediaSetLoads(loadsLumObject.getMediaSetLoads());
				// An unusable UDD file aborts creation, possibly after earlier members' LOADS.LUM
				// files were already written.
				if (uddLoadsLum != null) {
					try {
						loadsLumTarget.setUserDefinedData(uddLoadsLum);
					} catch (LSPBException lse) {
						errorList.addError(lse.getMessage());
						created = false;
						return created;
					}
				}

				// Create the LOADS.LUM
				if (!loadsLumTarget.create()) {
					mediaSetMembers[member].addErrorList(loadsLumTarget.getErrorList());
					errorList.addErrors(loadsLumTarget.getErrorList());
					created = false;
					return created;
				}

				mediaSetMembers[member].addErrorList(loadsLumTarget.getErrorList());
				errorList.addErrors(loadsLumTarget.getErrorList());
			
				// add LOADS.LUM to files objects
				MediaSetFile msFile = new MediaSetFile(loadsLumTarget.getLumFile(), loadsLumTarget.getMediaSequenceNumber(), "\\LOADS.LUM");
				filesLumObject.addToMediaSetFiles(msFile);				
	
				// Save non-null LoadsLum objects in the Media Set Member
				mediaSetMembers[member].setLoadsLum(loadsLumTarget);
			}

			// Create BATCHES.LUM in each member if there are any batches
			if (batchesLumObject != null &&
					batchesLumObject.getMediaSetBatches() != null &&
					batchesLumObject.getMediaSetBatches().size() > 0) {
				for (int member = 0; member < numberOfMediaSetMembers; member++) {
					File batchesLumTargetFile = new File(sortedFolderList[member], "BATCHES.LUM");
					BatchesLum batchesLumTarget = new BatchesLum(batchesLumTargetFile);
					
					batchesLumTarget.setMediaSetPn(mspn);			
					batchesLumTarget.setMediaFileFormatVersion(formatVersion);
					batchesLumTarget.setMediaSequenceNumber(member + 1);
					batchesLumTarget.setNumberOfMediaSetMembers(numberOfMediaSetMembers);
					batchesLumTarget.setMediaSetBatches(batchesLumObject.getMediaSetBatches());
					// Same as for LOADS.LUM: a UDD failure can leave earlier members with a new
					// BATCHES.LUM.
					if (uddBatchesLum != null) {
						try {
							batchesLumTarget.setUserDefinedData(uddBatchesLum);
						} catch (LSPBException lse) {
							errorList.addError(lse.getMessage());
							created = false;
							return created;
						}
					}
	
					// Create the BATCHES.LUM
					if (!batchesLumTarget.create()) {
						mediaSetMembers[member].addErrorList(batchesLumTarget.getErrorList());
						errorList.addErrors(batchesLumTarget.getErrorList());
						created = false;
						return created;
					}
	
					mediaSetMembers[member].addErrorList(batchesLumTarget.getErrorList());
					errorList.addErrors(batchesLumTarget.getErrorList());
				
					// add BATCHES.LUM to files objects
					MediaSetFile msFile = new MediaSetFile(batchesLumTarget.getLumFile(), batchesLumTarget.getMediaSequenceNumber(), "\\BATCHES.LUM");
					filesLumObject.addToMediaSetFiles(msFile);				
		
					// Save non-null BatchesLum objects in the Media Set Member
					mediaSetMembers[member].setBatchesLum(batchesLumTarget);
				}
			}
			
			// Set common file data for all entries of FILES.LUM
			setCommonFileValues(filesLumObject, allFilesCheckValueType);
			
			// Now write FILES.LUM in each member
			for (int member = 0; member < numberOfMediaSetMembers; member++) {
				// FILES.LUM is written last because it lists every member's LOADS.LUM and
				// BATCHES.LUM. The common values set just above must already be on all entries,
				// including those.
				File filesLumFile2 = new File(sortedFolderList[member], "FILES.LUM");
				FilesLum filesLumObject2 = new FilesLum(filesLumFile2);

				filesLumObject2.setMediaSetPn(mspn);			
				filesLumObject2.setMediaFileFormatVersion(formatVersion);
				filesLumObject2.setMediaSequenceNumber(member + 1);
				filesLumObject2.setNumberOfMediaSetMembers(numberOfMediaSetMembers);
				// Every member's FILES.LUM lists the same entries; only the sequence number
				// differs.
				filesLumObject2.setMediaSetFiles(filesLumObject.getMediaSetFiles());
				if (uddFilesLum != null) {
					try {
						filesLumObject2.setUserDefinedData(uddFilesLum);
					} catch (LSPBException lse) {
						errorList.addError(lse.getMessage());
						created = false;
						return created;
					}
				}
				
				if (formatVersion == (short) 0xA004) {					
					// Set the check value types selected by the user
					filesLumObject2.setLumFileCheckValueType(lumFileCheckValueType);
					filesLumObject2.setFileCheckValueType(allFilesCheckValueType);
				}

				if (!filesLumObject2.create()) {
					mediaSetMembers[member].addErrorList(filesLumObject2.getErrorList());
					errorList.addErrors(filesLumObject2.getErrorList());
					created = false;
					return created;
				}

				mediaSetMembers[member].addErrorList(filesLumObject2.getErrorList());
				errorList.addErrors(filesLumObject2.getErrorList());
				// Save non-null FilesLum objects in the Media Set Member
				mediaSetMembers[member].setFilesLum(filesLumObject2);
			}
			
			// Set the member directory size for each member
			for (int member = 0; member < numberOfMediaSetMembers; member++) {
				// Sizes are measured after all LUM files are written, so they include them.
				long size = FileUtil.getDirectorySize(sortedFolderList[member]);
				mediaSetMembers[member].setMemberDirectorySize(size);
			}
		} else {
			// LOADS.LUM is mandatory. With no loads derived from LUH files, no LUM file is
			// written.
			errorList.addError("No loads or header files can be found.");
			created = false;
			return created;
		}
		return created;
	}

	/**************************************************************************
	 * Add the root directory to be verified as a media set
	 * 
	 * @param rootDirectory MSP Root Directory
	 */
	public void setRootDirectory(String rootDirectory) {
		// A trailing separator is guaranteed on the stored root; a null argument fails on
		// endsWith.
		if (rootDirectory.endsWith(MediaSetConstants.FILE_SEPARATOR)) {
			this.rootDirectory = rootDirectory;
		} else {
			this.rootDirectory = rootDirectory + MediaSetConstants.FILE_SEPARATOR;
		}
	}
	
	/**************************************************************************
	 * Return the list of errors and information
	 * 
	 * @return ErrorList object
	 *************************************************************************/
	public ErrorList getErrorList() {
		return errorList;
	}
	
	/**************************************************************************
	 * A class providing filtering based on directory
	 * 
	 *************************************************************************/
	private class DirectoryFileFilter implements FileFilter {
		public boolean accept(File pathname) {
			return pathname.isDirectory();
		}
	}

	protected MediaSetMember[] getMediaSetMembers() {
		return mediaSetMembers;
	}

	protected boolean isMediaSetVerified() {
		return mediaSetVerified;
	}

	protected void setMediaSetVerified(boolean mediaSetVerified) {
		this.mediaSetVerified = mediaSetVerified;
	}

	protected boolean isMediaSetCreated() {
		return mediaSetCreated;
	}

	protected void setMediaSetCreated(boolean mediaSetCreated) {
		this.mediaSetCreated = mediaSetCreated;
	}
	
	/**************************************************************************
	 * Record file that the user selected for inclusion as user defined data
	 * in FILES.LUMs
	 * 
	 * @param uddFile File for UDD
	 */
	public void setUddFilesLum(File uddFile) {
		this.uddFilesLum = uddFile;
	}

	/**************************************************************************
	 * Record file that the user selected for inclusion as user defined data
	 * in LOADS.LUMs
	 * 
	 * @param uddFile File for UDD
	 */
	public void setUddLoadsLum(File uddFile) {
		this.uddLoadsLum = uddFile;
	}
	
	/**************************************************************************
	 * Record file that the user selected for inclusion as user defined data
	 * in BATCHES.LUMs
	 * 
	 * @param uddFile File for UDD
	 */
	public void setUddBatchesLum(File uddFile) {
		this.uddBatchesLum = uddFile;
	}
	
	/**************************************************************************
	 * Forcefully set the format version
	 *
	 * @param mediaFileFormatVersion
	 *************************************************************************/
	public void setFormatVersion(short mediaFileFormatVersion) {
		this.formatVersion = mediaFileFormatVersion;
	}
	
	/**************************************************************************
	 * Get the format version of the verified media set 
	 * 
	 * @return format version
	 *************************************************************************/
	public short getFormatVersion() {
		return formatVersion;
	}

	public List<LSAPSummary> getLoadSummaryList() {
		return loadSummaryList;
	}
	
	public List<BatchFileSummary> getBatchFileSummaryList() {
		return batchSummaryList;
	}
	
	/**************************************************************************
	 * Class to store the info for LoadFiles
	 *************************************************************************/
	private class LoadFiles {
		
		private String partNumber = null;
		private List<File> dataSupportFiles = new ArrayList<File>();
		private File headerFile = null;
		
		public String getPartNumber() {
			return partNumber;
		}

		public void setPartNumber(String partNumber) {
			this.partNumber = partNumber;
		}

		public File getHeaderFile() {
			return headerFile;
		}

		public void setHeaderFile(File headerFile) {
			this.headerFile = headerFile;
		}
		
		public void addDataSupportFile(File file) {
			this.dataSupportFiles.add(file);
		}
		
		public List<File> getDataSupportFiles() {
			return dataSupportFiles;
		}
	}

	/**************************************************************************
	 * A class accepting DISKnnn directories with nnn from 1 to 255
	 *************************************************************************/
	private class FilterDisk implements FileFilter {
		public boolean accept(File source) {
			boolean accepted = false;				
			String sourceName = source.getName();
			
			// The name must be exactly DISK plus three characters, with the prefix matched
			// ignoring case. The number must parse and lie in 1 to 255, so DISK000 and DISK256 are
			// rejected.
			if (source.isDirectory()
					&& sourceName.length() == 7 
					&& sourceName.substring(0, 4).equalsIgnoreCase("DISK")) {
				
				String disknum = sourceName.substring(4, 7);
				
				try {
					Integer intDiskNum = Integer.valueOf(disknum).intValue();
					if (intDiskNum <= 0 || intDiskNum > 255) {
						accepted = false;
					} else {
						accepted = true;
					}
				} catch (NumberFormatException nfe) {
					accepted = false;
				}				
			}				
			return accepted;				
		}
	}

	/**************************************************************************
	 * Return the part number stored in a binary file with a recognized format
	 * version, or null otherwise
	 * 
	 * @param binaryFile
	 * @return String part number
	 *************************************************************************/
	public static String getPartNumberFromFile(File binaryFile) {
		String strPartNumber = null;
		byte[] temp16 = new byte[2];
		RandomAccessFile fileIn = null;		
		int BYTES_TO_PN_POINTER = 12;
		long pnOffset = 0;
		short versionCode = 0;
		
		// A file shorter than 12 bytes cannot hold the fields read below (4 skipped bytes, the
		// version, 2 more bytes, then the 4-byte pointer). It yields null without being opened.
		if (binaryFile != null && binaryFile.length() >= 12) {
			try {
				fileIn = new RandomAccessFile(binaryFile, "r");
				// The first four bytes are read and discarded, so the following readShort lands on
				// the format version at byte offset 4.
				fileIn.read(temp16);
				fileIn.read(temp16);
				versionCode = fileIn.readShort();
				
				// Only these six version codes are accepted. Any other code returns null before
				// the pointer is read.
				boolean validFormat = (versionCode == (short) 0x8003
						|| versionCode == (short) 0x8004
						|| versionCode == (short) 0x9003
						|| versionCode == (short) 0x9004
						|| versionCode == (short) 0xA003
						|| versionCode == (short) 0xA004);
				
				if (!(validFormat)) {
					strPartNumber = null;
					return strPartNumber;
				}
				
				// Given a recognized format, get the part number
				fileIn.read(temp16);
				// The read just above skipped the two bytes after the version, so this 4-byte
				// pointer comes from byte offset 8. The unsigned conversion keeps pointers above
				// 0x7FFFFFFF positive.
				pnOffset = TypeConverter.unsignedIntToLong(fileIn.readInt());
				// The stored pointer counts 16-bit words, so it is doubled to get a byte offset. A
				// stored value of 0x0000000A puts the part number length field at byte 20.
				pnOffset = pnOffset * 2;
				
				// A zero pointer, or one whose 2-byte length field would run past the end of the
				// file, yields null instead of a read beyond the data.
				if (pnOffset == 0 || (pnOffset + 2) > fileIn.length()) {
					strPartNumber = null;
					return strPartNumber;
				}
				
				fileIn.seek(pnOffset);
				int pnLength = TypeConverter.unsignedShortToInt(fileIn.readShort());
		 							
				// A zero length also yields null. Example: offset 20 with length 8 needs a file of
				// at least 30 bytes (20 + 2 + 8).
				if (pnLength == 0
						|| (pnOffset + 2 + pnLength) > fileIn.length()) {
					strPartNumber = null;
					return strPartNumber;
				}
				byte[] bytePartNumber = new byte[pnLength];
				fileIn.read(bytePartNumber);
				strPartNumber = TypeConverter.byteArrayToString(bytePartNumber);
				
			} catch (Exception e) {
				// Any read or conversion failure also gives null, so callers need only a null
				// check.
				strPartNumber = null;
			} finally {
				try {
					if (fileIn != null) {
						fileIn.close();
					}
				} catch (Exception fe) {
					//do nothing
				}
			}
		}
		return strPartNumber;
	}

	/**************************************************************************
	 * Is the overwrite flag set to true, or if there are no pre-existing LUM
	 * files?  If these requirements are not true, then one or more LUM files,
	 * FILES.LUM, LOADS.LUM, or BATCHES.LUM exist and the overwrite flag is
	 * false, then the folder contains one or more LUM files and should not be
	 * overwritten (opted out).
	 * 
	 * @param overwrite Overwrite Allowed? 
	 * @param folder
	 * @return Allowed Boolean condition
	 *************************************************************************/
	private boolean allowOverwrite(boolean overwrite, File folder) {
		boolean allowed = true;
		// With overwrite on, the folder is not inspected at all.
		if (overwrite) {
			allowed = true;
		} else {
			// With overwrite off, a path that is not a folder is refused as well as one holding
			// any LUM file.
			if (folder.isDirectory()) {
				File filesLumFile = new File(folder, "FILES.LUM");
				File loadsLumFile = new File(folder, "LOADS.LUM");
				File batchesLumFile = new File(folder, "BATCHES.LUM");
				
				if (filesLumFile.exists() || loadsLumFile.exists()
						|| batchesLumFile.exists()) {
					// Report on pre-existing
					errorList.addError("One or more media directory (LUM)"
							+ " files were found in folder, " + folder.getAbsolutePath()
							+ ", but overwrite is disabled.");
					allowed = false;
				} else {
					// No pre-existing file information, nothing to disable
					allowed = true;
				}				
			} else {
				// It better at least be a folder if it is not re-written
				errorList.addError("Unable to locate media directory (LUM)"
						+ " files in folder, " + folder.getAbsolutePath());
				allowed = false;
			}
		}
		return allowed;
	}
	
	/**************************************************************************
	 * Set the common values for files.lum for all files in the media set
	 * 
	 * @param filesLumObject
	 * @param allFilesCheckValueType
	 *************************************************************************/
	private void setCommonFileValues(FilesLum filesLumObject, int allFilesCheckValueType) {
		ArrayList<MediaSetFile> allFiles = filesLumObject.getMediaSetFiles();
		// An empty list is left as is. Otherwise every entry gets the media set version, and the
		// check value type only for 0xA004.
		if (allFiles == null || allFiles.isEmpty()) {
			//do nothing
		} else {
			for(MediaSetFile msFile : allFiles) {
				msFile.setMediaFileFormatVersion(formatVersion);
				if (formatVersion == (short) 0xA004) {
					msFile.setFileCheckValueType(allFilesCheckValueType);
				}
			}
		}
	}

	/**************************************************************************
	 * For each LUH file in the list, get the part number and TWIDs and
	 * create a MediaSetLoad for that load
	 * 
	 * @param allFiles
	 * @param loadsLumObject
	 * @return success
	 *************************************************************************/
	private boolean collectLoadFiles(ArrayList<MediaSetFile> allFiles, LoadsLum loadsLumObject) {
		boolean success = true;
		if (allFiles == null || allFiles.isEmpty()) {
			errorList.addError("Unable to search an empty list of files.");
			success = false;
		} else {
			for(MediaSetFile msFile : allFiles) {
				String filename = TypeConverter.byteArrayToString(msFile.getFileName());
				// The extension is the text after the last dot. A name without a dot yields the
				// whole name, so README is never taken as LUH.
				String extension = filename.substring(filename.lastIndexOf(".") + 1);
				String pathname = TypeConverter.byteArrayToString(msFile.getFilePathname());
				String rootDirectory =  msFile.getmemberRootDirectory();
				String fullFileName = rootDirectory;
				if (fullFileName.endsWith(MediaSetConstants.FILE_SEPARATOR)) {
					fullFileName = rootDirectory.substring(0, rootDirectory.lastIndexOf(MediaSetConstants.FILE_SEPARATOR));
				}
				fullFileName = fullFileName + pathname + filename;
				fullFileName = fullFileName.replace('\\', File.separatorChar);
				
				File targetFile = new File(fullFileName);
				if (extension.equalsIgnoreCase("LUH")) {
					String partNumber = getPartNumberFromFile(targetFile);
					if (partNumber != null) {
						MediaSetLoad mediaLoad = new MediaSetLoad(filename, partNumber, msFile.getmemberRootDirectory(), msFile.getFileMemberSequenceNumber());
						// A header without target hardware IDs fails creation, but its load is
						// still listed.
						if (mediaLoad.collectTHWIDsFromFile(targetFile) > 0) {
							// do nothing
						} else {
							errorList.addError("Unable to find target hardware IDs for header file, " + fullFileName);
							success = false;
						}
						loadsLumObject.addToMediaSetLoads(mediaLoad);
					} else {
						errorList.addError("Unable to determine the part number for header file, " + fullFileName);
						success = false;
					}
				}
			}
		}
		return success;
	}

	/**************************************************************************
	 * For each file in the list with an LUB file name extension create a
	 * BatchesLum entry
	 * 
	 * @param allFiles
	 * @param batchesLumObject
	 * @return success
	 *************************************************************************/
	private boolean collectBatchFiles(ArrayList<MediaSetFile> allFiles, BatchesLum batchesLumObject) {
		boolean success = true;
		if (allFiles == null || allFiles.isEmpty()) {
			errorList.addError("Unable to search an empty list of files.");
			success = false;
		} else {
			for(MediaSetFile msFile : allFiles) {
				String filename = TypeConverter.byteArrayToString(msFile.getFileName());
				String extension = filename.substring(filename.lastIndexOf(".") + 1);
				String pathname = TypeConverter.byteArrayToString(msFile.getFilePathname());
				String rootDirectory =  msFile.getmemberRootDirectory();
				String fullFileName = rootDirectory;
				if (fullFileName.endsWith(MediaSetConstants.FILE_SEPARATOR)) {
					fullFileName = rootDirectory.substring(0, rootDirectory.lastIndexOf(MediaSetConstants.FILE_SEPARATOR));
				}
				fullFileName = fullFileName + pathname + filename;
				fullFileName = fullFileName.replace('\\', File.separatorChar);
				
				File targetFile = new File(fullFileName);
				if (extension.equalsIgnoreCase("LUB")) {
					String partNumber = getPartNumberFromFile(targetFile);
					if (partNumber != null) {
						MediaSetBatch mediaBatch = new MediaSetBatch(filename, partNumber, msFile.getmemberRootDirectory(), msFile.getFileMemberSequenceNumber());
						batchesLumObject.addToMediaSetBatches(mediaBatch);
					} else {
						errorList.addError("Unable to determine the part number for batch file, " + fullFileName);
						success = false;
					}
				}
			}
		}
		return success;
	}

}
