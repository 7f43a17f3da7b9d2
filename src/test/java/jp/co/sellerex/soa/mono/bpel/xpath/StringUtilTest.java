/*
 * Tests StringUtil's delimiter splitting and its WHERE-condition builders. The builders receive
 * NodeLists of ConditionGrp and ItemNumberList elements taken from a namespace-aware DOM parsed
 * from hand-built request XML. In the expected output, '+' in the logical expression becomes '|'
 * and '*' becomes '&'. Condition IDs are replaced by their built conditions, and all quotes and
 * operators come back XML-escaped. Failures come back as message codes in place of a condition
 * string. The final test runs the builder from several threads on documents with different
 * namespaces and expects identical results.
 */
package jp.co.sellerex.soa.mono.bpel.xpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * StringUtilのテスト<br>
 * BPELエンジンと同様に、名前空間付きDOMのNodeListを渡して呼び出す。
 */
public class StringUtilTest {
    private static final String NS = "http://sellerex.co.jp/soa/mono/wcwhere";

    /**
     * SearchType "5" with two values yields (NAME='*BOLT*' | NAME='*NUT*'): each value is wrapped
     * in '*' and the values are ORed inside parentheses.
     */
    private static final String WIND_PART = condition("1", "Windchill", "NAME", "5", "char",
            "<Value>BOLT</Value><Value>NUT</Value>");

    /**
     * SearchType "8" with a Range yields two PRICE comparisons joined by '&' inside parentheses.
     */
    private static final String WIND_RANGE = condition("2", "Windchill", "PRICE", "8", "numeric",
            "<Range><MinValue>100</MinValue><MaxValue>200</MaxValue></Range>");

    /**
     * SearchType "1" with one value yields a plain equality with no parentheses.
     */
    private static final String EPIC = condition("3", "Epic", "ORDER_NO", "1", "char", "<Value>A001</Value>");

    /**
     * %s is filled with the ConditionID whose values are to be replaced by the BHNoList entries.
     */
    private static final String ITEM_NUMBER_LIST = "<ItemNumberList><SearchCondNum>%s</SearchCondNum>"
            + "<BHNoList>BH0001</BHNoList><BHNoList>BH0002</BHNoList></ItemNumberList>";

    /**
     * The item is written as both TargetItem and PhysicalName. The values string is inserted raw,
     * so callers can pass several Value elements, a Range, or an empty string.
     */
    private static String condition(String id, String system, String item, String searchType, String dataType,
            String values) {
        StringBuffer sb = new StringBuffer();
        sb.append("<ConditionGrp><ConditionID>").append(id).append("</ConditionID>");
        sb.append("<TargetSystem>").append(system).append("</TargetSystem>");
        sb.append("<TargetItem>").append(item).append("</TargetItem>");
        sb.append("<SearchType>").append(searchType).append("</SearchType>");
        sb.append("<PhysicalName>").append(item).append("</PhysicalName>");
        sb.append("<DataType>").append(dataType).append("</DataType>");
        sb.append("<SearchValues>").append(values).append("</SearchValues></ConditionGrp>");
        return sb.toString();
    }

    private static Document request(String body) throws Exception {
        return request(NS, body);
    }

    /**
     * setNamespaceAware(true) is required for getElementsByTagNameNS to find elements under the
     * default namespace. The ns parameter lets the concurrency test give each document its own
     * namespace.
     */
    private static Document request(String ns, String body) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        String xml = "<SearchRequest xmlns=\"" + ns + "\">" + body + "</SearchRequest>";
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    private static String where2(String logicalExpression, String body) throws Exception {
        return StringUtil.createWCWhereCondition2(logicalExpression,
                request(body).getElementsByTagNameNS(NS, "ConditionGrp"));
    }

    private static String where3(String logicalExpression, String body) throws Exception {
        Document doc = request(body);
        return StringUtil.createWCWhereCondition3(logicalExpression, doc.getElementsByTagNameNS(NS, "ConditionGrp"),
                doc.getElementsByTagNameNS(NS, "ItemNumberList"));
    }

    @Test
    public void splitStringByDelimiterCountsFromBothEnds() {
        // A positive index counts pieces from 1 at the start, and -1 picks the last piece. The
        // delimiter may be several characters long.
        assertEquals("B02", StringUtil.splitStringByDelimiter("A01||B02||C03", 2, "||"));
        assertEquals("C03", StringUtil.splitStringByDelimiter("A01||B02||C03", -1, "||"));
    }

    @Test
    public void splitStringByDelimiterReturnsNullForMissingDelimiterOrEmptyPiece() {
        assertNull(StringUtil.splitStringByDelimiter("A01", 1, ","));
        // The second piece is only a space and is treated as empty, so null is returned.
        assertNull(StringUtil.splitStringByDelimiter("A01, ,C03", 2, ","));
    }

    @Test
    public void createWCWhereCondition2MergesConditionsByLogicalExpression() throws Exception {
        // Parentheses from "(1+2)*3" are kept around the translated IDs, and each multi-value
        // condition adds its own inner parentheses.
        assertEquals("((NAME=&apos;*BOLT*&apos; | NAME=&apos;*NUT*&apos;) | (PRICE&lt;=100 &amp; PRICE&gt;=200))"
                + " &amp; ORDER_NO=&apos;A001&apos;", where2("(1+2)*3", WIND_PART + WIND_RANGE + EPIC));
    }

    @Test
    public void createWCWhereCondition2ReturnsErrorCodes() throws Exception {
        // 論理式の条件IDがConditionGrpに存在しない
        assertEquals("BPW1001", where2("1+4", WIND_PART + EPIC));
        // 検索値がない
        assertEquals("BPW9998", where2("1", condition("1", "Windchill", "NAME", "1", "char", "")));
    }

    @Test
    public void createWCWhereCondition2KeepsQuotesAndAmpersandsInsideValues() throws Exception {
        // The apostrophe in O'NEIL is doubled before escaping, and the & in AT&T is escaped
        // exactly once.
        assertEquals("(ORDER_NO=&apos;AT&amp;T&apos; | ORDER_NO=&apos;O&apos;&apos;NEIL&apos;)",
                where2("3", condition("3", "Epic", "ORDER_NO", "1", "char",
                        "<Value>AT&amp;T</Value><Value>O'NEIL</Value>")));
        assertEquals("NAME=&apos;R&amp;D&apos;",
                where2("1", condition("1", "Windchill", "NAME", "1", "char", "<Value>R&amp;D</Value>")));
    }

    @Test
    public void createWCWhereCondition2SearchTypeNullIgnoresValues() throws Exception {
        // SearchType "9" ignores the given value and compares BUY_TYPE with an empty string.
        assertEquals("BUY_TYPE=&apos;&apos;",
                where2("1", condition("1", "Windchill", "BUY_TYPE", "9", "numeric", "<Value>1</Value>")));
    }

    @Test
    public void createWCWhereCondition3ReplacesEpicValuesWithBHNo() throws Exception {
        // The Epic condition 3 is replaced by an OR of number='BH...' terms built from BHNoList,
        // while the Windchill condition 1 is left as it is.
        assertEquals("NAME=&apos;*BOLT*&apos; | (number=&apos;BH0001&apos; | number=&apos;BH0002&apos;)",
                where3("1+3", condition("1", "Windchill", "NAME", "5", "char", "<Value>BOLT</Value>") + EPIC
                        + String.format(ITEM_NUMBER_LIST, "3")));
    }

    @Test
    public void createWCWhereCondition3RejectsWindchillSearchCondNum() throws Exception {
        // A SearchCondNum pointing at a Windchill condition is rejected with BPW9998.
        assertEquals("BPW9998", where3("1+3", WIND_PART + EPIC + String.format(ITEM_NUMBER_LIST, "1")));
    }

    @Test
    public void createWCWhereCondition2GivesEachConcurrentRequestItsOwnNamespace() throws Exception {
        // The reference result is built once on the main thread from the default namespace.
        final String expected = where2("1*3", WIND_PART + EPIC);
        // 他の要求の名前空間で読んだ誤った結果
        final List<String> wrongResults = Collections.synchronizedList(new ArrayList<String>());
        List<Thread> threads = new ArrayList<Thread>();
        for (int t = 0; t < 4; t++) {
            // Each thread reads a document in a different namespace. Any result that differs from
            // expected means another thread's namespace leaked into the lookup.
            final Document doc = request(NS + "/" + t, WIND_PART + EPIC);
            threads.add(new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < 50; i++) {
                        String result = StringUtil.createWCWhereCondition2("1*3",
                                doc.getElementsByTagNameNS(doc.getDocumentElement().getNamespaceURI(), "ConditionGrp"));
                        if (!expected.equals(result)) {
                            wrongResults.add(result);
                        }
                    }
                }
            });
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // Comparing with an empty list makes a failure print the wrong results themselves.
        assertEquals(Collections.<String>emptyList(), wrongResults);
    }
}
