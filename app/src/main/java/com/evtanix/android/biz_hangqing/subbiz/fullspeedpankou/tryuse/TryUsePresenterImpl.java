/*
 * Runs the trial logic behind the banner. It decides whether a tap spends a chance and starts a
 * countdown, or leads to the share dialog or the buy page. Construction restores or resets
 * CountManager depending on whether the banner was already opened today, then records the new open
 * time. A trial is a main-thread ticker that counts countdownSeconds down once a second while
 * IPanKouIncreasing keeps FullSpeedManager refreshing data; stopTrial ends both and returns
 * CountManager to a non-trialing state. Day checks and trading hours use service time from
 * WeituoDateTimeManager.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.tryuse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.biz_quote.charts.v14.setting.SettingJumpHelper;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;

import java.util.Date;

public class TryUsePresenterImpl implements ITryUsePresenter {
    public static final int COUNTDOWN_SECONDS = 60;
    public static final int TICK_INTERVAL_MS = 1000;

    /**
     * Seconds left in the current trial; decremented on each tick and set back to 60 by stopTrial.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;

    ITryUseView view;
    CountManager countManager;
    Handler handler;
    IPanKouIncreasing increasing;

    public TryUsePresenterImpl(ITryUseView mTryUseView) {
        this.view = mTryUseView;
        this.countManager = CountManager.getInstance();
        // Must run before the open time is overwritten below, because isOpenedToday reads the
        // previous open time; swapping the two would always restore the stored counts.
        initState();
        SPUtils.commitLongMultiProcess(
                HexinApplication.getApplication(),
                "full_speed_flag",
                "sp_key_full_speed_time",
                WeituoDateTimeManager.getInstance().getServiceTimeMillis());
        // Bound to the main looper, so countdown ticks update the view on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        this.increasing = new IPanKouIncreasing() {
            @Override
            public void start() {
                FullSpeedManager.getInstance().updateUserInfo(true);
                FullSpeedManager.getInstance().refreshData(); //启动一次自动刷新
            }

            @Override
            public void stop() {
                FullSpeedManager.getInstance().cancelRequest(); // 停掉自动刷新
                FullSpeedManager.getInstance().updateUserInfo(false); //正式停止
            }
        };
    }

    @Override
    public void startTrial(Context context) {
        // Repeated taps during a trial are ignored.
        if (CountManager.getInstance().isTrialing()) { //正在加速中
            return;
        }
        // Only STATE_HAS_CHANCE spends a chance. For example, a count of 1 becomes 0 with state
        // trialing, so the branch below starts the countdown.
        if (CountManager.getInstance().state == CountManager.STATE_HAS_CHANCE) {
            HexinCBASUtil.sendOperateCbas(1, "yunying.qspk.try", null);
            CountManager.getInstance().consumeChance();
        }
        if (CountManager.getInstance().isTrialing()) {
            startCountdown();
        } else if (CountManager.getInstance().shareEnabled) {
            HexinCBASUtil.sendOperateCbas(1, "yunying.qspk.trymore", null);
            view.startShare();
        } else if (!CountManager.getInstance().shareEnabled) {
            //去购买
            String url = UnifyUrlManager.getInstance().getUrl(R.string.fullspeed_buy);
            String title = "Acme手机Level-2";
            SettingJumpHelper.openBrowserPage(context, url, title,
                    "yunying.qspk.buy", "mar_all_207_qspk");
        }
    }

    @Override
    public void stopTrial() {
        // 暂停刷新数据
        CountManager.getInstance().refreshState(); // not trialing now
        view.updateCount(CountManager.getInstance().chanceCount);
        // Resets the countdown so the next trial again runs from 60.
        countdownSeconds = COUNTDOWN_SECONDS;
        increasing.stop();
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
        FullSpeedManager.getInstance().setVisible(false);
    }

    boolean isClosedToday() {
        long closeTime = SPUtils.getLongMultiProcess(
                HexinApplication.getApplication(),
                "full_speed_flag",
                "sp_key_full_speed_close");
        // A zero day gap between the current service time and the stored close time counts as
        // closed today.
        long daygap = DateUtil.daysBetween(new Date(WeituoDateTimeManager.getInstance().getServiceTimeMillis()), new Date(closeTime));
        return daygap == 0;
    }


    boolean isOpenedToday() {
        long openTime = SPUtils.getLongMultiProcess(
                HexinApplication.getApplication(),
                "full_speed_flag",
                "sp_key_full_speed_time");
        long daygap = DateUtil.daysBetween(new Date(openTime), new Date(WeituoDateTimeManager.getInstance().getServiceTimeMillis()));
        return daygap == 0;
    }

    /**
     * On the same day, the saved count and share flag are restored; a new day starts over with
     * three chances and sharing enabled.
     */
    public void initState() {
        if (isOpenedToday()) {
            countManager.loadFromPreferences();
        } else {
            countManager.reset();
        }
    }

    public static boolean isTradingTime() {
        // True on trade dates between 9:30 and 11:30 or between 13:00 and 14:57 service time.
        return (WeituoDateTimeManager.getInstance().isTradeDate(true) &&
                WeituoDateTimeManager.getInstance().isServiceTimeInRange(true, 9, 30, 0,
                        11, 30, 0))
                || (WeituoDateTimeManager.getInstance().isTradeDate(true) &&
                WeituoDateTimeManager.getInstance().isServiceTimeInRange(true, 13, 0, 0,
                        14, 57, 0));
    }

    public void startCountdown() {
        // Data refresh starts once here; after that the ticker only updates the display and checks
        // the stop conditions.
        this.increasing.start();
        Runnable ticker = new Runnable() {
            @Override
            public void run() {
                // Shows the value before decrementing, so a trial displays 60 down to 0 over 61
                // ticks one second apart.
                view.showIncreading(countdownSeconds);
                // The trial also ends when there is no network, when the state leaves trialing, or
                // when the current user is a VIP.
                if (countdownSeconds == 0
                        || CommonUtils.getNetworkType(HexinApplication.getApplication()) == 0
                        || !CountManager.getInstance().isTrialing()
                        || UserInfoManager.Companion.getInstance().isVipUser(UserInfoManager.Companion.getInstance().currentSid())) {
                    // Also reached after the close icon has already stopped the trial, because the
                    // next pending tick then finds the state is no longer trialing.
                    stopTrial();
                } else {
                    // Reposts itself only while the trial continues, so stopping simply lets the
                    // chain end.
                    handler.postDelayed(this, TICK_INTERVAL_MS);
                }
                countdownSeconds--;
            }
        };
        // The first tick runs immediately rather than after one interval.
        handler.post(ticker);
    }

    /**
     * The banner is shown only during trading hours, when it was not closed today and
     * the current user is no VIP.
     */
    void refreshVisibility() {
        if (!UserInfoManager.Companion.getInstance().isVipUser(UserInfoManager.Companion.getInstance().currentSid())
                && !this.isClosedToday()
                && TryUsePresenterImpl.isTradingTime()) {
            view.setVisibility(View.VISIBLE);
            FullSpeedManager.getInstance().setVisible(true);
            // During a trial, the title keeps showing the remaining seconds instead of the count.
            if (CountManager.getInstance().isTrialing()) {
                view.showIncreading(countdownSeconds);
            } else {
                view.updateCount(CountManager.getInstance().getChanceCount());
            }
        } else {
            view.setVisibility(View.GONE);
            FullSpeedManager.getInstance().setVisible(false);
        }
    }
}
