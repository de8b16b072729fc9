/*
 * A row of the one-key confirm list that splits one line of text at newlines and shows up to four
 * parts in four text views, each colored from the skin. onFinishInflate collects the views in the
 * order item1, item3, item2, item4. So part 0 goes to item1, part 1 to item3, part 2 to item2 and
 * part 3 to item4. setItemValue must come after inflation.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class OneKeyApplyConfirmDialogItem extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Its order defines which split part lands in which view; setItemValue indexes it by part
     * number.
     */
    private List<TextView> valueViews = new ArrayList<>();

    public OneKeyApplyConfirmDialogItem(Context context) {
        super(context);
    }

    public OneKeyApplyConfirmDialogItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        TextView item1 = (TextView) findViewById(R.id.item1);
        TextView item3 = (TextView) findViewById(R.id.item3);
        TextView item2 = (TextView) findViewById(R.id.item2);
        TextView item4 = (TextView) findViewById(R.id.item4);
        this.valueViews.add(item1);
        this.valueViews.add(item3);
        this.valueViews.add(item2);
        this.valueViews.add(item4);
    }

    public void setItemValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 88299, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null value returns without touching any view; views past the number of parts
        // keep their current text and visibility.
        if (!TextUtils.isEmpty(value)) {
            String[] strings = value.split("\\n");
            // At most four parts are shown. Example: "a\nb\nc" fills item1, item3 and item2 and
            // leaves item4 as it was; a fifth part would be ignored.
            for (int i = 0; i < strings.length && i < 4; i++) {
                TextView valueView = this.valueViews.get(i);
                valueView.setVisibility(View.VISIBLE);
                valueView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_title_text_color));
                // Both branches pass the range from index 2 to the part's end to buildColoredText.
                // Parts 0 and 1 get the gray color resource, and parts 2 and 3 the red one.
                if (i < 2) {
                    valueView.setText(ApplyCommUtil.buildColoredText(getContext(), strings[i], 2, strings[i].length(), R.color.ifind_gray_323232));
                } else {
                    valueView.setText(ApplyCommUtil.buildColoredText(getContext(), strings[i], 2, strings[i].length(), R.color.ifind_red_E93030));
                }
            }
        }
    }
}
