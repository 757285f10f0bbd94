/*
 * SKELETON - to be completed: choosing the stored digital objects that a process used.
 */
package Forms;

public class selectInputDigitalObjects extends javax.swing.JFrame {

    public selectInputDigitalObjects(String processingID) {
    }
}
