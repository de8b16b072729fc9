/*
 * Supplies the rows of a guest list from dataList, whose elements are read as Maps. dataList is
 * set directly by setDataList or parsed from a JSON array by setDataFromJson, and getCount,
 * getItem and getView all read it. Each getView call builds a row showing the guest name and a
 * follow icon. A follow-icon click is passed to the registered OnClickFollowViewListener, and a
 * row click reports an event and opens the guest's page; both clicks first require
 * PublicInterface.ensureLoggedIn(). When a PatchProxy.proxy call reports isSupported, its result
 * is returned in place of the method body.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

/**
 * 路演回放嘉宾列表 adapter
 */
public class LuyanReplayGuestAdapter implements IHexinViewDataListener {

    /**
     * Passed to every PatchProxy.proxy call in this class, including the click listeners; being
     * static, one value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "LuyanReplayGuestAdapter";
    private OnClickFollowViewListener followListener;
    /**
     * Raw list whose elements are expected to be Maps; a row whose element is not a Map gets no
     * name, icon state or click listeners in getView.
     */
    private List dataList;
    private Context context;

    /**
     * 重点关注处点击关注按钮回调.
     * @see #setOnClickFollowViewListener(OnClickFollowViewListener)
     */
    public interface OnClickFollowViewListener {
        /**
         *
         * @param isFocus　点击按钮时该嘉宾是否已关注　ｔｒｕｅ　已关注　ｆａｌｓｅ　未关注
         * @param ifindId　　所点击按钮关联嘉宾的 ifindid
         * @param position　　所点击的按钮索引值
         */
        void onFollowClick(boolean isFocus, String ifindId, int position);
    }

    public LuyanReplayGuestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null list, an out-of-range position or a non-Map element; for example
     * position 3 on a three-element list gives null, which getView treats as an empty row.
     */
    private Map<String, Object> getItemMap( int position){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ new Integer(position)}, this, changeQuickRedirect, false, 66480, new Class[]{int.class}, Map.class);
        if(result.isSupported){
            return (Map) result.result;
        }
        Map<String, Object> map = null;
        if (dataList != null && position >= 0 && position < dataList.size()) {
            Object obj = dataList.get(position);
            if (obj != null && obj instanceof Map) {
                map = (Map) obj;
            }
        }
        return map;
    }

    /**
     * Only replaces the reference; nothing here asks any view to redraw.
     */
    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    /**
     * 设置json数据
     * @param listStr
     */
    @SuppressWarnings("all")
    public void setDataFromJson(String listStr) {
        if(PatchProxy.proxy(new Object[]{ listStr}, this, changeQuickRedirect, false, 66479, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // A null or empty string leaves the current dataList in place, and so does a parse
        // failure, which is only logged.
        if (!TextUtils.isEmpty(listStr)) {
            try {
                // Gson turns JSON objects inside the array into Map instances, which is what
                // getItemMap accepts.
                List list = HexinUtils.getGson().fromJson(listStr, List.class);
                dataList = list;
            } catch (Exception e) {
                Log.d(logTag, e.getMessage());
            }
        }
    }

    public void setOnClickFollowViewListener(OnClickFollowViewListener listener) {
        this.followListener = listener;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66476, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        // Reports zero rows until some list has been set.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ new Integer(i)}, this, changeQuickRedirect, false, 66477, new Class[]{Integer.TYPE}, Object.class);
        if(result.isSupported){
            return result.result;
        }
        // Returns the raw element, Map or not, and null only when no list is set.
        return dataList != null ? dataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 66478, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        // The recycled view passed in is not reused, so every call inflates a fresh row and
        // attaches fresh listeners, and no state carries over from another position.
        view = View.inflate(context, R.layout.luyan_item_replay_guest, null);
        TextView tvName = (TextView) view.findViewById(R.id.textView_guest_name);
        ImageView ivFollow = (ImageView) view.findViewById(R.id.imageView_follow);
        //取出到view里面的 map
        Map<String, Object> map = getItemMap(position);

        if (map != null) {
            String guestName = HexinCtrlViewUtils.getStringValue(map, "name");
            final String ifindId = HexinCtrlViewUtils.getStringValue(map, "ifindid");
            // The icon is hidden when the guest has no id or when the id equals
            // PublicInterface.getMyPageIdentifier(); its image and click listener are still set
            // below even when it is hidden.
            if (TextUtils.isEmpty(ifindId)) {
                ivFollow.setVisibility(View.GONE);
            } else if (ifindId.equals(PublicInterface.getMyPageIdentifier())) {
                ivFollow.setVisibility(View.GONE);
            } else {
                ivFollow.setVisibility(View.VISIBLE);
            }
            // Only the string "1" counts as followed; a missing or any other value shows the
            // unfollowed icon. The value is captured when the row is bound, so the listener keeps
            // reporting it until the row is built again.
            final boolean focused = "1".equals(HexinCtrlViewUtils.getStringValue(map, "focus"));
            tvName.setText(guestName);
            if (focused) {
                SkinManager.getInstance().setImageResource(ivFollow, R.drawable.luyan_replay_followed);
            } else {
                SkinManager.getInstance().setImageResource(ivFollow, R.drawable.luyan_replay_unfollowed);
            }
            ivFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{ v}, this, changeQuickRedirect, false, 66481, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // Without a confirmed login the click stops here and the listener is not told.
                    if(!PublicInterface.ensureLoggedIn()) {
                        return;
                    }
                    if(followListener != null) {
                        // The listener gets the follow state as it was when the row was bound,
                        // along with that row's id and position, and decides what to do with them.
                        followListener.onFollowClick(focused, ifindId, position);
                    }
                }
            });
            // The row listener is attached whatever the id check above decided, so an empty
            // ifindId is passed on as it is.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{ v}, this, changeQuickRedirect, false, 66482, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    if (!PublicInterface.ensureLoggedIn()){
                        return;
                    };
                    // Reports the click with a fixed event key and jump-page model before the page
                    // is opened.
                    PublicInterface.reportCbasModel(new CbasModel("af_lyhf_jb", new CbasJumpPageModel(String.valueOf(10079))));
                    PublicInterface.openMyPageAfterAuth(ifindId);
                }
            });
        }
        return view;
    }
}
