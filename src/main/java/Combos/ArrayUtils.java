/*
 * Conversions between the lists, vectors and arrays that the forms and the handler use.
 */
package Combos;

import RepositLib.DigitalObjectDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class ArrayUtils {

    public ComboItem[] fromArrayListToComboArray(ArrayList list) {
        return (ComboItem[]) list.toArray(new ComboItem[0]);
    }

    public Vector fromDigitalObjectDetailsArraytoVector(DigitalObjectDetails[] arr) {
        return arr == null ? new Vector() : new Vector(Arrays.asList(arr));
    }

    public DigitalObjectDetails[] fromVectorToDigitalObjectDetailsArray(Vector v) {
        return (DigitalObjectDetails[]) v.toArray(new DigitalObjectDetails[0]);
    }

    public String[] fromVectorToStringArray(Vector v) {
        return (String[]) v.toArray(new String[0]);
    }

    /** True when no entry holds any text. */
    public boolean isEmpty(String[] arr) {
        for (String s : arr) {
            if (s != null && !s.trim().equals("")) {
                return false;
            }
        }
        return true;
    }

    /** True when the vector holds a digital object that is not marked to be deleted. */
    public boolean vectorContainsDigObjects(Vector v) {
        for (Object o : v) {
            if (o instanceof DigitalObjectDetails && !((DigitalObjectDetails) o).isToBeDeleted()) {
                return true;
            }
        }
        return false;
    }
}
