/*
 * Shows one dynamic message as a time line plus rich content text whose segments can be tapped.
 * onFinishInflate creates the TextParser and finds the content and time views. setData then clears
 * the parser, sets the time, appends each MsgItemBean of the text list as a coloured segment, and
 * renders the segments into the content view. A segment with a non-empty action gets a click
 * listener. While the network is available, that listener routes by action name to a user page, a
 * post detail page, a strategy detail page or a toast, using values from the segment's params map.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.hexinuilib.component.text.TextParser;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FirstpageDynamicMessageNormalLayout extends LinearLayout implements TextParser.OnClickSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextParser textParser;
    private TextView contentView; // 内容
    private TextView timeView; // 时间
    // 点击富文本事件分类
    private static String userAction = "gousername";// 点击用户名
    /**
     * Each action name is matched with equals against a segment's action type inside the click
     * listener.
     */
    private static String postAction = "gopostname";// 点击帖子
    private static String strategyAction = "gostrategyname";// 点击策略标题
    private static String tipAction = "gotip";// 只简单弹出提示

    public FirstpageDynamicMessageNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The parser and views are created here, so setData must not run before inflation
        // finishes.
        textParser = new TextParser();
        textParser.setOnClickSelectListener(this);
        contentView = (TextView) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.time);
    }

    public void setData(final DynamicMessageModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68941, new Class[]{DynamicMessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first stops segments from an earlier call piling up when the row is reused. On
        // null data or an empty list the content view is not re-rendered and keeps its old text.
        textParser.clear();
        if (data == null) {
            return;
        }
        // A null time leaves the previous time text in place.
        if (data.getTime() != null)
            timeView.setText(data.getTime());
        ArrayList<MsgItemBean> textList = data.getTextList();
        int length = textList == null ? 0 : textList.size();
        if (length > 0) {
            for (int i = 0; i < textList.size(); i++) {
                appendText(textList.get(i).getContentV(), textList.get(i).getColor(), textList.get(i).getActionType(), textList.get(i).getAttion());
            }
            // Rendering happens once, after all segments have been added.
            textParser.renderClickable(contentView);
        }
    }

    private void appendText(String text, String color, final String action, final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{text, color, action, params}, this, changeQuickRedirect, false, 68942, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty colour string selects the skin's message text colour; any other value goes
        // through toColorInt.
        int colorInt = "".equals(color) ? SkinManager.getInstance().getColor(R.color.message_text_color) : toColorInt(color);
        // action must be non-null. A segment with an empty action gets no click listener and shows
        // as plain coloured text.
        if (action.equals("")) {
            textParser.addActionText(text, text.length(), colorInt, action, params, null);
        } else {
            textParser.addActionText(text, text.length(), colorInt, action, params, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68944, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Every branch depends on this check, so taps do nothing while offline.
                    boolean available = PublicInterface.isNetworkAvailable(getContext());
                    if (!available) {
                        return;
                    }
                    EQAction mAction = null;
                    if (userAction.equals(action)) {
                        if (params != null && params.size() > 0) {
                            // The report is sent before the id check, so it is recorded even when
                            // the click then returns because the id is missing.
                            PublicInterface.reportBehavior("af_icldt_cjz");
                            String myPageIdentifier = PublicInterface.getMyPageIdentifier();
                            String id = params.get("id");
                            if (id == null || "".equals(id)) {
                                return;
                            }
                            int frameId = 10079;
                            // When the id equals the user's own identifier, and that identifier is
                            // not "no_ifindid", frame 6039 opens instead of 10079. If
                            // IStrategyDynamicMessageContainer.isFromIfind is set, goBack runs
                            // before the dispatch.
                            if (!"no_ifindid".equals(myPageIdentifier) && id.equals(myPageIdentifier)) {
                                frameId = 6039;
                                if (IStrategyDynamicMessageContainer.isFromIfind) {
                                    PublicInterface.goBack();
                                }
                            }
                            mAction = new EQGotoFrameAction(1, frameId, false);
                            mAction.setParam(new EQParam(0, params.get("id")));
                            PublicInterface.dispatchAction(mAction);
                        }

                    } else if (postAction.equals(action)) {
                        if (params != null && params.size() > 0) {
                            PublicInterface.reportBehavior("af_icldt_gdmc");
                            String url = PublicInterface.getPageUrl("istrategy_view_detail_url");
                            // The page URL string is used as a format pattern, and String.format
                            // substitutes the post id for its first specifier.
                            String showUrl = String.format(url, params.get("id"));// 帖子ID
                            Map<String, String> parameters = new HashMap<String, String>();
                            parameters.put("url", showUrl);// 帖子链接
                            parameters.put("postid", params.get("id"));// 帖子ID
                            // The target frame receives both the built URL and the raw post id.
                            mAction = new EQGotoFrameAction(1, 10082, false);
                            mAction.setParam(new EQParam(0, parameters));
                            PublicInterface.dispatchAction(mAction);
                        }

                    } else if (strategyAction.equals(action)) {
                        if (params != null && params.size() > 0) {
                            PublicInterface.reportBehavior("af_icldt_clmc");
                            // Only id and title are copied from the segment's params.
                            Map<String, String> map = new HashMap<>();
                            map.put("id", params.get("id"));
                            map.put("title", params.get("title"));
                            int frameId = 10037; // 模型详情
                            mAction = new EQGotoFrameAction(1, frameId, false);
                            EQParam param = new EQParam(0, map);
                            ((EQGotoFrameAction) mAction).setReplaceOld(true);// 去模型详情需要清除之前的界面
                            mAction.setParam(param);
                            PublicInterface.dispatchAction(mAction);

                        }
                    } else if (tipAction.equals(action)) {
                        if (params != null && params.size() > 0) {
                            // Shows the title as a short toast. Unlike the other actions, this one
                            // reports no behaviour.
                            String title = params.get("title");
                            ToastUtil.showTextToastOnMain(getContext(), title, Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void callback(int id) {

    }

    /**
     * 颜色的#，0x转为整型
     */
    private int toColorInt(String color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 68943, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Only a lowercase 0x prefix is removed, and # is added when absent. "0xFF3300" and
        // "FF3300" both become "#FF3300", and "#FF3300" passes through unchanged.
        if (color.startsWith("0x")) {
            color = color.substring(2);
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
        // wrong digit count.
        int ret = Color.parseColor(color);
        return ret;
    }
}
