/*
 * Closes windows: the default frame shown at start once a real event window is open, and the
 * forms left open beside the event windows.
 */
package GUI;

import java.awt.Frame;

public class FrameHandling {

    public void closeDefaultFrame() {
        Reposit.getApplication().getMainFrame().dispose();
    }

    /** Closes the open forms (the windows of the Forms package). */
    public void closeOtherOpenedFrames() {
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable() && f.getClass().getPackage().getName().equals("Forms")) {
                f.dispose();
            }
        }
    }

    /** Closes the windows that led to a new event window: the event selection and the disabled event windows. */
    public void closeLeadingFrames(Frame keep) {
        for (Frame f : Frame.getFrames()) {
            if (f != keep && f.isDisplayable() && (f instanceof selectEvent || !f.isEnabled())) {
                f.dispose();
            }
        }
    }
}
