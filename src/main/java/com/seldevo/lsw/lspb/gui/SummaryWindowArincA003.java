/*
 * Builds a read-only Swing text pane that reports on an ARINC A003 media set summary: program name
 * and version, an optional verification result, the report date, the error list, then a section
 * for each media set member. For each member it writes the directory and size, then the FILES.LUM,
 * LOADS.LUM and optional BATCHES.LUM header fields. After each header it lists the files, loads or
 * batches whose member sequence number equals that member's position plus one. All text is
 * appended with insertString at the current document length, so the order of calls is the order of
 * the report, and the styles named here come from the inherited addStylesToDocument. Any exception
 * while building stops the report, shows an error dialog, and still returns the partly filled
 * pane.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.CheckValue;
import com.seldevo.lsw.lspb.CheckValueTypes;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.BatchesLumSummary;
import com.seldevo.lsw.lspb.mediaset.FilesLumSummary;
import com.seldevo.lsw.lspb.mediaset.LoadsLumSummary;
import com.seldevo.lsw.lspb.mediaset.MediaSetBatch;
import com.seldevo.lsw.lspb.mediaset.MediaSetFile;
import com.seldevo.lsw.lspb.mediaset.MediaSetLoad;
import com.seldevo.lsw.lspb.mediaset.MediaSetMemberSummary;
import com.seldevo.lsw.lspb.util.LspbDate;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

/**
 * The SummaryWindowArincA003 class generate the summary window
 * for ARINC A003 Media Sets.
 * 
 * @see      com.seldevo.lsw.lspb.gui.SummaryWindow
 */

public class SummaryWindowArincA003 extends SummaryWindow
{
   
   
   /**
    * Constructor calls super class constructor.
    */
   
   public SummaryWindowArincA003()
   {
      // Make sure super class established.
      super();
   } // end SummaryWindowArincA003()
   
   
   
   /**
    * Shows ARINC A003 media set summary window.
    * 
    * @param    summary                Media set summary object
    * @param errors List of errors
    * @param headerVerification Whether or not media set was verified
    *                           on loading.
    *
    * @return                          Fully populate text pane.
    */
   
   public JTextPane showArincA003SummaryWindow(ArincA003MediaSetSummary summary, 
                                               ErrorList errors,
                                               boolean headerVerification)
   {
      // Set up object for use in method.
      JTextPane    summaryPanel = new JTextPane();
      
      // The pane is only for display, so editing is turned off; text is still written through the
      // styled document below, which insertString can change even when the pane is not editable.
      summaryPanel.setEditable(false);
      // Every later insertion goes through this document rather than the pane, and each call
      // passes doc.getLength() as the offset so that new text is always appended after what is
      // already there.
      StyledDocument doc = summaryPanel.getStyledDocument();
      
      // Set up document.
      addStylesToDocument(doc); // This method is from SummaryWindow class.
      
      // Declared outside the try so the reference exists for the whole method; it is only assigned
      // inside the try, where a failure in getMemberSummaries leads straight to the error dialog.
      MediaSetMemberSummary[] members = null;
      
      // A single try wraps the whole report, so the first exception from any getter or from
      // insertString (a BadLocationException, for example) ends the report at that point. Text
      // appended before the failure stays in the returned pane.
      try
      {
         // Now insert various summary items into the text pane.
         members = summary.getMemberSummaries();
         
         // Display application name and revision.
         
         doc.insertString(doc.getLength(), LspbVersion.getProgramName() +
                          " (LSPB) Version " + LspbVersion.getVersion() + "\n" +
                          "\n", doc.getStyle("title"));
         
         
         // The verification section appears only when the caller says the media set was verified
         // on loading; when the flag is false the report goes straight to the report date with no
         // Passed or Failed line.
         if (headerVerification)
         {
            doc.insertString(doc.getLength(), "Verification Status for " +
                             summary.getMediaSetPartNumber() + "\n",
                             doc.getStyle("bold"));
            
            // The result shown comes from the summary object's own flag, not from the error list
            // passed in, so Passed can appear even when errors are listed further down.
            if (summary.isMediaSetVerified())
            {
               doc.insertString(doc.getLength(), "\tPassed\n\n",
                                doc.getStyle("regular"));
            }
            else
            {
               doc.insertString(doc.getLength(), "\tFailed\n\n",
                                doc.getStyle("regular"));
            } // end if
         } // end if
         
         // The report date is the time the report is built, taken from LspbDate when this line
         // runs, not a date read from the media set.
         doc.insertString(doc.getLength(), "Report Date\n",
                          doc.getStyle("bold"));
         doc.insertString(doc.getLength(), "\t" +
                          LspbDate.getCurrentDateAndTime() +
                          "\n" + "\n", doc.getStyle("regular"));
         
         // The inherited getErrorList writes the error section into the same document, so it
         // appears after the report date and before the LSPB Summary title.
         getErrorList(errors, doc);
         
         // From here on the text describes the media set contents, beginning with the part number
         // taken from the summary as a whole rather than from any one member's LUM file.
         doc.insertString(doc.getLength(), "LSPB Summary" + "\n" +
                          "\n", doc.getStyle("title"));
         
         doc.insertString(doc.getLength(), "Media Set Part Number" +
                          "\n", doc.getStyle("bold"));
         doc.insertString(doc.getLength(), "\t" +
                          summary.getMediaSetPartNumber() +
                          "\n" + "\n", doc.getStyle("regular"));
         
         doc.insertString(doc.getLength(), "Number of Media Set Members" +
                          "\n", doc.getStyle("bold"));
         // The count shown is the length of the member summary array; it is separate from the
         // Number of Media Set Members field read later from each LUM header, so the two numbers
         // can be compared by eye.
         doc.insertString(doc.getLength(), "\t" + members.length +
                          "\n" + "\n", doc.getStyle("regular"));
         
         // Each pass writes a full section for one member. The array index id is also used to pick
         // the member's files, loads and batches: an entry belongs to this member when its member
         // sequence number equals id + 1, so index 0 matches sequence number 1 and index 2 matches
         // sequence number 3.
         for (int id = 0; id < members.length; id++)
         {
            // The member's own sequence number is printed in the section heading, but the filters
            // below compare against id + 1 rather than this value.
            MediaSetMemberSummary memberSummary = members[id];
            
            doc.insertString(doc.getLength(),
                             "Media Set Member: ",
                             doc.getStyle("bold"));
            doc.insertString(doc.getLength(),
                             memberSummary.getMediaSequenceNumber() +
                             "\n" + "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(), "\tMedia Set Directory" +
                             "\n", doc.getStyle("bold"));
            // The path shown is the absolute path of the member directory File, so a relative
            // directory is resolved against the working directory before it is printed.
            doc.insertString(doc.getLength(), "\t\t" +
                             members[id].getMemberDirectory().getAbsolutePath() +
                             "\n" + "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(), "\tMedia Set Directory Size" +
                             "\n", doc.getStyle("bold"));
            // The size is printed as a plain number followed by bytes, with no unit conversion.
            doc.insertString(doc.getLength(), "\t\t" + 
                             members[id].getMemberDirectorySize() +
                             " bytes" + "\n" + "\n",
                             doc.getStyle("regular"));
            
            // The FILES.LUM summary supplies both the header fields printed next and the list of
            // media set files that is filtered by member further down.
            FilesLumSummary filesLumSummary = 
               memberSummary.getFilesLumSummary();
            
            doc.insertString(doc.getLength(), "\tFILES.LUM" +
                             "\n", doc.getStyle("bold"));
            // Lengths and pointers in the LUM headers are counted in 16-bit words, as the labels
            // say; pointers are offsets from the start of the file, not byte offsets.
            doc.insertString(doc.getLength(), "\t\tFile Length: " + 
                             filesLumSummary.getLumFileLength() +
                             " (16-bit words)" + "\n",
                             doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(), "\t\tMedia File Format Version: " + 
                             filesLumSummary.getMediaFileFormatVersion() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tPointer to Media Information: " + 
                             filesLumSummary.getPointerToMediaInformation() +
                             " (16-bit words from start of file)" + "\n",
                             doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tPointer to File List: " + 
                             filesLumSummary.getPointerToList() +
                             " (16-bit words from start of file)" + "\n",
                             doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tPointer to User Defined Data: " + 
                             filesLumSummary.getPointerToUdd() +
                             " (16-bit words from start of file)" + "\n",
                             doc.getStyle("regular"));
            
            // The pointer to the check value is printed only when the FILES.LUM format version
            // equals -24572; for any other version this line is left out and the header list goes
            // on with the part number length.
            if (filesLumSummary.getFormatVersion() == -24572)
            {
               doc.insertString(doc.getLength(),
                                "\t\tPointer to Check Value length: " +
                                filesLumSummary.getPointerToCheckValue() +
                                " (16-bit words from start of file)" + "\n",
                                doc.getStyle("regular"));
            } // end if
            
            doc.insertString(doc.getLength(),
                             "\t\tMedia Set Part Number Length: " + 
                             filesLumSummary.getMediaSetPartNumberLength() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tMedia Set Part Number: " + 
                             filesLumSummary.getMediaSetPartNumber() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tMedia Sequence Number: " + 
                             filesLumSummary.getMediaSequenceNumber() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tNumber of Media Set Members: " + 
                             filesLumSummary.getNumberOfMediaSetMembers() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tNumber of Media Set Files: " + 
                             filesLumSummary.getNumberOfMediaSetFiles() +
                             "\n", doc.getStyle("regular"));
            
            // The text 0x is written before the value, so the getter's output is appended directly
            // with no padding or conversion done here.
            doc.insertString(doc.getLength(),
                             "\t\tFILES.LUM CRC: 0x" + 
                             filesLumSummary.getLumFileCrc() +
                             "\n", doc.getStyle("regular"));
            
            // The same version test as the check value pointer above controls the whole check
            // value block, so a report shows either both the pointer and the check value lines, or
            // neither.
            if (filesLumSummary.getFormatVersion() == -24572)
            {
               // Check value fields are present only in this format version.
               
               CheckValue lumFilecheckValue = filesLumSummary.getLumFileCheckValue();
               
               // The record length decides which of the two outputs below is used. A length of
               // zero or less is treated as no check value: the value is printed without the byte
               // note and the type is reported as 0 (NONE).
               int    checkValueLength = lumFilecheckValue.getCheckValueRecordLength();
               
               // For zero or negative lengths the bare number is printed, because the byte note
               // that follows in the other branch would not apply when no record is present.
               if (checkValueLength <= 0)
               {
                  doc.insertString(doc.getLength(),
                                   "\t\tFILES.LUM Check Value Length: " + checkValueLength +
                                   "\n", doc.getStyle("regular"));
               }
               else
               {
                  doc.insertString(doc.getLength(),
                                   "\t\tFILES.LUM Check Value Length: " + checkValueLength +
                                   " (bytes, includes 4 bytes for length and type)" + "\n",
                                   doc.getStyle("regular"));
               } // end if

               // Type and value are read only for a positive record length. For example, a length
               // of 8 includes 4 bytes for length and type, so 4 bytes of check value would be
               // expected in getValue.
               if (checkValueLength > 0)
               {
                  int    checkValueType = lumFilecheckValue.getType();
                  
                  doc.insertString(doc.getLength(), "\t\tFILES.LUM Check Value Type: " + checkValueType +
                                   " (" + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")" +
                                   "\n", doc.getStyle("regular"));
                  
                  // The raw check value bytes are turned into one run of hex digits after the 0x
                  // prefix, with no separators, two digits per byte.
                  byte[] value = lumFilecheckValue.getValue();
                  
                  String    checkValue = "\t\tFILES.LUM Check Value: " + "0x";
                  
                  // An empty value array leaves just the 0x prefix on the line.
                  for (int pos = 0; pos < value.length; pos++)
                  {
                     int    currentByte = value[pos];
                     
                     // Switch to an unsigned int value.
                     
                     currentByte = currentByte & 0xFF;
                     
                     // Java bytes are signed, so the mask turns a byte such as -86 into 170 before
                     // conversion; without it the negative int would not give a two-digit result.
                     // Each byte is padded to two digits, so 10 gives 0a rather than a.
                     checkValue = checkValue + TypeConverter.toPaddedHexString(currentByte, 2);
                  } // end for pos
                  
                  // The check value line is written in a single insertion once the whole string
                  // has been built.
                  doc.insertString(doc.getLength(), checkValue +
                                   "\n", doc.getStyle("regular"));
               }
               else
               {
                  // For a zero or negative record length no type is read from the check value
                  // object; the fixed text 0 (NONE) stands in for the type.
                  doc.insertString(doc.getLength(), "\t\tFILES.LUM Check Value Type: 0 (NONE)" +
                                   "\n", doc.getStyle("regular"));
               } // end if
            } // end if
            
            // A blank line separates the FILES.LUM header fields from the list of files for this
            // member.
            doc.insertString(doc.getLength(), "\n",
            		         doc.getStyle("regular"));
            
            // This heading is always written, even when no file matches the current member; unlike
            // loads and batches, the file list has no message for an empty result.
            doc.insertString(doc.getLength(), "\t\tMedia Set Files" + "\n",
            		         doc.getStyle("regular"));
            
            // Display media set files for specific member.
            
            ArrayList mediaSetFiles = filesLumSummary.getMediaSetFiles();
            
            // The list holds files for every member, so it is scanned in full on each pass of the
            // outer loop, and only entries whose member sequence number equals id + 1 are printed.
            for (int count = 0; count < mediaSetFiles.size(); count++)
            {
               // The list is raw, so each entry is cast to MediaSetFile; an element of any other
               // type would throw ClassCastException and end the report through the catch below.
               MediaSetFile file = 
                  (MediaSetFile)mediaSetFiles.get(count);
               
               // Display media set file for current member only.
               
               if (file.getFileMemberSequenceNumber() == (id + 1))
               {
                  // Each file pointer is a relative distance in 16-bit words to the next file
                  // pointer, not an offset from the start of FILES.LUM.
                  doc.insertString(doc.getLength(),
                                   "\t\t\tMedia Set File Pointer: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   file.getFilePointer() +
                                   " (16-bit words to next File Pointer)" +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tMedia Set File Name Length: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   Integer.toString(file.getFileNameLength()) +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tMedia Set File Path Length: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   Integer.toString(file.getFilePathnameLength()) +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tMedia Set File Name: ",
                                   doc.getStyle("regular"));
                  // The displayed name joins the path bytes and the name bytes with nothing in
                  // between, so any separator has to be part of the stored pathname.
                  doc.insertString(doc.getLength(),
                                   TypeConverter.byteArrayToString(file.getFilePathname()) +
                                   TypeConverter.byteArrayToString(file.getFileName()) +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tMedia Set File CRC: 0x",
                                   doc.getStyle("regular"));
                  // The CRC is converted to an unsigned int and then padded to four hex digits, so
                  // each 16-bit CRC prints with the same width after the 0x written just before.
                  doc.insertString(doc.getLength(),
                                   TypeConverter.toPaddedHexString(TypeConverter.unsignedShortToInt(file.getFileCrc()), 4) +
                                   "\n", doc.getStyle("regular"));
                  
                  // The file-level check value is shown only under the same FILES.LUM format
                  // version test used for the header, so each file's block appears only when the
                  // header's block does.
                  if (filesLumSummary.getFormatVersion() == -24572)
                  {
                     // Check value fields are present only in this format version.
                     
                     CheckValue fileCheckValue = file.getFileCheckValue();
                     
                     // As for the FILES.LUM check value, a record length of zero or less is
                     // printed bare and the type is reported as 0 (NONE).
                     int    checkValueLength = fileCheckValue.getCheckValueRecordLength();
                     
                     if (checkValueLength <= 0)
                     {
                        doc.insertString(doc.getLength(),
                                         "\t\t\tMedia Set File Check Value Length: " + checkValueLength +
                                         "\n", doc.getStyle("regular"));
                     }
                     else
                     {
                        doc.insertString(doc.getLength(),
                                         "\t\t\tMedia Set File Check Value Length: " + checkValueLength +
                                         " (bytes, includes 4 bytes for length and type)" + "\n",
                                         doc.getStyle("regular"));
                     } // end if

                     // Only a positive length leads to reading the type and value bytes from the
                     // file's check value object.
                     if (checkValueLength > 0)
                     {
                        int    checkValueType = fileCheckValue.getType();
                        
                        doc.insertString(doc.getLength(), "\t\t\tMedia Set File Check Value Type: " + checkValueType +
                                         " (" + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")" +
                                         "\n", doc.getStyle("regular"));
                        
                        byte[] value = fileCheckValue.getValue();
                        
                        String    checkValue = "\t\t\tMedia Set File Check Value: " + "0x";
                        
                        // Same conversion as for FILES.LUM: each signed byte is masked to 0 to 255
                        // and written as two hex digits after the 0x prefix.
                        for (int pos = 0; pos < value.length; pos++)
                        {
                           int    currentByte = value[pos];
                           
                           // Switch to an unsigned int value.
                           
                           currentByte = currentByte & 0xFF;
                           
                           checkValue = checkValue + TypeConverter.toPaddedHexString(currentByte, 2);
                        } // end for pos
                        
                        doc.insertString(doc.getLength(), checkValue +
                                         "\n", doc.getStyle("regular"));
                     }
                     else
                     {
                        // The fixed text 0 (NONE) is used when the file record length is zero or
                        // less, without asking the check value object for its type.
                        doc.insertString(doc.getLength(), "\t\t\tMedia Set File Check Value Type: 0 (NONE)" +
                                         "\n", doc.getStyle("regular"));
                     } // end if
                  } // end if
                  
                  // A blank line ends each printed file entry so that consecutive entries stay
                  // visually separate.
                  doc.insertString(doc.getLength(), "\n",
                  		           doc.getStyle("regular"));
               } // end if
            } // end for count
            
            // LOADS.LUM is read for every member without a null check, unlike BATCHES.LUM below,
            // so a null loads summary raises an exception that ends the report through the catch.
            LoadsLumSummary loadsLumSummary = 
               memberSummary.getLoadsLumSummary();
            
            // The LOADS.LUM header fields follow the same layout as FILES.LUM but with a load list
            // pointer and a load count, and with no check value fields.
            doc.insertString(doc.getLength(), "\tLOADS.LUM" +
                             "\n", doc.getStyle("bold"));
            doc.insertString(doc.getLength(), "\t\tFile Length: " + 
                             loadsLumSummary.getLumFileLength() +
                             " (16-bit words)" + "\n",
                             doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(), "\t\tMedia File Format Version: " + 
                             loadsLumSummary.getMediaFileFormatVersion() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tPointer to Media Information: " + 
                             loadsLumSummary.getPointerToMediaInformation() +
                             " (16-bit words from start of file)" + "\n",
                             doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tPointer to Load List: " + 
                             loadsLumSummary.getPointerToList() +
                             " (16-bit words from start of file)" + "\n",
                             doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tPointer to User Defined Data: " + 
                             loadsLumSummary.getPointerToUdd() +
                             " (16-bit words from start of file)" + "\n",
                             doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tMedia Set Part Number Length: " + 
                             loadsLumSummary.getMediaSetPartNumberLength() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tMedia Set Part Number: " + 
                             loadsLumSummary.getMediaSetPartNumber() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tMedia Sequence Number: " + 
                             loadsLumSummary.getMediaSequenceNumber() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tNumber of Media Set Members: " + 
                             loadsLumSummary.getNumberOfMediaSetMembers() +
                             "\n", doc.getStyle("regular"));
            
            doc.insertString(doc.getLength(),
                             "\t\tNumber of Loads: " + 
                             loadsLumSummary.getNumberOfLoads() +
                             "\n", doc.getStyle("regular"));
            
            // The CRC line ends with two line breaks, giving the blank line between the header and
            // the load list.
            doc.insertString(doc.getLength(),
                             "\t\tLOADS.LUM CRC: 0x" + 
                             loadsLumSummary.getLumFileCrc() +
                             "\n" + "\n", doc.getStyle("regular"));
            
            // Display media set loads for specific member.
            
            boolean   firstLoad = true;
            
            // firstLoad, declared just above, records whether any load has matched this member
            // yet, so the Media Set Loads heading is written at most once, before the first match.
            ArrayList mediaSetLoads = loadsLumSummary.getMediaSetLoads();
            
            // All loads in the list are scanned on each member pass; only those whose member
            // sequence number equals id + 1 are written.
            for (int count = 0; count < mediaSetLoads.size(); count++)
            {
               MediaSetLoad load = 
                  (MediaSetLoad)mediaSetLoads.get(count);
               
               // Display media set load for current member only.
               
               if (load.getMemberSequenceNumber() == (id + 1))
               {
                  // The heading is written lazily here rather than before the loop, so that when
                  // nothing matches the block after the loop can write the heading with a no-loads
                  // message instead.
                  if (firstLoad == true)
                  {
                     doc.insertString(doc.getLength(),
                                      "\t\tMedia Set Loads" +
                                      "\n", doc.getStyle("regular"));
                     firstLoad = false;
                  } // end if
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tLoad Pointer: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   load.getLoadPointer() +
                                   " (16-bit words to next Load Pointer)" +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tLoad Part Number Length: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   Integer.toString(load.getLoadPnLength()) +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tLoad Part Number: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   TypeConverter.byteArrayToString(load.getLoadPn()) +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tLoad Header File Name Length: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   Integer.toString(load.getHeaderFileNameLength()) +
                                   "\n", doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(),
                                   "\t\t\tLoad Header File Name: ",
                                   doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   TypeConverter.byteArrayToString(load.getHeaderFileName()) +
                                   "\n", doc.getStyle("regular"));
                  
                  // Display target hardware ID info if present.
                  
                  ArrayList targetHwIds = load.getTargetHwIds();
                  
                  // The target hardware block, with its count line, is written only when the load
                  // lists at least one identifier; an empty list leaves it out.
                  if (targetHwIds.size() > 0)
                  {
                     doc.insertString(doc.getLength(),
                                      "\t\t\tLoad Target Hardware Identifiers: " +
                                      targetHwIds.size() +
                                      "\n", doc.getStyle("regular"));
                     
                     // Each identifier entry is cast to TargetHardwareID and printed as its
                     // expected length followed by its ID.
                     for (int count2 = 0; count2 < targetHwIds.size(); count2++)
                     {
                        TargetHardwareID targetId =
                           (TargetHardwareID)targetHwIds.get(count2);
                        
                        doc.insertString(doc.getLength(),
                                         "\t\t\t\tID Length: " +
                                         targetId.getExpectedTargetHwIdLength() +
                                         "\n", doc.getStyle("regular"));
                        doc.insertString(doc.getLength(),
                                         "\t\t\t\tID: " +
                                         targetId.getID() +
                                         "\n", doc.getStyle("regular"));
                     } // end for count2
                  } // end if
                  
                  // A blank line ends each printed load entry.
                  doc.insertString(doc.getLength(), "\n",
                  		           doc.getStyle("regular"));
               } // end if
            } // end for count
            
            // A firstLoad that is still true means no load matched this member, so the heading is
            // written here along with an explicit no-loads line and a blank line.
            if (firstLoad == true)
            {
               doc.insertString(doc.getLength(),
                                "\t\tMedia Set Loads" +
                                "\n", doc.getStyle("regular"));
               doc.insertString(doc.getLength(),
                                "\t\t\tNo loads were defined for this media set member.\n",
                                doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(), "\n",
                  		        doc.getStyle("regular"));
            } // end if
            
            // BATCHES.LUM is optional for a member; its summary may be null, and in that case the
            // whole batches section is skipped.
            BatchesLumSummary batchesLumSummary = 
               memberSummary.getBatchesLumSummary();
            
            // Only when a batches summary exists are its header, its batch list and the no-batch
            // message written; a null summary produces no heading at all.
            if (batchesLumSummary != null)
            {
               doc.insertString(doc.getLength(), "\tBATCHES.LUM" +
                                "\n", doc.getStyle("bold"));
               doc.insertString(doc.getLength(), "\t\tFile Length: " + 
                                batchesLumSummary.getLumFileLength() +
                                " (16-bit words)" + "\n",
                                doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(), "\t\tMedia File Format Version: " + 
                                batchesLumSummary.getMediaFileFormatVersion() +
                                "\n", doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tPointer to Media Information: " + 
                                batchesLumSummary.getPointerToMediaInformation() +
                                " (16-bit words from start of file)" + "\n",
                                doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tPointer to Batch File List: " + 
                                batchesLumSummary.getPointerToList() +
                                " (16-bit words from start of file)" + "\n",
                                doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tPointer to User Defined Data: " + 
                                batchesLumSummary.getPointerToUdd() +
                                " (16-bit words from start of file)" + "\n",
                                doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tMedia Set Part Number Length: " + 
                                batchesLumSummary.getMediaSetPartNumberLength() +
                                "\n", doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tMedia Set Part Number: " + 
                                batchesLumSummary.getMediaSetPartNumber() +
                                "\n", doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tMedia Sequence Number: " + 
                                batchesLumSummary.getMediaSequenceNumber() +
                                "\n", doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tNumber of Media Set Members: " + 
                                batchesLumSummary.getNumberOfMediaSetMembers() +
                                "\n", doc.getStyle("regular"));
               
               // The batch count comes from getNumberOBatches as named; it is the value stored in
               // the header, not a count of the entries printed below.
               doc.insertString(doc.getLength(),
                                "\t\tNumber of Batch Files: " + 
                                batchesLumSummary.getNumberOBatches() +
                                "\n", doc.getStyle("regular"));
               
               doc.insertString(doc.getLength(),
                                "\t\tBATCHES.LUM CRC: 0x" + 
                                batchesLumSummary.getLumFileCrc() +
                                "\n" + "\n", doc.getStyle("regular"));
               
               // Display media set batches for specific member.
               
               boolean   firstBatch = true;
               
               // As with loads, the full batch list is scanned once per member; the firstBatch
               // flag declared above controls when the batch heading is written.
               ArrayList mediaSetBatches = batchesLumSummary.getMediaSetBatches();
               
               for (int count = 0; count < mediaSetBatches.size(); count++)
               {
                  MediaSetBatch batch = 
                     (MediaSetBatch)mediaSetBatches.get(count);
                  
                  // Display media set batch for current member only.
                  
                  if (batch.getMemberSequenceNumber() == (id + 1))
                  {
                     // The heading is written just before the first batch that matches this
                     // member, so it appears once, or not at all if nothing matches.
                     if (firstBatch == true)
                     {
                        doc.insertString(doc.getLength(),
                                         "\t\tMedia Set Batch Files" +
                                         "\n", doc.getStyle("regular"));
                        firstBatch = false;
                     } // end if
                     
                     doc.insertString(doc.getLength(),
                                      "\t\t\tBatch Pointer: ",
                                      doc.getStyle("regular"));
                     doc.insertString(doc.getLength(),
                                      batch.getBatchPointer() +
                                      " (16-bit words to next Batch Pointer)" +
                                      "\n", doc.getStyle("regular"));
                     
                     doc.insertString(doc.getLength(),
                                      "\t\t\tBatch File Part Number Length: ",
                                      doc.getStyle("regular"));
                     doc.insertString(doc.getLength(),
                                      Integer.toString(batch.getBatchPnLength()) +
                                      "\n", doc.getStyle("regular"));
                     
                     doc.insertString(doc.getLength(),
                                      "\t\t\tBatch File Part Number: ",
                                      doc.getStyle("regular"));
                     doc.insertString(doc.getLength(),
                                      TypeConverter.byteArrayToString(batch.getBatchPn()) +
                                      "\n", doc.getStyle("regular"));
                     
                     doc.insertString(doc.getLength(),
                                      "\t\t\tBatch File Name Length: ",
                                      doc.getStyle("regular"));
                     doc.insertString(doc.getLength(),
                                      Integer.toString(batch.getBatchFileNameLength()) +
                                      "\n", doc.getStyle("regular"));
                     
                     doc.insertString(doc.getLength(),
                                      "\t\t\tBatch File Name: ",
                                      doc.getStyle("regular"));
                     doc.insertString(doc.getLength(),
                                      TypeConverter.byteArrayToString(batch.getBatchFileName()) +
                                      "\n", doc.getStyle("regular"));
                     
                     // The member sequence number is printed for each batch; it always equals id +
                     // 1 here, because only matching batches reach this point.
                     doc.insertString(doc.getLength(),
                                      "\t\t\tMember Sequence Number: ",
                                      doc.getStyle("regular"));
                     doc.insertString(doc.getLength(),
                                      batch.getMemberSequenceNumber() +
                                      "\n", doc.getStyle("regular"));
                     
                     
                     doc.insertString(doc.getLength(), "\n",
                     		           doc.getStyle("regular"));
                  } // end if
               } // end for count
               
               // When no batch matched this member, the heading is still written, followed by the
               // no-batch message, so every member that has a BATCHES.LUM shows this section.
               if (firstBatch == true)
               {
                  doc.insertString(doc.getLength(),
                                   "\t\tMedia Set Batch Files" +
                                   "\n", doc.getStyle("regular"));
                  doc.insertString(doc.getLength(),
                                   "\t\t\tNo batch files were defined for this media set member.\n",
                                   doc.getStyle("regular"));
                  
                  doc.insertString(doc.getLength(), "\n",
                  		           doc.getStyle("regular"));
               } // end if
            } // end if
         } // end for id
         
         // A closing blank line follows the last member section; it is reached only when every
         // insertion before it succeeded.
         doc.insertString(doc.getLength(), "\n",
        		          doc.getStyle("regular"));
      }
      catch(Exception error)
      {
         // The dialog has no parent component and shows only the exception message, which can be
         // null for some exceptions; afterwards the method goes on and returns the pane with
         // whatever text was already added.
         JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error",
                                       JOptionPane.ERROR_MESSAGE);
      } // end try/catch
      
      // Display the summary window.
      
      summaryPanel.setVisible(true);
      
      // The caller gets the pane itself and is responsible for placing it in a window or scroll
      // pane; this method only builds it and marks it visible.
      return summaryPanel;
   } // end showArincA003SummaryWindow()
} // end class
