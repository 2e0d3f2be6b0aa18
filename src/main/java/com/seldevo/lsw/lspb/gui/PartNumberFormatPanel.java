/*
 * Shows a labelled pair of mutually exclusive radio buttons that choose how a load part number is
 * formatted, and reports the choice through isARINC665selected. Both buttons send their action
 * events to this panel, which tells them apart by action command and updates the flag. If a text
 * field has been linked with setPartNumberText, the panel also sets or clears that field's tool
 * tip to match the choice.
 */
package com.seldevo.lsw.lspb.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PartNumberFormatPanel extends JPanel  implements ActionListener{
	private ButtonGroup lspbStandardsButtonGrp = null;
    private JRadioButton arincOptionButton = null;
    private JRadioButton d655562_12OptionButton = null;
    private JPanel standardbuttonPanel = null;
    private JLabel sLabel = null;
    private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;
    private LspbPanel.Gbc cons = null;
    public static final int NONE = 0;
    public static final String ARINC665 = "ARINC 665";
    public static final String NON_ARINC = "Non ARINC 665";
    public static final String arincpartFormatActionCmd = "ARINC CMD";
    public static final String nonarincpartFormatActionCmd = "NON ARINC CMD";
    /**
     * Kept in step with the buttons only through actionPerformed; it starts true because the first
     * button is preselected, and setSelected does not fire an action event.
     */
    private boolean isArinc = true;
    /**
     * Optional and null until setPartNumberText is called; while it is null, actionPerformed
     * changes only the flag.
     */
    private JTextField partNumberText=null;
    
    public static final String PART_NUMBER_TOOL_TIP = "MMMCC-SSSS-SSSS Format is required.";
	
	PartNumberFormatPanel()
    {
	    int sRow  = 0;
	    int sCol  = 0;
	    setLayout(new GridBagLayout());
	
	    // sCol++ yields 0 here and leaves 1 for the button panel, so the label and the buttons sit
	    // side by side in row 0.
	    cons = new LspbPanel.Gbc(sCol++, sRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
	    sLabel = new JLabel("Part Number Format ");
	    sLabel.setForeground(lightBlue); 
	    sLabel.setToolTipText("Select the format of the Load Part Number.");
	    add(sLabel, cons);
	    
	    //Add radio buttons
	    standardbuttonPanel = new JPanel();
		arincOptionButton=new JRadioButton(ARINC665); 
		arincOptionButton.setSelected(true);
		arincOptionButton.addActionListener(this);
		arincOptionButton.setForeground(lightBlue);
		arincOptionButton.setActionCommand(arincpartFormatActionCmd);
		arincOptionButton.setToolTipText("MMMCC-SSSS-SSSS Format");
		standardbuttonPanel.add(arincOptionButton);
	    
		d655562_12OptionButton=new JRadioButton(NON_ARINC); 
		d655562_12OptionButton.addActionListener(this);
		d655562_12OptionButton.setForeground(lightBlue);
		d655562_12OptionButton.setActionCommand(nonarincpartFormatActionCmd);
		d655562_12OptionButton.setToolTipText("Supported formats: D6-55562-5, D6-55562-12 & Non Standard");
		standardbuttonPanel.add(d655562_12OptionButton);

	 	//Group the radio buttons.
	    lspbStandardsButtonGrp = new ButtonGroup();
	    lspbStandardsButtonGrp.add(arincOptionButton);
	    lspbStandardsButtonGrp.add(d655562_12OptionButton);
	    
		cons = new LspbPanel.Gbc(sCol++, sRow++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		add(standardbuttonPanel, cons);
    }
	
	public void actionPerformed(ActionEvent e)
	{
		// Matching on the action command rather than the button text lets the labels change
		// freely; any other command leaves the state unchanged.
		if (e.getActionCommand().equals(arincpartFormatActionCmd)) 
		{
			isArinc = true;
			if( partNumberText!= null)
			{
				partNumberText.setToolTipText(PART_NUMBER_TOOL_TIP);
			}
		}
		//checking Non Arinc 665 button selection
		else if (e.getActionCommand().equals(nonarincpartFormatActionCmd)) 
		{
			isArinc = false;
			if( partNumberText!= null)
			{
				// Null removes the tool tip, since the non-ARINC choice accepts several formats.
				partNumberText.setToolTipText(null);
			}
		}
	}
	
	public boolean isARINC665selected()
	{
		return isArinc;
	}

	public JTextField getPartNumberText() {
		return partNumberText;
	}

	public void setPartNumberText(JTextField partNumberText) {
		this.partNumberText = partNumberText;
	}
}
