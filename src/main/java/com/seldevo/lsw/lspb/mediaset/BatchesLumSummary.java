/*
 * Copies the batch count and batch list from a BatchesLum after the base summary has been built.
 */
package com.seldevo.lsw.lspb.mediaset;

import java.util.ArrayList;

public class BatchesLumSummary extends LumFileSummary {
	
	/**
	 * Stays -1, and the batch list stays null, when the summary was built from a null LUM file.
	 */
	private int numberOfBatches = -1;
	private ArrayList mediaSetBatches = null;

	public BatchesLumSummary(BatchesLum lumFile) {
		super(lumFile);
		initializeBatchesLumSummary(lumFile);
	}

	private void initializeBatchesLumSummary(BatchesLum lumFile) {
		if (lumFile != null) {
			numberOfBatches = lumFile.getNumberOfBatches();
			mediaSetBatches = lumFile.getMediaSetBatches();
		}
	}

	public ArrayList getMediaSetBatches() {
		return mediaSetBatches;
	}

	public int getNumberOBatches() {
		return numberOfBatches;
	}
}
