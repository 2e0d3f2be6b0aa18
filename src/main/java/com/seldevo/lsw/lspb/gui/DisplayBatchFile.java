package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.batchfile.BatchFile;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilder;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilderArinc9004;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9003;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9004;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.util.TypeConverter;
import com.seldevo.lsw.lspb.xmlui.LspbBatchXml;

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

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class is used to display the contents of a LUB file, which includes any <code>ErrorLists</code> (warnings
 * & errors) that were found while reading these files.
 */
public class DisplayBatchFile extends ViewFrame
{
  /** This constant defines the title that is used when creating a batch file. */
  private static final String CREATE_TITLE = "Batch File Creation";

  /** This constant defines the title that is used when verifying a batch file. */
  private static final String VERIFY_TITLE = "Batch File Verification";

  /** This <code>JButton</code> supports saving the batch file as binary.  */
  private JButton saveBinaryBatchButton = null;

  /** This <code>BatchFile</code> object is used when creating/verifying a LUB file. */
  private BatchFile thisBatchFile = null;

  /**
   * This string defines the title for the report that is being displayed.
   */
  private String reportTitle = null;

  /** This <code>JMenuItem</code> supports the Save Batch File menu item. */
  private JMenuItem saveBatchMenuItem = null;


  /** This String defines the label of the Save Batch File menu item. */
  private static final String saveBatchCmd = "Save Batch File";


  /**
   * Constructs a frame to display files from other processes.
   *
   */
  public DisplayBatchFile()
  {
    super("LSPB Viewer");
    chooser = new LspbFileChooser();
  }

  /**
   * Loads the specified text component with the contents of the batch file create/verify process.
   * @param batch - a reference to the <code>BatchFile</code> object that is being loaded.
   * @param currentDirectory - a reference to the directory of the calling application.  This is used as the starting place for a file chooser.
   * @param errors - a reference to an <code>ErrorList</code> object.  This carries any errors and/or warnings that were found during the process of building this UUT.
   */
  public void displayBatchSummary(BatchFile batch, File currentDirectory, ErrorList errors)
  {
    JPanel panel = null;                          // The "context" for arranging components on this frame
    GridBagLayout gridBag = null;                 // This manager is used to position/constrain components in the panel
    GridBagConstraints cons = null;               // This hold all the details for a particular component's position in the panel

    thisBatchFile = batch;
    partNumber = TypeConverter.byteArrayToString(batch.getBatchFilePartNumber());

    ScreenPosition screenPosition = ScreenPosition.getInstance();  // Treat frame placement as separate cascading windows
    int column = 0;                               // Determines the current x position in the GridBag
    int row = 0;                                  // Determines the current y position in the GridBag
    chooser.setCurrentDirectory(currentDirectory);                              // Start the file chooser in the caller's directory

    gridBag = new GridBagLayout();                                              // This will make placement constraints easier later on
    panel = new JPanel(gridBag);                                                // A panel is the container for all the items on this frame
    tabbedPane = new JTabbedPane();

    JPanel reportTab = new JPanel(gridBag);

    boolean arinc9003Protocol = batch instanceof BatchFileVerifierArinc9003;
    boolean arinc9004Protocol = batch instanceof BatchFileVerifierArinc9004 || batch instanceof BatchFileBuilderArinc9004;
    boolean arincBuilder = batch instanceof BatchFileBuilderArinc9004;


    if(arincBuilder){

    	buildCreateMenus(batch, errors);


    }else{
    	buildVerifyMenus(batch, errors);
    }

    if (arinc9003Protocol || arinc9004Protocol)
    {
      JScrollPane reportScrollPane = new JScrollPane();         // The report scroll pane (component container)
      JTextPane reportPanel = null;
      BatchFileSummary bfSummary = null;

      try
      {
        reportPanel = new JTextPane();

        reportTitle = ( arincBuilder ? CREATE_TITLE : VERIFY_TITLE );


        // Set up the Summary Window using the JTextPane
        SummaryWindowArincBatch myWindow = new SummaryWindowArincBatch();

        bfSummary = batch.getSummary();

        reportPanel = myWindow.showArincBatchSummaryWindow(bfSummary, errors, reportTitle);



        // Add the report text component to the scrolling window defined somewhere above
        reportScrollPane.setViewportView(reportPanel);
        reportPanel.setCaretPosition(0);       // Guarantee the caret is at the beginning of the listing

        cons = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsZero, 0, 0);
        reportTab.add(reportScrollPane, cons);           // Add the report panel to its tab placeholder
        tabbedPane.addTab(partNumber + " Report View", reportTab); // Encapsulate report in overall window

      }
      catch (Exception error)
      {
        JOptionPane.showMessageDialog(this, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);  // Show the error!
      }

      // Place the report tab on the GUI
      cons = new GridBagConstraints(column++, row, GridBagConstraints.NONE, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, InsetsZero, 0, 0);
      panel.add(tabbedPane, cons);

      row++;
      column = 0;
      closeButton = new JButton("Close");
      closeButton.addActionListener(closeViewAction);
      closeButton.setToolTipText("Close this window.");
      cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, InsetsFive, 0, 0);
      panel.add(closeButton, cons);

      // One save action serves all of the save buttons
      DisplayBatchFile.SaveAction saveAction = new DisplayBatchFile.SaveAction(batch.getSummary(), errors);

      saveSummaryButton = new JButton("Save As Text File");
      saveSummaryButton.addActionListener(saveAction);
      saveSummaryButton.setToolTipText("Save the summary to a file in plain text format.");
      cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, InsetsFive, 0, 0);
      panel.add(saveSummaryButton, cons);

      saveXmlSummaryButton = new JButton("Save As XML File");
      saveXmlSummaryButton.addActionListener(saveAction);
      saveXmlSummaryButton.setToolTipText("Save the summary to a file in XML format.");
      cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, InsetsFive, 0, 0);
      panel.add(saveXmlSummaryButton, cons);

      if(arincBuilder){
        // Save binary button
        saveBinaryBatchButton = new JButton("Save Batch File");
        saveBinaryBatchButton.addActionListener(saveAction);
        saveBinaryBatchButton.setToolTipText("Save the new batch file.");
        cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, InsetsFive, 0, 0);
        panel.add(saveBinaryBatchButton, cons);
      }

      // Copy to Clipboard button
      copyButton = new JButton("Copy");
      copyButton.addActionListener(copyAction);
      copyButton.setToolTipText("Copy the summary to the system clipboard.");
      cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, InsetsFive, 0, 0);
      panel.add(copyButton, cons);

      row++;
      column = 0;
      cons = new GridBagConstraints(column++, row, GridBagConstraints.NONE, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, InsetsZero, 0, 0);
      panel.add(new JSeparator(), cons);

      // Create the frame and add the panel to it
      setLayout(gridBag);
      cons = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, InsetsTen, 0, 0);
      add(panel, cons);

      setSize(viewerSize);
      setLocation(screenPosition.getNextPosition());
      setVisible(true);
    }
    else  // Here when neither ARINC 665 protocols can be validated for the requested LUB file
    {
      JOptionPane.showMessageDialog(this, "No valid ARINC 665 protocol established.", "Critical Error", JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * This nested class represents an <code>ActionListener</code> specifically tailored to save LUB report details.
   */
  private class SaveAction extends AbstractAction
  {
    /** This <code>Object</code> holds the info necessary to format and write a summary report, specifically a <code>BatchFile</code> one.  */
    Object actionSummary = null;

    /** This <code>ErrorList</code> holds any errors or warnings associated with this batch file. */
    ErrorList actionErrorList = null;

    /**
     * This constructor accepts a <code>Summary</code> and <code>ErrorList</code> object and builds the event to automatically
     * reference these objects when a "save"-type action is requested.
     */
    public SaveAction(Object summary, ErrorList errors)
    {
      actionSummary = summary;
      actionErrorList = new ErrorList();
      actionErrorList.addErrors(errors);
    }

    /**
     * Handles the save actions requested for this window.
     */
    public void actionPerformed(ActionEvent event)
    {
      if (actionSummary == null)
        saveError();
      else if (event.getSource().equals(saveSummaryButton))
        saveText();
      else if (event.getSource().equals(saveXmlSummaryButton))
        saveXml();
      else if (event.getSource().equals(saveBinaryBatchButton))
        saveBatchFile();
      else if (event.getSource().equals(saveTextMenuItem))
        saveText();
      else if (event.getSource().equals(DisplayBatchFile.this.saveXmlMenuItem))
        saveXml();
      else if (event.getSource().equals(saveBatchMenuItem))
        saveBatchFile();

    }

    /**
     * Saves an error file with the specified name to the local file system.
     */
    private void saveError()
    {
      String fileName = null;
      LspbFileFilter filter = new LspbFileFilter();
      filter.addExtension("txt");
      filter.setDescription("Plain Text Files");
      chooser.setFileFilter(filter);

      if (partNumber != null && !partNumber.equals(""))
        fileName = partNumber + ".txt";
      else
        fileName = "ErrorList.txt";
      chooser.setSelectedFile(new File(fileName));
      chooser.setDialogType(JFileChooser.SAVE_DIALOG);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = chooser.showSaveDialog(DisplayBatchFile.this);

      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        LspbBufferedWriter out = null;  // Allows a means to stream outgoing text to a file/screen

        try
        {
          String filePath = chooser.getSelectedFile().getAbsolutePath();
          LspbTextOutputter textWriter = new LspbTextOutputter();
          out = new LspbBufferedWriter(new FileWriter(filePath));
          out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
          out.writeln("------------------------------------------------------------");
          out.newLine();
          textWriter.outputErrorList(thisBatchFile.getErrorList(), out);
          out.flush();
        }
        catch (Exception error)
        {
          JOptionPane.showMessageDialog(DisplayBatchFile.this, "No error file has been created.",
            "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
          try
          {
            if (out != null)
              out.close();
          }
          catch (IOException ioException)
          {
            out = null;
            JOptionPane.showMessageDialog(DisplayBatchFile.this, ioException.getMessage(), "Critical Error",
                                          JOptionPane.ERROR_MESSAGE);
          }
        }
      }

      chooser.setSelectedFile(new File(""));
      chooser.removeChoosableFileFilter(filter);
      chooser.setAcceptAllFileFilterUsed(true);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /**
     * Saves the batch file summary as plain text to a file chosen by the user.
     */
    private void saveText()
    {
      LspbFileFilter filter = new LspbFileFilter();
      filter.addExtension("txt");
      filter.setDescription("Plain Text Files");
      chooser.setFileFilter(filter);

      chooser.setSelectedFile(new File(partNumber + ".txt"));
      chooser.setDialogType(JFileChooser.SAVE_DIALOG);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = chooser.showSaveDialog(DisplayBatchFile.this);

      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        try
        {
          String filePath = chooser.getSelectedFile().getAbsolutePath();
          LspbTextOutputter textWriter = new LspbTextOutputter();
          textWriter.outputArincBatchSummary((BatchFileSummary)actionSummary, actionErrorList, filePath, reportTitle);
        }
        catch (Exception error)
        {
          JOptionPane.showMessageDialog(DisplayBatchFile.this, "No summary file has been created.",
            "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
      }
      chooser.setSelectedFile(new File(""));
      chooser.removeChoosableFileFilter(filter);
      chooser.setAcceptAllFileFilterUsed(true);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /**
     * Saves the batch file as an XML report to a file chosen by the user.
     */
    private void saveXml()
    {
      LspbFileFilter filter = new LspbFileFilter();
      filter.addExtension("xml");
      filter.setDescription("XML Files");
      chooser.setFileFilter(filter);

      chooser.setSelectedFile(new File(partNumber + ".xml"));
      chooser.setDialogType(JFileChooser.SAVE_DIALOG);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = chooser.showSaveDialog(DisplayBatchFile.this);

      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        FileOutputStream out = null;    // Allows a means to stream outgoing formatted text to a file

        try
        {
          String filePath = chooser.getSelectedFile().getAbsolutePath();
          LspbBatchXml batchOutput = new LspbBatchXml();
          Document outputXml = batchOutput.batchFileBuilderToXml(thisBatchFile);
          XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
          out = new FileOutputStream(filePath);
          output.output(outputXml, out);
        }
        catch (Exception error)
        {
          JOptionPane.showMessageDialog(DisplayBatchFile.this, "No XML file has been created.",
            "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
          try
          {
            if (out != null)
              out.close();
          }
          catch (IOException ioException)
          {
            out = null;
            JOptionPane.showMessageDialog(DisplayBatchFile.this, ioException.getMessage(), "Critical Error",
                                          JOptionPane.ERROR_MESSAGE);
          }
        }
      }
      chooser.setSelectedFile(new File(""));
      chooser.removeChoosableFileFilter(filter);
      chooser.setAcceptAllFileFilterUsed(true);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /**
     * Saves the batch file to a chosen directory.
     */
    private void saveBatchFile()
    {
      String condensedPartNumber = PartNumberVerifier.getPartNumberNoDelims(TypeConverter.byteArrayToString(thisBatchFile.getBatchFilePartNumber()));

      LspbFileFilter filter = new LspbFileFilter();
      filter.addExtension("LUB");
      filter.setDescription("Batch Files");
      chooser.setFileFilter(filter);

      if (condensedPartNumber != null && condensedPartNumber.length() > 0)
      {
    	  chooser.setSelectedFile(new File(condensedPartNumber + ".LUB"));
      }

      chooser.setDialogType(JFileChooser.SAVE_DIALOG);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser.setAcceptAllFileFilterUsed(false);
      int returnVal = chooser.showSaveDialog(DisplayBatchFile.this);

      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        try
        {
          String filePath = chooser.getSelectedFile().getAbsolutePath();

          ( (BatchFileBuilder)thisBatchFile).writeBatchFile(new File(filePath));
        }
        catch (Exception error)
        {
          JOptionPane.showMessageDialog(DisplayBatchFile.this, "No batch file has been created.",
            "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
      }
      chooser.setSelectedFile(new File(""));
      chooser.removeChoosableFileFilter(filter);
      chooser.setAcceptAllFileFilterUsed(true);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    }


  } // End of class DisplayBatchFile.SaveAction

/**
 * Provide the menu for the LUB Verification process
 *
 */
  protected void buildVerifyMenus(BatchFile batch,  ErrorList errors ) {
	  JMenuBar lspbMenuBar = null;    // This menu bar contains the file menu
	  JMenu fileMenu = null;                        // This menu holds the copy, save and close items

	  DisplayBatchFile.SaveAction saveAction = new DisplayBatchFile.SaveAction(batch.getSummary(), errors);

	  lspbMenuBar = new JMenuBar();
	  setJMenuBar(lspbMenuBar);

	  fileMenu = new JMenu("File");
	  fileMenu.setMnemonic('f');
	  fileMenu.setForeground(DARK_BLUE);
	  lspbMenuBar.add(fileMenu);
	  {
	    copyMenuItem = new JMenuItem("Copy All", KeyEvent.VK_O);
	    copyMenuItem.addActionListener(copyAction);
	    copyMenuItem.setForeground(DARK_BLUE);
	    copyMenuItem.setEnabled(true);
	    fileMenu.add(copyMenuItem);

	    saveTextMenuItem = new JMenuItem("Save Summary As Text", KeyEvent.VK_T);
	    saveTextMenuItem.addActionListener(saveAction);
	    saveTextMenuItem.setForeground(DARK_BLUE);
	    saveTextMenuItem.setEnabled(true);
	    fileMenu.add(saveTextMenuItem);

	    saveXmlMenuItem = new JMenuItem("Save Summary As XML", KeyEvent.VK_X);
	    saveXmlMenuItem.addActionListener(saveAction);
	    saveXmlMenuItem.setForeground(DARK_BLUE);
	    saveXmlMenuItem.setEnabled(true);
	    fileMenu.add(saveXmlMenuItem);

	    closeMenuItem = new JMenuItem("Close", KeyEvent.VK_C);
	    closeMenuItem.addActionListener(closeViewAction);
	    closeMenuItem.setForeground(DARK_BLUE);
	    closeMenuItem.setEnabled(true);
	    fileMenu.add(closeMenuItem);

	  }
  }

/**
 * This method provides the UI for the LUB create/save
 *
 */
  protected void buildCreateMenus(BatchFile batch, ErrorList errors) {

	  JMenuBar lspbMenuBar = null;    // This menu bar contains the file menu
	  JMenu fileMenu = null;                        // This menu holds the copy, save and close items

	  DisplayBatchFile.SaveAction saveAction = new DisplayBatchFile.SaveAction(batch.getSummary(), errors);

	  lspbMenuBar = new JMenuBar();
	  setJMenuBar(lspbMenuBar);

	  fileMenu = new JMenu("File");
	  fileMenu.setMnemonic('f');
	  fileMenu.setForeground(DARK_BLUE);
	  lspbMenuBar.add(fileMenu);
	  {
	    copyMenuItem = new JMenuItem("Copy All", KeyEvent.VK_O);
	    copyMenuItem.addActionListener(copyAction);
	    copyMenuItem.setForeground(DARK_BLUE);
	    copyMenuItem.setEnabled(true);
	    fileMenu.add(copyMenuItem);

	    saveTextMenuItem = new JMenuItem("Save Summary As Text", KeyEvent.VK_T);
	    saveTextMenuItem.addActionListener(saveAction);
	    saveTextMenuItem.setForeground(DARK_BLUE);
	    saveTextMenuItem.setEnabled(true);
	    fileMenu.add(saveTextMenuItem);

	    saveXmlMenuItem = new JMenuItem("Save Summary As XML", KeyEvent.VK_X);
	    saveXmlMenuItem.addActionListener(saveAction);
	    saveXmlMenuItem.setForeground(DARK_BLUE);
	    saveXmlMenuItem.setEnabled(true);
	    fileMenu.add(saveXmlMenuItem);

	    saveBatchMenuItem = new JMenuItem(saveBatchCmd, KeyEvent.VK_H);
	    saveBatchMenuItem.addActionListener(saveAction);
	    saveBatchMenuItem.setForeground(DARK_BLUE);
	    saveBatchMenuItem.setEnabled(true);
	    fileMenu.add(saveBatchMenuItem);

	    closeMenuItem = new JMenuItem("Close", KeyEvent.VK_C);
	    closeMenuItem.addActionListener(closeViewAction);
	    closeMenuItem.setForeground(DARK_BLUE);
	    closeMenuItem.setEnabled(true);
	    fileMenu.add(closeMenuItem);

	  }



  }




}
