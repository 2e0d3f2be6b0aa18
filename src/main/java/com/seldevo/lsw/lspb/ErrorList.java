/*
 * Collects messages in four severity buckets: fatal errors, errors, warnings and informational
 * notes. passed() judges success only by the first two buckets, so warnings and notes never fail a
 * check. Other ErrorLists can be merged in with addErrors. Verification results are routed to a
 * bucket by their level text, and a result whose level matches none of the four names is dropped.
 */
package com.seldevo.lsw.lspb;

import java.util.ArrayList;
import java.util.List;

public class ErrorList {
	/**
	 * The lists are raw types. The add methods store String messages, but addErrors can bring in
	 * whatever another ErrorList holds.
	 */
	private ArrayList fatalErrorArrayList;
	private ArrayList errorArrayList;
	private ArrayList warningArrayList;
	private ArrayList infoArrayList;

	public ErrorList() {
		fatalErrorArrayList = new ArrayList();
		errorArrayList = new ArrayList();
		warningArrayList = new ArrayList();
		infoArrayList = new ArrayList();
	}

	public void addFatalError(String fatalErrorMessage) {
		this.fatalErrorArrayList.add(fatalErrorMessage);
	}

	/**
	 * Each getter returns the live list rather than a copy, so a caller's changes affect this
	 * object.
	 */
	public List getFatalErrorList() {
		return fatalErrorArrayList;
	}

	public void clearFatalErrorList() {
		this.fatalErrorArrayList.clear();
	}

	public void addError(String errorMessage) {
		this.errorArrayList.add(errorMessage);
	}

	public List getErrorList() {
		return errorArrayList;
	}

	public void clearErrorList() {
		this.errorArrayList.clear();
	}

	public void addWarning(String warningMessage) {
		this.warningArrayList.add(warningMessage);
	}

	public List getWarningList() {
		return warningArrayList;
	}

	public void clearWarningList() {
		this.warningArrayList.clear();
	}

	public void addInfo(String infoMessage) {
		this.infoArrayList.add(infoMessage);
	}

	public List getInfoList() {
		return infoArrayList;
	}

	public void clearInfoList() {
		this.infoArrayList.clear();
	}

	/**
	 * Clear all error lists, including fatal errors, errors, warnings, and
	 * informational
	 */
	public void clearAllLists() {
		this.fatalErrorArrayList.clear();
		this.errorArrayList.clear();
		this.warningArrayList.clear();
		this.infoArrayList.clear();
	}

	/**
	 * Appends the other list's messages after the existing ones, bucket by bucket, without
	 * removing duplicates. A null argument is ignored.
	 */
	public void addErrors(ErrorList listOfErrors) {
		if (listOfErrors != null) {
			this.fatalErrorArrayList.addAll(listOfErrors.getFatalErrorList());
			this.errorArrayList.addAll(listOfErrors.getErrorList());
			this.warningArrayList.addAll(listOfErrors.getWarningList());
			this.infoArrayList.addAll(listOfErrors.getInfoList());
		}
	}

	/**
	 * @return <b>true</b> only if there are zero items in Fatal Error and Error
	 *         lists.
	 */
	public boolean passed() {
		// For example, three warnings and one informational message with no fatal errors or errors
		// still returns true, while a single error returns false.
		if (this.fatalErrorArrayList.size() == 0 && this.errorArrayList.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * The level is matched case-insensitively, so "warning" goes to warnings. An unknown level
	 * such as "Info" discards the message, and a null level throws NullPointerException.
	 */
	public void addVerificationResult(VerificationResult result) {
		String message = result.getMessage();
		String level = result.getMessageLevel();
		if (level.equalsIgnoreCase("Fatal Error")) {
			this.addFatalError(message);
		} else if (level.equalsIgnoreCase("Error")) {
			this.addError(message);
		} else if (level.equalsIgnoreCase("Warning")) {
			this.addWarning(message);
		} else if (level.equalsIgnoreCase("Informational")) {
			this.addInfo(message);
		}
	}

	/**
	 * @param results
	 *            List of verification results to be added to the ErrorList
	 *            structure
	 */
	public void addVerificationResults(VerificationResultsList results) {
		// Each result is routed by the same rules as addVerificationResult, in the order the
		// results list gives them.
		for (VerificationResult result : results.getVerificationResults()) {
			String message = result.getMessage();
			String level = result.getMessageLevel();
			if (level.equalsIgnoreCase("Fatal Error")) {
				this.addFatalError(message);
			} else if (level.equalsIgnoreCase("Error")) {
				this.addError(message);
			} else if (level.equalsIgnoreCase("Warning")) {
				this.addWarning(message);
			} else if (level.equalsIgnoreCase("Informational")) {
				this.addInfo(message);
			}
		}
	}

}
