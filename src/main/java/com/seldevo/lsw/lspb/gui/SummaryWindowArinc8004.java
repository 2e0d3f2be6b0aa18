/*
 * Builds a read-only styled text pane that reports an Arinc8004 summary. It writes the program
 * name and version, an optional pass or fail line, the report date and any errors, then the
 * summary body written by the inherited addArinc8004SummaryToDoc. Every insert appends at the
 * document's current length, so sections appear in code order.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.util.LspbDate;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class SummaryWindowArinc8004 extends SummaryWindow {
	public JTextPane showArinc8004SummaryWindow(Arinc8004LsapSummary summary, ErrorList errors, boolean headerVerification)
	{
		JTextPane summaryPanel = new JTextPane();
		summaryPanel.setEditable( false);
		StyledDocument doc =  summaryPanel.getStyledDocument();
		
		// The title, bold and regular styles that are looked up by name below must be registered
		// first.
		addStylesToDocument(doc);
		try
		{
			doc.insertString(doc.getLength(), LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion() + "\n\n", doc.getStyle("title"));
			
			if(headerVerification)
			{
				doc.insertString(doc.getLength(), "Verification Status \n", doc.getStyle("bold"));
				if( summary.isHeaderActionSuccessful())
					doc.insertString(doc.getLength(), "\tPassed\n\n", doc.getStyle("regular"));
				else
					doc.insertString(doc.getLength(), "\tFailed\n\n", doc.getStyle("regular"));
			}
			
			doc.insertString(doc.getLength(), "Report Date\n", doc.getStyle("bold"));
			doc.insertString(doc.getLength(), "\t" + LspbDate.getCurrentDateAndTime() + "\n\n", doc.getStyle("regular"));
			
			getErrorList(errors, doc);
			
            // This check runs after the header is written; a missing summary or data file list
            // shows a dialog and returns null instead of a pane.
            if( summary == null || summary.getDataFileList() == null)
            {
                JOptionPane.showMessageDialog(summaryPanel,
                        "No Summary Exists.",
                        "Critical Error",
                        JOptionPane.ERROR_MESSAGE);
                
                return null;
            }

			doc.insertString(doc.getLength(), "LSPB Summary\n\n", doc.getStyle("title"));
			addArinc8004SummaryToDoc(doc, summary, "", headerVerification);
			
		}
		catch(Exception error)
		{
			// Any failure while building is shown in a dialog, and the partly filled pane is still
			// returned.
			JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
		}
		
		summaryPanel.setVisible( true);
		return summaryPanel;
	}
}
