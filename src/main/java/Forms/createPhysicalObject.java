/*
 * Shows a Swing window for creating a new physical object record or editing an existing one, and
 * saves it through the shared ingestion handler held by selectEvent. The constructor builds the
 * widgets. When editing, it loads the stored record and locks the identifier, and it warns if the
 * lookup helper reports a lost connection. While the user types, the read-only title is rebuilt
 * from the other title, the selected type and the inventory number. The type and keeper lists are
 * loaded from their sources each time their popups open. Saving validates the fields, checks the
 * connection, runs the overlap check, and calls createPhysicalObject with the update flag. On
 * success it selects the saved record in the combo that opened this window and disposes the frame.
 */
package Forms;

import Combos.ArrayUtils;
import Combos.ComboItem;
import Combos.ComboListener;
import Combos.InitCombos;
import Combos.InvalidCharListener;
import Combos.UpdateCombos;

import GUI.Reposit;
import GUI.retrieveRIEntities;
import GUI.selectEvent;

import MultipleCombos.MCombo;

import RepositLib.SimpleIngestionHandler;
import RepositLib.SimpleIngestionResult;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;

public class createPhysicalObject extends javax.swing.JFrame {

    /**
     * Lookup helper from the GUI package. The constructor reads its connectionfailure text,
     * loading uses it to fetch the stored types, and saving runs the overlap check through it.
     */
    private retrieveRIEntities ret = null;
    /**
     * Chooses between editing and creating. It is passed to createPhysicalObject on save and
     * decides whether the parent combo is pointed at id or at the id returned by the save.
     */
    private boolean update = false;
    /**
     * Identifier given to the constructor. It names the record loaded when editing, it is passed
     * to the overlap check, and it is reselected in the parent combo after an update.
     */
    private String id = "";
    /**
     * Combo on the window that opened this one. After a successful save it is told to select the
     * saved record, and then this frame disposes.
     */
    private javax.swing.JComboBox parentCombo = null;
    /**
     * Combo helper used to fill, edit and read back the type and keeper combos, including the
     * multi-valued type list.
     */
    private InitCombos incom = new InitCombos();
    /**
     * Context passed to every load and save call. An empty string makes loadPhysicalObject use the
     * lookup that takes no context.
     */
    private String context_id = "";
    /**
     * When true, the constructor reveals the overlap checkbox and message, which initComponents
     * creates hidden.
     */
    private boolean hasDuplicates = false;
    
    /** Creates new form createPhysicalObject */
    public createPhysicalObject(String phID, boolean updating, JComboBox parent_combo, 
    							String context_id, boolean hasDuplicates) {
        // Must run first, because every widget touched by the later steps, including the overlap
        // widgets and the ID field, is created here.
        initComponents();
        this.setLocationRelativeTo(getRootPane());
        parentCombo = parent_combo;
        update = updating;
        id = phID;
        this.context_id = context_id;
        this.hasDuplicates = hasDuplicates;
        
        if(this.hasDuplicates) {
        	overlappingCheckbox.setVisible(true);
        	overlappingMessage.setVisible(true);
        }
        
        // The field starts as null and initComponents never sets it, so this always creates the
        // helper before loadPhysicalObject and the connection check need it.
        if(ret==null)ret = new retrieveRIEntities();
        
        // Editing fills the fields from the stored record and makes the ID read-only. This keeps
        // the field in step with id, which is the value reselected in the parent combo after an
        // update.
        if(updating) {
        	loadPhysicalObject(id, context_id);
        	physicalObjectID.setEditable(false);
        }
        
        // This check runs after loading, so the window still opens with whatever was loaded. The
        // dialog only reports the failure and the constructor carries on.
        if(!ret.connectionfailure.equals(""))javax.swing.JOptionPane.showOptionDialog(this, 
    				"["+"ERROR: "+ret.connectionfailure+"]. \nPlease close all forms, save event data and retry when connection is back on", 
    				"Connection error", 
    				javax.swing.JOptionPane.DEFAULT_OPTION, 
    				javax.swing.JOptionPane.ERROR_MESSAGE, 
    				null, 
    				new Object[] {}, 
    				null);
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        createAcqLocation1 = new createAcqLocation();
        jLabel1 = new javax.swing.JLabel();
        physicalObjectID = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        physicalObjectInventoryNo = new javax.swing.JTextField();
        ingestNewPhysicalObject = new javax.swing.JButton();
        physicalObjectType = new javax.swing.JComboBox();
        LegalBodyComboPhysicalObject1 = new javax.swing.JComboBox();
        jLabel6 = new javax.swing.JLabel();
        newKeeper = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        physicalObjectNote = new javax.swing.JTextArea();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        physicalObjectOtherTitle = new javax.swing.JTextField();
        physicalObjectOtherID = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        addRemovePhysicalObjectType = new javax.swing.JButton();
        editKeeper = new javax.swing.JButton();
        physicalObjectTitle = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        overlappingMessage = new javax.swing.JLabel();
        overlappingCheckbox = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        relativeSizeCombo = new javax.swing.JComboBox();

        createAcqLocation1.setName("createAcqLocation1"); // NOI18N

        // Window title, labels, button texts and the note font come from this class's resource map
        // in the application framework, keyed by component name plus property.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Reposit.class).getContext().getResourceMap(createPhysicalObject.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        physicalObjectID.setText(resourceMap.getString("physicalObjectID.text")); // NOI18N
        physicalObjectID.setName("physicalObjectID"); // NOI18N
        // The character filter is registered before any other key listener on each text field that
        // carries it.
        physicalObjectID.addKeyListener(new InvalidCharListener());
        physicalObjectID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                physicalObjectIDActionPerformed(evt);
            }
        });

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        physicalObjectInventoryNo.setText(resourceMap.getString("physicalObjectInventoryNo.text")); // NOI18N
        physicalObjectInventoryNo.setName("physicalObjectInventoryNo"); // NOI18N
        physicalObjectInventoryNo.addKeyListener(new InvalidCharListener());
        // Every key release rebuilds the read-only title, so it tracks the inventory number as it
        // is typed.
        physicalObjectInventoryNo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                physicalObjectInventoryNoKeyReleased(evt);
            }
        });

        ingestNewPhysicalObject.setText(resourceMap.getString("ingestNewPhysicalObject.text")); // NOI18N
        ingestNewPhysicalObject.setName("ingestNewPhysicalObject"); // NOI18N
        ingestNewPhysicalObject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ingestNewPhysicalObjectActionPerformed(evt);
            }
        });

        // Editable so the user can type. Typed text becomes a plain String as the selected item,
        // which is why the handlers below catch ClassCastException when they cast to ComboItem.
        physicalObjectType.setEditable(true);
        physicalObjectType.setName("physicalObjectType"); // NOI18N
        // Items are loaded only when the list is about to open, so each opening shows the values
        // currently stored at the source.
        physicalObjectType.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                physicalObjectTypePopupMenuWillBecomeVisible(evt);
            }
        });
        physicalObjectType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                physicalObjectTypeItemStateChanged(evt);
            }
        });
        // The type-ahead helper needs two hooks: its action listener on the combo and its key
        // listener on the editor component. Keystrokes in an editable combo reach the editor, not
        // the combo itself.
        ComboListener clis2 = new ComboListener (physicalObjectType,"PhysicalObjectTypes");
        physicalObjectType.addActionListener(clis2.Type_ahead_ActionListener);
        physicalObjectType.getEditor().getEditorComponent().addKeyListener(clis2.Type_ahead_keylistener);
        // Starts on an empty ComboItem, so no type is preselected for a new record.
        physicalObjectType.setSelectedItem(new ComboItem("",""));

        // The keeper combo is wired like the type combo, but with the LegalBody source. On save
        // its selection must be a ComboItem, because free text is rejected with a message.
        LegalBodyComboPhysicalObject1.setEditable(true);
        LegalBodyComboPhysicalObject1.setName("LegalBodyComboPhysicalObject1"); // NOI18N
        ComboListener clis3 = new ComboListener (LegalBodyComboPhysicalObject1,"LegalBody");
        LegalBodyComboPhysicalObject1.addActionListener(clis3.Type_ahead_ActionListener);
        LegalBodyComboPhysicalObject1.getEditor().getEditorComponent().addKeyListener(clis3.Type_ahead_keylistener);
        LegalBodyComboPhysicalObject1.setSelectedItem(new ComboItem("",""));
        LegalBodyComboPhysicalObject1.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                LegalBodyComboPhysicalObject1PopupMenuWillBecomeVisible(evt);
            }
        });

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        newKeeper.setText(resourceMap.getString("newKeeper.text")); // NOI18N
        newKeeper.setName("newKeeper"); // NOI18N
        newKeeper.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newKeeperActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        physicalObjectNote.setColumns(20);
        physicalObjectNote.setFont(resourceMap.getFont("physicalObjectNote.font")); // NOI18N
        physicalObjectNote.setRows(5);
        physicalObjectNote.setName("physicalObjectNote"); // NOI18N
        physicalObjectNote.addKeyListener(new InvalidCharListener());
        jScrollPane1.setViewportView(physicalObjectNote);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        physicalObjectOtherTitle.setName("physicalObjectOtherTitle"); // NOI18N
        physicalObjectOtherTitle.addKeyListener(new InvalidCharListener());
        physicalObjectOtherTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                physicalObjectOtherTitleKeyReleased(evt);
            }
        });

        physicalObjectOtherID.setName("physicalObjectOtherID"); // NOI18N
        physicalObjectOtherID.addKeyListener(new InvalidCharListener());

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        addRemovePhysicalObjectType.setText(resourceMap.getString("addRemovePhysicalObjectType.text")); // NOI18N
        addRemovePhysicalObjectType.setName("addRemovePhysicalObjectType"); // NOI18N
        addRemovePhysicalObjectType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRemovePhysicalObjectTypeActionPerformed(evt);
            }
        });

        editKeeper.setText(resourceMap.getString("editKeeper.text")); // NOI18N
        editKeeper.setName("editKeeper"); // NOI18N
        editKeeper.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editKeeperActionPerformed(evt);
            }
        });

        // Read-only: its text is set only by loading or by createPhysicalObjectLabel, and an empty
        // value blocks saving.
        physicalObjectTitle.setEditable(false);
        physicalObjectTitle.setName("physicalObjectTitle"); // NOI18N

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        overlappingMessage.setText(resourceMap.getString("overlappingMessage.text")); // NOI18N
        overlappingMessage.setName("overlappingMessage"); // NOI18N
        // Both overlap widgets stay hidden unless the constructor is told the record has
        // duplicates.
        overlappingMessage.setVisible(false);

        overlappingCheckbox.setName("overlappingCheckbox"); // NOI18N
        overlappingCheckbox.setVisible(false);

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        // Fixed size choices. The leading empty string allows no size, and save sends whichever
        // string is selected, as text.
        relativeSizeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "", "x-large", "large", "medium", "small", "x-small" }));
        relativeSizeCombo.setSelectedItem(new ComboItem("",""));
        relativeSizeCombo.setName("relativeSizeCombo"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout in three columns. Labels are right-aligned, then an 18-pixel gap, then
        // the fields, which prefer 480 pixels and stretch without limit, then a button column with
        // the save button indented by 65 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel4)
                    .addComponent(jLabel1)
                    .addComponent(jLabel9))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(relativeSizeCombo, 0, 480, Short.MAX_VALUE)
                    .addComponent(physicalObjectID, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .addComponent(physicalObjectTitle, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .addComponent(physicalObjectOtherTitle, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .addComponent(physicalObjectInventoryNo, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .addComponent(physicalObjectType, 0, 480, Short.MAX_VALUE)
                    .addComponent(LegalBodyComboPhysicalObject1, 0, 480, Short.MAX_VALUE)
                    .addComponent(physicalObjectOtherID, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(overlappingCheckbox, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(overlappingMessage, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addRemovePhysicalObjectType)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(65, 65, 65)
                        .addComponent(ingestNewPhysicalObject))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(editKeeper)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(newKeeper)))
                .addContainerGap())
        );

        // Gives the four buttons one shared width; the matching vertical call below gives them one
        // shared height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {addRemovePhysicalObjectType, editKeeper, ingestNewPhysicalObject, newKeeper});

        // Rows from top to bottom: ID, title, other title, inventory number, other ID, size, type
        // with its button, keeper with two buttons, the note area 158 pixels high, and finally the
        // save button beside the overlap widgets.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(physicalObjectID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(physicalObjectTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(physicalObjectOtherTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(physicalObjectInventoryNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(physicalObjectOtherID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(relativeSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(physicalObjectType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(addRemovePhysicalObjectType, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(LegalBodyComboPhysicalObject1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(editKeeper, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(newKeeper, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ingestNewPhysicalObject)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(overlappingCheckbox, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                        .addComponent(overlappingMessage, GroupLayout.Alignment.LEADING)))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {addRemovePhysicalObjectType, editKeeper, ingestNewPhysicalObject, newKeeper});

        // Sizes the frame to the preferred sizes before the constructor positions it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    
    /**
     * Fills every field from the stored record using three lookups: the object itself, the
     * keeper's display label, and the multi-valued types. Values are read from row 1 of each
     * result. The constructor calls this only when editing, after ret has been created.
     */
    public void loadPhysicalObject(String id, String context_id) {
    	String title = "";
    	String inv_number = "";
    	String otherTitle = "";
    	String otherID ="";
    	String keeper = "";
    	String keeperID = "";
    	String note = "";
		
    	SimpleIngestionHandler handler = selectEvent.ehand;
    	SimpleIngestionResult res = null;
    	// An empty context selects the lookup without a context; any other value is passed along
    	// with the id.
    	if(context_id.equals("")) res = handler.getPhysicalObject(id);
    	else res = handler.getPhysicalObject(id, context_id);
    	
    	String size = "";
    	
    	title = res.getValue(1, "label");
    	physicalObjectID.setText(id);
    	physicalObjectTitle.setText(title);
    	inv_number = res.getValue(1, "inv_num");
    	physicalObjectInventoryNo.setText(inv_number);
    	otherTitle = res.getValue(1, "title");
    	physicalObjectOtherTitle.setText(otherTitle);
    	inv_number = res.getValue(1, "inv_num");
    	physicalObjectInventoryNo.setText(inv_number);
    	otherID = res.getValue(1, "otherID");
    	physicalObjectOtherID.setText(otherID);
    	keeperID = res.getValue(1, "keeper");
    	// The record holds only the keeper's identifier, so a second query fetches its label. Both
    	// go into one ComboItem so that save can read the identifier back with getValue.
    	keeper = handler.getPrefLabel(keeperID).getValue(1, "label");
    	LegalBodyComboPhysicalObject1.setSelectedItem(new ComboItem(keeperID, keeper));
    	// Types are fetched separately, as ComboItems for the has-type property of the object
    	// class, and then handed to the combo helper, which decides how several values are shown.
    	ComboItem[] types = ret.getMultiValTypeItems(id, context_id, 
				"crm:E22_Man-Made_Object", "crm:P2_has_type", "");
		incom.setMultiComboItems(physicalObjectType, types);
		size = res.getValue(1, "size");
		// The size combo holds plain strings and is not editable. Under JComboBox rules, a stored
		// size outside the six listed entries leaves the current selection unchanged.
		relativeSizeCombo.setSelectedItem(size);
		note = res.getValue(1, "note");
		physicalObjectNote.setText(note);
		
    }
    
    /**
     * Save handler. Checks run in a fixed order, and each one shows a dialog and returns on
     * failure: keeper must be a ComboItem, title must be non-empty, keeper text must be non-empty,
     * the types must not all be empty, and the connection must be up. Only then does it run the
     * overlap check and the create-or-update call, point the parent combo at the result and close.
     */
    private void ingestNewPhysicalObjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ingestNewPhysicalObjectActionPerformed
   
    	String keeper = "";
    	ArrayUtils arut = new ArrayUtils();
    	// Read before any check. A null result passes the emptiness test below, but the save
    	// itself is then skipped, because it sits under a non-null test.
    	String[] type_str = incom.getMultiComboValue(physicalObjectType, "PhysicalObjectTypes");
    	
    	try {
        	// Typed keeper text leaves a String as the selected item, so the cast fails and the
        	// user is asked to pick from the list instead.
        	ComboItem keeper_item = (ComboItem) LegalBodyComboPhysicalObject1.getSelectedItem();
    		if(keeper_item!=null) keeper = keeper_item.getValue();
        } catch (ClassCastException cce) {
        	javax.swing.JOptionPane.showMessageDialog(this, 
	    			"The selected value for Keeper is not correct."+"\n"+
	    			"Please (re)select a value from the drop-down list.");
        	return;
        }
    	
    	SimpleIngestionHandler ehand = selectEvent.ehand;
    	// createPhysicalObjectLabel always returns at least two spaces. For example, an empty
    	// other title, empty type label and empty inventory number give "  ". So this check blocks
    	// only when the title was never rebuilt and loading supplied no label.
    	if(physicalObjectTitle.getText().equals(""))
		{
			javax.swing.JOptionPane.showMessageDialog(this, 
					   "Please fill in all the mandatory fields marked with *");
			return;
		} else {
			if(LegalBodyComboPhysicalObject1.getSelectedItem().toString().equals(""))
			{
			javax.swing.JOptionPane.showMessageDialog(this, 
					   "Please fill in all the mandatory fields marked with *");
			return;
			} else {
				if(type_str!=null && arut.isEmpty(type_str))
				{
					javax.swing.JOptionPane.showMessageDialog(this, 
							   "Please fill in all the mandatory fields marked with *");
					return;
				} else {
                            // The handler takes other IDs and other titles as arrays. This window
                            // always supplies exactly one of each, possibly an empty string.
                            String[] other_ids = new String[1];
                            other_ids[0] = physicalObjectOtherID.getText();
                            String[] other_titles = new String[1];
                            other_titles[0] = physicalObjectOtherTitle.getText();
                            
                            String inv_num = physicalObjectInventoryNo.getText();
                            String note = physicalObjectNote.getText();
                            String size = relativeSizeCombo.getSelectedItem().toString();
                            
                            // Uses the handler's own connection message rather than the one
                            // checked in the constructor, so a connection lost after opening is
                            // reported here and nothing is saved.
                            if (!ehand.getConnectionfailureMsg().equals("")) {
                                String reason = "[" + "ERROR: " + ehand.getConnectionfailureMsg() + "]. \n" + "Please close all forms, save event data and retry when connection is back on";
                                SimpleIngestionResult res = new SimpleIngestionResult(null, false, reason);
                                javax.swing.JOptionPane.showOptionDialog(this, reason,
                                        "Connection error", javax.swing.JOptionPane.DEFAULT_OPTION,
                                        javax.swing.JOptionPane.ERROR_MESSAGE,
                                        null, new Object[]{}, null);
                            } else {
				        if(type_str!=null) {
                                            // Runs before the save and is given this window's
                                            // overlap checkbox and the open frames. Its result is
                                            // not read here.
                                            ret.checkOverlapping(id, context_id, "PhysicalObject", 
                                        			overlappingCheckbox, getFrames());
                                            // Keeper is sent as the identifier from the ComboItem,
                                            // not its label. The update flag tells the handler
                                            // whether to update the record or create one.
                                            SimpleIngestionResult res = ehand.createPhysicalObject(physicalObjectID.getText(), other_ids, other_titles,
				        					inv_num, type_str, size,
				        					note,
				        					keeper, context_id, update);
                                            // On failure the window stays open with the handler's
                                            // reason, so the user can correct the fields and save
                                            // again.
                                            if(res.Failed())javax.swing.JOptionPane.showMessageDialog(this, 
    	                							res.getFailureReason());
                                            else
                                            {
                                                UpdateCombos upc = new UpdateCombos();
                                                // An update reselects the known id. For a new
                                                // record, the id is read from the id column of
                                                // result row 1 and selected in the opener's combo.
                                                if(update) upc.setSelectedComboValue(parentCombo, id);
                                                else upc.setSelectedComboValue(parentCombo, res.getValue(1, "id"));
                                                this.dispose();
                                            }
                                         }
				    	   }
                                     }
				}    
							 	
			} 
   
    }//GEN-LAST:event_ingestNewPhysicalObjectActionPerformed

    /**
     * Opens an empty legal body form in create mode. It is given this window's keeper combo as its
     * parent combo, the same role parentCombo plays here.
     */
    private void newKeeperActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newKeeperActionPerformed
    //create keeper
    createLegalBody keeper_frm = new createLegalBody("",false,LegalBodyComboPhysicalObject1, "", false);
    keeper_frm.setVisible(true);
    }//GEN-LAST:event_newKeeperActionPerformed

    
    //update label
    private void physicalObjectOtherTitleKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_physicalObjectOtherTitleKeyReleased
       // The other title and the inventory number both rebuild the title the same way on every key
       // release.
       physicalObjectTitle.setText(this.createPhysicalObjectLabel());
    }//GEN-LAST:event_physicalObjectOtherTitleKeyReleased

    private void physicalObjectInventoryNoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_physicalObjectInventoryNoKeyReleased
       physicalObjectTitle.setText(this.createPhysicalObjectLabel());
    }//GEN-LAST:event_physicalObjectInventoryNoKeyReleased

    /**
     * Rebuilds the title when a type is selected. Typed text fails the cast and is ignored. A
     * label containing "html" leaves the title as it is.
     */
    private void physicalObjectTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_physicalObjectTypeItemStateChanged
       boolean validtyping = true;
       try {
        	ComboItem combotype = (ComboItem) physicalObjectType.getSelectedItem();
        	if(combotype!=null && validtyping) { String type_label = combotype.getLabel();
        		if(!type_label.contains("html")) physicalObjectTitle.setText(this.createPhysicalObjectLabel());
        	}
        } catch (ClassCastException cce) {
              validtyping = false;
        }
    }//GEN-LAST:event_physicalObjectTypeItemStateChanged

    private void addRemovePhysicalObjectTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addRemovePhysicalObjectTypeActionPerformed
        // All the work happens in the MCombo constructor, which is given the type source, this
        // combo and a caption. The reference is not used afterwards.
        MCombo mtype = new MCombo("PhysicalObjectTypes",physicalObjectType, "Type*");
    }//GEN-LAST:event_addRemovePhysicalObjectTypeActionPerformed

    private void editKeeperActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editKeeperActionPerformed
    // Hands the keeper combo and its LegalBody source to the combo helper to edit the selected
    // value.
    incom.editComboValues(LegalBodyComboPhysicalObject1, "LegalBody");
    }//GEN-LAST:event_editKeeperActionPerformed

    private void physicalObjectTypePopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_physicalObjectTypePopupMenuWillBecomeVisible
        // Reloads the type list from its source each time the popup opens, so entries added since
        // the last opening appear.
        incom.loadCombo(physicalObjectType,"PhysicalObjectTypes");
    }//GEN-LAST:event_physicalObjectTypePopupMenuWillBecomeVisible

    private void LegalBodyComboPhysicalObject1PopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_LegalBodyComboPhysicalObject1PopupMenuWillBecomeVisible
        // Reloads the keeper list the same way, so legal bodies saved since the last opening can
        // be picked.
        incom.loadCombo(LegalBodyComboPhysicalObject1,"LegalBody");
    }//GEN-LAST:event_LegalBodyComboPhysicalObject1PopupMenuWillBecomeVisible

    private void physicalObjectIDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_physicalObjectIDActionPerformed
    }//GEN-LAST:event_physicalObjectIDActionPerformed
    
    /**
     * Builds the display title from the trimmed other title, the type label and the inventory
     * number, joined by single spaces. Example: other title " Vase ", type "Amphora" and inventory
     * "12" give "Vase Amphora 12". If the type combo holds typed text, the cast fails and the
     * label stays empty, giving "Vase  12" with two spaces. The inventory number is not trimmed.
     */
    private String createPhysicalObjectLabel()
    {
    String type_label = "";
        try {
            ComboItem combotype = (ComboItem) physicalObjectType.getSelectedItem();
        	type_label = combotype.getLabel();
        } catch (ClassCastException cce) {
              
        }
        
        return physicalObjectOtherTitle.getText().trim()+" "+type_label+" "+physicalObjectInventoryNo.getText();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JComboBox LegalBodyComboPhysicalObject1;
    private javax.swing.JButton addRemovePhysicalObjectType;
    private createAcqLocation createAcqLocation1;
    private javax.swing.JButton editKeeper;
    private javax.swing.JButton ingestNewPhysicalObject;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton newKeeper;
    /**
     * Public; the overlap check receives this checkbox at save time, and the constructor shows it
     * when duplicates exist.
     */
    public javax.swing.JCheckBox overlappingCheckbox;
    public javax.swing.JLabel overlappingMessage;
    private javax.swing.JTextField physicalObjectID;
    private javax.swing.JTextField physicalObjectInventoryNo;
    private javax.swing.JTextArea physicalObjectNote;
    private javax.swing.JTextField physicalObjectOtherID;
    private javax.swing.JTextField physicalObjectOtherTitle;
    /**
     * Holds the derived title. Saving requires it to be non-empty, although its text is not itself
     * among the values sent to the handler.
     */
    private javax.swing.JTextField physicalObjectTitle;
    private javax.swing.JComboBox physicalObjectType;
    /**
     * Its selected string is sent as the size; the empty first entry stands for no size chosen.
     */
    private javax.swing.JComboBox relativeSizeCombo;
    // End of variables declaration//GEN-END:variables

}
