/*
 * Caches one AndroidNameLogger per name in a map guarded by the instance lock. It keeps a current
 * level, which each new logger receives and setLevel pushes to every cached logger.
 */
package com.zenvivo.android.middleware.logger.core;

import com.zenvivo.android.middleware.logger.ILoggerFactory;
import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.event.Level;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes one AndroidNameLogger per name; a level change reaches the loggers already made.
 */
public class AndroidLoggerFactory implements ILoggerFactory {
    private final Map<String, AndroidNameLogger> loggers = new HashMap<>();
    private Level level;

    public AndroidLoggerFactory(Level level) {
        this.level = level;
    }

    @Override
    public synchronized Logger getLogger(String name) {
        AndroidNameLogger logger = loggers.get(name);
        if (logger == null) {
            logger = new AndroidNameLogger(name);
            // A new logger starts at the factory's current level, not at the adapter's VERBOSE
            // default.
            logger.setLevel(level);
            loggers.put(name, logger);
        }
        return logger;
    }

    @Override
    public synchronized void setLevel(Level level) {
        // Both methods are synchronized, so a logger created during a level change still ends up
        // with the new level.
        this.level = level;
        for (AndroidNameLogger logger : loggers.values()) {
            logger.setLevel(level);
        }
    }
}
