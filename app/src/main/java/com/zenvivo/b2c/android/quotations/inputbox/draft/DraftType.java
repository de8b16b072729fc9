package com.zenvivo.b2c.android.quotations.inputbox.draft;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Draft kinds: 1 article draft, 2 reply draft, 3 article temp draft, 4 reply temp draft.
 */
@IntDef({1, 2, 3, 4})
@Retention(RetentionPolicy.SOURCE)
public @interface DraftType {
}
