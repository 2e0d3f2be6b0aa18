package com.seldevo.lsw.lspb.util;

/**
 *
 * Description: This is a Java implementation of a type converter using encapsulated logic for the
 *      main application.
 * 
 */

public class TypeConverter 
{

    // unsigned range limits
    public static final int UNSIGNED_SHORT_MAX_VALUE = 0xFFFF;
    public static final long UNSIGNED_INT_MAX_VALUE = 0xFFFFFFFFL;
	
	/**
	 * This method converts a short to a byte array
	 * @param tempData the data to convert.
	 * @return a byte array (of length 2) containing the data
	 */
	public static byte[] toByteArray(final short tempData)
	{
		final int BYTE_COUNT = 2;
		final int BYTE_MASK = 0x000000FF;
	
		int data = tempData;
		final byte[] byteArray = new byte[BYTE_COUNT];
		int bytesShifted = 0;
		int mask = 0;
		int temp = 0;

		// To change short data to an integer, and to retain the signed
		// bit in the conversion, other bits in the integer have to be
		// forced to 0.  Do this so the format of the data "looks" right.
		data = data & UNSIGNED_SHORT_MAX_VALUE;
		
		for (int index = 0; index < byteArray.length; index++)
		{  
			bytesShifted = (BYTE_COUNT - 1 - index) * 8;
			mask = BYTE_MASK << bytesShifted;
			temp = (data & mask) >>> bytesShifted;
			byteArray[index] = (byte) temp;
		}
		
		return byteArray;
	}
	
	/**
	 * This method converts an int to a byte array
	 * @param data the data to convert.
	 * @return a byte array (of length 4) containing the data
	 */
	public static byte[] toByteArray(final int data)
	{
		final int BYTE_COUNT = 4;
		final int BYTE_MASK = 0x000000FF;
	
		final byte[] byteArray = new byte[BYTE_COUNT];
		int bytesShifted = 0;
		int mask = 0;
		int temp = 0;
		
		for (int index = 0; index < byteArray.length; index++)
		{  
			bytesShifted = (BYTE_COUNT - 1 - index) * 8;
			mask = BYTE_MASK << bytesShifted;
			temp = (data & mask) >>> bytesShifted;
			byteArray[index] = (byte) temp;
		}
		
		return byteArray;
	}
	
	/**
	 * This method converts an int to a three-byte array
	 * @param data the data to convert.
	 * @return a byte array (of length 3) containing the data
	 * @throws IllegalArgumentException
	 */
	public static byte[] toThreeByteArray(final int data) throws IllegalArgumentException
	{
		final int THREE_BYTE_LIMIT = 0x00FFFFFF;
		final int BYTE_COUNT = 3;
		final int BYTE_MASK = 0x000000FF;
	
		final byte[] byteArray = new byte[BYTE_COUNT];
		int bytesShifted = 0;
		int mask = 0;
		int temp = 0;
		
		// Verify the argument will fit in three bytes
		if(data > THREE_BYTE_LIMIT || data < 0){
			throw new IllegalArgumentException("Argument is negative or does not fit in three bytes.");
		}
		
		for (int index = 0; index < byteArray.length; index++)
		{  
			bytesShifted = (BYTE_COUNT - 1 - index) * 8;
			mask = BYTE_MASK << bytesShifted;
			temp = (data & mask) >>> bytesShifted;
			byteArray[index] = (byte) temp;
		}
		
		return byteArray;
	}
	
	/**
	 * This method converts a long to a byte array
	 * @param data the data to convert.
	 * @return a byte array (of length 8) containing the data
	 */
	public static byte[] toByteArray(final long data)
	{
		final int BYTE_COUNT = 8;
		final long BYTE_MASK = 0x00000000000000FFL;
	
		final byte[] byteArray = new byte[BYTE_COUNT];
		int bytesShifted = 0;
		long mask = 0L;
		long temp = 0L;
		
		for (int index = 0; index < byteArray.length; index++)
		{  
			bytesShifted = (BYTE_COUNT - 1 - index) * 8;
			mask = BYTE_MASK << bytesShifted;
			temp = (data & mask) >>> bytesShifted;
			byteArray[index] = (byte) temp;
		}
		
		return byteArray;
	}
	
	/**
	 * Description: Convert a String from Unicode to 8-bit characters by casting each char
	 * to a byte.  The characters are not checked.  If the String is null or empty the
	 * method throws an IllegalArgumentException.
	 * 
	 * @param in  the String to convert
	 * @return a byte array containing the String
	 * @throws IllegalArgumentException
	 */
	public static byte[] toByteArray(final String in) throws IllegalArgumentException
    {
    	byte[] myChars = null;
    	
		if(in == null || in.length() <= 0){
    		throw new IllegalArgumentException("Invalid input:  no data.");
    	}
    		
		char[] myUnicodeChars = in.toCharArray();
        final int inStrLen = myUnicodeChars.length;
        myChars = new byte[inStrLen];
        
        for(int index = 0; index < inStrLen; index++){
        	myChars[index] = (byte)myUnicodeChars[index];
        }
            
        return myChars;
    }
	
	/**
	 * This method converts a byte array to a long
	 * @param array the data to convert.
	 * @return a long containing the values from the array
	 * @throws IllegalArgumentException
	 */
    public static long toLong(final byte[] array) throws IllegalArgumentException
    {
    	// fields used for toLong() method
    	final int desiredSize = 8;
    	final int actualSize = array.length;
    	
    	if(actualSize != desiredSize){
    		throw new IllegalArgumentException("Byte array should be of length " + desiredSize + ", not " + actualSize + ".");
    	}

    	long runningTotal = 0;

    	for(int i = (actualSize - 1); i >= 0; i--){
    		long tmp = array[i];  		
    		tmp &= 0xFF;
    		tmp <<= ((actualSize - 1 - i) * 8);
    		runningTotal += tmp;
    	}
    	
    	return runningTotal;
    }
    
    /**
	 * This method converts a byte array to an int
	 * @param array the data to convert.
	 * @return an int containing the values from the array
	 * @throws IllegalArgumentException
	 */
    public static int toInteger(final byte[] array) throws IllegalArgumentException
    {
    	// fields used for toInteger() method
    	final int desiredSize = 4;
    	final int actualSize = array.length;
    	
    	if(actualSize != desiredSize){
    		throw new IllegalArgumentException("Byte array should be of length " + desiredSize + ", not " + actualSize + ".");
    	}

    	int runningTotal = 0;

    	for(int i = (actualSize - 1); i >= 0; i--){
    		int tmp = array[i];  		
    		tmp &= 0xFF;
    		tmp <<= ((actualSize - 1 - i) * 8);
    		runningTotal += tmp;
    	}
    	
    	return runningTotal;
    }
    
    /**
	 * This method converts a byte array to an int
	 * @param array the data to convert.
	 * @return an int containing the values from the array
	 * @throws IllegalArgumentException
	 */
    public static int toIntegerFlex(final byte[] array) throws IllegalArgumentException
    {
    	// fields used for toIntegerFlex() method
    	final int desiredSize = 4;
    	final int actualSize = array.length;
    	
    	if(actualSize > desiredSize){
    		throw new IllegalArgumentException(
    						new StringBuilder()
    							.append("Byte array size ( ").append(actualSize)
    							.append(" ) must not exceed ").append(desiredSize)
    							.append(".").toString());
    	}
    	
    	// at this point, we have an array that is the same size as, or smaller than desiredSize

    	int runningTotal = 0;

    	for(int i = (actualSize - 1); i >= 0; i--){
    		int tmp = array[i];  		
    		tmp &= 0xFF;
    		tmp <<= ((actualSize - 1 - i) * 8);
    		runningTotal += tmp;
    	}
    	
    	return runningTotal;
    }
    
    /**
     * This method converts a byte array to a short
     * @param array
     * @return
     * @throws IllegalArgumentException
     */
	public static short toShort(final byte[] array) throws IllegalArgumentException
    {
    	// fields used for toShort() method
    	final int desiredSize = 2;
    	final int actualSize = array.length;
    	
    	if(actualSize != desiredSize){
    		throw new IllegalArgumentException("Byte array should be of length " + desiredSize + ", not " + actualSize + ".");
    	}

    	short runningTotal = 0;

    	for(int i = (actualSize - 1); i >= 0; i--){
    		int tmp = array[i];
 			tmp &= 0xFF;
    		runningTotal += (tmp <<= ((actualSize - 1 - i) * 8));
    	}
    	
    	return runningTotal;
    }
	
	/**
	 * This method converts an int (assumed unsigned) to a short
	 * @param value The int to be converted
	 * @return the converted value
	 */
	public static short toUnsignedShort(final int value) throws IllegalArgumentException {
		short returnValue = 0;
		
		// Check for an unsigned value.  If the value is an unsigned value
		// below the unsigned short upper limit, then unlike in the case of a
		// signed value, no further check is needed. 
		if (value < 0 || value > UNSIGNED_SHORT_MAX_VALUE) {
			throw new IllegalArgumentException("The integer value used in the narrowing " +
					"conversion lies outside the range of an unsigned short.");
		} else { 
			returnValue = (short) (value & UNSIGNED_SHORT_MAX_VALUE);
		}
		
		return returnValue;
	}
	
	/**
	 * This method converts a long (assumed unsigned) to an int
	 * @param value The long to be converted
	 * @return the converted value
	 */
	public static int toUnsignedInt(final long value) throws IllegalArgumentException {
		int returnValue = 0;
	
		// Note that for values above the signed int upper limit, the
		// returned int looks like a negative number when printed.
		if (value < 0L || value > UNSIGNED_INT_MAX_VALUE) {
			throw new IllegalArgumentException("The integer value used in the narrowing " +
					"conversion lies outside the range of an unsigned 32-bit integer.");
		} else { 
			returnValue = (int) (value & UNSIGNED_INT_MAX_VALUE);
		}
	
		return returnValue;
	}
	
	/**
	 * This method converts an array of bytes to a string, using a cast
	 * of each byte in the array to a char and then appending the char
	 * to a StringBuilder.
	 * 
	 * @param <b>array</b> the data to convert, passed by reference
	 * @return a string containing the chars from the byte array
	 */
	public static String byteArrayToString(final byte[] array) throws IllegalArgumentException
	{
		String ret = null;
		
		if(array != null){
			if(array.length <= 0){
				ret = "";
			}
			else{
				final StringBuilder bld = new StringBuilder();
				
				for(int index = 0; index < array.length; index++){
					final char tmp = (char)array[index];
					
					if((Types.isValidArincChar(tmp)) == true){
						bld.append(tmp);
					}
					else{
						throwIllegalArgumentExceptionForChar("Non-ASCII character",tmp,"encountered.");
					}
				}
				ret = bld.toString();
			}
		}
		
		return ret;
	}
    	
    /**
     * This method converts a String of ARINC 665 acceptable characters into an array of chars.
     * String input is checked for illegal characters and an IllegalArgumentException is thrown if
     * any are found.  An array of null-padded, 8-bit byte values ready for writing to disk is
     * returned.
     * @param <b>in</b> is the String to be converted into a byte array
     * @return the null padded byte[] representation of the input String parameter
     * @throws IllegalArgumentException
     */
    public static byte[] toArinc665CharString(final String in) throws IllegalArgumentException
    {
    	byte[] myChars = null;
    	
		if(in == null || in.length() <= 0){
    		throw new IllegalArgumentException("Invalid input: no data.");
    	}
    		
		final char[] myUnicodeChars = in.toCharArray();
		
		// Convert the array to an array of 8-bit ASCII characters, padded to an even length.
        final int inStrLen = myUnicodeChars.length;
        if(inStrLen % 2 == 0){
        	// array length is already even and byte aligned
    	    myChars = new byte[inStrLen];
        }
        else{
        	// array must be a byte longer to be aligned:  use a null here
        	myChars = new byte[inStrLen + 1];
        	myChars[inStrLen] = 0;
        }
        
        for(int index = 0; index < inStrLen; index++){
        	
        	final char tmp = myUnicodeChars[index];
        	
        	if((Types.isValidArincChar(tmp)) == true){
        		myChars[index] = (byte)tmp;
        	}
        	else{
        		throwIllegalArgumentExceptionForChar("Illegal character ",tmp," in input string.");
        	}
        }        
            
        // return the byte array
        return myChars;
    }
	
    /**
     * This method converts a text string to a short using a 16-bit mask.
     * @param in a string expressed in base16
     * @return the corresponding short value
     * @throws IllegalArgumentException
     */
	public static short toShort(final String in) throws IllegalArgumentException{
		
		final int parsedInteger =  Integer.parseInt(in, 16);
		
		// First shift the value to the right by 16 bits
		int register  = parsedInteger >>> 16;
		
		// Then check the result:  if 0, or 0xFFFF (a negative value that fits in a short),
		// you can safely move on.  Anything else does not fit in 16 bits.
		if(register > 0 && (register^0xFFFF) != 0){
			register = 0;
			throw new IllegalArgumentException("Not a valid short.");
		}
		
		// Mask the value received and return it
		register = (parsedInteger & 0xFFFF);
		
		return (short)register;
	}
	
	/**
	 * This method returns a String containing the hex representation of the integer
	 * passed in, zero-padded on the left to the size indicated (minimum zero-padded
	 * size).
	 * 
	 * @param <b>value</b> is the value to be converted to a zero-padded, hex String
	 * @param <b>paddedLength</b> is the desired length of the String to be returned
	 * @return the hex representation of <b>value</b>, with leading zeros included
	 * to pad the String to be <b>paddedLength</b> characters long
	 */
	public final static String toPaddedHexString(final int value, final int paddedLength){
	      final StringBuffer hexValue = new StringBuffer(Integer.toHexString(value).toUpperCase());
	      int padSize = paddedLength - hexValue.length();   
	     
	      while(padSize-- > 0)
	      {
	         hexValue.insert(0, '0');
	      }
	      
	      return hexValue.toString();
	}
	
	/**
	 * This method converts an unsigned byte to an int with zeros in the
	 * three most significant bytes
	 * @param value 
	 * @return the int value
	 */
	public static final int unsignedByteToInt(final byte value) {
		return (value & 0xFF);
	}
	
	/**
	 * This method converts an unsigned short to an int with zeros in
	 * the two most significant bytes
	 * @param value
	 * @return the int value
	 */
	public static final int unsignedShortToInt(final short value) {
		return (value & 0xFFFF);
	}
	
	/**
	 * This method converts an unsigned int to an long with zeros in
	 * the four most significant bytes
	 * @param value
	 * @return the long value
	 */
	public static final long unsignedIntToLong(final int value) {
		return (value & 0xFFFFFFFFL);
	}
	
    /**
     * This method converts a byte array of data into a String of lowercase hex
     * digits, two per byte.
     * 
     * @param <b>bytesToConvert</b> is the variable length array of
     * bytes to convert and return as a String.
     * @return a hex String representation of the bytesToConvert byte array.
     */
    public static String bytesToHexString(final byte[] bytesToConvert)
    {
        final StringBuilder myStringBuilder = new StringBuilder();

        // process the contents of the byte array
        for(int i = 0; i < bytesToConvert.length; i++)
        {
            final int currChar = (bytesToConvert[i] & 0xFF);

            // create a hex string representation of the current char
            final String tmp = Integer.toHexString(currChar);

            // if the hex equivalent is only one char, send to StringBuilder with a zero,
            // otherwise send the hex string (which should be two chars
            // long, since it's a byte)
            if(tmp.length() == 2){
                myStringBuilder.append(tmp);
            }
            else{
                myStringBuilder.append("0").append(tmp);
            }            
        }

        // create a String from the StringBuilder and return it
        return myStringBuilder.toString();
    }
    
    /**
     * This method converts an integer value to a String, padded on the left (i.e. the
     * more-significant side) with leading zeros if appropriate
     * 
     * @param <b>i</b> is the value to be converted to a String
     * @param <b>len</b> is the length of the string returned,
     * including any prepended zeros.  It should not exceed 255.
     * 
     * @return a String containing the integer value passed in, with
     * leading zeros added as needed to make the String's length
     * equal to the <b>len</b> parameter.
     */
    public static String toPaddedString(final int i, int len)
    {
    	final int MAX = 0xFF;
    	
        String str = new Integer(i).toString();
        StringBuffer buff = new StringBuffer(str);
        
        boolean isNegative = false;
        
        if(len > MAX){
        	// furthest extent of str cast to a byte
        	len = MAX;
        }
        
        // preserve sign and shift unary minus to the left
        if(buff.charAt(0) == '-')
        {
            isNegative = true;
            buff.deleteCharAt(0);
        }

        // insert leading zeros as appropriate
        while(buff.length() < len){
            buff.insert(0, "0");
        }

        // replace leading unary minus sign to the left of any prepended 0
        if(isNegative == true){
            buff.insert(0, "-");
        }

        // return String representation of the StringBuffer
        return buff.toString();
    }
    
	/**
	 * This method converts an array of bytes to a string (using the first 8
	 * bits of each char) using special logic for the part number and comments.  
	 * 
	 * @param <b>array</b> the data to convert, passed by reference
	 * @return a string containing the chars from the byte array
	 */
	public static String byteArrayToDash12String(final byte[] array) throws IllegalArgumentException
	{
		String ret = null;
		
		if(array != null){
			if(array.length <= 0){
				ret = "";
			}
			else{
				
				final StringBuilder bld = new StringBuilder();
				
				for(int index = 0; index < array.length; index++){
					
					final char tmp = (char)array[index];
					
					if((Types.isDash12NotAllowed(tmp)) == true){
						throwIllegalArgumentExceptionForChar("Illegal character", tmp, "was found.");
					}
					else{
						bld.append(tmp);
					}
				}
				ret = bld.toString();
			}
		}
		
		return ret;
	}
	
	private static void throwIllegalArgumentExceptionForChar(String prefix, char tmp, String suffix) 
			 throws IllegalArgumentException
	{
		throw new IllegalArgumentException(prefix + " 0x" + Integer.toHexString(tmp) + " " + suffix);
	}
}
