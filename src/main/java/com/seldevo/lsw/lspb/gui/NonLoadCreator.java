/*
 * A single window takes a media set folder and a Yes/No choice about CONFIG.LDR, then has
 * D6555626MediaSet write NON_LOAD.CRC for that folder. The frame is built once, through a lazily
 * initialised holder class. Its input widgets sit in static fields, which getSourcePath and
 * getIncludeCfgLdr read. Clicking Create trims the source text and passes it, together with the
 * radio choice, to handleCreate. handleCreate checks the folder, runs createNonLoadCrc under a
 * wait cursor, and reports success or the exception message in a modal dialog.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSet;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * The private constructor means getInstance is the only way to obtain this frame, and the first
 * such call also shows it.
 */
public class NonLoadCreator extends JFrame {
    private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;
    
    private static final int NONE = GridBagConstraints.NONE;
    private static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
    private static final int LINE_START = GridBagConstraints.LINE_START;
    private static final int CENTER = GridBagConstraints.CENTER; 
    private static final int REMAINDER = GridBagConstraints.REMAINDER;
    private static final int PAGE_START = GridBagConstraints.PAGE_START;
    private static final int BOTH = GridBagConstraints.BOTH;
    
    private static JPanel thePanel = null;
    private static JPanel padding = null;
    private static JLabel mspSourceLabel = null;
    private static JTextField mspSourceField = null;
    private static JButton browseSourceButton = null;
    private static JButton convertButton = null;
    private static JFileChooser browseChooser = null;
    /**
     * The header label, the button panel and the ButtonGroup are instance fields, while the two
     * radio buttons are static. The static getIncludeCfgLdr can reach only static fields.
     */
    private JLabel cfgLdrHeaderLabel = null;
    private JPanel cfgLdrButtonPanel = null;
    private static JRadioButton addCfgLdrButton = null;
    private static JRadioButton noCfgLdrButton = null;
    private ButtonGroup cfgLdrButtons = null;

    private static JLabel instructionLabel = null;
    
    /**
     * The HTML markup makes the JLabel render the br tags as line breaks, and the escaped quotes
     * appear literally around 8.3.
     */
    private static final String instruction =
            "<html>Select a directory name where a D6-55562-6 media set is located.<br>" +
            "Select Yes to include CONFIG.LDR as a non-loadable file.<br>" + 
            "Then click the Create button.<br><br>" +
            "The NON_LOAD.CRC file will be placed in each DISKnnn subdirectory, <br>" +
            "or in the source directory if no DISKnnn subdirectories are found.<br>" +
            "Existing NON_LOAD.CRC files will be overwritten.<br><br>" + 
            "Non-loadable files are files that have an \"8.3\" style file name that does<br>" + 
            "not have one of the following extensions: HDR, DIR, DAT, CRC, BPH, <br>" +
            "SCR, LDR (except CONFIG.LDR), Dnn, and nnn, where n=0-9.<br>" +
            "<br>"
            + "</html>";
    
    private NonLoadCreator() {
        super("Create a NON_LOAD.CRC File");
        buildGui();
    }
    
    private static class SingletonNonLoadCreator {
        private static NonLoadCreator instance = new NonLoadCreator() ;
    }
    
    public static NonLoadCreator getInstance() {
        return SingletonNonLoadCreator.instance;
    }
    
    protected static String getSourcePath() {
        return mspSourceField.getText();
    }
    
    /**
     * Returns true only when Yes is selected and No is not. Both buttons are in one ButtonGroup,
     * so at most one is selected and the result follows the Yes button. No starts selected, so the
     * default result is false.
     */
    protected static boolean getIncludeCfgLdr() {
        return addCfgLdrButton.isSelected() && !noCfgLdrButton.isSelected();
    }
    
    /**
     * Rows are laid out with the same row and col cursors as the extraction window. Separator,
     * instructions and separator take gridy 0 to 2, the source row 3, the CONFIG.LDR row 4, the
     * filler 5, the Create button 6 and the final separator 7.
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
        mspSourceLabel.setToolTipText("Enter the media set folder name here or click the Browse button.");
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

        cfgLdrHeaderLabel = new JLabel("Include CONFIG.LDR? ");
        cfgLdrHeaderLabel.setForeground(lightBlue);
        cfgLdrHeaderLabel.setToolTipText("CONFIG.LDR is normally not included in the list of non-loadable files.");
        // A gridwidth of 0 is the value of GridBagConstraints.REMAINDER, so this label is given
        // the rest of the row starting at column 0.
        cons = new GridBagConstraints(col++,
                row,
                0,
                1,
                0.0,
                0.0,
                LINE_START,
                NONE,
                new Insets(5, 5, 5, 5),
                0,
                0);
        thePanel.add(cfgLdrHeaderLabel, cons);
        
        cfgLdrButtonPanel = new JPanel();
        String includeConfigLdr = "Yes";
        String noConfigLdr = "No";
        
        addCfgLdrButton = new JRadioButton("Yes");
        addCfgLdrButton.setForeground(lightBlue);
        addCfgLdrButton.setActionCommand(includeConfigLdr);
        addCfgLdrButton.setToolTipText("Select this to include CONFIG.LDR in the NON_LOAD.CRC file.");
        cfgLdrButtonPanel.add(addCfgLdrButton);
        
        noCfgLdrButton = new JRadioButton("No");
        // No is preselected, so CONFIG.LDR is left out unless the user picks Yes.
        noCfgLdrButton.setSelected(true);
        noCfgLdrButton.setForeground(lightBlue);
        noCfgLdrButton.setActionCommand(noConfigLdr);
        noCfgLdrButton.setToolTipText("Select this to omit CONFIG.LDR from the NON_LOAD.CRC file.");
        cfgLdrButtonPanel.add(noCfgLdrButton);
        
        // The ButtonGroup makes the two radio buttons mutually exclusive. Selecting one clears the
        // other, which getIncludeCfgLdr relies on.
        cfgLdrButtons = new ButtonGroup();
        cfgLdrButtons.add(noCfgLdrButton);
        cfgLdrButtons.add(addCfgLdrButton);
        
        // The negative left inset of 50 pixels shifts the Yes/No panel 50 pixels to the left of
        // its cell.
        cons = new GridBagConstraints(col,
                row,
                1,
                1,
                0.0,
                0.0,
                CENTER,
                NONE,
                new Insets(0, -50, 0, 0),
                0,
                0);
        thePanel.add(cfgLdrButtonPanel, cons);
        
        row++;
        col = 0;
        
        // This empty panel is the only cell with a nonzero weighty, so it takes any spare height
        // and keeps the rows above it together.
        cons = new GridBagConstraints(col++,
                row,
                1,
                1,
                0.1,
                1.0,
                PAGE_START,
                BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0);
        thePanel.add(new JPanel(), cons);
        
        row++;
        col = 0;
        
        convertButton = new JButton("Create");
        convertButton.setForeground(lightBlue);
        convertButton.addActionListener(new TheCreateListener());
        // A gridwidth of 0 is the value of GridBagConstraints.REMAINDER, so the Create button
        // spans the row and is centred.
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
        thePanel.add(convertButton, cons);
        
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
         // which forms the margin around the form.
         padding.add(thePanel, cons);

         getContentPane().add(padding);
         
         pack();
         
         clearScreen();
         ScreenPosition screenPosition = ScreenPosition.getInstance();
         screenPosition.setWindowVerticalMax(650);
         // The location comes from the shared ScreenPosition helper and is set before setVisible,
         // so the frame first appears there.
         setLocation(screenPosition.getNextPosition());
         setVisible(true);
     }
    
    /**
     * Shows the frame again with an empty source field. The radio choice keeps whatever was last
     * selected, and pack makes the frame displayable again after it has been disposed by closing.
     */
    public void displayNonLoadCreator() {
        clearScreen();
        pack();
        setVisible(true);

    }
    
    /**
     * The title is set only when the chooser is first created. This is enough because this handler
     * is the only code in this class that uses this class's chooser.
     */
    private void handleBrowseSourceButton() {
        if (browseChooser == null) {
            browseChooser = new JFileChooser();
            browseChooser.setDialogTitle("Select Source Folder");
            browseChooser.setMultiSelectionEnabled(false);
            browseChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        if (browseChooser.showOpenDialog(NonLoadCreator.this) == JFileChooser.APPROVE_OPTION) {
            File tmp = browseChooser.getSelectedFile();
            String path = tmp.getAbsolutePath();
            
            mspSourceField.setText(path);
        }   
    }
    
    /**
     * Checks that the path is non-empty and names an existing directory, then delegates the work
     * to D6555626MediaSet. Both catch blocks return, so displayComplete runs only when
     * construction and createNonLoadCrc finish without a checked exception.
     */
    private void handleCreate(String source, boolean includeCfgLdr) {
        // The default cursor is only a fallback for the finally block. It is replaced by the
        // frame's actual cursor before the wait cursor is set.
        Cursor currentCursor = 
                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        
        if ((source == null) || (source.length() ==0)) {
            displayError("Please enter a directory name.");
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
        
        try {
            currentCursor = this.getCursor();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            // The media set is built with the fixed part-number argument "TEMP-PN". The same
            // folder is then passed to createNonLoadCrc as its target.
            D6555626MediaSet mediaSet = new D6555626MediaSet(mspFolder, "TEMP-PN");
            mediaSet.createNonLoadCrc(mspFolder, includeCfgLdr);
        }
        catch(LSPBException lse) {
            displayError("Error creating NON_LOAD.CRC: " + lse.getMessage());
            return;            
        }
        catch(IOException ioe) {
            displayError("Error creating NON_LOAD.CRC: " + ioe.getMessage());
            return;            
        }
        finally {
            // The finally block runs after a catch block's dialog has been dismissed, so the wait
            // cursor remains while an error dialog is open. On success, the cursor is restored
            // before displayComplete shows its dialog.
            this.setCursor(currentCursor);
        }

        displayComplete();
    }
    
    /**
     * The dialog is modal and parented to this frame, so the handler waits until the user
     * dismisses it.
     */
    private void displayError(String msg) {
        String dialogTitle = "Error in File Creation";
        JOptionPane.showMessageDialog(NonLoadCreator.this,
                               msg,
                               dialogTitle,
                               JOptionPane.ERROR_MESSAGE);
    }
    
    private void displayComplete() {
        String dialogTitle = "Message";
        String msg = "NON_LOAD.CRC has been successfully created.";
        JOptionPane.showMessageDialog(NonLoadCreator.this,
                               msg,
                               dialogTitle,
                               JOptionPane.INFORMATION_MESSAGE);
        clearScreen();
    }
    
    /**
     * Clears only the source field. The Yes/No choice is kept for the next run.
     */
    private static void clearScreen() {
        mspSourceField.setText("");       
    }
    
    class TheBrowseSourceListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            handleBrowseSourceButton();   
        }
    }
    
    /**
     * Clears the source field and hides the inner panel. The frame itself stays visible.
     */
    class TheCloseListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            clearScreen();
            thePanel.setVisible(false);
        }
    }

    /**
     * Accepts names that end in a dot followed by the given extension, compared case-sensitively.
     * For example, new FilterExt("CRC") accepts NON_LOAD.CRC but rejects non_load.crc and
     * NON_LOADCRC.
     */
    class FilterExt implements FilenameFilter {
        String extension;

        public FilterExt(String ext) {
            extension = "." + ext;
        }

        public boolean accept(File source, String name) {
            return name.endsWith(extension);
        }
    }
    
    /**
     * Trimming lets a path typed with surrounding spaces resolve. A field holding only spaces
     * becomes empty and is caught by the empty check in handleCreate.
     */
    class TheCreateListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            handleCreate(getSourcePath().trim(), getIncludeCfgLdr());
        }
    }
}
