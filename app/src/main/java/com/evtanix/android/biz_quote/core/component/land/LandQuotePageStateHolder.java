/*
 * Holds the shared landscape quote state as LiveData: fund panel, chip panel, toggle and next-page
 * hiding. The fund and chip panels exclude each other, because opening one closes the other. The
 * fund, chip and toggle values are exposed through distinctUntilChanged, so observers only see
 * real changes. The wide-screen flag is computed once at construction. The class also logs fund
 * tab clicks and styles the fund tab text.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader;
import com.evtanix.android.biz_quote.charts.jeton.JetonStatusUtils;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.ifind.android.R;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理 横屏使用的 集中管理控制 交互状态
 */
public class LandQuotePageStateHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unset until first written; isFundPanelVisible reads unset as false.
     */
    private final MutableLiveData<Boolean> fundPanelVisible = new MutableLiveData<>();

    private final LiveData<Boolean> fundPanelVisibleData = Transformations.distinctUntilChanged(fundPanelVisible);

    private final MutableLiveData<Boolean> chipPanelVisible = new MutableLiveData<>();

    private final LiveData<Boolean> chipPanelVisibleData = Transformations.distinctUntilChanged(chipPanelVisible);


    /**
     * Holds the isHide argument: closing the fund panel stores true and opening it stores false.
     */
    private final MutableLiveData<Boolean> toggleVisible = new MutableLiveData<>();

    private final LiveData<Boolean> toggleVisibleData = Transformations.distinctUntilChanged(toggleVisible);


    /**
     * Exposed without distinctUntilChanged, so each write reaches observers even when the value is
     * unchanged; it is only written as false here.
     */
    private final MutableLiveData<Boolean> nextPageHidden = new MutableLiveData<>();


    // 屏幕高宽比的阈值
    private static final float HEIGHT_WIDTH_RATIO_THRESHOLD = 9.0f / 16;

    /**
     * 是否为折叠屏或高宽比小于阈值的屏幕
     */
    private final boolean wideScreen;


    /**
     * wideScreen is evaluated once from this context and not recomputed later.
     */
    public LandQuotePageStateHolder(Context context) {
        wideScreen = isWideScreen(context);
    }

    /**
     * Float division of screen height by width. For example, 1080/2400 = 0.45 is below 9/16 =
     * 0.5625 and gives true, while 1080/1920 = 0.5625 is not below it and gives false.
     */
    private boolean isHeightWidthRatioSmall(Context c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 12754, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        int realScreenHeight = UIFrameworkConfig.getScreenHeight(c);
        return realScreenHeight * 1.0f / UIFrameworkConfig.getHexinScreenWidth(c) < HEIGHT_WIDTH_RATIO_THRESHOLD;
    }

    /**
     * An unset value (null) counts as closed.
     */
    private boolean isChipPanelVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12756, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Boolean aBoolean = chipPanelVisible.getValue();
        return aBoolean != null && aBoolean;
    }


    /**
     * A fold device returns true without checking the screen ratio.
     */
    private boolean isWideScreen(Context c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 12753, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return ScreenFoldConfigure.isFoldDevice() || isHeightWidthRatioSmall(c);
    }

    public LiveData<Boolean> getToggleVisibleData() {
        return toggleVisibleData;
    }


    public LiveData<Boolean> getFundPanelVisibleData() {
        return fundPanelVisibleData;
    }

    public LiveData<Boolean> getNextPageHiddenData() {
        return nextPageHidden;
    }

    public LiveData<Boolean> getChipPanelVisibleData() {
        return chipPanelVisibleData;
    }

    public boolean isFundPanelVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12752, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Boolean aBoolean = fundPanelVisible.getValue();
        return aBoolean != null && aBoolean;
    }


    /**
     * Fixed to true; the full-screen branches in the history and jeton holders therefore always
     * run.
     */
    public boolean isLandscapeFullScreen() {
        return true;
    }

    /**
     * 资金更多 cbas
     */
    public void onFundTabClick(String name) {
        // Opens the fund panel, which also closes the chip panel, before logging the click with
        // the tab name.
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12759, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setFundPanelVisible(true);
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("tabName", name);
        UnifiedCbasDataUploader.logEvent("mob_fenshiHeng_gongnengTAB_zijin", Action.CLICK, eventParams);
    }

    /**
     * 展开收起,隐藏
     */
    public void setToggleVisible(boolean isHide) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12757, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        toggleVisible.setValue(isHide);
    }


    /***
     * 展开收起交互
     */

    public void setFundPanelVisible(boolean isShow) {
        // Closing only acts if the panel is open, then writes true to the toggle. Opening runs in
        // order: toggle false, chip panel closed with its saved status reset, next page shown,
        // then fund true. Neither branch loops, since closing the chip panel never calls back
        // here.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12751, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShow) {
            // 收起 资金流入
            if (isFundPanelVisible()) {
                fundPanelVisible.setValue(false);
                setToggleVisible(true);
            }
        } else {
            setToggleVisible(false);
            // 资金流入展开
            // 关闭筹码
            setChipPanelVisible(false, true);
            // 取消隐藏下一页的动画 展开
            nextPageHidden.setValue(false);
            fundPanelVisible.setValue(true);
        }
    }

    /**
     * Closing only acts when the chip panel is open; isZiJin true also stores chip status 0.
     * Opening first closes the fund panel, which may write the toggle, then sets the chip panel
     * true.
     */
    public void setChipPanelVisible(boolean viewMark, boolean isZiJin) {
        if (PatchProxy.proxy(new Object[]{new Byte(viewMark ? (byte) 1 : (byte) 0), new Byte(isZiJin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12755, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!viewMark) {
            //关
            if (isChipPanelVisible()) {
                chipPanelVisible.setValue(false);
                if (isZiJin) {
                    // 保存筹码关闭状态
                    JetonStatusUtils.INSTANCE.setStatus(0);
                }
            }
        } else {
            // 筹码展开
            setFundPanelVisible(false);
            chipPanelVisible.setValue(true);
        }
    }


    /**
     * true gives red bold text; false gives gray normal text.
     */
    public void updateFundTextStyle(TextView endText, Boolean state) {
        if (PatchProxy.proxy(new Object[]{endText, state}, this, changeQuickRedirect, false, 12758, new Class[]{TextView.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        final int colorId = state ? R.color.FF2436 : R.color.gray_99000000;
        endText.setTextColor(ThemeSkinManager.getInstance().getColor(colorId));
        if (state) {
            endText.setTypeface(null, Typeface.BOLD);
        } else {
            endText.setTypeface(null, Typeface.NORMAL);
        }
    }
}
