/*
 * Builds a range fragment from a group's min and max search values. Each range becomes a bracketed
 * pair of comparisons joined by the AND symbol, ranges are joined by the OR symbol, and more than
 * one range is wrapped in an outer bracket.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import jp.co.sellerex.soa.mono.bpel.xpath.Constants;

/**
 * WIND範囲指定時の戦略<br>
 * 各範囲を(項目&lt;=最小値 &amp; 項目&gt;=最大値)の形式で作成し、「|」で繋がる。<br>
 * 範囲が複数の場合、全体を()で囲む。<br>
 */
public class WindDoubleStrategy extends WCWhereStrategy {
    WindDoubleStrategy(ConditionGrpBean conditionGrp) {
        super(conditionGrp);
    }

    /**
     * Search type is never consulted; only the data type (for quoting) and each value's min and
     * max are used. Example: int data type, item AGE, ranges 1 to 5 and 8 to 9. The output is an
     * outer bracket, then (AGE, MORE_THAN and EQUALS, 1, AND, AGE, LESS_THAN and EQUALS, 5), then
     * OR, then the same form with 8 and 9, then the closing bracket.
     */
    @Override
    public String createWCWhere() throws Exception {
        StringBuffer whereStr = new StringBuffer();
        SearchValueBean searchValue = null;

        // データタイプ別に記号を設定する。
        setSymbol(conditionGrp.getDataType());
        int searchValueListSize = conditionGrp.getSearchValueList().size();
        // searchValue該当コード値複数あるときかどうか。
        // 複数コードがあるとき、連結詞は含むやつ「|」符号を連打して、(())符号を使って、コードの範囲を指定する。
        // 複数コードがないとき、 ())符号を使わないに。
        if (searchValueListSize == 0) {
            // A group with no search values is error 9998, not an empty fragment.
            throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
        } else if (searchValueListSize > 1) {
            whereStr.append(Constants._SYMBOL_LEFT_PARENTHESES);
        }

        for (int i = 0; i < searchValueListSize; i++) {
            // 最も左界、最も右界すべて含む。
            searchValue = conditionGrp.getSearchValueList().get(i);
            whereStr.append(Constants._SYMBOL_LEFT_PARENTHESES);
            whereStr.append(conditionGrp.getTargetItem());
            whereStr.append(Constants._SYMBOL_MORE_THAN).append(Constants._SYMBOL_EQUALS);
            whereStr.append(this.symbol);
            // Min and max are escaped separately, and each is wrapped in the quote symbol unless
            // the data type is int.
            whereStr.append(escapeValue(searchValue.getMinValue()));
            whereStr.append(this.symbol);
            whereStr.append(" ").append(Constants._SYMBOL_AND).append(" ");
            whereStr.append(conditionGrp.getTargetItem());
            whereStr.append(Constants._SYMBOL_LESS_THAN).append(Constants._SYMBOL_EQUALS);
            whereStr.append(this.symbol);
            whereStr.append(escapeValue(searchValue.getMaxValue()));
            whereStr.append(this.symbol);
            whereStr.append(Constants._SYMBOL_RIGHT_PARENTHESES);

            // 具体的な値を繋がりとして使うのはロジカルの“|”。
            if (i < searchValueListSize - 1) {
                // 最後のコード、繋がりとしてのロジックが含まないです。
                whereStr.append(" ").append(Constants._SYMBOL_OR).append(" ");
            }
        }
        // The closing bracket mirrors the opening one, which was added only for more than one
        // range.
        if (searchValueListSize > 1) {
            whereStr.append(Constants._SYMBOL_RIGHT_PARENTHESES);
        }
        // 例：
        // (NOTE&lt;=&apos;0.1&apos; &amp; NOTE&gt;=&apos;0.1&apos;)
        // (NOTE&lt;=&apos;0.1&apos; &amp; NOTE&gt;=&apos;0.1&apos;) |
        // (NOTE&lt;=&apos;0.9&apos; &amp; NOTE&gt;=&apos;0.9&apos;)
        //
        // (TEXT&lt;=&apos;a*&apos; &amp; TEXT&gt;=&apos;aA&apos;) |
        // (TEXT&lt;=&apos;a*&apos; &amp; TEXT&gt;=&apos;aA&apos;)
        return whereStr.toString();
    }

}
