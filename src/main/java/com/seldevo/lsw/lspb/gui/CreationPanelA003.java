/*
 * Swing panel that gathers the settings for an ARINC 665 media set build and runs the build when
 * Build is pressed. The user enters a root directory, a part number, a file format version, check
 * value types for the -3 format, and optional UDD file paths. The two format radio buttons set the
 * isDash3 flag and enable or disable the check value combo boxes. On Build, createLumFiles checks
 * the required fields, asks whether existing LUM files may be overwritten, configures an
 * ArincMediaSetBuilder and shows either a summary or the collected errors. A single JFileChooser
 * serves all four Browse buttons, and the completed flag reports the last build's outcome.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.CheckValue;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.mediaset.ArincMediaSetBuilder;
import com.seldevo.lsw.lspb.util.LspbConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** 
 * Responsible for creating media set control files for an A003 type media set. 
 * It uses the ArincMediaSetBuilder class to build the media set.
 */ 

public class CreationPanelA003 extends JPanel implements LspbPanel, ActionListener
{
	private final static Color darkBlue  = LspbFontsAndColors.navyBlue;
	private final static Color lightBlue = LspbFontsAndColors.cobaltBlue;

	/**
	 * Reassigned before every add call, so it only holds the constraints for the component added
	 * most recently.
	 */
	private Gbc gbc = null;
	private GridBagLayout gridbag = null;

	private LspbTitledSeparator creationId = null;
	private LspbTitledSeparator fileFormatSeparator = null;
	private LspbTitledSeparator uddFileSeparator = null;
	private JSeparator endSeparator = null;


	/**
	 * One chooser shared by all four Browse buttons; chooseFile switches its selection mode for
	 * the directory button and restores it afterwards.
	 */
	private JFileChooser chooser = null;
	/**
	 * Both combo boxes stay disabled while ARINC 665-2 is selected, because that format path in
	 * createLumFiles ignores their values.
	 */
	private JComboBox filesLumCVValue = null;
	private JComboBox allFilesCVValue = null;

	private JLabel partIdLabel = null;
	private JLabel filesLumCVLabel = null;
	private JLabel allFilesCVLabel = null;

	private JLabel fileLabel = null;
	private JLabel uddFilesLumLabel = null;
	private JLabel uddLoadsLumLabel = null;
	private JLabel uddBatchesLumLabel = null;
	private JLabel requiredLabel = null;

	/**
	 * Text fields are read and trimmed only when Build is pressed, so typed text and Browse
	 * results are treated alike.
	 */
	private JTextField rootDirectoryText = null;
	private JTextField partNumberText = null;
	private JTextField uddFilesLumText = null;
	private JTextField uddLoadsLumText = null;
	private JTextField uddBatchesLumText = null;

	private JButton mspBrowseButton = null;
	private JButton uddFilesBrowseButton = null;
	private JButton uddLoadsBrowseButton = null;
	private JButton uddBatchesBrowseButton = null;
	private JButton buildButton = null;
	private ButtonGroup standardsButtonGrp = null;
	private JRadioButton arinc665Dash2OptionButton = null;
	private JRadioButton arinc665Dash3OptionButton = null;
	private JPanel standardsButtonPanel = null;
	private JLabel standardsLabel = null;

	/**
	 * Labels for the radio buttons; the two command strings below derive from them and let
	 * actionPerformed tell the buttons apart by action command.
	 */
	private static final String ARINC665_2 = "ARINC 665-2";
	private static final String ARINC665_3 = "ARINC 665-3";
	private static final String arinc665Dash2FileFormatActionCmd = ARINC665_2 + " CMD";
	private static final String arinc665Dash3FileFormatActionCmd = ARINC665_3+ " CMD";

	/**
	 * Outcome of the last Build press, returned by isAnalysisComplete; false until a build
	 * succeeds.
	 */
	private boolean completed = false;

	/**
	 * Mirrors which format radio button is selected; createLumFiles reads it to pick the format
	 * version and check value handling.
	 */
	private boolean isDash3 = false;
	/**
	 * Chooses the panel title; the shown code reads it nowhere else.
	 */
	private LspbConstants.StandardsMod stdModSetting = LspbConstants.StandardsMod.NONE;	
	
	public CreationPanelA003(LspbConstants.StandardsMod stdMod)
	{
		// Any value other than NONE produces the alternate title below.
		this.stdModSetting = stdMod;

		// Row and column act as a cursor through the grid: each section advances row and resets
		// column to 0, and column++ moves across within a row.
		int row = 0;
		int column = 0;

		// Starts browsing in the user's home directory; one FileChooserAction instance is shared
		// by the four Browse buttons, and chooseFile tells them apart by event source.
		chooser = new JFileChooser(System.getProperty("user.home"));
        FileChooserAction fileChooserAction =  new FileChooserAction();

		// Basic panel set up

		gridbag = new GridBagLayout();
		setLayout(gridbag);

		// Fill in the title

		if (stdModSetting == LspbConstants.StandardsMod.NONE)
			this.creationId = new LspbTitledSeparator("Build ARINC 665 Media Set");
		else
			this.creationId = new LspbTitledSeparator("Build ARINC 665 Media Set for Boeing 787");
		this.creationId.setForeground(darkBlue);
		this.gbc = new Gbc(column++, row, 0, 1, 1, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.creationId, this.gbc);

		row++;
		column = 0;

		// General Information

		this.fileFormatSeparator = new LspbTitledSeparator("Media Set Information");
		this.fileFormatSeparator.setForeground(darkBlue);
		this.fileFormatSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		this.gbc = new Gbc(column++, row, 0, 1, 1, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.fileFormatSeparator, this.gbc);

		row++;
		column = 0;

		this.standardsLabel = new JLabel ("File Format Version ");
		this.standardsLabel.setForeground(lightBlue);
		this.standardsLabel.setToolTipText("Select the ARINC 665 file format version.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.standardsLabel, this.gbc);

		this.standardsButtonPanel = new JPanel();

		this.arinc665Dash2OptionButton = new JRadioButton(ARINC665_2);
		this.arinc665Dash2OptionButton.setForeground(lightBlue);
		// ARINC 665-2 is preselected, which matches isDash3 being false and the combo boxes being
		// disabled further down.
		this.arinc665Dash2OptionButton.setSelected(true);
		this.isDash3 = false;
		this.arinc665Dash2OptionButton.addActionListener(this);
		this.arinc665Dash2OptionButton.setActionCommand(arinc665Dash2FileFormatActionCmd);
		this.arinc665Dash2OptionButton.setToolTipText("Select the " + ARINC665_2 + " file format version.");
		this.standardsButtonPanel.add(this.arinc665Dash2OptionButton);

		this.arinc665Dash3OptionButton = new JRadioButton(ARINC665_3);
		this.arinc665Dash3OptionButton.setForeground(lightBlue);
		this.arinc665Dash3OptionButton.addActionListener(this);
		this.arinc665Dash3OptionButton.setActionCommand(arinc665Dash3FileFormatActionCmd);
		this.arinc665Dash3OptionButton.setToolTipText("Select the " + ARINC665_3 + " file format version.");
		this.standardsButtonPanel.add(this.arinc665Dash3OptionButton);

		this.isDash3 = false;

		// The button group keeps the two format options mutually exclusive, so exactly one of the
		// two action commands fires per change.
		this.standardsButtonGrp = new ButtonGroup();
		this.standardsButtonGrp.add(this.arinc665Dash2OptionButton);
		this.standardsButtonGrp.add(this.arinc665Dash3OptionButton);

		this.gbc = new Gbc(column++, row++, 1, 1, 0, 0, GridBagConstraints.LINE_START,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.standardsButtonPanel, this.gbc);

		row++;
		column = 0;

		//  MEDIA SET ROOT DIRECTORY NAME

		this.fileLabel = new JLabel("Directory*");
		this.fileLabel.setForeground (LIGHT_BLUE);
		this.fileLabel.setToolTipText("Enter the media set root directory.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.fileLabel, this.gbc);

		// The root directory can be typed here or filled in by the Browse button beside it.
		this.rootDirectoryText = new JTextField();
		this.rootDirectoryText.setEditable(true);
		this.gbc = new Gbc(column++, row, 1, 1, 1, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.rootDirectoryText, this.gbc);

		this.mspBrowseButton = new JButton("Browse");
		this.mspBrowseButton.setForeground(LIGHT_BLUE);
		this.mspBrowseButton.addActionListener(fileChooserAction);
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.mspBrowseButton, this.gbc);

		row++;
		column = 0;

		//  PART NUMBER

		this.partIdLabel = new JLabel("Media Set Part Number*");
		this.partIdLabel .setForeground(lightBlue);
		this.partIdLabel .setToolTipText("Enter a part number to identify the media set.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.partIdLabel, this.gbc);

		this.partNumberText = new JTextField();
		this.partNumberText.setEditable(true);
		this.gbc = new Gbc(column++, row, 1, 1, 1, 0.1, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.partNumberText, this.gbc);

		row++;
		column = 0;

		//  FILES.LUM CHECK VALUE TYPE

		this.filesLumCVLabel = new JLabel("FILES.LUM Check Value Type");
		this.filesLumCVLabel.setForeground(lightBlue);
		this.filesLumCVLabel.setToolTipText("Select the type of check value for the FILES.LUM file.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.filesLumCVLabel, this.gbc);

		this.gbc = new Gbc(column++, row, 1, 1, 1, 0.1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		// Both combo boxes use the same list; their selected index is turned into a check value
		// type by setCheckValueIndex at build time.
		this.filesLumCVValue = new JComboBox(CheckValue.getCheckValueChoicesNo8Bit());
		this.filesLumCVValue.setForeground(lightBlue);
		add(this.filesLumCVValue,this.gbc);

		row++;
		column = 0;

		//  ALL FILES CHECK VALUE TYPE

		this.allFilesCVLabel = new JLabel("Files Check Value Type");
		this.allFilesCVLabel.setForeground(lightBlue);
		this.allFilesCVLabel.setToolTipText("Select the type of check value for the files listed in FILES.LUM.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.allFilesCVLabel, this.gbc);

		this.gbc = new Gbc(column++, row, 1, 1, 1, 0.1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		this.allFilesCVValue = new JComboBox(CheckValue.getCheckValueChoicesNo8Bit());
		this.allFilesCVValue.setForeground(lightBlue);
		add(this.allFilesCVValue,this.gbc);

		// Disabled to match the ARINC 665-2 default; actionPerformed toggles them when the format
		// changes.
		this.filesLumCVValue.setEnabled(false);
		this.allFilesCVValue.setEnabled(false);

		row++;
		column = 0;

		//  VERTICAL FILLER

		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 1, GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0);
		add(new JPanel(), this.gbc);

		row++;
		column = 0;

		// UDD Files

		this.uddFileSeparator = new LspbTitledSeparator("Optional UDD Files");
		this.uddFileSeparator.setForeground(darkBlue);
		this.uddFileSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		this.gbc = new Gbc(column++, row, 0, 1, 1, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.uddFileSeparator, this.gbc);

		row++;
		column = 0;

		//  UDD for FILES.LUM

		this.uddFilesLumLabel = new JLabel("UDD for FILES.LUM");
		this.uddFilesLumLabel.setForeground(LIGHT_BLUE);
		this.uddFilesLumLabel.setToolTipText("Enter the name of the file containing the UDD for FILES.LUM.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.uddFilesLumLabel, this.gbc);

		this.uddFilesLumText = new JTextField();
		this.uddFilesLumText.setEditable(true);
		this.gbc = new Gbc(column++, row, 1, 1, 1, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.uddFilesLumText, this.gbc);

		this.uddFilesBrowseButton = new JButton("Browse");
		this.uddFilesBrowseButton.setForeground(LIGHT_BLUE);
		this.uddFilesBrowseButton.addActionListener(fileChooserAction);
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.uddFilesBrowseButton, this.gbc);

		row++;
		column = 0;

		//  UDD for LOADS.LUM

		this.uddLoadsLumLabel = new JLabel("UDD for LOADS.LUM");
		this.uddLoadsLumLabel.setForeground(LIGHT_BLUE);
		this.uddLoadsLumLabel.setToolTipText("Enter the name of the file containing the UDD for LOADS.LUM.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.uddLoadsLumLabel, this.gbc);

		this.uddLoadsLumText = new JTextField();
		this.uddLoadsLumText.setEditable(true);
		this.gbc = new Gbc(column++, row, 1, 1, 1, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.uddLoadsLumText, this.gbc);

		this.uddLoadsBrowseButton = new JButton("Browse");
		this.uddLoadsBrowseButton.setForeground(LIGHT_BLUE);
		this.uddLoadsBrowseButton.addActionListener(fileChooserAction);
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.uddLoadsBrowseButton, this.gbc);

		row++;
		column = 0;

		//  UDD for BATCHES.LUM

		this.uddBatchesLumLabel = new JLabel("UDD for BATCHES.LUM");
		this.uddBatchesLumLabel.setForeground(LIGHT_BLUE);
		this.uddBatchesLumLabel.setToolTipText("Enter the name of the file containing the UDD for BATCHES.LUM.");
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0, GridBagConstraints.LINE_END,GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.uddBatchesLumLabel, this.gbc);

		this.uddBatchesLumText = new JTextField();
		this.uddBatchesLumText.setEditable(true);
		this.gbc = new Gbc(column++, row, 1, 1, 1, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		add(this.uddBatchesLumText, this.gbc);

		this.uddBatchesBrowseButton = new JButton("Browse");
		this.uddBatchesBrowseButton.setForeground(LIGHT_BLUE);
		this.uddBatchesBrowseButton.addActionListener(fileChooserAction);
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
		add(this.uddBatchesBrowseButton, this.gbc);

		row++;
		column = 0;

		//  VERTICAL FILLER
		
		this.gbc = new Gbc(column++, row, 1, 1, 0.1, 1, GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0);
		add(new JPanel(), this.gbc);

		row++;
		column = 0;

		//  BUILD BUTTON

		this.buildButton = new JButton("Build");
		this.buildButton.setForeground(LIGHT_BLUE);
		// The panel listens to the Build button itself; actionPerformed recognises it by event
		// source rather than by action command.
		this.buildButton.addActionListener(this);
		this.gbc = new Gbc(column++, row, 0, 1, 0, 0, GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0);
		add(this.buildButton, this.gbc);

		row++;
		column = 0;

		//  END SEPARATOR

		this.gbc = new Gbc(column++, row, 0, 1, 0, 0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		this.endSeparator = new JSeparator();
		this.endSeparator.setForeground(DARK_BLUE);
		add(this.endSeparator, this.gbc);

		row++;
		column = 0;

		// REQUIRED LABEL

		this.gbc = new Gbc(column++, row, 0, 1, 0, 0, GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0);
		this.requiredLabel = new JLabel("* Required User Input");
		this.requiredLabel.setForeground(LIGHT_BLUE);
		add(this.requiredLabel, this.gbc);
	}

	// Create the standard (non-787) version
	
	public CreationPanelA003()
	{
		// Delegates with NONE, so this panel gets the plain title.
		this(LspbConstants.StandardsMod.NONE);
	}
    
	/**
	 * Listens to the file format radio buttons and the Build button.
	 * If the Build button is selected, the createLumFiles() is executed below.
	 * If a file format button is selected, the check value choices are
	 * enabled (ARINC 665-3) or disabled (ARINC 665-2).
	 * 
	 */
	
	public void actionPerformed(ActionEvent event) 
	{
		// The Build button is checked first, by source. The radio buttons are then matched by the
		// action command strings set in the constructor, so other events fall through unhandled.
		if (event.getSource().equals(this.buildButton))
		{
			createLumFiles();
		}
		else if (event.getActionCommand().equals(arinc665Dash2FileFormatActionCmd)) 
		{
			// Returning to -2 also disables the combo boxes, but their selected indexes are kept
			// and simply ignored during the build.
			this.isDash3 = false;
			this.filesLumCVValue.setEnabled(false);
			this.allFilesCVValue.setEnabled(false);
		}
		else if (event.getActionCommand().equals(arinc665Dash3FileFormatActionCmd)) 
		{
			this.isDash3 = true;
			this.filesLumCVValue.setEnabled(true);
			this.allFilesCVValue.setEnabled(true);
		}
	}

    /**
     * After the builds button is selected, this method performs the media set build.
    */

	private void createLumFiles()
    {
		// Initialised so the variable is never unset; it is replaced by the panel's real cursor
		// just before the wait cursor is shown.
		Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		ErrorList guiErrorList = new ErrorList();
		// Set optimistically, but every path below overwrites it: validation failures, Cancel and
		// exceptions set false, and a build sets it to the builder's result.
		completed = true;

		String selectedDirectory  = getRootDirectory();
        String selectedPartNumber = getPartNumber();

		boolean allowOverwrite = false;
 
        // Both values are already trimmed, so a field holding only spaces counts as empty and
        // triggers the message at the end.
        if( selectedDirectory != null && !selectedDirectory.equals(""))
        {
			if( selectedPartNumber != null && !selectedPartNumber.equals(""))
			{
				final String OVERWRITE   = "Yes";
				final String NOOVERWRITE = "No";
				final String CANCEL      = "Cancel";

				// showOptionDialog returns the index of the chosen option: Yes gives 0
				// (YES_OPTION), No gives 1 (NO_OPTION), Cancel gives 2. No is the default button.
				Object[] options = {OVERWRITE,NOOVERWRITE,CANCEL};
				int selection = JOptionPane.showOptionDialog(this, "Allow overwrite of any existing FILES.LUM, LOADS.LUM, and BATCHES.LUM?",
															 "Creating Media Set",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,null,options,NOOVERWRITE);
				switch(selection)
				{
					case JOptionPane.YES_OPTION:
						allowOverwrite = true;
						break;

					case JOptionPane.NO_OPTION:
						allowOverwrite = false;
						break;

					// Cancel (index 2) and closing the dialog (CLOSED_OPTION, -1) both end here,
					// and the method returns before anything is built.
					default:
						completed = false;
						return;
				}

				ArincMediaSetBuilder ms = null;

				try
				{
					// The current cursor is captured first so the finally block can restore it
					// even when the build throws.
					currentCursor = getCursor();
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					ms = new ArincMediaSetBuilder();

					// The -2 choice writes format version 0xA003 with check value type 0 for both
					// LUM files and listed files. The -3 choice writes 0xA004 with types mapped
					// from the combo box indexes.
					if (!isDash3) // A003 default
					{
						ms.setFormatVersion((short) 0xA003);
						ms.setLumFileCheckValueType(0);
						ms.setFileCheckValueType(0);
					}
					else
					{
						ms.setFormatVersion((short) 0xA004);
						// For example, combo index 2 maps to type 3 through setCheckValueIndex.
						ms.setLumFileCheckValueType(setCheckValueIndex(this.filesLumCVValue.getSelectedIndex()));
						ms.setFileCheckValueType(setCheckValueIndex(this.allFilesCVValue.getSelectedIndex()));
					}

					// trim never yields null here, so only the length test matters; an empty field
					// leaves that UDD unset on the builder.
					String uddFileName = this.uddFilesLumText.getText().trim();
					if( uddFileName != null && uddFileName.length() > 0 )
	              		ms.setUddFilesLum(new File(uddFileName));

					uddFileName = this.uddLoadsLumText.getText().trim();
					if( uddFileName != null && uddFileName.length() > 0 )
						ms.setUddLoadsLum(new File(uddFileName));

					uddFileName = this.uddBatchesLumText.getText().trim();
					if( uddFileName != null && uddFileName.length() > 0 )
                		ms.setUddBatchesLum(new File(uddFileName));

					// Part number and overwrite flag are set last, just before create, which uses
					// the chosen directory as the media set root.
					ms.setPartNumber(selectedPartNumber);
           				ms.setOverwrite(allowOverwrite);

           				// The builder's return value decides between the summary display below and
           				// the error display after the try block.
           				completed = ms.create(selectedDirectory);
 
           				if( completed )
           				{
               				DisplayMediaSet msViewFrame = new DisplayMediaSet();
						// Builder errors and warnings are copied into the panel's list so the
						// summary shows them alongside the media set.
						guiErrorList.addErrors(ms.getErrorList());
               				// The chooser's current directory is the last one browsed, or the home
               				// directory if Browse was never used.
               				msViewFrame.displayMediaSetSummary(ms,chooser.getCurrentDirectory(),guiErrorList);
           				}
				}
				catch (Exception e)
				{
					// Any exception marks the build as failed, and its message becomes one entry
					// in the error list shown below.
					completed = false;
					guiErrorList.addError(e.getMessage());
				}
				finally
				{
					setCursor(currentCursor);
				}

				// Reached after a false result from create, or after an exception.
				if( !completed )
				{
					if( ms != null)
					{
						// The builder's errors are copied before its lists are cleared, so
						// clearing does not lose them from the display.
						guiErrorList.addErrors(ms.getErrorList());
						ms.getErrorList().clearAllLists();
						DisplayMediaSet msViewFrame = new DisplayMediaSet();
						msViewFrame.displayErrorList(guiErrorList);
					}
					else
					{
						DisplayMediaSet msViewFrame = new DisplayMediaSet();
						msViewFrame.displayErrorList(guiErrorList);
					}
				}
			}
			else
			{
				// A missing part number is reported only after the directory check has passed, so
				// the user sees one message at a time.
				completed = false;
				JOptionPane.showMessageDialog(this, "A part number has not been provided.", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
			}
        }
        else
        {
            completed = false;
            JOptionPane.showMessageDialog(this, "A media set directory has not been selected.", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
        }
	}

	/**
	* Inner class handler for the BROWSE button
	*/

    private class FileChooserAction extends AbstractAction
	{
        /**
         * Every Browse click is forwarded to chooseFile together with its event, so the source
         * button can be identified there.
         */
        public void actionPerformed(ActionEvent event)
		{
            chooseFile(event);
        }
    }

	/**
	 * This method acts upon the file chooser information.
	 */

	private void chooseFile(ActionEvent event)
	{
		// Run the file selector - must distinguish between the 4 different selections

		int result = 128;

		// Only the root directory button switches the chooser to directories; the three UDD
		// buttons rely on the FILES_ONLY mode restored at the end of this branch.
		if( event.getSource().equals(mspBrowseButton))
		{
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			result = chooser.showOpenDialog(this);
			if(result == JFileChooser.APPROVE_OPTION)
			{
				// The absolute path is written into the field, so a later build does not depend on
				// the working directory.
				String path = chooser.getSelectedFile().getAbsolutePath();
				try
				{
					this.rootDirectoryText.setText(path);
				}
				catch(Exception e)
                 {
					JOptionPane.showMessageDialog(this, e.getMessage(),"Critical Error",JOptionPane.ERROR_MESSAGE);
				}
			}
			// The last chosen file is replaced and the file mode restored before the shared
			// chooser is reused by another Browse button.
			chooser.setSelectedFile(new File(""));
			chooser.setAcceptAllFileFilterUsed(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		else if( event.getSource().equals(uddFilesBrowseButton))
		{
			// No mode change is needed here, because the directory branch always resets the
			// chooser to FILES_ONLY when it finishes.
			result = chooser.showOpenDialog(this);
			if(result == JFileChooser.APPROVE_OPTION)
			{
				String path = chooser.getSelectedFile().getAbsolutePath();
				try
				{
					this.uddFilesLumText.setText(path);
				}
				catch(Exception e)
                 {
					JOptionPane.showMessageDialog(this, e.getMessage(),"Critical Error",JOptionPane.ERROR_MESSAGE);
				}
			}
			// Clears the chosen UDD file so the next Browse dialog, for any field, does not start
			// on it.
			chooser.setSelectedFile(new File(""));
			chooser.setAcceptAllFileFilterUsed(true);
		}
		else if( event.getSource().equals(uddLoadsBrowseButton))
		{
			result = chooser.showOpenDialog(this);
			if(result == JFileChooser.APPROVE_OPTION)
			{
				String path = chooser.getSelectedFile().getAbsolutePath();
				try
				{
					this.uddLoadsLumText.setText(path);
				}
				catch(Exception e)
                 {
					JOptionPane.showMessageDialog(this, e.getMessage(),"Critical Error",JOptionPane.ERROR_MESSAGE);
				}
			}
			chooser.setSelectedFile(new File(""));
			chooser.setAcceptAllFileFilterUsed(true);
		}
		else if( event.getSource().equals(uddBatchesBrowseButton))
		{
			result = chooser.showOpenDialog(this);
			if(result == JFileChooser.APPROVE_OPTION)
			{
				String path = chooser.getSelectedFile().getAbsolutePath();
				try
				{
					this.uddBatchesLumText.setText(path);
				}
				catch(Exception e)
                 {
					JOptionPane.showMessageDialog(this, e.getMessage(),"Critical Error",JOptionPane.ERROR_MESSAGE);
				}
			}
			chooser.setSelectedFile(new File(""));
			chooser.setAcceptAllFileFilterUsed(true);
		}		
	}

	/**
	 * Returns the trimmed field text; createLumFiles treats an empty result as no directory
	 * selected.
	 */
	private String getRootDirectory()
	{
		String rootDirectory;
		rootDirectory = this.rootDirectoryText.getText().trim();
		return rootDirectory;
	}

	/**
	 * Trimmed like the directory, so surrounding spaces never reach ms.setPartNumber.
	 */
	private String getPartNumber()
	{
		String partNumber;
		partNumber = this.partNumberText.getText().trim();
		return partNumber;
	}

	/** Returns the help file associated with this panel.*/
    
	public String getHelpInstructions()
	{
		// For this class the result is "CreationPanelA003.html"; a subclass would yield its own
		// simple name.
		return this.getClass().getSimpleName() + ".html";  //return the name of the HTML help file to be used
	}
    
    /** Returns whether the building is completed or not.
     * @return boolean true if building completed, false if not
     */
    
    public boolean isAnalysisComplete()
    {
        // Reflects only the most recent Build press: a cancelled overwrite dialog or a missing
        // field sets it back to false.
        return this.completed;
    }

    /**
     * Maps a check value combo box index to the check value type.
     *
     */

	public int setCheckValueIndex(int index)
	{
		// Starts at type 0, which is also the result for index 0 and for any index outside 1 to 4.
		int checkValueIndex = 0;

		// Indexes 1 to 4 map to types 2 to 5, so type 1 is never produced. For example, index 3
		// gives 4, and -1 (no selection) falls to the default and gives 0.
		switch(index)
		{
			case 1:
				checkValueIndex = 2;
				break;

			case 2:
				checkValueIndex = 3;
				break;

			case 3:
				checkValueIndex = 4;
				break;

			case 4:
				checkValueIndex = 5;
				break;

			default:
				checkValueIndex = 0;
				break;
		}

		return checkValueIndex;
	}
}
