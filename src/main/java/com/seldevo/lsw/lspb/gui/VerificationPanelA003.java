package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetVerifier;
import com.seldevo.lsw.lspb.mediaset.B787ArincA003MediaSetVerifier;
import com.seldevo.lsw.lspb.util.LspbConstants;

import java.awt.Cursor;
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
import javax.swing.SwingConstants;

public class VerificationPanelA003 extends JPanel 
                           implements LspbPanel, ActionListener 
{
    private GridBagLayout gridBag                = null;
    private Gbc           cons                   = null;

    //  Store instances of input field components and their associated labels
    private JLabel              fileLabel           = null;
    private JTextField          rootDirectoryText   = null;
    private JButton             lookupHeaderButton  = null;
    private JButton             verifyButton        = null;

    //  Place holders for components just serving decorative or separator purpose
    private LspbTitledSeparator verificationId      = null;
    private LspbTitledSeparator headerSeparator     = null;
    private JSeparator          endSeparator        = null;

    //  This component is use by the action classes to enable user to select a
    //  particular directory/file in which open or save operation may take place
    private JFileChooser        chooser             = null;

    //  Stores reported errors
    private ErrorList           errorList           = new ErrorList(); 

    //  Indicate whether or not the analysis has successfully been performed.
    private boolean             completed           = false;
    
    private LspbConstants.StandardsMod stdModSetting = LspbConstants.StandardsMod.NONE;

    public VerificationPanelA003() 
    {
        this(LspbConstants.StandardsMod.NONE);
    }
    
    public VerificationPanelA003(LspbConstants.StandardsMod stdMod) 
    {
        super();

        stdModSetting = stdMod;
        
        int             row         = 0;
        int             column      = 0;
        JLabel          requiredLabel = null;
        
        // Initialize needed variables
        chooser = new JFileChooser(System.getProperty("user.home"));
        gridBag = new GridBagLayout();
        FileChooserAction fileChooserAction = new FileChooserAction();
        
        // Start the GUI interface definition
        setLayout(gridBag);

        // Add the header title
        if (stdMod == LspbConstants.StandardsMod.NONE) 
        {
            verificationId = new LspbTitledSeparator(
                              "Verify ARINC 665 Media Set");
        }
        else 
        {
            verificationId = new LspbTitledSeparator(
               "Verify ARINC 665 Media Set for Boeing 787");
        }
        verificationId.setForeground(DARK_BLUE);
        cons = new Gbc(column++,row, 0,1, 1.0,0.0, 
                                 Gbc.LINE_START,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        add(verificationId,cons);
        row++; column = 0;

        //  Add the user input section.
        headerSeparator = new LspbTitledSeparator("Media Set Location");
        headerSeparator.setForeground(DARK_BLUE);
        headerSeparator.setHorizontalAlignment(SwingConstants.LEFT);
        cons = new Gbc(column++,row, 0,1, 1.0,0.0, 
                                 Gbc.LINE_START,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        add(headerSeparator,cons);
        row++; column = 0;
        
        //  Add TextField and label for specifying the media set root
        //  directory
        fileLabel = new JLabel("Directory*");
        fileLabel.setForeground(LIGHT_BLUE);
        fileLabel.setToolTipText("Enter the media set root directory.");
        cons = new Gbc(column++,row, 1,1, 0.1,0.0, 
                                 Gbc.LINE_END,Gbc.NONE, 
                                 new Insets(5,5,5,5), 0,0);
        add(fileLabel, cons);
        
        rootDirectoryText = new JTextField();
        rootDirectoryText.setEditable(true);
        cons = new Gbc(column++,row, 1,1, 1.0,0.0, 
                                 Gbc.LINE_START,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        add(rootDirectoryText,cons);
        
        lookupHeaderButton = new JButton("Browse");
        lookupHeaderButton.setForeground(LIGHT_BLUE);
        lookupHeaderButton.addActionListener(fileChooserAction);
        cons = new Gbc(column++,row, 1,1, 0.1,0.1, 
                                 Gbc.CENTER,Gbc.NONE, 
                                 new Insets(5,5,5,5), 0,0);
        add(lookupHeaderButton,cons);
        row++; column = 0;
        
        //  Put a blank filler between the input elements and the verify
        //  button
        cons = new Gbc(column++,row, 1,1, 0.1,1.0, 
                                 Gbc.PAGE_START,Gbc.BOTH, 
                                 new Insets(0,0,0,0), 0,0);
        add(new JPanel(),cons);
        row++; column = 0;
        
        //  Add button to initiate verification of the media set
        verifyButton = new JButton("Verify");
        verifyButton.setForeground(LIGHT_BLUE);
        verifyButton.addActionListener(this);
        cons = new Gbc(column++,row, 0,1, 0.0,0.0, 
                                 Gbc.CENTER,Gbc.NONE, 
                                 new Insets(0,0,0,0), 0,0);
        add(verifyButton,cons);
        row++; column = 0;
        
        //  add separator
        cons = new Gbc(column++,row, 0,1, 0.0,0.0, 
                                 Gbc.CENTER,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        endSeparator = new JSeparator();
        endSeparator.setForeground(DARK_BLUE);
        add(endSeparator,cons);
        row++; column = 0;
        
        //  add footnote about user input items
        cons = new Gbc(column++,row, 0,1, 0.0,0.0, 
                                 Gbc.LINE_START,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        requiredLabel = new JLabel("* Required User Input");
        requiredLabel.setForeground(LIGHT_BLUE);
        add(requiredLabel,cons);
        
    }  // end VerificationPanelA003 Constructor                
    
    public void actionPerformed(ActionEvent event) 
    {
        verifyMediaSet();
    }
    
    /**
     *      This method verifies the ARINC 665 media set found in the root
     *  directory specified by the user and displays either the media set
     *  summary or the reported errors.
     */
    private void verifyMediaSet() 
    {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        String rootDirectory = getRootDirectory();
        ArincA003MediaSetVerifier verifier = null;

        if ((rootDirectory != null) && (!rootDirectory.equals(""))) 
        {
            try 
            {
              // Clear all previous error notices
              errorList.clearAllLists();
                
              // Set the cursor so the user knows we are busy doing something
              cursor = getCursor();
              setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
              completed = false;

              // Create a verifier for the selected standard
              if (stdModSetting == LspbConstants.StandardsMod.NONE) 
              {
                  verifier = new ArincA003MediaSetVerifier();
              }
              else 
              {
                  verifier = new B787ArincA003MediaSetVerifier();
              }
                
              // Analyze the media set for problems.
              boolean passed = verifier.verify(rootDirectory);
              errorList.addErrors(verifier.getErrorList());

              // Display the media set in the GUI
              if (passed) 
              {
                  DisplayMediaSet mediaSetViewFrame = 
                           new DisplayMediaSet();
                  mediaSetViewFrame.displayMediaSetSummary(verifier,
                           chooser.getCurrentDirectory(), errorList);
                  completed = true;
              }

            }  // end try 
            catch (Exception error) 
            {
                //create error list entry
                errorList.addFatalError(error.getMessage());
            }   // end catch (Exception error) 
            finally 
            {
                setCursor(cursor);
            }
            if (!completed) 
            {
                DisplayMediaSet mediaSetViewFrame = new DisplayMediaSet();
                mediaSetViewFrame.displayErrorList(errorList);
            }
        }  // end if ((rootDirectory != null) && ...
        else 
        {
            // It is an operator error that the media set root directory was
            // not indicated by the user.
            JOptionPane
                .showMessageDialog(this,
                        "A media set root directory has not been selected.",
                        "Operational Error", 
                        JOptionPane.INFORMATION_MESSAGE);
        }  // end else   
    }

    /**
     *     This class provide a response to the AbstractAction Action 
     * event from JButtons.  The event source is deterined and appropriate 
     * response generated (i.e., user select the lookup Header File 
     * button, so user is presented a file lookup dialog).
     * 
     *
     */
    private class FileChooserAction extends AbstractAction 
    {
        /**
         *  This method is the handler for physical invocation of this event.
         * 
         */
        public void actionPerformed(ActionEvent event) 
        {
            chooseFile(event);
        }

        /**
         * Generate a new "window" from which the user can select a directory
         * in which to perform various operations.
         * 
         * @param event ActionEvent for the action.
         */
        private void chooseFile(ActionEvent event) 
        {
            int result = 128;

            if (event.getSource().equals(lookupHeaderButton)) 
            {
                chooser.setFileSelectionMode(
                    JFileChooser.DIRECTORIES_ONLY);
                result = chooser.showOpenDialog(
                    VerificationPanelA003.this);

                if (result == JFileChooser.APPROVE_OPTION) 
                {
                    String filename = chooser.getSelectedFile().
                                          getAbsolutePath();
                    try 
                    {
                        rootDirectoryText.setText(filename);
                    }   // end try 
                    catch (Exception e) 
                    {
                        JOptionPane.showMessageDialog(
                            VerificationPanelA003.this,
                            e.getMessage(), 
                            "Critical Error", 
                            JOptionPane.ERROR_MESSAGE);
                    }   // end catch (Exception e)
                }  // end if (result == JFileChooser.APPROVE_OPTION)
                chooser.setSelectedFile(new File(""));
                chooser.setAcceptAllFileFilterUsed(true);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            }  // end if (event.getSource().equals(lookupHeaderButton))
        }  // end private void chooseFile(ActionEvent event) 
        
    }  // end private class FileChooserAction extends AbstractAction 
    
    /**
     *   This method provide the media set root folder location specified by 
     * the user.
     */
    private String getRootDirectory() 
    {
        String myString = rootDirectoryText.getText().trim();
        return myString;
    }

    /**
     *   This method returns the name of the help file for this panel.
     * @see com.seldevo.lsw.lspb.gui.LspbPanel#getHelpInstructions()
     */
    public String getHelpInstructions() 
    {
        String helpInstruction = getClass().getSimpleName() + ".html";
        return helpInstruction;
    }
    
    /**
     * This method returns a boolean indicator indicating whether the 
     * verification was completed without error (true) or not (false).
     */
    public boolean isAnalysisComplete() 
    {
        return completed;
    }
}  // end public class VerificationPanelA003 extends JPanel
