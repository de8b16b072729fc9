/*
 * Builds a vertical explanatory panel in three stacked parts, in this order. The first is a themed
 * outline paragraph in which single letters are colored and a tail is set in bold. Five
 * KBSIntroduceChildView rows filled from pairs of string resources follow, then a closing
 * paragraph. Everything is created once from the constructors through initViews, and each private
 * method returns without doing its work when PatchProxy.proxy reports isSupported. The spans find
 * their targets by searching the outline text at run time, so they follow whatever the resource
 * holds.
 */
package com.evtanix.android.biz_hangqing.subbiz.bidchange;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * KBS异动说明view
 */
public class KBSIntroduceView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public KBSIntroduceView(Context context) {
        super(context); initViews();
    }

    public KBSIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs); initViews();
    }

    public KBSIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initViews();
    }

    /**
     * Number of characters after the first T at which the bold span in the outline begins.
     */
    private static final int SPAN_OFFSET = 7;

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        addOutlineView();
        addIntroItems();
        addExtraView();
    }

    private void addOutlineView() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String outline = getResources().getString(R.string.kbs_introduce_outline);
        // The outline must contain at least two B characters, an S and a T: a missing letter makes
        // indexOf return -1 and setSpan then throws. Only the second B is colored; the first one's
        // index serves just as the starting point for that second search.
        int index1 = outline.indexOf("B");
        int index1_1 = outline.indexOf("B", index1 + 1);
        int index2 = outline.indexOf("S");
        int index3 = outline.indexOf("T");
        SpannableStringBuilder builder = new SpannableStringBuilder(outline);
        // These colors are resolved from ThemeManager when the view is built and are not reapplied
        // later.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.red_E93030));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.blue_4691EE));
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.orange_FF801A));
        // Each color span covers exactly one character; for example a letter at index 20 is
        // colored over the range 20 to 21, end exclusive.
        builder.setSpan(foregroundColorSpan, index1_1, index1_1 + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan2, index2, index2 + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan3, index3, index3 + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        // The bold run starts SPAN_OFFSET characters after the T and runs to the end of the text:
        // with T at index 20 and a 40-character outline, characters 27 to 39 are bold. The text
        // must extend at least SPAN_OFFSET characters past the T, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.BOLD), index3 + SPAN_OFFSET, outline.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView textView = new TextView(getContext());
        textView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
        textView.setText(builder);
        textView.setPadding((int) getResources().getDimension(com.fennevex.R.dimen.dp_16),
                0, (int) getResources().getDimension(com.fennevex.R.dimen.dp_16),
                0);
        // The unit is pixels, so the resource value is used unscaled.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ralnovo.android.R.dimen.default_360dp_of_16));
        textView.setLineSpacing(getResources().getDimension(com.fennevex.R.dimen.dp_2), 1);
        addView(textView);
    }

    private void addIntroItems() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4768, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        List<String[]> introList = new ArrayList<>();
        introList.clear();
        // Index 0 is the row title and index 1 its body, matching the parameter order of setData;
        // rows appear in the order of these five add calls.
        introList.add(new String[]{getResources().getString(R.string.kbs_introduce_b), getResources().getString(R.string.kbs_introduce_b_content)});
        introList.add(new String[]{getResources().getString(R.string.kbs_introduce_s), getResources().getString(R.string.kbs_introduce_s_content)});
        introList.add(new String[]{getResources().getString(R.string.kbs_introduce_th), getResources().getString(R.string.kbs_introduce_th_content)});
        introList.add(new String[]{getResources().getString(R.string.kbs_introduce_t), getResources().getString(R.string.kbs_introduce_t_content)});
        introList.add(new String[]{getResources().getString(R.string.lsfsbs_introduce), getResources().getString(R.string.lsfsbs_introduce_content)});

        for (String[] data : introList) {
            KBSIntroduceChildView childView = new KBSIntroduceChildView(getContext());
            childView.setData(data[0], data[1]);
            addView(childView);
        }
    }

    private void addExtraView() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the outline, this text has no spans and uses the font_28 size. It carries dp_32
        // of space above, which separates it from the last row, and dp_44 below, which ends the
        // panel.
        TextView textView = new TextView(getContext());
        textView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
        textView.setText(getResources().getString(R.string.kbs_introduce_extra));
        textView.setPadding((int) getResources().getDimension(com.fennevex.R.dimen.dp_16),
                (int) getResources().getDimension(com.fennevex.R.dimen.dp_32), (int) getResources().getDimension(com.fennevex.R.dimen.dp_16),
                (int) getResources().getDimension(com.fennevex.R.dimen.dp_44));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_28));
        textView.setLineSpacing(getResources().getDimension(com.fennevex.R.dimen.dp_2), 1);
        addView(textView);
    }
}
