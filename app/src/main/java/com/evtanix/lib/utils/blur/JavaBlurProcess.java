package com.evtanix.lib.utils.blur;

/**
 * The tree's plain-Java stack blur ({@link com.evtanix.ifind.tool.util.blur.JavaBlurProcess}) under this
 * package's {@link BlurProcess}: both interfaces ask the same {@code blur(Bitmap, float)}.
 */
public class JavaBlurProcess extends com.evtanix.ifind.tool.util.blur.JavaBlurProcess implements BlurProcess {
}
