package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.batchfile.B787BatchFileBuilderArinc9004;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilderArinc9004;
import com.seldevo.lsw.lspb.batchfile.Load;
import com.seldevo.lsw.lspb.batchfile.LoadBuilder;
import com.seldevo.lsw.lspb.batchfile.LoadListBlock;
import com.seldevo.lsw.lspb.batchfile.LoadListBlockBuilder;
import com.seldevo.lsw.lspb.util.LspbConstants.StandardsMod;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * The main GUI to build the Arinc 665-3 Batch File with Batch Control Record of 0x9004.<BR>
 * This panel allows two different GUI layouts: Traditional ARINC 665-3 Batch File (default)
 * and Boeing 787.
 */

public class CreationPanel9004 
		extends JPanel
		implements LspbPanel, ActionListener {
	private Gbc cons = null;
    private JButton buildButton = null;
    private JButton deleteHardwareButton = null;
    private JButton addHeaderFileButton = null;
    private JLabel headerFileLabel = null;
    private JLabel loadPartNumberLabel = null;
    private JLabel targetHardwarePositionLabel = null;
    private JLabel targetHardwarePositionValueLabel = null;
    private JPanel loadListBlockCollectorPanel = null;
    private JPanel targetHardwarePanel = null;
    private JPanel loadCollectorPanel = null;
    private JScrollPane loadListBlockScroll = null;
    private JTextArea commentTextArea = null;
    private JTextField targetHardwareText = null;
    private JTextField partNumberText = null;
    private JTextField headerFileText = null;
    private JTextField loadPartNumberText = null;
    private JFileChooser chooser = null;
    private AddHardwareAction addHardwareAction = new AddHardwareAction();
    private boolean completed = false;
    private BatchFileBuilderArinc9004 batch = null;
    private LoadListBlockManager blockManager = null;
    private ErrorList guiErrorList = null;
    private StandardsMod stdModSetting = StandardsMod.NONE;
    
    public CreationPanel9004() {
		this(null, StandardsMod.NONE);
	}
    
	public CreationPanel9004(BatchFileBuilderArinc9004 batchFile) {
		this(batchFile, StandardsMod.NONE);
	}

	public CreationPanel9004(StandardsMod stdMod) {
		this(null, stdMod);
	}

	public CreationPanel9004(BatchFileBuilderArinc9004 batchFile, StandardsMod stdMod) {
    	guiErrorList = new ErrorList();
		Iterator<LoadListBlock> itr = null;
		boolean newBatchFile = (batchFile == null);
    	int row;
    	int column;
    	int partRow;
    	int partCol;
		int hwRow;
		int hwCol;
		Font textFont = null;
    	LspbTitledSeparator creationId = null;
    	LspbTitledSeparator partNumberSeparator = null;
    	LspbTitledSeparator hwSeparator = null;
		JPanel partNumberPanel = null;
		JLabel partNumberLabel = null;
		JLabel commentLabel = null;
		JScrollPane commentScroll = null;
		JLabel targetHardwareLabel = null;
		JButton addHwButton = null;
		JLabel requiredLabel = null;

    	stdModSetting = stdMod;
    	
    	/*
    	 * Set the variant functionality of this class based on the Standards Mod setting.
    	 */
    	if (stdModSetting == StandardsMod.B787) {
    		batch = new B787BatchFileBuilderArinc9004();
    	}
    	else {
    		batch = new BatchFileBuilderArinc9004();
    	}
    	
		if (!newBatchFile) {
	    	itr = batchFile.getLoadBlocks().iterator();

	    	while (itr.hasNext()) {
	    		batch.addLoadListBlock(itr.next());
	    	}
		}
    	
    	blockManager = new LoadListBlockManager();
        
        /*
         * Preload the JFileChooser to open up in the user's HOME directory.
         */
        chooser = new JFileChooser(System.getProperty("user.home"));

        row = 0;
    	column = 0;

        setLayout(new GridBagLayout());
    	
    	/*
    	 * Select the panel title for the LSPB Standards Mod setting.
    	 */
		if (stdMod == StandardsMod.B787) {
	    	creationId = new LspbTitledSeparator("Build ARINC 665-3 Batch File for Boeing 787");
		}
		else {
	    	creationId = new LspbTitledSeparator("Build ARINC 665-3 Batch File (0x9004)");
		}
    	
    	creationId.setForeground(DARK_BLUE);
    	cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0);
    	add(creationId, cons);
    	
    	/*
    	 * The following JPanel configuration section builds the Batch File Part Number and 
    	 * Comment components.
    	 */
    	row++;
    	column = 0;

    	partNumberSeparator = new LspbTitledSeparator("Batch Part Information");
    	partNumberSeparator.setForeground(DARK_BLUE);
    	partNumberSeparator.setHorizontalAlignment(SwingConstants.LEFT);
    	
    	cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0);
        add(partNumberSeparator, cons);
  	    
    	partNumberPanel = new JPanel();
        partNumberPanel.setLayout(new GridBagLayout());

        partRow = 0;
        partCol = 0;
        
        partNumberLabel = new JLabel("Batch File Part Number*");
        partNumberLabel.setForeground(LIGHT_BLUE);
        partNumberLabel.setToolTipText("Enter a part number to identify the batch file part.");
        cons = new Gbc(partCol++, partRow, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,0,5,5),0,0);
        partNumberPanel.add(partNumberLabel, cons);

        partNumberText = new JTextField();
        partNumberText.setEditable(true);
        partNumberText.setToolTipText("MMMCC-SSSS-SSSS Format is required.");
        cons = new Gbc(partCol++, partRow, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0);
        partNumberPanel.add(partNumberText, cons);
        
        cons = new Gbc(partCol++, partRow, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
        partNumberPanel.add(javax.swing.Box.createHorizontalGlue(), cons);
        
        partRow++;
        partCol = 0;
        
	    commentLabel = new JLabel("Comment");
	    commentLabel.setForeground(LIGHT_BLUE);
	    commentLabel.setToolTipText("Enter a descriptive comment about the batch file part (optional).");
	    cons = new Gbc(partCol++, partRow, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(0,0,5,5),0,0);
	    partNumberPanel.add(commentLabel, cons);

	    commentTextArea = new JTextArea();
	    commentTextArea.setEditable(true);
	    commentTextArea.setLineWrap(true);
	    commentTextArea.setToolTipText("<html>This field may be used to include the batch definition <br>design information or modification history of the Batch File.</html>");
	    commentScroll = new JScrollPane(commentTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	    cons = new Gbc(partCol++, partRow, 2, 2, 1.0, 1.0, GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(0,0,5,0),0,0);
	    partNumberPanel.add(commentScroll, cons);
	    partCol++;
        cons = new Gbc(partCol++, partRow, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
        partNumberPanel.add(javax.swing.Box.createHorizontalGlue(), cons);
        
        /*
         * Give the comment area the same font as the part number text field.
         */
        textFont = partNumberText.getFont();
        commentTextArea.setFont(textFont);

    	row++;
        column = 0;
        cons = new Gbc(column++, row, 1, 2, 1.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(0,0,5,0),50,50);
    	add(partNumberPanel, cons);
    	row++;
    	
    	/*
    	 * The following section builds the Load List Block Manager panel and inserts any 
    	 * pre-existing data if a Batch File was supplied to this constructor.
    	 */
    	row++;
    	column = 0;

    	hwSeparator = new LspbTitledSeparator("Target Hardware Identifier Load List Blocks");
    	hwSeparator.setForeground(DARK_BLUE);
    	hwSeparator.setHorizontalAlignment(SwingConstants.LEFT);
        
        cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0);
        add(hwSeparator, cons);
 
        targetHardwarePanel = new JPanel();
        
        hwRow = 0;
        hwCol = 0;
        
        targetHardwarePanel.setLayout(new GridBagLayout());
        
        targetHardwareLabel = new JLabel("Target Hardware Identifier Position*");
        targetHardwareLabel.setForeground(LIGHT_BLUE);
        targetHardwareLabel.setToolTipText("Enter the target hardware identifier position, then click the \"Add\" button.");
        cons = new Gbc(hwCol++, hwRow, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,0,5,5),0,0);
        targetHardwarePanel.add(targetHardwareLabel, cons);

        targetHardwareText = new JTextField();
        targetHardwareText.setEditable(true);
        targetHardwareText.setToolTipText("The position, if present, must be appended to the ID with an underscore character.");
        cons = new Gbc(hwCol++, hwRow, 1, 1, 0.7, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5,0,5,0),0,0);
        targetHardwarePanel.add(targetHardwareText, cons);
        cons = new Gbc(hwCol++, hwRow, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
        targetHardwarePanel.add(javax.swing.Box.createHorizontalGlue(), cons);
        
        addHwButton = new JButton("Add");
        addHwButton.setForeground(LIGHT_BLUE);
        addHwButton.addActionListener(addHardwareAction);
        cons = new Gbc(hwCol++, hwRow, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
        targetHardwarePanel.add(addHwButton, cons);

        cons = new Gbc(hwCol++, hwRow, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,5,0),0,0);
        targetHardwarePanel.add(javax.swing.Box.createHorizontalGlue(), cons);
        
        hwRow++;
        hwCol = 0;
        
        /*
         * Create a collector panel holding all the Load List Block panels.
         * A scroll panel interface is also required because the report is unbounded.
         */
        loadListBlockCollectorPanel = new JPanel();
        loadListBlockCollectorPanel.setLayout(new GridBagLayout());

        cons = new Gbc(0, 10, 1, 1, 0.1, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0);
        loadListBlockCollectorPanel.add(Box.createVerticalGlue(), cons);      
        
        loadListBlockScroll = new JScrollPane(loadListBlockCollectorPanel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        cons = new Gbc(hwCol++, hwRow, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(0,0,5,0),0,0);
        targetHardwarePanel.add(loadListBlockScroll, cons);

        /*
         * If a Batch File was supplied to this method, then restore information to the 
         * graphical components for editing.
         */
        if (!newBatchFile) {
        	partNumberText.setText(TypeConverter.byteArrayToString(batchFile.getBatchFilePartNumber()));
        	commentTextArea.setText(TypeConverter.byteArrayToString(batchFile.getBatchFileComment()));
        	restoreLoadListBlock(batchFile.getLoadBlocks());
        }
        
        /*
         * Add the Target Hardware panel to this panel.
         */
        row++;
        column = 0;

        cons = new Gbc(column++, row, 1, 1, 1.0, 1.0, GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0);
        add(targetHardwarePanel, cons);
        
        row++;
        column = 0;

        /*
         * This section builds the button bar at the bottom of the panel.
         */
        buildButton = new JButton("Build");
        buildButton.setForeground(LIGHT_BLUE);
        buildButton.addActionListener(this);
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
        add(buildButton, cons);

        /*
         * Place a separator line to separate the buttons from the display area.
         */
        row++;
        column = 0;

        cons = new LspbPanel.Gbc(column++, row, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0, 0);
        add(new JSeparator(), cons);
        
        row++;
        column = 0;
        
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);

        requiredLabel = new JLabel("* Required User Input");
        requiredLabel.setForeground(LIGHT_BLUE);

        add(requiredLabel, cons);
    }
	
    /*
     * Route all actionPerformed events to their handlers.
     */
	public void actionPerformed(ActionEvent event) {
		/*
		 * The user has requested the creation of the Batch File.
		 */
		if (event.getSource().equals(buildButton)) {
			createBatchFile();
	    }
	}
	
	private void createBatchFile() {
		String batchFilePartNumber = null;
		
		DisplayBatchFile batchView = null;
		
		try {
			batchFilePartNumber = partNumberText.getText().trim();
			
			/*
			 * First confirm that the user has entered the required Batch File Part Number.
			 */
			if (batchFilePartNumber == null || batchFilePartNumber.length() <= 0) {
				JOptionPane.showMessageDialog(this,
                        "No batch file part number specified.",
                        "Operational Error",
                        JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				/*
				 * Clear old error lists.
				 */
				batch.clearErrorList();
				guiErrorList.clearAllLists();
				
				/*
				 * Load the current Batch File Part number that the user has entered.
				 */
				batch.setBatchFilePartNumber(batchFilePartNumber);

				batch.setBatchFileComment(commentTextArea.getText());
			    
				batchView = new DisplayBatchFile();
				
			    if (batch.build()) {
			    	guiErrorList.addErrors(batch.getErrorList());
			    	batchView.displayBatchSummary(batch, chooser.getCurrentDirectory(), guiErrorList);
			    }
			    else {
			    	guiErrorList.addErrors(batch.getErrorList());
					batchView.displayErrorList(guiErrorList);
				}
			}
		} catch (Exception error) {
			JOptionPane.showMessageDialog(this,
                    error.getMessage(),
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * This Action Listener will be used to capture the Add button actions for the Target Hardware Identifier.
	 */
	private class AddHardwareAction 
			extends AbstractAction {
		public void actionPerformed(ActionEvent event) {
			/*
			 * The user has requested that the Target Hardware Identifier be added to the next Load List Block.
			 */
	    	addLoadListBlock();
		}
	}

	/**
	 * Method to add a new Load List Block to the Batch File definition.
	 */
	private void addLoadListBlock() {
		String listBlockName = null;
        JPanel loadListBlockPanel = null;
        JPanel targetIdPanel = null;
        LoadManager loadManager = null;
        JPanel loadEntryPanel = null;
        int row;
        int column;
        
        listBlockName = targetHardwareText.getText().trim();
        
        if (listBlockName == null || listBlockName.length() < 1) {
			JOptionPane.showMessageDialog(this,
                    "No target hardware identifier specified.",
                    "Operational Error",
                    JOptionPane.INFORMATION_MESSAGE);
        	targetHardwareText.setText(null);
		}
        else {
            if (blockManager.containsTargetHardwareId(listBlockName)) {
    			JOptionPane.showMessageDialog(this,
                        "The target hardware identifier already exists.",
                        "Operational Error",
                        JOptionPane.INFORMATION_MESSAGE);
            	targetHardwareText.setText(null);
            }
            else {
                /*
                 * Create the Target Hardware Identifier Panel
                 */
                loadListBlockPanel = new JPanel(new GridBagLayout());
                targetIdPanel = new JPanel(new GridBagLayout());

                loadManager = null;

                /*
                 * Create a panel to hold information for each Target Hardware Identifier.
                 */
                loadListBlockPanel.setBorder(new LineBorder(Color.BLUE));
                loadListBlockPanel.setBackground(Color.WHITE);
                row = 0;
                column = 0;

                /*
                 * Build the Target Hardware Identifier Panel
                 */
                targetHardwarePositionLabel = new JLabel("Target HW ID POS:");
                targetHardwarePositionLabel.setForeground(LIGHT_BLUE);
                cons = new Gbc(column++, row, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
                targetIdPanel.add(targetHardwarePositionLabel, cons);

                /*
                 * Get the contents of the Target Hardware ID text field, clear the field and
                 * show the Target Hardware ID in the Target Hardware Identifier Panel.
                 */
                listBlockName = targetHardwareText.getText().trim();
                targetHardwareText.setText(null);
                targetHardwarePositionValueLabel = new JLabel(listBlockName);
                targetHardwarePositionValueLabel.setForeground(LIGHT_BLUE);
                targetHardwarePositionValueLabel.setFont(LspbFontsAndColors.tahomaBold11);
                cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
                targetIdPanel.add(targetHardwarePositionValueLabel, cons);

                cons = new Gbc(column++, row, 1, 1, 0.7, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
                targetIdPanel.add(javax.swing.Box.createHorizontalGlue(), cons);

                deleteHardwareButton = new JButton("Delete Block");
                deleteHardwareButton.setForeground(LIGHT_BLUE);
                deleteHardwareButton.setName(listBlockName);
                deleteHardwareButton.addActionListener(new DeleteBlockAction());
                cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(0,0,0,5),0,0);
                targetIdPanel.add(deleteHardwareButton, cons);

                targetIdPanel.setBackground(Color.WHITE);
                cons = new Gbc(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
                loadListBlockPanel.add(targetIdPanel, cons);

                /*
                 * Create the Load Entry Panel for the new Target Hardware ID.
                 *
                 * This panel is for the input of the Header File Name and Load Part Number.
                 * The action of the "Add Load" button is partitioned by the Target Hardware ID.
                 */
                loadEntryPanel = new JPanel(new GridBagLayout());
                
                row = 0;
                column = 0;
                headerFileLabel = new JLabel("Header File Name");
                headerFileLabel.setForeground(LIGHT_BLUE);
                headerFileLabel.setToolTipText("Enter the name of the load's header file.");
                cons = new Gbc(column++, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
                loadEntryPanel.add(headerFileLabel, cons);

                headerFileText = new JTextField();
                headerFileText.setEditable(true);
                headerFileText.setToolTipText("The header file name must have a \".LUH\" extension.");
                headerFileText.setName(listBlockName);
                cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
                loadEntryPanel.add(headerFileText, cons);

                loadPartNumberLabel = new JLabel("Load Part Number");
                loadPartNumberLabel.setForeground(LIGHT_BLUE);
                loadPartNumberLabel.setToolTipText("Enter the part number of the load.");
                cons = new Gbc(column++, row, 1, 1, 0.01, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
                loadEntryPanel.add(loadPartNumberLabel, cons);

                loadPartNumberText = new JTextField();
                loadPartNumberText.setEditable(true);
                loadPartNumberText.setToolTipText("MMMCC-SSSS-SSSS Format is required.");
                loadPartNumberText.setName(listBlockName);
                cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
                loadEntryPanel.add(loadPartNumberText, cons);

                cons = new Gbc(column++, row, 1, 1, 0.01, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
                loadEntryPanel.add(javax.swing.Box.createHorizontalGlue(), cons);

                addHeaderFileButton = new JButton("Add Load");
                addHeaderFileButton.setForeground(LIGHT_BLUE);
                addHeaderFileButton.setName(listBlockName);
                addHeaderFileButton.addActionListener(new AddLoadAction(listBlockName));
                cons = new Gbc(column++, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
                loadEntryPanel.add(addHeaderFileButton, cons);
                loadEntryPanel.setBackground(Color.WHITE);

                cons = new Gbc(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
                loadListBlockPanel.add(loadEntryPanel, cons);

                /*
                 * Create the Load Collector Panel as a placeholder for all Load Panels that will be added.
                 */
                loadCollectorPanel = new JPanel(new GridBagLayout());
                loadCollectorPanel.setBackground(Color.WHITE);
                loadCollectorPanel.setVisible(false);
                cons = new Gbc(0, 2, 1, 1, 0.1, 1.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.BOTH, new Insets(5,0,5,0),0,0);
                loadListBlockPanel.add(loadCollectorPanel, cons);
                
                /*
                 * Create a Load List Block
                 */
                LoadListBlockBuilder newBlock = new LoadListBlockBuilder(listBlockName);
                batch.addLoadListBlock(newBlock);
                
                /*
                 * Add the Load List Block to the collection manager
                 */
                blockManager.addListBlock(listBlockName, loadListBlockPanel, loadCollectorPanel);

                /*
                 * Retrieve the Load Manager for this Load List Block and save the Text Fields for
                 * Header File Name and Load Part Number.
                 */
                loadManager = blockManager.getHeaderManager(listBlockName);
                loadManager.setFileNameText(headerFileText);
                loadManager.setPartNumberText(loadPartNumberText);

                /*
                 * Add the current Load List Block to the collector panel.
                 */
                cons = new Gbc(0, blockManager.getLoadListBlockCount() + 1, 0, 1, 1.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0);
                loadListBlockCollectorPanel.add(loadListBlockPanel, cons);

                loadListBlockScroll.setOpaque(false);
                loadListBlockScroll.validate();
                loadListBlockScroll.repaint();
            }
        }
	}

	/**
	 * This method is used to restore a pre-existing Batch File into the graphical components
	 * for editing.
	 * 
	 * @param loadListBlocks ArrayList of LoadListBlock's contained in the Batch File.
	 */
	private void restoreLoadListBlock(ArrayList<LoadListBlock> loadListBlocks) {
		String listBlockName = null;
        JPanel loadListBlockPanel = null;
        JPanel partHeaderPanel = null;
        JPanel targetIdPanel = null;
        LoadManager loadManager = null;
        Load load = null;
        int row;
        int column;
        LoadListBlock block = null;
        ArrayList<Load> loadList = null;
        
		for (int count=0; count < loadListBlocks.size(); count++) {
			block = loadListBlocks.get(count);
			loadList = block.getLoadList();
			
            /*
             * Create the Target Hardware Identifier Panel
             */
            loadListBlockPanel = new JPanel(new GridBagLayout());
            targetIdPanel = new JPanel(new GridBagLayout());

            loadManager = null;

            /*
             * Create a panel to hold information for each Target Hardware Identifier.
             */
            loadListBlockPanel.setBorder(new LineBorder(Color.BLUE));
            loadListBlockPanel.setBackground(Color.WHITE);
            row = 0;
            column = 0;

            /*
             * Build the Target Hardware Identifier Panel
             */
            targetHardwarePositionLabel = new JLabel("Target HW ID:");
            targetHardwarePositionLabel.setForeground(LIGHT_BLUE);
            cons = new Gbc(column++, row, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
            targetIdPanel.add(targetHardwarePositionLabel, cons);

            /*
             * Show the Target Hardware ID of the restored Load List Block.
             */
            listBlockName = TypeConverter.byteArrayToString(block.getTargetHardwareIdentifier());
            targetHardwarePositionValueLabel = new JLabel(listBlockName);
            targetHardwarePositionValueLabel.setForeground(LIGHT_BLUE);
            targetHardwarePositionValueLabel.setFont(LspbFontsAndColors.tahomaBold11);
            cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
            targetIdPanel.add(targetHardwarePositionValueLabel, cons);

            cons = new Gbc(column++, row, 1, 1, 0.7, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
            targetIdPanel.add(javax.swing.Box.createHorizontalGlue(), cons);

            deleteHardwareButton = new JButton("Delete Block");
            deleteHardwareButton.setForeground(LIGHT_BLUE);
            deleteHardwareButton.setName(listBlockName);
            deleteHardwareButton.addActionListener(new DeleteBlockAction());
            cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(0,0,0,5),0,0);
            targetIdPanel.add(deleteHardwareButton, cons);

            targetIdPanel.setBackground(Color.WHITE);
            cons = new Gbc(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
            loadListBlockPanel.add(targetIdPanel, cons);

            /*
             * Create the Load Header Panel for the new Target Hardware ID.  This panel is for the input of the
             * Header File Name and Load Part Number.  The action of the "Add Load" button is partitioned by
             * the Target Hardware ID.
             */
            partHeaderPanel = new JPanel(new GridBagLayout());
            row = 0;
            column = 0;
            headerFileLabel = new JLabel("Header File Name");
            headerFileLabel.setForeground(LIGHT_BLUE);
            cons = new Gbc(column++, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
            partHeaderPanel.add(headerFileLabel, cons);

            headerFileText = new JTextField();
            headerFileText.setEditable(true);
            headerFileText.setToolTipText("TBD");
            headerFileText.setName(listBlockName);
            cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
            partHeaderPanel.add(headerFileText, cons);

            loadPartNumberLabel = new JLabel("Load Part Number");
            loadPartNumberLabel.setForeground(LIGHT_BLUE);
            cons = new Gbc(column++, row, 1, 1, 0.01, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
            partHeaderPanel.add(loadPartNumberLabel, cons);

            loadPartNumberText = new JTextField();
            loadPartNumberText.setEditable(true);
            loadPartNumberText.setToolTipText("TBD");
            loadPartNumberText.setName(listBlockName);
            cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
            partHeaderPanel.add(loadPartNumberText, cons);

            cons = new Gbc(column++, row, 1, 1, 0.01, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
            partHeaderPanel.add(javax.swing.Box.createHorizontalGlue(), cons);

            addHeaderFileButton = new JButton("Add Load");
            addHeaderFileButton.setForeground(LIGHT_BLUE);
            addHeaderFileButton.setName(listBlockName);
            addHeaderFileButton.addActionListener(new AddLoadAction(listBlockName));
            cons = new Gbc(column++, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,5,0,5),0,0);
            partHeaderPanel.add(addHeaderFileButton, cons);
            partHeaderPanel.setBackground(Color.WHITE);

            cons = new Gbc(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
            loadListBlockPanel.add(partHeaderPanel, cons);

            /*
             * Create the Load Collector Panel as a placeholder for all Load Panels that will be added.
             */
            loadCollectorPanel = new JPanel(new GridBagLayout());
            loadCollectorPanel.setBackground(Color.WHITE);
            loadCollectorPanel.setVisible(false);
            cons = new Gbc(0, 2, 1, 1, 0.1, 1.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.BOTH, new Insets(5,0,5,0),0,0);
            loadListBlockPanel.add(loadCollectorPanel, cons);
            /*
             * Add the Load List Block to the collection manager
             */
            blockManager.addListBlock(listBlockName, loadListBlockPanel, loadCollectorPanel);

            /*
             * Retrieve the Load Manager for this Load List Block and save the Text Fields for
             * Header File Name and Load Part Number.
             */
            loadManager = blockManager.getHeaderManager(listBlockName);
            loadManager.setFileNameText(headerFileText);
            loadManager.setPartNumberText(loadPartNumberText);

            for (int index=0; index < loadList.size(); index++) {
            	load = loadList.get(index);
            	restoreLoad(listBlockName, load);
            }
            
            /*
             * Add the current Load List Block to the collector panel.
             */
            cons = new Gbc(0, count+1, 0, 1, 1.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0);
            loadListBlockCollectorPanel.add(loadListBlockPanel, cons);

            loadListBlockScroll.setOpaque(false);
            loadListBlockScroll.validate();
            loadListBlockScroll.repaint();
		}
	}
	
	/**
	 * This Action Listener will be used to capture the Add button actions for the Header File.
	 */
	private class AddLoadAction 
			extends AbstractAction {
		String blockName = null;
		
		/*
		 * Constructor of the Load Action to get the Target Hardware ID for the addLoad method.
		 */
		AddLoadAction(String blockName) {
			this.blockName = blockName;
		}
		
		public void actionPerformed(ActionEvent event) {
			/*
			 * The user has requested that the Header File and Load Part Number locations be added
			 * to the current Load List Block.
			 */
	    	addLoad(blockName);
		}
		
		/**
		 * Add a Load entry to the graphical interface for a specific Load List Block.
		 * 
		 * @param blockName Target Hardware ID string.
		 */
	    private void addLoad(String blockName) {
	        LoadManager loadManager = null;
	        JPanel headerCollectorPanel = null;
	        JPanel loadPanel = null;
	        JPanel embeddedPanel = null;
	        int row;
	        int column;
	        String partNumber = null;
	        String fileName = null;
			JButton removeLoadButton = null;
	        LoadListBlock block = null;
	        LoadBuilder load = null;

	        row = -1;
	        
	    	loadManager = blockManager.getHeaderManager(blockName);
	    	
	        partNumber = loadManager.getPartNumberText().getText().trim();
	        fileName = loadManager.getFileNameText().getText().trim();
	        
	        if ((partNumber == null || partNumber.length() < 1) && (fileName == null || fileName.length() < 1)) {
	        	JOptionPane.showMessageDialog(CreationPanel9004.this,
                        "No part number and header file specified.",
                        "Operational Error",
                        JOptionPane.INFORMATION_MESSAGE);
	        	loadManager.getPartNumberText().setText(null);
	        	loadManager.getFileNameText().setText(null);
	        }
	        else if (partNumber == null || partNumber.length() < 1) {
	        	JOptionPane.showMessageDialog(CreationPanel9004.this,
                        "No part number specified.",
                        "Operational Error",
                        JOptionPane.INFORMATION_MESSAGE);
	        	loadManager.getPartNumberText().setText(null);
	        }
	        else if (fileName == null || fileName.length() < 1) {
	        	JOptionPane.showMessageDialog(CreationPanel9004.this,
                        "No header file specified.",
                        "Operational Error",
                        JOptionPane.INFORMATION_MESSAGE);
	        	loadManager.getFileNameText().setText(null);
	        }
	        else {
	        	/*
	        	 * Add the Load to the appropriate Load List Block
	        	 */
        		block = batch.getLoadListBlock(blockName);
                load = new LoadBuilder(fileName, partNumber);
		        
                if (addLoadWithoutError(block, load)) {
                	/*
                	 * The Load was successfully added
                	 */
    		        headerCollectorPanel = blockManager.getHeaderCollectorPanel(blockName);

    		        headerCollectorPanel.setVisible(true);
    		        
                    loadManager.getPartNumberText().setText(null);
    		        loadManager.getFileNameText().setText(null);

    		        column = 0;
    		        loadPanel = new JPanel(new GridBagLayout());
    		        loadPanel.setBorder(new LineBorder(Color.BLUE));
    		        
    		        embeddedPanel = new JPanel(new GridLayout(0, 2));
    		        
    		        embeddedPanel.add(new JLabel(" Header File Name: " + fileName));
    		        embeddedPanel.add(new JLabel("Load Part Number: " + partNumber));
    		        
    		        cons = new Gbc(column++, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
    		        loadPanel.add(embeddedPanel, cons);

    		        removeLoadButton = new JButton("Remove");
    		        removeLoadButton.setForeground(LIGHT_BLUE);
    		        removeLoadButton.setName(partNumber);
    		        removeLoadButton.addActionListener(new RemoveLoadAction(blockName));
    		        cons = new Gbc(column++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
    		        loadPanel.add(removeLoadButton, cons);
    		        
    		        row = loadManager.getLoadCount();
    		        
    		        cons = new Gbc(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(1,5,1,5),0,0);
    		        headerCollectorPanel.add(loadPanel, cons);
    		        
    		        loadManager.addLoad(partNumber, loadPanel);
    		        
    		        loadListBlockScroll.validate();
    		        loadListBlockScroll.repaint();
                }
                else {
					JOptionPane.showMessageDialog(CreationPanel9004.this,
                            "The header file name or load part number has been used for this load list block.",
                            "Operational Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
	        }
	    }
	}

	/**
	 * Restore a Load entry to the graphical interface for a specific Load List Block.
	 * <BR><BR>
	 * This method should only be called when restoring a pre-existing Batch File; it does
	 * not update the underlying Batch File Builder.
	 * 
	 * @param blockName Target Hardware ID string.
	 * @param load The Load to be shown.
	 */
    private void restoreLoad(String blockName, Load load) {
        LoadManager loadManager = null;
        JPanel headerCollectorPanel = null;
        JPanel loadPanel = null;
        JPanel embeddedPanel = null;
        int row;
        int column;
        String partNumber = null;
        String fileName = null;
		JButton removeLoadButton = null;

        row = -1;
        
    	loadManager = blockManager.getHeaderManager(blockName);
    	
        headerCollectorPanel = blockManager.getHeaderCollectorPanel(blockName);

        headerCollectorPanel.setVisible(true);
        
        partNumber = TypeConverter.byteArrayToString(load.getLoadPartNumber());
        fileName = TypeConverter.byteArrayToString(load.getHeaderFileName());
        
        column = 0;
        loadPanel = new JPanel(new GridBagLayout());
        loadPanel.setBorder(new LineBorder(Color.BLUE));
        
        embeddedPanel = new JPanel(new GridLayout(0, 2));
        
        embeddedPanel.add(new JLabel(" Header File Name: " + fileName));
        embeddedPanel.add(new JLabel("Load Part Number: " + partNumber));
        
        cons = new Gbc(column++, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0);
        loadPanel.add(embeddedPanel, cons);

        removeLoadButton = new JButton("Remove");
        removeLoadButton.setForeground(LIGHT_BLUE);
        removeLoadButton.setName(partNumber);
        removeLoadButton.addActionListener(new RemoveLoadAction(blockName));
        cons = new Gbc(column++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0);
        loadPanel.add(removeLoadButton, cons);
        
        row = loadManager.getLoadCount();
        cons = new Gbc(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(1,5,1,5),0,0);
        headerCollectorPanel.add(loadPanel, cons);
        loadManager.addLoad(partNumber, loadPanel);
        loadListBlockScroll.validate();
        loadListBlockScroll.repaint();
    }

	/**
	 * This Action Listener will be used to capture the "Remove" button actions for the loaded header files.
	 */
	private class RemoveLoadAction extends AbstractAction {
		String targetHardwareId = null;

		RemoveLoadAction(String targetHardwareId) {
			this.targetHardwareId = targetHardwareId;
		}
		
		public void actionPerformed(ActionEvent event) {
			/*
			 * The user has requested that a specific Load to be removed from a specific Load List Block
			 * and Target Hardware Identifier.
			 */
			removeLoad(event);
		}
		
		/**
		 * Removes a Load from a specific Load List Block and Target Hardware ID.
		 */
	    private void removeLoad(ActionEvent event) {
	        LoadManager loadManager = null;
	        JPanel parent = null;
	        JPanel currentPanel = null;
	        String partNumber = null;
	        
	    	loadManager = blockManager.getHeaderManager(targetHardwareId);
	    	
	        partNumber = parseEventSource(event.getSource().toString());

	        currentPanel = loadManager.getLoadPanel(partNumber);
	        parent = (JPanel) currentPanel.getParent();
	        
	        loadManager.removeLoad(partNumber);
	        batch.getLoadListBlock(targetHardwareId).removeLoad(partNumber);
	        parent.removeAll();
	        
	        for (int index=0; index < loadManager.getLoadCount(); index++) {
	            cons = new Gbc(0, index, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(1,5,1,5),0,0);
		        parent.add(loadManager.getLoadPanel(index), cons);
	        }
	        
	        targetHardwarePanel.validate();
	        targetHardwarePanel.repaint();
	    }
	}

	/**
	 * This Action Listener will be used to capture the Delete Block button actions for the 
	 * Target Hardware Identifier.
	 */
	private class DeleteBlockAction 
			extends AbstractAction {
		public void actionPerformed(ActionEvent event) {
			/*
			 * The user has requested that the Target Hardware Identifier be deleted.
			 */
	    	deleteBlock(event);
		}
		
    	private void deleteBlock(ActionEvent event) {
	        JPanel parent = null;
	        JPanel currentPanel = null;
	        String loadListName = null;
	        
	        if (deleteConfirmed()) {
	        	loadListName = parseEventSource(event.getSource().toString());

		        currentPanel = blockManager.getLoadListCollectorPanel(loadListName);
		        currentPanel.removeAll();
		        
	 	        batch.removeLoadListBlock(loadListName);
		        blockManager.removeListBlock(loadListName);
		        parent = (JPanel) currentPanel.getParent();
		        parent.removeAll();

		        for (int index=0; index < blockManager.getLoadListBlockCount(); index++) {
		    	    cons = new Gbc(0, index, 0, 1, 1.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0);
		    	    parent.add(blockManager.getLoadListCollectorPanel(index), cons);
		        }
		        
		        cons = new Gbc(0, 10, 1, 1, 0.1, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0);
		        parent.add(Box.createVerticalGlue(), cons);      
		        
		        targetHardwarePanel.validate();
		        targetHardwarePanel.repaint();
	        }
	    }
	}
	
	/**
	 * Figure out if the user really wants to delete the Target Hardware Identifier block that
	 * contains the IDs information.
	 * 
	 * @return true if the user selected &quot;Delete Block&quot; in the pop up window.
	 */
    private boolean deleteConfirmed() {
    	boolean confirmed = false;
    	String deleteBlock = "Delete Block";
    	String cancel = "Cancel";
    	Object [] options = {deleteBlock, cancel};

        int selection = JOptionPane.showOptionDialog(this, 
        		"Delete the Load List Block?",
        		"Delete Confirmation",
        		JOptionPane.YES_NO_OPTION,
        		JOptionPane.QUESTION_MESSAGE,
        		null,
        		options,
        		deleteBlock);

        if (selection == JOptionPane.YES_OPTION) {
        	confirmed = true;
        }
        return confirmed;
	}
	
	public String getHelpInstructions() {
		/*
		 * The name of the class must match the name of the help file directly.
		 */
		return (getClass().getSimpleName() + ".html");
	}

	public boolean isAnalysisComplete() {
		return completed;
	}
	
    /**
     * Adds a Header File and Load Part Number combination to the list.
     * 
     * @param block The Load List Block to which this Load is to be added.
     * @param load The Load to be added to the Load List Block.
     * @return true if the load is unique in the Load List and added, false otherwise.
     */
    private boolean addLoadWithoutError(LoadListBlock block, Load load) {
        boolean passed = false;
    	
        if (!block.containsLoad(load)) {
        	passed = block.getLoadList().add(load);
        }
        
        return passed;
    }
    
    /**
     * Parses the Event Source string from the Remove or Delete Block button to isolate the target
     * hardware identifier or the load identification.  The source of the event will have a format of:<BR><BR>
     * 
     * &quot;javax.swing.JButton[name, 24, 51 144x24, alignmentX=0.0, alignmentY=0.5, ... text=Remove, defaultCapable=true]&quot;
     * 
     * @param eventSource The string that represents the source of the action listener.
     * @return The Target Hardware Identifier or the load identification that corresponds with the
     * 		button.
     */
    private String parseEventSource(String eventSource) {
    	int start = 0;
    	int end = 0;
    	String parsed = null;
    	
    	start =  eventSource.indexOf("[") + 1;
        end = eventSource.indexOf(",", start);
        parsed = eventSource.substring(start, end);
        
        return parsed;
    }
}
