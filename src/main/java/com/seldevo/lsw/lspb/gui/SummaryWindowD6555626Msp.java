/*
 * Builds a read-only styled text pane that reports a whole media set. It starts with the program
 * title, an optional verification status, the report date and the error list. Then come the media
 * set facts, one block per disk member and one block per load. The disk loop takes folder and
 * DISK.DIR details from each D6555626DiskSet, while the load loop numbers each D6555625LsapSummary
 * and hands it to the inherited addD6555625SummaryToDoc with one tab of indent. All text is
 * appended at the document end, so sections appear in call order, and exceptions become an error
 * dialog.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.mediaset.D6555626DiskSet;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetSummary;
import com.seldevo.lsw.lspb.util.LspbDate;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

/***************************************************************************************************
/* <BR><BR><B><U>Description:</U></B><BR>
/*  Summary Window for the Msp of Type D.
/*
/**************************************************************************************************/
public class SummaryWindowD6555626Msp extends SummaryWindow 
{
    public JTextPane showD6555626MspSummaryWindow(D6555626MediaSetSummary summary, ErrorList eList, boolean vflag)
    {
        JTextPane summaryPanel = new JTextPane();
        summaryPanel.setEditable(false);
        StyledDocument doc = summaryPanel.getStyledDocument();
        // Styles are fetched after addStylesToDocument and kept in the inherited fields, and the
        // inserts below pass these fields instead of looking each style up by name.
        addStylesToDocument(doc);
        regular = doc.getStyle("regular");
        bold    = doc.getStyle("bold");
        title   = doc.getStyle("title");
        
        try 
        {
            doc.insertString(doc.getLength(), LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion() + "\n" + "\n", title);
            if (vflag)
            {
                doc.insertString(doc.getLength(), "Verification Status for " + summary.getMediaPartNumber() + "\n", bold);                
                
                if (summary.isMediaSetVerified())
                    doc.insertString(doc.getLength(), "\tPassed" + "\n" + "\n", regular);
                else
                    doc.insertString(doc.getLength(), "\tFailed" + "\n" + "\n", regular);
            
            }
    
            // Report Date and Time
            doc.insertString(doc.getLength(), "Report Date" + "\n", bold);
            doc.insertString(doc.getLength(), "\t" + LspbDate.getCurrentDateAndTime() + "\n" + "\n", regular);
            
            // Error List
            getErrorList(eList, doc);

            // Summary
            doc.insertString(doc.getLength(), "LSPB Summary" + "\n" + "\n", title);
            doc.insertString(doc.getLength(), "Media Set Part Number" + "\n", bold);
            doc.insertString(doc.getLength(), "\t" + summary.getMediaPartNumber() + "\n" + "\n", regular);
            
            doc.insertString(doc.getLength(), "Media Set Format" + "\n", bold);
            // The format line is fixed text and is not read from the summary.
            doc.insertString(doc.getLength(), "\tD6-55562-6" + "\n" + "\n", regular);
            
            doc.insertString(doc.getLength(), "Number of Media Set Members" + "\n", bold);
            doc.insertString(doc.getLength(), "\t" + summary.getNumberOfMediaSetMembers() + "\n" + "\n", regular);
            
            // Media Set
            for (D6555626DiskSet disk : summary.getDiskList())
            {
                doc.insertString(doc.getLength(), "Media Set Member: ", bold);
                // The member heading and the DISK.DIR sequence line both come from getMediaSeqNum,
                // so they always show the same number.
                doc.insertString(doc.getLength(), disk.getMediaSeqNum() + "\n" + "\n", regular);
                doc.insertString(doc.getLength(), "\tFolder Location: " + disk.getWorkingDirectory().getAbsolutePath() + "\n", regular);
                doc.insertString(doc.getLength(), "\tFolder Size (bytes): " + disk.getFolderSize() + "\n", regular);
                doc.insertString(doc.getLength(), "\tDISK.DIR Length (16-bit words): " + disk.getDirFileLength() + "\n", regular);
                doc.insertString(doc.getLength(), "\tDISK.DIR Media Sequence Number: " + disk.getMediaSeqNum() + "\n", regular);
                doc.insertString(doc.getLength(), "\tDISK.DIR Number of Media Members: " + disk.getnumberOfMediaMembers() + "\n", regular);
                
                // Only the low 16 bits of the CRC are kept for display, so a value of 0x0001ABCD
                // becomes 0xABCD before it is passed to toPaddedHexString with a width of 4.
                int displayCRC = disk.getDirFileCrc();
                displayCRC &= 0x0000FFFF;
                doc.insertString(doc.getLength(), "\tDISK.DIR CRC: 0x" + TypeConverter.toPaddedHexString(displayCRC, 4) + "\n", regular);
                // Unlike the DISK.DIR CRC, the media CRC is appended after the 0x prefix without
                // any conversion or masking.
                doc.insertString(doc.getLength(), "\tMedia CRC: 0x" + disk.getLabelMediaCRC() + "\n", regular);
                
                // CONFIG.LDR belongs to the summary, not to the disk, so when it is present the
                // same length is repeated under every member.
                if (summary.getConfigLdr() != null)
                    doc.insertString(doc.getLength(), "\tCONFIG.LDR Length (bytes): " + summary.getConfigLdr().length() + "\n", regular);
                
                // The non-loadable heading and list appear only when the member has at least one
                // such file, and each size comes from File.length().
                if (disk.getActualNonLoadList().size() > 0)
                {
                    doc.insertString(doc.getLength(), "\tNon-Loadable Files in this folder" + "\n", regular);
                    for(File nonLoad : disk.getActualNonLoadList())
                        doc.insertString(doc.getLength(), "\t\t" + nonLoad.getName() + ": " + 
                                         Long.toString(nonLoad.length()) + " bytes" + "\n", regular);
                }
                doc.insertString(doc.getLength(), "\n", regular);
            }
            
            doc.insertString(doc.getLength(), "\n", regular);
            
            // Loads, Data Files, Support Files 
            doc.insertString(doc.getLength(), "Number of Loads" + "\n", bold);
            doc.insertString(doc.getLength(), "\t" + summary.getLoadList().size() + "\n" + "\n", regular);
    
            // Load numbers start at 1 and are post-incremented, so the first load prints 1 and the
            // second prints 2.
            int count = 1;
            for (D6555625LsapSummary lsapSummary : summary.getLoadList())
            {
                doc.insertString(doc.getLength(), "Load Number: ", bold);
                doc.insertString(doc.getLength(), count++ + "\n" + "\n", regular);
                
                doc.insertString(doc.getLength(), "\tHeader File Media Sequence Number " + "\n", bold);
                doc.insertString(doc.getLength(), "\t\t" + lsapSummary.getMediaSeqNo() + "\n" + "\n", regular);
                
                // Each load is indented one tab and always rendered with the verification flag set
                // to true, whatever vflag was passed in.
                addD6555625SummaryToDoc(doc, lsapSummary, "\t", true);
            }
        }
        catch (Exception error)
        {
            JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
        }

        summaryPanel.setVisible(true);
        return summaryPanel;
    }
}
