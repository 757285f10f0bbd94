/*
 * Form dates (dd/MM/yyyy): only real dates in that format pass the check, and they convert to
 * the stored XML form (yyyy-MM-dd) and back.
 */
package Combos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    private final DateUtils dates = new DateUtils();

    @Test
    public void checkAcceptsOnlyRealFormDates() {
        assertTrue(dates.checkValidStringFormat("28/02/2026"));
        assertFalse(dates.checkValidStringFormat("2026-02-28"));
        assertFalse(dates.checkValidStringFormat("28/2/2026"));
        assertFalse(dates.checkValidStringFormat("31/02/2026"));
        assertFalse(dates.checkValidStringFormat(""));
    }

    @Test
    public void convertsToXmlAndBack() {
        assertEquals("2026-02-28", dates.fromStringtoXMLDate("28/02/2026"));
        assertEquals("28/02/2026", dates.fromXMLtoStringDate("2026-02-28"));
        assertEquals("", dates.fromStringtoXMLDate("31/02/2026"));
        assertEquals("", dates.fromXMLtoStringDate(""));
    }
}
