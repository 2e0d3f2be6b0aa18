/*
 * Copies the load count and load list from a LoadsLum after the base summary is built; the
 * LoadsLum is read without a null check, so it must be non-null.
 */
package com.seldevo.lsw.lspb.mediaset;

import java.util.ArrayList;

public class LoadsLumSummary extends LumFileSummary {
	
	private int numberOfLoads = -1;
	private ArrayList<MediaSetLoad> mediaSetLoads = null;
	
	public LoadsLumSummary(LoadsLum lumFile) {
		super(lumFile);
		initializeLoadsLumSummary(lumFile);
	}

	private void initializeLoadsLumSummary(LoadsLum lumFile) {
		numberOfLoads = lumFile.getNumberOfLoads();
		mediaSetLoads = lumFile.getMediaSetLoads();
	}

	public ArrayList<MediaSetLoad> getMediaSetLoads() {
		return mediaSetLoads;
	}

	public int getNumberOfLoads() {
		return numberOfLoads;
	}
	
}
