/*
 * Shows the return breakdown of a government bond reverse repo inside a scroll view. Once the XML
 * children exist, onFinishInflate colors the static labels and keeps the help text view.
 * showGZNHGShouyiView then sizes the view and fills each value through setShouyiText, which
 * appends a unit and uses createSpannable to color and size only the number. onScrollChanged uses
 * the kept help text view to send a "huadong" report when its bottom lines up with the bottom of
 * the visible area. Each method first offers its call to Robust's PatchProxy and skips its own
 * body when a patch handles it.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 国债逆回购收益详情
 */

public class GuoZhaiShouyiDetailView extends ScrollView {
    /**
     * Robust hot-patch hook, read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in applyTheme, so it stays null until inflation finishes; onScrollChanged skips its
     * bottom check while it is null.
     */
    private TextView helpText;
    private static final String moneyUnit = "元";
    private static final String dayUnit = "天";

    /**
     * Colors and resizes the characters from startIndex up to endIndex of shouyi, and leaves the
     * rest to the TextView's own color. Returns null when the range is reversed or the text is
     * empty. setShouyiText never reaches that case, because it replaces empty input with "--" and
     * passes 0 to the value's length.
     */
    private SpannableStringBuilder createSpannable(String shouyi,int startIndex,int endIndex,int fontSize,int cololr){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shouyi,startIndex,endIndex,fontSize,cololr}, this, changeQuickRedirect, false, 92664, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if(result.isSupported){
            return (SpannableStringBuilder) result.result;
        }
        if (endIndex < startIndex || TextUtils.isEmpty(shouyi)) {
            return null;
        }
        SpannableStringBuilder style;
        style= CommonUtils.colorText(HxThemeManager.getSkinColor(getContext(), cololr),shouyi,startIndex,endIndex);
        // 设置字体大小 （绝对值,单位：像素）
        style.setSpan(new AbsoluteSizeSpan(fontSize), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    public GuoZhaiShouyiDetailView(Context context) {
        super(context);
    }

    public GuoZhaiShouyiDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiShouyiDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Theming waits until the children exist, because applyTheme looks each of them up by id.
     */
    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92659, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onFinishInflate();
        applyTheme();
    }

    /**
     * Each lookup is cast and used at once, so the inflated layout must contain every one of these
     * ids or this throws a NullPointerException. Titles and values get the dark color, and the two
     * explanation texts get the light color.
     */
    private void applyTheme(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92660, new Class[0], Void.TYPE).isSupported){
            return;
        }
        int textLightColor=HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        int textColor=HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int dividerColor=HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.jiaoyi_global_bg));
        ((RelativeLayout)findViewById(R.id.guozhai_shouyi_help)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_shouyi_detail_bg));
        ((RelativeLayout)findViewById(R.id.nianhuashouyilv_help)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_shouyi_detail_bg));
        ((TextView)findViewById(R.id.shouyi_detail_title)).setTextColor(textColor);
        ((TextView)findViewById(R.id.yuqi_shouyi)).setTextColor(textColor);
        ((TextView)findViewById(R.id.cankao_shouxufei)).setTextColor(textColor);
        ((TextView)findViewById(R.id.daoqishouyi)).setTextColor(textColor);
        ((TextView)findViewById(R.id.shouyi_detail)).setTextColor(textLightColor);
        ((TextView)findViewById(R.id.nianhuashouyilv)).setTextColor(textColor);
        ((TextView)findViewById(R.id.jixi_days)).setTextColor(textColor);
        ((TextView)findViewById(R.id.zhanyong_days)).setTextColor(textColor);
        ((TextView)findViewById(R.id.real_nianhuashouyilv)).setTextColor(textColor);
        ((TextView)findViewById(R.id.nianhualv_detail)).setTextColor(textLightColor);
        // Kept so onScrollChanged can compare its bottom edge with the scroll position.
        helpText=((TextView)findViewById(R.id.help));
        helpText.setTextColor(textLightColor);
        findViewById(R.id.middle_line).setBackgroundColor(dividerColor);
        findViewById(R.id.middle_line2).setBackgroundColor(dividerColor);
    }

    /**
     * Builds the text as value plus unit, with only the value colored with
     * systemsetting_dividercolor_red and sized. For example, "12.34" with "元" gives "12.34元" with
     * the span over indexes 0 to 5, and "元" keeps the TextView's light color. A null or empty
     * value becomes "--" first, so "--元" is shown. A null textView makes the call do nothing.
     */
    private void setShouyiText(String shouyi,TextView textView,String measure){
        if(PatchProxy.proxy(new Object[]{shouyi,textView,measure}, this, changeQuickRedirect, false, 92663, new Class[]{String.class, TextView.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        if(textView!=null) {
            if(TextUtils.isEmpty(shouyi)){
                shouyi="--";
            }
            // The length is taken before the unit is appended, so the span stops where the value
            // ends.
            int lenth=shouyi.length();
            shouyi+=measure;
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
            textView.setText(createSpannable(shouyi,0,lenth,getResources().getDimensionPixelSize(R.dimen.stock_wd_mx_tj_textsize),R.color.systemsetting_dividercolor_red));
        }
    }

    /**
     * Must be called after inflation and while the view has FrameLayout.LayoutParams. Otherwise
     * the cast throws, or the assignment throws a NullPointerException when there are no params.
     * Sizes the view from two dimension resources, then fills each value field.
     */
    public void showGZNHGShouyiView(String yuqiShouyi, String shouxufei, String daoqishouyi, String shouyilv, int jixiDays,int zhanyongDays, String nianhuashouyilv){
        if(PatchProxy.proxy(new Object[]{yuqiShouyi,shouxufei,daoqishouyi,shouyilv,jixiDays,zhanyongDays,nianhuashouyilv}, this, changeQuickRedirect, false, 92661, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported){
            return;
        }
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.height=getResources().getDimensionPixelOffset(R.dimen.hkusloginheight);
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.hx_dialog_width);
        setLayoutParams(layoutParams);

        //预期收益
        setShouyiText(yuqiShouyi, (TextView) findViewById(R.id.yuqi_shouyi_money),moneyUnit);
        //参考费用
        setShouyiText(shouxufei, (TextView) findViewById(R.id.shouxufei_money),moneyUnit);
        //到期收益
        setShouyiText(daoqishouyi, (TextView) findViewById(R.id.daoqishouyi_money),moneyUnit);
        //年化收益率
        TextView suoyilvView=(TextView)findViewById(R.id.nianhuashouyilv_percent);
        // The value is passed as is, so a null or empty rate shows the placeholder.
        setShouyiText(shouyilv, suoyilvView,"");
        //计息天数
        TextView jixiDaysView=(TextView)findViewById(R.id.jixi_days_text);
        // The int becomes text, so 7 shows as "7天" with only "7" spanned. A day count is never
        // empty, so "--" never appears here.
        setShouyiText(""+jixiDays, jixiDaysView,dayUnit);
        //占用天数
        TextView zhanyongDaysView=(TextView)findViewById(R.id.zhanyong_days_text);
        setShouyiText(""+zhanyongDays, zhanyongDaysView,dayUnit);
        //实际年化收益率
        setShouyiText(nianhuashouyilv, (TextView) findViewById(R.id.real_nianhuashouyilv_percent),"");
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(PatchProxy.proxy(new Object[]{l,t,oldl,oldt}, this, changeQuickRedirect, false, 92662, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // 滑动到底部时上报
        if(helpText!=null){
            // This is zero when the scroll offset plus the viewport height reaches the help text's
            // bottom edge, for example bottom 1200, height 800, scrollY 400. The test is exact, so
            // a report is sent only for a scroll position that lands precisely there, and again
            // each time it does.
            int tmp=helpText.getBottom()-getHeight()-getScrollY();
            if(tmp==0){
                TradeCBASUtil.sendStandardFunctionCbas(1,"huadong",null,true);
            }
        }
    }

}
