package com.seldevo.lsw.lspb.gui;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The <code>LspbBufferedWriter</code> class extends <code>BufferedWriter</code>
 * by adding a convenience method for
 * writing a line of text including the newline.
 * 
 */
public class LspbBufferedWriter extends BufferedWriter {


	/**
	 * Constructor for <code>LspbBufferedWriter</code>.
	 * 
	 * @param out the underlying <code>Writer</code>
	 */
	public LspbBufferedWriter(Writer out) {
		super(out);
	}
	
	/**
	 * Writes a line of text.
	 * 
	 * @param text the text to write
	 * @throws IOException if an I/O error occurs
	 */
	public void writeln(String text) throws IOException {
		 write(text);
		 newLine();
	}

}
