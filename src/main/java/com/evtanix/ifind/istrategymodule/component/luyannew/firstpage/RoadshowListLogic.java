/*
 * Shows a list of RoadshowBean items in a ListView through an inner BaseAdapter and reports clicks
 * on them. The constructor attaches the adapter at once; setBeanList copies a new list and
 * appendBeans extends it, and both then refresh the adapter, which reads the outer roadshowBeans
 * field directly. Empty-tip beans get a plain tip layout. Other rows load an image through
 * Universal Image Loader and fill their text and state badge via RoadshowCommon and
 * FirstPageRoadshowLogic. Flags such as showIndustry, showState and imageConfig are read at bind
 * time, so they apply to rows bound after they change, or after notifyDataChanged.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.firstpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RoadshowListLogic {

    /**
     * Same values as the literals that getItemViewType returns and getView tests, 1 for the empty
     * tip and 0 for a normal row.
     */
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_NORMAL = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView listView;
    /**
     * Prefix of the simple click event; the 1-based position is appended, so prefix "list." with
     * position 0 gives "list.1".
     */
    private String behavior;
    /**
     * Prefix of the standard click event; reportClick turns null into an empty string on the first
     * click.
     */
    private String standardBehavior;
    /**
     * Stays null until setBeanList receives a non-null list; until then appendBeans drops its
     * input and the adapter shows zero rows.
     */
    private List<RoadshowBean> roadshowBeans;

    private boolean isNewsEventRelated;
    /**
     * Bitmap config handed to the image options each time a row is bound.
     */
    private Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;
    private RoadshowListCBASInterface cbasInterface;

    private boolean showIndustry;
    /**
     * When false, rows that are not spread hide their state badge.
     */
    private boolean showState;

    private static final String TAG = "RoadshowListLogic";
    private RoadshowAdapter adapter;
    private List<RoadshowBean> cachedBeans;
    /**
     * Tells reportClick that list position 0 holds an empty-tip row, so later positions are
     * shifted down by one.
     */
    private boolean showEmptyOrderTip = false;

    /**
     * Attaching the adapter here means the list shows zero rows until setBeanList supplies data.
     */
    public RoadshowListLogic(ListView listView) {
        this.listView = listView;
        this.adapter = new RoadshowAdapter();
        listView.setAdapter(this.adapter);
    }

    /**
     * The ListView's context is used to inflate rows and to open a roadshow on click.
     */
    private Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66560, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return this.listView.getContext();
    }

    private Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66561, new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        return this.listView.getContext().getResources();
    }

    /**
     * With cbasInterface set, only that callback gets the adjusted 0-based position. Otherwise a
     * simple event is sent when behavior is non-empty, and a standard event is always sent as
     * standardBehavior + behavior type + id + "." + 1-based position. With the tip shown, a click
     * on list row 3 gives pos 2 and the suffix ".3".
     */
    private void reportClick(RoadshowBean roadshowBean, int pos) {
        if (PatchProxy.proxy(new Object[]{roadshowBean, new Integer(pos)}, this, changeQuickRedirect, false, 66562, new Class[]{RoadshowBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The empty-tip row at the top is not counted as a roadshow position
        if (pos > 0 && this.showEmptyOrderTip) {
            pos--;
        }
        if (this.cbasInterface != null) {
            this.cbasInterface.onRoadshowClick(roadshowBean, pos);
            return;
        }
        if (!TextUtils.isEmpty(this.behavior)) {
            PublicInterface.reportBehavior(this.behavior + (pos + 1));
        }
        if (this.standardBehavior == null) {
            this.standardBehavior = "";
        }
        // When usesSubId is true the sub id replaces the main id; a null value in either case
        // becomes an empty string.
        String id = roadshowBean.getId() == null ? "" : roadshowBean.getId();
        if (roadshowBean.usesSubId()) {
            id = roadshowBean.getSubId() != null ? roadshowBean.getSubId() : "";
        }
        PublicInterface.recordStandardBehavior(this.standardBehavior + FirstPageRoadshowLogic.getBehaviorType(roadshowBean) + id + "." + (pos + 1), FirstPageRoadshowLogic.getBehaviorTarget(roadshowBean));
    }

    /**
     * Appends in place to the current list; with no list yet the items are dropped, but the
     * adapter is still refreshed.
     */
    public void appendBeans(List<RoadshowBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 66558, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && this.roadshowBeans != null) {
            this.roadshowBeans.addAll(list);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the same list the adapter reads, so changes made through it appear only after
     * notifyDataChanged.
     */
    public List<RoadshowBean> getRoadshowBeans() {
        return this.roadshowBeans;
    }

    public void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void release() {
    }

    /**
     * A non-null list is copied into a new ArrayList, so later changes to the caller's list don't
     * reach the adapter. Null empties an existing list but keeps it non-null, so appendBeans still
     * works afterwards.
     */
    public void setBeanList(List<RoadshowBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 66557, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            this.roadshowBeans = new ArrayList<>();
            this.roadshowBeans.addAll(list);
        } else if (this.roadshowBeans != null) {
            this.roadshowBeans.clear();
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setCbasInterface(RoadshowListCBASInterface roadshowListCBASInterface) {
        this.cbasInterface = roadshowListCBASInterface;
    }

    public void setImageConfig(Bitmap.Config config) {
        this.imageConfig = config;
    }

    public void setNewsEventRelated(boolean newsEventRelated) {
        this.isNewsEventRelated = newsEventRelated;
    }

    public void setShowEmptyOrderTip(boolean showEmptyOrderTip) {
        this.showEmptyOrderTip = showEmptyOrderTip;
    }

    public void setShowIndustry(boolean showIndustry) {
        this.showIndustry = showIndustry;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public void setStandardBehavior(String standardBehavior) {
        this.standardBehavior = standardBehavior;
    }

    /**
     * Keeps no data of its own and reads the outer roadshowBeans on each call. Row holders are
     * stored as view tags under a separate id for each view type.
     */
    public class RoadshowAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RoadshowAdapter() {
        }

        private void bindPersonNum(TextView tv, String str) {
            if (PatchProxy.proxy(new Object[]{tv, str}, this, changeQuickRedirect, false, 66567, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty or null visitor count clears the view's earlier text, which may be from a
            // recycled row.
            if (tv != null) {
                tv.setText(TextUtils.isEmpty(str) ? "" : str);
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66563, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            if (RoadshowListLogic.this.roadshowBeans != null) {
                return RoadshowListLogic.this.roadshowBeans.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 66564, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            if (RoadshowListLogic.this.roadshowBeans != null) {
                return RoadshowListLogic.this.roadshowBeans.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * ListView hands getView only a recycled view of the same type, which lets getView cast
         * the tag without checking.
         */
        @Override
        public int getItemViewType(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 66565, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            if (RoadshowListLogic.this.roadshowBeans != null && ((RoadshowBean) RoadshowListLogic.this.roadshowBeans.get(position)).isEmptyTip()) {
                return 1;
            }
            return 0;
        }

        /**
         * On first use it inflates the layout for the row's type and stores a new holder in a tag;
         * otherwise it takes the holder back from the recycled view. Empty-tip rows get no data
         * and no click listener.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            EmptyTipViewHolder emptyTipViewHolder;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 66566, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            int itemViewType = getItemViewType(position);
            if (view == null) {
                if (itemViewType == 1) {
                    emptyTipViewHolder = new EmptyTipViewHolder();
                    view = View.inflate(RoadshowListLogic.this.getContext(), R.layout.ifind_layout_item_empty_roadshow_list, null);
                    view.setTag(R.id.empty_roadshow_tip_id, emptyTipViewHolder);
                    viewHolder = null;
                } else {
                    viewHolder = new ViewHolder();
                    view = View.inflate(RoadshowListLogic.this.getContext(), R.layout.ifind_layout_item_roadshow_list, null);
                    viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView_head);
                    viewHolder.titleView = (TextView) view.findViewById(R.id.textView_title);
                    viewHolder.guestView = (TextView) view.findViewById(R.id.textView_guest);
                    viewHolder.timeView = (TextView) view.findViewById(R.id.textView_time);
                    viewHolder.stateView = (TextView) view.findViewById(R.id.ifind_id_textView_state);
                    viewHolder.personNumView = (TextView) view.findViewById(R.id.textView_person_num);
                    view.setTag(R.id.common_roadshow_item_id, viewHolder);
                }
            } else if (itemViewType != 1) {
                viewHolder = (ViewHolder) view.getTag(R.id.common_roadshow_item_id);
            } else {
                viewHolder = null;
                emptyTipViewHolder = (EmptyTipViewHolder) view.getTag(R.id.empty_roadshow_tip_id);
            }
            // A recycled view still carries the previous bean's content and listener, so each
            // normal row is bound again here.
            if (itemViewType != 1) {
                final RoadshowBean roadshowBean = (RoadshowBean) RoadshowListLogic.this.roadshowBeans.get(position);
                String imageUrl = roadshowBean.getImageUrl();
                // The options are rebuilt on every bind, so a changed imageConfig applies to rows
                // bound from then on.
                DisplayImageOptions options = HexinUtils.createDisplayImageOptions(R.drawable.image_loading_defalut_new, R.drawable.image_loading_defalut_new, R.drawable.image_loading_defalut_new, RoadshowListLogic.this.imageConfig);
                Log.i(RoadshowListLogic.TAG, "onBindViewHolder: imageUrl = " + imageUrl);
                ImageLoader.getInstance().displayImage(imageUrl, viewHolder.imageView, options);
                String title = HexinUtils.formatText(roadshowBean.getTitle());
                // Industry is passed only when showIndustry is on; otherwise setTitle gets null.
                String industry = RoadshowListLogic.this.showIndustry ? roadshowBean.getIndustry() : null;
                FirstPageRoadshowLogic.setTitle(viewHolder.titleView, title, industry, roadshowBean.getTitleTag());
                viewHolder.guestView.setText(roadshowBean.getGuest());
                int state = roadshowBean.getState();
                RoadshowCommon.setTimeWithDayText(state, viewHolder.timeView, roadshowBean.getDateTime(), roadshowBean.getDayTime());
                // A spread bean shows the spread badge whatever showState is. Otherwise the state
                // badge follows the bean's state when showState is on, and is set to GONE (8) when
                // it is off.
                if (roadshowBean.isSpread()) {
                    RoadshowCommon.setSpreadState(viewHolder.stateView);
                } else if (RoadshowListLogic.this.showState) {
                    RoadshowCommon.setLivingState(state, viewHolder.stateView);
                } else {
                    viewHolder.stateView.setVisibility(8);
                }
                bindPersonNum(viewHolder.personNumView, roadshowBean.getVisitNum());
                // The listener captures this bind's bean and position and is replaced whenever the
                // view is bound to another normal row.
                view.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view2) {
                        if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 66568, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // reportClick takes the raw list position and removes the empty-tip offset
                        // itself before reporting.
                        RoadshowListLogic.this.reportClick(roadshowBean, position);
                        FirstPageRoadshowLogic.openRoadshow(roadshowBean, RoadshowListLogic.this.getContext());
                    }
                });
            }
            return view;
        }

        /**
         * Two types, 0 and 1, give ListView separate recycle pools, so a recycled view's tag
         * always matches its layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Holds no views; it only marks an empty-tip row under its own tag id.
         */
        public class EmptyTipViewHolder {
            private EmptyTipViewHolder() {
            }
        }

        /**
         * Caches the six views found once at inflation, so rebinding a recycled row needs no
         * findViewById.
         */
        public class ViewHolder {
            ImageView imageView;
            TextView personNumView;
            TextView stateView;
            TextView guestView;
            TextView timeView;
            TextView titleView;

            private ViewHolder() {
            }
        }
    }
}
