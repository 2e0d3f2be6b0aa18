/*
 * Shows one Swing window that takes a fifteen-character part number, computes a check value over
 * it with CRC8ARINC and displays the part number with its two check characters replaced by that
 * value in hex. The constructor builds and shows the window once, through buildGui. Pressing Enter
 * in the input field and clicking Calculate both lead to handleCalculate. That method finds the
 * check-character position from the matched template, feeds the other characters to the CRC and
 * stores the result for displayValues. Widgets and the result live in static fields, so
 * clearScreen and displayValues work only after buildGui has assigned them.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.crc.CRC8ARINC;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class ChCharCalculator extends JFrame implements ActionListener
{
	private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;

	/**
	 * Short aliases for GridBagConstraints anchor and fill values keep the long constructor calls
	 * in buildGui readable.
	 */
	private static final int NONE = GridBagConstraints.NONE;
	private static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
	private static final int CENTER = GridBagConstraints.CENTER;
	private static final int LINE_END = GridBagConstraints.LINE_END;
	private static final int REMAINDER = GridBagConstraints.REMAINDER;
	
	/**
	 * Static widget references are assigned in buildGui and stay null until the singleton is first
	 * constructed.
	 */
	private static JPanel thePanel   = null;
	private static JPanel padding    = null;
	private static JLabel userPnLabel = null;
	private static JTextField userPnField  = null;
	private static JLabel calcPnLabel = null;
	private static JTextField calcPnField  = null;

	private static JButton calcButton = null;
	private static JButton clearButton = null;
	
	/**
	 * A new CRC8ARINC is created for each calculation, so no state carries over from a previous
	 * part number.
	 */
	private static CRC8ARINC crc8ChChar = null;
	/**
	 * Holds the last computed part number until displayValues copies it into the output field.
	 */
	private static String newPartNumber = null;
	
	private static JLabel warningLabel = null;
	private static final String warning = 
			"<html><center><b>W A R N I N G</b>" +
			"<br>This tool is provided as a convenience.  It is not a source of authorized part numbers." +
			"<br>Part numbers for production or formal test must be obtained from a recognized part number authority.</center><br></html>";
	
	
	private static JLabel instructionLabel = null;
	private static final String instruction = 
			"<html>Enter a part number in either of these formats:" +
			"<br><b>MMMCC-SSSS-SSSS</b> (ARINC 665) or <b>AACC-MMM-SSS-SS</b> (D6-55562-5)." +
			"<br>Enter all fifteen characters including hyphens and unknown check characters." +
			"<br>This tool does not examine or validate the content of the part number fields." +
			"<br><br></html>";

	
	/**
	 * Private so that getInstance is the only way to obtain the window; building the GUI here also
	 * makes it visible.
	 */
	private ChCharCalculator() {
		super("Part Number Check Character Calculator");
		buildGui();
	}	
	

	   /**
	    * Holder for the ChCharCalculator singleton instance.
	    */
	   private static class SingletonCalculator {
	      /**
	       * The JVM initializes this holder lazily and thread-safely, so the window is built and
	       * shown on the first getInstance call.
	       */
	      private static ChCharCalculator instance = new ChCharCalculator();
	   }
	   
	   /**
	    * Static accessor method for the singleton instance.
	    * 
	    * @return ChCharCalculator singleton instance.
	    */
	   public static ChCharCalculator getInstance() {
	      return SingletonCalculator.instance;
	   }
	
	
	private void buildGui()
	{	
		// Sets the preferred width, in columns, of the output field.
		int columnWidth = 32;
		int row = -1;  int column = -1;          // Used during GUI building to avoid hard parameter references
		GridBagConstraints cons = new GridBagConstraints();
		LayoutManager gridBag = new GridBagLayout();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		thePanel = new JPanel();
		thePanel.setLayout(gridBag);
		
		row = 0;
		column = 0;
		
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so separators and labels span
		// every column of their row.
		cons = new GridBagConstraints(column, row++, 0, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);  
		thePanel.add(new JSeparator(), cons);
			
		warningLabel = new JLabel(warning, JLabel.CENTER);
		warningLabel.setForeground(lightBlue);
		cons = new GridBagConstraints(column, row++, 0, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
		thePanel.add(warningLabel, cons);
		
		cons = new GridBagConstraints(column, row++, 0, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);  
		thePanel.add(new JSeparator(), cons);
		
		instructionLabel = new JLabel(instruction, JLabel.CENTER);
		instructionLabel.setForeground(lightBlue);
		cons = new GridBagConstraints(column, row++, 0, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
		thePanel.add(instructionLabel, cons);
		
		cons = new GridBagConstraints(column, row++, 0, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);  
		thePanel.add(new JSeparator(), cons);
			
		userPnLabel = new JLabel("Enter a PN");
		userPnLabel.setForeground(lightBlue);
		userPnLabel.setToolTipText("Format: MMMCC-SSSS-SSSS or AACC-MMM-SSS-SS");
		// Advancing the column puts the label in column 0, the input field in column 1 and the
		// button in column 2 of the same row.
		cons = new GridBagConstraints(column++, row, 1, 1, 0.0, 0.0, LINE_END, NONE, new Insets(5, 5, 5, 5), 0, 0);
		thePanel.add(userPnLabel, cons);

		userPnField = new JTextField();
		userPnField.setEditable(true);
		userPnField.setBackground(Color.white);
		userPnField.addActionListener(this);
		// A weightx of 1.0 gives the text field any extra width when the frame is resized.
		cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
		thePanel.add(userPnField, cons);		
		
		calcButton = new JButton("Calculate");
		calcButton.setForeground(lightBlue);
		calcButton.addActionListener(new TheCalcListener());
		cons = new GridBagConstraints(column, row++, 1, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
		thePanel.add(calcButton, cons);
		
		// Row 6 receives no component, so the output row becomes row 7.
		row++;
		column = 0;
		calcPnLabel = new JLabel("PN with calculated CC");
		calcPnLabel.setForeground(lightBlue);
		calcPnLabel.setToolTipText("Update by clicking Calculate or by pressing Enter key");
		cons = new GridBagConstraints(column++, row, 1, 1, 0.0, 0.0, LINE_END, NONE, new Insets(5, 5, 5, 5), 0, 0);
		thePanel.add(calcPnLabel, cons);

		calcPnField = new JTextField(columnWidth);
		calcPnField.setEditable(false);
		calcPnField.setBackground(Color.white);
		cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
		thePanel.add(calcPnField, cons);
		
		clearButton = new JButton("Clear");
		clearButton.setForeground(lightBlue);
		clearButton.addActionListener(new TheClearListener());
		cons = new GridBagConstraints(column, row++, 1, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
		thePanel.add(clearButton, cons);
	
		column = 0;
		cons = new GridBagConstraints(column, row, 0, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);  
		thePanel.add(new JSeparator(), cons);
		
		// Place the panel within another for padding
		padding = new JPanel();
		padding.setLayout(gridBag);
		// The outer panel exists only to put a 15-pixel margin around the content panel.
		cons = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, CENTER, NONE, new Insets(15, 15, 15, 15), 0, 0);
		padding.add(thePanel, cons);
		
		getContentPane().add(padding);
		
		pack();
		// Requires the text fields created above, since clearScreen dereferences them.
		this.clearScreen();
		
	    ScreenPosition screenPosition = ScreenPosition.getInstance();
	    screenPosition.setWindowVerticalMax(650);  
	    // Window placement comes from the shared ScreenPosition helper.
	    setLocation(screenPosition.getNextPosition());
	    
		setVisible(true);
	}
	
	
	/**
	 * Reuses the single frame to show it again, for example after DISPOSE_ON_CLOSE has released
	 * it, starting from empty fields.
	 */
	public void displayCalculator()
	{
	    this.clearScreen();
		pack();		
		setVisible(true);
	}

	
	/**
	 * 
	 * @param thePartNumber - assumed to be format MMMCC-SSSS-SSSS or AACC-MMM-SSS-SS
	 */
	private void handleCalculate(String thePartNumber) 
	{
		String errorTitle = null;
		String errorMsg = null;
		
		// Null or blank input skips the calculation, shows an error and clears both fields.
		if (thePartNumber != null && thePartNumber.trim().length() > 0) {
			// Process PN field CC
			int CC_Start = 0;
			String partNumber = thePartNumber.trim();
			
			try {
				// Identify the PN type
				if (PartNumberVerifier.check55562Template(partNumber)) {
					CC_Start = 2;  // Identifies the location of the CC characters in the part number field.
				} else if (PartNumberVerifier.checkArinc665Template(partNumber)) {
					CC_Start = 3;  // Identifies the location of the CC characters in the part number field.
				}
				else {
					errorTitle = "Input Error"; 
					errorMsg = "Entered PN must be formatted as MMMCC-SSSS-SSSS or AACC-MMM-SSS-SS.";
					JOptionPane.showMessageDialog(this, errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
	    			clearScreen();
	    			return;
				}
			
				crc8ChChar = new CRC8ARINC();
				
				for (int pos=0; pos < partNumber.length(); pos++)
				{
					char currentChar = partNumber.charAt(pos);
					
					// Skip the dashes and the CC characters.
					if ((currentChar != '-') & (pos != (CC_Start)) & (pos != (CC_Start+1))) {
						crc8ChChar.update((byte)currentChar);
					}
				}
				String cc = crc8ChChar.getValueAsHexString();
				
				// Build the new part number
				{
					newPartNumber = null;
					// Splices the value in place of the two check characters. For CC_Start 3 that
					// gives substring(0,3) + cc + substring(5), which keeps the length at fifteen
					// when cc is two characters.
					newPartNumber = partNumber.substring(0, CC_Start);  // Get everything up to but not including the CCs
					newPartNumber = newPartNumber + cc;
					newPartNumber = newPartNumber + partNumber.substring(CC_Start+2);  // Get the rest of the PN.
				}
				
				displayValues();
			}
			catch(Exception e) {
				// Failures from the template checks or the CRC show their message, and the input
				// is left in place for correction.
				JOptionPane.showMessageDialog(this, e.getMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			errorTitle = "Input Error"; 
			errorMsg = "No Part Number was specified.";
			JOptionPane.showMessageDialog(this, errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
			clearScreen();

		}      	           	
	}
	
	public void actionPerformed(ActionEvent event) 
	{
		// The frame is registered as listener only on the input field, so this branch handles
		// pressing Enter there.
		if (event.getSource().equals(userPnField)) {
			handleCalculate(userPnField.getText());
		}
	}
	
	
	/**
	 * Clears the fields and hides only the inner content panel, leaving the frame itself open.
	 */
	class TheCloseListener implements ActionListener 
	{
		public void actionPerformed (ActionEvent event) {
			clearScreen();
			ChCharCalculator.thePanel.setVisible(false); 
		}
	}

	class TheClearListener implements ActionListener 
	{
		public void actionPerformed (ActionEvent event) {
			clearScreen();
		}
	}

	class TheCalcListener implements ActionListener 
	{
		public void actionPerformed (ActionEvent event) {
			handleCalculate(userPnField.getText());
		}
	}

	
	/**
	 * Clears both fields and returns focus to the input field so a new part number can be typed
	 * straight away.
	 */
	private static void clearScreen() {
		userPnField.setText("");
		calcPnField.setText("");
		userPnField.requestFocus();
		
	}
	
	private static void displayValues() {
	    calcPnField.setText(newPartNumber);
	}
}
