/*
 * The forms take dates as dd/MM/yyyy (as their date-format labels show); the repository keeps
 * them in XML form, yyyy-MM-dd.
 */
package Combos;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {

    private static final String FORM_FORMAT = "dd/MM/yyyy";
    private static final String XML_FORMAT = "yyyy-MM-dd";

    /** True when the text is a real date written as dd/MM/yyyy. */
    public boolean checkValidStringFormat(String date) {
        return date != null && date.matches("\\d{2}/\\d{2}/\\d{4}") && convert(date, FORM_FORMAT, XML_FORMAT) != null;
    }

    /** dd/MM/yyyy to yyyy-MM-dd; an invalid date gives "". */
    public String fromStringtoXMLDate(String date) {
        String xml = checkValidStringFormat(date) ? convert(date, FORM_FORMAT, XML_FORMAT) : null;
        return xml == null ? "" : xml;
    }

    /** yyyy-MM-dd to dd/MM/yyyy; an empty or invalid date gives "". */
    public String fromXMLtoStringDate(String xmlDate) {
        String date = xmlDate == null || !xmlDate.matches("\\d{4}-\\d{2}-\\d{2}") ? null : convert(xmlDate, XML_FORMAT, FORM_FORMAT);
        return date == null ? "" : date;
    }

    private static String convert(String date, String from, String to) {
        SimpleDateFormat in = new SimpleDateFormat(from);
        in.setLenient(false);
        try {
            return new SimpleDateFormat(to).format(in.parse(date));
        } catch (ParseException ex) {
            return null;
        }
    }
}
