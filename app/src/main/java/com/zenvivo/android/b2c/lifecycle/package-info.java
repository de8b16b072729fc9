/**
 * Restricts the package's API to its own library, so lint flags any use from outside it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.RestrictTo;
