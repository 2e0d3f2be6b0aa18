package com.seldevo.lsw.lspb.gui;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The <code>LspbTable</code> class provides a <code>JTable</code> with no grid lines.
 * 
 */
public class LspbTable extends JTable {
	
	/**
	 * Constructor for <code>LspbTable</code>.
	 * <p>
	 * The grid lines are turned off.
	 * 
	 * @param model the table model
	 */
	public LspbTable(DefaultTableModel  model) {
		super(model);
		this.showHorizontalLines = false;
		this.showVerticalLines = false;
	}
	
}
