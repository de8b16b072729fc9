package com.zenvivo.android.b2c.privacy.plugin.sdk;

/**
 * The JVM call instructions a proxied call site can use; the values are the instructions' opcodes.
 */
public final class MethodInvokeOpcode {
    public static final int INVOKEVIRTUAL = 182;
    public static final int INVOKESTATIC = 184;
    public static final int INVOKEINTERFACE = 185;

    private MethodInvokeOpcode() {
    }
}
