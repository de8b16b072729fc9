/*
 * Exposes a collapsible text view to Hummer scripts as the "ExpandableText" component and forwards
 * text, colour, font size and line count to it. Script calls to fold and unfold, and new text, go
 * to the view and then mark the Yoga node dirty so the layout is measured again. The callback
 * stored by registerClickEvent is shared by two paths: a plain click sends an event with source
 * "content", and the expand/shrink listener set up at creation sends one with source "button".
 */
package com.didi.hummer.component.text;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsAttribute;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

@Component("ExpandableText")
public class HXExpandableText extends HMBase<ExpandableTextView> {

    private static final String TAG = "HXExpandableText";
    /**
     * Set by registerClick and read by the expand/shrink listener from createViewInstance; while
     * it is null, those changes reach no script.
     */
    private @Nullable JSCallback jsCallback;

    @JsProperty("text")
    private String text;
    @JsProperty("row")
    private int row;

    public HXExpandableText(HummerContext context, JSValue jsValue, String viewType) {
        super(context, jsValue, viewType);
    }

    /**
     * Dirtying the Yoga node first makes Yoga measure the text again, since the view's new height
     * is only picked up after a new measure.
     */
    private void requestLayout() {
        getYogaNode().dirty();
        getView().requestLayout();
    }

    @JsMethod("registerClickEvent")
    public void registerClick(@Nullable JSCallback callback) {
        this.jsCallback = callback;
        // The click listener uses the captured parameter rather than the field, and a null
        // callback leaves a listener that does nothing.
        getView().setOnClickListener(v -> {
            if (callback != null) {
                callback.call(new ExpandTextClickEvent("content"));
            }
        });
    }

    @JsAttribute("color")
    public void setColor(int color) {
        getView().setTextColor(color);
    }

    @JsAttribute("fontSize")
    public void setFontSize(float fontSize) {
        // The size is taken as raw pixels, with no scaling.
        getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    public void setRow(int row) {
        getView().setMaxLines(row);
    }

    @Override
    public boolean setStyle(String property, Object value) {
        // Only "color" and "fontSize" are handled and return true; their values must already be an
        // Integer and a Float, or the cast fails.
        switch (property) {
            case "color":
                setColor((int) value);
                return true;
            case "fontSize":
                setFontSize((float) value);
                return true;
            default:
                return false;
        }
    }

    public void setText(String text) {
        getView().setText(text);
        requestLayout();
        // The node gets the same string after the relayout request.
        getNode().setContent(text);
    }

    @JsMethod("fold")
    public void shrinkText() {
        getView().shrink();
        requestLayout();
    }

    @JsMethod("unfold")
    public void toggleText() {
        getView().expand();
        requestLayout();
    }

    @Override
    protected ExpandableTextView createViewInstance(Context context) {
        ExpandableTextView textView = new ExpandableTextView(context);
        // One event with source "button" is shared by both callbacks, so expand and shrink send
        // the same payload.
        final ExpandTextClickEvent clickEvent = new ExpandTextClickEvent("button");
        textView.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onShrink(ExpandableTextView view) {
                requestLayout();
                if (jsCallback != null) {
                    jsCallback.call(clickEvent);
                }
            }

            @Override
            public void onExpand(ExpandableTextView view) {
                requestLayout();
                if (jsCallback != null) {
                    jsCallback.call(clickEvent);
                }
            }
        });
        return textView;
    }

    public class ExpandTextClickEvent {

        private String source;

        public ExpandTextClickEvent(String clickSource) {
            this.source = clickSource;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

    }

}
