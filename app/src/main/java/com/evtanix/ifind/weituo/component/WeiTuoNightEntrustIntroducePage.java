/*
 * Shows a fixed introduction page for night entrust orders as a container component titled 夜市委托.
 * Views are bound in onPageFinishInflate. Each time the page comes to the foreground, initTheme
 * recolours four titles, five text blocks and four dividers and reloads their strings from
 * resources. bindViews must therefore run before the first foreground call. The container
 * callbacks either return false or do nothing.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoNightEntrustIntroducePage extends BaseLinearComponent implements ComponentContainer {


   /**
    * Robust hot-patch hook; each non-trivial method below checks it first and returns early when a
    * patch takes over.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four titles and the first four content views use the body colour, while content5 holds
     * the tips text and uses the tips colour.
     */
    private TextView title1,title2,title3,title4,content1,content2,content3,content4,content5;
    private View divider1,divider2,divider3,divider4;

    public WeiTuoNightEntrustIntroducePage(Context context) {
        super(context);
    }

    public WeiTuoNightEntrustIntroducePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoNightEntrustIntroducePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Runs from onPageFinishInflate. initTheme dereferences every one of these fields, so calling
     * it before this binding throws a NullPointerException.
     */
    private void bindViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89653,new Class[0],Void.TYPE).isSupported){
            return;
        }
        title1 = (TextView) findViewById(R.id.tv1_title);
        title2 = (TextView) findViewById(R.id.tv2_title);
        title3 = (TextView) findViewById(R.id.tv3_title);
        title4 = (TextView) findViewById(R.id.tv4_title);
        content1 = (TextView) findViewById(R.id.tv1_content);
        content2 = (TextView) findViewById(R.id.tv2_content);
        content3 = (TextView) findViewById(R.id.tv3_content);
        content4 = (TextView) findViewById(R.id.tv4_content);
        content5 = (TextView) findViewById(R.id.tv5_content);
        divider1 = (View) findViewById(R.id.tv_view1);
        divider2 = (View) findViewById(R.id.tv_view2);
        divider3 = (View) findViewById(R.id.tv_view3);
        divider4 = (View) findViewById(R.id.tv_view4);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89649,new Class[0],TitleBarStruct.class);
        if(result.isSupported){
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Only the title text is set on the bar; no other title bar fields are filled here.
        titleBarStruct.setTitle("夜市委托");
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        // Returns false to the container for bottom bar visibility.
        return false;
    }

    @Override
    public boolean onInnerBack() {
        // Returns false, so this page does not consume back presses itself.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void initTheme() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89654,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The superclass theme is applied first, then this page's own colours and texts.
        super.initTheme();

        int color_body = HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text);
        int color_tips = HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_status_text);

        title1.setTextColor(color_body);
        title2.setTextColor(color_body);
        title3.setTextColor(color_body);
        title4.setTextColor(color_body);
        content1.setTextColor(color_body);
        content2.setTextColor(color_body);
        content3.setTextColor(color_body);
        content4.setTextColor(color_body);
        content5.setTextColor(color_tips);
        // Texts are reloaded on every theme pass, so they always follow the current resources.
        title1.setText(getResources().getText(R.string.yswt_info_title_one));
        title2.setText(getResources().getText(R.string.yswt_info_title_two));
        title3.setText(getResources().getText(R.string.yswt_info_title_three));
        title4.setText(getResources().getText(R.string.yswt_info_title_four));
        content1.setText(getResources().getText(R.string.yswt_info_content_one));
        content2.setText(getResources().getText(R.string.yswt_info_content_two));
        content3.setText(getResources().getText(R.string.yswt_info_content_three));
        content4.setText(getResources().getText(R.string.yswt_info_content_four));
        content5.setText(getResources().getText(R.string.yswt_info_tips));

        // All four dividers take the same skin colour.
        divider1.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.switch_on_bg));
        divider2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.switch_on_bg));
        divider3.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.switch_on_bg));
        divider4.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.switch_on_bg));
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89650,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Only the superclass runs here; view binding waits for onPageFinishInflate.
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89651,new Class[0],Void.TYPE).isSupported){
            return;
        }
        bindViews();
    }

    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89652,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onForeground();
        // The theme is reapplied on every foreground, so a skin change made since the last visit
        // takes effect.
        initTheme();
    }
}
