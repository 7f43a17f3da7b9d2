/*
 * Turns a logical expression over numbered conditions, plus XML condition groups, into one
 * combined where string. convertConditionGrp and convertItemNumberList turn DOM input into the map
 * and bean that createWCWhereCondition takes; both read child elements through relative XPath
 * paths under the "pre" prefix. createWCWhereCondition checks that every condition ID in the
 * expression has a group and folds the item-number list into its EPIC group. It then asks a
 * WCWhereContext for each group's fragment and splices those fragments back between the
 * expression's operators. All instances share one XPathFactory, while each instance owns an XPath
 * that every lookup reconfigures before compiling.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import jp.co.sellerex.soa.mono.bpel.xpath.Constants;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * システム名：SOAプロジェクト
 * サブシステム名：WCWhereConditionコンポーネント
 * 処理名：WCWhereCondition処理
 * 機能詳細：XPath関数wcWhereCondition()の共通処理をこのクラスでまとめる。
 *
 */
public class WCWhereCondition {

    // 論理式から条件IDを抽出する
    private final String REGEX_NUMBER = "(\\d)+";
    /**
     * Matches only when the expression begins with a digit; the merge step uses this to decide
     * whether a condition fragment or an operator comes first.
     */
    private final String REGEX_BEGIN_NUMBER = "^(\\d)+";
    /**
     * Each maximal run of non-digit characters is one operator token, so brackets and spaces
     * travel with the neighbouring operator: "1*(2+3)" gives "*(", "+" and ")".
     */
    private final String REGEX_UN_NUMBER = "[^0-9]+";

    /**
     * Target item written into the group that an item-number list is folded into, replacing
     * whatever the XML gave.
     */
    private final String EPIC_TARGET_ITEM = "number";

    /**
     * Expression symbol for AND; convertAndOrStr escapes it for regex use and turns it into "
     * &amp; ".
     */
    private final String SYMBOL_AND = "*";

    /**
     * Expression symbol for OR, turned into " | " by convertAndOrStr.
     */
    private final String SYMBOL_OR = "+";

    /**
     * Child element names read beneath a ConditionGrp node; the "pre" prefix is resolved by the
     * namespace context that each lookup builds from the node's own namespace URI.
     */
    private static final String ITEM_NAME_CONDITION_ID = "pre:ConditionID";

    private static final String ITEM_NAME_TARGET_SYSTEM = "pre:TargetSystem";

    private static final String ITEM_NAME_TARGET_ITEM = "pre:TargetItem";

    private static final String ITEM_NAME_SEARCH_TYPE = "pre:SearchType";

    private static final String ITEM_NAME_PHYSICAL_NAME = "pre:PhysicalName";

    private static final String ITEM_NAME_DATA_TYPE = "pre:DataType";

    /**
     * 検索値
     */
    private static final String ITEM_NAME_SEARCH_VALUES = "pre:SearchValues";

    /**
     * 値
     */
    private static final String ITEM_NAME_VALUE = "pre:Value";

    /**
     * 範囲
     */
    private static final String ITEM_NAME_RANGE = "pre:Range";

    /**
     * 最小値
     */
    private static final String ITEM_NAME_MIN_VALUE = "pre:MinValue";

    /**
     * 最大値
     */
    private static final String ITEM_NAME_MAX_VALUE = "pre:MaxValue";

    /**
     * 検索条件番号
     */
    private static final String ITEM_NAME_SEARCH_COND_NUM = "pre:SearchCondNum";

    /**
     * 受注明細NO
     */
    private static final String ITEM_NAME_BH_NO_LIST = "pre:BHNoList";

    /**
     * Shared by every instance and created once by initXPath; newXPath is only called on it while
     * holding the class lock.
     */
    private static XPathFactory factory = null;

    /**
     * Per-instance XPath; its namespace context is replaced before every compile, so each lookup
     * relies on the context it has just set.
     */
    private XPath xpath = null;

    /**
     * Set once the shared factory exists; checked again inside the synchronized initXPath so the
     * factory is built only once.
     */
    private static boolean initFlag = false;

    /**
     * Lazily builds the shared factory, then takes its own XPath from it under the same
     * class-level monitor that the static synchronized initXPath locks, so factory creation and
     * newXPath calls never overlap.
     */
    public WCWhereCondition() {
        if (!initFlag) {
            initXPath();
        }
        // XPathはスレッドセーフではないため、インスタンスごとに作成する
        synchronized (WCWhereCondition.class) {
            xpath = factory.newXPath();
        }
    }

    /**
     * The second check under the lock stops two threads that both saw initFlag false from each
     * creating a factory.
     */
    private static synchronized void initXPath() {
        if (!initFlag) {
            factory = XPathFactory.newInstance();
            initFlag = true;
        }
    }

    /**
     * Returns the merged where string. Fails with code 1001 when any number in the expression has
     * no group. Fails with 9998 when an item-number list names a missing group or one whose target
     * system is not EPIC. The caller's map is changed in place: the matching group receives the
     * item numbers as its search values. Fragments are built for every group in the map, including
     * ones the expression never mentions, but only referenced ones reach the result.
     */
    public String createWCWhereCondition(String logicalExpression, Map<String, ConditionGrpBean> conditionGrpMap,
            ItemNumberListBean itemNumberListBean) throws Exception {
        // 指定した論理式から条件IDを抽出する
        List<String> conditionIdList = analyzeLogicalExpression(logicalExpression);
        // 指定した論理式から条件IDが抽出した条件IDがConditionGroupの中に全て存在するかどうかを確認する
        if (!conditionGrpMap.keySet().containsAll(conditionIdList)) {
            throw new Exception(Constants._ERROR_CODE_WCWHERE_1001);
        }
        // ItemNumberListの存在をチェック
        if (itemNumberListBean != null) {
            // 指定された検索条件番号が確認し、 一致するConditionGrpの存在し、そのConditionGrpのTargetSystemがEPICの場合、ItemNumberListをConditionGrpに変換し続く。
            // イレギュラーケース、受注伝票方の場合やSAPのケース、システムエラーとして扱い。
            String searchCondNum = itemNumberListBean.getSearchCondNum();
            // Checked before get, so a missing group ends in error 9998 rather than a null bean.
            if (!conditionGrpMap.containsKey(searchCondNum)) {
                throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
            }
            ConditionGrpBean conditionGrpBean = conditionGrpMap.get(searchCondNum);
            if (!conditionGrpBean.getTargetSystem().equals(Constants._TARGET_SYSTEM_EPIC)) {
                throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
            }
            // Overwrites the data type, target item, search type and search values of that group;
            // put then stores the same object back under the same key.
            conditionGrpBean = convertItemNumberToConditionGrp(itemNumberListBean, conditionGrpBean);
            conditionGrpMap.put(searchCondNum, conditionGrpBean);
        }
        WCWhereContext wcWhereContext = new WCWhereContext();
        // 個別条件信息文字列
        Map<String, String> conditionWhereMap = new HashMap<String, String>();
        // Every group gets its fragment keyed by condition ID, so the merge can look fragments up
        // by the IDs pulled from the expression.
        Iterator<Map.Entry<String, ConditionGrpBean>> it = conditionGrpMap.entrySet().iterator();
        Map.Entry<String, ConditionGrpBean> conditionGrpEntry = null;
        String conditionId = null;
        ConditionGrpBean conditionGrpBean = null;
        while (it.hasNext()) {
            conditionGrpEntry = it.next();
            conditionId = conditionGrpEntry.getKey();
            conditionGrpBean = conditionGrpEntry.getValue();
            conditionWhereMap.put(conditionId, wcWhereContext.createWCWhere(conditionGrpBean));
        }
        // 個別条件をマージする
        return createWCWhereByLogicalExp(logicalExpression, conditionIdList, conditionWhereMap);
    }

    /**
     * 概要：ItemNumberListをConditionGrpに変換。
     * 説明：ItemNumberListにBHNoの個数分のループ処理を実施、結果を回で、最終的なConditionGrpを作成して、返す。
     *
     * @param itemNumberListBean
     * @param conditionGrpBean
     * @return 変換済みなConditionGrpBean
     */
    public ConditionGrpBean convertItemNumberToConditionGrp(ItemNumberListBean itemNumberListBean,
            ConditionGrpBean conditionGrpBean) {

        // ConditionGrpBeanに3つの項目を↓の通りに設定する。
        conditionGrpBean.setDataType(Constants._DATA_TYPE_STRING);
        // These values replace anything parsed from XML, so a folded group is always a string
        // equality search on the "number" item.
        conditionGrpBean.setTargetItem(this.EPIC_TARGET_ITEM);
        // Stored as text because the strategies parse the search type back with Integer.parseInt.
        conditionGrpBean.setSearchType(String.valueOf(Constants._SEARCH_TYPE_EQUAL));

        // ConditionGrpBeanのSearchValueListを更新
        List<SearchValueBean> searchValueList = new ArrayList<SearchValueBean>();

        // ItemNumberListBean基づくSearchValueBeanを作成して、SearchValueListに追加する
        List<String> bhNoList = itemNumberListBean.getBhNoList();
        SearchValueBean searchValue = null;
        // One search value per BH number, in list order; an empty list leaves the group with no
        // search values.
        for (int i = 0; i < bhNoList.size(); i++) {
            // SearchValueBean
            searchValue = new SearchValueBean();
            searchValue.setValue(bhNoList.get(i));
            searchValueList.add(searchValue);
        }
        // The group's earlier search values are discarded, not merged.
        conditionGrpBean.setSearchValueList(searchValueList);

        return conditionGrpBean;
    }

    /**
     * 概要：ConditionGrpを変換する。
     * 説明：ConditionGrpにConditionGrpの個数分のループ処理を実施、結果を回で、最終的なConditionGrpを作成して、返す。
     *
     * @param conditionGrp
     * @throws Exception
     *             変換は失敗する場合、システムエラーを投げ出す。 <br>
     *             投げ出す理由：<br>
     *             1、ConditionGrpのデータ構造が異常がある。 <br>
     *             たとえば：ConditionGrpに含まれてはいけないDOM要素が含まれている。<br>
     *             2、SearchValueBeanを変換できません。 <br>
     *             戻り値：ConditionGrpListに条件番号をキーとして変換済みな個別条件。<br>
     *             key：条件ID <br>
     *             value：変換済みなConditionGrpBean
     */
    public Map<String, ConditionGrpBean> convertConditionGrp(NodeList conditionGrp) throws Exception {
        System.out.println(conditionGrp.item(0).getBaseURI());
        System.out.println(conditionGrp.item(0).getPrefix());
        for (int i = 0; i < conditionGrp.item(0).getChildNodes().getLength(); i++) {
            System.out.println(conditionGrp.item(0).getChildNodes().item(i).getNodeName());
        }
        // Keyed by the ConditionID text; two groups with the same ID keep only the later one.
        Map<String, ConditionGrpBean> conditionGrpMap = new HashMap<String, ConditionGrpBean>();
        Node node = null;
        ConditionGrpBean conditionGrpBean = null;
        for (int i = 0; i < conditionGrp.getLength(); i++) {
            node = conditionGrp.item(i);
            // Text nodes are skipped; every other node in the list becomes one bean.
            if (node.getNodeType() != Node.TEXT_NODE) {
                conditionGrpBean = new ConditionGrpBean();
                conditionGrpBean.setConditionId(getNodeValueByXPath(node, this.ITEM_NAME_CONDITION_ID));
                conditionGrpBean.setDataType(getNodeValueByXPath(node, this.ITEM_NAME_DATA_TYPE));
                conditionGrpBean.setPhysicalName(getNodeValueByXPath(node, this.ITEM_NAME_PHYSICAL_NAME));
                conditionGrpBean.setSearchType(getNodeValueByXPath(node, this.ITEM_NAME_SEARCH_TYPE));
                conditionGrpBean.setTargetItem(getNodeValueByXPath(node, this.ITEM_NAME_TARGET_ITEM));
                conditionGrpBean.setTargetSystem(getNodeValueByXPath(node, this.ITEM_NAME_TARGET_SYSTEM));
                // The search values combine plain Value entries and Range entries; see
                // getSearchValues.
                conditionGrpBean.setSearchValueList(getSearchValues(node));
                System.out.println(conditionGrpBean.toString());
                conditionGrpMap.put(conditionGrpBean.getConditionId(), conditionGrpBean);
            }
        }
        return conditionGrpMap;
    }

    /**
     * 概要：ConditionGrpを受注明細NOリストBeanに変換する。
     * 説明：ConditionGrpをItemNumberListBeanに変換。ConditionGrpの中のPathに基づいてのValueをそのままに取得する。
     *
     * @param itemNumberList
     * @return 変換済みなItemNumberListBean
     * @throws Exception
     *             変換は失敗する場合、システムエラーを投げ出す。 <br>
     *             投げ出す理由：<br>
     *             1、CondNumあるいはBHNoListが存在ないと <br>
     *             2、BHNoListの値を取得できない
     */
    public ItemNumberListBean convertItemNumberList(NodeList itemNumberList) throws Exception {
        ItemNumberListBean itemNumberListBean = new ItemNumberListBean();
        try {
            // Only the first node of the list is read. Any failure, including an empty list that
            // gives a null node, ends in error 9998.
            Node node = itemNumberList.item(0);
            // SearchCondNumの値
            itemNumberListBean.setSearchCondNum(getNodeValueByXPath(node, this.ITEM_NAME_SEARCH_COND_NUM));

            // 受注明細NO
            List<String> bhNoList = new ArrayList<String>();
            itemNumberListBean.setBhNoList(bhNoList);
            xpath.setNamespaceContext(new WCWhereNamespaceContext(node.getNamespaceURI()));
            // Each BHNoList child element holds one item number, so repeated elements give a list
            // in document order.
            XPathExpression bhNoNodeXPath = xpath.compile("." + "/" + this.ITEM_NAME_BH_NO_LIST);
            NodeList nodeList = (NodeList) bhNoNodeXPath.evaluate(node, XPathConstants.NODESET);
            for (int i = 0; i < nodeList.getLength(); i++) {
                node = nodeList.item(i);
                if (node.getNodeType() != Node.TEXT_NODE) {
                    bhNoList.add(node.getTextContent());
                }
            }
            // **for debug**//
            System.out.println(itemNumberListBean.toString());
        } catch (Exception e) {
            // The cause is dropped; callers see only the code.
            throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
        }
        return itemNumberListBean;
    }

    /**
     * 指定した論理式から条件IDを抽出する。
     *
     * @param logicalExpression
     *            論理式文字列
     * @return 条件IDリスト
     */
    private List<String> analyzeLogicalExpression(String logicalExpression) {
        // Each run of digits is one condition ID, in order of appearance: "10*2" gives "10" and
        // "2". A repeated ID appears once per use.
        Pattern pattern = Pattern.compile(this.REGEX_NUMBER);
        Matcher matcher = pattern.matcher(logicalExpression);
        List<String> conditionIdList = new ArrayList<String>();
        while (matcher.find()) {
            conditionIdList.add(matcher.group());
        }
        return conditionIdList;
    }

    /**
     * マージされたwhere条件を作成する。
     *
     * @param logicalExpression
     *            論理式
     * @param conditionIdList
     *            条件ID集合
     * @param conditionWhereMap
     *            個別Where条件集合
     * @return マージされたwhere条件
     */
    private String createWCWhereByLogicalExp(String logicalExpression, List<String> conditionIdList,
            Map<String, String> conditionWhereMap) {

        // 条件IDの前に演算子があるかどうか
        Pattern pattern = Pattern.compile(REGEX_BEGIN_NUMBER);
        Matcher matcher = pattern.matcher(logicalExpression);
        // True when the first character is a digit, which decides whether fragments or operators
        // lead the alternation below.
        boolean startOfIntFlag = matcher.find();

        pattern = Pattern.compile(REGEX_UN_NUMBER);
        matcher = pattern.matcher(logicalExpression);
        List<String> operList = new ArrayList<String>();
        while (matcher.find()) {
            operList.add(matcher.group());
        }

        /**
         * where条件作成処理 条件IDに対して演算子リストを交互にループして文字列を結合する。
         */
        StringBuffer sb = new StringBuffer();

        // Fragments and operators alternate, with a 1-based index that runs over the longer of the
        // two lists. Example: "(1+2)*3" does not start with a digit, so operators lead. The output
        // is "(", W1, " | ", W2, ") &amp; ", W3, which gives "(W1 | W2) &amp; W3".
        int index = 1;
        // Example "1*(2+3)": W1, " &amp; (", W2, " | ", W3, ")" gives "W1 &amp; (W2 | W3)".
        if (startOfIntFlag) {
            while (index <= conditionIdList.size() || index <= operList.size()) {
                if (index <= conditionIdList.size()) {
                    // A fragment exists for every ID here, because createWCWhereCondition checked
                    // all IDs against the map and built a fragment for each map key.
                    sb.append(conditionWhereMap.get(conditionIdList.get(index - 1)));
                }
                if (index <= operList.size()) {
                    sb.append(convertAndOrStr(operList.get(index - 1)));
                }
                index++;
            }
        } else {
            while (index <= conditionIdList.size() || index <= operList.size()) {
                if (index <= operList.size()) {
                    sb.append(convertAndOrStr(operList.get(index - 1)));
                }
                if (index <= conditionIdList.size()) {
                    sb.append(conditionWhereMap.get(conditionIdList.get(index - 1)));
                }
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * 演算子変換。
     *
     * @param operator
     *            演算子
     * @return 変換後の演算子
     */
    private String convertAndOrStr(String operator) {
        // Trimming first drops the spaces around a symbol, so " * " and "*" both become " &amp; ".
        // Only the first AND and the first OR in a token are replaced; brackets in the token are
        // kept.
        operator = operator.trim();
        // The backslash makes the symbol literal, since both * and + are regex quantifiers.
        operator = operator.replaceFirst("\\" + this.SYMBOL_AND, " &amp; ");
        operator = operator.replaceFirst("\\" + this.SYMBOL_OR, " | ");
        return operator;
    }

    /**
     * 概要：指定されたNodeの指定された要素の値をXPathでを取得する。
     * 説明：WSDL + 前置詞にして同じレベルの要素を選択して、その値を返す。
     *
     * @param conditionGrp
     *            ノード
     * @param name
     *            取得対象要素
     * @return 要素値
     * @throws Exception
     *             何らかの異常があって、このクラスで取得できないと 要素値はNULLと見なす。 <br>
     *             対応：なるたけ、 システムエラー原因BPW9998を投げ出す。
     */
    private String getNodeValueByXPath(Node conditionGrp, String name) throws Exception {
        try {
            // Installs a namespace context from the node's own namespace URI so the prefixed path
            // resolves, then reads the child relative to the node.
            xpath.setNamespaceContext(new WCWhereNamespaceContext(conditionGrp.getNamespaceURI()));
            XPathExpression nodeXPath = xpath.compile("." + "/" + name);
            // String evaluation of a missing child gives an empty string under XPath rules, so an
            // absent element comes back empty rather than failing.
            String nodeValue = (String) nodeXPath.evaluate(conditionGrp, XPathConstants.STRING);
            if (null == nodeValue) {
                throw new Exception();
            }
            return nodeValue;
        } catch (Exception e) {
            // Every failure, including a null node, becomes 9998 with the cause dropped.
            throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
        }
    }

    /**
     * 概要：指定されたConditionGrpNodeからすべての SearchValueBeanを取得してのXPathでを取得する。
     * 説明：WSDL + 前置詞にして同じレベルの要素を選択して、その値を返す。<br>
     *
     * @param conditionGrp
     *            ConditionGrpNode
     * @return SearchValueBeanリスト
     * @throws Exception
     *             何らかの異常があって、このクラスで取得できないと<br>
     *             対応：なるたけ、 システムエラー原因BPW9998を投げ出す。
     */
    private List<SearchValueBean> getSearchValues(Node conditionGrp) throws Exception {
        NodeList valuesNodeList;
        try {
            xpath.setNamespaceContext(new WCWhereNamespaceContext(conditionGrp.getNamespaceURI()));
            XPathExpression valuesXPath = xpath
                    .compile("." + "/" + this.ITEM_NAME_SEARCH_VALUES + "/" + this.ITEM_NAME_VALUE);
            // Plain values come from SearchValues/Value; each element's text becomes one bean with
            // only its value set.
            valuesNodeList = (NodeList) valuesXPath.evaluate(conditionGrp, XPathConstants.NODESET);
        } catch (Exception e) {
            throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
        }
        Node node = null;
        List<SearchValueBean> searchValueList = new ArrayList<SearchValueBean>();
        SearchValueBean searchValueBean = null;
        for (int i = 0; i < valuesNodeList.getLength(); i++) {
            node = valuesNodeList.item(i);
            if (node.getNodeType() != Node.TEXT_NODE) {
                searchValueBean = new SearchValueBean();
                searchValueBean.setValue(node.getTextContent());
                searchValueList.add(searchValueBean);
            }
        }
        NodeList rangeNodeList;
        try {
            xpath.setNamespaceContext(new WCWhereNamespaceContext(conditionGrp.getNamespaceURI()));
            XPathExpression rangeXPath = xpath
                    .compile("." + "/" + this.ITEM_NAME_SEARCH_VALUES + "/" + this.ITEM_NAME_RANGE);
            // Range entries are added after all plain values, so the list holds plain values
            // first, then ranges.
            rangeNodeList = (NodeList) rangeXPath.evaluate(conditionGrp, XPathConstants.NODESET);
        } catch (Exception e) {
            throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
        }
        for (int i = 0; i < rangeNodeList.getLength(); i++) {
            node = rangeNodeList.item(i);
            if (node.getNodeType() != Node.TEXT_NODE) {
                // RangeをMinValue、MaxValueに変換
                searchValueBean = new SearchValueBean();
                // A Range that lacks MinValue or MaxValue gets an empty string for it rather than
                // an error.
                searchValueBean.setMinValue(getNodeValueByXPath(node, this.ITEM_NAME_MIN_VALUE));
                searchValueBean.setMaxValue(getNodeValueByXPath(node, this.ITEM_NAME_MAX_VALUE));
                searchValueList.add(searchValueBean);
            }
        }
        return searchValueList;
    }

}
