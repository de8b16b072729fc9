/*
 * Binds a list of MarketNewsModel rows to views for a list widget. getView sends announcement rows
 * to CommonAnnouncementViewHolder. Other rows reuse a convertView whose tag holds a ViewHolder,
 * and that view is built by createItemView and inflateItemView. getView then fills the time, the
 * title, the grade, the report or notice extras and an optional link. setNewsModels must come
 * first: getView indexes the list directly, and appendNewsModels does nothing until a list exists.
 * Link clicks go to the listener given to setVisualClickListener.
 */
package com.evtanix.ifind.market.detail.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.announcement.list.CommonAnnouncementViewHolder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.util.DateUtil;
import com.qmuiteam.qmui.span.QMUIMarginImageSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表适配器
 */
public class NewsAdapter implements IHxAdapter {
    /**
     * Null until setNewsModels gets a non-null list. After that it is the adapter's own ArrayList,
     * which holds the caller's model objects and not copies of them.
     */
    private List<MarketNewsModel> newsModels;
    private Context context;
    /**
     * May be null. notifyVisualClick checks it before calling.
     */
    private IOnVisualClickListener visualClickListener;

    public NewsAdapter(Context context) {
        this.context = context;

    }

    /**
     * Holds the views that createItemView finds in one row layout, and is stored as that view's
     * tag so getView can reuse a recycled view without looking the views up again. natureView,
     * pointView and sourceView are looked up only for generic rows, so they stay null in report
     * and notice holders.
     */
    public static class ViewHolder {
        protected TextView firstView;
        protected TextView secondView;
        protected TextView thirdView;
        private TextView sourceView;
        private TextView natureView;
        private TextView pointView;

        /**
         * getView compares this with the model's type to decide whether a recycled view can still
         * be used.
         */
        private int viewType;

        private ViewHolder() {
        }
    }


    /**
     * Report rows use this holder. It adds the source line column and the target price column. In
     * the report layout, secondView holds the title and firstView holds the time.
     */
    public class ReportViewHolder extends ViewHolder {
        private TextView column2View;
        private TextView column3View;

        private ReportViewHolder() {
            super();
        }
    }

    /**
     * Notice rows use this holder. It adds an introduction line under the title.
     */
    public class NoticeViewHolder extends ViewHolder {
        private TextView introduceView;

        private NoticeViewHolder() {
            super();
        }
    }

    @Override
    public int getCount() {
        return newsModels != null ? newsModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a negative or too-large position instead of throwing. getView does not
        // make this check.
        if (newsModels != null && position >= 0 && position < newsModels.size()) {
            return newsModels.get(position);
        }
        return null;
    }


    @Override
    public View getView(int position, View convertView) {
        // Indexes newsModels with no null or bounds check, so setNewsModels must have been called
        // with a list that covers this position.
        final MarketNewsModel marketNewsModel = newsModels.get(position);
        final int type = marketNewsModel.getType();
        // 公告条目由通用组件展示
        if (type
                == MarketNewsModel.TYPE_ANNOUNCEMENT) {
            // Announcement rows return before the ViewHolder logic below, so their views never
            // need a ViewHolder tag.
            CommonAnnouncementViewHolder commonAnnouncementViewHolder = CommonAnnouncementViewHolder.Companion.getViewHolder(convertView, context);
            //公告条目装饰item
            commonAnnouncementViewHolder.bind(marketNewsModel.getAnnouncementData(), position);
            return commonAnnouncementViewHolder.itemView;
        }

        if (convertView == null) {
            convertView = createItemView(position, type);
        }
        // Every view from createItemView carries a ViewHolder tag, so this cast holds for views
        // that this path built.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder.viewType != type) {//convert当item类型发生改变
            convertView = createItemView(position, type);
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String title = marketNewsModel.getTitle();

        // For date-stamp, time-string and notice rows, the time comes from timeTmp and the model's
        // time string is ignored. Every other type shows the time string as it is.
        String time = marketNewsModel.getTime();
        if (type == MarketNewsModel.TYPE_DATE_STAMP) {
            time = DateUtil.formatMonthDaySeconds(marketNewsModel.getTimeTmp());
        }
        if (type == MarketNewsModel.TYPE_TIME_STRING) {
            time = DateUtil.formatTimestampSeconds(String.valueOf(marketNewsModel.getTimeTmp()));
        }
        if (type == MarketNewsModel.TYPE_NOTICE) {
            // timeTmp holds seconds, and multiplying by 1000 gives the milliseconds that
            // formatMillis takes. The result is a two-digit year, month and day.
            time = DateUtil.formatMillis(marketNewsModel.getTimeTmp() * 1000, "yy-MM-dd");
        }

        String nature = marketNewsModel.getGrade();
        // Report rows with a grade go here. Any other row, including a report with an empty grade,
        // takes the else branch. There natureView is null for a ReportViewHolder, so only the
        // visibility calls run.
        if (!TextUtils.isEmpty(nature) && type == MarketNewsModel.TYPE_REPORT) {
            Drawable drawable = null;
            if (context.getResources().getString(R.string.hxmarket_string_buy).equals(nature)) {
                drawable = SkinManager.getInstance().getDrawable(R.drawable.market_drawable_buy);
            } else if (context.getResources().getString(R.string.hxmarket_string_sell).equals(nature)) {
                drawable = SkinManager.getInstance().getDrawable(R.drawable.market_drawable_sell);
            }
            if (drawable != null) {
                // Fixes the icon at 28dp wide by the global_14 height, so the icon does not use
                // the drawable's own size.
                drawable.setBounds(new Rect(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.global_28dp), context.getResources().getDimensionPixelOffset(R.dimen.global_14)));
                QMUIMarginImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, 0, 0);
                // Example: a two-character grade gives a span over characters 0 to 2. Those
                // characters are drawn as the icon, followed by a space and the title.
                SpannableString spannableString = new SpannableString(nature + " " + title);
                spannableString.setSpan(imageSpan, 0, nature.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                HxViewUtil.setSpannableText(viewHolder.secondView, spannableString);
            } else {
                // A grade that is neither buy nor sell shows the title alone, without the grade
                // text.
                HxViewUtil.setTextString(viewHolder.secondView, title);
            }
        } else {
            if (!TextUtils.isEmpty(nature) && viewHolder.natureView != null) {
                HxViewUtil.setViewVisible(viewHolder.natureView, true);
                HxViewUtil.setViewVisible(viewHolder.pointView, true);
                if (context.getResources().getString(R.string.market_string_good).equals(nature)) {
                    viewHolder.natureView.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_E93938));
                } else if (context.getResources().getString(R.string.market_string_bad).equals(nature)) {
                    viewHolder.natureView.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_0B9E0A));
                } else if (context.getResources().getString(R.string.market_string_mid).equals(nature)) {
                    viewHolder.natureView.setTextColor(SkinManager.getInstance().getColor(R.color.color_707070));
                } else {
                    HxViewUtil.setViewVisible(viewHolder.natureView, false);
                    HxViewUtil.setViewVisible(viewHolder.pointView, false);

                }
                HxViewUtil.setTextString(viewHolder.natureView, nature);
            } else {
                HxViewUtil.setViewVisible(viewHolder.natureView, false);
                HxViewUtil.setViewVisible(viewHolder.pointView, false);
            }


            HxViewUtil.setTextString(viewHolder.secondView, title);

            // Only rows that take this branch get a source line. Report rows show their source
            // inside column2View.
            HxViewUtil.setTextString(viewHolder.sourceView, marketNewsModel.getSource());

        }
        HxViewUtil.setTextString(viewHolder.firstView, time);

        // Simple rows always use white text and skip the read-state check below.
        if (type == MarketNewsModel.TYPE_SIMPLE) {
            HxViewUtil.setTextColorRes(viewHolder.firstView, SkinManager.getInstance().getColor(R.color.white));
            HxViewUtil.setTextColorRes(viewHolder.secondView, SkinManager.getInstance().getColor(R.color.white));
        } else {
            if (type == MarketNewsModel.TYPE_TIME_STRING) {
                HxViewUtil.setTextColorRes(viewHolder.firstView, SkinManager.getInstance().getColor(R.color.market_color_999999_C0C0C0));
                HxViewUtil.setTextColorRes(viewHolder.secondView, SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232));

            } else {
                HxViewUtil.setTextColorRes(viewHolder.firstView, SkinManager.getInstance().getColor(R.color.market_color_999999_B3333333));
                HxViewUtil.setTextColorRes(viewHolder.secondView, SkinManager.getInstance().getColor(R.color.gonggao_textcolr_title));
            }


            String uid = marketNewsModel.getUid();
            // Looks up the read state by uid under a fixed channel name. Read rows get grey text,
            // which overrides the colours set just above, so this step must come after them.
            boolean read = AppProvider.INSTANCE.isNewsRead(uid, "part_three_to_one_news");
            if (read) {
                //已阅读颜色
                HxViewUtil.setTextColorRes(viewHolder.firstView, Color.rgb(151, 151, 151));
                HxViewUtil.setTextColorRes(viewHolder.secondView, Color.rgb(151, 151, 151));
                if (type == MarketNewsModel.TYPE_REPORT) {
                    HxViewUtil.setTextColorRes(((ReportViewHolder) viewHolder).column2View, Color.rgb(151, 151, 151));
                    HxViewUtil.setTextColorRes(((ReportViewHolder) viewHolder).column3View, Color.rgb(151, 151, 151));
                }
            }

        }
        // Reports fill the source line and the target price. Notices fill the introduction. The
        // casts rely on createItemView having built the matching holder subclass for that type.
        if (type == MarketNewsModel.TYPE_REPORT) {
            String source = marketNewsModel.getSource();
            String targetPrice = marketNewsModel.getTargetPrice();
            String author = marketNewsModel.getAuthor();
            String pagenum = marketNewsModel.getPagenum();
            String column2 = buildSourceLine(source, author, pagenum);

            HxViewUtil.setTextString(((ReportViewHolder) viewHolder).column2View, column2);
            if (!TextUtils.isEmpty(targetPrice)) {
                // A non-numeric price makes Float.valueOf throw NumberFormatException, which
                // passes out of getView.
                float floatPrice = Float.valueOf(targetPrice);
                // Always gives two decimal places with no required integer digit. Example: 12.5
                // becomes "12.50" and 0.5 becomes ".50".
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                targetPrice = decimalFormat.format(floatPrice);
                HxViewUtil.setViewVisible(((ReportViewHolder) viewHolder).column3View, true);
                HxViewUtil.setTextString(((ReportViewHolder) viewHolder).column3View, context.getResources().getString(R.string.hxmarket_string_target_price) + targetPrice);
            } else {
                HxViewUtil.setViewVisible(((ReportViewHolder) viewHolder).column3View, false);
            }

        } else if (type == MarketNewsModel.TYPE_NOTICE) {
            // An empty introduction hides the view, so a recycled notice row does not keep the
            // previous row's text.
            String introduce = marketNewsModel.getIntroduceStr();
            if (!TextUtils.isEmpty(introduce)) {
                HxViewUtil.setTextString(((NoticeViewHolder) viewHolder).introduceView, introduce);
                HxViewUtil.setViewVisible(((NoticeViewHolder) viewHolder).introduceView, true);
            } else {
                HxViewUtil.setViewVisible(((NoticeViewHolder) viewHolder).introduceView, false);
            }
        }

        final String visualTitle = marketNewsModel.getVisualTitle();
        if (!TextUtils.isEmpty(visualTitle)) {
            HxViewUtil.setTextString(viewHolder.thirdView, visualTitle + ">");
            HxViewUtil.setViewVisible(viewHolder.thirdView, true);
            // The listener is set again on every bind, so a recycled view reports the current
            // row's title and URL and not those of an earlier row.
            if (viewHolder.thirdView != null) {
                final String visualUrl = marketNewsModel.getVisualUrl();
                viewHolder.thirdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyVisualClick(visualTitle, visualUrl);
                    }
                });
            }
        } else {
            // Rows without a visual title hide the view; rows that have one show it again above.
            HxViewUtil.setViewVisible(viewHolder.thirdView, false);
        }
        return convertView;
    }

    /**
     * Does nothing until a listener has been set.
     */
    private void notifyVisualClick(String title, String url) {
        if (visualClickListener != null) {
            visualClickListener.onVisualClick(title, url);
        }
    }

    public void setVisualClickListener(IOnVisualClickListener visualClickListener) {
        this.visualClickListener = visualClickListener;
    }

    /**
     * 表格新闻行模板动态排列
     */
    public String buildSourceLine(String source, String author, String pagenum) {
        String column2 = null;
        if (!TextUtils.isEmpty(source)) {
            column2 = source;
            if (!TextUtils.isEmpty(author)) {
                column2 += context.getResources().getString(R.string.hxmarket_string_slash) + author;
                if (!TextUtils.isEmpty(pagenum)) {
                    column2 += context.getResources().getString(R.string.hxmarket_string_slash) + pagenum + context.getResources().getString(R.string.hxmarket_string_pagenum);
                }
            } else {
                if (!TextUtils.isEmpty(pagenum)) {
                    column2 += context.getResources().getString(R.string.hxmarket_string_slash) + pagenum + context.getResources().getString(R.string.hxmarket_string_pagenum);
                }
            }

        } else {
            if (!TextUtils.isEmpty(author)) {
                column2 = author;
                if (!TextUtils.isEmpty(pagenum)) {
                    column2 += context.getResources().getString(R.string.hxmarket_string_slash) + pagenum + context.getResources().getString(R.string.hxmarket_string_pagenum);
                }

            } else {
                if (!TextUtils.isEmpty(pagenum)) {
                    column2 = pagenum + context.getResources().getString(R.string.hxmarket_string_pagenum);
                }
            }


        }
        return column2;
    }

    /**
     * Inflates the layout for this position, builds the holder subclass that matches the type, and
     * stores the holder as the view's tag for getView to reuse.
     */
    private View createItemView(int position, int type) {
        View convertView;
        // inflateItemView reads the type again from the model at this position, so the layout and
        // the holder agree when the type passed in came from that same model.
        convertView = inflateItemView(position);
        ViewHolder holder;
        if (type == MarketNewsModel.TYPE_REPORT) {
            holder = new ReportViewHolder();
            ((ReportViewHolder) holder).secondView = (TextView) convertView
                    .findViewById(R.id.ViewColomn1);
            ((ReportViewHolder) holder).column2View = (TextView) convertView
                    .findViewById(R.id.ViewColomn2);
            ((ReportViewHolder) holder).column3View = (TextView) convertView
                    .findViewById(R.id.ViewColomn3);
            holder.firstView = (TextView) convertView
                    .findViewById(R.id.ViewColomn4);
        } else if (type == MarketNewsModel.TYPE_NOTICE) {
            holder = new NoticeViewHolder();
            ((NoticeViewHolder) holder).firstView = (TextView) convertView
                    .findViewById(R.id.id_tv_list_date);
            ((NoticeViewHolder) holder).secondView = (TextView) convertView
                    .findViewById(R.id.id_tv_list_title);
            ((NoticeViewHolder) holder).thirdView = (TextView) convertView
                    .findViewById(R.id.id_tv_one_pic);
            ((NoticeViewHolder) holder).introduceView = (TextView) convertView
                    .findViewById(R.id.id_tv_introduce);
        } else {
            // The generic holder serves simple, time-string, date-stamp and event rows, and any
            // unknown type. Some of these layouts may not contain every id, and findViewById
            // returns null for an id that is missing.
            holder = new ViewHolder();
            holder.viewType = type;
            holder.firstView = (TextView) convertView
                    .findViewById(R.id.ViewColomn1);
            holder.secondView = (TextView) convertView
                    .findViewById(R.id.ViewColomn2);
            holder.thirdView = (TextView) convertView
                    .findViewById(R.id.ViewColomn3);
            //情感
            holder.natureView = (TextView) convertView.findViewById(R.id.tv_nature);
            holder.pointView = (TextView) convertView.findViewById(R.id.tv_point);
            //来源
            holder.sourceView = (TextView) convertView.findViewById(R.id.tv_source);
        }

        convertView.setTag(holder);
        return convertView;
    }

    private View inflateItemView(int position) {
        View convertView;
        int type = newsModels.get(position).getType();
        // Date-stamp rows and unknown types fall through to the default layout. getView returns
        // announcement rows before reaching this point.
        switch (type) {
            case MarketNewsModel.TYPE_SIMPLE:
                convertView = View.inflate(context, R.layout.tto_item_announceandevent_title, null);
                break;
            case MarketNewsModel.TYPE_NOTICE:
                convertView = View.inflate(context, R.layout.market_notice_list_item, null);
                break;
            case MarketNewsModel.TYPE_EVENT:
                convertView = View.inflate(context, R.layout.layout_news_no_event, null);
                break;
            case MarketNewsModel.TYPE_REPORT:
                convertView = View.inflate(context, R.layout.item_threetoone_report, null);
                break;
            case MarketNewsModel.TYPE_TIME_STRING:
            default:
                convertView = View.inflate(context, R.layout.market_layout_item_news_third, null);
                break;
        }
        return convertView;
    }

    /**
     * Copies the caller's list into a new list, so changes to the caller's list afterwards do not
     * affect the adapter. Passing null empties the current list but keeps it non-null, so
     * appendNewsModels still works after a null.
     */
    public void setNewsModels(List<MarketNewsModel> newsModels) {
        if (newsModels != null) {
            this.newsModels = new ArrayList<>();
            this.newsModels.addAll(newsModels);
        } else {
            if (this.newsModels != null) {
                this.newsModels.clear();
            }
        }
    }

    /**
     * Changes the announcement DataBean objects in place. The adapter's list holds the caller's
     * own model objects, so the caller sees the change as well.
     */
    public void setAllShowChineseTitle(boolean isShow) {
        if (newsModels != null) {
            for (MarketNewsModel model : newsModels) {
                if (model != null && model.getAnnouncementData() != null) {
                    model.getAnnouncementData().setShowChineseTitle(isShow);
                }
            }
        }

    }

    /**
     * Does nothing if setNewsModels has never received a non-null list, or if the list passed in
     * is null.
     */
    public void appendNewsModels(List<MarketNewsModel> newsModels) {
        if (this.newsModels != null && newsModels != null) {
            this.newsModels.addAll(newsModels);
        }
    }

    /**
     * Returns the adapter's own list, so any change the caller makes to it shows up in getCount
     * and getView.
     */
    public List<MarketNewsModel> getNewsModels() {
        return newsModels;
    }

    public interface IOnVisualClickListener {
        void onVisualClick(String title, String url);
    }
}
