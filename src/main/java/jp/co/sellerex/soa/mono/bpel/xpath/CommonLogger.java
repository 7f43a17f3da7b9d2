/*
 * Writes two kinds of log line through static log4j loggers. printAuditLog builds a
 * comma-separated audit record. printFaultLog builds a fault record and then always calls
 * printAuditLog for the same request. Neither method throws: each catches every exception and
 * reports the outcome as a status string. Timestamps arrive with a colon in the offset, such as
 * "+09:00", while SimpleDateFormat's "Z" letter reads and writes "+0900", so the two private
 * helpers move that colon in each direction around every parse and format.
 */
package jp.co.sellerex.soa.mono.bpel.xpath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class CommonLogger {

    /**
     * 利用記録ログ記録用のLoggerインスタンスを初期化
     */
    private static final Logger auditLogger = Logger.getLogger("file");
    /**
     * 障害ログ記録用のLoggerインスタンスを初期化
     */
    private static final Logger faultLogger = Logger.getLogger("syslog");

    /**
     * The audit-failed and fault-failed codes share the value "1", so printFaultLog tells them
     * apart by which variable holds them, not by value.
     */
    private static final String _EXITSTATUS_SUCCESS = "0";
    private static final String _EXITSTATUS_AUDIT_FAILED = "1";
    private static final String _EXITSTATUS_FAULT_FAILED = "1";
    private static final String _EXITSTATUS_FAULT_AUDIT_FAILED = "2";
    private static final String _EXITSTATUS_DOUBLE_FAILED = "3";

    private static final String _LOGLEVEL_INFO = "I";
    private static final String _LOGLEVEL_WARN = "W";
    private static final String _LOGLEVEL_CRITICAL = "C";
    private static final String _SYSLOG = "SYSLOG_OLY_SOA";
    private static final String _COMMA = ",";
    private static final String _SLASH = "/";
    private static final String _SECOND = "秒";

    /**
     * 利用証跡ログは指定パラメータに従って記録する（pgmId,userId,startDateTime,finishDateTime,status,fromPgm）
     * 
     * @param pgmId
     * @param userId
     * @param startDateTime
     * @param finishDateTime
     * @param status
     * @param fromPgm
     * @return 成否結果(0:成功,1:失敗)
     */
    public static String printAuditLog(String pgmId, String userId, String startDateTime, String finishDateTime,
            String status, String fromPgm) {
        // Any exception below turns into "1". This includes a parse failure, or a null from
        // reduceTimeZoneColon when an input doesn't end in a colon and two digits.
        String exitStatus = _EXITSTATUS_SUCCESS;
        try {
            // 利用証跡ログ記録情報
            StringBuffer dumpStr = new StringBuffer();

            // SimpleDateFormatオブジェクトインスタンス、標準形式時刻文字列に変換してタイムゾーン区切り文字を追加
            SimpleDateFormat sdf = new SimpleDateFormat(Constants._DATE_TIME_FORMAT);
            // 現在のシステムの日時を取得
            Date now = new Date();
            // 現在の年月日時分秒を文字列に変換してフォーマット
            String sysDate = sdf.format(now);
            // タイムゾーン区切り文字を追加
            sysDate = addTimeZoneColon(sysDate);
            // タイムゾーン区切り文字を削除
            String tempStartDateTime = reduceTimeZoneColon(startDateTime);
            // Example: a trailing "+09:00" becomes "+0900" so sdf can parse it; the original
            // strings with colons are still what gets logged.
            String tempFinishDateTime = reduceTimeZoneColon(finishDateTime);
            // 処理開始を変換
            Date startDate = sdf.parse(tempStartDateTime);
            // 処理終了を変換
            Date finishDate = sdf.parse(tempFinishDateTime);
            // 処理時間を計算
            long usedTime = (finishDate.getTime() - startDate.getTime()) / 1000;

            // 現在システム時刻
            dumpStr.append(sysDate);
            // Resulting line: now,pgmId,userId,start/finish,status,fromPgm,seconds followed by
            // "秒". Null arguments appear as the text "null".
            dumpStr.append(_COMMA);
            // pgmId
            dumpStr.append(pgmId);
            dumpStr.append(_COMMA);
            // userId
            dumpStr.append(userId);
            dumpStr.append(_COMMA);
            // 処理開始時刻/処理終了時刻
            dumpStr.append(startDateTime);
            dumpStr.append(_SLASH);
            dumpStr.append(finishDateTime);
            dumpStr.append(_COMMA);
            // 処理結果
            dumpStr.append(status);
            dumpStr.append(_COMMA);
            // 処理元システム
            dumpStr.append(fromPgm);
            dumpStr.append(_COMMA);
            // 処理時間（秒）
            dumpStr.append(usedTime);
            dumpStr.append(_SECOND);
            // 利用記録ログ記録
            auditLogger.info(dumpStr.toString());
        } catch (Exception e) {
            // The exception itself is dropped; only the returned status reports the failure.
            exitStatus = _EXITSTATUS_AUDIT_FAILED;
        }
        return exitStatus;
    }

    /**
     * 障害ログは指定パラメータに従って記録する（logLevel,userId,serviceName,instanceId,correlationId,messageCode,message）
     * さらに利用証跡ログは指定パラメータに従って記録する（serviceName,userId,startDateTime,finishDateTime,resultCd,fromPgm）
     * 
     * @param logLevel
     * @param userId
     * @param resultCd
     * @param fromPgm
     * @param serviceName
     * @param instanceId
     * @param correlationId
     * @param messageCode
     * @param message
     * @param startDateTime
     * @param finishDateTime
     * @return 成否結果(0:成功,1:障害ログ失敗,2:利用証跡ログ失敗,3:両方失敗)
     */
    public static String printFaultLog(String logLevel, String userId, String resultCd, String fromPgm,
            String serviceName, String instanceId, String correlationId, String messageCode, String message,
            String startDateTime, String finishDateTime) {
        // The fault outcome is kept apart from the combined code so the checks after the audit
        // call can combine the two results.
        String faultExitStatus = _EXITSTATUS_SUCCESS;
        String auditExitStatus = _EXITSTATUS_SUCCESS;
        String exitStatus = _EXITSTATUS_SUCCESS;
        try {
            // 障害ログ記録情報
            StringBuffer dumpStr = new StringBuffer();
            // Field order differs from the parameter order:
            // serviceName,messageCode,message,userId,instanceId,correlationId, then the fixed
            // source tag with no trailing comma. logLevel only chooses the logger method and is
            // not written.
            dumpStr.append(serviceName);
            dumpStr.append(_COMMA);
            dumpStr.append(messageCode);
            dumpStr.append(_COMMA);
            dumpStr.append(message);
            dumpStr.append(_COMMA);
            dumpStr.append(userId);
            dumpStr.append(_COMMA);
            dumpStr.append(instanceId);
            dumpStr.append(_COMMA);
            dumpStr.append(correlationId);
            dumpStr.append(_COMMA);
            // 処理元システム
            dumpStr.append(_SYSLOG);
            // logLevelはI整合性エラーの場合に、dumpStrはINFOレベルとして記録する
            if (_LOGLEVEL_INFO.equals(logLevel)) {
                faultLogger.info(dumpStr.toString());
            } else if (_LOGLEVEL_WARN.equals(logLevel)) {
                faultLogger.warn(dumpStr.toString());
            } else if (_LOGLEVEL_CRITICAL.equals(logLevel)) {
                faultLogger.fatal(dumpStr.toString());
            } else {
                faultLogger.debug(dumpStr.toString());
            }
        } catch (Exception e) {
            faultExitStatus = _EXITSTATUS_FAULT_FAILED;
            exitStatus = _EXITSTATUS_FAULT_FAILED;
        }

        // Runs even when the fault log failed, reusing serviceName as the program id and resultCd
        // as the status.
        auditExitStatus =
                printAuditLog(serviceName, userId, startDateTime, finishDateTime, resultCd, fromPgm);
        // Combined code: fault ok with audit failed gives "2", and both failed gives "3". Fault
        // failed with audit ok stays "1" from the catch, and both ok stays "0".
        if (_EXITSTATUS_SUCCESS.equals(faultExitStatus)
            && _EXITSTATUS_AUDIT_FAILED.equals(auditExitStatus)) {
            exitStatus = _EXITSTATUS_FAULT_AUDIT_FAILED;
        } else if (_EXITSTATUS_FAULT_FAILED.equals(faultExitStatus)
                   && _EXITSTATUS_AUDIT_FAILED.equals(auditExitStatus)) {
            exitStatus = _EXITSTATUS_DOUBLE_FAILED;
        }
        return exitStatus;
    }

    /**
     * Drops the colon from an offset such as "+09:00" by replacing the final ":dd" with "dd".
     * Returns null when the string doesn't end in a colon and two digits.
     */
    private static String reduceTimeZoneColon(String date) {
        String dateReduceColon = null;
        Pattern patterner = Pattern.compile(Constants._TIMEZONE_PATTERN_HAVECOLON);
        // パータンを解釈して生成したPatternオブジェクトと、dateを基づいて、新たに生成したMatcherオブジェクトをmatcherにして作る
        Matcher matcher = patterner.matcher(date);
        if (matcher.find()) {
            dateReduceColon = matcher.replaceFirst(matcher.group().substring(1));
        }
        return dateReduceColon;
    }

    /**
     * Inserts a colon into a trailing offset such as "+0900": characters 0 to 3 give "+09", then
     * ":", then characters 3 to 5 give "00", so the result is "+09:00". Returns null if there is
     * no trailing sign and four digits.
     */
    private static String addTimeZoneColon(String date) {
        String dateAddColon = null;
        String timeZone = null;
        Pattern patterner = Pattern.compile(Constants._TIMEZONE_PATTERN_NOCOLON);
        // パータンを解釈して生成したPatternオブジェクトと、dateを基づいて、新たに生成したMatcherオブジェクトをmatcherにして作る
        Matcher matcher = patterner.matcher(date);
        if (matcher.find()) {
            timeZone = matcher.group();
            timeZone = timeZone.substring(0, 3) + Constants._COLON + timeZone.substring(3, 5);
            dateAddColon = matcher.replaceFirst(timeZone);
        }
        return dateAddColon;
    }
}
