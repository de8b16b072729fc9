/*
 * Shows the progress and then the outcome of a one-key new-stock subscription batch, one list row
 * per stock. After inflation the child views and the inner adapter are bound. The caller hands
 * over the stock list, then calls notifyProcess whenever statuses change. The final call, with
 * isAllFinished true, runs updateResultViews, which rewrites still-running rows as aborted and
 * picks the bottom button layout by whether any row succeeded. The adapter reads the outer
 * stockApplyList field directly, so replacing that field and then notifying the adapter is how new
 * data reaches the list. onMeasure shrinks the scroll area when the dialog grows tall.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;

import java.util.ArrayList;
import java.util.List;

public class OneKeyApplyProcessDialogView extends RelativeLayout {

    //申购过程和结果视图
    private TextView feedbackButton;
    private View dividerView;
    private TextView checkButton;
    private TextView okButton;
    private TextView titleView;
    private TextView eduTextView;
    private TextView bottomView;
    private View bottomLine;

    private ListView processListView;
    private ApplyPurchaseProcessAdapter adapter;
    /**
     * Starts as an empty list, so the adapter reports zero rows until setApplyStockList runs. The
     * adapter has no copy of its own and always reads this field.
     */
    private List<ApplyStockEntity> stockApplyList = new ArrayList<>();
    /**
     * Only used in updateResultViews, and only when at least one stock succeeded; it is then split
     * by setPeiHaoAndZhongQianTips.
     */
    private String resultDialogContent;//新股申购成功后，申购结果提示
    private TextView peiHaoTipsView;
    private LinearLayout bottomLayout;
    private ImageView arrowView;
    private ScrollView scrollView;
    private RelativeLayout feedbackLayout, dialogContent;

    /**
     * If the measured dialog content reaches this share of the screen height, the scroll view is
     * capped. For example, a 2000px screen triggers at 1200px.
     */
    private static final float SCROLL_TRIGGER_RATIO = 0.6f;
    /**
     * Height given to the scroll view once the trigger ratio is reached. On a 2000px screen this
     * is 800px.
     */
    private static final float SCROLL_HEIGHT_RATIO = 0.4f;
    /**
     * The tips string must split into at least this many CRLF-separated lines, or the tip views
     * are left untouched.
     */
    private static final int MIN_TIP_LINES = 3;
    /**
     * Full-width brackets wrap the stock code in every row and in the failure summary, as in
     * name（code）.
     */
    private static final String LEFT_PAREN = "（";
    private static final String RIGHT_PAREN = "）";

    public OneKeyApplyProcessDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OneKeyApplyProcessDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyApplyProcessDialogView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Created before setAdapter below. It holds no data itself and reads stockApplyList from
        // this outer view.
        adapter = new ApplyPurchaseProcessAdapter(getContext());
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.feedback_dialog_bg));
        feedbackButton = (TextView) findViewById(R.id.btn_feedback);
        arrowView = (ImageView) findViewById(R.id.arrow);
        dialogContent = (RelativeLayout) findViewById(R.id.dialog_content);
        feedbackLayout = (RelativeLayout) findViewById(R.id.ll_feedback);
        dialogContent.setBackground(SkinManager.getInstance().getDrawable(R.drawable.dialog_feedback_content_bg));
        processListView = (ListView) findViewById(R.id.lv_process);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_lgt_content_color));
        eduTextView = (TextView) findViewById(R.id.user_edu_textview);
        eduTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_lgt_content_color));
        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btnbg_standard_dialog_no_radius));
        checkButton = (TextView) findViewById(R.id.btn_check_weituo);
        checkButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        checkButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btnbg_standard_dialog_no_radius));

        peiHaoTipsView = (TextView) findViewById(R.id.peihao_and_zhongqian_tips_view);
        peiHaoTipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.lingzhanggu_unselect_textcolor));
        processListView.setAdapter(adapter);
        processListView.setDivider(null);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_shengou_bottom);
        bottomView = (TextView) findViewById(R.id.onekey_bottom_view);
        bottomLine = findViewById(R.id.bottom_line);
        dividerView = findViewById(R.id.vline2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The screen height comes from the current activity held by TradeProxy. Without an
        // activity or window manager, the normal measurement stands and no capping happens.
        if (TradeProxy.getCurrentActivity() == null || TradeProxy.getCurrentActivity().getWindowManager() == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        TradeProxy.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int screenHeight = displayMetrics.heightPixels;
        // dialogContent has just been measured by super.onMeasure. The layout change is posted so
        // it is applied after the current measure pass rather than inside it.
        if (screenHeight * SCROLL_TRIGGER_RATIO <= dialogContent.getMeasuredHeight()) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    // The int cast truncates; a 1999px screen gives 1999 * 0.4 = 799.6, which
                    // becomes 799px.
                    params.height = (int) (screenHeight * SCROLL_HEIGHT_RATIO);
                    scrollView.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * 清除对象
     */
    public void onRemove() {
        // Detaching the adapter and nulling it makes later setApplyStockList and notifyProcess
        // calls skip their notify step.
        if (processListView != null) {
            processListView.setAdapter(null);
        }
        adapter = null;
        if (stockApplyList != null) {
            // Clears in place. After setApplyStockList this is the caller's own list object, so
            // the caller's list is emptied too.
            stockApplyList.clear();
        }
    }

    /**
     * 申购列表改变
     */
    public void setApplyStockList(List<ApplyStockEntity> stockApplyList) {
        // Stores the reference without copying. updateResultViews later changes status fields on
        // these same entity objects.
        this.stockApplyList = stockApplyList;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置一键申购结果弹窗提示
     */
    public void setOneKeyResultDialogContent(String text) {
        this.resultDialogContent = text;
    }

    /**
     * 设置中签缴款提示信息
     */
    public void setPeiHaoAndZhongQianTips(String tips) {
        // A null or empty string hides the tips view and leaves the bottom view as it was.
        if (TextUtils.isEmpty(tips)) {
            peiHaoTipsView.setVisibility(View.GONE);
        } else {
            // The first two lines are rejoined with CRLF into the tips view, and the third goes to
            // the bottom view; any further lines are dropped. For example, "a\r\nb\r\nc" shows
            // "a\r\nb" and "c".
            String[] newApplyPeiHaoAndTips = tips.split("\r\n");
            if (newApplyPeiHaoAndTips.length >= MIN_TIP_LINES) {
                String peiHao = newApplyPeiHaoAndTips[0];
                String zhongQian = newApplyPeiHaoAndTips[1];
                peiHao += "\r\n" + zhongQian;
                peiHaoTipsView.setVisibility(View.VISIBLE);
                peiHaoTipsView.setText(peiHao);
                String onekeyBottomtips = newApplyPeiHaoAndTips[2];
                if (onekeyBottomtips != null) {
                    bottomView.setVisibility(VISIBLE);
                    bottomView.setText(onekeyBottomtips);
                }
            }
        }
    }

    /**
     * 设置用户申购额度
     */
    public void setUserEDuTips(long[] userEduArray, boolean isHideEdu) {
        // isHideEdu is checked first, so the array is not read at all when hiding. Otherwise it
        // needs indexes 0 and 1, and index 2 is read only when one of those is positive.
        if (!isHideEdu && (userEduArray[0] > 0 || userEduArray[1] > 0)) {//市值或额度大于0时才显示
            String userEdu;
            // A negative third value selects the two-argument format string; zero or more selects
            // the three-argument one. For example, {10000, 5000, -1} shows only the first two
            // numbers.
            if (userEduArray[2] > -1) {
                userEdu = String.format(getResources().getString(R.string.stock_apply_edu_info_new), userEduArray[0],
                        userEduArray[1], userEduArray[2]);
            } else {
                userEdu = String.format(getResources().getString(R.string.stock_apply_edu_info), userEduArray[0],
                        userEduArray[1]);
            }
            eduTextView.setVisibility(VISIBLE);
            eduTextView.setText(userEdu);
        } else {
            eduTextView.setVisibility(GONE);

        }
    }

    private void updateResultViews() {
        boolean applySuccess = false;
        // Any row still at status 1 when the batch finishes becomes -1, so the adapter then draws
        // it as aborted. One status-2 row is enough to take the success branch.
        for (ApplyStockEntity stock : stockApplyList) {
            if (stock.status == 1) {//仍在申购中的记录标记为中止
                stock.status = -1;
            } else if (stock.status == 2) {
                applySuccess = true;
            }
        }

        bottomLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_DDDDDD));
        bottomLine.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        // On success, the OK and check buttons are both shown with the divider between them, and
        // the stored result text fills the tips. Otherwise the layout turns vertical and only the
        // OK button remains, drawn in red. The feedback area is hidden in both branches.
        if (applySuccess) {
            if (resultDialogContent != null) {
                setPeiHaoAndZhongQianTips(resultDialogContent);
            }
            feedbackLayout.setVisibility(GONE);
            okButton.setVisibility(VISIBLE);
            okButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
            dividerView.setVisibility(View.VISIBLE);
            dividerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_DDDDDD));
            checkButton.setVisibility(View.VISIBLE);
            checkButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
            checkButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
        } else {
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            okButton.setVisibility(View.VISIBLE);
            okButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
            okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
            dividerView.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
            feedbackLayout.setVisibility(GONE);
            feedbackButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFE));
            arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_feedback));
        }
    }


    /**
     * 提示申购失败提示语
     */
    public String getApplyFailContent() {
        StringBuilder faileBuilder = new StringBuilder();
        String applyfailed = getResources().getString(R.string.applyfailed);
        String failedreason = getResources().getString(R.string.failedreason);
        // Reads rows through the adapter, so the source is the same stockApplyList. Only status-0
        // rows are listed; aborted rows are left out. The reason and its trailing newline are
        // added only when failTips is non-empty, so entries without a reason run straight into the
        // next one.
        for (int i = 0; i < adapter.getCount(); i++) {
            ApplyStockEntity itemStock = (ApplyStockEntity) adapter.getItem(i);
            if (itemStock.status == 0) {
                faileBuilder.append(itemStock.stockName)
                        .append(LEFT_PAREN)
                        .append(itemStock.stockCode)
                        .append(RIGHT_PAREN)
                        .append(applyfailed);
                if (!TextUtils.isEmpty(itemStock.failTips)) {
                    faileBuilder.append("。").append("\n").append(failedreason)
                            .append(itemStock.failTips).append("\n");
                }
            }
        }
        return faileBuilder.toString();
    }

    /**
     * 申购结果
     */
    public void notifyProcess(boolean isAllFinished) {
        // Intermediate calls only refresh the rows. The final call also changes the title and
        // switches the bottom area to its result state before the refresh.
        if (isAllFinished) {
            titleView.setText(getResources().getString(R.string.stock_apply_result));
            updateResultViews();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A non-static inner class, so every call reads the enclosing view's current stockApplyList.
     */
    public class ApplyPurchaseProcessAdapter extends BaseAdapter {

        private Context context;

        ApplyPurchaseProcessAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of failing.
            return stockApplyList != null ? stockApplyList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return stockApplyList != null ? stockApplyList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; only the icon, text colour and text are reset
            // below.
            View view = convertView;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.applypurchase_item, null);
            }
            ImageView iv_status = (ImageView) view.findViewById(R.id.iv_status);
            TextView applyPurchaseTips = (TextView) view.findViewById(R.id.applypurcharsetips);
            // A null entry keeps the default status 0 and is drawn through the failure case, where
            // StringBuilder appends the name and code as "null".
            ApplyStockEntity item = stockApplyList.get(position);
            int status = 0;
            String entrust_status = null;
            String stockName = null;
            String stockCode = null;
            String tips = null;
            int applyNum = 0;
            if (item != null) {
                status = item.status;
                stockCode = item.stockCode;
                applyNum = item.hasApplyNumber;
                stockName = item.stockName;
                tips = item.failTips;
                entrust_status = item.getEntrustStatus();
            }

            StringBuilder content = new StringBuilder();
            String applysuccess = context.getResources().getString(R.string.applysuccess);
            String applyfailed = context.getResources().getString(R.string.applyfailed);
            String failedreason = context.getResources().getString(R.string.failedreason);
            String applypurchasing = context.getResources().getString(R.string.applypurchasing);
            // Status values other than 1, 2, 0 and -1 match no case. The row text is then empty,
            // and the icon and colour stay as the recycled view left them.
            switch (status) {
                case 1://申购中
                    content.append(applypurchasing)
                            .append(" ").append(stockName)
                            .append(LEFT_PAREN).append(stockCode)
                            .append(RIGHT_PAREN);
                    iv_status.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.apply_ing_img));
                    applyPurchaseTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_lgt_content_color));
                    break;
                case 2://申购成功
                    content.append(stockName)
                            .append(LEFT_PAREN)
                            .append(stockCode)
                            .append(RIGHT_PAREN)
                            .append(applysuccess)
                            .append(applyNum)
                            .append("股。");
                    if (!TextUtils.isEmpty(entrust_status)) {
                        // The entrust status is appended only when the entity returns a non-empty
                        // value, after the purchased share count.
                        content.append(" ").append(String.format("委托状态：%1$s", entrust_status));
                    }
                    iv_status.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_account_selected));
                    applyPurchaseTips.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_red_E93030));
                    break;
                case 0://申购失败
                    content.append(stockName)
                            .append(LEFT_PAREN)
                            .append(stockCode)
                            .append(RIGHT_PAREN)
                            .append(applyfailed);
                    // The failure reason line is added only when failTips has text; otherwise the
                    // row ends at the failed label.
                    if (!TextUtils.isEmpty(tips)) {//错误提示
                        content.append("。").append("\n").append(failedreason).append(tips);
                    }
                    iv_status.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_close_dialog));
                    applyPurchaseTips.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_gray_323232));
                    break;
                case -1://申购中止
                    // Aborted rows always end with the reason label but no reason text, because
                    // the interrupted request left no failTips to show.
                    content.append(stockName)
                            .append(LEFT_PAREN)
                            .append(stockCode)
                            .append(RIGHT_PAREN)
                            .append(applyfailed)
                            .append("。").append("\n").append(failedreason);
                    iv_status.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_close_dialog));
                    applyPurchaseTips.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_gray_323232));
                    break;
            }
            applyPurchaseTips.setText(content.toString());
            return view;
        }
    }
}
