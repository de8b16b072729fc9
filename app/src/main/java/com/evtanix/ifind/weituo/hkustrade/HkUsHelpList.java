/*
 * Loads help entries from a wt_help.xml stream supplied by HxModuleManager and shows them in a
 * list where tapping a row switches between a short preview and the full text. Each onForeground
 * parses the XML again into a new helps list, then attaches a new HelpAdapter and a new click
 * listener. The per-row state lives in each WeiTuoHelp's expanded flag, which starts at true on
 * every reload. selectedPosition is a field of the view and is not touched by loading. HelpAdapter
 * and the listener both read the outer helps field directly instead of holding a copy.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HkUsHelpList extends LinearLayout implements Component {

public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * expanded true shows the brief form, meaning content cut to maxBriefLength plus wt_detail,
     * when the text is longer than that limit. false shows the full trimmed text followed by
     * wt_breviary.
     */
    public class WeiTuoHelp {
        public String title = "null";
        public String content = "null";
        public boolean expanded = true;

        public WeiTuoHelp(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Reads the enclosing helps field on each call, so it shows whatever list loadHelpList last
     * built.
     */
    public class HelpAdapter extends BaseAdapter {

public static ChangeQuickRedirect changeQuickRedirect;

        HelpAdapter() {

        }

        @Override
        public int getCount() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93239, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return helps != null ? helps.size() : 0;
        }

        /**
         * A position past the end yields Integer 0 rather than null.
         */
        @Override
        public Object getItem(int position) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 93240, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            if (helps != null && helps.size() > position) {
                return helps.get(position);
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 93241, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            if (helps != null && helps.size() > position) {
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.view_wt_help_item, null);
                }
                TextView nameView = (TextView) convertView.findViewById(R.id.help_name);
                nameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
                TextView contextView = (TextView) convertView.findViewById(R.id.help_content);
                contextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
                WeiTuoHelp weiTuoHelp = helps.get(position);
                String content = weiTuoHelp.content;
                // collapsed items show only the first characters of the content
                if (weiTuoHelp.expanded && content.length() > maxBriefLength) {
                    content = content.substring(0, maxBriefLength) + getContext().getResources().getString(R.string.wt_detail);
                } else {
                    content = content.trim() + getContext().getResources().getString(R.string.wt_breviary);
                }
                nameView.setText(weiTuoHelp.title);
                contextView.setText(content + "\n");
            }
            // Every returned row carries its position as a String tag.
            convertView.setTag(String.valueOf(position));
            return convertView;
        }
    }

    private ListView helpListView = null;
    private List<WeiTuoHelp> helps = null;
    /**
     * Index of the row whose flag was last turned off by a tap on a new row, -1 before the first
     * tap. The click listener uses it to set that row back to the brief form.
     */
    private int selectedPosition = -1;

    /**
     * Number of characters kept in the brief form; content of 35 characters or fewer is never cut.
     */
    private final static int maxBriefLength = 35;

    public HkUsHelpList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initListView();
    }

    private void initListView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        helpListView = (ListView) findViewById(R.id.wt_listview);
    }

    /**
     * A null stream returns without touching helps; otherwise START_DOCUMENT starts a new list.
     * Parse and IO errors are logged and keep the entries added so far, and the stream is closed
     * in every case once it has been obtained.
     */
    private void loadHelpList() {

        InputStream in;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93236, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        in = (InputStream) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65618, "wt_help.xml"));

        if (in == null) {
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            WeiTuoHelp help = null;
            String title = null;
            String content = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    helps = new ArrayList<WeiTuoHelp>();
                    break;
                case XmlPullParser.START_TAG:
                    // Only name and content tags are read. nextText() moves the parser to the
                    // matching end tag, and a WeiTuoHelp is built once both values are set.
                    if (!"help".equals(parser.getName())) {
                        if ("name".equals(parser.getName())) {
                            title = parser.nextText();
                        } else if ("content".equals(parser.getName())) {
                            content = parser.nextText();
                        }
                    }
                    if (title != null && content != null) {
                        help = new WeiTuoHelp(title, content);
                    }
                    break;
                case XmlPullParser.END_TAG:
                default:
                }
                // Checked after every event, so the end tag of help stores the pending entry and
                // clears the fields for the next one. Example:
                // <help><name>A</name><content>B</content></help> adds one entry when </help> is
                // reached.
                if ("help".equals(parser.getName()) && help != null) {
                    helps.add(help);
                    title = null;
                    content = null;
                    help = null;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.printStackTrace(e);
        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }

    }

    /**
     * Reloads on every foreground and replaces the adapter and the listener; while helps is still
     * null, the list gets no adapter.
     */
    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93237, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadHelpList();

        if (helps != null) {
            final HelpAdapter helpAdapter = new HelpAdapter();
            helpListView.setAdapter(helpAdapter);
            helpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {

                    if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(pos), Long.valueOf(arg3)}, this, changeQuickRedirect, false, 93238, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (helps == null || helps.size() <= pos || pos == -1) {
                        return;
                    }
                    WeiTuoHelp help = helps.get(pos);
                    // Tapping the selected row again flips its flag. Tapping another row shows it
                    // in full and returns the previous row to the brief form. Example: tap 2 and
                    // row 2 shows in full; tap 4 and row 4 shows in full while row 2 goes brief;
                    // tap 4 again and row 4 goes brief.
                    if (pos == selectedPosition) {
                        help.expanded = !help.expanded;
                    } else {
                        help.expanded = false;
                        if (selectedPosition != -1 && selectedPosition < helps.size()) {
                            WeiTuoHelp weiTuoHelp = helps.get(selectedPosition);
                            weiTuoHelp.expanded = true;
                        }
                        selectedPosition = pos;
                    }
                    // Rebinds the visible rows so getView picks up the changed flags.
                    helpAdapter.notifyDataSetChanged();
                }
            });

            helpListView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            helpListView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
            helpListView.setDividerHeight(1);
        }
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
    public void onActivity() {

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
    public int OnNotifyProcess(String url) {

        return 0;
    }
}
