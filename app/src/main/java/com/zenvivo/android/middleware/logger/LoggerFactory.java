package com.zenvivo.android.middleware.logger;

import com.zenvivo.android.middleware.logger.core.StaticLoggerBinder;
import com.zenvivo.android.middleware.logger.core.SubstituteLogger;
import com.zenvivo.android.middleware.logger.event.Level;
import com.zenvivo.android.middleware.logger.event.SubstituteLoggingEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Entry point for loggers. Before a factory is bound, loggers are substitutes that record each
 * call; binding a factory gives them their real logger and replays what they recorded.
 */
public final class LoggerFactory {
    private static final Map<String, SubstituteLogger> substitutes = new HashMap<>();
    private static final Queue<SubstituteLoggingEvent> events = new ConcurrentLinkedQueue<>();
    private static Level pendingLevel;

    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        ILoggerFactory factory = StaticLoggerBinder.getSingleton().getLoggerFactory();
        if (factory != null) {
            return factory.getLogger(name);
        }
        synchronized (substitutes) {
            factory = StaticLoggerBinder.getSingleton().getLoggerFactory();
            if (factory != null) {
                return factory.getLogger(name);
            }
            SubstituteLogger logger = substitutes.get(name);
            if (logger == null) {
                logger = new SubstituteLogger(name, events);
                substitutes.put(name, logger);
            }
            return logger;
        }
    }

    /**
     * Sets the level of every logger of the bound factory; before binding, the level is kept and
     * given to the factory when it is bound.
     */
    public static void setLevel(Level level) {
        ILoggerFactory factory = StaticLoggerBinder.getSingleton().getLoggerFactory();
        if (factory != null) {
            factory.setLevel(level);
        } else {
            synchronized (substitutes) {
                factory = StaticLoggerBinder.getSingleton().getLoggerFactory();
                if (factory != null) {
                    factory.setLevel(level);
                } else {
                    pendingLevel = level;
                }
            }
        }
    }

    /**
     * Called by StaticLoggerBinder when a factory is set.
     */
    public static void bind(ILoggerFactory factory) {
        synchronized (substitutes) {
            if (pendingLevel != null) {
                factory.setLevel(pendingLevel);
                pendingLevel = null;
            }
            for (SubstituteLogger logger : substitutes.values()) {
                logger.setDelegate(factory.getLogger(logger.getName()));
            }
            substitutes.clear();
        }
        SubstituteLoggingEvent event;
        while ((event = events.poll()) != null) {
            event.getLogger().log(event);
        }
    }
}
