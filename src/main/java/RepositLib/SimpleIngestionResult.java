/*
 * The answer of a handler call: whether it succeeded, the reason when it did not, and its result
 * text. A lookup's result text is XML whose rows hold named columns, read with getValue(row,
 * column), row 1 first; other calls carry a plain marker such as "mainEventIngested".
 */
package RepositLib;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SimpleIngestionResult {

    private String resultXML;
    private boolean success;
    private String reason;
    private NodeList rows = null;

    public SimpleIngestionResult(String resultXML, boolean success, String reason) {
        this.resultXML = resultXML;
        this.success = success;
        this.reason = reason;
    }

    /** Builds the result text of rows, each holding a value for every column. */
    public static String toXML(String[] columns, List<String[]> values) {
        StringBuilder xml = new StringBuilder("<result>");
        for (String[] row : values) {
            xml.append("<row>");
            for (int i = 0; i < columns.length; i++) {
                xml.append('<').append(columns[i]).append('>').append(escape(row[i])).append("</").append(columns[i]).append('>');
            }
            xml.append("</row>");
        }
        return xml.append("</result>").toString();
    }

    public boolean Failed() {
        return !success;
    }

    public String getFailureReason() {
        return reason;
    }

    public String getResultXML() {
        return resultXML;
    }

    /** Number of rows in the result. */
    public int getRowCount() {
        return parse() == null ? 0 : rows.getLength();
    }

    /** The column's value in the row (1 is the first), or null when there is no such row or column. */
    public String getValue(int row, String column) {
        if (parse() == null || row < 1 || row > rows.getLength()) {
            return null;
        }
        NodeList cells = ((Element) rows.item(row - 1)).getElementsByTagName(column);
        return cells.getLength() == 0 ? null : cells.item(0).getTextContent();
    }

    private NodeList parse() {
        if (rows == null && resultXML != null && resultXML.startsWith("<result>")) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(resultXML)));
                rows = doc.getDocumentElement().getElementsByTagName("row");
            } catch (Exception ex) {
                System.out.println("Unreadable result: " + ex.getMessage());
            }
        }
        return rows;
    }

    private static String escape(String s) {
        return (s == null ? "" : s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
