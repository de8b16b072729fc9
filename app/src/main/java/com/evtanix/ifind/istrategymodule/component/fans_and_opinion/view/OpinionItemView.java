/*
 * Shows one opinion row built from a map of keyed sub-maps (top badge, top button, title, type,
 * label, time and a body of styled spans), and forwards each tap to an OnOpinionClickListener as a
 * small map holding "action" plus "id" and sometimes "name". setValue stores the map and
 * refreshView binds it. Binding waits until both the data and the inflated child views exist, so
 * setValue may come before or after onFinishInflate. showTopBtn is read only while binding, while
 * rowClick and listener are read only when a tap happens.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinlistview.HexinRichTextView;
import com.evtanix.hexinuilib.component.hexinview.view.textview.click_text.ClickableTextView;
import com.evtanix.hexinuilib.component.hexinview.view.textview.click_text.ItemBean;
import com.evtanix.hexinuilib.component.hexinview.view.textview.click_text.OnStringSpanClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.textview.click_text.OnTextViewClickListener;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.fennevex.RefitView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpinionItemView extends LinearLayout
        implements View.OnClickListener, HexinRichTextView.OnRichTextViewClickListener, OnTextViewClickListener {
    /**
     * Each method passes this hook to PatchProxy.proxy first; when the result reports isSupported,
     * the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String postIdQuery = "?postid=%s";
    private OnOpinionClickListener listener;
    private String maidianType;
    /**
     * Map given to setValue. The keys read are "d", "c", "title", "type", "istrategy_label",
     * "time", "bx" and "id".
     */
    private Map<String, Object> itemData;
    private TextView topIcon;
    private TextView title;
    private ImageView rightTopButton;
    /**
     * Read only inside refreshView, so it must be set before setValue, or refreshView must be
     * called again, for a change to show.
     */
    private boolean showTopBtn;
    private HexinRichTextView labelView;
    private TextView timeView;
    private ClickableTextView contentView;
    private int topIconRes = R.drawable.istrategy_opinion_top;
    private int topNotIconRes = R.drawable.istrategy_opinion_top_not;
    /**
     * Fallback colour for body spans that carry no "c". Any replacement must be a string that
     * Color.parseColor accepts.
     */
    private String defaultTextColor = "#7c7c7c";
    /**
     * Expected to be a List whose first entry is a map with "action". A null value, a non-List or
     * an empty list leaves the dispatched action null, but the tap is still reported.
     */
    private Object rowClick;

    public OpinionItemView(Context context) {
        super(context);
    }

    public OpinionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds {action, id} from the first rowClick entry and itemData "id", and reports it against
     * the title view. For example, rowClick [{action:"x"}] and id 42 give {action:"x", id:42}.
     * With no data or no listener the tap is dropped.
     */
    private void dispatchRowClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64097, new Class[0], Void.TYPE).isSupported || this.itemData == null || this.listener == null) {
            return;
        }
        String jumpAction = null;
        Object obj = this.rowClick;
        if (obj != null && (obj instanceof List) && ((List) obj).size() > 0) {
            Map<String, String> click = (Map) ((List) this.rowClick).get(0);
            if (click != null) {
                jumpAction = click.get("action");
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("action", jumpAction);
        data.put("id", this.itemData.get("id"));
        this.listener.onOpinionItemClick(this.title, data);
    }

    /**
     * Turns the "v" list of span maps into ItemBeans and hands them to contentView. Each span
     * takes its text from "v", or from PublicInterface.getStrategyMessage when "k" is non-empty,
     * its colour from "c" and a 12-size font.
     */
    private void bindContentItems(final Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 64093, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        List<ItemBean> beans = new ArrayList<>();
        try {
            // A null map yields an empty bean list, so contentView is still reset and shows
            // nothing.
            if (data != null) {
                // A missing "v" list throws here. The catch below then clears contentView, so the
                // row shows no body text.
                List itemList = (List) data.get("v");
                for (int i = 0; i < itemList.size(); i++) {
                    ItemBean bean = new ItemBean();
                    final Map<String, Object> map = (Map) itemList.get(i);
                    String spKey = (String) map.get("k");
                    if (spKey == null || "".equals(spKey)) {
                        // A span with no usable "k" and no "v" throws here, and the catch clears
                        // the whole body, not just that span.
                        bean.setText(map.get("v").toString());
                    } else {
                        bean.setText(PublicInterface.getStrategyMessage(spKey));
                    }
                    String color = (String) map.get("c");
                    if (color == null) {
                        color = this.defaultTextColor;
                    }
                    TextPaint textPaint = new TextPaint();
                    // A malformed colour string makes parseColor throw, which also drops the
                    // entire body through the catch below.
                    textPaint.setColor(Color.parseColor(color));
                    textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.global_text_size_12));
                    bean.setPaint(textPaint);
                    // Only spans carrying "at" become clickable. The tap sends that span's "a" id
                    // and name with "at" as the action. A span with "at" but no "a" ignores taps.
                    if (map.get("at") != null) {
                        bean.setClickListener(new OnStringSpanClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSpanClick(View view, ItemBean itemBean) {
                                if (!PatchProxy.proxy(new Object[]{view, itemBean}, this, changeQuickRedirect, false, 64099, new Class[]{View.class, ItemBean.class}, Void.TYPE).isSupported) {
                                    Object target = map.get("a");
                                    if (!(target == null || OpinionItemView.this.listener == null)) {
                                        Map targetMap = (Map) target;
                                        Object userId = targetMap.get("id");
                                        Object userName = targetMap.get("name");
                                        Map<String, Object> param = new HashMap<>();
                                        param.put("id", userId);
                                        param.put("name", userName);
                                        param.put("action", map.get("at"));
                                        OpinionItemView.this.listener.onOpinionItemClick(OpinionItemView.this.contentView, param);
                                    }
                                }
                            }
                        });
                    }
                    beans.add(bean);
                }
            }
            // Clearing first keeps spans from an earlier setValue on this reused view out of the
            // new list.
            this.contentView.clearData();
            TextPaint textPaint2 = new TextPaint();
            textPaint2.setColor(SkinManager.getInstance().getColor(R.color.opinion_item_view_content_text_gray));
            float textSize = (float) getResources().getDimensionPixelSize(R.dimen.global_text_size_14);
            textPaint2.setTextSize(textSize);
            this.contentView.setTextPaint(textPaint2);
            this.contentView.setMaxLines(3);
            // Gives ClickableTextView the width of one full-width character measured at the
            // 14-size body font.
            this.contentView.setSingleWidth(RefitView.getTextWidth("我", textSize));
            this.contentView.setOnTextViewClickListener(this);
            // The new list must be set before calculateHeight so the height is measured over these
            // spans, not the previous ones.
            this.contentView.setItemBeanList(beans);
            this.contentView.calculateHeight();
            this.contentView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
            this.contentView.clearData();
            this.contentView.invalidate();
        }
    }

    /**
     * Picks a binding by view type; the checks run in order, so a view matching an earlier branch
     * never reaches a later one. A null value in the TextView branch throws, which refreshView
     * catches.
     */
    private void bindField(View view, Object value) {
        if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 64092, new Class[]{View.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof HexinRichTextView) {
            ((HexinRichTextView) view).setValueMap((Map) value);
        } else if (view instanceof TextView) {
            Map<String, Object> titleMap = (Map) value;
            TextView tv = (TextView) view;
            String text = (String) titleMap.get("v");
            String colorStr = (String) titleMap.get("c");
            String hideStr = (String) titleMap.get("hide");
            Map<String, String> action = (Map) titleMap.get("a");
            // A colour without a leading '#' leaves the view's current colour in place.
            if (colorStr != null && colorStr.startsWith("#")) {
                tv.setTextColor(Color.parseColor(colorStr));
            }
            // A null "v" keeps the previous text, so a reused view can show stale text.
            if (text != null) {
                tv.setText(text);
            }
            // Any "hide" other than "1", including a missing one, makes the view visible.
            if (hideStr == null || !hideStr.equals("1")) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
            if (action != null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } else if (view instanceof HexinImageView) {
            Map<String, String> image = (Map) value;
            // A null image map leaves the current picture unchanged.
            if (image != null) {
                ((HexinImageView) view).setImageDownloadUrl(image.get("v"));
            }
        } else if ((view instanceof ImageView) && view == this.rightTopButton) {
            Map<String, Object> buttonMap = (Map) value;
            String text2 = (String) buttonMap.get("v");
            String buttonColor = (String) buttonMap.get("c");
            String buttonHide = (String) buttonMap.get("hide");
            String buttonState = (String) buttonMap.get("s");
            Map<String, String> action2 = (Map) buttonMap.get("at");
            // The text 置顶 selects topNotIconRes and any other text selects topIconRes. A null text
            // leaves the icon as it was.
            if (text2 != null) {
                if (text2.equals("置顶")) {
                    SkinManager.getInstance().setImageResource(this.rightTopButton, this.topNotIconRes);
                } else {
                    SkinManager.getInstance().setImageResource(this.rightTopButton, this.topIconRes);
                }
            }
        }
    }

    /**
     * Returns the very map passed to setValue, so changes made by a caller show up in later
     * bindings.
     */
    public Map<String, Object> getDataMap() {
        return this.itemData;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64094, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v != this.title && v != this) {
            ImageView imageView = this.rightTopButton;
            if (v == imageView) {
                // Needs data, a "c" entry and a listener; if any is missing the tap is dropped.
                if (this.itemData != null && this.itemData.get("c") != null && this.listener != null) {
                    Map<String, Map<String, Object>> unVisibleRegion = (Map) this.itemData.get("c");
                    Map<String, Object> hashMap = new HashMap<>();
                    // Reads action, id and name from item "c" → "at". If "at" is missing, the
                    // click is ignored.
                    Map<String, Object> atMap = (Map) unVisibleRegion.get("at");
                    if (atMap == null) {
                        return;
                    }
                    hashMap.put("action", atMap.get("action"));
                    hashMap.put("id", atMap.get("id"));
                    hashMap.put("name", atMap.get("name"));
                    this.listener.onOpinionItemClick(this.rightTopButton, hashMap);
                    return;
                }
                return;
            }
            return;
        }
        dispatchRowClick();
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64089, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.topIcon = (TextView) findViewById(R.id.tv_topIcon);
            this.title = (TextView) findViewById(R.id.tv_title);
            this.rightTopButton = (ImageView) findViewById(R.id.btn_rightBtnTop);
            this.labelView = (HexinRichTextView) findViewById(R.id.tv_istrategu_label);
            this.timeView = (TextView) findViewById(R.id.tv_time);
            this.contentView = (ClickableTextView) findViewById(R.id.tv_content);
            refreshView();
        }
    }

    @Override
    public void onTextViewClick(View clickView) {
        if (!PatchProxy.proxy(new Object[]{clickView}, this, changeQuickRedirect, false, 64098, new Class[]{View.class}, Void.TYPE).isSupported && clickView == this.contentView) {
            dispatchRowClick();
        }
    }

    @Override
    public void onViewClick(View view, Map<String, Object> data) {
        if (!PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 64095, new Class[]{View.class, Map.class}, Void.TYPE).isSupported && view.getId() == R.id.tv_content) {
            String jumpAction = null;
            Object obj = this.rowClick;
            if (obj != null && (obj instanceof List) && ((List) obj).size() > 0) {
                Map<String, String> click = (Map) ((List) this.rowClick).get(0);
                if (click != null) {
                    jumpAction = click.get("action");
                }
            }
            if (this.itemData != null && this.listener != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("action", jumpAction);
                param.put("id", this.itemData.get("id"));
                this.listener.onOpinionItemClick(this.contentView, param);
            }
        }
    }

    @Override
    public void onViewTextItemClick(View view, Map<String, Object> data) {
        if (!PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 64096, new Class[]{View.class, Map.class}, Void.TYPE).isSupported && this.itemData != null && this.listener != null) {
            Map<String, Object> param = new HashMap<>();
            Map<String, Object> target = (Map) data.get("a");
            param.put("action", data.get("at"));
            param.put("id", target.get("id"));
            param.put("name", target.get("name"));
            this.listener.onOpinionItemClick(this.contentView, param);
        }
    }

    /**
     * Does nothing until both itemData and contentView are set. Sections bind in a fixed order,
     * and a NullPointerException or ClassCastException stops the rest. For example, a missing "d"
     * throws inside bindField before the title, time or body are bound.
     */
    public void refreshView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64091, new Class[0], Void.TYPE).isSupported && this.itemData != null && this.contentView != null) {
            try {
                Map<String, Object> topIconMap = (Map) this.itemData.get("d");
                bindField(this.topIcon, topIconMap);
                // "d" text equal to "1" is replaced by 置顶 and shown; any other text hides the
                // badge.
                if (this.topIcon.getText().equals("1")) {
                    this.topIcon.setText("置顶");
                    // The white label colour is forced only when HxThemeManager.getCurrentTheme() returns 0.
                    if (HxThemeManager.getCurrentTheme() == 0) {
                        this.topIcon.setTextColor(SkinManager.getInstance().getColor(R.color.white_label));
                    }
                    this.topIcon.setVisibility(View.VISIBLE);
                } else {
                    this.topIcon.setVisibility(View.GONE);
                }
                // The button is bound from "c" and wired to onClick only when showTopBtn is set;
                // otherwise it is hidden.
                if (this.showTopBtn) {
                    Map<String, Object> topBtnMap = (Map) this.itemData.get("c");
                    bindField(this.rightTopButton, topBtnMap);
                    this.rightTopButton.setOnClickListener(this);
                    this.rightTopButton.setVisibility(View.VISIBLE);
                } else {
                    this.rightTopButton.setVisibility(View.GONE);
                }
                Map<String, Object> titleMap = (Map) this.itemData.get("title");
                bindField(this.title, titleMap);
                Map<String, String> type = (Map) this.itemData.get("type");
                // A type "v" of "s1" hides the button even when showTopBtn is set. This works
                // because this step runs after the showTopBtn step.
                if (type != null) {
                    String isstrategy = type.get("v");
                    if (isstrategy != null && isstrategy.equals("s1")) {
                        this.rightTopButton.setVisibility(View.GONE);
                    }
                }
                Map<String, Object> labelMap = (Map) this.itemData.get("istrategy_label");
                // With no "istrategy_label" entry the label keeps whatever visibility it had
                // before.
                if (labelMap != null) {
                    List values = (List) labelMap.get("v");
                    if (values == null || values.size() == 0) {
                        this.labelView.setVisibility(View.GONE);
                    } else {
                        this.labelView.setVisibility(View.VISIBLE);
                        bindField(this.labelView, labelMap);
                        this.labelView.setOnRichTextViewClickListener(this);
                    }
                }
                Map<String, Object> timeMap = (Map) this.itemData.get("time");
                bindField(this.timeView, timeMap);
                // "bx" may be absent; bindContentItems then clears the body instead of failing.
                bindContentItems((Map) this.itemData.get("bx"));
                // Makes the whole row tappable, with taps going to onClick and then to
                // dispatchRowClick.
                setOnClickListener(this);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setMaidian_type(String maidian_after) {
        this.maidianType = maidian_after;
    }

    /**
     * Every tap path checks this listener; while it is null, taps are dropped.
     */
    public void setOnOpinionClickListener(OnOpinionClickListener onOpinionClickListener) {
        this.listener = onOpinionClickListener;
    }

    /**
     * Read only when a tap happens, so it may be set before or after setValue.
     */
    public void setRowClickList(Object rowClickList) {
        this.rowClick = rowClickList;
    }

    public void setShowTopBtn(boolean show) {
        this.showTopBtn = show;
    }

    /**
     * Stores the map and rebinds straight away. Before inflation the rebind returns early and
     * onFinishInflate does it later.
     */
    public void setValue(Map<String, Object> map) {
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 64090, new Class[]{Map.class}, Void.TYPE).isSupported) {
            this.itemData = map;
            refreshView();
        }
    }

    /**
     * Receives the tapped view and a new map holding "action" and "id", plus "name" for span and
     * top-button taps.
     */
    public interface OnOpinionClickListener {
        void onOpinionItemClick(View view, Map<String, Object> map);
    }
}
