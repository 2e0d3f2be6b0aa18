/*
 * Collects everything needed for an ARINC 665-3 load header: a load part number, an optional load
 * type description and ID, a check value type, the transfer direction, target hardware IDs with
 * optional positions, and data, support and UDD files. When Build is pressed, it assembles an
 * Arinc8004Lsap-family header object from those inputs and then shows either a header summary or
 * an error list. The constructor lays out four stacked sections that share one GridBagLayout. The
 * inner action classes edit two backing stores, hardwareMap and fileArrayList, and after each
 * change they rewrite the read-only tables from those stores. createHeader later reads the same
 * stores plus the text fields, and the StandardsMod passed at construction decides whether the
 * B787 header variant is built and whether the part number format panel exists.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.Arinc8004BoeingLsap;
import com.seldevo.lsw.lspb.Arinc8004Lsap;
import com.seldevo.lsw.lspb.Arinc8004LsapFile;
import com.seldevo.lsw.lspb.B787Arinc8004Lsap;
import com.seldevo.lsw.lspb.CheckValue;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.HWPosition;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.util.TargetHardwareIdVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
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
 * Serves as an LspbPanel, supplying help file names and a completion flag to its host. It listens
 * for actions itself only so the Build button can call createHeader; every other control has its
 * own inner AbstractAction.
 */
public class CreationPanel8004 extends JPanel implements LspbPanel,
        ActionListener
{

    /**
     * Shared by addFile, when the path field is empty, and by removeFile, when no table rows are
     * selected.
     */
    private static final String NOFILESELECTED = "No file selected";
    /**
     * Column 0 holds the hardware ID key and column 1 one position. The add and remove hardware
     * code reads and writes these two indices directly.
     */
    private static final String[] hwColumnNames =
    {
            "Hardware ID", "Position"
    };
    /**
     * The order here must match the setValueAt column indices 0 to 3 in addFile. removeFile reads
     * column 2, the file type, to notice when a UDD row is removed.
     */
    private static final String[] fileColumnNames =
    {
            "File", "P/N", "File Type", "Check Value Type"
    };
    // colors
    private static final Color darkBlue = LspbFontsAndColors.navyBlue;
    /**
     * Used for labels, buttons and radio buttons. FileTypeAction sets labels back to this colour
     * after greying them out for UDD.
     */
    private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;

    // GUI pieces
    private LspbPanel.Gbc cons = null;
    /**
     * A single layout instance serves this panel, loadPanel, targetHwPanel and dataPanel.
     * GridBagLayout stores constraints per component, so sharing it works because each component
     * is added only once.
     */
    private GridBagLayout gridBag = null;

    private JButton addDataButton = null;
    private JButton addHwButton = null;
    private JButton browseButton = null;
    private JButton removeDataButton = null;
    private JButton removeHwButton = null;
    private JButton buildButton = null;
    private JRadioButton dataFileButton = null;
    private JRadioButton supportFileButton = null;
    private JRadioButton uddFileButton = null;
    private JRadioButton downloadButton = null;
    private JRadioButton uploadButton = null;
    private ButtonGroup fileButtons = null;
    private ButtonGroup loadButtons = null;
    private JComboBox loadCrcValue = null;
    private JComboBox fileCrcValue = null;
    private JLabel positionLabel = null;
    private JLabel partIdLabel = null;
    private JLabel fileLabel = null;
    private JLabel filePartNumberLabel = null;
    private JLabel loadDescriptionLabel = null;
    private JLabel loadCrcLabel = null;
    private JLabel loadIdLabel = null;
    private JLabel downloadLabel = null;
    private JLabel fileTypeLabel = null;
    private JLabel targetIdLabel = null;
    private JLabel checkLabel = null;
    private JLabel requiredLabel = null;
    private JPanel loadPanel = null;
    private JPanel targetHwPanel = null;
    private JPanel dataPanel = null;
    private JPanel buttonPanel = null;
    private JPanel loadButtonPanel = null;
    /**
     * Stays null outside NONE mode, so createHeader consults it only after the B787 test has
     * failed.
     */
    private PartNumberFormatPanel partNumberFormatPanel = null;
    private JScrollPane dataFileScroll = null;
    private JScrollPane hwScroll = null;
    private JTextField dataFileText = null;
    private JTextField hwText = null;
    private JTextField loadText = null;
    private JTextField loadId = null;
    private JTextField partNumberText = null;
    private JTextField filePartNumberText = null;
    private JTextField positionText = null;
    private LspbTitledSeparator hwSeparator = null;
    private LspbTitledSeparator partNumberSeparator = null;
    private LspbTitledSeparator dataFileSeparator = null;
    private LspbTitledSeparator creationId = null;
    /**
     * The chooser is kept for the panel's lifetime, so it remembers the last directory browsed.
     * createHeader passes that directory on to the header summary display.
     */
    private JFileChooser chooser = null;

    // file variables
    private String fileType = "Data";
    /**
     * Holds TempVerifyFile entries in the order they were added. Row i of fileTableModel always
     * shows entry i, and removeFile relies on that to remove the same index from both.
     */
    private ArrayList fileArrayList = new ArrayList();

    // actions
    private AddFileAction addFileAction = new AddFileAction();
    /**
     * These action objects are built during field initialisation, which runs before the
     * constructor body registers them on the buttons.
     */
    private RemoveFileAction removeFileAction = new RemoveFileAction();
    private AddHardwareAction addHardwareAction = new AddHardwareAction();
    private RemoveHardwareAction removeHardwareAction = 
            new RemoveHardwareAction();
    private FileChooserAction fileChooserAction = new FileChooserAction();
    /**
     * A single instance listens to all three file type radio buttons and tells them apart by their
     * action command.
     */
    private FileTypeAction fileTypeAction = new FileTypeAction();

    // tables
    private JTable dataFileTable = null;
    private JTable hardwareTable = null;
    private DefaultTableModel fileTableModel = null;
    /**
     * Both models are rebuilt wholesale from their backing store after every add or remove rather
     * than edited one cell at a time.
     */
    private DefaultTableModel hwTableModel = null;

    // map
    private SortedTargetHardware hardwareMap = new SortedTargetHardware();

    /**
     * Written only by createHeader and read by isAnalysisComplete. It stays false until Build has
     * run and every step has succeeded.
     */
    private boolean completed = false;
    /**
     * Limits the header to at most one UDD file. addFile sets it when a UDD entry is stored, and
     * removeFile clears it when a UDD row is removed.
     */
    private boolean uddSelected = false;

    /**
     * With the value B787, createHeader builds a B787Arinc8004Lsap, and the constructor omits the
     * part number format panel.
     */
    private LspbConstants.StandardsMod stdModSetting
            = LspbConstants.StandardsMod.NONE;

    /**
     * Delegates with NONE, which gives the generic title and includes the part number format
     * panel.
     */
    public CreationPanel8004()
    {
        this(LspbConstants.StandardsMod.NONE);
    }

    /**
     * Builds the sections from top to bottom: title, load information, target hardware, files,
     * Build button, and the legend.
     */
    public CreationPanel8004(LspbConstants.StandardsMod stdMod)
    {
        super();
        stdModSetting = stdMod;
        // The first Browse opens in the user's home directory, and later ones open wherever the
        // previous selection left the chooser.
        chooser = new JFileChooser(System.getProperty("user.home"));

        gridBag = new GridBagLayout();
        this.setLayout(gridBag);

        // row and column index cells of this panel's grid. Each sub-panel keeps its own counters,
        // such as optionRow, hwRow and dataRow, so its grid starts at zero.
        int row = 0;
        int column = 0;

        // creation panel
        if(stdMod == LspbConstants.StandardsMod.NONE)
        {
            // Only the title text differs between the two modes; the B787 title appends the
            // aircraft name.
            this.creationId =
                    new LspbTitledSeparator(
                            "Build ARINC 665-3 Header File (0x8004)");
        }
        else
        {
            this.creationId =
                    new LspbTitledSeparator(
                            "Build ARINC 665-3 Header File (0x8004) "
                            + "for Boeing 787");
            
        }

        this.creationId.setForeground(darkBlue);
        // A grid width of 0 equals GridBagConstraints.REMAINDER, so the separator runs to the end
        // of its row.
        this.cons =
                new LspbPanel.Gbc(column++, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(
                5, 5, 5, 5), 0, 0);

        // GridBagLayout copies the constraints when a component is added, so assigning a new Gbc
        // to this.cons for the next component leaves earlier ones unchanged.
        this.add(this.creationId, this.cons);
        row++;

        column = 0;
        // load part number panel
        this.partNumberSeparator = new LspbTitledSeparator("Load Information");
        this.partNumberSeparator.setForeground(darkBlue);
        this.partNumberSeparator.setHorizontalAlignment(SwingConstants.LEFT);
        this.cons =
                new LspbPanel.Gbc(column++, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(
                5, 5, 5, 5), 0, 0);
        this.add(this.partNumberSeparator, this.cons);
        row++;

        column = 0;
        // The format panel sits in its own row above loadPanel. createHeader reads its ARINC 665
        // or Boeing choice only in NONE mode.
        if(stdMod == LspbConstants.StandardsMod.NONE)
        {
            this.partNumberFormatPanel = new PartNumberFormatPanel();
            this.cons =
                    new LspbPanel.Gbc(column++, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
                    15, 0, 0), 0, 0);
            this.add(this.partNumberFormatPanel, this.cons);
        }
        else
        {
            this.partNumberFormatPanel = null;
        }

        this.loadPanel = new JPanel();
        int optionRow = 0;
        int optionCol = 0;
        // loadPanel uses the shared layout, so its cells are independent of the outer panel's
        // grid.
        this.loadPanel.setLayout(this.gridBag);
        // number - mandatory
        this.partIdLabel = new JLabel("Load Part Number*");
        this.partIdLabel.setForeground(lightBlue);
        this.partIdLabel.setToolTipText("Enter a part number to "
                + "identify the load.");
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 0.1, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 15,
                0, 5), 0, 0);
        this.loadPanel.add(this.partIdLabel, this.cons);
        this.partNumberText = new JTextField();
        this.partNumberText.setEditable(true);
        // This panel does not check the format itself; the trimmed text goes straight to the
        // header constructor, and any exception that constructor throws ends up in the error list.
        this.partNumberText.setToolTipText("MMMCC-SSSS-SSSS Format is required.");
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 2, 1, 1.0, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(
                0, 5, 0, 5), 0, 0);
        this.loadPanel.add(this.partNumberText, this.cons);
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 1.0, 0.1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
                0, 0), 0, 0);
        this.loadPanel.add(new JPanel(), this.cons);

        optionRow++;
        optionCol = 0;

        this.loadDescriptionLabel = new JLabel("Load Type Description");
        this.loadDescriptionLabel.setForeground(lightBlue);
        this.loadDescriptionLabel.setToolTipText("Optional Load Type Description field, "
                + "must be specified in conjunction with the Load Type ID.");
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 0.1, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 15,
                0, 5), 0, 0);
        this.loadPanel.add(this.loadDescriptionLabel, this.cons);
        this.loadText = new JTextField();
        this.loadText.setEditable(true);
        this.loadText.setToolTipText("Optional Load Type Description field, "
                + "must be specified in conjunction with the Load Type ID.");
        // Width 0 lets the description field take the rest of its row.
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 0, 1, 1.0, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(
                0, 5, 0, 5), 0, 0);
        this.loadPanel.add(this.loadText, this.cons);

        optionRow++;
        optionCol = 0;

        this.loadIdLabel = new JLabel("Load Type ID");
        this.loadIdLabel.setForeground(lightBlue);
        this.loadIdLabel.setToolTipText("Optional Load Type ID field specified as "
                + "a 16-bit hexadecimal numeric value, must be specified in "
                + "conjunction with the Load Type Description.");
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 0.1, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 15,
                0, 5), 0, 0);
        this.loadPanel.add(this.loadIdLabel, this.cons);
        // createHeader parses this text with TypeConverter.toShort. The text is used only when the
        // description field is also non-blank.
        this.loadId = new JTextField();
        this.loadId.setEditable(true);
        this.loadId.setToolTipText("Optional Load Type ID field specified as a "
                + "16-bit hexadecimal numeric value, must be specified in "
                + "conjunction with the Load Type Description.");
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 0.1, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(
                0, 5, 0, 5), 0, 0);
        this.loadPanel.add(this.loadId, this.cons);

        optionRow++;
        optionCol = 0;

        // load cval type
        this.loadCrcLabel = new JLabel("Load Check Value Type");
        this.loadCrcLabel.setForeground(lightBlue);
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 0.1, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 15,
                0, 5), 0, 0);
        this.loadPanel.add(this.loadCrcLabel, this.cons);
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 1.0, 0.1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5,
                0, 5), 0, 0);
        // The selected index of this combo is not sent as it is. setCheckValueIndex translates it
        // before it reaches setLoadCheckValueType.
        this.loadCrcValue =
                new JComboBox(CheckValue.getCheckValueChoicesNo8Bit());
        this.loadCrcValue.setForeground(lightBlue);
        this.loadPanel.add(this.loadCrcValue, this.cons);

        // download?
        this.downloadLabel = new JLabel("Download Flag*");
        this.downloadLabel.setForeground(lightBlue);
        this.downloadLabel.setToolTipText("Specifies the direction of transfer.");
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 0.1, 0.1,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,
                15, 0, 5), 0, 0);
        this.loadPanel.add(this.downloadLabel, this.cons);
        this.loadButtonPanel = new JPanel();
        // Each of these strings serves as both the button label and its action command.
        String Download = "Download";
        String Upload = "Upload";
        this.uploadButton = new JRadioButton(Upload);
        // Upload starts selected, and the ButtonGroup keeps only one of the pair selected. Because
        // of that, exactly one of the download flag branches in createHeader runs.
        this.uploadButton.setSelected(true);
        this.uploadButton.setForeground(lightBlue);
        this.uploadButton.setActionCommand(Upload);
        this.uploadButton.setToolTipText("Upload indicates a "
                + "transfer from the LSP to the target.");
        this.loadButtonPanel.add(this.uploadButton);
        this.downloadButton = new JRadioButton(Download);
        this.downloadButton.setForeground(lightBlue);
        this.downloadButton.setActionCommand(Download);
        this.downloadButton.setToolTipText("Download indicates a "
                + "transfer from the target to the dataloader.");
        this.loadButtonPanel.add(this.downloadButton);
        this.loadButtons = new ButtonGroup();
        this.loadButtons.add(this.uploadButton);
        this.loadButtons.add(this.downloadButton);
        this.cons =
                new LspbPanel.Gbc(optionCol++, optionRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,
                0, 0, 0), 0, 0);
        this.loadPanel.add(this.loadButtonPanel, this.cons);

        row++;
        column = 0;
        // With weighty 0.5, the load section takes a share of extra vertical space alongside the
        // hardware and file sections.
        this.cons =
                new LspbPanel.Gbc(column++, row, 1, 1, 1.0, 0.5,
                GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(
                0, 0, 0, 0), 0, 0);
        this.add(this.loadPanel, this.cons);
        row++;

        // hardware panel
        column = 0;
        this.hwSeparator = new LspbTitledSeparator("Target Hardware");
        this.hwSeparator.setHorizontalAlignment(SwingConstants.LEFT);
        this.hwSeparator.setForeground(darkBlue);
        this.cons =
                new LspbPanel.Gbc(column++, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(
                5, 5, 5, 5), 0, 0);
        this.add(this.hwSeparator, this.cons);

        this.targetHwPanel = new JPanel();
        int hwRow = 0;
        int hwCol = 0;
        // targetHwPanel also uses the shared layout with its own counters. Row 0 holds ID,
        // Position and Add, and row 1 holds the table and Remove.
        this.targetHwPanel.setLayout(this.gridBag);

        // target hardware identifier
        this.targetIdLabel = new JLabel("ID*");
        this.targetIdLabel.setForeground(lightBlue);
        this.targetIdLabel.setToolTipText("Enter the target hardware identifier and "
                + "click the \"Add\" button.");
        this.cons =
                new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(5, 5,
                5, 5), 0, 0);
        this.targetHwPanel.add(this.targetIdLabel, this.cons);
        this.hwText = new JTextField();
        this.hwText.setEditable(true);
        this.hwText.setToolTipText("Enter the target hardware identifier and "
                + "click the \"Add\" button.");
        this.cons =
                new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,
                5, 5, 5), 0, 0);
        this.targetHwPanel.add(this.hwText, this.cons);

        // target hardware position
        this.cons =
                new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(5, 5,
                5, 5), 0, 0);
        this.positionLabel = new JLabel("Position");
        this.positionLabel.setForeground(lightBlue);
        this.targetHwPanel.add(this.positionLabel, this.cons);
        this.positionText = new JTextField();
        this.positionText.setEditable(true);
        this.cons =
                new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.3, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,
                5, 5, 5), 0, 0);
        this.targetHwPanel.add(this.positionText, this.cons);

        // add hardware button
        this.addHwButton = new JButton("Add");
        this.addHwButton.setForeground(lightBlue);
        // Clicking Add runs addHardware, which reads both text fields and then rebuilds the table.
        this.addHwButton.addActionListener(this.addHardwareAction);
        this.cons =
                new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,
                5, 5, 5), 0, 0);
        this.targetHwPanel.add(this.addHwButton, this.cons);

        // The second row starts at column 1, so the table lines up under the ID text field and the
        // ID label column stays empty below.
        hwRow++;
        hwCol = 0;
        hwCol++;

        // Cells are read-only, so the table can only change through the add and remove actions.
        // That keeps its rows consistent with hardwareMap.
        this.hwTableModel =
                new DefaultTableModel(hwColumnNames, 0)
                {
                    @Override
                    public boolean isCellEditable(int row, int column)
                    {
                        return (false);
                    }
                };
        this.hardwareTable = new LspbTable(this.hwTableModel);
        this.hwScroll = new JScrollPane(this.hardwareTable);
        this.hwScroll.getViewport().setBackground(Color.white);
        this.cons =
                new LspbPanel.Gbc(hwCol++, hwRow, 3, 1, 1.0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(5, 5, 5,
                5), 0, 0);
        // The table spans columns 1 to 3, which lie under the ID field, the Position label and the
        // Position field.
        this.targetHwPanel.add(this.hwScroll, this.cons);

        // These two increments move hwCol from 2 to 4, past the table's span, so Remove lands in
        // column 4 directly under Add.
        hwCol++;
        hwCol++;
        // remove hardware button
        this.removeHwButton = new JButton("Remove");
        this.removeHwButton.setForeground(lightBlue);
        this.removeHwButton.setToolTipText("<html><div style=\"margin:2px\">"
                + "Select item, then click \"Remove\"." + "<br> "
                + "Select with control-A to remove all." + "<br>"
                + "Select with control-click to remove multiple items.</div></html>");
        this.removeHwButton.addActionListener(this.removeHardwareAction);
        this.cons =
                new LspbPanel.Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(5,
                5, 5, 5), 0, 0);
        this.targetHwPanel.add(this.removeHwButton, this.cons);

        row++;
        column = 0;
        this.cons =
                new LspbPanel.Gbc(column++, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(5, 5, 5,
                5), 0, 0);
        this.add(this.targetHwPanel, this.cons);
        // These increments only advance the outer row index. GridBagLayout gives rows without
        // components no height, so they add no visible gap.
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

        // data files panel

        column = 0;
        this.dataFileSeparator = new LspbTitledSeparator("Data / Support / UDD Files");
        this.dataFileSeparator.setHorizontalAlignment(SwingConstants.LEFT);
        this.dataFileSeparator.setForeground(darkBlue);
        this.cons =
                new LspbPanel.Gbc(column++, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5,
                5, 5, 5), 0, 0);
        this.add(this.dataFileSeparator, this.cons);

        this.dataPanel = new JPanel();
        int dataRow = 0;
        int dataCol = 0;
        // dataPanel has four rows: file type, part number with check value, path with Browse, and
        // the table with Add and Remove.
        this.dataPanel.setLayout(this.gridBag);

        // file type selection
        this.fileTypeLabel = new JLabel("File Type*");
        this.fileTypeLabel.setForeground(lightBlue);
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5,
                5), 0, 0);
        this.dataPanel.add(this.fileTypeLabel, this.cons);
        this.buttonPanel = new JPanel();
        this.dataFileButton = new JRadioButton("Data");
        // Data starts selected to match the initial value "Data" of fileType. The two must agree,
        // because fileType changes only when one of these buttons fires.
        this.dataFileButton.setSelected(true);
        this.dataFileButton.setForeground(lightBlue);
        this.dataFileButton.addActionListener(this.fileTypeAction);
        this.dataFileButton.setActionCommand("Data");
        this.buttonPanel.add(this.dataFileButton);
        this.supportFileButton = new JRadioButton("Support");
        this.supportFileButton.setForeground(lightBlue);
        this.supportFileButton.addActionListener(this.fileTypeAction);
        this.supportFileButton.setActionCommand("Support");
        this.buttonPanel.add(this.supportFileButton);
        this.uddFileButton = new JRadioButton("UDD");
        this.uddFileButton.setForeground(lightBlue);
        this.uddFileButton.addActionListener(this.fileTypeAction);
        this.uddFileButton.setActionCommand("UDD");
        this.buttonPanel.add(this.uddFileButton);
        this.fileButtons = new ButtonGroup();
        this.fileButtons.add(this.dataFileButton);
        this.fileButtons.add(this.supportFileButton);
        this.fileButtons.add(this.uddFileButton);
        // The radio button strip spans two columns, so it sits over the part number field and the
        // check value label.
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 2, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
                0, 0, 0), 0, 0);
        this.dataPanel.add(this.buttonPanel, this.cons);

        dataRow++;
        dataCol = 0;

        // file part number
        this.filePartNumberLabel = new JLabel("File P/N\u2020");
        this.filePartNumberLabel.setForeground(lightBlue);
        this.filePartNumberLabel.setToolTipText("File part number required for data "
                + "files, optional for support files, and disallowed for UDD.");
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5,
                5), 0, 0);
        this.dataPanel.add(this.filePartNumberLabel, this.cons);
        this.filePartNumberText = new JTextField();
        this.filePartNumberText.setEditable(true);
        this.filePartNumberText.setToolTipText("File part number required for data "
                + "files, optional for support files, and disallowed for UDD.");
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5,
                5, 5, 5), 0, 0);
        this.dataPanel.add(this.filePartNumberText, this.cons);

        // file check value type
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5,
                5), 0, 0);
        this.checkLabel = new JLabel("Check Value Type");
        this.checkLabel.setForeground(lightBlue);
        this.dataPanel.add(this.checkLabel, this.cons);
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5,
                5), 0, 0);
        // This combo is built from the same choices as the load check value combo, and addFile
        // maps its index through setCheckValueIndex.
        this.fileCrcValue =
                new JComboBox(CheckValue.getCheckValueChoicesNo8Bit());
        this.fileCrcValue.setForeground(lightBlue);
        this.dataPanel.add(this.fileCrcValue, this.cons);

        dataRow++;

        dataCol = 0;
        this.fileLabel = new JLabel("File*");
        this.fileLabel.setForeground(lightBlue);
        this.fileLabel.setToolTipText("Click the \"Browse\" button to navigate to the "
                + "data, support, or UDD file.");
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5,
                5), 0, 0);
        this.dataPanel.add(this.fileLabel, this.cons);
        this.dataFileText = new JTextField();
        // The field stays editable, so a path can be typed as well as chosen with Browse. addFile
        // uses whatever text is in the field.
        this.dataFileText.setEditable(true);
        this.dataFileText.setToolTipText("Click the \"Browse\" button to navigate to "
                + "the data, support, or UDD file.");
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 3, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5,
                5, 5, 5), 0, 0);
        this.dataPanel.add(this.dataFileText, this.cons);

        // The path field spans columns 1 to 3. These increments take dataCol from 2 to 4, so
        // Browse sits in column 4.
        dataCol++;
        dataCol++;

        // browse button
        this.browseButton = new JButton("Browse");
        this.browseButton.setForeground(lightBlue);
        this.browseButton.addActionListener(this.fileChooserAction);
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5,
                5, 5), 0, 0);
        this.dataPanel.add(this.browseButton, this.cons);
        dataRow++;
        dataCol = 0;
        // The table row starts at column 1, under the part number and path fields.
        dataCol++;

        // data file table

        this.fileTableModel =
                new DefaultTableModel(fileColumnNames, 0)
                {
                    @Override
                    public boolean isCellEditable(int row, int column)
                    {
                        return (false);
                    }
                };
        this.dataFileTable = new LspbTable(this.fileTableModel);
        this.dataFileScroll = new JScrollPane(this.dataFileTable);
        this.dataFileScroll.getViewport().setBackground(Color.white);
        // The table spans three columns and three rows. The increments that follow put Add at
        // column 4 beside the table's first row, and Remove lands in column 4 one row down.
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 3, 3, 1.0, 1.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(5,
                5, 5, 5), 0, 0);
        this.dataPanel.add(this.dataFileScroll, this.cons);
        dataCol++;
        dataCol++;

        // add file Button
        this.addDataButton = new JButton("Add");
        this.addDataButton.setForeground(lightBlue);
        this.addDataButton.addActionListener(this.addFileAction);
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5,
                5, 5), 0, 0);
        this.dataPanel.add(this.addDataButton, this.cons);
        dataRow++;

        dataCol = 0;
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5,
                5, 5), 0, 0);
        this.dataPanel.add(new JPanel(), this.cons);

        dataCol++;
        dataCol++;
        dataCol++;
        // remove file button
        this.removeDataButton = new JButton("Remove");
        this.removeDataButton.setForeground(lightBlue);
        this.removeDataButton.setToolTipText("<html><div style=\"margin:2px\">"
                + "Select item, then click \"Remove\"." + "<br> "
                + "Select with control-A to remove all." + "<br>"
                + "Select with control-click to remove multiple items.</div></html>");
        // Clicking Remove runs removeFile, which deletes the selected rows from both fileArrayList
        // and the table.
        this.removeDataButton.addActionListener(this.removeFileAction);
        this.cons =
                new LspbPanel.Gbc(dataCol++, dataRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5,
                5, 5, 5), 0, 0);
        this.dataPanel.add(this.removeDataButton, this.cons);

        row++;
        column = 0;
        this.cons =
                new LspbPanel.Gbc(column++, row, 4, 1, 1.0, 1.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(5, 5, 5,
                5), 0, 0);
        this.add(this.dataPanel, this.cons);
        row++;

        column = 0;
        this.buildButton = new JButton("Build");
        this.buildButton.setForeground(lightBlue);
        // This panel is the Build button's listener; its actionPerformed forwards to createHeader.
        this.buildButton.addActionListener(this);
        this.cons =
                new LspbPanel.Gbc(column++, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
                0, 0), 0, 0);

        this.add(this.buildButton, this.cons);
        row++;
        column = 0;
        this.cons =
                new LspbPanel.Gbc(column++, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5,
                5), 0, 0);
        this.add(new JSeparator(), this.cons);

        row++;
        column = 0;
        this.cons =
                new LspbPanel.Gbc(column++, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5,
                5, 5, 5), 0, 0);
        // The legend explains the asterisk and dagger suffixes used on the labels above.
        this.requiredLabel = new JLabel("* "
                + "Required User Input     \u2020 " + "Required for Data Files");
        this.requiredLabel.setForeground(lightBlue);
        this.add(this.requiredLabel, this.cons);
    }

    /**
     * Only the Build button registers this panel as a listener, and the source check keeps other
     * events from triggering a build.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource().equals(this.buildButton))
        {
            this.createHeader();
        }
    }

    /**
     * Builds the header object from the panel state. It picks the header class, sets the download
     * flag and load check value, and validates and sets the optional description and ID. It then
     * adds each hardware ID with its positions, adds each file by type, and finally calls the
     * header's own createHeader. Validation errors are gathered in guiErrorList without stopping
     * the build, so one run can report several problems. On success a summary window is shown;
     * otherwise an error window is shown.
     */
    private void createHeader()
    {
        Arinc8004Lsap lsapHeader = null;
        // The default cursor is a fallback, so the finally block always has a cursor to restore.
        Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        ErrorList guiErrorList = new ErrorList();

        // This is read outside the try block, and the same trimmed text goes to whichever header
        // constructor is chosen.
        String partNumber = this.partNumberText.getText().trim();
        // initialize variables for local use
        this.completed = true;

        try
        {
            // The wait cursor stays up while files are opened and the header is built, and the
            // finally block resets it on every path.
            currentCursor = this.getCursor();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            // The B787 test comes first. partNumberFormatPanel exists only in NONE mode, and it
            // decides between the ARINC 665 header and the Boeing header.
            if(this.stdModSetting == LspbConstants.StandardsMod.B787)
            {
                lsapHeader = new B787Arinc8004Lsap(partNumber);
            }
            else if(this.partNumberFormatPanel.isARINC665selected() == true)
            {
                lsapHeader = new Arinc8004Lsap(partNumber);
            }
            else
            {
                lsapHeader = new Arinc8004BoeingLsap(partNumber);
            }
            
            // The radio group keeps only one of the two buttons selected, so a single branch sets
            // the flag.
            if(this.downloadButton.isSelected())
            {
                lsapHeader.setDownloadFlag(true);
            }
            else if(this.uploadButton.isSelected())
            {
                lsapHeader.setDownloadFlag(false);
            }

            // The combo index is remapped first. For example, selected index 2 becomes 3 before it
            // reaches the header.
            lsapHeader.setLoadCheckValueType(this.setCheckValueIndex(
                    this.loadCrcValue.getSelectedIndex()));

            // Both fields are trimmed, so a field that holds only spaces counts as blank in the
            // pairing check below.
            String loadDescription = 
                    (this.loadText != null) ? 
                    this.loadText.getText().trim() : "";
            String loadIdentifier = 
                    (this.loadId != null) ? 
                    this.loadId.getText().trim() : "";
            // The XOR is true when exactly one field is blank. For example, description "X" with a
            // blank ID gives false ^ true, which is true, so an error is recorded. When both are
            // blank neither branch runs and nothing is set.
            if(loadDescription.equals("") ^ loadIdentifier.equals(""))
            {
                this.completed = false;
                guiErrorList.addError(
                        "The load description and load type identifier " +
                        "must both be present or both left blank");
            }
            else if(!loadDescription.equals("") && ! loadIdentifier.equals(""))
            {
                // NumberFormatException has to be caught before IllegalArgumentException because
                // it is a subclass. Both report the same message, and any other failure, including
                // one from setLoadTypeDescriptionAndID, falls through to the last handler.
                try
                {
                    short idShort = TypeConverter.toShort(loadIdentifier);
                    lsapHeader.setLoadTypeDescriptionAndID(loadDescription,
                            idShort);
                }
                catch(NumberFormatException nfex)
                {
                    this.completed = false;
                    guiErrorList.addError(
                            "Load type identifier " + loadIdentifier + 
                            " is not a 16-bit hexadecimal" );
                }
                catch(IllegalArgumentException iaex)
                {
                    this.completed = false;
                    guiErrorList.addError(
                            "Load type identifier " + loadIdentifier + 
                            " is not a 16-bit hexadecimal" );
                }
                catch(Exception ex)
                {
                    this.completed = false;
                    guiErrorList.addError(
                        "Cannot set load description or load identifier");
                }
            }
            
            // Each key is a hardware ID string, and its value is a TreeSet of position strings, so
            // positions are added in sorted order.
            Iterator index = this.hardwareMap.keySet().iterator();
            String keystuff = "";
            TreeSet positionSet = null;

            while(index.hasNext())
            {
                keystuff = (String) index.next();
                positionSet = (TreeSet) this.hardwareMap.get(keystuff);
                // A new TargetHardwareID is built for every key. A key whose position set is empty
                // is still added, with no positions.
                TargetHardwareID hwId = new TargetHardwareID(keystuff);

                if(positionSet.size() > 0)
                {
                    Iterator count = positionSet.iterator();
                    String pos = "";

                    while(count.hasNext())
                    {
                        pos = (String) count.next();
                        // Each position is wrapped with its own string length. For example, "L1"
                        // is passed with length 2.
                        hwId.addPosition(new HWPosition(pos, pos.length()));
                    }
                }
                lsapHeader.addTargetHardwareID(hwId);
            }

            TempVerifyFile verifyFile = null;
            // Files are added in list order. The type string recorded when the file was added
            // decides whether it goes in as a data file, a support file or user defined data.
            for(int index1 = 0; index1 < this.fileArrayList.size(); index1++)
            {
                verifyFile = (TempVerifyFile) this.fileArrayList.get(index1);
                // Data is matched ignoring case, while Support and UDD are matched exactly. Every
                // type string comes from the radio button action commands.
                if(verifyFile.getFileType().equalsIgnoreCase("Data"))
                {
                    Arinc8004LsapFile dataFile =
                            new Arinc8004LsapFile(verifyFile.getFile(),
                            verifyFile.getName(), verifyFile.getPartNumber());
                    dataFile.setCheckValueType(verifyFile.getCheckValueSelection());
                    lsapHeader.addDataFile(dataFile);
                }
                else if(verifyFile.getFileType().equals("Support"))
                {
                    Arinc8004LsapFile supportFile =
                            new Arinc8004LsapFile(verifyFile.getFile(),
                            verifyFile.getName(), verifyFile.getPartNumber());
                    supportFile.setCheckValueType(verifyFile.getCheckValueSelection());
                    lsapHeader.addSupportFile(supportFile);
                }
                else
                {
                    if(verifyFile.getFileType().equals("UDD"))
                    {
                        // If the file cannot be opened, FileNotFoundException goes to the outer
                        // catch, which marks the build incomplete and records the message.
                        FileInputStream fis =
                                new FileInputStream(verifyFile.getFile().getAbsolutePath());
                        lsapHeader.setUserDefinedData(fis);
                    }
                }
            }
            // Because of short-circuit evaluation, the header's createHeader is called only when
            // no earlier check failed. A failed load ID check therefore skips header generation
            // entirely.
            this.completed = this.completed && lsapHeader.createHeader();

            if(this.completed == true)
            {
                DisplayHeaderFile xmlViewFrame = new DisplayHeaderFile();
                // On success, any entries in the header's own error list are merged into
                // guiErrorList, so the summary window shows them with the header.
                guiErrorList.addErrors(lsapHeader.getErrorList());
                xmlViewFrame.displayHeaderSummary(lsapHeader, 
                        this.chooser.getCurrentDirectory(), guiErrorList);
            }
        }
        catch(Exception e)
        {
            // Any exception, including one from the header constructors, marks the run incomplete.
            // The loops and the build stop at the point where it was thrown.
            this.completed = false;
            guiErrorList.addError(e.getMessage());

        }
        finally
        {
            // The cursor is restored before any error window opens, so that window never appears
            // under the wait cursor.
            this.setCursor(currentCursor);
        }
        // lsapHeader stays null when its constructor threw. In that case only the messages already
        // in guiErrorList are shown.
        if(!this.completed)
        {
            if(lsapHeader != null)
            {
                // The header's errors are copied into guiErrorList before clearAllLists empties
                // the header's own lists.
                guiErrorList.addErrors(
                        lsapHeader.getErrorList());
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

    // choose a file and put its path in the file text field

    private class FileChooserAction extends AbstractAction
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            chooseFile(e);
        }

        /**
         * The chooser is set up for the current file type, shown modally, and the chosen absolute
         * path is copied into the path field. Afterwards the chooser's selection and filter are
         * reset for the next use.
         */
        private void chooseFile(ActionEvent e)
        {
            int result = 128;

            // Only the Browse button is registered, and the source check keeps any other source
            // from opening the chooser.
            if(e.getSource().equals(
                    CreationPanel8004.this.browseButton))
            {
                // Two filter objects are created. Data installs the LspbFileFilter, while Support
                // and UDD install the A665DataFileFilter, each with the LUP extension and a
                // type-specific description.
                LspbFileFilter filter = new LspbFileFilter();
                A665DataFileFilter fileFilter = new A665DataFileFilter();
                if(CreationPanel8004.this.fileType.equals("Data"))
                {
                    filter.addExtension("LUP");
                    filter.setDescription("Data Files");
                    CreationPanel8004.this.chooser.setFileFilter(filter);
                }
                else if(CreationPanel8004.this.fileType.equals("Support"))
                {
                    fileFilter.addExtension("LUP");
                    fileFilter.setDescription("Support Files");
                    CreationPanel8004.this.chooser.setFileFilter(fileFilter);
                }
                else if(CreationPanel8004.this.fileType.equals("UDD"))
                {
                    fileFilter.addExtension("LUP");
                    fileFilter.setDescription("UDD Files");
                    CreationPanel8004.this.chooser.setFileFilter(fileFilter);
                }

                // The chooser returns only files, never directories.
                CreationPanel8004.this.chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                result =
                        CreationPanel8004.this.chooser.showOpenDialog(CreationPanel8004.this);


                // When the dialog is cancelled or closed, the path field keeps its previous text.
                if(result == JFileChooser.APPROVE_OPTION)
                {
                    String path = null;
                    path =
                            CreationPanel8004.this.chooser.getSelectedFile().getAbsolutePath();
                    try
                    {
                        CreationPanel8004.this.dataFileText.setText(path);
                    }
                    catch(Exception ex)
                    {
                        JOptionPane.showMessageDialog(CreationPanel8004.this,
                                ex.getMessage(), "Critical Error",
                                JOptionPane.ERROR_MESSAGE);
                    }

                }
                // The selection is reset and the filter that was installed is removed. Without
                // removal, each Browse would add another entry to the chooser's filter list.
                // fileType cannot change while the modal dialog is open, so these branches match
                // the ones that installed the filter.
                CreationPanel8004.this.chooser.setSelectedFile(new File(""));
                CreationPanel8004.this.chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                if(CreationPanel8004.this.fileType.equals("Data"))
                {
                    CreationPanel8004.this.chooser.removeChoosableFileFilter(filter);
                }
                else if(CreationPanel8004.this.fileType.equals("Support"))
                {
                    CreationPanel8004.this.chooser.removeChoosableFileFilter(fileFilter);
                }
                else if(CreationPanel8004.this.fileType.equals("UDD"))
                {
                    CreationPanel8004.this.chooser.removeChoosableFileFilter(fileFilter);
                }
            }
        }
    }

    private class AddFileAction extends AbstractAction
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            addFile();
        }

        /**
         * Reads the path, part number and mapped check value, and then clears the inputs. It
         * checks the UDD limit, the data part number rule and whether the path is empty, in that
         * order. On success it appends a TempVerifyFile and rewrites every table row from
         * fileArrayList.
         */
        private void addFile()
        {

            String filePathName =
                    (CreationPanel8004.this.dataFileText != null) ? 
                    CreationPanel8004.this.dataFileText.getText().trim() : "";
            String filePartNumber =
                    (CreationPanel8004.this.filePartNumberText != null) ? 
                    CreationPanel8004.this.filePartNumberText.getText().trim() : "";
            // The check value is captured before the combo is reset to index 0 on the following
            // lines.
            int checkValue =
                    CreationPanel8004.this.setCheckValueIndex(
                    CreationPanel8004.this.fileCrcValue.getSelectedIndex());

            // The inputs are cleared before validation, so after any of the messages below the
            // user has to enter the path and part number again.
            CreationPanel8004.this.dataFileText.setText(null);
            CreationPanel8004.this.filePartNumberText.setText(null);
            CreationPanel8004.this.fileCrcValue.setSelectedIndex(0);

            // The single-UDD rule is checked first, so it is reported even when the path field is
            // empty.
            if(CreationPanel8004.this.fileType == "UDD"
                    && CreationPanel8004.this.uddSelected)
            {
                JOptionPane.showMessageDialog(CreationPanel8004.this,
                        "Only one User Defined Data file may be selected per header",
                        "Operational Error", JOptionPane.INFORMATION_MESSAGE);
            }
            else if(! filePathName.equals("")
                    && CreationPanel8004.this.fileType == "Data"
                    && filePartNumber.equals(""))
            {
                    // Only the Data type requires a part number here. A Support file with a blank
                    // part number is stored as it is, with an empty string.
                    JOptionPane.showMessageDialog(CreationPanel8004.this,
                            "File part number required",
                            "Operational Error", JOptionPane.INFORMATION_MESSAGE);
            }
            else if(! filePathName.equals(""))
            {
                // The path is wrapped without being opened. Reading the file happens later, when
                // Build runs createHeader.
                File file = new File(filePathName);
                TempVerifyFile tempFile = null;
                if(CreationPanel8004.this.fileType == "UDD")
                {
                    // A UDD entry stores a null part number, and storing it sets uddSelected so a
                    // second UDD is refused.
                    tempFile =
                            new TempVerifyFile(file, file.getName(), null,
                            CreationPanel8004.this.fileType, checkValue);
                    CreationPanel8004.this.uddSelected = true;
                }
                else
                {
                    tempFile =
                            new TempVerifyFile(file, file.getName(), filePartNumber,
                            CreationPanel8004.this.fileType, checkValue);
                }


                CreationPanel8004.this.fileArrayList.add(tempFile);
                // The row count is set to the list size, and every row is rewritten, including
                // rows that already existed.
                CreationPanel8004.this.fileTableModel.setRowCount(CreationPanel8004.this.fileArrayList.size());
                for(int index = 0; index < CreationPanel8004.this.fileArrayList.size(); index++)
                {
                    CreationPanel8004.this.fileTableModel.setValueAt(
                            ((TempVerifyFile) CreationPanel8004.this.fileArrayList.get(index)).getName(), index, 0);
                    CreationPanel8004.this.fileTableModel.setValueAt(((TempVerifyFile) CreationPanel8004.this.fileArrayList.get(index)).getPartNumber(), index, 1);
                    CreationPanel8004.this.fileTableModel.setValueAt(((TempVerifyFile) CreationPanel8004.this.fileArrayList.get(index)).getFileType(), index, 2);
                    CreationPanel8004.this.fileTableModel.setValueAt(((TempVerifyFile) CreationPanel8004.this.fileArrayList.get(index)).getCheckValueText(), index, 3);

                }
            }
            else
            {
                JOptionPane.showMessageDialog(CreationPanel8004.this,
                        CreationPanel8004.NOFILESELECTED,
                        "Operational Error", JOptionPane.INFORMATION_MESSAGE);

            }

            // Focus goes to the part number field after every outcome, ready for the next entry.
            CreationPanel8004.this.filePartNumberText.requestFocusInWindow();
        }
    }

    private class RemoveFileAction extends AbstractAction
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            removeFile();
        }

        /**
         * Removes the selected rows from the table model and fileArrayList together, at the same
         * indices, which stay aligned because addFile writes rows in list order.
         */
        private void removeFile()
        {
            int[] selected = CreationPanel8004.this.dataFileTable.getSelectedRows();

            if(selected.length > 0)
            {
                // The loop runs from the highest selected index down. With rows 1 and 3 selected,
                // row 3 goes first, so row 1 is unaffected; going upward would shift the old row 3
                // to index 2 before it was removed.
                for(int index = selected.length - 1; index >= 0; index--)
                {
                    // Column 2 holds the file type. Removing a UDD row allows another UDD file to
                    // be added.
                    if(CreationPanel8004.this.fileTableModel.getValueAt(selected[index], 2).equals("UDD"))
                    {
                        CreationPanel8004.this.uddSelected = false;
                    }
                    CreationPanel8004.this.fileArrayList.remove(selected[index]);
                    CreationPanel8004.this.fileTableModel.removeRow(selected[index]);
                }
            }
            else
            {
                JOptionPane.showMessageDialog(CreationPanel8004.this,
                        CreationPanel8004.NOFILESELECTED,
                        "Operational Error", JOptionPane.INFORMATION_MESSAGE);
            }
            CreationPanel8004.this.filePartNumberText.requestFocusInWindow();
        }
    }

    private class AddHardwareAction extends AbstractAction
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            addHardware();
        }

        /**
         * Validates the ID length, adds the ID and position pair to hardwareMap, and then rebuilds
         * the whole hardware table from the map. A blank position is passed to the map as an empty
         * string.
         */
        private void addHardware()
        {
            try
            {
                String hardwareName =
                        (CreationPanel8004.this.hwText != null) ? 
                        CreationPanel8004.this.hwText.getText().trim() : "";
                String hardwarePosition =
                        (CreationPanel8004.this.positionText != null) ? 
                        CreationPanel8004.this.positionText.getText().trim() : "";

                if(!hardwareName.equals(""))
                {
                    if (TargetHardwareIdVerifier.isValidLength(hardwareName) == true)
                    {

                        // The inputs are cleared only after the length check passes, so an ID of
                        // the wrong length stays in the field to be corrected.
                        CreationPanel8004.this.hwText.setText(null);
                        CreationPanel8004.this.positionText.setText(null);

                        // A false return means the pair was already there. The message is
                        // informational, and the table is rebuilt either way.
                        if (CreationPanel8004.this.hardwareMap.add(hardwareName, hardwarePosition) == false)
                        {
                            JOptionPane.showMessageDialog(CreationPanel8004.this,
                                            "Hardware identifier and position already added",
                                            "Operational Error", JOptionPane.INFORMATION_MESSAGE);
                        }

                        // The rebuild writes one row for each position and one row with a null
                        // position for a key that has no positions. For example, key ABCD with
                        // positions 1 and 2 plus key EFGH with none gives three rows, and that
                        // total must match getRowCount.
                        CreationPanel8004.this.hwTableModel.setRowCount(CreationPanel8004.this.hardwareMap.getRowCount());
                        Iterator index = null;
                        String key = null;
                        TreeSet positionSet = null;

                        int next = 0;

                        index = CreationPanel8004.this.hardwareMap.keySet().iterator();
                        while(index.hasNext())
                        {
                            key = (String) index.next();
                            positionSet = (TreeSet) CreationPanel8004.this.hardwareMap.get(key);
                            if(positionSet.size() > 0)
                            {
                                Iterator count = positionSet.iterator();
                                while(count.hasNext())
                                {
                                    CreationPanel8004.this.hwTableModel.setValueAt(key, next, 0);
                                    CreationPanel8004.this.hwTableModel.setValueAt(count.next(),
                                            next, 1);
                                    next++;
                                }
                            }
                            else
                            {
                                CreationPanel8004.this.hwTableModel.setValueAt(key, next, 0);
                                CreationPanel8004.this.hwTableModel.setValueAt(null, next, 1);
                                next++;
                            }
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(CreationPanel8004.this, "Target Hardware " +
                                "ID length must be between 4 and 15 characters.",
                                "Operational Error", JOptionPane.ERROR_MESSAGE);
                  
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(CreationPanel8004.this,
                            "No hardware identifier entered",
                            "Operational Error", JOptionPane.INFORMATION_MESSAGE);
                }
            }
     
            catch(Exception ex)
            {
                // Any failure inside the add, including one from the map or the length check,
                // gives this generic message instead of propagating.
                JOptionPane.showMessageDialog(CreationPanel8004.this,
                        "Hardware identifier could not be added ",
                        "Critical Error", JOptionPane.ERROR_MESSAGE);
            }
            CreationPanel8004.this.hwText.requestFocusInWindow();
        }
    }

    private class RemoveHardwareAction extends AbstractAction
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            removeHardware();
        }

        /**
         * Reads each selected row's ID and position, removes that pair from hardwareMap, and then
         * rebuilds the table from the map in the same way addHardware does.
         */
        private void removeHardware()
        {
            int[] selected = CreationPanel8004.this.hardwareTable.getSelectedRows();

            String hardwareName = null;
            String hardwarePosition = null;

            if(selected.length > 0)
            {
                // The table is not changed inside this loop, so every selected index still points
                // to the row the user picked.
                for(int index = selected.length - 1; index >= 0; index--)
                {
                    hardwareName = (String) CreationPanel8004.this.hwTableModel.getValueAt(selected[index], 0);
                    // For a row written without a position, this reads null, and removePosition
                    // receives that null.
                    hardwarePosition = (String) CreationPanel8004.this.hwTableModel.getValueAt(selected[index], 1);
                    CreationPanel8004.this.hardwareMap.removePosition(hardwareName, hardwarePosition);
                }

                // The table is resized to the map's new row count before the rows are rewritten,
                // so rows left over from the old count are dropped.
                CreationPanel8004.this.hwTableModel.setRowCount(CreationPanel8004.this.hardwareMap.getRowCount());

                Iterator index = null;
                String key = null;
                TreeSet positionSet = null;

                int next = 0;

                index = CreationPanel8004.this.hardwareMap.keySet().iterator();
                while(index.hasNext())
                {
                    key = (String) index.next();
                    positionSet = (TreeSet) CreationPanel8004.this.hardwareMap.get(key);
                    if(positionSet.size() > 0)
                    {
                        Iterator count = positionSet.iterator();
                        while(count.hasNext())
                        {
                            CreationPanel8004.this.hwTableModel.setValueAt(key, next, 0);
                            CreationPanel8004.this.hwTableModel.setValueAt(count.next(), next, 1);
                            next++;
                        }
                    }
                    else
                    {
                        CreationPanel8004.this.hwTableModel.setValueAt(key, next, 0);
                        CreationPanel8004.this.hwTableModel.setValueAt(null, next, 1);
                        next++;
                    }
                }
            }
            else
            {
                JOptionPane.showMessageDialog(CreationPanel8004.this,
                        "No target hardware selected",
                        "Operational Error", JOptionPane.INFORMATION_MESSAGE);
            }
            // Focus returns to the hardware ID field whether or not anything was removed.
            CreationPanel8004.this.hwText.requestFocusInWindow();
        }
    }

    private class FileTypeAction extends AbstractAction
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            setFileTypeFields(e);
        }

        /**
         * Stores the action command, Data, Support or UDD, as fileType, which chooseFile and
         * addFile read later. It then greys out or restores the part number and check value
         * controls.
         */
        public void setFileTypeFields(ActionEvent action_event)
        {
            CreationPanel8004.this.fileType = action_event.getActionCommand();

            // UDD files take neither a part number nor a check value type
            if(CreationPanel8004.this.fileType == "UDD")
            {
                // The controls are disabled as well as greyed, so a UDD entry cannot receive a
                // typed part number.
                CreationPanel8004.this.checkLabel.setForeground(Color.lightGray);
                CreationPanel8004.this.fileCrcValue.setEnabled(false);
                CreationPanel8004.this.filePartNumberLabel.setForeground(Color.lightGray);
                CreationPanel8004.this.filePartNumberText.setBackground(Color.lightGray);
                CreationPanel8004.this.filePartNumberText.setOpaque(false);
                CreationPanel8004.this.filePartNumberText.setEnabled(false);
            }
            else
            {
                // This restores the colours and enabled state set in the constructor, so switching
                // from UDD back to Data or Support looks as it did at start-up.
                CreationPanel8004.this.checkLabel.setForeground(CreationPanel8004.lightBlue);
                CreationPanel8004.this.fileCrcValue.setEnabled(true);
                CreationPanel8004.this.filePartNumberLabel.setForeground(CreationPanel8004.lightBlue);
                CreationPanel8004.this.filePartNumberText.setBackground(Color.white);
                CreationPanel8004.this.filePartNumberText.setOpaque(true);
                CreationPanel8004.this.filePartNumberText.setEnabled(true);
            }
        }
    }

    /**
     * Builds the help page name from the runtime class name, for example CreationPanel8004.html
     * for this class.
     */
    @Override
    public String getHelpInstructions()
    {
        return (this.getClass().getSimpleName() + ".html");
    }

    /**
     * Reports the result of the last Build. It is false before the first Build and after any Build
     * that recorded an error.
     */
    @Override
    public boolean isAnalysisComplete()
    {
        return (this.completed);
    }

    /**
     * Maps a combo index to the check value index the header classes take. The map is 0 to 0, 1 to
     * 2, 2 to 3, 3 to 4 and 4 to 5, so the value 1 is never produced. Both the load combo and the
     * file combo go through this method.
     */
    public int setCheckValueIndex(int index)
    {
        int checkValueIndex = 0;

        switch(index)
        {
            case 0:
                checkValueIndex = 0;
                break;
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
            // Any other index, such as the -1 that JComboBox reports when nothing is selected,
            // maps to 0.
            default:
                checkValueIndex = 0;
        }
        return (checkValueIndex);
    }
}
