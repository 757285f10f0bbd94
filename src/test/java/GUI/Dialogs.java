/*
 * Test helper: answers the program's modal dialogs so that no test waits on one. Every message
 * dialog is recorded and answered with the next queued button text (by default OK, else Yes, else
 * it is closed); every file chooser takes the next queued files, or has them selected and is
 * cancelled (by default it is cancelled). It also starts the program on a store of its own and
 * waits for what a test expects.
 */
package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

public class Dialogs {

    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private static final LinkedList<String> answers = new LinkedList<String>();
    private static final LinkedList<File[]> files = new LinkedList<File[]>();
    /** The queued files that are clicked and then cancelled. */
    private static final List<File[]> cancelled = Collections.synchronizedList(new ArrayList<File[]>());
    /** When each dialog was first seen: one is answered only once Swing has finished showing it. */
    private static final Map<Window, Long> seen = new WeakHashMap<Window, Long>();
    private static Thread watcher;

    /** Starts the program as a user does, with ri.home in a new temporary folder; returns that folder. */
    public static File launch() throws Exception {
        File home = Files.createTempDirectory("ri-home").toFile();
        System.setProperty("ri.home", home.getPath());
        start();
        Application.launch(Reposit.class, new String[0]);
        waitFor(() -> find(selectEvent.class) != null);
        return home;
    }

    /** Starts answering dialogs. */
    public static synchronized void start() {
        if (watcher != null) {
            return;
        }
        watcher = new Thread(() -> {
            while (true) {
                try {
                    SwingUtilities.invokeAndWait(Dialogs::answerOpenDialogs);
                    Thread.sleep(50);
                } catch (Exception ex) {
                    return;
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    /** Queues the buttons to press in the next dialogs, in order. */
    public static void answer(String... buttons) {
        synchronized (answers) {
            Collections.addAll(answers, buttons);
        }
    }

    /** Queues the files that the next file chooser selects. */
    public static void choose(File... chosen) {
        synchronized (files) {
            files.add(chosen);
        }
    }

    /** Queues the files that the next file chooser has selected when it is cancelled, as a user clicks them and then Cancel. */
    public static void chooseThenCancel(File... clicked) {
        cancelled.add(clicked);
        choose(clicked);
    }

    /** Waits until every queued file chooser has been answered and closed. */
    public static void waitForChoosers() throws Exception {
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && findType(w, JFileChooser.class) != null) {
                    return false;
                }
            }
            synchronized (files) {
                return files.isEmpty();
            }
        });
    }

    /** Whether a recorded message contains the text. */
    public static boolean shown(String text) {
        synchronized (messages) {
            for (String m : messages) {
                if (m.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEDT(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; messages shown: " + messages);
            }
            Thread.sleep(50);
        }
    }

    /** Waits until a message containing the text has been shown. */
    public static void waitForMessage(String text) throws Exception {
        waitFor(() -> shown(text));
    }

    /** Runs the code on the event thread without waiting for it, as a click does. */
    public static void later(Runnable code) {
        SwingUtilities.invokeLater(code);
    }

    /** Runs the code on the event thread and returns its result. */
    public static <T> T onEDT(Callable<T> code) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = code.call();
            } catch (Exception ex) {
                failure[0] = ex;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return (T) result[0];
    }

    /** The showing window of the class, or null. */
    public static <T extends Window> T find(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return (T) w;
            }
        }
        return null;
    }

    /** The component with the name inside the container, or null. */
    public static <T extends Component> T find(Container root, String name) {
        for (Component c : root.getComponents()) {
            if (name.equals(c.getName())) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = find((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the named button of the window, later, as a user does. */
    public static void click(Container root, String name) {
        AbstractButton button = find(root, name);
        if (button == null) {
            throw new AssertionError("no button " + name);
        }
        later(button::doClick);
    }

    private static void answerOpenDialogs() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing()) {
                continue;
            }
            // A JOptionPane resets its value when its dialog's shown event arrives, so a button
            // pressed before that would be lost.
            long now = System.currentTimeMillis();
            Long first = seen.putIfAbsent(w, now);
            if (first == null || now - first < 150) {
                continue;
            }
            JOptionPane pane = findType((Container) w, JOptionPane.class);
            JFileChooser chooser = findType((Container) w, JFileChooser.class);
            if (pane != null) {
                messages.add(((JDialog) w).getTitle() + ": " + pane.getMessage());
                String next;
                synchronized (answers) {
                    next = answers.poll();
                }
                AbstractButton button = next != null ? findButton(pane, next) : findButton(pane, "OK");
                if (button == null && next == null) {
                    button = findButton(pane, "Yes");
                }
                if (button != null) {
                    button.doClick();
                } else {
                    w.dispose();
                }
            } else if (chooser != null) {
                File[] chosen;
                synchronized (files) {
                    chosen = files.poll();
                }
                if (chosen == null) {
                    chooser.cancelSelection();
                } else {
                    if (chooser.isMultiSelectionEnabled()) {
                        chooser.setSelectedFiles(chosen);
                    } else {
                        chooser.setSelectedFile(chosen[0]);
                    }
                    if (cancelled.remove(chosen)) {
                        chooser.cancelSelection();
                    } else {
                        chooser.approveSelection();
                    }
                }
            }
        }
    }

    private static <T> T findType(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = findType((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AbstractButton findButton(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = findButton((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
