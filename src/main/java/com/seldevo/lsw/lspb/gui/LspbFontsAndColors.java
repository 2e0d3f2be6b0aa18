package com.seldevo.lsw.lspb.gui;

import java.awt.Color;
import java.awt.Font;

/**
 * The <code>LspbFontsAndColors</code> interface defines fonts and colors 
 * for the application.
 * 
 */
public interface LspbFontsAndColors {
	/** Arial font, style bold, size 14. */
	public final static Font arialBold14 = new Font("Arial", Font.BOLD, 14);
	
	/** Tahoma font, style plain, size 11. */
	public final static Font tahomaPlain11 = new Font("Tahoma", Font.PLAIN, 11);
	
	/** Tahoma font, style bold, size 11. */
	public final static Font tahomaBold11 = new Font("Tahoma", Font.BOLD, 11);
	
	/** Courier font, style plain, size 11. */
	public final static Font courierPlain11 = new Font("Courier", Font.PLAIN, 11);
	
	/** Cobalt blue color. */
	public final static Color cobaltBlue = new Color(0, 71, 171);
	
	/** Navy blue color. */
	public final static Color navyBlue = new Color(0, 0, 128);

	/** Dark red color. */
	public final static Color red = new Color(128, 0, 0);
}
