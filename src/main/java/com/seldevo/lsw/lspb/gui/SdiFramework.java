/*
 * Runs a desktop Swing front end in which every task gets its own top-level frame, and the program
 * exits when the last frame is closed. SdiFramework sets the system look and feel, makes one file
 * chooser and one screen-position source, and opens the first frame with a header verification
 * panel. Each frame is a MyFrame holding one LspbPanel and the same File, Tools and Help menus.
 * Menu actions call back into the outer makeNewWindow to open further frames, so the window count,
 * chooser and positioner are shared state across all frames. The framework listens to every
 * frame's close event to keep that count.
 */
package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.LSPBException;
import com.seldevo.lsw.lspb.LspbVersion;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilder;
import com.seldevo.lsw.lspb.batchfile.BatchFileBuilderArinc9004;
import com.seldevo.lsw.lspb.util.LspbConstants;
import com.seldevo.lsw.lspb.xmlui.LspbBatchXml;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Owns the application-wide state and acts as the WindowListener of every frame it creates. Only
 * windowClosed is overridden, so it observes closes without changing how frames behave.
 */
public class SdiFramework extends WindowAdapter
{
    //_________________________________________________________________
    //
    // STATIC FINAL DATA
    //_________________________________________________________________
    //
    /** Window size for header verification and help dialogs. */
    private static final Dimension size600x500 = new Dimension(600,500);

    /** Window size for ARINC 665-2 header and media set creation. */
    private static final Dimension size600x600 = new Dimension(600,600);

    /** Window size for batch and media set verification. */
    private static final Dimension size600x400 = new Dimension(600,400);

    /** Window size for the larger creation panels. */
    private static final Dimension size600x700 = new Dimension(600,700);

    /** Size of the legal notices popup. */
    private static final Dimension size400x400 = new Dimension(400,400);

    //_________________________________________________________________
    //
    // INSTANCE DATA
    //_________________________________________________________________
    //
    /** # of open windows. */
    private int numWindows = 0;

    /** Used to position new windows at the next position. */
    private ScreenPosition screenPosition = null;

    /** Reference to a shared JFileChooser component. */
    private JFileChooser chooser = null;

    //____________________________________________________________
    //
    // CONSTRUCTORS
    //____________________________________________________________
    //
    /** Sets up the look and feel, the file chooser and the first window. */
    public SdiFramework()
    {
        //Set the look and feel of the application
        try
        {
            // A failure here is reported in a dialog and then ignored. Startup continues with
            // whatever look and feel Swing had already chosen.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception error)
        {
            // A null parent centres the message on the screen, because no frame exists yet at this
            // point in the constructor.
            JOptionPane.showMessageDialog(null,
                    "System look and feel loading failed.",
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
        }

        //Build the global file chooser
        chooser = new JFileChooser( System.getProperty("user.home"));
        
        //Build screen positioning thing
        screenPosition = ScreenPosition.getInstance();
        // screenPosition is shared by all frames and all help dialogs. Each later getNextPosition
        // call advances the same placement sequence.
        screenPosition.setWindowVerticalMax(650);

        //Make the first window
        makeNewWindow();
    }



    //____________________________________________________________
    //
    // METHODS
    //____________________________________________________________
    //
    /** Makes a new default window. */
    private void makeNewWindow()
    {
            // The default first window verifies header files under StandardsMod.NONE. This is also
            // the panel that MyFrame sizes with the 600x500 branch.
            VerificationPanelHeader verificationPanel = new VerificationPanelHeader(LspbConstants.StandardsMod.NONE);
            // The panel-taking overload does the real work. It builds the caption, places the
            // frame and counts it.
            makeNewWindow(verificationPanel);
    }


    
    /** Makes a new window with a given panel. */
    private void makeNewWindow(JPanel newPanel)
    {
    	// The leading spaces separate this text from the version number in the title bar.
    	String betaWarning = "    TEST ONLY - NOT FOR PRODUCTION USE";
    	// The version is fetched twice, once for the caption and once for the test below. Both
    	// calls go through the same static accessor.
    	String caption = LspbVersion.getProgramName() + 
                                   " Version " + 
                                   LspbVersion.getVersion();
        // Only characters 3 and 4 of the version string are tested. For example, a version with
        // "07" at those positions gets the test warning added, while one with "00" does not. A
        // version string shorter than five characters makes substring throw
        // StringIndexOutOfBoundsException, and the window is then not built.
        if (!LspbVersion.getVersion().substring(3,5).equals("00"))
        {
        	caption+=betaWarning;
        }

        //Build the frame
        JFrame frame = (JFrame) new MyFrame(this,
                        newPanel,
                        caption);
        // Together with the constraints below, a single GridBag cell with weights 1,1 and fill
        // BOTH makes the panel stretch with the frame. A 5-pixel margin is kept on every side.
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints(0,0,1,1,1,1,
                GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                new Insets(5,5,5,5),0,0);
        
        //Get the frame positioned
        frame.setLocation(screenPosition.getNextPosition());
        
        //Add the panel to the frame
        frame.setLayout(gridBag);
        // The layout is set before the add, so the add call uses these constraints. Adding first
        // would place the panel under the frame's default layout.
        frame.add(newPanel,cons);
        // The frame has already been moved to the next screen position before it is shown, so it
        // never flashes at the origin.
        frame.setVisible(true);

        // The check runs before the count is incremented, so only the first frame ever opened gets
        // the notices. Closing every window ends the program, so the count never returns to zero
        // while it runs.
        if (numWindows==0) {
        	// The notices dialog is modal. The increment below does not run until the user
        	// dismisses it, and the count stays 0 for that time.
        	makeWarningWindow(frame);
        }
        // Every frame opened here adds one. windowClosed takes one away again when the frame is
        // disposed.
        numWindows++;
    }


    /**
     * Shows a bundled HTML notice in a modal dialog over the given frame. If the page is not found
     * or cannot be read, it shows an error dialog instead, and the program goes on in both cases.
     */
    private void makeWarningWindow(JFrame mainFrame)
    {
    	// The name is reused in the resource lookup below. The missing-file message repeats it as
    	// literal text.
    	String warningMessage = "Warning.html";
        JEditorPane editorPane = new JEditorPane();
        // The leading slash makes the lookup absolute from the classpath root, not relative to
        // this class's package. The same pattern is used for every help page below.
        URL warningURL = getClass().getResource("/"+warningMessage);
        // Read-only keeps the rendered notice from being edited by the user.
        editorPane.setEditable(false);
        
        // getResource returns null when the page is not on the classpath. In that case an error
        // dialog replaces the notice and nothing else happens.
        if (warningURL==null)
        {
            JOptionPane.showMessageDialog(mainFrame,
                "Missing file: Warning.html",
                "Critical Error",
                JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            // setPage may throw IOException if the page exists but cannot be loaded. The catch
            // below reports it with the URL that failed.
            try
            {
                // The pane goes inside a scroll pane so long text scrolls. The fixed 400x400
                // preferred size stops the option pane from growing to the full height of the
                // document.
                JScrollPane scroll = new JScrollPane(editorPane);
                editorPane.setPage(warningURL);
                scroll.setPreferredSize(size400x400);
                // PLAIN_MESSAGE shows no icon, so the scroll pane takes up the whole dialog body.
                JOptionPane.showMessageDialog(mainFrame,
                		scroll,
                		LspbVersion.getProgramName()+
                		" - Legal Notices",
                		JOptionPane.PLAIN_MESSAGE);
            }
            catch(IOException e)
            {
                JOptionPane.showMessageDialog(mainFrame,
                    "Attempted to read a bad URL: " + warningURL,
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    
    /** On window close, decrement open window count and exit if none are left. */
    public void windowClosed(WindowEvent windowEvent)
    {
        // This runs after a frame is disposed. Frames use DISPOSE_ON_CLOSE, and both the title-bar
        // close and the Close menu item lead here.
        numWindows--;
        // With two frames open, closing one leaves the count at 1, so the program keeps running.
        // Closing the second brings it to 0 and the JVM exits. The <= also exits if the count ever
        // drops below zero.
        if (numWindows<=0) System.exit(0);
    }


    /** Asks for confirmation before quitting. */
    private boolean quitConfirmed(JFrame frame)
    {
        //Make the text for the confirmation dialog
        String exitLspb = "Exit";
        // Only these two labels are shown. They replace the standard Yes and No button texts.
        String cancel = "Cancel";
        // The array order matters. showOptionDialog returns the index of the chosen button, so
        // "Exit" at index 0 matches YES_OPTION, which is 0.
        Object[] options = {exitLspb,cancel};

        //Show the confirmation dialog
        int selection = JOptionPane.showOptionDialog(frame,
                            "Exit the LSPB?",
                            "Exit Confirmation",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            options,
                            exitLspb);
        // Choosing Exit returns 0 and gives true. Choosing Cancel returns 1, and closing the
        // dialog returns CLOSED_OPTION (-1); both give false.
        return selection==JOptionPane.YES_OPTION;
    }


    /** Exit on confirmation. */
    public void quit(JFrame frame)
    {
        // Confirmed exit ends the JVM at once, whatever other frames are still open. It does not
        // go through windowClosed.
        if (quitConfirmed(frame)) System.exit(0);
    }


    
    /***********************************************
     *
     * INNER CLASS: Frame
     *
     ***********************************************
     */
    private class MyFrame extends JFrame
        implements HyperlinkListener, ActionListener
    {
        //____________________________________________________________
        //
        // STATIC FINAL DATA
        //____________________________________________________________
        //
		private static final String lsp8003Cmd = "ARINC 665-2 Header File";
		/**
		 * These strings are both the menu labels and the headings in the layout code. The two Open
		 * items add " (XML)" to a batch label, so the same text can appear under Open and under
		 * Create.
		 */
		private static final String lsp8004Cmd = "ARINC 665-3 Header File";
		private static final String batch9004Cmd = "ARINC 665-3 Batch File";
		private static final String lspBothCmd = "ARINC 665 Header File";
		private static final String batchBothCmd = "ARINC 665 Batch File";
		private static final String mspA003Cmd = "ARINC 665 Media Set";
		private static final String lspB787Cmd = "Boeing 787 Header File";
		private static final String batchB787Cmd = "Boeing 787 Batch File";
		private static final String mspB787Cmd = "Boeing 787 Media Set";
		private static final String lspB787A6652Cmd = "Boeing 787 ARINC 665-2 Header File";
		private static final String lspB787A6653Cmd = "Boeing 787 ARINC 665-3 Header File";
		private static final String batchB787A6653Cmd = "Boeing 787 ARINC 665-3 Batch File";
		private static final String closeCmd = "Close";
		private static final String exitCmd = "Exit";
		private static final String crcCmd = "CRC Calculator";
		private static final String helpCmd = "Current Window Help";
		private static final String aboutCmd = "About LSPB";
		private static final String helpClCmd = "Command Line Help";
		private static final String lspbHelpCmd = "LSPB Help";
		private static final String notesCmd = "Release Notes";
		private static final String lsp55562Cmd = "Boeing D6-55562-5 Header File";
		private static final String msp55562Cmd = "Boeing D6-55562-6 Media Set";
		private static final String mspToLoadsCmd = "Extract Loads from MSP";
		private static final String dftToLoadsCmd = "Convert DFT Files to MSP";
		private static final String nonLoadCreateCmd = "Create NON_LOAD.CRC";
		

		
		//____________________________________________________________
        //
        // INSTANCE DATA
        //____________________________________________________________
        //
        private SdiFramework framework = null;
        /**
         * Kept as an LspbPanel so the constructor can size the frame by panel type. The Current
         * Window Help item also reads its help page name from it.
         */
        private LspbPanel localPanel = null;
        private JMenuItem openBatchMenuItem = null;
        private JMenuItem create8003MenuItem = null;
        private JMenuItem create8004MenuItem = null;
        private JMenuItem create9004MenuItem = null;
        private JMenuItem createMediaSetMenuItem = null;
        private JMenuItem verifyLspMenuItem = null;
        private JMenuItem verifyBatchMenuItem = null;
        private JMenuItem verifyMediaSetMenuItem = null;
        private JMenuItem closeMenuItem = null;
        private JMenuItem exitMenuItem = null;
        private JMenuItem crcMenuItem = null;
        private JMenuItem aboutMenuItem = null;
        private JMenuItem helpMenuItem = null;
        private JMenuItem clMenuItem = null;
        private JMenuItem lspbHelpMenuItem = null;
        private JMenuItem notesMenuItem = null;
        private JMenuItem create55562LspMenuItem = null;
        private JMenuItem create55562MspMenuItem = null;
        private JMenuItem verify55562LspMenuItem = null;
        private JMenuItem verify55562MspMenuItem = null;
        private JMenuItem openB787BatchMenuItem = null;
        private JMenuItem verifyB787LspMenuItem = null;
        private JMenuItem verifyB787BatchMenuItem = null;
        private JMenuItem verifyB787MediaSetMenuItem = null;
        private JMenuItem createB787A6652LspMenuItem = null;
        private JMenuItem createB787A6653LspMenuItem = null;
        private JMenuItem createB787BatchMenuItem = null;

        private JMenuItem mspLoadMenuItem = null;
        private JMenuItem dftLoadMenuItem = null;
        private JMenuItem nonLoadMenuItem = null;

        
        /**
         * Holds the pane of the help dialog opened most recently from this frame. hyperlinkUpdate
         * navigates this field, so every help display method replaces it.
         */
        private JEditorPane editorPane = null;
        /**
         * These two label constants sit beside the item fields they label. They are used like the
         * constants above.
         */
        private static final String chChrCmd = "PN Check Character Calculator";
        private JMenuItem chChrMenuItem = null;
        private static final String mediaCrcCmd = "Media CRC Calculator";
        private JMenuItem mediaCrcMenuItem = null;

        
        /**
         * Constructor that sets menu items and stores related objects.
         */
        private MyFrame(SdiFramework controller,
		                    JPanel embeddedPanel,
		                    String caption)
		{
			//Init JFrame data
			super(caption);
			
			// Store the main framework for events
			framework = controller;
			// DISPOSE_ON_CLOSE is what makes the outer windowClosed fire when the user closes the
			// frame. The window count depends on that event.
			this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			// The same SdiFramework instance is registered on every frame. It therefore sees each
			// close and keeps the one shared count.
			this.addWindowListener(framework);
			
			// Set the size based on the type of panel it is
			localPanel = (LspbPanel)embeddedPanel;
			// The first matching instanceof test sets the size. A panel type that matches none of
			// them leaves the JFrame at its default size.
			if (localPanel instanceof VerificationPanelHeader)
			{
				this.setSize(size600x500);
			}
			else if (localPanel instanceof CreationPanel8003)
			{
			    this.setSize(size600x600);
			}
			else if (localPanel instanceof CreationPanel8004)
			{
			    this.setSize(size600x700);
			}
			else if (localPanel instanceof CreationPanel9004)
			{
			    this.setSize(size600x700);
			}
			else if (localPanel instanceof CreationPanel55562Lsp)
			{
			    this.setSize(size600x700);
			}
			else if (localPanel instanceof CreationPanel55562Msp)
			{
			    this.setSize(size600x400);
			}
			else if (localPanel instanceof VerificationPanelBatch)
			{
				this.setSize(size600x400);
			}
			else if (localPanel instanceof VerificationPanelA003)
			{
				this.setSize(size600x400);
			}
			else if (localPanel instanceof VerificationPanel55562Lsp)
			{
			    this.setSize(size600x500);
			}
			else if (localPanel instanceof VerificationPanel55562Msp)
			{
			    this.setSize(size600x400);
			}
			else if (localPanel instanceof CreationPanelA003)
			{
				this.setSize(size600x600);
			}
	
			//Build the menus
			buildMenus();
		}


        /** Builds the menus for this particular window. */
		private void buildMenus()
		{
			// Every menu and item is rebuilt for each frame. Frames share no menu components, so
			// disposing one frame does not affect the menus of another.
			JMenuBar lspbMenuBar = null;
			JMenu fileMenu = null;
			JMenu openMenu = null;
			JMenu newMenu = null;
			JMenu verifyMenu = null;
			JMenu createMenu = null;
			JMenu toolsMenu = null;
			JMenu helpMenu = null;
			
			//Menu text color
			Color darkBlue = LspbFontsAndColors.navyBlue;
			
			//Menu shells
			lspbMenuBar = new JMenuBar();
			// Component names are set on the menus and items but are not read anywhere in this
			// class.
			lspbMenuBar.setName("lspbMenuBar");
			// The bar is attached first and filled afterwards. Menus added later still appear
			// because they are added before the frame is shown.
			this.setJMenuBar(lspbMenuBar);
			
			// The mnemonics are lowercase chars. Swing maps them to the matching key, so Alt+F
			// opens this menu.
			fileMenu = new JMenu("File");
			fileMenu.setMnemonic('f');
			fileMenu.setForeground(darkBlue);
			fileMenu.setName("fileMenu");
			lspbMenuBar.add(fileMenu);
			
			// Submenu that is opened from fileMenu
			openMenu = new JMenu("Open");
			openMenu.setMnemonic('o');
			openMenu.setForeground(darkBlue);
			openMenu.setName("openMenu");
			// Open is a submenu of File, not a top-level menu. The same goes for New, and Verify
			// and Create hang under New.
			fileMenu.add(openMenu);

            // ARINC 665-3 Batch File, Open
			openBatchMenuItem = new JMenuItem(batch9004Cmd+" (XML)");
			// This item opens an existing XML batch file into a creation panel. It does not create
			// a new batch file.
			openBatchMenuItem.setName("openBatchFileMenuItem");
			// Every item registers this frame as its listener. actionPerformed then works out
			// which item fired by comparing the event source with the item fields.
			openBatchMenuItem.addActionListener(this);
			openBatchMenuItem.setForeground(darkBlue);
			// Every item is enabled here, and nothing in this class disables one later.
			openBatchMenuItem.setEnabled(true);
			openMenu.add(openBatchMenuItem);

            // Boeing 787 ARINC 665-3 Batch File, Open
			openB787BatchMenuItem = new JMenuItem(batchB787A6653Cmd+" (XML)");
			// This item reaches the same XML loading code as the one above. Only the StandardsMod
			// given to the new panel differs.
			openB787BatchMenuItem.setName("openBatchFileMenuItem");
			openB787BatchMenuItem.addActionListener(this);
			openB787BatchMenuItem.setForeground(darkBlue);
			openB787BatchMenuItem.setEnabled(true);
			openMenu.add(openB787BatchMenuItem);
			
            // Submenu that is opened from fileMenu
			newMenu = new JMenu("New");
			newMenu.setMnemonic('n');
			newMenu.setForeground(darkBlue);
			newMenu.setName("functionMenu");
			// Menus are grouped into submenus. The chain is File to New to Verify or Create.
			fileMenu.add(newMenu);

			// Submenu that is opened from newMenu
			verifyMenu = new JMenu("Verify");
			verifyMenu.setMnemonic('v');
			verifyMenu.setForeground(darkBlue);
			verifyMenu.setName("verifyMenu");
			newMenu.add(verifyMenu);

            // ARINC 665 Header File, Verify
			verifyLspMenuItem = new JMenuItem(lspBothCmd);
			// Verification items open a fresh verification frame. They do not act on the panel of
			// the current frame.
			verifyLspMenuItem.setName("newVerifyHeaderMenuItem");
			verifyLspMenuItem.addActionListener(this);
			verifyLspMenuItem.setForeground(darkBlue);
			verifyLspMenuItem.setEnabled(true);
			verifyMenu.add(verifyLspMenuItem);

            // ARINC 665 Batch File, Verify
			verifyBatchMenuItem = new JMenuItem(batchBothCmd);
			verifyBatchMenuItem.setName("newVerifyBatchMenuItem");
			verifyBatchMenuItem.addActionListener(this);
			verifyBatchMenuItem.setForeground(darkBlue);
			verifyBatchMenuItem.setEnabled(true);
			verifyMenu.add(verifyBatchMenuItem);

            // ARINC 665 Media Set, Verify
			verifyMediaSetMenuItem = new JMenuItem(mspA003Cmd);
			verifyMediaSetMenuItem.setName("newVerifyA003MenuItem");
			verifyMediaSetMenuItem.addActionListener(this);
			verifyMediaSetMenuItem.setForeground(darkBlue);
			verifyMediaSetMenuItem.setEnabled(true);
			verifyMenu.add(verifyMediaSetMenuItem);

			// Separators split the Verify submenu into three groups of items.
			verifyMenu.addSeparator();
			
            // Boeing D6-55562-5 LSP, Verify
			verify55562LspMenuItem = new JMenuItem(lsp55562Cmd);
			verify55562LspMenuItem.setName("newVerifyLsp55562MenuItem");
			verify55562LspMenuItem.addActionListener(this);
			verify55562LspMenuItem.setForeground(darkBlue);
			verify55562LspMenuItem.setEnabled(true);
			verifyMenu.add(verify55562LspMenuItem);
			
            // Boeing D6-55562-6 MSP, Verify
			verify55562MspMenuItem = new JMenuItem(msp55562Cmd);
			verify55562MspMenuItem.setName("newVerifyMsp55562MenuItem");
			verify55562MspMenuItem.addActionListener(this);
			verify55562MspMenuItem.setForeground(darkBlue);
			verify55562MspMenuItem.setEnabled(true);
			verifyMenu.add(verify55562MspMenuItem);
			
			verifyMenu.addSeparator();
			
            // Boeing 787 Header File, Verify
			verifyB787LspMenuItem = new JMenuItem(lspB787Cmd);
			verifyB787LspMenuItem.setName("newVerifyB787HeaderMenuItem");
			verifyB787LspMenuItem.addActionListener(this);
			verifyB787LspMenuItem.setForeground(darkBlue);
			verifyB787LspMenuItem.setEnabled(true);
			verifyMenu.add(verifyB787LspMenuItem);

            // Boeing 787 Batch File, Verify
			verifyB787BatchMenuItem = new JMenuItem(batchB787Cmd);
			verifyB787BatchMenuItem.setName("newVerifyB787BatchMenuItem");
			verifyB787BatchMenuItem.addActionListener(this);
			verifyB787BatchMenuItem.setForeground(darkBlue);
			verifyB787BatchMenuItem.setEnabled(true);
			verifyMenu.add(verifyB787BatchMenuItem);

            // Boeing 787 Media Set, Verify
			verifyB787MediaSetMenuItem = new JMenuItem(mspB787Cmd);
			verifyB787MediaSetMenuItem.setName("newVerifyB787A003MenuItem");
			verifyB787MediaSetMenuItem.addActionListener(this);
			verifyB787MediaSetMenuItem.setForeground(darkBlue);
			verifyB787MediaSetMenuItem.setEnabled(true);
			verifyMenu.add(verifyB787MediaSetMenuItem);
			
			// Submenu that is opened from newMenu
			createMenu = new JMenu("Create");
			createMenu.setMnemonic('c');
			createMenu.setForeground(darkBlue);
			createMenu.setName("createMenu");
			newMenu.add(createMenu);

            // ARINC 665-2 Header File, Create
			create8003MenuItem = new JMenuItem(lsp8003Cmd);
			// The Create items below follow the same pattern as the Verify items. The separators
			// again split them into three groups.
			create8003MenuItem.setName("new8003MenuItem");
			create8003MenuItem.addActionListener(this);
			create8003MenuItem.setForeground(darkBlue);
			create8003MenuItem.setEnabled(true);
			createMenu.add(create8003MenuItem);

            // ARINC 665-3 Header File, Create
			create8004MenuItem = new JMenuItem(lsp8004Cmd);
			create8004MenuItem.setName("new8004MenuItem");
			create8004MenuItem.addActionListener(this);
			create8004MenuItem.setForeground(darkBlue);
			create8004MenuItem.setEnabled(true);
			createMenu.add(create8004MenuItem);

            // ARINC 665-3 Batch File, Create
			create9004MenuItem = new JMenuItem(batch9004Cmd);
			create9004MenuItem.setName("create9004MenuItem");
			create9004MenuItem.addActionListener(this);
			create9004MenuItem.setForeground(darkBlue);
			create9004MenuItem.setEnabled(true);
			createMenu.add(create9004MenuItem);

            // ARINC 665 Media Set, Create
			createMediaSetMenuItem = new JMenuItem(mspA003Cmd);
			createMediaSetMenuItem.setName("createA003MenuItem");
			createMediaSetMenuItem.addActionListener(this);
			createMediaSetMenuItem.setForeground(darkBlue);
			createMediaSetMenuItem.setEnabled(true);
			createMenu.add(createMediaSetMenuItem);

			// This separator marks off the second group of Create items.
			createMenu.addSeparator();
			
            // Boeing 55562 LSP, Create
			create55562LspMenuItem = new JMenuItem(lsp55562Cmd);
			create55562LspMenuItem.setName("newCreateLsp55562MenuItem");
			create55562LspMenuItem.addActionListener(this);
			create55562LspMenuItem.setForeground(darkBlue);
			create55562LspMenuItem.setEnabled(true);
			createMenu.add(create55562LspMenuItem);
			
            // Boeing 55562 MSP, Create
			create55562MspMenuItem = new JMenuItem(msp55562Cmd);
			create55562MspMenuItem.setName("newCreateMsp55562MenuItem");
			create55562MspMenuItem.addActionListener(this);
			create55562MspMenuItem.setForeground(darkBlue);
			create55562MspMenuItem.setEnabled(true);
			createMenu.add(create55562MspMenuItem);

			// This separator marks off the last group of Create items.
			createMenu.addSeparator();
			
            // Boeing 787 ARINC 665-2 LSP, Create
			createB787A6652LspMenuItem = new JMenuItem(lspB787A6652Cmd);
			createB787A6652LspMenuItem.setName("newCreateB787A6652HeaderMenuItem");
			createB787A6652LspMenuItem.addActionListener(this);
			createB787A6652LspMenuItem.setForeground(darkBlue);
			createB787A6652LspMenuItem.setEnabled(true);
			createMenu.add(createB787A6652LspMenuItem);

            // Boeing 787 ARINC 665-3 LSP, Create
			createB787A6653LspMenuItem = new JMenuItem(lspB787A6653Cmd);
			createB787A6653LspMenuItem.setName("newCreateB787A6653HeaderMenuItem");
			createB787A6653LspMenuItem.addActionListener(this);
			createB787A6653LspMenuItem.setForeground(darkBlue);
			createB787A6653LspMenuItem.setEnabled(true);
			createMenu.add(createB787A6653LspMenuItem);

            // Boeing 787 ARINC 665-3 Batch File, Create
			createB787BatchMenuItem = new JMenuItem(batchB787A6653Cmd);
			createB787BatchMenuItem.setName("newCreateB787BatchMenuItem");
			createB787BatchMenuItem.addActionListener(this);
			createB787BatchMenuItem.setForeground(darkBlue);
			createB787BatchMenuItem.setEnabled(true);
			createMenu.add(createB787BatchMenuItem);

			
            // Close Current Window
			closeMenuItem = new JMenuItem(closeCmd, KeyEvent.VK_C);
			// The Close item gets mnemonic C from the constructor argument. It disposes only this
			// frame.
			closeMenuItem.setName("closeMenuItem");
			closeMenuItem.addActionListener(this);
			closeMenuItem.setForeground(darkBlue);
			closeMenuItem.setEnabled(true);
			fileMenu.add(closeMenuItem);
			
			// The separator keeps Exit apart from Close. Exit can end the whole program, not just
			// one window.
			fileMenu.addSeparator();
			
            // Exits the program after confirmation
			exitMenuItem = new JMenuItem(exitCmd, KeyEvent.VK_X);
			// The Exit item gets mnemonic X. It goes through the confirmation dialog in the outer
			// class.
			exitMenuItem.setName("exitMenuItem");
			exitMenuItem.addActionListener(this);
			exitMenuItem.setForeground(darkBlue);
			exitMenuItem.setEnabled(true);
			fileMenu.add(exitMenuItem);
			



			// Tools items open tool windows through each tool class's getInstance. They are not
			// counted as frames here.
			toolsMenu = new JMenu("Tools");
			toolsMenu.setMnemonic('t');
			toolsMenu.setName("toolsMenu");
			toolsMenu.setForeground(darkBlue);
			lspbMenuBar.add(toolsMenu);

            // CRC Calc
			crcMenuItem = new JMenuItem(crcCmd);
			crcMenuItem.setName("crcCalculator");
			crcMenuItem.addActionListener(this);
			crcMenuItem.setForeground(darkBlue);
			crcMenuItem.setEnabled(true);
			toolsMenu.add(crcMenuItem);
			
            // ChCr Calc
			chChrMenuItem = new JMenuItem(chChrCmd);
			chChrMenuItem.setName("ccCalculator");
			chChrMenuItem.addActionListener(this);
			chChrMenuItem.setForeground(darkBlue);
			chChrMenuItem.setEnabled(true);
			toolsMenu.add(chChrMenuItem);
			
            // Media CRC Calc
			mediaCrcMenuItem = new JMenuItem(mediaCrcCmd);
			mediaCrcMenuItem.setName("mediaCrc");
			mediaCrcMenuItem.addActionListener(this);
			mediaCrcMenuItem.setForeground(darkBlue);
			mediaCrcMenuItem.setEnabled(true);
			toolsMenu.add(mediaCrcMenuItem);
			
			// Separators divide the Tools menu into three groups.
			toolsMenu.addSeparator();
			
			// MSP To Load Files
			mspLoadMenuItem = new JMenuItem(mspToLoadsCmd);
			mspLoadMenuItem.setName("mspToLoad");
			mspLoadMenuItem.addActionListener(this);
			mspLoadMenuItem.setForeground(darkBlue);
			mspLoadMenuItem.setEnabled(true);
			toolsMenu.add(mspLoadMenuItem);
			
			// DFT to MSP
			dftLoadMenuItem = new JMenuItem(dftToLoadsCmd);
			dftLoadMenuItem.setName("dftToMsp");
			dftLoadMenuItem.addActionListener(this);
			dftLoadMenuItem.setForeground(darkBlue);
			dftLoadMenuItem.setEnabled(true);
			toolsMenu.add(dftLoadMenuItem);
			
			toolsMenu.addSeparator();
			
			// NON_LOAD.CRC Creator
			nonLoadMenuItem = new JMenuItem(nonLoadCreateCmd);
			nonLoadMenuItem.setName("createNonLoad");
			nonLoadMenuItem.addActionListener(this);
			nonLoadMenuItem.setForeground(darkBlue);
			nonLoadMenuItem.setEnabled(true);
			toolsMenu.add(nonLoadMenuItem);
			



			
			
			
			// Every Help item except About opens a non-modal dialog with an HTML page from the
			// classpath. About shows a modal message box.
			helpMenu = new JMenu("Help");
			helpMenu.setMnemonic('h');
			helpMenu.setName("helpMenu");
			helpMenu.setForeground(darkBlue);
			lspbMenuBar.add(helpMenu);

            // LSPB Help
			lspbHelpMenuItem = new JMenuItem(lspbHelpCmd);
			// LSPB Help always loads the same fixed page, whatever panel this frame holds.
			lspbHelpMenuItem.setName("lspbHelpMenuItem");
			lspbHelpMenuItem.addActionListener(this);
			lspbHelpMenuItem.setForeground(darkBlue);
			lspbHelpMenuItem.setEnabled(true);
			helpMenu.add(lspbHelpMenuItem);
			
			helpMenu.addSeparator();
			
            // Current Window Help
			helpMenuItem = new JMenuItem(helpCmd);
			// Current Window Help depends on the panel. Its page name comes from localPanel at the
			// moment the item is chosen.
			helpMenuItem.setName("helpMenuItem");
			helpMenuItem.addActionListener(this);
			helpMenuItem.setForeground(darkBlue);
			helpMenuItem.setEnabled(true);
			helpMenu.add(helpMenuItem);
			
			helpMenu.addSeparator();
			
            // Command Line Help
			clMenuItem = new JMenuItem(helpClCmd);
			clMenuItem.setName("clMenuItem");
			clMenuItem.addActionListener(this);
			clMenuItem.setForeground(darkBlue);
			clMenuItem.setEnabled(true);
			helpMenu.add(clMenuItem);
			
			helpMenu.addSeparator();
			
            // Release Notes
			notesMenuItem = new JMenuItem(notesCmd);
			notesMenuItem.setName("notesMenuItem");
			notesMenuItem.addActionListener(this);
			notesMenuItem.setForeground(darkBlue);
			notesMenuItem.setEnabled(true);
			helpMenu.add(notesMenuItem);
			
			helpMenu.addSeparator();
			
            // About Item
			aboutMenuItem = new JMenuItem(aboutCmd);
			aboutMenuItem.setName("aboutMenuItem");
			aboutMenuItem.addActionListener(this);
			aboutMenuItem.setForeground(darkBlue);
			aboutMenuItem.setEnabled(true);
			helpMenu.add(aboutMenuItem);
			


		}
		
		/**
		 * Dispatches on the identity of the event source. The first matching branch runs and the
		 * others are skipped. An event from any other source falls through all branches and does
		 * nothing.
		 */
		public void actionPerformed(ActionEvent event)
		{
			// JMenuItem does not override equals, so this comparison is a reference check against
			// this frame's own item.
			if(event.getSource().equals(openBatchMenuItem))
			{
			    try
			    {
			        // chooseFile returns null on cancel or error. The check below also rejects an
			        // empty path, and in both cases nothing else happens.
			        String filePath = chooseFile();
			        if ((filePath!=null) && (filePath.length()>0)) 
			        {
			            LspbBatchXml existingBatch = new LspbBatchXml();
			            // The XML parser turns the file into a builder. The cast below needs it to
			            // be a BatchFileBuilderArinc9004.
			            BatchFileBuilder batch = existingBatch.xmlToBatchFileBuilder(filePath);
			            // makeNewWindow here is the outer class's method. The loaded batch opens
			            // in a new frame, and this frame stays as it is.
			            makeNewWindow(new CreationPanel9004((BatchFileBuilderArinc9004)batch, LspbConstants.StandardsMod.NONE));
			        }
			    }
			    catch (LSPBException error)
			    {
                    // Only LSPBException is caught here. The error text from the parser is shown
                    // with this frame as the parent.
                    JOptionPane.showMessageDialog(this,
                            error.getMessage(),
                            "Critical Error",
                            JOptionPane.ERROR_MESSAGE);
			    }
			}
			else if(event.getSource().equals(openB787BatchMenuItem))
			{
			    try
			    {
			        String filePath = chooseFile();
			        if ((filePath!=null) && (filePath.length()>0)) 
			        {
			            LspbBatchXml existingBatch = new LspbBatchXml();
			            BatchFileBuilder batch = existingBatch.xmlToBatchFileBuilder(filePath);
			            // This is the same flow as the plain Open branch. The only difference is
			            // the StandardsMod passed to CreationPanel9004.
			            makeNewWindow(new CreationPanel9004((BatchFileBuilderArinc9004)batch, LspbConstants.StandardsMod.B787));
			        }
			    }
			    catch (LSPBException error)
			    {
                    JOptionPane.showMessageDialog(this,
                            error.getMessage(),
                            "Critical Error",
                            JOptionPane.ERROR_MESSAGE);
			    }
			}
			else if(event.getSource().equals(create8003MenuItem))
			{
			    // Each Create branch opens a new frame for its panel. The panel's class then sets
			    // the frame's size in the MyFrame constructor.
			    makeNewWindow(new CreationPanel8003());
			}
			else if(event.getSource().equals(create8004MenuItem))
			{
			    makeNewWindow(new CreationPanel8004());
			}
			else if(event.getSource().equals(create9004MenuItem))
			{
			    makeNewWindow(new CreationPanel9004());
			}
			else if(event.getSource().equals(createMediaSetMenuItem))
			{
				makeNewWindow(new CreationPanelA003());
			}
			else if(event.getSource().equals(create55562LspMenuItem))
			{
			    makeNewWindow(new CreationPanel55562Lsp());
			}
			else if(event.getSource().equals(create55562MspMenuItem))
			{
			    makeNewWindow(new CreationPanel55562Msp());
			}
			else if(event.getSource().equals(createB787A6652LspMenuItem))
			{
			    makeNewWindow(new CreationPanel8003(LspbConstants.StandardsMod.B787));
			}
			else if(event.getSource().equals(createB787A6653LspMenuItem))
			{
			    makeNewWindow(new CreationPanel8004(LspbConstants.StandardsMod.B787));
			}
			else if(event.getSource().equals(createB787BatchMenuItem))
			{
			    // Passing a null builder together with a StandardsMod starts an empty batch panel.
			    // Compare this with the Open branches, which pass a parsed builder.
			    makeNewWindow(new CreationPanel9004(null,LspbConstants.StandardsMod.B787));
			}
			else if(event.getSource().equals(verifyLspMenuItem))
			{
				// Each Verify branch builds a fresh panel with its StandardsMod and opens it in a
				// new frame.
				makeNewWindow(new VerificationPanelHeader(LspbConstants.StandardsMod.NONE));
			}
			else if(event.getSource().equals(verifyBatchMenuItem))
			{
				makeNewWindow(new VerificationPanelBatch(LspbConstants.StandardsMod.NONE));
			}
			else if(event.getSource().equals(verifyMediaSetMenuItem))
			{
				makeNewWindow(new VerificationPanelA003(LspbConstants.StandardsMod.NONE));
			}
			else if(event.getSource().equals(verify55562LspMenuItem))
			{
			    makeNewWindow(new VerificationPanel55562Lsp());
			}
			else if(event.getSource().equals(verify55562MspMenuItem))
			{
			    makeNewWindow(new VerificationPanel55562Msp());
			}
			else if(event.getSource().equals(verifyB787LspMenuItem))
			{
				makeNewWindow(new VerificationPanelHeader(LspbConstants.StandardsMod.B787));
			}
			else if(event.getSource().equals(verifyB787BatchMenuItem))
			{
				makeNewWindow(new VerificationPanelBatch(LspbConstants.StandardsMod.B787));
			}
			else if(event.getSource().equals(verifyB787MediaSetMenuItem))
			{
				makeNewWindow(new VerificationPanelA003(LspbConstants.StandardsMod.B787));
			}
			
			else if(event.getSource().equals(closeMenuItem)) {
				// Hiding and then disposing the frame fires windowClosed on the framework. The
				// count goes down, and the JVM exits if this was the last frame.
				this.setVisible(false);
				this.dispose();
			}
			else if(event.getSource().equals(exitMenuItem)) {
				// This exits only after confirmation. Cancelling leaves every frame open.
				framework.quit(this);
			}
			else if(event.getSource().equals(helpMenuItem))
			{
			    displayHelpWindow();
			}
			else if(event.getSource().equals(clMenuItem))
			{
				displayHelpClWindow();
			}
			else if(event.getSource().equals(lspbHelpMenuItem))
			{
			    displayLspbHelpWindow();
			}
			else if(event.getSource().equals(notesMenuItem))
			{
				displayNotesWindow();
			}
			else if(event.getSource().equals(aboutMenuItem))
			{
				String aboutMessage = LspbVersion.getProgramName() + "\n" +
				                      "Version " + LspbVersion.getVersion() +
				                      "\n\n" +
				                      LspbVersion.getCopyright() + "\n\n";
			    
                aboutMessage = aboutMessage +
                        "This product includes software developed by "+"\n" +
                        "the JDOM project (http://www.jdom.org/) and "+"\n" +
                        "the Apache Software Foundation (http://www.apache.org/)."+"\n\n";
			                
                // This repeats the version test used for the title bar. Characters 3 and 4 other
                // than "00" add the test-only paragraph.
                if (!LspbVersion.getVersion().substring(3,5).equals("00")) {
                    aboutMessage = aboutMessage + "This version is for testing purposes only.\n" +
                                                  "Do not use for production.\n\n";
                }
                // A null parent centres the box on the screen. If the image resource is missing,
                // getBoeingLogo returns null, and JOptionPane then shows the default information
                // icon.
                JOptionPane.showMessageDialog(null,
			                   aboutMessage,
                               "About " + LspbVersion.getProgramName(),
			                   JOptionPane.INFORMATION_MESSAGE,
                               getBoeingLogo());
			}
			else if(event.getSource().equals(crcMenuItem))
			{
				// Each tool is a singleton fetched by getInstance. Choosing a tool again from any
				// frame displays the same instance.
				CrcCalculator calculator = CrcCalculator.getInstance();
				calculator.displayCalculator();
			}
			else if(event.getSource().equals(chChrMenuItem))
			{
				ChCharCalculator cc_calculator = ChCharCalculator.getInstance();
				cc_calculator.displayCalculator();
			}
			else if(event.getSource().equals(mspLoadMenuItem))
			{
				MspToLoads mspTask = MspToLoads.getInstance();
				mspTask.displayMspToLoads();
			}
			else if(event.getSource().equals(dftLoadMenuItem))
			{
				DftToMsp dftTask = DftToMsp.getInstance();
				dftTask.displayDftToMsp();
			}
			else if(event.getSource().equals(mediaCrcMenuItem))
			{
				MediaCrcCalculator media_calculator = MediaCrcCalculator.getInstance();
				media_calculator.displayCalculator();
			}
			else if(event.getSource().equals(nonLoadMenuItem))
			{
				NonLoadCreator nonLoadTask = NonLoadCreator.getInstance();
				nonLoadTask.displayNonLoadCreator();
			}
		}


        /**
         * Shows the shared chooser limited to XML files. It returns the absolute path of the
         * chosen file, or null when the user does not approve. Afterwards it resets the chooser so
         * other callers see its normal state.
         */
        private String chooseFile()
        {
            //Preload browser variables
            String filePath = null;
            // The starting value is overwritten by showOpenDialog before it is read.
            int result = 128;
            LspbFileFilter filter = new LspbFileFilter();

            //Add an XML filter to the fileChooser
            filter.addExtension("xml");
            // setFileFilter makes the XML filter both selected and one of the choosable filters.
            // That is why it has to be removed again below.
            filter.setDescription("XML Files");
            // The chooser belongs to the outer class and all frames share it. Its current folder
            // therefore carries over between Open actions in different frames.
            chooser.setFileFilter(filter);

            //Set the browser to select only files
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            //Display the dialog
            result = chooser.showOpenDialog(this);

            //On approve, get the selected file path
            if (result == JFileChooser.APPROVE_OPTION)
            { filePath = chooser.getSelectedFile().getAbsolutePath();
            }

            //Reset browser and variables to old configuration
            chooser.setSelectedFile(new File(""));
            // Removing this call's filter and turning the accept-all filter back on restores a
            // neutral chooser for the next caller. The XML filters from repeated calls do not pile
            // up.
            chooser.removeChoosableFileFilter(filter);
            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            
            
            
            // A null return means the user cancelled, closed the dialog or hit an error. The
            // caller treats this the same as choosing nothing.
            return filePath;
        }
        
        
		
        /**
         * Opens a non-modal help dialog for the panel in this frame. The page name comes from
         * localPanel.getHelpInstructions() and is loaded from the classpath root.
         */
        private void displayHelpWindow()
        {
            //Create the non-modal dialog
            JDialog nonModalDialog = new JDialog(this, LspbVersion.getProgramName() + " Help");

            //Set up the help file
            editorPane = new JEditorPane();
            // The returned name is used as a classpath resource path below. The dialog therefore
            // depends on the panel naming a page that is bundled with the program.
            String helpFile = localPanel.getHelpInstructions();

            //Set the editor pane to non-editable mode
            editorPane.setEditable(false);
            // Registering this frame as listener lets links in the page be followed inside the
            // same pane through hyperlinkUpdate.
            editorPane.addHyperlinkListener(this);

            //Check that the help file exists and is valid
            URL helpUrl = getClass().getResource("/"+helpFile);
            // A missing page shows an error and returns. The JDialog created above is never shown
            // in that case.
            if (helpUrl==null)
            {
                JOptionPane.showMessageDialog(editorPane,
                    "Missing file: "+helpFile,
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                try
                {
                    //Set the scroll area inside the dialog and the help html file text
                    JScrollPane scroll = new JScrollPane(editorPane);
                    // setPage can load the document asynchronously. The pack below sizes the
                    // dialog from the scroll pane's preferred size, not from the page content.
                    editorPane.setPage(helpUrl);
                    scroll.setPreferredSize(size600x500);
                    // The dialog gets the next shared screen position before it is shown, so it is
                    // placed like a new frame would be.
                    nonModalDialog.add(scroll);

                    //Set the dialog to the next screen position
                    nonModalDialog.setLocation(screenPosition.getNextPosition());

                    //Put it all together and display it
                    nonModalDialog.pack();
                    // The dialog is non-modal. The user can keep working in this frame and open
                    // more help dialogs while this one stays open.
                    nonModalDialog.setVisible(true);
                }
                catch(IOException e)
                {
                    JOptionPane.showMessageDialog(editorPane,
                        "Attempted to read a bad URL: " + helpUrl,
                        "Critical Error",
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        }


        /**
         * Follows the same steps as displayHelpWindow, but the page name is fixed to
         * CommandLine.html.
         */
        private void displayHelpClWindow()
        {
            //Create the non-modal dialog
            JDialog nonModalDialog = new JDialog(this, "Command Line Help");

            //Set up the help file
            editorPane = new JEditorPane();
            // The lookup below adds a leading slash, so the page is read from the classpath root.
            String helpFile = "CommandLine.html";

            //Set the editor pane to non-editable mode
            editorPane.setEditable(false);
            editorPane.addHyperlinkListener(this);
         
            //Check that the help file exists and is valid
            URL helpUrl = getClass().getResource("/"+helpFile);
            if (helpUrl==null)
            {
                JOptionPane.showMessageDialog(editorPane,
                    "Missing file: "+helpFile,
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                try
                {
                    //Set the scroll area inside the dialog and the help html file text
                    JScrollPane scroll = new JScrollPane(editorPane);
                    editorPane.setPage(helpUrl);
                    scroll.setPreferredSize(size600x500);
                    nonModalDialog.add(scroll);

                    //Set the dialog to the next screen position
                    nonModalDialog.setLocation(screenPosition.getNextPosition());

                    //Put it all together and display it
                    nonModalDialog.pack();
                    nonModalDialog.setVisible(true);
                }
                catch(IOException e)
                {
                    JOptionPane.showMessageDialog(editorPane,
                        "Attempted to read a bad URL: " + helpUrl,
                        "Critical Error",
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        /**
         * Follows the same steps with the fixed general help page. Its title uses the program
         * name, like Current Window Help.
         */
        private void displayLspbHelpWindow()
        {
            //Create the non-modal dialog
            JDialog nonModalDialog = new JDialog(this, LspbVersion.getProgramName() + " Help");

            //Set up the help file
            editorPane = new JEditorPane();
            String helpFile = "LSPBHelp.html";

            //Set the editor pane to non-editable mode
            editorPane.setEditable(false);
            editorPane.addHyperlinkListener(this);
            
            //Check that the help file exists and is valid
            URL helpUrl = getClass().getResource("/"+helpFile);
            if (helpUrl==null)
            {
                JOptionPane.showMessageDialog(editorPane,
                    "Missing file: "+helpFile,
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                try
                {
                    //Set the scroll area inside the dialog and the help html file text
                    JScrollPane scroll = new JScrollPane(editorPane);
                    editorPane.setPage(helpUrl);
                    scroll.setPreferredSize(size600x500);
                    nonModalDialog.add(scroll);

                    //Set the dialog to the next screen position
                    nonModalDialog.setLocation(screenPosition.getNextPosition());

                    //Put it all together and display it
                    nonModalDialog.pack();
                    nonModalDialog.setVisible(true);
                }
                catch(IOException e)
                {
                    JOptionPane.showMessageDialog(editorPane,
                        "Attempted to read a bad URL: " + helpUrl,
                        "Critical Error",
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        /**
         * Follows the same steps with the release notes page. Like every help method, it replaces
         * editorPane, so links go to this newest pane.
         */
        private void displayNotesWindow()
        {
            //Create the non-modal dialog
            JDialog nonModalDialog = new JDialog(this, "Release Notes");

            //Set up the help file
            editorPane = new JEditorPane();
            String helpFile = "ReleaseNotes.html";

            //Set the editor pane to non-editable mode
            editorPane.setEditable(false);
            editorPane.addHyperlinkListener(this);

            //Check that the help file exists and is valid
            URL helpUrl = getClass().getResource("/"+helpFile);
            if (helpUrl==null)
            {
                JOptionPane.showMessageDialog(editorPane,
                    "Missing file: "+helpFile,
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                try
                {
                    //Set the scroll area inside the dialog and the help html file text
                    JScrollPane scroll = new JScrollPane(editorPane);
                    editorPane.setPage(helpUrl);
                    scroll.setPreferredSize(size600x500);
                    nonModalDialog.add(scroll);

                    //Set the dialog to the next screen position
                    nonModalDialog.setLocation(screenPosition.getNextPosition());

                    //Put it all together and display it
                    nonModalDialog.pack();
                    nonModalDialog.setVisible(true);
                }
                catch(IOException e)
                {
                    JOptionPane.showMessageDialog(editorPane,
                        "Attempted to read a bad URL: " + helpUrl,
                        "Critical Error",
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        @SuppressWarnings("unused")
        private void display55562Message()
        {
            String aboutMessage = "D6-55562-5 LSPs and D6-55562-6 MSPs \n" +
                                   "can be created using the command line \n" +
                                   "interface of the LSPB.\n\n" +
                                   "See the Help menu for instructions.";

            JOptionPane.showMessageDialog(null,
                               aboutMessage,
                               "D6-55562 Parts",
                               JOptionPane.INFORMATION_MESSAGE,
                               null);
        }
        
        

        /**
         * Follows clicked links within the help page. Because editorPane always holds the latest
         * pane, a link clicked in an older help dialog of this frame loads into the most recently
         * opened one.
         */
        public void hyperlinkUpdate(HyperlinkEvent event)
        {
            // Only ACTIVATED events, which are clicks, are handled. ENTERED and EXITED hover
            // events are ignored.
            if (event.getEventType()==HyperlinkEvent.EventType.ACTIVATED)
            {
                try
                {
                    // If the URL cannot be loaded, an error dialog names it, and the pane keeps
                    // its current page.
                    editorPane.setPage(event.getURL());
                }
                catch(IOException ioe)
                {
                    JOptionPane.showMessageDialog(editorPane,
                        "Attempted to read a bad URL: " + event.getURL(),
                        "Critical Error",
                        JOptionPane.ERROR_MESSAGE);
                }    
            }

        }



        /**
         * Loads an image from the classpath root and wraps it in an ImageIcon for the About box.
         * It returns null, after an error dialog, if the image is missing.
         */
        private ImageIcon getBoeingLogo()
        {
            // The variable name is reused from the help methods, but here it points to an image
            // resource.
            URL helpUrl = getClass().getResource("/Boeing_RGBblue_stnd_graymat.gif");
            if (helpUrl==null)
            {
                JOptionPane.showMessageDialog(editorPane,
                    "Missing file: Boeing_RGBblue_stnd_graymat.gif",
                    "Critical Error",
                    JOptionPane.ERROR_MESSAGE);
                // Returning null rather than throwing lets the About box still appear, with the
                // standard icon in place of the image.
                return null;
            }
            else return new ImageIcon(helpUrl,"Boeing Brand");
        }
    }
}
