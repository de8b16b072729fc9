/*
 * Shows a title bar. The constructor supplies the layout, and onInflate reads the title from the
 * XML fragment tag's attributes. onViewCreated colours the bar, shows the title and sends back
 * taps to the middleware as a back action. onInflate runs only for fragments declared in layout
 * XML, before the view exists; a fragment created any other way keeps the empty title.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;

public final class ToolbarFragment extends Fragment {
    @NonNull
    private String title = "";

    /**
     * Note:This nullary constructor is required and used by the FragmentFactory to create fragment instance.
     *
     */
    public ToolbarFragment() {
        super(R.layout.quote_curve_fragment_toolbar);
    }

    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarFragment);
        try {
            // Index 0 is the first attribute of the ToolbarFragment styleable; when it is absent
            // getString returns null, and the previous title is kept instead of storing null.
            String title = typedArray.getString(0);
            this.title = title == null ? this.title : title;
        } finally {
            // Runs in finally so the TypedArray is returned to its pool even if reading throws.
            typedArray.recycle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View toolbar = view.findViewById(R.id.quote_curve_title_bar);
        // The colour is looked up through the theme manager at view creation, so it matches the
        // theme active at that moment.
        toolbar.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.titlebar_bg_color));
        View backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(this::onBackButtonClick);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
    }

    private void onBackButtonClick(View v) {
        sendBackAction();
    }

    private void sendBackAction() {
        EQBackAction action = new EQBackAction(1);
        // requireContext throws if the fragment is no longer attached when the tap is handled; the
        // action goes to the activity found from that context.
        MiddlewareProxy.executeAction(ActivityUtil.findActivity(requireContext()), action);
    }
}
