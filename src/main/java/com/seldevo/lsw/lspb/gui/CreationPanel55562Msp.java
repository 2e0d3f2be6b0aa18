package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSet;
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
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/** The D6-55562 Media Set Construction Panel
 */

public class CreationPanel55562Msp extends JPanel implements LspbPanel, ActionListener {

    // the most recent operation was successful
    private boolean completed = false;
    // dark panel blue.  If needed...
    private static final Color darkBlue = LspbFontsAndColors.navyBlue;
    // light panel blue.
    private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;
    // helper to move components
    private Gbc cons = null;
    // the GBL
    private GridBagLayout gridBag = null;
    // construction identifiers
    private LspbTitledSeparator creationId = null;
    // media set information separator
    private LspbTitledSeparator fileFormatSeparator = null;
    // second separator
    private LspbTitledSeparator uddFileSeparator = null;
    // ending separator
    private JSeparator endSeparator = null;
    // the file chooser
    private JFileChooser chooser = null;
    // part number label
    private JLabel partIdLabel = null;
    // file chooser instruction
    private JLabel fileLabel = null;
    // required user input
    private JLabel requiredLabel = null;
    // the root directory
    private JTextField rootDirectoryText = null;
    // the part number
    private JTextField partNumberText = null;
    // action button: browse to the media set root directory
    private JButton mspBrowseButton = null;
    // action button: build the media set
    private JButton buildButton = null;
    // the standards modification setting
    private LspbConstants.StandardsMod stdModSetting = LspbConstants.StandardsMod.NONE;

    // default no-arg
    public CreationPanel55562Msp() { this(LspbConstants.StandardsMod.NONE); }

    // constructor for the given standards modification
    public CreationPanel55562Msp(LspbConstants.StandardsMod stdMod) {

        // set the private reference
        stdModSetting = stdMod;
        // set the current row
        int row = 0;
        // set the current column
        int column = 0;
        // set the file chooser
        chooser = new JFileChooser(System.getProperty("user.home"));
        // the file chooser action listener
        FileChooserAction fileChooserAction = new FileChooserAction();
        // set the Grid Bag Layout manager
        gridBag = new GridBagLayout();
        // set the layout
        setLayout(gridBag);

        // begin row 0
        creationId = new LspbTitledSeparator("Build D6-55562-6 Media Set");
        creationId.setForeground(darkBlue);

        // REMAINDER makes the title span every column, so it lines up with the three-column rows
        // below.
        cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
        add(creationId, cons);
        // end row 0

        // reset the column
        column = 0;
        // increment the row
        row++;
        // begin row 1
        fileFormatSeparator = new LspbTitledSeparator("Media Set Information");
        fileFormatSeparator.setForeground(darkBlue);
        // The section title sits at the left end of the separator rather than centered.
        fileFormatSeparator.setHorizontalAlignment(JSeparator.LEFT);

        // Same full-width span as the title row.
        cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
        add(fileFormatSeparator, cons);

        // end row 1

        // reset the column
        column = 0;
        // increment the row
        row++;
        // begin row 2: file chooser instruction
        fileLabel = new JLabel("Directory*");
        fileLabel.setForeground(LIGHT_BLUE);
        fileLabel.setToolTipText("Enter the media set root directory.");

        // The label gets weightx 0.1 and the text field 1.0, so nearly all extra width goes to the
        // field.
        cons = new Gbc(column++, row, 1, 1, 0.1, 0.0,
                       GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);

        add(fileLabel, cons);

        // the Media Set Package directory path
        rootDirectoryText = new JTextField();
        rootDirectoryText.setEditable(true);

        cons = new Gbc(column++, row, 1, 1, 1.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);

        add(rootDirectoryText, cons);

        // the Media Set Package load button
        mspBrowseButton = new JButton("Browse");
        mspBrowseButton.setForeground(LIGHT_BLUE);
        mspBrowseButton.addActionListener(fileChooserAction);

        // With fill NONE and weightx 0.1, the Browse button keeps its preferred size at the end of
        // the row.
        cons = new Gbc(column++, row, 1, 1, 0.1, 0.1,
                       GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);

        add(mspBrowseButton, cons);

        // end row 2

        // reset the column
        column = 0;
        // increment the row
        row++;
        // begin row 3: part number label
        partIdLabel = new JLabel("Media Set Part Number*");
        partIdLabel.setForeground(lightBlue);
        partIdLabel.setToolTipText("Enter a part number to identify the media set.");

        // A weighty of 0.1 here, as in row 2, leaves most spare height to the filler panel in row
        // 4.
        cons = new Gbc(column++, row, 1, 1, 0.1, 0.1,
                       GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);

        add(partIdLabel, cons);

        // the part number text field
        partNumberText  = new JTextField();
        partNumberText.setEditable(true);

        // weightx 1.0 lets the part number field stretch with the panel, matching the directory
        // field.
        cons = new Gbc(column++, row, 1, 1, 1.0, 0.1,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);

        add(partNumberText, cons);

        // end row 3

        // reset the column
        column = 0;
        // increment the row
        row++;
        // begin row 4
        // the panel for white space
        cons = new Gbc(column++, row, 1, 1, 0.1, 1,
                       GridBagConstraints.PAGE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

        // This empty panel carries weighty 1 against 0.1 on rows 2 and 3, so most spare height
        // goes here. The build button, separator and note are pushed to the bottom.
        add(new JPanel(), cons);
        // end row 4

        // reset the column
        column = 0;
        // increment the row
        row++;
        // begin row 5: the build button
        buildButton = new JButton("Build");
        buildButton.setForeground(LIGHT_BLUE);
        buildButton.addActionListener(this);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button spans the whole row and
        // stays centered.
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

        add(buildButton, cons);
        // end row 5

        // reset the column
        column = 0;
        // increment the row
        row++;
        // begin row 6
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0,
                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);

        endSeparator = new JSeparator();
        endSeparator.setForeground(DARK_BLUE);
        add(endSeparator, cons);

        // reset the column
        column = 0;
        // increment the row
        row++;
        // begin row 7: the required input note
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);

        requiredLabel = new JLabel("* Required User Input");
        requiredLabel.setForeground(LIGHT_BLUE);
        add(requiredLabel, cons);

    }

    public void actionPerformed(ActionEvent event) {

        // Only the build button is handled; the Browse button has its own listener.
        if (event.getSource().equals(buildButton)) {
            createDirFiles();
        }
    }

    /** Create the media set directory files for the provided
     *  root directory and provided part number
     */

    private void createDirFiles() {

        // This preset gives the finally block a cursor to restore even before getCursor() has been
        // read.
        Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

        // get the building errors
        ErrorList guiErrorList = new ErrorList();
        // set to disallow overwrite.
        boolean allowOverwrite = false;

        // set the built flag
        completed = true;
        // get the root directory
        String selectedDirectory = getRootDirectory();
        // the part number provided by the user
        String selectedPartNumber = getPartNumber();
        
        // as long as we have a root directory, proceed
        if (null != selectedDirectory && !selectedDirectory.equals("")) {
            
            // Both getters trim their text, so a field holding only spaces counts as empty here.
            if (null != selectedPartNumber && !selectedPartNumber.equals("")) {
                
                // the choice is overwrite
                String OVERWRITE = "Yes";
                // the choice is do not overwrite
                String NOOVERWRITE = "No";
                // the choice is "cancel"
                String CANCEL = "Cancel";
                // the selection set as an array of strings
                Object[] ov = new Object[]{OVERWRITE, NOOVERWRITE, CANCEL};
                // the selection variable
                int selection = JOptionPane.showOptionDialog(this, "Allow overwrite of any existing DISK.DIR?",
                                                             "Creating Media Set", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                             null, ov, "No");

                // showOptionDialog returns the index of the chosen entry in ov, so "Yes" (0)
                // matches YES_OPTION and "No" (1) matches NO_OPTION. Cancel (2) and closing the
                // dialog (CLOSED_OPTION, -1) fall to default, which returns before the cursor is
                // changed, so no restore is needed there.
                switch (selection) {
                    case JOptionPane.YES_OPTION:
                        allowOverwrite = true;
                        break;
                    case JOptionPane.NO_OPTION:
                        allowOverwrite = false;
                        break;
                    default:
                        completed = false;
                        return;
                }

                // set the media set support
                D6555626MediaSet ms = null;

                // The finally block restores the cursor whether the build succeeds, fails or
                // throws.
                try {
                    currentCursor = getCursor();
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    // the working directory
                    File workingDirectory = new File(selectedDirectory);
                    // create our media set support object
                    ms = new D6555626MediaSet(workingDirectory, selectedPartNumber);
                    // create the files.
                    completed = ms.createDiskDirFiles(allowOverwrite);
                    // On success the media set's errors still go into the summary, so any problems
                    // it collected are shown alongside the result.
                    if (completed) {
                        // create the frame to display the constructed MS
                        DisplayMediaSet msViewFrame = new DisplayMediaSet();
                        // get the errors from the media set
                        guiErrorList.addErrors(ms.getTheErrors());
                        // print the media set to the screen
                        msViewFrame.displayMediaSetSummary(ms, chooser.getCurrentDirectory(), guiErrorList);
                    }
                }
                // record the error
                catch (Exception e) {
                    // getMessage() can be null for some exceptions; it is passed to the error list
                    // unchanged.
                    completed = false;
                    guiErrorList.addError(e.getMessage());
                } finally {
                    setCursor(currentCursor);
                }
                
                // This is reached when createDiskDirFiles returned false or anything in the try
                // block threw. Either way the collected errors are shown instead of a summary.
                if (!completed) {
                    // ms stays null when the D6555626MediaSet constructor threw, so only the
                    // exception message is in guiErrorList.
                    if (null != ms) {
                        // The media set's own errors are added to guiErrorList first, and only
                        // then are its lists cleared.
                        guiErrorList.addErrors(ms.getTheErrors());
                        ms.getTheErrors().clearAllLists();
                        // create the frame to display the problems
                        DisplayMediaSet msViewFrame = new DisplayMediaSet();
                        // print the errors to the screen
                        msViewFrame.displayErrorList(guiErrorList);
                    } else {
                        // create the frame to display the problems
                        DisplayMediaSet msViewFrame = new DisplayMediaSet();
                        // print the errors to the screen
                        msViewFrame.displayErrorList(guiErrorList);
                    }
                }
            }
            // no part number was provided
            else {
                completed = false;
                JOptionPane.showMessageDialog(this, "A part number has not been provided.",
                                              "Operational Error", JOptionPane.INFORMATION_MESSAGE);
            }
            
        }
        // there is no path to a root directory.
        else {
            completed = false;
            JOptionPane.showMessageDialog(this, "A media set directory has not been selected.",
                                          "Operational Error", JOptionPane.INFORMATION_MESSAGE);

        }

    }

    /** The file chooser inner class
     */

    private class FileChooserAction extends javax.swing.AbstractAction {

        /** display the file chooser
         */

        public void actionPerformed(ActionEvent event) {

            chooseFile(event);

        }

        /** choose the media set root directory.
         */

        private void chooseFile(ActionEvent event) {

            // the file chooser result
            int result = 128;

            // the media set root directory browse button
            if (event.getSource().equals(mspBrowseButton)) {
                // The chooser is shared, so directory-only mode is set just for this dialog.
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                result = chooser.showOpenDialog(CreationPanel55562Msp.this);
                // A cancelled or failed dialog leaves the directory field as it was.
                if (result == JFileChooser.APPROVE_OPTION) {
                    String path = chooser.getSelectedFile().getAbsolutePath();

                    try {
                        rootDirectoryText.setText(path);

                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(CreationPanel55562Msp.this, e.getMessage(),
                                                      "Critical Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
                // This runs whether the dialog was approved or cancelled. It clears the last
                // selection and puts the chooser back into files-only mode for its next use.
                chooser.setSelectedFile(new File(""));
                chooser.setAcceptAllFileFilterUsed(true);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            }

        }
    }

    /** helper method to get the media set root directory
     */
    private String getRootDirectory() {
        // the root directory from the gui area
        String rootDirectory = rootDirectoryText.getText().trim();
        return rootDirectory;
    }

    /** helper method to get the media set part number
     */
    private String getPartNumber() {
        // the part id from the gui area
        String partNumber = partNumberText.getText().trim();
        return partNumber;
    }

    /** return the help file that matches this class.
     */

    public String getHelpInstructions() {

        // The name comes from the runtime class, so a subclass looks for its own help page. For
        // this class it is "CreationPanel55562Msp.html".
        return this.getClass().getSimpleName() + ".html"; 

    }

    /** Have the media set directories been created.
     */

    public boolean isAnalysisComplete() {
        
        // This is true only after createDiskDirFiles reported success. A missing directory or part
        // number, a cancelled overwrite prompt, an exception or a false result all leave it false.
        return completed;
        
    }

}
