/*
 * A popup view that shows how many times the user won an allotment, with a tiered medal image and
 * phrase, and lets the user share it as an image or close it. initData stores the count and date
 * remark and redraws. The share button snapshots the whole view through its drawing cache and
 * opens the default share dialog with that bitmap. The close button calls the registered listener.
 * Both buttons first send an analytics event when the current event id maps to an id prefix.
 * onShareClick separately fetches a result URL on a pool thread. Every view field is bound in
 * onFinishInflate, so initData, setBackgroundBlurDrawable and clicks must come after inflation.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.util.HttpUtils;

public class ApplyQuerySharePopupView extends RelativeLayout implements View.OnClickListener,
        IOnShareClickListener {

    /**
     * Must be set through setSharePopWindowListener before the close button is tapped, since
     * onClick calls it directly.
     */
    private ISharePopupWindowListener listener;

    protected ImageView closeView;

    private ImageView spotLamp;

    private ImageView medalView;

    private TextView luckyNumView;

    private TextView luckyTextView;

    private TextView luckyTimeView;

    private TextView shareButton;

    private ImageView thsLogo;

    private TextView declareView;

    private View dividerLine1;

    private View dividerLine2;

    /**
     * Date text shown under the phrase; empty until initData runs.
     */
    private String remark = "";

    /**
     * Number of wins; it selects the image and the phrase and fills the headline.
     */
    private int luckyCount;

    /**
     * Holds 13 ids: indexes 0 to 9 serve counts 1 to 10, index 10 serves 11 to 19, index 11 serves
     * exactly 20 and index 12 serves anything above 20.
     */
    private int[] luckyImageIds = new int[] {R.drawable.image_share_lucky1,
            R.drawable.image_share_lucky2,
            R.drawable.image_share_lucky3,
            R.drawable.image_share_lucky4,
            R.drawable.image_share_lucky5,
            R.drawable.image_share_lucky6,
            R.drawable.image_share_lucky7,
            R.drawable.image_share_lucky8,
            R.drawable.image_share_lucky9,
            R.drawable.image_share_lucky10,
            R.drawable.image_share_lucky10_more,
            R.drawable.image_share_lucky20,
            R.drawable.image_share_lucky20_more};

    public ApplyQuerySharePopupView(Context context) {
        super(context);
    }

    public ApplyQuerySharePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup needs the matching id in the inflated layout; the later setOnClickListener
        // calls would fail on a missing close or share view.
        closeView = (ImageView) findViewById(R.id.close_view);
        spotLamp = (ImageView) findViewById(R.id.spot_lamp);
        medalView = (ImageView) findViewById(R.id.medal);
        luckyNumView = (TextView) findViewById(R.id.lucky_num);
        luckyTextView = (TextView) findViewById(R.id.lucky_text);
        luckyTimeView = (TextView) findViewById(R.id.lucky_time);
        shareButton = (TextView) findViewById(R.id.share);
        thsLogo = (ImageView) findViewById(R.id.ths_logo);
        declareView = (TextView) findViewById(R.id.zhongqian_declare);
        dividerLine1 = findViewById(R.id.divider_line_1);
        dividerLine2 = findViewById(R.id.divider_line_2);
        closeView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void refreshViews() {
        // A count of 0 or less yields resource id 0 from getImageResId.
        SkinManager.getInstance().setImageResource(medalView, getImageResId());
        // A count of 3 gives "恭喜你中签3次"; the same text is rebuilt in onClick for the share title.
        luckyNumView.setText(String.format("恭喜你中签%s次", luckyCount));
        luckyTextView.setText(getLuckyString());
        luckyTimeView.setText(remark);
        shareButton.setText(getResources().getString(R.string.zq_share));
    }

    public void initData(MedalWallInfo medalWallInfo) {
        luckyCount = medalWallInfo.getMedalNum();
        remark = medalWallInfo.getMoneyDateText();
        refreshViews();
    }

    @Override
    public void onClick(View view) {
        // Computed once per click; "" means no analytics event is sent for either button.
        String cbasIdPrefix = getCBASIdPrefix();
        if (view == shareButton) {
            if (!TextUtils.isEmpty(cbasIdPrefix)) {
                // The "%s" in the prefix takes the action name, e.g.
                // "jiaoyi_ipo_chaxun_medal.sharepic".
                TradeCBASUtil.sendStandardFunctionCbas(1, String.format(cbasIdPrefix,
                        "sharepic"), null, false);
            }
            // The snapshot is taken before the dialog opens, so it shows the popup as currently
            // drawn, including this button.
            Bitmap bitmap = getPopupViewBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // For 3 wins the title reads "[恭喜你中签3次] " followed by the phrase from
                // getLuckyString.
                String msgTitle = String.format("[%1$s] %2$s", String.format("恭喜你中签%s次", luckyCount),
                        getLuckyString());
                ShareManager share = new ShareManager(getContext());
                ShareModel model = new ShareModel();
                model.mediaType = 3;
                model.title = msgTitle;
                model.thumbBitmap = bitmap;
                model.shareWay = 4;
                share.setShareModel(model);
                share.showDefaultShareDialog();
            }
        } else if (view == closeView) {
            if (!TextUtils.isEmpty(cbasIdPrefix)) {
                TradeCBASUtil.sendStandardFunctionCbas(1, String.format(cbasIdPrefix,
                        "close"), null, false);
            }
            listener.onClose();
        }
    }

    private String getCBASIdPrefix() {
        // Only event ids 2883 and 2651 map to a prefix; they differ only by the rzrq segment.
        if (TradeProxy.getIntEvent8() == 2883) {
            return "jiaoyi_ipo_chaxun_rzrq_medal.%s";
        }
        if (TradeProxy.getIntEvent8() == 2651) {
            return "jiaoyi_ipo_chaxun_medal.%s";
        }
        return "";
    }

    /**
     * For 15 wins the first branch fails, 15 lies between 10 and 20, so index 10 is used; 25 wins
     * fall to the final branch and index 12.
     */
    private int getImageResId() {
        if (luckyCount > 0) {
            if (luckyCount <= 10) {
                return luckyImageIds[luckyCount - 1];
            } else if (luckyCount > 10 && luckyCount < 20) {
                return luckyImageIds[10];
            } else if (luckyCount == 20) {
                return luckyImageIds[11];
            } else {
                return luckyImageIds[12];
            }
        }
        return 0;
    }

    /**
     * Uses indexes up to 7, so the string array needs at least 8 entries: 7 wins give texts[4], 12
     * give texts[5], 20 give texts[6] and 21 or more give texts[7].
     */
    private String getLuckyString() {
        if (luckyCount > 0) {
            String[] texts = getResources().getStringArray(R.array.new_stock_zhongqian_lucky_text_list);
            if (luckyCount <= 5) {
                return texts[luckyCount - 1];
            } else if (luckyCount > 5 && luckyCount < 10) {
                return texts[4];
            } else if (luckyCount >= 10 && luckyCount < 20) {
                return texts[5];
            } else if (luckyCount == 20) {
                return texts[6];
            } else {
                return texts[7];
            }
        }
        return "";
    }

    private Bitmap getPopupViewBitmap() {
        // The old cache is destroyed first so the bitmap reflects the current content rather than
        // an earlier snapshot.
        destroyDrawingCache();
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        setDrawingCacheEnabled(true);
        // The returned bitmap belongs to the view's drawing cache; caching stays enabled after
        // this method returns.
        Bitmap b = getDrawingCache();
        if (b != null) {
            return b;
        } else {
            return null;
        }
    }

    @Override
    public boolean onShareClick(String shareWay) {
        // The request runs off the calling thread and its response is ignored.
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = getZhongQianResultUrl();
                HttpUtils.fetchString(url);
            }
        });
        return false;
    }

    private String getZhongQianResultUrl() {
        // The configured URL is expected to hold one format slot, which receives the user id.
        String url = TradeProxy.getUrlByKey("zhongqian_share_result_url", true);
        return String.format(url, TradeProxy.getUserId());
    }

    public void dismiss() {

    }

    public interface ISharePopupWindowListener {
        void onClose();
    }

    public void setSharePopWindowListener(ISharePopupWindowListener listener) {
        this.listener = listener;
    }

    public void setBackgroundBlurDrawable(Drawable drawable) {
        // The skin is applied after the background is set, and it needs the views bound in
        // onFinishInflate.
        setBackgroundDrawable(drawable);
        applySkin();
    }

    /**
     * Only colours and drawables change here; texts come from refreshViews.
     */
    private void applySkin() {
        SkinManager.getInstance().setImageResource(closeView, R.drawable.share_close);
        SkinManager.getInstance().setImageResource(spotLamp, R.drawable.spot_lamp);
        shareButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.stock_query_share_button_color));
        luckyNumView.setTextColor(getResources().getColor(R.color.ifind_cfqxx_text_color));
        luckyTextView.setTextColor(getResources().getColor(R.color.ifind_cfqxx_text_color));
        luckyTimeView.setTextColor(getResources().getColor(R.color.gznhg_agree_text));
        shareButton.setTextColor(getResources().getColor(R.color.ifind_cfqxx_text_color));
        SkinManager.getInstance().setImageResource(thsLogo, R.drawable.share_ths_logo);
        declareView.setTextColor(getResources().getColor(R.color.ifind_gray_999999));
        dividerLine1.setBackgroundColor(getResources().getColor(R.color.ifind_gray_999999));
        dividerLine2.setBackgroundColor(getResources().getColor(R.color.ifind_gray_999999));
    }
}
