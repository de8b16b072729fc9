/*
 * Binds one opinion entry, a map of fields, to an avatar, a nickname, a date, the content text and
 * a nested CommentItemView of replies. setValue stores the map and refreshView reads its "img",
 * "nickname", "time", "content" and "breply" fields through bindView, which chooses how to apply
 * each field by the target view's type. The views are found in onFinishInflate, so setValue has to
 * follow inflation: before it, the refresh stops on a null view and onFinishInflate does not
 * refresh again. Clicks on the avatar, name, content, replies and more button are turned into
 * small maps, either user fields from toUserMap or at/id/name, and handed to the owner's
 * listeners, some after a setMaidian report.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinlistview.HexinRichTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观点评论功能：单条观点ItemView
 */
public class FansItemView extends LinearLayout implements View.OnClickListener{
    /**
     * Each method first asks PatchProxy.proxy with this field and returns at once when the result
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HexinImageView avatarView;//用户头像
    private HexinRichTextView nameView; //用户昵称
    private TextView dateView;          //时间
    private HexinRichTextView contentView;//观点内容
    private CommentItemView commentView;//回复内容

    /**
     * The entry from setValue, held by reference; each field is a map that mostly keeps its
     * display value under "v".
     */
    private Map<String,Object> dataMap;
    /**
     * Suffix for behavior reports; it is also handed to commentView on each refresh.
     */
    private String maidianType;
    private HexinRichTextView.OnRichTextViewClickListener richTextClickListener;
    /**
     * Gets the replies' more button click together with this entry's user map, not a reply's.
     */
    private CommentItemView.OnMoreClickListener moreClickListener;

    public FansItemView(Context context) {
        super(context);
    }

    public FansItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 转换传递出去的user参数
     */
    private Map<String,Object> toUserMap(Map<String,Object> datamap){
        // Flattens an entry into plain values: cuserid, cid, id and pid are copied from each
        // field's "v" when present, and name comes from the first element of the "nickname"
        // field's "v" list if there is a nickname field, otherwise from "name"'s "v". E.g.
        // {nickname:{v:[{v:"abc"}]}, id:{v:7}} gives {name:"abc", id:7}; the name key is always
        // put, even with a null value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datamap}, this, changeQuickRedirect, false, 64078, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A null map gives null rather than an empty map.
        if(datamap == null) return null;
        Map<String,Object> userMap = new HashMap<>();
        if(datamap.get("cuserid") != null && ((Map)datamap.get("cuserid")).get("v") != null){
            userMap.put("cuserid",((Map)datamap.get("cuserid")).get("v"));
        }
        if(datamap.get("cid") != null && ((Map)datamap.get("cid")).get("v") != null){
            userMap.put("cid",((Map)datamap.get("cid")).get("v"));
        }
        if(datamap.get("id") != null && ((Map)datamap.get("id")).get("v") != null){
            userMap.put("id",((Map)datamap.get("id")).get("v"));
        }
        String name = null;
        Object obj = datamap.get("name");
        if(obj != null){
            name = (String) ((Map)obj).get("v");
        }
        // When a nickname field exists it wins over name, and its "v" has to be a non-empty list
        // whose first element is a map.
        obj = datamap.get("nickname");
        if(obj != null){
            String nickName = (String) ((Map)((List)((Map)obj).get("v")).get(0)).get("v");
            userMap.put("name",nickName);
        }else{
            userMap.put("name", name);
        }
        if(datamap.get("pid") != null && ((Map)datamap.get("pid")).get("v") != null){
            userMap.put("pid",((Map)datamap.get("pid")).get("v"));
        }
        return userMap;
    }

    /**
     * Applies one field map to a view by the view's type. The HexinRichTextView test comes first,
     * so such a view always gets the whole map; a plain TextView takes its color from "c" and text
     * from "v"; a CommentItemView takes the "body" list; a HexinImageView takes "v" as its
     * download URL. A null view matches no branch and is skipped.
     */
    private void bindView(View view,Object obj){
        if (PatchProxy.proxy(new Object[]{view, obj}, this, changeQuickRedirect, false, 64079, new Class[]{View.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if(view instanceof HexinRichTextView){
            ((HexinRichTextView)view).setValueMap((Map<String,Object>) obj);
        }else if(view instanceof TextView){
            Map<String,Object> map = (Map<String,Object>)obj;
            TextView targetView = (TextView)view;
            String text = (String) map.get("v");
            String color = (String) map.get("c");
            Map action = (Map) map.get("a");
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // refreshView catches only NullPointerException and ClassCastException.
            if(color != null){
                int ncolor = Color.parseColor(color);
                targetView.setTextColor(ncolor);
            }
            if(text != null){
                targetView.setText(text);
            }
            if(action != null){
                targetView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }else if(view instanceof CommentItemView) {
            Map<String,Object> map = (Map<String,Object>)obj;
            // A missing reply map, or one without "body", leaves the reply view showing its
            // previous list.
            if(map == null){
                return;
            }
            List body = (List) map.get("body");
            if(body != null){
                ((CommentItemView)(view)).setValue(body);
            }
        }else if(view instanceof HexinImageView){
            Map<String,Object> map = (Map<String,Object>)obj;
            // A missing image map leaves the avatar as it was.
            if(map == null){
                return;
            }
            ((HexinImageView)view).setImageDownloadUrl((String) map.get("v"));
        }
    }

    /**
     * Reports the prefix followed by maidianType only when both are non-null.
     */
    private void setMaidian(String str){
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64082, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (str != null && maidianType != null) {
            PublicInterface.reportBehavior(str + maidianType);
        }
    }

    public Map<String,Object> getDataMap(){
        return dataMap;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64081, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the avatar and name ids are handled; refreshView registers this on the avatar. The
        // sent map holds "at" from the first nickname entry and "id" and "name" from that entry's
        // "a" map, with no setMaidian report.
        int viewId = v.getId();
        if (viewId == R.id.userName || viewId == R.id.img) {
                // Nothing is sent before setValue or while no listener is set.
                if(dataMap != null && richTextClickListener != null) {
                    Object nicknameObj = dataMap.get("nickname");
                    if (nicknameObj != null) {
                        Map userNameMap = (Map)((List) ((Map) nicknameObj).get("v")).get(0);
                        if (userNameMap != null) {
                            Map<String, Object> tempMap = new HashMap<>();
                            tempMap.put("at", userNameMap.get("at"));
                            Map temMap = (Map) userNameMap.get("a");
                            // If the entry has no "a" map, temMap is null and id and name are
                            // sent as null.
                            tempMap.put("id", temMap != null ? temMap.get("id") : null);
                            tempMap.put("name", temMap != null ? temMap.get("name") : null);
                            richTextClickListener.onViewTextItemClick(v, tempMap);
                        }
                    }
                }
        }

    }

    @Override
    public void onFinishInflate() {
        // Only looks up the child views; unlike CommentItemView it does not refresh, so data given
        // earlier stays unbound until setValue or refreshView runs again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        avatarView = (HexinImageView)findViewById(R.id.img);
        nameView = (HexinRichTextView)findViewById(R.id.userName);
        dateView = (TextView)findViewById(R.id.date);
        contentView = (HexinRichTextView)findViewById(R.id.content);
        commentView = (CommentItemView)findViewById(R.id.commentItemView);

    }

    /**
     * 刷新绘制
     */
    public void refreshView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(dataMap == null){
            return;
        }
        // A missing field (NullPointerException) or a field of another shape (ClassCastException)
        // stops binding at that step, leaving the fields before it bound and later ones unchanged;
        // e.g. an entry without "breply" still shows avatar, name, date and content.
        try {
            Map<String,Object> imgMap = (Map<String,Object>)dataMap.get("img");
            bindView(avatarView,imgMap);
            avatarView.setClickable(true);
            avatarView.setOnClickListener(this);//点击头像

            Map<String,Object> nickMap = (Map<String,Object>)dataMap.get("nickname");
            bindView(nameView,nickMap);
            // Clicks on the whole name view are ignored; text item clicks are reported with
            // af_fshd_yhmc_ and forwarded as a map of "at", "id" and "name".
            nameView.setOnRichTextViewClickListener(new HexinRichTextView.OnRichTextViewClickListener() {
                @Override
                public void onViewClick(View clickedView, Map<String, Object> valueMap) {

                }

                @Override
                public void onViewTextItemClick(View clickedView, Map<String, Object> valueMap) { //处理点击用户名
                    if (PatchProxy.proxy(new Object[]{clickedView, valueMap}, this, changeQuickRedirect, false, 64083, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The report happens even when no listener is set.
                    setMaidian("af_fshd_yhmc_");
                    if(richTextClickListener != null){
                        Map<String, Object> tempMap = new HashMap<>();
                        tempMap.put("at",valueMap.get("at"));
                        Map temMap = (Map) valueMap.get("a");
                        tempMap.put("id",temMap != null ? temMap.get("id") : null);
                        tempMap.put("name",temMap != null ? temMap.get("name") : null);
                        richTextClickListener.onViewTextItemClick(clickedView,tempMap);
                    }
                }
            });
            Map<String,Object> timeMap = (Map<String,Object>)dataMap.get("time");
            bindView(dateView, timeMap);
            Map<String,Object> contentMap = (Map<String,Object>)dataMap.get("content");
            bindView(contentView,contentMap);

            // When HxThemeManager reports theme 0 the content text is set to the skin's white
            // after binding, which overrides any color from the content data.
            if (HxThemeManager.getCurrentTheme() == 0) {
                //黑色主题
                contentView.setTextColor(SkinManager.getInstance()
                        .getColor(R.color.white));
            }

            contentView.setOnRichTextViewClickListener(new HexinRichTextView.OnRichTextViewClickListener() {
                @Override
                public void onViewClick(View clickedView, Map<String, Object> valueMap) { //处理点击内容
                    if (PatchProxy.proxy(new Object[]{clickedView, valueMap}, this, changeQuickRedirect, false, 64084, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener receives this entry's user fields from toUserMap, not the value
                    // map of the clicked view.
                    setMaidian("af_fshd_hfnr_");
                    if(richTextClickListener != null){
                        Map userMap = toUserMap(dataMap);
                        richTextClickListener.onViewClick(clickedView,userMap);
                    }
                }

                @Override
                public void onViewTextItemClick(View clickedView, Map<String, Object> valueMap) {
                    if (PatchProxy.proxy(new Object[]{clickedView, valueMap}, this, changeQuickRedirect, false, 64085, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Text items inside the content are forwarded as "at", "id" and "name" without
                    // a setMaidian report.
                    if(richTextClickListener != null){
                        Map<String, Object> tempMap = new HashMap<>();
                        tempMap.put("at",valueMap.get("at"));
                        Map temMap = (Map) valueMap.get("a");
                        tempMap.put("id",temMap != null ? temMap.get("id") : null);
                        tempMap.put("name",temMap != null ? temMap.get("name") : null);
                        richTextClickListener.onViewTextItemClick(clickedView,tempMap);
                    }
                }
            });

            // Replies sit under breply.v; a missing "breply" throws here and is caught below,
            // leaving the reply view unbound.
            Map<String,Object> breplyMap = (Map<String,Object>)dataMap.get("breply");
            Map<String,Object> bodyMap = (Map<String,Object>)breplyMap.get("v");
            bindView(commentView,bodyMap);
            // Passed down on every refresh so reply clicks report with the same suffix as this
            // entry.
            commentView.setMaidian_type(maidianType);
            commentView.setOnRichTextViewClickListener(new HexinRichTextView.OnRichTextViewClickListener() { //回复用户点击监听

                @Override
                public void onViewClick(View clickedView, Map<String, Object> valueMap) {
                    if (PatchProxy.proxy(new Object[]{clickedView, valueMap}, this, changeQuickRedirect, false, 64086, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // CommentItemView hands over the whole reply entry, which toUserMap flattens
                    // into that reply's user fields.
                    if(richTextClickListener != null){
                        Map user = toUserMap(valueMap);
                        richTextClickListener.onViewClick(clickedView,user);
                    }
                }

                @Override
                public void onViewTextItemClick(View clickedView, Map<String, Object> valueMap) {
                    if (PatchProxy.proxy(new Object[]{clickedView, valueMap}, this, changeQuickRedirect, false, 64087, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Forwards "at" of the clicked reply text item and "id" and "name" read from
                    // its "a" map.
                    Map<String, Object> tempMap = new HashMap<>();
                    tempMap.put("at",valueMap.get("at"));
                    Map temMap = (Map) valueMap.get("a");
                    tempMap.put("id",temMap.get("id"));
                    tempMap.put("name",temMap.get("name"));
                    if(richTextClickListener != null){
                        richTextClickListener.onViewTextItemClick(clickedView,tempMap);
                    }
                }
            });
            commentView.setOnMoreClickListener(new CommentItemView.OnMoreClickListener() { //更多回复按钮监听
                @Override
                public void onMoreClick(View clickedView, Object object) {
                    if (PatchProxy.proxy(new Object[]{clickedView, object}, this, changeQuickRedirect, false, 64088, new Class[]{View.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(moreClickListener != null){
                        // The object sent by CommentItemView is ignored; this entry's own user map
                        // is passed instead.
                        Map userMap = toUserMap(dataMap);
                        moreClickListener.onMoreClick(clickedView,userMap);
                    }
                }
            });
        }catch (NullPointerException e) {
            e.printStackTrace();
        }catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by click reports right away, and by the reply view from the next refreshView.
     */
    public void setMaidian_type(String str){
        maidianType = str;
    }

    public void setOnMoreClickListener(CommentItemView.OnMoreClickListener onMoreClickListener){
        moreClickListener = onMoreClickListener;
    }

    public void setOnRichTextViewClickListener(HexinRichTextView.OnRichTextViewClickListener listener){
        richTextClickListener = listener;
    }

    /**
     * Stores the map and binds it at once; with a null map the views keep what they showed before.
     */
    public void setValue(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 64076, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        dataMap = map;
        refreshView();
    }
}
