/*
 * File sink used by XLogNamedLoggerAdapter: each event goes to the logger held by the Logan
 * singleton at the matching level, under log type 1, with this sink's name, the caller's tag and
 * the formatted message. It keeps no state besides the name, which is why XLogLoggerFactory can
 * replace it with a new instance at any time.
 */
package com.evtanix.ifind.biz.hxlog.xlog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.xlog.Logan;
import com.zenvivo.android.middleware.logger.core.FormattingTuple;
import com.zenvivo.android.middleware.logger.core.WriteAbleLogger;
import com.zenvivo.android.middleware.logger.event.Level;

public class XLogWriteLogger implements WriteAbleLogger {

    /**
     * 日志类型
     */
    private static final int LOG_TYPE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    public XLogWriteLogger(String name) {
        this.name = name;
    }

    @Override
    public void log(Level level, String tag, FormattingTuple formattingTuple) {
        if(PatchProxy.proxy(new Object[]{level, tag, formattingTuple}, this, changeQuickRedirect, false, 62080, new Class[]{Level.class, String.class, FormattingTuple.class}, Void.TYPE).isSupported) {
            return;
        }

        // VERBOSE and any level not listed, such as NULL, share the verbose branch.
        switch (level) {
            case VERBOSE:
            default:
                // The logger is fetched from Logan on every call, so this sink always writes
                // through whichever logger Logan holds at that moment.
                Logan.getInstance().getLogger().verbose(LOG_TYPE, getName(), tag, formatMessage(formattingTuple));
                break;
            case DEBUG:
                Logan.getInstance().getLogger().debug(LOG_TYPE, getName(), tag, formatMessage(formattingTuple));
                break;
            case INFO:
                Logan.getInstance().getLogger().info(LOG_TYPE, getName(), tag, formatMessage(formattingTuple));
                break;
            case WARN:
                Logan.getInstance().getLogger().warn(LOG_TYPE, getName(), tag, formatMessage(formattingTuple));
                break;
            case ERROR:
                Logan.getInstance().getLogger().error(LOG_TYPE, getName(), tag, formatMessage(formattingTuple));
                break;
        }
    }

    private String formatMessage(FormattingTuple formattingTuple) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formattingTuple}, this, changeQuickRedirect, false, 62081, new Class[]{FormattingTuple.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }

        // Only the message text is written; unlike the logcat sink, the tuple's throwable is not
        // included.
        return formattingTuple.getMessage();
    }

    public String getName() {
        return name;
    }
}
