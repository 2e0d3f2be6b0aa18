/*
 * A single window lets the user choose a folder holding a media set part and a destination folder,
 * then copies the loads from the source into the destination. The frame is built once, through a
 * lazily initialised holder class. Its widgets live in static fields, so getSourcePath,
 * getDestPath and clearScreen all read and write that one window. Clicking Extract Loads trims
 * both field texts and passes them to handleCopy. handleCopy checks the folders, picks the format
 * by looking for LOADS.LUM or DISK.DIR, verifies the set, and then calls that format's copyLoads.
 * The result is reported in a modal dialog, and a successful extraction empties both fields.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetVerifier;
import com.seldevo.lsw.lspb.mediaset.MediaSet;
import com.seldevo.lsw.lspb.util.FileUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Used to copy loads out of a Media Set Part.
 */
public class MspToLoads extends JFrame {
    /**
     * The value is LspbFontsAndColors.cobaltBlue. It is the foreground of every label and button
     * built in buildGui.
     */
    private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;
    
    /**
     * Aliases for GridBagConstraints constants, passed as the anchor, fill and gridwidth arguments
     * of the constraint constructors in buildGui.
     */
    private static final int NONE = GridBagConstraints.NONE;
    private static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
    private static final int LINE_START = GridBagConstraints.LINE_START;
    private static final int CENTER = GridBagConstraints.CENTER; 
    private static final int REMAINDER = GridBagConstraints.REMAINDER;
    private static final int PAGE_START = GridBagConstraints.PAGE_START;
    private static final int BOTH = GridBagConstraints.BOTH;
    
    /**
     * These widgets are static, so they belong to the class rather than the frame. This holds
     * together because the private constructor runs only from the holder, which builds one frame.
     * The static helpers dereference them and must not run before buildGui has assigned them.
     */
    private static JPanel thePanel = null;
    private static JPanel padding = null;
    private static JLabel mspSourceLabel = null;
    private static JTextField mspSourceField = null;
    private static JButton browseSourceButton = null;
    private static JLabel loadDestLabel = null;
    private static JTextField loadDestField = null;
    private static JButton browseDestButton = null;
    private static JButton unloadButton = null;
    /**
     * Created on the first click of either Browse button and then reused by both handlers, so the
     * directory the chooser last showed carries over between source and destination browsing.
     */
    private static JFileChooser browseChooser = null;
    private static JLabel instructionLabel = null;

    /**
     * The HTML markup makes the JLabel render the br tags as line breaks, so the text shows as
     * several centred lines.
     */
    private static final String instruction =
            "<html>Select a directory name where a Media Set Part (MSP) is located.<br>" +
            "Then select a destination directory and click the Extract Loads button.<br><br>" +
            "Each load in the MSP will be copied to a separate folder in the destination directory.<br>" +
            "The folders will be named with the respective load part numbers.<br><br>"
            + "</html>";
        
    /**
     * The constructor is private, so getInstance is the only way to obtain the frame. Building it
     * also shows it, because buildGui ends with setVisible(true).
     */
    private MspToLoads() {
        super("Extract Loads from an MSP");
        buildGui();
    }
    
    /**
     * The JVM initialises this holder, and so builds and shows the frame, only on the first
     * getInstance call. Class initialisation is thread-safe, so two racing callers still get the
     * same instance.
     */
    private static class SingletonMspCopy {
        private static MspToLoads instance = new MspToLoads() ;
    }
    
    public static MspToLoads getInstance() {
        return SingletonMspCopy.instance;
    }
    
    /**
     * Returns the live text of the shared source field. The field is null until getInstance has
     * built the GUI.
     */
    protected static String getSourcePath() {
        return mspSourceField.getText();
    }
    
    protected static String getDestPath() {
        return loadDestField.getText();
    }
    
    /**
     * Lays the widgets out in a GridBagLayout, using row and col as cursors advanced while each
     * constraint is built. Tracing it: the three full-width rows use row++ and land at gridy 0, 1
     * and 2. The Source label, field and Browse button share gridy 3 at gridx 0, 1 and 2.
     * Destination takes gridy 4, the filler 5, the Extract button 6 and the last separator 7.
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
        
        // separator line
        cons = new GridBagConstraints(col,
                row++,
                REMAINDER,
                1,
                0.0,
                0.0,
                CENTER,
                HORIZONTAL,
                new Insets(5, 5, 5, 5),
                0,
                0);
        // REMAINDER makes the separator span every column, so it stretches across the three
        // columns used by the rows below.
        thePanel.add(new JSeparator(), cons);
       
        // instructions
        instructionLabel = new JLabel(instruction, JLabel.CENTER);
        instructionLabel.setForeground(lightBlue);
        cons = new GridBagConstraints(col,
                row++,
                REMAINDER,
                1,
                0.0,
                0.0,
                CENTER,
                HORIZONTAL,
                new Insets(5, 5, 5, 5),
                0,
                0);
        thePanel.add(instructionLabel, cons);

        cons = new GridBagConstraints(col,
                row++,
                REMAINDER,
                1,
                0.0,
                0.0,
                CENTER,
                HORIZONTAL,
                new Insets(5, 5, 5, 5),
                0,
                0);
        thePanel.add(new JSeparator(), cons);
        
        mspSourceLabel = new JLabel("Source");
        mspSourceLabel.setForeground(lightBlue);
        mspSourceLabel.setToolTipText("Enter the MSP folder name here or click the Browse button.");
        cons = new GridBagConstraints(col++,
                row,
                1,
                1,
                0.0,
                0.0,
                LINE_START,
                NONE,
                new Insets(5, 5, 5, 5),
                0,
                0);
        thePanel.add(mspSourceLabel, cons);
        
        mspSourceField = new JTextField(columnWidth);
        mspSourceField.setEditable(true);
        // Only the two text fields get weightx 1.0, so when the window widens the extra width goes
        // to them while the labels and buttons keep their preferred size.
        cons = new GridBagConstraints(col++,
                row,
                1,
                1,
                1.0,
                0.0,
                CENTER,
                HORIZONTAL,
                new Insets(5, 5, 5, 0),
                0,
                0);
        thePanel.add(mspSourceField, cons);
        
        // The 10 pixel left inset separates the Browse button from the text field, which has no
        // right inset.
        cons = new GridBagConstraints(col,
                row,
                1,
                1,
                0.0,
                0.0,
                CENTER,
                HORIZONTAL,
                new Insets(0, 10, 0, 0),
                0,
                0);
        browseSourceButton = new JButton("Browse");
        browseSourceButton.setForeground(lightBlue);
        browseSourceButton.addActionListener(new TheBrowseSourceListener());
        thePanel.add(browseSourceButton, cons);

        row++;
        col = 0;
        
        loadDestLabel = new JLabel("Destination");
        loadDestLabel.setForeground(lightBlue);
        loadDestLabel.setToolTipText("Enter the destination folder name here or click the Browse button.");
        cons = new GridBagConstraints(col++,
                row,
                1,
                1,
                0.0,
                0.0,
                LINE_START,
                NONE,
                new Insets(5, 5, 5, 5),
                0,
                0);
        thePanel.add(loadDestLabel, cons);
        
        loadDestField = new JTextField(columnWidth);
        loadDestField.setEditable(true);
        cons = new GridBagConstraints(col++,
                row,
                1,
                1,
                1.0,
                0.0,
                CENTER,
                HORIZONTAL,
                new Insets(5, 5, 5, 0),
                0,
                0);
        thePanel.add(loadDestField, cons);
        
        cons = new GridBagConstraints(col,
                row,
                1,
                1,
                0.0,
                0.0,
                CENTER,
                HORIZONTAL,
                new Insets(0, 10, 0, 0),
                0,
                0);
        browseDestButton = new JButton("Browse");
        browseDestButton.setForeground(lightBlue);
        browseDestButton.addActionListener(new TheBrowseDestListener());
        thePanel.add(browseDestButton, cons);

        row++;
        col = 0;
        
        // This empty panel is the only cell with a nonzero weighty, and it also has 20 pixels of
        // internal vertical padding. It therefore takes any spare height, which keeps the input
        // rows together above the Extract Loads button.
        cons = new GridBagConstraints(col++,
                row,
                1,
                1,
                1.0,
                1.0,
                PAGE_START,
                BOTH,
                new Insets(0, 0, 0, 0),
                0,
                20);
        thePanel.add(new JPanel(), cons);
        
        row++;
        col = 0;
        
        unloadButton = new JButton("Extract Loads");
        unloadButton.setForeground(lightBlue);
        unloadButton.addActionListener(new TheCopyListener());
        // A gridwidth of 0 is the value of GridBagConstraints.REMAINDER, so the button spans the
        // whole row and is centred in it.
        cons = new GridBagConstraints(col,
                row,
                0,
                1,
                0.0,
                0.0,
                CENTER,
                NONE,
                new Insets(0, 0, 0, 0),
                0,
                0);
        thePanel.add(unloadButton, cons);
        
        row++;
        col = 0;
        
        // separator line
        cons = new GridBagConstraints(col,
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
         
         /*
          *  Use a panel so there can be some padding on the individual panels.
          */
         padding = new JPanel();
         padding.setLayout(gridBag);
         cons = new GridBagConstraints(0, 0,
                                       1, 1,
                                       0.0, 0.0,
                                       CENTER,
                                       NONE,
                                       new Insets(15, 15, 15, 15),
                                       0, 0);
         // thePanel sits alone in cell 0,0 of the outer panel with 15 pixel insets on every side,
         // which forms the margin around the whole form.
         padding.add(thePanel, cons);

         getContentPane().add(padding);
         
         // pack sizes the frame to the preferred sizes of its contents before it is positioned and
         // shown.
         pack();
         
         clearScreen();
         ScreenPosition screenPosition = ScreenPosition.getInstance();
         screenPosition.setWindowVerticalMax(650);
         // The shared ScreenPosition helper supplies the location, which is set before setVisible
         // so the frame first appears at that position.
         setLocation(screenPosition.getNextPosition());
         setVisible(true);
     }
    
    /**
     * Shows the frame again with empty fields. The frame closes with DISPOSE_ON_CLOSE, so this
     * call is also what brings it back after the user has closed it, and pack makes it displayable
     * again.
     */
    public void displayMspToLoads() {
        clearScreen();
        pack();
        setVisible(true);

    }
    
    /**
     * Creates the shared directory-only chooser if no handler has done so yet. When the user
     * approves, the chosen folder's absolute path is written into the source field. A cancel
     * leaves the field unchanged.
     */
    private void handleBrowseSourceButton() {
        if (browseChooser == null) {
            browseChooser = new JFileChooser();
            browseChooser.setMultiSelectionEnabled(false);
            browseChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        // the chooser is shared with the destination browse, so set the title each time
        browseChooser.setDialogTitle("Select MSP Folder");

        if (browseChooser.showOpenDialog(MspToLoads.this) == JFileChooser.APPROVE_OPTION) {
            File tmp = browseChooser.getSelectedFile();
            String path = tmp.getAbsolutePath();
            
            mspSourceField.setText(path);
        }   
    }
    
    /**
     * Works like handleBrowseSourceButton but fills the destination field. Whichever of the two
     * handlers runs first creates the chooser.
     */
    private void handleBrowseDestButton() {
        if (browseChooser == null) {
            browseChooser = new JFileChooser();
            browseChooser.setMultiSelectionEnabled(false);
            browseChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        browseChooser.setDialogTitle("Select Destination Folder");
        
        if (browseChooser.showOpenDialog(MspToLoads.this) == JFileChooser.APPROVE_OPTION) {
            File tmp = browseChooser.getSelectedFile();
            String path = tmp.getAbsolutePath();
            
            loadDestField.setText(path);
        }   
    }
    
    /**
     * Every check that can fail without side effects runs before any work. Both paths must be
     * non-empty, and the source must exist and be a directory. For example, an empty destination
     * field stops at the first check with a dialog, and nothing on disk is touched.
     */
    private void handleCopy(String source, String dest) {
        // The default cursor is only a fallback for the finally block. It is replaced by the
        // frame's actual cursor just before the wait cursor is set.
        Cursor currentCursor = 
                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        
        if ((source == null) || (source.length() ==0) ||
                (dest == null) || (dest.length() ==0)) {
            displayError("Please enter directory names in each field.");
            return;
        }
        
        File mspFolder = new File(source);
        if (!mspFolder.exists()) {
            displayError("Directory " + source + " does not exist.");
            return;
        }
        
        if (!mspFolder.isDirectory()) {
            displayError("Source " + source + " exists, but it is not a directory."); 
            return;
        }
        
        File loadDest = new File(dest);
        if (!loadDest.exists()) {
            // mkdir creates only the last element of the path. If it cannot create the folder, the
            // isDirectory check below rejects the destination.
            loadDest.mkdir();
        }
        
        if (!loadDest.isDirectory()) {
            displayError("Destination " + dest + " exists, but it is not a directory."); 
            return;          
        }
        
        // Every return inside this try passes through the finally block, so the saved cursor is
        // put back after each error dialog and after the completion dialog.
        try {
            currentCursor = this.getCursor();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            // LOADS.LUM is tested first, so a folder for which findFile reports both LOADS.LUM and
            // DISK.DIR is handled as ARINC 665.
            if (FileUtil.findFile(mspFolder, "LOADS.LUM")) {
                MediaSet ms = new MediaSet();
                ms.setRootDirectory(source);
                // Loads are copied only after this verification succeeds. A failed verification
                // ends the call with a dialog and nothing is copied.
                boolean result = ms.verify();
                if (!result) {
                    displayError("<html>The media set failed ARINC 665 verification.<br>" +
                    		"Verify this media set by other means to determine the problem.</html>");
                    return;
                }
                
                try {
                    // Only an LSPBException from copyLoads leads to the error dialog. Any other
                    // completion of the call is reported as success.
                    result = ms.copyLoads(loadDest);
                }
                catch(LSPBException e) {
                    displayError("Load extraction failed: " + e.getMessage());
                    return;
                }
                displayComplete();
                return;
                
            }
            else if (FileUtil.findFile(mspFolder, "DISK.DIR")) {
                D6555626MediaSetVerifier msv = null;
                try {
                    // The constructor can throw LSPBException. That failure is reported with the
                    // same verification-failed message as a failed verify call.
                    msv = new D6555626MediaSetVerifier(mspFolder);
                }
                catch(LSPBException e) {
                    displayError("<html>The media set failed D6-55562-6 verification.<br>" + 
                                 "Verify this media set by other means to determine the problem.</html>");
                    return;
                }
                
                // If the first verify fails, it is tried once more after setIncludeHeaders(false),
                // and the set is accepted if either pass succeeds. The setting stays on this same
                // verifier object, which then copies the loads.
                boolean verified = msv.verify(false); 
                if (!verified) {
                    msv.setIncludeHeaders(false);
                    verified = msv.verify(false); 
                    if (!verified) {
                        displayError("<html>The media set failed D6-55562-6 verification.<br>" +
                                     "Verify this media set by other means to determine the problem.</html>");
                        return;
                    }
                }
                
                try {
                    msv.copyLoads(loadDest);
                }
                catch(LSPBException e) {
                    displayError("Load extraction failed: " + e.getMessage());
                    return;
                }
                displayComplete();
                return;
                
            }
            else {
                // Reached when findFile reports neither marker file. Nothing is created in the
                // source folder, although the destination folder may already have been made above.
                displayError("<html>Unknown media set format.<br>Could not find either " + 
                        "LOADS.LUM (ARINC 665) or <br>" +
                        "DISK.DIR (D6-55562-6).</html>");
                return;                
            }
        } finally {
            this.setCursor(currentCursor);
        }
    }
    
    /**
     * The dialog is modal and parented to this frame, so the handler waits here until the user
     * dismisses it.
     */
    private void displayError(String msg) {
        String dialogTitle = "Error in Load Extraction";
        JOptionPane.showMessageDialog(MspToLoads.this,
                               msg,
                               dialogTitle,
                               JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * The fields are cleared only after the user dismisses the success dialog, so the next
     * extraction starts from empty fields.
     */
    private void displayComplete() {
        String dialogTitle = "Message";
        String msg = "Loads have been successfully extracted.";
        JOptionPane.showMessageDialog(MspToLoads.this,
                               msg,
                               dialogTitle,
                               JOptionPane.INFORMATION_MESSAGE);
        clearScreen();
    }
    
    /**
     * Static, and it dereferences the static fields directly, so it works only after buildGui has
     * created them.
     */
    private static void clearScreen() {
        mspSourceField.setText("");
        loadDestField.setText("");          
    }
    
    class TheBrowseSourceListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            handleBrowseSourceButton();   
        }
    }
    
    class TheBrowseDestListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            handleBrowseDestButton();   
        }
    }
    
    /**
     * Clears both fields and hides the inner panel. The frame itself stays visible.
     */
    class TheCloseListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            clearScreen();
            thePanel.setVisible(false);
        }
    }

    /**
     * Trimming lets a path typed with surrounding spaces resolve. A field holding only spaces
     * becomes empty and is caught by the empty check in handleCopy.
     */
    class TheCopyListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            handleCopy(getSourcePath().trim(), getDestPath().trim());
        }
    }
    
}
