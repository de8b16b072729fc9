/*
 * Shows a country calling-code picker that fills itself after inflation and hands the chosen code
 * back to a caller. onFinishInflate binds the views and applies theme colours, then
 * loadCountryCodes compares a value from AuthDataProvider with an MD5 stored in SPUtils; on a
 * match it parses the cached XML file, otherwise request() asks the server and receive() parses
 * the JSON reply, shows the list and caches the XML and MD5. showCountryCodes sorts the entries,
 * inserts letter header rows and a popular section, and posts the rows and index letters to the
 * UI. Tapping a row or the back button goes through chooseResult, which passes the code to the
 * JavaCallBack stored by parseRuntimeParam and leaves the page. Many methods first ask PatchProxy
 * and, when it reports the call as supported, return its result without running their own body.
 */
package com.evtanix.evmelin.mobilecheck;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.commonservice.provider.JavaCallBack;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.LetterIndicatorView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.checkcodelogin.LoginUtils;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.date.AuthDataProvider;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @className: MobileCountryCodeSelect
 * @classDescription: 国家区号选择器
 */
public class MobileCountryCodeSelect extends LinearLayout implements Component, ComponentContainer,
        AdapterView.OnItemClickListener, NetWorkClinet {
    private static final int ITEM_HEIGHT = 19;
    /**
     * Cache name used both to read the XML in loadCountryCodes and to write it in receive, so the
     * two must stay equal for the cache to be found.
     */
    private static final String COUNTRY_CODE_FILE_NAME = "file_country_code_list";
    private static final String ITEM_TAG = "item";
    /**
     * Passed to every PatchProxy.proxy call made by the outer class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initViews; applyTheme, setListItemClickListener and the letter click handler all
     * use it, so initViews must run first.
     */
    private MobileCountryCodeList countryCodeList;
    private TextView titleTextView;
    private View statusBarView;
    private LetterIndicatorView indexBarView;
    /**
     * Stays null unless parseRuntimeParam received a JavaCallBack; chooseResult then skips the
     * notification but still leaves the page.
     */
    private JavaCallBack callBack;

    /**
     * The constructors only pass through; all setup happens in onFinishInflate, so this view works
     * only when inflated from a layout holding the child ids it looks up.
     */
    public MobileCountryCodeSelect(@NonNull Context context) {
        super(context);
    }

    public MobileCountryCodeSelect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileCountryCodeSelect(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //解析xml区号信息
    private List<CountryCodeItemModel> parseCountryCodes(String dataString) {
        // Walks pull-parser events over the XML string and builds one model for each "item" start
        // tag that has both a country name and a code. Null input gives an empty list, and an XML
        // or IO error ends the walk, returning the items read so far.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataString}, this, changeQuickRedirect, false, 59332, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CountryCodeItemModel> tempList = new ArrayList<>();
        if (dataString != null) {
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(new StringReader(dataString));
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tag = parser.getName();
                    if (eventType == XmlPullParser.START_TAG && "item".equals(tag)) {
                        String countryName = parser.getAttributeValue(null, "chinese_country");
                        String countryPingYin = parser.getAttributeValue(null, "pinyin");
                        String countryCode = parser.getAttributeValue(null, "country_code");
                        String commonUse = parser.getAttributeValue(null, "popular");
                        // Entries missing a name or code are dropped, but an empty pinyin is kept;
                        // such an entry later gets no header of its own in showCountryCodes.
                        if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode)) {
                            CountryCodeItemModel temp = new CountryCodeItemModel();
                            temp.setCountryName(countryName);
                            temp.setPinyin(countryPingYin);
                            temp.setCountryCode(countryCode);
                            // Any popular value above zero marks the entry as common use, e.g. "1"
                            // gives true and "0" gives false.
                            temp.setCommonUse(Integer.valueOf(commonUse) > 0);
                            tempList.add(temp);
                        }
                    }
                    // Advancing here, after every event and not only after items, is what moves
                    // the loop on to END_DOCUMENT.
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tempList;
    }

    private void initTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusBarView = this.findViewById(R.id.view_top_status_bar);
        // On API 19 and later the placeholder above the title is resized to the height returned by
        // LoginUtils.getScreenSize; the cast requires the view's context to be an Activity.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = LoginUtils.getScreenSize((Activity) getContext());
            statusBarView.setLayoutParams(layoutParams);
        }
        ImageView backView = (ImageView) this.findViewById(R.id.backimg);
        titleTextView = (TextView) this.findViewById(R.id.navi_title);
        // Back goes through chooseResult with null, so the caller receives an empty string rather
        // than no answer.
        backView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59341, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                chooseResult(null);
            }
        });
    }

    private void loadCountryCodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cache is used only when both values are non-empty and equal ignoring case; any other
        // case, or a cached file that parses to no entries, falls back to a server request.
        String newMd5 = AuthDataProvider.INSTANCE.getServerDetailText();
        String localMd5 = SPUtils.getString("sp_name_newlogin", "sp_key_country_code_md5");
        if (!TextUtils.isEmpty(newMd5) && !TextUtils.isEmpty(localMd5) && newMd5.equalsIgnoreCase(localMd5)) {
            String localXml = FileUtils.readCacheString(COUNTRY_CODE_FILE_NAME, getContext());
            List<CountryCodeItemModel> tempList = parseCountryCodes(localXml);
            if (tempList != null && tempList.size() != 0) {
                showCountryCodes(tempList);
            } else {
                request();
            }
        } else {
            request();
        }

    }

    private void setListItemClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Row taps arrive in onItemClick below.
        countryCodeList.setOnItemClickListener(this);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs titleTextView, statusBarView, countryCodeList and indexBarView, all set during
        // initViews, so calling this earlier would hit null fields.
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        View titleLayout = this.findViewById(R.id.title);
        titleLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white_item));
        titleTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.black_333333));
        statusBarView.setBackgroundColor(getContext().getResources().getColor(R.color.white_item));
        countryCodeList.setBackgroundColor(getContext().getResources().getColor(R.color.country_list_background));

        indexBarView.initTheme();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        indexBarView = (LetterIndicatorView) this.findViewById(R.id.indexbar_view);
        indexBarView.setOnItemLetterClickListener(new LetterIndicatorView.OnItemLetterClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemLetterClick(int position, String text) {
                if (PatchProxy.proxy(new Object[]{position, text}, this, changeQuickRedirect, false, 59340, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Maps the tapped index letter to the row of its header; a letter with no matching
                // header gives 0, which scrolls the list to the top.
                int newPosition = countryCodeList.getAndroidSalesAdapter().getPositionForLetter(text);
                countryCodeList.setSelection(newPosition);
            }
        });

        countryCodeList = (MobileCountryCodeList) this
                .findViewById(R.id.country_code_list);
        //初始化
        countryCodeList.init(new CountryCodeAdapter());
        countryCodeList.setFocusable(true);
        countryCodeList.setSelected(false);
        countryCodeList.setCacheColorHint(getResources().getColor(R.color.transparent));
        countryCodeList.setDivider(null);
        // initTopBar assigns titleTextView and statusBarView, which applyTheme uses right after
        // initViews returns.
        initTopBar();
    }

    private void showCountryCodes(final List<CountryCodeItemModel> tempList) {
        if (PatchProxy.proxy(new Object[]{tempList}, this, changeQuickRedirect, false, 59333, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null list changes nothing on screen, so a failed load leaves any rows
        // already shown.
        if (tempList != null && tempList.size() > 0) {
            // compareTo looks only at the first pinyin letter and Collections.sort is stable, so
            // entries sharing an initial keep their parsed order.
            Collections.sort(tempList);
            final List<CountryCodeItemModel> items = new ArrayList<>();
            String startString = "";
            final List<String> startWithList = new ArrayList<>();
            List<CountryCodeItemModel> populars = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                CountryCodeItemModel temp = tempList.get(i);
                if (temp != null) {
                    if (!TextUtils.isEmpty(temp.pinyin)) {
                        // A new header starts whenever the pinyin no longer begins with the
                        // current initial; e.g. sorted "aiji", "aodaliya", "baxi" give header A,
                        // two rows, header B, one row.
                        if (TextUtils.isEmpty(startString) || !temp.pinyin.startsWith(startString)) {
                            startString = temp.pinyin.substring(0, 1);

                            if (!TextUtils.isEmpty(startString) && !startWithList.contains(startString)) {
                                // Index letters are stored upper case to match the header text;
                                // getPositionForLetter compares ignoring case anyway.
                                startWithList.add(startString.toUpperCase());
                            }

                            CountryCodeItemModel head = new CountryCodeItemModel();
                            head.setIndexBar(true);
                            head.setIndexBarText(startString.toUpperCase());
                            items.add(head);
                        }
                    }
                    if (temp.commonUse) {
                        populars.add(temp);
                    }
                    // Every entry goes into its letter section, so popular entries appear twice:
                    // once at the top and once under their initial.
                    items.add(temp);
                }
            }
            // The popular block goes in front of everything; with two popular entries the rows
            // become popular header, p1, p2, then the first letter header and so on.
            if (populars.size() > 0) {

                CountryCodeItemModel head = new CountryCodeItemModel();
                head.setIndexBar(true);
                head.setIndexBarText("\u5E38\u7528");
                items.add(0, head);

                // The index bar gets a matching first symbol so its positions line up with the
                // popular block at the top.
                startWithList.add(0, "\u2606\uFE0F");

                for (int i = 0; i < populars.size(); i++) {
                    items.add(1 + i, populars.get(i));
                }
            }

            // View.post runs the update on the UI thread through the view's message queue, so the
            // list and index bar change together whichever thread called this method.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59342, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    countryCodeList.setData(items);
                    indexBarView.setData(startWithList.toArray(new String[0]));
                }
            });
        }
    }

    /**
     * Turns null into an empty string so the callback always gets a non-null code, then starts an
     * EQBackAction to leave the page whether or not a callback was set.
     */
    public void chooseResult(String countryCode) {
        if (PatchProxy.proxy(new Object[]{countryCode}, this, changeQuickRedirect, false, 59331, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callBack != null) {
            if (countryCode == null) {
                countryCode = "";
            }
            callBack.call(countryCode);
        }
        AppProvider.INSTANCE.startPage(this.getContext(), new EQBackAction(1));
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Hides the framework title bar; the layout draws its own title and back button, set up in
     * initTopBar.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59339, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        struct.setTitleBarVisible(false);
        return struct;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status bar style for this page is switched between light and dark as it moves between
        // background and foreground.
        QMUIStatusBarHelper.setStatusBarLightMode((Activity) getContext());
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While this container is in front, the shared status bar view from ModuleProxy is hidden
        // and the layout's own placeholder stands in; it is shown again when the container goes to
        // the background.
        ModuleProxy.getStatusBarView(getContext()).setVisibility(View.VISIBLE);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.getStatusBarView(getContext()).setVisibility(View.GONE);
    }

    /**
     * Order matters: views are bound, then themed, then the click listener is set, and only then
     * are codes loaded, because a cache hit reaches showCountryCodes at once.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.initViews();
        this.applyTheme();
        this.setListItemClickListener();
        this.loadCountryCodes();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QMUIStatusBarHelper.setStatusBarDarkMode((Activity) getContext());
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long viewId) {
        if (PatchProxy.proxy(new Object[]{adapterView, itemView, new Integer(position), new Long(viewId)}, this, changeQuickRedirect, false, 59330, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions outside the list count are ignored; a tapped header row has a null code, so it
        // sends no tracking event and chooseResult reports an empty string.
        if (position >= 0 && position < countryCodeList.getCount()) {
            CountryCodeItemModel countryCodeItem = (CountryCodeItemModel) countryCodeList.getItemAtPosition(position);
            EQParam param = new EQParam();
            if (countryCodeItem != null) {
                param.setValue(12, countryCodeItem.countryCode);
                if (!TextUtils.isEmpty(countryCodeItem.countryCode)) {
                    // The tracking key ends with the code, e.g. code "44" gives
                    // "login.phone.choosearea.44".
                    CBASUtil.sendCbasToFrame("login.phone.choosearea." + countryCodeItem.countryCode, -1);
                }
                chooseResult(countryCodeItem.countryCode);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 59336, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a JavaCallBack value replaces the stored callback; a null param or any other value
        // keeps the previous one.
        if (param != null && (param.getValue() instanceof JavaCallBack)) {
            callBack = (JavaCallBack) param.getValue();
        }
    }

    @Override
    public int OnNotifyProcess(String observable) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Handles the reply to request(): the buffer is decoded as GBK, trimmed and read as JSON,
     * whose AuthCountryCode field holds the XML and AuthCountryCodeMd5 its MD5.
     */
    @Override
    public void receive(StuffBaseStruct arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 59329, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (arg0 instanceof StuffResourceStruct) {
            StuffResourceStruct capitalStuff = (StuffResourceStruct) arg0;
            byte[] capitalSource = capitalStuff.getBuffer();
            if (null != capitalSource) {
                try {
                    String text = null;
                    try {
                        text = new String(capitalSource, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    text = null == text ? null : text.trim();
                    if (!TextUtils.isEmpty(text)) {
                        JSONObject response = new JSONObject(text);
                        String countryCodes = response.optString("AuthCountryCode");
                        String md5 = response.optString("AuthCountryCodeMd5");

                        // A missing field reads as an empty string, which parses to no entries, so
                        // nothing is shown or cached.
                        List<CountryCodeItemModel> tempList = parseCountryCodes(countryCodes);

                        if (tempList != null) {
                            showCountryCodes(tempList);
                            //请求成功，则保存列表
                            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(countryCodes)) {
                                FileUtils.writeCacheString(getContext(), COUNTRY_CODE_FILE_NAME, countryCodes);
                                SPUtils.putString("sp_name_newlogin", "sp_key_country_code_md5", md5);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sits outside the JSON try block, so the client is removed after any resource reply,
            // even one that failed to parse; other payload types leave it registered.
            QueueManagement.removeClient(this);
        }
    }

    /**
     * 请求最新的区号列表
     */
    @Override
    public void request() {
        // The QueueManagement instance id of this view is sent with the request so the reply is
        // delivered back to receive().
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.sendSimpleRequest(2027, 2027,
                QueueManagement.getInstanceId(this), "");
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * One model type serves both country rows and header rows; a header has indexBar true and
     * indexBarText set, with name and code left null.
     */
    public static class CountryCodeItemModel implements Comparable<CountryCodeItemModel> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String countryName;
        private String countryCode;
        /**
         * Defaults to empty rather than null; getView calls equalsIgnoreCase on it for header
         * rows.
         */
        private String indexBarText = "";

        private boolean indexBar = false;
        private String pinyin;

        private boolean commonUse;

        /**
         * Compares only the first pinyin character, e.g. "aiji" against "baxi" gives 'a' minus
         * 'b', which is -1; entries with the same initial, or with no pinyin on either side,
         * compare as equal.
         */
        @Override
        public int compareTo(CountryCodeItemModel another) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 59350, new Class[]{CountryCodeItemModel.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (another != null && !TextUtils.isEmpty(pinyin) && !TextUtils.isEmpty(another.pinyin)) {
                return pinyin.charAt(0) - another.pinyin.charAt(0);
            }

            return 0;
        }

        public String getCountryCode() {
            return countryCode;
        }


        public String getPinyin() {
            return pinyin;
        }


        public String getCountryName() {
            return countryName;
        }

        public String getIndexBarText() {
            return indexBarText;
        }

        public boolean isCommonUse() {
            return commonUse;
        }

        public boolean isIndexBar() {
            return indexBar;
        }

        public void setCommonUse(boolean commonUse) {
            this.commonUse = commonUse;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }


        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }


        public void setIndexBar(boolean indexBar) {
            this.indexBar = indexBar;
        }

        public void setIndexBarText(String indexBarText) {
            this.indexBarText = indexBarText;
        }
    }

    /**
     * Inner class, because its inflater and dimensions come from the enclosing view's context and
     * resources; country rows use R.dimen.dp_44 and header rows R.dimen.dp_24.
     */
    public class CountryCodeAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private List<CountryCodeItemModel> items = new ArrayList<>();
        private LayoutInflater inflater = LayoutInflater.from(MobileCountryCodeSelect.this.getContext());
        private int itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_44);
        private int headerHeight = getResources().getDimensionPixelSize(R.dimen.dp_24);

        /**
         * A divider appears only between two consecutive country rows; e.g. for header A, X, Y,
         * header B, row X gets one while Y and the last row of the list do not.
         */
        private boolean shouldShowDivider(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 59348, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // getItem returns null past the end, so position + 1 on the last row yields null and
            // no divider.
            CountryCodeItemModel item = getItem(position);
            CountryCodeItemModel itemNext = getItem(position + 1);

            if (item == null || item.isIndexBar() || itemNext == null || itemNext.isIndexBar()) {
                return false;
            }
            return true;
        }

        private void clearItems() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59346, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (items != null) {
                items.clear();
            }
        }

        /**
         * Returns the live list itself, so changes made through it show up in the adapter.
         */
        List<CountryCodeItemModel> getItems() {
            return items;
        }

        @Override
        public CountryCodeItemModel getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 59345, new Class[]{Integer.TYPE}, CountryCodeItemModel.class);
            if (result.isSupported) {
                return (CountryCodeItemModel) result.result;
            }
            // Out-of-range positions give null instead of throwing; shouldShowDivider and getView
            // depend on this.
            if (position <= -1 || position >= getCount()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell rows apart.
            return 0;
        }

        /**
         * Linear scan for the first header whose text equals the letter ignoring case, e.g. "b"
         * finds header "B"; a null or unmatched letter returns 0.
         */
        int getPositionForLetter(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 59349, new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (str == null) {
                return 0;
            }
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CountryCodeItemModel item = items.get(i);
                if (item != null) {
                    if (item.isIndexBar() && str.equalsIgnoreCase(item.getIndexBarText())) {
                        return i;
                    }
                }
            }
            return 0;
        }

        void updateItems(List<CountryCodeItemModel> partItems) {
            if (PatchProxy.proxy(new Object[]{partItems}, this, changeQuickRedirect, false, 59344, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Contents are replaced in place rather than swapping the list, so references from
            // getItems stay valid, and the view is notified afterwards.
            clearItems();
            items.addAll(partItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59343, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items != null ? items.size() : 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 59347, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Positions outside the current count get no view.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            View convertView = view;
            if (convertView == null) {
                // A recycled view is reused when offered; the cast below requires the inflated
                // layout's root to be a MobileCountryCodeItem.
                convertView = inflater.inflate(R.layout.thslogin_view_mobile_country_code_view, parent, false);
            }
            CountryCodeItemModel item = getItem(position);

            if (item != null) {
                MobileCountryCodeItem codeItem = (MobileCountryCodeItem) convertView;
                ViewGroup.LayoutParams layoutParams = codeItem.findViewById(R.id.contain_view).getLayoutParams();
                TextView nameTextView = (TextView) codeItem
                        .findViewById(R.id.country_name_item_text);
                TextView codeTextView = (TextView) codeItem
                        .findViewById(R.id.country_code_item_text);

                TextView indexTextView = (TextView) codeItem.findViewById(R.id.index_bar_item_text);
                ImageView indexBarCommonUseImageView = (ImageView) codeItem.findViewById(R.id.index_bar_common_use);

                View divider = codeItem.findViewById(R.id.view_divider);
                // Because rows are recycled, each branch sets height, background and every
                // visibility explicitly; otherwise a header reused as a country row would keep
                // header state.
                if (item.isIndexBar()) {
                    layoutParams.height = headerHeight;
                    convertView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.gray_code_item));

                    nameTextView.setVisibility(View.GONE);
                    codeTextView.setVisibility(View.GONE);
                    indexTextView.setVisibility(View.VISIBLE);
                    indexTextView.setText(item.getIndexBarText());
                    // The header whose text matches the one showCountryCodes gives the popular
                    // block gets the icon and the larger DP_32 left margin; letter headers use
                    // dp_16.
                    if (item.getIndexBarText().equalsIgnoreCase("\u5E38\u7528")) {
                        indexBarCommonUseImageView.setVisibility(View.VISIBLE);
                        ((MarginLayoutParams) indexTextView.getLayoutParams()).leftMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.DP_32);
                    } else {
                        indexBarCommonUseImageView.setVisibility(View.GONE);
                        ((MarginLayoutParams) indexTextView.getLayoutParams()).leftMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                    }
                } else {
                    layoutParams.height = itemHeight;
                    convertView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_item));
                    nameTextView.setText(item.getCountryName());
                    // The code is shown with a plus sign in front, e.g. "86" becomes "+86".
                    codeTextView.setText("+" + item.getCountryCode());

                    nameTextView.setVisibility(View.VISIBLE);
                    codeTextView.setVisibility(View.VISIBLE);
                    indexTextView.setVisibility(View.GONE);
                    indexBarCommonUseImageView.setVisibility(View.GONE);
                }
                if (shouldShowDivider(position)) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the divider's space, so rows with and without a divider keep
                    // the same height.
                    divider.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }
}
