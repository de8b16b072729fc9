/*
 * A clickable item that shows one leaderboard entry: an avatar, a nickname and a rate text
 * coloured in two parts. Once the item is inflated, onFinishInflate binds the three child views.
 * setData then stores the entry, its type and yybId, and refreshData posts the UI update through
 * GlobalHandler. The avatar first shows a default drawable, then a bitmap that
 * MoniChaoguUtil.loadBitmap returns at once or that the handler loads when a message arrives. A
 * click formats a detail URL from yybId and the user id and opens it in a browser frame.
 */
package com.evtanix.ifind.weituo.moni.niuren;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.RoundImageView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

public class NiuRenItem extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type values pick which rate buildYieldText shows: NIUREN_TYPE_RANK (0) shows the total rate
     * syl, and NIUREN_TYPE_WEEK (1) shows the weekly rate syl1.
     */
    public static final int NIUREN_TYPE_RANK = 0;
    public static final int NIUREN_TYPE_WEEK = 1;
    public static final String RESOURCE_ID_PROFIT = "free_moni_profit_";
    /**
     * Serves as the message code passed to loadBitmap and matched in handleMessage. It equals
     * NIUREN_TYPE_WEEK, but here it acts only as that code.
     */
    private static final int DEFAULT_TYPE = NIUREN_TYPE_WEEK;
    private static final String TOTAL_RATE_LABEL = "总收益率";
    private static final String WEEK_RATE_LABEL = "周收益率";
    /**
     * Two decimals with at least one integer digit: 12.3456 gives "12.35" and 0.5 gives "0.50".
     */
    private static final DecimalFormat percentFormat = new DecimalFormat("#0.00");
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView yieldView;

    private NiuRenInfo info;
    private String yybId;

    /**
     * Stays -1 until setData runs. With -1, buildYieldText matches no case and returns "", so no
     * rate text is set.
     */
    private int type = -1;

    /**
     * Runs on the main looper. It receives the messages that loadBitmap is given, with what set to
     * DEFAULT_TYPE.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96133, new Class[]{Message.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            super.handleMessage(msg);
            Object obj = msg.obj;
            String url = "";
            // A non-String or absent obj leaves the URL as "".
            if (obj != null && (obj instanceof String)) {
                url = (String)obj;
            }
            switch (msg.what) {
                // Only DEFAULT_TYPE is handled; any other what value is ignored. The reload passes
                // false as its last flag, where loadHeadImage passes true.
                case DEFAULT_TYPE:
                    Bitmap bitmap = MoniChaoguUtil.loadBitmap(handler, DEFAULT_TYPE, MoniChaoguUtil.getImageCachePath(url), url, false);
                    // Skips recycled bitmaps and an avatar view that was never bound.
                    if (bitmap != null && !bitmap.isRecycled() && avatarView != null) {
                        avatarView.setImageBitmap(HxThemeManager.toneBitmap(bitmap));
                    }
                    break;
            }
        }
    };

    public NiuRenItem(Context context) {
        super(context);
    }

    public NiuRenItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NiuRenItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Bitmap loadThemeBitmap(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 96129, new Class[]{int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // The cast requires resId to resolve to a BitmapDrawable. The result is the theme-toned
        // bitmap, or null when the drawable has no bitmap.
        BitmapDrawable img = (BitmapDrawable) getResources().getDrawable(resId);
        if (img.getBitmap() != null) {
            return HxThemeManager.toneBitmap(img.getBitmap());
        }
        return null;
    }

    private SpannableString buildYieldSpan(NiuRenInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 96124, new Class[]{NiuRenInfo.class}, SpannableString.class);
        if (proxy.isSupported) {
            return (SpannableString) proxy.result;
        }
        // An empty text, for example from a null info or an unset type, yields null, which
        // setNiurenSYL then ignores.
        String text = buildYieldText(info);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Both labels are exactly four characters, so the last four characters are the label. For
        // "12.35%周收益率" (length 10), red covers indices 0–5 ("12.35%") and gray covers 6–9.
        SpannableString spanText = new SpannableString(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        ForegroundColorSpan grayColor = new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        // 数值部分红色，末尾四个字的标签灰色
        spanText.setSpan(redSpan, 0, spanText.length() - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(grayColor, spanText.length() - 4, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    private String buildYieldText(NiuRenInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 96125, new Class[]{NiuRenInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder profitText = new StringBuilder();
        if (info == null) {
            return profitText.toString();
        }
        // Example: type NIUREN_TYPE_RANK with syl 8.5 gives "8.50%总收益率"; type NIUREN_TYPE_WEEK
        // with syl1 -3.1 gives "-3.10%周收益率".
        switch (type) {
            case NIUREN_TYPE_RANK:
                double syl = info.getSyl();
                profitText.append(String.valueOf(percentFormat.format(syl)));
                profitText.append("%");
                profitText.append(TOTAL_RATE_LABEL);
                break;
            case NIUREN_TYPE_WEEK:
                double syl1 = info.getSyl1();
                profitText.append(String.valueOf(percentFormat.format(syl1)));
                profitText.append("%");
                profitText.append(WEEK_RATE_LABEL);
        }
        return profitText.toString();
    }

    private void openRankDetail() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96131, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 2804);
        String title = "";
        String urlFormat = TradeProxy.getUrlByKey("niuren_rank_detail", true);
        // The template is filled with yybId first and the user id second. setData must already
        // have stored a non-null info, because info.getUserId() is read here.
        String url = String.format(urlFormat, yybId, info.getUserId());
        action.setParam(new EQGotoParam(19,
                CommonBrowserUtil.createWithTitle(title, url)));
        // The goto action is run through TradeProxy on the main thread, whatever thread the click
        // handling came from.
        TradeProxy.runOnMainThread(action);
    }

    private void loadHeadImage(String usrid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{usrid}, this, changeQuickRedirect, false, 96126, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The default head goes in first, so an empty id or a load still in progress leaves a
        // visible image.
        avatarView.setImageBitmap(loadThemeBitmap(R.drawable.default_user_head));
        if (TextUtils.isEmpty(usrid)) {
            return;
        }

        // The avatar path comes from the id that refreshData passes (info.getUserId()). A bitmap
        // returned right away is shown now, and the handler covers any message loadBitmap posts
        // later.
        String urlAddress = MoniChaoguUtil.getAvatarPath(usrid);
        Bitmap bitmap = MoniChaoguUtil.loadBitmap(handler, DEFAULT_TYPE, MoniChaoguUtil.getImageCachePath(urlAddress),
                urlAddress, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            avatarView.setImageBitmap(HxThemeManager.toneBitmap(bitmap));
        }
    }

    private void bindViews() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96128, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // These ids must exist in the inflated layout. initTheme and loadHeadImage use the views
        // without null checks, while setNiurenName, setNiurenSYL and the handler check them first.
        avatarView = (RoundImageView) findViewById(R.id.niuren_img);
        nameView = (TextView) findViewById(R.id.niuren_id);
        yieldView = (TextView) findViewById(R.id.niuren_syl);
        // The whole item is clickable and routes to openRankDetail through onClick.
        setOnClickListener(this);
    }

    private void refreshData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96121, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        // The Runnable reads the info field when it runs, not when it is posted. If setData is
        // called again before the post runs, the newer entry is shown.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96134, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                loadHeadImage(info.getUserId());
                setNiurenName(info.getNick());
                setNiurenSYL(buildYieldSpan(info));
            }
        });
    }

    private void setNiurenName(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 96122, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // An empty name leaves the previous text in place.
        if (!TextUtils.isEmpty(name) && nameView != null) {
            nameView.setText(name);
        }
    }

    private void setNiurenSYL(SpannableString text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 96123, new Class[]{SpannableString.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Empty or null text leaves the previous rate in place.
        if (!TextUtils.isEmpty(text) && yieldView != null) {
            yieldView.setText(text);
        }
    }

    public void adjustLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96132, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LinearLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        // The cast requires the parent to be a LinearLayout. The weight is half the screen width
        // in integer division, e.g. 1081 gives 540.
        params.weight = UIFrameworkConfig.getScreenWidth(getContext())  / 2;
    }

    public void initTheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96127, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Requires bindViews to have found nameView.
        nameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96130, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        openRankDetail();
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96119, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The super call comes first so the children exist before bindViews looks them up.
        super.onFinishInflate();
        bindViews();
    }

    public void setData(NiuRenInfo info, int type, String yybId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info, new Integer(type), yybId}, this, changeQuickRedirect, false, 96120, new Class[]{NiuRenInfo.class, int.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null info is ignored entirely, so yybId and type keep their old values as well.
        if (info != null) {
            this.yybId = yybId;
            this.info = info;
            this.type = type;
            refreshData();
        }
    }
}
