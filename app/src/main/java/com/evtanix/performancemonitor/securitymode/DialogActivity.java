/*
 * Shows a notice after a level-two repair and ends the whole app process once the screen goes
 * away. Pressing OK calls finish, and so does onStop. The overridden finish kills the process
 * right after the normal finish, so either path ends the app.
 */
package com.evtanix.performancemonitor.securitymode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹窗界面
 */
public class DialogActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Leaving the screen, for example by pressing Home, also goes through finish and so kills
        // the process.
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Kills the process after every finish call, whether it comes from OK or from onStop.
        killProcess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 107200, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        PMLog.i("SecurityMode", "DialogActivity.onCreate: already start process");
        setContentView(R.layout.layout_dialog);
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false);
        Button button = (Button) findViewById(R.id.ok);
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 107204, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                DialogActivity.this.finish();
            }
        });
    }

    private void killProcess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 杀死自己
        Process.killProcess(Process.myPid());
        // Reached only if killProcess on the process's own pid returns, and then exits with status
        // 10.
        System.exit(10);
    }
}
