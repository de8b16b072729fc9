/*
 * Looks up an Android resource id by name and type through the context held by DSLRenderProvider.
 * When no package is given, it uses that context's own package.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider;

public class YogaResUtils {
    public static int getResourceId(String resourceName, String defaultType, String packageName) throws RuntimeException {
        try {
            if (packageName == null) {
                packageName = DSLRenderProvider.Companion.getContext().getPackageName();
            }
            return DSLRenderProvider.Companion.getContext().getResources().getIdentifier(resourceName, defaultType, packageName);
        } catch (Exception e) {
            // Any failure, including one from obtaining the context, is rethrown unchecked with
            // its cause. If the resource simply isn't found, getIdentifier returns 0 instead.
            throw new RuntimeException("Error getResourceId by NJContextUtil.getContext()", e);

        }
    }
}
