/*
 * Shows one audio item ready to publish. onPageFinishInflate finds the views and wires the
 * buttons, and parseRuntimeParam then fills the title, time, size and tag texts from a map carried
 * by the runtime parameter. Publish only shows a toast, and cancel asks PublicInterface to refresh
 * the tab UI. Since parseRuntimeParam writes to views found during inflation, it depends on
 * onPageFinishInflate having run first.
 */
package com.evtanix.android.component.audiorecord;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.component.RoundImageView;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.istrategy.control.PublicInterface;

import java.util.Map;

public class MyAudioPublishPage extends RelativeLayout implements ComponentContainer, Component {
    private RoundImageView avatarView;
    private TextView titleView;
    private TextView timeView;
    private TextView sizeView;
    private TextView tagView;
    private Button publishButton;
    private Button cancelButton;

    public MyAudioPublishPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAudioPublishPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyAudioPublishPage(Context context) {
        super(context);
    }


    @Override
    public void onPageFinishInflate() {
        avatarView = (RoundImageView) findViewById(R.id.img_head);
        titleView = (TextView) findViewById(R.id.text_title);
        timeView = (TextView) findViewById(R.id.text_time);
        sizeView = (TextView) findViewById(R.id.text_size);
        tagView = (TextView) findViewById(R.id.text_tag);
        publishButton = (Button) findViewById(R.id.btn_publish);
        // This id comes from the com.evtanix.form R class, unlike the other views here.
        cancelButton = (Button) findViewById(com.evtanix.form.R.id.btn_cancel);

        publishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page does not close or reset itself; it only asks for the tab UI refresh.
                PublicInterface.refreshTabUI();
            }
        });
    }


    private void publish() {
        // Only a toast appears; nothing is sent anywhere.
        ToastManager.showShortActivityToast("发布。。。");
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a Map value is applied; any other value leaves the texts as they were.
        Object value = eqParam.getValue();
        if (value instanceof Map) {
            // Unchecked cast: expected keys are title, time, size and tag, a missing key yields
            // null, and a non-String value throws ClassCastException when assigned to its String
            // variable.
            Map<String,String> map = (Map<String,String>) value;
            String title = map.get("title");
            String time = map.get("time");
            String size = map.get("size");
            String tag = map.get("tag");

            titleView.setText(title);
            timeView.setText(time);
            sizeView.setText(size);
            tagView.setText(tag);
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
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
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Returns no title bar struct, so unlike AudioRecordingPage no right-side title view is
        // supplied.
        return null;
    }
}
