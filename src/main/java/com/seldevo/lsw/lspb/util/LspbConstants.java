package com.seldevo.lsw.lspb.util;

/**
 * <pre>
 * LspbConstants.java
 *
 * This class defines constants used by the base classes of this product.
 * </pre>
 */
public class LspbConstants {
    
    /** This represents the size in bytes of the copy buffer */
    public static final int BUFFER_SIZE = 16 * 1024;
    
    /** The path where to write the temp files to */
    public static final String TEMP_DIR = System.getProperty("java.io.tmpdir");
    
    /** This field denotes the size of the CRC16 block for the file size */
    public static final int CRC16_FILE_SIZE_IN_BYTES = 4093;
    
    /** These fields denote the maximum legal constants for 8 bit, 16 bit, 24 bit and 32 bit fields in the media represented as a long integer */
    public static final long MAX_8BIT_FIELD = 255L;
    public static final long MAX_16BIT_FIELD = 65535L;
    public static final long MAX_24BIT_FIELD = 16777215L;
    public static final long MAX_32BIT_FIELD = 4294967295L;
    
    /** B787 Validation Message */
    public static final String B787InfoMessage = "This part was checked against the 787 model requirements in Appendix E of D617Z001-01 Revision E.";
    
    /** Compile Time Standard Modifier Enumeration Constants */    
    public enum StandardsMod {
        NONE,
        B787
    };
    
    /** Product Level Type Enumeration Constants */
    public enum ProdLevel {
        BLACK,
        RED,
        BLUE,
        UNKNOWN
    };    
    
    /** Media Type Enumeration Constants */
    public enum MediaTypes {DISK, CDROM, NONE};
    
    /** The load part number length as defined by D617Z001-01 ICD for the 787*/
    public static final int B787LoadPNLength = 15;
    
    /** The header file name length as defined by D617Z001-01 ICD for the 787*/
    public static final int B787HeaderFNLength = 17;
            
    /** The minimum & maximum values defined by D617Z001-01 ICD for the 787 */
    public static final int B787THWIDLength_Min = 4;
    public static final int B787THWIDLength_Max = 15;
    public static final int B787THWIDPosLength_Min = 1;
    public static final int B787THWIDPosLength_Max = 4;    
    
    /** The minimum & maximum THWIDs per a top level load as defined by D617Z001-01 ICD for the 787*/
    public static final int B787THWIDPerLoad_Min = 1;
    public static final int B787THWIDPerLoad_Max = 25;
    
    /** The minimum & maximum data files per a data set as defined by D617Z001-01 ICD for the 787*/
    public static final int B787DataFilesPerLoad_Min = 1;
    public static final int B787DataFilesPerLoad_Max = 240;
    
    /** The minimum & maximum support files per a data set as defined by D617Z001-01 ICD for the 787*/
    public static final int B787SupportFilesPerLoad_Min = 0;
    public static final int B787SupportFilesPerLoad_Max = 15;
    
    /** The minimum & maximum data file naming length as defined by D617Z001-01 ICD for the 787*/
    public static final int B787DataFNLength_Min = 1;
    public static final int B787DataFNLength_Max = 22;
    
    /** The minimum & maximum data file part number length as defined by D617Z001-01 ICD for the 787*/
    public static final int B787DataFilePNLength_Min = 1;
    public static final int B787DataFilePNLength_Max = 15;
    
    /** The minimum & maximum support file naming length as defined by D617Z001-01 ICD for the 787*/
    public static final int B787SupportFNLength_Min = 1;
    public static final int B787SupportFNLength_Max = 22;
    
    /** The minimum & maximum support file part number length as defined by D617Z001-01 ICD for the 787*/
    public static final int B787SupportFilePNLength_Min = 0;
    public static final int B787SupportFilePNLength_Max = 15;    
    
    /** The minimum & maximum batch filename length as defined by D617Z001-01 ICD for the 787 */
    public static final int B787BatchFNLength_Min = 17;
    public static final int B787BatchFNLength_Max = 17;
    
    /** The minimum & maximum batch part number length as defined by D617Z001-01 ICD for the 787 */
    public static final int B787BatchFilePNLength_Min = 15;
    public static final int B787BatchFilePNLength_Max = 15;        

    /** The minimum & maximum # of THWID Blocks per a batch file as defined by D617Z001-01 ICD for the 787*/
    public static final int B787THWIDBlocksPerBatch_Min = 1;
    public static final int B787THWIDBlocksPerBatch_Max = 50;

    /** The minimum & maximum # of Loads per THWID block as defined by D617Z001-01 ICD for the 787 */
    public static final int B787BatchLoadsPerBlock_Min = 1;
    public static final int B787BatchLoadsPerBlock_Max = 100;

}
