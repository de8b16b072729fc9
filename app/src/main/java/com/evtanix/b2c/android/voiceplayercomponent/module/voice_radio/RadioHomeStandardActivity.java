/*
 * Hosts the radio home page in a VoiceRadioHomeFragment. start picks one of four activity classes
 * from the params' launch mode and sends the params as a Serializable extra. onCreate copies that
 * extra into the new fragment's arguments and installs the fragment. Later intents reach the same
 * fragment through onNewIntent, and the back key goes to the fragment instead of finishing the
 * activity.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.base.BaseActivity;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 电台首页容器:standard
 */
public class RadioHomeStandardActivity extends BaseActivity {

    /**
     * Every method passes through PatchProxy.proxy first; when the proxy reports the call as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same key names the Intent extra and the fragment argument, so the fragment reads the
     * params under the key they were sent with.
     */
    public static final String KEY_PARAMS = "key_params";
    private VoiceRadioHomeFragment fragment;

    /**
     * Modes 1, 2 and 3 select the matching variant class. Mode 0 and any other value, including
     * the 0 used for null params, fall back to this class.
     */
    private static Class<?> getActivityClassForLaunchMode(int launchMode) {
        switch (launchMode) {
            default:
                return RadioHomeStandardActivity.class;
            case 1:
                return RadioHomeSingleTaskActivity.class;
            case 2:
                return RadioHomeSingleInstanceActivity.class;
            case 3:
                return RadioHomeSingleTopActivity.class;
        }
    }

    public static void start(Context context, RadioHomeParams params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 48950, new Class[]{Context.class, RadioHomeParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, getActivityClassForLaunchMode(params != null ? params.getLaunchMode() : 0));
        intent.putExtra(KEY_PARAMS, params);
        // Needed when context is not an Activity, because starting an activity from outside an
        // existing task requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 48951, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_voice_radio_home);
        VoiceLog.get().i(getClass().getSimpleName(), "onCreate");
        fragment = new VoiceRadioHomeFragment();
        Bundle args = new Bundle();
        // Copies the extra as it is, so the fragment gets null when the activity was started
        // without params.
        args.putSerializable("key_params", getIntent().getSerializableExtra(KEY_PARAMS));
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.voice_radio_home_fragment, fragment)
                .commitAllowingStateLoss();
        // Removes the window background so only the layout's own drawables paint behind the page.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 48952, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launching one.
        setIntent(intent);
        if (intent != null && intent.getSerializableExtra("key_params") instanceof RadioHomeParams) {
            RadioHomeParams params = (RadioHomeParams) intent.getSerializableExtra("key_params");
            // Params without the reset flag leave the current page untouched.
            if (fragment != null && params != null && params.isResetPage()) {
                fragment.handleParams(params);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().i(getClass().getSimpleName(), "onBackPressed");
        if (fragment == null) {
            super.onBackPressed();
        } else {
            // The fragment handles back navigation itself; the default finish runs only when no
            // fragment was created.
            fragment.popFragment(null);
        }
    }

}
