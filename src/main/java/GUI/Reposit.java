/*
 * The application: it shows an empty acquisition window as its main frame (the default frame that
 * is closed once a real event window opens, and which has no event to work on, so it takes no input)
 * and the event-selection window, where the user begins.
 */
package GUI;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class Reposit extends SingleFrameApplication {

    @Override
    protected void startup() {
        show(new RepositAcqView(this, false, "default"));
        getMainFrame().setEnabled(false);
        new selectEvent().setVisible(true);
    }

    public static Reposit getApplication() {
        return Application.getInstance(Reposit.class);
    }

    public static void main(String[] args) {
        launch(Reposit.class, args);
    }
}
