/*
 * A LinearLayout of tabs whose views come from the subclass's createTab. Each added tab gets a
 * click listener bound to its child index, and a click reports the old and new index to the
 * registered TabListener before moving the selected state. selectedIndex is the only shared state
 * and starts at 0, so child 0 is the one deselected on the first focus change.
 */
package com.evtanix.ifind.istrategymodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractTabWidget extends LinearLayout {

    public interface TabListener {
        void onTabSelected(int fromIndex, int toIndex);
    }
    private TabListener tabListener;
    private int selectedIndex = 0;

    public abstract View createTab(String text, Drawable tabIcon);

    public AbstractTabWidget(Context context) {
        super(context);
    }

    public AbstractTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @action 新增子Tab
     */
    public void AddSubTab(String tabTitle, Drawable tabIcon) {
        View item = createTab(tabTitle, tabIcon);
        item.setClickable(true);
        // The tag is the index the tab will take, read before addView, so the first tab gets "0".
        item.setTag(getChildCount() + "");
        addView(item);
        // Read after addView, so getChildCount() - 1 is the same index stored in the tag.
        item.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }

    public void SetTabListener(TabListener listener) {
        this.tabListener = listener;
    }

    public void requestTabFocus(int index) {
        // Children must exist at both selectedIndex and index. The old child is cleared before the
        // field is overwritten.
        getChildAt(selectedIndex).setSelected(false);
        selectedIndex = index;
        getChildAt(index).setSelected(true);
    }

    public class TabClickListener implements OnClickListener {
        private final int index;

        public TabClickListener(int nIndex) {
            this.index = nIndex;
        }

        @Override
        public void onClick(View arg0) {
            // With no listener set, a click neither notifies nor changes the selection. The
            // listener sees the previous index before focus moves.
            if (tabListener != null) {
                tabListener.onTabSelected(selectedIndex, index);
                requestTabFocus(index);
            }
        }
    }
}
