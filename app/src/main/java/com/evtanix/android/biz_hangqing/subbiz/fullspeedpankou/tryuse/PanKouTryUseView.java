/*
 * Shows the trial banner for full-speed quotes: a bordered layout whose title and content text
 * show the remaining chances, a countdown with a random speed figure, or prompts to share or buy.
 * Taps on the banner go to the presenter created in the constructor, which drives trials. The
 * close icon either ends a running trial or hides the banner and records the close time. Both
 * classes read and change the shared CountManager, so the count text follows the singleton's count
 * and share flag. Several actions send operation events through HexinCBASUtil.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.tryuse;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.biz_quote.charts.v14.setting.SettingJumpHelper;
import com.evtanix.android.component.share.ShareDataBuilder;
import com.evtanix.android.component.share.SharePopWindow;
import com.evtanix.android.component.share.SharePopWindowFactory;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;

import java.util.Random;

public class PanKouTryUseView extends RelativeLayout implements ITryUseView, View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    /**
     * Created in the constructor, so its initState runs during inflation, before onFinishInflate
     * binds the text views.
     */
    public ITryUsePresenter mTryUsePresenter;

    /**
     * getSpeed adds 0 to SPEED_RANGE minus one to SPEED_MIN, which gives 300 to 499.
     */
    public static final int SPEED_MIN = 300;
    public static final int SPEED_RANGE = 200;

    public PanKouTryUseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTryUsePresenter = new TryUsePresenterImpl(this);
    }

    /**
     * One listener serves both the close icon and the whole banner; the two are told apart by view
     * id.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            onCloseClicked();
        } else {
            // Outside trading hours, the first tap shows the cannot-try text and a second tap
            // opens the buy page.
            if (!TryUsePresenterImpl.isTradingTime()) {
                toggleCannotTryText();
                return;
            }
            // If the cannot-try text is still showing after trading hours have begun, this tap
            // only restores the count text and does not start a trial.
            if (getResources().getString(R.string.cannot_try).equals(titleView.getText().toString())) {
                updateCount(CountManager.getInstance().getChanceCount());
                return;
            }
            mTryUsePresenter.startTrial(getContext());
        }
    }

    @Override
    public void startShare() {
        // Builds the share-for-another-chance dialog. Its standard title bar is hidden, and the
        // layout's own title and content are themed instead.
        View dview = LayoutInflater.from(getContext()).inflate(R.layout.no_chance_dialog, null);
        TextView title = (TextView) dview.findViewById(R.id.title);
        title.setTextColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.common_text));
        TextView content = (TextView) dview.findViewById(R.id.content);
        content.setTextColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.common_notice_text));
        dview.setBackgroundColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dialog_standrad_bg_color));
        String canCelText = "了解详情";
        final Dialog dialog = DialogFactory.createCustomContentDialog(getContext(), "", dview, canCelText, "去分享", true);
        View dTitle = dialog.findViewById(R.id.dialog_title);
        dTitle.setVisibility(View.GONE);
        // The cancel button opens the purchase page as well as dismissing the dialog.
        Button btn = dialog.findViewById(R.id.cancel_btn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuyPage();
                dialog.dismiss();
            }
        });
        btn.setTextColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.common_text));
        View oKbtn = dialog.findViewById(R.id.ok_btn);
        // Confirm reports the tap and opens the share popup, whose share click grants the bonus
        // chance.
        oKbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HexinCBASUtil.sendOperateCbas(1, "yunying.qspk.tryshare", null);
                openShareWindow();
            }
        });
        // The dialog appears only while the current activity is still running; otherwise this tap
        // shows nothing.
        if (!CommonUtils.isActivityFinished(MiddlewareProxy.getCurrentActivity())) {
            dialog.show();
        }
    }

    private void onCloseClicked() {
        // Reports before anything changes, so the event key reflects the state the banner was
        // closed in.
        reportStatus();
        // During a trial, the close icon only ends the trial, and the banner stays visible showing
        // the count.
        if (CountManager.getInstance().isTrialing()) {
            mTryUsePresenter.stopTrial();
            return;
        }
        //only after closing the page ,then user can reopen it
        setVisibility(GONE);
        // Closing outside a trial restores and saves three chances with sharing enabled, ready for
        // the next opening.
        CountManager.getInstance().reset();
        // The stored close time comes from service time; isClosedToday compares against it.
        SPUtils.commitLongMultiProcessDefault("full_speed_flag", "sp_key_full_speed_close", WeituoDateTimeManager.getInstance().getServiceTimeMillis());
        // Still called so the count text refreshes and the data refresh is cancelled.
        mTryUsePresenter.stopTrial();
    }

    private int getSpeed() {
        // nextInt(200) yields 0 to 199; for example 137 gives 437.
        int speed = SPEED_MIN + new Random().nextInt(SPEED_RANGE);
        return speed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws a 2-pixel stroked border around the whole view on every draw.
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.fenshi_tab_border_color));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        ImageView ivClose = (ImageView) findViewById(R.id.close);
        ivClose.setOnClickListener(this);
        // The banner itself is clickable, so a tap anywhere other than the close icon can start a
        // trial.
        this.setOnClickListener(this);
        this.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_tab_color));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the theme colors each time the view is attached, then invalidates so onDraw
        // picks up the current border color.
        titleView.setTextColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.new_blue));
        contentView.setTextColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.common_text));
        this.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_tab_color));
        invalidate();

        FullSpeedManager.getInstance().syncUserInfo();
    }

    @Override
    public void showIncreading(int time) {
        // Called on every countdown tick, so the speed figure gets a new random value each second.
        String time_str = String.format(getResources().getString(R.string.fullspeed_try_time), time);
        titleView.setText(time_str);
        CharSequence speedText = String.format(getResources().getString(R.string.fullspeed_try_speed), getSpeed());
        speedText = speedText + "%";

        // Highlights the fixed character range 9 to 13 of the final text.
        speedText = CommonUtils.setForegroundRange(speedText.toString(), 9, 13,
                ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.new_blue));
        contentView.setText(speedText);
    }

    // set the count of the trial times ,must 0 or >0
    public void updateCount(int count) {
        // A count of zero switches to the share or no-share prompt and skips the count line below.
        if (count == 0) {
            setZeroCount(CountManager.getInstance().getShareEnabled());
            return;
        } else if (count == 3) {
            String title = getResources().getString(R.string.fullspeed_try_3_count_title);
            titleView.setText(title);
        } else if (count < 3) {
            String title = getResources().getString(R.string.fullspeed_try_continue_title);
            titleView.setText(title);
        }
        String str_count = String.format(getResources().getString(R.string.has_chance_count), count);
        // Colors the character range 3 to 4 of the formatted count line.
        CharSequence spannableString = CommonUtils.setForegroundRange(str_count, 3, 4,
                ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.new_blue));
        contentView.setText(spannableString);
    }

    // set the count  0
    public void setZeroCount(boolean enableShare) {
        // With sharing still available, the banner invites a share and shows a zero count;
        // otherwise only the zero-count title is shown and the content is cleared.
        if (enableShare) {
            String title = getResources().getString(R.string.get_another_chance);
            titleView.setText(title);
            String str_count = String.format(getResources().getString(R.string.has_chance_count), 0);
            CharSequence spannableString = CommonUtils.setForegroundRange(str_count, 3, 4,
                    ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.new_blue));
            contentView.setText(spannableString);
        } else {
            String title = getResources().getString(R.string.fullspeed_try_0_count_title);
            titleView.setText(title);
            contentView.setText("");
        }
    }

    /**
     * A two-step toggle keyed on the title text: the first call sets the cannot-try text and the
     * next call opens the buy page.
     */
    void toggleCannotTryText() {
        if (getResources().getString(R.string.cannot_try).equals(titleView.getText().toString())) {
            openBuyPage();
        } else {
            titleView.setText(getResources().getString(R.string.cannot_try));
            contentView.setText("");
        }
    }

    /**
     * Maps the current state to an event key. Trialing is checked first, and a state that matches
     * none of the constants sends no event.
     */
    void reportStatus() {
        String key = null;
        if (CountManager.getInstance().isTrialing()) {
            key = "yunying.qspk.giveup";
        } else if (CountManager.getInstance().state == CountManager.STATE_HAS_CHANCE) {
            key = "yunying.qspk.close";
        } else if (CountManager.getInstance().state == CountManager.STATE_CLOSED_SHARE) {
            key = "yunying.qspk.closeshare";
        } else if (CountManager.getInstance().state == CountManager.STATE_CLOSED_NO_SHARE) {
            key = "yunying.qspk.closenull";
        }
        if (key != null) {
            HexinCBASUtil.sendOperateCbas(1, key, null);
        }
    }

    void openBuyPage() {
        String url = UnifyUrlManager.getInstance().getUrl(R.string.fullspeed_buy);
        String title = getResources().getString(R.string.fullspeed_vip_title);
        SettingJumpHelper.openBrowserPage(getContext(), url, title, "yunying.qspk.trydes", "mar_all_207_qspk");
    }


    void openShareWindow() {
        // The user id is appended directly to the configured share URL.
        String shareUrl = UnifyUrlManager.getInstance().getUrl(R.string.fullspeed_tryuse_share) + MiddlewareProxy.getUserId();
        String title = getResources().getString(R.string.level2_title);
        SharePopWindow mShareController = SharePopWindowFactory.createFromTypeOne
                (ShareDataBuilder.Companion.create(3)
                        .setShareTitle(title)
                        .setShareContent("")
                        .setUrl(shareUrl)
                        .setFrom("gg")
                        .setCbasObj("fenshi.yunying.qspk.tryshare").build(), getContext());
        mShareController.setShareClickListener(new SharePopWindow.ShareClickListener() {
            @Override
            public boolean onShareClicked(int shareType) {
                // The bonus is granted as soon as a share target is tapped, and the count text
                // updates straight away.
                CountManager.getInstance().grantShareBonus();
                updateCount(CountManager.getInstance().getChanceCount());
                return false;
            }
        });
        mShareController.canShare();
    }
}
