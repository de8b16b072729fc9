/*
 * Shows a list of trading accounts to switch between, each row with a broker logo, a name, a
 * masked account number, a mark for the current account and a binding flag. init must run first:
 * it stores the current account and the item list in fields and installs the inner adapter, which
 * reads those fields each time a row is drawn. Each row's logo lookup passes this view as the
 * download listener. When a download finishes, the view checks whether every named item now has a
 * local logo and, only then, posts one refresh of the adapter.
 */
package com.evtanix.ifind.weituo.yyb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.presenter.HkUsBrokerInfoPresenter;
import com.evtanix.ifind.weituo.hkustrade.presenter.IHkUsBrokerInfoPresenter;

import java.util.List;

public class WeituoSwitchAccountItemList extends HexinAbsListView implements WeituoQSLogoManager.notifyLogoDownloadComplete {
    public MyListAdapter adapter;
    /**
     * Shared by the adapter and by allLogosLoaded; it stays null until init, and getCount treats
     * null as an empty list.
     */
    private List<SwitchAccountDialog.ItemEnity> accountList;
    /**
     * Compared against every row in getView; while it is null, no row gets the login mark.
     */
    private SwitchAccountDialog.ItemEnity currentAccount;
    /**
     * Created lazily by loadBrokerLogo on the first row whose broker is in the HK/US config, then
     * reused for later rows.
     */
    private IHkUsBrokerInfoPresenter brokerPresenter;

    public WeituoSwitchAccountItemList(Context context) {
        super(context);
    }

    public WeituoSwitchAccountItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoSwitchAccountItemList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true for a null or empty list and skips items with an empty name. It returns false
     * at the first named item without a local logo: with three items where the second lacks a
     * logo, the result is false and no refresh happens.
     */
    private boolean allLogosLoaded() {
        if (this.accountList != null && this.accountList.size() > 0) {
            for (SwitchAccountDialog.ItemEnity itemEnity : this.accountList) {
                if (!TextUtils.isEmpty(itemEnity.name) && !WeituoQSLogoManager.getInstance().hasLocalLogo(HXCommonContext.getAppContext(), itemEnity.name)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Calling this again builds a new adapter and replaces the list, so the row state from earlier
     * calls is dropped.
     */
    public void init(SwitchAccountDialog.ItemEnity currentLoginAccount, List<SwitchAccountDialog.ItemEnity> itemList, boolean isSelectModel) {
        this.currentAccount = currentLoginAccount;
        this.adapter = new MyListAdapter(isSelectModel);
        this.accountList = itemList;
        setChoiceMode(1);
        setAdapter(this.adapter);
    }

    @Override // com.evtanix.ifind.weituo.WeituoQSLogoManager.notifyLogoDownloadComplete
    public void onBitmapDownloadComplete(Bitmap bitmap) {
        // Waiting until all logos are local gives one refresh instead of one per download; post
        // queues notifyDataSetChanged on the view's UI thread, whatever thread delivers the
        // callback.
        if (allLogosLoaded() && this.adapter != null) {
            post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    WeituoSwitchAccountItemList.this.adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean selectMode;
        /**
         * One drawable is shared by every row that shows the marker icon, so its bounds are set
         * only once, in the constructor.
         */
        private Drawable logoDrawable = WeituoSwitchAccountItemList.this.getResources().getDrawable(HxThemeManager.resolveDayKey(WeituoSwitchAccountItemList.this.getContext(), R.drawable.rzrq_index_logo));
        /**
         * Float.valueOf throws if the string resource is not a number.
         */
        float logoScale = Float.valueOf(WeituoSwitchAccountItemList.this.getResources().getString(R.string.img_magnification));

        public MyListAdapter(boolean isSelectModel) {
            this.inflater = LayoutInflater.from(WeituoSwitchAccountItemList.this.getContext());
            // Shrinks the icon by logoScale: a 40x20 minimum size with a scale of 2 gives bounds
            // of 20x10, truncated to int.
            this.logoDrawable.setBounds(0, 0, (int) (this.logoDrawable.getMinimumWidth() / this.logoScale), (int) (this.logoDrawable.getMinimumHeight() / this.logoScale));
            this.selectMode = isSelectModel;
        }

        /**
         * Used with VISIBLE before the per-item rules run, so a recycled row does not keep views
         * hidden for an earlier item.
         */
        private void setAccountViewsVisibility(int visibility, View parent) {
            if (parent != null) {
                parent.findViewById(R.id.item_account).setVisibility(visibility);
                parent.findViewById(R.id.item_login).setVisibility(visibility);
                parent.findViewById(R.id.item_bindingflag).setVisibility(visibility);
            }
        }

        /**
         * Tries three sources in order: the HK/US broker binder when the config knows qsId;
         * otherwise the toned bitmap from the logo manager; otherwise the resource from
         * TradeProxy.getQsIndex. The manager call registers this list as the listener, which is
         * how onBitmapDownloadComplete is reached.
         */
        private void loadBrokerLogo(ImageView imageView, String qsId) {
            if (imageView != null) {
                if (HkUsLoginTradeConfigDataManager.getInstance().containsBroker(qsId)) {
                    if (WeituoSwitchAccountItemList.this.brokerPresenter == null) {
                        WeituoSwitchAccountItemList.this.brokerPresenter = new HkUsBrokerInfoPresenter();
                    }
                    HKUSTradeUtils.bindBrokerLogo(WeituoSwitchAccountItemList.this.brokerPresenter, qsId, imageView);
                    return;
                }
                Bitmap toneBitmap = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(WeituoSwitchAccountItemList.this.getContext(), qsId, WeituoSwitchAccountItemList.this));
                if (toneBitmap != null) {
                    imageView.setImageBitmap(toneBitmap);
                    return;
                }
                imageView.setImageResource(TradeProxy.getQsIndex(qsId));
            }
        }

        @Override // android.widget.Adapter
        public SwitchAccountDialog.ItemEnity getItem(int position) {
            // Throws if accountList is null, but getCount returns 0 in that case, so the list
            // never asks for a row.
            return WeituoSwitchAccountItemList.this.accountList.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return (long) position;
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public int getCount() {
            if (WeituoSwitchAccountItemList.this.accountList != null) {
                return WeituoSwitchAccountItemList.this.accountList.size();
            }
            return 0;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // Background and text colours are set only when a row is inflated, because they do not
            // depend on the item; recycled rows keep them.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.weituo_yyb_switch_account_item, (ViewGroup) null);
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
                ((TextView) convertView.findViewById(R.id.item_yybname)).setTextColor(HxThemeManager.getSkinColor(WeituoSwitchAccountItemList.this.getContext(), R.color.ifind_text_dark_color));
                ((TextView) convertView.findViewById(R.id.item_account)).setTextColor(HxThemeManager.getSkinColor(WeituoSwitchAccountItemList.this.getContext(), R.color.weituo_firstpage_font_light_color));
            }
            SwitchAccountDialog.ItemEnity item = getItem(position);
            // item.name is the key for the logo here and in allLogosLoaded, so both look up the
            // same logos.
            loadBrokerLogo((ImageView) convertView.findViewById(R.id.item_icon), item.name);
            ((TextView) convertView.findViewById(R.id.item_yybname)).setText(item.code);
            setAccountViewsVisibility(0, convertView);
            // The account shown is wtId, unless kind is 6 and subtitle is non-empty; then subtitle
            // is used.
            String account = item.wtId;
            if (item.kind == 6 && !TextUtils.isEmpty(item.subtitle)) {
                account = item.subtitle;
            }
            convertView.findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(WeituoSwitchAccountItemList.this.getContext(), R.color.ifind_gray_EEEEEE));
            // The divider is hidden above the first row and shown on every other row.
            if (position == 0) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.item_account);
            // Kind 9 rows show no account text; other rows show label, a full-width colon and the
            // masked account.
            if (item.kind == 9) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.label + "：" + BaseAccount.maskAccountPrefix(account));
            }
            // Marks the logged-in account, or in select mode the matching one
            boolean isCurrentAccount = WeituoSwitchAccountItemList.this.currentAccount != null && ((WeituoSwitchAccountItemList.this.currentAccount.updateTime == item.updateTime && WeituoSwitchAccountItemList.this.currentAccount.updateTime != 0) || (this.selectMode && item.isSameItem(WeituoSwitchAccountItemList.this.currentAccount)));
            // Both updateTime values being 0 never counts as a match, so such an account is marked
            // only through isSameItem, and only in select mode.
            if (isCurrentAccount) {
                ((ImageView) convertView.findViewById(R.id.item_login)).setImageResource(R.drawable.switch_account_login_img);
                convertView.findViewById(R.id.item_login).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.item_login).setVisibility(View.INVISIBLE);
            }
            // Kinds 2 and 6 get the shared icon to the right of the name; other rows clear it,
            // because a recycled row may still carry it.
            if (item.kind == 2 || item.kind == 6) {
                ((TextView) convertView.findViewById(R.id.item_yybname)).setCompoundDrawablePadding(5);
                ((TextView) convertView.findViewById(R.id.item_yybname)).setCompoundDrawables(null, null, this.logoDrawable, null);
            } else {
                ((TextView) convertView.findViewById(R.id.item_yybname)).setCompoundDrawables(null, null, null, null);
            }
            // The "bound" flag appears only when bindingInfo exists and reports a valid status;
            // otherwise it is hidden again after the earlier reset to visible.
            if (item.bindingInfo == null || !item.bindingInfo.isStatusValid()) {
                convertView.findViewById(R.id.item_bindingflag).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.item_bindingflag).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.item_bindingflag)).setText(R.string.has_binded);
            }
            return convertView;
        }
    }
}
