/*
 * Shows the result page for a search that found nothing, together with a grid of up to three items
 * from the Kaihu list of a RecommendQSData. onFinishInflate binds the views, creates the grid
 * adapter and then applies colours. updateView records the search keyword and sets the no-result
 * image and text. A tap on a grid item or on the see-more view reports an event named from that
 * keyword and the tap position. The grid item then opens its detail page, while see-more hands off
 * to a caller-supplied listener. KaihuQsAdapter draws each logo from WeituoQSLogoManager or falls
 * back to a bundled resource, and refreshes the grid once every needed logo is stored locally.
 */
package com.evtanix.ifind.weituo.qsrecommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoBaseAdapter;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加券商页面搜索无结果的界面
 */
public class AddSalesSearchNoResultPage extends LinearLayout implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout kaihuContainer;
    private DrawableTextView kaihuTips;
    private View dividerBelowKaihu;
    private TextView seeMoreView;
    private View dividerAboveDownload;
    private TextView tipsText;
    private ImageView tipsIcon;

    /**
     * Set by updateView and read by reportNoResult; while it is null or empty, no events are
     * reported.
     */
    private String searchKeyword;

    /**
     * Created in bindViews; initKaihuQsData fills it, and onItemClick reads items back from it by
     * position.
     */
    private KaihuQsAdapter kaihuAdapter;

    public AddSalesSearchNoResultPage(Context context) {
        super(context);
    }

    public AddSalesSearchNoResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSalesSearchNoResultPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * bindViews must come before applyTheme, because applyTheme dereferences the views that
     * bindViews looks up.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    /**
     * Colours only text and dividers; the page background is set in bindViews instead.
     */
    private void applyTheme(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipsText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        dividerBelowKaihu.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        kaihuTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        seeMoreView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.gray_666666));
        dividerAboveDownload.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        tipsText = (TextView) findViewById(R.id.tv_search_result_tips);
        tipsIcon = (ImageView) findViewById(R.id.iv_search_result_tips);
        kaihuContainer = (LinearLayout) findViewById(R.id.container_kaihu_qs);
        kaihuTips = (DrawableTextView) findViewById(R.id.tdtv_tips_kaihu_qs);
        dividerBelowKaihu = findViewById(R.id.divider_below_kaihu_qs);
        seeMoreView = (TextView) findViewById(R.id.tv_kaihu_qs_see_more);

        // Only the adapter is kept in a field; the page itself handles item clicks through
        // onItemClick.
        GridView kaihuQs = (GridView) findViewById(R.id.gv_kaihu_qs);
        kaihuAdapter = new KaihuQsAdapter(getContext());
        kaihuQs.setAdapter(kaihuAdapter);
        kaihuQs.setOnItemClickListener(this);

        dividerAboveDownload = findViewById(R.id.divider_above_download);

    }

    /**
     * Needs bindViews to have run, since seeMoreView is used here. The listener must be non-null,
     * because the wrapper calls it without a check.
     */
    public void setOpenAccountClick(final OnClickListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 96896, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        seeMoreView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96901, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //upload
                reportNoResult("more");
                // The report is sent before the caller's handler runs, so it still goes out if
                // that handler leaves the page.
                listener.onClick(v);
            }
        });
    }


    /**
     * The query text is only recorded; the image and message shown are the same whatever was
     * searched.
     */
    public void updateView(String queryText){
        if (PatchProxy.proxy(new Object[]{queryText}, this, changeQuickRedirect, false, 96898, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The query text is stored on every update, so reportNoResult can include it in the
        // event name.
        searchKeyword = queryText;
        tipsIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.img_no_seach_qs));
        tipsText.setText(getResources().getString(R.string.qs_recommend_no_result_tips_nodata));
    }

    /**
     * Builds the event name as search.noresult.<keyword>.<position>. For example, keyword "abc"
     * with a see-more tap gives "search.noresult.abc.more", and a tap on the second grid item
     * gives "search.noresult.abc.2". The keyword is inserted as typed.
     */
    private void reportNoResult(String position){
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 96897, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(searchKeyword)){
            RecommendQSDataManager.getInstance().reportCbasEvent(String.format("search.noresult.%s.%s", searchKeyword,position));
        }
    }

    public void initKaihuQsData(RecommendQSData data){
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 96899, new Class[]{RecommendQSData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null data object hides the open-account block. When data is non-null and the list has
        // entries, the container is set back to visible.
        if (data == null){
            kaihuContainer.setVisibility(GONE);
            return;
        }

        // An empty list hides the block but leaves the adapter holding whatever an earlier call
        // gave it.
        List<RecommendQSData.KaihuBean> kaihuList = data.getKaihuQsList();
        if (WeiTuoUtil.listSize(kaihuList) <= 0){
            kaihuContainer.setVisibility(GONE);
        }else{
            kaihuContainer.setVisibility(VISIBLE);
            List<RecommendQSData.KaihuBean> list = new ArrayList<>();
            // Copies into a new list capped at three: five entries give the first three, two
            // entries give both.
            for (int i=0; i< kaihuList.size() && i<3 ; i++){//最多显示三个
                list.add(kaihuList.get(i));
            }
            kaihuAdapter.replaceData(list);
        }
    }

    /**
     * The adapter position is zero-based, so it is reported plus one. A null item ends the method
     * without a report or a jump.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 96900, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        RecommendQSData.KaihuBean bean = kaihuAdapter.getItem(position);
        if (bean == null){
            return;
        }
        reportNoResult(String.valueOf(position+1));
        RecommendQSDataManager.getInstance().jumpToQsDetail(bean.getQsId());

    }


    /**
     * Also acts as the logo-download callback that it passes to WeituoQSLogoManager in getView.
     */
    public class KaihuQsAdapter extends WeituoBaseAdapter<RecommendQSData.KaihuBean> implements WeituoQSLogoManager.notifyLogoDownloadComplete {
        public static ChangeQuickRedirect changeQuickRedirect;

        KaihuQsAdapter(Context context) {
            super(context);
        }


        /**
         * Returns true for an empty adapter. Otherwise it returns true only if every item with a
         * non-empty id has a local logo; items with an empty id are skipped. For example, ids A
         * and B with only A stored give false.
         */
        private boolean allLogosReady() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96904, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (this.getCount() > 0) {
                for (RecommendQSData.KaihuBean bean : this.items) {
                    if (!TextUtils.isEmpty(bean.getQsId()) && !WeituoQSLogoManager.getInstance().hasLocalLogo(HXCommonContext.getAppContext(), bean.getQsId())) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 96902, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            KaihuQsViewHolder viewHolder = null;
            View view = null;

            // A recycled row keeps its holder in the view tag, so the child lookups and background
            // colour are done only once per inflated row.
            if (convertView == null) {
                viewHolder = new KaihuQsViewHolder();
                view = LayoutInflater.from(this.getContext10()).inflate(R.layout.view_kaihu_qs_item, parent, false);
                view.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_gray_F5F5F5));
                viewHolder.logo = (ImageView)view.findViewById(R.id.iv_kaihu_qs_logo);
                viewHolder.name = (TextView)view.findViewById(R.id.tv_kaihu_qs_name);

                view.setTag(viewHolder);
            } else {
                viewHolder = (KaihuQsViewHolder)convertView.getTag();
                view = convertView;
            }

            RecommendQSData.KaihuBean bean = (RecommendQSData.KaihuBean)this.getItem(position);
            // Passes this adapter as the callback, so it can receive download-complete notices for
            // logos that are not ready yet.
            Bitmap logoBitmap = WeituoQSLogoManager.getInstance().getQSLogoBitmap(this.getContext10(), bean.getQsId(), this);
            logoBitmap = HxThemeManager.toneBitmap(logoBitmap);
            // When the toned bitmap is null, the row shows a bundled image chosen by
            // TradeProxy.getQsIndex for the item id.
            if (logoBitmap != null) {
                viewHolder.logo.setImageBitmap(logoBitmap);
            } else {
                SkinManager.getInstance().setImageResource(viewHolder.logo, TradeProxy.getQsIndex(bean.getQsId()));
            }
            viewHolder.name.setText(((RecommendQSData.KaihuBean)this.getItem(position)).getQsName());
            viewHolder.name.setTextColor(HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_gray_323232));

            return view;
        }

        @Override
        public void onBitmapDownloadComplete(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 96903, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }

            if (AddSalesSearchNoResultPage.KaihuQsAdapter.this.allLogosReady()) {
                // Posting through the page runs notifyDataSetChanged on the thread that owns the
                // view hierarchy.
                AddSalesSearchNoResultPage.this.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96905, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        AddSalesSearchNoResultPage.KaihuQsAdapter.this.notifyDataSetChanged();
                    }
                });
            }

        }
    }


    /**
     * Holds the logo and name views of one grid row so recycled rows can be refilled without a
     * findViewById lookup.
     */
    public static class KaihuQsViewHolder{
        ImageView logo;
        TextView name;

        KaihuQsViewHolder() {}
    }
}
