package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.VerificationDelegator;
import com.seldevo.lsw.lspb.batchfile.B787BatchFileVerifierArinc9004;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifier;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9003;
import com.seldevo.lsw.lspb.batchfile.BatchFileVerifierArinc9004;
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
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *  Class <I>VerificationPanelBatch</I> provides the admission test for an ARINC 665 batch
 *  file using the <I>VerificationDelegator</I> class to select a <I>BatchFileVerifier</I>.
 */
public class VerificationPanelBatch extends JPanel implements LspbPanel, ActionListener {

    // Class data members
    private JTextField batchFileText = null;        // Edit box used for batch file entry

    private JFileChooser chooser = null;            // File chooser object used for browsing

    private ErrorList errorList = new ErrorList();   // Verification results

    private boolean completed = false;  // Completed analysis flag

    private LspbConstants.StandardsMod stdModSetting = LspbConstants.StandardsMod.NONE;


    /**
     *  Constructs a <TT>VerificationPanelBatch</TT> object.
     */
    public VerificationPanelBatch() {
        this(LspbConstants.StandardsMod.NONE);
    }

    /**
     *  Constructs a <TT>VerificationPanelBatch</TT> object.
     *  @param stdMod Specifies whether or not this object is being used in the
     *  context of ARINC 665 or ARINC 665 + the Boeing Mods for the Boeing 787
     */
    public VerificationPanelBatch(LspbConstants.StandardsMod stdMod) {

        // Dialog entry controls
        GridBagLayout gridBag = null;    // Layout manager object
        Gbc cons = null;  // Constraints object
        JLabel fileLabel = null;    // Label object for batch file
        JLabel requiredLabel = null;    // Required input label
        JButton lookupBatchButton = null;    // Batch file select button
        JButton verifyButton = null;    // Batch file verification
        LspbTitledSeparator verificationId = null; // Verification ID
        LspbTitledSeparator batchSeparator = null; // File box separator
        JSeparator endSeparator = null;  // End of form separator

        // Map event listeners to this dialog
        FileChooserAction fileChooserAction = new FileChooserAction();

        // Setup the environment
        this.stdModSetting = stdMod;
        chooser = new JFileChooser(System.getProperty("user.home"));
        int row = 0;
        int column = 0;

        gridBag = new GridBagLayout();    // Specify the layout manager
        this.setLayout(gridBag);

        if(stdMod==LspbConstants.StandardsMod.NONE){
           verificationId = new LspbTitledSeparator(
            "Verify ARINC 665 Batch File");
        }else{
           verificationId = new LspbTitledSeparator(
            "Verify ARINC 665 Batch File for Boeing 787");
        }

        verificationId.setForeground(DARK_BLUE);
        cons = new Gbc(column++, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0);
        this.add(verificationId, cons);

        row++;
        column = 0;
        batchSeparator = new LspbTitledSeparator(
                "Batch File Location");
        batchSeparator.setForeground(DARK_BLUE);
        batchSeparator.setHorizontalAlignment(SwingConstants.LEFT);
        cons = new Gbc(column++, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0);
        this.add(batchSeparator, cons);

        row++;
        column = 0;
        fileLabel = new JLabel("File*");
        fileLabel.setForeground(LIGHT_BLUE);
        fileLabel.setToolTipText("Enter the batch file full path name.");
        cons = new Gbc(column++, row, 1, 1, 0.1, 0.0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0);
        this.add(fileLabel, cons);

        batchFileText = new JTextField();
        batchFileText.setEditable(true);
        cons = new Gbc(column++, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0);
        this.add(batchFileText, cons);

        lookupBatchButton = new JButton("Browse");
        lookupBatchButton.setForeground(LIGHT_BLUE);
        lookupBatchButton.addActionListener(fileChooserAction);
        cons = new Gbc(column++, row, 1, 1, 0.1, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0);
        this.add(lookupBatchButton, cons);

        // Put some space at the bottom of the form
        row++;
        column = 0;
        cons = new Gbc(column++, row, 1, 1, 0.1, 1.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0);
        this.add(new JPanel(), cons);


        row++;
        column = 0;
        verifyButton = new JButton("Verify");
        verifyButton.setForeground(LIGHT_BLUE);
        verifyButton.addActionListener(this);
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0);
        this.add(verifyButton, cons);

        row++;
        column = 0;
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0);
        endSeparator = new JSeparator();
        endSeparator.setForeground(DARK_BLUE);
        this.add(endSeparator, cons);

        // The following must go at the last row
        row++;
        column = 0;
        cons = new Gbc(column++, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0);
        requiredLabel = new JLabel("* Required User Input");
        requiredLabel.setForeground(LIGHT_BLUE);
        this.add(requiredLabel, cons);
    } // constructor


    /**
     * ActionPerformed method which executes when the 'Verify' button is pressed.
     * @param event Event causing the action; it is not used.
     */
    public void actionPerformed(ActionEvent event) {
        verifyBatchFile();
    } // actionPerformed


    /**
     * Executes the verification process and also brings up the batch view window.
     */
    private void verifyBatchFile() {
        String batchFileName = getBatchFile();
        Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        BatchFileVerifier verifier = null;

        if ((batchFileName != null) && (!batchFileName.equals(""))) {
            FileInputStream in = null;
            BufferedInputStream bufferedIn = null;
            try {
                boolean passed = true;
                errorList.clearAllLists();
                currentCursor = getCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                completed = false;
                int batchType = -1;

                in = new FileInputStream(batchFileName);
                bufferedIn = new BufferedInputStream(in);
                VerificationDelegator delegator = new VerificationDelegator();
                batchType = delegator.getBatchFormat(bufferedIn);

                if(batchType==3){ //9003
                  if(this.stdModSetting == LspbConstants.StandardsMod.B787){
                    JOptionPane.showMessageDialog(this,
                          "<html>Batch file format version number 0x9003 was detected.<br>ARINC 665-2 batch files are not permitted for Boeing 787 applications.</html>",
                          "Format Warning",
                          JOptionPane.WARNING_MESSAGE);
                    completed = true; // So the error list window will not pop up
                 }else{
                  verifier = new BatchFileVerifierArinc9003();
                 }
                }else if(batchType==4){ // 9004
                  if(this.stdModSetting == LspbConstants.StandardsMod.B787){
                    verifier = new B787BatchFileVerifierArinc9004();
                  }else{
                    verifier = new BatchFileVerifierArinc9004();
                  }
                }

               FileInputStream inFile = new FileInputStream(batchFileName);

               if(verifier==null){
                  JOptionPane.showMessageDialog(this,
                               "No valid ARINC 665 format version was found.",
                               "Critical Error",
                               JOptionPane.ERROR_MESSAGE);
               }else{
                   verifier.setBatchFileName(batchFileName);

                   passed = verifier.verify(inFile) && passed;
                   errorList.addErrors(verifier.getErrorList());

                   // If batch file passes critical verification, bring up the
                   // viewer.  The viewer simply displays the type of medium we are
                   // working with.
                   if (passed) {
                       DisplayBatchFile batchView = new DisplayBatchFile();
                       batchView.displayBatchSummary(verifier,
                               chooser.getCurrentDirectory(),
                               errorList);
                       completed = true;
                   }// if
               }//if
            } catch (Exception error) {
                errorList.addFatalError(error.getMessage());
            } finally {
               // Always do this
               setCursor(currentCursor);
               if (bufferedIn != null) {
                   try {
                       bufferedIn.close();
                   } catch (IOException ignored) {
                       // Nothing more can be done with the format check stream
                   }
               }
            } // try

            if (!completed) {
                DisplayBatchFile batchViewFrame = new DisplayBatchFile();
                batchViewFrame.displayErrorList(errorList);
            } // if
        } else {
            JOptionPane.showMessageDialog(this,
                    "A batch file has not been selected.",
                    "Operational Error",
                    JOptionPane.INFORMATION_MESSAGE);
        } //if
    } // verifyBatchFile
    
    private class FileChooserAction extends AbstractAction {
        public void actionPerformed(ActionEvent event) {
            chooseFile();
        }
        
        private void chooseFile() {
            // Special variables
            int result = 128;         // Decision
            LspbFileFilter filter = new LspbFileFilter();
            
            // Don't let the user change the 'chooser'
            filter.addExtension("LUB");
            filter.setDescription("ARINC 665 Batch Files");
            VerificationPanelBatch.this.chooser.setFileFilter(filter);
            VerificationPanelBatch.this.chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            
            result = VerificationPanelBatch.this.chooser.showOpenDialog(VerificationPanelBatch.this);
            
            if (result == JFileChooser.APPROVE_OPTION) {
                String path = VerificationPanelBatch.this.chooser.getSelectedFile().getAbsolutePath();
                VerificationPanelBatch.this.batchFileText.setText(path);
            } // if
            
            VerificationPanelBatch.this.chooser.setSelectedFile(new File(""));
            VerificationPanelBatch.this.chooser.removeChoosableFileFilter(filter);
            VerificationPanelBatch.this.chooser.setAcceptAllFileFilterUsed(true);
            VerificationPanelBatch.this.chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
    }

    
    /**
     * Provides the batch file name included in the dialog.
     * @return Trimmed batch file name, empty if one is not specified.
     */
    private String getBatchFile() {
        String batchFile = batchFileText.getText().trim();
        return batchFile;
    }


    /**
     * Interface implementation which allows specification of a specific HTML
     * file from this class or even a totally different resource.
     * @return File name for the help file.
     */
    public String getHelpInstructions() {
        return this.getClass().getSimpleName() + ".html";
    }


    /**
     * Method indicates that the batch file analysis was correctly started and the
     * pop-up of the display window is current.
     * @return True if analysis was performed and the resulting display window might
     * pop-up.
     */
    public boolean isAnalysisComplete() {
        return completed;
    }
} // VerificationPanelBatch
