/*
 * A settings panel where the user picks automatic or manual screen brightness, then confirms or
 * cancels. On inflation it reads the stored choice from the electric_setting.dat preferences. When
 * a light sensor exists and the SDK check passes, the live system screen_brightness_mode replaces
 * that choice, and automatic mode hides the brightness bar. Toggling the checkbox only changes
 * selectedMode and the bar's visibility. OK writes the chosen mode and then calls
 * applyLigthSetting; Cancel calls cancelLigthSetting; both then open page 1030.
 */
package com.evtanix.ifind.istrategymodule.component.plot_setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.component.hexinview.view.view.BrightnessBar;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

public class LightSettingLayout extends RelativeLayout implements Component, View.OnClickListener {
    private static final String SETTING_FILE_NAME = "electric_setting.dat";
    private static String BRIGHTEN_KEY = "brighten";
    private static String CHECK_KEY = "ischeck";
    /**
     * These mirror the 1 (automatic) and 0 (manual) values written to screen_brightness_mode; the
     * checkbox listener copies them into selectedMode.
     */
    private static int autoBrightnessMode = 1;
    private static int manualBrightnessMode = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Button okButton;
    private Button cancelButton;
    private CheckBox autoBrightnessCheckBox;
    private BrightnessBar brightnessBar;
    /**
     * Set true in onFinishInflate when SDK_INT is at least 8; together with a light sensor it
     * decides whether the checkbox is shown.
     */
    boolean autoBrightnessSupported = false;
    /**
     * Static, so it is shared by every instance; it holds the raw system mode read during the last
     * onFinishInflate and keeps its old value if that read throws.
     */
    private static int brightnessMode;
    /**
     * The mode OK will apply: 1 for automatic, 0 for manual. The -1 lasts only until
     * onFinishInflate replaces it with the stored check value (default 0) or the system mode.
     */
    private int selectedMode = -1;

    public static int getBrightnessMode() {
        return brightnessMode;
    }

    public static void setBrightnessMode(int brightnessMode) {
        LightSettingLayout.brightnessMode = brightnessMode;
    }

    public LightSettingLayout(Context context) {
        super(context);
    }

    public LightSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rewrites the current system mode normalized to 1 or 0: any value other than 1, or a missing
     * setting, becomes 0. It then hands the bar's current brightness to setInitInfo under the
     * brighten key. When called from onClick, it re-reads the mode that OK has just written.
     */
    public void applyLigthSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int mview = 0;
        try {
            mview = (Settings.System.getInt(getContext().getContentResolver(), "screen_brightness_mode") == 1) ? 1 : 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (mview != 0) {
            Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 1);

        } else {
            Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 0);
        }
        if (brightnessBar != null) {
            brightnessBar.setInitInfo(BRIGHTEN_KEY, brightnessBar.getCurrentBrighten());
        }
    }

    /**
     * Applies the same 1-or-0 normalization as applyLigthSetting, then sets the window brightness
     * back to the bar's initial value.
     */
    public void cancelLigthSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int mview = 0;
        try {
            mview = (Settings.System.getInt(getContext().getContentResolver(), "screen_brightness_mode") == 1) ? 1 : 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (mview != 0) {
            Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 1);

        } else {
            Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 0);
        }
        if (brightnessBar != null) {
            brightnessBar.setWindwoBrighten(brightnessBar.getInitBrighten());
        }
    }

    /**
     * The Component callbacks below do nothing; OnNotifyProcess always returns 0.
     */
    @Override
    public int OnNotifyProcess(String action) {

        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68685, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == okButton) {
            // The chosen mode goes to setInitInfo under the check key before the system setting is
            // changed.
            brightnessBar.setInitInfo(CHECK_KEY, selectedMode);
            if (selectedMode == 1) {//系统自动设置亮度
                Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 1);
            } else {//手动设置亮度
                Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 0);
                // In manual mode the window brightness is the bar's progress plus 50; for example,
                // progress 100 gives 150.
                brightnessBar.setWindwoBrighten(brightnessBar.getProgress() + 50);
            }
            // Must follow the writes above, because it re-reads the mode just written and records
            // the bar's current brightness.
            applyLigthSetting();
            PublicInterface.openPageIfOnline(1030);
        } else if (view == cancelButton) {
            // Cancel restores the initial brightness without passing selectedMode to setInitInfo.
            cancelLigthSetting();
            PublicInterface.openPageIfOnline(1030);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        context = getContext();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        okButton = (Button) findViewById(R.id.btn_light_ok);
        cancelButton = (Button) findViewById(R.id.btn_light_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        SharedPreferences preferences = getContext().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
        // The stored choice, with 0 (manual) as the default, is what remains in effect when the
        // checkbox ends up hidden.
        selectedMode = preferences.getInt(CHECK_KEY, 0);
        Sensor eletricSensor = PrivacyProxy.getDefaultSensor(sensorManager, Sensor.TYPE_LIGHT);
        // A device with no light sensor never shows the checkbox.
        boolean isSupport = (eletricSensor != null);
        autoBrightnessCheckBox = (CheckBox) findViewById(R.id.auto_brightness);
        brightnessBar = (BrightnessBar) findViewById(R.id.light_setting);
        int mview = 0;
        if (Build.VERSION.SDK_INT >= 8) {
            autoBrightnessSupported = true;
            // If the setting is missing, the exception is only printed: mview stays 0 and the
            // static brightnessMode keeps its previous value.
            try {
                brightnessMode = Settings.System.getInt(getContext().getContentResolver(), "screen_brightness_mode");
                mview = (brightnessMode == 1) ? 1 : 0;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }


        // The checkbox appears only when both a light sensor exists and the SDK check passed;
        // otherwise it is removed from layout and the bar is left as laid out.
        if (!(isSupport & autoBrightnessSupported)) {
            autoBrightnessCheckBox.setVisibility(View.GONE);
        } else {
            // With the checkbox shown, the live system mode overrides the stored choice.
            selectedMode = mview;
            if (mview != 0) {
                autoBrightnessCheckBox.setChecked(true);
                brightnessBar.setVisibility(View.GONE);
            } else {
                autoBrightnessCheckBox.setChecked(false);
            }
            autoBrightnessCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68688, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only selectedMode and the bar's visibility change here; system settings are
                    // written when OK is pressed.
                    if (isChecked) {
                        brightnessBar.setVisibility(View.GONE);
                        selectedMode = autoBrightnessMode;
                    } else {
                        selectedMode = manualBrightnessMode;
                        brightnessBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

}
