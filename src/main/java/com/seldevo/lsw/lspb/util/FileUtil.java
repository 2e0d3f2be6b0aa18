package com.seldevo.lsw.lspb.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <pre>
 * FileUtil.java
 *
 * This class provides file utility methods.
 * </pre>
 */
public class FileUtil {
	
	/** One kilobyte. */
    public static final int ONE_KB = 1024;
    
    /** One megabyte. */
    public static final int ONE_MB = (ONE_KB * ONE_KB);
    
    /** The block size for processing media */
    public static final int BUFFER_SIZE = 128 * ONE_KB;
    
    /**
     * This method copies the designated amount of data from the source file to
     * the location indicated in the destination file.
     * 
     * @param source
     *            The source file to copy the data from.
     * @param dest
     *            The destination file to copy the data to.
     * @param offset
     *            The starting offset to begin the copy from (byte index) in the
     *            source file.
     * @param len
     *            The amount of content to copy.
     * @exception IOException
     *                Thrown if there is an issue with reading or writing the
     *                files.
     */
    public static void copyFileData(File source, File dest, long offset, long len)
        throws IOException
    {
        InputStream tmpIn = null;
        InputStream tmpInBuff = null;
        OutputStream tmpOut = null;
        OutputStream tmpOutBuff = null;
        
        long fileLen = source.length();
        
        // The offset must fall inside the file, so an empty source always fails here, even when
        // len is 0.
        if (offset >= fileLen) {
            throw new IOException("Requested offset exceeds file length.");
        }
        // The range must end at or before the end of the file: with fileLen 100 and offset 90, len
        // 10 passes (100 - 10 - 90 = 0) and len 11 fails (-1).
        if ((fileLen - len - offset) < 0) {
            throw new IOException("Not enough bytes remaining in file.");
        }
        
        byte aByte;
                
        // The destination must already exist; opening it below truncates it, so the copied range
        // replaces its whole content rather than being written at an offset.
        if ((dest != null) && (dest.exists()))
        {
            try 
            {
                tmpIn = new FileInputStream(source);
                tmpInBuff = new BufferedInputStream(tmpIn);
                
                tmpOut = new FileOutputStream(dest);
                tmpOutBuff = new BufferedOutputStream(tmpOut);
                
                // start the file at the specified offset
                tmpInBuff.skip(offset);
                
                // read in the amount specified
                for (long l = 0; l < len; l++)
                {
                    // Bytes are copied one at a time through the buffered stream, and the loop
                    // runs exactly len times.
                    aByte = (byte)tmpInBuff.read();
                
                    // write it to the destination file
                    tmpOutBuff.write(aByte);
                }
            } 
            finally 
            {
                IOUtil.closeQuietly(tmpIn);
                IOUtil.closeQuietly(tmpInBuff);
                // The buffered output must be flushed before tmpOut is closed; otherwise bytes
                // still held in its buffer would have no open stream to go to. Keep the flush
                // ahead of the first output close.
                if (tmpOutBuff != null) {
                    tmpOutBuff.flush();
                }
                IOUtil.closeQuietly(tmpOut);
                IOUtil.closeQuietly(tmpOutBuff);
            }
        } 
        else 
        {
            throw new IOException("Cannot write to nonexistent file " + dest + ".");
        }
    }
    
    /**
     * Copies a file to a new location.
     * <p>
     * This method copies the contents of the specified source file to the
     * specified destination file. The directory holding the destination file is
     * created if it does not exist. If the destination file exists, then this
     * method will overwrite it.
     * 
     * @param srcFile
     *            an existing file to copy, must not be {@code null}
     * @param destFile
     *            the new file, must not be {@code null}
     * 
     * @exception NullPointerException
     *                if source or destination is null
     * @exception IOException
     *                if source or destination is invalid
     * @exception IOException
     *                if an IO error occurs during copying
     */
    public static void copyFile(File srcFile, File destFile) throws IOException, NullPointerException, FileNotFoundException {
        if (srcFile == null) {
            throw new NullPointerException("Source file must not be null.");
        }
        if (destFile == null) {
            throw new NullPointerException("Destination file must not be null.");
        }
        if (srcFile.exists() == false || (srcFile.canRead() == false)) {
            throw new FileNotFoundException("Source file '" + srcFile + "' does not exist or cannot be read");
        }
        if (srcFile.isDirectory()) {
            throw new IOException("Source file " + srcFile + " exists, but is a directory");
        }
        if (destFile.isDirectory()) {
            throw new IOException("Destination file " + destFile + " exists, but is a directory");
        }
        // Source and destination are compared by canonical path because opening the destination
        // for output truncates it, which would empty the source before it is read.
        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source " + srcFile + " and destination " + destFile + " are the same.");
        }

        // getParentFile() is null for a bare relative name, and then there is no directory to
        // create.
        if ((destFile.getParentFile() != null) && ((destFile.getParentFile().exists()) == false)) {
            if (destFile.getParentFile().mkdirs() == false) {
                throw new IOException("Destination " + destFile + " directory cannot be created.");
            }
        }
        // An existing destination is overwritten, so it only has to be writable; a missing one is
        // created when it is opened.
        if (destFile.exists() && destFile.canWrite() == false) {
            throw new IOException("Destination " + destFile + " exists, but is read-only.");
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);

            int byteRead = 0;
            byte[] byteBuffer = new byte[BUFFER_SIZE];
            
            // read() returns -1 only at end of file, so every chunk, including a short final one,
            // is written with its actual length.
            while ((byteRead = in.read(byteBuffer)) >= 0) {
                out.write(byteBuffer, 0, byteRead);
            }
        }
        finally {
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Deletes a file. If file is a directory, delete it and all sub-directories.
     * <p>
     * The difference between File.delete() and this method are:
     * <ul>
     * <li>A directory to be deleted does not have to be empty.</li>
     * <li>An exception is thrown when a file or directory cannot be deleted.</li>
     * </ul>
     * 
     * @param file
     *            file or directory to delete, can be {@code null}
     * 
     * @exception IOException
     *                in case deletion is unsuccessful
     */
    public static void forceDelete(File file) throws IOException {
        if (file == null) {
            return; //nothing to delete
        }
        
        if (file.exists() == false) {
            return; //nothing to delete
        }

        // A directory cannot be removed with File.delete() while it holds entries, so it goes
        // through the recursive deleteDirectory().
        if (file.isDirectory()) 
        {
            deleteDirectory(file);
        } 
        else 
        {
            if (!file.delete()) 
            {
                throw new IOException("Cannot delete file " + file + ".");
            }
        }
    }

    /**
     * Makes a directory, including any necessary but nonexistent parent
     * directories. If a file already exists with specified name but it is
     * not a directory then an IOException is thrown.
     * If the directory cannot be created (or does not already exist)
     * then an IOException is thrown.
     * 
     * @param directory  {@code File} containing the directory to create
     * @throws IOException if the directory cannot be created or the
     * file already exists but is not a directory
     * @throws NullPointerException if the directory is null
     */
    public static void forceMkdir(File directory) throws IOException, NullPointerException {
        if (directory == null) {
            throw new NullPointerException("The File object for forcemkdir cannot be null.");
        }
        
        if (directory.exists()) {
            if (directory.isDirectory() == false) {
                String message =
                    "File " + directory + " exists and it is not a directory.";
                throw new IOException(message);
            }
        } 
        else 
        {
            if (directory.mkdirs() == false) {
                String message = "Cannot create directory " + directory + ".";
                throw new IOException(message);
            }
        }
    }

    /**
     * <p>
     * Cleans a directory without deleting it. Nothing is done if the
     * directory is {@code null} or does not exist.
     * 
     * @param directory
     *            the file representing the directory to be cleaned
     * @exception IOException
     *                if the file is not a directory or cannot be cleaned
     */
    public static void cleanDirectory(File directory) throws IOException {
        if (directory == null) {
            return; //nothing to clean
        }
        
        if (directory.exists() == false) {
            return;  //nothing to clean
        }
        
        if (directory.isDirectory() == false) {
            throw new IOException("The File object " + directory + " is not a directory.");
        }

        // directory exists and is a directory, clean it!
        File[] files = directory.listFiles();
        
        // listFiles() returns null when the directory cannot be read, which is treated as a
        // failure instead of an empty directory.
        if (files == null) {
            throw new IOException("Cannot list the content of the directory, " + directory + ".");
        }

        // delete each of the files / directories in directory
        for (File file : files) {
            if (file.isFile()) {
                forceDelete(file);
            } 
            else 
            {
                deleteDirectory(file);
            }
        }
    }

    /**
     * Recursively delete an entire directory
     * 
     * @param directory directory to be deleted
     * @throws IOException if the directory cannot be successfully cleaned
     */
    public static void deleteDirectory(File directory) throws IOException {
        if (directory == null) {
            return; //nothing to delete
        }
        
        if (directory.exists() == false) {
            return;  //nothing to delete
        }
        
        if (directory.isDirectory() == false) {
            String message = "File object '" + directory + "' is not a directory";
            throw new IOException(message);
        }

        // Do this only if above succeeds
        cleanDirectory(directory);
        
        if (!directory.delete()) {
            String message = "Cannot delete Directory " + directory;
            throw new IOException(message);
        }
    }
    
    /**
     * <p>
     * Copies a whole directory to a new location, including any sub-directories.
     * 
     * @param srcDir
     *            an existing directory to copy, must not be {@code null}
     * @param destDir
     *            the new directory, must not be {@code null}
     * 
     * @exception NullPointerException
     *                if source or destination is null
     * @exception IOException
     *                if source or destination is invalid
     * @exception IOException
     *                if an IO error occurs during copying
     */
    public static void copyDirectory(File srcDir, File destDir) throws IOException, NullPointerException, FileNotFoundException {
        if (srcDir == null) {
            throw new NullPointerException("Source directory must not be null.");
        }
        if (destDir == null) {
            throw new NullPointerException("Destination directory must not be null.");
        }
        if (srcDir.exists() == false) {
            throw new FileNotFoundException("Source directory " + srcDir + " does not exist.");
        }
        if (srcDir.isDirectory() == false) {
            throw new IOException("Source " + srcDir + " exists, but is not a directory.");
        }
        // Equal canonical paths are rejected because copying a directory onto itself would find
        // each entry already present.
        if (srcDir.getCanonicalPath().equals(destDir.getCanonicalPath())) {
            throw new IOException("Source " + srcDir + " and destination " + destDir + " are the same.");
        }
        
        // An existing destination directory is accepted, but each entry copied into it must be
        // new.
        if (destDir.exists() && destDir.isDirectory() == false) {
            throw new IOException("Destination " + destDir + " exists, but is not a directory.");
        }
        if (destDir.exists() == false) {
            if (destDir.mkdirs() == false) {
                throw new IOException("Cannot create directory " + destDir + ".");
            }
        }

        File[] files = srcDir.listFiles();
        if (files == null) {
            throw new IOException("Cannot list the contents of the directory " + srcDir + ".");
        }

        File destFile;
        
        for (File file : files) {
            destFile = new File(destDir, file.getName());
            
            // A name clash stops the copy with an IOException, leaving the entries copied so far
            // in place.
            if (destFile.exists()) {
                throw new IOException("Destination file or directory " + destFile + " already exists.");
            }
            if (file.isFile()) {
                destFile.createNewFile();
                copyFile(file, destFile);
            }
            else if (file.isDirectory()) {
                // Sub-directories are copied recursively; the recursive call creates the
                // destination sub-directory.
                copyDirectory(file, destFile);
            }
        }
    }

    /**
     * Compares the contents of two files to determine if they are equal or not.
     * <p>
     * This method checks to see if the two files are different lengths
     * or if they point to the same file, before resorting to byte-by-byte
     * comparison of the contents.
     * 
     * @param file1  the first file
     * @param file2  the second file
     * @return true if the content of the files are equal, false otherwise
     * @throws IOException in case of an I/O error, or if either file is a directory
     * @throws NullPointerException if either file is null 
     * @throws FileNotFoundException if either file is not found or cannot be read
     */
    public static boolean contentEquals(File file1, File file2) throws IOException, NullPointerException, FileNotFoundException {
        FileInputStream input1 = null;
        FileInputStream input2 = null;
        
        if (file1 == null) {
            throw new NullPointerException("First file must not be null.");
        }
        if (file2 == null) {
            throw new NullPointerException("Second file must not be null.");
        }
        
        if (file1.exists() == false || file1.canRead() == false) {
            throw new FileNotFoundException("First file " + file1 + " does not exist or cannot be read.");
        }
        
        if (file2.exists() == false || file2.canRead() == false) {
            throw new FileNotFoundException("Second file " + file2 + " does not exist or cannot be read.");
        }
        
        if (file1.isDirectory()) {
            throw new IOException("First file " + file1 + " exists, but is a directory.");
        }
        
        if (file2.isDirectory()) {
            throw new IOException("Second file " + file2 + " exists, but is a directory.");
        }
        
        // The same file reached through different paths is equal without reading it.
        if (file1.getCanonicalPath().equals(file2.getCanonicalPath())) {
            // same file
            return true;
        }

        // Files of different length cannot match, so no data is read.
        if (file1.length() != file2.length()) {
            // lengths differ, cannot be equal
            return false;
        }
        
        boolean result = false;
        
        try {
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);
            
            result = IOUtil.contentEquals(input1, input2);
        }
        finally {
            IOUtil.closeQuietly(input1);
            IOUtil.closeQuietly(input2);
        }
        
        return result;
    }

    /**
     * Compares the contents of two files from an offset amount over 
     * a length in bytes to determine if they are equal or not.
     * 
     * @param file1  the first file
     * @param file2  the second file
     * @param offset starting offset in the first file to compare against
     * @param length number of bytes to compare against starting at the offset
     * 
     * @return true if the amount of data stored between the two files is equal,
     * false otherwise
     * @throws IOException in case of an I/O error, or if either file is a directory
     * @throws NullPointerException if either file is null or either stream is null
     * @throws FileNotFoundException if either file is not found or cannot be read
     */
    public static boolean contentEqualsPart(File file1, File file2, long offset, long length) throws IOException, NullPointerException, FileNotFoundException {
        FileInputStream input1 = null;
        FileInputStream input2 = null;
        
        if (file1 == null) {
            throw new NullPointerException("First file must not be null.");
        }
        if (file2 == null) {
            throw new NullPointerException("Second file must not be null.");
        }
        
        if (file1.exists() == false || file1.canRead() == false) {
            throw new FileNotFoundException("First file " + file1 + " does not exist or cannot be read.");
        }
        
        if (file2.exists() == false || file2.canRead() == false) {
            throw new FileNotFoundException("Second file " + file2 + " does not exist or cannot be read.");
        }
        
        if (file1.isDirectory()) {
            throw new IOException("First file " + file1 + " exists, but is a directory.");
        }
        
        if (file2.isDirectory()) {
            throw new IOException("Second file " + file2 + " exists, but is a directory.");
        }
        
        // The same file reached by two paths counts as equal, whatever the offset and length.
        if (file1.getCanonicalPath().equals(file2.getCanonicalPath())) {
            // same file
            return true;
        }

        boolean result = false;
        
        try {
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);
            
            // The offset applies only to the first file; the second is read from its start. With
            // offset 10 and length 4, bytes 10 to 13 of file1 are compared with bytes 0 to 3 of
            // file2.
            result = IOUtil.contentEqualsPart(input1, input2, offset, length);
        }
        finally {
            IOUtil.closeQuietly(input1);
            IOUtil.closeQuietly(input2);
        }
        
        return result;
    }
    
    /**
     * Compares the contents of two files part to part, ignoring the given
     * byte range.
     * 
     * @param file1  the first file
     * @param file2  the second file
     * @param offset starting offset in bytes of the range that is
     * excluded from the comparison
     * @param length number of bytes in the range that is excluded
     * from the comparison
     * @return true if the data of the two files is equal outside of the
     * given range, false otherwise
     * @throws IOException in case of an I/O error
     * @throws NullPointerException if either file is null 
     */    
    public static boolean contentEqualsPartToPart(File file1, File file2, long offset, long length) throws IOException, NullPointerException, FileNotFoundException {
        FileInputStream input1 = null;
        FileInputStream input2 = null;
        
        if (file1 == null) {
            throw new NullPointerException("First file must not be null.");
        }
        if (file2 == null) {
            throw new NullPointerException("Second file must not be null.");
        }
        
        if (file1.exists() == false || file1.canRead() == false) {
            throw new FileNotFoundException("First file " + file1 + " does not exist or cannot be read.");
        }
        
        if (file2.exists() == false || file2.canRead() == false) {
            throw new FileNotFoundException("Second file " + file2 + " does not exist or cannot be read.");
        }
        
        if (file1.isDirectory()) {
            throw new IOException("First file " + file1 + " exists, but is a directory.");
        }
        
        if (file2.isDirectory()) {
            throw new IOException("Second file " + file2 + " exists, but is a directory.");
        }
        
        if (file1.getCanonicalPath().equals(file2.getCanonicalPath())) {
            // same file
            return true;
        }

        boolean result = false;
        
        try {
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);
            
            // The range is measured from the start of both files, and outside of it the files must
            // match byte for byte, including in length.
            result = IOUtil.contentEqualsPartToPart(input1, input2, offset, length);
        }
        finally {
            IOUtil.closeQuietly(input1);
            IOUtil.closeQuietly(input2);
        }
        
        return result;
    }
    
    /**
     * Compares the contents of two directories recursively.
     * 
     * @param dir1  the first directory
     * @param dir2  the second directory
     * 
     * @return true if the content of the directories are equivalent,
     * false otherwise
     * @throws IOException in case of an I/O error, or if either directory is a file
     * @throws NullPointerException if either directory is null 
     * @throws FileNotFoundException if either directory is not found
     */
    public static boolean compareDirectories(File dir1, File dir2) throws IOException, NullPointerException, FileNotFoundException {
        if (dir1 == null) {
            throw new NullPointerException("First directory must not be null.");
        }
        if (dir2 == null) {
            throw new NullPointerException("Second directory must not be null.");
        }
        
        if (dir1.exists() == false) {
            throw new FileNotFoundException("First directory " + dir1 + " does not exist.");
        }
        if (dir2.exists() == false) {
            throw new FileNotFoundException("Second directory " + dir2 + " does not exist.");
        }
        
        if (dir1.isFile()) {
            throw new IOException("First directory " + dir1 + " exists, but is a file.");
        }
        
        if (dir2.isFile()) {
            throw new IOException("Second directory " + dir2 + " exists, but is a file.");
        }
        
        // The same location reached by two paths counts as equal without listing it.
        if (dir1.getCanonicalPath().equals(dir2.getCanonicalPath())) {
            // same location
            return true;
        }

        File destFile;
        File destDirectory;
        
        File[] files = dir1.listFiles();
        
        if (files == null) {
            throw new IOException("Cannot list the contents of the directory, " + dir1 + ".");
        }

        File[] files2 = dir2.listFiles();
        
        if (files2 == null) {
            throw new IOException("Cannot list the contents of the directory, " + dir2 + ".");
        }
        
        // Equal entry counts, together with every entry of dir1 being found in dir2 below, mean
        // both directories hold the same names.
        if (files2.length != files.length) {
            //two directories on disk have different disk content
            return false;
        }

        for (File file : files) {
            if (file.isFile()) {
                // A file in dir1 that matches a sub-directory of the same name in dir2 makes
                // contentEquals() throw an IOException instead of returning false.
                destFile = new File(dir2, file.getName());
                
                if (destFile.exists() == false) {
                    //two directories on disk have different disk content
                    return false;
                }
                
                if (contentEquals(file, destFile) == false) {
                    //two files are not equivalent
                    return false;
                }
            }
            
            // Sub-directories are compared recursively; the first mismatch anywhere in the tree
            // ends the comparison.
            if (file.isDirectory()) {
                destDirectory = new File(dir2, file.getName());
                
                if (destDirectory.exists() == false) {
                    //two directories on disk have different disk content
                    return false;
                }
                
                if (compareDirectories(file, destDirectory) == false) {
                    //two sub-directories are not equivalent
                    return false;
                }
            }
        }
        
        return true;
    }

    /**
     * Looks for a file through out the entire directory tree
     * from the given root directory.  If the file is found
     * a true is returned otherwise a false is.
     * 
     * @param root
     *            The starting point for the file search.
     * @param name
     *            The file name to look for from the given directory
     *            and any subsequent sub-directories. File name is case insensitive.
     * @return true if the file is found otherwise false.
     */
    public static boolean findFile(File root, String name) {
        boolean result = false;

        if ((root == null) || (root.isDirectory() == false)) {
            return result;
        }

        // An empty name never matches, so the search is skipped.
        if ((name == null) || (name.length() == 0)) {
            return result;
        }

        File[] list = root.listFiles();
        
        // The search is depth first, and only file names are matched, ignoring case; a directory
        // with the given name is not a match.
        outer:
        for (File file : list) {
            if (file.isDirectory() == true) {
                if (findFile(file, name) == true) {
                    result = true;
                    break outer;
                }

            }
            else {
                if (file.isFile()) {
                    if ((file.exists()) && (file.getName().equalsIgnoreCase(name))) {
                        result = true;
                        break outer;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Recursively looks for a given file name through out the entire
     * directory tree from the given root directory.  If the file is found
     * the File is returned otherwise a null is.
     * 
     * @param root
     *            The starting point for the file search.
     * @param name
     *            The file name to look for from the given directory
     *            and any subsequent sub-directories. The name is case
     *            sensitive.
     * @return File object if the file is found otherwise null.
     */
    public static File getFile(File root, String name) {
        File result = null;

        if ((root == null) || (root.isDirectory() == false)) {
            return result;
        }

        if ((name == null) || (name.length() == 0)) {
            return result;
        }

        File[] list = root.listFiles();
        outer:
        for (File file : list) {
            // The first match in depth-first order is returned, and listFiles() gives no fixed
            // order, so with several files of the same name any of them may be returned.
            if (file.isDirectory() == true) {
                result = getFile(file, name);
                if (result != null) {
                    break;
                }
            }
            else {
                if (file.isFile()) {
                    if ((file.exists()) && (file.getName().equals(name))) {
                        result = file;
                        break outer;
                    }
                }
            }
        }
    
        return result;
    }

    /**
     * Recursively computes a total number of bytes
     * in all of the files in a given directory.
     * @param directory The directory to compute the 
     * file sizes from.
     * @return The total number of bytes in all of the files 
     * in a directory and it's sub-directories.
     */
    public static long getDirectorySize(File directory) {
        long size = 0;
        
        // A plain file passed as the directory gives 0, not its own length.
        if (directory.isDirectory() == false) {
            //nothing to do
            return size;
        }
        
        // Only regular files add to the size; entries that are neither files nor directories are
        // not counted.
        for (File file : directory.listFiles()) {
            if (file.isFile()) {
                size += file.length();
            }
            else if (file.isDirectory()) {
                size += getDirectorySize(file);
            }
        }
        
        return size;
    }
    
    /**
     * Recursively computes the depth of a given directory.
     * @param rootDirectory  The directory to compute the 
     * directory depth from.
     * @return The depth of the root directory and all of it's contained 
     * sub-directories.
     */
    public static int countDirectoryDepth(File rootDirectory) {
        // Depth counts levels of sub-directories below the root: an empty root gives 0, and a root
        // holding a/b gives 2.
        File[] directories = rootDirectory.listFiles(new DirectoryFileFilter());
        
        int maxDepth = 0;
        int localDepth = 0;
        
        for (int index = 0; index < directories.length; index ++) {
            //recursively count the levels for each sub-directory
            localDepth = countDirectoryDepth(directories[index]) + 1;
            
            //track the max depth values
            if (localDepth > maxDepth) {
                maxDepth = localDepth;
            }
        }
        
        return maxDepth;
    }
    
    /**
     * This class is used to filter out non-directory files 
     * in a given directory.
     */
    private static class DirectoryFileFilter implements FileFilter {
        /**
         * Only directories pass, so files never add to the depth.
         */
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                //this item should be counted
                return true;
            }
            //if we get here, then reject this item.
            return false;
        }
    }
}
