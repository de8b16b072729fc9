/*
 * Hosts a foldable text view as the Hummer component HXFoldLabel, which JS drives through setData,
 * clearData and registerEvent. setData parses a JSON string into an ExpandTextModel and hands it
 * to the view. It then replaces a global-layout listener that sizes the view to the height of its
 * current fold state and reports that height to the callback stored by registerEvent. onDestroy
 * detaches the listener.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.expandtextview;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.evtanix.hexinuilib.component.text.ExpandTextModel;
import com.evtanix.hexinuilib.component.text.ExpandTextView;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.util.DimensUtils;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;

import java.util.LinkedHashMap;

@Component("HXFoldLabel")
public class HXExpandTextView extends HMBase<ExpandTextView> implements HXHMExpandViewProtocol {

    /**
     * 高度类型key
     */
    private static String CONTENT_HEIGHT = "contentHeight";
    /**
     * h5事件名称
     */
    private static String LIST_CONTENT_HEIGHT_CHANGE = "contentHeightChange";
    /**
     * Only the latest listener is kept, so setData can remove the previous one before adding a new
     * one, and onDestroy can detach it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private JSCallback callBack;
    /**
     * Set in createViewInstance and refreshed from getView in setData; the layout listener and
     * onDestroy read it.
     */
    private ExpandTextView expandTextView;

    public HXExpandTextView(HummerContext context, JSValue jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @Override
    public ExpandTextView createViewInstance(Context context) {

        expandTextView = new ExpandTextView(context, null, 0);
        // A zero duration means expanding or folding is not animated.
        expandTextView.setAnimDuration(0);

        return expandTextView;
    }

    @JsMethod("setData")
    @Override
    public void setData(String data) {


        try {
            // A parse failure throws into the catch below, which logs the message and the raw
            // data; a null result is ignored without logging.
            ExpandTextModel model = MoshiUtil.fromJson(data, ExpandTextModel.class);

            if (model == null) {
                return;
            }

            // Turns off the ARGB color format on the model before it is given to the view.
            model.setArgbColorFormat(false);
            getView().setExpandStyle(ExpandTextView.ExpandStyle.TEXT);
            getView().setData(model);
            expandTextView = getView();

            // Removing the previous listener first keeps at most one listener from this component
            // on the view when setData runs repeatedly.
            expandTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获取高度，并且设置高度回去
                    ViewGroup.LayoutParams layoutParams = expandTextView.getLayoutParams();
                    // getCurrentStatusHeight is taken as dp and converted to px. For example, 40
                    // dp on a screen with density 2 gives 80 px, which is then compared with the
                    // current layout height.
                    int height = DimensUtils.dip2px(getContext(), expandTextView.getCurrentStatusHeight());
                    // setLayoutParams starts another layout pass, which runs this listener again.
                    // Returning when the heights already match ends that cycle.
                    if (layoutParams.height == height) {
                        return;
                    }
                    layoutParams.height = height;
                    expandTextView.setLayoutParams(layoutParams);

                    // This listener stays attached, but layout params are only set when the height
                    // changes, so the JS side gets the event once per change.
                    if (callBack != null) {
                        LinkedHashMap<String, Object> argsMap = new LinkedHashMap<>();
                        argsMap.put(CONTENT_HEIGHT, layoutParams.height);
                        callBack.call(LIST_CONTENT_HEIGHT_CHANGE, argsMap);
                    }
                }
            };

            expandTextView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        } catch (Exception e) {
            ElkLogUploadManager.logDebug("AM_F9_HUMMER", "HXExpandTextView SetData error: msg = " + e.getMessage() + ", errorData = " + data);
        }
    }

    @JsMethod("clearData")
    @Override
    public void clearData() {
        // Delegates to the view; the layout listener stays attached, so a later layout can still
        // resize the view and report its height.
        getView().clearData();
    }

    @JsMethod("registerEvent")
    @Override
    public void registerEvent(JSCallback callBack) {
        // Replaces any earlier callback. Passing null stops the height events, but the listener
        // still resizes the view.
        this.callBack = callBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the listener stops the view tree from calling back into this component after
        // it is destroyed.
        expandTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }
}
