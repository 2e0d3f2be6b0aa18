/*
 * Builds a Swing form for checking an LSP header file against a set of data and support files,
 * with a header path field, a file list with Browse and Remove buttons, and a Verify button. The
 * constructor lays the parts out top to bottom in one GridBagLayout, and the standards setting
 * decides the title and whether the part number format choice is shown. Browse and Remove keep
 * fileArrayList and the visible list model in step by rebuilding the model from the array list
 * after every change. Verify opens the header, gets its type from VerificationDelegator, and picks
 * one of six verifiers from that type, the standards setting and the part number choice. It then
 * hands the verifier the chosen files and shows either a summary or the collected errors,
 * recording success in the completed flag.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.Arinc8003BoeingLsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8003LsapFile;
import com.seldevo.lsw.lspb.Arinc8003LsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8004BoeingLsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8004LsapFile;
import com.seldevo.lsw.lspb.Arinc8004LsapHeaderVerifier;
import com.seldevo.lsw.lspb.B787Arinc8003LsapHeaderVerifier;
import com.seldevo.lsw.lspb.B787Arinc8004LsapHeaderVerifier;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSAPHeaderVerifier;
import com.seldevo.lsw.lspb.VerificationDelegator;
import com.seldevo.lsw.lspb.util.LspbConstants;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/** Panel for verifying an LSP header file against its data / support files.
 */

@SuppressWarnings({ "serial"})
public class VerificationPanelHeader extends JPanel implements LspbPanel, ActionListener
{
   // Message the Remove action shows when it is clicked with no list entry selected.
   private static final String  NOFILESELECTED = "No file selected";

   // gui components
   private DefaultListModel  fileModel = null;
   private JTextField        headerText = null;
   private JList             fileList = null;
   private JButton           lookupHeaderButton = null;
   private JButton           addFileButton = null;
   private JFileChooser      chooser = null;
   // TempVerifyFile entries in the order they were added; entry i is shown as model row i, which
   // Remove relies on to map selected rows back to entries. Picking the same file twice lists it
   // twice.
   private ArrayList fileArrayList = new ArrayList();
   
   // Instance Fields
   private ErrorList guiErrorList = new ErrorList() ;
   // Reset to false at the start of each verification run and set true only after a successful
   // verify has shown its summary; read by isAnalysisComplete.
   private boolean completed = false;
   // Verifier of the latest run, or null when the header type was not recognised or an exception
   // came before one was created. After the run it decides whether the verifier's own errors are
   // merged into the list shown.
   private LSAPHeaderVerifier verifier = null;   
   
   // Boeing field
   private PartNumberFormatPanel partNumberFormatPanel = null;
   // Chooses the title text, whether the part number panel exists, and, in verifyHeader, whether
   // the B787 verifier classes are used.
   private LspbConstants.StandardsMod stdModSetting = LspbConstants.StandardsMod.NONE;
   
   // Defaults to the standard layout, which includes the part number format choice.
   public VerificationPanelHeader() 
   {
      this( LspbConstants.StandardsMod.NONE );
   }
   
   // Each section goes on its own grid row: row is advanced before each new row and column is
   // reset to 0, so adding a section means inserting it between the surrounding increments.
   public VerificationPanelHeader(LspbConstants.StandardsMod stdMod) 
   {
      super();
      stdModSetting = stdMod;
      GridBagLayout gridBag         = null;
      Gbc cons = null;
      JLabel fileLabel = null;
      JLabel requiredLabel = null;
      JPanel filePanel = null;
      JButton removeFileButton = null;
      JButton verifyButton = null;
      JScrollPane fileScroll = null;
      LspbTitledSeparator inputFilesTitle = null;
      LspbTitledSeparator headerFileTitle = null;
      LspbTitledSeparator dataFileTitle = null;
      LspbTitledSeparator referenceTitle = null;
      JSeparator endSeparator = null;
      FileChooserAction fileChooserAction = new FileChooserAction();
      RemoveFileAction removeFileAction   = new RemoveFileAction();
      int row = 0;
      int column = 0;

      // initialise the file chooser and layout
      chooser = new JFileChooser(System.getProperty("user.home"));
      gridBag = new GridBagLayout();
      setLayout(gridBag);

      // create the title. Note the 787 title is longer.
      if (stdMod == LspbConstants.StandardsMod.NONE)
      {
         inputFilesTitle = new LspbTitledSeparator( "Verify ARINC 665 Header File" );
      }
      else
      {
         inputFilesTitle = new LspbTitledSeparator( "Verify ARINC 665 Header File for Boeing 787" );
      }
      
      inputFilesTitle.setForeground(DARK_BLUE);
      cons = new Gbc(column, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
      add(inputFilesTitle, cons);
      
      // The part number panel is only built in NONE mode. In any other mode the field stays null,
      // so code that reads it must first rule out the 787 setting, as verifyHeader does.
      if ( stdMod == LspbConstants.StandardsMod.NONE )
      {
         // These Boeing components should not be created for the
         // 787 version.
         ++row;
         column = 0;
         referenceTitle = new LspbTitledSeparator("Part Number Format");
         referenceTitle.setForeground(DARK_BLUE);
         referenceTitle.setHorizontalAlignment(JLabel.LEFT);
         cons = new Gbc(column, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
         add(referenceTitle, cons);

         ++row;
         column = 0;
         partNumberFormatPanel = new PartNumberFormatPanel();
         partNumberFormatPanel.setVisible(true);
         cons = new Gbc(column, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 5), 0, 0);
         add(partNumberFormatPanel, cons);
      }
      else
      {
         // If not NONE, assume we want the 787 version.
         partNumberFormatPanel = null;
      }
      
      // header file section
      ++row;
      column = 0;
      headerFileTitle = new LspbTitledSeparator("Header File");
      headerFileTitle.setForeground(DARK_BLUE);
      headerFileTitle.setHorizontalAlignment(JLabel.LEFT);
      cons = new Gbc(column, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
      add(headerFileTitle, cons);


      // display the header file section
      ++row;
      column = 0;
      fileLabel = new JLabel("File*");
      fileLabel.setForeground(LIGHT_BLUE);
      fileLabel.setToolTipText("Enter the LSPB header file name in this text area.");
      cons = new Gbc(column++, row, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
      add(fileLabel, cons);
      headerText = new JTextField();
      headerText.setEditable(true);
      cons = new Gbc(column++, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
      add(headerText, cons);
      lookupHeaderButton = new JButton("Browse");
      lookupHeaderButton.setForeground(LIGHT_BLUE);
      // One FileChooserAction instance serves both Browse buttons and tells them apart by event
      // source.
      lookupHeaderButton.addActionListener(fileChooserAction);
      cons = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
      add(lookupHeaderButton, cons);

      // data/support file section
      ++row;
      column = 0;
      dataFileTitle = new LspbTitledSeparator("Data / Support Files");
      dataFileTitle.setForeground(DARK_BLUE);
      dataFileTitle.setHorizontalAlignment(JLabel.LEFT);
      cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
      add(dataFileTitle, cons);
      
      ++row;
      column = 0;
      fileLabel = new JLabel("File*");
      fileLabel.setForeground(LIGHT_BLUE);
      cons = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0);
      add(fileLabel, cons);
      filePanel = new JPanel();
      filePanel.setLayout(gridBag);
      fileModel = new DefaultListModel();
      fileList = new JList(fileModel);
      fileScroll = new JScrollPane(fileList);
      cons = new Gbc(0, 0, GridBagConstraints.REMAINDER, 6, 1.0, 0.1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
      filePanel.add(fileScroll, cons);
      // The list panel is given a height of 6 in its grid call, and row is later advanced to match
      // so the Verify button is placed below the list rather than beside it.
      cons = new Gbc(column++, row, 1, 6, 1.0, 0.1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0);
      add(filePanel, cons);
      addFileButton = new JButton("Browse");
      addFileButton.setForeground(LIGHT_BLUE);
      addFileButton.addActionListener(fileChooserAction);
      cons = new Gbc(column++, row, 1, 1, 0.1, 0.1, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
      add(addFileButton, cons);
      row++;
      // Column is stepped from 0 to 2, the same column the data Browse button took after the label
      // (0) and the list panel (1), so Remove sits directly under Browse.
      column = 0;
      column++;
      column++;
      removeFileButton = new JButton("Remove");
      removeFileButton.setForeground(LIGHT_BLUE);
      removeFileButton.setToolTipText("<html><div style=\"margin:2px\">Select item, then click \"Remove\".<br> Select with control-A to remove all.<br>Select with control-click to remove multiple items.</div></html>");
      removeFileButton.addActionListener(removeFileAction);
      cons = new Gbc(column++, row, 1, 1, 0.1, 1.0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
      add(removeFileButton, cons);
      row++;
      row++;
      row++;
      row++;
      row++;
      row++;

      // action buttons
      column = 0;
      verifyButton = new JButton("Verify");
      verifyButton.setForeground(LIGHT_BLUE);
      // The panel is its own listener only for this button, so every event reaching
      // actionPerformed starts a verification.
      verifyButton.addActionListener(this);
      cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
      add(verifyButton, cons);
      
      // finish panel
      ++row;
      column = 0;
      cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
      endSeparator = new JSeparator();
      endSeparator.setForeground(DARK_BLUE);
      add(endSeparator, cons);
      ++row;
      column = 0;
      cons = new Gbc(column++, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
      requiredLabel = new JLabel("* Required User Input");
      requiredLabel.setForeground(LIGHT_BLUE);
      add(requiredLabel, cons);
   }

   public void actionPerformed(ActionEvent event)
   {
      verifyHeader();
   }
   
   // Verify the header file.
   private void verifyHeader()
   {
      // Fallback for the cursor restored in the finally block, used if an exception occurs before
      // the real current cursor is saved.
      Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      String selectedHeaderFile = this.getHeaderFile();
      // The path comes back trimmed, so a field holding only spaces counts as no selection.
      if ((null != selectedHeaderFile) && (!selectedHeaderFile.equals("")))    // user selected a header file
      {
         if (fileArrayList.size() == 0)               // no data files specified
         {
            JOptionPane.showMessageDialog(this, "No data files have been selected.", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
         }
         else                                         // we have a header file and at least one data file
         {
            FileInputStream in  = null;
            BufferedInputStream bufferedIn = null;
            try       // wrap IO and other errors
            {
               // Errors from an earlier run are cleared so the lists shown afterwards hold only
               // this run's problems.
               guiErrorList.clearAllLists();
               currentCursor = this.getCursor();
               this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
               // Resetting both fields means a run that fails early leaves no success flag or
               // verifier from the run before.
               completed = false;
               verifier = null;
               
               // create the input stream for the file
               String shortFileName = null;
               // Starts at -1, which matches neither supported type and so falls through to the
               // unsupported branch unless getType returns 1 or 2.
               int headerType = -1;
               in = new FileInputStream(selectedHeaderFile);
               bufferedIn = new BufferedInputStream(in);
               
               // Use the VerificationDelegator class to get the LSP header type.
               VerificationDelegator delegator = new VerificationDelegator();
               // The same buffered stream read here is passed on to the verifier below, so the
               // verifier receives it after whatever getType has consumed. The short file name is
               // passed as null.
               headerType = delegator.getType(bufferedIn, shortFileName);
               if ( headerType == 1 )   // ARINC 665-3 header
               {
                  // Create the Verifier
                  if ( stdModSetting == LspbConstants.StandardsMod.B787 )   // 787 version.
                  {
                     verifier = new B787Arinc8003LsapHeaderVerifier(bufferedIn, selectedHeaderFile);   
                  }
                  else  
                  {
                     // In non-787 mode the part number format panel decides between the plain
                     // ARINC checks and the Boeing-specific ones.
                     if ( partNumberFormatPanel.isARINC665selected() )
                     {
                        verifier = new Arinc8003LsapHeaderVerifier(bufferedIn, selectedHeaderFile);
                     }
                     else    // Boeing specific checks
                     {
                        verifier = new Arinc8003BoeingLsapHeaderVerifier(bufferedIn, selectedHeaderFile);
                     }
                  }
                  
                  // Convert the TempVerifyFiles to Arinc8003LsapFiles.
                  ArrayList fileListTemp = new ArrayList();
                  for (int index = 0; index < fileArrayList.size(); index++)
                  {
                     TempVerifyFile tmp = (TempVerifyFile)fileArrayList.get(index);
                     // Each selected file is rewrapped in the type this verifier expects, keeping
                     // its File and display name with null as the third argument.
                     Arinc8003LsapFile myFileOne = new Arinc8003LsapFile(tmp.getFile(), tmp.getName(), null);
                     fileListTemp.add(myFileOne);
                  }
                  verifier.setFileList( fileListTemp );
                  
                  // When verify returns false, nothing is shown here; completed stays false, so
                  // the error display after the try reports the problems.
                  if (verifier.verify(false))
                  {
                     // display the summary page upon success
                     DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
                     // get all the errors.
                     guiErrorList.addErrors( verifier.getErrorList() );
                     // The summary uses the chooser's current directory, that is, the last
                     // directory browsed in either file dialog.
                     headerViewFrame.displayVerificationSummary(verifier, chooser.getCurrentDirectory(), guiErrorList);
                     completed = true;
                  }                  
               }

               else if ( headerType == 2 )   // ARINC 665-4 header
               {
                  // Create the Verifier
                  if ( stdModSetting == LspbConstants.StandardsMod.B787 )   // 787 version.
                  {
                     verifier = new B787Arinc8004LsapHeaderVerifier(bufferedIn, selectedHeaderFile);
                  }
                  else  
                  {
                     // Same choice as in the 665-3 branch, made with the 665-4 verifier classes.
                     if ( partNumberFormatPanel.isARINC665selected() )
                     {
                        verifier = new Arinc8004LsapHeaderVerifier(bufferedIn, selectedHeaderFile);
                     }
                     else    // Boeing specific checks
                     {
                        verifier = new Arinc8004BoeingLsapHeaderVerifier(bufferedIn, selectedHeaderFile);
                     }
                  }
                  
                  // Convert the TempVerifyFiles to Arinc8004LsapFiles.
                  ArrayList fileListTemp = new ArrayList();
                  for (int index = 0; index < fileArrayList.size(); index++)
                  {
                     TempVerifyFile tmp = (TempVerifyFile)fileArrayList.get(index);
                     Arinc8004LsapFile myFileOne = new Arinc8004LsapFile(tmp.getFile(), tmp.getName(), null);
                     fileListTemp.add(myFileOne);
                  }
                  verifier.setFileList( fileListTemp );
                  
                  if (verifier.verify(false))
                  {
                     // display the summary page upon success
                     DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
                     // get all the errors.
                     guiErrorList.addErrors( verifier.getErrorList() );
                     headerViewFrame.displayVerificationSummary(verifier, chooser.getCurrentDirectory(), guiErrorList);
                     completed = true;
                  }                  
               }
               
               else 
               {
                  // With no verifier created, this message is the only entry the later error
                  // display shows.
                  guiErrorList.addError( "Unsupported header type." );      
               }
               
               bufferedIn.close();
               in.close();
            }
            // Catch all exceptions
            catch (Exception e)
            {
               // Any failure, including a header path that cannot be opened, is recorded as a
               // fatal error. The run then ends with completed still false, so the error list is
               // displayed.
               guiErrorList.addFatalError(e.getMessage());
            }
            finally
            {
               bufferedIn = null;
               in = null;
               // The cursor is restored whether the run succeeded, failed or threw.
               this.setCursor(currentCursor);
            }
            
            // if there were any problems then display the errors
            if (!completed)
            {
               // Reached for failed verification, unsupported type or exceptions. On success the
               // verifier's errors were already merged above, so this path never merges them
               // twice.
               DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
               if ( verifier==null )
               {
                  headerViewFrame.displayErrorList(guiErrorList);
               }
               else
               {
                  // get all the errors.
                  guiErrorList.addErrors( verifier.getErrorList() );
                  headerViewFrame.displayErrorList(guiErrorList);
               }
            }
         } // end else we have a header file and at least one data file
      }
      else  // header file not entered.
      {
         JOptionPane.showMessageDialog(this, "A header file has not been selected.", "Operational Error", JOptionPane.INFORMATION_MESSAGE);
      }
   }
   
   // Removes the entries selected in the data file list from both the backing array list and the
   // display.
   private class RemoveFileAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent event)
      {
         removeFile();
      }

      private void removeFile()
      {
         // JList returns the selected indices in ascending order. They are walked from the end so
         // that removing one entry does not shift the positions still to be removed: with rows 1
         // and 3 selected out of 5, row 3 goes first and row 1 still names the same entry.
         int[] selected = fileList.getSelectedIndices();
         
         if (selected.length > 0)
         {
            // iterate the selected indices in descending order
            for (int index = selected.length - 1; index >= 0; index--)
            {
               // index is the raw selected index..
               fileArrayList.remove(selected[index]);
            }
            // The model is rebuilt from the array list rather than edited in place, so its rows
            // keep matching array list positions.
            fileModel.removeAllElements();
            for (int index = 0; index < fileArrayList.size(); index++)
            {
               fileModel.add(index, ((TempVerifyFile)fileArrayList.get(index)).getFile().getAbsolutePath());
            }
         }
         else
         {
            JOptionPane.showMessageDialog(VerificationPanelHeader.this, NOFILESELECTED, "Operational Error", JOptionPane.INFORMATION_MESSAGE);
         }
      }
   }

   /**
    * Action that lets the user choose the header or data files.
    */

   private class FileChooserAction extends AbstractAction
   {
      /**
       * Opens the file chooser for whichever Browse button fired; events from any other source do
       * nothing.
       */
      public void actionPerformed(ActionEvent event)
      {
         chooseFile(event);
      }

      /**
       * File chooser dialog.
       *
       * @param  event ActionEvent.
       */

      private void chooseFile(ActionEvent event)
      {
         int result = 128;
         if (event.getSource().equals(lookupHeaderButton))
         {
            LspbFileFilter filter = new LspbFileFilter();
            // Offers only files with the LUH extension by default for the header choice.
            filter.addExtension( "LUH" );
            filter.setDescription( "LSP Header Files" );
            
            // Set the current file filter.
            chooser.setFileFilter(filter);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            result = chooser.showOpenDialog(VerificationPanelHeader.this);
            if (result == JFileChooser.APPROVE_OPTION)
            {
               String path = chooser.getSelectedFile().getAbsolutePath();
               // The chosen path is put into the text field, where it can still be edited by hand
               // before Verify.
               headerText.setText(path);
            }
            // Clearing the selection and removing the filter afterwards keeps this dialog's state
            // from carrying into the next one, since both buttons share the chooser.
            chooser.setSelectedFile(new File(""));
            // restore default options
            chooser.removeChoosableFileFilter(filter);
            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
         }
         else if (event.getSource().equals(addFileButton))
         {
            A665DataFileFilter filter = new A665DataFileFilter();
            filter.setDescription("Data and Support Files");
            
            // Set the current file filter.
            chooser.setFileFilter(filter);
            chooser.setAcceptAllFileFilterUsed(true);
            // Multi-selection is switched on only for data files and switched off again after the
            // dialog closes, so the header browse always picks a single file.
            chooser.setMultiSelectionEnabled(true);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            result = chooser.showOpenDialog(VerificationPanelHeader.this);
            if (result == JFileChooser.APPROVE_OPTION)
            {
               File[] fileChoices = chooser.getSelectedFiles();
               for (int index = 0; index < fileChoices.length; index++)
               {
                  File file = fileChoices[index];
                  TempVerifyFile tempFile = new TempVerifyFile(file, file.getName(), null);
                  // New choices are appended to the existing entries, not substituted for them.
                  fileArrayList.add(tempFile);
               }
               // Rebuilt from the whole array list so display rows stay aligned with entry
               // positions.
               fileModel.removeAllElements();
               for (int index = 0; index < fileArrayList.size(); index++)
               {
                  fileModel.add(index, ((TempVerifyFile)fileArrayList.get(index)).getFile().getAbsolutePath());
               }
            }
            // Restore default FileFilter and other options.
            chooser.removeChoosableFileFilter(filter);
            chooser.setSelectedFile( new File("") );
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
         }
      }
   }
   
   // Returns the trimmed field text, which is an empty string when nothing has been entered.
   private String getHeaderFile()
   {
      String header = headerText.getText().trim();
      return header;
   }
   
   // LspbPanel methods
   public String getHelpInstructions()
   {
      // The help page name is derived from the runtime class's simple name, for example
      // "VerificationPanelHeader.html" for this class.
      return ( this.getClass().getSimpleName() + ".html" );
   }

   // True only after the most recent Verify run produced a successful verification summary.
   public boolean isAnalysisComplete()
   {
      return (completed);
   }
}
