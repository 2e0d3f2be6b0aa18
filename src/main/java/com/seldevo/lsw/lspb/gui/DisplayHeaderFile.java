/*
 * Shows a frame with a scrollable report for one header, either from verifying an existing header
 * (displayVerificationSummary) or from a newly built one (displayHeaderSummary). The user can copy
 * the report or save it as text or XML, and a built header can also be saved to disk. Each display
 * method first builds the File menu, then tests the verifier or header type to set the three
 * protocol flags, which the inner actions read later to pick the XML writer and the header save
 * path. Every save dialog reuses the frame's one file chooser, so each dialog resets its
 * selection, filter and mode afterwards.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.Arinc8003Lsap;
import com.seldevo.lsw.lspb.Arinc8003LsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8003LsapSummary;
import com.seldevo.lsw.lspb.Arinc8004Lsap;
import com.seldevo.lsw.lspb.Arinc8004LsapHeaderVerifier;
import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.D6555625Lsap;
import com.seldevo.lsw.lspb.D6555625LsapFile;
import com.seldevo.lsw.lspb.D6555625LsapHeaderVerifier;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LSAP;
import com.seldevo.lsw.lspb.LSAPHeaderVerifier;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.util.FileUtil;
import com.seldevo.lsw.lspb.util.PartNumberVerifier;
import com.seldevo.lsw.lspb.xmlui.LSAPXMLOutputter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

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
 * Fields such as chooser, partNumber, tabbedPane, document, the buttons and the menu items are
 * inherited; partNumber is set by whichever display method ran last and supplies the default save
 * file names.
 */
public class DisplayHeaderFile extends ViewFrame
{
	
	//This is the header object that was created.
	private LSAP thisHeader = null;

	//Any analysis of header verification will have be shown in a summary format as opposed to a text view of the file.
	private boolean headerVerification = false;

	//Action performed when saving a header file.
	private SaveHeaderAction saveHeaderAction = new SaveHeaderAction();
	
	/**
	 * Set together by either display method from instanceof tests and read later by saveXml and
	 * saveHeader; the if-else chains test them in the order 8003, 8004, D6555625, so the first
	 * true flag wins.
	 */
	boolean Arinc8003Protocol;
	boolean Arinc8004Protocol;
	boolean D6555625Protocol;
		
	//Menu items used only when a header file is created.
	private JMenuItem saveHeaderMenuItem = null;
	
	//Button labels used when creating a header file.
	private static final String saveHeaderCmd = "Save Header File";
	
	//JTextPane summary report panel.
	private JTextPane reportPanel = null;
	
	
	/**
	 * Both display methods later point this chooser at the header's directory, and every save
	 * dialog opened from this frame reuses it.
	 */
	public DisplayHeaderFile()
	{
		super("LSPB Viewer");
		
		//Initialize the file chooser once here for all viewing activities.
		chooser = new LspbFileChooser();
	}
	
	
	/**
	 * This calls builds a summary panel used after performing a verification
	 * of a loader-ready header file.
	 */
	public void displayVerificationSummary(LSAPHeaderVerifier verifier, 
		File currentDirectory, ErrorList errors)
	{
		JPanel panel = null;
		GridBagLayout gridBag = null;
		GridBagConstraints cons = null;
		
		//The menu bar must built here first
		buildVerifyMenus(verifier, errors);

		// Set before the summary window is built because it is passed to the summary window and
		// later to the text outputter; displayHeaderSummary never sets it, so there it stays false
		// unless this same frame ran a verification first.
		headerVerification = true;
		partNumber = verifier.getLSAPSummary().getPartNumber();
		
		ScreenPosition screenPosition = ScreenPosition.getInstance();
		int column = 0;
		int row = 0;

		//Set the initial directory to the selected header directory.
		chooser.setCurrentDirectory(currentDirectory);

		gridBag = new GridBagLayout();
		panel = new JPanel(gridBag);

		tabbedPane = new JTabbedPane();
		JPanel reportTab = new JPanel(gridBag);
		
		//Determine the protocol type being used.
		Arinc8003Protocol = verifier instanceof Arinc8003LsapHeaderVerifier;
		Arinc8004Protocol = verifier instanceof Arinc8004LsapHeaderVerifier;
		D6555625Protocol = verifier instanceof D6555625LsapHeaderVerifier;
		
		// When none of the three types match, only an error dialog appears; the frame is never
		// laid out or made visible, although the menu bar has already been attached.
		if(Arinc8003Protocol || Arinc8004Protocol || D6555625Protocol)
		{
			//Summarize the header file (loader-ready) included with the ADB.
			JScrollPane reportScrollPane = new JScrollPane();
			// This local shadows the reportPanel field, so a verification leaves the field
			// untouched and only displayHeaderSummary stores the pane in it.
			JTextPane reportPanel = null;
			
			// Any exception while building the report, including a failed cast of the summary to
			// the protocol's summary type, shows its message in a dialog; layout then continues,
			// so the frame still opens with whatever tabs were added.
			try
			{
				if(Arinc8003Protocol)
				{
					SummaryWindowArinc8003 myWindow = new SummaryWindowArinc8003();
					reportPanel = myWindow.showArinc8003SummaryWindow((Arinc8003LsapSummary) verifier.getLSAPSummary(), 
						errors, headerVerification);
					
					reportScrollPane.setViewportView(reportPanel);
				}
				else if (Arinc8004Protocol)
				{
					SummaryWindowArinc8004 myWindow = new SummaryWindowArinc8004();
					reportPanel = myWindow.showArinc8004SummaryWindow((Arinc8004LsapSummary) verifier.getLSAPSummary(),
						errors, headerVerification);
					
					reportScrollPane.setViewportView(reportPanel);
				}
				else if (D6555625Protocol)
				{
					SummaryWindowD6555625Lsp myWindow = new SummaryWindowD6555625Lsp();
					reportPanel = myWindow.showD6555625LspSummaryWindow((D6555625LsapSummary) verifier.getLSAPSummary(),
						errors, headerVerification);
					
					reportScrollPane.setViewportView(reportPanel);
				}
				
				//Put cursor at the top of the ADBText.
				reportPanel.setCaretPosition(0);

				// The scroll pane fills the whole tab and grows in both directions.
				cons = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					InsetsZero, 0, 0);
				reportTab.add(reportScrollPane, cons);

				// The tab title is the part number plus a suffix, so part number ABC-123 gives the
				// title "ABC-123 Report View".
				tabbedPane.addTab(verifier.getLSAPSummary().getPartNumber() + " Report View", reportTab);
			}
			catch(Exception error)
			{
				JOptionPane.showMessageDialog(this, error.getMessage(),
					"Critical Error", JOptionPane.ERROR_MESSAGE);
			}
			
			//Finish off the main panel.
			
			//Add the tabbedPane to the panel.
			cons = new GridBagConstraints(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				InsetsZero, 0, 0);
			// The tabbed pane sits in row 0 and spans every column, and its weighty of 1.0 gives
			// it all extra vertical space, leaving the button row at its preferred height.
			panel.add(tabbedPane, cons);

			//*****************//
			//* Action Button *//
			//*****************//

			row++;
			// Row 1 holds the buttons in columns 0 to 3: Close, text save, XML save and Copy;
			// their equal weightx of 1.0 shares spare width evenly among the cells.
			column = 0;

			closeButton = new JButton("Close");
			closeButton.addActionListener(closeViewAction);
			closeButton.setToolTipText("Close this window.");

			// Close is anchored to its cell's trailing edge and Copy to its leading edge, which
			// pulls the outer buttons toward the middle pair.
			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_END, GridBagConstraints.NONE,
				InsetsFive, 0, 0);
			panel.add(closeButton, cons);

			saveSummaryButton = new JButton("Save As Text File");
			// Each save button gets its own SaveAction holding the same summary and a copy of the
			// errors; SaveAction picks text or XML by comparing the event source with these button
			// fields, so the fields must be assigned before any click arrives.
			saveSummaryButton.addActionListener(new SaveAction(verifier.getLSAPSummary(), errors));
			saveSummaryButton.setToolTipText("Save the summary to a file in plain text format.");

			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				InsetsFive, 0, 0);
			panel.add(saveSummaryButton, cons);

			saveXmlSummaryButton = new JButton("Save As XML File");
			saveXmlSummaryButton.addActionListener(new SaveAction(verifier.getLSAPSummary(), errors));
			saveXmlSummaryButton.setToolTipText("Save the summary to a file in XML format.");

			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				InsetsFive, 0, 0);
			panel.add(saveXmlSummaryButton, cons);

			copyButton = new JButton("Copy");
			copyButton.addActionListener(copyAction);
			copyButton.setToolTipText("Copy the summary to the system clipboard.");

			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				InsetsFive, 0, 0);
			panel.add(copyButton, cons);

			//******************//
			//* Finish This Up *//
			//******************//

			row++;
			column = 0;

			//Add a separator between the main panel and the status line.
			cons = new GridBagConstraints(column++, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				InsetsZero, 0, 0);
			// Row 2 is a horizontal separator across all columns with no vertical weight.
			panel.add(new JSeparator(), cons);

			//Make the content panel of the frame.
			setLayout(gridBag);

			// The panel is the frame's only component; it fills cell 0,0 and takes all extra
			// space.
			cons = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				InsetsTen, 0, 0);
			add(panel, cons);

			//Make the frame visible.
			setSize(viewerSize);
			// The window location comes from the ScreenPosition singleton rather than from this
			// frame.
			setLocation(screenPosition.getNextPosition());
			setVisible(true);
		}
		else
		{
			JOptionPane.showMessageDialog(this,
				"No valid protocol established.",
				"Critical Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Handles every save request from the summary buttons and menu items; each control gets its
	 * own instance holding the summary it reports and a private copy of the error list, and a null
	 * summary selects saving the error list alone.
	 */
	private class SaveAction extends AbstractAction
	{
		/**
		 * Typed as Object so one action class can serve all three summary types; the save methods
		 * test its runtime type.
		 */
		Object actionSummary = null;
		ErrorList actionErrorList = null;
		
		public SaveAction(Object summary, ErrorList errors)
		{
			super();
			
			actionSummary = summary;
			
			//Copy the error list to protect it from being modified.
			actionErrorList = new ErrorList();
			actionErrorList.addErrors(errors);
		}
		
		/**
		 * A null summary takes precedence over the event source. Otherwise the source is matched
		 * against the four known controls, and a click from any other control does nothing.
		 */
		public void actionPerformed(ActionEvent event)
		{
			if(actionSummary == null)	//Save error section.
			{
				saveError();
			}
			else if (event.getSource().equals(saveSummaryButton))
			{
				saveText();
			}
			else if (event.getSource().equals(saveXmlSummaryButton))
			{
				saveXml();
			}
			else if(event.getSource().equals(saveTextMenuItem))
			{
				saveText();
			}
			else if(event.getSource().equals(saveXmlMenuItem))
			{
				saveXml();
			}
		}
		
		/**
		 * Save the error list to a plain text file.
		 */
		private void saveError()
		{
			String fileName = null;
			
			//Set the file filter and dialog type variables.
			LspbFileFilter filter = new LspbFileFilter();
			// Unlike saveText, this filter gets no description.
			filter.addExtension("txt");
			chooser.setFileFilter(filter);
			
			// A part number ABC123 gives the default name ABC123.txt; a null or empty part number
			// falls back to ErrorList.txt.
			if(partNumber != null && !partNumber.equals(""))
			{
				fileName = partNumber + ".txt";
			}
			else
			{
				fileName = "ErrorList.txt";
			}
			
			chooser.setSelectedFile(new File(fileName));
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			int returnVal = chooser.showSaveDialog(DisplayHeaderFile.this);
			// Cancelling or closing the dialog skips writing but still runs the chooser reset at
			// the end.
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				LspbBufferedWriter out = null;
				
				try
				{
					String filePath = chooser.getSelectedFile().getAbsolutePath();
					LspbTextOutputter textWriter = new LspbTextOutputter();
					
					// Only this branch opens a writer itself; the summary branches pass just the
					// path to LspbTextOutputter, so out stays null there and the finally block
					// closes nothing.
					if(actionSummary == null)
					{
						out = new LspbBufferedWriter(new FileWriter(filePath));

						// A banner of program name and version, a dashed rule and a blank line
						// come before the errors.
						out.writeln(LspbVersion.getProgramName() + 
							" (LSPB) Version " + LspbVersion.getVersion());
						out.writeln("------------------------------------------------------------");
						out.newLine();

						textWriter.outputErrorList(actionErrorList, out);
						out.flush();
					}
					else if(actionSummary instanceof Arinc8003LsapSummary)
					{
						textWriter.outputArinc8003Summary((Arinc8003LsapSummary) actionSummary, 
							actionErrorList, filePath, headerVerification);
					}
					else if(actionSummary instanceof Arinc8004LsapSummary)
					{
						textWriter.outputArinc8004Summary((Arinc8004LsapSummary) actionSummary,
							actionErrorList, filePath, headerVerification);
					}
				}
				catch(Exception error)
				{
					// Every failure, including one while opening the file, shows this fixed
					// message without the exception text.
					JOptionPane.showMessageDialog(DisplayHeaderFile.this, "No error file has been created.",
						"Critical Error", JOptionPane.ERROR_MESSAGE);
				}
				finally
				{
					// Closing happens in finally so the writer is released after a failed write as
					// well; a close failure is reported separately with its own message.
					if(out != null)
					{
						try
						{
							out.close();
						}
						catch(IOException ioException)
						{
							out = null;

							JOptionPane.showMessageDialog(DisplayHeaderFile.this,
								ioException.getMessage(),
								"Critical Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
			
			//Need to be sure to set this in case the user starts selecting multiple files.
			chooser.setSelectedFile(new File(""));
			// Removing this filter and re-enabling the accept-all filter keeps the next dialog on
			// the shared chooser from inheriting the txt restriction.
			chooser.removeChoosableFileFilter(filter);
			chooser.setAcceptAllFileFilterUsed(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		
		
		
		
		
		/**
		 * Save the file to a plain text format.
		 **/
		private void saveText()
		{
			//Set the file filter and dialog type variables.
			
			LspbFileFilter filter = new LspbFileFilter();
			filter.addExtension("txt");
			filter.setDescription("Plain Text Files");
			chooser.setFileFilter(filter);
			// The default name is the part number plus .txt, for example ABC123.txt.
			chooser.setSelectedFile(new File(partNumber + ".txt"));
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			int returnVal = chooser.showSaveDialog(DisplayHeaderFile.this);
			
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				try
				{
					String filePath = chooser.getSelectedFile().getAbsolutePath();
					LspbTextOutputter textWriter = new LspbTextOutputter();
					
					// Dispatch uses the summary's runtime type, checked in the same order as the
					// protocol flags; a summary of any other type writes nothing and shows no
					// message.
					if(actionSummary instanceof Arinc8003LsapSummary)
					{
						textWriter.outputArinc8003Summary((Arinc8003LsapSummary) actionSummary, 
							actionErrorList, filePath, headerVerification);
					}
					else if(actionSummary instanceof Arinc8004LsapSummary)
					{
						textWriter.outputArinc8004Summary((Arinc8004LsapSummary) actionSummary,
							actionErrorList, filePath, headerVerification);
					}
					else if(actionSummary instanceof D6555625LsapSummary)
					{
						textWriter.output55562Summary((D6555625LsapSummary) actionSummary, 
							actionErrorList, filePath, headerVerification);
					}
				}
				catch(Exception error)
				{
					// The message is fixed, so the cause of the failure is not shown.
					JOptionPane.showMessageDialog(DisplayHeaderFile.this, "No summary file has been created.",
						"Critical Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			
			//Need to be sure to set this in case the user starts selecting multiple files.
			chooser.setSelectedFile(new File(""));
			chooser.removeChoosableFileFilter(filter);
			chooser.setAcceptAllFileFilterUsed(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		
		
		
		
		
		/**
		 * Save the file to an XML format.
		 **/
		private void saveXml()
		{
			//Set the file filter and dialog type variables.
			LspbFileFilter filter = new LspbFileFilter();
			filter.addExtension("xml");
			filter.setDescription("XML Files");
			chooser.setFileFilter(filter);
			chooser.setSelectedFile(new File(partNumber + ".xml"));
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			int returnVal = chooser.showSaveDialog(DisplayHeaderFile.this);
			
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				FileOutputStream out = null;
				
				try
				{
					String filePath = chooser.getSelectedFile().getAbsolutePath();
					// The pretty format writes the XML with line breaks and indentation.
					XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
					LSAPXMLOutputter lsapXml = new LSAPXMLOutputter();
					
					// Unlike saveText, the XML writer is chosen from the frame's protocol flags
					// rather than the summary's type, so each cast depends on the summary matching
					// the protocol last set by a display method.
					if(Arinc8003Protocol)
					{
						// The built JDOM document goes into the inherited document field, and the
						// outputter below writes that field.
						document = lsapXml.outputArinc8003Summary((Arinc8003LsapSummary) actionSummary);
					}
					else if(Arinc8004Protocol)
					{
						document = lsapXml.outputArinc8004Summary((Arinc8004LsapSummary) actionSummary);
					}
					else if(D6555625Protocol)
					{
						document = lsapXml.outputD6555625Summary((D6555625LsapSummary) actionSummary);
					}
					
					// The file is opened only after the document is built, so a failure while
					// building leaves no new file behind.
					out = new FileOutputStream(filePath);
					outputter.output(document, out);
				}
				catch(Exception error)
				{
					JOptionPane.showMessageDialog(DisplayHeaderFile.this,
						"No XML file has been created" + error.getMessage(),
						"Critical Error", JOptionPane.ERROR_MESSAGE);
				}
				finally
				{
					// The stream is closed in finally so it is released even when writing fails.
					if(out != null)
					{
						try
						{
							out.close();
						}
						catch(IOException ioException)
						{
							out = null;

							JOptionPane.showMessageDialog(DisplayHeaderFile.this,
								ioException.getMessage(),
								"Critical Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
			// The chooser is reset after every dialog, approved or not, so the next dialog on the
			// shared chooser starts without this filter or default name.
			chooser.setSelectedFile(new File(""));
			chooser.removeChoosableFileFilter(filter);
			chooser.setAcceptAllFileFilterUsed(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
	}


	
	/**
	 * Builds the same layout as displayVerificationSummary, with an extra Save Header File button
	 * and menu item; the header itself is kept because saving it needs its bytes, file names and
	 * working directory, not just its summary.
	 */
	public void displayHeaderSummary(LSAP header, File currentDirectory, ErrorList errors)
	{
		JPanel panel = null;
		GridBagLayout gridBag = null;
		GridBagConstraints cons = null;

		JButton saveHeaderButton = null;

		
		//The menu bar must built here first
		buildCreateMenus(header, errors);
				
		thisHeader = header;	//Need to hang on to a reference here.
		partNumber = header.getPartNumber();
		
		ScreenPosition screenPosition = ScreenPosition.getInstance();
		int column = 0;
		int row = 0;

		//Set the initial directory to the selected header directory.
		chooser.setCurrentDirectory(currentDirectory);

		gridBag = new GridBagLayout();
		panel = new JPanel(gridBag);

		tabbedPane = new JTabbedPane();
		JPanel reportTab = new JPanel(gridBag);

		//Determine the protocol type being used.
		Arinc8003Protocol = header instanceof Arinc8003Lsap;
		Arinc8004Protocol = header instanceof Arinc8004Lsap;
		D6555625Protocol = header instanceof D6555625Lsap;
		
		if(Arinc8003Protocol || Arinc8004Protocol || D6555625Protocol)
		{
			//Summarize the header file (loader-ready) included with the ADB.
			JScrollPane reportScrollPane = new JScrollPane();
			
			//Build the new scrollable summary panel.
			try
			{
				if(Arinc8003Protocol)	//Arinc 665 Data Loading
				{
					SummaryWindowArinc8003 myWindow = new SummaryWindowArinc8003();
					// Assigned to the field, unlike in displayVerificationSummary, so the pane
					// stays reachable from this frame after the method returns.
					reportPanel = myWindow.showArinc8003SummaryWindow(
						(Arinc8003LsapSummary) header.getLSAPSummary(), 
						errors, headerVerification);
						
					reportScrollPane.setViewportView(reportPanel);
				}
				else if (Arinc8004Protocol)	//Arinc 665 Data Loading
				{
					SummaryWindowArinc8004 myWindow = new SummaryWindowArinc8004();
					reportPanel = myWindow.showArinc8004SummaryWindow(
						(Arinc8004LsapSummary) header.getLSAPSummary(),
						errors, headerVerification);
						
					reportScrollPane.setViewportView(reportPanel);
				}
				else if (D6555625Protocol)	//D6-55562-5 Data Loading
				{
					SummaryWindowD6555625Lsp myWindow = new SummaryWindowD6555625Lsp();
					reportPanel = myWindow.showD6555625LspSummaryWindow(
						(D6555625LsapSummary) header.getLSAPSummary(),
						errors, headerVerification);
						
					reportScrollPane.setViewportView(reportPanel);
				}

				//Put cursor at the top of the ADBText.
				reportPanel.setCaretPosition(0);

				cons = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					InsetsZero, 0, 0);
				reportTab.add(reportScrollPane, cons);

				tabbedPane.addTab(header.getLSAPSummary().getPartNumber() + " Report View", reportTab);
			}
			catch(Exception error)
			{
				JOptionPane.showMessageDialog(this, error.getMessage(),
					"Critical Error", JOptionPane.ERROR_MESSAGE);
			}

			//Finish off the main panel.
			
			//Add the tabbedPane to the panel.
			cons = new GridBagConstraints(column++, row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				InsetsZero, 0, 0);
			panel.add(tabbedPane, cons);

			//*****************//
			//* Action Button *//
			//*****************//

			row++;
			column = 0;

			closeButton = new JButton("Close");
			closeButton.addActionListener(closeViewAction);
			closeButton.setToolTipText("Close this window.");

			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_END, GridBagConstraints.NONE,
				InsetsFive, 0, 0);
			panel.add(closeButton, cons);

			saveSummaryButton = new JButton("Save As Text File");
			saveSummaryButton.addActionListener(new SaveAction(header.getLSAPSummary(), errors));
			saveSummaryButton.setToolTipText("Save the summary to a file in plain text format.");

			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					InsetsFive, 0, 0);
			panel.add(saveSummaryButton, cons);

			saveXmlSummaryButton = new JButton("Save As XML File");
			saveXmlSummaryButton.addActionListener(new SaveAction(header.getLSAPSummary(), errors));
			saveXmlSummaryButton.setToolTipText("Save the summary to a file in XML format.");

			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					InsetsFive, 0, 0);
			panel.add(saveXmlSummaryButton, cons);
		
			//Additional button for header creation only.
			saveHeaderButton = new JButton(saveHeaderCmd);
			// Every header-save control shares the single saveHeaderAction, which reads thisHeader
			// and the protocol flags when clicked.
			saveHeaderButton.addActionListener(saveHeaderAction);
			saveHeaderButton.setToolTipText("Save the new header file.");

			// Row 1 here has five columns: Close, text save, XML save, header save and Copy.
			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					InsetsFive, 0, 0);
			panel.add(saveHeaderButton, cons);

			copyButton = new JButton("Copy");
			copyButton.addActionListener(copyAction);
			copyButton.setToolTipText("Copy the summary to the system clipboard.");

			cons = new GridBagConstraints(column++, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				InsetsFive, 0, 0);
			panel.add(copyButton, cons);

			//******************//
			//* Finish This Up *//
			//******************//

			row++;
			column = 0;

			//Add a separator between the main panel and the status line.
			cons = new GridBagConstraints(column++, row, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				InsetsZero, 0, 0);
			panel.add(new JSeparator(), cons);

			//Make the content panel of the frame.
			setLayout(gridBag);

			cons = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				InsetsTen, 0, 0);
			add(panel, cons);

			//Make the frame visible.
			setSize(viewerSize);
			setLocation(screenPosition.getNextPosition());
			setVisible(true);
		}
		else
		{
			JOptionPane.showMessageDialog(this,
				"No valid protocol established.",
				"Critical Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Writes the built header to disk. The D6-55562-5 branch copies the header and its data files
	 * out of the header's working directory, while the other protocols write the header's bytes to
	 * a single .LUH file.
	 */
	private class SaveHeaderAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{			
			saveHeader();
		}
		
		private void saveHeader()
		{
			LspbFileFilter filter = null;

			if(D6555625Protocol)
			{
				filter = new LspbFileFilter();
				filter.addExtension("HDR");
				filter.setDescription("D6-55562-5 Header Files");
				chooser.setFileFilter(filter);
				// The header's own file name is the default, but only the folder of the chosen
				// file is used, so typing another name doesn't rename the copies.
				chooser.setSelectedFile(new File(thisHeader.getHeaderFileName()));
				// Turning off the accept-all filter limits the list to HDR files; it is switched
				// back on after the dialog.
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setDialogType(JFileChooser.SAVE_DIALOG);
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				
				int returnVal = chooser.showSaveDialog(DisplayHeaderFile.this);
				
				if(returnVal == JFileChooser.APPROVE_OPTION)
				{
					try
					{
						File chosenTarget = chooser.getSelectedFile();
						// Choosing C:\out\X.HDR, for example, gives the target folder C:\out.
						String targetFolder = chosenTarget.getParent();
						
						//Get the working directory and filenames used for copying.
						File workingDirectory = thisHeader.getWorkingDirectory();
						// The folder comparison ignores case, so C:\Work and c:\work count as the
						// same folder; picking the working folder itself copies nothing, because
						// the files are already there.
						String workingName = workingDirectory.getAbsolutePath();
						
						//If the working and destination folders are not the same, then copy.
						if(!targetFolder.equalsIgnoreCase(workingName))
						{
							String headerFileName = thisHeader.getHeaderFileName();
							
							//Copy the header file.
							File sourceFile = new File(workingDirectory, headerFileName);
							File targetFile = new File(targetFolder, headerFileName);
							
							// deleteOnExit is requested on a source only after its copy exists at
							// the target, so working copies are removed when the JVM ends
							// normally, while a source whose copy is missing is kept.
							FileUtil.copyFile(sourceFile, targetFile);
							
							if(targetFile.exists()) sourceFile.deleteOnExit();
							
							// The cast holds because D6555625Protocol was set from the instanceof
							// test on this same header in displayHeaderSummary.
							List<D6555625LsapFile> datafiles = ((D6555625Lsap) thisHeader).getDataFileList();
							Iterator itr = datafiles.iterator();
							D6555625LsapFile file;
							
							while(itr.hasNext())
							{
								// Each data partition keeps its name, so the header and its data
								// files end up together in the target folder.
								file = (D6555625LsapFile) itr.next();
								
								//Copy the data partitions.
								sourceFile = new File(workingDirectory, file.getName());
								targetFile = new File(targetFolder, file.getName());
								
								FileUtil.copyFile(sourceFile, targetFile);
								
								if(targetFile.exists()) sourceFile.deleteOnExit();
							}
						}
					}
					catch (Exception error)
					{
						// A failure part way through stops the loop and leaves any files already
						// copied in the target folder; the dialog names no file.
						JOptionPane.showMessageDialog(DisplayHeaderFile.this, 
							"Unable to copy the header and data files.",
							"Critical Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			else	//Standard protocol naming conventions.
			{
				// Uppercase .LUH is the default extension; a path already ending in the lowercase
				// form is also accepted.
				String headerExt = ".LUH";
				String headerExtLc = ".luh";
				
				//Get the part number provided by the header object.
				String condensedPartNumber = PartNumberVerifier.getPartNumberNoDelims(thisHeader.getPartNumber());
				
				filter = new LspbFileFilter();
				// substring(1) drops the dot, so the filter receives LUH.
				filter.addExtension(headerExt.substring(1));
				filter.setDescription("ARINC 665 Header Files");
				chooser.setFileFilter(filter);
				chooser.setAcceptAllFileFilterUsed(false);
				
				// Without a usable part number no default name is set, and the chooser keeps its
				// current selection.
				if(condensedPartNumber != null && condensedPartNumber.length() > 0)
				{
					chooser.setSelectedFile(new File(condensedPartNumber + headerExt));
				}
				chooser.setDialogType(JFileChooser.SAVE_DIALOG);
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

				int returnVal = chooser.showSaveDialog(DisplayHeaderFile.this);
				if(returnVal == JFileChooser.APPROVE_OPTION)
				{
					FileOutputStream out = null;
					BufferedInputStream bufferedInput = null;
					try
					{
						String filePath = chooser.getSelectedFile().getAbsolutePath();
						// C:\out\ABC becomes C:\out\ABC.LUH and ABC.luh is kept unchanged; a
						// mixed-case ending such as .Luh matches neither check and gets .LUH
						// appended.
						if(!filePath.endsWith(headerExt) && !filePath.endsWith(headerExtLc)) filePath = filePath + headerExt;

						// The header stream is read with a single read call into a buffer sized by
						// available(), and that buffer is then written in one call.
						bufferedInput = new BufferedInputStream(thisHeader.getHeader());
						byte[] temp = new byte[bufferedInput.available()];

						bufferedInput.read(temp);

						out = new FileOutputStream(filePath);
						out.write(temp);
						out.flush();
					}
					catch(Exception error)
					{
						JOptionPane.showMessageDialog(DisplayHeaderFile.this,
							"No header file has been created.",
							"Critical Error", JOptionPane.ERROR_MESSAGE);
					}
					finally
					{
						// Each stream is closed in its own try, so a failure closing the input
						// still lets the output be closed.
						if(bufferedInput != null)
						{
							try
							{
								bufferedInput.close();
							}
							catch(IOException ioException)
							{
								bufferedInput = null;

								JOptionPane.showMessageDialog(DisplayHeaderFile.this,
									ioException.getMessage(),
									"Critical Error", JOptionPane.ERROR_MESSAGE);
							}
						}
						
						if(out != null)
						{
							try
							{
								out.close();
							}
							catch(IOException ioException)
							{
								out = null;

								JOptionPane.showMessageDialog(DisplayHeaderFile.this,
									ioException.getMessage(),
									"Critical Error", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
			}
			
			// Runs after both branches, restoring the shared chooser's accept-all filter and
			// clearing this dialog's filter and name.
			chooser.setSelectedFile(new File(""));
			chooser.removeChoosableFileFilter(filter);
			chooser.setAcceptAllFileFilterUsed(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
	}
	
	
	
	/**
	 * Build the menu bar for show report after a header file has been loaded from the GUI.
	 */
	protected void buildVerifyMenus(LSAPHeaderVerifier verifier, ErrorList errors)
	{
		// Replaces the frame's menu bar with a File menu holding Copy All, text save, XML save and
		// Close. Each save item gets its own SaveAction over the verifier's summary, and
		// SaveAction tells text from XML by matching the event source to saveTextMenuItem or
		// saveXmlMenuItem.
		JMenuBar lspbMenuBar = null;
		JMenu fileMenu = null;

		lspbMenuBar = new JMenuBar();
		setJMenuBar(lspbMenuBar);

		fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		fileMenu.setForeground(DARK_BLUE);
		lspbMenuBar.add(fileMenu);

		copyMenuItem = new JMenuItem("Copy All", 'O');
		copyMenuItem.addActionListener(copyAction);
		copyMenuItem.setForeground(DARK_BLUE);
		copyMenuItem.setEnabled(true);
		fileMenu.add(copyMenuItem);
		
		saveTextMenuItem = new JMenuItem("Save Summary As Text", 'T');
		// The field is assigned before any click can reach SaveAction, so its source comparison
		// finds this item.
		saveTextMenuItem.addActionListener(new SaveAction(verifier.getLSAPSummary(), errors));
		saveTextMenuItem.setForeground(DARK_BLUE);
		saveTextMenuItem.setEnabled(true);
		fileMenu.add(saveTextMenuItem);
		
		saveXmlMenuItem = new JMenuItem("Save Summary As XML", 'X');
		saveXmlMenuItem.addActionListener(new SaveAction(verifier.getLSAPSummary(), errors));
		saveXmlMenuItem.setForeground(DARK_BLUE);
		saveXmlMenuItem.setEnabled(true);
		fileMenu.add(saveXmlMenuItem);

		closeMenuItem = new JMenuItem("Close", 'C');
		closeMenuItem.addActionListener(closeViewAction);
		closeMenuItem.setForeground(DARK_BLUE);
		closeMenuItem.setEnabled(true);
		fileMenu.add(closeMenuItem);
	}
	
	
	/**
	 * Build the menu bar for show report after a new header file has been created from the GUI.
	 */
	protected void buildCreateMenus(LSAP header, ErrorList errors)
	{
		// Builds the same menu as buildVerifyMenus over the header's summary, with an added Save
		// Header File item placed before Close.
		JMenuBar lspbMenuBar = null;
		JMenu fileMenu = null;

		lspbMenuBar = new JMenuBar();
		setJMenuBar(lspbMenuBar);

		fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		fileMenu.setForeground(DARK_BLUE);
		lspbMenuBar.add(fileMenu);

		copyMenuItem = new JMenuItem("Copy All", 'O');
		copyMenuItem.addActionListener(copyAction);
		copyMenuItem.setForeground(DARK_BLUE);
		copyMenuItem.setEnabled(true);
		fileMenu.add(copyMenuItem);
		
		saveTextMenuItem = new JMenuItem("Save Summary As Text", 'T');
		saveTextMenuItem.addActionListener(new SaveAction(header.getLSAPSummary(), errors));
		saveTextMenuItem.setForeground(DARK_BLUE);
		saveTextMenuItem.setEnabled(true);
		fileMenu.add(saveTextMenuItem);
		
		saveXmlMenuItem = new JMenuItem("Save Summary As XML", 'X');
		saveXmlMenuItem.addActionListener(new SaveAction(header.getLSAPSummary(), errors));
		saveXmlMenuItem.setForeground(DARK_BLUE);
		saveXmlMenuItem.setEnabled(true);
		fileMenu.add(saveXmlMenuItem);

		saveHeaderMenuItem = new JMenuItem("Save Header File", 'H');
		// Shares saveHeaderAction with the Save Header File button, so both run the same save.
		saveHeaderMenuItem.addActionListener(saveHeaderAction);
		saveHeaderMenuItem.setForeground(DARK_BLUE);
		saveHeaderMenuItem.setEnabled(true);
		fileMenu.add(saveHeaderMenuItem);

		closeMenuItem = new JMenuItem("Close", 'C');
		closeMenuItem.addActionListener(closeViewAction);
		closeMenuItem.setForeground(DARK_BLUE);
		closeMenuItem.setEnabled(true);
		fileMenu.add(closeMenuItem);
	}

}
