/*
 * Tests SettingActivity's exit dialog and app list against a local HTTP server. Each test points
 * AppConstants.appListUrl at the server, starts the activity online or offline and waits for the
 * background fetch. It then checks the extra app section, the More Apps confirmation, and how
 * failed or non-JSON answers leave appList. Because appList and appListUrl are static, the server
 * is stopped and both fields are reset after every test.
 */
package com.privolor.name.lock.activity;

import static android.content.DialogInterface.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static com.privolor.name.lock.util.AppConstants.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.privolor.name.lock.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private static final String D = "stubs/applist";
    private HttpServer srv;
    private String body;
    private int code = 200;
    /**
     * Incremented on the server's thread and read by the test thread, so it is volatile.
     */
    private volatile int hits;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", this::answer);
        srv.start();
        String base = "http://127.0.0.1:" + srv.getAddress().getPort();
        // The JSON file names its images under localhost:8000; swapping in the real base makes
        // logo requests reach this server too.
        body = new String(Files.readAllBytes(Paths.get(D + "/apps.json")), "UTF-8").replace("http://localhost:8000", base);
        appListUrl = base + "/apps.json";
    }

    @After
    public void reset() {
        srv.stop(0);
        appList = null;
        appListUrl = "http://localhost:8000/apps.json";
    }

    private void answer(HttpExchange x) throws java.io.IOException {
        hits++;
        String p = x.getRequestURI().getPath();
        boolean png = p.endsWith(".png");
        // Paths ending in .png are read from the stubs folder and always answered with 200; any
        // other path gets the JSON body with the status in code, so only the list request can be
        // made to fail.
        byte[] b = png ? Files.readAllBytes(Paths.get(D + p)) : body.getBytes("UTF-8");
        x.sendResponseHeaders(png ? 200 : code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    private SettingActivity start(boolean net) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes AppConstants.isNetworkAvailable report offline.
        shadowOf(cm).setActiveNetworkInfo(net ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask's serial executor runs queued tasks one at a time in order, so this countdown
        // runs only after background work the activity queued before it; idle() then delivers the
        // results on the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, SECONDS));
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int extra(SettingActivity a) {
        // Back must open exitDialog instead of closing; the returned visibility shows whether the
        // extra app section appears.
        a.onBackPressed();
        idle();
        assertTrue(a.exitDialog.isShowing());
        return a.exitDialog.findViewById(R.id.viewExtra).getVisibility();
    }

    private static void ask(SettingActivity a, String title, String msg, String url) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View v = d.getWindow().getDecorView();
        assertEquals(title, text(v, R.id.alertTitle));
        assertEquals(msg, text(v, android.R.id.message));
        // A null url means decline with the negative button and expect no started activity;
        // otherwise accept and expect ACTION_VIEW on that url.
        d.getButton(url == null ? BUTTON_NEGATIVE : BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        if (url == null) {
            assertNull(i);
        } else {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(url, i.getDataString());
        }
    }

    @Test
    public void backNoClosesYesFinishes() throws Exception {
        SettingActivity a = start(true);
        extra(a);
        a.exitDialog.findViewById(R.id.cadbtnNo).performClick();
        assertFalse(a.exitDialog.isShowing());
        assertFalse(a.isFinishing());
        extra(a);
        a.exitDialog.findViewById(R.id.cadbtnYes).performClick();
        assertFalse(a.exitDialog.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreAppsAsksThenOpensUrl() throws Exception {
        SettingActivity a = start(true);
        String m = "Do you want to redirect to our other apps?";
        // The first pass declines and the second accepts, each both from the More icon and from
        // the exit dialog's More button.
        for (String url : new String[]{null, MORE_APPS_URL}) {
            a.findViewById(R.id.img_More).performClick();
            ask(a, "More Apps", m, url);
            extra(a);
            a.exitDialog.findViewById(R.id.cadbtnMore).performClick();
            ask(a, "More Apps", m, url);
        }
    }

    @Test
    public void appListFromServerInExitDialog() throws Exception {
        SettingActivity a = start(true);
        assertEquals(new JSONArray(body).toString(), appList.toString());
        assertEquals(View.VISIBLE, extra(a));
        ListView lv = a.adAppList;
        // The served list has three entries, and each row is checked against the parsed entry at
        // its index.
        assertEquals(3, lv.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = lv.getChildAt(i);
            JSONObject o = appList.getJSONObject(i);
            assertEquals(o.getString("app_name"), text(row, R.id.txtAdAppTitle));
            assertEquals(o.getString("p_name"), text(row, R.id.txtAdAppPackage));
            ImageView btn = row.findViewById(R.id.btnAdAppInstall);
            // The first row must show the star icon, the others the download icon.
            assertEquals(i == 0 ? R.drawable.ic_star_rate : R.drawable.ic_download, shadowOf(btn.getDrawable()).getCreatedFromResId());
            ImageView logo = row.findViewById(R.id.imgAdAppLogo);
            // Logos load from the test server in the background; the loop waits up to five seconds
            // for each.
            for (int n = 0; n < 50 && logo.getDrawable() == null; n++) {
                Thread.sleep(100);
                idle();
            }
            assertNotNull(logo.getDrawable());
        }
        // Tapping the second row asks for confirmation with that app's name and opens its store
        // page.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        ask(a, "Sample Notes", "Do you want to redirect to this app?", "https://play.google.com/store/apps/details?id=com.example.notes");
    }

    @Test
    public void offlineFetchesNothing() throws Exception {
        SettingActivity a = start(false);
        // Offline, not a single request reaches the server and appList stays null, so the extra
        // section is gone.
        assertEquals(0, hits);
        assertNull(appList);
        assertEquals(View.GONE, extra(a));
    }

    @Test
    public void badAnswerKeepsListAndDialogOpens() throws Exception {
        code = 500;
        assertEquals(View.GONE, extra(start(true)));
        assertNull(appList);
        JSONArray old = new JSONArray();
        appList = old;
        code = 200;
        body = "<html>no json</html>";
        SettingActivity a = start(true);
        // One request per start: the failed one and the non-JSON one.
        assertEquals(2, hits);
        // A body that does not parse as JSON leaves the earlier list object in place, and even an
        // empty list makes the extra section visible.
        assertSame(old, appList);
        assertEquals(View.VISIBLE, extra(a));
    }
}
