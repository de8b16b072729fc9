/*
 * Shows a one-row list that switches real-time push notifications on and off. The switch is
 * persisted through SPConfig and defaults to on when nothing is stored. A click on the row flips
 * pushOn, saves it, passes the state to the push client, starts or stops the push connections, and
 * redraws the check mark from pushOn.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.push.PushConnectThirdJar;
import com.evtanix.ifind.android.service.PushConnect;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

public class PushSetting extends HXListView implements Component, AdapterView.OnItemClickListener {

    /**
     * File name and key under which the push switch is stored.
     */
    public static final String STR_RESTYPE_PUSH_SETTING = "push_setting.dat";
    public static final String OPEN_PUSH = "open_push";

    private Context context = null;
    private PushSettingAdapter adapter;
    /**
     * The only row; onItemClick reacts only to position 0.
     */
    private final PushContent contents[] = { new PushContent("实时通知", "开启或关闭实时通知") };
    private boolean pushOn;

    public PushSetting(Context context) {
        super(context);
        init(context);
    }

    public PushSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PushSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private final void init(Context context) {
        // context must be stored before getPushSwitcherState, which reads the setting through it.
        // pushOn is read before the adapter is set, so the first getView already shows the stored
        // state.
        this.context = context;
        pushOn = getPushSwitcherState();
        adapter = new PushSettingAdapter();
        adapter.setItems(contents);
        setOnItemClickListener(this);
        setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        setAdapter(adapter);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * Writes the setting, then gives the push client state 1 for on and 0 for off. The client is
     * skipped when no CommunicationService instance exists.
     */
    private void savePushSetting() {
        SPConfig.writeBoolean(context, STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, pushOn);
        CommunicationService commService = CommunicationService.getInstance();
        if (commService != null) {
            if (pushOn == true) {
                commService.getPushClient().setPushState(1);
            } else {
                commService.getPushClient().setPushState(0);
            }
        }
    }

    private void applyPushState() {
        // Turning on reconnects and resets PushConnect. Turning off refreshes push, stops
        // PushConnect and unregisters third-party push.
        if (pushOn) {
            MiddlewareProxy.reconnectPush();
            PushConnect.getInstance().reset();
        } else {
            MiddlewareProxy.refreshPush();
            PushConnect.getInstance().stopPush();
            PushConnectThirdJar.getInstance().unregisterThirdPush();
        }
    }

    public boolean getPushSwitcherState() {
        // Defaults to true, so push counts as on until the user turns it off.
        return SPConfig.readBoolean(context, STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, true);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // getView always supplies a LinearLayout row, so this check passes for rows from this
            // adapter.
            if (view instanceof LinearLayout) {
                pushOn = !pushOn;
                SPConfig.writeBoolean(context, STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, pushOn);
                savePushSetting();
                applyPushState();
                // Redraws the row so the check mark follows the new pushOn.
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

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

    public class PushSettingAdapter extends BaseAdapter {

        private ArrayList<PushContent> items = new ArrayList<PushContent>();

        PushSettingAdapter() {
        }

        public void clear() {
            items.clear();
        }

        /**
         * A null array is ignored and the previous items stay. Otherwise the elements are copied
         * into a new list and the view is refreshed.
         */
        public void setItems(PushContent[] items) {
            if (items != null) {
                ArrayList<PushContent> mBuffer = new ArrayList<PushContent>();
                for (int i = 0; i < items.length; i++) {
                    mBuffer.add(items[i]);
                }
                this.items = mBuffer;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout pushSettingView = null;
            // Reuses a recycled row when one is passed in and inflates a new one otherwise.
            if (convertView == null) {
                pushSettingView = (LinearLayout) LayoutInflater.from(PushSetting.this.getContext()).inflate(
                        R.layout.view_push_setting, null);
            } else {
                pushSettingView = (LinearLayout) convertView;
            }

            PushContent content = (PushContent) getItem(position);

            pushSettingView.setTag("" + position);
            TextView pushName = (TextView) pushSettingView.findViewById(R.id.push_name);
            TextView pushHint = (TextView) pushSettingView.findViewById(R.id.push_hint);
            CheckedTextView pushCheck = (CheckedTextView) pushSettingView.findViewById(R.id.push_check);
            // Each child view is optional; a row layout missing one of these ids simply skips that
            // field.
            if (pushName != null) {
                pushName.setText(content.name);
            }
            if (pushHint != null) {
                pushHint.setText(content.hint);
            }
            if (pushCheck != null) {
                // The check state comes from pushOn rather than the item, so every row shows the
                // one switch value.
                pushCheck.setChecked(pushOn);
            }
            return pushSettingView;
        }

    }

    public class PushContent {
        public String name;
        public String hint;

        public PushContent(String pushName, String pushHint) {
            this.name = pushName;
            this.hint = pushHint;
        }
    }

}
