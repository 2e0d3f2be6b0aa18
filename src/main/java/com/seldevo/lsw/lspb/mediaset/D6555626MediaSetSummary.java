/*
 * Gathers what was found in a media set: its part number, a list of loads, the per-disk contents,
 * the CONFIG and NON_LOAD files, a member count and a verified flag. The part-number constructor
 * validates the number through PartNumberVerifier and throws LSPBException, carrying the collected
 * error messages, when it fails. The no-argument constructor skips that check and leaves the part
 * number null. Both lists are mutable, and the setters can replace them outright.
 */
package com.seldevo.lsw.lspb.mediaset;

import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.VerificationResult;
import com.seldevo.lsw.lspb.VerificationResultsList;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to keep a recollection of what pieces were found out in the media set. Its main purpose is
 * currently just to facilitate a creation of a DISK.DIR file
 */
public class D6555626MediaSetSummary {
		private String mediaPartNumber;
		private List<D6555625LsapSummary> loadList; // holds distinct amongst all disks
		private List<D6555626DiskSet> diskList; // holds individual disk contents
		protected boolean mediaSetVerified = false;
		/**
		 * -1 marks a count that has not been set yet.
		 */
		protected int numberOfMediaSetMembers = -1;
		private File configLdr = null;
		private File nonLoadCrc = null;
		
		public D6555626MediaSetSummary() {
			loadList = new ArrayList<>();
			diskList = new ArrayList<>();
		}
		
		public D6555626MediaSetSummary(String partNumber) throws LSPBException {
			// Validation runs before any field is assigned, so a rejected part number never
			// produces an object.
			pnVerify(partNumber);
			mediaPartNumber = partNumber;
			loadList = new ArrayList<>();
			diskList = new ArrayList<>();	
		}
		
		private void pnVerify(String partNumber) throws LSPBException {
			VerificationResultsList pnVerified = null;
			pnVerified = PartNumberVerifier.verify55562MediaPartNumber(partNumber);
			// Only Error and Fatal Error messages reach the exception text; extractErrors returns
			// null when there are none.
			String message = extractErrors(pnVerified);
			if (!pnVerified.isPassResult()) throw new LSPBException("Could not initialize Media Set - bad Part Number:  "+message);	
			
		}
		
		public void addDiskSet(D6555626DiskSet diskSet) {
			diskList.add(diskSet);
		}
		
		public void addLoad(D6555625LsapSummary load) {
			// Neither add method checks for duplicates, so adding the same disk or load twice
			// stores it twice.
			loadList.add(load);
		}
		
		public int getNumberOfMediaSetMembers() {
			return numberOfMediaSetMembers;
		}
		
		public void setNumberOfMediaSetMembers(int numberOfMediaSetMembers) {
			this.numberOfMediaSetMembers = numberOfMediaSetMembers;
		}
		
		public String getMediaPartNumber() {
			return mediaPartNumber;
		}
		
		public void setMediaPartNumber(String mediaPartNumber) {
			this.mediaPartNumber = mediaPartNumber;
		}
		
		public List<D6555625LsapSummary> getLoadList() {
			return loadList;
		}
		
		public void setLoadList(List<D6555625LsapSummary> loadList) {
			this.loadList = loadList;
		}
				
		public List<D6555626DiskSet> getDiskList() {
			return diskList;
		}
		
		public void setDiskList(List<D6555626DiskSet> diskList) {
			this.diskList = diskList;
		}
		
		public boolean isMediaSetVerified() {
			return mediaSetVerified;
		}
		
		public void setMediaSetVerified(boolean mediaSetVerified) {
			this.mediaSetVerified = mediaSetVerified;
		}
				
		public File getConfigLdr() {
			return configLdr;
		}
		
		public void setConfigLdr(File configLdr) {
			this.configLdr = configLdr;
		}
		
		public File getNonLoadCrc() {
			return nonLoadCrc;
		}
		
		public void setNonLoadCrc(File nonLoadCrc) {
			this.nonLoadCrc = nonLoadCrc;
		}
		/**
		 * Concatenates, in list order, each message whose level is exactly Error or Fatal Error,
		 * each followed by two spaces; other levels are skipped. Example: a Fatal Error with text
		 * A and an Error with text B give A, two spaces, B, two spaces.
		 */
		private String extractErrors(VerificationResultsList vrl) {
			StringBuilder returnMessageBuilder = new StringBuilder();
			String myReturnString = null;
			List results = vrl.getVerificationResults();
			
			// Walk Through the List
			Iterator iter = results.iterator();
			while (iter.hasNext()) {
				VerificationResult aResult = (VerificationResult)iter.next();
				String message = aResult.getMessage();
				String level = aResult.getMessageLevel();
				if (level.equals("Fatal Error")) {
					returnMessageBuilder.append(message);
					returnMessageBuilder.append("  ");
				}
				if (level.equals("Error")) {
					returnMessageBuilder.append(message);
					returnMessageBuilder.append("  ");
				}
			}
			
			// An empty builder yields null rather than an empty string.
			if (returnMessageBuilder.length() > 0) {
				myReturnString = returnMessageBuilder.toString();
			}
			return myReturnString;
		}
}
