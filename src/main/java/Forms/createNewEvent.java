/*
 * SKELETON - to be completed: the new-event form.
 */
package Forms;

public class createNewEvent extends javax.swing.JFrame {

    public createNewEvent() {
    }
}
