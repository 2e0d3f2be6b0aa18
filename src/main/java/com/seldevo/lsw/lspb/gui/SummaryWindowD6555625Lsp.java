/*
 * Builds a read-only styled text pane that reports one load summary. The pane shows a title with
 * the program name and version, an optional verification status, the report date and the error
 * list. The load details are then appended by the inherited addD6555625SummaryToDoc. Every insert
 * appends at the document's current length, so text appears in call order, and errors are shown in
 * a dialog instead of being thrown.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.util.LspbDate;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class SummaryWindowD6555625Lsp extends SummaryWindow 
{
   
    public JTextPane showD6555625LspSummaryWindow(D6555625LsapSummary lspSummary, ErrorList errorList, boolean vflag)
    {
        
        JTextPane summary = new JTextPane();
        summary.setEditable(false);
        StyledDocument doc = summary.getStyledDocument();
        // The named styles are looked up only after addStylesToDocument runs, and they are kept in
        // the inherited regular, bold and title fields.
        addStylesToDocument(doc);
        regular = doc.getStyle("regular");
        bold    = doc.getStyle("bold");
        title   = doc.getStyle("title");
        
        
        try {
            doc.insertString(doc.getLength(), 
                LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion() + "\n" + "\n", doc.getStyle("title"));
            
            // When vflag is set, isHeaderActionSuccessful chooses between the Passed and Failed
            // lines.
            if (vflag)
            {
                doc.insertString(doc.getLength(), "Verification Status \n", doc.getStyle("bold"));
                if (lspSummary.isHeaderActionSuccessful())
                {
                    doc.insertString(doc.getLength(), "\tPassed\n\n", doc.getStyle("regular"));
                }
                else
                {
                    doc.insertString(doc.getLength(), "\tFailed\n\n", doc.getStyle("regular"));
                }
            }
            
            doc.insertString(doc.getLength(), "Report Date\n", doc.getStyle("bold"));
            doc.insertString(doc.getLength(), "\t" + LspbDate.getCurrentDateAndTime() + "\n" + "\n", doc.getStyle("regular"));

            //Display Error List
            getErrorList(errorList, doc);
            
            // A missing summary or data file list shows a dialog and returns null instead of a
            // pane, so callers must handle a null result.
            if (lspSummary == null || lspSummary.getDataFileList() == null)
            {
                JOptionPane.showMessageDialog(summary, "No Summary Exists.", "Critical Error", JOptionPane.ERROR_MESSAGE);
                return null;
            }
            
            doc.insertString(doc.getLength(), "LSPB Summary\n\n", doc.getStyle("title"));
            
            //Display load details.
            String tabs = "";
            addD6555625SummaryToDoc(doc, lspSummary, tabs, vflag);
            
        }
        catch (Exception error)
        {
            JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
        }

        return summary;
    }
    
}
