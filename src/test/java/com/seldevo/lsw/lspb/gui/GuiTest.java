/*
 * Drives the application's Swing windows end to end, the way a user would, and checks their
 * results. One SdiFramework frame is opened once for the whole class, and every test starts from
 * its menus. Builder helpers fill a creation panel, build, and save the output through a summary
 * window; verify helpers then feed those files to the matching verification panel. File choosers
 * and questions are answered from values queued in gui.answers before the press that raises them,
 * and the messages shown are read back through gui.lastMessage and gui.messages. Each test writes
 * its input files into its own temporary folder.
 */
package com.seldevo.lsw.lspb.gui;

import static com.seldevo.lsw.lspb.gui.Gui.button;
import static com.seldevo.lsw.lspb.gui.Gui.click;
import static com.seldevo.lsw.lspb.gui.Gui.field;
import static com.seldevo.lsw.lspb.gui.Gui.menu;
import static com.seldevo.lsw.lspb.gui.Gui.panel;
import static com.seldevo.lsw.lspb.gui.Gui.press;
import static com.seldevo.lsw.lspb.gui.Gui.set;
import static com.seldevo.lsw.lspb.gui.Gui.text;
import static com.seldevo.lsw.lspb.gui.Gui.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevo.lsw.lspb.crc.CRC16IBM;
import com.seldevo.lsw.lspb.crc.CRC32ARINC;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each GUI job as a user does: the windows as SdiFramework opens them, their
 * menu items, fields and buttons, with the dialogs answered by {@link Gui}.
 */
public class GuiTest {

	/**
	 * Class-level rule, so one temporary root serves all tests; JUnit deletes it after the class
	 * has run.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Shared by all tests: it records the messages shown and holds the queued answers. setUp
	 * clears only the answers, so messages pile up across tests.
	 */
	static Gui gui;

	/** The first window, opened at start. */
	static JFrame main;

	/**
	 * A fresh subfolder for each test, so file names such as DATA1.LUP or MS never collide between
	 * tests.
	 */
	File dir;

	@BeforeClass
	public static void start() {
		// Created before the framework, so the legal notice shown at start is already recorded as
		// messages[0], which startShowsTheFirstWindowAndTheLegalNotices relies on.
		gui = new Gui();
		Gui.run(new Runnable() {
			public void run() {
				new SdiFramework();
			}
		});
		// The first window is found by the VerificationPanelHeader it holds. It stays open for
		// every test, which is why the exit test must cancel.
		main = (JFrame) window(VerificationPanelHeader.class);
	}

	@AfterClass
	public static void hide() {
		// Hides every window the run has left open, including the shared main frame, once all
		// tests are done.
		for (Window window : Window.getWindows()) {
			window.setVisible(false);
		}
	}

	@Before
	public void setUp() throws IOException {
		dir = tmp.newFolder();
		// Drops any answer a previous test queued but never used, so it cannot answer a dialog in
		// this test.
		gui.answers.clear();
	}

	File write(String name, String text) throws IOException {
		File file = new File(dir, name);
		// Creates parent folders, so nested names such as "DISK001/CDE12345.HDR" work.
		file.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(file);
		// ISO-8859-1 gives one byte per character, so the file's bytes match the string exactly;
		// crcCalculator depends on this when it compares CRCs of the string.
		stream.write(text.getBytes("ISO-8859-1"));
		stream.close();
		return file;
	}

	/** @return the text of the dialog with that title, once its page has loaded */
	static String dialogText(final String title) throws Exception {
		// Waits until a showing dialog with that title has non-blank text, so a help page that
		// loads after the dialog opens is not read while still empty.
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())
							&& text(window).trim().length() > 0) {
						return true;
					}
				}
				return false;
			}
		});
		String text = "";
		// Reads and disposes every showing dialog with the title; if there are several, the last
		// one's text is returned. Disposing them stops a later lookup of the same title from
		// matching an old dialog.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
				text = text(window);
				window.dispose();
			}
		}
		return text;
	}

	/** @return the newest summary window's text, once the action has opened it */
	static String viewer(Class<? extends Window> type) {
		return text(window(type));
	}

	/** Builds a 0x8003 header in the window the menu item opens, and saves it under the name. */
	File build8003(String menuItem, String headerName) throws IOException {
		File data = write("DATA1.LUP", "data one");
		File support = write("SUP1.LUP", "support1");
		menu(main, "File", "New", "Create", menuItem);
		// The part number ABC48-1234-5678 carries the check characters that
		// checkCharacterCalculator shows the tool computing for ABC00-1234-5678.
		CreationPanel8003 panel = panel(CreationPanel8003.class);
		set(panel, "partNumberText", "ABC48-1234-5678");
		set(panel, "hwText", "ABC-X");
		press(panel, "addHwButton");
		// The Number of Support Files Field radios do not change the type of the next file.
		press(panel, "includeButton");
		set(panel, "dataFileText", data.getPath());
		// The first add fails on purpose, because no file part number has been entered yet.
		press(panel, "addDataButton");
		assertEquals("Operational Error: File part number required", gui.lastMessage());
		set(panel, "filePartNumberText", "ABC48-1234-0001");
		press(panel, "addDataButton");
		// Switches the next file to a support file, so the table lists DATA1.LUP as "Data" in row
		// 0 and SUP1.LUP as "Support" in row 1.
		press(panel, "supportFileButton");
		set(panel, "dataFileText", support.getPath());
		set(panel, "filePartNumberText", "ABC48-1234-0002");
		press(panel, "addDataButton");
		javax.swing.table.TableModel files = field(panel, "tableModel");
		assertEquals("Data", files.getValueAt(0, 2));
		assertEquals("Support", files.getValueAt(1, 2));

		press(panel, "buildButton");
		assertTrue(viewer(DisplayHeaderFile.class).contains("ABC48-1234-5678"));
		File header = new File(dir, headerName);
		// The save chooser's answer is queued before the click that opens it.
		gui.answers.add(header);
		click(button(window(DisplayHeaderFile.class), "Save Header File"));
		assertTrue(header.isFile());
		return header;
	}

	/** Verifies the header with its files in the window the menu item opens; returns the summary's text. */
	String verifyHeader(String menuItem, File header, File... files) {
		menu(main, "File", "New", "Verify", menuItem);
		VerificationPanelHeader panel = panel(VerificationPanelHeader.class);
		// Two answers are queued in order: the header for the lookup, then the whole array of
		// files for the add-file chooser.
		gui.answers.add(header);
		press(panel, "lookupHeaderButton");
		gui.answers.add(files);
		press(panel, "addFileButton");
		click(button(panel, "Verify"));
		return viewer(DisplayHeaderFile.class);
	}

	@Test
	public void arinc8003HeaderCreatedAndVerifiedWithTextSummary() throws Exception {
		File header = build8003("ARINC 665-2 Header File", "APP1.LUH");
		// A header built from the 665-2 menu item is checked with the generic ARINC 665 verifier,
		// not a version-specific one.
		String summary = verifyHeader("ARINC 665 Header File", header, new File(dir, "DATA1.LUP"), new File(dir, "SUP1.LUP"));
		assertTrue(summary.contains("Load Part Number"));
		assertTrue(summary.contains("SUP1.LUP"));

		File text = new File(dir, "summary.txt");
		gui.answers.add(text);
		click(button(window(DisplayHeaderFile.class), "Save As Text File"));
		// Reads the saved text back with the same one-byte charset the helpers use to write.
		String saved = new String(java.nio.file.Files.readAllBytes(text.toPath()), "ISO-8859-1");
		assertTrue(saved.contains("Passed"));
		assertTrue(saved.contains("ABC48-1234-5678"));
	}

	@Test
	public void arinc8003HeaderFor787() throws Exception {
		// The model-specific save name is the header part number without hyphens: ABC48-1234-5678
		// gives ABC4812345678.LUH.
		File header = build8003("Boeing 787 ARINC 665-2 Header File", "ABC4812345678.LUH");
		String summary = verifyHeader("Boeing 787 Header File", header, new File(dir, "DATA1.LUP"), new File(dir, "SUP1.LUP"));
		assertTrue(summary.contains("Load Part Number"));
		assertTrue(summary.contains("checked against the 787 model requirements"));
	}

	/** Builds a 0x8004 header in the window the menu item opens, and saves it as ABC4023456789.LUH. */
	File build8004(String menuItem) throws IOException {
		File data = write("DATA2.LUP", "data two");
		menu(main, "File", "New", "Create", menuItem);
		CreationPanel8004 panel = panel(CreationPanel8004.class);
		set(panel, "partNumberText", "ABC40-2345-6789");
		set(panel, "loadText", "Application");
		set(panel, "loadId", "1");
		// The first add fails on purpose, because hwText is still empty.
		press(panel, "addHwButton");
		assertEquals("Operational Error: No hardware identifier entered", gui.lastMessage());
		set(panel, "hwText", "ABC-X");
		set(panel, "positionText", "L1");
		press(panel, "addHwButton");
		set(panel, "dataFileText", data.getPath());
		set(panel, "filePartNumberText", "ABC40-2345-0001");
		press(panel, "addDataButton");
		press(panel, "buildButton");
		assertTrue(viewer(DisplayHeaderFile.class).contains("ABC40-2345-6789"));
		// The name follows the same rule: ABC40-2345-6789 gives ABC4023456789.LUH, which
		// buildBatch and buildMediaSet both rely on.
		File header = new File(dir, "ABC4023456789.LUH");
		gui.answers.add(header);
		click(button(window(DisplayHeaderFile.class), "Save Header File"));
		assertTrue(header.isFile());
		return header;
	}

	@Test
	public void arinc8004HeaderCreatedAndVerified() throws Exception {
		File header = build8004("ARINC 665-3 Header File");
		String summary = verifyHeader("ARINC 665 Header File", header, new File(dir, "DATA2.LUP"));
		assertTrue(summary.contains("Load Part Number"));
		assertTrue(summary.contains("Application"));
	}

	@Test
	public void arinc8004HeaderFor787() throws Exception {
		File header = build8004("Boeing 787 ARINC 665-3 Header File");
		String summary = verifyHeader("Boeing 787 Header File", header, new File(dir, "DATA2.LUP"));
		assertTrue(summary.contains("Load Part Number"));
		assertTrue(summary.contains("checked against the 787 model requirements"));
	}

	/** Builds a 0x9004 batch file in the window the menu item opens; returns its summary window. */
	Window buildBatch(String menuItem) {
		menu(main, "File", "New", "Create", menuItem);
		CreationPanel9004 panel = panel(CreationPanel9004.class);
		// Building before a part number is entered must fail with the message below.
		press(panel, "buildButton");
		assertEquals("Operational Error: No batch file part number specified.", gui.lastMessage());
		set(panel, "partNumberText", "ABC26-BAT0-0001");
		set(panel, "commentTextArea", "Load both");
		set(panel, "targetHardwareText", "ABC-X L1");
		// Adds the target "ABC-X L1", the hardware ID and position that build8004 also uses.
		click(button(panel, "Add"));
		set(panel, "headerFileText", "ABC4023456789.LUH");
		set(panel, "loadPartNumberText", "ABC40-2345-6789");
		// The header is referenced only by name and load part number, so buildBatch does not need
		// the header file on disk.
		press(panel, "addHeaderFileButton");
		press(panel, "buildButton");
		return window(DisplayBatchFile.class);
	}

	/** Verifies the batch file in the window the menu item opens; returns the summary's text. */
	String verifyBatch(String menuItem, File batch) {
		menu(main, "File", "New", "Verify", menuItem);
		VerificationPanelBatch panel = panel(VerificationPanelBatch.class);
		// The Browse chooser's answer is queued first.
		gui.answers.add(batch);
		click(button(panel, "Browse"));
		click(button(panel, "Verify"));
		return viewer(DisplayBatchFile.class);
	}

	@Test
	public void batchFileCreatedSavedAsXmlOpenedAndVerified() throws Exception {
		Window summary = buildBatch("ARINC 665-3 Batch File");
		File batch = new File(dir, "B1.LUB");
		File xml = new File(dir, "B1.xml");
		// Each save raises its own chooser, so the LUB answer and the XML answer are each queued
		// just before their click.
		gui.answers.add(batch);
		click(button(summary, "Save Batch File"));
		gui.answers.add(xml);
		click(button(summary, "Save As XML File"));
		assertTrue(batch.isFile());

		// Queued before the Open menu item, whose chooser loads the XML back into a new creation
		// window; the checks below show its target and header survive the round trip.
		gui.answers.add(xml);
		menu(main, "File", "Open", "ARINC 665-3 Batch File (XML)");
		String opened = text(window(CreationPanel9004.class));
		assertTrue(opened.contains("ABC-X L1"));
		assertTrue(opened.contains("ABC4023456789.LUH"));

		assertTrue(verifyBatch("ARINC 665 Batch File", batch).contains("ABC40-2345-6789"));
	}

	@Test
	public void batchFileFor787() throws Exception {
		Window summary = buildBatch("Boeing 787 ARINC 665-3 Batch File");
		// Under the 787 rules the batch file is named after its part number.
		File batch = new File(dir, "ABC26BAT00001.LUB");
		gui.answers.add(batch);
		click(button(summary, "Save Batch File"));
		assertTrue(verifyBatch("Boeing 787 Batch File", batch).contains("ABC40-2345-6789"));
	}

	/** Builds an ARINC 665 media set of a 0x8004 header in the folder, in the window the menu item opens. */
	String buildMediaSet(String menuItem, File folder, boolean a004) throws IOException {
		build8004("ARINC 665-3 Header File");
		folder.mkdirs();
		// The header and its data file are moved into the media set folder, since the set is built
		// from that folder's contents.
		new File(dir, "ABC4023456789.LUH").renameTo(new File(folder, "ABC4023456789.LUH"));
		new File(dir, "DATA2.LUP").renameTo(new File(folder, "DATA2.LUP"));
		menu(main, "File", "New", "Create", menuItem);
		CreationPanelA003 panel = panel(CreationPanelA003.class);
		set(panel, "partNumberText", "ABC3F-MSP0-0001");
		press(panel, "buildButton");
		// Building before a media set folder has been chosen must fail with this message.
		assertEquals("Operational Error: A media set directory has not been selected.", gui.lastMessage());
		gui.answers.add(folder);
		press(panel, "mspBrowseButton");
		if (a004) {
			press(panel, "arinc665Dash3OptionButton");
		}
		// The build asks a question; it is answered with "No" before the press.
		gui.answers.add("No");
		press(panel, "buildButton");
		return viewer(DisplayMediaSet.class);
	}

	/** Verifies the media set in the folder in the window the menu item opens; returns the summary's text. */
	String verifyMediaSet(String menuItem, File folder) {
		menu(main, "File", "New", "Verify", menuItem);
		VerificationPanelA003 panel = panel(VerificationPanelA003.class);
		gui.answers.add(folder);
		press(panel, "lookupHeaderButton");
		press(panel, "verifyButton");
		return viewer(DisplayMediaSet.class);
	}

	@Test
	public void arincMediaSetCreatedAndVerified() throws Exception {
		File folder = new File(dir, "MS");
		assertTrue(buildMediaSet("ARINC 665 Media Set", folder, true).contains("ABC3F-MSP0-0001"));
		assertTrue(new File(folder, "LOADS.LUM").isFile());
		assertTrue(verifyMediaSet("ARINC 665 Media Set", folder).contains("ABC4023456789.LUH"));
		// The same folder is checked by both media set verifiers.
		assertTrue(verifyMediaSet("Boeing 787 Media Set", folder).contains("ABC4023456789.LUH"));
	}

	@Test
	public void extractLoadsFromMsp() throws Exception {
		File folder = new File(dir, "MS");
		buildMediaSet("ARINC 665 Media Set", folder, true);
		File loads = new File(dir, "loads");
		loads.mkdir();
		menu(main, "Tools", "Extract Loads from MSP");
		MspToLoads tool = panel(MspToLoads.class);
		set(tool, "mspSourceField", folder.getPath());
		set(tool, "loadDestField", loads.getPath());
		press(tool, "unloadButton");
		// Each load is extracted into a subfolder named by its load part number, holding both the
		// header and its data file.
		assertTrue(new File(loads, "ABC40-2345-6789/DATA2.LUP").isFile());
		assertTrue(new File(loads, "ABC40-2345-6789/ABC4023456789.LUH").isFile());
	}

	/** Builds a D6-55562-5 header and saves it with its data file to the folder. */
	void build55562Header(File folder) throws IOException {
		File data = write("DF1.BIN", "data file!");
		menu(main, "File", "New", "Create", "Boeing D6-55562-5 Header File");
		CreationPanel55562Lsp panel = panel(CreationPanel55562Lsp.class);
		set(panel, "partNumberText", "3474-CDE-123-45");
		set(panel, "hwText", "1A2");
		press(panel, "addHwButton");
		set(panel, "dataFileText", data.getPath());
		press(panel, "addDataButton");
		// The first add fails on purpose, because no file part number has been entered.
		assertEquals("Operational Error: A file part number is required.", gui.lastMessage());
		set(panel, "filePartNumberText", "3477-CDE-123-46");
		press(panel, "addDataButton");
		press(panel, "buildButton");
		assertTrue(viewer(DisplayHeaderFile.class).contains("3474-CDE-123-45"));
		folder.mkdirs();
		// Saved as CDE12345.HDR in the given folder. d655626MediaSetCreatedAndVerified passes
		// DISK001 inside its media set folder.
		gui.answers.add(new File(folder, "CDE12345.HDR"));
		click(button(window(DisplayHeaderFile.class), "Save Header File"));
	}

	@Test
	public void d655625HeaderCreatedAndVerified() throws Exception {
		build55562Header(dir);
		menu(main, "File", "New", "Verify", "Boeing D6-55562-5 Header File");
		VerificationPanel55562Lsp panel = panel(VerificationPanel55562Lsp.class);
		gui.answers.add(new File(dir, "CDE12345.HDR"));
		press(panel, "lookupHeaderButton");
		// Choosing the header fills in its data files.
		assertTrue(text(panel).contains(new File(dir, "CDE12345.001").getPath()));
		click(button(panel, "Verify"));
		String summary = viewer(DisplayHeaderFile.class);
		assertTrue(summary.contains("3474-CDE-123-45"));
		assertTrue(summary.contains("3477-CDE-123-46"));
	}

	@Test
	public void d655626MediaSetCreatedAndVerified() throws Exception {
		File folder = new File(dir, "MSP");
		// The header goes into DISK001 of the media set folder, where the media set build writes
		// DISK.DIR.
		build55562Header(new File(folder, "DISK001"));
		menu(main, "File", "New", "Create", "Boeing D6-55562-6 Media Set");
		CreationPanel55562Msp panel = panel(CreationPanel55562Msp.class);
		press(panel, "buildButton");
		assertEquals("Operational Error: A media set directory has not been selected.", gui.lastMessage());
		gui.answers.add(folder);
		press(panel, "mspBrowseButton");
		set(panel, "partNumberText", "3476-CDE-200-01");
		gui.answers.add("No");
		press(panel, "buildButton");
		assertTrue(viewer(DisplayMediaSet.class).contains("3476-CDE-200-01"));
		assertTrue(new File(folder, "DISK001/DISK.DIR").isFile());

		menu(main, "File", "New", "Verify", "Boeing D6-55562-6 Media Set");
		VerificationPanel55562Msp verify = panel(VerificationPanel55562Msp.class);
		gui.answers.add(folder);
		press(verify, "lookupHeaderButton");
		press(verify, "verifyButton");
		// The summary names the header part number, showing that verification read the header
		// inside DISK001.
		assertTrue(viewer(DisplayMediaSet.class).contains("3474-CDE-123-45"));
	}

	@Test
	public void mediaCrcCalculator() throws Exception {
		write("DISK001/CDE12345.HDR", "header");
		File data = write("DISK001/cde12345.001", "data");
		menu(main, "Tools", "Media CRC Calculator");
		MediaCrcCalculator calculator = panel(MediaCrcCalculator.class);
		set(calculator, "userDirField", dir.getPath());
		press(calculator, "calcButton");
		String first = ((JTextField) field(calculator, "mediaCRCField")).getText();
		javax.swing.ListModel rows = field(calculator, "fileModel");
		// Two files were written, but the list holds four rows; row 3 is the header file.
		assertEquals(4, rows.getSize());
		// The expected path uses backslash separators whatever the platform.
		assertTrue(String.valueOf(rows.getElementAt(3)).endsWith("\\DISK001\\CDE12345.HDR"));

		write("DISK001/cde12345.001", "changed");
		press(calculator, "calcButton");
		// Changing one file's content must change the media CRC.
		assertFalse(first.equals(((JTextField) field(calculator, "mediaCRCField")).getText()));
		assertTrue(data.isFile());
	}

	@Test
	public void convertDftFilesToMsp() throws Exception {
		// The converted tree is placed under a folder named after the part number held in this
		// DISK_DIR file, as the assertions below show.
		write("DISK_DIR.DISK001", "\0\0" + "3476-CDE-200-01" + "\0\0\0\0");
		write("CDE12345_HDR.DISK001", "header");
		menu(main, "Tools", "Convert DFT Files to MSP");
		DftToMsp tool = panel(DftToMsp.class);
		set(tool, "dftSourceField", dir.getPath());
		press(tool, "convertButton");
		assertEquals("Message: DFT files have been successfully converted.", gui.lastMessage());
		assertTrue(new File(dir, "3476-CDE-200-01/DISK001/CDE12345.HDR").isFile());
		assertTrue(new File(dir, "3476-CDE-200-01/DISK001/DISK.DIR").isFile());
	}

	@Test
	public void createNonLoadCrc() throws Exception {
		write("DISK001/README.TXT", "a non-loadable file");
		menu(main, "Tools", "Create NON_LOAD.CRC");
		NonLoadCreator tool = panel(NonLoadCreator.class);
		set(tool, "mspSourceField", "");
		press(tool, "convertButton");
		assertEquals("Error in File Creation: Please enter a directory name.", gui.lastMessage());
		set(tool, "mspSourceField", dir.getPath());
		press(tool, "convertButton");
		assertEquals("Message: NON_LOAD.CRC has been successfully created.", gui.lastMessage());
		// Either location is accepted, the DISK001 subfolder or the chosen folder.
		assertTrue(new File(dir, "DISK001/NON_LOAD.CRC").isFile() || new File(dir, "NON_LOAD.CRC").isFile());
	}

	/** Follows the link and waits until its page shows the expected text, then closes the dialog with that title. */
	static void followLink(final HyperlinkEvent link, String title, final String expected) throws Exception {
		final JEditorPane page = (JEditorPane) link.getSource();
		Gui.run(new Runnable() {
			public void run() {
				// The hyperlink event is fired through Gui.run, the same way the framework was
				// started.
				page.fireHyperlinkUpdate(link);
			}
		});
		Gui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(page).contains(expected);
			}
		});
		// Closes the dialog once its page shows the expected text.
		dialogText(title);
	}

	@Test
	public void startShowsTheFirstWindowAndTheLegalNotices() {
		// Only messages[0] is checked, which holds the notice shown when the framework started in
		// start().
		assertTrue(gui.messages.get(0).startsWith("Loadable Software Part Builder - Legal Notices: "));
		assertTrue(gui.messages.get(0).contains("the JDOM project"));
		String window = text(main);
		// These headings show the first window is the ARINC 665 header verification window.
		for (String title : new String[] { "Verify ARINC 665 Header File", "Part Number Format", "Header File",
				"Data / Support Files" }) {
			assertTrue(title, window.contains(title));
		}
	}

	@Test
	public void crcCalculator() throws Exception {
		File file = write("f.bin", "hello world 123");
		menu(main, "Tools", "CRC Calculator");
		CrcCalculator calculator = panel(CrcCalculator.class);
		click(button(calculator, "Calculate"));
		assertEquals("Input Error: No source file was specified.", gui.lastMessage());

		gui.answers.add(file);
		click(button(calculator, "Browse"));
		click(button(calculator, "Calculate"));
		// crcFields is read as an array, and only entries 2 and 4 are checked against the CRC
		// library's own values for the same string.
		JTextField[] crcs = field(calculator, "crcFields");
		CRC16IBM crc16 = new CRC16IBM();
		crc16.update("hello world 123");
		CRC32ARINC crc32 = new CRC32ARINC();
		crc32.update("hello world 123");
		assertEquals(crc16.getValueAsHexString(), crcs[2].getText());
		assertEquals(crc32.getValueAsHexString(), crcs[4].getText());
	}

	@Test
	public void checkCharacterCalculator() {
		menu(main, "Tools", "PN Check Character Calculator");
		ChCharCalculator calculator = panel(ChCharCalculator.class);
		set(calculator, "userPnField", "ABC00-1234-5678");
		press(calculator, "calcButton");
		// Only the two check characters change: "00" becomes "48".
		assertEquals("ABC48-1234-5678", ((JTextField) field(calculator, "calcPnField")).getText());
		set(calculator, "userPnField", "ABC-1234");
		press(calculator, "calcButton");
		// A part number in neither shape is rejected with a message naming both accepted formats.
		assertTrue(gui.lastMessage().contains("must be formatted as MMMCC-SSSS-SSSS or AACC-MMM-SSS-SS"));
	}

	@Test
	public void helpPages() throws Exception {
		menu(main, "Help", "LSPB Help");
		assertTrue(dialogText("Loadable Software Part Builder Help").contains("Examples of input XML files"));
		menu(main, "Help", "Current Window Help");
		assertTrue(dialogText("Loadable Software Part Builder Help").contains("Verify ARINC 665 Header File"));
		menu(main, "Help", "Command Line Help");
		JEditorPane page = Gui.find(window(JEditorPane.class), JEditorPane.class);
		final HyperlinkEvent link = new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED,
				new URL(page.getPage(), "LSPBHelp.html#examples"));
		followLink(link, "Command Line Help", "Examples of input XML files");
		menu(main, "Help", "Release Notes");
		assertTrue(dialogText("Release Notes").contains("version 12.00.01"));
		int answered = gui.messages.size();
		menu(main, "Help", "About LSPB");
		// About must show exactly one message, holding the version.
		assertEquals(answered + 1, gui.messages.size());
		assertTrue(gui.lastMessage().contains("Version 12.00.01"));
		// Opens each create and verify window in turn and asks its own Current Window Help; create
		// windows must show a "Build " heading and verify windows a "Verify " heading.
		for (String[] item : new String[][] { { "Create", "ARINC 665-2 Header File" }, { "Create", "ARINC 665-3 Header File" },
				{ "Create", "ARINC 665-3 Batch File" }, { "Create", "ARINC 665 Media Set" },
				{ "Create", "Boeing D6-55562-5 Header File" }, { "Create", "Boeing D6-55562-6 Media Set" },
				{ "Verify", "ARINC 665 Batch File" }, { "Verify", "ARINC 665 Media Set" },
				{ "Verify", "Boeing D6-55562-5 Header File" }, { "Verify", "Boeing D6-55562-6 Media Set" } }) {
			menu(main, "File", "New", item[0], item[1]);
			Window frame = window(LspbPanel.class);
			menu((JFrame) frame, "Help", "Current Window Help");
			String heading = item[0].equals("Create") ? "Build " : "Verify ";
			assertTrue(item[1], dialogText("Loadable Software Part Builder Help").contains(heading));
			// Each window is disposed, so window(LspbPanel.class) finds the next one and not an
			// earlier one.
			frame.dispose();
		}
		// Scans every message recorded so far in the run, not only those from this test, for a
		// missing help file.
		for (String message : gui.messages) {
			assertFalse(message, message.contains("Missing file"));
		}
	}

	@Test
	public void closeAWindowAndExitWithConfirmation() {
		menu(main, "File", "New", "Verify", "ARINC 665 Batch File");
		JFrame frame = (JFrame) window(VerificationPanelBatch.class);
		menu(frame, "File", "Close");
		// Close must dispose that window only.
		assertFalse(frame.isDisplayable());

		gui.answers.add("Cancel");
		menu(main, "File", "Exit");
		assertEquals("Exit Confirmation: Exit the LSPB?", gui.lastMessage());
		// Cancelling the exit must leave the shared main frame showing for the other tests.
		assertTrue(main.isShowing());
	}
}
