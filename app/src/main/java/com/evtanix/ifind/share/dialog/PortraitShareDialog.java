package com.evtanix.ifind.share.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.util.AnimatorUtil;
import com.evtanix.ifind.tool.util.ResFinder;
import com.hxshare.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait share picker that groups share targets into horizontally scrolling rows by their type
 * and inserts those rows ahead of the inflated layout's own children. Item views come from an
 * adapter that is used only as a view factory. Each view is first offered to the share listener,
 * which may take it over; otherwise it is added to its type's row. With a column count of six, all
 * types fall into one shared row. After each show call, the children of the recorded rows slide
 * and fade in with staggered timings.
 */
public class PortraitShareDialog extends BaseShareDialog {
    /**
     * Rows recorded for the entrance animation. They are filled only in the multi-row case and
     * replaced whenever content is built, which happens once per dialog.
     */
    private List<LinearLayout> rowLayouts;

    public PortraitShareDialog(Context context) {
        super(context);
    }

    @Override
    public void configureWindow(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        window.setWindowAnimations(R.style.report_table_popupwindow_anim_style);
        window.setAttributes(layoutParams);
    }

    @Override
    public View createContentView(List<ShareConfig> shareConfigList) {
        // The layout follows the current device orientation, so this class still uses the
        // landscape layout variant when the device is in landscape.
        int orientation = getContext().getResources().getConfiguration().orientation;
        LinearLayout v;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            v = (LinearLayout) View.inflate(getContext(), R.layout.layout_share_land, null);
        } else {
            v = (LinearLayout) View.inflate(getContext(), R.layout.layout_share, null);
        }
        ShareAdapter adapter = new ShareAdapter(shareConfigList);
        addRowsToContent(v, adapter, shareConfigList);
        v.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBASUtil.sendCbas("fx.quxiao");
                dismissDialog();
            }
        });
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }


    private void addRowsToContent(LinearLayout content, ShareAdapter shareAdapter, List<ShareConfig> shareConfigs) {
        if (content == null || shareAdapter == null || shareConfigs == null) {
            return;
        }
        rowLayouts = new ArrayList<>();
        Map<String, LinearLayout> rowLayoutMap = null;
        List<String> rowType = null;
        LinearLayout lastRecycleLayout = null;
        // A view is created for every entry, including the ones skipped just below, which are then
        // discarded.
        for (int i = 0; i < shareAdapter.getCount(); i++) {
            View view = shareAdapter.getView(i, null, null);
            if (i >= shareConfigs.size() || shareConfigs.get(i) == null || shareConfigs.get(i).getType() == null) {
                continue;
            }
            String type = shareConfigs.get(i).getType();
            // The map and the type list are created lazily, so a list with no typed entry leaves
            // them null and ends at the check after the loop.
            if (rowLayoutMap == null) {
                rowLayoutMap = new HashMap<>();
            }
            LinearLayout rowLayout;
            // Each distinct type gets its own row, remembered by type, and rowType keeps
            // first-seen order. For example, types A, B, A give rows A then B, with the third item
            // joining row A.
            if (rowLayoutMap.containsKey(type)) {
                rowLayout = rowLayoutMap.get(type);
            } else {
                // 六列时所有类型共用同一个行布局
                if (lastRecycleLayout == null || getColumnCount() != 6) {
                    rowLayout = new LinearLayout(getContext());

                } else {
                    // In six-column mode only one row ever exists, so the map points every type at
                    // the same layout.
                    rowLayout = lastRecycleLayout;
                }
                // Padding is set each time a new type is seen, even on a reused row; it only
                // indents the left edge by the DP_16 dimension.
                rowLayout.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16), 0, 0, 0);
                rowLayoutMap.put(type, rowLayout);
                if (rowType == null) {
                    rowType = new ArrayList<>();
                }
                rowType.add(type);
            }
            lastRecycleLayout = rowLayout;
            IOnShareListener onShareListener = getShareListener();
            // With no share listener every view is added. A listener returning true keeps the view
            // out of this row.
            boolean needAdd = true;
            if (onShareListener != null) {
                needAdd = !onShareListener.onShareView(rowLayout, view);
            }

            if (needAdd) {
                rowLayout.addView(view);
            }
        }
        if (rowType == null || rowType.size() <= 0 || rowLayoutMap == null) {
            return;
        }

        // Insertion index in content, so each row lands after the previous one but before the
        // layout's existing children.
        int position = 0;
        for (String key : rowType) {
            if (key == null || !rowLayoutMap.containsKey(key) || rowLayoutMap.get(key) == null) {
                continue;
            }
            LinearLayout rowLayout = rowLayoutMap.get(key);
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            // Each row scrolls sideways on its own, with the scroll bar hidden.
            horizontalScrollView.addView(rowLayout);
            content.addView(horizontalScrollView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 六列时只有一个共用的行布局，添加后结束
            if (getColumnCount() == 6) {
                // Returning also stops the shared row from being added to a second scroll view,
                // which Android rejects because the view already has a parent. rowLayouts stays
                // empty, so show animates nothing in this mode.
                return;
            }
            // Only rows recorded here are animated by show.
            rowLayouts.add(rowLayout);
            position++;
        }
    }

    @Override
    public boolean isLandscape() {
        return false;
    }


    @Override
    public void show(List<ShareConfig> shareConfigs) {
        // The content, and with it rowLayouts, is built during this call only the first time.
        super.show(shareConfigs);
        if (rowLayouts == null || rowLayouts.size() <= 0) {
            return;
        }
        for (LinearLayout rowLayout : rowLayouts) {
            int n = rowLayout.getChildCount();
            // In each row, child k (counting from zero) gets delay 100 + 50k and distance
            // -10(k+1); for example, the third child gets 200 and -30. The timings restart for
            // every row.
            int delay = 100;
            int yDistance = -10;
            for (int index = 0; index < n; index++) {
                AnimatorUtil.createSlideFadeAnimator(rowLayout.getChildAt(index), delay, yDistance).start();
                yDistance = yDistance - 10;
                delay = delay + 50;
            }
        }
    }

    public class ShareAdapter extends BaseAdapter {
        private List<ShareConfig> shareConfigs;

        private ShareAdapter(List<ShareConfig> shareConfigs) {
            this.shareConfigs = shareConfigs;
        }

        @Override
        public int getCount() {
            return shareConfigs == null ? 0 : shareConfigs.size();
        }

        @Override
        public Object getItem(int position) {
            return shareConfigs == null ? null : shareConfigs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, and addRowsToContent never reads item ids.
            return 0;
        }


        /**
         * addRowsToContent always passes a null convertView, so a new item view is inflated on
         * every call, and the lint view-holder warning is suppressed.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_share, null);
            }
            ImageView icon = convertView.findViewById(R.id.imageView);
            TextView title = convertView.findViewById(R.id.textView);
            final ShareConfig shareConfig = shareConfigs.get(position);
            // A null entry returns an unbound item view, which addRowsToContent then skips.
            if (shareConfig == null) {
                return convertView;
            }
            SkinManager.getInstance().setImageResource(icon, ResFinder.getDrawableResourceId(getContext(), shareConfig.getDrawableRes()));
            title.setText(shareConfig.getName());
            // The item click listener is read when the tap happens, so the current one is used
            // even if it was replaced after building.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(shareConfig);
                    } else {
                        dismissDialog();
                    }
                }
            });
            return convertView;
        }


    }

}
