/*
 * An intermediate process of a process event: its id and title.
 */
package UserSelections;

import java.io.Serializable;

public class IntermediateProcessEvent implements Serializable {

    private String id;
    private String title;

    public IntermediateProcessEvent(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
