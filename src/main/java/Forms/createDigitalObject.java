/*
 * SKELETON - to be completed: the digital-object form.
 */
package Forms;

public class createDigitalObject extends javax.swing.JFrame {

    public createDigitalObject(String id, String fullFilePath, String eventKind, boolean existsInRI) {
    }
}
