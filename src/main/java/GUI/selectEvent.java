/*
 * The event-selection window, shown at start and after each ingest: it leads to a new event, to
 * updating an ingested event or to loading an event saved to disk. It holds the ingestion handler
 * that every window shares and the folder that the file choosers open in. When it opens it checks
 * the connection, and on the first opening of a run it looks for transactions and uploads that
 * earlier runs left unfinished.
 */
package GUI;

import Forms.createNewEvent;
import Forms.updateEvent;

import RepositLib.SimpleIngestionHandler;

import java.awt.Component;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Lets the user choose how to start work. One button opens the new-event form, one opens the
 * update form, and one opens a file chooser that loads a saved event into a process or acquisition
 * view and then closes this window. When the window opens it checks the network. The first time in
 * a run that the check succeeds, it also handles left-over transactions, reports incomplete
 * uploads and shows how many uploads are pending. Static fields shared with other windows hold the
 * ingestion handler and the last folder used.
 */
public class selectEvent extends javax.swing.JFrame {

    /**
     * Created once when the class loads and read by other classes such as retrieveRIEntities, so
     * all windows work through the same handler.
     */
    public static SimpleIngestionHandler ehand;
    /**
     * The folder the choosers open in; it starts as the user's home and becomes the folder of the
     * last loaded file.
     */
    public static String global_user_dir = System.getProperty("user.home");
    /**
     * Static, so the left-over checks run for one opening per run and not for each new selection
     * window.
     */
    private static boolean firstOpening = true;

    static {
        ehand = new SimpleIngestionHandler();
    }

    public selectEvent() {
        initComponents();
        // With null the window is centred on the screen.
        this.setLocationRelativeTo(null);
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        newEventButton = new javax.swing.JButton();
        updateEventButton = new javax.swing.JButton();
        loadEventButton = new javax.swing.JButton();
        pendingLabel = new javax.swing.JLabel();

        // Closing this window exits the whole application.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(selectEvent.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        // The checks run on windowOpened, so they happen once the window is on screen and their
        // dialogs appear over it.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        newEventButton.setText(resourceMap.getString("newEventButton.text")); // NOI18N
        newEventButton.setName("newEventButton"); // NOI18N
        newEventButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A click opens a new form while this window stays open behind it.
                new createNewEvent().setVisible(true);
            }
        });

        updateEventButton.setText(resourceMap.getString("updateEventButton.text")); // NOI18N
        updateEventButton.setName("updateEventButton"); // NOI18N
        updateEventButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                new updateEvent().setVisible(true);
            }
        });

        loadEventButton.setText(resourceMap.getString("loadEventButton.text")); // NOI18N
        loadEventButton.setName("loadEventButton"); // NOI18N
        loadEventButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadEventButtonActionPerformed(evt);
            }
        });

        pendingLabel.setName("pendingLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(newEventButton, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addComponent(updateEventButton, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addComponent(loadEventButton, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addComponent(pendingLabel))
                .addContainerGap())
        );
        // The three buttons share one width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {loadEventButton, newEventButton, updateEventButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(newEventButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(updateEventButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadEventButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pendingLabel)
                .addContainerGap(16, Short.MAX_VALUE))
        );
        pack();
    }

    /** The start-up checks: the connection always, the left-overs of earlier runs once a run. */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        CommonViewUtils cvu = new CommonViewUtils();
        // The network check runs on every opening. When it fails, the && skips the rest and
        // firstOpening stays true, so a later opening tries again.
        if (cvu.checkNetwork(ehand, true) && firstOpening) {
            // Cleared before the checks run, so they are not repeated later in the run.
            firstOpening = false;
            cvu.checkAndHandleLeftOverTransactionsInGUI(true);
            try {
                String message = cvu.checkIncompleteFiles(System.getProperty("user.name"));
                // An empty message means there is nothing to report.
                if (!message.equals("")) {
                    JOptionPane.showMessageDialog(this, message);
                }
            } catch (Exception ex) {
                // A failed check is only reported; the pending count below is still shown.
                JOptionPane.showMessageDialog(this, "Could not check the incomplete uploads! " + ex.getMessage());
            }
            int pending = cvu.countPendingUploads();
            // With zero the label stays empty; with 3 it reads "3 upload(s) pending".
            pendingLabel.setText(pending == 0 ? "" : pending + " upload(s) pending");
        }
    }

    /** Opens the saved event in the window of its kind: .pr files in the process window, others in the acquisition one. */
    private void loadEventButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String filename = new CommonViewUtils().showGeneralFileChooser();
        // An empty name loads nothing and leaves this window open.
        if (filename.equals("")) {
            return;
        }
        // Keeps the folder part of the path, so "/home/u/ev.pr" gives "/home/u" and the next
        // chooser opens there.
        global_user_dir = filename.substring(0, filename.lastIndexOf(File.separator));
        try {
            // The test looks for ".pr" anywhere in the name, so "x.pr" and "x.proc" both open in
            // the process view.
            if (filename.indexOf(".pr") != -1) {
                RepositProcessView view = new RepositProcessView(Reposit.getApplication(), false, "load");
                // The view is shown first, then loadEvent fills it.
                Reposit.getApplication().show(view);
                view.loadEvent(filename, true);
                // By then this window is gone, so closing the loaded event's frame ends the
                // program.
                view.currentFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            } else {
                RepositAcqView view = new RepositAcqView(Reposit.getApplication(), false, "load");
                Reposit.getApplication().show(view);
                view.loadEvent(filename);
                view.currentFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            }
            // Reached only when the load did not throw; after a failure this window stays open so
            // the user can choose again.
            dispose();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Could not load event! " + ex.getMessage());
        }
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton loadEventButton;
    private javax.swing.JButton newEventButton;
    private javax.swing.JLabel pendingLabel;
    private javax.swing.JButton updateEventButton;
}
