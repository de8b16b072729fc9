package com.telnevio.livestream.baseplayer;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLoggingInterceptor;

/**
 * Logging settings passed to initialize; both fields start unset, so logging is off and no
 * interceptor is used unless set.
 */
public class HXLMediaPlayerOptions {

    /**
     * Ijk Player's log interceptor.
     */
    private HXLPlayerLoggingInterceptor loggingInterceptor;

    /**
     * This controls whether the playing log of Ijk Player will be printed.
     */
    private boolean loggingEnabled;

    /**
     * Get the log interceptor
     *
     * @return The interceptor
     */
    public HXLPlayerLoggingInterceptor getLoggingInterceptor() {
        // May be null when no interceptor was set.
        return loggingInterceptor;
    }

    /**
     * Check whether printing the log of the player.
     *
     * @return Returns true if the logging is enabled, otherwise false.
     */
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * Set a logging interceptor.
     *
     * @param interceptor The logging interceptor
     */
    public void setLoggingInterceptor(HXLPlayerLoggingInterceptor interceptor) {
        this.loggingInterceptor = interceptor;
    }

    /**
     * Enables or disables the Player logging.
     *
     * @param isEnabled true if the logging should be enabled, otherwise false.
     */
    public void setLoggingEnabled(boolean isEnabled) {
        loggingEnabled = isEnabled;
    }
}
