/*
 * Holds one condition group as plain fields: where it targets, how to search, the data type and a
 * list of values. StrategyFactory reads targetSystem and searchType to choose a strategy.
 * EpicSystemStrategy reads the data type, search type, target item and value list to build text.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import java.util.List;

/**
 * No field is checked when set; the rules come from the readers. searchType must parse as an int
 * for Windchill groups. For Epic groups the value list must be non-null and non-empty: null throws
 * from size(), and an empty list throws BPW9998.
 */
public class ConditionGrpBean {
    /**
     * ConditionID
     */
    private String conditionId;
    /**
     * TargetSystem
     */
    private String targetSystem;
    /**
     * TargetItem
     */
    private String targetItem;
    /**
     * SearchType
     */
    private String searchType;
    /**
     * PhysicalName
     */
    private String physicalName;
    /**
     * DataType
     */
    private String dataType;
    /**
     * 検索値リスト
     */
    private List<SearchValueBean> searchValueList;

    /**
     * conditionIdのgetメソッド
     * 
     * @return String conditionId
     */
    public String getConditionId() {
        return conditionId;
    }

    /**
     * @param conditionId セットする conditionId
     */
    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    /**
     * targetSystemのgetメソッド
     * 
     * @return String targetSystem
     */
    public String getTargetSystem() {
        return targetSystem;
    }

    /**
     * @param targetSystem セットする targetSystem
     */
    public void setTargetSystem(String targetSystem) {
        this.targetSystem = targetSystem;
    }

    /**
     * targetItemのgetメソッド
     * 
     * @return String targetItem
     */
    public String getTargetItem() {
        return targetItem;
    }

    /**
     * @param targetItem セットする targetItem
     */
    public void setTargetItem(String targetItem) {
        this.targetItem = targetItem;
    }

    /**
     * searchTypeのgetメソッド
     * 
     * @return String searchType
     */
    public String getSearchType() {
        // searchType is kept as text; StrategyFactory parses it, and for Windchill the value "8"
        // selects the range strategy.
        return searchType;
    }

    /**
     * @param searchType セットする searchType
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * physicalNameのgetメソッド
     * 
     * @return String physicalName
     */
    public String getPhysicalName() {
        return physicalName;
    }

    /**
     * @param physicalName セットする physicalName
     */
    public void setPhysicalName(String physicalName) {
        this.physicalName = physicalName;
    }

    /**
     * dataTypeのgetメソッド
     * 
     * @return String dataType
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @param dataType セットする dataType
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * searchValueListのgetメソッド
     * 
     * @return List<SearchValueBean> searchValueList
     */
    public List<SearchValueBean> getSearchValueList() {
        // Returns the stored list itself, so changes made through it show up in this bean.
        return searchValueList;
    }

    /**
     * @param searchValueList セットする searchValueList
     */
    public void setSearchValueList(List<SearchValueBean> searchValueList) {
        // Stores the caller's list reference.
        this.searchValueList = searchValueList;
    }
    
    /**
     * ConditionGrpの情報をtoStringメソッド
     * 
     * @return String
     */
    @Override
    public String toString() {
        // WCWhereConditionBeanの情報を表明then文字列としてロギングする
        StringBuffer sb = new StringBuffer();
        // Each line ends with "\r" only, and null fields appear as "null".
        sb.append("conditionId : ").append(conditionId).append("\r");
        sb.append("targetSystem : ").append(targetSystem).append("\r");
        sb.append("targetItem : ").append(targetItem).append("\r");
        sb.append("searchType : ").append(searchType).append("\r");
        sb.append("physicalName : ").append(physicalName).append("\r");
        sb.append("dataType : ").append(dataType).append("\r");
        // 検索値リストの情報を表明then文字列としてロギングする
        if(searchValueList != null){
            for (int i = 0; i < searchValueList.size(); i++) {
                sb.append("searchValueBean : ").append(searchValueList.get(i).toString()).append("\r");
            }   
        }
        
        return sb.toString();
    }
}
