package com.seldevo.lsw.lspb.gui;

import com.seldevo.lsw.lspb.crc.ArincCrc;
import com.seldevo.lsw.lspb.crc.CRC160811;
import com.seldevo.lsw.lspb.crc.CRC16ARINC;
import com.seldevo.lsw.lspb.crc.CRC16IBM;
import com.seldevo.lsw.lspb.crc.CRC32ARINC;
import com.seldevo.lsw.lspb.crc.CRC8ARINC;
import com.seldevo.lsw.lspb.util.IOUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The <code>CrcCalculator</code> window calculates the CRCs of a file:
 * the ARINC 8-bit, 16-bit and 32-bit CRCs, the IBM 16-bit CRC and the
 * 16-bit CRC with polynomial 0x0811.
 */
public class CrcCalculator extends JFrame implements ActionListener {

	/** The eye-appealing light blue color. */
	private static final Color lightBlue = LspbFontsAndColors.cobaltBlue;

	/** The names of the calculated CRCs, in display order. */
	private static final String[] crcNames = { "CRC-8 ARINC", "CRC-16 ARINC", "CRC-16 IBM",
			"CRC-16 0x0811", "CRC-32 ARINC" };

	/** The instructions on how to use the window. */
	private static final String instruction =
		"<html>Select a file, then click the calculate button or press the Enter key.</html>";

	/** The source file text field. */
	private final JTextField userFileField = new JTextField(32);

	/** The text fields that show the CRCs, one for each name in crcNames. */
	private final JTextField[] crcFields = new JTextField[crcNames.length];

	/** The file chooser widget. */
	private JFileChooser browseChooser = null;

	/**
	 * Constructor for <code>CrcCalculator</code>.  This class follows
	 * the Singleton pattern because we need only one instance of the
	 * calculator.
	 */
	private CrcCalculator() {
		super("CRC Calculator");
		this.buildGui();
	}

	/**
	 * The class <code>SingletonCalculator</code> creates and holds the
	 * single instance of the <code>CrcCalculator</code> class.
	 */
	private static class SingletonCalculator {
		private static CrcCalculator instance = new CrcCalculator();
	}

	/**
	 * Gets the instance of the CRC calculator.
	 * 
	 * @return the singleton <code>CrcCalculator</code>
	 */
	public static CrcCalculator getInstance() {
		return SingletonCalculator.instance;
	}

	/**
	 * Constructs the CRC calculator GUI: the source file with its Browse,
	 * Calculate and Clear buttons, then one field for each CRC.
	 */
	private void buildGui() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel thePanel = new JPanel(new GridBagLayout());
		int row = 0;

		thePanel.add(new JSeparator(), constraints(0, row++, 0, 1.0));
		JLabel instructionLabel = new JLabel(instruction, SwingConstants.CENTER);
		instructionLabel.setForeground(lightBlue);
		thePanel.add(instructionLabel, constraints(0, row++, 0, 1.0));
		thePanel.add(new JSeparator(), constraints(0, row++, 0, 1.0));

		JLabel userFileLabel = new JLabel("Source");
		userFileLabel.setForeground(lightBlue);
		userFileLabel.setToolTipText("The CRCs will be calculated over the contents of this file.");
		thePanel.add(userFileLabel, constraints(0, row, 1, 0.0));
		userFileField.setBackground(Color.white);
		userFileField.addActionListener(this);
		thePanel.add(userFileField, constraints(1, row, 1, 1.0));
		thePanel.add(makeButton("Browse"), constraints(2, row++, 1, 0.0));

		for (int i = 0; i < crcNames.length; i++) {
			JLabel crcLabel = new JLabel(crcNames[i]);
			crcLabel.setForeground(lightBlue);
			thePanel.add(crcLabel, constraints(0, row, 1, 0.0));
			crcFields[i] = new JTextField();
			crcFields[i].setEditable(false);
			crcFields[i].setBackground(Color.white);
			thePanel.add(crcFields[i], constraints(1, row, 1, 1.0));
			if (i == 0) {
				thePanel.add(makeButton("Calculate"), constraints(2, row, 1, 0.0));
			} else if (i == 1) {
				thePanel.add(makeButton("Clear"), constraints(2, row, 1, 0.0));
			}
			row++;
		}
		thePanel.add(new JSeparator(), constraints(0, row, 0, 1.0));

		JPanel padding = new JPanel(new GridBagLayout());
		padding.add(thePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));
		getContentPane().add(padding);
		pack();

		ScreenPosition screenPosition = ScreenPosition.getInstance();
		screenPosition.setWindowVerticalMax(650);
		setLocation(screenPosition.getNextPosition());
		setVisible(true);
	}

	/**
	 * @return the constraints of a component in the calculator's grid
	 */
	private static GridBagConstraints constraints(int column, int row, int width, double weightX) {
		return new GridBagConstraints(column, row, width, 1, weightX, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
	}

	/**
	 * @return a button that this window listens to
	 */
	private JButton makeButton(String text) {
		JButton button = new JButton(text);
		button.setForeground(lightBlue);
		button.setActionCommand(text);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Displays the CRC calculator screen. Use this to open the window.
	 */
	public void displayCalculator() {
		clearScreen();
		pack();
		setVisible(true);
	}

	/**
	 * Handles the buttons, and the Enter key in the source file field,
	 * which does the same as the Calculate button.
	 */
	public void actionPerformed(ActionEvent event) {
		String command = event.getSource() == userFileField ? "Calculate" : event.getActionCommand();
		if ("Browse".equals(command)) {
			handleBrowse();
		} else if ("Clear".equals(command)) {
			clearScreen();
		} else {
			handleCalculate();
		}
	}

	/**
	 * Lets the user choose the source file.  The chooser is created once
	 * and reused, so it remembers the last folder.
	 */
	private void handleBrowse() {
		if (browseChooser == null) {
			browseChooser = new JFileChooser();
			browseChooser.setDialogTitle("Select Source File");
			browseChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		if (browseChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			userFileField.setText(browseChooser.getSelectedFile().getAbsolutePath());
			clearResults();
		}
	}

	/**
	 * Calculates the CRCs over the source file and displays them.
	 */
	private void handleCalculate() {
		String fileName = userFileField.getText().trim();
		if (fileName.length() <= 0) {
			JOptionPane.showMessageDialog(this, "No source file was specified.", "Input Error",
					JOptionPane.ERROR_MESSAGE);
			clearScreen();
			return;
		}
		File file = new File(fileName);
		if (!file.isFile()) {
			JOptionPane.showMessageDialog(this, "The source file " + fileName + " does not exist.",
					"Input Error", JOptionPane.ERROR_MESSAGE);
			clearResults();
			return;
		}
		ArincCrc[] crcs = { new CRC8ARINC(), new CRC16ARINC(), new CRC16IBM(), new CRC160811(), new CRC32ARINC() };
		InputStream input = null;
		try {
			input = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = input.read(buffer)) > 0) {
				for (ArincCrc crc : crcs) {
					crc.update(buffer, 0, read);
				}
			}
			for (int i = 0; i < crcs.length; i++) {
				crcFields[i].setText(crcs[i].getValueAsHexString());
			}
		} catch (IOException e) {
			clearResults();
			JOptionPane.showMessageDialog(this, e.getMessage(), "Unable to calculate CRC",
					JOptionPane.ERROR_MESSAGE);
		} finally {
			IOUtil.closeQuietly(input);
		}
	}

	/**
	 * Clears the source file and the results.
	 */
	private void clearScreen() {
		userFileField.setText("");
		clearResults();
		userFileField.requestFocus();
	}

	/**
	 * Clears the results but keeps the source file entry.
	 */
	private void clearResults() {
		for (JTextField field : crcFields) {
			field.setText("");
		}
	}
}
