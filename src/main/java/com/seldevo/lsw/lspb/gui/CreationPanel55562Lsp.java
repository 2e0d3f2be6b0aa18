package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.D6555625Lsap;
import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LRUID;
import com.seldevo.lsw.lspb.util.TypeConverter;
import com.seldevo.lsw.lspb.util.Types;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The <code>CreationPanel55562Lsp</code> provides the GUI to create the 55562 LSP header file.<br>
 * <br>
 */
public class CreationPanel55562Lsp extends JPanel implements LspbPanel, ActionListener {
	// Media Sequence Numbers
	final String Yes = "Yes", No = "No";
	final String[] mediaSeqNumbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

	// Columns for the data file table.
	private static final String[] columnNames = {"File", "P/N", "Media No.", "Compressed", "Header"};
	// Columns for the Hardware Table.
	private static final String[] hwColumnNames = {"ID", "AvLAN", "NavDB"};
	// Table column adjustors.
	private static final int COLUMN1 = 0;
	private static final int COLUMN2 = 1;
	private static final int COLUMN3 = 2;
	private static final int COLUMN4 = 3;
	private static final int COLUMN5 = 4;
	// Insets
	private final static Insets InsetsZero = new Insets(0, 0, 0, 0);

	private final static Insets InsetsFive = new Insets(5, 5, 5, 5);

	private final static Insets InsetsIndent = new Insets(0, 20, 0, 5);

	// Colors and fonts.
	private static final Color darkBlue = LspbFontsAndColors.navyBlue;
	private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;
	//
	// GUI Variables.
	//
	/**
	 * Grid bag constraints.
	 */
	private LspbPanel.Gbc cons = null;
	/**
	 * GridBagLayout used by the panels.
	 */
	private GridBagLayout gridBag = null;
	// Buttons.
	/**
	 * Button used to add a data file.
	 */
	private JButton addDataButton = null;
	/**
	 * Button used to add a target hardware specification.
	 */
	private JButton addHwButton = null;
	/**
	 * Button used to browse for a data file.
	 */
	private JButton browseButton = null;
	/**
	 * Button used to remove a data file.
	 */
	private JButton removeDataButton = null;
	/**
	 * Button used to remove a target hardware specification.
	 */
	private JButton removeHwButton = null;
	/**
	 * Button used to build the header.
	 */
	private JButton buildButton = null;
	// Labels.
	/**
	 * Label used to identify the data file part number.
	 */
	private JLabel filePartNumberLabel = null;
	/**
	 * Label used to identify the target hardware identifier.
	 */
	private JLabel targetIdLabel = null;
	/**
	 * Label used to identify the load part number.
	 */
	private JLabel partIdLabel = null;
	/**
	 * Label used to identify the data file location.
	 */
	private JLabel fileLabel = null;
	/**
	 * Label used to identify the required input fields.
	 */
	private JLabel requiredLabel = null;
	/**
	 * Label used to identify the location of the user defined data (load compatibility) file.
	 */
	private JLabel loadCompatLabel = null;
	// Panels.
	/**
	 * Panel used to hold the data file table.
	 */
	private JPanel dataFilePanel = null;
	/**
	 * Panel used to hold the target hardware table.
	 */
	private JPanel hwPanel = null;
	/**
	 * Panel used to hold load information.
	 */
	private JPanel partNumberPanel = null;
	/**
	 * Panel used to hold target hardware information.
	 */
	private JPanel targetHwPanel = null;
	/**
	 * Panel used to hold data file information.
	 */
	private JPanel dataPanel = null;
	/**
	 * Panel used for user defined data.
	 */
	private JPanel loadCompatPanel = null;
	// Scroll panels.
	/**
	 * Scroll panel used to display data files.
	 */
	private JScrollPane dataFileScroll = null;
	/**
	 * Scroll panel used to display target hardware.
	 */
	private JScrollPane hwScroll = null;
	// Text fields.
	/**
	 * Text field used to display/enter a data file location.
	 */
	private JTextField dataFileText = null;
	/**
	 * Text field used to display/enter target hardware.
	 */
	private JTextField hwText = null;
	/**
	 * Text field used to display/enter a load part number.
	 */
	private JTextField partNumberText = null;
	/**
	 * Text field used to display/enter a data file part number.
	 */
	private JTextField filePartNumberText = null;
	// Separators.
	/**
	 * Separator used for the load information section.
	 */
	private LspbTitledSeparator loadInfoSeparator = null;
	/**
	 * Separator used for a user defined data section.
	 */
	private LspbTitledSeparator loadCompatSeparator = null;
	/**
	 * Separator used for the target hardware section.
	 */
	private LspbTitledSeparator hwSeparator = null;
	/**
	 * Separator used for the data files section.
	 */
	private LspbTitledSeparator dataFileSeparator = null;
	/**
	 * Separator used for the program header information.
	 */
	private LspbTitledSeparator creationId = null;
	// Miscellaneous.
	/**
	 * File chooser used to navigate to a file.
	 */
	private JFileChooser chooser = null;
	/**
	 * Array used to hold target hardware LRUID.
	 */
	private ArrayList hwArrayList = new ArrayList();
	/**
	 * Array used to hold data files.
	 */
	private ArrayList fileArrayList = new ArrayList();
	// Listeners/Actions
	/**
	 * Action used to add a data file.
	 */
	private AddFileAction addFileAction = new AddFileAction();
	/**
	 * Action used to remove a data file.
	 */
	private RemoveFileAction removeFileAction = new RemoveFileAction();
	/**
	 * Action used to add a target hardware.
	 */
	private AddHardwareAction addHardwareAction = new AddHardwareAction();
	/**
	 * Action used to remove a target hardware.
	 */
	private RemoveHardwareAction removeHardwareAction = new RemoveHardwareAction();
	/**
	 * Action used to navigate to a file.
	 */
	private FileChooserAction fileChooserAction = new FileChooserAction();
	/**
	 * Check box to identify navigation data.
	 */
	private JCheckBox navButton = null;
	/**
	 * Check box to identify hardware on the avlan.
	 */
	private JCheckBox lanButton = null;
	/**
	 * Button used to browse for a UDD load compatibility data file.
	 */
	private JButton lookupCompatButton = null;
	/**
	 * Text field used to display the path to the load compatibility data file.
	 */
	private JTextField loadCompatText = null;
	/**
	 * Label used for the media sequence number.
	 */
	private JLabel mediaSeqNumberLabel = null;
	/**
	 * Header button associated with a data file.
	 */
	private JCheckBox headerButton = null;
	/**
	 * Compress button associated with a data file.
	 */
	private JCheckBox compressButton = null;
	/**
	 * List of media sequence numbers.
	 */
	private JComboBox mediaSeqNumber = null;
	// Tables
	/**
	 * List of user selected data files.
	 */
	private JTable dataFileTable = null;
	/**
	 * Table model used by the data file table.
	 */
	private DefaultTableModel tableModel = null;
	/**
	 * List of user selected target hardware to add to the model.
	 */
	private JTable hwTable = null;
	/**
	 * Table model used by the hardware file table.
	 */
	private DefaultTableModel hwTableModel = null;
	/**
	 * Boolean flag to determine if an attempt has completed to create the program header.
	 */
	private boolean completed = false;

	/**
	 * CreationPanel constructor used to initialize the creation panel.
	 */
	public CreationPanel55562Lsp() {
		// Configure the chooser object to start at the user home directory.
		chooser = new JFileChooser(System.getProperty("user.home"));
		// Configure the panel layout.
		gridBag = new GridBagLayout();
		setLayout(gridBag);
		// Building row.
		int row = 0;
		// Building column.
		int column = 0;
		// Program creation identifier.
		creationId = new LspbTitledSeparator("Build D6-55562-5 Header File");
		creationId.setForeground(darkBlue);
		cons = new LspbPanel.Gbc(column, row, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		add(creationId, cons);
		//
		// Load information fields.
		//
		row++;
		column = 0;
		//
		// Add a separator that displays the "Load Information" text.
		//
		// Load information separator title.
		loadInfoSeparator = new LspbTitledSeparator("Load Information");
		loadInfoSeparator.setForeground(darkBlue);
		loadInfoSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		add(loadInfoSeparator, cons);
		//
		// Add the part number panel.
		//
		row++;
		column = 0;
		partNumberPanel = new JPanel();
		// Build row count.
		int partRow = 0;
		// Build column count.
		int partCol = 0;
		partNumberPanel.setLayout(gridBag);
		// Part number label.
		partIdLabel = new JLabel("Load Part Number*");
		partIdLabel.setForeground(lightBlue);
		partIdLabel.setToolTipText("Enter a part number to identify the load.");
		cons = new LspbPanel.Gbc(partCol++, partRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, InsetsIndent, 0, 0);
		partNumberPanel.add(partIdLabel, cons);
		// Part Number.
		partNumberText = new JTextField();
		partNumberText.setEditable(true);
		partNumberText.setToolTipText("AACC-MMM-SSS-SS format is required.");
		cons = new LspbPanel.Gbc(partCol++, partRow, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 100, 0);
		partNumberPanel.add(partNumberText, cons);
		cons = new LspbPanel.Gbc(partCol++, partRow, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		partNumberPanel.add(new JPanel(), cons);
		// Add the part number panel to the frame.
		row++;
		column = 0;
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0);
		add(partNumberPanel, cons);
		//
		// Hardware part numbers.
		//
		// Hardware separator.
		row++;
		column = 0;
		hwSeparator = new LspbTitledSeparator("Target Hardware");
		hwSeparator.setForeground(darkBlue);
		hwSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		add(hwSeparator, cons);
		// Add a text field that allow the user to enter hardware identifiers.
		targetHwPanel = new JPanel();
		// Build row count.
		int hwRow = 0;
		// Build column count.
		int hwCol = 0;
		targetHwPanel.setLayout(gridBag);
		// Hardware ID label.
		targetIdLabel = new JLabel("ID*");
		targetIdLabel.setForeground(lightBlue);
		targetIdLabel.setToolTipText("Enter the target LRU identifier (three hex digits) and click the \"Add\" button.");
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, InsetsIndent, 0, 0);
		targetHwPanel.add(targetIdLabel, cons);
		// Hardware identifier.
		hwText = new JTextField();
		hwText.setEditable(true);
		hwText.setToolTipText("Enter the target LRU identifier (three hex digits) and click the \"Add\" button.");
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 100, 0);
		targetHwPanel.add(hwText, cons);
		// Space.
		hwCol++;
		// Check box to identify if the hardware is connected to the LAN.
		lanButton = new JCheckBox("AvLAN");
		lanButton.setToolTipText("Check this box if the target hardware is on the AvLAN.");
		lanButton.setSelected(false);
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0);
		targetHwPanel.add(lanButton, cons);
		// Check box to identify if the data file contains navigation data.
		navButton = new JCheckBox("NavDB");
		navButton.setToolTipText("Check this box if the load is a navigation database.");
		navButton.setSelected(false);
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0);
		targetHwPanel.add(navButton, cons);
		// Expander
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		targetHwPanel.add(new JPanel(), cons);
		// Add a scrollable list of target hardware.
		hwRow++;
		hwCol = 1;
		hwPanel = new JPanel();
		hwPanel.setLayout(gridBag);
		// Scroll bar capability for the hardware table.
		hwTableModel = new DefaultTableModel(hwColumnNames, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		hwTable = new LspbTable(hwTableModel);
		// Table text formatting.
		DefaultTableCellRenderer colRenderer = new DefaultTableCellRenderer();
		colRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		// Column 1, ID, Alignment adjustments.
		TableColumn col = hwTable.getColumnModel().getColumn(COLUMN1);
		col.setCellRenderer(colRenderer);
		// Column 2, AvLAN, Alignment adjustments.
		col = hwTable.getColumnModel().getColumn(COLUMN2);
		col.setPreferredWidth(20);
		col.setCellRenderer(colRenderer);
		// Column 3, NavDB, Alignment adjustments.
		col = hwTable.getColumnModel().getColumn(COLUMN3);
		col.setPreferredWidth(20);
		col.setCellRenderer(colRenderer);
		// Arrange the list in scrollable fashion.
		hwScroll = new JScrollPane(hwTable);
		hwScroll.getViewport().setBackground(Color.white);
		cons = new LspbPanel.Gbc(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		hwPanel.add(hwScroll, cons);
		// Add the hardware panel to the target hardware panel.
		cons = new LspbPanel.Gbc(hwCol, hwRow, 2, 3, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, InsetsFive, 0, 0);
		targetHwPanel.add(hwPanel, cons);
		// Add the button panel for hardware.
		hwCol++;
		hwCol++;
		// Button to add a hardware to the table.
		addHwButton = new JButton("Add");
		addHwButton.setForeground(lightBlue);
		addHwButton.addActionListener(addHardwareAction);
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		targetHwPanel.add(addHwButton, cons);
		//
		hwRow++;
		hwCol = 0;
		// Hardware button panel expander.
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsFive, 0, 0);
		targetHwPanel.add(new JPanel(), cons);
		// Space.
		hwCol++;
		hwCol++;
		// Button to remove a hardware from the table.
		removeHwButton = new JButton("Remove");
		removeHwButton.setForeground(lightBlue);
		removeHwButton.addActionListener(removeHardwareAction);
		cons = new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		targetHwPanel.add(removeHwButton, cons);
		//
		// Place the target hardware data panel.
		//
		// Add the hardware panel to the main frame.
		row++;
		column = 0;
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		add(targetHwPanel, cons);
		//
		// Add an empty panel to expand as necessary.
		//
		cons = new LspbPanel.Gbc(column++, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		add(new JPanel(), cons);
		//
		// Display the data file information.
		//
		// Data file separator.
		row++;
		// skip a row
		row++;
		column = 0;
		dataFileSeparator = new LspbTitledSeparator("Data Files");
		dataFileSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		dataFileSeparator.setForeground(darkBlue);
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		add(dataFileSeparator, cons);
		// Media sequence label.
		row++;
		column = 0;
		mediaSeqNumberLabel = new JLabel("Media Sequence Number");
		mediaSeqNumberLabel.setForeground(lightBlue);
		mediaSeqNumberLabel.setToolTipText("Select the media sequence number for this file.");
		cons = new LspbPanel.Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.LINE_END, GridBagConstraints.NONE, InsetsFive, 0, 0);
		add(mediaSeqNumberLabel, cons);
		// Media sequence number list.
		mediaSeqNumber = new JComboBox(mediaSeqNumbers);
		mediaSeqNumber.setForeground(lightBlue);
		cons = new LspbPanel.Gbc(column++, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 20, 0);
		add(mediaSeqNumber, cons);
		dataPanel = new JPanel();
		// Build row count.
		int dataRow = 0;
		// Build column count.
		int dataCol = 0;
		dataPanel.setLayout(gridBag);
		//
		// Display the multi-parameter data file input panel.
		//
		// Part number label.
		dataRow++;
		dataCol = 0;
		filePartNumberLabel = new JLabel("File P/N*");
		filePartNumberLabel.setForeground(lightBlue);
		filePartNumberLabel.setToolTipText("A part number is required for data files.");
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.1, 0.1, GridBagConstraints.LINE_END, GridBagConstraints.NONE, InsetsFive, 0, 0);
		dataPanel.add(filePartNumberLabel, cons);
		// Part Number.
		filePartNumberText = new JTextField();
		filePartNumberText.setEditable(true);
		filePartNumberText.setToolTipText("A part number is required for data files.");
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.25, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		dataPanel.add(filePartNumberText, cons);
		// Check box to identify if the data file contains compressed data.
		compressButton = new JCheckBox("Compressed Data");
		compressButton.setToolTipText("Check this box if the data file contains compressed data.");
		compressButton.setSelected(false);
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0);
		dataPanel.add(compressButton, cons);
		// Check box to identify if the data file contains a header.
		headerButton = new JCheckBox("Include File Header");
		headerButton.setToolTipText("Check this box if a header is to be placed - or already exists - in the data file.");
		headerButton.setSelected(true);
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0);
		dataPanel.add(headerButton, cons);
		//
		dataRow++;
		dataCol = 0;
		fileLabel = new JLabel("File*");
		fileLabel.setForeground(lightBlue);
		fileLabel.setToolTipText("Click the \"Browse\" button to navigate to the data file.");
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, InsetsFive, 0, 0);
		dataPanel.add(fileLabel, cons);
		// Data File.
		dataFileText = new JTextField();
		dataFileText.setEditable(true);
		dataFileText.setToolTipText("Click the \"Browse\" button to navigate to the data file.");
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		dataPanel.add(dataFileText, cons);
		// Space.
		dataCol++;
		dataCol++;
		// Button used to browse for a data file.
		browseButton = new JButton("Browse");
		browseButton.setForeground(lightBlue);
		browseButton.addActionListener(fileChooserAction);
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		dataPanel.add(browseButton, cons);
		// Add a table used to list the selected files for the load.
		dataRow++;
		dataCol = 0;
		// Add space.
		dataCol++;
		dataFilePanel = new JPanel();
		dataFilePanel.setLayout(gridBag);
		// Scroll bar capability for the data file table.
		tableModel = new DefaultTableModel(columnNames, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		dataFileTable = new LspbTable(tableModel);
		// Table text formatting.
		DefaultTableCellRenderer fileColRenderer = new DefaultTableCellRenderer();
		fileColRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		// Column 3, Media No., Alignment adjustments.
		TableColumn fileCol = dataFileTable.getColumnModel().getColumn(COLUMN3);
		fileCol.setPreferredWidth(50);
		fileCol.setCellRenderer(fileColRenderer);
		// Column 4, Compressed, Alignment adjustments.
		fileCol = dataFileTable.getColumnModel().getColumn(COLUMN4);
		fileCol.setPreferredWidth(50);
		fileCol.setCellRenderer(fileColRenderer);
		// Column 5, Header, Alignment adjustments.
		fileCol = dataFileTable.getColumnModel().getColumn(COLUMN5);
		fileCol.setPreferredWidth(50);
		fileCol.setCellRenderer(fileColRenderer);
		// Arrange the table in scrollable fashion.
		dataFileScroll = new JScrollPane(dataFileTable);
		dataFileScroll.getViewport().setBackground(Color.white);
		// Add the table to the panel.
		cons = new LspbPanel.Gbc(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		dataFilePanel.add(dataFileScroll, cons);
		// Add the data file panel to the data panel.
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 3, 3, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, InsetsFive, 0, 0);
		dataPanel.add(dataFilePanel, cons);
		// Add the button panel for data files.
		dataCol++;
		dataCol++;
		// Button to add a data file to the table.
		addDataButton = new JButton("Add");
		addDataButton.setForeground(lightBlue);
		addDataButton.addActionListener(addFileAction);
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		dataPanel.add(addDataButton, cons);
		//
		dataRow++;
		dataCol = 0;
		// Data button panel expander.
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsFive, 0, 0);
		dataPanel.add(new JPanel(), cons);
		// Space.
		dataCol++;
		dataCol++;
		dataCol++;
		// Button to remove a data file from the table.
		removeDataButton = new JButton("Remove");
		removeDataButton.setForeground(lightBlue);
		removeDataButton.addActionListener(removeFileAction);
		cons = new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		dataPanel.add(removeDataButton, cons);
		//
		// Data file panel and separator.
		//
		row++;
		column = 0;
		// Place the data file data panel.
		cons = new LspbPanel.Gbc(column++, row, 4, 1, 1.0, 1.0, GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0);
		add(dataPanel, cons);
		//
		// Add an empty panel to expand as necessary.
		//
		cons = new LspbPanel.Gbc(column++, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		add(new JPanel(), cons);
		//
		// Add an optional file location field for the UDD file associated with the user defined data.
		//
		// Skip a row.
		row++;
		column = 0;
		row++;
		column = 0;
		//
		// Add a separator that displays the "User Defined Data File" text. (load compatibility USER file)
		//
		// Load compatibility separator title.
		loadCompatSeparator = new LspbTitledSeparator("User Defined Data File");
		loadCompatSeparator.setForeground(darkBlue);
		loadCompatSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		add(loadCompatSeparator, cons);
		// Add the load compatibility panel to house a button and associated fields.
		loadCompatPanel = new JPanel();
		// Build row count.
		int lcRow = 0;
		// Build column count.
		int lcCol = 0;
		loadCompatPanel.setLayout(gridBag);
		// UDD load compatibility label.
		loadCompatLabel = new JLabel("File");
		loadCompatLabel.setForeground(lightBlue);
		loadCompatLabel.setToolTipText("Click the \"Browse\" button to navigate to the UDD file (load compatibility data).");
		cons = new LspbPanel.Gbc(lcCol++, lcRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, InsetsIndent, 0, 0);
		loadCompatPanel.add(loadCompatLabel, cons);
		// Text field used to hold the path to the load compatibility data file.
		loadCompatText = new JTextField();
		loadCompatText.setEditable(true);
		loadCompatText.setToolTipText("Leave this field blank if no file is needed.");
		cons = new LspbPanel.Gbc(lcCol++, lcRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 240, 0);
		loadCompatPanel.add(loadCompatText, cons);
		// Button used to browse to the load compatibility data file.
		lookupCompatButton = new JButton("Browse");
		lookupCompatButton.setForeground(lightBlue);
		lookupCompatButton.addActionListener(fileChooserAction);
		cons = new LspbPanel.Gbc(lcCol++, lcRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
		loadCompatPanel.add(lookupCompatButton, cons);
		// Expand the load compatibility panel to the right.
		cons = new LspbPanel.Gbc(lcCol++, lcRow, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		loadCompatPanel.add(new JPanel(), cons);
		// Add the load compatibility panel to the load compatibility frame.
		row++;
		column = 0;
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		add(loadCompatPanel, cons);
		// Add an empty panel to expand as necessary.
		cons = new LspbPanel.Gbc(column++, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsZero, 0, 0);
		add(new JPanel(), cons);
		// Skip a row.
		row++;
		column = 0;
		// Skip a row.
		row++;
		column = 0;
		//
		// Display the button to create the header.
		//
		buildButton = new JButton("Build");
		buildButton.setForeground(lightBlue);
		buildButton.addActionListener(this);
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, InsetsZero, 0, 0);
		add(buildButton, cons);
		// Add a separator.
		row++;
		column = 0;
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		add(new JSeparator(), cons);
		// The asterisk (*) placed on the field labels identifies required user input fields.
		row++;
		column = 0;
		cons = new LspbPanel.Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
		requiredLabel = new JLabel("" + "* Required User Input" + "");
		requiredLabel.setForeground(lightBlue);
		add(requiredLabel, cons);
	} // End CreationPanel55562Lsp(). //

	//
	// ButtonProcessor.
	//
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(buildButton)) {
			createHeader();
		}
	}

	/**
	 * Builds the header with the specified hardware and files.
	 */
	private void createHeader() {
		Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		// Construct an error list and send it to the result display panel when it is created.
		ErrorList guiErrorList = new ErrorList();
		String partNumber = partNumberText.getText().trim();
		String uddFile = loadCompatText.getText().trim();
		D6555625Lsap lsapHeader = null;
		try {
			currentCursor = getCursor();
			// Change to the wait cursor.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Construct the header.
			lsapHeader = new D6555625Lsap(partNumber);
			// Add the LRUID.
			for (int index = 0; index < hwArrayList.size(); index++) {
				lsapHeader.addTargetLRUID((LRUID) hwArrayList.get(index));
			}
			// Add the files.
			D6555625LsapFile lsapFile = null;
			for (int index = 0; index < fileArrayList.size(); index++) {
				lsapFile = (D6555625LsapFile) fileArrayList.get(index);
				lsapHeader.addDataFile(lsapFile);
			}
			// Add the load compatibility data.
			if (uddFile != null && uddFile.length() > 0) {
				lsapHeader.setUserDefinedData(new File(uddFile));
			}
			//
			// Create the file.
			//
			completed = lsapHeader.createHeader();
			if (completed) {
				//
				// Put the results into a frame and display them.
				//
				// Create a GUI object to display the file data.
				DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
				// Display the program error and warning list.
				guiErrorList.addErrors(lsapHeader.getErrorList());
				headerViewFrame.displayHeaderSummary(lsapHeader, chooser.getCurrentDirectory(), guiErrorList);
			} // End header creation successful.
		} catch (Exception e) {
			// Record the error.
			guiErrorList.addError(e.getMessage());
			completed = false;
		} finally {
			// Set the cursor to the initial cursor style.
			setCursor(currentCursor);
		}
		if (!completed) {
			if (lsapHeader != null) {
				// Collect the header errors.
				guiErrorList.addErrors(lsapHeader.getErrorList());
				// Clear the error list in the header object to prevent duplicate errors.
				lsapHeader.getErrorList().clearAllLists();
				// Display the error list.
				DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
				headerViewFrame.displayErrorList(guiErrorList);
			} else {
				// The error list is created and all errors should be added to it.
				DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
				headerViewFrame.displayErrorList(guiErrorList);
			}
		}
	} // End createHeader(). //

	/**
	 * The FileChooserAction class allow the user to navigate to the selected file
	 */
	private class FileChooserAction extends AbstractAction {
		/**
		 * Implements the interface ActionListener.
		 */
		public void actionPerformed(ActionEvent event) {
			chooseFile(event);
		}

		/**
		 * This method enables a file chooser dialog box to appear that allows the user to select a file.
		 *
		 * @param event the event that activated the method.
		 */
		private void chooseFile(ActionEvent event) {
			int result = 128;
			// Open a dialog to select a file.
			// The data file browse button started this action.
			if (event.getSource().equals(browseButton)) {
				// Show the file chooser dialog box.
				result = chooser.showOpenDialog(CreationPanel55562Lsp.this);
				if (result == JFileChooser.APPROVE_OPTION) {
					String path = chooser.getSelectedFile().getAbsolutePath();
					try {
						// Enter the selected file location in the file location text field.
						dataFileText.setText(path);
					} catch (Exception e) {
						// Report the error.
						JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, e.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			} // Check if the UDD file button was used.
			else if (event.getSource().equals(lookupCompatButton)) {
				// Show the file chooser dialog box.
				result = chooser.showOpenDialog(CreationPanel55562Lsp.this);
				if (result == JFileChooser.APPROVE_OPTION) {
					String path = chooser.getSelectedFile().getAbsolutePath();
					try {
						// Enter the selected file location in the file location text field.
						loadCompatText.setText(path);
					} catch (Exception e) {
						// Report the error.
						JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, e.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}

	/**
	 * The AddFileAction class adds the entered file to the load.
	 */
	private class AddFileAction extends AbstractAction {
		/**
		 * Implements the interface ActionListener.
		 */
		public void actionPerformed(ActionEvent event) {
			addFile();
		}

		/**
		 * This method adds a file to the load.
		 */
		private void addFile() {
			String filePathName = dataFileText != null ? dataFileText.getText().trim() : "";
			String filePartNumber = filePartNumberText != null ? filePartNumberText.getText().trim() : "";
			byte seqNumber = (byte) (mediaSeqNumber.getSelectedIndex() + 1);
			try {
				// Check for a missing part number.
				if (filePartNumber.equals("")) {
					JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "A file part number is required.", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
				} else if (filePartNumber.length() > 255) {
					JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "A file part number cannot have more than 255 characters.",
							"Operational Error", JOptionPane.INFORMATION_MESSAGE);
				} else if (seqNumber < 1 || seqNumber > 31) {
					JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "A media sequence number must be in the range of 1 to 31.",
							"Operational Error", JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Check for a missing file value.
					if (!filePathName.equals("")) {
						// Clear the file path text.
						dataFileText.setText(null);
						// Clear the file part number.
						filePartNumberText.setText(null);
						filePartNumberText.requestFocusInWindow();
						// Create a file to associate with the file part number.
						File dataFile = new File(filePathName);
						// Get the header flag.
						boolean includeHeader = headerButton.isSelected();
						// Get the compressed flag.
						byte isCompressed = (byte) (compressButton.isSelected() ? 1 : 0);
						// Instantiate the file with parameters such as part number.
						D6555625LsapFile tempFile = new D6555625LsapFile(dataFile, filePartNumber, includeHeader);
						tempFile.setDataCompress(isCompressed);
						tempFile.setMediaSeqNumber(seqNumber);
						fileArrayList.add(tempFile);
						tableModel.setRowCount(fileArrayList.size());
						for (int index = 0; index < fileArrayList.size(); index++) {
							tableModel.setValueAt(((D6555625LsapFile) fileArrayList.get(index)).getName(), index, COLUMN1);
							tableModel.setValueAt(((D6555625LsapFile) fileArrayList.get(index)).getPartNumber(), index, COLUMN2);
							tableModel.setValueAt(((D6555625LsapFile) fileArrayList.get(index)).getMediaSeqNumber(), index, COLUMN3);
							tableModel.setValueAt(((D6555625LsapFile) fileArrayList.get(index)).getDataCompress() == 1 ? "\u2713" : "", index, COLUMN4);
							tableModel.setValueAt(((D6555625LsapFile) fileArrayList.get(index)).isIncludeHeader() ? "\u2713" : "", index, COLUMN5);
						}
					} else {
						JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "A file location is required.", "Operational Error",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "Unable to add file.", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
			}
		} // End addFile(). //
	}

	/**
	 * The RemoveFileAction class removes the selected file from the load.
	 */
	private class RemoveFileAction extends AbstractAction {
		/**
		 * Implements the interface ActionListener.
		 */
		public void actionPerformed(ActionEvent event) {
			removeFile();
		}

		/**
		 * This method removes a file from the load.
		 */
		private void removeFile() {
			int[] selected = dataFileTable.getSelectedRows();
			if (selected.length > 0) {
				for (int index = selected.length - 1; index >= 0; index--) {
					// Select the file to remove.
					fileArrayList.remove(selected[index]);
					// Update the file table.
					tableModel.removeRow(selected[index]);
				}
			} else {
				JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "No file is selected.",
						"Operational Error", JOptionPane.INFORMATION_MESSAGE);
			}
			// Set focus to the file part number field.
			filePartNumberText.requestFocusInWindow();
		} // End removeFile(). //
	}

	/**
	 * The AddHardwareAction class adds the entered hardware identifier to the load.
	 */
	private class AddHardwareAction extends AbstractAction {
		/**
		 * Implements the interface ActionListener.
		 */
		public void actionPerformed(ActionEvent event) {
			addHardware();
		}

		/**
		 * This method adds a target hardware identifier to the load.
		 */
		private void addHardware() {
			try {
				String hwName = hwText != null ? hwText.getText().trim() : "";
				if (hwName.equals("")) {
					JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "No hardware identifier was entered.", "Operational Error",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Verify the correctness of the identifier (three hex digits).
					if (hwName.length() != 3 || !Types.isHexDigit(hwName.charAt(0)) || !Types.isHexDigit(hwName.charAt(1))
							|| !Types.isHexDigit(hwName.charAt(2))) {
						JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "The hardware identifier must be three hexadecimal characters.",
								"Operational Error", JOptionPane.ERROR_MESSAGE);
					} else {
						// Clear the hardware text field.
						hwText.setText(null);
						hwText.requestFocusInWindow();
						// Create the id.
						short idValue = TypeConverter.toShort(hwName);
						// Flag to identify if the hardware is connected to the AvLAN.
						byte idLan = (byte) (lanButton.isSelected() ? 1 : 0);
						// Flag to identify if the hardware contains a navigation database.
						byte idNav = (byte) (navButton.isSelected() ? 1 : 0);
						LRUID newID = new LRUID(idNav, idLan, idValue);
						// Update the hardware identifier list.
						hwArrayList.add(newID);
						// Update the hardware table.
						hwTableModel.setRowCount(hwArrayList.size());
						for (int index = 0; index < hwArrayList.size(); index++) {
							hwTableModel.setValueAt(TypeConverter.toPaddedHexString(((LRUID) hwArrayList.get(index)).getId(), 3), index, CreationPanel55562Lsp.COLUMN1);
							hwTableModel.setValueAt(((LRUID) hwArrayList.get(index)).getLan() == 1 ? "\u2713" : "", index, CreationPanel55562Lsp.COLUMN2);
							hwTableModel.setValueAt(((LRUID) hwArrayList.get(index)).getNavDbFlag() == 1 ? "\u2713" : "", index, CreationPanel55562Lsp.COLUMN3);
						}
					}
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "The hardware identifier could not be added.", "Critical Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} // End addHardware(). //
	}

	/**
	 * The RemoveHardwareAction class removes the selected hardware from the load.
	 */
	private class RemoveHardwareAction extends AbstractAction {
		/**
		 * Implements the interface ActionListener.
		 */
		public void actionPerformed(ActionEvent event) {
			removeHardware();
		}

		/**
		 * This method removes hardware from the load.
		 */
		private void removeHardware() {
			int[] selected = hwTable.getSelectedRows();
			if (selected.length > 0) {
				for (int index = selected.length - 1; index >= 0; index--) {
					// Select the LRUID to remove.
					hwArrayList.remove(selected[index]);
					// Update the hardware table.
					hwTableModel.removeRow(selected[index]);
				}
			} else {
				JOptionPane.showMessageDialog(CreationPanel55562Lsp.this, "No hardware identifier is selected.",
						"Operational Error", JOptionPane.INFORMATION_MESSAGE);
			}
			// Set focus to the hardware text field.
			hwText.requestFocusInWindow();
		} // End removeHardware(). //
	}

	/**
	 * Method to provide the specific help instructions for the panel derived from this interface.
	 * <p>The derived panel would provide a text string that, when appended to the base html url, would provide a link
	 * to optional help instructions specific to the panel.</p>
	 * <p>For instance, if the help instructions for a derived panel called <code>DerivedExample.java</code> had the
	 * sub-url as <code>Example.html</code>, then the method would return "Example.html".
	 *
	 * @return the panel-specific help instructions url (sub-url).
	 */
	public String getHelpInstructions() {
		return this.getClass().getSimpleName() + ".html";
	}

	/**
	 * Returns the completion state of a user attempt to create the program header.
	 *
	 * @return TRUE if the attempt succeeded, and FALSE if it failed to complete from an error.
	 */
	public boolean isAnalysisComplete() {
		return this.completed;
	}
} // End CreationPanel55562Lsp.java //
