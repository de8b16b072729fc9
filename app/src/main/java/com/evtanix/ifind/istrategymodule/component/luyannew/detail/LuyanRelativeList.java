/*
 * Shows a bottom-anchored popup list built from a JSON string, marks the entry whose id matches a
 * given playing id, and passes taps on entries to a listener. loadData parses the text with Gson,
 * parseBodyList checks "errno" and pulls out the "body" list, and the kept entries become
 * dataList. updatePlayingState writes "1" or "0" into each entry's "playing" map, and MyAdapter
 * copies the list and draws the playing entry with an animated icon and its own text color. show
 * dims the current activity window, and the dismiss listener it installs undims it. The adapter
 * reads context and getItemText from its owner through a weak reference, so rows stop binding once
 * release() clears context.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.component.hexinview.view.item.IndicatorTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LuyanRelativeList {

    /**
     * Static redirect slot read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, its result replaces the method body, otherwise the code below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ListView listView;
    private MyAdapter adapter;
    private final int maxVisibleCount = 5;
    private PopupWindow popupWindow;
    private int itemOffset = 0;
    /**
     * Entries shown in the popup, replaced on each loadData that yields a body; the click handler
     * changes its maps in place, and the adapter keeps its own list holding the same map objects.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Index in dataList of the entry matching playingId; it stays 0 when nothing matches, so the
     * first entry is then marked playing.
     */
    private int selectedIndex = 0;
    private OnLuyanRelativeListActionListener actionListener;


    /**
     * The popup is built right away, so show can be called straight after construction; context
     * must be non-null here because its resources are read.
     */
    public LuyanRelativeList(Context context) {
        this.context = context;
        itemOffset = context.getResources().getDimensionPixelOffset(R.dimen.global_40);
        initView();
    }


    @SuppressWarnings("unchecked")
    private List parseBodyList(Map jsonResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 66064, new Class[]{Map.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Succeeds only when "errno" reads as the string "0". Any other value, including a missing
        // errno or a number (Gson turns JSON numbers into Double, which getStringField does not
        // accept), toasts the "error" text for 2000 ms and returns null. Example:
        // {"errno":"3","error":"x"} shows "x" and returns null.
        if (jsonResult == null) {
            return null;
        }
        String errorCode = getStringField("errno", jsonResult);
        if (!"0".equals(errorCode)) {
            if(context != null) {
                String errorMsg = getStringField("error", jsonResult);
                ToastUtil.showToast(context, errorMsg, 2000);
            }
            return null;
        }

        List body = null;
        Object value = jsonResult.get("body");
        // A missing "body" or one that is not a JSON array also yields null, which loadData treats
        // the same as an error.
        if (value instanceof List) {
            body = (List) value;
        }

        return body;
    }


    // A field is either a plain string or a map holding the string under "v".
    private String getStringField(String fieldName, Map jsonResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fieldName, jsonResult}, this, changeQuickRedirect, false, 66065, new Class[]{String.class, Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Values of any other type, such as a Double parsed by Gson, fall through and give null.
        if (jsonResult == null || TextUtils.isEmpty(fieldName) || !jsonResult.containsKey(fieldName)) {
            return null;
        }

        String result = null;
        Object tempField = jsonResult.get(fieldName);
        if (tempField instanceof Map) {
            Object fieldValue = ((Map) tempField).get("v");
            if (fieldValue instanceof String) {
                result = (String) fieldValue;
            }
        } else if (tempField instanceof String) {
            result = (String) tempField;
        }

        return result;
    }


    private String getItemText(Map map, String fieldName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, fieldName}, this, changeQuickRedirect, false, 66070, new Class[]{Map.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // loadData, the click handler and the adapter all read text through this method, so
        // changing it affects id matching, titles and the playing check together.
        String itemStr = HexinCtrlViewUtils.getStringValue(map, fieldName);
        return itemStr;
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.istrategy_luyan_detail_relative_luyan, null);
        // Full screen width, height taken from the content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // This replaces the false set two lines up; together with focusable and a background
        // drawable, a touch outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        View popView = popupWindow.getContentView();
        // The popup is focusable, so it receives key events; Back dismisses it, which also runs
        // the dismiss listener that restores window alpha.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 66073, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setDividerHeight(1);
        listView.setDivider(new ColorDrawable(CompatibilityMethod.getColor(context, R.color.video_line)));
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 66074, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing happens until data is loaded and a listener is set; without a listener
                // even the playing mark stays where it was.
                if (null == dataList || null == actionListener) {
                    return;
                }
                if (position < dataList.size()) {
                    // Moves the playing flag to the tapped entry. The adapter holds the same map
                    // objects, and setItems copies the list again and calls notifyDataSetChanged
                    // to redraw the rows.
                    updatePlayingState(dataList, position);
                    if (adapter != null) {
                        adapter.setItems(dataList);
                    }

                    Map map = dataList.get(position);
                    String vseq = null;
                    // Key presence decides here: an entry that has a "vseq" key uses it even if
                    // its text is null, while loadData falls back to "id" whenever the vseq text
                    // is null.
                    if (map.containsKey("vseq")) {
                        vseq = getItemText(map, "vseq");
                    } else if (map.containsKey("id")) {
                        vseq = getItemText(map, "id");
                    }
                    String title = getItemText(map, "title");
                    actionListener.onRelativeItemClick(view, vseq, title);
                }
            }
        });

        View cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66075, new Class[]{View.class}, Void.TYPE).isSupported) {
                    dismiss();
                }
            }
        });
    }


    // Marks the item at playingPosition as playing ("1") and all others as not playing ("0").
    private void updatePlayingState(List<Map<String, Object>> list, int playingPosition) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(playingPosition)}, this, changeQuickRedirect, false, 66071, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An out-of-range position leaves every flag as it was; an empty list after loadData lands
        // here with index 0.
        if (null == list || playingPosition < 0 || playingPosition >= list.size()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            if (map == null || !(map instanceof Map)) {
                continue;
            }
            Object playingObj = map.get("playing");
            // Entries without a "playing" map are skipped and can never show as playing; the flag
            // is written only into a map that already exists.
            if (playingObj == null || !(playingObj instanceof Map)) {
                continue;
            }
            Map playingMap = (Map) playingObj;
            if (playingPosition == i) {
                playingMap.put("v", "1");
            } else {
                playingMap.put("v", "0");
            }
        }

    }


    /**
     * Acts on the activity given by PublicInterface, not on this class's context. An alpha below 1
     * adds FLAG_DIM_BEHIND and 1.0 clears it; with no current activity the call does nothing.
     */
    private void setWindowAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 66067, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = PublicInterface.getCurrentActivity();
        if(activity == null) {
            return;
        }

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if(alpha < 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }


    /**
     * The anchor view only provides the window; the popup always sits at the bottom with no
     * offset. Alpha drops to 0.5 even if the popup is already showing.
     */
    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66066, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == view) {
            return;
        }
        if (null == popupWindow) {
            initView();
        }

        setWindowAlpha(0.5f);
        if(!popupWindow.isShowing()) {
            // A new listener is set on each show that opens the popup, replacing the old one, so
            // closing it in any way returns alpha to 1.0.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66072, new Class[0], Void.TYPE).isSupported) {
                        setWindowAlpha(1.0f);
                    }
                }
            });
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Example: body entries with vseq "a", "b", "c" and playingId "b" give selectedIndex 1; entry
     * 1 gets playing "1", the others "0", and the list scrolls to row 1. When parsing yields no
     * body, dataList and selectedIndex keep their old values and the old mark is applied again.
     */
    public void loadData(String data, String playingId) {
        if (PatchProxy.proxy(new Object[]{data, playingId}, this, changeQuickRedirect, false, 66063, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            // Malformed text throws inside Gson and ends up in the catch below.
            Map jsonResult = HexinUtils.getGson().fromJson(data, Map.class);
            List<Map<String, Object>> body = parseBodyList(jsonResult);
            if (null != body) {
                dataList = new ArrayList<>();
                String luyanId;
                selectedIndex = 0;
                for (int m = 0; m < body.size(); m++) {
                    Object value = body.get(m);
                    // Skipped entries are not counted, so selectedIndex is taken from
                    // dataList.size() and points into dataList, not into body.
                    if (value == null || !(value instanceof Map)) {
                        continue;
                    }
                    luyanId = getItemText((Map) value, "vseq");
                    if (luyanId == null) {
                        luyanId = getItemText((Map) value, "id");
                    }
                    // When several entries match, the last one wins.
                    if (luyanId != null && playingId != null && luyanId.equals(playingId)) {
                        selectedIndex = dataList.size();
                    }
                    dataList.add((Map<String, Object>) value);
                }
            }

            updatePlayingState(dataList, selectedIndex);
            if (adapter != null) {
                adapter.setItems(dataList);
            }

            if(listView != null) {
                listView.setSelection(selectedIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismissing runs the listener installed by show, which returns the window alpha to 1.0.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Only context is cleared: after this the adapter neither inflates nor binds rows, and
     * parseBodyList stops showing error toasts.
     */
    public void release() {
        context = null;
    }


    /**
     * Item taps have no effect until a listener is set here.
     */
    public void setActionListener(OnLuyanRelativeListActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Static and holding its owner only weakly, so the adapter does not keep the owner alive.
     */
    public static class MyAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<LuyanRelativeList> ownerRef;
        private List<Map<String, Object>> items;


        public MyAdapter(LuyanRelativeList luyanRelativeList) {
            ownerRef = new WeakReference<>(luyanRelativeList);
        }


        /**
         * Copies the references into its own list, so later changes to the caller's list size are
         * not seen until the next call; a null argument keeps the old items but still triggers a
         * redraw.
         */
        public void setItems(List<Map<String, Object>> newItems) {
            if (PatchProxy.proxy(new Object[]{newItems}, this, changeQuickRedirect, false, 66076, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != newItems) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.clear();
                for (int i = 0; i < newItems.size(); i++) {
                    items.add(newItems.get(i));
                }
            }
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66077, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return items != null ? items.size() : 0;
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 66078, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            if (convertView == null) {
                LuyanRelativeList owner = ownerRef.get();
                if (owner != null && owner.context != null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(owner.context);
                    convertView = layoutInflater.inflate(R.layout.istrategy_luyan_detail_relative_luyan_item, null);
                    View imageView = convertView.findViewById(R.id.img_icon);
                    View textView = convertView.findViewById(R.id.tv_content);
                    // Slot 0 holds the icon and slot 1 the text view; recycled rows read them back
                    // from the tag instead of searching the row again.
                    View[] tags = new View[2];
                    tags[0] = imageView;
                    tags[1] = textView;
                    convertView.setTag(tags);

                }
            }

            View[] tags = null;
            if(convertView != null) {
                tags = (View[]) convertView.getTag();
            }

            LuyanRelativeList owner = ownerRef.get();
            if(owner != null) {
                Context context = owner.context;
                if (items != null && tags != null && position < items.size() && context != null) {
                    ImageView imageView = (ImageView) tags[0];
                    // The img_icon background in the row layout has to be an AnimationDrawable, or
                    // this cast fails.
                    AnimationDrawable frameAnim = (AnimationDrawable) imageView.getBackground();
                    Map<String, Object> map = items.get(position);
                    String playing = owner.getItemText(map, "playing");

                    IndicatorTextView textView = (IndicatorTextView) tags[1];
                    textView.setData(owner.getItemText(map, "title"));

                    // Only the exact string "1" counts as playing. Both branches set visibility,
                    // animation and color, because a recycled row may still show the previous
                    // entry's state.
                    if (playing != null && playing.equals("1")) {
                        imageView.setVisibility(View.VISIBLE);
                        frameAnim.start();
                        textView.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_relative_red));
                    } else {
                        frameAnim.stop();
                        imageView.setVisibility(View.GONE);
                        textView.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_relative_black));
                    }
                }
            }

            return convertView;
        }
    }


    /**
     * Receives the tapped row view, the entry's id taken from "vseq" or else "id" (which may be
     * null), and its title.
     */
    public static interface OnLuyanRelativeListActionListener {

        public void onRelativeItemClick(View v, String luyanId, String luyanTitle);

    }
}
