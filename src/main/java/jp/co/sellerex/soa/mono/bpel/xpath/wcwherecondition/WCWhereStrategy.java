/*
 * Base for strategies that render one condition group as a where fragment. Subclasses call
 * setSymbol and, when they use the search type, setOptionMark before building. They then read the
 * protected symbol, star and operator fields those calls leave behind, and pass each value through
 * escapeValue before appending it.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import jp.co.sellerex.soa.mono.bpel.xpath.Constants;

public abstract class WCWhereStrategy {
    /**
     * ConditionGrp
     */
    protected ConditionGrpBean conditionGrp;

    /**
     * 検索条件値の記号（numeric以外の際に）
     */
    protected String symbol = "";

    /**
     * 検索条件値の前のアスタリスク
     */
    protected String leftStar = "";

    /**
     * 検索条件値の後ろのアスタリスク
     */
    protected String rightStar = "";

    /**
     * 個別条件式の演算子
     */
    protected String optionMark = "";


    /**
     * Package-private, so strategies are created only inside this package; the group is read when
     * createWCWhere runs.
     */
    WCWhereStrategy(ConditionGrpBean conditionGrp) {
        this.conditionGrp = conditionGrp;
    }

    /**
     * タイプ別にwhere条件を生成する。
     * @return 対応するWhere条件文字列
     * @throws Exception 処理失敗
     */
    abstract public String createWCWhere() throws Exception;

    /**
     * データタイプ別に記号を設定する。<br>
     * @param dataType 個別条件のデータタイプ
     */
    public void setSymbol(String dataType) {
        // Only the int data type is written unquoted; any other type, including null, gets the
        // quote symbol on both sides of each value.
        if (Constants._DATA_TYPE_INT.equals(dataType)) {
            this.symbol = "";
        } else {
            this.symbol = Constants._SYMBOL_QUOTES;
        }
    }

    /**
     * 検索条件値を条件式と同じ形式でエスケープする。<br>
     * 「&amp;」「&lt;」「&gt;」は実体参照にし、「'」は引用符記号を二重にして、値が引用符の外に出ないようにする。<br>
     * @param value 検索条件値
     * @return エスケープ済みの検索条件値
     */
    protected String escapeValue(String value) {
        // The ampersand is replaced first, so the ampersands of entities added afterwards are not
        // escaped again. Example: a&b'c becomes a&amp;b&apos;&apos;c. String.valueOf turns a null
        // value into the text null.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;&apos;");
    }

    /**
     * 検索タイプ別に記号を設定する。<br>
     * 01:"="<br>
     * 02:"!="<br>
     * 03:"="、後ろに"*"<br>
     * 04:"="、前に"*"<br>
     * 05:"="、前後に"*"<br>
     * 06:"&lt;"<br>
     * 07:"&gt;"<br>
     * 09:"="<br>
     * @param searchType 個別条件の検索タイプ
     */
    public void setOptionMark(String searchType) {
        // Resets all three fields so that stars from an earlier call on the same object do not
        // carry over.
        leftStar="";
        rightStar="";
        optionMark="";
        // searchType must be decimal digits; null or other text throws NumberFormatException.
        switch (Integer.parseInt(searchType)) {

            // WindSingleStrategy handles the null search type without calling this method, so this
            // case matters only for other callers.
            case Constants._SEARCH_TYPE_EQUAL:
            case Constants._SEARCH_TYPE_NULL:
                optionMark = Constants._SYMBOL_EQUALS;
                break;
            case Constants._SEARCH_TYPE_UN_EQUAL:
                optionMark = Constants._SYMBOL_UN_EQUALS;
                break;
            case Constants._SEARCH_TYPE_FRONT_EQUAL:
                optionMark = Constants._SYMBOL_EQUALS;
                rightStar = Constants._SYMBOL_STAR;
                break;
            case Constants._SEARCH_TYPE_BACK_EQUAL:
                optionMark = Constants._SYMBOL_EQUALS;
                leftStar = Constants._SYMBOL_STAR;
                break;
            case Constants._SEARCH_TYPE_PART_EQUAL:
                optionMark = Constants._SYMBOL_EQUALS;
                leftStar = Constants._SYMBOL_STAR;
                rightStar = Constants._SYMBOL_STAR;
                break;
            case Constants._SEARCH_TYPE_MORE_THAN:
                optionMark = Constants._SYMBOL_MORE_THAN;
                break;
            case Constants._SEARCH_TYPE_LESS_THAN:
                optionMark = Constants._SYMBOL_LESS_THAN;
                break;
            // Any unlisted number falls back to a plain equals with no stars.
            default:
                optionMark = Constants._SYMBOL_EQUALS;
                break;
        }
    }

}
