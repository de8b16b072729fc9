/*
 * A FrameLayout that finds its ListView, SideBar and optional toast TextView among its inflated
 * children and links them, so that touching a letter on the side bar scrolls the list to that
 * letter's section. After inflation it registers itself as the side bar's touch listener and
 * passes the toast view to the side bar. On a touch change it asks the adapter for the index of
 * the matching header row and smooth-scrolls that row to the top. The adapter holds one flat list
 * of rows tagged as header or content, and one item layout shows either kind depending on that
 * tag.
 */
package com.evtanix.android.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.android.widget.TypeTableItem;
import com.evtanix.android.moneyshot.R;

import java.util.List;

/**
 * 自定义ListView，在条目上方增加条目字母的标识，即按字母分类，并可根据触摸侧边栏滚动到指定的分类位置
 */
public class CategorySideBarListView extends FrameLayout implements SideBar.OnTouchTextChangeListener {
    /**
     * Row type of section header rows, compared with TypeTableItem.getType() in
     * findSectionPosition and ViewHolder.bind, and returned as the row's view type.
     */
    public static final int TYPE_SIDE = 7;
    /**
     * Row type of ordinary entries; bind shows any type other than TYPE_SIDE as a content row.
     */
    public static final int TYPE_CONTENT =9;

    private SideBar sideBar;
    private ListView listView;
    private TextView toastView;
    /**
     * Kept apart from the ListView's adapter so that onTouchTextChanged can search its sections;
     * it is null until setAdapter is called.
     */
    private CategorySideAdapter adapter;

    /**
     * Constructors do no setup, because the XML children are only added after construction; the
     * lookup happens in onFinishInflate.
     */
    public CategorySideBarListView(Context context) {
        super(context);
    }

    public CategorySideBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySideBarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListView getListView() {
        return listView;
    }

    public SideBar getSideBar() {
        return sideBar;
    }

    public TextView getToastView() {
        return toastView;
    }

    /**
     * Looks only at direct children, in child order, and returns the first ListView, or null if
     * there is none.
     */
    public ListView findListView() {
        ListView foundListView = null;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child instanceof ListView) {
                foundListView = (ListView) child;
                break;
            }
        }
        return foundListView;
    }

    /**
     * Same search as findListView, for the first SideBar child.
     */
    public SideBar findSideBar() {
        SideBar foundSideBar = null;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child instanceof SideBar) {
                foundSideBar = (SideBar) child;
                break;
            }
        }
        return foundSideBar;
    }

    public TextView findToastView() {
        TextView toast = null;
        int childCount = this.getChildCount();

        // the toast view is searched from the last child backwards
        for (int i = childCount - 1; i >= 0; i--) {
            View child = this.getChildAt(i);
            // A SideBar child is skipped even when it also passes the TextView check, so the toast
            // is never the side bar itself; if no other TextView exists the toast stays null.
            if (child instanceof TextView && !(child instanceof SideBar)) {
                toast = (TextView)child;
                break;
            }
        }

        return toast;
    }

    /**
     * The toast view is not required; only the list and the side bar must be present.
     */
    private boolean isViewsReady() {
        if (listView == null) {
            return false;
        }
        if (sideBar == null) {
            return false;
        }
        return true;
    }

    /**
     * The fields are set only here, after the XML children exist, so views added later in code are
     * never picked up. If the list or the side bar is missing, no listener is bound and touches on
     * the side bar do nothing.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        listView = findListView();
        sideBar = findSideBar();
        toastView = findToastView();
        if (isViewsReady()) {
            bindSideBarListeners();
        }
    }

    private void bindSideBarListeners() {
        sideBar.setOnTouchTextChangeListener(this);
        sideBar.setToastTextView(toastView);
    }

    /**
     * Example: touching "B" calls findSectionPosition("B"); if the header row "B" sits at index 4,
     * row 4 scrolls to offset 0. A result of -1 leaves the list where it is, and without an
     * adapter the touch is ignored.
     */
    @Override
    public void onTouchTextChanged(String text) {
        if (adapter != null) {
            int position = adapter.findSectionPosition(text);
            if (position != -1) {
                // listView is non-null here, because this listener is only bound once isViewsReady
                // has confirmed both views.
                listView.smoothScrollToPositionFromTop(position ,0);
            }
        }
    }

    /**
     * The adapter is stored even when no ListView was found, in which case it is never shown.
     */
    public void setAdapter(CategorySideAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setSelection(int selection) {
        if (listView != null) {
            listView.setSelection(selection);
        }
    }

    public void smoothScrollToPositionFromTop(int position, int offset) {
        if (listView != null) {
            listView.smoothScrollToPositionFromTop(position, offset);
        }
    }

    /**
     * Replaces the side bar's letters, for example with the array from
     * ConceptionHelper.extractSideNames; it does nothing when no side bar was found.
     */
    public void updateSideBar(String[] sideArray) {
        if (sideBar != null) {
            sideBar.setSideArray(sideArray);
        }
    }

    /**
     * Adapter over a flat list of header and content rows. A null list counts as zero rows.
     */
    public static class CategorySideAdapter extends BaseAdapter {
        protected Context context;
        protected List<TypeTableItem<String>> items;

        public CategorySideAdapter(Context context, List<TypeTableItem<String>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        /**
         * The view type is the row's own type tag, TYPE_SIDE or TYPE_CONTENT.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        /**
         * Linear scan that returns the index of the first header row whose data equals word,
         * ignoring case. Content rows never match, even with the same text. A null word or null
         * list gives -1.
         */
        public int findSectionPosition(String word) {
            if (items != null && word != null) {
                for (int i = 0, size = items.size(); i < size; i++) {
                    TypeTableItem<String> item = items.get(i);
                    if (item.getType() == CategorySideBarListView.TYPE_SIDE) {
                        if (word.equalsIgnoreCase(item.getData())) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        public View inflateItemView(int layoutId, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled view is reused only if its tag is a ViewHolder; otherwise a new view is
            // inflated and given its holder. Every row shares one layout.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                view = inflateItemView(R.layout.view_listview_side_item, parent);
                view.setTag(new ViewHolder(view));
            }
            ((ViewHolder) view.getTag()).bind(position, getItemViewType(position), items.get(position).getData());
            return view;
        }

        /**
         * Empty hook for subclasses, called with the position of the content row whose text was
         * tapped.
         */
        public void onItemClicked(int position) {}

        public class ViewHolder {
            public View itemView;
            public TextView sideView;
            public TextView textView;
            public View splitLine;
            /**
             * Updated on every bind, so the click listener reports the row this holder shows now,
             * not the row it was created for.
             */
            public int position;

            public ViewHolder(View view) {
                this.itemView = view;
                sideView = (TextView) itemView.findViewById(R.id.side);
                textView = (TextView) itemView.findViewById(R.id.text);
                splitLine = itemView.findViewById(R.id.split_line);

                // Registered once per holder; it reads position at click time. Only content rows
                // can be tapped, since header rows hide textView.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClicked(position);
                    }
                });
            }

            public void bind(int position, int type, String text) {
                this.position = position;
                // Header rows show only sideView, with no divider; content rows show textView and
                // the split line.
                if (type == TYPE_SIDE) {
                    textView.setVisibility(View.GONE);
                    sideView.setVisibility(View.VISIBLE);
                    splitLine.setVisibility(View.GONE);
                    sideView.setText(text);
                }
                else {
                    sideView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    splitLine.setVisibility(View.VISIBLE);
                    textView.setText(text);
                }
            }
        }
    }
}
