/*
 * Test screen for the push client. onCreate builds one Client with a fixed app id, receiver
 * action, receiver class name, token and tag. Each button then makes a PushManager call: start and
 * bind pass that client, while unbind and the two tag buttons pass only the app id.
 * onConnectedPushServer repeats the bind. Each method except onPushCallback first asks the Robust
 * PatchProxy whether a hot patch takes over the call, and returns at once if one does.
 */
package com.evtanix.android.push.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.push.R;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushManager;
import com.evtanix.android.pushservice.message.PushMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 推送测试Activity，点击按钮进行启动、绑定、解绑及标签操作
 */

public class TestActivity extends Activity implements View.OnClickListener {
    /**
     * Both strings are copied into testClient in onCreate; testReceiverName spells out the
     * TestMessageReceiver class in this package, so it must change if that class is renamed or
     * moved.
     */
    public static String testAction = "com.evtanix.android.push.action.test1";
    public static String testReceiverName = "com.evtanix.android.push.test.TestMessageReceiver";
    /**
     * Serves both as the client's app id and as the identifying argument for unbind and the tag
     * calls.
     */
    public static final String appId = "56";
    private static final String TAG = "TestActivity";
    /**
     * Null until onCreate assigns it; onClick and onConnectedPushServer hand it to PushManager,
     * and the activity receives clicks only after onCreate has finished.
     */
    Client testClient;
    private Button start = null;
    private Button stop = null;
    private Button bind = null;
    private Button unbind = null;
    private Button addTag = null;
    private Button delTag = null;


    /**
     * 展示推送的消息内容的Dialog
     *
     * @param message 推送的消息
     */
    public void showMessageDialog(PushMessage message) {
        // When a Robust patch is installed for this method, isSupported is true and the patch
        // handles the call, so the body below is skipped.
        if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 42330, new Class[] { PushMessage.class }, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // message must be non-null, because getContent is read without a check.
        builder.setMessage(message.getContent());
        builder.setCancelable(true);
        builder.create().show();
    }

    public void onBindAppSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this, "onBindAppSucess", Toast.LENGTH_SHORT).show();
    }

    public void onConnectedPushServer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this, "onConnectedPushServer", Toast.LENGTH_SHORT).show();
        // A successful connection triggers the same bind the bind button performs.
        PushManager.bind(TestActivity.this, testClient);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 42329, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        // Views are compared by identity with the buttons saved in onCreate, so a click from any
        // other view matches no branch and does nothing.
        if (v == start) {
            Logcat.logHexinDebug(TAG, "点击了Start");
            PushManager.startWork(this, testClient);
        } else if (v == stop) {
            // 停止按钮不做处理
        } else if (v == bind) {
            PushManager.bind(TestActivity.this, testClient);
        } else if (v == unbind) {
            PushManager.unbind(TestActivity.this, appId);
        } else if (v == addTag) {
            PushManager.addTags(TestActivity.this, appId, "12");
        } else if (v == delTag) {
            // Several tags travel as one comma-separated string, the same separator Client uses
            // for its tags field.
            PushManager.deleteTags(TestActivity.this, appId, "12,34212");
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 42328, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set first; before it, findViewById returns null and the
        // setOnClickListener calls below would throw.
        setContentView(R.layout.activity_main);

        start = (Button) findViewById(R.id.start);
        stop = (Button) findViewById(R.id.stop);
        bind = (Button) findViewById(R.id.bind);
        unbind = (Button) findViewById(R.id.unbind);
        addTag = (Button) findViewById(R.id.addTag);
        delTag = (Button) findViewById(R.id.deltag);
        start.setOnClickListener(this);
        stop.setOnClickListener(this);
        bind.setOnClickListener(this);
        unbind.setOnClickListener(this);
        addTag.setOnClickListener(this);
        delTag.setOnClickListener(this);

        testClient = new Client();

        testClient.setAppId(appId);
        testClient.setMessageReceiverAction(testAction);
        testClient.setMessageReceiverName(testReceiverName);
        testClient.setAccessToken("1234");
        // A single tag; Client treats this field as a comma-separated list when tags are added or
        // removed.
        testClient.setTags("abc");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy, so the normal teardown finishes before the whole process is
        // terminated.
        System.exit(0);
    }

    /**
     * 空实现的回调
     */
    public void onPushCallback() {
    }

}
