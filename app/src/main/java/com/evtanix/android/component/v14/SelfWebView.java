/*
 * Shows one item of a news list in an embedded browser and can read the items aloud one after
 * another through the shared Announcer. parseRuntimeParam picks the list and calls refreshData,
 * which fills the header views and loads the item's URL. The page then hands back its text,
 * download links, file name and collection state through setAnnounceContentAndDownLoadUrl; until
 * that happens, the getters return null. View changes go through the hand Handler, and the
 * announcer listener moves the shared read index when an item finishes. Collect requests answer
 * through NotifyHttpFinish, and downloads report from a worker thread.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.ICustomLoadingLayout;
import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.internal.LoadingLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.SelfCodeListView;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.android.component.firstpage.FirstpageJumpAuthImp;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.common.component.web.core.HXWebViewLoadingLayout;
import com.evtanix.common.component.web.core.PullToRefreshHXWebView;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.android.wxapi.WXUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.ProgressBarDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.SelfWebViewInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选股web详情页面（资讯、公告、研报等）
 * 和SelfCodeListView结合使用时，可以实现上一条、下一条的联动播报
 */

public class SelfWebView extends LinearLayout implements ComponentContainer, Component,
        View.OnClickListener, IHttpNofity, SelfWebViewInterface
{
    /**
     * Each method first calls PatchProxy.proxy with this field. When the result reports
     * isSupported, the method returns that result and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    String tag = "SelfWebView";
    private Browser browser;

    private PullToRefreshHXWebView refreshWebView;
    TextView titleView;
    TextView timeView;
    TextView dateView;
    TextView sourceView;

    //语音播报用到的
    TextView middleTitleView;
    ImageView voiceButton;
    private AnimationDrawable voiceAnimation;
    /**
     * Set by the voice button toggle and by the announcer callbacks. It is not cleared when the
     * last item finishes. updateVoiceAnimation reads it to start or stop the icon animation.
     */
    private boolean isSpeaking;
    /**
     * Stays null until the first voice click. That click takes the Announcer singleton and
     * attaches a SelfWebViewAnnouncerListener, and onRemove releases it.
     */
    private Announcer announcer;

    /**
     * Message codes handled by hand. For these three codes, obj carries the title text, the file
     * name and the collection string respectively.
     */
    private static final int MSG_TITLE = 1;//设置title，播放过程中刷新
    private static final int MSG_READ_BUTTON = 2;//设置全文阅读按钮
    private static final int MSG_COLLECT_ICON = 3;//设置收藏按钮
    //用于刷新本页面各个地方所显示内容
    NewsNodeItem currentItem;//当前正在显示的条目，供语音播报用到
    /**
     * Its selectedPosition is the shared read index, and -1 means reading has not started.
     * refreshData, the voice button and onSpeekCompleted all read and move it.
     */
    NewsListStruct newsList;//当前浏览和播报的列表

    //下面的和刷新头部有关系
    ImageView shareButton = (ImageView) findViewById(R.id.share);
    /**
     * These three initializers run during construction. onFinishInflate assigns all three again
     * once the children exist, and only then attaches the click listener.
     */
    Button readAllButton = (Button) findViewById(R.id.read_all);
    ImageView collectButton = (ImageView) findViewById(R.id.collect);

    /**
     * Only this return code lets NotifyHttpFinish parse the body. Any other code ends in a failure
     * toast for the attempted action.
     */
    private static final int HTTP_OK = 200;

    /**
     * Refreshed from WXUtil.getUrl() on every share click. When it is null or empty, the shared
     * link falls back to currentUrl.
     */
    private String shareContent;//分享内容，默认值为空
    /**
     * Raw item URL stored by refreshData. Loading passes it through MiddlewareProxy.resolveUrl,
     * while sharing uses it unresolved.
     */
    private String currentUrl;
    //newsType为1、2、3、5时对应的收藏类型代码
    private static final String[] TYPE_CODES = { "1", "2", "3", "5" };
    //自选股列表，播报到末尾时用于加载更多
    SelfCodeListView codeListView;

    /**
     * Set when a collect click finds the user logged out. onComponentContainerForeground clears it
     * and sends the deferred collect request if login has since succeeded.
     */
    private boolean needZoneRedirect;

    public SelfWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SelfWebView(Context context) {
        super(context);
    }


    /**
     * Created on the first download that needs the network and reused afterwards. Its progress is
     * reset to 0 before each new download.
     */
    private ProgressBarDialog progressDialog = null;

    /**
     * Set on hand's thread by showPopError. The next voice click clears it and re-reads the
     * current item instead of pausing.
     */
    private boolean hasPopError = false; //出现弹窗提示后为true 否则为false;
    /**
     * Set only when a read-all click stops a running announcer. The next voice click then re-reads
     * the item rather than resuming.
     */
    private boolean pausedByDownload = false; //下载暂停播报

    /**
     * Id returned by the last collect POST. NotifyHttpFinish drops callbacks with any other id, so
     * a late reply to an older request changes nothing.
     */
    private int requestId = -1;

    /**
     * Folder used both to check for an existing file and as the download target. The read-all
     * label depends on whether a file with the page's name is already there.
     */
    final String saveDir = FileConfig.getDownloadDir();

    /**
     * Both URLs, the file name, informationId and the collection state are set together by
     * setAnnounceContentAndDownLoadUrl. They are read through getters that return null while
     * hasContent is false.
     */
    private String downloadUrl = "";//下载异步返回的
    private String downloadUrlTwo = "";//第一个地址下载失败后使用的备用地址

    private String fileName = "";//下载异步返回的
    private String announceContent;//播音内容
    /**
     * Reset by refreshData on every item change and set by setAnnounceContentAndDownLoadUrl. This
     * makes the getters return null between an item change and the new page's reply.
     */
    private boolean hasContent = false;//网页是否已回传内容
    /**
     * Passed to String.format with the type code to fill the collect or cancel URL template.
     */
    private String informationId;//用于收藏

    /**
     * Caller-owned list taken from the second runtime value. refreshData appends the uid of each
     * item shown, and repeated visits add the same id again.
     */
    private List<String> visitedIds;//记录已浏览条目的id

    /**
     * Filled only on the personal collection page. A position is added when its item ends up
     * uncollected and removed when it is collected again, and indexOf checks keep it from
     * appearing twice.
     */
    private ArrayList<Integer> collectedPositions = new ArrayList<Integer>();//取消收藏的所有postion集合
    /**
     * Only the strings "true" and "false" enable the collect icon and a request. null or any other
     * value hides the icon and makes sendCollectRequest return without sending.
     */
    private String isCollection;//true,表示当前是被收藏的状态,false,表示当前被取消收藏状态

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37177, new Class[]{}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The title bar gets a right view whose two icons share one listener, plus a middle title
        // from initTitleText. initTitleText also resets newsType from the stored tab.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The listener tells the two icons apart by view id. The first icon drives voice playback
        // and the second opens the font settings.
        View rightView = TitleBarViewBuilder.buildTwoIconView(getContext(), com.fennevex.R.drawable.transparent, R.drawable.textsize_setting_img_crop, new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 37188, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //语音播报控制
                if (paramView.getId() == com.fennevex.R.id.title_bar_right1) {
                    // Three states are handled: no started announcer, started and speaking, and
                    // started and silent. isSpeaking is flipped once after all of them, so a
                    // branch that wants the value kept flips it once itself first.
                    if (announcer == null || !announcer.isStarted()) {
                        // The listener is attached only when the singleton is first fetched here.
                        // If the announcer has not started, start() is called, and the listener's
                        // hasOpened is where reading of the current item begins.
                        if (announcer == null) {
                            announcer = Announcer.getInstance();
                            announcer.setListener(new SelfWebViewAnnouncerListener());
                        }
                        if (announcer.isStarted()) {
                            announcer.speak(getAnnounceContent());
                        } else {
                            announcer.start(getContext());
                        }

                    } else {
                        // While speaking, a pending pop error or a download pause is handled
                        // before the normal pause or restart choice.
                        if (isSpeaking) {
                            if (hasPopError) {
                                // This flip cancels the shared flip below, so isSpeaking stays
                                // true while the current item is read again from its start after
                                // an error popup.
                                isSpeaking = !isSpeaking;
                                hasPopError = false;
                                announcer.speak(getAnnounceContent());
                            } else if (pausedByDownload) {
                                // The same double flip applies after a pause for a download.
                                // Speaking resumes by re-reading the item instead of calling resume().
                                isSpeaking = !isSpeaking;
                                pausedByDownload = false;
                                announcer.speak(getAnnounceContent());
                            } else {
                                // A running voice, a page that has not replied, or any item still
                                // to go means an ordinary pause. The else branch runs only when
                                // the last item has finished and its content is loaded.
                                if (announcer.isReading()
                                        || !hasContent
                                        || newsList.selectedPosition != newsList.getItemCount() - 1) {
                                    announcer.pause();
                                } else {
                                    // This cancels the later flip, so isSpeaking stays true across
                                    // the restart. No speak call is made here: refreshData clears
                                    // hasContent, and the page's next reply to
                                    // setAnnounceContentAndDownLoadUrl speaks, because isSpeaking
                                    // is true and the announcer has started.
                                    isSpeaking = !isSpeaking;
                                    resetReadIndex();
                                    // The restart moves the read index to item 0, then may move it
                                    // past heading rows. For example, if visibleIndexes[0] is 0 and j is set,
                                    // the index becomes 0 + 3 = 3 and the title switches to the announcement
                                    // heading.
                                    newsList.selectedPosition = 0;
                                    int[] topHeadIndex = newsList.visibleIndexes;
                                    if (topHeadIndex != null) {
                                        // visibleIndexes holds the positions of the heading rows. Only a
                                        // heading at index 0 needs skipping when starting from the
                                        // top.
                                        if (topHeadIndex[0] == 0
                                                || topHeadIndex[1] == 0) {
                                            String message = null;
                                            if (topHeadIndex[0] == 0
                                                    && !newsList.j) {
                                                message = getContext().getResources().getString(R.string.top_name4);
                                                newsList.selectedPosition += 1;
                                                newsType = 4;
                                            } else if (topHeadIndex[0] == 0
                                                    && newsList.j) {
                                                message = getContext().getResources().getString(
                                                        R.string.top_name2);
                                                newsList.selectedPosition += 3;
                                                newsType = 2;
                                            } else if (topHeadIndex[1] == 0) {
                                                message = getContext().getResources().getString(
                                                        R.string.top_name2);
                                                newsList.selectedPosition += 1;
                                                newsType = 2;
                                            }
                                            // hand applies the section title to the middle title
                                            // view and ignores a null message.
                                            Message msg = hand.obtainMessage(
                                                    MSG_TITLE, message);
                                            hand.sendMessage(msg);
                                        }
                                    }

                                    // The skip can run past the loaded items; for example, with 3
                                    // items and a +3 skip the index becomes 3, which is not below
                                    // 3. The page is then left as it is.
                                    if (newsList.selectedPosition < newsList.getItemCount()) {
                                        // The item is loaded inside a runnable posted to hand, so
                                        // the browser and header views are touched on the
                                        // handler's thread.
                                        hand.post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37189, new Class[]{}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                currentItem = newsList.getNodeItem(newsList.selectedPosition);
                                                refreshData();
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            if (newsList != null) {
                                // Index -1 means reading was never begun or was reset, so reading
                                // starts at item 0 with the current page's text. Any other index
                                // continues the paused voice.
                                if (newsList.selectedPosition == -1) {
                                    newsList.selectedPosition = 0;
                                    announcer.speak(getAnnounceContent());
                                } else {
                                    announcer.resume();
                                }
                            }
                        }
                    }
                    isSpeaking = !isSpeaking;
                    // updateVoiceAnimation posts the start or stop to hand. It reads isSpeaking
                    // when the runnable runs, not at this call.
                    updateVoiceAnimation();
                    //点击语音单独统计
                    switch (newsType) {
                        // Events are keyed on newsType, which heading skips during playback may
                        // have changed. Type 5 and any other value report nothing.
                        case 1:
                            MiddlewareProxy.reportBehavior("news_detail_voice");
                            break;
                        case 2:
                            MiddlewareProxy.reportBehavior("announcement_detail_voice");
                            break;
                        case 3:
                            MiddlewareProxy.reportBehavior("report_detail_voice");
                            break;
                        case 4:
                            MiddlewareProxy.reportBehavior("event_detail_voice");
                            break;
                    }
                } else if (paramView.getId() == com.fennevex.R.id.title_bar_right2) {
                    // The font dialog receives this view and its context, and the font-setting
                    // event is recorded with the current time in seconds.
                    MiddlewareProxy.showFontSettingDialog(SelfWebView.this, getContext());
                    //统计字体设置
                    MiddlewareProxy.getBehaviorAnalysis().recordEvent("newsContent.fontSetting", 1, UserBehaviorAnalysis.currentTimeSeconds());
                }

            }
        });
        titleBarStruct.setRightView(rightView);
        // The voice icon is looked up in the right view just built. It then gets fixed width, full
        // height and margins taken from dimension resources.
        voiceButton = (ImageView) rightView.findViewById(com.fennevex.R.id.title_bar_right1);
        //设置按钮的外部间距
        LayoutParams param = new LayoutParams(getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_width), LayoutParams.MATCH_PARENT);
        param.setMargins(getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_left),
                getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_top),
                getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_right),
                getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_bottom));
        voiceButton.setLayoutParams(param);
        CompatibilityMethod.setBackgroundResource(voiceButton, R.drawable.selfcode_audio_list);
        // voiceAnimation is the background set on the line above. updateVoiceAnimation and
        // setVoiceAnimation start and stop it as the speaking indicator.
        voiceAnimation = (AnimationDrawable) voiceButton.getBackground();
        // Because initTitleText rewrites newsType from the stored tab, a type changed by heading
        // skips is overwritten whenever the title bar is built again.
        String titlestr = initTitleText();
        middleTitleView = (TextView) TitleBarViewBuilder.buildTitleText(
                getContext(), titlestr);
        titleBarStruct.setMiddleView(middleTitleView);
        // 公告和研报在此状态下隐藏语音按钮
        if (null != newsList) {
            // When the list's flag k is set, the voice icon is hidden for types 2 and 3. INVISIBLE
            // keeps the icon's space in the row.
            if (newsList.k) {
                if (voiceButton != null) {
                    if (newsType == 2
                            || newsType == 3) {
                        voiceButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return titleBarStruct;
    }

    /**
     * Reads the selected tab from SPConfig, defaulting to 1 when absent, stores it as newsType and
     * returns the matching title. The read-all button is hidden for types 1 and 4 and shown for 5;
     * for 2, 3 and any other value it is shown unless flag k is set. Example: a stored 3 with k
     * false gives top_name3 and a visible button.
     */
    public String initTitleText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37178, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String titlestr = "";
        int zxIndex = SPConfig.readInt(getContext(), "_sp_zdy_self_table", "self_selected_tab", 1);
        newsType = zxIndex;
        switch (zxIndex) {
            case 1:
                titlestr = getContext().getResources().getString(R.string.information);
                readAllButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                titlestr = getContext().getResources().getString(R.string.top_name2);
                if (null != newsList) {
                    if (newsList.k) {
                        readAllButton.setVisibility(View.INVISIBLE);
                    } else {
                        readAllButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    readAllButton.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                titlestr = getContext().getResources().getString(R.string.top_name3);
                if (null != newsList) {
                    if (newsList.k) {
                        readAllButton.setVisibility(View.INVISIBLE);
                    } else {
                        readAllButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    readAllButton.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                titlestr = getContext().getResources().getString(R.string.top_name4);
                readAllButton.setVisibility(View.INVISIBLE);
                break;
            case 5:
                titlestr = getContext().getResources().getString(R.string.top_name5);
                readAllButton.setVisibility(View.VISIBLE);
                break;
            // An unknown tab value gets the type-3 title but keeps its own value in newsType.
            // MSG_COLLECT_ICON later hides the collect button for that value.
            default:
                titlestr = getContext().getResources().getString(R.string.top_name3);
                if (null != newsList) {
                    if (newsList.k) {
                        readAllButton.setVisibility(View.INVISIBLE);
                    } else {
                        readAllButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    readAllButton.setVisibility(View.VISIBLE);
                }
                break;
        }
        return titlestr;
    }

    @Override
    public void parseRuntimeParam(final EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 37175, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The main value is either a SelfCodeListView or a NewsListStruct. For a SelfCodeListView,
        // its list for the current type is taken and tagged with that type; a NewsListStruct is
        // used directly. Keeping codeListView lets onSpeekCompleted request more items when
        // reading nears the end.
        Object paramObj = param.getValue();
        if (paramObj instanceof SelfCodeListView) {
            codeListView = (SelfCodeListView) paramObj;
            newsList = codeListView.getListByIndex(codeListView.getM_nType());
            newsList.type = codeListView.getM_nType();
        } else {
            codeListView = null;
            newsList = (NewsListStruct) paramObj;
        }
        // Index 0 may carry the page type string and index 1 the visited-id list. Values of other
        // types are ignored, and the old field values are kept.
        final Object valueObj = param.getValue(0);
        final Object pageTypeObj = param.getValue(1);

        if (valueObj instanceof String) {
            pageType = (String) valueObj;
        }
        if (pageTypeObj instanceof List<?>) {
            visitedIds = (List<String>) pageTypeObj;
        }
        // The list's selectedPosition must already point at the item to show, since refreshData
        // reads it without checking the range.
        refreshData();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37159, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.read_all:
                // Nothing happens until the page has supplied both a URL and a file name; before
                // its reply, both getters return null.
                if (getDownloadUrl() == null || "".equals(getDownloadUrl()) || getFileName() == null || "".equals(getFileName())) {
                    return;
                }
                // 正在播报时，先暂停播报再下载
                if (isSpeaking && !hasPopError && (announcer.isReading() || !hasContent || newsList.selectedPosition != newsList.getItemCount() - 1)) {
                    //如果正在播放状态
                    if (announcer != null && announcer.isStarted()) {
                        // The flag is set before stop() so the next voice click re-reads this
                        // item. The condition matches the voice button's pause case, so a finished
                        // last item is not stopped.
                        pausedByDownload = true;
                        announcer.stop();
                        setVoiceAnimation(false);
                    }
                }
                // State 1 allows retryDownloadFile one more attempt with the backup URL if this
                // download throws an IOException.
                downloadState = 1;
                String filename = getFileName();
                postDownloadFile(getDownloadUrl(), filename);
                if (newsType == 2) {
                    //点击下载（相当于阅读所有），通知到后台
                    MiddlewareProxy.reportBehavior("announcement_download");
                } else if (newsType == 3) {
                    MiddlewareProxy.reportBehavior("report_download");
                }
                break;
            case R.id.collect:
                // 点击后如果不是登录状态，先进行登录
                if (!MiddlewareProxy.isLoggedIn()) {
                    // The flag makes onComponentContainerForeground send the collect request after
                    // the login page returns.
                    needZoneRedirect = true;
                    gotoZone();
                } else {
                    // The request toggles the current isCollection value. Nothing is sent if the
                    // page has not yet supplied a state.
                    sendCollectRequest();
                    if (newsType == 1) {
                        MiddlewareProxy.reportBehavior("af_xwzxsc");
                    } else if (newsType == 2) {
                        MiddlewareProxy.reportBehavior("af_ggzxsc");
                    } else if (newsType == 3) {
                        MiddlewareProxy.reportBehavior("af_ybzxsc");
                    }
                }
                break;
            case R.id.share:
                shareContent = WXUtil.getUrl();//查看是否有分享的内容
                shareToWeiXin();
                //统计分享
                MiddlewareProxy.getBehaviorAnalysis().recordEvent("newsContent.weiXinShare", 1, UserBehaviorAnalysis.currentTimeSeconds());
                break;
            default:
                break;
        }
    }

    /**
     * Called from the collect click with needZoneRedirect already set. When no login page is
     * opened, the flag stays set until the next foreground.
     */
    public void gotoZone() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37182, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The login page is opened only while the user info is missing (no user or a simulated user).
        if (MiddlewareProxy.isUserInfoMissing()) {
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    //调用微信分享的实现功能
    private void shareToWeiXin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37179, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareManager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();

        shareModel.mediaType = 3;
        // currentItem comes from refreshData, so sharing relies on an item having been shown. The
        // item title goes into description, while title is left empty.
        shareModel.description = currentItem.title;//分享的标题
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        shareModel.title = "";
        shareModel.contentId = currentItem.url;
        shareModel.shareWay = 5;
        // The URL from WXUtil is used when present; otherwise the item's unresolved URL is shared.
        if (shareContent == null || shareContent.equals("")) {
            shareModel.urlFriendster = currentUrl;
        } else {
            shareModel.urlFriendster = shareContent;
        }
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();

        UserBehaviorAnalysis mBehaviorAnalysis = MiddlewareProxy.getBehaviorAnalysis();
        if (null != mBehaviorAnalysis) {
            mBehaviorAnalysis.recordEvent("share_zx", 1, UserBehaviorAnalysis.currentTimeSeconds());
        }
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37170, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //登录跳转返回后，若已登录则继续收藏
        if (needZoneRedirect) {
            // The flag is cleared before the login check, so a return while still logged out does
            // not retry on later foregrounds.
            needZoneRedirect = false;
            if (MiddlewareProxy.isLoggedIn()) {
                sendCollectRequest();
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37171, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The title bar's back-on-top listener is removed while this page is in the background.
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37173, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(tag, "onForeground()");
        // The read-all and collect updates are re-posted on each return, so the read-all label
        // notices files downloaded while away. Both values are null until the page has replied,
        // which logs for read-all and hides the collect icon.
        Message msg = hand.obtainMessage(MSG_READ_BUTTON, getFileName());
        hand.sendMessage(msg);
        Message msgCollect = hand.obtainMessage(MSG_COLLECT_ICON, getIsCollection());
        hand.sendMessage(msgCollect);

        if (browser != null) {
            browser.onForground();
        }

        // The animation restarts on return only if the announcer still reports isReading() while speaking.
        if (voiceAnimation != null && isSpeaking) {
            if (announcer != null && announcer.isReading()) {
                voiceAnimation.start();
            }
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37172, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onBackGround();
        }
        Log.debug(tag, "onBackground()");
    }

    /**
     * Values 1, 2, 3 and 5 select a collection type code and the button rules in hand. Value 4 is
     * set by heading skips and has no code, so a collect request then carries an empty type code.
     */
    int newsType = -1;
    /**
     * Only the value "PersonalCollectionPullUP" enables position tracking in
     * updateCollectedPositions and the refresh flag in notifyCollectionChanged.
     */
    private String pageType;

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37174, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(tag, "onRemove()");
        // Releasing the announcer ends playback for this page. notifyCollectionChanged then flags
        // the collection list for refresh if any item was uncollected during the visit.
        if (announcer != null) {
            announcer.release();
        }
        notifyCollectionChanged();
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
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37158, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // The browser is the refreshable view inside the pull-to-refresh wrapper, and refreshData
        // loads every item's URL into it.
        refreshWebView = (PullToRefreshHXWebView) findViewById(R.id.hxwebview_browser_layout);
        browser = (Browser) refreshWebView.getRefreshableView();
        titleView = (TextView) findViewById(R.id.web_title);
        timeView = (TextView) findViewById(R.id.web_title_time);
        dateView = (TextView) findViewById(R.id.web_title_date);
        sourceView = (TextView) findViewById(R.id.web_title_source);
        shareButton = (ImageView) findViewById(R.id.share);
        readAllButton = (Button) findViewById(R.id.read_all);
        collectButton = (ImageView) findViewById(R.id.collect);
        shareButton.setOnClickListener(this);
        readAllButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        // Both a and b return an HXWebViewLoadingLayout built from the same arguments, so the
        // wrapper gets that layout in either case.
        refreshWebView.setCustomLoadingLayoutProvider(new ICustomLoadingLayout() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LoadingLayout b(Context ct, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, HashMap<String, Object> hashMap) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{ct, mode, orientation, hashMap}, this, changeQuickRedirect, false, 37190, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, HashMap.class}, LoadingLayout.class);
                if (result.isSupported) {
                    return (LoadingLayout) result.result;
                }
                return new HXWebViewLoadingLayout(ct, mode, orientation, hashMap);
            }

            @Override
            public LoadingLayout a(Context ct, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, HashMap<String, Object> hashMap) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{ct, mode, orientation, hashMap}, this, changeQuickRedirect, false, 37191, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, HashMap.class}, LoadingLayout.class);
                if (result.isSupported) {
                    return (LoadingLayout) result.result;
                }
                return new HXWebViewLoadingLayout(ct, mode, orientation, hashMap);
            }
        });

    }

    @Override
    public boolean onMenuItemSelected(android.view.MenuItem item) {
        int changeSize = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 37169, new Class[]{android.view.MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (item != null) {
            // Menu id 6372 lowers the stored font level by one and 6373 raises it, clamped to
            // 0..3, with 1 used when nothing is stored. For example, a stored 0 with 6372 gives
            // -1, which is saved as 0. Only the preference is written here.
            if (item.getItemId() == 6372) {
                changeSize = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1);
                changeSize--;
                if (changeSize < 0) {
                    changeSize = 0;
                } else if (changeSize > 3) {
                    changeSize = 3;
                }
                SPConfig.writeInt(getContext(), "_sp_font_size", "news_font_size_ex", changeSize);
                return true;
            } else if (item.getItemId() == 6373) {
                changeSize = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1);
                changeSize++;
                if (changeSize > 3) {
                    changeSize = 3;
                } else if (changeSize < 0) {
                    changeSize = 0;
                }
                SPConfig.writeInt(getContext(), "_sp_font_size", "news_font_size_ex", changeSize);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar paramActionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * These IHttpNofity hooks return defaults. Only NotifyHttpFinish acts on the collect reply.
     */
    @Override
    public int OnNotifyProcess(String messageString) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int dwMessage) {

        return null;
    }

    @Override
    public Object onParse(int dwId, String responseBody) {
        return null;
    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 37160, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //按返回键取消下载
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Every back key event, down or up, stops an active download before the event is
            // dispatched normally.
            if (downLoader != null) {
                downLoader.stopDownload();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each of these getters returns null until the page's reply sets hasContent, so callers treat
     * null as "not loaded yet".
     */
    private String getAnnounceContent() {
        if (hasContent) {
            return announceContent;
        }
        return null;
    }

    private String getDownloadUrl() {
        if (hasContent) {
            return downloadUrl;
        }
        return null;
    }

    public String getDownloadUrlTwo() {
        if (hasContent) {
            return downloadUrlTwo;
        }
        return null;
    }

    private String getFileName() {
        if (hasContent) {
            return fileName;
        }
        return null;
    }

    private String getIsCollection() {
        if (hasContent) {
            return isCollection;
        }
        return null;
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37176, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // newsList and its selectedPosition must be set before this is called. Callers set them in
        // parseRuntimeParam or the playback code.
        currentItem = newsList.getNodeItem(newsList.selectedPosition);

        // hasContent is cleared before the new URL loads. Until the new page replies, the getters
        // return null, and setAnnounceContentAndDownLoadUrl is what resumes reading.
        hasContent = false;

        //刷新标题
        titleView.setText(currentItem.title);
        // Items of list type 5 show only the full date, with an empty time.
        if (newsList.type == 5) {
            dateView.setText(currentItem.date);
            timeView.setText("");
        } else {
            dateView.setText(currentItem.displayDate);
            timeView.setText(currentItem.formatHourMinute(currentItem.timeStamp));
        }
        String from = currentItem.source;
        sourceView.setText("来源：" + from);
        //加载当前条目的网页
        WebSettings settings = browser.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        currentUrl = currentItem.url;
        // Only the loaded address is resolved. currentUrl keeps the raw value for sharing and for
        // the log line at the end.
        String url = MiddlewareProxy.resolveUrl(currentUrl);
        browser.loadCustomerUrl(url);
        // This marks the current index through incrementPositionCount, then adds the item's id to the caller's
        // visited list when one was given.
        newsList.incrementPositionCount(newsList.selectedPosition);
        if (visitedIds != null) {
            visitedIds.add(newsList.getNodeItem(newsList.selectedPosition).uid);
        }
        Log.info("selfwebview", MiddlewareProxy.resolveUrl(currentUrl));
    }


    /**
     * 设置内容和下载链接，更新webview上的收藏状态
     */
    public void setAnnounceContentAndDownLoadUrl(String content, String downloadUrl,
                                                 String downloadUrlTwo, String filename,
                                                 String informationId, String isCollection) {
        if (PatchProxy.proxy(new Object[]{content, downloadUrl, downloadUrlTwo, filename, informationId, isCollection}, this, changeQuickRedirect, false, 37166, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasContent is set before speak so that getAnnounceContent returns the new text rather
        // than null.
        hasContent = true;
        this.announceContent = content;
        this.downloadUrl = downloadUrl;
        this.downloadUrlTwo = downloadUrlTwo;
        this.fileName = filename;
        this.informationId = informationId;
        this.isCollection = isCollection;

        // Playback continues after refreshData through this call: while isSpeaking is on and the
        // announcer has started, the new page's text is read at once.
        if (isSpeaking && announcer != null && announcer.isStarted()) {
            announcer.speak(getAnnounceContent());
        }
        //更新全文阅读按钮
        Message msg = hand.obtainMessage(MSG_READ_BUTTON, filename);
        hand.sendMessage(msg);
        //更新收藏按钮
        Message collectMsg = hand.obtainMessage(MSG_COLLECT_ICON, isCollection);
        hand.sendMessage(collectMsg);
    }

    //更新语音按钮背景动画
    private void updateVoiceAnimation() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37167, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Because the change is posted, the runnable reads isSpeaking later, after any flips made
        // in the same click.
        hand.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37201, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSpeaking) {
                    voiceAnimation.start();
                } else {
                    voiceAnimation.stop();
                }
            }
        });
    }

    /**
     * Unlike updateVoiceAnimation, this changes only the icon and leaves isSpeaking as it is. The
     * end-of-list and download paths use this form.
     */
    private void setVoiceAnimation(final boolean play) {
        if (PatchProxy.proxy(new Object[]{new Byte(play ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37168, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hand.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37187, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (play) {
                    voiceAnimation.start();
                } else {
                    voiceAnimation.stop();
                }
            }
        });
    }

    /**
     * 重置播报进度
     */
    private void resetReadIndex() {
        // -1 is the not-started value that hasOpened, the silent voice branch and onSpeekCompleted
        // turn into 0.
        if (newsList != null) {
            newsList.selectedPosition = -1;
        }
    }

    /**
     * 收藏请求的消息号
     */
    private int collectRequestMsg = 3000;

    private void sendCollectRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37183, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        EQHttpReqContent content = null;
        String typeCode = "";
        // newsType 1, 2, 3 and 5 map to TYPE_CODES in order. For 4, -1 or any other value,
        // typeCode stays empty and the request is still built.
        switch (newsType) {
            case 1:
                typeCode = TYPE_CODES[0];
                break;
            case 2:
                typeCode = TYPE_CODES[1];
                break;
            case 3:
                typeCode = TYPE_CODES[2];
                break;
            case 5:
                typeCode = TYPE_CODES[3];
                break;
            default:
                break;
        }
        // The current state picks the action: "true" sends the cancel request and "false" the
        // collect request, each URL filled with informationId and then typeCode. Any other state,
        // including null before the page replies, sends nothing.
        String isCollect = getIsCollection();
        if (isCollect != null && isCollect.equals("true")) {
            content = new EQHttpReqContent("information_collection_cancel",
                    String.format(
                            MiddlewareProxy
                                    .getUrlByName("information_collection_cancel"),
                            informationId, typeCode));
        } else if (isCollect != null && isCollect.equals("false")) {
            content = new EQHttpReqContent("information_collection", String
                    .format(MiddlewareProxy
                                    .getUrlByName("information_collection"),
                            informationId, typeCode));
        } else {
            return;
        }
        // The returned id is kept so that NotifyHttpFinish can tell this reply from others.
        requestId = EQHttpManager.sendPost(content, null,
                collectRequestMsg, MiddlewareProxy.getLoginCookie(), this);
    }

    @Override
    public void NotifyHttpFinish(int id, Object obj, int returnCode) {
        if (PatchProxy.proxy(new Object[]{id, obj, returnCode}, this, changeQuickRedirect, false, 37180, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestId != id) {
            return;
        }
        if (HTTP_OK == returnCode) {
            // A null or empty 200 reply returns before the button update and leaves the state
            // unchanged.
            if (obj == null) {
                return;
            }
            if (obj.toString().equals("")) {
                return;
            }
            String errno = "";
            String error = "";
            String stat = "";
            // A parse failure resets all three strings to empty. Neither errno branch then runs,
            // but the position update and the button refresh still happen.
            try {
                JSONObject valueObject = new JSONObject(obj.toString());
                errno = valueObject.optString("errno");
                error = valueObject.optString("error");
                JSONObject data = valueObject.optJSONObject("data");
                if (data != null) {
                    stat = data.optString("stat");
                }
            } catch (JSONException e) {
                errno = "";
                error = "";
                stat = "";
                e.printStackTrace();
            }
            if (errno != null) {
                // errno "0" means the toggle took effect, so the state flips and a matching toast
                // appears. errno "1" shows the server's error text and adopts data.stat when it is
                // "true" or "false".
                if (errno.equals("0")) {
                    String isCollect = getIsCollection();
                    // true表示取消收藏，false表示收藏
                    if (isCollect != null && isCollect.equals("true")) {
                        showToast("已取消收藏");
                        isCollection = "false";
                    } else if (isCollect != null && isCollect.equals("false")) {
                        showToast("已收藏,可在我的——收藏查看");
                        isCollection = "true";
                    }
                } else if (errno.equals("1")) {
                    showToast(error);
                    if (stat != null && stat.equals("true")) {
                        isCollection = "true";
                    } else if (stat != null && stat.equals("false")) {
                        isCollection = "false";
                    }
                }
            }
            // Boolean.parseBoolean treats anything but "true", ignoring case, as false, so a null
            // state counts as uncollected here.
            updateCollectedPositions(newsList.selectedPosition, Boolean.parseBoolean(isCollection));
        } else {
            // On a non-200 code the state is kept, and only a failure toast for the attempted
            // action is shown.
            String isCollect = getIsCollection();
            if (isCollect != null && isCollect.equals("true")) {
                showToast("取消收藏失败（网络请求失败）");
            } else if (isCollect != null && isCollect.equals("false")) {
                showToast("收藏失败（网络请求失败）");
            }
        }
        //更新收藏按钮
        Message collectMsg = hand.obtainMessage(MSG_COLLECT_ICON, isCollection);
        hand.sendMessage(collectMsg);
    }

    private void showToast(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 37181, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(), content, 1);
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * view, and posted runnables and messages run there. The announcer callbacks and download
     * listeners use it to reach the views.
     */
    public Handler hand = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 37186, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            int dwMessage = msg.what;
            Object obj = msg.obj;
            switch (dwMessage) {
                case MSG_TITLE:
                    if (obj == null) {
                        return;
                    }
                    if (middleTitleView != null) {
                        middleTitleView.setText(obj.toString());
                    }
                    break;
                case MSG_READ_BUTTON:
                    // The button is shown for types 2, 3 and 5 unless flag k is set. Its label is
                    // the read text when the file is already in saveDir and the download text
                    // otherwise; a null or empty name leaves the label unchanged.
                    if (readAllButton != null) {
                        if (newsType == 2
                                || newsType == 3
                                || newsType == 5) {
                            if (newsList != null && newsList.k) {
                                readAllButton.setVisibility(View.INVISIBLE);
                            } else {
                                readAllButton.setVisibility(View.VISIBLE);
                                if (obj != null && !obj.toString().equals("")) {
                                    String filename = obj.toString();
                                    // 判断文件是否已经下载
                                    if (downLoader.isFileExists(saveDir, filename)) {
                                        // 已经下载过，按钮样式变成文本阅读
                                        readAllButton.setText(getResources().getString(R.string.reportandann_read_all));
                                    } else {
                                        readAllButton.setText(getResources().getString(
                                                R.string.reportandann_download_all));
                                    }
                                } else {
                                    Log.debug(tag, "The fileName returned from web is not right");
                                }
                            }
                        } else {
                            readAllButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case MSG_COLLECT_ICON:
                    // The icon is hidden for types outside 1, 2, 3 and 5, and for type 2 when k is
                    // set. Otherwise "true" shows the collected icon, "false" the default icon,
                    // and any other value, including null, hides the button.
                    if (newsType != 1
                            && newsType != 2
                            && newsType != 3
                            && newsType != 5) {
                        collectButton.setVisibility(View.INVISIBLE);
                    } else {
                        if (collectButton != null) {
                            if (null != newsList && newsList.k && newsType == 2) {
                                collectButton.setVisibility(View.INVISIBLE);
                            } else {
                                if (obj == null || !obj.toString().equals("true")) {
                                    if (obj == null || !obj.toString().equals("false")) {
                                        collectButton.setVisibility(View.INVISIBLE);
                                    } else {
                                        SkinManager.getInstance().setImageResource(collectButton, R.drawable.information_collection_def);
                                        collectButton.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    SkinManager.getInstance().setImageResource(collectButton, R.drawable.information_collecotion);
                                    collectButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 资讯详情播音监听器
     */
    public class SelfWebViewAnnouncerListener implements AnnouncerListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The listener reads and changes the outer view's playback state, newsList.selectedPosition and newsType.
         */
        SelfWebViewAnnouncerListener() {
        }

        /**
         * Runs once the announcer has opened. A fresh index becomes 0, and if that index lies
         * inside nodeItems, reading starts with the current text, which is still null if the page
         * has not replied.
         */
        @Override
        public void hasOpened() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37202, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            if (newsList == null) {
                return;
            }
            if (newsList.selectedPosition == -1) {
                newsList.selectedPosition = 0;
            }
            if (newsList.selectedPosition < newsList.nodeItems.size()) {
                isSpeaking = true;
                updateVoiceAnimation();
                announcer.speak(getAnnounceContent());
            }
        }

        @Override
        public void hasClosed() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37203, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // After the engine closes, both the flag and the icon show not speaking.
            isSpeaking = false;
            updateVoiceAnimation();
        }

        @Override
        public void onSpeakStarted() {
        }

        @Override
        public void onSpeakResumed() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37208, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // The resume and pause callbacks keep isSpeaking in step with the engine, so the icon
            // and the voice button's branches match what the announcer reports.
            isSpeaking = true;
            updateVoiceAnimation();
        }

        @Override
        public void onSpeakPaused() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37207, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            isSpeaking = false;
            updateVoiceAnimation();
        }

        @Override
        public void onSpeekCompleted(String errInfo) {
            if (PatchProxy.proxy(new Object[]{errInfo}, this, changeQuickRedirect, false, 37204, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A completion that carries error text is ignored, so the index stays where it is and
            // nothing advances.
            if (errInfo != null) {
                return;
            }
            Log.info("IFM-7322", "onSpeekCompleted currentReadIndexTemp:" + newsList.selectedPosition + " size:" + newsList.getItemCount());
            // An index already past the loaded items stops here, and no further item is scheduled.
            if (newsList.selectedPosition >= newsList.getItemCount()) {
                return;
            }

            if (newsList.selectedPosition == -1) {
                newsList.selectedPosition = 0;
            }

            // This loads the next page early. When the read index is within the last three loaded
            // items and the total count firstLoadCount is larger than the loaded count, more items are
            // requested. Example: with 20 loaded and a total of 50, this fires once the index reaches 17.
            if (codeListView != null && newsList.selectedPosition >= newsList.getItemCount() - 3) {
                if (newsList.firstLoadCount > newsList.getItemCount()) {
                    if (codeListView.getHander() != null) {
                        codeListView.getHander().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37209, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                codeListView.httpPostRequest(1);
                            }
                        });
                    }
                }
            }
            // The index advances only when it is below the last item. The else branch leaves it on
            // the last item and only stops the icon.
            if (newsList.selectedPosition < newsList.getItemCount() - 1) {
                newsList.selectedPosition += 1;
                Log.info("IFM-7322", "onSpeekCompleted currentReadIndexTemp++:" + newsList.selectedPosition);
                int[] topHeadIndex = newsList.visibleIndexes;
                if (topHeadIndex != null) {
                    // Landing on a heading row skips past it to the first real item under it and
                    // switches newsType to match. Example: if visibleIndexes[0] is the index and j is set, it moves 3
                    // ahead and newsType becomes 2.
                    if (topHeadIndex[0] == newsList.selectedPosition
                            || topHeadIndex[1] == newsList.selectedPosition) {
                        String message = null;
                        if (topHeadIndex[0] == newsList.selectedPosition
                                && !newsList.j) {
                            message = getContext().getResources().getString(R.string.top_name4);
                            newsList.selectedPosition += 1;
                            newsType = 4;
                            Log.debug("IFM-7322", "onSpeekCompleted type:" + newsType);
                        } else if (topHeadIndex[0] == newsList.selectedPosition
                                && newsList.j) {
                            message = getContext().getResources().getString(R.string.top_name2);
                            newsList.selectedPosition += 3;
                            newsType = 2;
                            Log.debug("IFM-7322", "onSpeekCompleted type:" + newsType);
                        } else if (topHeadIndex[1] == newsList.selectedPosition) {
                            if (newsList.k) {
                                message = getContext().getResources().getString(R.string.top_name2);
                                newsList.selectedPosition += 1;
                                newsType = 2;
                                Log.debug("IFM-7322", "onSpeekCompleted type:" + newsType);
                            } else {
                                // With k clear, reaching the second heading ends the run: the
                                // index is parked on the last item and nothing more is loaded.
                                // Example: with visibleIndexes {5, 12}, item 11 finishes, the
                                // index becomes 12, matches, and is set to getItemCount() - 1.
                                newsList.selectedPosition = newsList.getItemCount() - 1;
                                setVoiceAnimation(false);
                                return;
                            }
                        }
                        // The middle title switches to the section the reader has entered; each
                        // matching branch above sets the message text.
                        Message msg = hand.obtainMessage(MSG_TITLE, message);
                        hand.sendMessage(msg);
                    }
                }
                Log.info("IFM-7322", "onSpeekCompleted newcurrentReadIndexTemp:"
                        + newsList.selectedPosition + " new size:" + newsList.getItemCount());
                if (newsList.selectedPosition < newsList.getItemCount()) {
                    // As with the voice restart, the skip can pass the loaded count, and then the
                    // next item is not loaded. Otherwise the next item is shown through hand, and
                    // its text is read once the page calls setAnnounceContentAndDownLoadUrl.
                    hand.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37210, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            currentItem = newsList.getNodeItem(newsList.selectedPosition);
                            refreshData();
                        }
                    });
                }
            } else {
                // isSpeaking is not cleared here. With the index on the last item, a later voice
                // click that finds the announcer not reading and the content loaded takes the
                // restart branch.
                setVoiceAnimation(false);
            }

        }

        @Override
        public void showPopError(final String errorText) {
            if (PatchProxy.proxy(new Object[]{errorText}, this, changeQuickRedirect, false, 37205, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The flag, icon and toast change on hand's thread, and isSpeaking is left true. That
            // sends the next voice click into the re-read branch.
            hand.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37211, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    hasPopError = true;
                    setVoiceAnimation(false);
                    ToastUtil.showToast(getContext(), errorText, 0);
                }
            });
        }

        @Override
        public void showNetError(final int errorCode) {
            if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 37206, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unlike a pop error, a network error clears isSpeaking and pauses the announcer. The
            // next voice click therefore resumes instead of re-reading.
            isSpeaking = false;
            updateVoiceAnimation();
            if (announcer != null) {
                announcer.pause();
                announcer.showErrorToast(getContext(), errorCode);
            } else {
                Announcer.getInstance().showErrorToast(getContext(), errorCode);
            }

        }
    }

    /**
     * 记录取消收藏的条目位置
     */
    private void updateCollectedPositions(int position, boolean isCollected) {
        if (PatchProxy.proxy(new Object[]{position, new Byte(isCollected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37184, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageType != null && pageType
                .equals("PersonalCollectionPullUP")) {
            if (isCollected) {
                // indexOf boxes the int, and remove is then called with the found index, so the
                // entry is removed by its place in the list, not by value. Example: cancelling
                // item 4 adds 4, and collecting it again removes it, which leaves nothing to
                // report on removal.
                int index = collectedPositions.indexOf(position);
                if (index >= 0) {
                    collectedPositions.remove(index);
                }
            } else {
                if (collectedPositions.indexOf(position) < 0) {
                    collectedPositions.add(position);
                }
            }
        }
    }

    /**
     * 判断收藏数量是否有变化,是否刷新列表
     */
    private void notifyCollectionChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37185, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (pageType != null && pageType
                .equals("PersonalCollectionPullUP")) {
            // Any recorded position means at least one item ended uncollected during this visit,
            // so the collection list is asked to refresh.
            if (collectedPositions.size() > 0) {
                MiddlewareProxy.setMyCollectionNeedRefresh(true);
            }
        }
    }

    //下载状态：0 初始，1 首次下载，2 使用备用地址重新下载
    private int downloadState = 0;

    //根据文件路径获取文件扩展名
    public String GetFileType(String strFilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strFilePath}, this, changeQuickRedirect, false, 37165, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Returns the text after the last dot; for example, "a.b.pdf" gives "pdf". A trailing dot
        // gives an empty string, and a path with no dot gives null.
        String strFileType = "";
        int nLen = strFilePath.length();
        int nPos = strFilePath.lastIndexOf(".");
        if (-1 != nPos) {
            strFileType = strFilePath.substring(nPos + 1, nLen);
            return strFileType;
        } else {
            return null;
        }
    }


    //根据Download异步下载文件
    private HttpDownLoad downLoader = new HttpDownLoad(getContext());

    @Override
    public void DownLoadFile(final String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 37163, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("selfwebview", "downloadfile");
        // An existing file in saveDir is opened at once, with no dialog and no network request.
        // Only the file name is checked, not the URL.
        if (downLoader.isFileExists(saveDir, fileName)) {
            //已经存在同名文件，直接打开
            HttpDownloadProxy.downloadAndShow(url, url, saveDir, fileName);
            Log.debug("selfwebview", "cunzai");
        } else {
            // One dialog is kept for the view's lifetime, and its cancel action stops the shared
            // downLoader.
            if (progressDialog == null) {
                //未创建进度条对话框时创建
                progressDialog = new ProgressBarDialog(getContext());
                progressDialog.setListener(new ProgressBarDialog.ProgressBarDialogListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void cancel() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37195, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        downLoader.stopDownload();
                    }
                });
                progressDialog.setProgress(0);
            } else {

                progressDialog.setProgress(0);
            }

            // A new listener replaces the previous one on each download. Its finish callback
            // refreshes the read-all label, which now finds the file and switches to the read
            // text.
            downLoader.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onProgress(int progressVal) {
                    if (PatchProxy.proxy(new Object[]{progressVal}, this, changeQuickRedirect, false, 37196, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    progressDialog.setProgress(progressVal);//返回下载进度
                }

                public void onFailed() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37198, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    progressDialog.dismiss();
                }


                @Override
                public void finish() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37197, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    progressDialog.dismiss();
                    Message msg = hand.obtainMessage(MSG_READ_BUTTON, getFileName());
                    hand.sendMessage(msg);
                }
            });

            String pageid = MiddlewareProxy.getLoginCookie();
            // The login cookie is set on the downloader before the request starts.
            downLoader.setCookie(pageid);

            //下载开始，开启进度条
            progressDialog.show();
            // The blocking download runs on its own thread, and results that touch the UI go
            // through GlobalHandler. An IOException passes control to retryDownloadFile on this
            // same thread.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37199, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        int flag = downLoader.download(url, fileName, saveDir);
                        if (flag == 1) {//正常下载完毕
                            //打开下载的文件
                            HttpDownloadProxy.downloadAndShow(url, url, saveDir, fileName);
                            Log.debug("selfwebview", "yes");
                        } else if (flag == 403) {
                            // A 403 result dismisses the dialog and shows the limit tip through
                            // GlobalHandler. Other results that are not 1 only log.
                            GlobalHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37200, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    ToastUtil.showToast(getContext(), ResFinder.getStringResource(getContext(),
                                            R.string.ifind_string_download_report_limit_tips), 2000);
                                }
                            });
                        } else {
                            Log.debug("selfwebview", "no");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        retryDownloadFile();

                        Log.debug("selfwebview", "ioexception");
                    }
                }
            }, "downloadfileThread").start();
        }
    }

    private void postDownloadFile(final String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 37161, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL "-1" opens the authorization dialog instead of a download. Any other value, null
        // included, goes to DownLoadFile through hand.
        if ((url != null) && (url.equals("-1"))) {
            ShowAltertDlg();
        } else {
            hand.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37192, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DownLoadFile(url, fileName);
                    Log.debug("selfwebview", "runclickjs" + url + "}" + fileName);
                }
            });
        }
    }

    //重新下载文件
    private void retryDownloadFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getDownloadUrlTwo();
        // Only a first attempt (state 1) with a non-empty backup URL retries. Setting state 2
        // first means an IOException in the retry does not retry again, so each click makes at
        // most two attempts.
        if (downloadState == 1) {
            if (!(url == null || "".equals(url))) {
                downloadState = 2;
                String filename = getFileName();
                // The retry runs on the caller's worker thread and reuses the listener and dialog
                // set up by DownLoadFile.
                try {
                    int flag = downLoader.download(url, filename, saveDir);
                    if (flag == 1) {
                        HttpDownloadProxy.downloadAndShow(url, url, saveDir, filename);
                        Log.debug("selfwebview", "two_yes");
                    } else if (flag == 403) {
                        GlobalHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37193, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtil.showToast(getContext(), ResFinder.getStringResource(getContext(),
                                        R.string.ifind_string_download_report_limit_tips), 2000);
                            }
                        });
                    } else {
                        Log.debug("selfwebview", "two_no");
                    }
                } catch (IOException e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The failure toast appears only while the downloader still reports running,
                    // so a download stopped by the user ends without it. It is posted through
                    // GlobalHandler because this code runs off the UI thread.
                    if (downLoader != null && downLoader.isDownloading()) {
                        GlobalHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37194, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                Context context = MiddlewareProxy.getAppContext();
                                String message = getContext().getResources().getString(R.string.text_download_failed);
                                ToastManager.showCenteredToast(context, message, 500, null, true);
                            }
                        });

                    }
                    e.printStackTrace();
                    Log.debug("selfwebview", "two_ioexception");
                }
            } else {
                Log.debug("selfwebview", "reDownloadFile_no");
                // With no retry possible, the progress dialog is dismissed here.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } else {
            Log.debug("selfwebview", "reDownloadFile_no");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }

    //弹出提示信息框
    public void ShowAltertDlg() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This dialog is shown when the page returns "-1" as the download URL.
        FirstpageJumpAuthImp.getInstance().showAuthDialog();
    }

}
