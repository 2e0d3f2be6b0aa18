package com.seldevo.lsw.lspb.batchfile;

import com.seldevo.lsw.lspb.util.TypeConverter;
import com.seldevo.lsw.lspb.xmlui.LspbBatchXml;

import java.io.File;
import java.util.Iterator;

/**
 * Class that builds and writes a batch file using batch file format
 * version 0x9004.
 */
public class BatchFileBuilderArinc9004 extends BatchFileBuilder {

  /**
   * Empty constructor.
   */
  public BatchFileBuilderArinc9004() {
  }

  /**
   * This constructor accepts an LSPB XML file as a parameter, and from that 
   * creates a batch file.
   * 
   * @param xmlFile The file containing the LSPB XML data.
   */
  public BatchFileBuilderArinc9004(File xmlFile) {
    try {
        BatchFileBuilder batchSource = null;
        LspbBatchXml batchXML = new LspbBatchXml();
        batchSource = batchXML.xmlToBatchFileBuilder(xmlFile.getAbsolutePath());

        setBatchFilePartNumber(TypeConverter.byteArrayToString(batchSource.batchFilePartNumber));
        setBatchFileComment(TypeConverter.byteArrayToString(batchSource.comment));
            
        Iterator<LoadListBlock> itr1 = batchSource.getLoadBlocks().iterator();
        while (itr1.hasNext()) {
            LoadListBlock llbSource = itr1.next();
            LoadListBlockBuilder llbDest = new LoadListBlockBuilder(llbSource.targetHardwareIdentifier);

            Iterator<Load> itr2 = llbSource.getLoadList().iterator();
            while (itr2.hasNext()) {
                Load load = itr2.next();
                LoadBuilder loadBuilder = new LoadBuilder(load.headerFileName, load.loadPartNumber);
                llbDest.addLoad(loadBuilder);
            }

            addLoadListBlock(llbDest);
        }
            
    } catch (Exception e){
        errors.addError("Unable to create a batch file object from the XML input file.");
    }
  }
  
  /**
   * Constructor that sets the batch file part number.
   *
   * @param batchFilePartNumber The batch file part number.
   */
  public BatchFileBuilderArinc9004(String batchFilePartNumber) {
    super(batchFilePartNumber);
  }

  /**
   * Constructor that sets the batch file part number.
   *
   * @param batchFilePartNumber The batch file part number.
   */
  public BatchFileBuilderArinc9004(byte[] batchFilePartNumber) {
    super(batchFilePartNumber);
  }

  /**
   * Gets the 2-byte batch file format version value for this format.
   *
   * @return The batch file format version (0x9004).
   */
  @Override
  short batchFormatVersion() {
    return (short) 0x9004;
  }
}
