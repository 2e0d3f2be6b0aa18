/*
 * Turns parsed load, media set and batch file summaries, plus the program's message lists, into
 * indented plain-text reports on disk. Each outputXxx method opens its own FileWriter and writes
 * the same preamble: program name and version, an underline, an optional verification status, the
 * report date, and the message section from outputErrorList. It then writes an "LSPB Summary"
 * heading and the format-specific body. The writeXxx methods take an already-open writer and an
 * indent prefix, so a body can be nested inside another report. The D6-55562 media set report does
 * this per load. The class holds no instance state; the TAB and UNDERLINE constants are the only
 * shared values.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.Arinc8003LsapSummary;
import com.seldevo.lsw.lspb.Arinc8004LsapFileSummary;
import com.seldevo.lsw.lspb.Arinc8004LsapSummary;
import com.seldevo.lsw.lspb.CheckValue;
import com.seldevo.lsw.lspb.CheckValueTypes;
import com.seldevo.lsw.lspb.D6555625LsapFileSummary;
import com.seldevo.lsw.lspb.D6555625LsapSummary;
import com.seldevo.lsw.lspb.ErrorList;
import com.seldevo.lsw.lspb.HWPosition;
import com.seldevo.lsw.lspb.LRUID;
import com.seldevo.lsw.lspb.LSAPFileSummary;
import com.seldevo.lsw.lspb.LSAPSummary;
import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.TargetHardwareID;
import com.seldevo.lsw.lspb.batchfile.BatchFileSummary;
import com.seldevo.lsw.lspb.batchfile.LoadListBlockSummary;
import com.seldevo.lsw.lspb.batchfile.LoadSummary;
import com.seldevo.lsw.lspb.mediaset.ArincA003MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.BatchesLumSummary;
import com.seldevo.lsw.lspb.mediaset.D6555626DiskSet;
import com.seldevo.lsw.lspb.mediaset.D6555626MediaSetSummary;
import com.seldevo.lsw.lspb.mediaset.FilesLumSummary;
import com.seldevo.lsw.lspb.mediaset.LoadsLumSummary;
import com.seldevo.lsw.lspb.mediaset.MediaSetBatch;
import com.seldevo.lsw.lspb.mediaset.MediaSetFile;
import com.seldevo.lsw.lspb.mediaset.MediaSetLoad;
import com.seldevo.lsw.lspb.mediaset.MediaSetMemberSummary;
import com.seldevo.lsw.lspb.util.LspbDate;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The LspbTextOutputter class is a utility class that handles exporting LSPB summaries and program messages to text files.
 * 
 */
public class LspbTextOutputter {

    /**
     * Single tab used as one level of indentation. Nested fields are built by repeating it after
     * the caller's indent prefix, so an entry printed with indent + TAB + TAB sits two levels
     * below its section heading.
     */
    public static final String TAB = "\t";
    /**
     * Rule written under the program banner, the "LSPB Messages" heading and the "LSPB Summary"
     * heading of every report.
     */
    public static final String UNDERLINE = "------------------------------------------------------------";

    /**
     * Writes an ARINC 8003 LSAP summary to the provided file.
     * 
     * @param lsapSummary is the LSAP summary to export.
     * @param errors is the list of program messages.
     * @param fileName is the absolute path of the output file.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     */
    public void outputArinc8003Summary(LSAPSummary lsapSummary, ErrorList errors, String fileName, boolean headerVerification) {
        // Check for null data.
        if ((lsapSummary == null) || (lsapSummary.getDataFileList() == null)) {
            // Guard before any file is opened: a missing summary or a null data file list produces
            // only this dialog, so no output file is created or truncated.
            JOptionPane.showMessageDialog(null, "Internal error - no summary/data files are present", "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        Arinc8003LsapSummary summary;
        LspbBufferedWriter out = null;

        try {
            // The cast fails with ClassCastException if a different LSAPSummary subtype is passed.
            // The exception is raised inside the try, so it ends in the dialog below instead of
            // reaching the caller.
            summary = (Arinc8003LsapSummary) lsapSummary;
            // FileWriter creates the file or truncates an existing one. Everything below goes into
            // this single writer until flush and close.
            out = new LspbBufferedWriter(new FileWriter(fileName));

            // Output program name and version.
            out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
            out.writeln(UNDERLINE);
            out.newLine();

            // Output verification status when header verification summary.
            if (headerVerification) {
                // This block appears only for reports produced by header verification. Passed or
                // Failed comes from the summary's own header-action result, not from whether the
                // message lists are empty.
                out.writeln("Verification Status");

                if (summary.isHeaderActionSuccessful()) {
                    out.writeln(TAB + "Passed");
                } else {
                    out.writeln(TAB + "Failed");
                }
                out.newLine();
            }
            out.writeln("Report Date");
            out.writeln(TAB + LspbDate.getCurrentDateAndTime());
            out.newLine();

            // Output error list.
            out.newLine();
            // Messages are written before the summary body, so a reader sees problems first.
            // outputErrorList catches its own exceptions, so a failure there still lets the
            // summary be written.
            outputErrorList(errors, out);

            // Output ARINC 8003 summary.
            out.writeln("LSPB Summary");
            out.writeln(UNDERLINE);
            out.newLine();
            // An empty indent makes the header fields start at column zero. Nested callers pass a
            // prefix instead.
            writeArinc8003Summary(summary, out, "", headerVerification);

            out.flush();
            out.close();
        } catch (Exception error) {
            // Any failure after the guard, whether I/O or a bad cast, is reported only through
            // this modal dialog. The method then returns normally, so the caller cannot tell that
            // the report is incomplete.
            JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Write ARINC 8003 summary information to the output file.
     * 
     * @param summary is the ARINC 8003 summary to write to the file buffer.
     * @param out is the LspbBufferedWriter to which the summary will be written.
     * @param indent is the indentation prefix.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     * @throws IOException can be thrown during write process.
     */
    public void writeArinc8003Summary(Arinc8003LsapSummary summary, LspbBufferedWriter out, String indent, boolean headerVerification) throws IOException {
        // Get Arinc 8003 header related info.
        long longValue;
        int intValue;
        String id;

        // Output the ARINC 8003 header information.
        if (headerVerification) {
            out.writeln("Header File Name");
            out.writeln(indent + TAB + summary.getHeaderFileName());
            out.newLine();
        }
        out.writeln(indent + "Load Part Number");
        out.writeln(indent + TAB + summary.getPartNumber());
        out.newLine();

        out.writeln(indent + "Header File Length");
        longValue = summary.getHeaderLength();
        // Header length and all pointer values below are printed as decimal 16-bit word counts,
        // following the units given in their labels, not byte counts.
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words)");
        out.newLine();

        out.writeln(indent + "Load File Format Version");
        // The format version is printed as bare padded hex with no 0x prefix, unlike the CRC
        // fields further down.
        out.writeln(indent + TAB + TypeConverter.toPaddedHexString(summary.getLoadFormatVersion(), 4));
        out.newLine();

        out.writeln(indent + "Spare field");
        intValue = summary.getSpareField();
        out.writeln(indent + TAB + Integer.toString(intValue));
        out.newLine();

        out.writeln(indent + "Pointer to Load Part Number Length");
        longValue = summary.getLoadPartNumberPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Number of Target Hardware Identifiers");
        longValue = summary.getTargetHWIDPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Number of Data Files");
        longValue = summary.getDataFileListPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Number of Support Files");
        longValue = summary.getSupportFileListPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to User Defined Data");
        longValue = summary.getUDDPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Load Part Number Length");
        intValue = summary.getPartNumLength();
        out.writeln(indent + TAB + Integer.toString(intValue) + " (characters)");
        out.newLine();

        // Get ARINC 8003 Target HWID summary data.
        String twidStr;
        // The counter numbers identifiers from 1 in the report, so the first identifier is
        // labelled "Target Hardware Identifier 1".
        int i = 0;
        List<TargetHardwareID> twlist = summary.getTwidList();

        // The heading count comes from the summary's count field, while the lines below come from
        // the list, so the two can be compared by a reader when they disagree.
        out.writeln(indent + "Number of Target Hardware Identifiers: " + summary.getNumOfThwids());

        for (TargetHardwareID twd : twlist) {
            i++;
            id = twd.getID();
            out.writeln(indent + TAB + "Target Hardware Identifier " + i);
            out.writeln(indent + TAB + TAB + "Target Hardware Identifier Length: " + twd.getExpectedTargetHwIdLength() + " (characters)");
            twidStr = "Target Hardware Identifier: " + id;
            out.writeln(indent + TAB + TAB + twidStr);
        }
        out.newLine();

        // Get ARINC 8003 data file summary data.
        ArrayList dataFiles = (ArrayList<LSAPFileSummary>) summary.getDataFileList();
        LSAPFileSummary theSum;

        // As with target hardware identifiers, the printed count is the summary's own field, but
        // the loop walks the actual list size.
        out.writeln(indent + "Number of Data Files: " + summary.getNumOfDataFiles());

        for (int i1 = 0; i1 < dataFiles.size(); i1++) {
            theSum = (LSAPFileSummary) dataFiles.get(i1);

            // getCRC returns an int. The mask keeps only the low 16 bits, so a CRC held as -2
            // (0xFFFFFFFE) becomes 0xFFFE = 65534, and the hex output cannot show sign-extension
            // digits.
            intValue = theSum.getCRC();

            // Since CRC is unsigned, mask it so that it will print as an unsigned hex value.
            intValue &= 0x0000FFFF;

            out.writeln(indent + TAB + "Data File " + (i1 + 1));

            out.writeln(indent + TAB + TAB + "Data File Pointer: " + theSum.getNextPointerVal() + " (16-bit words to next Data File Pointer)");
            out.writeln(indent + TAB + TAB + "Data File Name Length: " + theSum.getFileNameLength() + " (characters)");
            out.writeln(indent + TAB + TAB + "Data File Name: " + theSum.getFileName());
            out.writeln(indent + TAB + TAB + "Data File Part Number Length: " + theSum.getFilePartNumberLength() + " (characters)");
            out.writeln(indent + TAB + TAB + "Data File Part Number: " + theSum.getPartNumber());
            // ARINC 8003 entries report file length in bytes only. The 8004 writer below prints
            // both a 16-bit word length and a byte length.
            out.writeln(indent + TAB + TAB + "Data File Length: " + theSum.getFileLengthInBytes() + " (bytes)");
            out.writeln(indent + TAB + TAB + "Data File CRC: 0x" + TypeConverter.toPaddedHexString(intValue, 4));
            out.newLine();
        }

        // Get ARINC 8003 support file summary data.
        // NOTE: Suppressed warning on unchecked type cast.
        @SuppressWarnings("unchecked")
        ArrayList supportFiles = (ArrayList<LSAPFileSummary>) summary.getSupportFileSummaryList();

        // Unlike data files, the support file count printed here is the list size, not a separate
        // header field.
        out.writeln(indent + "Number of Support Files: " + supportFiles.size());
		
        // With no support files, one newLine keeps the spacing before the CRC section the same as
        // after the last entry of a non-empty list.
        if (supportFiles.size() <= 0) {
            out.newLine();
        } else {
            for (int i1 = 0; i1 < supportFiles.size(); i1++) {
                theSum = (LSAPFileSummary) supportFiles.get(i1);

                intValue = theSum.getCRC();

                // Since CRC is unsigned, mask it so that it will print as an unsigned hex value.
                intValue &= 0x0000FFFF;

                out.writeln(indent + TAB + "Support File " + (i1 + 1));

                out.writeln(indent + TAB + TAB + "Support File Pointer: " + theSum.getNextPointerVal() + " (16-bit words to next Support File Pointer)");
                out.writeln(indent + TAB + TAB + "Support File Name Length: " + theSum.getFileNameLength() + " (characters)");
                out.writeln(indent + TAB + TAB + "Support File Name: " + theSum.getFileName());
                out.writeln(indent + TAB + TAB + "Support File Part Number Length: " + theSum.getFilePartNumberLength() + " (characters)");
                out.writeln(indent + TAB + TAB + "Support File Part Number: " + theSum.getPartNumber());
                out.writeln(indent + TAB + TAB + "Support File Length: " + theSum.getFileLengthInBytes() + " (bytes)");
                out.writeln(indent + TAB + TAB + "Support File CRC: 0x" + TypeConverter.toPaddedHexString(intValue, 4));
                out.newLine();
            }
        }
        // The header CRC is masked the same way as the file CRCs, giving an unsigned 16-bit value
        // printed with width 4.
        intValue = summary.getHeaderCRC();

        // Since CRC is unsigned, mask it so that it will print as an unsigned hex value.
        intValue &= 0x0000FFFF;

        out.writeln(indent + "Header File CRC");
        out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString(intValue, 4));
        out.newLine();

        out.writeln(indent + "Load CRC");
        // The load CRC is passed unmasked with width 8, so the whole 32-bit int is formatted
        // rather than its low 16 bits.
        out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString(summary.getLoadCRC(), 8));
        out.newLine();
    }

    /**
     * Writes an ARINC 8004 LSAP summary to the provided file.
     * 
     * @param lsapSummary is the LSAP summary to export.
     * @param errors is the list of program messages.
     * @param fileName is the absolute path of the output file.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     */
    public void outputArinc8004Summary(LSAPSummary lsapSummary, ErrorList errors, String fileName, boolean headerVerification) {
        // Check for null data.
        if ((lsapSummary == null) || (lsapSummary.getDataFileList() == null)) {
            JOptionPane.showMessageDialog(null, "Internal error - no summary/data files are present", "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        Arinc8004LsapSummary summary;

        LspbBufferedWriter out = null;

        try {
            // Same pattern as the 8003 writer: a wrong summary subtype fails inside the try and is
            // shown in the dialog.
            summary = (Arinc8004LsapSummary) lsapSummary;
            out = new LspbBufferedWriter(new FileWriter(fileName));

            // Output program name and version.
            out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
            out.writeln(UNDERLINE);
            out.newLine();

            // Output verification status when header verification summary.
            if (headerVerification) {
                out.writeln("Verification Status");

                if (summary.isHeaderActionSuccessful()) {
                    out.writeln(TAB + "Passed");
                } else {
                    out.writeln(TAB + "Failed");
                }
                out.newLine();
            }
            out.writeln("Report Date");
            out.writeln(TAB + LspbDate.getCurrentDateAndTime());
            out.newLine();

            // Output error list.
            out.newLine();
            outputErrorList(errors, out);

            // Output ARINC 8004 header and body information.
            out.writeln("LSPB Summary");
            out.writeln(UNDERLINE);
            out.newLine();
            // The 8004 body is written with no indent. The verification flag controls only whether
            // the header file name line is included.
            writeArinc8004Summary(summary, out, "", headerVerification);

            out.flush();
            out.close();
        } catch (Exception error) {
            JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Write ARINC 8004 summary information to the output file.
     * 
     * @param summary is the ARINC 8004 summary to write to the file buffer.
     * @param out is the LspbBufferedWriter to which the summary will be written.
     * @param indent is the indentation prefix.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     * @throws IOException can be thrown during write process.
     */
    public void writeArinc8004Summary(Arinc8004LsapSummary summary, LspbBufferedWriter out, String indent, boolean headerVerification) throws IOException {
        // Get Arinc 8004 header related info.
        long longValue;
        int intValue;
        String id;

        // Output the required header information from ARINC 8004.
        if (headerVerification) {
            out.writeln("Header File Name");
            out.writeln(indent + TAB + summary.getHeaderFileName());
            out.newLine();
        }
        out.writeln(indent + "Load Part Number");
        out.writeln(indent + TAB + summary.getPartNumber());
        out.newLine();

        out.writeln(indent + "Header File Length");
        longValue = summary.getHeaderLength();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words)");
        out.newLine();

        out.writeln(indent + "Load File Format Version");
        out.writeln(indent + TAB + TypeConverter.toPaddedHexString(summary.getLoadFormatVersion(), 4));
        out.newLine();

        out.writeln(indent + "Load Part Flags");
        // Part flags are masked to 16 bits before formatting, so a negative int from the getter
        // still prints as four unsigned hex digits.
        out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString((summary.getPartFlags() & 0xFFFF), 4));
        out.newLine();

        out.writeln(indent + "Pointer to Load Part Number Length");
        longValue = summary.getLoadPartNumberPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Number of Target Hardware Identifiers");
        // Three pointers follow this one that have no 8003 counterpart: load type description
        // length, identifiers with positions, and load check value length.
        longValue = summary.getTargetHWIDListPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Number of Data Files");
        longValue = summary.getDataFileListPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Number of Support Files");
        longValue = summary.getSupportFileListPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to User Defined Data");
        longValue = summary.getUDDPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Load Type Description Length");
        longValue = summary.getLoadTypeDescriptionLengthPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Number of Target Hardware Identifier with Positions");
        longValue = summary.getNumTHWIDWithPositionsPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Pointer to Load Check Value Length");
        longValue = summary.getLoadCheckValueLengthPointer();
        out.writeln(indent + TAB + Long.toString(longValue) + " (16-bit words from start of file)");
        out.newLine();

        out.writeln(indent + "Load Part Number Length");
        intValue = summary.getPartNumLength();
        out.writeln(indent + TAB + Integer.toString(intValue) + " (characters)");
        out.newLine();

        // When a load type description has been specified add it to the summary.
        if (summary.getLoadTypeDescriptionLengthPointer() != 0) {
            // This section is emitted only when the load type description length pointer is
            // non-zero; a zero pointer skips length, description and identifier together.
            out.writeln(indent + "Load Type Description Length");
            out.writeln(indent + TAB + summary.getLoadTypeDescLength() + " (characters)");
            out.newLine();

            out.writeln(indent + "Load Type Description");
            out.writeln(indent + TAB + summary.getLoadTypeDescription());
            out.newLine();

            out.writeln(indent + "Load Type Identifier");
            // The load type identifier is masked to 16 bits, so a value stored as -1 prints as
            // 0xFFFF.
            intValue = (summary.getLoadTypeID() & 0xFFFF);
            out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString(intValue, 4));
            out.newLine();
        }

        // Output information related to the target hardware identifiers.
        TargetHardwareID thwid;
        List<TargetHardwareID> thwids = summary.getTwidList();

        // Plain target hardware identifiers are listed first, each with its declared length and
        // text. The identifiers carrying positions follow as a separate list.
        out.writeln(indent + "Number of Target Hardware Identifiers: " + summary.getNumOfThwids());
        for (int i = 0; i < thwids.size(); i++) {
            thwid = thwids.get(i);

            out.writeln(indent + TAB + "Target Hardware Identifier " + (i + 1));

            out.writeln(indent + TAB + TAB + "Target Hardware Identifier Length: " + thwid.getExpectedTargetHwIdLength() + " (characters)");
            id = thwid.getID();
            out.writeln(indent + TAB + TAB + "Target Hardware Identifier: " + id);
        }
        out.newLine();

        // Output information related to the target hardware identifiers with positions.
        List<TargetHardwareID> tidwpos = summary.getTargetHardwareIDWithPositionsList();

        // As above, the count line uses the summary's count field, while the loop iterates the
        // list.
        out.writeln(indent + "Number of Target Hardware Identifier with Positions: " + summary.getNumOfThwidsWithPos());
        for (int i = 0; i < tidwpos.size(); i++) {
            TargetHardwareID tid = tidwpos.get(i);

            out.writeln(indent + TAB + "Target Hardware Identifier " + (i + 1));
            out.writeln(indent + TAB + TAB + "Target Hardware Identifier Length: " + tid.getExpectedTargetHwIdLength() + " (characters)");
            out.writeln(indent + TAB + TAB + "Target Hardware Identifier: " + tid.getID());

            List<HWPosition> positions = tid.getPositionList();
            // Each identifier's position count is printed one level deeper, followed by every
            // position's id length and id text at a further level.
            out.writeln(indent + TAB + TAB + TAB + "Total Positions: " + tid.getNumOfPos());
            for (int j = 0; j < positions.size(); j++) {
                HWPosition pos = positions.get(j);
                out.writeln(indent + TAB + TAB + TAB + TAB + "Id Length: " + pos.getIdLength() + " (characters)");
                out.writeln(indent + TAB + TAB + TAB + TAB + "Id: " + pos.getId());
            }
            // Each identifier with positions ends with a newLine, so a non-empty list already ends
            // with spacing before the data files.
            out.newLine();
        }
        // When the count is zero the loop adds no newLine, so this one supplies the same spacing.
        // The test uses the count field, not the list size.
        if (summary.getNumOfThwidsWithPos() == 0) {
            out.newLine();
        }

        // Output information related to the data files.
        // NOTE: Suppressed warnings on unchecked type cast.
        @SuppressWarnings("unchecked")
        ArrayList<Arinc8004LsapFileSummary> dataFiles = (ArrayList<Arinc8004LsapFileSummary>) summary.getDataFileList();
        // Each 8004 data file entry gives its length twice: in 16-bit words next to the CRC, and
        // in bytes after it.
        out.writeln(indent + "Number of Data Files: " + dataFiles.size());
        Arinc8004LsapFileSummary theSum;
        for (int i = 0; i < dataFiles.size(); i++) {
            theSum = dataFiles.get(i);

            out.writeln(indent + TAB + "Data File " + (i + 1));

            out.writeln(indent + TAB + TAB + "Data File Pointer: " + theSum.getNextPointerVal() + " (16-bit words to next Data File Pointer)");
            out.writeln(indent + TAB + TAB + "Data File Name Length: " + theSum.getFileNameLength() + " (characters)");
            out.writeln(indent + TAB + TAB + "Data File Name: " + theSum.getFileName());
            out.writeln(indent + TAB + TAB + "Data File Part Number Length: " + theSum.getFilePartNumberLength() + " (characters)");
            out.writeln(indent + TAB + TAB + "Data File Part Number: " + theSum.getPartNumber());
            out.writeln(indent + TAB + TAB + "Data File Length: " + theSum.getFileLengthIn16BitWords() + " (16-bit words)");
            intValue = theSum.getCRC();
            intValue &= 0x0000FFFF;
            out.writeln(indent + TAB + TAB + "Data File CRC: 0x" + TypeConverter.toPaddedHexString(intValue, 4));
            out.writeln(indent + TAB + TAB + "Data File Length In Bytes: " + theSum.getFileLengthInBytes() + " (bytes)");

            // The printed check value length includes the 4 bytes for the length and type fields,
            // as the label says. A zero or negative value means the entry has no check value.
            int checkValLength = theSum.getCheckValueLength();
            out.writeln(indent + TAB + TAB + "Data File Check Value Length: " + checkValLength + " (bytes, includes 4 bytes for length and type)");

            if (checkValLength > 0) {
                int checkValueType = theSum.getCheckValueType();
                // The numeric type is printed together with the algorithm name that
                // CheckValueTypes maps it to, so an unmapped type still shows its raw number.
                out.writeln(indent + TAB + TAB + "Data File Check Value Type: " + checkValueType + " ("
                        + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")");

                String checkValue;
                int computedValue;

                // The two literal tabs plus the indent added at writeln give the same depth as
                // indent + TAB + TAB on the other lines.
                checkValue = "\t" + "\t" + "Data File Check Value: 0x";
                byte[] checkValArray = theSum.getCheckValue();

                // Output the hash value.
                for (int index = 0; index < checkValArray.length; index++) {
                    // Bytes are signed in Java, so each is masked before hex formatting. A byte
                    // read as -100 becomes 156 and prints as 9c or 9C depending on the formatter,
                    // not as a negative number. Bytes are appended in array order with no
                    // separators.
                    computedValue = (checkValArray[index] & 0x000000FF);
                    checkValue += TypeConverter.toPaddedHexString(computedValue, 2);
                }
                out.writeln(indent + checkValue);
            } else {
                // Without a check value, the type line is still written, fixed to 0 (NONE), so
                // every entry has the same set of lines.
                out.writeln(indent + TAB + TAB + "Data File Check Value Type: " + "0 (NONE)");
            }
            out.newLine();
        }

        // Output information related to the support files.
        // NOTE: Suppressed warnings on unchecked type cast.
        @SuppressWarnings("unchecked")
        ArrayList<Arinc8004LsapFileSummary> supportFiles = (ArrayList<Arinc8004LsapFileSummary>) summary.getSupportFileSummaryList();
        out.writeln(indent + "Number of Support Files: " + supportFiles.size());
		
        // An empty support file list writes only one newLine, keeping the spacing before the load
        // check value section.
        if (supportFiles.size() <= 0) {
            out.newLine();
        } else {
            for (int i = 0; i < supportFiles.size(); i++) {
                theSum = supportFiles.get(i);

                out.writeln(indent + TAB + "Support File " + (i + 1));

                out.writeln(indent + TAB + TAB + "Support File Pointer: " + theSum.getNextPointerVal() + " (16-bit words to next Support File Pointer)");
                out.writeln(indent + TAB + TAB + "Support File Name Length: " + theSum.getFileNameLength() + " (characters)");
                out.writeln(indent + TAB + TAB + "Support File Name: " + theSum.getFileName());
                out.writeln(indent + TAB + TAB + "Support File Part Number Length: " + theSum.getFilePartNumberLength() + " (characters)");
                out.writeln(indent + TAB + TAB + "Support File Part Number: " + theSum.getPartNumber());
                out.writeln(indent + TAB + TAB + "Support File Length: " + theSum.getFileLengthIn16BitWords() + " (16-bit words)");
                intValue = theSum.getCRC();
                intValue &= 0x0000FFFF;
                out.writeln(indent + TAB + TAB + "Support File CRC: 0x" + TypeConverter.toPaddedHexString(intValue, 4));
                out.writeln(indent + TAB + TAB + "Support File Length In Bytes: " + theSum.getFileLengthInBytes() + " (bytes)");

                int checkValLength = theSum.getCheckValueLength();
                // Support file check values follow the same rule as data files: the length counts
                // the 4 length-and-type bytes, and zero or less means none.
                out.writeln(indent + TAB + TAB + "Support File Check Value Length: " + checkValLength + " (bytes, includes 4 bytes for length and type)");

                if (checkValLength > 0) {
                    int checkValueType = theSum.getCheckValueType();
                    out.writeln(indent + TAB + TAB + "Support File Check Value Type: " + checkValueType + " ("
                            + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")");

                    String checkValue;
                    int computedValue;

                    // The prefix is built the same way as for data files: two literal tabs here,
                    // with the caller's indent prepended when the line is written.
                    checkValue = "\t" + "\t" + "Support File Check Value: 0x";
                    byte[] checkValArray = theSum.getCheckValue();

                    // Output the hash value.
                    for (int index = 0; index < checkValArray.length; index++) {
                        computedValue = (checkValArray[index] & 0x000000FF);
                        checkValue += TypeConverter.toPaddedHexString(computedValue, 2);
                    }
                    out.writeln(indent + checkValue);
                } else {
                    out.writeln(indent + TAB + TAB + "Support File Check Value Type: " + "0" + " (NONE)");
                }
                out.newLine();
            }
        }

        // Output the load level check value information.
        int loadLevelLen = summary.getLoadCheckValueLength();
        // The load-level check value length and type are always printed. Only the value itself
        // depends on the length being positive.
        out.writeln(indent + "Load Check Value Length");
        out.writeln(indent + TAB + loadLevelLen + " (bytes, includes 4 bytes for length and type)");
        out.newLine();

        int loadCheckValType = summary.getLoadCheckValueType();
        out.writeln(indent + "Load Check Value Type");
        // A load without a check value still prints its type here, along with whatever name
        // CheckValueTypes gives that number.
        out.writeln(indent + TAB + loadCheckValType + " (" + CheckValueTypes.convertEnumValueToAlgorithm(loadCheckValType) + ")");
        out.newLine();

        if (loadLevelLen > 0) {
            out.writeln(indent + "Load Check Value");

            byte[] value = summary.getLoadCheckValue();
            int integerVal;
            // The hex string starts with one tab, so with the indent added it sits one level under
            // the "Load Check Value" heading.
            String hashValue = TAB + "0x";

            // Output the hash value.
            for (int index = 0; index < value.length; index++) {
                // The same byte masking as the file check values is used, so every byte
                // contributes two unsigned hex digits in array order.
                integerVal = (value[index] & 0x000000FF);
                hashValue += TypeConverter.toPaddedHexString(integerVal, 2);
            }

            out.writeln(indent + hashValue);
            out.newLine();
        }

        // Output the Arinc 8004 header and load CRC.
        intValue = summary.getHeaderCRC();
        // As in the 8003 report, the header CRC is masked to 16 bits and the load CRC below is
        // formatted at width 8 without a mask.
        intValue &= 0x0000FFFF;

        out.writeln(indent + "Header File CRC");
        out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString(intValue, 4));
        out.newLine();

        out.writeln(indent + "Load CRC");
        out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString(summary.getLoadCRC(), 8));
        out.newLine();
    }

    /**
     * Writes an ARINC A-003 media set summary to the provided file.
     * 
     * @param mediaSummary is the LSAP media set summary to export.
     * @param errors is the list of program messages.
     * @param fileName is the absolute path of the output file.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     */
    public void outputArincA003Summary(ArincA003MediaSetSummary mediaSummary, ErrorList errors, String fileName, boolean headerVerification) {
        // Check for null summary.
        if ((mediaSummary == null) || (mediaSummary.getMemberSummaries() == null)) {
            // A media set summary with no member array stops here before any file is touched.
            JOptionPane.showMessageDialog(null, "Internal error - no summary is present", "Critical Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        MediaSetMemberSummary[] members = null;
        ArincA003MediaSetSummary summary;
        LspbBufferedWriter out = null;

        try {
            summary = mediaSummary;
            out = new LspbBufferedWriter(new FileWriter(fileName));

            // The member array drives the main loop below. Its length is printed as the member
            // count, independent of the count fields inside each LUM summary.
            members = summary.getMemberSummaries();

            // Output program name and version.
            out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
            out.writeln(UNDERLINE);
            out.newLine();

            // Output verification status when header verification summary.
            if (headerVerification) {
                // Unlike the load reports, the status heading names the media set part number, and
                // the result comes from the media set's overall verification flag.
                out.writeln("Verification Status for " + summary.getMediaSetPartNumber());

                if (summary.isMediaSetVerified()) {
                    out.writeln(TAB + "Passed");
                } else {
                    out.writeln(TAB + "Failed");
                }
                out.newLine();
            }
            out.writeln("Report Date");
            out.writeln(TAB + LspbDate.getCurrentDateAndTime());
            out.newLine();

            // Output error list.
            outputErrorList(errors, out);

            // Output MediaSetMemberSummary
            out.writeln("LSPB Summary");
            // No newLine follows this underline, so the part number heading starts directly below
            // it.
            out.writeln(UNDERLINE);

            // Output summary for media set part number.
            out.writeln("Media Set Part Number");
            out.writeln(TAB + summary.getMediaSetPartNumber());
            out.newLine();

            out.writeln("Number of Media Set Members");
            out.writeln(TAB + members.length);
            out.newLine();

            // The loop index is also used to pick this member's files, loads and batches. An entry
            // belongs to the member at index id when its member sequence number equals id + 1.
            for (int id = 0; id < members.length; id++) {
                MediaSetMemberSummary memberSummary = members[id];

                // write and then writeln put the label and the sequence number on one line with a
                // tab between, for example "Media Set Member: " then a tab and 1.
                out.write("Media Set Member: ");

                // Retrieve the sequence number for the current disk.
                out.writeln(TAB + Integer.toString(memberSummary.getMediaSequenceNumber()));
                out.newLine();

                out.writeln(TAB + "Media Set Directory");
                // The directory is printed as an absolute path, and its size below is given in
                // bytes.
                out.writeln(TAB + TAB + members[id].getMemberDirectory().getAbsolutePath());
                out.newLine();

                out.writeln(TAB + "Media Set Directory Size");
                out.writeln(TAB + TAB + members[id].getMemberDirectorySize() + " bytes");
                out.newLine();

                FilesLumSummary filesLumSummary = memberSummary.getFilesLumSummary();

                out.writeln(TAB + "FILES.LUM");
                out.writeln(TAB + TAB + "File Length: " + filesLumSummary.getLumFileLength() + " (16-bit words)");
                out.writeln(TAB + TAB + "Media File Format Version: " + filesLumSummary.getMediaFileFormatVersion());
                out.writeln(TAB + TAB + "Pointer to Media Information: " + filesLumSummary.getPointerToMediaInformation() + " (16-bit words from start of file)");
                out.writeln(TAB + TAB + "Pointer to File List: " + filesLumSummary.getPointerToList() + " (16-bit words from start of file)");
                out.writeln(TAB + TAB + "Pointer to User Defined Data: " + filesLumSummary.getPointerToUdd() + " (16-bit words from start of file)");

                // -24572 is format version 0xA004 read as a signed 16-bit value.
                if (filesLumSummary.getFormatVersion() == -24572) {
                    out.writeln(TAB + TAB + "Pointer to Check Value Length: " + filesLumSummary.getPointerToCheckValue()
                    		+ " (16-bit words from start of file)");
                }

                out.writeln(TAB + TAB + "Media Set Part Number Length: " + filesLumSummary.getMediaSetPartNumberLength());
                out.writeln(TAB + TAB + "Media Set Part Number: " + filesLumSummary.getMediaSetPartNumber());
                out.writeln(TAB + TAB + "Media Sequence Number: " + filesLumSummary.getMediaSequenceNumber());
                out.writeln(TAB + TAB + "Number of Media Set Members: " + filesLumSummary.getNumberOfMediaSetMembers());
                out.writeln(TAB + TAB + "Number of Media Set Files: " + filesLumSummary.getNumberOfMediaSetFiles());
                // The LUM CRC is concatenated exactly as the getter returns it, with no masking or
                // padding, unlike the file-level CRCs formatted below.
                out.writeln(TAB + TAB + "FILES.LUM CRC: 0x" + filesLumSummary.getLumFileCrc());

                if (filesLumSummary.getFormatVersion() == -24572) {
                    CheckValue lumFilecheckValue = filesLumSummary.getLumFileCheckValue();

                    // Check value details are written only for the FILES.LUM format version tested
                    // above. Other versions print the CRC and go straight to the file list.
                    int checkValueLength = lumFilecheckValue.getCheckValueRecordLength();

                    // A zero or negative length is printed without the unit note, because there
                    // are no length and type bytes to describe.
                    if (checkValueLength <= 0) {
                        out.writeln(TAB + TAB + "FILES.LUM Check Value Length: " + checkValueLength);
                    } else {
                        out.writeln(TAB + TAB + "FILES.LUM Check Value Length: " + checkValueLength + " (bytes, includes 4 bytes for length and type)");
                    }

                    if (checkValueLength > 0) {
                        int checkValueType = lumFilecheckValue.getType();
                        out.writeln(TAB + TAB + "FILES.LUM Check Value Type: " + checkValueType + " ("
                                + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")");

                        byte[] value = lumFilecheckValue.getValue();
                        int currentByte;
                        String checkString = TAB + TAB + "FILES.LUM Check Value: 0x";

                        // Each check value byte is masked and printed as two hex digits, building
                        // one continuous hex string after the 0x prefix.
                        for (int index = 0; index < value.length; index++) {
                            currentByte = value[index] & 0x000000FF;
                            checkString += TypeConverter.toPaddedHexString(currentByte, 2);
                        }
                        out.writeln(checkString);
                    } else {
                        out.writeln(TAB + TAB + "FILES.LUM Check Value Type: 0 (NONE)");
                    }
                }
                out.newLine();

                out.writeln(TAB + TAB + "Media Set Files");
                ArrayList mediaSetFiles = filesLumSummary.getMediaSetFiles();

                String filePnString;

                // FILES.LUM lists the files of the whole media set, so every member pass walks the
                // full list and prints only the files whose member sequence number is id + 1.
                for (int i = 0; i < mediaSetFiles.size(); i++) {
                    MediaSetFile file = (MediaSetFile) mediaSetFiles.get(i);

                    // Output only those files that are associated with the current disk.
                    if (file.getFileMemberSequenceNumber() == id + 1) {
                        out.write(TAB + TAB + TAB + "Media Set File Pointer: ");
                        // The pointer is followed by a unit note saying it counts 16-bit words to
                        // the next file pointer.
                        filePnString = Integer.toString(file.getFilePointer()) + " (16-bit words to next File Pointer)";
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Media Set File Name Length: ");
                        filePnString = Integer.toString(file.getFileNameLength());
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Media Set File Path Length: ");
                        filePnString = Integer.toString(file.getFilePathnameLength());
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Media Set File Name: ");
                        // The printed name is the stored path bytes followed directly by the file
                        // name bytes, with no separator added between them.
                        filePnString = TypeConverter.byteArrayToString(file.getFilePathname())
                                + TypeConverter.byteArrayToString(file.getFileName());
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Media Set File CRC: 0x");
                        // The file CRC goes through unsignedShortToInt before formatting at width
                        // 4, the counterpart of the 0xFFFF masks used in the load reports.
                        filePnString = TypeConverter.toPaddedHexString(TypeConverter.unsignedShortToInt(file.getFileCrc()), 4);
                        out.writeln(filePnString);

                        // Per-file check values appear only for the same FILES.LUM format version
                        // that added the check value pointer and the LUM-level check value.
                        if (filesLumSummary.getFormatVersion() == -24572) {
                            CheckValue fileCheckValue = file.getFileCheckValue();

                            int checkValueLength = fileCheckValue.getCheckValueRecordLength();

                            if (checkValueLength <= 0) {
                                out.writeln(TAB + TAB + TAB + "Media Set File Check Value Length: " + checkValueLength);
                            } else {
                                out.writeln(TAB + TAB + TAB + "Media Set File Check Value Length: " + checkValueLength
                                        + " (bytes, includes 4 bytes for length and type)");
                            }

                            if (checkValueLength > 0) {
                                int checkValueType = fileCheckValue.getType();
                                out.writeln(TAB + TAB + TAB + "Media Set File Check Value Type: " + checkValueType + " ("
                                        + CheckValueTypes.convertEnumValueToAlgorithm(checkValueType) + ")");

                                byte[] value = fileCheckValue.getValue();
                                int currentByte;
                                String checkString = TAB + TAB + TAB + "Media Set File Check Value: 0x";

                                for (int index = 0; index < value.length; index++) {
                                    currentByte = value[index] & 0x000000FF;
                                    checkString += TypeConverter.toPaddedHexString(currentByte, 2);
                                }
                                out.writeln(checkString);
                            } else {
                                out.writeln(TAB + TAB + TAB + "Media Set File Check Value Type: 0 (NONE)");
                            }
                        }
                        out.newLine();
                    }
                }

                // LOADS.LUM is printed for every member, with the same header fields as FILES.LUM
                // except for the check value fields.
                LoadsLumSummary loadsLumSummary = memberSummary.getLoadsLumSummary();

                out.writeln(TAB + "LOADS.LUM");
                out.writeln(TAB + TAB + "File Length: " + loadsLumSummary.getLumFileLength() + " (16-bit words)");
                out.writeln(TAB + TAB + "Media File Format Version: " + loadsLumSummary.getMediaFileFormatVersion());
                out.writeln(TAB + TAB + "Pointer to Media Information: " + loadsLumSummary.getPointerToMediaInformation() + " (16-bit words from start of file)");
                out.writeln(TAB + TAB + "Pointer to Load List: " + loadsLumSummary.getPointerToList() + " (16-bit words from start of file)");
                out.writeln(TAB + TAB + "Pointer to User Defined Data: " + loadsLumSummary.getPointerToUdd() + " (16-bit words from start of file)");
                out.writeln(TAB + TAB + "Media Set Part Number Length: " + loadsLumSummary.getMediaSetPartNumberLength());
                out.writeln(TAB + TAB + "Media Set Part Number: " + loadsLumSummary.getMediaSetPartNumber());
                out.writeln(TAB + TAB + "Media Sequence Number: " + loadsLumSummary.getMediaSequenceNumber());
                out.writeln(TAB + TAB + "Number of Media Set Members: " + loadsLumSummary.getNumberOfMediaSetMembers());
                out.writeln(TAB + TAB + "Number of Loads: " + loadsLumSummary.getNumberOfLoads());
                out.writeln(TAB + TAB + "LOADS.LUM CRC: 0x" + loadsLumSummary.getLumFileCrc());
                out.newLine();

                // The flag prints the "Media Set Loads" heading once, before the first load on
                // this member. It stays true if no load matches, and that triggers the placeholder
                // text after the loop.
                boolean firstLoad = true;
                ArrayList mediaSetLoads = loadsLumSummary.getMediaSetLoads();
                MediaSetLoad load;

                for (int i = 0; i < mediaSetLoads.size(); i++) {
                    load = (MediaSetLoad) mediaSetLoads.get(i);

                    // Output only those loads that are associated with the current disk.
                    if (load.getMemberSequenceNumber() == id + 1) {
                        if (firstLoad) {
                            out.writeln(TAB + TAB + "Media Set Loads");
                            firstLoad = false;
                        }
                        out.write(TAB + TAB + TAB + "Load Pointer: ");
                        filePnString = Integer.toString(load.getLoadPointer()) + " (16-bit words to next Load Pointer)";
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Load Part Number Length: ");
                        filePnString = Integer.toString(load.getLoadPnLength());
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Load Part Number: ");
                        filePnString = TypeConverter.byteArrayToString(load.getLoadPn());
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Load Header File Name Length: ");
                        filePnString = Integer.toString(load.getHeaderFileNameLength());
                        out.writeln(filePnString);

                        out.write(TAB + TAB + TAB + "Load Header File Name: ");
                        filePnString = TypeConverter.byteArrayToString(load.getHeaderFileName());
                        out.writeln(filePnString);

                        ArrayList targetHwIds = load.getTargetHwIds();

                        // The target hardware identifier block is written only when the load lists
                        // at least one identifier; otherwise the load ends after its header file
                        // name.
                        if (targetHwIds.size() > 0) {
                            out.writeln(TAB + TAB + TAB + "Load Target Hardware Identifiers: " + targetHwIds.size());
                            TargetHardwareID targetId;

                            for (int id1 = 0; id1 < targetHwIds.size(); id1++) {
                                targetId = (TargetHardwareID) targetHwIds.get(id1);
                                out.writeln(TAB + TAB + TAB + TAB + "ID Length: " + targetId.getExpectedTargetHwIdLength());
                                out.writeln(TAB + TAB + TAB + TAB + "ID: " + targetId.getID());
                            }
                        }
                        out.newLine();
                    }
                }
                // No load matched this member's sequence number, so the heading is printed anyway
                // with an explicit "No loads" line, keeping each member's layout complete.
                if (firstLoad) {
                    out.writeln(TAB + TAB + "Media Set Loads");
                    out.writeln(TAB + TAB + TAB + "No loads were defined for this media set member.");
                    out.newLine();
                }

                BatchesLumSummary batchesLumSummary = memberSummary.getBatchesLumSummary();

                // BATCHES.LUM may be absent for a member. A null summary skips the whole batch
                // section, including the "no batch files" placeholder.
                if (batchesLumSummary != null) {
                    out.writeln(TAB + "BATCHES.LUM");
                    out.writeln(TAB + TAB + "File Length: " + batchesLumSummary.getLumFileLength() + " (16-bit words)");
                    out.writeln(TAB + TAB + "Media File Format Version: " + batchesLumSummary.getMediaFileFormatVersion());
                    out.writeln(TAB + TAB + "Pointer to Media Information: " + batchesLumSummary.getPointerToMediaInformation() + " (16-bit words from start of file)");
                    out.writeln(TAB + TAB + "Pointer to Batch File List: " + batchesLumSummary.getPointerToList() + " (16-bit words from start of file)");
                    out.writeln(TAB + TAB + "Pointer to User Defined Data: " + batchesLumSummary.getPointerToUdd() + " (16-bit words from start of file)");
                    out.writeln(TAB + TAB + "Media Set Part Number Length: " + batchesLumSummary.getMediaSetPartNumberLength());
                    out.writeln(TAB + TAB + "Media Set Part Number: " + batchesLumSummary.getMediaSetPartNumber());
                    out.writeln(TAB + TAB + "Media Sequence Number: " + batchesLumSummary.getMediaSequenceNumber());
                    out.writeln(TAB + TAB + "Number of Media Set Members: " + batchesLumSummary.getNumberOfMediaSetMembers());
                    out.writeln(TAB + TAB + "Number of Batch Files: " + batchesLumSummary.getNumberOBatches());
                    out.writeln(TAB + TAB + "BATCHES.LUM CRC: 0x" + batchesLumSummary.getLumFileCrc());
                    out.newLine();

                    // This flag works like firstLoad: the heading is printed once before the first
                    // matching batch, and a placeholder is printed if none match.
                    boolean firstBatch = true;
                    ArrayList mediaSetBatches = batchesLumSummary.getMediaSetBatches();
                    MediaSetBatch batch;

                    for (int i = 0; i < mediaSetBatches.size(); i++) {
                        batch = (MediaSetBatch) mediaSetBatches.get(i);

                        // Output only those batch files that are associated with the current disk.
                        if (batch.getMemberSequenceNumber() == id + 1) {

                            if (firstBatch) {
                                out.writeln(TAB + TAB + "Media Set Batch Files");
                                firstBatch = false;
                            }

                            out.write(TAB + TAB + TAB + "Batch Pointer: ");
                            filePnString = Integer.toString(batch.getBatchPointer()) + " (16-bit words to next Batch Pointer)";
                            out.writeln(filePnString);

                            out.write(TAB + TAB + TAB + "Batch File Part Number Length: ");
                            filePnString = Integer.toString(batch.getBatchPnLength());
                            out.writeln(filePnString);

                            out.write(TAB + TAB + TAB + "Batch File Part Number: ");
                            filePnString = TypeConverter.byteArrayToString(batch.getBatchPn());
                            out.writeln(filePnString);

                            out.write(TAB + TAB + TAB + "Batch File Name Length: ");
                            filePnString = Integer.toString(batch.getBatchFileNameLength());
                            out.writeln(filePnString);

                            out.write(TAB + TAB + TAB + "Batch File Name: ");
                            filePnString = TypeConverter.byteArrayToString(batch.getBatchFileName());
                            out.writeln(filePnString);

                            // The member sequence number is repeated inside each batch entry. By
                            // the filter above it always equals id + 1 here.
                            out.write(TAB + TAB + TAB + "Member Sequence Number: ");
                            filePnString = Integer.toString(batch.getMemberSequenceNumber());
                            out.writeln(filePnString);

                            out.newLine();
                        }
                    }

                    if (firstBatch) {
                        out.writeln(TAB + TAB + "Media Set Batch Files");
                        out.writeln(TAB + TAB + TAB + "No batch files were defined for this media set member.");
                        out.newLine();
                    }
                }
            }

            // Flush and close happen only on the normal path after all members have been written.
            out.flush();
            out.close();
        } catch (Exception error) {
            JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes an ARINC Batch File summary to the provided file.
     * 
     * @param summary is the ARINC Batch File summary to export.
     * @param errors is the list of program messages.
     * @param fileName is the absolute path of the output file.
     * @param operation is the process being executed when the outputting of the summary was triggered.
     */
    public void outputArincBatchSummary(BatchFileSummary summary, ErrorList errors, String fileName, String operation) {
        // Check for null summary.
        if (summary == null) {
            // Only the summary is checked here. A null error list or operation string fails inside
            // the try and is reported by the catch dialog.
            JOptionPane.showMessageDialog(null, "Internal error - no summary information is present", "Critical Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        LspbBufferedWriter out = null;

        try {
            out = new LspbBufferedWriter(new FileWriter(fileName));

            // Output program name and version.
            out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
            out.writeln(UNDERLINE);
            out.newLine();

            // Output verification status when header verification summary.
            if (operation.toLowerCase().contains("verification")) {
                // The verification section is chosen by the operation text, case-insensitively.
                // "Header Verification" includes it, while an operation without the word
                // "verification" leaves it out.
                out.writeln("Verification Status");

                if (summary.isPass()) {
                    out.writeln(TAB + "Passed");
                } else {
                    out.writeln(TAB + "Failed");
                }
                out.newLine();
            }
            out.writeln("Report Date");
            out.writeln(TAB + LspbDate.getCurrentDateAndTime());
            out.newLine();

            // Output error list.
            outputErrorList(errors, out);

            // Output Batch Summary Information.
            out.writeln("LSPB Summary");
            out.writeln(UNDERLINE);
            out.newLine();

            // The batch file name section is skipped when the name is null or empty. Every later
            // field is always written.
            String batchFileName = summary.getBatchFileName();

            if (batchFileName != null && batchFileName.length() > 0) {
                // Forward slashes are turned into the platform separator first, so both separator
                // styles are stripped on Windows. For "a/b/file.lub" the last separator is found
                // and "file.lub" is printed. With no separator lastIndexOf returns -1, and
                // substring(0) keeps the whole name.
                String tempName2 = batchFileName.replace('/', File.separatorChar);
                int index = tempName2.lastIndexOf(File.separatorChar);
                String tempName = tempName2.substring(index + 1);
                out.writeln("Batch File Name");
                out.writeln(TAB + tempName);
                out.newLine();
            }

            out.writeln("Batch File Part Number");
            out.writeln(TAB + summary.getBatchFilePartNumber());
            out.newLine();

            out.writeln("Batch File Length");
            out.writeln(TAB + Long.toString(summary.getBatchFileLength()) + " (16-bit words)");
            out.newLine();

            out.writeln("Batch File Format Version");
            // The format version is printed as bare padded hex after unsignedShortToInt, while the
            // comparisons below use the signed form returned by the getter.
            out.writeln(TAB + TypeConverter.toPaddedHexString(TypeConverter.unsignedShortToInt(summary.getBatchFileFormat()), 4));
            out.newLine();

            out.writeln("Spare");
            // The spare field is passed to the formatter without a mask, unlike the CRC at the
            // end.
            out.writeln(TAB + "0x" + TypeConverter.toPaddedHexString(summary.getSpare(), 4));
            out.newLine();

            out.writeln("Pointer to Batch File PN Length Field");
            out.writeln(TAB + Long.toString(summary.getPointerToPartNumberLength()) + " (16-bit words from start of file)");
            out.newLine();

            out.writeln("Pointer to Number of Target Hardware Identifiers Load List Blocks Field");
            out.writeln(TAB + Long.toString(summary.getPointerToLoadListBlock()) + " (16-bit words from start of file)");
            out.newLine();

            out.writeln("Batch File Part Number Length");
            out.writeln(TAB + Integer.toString(summary.getBatchFilePartNumberLength()) + " (characters)");
            out.newLine();

            out.writeln("Comment Length");
            out.writeln(TAB + Integer.toString(summary.getCommentLength()) + " (characters)");
            out.newLine();

            // The comment length is always printed, but the comment text only when it is non-null,
            // so a zero length may still be followed by an empty comment line.
            if (summary.getComment() != null) {
                out.writeln("Comment");
                out.writeln(TAB + summary.getComment());
                out.newLine();
            }

            // Blocks are numbered from 1. The count printed is the list size, not a count field
            // from the file.
            ArrayList<LoadListBlockSummary> blockSummaries = summary.getLoadListBlockSummaries();

            out.writeln("Number of Target Hardware Identifier Load List Blocks");
            out.writeln(TAB + blockSummaries.size());
            out.newLine();

            for (int index = 0; index < blockSummaries.size(); index++) {
                LoadListBlockSummary blockSummary = blockSummaries.get(index);

                out.writeln("Target Hardware Identifier Load List Block " + (index + 1));
                out.writeln(TAB + "Pointer to Next Load List Block: " + Integer.toString(blockSummary.getPointerToNextLoadList())
                        + " (16-bit words to next Load List Block)");

                // -28669 and -28668 are format versions 0x9003 and 0x9004 read as signed 16-bit values.
                if (summary.getBatchFileFormat() == -28669) {
                    // Only the two recognised format versions print identifier lines, with
                    // different labels for the positional form. Any other version prints no
                    // identifier lines and no newLine, so the load count follows the pointer line
                    // directly.
                    out.writeln(TAB + "Target Hardware Identifier Length: " + blockSummary.getTargetHardwareIdentifierLength() + " (characters)");
                    out.writeln(TAB + "Target Hardware Identifier: " + blockSummary.getTargetHardwareIdentifier());
                    out.newLine();
                } else if (summary.getBatchFileFormat() == -28668) {
                    out.writeln(TAB + "Target Hardware Identifier POS Length: " + blockSummary.getTargetHardwareIdentifierLength() + " (characters)");
                    out.writeln(TAB + "Target Hardware Identifier POS: " + blockSummary.getTargetHardwareIdentifier());
                    out.newLine();
                }

                ArrayList<LoadSummary> loadSummaries = blockSummary.getLoadSummaries();

                out.writeln(TAB + "Number of Loads: " + loadSummaries.size());

                // Loads within a block are numbered from 1. Each gives its header file name and
                // part number along with their lengths, and there is no blank line between loads.
                for (int id = 0; id < loadSummaries.size(); id++) {
                    LoadSummary loadSummary = loadSummaries.get(id);

                    out.writeln(TAB + TAB + "Load " + (id + 1) + ": ");

                    out.writeln(TAB + TAB + TAB + "Header File Name Length: " + loadSummary.getHeaderFileNameLength());
                    out.writeln(TAB + TAB + TAB + "Header File Name: " + loadSummary.getHeaderFileName());
                    out.writeln(TAB + TAB + TAB + "Load Part Number Length: " + loadSummary.getLoadPartNumberLength());
                    out.writeln(TAB + TAB + TAB + "Load Part Number: " + loadSummary.getLoadPartNumber());
                }
                out.newLine();
            }
            // The masking gives an unsigned 16-bit CRC. For example, a value read as -1 prints as
            // 0xFFFF.
            int intValue = summary.getBatchFileCrc();

            // Since CRC is unsigned, convert it so that it will print as an unsigned hex value.
            intValue &= 0x0000FFFF;

            out.writeln("Batch File CRC");
            // The batch report ends on the CRC line with no trailing newLine, unlike the load
            // reports.
            out.writeln(TAB + "0x" + TypeConverter.toPaddedHexString(intValue, 4));

            out.flush();
            out.close();
        } catch (Exception error) {
            JOptionPane.showMessageDialog(null, error.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Write program messages to the output file.
     * 
     * @param errors is the error list containing program messages.
     * @param out is the writer to which program messages are written.
     */
    public void outputErrorList(ErrorList errors, LspbBufferedWriter out) {
        // These three arrays are parallel: index i gives the ErrorList getter name, the section
        // title and the phrase for the empty case. The fatal-error getter must stay last, because
        // the empty-case test below compares against the final entry.
        String[] methods = new String[] { "getErrorList", "getWarningList", "getInfoList", "getFatalErrorList" };
        String[] titles = new String[] { "Errors", "Warnings", "Information", "LSPB Internal Errors" };
        String[] errorTypes = new String[] { "errors", "warnings", "informational messages", "LSPB internal errors" };

        List listOfErrors = null;
        Method method = null;
        Class[] parameters = null;

        try {
            out.writeln("LSPB Messages");
            out.writeln(UNDERLINE);
            out.newLine();
            for (int i = 0; i < methods.length; i++) {
                // A null parameter-type array is treated by getMethod as an empty one, so this
                // looks up the no-argument public getter. A renamed getter fails with
                // NoSuchMethodException, which is caught below.
                method = ErrorList.class.getMethod(methods[i], parameters);
                // Each getter result is used as a List of String. A null list or a non-String
                // element fails here and stops the remaining sections.
                listOfErrors = (List) method.invoke(errors, (Object[]) parameters);

                // Every message is written on its own tab-indented line followed by a newLine, so
                // messages are separated by blank spacing.
                if (listOfErrors.size() > 0) {
                    out.writeln(titles[i]);
                    for (int x = 0; x < listOfErrors.size(); x++) {
                        out.writeln(TAB + (String) listOfErrors.get(x));
                        out.newLine();
                    }
                } else {
                    // Do not report there is no LSPB internal errors.
                    if (!(method.getName().equals(methods[methods.length - 1]))) {
                        // Empty errors, warnings and information sections still print a "No ...
                        // reported." line. An empty internal-error section is left out entirely.
                        out.writeln(titles[i]);
                        out.writeln(TAB + "No " + errorTypes[i] + " reported.");
                        out.newLine();
                    }
                }
            }
            // This newLine closes the message section so the following "LSPB Summary" heading is
            // separated from the last message.
            out.newLine();
        } catch (Exception err) {
            // Failures are shown in a dialog and swallowed. The calling report continues writing
            // its summary after whatever part of the message section was written.
            JOptionPane.showMessageDialog(null, err.getMessage(), "Critical Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes an D6-55562 Media Set summary to a file.
     * 
     * @param summary is the media set summary to be output.
     * @param errors is the list of program messages.
     * @param fileName is the absolute path of the output file.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     * @throws LSPBException thrown in the event of an IOException.
     */
    public void output55562MediaSetSummary(D6555626MediaSetSummary summary, ErrorList errors, String fileName, boolean headerVerification) throws LSPBException {
        // Check for null summary.
        if (summary == null) {
            // Unlike the ARINC reports, the D6-55562 media set report reports bad input by
            // throwing LSPBException instead of showing a dialog.
            throw new LSPBException("D6555626MediaSetSummary cannot be null");
        }

        File outFile = new File(fileName);

        try {
            // The file is created explicitly if missing. The FileWriter below then opens it for
            // writing from the start, replacing earlier content.
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            FileWriter summaryWriter = new FileWriter(outFile);

            // A D6-55562 IOException raised from here on becomes an LSPBException with the output
            // path in its message.
            LspbBufferedWriter out = new LspbBufferedWriter(summaryWriter);

            // Output program name and version.
            out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
            out.writeln(UNDERLINE);
            out.newLine();

            // Output verification status when header verification summary.
            if (headerVerification) {
                out.writeln("Verification Status");

                if (summary.isMediaSetVerified()) {
                    out.writeln(TAB + "Passed");
                } else {
                    out.writeln(TAB + "Failed");
                }
                out.newLine();
            }
            out.writeln("Report Date");
            out.writeln(TAB + LspbDate.getCurrentDateAndTime());
            out.newLine();

            // Output error list.
            outputErrorList(errors, out);

            // Output D6-55562 media set summary
            out.writeln("LSPB Summary");
            out.writeln(UNDERLINE);
            out.newLine();

            // Output summary for media set part number.
            out.writeln("Media Set Part Number");
            out.writeln(TAB + summary.getMediaPartNumber());
            out.newLine();

            // Output summary for media set format.
            out.writeln("Media Set Format");
            // The format line is fixed text; this method is used only for D6-55562-6 media set
            // summaries.
            out.writeln(TAB + "D6-55562-6");
            out.newLine();

            // Output summary for number of media set members.
            out.writeln("Number of Media Set Members");
            out.writeln(TAB + summary.getNumberOfMediaSetMembers());
            out.newLine();

            // Output summary for each media set.
            for (D6555626DiskSet diskSet : summary.getDiskList()) {
                // Media set members come from the disk list in its stored order, and each heading
                // carries that disk's own media sequence number.
                out.writeln("Media Set Member: " + diskSet.getMediaSeqNum());
                out.newLine();

                out.writeln(TAB + "Folder Location: " + diskSet.getWorkingDirectory().getAbsolutePath());
                out.writeln(TAB + "Folder Size (bytes): " + diskSet.getFolderSize());
                out.writeln(TAB + "DISK.DIR Length (16-bit words): " + diskSet.getDirFileLength());
                out.writeln(TAB + "DISK.DIR Media Sequence Number: " + diskSet.getMediaSeqNum());
                out.writeln(TAB + "DISK.DIR Number of Media Members: " + diskSet.getnumberOfMediaMembers());

                // The DISK.DIR CRC is masked to 16 bits like other file CRCs. The media CRC on the
                // next line is concatenated as its getter returns it.
                int intValue = diskSet.getDirFileCrc();

                // Since CRC is unsigned, convert it so that it will print as an unsigned hex value.
                intValue &= 0x0000FFFF;
                out.writeln(TAB + "DISK.DIR CRC: 0x" + TypeConverter.toPaddedHexString(intValue, 4));
                out.writeln(TAB + "Media CRC: 0x" + diskSet.getLabelMediaCRC());
                out.newLine();

                // The CONFIG.LDR length is taken from the media set summary, not from the disk, so
                // when present the same value is repeated under every member.
                if (!(summary.getConfigLdr() == null)) {
                    out.writeln(TAB + "CONFIG.LDR Length (bytes): " + summary.getConfigLdr().length());
                    out.newLine();
                }

                // Non-loadable files are listed only when the disk found any, each with its name
                // and its current length on disk in bytes.
                if (diskSet.getActualNonLoadList().size() > 0) {
                    out.writeln(TAB + "List of Non-Loadable Files");
                    for (File file : diskSet.getActualNonLoadList())
                        out.writeln(TAB + TAB + file.getName() + ": " + file.length() + " bytes");
                }
            }
            out.newLine();
            // Same rule text as UNDERLINE, written as a literal. It separates the disk members
            // from the load list.
            out.writeln("------------------------------------------------------------");
            // Output summary for number of loads.
            out.writeln("Number of Loads");
            out.writeln(TAB + summary.getLoadList().size());
            out.newLine();

            // Output summary for each load.
            List<D6555625LsapSummary> loadSummaryList = summary.getLoadList();
            D6555625LsapSummary loadSummary;

            // Loads are numbered from 1 in list order. Each gets its header file's media sequence
            // number and then the full load body nested one tab deep.
            for (int index = 0; index < loadSummaryList.size(); index++) {
                loadSummary = loadSummaryList.get(index);

                // Display the load number.
                out.writeln("Load Number: " + (index + 1));
                out.newLine();

                // Output summary for header file media sequence number.
                out.writeln(TAB + "Header File Media Sequence Number");
                out.writeln(TAB + TAB + loadSummary.getMediaSeqNo());
                out.newLine();

                // Passing TAB as the indent puts every field of the nested load body one level
                // under its "Load Number" heading.
                write55562SummaryToBuffer(loadSummary, out, TAB, headerVerification);
                // The indented rule closes each load, so consecutive loads are visually separated.
                out.writeln(TAB + "------------------------------------------------------------");
            }

            out.flush();
            out.close();
            // Closing the writer wrapped around it would normally also close this FileWriter, so
            // this extra close does not change the output.
            summaryWriter.close();
        } catch (IOException e) {
            throw new LSPBException("IOException has been thrown while writing summary to the file " + fileName);
        }
    }

    /**
     * Writes a D6-55562 load summary to a file.
     * 
     * @param summary is the load summary to be output.
     * @param errors is the list of program messages.
     * @param filename is the absolute path of the output file.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     * @throws IOException thrown in the event an IOException is encountered.
     */
    public void output55562Summary(D6555625LsapSummary summary, ErrorList errors, String filename, boolean headerVerification) throws IOException {
        // This method has no null check or catch. A null summary or any I/O failure propagates to
        // the caller as an exception instead of a dialog.
        File outFile = new File(filename);

        if (!outFile.exists()) {
            outFile.createNewFile();
        }

        FileWriter summaryWriter = new FileWriter(outFile);

        LspbBufferedWriter out = new LspbBufferedWriter(summaryWriter);

        // Output program name and version.
        out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
        out.writeln(UNDERLINE);
        out.newLine();

        // Output verification status when header verification summary.
        if (headerVerification) {
            out.writeln("Verification Status");

            if (summary.isHeaderActionSuccessful()) {
                out.writeln(TAB + "Passed");
            } else {
                out.writeln(TAB + "Failed");
            }
            out.newLine();
        }
        out.writeln("Report Date");
        out.writeln(TAB + LspbDate.getCurrentDateAndTime());
        out.newLine();

        // Output error list.
        outputErrorList(errors, out);

        // Output D6-55562 header and body information.
        out.writeln("LSPB Summary");
        out.writeln(UNDERLINE);
        out.newLine();
        // The single-load report uses an empty indent. The media set report calls the same static
        // writer with TAB.
        write55562SummaryToBuffer(summary, out, "", headerVerification);

        out.flush();
        out.close();
        summaryWriter.close();
    }

    /**
     * Write D6-55562 summary information to the output file.
     * 
     * @param summary is the D6-55562 summary to write to the file buffer.
     * @param out is the LspbBufferedWriter to which the summary will be written.
     * @param indent is the indentation prefix.
     * @param headerVerification is true when the summary was created via the VerifyHeader operation.
     * @throws IOException can be thrown during write process.
     */
    public static void write55562SummaryToBuffer(D6555625LsapSummary summary, LspbBufferedWriter out, String indent, boolean headerVerification)
            throws IOException {

        // Output the D6-55562 header information.
        if (headerVerification) {
            // Header file name and load part number are the only text fields in the header block.
            // The rest are counts, lengths or hex values.
            out.writeln(indent + "Header File Name");
            out.writeln(indent + TAB + summary.getHeaderFileName());
            out.newLine();
        }
        out.writeln(indent + "Load Part Number");
        out.writeln(indent + TAB + summary.getPartNumber());
        out.newLine();

        out.writeln(indent + "Header File Length");
        out.writeln(indent + TAB + Long.toString(summary.getHeaderLength()) + " (16-bit words)");
        out.newLine();

        out.writeln(indent + "Load File Format Version (D6-55562-5)");
        // The format version comes from a static getter, so every D6-55562-5 load prints the same
        // value regardless of the instance.
        out.writeln(indent + TAB + TypeConverter.toPaddedHexString(D6555625LsapSummary.getLoadFormatVersion(), 4));
        out.newLine();

        out.writeln(indent + "Length of Data File Part Number");
        // The label notes that a stored zero means 15 characters. The printed number is the
        // getter's value as is.
        out.writeln(indent + TAB + summary.getDataFilePNLength() + " (characters, 15 when encoded as zero)");
        out.newLine();

        List<LRUID> lruidList = summary.getLRUList();
        out.writeln(indent + "Number of Target LRU Identifiers: " + lruidList.size());
        for (int i = 0; i < lruidList.size(); i++) {
            LRUID lruid = lruidList.get(i);
            // Each LRU identifier is printed as three hex digits, followed by its NDB, RPT and LAN
            // flags one level deeper.
            String id = TypeConverter.toPaddedHexString(lruid.getId(), 3);
            out.writeln(indent + TAB + "Identifier: " + id);
            out.writeln(indent + TAB + TAB + "NDB: " + lruid.getNavDbFlag());
            out.writeln(indent + TAB + TAB + "RPT: " + lruid.getRepeatLRUID());
            // The LAN value is printed after a literal "0", so a LAN of 1 appears as "01".
            out.writeln(indent + TAB + TAB + "LAN: 0" + lruid.getLan());
        }
        out.newLine();

        // NOTE: Suppressed warnings on unchecked type conversion.
        @SuppressWarnings("unchecked")
        List<D6555625LsapFileSummary> dataFiles = summary.getDataFileList();
        // The data file count is the list size. Each entry lists name, part number, media sequence
        // number, compression, length and CRC.
        out.writeln(indent + "Number of Data Files: " + dataFiles.size());

        for (int i = 0; i < dataFiles.size(); i++) {
            D6555625LsapFileSummary data = dataFiles.get(i);

            out.writeln(indent + TAB + "Data File Name: " + data.getFileName());
            out.writeln(indent + TAB + TAB + "Part Number: " + data.getPartNumber());
            out.writeln(indent + TAB + TAB + "Media Sequence Number: " + data.getMediaSeqNumber());
            // The compression byte is printed after a literal "00", with "(no)" only when it is
            // zero. A value of 1 prints as "001 (yes)".
            out.writeln(indent + TAB + TAB + "Data Compressed: 00" + data.getDataCompress() + (data.getDataCompress() == 0 ? " (no)" : " (yes)"));
            out.writeln(indent + TAB + TAB + "Length: " + data.getFileLengthIn16BitWords() + " (16-bit words)");
            // The file CRC is masked inline to 16 bits and padded to width 4, matching how the
            // header CRC is formatted below.
            out.writeln(indent + TAB + TAB + "CRC: 0x" + TypeConverter.toPaddedHexString(data.getCRC() & 0xFFFF, 4));
        }

        out.newLine();

        int intValue = summary.getHeaderCRC();
        intValue &= 0x0000FFFF;

        out.writeln(indent + "Header File CRC");
        out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString(intValue, 4));
        out.newLine();

        out.writeln(indent + "Load CRC");
        // As in the ARINC writers, the load CRC is formatted at width 8 with no mask, covering the
        // full int.
        out.writeln(indent + TAB + "0x" + TypeConverter.toPaddedHexString(summary.getLoadCRC(), 8));
        out.newLine();
    }

    /**
     * Outputs the error list.
     * 
     * @param errorList is the error list.
     * @param path is the location of the output directory.
     * @throws LSPBException thrown in the event of an IOException.
     */
    public void outputErrorList(ErrorList errorList, String path) throws LSPBException {

        // The same parallel arrays and reflection loop as the writer-based outputErrorList are
        // used here, but this method writes a standalone file instead of a section of a report.
        String[] methods = new String[] { "getErrorList", "getWarningList", "getInfoList", "getFatalErrorList" };
        String[] titles = new String[] { "Errors", "Warnings", "Information", "LSPB Internal Errors" };
        String[] errorTypes = new String[] { "errors", "warnings", "informational messages", "LSPB internal errors" };

        List listOfErrors = null;
        Method method = null;
        Class[] parameters = null;

        LspbBufferedWriter out = null;
        File outFile = null;

        try {
            // The file name is appended directly to path, so path must end with a separator. For
            // example, "out/" gives "out/ErrorList.txt", while "out" gives "outErrorList.txt" in
            // the parent directory.
            outFile = new File(path + "ErrorList.txt");
            if (!outFile.exists())
                outFile.createNewFile();

            // Any existing ErrorList.txt is overwritten, since FileWriter opens it for writing
            // from the start.
            out = new LspbBufferedWriter(new FileWriter(outFile));
            // Output program name and version.
            out.writeln(LspbVersion.getProgramName() + " (LSPB) Version " + LspbVersion.getVersion());
            out.writeln(UNDERLINE);
            out.newLine();

            // Output error list.
            out.writeln("LSPB Messages");
            out.writeln(UNDERLINE);
            out.newLine();

            // Section rules match the other outputErrorList: an empty internal-error list writes
            // no section, and every other empty list writes a "No ... reported." line.
            for (int i = 0; i < methods.length; i++) {
                method = ErrorList.class.getMethod(methods[i], parameters);
                listOfErrors = (List) method.invoke(errorList, (Object[]) parameters);

                if (listOfErrors.size() > 0) {
                    out.writeln(titles[i]);
                    for (int x = 0; x < listOfErrors.size(); x++) {
                        out.writeln(TAB + (String) listOfErrors.get(x));
                        out.newLine();
                    }
                } else {
                    // Do not report there is no LSPB internal errors.
                    if (!(method.getName().equals(methods[methods.length - 1]))) {
                        out.writeln(titles[i]);
                        out.writeln(TAB + "No " + errorTypes[i] + " reported.");
                        out.newLine();
                    }
                }
            }

            out.newLine();
            out.flush();
            out.close();
        } catch (IOException e) {
            // Both catch branches give the same LSPBException message, so reflection failures are
            // reported with the same wording as I/O failures.
            throw new LSPBException("IOException has been thrown while writing ErrorList to the file " + outFile);
        } catch (Exception ex) {
            throw new LSPBException("IOException has been thrown while writing ErrorList to the file " + outFile);
        } finally {
            // The writer is flushed and closed here on every path once it exists. An IOException
            // from this cleanup is ignored, so it cannot replace the LSPBException thrown above.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException ex) {

            }
        }
    }

    // Deprecated Methods

    /**
     * Write ARINC 8003 summary information to the output file without header verification details.
     * 
     * @param summary is the ARINC 8003 summary to write to the file buffer.
     * @param out is the LspbBufferedWriter to which the summary will be written.
     * @param indent is the indentation prefix.
     * @throws IOException can be thrown during write process.
     * @deprecated Use {@link #writeArinc8003Summary(Arinc8003LsapSummary, LspbBufferedWriter, String, boolean)} instead.
     */
    @Deprecated
    public void writeArinc8003Summary(Arinc8003LsapSummary summary, LspbBufferedWriter out, String indent) throws IOException {
        // This overload always passes false, so the header file name line is never written.
        writeArinc8003Summary(summary, out, indent, false);
    }

    /**
     * Write ARINC 8004 summary information to the output file without header verification details.
     * 
     * @param summary is the ARINC 8004 summary to write to the file buffer.
     * @param out is the LspbBufferedWriter to which the summary will be written.
     * @param indent is the indentation prefix.
     * @throws IOException can be thrown during write process.
     * @deprecated Use {@link #writeArinc8004Summary(Arinc8004LsapSummary, LspbBufferedWriter, String, boolean)} instead.
     */
    @Deprecated
    public void writeArinc8004Summary(Arinc8004LsapSummary summary, LspbBufferedWriter out, String indent) throws IOException {
        // This overload passes false for header verification, so the header file name line is left
        // out.
        writeArinc8004Summary(summary, out, indent, false);
    }

    /**
     * Write D6-55562 summary information to the output file without header verification details.
     * 
     * @param summary is the D6-55562 summary to write to the file buffer.
     * @param out is the LspbBufferedWriter to which the summary will be written.
     * @param indent is the indentation prefix.
     * @throws IOException can be thrown during write process.
     * @deprecated Use {@link #write55562SummaryToBuffer(D6555625LsapSummary, LspbBufferedWriter, String, boolean)} instead.
     */
    @Deprecated
    public static void write55562SummaryToBuffer(D6555625LsapSummary summary, LspbBufferedWriter out, String indent) throws IOException {
        // This overload passes false for header verification, so the output starts at the load
        // part number.
        write55562SummaryToBuffer(summary, out, indent, false);
    }

}
