/*
 * Builds a full-height bottom-sheet menu fragment from a title, a list of items and a click
 * listener, which either show() or the three-argument constructor stores in fields. In
 * onViewCreated the menu dismisses itself if title or items are missing; otherwise setupViews
 * renders the title as HTML and appends one clickable row per item. Tapping a row reports that
 * row's list index to the listener and closes the menu, and the cancel view just closes it.
 * onBehaviorReady installs a sheet callback that turns each drag back into the expanded state, and
 * applyLayoutParams stretches the sheet to fill its parent.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evtanix.b2c.android.common_video_lib.widget.html.CustomImageGetter;
import com.evtanix.b2c.android.common_video_lib.widget.html.CustomTagHandler;
import com.evtanix.b2c.android.common_video_lib.widget.html.HtmlParser;
import com.evtanix.b2c.android.videocommonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Bottom-sheet menu that shows an HTML-formatted title, one row per item and a cancel button.
 * Fields are assigned directly rather than through fragment arguments, so they are not restored if
 * the system recreates the fragment; a recreated menu closes itself instead.
 */
public class CommonBottomMenuDialog extends BaseBottomSheetDialog {
    /**
     * Used by every guarded method. When PatchProxy.proxy reports isSupported, the method returns
     * the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onItemClick receives indexes into this list. It may stay null until onViewCreated, which
     * then closes the menu instead of rendering.
     */
    private List<Item> items;

    private OnItemClickListener itemClickListener;

    private CharSequence title;

    /**
     * Title and items must be non-null before the view is created; without them the menu closes
     * itself instead of showing.
     */
    public CommonBottomMenuDialog(CharSequence title, List<Item> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.title = title;
    }

    public CommonBottomMenuDialog() {
    }

    /**
     * Once installed on the behavior, any drag snaps the sheet back to expanded, so a swipe cannot
     * collapse or hide the menu.
     */
    private final BottomSheetBehavior.BottomSheetCallback sheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (PatchProxy.proxy(new Object[]{bottomSheet, new Integer(newState)}, this, changeQuickRedirect, false, 47576,
                            new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 拖动时直接保持展开状态
                    if (newState == BottomSheetBehavior.STATE_DRAGGING && getBehavior() != null) {
                        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            };

    private void onCancelClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 47575, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    /**
     * With no listener set, tapping a row neither reports the tap nor dismisses, so the menu stays
     * open. The listener runs before dismiss, so it is called while the fragment is still
     * attached.
     */
    private void onItemClicked(int position, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), view}, this, changeQuickRedirect, false, 47574,
                new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
            dismiss();
        }
    }

    /**
     * Called from onViewCreated only after title and items were checked for null. Rows are
     * appended to the container, not replaced.
     */
    private void setupViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 47571, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout itemContainer = root.findViewById(R.id.commom_bottom_munu_container);
        root.findViewById(R.id.comon_bottom_menu_cancel).setOnClickListener(this::onCancelClicked);

        MultiSpanTextView titleView = root.findViewById(R.id.common_bottom_menu_title);
        // Inline images in the HTML title get a square size in pixels, taken from the dp_16
        // dimension resource.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_16);
        CustomImageGetter imgGetter = new CustomImageGetter(getActivity(), titleView).setSize(size, size);
        // The title is flattened with toString, so any spans already on a CharSequence title are
        // lost and only its HTML markup is parsed. The tag handler is given the
        // hux_color_999999_8E8E8E color resource.
        CharSequence titleText = HtmlParser.fromHtml(title.toString(), imgGetter, new CustomTagHandler(getActivity(), R.color.hux_color_999999_8E8E8E, null));
        titleView.setText(titleText);

        for (int i = 0; i < items.size(); i++) {
            // Copies i into an effectively final local so that each row's lambda keeps its own
            // index; for example, the third row reports 2.
            int position = i;
            final Item item = items.get(i);
            // The row is inflated with no parent, so the item layout's root layout_ attributes are
            // ignored and addView applies the LinearLayout's default params.
            View it = LayoutInflater.from(root.getContext()).inflate(R.layout.common_bottom_menu_item_layout, null);
            TextView tvTitle = it.findViewById(R.id.common_bottom_menu_item_title);
            tvTitle.setText(item.text);
            // A colorId of 0 keeps the layout's text color. Any other value is treated as a color
            // resource id and resolved through ThemeSkinManager.
            if (item.colorId != 0) {
                tvTitle.setTextColor(ThemeSkinManager.getInstance().getColor(item.colorId));
            }

            it.setOnClickListener(v -> onItemClicked(position, v));
            itemContainer.addView(it);
        }
    }

    /**
     * Sets the fields directly on a no-argument instance and shows it under the tag
     * "CommonBottomMenuDialog". If context is not a FragmentActivity, nothing is shown and no
     * error is raised.
     */
    public static void show(Context context, CharSequence title, List<Item> items, OnItemClickListener itemClickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, items, itemClickListener}, null,
                changeQuickRedirect, true, 47567,
                new Class[]{Context.class, CharSequence.class, List.class, OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        CommonBottomMenuDialog commonBottomMenuDialog = new CommonBottomMenuDialog();
        commonBottomMenuDialog.items = items;
        commonBottomMenuDialog.itemClickListener = itemClickListener;
        commonBottomMenuDialog.title = title;

        if (context instanceof FragmentActivity) {
            commonBottomMenuDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "CommonBottomMenuDialog");
        }
    }

    @Override
    public void onBehaviorReady(@NonNull BottomSheetBehavior<View> behavior) {
        if (PatchProxy.proxy(new Object[]{behavior}, this, changeQuickRedirect, false, 47572,
                new Class[]{BottomSheetBehavior.class}, Void.TYPE).isSupported) {
            return;
        }

        // setBottomSheetCallback replaces any callback previously set on this behavior rather than
        // adding a second one.
        behavior.setBottomSheetCallback(sheetCallback);
    }

    @Override
    public void applyLayoutParams(@NonNull FrameLayout bottomSheet, @NonNull BaseBottomSheetDialog.Style style) {
        if (PatchProxy.proxy(new Object[]{bottomSheet, style}, this, changeQuickRedirect, false, 47573,
                new Class[]{FrameLayout.class, BaseBottomSheetDialog.Style.class}, Void.TYPE).isSupported) {
            return;
        }

        super.applyLayoutParams(bottomSheet, style);
        // The cast requires the sheet's parent to be a CoordinatorLayout. The height is set after
        // super, so MATCH_PARENT overrides whatever the base class applied.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheet.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 47568, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the base_bottom_sheet_dialog theme is
        // used when it is created.
        setStyle(STYLE_NORMAL, R.style.base_bottom_sheet_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 47569, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(R.layout.common_bottom_menu_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 47570, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // With either field null there is nothing to render, and dismissing here avoids setupViews
        // calling title.toString() or items.size() on null.
        if (title == null || items == null) {
            dismiss();
            return;
        }
        setupViews(view);
    }

    /**
     * One row of the menu: text shown as given, plus an optional color resource id where 0 means
     * no color override.
     */
    public static class Item {
        int colorId = 0;
        String text;

        public Item(String text) {
            this(text, 0);
        }

        public Item(String text, int colorId) {
            this.text = text;
            this.colorId = colorId;
        }
    }

    /**
     * position is the zero-based index of the tapped item in the list given to show() or the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
