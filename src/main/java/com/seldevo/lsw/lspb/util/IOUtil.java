package com.seldevo.lsw.lspb.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <pre>
 * IOUtil.java
 *
 * This class provides IO stream utility methods.
 * </pre>
 */
public class IOUtil {

    /**
     * Closes an input stream quietly without throwing an IOException if 
     * there was an issue with closing the stream.
     * @param input The input stream to close.
     */
    public static void closeQuietly(InputStream input) {
        if (input == null) {
            return;   
        }
        
        try {
            // Failures on close are ignored so that closing in a finally block cannot replace an
            // exception thrown earlier.
            input.close();
        } catch (IOException ioe) {
            // ignore
        }
    }
    
    /**
     * Closes an output stream quietly without throwing an IOException if 
     * there was an issue with closing the stream.
     * @param output The output stream to close.
     */
    public static void closeQuietly(OutputStream output) {
        if (output == null) {
            return;  
        }
        
        try {
            // Failures on close are ignored so that closing in a finally block cannot replace an
            // exception thrown earlier.
            output.close();
        } catch (IOException ioe) {
            // ignore
        }
    }
    
    /**
     * Compares two InputStreams to determine if they contain
     * the same content.
     * 
     * @param inputOne  the first stream
     * @param inputTwo  the second stream
     * @return true if the content of the streams are equal, false otherwise
     * @throws IOException in case of an I/O error
     * @throws NullPointerException if either stream is null 
     */
    public static boolean contentEquals(InputStream inputOne, InputStream inputTwo) throws NullPointerException, IOException {
        if (inputOne == null) {
            throw new NullPointerException("First stream must not be null.");
        }
        if (inputTwo == null) {
            throw new NullPointerException("Second stream must not be null.");
        }
        
        byte[] byteBuffer1 = new byte[FileUtil.BUFFER_SIZE];
        byte[] byteBuffer2 = new byte[FileUtil.BUFFER_SIZE];
        
        int read1;
        // read() on a non-empty buffer returns at least one byte or -1, so the loop ends only when
        // the first stream is exhausted.
        while ((read1 = inputOne.read(byteBuffer1)) > 0) {
        	int read2 = 0;
        	// The second stream may return fewer bytes per read, so it is read until it holds as
        	// many bytes as the first chunk; ending early means it is shorter.
        	while (read2 < read1) {
        		int count = inputTwo.read(byteBuffer2, read2, read1 - read2);
        		if (count < 0) {
        			return false;
        		}
        		read2 += count;
        	}
        	for (int i = 0; i < read1; i++) {
        		if (byteBuffer1[i] != byteBuffer2[i]) {
        			return false;
        		}
        	}
        }
        
        // The first stream is exhausted, so the streams are equal only if the second has no bytes
        // left.
        return inputTwo.read() == -1;
    }


    /**
     * Compares two InputStreams from an offset amount over 
     * a length in bytes to determine if they are equal or not.
     * <p>
     * This method buffers the input internally using 
     * <code>BufferedInputStream </code> and closes both streams.
     * 
     * @param inputOne  the first stream
     * @param inputTwo  the second stream
     * @param offset starting offset in the first stream to compare against
     * @param length number of bytes to compare against starting at the offset
     * 
     * @return true if the amount of data stored between the two streams is equal,
     * false otherwise
     * @throws IOException in case of an I/O error
     * @throws NullPointerException if either stream is null 
     * @throws IllegalArgumentException if either length or offset is negative
     */
    public static boolean contentEqualsPart(InputStream inputOne, InputStream inputTwo, long offset, long length) throws IOException, NullPointerException, IllegalArgumentException  {
        BufferedInputStream buffOne = null;
        BufferedInputStream buffTwo = null;
        
        if (inputOne == null) {
            throw new NullPointerException("First stream must not be null.");
        }
        if (inputTwo == null) {
            throw new NullPointerException("Second stream must not be null.");
        }
        if (offset < 0) {
            throw new IllegalArgumentException("Offset cannot be negative.");
        }
        if (length < 0) {
            throw new IllegalArgumentException("Length cannot be negative.");
        }
        
        boolean equals = true;
        
        try {
            buffOne = new BufferedInputStream(inputOne);
            buffTwo = new BufferedInputStream(inputTwo);
            
            // skip() can skip fewer bytes than asked, for example near the end of the stream, and
            // then the requested range cannot be compared.
            long skipped = buffOne.skip(offset);
            if (skipped != offset) {
                //could not skip to the requested offset
                return false;
            }

            // Both streams give -1 once they are exhausted, so positions past the end of both
            // count as equal.
            for (int i = 0; i < length; i ++) {
                if (buffOne.read() != buffTwo.read()) {
                    equals = false;
                    break;
                }
            }
        }
        finally {
            closeQuietly(buffOne);
            closeQuietly(buffTwo);
        }

        return equals;
    }

    /**
     * Compares two InputStreams part to part, ignoring the given byte range.
     * <p>
     * This method buffers the input internally using 
     * <code>BufferedInputStream </code> and closes both streams.
     * 
     * @param inputOne  the first stream
     * @param inputTwo  the second stream
     * @param offset starting offset in bytes of the range that is
     * excluded from the comparison
     * @param length number of bytes in the range that is excluded
     * from the comparison
     * @return true if the data of the two streams is equal outside of the
     * given range, false otherwise
     * @throws IOException in case of an I/O error
     * @throws NullPointerException if either stream is null 
     * @throws IllegalArgumentException if either length or offset is negative
     */
    public static boolean contentEqualsPartToPart(InputStream inputOne, InputStream inputTwo, long offset, long length) throws IOException, NullPointerException, IllegalArgumentException  {
        BufferedInputStream buffOne = null;
        BufferedInputStream buffTwo = null;
        
        if (inputOne == null) {
            throw new NullPointerException("First stream must not be null.");
        }
        if (inputTwo == null) {
            throw new NullPointerException("Second stream must not be null.");
        }
        if (offset < 0) {
            throw new IllegalArgumentException("Offset cannot be negative.");
        }
        if (length < 0) {
            throw new IllegalArgumentException("Length cannot be negative.");
        }
        
        boolean equals = true;
        
        try {
            buffOne = new BufferedInputStream(inputOne);
            buffTwo = new BufferedInputStream(inputTwo);
            
            int aByte;
            int index = 0;
            
            // The excluded range is [offset, offset + length): with offset 4 and length 2, bytes 4
            // and 5 are ignored.
            while ((aByte = buffOne.read()) != -1) {
                if ((index >= offset) && (index < (offset + length))) {
                    //skip this range
                    index++;
                    // A byte is still read from the second stream inside the excluded range so
                    // that both streams stay at the same index.
                    aByte = buffTwo.read();
                    continue;
                }
                
                if (aByte != buffTwo.read()) {
                    equals = false;
                    break;
                }
                
                index++;
            }
            
            // After the first stream ends, extra bytes in the second are allowed only while they
            // fall inside the excluded range.
            if (equals) {
                while (buffTwo.read() != -1) {
                    if ((index < offset) || (index >= (offset + length))) {
                        equals = false;
                        break;
                    }
                    index++;
                }
            }
        }
        finally {
            closeQuietly(buffOne);
            closeQuietly(buffTwo);
        }
        
        return equals;
    }
}
