package com.evtanix.ifind.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.GuideView;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.app.URLParse;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.LoginAndroid;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.imsdk.service.HXIMService;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.QuoteStandIn;
import standin.StandIns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as a device does and shows where it is:
 * {@code mvn -q test -Dtest=StartRunner [-Dlink=ifindamihexin://...] [-Dsignin=ACCOUNT:PASSWORD]} (README
 * "Starting the app").
 * The launcher intent goes to AndroidLogoActivity; with -Dlink the link goes to it as the system
 * hands a link over (ACTION_VIEW with the link as data, which the activity passes on to Hexin's own
 * scheme parser). The run follows the activities the app starts, presses the first-run privacy
 * dialog's confirm button (that screen saved to target/start-screenshot-privacy.png) and pages
 * through the first-run guide as a user would, then prints the showing activity, its pages
 * (fragments), a showing dialog and the texts on screen, and saves a screenshot to
 * target/start-screenshot.png (-Dscreenshot=FILE for another file). With -Dsignin the stand-ins start (stubs/
 * standin.StandIns, fed from the folder -Ddata=DIR; the quote server's stand-in, reached through the app's server
 * setting, knows the accounts of its users.txt), and the run signs in
 * on the sign-in page as a user does, which leads the app on to Hexin (its tab bar and first page, the home page;
 * the pages shown are the visible fragments). With both -Dsignin and -Dlink the sign-in page hands on to Hexin
 * without the link (as the app does), so the run starts from the launcher, signs in and shows Hexin, then leaves
 * it (the user goes home: Hexin stops, the process stays) and hands the link to AndroidLogoActivity, whose start for
 * a signed-in user goes on to Hexin; as on a device (NEW_TASK|BROUGHT_TO_FRONT) the running Hexin comes to the front
 * with the link (onNewIntent), and the run shows where the link led. -Dsteps=tap:TEXT;type:TEXT;back then goes on as a
 * user does (tap the view showing a text, type into the focused text field, press back; open:FRAME opens a frame's page
 * through the router, as RoutesOpenTest does), printing the screen and saving
 * a screenshot (target/start-screenshot-stepN.png) after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the screen of a common phone: 411 x 891 dp at 420 dpi (1080 x 2340 pixels)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv",
        qualifiers = "w411dp-h891dp-port-420dpi")
public class StartRunner {
    private static final int MAX_STEPS = 8;
    private static final long SETTLE_MILLIS = 20000;
    private static ServiceController<CommunicationService> communication;
    private static final Map<String, ServiceController<? extends Service>> PUSH_SERVICES = new HashMap<>();

    @Test
    public void start() throws IOException {
        String signIn = System.getProperty("signin", "");
        if (signIn.contains(":")) {
            String[] accountAndPassword = signIn.split(":", 2);
            String data = System.getProperty("data", "");
            try (StandIns standIns = new StandIns(data.isEmpty() ? null : new File(data))) {
                pointAt(standIns);
                // the sign-in page opens on account and password
                SPConfig.writeInt(RuntimeEnvironment.getApplication(), "sp_login_type", "sp_key_login_type",
                        LoginAndroid.LOGIN_ACCOUNT);
                run(standIns.quote, accountAndPassword[0], accountAndPassword[1]);
                // the service the run started closes its connection before the server stops
                if (communication != null) {
                    communication.destroy();
                    communication = null;
                }
            }
        } else {
            run(null, null, null);
        }
    }

    /** Points the app at the stand-ins through its own settings (the tests that start stand-ins call it too). */
    public static void pointAt(StandIns standIns) {
        // the server setting puts the quote server's stand-in before the app's address list
        SPUtils.putString("sp_name_change_server", "sp_key_change_server_ip", standIns.quote.getHost());
        SPUtils.putInt("sp_name_change_server", "sp_key_change_server_port", standIns.quote.getPort());
        // the URL setting puts the web stand-in in place of the server list's host, over http (scheme prefix 0)
        Application app = RuntimeEnvironment.getApplication();
        SPConfig.writeString(app, URLParse.URL_CONFIG_SP_NAME, URLParse.URL_DOMAIN_KEY,
                standIns.web.getHost() + ":" + standIns.web.getPort());
        SPConfig.writeBoolean(app, "sp_address_http_index", "sp_address_DNS_index_type", false);
        // and the app's own http/https switch, which keeps the value in memory from its first read
        HttpOrHttpsSwitch.setUseHttpsDns(false);
        URLParse.loadIndexSettings(app);
        // the URL list's complete addresses (the names the strategy module asks for, PublicInterface.getPageUrl) reach
        // the web stand-in as this machine's http proxy
        System.setProperty("http.proxyHost", standIns.web.getHost());
        System.setProperty("http.proxyPort", String.valueOf(standIns.web.getPort()));
    }

    private void run(QuoteStandIn server, String account, String password) throws IOException {
        String link = System.getProperty("link", "");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setClassName("com.evtanix.ifind.android", AndroidLogoActivity.class.getName());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        view.setClassName("com.evtanix.ifind.android", AndroidLogoActivity.class.getName());

        // as the system does for a bound service: binding the IM service (HXIMClient's IpcConnection) gets the
        // binder the app's own HXIMService hands out
        Application app = RuntimeEnvironment.getApplication();
        Intent im = new Intent(app, HXIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
        if (link.isEmpty() || server == null) {
            ActivityController<? extends Activity> shown = start(link.isEmpty() ? launcher : view, server, account, password);
            report(shown.get());
            steps(shown);
            return;
        }
        // a link for a signed-in user: the first start signs in (the sign-in page hands on to Hexin without the
        // link), the user leaves the app (Hexin stops, it is not finished), and the link then goes to the activity
        // that takes the app's links, which hands it on to the running Hexin
        ActivityController<? extends Activity> first = start(launcher, server, account, password);
        report(first.get());
        System.out.println("[start] leaving " + first.get().getClass().getSimpleName() + ", then the link");
        first.pause().stop();
        idle();
        ActivityController<? extends Activity> linked = start(view, null, null, null, first);
        report(linked.get());
        steps(linked);
    }

    /**
     * -Dsteps: each step as a user does it on the screen shown (a dialog's window where one shows); an activity a
     * step starts comes to the front, one it finishes goes and the one below comes back. After each step (or where
     * it stops, with the stack) the screen is printed and saved.
     */
    private static void steps(ActivityController<? extends Activity> shown) throws IOException {
        Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>(Collections.singleton(shown));
        String[] steps = System.getProperty("steps", "").split(";");
        for (int n = 1; n <= steps.length; n++) {
            String step = steps[n - 1].trim();
            if (step.isEmpty()) {
                continue;
            }
            Activity activity = activities.peek().get();
            Dialog dialog = showingDialog();
            Window window = dialog != null ? dialog.getWindow() : activity.getWindow();
            try {
                System.out.println("[step " + n + "] " + step + ": " + step(window, step));
                waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing(), 5000);
            } catch (RuntimeException | LinkageError e) {
                // where the page the step leads to stops: shown, and the run goes on from the screen as it is
                System.out.println("[step " + n + "] " + step + " stops: " + e);
                e.printStackTrace(System.out);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getClass().getName())) {
                // as the system does for the running main activity (a notification's tap): it gets the intent
                activities.peek().newIntent(next);
                waitFor(() -> false, 3000);
            } else if (next != null && next.getComponent() != null) {
                System.out.println("[step " + n + "] " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getClassName());
                activities.peek().pause().stop();
                activities.push(Robolectric.buildActivity(activityClass(next), next).setup());
                settle(activities.peek().get());
            } else if (activity.isFinishing() && activities.size() > 1) {
                activities.pop().pause().stop().destroy();
                activities.peek().restart().resume();
                idle();
            }
            report(activities.peek().get(), new File(screenshotPath().replace(".png", "-step" + n + ".png")));
        }
    }

    /**
     * One step: tap:TEXT, toggle:TEXT (tap the switch in the row of the view showing TEXT), icon:TEXT (tap the icon in
     * that row), scroll:TEXT (swipe until the view showing it is in sight), type:TEXT, notification:TEXT (tap the
     * notification showing it), open:FRAME (the frame's page through the router) or back. Returns what it did.
     */
    private static String step(Window window, String step) {
        View root = window.getDecorView();
        if (step.startsWith("tap:")) {
            String text = step.substring(4);
            // the view a user sees first: one on the screen (a pager's pages aside hold the same texts), else any
            TextView shows = findText(root, text, true, true);
            shows = shows != null ? shows : findText(root, text, false, true);
            shows = shows != null ? shows : findText(root, text, true, false);
            shows = shows != null ? shows : findText(root, text, false, false);
            return shows == null ? "no view shows " + text : tap(shows);
        }
        if (step.startsWith("toggle:")) {
            // a switch shows no text: the one in the row of the view showing TEXT (its nearest parent holding one)
            String text = step.substring(7);
            TextView shows = findText(root, text, true, false);
            shows = shows != null ? shows : findText(root, text, false, false);
            View button = inRow(shows, child -> child instanceof CompoundButton);
            return button != null ? tap(button)
                    : shows == null ? "no view shows " + text : "no switch in the row of " + text;
        }
        if (step.startsWith("icon:")) {
            // an icon shows no text: the one that takes a tap in the row of the view showing TEXT (one on the screen
            // first, as for a tap; its nearest parent holding one)
            String text = step.substring(5);
            TextView shows = findText(root, text, true, true);
            shows = shows != null ? shows : findText(root, text, true, false);
            shows = shows != null ? shows : findText(root, text, false, false);
            View icon = inRow(shows, child -> child instanceof ImageView && child.hasOnClickListeners());
            return icon != null ? tap(icon)
                    : shows == null ? "no view shows " + text : "no icon in the row of " + text;
        }
        if (step.startsWith("scroll:")) {
            return scroll(root, step.substring(7));
        }
        if (step.startsWith("type:")) {
            View focused = root.findFocus();
            if (!(focused instanceof EditText)) {
                return "no text field has the focus (" + focused + ")";
            }
            EditText field = (EditText) focused;
            int start = Math.max(field.getSelectionStart(), 0);
            int end = Math.max(field.getSelectionEnd(), 0);
            field.getText().replace(Math.min(start, end), Math.max(start, end), step.substring(5));
            return "typed into " + field.getClass().getSimpleName() + ", which shows " + field.getText();
        }
        if (step.startsWith("notification:")) {
            // a push comes when the push server sends it: the user waits for it (at most 20 s)
            long end = System.currentTimeMillis() + 20000;
            do {
                for (Notification notice : shadowOf(notifications()).getAllNotifications()) {
                    if (String.valueOf(shadowOf(notice).getContentTitle()).contains(step.substring(13))
                            || String.valueOf(shadowOf(notice).getContentText()).contains(step.substring(13))) {
                        try {
                            notice.contentIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            return "the notification's page is gone";
                        }
                        return "tapped the notification " + shadowOf(notice).getContentTitle();
                    }
                }
                waitFor(() -> false, 500);
            } while (System.currentTimeMillis() < end);
            return "no notification shows " + step.substring(13);
        }
        if (step.startsWith("open:")) {
            // a frame's page through the app's router, as the page queues open a route (the app's own navigation to
            // the trade frames still meets the offline check): shown in Hexin's page content
            Context context = window.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                // a dialog's window: the activity under it
                context = ((ContextWrapper) context).getBaseContext();
            }
            Activity activity = (Activity) context;
            Fragment page = RouterUtils.createFragment(activity, "ifind.id/" + step.substring(5));
            if (!(activity instanceof FragmentActivity) || page == null) {
                return "no page for " + step.substring(5) + " in " + activity.getClass().getSimpleName();
            }
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.page_content, page).commitNow();
            idle();
            return "opened " + page.getClass().getSimpleName();
        }
        if ("back".equals(step)) {
            long now = SystemClock.uptimeMillis();
            window.getCallback().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.getCallback().dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            return "pressed";
        }
        throw new IllegalArgumentException("a step is tap:TEXT, toggle:TEXT, icon:TEXT, scroll:TEXT, type:TEXT, notification:TEXT, open:FRAME or back: " + step);
    }

    /** The view in the row of the text view that the test takes: the first in its nearest parent holding one. */
    private static View inRow(TextView shows, Predicate<View> takes) {
        for (Object parent = shows == null ? null : shows.getParent(); parent instanceof ViewGroup;
                parent = ((ViewGroup) parent).getParent()) {
            View found = findShown((ViewGroup) parent, takes);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view in the group, in drawing order, that the test takes. */
    private static View findShown(ViewGroup group, Predicate<View> takes) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.isShown() && takes.test(child)) {
                return child;
            }
            View found = child instanceof ViewGroup ? findShown((ViewGroup) child, takes) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view (in drawing order) whose text is the text, or with whole false contains it. */
    private static TextView findText(View view, String text, boolean whole, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shows = String.valueOf(((TextView) view).getText()).trim();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int x = at[0] + view.getWidth() / 2;
            if ((whole ? shows.equals(text) : shows.contains(text)) && (!onScreen || x >= 0 && x < view.getRootView().getWidth())) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text, whole, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger down and up on the middle of the view, handed to its window as the screen hands a touch over: the
     * window's views take it as they do a user's (the view under the finger, or the clickable one holding it; a view
     * the page left unclickable or disabled does nothing).
     */
    private static String tap(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return view.getClass().getSimpleName() + " is not on the screen (at " + (int) x + "," + (int) y + ")";
        }
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        // the finger lifts after a tap's time (100 ms), not after the run's idling: held that long, the view would
        // take it as a long press and not as a click. The clock moves on without the main looper running: here a
        // frame moves the clock by a frame's time, so the press's ripple animation would carry it past the long
        // press's time before the finger lifts (as it did on a second tab tap of the market page)
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        idle();
        return "tapped " + view.getClass().getSimpleName() + " at " + (int) x + "," + (int) y;
    }

    /**
     * scroll:TEXT: as a finger does, swipes on the list holding the view showing TEXT (or, while no view shows it
     * yet, on the first shown list that can go on down) until that view lies whole in the list's part of the screen;
     * at most 12 swipes.
     */
    private static String scroll(View root, String text) {
        for (int swipes = 0; swipes <= 12; swipes++) {
            TextView shows = findText(root, text, true, false);
            shows = shows != null ? shows : findText(root, text, false, false);
            View list = shows != null ? scrollingParent(shows) : scrollable(root);
            if (list == null) {
                return shows == null ? "no view shows " + text + " and nothing scrolls"
                        : "no list holds " + shows.getClass().getSimpleName() + " (" + text + ")";
            }
            android.graphics.Rect seen = new android.graphics.Rect();
            if (!list.getGlobalVisibleRect(seen) || !seen.intersect(0, 0, root.getWidth(), root.getHeight())) {
                return list.getClass().getSimpleName() + " is not on the screen";
            }
            int[] at = new int[2];
            int distance = 0;
            if (shows != null) {
                shows.getLocationInWindow(at);
                if (at[1] >= seen.top && at[1] + shows.getHeight() <= seen.bottom) {
                    return "swiped " + swipes + " times: " + shows.getClass().getSimpleName() + " at "
                            + (at[0] + shows.getWidth() / 2) + "," + (at[1] + shows.getHeight() / 2);
                }
                // up (a positive distance) while the view lies below the list's part of the screen
                distance = at[1] + shows.getHeight() > seen.bottom ? at[1] + shows.getHeight() - seen.bottom : at[1] - seen.top;
            }
            int most = seen.height() * 2 / 3;
            distance = shows == null ? most : Math.max(-most, Math.min(most, distance + Integer.signum(distance) * 16));
            if (!list.canScrollVertically(Integer.signum(distance))) {
                return list.getClass().getSimpleName() + " goes no further, " + text + " not in sight";
            }
            swipe(root, seen.centerX(), distance > 0 ? seen.bottom - seen.height() / 6f : seen.top + seen.height() / 6f, distance);
        }
        return "not in sight after 12 swipes: " + text;
    }

    /** A finger down at x,y, moving up by distance (down where negative) in small moves, held still, then up. */
    private static void swipe(View root, float x, float y, int distance) {
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        int moves = 20;
        for (int i = 1; i <= moves; i++) {
            event = MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y - distance * i / (float) moves, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // the finger rests before it lifts, so the list stops where it is (no fling)
        event = MotionEvent.obtain(down, down + moves * 16 + 200, MotionEvent.ACTION_MOVE, x, y - distance, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + moves * 16 + 210, MotionEvent.ACTION_UP, x, y - distance, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** The nearest parent of view that scrolls vertically. */
    private static View scrollingParent(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View candidate = (View) parent;
            if (candidate.canScrollVertically(1) || candidate.canScrollVertically(-1)) {
                return candidate;
            }
        }
        return null;
    }

    /** The first shown list (a view group, in drawing order) that can scroll on down. */
    private static View scrollable(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup && view.canScrollVertically(1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One start from intent to AndroidLogoActivity: follows the activities the app starts (the privacy dialog
     * confirmed, the guide paged through, with a server the sign-in) and returns the last one.
     */
    private static ActivityController<? extends Activity> start(Intent intent, QuoteStandIn server,
            String account, String password) throws IOException {
        return start(intent, server, account, password, null);
    }

    /**
     * As start above; an intent to the activity of running (left by the user, not destroyed) brings it back to the
     * front and hands it the intent, as the system does for the app's running main activity.
     */
    private static ActivityController<? extends Activity> start(Intent intent, QuoteStandIn server,
            String account, String password, ActivityController<? extends Activity> running) throws IOException {
        System.out.println("[start] " + intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(AndroidLogoActivity.class, intent).setup();
        Activity activity = controller.get();
        settle(activity);
        for (int step = 0; step < MAX_STEPS; step++) {
            Dialog dialog = showingDialog();
            View confirm = dialog == null ? null : dialog.findViewById(R.id.ok_btn);
            if (confirm != null && !SPUtils.getBoolean("sp_name_privacy_agree", "sp_key_is_agree", false)) {
                System.out.println("[start] privacy dialog: " + texts(dialog.getWindow().getDecorView()));
                File png = new File(screenshotPath().replace(".png", "-privacy.png"));
                screenshot(activity.getWindow().getDecorView(), dialog, png);
                System.out.println("[start] screenshot: " + png.getAbsolutePath());
                System.out.println("[start] pressing its confirm button");
                confirm.performClick();
                settle(activity);
                continue;
            }
            if (server != null && activity instanceof LoginAndRegisterActivity
                    && shadowOf(activity).peekNextStartedActivity() == null && signIn(activity, server, account, password)) {
                continue;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && pageThroughGuide(activity.getWindow().getDecorView())) {
                settle(activity);
                continue;
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("[start] " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getClassName());
            if (running != null && running.get().getClass().getName().equals(next.getComponent().getClassName())) {
                controller = running.restart().newIntent(next).resume();
                activity = controller.get();
                settle(activity);
                break;
            }
            try {
                controller = Robolectric.buildActivity(activityClass(next), next).setup();
                activity = controller.get();
            } catch (RuntimeException e) {
                // where the start stops: shown, and the run reports the activity that started it
                System.out.println("[start] " + next.getComponent().getClassName() + " stops in its start-up: " + e);
                e.printStackTrace(System.out);
                break;
            }
            settle(activity);
        }
        return controller;
    }

    /**
     * With -Dsignin=ACCOUNT:PASSWORD on the sign-in page: the system starts the communication service the app
     * asked for (it connects to the sign-in stand-in through the server setting; the app's later binds of it get its
     * binder), then a user types the account
     * and password, ticks the agreement and presses the login button. Returns whether the page then starts an
     * activity.
     */
    private static boolean signIn(Activity activity, QuoteStandIn server, String account, String password) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
            if (CommunicationService.class.getName().equals(service.getComponent().getClassName())
                    && CommunicationService.getInstance() == null) {
                communication = Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
                // the app's binds of it from then on (Hexin's start) get the binder it hands out
                Intent bind = new Intent(app, CommunicationService.class);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                        communication.get().onBind(bind));
            }
        }
        waitFor(SignedInRun::sessionOpened, 15000);
        ((CustomEditText) activity.findViewById(R.id.login_acc_edit)).getInnerEditText().setText(account);
        ((CheckBox) activity.findViewById(R.id.agree_select)).setChecked(true);
        ((CustomEditText) activity.findViewById(R.id.login_pwd_edit)).getInnerEditText().setText(password);
        idle();
        System.out.println("[start] signing in as " + account + ": " + tap(activity.findViewById(R.id.login_login)));
        waitFor(() -> PassportDataManager.INSTANCE.isLogin(app) && shadowOf(activity).peekNextStartedActivity() != null, 20000);
        TextView button = activity.findViewById(R.id.login_text);
        System.out.println("[start] signed in: " + PassportDataManager.INSTANCE.isLogin(app) + " (button: " + button.getText() + ")");
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    private static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /**
     * The first-run guide (GuideView): a user pages to its last page and taps it, which ends the guide.
     * Returns whether a guide was showing.
     */
    private static boolean pageThroughGuide(View root) {
        GuideView guide = find(root, GuideView.class);
        ViewPager pager = guide == null || guide.getVisibility() != View.VISIBLE ? null : find(guide, ViewPager.class);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return false;
        }
        System.out.println("[start] guide: " + pager.getAdapter().getCount() + " pages, paging to the last and tapping it");
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        return true;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the app starts an activity that is not built: " + intent, e);
        }
    }

    private static void report(Activity activity) throws IOException {
        report(activity, new File(screenshotPath()));
    }

    private static void report(Activity activity, File png) throws IOException {
        assertNotNull(activity);
        System.out.println("[start] activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            List<String> pages = new ArrayList<>();
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    pages.add(fragment.getClass().getName());
                }
            }
            System.out.println("[start] pages: " + pages);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("[start] texts: " + texts(decor));
        List<String> loaded = new ArrayList<>();
        webPages(decor, loaded);
        if (!loaded.isEmpty()) {
            System.out.println("[start] web pages: " + loaded);
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            System.out.println("[start] dialog " + dialog.getClass().getName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
        List<String> notices = new ArrayList<>();
        for (Notification notice : shadowOf(notifications()).getAllNotifications()) {
            notices.add(shadowOf(notice).getContentTitle() + ": " + shadowOf(notice).getContentText());
        }
        if (!notices.isEmpty()) {
            System.out.println("[start] notifications: " + notices);
        }
        screenshot(decor, dialog, png);
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }

    private static String screenshotPath() {
        return System.getProperty("screenshot", "target/start-screenshot.png");
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The screen: the activity's window, with a showing dialog's window drawn centred over it. */
    private static void screenshot(View decor, Dialog dialog, File png) throws IOException {
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The addresses the shown web views were asked to load last. */
    private static void webPages(View view, List<String> loaded) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            loaded.add(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webPages(((ViewGroup) view).getChildAt(i), loaded);
            }
        }
    }

    /** The texts of the visible text views under root, in drawing order. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Parts of the start go on from threads of their own (the logo process's network check), so the
     * main looper is idled until the app shows something new (a started activity, the guide, a dialog)
     * or SETTLE_MILLIS pass.
     */
    private static void settle(Activity activity) {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        do {
            idle();
            if (shadowOf(activity).peekNextStartedActivity() != null || showingDialog() != null
                    || guideShowing(activity.getWindow().getDecorView())) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    private static boolean guideShowing(View root) {
        GuideView guide = find(root, GuideView.class);
        return guide != null && guide.getVisibility() == View.VISIBLE && find(guide, ViewPager.class) != null;
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        startPushServices();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * As the system does: the services of the app's own push (its push connection and its push receiver) that the
     * app started get their commands. The other started services stay queued, as the run handles them itself.
     */
    @SuppressWarnings("unchecked")
    public static void startPushServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> others = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = intent.getComponent();
            ResolveInfo info = component == null ? app.getPackageManager().resolveService(intent, 0) : null;
            String name = component != null ? component.getClassName() : info != null ? info.serviceInfo.name : "";
            if (!name.startsWith("com.evtanix.android.pushservice.") && !name.startsWith("com.evtanix.ifind.android.push.")) {
                others.add(intent);
                continue;
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                Intent start = intent;
                PUSH_SERVICES.computeIfAbsent(name, n -> Robolectric.buildService(type, start).create())
                        .withIntent(start).startCommand(0, PUSH_SERVICES.size());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Intent other : others) {
            app.startService(other);
        }
    }
}
