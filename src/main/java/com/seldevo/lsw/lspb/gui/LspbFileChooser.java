package com.seldevo.lsw.lspb.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The <code>LspbFileChooser</code> class provides a file chooser for selecting
 * output files.
 * <p>
 * The file chooser provides a file popup window and a text box to enter 
 * the file name.  After enter the file directory and name, the user 
 * presses "Enter" or "Open" which selects the "Approve Button".
 * 
 */
public class LspbFileChooser extends JFileChooser {

	/**
	 * Constructor for <code>LspbFileChooser</code>.
	 */
	public LspbFileChooser() {
		super();
	}
	
	/**
	 * Constructor for <code>LspbFileChooser</code>.
	 * 
	 * @param currentDirectoryPath the current directory
	 */
	public LspbFileChooser(String currentDirectoryPath) {
		super(currentDirectoryPath);
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void approveSelection() {
		if(!validateFile(getSelectedFile())) return;
		
		super.approveSelection();
	}
	
	
	/**
	 * Verifies the input file for writability.  If the
	 * file does not exist it is ok, otherwise it is
	 * checked to see if it is read only.  The user is
	 * warned if the file is read only.
	 * 
	 * @param file the selected file
	 * @return <code>true</code> if input is valid, <code>false</code> otherwise  
	 */
	private boolean validateFile(File file) {
		String message = "The selected file is read-only.";
		String title = "Loadable Software Part Builder";
		String question = "Replace existing file?";
						
		boolean isValid = false;
		
		if(file.exists()) {
			
			if(file.canWrite()) {
				int answer = JOptionPane.showConfirmDialog(null, question, 
								 title, 
								 JOptionPane.YES_NO_OPTION); 						
				
				if(answer == JOptionPane.YES_OPTION) isValid = true;
				
			} else {
				JOptionPane.showMessageDialog(null, message, title,
											  JOptionPane.ERROR_MESSAGE);
			}
		} else {
			isValid = true;
		}
		
		return isValid;
	}
}
