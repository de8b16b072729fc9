/*
 * Presents a picker for choosing a server by ip and port, backed by a JSON array of ip/port/type
 * entries kept in a config file. The constructor loads that file into serverItems, ipList and
 * portSet. onFinishInflate then binds the child views, the confirm button and the lock switch, and
 * builds the wheels last, so the wheels show the data already loaded. The confirm button takes the
 * typed ip and port, appends a pair not yet listed to the lists, rewrites the file and hands a
 * ServerInfo to the registered listener. Callers read the wheel choice through getSwitchServerInfo
 * and the two switches through their getters.
 */
package com.evtanix.android.component.switchserver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.hexinuilib.widget.StringWheelAdapter;
import com.evtanix.hexinuilib.widget.WheelView;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchServerView extends LinearLayout {
    /**
     * Receives the server built from the typed ip and port when confirm is pressed; the view holds
     * at most one listener at a time.
     */
    public interface ISwitchNewServerListen {
        void onServerChanged(ServerInfo newServer);
    }

    /**
     * One entry of the config file, all values kept as strings. Entries typed by hand get type
     * "0"; getSwitchServerInfo reads type "1" as a backup server.
     */
    public class ServerItem {
        public String ip;
        public String port;
        public String type;

        public ServerItem(String ip, String port, String type) {
            this.ip = ip;
            this.port = port;
            this.type = type;
        }
    }

    /**
     * The confirm handler sets the backup flag when the typed ip equals either of these two
     * values, written there as literals.
     */
    private static final String DEFAULT_SERVER_IP_1 = "203.0.113.14";
    private static final String DEFAULT_SERVER_IP_2 = "203.0.113.15";
    /**
     * The same name is passed to FileConfig for reading and writing, so the file written by
     * saveServerConfig is the one read on the next load.
     */
    private static final String CONFIG_FILE_NAME = "hxserver.json";
    private static final String KEY_IP = "ip";
    private static final String KEY_PORT = "port";
    private static final String KEY_TYPE = "type";

    /**
     * Patch hook checked at the top of each method. When PatchProxy reports isSupported, the
     * patched code has already run and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private WheelView ipWheel;
    private WheelView portWheel;
    private EditText ipEdit;
    private EditText portEdit;
    private Button confirmButton;
    private ISwitchNewServerListen listener;
    private HXSwitchButtonNew rememberStatusSwitch;
    private HXSwitchButtonNew lockForceSwitch;

    /**
     * ipList gets one entry per ServerItem, in the same order, and feeds the ip wheel. portSet
     * drops duplicate ports read from the file. portList is the port wheel's list and is built
     * from portSet.
     */
    private ArrayList<String> ipList = new ArrayList<String>();
    private HashSet<String> portSet = new HashSet<String>();
    private ArrayList<String> portList = new ArrayList<String>();
    private ArrayList<ServerItem> serverItems = new ArrayList<ServerItem>();

    /**
     * Loading here fills the lists before onFinishInflate builds the wheels from them.
     */
    public SwitchServerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadServerConfig();
    }

    private void initConfirmButton() {
        // When isSupported is true a patch has handled the call, and nothing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        confirmButton = (Button) findViewById(R.id.confim_btn);

        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        confirmButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36501, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String ip = ipEdit.getText().toString();
                String port = portEdit.getText().toString();
                // Both fields must be non-empty; otherwise the click does nothing, and the
                // listener is not called.
                if (ip != null && !"".equals(ip) && port != null && !"".equals(port)) {
                    // Entries typed by hand are stored with type "0", so getSwitchServerInfo never
                    // marks them as backup.
                    ServerItem newItem = new ServerItem(ip, port, "0");
                    // The ip and the port are tested separately. A known ip with a new port still
                    // counts as new and is saved.
                    if (isNewItem(newItem)) {
                        serverItems.add(newItem);
                        // The whole list is rewritten to the file; ipList and portList are also
                        // updated, keeping ipList aligned with serverItems.
                        ipList.add(ip);
                        // Keeps portList free of duplicates, as portSet does for ports read from
                        // the file.
                        if (!portList.contains(port)) {
                            portList.add(port);
                        }
                        // Rewrites the whole list, so the new entry is in the file on the next
                        // load.
                        saveServerConfig();
                    }
                    if (listener != null) {
                        // The listener is called only when the port passes this digits-only check,
                        // before Integer.valueOf parses it. An entry saved above is kept even when
                        // this check fails.
                        if (HexinUtils.isDigitsOnly(port)) {
                            // The backup flag here comes from matching the two default addresses,
                            // not from the entry's type.
                            boolean isBackup = "203.0.113.14".equals(ip) || "203.0.113.15".equals(ip);
                            ServerInfo newServer = new ServerInfo("", ip, Integer.valueOf(port).intValue(), isBackup, 11, 0);
                            listener.onServerChanged(newServer);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the whole config file into one string. Decoding happens only after the read loop ends,
     * so any IOException leaves the result empty. loadServerConfig treats an empty result as no
     * saved servers.
     */
    private String getServerData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36498, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer result = new StringBuffer();
        try {
            InputStream fileInputStream = FileConfig.openInputStream(getContext(), CONFIG_FILE_NAME);
            // Only the bytes actually read are collected, then decoded once as a whole.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] b = new byte[1000];
            int count;
            while ((count = fileInputStream.read(b)) != -1) {
                bytes.write(b, 0, count);
            }
            // Decodes with the platform default charset, the same one getBytes() uses when
            // saveServerConfig writes the file.
            result.append(new String(bytes.toByteArray()));
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Clears and refills the in-memory lists from the file. portList is not touched here;
     * initWheels rebuilds it from portSet.
     */
    private void loadServerConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ipList.clear();
        serverItems.clear();
        portSet.clear();

        String data = getServerData();
        if (data != null && !"".equals(data)) {
            parseServerConfig(data);
        }
    }

    private void initWheels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built from a HashSet, so each port read from the file appears once, in set iteration
        // order rather than file order.
        portList = new ArrayList<String>(portSet);
        Context context = getContext();

        float textSize = context.getResources().getDimension(com.evtanix.form.R.dimen.weituo_font_size_large);
        ipWheel.setAdapter(new StringWheelAdapter(ipList));
        ipWheel.setTextSize(textSize);
        ipWheel.setCurrentItem(2);
        ipWheel.setInterpolator(new AnticipateOvershootInterpolator());
        portWheel.setAdapter(new StringWheelAdapter(portList));
        portWheel.setCurrentItem(1);
        portWheel.setTextSize(textSize);
        portWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Checks the ip and the port separately, not as a pair. With A:80 and B:81 listed, A:81 is not
     * new, but A:82 is new.
     */
    private boolean isNewItem(ServerItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36492, new Class[]{ServerItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isNewPort = !portList.contains(item.port);
        boolean isNewIp = !ipList.contains(item.ip);

        return isNewPort || isNewIp;
    }

    /**
     * Expects a JSON array of objects. optString turns a missing key into an empty string. A parse
     * error, including an element that is not an object, ends the loop, and the entries added
     * before it are kept.
     */
    private void parseServerConfig(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 36497, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String ip;
            String port;
            String type;
            ServerItem item;

            JSONArray jsonArray = new JSONArray(data);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object != null) {
                    ip = object.optString(KEY_IP);
                    port = object.optString(KEY_PORT);
                    type = object.optString(KEY_TYPE);
                    item = new ServerItem(ip, port, type);
                    // The three collections are appended together, so index i in ipList and index
                    // i in serverItems name the same entry. getSwitchServerInfo relies on that.
                    serverItems.add(item);
                    portSet.add(port);
                    ipList.add(ip);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the full serverItems list as one JSON array and writes it to the config file. An
     * item that fails to serialize is left out and its stack trace is printed.
     */
    private void saveServerConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONArray jsonData = new JSONArray();
        int len = serverItems.size();
        for (int i = 0; i < len; i++) {
            try {
                ServerItem item = serverItems.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_IP, item.ip);
                jsonObject.put(KEY_PORT, item.port);
                jsonObject.put(KEY_TYPE, item.type);

                jsonData.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OutputStream os = null;
        DataOutputStream dataOutputStream = null;
        try {
            os = FileConfig.openOutputStream(getContext(), CONFIG_FILE_NAME);
            // If FileConfig returns a null stream, nothing is written and no error is reported.
            if (os != null) {
                dataOutputStream = new DataOutputStream(os);
                // getBytes() uses the platform default charset, which matches the decode in
                // getServerData.
                dataOutputStream.write(jsonData.toString().getBytes());
                dataOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                    if (dataOutputStream != null) {
                        dataOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; removeSwitchNewServerListen sets it back to null.
     */
    public void addSwitchNewServerListen(ISwitchNewServerListen listen) {
        listener = listen;
    }

    /**
     * Builds the server from the wheels' current positions. The ip index picks both the ip and its
     * ServerItem, whose type "1" means backup. The port index picks from portList and is parsed as
     * an int. For example, ip index 0 with type "1" and port "8080" gives that ip, port 8080,
     * backup true.
     */
    public ServerInfo getSwitchServerInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36494, new Class[0], ServerInfo.class);
        if (proxy.isSupported) {
            return (ServerInfo) proxy.result;
        }
        int ipIndex = ipWheel.getCurrentItem();
        int portIndex = portWheel.getCurrentItem();
        boolean isBackup = "1".equals(serverItems.get(ipIndex).type);
        ServerInfo serverInfo = new ServerInfo("", ipList.get(ipIndex), Integer.valueOf(portList.get(portIndex)).intValue(), isBackup, 11, 0);
        return serverInfo;
    }

    /**
     * Mirrors the lock switch. The switch's listener already writes each change to
     * CommunicationManager.isEnabled.
     */
    public boolean isLockForceServerInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36495, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return lockForceSwitch.isChecked();
    }

    public boolean isNeedRemenberStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36500, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return rememberStatusSwitch.isChecked();
    }

    /**
     * Runs once the layout is inflated. initConfirmButton needs ipEdit and portEdit bound before
     * any click. initWheels comes last because it uses ipWheel and portWheel.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_global_bg));
        rememberStatusSwitch = (HXSwitchButtonNew) findViewById(R.id.need_keep);
        boolean isChecked = false;
        // The remember switch starts checked only when both the ip key and the port key exist in
        // the change-server preferences.
        if (SPUtils.containsKey("sp_name_change_server", "sp_key_change_server_ip").booleanValue() && SPUtils.containsKey("sp_name_change_server", "sp_key_change_server_port").booleanValue()) {
            isChecked = true;
        }
        rememberStatusSwitch.setChecked(isChecked);
        ipWheel = (WheelView) findViewById(R.id.passw_1);
        portWheel = (WheelView) findViewById(R.id.passw_2);
        ipEdit = (EditText) findViewById(R.id.ip_edit);
        portEdit = (EditText) findViewById(R.id.port_edit);
        // -16777216 is the ARGB int 0xFF000000, opaque black.
        ipEdit.setTextColor(-16777216);
        portEdit.setTextColor(-16777216);
        initConfirmButton();
        lockForceSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_lock_force);
        // Reads and writes the static CommunicationManager.isEnabled directly, so a toggle takes
        // effect at once, not on confirm.
        lockForceSwitch.setChecked(CommunicationManager.isEnabled);
        lockForceSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew switchButton, boolean checked) {
                CommunicationManager.isEnabled = checked;
            }
        });
        initWheels();
    }

    public void removeSwitchNewServerListen() {
        listener = null;
    }
}
