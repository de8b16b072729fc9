/*
 * Reports whether a type's raw class carries the kotlin.Metadata annotation.
 */
package com.evtanix.ifind.tool.util.gson

import com.squareup.moshi.Types
import java.lang.reflect.Type

@KeepNotProguard
class KotlinUtil {
    companion object {
        fun isKotlinClass(type: Type): Boolean {
            val clazz = Types.getRawType(type);
            val annotations = clazz.declaredAnnotations;
            for (annotation in annotations) {
                // The annotation is matched by qualified name rather than by class reference, and
                // only the raw class's own declared annotations are checked.
                if ("kotlin.Metadata" == annotation.annotationClass.qualifiedName) {
                    return true;
                }
            }
            return false;
        }
    }
}
