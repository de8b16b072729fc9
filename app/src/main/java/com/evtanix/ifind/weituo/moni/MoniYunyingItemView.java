/*
 * Shows one promotional entry on the simulated-trading screen: an icon, an optional hot badge, and
 * a title and subtitle themed from the skin, with a click action chosen by the entry model. Images
 * come from MoniChaoguUtil.loadBitmap, which is handed this view's handler and a type code. When
 * the handler later receives a message of that type carrying the url, it loads again and sets the
 * bitmap on the matching image. setJumpModel attaches either a native frame jump keyed by a
 * numeric id or a web entry passed to MoniChaoguConfigManager.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;

public class MoniYunyingItemView extends RelativeLayout implements Component {
    /**
     * Nine digits keep Integer.parseInt from overflowing: the largest value, 999999999, is below
     * Integer.MAX_VALUE.
     */
    public static final int FRAMEID_MAX_LEN = 9;
    public static final String JUMP_TYPE_NATIVE = "native";
    public static final String JUMP_TYPE_URL = "url";
    private ImageView iconImage;
    private ImageView hotImage;
    /**
     * TYPE_ICON and TYPE_HOT are the msg.what codes that route handler messages to the icon or the
     * hot image. The bitmap field is shared by the handler and setHotImage, so it holds whichever
     * of those loads ran last.
     */
    private static final int TYPE_ICON = 1;    private Bitmap bitmap = null;

    private static final int TYPE_HOT = 2;
    /**
     * dispatchMessage itself is overridden, so every message sent to this handler goes through
     * this switch instead of the default dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // 来自后台图片请求返回操作
            String url =null;
            // A missing or non-String payload becomes an empty url rather than null before it
            // reaches getImageCachePath and loadBitmap.
            if (msg.obj != null && msg.obj instanceof String) {
                url = (String) msg.obj;
            }else {
                url ="";
            }
            switch (msg.what) {
                case TYPE_ICON:
                    // The reload from a message passes false as the last argument, while
                    // setIconImage and setHotImage pass true on their first request.
                    bitmap = MoniChaoguUtil.loadBitmap(handler, TYPE_ICON,
                            MoniChaoguUtil.getImageCachePath(url),url, false);
                    // A null or recycled bitmap leaves the current image unchanged.
                    if (bitmap != null && !bitmap.isRecycled())
                        iconImage.setImageBitmap(bitmap);
                    break;
                case TYPE_HOT:
                    bitmap = MoniChaoguUtil.loadBitmap(handler, TYPE_HOT,
                            MoniChaoguUtil.getImageCachePath(url),url, false);
                    if (bitmap != null && !bitmap.isRecycled())
                        hotImage.setImageBitmap(bitmap);
                    break;
            }
        }
    };

    public MoniYunyingItemView(Context context) {
        super(context);
    }

    public MoniYunyingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The two image views are looked up once here; setHotImage and setIconImage check them for
        // null in case they run before inflation.
        iconImage = (ImageView) findViewById(R.id.icon_image);
        hotImage = (ImageView) findViewById(R.id.hot_img);
        applyTheme();
    }

    private void applyTheme() {
        View bottomLine=findViewById(R.id.bottom_line);
        TextView titleText=(TextView)findViewById(R.id.title_text);
        TextView subTitleText=(TextView)findViewById(R.id.subtitle_text);
        // Each child is optional in the layout, and a missing one is skipped rather than themed.
        if (bottomLine != null) {
            bottomLine.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_list_divide_color));
        }
        if (titleText != null) {
            titleText.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_text_dark_color));
        }
        if (subTitleText != null) {
            subTitleText.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.moni_yunying_subtitle));
        }
    }

    public void setHotImage(String url) {
        // An empty url hides the badge and loads nothing. Otherwise a usable bitmap returned at
        // once is shown immediately, and any image delivered later arrives through the handler's
        // TYPE_HOT case.
        if(TextUtils.isEmpty(url)) {
            if (hotImage != null) hotImage.setVisibility(GONE);return;
        }
        bitmap = MoniChaoguUtil.loadBitmap(handler, TYPE_HOT,
                MoniChaoguUtil.getImageCachePath(url), url,true);
        if (hotImage != null && bitmap != null && !bitmap.isRecycled())
            hotImage.setImageBitmap(bitmap);
    }

    public void setIconImage(String url) {
        if(TextUtils.isEmpty(url)){
            if (iconImage != null) iconImage.setVisibility(GONE);return;
        }
        // A local bitmap is used here, so the shared field keeps its value.
        Bitmap  bitmap = MoniChaoguUtil.loadBitmap(handler, TYPE_ICON,
                MoniChaoguUtil.getImageCachePath(url),url, true);
        if (iconImage != null && bitmap != null && !bitmap.isRecycled()) iconImage.setImageBitmap(bitmap);
    }

    public void setJumpModel(final MoniChaoguConfigManager.YunYingEntryModel model) {
        // A null model, or a jumpType other than native or url, sets no click listener.
        if(model==null){return;}
        String jumpType = model.jumpType;
        if (JUMP_TYPE_NATIVE.equals(jumpType)) {
            setNativelOnclick(model);
        }else if (JUMP_TYPE_URL.equals(jumpType)) {
            setUrlOnclick(model);
        }
    }

    private void setNativelOnclick(final MoniChaoguConfigManager.YunYingEntryModel model) {
        String frameIdStr = model.gphoneProtocol;
        // A frame id that is not numeric, or longer than nine characters after trimming, returns
        // without setting a listener.
        if (!StringUtils.isNumeric(frameIdStr) || frameIdStr.trim().length() > FRAMEID_MAX_LEN) return;
        final int frameId = Integer.parseInt(frameIdStr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(frameId){
                    // Both ids lead to the simulated rzrq account. If it has logged in before
                    // (login time above zero), it is marked selected and frame 2832 opens.
                    // Otherwise the rzrq open check runs with the current user name, or with an
                    // empty name when there is no user info.
                    case 2832:
                    case 2890:   //换融资融券账户
                    	UserInfo info = TradeProxy.getUserInfo();
                        String userName = "";
                        if(info!=null){
                        	userName=info.getUserName();
                        }
                        BaseAccount account = WeituoAccountManager.getInstance().getMoniRzrqAccount();
                        if (account != null && account.getLoginSuccessTime() > 0) {
                            account.markSelected();
                            TradeProxy.runOnMainThread(new EQGotoFrameAction(0,
                                    2832));
                        } else {
                            WeituoLoginMoniManager.getInstance().checkRzrqOpen(userName);
                        }
                        break;
                    // The US and HK cases switch account through WeituoLoginMoniManager, then
                    // refresh the HK/US trade config.
                    case 3705: {//切换美股账户
                        WeituoLoginMoniManager.getInstance().enterUsAccount();
                        HkUsLoginTradeConfigDataManager.getInstance().refreshConfig();
                        break;
                    }
                    case 2901://切换港股账户
                        WeituoLoginMoniManager.getInstance().enterHkAccount();
                        HkUsLoginTradeConfigDataManager.getInstance().refreshConfig();
                        break;
                    // Any other id opens that frame with a first argument of 1, while the rzrq
                    // jump above passes 0.
                    default:
                        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, frameId));
                }
            }
        });
    }
    /*获取cbasObj值*/
    public static String getCbasObj(final MoniChaoguConfigManager.YunYingEntryModel model) {
        // Drops the first two characters of the current jump page's cbas obj when it has at least
        // two, then appends "_yunying." and the model's tjid. So "abcdef" with tjid 7 gives
        // "cdef_yunying.7". Without a jump page model the fixed prefix is used, giving
        // "monijiaoyi_agu_zichan__yunying.7".
        StringBuilder stringBuilder = new StringBuilder();
        CbasJumpPageModel jumoPageModel = TradeCBASUtil.getNullJumpPageModel();
        if(jumoPageModel!=null){
        	String jumpPageModelCbasObj = jumoPageModel.getmCbasObj();
        	String allModelCbasObj = !TextUtils.isEmpty(jumpPageModelCbasObj)&&jumpPageModelCbasObj.length()>=2 ? jumpPageModelCbasObj.substring(2) :jumpPageModelCbasObj;
        	stringBuilder.append(allModelCbasObj);
        }else{
        	stringBuilder.append("monijiaoyi_agu_zichan_");
        }
        stringBuilder.append("_yunying.").append(model.tjid);  
        return stringBuilder.toString();
    }

    //点击跳转网页入口
    private void setUrlOnclick(final MoniChaoguConfigManager.YunYingEntryModel model) {
       if(model==null){return;}
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CbasJumpPageModel cbasJumpPageModel=new CbasJumpPageModel(String.valueOf(2804), null, model.webrsid);
                // The click hands the whole model to MoniChaoguConfigManager.handleEntryClick,
                // which handles the web entry.
                MoniChaoguConfigManager.handleEntryClick(model);
            }
        });
    }

    /**
     * This view takes no action on any Component lifecycle callback, and OnNotifyProcess always
     * returns 0.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }
}
