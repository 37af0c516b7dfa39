/*
 * Tests the image binder service against a local HTTP server that serves generated PNGs. setUp
 * renders a red 200×100 PNG and a red 100×200 PNG into pngs, then starts a loopback server on a
 * free port. The server answers known paths with those bytes and any other path with 404. setUp
 * also builds a LoginActivity to host image views and looks the binder up through IService. Each
 * test binds or measures URLs from url and waits on the main looper through waitFor. requests
 * counts server hits, so a test can show that nothing was fetched. tearDown resets the server,
 * Glide and the saved default drawable, which outlive a single test.
 */
package com.evterio.akenuo.service.imageloader;

import static com.evterio.akenuo.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evterio.base.RippleApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.usercenter.login.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBinderTest {
    /**
     * Maps a path to its PNG bytes. It is filled before the server starts and then only read, from
     * the server's thread.
     */
    private final Map<String, byte[]> pngs = new HashMap<>();
    /**
     * Atomic because the handler increments it on the server's thread while the test reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Values handed to the callbacks in order: width, then height, then the third value for
     * bindToImageViewWH.
     */
    private final List<Integer> reported = new ArrayList<>();
    private HttpServer server;
    private LoginActivity activity;
    private IImageBinder binder;

    @Before
    public void setUp() throws Exception {
        pngs.put("/wide.png", png(200, 100));
        pngs.put("/tall.png", png(100, 200));
        // Port 0 lets the system choose a free port, which url reads back. A backlog of 0 uses the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = pngs.get(exchange.getRequestURI().getPath());
            // A length of -1 tells sendResponseHeaders there is no body, which is what the 404
            // case needs.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response.
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        binder = IService.getService(IImageBinder.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Discards the Glide singleton and its caches, so the next test starts with a fresh one.
        Glide.tearDown();
        // The default drawable is held by a singleton. It is cleared so one test's default is not
        // used as the placeholder in another.
        RippleApi.getInstance().saveBaseDefaultImgDrawable(null);
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid red fill lets a test check any pixel of the loaded picture.
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private ImageView imageView() {
        ImageView view = new ImageView(activity);
        // Adding the view at 100×100 pixels gives it a parent and a layout size inside the
        // activity.
        activity.addContentView(view, new ViewGroup.LayoutParams(100, 100));
        return view;
    }

    @Test
    public void bindShowsTheServedPictureAndTheSavedDefaultAsPlaceholder() throws Exception {
        ImageView view = imageView();
        binder.bind(view, url("/wide.png"), 0);
        waitFor(() -> view.getDrawable() != null, 5000);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
        // The decoded bitmap may be scaled, so only the 2:1 ratio of the 200×100 source is
        // checked, not its exact size.
        assertEquals(2 * shown.getHeight(), shown.getWidth());

        // The wait below shows that loadGetDrawable stores the loaded tall picture as RippleApi's
        // base default image.
        binder.loadGetDrawable(activity, url("/tall.png"));
        waitFor(() -> RippleApi.getInstance().getBaseDefaultImg() != null, 5000);
        ImageView other = imageView();
        // The 404 path fails to load. The view then shows the stored default rather than the
        // ic_delete resource passed in.
        binder.bind(other, url("/missing.png"), android.R.drawable.ic_delete);
        waitFor(() -> other.getDrawable() != null, 5000);
        // assertSame requires the very drawable object held by RippleApi, not an equal copy.
        assertSame(RippleApi.getInstance().getBaseDefaultImg(), other.getDrawable());
    }

    @Test
    public void getImageWHReportsTheRealSizeOrTheGivenOneWithoutLoading() throws Exception {
        binder.getImageWH(imageView(), url("/wide.png"), (w, h) -> reported.addAll(Arrays.asList(w, h)));
        waitFor(() -> !reported.isEmpty(), 5000);
        // The reported size is the picture's own 200×100, not the 100×100 size of the view.
        assertEquals(Arrays.asList(200, 100), reported);

        reported.clear();
        binder.getImageWH(imageView(), url("/missing.png"), 0, 300, (w, h) -> reported.addAll(Arrays.asList(w, h)));
        // With width 0 and height 300 given, the callback gets those numbers at once, so this
        // check needs no wait.
        assertEquals(Arrays.asList(0, 300), reported);
    }

    @Test
    public void bindToImageViewWHSizesWideAndTallPicturesFromTheScreenWidth() throws Exception {
        // Half the screen width is the bound; a 320 px wide screen, for example, gives 160.
        int maxHeight = activity.getResources().getDisplayMetrics().widthPixels / 2;
        binder.bindToImageViewWH(imageView(), url("/wide.png"), (w, h, jugde) -> reported.addAll(Arrays.asList(w, h, jugde)));
        waitFor(() -> !reported.isEmpty(), 5000);
        // The 2:1 wide picture gets the bound as width and half of it as height, so a bound of 160
        // gives 160 by 80. The third value is 2.
        assertEquals(Arrays.asList(maxHeight, maxHeight / 2, 2), reported);

        reported.clear();
        binder.bindToImageViewWH(imageView(), url("/tall.png"), (w, h, jugde) -> reported.addAll(Arrays.asList(w, h, jugde)));
        waitFor(() -> !reported.isEmpty(), 5000);
        // The tall picture swaps the two: half the bound as width and the full bound as height.
        assertEquals(Arrays.asList(maxHeight / 2, maxHeight, 2), reported);
    }

    @Test
    public void resumingWithThePausingActivityResumesWhatWasPausedEvenOnceItIsGone() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        binder.pauseRequests(screen.get());
        // Pausing through one activity is seen on the request manager for the application context.
        assertTrue(Glide.with(activity.getApplicationContext()).isPaused());
        // The activity is destroyed before the resume call, so resumeRequests must still reach
        // requests that were paused through it.
        screen.pause().stop().destroy();
        binder.resumeRequests(screen.get());
        assertFalse(Glide.with(activity.getApplicationContext()).isPaused());
    }

    @Test
    public void aFinishingActivityLoadsNothing() throws Exception {
        ImageView view = imageView();
        // finish marks the activity as finishing, and isValidContextForGlide rejects such a
        // context.
        activity.finish();
        assertFalse(ImageBinder.isValidContextForGlide(activity));
        binder.bind(view, url("/wide.png"), android.R.drawable.ic_delete);
        binder.getImageWH(view, url("/wide.png"), (w, h) -> reported.addAll(Arrays.asList(w, h)));
        // Idles the looper for a full 300 ms with a condition that never holds, so any load that
        // was started has time to show.
        waitFor(() -> false, 300);
        assertNull(view.getDrawable());
        assertTrue(reported.isEmpty());
        // Zero server hits shows that the binder did not request the picture at all.
        assertEquals(0, requests.get());
    }
}
