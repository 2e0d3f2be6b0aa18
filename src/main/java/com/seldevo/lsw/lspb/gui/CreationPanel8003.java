/*
 * Swing panel that collects the inputs for an ARINC 665-2 load header (0x8003): a load part
 * number, whether to include the support-file count word, a list of target hardware IDs, and a
 * table of data, support and UDD files. Pressing Build hands these to one of three Arinc8003Lsap
 * variants, chosen by the standards mode and the part-number format panel. It then shows either
 * the header summary or the collected errors. The hardware list and the file table are each backed
 * by an ArrayList that they match index for index. The current file type radio choice controls the
 * browse filter and the rules for adding a file.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.Arinc8003BoeingLsap;
import com.seldevo.lsw.lspb.Arinc8003Lsap;
import com.seldevo.lsw.lspb.Arinc8003LsapFile;
import com.seldevo.lsw.lspb.B787Arinc8003Lsap;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Listens only for the Build button through actionPerformed; every other button is wired to one of
 * the inner action classes below.
 */
public class CreationPanel8003 extends JPanel implements LspbPanel, ActionListener
{
	/**
	 * Shown when Add is pressed with an empty path and when Remove is pressed with no table row
	 * selected.
	 */
	private static final String NOFILESELECTED = "No file selected";
	
	/**
	 * Column indexes 0 to 2 match the setValueAt calls in addFile; removeFile reads column 2 to
	 * detect a UDD row.
	 */
	private static final String[] columnNames = 
	{
		"File",				// 0
		"P/N",				// 1
		"File Type"			// 2
	};

	private static final Color darkBlue		= LspbFontsAndColors.navyBlue;
	private static final Color lightBlue	= LspbFontsAndColors.cobaltBlue;

	private ButtonGroup 		fileButtons			= null;
	private ButtonGroup 		supportButtons		= null;

	/**
	 * Display copy of hwArrayList; add and remove always clear it and refill it from the list so
	 * both keep the same order.
	 */
	private DefaultListModel 	hwModel				= null; 
	/**
	 * Reused for each component; each add call is given the constraints built just before it.
	 */
	private LspbPanel.Gbc 		cons 				= null;
	/**
	 * The same layout instance is installed on this panel and on each sub-panel built in the
	 * constructor.
	 */
	private GridBagLayout 		gridBag				= null;

	private JButton				addDataButton		= null;
	private JButton				addHwButton			= null;
	private JButton				browseButton		= null;
	private JButton				removeDataButton	= null;
	private JButton				removeHwButton		= null;
	private JButton				buildButton			= null;

	private JRadioButton 		dataFileButton		= null;
	private JRadioButton 		supportFileButton	= null;
	private JRadioButton 		uddFileButton		= null;	
	private JRadioButton 		omitButton			= null;
	private JRadioButton 		includeButton 		= null;

	private JLabel				numberOfSupportFilesLabel	= null;
	private JLabel				filePartNumberLabel	= null;
	private JLabel				targetIdLabel		= null;
	private	JLabel				partIdLabel			= null;
	private JLabel				fileTypeLabel		= null;
	private JLabel				fileLabel			= null;
	private JLabel				requiredLabel		= null;

	private JPanel				dataFilePanel		= null;
	private JPanel				hwPanel				= null;
	private JPanel				partNumberPanel		= null;
	private JPanel				targetHwPanel		= null;
	private JPanel				dataPanel			= null;
	private JPanel				buttonPanel			= null;
	private JPanel				supportButtonPanel	= null;

	/**
	 * Stays null in B787 mode, where the constructor never creates it; createHeader must not
	 * consult it in that mode.
	 */
	private PartNumberFormatPanel	partNumberFormatPanel	= null;

	private JScrollPane			dataFileScroll		= null;
	private JScrollPane			hwScroll			= null;

	private	JList				hwList				= null;

	private JTextField			dataFileText		= null;
	private JTextField			hwText				= null;
	private JTextField			partNumberText		= null;
	private JTextField			filePartNumberText	= null;

	private LspbTitledSeparator partNumberSeparator	= null;
	private LspbTitledSeparator hwSeparator			= null;
	private LspbTitledSeparator dataFileSeparator	= null;
	private LspbTitledSeparator creationId			= null;

	private JFileChooser		chooser				= null;

	/**
	 * Holds the action command of the selected file-type radio button, "Data", "Support" or "UDD".
	 * It starts as "Data" to match the preselected Data button. chooseFile, addFile and
	 * setFileTypeFields all branch on it.
	 */
	private String				fileType			= "Data";

	/**
	 * String target hardware IDs in entry order; createHeader passes them to the header in this
	 * order.
	 */
	private ArrayList			hwArrayList			= new ArrayList(); 
	/**
	 * TempVerifyFile entries; entry i is shown as row i of tableModel, which removeFile relies on
	 * when it deletes by row index.
	 */
	private ArrayList			fileArrayList		= new ArrayList();

	/**
	 * Created during field initialisation, before the constructor body runs, so they already exist
	 * when the buttons are wired to them.
	 */
	private AddFileAction		addFileAction		= new AddFileAction();		
	private RemoveFileAction	removeFileAction 	= new RemoveFileAction();
	private AddHardwareAction	addHardwareAction	= new AddHardwareAction();
	private RemoveHardwareAction removeHardwareAction= new RemoveHardwareAction();
	private FileChooserAction	fileChooserAction	= new FileChooserAction(); 
	private FileTypeAction		fileTypeAction		= new FileTypeAction();
	
	private JTable 				dataFileTable		= null;
	private DefaultTableModel 	tableModel			= null;
	
	/**
	 * Result of the last Build, read by isAnalysisComplete; it is set to false whenever an
	 * exception interrupts the build.
	 */
	private boolean 			completed			= false;
	/**
	 * True while a UDD row is in the table; addFile sets it and refuses a second UDD file, and
	 * removeFile clears it when that row is removed.
	 */
	private boolean 			uddSelected			= false;

	/**
	 * Replaced by the constructor argument; createHeader compares it with B787 to choose the
	 * header class.
	 */
	private LspbConstants.StandardsMod 		stdModSetting		= LspbConstants.StandardsMod.NONE;

/*******************************************************************************************
 * Constructor - sets up GUI
 */
	public CreationPanel8003()
	{
		// NONE gives the generic title and adds the part-number format panel.
		this(LspbConstants.StandardsMod.NONE);
	}
/*******************************************************************************************
 * Constructor - sets up GUI
 */
	public CreationPanel8003(LspbConstants.StandardsMod stdMod)
	{
		// Kept so that createHeader, which runs long after construction, can still choose the
		// header class.
		stdModSetting = stdMod;

		// One chooser is kept for the panel's lifetime, so it remembers the last folder browsed;
		// createHeader passes that folder to the summary display.
		chooser		= new JFileChooser(System.getProperty("user.home"));
		gridBag 	= new GridBagLayout();
		setLayout(gridBag);
		int row 	= 0;
		int column	= 0;
		//Create and Add the components for the Creation panel.
		
		if (stdMod == LspbConstants.StandardsMod.NONE )
	   creationId 				= new LspbTitledSeparator("Build ARINC 665-2 Header File (0x8003)");
		else
	   creationId 				= new LspbTitledSeparator("Build ARINC 665-2 Header File (0x8003) for Boeing 787");
		creationId.setForeground(darkBlue);
		cons 			= new Gbc(column++, row, 0, 1,  1.0, 0.0, 21,  2, new Insets(5, 5, 5, 5), 0, 0);
		add(creationId, cons);
		row++;
	
		column 	= 0;
		partNumberSeparator				= new LspbTitledSeparator("Load Information");
		partNumberSeparator.setForeground(darkBlue);
		partNumberSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		cons 							= new Gbc(column++, row, 0, 1,  1.0, 0.0, 21,  2, new Insets(5, 5, 5, 5), 0, 0);
		add(partNumberSeparator, cons);
		row++;
	
		column 	= 0;
		// Only the generic mode offers a choice of part-number format; in B787 mode the field
		// stays null.
		if (stdMod == LspbConstants.StandardsMod.NONE )
		{										
			partNumberFormatPanel = new PartNumberFormatPanel();
			cons = new Gbc(column++, row, 1, 1,  0.0, 0.0, 21,  0, new Insets(0, 10, 0, 0), 0, 0);
			add(partNumberFormatPanel, cons);
		}
		else
			partNumberFormatPanel = null;
	   
		// Holds the load part number field and the include/omit choice for the support-file count
		// word.
		partNumberPanel = new JPanel();
		int partRow 	= 0;
		int partCol		= 0;
		partNumberPanel.setLayout(gridBag);
	 	partIdLabel 	= new JLabel("Load Part Number*");
		partIdLabel.setForeground(lightBlue);
		partIdLabel.setToolTipText("Enter a part number to identify the load.");
		cons 			= new Gbc(partCol++, partRow, 1,         1,           0.0, 0.0, 22,    0, new Insets(0, 5, 0, 5), 0, 0);
	  	partNumberPanel.add(partIdLabel, cons);
		partNumberText = new JTextField();
		partNumberText.setEditable(true);
		partNumberText.setToolTipText("MMMCC-SSSS-SSSS Format is required.");
		cons = new Gbc(partCol++, partRow, 1, 1, 1.0, 0.0, 21, 2, new Insets(0, 5, 0, 5), 0, 0);
		partNumberPanel.add(partNumberText, cons); 

	    numberOfSupportFilesLabel	= new JLabel("Number of Support Files Field*");
		numberOfSupportFilesLabel.setForeground(lightBlue);
		numberOfSupportFilesLabel.setToolTipText("Include or omit this field from the header when no support files are defined.");
		cons 						= new Gbc(partCol++, partRow, 1,  1, 0.1, 0.1, 22, 0, new Insets(5, 5, 5, 5), 0,0);
		partNumberPanel.add(numberOfSupportFilesLabel, cons);
		
		supportButtonPanel = new JPanel();
		includeButton= new JRadioButton("Include");
		// Include is preselected, so by default the header keeps the zero-valued count word; the
		// ButtonGroup below lets only one of the pair be selected.
		includeButton.setSelected(true);
		includeButton.setForeground(lightBlue);
		includeButton.setToolTipText("Allocate a 16-bit word set to zero for the \"Number of Support Files\" in the header.");
		supportButtonPanel.add(includeButton);
		
		omitButton= new JRadioButton("Omit");
		omitButton.setForeground(lightBlue);
		omitButton.setToolTipText("Omit the 16-bit word for the \"Number of Support Files\" from the header.");
		supportButtonPanel.add(omitButton);

		supportButtons = new ButtonGroup();
		supportButtons.add(omitButton);
		supportButtons.add(includeButton);
		
		cons = new Gbc(partCol++, partRow, 2,         1,           0.0,          0.0, 21,       0, new Insets(0, 0, 0, 0), 0, 0);
		partNumberPanel.add(supportButtonPanel, cons);
		row++;
		
		column 	= 0;
      	cons 	= new Gbc(column++, row, 1, 1,           1.0, 0.1, 19, 1, new Insets(5, 5, 5, 5), 0, 0);
	  	add(partNumberPanel, cons);
      	row++;

		column 	= 0;
		hwSeparator				= new LspbTitledSeparator("Target Hardware");
		hwSeparator.setForeground(darkBlue);
		hwSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		cons 					= new Gbc(column++, row, 0, 1,  1.0, 0.0, 21,  2, new Insets(5, 5, 5, 5), 0, 0);
		add(hwSeparator, cons);

		// Holds the ID entry field, its Add button, the ID list and its Remove button.
		targetHwPanel = new JPanel();
		int hwRow 	= 0;
		int hwCol	= 0;
		targetHwPanel.setLayout(gridBag);
	 	targetIdLabel = new JLabel("ID*");
		targetIdLabel.setForeground(lightBlue);
		targetIdLabel.setToolTipText("Enter the target hardware identifier and click the \"Add\" button.");
		cons = new Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, 24, 0, new Insets(5, 5, 5, 5), 0, 0);
	  	targetHwPanel.add(targetIdLabel, cons);
		hwText = new JTextField();
		hwText.setEditable(true);
		hwText.setToolTipText("Enter the target hardware identifier and click the \"Add\" button.");
		cons = new Gbc(hwCol++, hwRow, 1, 1, 1.0, 0.0, 21, 2, new Insets(0, 5, 5, 5), 0, 0);
		targetHwPanel.add(hwText, cons); 
		addHwButton = new JButton("Add");
		addHwButton.setForeground(lightBlue);
		addHwButton.addActionListener(addHardwareAction);
		cons = new Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, 21, 2, new Insets(0, 5, 5, 5), 0, 0);
		targetHwPanel.add(addHwButton, cons);
		cons = new Gbc(hwCol++, hwRow, 1, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0);
		targetHwPanel.add(new JPanel(), cons); 
		hwRow++;
		hwCol	= 0;
		hwCol++;
		hwPanel = new JPanel();
		hwPanel.setLayout(gridBag);
		// The JList shows this model; removeHardware maps its selected indices straight onto
		// hwArrayList.
		hwModel = new DefaultListModel();
	   	hwList = new JList(hwModel);
		hwScroll = new JScrollPane(hwList);
		cons = new Gbc(0, 0, 1, 5, 1.0, 1.0, 21, 1, new Insets(0, 0, 0, 0), 0, 0);
		hwPanel.add(hwScroll, cons);
		cons = new Gbc(hwCol++, hwRow, 1, 5, 1.0, 1.0, 23, 1, new Insets(0, 5, 5, 5), 0, 0);
	   	targetHwPanel.add(hwPanel, cons);
		removeHwButton = new JButton("Remove");
		removeHwButton.setForeground(lightBlue);
		removeHwButton.setToolTipText("<html><div style=\"margin:2px\">Select item, then click \"Remove\".<br> Select with control-A to remove all.<br>Select with control-click to remove multiple items.</div></html>");
		removeHwButton.addActionListener(removeHardwareAction);
		cons = new Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, 23, 2, new Insets(0, 5, 5, 5), 0, 0);
	   	targetHwPanel.add(removeHwButton, cons);

      	row++;
      	column 	= 0;
      	cons = new Gbc(column++, row, 1, 1, 1.0, 1.0, 19, 1, new Insets(5, 5, 5, 5), 0, 0);
	  	add(targetHwPanel, cons);
	  	
  	    row++;
      	row++;
      	row++;
      	row++;
      	row++;
      	row++;
      	row++;
      	row++;
      	row++;
      	row++;

        //------------------------- Data File Panel (starts here) ------------------

        column	=0;
		dataFileSeparator = new LspbTitledSeparator("Data / Support / UDD Files");
		dataFileSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		dataFileSeparator.setForeground(darkBlue);
	   	cons = new Gbc(column++, row, 0, 1,  1.0, 0.0, 21, 2, new Insets(5, 5, 5, 5), 0, 0);
		add(dataFileSeparator, cons);
				
		dataPanel = new JPanel();
		int dataRow 	= 0;
		int dataCol		= 0;
		dataPanel.setLayout(gridBag);
		
		cons		= new Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, 22,    0, new Insets(5, 5, 5, 5), 0, 0);
	 	fileTypeLabel	= new JLabel("File Type*");
		fileTypeLabel.setForeground(lightBlue);
	  	dataPanel.add(fileTypeLabel, cons);
	  	
	  	buttonPanel = new JPanel();
	  	
		dataFileButton	= new JRadioButton("Data");
		// Preselected to agree with the initial value of fileType.
		dataFileButton.setSelected(true);
		dataFileButton.addActionListener(fileTypeAction);
		dataFileButton.setForeground(lightBlue);
		// FileTypeAction copies this command into fileType, and the other methods compare fileType
		// against these same literals, so the strings must stay identical everywhere.
		dataFileButton.setActionCommand("Data");
		buttonPanel.add(dataFileButton);

		supportFileButton	= new JRadioButton("Support");
		supportFileButton.addActionListener(fileTypeAction);
		supportFileButton.setForeground(lightBlue);
		supportFileButton.setActionCommand("Support");
		buttonPanel.add(supportFileButton);
		
		uddFileButton	= new JRadioButton("UDD");
		uddFileButton.addActionListener(fileTypeAction);
		uddFileButton.setForeground(lightBlue);
		uddFileButton.setActionCommand("UDD");
		buttonPanel.add(uddFileButton);

	   	fileButtons	= new ButtonGroup();
		fileButtons.add(dataFileButton);
		fileButtons.add(supportFileButton);
		fileButtons.add(uddFileButton);
		
		cons = new Gbc(dataCol++, dataRow, 2, 1, 0.0, 0.0, 21, 0, new Insets(0, 0, 0, 0), 0, 0);
		dataPanel.add(buttonPanel, cons);
		
		dataRow++;
		dataCol	= 0;
		// The dagger marks a field that addFile enforces only for Data files; for UDD files it is
		// disabled by setFileTypeFields.
		filePartNumberLabel = new JLabel("File P/N†");
		filePartNumberLabel.setForeground(lightBlue);
		filePartNumberLabel.setToolTipText("File part number required for data files, optional for support files, and disallowed for UDD");
		cons = new Gbc(dataCol++, dataRow, 1, 1, 0.1, 0.1, 22, 0, new Insets(5, 5, 5, 5), 0,0);
		dataPanel.add(filePartNumberLabel, cons);
		
		filePartNumberText = new JTextField();
		filePartNumberText.setEditable(true);
		filePartNumberText.setToolTipText("File part number required for data files, optional for support files, and disallowed for UDD");
		cons = new Gbc(dataCol++, dataRow, 1, 1, 0.25, 0.0, 21, 2, new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(filePartNumberText, cons);

		cons = new Gbc(dataCol++, dataRow, 2, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0);
		dataPanel.add(new JPanel(), cons);
		
		dataRow++;
		dataCol	= 0;
		
		fileLabel	= new JLabel("File*");
		fileLabel.setForeground(lightBlue);
		fileLabel.setToolTipText("Click the \"Browse\" button to navigate to the data, support, or UDD file.");
		cons = new Gbc(dataCol++, dataRow, 1,         1,           0.0,          0.0, 22,       0,       new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(fileLabel, cons);
		
		// Editable, so a path can be typed as well as browsed; addFile uses whatever text is
		// present when Add is pressed.
		dataFileText = new JTextField();
		dataFileText.setEditable(true);
		dataFileText.setToolTipText("Click the \"Browse\" button to navigate to the data, support, or UDD file.");
		cons = new Gbc(dataCol++, dataRow, 3, 1, 1.0, 0.0, 21, 2, new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(dataFileText, cons);
		dataCol++;
		dataCol++;

		browseButton = new JButton("Browse");
		browseButton.setForeground(lightBlue);
		browseButton.addActionListener(fileChooserAction);
		cons = new Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, 19, 2, new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(browseButton, cons);
		dataRow++;
		dataCol	= 0;
		dataCol++;
		
		dataFilePanel = new JPanel();
		dataFilePanel.setLayout(gridBag);
		// Cells are read-only, so rows change only through Add and Remove, which keeps the table
		// aligned with fileArrayList.
		tableModel	= new DefaultTableModel(columnNames, 0) {public boolean isCellEditable(int row, int column) {return false;}};
		dataFileTable = new LspbTable(tableModel);
		dataFileScroll = new JScrollPane(dataFileTable);
		dataFileScroll.getViewport().setBackground(Color.white);
		cons = new Gbc(0, 0, 1, 1, 1.0, 1.0, 21, 1, new Insets(0, 0, 0, 0), 0, 0);
		dataFilePanel.add(dataFileScroll, cons);
		cons = new Gbc(dataCol++, dataRow, 3, 3, 1.0, 1.0, 23, 1, new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(dataFilePanel, cons);
		dataCol++;
		dataCol++;
		
		addDataButton = new JButton("Add");
		addDataButton.setForeground(lightBlue);
		addDataButton.addActionListener(addFileAction);
		cons = new Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, 19, 2, new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(addDataButton, cons);
		dataRow++;
		dataCol 	= 0;
		cons		= new Gbc(dataCol++, dataRow, 2, 1, 0.0, 0.0, 10, 1, new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(new JPanel(), cons);
		dataCol++;
		dataCol++;
		dataCol++;
		removeDataButton = new JButton("Remove");
		removeDataButton.setForeground(lightBlue);
		removeDataButton.setToolTipText("<html><div style=\"margin:2px\">Select item, then click \"Remove\".<br> Select with control-A to remove all.<br>Select with control-click to remove multiple items.</div></html>");
		removeDataButton.addActionListener(removeFileAction);
		cons = new Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, 23, 2, new Insets(5, 5, 5, 5), 0, 0);
		dataPanel.add(removeDataButton, cons);
	
		
		// Add data file panel to main panel
		
	   	row++;
	   	column = 0;
		cons = new Gbc(column++, row, 4, 1, 1.0, 1.0, 19, 1, new Insets(5, 5, 5, 5), 0, 0);
		add(dataPanel, cons);
		
		//------------------------------- Data File Panel (ends here) ------------------------------------------------
		
		row++;
		
		column = 0;
		// Routed to this panel's own actionPerformed, which starts createHeader.
		buildButton = new JButton("Build");
		buildButton.setForeground(lightBlue);
		buildButton.addActionListener(this);
		cons = new Gbc(column++, row, 0, 1, 0.0, 0.0, 10, 0, new Insets(0, 0, 0, 0), 0, 0);
		add(buildButton, cons);

		row++;
		column = 0;
		cons = new Gbc(column++, row, 0, 1, 
				0.0, 0.0, 10, 2, new Insets(5, 5, 5, 5), 0, 0);
		add(new JSeparator(), cons);
		
		row++;
		column = 0;
		cons = new Gbc(column++, row, 0, 1, 0.0, 0.0, 21, 2, new Insets(5, 5, 5, 5), 0, 0);
		requiredLabel = new JLabel("* Required User Input     † Required for Data Files");
		requiredLabel.setForeground(lightBlue);
		add(requiredLabel, cons);

	}
/**********************************************************************************************
 * Method actionPerformed - processes events.
 */	
	public void actionPerformed(ActionEvent event)
	{			
		// Events from other sources are ignored here; they are handled by the inner actions.
		if (event.getSource().equals(buildButton))
		{
			createHeader();
		}
	}

/**********************************************************************************************
 * Method createHeader - creates the header
 */	
	private void createHeader()
	{
		// Starts as the default cursor so finally has a value even if the build fails before the
		// current cursor is read; it is replaced just before the wait cursor is set.
		Cursor 		currentCursor 	= Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		// Collects exception messages here and, later, the header's own errors, so that one dialog
		// shows them all.
		ErrorList 	guiErrorList	= new ErrorList();
      	String 		partNumber 		= partNumberText.getText().trim();
				
      	Arinc8003Lsap lsapHeader = null;
      	
		try
		{
			currentCursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// The B787 test must come first because partNumberFormatPanel is null in that mode.
			// Otherwise the format panel chooses between the plain ARINC 665 header and the Boeing
			// variant.
			if (stdModSetting == LspbConstants.StandardsMod.B787)
				lsapHeader	= new B787Arinc8003Lsap(partNumber);	
			else if (partNumberFormatPanel.isARINC665selected())
            	lsapHeader	= new Arinc8003Lsap(partNumber);
         	else
            	lsapHeader	= new Arinc8003BoeingLsap(partNumber);
				
			// The two buttons share a ButtonGroup and Include starts selected, so one of these
			// branches runs unless the user clears both.
			if(includeButton.isSelected())
				lsapHeader.setSupportFilesNumberPresent(true);
			else if(omitButton.isSelected())
				lsapHeader.setSupportFilesNumberPresent(false);
			
			
			for(int index=0; index<hwArrayList.size(); index++)
				lsapHeader.addTargetHardwareID((String) hwArrayList.get(index));
			
			Arinc8003LsapFile dataFile = null;
			TempVerifyFile verifyFile = null;
			// Each row is dispatched by its type string: Data rows go to addDataFile and Support
			// rows to addSupportFile, both in table order. A UDD file is opened as a stream and
			// set as user-defined data.
			for(int index=0; index<fileArrayList.size(); index++)
			{
				verifyFile = (TempVerifyFile) fileArrayList.get(index);
				
				if (verifyFile.getFileType().equalsIgnoreCase("Data"))
				{
					dataFile = new Arinc8003LsapFile(verifyFile.getFile(), verifyFile.getName(), verifyFile.getPartNumber());
					lsapHeader.addDataFile(dataFile);	
				}
				else if (verifyFile.getFileType().equals("Support"))
				{
					dataFile = new Arinc8003LsapFile(verifyFile.getFile(), verifyFile.getName(), verifyFile.getPartNumber());
					lsapHeader.addSupportFile(dataFile);	
				}
				else if (verifyFile.getFileType().equals("UDD"))
				{
					// Opening the stream throws if the file cannot be opened, for example if it
					// has moved since it was added. The catch below then records the message and
					// marks the build as failed.
					FileInputStream fis = new FileInputStream(verifyFile.getFile().getAbsolutePath()); 
					lsapHeader.setUserDefinedData(fis);
				}
			}
			// The header's own result decides between the summary display and the error display.
			completed = lsapHeader.createHeader();
			
			if (completed)
			{
				DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
				// Errors the header recorded during a successful build are passed along with the
				// summary.
				guiErrorList.addErrors(lsapHeader.getErrorList());
				headerViewFrame.displayHeaderSummary(lsapHeader, chooser.getCurrentDirectory(), guiErrorList);
			}
		}
		catch(Exception e)
		{
			// Any exception from building the header or reading files ends up here; its message
			// becomes an entry in the error list and the build counts as failed.
			guiErrorList.addError(e.getMessage());
			completed = false;
		}
		finally
		{
			// Restores the cursor saved before the wait cursor, on success and on failure alike.
			setCursor(currentCursor);
		}
		
		// If the header object was created, its recorded errors are copied into the GUI list and
		// its own lists are cleared. If creation itself threw, only the exception message is
		// shown.
		if (! completed)
		{
           if (lsapHeader != null)
           {
              guiErrorList.addErrors(lsapHeader.getErrorList());
              lsapHeader.getErrorList().clearAllLists();
              DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
              headerViewFrame.displayErrorList(guiErrorList);
           }
           else
           {
              DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
              headerViewFrame.displayErrorList(guiErrorList);
           }
		}	
	}

/**********************************************************************************************
 * Class FileChooserAction - called from components to manage file selection.
 */
	private class FileChooserAction	extends AbstractAction
	{	
		public void actionPerformed(ActionEvent event)
		{
			chooseFile(event);
		}

		/**
		 * The filter depends on fileType: Data uses an LspbFileFilter, while Support and UDD use
		 * an A665DataFileFilter. Each gets the "LUP" extension and a matching description. The
		 * dialog only fills the path field; the file is not added until Add is pressed.
		 */
		private void chooseFile(ActionEvent event)
		{
			int	 			result 			= 128;
			// Only the Browse button is handled; any other source leaves the chooser untouched.
			if (event.getSource().equals(browseButton)) 
			{
		  		LspbFileFilter filter = new LspbFileFilter();
		 		A665DataFileFilter fileFilter = new A665DataFileFilter();
		 		if(fileType.equals("Data"))
		 		{
					filter.addExtension("LUP"); 
					filter.setDescription("Data Files");
					chooser.setFileFilter(filter);
		 		}
		 		else if (fileType.equals("Support"))
		 		{
		 			fileFilter.addExtension("LUP");
		 			fileFilter.setDescription("Support Files");
		 			chooser.setFileFilter(fileFilter);
		 		}
		 		else if (fileType.equals("UDD"))
		 		{
		 			fileFilter.addExtension("LUP");
		 			fileFilter.setDescription("UDD Files");
		 			chooser.setFileFilter(fileFilter);
		 		}
			    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			    result = chooser.showOpenDialog(CreationPanel8003.this);

			    // Only an approved choice changes the path field; a cancelled dialog leaves the
			    // previous text in place.
			    if (result == JFileChooser.APPROVE_OPTION) 
			    {
			    	String path = chooser.getSelectedFile().getAbsolutePath();
			    	try
			    	{
			    		dataFileText.setText(path);
			    	}
			    	catch(Exception e)
			    	{
			    		JOptionPane.showMessageDialog(CreationPanel8003.this, e.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);    			
			    	}
			    }
			    // Clears the selection so that the next dialog does not open with the previous
			    // file already chosen.
			    chooser.setSelectedFile(new File(""));
			    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY); 
			    // setFileFilter also added the filter to the chooser's choosable list. It is
			    // removed again here, chosen by the same fileType, so that filters do not pile up
			    // across browses. The dialog is modal, so fileType cannot have changed in between.
			    if(fileType.equals("Data"))
				    chooser.removeChoosableFileFilter(filter);
			    else if (fileType.equals("Support"))
			    	chooser.removeChoosableFileFilter(fileFilter);
			    else if (fileType.equals("UDD"))
			    	chooser.removeChoosableFileFilter(fileFilter);
			}		
		}
	}

/**********************************************************************************************
 * Class AddFileAction - called from components to add a file to the file table
 */
	private class AddFileAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{
			addFile();
		}

		/**
		 * The checks run in this order: a second UDD file is refused and the fields are cleared. A
		 * Data file with a path but no part number is refused, and its fields are kept for
		 * correction. Any other non-empty path is added, and an empty path gives the no-file
		 * message. For example, a Support file with an empty part number is accepted and stored
		 * with "" as its part number.
		 */
		private void addFile()
		{
			// The null guards turn a missing field into an empty string, so the checks below can
			// rely on equals.
			String		filePathName 	= dataFileText != null?	dataFileText.getText().trim() : "";
			String		filePartNumber	= filePartNumberText != null? filePartNumberText.getText().trim() : "";
			
			if(fileType == "UDD" && uddSelected == true)
			{
				dataFileText.setText(null);
				filePartNumberText.setText(null);
				JOptionPane.showMessageDialog(CreationPanel8003.this, "Only one User Defined Data file may be selected per header", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
			}
			else if (! filePathName.equals("") && fileType == "Data" && filePartNumber.equals(""))
			{
				JOptionPane.showMessageDialog(CreationPanel8003.this, "File part number required", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(! filePathName.equals("")) 
			{
				dataFileText.setText(null);
				filePartNumberText.setText(null);
				File 			file 			= new File(filePathName);		
				TempVerifyFile tempFile = null;
				
				if (fileType == "UDD")
				{
					// A UDD entry is stored with a null part number whatever the field holds,
					// because that field is disabled for UDD.
					tempFile = new TempVerifyFile(file, file.getName(), null, fileType);
					uddSelected = true;
				}
				else
					tempFile = new TempVerifyFile(file, file.getName(), filePartNumber, fileType);
				// Adding the same path twice produces two separate rows; nothing checks for
				// duplicates.
				fileArrayList.add(tempFile);
				
				// The table is rebuilt from the whole list. For example, with two files listed,
				// adding a third sets the row count to 3 and rewrites rows 0 to 2.
				tableModel.setRowCount(fileArrayList.size());

				for (int index=0; index<fileArrayList.size(); index++)
				{
					tableModel.setValueAt(((TempVerifyFile)fileArrayList.get(index)).getName(), index, 0);
					tableModel.setValueAt(((TempVerifyFile)fileArrayList.get(index)).getPartNumber(), index, 1);
					tableModel.setValueAt(((TempVerifyFile)fileArrayList.get(index)).getFileType(), index, 2);
				}
			}
			else 
				JOptionPane.showMessageDialog(CreationPanel8003.this, NOFILESELECTED, "Operational Error", JOptionPane.INFORMATION_MESSAGE);

			// Focus returns to the file part number field after every outcome, so the next entry
			// can be typed at once.
			filePartNumberText.requestFocusInWindow();
		}
	}

/**********************************************************************************************
 * Class RemoveFileAction - removes selected file or files
 */
	private class RemoveFileAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{
			removeFile();
		}

		private void removeFile()
		{
			// Selected rows arrive in ascending order, and their indexes are used directly as
			// positions in fileArrayList.
			int [] selected = dataFileTable.getSelectedRows();
			if (selected.length > 0) 
			{
				// Rows are removed from the highest index down, so each removal leaves the lower
				// indexes still pointing at the intended rows. For example, with rows 1 and 3
				// selected, row 3 is removed first and then row 1. Going upward would remove row 1
				// first and then hit the row that had been row 4.
				for(int index=selected.length-1; index >=0; index--)
				{	
					// Column 2 holds the file type; removing the UDD row allows a new UDD file to
					// be added.
					if(tableModel.getValueAt(selected[index], 2).equals("UDD"))
					{
						uddSelected = false;
					}
					// selected[index] is an int, so this removes by position and stays in step
					// with the table row removed next.
					fileArrayList.remove(selected[index]);
					tableModel.removeRow(selected[index]);
				}
			}
			else 
				JOptionPane.showMessageDialog(CreationPanel8003.this, NOFILESELECTED, "Operational Error", JOptionPane.INFORMATION_MESSAGE);

			filePartNumberText.requestFocusInWindow();
		}
	}

/**********************************************************************************************
 * Class AddHardwareAction - adds the entered target hardware identifier to the list box
 */
	private class AddHardwareAction	extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{
			addHardware();
		}

		/**
		 * The entry is trimmed first; an empty entry gets a message and nothing is added.
		 * Otherwise TargetHardwareIdVerifier.isValidLength decides whether it is accepted, and the
		 * dialog text states a range of 4 to 15 characters. An ID equal to one already listed is
		 * added again as a further entry.
		 */
		private void addHardware()
		{
			try
			{
				String		textAreaEntry 	= hwText != null? hwText.getText().trim() : "";
				if(! textAreaEntry.equals("")) 
				{
	                 if (TargetHardwareIdVerifier.isValidLength(textAreaEntry))
	                 {
					   // The field is cleared only after the ID is accepted, so a rejected ID
					   // stays visible for editing.
					   hwText.setText(null);
					   hwArrayList.add(textAreaEntry);
					   // The model is emptied and refilled from hwArrayList so that list and
					   // display share the same indexes.
					   hwModel.removeAllElements();
					   for(int index=0; index<hwArrayList.size(); index++)
							hwModel.add(index, hwArrayList.get(index));
	                 }
	                 else
	                    JOptionPane.showMessageDialog(CreationPanel8003.this,
                          "Target Hardware ID length must be between 4 and 15 characters.",
                          "Operational Error",
                          JOptionPane.ERROR_MESSAGE);
				}
				else	
				{
					JOptionPane.showMessageDialog(CreationPanel8003.this, "No hardware identifier entered", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
				}
			}
			catch(Exception e)
			{
				// Any unexpected exception here is reported with a generic message; the list keeps
				// whatever was added before the failure.
				JOptionPane.showMessageDialog(CreationPanel8003.this, "Hardware identifier could not be added ", "Critical Error", JOptionPane.ERROR_MESSAGE);
			}

			hwText.requestFocusInWindow();
		}
	}

/**********************************************************************************************
 * Class RemoveHardwareAction - removes selected item or items from list box
 */
	private class RemoveHardwareAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{
			removeHardware();
		}

		/**
		 * Selected indices are removed from the highest down, the same way as in removeFile, and
		 * the model is then refilled from the list. With nothing selected, only a message is
		 * shown.
		 */
		private void removeHardware()
		{
			int [] selected = hwList.getSelectedIndices();
			if (selected.length > 0) 
			{
				for(int index=selected.length-1; index >=0; index--)
					hwArrayList.remove(selected[index]);
				hwModel.removeAllElements();

				for(int index=0; index<hwArrayList.size(); index++)
					hwModel.add(index, hwArrayList.get(index));
			}
			else 
				JOptionPane.showMessageDialog(CreationPanel8003.this, "No target hardware selected", "Operational Error", JOptionPane.INFORMATION_MESSAGE);

			hwText.requestFocusInWindow();
		}

	}
	
	// Class FileTypeAction-used to set file type for JTable
	private class FileTypeAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{
			setFileTypeFields(event);
		}

		/**
		 * Choosing UDD greys out and disables the file part number field, and any other type
		 * enables it again. Text already in the field is left as it is; addFile ignores it for
		 * UDD.
		 */
		private void setFileTypeFields(ActionEvent event)
		{
			fileType = event.getActionCommand();
			
			// Disables part number edit field for UDD file. 
			if (fileType == "UDD") 
			{
				filePartNumberLabel.setForeground(Color.lightGray);
				filePartNumberText.setBackground(Color.lightGray);
				filePartNumberText.setOpaque(false);
				filePartNumberText.setEnabled(false);
			}
			else
			{
				filePartNumberLabel.setForeground(lightBlue);
				filePartNumberText.setBackground(Color.white);
				filePartNumberText.setOpaque(true);
				filePartNumberText.setEnabled(true);
			}
		}
	}
	
/**********************************************************************************************
 * Methods implementing LspbPanel
 */	
	/**
	 * getHelpInstructions implements the interface LspbPanel
	 */
	public String getHelpInstructions()
	{
      // The help page name is the simple class name plus ".html", that is
      // "CreationPanel8003.html".
      return this.getClass().getSimpleName() + ".html";
	}
	  
	public boolean isAnalysisComplete()
	{
	   // Reports the outcome of the most recent Build; it stays false until a build succeeds.
	   return completed;
	}
}
