/*
 * A seek bar that sets the brightness of the Activity window it sits in. Each constructor
 * registers the bar as its own change listener and then runs init. init loads a saved brightness
 * from a private preferences file, falling back to the system screen brightness or 255, and sets
 * the bar's progress to that value minus 50. Every progress change adds the 50 back and applies
 * the result over 255 as the window's screenBrightness.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * 功能描述：亮度调节条
 */
public class BrightnessBar extends SeekBar implements
        SeekBar.OnSeekBarChangeListener {

    //初始亮度
    private int initBrighten;
    //亮度
    private int currentBrighten;

    /**
     * Key under which getInitInfo looks up the saved brightness.
     */
    private static final String BRIGHTEN_KEY = "brighten";

    private static final String SETTINGS_FILE = "electric_setting.dat";

    public BrightnessBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The listener is set before init, so the setProgress in init can reach onProgressChanged
        // and apply the restored brightness to the window, provided the progress actually changes
        // from 0.
        this.setOnSeekBarChangeListener(this);
        init();
    }

    public BrightnessBar(Context context) {
        super(context);
        this.setOnSeekBarChangeListener(this);
        init();
    }

    public BrightnessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnSeekBarChangeListener(this);
        init();
    }

    /**
     * 类功能简述: 本类初始化
     * 功能详细描述: 读取保存的亮度，并同步到进度条（进度与亮度相差50）
     *
     */

    public void init() {
        getInitInfo();
        // Progress is brightness minus 50. A saved 180 gives progress 130. A value below 50 gives
        // a negative number, which ProgressBar clamps to its range.
        this.setProgress(currentBrighten - 50);

    }

    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int progress,
                                  boolean paramBoolean) {
        // Reverse of the init mapping: progress 130 gives brightness 180. It runs for user drags
        // and programmatic setProgress calls alike.
        currentBrighten = progress + 50;
        setWindwoBrighten(currentBrighten);
    }

    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar) {

    }

    /**
     * 方法功能简述: 获取当前亮度
     *
     * @return 当前亮度
     */
    public int getCurrentBrighten() {
        return currentBrighten;
    }

    /**
     * 方法功能简述: 获取系统屏幕亮度，取不到时返回255
     *
     */

    public int getCurrentWindwoBrighten() {
        try {
            // Reads the system integer setting "screen_brightness".
            return Settings.System.getInt(getContext().getContentResolver(),
                    "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }
        // Default used when that setting does not exist.
        return 255;
    }

    /**
     * 方法功能简述: 设置当前界面亮度
     *
     * @param progress 亮度值（0-255）
     */
    public void setWindwoBrighten(int progress) {
        // Only an Activity context has a window to adjust. With any other context the call does
        // nothing.
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams localLayoutParams = ((Activity) getContext())
                    .getWindow().getAttributes();
            // Window brightness is a fraction: 180 gives about 0.706, and 255 gives 1.0.
            float f = progress / 255.0F;
            localLayoutParams.screenBrightness = f;
            ((Activity) getContext()).getWindow().setAttributes(
                    localLayoutParams);
        }

    }

	/*
	 * 保存设置值
	 */

    public void setInitInfo(String key, int value) {

        SharedPreferences settings = getContext().getSharedPreferences(
                SETTINGS_FILE, Context.MODE_PRIVATE);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            // commit writes to disk synchronously before returning.
            editor.commit();
        }

    }

    /*
     * 获取初始化值
     */
    public void getInitInfo() {

        SharedPreferences settings = getContext().getSharedPreferences(
                SETTINGS_FILE, Context.MODE_PRIVATE);
        if (settings != null) {
            // A stored value takes priority. The system brightness is only the default when the
            // key is absent.
            currentBrighten = settings.getInt(BRIGHTEN_KEY,
                    getCurrentWindwoBrighten());
            // initBrighten keeps the starting value while currentBrighten follows the bar.
            setInitBrighten(currentBrighten);
        }

    }

    /**
     * @return the initBrighten
     */
    public int getInitBrighten() {
        return initBrighten;
    }

    /**
     * @param initBrighten the initBrighten to set
     */
    public void setInitBrighten(int initBrighten) {
        this.initBrighten = initBrighten;
    }

}
