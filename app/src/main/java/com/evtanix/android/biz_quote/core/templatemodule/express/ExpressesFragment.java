/*
 * A fragment with no layout or behavior of its own. It is obtained through its Builder, whose
 * build returns a new instance with no arguments.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class ExpressesFragment extends Fragment {

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        @NonNull
        public ExpressesFragment build() {
            return new ExpressesFragment();
        }
    }
}
