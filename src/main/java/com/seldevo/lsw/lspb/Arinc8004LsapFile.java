package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.util.IOUtil;
import com.seldevo.lsw.lspb.util.TypeConverter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/** This Class is responsible for representing data in an ARINC 665 file. File records
 * use the ARINC 665 Format represented with the variables in this class according to 
 * ARINC 665 specifications for file records (Part 3)
 * 
 * This class includes the ARINC 665 security method for 
 * computing file security data.
 */
public class Arinc8004LsapFile extends LSAPFile {
	
	/** The pointer to the next file. */
	private short nextFilePointer;
	
	/** The CheckValue Object */
	private CheckValue checkValue;
	
	/** Maximum characters allowed in the file name. */
	private static final int max8004Characters = 255;
	
	/** 
     * This constructor builds the LSAPFile with the filename and partnumber that
     * the user specifies. The user can also specify the integrity checkValue
     * type. The verifier class verifies the filename is less than or equal to 
     * max8004Characters both here and in the verifier classes.
     * @param	fileData	The file object containing the software data.
     * @param	name		The name to assign to the data file (it cannot exceed 255 characters).
     * @param	partNumber	The part number designation to assign to the file (it cannot exceed 255 characters).
     */
    public Arinc8004LsapFile(File fileData, String name, String partNumber) throws LSPBException, IOException {
        init(fileData,name,partNumber);
    }
    
    /** 
     * This constructor builds the LSAPFile with the filename and partnumber that
     * the user specifies. The user can also specify the integrity checkValue
     * type. The verifier class verifies the filename is less than or equal to 
     * max8004Characters both here and in the verifier classes.
     * @param	path		The path to the file containing the software data.
     * @param	name		The name to assign to the data file (it cannot exceed 255 characters).
     * @param	partNumber	The part number designation to assign to the file (it cannot exceed 255 characters).
     */
    public Arinc8004LsapFile(String path, String name, String partNumber) throws LSPBException, IOException {
    	if(path == null) {
    		throw new LSPBException("No path specified to desired file.");
    	}
    	File aFile = new File(path);
    	init(aFile,name,partNumber);
    }
    
    /** 
     * This constructor builds the LSAPFile with the filename and partnumber that
     * the user specifies based on the URI passed in. The URI must relate to a file.
     * @param	uri			The URI for the file object containing the software data.
     * @param	name		The name to assign to the data file (it cannot exceed 255 characters).
     * @param	partNumber	The part number designation to assign to the file (it cannot exceed 255 characters).
     */
    public Arinc8004LsapFile(URI uri, String name, String partNumber) throws LSPBException, IOException {
    	super.cachedDataFile = null;
    	
    	if(uri==null || uri.isOpaque()) {
    		throw new LSPBException("The URI cannot be resolved to a file.");
    	}
    	
    	File aFile = new File(uri);
    	init(aFile, name, partNumber);
    }
    
    /** 
     * This constructor builds the LsapFile with the filename and partnumber that
     * the user specifies.  The user can't specify the file size and crc for the file.
     * These are computed locally here based on the inputStream data.
     * Only the first stream is stored; it is written to a file with the given name
     * in the working directory. The filename length must not exceed 255 characters.
     * The user can also specify the integrity checkValue
     * type. The verifier class verifies the filename is less than or equal to 
     * max8004Characters both here and in the verifier classes.
     * NOTE: This method is deprecated, it is provided for backwards compatibility.
     * Arinc8004LsapFile(File,String,String) is preferrable.
     * @param	firstFileData	The inputStream containing the data for the data file.
     * @param	secondFileData	Unused.
     * @param	thirdFileData	Unused.
     * @param	name		The name of the data file to create (it cannot exceed 255 characters).
     * @param	partNumber	The part number designation for the data file (it cannot exceed 255 characters).
     */
    @Deprecated
    public Arinc8004LsapFile(InputStream firstFileData, InputStream secondFileData,
    		InputStream thirdFileData, String name, String partNumber) throws LSPBException, IOException {
        
    	FileOutputStream fs = null;
        BufferedOutputStream buffOut = null;
        if(firstFileData == null) {
            throw new LSPBException("File Stream Data One is null!");
        }
            
        if(name == null) {
            throw new LSPBException("No filename provided for file.");
        }
        
        try {
        	super.cachedDataFile = new File(workingDirectory,name);
        	super.cachedDataFile.deleteOnExit();
        	
        	fs = new FileOutputStream(cachedDataFile);
        	buffOut = new BufferedOutputStream(fs);
        	
        	int bytesRead = 0;
    		byte[] bytes = new byte[16384];
    		
    		while ((bytesRead = firstFileData.read(bytes)) != -1) {
    			buffOut.write(bytes, 0, bytesRead);
    		}
    		buffOut.flush();
        }
        finally {
        	IOUtil.closeQuietly(buffOut);
        	IOUtil.closeQuietly(fs);
        }
        
        init(cachedDataFile, name, partNumber);
    }

    
    /** 
     * This constructor builds the LsapFile with the filename and partnumber that
     * the user specifies.  The user can't specify the file size and crc for the file.
     * These are computed locally here based on the inputStream data.
     * The stream data is written to a file with the given name in the working
     * directory. The filename length must not exceed 255 characters.
     * The user can also specify the integrity checkValue
     * type. The verifier class verifies the filename is less than or equal to 
     * max8004Characters both here and in the verifier classes.
     * @param	fileData	The inputStream containing the data for the data file.
     * @param	name		The name of the data file to create (it cannot exceed 255 characters).
     * @param	partNumber	The part number designation for the data file (it cannot exceed 255 characters).
     */
    public Arinc8004LsapFile(InputStream fileData,
    		String name, String partNumber) throws LSPBException, IOException {
        
    	FileOutputStream fs = null;
        BufferedOutputStream buffOut = null;
        if(fileData == null) {
            throw new LSPBException("File Stream Data One is null!");
        }
            
        if(name == null) {
            throw new LSPBException("No filename provided for file.");
        }
        
        try {
        	super.cachedDataFile = new File(workingDirectory,name);
        	super.cachedDataFile.deleteOnExit();
        	
        	fs = new FileOutputStream(cachedDataFile);
        	buffOut = new BufferedOutputStream(fs);
        	
        	int bytesRead = 0;
    		byte[] bytes = new byte[16384];
    		
    		while ((bytesRead = fileData.read(bytes)) != -1) {
    			buffOut.write(bytes, 0, bytesRead);
    		}
    		buffOut.flush();
        }
        finally {
        	IOUtil.closeQuietly(buffOut);
        	IOUtil.closeQuietly(fs);
        }
        
        init(cachedDataFile, name, partNumber);
    }
    
    
    private void init(File fileData, String name, String partNumber)
    		throws LSPBException, IOException {
        try {
            checkValue = new CheckValue();
        }
        catch(Exception e) {
            throw new LSPBException("An exception occurred in CheckValue constructor: " + e.getMessage());
        }        
        
        if(name == null) {
            fileName = fileData.getName();
        }
        else {
            fileName = name;
        }
        
        if(fileData == null || !fileData.exists()) {
        	throw new LSPBException("The data file does not exist.");
        }
        
        if(!fileData.canRead()) {
            throw new LSPBException("The data file cannot be read.");
        }
            
        if(fileName.length() > max8004Characters) {
            throw new LSPBException("The file name has more than " + max8004Characters + " characters.");
        }
            
        if(partNumber == null) {
        	partNumber = "";
            filePartNumber = partNumber;
        }
        else if(partNumber.length() < 0 || partNumber.length() > max8004Characters) {
            throw new LSPBException("Part number length  must be between 0 and " + max8004Characters + " (inclusive) characters");
        }
        else {
        	filePartNumber = partNumber;
        }
        
        cachedDataFile = fileData;
        fileSize = cachedDataFile.length();
        computeCrc(cachedDataFile);
        
        try {
            checkValue.setCheckValues(cachedDataFile);
        }
        catch(Exception e) {
            throw new LSPBException("An exception occurred in setCheckValues method: " + e.getMessage());
        }   
        checkValue.finalize();
    }
    
    /** 
     * This method sets the check value type. Types may range from 0 to 5, indicating
     * the type of CheckValue algorithm to imply.
     * <ul>
     *   <li> 0 = none
     *   <li> 1 = Reserved for future ARINC standardisation
     *   <li> 2 = CRC-32
     *   <li> 3 = MD5 hash algorithm
     *   <li> 4 = SHA-1 Algorithm
     *   <li> 5 = SHA-256 Algorithm
     * </ul>
     * @param	valueType The check value type.
     * @throws LSPBException Throws LSPBException if check value type is reserved.
    */
	public void setCheckValueType(int valueType) throws LSPBException
	{
		checkValue.setType(valueType);
		if(valueType == 1)
		{
			throw new LSPBException("Invalid Check Value Type: "+valueType);
		}
	}
	
	/** 
     * This method returns the chec value type 
     * <ul> 
     * <li>0 = none
     * <li>1 = reserved
     * <li>2 = CRC
     * <li>3 = MD5
     * <li>4 = SHA-1
     * <li>5 = SHA-256
     * </ul>
     */
	protected int getCheckValueType()
	{
		return checkValue.getType();
	}
	
	/** 
     *	This method returns the check value length, given the get check value type.
     * @return Returns the length of the check value.
     */
	protected int getCheckValueLength() {
		int len = 0;
		if(getCheckValueType() != 0) {
			len = checkValue.getSize()+4; // We add four because we store the type (2) and size (2) 
		}
		return len;
	}
	
	protected byte[] getCheckValue(){
		return checkValue.getValue();
	}
	    
	/**
	 * This method returns the ARINC Data File Record as a byte array according to part 3
	 * of the ARINC Specification for files.
	 * <ul>
	 * <li> Pointer to Next File Record
	 * <li> File Name Length
	 * <li> File Name
	 * <li> File Part Number Length
	 * <li> File Part Number
	 * <li> File Length In Words
	 * <li> File CRC
	 * <li> File Length In Bytes
	 * <li> File Check Value
	 * </ul>
	 * @param theErrors An ErrorList object.
	 * @return Returns the ARINC 8004 data file record as a byte array.
	 */
    @Override
    public byte[] getDataFileRecord(ErrorList theErrors)
    {
        byte[] fileRecord = new byte[getDataFileRecordLengthInBytes()];
                
        nextFilePointer = (short)(fileRecord.length / 2); // AKA current file pointer, only 16 bits allowed.
        
        int overallPos = 0;
        
        byte[] temp16 = TypeConverter.toByteArray(nextFilePointer); //Maps the nextFilePointer short into an array of bytes
        fileRecord[overallPos++] = temp16[0];
        fileRecord[overallPos++] = temp16[1];
        
        short checkValueLength = 0;
        
        if(getCheckValueType() != 0) {
            checkValueLength = (short)getCheckValueLength();
        }
        else {
            checkValueLength = 0;
        }
        
        short dataNameLength = (short)getName().length(); // Filename length in characters.
        
        temp16 = TypeConverter.toByteArray(dataNameLength); //Maps the dataNameLength short into an array of bytes
        fileRecord[overallPos++] = temp16[0];
        fileRecord[overallPos++] = temp16[1];
        
        
        int nameLen = 0;
        String name = getName();
        
        for(nameLen = 0; nameLen < dataNameLength; ++nameLen) {
            fileRecord[overallPos++] = (byte)name.charAt(nameLen);
        }
        
        if(dataNameLength%2 != 0)
        {
            fileRecord[overallPos++] = (byte)0x00;
        }
        
        short partNumLength = (short)getPartNumber().length(); // part number length in characters
        temp16 = TypeConverter.toByteArray(partNumLength); //Maps the partNumLength short into an array of bytes
        fileRecord[overallPos++] = temp16[0];
        fileRecord[overallPos++] = temp16[1];
        
        int pnLen = 0;
        String partNum = getPartNumber();
        
        for(pnLen = 0; pnLen < partNumLength; ++pnLen)
        {
            fileRecord[overallPos++] = (byte)partNum.charAt(pnLen);
        }
        
        if(partNumLength%2 != 0)
        {
            fileRecord[overallPos++] = (byte)0x00;
        }
        
        int fileSize = 0;
        
        try
        {
            fileSize = (int)getFileLengthIn16BitWords();
        }
        catch(LSPBException e)
        {
            theErrors.addError("File size will overflow File Length (in 16-bit words) field.");
        }
        
        byte[] temp32 = TypeConverter.toByteArray(fileSize);
        
        fileRecord[overallPos++] = temp32[0];   //Appends the first four temp32 bytes into the file record
        fileRecord[overallPos++] = temp32[1];
        fileRecord[overallPos++] = temp32[2];
        fileRecord[overallPos++] = temp32[3];
        
        short crcVal = getCRCValue();
        temp16 = TypeConverter.toByteArray(crcVal);
        fileRecord[overallPos++] = temp16[0];
        fileRecord[overallPos++] = temp16[1];
        
        long fileSizeBytes = getFileLengthInBytes();
        byte[] temp64 = TypeConverter.toByteArray(fileSizeBytes); //Maps the fileLengthInBytes long into an array of bytes of length eight
        int longLoc = 0;
        
        for(longLoc = 0; longLoc < 8; ++longLoc) {
        	fileRecord[overallPos++] = temp64[longLoc];
        }
        
        if(checkValueLength > 0) {
            temp16 = TypeConverter.toByteArray(checkValueLength); //Maps the checkValueLength short into an array of bytes
            fileRecord[overallPos++] = temp16[0];
            fileRecord[overallPos++] = temp16[1];
            
            temp16 = TypeConverter.toByteArray((short)getCheckValueType()); //Maps the CheckValueType short into an array of bytes
            fileRecord[overallPos++] = temp16[0];
            fileRecord[overallPos++] = temp16[1];
            
            byte[] checkValueBytes = getCheckValue();
            int byteCount = 0;
            
            for(byteCount = 0; byteCount < checkValueBytes.length; ++byteCount)
            {
                fileRecord[overallPos++] = checkValueBytes[byteCount];
            }
        }
        else {
            fileRecord[overallPos++] = (byte)0x00; //checkValueLength is zero in this case, so the two bytes are null
            fileRecord[overallPos++] = (byte)0x00;
        }
        
        return fileRecord;
    }
    
    /**
     * This method returns the ARINC Data File Record Length in bytes without having
     * to construct the entire record itself.
     * @return Returns the length of the data file record.
     */
    @Override
    public short getDataFileRecordLengthInBytes()
    {
        short fileRecordLen = 0;
        
        fileRecordLen += 2;
        fileRecordLen += 2;
        short tempFileNameLength = (short)getName().length();
        
        if((getName().length()%2) != 0)
        {
        tempFileNameLength++;  //If the name length is not an even number, add padding character
        }
        
        fileRecordLen += tempFileNameLength;
        fileRecordLen += 2;
        short tempPartNumLength = (short)getPartNumber().length();
        
        if((getPartNumber().length()%2) != 0)
        {
        tempPartNumLength++;  //If the part number length is not an even number, add padding character
        }
        
        fileRecordLen += tempPartNumLength;

        fileRecordLen += 4;  //adds 4 for the file length in (16-bit) words
        fileRecordLen += 2;
        
        fileRecordLen += 8; //adds 8 for file size in number of bytes
        
        if(getCheckValueType() == 0) {
        	//Two zero bytes for the check value length are written when there is no check value
            fileRecordLen += 2;               
        }
        else {    //adds numBytesNeededToStoreTheCheckValue to the file record length otherwise
            fileRecordLen += getCheckValueLength();
        }
        
        return fileRecordLen;
    }

    /**
     * This method returns the ARINC Support File Record as a byte array according to part 3
     * of the ARINC Specification for files.
     * <ul>
     * <li> Pointer to Next File Record
     * <li> File Name Length
     * <li> File Name
     * <li> File Part Number Length
     * <li> File Part Number
     * <li> File Length In Bytes
     * <li> File CRC
     * <li> File Check Value
     * </ul>
     * @param theErrors An ErrorList object.
     * @return byte[] The ARINC 8004 support file record.
     */        
    public byte[] getSupportFileRecord(ErrorList theErrors)
    {
    	byte[] fileRecord = new byte[getSupportFileRecordLengthInBytes()];
    	
    	nextFilePointer = (short)(fileRecord.length / 2); // AKA current file pointer, only 16 bits allowed.
    	
    	int overallPos = 0;
    	
    	byte[] temp16 = TypeConverter.toByteArray(nextFilePointer); //Maps the nextFilePointer short into an array of bytes
    	fileRecord[overallPos++] = temp16[0];
    	fileRecord[overallPos++] = temp16[1];
    	
    	short checkValueLength = 0;
    	
    	if(getCheckValueType() != 0) {
    		checkValueLength = (short)getCheckValueLength();
    	}
    	else {
    		checkValueLength = 0;
    	}
    	
    	short supportNameLength = (short)getName().length(); // Filename length in 8-bit characters.
    	
    	temp16 = TypeConverter.toByteArray(supportNameLength); //Maps the supportNameLength short into an array of bytes
    	fileRecord[overallPos++] = temp16[0];
    	fileRecord[overallPos++] = temp16[1];
    	
    	int nameLen = 0;
    	String name = getName();
    	
    	for(nameLen = 0; nameLen < supportNameLength; ++nameLen) {
    		fileRecord[overallPos++] = (byte)name.charAt(nameLen);
    	}
    	
    	if(supportNameLength%2 != 0)
    	{
    		fileRecord[overallPos++] = (byte)0x00; //If the name length is odd, a null padding character is added
    	}
    	
    	short partNumLength = (short)getPartNumber().length(); // part number length in characters
    	temp16 = TypeConverter.toByteArray(partNumLength); //Maps the partNumLength short into an array of bytes
    	fileRecord[overallPos++] = temp16[0];
    	fileRecord[overallPos++] = temp16[1];
    	
        int pnLen = 0;
        String partNum = getPartNumber();
        
    	for(pnLen = 0; pnLen < partNumLength; ++pnLen)
    	{
    		fileRecord[overallPos++] = (byte)partNum.charAt(pnLen);
    	}
    	
    	if(partNumLength%2 != 0)
    	{
    		fileRecord[overallPos++] = (byte)0x00; //If the part number length is odd, a null padding character is added
    	}
    	
    	int fileSize = (int)getFileLengthInBytes();
    	byte[] temp32 = TypeConverter.toByteArray(fileSize);

    	fileRecord[overallPos++] = temp32[0];   //Appends the first four temp32 bytes into the file record
    	fileRecord[overallPos++] = temp32[1];
    	fileRecord[overallPos++] = temp32[2];
    	fileRecord[overallPos++] = temp32[3];

        short crcVal = getCRCValue();
        temp16 = TypeConverter.toByteArray(crcVal);
        fileRecord[overallPos++] = temp16[0];
        fileRecord[overallPos++] = temp16[1];

    	if(checkValueLength > 0) {
    		temp16 = TypeConverter.toByteArray(checkValueLength); //Maps the checkValueLength short into an array of bytes
    		fileRecord[overallPos++] = temp16[0];
    		fileRecord[overallPos++] = temp16[1];
    		
    		temp16 = TypeConverter.toByteArray((short)getCheckValueType()); //Maps the CheckValueType short into an array of bytes
    		fileRecord[overallPos++] = temp16[0];
    		fileRecord[overallPos++] = temp16[1];
    		
    		byte[] checkValueBytes = getCheckValue();
    		int byteCount = 0;
    		
    		for(byteCount = 0; byteCount < checkValueBytes.length; ++byteCount)
    		{
    			fileRecord[overallPos++] = checkValueBytes[byteCount];
    		}
    	}
    	else {
    		fileRecord[overallPos++] = (byte)0x00; //checkValueLength is zero in this case, so the two bytes are null
    		fileRecord[overallPos++] = (byte)0x00;
    	}
    	
    	return fileRecord;
    }
    
    /**
     * This method returns the ARINC Support File Record Length in bytes without having
     * to construct the entire record itself.
     * @return The length of the support file record in bytes.
     */
    public short getSupportFileRecordLengthInBytes()
    {
    	short fileRecordLen = 0;
    	
    	fileRecordLen += 2;
    	fileRecordLen += 2;
    	short tempFileNameLength = (short)getName().length();
    	
    	if((getName().length()%2) != 0)
    	{
    	tempFileNameLength++;  //If the name length is not an even number, add padding character
    	}
    	
    	fileRecordLen += tempFileNameLength;
    	fileRecordLen += 2;
    	short tempPartNumLength = (short)getPartNumber().length();
    	
    	if((getPartNumber().length()%2) != 0)
    	{
    	tempPartNumLength++;  //If the part number length is not an even number, add padding character
    	}
    	
    	fileRecordLen += tempPartNumLength;

    	fileRecordLen += 4;  //adds 4 for the file length in (8-bit) bytes
        fileRecordLen += 2;
    	
    	if(getCheckValueType() == 0) {
    		//Two zero bytes for the check value length are written when there is no check value
    		fileRecordLen += 2;               
    	}
    	else {    //adds numBytesNeededToStoreTheCheckValue to the file record length otherwise
    		fileRecordLen += getCheckValueLength();
    	}
    	
    	return fileRecordLen;
    }
    
    /**
     * This method returns the Arinc8004LsapFileSummary.
     * @deprecated The proper method to use when querying for a summary of a 
     * part is <code>getFileSummary()</code>.
     * @return Arinc8004LsapFileSummary
     */
    @Deprecated
	public Arinc8004LsapFileSummary getSummary() {
    	return getFileSummary();
    }

	/**
     * This method returns the Arinc8004LsapFileSummary
     * @return The Arinc8004LsapFileSummary for this file.
     */
    public Arinc8004LsapFileSummary getFileSummary()
	{
		Arinc8004LsapFileSummary fs = new Arinc8004LsapFileSummary(fileName,filePartNumber);
		fs.setNextFilePointer(nextFilePointer);
		fs.setFileLengthInBytes(fileSize);
		fs.setCRC(crcValue);
		fs.setFileNameLength(fileName.length());
		fs.setFilePartNumberLength(filePartNumber.length());
		fs.setCheckValueType(checkValue.getType());
		fs.setCheckValueLength(getCheckValueLength());
		fs.setCheckValue(checkValue.getValue());
		return fs;
	}
}
