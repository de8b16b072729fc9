package com.evtanix.android.biz_quote.charts.curve.view;

import com.evtanix.android.weituo.data.WTFlagManager;

/**
 * Callbacks for trading from a chart floater: hints, a delayed trade task, enable and lock state.
 */
public interface IDrawLineTradeHelp {

    void showTradeHint(String tip);

    void postTradeTask(Runnable command);

    boolean isTradeAllowed();

    boolean isTradeEnabled();

    void setTradeTip(String tip);

    void setTradeDelay(long tradeDelay);

    long getTradeDelay();

    int getTradeState();

    void setTradeEnabled(boolean tradeEnabled);

    boolean checkTradeFloater(CurveFloater floater, String title, float value,
                              float range);

    void setTradeLocked(boolean lock);

    Runnable getTradeTask();

    void setTradeVisible(boolean visible);

    void moveTradeFloater(float value, CurveFloater floater);

    void showTradeFloater(String title, float value, CurveFloater floater);

    void updateTradeText(String str, boolean hasTrade);

    void hideTradeHint(String str);

    void showTradeMessage(String msg, boolean enable);

    /** Whether the price line of the trade floater is shown on the intraday graph. */
    boolean isPriceLineShown();

    /** Moves the shown price line to the cursor price text. */
    void updatePrice(String price);

    /** Marks whether the intraday press has lasted past the long-press time. */
    void setLongMove(boolean longMove);

    /** Marks that the cursor is being dragged on a non-intraday graph. */
    void setMoving(boolean moving);

    /** Moves the float region to the price; isFinal is true when the finger is lifted. */
    void updateFloatRegion(String price, boolean isFinal);

    /**
     * Interface fields are implicitly static final; 500 ms is the default trade delay.
     */
    long tradeDelayMillis = 500;

    /**
     * Evaluated once, when the interface is initialized, so later changes to the time offset are
     * not seen.
     */
    long tradeFlag = WTFlagManager.getInstance().getTimeOffset();
}
