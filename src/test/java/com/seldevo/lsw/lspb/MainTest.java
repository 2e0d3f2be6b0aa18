/*
 * Drives Main end to end through its command-line switches, one test for each part format. Each
 * test writes a CreatePart or VerifyPart XML file into a fresh temporary folder, runs Main while
 * capturing standard output, and checks the printed completion message and the files created. The
 * helpers build on each other: write puts bytes on disk; create and verify wrap a body in the root
 * element and write create.xml or verify.xml; arincFile writes a data file and returns the element
 * that points at it. Verification steps read the parts created earlier in the same test, in the
 * same folder.
 */
package com.seldevo.lsw.lspb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Creates and verifies each kind of part through the command line, as a user runs it.
 */
public class MainTest {

	/**
	 * Matched with contains, so other lines printed around these messages do not fail a test.
	 */
	static final String CREATED = "Creation completed successfully.";
	static final String VERIFIED = "Verification completed successfully.";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The root of the temporary folder, set again before each test, so files never carry over from
	 * one test to another.
	 */
	File dir;

	@Before
	public void setUp() {
		dir = tmp.getRoot();
	}

	/** Runs Main with the arguments and returns what it printed. */
	static String run(String... args) {
		// System.out is swapped for a buffer and restored in finally, so later tests still print
		// to the console even if Main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Main.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	String path(String name) {
		return new File(dir, name).getAbsolutePath();
	}

	/** Writes a file in the test folder and returns its path. */
	String write(String name, String text) throws IOException {
		File file = new File(dir, name);
		// mkdirs lets names such as MSP/DISK002/DOCS/NOTE.TXT create their folders; the text is
		// written as ISO-8859-1, one byte per character.
		file.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(text.getBytes("ISO-8859-1"));
		stream.close();
		return file.getAbsolutePath();
	}

	String create(String format, String partNumber, String body) throws IOException {
		// Each call overwrites create.xml, so a test can create several parts one after another in
		// the same folder.
		return write("create.xml", "<CreatePart partFormat=\"" + format + "\" partNumber=\"" + partNumber + "\">"
				+ body + "</CreatePart>");
	}

	String verify(String attributes, String files) throws IOException {
		return write("verify.xml", "<VerifyPart " + attributes + "><FileList>" + files + "</FileList></VerifyPart>");
	}

	String arincFile(String element, String name, String partNumber, String extra) throws IOException {
		// The data file holds its own name plus " data", for example DATA1.LUP holds "DATA1.LUP
		// data". extra is appended as further attributes, such as a check value type.
		return "<" + element + " filename=\"" + name + "\" filePartNumber=\"" + partNumber + "\" href=\""
				+ write(name, name + " data") + "\"" + extra + "/>";
	}

	@Test
	public void arinc8003HeaderWithTextSummaryAndFormat() throws IOException {
		// The same names and part numbers are written again for verification below, so the data
		// files are rewritten with identical bytes.
		create("ARINC_665-8003", "ABC48-1234-5678", "<ARINC_665-8003_LSAP><SupportFilesNumberField inHeader=\"true\"/>"
				+ "<THWIDList><THWID value=\"ABC-X\"/></THWIDList>"
				+ "<DataFileList>" + arincFile("File", "DATA1.LUP", "ABC48-1234-0001", "") + "</DataFileList>"
				+ "<SupportFileList>" + arincFile("File", "SUP1.LUP", "ABC48-1234-0002", "") + "</SupportFileList>"
				+ "</ARINC_665-8003_LSAP>");
		// -c takes the folder, the input file name and the output name; the header is then read
		// back below as APP1.LUH in that folder.
		assertTrue(run("-c", dir.getPath(), "create.xml", "APP1").contains(CREATED));
		assertTrue(new File(dir, "ABC48-1234-5678Summary.xml").isFile());

		verify("headerFileLocation=\"" + path("APP1.LUH") + "\" headerFileType=\"ARINC_665-8003\"",
				arincFile("LSAPFile", "DATA1.LUP", "ABC48-1234-0001", "")
				+ arincFile("LSAPFile", "SUP1.LUP", "ABC48-1234-0002", ""));
		// -t gives a text summary; creation without it produced the XML summary checked above.
		assertTrue(run("-v", "-t", dir.getPath(), "verify.xml").contains(VERIFIED));
		assertTrue(new File(dir, "ABC48-1234-5678Summary.txt").isFile());

		// -f reports the format of an existing header file.
		assertTrue(run("-f", path("APP1.LUH")).contains("Header format:  ARINC 0x8003."));

		// A header that cannot be written is not reported as created.
		assertTrue(run("-c", dir.getPath(), "create.xml", "missing/APP1").contains("Creation failed."));
	}

	/** Creates the 0x8004 header ABC4023456789.LUH, with the data file DATA2.LUP, for the Boeing 787. */
	String create8004For787() throws IOException {
		// A CRC 32 check value on the data file and a SHA-1 load check value cover the 0x8004
		// check value fields.
		String dataFile = arincFile("File", "DATA2.LUP", "ABC40-2345-0001", " checkValueType=\"CRC 32\"");
		create("ARINC_665-8004", "ABC40-2345-6789", "<ARINC_665-8004_LSAP downloadFlag=\"Download\">"
				+ "<LoadTypeInformation description=\"Application\" id=\"1\"/>"
				+ "<THWIDList><THWID value=\"ABC-X\"><Position value=\"L1\"/></THWID></THWIDList>"
				+ "<DataFileList>" + dataFile + "</DataFileList>"
				+ "<UDD href=\"" + write("udd.bin", "udd!") + "\"/>"
				+ "<LoadCheckValue checkValueType=\"SHA-1\"/></ARINC_665-8004_LSAP>");
		// -c787 creates under the 787 rules; the output name is the part number with its dashes
		// removed.
		return run("-c787", dir.getPath(), "create.xml", "ABC4023456789");
	}

	@Test
	public void arinc8004HeaderFor787() throws IOException {
		assertTrue(create8004For787().contains(CREATED));

		verify("headerFileLocation=\"" + path("ABC4023456789.LUH") + "\" headerFileType=\"ARINC_665-8004\"",
				arincFile("LSAPFile", "DATA2.LUP", "ABC40-2345-0001", ""));
		// Verification uses the same 787 rules that were used for creation.
		assertTrue(run("-v787", dir.getPath(), "verify.xml").contains(VERIFIED));
		assertTrue(run("-f", path("ABC4023456789.LUH")).contains("Header format:  ARINC 0x8004."));

		// A header whose data file changed fails verification.
		write("DATA2.LUP", "changed");
		// DATA2.LUP was rewritten just above with bytes that differ from those present when the
		// header was built.
		assertTrue(run("-v787", dir.getPath(), "verify.xml").contains("Verification failed"));
	}

	/** The LRU ID, data file and UDD elements of a D6-55562-5 load. */
	String load55562(String dataFile, String includeHeader) throws IOException {
		// Shared by the -5 and -6 tests. includeHeader sets whether the data file carries a
		// header, and for the media set it decides which verify format is used below.
		return "<LRUIDList><LRUID NavDB=\"false\" LAN=\"true\" value=\"1A2\"/></LRUIDList>"
				+ "<DataFileList><File filePartNumber=\"3477-CDE-123-46\" href=\"" + write(dataFile, "data file!")
				+ "\" includeHeader=\"" + includeHeader + "\"/></DataFileList>";
	}

	@Test
	public void d655625HeaderWithTextSummary() throws IOException {
		// The part is written under the folder named by href. Verification expects
		// part/CDE12345.HDR and part/CDE12345.001, names that follow the part number rather than
		// the x given as the output name.
		create("D6-55562-5", "3474-CDE-123-45", "<D6-55562-5_LSAP href=\"" + path("part") + "\">"
				+ load55562("DF1.BIN", "true") + "</D6-55562-5_LSAP>");
		assertTrue(run("-c", "-t", dir.getPath(), "create.xml", "x").contains(CREATED));
		assertTrue(new File(dir, "3474-CDE-123-45Summary.txt").isFile());

		verify("headerFileLocation=\"" + path("part/CDE12345.HDR") + "\" headerFileType=\"D6-55562-5\"",
				"<LSAPFile href=\"" + path("part/CDE12345.001") + "\" filePartNumber=\"3477-CDE-123-46\"/>");
		assertTrue(run("-v", dir.getPath(), "verify.xml").contains(VERIFIED));
		assertTrue(run("-f", path("part/CDE12345.HDR")).contains("Header format:  Boeing D6-55562-5."));
	}

	@Test
	public void d655626MediaSetsWithAndWithoutDataFileHeaders() throws IOException {
		// Each pass builds into its own out folder, so the second media set does not overwrite the
		// first.
		for (String includeHeader : new String[] { "true", "false" }) {
			String out = path("out" + includeHeader);
			create("D6-55562-6", "3476-CDE-200-01", "<D6-55562-6_MSP href=\"" + out + "\" MediaType=\"DISK\"><LoadList>"
					+ "<Load LoadPartNumber=\"3474-CDE-123-45\">" + load55562("DF1.BIN", includeHeader) + "</Load>"
					+ "</LoadList></D6-55562-6_MSP>");
			assertTrue(run("-c", dir.getPath(), "create.xml", "x").contains(CREATED));
			// The media set is placed under a folder named by the part number, with DISK001
			// holding DISK.DIR.
			assertTrue(new File(out, "3476-CDE-200-01/DISK001/DISK.DIR").isFile());

			// The verify format must match whether the data files were written with headers.
			String format = includeHeader.equals("true") ? "D6-55562-6" : "D6-55562-6_NoDFHeaders";
			write("verify.xml", "<VerifyPart mspBaseLocation=\"" + out + "/3476-CDE-200-01\" mspPartFormat=\""
					+ format + "\"/>");
			assertTrue(run("-v", dir.getPath(), "verify.xml").contains(VERIFIED));
		}
	}

	@Test
	public void arinc9004BatchFile() throws IOException {
		// thwid joins the hardware ID and its position with a space, as in ABC-X L1; each load is
		// named by header file name and part number.
		create("ARINC_665-9004", "ABC26-BAT0-0001", "<ARINC_665_BATCH comment=\"Load both\"><BlockList>"
				+ "<Block thwid=\"ABC-X L1\"><LoadList>"
				+ "<Load loadFileName=\"APP1.LUH\" loadPartNumber=\"ABC48-1234-5678\"/>"
				+ "<Load loadFileName=\"APP2.LUH\" loadPartNumber=\"ABC40-2345-6789\"/>"
				+ "</LoadList></Block></BlockList></ARINC_665_BATCH>");
		assertTrue(run("-c", dir.getPath(), "create.xml", "B1").contains(CREATED));
		assertTrue(new File(dir, "ABC26-BAT0-0001Summary.xml").isFile());

		// Batch verification is given only the batch file, with no FileList.
		write("verify.xml", "<VerifyPart batchFileLocation=\"" + path("B1.LUB") + "\"/>");
		assertTrue(run("-v", dir.getPath(), "verify.xml").contains(VERIFIED));

		// A batch file that cannot be written is not reported as created.
		assertTrue(run("-c", dir.getPath(), "create.xml", "missing/B1").contains("Creation failed."));
	}

	@Test
	public void arincA003AndA004MediaSets() throws IOException {
		// The 0x8004 header and DATA2.LUP are copied below into each media set, so they must exist
		// first.
		assertTrue(create8004For787().contains(CREATED));
		create("ARINC_665-9004", "ABC26-BAT0-0001", "<ARINC_665_BATCH><BlockList><Block thwid=\"ABC-X L1\"><LoadList>"
				+ "<Load loadFileName=\"ABC4023456789.LUH\" loadPartNumber=\"ABC40-2345-6789\"/>"
				+ "</LoadList></Block></BlockList></ARINC_665_BATCH>");
		assertTrue(run("-c", dir.getPath(), "create.xml", "B1").contains(CREATED));

		// Each format gets its own folder, so the A004 run never sees files such as FILES.LUM that
		// the A003 run wrote.
		for (String format : new String[] { "A003", "A004" }) {
			File member = new File(dir, format);
			new File(member, "LOAD1").mkdirs();
			for (String name : new String[] { "LOAD1/ABC4023456789.LUH", "LOAD1/DATA2.LUP", "B1.LUB" }) {
				// Each file is copied from the test folder root by the last part of its path; for
				// example LOAD1/DATA2.LUP is copied from DATA2.LUP.
				Files.copy(new File(dir, new File(name).getName()).toPath(), new File(member, name).toPath());
			}
			create("ARINC_665-" + format, "ABC3F-MSP0-0001", "<ARINC_665_MSP href=\"" + member
					+ "\" OverwriteFiles=\"false\" FilesLumCheckValueType=\"CRC 32\" AllFilesCheckValueType=\"MD5\"/>");
			// A004 is created and verified under the 787 rules, and A003 under the default rules.
			String rules = format.equals("A004") ? "787" : "";
			assertTrue(run("-c" + rules, dir.getPath(), "create.xml", "x").contains(CREATED));
			String filesLum = new String(Files.readAllBytes(new File(member, "FILES.LUM").toPath()), "ISO-8859-1");
			// FILES.LUM names files by backslash paths, so the load folder appears as \LOAD1\.
			assertTrue(filesLum.contains("\\LOAD1\\"));

			write("verify.xml", "<VerifyPart mspBaseLocation=\"" + member + "\" mspPartFormat=\"ARINC_665-" + format + "\"/>");
			assertTrue(run("-v" + rules, dir.getPath(), "verify.xml").contains(VERIFIED));

			// A file that changed on the media set fails verification.
			write(format + "/LOAD1/DATA2.LUP", "changed");
			assertTrue(run("-v" + rules, dir.getPath(), "verify.xml").contains("Verification failed"));
		}
	}

	/** Two disks holding files of the same name and content verify: the duplicates are found on disk. */
	@Test
	public void multiDiskMediaSetWithDuplicateFiles() throws IOException {
		assertTrue(create8004For787().contains(CREATED));
		// Only DISK001 holds the load. NOTE.TXT, with the same name and content, sits on both
		// disks, in different folders.
		new File(dir, "MSP/DISK001/LOAD1").mkdirs();
		for (String name : new String[] { "ABC4023456789.LUH", "DATA2.LUP" }) {
			Files.copy(new File(dir, name).toPath(), new File(dir, "MSP/DISK001/LOAD1/" + name).toPath());
		}
		write("MSP/DISK001/NOTE.TXT", "note");
		write("MSP/DISK002/DOCS/NOTE.TXT", "note");
		create("ARINC_665-A004", "ABC3F-MSP0-0001", "<ARINC_665_MSP href=\"" + path("MSP")
				+ "\" OverwriteFiles=\"false\" FilesLumCheckValueType=\"CRC 32\" AllFilesCheckValueType=\"MD5\"/>");
		assertTrue(run("-c", dir.getPath(), "create.xml", "x").contains(CREATED));
		write("verify.xml", "<VerifyPart mspBaseLocation=\"" + path("MSP") + "\" mspPartFormat=\"ARINC_665-A004\"/>");
		assertTrue(run("-v", dir.getPath(), "verify.xml").contains(VERIFIED));
	}

	@Test
	public void inputRefusedBySchemaAndUsage() throws IOException {
		// CreatePart lacks partFormat, so the schema refuses the input and no batch file X.LUB may
		// appear.
		write("create.xml", "<CreatePart partNumber=\"ABC48-1234-5678\"><ARINC_665_BATCH><BlockList/>"
				+ "</ARINC_665_BATCH></CreatePart>");
		String printed = run("-c", dir.getPath(), "create.xml", "X");
		assertTrue(printed.contains("Attribute 'partFormat' must appear on element 'CreatePart'"));
		assertTrue(printed.contains("Creation failed."));
		assertFalse(new File(dir, "X.LUB").exists());

		// -h prints the instructions; an unknown switch prints an error followed by the usage
		// lines.
		assertTrue(run("-h").contains("INSTRUCTIONS"));
		printed = run("-x");
		assertTrue(printed.contains("Invalid switch provided: -x."));
		assertTrue(printed.contains("java -jar lspb.jar -f <fullFileName>"));
	}
}
