/*
 * Covers the pay helpers against local fakes. One test serves a plug-in file from a loopback HTTP
 * server, accepts the helper's install offer, and checks that an install intent points at a file
 * with the same bytes. The other sends an order through MobileSecurePayer and waits for the
 * handler to receive IAlixPay.NOT_PAID. Both wait through idle, which shares one deadline.
 */
package com.teltavik.Alipay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.app.IAlixPay;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Set when the test instance is built, so each test gets 10 s for all its idle loops together.
     */
    private final long deadline = System.currentTimeMillis() + 10000;

    @Test
    public void helperDownloadsThePluginAndHandsItToTheInstaller() throws Exception {
        final byte[] apk = "plug-in apk bytes".getBytes("UTF-8");
        // Port 0 lets the system choose a free port; the URL is built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/plugin.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            // The helper reads its download URL from this property; it is cleared in finally so no
            // other test sees it.
            System.setProperty(MobileSecurePayHelper.PLUGIN_URL_PROPERTY,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/plugin.apk");
            MobileSecurePayHelper helper = new MobileSecurePayHelper(activity);
            // Returns false because the plug-in is absent, and shows the install offer dialog
            // instead.
            assertFalse(helper.detectMobile_sp(which -> { }));
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            // Accepting starts the download; main-looper tasks are run until an activity start is
            // recorded.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            while (shadowOf(activity).peekNextStartedActivity() == null) idle();
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The intent's data path must name a file holding exactly the served bytes.
            assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
        } finally {
            System.clearProperty(MobileSecurePayHelper.PLUGIN_URL_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void payThroughTheServiceComesBackNotPaid() throws Exception {
        // A one-slot array, because the handler's inner class can only capture effectively final
        // locals.
        final Object[] answer = new Object[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // Only the message code passed to pay, 7, carries the result.
                if (msg.what == 7) answer[0] = msg.obj;
            }
        };
        // true means the order was accepted; the answer arrives later through the handler.
        assertTrue(new MobileSecurePayer().pay("partner=\"1\"&total_fee=\"6\"", handler, 7, activity));
        while (answer[0] == null) idle();
        assertEquals(IAlixPay.NOT_PAID, answer[0]);
    }

    /**
     * Fails once the deadline passes, runs the queued main-looper tasks, then sleeps 10 ms so
     * background threads can post their results.
     */
    private void idle() throws InterruptedException {
        assertTrue("timed out", System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
