/*
 * Creates and caches one FalconNameLogger per name and keeps all of them on a single shared level.
 * Methods that change or read the map are synchronized on the factory, so getLogger and setLevel
 * can run from different threads.
 */
package com.zenvivo.android.b2c.falcon.util.log;

import com.zenvivo.android.middleware.logger.ILoggerFactory;
import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.core.AndroidNameLogger;
import com.zenvivo.android.middleware.logger.event.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FalconLoggerFactory implements ILoggerFactory {
    private Level level;
    private Map<String, AndroidNameLogger> loggers;

    public FalconLoggerFactory(Level level) {
        this.level = level;
        this.loggers = new HashMap<>();
    }

    @Override
    public synchronized void setLevel(Level level) {
        // The level is stored before the cached loggers are updated, so loggers created later
        // start with the new level too.
        this.level = level;
        if (loggers != null && loggers.size() > 0) {
            for (AndroidNameLogger logger : loggers.values()) {
                logger.setLevel(level);
            }
        }
    }

    @Override
    public synchronized Logger getLogger(String name) {
        // Repeated calls with the same name, such as net, return the same instance; a null name
        // works as a HashMap key too.
        AndroidNameLogger logger = loggers.get(name);
        if (logger == null) {
            logger = new FalconNameLogger(name);
            logger.setLevel(level);
            loggers.put(name, logger);
        }
        return logger;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Returns copies, so callers can iterate without holding the lock and do not see later
     * additions.
     */
    public synchronized List<String> getLoggerNames() {
        return new ArrayList<>(loggers.keySet());
    }

    public synchronized List<AndroidNameLogger> getLoggers() {
        return new ArrayList<>(loggers.values());
    }
}
