package com.seldevo.lsw.lspb.gui;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The <code>LoadManager</code> class is a list of
 * <code>LoadEntry</code>s.
 * 
 */
public class LoadManager {
	private ArrayList<LoadEntry> loadEntryList = null;
	
	private String listBlockName = null;
	
	private JPanel loadCollector = null;
	
	private JTextField partNumberText = null;
	
	private JTextField fileNameText = null;
	
	/**
	 * Constructor for <code>LoadManager</code>.
	 */
	public LoadManager() {
		loadEntryList = new ArrayList<LoadEntry>();
	}

	/**
	 * Inner class for <code>LoadEntry</code>.
	 */
	public class LoadEntry {
		String partNumber = null;
		JPanel loadPanel = null;

		/**
		 * Constructor for <code>LoadEntry</code>.
		 * 
		 * @param partNumber the part number 
		 * @param loadPanel the load panel represented by the part number
		 */
		LoadEntry(String partNumber, JPanel loadPanel) {
			this.partNumber = partNumber;
			this.loadPanel = loadPanel;
		}
	}
	
	/**
	 * Adds an item to the end of the <code>LoadEntry</code> list.
	 * 
	 * @param partNumber the part number to add
	 * @param loadPanel the load panel represented by the part number
	 */
	public void addLoad(String partNumber, JPanel loadPanel) {
		LoadEntry newEntry = new LoadEntry(partNumber, loadPanel);
		this.loadEntryList.add(newEntry);
	}
	
	/**
	 * Removes the first matching item from the <code>LoadEntry</code> list.
	 * 
	 * @param partNumber the part number to remove
	 */
	public void removeLoad(String partNumber) {
		LoadEntry entry;

		for(int i = 0; i < loadEntryList.size(); i++) {
			entry = this.loadEntryList.get(i);

			if(entry.partNumber.equals(partNumber)) {
				this.loadEntryList.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Gets the <code>JPanel</code> at the specified location in the <code>LoadEntry</code> list.
	 * 
	 * @param i an index into the <code>LoadEntry</code> list
	 * @return the <code>JPanel</code> at the specified location in <code>LoadEntry</code> list
	 */
	public JPanel getLoadPanel(int i) {
		return loadEntryList.get(i).loadPanel;
	}
	
	/**
	 * Gets the <code>JPanel</code> associated with the specified key.
	 * If several entries match, the last one wins.
	 * 
	 * @param partNumber the key
	 * @return the <code>JPanel</code> associated with the key, or null if no 
	 * <code>JPanel</code> was associated with the key
	 */
	public JPanel getLoadPanel(String partNumber) {
		LoadEntry entry;
		JPanel loadPanel = null;
		
		for(int i = 0; i < loadEntryList.size(); i++) {
			entry = this.loadEntryList.get(i);

			if(entry.partNumber.equals(partNumber)) {
				loadPanel = entry.loadPanel;
			}
		}
		return loadPanel;
	}
	
	/**
	 * Gets the number of <code>LoadEntry</code> items in the list.
	 * 
	 * @return number of entries in the <code>LoadEntry</code> list
	 */
	public int getLoadCount() {
		return this.loadEntryList.size();
	}

	/**
	 * Gets the load collector <code>JPanel</code>.
	 * <p>
	 * A load collector is a <code>JPanel</code> which collects all of the 
	 * <code>JPanel</code>s belonging to a particular load.
	 * 
	 * @return the loadCollector
	 */
	public JPanel getLoadCollector() {
		return loadCollector;
	}

	/**
	 * Sets the load collector <code>JPanel</code>.
	 * <p>
	 * A load collector is a <code>JPanel</code> which collects all of the 
	 * <code>JPanel</code>s belonging to a particular load.
	 * 
	 * @param loadCollector the loadCollector to set
	 */
	public void setLoadCollector(JPanel loadCollector) {
		this.loadCollector = loadCollector;
	}

	/**
	 * Sets the list block name.
	 * 
	 * @param listBlockName the listBlockName to set
	 */
	public void setListBlockName(String listBlockName) {
		this.listBlockName = listBlockName;
	}

	/**
	 * Gets the list block name.
	 * 
	 * @return the listBlockName
	 */
	public String getListBlockName() {
		return listBlockName;
	}

	/**
	 * @return the fileNameText
	 */
	public JTextField getFileNameText() {
		return fileNameText;
	}

	/**
	 * @param fileNameText the fileNameText to set
	 */
	public void setFileNameText(JTextField fileNameText) {
		this.fileNameText = fileNameText;
	}

	/**
	 * @return the partNumberText
	 */
	public JTextField getPartNumberText() {
		return partNumberText;
	}

	/**
	 * @param partNumberText the partNumberText to set
	 */
	public void setPartNumberText(JTextField partNumberText) {
		this.partNumberText = partNumberText;
	}
	
}
