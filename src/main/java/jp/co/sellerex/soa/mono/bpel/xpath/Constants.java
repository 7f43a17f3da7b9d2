/*
 * Shared constants for the xpath helpers: the date format and the two offset patterns used by
 * CommonLogger, and the search-type numbers compared with a parsed searchType. It also holds the
 * target-system names StrategyFactory matches, symbol strings for condition text, and error codes
 * thrown as exception messages.
 */
package jp.co.sellerex.soa.mono.bpel.xpath;

/**
 * The format's "Z" writes offsets as "+0900", so the no-colon pattern expects a sign and four
 * digits and the colon pattern expects ":" and two digits. Both patterns are anchored with "$", so
 * only the end of the string is matched. Target-system names are compared with equals, so case
 * must match exactly. The error codes reach callers as text, because
 * StringUtil.createWCWhereCondition3 returns an exception's message. Several symbol values are XML
 * entity forms, so rely on each value rather than its name.
 */
public class Constants {
    /**
     * 日付形式標準
     */
    public static final String _DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * タイムゾーン形式正則（「:」あり)
     */
    public static final String _TIMEZONE_PATTERN_HAVECOLON = "[:]\\d{2}$";
    /**
     * タイムゾーン形式正則（「:」なし)
     */
    public static final String _TIMEZONE_PATTERN_NOCOLON = "[+-]\\d{4}$";
    /**
     * 日付形式指示子
     */
    public static final String _COLON = ":";
    /**
     * 記号&lt;
     */
    public static final String _SYMBOL_MORE_THAN = "&lt;";
    /**
     * 記号&gt;
     */
    public static final String _SYMBOL_LESS_THAN = "&gt;";
    /**
     * 記号'
     */
    public static final String _SYMBOL_QUOTES = "&apos;";
    /**
     * 記号&amp;
     */
    public static final String _SYMBOL_AND = "&amp;";
    /**
     * 記号|
     */
    public static final String _SYMBOL_OR = "|";
    /**
     * 記号(
     */
    public static final String _SYMBOL_LEFT_PARENTHESES = "(";
    /**
     * 記号)
     */
    public static final String _SYMBOL_RIGHT_PARENTHESES = ")";
    /**
     * 記号=
     */
    public static final String _SYMBOL_EQUALS = "=";
    /**
     * 記号!=
     */
    public static final String _SYMBOL_UN_EQUALS = "!=";
    /**
     * 記号*
     */
    public static final String _SYMBOL_STAR = "*";
    /**
     * 文字型
     */
    public static final String _DATA_TYPE_STRING = "char";
    /**
     * 数字型
     */
    public static final String _DATA_TYPE_INT = "numeric";
    /**
     * 日付型
     */
    public static final String _DATA_TYPE_DATE = "date";
    /**
     * ターゲットシステム:Windchill
     */
    public static final String _TARGET_SYSTEM_WINDCHILL = "Windchill";
    /**
     * ターゲットシステム:Epic
     */
    public static final String _TARGET_SYSTEM_EPIC = "Epic";
    /**
     * 検索種別：一致
     */
    public static final int _SEARCH_TYPE_EQUAL = 1;
    /**
     * 検索種別：不一致
     */
    public static final int _SEARCH_TYPE_UN_EQUAL = 2;
    /**
     * 検索種別：前方一致
     */
    public static final int _SEARCH_TYPE_FRONT_EQUAL = 3;
    /**
     * 検索種別：後方一致
     */
    public static final int _SEARCH_TYPE_BACK_EQUAL = 4;
    /**
     * 検索種別：部分一致
     */
    public static final int _SEARCH_TYPE_PART_EQUAL = 5;
    /**
     * 検索種別：以上値
     */
    public static final int _SEARCH_TYPE_MORE_THAN = 6;
    /**
     * 検索種別：以下値
     */
    public static final int _SEARCH_TYPE_LESS_THAN = 7;
    /**
     * 検索種別：範囲
     */
    public static final int _SEARCH_TYPE_KIKAN = 8;
    /**
     * 検索種別：NULL
     */
    public static final int _SEARCH_TYPE_NULL = 9;
    /**
     * エラー処理コード：ERROR_CODE(WC検索条件パラメータエラー)
     */
    public static final String _ERROR_CODE_WCWHERE_1001 = "BPW1001";
    /**
     * エラー処理コード：ERROR_CODE(システムエラー[9998])
     */
    public static final String _ERROR_CODE_WCWHERE_9998 = "BPW9998";

}
