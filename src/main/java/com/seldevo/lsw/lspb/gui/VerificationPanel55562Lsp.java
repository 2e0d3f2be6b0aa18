package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.D6555625LsapHeaderVerifier;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSAPHeaderVerifier;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * VerificationPanel55562Lsp consists of the form panel allowing the selection of a 
 * header and data files for verification according to D6-55562-5 specification.
 * The form supports entering a header file
 * and one or more data files to verify.  The button layout and their actions can be
 * found within this class.
 */
@SuppressWarnings({"unchecked", "serial"})
public class VerificationPanel55562Lsp extends JPanel	 
					  implements LspbPanel,
					  ActionListener {

	/**
	 * Message shown when no data file is selected for removal.
	 */
	private static final String NOFILESELECTED = "No file selected";

	/**
	 * DefaultListModel list model used to contain selected data file names
	 */
	private DefaultListModel fileModel = null;
	
	/**
	 * JTextField for selected header file 
	 */
	private JTextField headerText = null;
	
	/**
	 * JList for displaying selected data file names 
	 */
	private JList fileList = null;
	
	/**
	 * JButton to invoke file selection dialog to choose header file
	 */
	private JButton lookupHeaderButton = null;
	
	/**
	 * JButton to invoke the file selection dialog to select data files
	 */
	private JButton addFileButton = null;
	
	/**
	 * JFileChooser dialog box 
	 */
	private JFileChooser chooser = null;

	/**
	 * Array list contain information about each data file selected
	 */
	private ArrayList fileArrayList = new ArrayList();

	/**
	 * Errors are captured in this field 
	 */
	private ErrorList guiErrorList = new ErrorList();

	/**
	 * Selection text element
	 */
	private JLabel dataHeaderLabel = null;
	
	/**
	 * Selection panel containing radio button panel
	 */
	private JPanel headerButtonPanel = null;
	
	/**
	 * Radio button for "Yes" header choice
	 */
	private JRadioButton hasHeaderButton = null;
	
	/**
	 * Radio button for "No" header choice
	 */
	private JRadioButton noHeaderButton = null;
	
	/**
	 * Group of radio buttons
	 */
	private ButtonGroup headerButtons = null;
	
	/**
	 * Constant zero insets object 
	 */
	private static final Insets InsetsZero = new Insets(0, 0, 0, 0);
	
	/**
	 * Constant five insets object 
	 */
	private static final Insets InsetsFive = new Insets(5, 5, 5, 5);
	
	/**
	 * Boolean representing complete verification process
	 */
	private boolean completed = false;
	
	/**
	 * LSAPHeaderVerifier used to perform verification process
	 */
	private LSAPHeaderVerifier verifier = null;
   
	/** 
	 * Constant dark blue color 
	 */
	private static final Color darkBlue = LspbFontsAndColors.navyBlue;    
    
	/** 
	 * Constant light blue color 
	 */
	private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;
	
	
	/**
	 * The constructor builds the entire form form in this constructor.
	 * The elements of the form (e.g. buttons, scroller, panels, separators
	 * and labels) are placed now and remained visible after they are added.
	 * The constructor uses GridBagLayout to place and position each element.
	 */
	public VerificationPanel55562Lsp(){
		GridBagLayout gridBag = null; 
	    LspbPanel.Gbc cons = null;
		JLabel fileLabel = null;
		JLabel requiredLabel = null;
		JPanel filePanel = null;
		JButton removeFileButton = null;
		JButton verifyButton = null;
		JScrollPane fileScroll = null;
		LspbTitledSeparator verificationId = null;
		LspbTitledSeparator headerSeparator = null;
		LspbTitledSeparator fileSeparator = null;
		JSeparator endSeparator = null;
		// A single action instance serves both Browse buttons, and chooseFile tells them apart by
		// the event source.
		FileChooserAction fileChooserAction = new FileChooserAction();
        RemoveFileAction removeFileAction = new RemoveFileAction();            
		
		
        int row = 0;
        int column = 0;
	    
        // One chooser serves the whole panel, so the last browsed directory carries over between
        // dialogs.
        chooser = new JFileChooser( System.getProperty("user.home"));      
		gridBag = new GridBagLayout();
		this.setLayout( gridBag );
		
		
	    //
	    // Panel title
	    //        
	    verificationId = new LspbTitledSeparator( "Verify D6-55562-5 Header File");
	    verificationId.setForeground( darkBlue );
	    cons = new LspbPanel.Gbc(column, row, 
	    		GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
	    		GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
	    this.add(verificationId,cons);
	    
	    //
	    // Header file section title
	    //
	    row++; column = 0;
	    headerSeparator = new LspbTitledSeparator( "Header File");
	    headerSeparator.setForeground( darkBlue );
	    headerSeparator.setHorizontalAlignment(SwingConstants.LEFT);
		cons = new LspbPanel.Gbc(column, row, 
				GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
				GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5), 0, 0);
	    this.add(headerSeparator,cons);
	    
	    //
	    // Header file name
	    //
	    row++;  column = 0;
	    fileLabel = new JLabel("File*");
	    fileLabel.setForeground( lightBlue );
	    fileLabel.setToolTipText("Enter the LSPB header file name in this text area.");
		cons = new LspbPanel.Gbc(column++, row, 
				1, 1, 0.1, 0.0, GridBagConstraints.LINE_END, 
				GridBagConstraints.NONE, InsetsFive, 0, 0);
	    this.add(fileLabel,cons);
	    headerText = new JTextField();
	    headerText.setEditable(true);
		cons = new LspbPanel.Gbc(column++, row, 
				1, 1, 1.0, 0.0, GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
	    this.add(headerText, cons );      
	    lookupHeaderButton = new JButton("Browse");
	    lookupHeaderButton.setForeground( lightBlue );      
	    lookupHeaderButton.addActionListener(fileChooserAction);

	    cons = new LspbPanel.Gbc(column++, row, 
				1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
	    this.add(lookupHeaderButton, cons );
	    
	    //
	    // Data files section title
	    //
	    row++; column = 0;
	    fileSeparator = new LspbTitledSeparator( "Data Files");
	    fileSeparator.setForeground( darkBlue );
	    fileSeparator.setHorizontalAlignment(SwingConstants.LEFT);
	    cons = new LspbPanel.Gbc(column++, row, 
	    		GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
	    		GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);	      
	    this.add(fileSeparator,cons);

	    //
	    // Data files header choice
	    //
	    row++; column = 0;	    
	    dataHeaderLabel = new JLabel("Do the data files contain embedded headers? ");
	    dataHeaderLabel.setForeground(lightBlue);
		dataHeaderLabel.setToolTipText("Data files normally have embedded header blocks per D6-55562-5 Section 4.2.");
	    cons = new LspbPanel.Gbc(column++, row, 
	    		GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
	    		GridBagConstraints.NONE, InsetsFive, 0, 0);
	    this.add(dataHeaderLabel,cons);
	    headerButtonPanel = new JPanel();
		String HasHeader = "Yes"; 
		String NoHeader = "No";
		final String FILE_HEADER = "Yes";
		final String NO_FILE_HEADER = "No";
		// Create the radio buttons.
		hasHeaderButton = new JRadioButton(FILE_HEADER);
		// Yes is preselected so the data files are treated as having embedded headers unless the
		// user changes it.
		hasHeaderButton.setSelected(true);	    
	    hasHeaderButton.setForeground( lightBlue );
		hasHeaderButton.setActionCommand(FILE_HEADER);
		hasHeaderButton.setToolTipText("Select this if all data files have embedded headers.");
		headerButtonPanel.add(hasHeaderButton);
	    noHeaderButton = new JRadioButton( NO_FILE_HEADER );
	    noHeaderButton.setForeground( lightBlue );      
		noHeaderButton.setActionCommand(NO_FILE_HEADER);
		noHeaderButton.setToolTipText("Select this if no data file has an embedded header.");
		headerButtonPanel.add(noHeaderButton);
		// The group makes Yes and No mutually exclusive.
		headerButtons = new ButtonGroup();
		headerButtons.add(noHeaderButton);
		headerButtons.add(hasHeaderButton);
	    cons = new LspbPanel.Gbc(column, row, 
	    		1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
	    		GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0);
	    this.add(headerButtonPanel,cons);
	    
	    //
	    // Data file names
	    //
	    row++; column = 0;
	    fileLabel = new JLabel("File*");
	    fileLabel.setForeground( lightBlue );
		cons = new LspbPanel.Gbc(column++, row, 
				1, 1, 0.1, 0.1, GridBagConstraints.FIRST_LINE_END, 
				GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
	    this.add(fileLabel, cons);
	    
		filePanel = new JPanel();
		filePanel.setLayout(gridBag);
		fileModel = new DefaultListModel();
				
		fileList = new JList(fileModel);
		fileScroll = new JScrollPane( fileList );
		cons = new LspbPanel.Gbc(0, 0, 
				GridBagConstraints.REMAINDER, 6, 1.0, 0.1, GridBagConstraints.LINE_START, 
				GridBagConstraints.BOTH, InsetsZero, 0, 0);

		filePanel.add(fileScroll, cons);

		// The data file list spans six grid rows starting at this row. The Remove button sits in
		// the second of them, and the row increments after it move past the rest, so Verify lands
		// below the list.
		cons = new LspbPanel.Gbc(column++, row, 
				1, 6, 1.0, 0.1, GridBagConstraints.LINE_START, 
				GridBagConstraints.BOTH, InsetsFive, 0, 0);
	    this.add(filePanel, cons);

	    addFileButton = new JButton("Browse");
	    addFileButton.setForeground( lightBlue );
	    addFileButton.addActionListener(fileChooserAction);
		cons = new LspbPanel.Gbc(column++, row, 
				1, 1, 0.1, 0.1, GridBagConstraints.FIRST_LINE_START, 
				GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5), 0, 0);
	    this.add(addFileButton, cons );
	    
	    //
	    // Remove button for data files
	    //
	    row++; column = 0;column++;column++;
	    removeFileButton = new JButton("Remove");
	    removeFileButton.setForeground( lightBlue );
		String removeToolTip = "<html><div style=\"margin:2px\">Select item, then click \"Remove\".<br> Select with control-A to remove all.<br>Select with control-click to remove multiple items.</div></html>";
	    removeFileButton.setToolTipText(removeToolTip);
		removeFileButton.addActionListener(removeFileAction);
		cons = new LspbPanel.Gbc(column++, row, 
			   1, 1, 0.1, 1.0, GridBagConstraints.PAGE_START, 
			   GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
	    this.add(removeFileButton, cons ); 
	    // Example: if the list starts at row 5 it covers rows 5 to 10, Remove is at row 6, and
	    // these increments leave row at 12 for Verify.
	    row++;
	    row++;row++;
	    row++;row++;
	    row++; 
	    column = 0;

        //
        // Verify button
        //
	    verifyButton = new JButton("Verify");
	    verifyButton.setForeground( lightBlue );
		// The panel's own actionPerformed is wired only to the Verify button, so it always starts
		// verification.
		verifyButton.addActionListener(this);
	    cons = new LspbPanel.Gbc(column++, row, 
	    		GridBagConstraints.REMAINDER, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
	    		GridBagConstraints.NONE, InsetsZero, 0, 0);
	    this.add(verifyButton,cons);
	    
	    
	    //Separator
	    row++; 
	    column = 0;
	    cons = new LspbPanel.Gbc(column++, row, 
	    		GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
	    		GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);      
	    endSeparator = new JSeparator();
	    endSeparator.setForeground(darkBlue);
	    this.add(endSeparator, cons);
	    
	    //
	    // Required input note
	    //
	    row++;  column=0;
	    cons = new LspbPanel.Gbc(column++, row,
	    		GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
	    		GridBagConstraints.HORIZONTAL, InsetsFive, 0, 0);
	    requiredLabel = new JLabel("* Required User Input");
	    requiredLabel.setForeground( lightBlue );
	    this.add(requiredLabel, cons);  
	}
	
	/**
	 * The ActionListener action - This actionPerformed() is invoked when
	 * the Verify button is pressed. The method is part of the ActionListener
	 * interface and has been implemented here.
	 */
	public void actionPerformed(ActionEvent ae){
		verifyHeader();
	}
	
	
	/**
	 * verifyHeader() -- The verifyHeader() method begins the verification process by
	 * checking first for a header and data file.  It then creates a DisplayHeaderFile 
	 * window which is then populated by errors or a summary.
	 */
	private void verifyHeader() {
		Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		String selectedHeaderFile = getHeaderFile();
		if ( selectedHeaderFile == null || selectedHeaderFile.equals("") ){

	        JOptionPane.showMessageDialog(this, 
		            "A header file has not been selected.", 
		            "Operational Error", 
		            JOptionPane.INFORMATION_MESSAGE);
			
		} else {
			// Verification needs at least one data file. An empty list only shows a message.
			if ( fileArrayList.size() == 0 ){
				JOptionPane.showMessageDialog(this, 
			            "No data files have been selected.", 
			            "Operational Error", 
			            JOptionPane.INFORMATION_MESSAGE);
			} else {
				File in = null;
				try {
					currentCursor = getCursor();
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					// The error list and completed are reset on every run so the results and
					// isAnalysisComplete reflect only the latest Verify.
					guiErrorList.clearAllLists();
					completed = false;
					in = new File(selectedHeaderFile);
					verifier = new D6555625LsapHeaderVerifier(in);
					// This defaults to true if neither radio button is selected. Yes is
					// preselected, so that matches the initial form.
					boolean dataFilesHaveHeaders  = true;
					if ( hasHeaderButton.isSelected() ){
						dataFilesHaveHeaders = true;
					} else if ( noHeaderButton.isSelected() ){
						dataFilesHaveHeaders = false;
					}
					// Create D6555625LsapFiles from File Data
					ArrayList fileListTemp = new ArrayList();
					// fileArrayList holds only TempVerifyFile entries, since the two adders in
					// this class insert nothing else, so the cast holds.
					for ( int index = 0; index < fileArrayList.size(); index++  ){
						TempVerifyFile tmp = (TempVerifyFile) fileArrayList.get(index);
						// Every data file gets the same embedded-header flag. A mix of files with
						// and without headers cannot be expressed.
						D6555625LsapFile myFileOne = new D6555625LsapFile( tmp.getFile() , null, dataFilesHaveHeaders);
						fileListTemp.add(myFileOne);

					}

					verifier.setFileList(fileListTemp);
					// Perform verification action
					if ( verifier.verify(false)){
						// successful verification
						DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
						guiErrorList.addErrors(verifier.getErrorList());
						// The chooser's current directory is whichever folder was last browsed,
						// which is not necessarily the folder of the header.
						headerViewFrame.displayVerificationSummary(verifier, chooser.getCurrentDirectory(), guiErrorList);
						completed = true;
					}
				} catch (Exception e) {
					// Any exception from building or running the verifier ends up as a fatal error
					// in the list, and it is shown below because completed stays false.
					guiErrorList.addFatalError(e.getMessage());
				} finally {
					in = null;
					// The cursor is restored in finally, so a failed verification does not leave
					// the wait cursor showing.
					setCursor(currentCursor);
				}
				
				// This runs after the cursor is restored, and it covers both an exception and a
				// false verify result.
				if ( !completed ){
					// OK something went wrong - display the error list as is.
					DisplayHeaderFile headerViewFrame = new DisplayHeaderFile();
					// Without a verifier only the caught errors are shown. Otherwise the
					// verifier's own errors are appended first.
					if ( verifier == null ) {
						headerViewFrame.displayErrorList(guiErrorList);
					} else {
						guiErrorList.addErrors(verifier.getErrorList());
						headerViewFrame.displayErrorList(guiErrorList);
					}
					
				}
			}
		}
	}
	
	
	/**
	 * class RemoveFileAction .. creates a removeFile action used to remove
	 * file names from the list of potential data files.
	 *
	 */
	private class RemoveFileAction extends AbstractAction {
		  /**
		   * actionPerformed invokes the removeFile action
		   */
	      public void actionPerformed(ActionEvent ae){
	    	  removeFile();
	      }

	      /**
	       * removeFile  is invoked to remove one or more selected 
	       * files from the list of selected data files.
	       */
	      private void removeFile(){
	    	 int selected[] = fileList.getSelectedIndices();
	    	 if ( selected.length > 0 ){
	    		 // Indices from getSelectedIndices come in increasing order, so removing from the
	    		 // highest down keeps each remaining index pointing at the same entry; removing
	    		 // upward would shift later entries and remove the wrong files.
	    		 for ( int index = selected.length-1; index >= 0; index-- ){
	    			 fileArrayList.remove( selected[index]);
	    		 }
	    		 
	    		 // The model is rebuilt from fileArrayList so that model row i always shows the
	    		 // file at fileArrayList index i, which removeFile relies on when it maps selected
	    		 // rows back to list entries.
	    		 fileModel.removeAllElements();
	    		 for ( int index = 0; index < fileArrayList.size(); index++ ){
	    			 fileModel.add( index, ((TempVerifyFile)fileArrayList.get(index)).getFile().getAbsolutePath());
	    		 }
	    	 } else {
			        JOptionPane.showMessageDialog(VerificationPanel55562Lsp.this, 
				            NOFILESELECTED, 
				            "Operational Error", 
				            JOptionPane.INFORMATION_MESSAGE);
	    	 }
	      }
	      
	}
	
	/**
     * FileChooserAction 
     * 
     * Action actionPerformed to display a file chooser dialog.
     */
	private class FileChooserAction extends AbstractAction {
		
	    /**
	     * actionPerformed 
	     * 
	     * Perform FileChooserAction
	     * @param ae is the action event from the pressed browse button.
	     */
	      public void actionPerformed(ActionEvent ae){
	    	  chooseFile(ae);
	      }
	      
	      /**
	       * chooseFile -- Allow the user to choose a file from a file dialog.
	       * @param ae is the action event calling chooseFile.
	       */
	      private void chooseFile(ActionEvent ae){
	    	  int result = 128;
	    	  if ( ae.getSource().equals(lookupHeaderButton)){
	    		  // choose a header file
	    		  LspbFileFilter filter = new LspbFileFilter ();
		    	  filter.addExtension("HDR");
		    	  filter.setDescription( "D6-55562-5 Header File" );
		    	  chooser.setFileFilter( filter );
		    	  chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		    	  result = chooser.showOpenDialog( VerificationPanel55562Lsp.this );
		    	  if ( result == JFileChooser.APPROVE_OPTION){
		    		  String path = chooser.getSelectedFile().getAbsolutePath();
		    		  headerText.setText( path );
		    		  // autoFillDataFiles reads the chooser's current selection, so it must run
		    		  // before the selection is cleared below.
		    		  autoFillDataFiles( chooser.getSelectedFile() );
		    	  }
		    	  // The chooser is shared by both Browse buttons and the summary display. Its
		    	  // selection, filters, multi-selection and selection mode are reset after each
		    	  // dialog so the next use starts from a known state.
		    	  chooser.setSelectedFile(new File("")); 
		    	  
		    	  chooser.removeChoosableFileFilter( filter );
		    	  chooser.setAcceptAllFileFilterUsed( true );  
		    	  chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
	    	  } else if ( ae.getSource().equals(addFileButton)){
		    	  // choose one or more data files
		    	  D655562DataFileFilter filter = new D655562DataFileFilter() ;
		    	  
		    	  // The filter takes the header name from whatever the text field holds, typed or
		    	  // browsed.
		    	  File hfile = new File( headerText.getText() );
		    	  filter.setHeaderFileName(hfile.getName());
		    	  
		    	  filter.setDescription( "Data Files" );
		    	  chooser.setFileFilter( filter );
		    	  chooser.setAcceptAllFileFilterUsed( true );
		    	  chooser.setMultiSelectionEnabled(true);
		    	  chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		    	  
		    	  result = chooser.showOpenDialog( VerificationPanel55562Lsp.this );
		    	  if ( result == JFileChooser.APPROVE_OPTION){
		    		  File [] fileChoices = chooser.getSelectedFiles();
		    		  for ( int index = 0; index < fileChoices.length; index++ ){
		    			  File file = fileChoices[index];
		    			  // Create link between File and File name field
		    			  TempVerifyFile tempFile = new TempVerifyFile( file, file.getName(), null );
		    			  // Files already listed are added again if chosen a second time. There is
		    			  // no duplicate check.
		    			  fileArrayList.add(tempFile);
		    		  }

		    		  // Rebuilding the model keeps the displayed rows in step with fileArrayList
		    		  // index for index.
		    		  fileModel.removeAllElements();
		    		  for ( int index = 0; index < fileArrayList.size(); index++ ){
		    			  fileModel.add( index, ((TempVerifyFile)fileArrayList.get(index)).getFile().getAbsolutePath());
		    		  }
		    	  }
		    	  chooser.removeChoosableFileFilter( filter );
		    	  chooser.setSelectedFile(new File("")); 
    			  chooser.setMultiSelectionEnabled( false );
    			  chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
	    	  }
	      }
	      
	}
	
	/**
	 * autoFillDataFiles -- Assuming the proper file structure and file names
	 * are present when selecting a header file, automatically add filenames 
	 * for the data files based on the header file selected. 
	 * @param headerFile .. the header file selected.
	 */
	private void autoFillDataFiles(File headerFile){
		// get the base name of the header file
		
		File in = chooser.getSelectedFile();
		String headerName = in.getName();
		String headerPath = in.getParent();
		String shortName = "";
		
		String headerExt = "";
		int dotPlace = headerName.lastIndexOf(".");
		// With no dot in the name, headerExt stays empty, the HDR test fails, and the data file
		// list is left unchanged.
		if ( dotPlace >= 0 ) {
			shortName = headerName.substring( 0, dotPlace );
			headerExt = headerName.substring( dotPlace + 1);
		}
		if ( headerExt.equalsIgnoreCase("HDR") ){
			String sourceName;
			// Choosing a .HDR header replaces any data files already listed, including ones added
			// by hand.
			fileArrayList.clear();
			fileModel.removeAllElements();
			File headerFolder = new File(headerPath);
			File[] folderList  = headerFolder.listFiles();
			
		    // The list order follows File.listFiles, which promises no particular order, so
		    // autofilled files are not sorted.
		    for (File file : folderList ) {
			    if (file.isFile()) {
			    	sourceName = file.getName();
			    	// The header itself is excluded even when it would otherwise match.
			    	if ( !sourceName.equalsIgnoreCase((headerName)) ){
			    		dotPlace = sourceName.lastIndexOf(".");
			    		if ( dotPlace != -1 ){
			    			// Structure is e.g. <name>.<ext>, yet to be determined to be of file type 0xx.
			    			String baseName = sourceName.substring( 0, dotPlace );
			    			String fileExt = sourceName.substring( dotPlace + 1);
			    	    	// Only same-named files with a three-character extension that parses
			    	    	// as a nonzero integer are taken. With header FLIGHT.HDR, flight.001
			    	    	// is added, while FLIGHT.000, FLIGHT.0A1 and FLIGHT.01 are skipped.
			    	    	if ( baseName.equalsIgnoreCase(shortName) && fileExt.length() == 3 ){
			    	    		try { Integer dataSegment = Integer.valueOf(fileExt);
			    		    		if ( dataSegment.intValue() == 0 ){
			    		    			// skip data file with zero extension.
			    		    			continue;
			    		    		}
			    	    		} catch ( NumberFormatException nfe ){
			    	    			continue;
			    	    		}
			    		    	TempVerifyFile tempFile = new TempVerifyFile( file, sourceName, null);
			    		    	fileArrayList.add(tempFile);
			    	    	}
			    		}
			    	}
			    }
		    }
		    // This rebuilds the model from the filtered list so rows match fileArrayList.
		    fileModel.removeAllElements();
		    for ( int index = 0; index < fileArrayList.size(); index++ ){
				fileModel.add( index, ((TempVerifyFile)fileArrayList.get(index)).getFile().getAbsolutePath());
			}
		}
	}
	
	

	/**
	 * getHeaderFile -- acquires the name of the selected header file. 
	 *                  If non-existent the return will be an empty string.
	 * @return returns the name of the selected header file.
	 */
	private String getHeaderFile() {
		// Trimming makes whitespace-only input count as no header in verifyHeader.
		String header = headerText.getText().trim();
		return header;
	}
	
    
	/**
	 * getHelpInstructions() returns the name of the HTML file containing
	 * help and information to help the user perform operations within this panel.
	 */
	public String getHelpInstructions() {
		
		// The help file name follows the class name, for example VerificationPanel55562Lsp.html,
		// so renaming the class changes the file looked up.
		return this.getClass().getSimpleName() + ".html";
	}
	
	
	/**
	 * isAnalysisComplete 
	 * 
	 * Determine if analysis has been completed.
	 * @return true if the analysis is completed. 
	 */
	public boolean isAnalysisComplete() {
		// This is true only when the most recent Verify ran without exception and verify returned
		// true.
		return completed;
	}



}
