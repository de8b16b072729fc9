/*
 * Shows the detail page for one investment radio item: parseRuntimeParam stores the item as
 * radioBean, init points the base page at a JSON layout description, initViews builds the views
 * and attaches a shared audio player, and onForeground requests the item's details keyed by
 * "vseq". updateUI receives responses for two view models. The detail response fills the text
 * views, the collection button and the bean's audio URLs, and may start playback. The list
 * response feeds a related-items popup, and picking an item there rewrites radioBean and requests
 * details again with autoPlay set. Scrolling moves the player view between the page and a top
 * floating container, and onRemove stops requests and releases the player.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.AudioPlayer;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentDetailCollectionBtn;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanRelativeList;
import com.evtanix.ifind.istrategymodule.component.luyannew.invest.model.InvestRadioListBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

/**
 * 投研电台详情页
 *
 */
public class InvestRadioDetailPage extends BasePage implements View.OnClickListener {
    /**
     * Consulted at the start of each method except the constructors through PatchProxy.proxy; when
     * the result is marked supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned to tabName in init, so the base page loads its view models from this asset path.
     */
    private static final String JSON_PATH = "json/investradio_detailpage.json";
    /**
     * Detail view model: it builds the page content in initViews and carries the "vseq" detail
     * request.
     */
    private static final String VM_ALL_ID = "vm_all"; //总体viewModel
    /**
     * Related-list view model; it is only requested on the first tap of the radio layout, and its
     * response is cached in radioListJson.
     */
    private static final String VM_RADIO_LIST_ID = "vm_radio_list";

    /**
     * Current item: it is set by parseRuntimeParam, its id and title are changed in place when a
     * related item is picked, and its URLs are replaced by bindDetailData. While it is null,
     * onForeground sends no request and no player is attached.
     */
    private InvestRadioListBean.InvestRadioBean radioBean;
    /**
     * Last parsed detail data; the share button does nothing until this is non-null.
     */
    private Map detailMap;
    /**
     * Filled from the detail response; shareRadio needs both shareUrl and a non-empty speakerName.
     */
    private String shareUrl;
    private String speakerName;

    private RelativeLayout audioContentLayout;
    private TextView companyView, titleView, numView, timeView, contentView, comeView;
    private LuyanRelativeList relativeList;
    /**
     * Once non-empty, later taps on the radio layout reuse this cached response instead of
     * requesting the list again.
     */
    private String radioListJson;
    /**
     * Set when a related item is picked so that the next detail response plays the new audio;
     * playAudio clears it.
     */
    private boolean autoPlay;
    private MarqueeTextView marqueeTitleView;
    /**
     * The two containers trade a single child view as the page scrolls; see adjustFloatContainer.
     */
    private FrameLayout topFloatContainer;
    private FrameLayout playerContainer;

    public InvestRadioDetailPage(Context context) {
        super(context);
    }

    public InvestRadioDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvestRadioDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66607, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // The base title bar is hidden because initTitleBar fills the page's own title row, with
        // marquee text and a back image.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // tabName is assigned first so that it already holds JSON_PATH when super.init() runs.
        tabName = JSON_PATH;
        super.init();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyScrollView detailScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
        topFloatContainer = (FrameLayout) findViewById(R.id.topFloatContainer);
        // The scroll listener is only attached if the layout contains the scroll view; without it
        // the player never moves to the floating container.
        if (detailScrollView != null) {
            detailScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(MyScrollView scrollView, int x, int y,
                                            int oldx, int oldy) {
                    if (PatchProxy.proxy(new Object[]{scrollView, x, y, oldx, oldy}, this, changeQuickRedirect, false, 66629, new Class[]{MyScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Re-checked on every scroll change; moveChildView makes repeated calls
                    // harmless once the child has moved.
                    adjustFloatContainer(x, y, oldx, oldy);
                }
            });
        }
        HxViewModel viewModelAll = getViewModelById(VM_ALL_ID);
        // The detail view model builds its views into contentContainer before anything is looked
        // up by id. initAudioPlayer runs last because it adds to audioContentLayout, which
        // bindViews assigns.
        viewModelAll.buildView(getContext(), contentContainer, null);

        bindViews();
        initTitleBar();
        initAudioPlayer();
    }

    private void adjustFloatContainer(int x, int y, int oldx, int oldy) {
        if (PatchProxy.proxy(new Object[]{x, y, oldx, oldy}, this, changeQuickRedirect, false, 66627, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both containers must exist. topFloatContainer comes from initViews and playerContainer
        // from bindViews, so scroll events before bindViews are ignored.
        if (topFloatContainer != null && playerContainer != null) {
            int[] xys = new int[2];
            playerContainer.getLocationInWindow(xys);
            int statusHeight = HexinUtils.getStatusBarHeight((Activity) getContext());
            int titleHeight = getResources().getDimensionPixelOffset(R.dimen.DP_44);
            // Compares the player container's top in window coordinates with the status bar height
            // plus the 44dp title row. Example: with a 60px status bar and a 132px title row, a
            // top at y=250 gives 58 > 0, so the child stays in the page. A top at y=150 gives -42,
            // so the child moves to the float container.
            if (xys[1] - statusHeight - titleHeight > 0) {
                //正常位置
                moveChildView(topFloatContainer, playerContainer);
            } else {
                //需要吸附
                moveChildView(playerContainer, topFloatContainer);
            }
        }
    }

    /**
     * 把child从一个group移动到另外一个group
     */
    private void moveChildView(ViewGroup srcViewGroup, ViewGroup destViewGroup) {
        if (PatchProxy.proxy(new Object[]{srcViewGroup, destViewGroup}, this, changeQuickRedirect, false, 66628, new Class[]{ViewGroup.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only moves when the source holds exactly one child, so once the child has moved, an
        // empty source makes further calls no-ops. The destination's child count is not checked.
        if (srcViewGroup != null && destViewGroup != null && srcViewGroup.getChildCount() == 1) {
            View childView = srcViewGroup.getChildAt(0);
            srcViewGroup.removeView(childView);
            destViewGroup.addView(childView);
        }
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both layouts route to onClick below, which tells them apart by view id.
        findViewById(R.id.layout_radio).setOnClickListener(this);
        findViewById(R.id.layout_share).setOnClickListener(this);
        playerContainer = (FrameLayout) findViewById(R.id.playerContainer);
        audioContentLayout = (RelativeLayout) findViewById(R.id.layout_audio_content);
        companyView = (TextView) findViewById(R.id.textView_company);
        titleView = (TextView) findViewById(R.id.textView_title);
        numView = (TextView) findViewById(R.id.textView_num);
        timeView = (TextView) findViewById(R.id.textView_time);
        contentView = (TextView) findViewById(R.id.textView_content);
        comeView = (TextView) findViewById(R.id.textView_come);
    }

    private void initAudioPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // AudioPlayerManager is a shared instance, so a player may outlive a single page.
        if (radioBean != null) {
            AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
            LinearLayout audioPlayer;
            // An existing player is reused only if the item has a non-zero play count. Otherwise a
            // new player is created with the voice URL, or with the default URL when the voice URL
            // is empty, and registered with the manager.
            if (audioPlayerManager.hasPlayer() && radioBean.getPlayCount() != 0) {
                audioPlayer = audioPlayerManager.getPlayer();
            } else {
                String url = TextUtils.isEmpty(radioBean.getVoiceUrl()) ? radioBean.getDefaultUrl() : radioBean.getVoiceUrl();
                AudioPlayer newPlayer = audioPlayerManager.createPlayer(getContext(), url);
                audioPlayerManager.setPlayer(newPlayer);
                audioPlayer = newPlayer;
            }
            // A view can have only one parent, so a reused player that is still attached elsewhere
            // is not added here. It is added at global_40 height, centred in audioContentLayout.
            if (audioPlayer != null && audioPlayer.getParent() == null) {
                int audioHeight = getResources().getDimensionPixelSize(R.dimen.global_40);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, audioHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                audioContentLayout.addView(audioPlayer, lp);
            }
        }
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        marqueeTitleView = (MarqueeTextView) findViewById(R.id.textView_title_content);
        marqueeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
        marqueeTitleView.setSingleLine(true);
        marqueeTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 keeps the marquee scrolling indefinitely. The text is replaced
        // again when a related item is picked.
        marqueeTitleView.setMarqueeRepeatLimit(-1);
        marqueeTitleView.setTextColor(SkinManager.getInstance().getColor(R.color.invest_detail_text2));
        if (radioBean != null) {
            marqueeTitleView.setText(radioBean.getContent());
        }

        findViewById(R.id.imageView_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66631, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.goBack();
            }
        });
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Runs on every return to the foreground and re-requests details for the current id. The
        // progress bar shown here is hidden in updateUI when any detail response arrives.
        if (radioBean != null) {
            Map<String, String> postMap = new HashMap<>();
            postMap.put("vseq", radioBean.getId());
            requestViewModel(VM_ALL_ID, postMap);
            setProgressVisible(true);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Both in-flight requests are stopped, then the related list is released. The player
        // manager is released before its player is destroyed.
        stopViewModel(VM_ALL_ID);
        stopViewModel(VM_RADIO_LIST_ID);
        if (relativeList != null) {
            relativeList.release();
        }
        AudioPlayerManager.getInstance().release();
        AudioPlayerManager.getInstance().destroyPlayer();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 66605, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(eqParam);
        // Accepts either a ready bean or a JSON string. Any other value leaves radioBean
        // unchanged, and a string that fails to parse sets it to null.
        if (eqParam != null) {
            Object data = eqParam.getValue();
            if (data instanceof InvestRadioListBean.InvestRadioBean) {
                radioBean = (InvestRadioListBean.InvestRadioBean) data;
            } else if (data instanceof String) {
                radioBean = parseRadioBean((String) data);
            }
        }
    }

    @Override
    public void updateUI(String requestId, BaseDataModel baseDataModel) {
        if (PatchProxy.proxy(new Object[]{requestId, baseDataModel}, this, changeQuickRedirect, false, 66609, new Class[]{String.class, BaseDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress bar is hidden for every detail response, including failed ones, before the
        // result is checked.
        if (requestId.equals(VM_ALL_ID)) {
            //隐藏进度条
            setProgressVisible(false);
        }
        if (baseDataModel != null && baseDataModel instanceof SimpleHttpDataModel) {
            SimpleHttpDataModel dataModel = (SimpleHttpDataModel) baseDataModel;
            // Only code 200 with a body is handled; anything else is dropped without a message.
            // parseDataMap returns null, after showing a toast, when errno is not "0", and then
            // nothing is bound.
            if (dataModel.resultCode == 200 && dataModel.result != null) {
                if (requestId.equals(VM_ALL_ID)) {
                    detailMap = parseDataMap(dataModel.result);
                    if (detailMap != null) {
                        bindDetailData(detailMap);
                    }
                } else if (requestId.equals(VM_RADIO_LIST_ID)) {
                    // The list response is cached and opened at once, so a tap that triggered the
                    // request opens the popup when data arrives.
                    radioListJson = dataModel.result;
                    showRelativeList();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66610, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches record a behaviour report before acting.
        if (HxClickManager.isRapidClick()) {
            int viewId = v.getId();
            if (viewId == R.id.layout_radio) {
                PublicInterface.reportBehavior("af_related_tzDJ");
                // With a cached list the popup opens immediately; otherwise the request is sent
                // and updateUI opens the popup on response.
                if (!TextUtils.isEmpty(radioListJson)) {
                    showRelativeList();
                } else {
                    requestViewModel(VM_RADIO_LIST_ID, null);
                }
            } else if (viewId == R.id.layout_share) {
                PublicInterface.reportBehavior("af_share_tzDJ");
                if (detailMap != null) {
                    shareRadio();
                }
            }
        }
    }

    private void showRelativeList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list object is created once and reused across shows. The action listener is set
        // again on every show so that it acts on the current radioBean.
        if (relativeList == null) {
            relativeList = new LuyanRelativeList(getContext());
        }
        if (radioBean != null) {
            relativeList.loadData(radioListJson, radioBean.getId());
            relativeList.setActionListener(new LuyanRelativeList.OnLuyanRelativeListActionListener() {
                @Override
                public void onRelativeItemClick(View v, String vSeq, String title) {
                    if (PatchProxy.proxy(new Object[]{v, vSeq, title}, this, changeQuickRedirect, false, 66630, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Order matters here. autoPlay is set and the player is reset before the
                    // bean's id and title change. The detail request then uses the new id, and
                    // bindDetailData sees autoPlay and plays the new URL.
                    autoPlay = true;
                    AudioPlayerManager.getInstance().resetPlayer();
                    radioBean.setContent(title);
                    radioBean.setId(vSeq);
                    VideoConstants.setText(marqueeTitleView, title);
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("vseq", radioBean.getId());
                    requestViewModel(VM_ALL_ID, postMap);
                    setProgressVisible(true);
                }
            });
            relativeList.show(this);
        }
    }

    private void shareRadio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The share silently does nothing unless the share URL, the item and a non-empty speaker
        // name are all present.
        if (shareUrl != null && radioBean != null && !TextUtils.isEmpty(speakerName)) {
            WeiXinShare.setShareFrom("wx_onclick");
            ShareManager manager = new ShareManager(getContext());
            ShareModel shareModel = new ShareModel();
            shareModel.mediaType = 3;
            shareModel.title = radioBean.getContent();
            shareModel.description = speakerName;
            shareModel.contentId = shareUrl;
            shareModel.shareWay = 1;
            // The friend-share URL is the same share URL that was put in contentId.
            shareModel.urlFriendster = shareModel.contentId;
            manager.setShareModel(shareModel);
            manager.showDefaultShareDialog();
        }
    }

    private void bindDetailData(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 66621, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every field in the response is wrapped in an object whose "v" holds the value, and
        // extractMap and extractString unwrap it. Example:
        // {"securitySource":{"v":[{"name":{"v":"X"}}]}} sets the company text and speakerName to
        // "X".
        if (map != null) {
            String date = null;
            Map securitySourceMap = extractMap("securitySource", map);
            if (securitySourceMap != null) {
                String company = extractString("name", securitySourceMap);
                speakerName = company;
                VideoConstants.setText(companyView, company);
            }
            Map broadcastDetailsMap = extractMap("broadcastDetails", map);
            if (broadcastDetailsMap != null) {
                String title = extractString("title", broadcastDetailsMap);
                VideoConstants.setText(titleView, title);
                String num = extractString("playCount", broadcastDetailsMap);
                VideoConstants.setText(numView, num);
                String publicDate = extractString("publicDate", broadcastDetailsMap);
                VideoConstants.setText(timeView, publicDate);
                String content = extractString("introduction", broadcastDetailsMap);
                if (contentView != null) {
                    // The introduction is rendered as HTML, with null treated as an empty string.
                    contentView.setText(Html.fromHtml(content == null ? "" : content, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 66632, new Class[]{String.class}, Drawable.class);
                            if (proxyResult.isSupported) {
                                return (Drawable) proxyResult.result;
                            }
                            // Any image in the introduction is replaced by the same skin drawable
                            // with zero bounds, so it takes up no space. The empty TagHandler
                            // below leaves unsupported tags without effect.
                            int imageId = R.drawable.invest_first_company;
                            Drawable companyDrawable = SkinManager.getInstance().getDrawable(imageId);
                            companyDrawable.setBounds(0, 0, 0, 0);
                            return companyDrawable;
                        }
                    }, new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        }
                    }));
                }

                final String comeText = extractString("broadcastFrom", broadcastDetailsMap);
                VideoConstants.setText(comeView, comeText);

                //获取日期
                date = extractString("date", broadcastDetailsMap);
            }
            shareUrl = extractString("share", map);
            String collection = extractString("collection", map);
            // Only the string "1" counts as collected; any other value or a missing key shows the
            // item as not collected.
            if ("1".equals(collection)) {
                updateCollectionButton(true, date);
            } else {
                updateCollectionButton(false, date);
            }
            // The old URLs are captured before they are overwritten. Playback starts if autoPlay
            // is set, or if the page started with both URLs empty. Example: opened from JSON whose
            // audioUrl and defaultUrl are missing, the first detail response plays automatically.
            // Opened with a URL, that response only updates the bean.
            String curVoiceUrl = radioBean.getVoiceUrl();
            String curDefaultUrl = radioBean.getDefaultUrl();
            String voiceUrl = extractString("mediaUrl", map);
            String defaultUrl = extractString("defaultUrl", map);
            radioBean.setVoiceUrl(voiceUrl);
            radioBean.setDefaultUrl(defaultUrl);
            if (autoPlay || TextUtils.isEmpty(curVoiceUrl) && TextUtils.isEmpty(curDefaultUrl)) {
                playAudio();
            }
        }
    }

    /**
     * Unwraps {"v": value} under the key. Only a String value is returned, so a missing key, a
     * non-map wrapper or a non-string v (Gson maps numbers to Double) gives null.
     */
    private String extractString(String key, Map map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 66623, new Class[]{String.class, Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (map != null && !TextUtils.isEmpty(key)) {
            if (map.containsKey(key)) {
                Object obj = map.get(key);
                if (obj instanceof Map) {
                    Map objMap = (Map) obj;
                    Object vObj = objMap.get("v");
                    if (vObj instanceof String) {
                        result = (String) vObj;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The wrapped value may be an object or a list. For a list, the first element is returned if
     * it is a map; an empty list or a non-map element gives null.
     */
    private Map extractMap(String key, Map map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 66625, new Class[]{String.class, Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map result = null;
        if (map != null && !TextUtils.isEmpty(key)) {
            if (map.containsKey(key)) {
                Object obj = map.get(key);
                if (obj instanceof Map) {
                    Map objMap = (Map) obj;
                    Object vObj = objMap.get("v");
                    if (vObj instanceof Map) {
                        result = (Map) vObj;
                    } else if (vObj instanceof List) {
                        List list = (List) vObj;
                        if (list.size() > 0) {
                            Object listObj = list.get(0);
                            if (listObj instanceof Map) {
                                result = (Map) listObj;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    private void updateCollectionButton(boolean isCollected, final String date) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCollected ? (byte) 1 : (byte) 0), date}, this, changeQuickRedirect, false, 66613, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a logged-in user name the collection button is left untouched.
        final String account = PublicInterface.getUserName();
        if (account != null && radioBean != null) {
            final LuyanCommentDetailCollectionBtn collectionbtn = (LuyanCommentDetailCollectionBtn) findViewById(R.id.collectionContainer);
            String collectTitle = PublicInterface.getPageUrl("invest_radio_collection");
            String unCollectTitle = PublicInterface.getPageUrl("invest_radio_unCollection");
            // The uncollect page URL is a format string filled with the account and then the item
            // id, in that order.
            unCollectTitle = String.format(unCollectTitle, account, radioBean.getId());
            collectionbtn.initImgRes(R.drawable.istrategy_luyan_collection_yes, R.drawable.istrategy_luyan_collection_not);
            collectionbtn.initData(isCollected, collectTitle, unCollectTitle, null, true, null, null, null);
            // The parameters are rebuilt on each detail response, so they follow the current item
            // after a related pick.
            collectionbtn.setCollectionParams(buildCollectionParams(account, date));
            collectionbtn.setMaidianStr("af_collection_tzDJ");
        }
    }

    private List<NameValuePair> buildCollectionParams(String account, String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, date}, this, changeQuickRedirect, false, 66614, new Class[]{String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Holds five pairs in a fixed order. The list is empty when there is no item, and time or
        // name may be null.
        List<NameValuePair> params = new ArrayList<>();
        if (radioBean != null) {
            params.add(new BasicNameValuePair("account", account));
            params.add(new BasicNameValuePair("vseq", radioBean.getId()));
            params.add(new BasicNameValuePair("title", radioBean.getContent()));
            params.add(new BasicNameValuePair("time", date));
            params.add(new BasicNameValuePair("name", speakerName));
        }
        return params;
    }

    private InvestRadioListBean.InvestRadioBean parseRadioBean(String jsonString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 66619, new Class[]{String.class}, InvestRadioListBean.InvestRadioBean.class);
        if (proxyResult.isSupported) {
            return (InvestRadioListBean.InvestRadioBean) proxyResult.result;
        }
        InvestRadioListBean.InvestRadioBean radioBean = null;
        // An empty string or invalid JSON yields null. optString returns "" for missing keys, so a
        // parsed bean never holds null fields.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                radioBean = new InvestRadioListBean.InvestRadioBean();
                radioBean.setId(obj.optString("vseq"));
                radioBean.setContent(obj.optString("title"));
                radioBean.setTime(obj.optString("time"));
                radioBean.setVoiceUrl(obj.optString("audioUrl"));
                radioBean.setDefaultUrl(obj.optString("defaultUrl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return radioBean;
    }

    private Map parseDataMap(String jsonString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 66620, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map radioBeanMap = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject dataJson = new JSONObject(jsonString);
                String errno = dataJson.optString("errno");
                // The response envelope carries errno; "0" means success, and "data" is converted
                // to a Gson map. A missing errno reads as "" and takes the error branch.
                if (errno.equals("0")) {
                    JSONObject obj = dataJson.optJSONObject("data");
                    if (obj != null) {
                        radioBeanMap = HexinUtils.getGson().fromJson(obj.toString(), Map.class);
                    }
                } else {
                    String error = dataJson.optString("error");
                    // Shows the response's "error" text as a toast with duration 2000.
                    ToastUtil.showToast(getContext(), error, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return radioBeanMap;
    }

    private void playAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //播放网络音频
        autoPlay = false;
        // The voice URL is preferred, and the default URL is used when the voice URL is empty.
        // switchUrl must come before play so that the new source is the one that plays.
        String url = TextUtils.isEmpty(radioBean.getVoiceUrl()) ? radioBean.getDefaultUrl() : radioBean.getVoiceUrl();
        AudioPlayerManager.getInstance().switchUrl(url);
        AudioPlayerManager.getInstance().play();
    }

    private void requestViewModel(String viewModelId, Map<String, String> postParams) {
        if (PatchProxy.proxy(new Object[]{viewModelId, postParams}, this, changeQuickRedirect, false, 66617, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HxViewModel viewModel = getViewModelById(viewModelId);
        JsonViewModel jsonViewModel = viewModel.getJsonModel();
        // The timeout and post parameters are only set when a JSON model exists, but the request
        // is sent either way. The parameters are replaced on each call, so passing null for the
        // list request clears any earlier ones.
        if (jsonViewModel != null) {
            HttpRequestModel requestModel = jsonViewModel.getNet().getRequestModelHttp();
            requestModel.setTimeout(8000);
            requestModel.setPostParams(postParams);
        }
        viewModel.request();
    }

    private void stopViewModel(String viewModelId) {
        if (PatchProxy.proxy(new Object[]{viewModelId}, this, changeQuickRedirect, false, 66618, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HxViewModel viewModel = getViewModelById(viewModelId);
        // Stops the view model's pending request; used for both view models when the page is
        // removed.
        viewModel.stopRequest();
    }

    public void setProgressVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66626, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (progressBar != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space. A layout
            // without the bar is ignored.
            if (visible) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }
}
