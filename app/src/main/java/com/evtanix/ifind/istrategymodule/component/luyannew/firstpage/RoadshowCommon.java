/*
 * Static helpers that fill a roadshow row's state badge and time text from an integer state code.
 * States 1, 2 and 3 pick the luyan_living, luyan_not_start and luyan_replay strings with matching
 * backgrounds. All three states use the same color_ffffff_1 text colour. Every method first offers
 * its call to Robust's PatchProxy and returns early when a patch handles it. Strings and colours
 * come from the context held by PublicInterface, not from the view's own context.
 * RoadshowListLogic calls setTimeWithDayText, setSpreadState and setLivingState while binding each
 * row.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.firstpage;

import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoadshowCommon {
    /**
     * Robust patch hook passed to PatchProxy.proxy in every method; when no patch is installed the
     * method body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Expects a non-null tvState, unlike setSpreadState. A state other than 1, 2 or 3 leaves the
     * earlier text, colour and background in place but still makes the view visible.
     */
    public static void setLivingState(int dateState, TextView tvState) {
        if (PatchProxy.proxy(new Object[]{new Integer(dateState), tvState}, null, changeQuickRedirect, true, 66553, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dateState != 1) {
            if (dateState != 2) {
                if (dateState == 3) {
                    tvState.setText(PublicInterface.getContext().getResources().getString(R.string.luyan_replay));
                    tvState.setTextColor(CompatibilityMethod.getColor(PublicInterface.getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(tvState, R.drawable.ifind_drawable_shape_roadshow_replay);
                }
            } else {
                tvState.setText(PublicInterface.getContext().getResources().getString(R.string.luyan_not_start));
                tvState.setTextColor(CompatibilityMethod.getColor(PublicInterface.getContext(), R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(tvState, R.drawable.ifind_drawable_shape_roadshow_not_start);
            }
        } else {
            tvState.setText(PublicInterface.getContext().getResources().getString(R.string.luyan_living));
            tvState.setTextColor(CompatibilityMethod.getColor(PublicInterface.getContext(), R.color.color_ffffff_1));
            CompatibilityMethod.setBackgroundResource(tvState, R.drawable.ifind_drawable_shape_roadshow_living);
        }
        // Runs after every branch, so a badge hidden as GONE while binding an earlier row becomes
        // visible again.
        tvState.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for a null view. Its string, colour and drawable come from the supercall
     * component's R class rather than this module's.
     */
    public static void setSpreadState(TextView tvState) {
        if (PatchProxy.proxy(new Object[]{tvState}, null, changeQuickRedirect, true, 66554, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tvState != null) {
            tvState.setText(PublicInterface.getContext().getResources().getString(com.evtanix.android.component.supercall.R.string.luyan_spread));
            tvState.setTextColor(CompatibilityMethod.getColor(PublicInterface.getContext(), com.evtanix.android.component.supercall.R.color.color_ffffff_1));
            CompatibilityMethod.setBackgroundResource(tvState, com.evtanix.android.component.supercall.R.drawable.ifind_drawable_shape_roadshow_spread);
            tvState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * States 1 and 2 join startTime and weekDay with one space and drop whichever is null, so
     * "10:00" and "Mon" give "10:00 Mon", while both null give a single space. State 3 shows
     * startTime alone. Any other state, or state 3 with a null startTime, leaves the text
     * unchanged.
     */
    public static void setTimeWithDayText(int dateState, TextView tvTime, String startTime, String weekDay) {
        if (PatchProxy.proxy(new Object[]{new Integer(dateState), tvTime, startTime, weekDay}, null, changeQuickRedirect, true, 66555, new Class[]{Integer.TYPE, TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dateState != 1) {
            if (dateState != 2) {
                if (dateState == 3 && startTime != null) {
                    tvTime.setText(startTime);
                }
            } else {
                StringBuilder sb = new StringBuilder();
                if (startTime != null) {
                    sb.append(startTime);
                }
                sb.append(" ");
                if (weekDay != null) {
                    sb.append(weekDay);
                }
                tvTime.setText(sb.toString());
            }
        } else {
            StringBuilder sb2 = new StringBuilder();
            if (startTime != null) {
                sb2.append(startTime);
            }
            sb2.append(" ");
            if (weekDay != null) {
                sb2.append(weekDay);
            }
            tvTime.setText(sb2.toString());
        }
    }

    /**
     * States 1 and 2 set startTime as given, even when it is null; any other state except 3 leaves
     * the view untouched.
     */
    public static void setTimeText(int dateState, TextView tvTime, String startTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(dateState), tvTime, startTime}, null, changeQuickRedirect, true, 66556, new Class[]{Integer.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dateState != 2 && dateState != 1) {
            if (dateState == 3 && startTime != null) {
                // For replays only the date part before the space is shown
                String[] split = startTime.split(" ");
                // Exactly two parts means a single space separated them. "a b c" splits into three
                // parts and is shown whole, as is a value with no space at all.
                if (split == null || split.length != 2) {
                    tvTime.setText(startTime);
                } else {
                    tvTime.setText(split[0]);
                }
            }
        } else {
            tvTime.setText(startTime);
        }
    }
}
