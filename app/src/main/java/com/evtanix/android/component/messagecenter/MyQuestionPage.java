/*
 * Displays the user's questions as a pull-to-refresh list whose rows mix colored, clickable text
 * segments. parseJson checks a response's paging fields, clears dataList for page 1, and lets
 * parseMessageList append one map per row before copying dataList into MyAdapter. getView feeds
 * each row's segments through setTextStr into the shared TextParser and renders them. A segment's
 * click handler marks the row read, then jumps, shows a toast or does nothing depending on its
 * action type, and finally redraws. parseRuntimeParam supplies istrategyId and isSpecialMode,
 * which jumpToIstrategy needs for the own-page jump.
 */
package com.evtanix.android.component.messagecenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.component.PullToRefreshBaseView;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.hexinuilib.component.text.TextParser;
import com.evtanix.ifind.GoToPageProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionPage extends PullToRefreshBaseView implements TextParser.OnClickSelectListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MyQuestionPage";

    /**
     * One parser is shared by all rows. getView clears its beans, adds one row's segments and
     * renders them, so rows are built strictly one at a time in that order.
     */
    private TextParser textParser = new TextParser();
    /**
     * Reassigned to a fresh list for every parsed row, and that list object is what gets stored in
     * the row map under "list".
     */
    private List<MsgItemBean> messageList;
    /**
     * Holds all rows parsed so far. Each map carries "t" (time text), "list" (segments) and
     * "isRead". MyAdapter holds the same map objects, so a flag set through either list shows in
     * both.
     */
    private List<Map<String, Object>> dataList;
    /**
     * 我的提问url
     */
    private String requestUrl = MiddlewareProxy.getServerUrlCompat("my_question");

    /**
     * Set only from a MyModelPageBaseInfo runtime param. While it is empty, jumpToIstrategy does
     * nothing on the own-page path.
     */
    private String istrategyId;
    private boolean isSpecialMode;

    public MyQuestionPage(Context context) {
        super(context);
    }

    public MyQuestionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyQuestionPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The views, adapter and lists are assigned before super.onFinishInflate(), so the
        // inherited setup already finds them set.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mListView);
        loadingView = (View) findViewById(com.evtanix.form.R.id.loadingView);
        adapter = new MyAdapter();
        messageList = new ArrayList<MsgItemBean>();
        dataList = new ArrayList<Map<String,Object>>();
        textParser.setOnClickSelectListener(this);

        super.onFinishInflate();
    }

    @Override
    public void parseRuntimeParam(EQParam paramEntity){
        if (PatchProxy.proxy(new Object[]{paramEntity}, this, changeQuickRedirect, false, 26708, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The mode is true only when getRzzt is "5" or "6". A param whose value isn't a
        // MyModelPageBaseInfo leaves both fields as they were.
        boolean bzbMode = false;
        if (paramEntity != null && paramEntity.getValue() != null && paramEntity.getValue() instanceof MyModelPageBaseInfo){
            MyModelPageBaseInfo modelPageBaseInfo = (MyModelPageBaseInfo) paramEntity.getValue();
            istrategyId = modelPageBaseInfo.getPostId();
            if ("5".equals(modelPageBaseInfo.getRzzt()) || "6".equals(modelPageBaseInfo.getRzzt())){
                bzbMode = true;
            }
            isSpecialMode = bzbMode;
        }
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public void callback(int enqCode) {
    }

    @Override
    public Object onProcessControl(int controlId) {
        return null;
    }

    @Override
    public ResultBean parseJson(String result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 26712, new Class[]{String.class}, ResultBean.class);
        if (patchResult.isSupported) {
            return (ResultBean) patchResult.result;
        }
        ResultBean resultBean = null;
        try {
            resultBean = new ResultBean();
            JSONObject resultObject = new JSONObject(result);
            String empty = resultObject.optString("empty");
            String total = resultObject.optString("total");
            String curPage = resultObject.optString("curpage");
            String pages = resultObject.optString("pages");
            String body = resultObject.optString("body");
            // Counts as an empty result when empty is "1", total is missing, or total is an
            // integer below 1 such as "0". isError is then returned before dataList is touched, so
            // earlier rows stay.
            if ("1".equals(empty) || TextUtils.isEmpty(total) || HexinUtils.isSignedInteger(total) && Integer.parseInt(total) < 1) {
                resultBean.isError = true;
                return resultBean;
            }
            // pageIndex comes from the base class. Page 1 replaces all rows, while later pages
            // append to them.
            if (pageIndex == 1) {
                dataList.clear();
            }
            // This is a plain string comparison: curpage "3" with pages "3" sets pullDownOnly,
            // while "2" with "3" leaves it false.
            if (curPage.equals(pages)) {
                resultBean.pullDownOnly = true;
            }
            parseMessageList(body);
            // The adapter receives copies of the row references, so it reflects dataList only as
            // of this call.
            if (adapter instanceof MyAdapter){
                ((MyAdapter)adapter).setItems(dataList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // resultBean already exists here because it is created before the first JSON call that
            // can throw.
            resultBean.isError = true;
        }
        return resultBean;
    }
    @Override
    public void refreshListView() {

    }

    /**
     * Appends rows to dataList and returns dataList itself. Each element holds "t", "bx" and "g"
     * as strings that are themselves JSON objects; their "v" gives the time text, the segment
     * array and the fallback jump params. A JSONException from any element ends the loop, and rows
     * appended before it remain.
     */
    private List<Map<String,Object>> parseMessageList(String body) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 26713, new Class[]{String.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<Map<String, Object>> list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(body);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        Map<String, Object> item = new HashMap();
                        messageList = new ArrayList<MsgItemBean>();
                        String t = jsonObject.optString("t");
                        JSONObject  tobject = new JSONObject(t);
                        String bx = jsonObject.optString("bx");
                        JSONObject bobject = new JSONObject(bx);
                        JSONArray bJsonArray = bobject.optJSONArray("v");
                        item.put("t", tobject.optString("v"));
                        String g = jsonObject.optString("g");
                        JSONObject gObject = new JSONObject(g);
                        String jumpParams = gObject.optString("v");//跳转参数，有些数据段没有"a"字段，用jumpParams代替
                        if(bJsonArray!=null && bJsonArray.length() > 0){
                            for(int j=0;j<bJsonArray.length();j++){
                                MsgItemBean msgItemBean = new MsgItemBean();
                                JSONObject bvObject = bJsonArray.getJSONObject(j);
                                msgItemBean.setContentV(bvObject.optString("v"));
                                msgItemBean.setColor(bvObject.optString("c"));
                                String atype = bvObject.optString("at");
                                // A segment without "at" defaults to goIfindIdParamName, so it
                                // gets a click handler that jumps by id.
                                if (TextUtils.isEmpty(atype)) {
                                    atype = EQConstants.goIfindIdParamName;
                                }
                                msgItemBean.setActionType(atype);
                                msgItemBean.setRead(false);
                                String a = bvObject.optString("a");
                                // When a segment has no "a", the row-level "g" params stand in.
                                // For example, g whose v is {"id":"42"} gives every such segment
                                // av id=42.
                                if (TextUtils.isEmpty(a) && !TextUtils.isEmpty(g)) {
                                    a = jumpParams;
                                }
                                Map<String, String> av = new HashMap<String, String>();
                                // Every key of the params object is copied with optString, so
                                // numbers and nested values arrive as their string forms.
                                if (!"".equals(a) && a != null) {
                                    JSONObject aobject = new JSONObject(a);
                                    Iterator<String> itr = aobject.keys();
                                    while(itr.hasNext()) {
                                        String keyStr = itr.next();
                                        String valueStr = aobject.optString(keyStr);
                                        av.put(keyStr, valueStr);
                                    }
                                }
                                msgItemBean.setAttion(av);
                                messageList.add(msgItemBean);
                            }
                        }
                        item.put("list", messageList);
                        // Rows start unread, and the segment click handler later sets the flag.
                        item.put("isRead", false);
                        dataList.add(item);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return dataList;
    }

    /**
     * Keeps its own list of the row maps passed to setItems and builds rows from the question_item
     * layout, recycling views through ViewHolder tags.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();

        /**
         * Clears and then copies references, so the passed list may be dataList itself without the
         * two lists becoming one object.
         */
        public void setItems(List<Map<String, Object>> items){
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 26716, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.clear();
            for (Map<String, Object> item : items) {
                this.items.add(item);
            }
        }


        @Override
        public int getCount() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26717, new Class[0], Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26718, new Class[]{Integer.TYPE}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 26719, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (patchResult.isSupported) {
                return (View) patchResult.result;
            }
            ViewHolder viewHolder = null;
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.question_item, null);
                viewHolder = new ViewHolder();
                viewHolder.dayText = (TextView) view.findViewById(R.id.msg_prompt_day);
                viewHolder.contentText = (TextView) view.findViewById(R.id.msg_prompt_content_detail);
                viewHolder.view = view.findViewById(R.id.firstView);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // firstView is hidden only on the first row and shown on all others. Recycled views
            // need this explicit reset because they keep their last setting.
            if (position == 0) {
                viewHolder.view.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.view.setVisibility(View.VISIBLE);
            }
            String timeMsg = (String) items.get(position).get("t");
            String rowclick = (String) items.get(position).get("rowclick");
            viewHolder.dayText.setText(timeMsg);

            List<MsgItemBean> list = (List<MsgItemBean>) items.get(position).get("list");
            boolean isRead = (Boolean) items.get(position).get("isRead");
            // The order matters: beans are cleared, each segment is added through setTextStr, and
            // then renderClickable draws the whole row into contentText. A read row passes "gray",
            // so every segment turns Color.GRAY regardless of its own color.
            if(list!=null && list.size() > 0){
                textParser.beans.clear();
                for(int i=0;i<list.size();i++) {
                    MsgItemBean msgItem = list.get(i);
                    String contentV = msgItem.getContentV();
                    if (isRead){
                        setTextStr(items,position, contentV,"gray", msgItem.getActionType(), msgItem.getAttion());
                    }else{
                        setTextStr(items,position,contentV ,msgItem.getColor(), msgItem.getActionType(), msgItem.getAttion());
                    }
                }
                textParser.renderClickable(viewHolder.contentText);
            } else {
                // Rows without segments still clear the text, so a recycled view shows no old
                // content.
                viewHolder.contentText.setText("");
            }
            return view;
        }
    }

    /**
     * handler消息传值,并处理点击事件的跳转
     * @param text
     * @param color
     * @param atype 点击事件的跳转类型
     * @param a 传参
     */
    public void setTextStr(final List<Map<String, Object>> list, final int position, String text,  String color, final String atype, final Map<String, String> a) {
        if(PatchProxy.proxy(new Object[]{list, new Integer(position), text, color, atype, a}, this, changeQuickRedirect, false, 26710, new Class[]{List.class, Integer.TYPE, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // Color choice: "" uses the skin's message_text_color, "gray" gives Color.GRAY, and
        // anything else goes through parseColor. For example, "0xFF3300" becomes "#FF3300".
        int colorT;
        if ("".equals(color)) {
            colorT = SkinManager.getInstance().getColor(com.evtanix.form.R.color.message_text_color);
        } else if ("gray".equals(color)) {
            colorT = Color.GRAY;
        } else {
            colorT = parseColor(color);
        }
        // An empty action type adds the text with no click listener, and an empty text is skipped
        // entirely.
        if (atype.equals("")) {
            if(!TextUtils.isEmpty(text))
                textParser.addActionText(text, text.length(), colorT, atype, a, null);
        } else {
            // The listener captures list and position, so a click marks exactly the row that was
            // drawn.
            textParser.addActionText(text, text.length(), colorT, atype, a, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 26715, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Without network the click is ignored entirely, and the row stays unread.
                    if(!MiddlewareProxy.checkNetworkAvailable(getContext())) {
                        return;
                    }
                    // The flag is set before dispatch. The early returns below for a missing id
                    // leave the gray rendering to the next notifyDataSetChanged.
                    list.get(position).put("isRead",true);
                    if (EQConstants.goUsernameParamName.equals(atype)) {
                        // 点击用户名到用户首页
                        if (a != null && a.size() > 0) {
                            MiddlewareProxy.reportBehavior("af_xxzx_@");
                            String runtimeStr = MiddlewareProxy.getRuntimeInfo();
                            String uid = a.get("id");
                            if (uid == null || uid.equals("")) {
                                return;
                            }
                            // The id is compared with getRuntimeInfo. A match opens the own page
                            // through GoToPageProxy, and any other id goes through a frame action
                            // carrying that id.
                            if (runtimeStr.equals(uid)) {//跳转到个人界面
                                GoToPageProxy.gotoPageById(runtimeStr);
                            } else {//跳转到他人界面
                                EQAction action = new EQGotoFrameAction(1, 10079, false);
                                EQParam param = new EQParam(0, a.get("id"));
                                action.setParam(param);
                                FirstpageJumpManager.dispatchJump(action, "istrategy", null, null);
                            }
                        }
                    }else if (EQConstants.goIfindIdParamName.equals(atype)) {
                        // 通用跳转到用户链接
                        if (a != null && a.size() > 0){
                            String id = a.get("id");
                            if(id == null || "".equals(id)){
                                return;
                            }
                            jumpToIstrategy(id);
                        }
                    } else if (EQConstants.goTipParamName.equals(atype)) {
                        // 提示toast
                        if(a != null && a.size() > 0) {
                            String title = a.get("title");
                            // Shows the "title" param as a toast for 2000 ms. A missing title is
                            // passed on as null.
                            ToastUtil.showTextToastOnMain(getContext(), title, 2000);
                        }
                    }
                    // Redraws all rows so the clicked row now renders gray.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 跳转到问财(本次提问，回复，提醒)
     * @param ifindid 在问财中对应的链接
     */
    private void jumpToIstrategy(String ifindid){
        if(PatchProxy.proxy(new Object[]{ifindid}, this, changeQuickRedirect, false, 26711, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same own-id test as the username branch. On a match it needs istrategyId from
        // parseRuntimeParam and returns silently without it; otherwise it opens the frame action
        // with ifindid as its param.
        String runtimeStr = MiddlewareProxy.getRuntimeInfo();
        if(ifindid != null && !"".equals(ifindid)){
            if(runtimeStr.equals(ifindid)){
                EQAction action = new EQGotoFrameAction(7501, 10112);

                EQParam param1 = null;
                if (TextUtils.isEmpty(istrategyId)) {
                    return;
                }

                param1 = new EQParam(1500,istrategyId );
                // Passes true and isSpecialMode under the two numeric keys. isSpecialMode is true
                // only for the "5" or "6" case in parseRuntimeParam.
                param1.setValue(134, true);
                param1.setValue(158,isSpecialMode);
                action.setParam(param1);

                FirstpageJumpManager.dispatchJump(action, "istrategy", null, null);
            }else{
                EQAction action = new EQGotoFrameAction(1, 10079, false);
                EQParam param = new EQParam( 108,ifindid );
                action.setParam(param);
                FirstpageJumpManager.dispatchJump(action, "istrategy", null, null);
            }

        }
    }
    /**
     * Stored in each row view's tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder{
        View view;
        TextView dayText;
        TextView contentText;

        ViewHolder() {}
    }

    private int parseColor(String colorStr) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{colorStr}, this, changeQuickRedirect, false, 26714, new Class[]{String.class}, Integer.TYPE);
        if(patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Strips a leading "0x" and then adds "#" if missing, so "0xFF0000" becomes "#FF0000" and
        // "00FF00" becomes "#00FF00". Color.parseColor throws IllegalArgumentException for text it
        // doesn't recognize.
        int color = -1;
        if (colorStr.startsWith("0x")) {
            colorStr = colorStr.substring(2);
        }
        if (!colorStr.startsWith("#")) {
            colorStr = "#" + colorStr;
        }
        color = Color.parseColor(colorStr);
        return color;
    }
}
