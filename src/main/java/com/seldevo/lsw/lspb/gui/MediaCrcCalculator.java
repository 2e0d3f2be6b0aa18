package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.crc.MediaCRC;
import com.seldevo.lsw.lspb.util.CrcVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The <code>MediaCrcCalculator</code> window calculates the media CRC over
 * the contents of a directory and lists the CRC of each file.
 */
public class MediaCrcCalculator extends JFrame implements ActionListener {

	/** The eye-appealing light blue color. */
	private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;
	
	/** GridBagConstraint constant. */
	private static final int NONE = 0;

	/** GridBagConstraint constant. */
	private static final int HORIZONTAL = 2;

	/** GridBagConstraint constant. */
	private static final int CENTER = 10;

	/** GridBagConstraint constant. */
	private static final int LINE_END = 22;

	/** GridBagConstraint constant. */
	private static final int LINE_START = 21;
	
	/** GridBagConstraint constant. */
	private static final int REMAINDER = 0;
	
	/** The main panel for the GUI. */
	private static JPanel thePanel = null;

	/** The filler around the main panel for the GUI. */
	private static JPanel padding = null;
	
	/** The source label. */
	private static JLabel userDirLabel = null;

	/** The source directory text field. */
	private static JTextField userDirField = null;

	/** The media CRC label. */
	private static JLabel mediaCRCLabel = null;

	/** The media CRC text field. */
	private static JTextField mediaCRCField = null;

	/** Blank space between columns. */
	private static JLabel blankLabel = null;

	/** Panel for the list of files. */
	private JPanel filePanel = null;

	/** The scroller for the list of files. */
	private JScrollPane fileScroll = null;

	/** The model for the list of files. */
	private static DefaultListModel fileModel = null;

	/** The list of files. */
	private static JList fileList = null;

	/** The button that opens the folder Browse panel. */
	private static JButton browseSourceButton = null;
	
	/** The button that triggers the media CRC calculation. */
	private static JButton calcButton = null;

	/** The button that clears user input. */
	private static JButton clearButton = null;

	/** A check box to turn the file path on and off in the file list. */
	private JCheckBox includePathButton = null;

	/** The file chooser widget. */
	private static JFileChooser browseChooser = null;
	
	/** The media CRC object. */
	private static MediaCRC mediaCRC = null;
	
	/** The media CRC in hexadecimal. */
	private static String mediaCrcLabel = null;

	/** The label that gives instructions on how to use the panel. */
	private static JLabel instructionLabel = null;
	
	/** The instructions on how to use the panel. */
	private static final String instruction =
		"<html>Select a directory as the source for the media CRC, then click the <br>" +
		"calculate button or press the Enter key.<br><br>" +
		"To copy the results, click in the text box, press control-A to select all text, <br>" +
		"then press control-C to copy.</html>";

	/** The maximum number of folders that the CRC will traverse over would be 10000. */
	private final static int MAX_FOLDERS = 10000;
	
	/** The maximum number of files that the CRC calculator will process would be 10000. */
	private final static int MAX_FILES = 10000;
	
	/** The directory of the most recent successful calculation. */
	private static String currentDirectory = null;
		
	
	
	/**
	 * Constructor for <code>MediaCrcCalculator</code>.  This class follows
	 * the Singleton pattern because we need only one instance of the 
	 * calculator.
	 */
	private MediaCrcCalculator() {
		super("Media CRC Calculator");
		this.buildGui();
	}

	/**
	 * The class <code>SingletonCalculator</code> creates and holds the
	 * single instance of the <code>MediaCrcCalculator</code> class.  This
	 * implements the Singleton pattern.
	 * 
	 * @see MediaCrcCalculator
	 */
	private static class SingletonCalculator {
		private static MediaCrcCalculator instance = new MediaCrcCalculator();
	}

	/**
	 * Gets the instance of the media CRC calculator.
	 *  
	 * @return the singleton <code>MediaCrcCalculator</code>
	 */
	public static MediaCrcCalculator getInstance() {
		return SingletonCalculator.instance;	
	}

	/**
	 * Constructs the media CRC calculator GUI.  The GUI is divided into a top
	 * portion consisting of the user inputs, and a bottom portion
	 * consisting of a box for the list of files when the user clicks
	 * on the calculate button.
	 */
	private void buildGui() {
		int columnWidth = 32;
		int row = -1;
		int column = -1;

		GridBagConstraints cons = new GridBagConstraints();
		LayoutManager gridBag = new GridBagLayout();
	       
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

			
		// Create the panel.
		//
		thePanel = new JPanel();
		thePanel.setLayout(gridBag);
	
		
		// Create a nice look with a top line.
		//
		row = 0;
		column = 0;
		cons = new GridBagConstraints(column,
			    row++,
				0,
				1,
				0.0,
				0.0,
				CENTER,
				HORIZONTAL,
				new Insets(5, 5, 5, 5),
				0,
				0);
		thePanel.add(new JSeparator(), cons);
		
		
		// Add the instruction label.
		//
		instructionLabel = 
			new JLabel(instruction, SwingConstants.CENTER);
		instructionLabel.setForeground(lightBlue);
		cons = new GridBagConstraints(column,
			    row++,
				0,
				1,
				0.0,
				0.0,
				CENTER,
				HORIZONTAL,
				new Insets(5, 5, 5, 5),
				0,
				0);
		thePanel.add(instructionLabel, cons);

	    	  
	    // Create a bottom line.
		//
		cons = new GridBagConstraints(column,
			    row++,
				0,
				1,
				0.0,
				0.0,
				CENTER,
				HORIZONTAL,
				new Insets(5, 5, 5, 5),
				0,
				0);
		thePanel.add(new JSeparator(), cons);
		
		
		// Add the source directory label.
		//
		userDirLabel = new JLabel("Source");
		userDirLabel.setForeground(lightBlue);
		userDirLabel.setToolTipText("The media CRC will be calculated over the contents of this directory.");
		cons = new GridBagConstraints(column++,
				                      row,
				                      1,
				                      1,
				                      0.0,
				                      0.0,
				                      LINE_END,
				                      NONE,
				                      new Insets(5, 5, 5, 5),
				                      0,
				                      0);
		thePanel.add(userDirLabel, cons);

	  	  
	    // Add the source directory text field.
		//
		userDirField = new JTextField();
		userDirField.setEditable(true);
		userDirField.setBackground(Color.white); // get rid of the grey
		userDirField.addActionListener(this);
		cons = new GridBagConstraints(column++,
				                      row,
				                      1,
				                      1,
				                      1.0,
				                      0.0,
				                      CENTER,
				                      HORIZONTAL,
				                      new Insets(5, 5, 5, 5),
				                      0,
				                      0);
		thePanel.add(userDirField, cons);

	  	 
	    // Add the source directory "Browse" button.
		//
	  	browseSourceButton = new JButton("Browse");
	  	browseSourceButton.setForeground(lightBlue);
	  	browseSourceButton.addActionListener(new TheBrowseSourceListener());
	   	cons = new GridBagConstraints(column,
	                                      row++,
				                          1,
				                          1,
				                          0.0,
				                          0.0,
				                          CENTER,
				                          HORIZONTAL,
				                          new Insets(0 ,10, 0, 0),
				                          0,
				                          0);
		thePanel.add(browseSourceButton, cons);
		
		row++;
		column = 0;

		
		// Add the media CRC label.
		//
		mediaCRCLabel = new JLabel("Media CRC");
		mediaCRCLabel.setForeground(lightBlue);
		mediaCRCLabel.setToolTipText("The first eight digits are the CRC; the last digit is the version number.");
		cons = new GridBagConstraints(column++,
				                      row,
				                      1,
				                      1,
				                      0.0,
				                      0.0,
				                      LINE_END,
				                      NONE,
				                      new Insets(5, 5, 5, 5),
				                      0,
				                      0);
		thePanel.add(mediaCRCLabel, cons);
		
		
		// Add the media CRC text field.
		//
	  	mediaCRCField = new JTextField(columnWidth);
	  	mediaCRCField.setEditable(false);
		mediaCRCField.setBackground(Color.white); // get rid of the grey
		cons = new GridBagConstraints(column++,
                                      row,
                                      1,
                                      1,
                                      1.0,
                                      0.0,
                                      CENTER,
                                      HORIZONTAL,
                                      new Insets(5, 5, 5, 5),
                                      0,
                                      0);
		thePanel.add(mediaCRCField, cons);
	  	  

	    // Add the calculate button.
		//
	  	calcButton = new JButton("Calculate");
	  	calcButton.setForeground(lightBlue);
	  	calcButton.addActionListener(new TheCalcListener());
	   	cons = new GridBagConstraints(column,
	                                      row++,
				                          1,
				                          1,
				                          0.0,
				                          0.0,
				                          CENTER,
				                          HORIZONTAL,
				                          new Insets(0, 10, 0, 0),
				                          0,
				                          0);
		thePanel.add(calcButton, cons);

		
		row++;
		column = 0;
		
				
		// Add a blank label.
		//
		blankLabel = new JLabel("");
		blankLabel.setVisible(false);
		cons = new GridBagConstraints(column++,
                                      row,
                                      1,
                                      1,
                                      0.0,
                                      0.0,
                                      LINE_END,
                                      NONE,
                                      new Insets(5, 5, 5, 5),
                                      0,
                                      0);
		thePanel.add(blankLabel, cons);

		
		// Add the display full path name check box.
		//
		includePathButton = new JCheckBox("Show full path name");
		includePathButton.setSelected(true);
		includePathButton.setForeground(lightBlue);
		includePathButton.setToolTipText("Show the complete file names in the file list.");
		includePathButton.addActionListener(this);
	   	cons = new GridBagConstraints(column++,
                                      row,
                                      1,
                                      1,
                                      0.0,
                                      0.0,
                                      LINE_START,
                                      NONE,
                                      new Insets(5 ,5, 5, 5),
                                      0,
                                      0);
		thePanel.add(includePathButton, cons);
		
		
	    // Add the clear button.
		//
	  	clearButton = new JButton("Clear");
	  	clearButton.setForeground(lightBlue);
	  	clearButton.addActionListener(new TheClearListener());
	   	cons = new GridBagConstraints(column,
	                                      row++,
				                          1,
				                          1,
				                          0.0,
				                          0.0,
				                          CENTER,
				                          HORIZONTAL,
				                          new Insets(0 ,10, 0, 0),
				                          0,
				                          0);
		thePanel.add(clearButton, cons);

	  	    	  
	    // Create the bottom line.
		//
		row++;
		column = 0;
		cons = new GridBagConstraints(column,
			    row,
				0,
				1,
				0.0,
				0.0,
				CENTER,
				HORIZONTAL,
				new Insets(5, 5, 5, 5),
				0,
				0);
		thePanel.add(new JSeparator(), cons);
		
		
		// Add the text area.
		//
		row++;
		column = 0;
		filePanel = new JPanel();
		filePanel.setLayout(gridBag);
		fileModel = new DefaultListModel();
		fileList = new JList(fileModel);
	    fileList.setFont(LspbFontsAndColors.courierPlain11);
		fileScroll = new JScrollPane(fileList);
		
		cons =	new GridBagConstraints(0,
				                       0,
									   0,
									   6,
									   1.0,
									   0.1,
									   GridBagConstraints.LINE_START,
									   GridBagConstraints.BOTH,
									   new Insets(0,0,0,0),
									   0,
									   0);
		filePanel.add(fileScroll, cons);
		
		cons = new GridBagConstraints(column++,
                                      row,
                                      0,
                                      6,
                                      1.0,
                                      0.1,
                                      LINE_START,
                                      GridBagConstraints.BOTH,
                                      new Insets(5, 5, 5, 5),
                                      0,
                                      0);
		thePanel.add(filePanel, cons);
	  	  
	    // Set the panel size.
		//
		thePanel.setPreferredSize(new Dimension(500, 500));
		thePanel.setMinimumSize(new Dimension(500, 500));
	  	  
		
		// Add padding around the panel.
		//
		padding = new JPanel();
		padding.setLayout(gridBag);
		cons = new GridBagConstraints(0,
		                              0,
		                              1,
				                      1,
				                      0.0,
				                      0.0,
				                      GridBagConstraints.CENTER,
				                      GridBagConstraints.NONE,
				                      new Insets(15, 15, 15, 15),
				                      0,
				                      0);
		padding.add(thePanel, cons);
			
		
		// Present the GUI.
		//
		this.getContentPane().add(padding);
		this.pack();
		this.clearScreen();
		ScreenPosition screenPosition = ScreenPosition.getInstance();
		screenPosition.setWindowVerticalMax(650);
		this.setLocation(screenPosition.getNextPosition());
		this.setVisible(true);
		
	}


	
	/**
	 * Displays the media CRC calculator screen. Use this to open the panel.
	 * <p>
	 * The screen is cleared, resized and made visible.
	 */
	public void displayCalculator() {

		this.clearScreen();
		this.pack();
		this.setVisible(true);

	}


	/**
	 * Handle the calculate button which is the main purpose for the
	 * screen. All other buttons and events are patient waiting while
	 * this action plays out ... with the possible exception of <Enter>,
	 * which is the same as clicking the calculate button.
	 * 
	 */
	private void handleCalculate() {
		
		String errorTitle = null;
		String errorMsg = null;
		
		int dirLimit = 10000;
		int fileLimit = 10000;

		Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		
		// Check the GUI input.
		//
		errorTitle = "Input Error";

		
		// Get the user-entered source directory.
		//
		String theDirectory = userDirField.getText();
		if ((theDirectory == null) || (theDirectory.trim().length() <= 0)) {			
			errorMsg = "No source directory was specified.";
			JOptionPane.showMessageDialog(this, errorMsg, errorTitle,
					                      JOptionPane.ERROR_MESSAGE);
			this.clearScreen();
			return;
		}
				
		String directory = theDirectory.trim();
		
		try {		

			// Change the cursor to a "WAIT" cursor.
			//
			currentCursor = this.getCursor();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// Calculate the Media CRC.
			mediaCRC = new MediaCRC();
			mediaCRC.setMediaCrcMaxFolders(dirLimit);
			mediaCRC.setMediaCrcMaxFiles(fileLimit);
			mediaCRC.calculateMediaCrc(new File(directory));
							
			// Retrieve the CRC value.
			mediaCrcLabel = mediaCRC.getValueAsHexString();
						
			
			// Display the CRC value and version.
			displayValues();
			
			
			// Display the file list in the text area.
			currentDirectory = directory;
			writeTextArea();

		} catch(Exception e) {
			this.clearResults();
			errorTitle = "Unable to calculate media CRC";
			JOptionPane.showMessageDialog(this, e.getMessage(), errorTitle,
										  JOptionPane.ERROR_MESSAGE);	
						
			return;
		
		} finally {

	    	// Put the cursor back to what it was.
			this.setCursor(currentCursor);
		}
	}


	/**
	 * Displays the file list to the text area in the GUI.  Based on the
	 * user selection, it will either show the full path or just the
	 * file name.
	 */
	private void writeTextArea() {
		
		String errorTitle = null;
				
		byte CRchar_value = 0xD;
		byte LFchar_value = 0xA;
		byte ASTRchar_value = 0x2A;

		
		// Get the directory of the last calculation.
		//
		String theDirectory = currentDirectory;
		if ((theDirectory == null) || (theDirectory.trim().length() <= 0)) {			
			return;
		}
				
		String directory = theDirectory.trim();
		
		
		// Write the CRC and list of files in the text field.
		//
		
		// Get the list.
		byte[] bytePathnameList = mediaCRC.getPathnameListFile();
		// Replace all CR's and LF's with ASTRERISKS.
		for(int i = 0; i < bytePathnameList.length; i++) {
			if(bytePathnameList[i] == CRchar_value || bytePathnameList[i] ==LFchar_value)
				bytePathnameList[i] = ASTRchar_value;
		}
		// Convert the bytes to a string.
		String strPathnameList = TypeConverter.byteArrayToString(bytePathnameList);
		// Split the double asterisk into converted CRs and LFs.
		String[] pathnames = strPathnameList.split("\\*\\*");
		
		int rowCount = 0;
		fileModel.removeAllElements();
		
		// Write top line of the text area.
		String rowContent = mediaCrcLabel + "   Media CRC for " + theDirectory;
		fileModel.add(rowCount++, rowContent);
		// Write second line of the text area.
		rowContent =   "---------   " + mediaCRC.getNumberOfFiles() + " file(s) found";
		fileModel.add(rowCount++, rowContent);		
		
		
		// Write the list of files to the text area.
		try {
			// For each of the media files, calculate the CRC over the file
			// and display the CRC and file name.
			for (int index=0; index<pathnames.length; index++) { 
				int crc = 0;
				// Get a file object corresponding to the file name.
				File file = mediaCRC.getPathnameFile(pathnames[index]);
				// Calculate the CRC over the file.
				if(file.isFile()) { // skip the directories
					crc = CrcVerifier.calculateCrc32File(file, 0, 0);
					// Write the file CRC and file name to the text area.
					if (includePathButton.isSelected()) {
						// Display the full path name of each file.
						rowContent = TypeConverter.toPaddedHexString(crc, 8) +
								     "    " + 
								     directory +
								     pathnames[index];
						
					} else {
						// Display just the file name without the directory.
						rowContent = TypeConverter.toPaddedHexString(crc, 8) +
						             "    " + 
						             file.getName();
					}
					fileModel.add(rowCount++, rowContent);
				}
			}			
			return;
						
		}catch(Exception e) {
			this.clearResults();
			errorTitle = "File I/O problem";
			JOptionPane.showMessageDialog(this, e.getMessage(), errorTitle,
										  JOptionPane.ERROR_MESSAGE);	
						
			return;
	    }
		
	}

		
	/**
	 * Clears the text area, and prepares the GUI for the next command.
	 */
	private static void clearScreen() {
		fileModel.removeAllElements();
		userDirField.setText("");
		mediaCRCField.setText("");
		userDirField.requestFocus();
		currentDirectory = "";
	}

	
	/**
	 * Clears the results but keeps the source directory entry.
	 */
	private static void clearResults() {
		fileModel.removeAllElements();
		mediaCRCField.setText("");
		userDirField.requestFocus();
		currentDirectory = "";
	}
	

	/**
	 * Displays the media CRC.
	 */
	private static void displayValues() {

		mediaCRCField.setText(mediaCrcLabel);
	}


	/**
	 * Handles <Enter> for data entry fields.  Having <Enter> do the same
	 * thing as pressing the calculate button.  This is set for the
	 * user entry field, and for the includePathButton check box (which is
	 * why the amount of work should be kept to a minimum here).
	 */
	public void actionPerformed(ActionEvent event) {
		
		if(event.getSource().equals(includePathButton)) {
			writeTextArea();
			
		} else if(event.getSource().equals(userDirField)) {
			handleCalculate();
		}
	}

	
	/**
	 * Handles the source directory "Browse" button from the command panel
	 * to allow the user to select a directory. The chooser is created once
	 * and reused, so it remembers the last folder.
	 */
	private void handleBrowseSourceButton() {

		File tmp;
		String path;
		String field;
		
		
		if (browseChooser == null) {
			browseChooser = new JFileChooser();
			browseChooser.setDialogTitle("Select Source Folder");
			browseChooser.setMultiSelectionEnabled(false);
			browseChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}

		if (browseChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			tmp = browseChooser.getSelectedFile();
			path = tmp.getAbsolutePath();
			field = userDirField.getText();
			if (!field.contentEquals(path))
			{
				userDirField.setText(path);
				this.clearResults();
			}
		}
	}


	/**
	 * Listens for a press of the source directory Browse button.
	 */
	class TheBrowseSourceListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			handleBrowseSourceButton();
		}
	}

	
	/**
	 * Listens for a press of the Close button.
	 */
	class TheCloseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			clearScreen();
			thePanel.setVisible(false);
		}
	}


	/**
	 * Listens for a press of the Clear button.
	 */
	class TheClearListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			clearScreen();
		}
	}


	/**
	 * Listens for a press of the Calculate button.
	 */
	class TheCalcListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			handleCalculate();
		}
	}
	
}
