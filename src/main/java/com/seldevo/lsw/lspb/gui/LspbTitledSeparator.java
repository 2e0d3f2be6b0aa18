package com.seldevo.lsw.lspb.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * The <code>LspbTitledSeparator</code> class provides a horizontal line with
 * a title, used to head each section of a panel.  The title is centered unless
 * another alignment is set.
 * 
 */
public class LspbTitledSeparator extends JPanel {

	private final JLabel titleLabel;
	private final JSeparator leftLine = new JSeparator();
	private final JSeparator rightLine = new JSeparator();

	/**
	 * Constructor for <code>LspbTitledSeparator</code>.
	 * 
	 * @param title the title shown on the line
	 */
	public LspbTitledSeparator(String title) {
		super(new GridBagLayout());
		titleLabel = new JLabel(title);
		titleLabel.setFont(LspbFontsAndColors.arialBold14);
		setForeground(LspbFontsAndColors.navyBlue);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Sets the color of the title and of the line.
	 * 
	 * @param color the color
	 */
	public void setForeground(Color color) {
		super.setForeground(color);
		if (titleLabel != null) {
			titleLabel.setForeground(color);
			leftLine.setForeground(color);
			rightLine.setForeground(color);
		}
	}

	/**
	 * Places the title at the left, center or right of the line.
	 * 
	 * @param alignment <code>SwingConstants.LEFT</code>, <code>CENTER</code> or <code>RIGHT</code>
	 */
	public void setHorizontalAlignment(int alignment) {
		removeAll();
		double leftWeight = alignment == SwingConstants.LEFT ? 0.0 : 1.0;
		double rightWeight = alignment == SwingConstants.RIGHT ? 0.0 : 1.0;
		add(leftLine, new GridBagConstraints(0, 0, 1, 1, leftWeight, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), leftWeight == 0.0 ? 10 : 0, 0));
		add(titleLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(rightLine, new GridBagConstraints(2, 0, 1, 1, rightWeight, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), rightWeight == 0.0 ? 10 : 0, 0));
		revalidate();
	}
}
