/*
 * The values that every event is ingested with: its types, organisations, operators and
 * locations (ids) and its start and end dates in XML form.
 */
package RepositLib;

import java.io.Serializable;

public class EventDetails implements Serializable {

    private String[] types;
    private String[] orgs;
    private String[] operators;
    private String startDate;
    private String endDate;
    private String[] locations;

    public EventDetails(String[] types, String[] orgs, String[] operators, String startDate, String endDate, String[] locations) {
        this.types = types;
        this.orgs = orgs;
        this.operators = operators;
        this.startDate = startDate;
        this.endDate = endDate;
        this.locations = locations;
    }

    public String[] getTypes() {
        return types;
    }

    public String[] getOrgs() {
        return orgs;
    }

    public String[] getOperators() {
        return operators;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String[] getLocations() {
        return locations;
    }
}
