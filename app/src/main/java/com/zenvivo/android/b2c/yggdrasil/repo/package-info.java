/**
 * Limits the whole package to library-internal use.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
package com.zenvivo.android.b2c.yggdrasil.repo;

import androidx.annotation.RestrictTo;
