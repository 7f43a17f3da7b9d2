/*
 * Builds a WC where string by delegating to a strategy that the factory picks for each condition
 * group.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

public class WCWhereContext {
    // 内包戦略
    private WCWhereStrategy strategy;


    public String createWCWhere(ConditionGrpBean conditionGrp) throws Exception {
        // The field is replaced on every call, so it keeps only the latest group's strategy.
        strategy = StrategyFactory.strategyFactory(conditionGrp);
        return strategy.createWCWhere();
    }

}
