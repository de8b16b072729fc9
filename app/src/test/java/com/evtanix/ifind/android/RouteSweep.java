package com.evtanix.ifind.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.shadows.ShadowLooper;

import standin.QuoteStandIn;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Local sweep: -Droutes=all|N,N,... opens each route in a signed-in Hexin and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class RouteSweep {
    @Test
    public void sweep() throws Exception {
        try (QuoteStandIn server = new QuoteStandIn(Collections.singletonMap("demo01", "secret88"))) {
            Application app = RuntimeEnvironment.getApplication();
            SPUtils.putString("sp_name_change_server", "sp_key_change_server_ip", server.getHost());
            SPUtils.putInt("sp_name_change_server", "sp_key_change_server_port", server.getPort());
            SPConfig.writeInt(app, "sp_login_type", "sp_key_login_type", LoginAndroid.LOGIN_ACCOUNT);
            LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup(new Bundle()).get();
            Intent service = shadowOf(app).getNextStartedService();
            ServiceController<CommunicationService> communication =
                    Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
            waitFor(() -> server.getRequests().stream().anyMatch(r -> r.frameId == 0), 15000);
            ((CustomEditText) activity.findViewById(R.id.login_acc_edit)).getInnerEditText().setText("demo01");
            ((CheckBox) activity.findViewById(R.id.agree_select)).setChecked(true);
            ((CustomEditText) activity.findViewById(R.id.login_pwd_edit)).getInnerEditText().setText("secret88");
            idle();
            activity.findViewById(R.id.login_login).performClick();
            waitFor(() -> PassportDataManager.INSTANCE.isLogin(app) && shadowOf(activity).peekNextStartedActivity() != null, 20000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            Intent im = new Intent(app, HXIMService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                    Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
            ActivityController<Hexin> hexinController = Robolectric.buildActivity(Hexin.class, next).setup();
            Hexin hexin = hexinController.get();
            for (int i = 0; i < 5; i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            for (int route : routes()) {
                String result;
                Fragment fragment = null;
                try {
                    fragment = RouterUtils.createFragment(hexin, "ifind.id/" + route);
                    if (fragment == null) {
                        result = "NOFRAGMENT";
                    } else {
                        hexin.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                        for (int i = 0; i < 3; i++) {
                            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                        }
                        View view = fragment.getView();
                        int[] count = new int[1];
                        List<String> texts = new ArrayList<>();
                        if (view != null) {
                            collect(view, texts, count);
                        }
                        result = (view == null ? "NOVIEW" : count[0] <= 1 ? "BLANK" : "OK") + " " + fragment.getClass().getSimpleName()
                                + " views=" + count[0] + " texts=" + texts.subList(0, Math.min(8, texts.size()));
                        hexin.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                    }
                } catch (Throwable e) {
                    Throwable root = e;
                    while (root.getCause() != null && root.getCause() != root) {
                        root = root.getCause();
                    }
                    StringBuilder at = new StringBuilder();
                    StackTraceElement[] st = root.getStackTrace();
                    for (int i = 0; i < Math.min(6, st.length); i++) {
                        at.append(" | ").append(st[i]);
                    }
                    result = "THROWS " + root + at;
                    if (fragment != null) {
                        try {
                            hexin.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                        } catch (Throwable ignored) {
                            result += " (REMOVE FAILED)";
                        }
                    }
                }
                System.out.println("[sweep] " + route + " " + result);
            }
            communication.destroy();
        }
    }

    private static List<Integer> routes() throws IOException {
        String spec = System.getProperty("routes", "all");
        TreeSet<Integer> routes = new TreeSet<>();
        if (!"all".equals(spec)) {
            for (String s : spec.split(",")) {
                routes.add(Integer.parseInt(s.trim()));
            }
            return new ArrayList<>(routes);
        }
        Pattern p = Pattern.compile("\"ifind\\.id/(\\d+)\"");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java/com/evtanix/router/generated")).filter(Files::isRegularFile)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Matcher m = p.matcher(new String(Files.readAllBytes(f), "UTF-8"));
                while (m.find()) {
                    routes.add(Integer.parseInt(m.group(1)));
                }
            }
        }
        return new ArrayList<>(routes);
    }

    private static void collect(View view, List<String> texts, int[] count) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        count[0]++;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, count);
            }
        }
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
