/*
 * Tracks a three-way sort state for three columns and shows it as arrow icons. Each entry of
 * states is 0 (normal arrow), 1 (down arrow) or 2 (up arrow). cycleState clears all three entries
 * before it advances the chosen one, so after it runs no more than one column is non-zero. Callers
 * cycle a column, then call setArrowDrawables to redraw all three views, which resets the arrow of
 * the column that was active before. getActiveState tells them which column is active and in which
 * state.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModelProcess {

    public static ChangeQuickRedirect changeQuickRedirect;
    int[] states = {0, 0, 0};

    void setArrowDrawables(DrawableTextView firstView, DrawableTextView secondView, DrawableTextView thirdView) {
        if (PatchProxy.proxy(new Object[]{firstView, secondView, thirdView}, this, changeQuickRedirect, false, 4584, new Class[]{DrawableTextView.class, DrawableTextView.class, DrawableTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        setArrowDrawable(firstView, 0);
        setArrowDrawable(secondView, 1);
        setArrowDrawable(thirdView, 2);
    }

    /**
     * Steps 0 to 1, 1 to 2, and 2 back to 0.
     */
    private int nextStatus(int state) {
        int i = state + 1;
        if (i > 2) {
            return 0;
        }
        return i;
    }

    void setArrowDrawable(DrawableTextView view, int index) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(index)}, this, changeQuickRedirect, false, 4585, new Class[]{DrawableTextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // index must be 0 to 2, or the array access throws. A stored state outside 0 to 2 leaves
        // the view's drawable unchanged.
        int state = this.states[index];
        if (state == 0) {
            view.setDrawable(2, ThemeManager.getDrawable(ApplicationUtil.getContext(), R.drawable.arrow_normal_main));
        } else if (state == 1) {
            view.setDrawable(2, ThemeManager.getDrawable(ApplicationUtil.getContext(), R.drawable.arrow_down_main));
        } else if (state == 2) {
            view.setDrawable(2, ThemeManager.getDrawable(ApplicationUtil.getContext(), R.drawable.arrow_up_main));
        }
    }

    public void cycleState(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4583, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The old value is read before the clearing. With states {0, 2, 0}, cycleState(1) gives
        // {0, 0, 0} and cycleState(0) gives {1, 0, 0}.
        int current = this.states[index];
        int[] states = this.states;
        states[0] = 0;
        states[1] = 0;
        states[2] = 0;
        this.states[index] = nextStatus(current);
    }

    /**
     * Returns {column, state}, and {0, 0} means no column is active. If several entries are
     * non-zero, the highest index wins, because each later check overwrites the earlier ones.
     */
    public int[] getActiveState() {
        int[] result = {0, 0};
        if (this.states[0] > 0) {
            result[0] = 0;
            result[1] = this.states[0];
        }
        if (this.states[1] > 0) {
            result[0] = 1;
            result[1] = this.states[1];
        }
        if (this.states[2] > 0) {
            result[0] = 2;
            result[1] = this.states[2];
        }
        return result;
    }
}
