/*
 * Binds a list of TreeNode groups and their child TreeNodes to an expandable list whose top group
 * header stays pinned. Group rows and child rows inflate the same item layout and cache its views
 * in a ViewHolder kept as the view tag. Group rows show a right or down arrow icon depending on
 * expansion. Child rows blank that icon, show the trailing arrow, and show a badge when a
 * ChildrenTreeNode's new tag equals "1". Each bind resets icon, title and arrow sizes and margins
 * from dimension resources, so recycled rows keep no stale geometry. getPinnedHeader builds the
 * header once from group 0, updatePinnedHeader refills it for the first visible group, and a tap
 * on the header goes to IHeaderClickListener.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.model.firstpage.ChildrenTreeNode;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 报表列表适配器
 */
public class ReportListAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    // PatchProxy >>>
    public static ChangeQuickRedirect changeQuickRedirect;
    // <<< PatchProxy

    protected TreeNode selectedGroup = null;
    /**
     * 用于生成列表item的布局加载器
     */
    protected LayoutInflater inflater;
    /**
     * Held by reference, not copied; each getter reads it again and range-checks positions, so a
     * null or shorter list gives zero counts and null items.
     */
    protected List<TreeNode> treeNodes;
    /**
     * Fetched once from SkinManager at construction and reused for every group row and the pinned
     * header; the down arrow marks an expanded group.
     */
    protected Drawable arrowRightDrawable;
    protected Drawable arrowDownDrawable;
    /**
     * Not used for binding; its only use here is as the first argument passed to onHeaderClicked.
     */
    protected int currentPosition;
    private IHeaderClickListener headerClickListener;
    /**
     * A ChildrenTreeNode child shows the new badge only when its new tag equals this string;
     * calling equals on the constant keeps a null tag from throwing.
     */
    private final static String newFlag = "1";//最新标识

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Changes only what later header taps report; no row is rebound by this call.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Records the first visible group position from the latest updatePinnedHeader call.
     */
    private int pinnedHeaderPosition = 0;

    /**
     * The context is used only to get the inflater; the list and currentPosition are stored as
     * given.
     */
    public ReportListAdapter(Context context, List<TreeNode> treeNodes, int currentPosition) {
        inflater = LayoutInflater.from(context);
        this.treeNodes = treeNodes;
        this.currentPosition = currentPosition;
        arrowRightDrawable = SkinManager.getInstance().getDrawable(R.drawable.report_arrow_right_left);
        arrowDownDrawable = SkinManager.getInstance().getDrawable(R.drawable.report_arrow_down_left);
    }

    public void setHeaderClickListener(IHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    /**
     * Ids are the positions themselves; with hasStableIds returning true, these ids stay
     * meaningful only while the order of treeNodes and their children is unchanged.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If a runtime patch is installed for this method, PatchProxy returns its result and the
        // body is skipped; the same guard opens each patched method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 51659, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Falls back to 0 for a null list, an out-of-range position, a null node or a node with no
        // child list. For example, groupPosition 3 on a 3-element list returns 0.
        int childrenCount = 0;
        if (treeNodes != null && groupPosition >= 0 && treeNodes.size() > groupPosition) {
            TreeNode treeNode = treeNodes.get(groupPosition);

            if (treeNode != null) {
                List<TreeNode> treeNodeChildren = treeNode.getChildren();
                if (treeNodeChildren != null) {
                    childrenCount = treeNodeChildren.size();
                }
            }
        }
        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 51660, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns null for any position outside 0..size-1; updatePinnedHeader relies on this to
        // skip refilling the header.
        if (treeNodes != null && groupPosition >= 0 && treeNodes.size() > groupPosition) {
            return treeNodes.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition, childPosition}, this, changeQuickRedirect, false, 51661, new Class[]{int.class, int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Both indices are range-checked, so for example childPosition 2 on a group with two
        // children returns null instead of throwing.
        if (treeNodes != null && groupPosition >= 0 && treeNodes.size() > groupPosition) {
            TreeNode treeNode = treeNodes.get(groupPosition);
            if (treeNode != null) {
                List<TreeNode> treeNodeChildren = treeNode.getChildren();
                if (treeNodeChildren != null && childPosition >= 0 && childPosition < treeNodeChildren.size()) {
                    return treeNodeChildren.get(childPosition);
                }
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51658, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Zero when no list was given; this count is how many group rows the list asks for.
        if (treeNodes == null) {
            return 0;
        }
        return treeNodes.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition, childPosition, isLastChild, convertView, parent}, this, changeQuickRedirect, false, 51663, new Class[]{int.class, int.class, boolean.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Once treeNodes is non-null the second clause is always true, so this test means a
        // non-null list and groupPosition in range; otherwise the passed convertView is returned
        // unchanged.
        if (groupPosition >= 0 && treeNodes != null && (treeNodes == null || treeNodes.size() > groupPosition)) {
            ViewHolder holder = null;
            // A fresh row stores its four views in a ViewHolder kept as the tag, so a recycled row
            // skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.page_report_first_list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.report_list_text);
                holder.iconView = (ImageView) convertView.findViewById(R.id.report_list_icon);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.report_list_item_right_arrow);
                holder.newBadgeView = (ImageView) convertView.findViewById(R.id.report_item_new);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            List<TreeNode> children = treeNodes.get(groupPosition).getChildren();
            // A valid group with a child index outside its list returns null instead of a row.
            if (children != null && childPosition >= 0 && children.size() > childPosition) {
                TreeNode groupDataItem = children.get(childPosition);
                holder.titleView.setText(groupDataItem.getRowName());
                // Child rows get their own background on every bind; group rows never set one.
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.report_first_listview_child_item_bg));
                // INVISIBLE rather than GONE keeps the icon's sized slot, so a child title starts
                // at the same offset as a group title beside its arrow icon.
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.arrowView.setVisibility(View.VISIBLE);
                // Only ChildrenTreeNode items can carry the badge: a tag of "1" shows it, any
                // other value or null hides it, and plain TreeNode children always hide it.
                if (groupDataItem instanceof ChildrenTreeNode && newFlag.equals(((ChildrenTreeNode) groupDataItem).getNewTag())) {
                    holder.newBadgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.newBadgeView.setVisibility(View.GONE);
                }

                // Size and margins are applied again on every bind, and only when the view already
                // has layout params; the margin is set only when those params support margins.
                ViewGroup.LayoutParams iconLayoutParams = holder.iconView.getLayoutParams();
                if (iconLayoutParams != null) {
                    iconLayoutParams.height = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    iconLayoutParams.width = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    if (iconLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) iconLayoutParams).leftMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    }
                    holder.iconView.setLayoutParams(iconLayoutParams);
                }
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from
                // scaling it a second time.
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_size));
                ViewGroup.LayoutParams titleViewLayoutParams = holder.titleView.getLayoutParams();
                if (titleViewLayoutParams != null) {
                    titleViewLayoutParams.height = convertView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_height);
                    if (titleViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) titleViewLayoutParams).leftMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_margleft);
                    }
                    holder.titleView.setLayoutParams(titleViewLayoutParams);
                }

                ViewGroup.LayoutParams arrowLayoutParams = holder.arrowView.getLayoutParams();
                if (arrowLayoutParams != null) {
                    arrowLayoutParams.height = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    arrowLayoutParams.width = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    if (arrowLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) arrowLayoutParams).rightMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    }
                    holder.arrowView.setLayoutParams(arrowLayoutParams);
                }
                return convertView;
            }
            return null;
        }
        return convertView;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition, isExpanded, convertView, parent}, this, changeQuickRedirect, false, 51662, new Class[]{int.class, boolean.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Uses the same range test as getChildView; a real group row is built only for a position
        // inside treeNodes.
        if (groupPosition >= 0 && treeNodes != null && (treeNodes == null || treeNodes.size() > groupPosition)) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.page_report_first_list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.report_list_text);
                holder.iconView = (ImageView) convertView.findViewById(R.id.report_list_icon);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.report_list_item_right_arrow);
                holder.newBadgeView = (ImageView) convertView.findViewById(R.id.report_item_new);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The title comes from the group node's row name; unlike child rows, no background is
            // set here.
            TreeNode treeNode = treeNodes.get(groupPosition);
            holder.titleView.setText(treeNode.getRowName());

            ViewGroup.LayoutParams iconLayoutParams = holder.iconView.getLayoutParams();
            if (iconLayoutParams != null) {
                iconLayoutParams.height = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                iconLayoutParams.width = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                if (iconLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) iconLayoutParams).leftMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                }
                holder.iconView.setLayoutParams(iconLayoutParams);
            }
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_size));
            ViewGroup.LayoutParams titleViewLayoutParams = holder.titleView.getLayoutParams();
            if (titleViewLayoutParams != null) {
                titleViewLayoutParams.height = convertView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_height);
                if (titleViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) titleViewLayoutParams).leftMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_margleft);
                }
                holder.titleView.setLayoutParams(titleViewLayoutParams);
            }

            ViewGroup.LayoutParams arrowLayoutParams = holder.arrowView.getLayoutParams();
            if (arrowLayoutParams != null) {
                arrowLayoutParams.height = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                arrowLayoutParams.width = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                if (arrowLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) arrowLayoutParams).rightMargin = convertView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                }
                holder.arrowView.setLayoutParams(arrowLayoutParams);
            }
            // Both branches hide the trailing arrow and badge; they differ only in the icon, down
            // when expanded and right when collapsed.
            if (isExpanded) {
                holder.iconView.setImageDrawable(arrowDownDrawable);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.GONE);
                holder.newBadgeView.setVisibility(View.GONE);
            } else {
                holder.iconView.setImageDrawable(arrowRightDrawable);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.GONE);
                holder.newBadgeView.setVisibility(View.GONE);
            }
            return convertView;
        }
        // A position outside the list gets a blank inflated item, so this path never returns null;
        // getPinnedHeader depends on that when the list is empty.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.page_report_first_list_item, null);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked.
        return true;
    }

    @Override
    public View getPinnedHeader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51664, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The header is built from group 0 shown as expanded; with an empty list it is the blank
        // item from getGroupView's fallback.
        View pinnedHeader = getGroupView(0, true, null, null);
        // The row was inflated without a parent, so it gets full-width, content-height params here
        // before the list measures it as a header.
        pinnedHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return pinnedHeader;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // The list calls this with the header view and the first visible group's position; a null
        // headerView only records the position.
        if (PatchProxy.proxy(new Object[]{headerView, firstVisibleGroupPos}, this, changeQuickRedirect, false, 51665, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pinnedHeaderPosition = firstVisibleGroupPos;
        // Copied into a final local so the click listener below reports the group position current
        // at this call.
        final int position = firstVisibleGroupPos;
        TreeNode firstVisibleGroup = null;
        if (headerView != null) {
            // getGroup gives null for an out-of-range position; the header content then stays as
            // it was, but the click listener is still replaced.
            firstVisibleGroup = (TreeNode) getGroup(firstVisibleGroupPos);
            if (firstVisibleGroup != null) {
                // The four ids are looked up directly in the header, so it must come from the same
                // item layout that getPinnedHeader inflates.
                TextView titleView = (TextView) headerView.findViewById(R.id.report_list_text);
                ImageView iconView = (ImageView) headerView.findViewById(R.id.report_list_icon);
                ImageView arrowView = (ImageView) headerView.findViewById(R.id.report_list_item_right_arrow);
                ImageView nweViewTag = headerView.findViewById(R.id.report_item_new);
                titleView.setText(firstVisibleGroup.getRowName());
                // The arrow follows the node's own isExpanded flag, not the list's expansion
                // state, so that flag must be kept in step for the pinned arrow to match the rows.
                if (firstVisibleGroup.isExpanded()) {
                    iconView.setImageDrawable(arrowDownDrawable);
                    iconView.setVisibility(View.VISIBLE);
                    arrowView.setVisibility(View.GONE);
                    nweViewTag.setVisibility(View.GONE);
                } else {
                    iconView.setImageDrawable(arrowRightDrawable);
                    iconView.setVisibility(View.VISIBLE);
                    arrowView.setVisibility(View.GONE);
                    nweViewTag.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams iconLayoutParams = iconView.getLayoutParams();
                if (iconLayoutParams != null) {
                    iconLayoutParams.height = headerView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    iconLayoutParams.width = headerView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    if (iconLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) iconLayoutParams).leftMargin = headerView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    }
                    iconView.setLayoutParams(iconLayoutParams);
                }
                // The header gets the same size and margin pass as group rows, so it lines up with
                // the rows it covers.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_size));
                ViewGroup.LayoutParams titleViewLayoutParams = titleView.getLayoutParams();
                if (titleViewLayoutParams != null) {
                    titleViewLayoutParams.height = headerView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_height);
                    if (titleViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) titleViewLayoutParams).leftMargin = headerView.getResources().getDimensionPixelOffset(R.dimen.report_first_list_item_margleft);
                    }
                    titleView.setLayoutParams(titleViewLayoutParams);
                }
                ViewGroup.LayoutParams arrowLayoutParams = arrowView.getLayoutParams();
                if (arrowLayoutParams != null) {
                    arrowLayoutParams.height = headerView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    arrowLayoutParams.width = headerView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    if (arrowLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) arrowLayoutParams).rightMargin = headerView.getResources().getDimensionPixelOffset(R.dimen.report_table_new_first_list_icon_dimen);
                    }
                    arrowView.setLayoutParams(arrowLayoutParams);
                }
            }
            // A new listener replaces the previous one on each update, so a tap reports the most
            // recent first visible group.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51666, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (headerClickListener != null) {
                        // position is the group index captured above, and the id argument is
                        // always 0.
                        headerClickListener.onHeaderClicked(currentPosition, view, position, 0);
                    }
                }
            });
        }
    }


    /**
     * Cached views of one inflated row; group rows and child rows share it because both use the
     * same layout.
     */
    public class ViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView arrowView;
        ImageView newBadgeView;

        ViewHolder() {
        }
    }

    /**
     * Receives header taps with the adapter's currentPosition, the tapped header view, the group
     * position it shows, and an id this adapter always passes as 0.
     */
    public interface IHeaderClickListener {
        void onHeaderClicked(int currentPosition, View v, int position, long id);
    }
}
