/*
 * A list item that shows one promotional entry model: an icon, a flag image, a title, a subtitle,
 * and a click action chosen from the model's jumpType. onFinishInflate binds the child views and
 * colours them, and notifyShow must come after it to fill them and install the listener. Images
 * are requested through MoniChaoguUtil.loadBitmap together with imageHandler and a message code. A
 * bitmap that is usable at once is set immediately. Otherwise handleMessage reads the url from the
 * message and sets the bitmap on the view the code selects.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeituoMoniYunyinItem extends LinearLayout {
    /**
     * Message codes travel as msgWhat through loadImage and loadBitmap and tell handleMessage
     * which view a bitmap belongs to: 0 for the icon, 1 for the flag.
     */
    private static final int MSG_WHAT_FLAG = 1;
    private static final int MSG_WHAT_ICON = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView flagView;
    private ImageView iconView;
    private TextView introView;
    private MoniChaoguConfigManager.YunYingEntryModel model;
    private TextView titleView;
    /**
     * handleMessage takes message.obj as the image url and calls loadBitmap again, with false as
     * the last argument instead of the true used by loadImage.
     */
    private Handler imageHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 95798, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            Object obj = message.obj;
            // A null or non-string obj becomes an empty url instead of causing a
            // ClassCastException.
            String url = (obj == null || !(obj instanceof String)) ? "" : (String) obj;
            int what = message.what;
            // what 0 fills the icon view and what 1 fills the flag view; any other value is
            // ignored.
            if (what != 0) {
                if (what == 1) {
                    Bitmap bitmap = MoniChaoguUtil.loadBitmap(imageHandler, 1, MoniChaoguUtil.getImageCachePath(url), url, false);
                    // A recycled bitmap can't be drawn, so it is skipped and the view keeps its
                    // previous image.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        flagView.setImageBitmap(bitmap);
                    }
                }
                return;
            }
            Bitmap iconBitmap = MoniChaoguUtil.loadBitmap(imageHandler, 0, MoniChaoguUtil.getImageCachePath(url), url, false);
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconView.setImageBitmap(iconBitmap);
            }
        }
    };

    public WeituoMoniYunyinItem(Context context) {
        super(context);
    }

    public WeituoMoniYunyinItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeituoMoniYunyinItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * bindViews must run first, otherwise titleView and introView are still null.
     */
    private void applyTextColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_first_change_account));
        this.introView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.iconView = (ImageView) findViewById(R.id.iv_moni_yunyin);
        this.titleView = (TextView) findViewById(R.id.tv_moni_yunyin_title);
        this.introView = (TextView) findViewById(R.id.tv_moni_yunyin_introduction);
        this.flagView = (ImageView) findViewById(R.id.iv_moni_yunyin_flag);
    }

    /**
     * A null or empty url hides the target view and loads nothing. Otherwise loadBitmap is asked
     * with the handler and msgWhat, so that handleMessage can later fill the same view. Only a
     * non-null, unrecycled bitmap returned right away is set here.
     */
    private void loadImage(String url, int msgWhat, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(msgWhat), imageView}, this, changeQuickRedirect, false, 95797, new Class[]{String.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        Bitmap bitmap = MoniChaoguUtil.loadBitmap(this.imageHandler, msgWhat, MoniChaoguUtil.getImageCachePath(url), url, true);
        if (imageView != null && bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The frame id comes from gphoneProtocol only when it is numeric and at most 9 characters
     * after trimming. Nine digits stay below Integer.MAX_VALUE (2147483647), so parseInt can't
     * overflow. For example "2804" gives a listener that opens frame 2804. "1234567890" has ten
     * characters, so no listener is set and any earlier listener stays in place.
     */
    private void setNativelOnclick(MoniChaoguConfigManager.YunYingEntryModel yunYingEntryModel) {
        if (PatchProxy.proxy(new Object[]{yunYingEntryModel}, this, changeQuickRedirect, false, 95795, new Class[]{MoniChaoguConfigManager.YunYingEntryModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isNumeric(yunYingEntryModel.gphoneProtocol) && yunYingEntryModel.gphoneProtocol.trim().length() <= 9) {
            final int frameId = Integer.parseInt(yunYingEntryModel.gphoneProtocol);
            setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    String userName;
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95799, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    int id = frameId;
                    // Both ids in this branch lead to frame 2832, but only when the account from
                    // getMoniRzrqAccount exists and has a login success time above zero. Otherwise
                    // checkRzrqOpen is called with the user name and no frame opens.
                    if (id == 2832 || id == 2890) {
                        UserInfo userInfo = TradeProxy.getUserInfo();
                        // With no user info, an empty user name is passed instead of null.
                        if (userInfo != null) {
                            userName = userInfo.getUserName();
                        } else {
                            userName = "";
                        }
                        BaseAccount moniRzrqAccount = WeituoAccountManager.getInstance().getMoniRzrqAccount();
                        if (moniRzrqAccount == null || moniRzrqAccount.getLoginSuccessTime() <= 0) {
                            WeituoLoginMoniManager.getInstance().checkRzrqOpen(userName);
                            return;
                        }
                        // The account is marked selected before the jump is posted.
                        moniRzrqAccount.markSelected();
                        TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2832));
                    } else if (id == 3705) {
                        // refreshConfig is called after enterUsAccount has returned.
                        WeituoLoginMoniManager.getInstance().enterUsAccount();
                        HkUsLoginTradeConfigDataManager.getInstance().refreshConfig();
                    } else if (id == 2901) {
                        WeituoLoginMoniManager.getInstance().enterHkAccount();
                    } else {
                        // Every other id is opened directly through a goto-frame action posted to
                        // the main thread, with 1 as the first argument instead of the 0 used in
                        // the branch above.
                        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, id));
                    }
                }
            });
        }
    }

    /**
     * The listener keeps the model reference itself, so handleEntryClick reads the model's fields
     * as they are at click time.
     */
    private void setUrlOnclick(final MoniChaoguConfigManager.YunYingEntryModel yunYingEntryModel) {
        if (PatchProxy.proxy(new Object[]{yunYingEntryModel}, this, changeQuickRedirect, false, 95796, new Class[]{MoniChaoguConfigManager.YunYingEntryModel.class}, Void.TYPE).isSupported || yunYingEntryModel == null) {
            return;
        }
        setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95800, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                new CbasJumpPageModel(String.valueOf(2804), null, yunYingEntryModel.webrsid);
                MoniChaoguConfigManager.handleEntryClick(yunYingEntryModel);
            }
        });
    }

    /**
     * A null model hides the whole item. A non-null model is shown through the views bound in
     * onFinishInflate, so this must not be called before inflation finishes.
     */
    public void notifyShow(MoniChaoguConfigManager.YunYingEntryModel yunYingEntryModel) {
        if (PatchProxy.proxy(new Object[]{yunYingEntryModel}, this, changeQuickRedirect, false, 95793, new Class[]{MoniChaoguConfigManager.YunYingEntryModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (yunYingEntryModel == null) {
            setVisibility(View.GONE);
            return;
        }
        this.model = yunYingEntryModel;
        // The icon uses code 0 and the flag uses code 1, matching the branches in handleMessage.
        loadImage(yunYingEntryModel.icon, 0, this.iconView);
        loadImage(yunYingEntryModel.flagIcon, 1, this.flagView);
        this.introView.setText(yunYingEntryModel.subTitle);
        this.titleView.setText(yunYingEntryModel.title);
        setJumpModel(yunYingEntryModel);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The views are bound before colours are applied, because applyTextColors uses the bound
        // fields.
        bindViews();
        applyTextColors();
    }

    /**
     * A jumpType of "native" installs the frame-id listener and "url" installs the entry-click
     * listener. A null model or any other jumpType leaves the current click listener unchanged.
     */
    public void setJumpModel(MoniChaoguConfigManager.YunYingEntryModel yunYingEntryModel) {
        if (PatchProxy.proxy(new Object[]{yunYingEntryModel}, this, changeQuickRedirect, false, 95794, new Class[]{MoniChaoguConfigManager.YunYingEntryModel.class}, Void.TYPE).isSupported || yunYingEntryModel == null) {
            return;
        }
        if ("native".equals(yunYingEntryModel.jumpType)) {
            setNativelOnclick(yunYingEntryModel);
        } else if ("url".equals(yunYingEntryModel.jumpType)) {
            setUrlOnclick(yunYingEntryModel);
        }
    }
}
