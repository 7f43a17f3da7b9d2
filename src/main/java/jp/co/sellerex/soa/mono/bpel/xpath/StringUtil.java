/*
 * One helper splits a string and picks a field by position. The others turn DOM node lists into a
 * where-condition string through WCWhereCondition, returning error text instead of throwing.
 */
package jp.co.sellerex.soa.mono.bpel.xpath;

import java.util.Map;

import jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition.ConditionGrpBean;
import jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition.ItemNumberListBean;
import jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition.WCWhereCondition;

import org.w3c.dom.NodeList;

public class StringUtil {
    /**
     * Returns the field at a 1-based position, or counted from the end when the position is
     * negative. Returns null for a null or blank string or delimiter, position 0, a missing
     * delimiter, an out-of-range position or a blank field. Example with "a,b,,c" and ",": 2 gives
     * "b", -1 gives "c", and 3 and 5 both give null.
     */
    public static String splitStringByDelimiter(String orgString, int position, String delimiter) {
        if (orgString != null && position != 0 && delimiter != null) {
            if (orgString.trim().length() != 0 && delimiter.trim().length() != 0) {
                if (orgString.indexOf(delimiter) == -1) {
                    return null;
                } else {
                    // The delimiter is quoted so regex characters in it match literally. Limit -1
                    // keeps trailing empty fields, so counting from the end stays correct.
                    String[] strList = orgString.split("\\Q" + delimiter + "\\E", -1);

                    String result;

                    if (position > 0 && position <= strList.length) {
                        result = strList[position - 1];
                        return result.trim().length() == 0 ? null : result;
                    } else if (position < 0 && (-position) <= strList.length) {
                        // 負の位置は末尾から数える
                        result = strList[strList.length + position];
                        return result.trim().length() == 0 ? null : result;
                    } else {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same as createWCWhereCondition3 with no item number list.
     */
    public static String createWCWhereCondition2(String logicalExpression, NodeList conditionGrp) {
        return createWCWhereCondition3(logicalExpression, conditionGrp, null);
    }
    

    public static String createWCWhereCondition3(String logicalExpression, NodeList conditionGrp, NodeList itemNumberList) {
        try {
            WCWhereCondition wcWhereCondition = new WCWhereCondition();
            Map<String, ConditionGrpBean> conditionGrpMap = wcWhereCondition.convertConditionGrp(conditionGrp);

            ItemNumberListBean itemNumberListBean = null;
            if(itemNumberList != null){
                itemNumberListBean = wcWhereCondition.convertItemNumberList(itemNumberList);
            }
            return wcWhereCondition.createWCWhereCondition(logicalExpression, conditionGrpMap, itemNumberListBean);
        } catch (Exception e) {
            // Any failure comes back as the method's result, for example an exception whose
            // message is a code such as BPW9998, or null if the exception has no message. Callers
            // must tell a condition from an error by its content.
            return e.getMessage();
        }
    }
}
