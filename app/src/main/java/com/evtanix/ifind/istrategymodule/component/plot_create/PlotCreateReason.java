/*
 * Custom view that edits one free-text field, either a strategy's investment description or a
 * constituent stock's buy reason, chosen by a PageTypeEnum. onPageFinishInflate binds the views
 * and must run before parseRuntimeParam, because both end in refreshViews, which dereferences
 * those views. parseRuntimeParam reads the page type and an optional constituent from the EQParam,
 * reconfigures the editor and sends a page-view tracking event. The title-bar "完成" button then
 * writes the trimmed text either into PlotMiddle's cached strategy data or into the constituent's
 * reason. A text watcher keeps the length counter current, a delete icon clears the text, and the
 * keyboard is hidden on background or removal.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 策略详细说明页
 *
 */

public class PlotCreateReason extends LinearLayout implements Component, ComponentContainer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays the description type until parseRuntimeParam receives a different PageTypeEnum.
     */
    private PageTypeEnum pageType = PageTypeEnum.Type_IStrategyDescription;
    private TextView titleText;
    private EditText editIdea;
    private TextView countText;
    private ImageView deleteButton;
    /**
     * Set only from the runtime parameter; the reason is written onto this same object, so whoever
     * passed it in sees the edit.
     */
    private PlotElementData plotElement;

    public PlotCreateReason(Context context) {
        super(context);
    }

    public PlotCreateReason(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlotCreateReason(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void refreshViews() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68427, new Class[0], Void.TYPE).isSupported){
            return;
        }

        // Both enum constants are built with a null edit title, so the title view is hidden unless
        // setEditTitle has been called. Nothing here makes the title visible again once hidden.
        String strTitle = pageType.getEditTitle();
        if (strTitle == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(strTitle);
        }
        int nMaxLength = pageType.getEditIdeaTextMaxLengh();
        // setFilters replaces any earlier filters, so the cap always follows the current page type
        // (200 for description, 100 for buy reason).
        editIdea.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nMaxLength)});
        String strHint = pageType.getEditIdeaTextHint();
        editIdea.setHint(strHint);
        String strText = pageType.getEditText();
        if (strText != null) {
            editIdea.setText(strText);
        }
        // Reflects the text just set, for example 12 characters under the description type show
        // "12/200".
        countText.setText(editIdea.getText().toString().length() + "/" + pageType.getEditIdeaTextMaxLengh());
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar ab) {

    }
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68425, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The middle view shows the type's navigation title, and the right view is a "完成" button
        // that commits the text.
        TitleBarStruct struct = new TitleBarStruct();
        String titleName = pageType.getNaviTitle();
        struct.setMiddleView(HxViewUtil.createTitleText(getContext(), titleName));

        View backView = HxViewUtil.createFitSmallTitleView(getContext(), "完成", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68431, new Class[]{View.class}, Void.TYPE).isSupported) return;
                // Trimmed before saving, while the counter counts untrimmed characters.
                String strIdea = editIdea.getText().toString().trim();
                int id = v.getId();
                // The commit runs only when the clicked view's id equals title_bar_middle; any
                // other id does nothing.
                if (id == R.id.title_bar_middle) {
                    if (pageType == PageTypeEnum.Type_IStrategyDescription) {//策略描述
                        CbasModel cbasModel = new CbasModel(1, "chuangjiancelue_celuemiaoshu.wc", new CbasJumpPageModel(), null);
                        cbasModel.isAppendPageCbas = false;
                        CBASUtil.sendCbasModel(cbasModel);
                        PublicInterface.reportBehavior("af_cj_xx_ms_wc");
                        // The description is stored on PlotMiddle's shared cache data before page
                        // 10006 is opened through PublicInterface.openPageIfOnline.
                        PlotMiddle.getCacheData().setInvestmentIdea(strIdea);
                        PublicInterface.openPageIfOnline(10006);
                    } else {//成份股投资理由
                        CbasModel cbasModel = new CbasModel(1, "chengfenbianji_mairuliyou.wc", new CbasJumpPageModel(), null);
                        cbasModel.isAppendPageCbas = false;
                        CBASUtil.sendCbasModel(cbasModel);
                        PublicInterface.reportBehavior("af_cj_bj_bjly_wc");
                        // Without a constituent the reason is dropped, but the page still sends
                        // its tracking events and goes back.
                        if (plotElement != null) {
                            plotElement.reason = strIdea;
                        }
                        PublicInterface.goBack();//返回
                    }
                }
            }
        });
        // Only right padding is added, taken from the global_10 dimension.
        backView.setPadding(0, 0, (int) getContext().getResources().getDimension(R.dimen.global_10), 0);
        struct.setRightView(backView);
        return struct;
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
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68428, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Keeps the soft keyboard from staying open once the page leaves the foreground; onRemove
        // does the same.
        SimpleInputMethodManager manager = SimpleInputMethodManager.getInstance(getContext());
        manager.hideKeyboard(editIdea);
    }

    @Override
    public void onPageFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68426, new Class[0], Void.TYPE).isSupported){
            return;
        }

        // These lookups must finish before refreshViews and the listeners below touch the views.
        titleText = (TextView) findViewById(R.id.text_title);
        editIdea = (EditText) findViewById(R.id.edit_idea);
        countText = (TextView) findViewById(R.id.text_count);
        deleteButton = (ImageView) findViewById(R.id.img_delete);
        editIdea.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 68432, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Counts every character, whitespace included, against the current type's maximum.
                int nLen = s.length();
                countText.setText(nLen + "/" + pageType.getEditIdeaTextMaxLengh());
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68433, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // Clearing the text fires afterTextChanged, which resets the counter to "0/max".
                editIdea.setText("");
            }
        });
        refreshViews();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimpleInputMethodManager manager = SimpleInputMethodManager.getInstance(getContext());
        manager.hideKeyboard(editIdea);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

        if(PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 68430, new Class[]{EQParam.class}, Void.TYPE).isSupported){
            return;
        }

        // Only value type 63 is read; a value that is not a PageTypeEnum, or an entry 69 that is
        // not a PlotElementData, leaves the earlier field unchanged.
        if (eqParam != null) {
            if (eqParam.getValueType() == 63) {
                if (eqParam.getValue() instanceof PageTypeEnum) {
                    pageType = (PageTypeEnum) eqParam.getValue();
                }
                if (eqParam.getValue(69) instanceof PlotElementData) {
                    plotElement = (PlotElementData) eqParam.getValue(69);
                }
            }
        }
        // Runs even when eqParam is null, so the editor reflects the current or default type.
        refreshViews();

        // Dispatches a page-view tracking event as ModuleEvent 4233 to the "ifind" module, with a
        // different page id for each type.
        if (pageType == PageTypeEnum.Type_IStrategyDescription) {
            CbasModel cbasModel = new CbasModel(0, "chuangjiancelue_celuemiaoshu", new CbasJumpPageModel(), null);
            cbasModel.isAppendPageCbas = false;
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));
        } else {
            CbasModel cbasModel1 = new CbasModel(0, "chengfenbianji_mairuliyou", new CbasJumpPageModel(), null);
            cbasModel1.isAppendPageCbas = false;
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel1));
        }
    }

    /**
     * 页面类型
     */
    public enum PageTypeEnum {
        /**
         * 策略描述
         */
        Type_IStrategyDescription(" 策略描述", null, "", "请输入该策略的投资逻辑", 200),
        /**
         * 成份股买入理由
         */
        Type_IStrategyComponentEdit("买入理由", null, "", "编写买入理由，记录投资之路", 100);

        /**
         * The fields below can be changed through setters, and enum constants exist once per
         * process, so a change affects every view using that type.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        String naviTitle;//导航标题
        String editTitle;//编辑标题
        String editText;//编辑内容
        String editIdeaTextHint;//输入提示文本
        int editIdeaTextMaxLengh;//输入文本最大值

        /**
         * Arguments are navigation title, edit title, initial edit text, hint and maximum input
         * length, in that order.
         */
        PageTypeEnum(String nTitle, String eTitle, String eText, String hint, int maxLength) {
            naviTitle = nTitle;
            editTitle = eTitle;
            editText = eText;
            editIdeaTextHint = hint;
            editIdeaTextMaxLengh = maxLength;
        }

        public String getEditIdeaTextHint() {
            return editIdeaTextHint;
        }

        public void setEditIdeaTextHint(String editIdeaTextHint) {
            this.editIdeaTextHint = editIdeaTextHint;
        }

        public int getEditIdeaTextMaxLengh() {
            return editIdeaTextMaxLengh;
        }

        public void setEditIdeaTextMaxLengh(int editIdeaTextMaxLengh) {
            this.editIdeaTextMaxLengh = editIdeaTextMaxLengh;
        }

        public String getEditText() {
            return editText;
        }

        public void setEditText(String editText) {
            this.editText = editText;
        }

        public String getEditTitle() {
            return editTitle;
        }

        public void setEditTitle(String editTitle) {
            this.editTitle = editTitle;
        }

        public String getNaviTitle() {
            return naviTitle;
        }

        public void setNaviTitle(String naviTitle) {
            this.naviTitle = naviTitle;
        }
    }
}
