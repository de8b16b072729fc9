/*
 * Requests a single trade-state row from the market data queue and republishes it. request() sends
 * a fixed stock and market code through MarketRequest using this client's QueueManagement instance
 * id. The reply arrives in receive(), which reads the state and last-trade-time columns and builds
 * a TradeStateModel with the time in milliseconds. That model is pushed to a PublishSubject and,
 * if one is set, to a Handler. unregister() detaches the client from QueueManagement.
 */
package com.evtanix.android.component.hangqing.hangqingindex;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.first.page.gangmeigu.tradestate.TradeStateView;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import io.reactivex.subjects.PublishSubject;

public class TradeStateManager implements NetWorkClinet {
    protected static final int CODE_LIMIT = 4;
    protected static final int POLL_INTERVAL = 1000;
    public static final int MSG_TRADE_STATE = 1;
    /**
     * Indexed from 0 for Sunday through 6 for Saturday.
     */
    protected static final String[] WEEKDAY_NAMES = new String[]{"星期天", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六"};
    /**
     * Request body of CRLF-terminated key=value lines; subclasses can swap it by overriding
     * getRequestParams.
     */
    private static final String REQUEST_PARAMS = "stockcode=1A0001\r\nmarketcode=16\r\n";
    public static final String SEPARATOR = " ";

    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    protected Context mContext;
    /**
     * Optional consumer of each model, delivered as a MSG_TRADE_STATE message whose obj is the
     * TradeStateModel.
     */
    @Nullable
    protected Handler mHandler;

    /**
     * Created only by the view constructor; receive emits every successfully parsed model here.
     */
    private PublishSubject<TradeStateModel> mSubject;

    public TradeStateManager() {
    }

    public TradeStateManager(TradeStateView tradeStateView) {
        this.mContext = tradeStateView.getContext();
        mSubject = PublishSubject.create();
    }

    public void unregister() {
        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (!(stuffBaseStruct instanceof StuffTableStruct)) return;

        StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
        // 1: last trade time in seconds, 34834: trade state
        String[] timeStrings = tableStruct.getData(1);
        String[] stateStrings = tableStruct.getData(34834);
        // Both columns must have at least one value, otherwise the update is dropped; only the
        // first row of each is read.
        if (stateStrings == null || stateStrings.length == 0 || timeStrings == null || timeStrings.length == 0)
            return;

        int state;
        long time;
        try {
            state = Integer.parseInt(stateStrings[0]);
            time = Long.parseLong(timeStrings[0]);
        } catch (NumberFormatException e) {
            // A non-numeric value is logged and the whole update skipped, so no partial model is
            // emitted.
            Log.printStackTrace(e);
            return;
        }
        // Server time is in seconds and the model stores milliseconds, so 1500 becomes 1500000.
        TradeStateModel stateModel = new TradeStateModel(state, time * 1000);
        mSubject.onNext(stateModel);
        // The field is read once into a local so the null check and the send use the same handler
        // even if mHandler is changed by another thread meanwhile.
        Handler handler = mHandler;
        if (null != handler) {
            handler.obtainMessage(MSG_TRADE_STATE, stateModel).sendToTarget();
        }
    }

    public String getRequestParams() {
        return REQUEST_PARAMS;
    }

    @Override
    public void request() {
        // getRequestParams() is passed rather than the constant, so a subclass override changes
        // what is requested.
        MarketRequest.sendRequestWithAck(9001, 4051, QueueManagement.getInstanceId(this), getRequestParams(), true, true);
    }

    public static class TradeStateModel implements Parcelable {
        public static final Creator<TradeStateModel> CREATOR = new Creator<TradeStateModel>() {
            @Override
            public TradeStateModel createFromParcel(Parcel in) {
                return new TradeStateModel(in);
            }

            @Override
            public TradeStateModel[] newArray(int size) {
                return new TradeStateModel[size];
            }
        };
        private int tradeState;
        private long lastTradeTime;

        public TradeStateModel(int tradeState, long lastTradeTime) {
            this.tradeState = tradeState;
            this.lastTradeTime = lastTradeTime;
        }

        public long getLastTradeTime() {
            return lastTradeTime;
        }

        public int getTradeState() {
            return tradeState;
        }

        public void setLastTradeTime(long lastTradeTime) {
            this.lastTradeTime = lastTradeTime;
        }

        public void setTradeState(int tradeState) {
            this.tradeState = tradeState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the reads in TradeStateModel(Parcel): int state first,
            // then long time.
            dest.writeInt(this.tradeState);
            dest.writeLong(this.lastTradeTime);
        }

        public TradeStateModel(Parcel in) {
            this.tradeState = in.readInt();
            this.lastTradeTime = in.readLong();
        }
    }
}
