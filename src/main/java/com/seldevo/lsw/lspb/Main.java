package com.seldevo.lsw.lspb;

import com.seldevo.lsw.lspb.gui.SdiFramework;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.xmlui.LspbCreateRunner;
import com.seldevo.lsw.lspb.xmlui.LspbVerifyRunner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Provides an entry point for non-GUI Java environments.  The lspb.jar file
 * can be executed through a Java command prompt, rather than through the GUI.
 * 
 * See method displayInvokeUsage for details.
 *
 */
public class Main {

	// ------------------------------------------------------------------------
	// Private static final constants.
	// ------------------------------------------------------------------------
	private static final String CREATE_SW_SHORT = "-c";
	private static final String CREATE_SW_FULL = "-create";
	private static final String VERIFY_SW_SHORT = "-v";
	private static final String VERIFY_SW_FULL = "-verify";
	private static final String TEXT_SW_SHORT = "-t";
	private static final String TEXT_SW_FULL = "-text";
	private static final String FORMAT_SW_SHORT = "-f";
	private static final String FORMAT_SW_FULL = "-format";
	private static final String HELP_SW_SHORT = "-h";
	private static final String HELP_SW_FULL = "-help";
	
	private static final String CREATE_787_SHORT = "-c787";
	private static final String CREATE_787_FULL = "-create787";
	
	private static final String VERIFY_787_SHORT = "-v787";
	private static final String VERIFY_787_FULL = "-verify787";

	// The number of arguments in various execution modes.
	private static final int NUM_CREATE_ARGS = 4;
	private static final int NUM_VERIFY_ARGS = 3;
	private static final int NUM_FORMAT_ARGS = 2;

	/**
	 * Main entry point for the LSW program.  The GUI is provided by
	 * SdiFramework.  If there are no arguments prior
	 * to object construction, enable the GUI.  Otherwise, read the input 
	 * arguments and initiate a specific task. In the CL case, we display to System.out
	 * @param args The command line arguments.
	 */
	public static void main(String[] args) {
		if(args != null && args.length > 0) {
			// Branch to appropriate method based on the command switch provided.
			if(args.length > 0) {
				String switchString = args[0];
				
				System.out.println(LspbVersion.getProgramName() + " Version "
						+ LspbVersion.getVersion());
				System.out.println("Copyright (c)"
						+ LspbVersion.getCopyright().substring(11));

				
				if (!LspbVersion.getVersion().substring(3,5).equals("00")) {
					System.out.println("Beta version: DO NOT USE FOR PRODUCTION.");
				}
				// Skip a few lines before starting run
				System.out.println();
				System.out.println();
			
				if(switchString.equalsIgnoreCase(CREATE_SW_SHORT) ||
						 switchString.equalsIgnoreCase(CREATE_SW_FULL) ||
						 switchString.equalsIgnoreCase(CREATE_787_SHORT) ||
						 switchString.equalsIgnoreCase(CREATE_787_FULL)) {
					invokeCreate(args);
				}
				else if(switchString.equalsIgnoreCase(VERIFY_SW_SHORT) ||
						 switchString.equalsIgnoreCase(VERIFY_SW_FULL) ||
						 switchString.equalsIgnoreCase(VERIFY_787_SHORT) ||
						 switchString.equalsIgnoreCase(VERIFY_787_FULL)) {					
					invokeVerify(args);
				}
				else if(switchString.equalsIgnoreCase(FORMAT_SW_SHORT) ||
						 switchString.equalsIgnoreCase(FORMAT_SW_FULL)) {
					invokeCheckFormat(args);
				}
				else if(switchString.equalsIgnoreCase(HELP_SW_SHORT) ||
						 switchString.equalsIgnoreCase(HELP_SW_FULL)) {
					displayInvokeUsage();
				}
				else {
					System.out.println("Invalid switch provided: " 
											+ switchString + ".\n");
					displayInvokeUsage();
				}
			}
			else {
				displayInvokeUsage();
			}
		}
		else {
			new SdiFramework();
		}
	}

	/**
	 * Print the overall program instructions to System.out.
	 */
	private static final void displayInvokeUsage() {

		System.out.println("************");
		System.out.println("INSTRUCTIONS");
		System.out.println();

		System.out.println("The LSPB is used to create and verify loadable software parts.");
		System.out.println();
		System.out.println("SWITCH\t\t\tTASK");
		System.out.println("------\t\t\t------");
		System.out.println("<none>\t\t\tExecute the LSPB GUI.");
		System.out.println("-c (or -create)\t\tCreate a new part from an XML document.");
		System.out.println("-c787 (or -create787)\tCreate a new Boeing 787 part from an XML document.");
		System.out.println("-v (or -verify)\t\tVerify an existing part from an XML document.");
		System.out.println("-v787 (or -verify787)\tVerify an existing Boeing 787 part from an XML document.");
		System.out.println("-f (or -format)\t\tIdentify the format of an existing part header file.");
		System.out.println("-h (or -help)\t\tDisplay this message.");
		System.out.println("-t (or -text)\t\tOptional with -c or -v, use for plain text summary.");
		System.out.println();

		displayCreateUsage();
		System.out.println();
		displayVerifyUsage();
		System.out.println();
		displayFormatUsage();
	}

	/**
	 * Print the specific usage message for the create mode to System.out.
	 */
	private static final void displayCreateUsage() {
		System.out.println("**********");
		
		System.out.println("To create a part, provide an XML file that contains the part's");
		System.out.println("parameters.  The part will be created in the rootPath folder.");

		System.out.println("\njava -jar lspb.jar -[c|c787] [-t] <rootPath> <xmlFileName> <outputFileName>");

		System.out.println("\n    rootPath:  Full path to the directory where the XML file is located.");
		System.out.println("    xmlFileName: Name of the input XML file.");
		System.out.println("    outputFileName: Name of the output file.");
		System.out.println("\nThe output file name is used when creating either header or batch files.");
		System.out.println("\nFor media sets outputFileName must be provided even though it will be ignored.");
		System.out.println("If successful, the part files and summary file will be in the rootPath folder.");
		System.out.println("If not successful, the ErrorList.xml file will be in the rootPath folder.");
		System.out.println("If [-t] is provided, the summary file will be in plain text instead of XML.");
		System.out.println("The ErrorList.xml file will not be produced in some failure situations.");
		System.out.println("\nFor examples of input XML files, see the Help menu (invoke the ");
		System.out.println("lspb.jar file with no switches).");
		
	}
	/**
	 * Print the specific usage message for the verify mode to System.out.
	 */
	private static final void displayVerifyUsage() {
		System.out.println("**********");
		System.out.println("To verify a part, provide an XML file that contains the part's location.");
		System.out.println("\njava -jar lspb.jar -[v|v787] [-t] <rootPath> <xmlFileName>");
		System.out.println("\n    rootPath:  Full path to the directory where the XML file is located.");
		System.out.println("    xmlFileName: Name of the input XML file.");
		System.out.println("\nIf successful, the summary file will be in the rootPath folder.");
		System.out.println("If not successful, the ErrorList.xml file will be in the rootPath folder.");
		System.out.println("If [-t] is provided, the summary file will be in plain text instead of XML.");
		System.out.println("\nFor examples of input XML files, see the Help menu (invoke the ");
		System.out.println("lspb.jar file with no switches).");
	}

	/**
	 * Print the specific usage message for the header format identification
	 * utility to System.out.
	 */
	private static final void displayFormatUsage() {
		System.out.println("**********");
		System.out.println("To determine the format of a part header file:");
		System.out.println("\njava -jar lspb.jar -f <fullFileName>");
		System.out.println("\n    fullFileName:  Full path to the header file (including file name).");
	}
	
	/**
	 * Given the command line arguments, instantiate LspbCreateRunner and perform the 
	 * create functionality.  All errors caught here are sent to System.out.
	 * @param inputs The array of command line arguments.
	 */
	private static final void invokeCreate(String[] inputs) {
		// Instantiate LspbCreateRunner class
		LspbCreateRunner lcr = new LspbCreateRunner();
		
		// Used to indicate failure or success
		boolean result = false;
		
		// Variables used to store parameters as they are read from command line input
		String rootPath, xmlFileName, outputFileName;
		
		// Too few parameters to read the standard values
		if (inputs.length < NUM_CREATE_ARGS) {
			System.out.println("Parameters are invalid or missing.\n");
			displayCreateUsage();

			System.exit(0);
		}
		
		// Standard values used
		rootPath = inputs[1];
		xmlFileName = inputs[2];
		outputFileName = inputs[3];
		
		// If an extra parameter (-t) is passed to indicate text output, modify values
		if (inputs[1].equalsIgnoreCase("-t") || inputs[1].equalsIgnoreCase("-text")) {

		    // Check to make sure correct number of parameters are present
		    if (inputs.length != NUM_CREATE_ARGS+1) {
		      System.out.println("Parameters are invalid or missing.\n");
		      displayCreateUsage();
		      
		      System.exit(0);
		    }
		    
		    // For text output:  Root path is third element
		    rootPath = inputs[2];

		    // Input XML file is 4th element
		    xmlFileName = inputs[3];
		    
		    // Output file is 5th element
		    outputFileName = inputs[4];

		    // Tell lcr that it should return .txt file instead of .xml
		    lcr.setTextOutput(true);
		  } 
		  else {
		    // Check to make sure correct number of parameters are present
		    if (inputs.length != NUM_CREATE_ARGS) {
		      System.out.println("Parameters are invalid or missing.\n");
		      displayCreateUsage();

		      System.exit(0);
		    }
		  }
		
		// If rootPath does not end in a separator character, append it
		if (rootPath.charAt(rootPath.length() - 1) != File.separatorChar) {
			rootPath = rootPath + File.separator;
		}
		
		// Select the standards modification from the command switch
		if (inputs[0].equalsIgnoreCase(CREATE_787_SHORT) ||
				 inputs[0].equalsIgnoreCase(CREATE_787_FULL)) {
			lcr.setStdModSetting(LspbConstants.StandardsMod.B787);
		} else {
			lcr.setStdModSetting(LspbConstants.StandardsMod.NONE);
		}

		// Call lcr to create the part
		try {
			System.out.println("----");
			System.out.println("Part creation started...");
			result = lcr.createLSAPHeader(rootPath, xmlFileName, outputFileName);
		} catch (LSPBException lspbe) {
			System.out.println("Error in requested part.");
			System.out.println("Error detail: " + lspbe.getMessage());
		} catch (Exception e) {
			// Catch all other exceptions
			System.out.println("Unknown tool error.");
			System.out.println("Error detail: " + e.getMessage());
		} 

		// Display final result to user
		finally{
			System.out.println("----");
			if (result) {
				System.out.println("Creation completed successfully.");
			} else {
				System.out.println("Creation failed.");
			}
		}
	}

	/**
	 * Given the command line arguments, instantiate LspbVerifyRunner and perform the 
	 * verify functionality.  All errors caught here are sent to System.out.
	 * @param inputs The array of command line arguments.
	 */
	private static final void invokeVerify(String[] inputs) {
		// Create LspbVerifyRunner object 
		LspbVerifyRunner lvr = new LspbVerifyRunner();
		
		// Used to indicate whether verification returns when errors are found
		boolean returnOnErrors = false;
		
		// Used to indicate verification success or failure
		boolean result = false;
		
		// Various variables used to store input parameters
		String rootPath, fileName;
		
		// Too few parameters to read the standard values
		if (inputs.length < NUM_VERIFY_ARGS) {
			System.out.println("Parameters are invalid or missing.\n");
			displayVerifyUsage();

			System.exit(0);
		}
		
		// Standard values used
		rootPath = inputs[1];
		fileName = inputs[2];

		// If an extra parameter (-t) is passed to indicate text output, modify values
		if (inputs[1].equalsIgnoreCase("-t") || inputs[1].equalsIgnoreCase("-text")) {
			
			// Check to make sure correct number of parameters are present
			if (inputs.length != NUM_VERIFY_ARGS+1) {
				System.out.println("Parameters are invalid or missing.\n");
				displayVerifyUsage();

				System.exit(0);
			}

			// For text output:  Root path is third element
			rootPath = inputs[2];

			// Input XML file is 4th element
			fileName = inputs[3];

			// Tell lvr that it should return .txt file instead of .xml
			lvr.setTextOutput(true);
		} 
		else {
			// Check to make sure correct number of parameters are present
			if (inputs.length != NUM_VERIFY_ARGS) {
				System.out.println("Parameters are invalid or missing.\n");
				displayVerifyUsage();

				System.exit(0);
			}
		}
		
		// Select the standards modification from the command switch
		if (inputs[0].equalsIgnoreCase(VERIFY_787_SHORT) ||
				 inputs[0].equalsIgnoreCase(VERIFY_787_FULL)) {
			lvr.setStdModSetting(LspbConstants.StandardsMod.B787);
		} else {
			lvr.setStdModSetting(LspbConstants.StandardsMod.NONE);
		}
		
		// If rootPath does not end in a separator character, append it
		if (rootPath.charAt(rootPath.length() - 1) != File.separatorChar) {
			rootPath = rootPath + File.separator;
		}
		
		// Perform verification
		try {
			System.out.println("----");
			System.out.println("Verification started...");
			result = lvr.verifyLSAP(rootPath, fileName, returnOnErrors);
		} catch (Exception e) {
			System.out.println("Unknown tool error.");
			System.out.println("Error detail: " + e.getMessage());
		}
		
		// Display final result to user
		finally{
			System.out.println("----");
			if (result) {
				System.out.println("Verification completed successfully.");
			} else {
				System.out.println("Verification failed - check error log.");
			}
		}
	}
	
	/**
	 * Given the command line arguments, instantiate a VerificationDelegator and 
	 * determine the type (format) of an existing part.  If it is an ARINC 8003, 8004,
	 * or Boeing header file, its type will be reported to the user, otherwise a message
	 * will indicate the file type could not be determined.  All errors are sent
	 * to System.out.
	 * @param inputs The array of command line arguments.
	 */
	private static final void invokeCheckFormat(String[] inputs) {
		String inputFilePath = null;
		
		// Check to make sure correct number of parameters are present
		if (inputs.length < NUM_FORMAT_ARGS) {
			System.out.println("Parameters are invalid or missing.\n");
			displayFormatUsage();
		}
		else {
			
			int result = -1;
			
			// Input file is second entry in inputs array
			inputFilePath = inputs[1];
			// Create VerificationDelegator, which is a class that can determine 
			// the type of file (i.e. ARINC 8003/8004, BCG D655562)
			VerificationDelegator valDel = new VerificationDelegator();

			// Use VerificationDelegator to determine type of file
			try {
				// Create file object out of user input
				File inputFile = new File(inputFilePath);
				
				// Create other necessary stream objects from the header file to use 
				// VerificationDelegator object with
				FileInputStream input = new FileInputStream(inputFile);
				BufferedInputStream in = new BufferedInputStream(input);
				
				// Store the file name as a string
				String inputFileName = inputFile.getName();
				
				// Determine what type of file the user has input with getType()
				result = valDel.getType(in, inputFileName);
			} catch (FileNotFoundException fnf) {
				// Catch specific exception thrown if file is not found
				System.out.println("Could not find input file.");
				System.out.println("Error detail: " + fnf.getMessage());
			} catch (LSPBException le) {
				// Catch other exception thrown by getType()
				System.out.println("Unknown tool error.");
				System.out.println("Error detail: " + le.getMessage());
			} 
			
			// Report the result to the user
			finally {
				System.out.println("----");
				
				// -1:  Could not determine the kind of file
				if (result == -1) {
					System.out.println("Could not determine part format!");
				}
				
				// 1:  ARINC 0x8003 file
				else if (result == 1) {
					System.out.println("Header format:  ARINC 0x8003.");
				}
				
				// 2:  ARINC 0x8004 file
				else if (result == 2) {
					System.out.println("Header format:  ARINC 0x8004.");
				}
				
				// 7:  Boeing D6-55562 file
				else if (result == 7) {
					System.out.println("Header format:  Boeing D6-55562-5.");
				} 
				
				// Problem with getType():  unexpected return value
				else {
					System.out.println("Error encountered - format unknown.");
				}
			}
		}
	}
}
