/*
 * Shows a Swing window describing one output file of the acquisition or process window: its file
 * name, mimetypes and timestamp (read-only), and a note and a thumbnail image that the user gives
 * it. The object is the DigitalObjectDetails with the given id in the output vector of the window
 * named by the event kind. For an object already in the repository the stored note and thumbnail
 * are shown unless the object holds its own. OK writes the note and the thumbnail path into the
 * object, so that the next ingest stores them, and disposes the frame.
 */
package Forms;

import Combos.InvalidCharListener;

import GUI.ExtensionFileFilter;
import GUI.Reposit;
import GUI.RepositAcqView;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.DigitalObjectDetails;
import RepositLib.SimpleIngestionHandler;

import UserSelections.DigitalObject;

import java.io.File;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;

public class createDigitalObject extends javax.swing.JFrame {

    /**
     * The object described, found by id in the output vector of the acquisition or process
     * window. OK writes the note and thumbnail into it.
     */
    private DigitalObjectDetails details = null;

    /** Creates new form createDigitalObject; fullFilePath is the list label, which the form does not use. */
    public createDigitalObject(String id, String fullFilePath, String eventKind, boolean existsInRI) {
        initComponents();
        this.setLocationRelativeTo(getRootPane());
        Vector outputs = eventKind.equals("Acquisition") ? RepositAcqView.SelectedOutputDigitalObjectsVector
                : RepositProcessView.SelectedOutputDigitalObjectsVector;
        details = DigitalObject.getDigitalObjectDetailsByID(id, outputs);

        fileName.setText(new File(details.getDatafile()).getName());
        mimetype.setText(String.join(", ", details.getTypes()));
        timestamp.setText(details.getTimestamp());
        String note = details.getNote();
        String thumbnail = details.getThumbnail();
        // What the object holds comes first; the repository fills only what it leaves empty.
        if (existsInRI) {
            String[] stored_note = selectEvent.ehand.getValues(id, SimpleIngestionHandler.NOTE);
            String[] stored_thumbnail = selectEvent.ehand.getValues(id, SimpleIngestionHandler.THUMBNAIL);
            if (note.equals("") && stored_note.length > 0) note = stored_note[0];
            if (thumbnail.equals("") && stored_thumbnail.length > 0) thumbnail = stored_thumbnail[0];
        }
        digitalObjectNote.setText(note);
        thumbnailFile.setText(thumbnail);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        fileName = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        mimetype = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        timestamp = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        digitalObjectNote = new javax.swing.JTextArea();
        jLabel5 = new javax.swing.JLabel();
        thumbnailFile = new javax.swing.JTextField();
        browseThumbnail = new javax.swing.JButton();
        saveDigitalObject = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(createDigitalObject.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // The file's own details are shown, not edited.
        fileName.setEditable(false);
        fileName.setName("fileName"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        mimetype.setEditable(false);
        mimetype.setName("mimetype"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        timestamp.setEditable(false);
        timestamp.setName("timestamp"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        digitalObjectNote.setColumns(20);
        digitalObjectNote.setRows(5);
        digitalObjectNote.setName("digitalObjectNote"); // NOI18N
        digitalObjectNote.addKeyListener(new InvalidCharListener());
        jScrollPane1.setViewportView(digitalObjectNote);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        thumbnailFile.setName("thumbnailFile"); // NOI18N
        thumbnailFile.addKeyListener(new InvalidCharListener());

        browseThumbnail.setText(resourceMap.getString("browseThumbnail.text")); // NOI18N
        browseThumbnail.setName("browseThumbnail"); // NOI18N
        browseThumbnail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseThumbnailActionPerformed(evt);
            }
        });

        saveDigitalObject.setText(resourceMap.getString("saveDigitalObject.text")); // NOI18N
        saveDigitalObject.setName("saveDigitalObject"); // NOI18N
        saveDigitalObject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDigitalObjectActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels right-aligned, then the fields; the thumbnail row has its Browse button beside
        // the field, and OK sits under the fields at the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fileName, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(mimetype, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(timestamp, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(thumbnailFile, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseThumbnail))
                    .addComponent(saveDigitalObject, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mimetype, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timestamp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(thumbnailFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseThumbnail))
                .addGap(13, 13, 13)
                .addComponent(saveDigitalObject)
                .addContainerGap(16, Short.MAX_VALUE))
        );
        pack();
    }

    /** Lets the user pick the thumbnail among the image files, starting in the user's last folder. */
    private void browseThumbnailActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser(selectEvent.global_user_dir);
        chooser.setFileFilter(new ExtensionFileFilter("Image files", new String[] {"jpg", "jpeg", "png", "gif", "bmp"}));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            thumbnailFile.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /** Keeps the note and thumbnail in the object for the next ingest and closes. */
    private void saveDigitalObjectActionPerformed(java.awt.event.ActionEvent evt) {
        details.setNote(digitalObjectNote.getText());
        details.setThumbnail(thumbnailFile.getText());
        this.dispose();
    }

    private javax.swing.JButton browseThumbnail;
    private javax.swing.JTextArea digitalObjectNote;
    private javax.swing.JTextField fileName;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField mimetype;
    private javax.swing.JButton saveDigitalObject;
    private javax.swing.JTextField thumbnailFile;
    private javax.swing.JTextField timestamp;
}
