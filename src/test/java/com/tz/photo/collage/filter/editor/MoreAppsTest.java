/*
 * Tests StartActivity's more-apps slots against a local HttpServer that serves a generated XML
 * feed and small PNGs. The server's address goes out through the moreapps.server system property,
 * every requested path is recorded in requested, and the private static startboolMoreapps is set
 * to false by reflection before each test. The tests check that the slots show once the feed and
 * images arrive, that a clicked link carries a tagged referrer, that later loads keep slot text
 * and link matched, and that a missing banner keeps the slots hidden and is requested again.
 */
package com.tz.photo.collage.filter.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * This is a thread-safe list, because the server's handler thread appends to it while the test
     * thread reads it.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * It is volatile because feed replaces the page on the test thread while the server thread
     * reads it.
     */
    private volatile byte[] page;

    /** Lists apps from to to-1 in the XML; the first of them has the given banner. */
    private void feed(int from, int to, String firstBanner) {
        StringBuilder xml = new StringBuilder("<apps>");
        for (int i = from; i < to; i++) {
            // App i gets name Appi, a link and campaign ending in i, and icon i.png; only the
            // first app's banner is the one passed in, and the others get bi.png.
            xml.append(String.format("<app name=\"App%d\" link=\"https://store.example/app%d\" icon=\"i%d.png\" banner=\"%s\""
                    + " campaign=\"Camp%d\" button=\"Install\" short=\"s\" long=\"l\" buttoncolor=\"#000\" textcolor=\"#fff\"/>",
                    i, i, i, i == from ? firstBanner : "b" + i + ".png", i));
        }
        page = xml.append("</apps>").toString().getBytes();
    }

    /** Serves an XML of three apps and every image it names but the banner called lost.png. */
    private void serve(String firstBanner) throws Exception {
        feed(0, 3, firstBanner);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One blank 8 by 4 PNG answers every image request.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // Paths ending in .xml get the current page, the lost.png banner path gets no body,
            // and any other path gets the PNG.
            byte[] body = path.endsWith(".xml") ? page : path.equals("/android/popupbanner_xml/lost.png") ? null : png.toByteArray();
            // No body means a 404 with length -1, which tells HttpServer no body follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("moreapps.server", "http://localhost:" + server.getAddress().getPort());
    }

    private static Field started() throws Exception {
        Field started = StartActivity.class.getDeclaredField("startboolMoreapps");
        started.setAccessible(true);
        return started;
    }

    @Before
    public void startFreshLoad() throws Exception {
        started().set(null, false);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The property is moved off the stopped server's port.
        System.setProperty("moreapps.server", "http://localhost:1");
    }

    private static void pollUntil(BooleanSupplier done) throws Exception {
        // The loop runs up to 100 rounds: each sleeps 50 ms of real time so other threads can run,
        // then idles the main looper for 200 ms of posted work. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void slotsFillFromTheServerAndOpenTaggedLinks() throws Exception {
        serve("b0.png");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        pollUntil(() -> activity.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_app1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_app2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pip_collage1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pip_collage).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.image2)).getDrawable());

        String app = ((TextView) activity.findViewById(R.id.more_text1)).getText().toString();
        // The text is "App" followed by the index, so substring(3) gives the index used in the
        // expected link and campaign.
        String n = app.substring(3);
        activity.findViewById(R.id.more_app1).performClick();
        // The expected link is the app's link with a URL-encoded referrer appended, naming its
        // campaign with an _Icon suffix.
        assertEquals("https://store.example/app" + n + "&referrer=utm_source%3DLove_Poems%26utm_medium%3DMoreapps_PopupBanner"
                        + "%26utm_content%3DCamp" + n + "_Icon%26utm_campaign%3DCamp" + n + "_Icon",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterLoadsWithOneAppOrOtherAppsKeepSlotsAndLinksTogether() throws Exception {
        serve("b0.png");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        pollUntil(() -> activity.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);
        // It feeds a one-app list (app 3) and then a two-app list (apps 4 and 5), forces a reload
        // each time by pausing and resuming, and waits until the flag reads false again.
        for (int from : new int[]{3, 4}) {
            feed(from, from == 3 ? 4 : 6, "b" + from + ".png");
            controller.pause().resume();
            pollUntil(() -> {
                try {
                    return !started().getBoolean(null);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        String n = ((TextView) activity.findViewById(R.id.more_text1)).getText().toString().substring(3);
        // After the last feed only app 4 or 5 can fill slot 1, and the clicked link must belong to
        // that same app.
        assertTrue(n.equals("4") || n.equals("5"));
        activity.findViewById(R.id.more_app1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://store.example/app" + n + "&"));
    }

    @Test
    public void missingBannerKeepsSlotsHiddenAndIsFetchedAgain() throws Exception {
        serve("lost.png");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Two or more requests for lost.png show that the failed banner is tried again rather than
        // dropped.
        pollUntil(() -> requested.stream().filter(p -> p.endsWith("/lost.png")).count() >= 2);
        assertEquals(View.GONE, activity.findViewById(R.id.layout3).getVisibility());
    }
}
