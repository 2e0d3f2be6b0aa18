package com.seldevo.lsw.lspb.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's windows in the tests: runs actions on the event thread,
 * finds components, and answers the modal dialogs that the actions open.
 */
class Gui implements ActionListener {

	/** The title and text of each option pane answered, in order. */
	final List<String> messages = new ArrayList<String>();

	/** Answers for the next dialogs: a File or File[] for a file chooser, a String for an option pane's button. */
	final Deque<Object> answers = new ArrayDeque<Object>();

	/**
	 * The timer fires every 100 ms on the event thread. It keeps firing while an action is blocked
	 * in a modal dialog, because modal dialogs keep dispatching events. It is started here and
	 * never stopped.
	 */
	private final Timer timer = new Timer(100, this);

	Gui() {
		timer.start();
	}

	/** Answers each file chooser and option pane that is showing. */
	public void actionPerformed(ActionEvent event) {
		for (Window window : Window.getWindows()) {
			if (!(window instanceof JDialog) || !window.isShowing()) {
				continue;
			}
			JFileChooser chooser = find(window, JFileChooser.class);
			JOptionPane pane = find(window, JOptionPane.class);
			// The chooser takes the next answer, which must be a File or a File[]. An empty queue
			// gives null, which cancels the chooser.
			if (chooser != null) {
				Object answer = answers.poll();
				if (answer instanceof File[]) {
					chooser.setSelectedFiles((File[]) answer);
				} else {
					chooser.setSelectedFile((File) answer);
				}
				if (answer == null) {
					chooser.cancelSelection();
				} else {
					chooser.approveSelection();
				}
			} else if (pane != null && text(pane.getMessage()).trim().length() > 0) {
				// Recorded as "title: message", for example "Operational Error: File part number
				// required".
				messages.add(((JDialog) window).getTitle() + ": " + text(pane.getMessage()));
				Object[] options = pane.getOptions();
				// With no custom buttons, the pane is closed with OK.
				if (options == null) {
					pane.setValue(JOptionPane.OK_OPTION);
				} else {
					// Without an answer, the last button, Cancel, is pressed.
					pane.setValue(answers.peek() instanceof String ? answers.poll() : options[options.length - 1]);
				}
			}
		}
	}

	/** @return the last message answered */
	String lastMessage() {
		// Returns "" when no pane has been answered yet.
		return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
	}

	/** Runs the action on the event thread and waits for it, and for the dialogs it opens. */
	static void run(Runnable action) {
		try {
			// invokeAndWait returns only after the action returns, which includes any modal dialog
			// the action opens. That dialog is closed by this object's timer, so its answer must
			// be queued first.
			SwingUtilities.invokeAndWait(action);
		} catch (Exception e) {
			// Wraps failures inside the action so the test fails with the cause.
			throw new AssertionError(e);
		}
	}

	static void click(final AbstractButton button) {
		run(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Clicks the menu item at the end of the path, such as "File", "New", "Create", "ARINC 665 Media Set". */
	static void menu(JFrame frame, String... path) {
		// Only the first three menus of the bar are searched at the top level.
		Component[] items = new Component[] { frame.getJMenuBar().getMenu(0), frame.getJMenuBar().getMenu(1),
				frame.getJMenuBar().getMenu(2) };
		JMenuItem item = null;
		for (String name : path) {
			item = null;
			// If several items match, the last one wins. Only a JMenu leads down a level; the item
			// matching the last name is clicked.
			for (Component component : items) {
				if (component instanceof JMenuItem && name.equals(((JMenuItem) component).getText())) {
					item = (JMenuItem) component;
				}
			}
			if (item instanceof JMenu) {
				items = ((JMenu) item).getMenuComponents();
			}
		}
		click(item);
	}

	/** Sets the text of a text field or area that the owner holds in a field of that name. */
	static void set(Object owner, String name, final String text) {
		final JTextComponent field = field(owner, name);
		run(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	/** Clicks the button that the owner holds in a field of that name. */
	static void press(Object owner, String name) {
		click((AbstractButton) field(owner, name));
	}

	/** @return the value of the owner's field of that name, found in its class or a superclass */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		// Walks up the superclasses, because a field may be declared in a parent class of the
		// panel. setAccessible allows private fields.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				// The cast is unchecked, so a wrong T fails at the caller with a
				// ClassCastException.
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("No field " + name);
	}

	/** @return the first component of the type in the tree, or null */
	static <T> T find(Component root, Class<T> type) {
		return find(root, type, component -> true);
	}

	/** @return the first button with that text in the tree */
	static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class, button -> text.equals(button.getText()));
	}

	/** @return the first component of the type in the tree that the condition accepts, or null */
	static <T> T find(Component root, Class<T> type, Predicate<T> condition) {
		// Depth-first search, checking the root before its children; the first match in that order
		// is returned.
		if (type.isInstance(root) && condition.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, condition);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** @return the newest showing window that holds a component of the type */
	static Window window(Class<?> type) {
		Window newest = null;
		// Keeps the last matching window in the order Window.getWindows() gives, or null if none
		// is showing.
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && find(window, type) != null) {
				newest = window;
			}
		}
		return newest;
	}

	/** @return the panel of the type in the newest window that shows one */
	static <T> T panel(Class<T> type) {
		return find(window(type), type);
	}

	/** @return the texts of the labels, text components and lists in the tree, or the message itself */
	static String text(Object root) {
		if (!(root instanceof Component)) {
			// A message that is not a component, such as a String, is returned as is; null becomes
			// "null".
			return String.valueOf(root);
		}
		StringBuilder text = new StringBuilder();
		if (root instanceof JLabel) {
			text.append(((JLabel) root).getText()).append('\n');
		} else if (root instanceof JTextComponent) {
			Document document = ((JTextComponent) root).getDocument();
			try {
				text.append(document.getText(0, document.getLength())).append('\n');
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		} else if (root instanceof JList) {
			for (int i = 0; i < ((JList) root).getModel().getSize(); i++) {
				text.append(((JList) root).getModel().getElementAt(i)).append('\n');
			}
		}
		// Containers are searched as well, so the text of a label's own children is added after
		// the label's text.
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				text.append(text(child));
			}
		}
		return text.toString();
	}

	/** Waits up to 20 seconds for the condition. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 20000 ms is 20 seconds, checked every 100 ms. The condition is always called at least
		// once.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out");
			}
			Thread.sleep(100);
		}
	}
}
