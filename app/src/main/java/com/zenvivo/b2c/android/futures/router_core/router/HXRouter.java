/*
 * Process-wide entry point to the router: it hands out a new fragment navigation builder on every
 * call and one shared frame-id transform chain.
 */
package com.zenvivo.b2c.android.futures.router_core.router;

import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentRouterNavigation;
import com.zenvivo.b2c.android.futures.router_core.router.transform.FrameIdTransformImpl;

public final class HXRouter {

    private FrameIdTransformImpl transformImpl;

    public static HXRouter getInstance() {
        return HXRouterHolder.instance;
    }

    private HXRouter() {

    }

    /**
     * The instance is built when this holder class is first loaded, on the first getInstance call,
     * and JVM class initialization runs only once.
     */
    private static final class HXRouterHolder {
        private static final HXRouter instance = new HXRouter();
    }

    public FragmentRouterNavigation createFragmentNavigation() {
        return new FragmentRouterNavigation();
    }

    /**
     * Created on the first call and then reused, so rules added through it stay for the router's
     * lifetime.
     */
    public FrameIdTransformImpl getFrameIdTransform() {
        if (transformImpl == null) {
            transformImpl = new FrameIdTransformImpl();
        }
        return transformImpl;
    }
}
