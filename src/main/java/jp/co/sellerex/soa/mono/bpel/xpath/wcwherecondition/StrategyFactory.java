/*
 * Chooses the strategy for one condition group from its target system, and for Windchill also from
 * its search type.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import jp.co.sellerex.soa.mono.bpel.xpath.Constants;

public class StrategyFactory {

    /**
     * ターゲットシステムに応じてWCWhereStrategyインスタンスを生成して返す
     * Epic: EpicSystemStrategy
     * Windchill: 検索タイプが範囲の場合WindDoubleStrategy、それ以外はWindSingleStrategy
     * 
     * @param conditionGrp
     */
    public static WCWhereStrategy strategyFactory(ConditionGrpBean conditionGrp) throws Exception {
        String targetSystem = conditionGrp.getTargetSystem();
        String searchType = conditionGrp.getSearchType();
        WCWhereStrategy strategy = null;
        // ターゲットシステムがEpicである
        if (Constants._TARGET_SYSTEM_EPIC.equals(targetSystem)) {
            strategy = new EpicSystemStrategy(conditionGrp);
        }
        // ターゲットシステムがWindchillである
        if (Constants._TARGET_SYSTEM_WINDCHILL.equals(targetSystem)) {
            // 検索タイプが範囲の場合
            if (Constants._SEARCH_TYPE_KIKAN == Integer.parseInt(searchType)) {
                // searchType is parsed only for Windchill, so a null or non-numeric value throws
                // NumberFormatException there.
                strategy = new WindDoubleStrategy(conditionGrp);
            } else {
                strategy = new WindSingleStrategy(conditionGrp);
            }
        }

        if (strategy == null) {
            // A null or unrecognised target system leaves strategy null and ends here with
            // BPW9998.
            throw new Exception(Constants._ERROR_CODE_WCWHERE_9998);
        }
        return strategy;
    }

}
