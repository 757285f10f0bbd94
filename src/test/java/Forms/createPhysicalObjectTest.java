/*
 * The physical-object form as the acquisition window opens it: its checks; a new object whose
 * title is built from the other title, type and inventory number, kept by a keeper made with New,
 * and selected in the window; an edit of a stored object and of its keeper, saved while a new-object
 * form is open beside it; and types chosen with "+/-" in a list that its popup reloads.
 */
package Forms;

import static org.junit.Assert.*;

import Combos.ComboItem;

import GUI.Dialogs;
import GUI.RepositAcqView;
import GUI.RepositAcqViewTest;
import GUI.selectEvent;

import MultipleCombos.MCombo;

import RepositLib.SimpleIngestionHandler;

import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tests reuse RepositAcqViewTest's launch and frame, and each opens the acquisition view
 * first. The handler h is used to seed records and to read stored values.
 */
public class createPhysicalObjectTest {

    static SimpleIngestionHandler h;

    @BeforeClass
    public static void launch() throws Exception {
        RepositAcqViewTest.launch();
        h = selectEvent.ehand;
    }

    /** Opens the form with the window's button. */
    static createPhysicalObject open(String button) throws Exception {
        Dialogs.click(RepositAcqViewTest.frame, button);
        Dialogs.waitFor(() -> Dialogs.find(createPhysicalObject.class) != null);
        return Dialogs.find(createPhysicalObject.class);
    }

    /**
     * Text goes in through RepositAcqViewTest.typed, unlike select, which sets a combo's item
     * directly on the EDT.
     */
    static void typed(createPhysicalObject form, String field, String text) throws Exception {
        RepositAcqViewTest.typed(Dialogs.find(form, field), text);
    }

    static String text(createPhysicalObject form, String field) {
        return ((JTextComponent) Dialogs.find(form, field)).getText();
    }

    /**
     * The item may be a ComboItem or a plain string. A string stands for text typed into the
     * editable combo rather than an item picked from its list.
     */
    static void select(createPhysicalObject form, String combo, Object item) throws Exception {
        Dialogs.onEDT(() -> {
            ((JComboBox) Dialogs.find(form, combo)).setSelectedItem(item);
            return null;
        });
    }

    /** Opens the keeper form with the button, gives the name and saves. */
    static void saveKeeper(createPhysicalObject form, String button, String name) throws Exception {
        Dialogs.click(form, button);
        Dialogs.waitFor(() -> Dialogs.find(createLegalBody.class) != null);
        createLegalBody keeper = Dialogs.find(createLegalBody.class);
        Dialogs.onEDT(() -> {
            ((JTextComponent) Dialogs.find(keeper, "recordName")).setText(name);
            return null;
        });
        Dialogs.click(keeper, "saveRecord");
        Dialogs.waitFor(() -> !keeper.isDisplayable());
    }

    /**
     * The form counts as saved once it is no longer displayable.
     */
    static void save(createPhysicalObject form) throws Exception {
        Dialogs.click(form, "ingestNewPhysicalObject");
        Dialogs.waitFor(() -> !form.isDisplayable());
    }

    @Test
    public void newObjectGetsItsTitleAndANewKeeper() throws Exception {
        RepositAcqViewTest.openView();
        createPhysicalObject form = open("newPhysicalObject");
        // An empty form is refused first with the mandatory-fields message.
        Dialogs.click(form, "ingestNewPhysicalObject");
        Dialogs.waitForMessage("Please fill in all the mandatory fields marked with *");
        typed(form, "physicalObjectOtherTitle", "Amphora");
        select(form, "physicalObjectType", new ComboItem("type:object:vase", "Vase"));
        typed(form, "physicalObjectInventoryNo", "12");
        // The title is built from the other title, the type label and the inventory number joined
        // by spaces: "Amphora", "Vase" and "12" give "Amphora Vase 12".
        assertEquals("Amphora Vase 12", text(form, "physicalObjectTitle"));
        // A keeper typed as plain text matches no list item, so the save below is refused with the
        // keeper message.
        select(form, "LegalBodyComboPhysicalObject1", "typed keeper");
        Dialogs.click(form, "ingestNewPhysicalObject");
        Dialogs.waitForMessage("The selected value for Keeper is not correct.\nPlease (re)select a value from the drop-down list.");

        // The keeper made with New is saved and becomes the combo's selected item, replacing the
        // typed text.
        saveKeeper(form, "newKeeper", "City museum");
        ComboItem keeper = (ComboItem) form.LegalBodyComboPhysicalObject1.getSelectedItem();
        assertEquals("City museum", keeper.getLabel());
        // The relative size is given as plain text, and "large" is stored as it is.
        select(form, "relativeSizeCombo", "large");
        save(form);

        // After the save, the acquisition window's object combo selects the new object.
        ComboItem obj = (ComboItem) RepositAcqView.PhysicalObjectComboAcqObject1.getSelectedItem();
        assertEquals("Amphora Vase 12", obj.getLabel());
        assertArrayEquals(new String[] {"12"}, h.getValues(obj.getValue(), SimpleIngestionHandler.INVENTORY_NUMBER));
        assertArrayEquals(new String[] {"type:object:vase"}, h.getValues(obj.getValue(), SimpleIngestionHandler.HAS_TYPE));
        assertArrayEquals(new String[] {"large"}, h.getValues(obj.getValue(), SimpleIngestionHandler.SIZE));
        assertArrayEquals(new String[] {keeper.getValue()}, h.getValues(obj.getValue(), SimpleIngestionHandler.KEEPER));
    }

    @Test
    public void editLoadsTheStoredObjectAndItsKeeper() throws Exception {
        RepositAcqViewTest.openView();
        // The new record's id is read from row 1, column "id", of the result.
        String museum = h.createRecord("LegalBody", "", "Museum", "", false).getValue(1, "id");
        // The stored object has other ID "A-1", other title "Head", inventory number "7", the
        // statue type, size "small" and the museum as keeper.
        String id = h.createPhysicalObject("", new String[] {"A-1"}, new String[] {"Head"}, "7", new String[] {"type:object:statue"}, "small", "",
                museum, "", false).getValue(1, "id");
        Dialogs.onEDT(() -> {
            // The object is selected by an item carrying its id; edit opens the form for this id.
            RepositAcqView.PhysicalObjectComboAcqObject1.setSelectedItem(new ComboItem(id, "Head Statue 7"));
            return null;
        });
        createPhysicalObject form = open("editPhysicalObject");
        // The loaded fields are joined with "|" into one comparison. The type shows its label
        // "Statue" and the keeper its label "Museum".
        assertEquals("Head Statue 7|Head|7|A-1|Statue|Museum|small", String.join("|", text(form, "physicalObjectTitle"),
                text(form, "physicalObjectOtherTitle"), text(form, "physicalObjectInventoryNo"), text(form, "physicalObjectOtherID"),
                ((JComboBox) Dialogs.find(form, "physicalObjectType")).getSelectedItem().toString(),
                form.LegalBodyComboPhysicalObject1.getSelectedItem().toString(),
                ((JComboBox) Dialogs.find(form, "relativeSizeCombo")).getSelectedItem().toString()));

        // Edit renames the existing keeper record: its id stays the same, and only its label
        // becomes "Town museum".
        saveKeeper(form, "editKeeper", "Town museum");
        assertEquals("Town museum", form.LegalBodyComboPhysicalObject1.getSelectedItem().toString());
        // Changing the inventory number to "8" changes the built title to "Head Statue 8".
        typed(form, "physicalObjectInventoryNo", "8");
        // A new-object form opened beside it, with another keeper, changes neither its mode nor its keeper.
        Dialogs.click(RepositAcqViewTest.frame, "newPhysicalObject");
        // The second form is found among all windows and the edited form is excluded, because a
        // lookup by class alone could return either one.
        Callable<createPhysicalObject> created = () -> (createPhysicalObject) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof createPhysicalObject && w != form && w.isShowing()).findFirst().orElse(null);
        Dialogs.waitFor(() -> created.call() != null);
        // The new form gets its own keeper. The edited object must still keep the museum after its
        // save.
        select(created.call(), "LegalBodyComboPhysicalObject1", new ComboItem(h.createRecord("LegalBody", "", "Bank", "", false).getValue(1, "id"), "Bank"));
        save(form);
        // Saving an edit keeps the same object id selected in the window.
        assertEquals(id, ((ComboItem) RepositAcqView.PhysicalObjectComboAcqObject1.getSelectedItem()).getValue());
        assertArrayEquals(new String[] {"Head Statue 8"}, h.getValues(id, SimpleIngestionHandler.LABEL));
        assertArrayEquals(new String[] {museum}, h.getValues(id, SimpleIngestionHandler.KEEPER));
        assertArrayEquals(new String[] {"Town museum"}, h.getValues(museum, SimpleIngestionHandler.LABEL));
    }

    @Test
    public void typesChosenWithPlusMinusAreStored() throws Exception {
        RepositAcqViewTest.openView();
        createPhysicalObject form = open("newPhysicalObject");
        JComboBox types = Dialogs.find(form, "physicalObjectType");
        // Opening the popup reloads the type list, and the count is read after that reload.
        assertEquals(7, (int) Dialogs.onEDT(() -> {
            types.showPopup();
            types.hidePopup();
            return types.getItemCount();
        }));
        typed(form, "physicalObjectOtherTitle", "Hoard");
        select(form, "LegalBodyComboPhysicalObject1", new ComboItem(h.createRecord("LegalBody", "", "Bank", "", false).getValue(1, "id"), "Bank"));
        // The "+/-" button opens the MCombo dialog, where items are moved from the list with Add
        // and confirmed with OK.
        Dialogs.click(form, "addRemovePhysicalObjectType");
        Dialogs.waitFor(() -> Dialogs.find(MCombo.class) != null);
        MCombo dialog = Dialogs.find(MCombo.class);
        Dialogs.onEDT(() -> {
            ((JList) Dialogs.find(dialog, "itemsList")).setSelectedIndices(new int[] {4, 5});
            return null;
        });
        Dialogs.click(dialog, "addButton");
        Dialogs.click(dialog, "okButton");
        Dialogs.waitFor(() -> !dialog.isShowing());
        save(form);
        String id = ((ComboItem) RepositAcqView.PhysicalObjectComboAcqObject1.getSelectedItem()).getValue();
        String[] stored = h.getValues(id, SimpleIngestionHandler.HAS_TYPE);
        // The stored types are sorted first, so the comparison does not depend on the order in
        // which they are stored.
        Arrays.sort(stored);
        assertArrayEquals(new String[] {"type:object:coin", "type:object:manuscript"}, stored);
    }
}
