/*
 * A singleton Swing window that turns a folder of DFT output files into a media set folder tree.
 * The user fills the Source field by typing or through the Browse chooser, and the Convert button
 * passes the trimmed text to handleCopy. handleCopy checks the folder and reads a part number from
 * the header of DISK_DIR.DISK001. It then recreates a subfolder of that name and copies each file
 * ending in .DISKnnn into a matching DISKnnn folder, renaming it on the way. The widgets are
 * static fields that stay null until the first getInstance call runs the constructor and buildGui,
 * so the static helpers depend on that having happened.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class DftToMsp extends JFrame {

	/**
	 * Foreground colour for the instruction, the source label and both buttons; its value is
	 * cobaltBlue, whatever the field name says.
	 */
	private final static Color lightBlue = LspbFontsAndColors.cobaltBlue;
	
	/**
	 * Local copies of the GridBagConstraints constants of the same names, used as the anchor, fill
	 * and gridwidth arguments in buildGui.
	 */
	private static final int NONE = 0;
	private static final int HORIZONTAL = 2;
	private static final int LINE_START = 21;
	private static final int CENTER = 10;
	private static final int REMAINDER = 0;
	private static final int PAGE_START = 19;
	private static final int BOTH = 1;
	
    /**
     * Static so that the static getSourcePath and clearScreen can reach the widgets of the one
     * instance.
     */
    private static JPanel thePanel = null;
    private static JPanel padding = null;
    private static JLabel dftSourceLabel = null;
    private static JTextField dftSourceField = null;
    private static JButton browseSourceButton = null;
    private static JButton convertButton = null;
    private static JFileChooser browseChooser = null;
	private static JLabel instructionLabel = null;
    
	
	/**
	 * Wrapped in html tags so the JLabel renders the br tags as line breaks.
	 */
	private static final String instruction =
		"<html>" +
		"Select a directory name where a set of DFT output files is located.<br>" +
		"Then click the Convert DFT Files button.<br><br>" +
		"A subdirectory will be created and named with the Media Set Part Number." +
		"<br>This MSP subdirectory will contain the DISKnnn folders.<br>" +
		"The DISKnnn folders will contain their respective files (header, data, directory files).<br><br>" +
		"</html>";
    
	
	/**
	 * Building the window also shows it, so the first getInstance call opens the window.
	 */
	private DftToMsp() {
		super("Convert DFT Files to an MSP");
		buildGui();
	}
	
	/**
	 * Holder class: the instance is created on the first getInstance call, and the JVM's class
	 * initialisation makes that creation happen once.
	 */
	private static class SingletonMspCopy {
		private static DftToMsp instance = new DftToMsp();
	}
	
	public static DftToMsp getInstance() {
		return SingletonMspCopy.instance;
	}
	
	/**
	 * This method returns the directory name entered
	 * by the user where the raw data is located.
	 * 
	 * @return a file name
	 */
	protected static String getSourcePath() {
        // Returns the raw text; TheCopyListener trims it before use.
        String fn = dftSourceField.getText();
        return fn;
	}
	
    /**
     * The layout runs top to bottom with row incremented after each use: separator 0, instruction
     * 1, separator 2, Source label/field/Browse in columns 0 to 2 of row 3, spacer 4, Convert 5,
     * final separator 6.
     */
    private void buildGui() {
        int columnWidth = 36;
        int row = -1;
        int col = -1;
        GridBagConstraints cons = new GridBagConstraints();
        LayoutManager gridBag = new GridBagLayout();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        thePanel = new JPanel();
        thePanel.setLayout(gridBag);

        row = 0;
        col = 0;
        cons = new GridBagConstraints(col, row++, REMAINDER, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5,5,5,5), 0, 0);
        thePanel.add(new JSeparator(), cons);

        /*------ Instruction ----- */
        
        instructionLabel = new JLabel(instruction, JLabel.CENTER);
        instructionLabel.setForeground(lightBlue);
        cons = new GridBagConstraints(col, row++, REMAINDER, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5,5,5,5), 0, 0);
        thePanel.add(instructionLabel, cons);
        
        cons = new GridBagConstraints(col, row++, REMAINDER, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5,5,5,5), 0, 0);
        thePanel.add(new JSeparator(), cons);
        
        /*------ source ----- */

        dftSourceLabel = new JLabel("Source");
        dftSourceLabel.setForeground(lightBlue);
        dftSourceLabel.setToolTipText("Enter the DFT files folder name here or click the Browse button.");
        cons = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, LINE_START, NONE, new Insets(5,5,5,5), 0, 0);
        thePanel.add(dftSourceLabel, cons);

        dftSourceField = new JTextField(columnWidth);
        dftSourceField.setEditable(true);
        // weightx 1.0 lets the text field take any extra width, while the label and button keep
        // their preferred sizes.
        cons = new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0, CENTER, HORIZONTAL, new Insets(5,5,5,0), 0, 0);
        thePanel.add(dftSourceField, cons);
        
        cons = new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(0,10,0,0), 0, 0);
        browseSourceButton = new JButton("Browse");
        browseSourceButton.setForeground(lightBlue);
        browseSourceButton.addActionListener(new TheBrowseSourceListener());
        thePanel.add(browseSourceButton, cons);

        row++;
        col = 0;
        // An empty panel with weights 1.0 and 20 pixels of internal vertical padding, serving as a
        // stretchable gap above the Convert button.
        cons = new GridBagConstraints(col++, row, 1, 1, 1.0, 1.0, PAGE_START, BOTH, new Insets(0,0,0,0), 0, 20);
        thePanel.add(new JPanel(), cons);

        
    /*------------------------------------- Closing -----------------------------------------*/
        
        
        row++;
        col = 0;
        convertButton = new JButton("Convert DFT Files");
        convertButton.setForeground(lightBlue);
        convertButton.addActionListener(new TheCopyListener());
        
        // A gridwidth of 0 equals REMAINDER, so the button spans the rest of the row and is
        // centred there.
        cons = new GridBagConstraints(col, row, 0, 1, 0.0, 0.0, CENTER,  NONE, new Insets(0,0,0,0), 0, 0);
        thePanel.add(convertButton, cons);
        
        row++;
        col = 0;
        cons = new GridBagConstraints(col, row++, REMAINDER, 1, 0.0, 0.0, CENTER, HORIZONTAL, new Insets(5,5,5,5), 0, 0);
        thePanel.add(new JSeparator(), cons);
        
    /*------------------------------------- Padding -----------------------------------------*/
        
        padding = new JPanel();
        padding.setLayout(gridBag);
        // The outer panel puts a 15-pixel margin on every side of thePanel.
        cons = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, CENTER, NONE, new Insets(15, 15, 15, 15), 0, 0);
        padding.add(thePanel, cons);

        getContentPane().add(padding);
        pack();
        clearScreen();
        ScreenPosition screenPosition = ScreenPosition.getInstance();
        // The vertical max is set to 650 before ScreenPosition is asked for the window's next
        // position.
        screenPosition.setWindowVerticalMax(650);
        setLocation(screenPosition.getNextPosition());
        setVisible(true);
    }

    /**
     * Closing disposes the frame rather than exiting, so this re-packs and shows the same instance
     * with an empty Source field.
     */
    public void displayDftToMsp() {
        clearScreen();
        pack();
        setVisible(true);
    }
    
    
    /**
     * This method handles a click on the source Browse
     * button. Use JFileChooser to get the user
     * selection and put it in the Source field.
     */
    private void handleBrowseSourceButton() {
    	
        // The chooser is created once and reused, so later dialogs open in the directory the user
        // last visited.
        if (browseChooser == null) {
            browseChooser = new JFileChooser();
            browseChooser.setDialogTitle("Select Source Folder");
            browseChooser.setMultiSelectionEnabled(false);
            browseChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        int status = browseChooser.showOpenDialog(this);

        // A cancel or an error leaves the Source field as it was.
        if (status == JFileChooser.APPROVE_OPTION) {
            File tmp = browseChooser.getSelectedFile();
            String path = tmp.getAbsolutePath();
            dftSourceField.setText(path);
        }
    }
    
    
    private void handleCopy(String source) {
    	// This default is what the finally block restores if the real cursor was never captured.
    	Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        // Only these 32 disk names, DISK000 to DISK031, are looked for; files for any other disk
        // number are not copied.
        String[] disks = {"DISK000","DISK001","DISK002","DISK003","DISK004",
        		"DISK005","DISK006","DISK007","DISK008","DISK009","DISK010",
        		"DISK011","DISK012","DISK013","DISK014","DISK015","DISK016",
        		"DISK017","DISK018","DISK019","DISK020","DISK021","DISK022",
        		"DISK023","DISK024","DISK025","DISK026","DISK027","DISK028",
        		"DISK029","DISK030","DISK031"};
        // mspnBytes holds HEADER_SIZE - 3 = 15 bytes, so together with the 2-byte byteShort read
        // first, 17 bytes of the header are read.
        final int HEADER_SIZE = 18;
        FileInputStream input = null;
        byte[] mspnBytes = new byte[HEADER_SIZE - 3];
        byte[] byteShort = new byte[2];
        int bytesRead = 0;
        String msPartNumber = null;
        File dftFolder = null;
        File diskDir1 = null;
        File destDisk = null;
        File destFile = null;
        String destName = null;
        
        File sourceFile = null;
        int breakIndex = 0;
    	
        // Each check shows an error and returns before anything on disk is touched.
        if(source == null || source.length() == 0) {
        	displayError("Please enter a directory name.");
        	return;
        }
        
        dftFolder = new File(source);
        if(!dftFolder.exists()) {
        	displayError("Directory " + source + " does not exist.");
        	return;
        }
        
        if(!dftFolder.isDirectory()) {
        	displayError("Source " + source + " exists, but it is not a directory.");
        	return;
        }
        
        diskDir1 = new File(dftFolder.getAbsolutePath() + File.separator + "DISK_DIR.DISK001");
        if(!diskDir1.exists()) {
        	displayError("This directory does not contain a DISK_DIR.DISK001 file.");
        	return;
        }
        
        if(!diskDir1.isFile()) {
        	displayError("Found DISK_DIR.DISK001, but it is not a file.");
        	return;
        }
        
        try {
            currentCursor = getCursor();        
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // A file shorter than the 17 bytes read below is rejected; this return still runs the
            // outer finally block, which restores the cursor.
            if(diskDir1.length() < (byteShort.length + mspnBytes.length)) {
                displayError("The DISK_DIR.DISK001 file is invalid.");
                return;
            }

            try {
                input = new FileInputStream(diskDir1);
            } catch (FileNotFoundException e) {
                displayError("DISK_DIR.DISK001 could not be found.");
                return;
            }

            /*
			 * Read in the header fields from the DFT header.
			 */

            try {
                // The first two bytes are read only to move past them; just the 15 bytes that
                // follow are used.
                bytesRead = input.read(byteShort);

                bytesRead = input.read(mspnBytes);
                // Trimmed so that whitespace padding around the part number does not become part
                // of the folder name.
                msPartNumber = TypeConverter.byteArrayToString(mspnBytes).trim();
            } catch (IOException e) {
                displayError("IO error encountered while reading DISK_DIR.DISK001.");
                return;
            } finally {
                // Closes the stream whether the reads succeed or throw.
                IOUtil.closeQuietly(input);
            }

            // The folder name comes from file content, so its canonical parent must be the source
            // folder itself. For example, "a/b" resolves under source/a and is rejected, and an
            // empty name resolves to the source folder, whose parent differs, so it is rejected
            // too.
            File mspFolder = new File(dftFolder, msPartNumber);
            if(!isChildFolder(dftFolder, mspFolder)) {
                displayError("The DISK_DIR.DISK001 file is invalid.");
                return;
            }
            // Any existing output folder is deleted in full, so a rerun replaces the earlier
            // output; if the delete fails, the conversion stops.
            if(mspFolder.exists()) {
            	try {
					FileUtil.deleteDirectory(mspFolder);
				} catch (IOException e) {
                    displayError("Could not overwrite an existing folder called " + msPartNumber + ".");
                    return;
				}
            }
            mspFolder.mkdir();
            
            // For each of the supported disks...
            for(String disk : disks) {
            	// The filter matches names ending in "." plus the disk name, such as
            	// PART_ABC.DISK003.
            	FilterExt diskName = new FilterExt(disk);
            	// Get all files from the DFT folder for that disk.
            	String[] filenames = dftFolder.list(diskName);
            	// If any files exist for that source disk...
            	if(filenames.length > 0) {
            		// Create destination disk folder.
                	destDisk = new File(mspFolder, disk);
                	
                	destDisk.mkdir();
                	
                	// For every file name associated w/ that source disk.
                	for(String file : filenames) {
                		sourceFile = new File(dftFolder, file);
                		// An underscore at index 0 or no underscore at all gives breakIndex <= 0,
                		// and the file is skipped.
                		breakIndex = file.lastIndexOf('_');
                		// Files without an underscore may end up in the DISKnnn list; skip them.
                		if(breakIndex > 0) {
                			// The last underscore becomes a dot and exactly three characters
                			// follow it. For example, PART_ABC.DISK003 gives index 4 and PART.ABC.
                			// The .DISKnnn suffix has no underscore, so at least eight characters
                			// follow the underscore and the substring never runs past the end.
                			destName = file.substring(0, breakIndex) + "." +
                			  file.substring(breakIndex + 1, breakIndex + 4);
                			destFile = new File(destDisk, destName);
                			try {
								FileUtil.copyFile(sourceFile, destFile);
							} catch (IOException e1) {
								// One failed copy aborts the whole run; files already copied stay
								// in place and no success message appears.
								displayError("Could not copy the file called " + file + ".");
								return;
							}
                		}
                	}
            	}
            }
            
        } finally {
            // Runs on every exit from the try, including the early error returns.
            setCursor(currentCursor);
        }

        
        // Reached only when every step above completed without returning early.
        displayComplete();
    }
    
    /**
     * Compares canonical paths, so "..", symbolic links and redundant separators are resolved
     * before the parent check; failing to resolve a path counts as not a child.
     */
    private static boolean isChildFolder(File parent, File child) {
        try {
            File canonicalParent = parent.getCanonicalFile();
            File canonicalChild = child.getCanonicalFile();
            return canonicalParent.equals(canonicalChild.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }
    
    private void displayError(String msg) {
        String dialogTitle = "Error in File Conversion";
        JOptionPane.showMessageDialog(this, msg, dialogTitle, JOptionPane.ERROR_MESSAGE);
    }
    
    private void displayComplete() {
        String dialogTitle = "Message";
        String msg = "DFT files have been successfully converted.";
        JOptionPane.showMessageDialog(this, msg, dialogTitle, JOptionPane.INFORMATION_MESSAGE);
        // Empties the Source field after success so the next conversion starts from a blank entry.
        clearScreen();
    }
    
    
    private static void clearScreen() {
        dftSourceField.setText("");
    }
	
	
    class TheBrowseSourceListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            handleBrowseSourceButton();
        }
    }
    
    class TheCloseListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            clearScreen();
            thePanel.setVisible(false);
        }
    }
    
    class TheCopyListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // The text comes from a JTextField, so trim removes stray spaces before the path
            // checks in handleCopy.
            handleCopy(getSourcePath().trim());
        }
    }

    class FilterExt implements FilenameFilter {
        String extension = null;
        public FilterExt(String ext) {
            // The leading dot makes the match need a full ".DISKnnn" suffix rather than any name
            // that merely ends in those letters.
            extension = "." + ext;
        }
        public boolean accept(File source, String name) {
            return (name.endsWith(extension));
        }
    }
	
    
}
