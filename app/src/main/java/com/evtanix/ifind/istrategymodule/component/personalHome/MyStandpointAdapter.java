/*
 * Feeds a ListView-style BaseAdapter with StandPointBean entries, each drawn from
 * page_stand_point_item and cached through a MyStandPointViewHolder kept in the row view's tag.
 * getView picks on-line or off-line styling per bean, or off-line for all beans when robot is "1".
 * It shows the top flag and the top or cancel-top icon, shows or hides the operation row, wires
 * click listeners, and builds a grid of link texts four to a row. Clicks leave through
 * StandPointItemClickListener for the item and its icons, OnRichTextViewClickListener for the rich
 * content and LinkItemClickListener for links. The setters only store flags and listeners;
 * setItems alone calls notifyDataSetChanged.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinlistview.HexinRichTextView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.StandPointBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.StandPointLinkBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStandpointAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list: setItems copies into it, so the caller's list can change later
     * without affecting the rows.
     */
    private List<StandPointBean> items = new ArrayList<>();
    private StandPointItemClickListener itemClickListener;
    private MyStandPointLinksAdapter.LinkItemClickListener linkClickListener;

    /**
     * Each callback gets the list position captured when the row was last bound.
     */
    public interface StandPointItemClickListener {
        void onItemClick(int position, StandPointBean bean);

        void onItemTopClick(int position);

        void onItemCancelTopClick(int position);

        void onItemOffLineClick(int position);

        void onItemOnLineClick(int position);
    }

    /**
     * When false, getView hides the operation row and shows fullView in its place.
     */
    private boolean needOperation = true; //是否需要操作
    /**
     * Consulted only while needOperation is true; false hides both the on-line and off-line icons.
     */
    private boolean needSetOnLine = true;
    private String grayColor = "#7c7c7c";
    private Map<String, Object> valueMap;
    private OnRichTextViewClickListener richTextClickListener;
    /**
     * The value "1" hides the view count and forces off-line styling for every item; any other
     * value, including null, leaves both to the bean.
     */
    private String robot = null;

    public MyStandpointAdapter(Context mContext) {
        this(mContext, null);
    }

    /**
     * A null context leaves inflater null, and getView inflates each new row through it.
     */
    public MyStandpointAdapter(Context mContext, String robot) {
        this.context = mContext;
        this.robot = robot;
        if (context != null) {
            inflater = LayoutInflater.from(mContext);
        }
    }

    /**
     * A null or empty list leaves the current items in place, yet notifyDataSetChanged still runs,
     * so visible rows are rebound with unchanged data.
     */
    public void setItems(List<StandPointBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 67300, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data != null && data.size() > 0) {
            items.clear();
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setLinkClickListener(MyStandPointLinksAdapter.LinkItemClickListener linkItemClickListener) {
        this.linkClickListener = linkItemClickListener;
    }

    public void setItemClickListener(StandPointItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setNeedOperation(boolean needOperation) {
        this.needOperation = needOperation;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67301, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 67302, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }

        // Only the upper bound is checked; null means position was at or past the end.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and change when setItems
        // reorders items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 67303, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        View view;
        final MyStandPointViewHolder holder;

        // A new row is inflated and its views looked up once. A recycled row gets its holder back
        // from the tag and may still show another bean's state, so each view state below is set on
        // every bind.
        if (convertView == null) {
            view = inflater.inflate(R.layout.page_stand_point_item, parent, false);
            holder = new MyStandPointViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.ifind_tv_stand_item_title);
            holder.dateView = (TextView) view.findViewById(R.id.ifind_tv_stand_item_date);
            holder.viewNumView = (TextView) view.findViewById(R.id.ifind_tv_view_num);
            holder.topFlagView = (ImageView) view.findViewById(R.id.ifind_iv_top_flag);
            holder.contentView = (HexinRichTextView) view.findViewById(R.id.ifind_tv_stand_point_content);
            holder.cancelTopIcon = (ImageView) view.findViewById(R.id.ifind_iv_cancel_top_icon);
            holder.topIcon = (ImageView) view.findViewById(R.id.ifind_iv_top_icon);
            holder.offLineIcon = (ImageView) view.findViewById(R.id.ifind_iv_offline_icon);
            holder.onLineIcon = (ImageView) view.findViewById(R.id.ifind_iv_online_icon);
            holder.clickView = (RelativeLayout) view.findViewById(R.id.ifind_rl_click_view);
            holder.operationLayout = (LinearLayout) view.findViewById(R.id.ifind_ll_operation);
            holder.linksLayout = (LinearLayout) view.findViewById(R.id.ifind_stand_point_links);
            holder.fullView = (View) view.findViewById(R.id.view_full);
            view.setTag(holder);
        } else {
            holder = (MyStandPointViewHolder) convertView.getTag();
            view = convertView;
        }

        final StandPointBean bean = (StandPointBean) items.get(position);
        if ("1".equals(robot)) {
            holder.viewNumView.setVisibility(View.INVISIBLE);
        } else {
            holder.viewNumView.setVisibility(View.VISIBLE);
        }
        // Off-line styling applies when the bean is off line or the adapter is in robot mode.
        if (!bean.isOnLine() || "1".equals(robot)) {
            //下架状态

            holder.applyOffLineStyle();
            //设置标题
            holder.titleView.setText(bean.getTitle());
            holder.dateView.setText(bean.getDate());
            holder.contentView.setValueMap(bean.getValueMap());
            holder.viewNumView.setText(bean.getViewNum() + ResFinder.getStringResource(context, R.string.stand_point_string_view_num));

            holder.offLineIcon.setVisibility(View.VISIBLE);

            // All three top views are set in both cases, since a recycled row may carry the
            // opposite state.
            if (bean.isTop()) {
                holder.topFlagView.setVisibility(View.VISIBLE);
                //置顶展示状态
                holder.topFlagView.setImageResource(ResFinder.getDrawableResourceId(context, "stand_point_top_flag_icon"));
                holder.cancelTopIcon.setVisibility(View.VISIBLE);
                holder.topIcon.setVisibility(View.GONE);
            } else {
                holder.topFlagView.setVisibility(View.GONE);
                holder.cancelTopIcon.setVisibility(View.GONE);
                holder.topIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // In this on-line branch the top flag uses stand_point_top_offline_flag, while the
            // off-line branch above uses stand_point_top_flag_icon.
            if (bean.isTop()) {
                holder.topFlagView.setVisibility(View.VISIBLE);
                //置顶展示状态

                holder.topFlagView.setImageResource(ResFinder.getDrawableResourceId(context, "stand_point_top_offline_flag"));
                holder.cancelTopIcon.setVisibility(View.VISIBLE);
                holder.topIcon.setVisibility(View.GONE);
            } else {
                holder.topFlagView.setVisibility(View.GONE);
                holder.cancelTopIcon.setVisibility(View.GONE);
                holder.topIcon.setVisibility(View.VISIBLE);
            }
            // applyOnLineStyle runs after the top views here; it sets only colors and the
            // on/off-line icons, so this order leaves the top views as set.
            holder.applyOnLineStyle();
            holder.titleView.setText(bean.getTitle());
            holder.dateView.setText(bean.getDate());
            holder.contentView.setValueMap(bean.getValueMap());
            holder.viewNumView.setText(bean.getViewNum() + ResFinder.getStringResource(context, R.string.stand_point_string_view_num));
        }

        valueMap = bean.getValueMap();
        // A fresh listener is set on each bind so clicks report this row's position and bean, not
        // those of the bean the view last showed.
        holder.contentView.setOnRichTextViewClickListener(new HexinRichTextView.OnRichTextViewClickListener() {
            @Override
            public void onViewClick(View v, Map<String, Object> clickItem) {
                if (PatchProxy.proxy(new Object[]{v, clickItem}, this, changeQuickRedirect, false, 67304, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }

                // richTextClickListener is read at click time, so setting it after binding still
                // takes effect.
                if (richTextClickListener != null) {
                    richTextClickListener.onItemViewClick(position, bean);
                }
            }

            @Override
            public void onViewTextItemClick(View v, Map<String, Object> clickItem) {
                if (PatchProxy.proxy(new Object[]{v, clickItem}, this, changeQuickRedirect, false, 67305, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (richTextClickListener != null) {
                    // Flattens the click data: "at" comes from clickItem itself, while "id" and
                    // "name" come from the nested map under "a", which must be present.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("at", clickItem.get("at"));
                    Map<String, Object> subData = (Map<String, Object>) clickItem.get("a");
                    dataMap.put("id", subData.get("id"));
                    dataMap.put("name", subData.get("name"));
                    richTextClickListener.onViewTextItemClick(v, dataMap);
                }
            }
        });

        // Runs after the styling calls, so hiding the on/off-line icons here overrides what
        // applyOnLineStyle and applyOffLineStyle set.
        if (needOperation) {
            holder.operationLayout.setVisibility(View.VISIBLE);
            holder.fullView.setVisibility(View.GONE);
            if (!needSetOnLine) {
                holder.offLineIcon.setVisibility(View.GONE);
                holder.onLineIcon.setVisibility(View.GONE);
            }
        } else {
            holder.fullView.setVisibility(View.VISIBLE);
            holder.operationLayout.setVisibility(View.GONE);
        }

        // itemClickListener is read at bind time; rows bound before setItemClickListener get these
        // listeners only on their next getView.
        if (itemClickListener != null) {
            holder.topIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67306, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    itemClickListener.onItemTopClick(position);
                }
            });

            holder.cancelTopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67307, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    itemClickListener.onItemCancelTopClick(position);
                }
            });

            holder.offLineIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67308, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    itemClickListener.onItemOffLineClick(position);
                }
            });

            holder.onLineIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67309, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    itemClickListener.onItemOnLineClick(position);
                }
            });

            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67310, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    itemClickListener.onItemClick(position, bean);
                }
            });
        }

        // Links are laid out as rows of four fixed-width TextViews inside linksLayout; with no
        // links, linksLayout is hidden.
        if (bean.getLinks() != null && bean.getLinks().size() > 0) {
            //有影响的关联实体

            int rawItemCount = 4;
            // Ceiling division of the link count by four: 10 links give 10 % 4 = 2, so 10 / 4 + 1
            // = 3 rows; 8 links give exactly 2.
            int line = bean.getLinks().size();
            if (line % rawItemCount > 0) {
                line = line / rawItemCount + 1;
            } else {
                line = line / rawItemCount;
            }

            // Each link gets a quarter of the screen width, for example 1080 px gives 270 px,
            // whatever linksLayout's own width is.
            int width = HexinUtils.getScreenWidth(PublicInterface.getContext());
            // Clears the rows built for the bean this recycled view showed before; without it rows
            // would pile up on each bind.
            holder.linksLayout.removeAllViews();

            for (int i = 0; i < line; i++) {
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Row i covers indices i*4 through i*4+3, stopping at the list end; with 10 links
                // the third row holds only indices 8 and 9.
                int itemCount = i * rawItemCount;
                for (int j = itemCount; j < bean.getLinks().size() && j < itemCount + rawItemCount; j++) {
                    StandPointLinkBean linkBean = (StandPointLinkBean) bean.getLinks().get(j);
                    TextView mTextView = new TextView(context);
                    mTextView.setTextColor(ResFinder.getColor(context, "color_4691ee"));
                    mTextView.setWidth(width / rawItemCount);

                    // getDimension already returns pixels, so the unit is PX and the size is not
                    // scaled a second time.
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.global_12));
                    mTextView.setMaxLines(1);
                    mTextView.setEllipsize(TextUtils.TruncateAt.END);

                    // Padding is 0 on the left and global_5 on top, right and bottom.
                    mTextView.setPadding(0, (int) context.getResources().getDimension(R.dimen.global_5), (int) context.getResources().getDimension(R.dimen.global_5), (int) context.getResources().getDimension(R.dimen.global_5));

                    mTextView.setText(linkBean.getText());
                    mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67311, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // linkClickListener is read at click time, unlike itemClickListener
                            // above.
                            if (linkClickListener != null) {
                                // Passes name then id, the order in which LinkItemClickListener
                                // receives code and url.
                                linkClickListener.linkClick(linkBean.getName(), linkBean.getId());
                            }
                        }
                    });

                    linearLayout.addView(mTextView);
                }

                holder.linksLayout.addView(linearLayout);
            }
            holder.linksLayout.setVisibility(View.VISIBLE);
        } else {
            holder.linksLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Takes effect on the next getView, and only while needOperation is true.
     */
    public void setNeedSetOnLine(boolean isNeedSetOnLine) {
        this.needSetOnLine = isNeedSetOnLine;
    }


    /**
     * Holds the views looked up in getView for one row; each instance lives in its row's tag.
     */
    public class MyStandPointViewHolder {
        private TextView titleView;
        private TextView dateView;
        private ImageView topFlagView;
        private TextView viewNumView;
        private HexinRichTextView contentView;
        private ImageView cancelTopIcon;
        private ImageView topIcon;
        private ImageView offLineIcon;
        private ImageView onLineIcon;
        private RelativeLayout clickView;
        private LinearLayout operationLayout;
        private LinearLayout linksLayout;
        private View fullView;

        MyStandPointViewHolder() {}

        /**
         * Sets the on-line colors and shows onLineIcon in place of offLineIcon.
         */
        private void applyOnLineStyle() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67312, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            titleView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_333333_cccccc));
            dateView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_333333_cccccc));
            viewNumView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_333333_cccccc));
            contentView.setChangeTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_333333_cccccc));
            offLineIcon.setVisibility(View.GONE);
            onLineIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Sets the off-line colors for title, date, count and content and shows offLineIcon in
         * place of onLineIcon.
         */
        private void applyOffLineStyle() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67313, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            titleView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ebebeb_333333));
            dateView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_767676_999999));
            viewNumView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_767676_999999));
            contentView.setChangeTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ebebeb_333333));
            onLineIcon.setVisibility(View.GONE);
            offLineIcon.setVisibility(View.VISIBLE);
        }
    }


    public void setRichTextClickListener(OnRichTextViewClickListener listener) {
        this.richTextClickListener = listener;
    }

    /**
     * onItemViewClick reports a click on the rich content as a whole; onViewTextItemClick receives
     * the map with keys at, id and name built in getView.
     */
    public interface OnRichTextViewClickListener {
        void onItemViewClick(int itemPosition, StandPointBean item);

        void onViewTextItemClick(View v, Map<String, Object> clickItem);
    }

    /**
     * Takes effect on the next getView; no notify call is made here.
     */
    public void setRobot(String robot) {
        this.robot = robot;
    }
}
