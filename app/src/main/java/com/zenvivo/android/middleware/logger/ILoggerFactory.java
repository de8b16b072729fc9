package com.zenvivo.android.middleware.logger;

import com.zenvivo.android.middleware.logger.event.Level;

/**
 * Makes the loggers that LoggerFactory hands out once the factory is bound through
 * StaticLoggerBinder.
 */
public interface ILoggerFactory {
    Logger getLogger(String name);

    void setLevel(Level level);
}
