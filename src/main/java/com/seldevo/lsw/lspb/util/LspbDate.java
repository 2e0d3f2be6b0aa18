package com.seldevo.lsw.lspb.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * LspbDate.java
 *
 * This class provides date utility methods.
 * </pre>
 */
public class LspbDate {
		
    public static String getCurrentDateAndTime() {
        //format for the date string is yyyy-MM-dd HH:mm:ss (24 hour format) and the time zone offset.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        
        // format the current date
        String result = dateFormat.format(new Date());
        
        return result;
    }
}
