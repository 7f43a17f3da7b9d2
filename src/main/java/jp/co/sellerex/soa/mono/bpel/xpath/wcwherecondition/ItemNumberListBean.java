/*
 * Holds a search condition number and a list of item numbers, and renders both as a
 * carriage-return separated text block for logging.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import java.util.List;

public class ItemNumberListBean {
    /**
     * searchCondNum
     */
    private String searchCondNum;
    /**
     * bhNoList
     */
    private List<String> bhNoList;
    
    /**
     * searchCondNumのgetメソッド
     * 
     * @return String searchCondNum
     */
    public String getSearchCondNum() {
        return searchCondNum;
    }

    /**
     * @param searchCondNum セットする searchCondNum
     */
    public void setSearchCondNum(String searchCondNum) {
        this.searchCondNum = searchCondNum;
    }
    
    /**
     * bhNoListのgetメソッド
     * 
     * @return List bhNoList
     */
    public List<String> getBhNoList() {
        return bhNoList;
    }

    /**
     * @param bhNoList セットする bhNoList
     */
    public void setBhNoList(List<String> bhNoList) {
        // Keeps the caller's list reference itself, so later changes to that list show up here and
        // in toString.
        this.bhNoList = bhNoList;
    }
    
    /**
     * ItemNumberListの情報をtoStringメソッド
     * 
     * @return String
     */
    @Override
    public String toString() {
        // ItemNumberListの情報を表明then文字列としてロギングする
        StringBuffer sb = new StringBuffer();
        // A null searchCondNum is appended as the text "null"; each entry ends with "\r" only.
        sb.append("searchCondNum : ").append(searchCondNum).append("\r");
  
        // bhNoListの情報を表明then文字列としてロギングする
        if(bhNoList != null){
            // A null list is skipped, so only the first entry appears; for example, "3" with
            // ["A","B"] gives "searchCondNum : 3\rbhNo : A\rbhNo : B\r".
            for (int i = 0; i < bhNoList.size(); i++) {
                sb.append("bhNo : ").append(bhNoList.get(i)).append("\r");
            }   
        }
        
        return sb.toString();
    }
}
