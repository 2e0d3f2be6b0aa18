package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetVerifier;
import com.seldevo.lsw.lspb.mediaset.ArincMediaSetBuilder;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSet;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetVerifier;
import com.seldevo.lsw.lspb.xmlui.LSAPXMLOutputter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class is responsible for creating the main LSPB window when
 * displaying a media set summary.
 */

public class DisplayMediaSet extends ViewFrame {

    // The JTextPane displaying all of the Media Set summary information.
    private JTextPane reportPanel = null;

    // Determines if this media set was verified or not.
    private boolean mspVerification = false;

    /**
     * Constructor
     */
    public DisplayMediaSet() {
        // The chooser is created once here and is shared by every save dialog this frame opens.
        super("LSPB Viewer");
        this.chooser = new LspbFileChooser();
    }

    /**
     * Displays the contents of the summary of an ARINC A003 verified Media Set in
     * a Report View tab.
     *
     * @param verifier the ArincA003MediaSetVerifier object being summarized
     * @param startDir the starting directory location to be used upon opening
     *                 a file chooser
     * @param errorList an ErrorList of parsing and/or processing errors
     */
    public void displayMediaSetSummary(ArincA003MediaSetVerifier verifier, 
                                       File startDir, ErrorList errorList) {
        // Set local variables
        JPanel mainPanel = null;
        GridBagLayout gridBagLayout = null;
        GridBagConstraints gridBagConstraints = null;
        // SaveAction copies mspVerification when it is created, so the flag is set here, before
        // buildVerifyMenus builds the menu actions; those actions and the buttons below all save
        // with the verified flag true.
        this.mspVerification = true;
        buildVerifyMenus(verifier, errorList);
        // partNumber labels the report tab. SaveAction reads it at click time to build the
        // suggested file name.
        this.partNumber = verifier.getSummary().getMediaSetPartNumber();
        ScreenPosition sP = ScreenPosition.getInstance();

        int mainGridX = 0;
        int mainGridY = 0;

        // The chooser lives as long as the frame, so this start directory applies to the first
        // save dialog, and later dialogs open wherever the previous one was left.
        this.chooser.setCurrentDirectory(startDir);

        // Instantiate JPanel and GridBagLayout
        gridBagLayout = new GridBagLayout();
        mainPanel = new JPanel(gridBagLayout);

        // Instantiate the JTabbedPane
        this.tabbedPane = new JTabbedPane();

        // *******************************
        // Create the Report View component
        // *******************************
        JPanel reportPanel = new JPanel(gridBagLayout);
        JScrollPane reportSP = new JScrollPane();
        JTextPane reportTP = null;

        try {
            SummaryWindowArincA003 myWindow = new SummaryWindowArincA003();
            // The true argument shows the summary in its verified form.
            reportTP = myWindow.showArincA003SummaryWindow(verifier.getSummary(), errorList, true);
            reportSP.setViewportView(reportTP);
            // Moves the caret to the start so the scroll pane opens at the top of the report
            // rather than where the text insertion ended.
            reportTP.setCaretPosition(0);
            gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH,
                                                        InsetsZero, 0, 0);
            reportPanel.add(reportSP, gridBagConstraints);
            this.tabbedPane.addTab(verifier.getSummary().getMediaSetPartNumber() +
                                   " Report View", reportPanel);
        }
        catch (Exception exception) {
            // If the report cannot be built, the error is shown and the rest of the window is
            // still built, with no report tab in the tab pane.
            JOptionPane.showMessageDialog(this, exception.getMessage(),
                                          "Critical Error",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Add this tabbedPane to the mainPanel
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    InsetsZero, 0, 0);
        mainPanel.add(this.tabbedPane, gridBagConstraints);

        // Reset the indexes
        mainGridX = 0;
        // Row 1 holds the buttons, starting again at column 0.
        mainGridY++;

        // Setup the Close Button
        this.closeButton = new JButton("Close");
        this.closeButton.addActionListener(this.closeViewAction);
        this.closeButton.setToolTipText("Close this window.");

        // The four buttons sit in columns 0 to 3 with equal weightx and a weighty of 0, so extra
        // width is split evenly and the row never grows in height. Close is anchored to the end of
        // its cell and Copy to the start of its cell, which pulls the outer buttons toward the
        // middle.
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_END,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.closeButton, gridBagConstraints);

        // Setup the Save as Text File Button
        this.saveSummaryButton = new JButton("Save As Text File");
        // Both save buttons get a SaveAction over the same summary and flag. Which format is
        // written depends only on which button fired the event.
        this.saveSummaryButton.addActionListener(new SaveAction(verifier.getSummary(), errorList, this.mspVerification));
        this.saveSummaryButton.setToolTipText("Save the summary to a file in plain text format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveSummaryButton, gridBagConstraints);

        // Setup the Save as XML File Button
        this.saveXmlSummaryButton = new JButton("Save As XML File");
        this.saveXmlSummaryButton.addActionListener(new SaveAction(verifier.getSummary(), errorList, this.mspVerification));
        this.saveXmlSummaryButton.setToolTipText("Save the summary to a file in XML format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveXmlSummaryButton, gridBagConstraints);

        // Setup the Copy Button
        this.copyButton = new JButton("Copy");
        this.copyButton.addActionListener(this.copyAction);
        this.copyButton.setToolTipText("Copy the summary to the system clipboard.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_START,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.copyButton, gridBagConstraints);

        mainGridX = 0;
        mainGridY++;
        // Add a horizontal separator below the buttons
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    InsetsZero, 0, 0);
        // Row 2 holds the separator. REMAINDER width and horizontal fill stretch it across the
        // panel, and its zero weights keep it from taking spare space.
        mainPanel.add(new javax.swing.JSeparator(), gridBagConstraints);

        // Add items to the JFrame
        setLayout(gridBagLayout);
        // On a JFrame, setLayout and add go to the content pane, which now shares the same
        // GridBagLayout object. InsetsTen leaves a margin around the whole panel.
        gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH, InsetsTen, 0, 0);
        add(mainPanel, gridBagConstraints);

        // Set the size of the JFrame
        setSize(viewerSize);

        // Display the window
        setLocation(sP.getNextPosition());
        // Size and location are set before the frame is shown, so it first appears at its final
        // size and place. The position comes from the shared ScreenPosition instance.
        setVisible(true);

    }

    /**
     * Displays the contents of the summary of an ARINC A003 built non-verified Media Set in
     * a Report View tab.
     *
     * @param builder the ArincMediaSetBuilder object being summarized
     * @param startDir the starting directory location to be used upon opening
     *                  a file chooser
     * @param errorList an ErrorList of parsing and/or processing errors
     */
    public void displayMediaSetSummary(ArincMediaSetBuilder builder,
                                       File startDir,
                                       ErrorList errorList) {

        // Set local variables
        JPanel mainPanel = null;
        // Uses the same layout and button rows as the verified ARINC view. Only the menu builder,
        // the flag and the summary source differ.
        GridBagLayout gridBagLayout = null;
        GridBagConstraints gridBagConstraints = null;
        buildCreateMenus(builder, errorList);
        this.mspVerification = false;
        this.partNumber = builder.getSummary().getMediaSetPartNumber();
        ScreenPosition sP = ScreenPosition.getInstance();

        int mainGridX = 0;
        int mainGridY = 0;

        this.chooser.setCurrentDirectory(startDir);

        // Instantiate JPanel and GridBagLayout
        gridBagLayout = new GridBagLayout();
        mainPanel = new JPanel(gridBagLayout);

        // Instantiate the JTabbedPane
        this.tabbedPane = new JTabbedPane();

        // *******************************
        // Create the Report View component
        // *******************************
        JPanel reportPanel = new JPanel(gridBagLayout);
        JScrollPane reportSP = new JScrollPane();

        try {
            SummaryWindowArincA003 myWindow = new SummaryWindowArincA003();
            // The false argument shows the summary as built, not verified. The returned pane is
            // kept in the reportPanel field.
            this.reportPanel = myWindow.showArincA003SummaryWindow(builder.getSummary(), errorList, false);
            reportSP.setViewportView(this.reportPanel);
            this.reportPanel.setCaretPosition(0);
            gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH,
                                                        InsetsZero, 0, 0);
            reportPanel.add(reportSP, gridBagConstraints);
            this.tabbedPane.addTab(builder.getSummary().getMediaSetPartNumber() +
                                   " Report View", reportPanel);
        }
        catch (Exception exception) {
            JOptionPane.showMessageDialog(this, exception.getMessage(),
                                          "Critical Error",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Add this tabbedPane to the mainPanel
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    InsetsZero, 0, 0);
        mainPanel.add(this.tabbedPane, gridBagConstraints);

        // Reset the indexes
        mainGridX = 0;
        mainGridY++;

        // Setup the Close Button
        this.closeButton = new JButton("Close");
        this.closeButton.addActionListener(this.closeViewAction);
        this.closeButton.setToolTipText("Close this window.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_END,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.closeButton, gridBagConstraints);

        // Setup the Save as Text File Button
        this.saveSummaryButton = new JButton("Save As Text File");
        this.saveSummaryButton.addActionListener(new SaveAction(builder.getSummary(), errorList, this.mspVerification));
        this.saveSummaryButton.setToolTipText("Save the summary to a file in plain text format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveSummaryButton, gridBagConstraints);

        // Setup the Save as XML File Button
        this.saveXmlSummaryButton = new JButton("Save As XML File");
        this.saveXmlSummaryButton.addActionListener(new SaveAction(builder.getSummary(), errorList, this.mspVerification));
        this.saveXmlSummaryButton.setToolTipText("Save the summary to a file in XML format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveXmlSummaryButton, gridBagConstraints);

        // Setup the Copy Button
        this.copyButton = new JButton("Copy");
        this.copyButton.addActionListener(this.copyAction);
        this.copyButton.setToolTipText("Copy the summary to the system clipboard.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_START,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.copyButton, gridBagConstraints);

        mainGridX = 0;
        mainGridY++;
        // Add a horizontal separator below the buttons
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    InsetsZero, 0, 0);
        mainPanel.add(new javax.swing.JSeparator(), gridBagConstraints);

        // Add items to the JFrame
        setLayout(gridBagLayout);
        gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH, InsetsTen, 0, 0);
        add(mainPanel, gridBagConstraints);

        // Set the size of the JFrame
        setSize(viewerSize);

        // Display the window
        setLocation(sP.getNextPosition());
        setVisible(true);

    }

    /**
     * Displays the contents of the summary of a D6-55562 verified Media Set in
     * a Report View tab.
     *
     * @param verifier the D6555626MediaSetverifier object being summarized
     * @param startDir the starting directory location to be used upon opening
     *                  a file chooser
     * @param errorList an ErrorList of parsing and/or processing errors
     */
    public void displayMediaSetSummary(D6555626MediaSetVerifier verifier,
                                       File startDir,
                                       ErrorList errorList) {
        // Set local variables
        JPanel mainPanel = null;
        GridBagLayout gridBagLayout = null;
        GridBagConstraints gridBagConstraints = null;
        // Set before buildD6VerifyMenus and before the summary window call below, both of which
        // read this field, so the window and every SaveAction built in this method see true.
        this.mspVerification = true;
        buildD6VerifyMenus(verifier, errorList);
        this.partNumber = verifier.getTheSummary().getMediaPartNumber();
        ScreenPosition sP = ScreenPosition.getInstance();

        int mainGridX = 0;
        int mainGridY = 0;

        this.chooser.setCurrentDirectory(startDir);

        // Instantiate JPanel and GridBagLayout
        gridBagLayout = new GridBagLayout();
        mainPanel = new JPanel(gridBagLayout);

        // Instantiate the JTabbedPane
        this.tabbedPane = new JTabbedPane();

        // *******************************
        // Create the Report View component
        // *******************************
        JPanel reportPanel = new JPanel(gridBagLayout);
        JScrollPane reportSP = new JScrollPane();
        try {
            SummaryWindowD6555626Msp myWindow = new SummaryWindowD6555626Msp();
            // The field is passed here rather than a literal, and it holds true because it was set
            // at the top of this method.
            this.reportPanel = myWindow.showD6555626MspSummaryWindow(verifier.getTheSummary(), errorList, this.mspVerification);
            reportSP.setViewportView(this.reportPanel);
            this.reportPanel.setCaretPosition(0);
            gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH,
                                                        InsetsZero, 0, 0);
            reportPanel.add(reportSP, gridBagConstraints);
            this.tabbedPane.addTab(verifier.getTheSummary().getMediaPartNumber() +
                                   " Report View", reportPanel);
        }
        catch (Exception exception) {
            JOptionPane.showMessageDialog(this, exception.getMessage(),
                                          "Critical Error",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Add this tabbedPane to the mainPanel
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    InsetsZero, 0, 0);
        mainPanel.add(this.tabbedPane, gridBagConstraints);

        // Reset the indexes
        mainGridX = 0;
        mainGridY++;

        // Setup the Close Button
        this.closeButton = new JButton("Close");
        this.closeButton.addActionListener(this.closeViewAction);
        this.closeButton.setToolTipText("Close this window.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_END,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.closeButton, gridBagConstraints);

        // Setup the Save as Text File Button
        this.saveSummaryButton = new JButton("Save As Text File");
        this.saveSummaryButton.addActionListener(new SaveAction(verifier.getTheSummary(), errorList, this.mspVerification));
        this.saveSummaryButton.setToolTipText("Save the summary to a file in plain text format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveSummaryButton, gridBagConstraints);

        // Setup the Save as XML File Button
        this.saveXmlSummaryButton = new JButton("Save As XML File");
        this.saveXmlSummaryButton.addActionListener(new SaveAction(verifier.getTheSummary(), errorList, this.mspVerification));
        this.saveXmlSummaryButton.setToolTipText("Save the summary to a file in XML format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveXmlSummaryButton, gridBagConstraints);

        // Setup the Copy Button
        this.copyButton = new JButton("Copy");
        this.copyButton.addActionListener(this.copyAction);
        this.copyButton.setToolTipText("Copy the summary to the system clipboard.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_START,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.copyButton, gridBagConstraints);

        mainGridX = 0;
        mainGridY++;
        // Add a horizontal separator below the buttons
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    InsetsZero, 0, 0);
        mainPanel.add(new javax.swing.JSeparator(), gridBagConstraints);

        // Add items to the JFrame
        setLayout(gridBagLayout);
        gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH, InsetsTen, 0, 0);
        add(mainPanel, gridBagConstraints);

        // Set the size of the JFrame
        setSize(viewerSize);

        // Display the window
        setLocation(sP.getNextPosition());
        setVisible(true);

    }

    /**
     * Displays the contents of the summary of a D6-55562 built non-verified Media Set in
     * a Report View tab.
     *
     * @param ms the D6555626MediaSet object being summarized
     * @param startDir the starting directory location to be used upon opening
     *                 a file chooser
     * @param errorList an ErrorList of parsing and/or processing errors
     */
    public void displayMediaSetSummary(D6555626MediaSet ms, File startDir,
                                       ErrorList errorList) {
        // Set local variables
        JPanel mainPanel = null;
        GridBagLayout gridBagLayout = null;
        GridBagConstraints gridBagConstraints = null;
        // The argument's type selects the D6555626MediaSet overload of buildD6VerifyMenus.
        buildD6VerifyMenus(ms, errorList);
        this.mspVerification = false;
        this.partNumber = ms.getTheSummary().getMediaPartNumber();
        ScreenPosition sP = ScreenPosition.getInstance();

        int mainGridX = 0;
        int mainGridY = 0;

        this.chooser.setCurrentDirectory(startDir);

        // Instantiate JPanel and GridBagLayout
        gridBagLayout = new GridBagLayout();
        mainPanel = new JPanel(gridBagLayout);

        // Instantiate the JTabbedPane
        this.tabbedPane = new JTabbedPane();

        // *******************************
        // Create the Report View component
        // *******************************
        JPanel reportPanel = new JPanel(gridBagLayout);
        JScrollPane reportSP = new JScrollPane();
        try {
            SummaryWindowD6555626Msp myWindow = new SummaryWindowD6555626Msp();
            // The field was set to false just above, so the summary window shows the built,
            // non-verified form.
            this.reportPanel = myWindow.showD6555626MspSummaryWindow(ms.getTheSummary(), errorList, this.mspVerification);
            reportSP.setViewportView(this.reportPanel);
            this.reportPanel.setCaretPosition(0);
            gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH,
                                                        InsetsZero, 0, 0);
            reportPanel.add(reportSP, gridBagConstraints);
            this.tabbedPane.addTab(ms.getTheSummary().getMediaPartNumber() +
                                   " Report View", reportPanel);
        }
        catch (Exception exception) {
            JOptionPane.showMessageDialog(this, exception.getMessage(),
                                          "Critical Error",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Add this tabbedPane to the mainPanel
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    InsetsZero, 0, 0);
        mainPanel.add(this.tabbedPane, gridBagConstraints);

        // Reset the indexes
        mainGridX = 0;
        mainGridY++;

        // Setup the Close Button
        this.closeButton = new JButton("Close");
        this.closeButton.addActionListener(this.closeViewAction);
        this.closeButton.setToolTipText("Close this window.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_END,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.closeButton, gridBagConstraints);

        // Setup the Save as Text File Button
        this.saveSummaryButton = new JButton("Save As Text File");
        this.saveSummaryButton.addActionListener(new SaveAction(ms.getTheSummary(), errorList, this.mspVerification));
        this.saveSummaryButton.setToolTipText("Save the summary to a file in plain text format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveSummaryButton, gridBagConstraints);

        // Setup the Save as XML File Button
        this.saveXmlSummaryButton = new JButton("Save As XML File");
        this.saveXmlSummaryButton.addActionListener(new SaveAction(ms.getTheSummary(), errorList, this.mspVerification));
        this.saveXmlSummaryButton.setToolTipText("Save the summary to a file in XML format.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.saveXmlSummaryButton, gridBagConstraints);

        // Setup the Copy Button
        this.copyButton = new JButton("Copy");
        this.copyButton.addActionListener(this.copyAction);
        this.copyButton.setToolTipText("Copy the summary to the system clipboard.");

        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.LINE_START,
                                                    GridBagConstraints.NONE,
                                                    InsetsFive, 0, 0);
        mainPanel.add(this.copyButton, gridBagConstraints);

        mainGridX = 0;
        mainGridY++;
        // Add a horizontal separator below the buttons
        gridBagConstraints = new GridBagConstraints(mainGridX++, mainGridY, 0, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    InsetsZero, 0, 0);
        mainPanel.add(new javax.swing.JSeparator(), gridBagConstraints);

        // Add items to the JFrame
        setLayout(gridBagLayout);
        gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH, InsetsTen, 0, 0);
        add(mainPanel, gridBagConstraints);

        // Set the size of the JFrame
        setSize(viewerSize);

        // Display the window
        setLocation(sP.getNextPosition());
        setVisible(true);

    }


    // *****************************
    // ********* Save Action *******
    // *****************************


	/* Begin Save Action */

    private class SaveAction extends AbstractAction {
        // Variables for the Save action        
        Object actionSummary = null;
        ErrorList actionErrorList = null;
        /**
         * This copy of the flag hides the outer mspVerification. It is fixed when the action is
         * created and is passed on to the text writer.
         */
        boolean mspVerification = false;

        /* Constructor */
        public SaveAction(Object summary, ErrorList eL, boolean mspVerification) {
            // The summary is held as Object and narrowed with instanceof when saving, so one class
            // serves both ARINC A003 and D6-55562 summaries.
            this.actionSummary = summary;
            // The action keeps its own ErrorList, filled from eL once when the action is created,
            // and the save writes that list.
            this.actionErrorList = new ErrorList();
            this.actionErrorList.addErrors(eL);
            this.mspVerification = mspVerification;
        }

        /* Necessary when implementing AbstractAction */
        public void actionPerformed(ActionEvent e) {
            // A null summary sends every source, whether button or menu item and text or XML, to
            // saveError, which writes only the error list.
            if (this.actionSummary == null) {
                saveError();
            }
            else {
            	// determine which action was performed
                if (e.getSource().equals(saveSummaryButton)) {
                    saveText();
                }
                else if (e.getSource().equals(saveXmlSummaryButton)) {
                    saveXml();
                }
                else if (e.getSource().equals(saveTextMenuItem)) {
                    saveText();
                }
                else if (e.getSource().equals(saveXmlMenuItem)) {
                    saveXml();
                }
            }
        }

        /**
         * Writes a text file holding only a version header and the error list, for the case where
         * there is no summary to save. The suggested file name falls back to ErrorList.txt when
         * partNumber is null or empty.
         */
        private void saveError() {
            String fileName = null;

            // Create a FileFilter for text files only
            LspbFileFilter filter = new LspbFileFilter();
            filter.addExtension("txt");
            filter.setDescription("Plain Text Files");

            // Set the chooser to use our LspbFileFilter
            chooser.setFileFilter(filter);

            // Set the chooser name
            if (partNumber != null && !partNumber.equals(""))
                fileName = partNumber + ".txt";
            else
                fileName = "ErrorList.txt";

            chooser.setSelectedFile(new File(fileName));

            // Set the DialogType
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);

            // Set the DialogSelectionMode
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Ask the user which file to use
            int returnVal = chooser.showSaveDialog(DisplayMediaSet.this);

            // If the File(s) were selected...
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // Set up the buffered writers
                LspbBufferedWriter out = null;
                try {
                    // Get the path and filename of the new File
                    String filePath = chooser.getSelectedFile().getAbsolutePath();

                    // Create the LspbTextOutputter
                    LspbTextOutputter textWriter = new LspbTextOutputter();

                    // Create the buffered writer as well as the new error File
                    if (this.actionSummary == null) {
                        // The file starts with the program name and version, a dashed rule and a
                        // blank line, and the error list follows.
                        out = new LspbBufferedWriter(new FileWriter(filePath));
                        out.writeln(LspbVersion.getProgramName() +
                                    " (LSPB) Version " + LspbVersion.getVersion());
                        out.writeln("------------------------------------------------------------");
                        out.newLine();

                        // Write out the actual file
                        textWriter.outputErrorList(this.actionErrorList, out);

                        // Flush the writer
                        out.flush();
                    }                    
                }
                catch (Exception exception) {
                    // The exception's own message is dropped, and the user is told only that no
                    // file was made.
                    JOptionPane.showMessageDialog(DisplayMediaSet.this,
                                                  "No error file has been created.",
                                                  "Critical Error",
                                                  JOptionPane.ERROR_MESSAGE);
                }
                finally {
                    try {
                        // Runs after success and after failure alike. If closing fails, its own
                        // message is shown in a second dialog.
                        if (out != null) out.close();
                    }
                    catch (IOException e) {
                        out = null;
                        JOptionPane.showMessageDialog(DisplayMediaSet.this,
                                                      e.getMessage(),
                                                      "Critical Error",
                                                      JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            // Clean up the JFileChooser.
            chooser.setSelectedFile(new File(""));
            // The chooser is shared by every save in this window, so its filter, selected file and
            // the All Files choice are put back whether the dialog was approved or cancelled.
            // Without this, the next dialog would open with this dialog's filter and file name.
            chooser.removeChoosableFileFilter(filter);
            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }


        /**
         * Writes the summary as plain text, suggesting the part number plus ".txt" as the file
         * name. LspbTextOutputter is handed the absolute path and does the writing itself.
         */
        private void saveText() {
            // Create a FileFilter for text files only
        	LspbFileFilter filter = new LspbFileFilter();
            filter.addExtension("txt");
            filter.setDescription("Plain Text Files");

            // Set the chooser to use our LspbFileFilter
            chooser.setFileFilter(filter);

            // Set the chooser name
            chooser.setSelectedFile(new File(partNumber + ".txt"));

            // Set the DialogType
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);

            // Set the DialogSelectionMode
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Ask the user which file to use
            int returnVal = chooser.showSaveDialog(DisplayMediaSet.this);

            // If the File(s) were selected...
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                try {
                    // Get the path and filename of the new File
                    String filePath = chooser.getSelectedFile().getAbsolutePath();

                    // Create the LspbTextOutputter
                    LspbTextOutputter textWriter = new LspbTextOutputter();

                    // Determine which summary has been passed in
                    if (this.actionSummary instanceof ArincA003MediaSetSummary) {
                        textWriter.outputArincA003Summary((ArincA003MediaSetSummary)this.actionSummary,
                                                                                this.actionErrorList,
                                                                                filePath,
                                                                                this.mspVerification);
                    }
                    else if (this.actionSummary instanceof D6555626MediaSetSummary) {
                        textWriter.output55562MediaSetSummary((D6555626MediaSetSummary)this.actionSummary,
                                                                                this.actionErrorList,
                                                                                filePath,
                                                                                this.mspVerification);
                    }
                }
                catch (Exception exception) {
                    // Any failure in the outputter, including a file that cannot be opened, ends
                    // here with a generic message.
                    JOptionPane.showMessageDialog(DisplayMediaSet.this,
                                                  "No summary file has been created.",
                                                  "Critical Error",
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }

            // Clean up the JFileChooser.
            chooser.setSelectedFile(new File(""));
            // Same reset as after saveError, so a later text, XML or error save starts from a
            // plain chooser.
            chooser.removeChoosableFileFilter(filter);
            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        }

        // Save the summary as an XML file
        private void saveXml() {
            // Create a FileFilter for XML files only
            LspbFileFilter filter = new LspbFileFilter();
            // Writes the summary as an XML document through JDOM, suggesting the part number plus
            // ".xml" as the file name.
            filter.addExtension("xml");
            filter.setDescription("XML Files");

            // Set the chooser to use our LspbFileFilter
            chooser.setFileFilter(filter);

            // Set the chooser name
            chooser.setSelectedFile(new File(partNumber + ".xml"));

            // Set the DialogType
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);

            // Set the DialogSelectionMode
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Ask the user which file to use
            int returnVal = chooser.showSaveDialog(DisplayMediaSet.this);

            // If the File(s) were selected...
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                FileOutputStream out = null;
                try {
                    // Get the path and filename of the new File
                    String filePath = chooser.getSelectedFile().getAbsolutePath();

                    // Create the XMLOutputter class
                    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());

                    // Create the output stream as well as the new XML File
                    out = new FileOutputStream(filePath);

                    // Create the LSAPXMLOutputter
                    LSAPXMLOutputter lsapXml = new LSAPXMLOutputter();

                    // Determine which summary has been passed in
                    if (this.actionSummary instanceof ArincA003MediaSetSummary) {
                        // document is declared neither in this method nor in SaveAction, so this
                        // assigns a field reached through the enclosing frame.
                        document = lsapXml.outputArincA003Summary((ArincA003MediaSetSummary)this.actionSummary);
                    }
                    else if (this.actionSummary instanceof D6555626MediaSetSummary) {
                        document = lsapXml.outputD6555626Summary((D6555626MediaSetSummary)this.actionSummary);
                    }

                    // Write out the actual file
                    outputter.output(document, out);

                }
                catch (Exception exception) {
                    JOptionPane.showMessageDialog(DisplayMediaSet.this,
                                                  "No XML file has been created.",
                                                  "Critical Error",
                                                  JOptionPane.ERROR_MESSAGE);
                }
                finally {
                    try {
                        // The stream is closed in finally so the file handle is released even when
                        // conversion or output throws.
                        if (out != null) out.close();
                    }
                    catch (IOException e) {
                        out = null;
                        JOptionPane.showMessageDialog(DisplayMediaSet.this,
                                                      e.getMessage(),
                                                      "Critical Error",
                                                      JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            // Clean up the JFileChooser.
            chooser.setSelectedFile(new File(""));
            // Same reset as in saveText, so the xml filter does not carry over into the next
            // dialog.
            chooser.removeChoosableFileFilter(filter);
            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        }
    }


    // *****************************
    // ******* End Save Action *****
    // *****************************


	protected void buildVerifyMenus(ArincA003MediaSetVerifier verifier, ErrorList errorList) {
		
		JMenuBar lspbMenuBar = null;
		JMenu fileMenu = null;
		
		// Set up JMenuBar
		lspbMenuBar = new JMenuBar();
		// setJMenuBar replaces any menu bar set earlier, so calling a display method again gives a
		// fresh menu rather than a second one.
		this.setJMenuBar(lspbMenuBar);
		
		// Add File menu
		fileMenu = new JMenu("File");
		// A lower-case 'f' passed to setMnemonic is mapped to the upper-case key code, so Alt+F
		// opens the menu.
		fileMenu.setMnemonic('f');
		fileMenu.setForeground(DARK_BLUE);
		
		// Add the File menu to the JMenuBar
		lspbMenuBar.add(fileMenu);
		
		// Set up the Copy menu item
		this.copyMenuItem = new JMenuItem("Copy All", KeyEvent.VK_O);
		// VK_O makes the "o" in "Copy" the item's mnemonic.
		this.copyMenuItem.addActionListener(this.copyAction);
		this.copyMenuItem.setForeground(DARK_BLUE);
		this.copyMenuItem.setEnabled(true);
		
		// Add the Copy menu item to the File menu
		fileMenu.add(this.copyMenuItem);
		
		// Set up the Save Summary As Text menu item
		this.saveTextMenuItem = new JMenuItem("Save Summary As Text", KeyEvent.VK_T);
		// saveTextMenuItem is assigned before this listener is added, and SaveAction compares the
		// event source with that field, so this item takes the text path.
		this.saveTextMenuItem.addActionListener(new SaveAction(verifier.getSummary(), errorList, this.mspVerification));
		this.saveTextMenuItem.setForeground(DARK_BLUE);
		this.saveTextMenuItem.setEnabled(true);
		
		// Add the Save Summary As Text menu item to the File menu
		fileMenu.add(this.saveTextMenuItem);
		
		// Set up the Save Summary As XML menu item
		this.saveXmlMenuItem = new JMenuItem("Save Summary As XML", KeyEvent.VK_X);
		// saveXmlMenuItem matches the XML branch in SaveAction, so this item writes XML even
		// though it uses the same action class as the text item.
		this.saveXmlMenuItem.addActionListener(new SaveAction(verifier.getSummary(), errorList, this.mspVerification));
		this.saveXmlMenuItem.setForeground(DARK_BLUE);
		this.saveXmlMenuItem.setEnabled(true);
		
		// Add the Save Summary As XML menu item to the File menu
		fileMenu.add(this.saveXmlMenuItem);
		
		// Set up the Close menu item
		this.closeMenuItem = new JMenuItem("Close", KeyEvent.VK_C);
		this.closeMenuItem.addActionListener(this.closeViewAction);
		this.closeMenuItem.setForeground(DARK_BLUE);
		this.closeMenuItem.setEnabled(true);
		
		// Add the close menu item to the File menu
		fileMenu.add(this.closeMenuItem);
	}
	
	/**
	 * Builds the same File menu as buildVerifyMenus, with actions over the builder's summary.
	 * SaveAction copies mspVerification when it is created, so these actions carry whatever value
	 * the field holds at the moment this method is called.
	 */
	protected void buildCreateMenus(ArincMediaSetBuilder builder, ErrorList errorList) {
		
		JMenuBar lspbMenuBar = null;
		JMenu fileMenu = null;
		
		// Set up JMenuBar
		lspbMenuBar = new JMenuBar();
		this.setJMenuBar(lspbMenuBar);
		
		// Add File menu
		fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		fileMenu.setForeground(DARK_BLUE);
		
		// Add the File menu to the JMenuBar
		lspbMenuBar.add(fileMenu);
		
		// Set up the Copy menu item
		this.copyMenuItem = new JMenuItem("Copy All", KeyEvent.VK_O);
		this.copyMenuItem.addActionListener(this.copyAction);
		this.copyMenuItem.setForeground(DARK_BLUE);
		this.copyMenuItem.setEnabled(true);
		
		// Add the Copy menu item to the File menu
		fileMenu.add(this.copyMenuItem);
		
		// Set up the Save Summary As Text menu item
		this.saveTextMenuItem = new JMenuItem("Save Summary As Text", KeyEvent.VK_T);
		this.saveTextMenuItem.addActionListener(new SaveAction(builder.getSummary(), errorList, this.mspVerification));
		this.saveTextMenuItem.setForeground(DARK_BLUE);
		this.saveTextMenuItem.setEnabled(true);
		
		// Add the Save Summary As Text menu item to the File menu
		fileMenu.add(this.saveTextMenuItem);
		
		// Set up the Save Summary As XML menu item
		this.saveXmlMenuItem = new JMenuItem("Save Summary As XML", KeyEvent.VK_X);
		this.saveXmlMenuItem.addActionListener(new SaveAction(builder.getSummary(), errorList, this.mspVerification));
		this.saveXmlMenuItem.setForeground(DARK_BLUE);
		this.saveXmlMenuItem.setEnabled(true);
		
		// Add the Save Summary As XML menu item to the File menu
		fileMenu.add(this.saveXmlMenuItem);
		
		// Set up the Close menu item
		this.closeMenuItem = new JMenuItem("Close", KeyEvent.VK_C);
		this.closeMenuItem.addActionListener(this.closeViewAction);
		this.closeMenuItem.setForeground(DARK_BLUE);
		this.closeMenuItem.setEnabled(true);
		
		// Add the close menu item to the File menu
		fileMenu.add(this.closeMenuItem);
	}
	
	/**
	 * Builds the same File menu for a verified D6-55562 set, reading the summary through
	 * getTheSummary.
	 */
	protected void buildD6VerifyMenus(D6555626MediaSetVerifier verifier, ErrorList errorList) {
		
		JMenuBar lspbMenuBar = null;
		JMenu fileMenu = null;
		
		// Set up JMenuBar
		lspbMenuBar = new JMenuBar();
		this.setJMenuBar(lspbMenuBar);
		
		// Add File menu
		fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		fileMenu.setForeground(DARK_BLUE);
		
		// Add the File menu to the JMenuBar
		lspbMenuBar.add(fileMenu);
		
		// Set up the Copy menu item
		this.copyMenuItem = new JMenuItem("Copy All", KeyEvent.VK_O);
		this.copyMenuItem.addActionListener(this.copyAction);
		this.copyMenuItem.setForeground(DARK_BLUE);
		this.copyMenuItem.setEnabled(true);
		
		// Add the Copy menu item to the File menu
		fileMenu.add(this.copyMenuItem);
		
		// Set up the Save Summary As Text menu item
		this.saveTextMenuItem = new JMenuItem("Save Summary As Text", KeyEvent.VK_T);
		this.saveTextMenuItem.addActionListener(new SaveAction(verifier.getTheSummary(), errorList, this.mspVerification));
		this.saveTextMenuItem.setForeground(DARK_BLUE);
		this.saveTextMenuItem.setEnabled(true);
		
		// Add the Save Summary As Text menu item to the File menu
		fileMenu.add(this.saveTextMenuItem);
		
		// Set up the Save Summary As XML menu item
		this.saveXmlMenuItem = new JMenuItem("Save Summary As XML", KeyEvent.VK_X);
		this.saveXmlMenuItem.addActionListener(new SaveAction(verifier.getTheSummary(), errorList, this.mspVerification));
		this.saveXmlMenuItem.setForeground(DARK_BLUE);
		this.saveXmlMenuItem.setEnabled(true);
		
		// Add the Save Summary As XML menu item to the File menu
		fileMenu.add(this.saveXmlMenuItem);
		
		// Set up the Close menu item
		this.closeMenuItem = new JMenuItem("Close", KeyEvent.VK_C);
		this.closeMenuItem.addActionListener(this.closeViewAction);
		this.closeMenuItem.setForeground(DARK_BLUE);
		this.closeMenuItem.setEnabled(true);
		// Add the close menu item to the File menu
		fileMenu.add(this.closeMenuItem);
	}
	
	/**
	 * This overload takes a built D6555626MediaSet, and the display method for built D6-55562 sets
	 * calls it. Its save actions also take the flag from the field's value on entry.
	 */
	protected void buildD6VerifyMenus(D6555626MediaSet ms, ErrorList errorList) {
		
		JMenuBar lspbMenuBar = null;
		JMenu fileMenu = null;
		
		// Set up JMenuBar
		lspbMenuBar = new JMenuBar();
		this.setJMenuBar(lspbMenuBar);
		
		// Add File menu
		fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		fileMenu.setForeground(DARK_BLUE);
		
		// Add the File menu to the JMenuBar
		lspbMenuBar.add(fileMenu);
		
		// Set up the Copy menu item
		this.copyMenuItem = new JMenuItem("Copy All", KeyEvent.VK_O);
		this.copyMenuItem.addActionListener(this.copyAction);
		this.copyMenuItem.setForeground(DARK_BLUE);
		this.copyMenuItem.setEnabled(true);
		
		// Add the Copy menu item to the File menu
		fileMenu.add(this.copyMenuItem);
		
		// Set up the Save Summary As Text menu item
		this.saveTextMenuItem = new JMenuItem("Save Summary As Text", KeyEvent.VK_T);
		this.saveTextMenuItem.addActionListener(new SaveAction(ms.getTheSummary(), errorList, this.mspVerification));
		this.saveTextMenuItem.setForeground(DARK_BLUE);
		this.saveTextMenuItem.setEnabled(true);
		
		// Add the Save Summary As Text menu item to the File menu
		fileMenu.add(this.saveTextMenuItem);
		
		// Set up the Save Summary As XML menu item
		this.saveXmlMenuItem = new JMenuItem("Save Summary As XML", KeyEvent.VK_X);
		this.saveXmlMenuItem.addActionListener(new SaveAction(ms.getTheSummary(), errorList, this.mspVerification));
		this.saveXmlMenuItem.setForeground(DARK_BLUE);
		this.saveXmlMenuItem.setEnabled(true);
		
		// Add the Save Summary As XML menu item to the File menu
		fileMenu.add(this.saveXmlMenuItem);
		
		// Set up the Close menu item
		this.closeMenuItem = new JMenuItem("Close", KeyEvent.VK_C);
		this.closeMenuItem.addActionListener(this.closeViewAction);
		this.closeMenuItem.setForeground(DARK_BLUE);
		this.closeMenuItem.setEnabled(true);
		
		// Add the close menu item to the File menu
		fileMenu.add(this.closeMenuItem);
	}
}
