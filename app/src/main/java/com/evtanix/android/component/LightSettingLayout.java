/*
 * A brightness settings page with an optional auto-brightness checkbox, a BrightnessBar and OK and
 * Cancel buttons. onFinishInflate reads the system SCREEN_BRIGHTNESS_MODE and shows the checkbox
 * only when a light sensor exists; as the checkbox toggles, the pending choice is kept in mode. OK
 * writes that mode into system settings, sets the window brightness in manual mode and hands the
 * state to the bar. Cancel rewrites the system mode as it stands and restores the bar's initial
 * brightness. Both buttons then leave the page with EQBackAction.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.view.view.BrightnessBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

public class LightSettingLayout extends RelativeLayout implements Component,
        View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BrightnessBar brightnessBar;
    /**
     * Name of the private SharedPreferences file that onFinishInflate reads the saved checkbox
     * state from.
     */
    private static final String SETTINGS_FILE = "electric_setting.dat";
    private static String KEY_BRIGHTEN = "brighten";
    private static String KEY_CHECKED = "ischeck";
    /**
     * Static, so the last system mode read here is shared by every instance and can be read
     * through getBrightnessMode without a view.
     */
    private static int brightnessMode = 0;
    /**
     * MODE_AUTO and MODE_MANUAL match the values Android uses for SCREEN_BRIGHTNESS_MODE, where
     * automatic is 1 and manual is 0, so mode can be compared with the setting directly.
     */
    private static int MODE_AUTO = 1;
    private static int MODE_MANUAL = 0;
    // 自适应亮度
    private CheckBox autoBrightnessCheck;
    private Button okButton;
    private Button cancelButton;
    private Context context;
    // 该手机是否支持自适应亮度
    boolean supportsAutoBrightness = false;
    // 记录要设置的自适应亮度状态
    private int mode = -1;

    public LightSettingLayout(Context context) {
        super(context);
    }

    public LightSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getBrightnessMode() {
        return brightnessMode;
    }

    public static void setBrightnessMode(int brightnessMode) {
        LightSettingLayout.brightnessMode = brightnessMode;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18402, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        context = getContext();
        SensorManager sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        okButton = (Button) findViewById(R.id.btn_light_ok);
        cancelButton = (Button) findViewById(R.id.btn_light_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        SharedPreferences sp = getContext().getSharedPreferences(
                SETTINGS_FILE, Context.MODE_PRIVATE);
        // The saved choice from the private settings file seeds mode; when the checkbox is shown,
        // mode is then reset to match the system setting it displays.
        mode = sp.getInt(KEY_CHECKED, 0);
        // 判断该手机是否有“光线感应器”，1、该手机有“光线感应器”,2、官方提供API支持自动调节功能
        android.hardware.Sensor gLightSensor = PrivacyProxy.getDefaultSensor(sm,
                android.hardware.Sensor.TYPE_LIGHT);
        // A null sensor means the device reports no light sensor, which later hides the checkbox.
        boolean hasLightSensor = gLightSensor == null ? false : true;
        autoBrightnessCheck = (CheckBox) findViewById(R.id.auto_brightness);
        brightnessBar = (BrightnessBar) findViewById(R.id.light_setting);

        // This local hides the static field of the same name, which is why the read below writes
        // the static through the class name. If the setting is missing, the local stays 0 and the
        // static keeps its old value.
        int brightnessMode = 0;// 0 手动,1 自动
        // The check passes on API level 8 and above, and sets supportsAutoBrightness before the
        // setting is read.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            supportsAutoBrightness = true;
            try {
                brightnessMode = Settings.System.getInt(getContext()
                        .getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE);
                LightSettingLayout.brightnessMode = brightnessMode;
            } catch (Settings.SettingNotFoundException e) {
                // 不存在
                e.printStackTrace();
            }
        }
        autoBrightnessCheck.setTextColor(SkinManager.getInstance().getColor(
                com.evtanix.form.R.color.new_textcolor));
        // The non-short-circuit & evaluates both flags. The checkbox is hidden unless both are
        // true, and in that case mode keeps the value read from preferences.
        if (!(hasLightSensor & supportsAutoBrightness)) {// 无光线感应器
            autoBrightnessCheck.setVisibility(View.GONE);
        } else {
            // When the checkbox is shown, it, the bar's visibility and mode all start from the
            // system setting, replacing the saved value; in auto mode the bar starts hidden.
            mode = brightnessMode == 1 ? MODE_AUTO : MODE_MANUAL;
            if (brightnessMode == 1) {
                autoBrightnessCheck.setChecked(true);
                brightnessBar.setVisibility(View.GONE);
            } else {
                autoBrightnessCheck.setChecked(false);
            }
            autoBrightnessCheck
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)},
                                    this, changeQuickRedirect, false, 18406,
                                    new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
                                return;
                            }
                            // Toggling changes only mode and the bar's visibility; nothing reaches
                            // system settings until OK is pressed.
                            if (isChecked) {
                                brightnessBar.setVisibility(View.GONE);
                                mode = MODE_AUTO;
                            } else {
                                mode = MODE_MANUAL;
                                brightnessBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    public void applyLigthSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18404, new Class[0], void.class).isSupported) {
            return;
        }
        // This local mode hides the field, so the value written back is the one just read from the
        // system, not the pending choice. If the setting cannot be read, the local stays 0 and
        // manual is written.
        int mode = 0;
        try {
            mode = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (mode == MODE_AUTO) {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        } else {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        }
        // The bar is null before onFinishInflate or when the layout has no light_setting view.
        // Otherwise its current brightness is passed to setInitInfo under the "brighten" key.
        if (brightnessBar != null) {
            brightnessBar.setInitInfo(KEY_BRIGHTEN,
                    brightnessBar.getCurrentBrighten());
        }
    }

    public void cancelLigthSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18405, new Class[0], void.class).isSupported) {
            return;
        }
        // The same read-and-rewrite of the system mode as in applyLigthSetting, so Cancel leaves
        // the mode as the system has it.
        int mode = 0;
        try {
            // 判断系统的自动亮度是否打开
            mode = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (mode == MODE_AUTO) {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        } else {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        }
        if (brightnessBar != null) {
            // Sets the window brightness back to the bar's initial value, discarding any level
            // chosen on the bar.
            brightnessBar.setWindwoBrighten(brightnessBar.getInitBrighten());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18403, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (v == okButton) {
            // The pending mode is handed to the bar under the "ischeck" key, the same key name
            // that onFinishInflate reads from SETTINGS_FILE.
            brightnessBar.setInitInfo(KEY_CHECKED, mode);
            if (mode == MODE_AUTO) {
                Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
            } else {
                Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
                // In manual mode the window brightness is the bar's progress plus 50; a progress
                // of 100 gives 150.
                brightnessBar.setWindwoBrighten(brightnessBar.getProgress()
                        + 50);
            }
            // Runs after the mode write above, so the mode it reads back and rewrites is the one
            // just chosen.
            applyLigthSetting();
            EQBackAction action = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        } else if (v == cancelButton) {
            cancelLigthSetting();
            EQBackAction action = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    @Override
    public void onForeground() {
    }


    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }


    @Override
    public void onActivity() {
    }


    @Override
    public void onRemove() {
    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }


    @Override
    public void onBackground() {

    }
}
