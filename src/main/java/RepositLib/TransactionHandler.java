/*
 * Keeps watch over the repository transactions of the ingestion handler. A transaction that this
 * run started and left open (neither committed nor rolled back, as when the event it prepared
 * failed or its rollback failed) is suspicious; so is, when all are checked, one that an earlier
 * run left open.
 */
package RepositLib;

import forth.ri.client.RI;
import forth.ri.messages.RIException;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Set;

public class TransactionHandler {

    private RI ri;
    private Set<URI> started = new LinkedHashSet<URI>();
    private Set<URI> suspicious = new LinkedHashSet<URI>();

    public TransactionHandler(RI ri) {
        this.ri = ri;
    }

    void started(URI transaction) {
        started.add(transaction);
    }

    /** Rolls the transaction back; after a failure it stays open, so that the rollback can be re-applied. */
    void rollback(URI transaction) {
        try {
            ri.rollbackUserTransaction(transaction);
        } catch (RIException ex) {
            System.out.println("Rollback of " + transaction + " failed: " + ex.getMessage());
        }
    }

    /** Lists the suspicious transactions, or returns an empty string when there are none. */
    public String checkForSuspiciousTransactions(boolean checkAll) {
        suspicious.clear();
        for (URI open : ri.retrieveOpenUserTransactions()) {
            if (checkAll || started.contains(open)) {
                suspicious.add(open);
            }
        }
        if (suspicious.isEmpty()) {
            return "";
        }
        String message = suspicious.size() + " transaction(s) failed and were not rolled back:\n";
        for (URI transaction : suspicious) {
            message += transaction + "\n";
        }
        return message + "Do you want to roll them back now?";
    }

    /** Rolls back the transactions that the last check reported. */
    public void rollbackSuspiciousTransactions() {
        for (URI transaction : suspicious) {
            rollback(transaction);
        }
    }
}
