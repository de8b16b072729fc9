/*
 * Holds the package's shared -1 sentinel; the throwing private constructor stops instantiation.
 */
package com.evtanix.android.biz_quote.core.repo;

public abstract class AbstractRepositories {
    /**
     * 行情默认的无效数值
     */
    static final int INVALID_VALUE = -1;

    private AbstractRepositories() {
        throw new UnsupportedOperationException("Cannot instance Repositories.");
    }
}
