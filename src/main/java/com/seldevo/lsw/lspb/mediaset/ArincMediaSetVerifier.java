/*
 * Verifies a media set directory by building a MediaSet, running its checks, copying its errors,
 * and picking the summary class from the subclass's format version.
 */
package com.seldevo.lsw.lspb.mediaset;

public abstract class ArincMediaSetVerifier extends MediaSetVerifier {


	@Override
	public boolean verify(String rootDirectory) {
		boolean verify = true;
		
		MediaSet mediaSet = new MediaSet();
		mediaSet.setRootDirectory(rootDirectory);
		verify = mediaSet.verify();
		mediaSet.setMediaSetVerified(verify);
		errorList.addErrors(mediaSet.getErrorList());
		// Format versions 0xA003 and 0xA004 as signed shorts
		if (mediaSetFormatVersion() == -24573) {
			summary = new ArincA003MediaSetSummary(mediaSet);
		} else if (mediaSetFormatVersion() == -24572) {
			summary = new ArincA004MediaSetSummary(mediaSet);
		}
		
		return verify;
	}

}
