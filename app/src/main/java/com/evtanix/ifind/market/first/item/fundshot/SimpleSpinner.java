/*
 * Shows the current entry of a string list beside an arrow and, on tap, drops a popup list of all
 * entries below itself. onFinishInflate finds the inflated content and arrow children and installs
 * the tap handler that toggles between show and hide. setContents supplies the entries and must
 * come before the first show, because the item container is only built when entries exist.
 * curIndex is the shared selection: item taps, setCurIndex and setContents change it, and
 * updateSelection pushes it to the label and to each row's check mark. The popup window and the
 * animations are created once on first use and reused afterwards.
 */
package com.evtanix.ifind.market.first.item.fundshot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.market.R;

public class SimpleSpinner extends LinearLayout {
    /**
     * Used both as the length of the show and hide slide and as the delay before the popup is
     * dismissed, so the two stay in step.
     */
    private static final int ANIMATION_DURATION = 200;//动画显示时间
    private PopupWindow popupWindow;
    private int curIndex = 0;
    private String contents[];
    /**
     * Tracks whether the list is meant to be open; the tap handler reads it to choose show or
     * hide, and hide clears it even when the popup is not on screen.
     */
    private boolean showing = false;
    AnimationSet showAnimation;
    AnimationSet hideAnimation;
    RotateAnimation showArrowAnimation;
    RotateAnimation hideArrowAnimation;
    /**
     * Vertical list of SpinnerItem rows used as the popup's content view; created once and
     * refilled in place, so an existing popup keeps showing the same container.
     */
    LinearLayout itemContainer;
    TextView contentView;
    ImageView arrowView;
    OnSpinnerClick itemClick;
    /**
     * Horizontal inset for the text, check icon and divider inside each SpinnerItem; the inner
     * class reads it from this outer instance.
     */
    int itemMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
    //spinner 默认高度  全屏
    int popHeight = -1;

    public SimpleSpinner(Context context) {
        super(context);
    }

    public SimpleSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text and selection each trigger a full redraw of the row through updateView; the stored
     * index plays no part in drawing.
     */
    private SpinnerItem createItem(int i, String item, boolean isSelect) {
        final SpinnerItem spinnerItem = new SpinnerItem(getContext());
        spinnerItem.setItemText(item);
        spinnerItem.setItemSelected(isSelect);
        spinnerItem.setIndex(i);
        return spinnerItem;
    }

    /**
     * Refills itemContainer with one 44dp-high row per entry, marking the row at curIndex, and
     * returns it. With no entries it returns null and builds nothing. Reusing the same container
     * lets setContents refresh an already created popup without replacing its content view.
     */
    private View createPopupContent() {
        if (contents == null || contents.length == 0) return null;
        if (itemContainer != null) {
            itemContainer.removeAllViews();
        } else {
            itemContainer = new LinearLayout(getContext());
        }
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_44));
        params.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < contents.length; i++) {
            // Captured per row so each listener reports its own position.
            final int position = i;
            RelativeLayout item = createItem(position, contents[position], i == curIndex);
            item.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.market_color_1e1e1e_ffffff));
            itemContainer.addView(item, params);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so getCurIndex and getCurText
                    // already return the new entry inside onItemSelected.
                    curIndex = position;
                    updateSelection();
                    // The bound check guards against contents having been replaced by a shorter
                    // array after this listener was created.
                    if (itemClick != null && position < contents.length) {
                        itemClick.onItemSelected(position, contents[position]);
                    }
                    hide(true);
                }
            });
        }


        // Taps on the container that fall outside every row close the list without changing the
        // selection.
        itemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
        return itemContainer;
    }

    /**
     * Shows the entry at curIndex in the label and moves the check mark to the matching row. Needs
     * contents to be set; an index at or beyond the length leaves label and rows unchanged. Every
     * child of itemContainer is cast to SpinnerItem, so nothing else may be added to it.
     */
    void updateSelection() {
        if (curIndex >= contents.length) return;
        contentView.setText(contents[curIndex]);
        contentView.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        if (itemContainer != null && itemContainer.getChildCount() > 0) {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                SpinnerItem child = (SpinnerItem) itemContainer.getChildAt(i);
                child.setItemSelected(i == curIndex);
            }
        }
    }

    public int getCurIndex() {
        return curIndex;
    }

    public String getCurText() {
        // Bounds-checked read: returns null when no contents are set or curIndex lies outside 0 to
        // length-1, e.g. index 5 with three entries.
        return curIndex >= 0 && contents != null && curIndex < contents.length ? contents[curIndex] : null;
    }

    public OnSpinnerClick getItemClick() {
        return itemClick;
    }

    public int getPopHeight() {
        return popHeight;
    }

    /**
     * Clears the open flag, then, only if the popup is on screen, slides the list up by its own
     * height while fading it out and turns the arrow back from 180 to 0 degrees. With hasAnimation
     * the dismissal waits ANIMATION_DURATION so the slide can play; without it the window goes
     * away at once.
     */
    public void hide(boolean hasAnimation) {
        showing = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            if (hideAnimation == null) {
                Animation alphaAnimation = new AlphaAnimation(1f, 0f);
                Animation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0,
                        Animation.RELATIVE_TO_SELF,
                        0,
                        Animation.RELATIVE_TO_SELF,
                        0,
                        Animation.RELATIVE_TO_SELF,
                        -1);
                hideAnimation = new AnimationSet(true);
                hideAnimation.addAnimation(alphaAnimation);
                hideAnimation.addAnimation(translateAnimation);
                hideAnimation.setDuration(ANIMATION_DURATION);
            }
            itemContainer.startAnimation(hideAnimation);
            if (hasAnimation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                }, ANIMATION_DURATION);
            } else {
                popupWindow.dismiss();
            }

            if (hideArrowAnimation == null) {
                hideArrowAnimation = new RotateAnimation(180, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // The arrow turns back in 100 ms, half the list's slide time; fillAfter keeps it
                // at its final angle instead of snapping back.
                hideArrowAnimation.setDuration(100);
                hideArrowAnimation.setFillAfter(true);
            }
            arrowView.startAnimation(hideArrowAnimation);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Child views exist only after inflation, so contentView and arrowView stay null until this
     * runs, and setContents depends on them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.content);
        arrowView = findViewById(R.id.arrow);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    // The listener hears every tap on the spinner itself, before the list opens or
                    // closes.
                    itemClick.onSpinnerClick();
                }
                if (showing) {
                    hide(true);
                } else {
                    show();
                }
            }
        });

    }

    /**
     * Null or empty input is ignored and the previous entries remain. A selection beyond the new
     * length falls back to the first entry, e.g. curIndex 3 with a two-entry array becomes 0. When
     * no popup content exists yet, the rows are first built when show creates the popup.
     */
    public void setContents(String[] contents) {
        if (contents == null || contents.length == 0) return;
        this.contents = contents;
        if (curIndex >= contents.length) {
            curIndex = 0;
        }
        contentView.setText(contents[curIndex]);
        contentView.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        // Popup items that were already built are rebuilt here from the new contents.
        if (itemContainer != null) {
            createPopupContent();
        }
        arrowView.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.arrow_down_small));
    }

    /**
     * No range check here: a value at or past the length is stored but not displayed, and
     * getCurText then returns null.
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        updateSelection();
    }

    public void setItemClick(OnSpinnerClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setPopHeight(int popHeight) {
        this.popHeight = popHeight;
    }

    /**
     * Changes only the flag the tap handler reads, without opening or closing the popup, so the
     * next tap's choice between show and hide can be set from outside.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Opens the list below the spinner unless it is already on screen.
     */
    public void show() {

        if (popupWindow != null && popupWindow.isShowing()) return;
        showing = true;
        if (popupWindow == null) {
            // The window is created once, so popHeight must be set before the first show; its
            // default of -1 equals MATCH_PARENT.
            popupWindow = new PopupWindow(createPopupContent(), ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        }
        // Refreshes the label and check marks from curIndex each time the list opens.
        updateSelection();
        // The x offset of -getLeft() moves the popup from this view's left edge to its parent's
        // left edge, so the full-width list is not shifted right.
        popupWindow.showAsDropDown(this, -getLeft(), 0);
        if (showAnimation == null) {
            Animation alphaAnimation = new AlphaAnimation(0f, 1f);
            // Starts one own height above its place and slides down while fading in, the reverse
            // of the hide animation.
            Animation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    -1,
                    Animation.RELATIVE_TO_SELF,
                    0);
            showAnimation = new AnimationSet(true);
            showAnimation.addAnimation(alphaAnimation);
            showAnimation.addAnimation(translateAnimation);
            showAnimation.setDuration(ANIMATION_DURATION);
        }
        itemContainer.startAnimation(showAnimation);

        //更新箭头图标
        if (showArrowAnimation == null) {
            showArrowAnimation = new RotateAnimation(0, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            showArrowAnimation.setDuration(ANIMATION_DURATION);
            // fillAfter keeps the arrow turned while the list is open.
            showArrowAnimation.setFillAfter(true);
        }
        arrowView.startAnimation(showArrowAnimation);
    }

    /**
     * onItemSelected receives the chosen index and its text after curIndex has changed and before
     * the list closes; onSpinnerClick fires on each tap of the spinner.
     */
    public interface OnSpinnerClick {
        void onItemSelected(int index, String text);

        void onSpinnerClick();
    }

    /**
     * One popup row: text on the left, a 16dp check icon on the right and a one-pixel divider
     * along the bottom, all inset by the outer itemMargin. It is non-static so it can read that
     * margin.
     */
    public class SpinnerItem extends RelativeLayout {
        TextView textView;
        ImageView checkView;
        View divider;
        String text;
        int index;
        boolean selected = false;

        public SpinnerItem(Context context) {
            super(context);
            initViews();
        }

        public SpinnerItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews();
        }

        public SpinnerItem(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initViews();
        }

        /**
         * Builds the three children once; their text, color and visibility are filled in by
         * updateView.
         */
        private void initViews() {
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(CENTER_VERTICAL);
            params.leftMargin = itemMargin;
            addView(textView, params);

            checkView = new ImageView(getContext());
            params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_16), getResources().getDimensionPixelOffset(R.dimen.dp_16));
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            params.rightMargin = itemMargin;
            addView(checkView, params);

            divider = new View(getContext());
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.rightMargin = params.leftMargin = itemMargin;
            divider.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.market_color_1e1e1e_e1e1e1));
            addView(divider, params);
        }

        /**
         * Redraws from text and selected: the selected row gets red text and a visible check icon,
         * the others dark text and a check icon that is gone and takes no space.
         */
        void updateView() {
            textView.setText(text);
            textView.setTextColor(ThemeManager.getSkinColor(getContext(), selected ? R.color.ifind_red_E93030 : R.color.ifind_text_dark_color));
            if (selected) {
                checkView.setVisibility(VISIBLE);
                checkView.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.check_on));
            } else {
                checkView.setVisibility(GONE);
            }
            divider.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.market_color_1e1e1e_e1e1e1));
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        void setItemSelected(boolean select) {
            selected = select;
            updateView();
        }

        void setItemText(String itemText) {
            text = itemText;
            updateView();
        }
    }
}
