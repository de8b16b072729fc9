/*
 * Single operation that carries out one salvage order; DefaultSalvageTaskExecutor implements it.
 */
package com.zenvivo.android.b2c.xlog.task;

public interface SalvageTaskExecutor {
    void execute(SalvageOrder order);
}
