/*
 * A clickable title bar with an arrow that opens a full-screen popup list below itself and reports
 * picks through OnDropDownSelectListener. The constructors read the title and bar layout from XML,
 * inflate the bar and wire its click toggle. setData hands the items to an adapter that is created
 * lazily, flat or sectioned depending on groupMode. The popup and its RecyclerView are built on
 * the first showPopUpList and reused after that. Because the adapter, its select listener and the
 * layout manager are fixed at first use, setGroup and setOnDropDownSelectListener must be called
 * before setData and before the first opening.
 */
package com.evtanix.hexinuilib.component.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DropDownItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout of the popup content; it must contain dropdown_list and dropdown_close.
     */
    private int popLayoutRes = R.layout.dropdown_list;
    private int itemLayoutRes = R.layout.dropdown_item;

    private TextView titleView;
    private ImageView arrowView;
    /**
     * Title read from XML; setTitle changes only the shown text, so re-inflating through
     * setContentResId brings this value back.
     */
    private String title = "";

    private PopupWindow popUpWindow;
    private List<IDropDownListItemData> items;
    private IDropDownAdapter adapter;

    private OnDropDownSelectListener selectListener;
    private OnDropDownPopListener popListener;

    private View closeView;

    /**
     * Decides which adapter and layout manager are created; it is read only when the adapter is
     * first built.
     */
    private boolean groupMode = false;

    public DropDownItem(Context context) {
        this(context, null);
    }

    public DropDownItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DropDownItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * On API 24 and above, sizes the popup to the screen height left below the anchor's visible
     * bottom edge. For example, a 1920 px high display with the anchor ending at 400 px gives a
     * 1520 px popup. On older versions the MATCH_PARENT height set at creation stays.
     */
    private void adjustPopupHeight(PopupWindow popUpList, View anchor) {
        if (PatchProxy.proxy(new Object[]{popUpList, anchor}, this, changeQuickRedirect, false, 53883, new Class[]{PopupWindow.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);

            int availableHeight = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;

            popUpList.setHeight(availableHeight);
        }
    }

    /**
     * Inflates the bar layout into this view, using the item_layout attribute when present, then
     * binds the title, arrow and click toggle. Without attrs, the default layout and an empty
     * title are used.
     */
    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 53874, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DropDownItem);
            // getString returns null when the attribute is absent, replacing the empty default.
            title = array.getString(R.styleable.DropDownItem_title);
            itemLayoutRes = array.getResourceId(R.styleable.DropDownItem_item_layout, R.layout.dropdown_item);
            array.recycle();
        }

        LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, true);
        initViews();
    }

    /**
     * Attaches the adapter to the popup list. In group mode it uses a 4-column grid whose span
     * sizes come from SectionedSpanSizeLookup over the sectioned adapter; otherwise it uses a
     * vertical list.
     */
    private void setupListView(RecyclerView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 53884, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == listView) {
            return;
        }

        if (null == adapter) {
            // Normally setData has already built the adapter; this covers showPopUpList being
            // called before any data was set.
            adapter = groupMode ? new DropDownListGroupAdapter() : new DropDownListAdapter();
        }
        // The select listener reaches the adapter only here, so a listener set after the popup was
        // first built is never passed on.
        adapter.setOnSelectListener(selectListener);

        listView.setAdapter((RecyclerView.Adapter) adapter);

        RecyclerView.LayoutManager layoutManager;
        if (groupMode) {
            layoutManager = new GridLayoutManager(getContext(), 4);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }

        if (groupMode) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            glm.setSpanSizeLookup(new SectionedSpanSizeLookup((SectionedRecyclerViewAdapter) adapter, glm));
        }

        listView.setLayoutManager(layoutManager);
    }

    /**
     * Looks up the title and arrow in the freshly inflated layout, so it must run after every
     * inflation. The arrow is shown only when there is at least one item.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = findViewById(R.id.dropdown_title);
        arrowView = findViewById(R.id.dropdown_arrow);
        titleView.setText(title);

        if (null != items && items.size() > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53886, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A click on the bar toggles: it closes an open popup, and opens one only when the
                // list holds at least one item.
                if (null != popUpWindow && popUpWindow.isShowing()) {
                    hidePopList();
                } else {
                    if (null != items && items.size() > 0) {
                        showPopUpList();
                    }
                }
            }
        });
    }

    public void hidePopList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != popUpWindow) {
            popUpWindow.dismiss();
        }
    }

    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53881, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False both before the popup is first created and after detaching has dropped it.
        boolean isShow = false;
        if (null != popUpWindow) {
            isShow = popUpWindow.isShowing();
        }
        return isShow;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dismiss listener is cleared first so the dismissal caused by detaching does not call
        // popListener.onDismiss. Nulling the popup makes the next showPopUpList build a new one.
        if (null != popUpWindow) {
            popUpWindow.setOnDismissListener(null);
        }
        hidePopList();
        popUpWindow = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the bar layout: all children are removed, and the new layout is inflated and rebound
     * through initViews, so it also needs dropdown_title and dropdown_arrow. The title comes back
     * from the XML value, not from setTitle.
     */
    public void setContentResId(int dropDownTitleLayoutId) {
        if (PatchProxy.proxy(new Object[]{new Integer(dropDownTitleLayoutId)}, this, changeQuickRedirect, false, 53876, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.itemLayoutRes = dropDownTitleLayoutId;
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, true);
        initViews();
    }

    public void setData(List<IDropDownListItemData> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 53879, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = data;
        // The adapter is created here when first needed, so groupMode must already be set.
        // arrowView below is non-null because every constructor inflates the bar before returning.
        if (null == adapter) {
            adapter = groupMode ? new DropDownListGroupAdapter() : new DropDownListAdapter();
        }
        if (null != items && items.size() > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Has no effect on an adapter that already exists.
     */
    public void setGroup(boolean isGroup) {
        this.groupMode = isGroup;
    }

    public void setOnDropDownPopListener(OnDropDownPopListener popListener) {
        this.popListener = popListener;
    }

    public void setOnDropDownSelectListener(OnDropDownSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTitle(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 53877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null text is ignored, and the stored XML title is left unchanged.
        if (null != titleView && null != text) {
            titleView.setText(text);
        }
    }


    public void showPopUpList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built once and reused; the list adapter, close button and dismiss listener are wired
        // only on this first pass.
        if (null == popUpWindow) {
            View container = LayoutInflater.from(getContext()).inflate(popLayoutRes, null);

            RecyclerView listView = container.findViewById(R.id.dropdown_list);
            setupListView(listView);

            closeView = container.findViewById(R.id.dropdown_close);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53887, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hidePopList();
                }
            });

            popUpWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popUpWindow.setFocusable(true);
            popUpWindow.setOutsideTouchable(false);
            // The content view fills the screen, so a click landing on it rather than on a child
            // closes the popup, just as the close button does.
            popUpWindow.getContentView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53888, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hidePopList();
                }
            });

            popUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53889, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != popListener) {
                        popListener.onDismiss();
                    }
                }
            });

        }

        // onShow fires on every opening, before the height is adjusted and the popup is shown.
        if (null != popListener) {
            popListener.onShow();
        }

        adjustPopupHeight(popUpWindow, DropDownItem.this);
        popUpWindow.showAsDropDown(DropDownItem.this);
    }

    /**
     * position is the adapter position in flat mode; the group adapter encodes it as section *
     * 1000 + index.
     */
    public interface OnDropDownSelectListener {
        void onSelect(int position, IDropDownListItemData resultItem);
    }

    public interface OnDropDownPopListener {
        void onShow();

        void onDismiss();
    }
}
