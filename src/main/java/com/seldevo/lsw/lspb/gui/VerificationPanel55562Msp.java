package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetVerifier;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *           This class implement a panel for capturing required user input
 * 	and some optional input.  Instructions/explanations for the user have
 * 	been provided through the "toolTipText" method of the JComponents.
 *
 */
public class VerificationPanel55562Msp extends JPanel 
                                 implements LspbPanel, ActionListener 
{
//  Store a placeholder for GridBaggLayout, GridBagContrains objects
    private GridBagLayout       gridBag             = null;
    private Gbc                 cons               = null;

//  Store instances of input field components and their associated labels
    private JLabel              fileLabel           = null;
    private JTextField          rootDirectoryText         = null;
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

//  Store JComponents relating to allowed input of optional user info.
    private JLabel              dataHeaderLabel     = null;
    private JPanel              headerButtonPanel   = null;
    private JRadioButton        hasHeaderButton     = null;
    private JRadioButton        noHeaderButton      = null;
    private ButtonGroup         headerButtons       = null;
    
    //  Indicate whether or not the analysis has successfully been performed.
    private boolean             completed           = false;
    
    private D6555626MediaSetVerifier verifier		          = null;

    //  Define color attributes for the individual panel parts.
    private static final Color darkBlue  = LspbFontsAndColors.navyBlue;
    private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;

                                                          
    /**
     *             The constructor for this class.
     * 
     */
    public VerificationPanel55562Msp() 
    {
        super();

        int             row         = 0;
        int             column      = 0;
        JLabel          requiredLabel = null;
        
        //  Initialize needed variables
        chooser = new JFileChooser(System.getProperty("user.home"));
        gridBag = new GridBagLayout();
        FileChooserAction fileChooserAction = new FileChooserAction();
        
        //  Start the GUI interface definition
        setLayout(gridBag);

        //  Add the header title
        verificationId = new LspbTitledSeparator(
                              "Verify D6-55562-6 Media Set");
        verificationId.setForeground(darkBlue);
        cons = new Gbc(column++,row, 0,1, 1.0,0.0, 
                                 Gbc.LINE_START,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        add(verificationId,cons);
        row++; column = 0;

        //  Add the user input section.
        headerSeparator = new LspbTitledSeparator("Media Set Location");
        headerSeparator.setForeground(darkBlue);
        headerSeparator.setHorizontalAlignment(SwingConstants.LEFT);
        cons = new Gbc(column++,row, 0,1, 1.0,0.0, 
                                 Gbc.LINE_START,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        add(headerSeparator,cons);
        row++; column = 0;
        
        
        //  Add TextField and label for specifying the media set root
        //  directory
        fileLabel = new JLabel("Directory*");
        fileLabel.setForeground(lightBlue);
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
        lookupHeaderButton.setForeground(lightBlue);
        lookupHeaderButton.addActionListener(fileChooserAction);
        cons = new Gbc(column++,row, 1,1, 0.1,0.1, 
                                 Gbc.CENTER,Gbc.NONE, 
                                 new Insets(5,5,5,5), 0,0);
        add(lookupHeaderButton,cons);
        row++; column = 0;


        //  Add "Do the data files contain embedded headers" optional radio
        //  button group.
        dataHeaderLabel = new JLabel("Do the data files " +
                                     "contain embedded headers? ");
        dataHeaderLabel.setForeground(lightBlue);
        dataHeaderLabel.setToolTipText(
               "Data files normally have embedded header blocks "+
               "per D6-55562-5 Section 4.2.");
        cons = new Gbc(column++,row, 0,1, 0.0,0.0, 
                                 Gbc.LINE_START,Gbc.NONE, 
                                 new Insets(5,5,5,5), 0,0);
        add(dataHeaderLabel, cons);

        headerButtonPanel = new JPanel();
        String HasHeader = "Yes";
        String NoHeader = "No";
        
        hasHeaderButton = new JRadioButton(HasHeader);
        hasHeaderButton.setSelected(true);
        hasHeaderButton.setForeground(lightBlue);
        hasHeaderButton.setActionCommand(HasHeader);
        hasHeaderButton.setToolTipText(
                "Select this if all data files have embedded headers.");
        headerButtonPanel.add(hasHeaderButton);
        
        noHeaderButton = new JRadioButton(NoHeader);
        noHeaderButton.setForeground(lightBlue);
        noHeaderButton.setActionCommand(NoHeader);
        noHeaderButton.setToolTipText(
            "Select this if no data file has an embedded header.");
        headerButtonPanel.add(noHeaderButton);
        
        headerButtons = new ButtonGroup();
        headerButtons.add(noHeaderButton);
        headerButtons.add(hasHeaderButton);
        
        cons = new Gbc(column,row, 1,1, 0.0,0.0, 
                                 Gbc.CENTER,Gbc.NONE, 
                                 new Insets(0,20,0,0), 0,0);
        add(headerButtonPanel,cons);
        row++; column = 0;
        
        //  Put a blank filler between optional and required elements
        cons = new Gbc(column++,row, 1,1, 0.1,1.0, 
                                 Gbc.PAGE_START,Gbc.BOTH, 
                                 new Insets(0,0,0,0), 0,0);
        add(new JPanel(),cons);
        row++; column = 0;
        
        //  Add button to initiate verification of the media set
        verifyButton = new JButton("Verify");
        verifyButton.setForeground(lightBlue);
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
        endSeparator.setForeground(darkBlue);
        add(endSeparator,cons);
        row++; column = 0;
        
        //  add footnote about user input items
        cons = new Gbc(column++,row, 0,1, 0.0,0.0, 
                                 Gbc.LINE_START,Gbc.HORIZONTAL, 
                                 new Insets(5,5,5,5), 0,0);
        requiredLabel = new JLabel("* Required User Input");
        requiredLabel.setForeground(lightBlue);
        add(requiredLabel,cons);
        
    }
                
    public void actionPerformed(ActionEvent event) 
    {
            verifyMediaSet();
    }
    
    /**
     *      This method verifies the D6-55562-6 media set found in the root
     *  directory specified by the user and displays either the media set
     *  summary or the reported errors.
     */
    private void verifyMediaSet() 
    {
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        String rootDirectory = getRootDirectory();

        if ((rootDirectory != null) && (!rootDirectory.equals(""))) 
        {
            try 
            {
                // Set the cursor so the user knows we are busy doing something
                cursor = getCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                // Clear all previous error notices and reset the completion 
                // indicator
                errorList.clearAllLists();
                completed = false;

                // Create a verifier for the media set in the root directory
                File mspDirectory = new File(rootDirectory);
                D6555626MediaSetVerifier verifier = 
                        new D6555626MediaSetVerifier(mspDirectory);

                //  Capture any user input for optional items
                if (hasHeaderButton.isSelected()) 
                {
                    verifier.setIncludeHeaders(true);
                }
                else if (noHeaderButton.isSelected()) 
                {
                    verifier.setIncludeHeaders(false);
                }
                
                // Analyze the D6-55562-6 media set for problems.
                boolean passed = verifier.verify(false);
                errorList.addErrors(verifier.getTheErrors());

                // Display the media set in the GUI
                if (passed) 
                {
                    DisplayMediaSet mediaSetViewFrame = 
                            new DisplayMediaSet();
                    mediaSetViewFrame.displayMediaSetSummary(verifier,
                        chooser.getCurrentDirectory(), errorList);
                    completed = true;
                }

            } catch (Exception error) {
                //create error list entry
                errorList.addFatalError(error.getMessage());
            } finally {
                setCursor(cursor);
            }
            if (!completed) {
                DisplayMediaSet mediaSetViewFrame = new DisplayMediaSet();
                if (verifier == null) {
                    mediaSetViewFrame.displayErrorList(errorList);
                } else {
                    errorList.addErrors(verifier.getTheErrors());
                    mediaSetViewFrame.displayErrorList(errorList);
                }                
            }
        } else {
            // It is an operator error that the media set root directory was
            // not indicated by the user.
            JOptionPane
                    .showMessageDialog(this, "A media set root directory has not "
                            + "been selected.", // msg text area
                            "Operational Error", // title for text area
                            JOptionPane.INFORMATION_MESSAGE); // the popup's icon style
        }                
    }

    /**
     *     This class provide a response to the AbstractAction Action event from
     * JButtons.  The event source is deterined and appropriate response
     * generated (i.e., user select the lookup Header File button, so user
     * is presented a file lookup dialog).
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
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                result = chooser.showOpenDialog(VerificationPanel55562Msp.this);

                if (result == JFileChooser.APPROVE_OPTION) 
                {
                    String filename = chooser.getSelectedFile().
                                          getAbsolutePath();
                    try 
                    {
                        rootDirectoryText.setText(filename);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(VerificationPanel55562Msp.this,
                            e.getMessage(), // msg text area
                            "Critical Error", // title for text area
                            JOptionPane.ERROR_MESSAGE); // icon for popup
                    }
                }
                chooser.setSelectedFile(new File(""));
                chooser.setAcceptAllFileFilterUsed(true);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            }
        }
    } // END INNER CLASS FileChooserAction

    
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
}
