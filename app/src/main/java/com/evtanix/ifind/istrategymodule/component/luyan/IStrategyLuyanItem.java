/*
 * Renders one roadshow entry from a LuyanItemModule as a row and handles its share button.
 * onFinishInflate caches the child views; setData then stores the model, and updateUi fills the
 * texts, the search highlight and the status badge and hands the model to the main button. A share
 * click goes first to the external listener; only if that listener does not consume it and login
 * is confirmed does the row report a behavior code and open the share dialog. setData and
 * setOnLuyanItemBtnClickListener use the cached views, so they must run after inflation.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IStrategyLuyanItem extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View shareButton;
    private LuyanMainBtn mainButton;

    private TextView titleView;
    private TextView stateView;
    private TextView peopleNumberView;
    private TextView peopleNumberUnitView;
    private TextView guestView;
    private TextView guestPositionView;
    private TextView timeView;
    private TextView contentView;

    private LuyanItemModule data;
    private OnLuyanItemBtnClickListener clickListener;

    /**
     * Only the inflation constructor exists, and child views are not resolved here but in
     * onFinishInflate.
     */
    public IStrategyLuyanItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareButton = findViewById(R.id.luyan_item_btn_share);
        mainButton = (LuyanMainBtn) findViewById(R.id.luyan_item_btn_main);

        titleView = (TextView) findViewById(R.id.luyan_item_title);
        stateView = (TextView) findViewById(R.id.luyan_item_state);
        peopleNumberView = (TextView) findViewById(R.id.luyan_people_number);
        peopleNumberUnitView = (TextView) findViewById(R.id.luyan_people_number_unit);
        guestView = (TextView) findViewById(R.id.luyan_item_guest);
        guestPositionView = (TextView) findViewById(R.id.luyan_item_guest_position);
        timeView = (TextView) findViewById(R.id.luyan_item_time);
        contentView = (TextView) findViewById(R.id.luyan_item_content);
    }

    /**
     * Colors only the first case-insensitive match of editStr, applying indices found in lowercase
     * copies to the original text; for "Tech Day" and "day" the match starts at 5 and ends at 8,
     * coloring "Day". Without a match the text is set unstyled.
     */
    private void highlightKeyword(String sourceStr, String editStr, TextView target, int nColor) {
        if (PatchProxy.proxy(new Object[]{sourceStr, editStr, target, new Integer(nColor)}, this, changeQuickRedirect, false, 65406, new Class[]{String.class, String.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(sourceStr);

        sourceStr = sourceStr.toLowerCase();

        editStr = editStr.toLowerCase();

        if (sourceStr.contains(editStr)) {
            int start = sourceStr.indexOf(editStr);
            int end = start + editStr.length() ;
            style.setSpan(new ForegroundColorSpan(nColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        target.setText(style);

    }

    /**
     * Picks one of two behavior codes by whether the item came from a first-page list, then opens
     * the share dialog.
     */
    private void trackShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.isFirstPage())
            PublicInterface.reportBehavior("af_fx_sy");
        else if (data != null && !data.isFirstPage())
            PublicInterface.reportBehavior("af_fx_lyzx");
        share();
    }

    private void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65405, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The dialog shows the item's title as description, and one URL, built from a page
        // template and the roadshow number, serves as both contentId and urlFriendster; the
        // numeric mediaType and shareWay codes go to the share library unchanged.
        ShareManager shareManager = new ShareManager(getContext());

        ShareModel shareModel = new ShareModel();

        shareModel.mediaType = 3;

        shareModel.title = "iFinD社交投资路演";

        shareModel.setBitmap(ShareUtil.getAppLogo(getContext()));

        shareModel.description = data.getTitle();
        shareModel.contentId = String.format(PublicInterface.getPageUrl("istrategy_luyan_share"), data.getRoadShowNum());
        shareModel.shareWay = 5;
        shareModel.urlFriendster = shareModel.contentId;
        shareModel.imageUrl = ":";
        // For guest "A" with position "B" this yields a new line followed by 嘉宾：A B.
        String appendText = "\n嘉宾：" + data.getGuestName() + " " + data.getGuestPosition();
        shareModel.appendText = appendText;

        shareManager.setShareModel(shareModel);

        shareManager.showDefaultShareDialog();
    }

    private void updateUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mainButton.setData(data);
        shareButton.setOnClickListener(this);
        peopleNumberView.setText(data.getPeopleNumber());
        peopleNumberUnitView.setText(data.getPeopleNumberTip());
        guestPositionView.setText(data.getGuestPosition());
        timeView.setText(data.getTime());
        contentView.setText(data.getContent());
        // First-page rows cut content to two lines and guest position to one; nothing resets these
        // limits, so a row keeps them when later given data from other lists.
        if(data.isFirstPage()){
            contentView.setMaxLines(2);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            guestPositionView.setSingleLine(true);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // A null or empty search shows plain text; any other value highlights title and guest name
        // in the skin's search-result color.
        if(data.getSearchString()==null||data.getSearchString().equals("")){
            titleView.setText(data.getTitle());
            guestView.setText(data.getGuestName());
        }else {
            int color = SkinManager.getInstance().getColor(R.color.strategy_search_result_red);
            highlightKeyword(data.getTitle(),data.getSearchString(),titleView,color);
            highlightKeyword(data.getGuestName(),data.getSearchString(),guestView,color);
        }

        // Only "1", "2" and "3" get a label and drawable; any other status, null included, blanks
        // the label over a transparent background.
        if ("1".equals(data.getStatus())) {
            stateView.setText("预约中");
            stateView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.luyan_item_state_background_prepare));
        } else if ("2".equals(data.getStatus())) {
            stateView.setText("路演中");
            stateView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.luyan_item_state_background_luyaning));
        } else if ("3".equals(data.getStatus())) {
            stateView.setText("已结束");
            stateView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.luyan_item_state_background_finish));
        } else {
            stateView.setText("");
            stateView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.transparent));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65403, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the share button is wired to this listener, in updateUi; the main button gets the
        // external listener directly.
        if (v.getId() == R.id.luyan_item_btn_share) {
            boolean isInterceptTouch = false;
            if (clickListener != null) {
                // A true return means the external listener has handled the click, so no tracking
                // or sharing follows.
                isInterceptTouch = clickListener.onItemBtnClick(v, "luyan_button_share", data);
            }
            if (!isInterceptTouch) {
                if (PublicInterface.ensureLoggedIn()) {
                    trackShareClick();
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Children exist only once inflation finishes, which is why the lookups happen here and
        // not in the constructor.
        super.onFinishInflate();

        findViews();
    }

    public void setData(LuyanItemModule data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65399, new Class[]{LuyanItemModule.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null data is ignored, leaving the previous model and texts on screen.
        if (data == null) return;

        this.data = data;

        updateUi();
    }

    public void setOnLuyanItemBtnClickListener(OnLuyanItemBtnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 65400, new Class[]{OnLuyanItemBtnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same listener serves both buttons: the main button receives it here, and onClick
        // consults it for shares.
        mainButton.setOnLuyanItemBtnClickListener(clickListener);
        this.clickListener = clickListener;
    }
}
