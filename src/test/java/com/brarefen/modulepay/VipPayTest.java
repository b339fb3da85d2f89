/*
 * Tests the pay module end to end against a local PayServer. Before each test, the pay base URLs
 * are pointed at the server's port and PayRepository.api is cleared. The tests cover the VIP
 * page's list and order flow, server and connection errors reaching onFailed, and an answer
 * dropped when its screen is destroyed. They also cover VipGuard's sequence of first use, then
 * login, then the VIP page. Requests run on background threads, so the tests wait by sleeping
 * while draining the main looper.
 */
package com.brarefen.modulepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brarefen.common.util.PrefsUtils;
import com.brarefen.modulenet.callback.ApiCallback;
import com.brarefen.modulepay.activity.VipActivity;
import com.brarefen.modulepay.config.PayConstants;
import com.brarefen.modulepay.config.VipGuard;
import com.brarefen.modulepay.model.PayRepository;
import com.prilania.tunerlite.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.viterbibi.module_user.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;
import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private HttpServer server;
    private ActivityController<VipActivity> controller;
    private final List<String> results = new ArrayList<>();
    /**
     * Records success, or the failure message, so tests can check which answers arrived and in
     * what order.
     */
    private final ApiCallback<ResponseBody> callback = new ApiCallback<ResponseBody>() {
        @Override
        public void onHandlerStart() {
        }

        @Override
        public void onSuccess(ResponseBody body) {
            results.add("success");
        }

        @Override
        public void onFailed(String message) {
            results.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        server = PayServer.start(0);
        // Both the current and the release URL point at the local server.
        PayConstants.PAY_BASE_URL = PayConstants.PAY_BASE_URL_RELEASE =
                "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PayRepository.api = null;
        controller = Robolectric.buildActivity(VipActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Lets requests run off the main thread and delivers their answers on it. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds. Sleeping gives the io thread time,
        // idling delivers what it posted, and the loop stops early once done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void vipPageListsProductsAndOrdersTheChosenOne() throws Exception {
        ListView list = (ListView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Three products come from the array. Row 0 reads 月度会员  ¥18.0 / 30天, with the price parsed
        // as a float.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("月度会员  ¥18.0 / 30天", list.getAdapter().getItem(0));
        // Clicking row 0 creates the order and then queries it, and the toast shows the state the
        // local server reports.
        shadowOf(list).performItemClick(0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorsAndAnUnreachableServerReachOnFailed() throws Exception {
        // An unknown trade number gets a 404, which the RxJava adapter raises as an HTTP error
        // whose message starts with HTTP 404.
        PayRepository.queryOrder(controller.get(), "unknown", callback);
        idleUntil(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("HTTP 404"));
        // Once the server is stopped the connection fails, and the failure message names the host.
        server.stop(0);
        PayRepository.queryOrder(controller.get(), "unknown", callback);
        idleUntil(() -> results.size() == 2);
        assertTrue(results.get(1), results.get(1).contains("127.0.0.1"));
    }

    @Test
    public void anAnswerToADestroyedScreenIsDropped() throws Exception {
        PayRepository.createOrder(controller.get(), "1", PayConstants.VIP_PAY_TYPE, 1, 1, callback);
        // Waits up to about five seconds until the answer has been posted to the main looper but
        // not yet run.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        assertFalse("the answer is waiting on the main thread", shadowOf(Looper.getMainLooper()).isIdle());
        // The screen is destroyed before the looper runs, so the lifecycle binding ends the stream
        // and the queued answer never reaches the callback.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void vipGuardLetsTheFirstUseThroughThenSendsToLoginThenToTheVipPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Button 3 is VIP in MainActivity's order. The first use passes and stores that the first
        // use has happened.
        buttons.getChildAt(3).performClick();
        assertEquals("已获得使用权限", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsUtils.getBoolean2(activity, VipGuard.IS_FIRST_USE_KEY, true));

        // The second check fails and starts LoginActivity. Clicking its first content view
        // finishes it.
        assertFalse(VipGuard.checkVipAccess(activity));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((ViewGroup) loginActivity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(loginActivity.isFinishing());

        // After login the guard still refuses, but now it opens VipActivity.
        assertFalse(VipGuard.checkVipAccess(activity));
        assertEquals(VipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
