/*
 * Builds a read-only styled text pane that reports a parsed batch file. It writes the program
 * version, a verification result when the operation text mentions verification, the report date
 * and errors, then each batch file header field, every target hardware load list block with its
 * loads, and finally the CRC. All text is appended in order at doc.getLength(), using styles that
 * the inherited addStylesToDocument registers before anything is inserted. A null summary yields a
 * dialog and a null return, while an exception thrown during filling is shown in a dialog and the
 * partial pane is returned.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.batchfile.LoadListBlockSummary;
import com.seldevo.lsw.lspb.batchfile.LoadSummary;
import com.seldevo.lsw.lspb.util.LspbDate;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class SummaryWindowArincBatch extends SummaryWindow {
	public JTextPane showArincBatchSummaryWindow(BatchFileSummary summary, ErrorList errors, String operation)
	{
		JTextPane summaryPanel = new JTextPane();
		summaryPanel.setEditable( false);
		StyledDocument doc =  summaryPanel.getStyledDocument();
		
		addStylesToDocument(doc);

		try
		{
			// Checked before any text is written, so the caller receives null rather than an empty
			// pane.
			if( summary == null)
			{
				JOptionPane.showMessageDialog(summaryPanel, "No Summary Exists.", "Critical Error", JOptionPane.ERROR_MESSAGE);
				return null;
			}
	
			doc.insertString(doc.getLength(), LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion() + "\n\n", doc.getStyle("title"));
			// Case is ignored, so both "Verification" and "header verification" turn on the status
			// section; a null operation would throw into the catch below after the title is
			// already written.
			if (operation.toLowerCase().contains("verification"))
			{
		        doc.insertString(doc.getLength(), "Verification Status\n", doc.getStyle("bold"));
		        if( summary.isPass())
		        	doc.insertString(doc.getLength(), "\tPassed\n\n", doc.getStyle("regular"));
		        else
		        {
		            doc.insertString(doc.getLength(), "\tFailed\n\n", doc.getStyle("regular"));
		        }
			}
			
	        doc.insertString(doc.getLength(), "Report Date\n", doc.getStyle("bold"));
		    doc.insertString(doc.getLength(), "\t" + LspbDate.getCurrentDateAndTime() + "\n\n", doc.getStyle("regular"));
	
		    getErrorList(errors, doc);
		
	        doc.insertString(doc.getLength(), "LSPB Summary\n\n", doc.getStyle("title"));
	        
	        String batchFileName = summary.getBatchFileName();
	        // The section appears only for a non-empty name; a null or empty name omits it
	        // entirely.
	        if (batchFileName != null && batchFileName.length()>0) {
	        	// Forward slashes become the platform separator first, so one lastIndexOf finds
	        	// the last path part on any system; "dir/sub/file1" yields "file1", and a name
	        	// with no separator gives index -1 and is shown whole.
	        	String tempName2 = batchFileName.replace('/', File.separatorChar);
				int index = tempName2.lastIndexOf(File.separatorChar);
				String tempName = tempName2.substring(index + 1);
		        doc.insertString(doc.getLength(), "Batch File Name\n", doc.getStyle("bold"));
		        doc.insertString(doc.getLength(), "\t" + tempName + "\n\n", doc.getStyle("regular"));
	        }

	        doc.insertString(doc.getLength(), "Batch File Part Number\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t"  + summary.getBatchFilePartNumber() + "\n\n", doc.getStyle("regular"));

	        doc.insertString(doc.getLength(), "Batch File Length\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t" + Long.toString(summary.getBatchFileLength()) + " (16-bit words)\n\n", doc.getStyle("regular"));

	        doc.insertString(doc.getLength(), "Batch File Format Version\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t" + TypeConverter.toPaddedHexString( TypeConverter.unsignedShortToInt( summary.getBatchFileFormat()), 4) + "\n\n", doc.getStyle("regular"));
	        
	        doc.insertString(doc.getLength(), "Spare\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t0x" + TypeConverter.toPaddedHexString( summary.getSpare(), 4) + "\n\n", doc.getStyle("regular"));
	        
	        doc.insertString(doc.getLength(), "Pointer to Batch File PN Length Field\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t" + Long.toString(summary.getPointerToPartNumberLength()) + " (16-bit words from start of file)\n\n", doc.getStyle("regular"));

	        doc.insertString(doc.getLength(), "Pointer to Number of Target Hardware Identifiers Load List Blocks Field\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t" + Long.toString(summary.getPointerToLoadListBlock()) + " (16-bit words from start of file)\n\n", doc.getStyle("regular"));

	        doc.insertString(doc.getLength(), "Batch File Part Number Length\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t" + summary.getBatchFilePartNumberLength() + " (characters)\n\n", doc.getStyle("regular"));

            doc.insertString(doc.getLength(), "Comment Length\n", doc.getStyle("bold"));
            doc.insertString(doc.getLength(), "\t" + Integer.toString(summary.getCommentLength()) + " (characters)\n\n", doc.getStyle("regular"));
	        
            // The comment length above is always printed, but the comment text only when it is
            // non-null.
            if( summary.getComment() != null)
            {
                doc.insertString(doc.getLength(), "Comment\n", doc.getStyle("bold"));
                doc.insertString(doc.getLength(), "\t" + summary.getComment() + "\n\n", doc.getStyle("regular"));
            }
	        
	        ArrayList<LoadListBlockSummary> blockSummaries = summary.getLoadListBlockSummaries();
	        // The count shown is the size of the parsed block list, not a stored field.
	        doc.insertString(doc.getLength(), "Number of Target Hardware Identifier Load List Blocks", doc.getStyle("bold"));
	    	doc.insertString(doc.getLength(), "\t" + blockSummaries.size() + "\n\n", doc.getStyle("regular"));
	    	
	    	for(int i=0; i<blockSummaries.size(); i++)
	    	{
	    		LoadListBlockSummary blockSummary = blockSummaries.get(i);
	    		// Blocks and loads are indexed from 0 but numbered from 1 for display.
	    		doc.insertString(doc.getLength(), "Target Hardware Identifier Load List Block " + (i+1) + "\n\n", doc.getStyle("bold"));
	    		doc.insertString(doc.getLength(), "\tPointer to Next Load List Block: ", doc.getStyle("regular"));
	        	doc.insertString(doc.getLength(), Integer.toString(blockSummary.getPointerToNextLoadList()) + " (16-bit words to next Load List Block)" + "\n", doc.getStyle("regular"));

	            // The literal is cast to short, giving -28669, so it equals a short holding those
	            // bits; uncast, 0x9003 is the int 36867. Only the two versions tested here print
	            // identifier lines; under any other version a block shows just its pointer and its
	            // loads.
	            if( summary.getBatchFileFormat() == (short)0x9003)
	            {
		            doc.insertString(doc.getLength(), "\tTarget Hardware Identifier Length: ", doc.getStyle("regular"));
		            doc.insertString(doc.getLength(), blockSummary.getTargetHardwareIdentifierLength() + " (characters)" + "\n", doc.getStyle("regular"));
		            doc.insertString(doc.getLength(), "\tTarget Hardware Identifier: ", doc.getStyle("regular"));
		            doc.insertString(doc.getLength(), blockSummary.getTargetHardwareIdentifier() + "\n" + "\n", doc.getStyle("regular"));
	            }
	            else if( summary.getBatchFileFormat() == (short)0x9004)
	            {
	                // The same length and identifier getters as the branch above are used; only
	                // the labels differ for this version.
	                doc.insertString(doc.getLength(), "\tTarget Hardware Identifier POS Length: ", doc.getStyle("regular"));
	                doc.insertString(doc.getLength(), blockSummary.getTargetHardwareIdentifierLength() + " (characters)" + "\n", doc.getStyle("regular"));
	                doc.insertString(doc.getLength(), "\tTarget Hardware Identifier POS: ", doc.getStyle("regular"));
	                doc.insertString(doc.getLength(), blockSummary.getTargetHardwareIdentifier() + "\n" + "\n", doc.getStyle("regular"));
	            }

	    		ArrayList<LoadSummary> loadSummaries = blockSummary.getLoadSummaries();
	    		doc.insertString(doc.getLength(), "\tNumber of Loads: " + loadSummaries.size() + "\n", doc.getStyle("regular"));

                for(int j=0; j<loadSummaries.size(); j++)
		    	{
                    LoadSummary loadSummary = loadSummaries.get(j);
                    doc.insertString(doc.getLength(), "\t\tLoad " + (j+1) + ": " + "\n", doc.getStyle("regular"));
                    doc.insertString(doc.getLength(), "\t\t\tHeader File Name Length: " + loadSummary.getHeaderFileNameLength() + " (characters)" + "\n", doc.getStyle("regular"));
                    doc.insertString(doc.getLength(), "\t\t\tHeader File Name: " + loadSummary.getHeaderFileName() + "\n", doc.getStyle("regular"));
                    doc.insertString(doc.getLength(), "\t\t\tLoad Part Number Length: " + loadSummary.getLoadPartNumberLength() + " (characters)" + "\n", doc.getStyle("regular"));
                    doc.insertString(doc.getLength(), "\t\t\tLoad Part Number: " + loadSummary.getLoadPartNumber() + "\n", doc.getStyle("regular"));

		    	}
                
                // A blank line closes each block, including a block with no loads.
                doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));
	    	}
        
	        // Masking keeps only the low 16 bits, so a sign-extended value such as -1 becomes
	        // 65535, which is 0xFFFF.
	        int displayCRC = summary.getBatchFileCrc();
            int       crcInt = displayCRC & 0xffff;

            doc.insertString(doc.getLength(), "Batch File CRC\n", doc.getStyle("bold"));
	        doc.insertString(doc.getLength(), "\t0x" + TypeConverter.toPaddedHexString(crcInt, 4) + "\n\n", doc.getStyle("regular"));
		
		}
		catch(Exception e)
		{
			// Any exception is shown in a dialog, and the pane built so far is still returned.
			JOptionPane.showMessageDialog(null, e.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
		}
		return summaryPanel;
	}
}
