/*
 * Lets the user choose, inside a dialog, which server and web addresses go without HTTPS.
 * setTitle(Dialog, boolean) must be called after inflation: it stores the dialog, loads the
 * addresses from URLParse into two UrlObject lists and shows one of them. Tapping the title
 * switches between the two lists, and tapping a row flips its noHttp flag and recolours it. The OK
 * button collects the flagged urls, hands them back to URLParse, saves them as JSON through
 * SPConfig and dismisses the dialog. Cancel only dismisses, leaving URLParse and the saved
 * preference unchanged, though flags flipped in memory stay flipped.
 */
package com.evtanix.android.component.switchserver;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.app.URLParse;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import hux.m.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SwtichHttpsDetail extends RelativeLayout implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lists returned by URLParse in loadUrls. The OK button clears and refills them in place, then
     * hands them back to URLParse.
     */
    List<String> httpList;
    List<String> webList;
    TextView titleView;
    ListView listView;
    /**
     * True while serverUrls is shown and false while webUrls is shown; each title click flips it.
     */
    boolean isServer;
    SwtichHttpsAdapter adapter;
    /**
     * Set through setTitle(Dialog, boolean) and dismissed by OK and by cancel. While it is null,
     * both buttons finish without dismissing anything.
     */
    Dialog dialog;

    /**
     * 分别存web和server
     */
    List<UrlObject> webUrls = new ArrayList<>();
    List<UrlObject> serverUrls = new ArrayList<>();

    /**
     * url is the name used as the lookup key and stored in the no-HTTPS lists. content is the text
     * shown in the row. noHttp is the flag each click toggles.
     */
    public class UrlObject {
        public boolean noHttp;
        public String url;
        public String content;

        public UrlObject(String url, String content, boolean noHttp) {
            this.noHttp = noHttp;
            this.url = url;
            this.content = content;
        }
    }

    public SwtichHttpsDetail(Context context) {
        super(context);
    }

    public SwtichHttpsDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the mode and updates the title text only. The shown list is changed by refreshList
     * or by the public setTitle.
     */
    private void setTitle(boolean isServer) {
        if (PatchProxy.proxy(new Object[]{new Byte(isServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36506, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isServer = isServer;

        String msg = isServer ? "Server--点击我试一下" : "Web--点击我试一下";
        if (titleView != null) {
            titleView.setText(msg);
        }
    }

    /**
     * Points the adapter at the list for the given mode. notifyDataSetChanged in setData redraws
     * the rows with their current flags.
     */
    private void refreshList(boolean isServer) {
        if (PatchProxy.proxy(new Object[]{new Byte(isServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36503, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isServer) {
            adapter.setData(serverUrls);
        } else {
            adapter.setData(webUrls);
        }
    }

    /**
     * Fills webUrls from getLocalServerNames, taking content from getLocalUrls and the flag from
     * membership in webList. Fills serverUrls from getWebServerNames, taking content from
     * getServerUrl and the flag from membership in httpList. Nothing is added while URLParse is
     * null, and webUrls stays empty when the local url map is null. Both lists are appended to,
     * not cleared.
     */
    private void loadUrls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        URLParse urlParse = MiddlewareProxy.getUrlParser();
        if (urlParse != null) {
            httpList = urlParse.getNoHttpsServers();
            webList = urlParse.getNoHttpsWebServers();
            List<String> serverList = urlParse.getLocalServerNames();
            List<String> webServerList = urlParse.getWebServerNames();
            HashMap<String, String> urlMap = urlParse.getLocalUrls();
            if (serverList != null) {
                int size = serverList.size();
                if (urlMap != null) {
                    for (int i = 0; i < size; i++) {
                        String url = serverList.get(i);
                        if (url != null) {
                            // A name already in the web no-HTTPS list starts flagged, so its row
                            // is drawn red.
                            UrlObject urlObj = new UrlObject(url, urlMap.get(url), webList.contains(url));
                            webUrls.add(urlObj);
                        }
                    }
                }
            }

            if (webServerList != null) {
                int size = webServerList.size();
                for (int i = 0; i < size; i++) {
                    String url = webServerList.get(i);
                    if (url != null) {
                        UrlObject urlObj = new UrlObject(url, urlParse.getServerUrl(url), httpList.contains(url));
                        serverUrls.add(urlObj);
                    }
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36508, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Flips the mode, then updates the title and the list together so the two stay in
                // step.
                boolean showServer = !isServer;
                setTitle(showServer);
                refreshList(showServer);
            }
        });

        ((TextView) findViewById(com.fennevex.R.id.ok_btn)).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36509, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If webUrls is empty, webList keeps what was loaded. Otherwise webList is cleared
                // and refilled with only the flagged urls, in list order. The server block below
                // works the same way.
                if (webUrls != null && webUrls.size() > 0) {
                    webList.clear();
                    int size = webUrls.size();
                    for (int i = 0; i < size; i++) {
                        if (webUrls.get(i) != null && webUrls.get(i).noHttp) {
                            webList.add(webUrls.get(i).url);
                        }
                    }
                }

                if (serverUrls != null && serverUrls.size() > 0) {
                    httpList.clear();
                    int size = serverUrls.size();
                    for (int i = 0; i < size; i++) {
                        if (serverUrls.get(i) != null && serverUrls.get(i).noHttp) {
                            httpList.add(serverUrls.get(i).url);
                        }
                    }
                }
                // Saved shape: {"http": [server urls], "web": [web urls]}, stored as a string
                // under the no-HTTPS address preference.
                HashMap<String, List<String>> map = new HashMap<>();
                map.put("http", httpList);
                map.put("web", webList);

                URLParse urlParse = MiddlewareProxy.getUrlParser();
                // Updates the live parser as well as the stored preference.
                if (urlParse != null) {
                    urlParse.setNoHttpsServers(httpList);
                    urlParse.setNoHttpsWebServers(webList);
                }
                String jsonStr = new JSONObject(map).toString();
                SPConfig.writeString(getContext(), "sp_address_no_https_address", "sp_address_no_https_address_content", jsonStr);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        ((TextView) findViewById(com.fennevex.R.id.cancel)).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36510, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        listView = (ListView) findViewById(com.evtanix.form.R.id.listview);
        adapter = new SwtichHttpsAdapter();
        listView.setAdapter( adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Flips noHttp for the row at this position in the list now shown, then paints the clicked
     * view at once. -65536 is opaque red for no HTTPS and -1 is opaque white, the same colours
     * getView uses when rows are redrawn. A position past the end of the list is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 36507, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UrlObject urlObj;
        if (isServer) {
            if (serverUrls != null && serverUrls.size() > position) {
                urlObj = serverUrls.get(position);
                if (urlObj != null) {
                    boolean nowNoHttp = !urlObj.noHttp;
                    urlObj.noHttp = nowNoHttp;
                    if (nowNoHttp) {
                        view.setBackgroundColor(-65536);
                    } else {
                        view.setBackgroundColor(-1);
                    }
                }
            }
        } else if (webUrls != null && webUrls.size() > position) {
            urlObj = webUrls.get(position);
            if (urlObj != null) {
                boolean nowNoHttp = !urlObj.noHttp;
                urlObj.noHttp = nowNoHttp;
                if (nowNoHttp) {
                    view.setBackgroundColor(-65536);
                } else {
                    view.setBackgroundColor(-1);
                }
            }
        }
    }

    /**
     * Public entry point, to be called after onFinishInflate, because the adapter is created
     * there. It stores the dialog, sets the mode and title, loads the urls and shows the matching
     * list.
     */
    public void setTitle(Dialog dialog, boolean isServer) {
        if (PatchProxy.proxy(new Object[]{dialog, new Byte(isServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36504, new Class[]{Dialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog = dialog;
        setTitle(isServer);
        loadUrls();
        if (isServer) {
            adapter.setData(serverUrls);
        } else {
            adapter.setData(webUrls);
        }
    }

    public SwtichHttpsDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the list passed to setData itself, so flags flipped in onItemClick stay on later
     * redraws.
     */
    public class SwtichHttpsAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<UrlObject> urlList = null;

        SwtichHttpsAdapter() {
        }

        /**
         * Returns null for a position past the end of the list, or when no list has been set;
         * getView then leaves the row's text and colour as they are.
         */
        private UrlObject getUrlObject(int pos) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 36514, new Class[]{Integer.TYPE}, UrlObject.class);
            if (proxy.isSupported) {
                return (UrlObject) proxy.result;
            }
            if (urlList != null && urlList.size() > pos) {
                return urlList.get(pos);
            }
            return null;
        }

        public void setData(List<UrlObject> datas) {
            if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 36511, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            urlList = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36512, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Zero rows until setData has been called.
            return urlList != null ? urlList.size() : 0;
        }

        /**
         * Rows are not looked up through getItem or getItemId. getView reads them through
         * getUrlObject.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView only when it is a TextView; any other view is replaced by a new
         * TextView with black text. The text is the row's content, or the position number when
         * content is null, so row 3 with no content reads "3". The background shows noHttp, red or
         * white.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 36513, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            if (convertView != null) {
                if (convertView instanceof TextView) {
                    textView = (TextView) convertView;
                } else {
                    textView = new TextView(getContext());
                    textView.setTextColor(-16777216);
                }
            } else {
                textView = new TextView(getContext());
                textView.setTextColor(-16777216);
            }
            UrlObject urlObj = getUrlObject(position);
            if (urlObj != null) {
                String url = urlObj.content;
                if (url != null) {
                    textView.setText(url);
                } else {
                    textView.setText(position + "");
                }
                if (urlObj.noHttp) {
                    textView.setBackgroundColor(-65536);
                } else {
                    textView.setBackgroundColor(-1);
                }
            }
            return textView;
        }
    }
}
