/*
 * A FrameLayout page container for the strategy center that builds the title bar, reports tab
 * clicks, and chooses where back navigation goes. After inflation it registers a listener on the
 * BlankComponent child, which stores parameter value 155 in advertType. Both the title bar's left
 * control and onInnerBack read advertType when they run: while it is null, back goes through
 * PublicInterface.goBackToDefault; otherwise it goes through PublicInterface.goBack. A title
 * struct built before the parameter arrives therefore keeps the text-style left control.
 */
package com.evtanix.ifind.istrategymodule.component.strategycenter;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;

public class IStrategyCenterContainer extends FrameLayout implements ComponentContainer, OnTabClickListener {

    public IStrategyCenterContainer(Context context) {
        super(context);
    }

    /**
     * Only this constructor, which layout inflation uses, calls IStrategyCenter.initGlobalState.
     * It runs before the inflater adds the children.
     */
    public IStrategyCenterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        IStrategyCenter.initGlobalState();
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Builds a new title struct on each call. The right view wraps the search title layout in a
     * horizontal, vertically centred row, and the left view is taken from the personal left-title
     * layout.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // With a null root, the XML root's layout params are dropped, and addView then gives the
        // view the row's default WRAP_CONTENT params.
        LinearLayout titleview = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_view_title_search, null, false);
        linearLayout.addView(titleview);
        titleBarStruct.setRightView(linearLayout);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, null);
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
        // Shows either the text control or the image control, never both, using the same choice as
        // onInnerBack so that the on-screen and system back actions go to the same place.
        if (advertType == null) {
            leftTv.setVisibility(View.VISIBLE);
            leftImg.setVisibility(View.GONE);
            leftTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublicInterface.goBackToDefault();
                }
            });
        } else {
            leftTv.setVisibility(View.GONE);
            leftImg.setVisibility(View.VISIBLE);
            leftImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublicInterface.goBack();
                }
            });
        }
        titleBarStruct.setLeftView(view);
        return titleBarStruct;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout and be of these types, or the casts or the
        // calls that follow fail.
        TabLayout tablayout = (TabLayout) findViewById(R.id.strategy_center_tablayout);
        tablayout.getTabBar().addTabClickListener(this);
        BlankComponent blankComponent = (BlankComponent) findViewById(R.id.blankComponent);
        // Registered once per inflation; this is the only place that writes advertType.
        blankComponent.addComponentParseRuntimeParamListner(new BlankComponent.OnComponentParseRuntimeParamListner() {
            @Override
            public void onComponentParseRuntimeParam(EQParam eqparam) {
                // A parameter without key 155 leaves the previous advertType unchanged, so a value
                // once set is never cleared here; the value must be a String or the cast throws.
                if (eqparam != null && eqparam.getValue(155) != null) {
                    advertType = (String) eqparam.getValue(155);
                }
            }
        });
    }



    @Override
    public void onTabChange(View tabItemView, int oldSelectedIndex, int newSelectedIndex) {
    }

    /**
     * Null until a runtime parameter that carries key 155 arrives.
     */
    public String advertType;

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        // Returns true on both branches, so the container always consumes the back press itself.
        if (advertType == null) {
            PublicInterface.goBackToDefault();
        } else {
            PublicInterface.goBack();
        }
        return true;
    }

    @Override
    public void onTabClick(View view, int i) {
        // Tabs 0 to 2 each report their own behaviour code, and any other index reports nothing.
        switch (i) {
            case 0:
                PublicInterface.reportBehavior("af_clzx_qb");
                break;
            case 1:
                PublicInterface.reportBehavior("af_clzx_jg");
                break;
            case 2:
                PublicInterface.reportBehavior("af_clzx_fxs");
                break;
            default:
                break;
        }
    }
}
