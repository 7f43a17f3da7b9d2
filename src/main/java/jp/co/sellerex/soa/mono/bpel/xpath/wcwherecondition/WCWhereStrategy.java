package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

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
        if ("numeric".equals(dataType)) {
            this.symbol = "";
        } else {
            this.symbol = "&apos;";
        }
    }

    /**
     * 検索条件値を条件式と同じ形式でエスケープする。<br>
     * 「&amp;」「&lt;」「&gt;」は実体参照にし、「'」は引用符記号を二重にして、値が引用符の外に出ないようにする。<br>
     * @param value 検索条件値
     * @return エスケープ済みの検索条件値
     */
    protected String escapeValue(String value) {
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
        leftStar="";
        rightStar="";
        optionMark="";
        switch (Integer.parseInt(searchType)) {

            case 1:
            case 9:
                optionMark = "=";
                break;
            case 2:
                optionMark = "!=";
                break;
            case 3:
                optionMark = "=";
                rightStar = "*";
                break;
            case 4:
                optionMark = "=";
                leftStar = "*";
                break;
            case 5:
                optionMark = "=";
                leftStar = "*";
                rightStar = "*";
                break;
            case 6:
                optionMark = "&lt;";
                break;
            case 7:
                optionMark = "&gt;";
                break;
            default:
                optionMark = "=";
                break;
        }
    }

}
