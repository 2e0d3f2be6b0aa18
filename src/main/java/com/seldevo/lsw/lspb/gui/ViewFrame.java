package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import org.jdom.Document;

/**
 * The <code>ViewFrame</code> class displays ErrorMessages in scrollable panes 
 * on text formatted panes. 
 */

public class ViewFrame extends JFrame {

    // The following are constants for placement of GUI
    // components
    protected static final int BOTH = 1;
    protected static final int NONE = 0;
    protected static final int REMAINDER = 0;
    protected static final int HORIZONTAL = 2;

    protected static final int LINE_START = 21;
    protected static final int CENTER = 10;
    protected static final int LINE_END = 22;

    protected Dimension viewerSize = new Dimension(600, 500);

    protected JTabbedPane tabbedPane = null;

    protected String partNumber = null;

    protected Document document = null;
    protected com.seldevo.lsw.lspb.gui.LspbFileChooser chooser = null;
    protected ViewFrame.CloseViewAction closeViewAction = 
            new ViewFrame.CloseViewAction();
    protected JButton closeButton = null;
    protected JButton saveSummaryButton = null;
    protected JButton saveXmlSummaryButton = null;
    protected JButton copyButton = null;
    protected static final Insets InsetsZero = new Insets(0, 0, 0, 0);
    protected static final Insets InsetsFive = new Insets(5, 5, 5, 5);
    protected static final Insets InsetsTen = new Insets(10, 10, 10, 10);

    protected static final String fileMenuCmd = "File";

    protected JMenuItem closeMenuItem = null;
    protected static final String closeCmd = "Close";

    protected JMenuItem copyMenuItem = null;
    protected static final String copyCmd = "Copy All";

    protected JMenuItem saveTextMenuItem = null;
    protected static final String saveTextCmd = "Save Summary As Text";

    protected JMenuItem saveXmlMenuItem = null;
    protected static final String saveXmlCmd = "Save Summary As XML";

    protected static final String copyCompletedMessage =
            "The contents of this window have been placed" +
            " on the system clipboard.";

    protected static final Color DARK_BLUE = LspbPanel.DARK_BLUE;

    protected static final String closeButtonToolTipText =
            "Close this window.";

    protected static final String saveTextButtonToolTipText =
            "Save the summary to a file in plain text format.";

    protected static final String saveXMLButtonToolTipText =
            "Save the summary to a file in XML format.";

    protected static final String copyButtonToolTipText =
            "Copy the summary to the system clipboard.";

    protected static final String closeButtonLabel = "Close";

    protected static final String saveTextButtonLabel = "Save As Text File";

    protected static final String saveXMLButtonLabel = "Save As XML File";

    protected static final String copyButtonLabel = "Copy";
    protected CopyAction copyAction = new CopyAction();

    /**
     * Constructor
     *
     * @param    frameTitle   title of the frame
     *
     */

    public ViewFrame(String frameTitle) {
        super(frameTitle);
        chooser = new com.seldevo.lsw.lspb.gui.LspbFileChooser();
    }

    // CloseViewAction protected class, used so menu items work
    protected class CloseViewAction extends AbstractAction {

        public void actionPerformed(ActionEvent evt) {
            setVisible(false);
            dispose();
        }
    } // CloseViewAction
    
     private class SaveAction extends AbstractAction {

        ErrorList actionErrorList = null;

        public SaveAction(ErrorList errors )  {
            actionErrorList = new ErrorList();
            actionErrorList = errors;

        }

        // Save the error list to a text file
        public void actionPerformed(ActionEvent evt) {
                   saveError();
        }

        // Method which does all the work for this private class
        private void saveError() {
            // Select filter for ErrorList files
            LspbFileFilter filter = new LspbFileFilter();

            filter.addExtension("txt");

            filter.setDescription("Plain Text Files");

            chooser.setFileFilter(filter);

            // Set name of output file to part number if one was
            //specified

            String fileName = null;

            if ( (partNumber != null) && (!partNumber.equals(""))) {
                fileName = partNumber + ".txt";
            } else {
                fileName = "ErrorList.txt";
            }

            chooser.setSelectedFile(new File(fileName));

            // Set up for save dialog
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);

            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Show the save dialog
            int returnVal = chooser.showSaveDialog(ViewFrame.this);

            // If file was chosen in save dialog
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                // Write out ErrorList

                LspbBufferedWriter out = null;

                try {
                    String filePath = chooser.getSelectedFile().getAbsolutePath();
                    LspbTextOutputter textWriter =
                            new LspbTextOutputter();
                   
                    // Open writer
                    out = new LspbBufferedWriter(
                            new FileWriter(filePath));
                    // Output header
                     out.writeln(LspbVersion.getProgramName() + 
                                        " (LSPB)" +
                                        " Version " + 
                                        LspbVersion.getVersion());
                   
                    out.writeln("------------------------------------------------------------");
                    out.newLine();
                    
                    // Output ErrorList
                    textWriter.outputErrorList(actionErrorList, out);
                    out.flush();

                    out.close();
                } catch (Exception error) {
                    // Display dialog with message
                    JOptionPane.showMessageDialog(ViewFrame.this,
                            "No header has been created",
                            "Critical Error",
                            JOptionPane.ERROR_MESSAGE);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        out = null;

                        // Display dialog with message
                        JOptionPane.showMessageDialog(ViewFrame.this,
                                e.getMessage(),
                                "Critical Error",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            // Clean up chooser
            chooser.setSelectedFile(new File(""));

            chooser.removeChoosableFileFilter(filter);

            chooser.setAcceptAllFileFilterUsed(true);

            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
    } // Save action
    
    /**
     * getClassName
     *
     * @param    object   object whose class name is wanted
     *
     * @return   fully qualified class name of the object
     *
     */

    protected String getClassName(Object object) {
        return object.getClass().getName();
    }

     /**
     * Display ErrorList
     *
     * @param    errors
     */

    protected void displayErrorList(ErrorList errors) {

        // Create and set up layout management objects
        JPanel panel = null;
        GridBagLayout gridBag = null;
        GridBagConstraints cons = null;

        // Add in the menus
     
        buildErrorMenus(errors);
        // Set up frame's position and size
        ScreenPosition screenPosition = ScreenPosition.getInstance();

        Dimension xmlViewerSize = new Dimension(600, 500);

        
        // Create top level panel
        int column = 0;
        int row = 0;

        gridBag = new GridBagLayout();

        panel = new JPanel(gridBag);

        tabbedPane = new JTabbedPane();

        // Report tab is an empty GridBagLayout initially
        JPanel reportTab = new JPanel(gridBag);

        // Create SummaryWindow Panel
        // Fill it with errorList
        SummaryWindow myWindow = new com.seldevo.lsw.lspb.gui.SummaryWindow();
        JScrollPane reportScrollPane = new JScrollPane();
        try {
            JTextPane summaryPanel = new JTextPane();
            StyledDocument doc = summaryPanel.getStyledDocument();

            // Create and set up style Document
            addStylesToDocument(doc);
            // Display header
            doc.insertString(doc.getLength(),
                    LspbVersion.getProgramName() +
                     " (LSPB)" +
                    " Version " + 
                    LspbVersion.getVersion() +
                     "\n\n",
                     doc.getStyle("title"));
            myWindow.getErrorList(errors, doc);

            // Put summaryPanel in scrolling Pane and place in reportTab
            reportScrollPane.setViewportView(summaryPanel);
            summaryPanel.setCaretPosition(0);
            cons = new GridBagConstraints(0, 0, // x,y
                    1, 1, // width,height
                    1.0, 1.0, // weightx, weighty
                    CENTER, BOTH, // anchor, fill
                    InsetsZero, 0, 0);
            reportTab.add(reportScrollPane, cons);

            // Put summary page in tabbedPane
            tabbedPane.addTab("Error View", reportTab);
        } catch (Exception error) {

             // Display dialog with message
             JOptionPane.showMessageDialog(this, 
                                           error.getMessage(), 
                                           "Critical Error", 
                                           JOptionPane.ERROR_MESSAGE);
         }

        // TabbedPane will grow if available
        cons = new GridBagConstraints(column++, row, REMAINDER, 1,
                1.0, 1.0, CENTER, BOTH, InsetsZero, 0, 0);

        panel.add(tabbedPane, cons);

        row++;

        column = 0;

        closeButton = new JButton(closeButtonLabel);
        closeButton.addActionListener(closeViewAction);
        closeButton.setToolTipText(closeButtonToolTipText);
        cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
                LINE_END, NONE, InsetsFive, 0, 0);
        panel.add(closeButton, cons);
        
        // construct a button for saving
        saveSummaryButton = new JButton("Save");
        saveSummaryButton.addActionListener(new SaveAction(errors));
        saveSummaryButton.setToolTipText(saveTextButtonToolTipText);
        cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
                CENTER, NONE, InsetsFive, 0, 0);
        panel.add(saveSummaryButton, cons);

        // construct a button for copy
        copyButton = new JButton("Copy");
        copyButton.addActionListener(copyAction);
        copyButton.setToolTipText(copyButtonToolTipText);
        cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
                LINE_START, NONE, InsetsFive, 0, 0);
        panel.add(copyButton, cons);

        row++;

        column = 0;

        cons = new GridBagConstraints(column++, row, REMAINDER, 1,
                0.0, 0.0, CENTER, HORIZONTAL, InsetsZero, 0, 0);

        panel.add(new JSeparator(), cons);
        // Add components to lspbViewer
        setLayout(gridBag);

        cons = new GridBagConstraints(0, 0, // x,y
                1, 1, // width,height
                1.0, 1.0, // weightx, weighty
                CENTER, BOTH, // anchor, fill
                InsetsTen, 0, 0);

        add(panel, cons);

        setSize(xmlViewerSize);
       
        // Display lspbViewer
        setLocation(screenPosition.getNextPosition());
        setVisible(true);

    } // displayErrorList()
    
    private void addStylesToDocument(StyledDocument doc) {
        
        //Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().
        getStyle(StyleContext.DEFAULT_STYLE);

        Style regular = doc.addStyle("regular", def);
        Style s = doc.addStyle("bold", regular);
        Style s1 = doc.addStyle("title", def); 
       
        StyleConstants.setFontFamily(def, "SansSerif");
        StyleConstants.setFontSize(def, 12);
        StyleConstants.setBold(s, true);
        StyleConstants.setFontFamily(s1, "SansSerif");
        StyleConstants.setFontSize(s1, 14);
        StyleConstants.setUnderline(s1, true);
        StyleConstants.setBold(s1, true);

           }
        
         protected class CopyAction extends AbstractAction {

        public void actionPerformed(ActionEvent evt) {
            copyPanelText();
        }

        /**
         *  Copies Panel text contained in the scroll pane onto the system
         *  clipboard.
         *
         */
        private void copyPanelText() {

            JPanel selectedPanel = (JPanel) tabbedPane.getSelectedComponent();
            JScrollPane selectedPane =
                    (JScrollPane) selectedPanel.getComponent(0);
            JViewport view = selectedPane.getViewport();
            JTextPane selectedTextPane =
                    (JTextPane) view.getComponent(0);
            int caretPosition = selectedTextPane.getCaretPosition();

            // Select all text in text component to copy
            selectedTextPane.setSelectionEnd(selectedTextPane.getText().length());

            selectedTextPane.setSelectionStart(0);

            // Copy the specified text to the system clipboard
            selectedTextPane.copy();

            // Return the caret back to its original position
            selectedTextPane.setCaretPosition(caretPosition);

            // Display a dialog to inform the user that the copy completed
            // successfully
            JOptionPane.showMessageDialog(ViewFrame.this, copyCompletedMessage,
                                          "Copy Completed",
                                          JOptionPane.INFORMATION_MESSAGE);
        } // copyPanelText()
    } // CopyAction protected class

     /**
     * Build menus for ErrorMessage display
     *
     * @param    errors
     */

    protected void buildErrorMenus(ErrorList errors) {

        // Add menu bar
        JMenuBar lspbMenuBar = null;

        JMenu fileMenu = null;

        lspbMenuBar = new JMenuBar();

        // Tell JFrame to use this JMenuBar as its menu bar
        setJMenuBar(lspbMenuBar);
        fileMenu = new JMenu(fileMenuCmd);

        fileMenu.setMnemonic('f');

        fileMenu.setForeground(DARK_BLUE);

        fileMenu.setName("fileMenu");

        lspbMenuBar.add(fileMenu);

        copyMenuItem = new JMenuItem(copyCmd, KeyEvent.VK_O);
        copyMenuItem.addActionListener(copyAction);
        copyMenuItem.setForeground(DARK_BLUE);
        copyMenuItem.setEnabled(true);
        fileMenu.add(copyMenuItem);

        saveTextMenuItem = new JMenuItem(saveTextCmd, KeyEvent.VK_T);
        saveTextMenuItem.addActionListener(new SaveAction(errors));
        saveTextMenuItem.setForeground(DARK_BLUE);
        saveTextMenuItem.setEnabled(true);
        fileMenu.add(saveTextMenuItem);

        closeMenuItem = new JMenuItem(closeCmd, KeyEvent.VK_C);
        closeMenuItem.addActionListener(closeViewAction);
        closeMenuItem.setForeground(DARK_BLUE);
        closeMenuItem.setEnabled(true);
        fileMenu.add(closeMenuItem);

    }//buildErrorMenus()
  
    } // ViewFrame public class
