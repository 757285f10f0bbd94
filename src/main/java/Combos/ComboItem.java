/*
 * An entry of a combo or list: the stored value (an id, or a file path) and the label shown for it.
 */
package Combos;

import java.io.Serializable;

public class ComboItem implements Serializable {

    private String value;
    private String label;

    public ComboItem(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
