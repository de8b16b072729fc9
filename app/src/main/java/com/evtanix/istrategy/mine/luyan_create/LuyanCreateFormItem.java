/*
 * Treats a form text field as unfilled when its text is blank or still shows one of the two
 * roadshow placeholder strings, so required-field checks do not accept those prompts as answers.
 */
package com.evtanix.istrategy.mine.luyan_create;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.forminput.fromitem.FormTextViewItem;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;

public class LuyanCreateFormItem extends FormTextViewItem {
    @Override
    public boolean isEmpty() {
        if (itemView != null) {
            // The placeholder match is exact, so text that differs by even one space from a prompt
            // string counts as filled.
            return TextUtils.isEmpty(((TextView) this.itemView).getText().toString())||
                    ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_luyan_choose).equals(itemView.getText().toString())
                    ||ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_luyan_input).equals(itemView.getText().toString())
                    ;

        } else {
            // A field with no bound view always counts as empty.
            return true;
        }
    }
}
