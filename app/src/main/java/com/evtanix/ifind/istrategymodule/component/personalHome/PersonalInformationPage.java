/*
 * Shows a scrollable introduction page for either an expert or a company, with its content built
 * by PersonalBuildViewOfParse from a page URL. onPageFinishInflate must run before
 * parseRuntimeParam: it finds the container, and parseRuntimeParam only adds the info view when
 * that container exists. parseRuntimeParam reads the runtime map to set isPerson and the id,
 * builds the content through addInfoView, and then refreshes the title bar, whose text
 * getTitleStruct picks from isPerson. Most of the other lifecycle callbacks do nothing.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.PersonalBuildViewOfParse;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class PersonalInformationPage extends HXScrollView implements ComponentContainer, Component, CompletedViewOnLitener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to true, so the expert title is used unless a runtime map sets it otherwise.
     */
    boolean isPerson = true;
    private LinearLayout infoLayout;

    public PersonalInformationPage(Context context) {
        super(context);
    }

    public PersonalInformationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the page template by whether ifindid is present. With an id, the template is formatted
     * with "introduce" and the id; otherwise the no-id template gets only "introduce". Both null
     * and "" take the no-id path. The parser's root view is added to container first, then styled,
     * then loaded, and this page is registered as its completion listener.
     */
    private void addInfoView(LinearLayout container, String ifindid) {
        if (PatchProxy.proxy(new Object[]{container, ifindid}, this, changeQuickRedirect, false, 67418, new Class[]{LinearLayout.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String url;
        if (!"".equals(ifindid) && ifindid != null) {
            url = String.format(PublicInterface.getPageUrl("istrategy_personal_tab"), "introduce",ifindid);
        } else {
            url = String.format(PublicInterface.getPageUrl("istrategy_personal_tab_noifindid"), "introduce");
        }
        PersonalBuildViewOfParse parser = new PersonalBuildViewOfParse(getContext(), ifindid);
        container.addView(parser.rootView);
        parser.url = url;
        parser.setTitleBackColor(SkinManager.getInstance().getColor(R.color.personal_information_page_title_back));
        parser.setTitleTextSize(getResources().getDimension(R.dimen.global_text_size_14));
        parser.setContentTextSize(getResources().getDimension(R.dimen.global_text_size_14));
        parser.setTitleBackHeight(getResources().getDimensionPixelSize(R.dimen.istrategy_istrategy_item_heigth));
        parser.setDividerSize(getResources().getDimension(R.dimen.global_3), getResources().getDimension(R.dimen.global_13));
        parser.setTitleLeftIconBack(SkinManager.getInstance().getColor(R.color.new_red_night));
        parser.setContentContainerBack(SkinManager.getInstance().getColor(R.color.personal_information_page_title_back));
        parser.setItemContainerBack(SkinManager.getInstance().getColor(R.color.transparent));
        parser.setDividerBack(SkinManager.getInstance().getColor(R.color.transparent));
        parser.setContentMargins(20, 0, 0, 0);
        parser.setContentAlignCenter(true);
        parser.loadUrl(url);
        parser.setCompletedListener(this);

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67417, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // Builds a centred title TextView, sized in pixels from a dimension resource and coloured
        // from the current skin, with its text chosen by isPerson.
        TitleBarStruct title = new TitleBarStruct();
        TextView titleTv = new TextView(getContext());
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.istrategy_titlebar_title_size));
        titleTv.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_titlebar_title_color));
        if (isPerson) {
            titleTv.setText(getResources().getString(R.string.expert_introduce));
        } else {
            titleTv.setText(getResources().getString(R.string.company_introduce));
        }
        title.setMiddleView(titleTv);
        return title;
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        infoLayout = (LinearLayout) findViewById(R.id.personnalInfoPage_ll);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 67416, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param leaves the page unchanged and does not refresh the title bar.
        if (param != null) {
            Map<String,Object> map = (Map<String, Object>) param.getValue(133);
            String ifindid = "";
            if (map != null) {
                // The map must hold a Boolean under "isPerson", because unboxing a missing value
                // throws. ifindid may come back null, which addInfoView treats like "".
                isPerson = (boolean) map.get("isPerson");
                ifindid = (String) map.get("ifindid");
            }
            // If this runs before onPageFinishInflate, no content is added, but the title bar is
            // still refreshed. Each call that passes this check appends another info view.
            if (infoLayout != null) {
                addInfoView(infoLayout, ifindid);
            }
            // Runs after isPerson is set, so the refreshed title bar can reflect the value just
            // read.
            PageProvider.INSTANCE.refreshTitleBar();
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void successCompletedView() {

    }

    @Override
    public void unlock() {
    }
}
