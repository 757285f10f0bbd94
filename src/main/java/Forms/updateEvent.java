/*
 * SKELETON - to be completed: the update-event form.
 */
package Forms;

public class updateEvent extends javax.swing.JFrame {

    public static boolean generateAcqZip = false;
    public static boolean generateProcessZip = false;

    public updateEvent() {
    }

    public void prepareForLoadAcquisisitionEvent(String id) {
    }

    public void prepareForLoadProcessEvent(String id) {
    }
}
