package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

public class SearchValueBean {
    /**
     * Value
     */
    private String value;
    /**
     * MinValue
     */
    private String minValue;
    /**
     * MaxValue
     */
    private String maxValue;

    /**
     * valueのgetメソッド
     * 
     * @return String value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value セットする value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * minValueのgetメソッド
     * 
     * @return String minValue
     */
    public String getMinValue() {
        return minValue;
    }

    /**
     * @param minValue セットする minValue
     */
    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    /**
     * maxValueのgetメソッド
     * 
     * @return String maxValue
     */
    public String getMaxValue() {
        return maxValue;
    }

    /**
     * @param maxValue セットする maxValue
     */
    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * SearchValueの情報をtoStringメソッド
     * 
     * @return String
     */
    @Override
    public String toString() {
        // SearchValueの情報を表明then文字列としてロギングする
        StringBuffer sb = new StringBuffer();
        sb.append("value : ").append(value).append("\r");
        sb.append("minValue : ").append(minValue).append("\r");
        sb.append("maxValue : ").append(maxValue).append("\r");
        return sb.toString();
    }
}
