/*
 * A named logger whose write runs the base AndroidNameLogger output first, then hands the same
 * level, message and tuple to the shared FalconLogManager.
 */
package com.zenvivo.android.b2c.falcon.util.log;

import com.zenvivo.android.middleware.logger.core.AndroidNameLogger;
import com.zenvivo.android.middleware.logger.core.FormattingTuple;
import com.zenvivo.android.middleware.logger.event.Level;

public class FalconNameLogger extends AndroidNameLogger {

    public FalconNameLogger(String TAG) {
        super(TAG);
    }

    @Override
    protected void write(Level level, String msg, FormattingTuple ft) {
        super.write(level, msg, ft);
        FalconLogManager.getInstance().log(level, msg, ft);
    }
}
