package com.evtanix.ifind.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.LoginAndroid;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.Session;
import com.evtanix.imsdk.service.HXIMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIns;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A test's run of the app as a user has it: the stand-ins started on a data folder of the test's resources and the
 * app pointed at them (StartRunner.pointAt), the sign-in page's own sign-in, and the main activity Hexin it starts.
 * {@link #open} goes to a frame as the app's own navigation does.
 */
public final class SignedInRun implements Closeable {
    public final StandIns standIns;
    public final Hexin hexin;
    private final ActivityController<Hexin> controller;
    private final ServiceController<CommunicationService> communication;

    /**
     * @param data a folder of the test resources (as the start command's -Ddata=DIR)
     */
    public SignedInRun(String data) throws IOException {
        standIns = new StandIns(new File(SignedInRun.class.getResource(data).getFile()));
        StartRunner.pointAt(standIns);
        Application app = RuntimeEnvironment.getApplication();
        SPConfig.writeInt(app, "sp_login_type", "sp_key_login_type", LoginAndroid.LOGIN_ACCOUNT);
        // the IM service as the system binds it (the super-call sign-in connects while the sign-in ends)
        Intent im = new Intent(app, HXIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup(new Bundle()).get();
        Intent service = shadowOf(app).getNextStartedService();
        communication = Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
        waitFor(SignedInRun::sessionOpened, 30000);
        ((CustomEditText) login.findViewById(R.id.login_acc_edit)).getInnerEditText().setText("demo01");
        ((CheckBox) login.findViewById(R.id.agree_select)).setChecked(true);
        ((CustomEditText) login.findViewById(R.id.login_pwd_edit)).getInnerEditText().setText("secret88");
        idle();
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> PassportDataManager.INSTANCE.isLogin(app) && shadowOf(login).peekNextStartedActivity() != null, 40000);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            // not signed in: the service and the stand-ins end here, so the next run starts its own
            communication.destroy();
            standIns.close();
        }
        assertNotNull("signed in, the main activity started", next);
        // as the system binds them: the synthesis SDK's service (the radio speaks through it)
        Intent synthesis = new Intent(app, com.zenvivo.customSynthesize.library.session.CommunicationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(synthesis, synthesis.getComponent(),
                Robolectric.buildService(com.zenvivo.customSynthesize.library.session.CommunicationService.class, synthesis)
                        .create().get().onBind(synthesis));
        controller = Robolectric.buildActivity(Hexin.class, next).setup();
        hexin = controller.get();
        waitFor(() -> hexin.findViewById(R.id.tab_widget) != null, 20000);
    }

    /** Goes to a frame as the app's navigation does (EQGotoFrameAction), and waits until its page shows. */
    public <T extends Fragment> T open(int frameId, Class<T> page) {
        MiddlewareProxy.executeAction(hexin, new EQGotoFrameAction(1, frameId));
        waitFor(() -> showing(page) != null, 20000);
        T shown = showing(page);
        assertTrue("frame " + frameId + " shows " + page.getSimpleName() + ", showing: "
                + hexin.getSupportFragmentManager().getFragments(), shown != null);
        return shown;
    }

    /** An intent the system hands the running main activity (a link, a notification's tap). */
    public void deliver(Intent intent) {
        controller.newIntent(intent);
    }

    /**
     * Opens a frame's page through the app's router (ifind.id/FRAME) in Hexin, for the pages the app's navigation
     * leaves unshown (a frame jump to the voice assistant 2719 shows its page and removes it again).
     */
    public <T extends Fragment> T route(int frameId, Class<T> page) {
        Fragment fragment = RouterUtils.createFragment(hexin, RouterUtils.buildRouterUri(frameId));
        hexin.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> showing(page) != null, 20000);
        assertTrue("frame " + frameId + " shows " + page.getSimpleName(), showing(page) != null);
        return showing(page);
    }

    public <T extends Fragment> T showing(Class<T> page) {
        return hexin.getSupportFragmentManager().getFragments().stream().filter(f -> page.isInstance(f) && f.isResumed() && !f.isHidden())
                .map(page::cast).findFirst().orElse(null);
    }

    /**
     * The quote session has had its open reply, and the app has taken it (HangqingAuthManager marks the session
     * connected). A request made before the reply marks the session timed out (Session.isTimeout: no data yet); one
     * made before the app has taken it is dropped (CommunicationManager.addToHangqingBuffer keeps no request while the
     * session is not connected). Either way the request never goes.
     */
    public static boolean sessionOpened() {
        Session session = CommunicationService.getInstance().getCommunicationManager().getHangqingSession();
        return session != null && session.isConnected() && !session.isTimeout();
    }

    public static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // an interrupt of this thread (the app's own work runs on it) ends no wait early
            }
        }
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws IOException {
        controller.pause().stop().destroy();
        // the service closes its connection before the server stops
        communication.destroy();
        standIns.close();
    }
}
