/*
 * Settings panel of five switch rows: keep screen on, auto-rotate, no pictures, video autoplay and
 * live auto drift. After inflation, initViews finds each SwitchSettingItem and routes row taps
 * through onClick. Each init method then loads the row's saved state and attaches a change
 * listener that writes new states back: the screen-on choice goes to shared preferences and the
 * window flags, rotation goes to the system settings, and the other three go to the
 * FeedRuntimeData singleton and VideoPlayerHelper. changeBackground repaints the panel and every
 * row from the current theme, so it needs initViews to have filled the row fields first.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_ui.HXSwitchButtonNew;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.component.firstpage.feed.recommend.VideoPlayerHelper;
import com.evtanix.android.component.firstpage.feed.toutiao.FeedRuntimeData;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchSetting extends LinearLayout implements View.OnClickListener {
    /**
     * Robust patch hook. In every method here, when PatchProxy reports the call as supported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values saved under the system_bright preference key: 1 means the screen is kept on and 0
     * means it is not. 0 is also the default when nothing has been saved.
     */
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    /**
     * Rows found by id in initViews; all of them are null until onFinishInflate has run.
     */
    private SwitchSettingItem brightItem, rotateItem, nopicItem, autoplayItem, liveAutoDriftItem;

    public SwitchSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so the row lookup waits until this
        // point.
        initViews();
    }

    /**
     * get views and set listeners
     */
    void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each lookup assumes the inflated layout holds the row. A missing id leaves the field
        // null, and the listener setup below would then throw.
        brightItem = findViewById(com.evtanix.ifind.android.R.id.bright);
        rotateItem = findViewById(com.evtanix.ifind.android.R.id.rotate);
        nopicItem = findViewById(com.evtanix.ifind.android.R.id.nopic);
        autoplayItem = findViewById(com.evtanix.ifind.android.R.id.autoplay);
        liveAutoDriftItem = findViewById(com.evtanix.ifind.android.R.id.live_auto_drift);

        // Row clicks go to onClick, which flips that row's switch, so the whole row acts like the
        // switch.
        brightItem.setOnClickListener(this);
        brightItem.hideDivide();
        rotateItem.setOnClickListener(this);
        nopicItem.setOnClickListener(this);
        autoplayItem.setOnClickListener(this);
        liveAutoDriftItem.setOnClickListener(this);

        // Each init sets the saved state before it attaches its listener, so loading the starting
        // value never triggers that listener's write-back.
        initBright();
        initRotateSetting();
        initNopic();
        initAutoplay();
        initLiveAutoDrift();

        // Theme colours are applied after every row is set up, and the rotate row's divider is
        // hidden last.
        changeBackground();
        rotateItem.hideDivide();
    }

    void initAutoplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility is decided once, from whether a video is playing when the panel is built;
        // nothing here updates it later.
        autoplayItem.setVisibility(VideoPlayerHelper.isPlaying() ? View.VISIBLE : View.GONE);
        autoplayItem.setChecked(FeedRuntimeData.getInstance().isAutoPlayWifi());
        autoplayItem.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew v, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10523, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The same checkState turns sound on or off and saves the Wi-Fi autoplay flag.
                VideoPlayerHelper.setSoundEnabled(checkState);
                FeedRuntimeData.getInstance().setAutoPlayWifi(checkState);
            }
        });
    }

    void initNopic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nopicItem.setChecked(FeedRuntimeData.getInstance().isNoPic());
        nopicItem.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew v, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10522, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the saved no-picture flag changes; no player or view is told here.
                FeedRuntimeData.getInstance().setNoPic(checkState);
            }
        });
    }

    void initLiveAutoDrift() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        liveAutoDriftItem.setChecked(FeedRuntimeData.getInstance().isLiveAutoDrift());
        liveAutoDriftItem.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew v, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10524, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Player enablement and the saved live-auto-drift flag both follow the switch.
                VideoPlayerHelper.setPlayerEnabled(checkState);
                FeedRuntimeData.getInstance().setLiveAutoDrift(checkState);
            }
        });
    }

    /**
     * set Bright setting
     */
    void initBright() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before API 14 the row is hidden, but its state and listener are still set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            brightItem.setVisibility(View.GONE);
        }
        int setValue = SPUtils.getIntDefault("_sp_system_bright",
                "system_bright",
                0);
        // Any saved value other than 1 shows as off. For example, the default 0 gives an unchecked
        // row.
        brightItem.setChecked(setValue == STATE_ON);
        brightItem.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew v, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10525, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                applyBrightness(checkState);
            }
        });
    }

    /**
     * Applies the keep-screen-on choice to the hosting window and saves it; the view's context
     * must be an Activity because it is cast to one. The window flag is set or cleared on every
     * call, but the preference is written only when it differs from what is saved. For example,
     * saved 0 with checkState true gives 1 ≠ 0, so 1 is committed; saved 1 with true skips the
     * write. The analytics event reads the row's live status, not checkState.
     */
    private void applyBrightness(boolean checkState) {
        if (PatchProxy.proxy(new Object[]{new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10518, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int setValue = SPUtils.getIntDefault("_sp_system_bright",
                "system_bright",
                0);
        // 保持屏幕常亮
        if (checkState) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // 需要改变存储状态
        if (setValue != (checkState ? STATE_ON : STATE_OFF)) {
            if (checkState) {
                setValue = STATE_ON;
            } else {
                setValue = STATE_OFF;
            }


            SPUtils.commitIntDefault("_sp_system_bright", "system_bright", setValue);
        }
        HexinCBASUtil.sendOperateCbas(1, brightItem.getStatus() ? "openlitup" : "closelitup", null);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10517, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case com.evtanix.ifind.android.R.id.bright:
                brightItem.setChecked(!brightItem.getStatus());
                break;
            case com.evtanix.ifind.android.R.id.rotate:
                rotateItem.setChecked(!rotateItem.getStatus());
                break;
            case com.evtanix.ifind.android.R.id.nopic:
                nopicItem.setChecked(!nopicItem.getStatus());
                break;
            case com.evtanix.ifind.android.R.id.autoplay:
                autoplayItem.setChecked(!autoplayItem.getStatus());
                break;
            case com.evtanix.ifind.android.R.id.live_auto_drift:
                liveAutoDriftItem.setChecked(!liveAutoDriftItem.getStatus());
                break;
            default:
                break;
        }
    }

    /**
     * change the background
     */
    public void changeBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置自身的背景
        this.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.item_background));

        // Each row re-reads its own themed colours. This needs every row field set, so a call
        // before initViews throws.
        brightItem.refresh();
        rotateItem.refresh();
        nopicItem.refresh();
        autoplayItem.refresh();
        liveAutoDriftItem.refresh();
    }


    /**
     * Sets up the auto-rotate row from the system accelerometer_rotation setting, only on devices
     * below Android 6.0.
     */
    private void initRotateSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10520, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 6.0及以上不在此处设置旋转开关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the row keeps whatever visibility the layout gives it and gets no
            // listener.
            return;
        }

        if (rotateItem != null) {
            // Defaults to 1, so a missing setting shows the row as on; the not-found exception is
            // only logged.
            int accelerometer_rotation = 1;
            try {
                accelerometer_rotation = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation");
            } catch (Settings.SettingNotFoundException e) {
                Log.printStackTrace(e);
            }
            // The row is made visible only on this pre-6.0 path.
            rotateItem.setVisibility(VISIBLE);
            rotateItem.setChecked(accelerometer_rotation == 1);
            rotateItem.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(HXSwitchButtonNew v, boolean checkState) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10526, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Writes 1 for on or 0 for off. The analytics event reports the row's status
                    // after the change.
                    putSystemSetting("accelerometer_rotation", checkState ? 1 : 0);
                    HexinCBASUtil.sendOperateCbas(1, rotateItem.getStatus() ? "openrotate" : "closerotate", null);
                }
            });
        }
    }

    /**
     * Writes an integer into Settings.System and ignores a null or empty name. Any exception from
     * the write, such as a refused permission, is logged and swallowed. The switch is not
     * reverted, so it can show a state the system value did not take.
     */
    private void putSystemSetting(String name, int value) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(value)}, this, changeQuickRedirect, false, 10521, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (name == null || "".equals(name)) {
            return;
        }
        try {
            Settings.System.putInt(getContext().getContentResolver(), name, value);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
