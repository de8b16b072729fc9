/*
 * Represents one trace log line and converts it to and from a bracketed text form: [time]
 * [appName] [processName] [appVersion] [level] [message]. create fills in the process name, level
 * and message and stamps the current time. applyLogger adds the app name and version from a
 * TraceAppInfoConfig. getLogMessageContent writes the line, and parseLine splits it back on ']'
 * and strips the '[' markers.
 */
package com.zenvivo.android.b2c.tools.loggerupload.logmessage;

import android.text.TextUtils;

import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.logger.lognetcore.utils.DateUtils;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TraceAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.time.TimeStampCreator;
import com.zenvivo.android.b2c.tools.loggerupload.utils.Log;

public class TraceLogMessage extends LogMessage {
    private static final String logTag = "TraceLogMessage";
    private long time;
    private String level;
    private String message;
    private String appName;
    private String processName;
    private String appVersion;

    /**
     * A well-formed line splits into exactly six pieces on ']', because String.split drops the
     * empty piece after the final bracket.
     */
    private static final int FIELD_COUNT = 6;
    private static final String SEPARATOR = " ";
    private static final String BRACKET_CLOSE = "]";

    public static TraceLogMessage create(String processName, String level, String message) {
        TraceLogMessage traceLogMessage = new TraceLogMessage();
        traceLogMessage.setProcessName(processName);
        traceLogMessage.setLevel(level);
        traceLogMessage.setMessage(message);
        return traceLogMessage;
    }

    public TraceLogMessage() {
        time = TimeStampCreator.getInstance().getTimeStamp();
    }

    /**
     * A null value is appended as the text null, so it reads back as the string "null" rather than
     * as null.
     */
    private void appendBracketed(StringBuilder sb, String value, boolean hasSeparator) {
        sb.append("[");
        sb.append(value);
        sb.append(BRACKET_CLOSE);
        if (hasSeparator) {
            sb.append(SEPARATOR);
        }
    }

    /**
     * Returns null for a null or empty line, or for any line that does not split into six pieces.
     * For example, [t] [app] [main] [1.0] [INFO] [done] splits into [t, " [app", " [main", "
     * [1.0", " [INFO" and " [done", which strip to t, app, main, 1.0, INFO and done. A message
     * that contains ']' adds pieces, so its line is rejected.
     */
    public static TraceLogMessage parseLine(String line) {
        Log.getLogger().d(logTag, "parse line={}", line);
        if (!TextUtils.isEmpty(line)) {
            // A lone ']' is a literal in a Java regex, so split treats it as a plain character.
            String[] fields = line.split(BRACKET_CLOSE);
            if (fields.length == FIELD_COUNT) {
                TraceLogMessage traceLogMessage = new TraceLogMessage();
                // The time set by the constructor is replaced by the parsed time.
                traceLogMessage.time = DateUtils.parse(stripBrackets(fields[0]));
                traceLogMessage.appName = stripBrackets(fields[1]);
                traceLogMessage.processName = stripBrackets(fields[2]);
                traceLogMessage.appVersion = stripBrackets(fields[3]);
                traceLogMessage.level = stripBrackets(fields[4]);
                traceLogMessage.message = stripBrackets(fields[5]);
                return traceLogMessage;
            }
        }
        return null;
    }

    /**
     * Removes every '[' in the piece, including one inside a value, then trims the space left by
     * the separator.
     */
    private static String stripBrackets(String text) {
        text = text.replaceAll("\\[", "");
        text = text.trim();
        return text;
    }

    @Override
    public void applyLogger(AppInfoConfig loggerConfig) {
        // Only a TraceAppInfoConfig is applied. Any other config, or null, leaves appName and
        // appVersion unchanged.
        if (loggerConfig instanceof TraceAppInfoConfig) {
            TraceAppInfoConfig traceLoggerConfig = (TraceAppInfoConfig) loggerConfig;
            this.appName = traceLoggerConfig.getAppName();
            this.appVersion = traceLoggerConfig.getAppVersion();
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String getLogMessageContent() {
        StringBuilder sb = new StringBuilder();
        appendBracketed(sb, DateUtils.format(time), true);
        appendBracketed(sb, appName, true);
        appendBracketed(sb, processName, true);
        appendBracketed(sb, appVersion, true);
        appendBracketed(sb, level, true);
        // The last field gets no trailing space, so the line ends with ']'. parseLine relies on
        // that ending when it splits.
        appendBracketed(sb, message, false);
        return sb.toString();
    }

    public String getProcessName() {
        return processName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
