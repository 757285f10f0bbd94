/*
 * The new-event form, opened from the event selection and from the New button of both event
 * windows. The user picks an existing project or describes a new project event (title, start and
 * end date), picks the kind of event (acquisition or process) and gives its other title. OK stores
 * the new project event through the shared ingestion handler, makes the new event the active one
 * and opens the acquisition or process window on it, closing the windows that led here.
 */
package Forms;

import Combos.ComboItem;
import Combos.ComboListener;
import Combos.DateUtils;
import Combos.InitCombos;
import Combos.InvalidCharListener;

import GUI.FrameHandling;
import GUI.Reposit;
import GUI.RepositAcqView;
import GUI.RepositProcessView;
import GUI.selectEvent;

import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import UserSelections.ActiveEvent;

import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;

/**
 * Builds the new-event form and, on OK, turns its fields into a new active event. initComponents
 * creates the widgets, wires the radios, the project combo and the OK button, and then sets the
 * first enabled state through projectRadioActionPerformed. The project combo reloads its items
 * from the repository each time its list opens, and ComboListener narrows the list as the user
 * types. okButtonActionPerformed validates the fields, stores a new project through
 * selectEvent.ehand when one is described, and fills the static fields of ActiveEvent. It then
 * builds the event window, pushes the other title into it and closes the frames that led here.
 */
public class createNewEvent extends javax.swing.JFrame {

    /**
     * Used only to reload the project combo each time its list is about to open.
     */
    private InitCombos incom = new InitCombos();

    /** Creates new form createNewEvent */
    public createNewEvent() {
        // The widgets must exist and be packed before the frame is placed; the root pane is not
        // showing yet, so Swing centres the frame on the screen.
        initComponents();
        this.setLocationRelativeTo(getRootPane());
    }

    private void initComponents() {

        projectGroup = new javax.swing.ButtonGroup();
        eventTypeGroup = new javax.swing.ButtonGroup();
        existingProjectRadio = new javax.swing.JRadioButton();
        projectCombo = new javax.swing.JComboBox();
        newProjectRadio = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        projectTitle = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        projectStartDate = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        projectEndDate = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        acquisitionRadio = new javax.swing.JRadioButton();
        processRadio = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        eventOtherTitle = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(createNewEvent.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        // The two project radios choose which project fields count; the others are disabled.
        projectGroup.add(existingProjectRadio);
        existingProjectRadio.setSelected(true);
        existingProjectRadio.setText(resourceMap.getString("existingProjectRadio.text")); // NOI18N
        existingProjectRadio.setName("existingProjectRadio"); // NOI18N
        // Both project radios share one handler, which reads the group's state rather than the
        // event.
        existingProjectRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                projectRadioActionPerformed(evt);
            }
        });

        projectGroup.add(newProjectRadio);
        newProjectRadio.setText(resourceMap.getString("newProjectRadio.text")); // NOI18N
        newProjectRadio.setName("newProjectRadio"); // NOI18N
        newProjectRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                projectRadioActionPerformed(evt);
            }
        });

        // Editable so that the user can type a project name; typed text stays a String until
        // ComboListener or a list pick turns it into a ComboItem.
        projectCombo.setEditable(true);
        projectCombo.setName("projectCombo"); // NOI18N
        // Reloading on every open lists projects created since the form was built, for example by
        // another form.
        projectCombo.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                projectComboPopupMenuWillBecomeVisible(evt);
            }
        });
        // The action listener swaps text that matches a project label for that project's
        // ComboItem; okButtonActionPerformed relies on this, because it treats any selection that
        // is not a ComboItem as an error.
        ComboListener clis1 = new ComboListener(projectCombo, "Project");
        projectCombo.addActionListener(clis1.Type_ahead_ActionListener);
        projectCombo.getEditor().getEditorComponent().addKeyListener(clis1.Type_ahead_keylistener);
        // Starting on an empty ComboItem rather than null text means an untouched combo yields an
        // empty label, so OK reports the mandatory fields instead of a bad project.
        projectCombo.setSelectedItem(new ComboItem("", ""));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        projectTitle.setName("projectTitle"); // NOI18N
        // Titles and dates may not hold <, > or |, the characters that mark up and separate combo
        // entries holding several values.
        projectTitle.addKeyListener(new InvalidCharListener());

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        projectStartDate.setName("projectStartDate"); // NOI18N
        projectStartDate.addKeyListener(new InvalidCharListener());

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        projectEndDate.setName("projectEndDate"); // NOI18N
        projectEndDate.addKeyListener(new InvalidCharListener());

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        eventTypeGroup.add(acquisitionRadio);
        // Acquisition is the default kind; the two radios share a group, so exactly one of them is
        // selected at any time.
        acquisitionRadio.setSelected(true);
        acquisitionRadio.setText(resourceMap.getString("acquisitionRadio.text")); // NOI18N
        acquisitionRadio.setName("acquisitionRadio"); // NOI18N

        eventTypeGroup.add(processRadio);
        processRadio.setText(resourceMap.getString("processRadio.text")); // NOI18N
        processRadio.setName("processRadio"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // The other title starts with the text from the resource map, so the user may keep it or
        // overwrite it.
        eventOtherTitle.setText(resourceMap.getString("eventOtherTitle.text")); // NOI18N
        eventOtherTitle.setName("eventOtherTitle"); // NOI18N
        eventOtherTitle.addKeyListener(new InvalidCharListener());

        okButton.setText(resourceMap.getString("okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // Applies the enabled state for the default radio; it has to come after every project
        // field is created, and the null event is harmless because the handler ignores it.
        projectRadioActionPerformed(null);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The fields under the radios are indented by 21 pixels and grow with the window; the OK
        // button stays at the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(existingProjectRadio)
                    .addComponent(newProjectRadio)
                    .addComponent(jLabel4)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(projectCombo, 0, 260, Short.MAX_VALUE)
                            .addComponent(projectTitle, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .addComponent(projectStartDate, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .addComponent(projectEndDate, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(acquisitionRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(processRadio))
                            .addComponent(eventOtherTitle, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)))
                    .addComponent(okButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(existingProjectRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(projectCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(newProjectRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(projectTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(projectStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(projectEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(acquisitionRadio)
                    .addComponent(processRadio))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(eventOtherTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addContainerGap())
        );

        // Sizes the frame to the layout's preferred sizes, which the constructor needs before
        // placing it.
        pack();
    }

    /** Enables the project fields of the chosen way. */
    private void projectRadioActionPerformed(java.awt.event.ActionEvent evt) {
        // Only the fields of the chosen way are editable: the combo for an existing project, or
        // title and dates for a new one.
        boolean existing = existingProjectRadio.isSelected();
        projectCombo.setEnabled(existing);
        projectTitle.setEnabled(!existing);
        projectStartDate.setEnabled(!existing);
        projectEndDate.setEnabled(!existing);
    }

    private void projectComboPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        // loadCombo puts an empty entry first and keeps the current selection, so reopening the
        // list does not lose a pick or typed text.
        incom.loadCombo(projectCombo, "Project");
    }

    /**
     * Checks the fields, stores a new project event, makes the new event the active one and opens
     * the window of its kind in place of the windows that led here.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The ingestion handler shared through selectEvent; its connection state is checked before
        // anything is written.
        SimpleIngestionHandler ehand = selectEvent.ehand;
        DateUtils dut = new DateUtils();
        String otherTitle = eventOtherTitle.getText().trim();
        String projectID = "";
        String projectLabel = "";

        // For an existing project, the id and label come from the selected ComboItem and no dates
        // are read.
        if (existingProjectRadio.isSelected()) {
            try {
                // Text that ComboListener did not match to a project label is still a String, so
                // this cast throws and the user is told to pick from the list.
                ComboItem project = (ComboItem) projectCombo.getSelectedItem();
                // A null selection leaves projectID and projectLabel empty, which the mandatory
                // check below catches.
                if (project != null) {
                    projectID = project.getValue();
                    projectLabel = project.getLabel();
                }
            } catch (ClassCastException cce) {
                javax.swing.JOptionPane.showMessageDialog(this,
                        "The selected value for Project is not correct." + "\n"
                        + "Please (re)select a value from the drop-down list.");
                return;
            }
        } else {
            // For a new project only the title is read here; its id is created later, once every
            // check has passed.
            projectLabel = projectTitle.getText().trim();
        }
        String startDate = projectStartDate.getText().trim();
        String endDate = projectEndDate.getText().trim();
        boolean newProject = newProjectRadio.isSelected();

        // The other title and a project label are always required; the start date is required only
        // for a new project, and the end date never is.
        if (otherTitle.equals("") || projectLabel.equals("") || (newProject && startDate.equals(""))) {
            javax.swing.JOptionPane.showMessageDialog(this,
                    "Please fill in all the mandatory fields marked with *");
            return;
        }
        // The date must be dd/MM/yyyy and a real date: "31/02/2021" matches the pattern but fails
        // DateUtils' strict parse, so it is rejected here.
        if (newProject && !dut.checkValidStringFormat(startDate)) {
            javax.swing.JOptionPane.showMessageDialog(this,
                    "Please insert a value for Start date at the valid format");
            return;
        }
        // An end date may be left empty, but when one is given it must pass the same check as the
        // start date.
        if (newProject && !endDate.equals("") && !dut.checkValidStringFormat(endDate)) {
            javax.swing.JOptionPane.showMessageDialog(this,
                    "Please insert a value for End date at the valid format");
            return;
        }
        // A non-empty failure message from the handler stops the save before any project is stored
        // or ActiveEvent changed.
        if (!ehand.getConnectionfailureMsg().equals("")) {
            String reason = "[" + "ERROR: " + ehand.getConnectionfailureMsg() + "]. \n" + "Please close all forms, save event data and retry when connection is back on";
            javax.swing.JOptionPane.showOptionDialog(this, reason,
                    "Connection error", javax.swing.JOptionPane.DEFAULT_OPTION,
                    javax.swing.JOptionPane.ERROR_MESSAGE,
                    null, new Object[]{}, null);
            return;
        }
        if (newProject) {
            // A new project gets a random id with the "uuid:" prefix; its dates are stored as
            // yyyy-MM-dd, so "05/03/2021" becomes "2021-03-05" and an empty end date becomes "".
            projectID = "uuid:" + UUID.randomUUID();
            SimpleIngestionResult res = ehand.createProjectEvent(projectID, projectLabel,
                    dut.fromStringtoXMLDate(startDate), dut.fromStringtoXMLDate(endDate));
            // On failure the reason is shown and the form stays open, with ActiveEvent untouched.
            if (res.Failed()) {
                javax.swing.JOptionPane.showMessageDialog(this, res.getFailureReason());
                return;
            }
        }

        // The process window takes processingID == eventID as showing the main event.
        ActiveEvent.eventID = "uuid:" + UUID.randomUUID();
        ActiveEvent.eventTitle = otherTitle;
        ActiveEvent.eventType = acquisitionRadio.isSelected() ? "Acquisition" : "Process";
        ActiveEvent.eventProjectID = projectID;
        ActiveEvent.eventProjectTitle = projectLabel;
        ActiveEvent.processingID = ActiveEvent.eventID;
        ActiveEvent.processingTitle = otherTitle;
        // Fresh tables and vectors drop the processing state of any earlier active event, so the
        // new window starts with none.
        ActiveEvent.AllProcessingEventsHashtable = new Hashtable();
        ActiveEvent.IntermediateChildEventHashtable = new Hashtable();
        ActiveEvent.IntermediateProcessEvents = new Vector();
        ActiveEvent.exists = true;

        JFrame frame;
        javax.swing.JTextField otherTitleField;
        // ActiveEvent already describes the new event when either window is built here; the window
        // and its other-title field are chosen by the kind radio.
        if (acquisitionRadio.isSelected()) {
            RepositAcqView v = new RepositAcqView(Reposit.getApplication(), false, "create");
            Reposit.getApplication().show(v);
            frame = v.getFrame();
            otherTitleField = RepositAcqView.AckEventOtherTitle;
        } else {
            RepositProcessView v = new RepositProcessView(Reposit.getApplication(), false, "create");
            Reposit.getApplication().show(v);
            frame = v.getFrame();
            otherTitleField = RepositProcessView.ProcessEventOtherTitle;
        }
        // The window's other title takes the one given here; a key release lets the window
        // rebuild its title and status bar from it as it does while the user types. It goes to
        // the field's listeners directly: the focus manager drops key events for a field on a
        // tab that isn't showing.
        otherTitleField.setText(otherTitle);
        java.awt.event.KeyEvent released = new java.awt.event.KeyEvent(otherTitleField, java.awt.event.KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, java.awt.event.KeyEvent.CHAR_UNDEFINED);
        // Each listener on the field gets the same synthetic release, with no key code and no
        // character.
        for (java.awt.event.KeyListener listener : otherTitleField.getKeyListeners()) {
            listener.keyReleased(released);
        }
        // The new event window becomes the main window, so closing it ends the application.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        FrameHandling frhandler = new FrameHandling();
        // The default frame and the frames that led to this form are closed before this form
        // disposes of itself, leaving only the new window open.
        frhandler.closeDefaultFrame();
        frhandler.closeLeadingFrames(frame);
        this.dispose();
    }

    private javax.swing.JRadioButton acquisitionRadio;
    private javax.swing.JTextField eventOtherTitle;
    private javax.swing.ButtonGroup eventTypeGroup;
    private javax.swing.JRadioButton existingProjectRadio;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JRadioButton newProjectRadio;
    private javax.swing.JButton okButton;
    private javax.swing.JRadioButton processRadio;
    /**
     * After a list pick or a matched label the selection is a ComboItem whose value is the project
     * id; otherwise it holds the typed String.
     */
    private javax.swing.JComboBox projectCombo;
    private javax.swing.ButtonGroup projectGroup;
    private javax.swing.JTextField projectEndDate;
    private javax.swing.JTextField projectStartDate;
    private javax.swing.JTextField projectTitle;
}
