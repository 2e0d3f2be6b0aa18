/*
 * Keeps an ordered list of blocks, each pairing a target hardware ID with a load collector panel
 * and a LoadManager built for it when the block is added. Lookups by ID scan the list in order and
 * return null when no block matches.
 */
package com.seldevo.lsw.lspb.gui;

import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * LoadListBlockManager.java
 *
 *
 * This class will manage all of the block headers.
 * Each block will be associated with a target hardware ID
 * and the Load Collector panel.
 */

public class LoadListBlockManager {
	  private ArrayList<Block> blockList = null;
	  private LoadManager loadManager = null;
	
	public LoadListBlockManager(){
		blockList = new ArrayList<Block>();		
	}
	
	/**
	 * Builds a new LoadManager from loadPanel and the ID, stores it in the shared loadManager
	 * field, then wraps it with the collector panel in a new Block appended to the list. IDs are
	 * not checked for duplicates.
	 */
	public void addListBlock(String targetHardwareId, JPanel loadCollectorPanel, JPanel loadPanel){

		loadManager = new LoadManager();
	     loadManager.setLoadCollector(loadPanel);
	     loadManager.setListBlockName(targetHardwareId);	
		Block newBlock = new Block();
		newBlock.setTargetHardwareId(targetHardwareId);
		newBlock.setLoadCollectorPanel(loadCollectorPanel);
		newBlock.setLoadManager(loadManager);
		blockList.add(newBlock);
	}


	public void removeListBlock(String targetHardwareId){
		for(int i=0; i < blockList.size(); i++){
			// Calls equals on the stored ID, so a block added with a null ID makes this throw.
			if(blockList.get(i).getTargetHardwareId().equals(targetHardwareId)){
				blockList.remove(i);
			}
		}
	}

	public boolean containsTargetHardwareId(String targetHardwareId){
		boolean found = false;
		for(int i=0; i < blockList.size(); i++){
			if(blockList.get(i).getTargetHardwareId().equals(targetHardwareId)){
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * With repeated IDs the loop keeps going, so the last matching block's panel is returned.
	 */
	public JPanel getLoadListCollectorPanel(String targetHardwareId){
		
		JPanel result = null;		
		
		for(int i=0; i < blockList.size(); i++){
			if(blockList.get(i).getTargetHardwareId().equals(targetHardwareId)){
				result = blockList.get(i).getLoadCollectorPanel();
			}
		}

		return result;
	}
	
	/**
	 * Reads by list position in insertion order, so an index outside zero to count minus one
	 * throws IndexOutOfBoundsException.
	 */
	public JPanel getLoadListCollectorPanel(int index){
		
		JPanel result = null;
		
		result = blockList.get(index).getLoadCollectorPanel();

		return result;
	}
	
	/**
	 * Asks the matching block's LoadManager for its load collector, the loadPanel that
	 * addListBlock handed to it.
	 */
	public JPanel getHeaderCollectorPanel(String targetHardwareId){
		JPanel result = null;
		for(int i=0; i < blockList.size(); i++){
			if(blockList.get(i).getTargetHardwareId().equals(targetHardwareId)){
				result = blockList.get(i).getHeaderManager().getLoadCollector();
			}
		}
		return result;
	}
	
	
	public int getLoadListBlockCount(){
		
		return blockList.size();
	}
	
	public LoadManager getHeaderManager(String targetHardwareId){
		LoadManager result = null;
		for(int i=0; i < blockList.size(); i++){
			if(blockList.get(i).getTargetHardwareId().equals(targetHardwareId)){
				result = blockList.get(i).getHeaderManager();
			}
		}
		return result;
	}
	
	/**
	 * Only replaces the shared field. Existing blocks keep their own managers, and the next
	 * addListBlock overwrites this value.
	 */
	public void setHeaderManager(LoadManager manager){
		loadManager = manager;
	}
	
	
	/**
	 * Holds per-ID data. Its LoadManager is stored under the name headerManager, which
	 * getHeaderManager returns.
	 */
	private class Block{
		String targetHardwareId = null;
		JPanel loadCollectorPanel = null;
		LoadManager headerManager = null;
	
		public Block(){
		}


		public String getTargetHardwareId() {
			return targetHardwareId;
		}


		public void setTargetHardwareId(String targetHardwareId) {
			this.targetHardwareId = targetHardwareId;
		}


		public LoadManager getHeaderManager() {
			return headerManager;
		}


		public void setLoadManager(LoadManager tmpHeader) {
			this.headerManager = tmpHeader;
		}


		public JPanel getLoadCollectorPanel() {
			return loadCollectorPanel;
		}


		public void setLoadCollectorPanel(JPanel loadCollectorPanel) {
			this.loadCollectorPanel = loadCollectorPanel;
		}
		
	}
}
