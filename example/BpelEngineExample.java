/*
 * Parses the request XML file named by the first argument, collects its ConditionGrp and
 * ItemNumberList elements, and prints the results of StringUtil and CommonLogger calls, using the
 * second argument as the expression for the two where-condition builders.
 */
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.sellerex.soa.mono.bpel.xpath.CommonLogger;
import jp.co.sellerex.soa.mono.bpel.xpath.StringUtil;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * BPELエンジンの代わりにXPath関数を呼び出すサンプル<br>
 * 引数1：リクエストXMLファイル、引数2：論理式（例：(1+2)*3）
 */
public class BpelEngineExample {
    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Needed so that the root element's namespace URI is reported and the namespace-based
        // lookups below can match elements.
        dbf.setNamespaceAware(true);
        // The first two arguments are required; a missing one raises
        // ArrayIndexOutOfBoundsException.
        Document request = dbf.newDocumentBuilder().parse(new File(args[0]));
        // Only elements in the root element's own namespace are found below; same-named elements
        // in other namespaces are skipped.
        String ns = request.getDocumentElement().getNamespaceURI();
        // BPELエンジンと同様にConditionGrpとItemNumberListをNodeListとして渡す
        NodeList conditionGrp = request.getElementsByTagNameNS(ns, "ConditionGrp");
        // Either list is empty, not null, when the request has no such element, and it is still
        // passed on.
        NodeList itemNumberList = request.getElementsByTagNameNS(ns, "ItemNumberList");

        System.out.println("createWCWhereCondition2 : " + StringUtil.createWCWhereCondition2(args[1], conditionGrp));
        System.out.println("createWCWhereCondition3 : "
                + StringUtil.createWCWhereCondition3(args[1], conditionGrp, itemNumberList));
        System.out.println("splitStringByDelimiter : " + StringUtil.splitStringByDelimiter("A01,B02,C03", -1, ","));
        System.out.println("printAuditLog : " + CommonLogger.printAuditLog("PGM001", "user01",
                "2026-12-11T10:00:00+09:00", "2026-12-11T10:00:05+09:00", "0", "BPEL"));
        System.out.println("printFaultLog : " + CommonLogger.printFaultLog("W", "user01", "1", "BPEL", "SearchService",
                "instance01", "correlation01", "BPW1001", "検索条件エラー", "2026-12-11T10:00:00+09:00",
                "2026-12-11T10:00:05+09:00"));
    }
}
