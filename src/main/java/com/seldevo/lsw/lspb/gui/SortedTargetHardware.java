package com.seldevo.lsw.lspb.gui;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

public class SortedTargetHardware extends TreeMap 
{
   public boolean add(String key, String position)
   {
	   boolean result = false;
	   
	   //If the key exists then add the value to the PN's list
	   if( containsKey(key))
	   {
		   //If Position string is non-empty then process
		   if( !position.equals(""))
		   {
			   TreeSet positionSet = (TreeSet)get(key);
			   if( !positionSet.contains(position))
				   result = positionSet.add(position);
		   }
	   }
	   else //Key does not exist add it.
	   {
		   TreeSet positionSet = new TreeSet();
		   if( !position.equals(""))
			   positionSet.add(position);
		   put(key, positionSet);
		   result = true;
	   }
	   
	   return result;
   }
   
   public boolean removePosition( String key, String position)
   {
	   boolean result = false;
	   
	   if( containsKey(key))
	   {
		   TreeSet positionSet = (TreeSet)get(key);
		   if( position == null)
		   {
			   remove( key);
		   }
		   else if( positionSet.contains(position))
		   {
			   result =  positionSet.remove(position);
			   if( positionSet.size() == 0)
				   remove(key);
		   }
	   }
	   
	   return result;
   }
   
   public int getRowCount()
   {
	   int count = 0;
	   
	   //Iterate through Map and count the entries
       Iterator index = keySet().iterator();
       while (index.hasNext())
       {
           TreeSet positionSet = (TreeSet)get(index.next());
           
           //If the position set is non-empty then add the entries to the row count else just
           //increment by one for the PN only
           if( positionSet != null && positionSet.size()>0)
        	   count += positionSet.size();
           else
        	   count += 1;
       }
       
       return count;
   }
}
