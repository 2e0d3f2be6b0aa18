/*
 * Writes load file summaries and LSPB messages as formatted text at the end of a Swing
 * StyledDocument. addStylesToDocument registers the "regular", "bold" and "title" named styles.
 * getErrorList, addArinc8003SummaryToDoc and addArinc8004SummaryToDoc look these up with
 * doc.getStyle, so the document should have them before those methods run; getErrorList registers
 * them itself. Every insert uses doc.getLength() as its offset, so text appears in exactly the
 * order of the calls, and nesting comes from the caller's indent string plus TAB characters. CRCs,
 * flags and check values are shown in hexadecimal through TypeConverter.toPaddedHexString, and
 * 16-bit quantities are masked first.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.Arinc8003LsapSummary;
import com.seldevo.lsw.lspb.Arinc8004LsapFileSummary;
import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.CheckValueTypes;
import com.seldevo.lsw.lspb.D6555625LsapFileSummary;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.HWPosition;
import com.seldevo.lsw.lspb.LRUID;
import com.seldevo.lsw.lspb.LSAPFileSummary;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

/**
 * SummaryWindow provides helpers that write load file details and LSPB
 * messages into a StyledDocument.
 */
public class SummaryWindow
{
    /***************************************************************************
     * @param errors  an ErrorList is an object containing multiple error lists.
     *            This method will get all the category error lists (e.g.,
     *            errors, warnings, etc) from the ErrorList and display all the
     *            messages.
     */
    protected void getErrorList(ErrorList errors, StyledDocument doc) {
        // methods, titles and errorTypes are parallel arrays read with the same index outer, so
        // entry i of each describes one ErrorList category. Adding a category means adding to all
        // three at the same position, and getFatalErrorList has to stay last because the
        // empty-list branch below compares against the last name.
        String[] methods = new String[]
                { "getErrorList", "getWarningList", "getInfoList",
                        "getFatalErrorList" };
        String[] titles = new String[]
                { "Errors", "Warnings", "Information",
                        "LSPB Internal Errors" };
        String[] errorTypes = new String[]
                { "errors", "warnings", "informational messages",
                        "LSPB internal errors" };
        List listOfErrors = null;
        Method method = null;
        // Left null on purpose: getMethod treats a null parameter array as an empty one, so only
        // the no-argument getter with each name is found.
        Class[] parameters = null;

        // Any failure below ends the whole listing in the catch block, and text inserted before
        // the failure stays in the document. Failures include style setup, a missing getter, a
        // non-List result or a non-String element.
        try {
            // Runs on every call, so the "title", "bold" and "regular" styles used below are
            // registered on whatever document is passed in.
            addStylesToDocument(doc);

            // The title heading is written once, before any category, even when every list turns
            // out to be empty.
            doc.insertString(doc.getLength(), "LSPB Messages\n\n",
                    doc.getStyle("title"));

            // Traverse method list
            for (int outer = 0; outer < methods.length; outer++) {
                // The getter is selected by name at run time. A name with no matching public
                // no-argument method throws NoSuchMethodException, which goes to the catch block
                // and stops the listing at that category.
                method = ErrorList.class.getMethod(methods[outer], parameters);
                // (Object[])null passes no arguments to the no-argument getter. The result is used
                // as a raw List, and each element is later cast to String, so a non-String element
                // throws ClassCastException.
                listOfErrors = (List)method.invoke(errors, (Object[])null);

                // If there are errors in the list
                if (listOfErrors.size() > 0) {
                    // Display the list title
                    doc.insertString(doc.getLength(), titles[outer] + "\n",
                            doc.getStyle("bold"));

                    // Display each error in the list
                    for (int inner = 0; inner < listOfErrors.size(); inner++) {
                        // Each message is followed by a blank line, so consecutive messages of one
                        // category are separated visually.
                        doc.insertString(doc.getLength(), (String)listOfErrors
                                .get(inner) + "\n" + "\n",
                                doc.getStyle("regular"));
                    }
                } else {
                    // Empty categories still get a heading and a "No ... reported." line, except
                    // the last name in methods. For example, an empty warning list prints
                    // "Warnings" then "No warnings reported.", but with no internal errors the
                    // "LSPB Internal Errors" heading is left out entirely.
                    if (!method.getName().equals(methods[methods.length - 1])) {
                        // No messages to display
                        doc.insertString(doc.getLength(), titles[outer] + "\n",
                                doc.getStyle("bold"));
                        // errorTypes[outer] supplies the plural noun for the empty case; index 2
                        // gives "No informational messages reported.".
                        doc.insertString(doc.getLength(), "No "
                                + errorTypes[outer] + " reported." + "\n" + "\n",
                                doc.getStyle("regular"));
                    }
                }
            }

            // A trailing newline with null attributes, so it takes no named style; it ends the
            // message block with one more line break.
            doc.insertString(doc.getLength(), "\n", null);
        } catch (Exception e) {
            // The dialog has no parent component, and its text is the exception's message, which
            // Throwable allows to be null for some exceptions.
            JOptionPane.showMessageDialog(null, e.getMessage(),
                    "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    // *****************************************************************
    // Default Style Types
    // *****************************************************************
    /** Is used when outputting the D6-55562-5 Header File. */
    protected AttributeSet regular = null;
    /** Is used when outputting the D6-55562-5 Header File. */
    protected AttributeSet bold = null;
    /** Title attributes. */
    protected AttributeSet title = null;

    /**
     * TAB is one nesting level; value lines sit at indent + TAB under their bold label, and entry
     * details at indent + TAB + TAB.
     */
    protected static final String TAB = "\t";
    /**
     * TABx2 starts the check value lines in addArinc8004SummaryToDoc. There indent is prepended,
     * giving the same depth as indent + TAB + TAB on the neighbouring lines.
     */
    protected static final String TABx2 = "\t\t";
    protected static final String TABx3 = "\t\t\t";
    protected static final String NEWLINE = "\n";
    protected static final String NEWLINEx2 = "\n\n";

    /***************************************************************************
     * Adds the "regular", "bold" and "title" styles to the document.
     */
    protected void addStylesToDocument(StyledDocument document) {
        // Ten tab stops, enough for indent plus the four TABs that the deepest lines in
        // addArinc8004SummaryToDoc use when indent is short.
        int tabLimit = 10;
        TabStop[] tabs = new TabStop[tabLimit];

        for (int count = 0; count < tabLimit; count++) {
            // (count + 1) * 20 puts stop n at 20n points: count 0 gives 20 and count 9 gives 200,
            // so one tab moves text 20 points and three tabs 60.
            tabs[count] = new TabStop((count + 1) * 20);
        }

        // One TabSet instance is shared by the default style and the regular and bold styles
        // below.
        TabSet tabSet = new TabSet(tabs);

        // Add default style
        Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(
                StyleContext.DEFAULT_STYLE);

        // The tab set is written onto the default style of the default StyleContext, which is
        // shared rather than owned by this document. Styles added with it as parent, including
        // "title", inherit the tab stops.
        StyleConstants.setTabSet(defaultStyle, tabSet);

        // Add regular style
        Style regular = document.addStyle("regular", defaultStyle);

        // regular and bold differ only in the bold flag; both are SansSerif 12 and set the tab set
        // explicitly, besides inheriting it from the parent.
        StyleConstants.setFontFamily(regular, "SansSerif");
        StyleConstants.setFontSize(regular, 12);
        StyleConstants.setTabSet(regular, tabSet);

        // Add bold style
        Style bold = document.addStyle("bold", defaultStyle);

        StyleConstants.setFontFamily(bold, "SansSerif");
        StyleConstants.setFontSize(bold, 12);
        StyleConstants.setTabSet(bold, tabSet);
        StyleConstants.setBold(bold, true);

        // Add title style
        Style title = document.addStyle("title", defaultStyle);

        // Title is 14 point, bold and underlined, and sets no tab set of its own, so its tab stops
        // come only from defaultStyle.
        StyleConstants.setFontFamily(title, "SansSerif");
        StyleConstants.setFontSize(title, 14);
        StyleConstants.setUnderline(title, true);
        StyleConstants.setBold(title, true);

        // Set the default style to the document.
        document.setParagraphAttributes(0, 0, defaultStyle, false);
    }

    /**
     * Adds the ARINC-8003 LSAP loading details to the passed StyledDocument.
     * Note that the passed in document has had several styles added prior to
     * calling this method.
     * @param doc the StyledDocument to print out the ARINC-8003 summary.
     * @param summary the ARINC-8003 LSAP load file summary bean
     * @param indent the string which represents the format indent, for example
     * "\t\t"
     * @param headerVerification if this is true, the header file name will be
     * printed out before the rest of the summary.
     * @throws Exception if the text cannot be inserted into the document.
     */
    protected void addArinc8003SummaryToDoc(StyledDocument doc,
            Arinc8003LsapSummary summary, String indent,
            boolean headerVerification)
            throws Exception {
        // Print out the header filename only if
        // headerVerification is set to true
        if (headerVerification) {
            // Each field follows one two-insert pattern: a bold label at the caller's indent, then
            // a regular value one TAB deeper ending in a blank line. The header file name appears
            // only when headerVerification is true.
            doc.insertString(doc.getLength(), indent + "Header File Name"
                    + "\n",
                    doc.getStyle("bold"));
            doc.insertString(doc.getLength(), indent + TAB
                    + summary.getHeaderFileName() + "\n" + "\n",
                    doc.getStyle("regular"));
        }

        doc.insertString(doc.getLength(), indent + "Load Part Number" + "\n",
                doc.getStyle("bold"));
        // The part number is inserted as the getter returns it, with no formatting.
        doc.insertString(doc.getLength(), indent + TAB
                + summary.getPartNumber()
                + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent + "Header File Length" + "\n",
                doc.getStyle("bold"));
        // Header length is labelled in 16-bit words and not converted, so a printed 40 means 80
        // bytes.
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getHeaderLength())
                + " (16-bit words)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent + "Load File Format Version"
                + "\n", doc.getStyle("bold"));
        // The format version uses hex width 4 and, unlike the CRC lines, has no 0x prefix.
        doc.insertString(doc.getLength(), indent
                + TAB
                + TypeConverter.toPaddedHexString(summary.getLoadFormatVersion(), 4)
                + "\n" + "\n", doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent + "Spare field" + "\n",
                doc.getStyle("bold"));
        // The spare field is printed as a decimal int, not in hex.
        doc.insertString(doc.getLength(), indent + TAB
                + Integer.toString(summary.getSpareField())
                + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Load Part Number Length"
                + "\n", doc.getStyle("bold"));
        // These pointers are absolute offsets in 16-bit words from the start of the file as
        // printed; a value of 14 refers to byte offset 28.
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getLoadPartNumberPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Number of Target Hardware Identifiers"
                + "\n", doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getTargetHWIDPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Number of Data Files" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getDataFileListPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Number of Support Files" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getSupportFileListPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to User Defined Data" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getUDDPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent + "Load Part Number Length"
                + "\n", doc.getStyle("bold"));
        // Length of the load part number, printed in characters next to the part number shown
        // above.
        doc.insertString(doc.getLength(), indent + TAB
                + Integer.toString(summary.getPartNumLength())
                + " (characters)" + "\n" + "\n",
                doc.getStyle("regular"));

        // The count in this heading comes from getNumOfThwids, while the entries below come from
        // getTwidList. Each reflects its own getter, and nothing here checks that they agree.
        doc.insertString(doc.getLength(), indent
                + "Number of Target Hardware Identifiers: ",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), summary.getNumOfThwids() + "\n",
                doc.getStyle("regular"));

        // Entries are numbered from 1 by index + 1, with their details one TAB deeper than the
        // entry line.
        List<TargetHardwareID> twidList = summary.getTwidList();

        // Print out the target hardware identifiers
        for (int index = 0; index < twidList.size(); index++) {
            TargetHardwareID twid = twidList.get(index);
            String id = twid.getID();

            doc.insertString(doc.getLength(), indent + TAB
                    + "Target Hardware Identifier " + (index + 1) + "\n",
                    doc.getStyle("regular"));
            // The length shown is whatever getExpectedTargetHwIdLength returns; it is not computed
            // from the id string printed after it.
            doc
                    .insertString(doc.getLength(), indent + TAB + TAB
                            + "Target Hardware Identifier Length: "
                            + twid.getExpectedTargetHwIdLength()
                            + " (characters)" + "\n",
                            doc.getStyle("regular"));
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Target Hardware Identifier: " + id + "\n",
                    doc.getStyle("regular"));
        }

        // Closes the identifier block with one blank line, which also keeps spacing correct when
        // the list is empty.
        doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));

        // Cast to ArrayList, so getDataFileList must return an ArrayList or a ClassCastException
        // propagates to the caller. Any text inserted before that point stays in the document.
        ArrayList dataFiles = (ArrayList)summary.getDataFileList();

        doc.insertString(doc.getLength(), indent + "Number of Data Files: ",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), summary.getNumOfDataFiles() + "\n",
                doc.getStyle("regular"));

        // Print out the data file sum information
        for (int index = 0; index < dataFiles.size(); index++) {
            // Data file elements are read through the common LSAPFileSummary type in this layout.
            LSAPFileSummary theSum = (LSAPFileSummary)dataFiles.get(index);

            int displayCRC = theSum.getCRC();
            // Masks to the low 16 bits so a negative int still prints as four hex digits: getCRC()
            // == -1 (0xFFFFFFFF) becomes 0xFFFF, i.e. 65535.
            displayCRC &= 0xffff;

            doc.insertString(doc.getLength(), indent + TAB + "Data File "
                    + (index + 1) + "\n", doc.getStyle("regular"));

            // Unlike the header pointers, this value is labelled as a relative distance in 16-bit
            // words to the next Data File Pointer.
            doc
                    .insertString(doc.getLength(), indent + TAB + TAB
                            + "Data File Pointer: "
                            + theSum.getNextPointerVal()
                            + " (16-bit words to next Data File Pointer)"
                            + "\n",
                            doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Data File Name Length: " + theSum.getFileNameLength()
                    + " (characters)" + "\n", doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Data File Name: " + theSum.getFileName() + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB
                    + TAB + "Data File Part Number Length: "
                    + theSum.getFilePartNumberLength() + " (characters)" + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File Part Number: "
                            + theSum.getPartNumber() + "\n",
                    doc.getStyle("regular"));

            // This layout reports the file length in bytes only; addArinc8004SummaryToDoc shows
            // 16-bit words and bytes separately.
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File Length: "
                            + theSum.getFileLengthInBytes()
                            + " (bytes)" + "\n",
                    doc.getStyle("regular"));

            // The masked CRC is shown as 0x followed by width-4 hex; the entry ends with a blank
            // line before the next data file.
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File CRC: 0x"
                            + TypeConverter.toPaddedHexString(displayCRC, 4)
                            + "\n" + "\n",
                    doc.getStyle("regular"));
        }

        // Same ArrayList cast rule as the data file list; getSupportFileSummaryList must return an
        // ArrayList.
        ArrayList supportFiles = (ArrayList)summary.getSupportFileSummaryList();

        doc.insertString(doc.getLength(), indent + "Number of Support Files: ",
                doc.getStyle("bold"));
        // As with data files, the count comes from a separate getter and not from
        // supportFiles.size().
        doc.insertString(doc.getLength(), summary.getNumOfSupportFiles() + "\n",
                doc.getStyle("regular"));

        // With no support files, this blank line stands in for the one each support entry would
        // otherwise end with, so the header CRC stays separated.
        if (supportFiles.size() < 1) {
            doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));
        }

        // Print out the support file sum information
        for (int index = 0; index < supportFiles.size(); index++) {
            LSAPFileSummary theSum = (LSAPFileSummary)supportFiles.get(index);

            int displayCRC = theSum.getCRC();
            // Same 16-bit mask as for data file CRCs, so the width-4 hex below always has room for
            // the value.
            displayCRC &= 0xffff;

            doc.insertString(doc.getLength(), indent + TAB + "Support File "
                    + (index + 1) + "\n", doc.getStyle("regular"));

            // Labelled as the distance in 16-bit words to the next Support File Pointer, matching
            // the data file entries.
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Pointer: " + theSum.getNextPointerVal()
                    + " (16-bit words to next Support File Pointer)" + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Name Length: " + theSum.getFileNameLength()
                    + " (characters)" + "\n", doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Name: " + theSum.getFileName() + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Part Number Length: "
                    + theSum.getFilePartNumberLength() + " (characters)" + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Part Number: "
                    + theSum.getPartNumber() + "\n",
                    doc.getStyle("regular"));

            // Support file length is also reported in bytes here, unlike the 16-bit word count
            // used by the 8004 method.
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Length: "
                    + theSum.getFileLengthInBytes() + " (bytes)" + "\n",
                    doc.getStyle("regular"));

            // Each support entry ends with a blank line after its CRC.
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Support File CRC: 0x"
                            + TypeConverter.toPaddedHexString(displayCRC, 4)
                            + "\n" + "\n",
                    doc.getStyle("regular"));
        }

        // Print out the header crc
        int displayCRC = summary.getHeaderCRC();
        // The header CRC gets the same 16-bit mask; a getHeaderCRC() of 0x1234ABCD keeps only
        // 0xABCD.
        displayCRC &= 0xffff;

        doc.insertString(doc.getLength(), indent + "Header File CRC" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB + "0x"
                + TypeConverter.toPaddedHexString(displayCRC, 4)
                + "\n" + "\n",
                doc.getStyle("regular"));

        // Print out the load crc
        doc.insertString(doc.getLength(), indent + "Load CRC" + "\n",
                doc.getStyle("bold"));
        // The load CRC is passed unmasked with width 8, so it is shown as a full 32-bit value.
        doc.insertString(doc.getLength(), indent
                + TAB
                + "0x"
                + TypeConverter.toPaddedHexString(summary.getLoadCRC(), 8)
                + "\n" + "\n", doc.getStyle("regular"));
    }

    /**
     * Adds the ARINC-8004 LSAP loading details to the passed StyledDocument.
     * Note that the passed in document has had several styles added prior to
     * calling this method.
     * @param doc the StyledDocument to print out the ARINC-8004 summary.
     * @param summary the ARINC-8004 LSAP load file summary bean
     * @param indent the string which represents the format indent, for example
     * "\t\t"
     * @param headerVerification if this is true, the header file name will be
     * printed out before the rest of the summary.
     * @throws Exception if the text cannot be inserted into the document.
     */
    protected void addArinc8004SummaryToDoc(StyledDocument doc,
            Arinc8004LsapSummary summary, String indent,
            boolean headerVerification)
            throws Exception {
        // Print out the header filename only if
        // headerVerification is set to true
        if (headerVerification) {
            // As in the 8003 method, the header file name block depends only on
            // headerVerification.
            doc.insertString(doc.getLength(), indent + "Header File Name"
                    + "\n",
                    doc.getStyle("bold"));
            doc.insertString(doc.getLength(), indent + TAB
                    + summary.getHeaderFileName() + "\n" + "\n",
                    doc.getStyle("regular"));
        }

        doc.insertString(doc.getLength(), indent + "Load Part Number" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + summary.getPartNumber()
                + "\n" + "\n",
                doc.getStyle("regular"));

        // Header length stays in 16-bit words, as in the other layouts.
        doc.insertString(doc.getLength(), indent + "Header File Length" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getHeaderLength())
                + " (16-bit words)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent + "Load File Format Version"
                + "\n", doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent
                + TAB
                + TypeConverter.toPaddedHexString(summary.getLoadFormatVersion(), 4)
                + "\n" + "\n", doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent + "Load Part Flags" + "\n",
                doc.getStyle("bold"));
        // Part flags are masked to 16 bits and shown as 0x plus four hex digits; getPartFlags() ==
        // -2 prints as 0xFFFE.
        doc
                .insertString(doc.getLength(), indent + TAB + "0x"
                        + TypeConverter.toPaddedHexString((summary.getPartFlags() & 0xffff), 4)
                        + "\n" + "\n",
                        doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Load Part Number Length"
                + "\n", doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getLoadPartNumberPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Number of Target Hardware Identifiers"
                + "\n", doc.getStyle("bold"));
        // getTargetHWIDListPointer supplies the offset that the 8003 method reads through
        // getTargetHWIDPointer.
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getTargetHWIDListPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Number of Data Files" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getDataFileListPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Number of Support Files" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getSupportFileListPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to User Defined Data" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getUDDPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        // The three pointers from here on are fields this layout adds over
        // addArinc8003SummaryToDoc: load type description length, target hardware identifiers with
        // positions, and load check value length. It has no spare field.
        doc.insertString(doc.getLength(), indent
                + "Pointer to Load Type Description Length" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent
                + TAB
                + Long.toString(summary.getLoadTypeDescriptionLengthPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Number of Target Hardware Identifier with Positions"
                + "\n", doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getNumTHWIDWithPositionsPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent
                + "Pointer to Load Check Value Length" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getLoadCheckValueLengthPointer())
                + " (16-bit words from start of file)" + "\n" + "\n",
                doc.getStyle("regular"));

        doc.insertString(doc.getLength(), indent + "Load Part Number Length"
                + "\n", doc.getStyle("bold"));
        // The int is concatenated directly instead of via Integer.toString; the printed text is
        // the same.
        doc.insertString(doc.getLength(), indent + TAB
                + summary.getPartNumLength()
                + " (characters)" + "\n" + "\n",
                doc.getStyle("regular"));

        // A zero load type description pointer means no load type section. Its length, description
        // and identifier are then all skipped rather than printed as empty values.
        if (summary.getLoadTypeDescriptionLengthPointer() != 0) {
            doc.insertString(doc.getLength(), indent
                    + "Load Type Description Length"
                    + "\n",
                    doc.getStyle("bold"));
            doc.insertString(doc.getLength(), indent
                    + TAB + summary.getLoadTypeDescLength()
                    + " (characters)" + "\n" + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + "Load Type Description"
                    + "\n", doc.getStyle("bold"));
            doc.insertString(doc.getLength(), indent + TAB
                    + summary.getLoadTypeDescription()
                    + "\n" + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + "Load Type Identifier"
                    + "\n",
                    doc.getStyle("bold"));
            // The load type identifier is masked to its low 16 bits before width-4 hex; 0x00010002
            // would print as 0x0002.
            int loadTypeId = summary.getLoadTypeID()
                    & 0xffff;
            doc.insertString(doc.getLength(), indent
                    + TAB
                    + "0x"
                    + TypeConverter.toPaddedHexString(loadTypeId, 4)
                    + "\n" + "\n", doc.getStyle("regular"));
        }

        // The heading count comes from getNumOfThwids, and the entries come from getTwidList.
        doc.insertString(doc.getLength(), indent
                + "Number of Target Hardware Identifiers: ",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), summary.getNumOfThwids() + "\n",
                doc.getStyle("regular"));

        List<TargetHardwareID> thwidList = summary.getTwidList();

        // Print out the target hardware identifiers
        for (int index = 0; index < thwidList.size(); index++) {
            TargetHardwareID thwid = thwidList.get(index);
            String id = thwid.getID();

            // Plain identifiers use the same three-line layout as the 8003 summary: entry number,
            // expected length and identifier text.
            doc.insertString(doc.getLength(), indent + TAB
                    + "Target Hardware Identifier " + (index + 1) + "\n",
                    doc.getStyle("regular"));
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Target Hardware Identifier Length: "
                    + thwid.getExpectedTargetHwIdLength()
                    + " (characters)" + "\n",
                    doc.getStyle("regular"));
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Target Hardware Identifier: " + id + "\n",
                    doc.getStyle("regular"));
        }
        // One blank line after the plain identifier list, whether or not it had entries.
        doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));

        // Raw List; each element is cast to TargetHardwareID below, so any other element type
        // throws ClassCastException.
        List idPositions = summary.getTargetHardwareIDWithPositionsList();

        doc.insertString(doc.getLength(), indent
                + "Number of Target Hardware Identifier with Positions: ",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), summary.getNumOfThwidsWithPos() + "\n",
                doc.getStyle("regular"));

        // With no positioned identifiers, this blank line replaces the per-entry blank line. It
        // tests the stored count, not idPositions.size().
        if (summary.getNumOfThwidsWithPos() == 0) {
            doc.insertString(doc.getLength(), "\n",
                    doc.getStyle("regular"));
        }

        for (int index = 0; index < idPositions.size(); index++) {
            // Numbering restarts at 1 for positioned identifiers, independent of the plain
            // identifier list above.
            TargetHardwareID thwidPosition = (TargetHardwareID)idPositions.get(index);

            doc.insertString(doc.getLength(), indent + TAB
                    + "Target Hardware Identifier " + (index + 1) + "\n",
                    doc.getStyle("regular"));
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Target Hardware Identifier Length: "
                    + thwidPosition.getExpectedTargetHwIdLength()
                    + " (characters)" + "\n",
                    doc.getStyle("regular"));
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Target Hardware Identifier: "
                    + thwidPosition.getID() + "\n",
                    doc.getStyle("regular"));

            // Each positioned identifier carries its own HWPosition list. It is printed two levels
            // below the identifier text, at indent plus four TABs.
            List<HWPosition> positions = thwidPosition.getPositionList();

            // Total Positions comes from getNumOfPos, separately from how many entries
            // getPositionList yields to the loop below.
            doc.insertString(doc.getLength(), indent + TAB + TAB + TAB
                    + "Total Positions: " + thwidPosition.getNumOfPos() + "\n",
                    doc.getStyle("regular"));

            for (HWPosition pos : positions) {
                String positionString = pos.getId();
                int len = pos.getIdLength();

                doc.insertString(doc.getLength(), indent + TAB + TAB + TAB + TAB
                        + "Id Length: "
                        + len + " (characters)" + "\n",
                        doc.getStyle("regular"));
                doc.insertString(doc.getLength(), indent + TAB + TAB + TAB + TAB
                        + "Id: "
                        + positionString + "\n",
                        doc.getStyle("regular"));
            }
            // A blank line closes each positioned identifier, after all its positions.
            doc.insertString(doc.getLength(), "\n",
                    doc.getStyle("regular"));
        }

        // Data files in this layout are cast to Arinc8004LsapFileSummary, which adds the check
        // value fields read below.
        ArrayList dataFiles = (ArrayList)summary.getDataFileList();

        doc.insertString(doc.getLength(), indent + "Number of Data Files: ",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), summary.getNumOfDataFiles() + "\n",
                doc.getStyle("regular"));

        // Print out the data file sum information
        for (int index = 0; index < dataFiles.size(); index++) {
            Arinc8004LsapFileSummary theSum = (Arinc8004LsapFileSummary)dataFiles.get(index);

            doc.insertString(doc.getLength(), indent + TAB + "Data File "
                    + (index + 1) + "\n", doc.getStyle("regular"));

            doc
                    .insertString(doc.getLength(), indent + TAB + TAB
                            + "Data File Pointer: "
                            + theSum.getNextPointerVal()
                            + " (16-bit words to next Data File Pointer)"
                            + "\n",
                            doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Data File Name Length: " + theSum.getFileNameLength()
                    + " (characters)" + "\n", doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Data File Name: " + theSum.getFileName() + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB
                    + TAB + "Data File Part Number Length: "
                    + theSum.getFilePartNumberLength() + " (characters)" + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File Part Number: "
                            + theSum.getPartNumber() + "\n",
                    doc.getStyle("regular"));

            // The 16-bit word length is cast to int before concatenation; the support file branch
            // prints the same getter without a cast.
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File Length: "
                            + (int)theSum.getFileLengthIn16BitWords()
                            + " (16-bit words)" + "\n",
                    doc.getStyle("regular"));

            int displayCRC = theSum.getCRC();
            // 16-bit mask as in the other layouts; -1 becomes 0xFFFF.
            displayCRC &= 0xffff;
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File CRC: 0x"
                            + TypeConverter.toPaddedHexString(displayCRC, 4)
                            + "\n",
                    doc.getStyle("regular"));

            // The byte length is shown alongside the word length; both come from separate getters.
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File Length In Bytes: "
                            + theSum.getFileLengthInBytes()
                            + " (bytes)" + "\n",
                    doc.getStyle("regular"));

            // As the label says, the stored length counts 4 bytes for the length and type fields.
            // 0 means no check value, and a stored 8 leaves 4 bytes of value.
            int checkValueLength = theSum.getCheckValueLength();
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Data File Check Value Length: "
                            + checkValueLength
                            + " (bytes, includes 4 bytes for length and type)"
                            + "\n",
                    doc.getStyle("regular"));

            // Only a positive length prints the stored type, its algorithm name from
            // CheckValueTypes and the value bytes. A zero or negative length prints a fixed "0
            // (NONE)" type without calling getCheckValueType.
            if (checkValueLength > 0) {
                int checkValueType = theSum.getCheckValueType();
                doc.insertString(doc.getLength(),
                        indent + TAB + TAB + "Data File Check Value Type: "
                                + checkValueType
                                + " (" + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")"
                                + "\n",
                        doc.getStyle("regular"));

                // value.length is read directly, so getCheckValue has to return an array whenever
                // the length is positive; each byte adds two hex digits.
                byte[] value = theSum.getCheckValue();
                String checkValue = TABx2 + "Data File Check Value: 0x";
                for (int pos = 0; pos < value.length; pos++) {
                    // & 0xff removes sign extension: byte 0xF0 is -16 in Java, which widens to
                    // 0xFFFFFFF0, but masking gives 240. A 3-byte value therefore yields 6 hex
                    // digits.
                    int currentByte = (value[pos] & 0xff);
                    checkValue += TypeConverter.toPaddedHexString(currentByte, 2);
                }

                // checkValue already begins with TABx2, so indent + checkValue lines up with the
                // indent + TAB + TAB lines around it.
                doc.insertString(doc.getLength(),
                        indent + checkValue + "\n",
                        doc.getStyle("regular"));
            } else {
                doc.insertString(doc.getLength(),
                        indent + TAB + TAB + "Data File Check Value Type: 0"
                                + " (NONE)" + "\n",
                        doc.getStyle("regular"));
            }

            // Blank line closing each data file entry, after the check value lines.
            doc.insertString(doc.getLength(), "\n",
                    doc.getStyle("regular"));
        }

        // Same ArrayList cast rule as for data files; elements are Arinc8004LsapFileSummary.
        ArrayList supportFiles = (ArrayList)summary.getSupportFileSummaryList();

        doc.insertString(doc.getLength(), indent + "Number of Support Files: ",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), summary.getNumOfSupportFiles() + "\n",
                doc.getStyle("regular"));

        // Print out the support file sum information
        for (int index = 0; index < supportFiles.size(); index++) {
            Arinc8004LsapFileSummary theSum = (Arinc8004LsapFileSummary)supportFiles.get(index);

            doc.insertString(doc.getLength(), indent + TAB + "Support File "
                    + (index + 1) + "\n", doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Pointer: "
                    + theSum.getNextPointerVal()
                    + " (16-bit words to next Support File Pointer)" + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Name Length: " + theSum.getFileNameLength()
                    + " (characters)" + "\n", doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Name: " + theSum.getFileName() + "\n",
                    doc.getStyle("regular"));

            doc
                    .insertString(doc.getLength(), indent
                            + TAB
                            + TAB
                            + "Support File Part Number Length: "
                            + theSum.getFilePartNumberLength() + " (characters)"
                            + "\n", doc.getStyle("regular"));

            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Part Number: "
                    + theSum.getPartNumber() + "\n",
                    doc.getStyle("regular"));

            // Unlike the data file length, this word count is concatenated without an (int) cast,
            // so it prints in whatever form its getter's type produces.
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Support File Length: "
                    + theSum.getFileLengthIn16BitWords() + " (16-bit words)"
                    + "\n", doc.getStyle("regular"));

            int displayCRC = theSum.getCRC();
            // 16-bit mask before width-4 hex, as for data files.
            displayCRC &= 0xffff;
            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Support File CRC: 0x"
                            + TypeConverter.toPaddedHexString(displayCRC, 4)
                            + "\n",
                    doc.getStyle("regular"));

            doc.insertString(doc.getLength(),
                    indent + TAB + TAB + "Support File Length In Bytes: "
                            + theSum.getFileLengthInBytes()
                            + " (bytes)" + "\n",
                    doc.getStyle("regular"));

            // Same rule as for data files: the length counts 4 bytes of length and type, and only
            // a positive value leads to the type and bytes.
            int checlValueLength = theSum.getCheckValueLength();
            doc
                    .insertString(doc.getLength(), indent + TAB + TAB
                            + "Support File Check Value Length: "
                            + checlValueLength
                            + " (bytes, includes 4 bytes for length and type)"
                            + "\n", doc.getStyle("regular"));

            if (checlValueLength > 0) {
                int checkValueType = theSum.getCheckValueType();
                doc.insertString(doc.getLength(),
                        indent + TAB + TAB + "Support File Check Value Type: "
                                + checkValueType
                                + " (" + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")"
                                + "\n",
                        doc.getStyle("regular"));

                byte[] value = theSum.getCheckValue();
                // TABx2 plus the prepended indent give this line the same depth as the other
                // support file details.
                String checkValue = TABx2 + "Support File Check Value: 0x";
                for (int pos = 0; pos < value.length; pos++) {
                    // Masking each byte with 0xff keeps bytes 0x80 to 0xFF positive before hex
                    // formatting.
                    int currentByte = (value[pos] & 0xff);
                    checkValue += TypeConverter.toPaddedHexString(currentByte, 2);
                }

                doc.insertString(doc.getLength(),
                        indent + checkValue + "\n",
                        doc.getStyle("regular"));
            } else {
                // The NONE line is a literal; getCheckValueType is not read when the length is not
                // positive.
                doc.insertString(doc.getLength(),
                        indent + TAB + TAB + "Support File Check Value Type: 0"
                                + " (NONE)" + "\n",
                        doc.getStyle("regular"));
            }

            // Blank line closing each support file entry.
            doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));
        }

        // The load check value block is printed for every summary: length and type always, the
        // value bytes only when the length is positive.
        doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));
        int loadCheckValueLength = summary.getLoadCheckValueLength();
        doc
                .insertString(doc.getLength(), indent
                        + "Load Check Value Length" + "\n",
                        doc.getStyle("bold"));
        // Same convention as the per-file check values: the printed length includes the 4 bytes of
        // length and type.
        doc.insertString(doc.getLength(), indent
                + TAB
                + loadCheckValueLength
                + " (bytes, includes 4 bytes for length and type)"
                + "\n", doc.getStyle("regular"));

        doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));
        // The type line appears even when loadCheckValueLength is 0, showing whatever
        // getLoadCheckValueType returns with its algorithm name.
        int loadCheckValueType = summary.getLoadCheckValueType();
        doc.insertString(doc.getLength(), indent
                + "Load Check Value Type" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB + loadCheckValueType
                + " (" + CheckValueTypes.convertEnumValueToAlgorithm(loadCheckValueType) + ")"
                + "\n", doc.getStyle("regular"));

        doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));
        // A positive length requires getLoadCheckValue to return an array, since its length drives
        // the loop.
        if (loadCheckValueLength > 0) {
            doc.insertString(doc.getLength(), indent + "Load Check Value"
                    + "\n",
                    doc.getStyle("bold"));
            byte[] value = summary.getLoadCheckValue();
            // Starts with a single TAB, so with indent prepended the value sits one level under
            // its bold label, shallower than the per-file check values.
            String checkString = TAB + "0x";
            for (int pos = 0; pos < value.length; pos++) {
                int currentByte = (value[pos] & 0xff);
                checkString += TypeConverter.toPaddedHexString(currentByte, 2);
            }

            doc.insertString(doc.getLength(), indent + checkString + "\n",
                    doc.getStyle("regular"));
            // An extra blank line separates the load check value from the header CRC only when the
            // value was printed.
            doc.insertString(doc.getLength(), "\n", doc.getStyle("regular"));
        }

        // Print out the header crc
        int displayCRC = summary.getHeaderCRC();
        // Header CRC masked to 16 bits before width-4 hex, as in the 8003 layout.
        displayCRC &= 0xffff;

        doc.insertString(doc.getLength(), indent + "Header File CRC" + "\n",
                doc.getStyle("bold"));
        doc.insertString(doc.getLength(), indent + TAB + "0x"
                + TypeConverter.toPaddedHexString(displayCRC, 4)
                + "\n" + "\n",
                doc.getStyle("regular"));

        // Print out the load crc
        doc.insertString(doc.getLength(), indent + "Load CRC" + "\n",
                doc.getStyle("bold"));
        // Load CRC unmasked at width 8, showing the full 32-bit value.
        doc.insertString(doc.getLength(), indent
                + TAB
                + "0x"
                + TypeConverter.toPaddedHexString(summary.getLoadCRC(), 8)
                + "\n" + "\n", doc.getStyle("regular"));
    }

    /**
     * Adds the D6-55562-5 LSAP loading details to the passed StyledDocument
     * using the regular and bold attribute fields.
     * @param doc the StyledDocument to print out the D6-55562-5 summary.
     * @param summary the D6-55562-5 LSAP load file summary bean
     * @param indent the string which represents the format indent, for example
     * "\t\t"
     * @param headerVerification if this is true, the header file name will be
     * printed out before the rest of the summary.
     * @throws Exception if the text cannot be inserted into the document.
     */
    protected void addD6555625SummaryToDoc(StyledDocument doc,
            D6555625LsapSummary summary, String indent,
            boolean headerVerification)
            throws Exception {
        // Print out the header filename only if
        // headerVerification is set to true
        if (headerVerification) {
            // Writes with the bold and regular fields as AttributeSets instead of doc.getStyle
            // lookups, so styling depends on what those fields hold when this runs; insertString
            // also accepts null attributes.
            doc.insertString(doc.getLength(), indent + "Header File Name"
                    + "\n", bold);
            doc.insertString(doc.getLength(), indent + TAB
                    + summary.getHeaderFileName() + "\n" + "\n", regular);
        }

        doc.insertString(doc.getLength(), indent + "Load Part Number" + "\n",
                bold);
        doc.insertString(doc.getLength(), indent + TAB
                + summary.getPartNumber()
                + "\n" + "\n",
                regular);

        doc.insertString(doc.getLength(), indent + "Header File Length" + "\n",
                bold);
        // Header length is printed in 16-bit words, as in the ARINC layouts.
        doc.insertString(doc.getLength(), indent + TAB
                + Long.toString(summary.getHeaderLength())
                + " (16-bit words)" + "\n" + "\n",
                regular);

        doc.insertString(doc.getLength(), indent
                + "Load File Format Version (D6-55562-5)" + "\n",
                bold);
        // getLoadFormatVersion is called statically on D6555625LsapSummary, so the version printed
        // is the same for every summary passed in.
        doc.insertString(doc.getLength(), indent
                + TAB
                + TypeConverter.toPaddedHexString(
                        D6555625LsapSummary.getLoadFormatVersion(), 4)
                + "\n" + "\n", regular);

        doc.insertString(doc.getLength(), indent
                + "Length of Data File Part Number" + "\n", bold);
        // Printed as returned; the label tells the reader that a stored 0 stands for 15
        // characters, and no conversion happens here.
        doc.insertString(doc.getLength(), indent + TAB
                + Integer.toString(summary.getDataFilePNLength())
                + " (characters, 15 when encoded as 0)" + "\n" + "\n",
                regular);

        // Unlike the ARINC methods, this layout prints the counts below from the list sizes, so
        // each heading always matches the entries listed.
        List<LRUID> lruidList = summary.getLRUList();

        doc.insertString(doc.getLength(), indent
                + "Number of Target LRU Identifiers: ", bold);
        doc.insertString(doc.getLength(), lruidList.size() + "\n", regular);

        // Print out the LRUid
        for (int index = 0; index < lruidList.size(); index++) {
            LRUID lruid = lruidList.get(index);
            // LRU identifiers are shown in hex at width 3 with no 0x prefix.
            String id = TypeConverter.toPaddedHexString(lruid.getId(), 3);

            doc.insertString(doc.getLength(), indent + TAB + "Identifier: "
                    + id + "\n", regular);
            // NDB and RPT print the flag getters' values directly, two TABs under the identifier.
            doc.insertString(doc.getLength(), indent + TAB + TAB + "NDB: "
                    + lruid.getNavDbFlag() + "\n", regular);
            doc.insertString(doc.getLength(), indent + TAB + TAB + "RPT: "
                    + lruid.getRepeatLRUID() + "\n", regular);
            // The "0" before getLan() is literal text, so a LAN value of 1 prints as "LAN: 01".
            doc.insertString(doc.getLength(), indent + TAB + TAB + "LAN: 0"
                    + lruid.getLan() + "\n" + "\n", regular);
        }

        // Same ArrayList cast rule as the ARINC methods; elements are D6555625LsapFileSummary.
        ArrayList dataFiles = (ArrayList)summary.getDataFileList();

        doc.insertString(doc.getLength(), indent + "Number of Data Files: ",
                bold);
        doc.insertString(doc.getLength(), dataFiles.size() + "\n", regular);

        // Print out the data file sum information
        for (int index = 0; index < dataFiles.size(); index++) {
            D6555625LsapFileSummary theSum = (D6555625LsapFileSummary)dataFiles.get(index);

            int displayCRC = theSum.getCRC();
            // 16-bit mask before width-4 hex; -1 becomes 0xFFFF.
            displayCRC &= 0xffff;

            // In this layout the file name is the entry heading itself, with no entry number.
            doc.insertString(doc.getLength(), indent + TAB + "Data File Name: "
                    + theSum.getFileName() + "\n", regular);
            doc.insertString(doc.getLength(), indent + TAB
                    + TAB + "Part Number: "
                    + theSum.getPartNumber() + "\n", regular);
            // The media sequence number is printed as its getter returns it.
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Media Sequence Number: "
                    + theSum.getMediaSeqNumber() + "\n", regular);
            // "00" is literal text placed before the value, so 1 prints as "001 (yes)". Only 0 is
            // reported as no; any other value reads as yes.
            doc.insertString(doc.getLength(), indent + TAB + TAB
                    + "Data Compressed: 00"
                    + theSum.getDataCompress()
                    + (theSum.getDataCompress() == 0 ? " (no)" : " (yes)")
                    + "\n", regular);
            // File length is reported in 16-bit words only; this layout has no byte length.
            doc.insertString(doc.getLength(), indent + TAB
                    + TAB + "Length: " + theSum.getFileLengthIn16BitWords()
                    + " (16-bit words)" + "\n", regular);
            // Each data file entry ends with a blank line after its CRC.
            doc.insertString(doc.getLength(), indent + TAB + TAB + "CRC: 0x"
                    + TypeConverter.toPaddedHexString(displayCRC, 4) + "\n"
                    + "\n", regular);
        }

        // Print out the header crc
        int displayCRC = summary.getHeaderCRC();
        // Header CRC masked to 16 bits, the same as in the other two layouts.
        displayCRC &= 0xffff;

        doc.insertString(doc.getLength(), indent + "Header File CRC" + "\n",
                bold);
        doc.insertString(doc.getLength(), indent + TAB + "0x"
                + TypeConverter.toPaddedHexString(displayCRC, 4)
                + "\n" + "\n",
                regular);

        // Print out the load crc
        doc.insertString(doc.getLength(), indent + "Load CRC" + "\n", bold);
        // Load CRC unmasked at width 8, showing all 32 bits.
        doc.insertString(doc.getLength(), indent
                + TAB
                + "0x"
                + TypeConverter.toPaddedHexString(summary.getLoadCRC(), 8)
                + "\n" + "\n", regular);
    }

}
