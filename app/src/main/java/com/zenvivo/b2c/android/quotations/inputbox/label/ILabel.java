/*
 * Defines a label's stored text, its displayed text and its key string.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label;

import androidx.annotation.NonNull;

public interface ILabel {
    @NonNull
    CharSequence realData();

    @NonNull
    CharSequence showData();

    @NonNull
    String getLabelKey();
}
