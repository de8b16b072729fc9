/*
 * Shows a ranking panel with a "first" column and a "mine" column separated by a VS image, filled
 * from MoniHHBDataManager.RealTimeGameDataModel lists. onFinishInflate binds the child views and
 * applies theme colours, and the other methods need it to have run because they use those view
 * fields. refreshView with one entry shows only the first column; with two entries it matches each
 * entry against the current account to fill both columns. showDefaultView shows the first column
 * with a zero rate and the default time. Head images are reset to a bundled default and then
 * loaded through MoniChaoguUtil.loadBitmap, and handler messages keyed by column set later
 * bitmaps.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.RoundImageView;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.ifind.weituo.moni.MoniHHBDataManager.RealTimeGameDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MoniHHBGameIn extends LinearLayout implements Component {


    /**
     * These keys also serve as Message.what values in handler and decide which head image a loaded
     * bitmap goes to.
     */
    public static final int HANDLER_KEY_FIRST = 1;
    public static final int HANDLER_KEY_MINE = 2;
    /**
     * Parses to 0, so setRateText shows it in the neutral colour without a sign.
     */
    public static final String DEFAULT_SYL = "0.00000";
    /**
     * Earliest update time displayed; formatUpdateTime replaces earlier times with this or with
     * "--:--".
     */
    public static final String DEFAULT_TIME = "9:30";
    /**
     * Shown instead of a rate that is null, empty or not numeric.
     */
    private static final String DASH_PLACEHOLDER = "\u2014";
    /**
     * Rate strings are fractions, multiplied by this to get a percentage, for example 0.0123
     * becomes 1.23.
     */
    public static final int SCALE_NUM_100 = 100;
    /**
     * Alpha passed to setBorderAlpha for the first column's head border.
     */
    public static final int ROUND_BORDER_ALPHA = 100;
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mineRankView;
    private TextView firstRankView;
    private TextView updateTimeView;
    private RoundImageView mineHeadImage;
    private RoundImageView firstHeadImage;
    private AutoAdaptContentTextView mineYieldView;
    private AutoAdaptContentTextView firstYieldView;
    private ImageView vsImage;
    private LinearLayout mineLayout;
    private LinearLayout firstLayout;

    public MoniHHBGameIn(Context context) {
        super(context);
    }

    /**
     * Created with the Looper of the thread that constructs the view, so handleMessage runs on
     * that thread. It handles messages whose what is HANDLER_KEY_FIRST or HANDLER_KEY_MINE and
     * whose obj is the head URL: it loads that URL again and sets the bitmap on the matching
     * image.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95461, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }else{
                super.handleMessage(msg);
                Object headUrl_Obj = msg.obj;
                String headUrl = "";
                // A missing or non-String obj leaves headUrl empty, and the empty URL is still
                // passed to loadBitmap.
                if(headUrl_Obj != null && headUrl_Obj instanceof String) {
                    headUrl = (String) headUrl_Obj;
                }

                Bitmap bitmap;
                switch(msg.what)
                {
                    case 1:
                        // The last argument is false here, while loadHeadImage passes true for the
                        // first load.
                        bitmap = MoniChaoguUtil.loadBitmap(handler, HANDLER_KEY_FIRST, MoniChaoguUtil.getImageCachePath(headUrl), headUrl, false);
                        if ((bitmap != null)  && !bitmap.isRecycled()) {
                            firstHeadImage.setImageBitmap(bitmap);
                        }
                        break;
                    case 2:
                        bitmap = MoniChaoguUtil.loadBitmap(handler, HANDLER_KEY_MINE, MoniChaoguUtil.getImageCachePath(headUrl), headUrl, false);
                        if ((bitmap != null)  && !bitmap.isRecycled()) {
                            mineHeadImage.setImageBitmap(bitmap);
                        }
                        break;
                }
            }

        }
    };

    public MoniHHBGameIn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniHHBGameIn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * resId must name a bitmap drawable, since the cast throws ClassCastException otherwise.
     * Returns the bitmap after HxThemeManager.toneBitmap, or null when the drawable has no bitmap.
     */
    private Bitmap loadDrawableBitmap(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 95458, new Class[]{Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(resId);
            Bitmap bitmap = drawable.getBitmap() != null ? HxThemeManager.toneBitmap(drawable.getBitmap()) : null;
            return bitmap;
        }
    }

    /**
     * Because this returns false, every refreshView and showDefaultView pass resets the head to
     * the default before loading it.
     */
    private boolean hasHeadImage(ImageView imageview){
        //始终重新加载头像
        return false;
    }
    /**
     * Prefers the holdings profitRate, which is in percent, divided by 100 to match the fraction
     * scale of yieldRate. Example: profitRate "12.5" gives "0.125", which setRateText shows as
     * 12.5%. Otherwise it returns the model's yieldRate unchanged.
     */
    private String getDisplayRate(RealTimeGameDataModel realTimeGameDataModel){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{realTimeGameDataModel}, this, changeQuickRedirect, false, 95454, new Class[]{MoniHHBDataManager.RealTimeGameDataModel.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String rate =realTimeGameDataModel.yieldRate;
            MoniHoldingsObj holdings = MoniAccountManager.getInstance().getHoldings(realTimeGameDataModel.yybId);
            if(holdings !=null && !TextUtils.isEmpty(holdings.profitRate)){
                if(StringUtils.isNumeric(holdings.profitRate)){
                    double dvalue = Double.parseDouble ( holdings.profitRate ) /100;
                    rate = String.valueOf(Double.valueOf ( dvalue ));
                }
            }
            return rate;
        }
    }

    /**
     * Reduces mdate to HH:mm and puts it into the moni_hhb_update_time format string. Example: an
     * mdate whose time is 09:15 is earlier than 9:30, so it becomes 9:30 during trading hours and
     * "--:--" outside them; 10:05 is shown as is.
     */
    private String formatUpdateTime(String mdate){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mdate}, this, changeQuickRedirect, false, 95455, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String str = getResources ().getString ( R.string.moni_hhb_update_time );
            String updateTime = DateUtil.formatDate ( mdate,"yyyy-MM-dd HH:mm:ss","HH:mm" );
            // Both sides are parsed with the same HH:mm pattern, so only the time of day is
            // compared.
            long updaeTimeMils = DateUtil.dateToTimestamp ( updateTime,"HH:mm" );
            long defaultMils = DateUtil.dateToTimestamp ( DEFAULT_TIME,"HH:mm" );
            if(updaeTimeMils < defaultMils){
                boolean bLegal = WeituoDateTimeManager.getInstance().isDuringTradingHours ( true );
                if(bLegal){
                    updateTime = DEFAULT_TIME;
                }else{
                    updateTime ="--:--";
                }
            }
            updateTime = String.format(str,updateTime);
            return updateTime;
        }
    }

    /**
     * Runs from onFinishInflate, onForeground and each refreshView, so colours follow skin
     * changes. Only the first head image gets a border colour and alpha here.
     */
    private void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95451, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            mineRankView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text));
            vsImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hhb_vs));
            firstRankView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text));
            firstHeadImage.setBorderColor(getResources().getColor(R.color.hhb_user_touxiang));
            firstHeadImage.setBorderAlpha(ROUND_BORDER_ALPHA);
            updateTimeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        }
    }
    /**
     * Must run before any method that touches these fields, which is why onFinishInflate calls it
     * first.
     */
    private void bindViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95450, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            firstLayout = (LinearLayout) findViewById(R.id.layout_first);
            mineLayout = (LinearLayout) findViewById(R.id.layout_mine);
            vsImage = (ImageView) findViewById(R.id.iv_moni_hhb_in_vs);
            mineRankView = (TextView) findViewById(R.id.tv_moni_hhb_in_mine_rank);
            firstRankView = (TextView) findViewById(R.id.tv_moni_hhb_in_first_rank);
            mineHeadImage = (RoundImageView) findViewById(R.id.iv_moni_in_mine);
            firstHeadImage = (RoundImageView) findViewById(R.id.iv_moni_in_first);
            mineYieldView = (AutoAdaptContentTextView) findViewById(R.id.aact_moni_in_mine_sy);
            firstYieldView = (AutoAdaptContentTextView) findViewById(R.id.aact_moni_in_first_sy);
            updateTimeView = (TextView) findViewById(R.id.tv_update_time);
        }
    }
    private void setDefaultHead(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 95457, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        } else {
            imageView.setImageBitmap(loadDrawableBitmap(R.drawable.default_user_head));
        }
    }
    /**
     * Builds the avatar URL from the user id. A bitmap returned at once is set straight away; any
     * other key value sets nothing.
     */
    private void loadHeadImage(String userid, int handlerKey) {
        if (PatchProxy.proxy(new Object[]{userid,  new Integer(handlerKey)}, this, changeQuickRedirect, false, 95456, new Class[]{String.class,  Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {

            String headUrl = MoniChaoguUtil.getAvatarPath(userid);
            Bitmap bitmap = MoniChaoguUtil.loadBitmap(handler, handlerKey, MoniChaoguUtil.getImageCachePath(headUrl), headUrl, true);
            if ((bitmap != null)  && !bitmap.isRecycled()) {
                if (handlerKey == HANDLER_KEY_FIRST) {
                    firstHeadImage.setImageBitmap(bitmap);
                } else if (handlerKey == HANDLER_KEY_MINE) {
                    mineHeadImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Example: "0.0123" becomes 1.23, shown with "+" in red; "-0.005" becomes -0.5, shown in blue;
     * "0" is shown in the neutral colour. A null, empty or non-numeric rate shows the dash in the
     * neutral colour and stops there.
     */
    private void setRateText(TextView tv,String rate) {
        if (PatchProxy.proxy(new Object[]{tv,  rate}, this, changeQuickRedirect, false, 95459, new Class[]{TextView.class,  String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (tv==null) {
                return;
            } else {
                if(rate==null || "".equals(rate)){
                    tv.setText ( DASH_PLACEHOLDER );
                    tv.setTextColor ( HxThemeManager.getSkinColor ( getContext (), R.color.ifind_wt_qsname_text_color ) );
                    return;
                }
                if(!StringUtils.isNumeric(rate)){
                    tv.setText ( DASH_PLACEHOLDER );
                    tv.setTextColor ( HxThemeManager.getSkinColor ( getContext (), R.color.ifind_wt_qsname_text_color ) );
                    return;
                }
            }
            Double dvalue = Double.parseDouble ( rate );
            StringBuilder sb = new StringBuilder ();
            dvalue = dvalue * SCALE_NUM_100;
            if(dvalue.doubleValue() == 0.0D) {
                tv.setTextColor ( HxThemeManager.getSkinColor ( getContext (), R.color.ifind_wt_qsname_text_color ) );
                sb.append ( CommonUtils.formatNumber ( dvalue.doubleValue() ) ).append ( "%" );
            } else if(dvalue > 0.0D) {
                tv.setTextColor ( HxThemeManager.getSkinColor ( getContext (), R.color.ifind_new_red ) );
                // A rate that already starts with "+" is shown with a single "+" sign as well.
                sb.append ( "+" ).append ( CommonUtils.formatNumber ( dvalue.doubleValue() ) ).append ( "%" );
            } else {
                tv.setTextColor ( HxThemeManager.getSkinColor ( getContext (), R.color.new_blue ) );
                sb.append ( CommonUtils.formatNumber(dvalue.doubleValue() )).append ( "%" );
            }

            tv.setText (sb.toString());
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * super first, then the views are bound before refreshTheme uses them.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95449, new Class[0], Void.TYPE).isSupported){
            return;
        }else{
            super.onFinishInflate();
            bindViews();
            refreshTheme();
        }

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Reapplies the theme colours each time the component returns to the foreground.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95460, new Class[0], Void.TYPE).isSupported){
            return;
        }else{
            refreshTheme();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * 刷新比赛排名界面
     */
    public void refreshView(List<MoniHHBDataManager.RealTimeGameDataModel> data){
        // A null or empty list leaves the view unchanged. Lists with more than two entries only
        // get refreshTheme, and their content is not shown.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 95453, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (data == null || data.size() == 0) {
                return;
            }
            refreshTheme();
            // With a single entry only the champion column is shown, and its head is loaded for
            // the current user id rather than the entry's userId.
            if (data.size() == 1) {
                RealTimeGameDataModel chaoGuDataModel = data.get(0);

                mineLayout.setVisibility(View.GONE);
                vsImage.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                firstRankView.setText(getResources().getString(R.string.moni_hhb_champion));
                updateTimeView.setText ( formatUpdateTime(chaoGuDataModel.modifiedDate));
                String rate = chaoGuDataModel.yieldRate;
                setRateText(firstYieldView,rate);
                if ( !hasHeadImage ( firstHeadImage )) {
                    setDefaultHead(firstHeadImage);
                    loadHeadImage(TradeProxy.getUserId(),HANDLER_KEY_FIRST);
                }
            } else if (data.size() == 2) {
                RealTimeGameDataModel curDataModel = null;
                // An entry counts as "mine" when the capitalAccount of the account for its yybId
                // equals its usrId; every other entry fills the first column. If both or neither
                // match, the second entry overwrites what the first wrote in that column.
                for (int i = 0; i < data.size(); i++) {
                    RealTimeGameDataModel chaoGuDataModel = data.get(i);
                    curDataModel = chaoGuDataModel;

                    if(TextUtils.equals ( MoniAccountManager.getInstance ().getAccountByYybId ( chaoGuDataModel.yybId ).capitalAccount,chaoGuDataModel.usrId )) {
                        String str = getResources ().getString ( R.string.hhb_game_rank );
                        // The hhb_game_rank string takes the rank text as its single format
                        // argument.
                        str = String.format(str,chaoGuDataModel.rank);
                        mineRankView.setText(str);
                        String rate = chaoGuDataModel.yieldRate;
                        setRateText(mineYieldView,rate);
                        if ( !hasHeadImage ( mineHeadImage )){
                            setDefaultHead(mineHeadImage);
                            loadHeadImage(TradeProxy.getUserId(), HANDLER_KEY_MINE);
                        }
                    } else {
                        firstRankView.setText(getResources().getString(R.string.moni_hhb_champion));
                        String rate = chaoGuDataModel.yieldRate;
                        setRateText(firstYieldView,rate);
                        // The first column's head is always reset and reloaded with that entry's
                        // userId, without the hasHeadImage check.
                        setDefaultHead(firstHeadImage);
                        loadHeadImage(chaoGuDataModel.userId, HANDLER_KEY_FIRST);
                    }
                }


                mineLayout.setVisibility(View.VISIBLE);
                vsImage.setVisibility(View.VISIBLE);
                firstLayout.setVisibility(View.VISIBLE);
                // curDataModel holds the last entry of the loop, so the update time shown is the
                // second entry's mdate.
                if(curDataModel !=null){
                    updateTimeView.setText ( formatUpdateTime(curDataModel.modifiedDate));
                }
            }
        }
    }

    /**
     *没有信息的默认显示
     */
    public void showDefaultView(){
        // Shows the champion column with DEFAULT_SYL and DEFAULT_TIME when there is no ranking
        // data.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95452, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            mineLayout.setVisibility(View.GONE);
            vsImage.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            firstRankView.setText(getResources().getString(R.string.moni_hhb_champion));
            // Uses DEFAULT_TIME directly, so the trading-hours check in formatUpdateTime does not
            // apply here.
            String updateTime = String.format(getResources ().getString ( R.string.moni_hhb_update_time),DEFAULT_TIME);
            //定义默认的更新时间
            updateTimeView.setText(updateTime);
            String rate = DEFAULT_SYL;
            setRateText(firstYieldView,rate);
            if ( !hasHeadImage ( firstHeadImage )) {
                setDefaultHead(firstHeadImage);
                loadHeadImage(TradeProxy.getUserId(), HANDLER_KEY_FIRST);
            }
        }
    }

}
