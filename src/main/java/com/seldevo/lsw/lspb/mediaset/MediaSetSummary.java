package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.Arinc8003LsapSummary;
import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSAPSummary;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>MediaSetSummary</code> stores summary information about
 * a media set returned by the {@link com.seldevo.lsw.lspb.mediaset.MediaSet MediaSet}
 * verification and creation routines.  This information can be used to provide
 * a report of the verification and creation process.
 * <p> 
 * @see MediaSet
 * @see MediaSetMemberSummary
 */
public class MediaSetSummary {

	/** The <code>MediaSet</code> that this is a summary for */
	protected MediaSet mediaSet = null;
	
	/** The <code>MediaSetMember</code> summaries, ordered by
	 *  media sequence number.
	 */
	protected MediaSetMemberSummary[] memberSummaries = null;
	
	/** The part number encoded in the media set, if any. */
	protected String mediaSetPartNumber = null;

	/** Flag indicating whether the media set was
	 *  verified successfully or not.
	 */
	protected boolean mediaSetVerified = false;

	/** Flag indicating whether the media set was
	 *  created successfully or not.
	 */
	protected boolean mediaSetCreated = false;
	
	/** Number of media set members */
	protected int numberOfMediaSetMembers = -1;

	/** The list of errors found during verification, if any occurred */
	protected ErrorList errorList = new ErrorList();

	/** Contents of the media format version field of the media set */
	protected String formatVersion = null;

	/** A list of {@link com.seldevo.lsw.lspb.LSAPSummary LSAPSummary} objects
	 *  for the LSAPs in the media set.
	 */
	protected List<LSAPSummary> loadSummaryList = new ArrayList<LSAPSummary>();

	/** A list of {@link com.seldevo.lsw.lspb.batchfile.BatchFileSummary BatchFileSummary}
	 *  objects for the batch files in the media set.
	 */
	protected List<BatchFileSummary> batchSummaryList = new ArrayList<BatchFileSummary>();

	
	/**
	 * Creates an empty MediaSetSummary.
	 */
	public MediaSetSummary() {
		
	}

	
	/**
	 * Creates a new MediaSetSummary using the given MediaSet.
	 * 
	 * @param mediaSet the MediaSet to base this summary on
	 */
	public MediaSetSummary(MediaSet mediaSet) {
		
		initialize(mediaSet);		
	}

	
	/**
	 * Initializes the MediaSetSummary members using the given MediaSet.
	 * 
	 * @param mediaSet the {@link MediaSet} to summarize
	 */
	protected void initialize(MediaSet mediaSet) {
		
		this.mediaSetVerified = mediaSet.isMediaSetVerified();
		this.mediaSetCreated  = mediaSet.isMediaSetCreated();
		
		// Member summaries, formatVersion, mediaSetPartNumber and numberOfMediaSetMembers are set
		// only when the media set was verified or created. Otherwise they stay null or -1, and
		// verifyFor787MediaSet reads memberSummaries[0] and formatVersion.
		if (mediaSetVerified || mediaSetCreated) {
			// Make a list of member summaries
			MediaSetMember[] members = mediaSet.getMediaSetMembers();
			memberSummaries = new MediaSetMemberSummary[members.length];

			// Add member summaries using media sequence number to
			// compute its position in the array
			for (int index = 0; index < members.length; index++) {
				// Media sequence numbers start at 1, so member 1 goes in slot 0. A sequence number
				// of 0 or one above members.length throws ArrayIndexOutOfBoundsException. A slot
				// that no member maps to stays null.
				int newPosition = members[index].getMediaSequenceNumber() - 1;
				// Add the member summary if it hasn't been added yet
				if (memberSummaries[newPosition] == null) {
					// When two members share a sequence number, the first one in the array is kept
					// and later ones are dropped.
					memberSummaries[newPosition] = new MediaSetMemberSummary(members[index]);
				}
			}
			
			// Retrieve media format version
			formatVersion = 
				TypeConverter.toPaddedHexString(TypeConverter.unsignedShortToInt(mediaSet.getFormatVersion()), 4);
		
			// The media set part number is the part number on the first disk (media sequence number 1)
			mediaSetPartNumber = 
				memberSummaries[0].getFilesLumSummary().getMediaSetPartNumber();

			// Store the number of media set members
			numberOfMediaSetMembers =
				memberSummaries[0].getFilesLumSummary().numberOfMediaSetMembers;
		}
		
		// The load and batch lists are replaced only for a verified set. A set that was created
		// but not verified keeps the empty lists from the field initializers.
		if (mediaSetVerified) {
			this.loadSummaryList  = mediaSet.getLoadSummaryList();
			this.batchSummaryList = mediaSet.getBatchFileSummaryList();
		}

	}


	/**
	 * Gets the errors found from verification of this media set.
	 * 
	 * @return the list of errors
	 */
	public ErrorList getErrorList() {
		return errorList;
	}


	/**
	 * Gets the part number from the media set.
	 * 
	 * @return the media set part number
	 */
	public String getMediaSetPartNumber() {
		return mediaSetPartNumber;
	}

	
	/**
	 * Determines whether this media set was verified successfully or not.
	 * 
	 * @return true if the media set was verified successfully,
	 *         false otherwise
	 */
	public boolean isMediaSetVerified() {
		return mediaSetVerified;
	}


	/**
	 * Gets the array of member summaries relevant to this media set.
	 * 
	 * @return the array of member summaries, ordered by media sequence number
	 */
	public MediaSetMemberSummary[] getMemberSummaries() {
		return memberSummaries;
	}


	/**
	 * Gets the number of media set members from the media set.
	 * 
	 * @return the number of media set members
	 */
	public int getNumberOfMediaSetMembers() {
		return numberOfMediaSetMembers;
	}


	/**
	 * Verify the content of the media set summary for conformance to 787 media set requirements.
	 * @param theErrors the ErrorList to add error messages to
	 * @return true if the media set summary conforms to 787 media set requirements
	 */
	public boolean verifyFor787MediaSet(ErrorList theErrors) {
		boolean verified = true;
		
		// Verify each of the file names are 1 to 22 characters
		for (MediaSetFile msFile : memberSummaries[0].getFilesLumSummary().getMediaSetFiles()) {
			int fnLength = msFile.getFileNameLength();
			String fn = TypeConverter.byteArrayToString(msFile.getFileName());
			// The length comes from the stored name-length field, not from the decoded string. An
			// out-of-range name is reported once and skips the header-name check.
			if ((fnLength < 1) || (fnLength > 22)) {
				theErrors.addError(
					"In FILES.LUM, file name \"" + fn + "\" length is not " +
					1 + " to " + 22 + " characters.");
				verified = false;
			}
			// Verify that the header file name is 17 characters
			else if (fn.lastIndexOf('.') > 0) {
				String ext = fn.substring(fn.lastIndexOf('.') + 1);
				if (ext.equalsIgnoreCase("LUH") && (fnLength != 17)) {
					theErrors.addError(
						"In FILES.LUM, header file name \"" + fn + "\" length is not " +
						17 + " characters.");
					verified = false;
				}
			}
		}
		
		// Verify the load part numbers and that the header file name lengths are 17 characters
		for (MediaSetLoad msLoad : memberSummaries[0].getLoadsLumSummary().getMediaSetLoads()) {
			String mediaSetLoadPn = null;
			
			mediaSetLoadPn = TypeConverter.byteArrayToString(msLoad.getLoadPn());
			
			// Verify the ARINC 665 Load part number
			VerificationResultsList partNumberVerifier = 
				PartNumberVerifier.verifyArinc665PartNumber(mediaSetLoadPn);

			List results = partNumberVerifier.getVerificationResults();
			Iterator resultIterator = results.iterator();
			
			VerificationResult error = null;
			while (resultIterator.hasNext()) {
				error = (VerificationResult) resultIterator.next();

				String message = error.getMessage();
				String level   = error.getMessageLevel();
				message = "In LOADS.LUM, load part number \"" +  mediaSetLoadPn + "\": " + message;

				// Only "Fatal Error" and "Error" clear verified. Warnings and informational
				// results are recorded without failing. Any other level, including "Pass", adds
				// nothing.
				if (!level.equals("Pass")) {
					if (level.equals("Fatal Error")) {
						verified = false;
						theErrors.addFatalError(message);
					}
					else if (level.equals("Error")) {
						verified = false;
						theErrors.addError(message);
					}
					else if (level.equals("Warning")) {
						theErrors.addWarning(message); 
					}
					else if (level.equals("Informational")) {
						theErrors.addInfo(message); 
					}
				}
				
			}
			
			// Verify that the header file name is 17 characters
			int hnLength = msLoad.getHeaderFileNameLength();
			if (hnLength != 17) {
				theErrors.addError(
					"In LOADS.LUM, header file name \"" + 
					TypeConverter.byteArrayToString(msLoad.getHeaderFileName()) +
					"\" length is not " + 17 + " characters.");
				verified = false;
			}
		}

		// Verify media set load headers
		LSAPSummary summary = null;
		for (Iterator<LSAPSummary> summaryIterator = loadSummaryList.iterator(); summaryIterator.hasNext(); ) {
			summary = summaryIterator.next();

			// Which summary class is cast depends on the media format version. For "A003" every
			// LSAP summary must be an Arinc8003LsapSummary, and for "A004" an
			// Arinc8004LsapSummary. Loads whose own format version differs are skipped without an
			// error.
			if (this.formatVersion.equals("A003")) {
				Arinc8003LsapSummary loadSummary = (Arinc8003LsapSummary)summary;
				if (loadSummary.getLoadFormatVersion() == 0x8003) {
					// The check is called before "&& verified" so it still runs, and still records
					// its errors, after an earlier failure.
					verified = loadSummary.verifyFor787Arinc8003(theErrors) && verified;
				}
			}

			if (this.formatVersion.equals("A004")) {
				Arinc8004LsapSummary loadSummary = (Arinc8004LsapSummary)summary;
				if (loadSummary.getLoadFormatVersion() == 0x8004) {
					verified = loadSummary.verifyFor787Arinc8004(theErrors) && verified;
				}
			}

		}

		// Batch files are not permitted in ARINC 665-2 media sets; otherwise verify them
		if (!batchSummaryList.isEmpty()) {
			// An ARINC 665-2 media set with any batch summaries fails without checking them. Every
			// other format version checks each batch file against the 9004 rules.
			if (this.formatVersion.equals("A003")) {
				theErrors.addError(
					"BATCHES.LUM was found in an ARINC 665-2 media set. " +
					"This is not permitted for Boeing 787 applications.");
				verified = false;
			}
			else {
				BatchFileSummary batchSummary = null;
				for (Iterator<BatchFileSummary> batchIterator = batchSummaryList.iterator(); batchIterator.hasNext(); ) {
					batchSummary = batchIterator.next();
					// As above, the call comes first so that every batch file is checked.
					verified = batchSummary.verifyFor787Arinc9004(theErrors) && verified;
				}
			}
		}
	
		return verified;
	}


}
