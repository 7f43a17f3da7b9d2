/*
 * Tests CommonLogger by attaching a capturing appender to the log4j logger "file" (audit lines)
 * and another to "syslog" (fault lines) before each test and removing them after. Each test calls
 * printAuditLog or printFaultLog and checks the returned status code ("0" success, "1" audit
 * failure, "2" fault written but audit failed) along with the captured events. A printFaultLog
 * call is expected to write one fault event and also one audit event.
 */
package jp.co.sellerex.soa.mono.bpel.xpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * CommonLoggerのテスト<br>
 * ロガー「file」「syslog」に追加したアペンダーで記録内容を受け取る。
 */
public class CommonLoggerTest {
    /**
     * START and FINISH are five seconds apart, so the audit line is expected to end with "5秒".
     * Both use a zone offset with a colon.
     */
    private static final String START = "2026-12-11T10:00:00+09:00";
    private static final String FINISH = "2026-12-11T10:00:05+09:00";

    /**
     * 受け取ったログイベントを保持するアペンダー
     */
    private static class CaptureAppender extends AppenderSkeleton {
        /**
         * Events are kept in arrival order; the tests read them by index.
         */
        private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

        @Override
        protected void append(LoggingEvent event) {
            events.add(event);
        }

        @Override
        public void close() {
        }

        @Override
        public boolean requiresLayout() {
            // Tests read getRenderedMessage directly, so no layout is needed.
            return false;
        }
    }

    /**
     * JUnit builds a new test instance per method, so each test starts with empty event lists.
     */
    private CaptureAppender audit = new CaptureAppender();
    private CaptureAppender fault = new CaptureAppender();

    @Before
    public void addAppenders() {
        Logger.getLogger("file").addAppender(audit);
        Logger.getLogger("syslog").addAppender(fault);
    }

    @After
    public void removeAppenders() {
        // The loggers are process-wide, so without removal, appenders from earlier tests would
        // keep receiving events.
        Logger.getLogger("file").removeAppender(audit);
        Logger.getLogger("syslog").removeAppender(fault);
    }

    @Test
    public void printAuditLogWritesOneLine() {
        assertEquals("0", CommonLogger.printAuditLog("PGM001", "user01", START, FINISH, "0", "BPEL"));
        assertEquals(1, audit.events.size());
        String line = audit.events.get(0).getRenderedMessage();
        // The leading timestamp is the logging time and is matched only by shape. Pattern.quote
        // makes the rest literal, so '+' and '/' in the times are not read as regex.
        assertTrue(line, line.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}[+-]\\d{2}:\\d{2},"
                + Pattern.quote("PGM001,user01," + START + "/" + FINISH + ",0,BPEL,5秒")));
    }

    @Test
    public void printAuditLogFailsOnZoneWithoutColon() {
        // The start offset "+0900" has no colon, so the call returns "1" and writes nothing.
        assertEquals("1",
                CommonLogger.printAuditLog("PGM001", "user01", "2026-12-11T10:00:00+0900", FINISH, "0", "BPEL"));
        assertEquals(0, audit.events.size());
    }

    @Test
    public void printFaultLogMapsLogLevels() {
        String[] logLevels = { "I", "W", "C", "X" };
        // Paired by index with logLevels, for example "C" is expected at FATAL and "X" at DEBUG.
        Level[] levels = { Level.INFO, Level.WARN, Level.FATAL, Level.DEBUG };
        for (int i = 0; i < logLevels.length; i++) {
            assertEquals("0", CommonLogger.printFaultLog(logLevels[i], "user01", "1", "BPEL", "SearchService",
                    "instance01", "correlation01", "BPW1001", "message", START, FINISH));
            assertEquals(levels[i], fault.events.get(i).getLevel());
            assertEquals("SearchService,BPW1001,message,user01,instance01,correlation01,SYSLOG_OLY_SOA",
                    fault.events.get(i).getRenderedMessage());
        }
        // Each of the four fault calls also adds one audit event.
        assertEquals(logLevels.length, audit.events.size());
    }

    @Test
    public void printFaultLogReportsAuditFailure() {
        // An unparsable start time still lets the fault line be written but stops the audit line,
        // giving "2".
        assertEquals("2", CommonLogger.printFaultLog("I", "user01", "1", "BPEL", "SearchService", "instance01",
                "correlation01", "BPW1001", "message", "bad date", FINISH));
        assertEquals(1, fault.events.size());
        assertEquals(0, audit.events.size());
    }
}
