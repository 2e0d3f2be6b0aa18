/*
 * Checks MediaCRC over a folder that holds a file at its root and one in a subfolder: the file
 * count, the pathname list, and that the value changes when a file's bytes change.
 */
package com.seldevo.lsw.lspb.crc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests that the media CRC covers the contents of each file of a folder.
 */
public class MediaCRCTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(File file, String text) throws IOException {
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(text.getBytes("US-ASCII"));
		stream.close();
	}

	@Test
	public void mediaCrcChangesWithAFilesBytes() throws Exception {
		File root = tmp.getRoot();
		File sub = new File(root, "Sub");
		sub.mkdir();
		write(new File(root, "Disk.dir"), "directory");
		write(new File(sub, "load.bin"), "first");

		MediaCRC first = new MediaCRC(root);
		assertEquals(2, first.getNumberOfFiles());
		// The list upper-cases names, uses backslashes and CRLF, and includes the folder SUB
		// itself, yet the file count is 2.
		assertEquals("\\DISK.DIR\r\n\\SUB\r\n\\SUB\\LOAD.BIN\r\n", new String(first.getPathnameListFile(), "US-ASCII"));

		write(new File(sub, "load.bin"), "other");
		assertNotEquals(first.getValue(), new MediaCRC(root).getValue());
	}
}
