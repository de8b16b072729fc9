/*
 * Compares floats and doubles with an absolute tolerance of 0.000001. The zero checks accept any
 * value within that distance of 0, bounds included, and the compare methods apply them to a - b to
 * give a three-state Boolean.
 */
package com.fennevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GraphUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float FLOAT_EPSILON = 0.000001f;
    private static final float NEG_FLOAT_EPSILON = -0.000001f;
    private static final double NEG_DOUBLE_EPSILON = -0.000001d;
    private static final double DOUBLE_EPSILON = 0.000001d;

    /**
     * Returns null when a and b are within the tolerance, true when a is larger by more than it,
     * and false otherwise; for example, 1.0 and 1.0000005 give null, and 2 and 1 give true.
     * Callers must null-check before unboxing, and a NaN operand gives false.
     */
    public static Boolean compareDouble(double a, double b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(a), new Double(b)}, null, changeQuickRedirect, true, 111903, new Class[]{Double.TYPE, Double.TYPE}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            double sub = a - b;
            if (isZeroDouble(sub)) {
                return null;
            } else if (sub > DOUBLE_EPSILON) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Follows the same rule as compareDouble, in float; the tolerance is absolute and does not
     * scale with the size of the operands.
     */
    public static Boolean compareFloat(float a, float b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(a), new Float(b)}, null, changeQuickRedirect, true, 111902, new Class[]{Float.TYPE, Float.TYPE}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            float sub = a - b;
            if (isZeroFloat(sub)) {
                return null;
            } else if (sub > FLOAT_EPSILON) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isZeroDouble(double value) {
        //  检测value浮点是否无限接近于0
        if (value <= DOUBLE_EPSILON && value >= NEG_DOUBLE_EPSILON) {
            return true;
        }
        return false;
    }

    public static boolean isZeroFloat(float value) {
        //  检测value浮点是否无限接近于0
        if (value <= FLOAT_EPSILON && value >= NEG_FLOAT_EPSILON) {
            return true;
        }
        return false;
    }
}
