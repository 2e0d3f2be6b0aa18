package com.seldevo.lsw.lspb.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The <code>LspbPanel</code> interface defines a <code>JPanel</code>
 * that must be implemented by user-defined panels.
 * 
 */
public interface LspbPanel {
	/**
	 * Gets the help instructions for the panel.
	 * 
	 * @return the help instructions
	 */
	public String getHelpInstructions();
	
	/**
	 * Checks to see if all of the required user inputs have been entered.
	 * 
	 * @return <code>true</code> if no more required user inputs need to be entered, 
	 * <code>false</code> otherwise
	 */
	public boolean isAnalysisComplete();           

	/** The "Select item ..." message displayed in JList components. */
	final static String RemoveButtonText =
	            "<html><div style=\"margin:2px\">Select item, then click \"Remove\".<br>" +
	            " Select with control-A to remove all.<br>" +
				"Select with control-click to remove multiple items.</div></html>";
	
	/** The "* Required ..." message. */
	final static String RqdUserInput = "* Required User Input";
	
	/** The "† Required ..." message. */
	final static String RqdDataFileInput = "\u2020 Required for Data Files";
	
	final static int GLUE_POSITION = 10;
        
    /** The navy blue color. */
    final static Color DARK_BLUE = LspbFontsAndColors.navyBlue;
	
	/** The cobalt blue color. */
	final static Color LIGHT_BLUE = LspbFontsAndColors.cobaltBlue;
	
	final static int BOTH = 1;
	final static int NONE = 0;
	final static int REMAINDER = 0;
	final static int HORIZONTAL = 2;
	final static int PAGE_START = 19;
	final static int PAGE_END = 20;
	final static int LINE_START = 21;
	final static int LINE_END = 22;
	final static int FIRST_LINE_START = 23;
	final static int FIRST_LINE_END = 24;
	final static int LAST_LINE_START = 25;
	final static int LAST_LINE_END = 26;
	final static int CENTER = 10;
	

	
	/**
	 * The <code>Gbc</code> class provides a convenient constructor
	 * for arguments used in a <code>GridBagConstraints</code>.
	 */
	public static class Gbc extends GridBagConstraints {
		
		/**
		 * Constructor for <code>Gbc</code>.
		 * 
		 * @param gridx
		 * @param gridy
		 * @param gridwidth
		 * @param gridheight
		 * @param weightx
		 * @param weighty
		 * @param anchor
		 * @param fill
		 * @param insets
		 * @param ipadx
		 * @param ipady
		 */
		public Gbc(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {
			super(gridx, gridy, gridwidth, gridheight, weightx, weighty, 
				  anchor, fill, insets, ipadx, ipady);
		}		
	}	
}
