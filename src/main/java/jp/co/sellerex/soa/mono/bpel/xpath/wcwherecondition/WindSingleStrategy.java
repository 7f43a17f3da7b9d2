/*
 * Builds a comparison fragment from a group's single values. Each value becomes item, operator,
 * optional quote and stars around the escaped value, and the values are joined by the OR symbol,
 * bracketed when there is more than one. The null search type instead yields an equals test
 * against an empty quoted pair.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import jp.co.sellerex.soa.mono.bpel.xpath.Constants;

public class WindSingleStrategy extends WCWhereStrategy {

    WindSingleStrategy(ConditionGrpBean conditionGrp) {
        super(conditionGrp);
    }

    /**
     * Example: string data type, front-equal search type, item TEXT and values A and B. The output
     * is a bracket, then TEXT, equals, quote, A, star, quote, then OR, then the same form for B,
     * then a closing bracket.
     */
    @Override
    public String createWCWhere() throws Exception {
        StringBuffer whereStr = new StringBuffer();
        SearchValueBean searchValue = null;
        // 検索タイプは「9:ブランク？」の場合の特別な検索条件
        if (Constants._SEARCH_TYPE_NULL == Integer.parseInt(conditionGrp.getSearchType())) {
            /*
             * 例：BUY_TYPE=''
             */
            whereStr.append(conditionGrp.getTargetItem());
            // Values and data type are ignored for this search type; the two quote symbols form an
            // empty literal.
            whereStr.append(Constants._SYMBOL_EQUALS);
            whereStr.append(Constants._SYMBOL_QUOTES);
            whereStr.append(Constants._SYMBOL_QUOTES);
        } else {
            /*
             * 通常パターン
             */
            // データタイプ別に記号を設定する。
            setSymbol(conditionGrp.getDataType());
            // 検索タイプ別に演算子とアスタリスクを設定する。
            setOptionMark(conditionGrp.getSearchType());
            // Both setter calls above must run before this loop, which reads the symbol,
            // optionMark and star fields they set.
            int searchValueListSize = conditionGrp.getSearchValueList().size();
            // searchValue該当コード値複数あるときかどうか。
            // 複数コードがあるとき、連結詞は含むやつ「|」符号を連打して、(())符号を使って、コードの範囲を指定する。
            // 複数コードがないとき、 ())符号を使わないに。
            if (searchValueListSize == 0) {
                // No values is error 9998.
                throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
            } else if (searchValueListSize > 1) {
                whereStr.append(Constants._SYMBOL_LEFT_PARENTHESES);
            }

            for (int i = 0; i < searchValueListSize; i++) {
                searchValue = conditionGrp.getSearchValueList().get(i);
                whereStr.append(conditionGrp.getTargetItem());
                whereStr.append(this.optionMark);
                whereStr.append(this.symbol);
                // 値の前後にアスタリスクを設置する。
                whereStr.append(this.leftStar);
                // Only the value is escaped; the stars come from the search type and sit inside
                // the quote symbols.
                whereStr.append(escapeValue(searchValue.getValue()));
                whereStr.append(this.rightStar);
                whereStr.append(this.symbol);

                // 具体的な値を繋がりとして使うのはロジカルの“|”。
                if (i < searchValueListSize - 1) {
                    // 最後のコード、繋がりとしてのロジックが含まないです。
                    whereStr.append(" ").append(Constants._SYMBOL_OR).append(" ");
                }
            }
            if (searchValueListSize > 1) {
                whereStr.append(Constants._SYMBOL_RIGHT_PARENTHESES);
            }
        }
        // 例：
        // (NOTE=&apos;000&apos; | NOTE=&apos;OOO&apos;)
        // (TEXT=&apos;出*&apos; | TEXT=&apos;出&apos;)
        // TEXT!=&apos;1111&apos;
        // TEXT=&apos;&apos;
        return whereStr.toString();
    }

}
