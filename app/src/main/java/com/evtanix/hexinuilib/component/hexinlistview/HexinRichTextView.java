/*
 * Text view that shows a run of coloured text items, some clickable, built either from a JSON
 * array string (setValue) or from a map holding a "v" list (setValueMap). Both paths turn each
 * entry into a MsgItemBean, taking literal text from "v" or resolving a "k" key through the static
 * key listener. renderMessages then feeds every bean through setTextStr into the TextParser, which
 * renders them into this view. Touches and item clicks meet in a Handler: a touch-up schedules a
 * whole-view click 200 ms later, and an item click cancels it and reports that item instead.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.hexinuilib.component.text.TextParser;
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

@Deprecated
public class HexinRichTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback colour string for items that carry no colour. It starts as the skin's white and can
     * be replaced through setDefaultTextColor.
     */
    private String defaultColorHex;
    private final int linkType;
    private String valueId;
    private String paramId;
    private boolean clickable;
    private boolean pressed;
    private int touchDownX;
    private int touchDownY;
    private final int plainType;
    /**
     * Rebuilt as a fresh list by every setValue or setValueMap call, and null until the first one.
     */
    private List<MsgItemBean> messageItems;
    /**
     * Last map given to setValueMap. Item clicks index into its "v" list.
     */
    private Map<String, Object> valueMap;
    private OnRichTextViewClickListener richTextClickListener;
    /**
     * Static, so one listener is shared by every instance. While it is null, items given by key
     * get empty text.
     */
    private static OnRichTextViewMessageByKeyListener keyListener;
    private final int clickDelay;
    private TextParser textParser;
    /**
     * When set, it replaces the colour of items without an action type, and only in setValueMap.
     */
    private String changeTextColor;
    private int defaultColor;
    /**
     * Message 0 reports a whole-view click. Message 1 triggers nothing, so scheduling it serves
     * only to remove a pending message 0.
     */
    private Handler handler;

    public interface OnRichTextViewClickListener {
        void onViewClick(View view, Map<String, Object> valueMap);

        void onViewTextItemClick(View view, Map<String, Object> valueMap);
    }

    public interface OnRichTextViewMessageByKeyListener {

        String resolveMessageKey(View view, String message);
    }

    /**
     * Sets the same defaults as the attribute constructor but reads no XML attributes, so valueId
     * and paramId stay null and clickable stays false.
     */
    public HexinRichTextView(Context context) {
        super(context);
        plainType = 0;
        linkType = 1;
        clickDelay = 200;
        textParser = new TextParser();
        defaultColor = SkinManager.getInstance().getColor(R.color.white);
        // For an opaque colour such as 0xFFFFFFFF, toHexString gives eight digits, so the string
        // is "#ffffffff", the #AARRGGBB form that Color.parseColor accepts.
        defaultColorHex = "#" + Integer.toHexString(defaultColor);
        changeTextColor = null;
        // A no-argument Handler binds to the Looper of the thread that builds the view, so its
        // messages run on that thread.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 54105, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(message);
                // Only message 0 acts. The listener gets null as the value map, which marks a
                // whole-view click apart from an item click.
                if (message.what == 0 && HexinRichTextView.this.richTextClickListener != null) {
                    HexinRichTextView.this.richTextClickListener.onViewClick(HexinRichTextView.this, null);
                }
            }
        };
    }

    private void renderMessages() {
        // With no items nothing is re-rendered, and whatever text the view already shows stays.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54098, new Class[0], Void.TYPE).isSupported || this.messageItems == null || this.messageItems.size() <= 0) {
            return;
        }
        // Both callers build a fresh list before rendering, so each render has exactly one
        // trailing space item. That item has a null colour (so the default colour) and no action.
        this.messageItems.add(new MsgItemBean(" ", null, null, null));
        // Clearing the parser's beans keeps the items of an earlier render from piling up with the
        // new ones.
        this.textParser.beans.clear();
        for (int i = 0; i < this.messageItems.size(); i++) {
            MsgItemBean msgItemBean = this.messageItems.get(i);
            setTextStr(msgItemBean.getContentV(), msgItemBean.getColor(), msgItemBean.getActionType(), msgItemBean.getAttion());
        }
        this.textParser.renderClickable(this);
        this.textParser.setOnClickSelectListener(new TextParser.OnClickSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 54106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                HexinRichTextView.this.handler.removeMessages(0);
                HexinRichTextView.this.handler.removeMessages(1);
                // Swaps any pending whole-view click for message 1, so the parser's selection does
                // not also report a whole-view click.
                HexinRichTextView.this.handler.sendMessageDelayed(HexinRichTextView.this.handler.obtainMessage(1), 200L);
            }
        });
    }

    private void parseJsonValue(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 54101, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The list is replaced before parsing. A JSONException part way through keeps the
            // items parsed so far, and renderMessages still shows them.
            this.messageItems = new ArrayList();
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MsgItemBean msgItemBean = new MsgItemBean();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString returns "" for a missing key. So a missing "k" falls back to the
                    // literal "v", and a missing "c" or "at" becomes "".
                    String key = jsonObject.optString("k");
                    String text = "";
                    if (key == null || "".equals(key)) {
                        text = jsonObject.optString("v");
                    } else {
                        OnRichTextViewMessageByKeyListener onRichTextViewMessageByKeyListener = keyListener;
                        if (onRichTextViewMessageByKeyListener != null) {
                            text = onRichTextViewMessageByKeyListener.resolveMessageKey(this, key);
                        }
                    }
                    msgItemBean.setContentV(text);
                    msgItemBean.setColor(jsonObject.optString("c"));
                    msgItemBean.setActionType(jsonObject.optString("at"));
                    msgItemBean.setRead(false);
                    // When "a" holds a JSON object, optString returns its JSON text, which is
                    // parsed again here with every value kept as a string. For example,
                    // {"a":{"id":"3"}} gives attrs {id="3"}.
                    String attrsJson = jsonObject.optString("a");
                    HashMap attrs = new HashMap();
                    if (!"".equals(attrsJson)) {
                        JSONObject attrsObject = new JSONObject(attrsJson);
                        Iterator<String> keys = attrsObject.keys();
                        while (keys.hasNext()) {
                            String attrKey = keys.next();
                            attrs.put(attrKey, attrsObject.optString(attrKey));
                        }
                    }
                    msgItemBean.setAttion(attrs);
                    this.messageItems.add(msgItemBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int parseHexColor(String hexString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hexString}, this, changeQuickRedirect, false, 54103, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Normalises the colour before parsing: null becomes the default hex, a leading "0x" is
        // dropped, and "#" is added if missing. For example, "0xFF8800" becomes "FF8800" and then
        // "#FF8800". Color.parseColor throws IllegalArgumentException for a string it cannot read.
        if (hexString == null) {
            hexString = this.defaultColorHex;
        }
        if (hexString.startsWith("0x")) {
            hexString = hexString.substring(2);
        }
        if (!hexString.startsWith("#")) {
            hexString = "#" + hexString;
        }
        new Color();
        return Color.parseColor(hexString);
    }

    /**
     * Because the field is static, the new listener applies to every instance, including views
     * already built, from their next parse onward.
     */
    public static void setOnRichTextViewMessageByKeyListener(OnRichTextViewMessageByKeyListener onRichTextViewMessageByKeyListener) {
        keyListener = onRichTextViewMessageByKeyListener;
    }

    /**
     * valueId, paramId and clickable come from the HexinView styleable, with clickable defaulting
     * to false.
     */
    public HexinRichTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.plainType = 0;
        this.linkType = 1;
        this.clickDelay = 200;
        this.textParser = new TextParser();
        this.defaultColor = SkinManager.getInstance().getColor(R.color.white);
        this.defaultColorHex = "#" + Integer.toHexString(this.defaultColor);
        this.changeTextColor = null;
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 54105, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(message);
                if (message.what == 0 && HexinRichTextView.this.richTextClickListener != null) {
                    HexinRichTextView.this.richTextClickListener.onViewClick(HexinRichTextView.this, null);
                }
            }
        };
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HexinView);
            this.valueId = typedArray.getString(R.styleable.HexinView_valueId);
            this.paramId = typedArray.getString(R.styleable.HexinView_paramId);
            this.clickable = typedArray.getBoolean(R.styleable.HexinView_clickable, false);
            typedArray.recycle();
        }
    }

    public String getParamId() {
        return this.paramId;
    }

    public String getValueId() {
        return this.valueId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 54097, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        // Codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Touch-down also makes the
        // view focusable and requests focus.
        if (action == 0) {
            setFocusable(true);
            requestFocus();
            this.touchDownX = x;
            this.touchDownY = y;
            this.pressed = true;
        } else if (action == 1) {
            // Each live touch-up drops any pending message 0 or 1 and schedules a new 0 for 200 ms
            // later. Two taps 150 ms apart therefore give a single whole-view report, 200 ms after
            // the second tap.
            if (this.pressed) {
                this.handler.removeMessages(0);
                this.handler.removeMessages(1);
                this.handler.sendMessageDelayed(this.handler.obtainMessage(0), 200L);
            }
            this.pressed = false;
        } else if (action == 2 && (Math.abs(x - this.touchDownX) > 20 || Math.abs(y - this.touchDownY) > 20)) {
            this.pressed = false;
        }
        // Unlike the clickable path in HexinTextView, every event is also passed to TextView's own
        // handling, and that result is returned.
        return super.onTouchEvent(motionEvent);
    }

    public void setChangeTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 54104, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored in the same "#" plus toHexString form as defaultColorHex; for example, 0xFF00FF00
        // becomes "#ff00ff00". It affects only later setValueMap calls.
        this.changeTextColor = "#" + Integer.toHexString(color);
    }

    public void setDefaultTextColor(String color) {
        // Stored as given and normalised later by parseHexColor, so "0x…" or a value without "#"
        // both work. It affects only items parsed after this call.
        this.defaultColorHex = color;
    }

    public void setOnRichTextViewClickListener(OnRichTextViewClickListener onRichTextViewClickListener) {
        this.richTextClickListener = onRichTextViewClickListener;
    }

    public void setTextStr(String text, String color, final String actionType, final Map<String, String> attrs) {
        int y;
        if (PatchProxy.proxy(new Object[]{text, color, actionType, attrs}, this, changeQuickRedirect, false, 54102, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Colour choice: "" takes the skin's message_text_color, and "gray" gives -7829368, which
        // is 0xFF888888 (Color.GRAY). Anything else, including null, goes through parseHexColor,
        // where null means the default hex.
        if ("".equals(color)) {
            y = SkinManager.getInstance().getColor(R.color.message_text_color);
        } else if ("gray".equals(color)) {
            y = -7829368;
        } else {
            y = parseHexColor(color);
        }
        // With no action type the item is added as plain coloured text with no click listener.
        if (actionType == null || actionType.equals("")) {
            this.textParser.addActionText(text, text.length(), y, actionType, attrs, null);
        } else {
            this.textParser.addActionText(text, text.length(), y, actionType, attrs, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54107, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Removes the pending whole-view click from the touch-up, so that one tap does
                    // not report both the item and the whole view.
                    HexinRichTextView.this.handler.removeMessages(0);
                    HexinRichTextView.this.handler.removeMessages(1);
                    // The item is reported only when a listener, a valueMap and an "id" attribute
                    // are all present. That normally means the item came from setValueMap with an
                    // "a" entry.
                    if (HexinRichTextView.this.richTextClickListener != null && HexinRichTextView.this.valueMap != null && attrs != null && ((String) attrs.get("id")) != null) {
                        // The id is the item's position in the "v" list. For example, the third
                        // item carries "2", and a click on it reports valueMap.get("v").get(2).
                        Map<String, Object> item = (Map) ((List) HexinRichTextView.this.valueMap.get("v")).get(Integer.parseInt((String) attrs.get("id")));
                        HexinRichTextView.this.richTextClickListener.onViewTextItemClick(HexinRichTextView.this, item);
                    }
                }
            });
        }
    }

    public void setValue(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 54099, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parses and then renders. valueMap is left as it is, so item clicks report only through a
        // map given earlier by setValueMap.
        parseJsonValue(json);
        renderMessages();
    }

    public void setValueMap(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 54100, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is stored before the null check. A null map clears it and returns without
        // re-rendering, so the old text stays.
        this.valueMap = map;
        if (map == null) {
            return;
        }
        try {
            this.messageItems = new ArrayList();
            // "v" must be a List of Maps. If it is missing or of the wrong type, an exception is
            // thrown and caught, the items built so far are kept, and renderMessages still runs.
            List items = (List) map.get("v");
            for (int i = 0; i < items.size(); i++) {
                MsgItemBean msgItemBean = new MsgItemBean();
                Map item = (Map) items.get(i);
                String key = (String) item.get("k");
                String text = "";
                if (key == null || "".equals(key)) {
                    // A null "v" makes toString throw, which ends parsing at that item.
                    text = item.get("v").toString();
                } else {
                    OnRichTextViewMessageByKeyListener onRichTextViewMessageByKeyListener = keyListener;
                    if (onRichTextViewMessageByKeyListener != null) {
                        text = onRichTextViewMessageByKeyListener.resolveMessageKey(this, key);
                    }
                }
                msgItemBean.setContentV(text);
                String color = (String) item.get("c");
                if (color == null) {
                    // A missing "c" here gives defaultColorHex. In the JSON path a missing colour
                    // becomes "" and so takes the skin's message_text_color.
                    color = this.defaultColorHex;
                }
                // Only items without "at" are recoloured, so action items keep their own colour.
                if (this.changeTextColor != null && item.get("at") == null) {
                    color = this.changeTextColor;
                }
                msgItemBean.setColor(color);
                msgItemBean.setActionType((String) item.get("at"));
                msgItemBean.setRead(false);
                Map attrs = null;
                if (item.get("a") != null) {
                    // The content of "a" is discarded and only its presence counts: attrs gets
                    // "id" set to the item index as a string. For example, "3" for the fourth
                    // item, which the item click later uses to index valueMap.
                    attrs = new HashMap();
                    attrs.put("id", "" + i);
                }
                msgItemBean.setAttion(attrs);
                this.messageItems.add(msgItemBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        renderMessages();
    }
}
