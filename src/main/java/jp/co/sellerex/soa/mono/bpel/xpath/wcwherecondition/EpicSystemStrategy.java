/*
 * Builds the condition text for an Epic group. The superclass setters first prepare optionMark,
 * symbol and the star fields from the data and search types. Then each value becomes one term, and
 * terms are joined by " | ".
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import jp.co.sellerex.soa.mono.bpel.xpath.Constants;

public class EpicSystemStrategy extends WCWhereStrategy {

    /**
     * コンストラクタ
     * 
     * @param conditionGrp
     */
    EpicSystemStrategy(ConditionGrpBean conditionGrp) {
        super(conditionGrp);
    }

    @Override
    public String createWCWhere() throws Exception {
        StringBuffer whereStr = new StringBuffer();
        SearchValueBean searchValue = null;
        // データ型別に記号をセットする
        setSymbol(conditionGrp.getDataType());
        // 検索タイプにより、記号をセットする
        setOptionMark(conditionGrp.getSearchType());

        int searchValueListSize = conditionGrp.getSearchValueList().size();

        if (searchValueListSize == 0) {
            throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
        }

        // Parentheses wrap the terms only when there are two or more values, so one value gives a
        // bare term and two give "(A | B)".
        if (searchValueListSize > 1) {
            whereStr.append(Constants._SYMBOL_LEFT_PARENTHESES);
        }

        for (int i = 0; i < searchValueListSize; i++) {
            searchValue = conditionGrp.getSearchValueList().get(i);
            whereStr.append(conditionGrp.getTargetItem());
            // 検索別に記号をセットする
            whereStr.append(optionMark);
            // データ型別に記号をセットする
            whereStr.append(symbol);
            whereStr.append(leftStar);
            // Each value goes through escapeValue before it is placed between the star and symbol
            // marks.
            whereStr.append(escapeValue(searchValue.getValue()));
            whereStr.append(rightStar);
            whereStr.append(symbol);
            // 最後の”|"をセットしない
            if (i < (searchValueListSize - 1)) {
                whereStr.append(" ").append(Constants._SYMBOL_OR).append(" ");
            }
        }

        if (searchValueListSize > 1) {
            whereStr.append(Constants._SYMBOL_RIGHT_PARENTHESES);
        }

        return whereStr.toString();
    }
}
