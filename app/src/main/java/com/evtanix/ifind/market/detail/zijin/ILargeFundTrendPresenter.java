/*
 * Contract for a presenter that loads large-fund trend data and controls its lifecycle. It tracks
 * loading and paused state and passes on immediate or delayed changes keyed by an int code.
 */
package com.evtanix.ifind.market.detail.zijin;

public interface ILargeFundTrendPresenter {
    void start();

    void stop();

    void setLoading(boolean loading);

    boolean isLoading();

    void setDataType(int type);

    void refresh();

    boolean hasData();

    void onDataLoaded(Object data);

    void pause();

    void onDataChanged(int what, Object data);

    void onDataChangedDelayed(int what, Object data, long delayMillis);

    void release();

    boolean isPaused();
}
