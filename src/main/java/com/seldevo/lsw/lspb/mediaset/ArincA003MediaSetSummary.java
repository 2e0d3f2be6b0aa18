/*
 * Builds a summary of the given media set through the inherited initialize step.
 */
package com.seldevo.lsw.lspb.mediaset;

public class ArincA003MediaSetSummary extends MediaSetSummary {

	public ArincA003MediaSetSummary(MediaSet mediaSet) {
		initialize(mediaSet);
	}

}
