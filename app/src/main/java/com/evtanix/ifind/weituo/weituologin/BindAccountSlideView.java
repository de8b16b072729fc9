/*
 * Shows one remembered broker account as a swipeable row and restyles it for the current skin.
 * onFinishInflate looks up the child views once, and initData must run after it, since it uses
 * bindButton and tipLabel without null checks. initData chooses between the button and the tip,
 * builds the account text and passes it to updateAccountView. updateAccountView sets the logo,
 * name, label and masked number and records accountNatureType, which initTheme reads again to
 * refresh the rzrq_icon.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.swipe.SlideView;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自动登錄的券商，账户的滑动slideview
 *
 */
public class BindAccountSlideView extends SlideView {
	/**
	 * Robust patch hook: each guarded method below returns early when PatchProxy reports that a
	 * patch handled the call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Placeholder shown for the broker name and account number when there is no item or account to
	 * show.
	 */
	public static final String DEFAULTVALUE = "--";
	private Button bindButton;
	private ImageView qsLogo ;
	private TextView qsName ;
	private TextView accountLabel ;
	private TextView accountValue ;
	private View topLine ;
	private TextView tipLabel;
	/**
	 * Last nature type passed to updateAccountView. It is -1 until then, which is neither 2 nor 6,
	 * so initTheme hides the rzrq_icon before any data arrives.
	 */
	private int accountNatureType = -1;

	public BindAccountSlideView(Context context) {
		super(context);
	}

	public BindAccountSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98627, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// Children only exist once inflation finishes, so the lookups happen here rather than in
		// the constructors.
		initViews();
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98628, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		bindButton = (Button) findViewById(R.id.bindbtn);
		qsLogo = (ImageView) findViewById(R.id.qs_img) ;
		qsName = (TextView) findViewById(R.id.txt_qsname) ;
		accountLabel = (TextView) findViewById(R.id.txt_account) ;
		accountValue = (TextView) findViewById(R.id.txt_account_value) ;
		topLine = findViewById(R.id.bind_item_top_line);
		tipLabel = (TextView) findViewById(R.id.tv_label);
	}

	public void initData(BindListItemDataModel itemData) {
		if (PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 98629, new Class[]{BindListItemDataModel.class}, Void.TYPE).isSupported) {
			return;
		}
		// Missing data still fills the row: the name and number show "--", the logo is looked up
		// with an empty qsId, and nature 1 keeps the label and value visible while hiding the
		// rzrq_icon.
		if(itemData == null || itemData.account == null){
			updateAccountView(DEFAULTVALUE,"","",DEFAULTVALUE,1);
			return;
		}
		//需要保活的只能在线登录
		if(WeituoAccountUtils.hasLoggedInAccount() && PublicKeep.needsKeepLogin(itemData.account)){
			this.bindButton.setText(getResources().getString(R.string.keep_login_online));
			tipLabel.setVisibility(VISIBLE);
			bindButton.setVisibility(GONE);
		}else {
			bindButton.setVisibility(VISIBLE);
			tipLabel.setVisibility(GONE);
			bindButton.setText(getResources().getString( itemData.fingerPrintOpen ? R.string.fp_open : R.string.login));
		}

		// AccountRZRQStepTwo accounts show getAccountName and all others show getAccount. The
		// result goes through maskAccountPrefix before display.
		String accountNumber = itemData.account instanceof AccountRZRQStepTwo ? ((AccountRZRQStepTwo)itemData.account).getAccountName() : itemData.account.getAccount();
		// An empty type name falls back to the generic account text resource.
		String accountType =  TextUtils.isEmpty(itemData.account.getAccountTypeName()) ?
				getResources().getString( R.string.weituo_firstpage_account_text ) :
				itemData.account.getAccountTypeName();
		updateAccountView(itemData.qsName, itemData.qsId , accountType,
				BaseAccount.maskAccountPrefix(accountNumber),itemData.accountNatureType);
	}



	private void updateAccountView(String qsNameValue ,String qsId ,
								   String accountLabelValue ,
								   String accountValueValue,
								   int accountNatureType){
		if (PatchProxy.proxy(new Object[]{qsNameValue, qsId, accountLabelValue, accountValueValue, new Integer(accountNatureType)}, this, changeQuickRedirect, false, 98630, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.accountNatureType = accountNatureType;
		if(qsLogo != null){
			// The logo bitmap for qsId comes from WeituoQSLogoManager and passes through
			// toneBitmap before it is set.
			Bitmap qsLogoBitmap = HxThemeManager.toneBitmap( WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), qsId, null) );
			qsLogo.setImageBitmap(qsLogoBitmap);
		}
		if(qsName != null){
			qsName.setText(qsNameValue);
		}
		if(accountLabel != null){

			// Nature type 9 hides both the label and the value, leaving only the logo and the
			// broker name.
			if (accountNatureType == 9) {
				accountLabel.setVisibility(View.GONE);
				accountValue.setVisibility(View.GONE);
			} else {
				accountLabel.setVisibility(View.VISIBLE);
				// Drops the literal prompt text from the type name, so "资金账号请在下栏输入" becomes
				// "资金账号". The value is prefixed with one space.
				accountLabel.setText(accountLabelValue.replace("请在下栏输入", ""));
				accountValue.setVisibility(View.VISIBLE);
				accountValue.setText(" "+accountValueValue);
			}
		}
		setRzrqTipsLogoByAccountType(accountNatureType);
	}

	private void setRzrqTipsLogoByAccountType(int accountType) {
		if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, this, changeQuickRedirect, false, 98631, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ImageView view = (ImageView) findViewById(R.id.rzrq_icon);
		if (view == null) {
			return;
		}

		// The rzrq_icon shows only for nature types 2 and 6. A layout without rzrq_icon is
		// skipped.
		if (accountType != 2 && accountType != 6) {
			view.setVisibility(View.GONE);
		} else {
			view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.label_rong));
			view.setVisibility(View.VISIBLE);
		}
	}

	public Button getBindButton() {
		return this.bindButton;
	}
	
	public void initTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98632, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The color is kept in the inherited backgroundColor field as well as applied to the view.
		backgroundColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
		setBackgroundColor(backgroundColor);
		if(accountLabel != null){
			accountLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
		}
		if(accountValue != null){
			accountValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
		}
		if(qsName != null){
			qsName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
			// Fetches the label_rong drawable from SkinManager again for the stored nature type,
			// so the icon follows the current skin.
			setRzrqTipsLogoByAccountType(accountNatureType);
		}
		if(bindButton != null){
			bindButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
			bindButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_red_btn_bg));
		}
		if(tipLabel != null){
			tipLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
		}
		// topLine is used without a null check, so the layout must contain bind_item_top_line by
		// this point.
		topLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
	}

}
