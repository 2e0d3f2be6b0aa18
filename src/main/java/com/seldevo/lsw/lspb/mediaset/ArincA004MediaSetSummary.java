/*
 * Builds a summary of the given media set through the inherited initialize step.
 */
package com.seldevo.lsw.lspb.mediaset;

public class ArincA004MediaSetSummary extends MediaSetSummary {

	public ArincA004MediaSetSummary(MediaSet mediaSet) {
		initialize(mediaSet);
	}

}
