/*
 * Exercises the router on the Robolectric application. initRouter builds a RouterUriHandler from a
 * builder, installs it with Router.init and returns its UriAnnotationHandler, where routes are
 * registered by path. Each request starts with a Result listener attached, and the outcome is read
 * as "ok" or an error code; started activities are read from the application's shadow. The tests
 * cover activity routes with extras and flags, a 404 for an unknown path, ordered interceptors, a
 * child handler at priority 500, fragment-building routes loaded through ServiceLoader, and
 * services found by interface and key.
 */
package com.evtanix.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.evtanix.router.activity.ActivityHandler;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.common.RouterUriRequest;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.core.OnCompleteListener;
import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriHandler;
import com.evtanix.router.core.UriRequest;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;
import com.evtanix.router.service.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    public static class TargetActivity extends Activity {
    }

    public static class TargetFragment extends Fragment {
    }

    /**
     * Empty service interface; the two classes below are registered under the keys hello and bye.
     */
    public interface Greeter {
    }

    public static class HelloGreeter implements Greeter {
    }

    public static class ByeGreeter implements Greeter {
    }

    /**
     * Route table that the fragment test registers with ServiceLoader under IUriAnnotationInit
     * before initRouter; after that, its path ifind.id/9001 resolves.
     */
    public static class TestRoutes implements IUriAnnotationInit {
        @Override
        public void init(UriAnnotationHandler handler) {
            // This route builds TargetFragment through a FragmentTransactionHandler instead of
            // starting an activity.
            handler.register("", "", "ifind.id/9001", new FragmentTransactionHandler(TargetFragment.class), false);
        }
    }

    /** Records how a request ended: "ok" or the error code. */
    private static class Result implements OnCompleteListener {
        /**
         * One entry for each time a request ends, so a toString of "[ok]" or "[404]" also shows
         * that the request ended exactly once.
         */
        final List<String> ends = new ArrayList<>();

        @Override
        public void onComplete(UriRequest request) {
            ends.add("ok");
        }

        @Override
        public void onError(UriRequest request, int resultCode) {
            ends.add(String.valueOf(resultCode));
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each test calls this first, installing a root built from its own builder before it registers
     * routes.
     */
    private static UriAnnotationHandler initRouter(RouterUriHandler.Builder builder) {
        Router.init(builder.build());
        return Router.getInstance().getHandler(UriAnnotationHandler.class);
    }

    /**
     * The listener is attached before start, so an end reported during start is still recorded.
     */
    private static Result start(UriRequest request) {
        Result result = new Result();
        request.addOnCompleteListener(result);
        request.start();
        return result;
    }

    @Test
    public void registeredActivityUriStartsItWithExtrasAndFlags() {
        initRouter(new RouterUriHandler.Builder(app()))
                .register("", "", "ifind/Target", new ActivityHandler(TargetActivity.class), false);

        // The flag and both extras set here must come through unchanged on the started intent.
        Result result = start(new RouterUriRequest(app(), "ifind/Target")
                .setIntentFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putStringExtra("POP_STACK_ID", "s1")
                .putBooleanExtra("POP_STACK_INCLUSIVE", true));

        assertEquals("[ok]", result.ends.toString());
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so a later call
        // returns the next intent or null.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra("POP_STACK_ID"));
        assertTrue(started.getBooleanExtra("POP_STACK_INCLUSIVE", false));
        // Started from the application context, so a new task is asked for as well.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void unknownUriReportsNotFound() {
        initRouter(new RouterUriHandler.Builder(app()));

        // No route matches, so the listener gets 404 and no activity is recorded.
        assertEquals("[404]", start(new RouterUriRequest(app(), "ifind.id/unknown")).ends.toString());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void interceptorsRunInOrderAndCanRedirectOrEndTheRequest() {
        final List<String> seen = new ArrayList<>();
        // Interceptors run in the order they are added; each one passes the request on with onNext
        // or ends it through onComplete with a code.
        UriAnnotationHandler handler = initRouter(new RouterUriHandler.Builder(app())
                .addInterceptor((request, callBack) -> {
                    seen.add("first " + request.getUri().getPath());
                    if ("ifind/old".equals(request.getUri().getPath())) {
                        // Rewriting the uri before onNext sends the request on as ifind/Target,
                        // and that is the path the second interceptor and the route see.
                        request.setUri(Uri.parse("ifind/Target"));
                    }
                    callBack.onNext();
                })
                .addInterceptor((request, callBack) -> {
                    seen.add("second " + request.getUri().getPath());
                    if ("ifind/blocked".equals(request.getUri().getPath())) {
                        // Ending here with CODE_FORBIDDEN stops the chain, so the registered route
                        // never runs and the listener gets 403.
                        callBack.onComplete(UriRequest.CODE_FORBIDDEN);
                    } else {
                        callBack.onNext();
                    }
                }));
        handler.register("", "", "ifind/Target", new ActivityHandler(TargetActivity.class), false);
        handler.register("", "", "ifind/blocked", new ActivityHandler(TargetActivity.class), false);

        assertEquals("[ok]", start(new RouterUriRequest(app(), "ifind/old")).ends.toString());
        assertEquals(TargetActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[403]", start(new RouterUriRequest(app(), "ifind/blocked")).ends.toString());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The log shows that the second interceptor saw the rewritten path, and that both
        // interceptors ran for the blocked request.
        assertEquals("[first ifind/old, second ifind/Target, first ifind/blocked, second ifind/blocked]",
                seen.toString());
    }

    @Test
    public void higherPriorityChildTakesTheRequestFirst() {
        initRouter(new RouterUriHandler.Builder(app()))
                .register("", "", "ifind/Target", new ActivityHandler(TargetActivity.class), false);
        // Priority 500 lets this child take the requests it accepts ahead of the registered route,
        // as the first assertion below shows.
        Router.getRootHandler().addChildHandler(new UriHandler() {
            @Override
            protected boolean shouldHandle(UriRequest request) {
                // Accepts only requests that carry a jump field.
                return request.getField(String.class, "jump") != null;
            }

            @Override
            protected void handleInternal(UriRequest request, UriCallBack callback) {
                // Ends at once with success without starting anything, which is why no activity is
                // recorded.
                callback.onComplete(UriRequest.CODE_SUCCESS);
            }
        }, 500);

        assertEquals("[ok]", start(new RouterUriRequest(app(), "ifind/Target").putField("jump", "x")).ends.toString());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A request the child does not take goes on to the annotated routes.
        assertEquals("[ok]", start(new RouterUriRequest(app(), "ifind/Target")).ends.toString());
        assertNotNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void generatedRoutesBuildFragmentsAndNeedAStartAction() {
        // Registered before initRouter, so the route table is available when the router is built.
        ServiceLoader.register(IUriAnnotationInit.class, TestRoutes.class.getName(), TestRoutes.class, false);
        initRouter(new RouterUriHandler.Builder(app()));

        FragmentBuildUriRequest build = new FragmentBuildUriRequest(app(), "ifind.id/9001");
        // Extras on a build request become the fragment's arguments, as the check on code shows.
        build.putStringExtra("code", "600000");
        assertEquals("[ok]", start(build).ends.toString());
        // The built fragment is returned as a field of the request rather than shown.
        Fragment fragment = build.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        assertTrue(fragment instanceof TargetFragment);
        assertEquals("600000", fragment.getArguments().getString("code"));

        // Without a start action the route cannot be opened, but its class is still resolved.
        UriRequest plain = new RouterUriRequest(app(), "ifind.id/9001").build();
        assertEquals("[400]", start(plain).ends.toString());
        // The class name is read with an empty default, so a missing field fails the comparison
        // instead of throwing.
        assertEquals(TargetFragment.class.getName(), plain.getStringField(FragmentTransactionHandler.FIELD_FRAGMENT_CLASS_NAME, ""));
    }

    @Test
    public void servicesAreFoundByInterfaceAndKey() {
        // The last argument decides sharing: hello, registered with true, returns the same
        // instance on each call, while bye, registered with false, returns a new one each time.
        ServiceLoader.register(Greeter.class, "hello", HelloGreeter.class, true);
        ServiceLoader.register(Greeter.class, "bye", ByeGreeter.class, false);

        assertSame(Router.getService(Greeter.class, "hello"), Router.getService(Greeter.class, "hello"));
        assertNotSame(Router.getService(Greeter.class, "bye"), Router.getService(Greeter.class, "bye"));
        // An unregistered key gives null.
        assertNull(Router.getService(Greeter.class, "missing"));
        assertEquals(ByeGreeter.class, Router.getServiceClass(Greeter.class, "bye"));
        // Both implementations are returned, with hello first; hello was also registered first.
        List<Greeter> all = Router.getAllServices(Greeter.class);
        assertEquals(2, all.size());
        assertTrue(all.get(0) instanceof HelloGreeter);
    }
}
