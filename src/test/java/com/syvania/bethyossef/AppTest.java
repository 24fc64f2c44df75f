/*
 * Drives MainActivity as a launcher would start it, follows each button tap into the ShowSite
 * activity that it asks for, and checks what that activity does with pages, downloads and
 * completion broadcasts. The helpers chain: tap clicks a view and returns the intent the click
 * queued. open builds ShowSite from that same intent. complete sends a download-complete broadcast
 * and reports what the activity started next. Download checks read the requests kept by
 * Robolectric's shadow DownloadManager and the latest toast.
 */
package com.syvania.bethyossef;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each job of the app through its real activities, with Robolectric as the host.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit 4 makes a new AppTest for each test, so every test gets a freshly set-up MainActivity
     * with an empty queue of started intents.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

    /** Returns the intent that a tap on the view asked for, or null. */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what its own
        // click started, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private ActivityController<ShowSite> open(int id) {
        // ShowSite is built with exactly the intent MainActivity asked for, the way Android would
        // hand it over.
        return Robolectric.buildActivity(ShowSite.class, tap(id)).setup();
    }

    /** Reports a download complete; returns the action of what the app then started. */
    private String complete(ShowSite site) {
        site.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The broadcast reaches the receiver through the main looper, so without idling the
        // receiver would not have run yet and the result would be null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(site).getNextStartedActivity();
        return started == null ? null : started.getAction();
    }

    @Test
    public void launchShowsTitleAndThreeButtons() {
        assertTrue(main.getSupportActionBar().isShowing());
        assertEquals("Beth Yossef", main.getSupportActionBar().getTitle());
        for (int id : new int[] {R.id.btn_zmanim, R.id.btn_cic, R.id.btn_doctolib}) {
            ImageButton button = main.findViewById(id);
            assertTrue(button.isShown());
            // A positive intrinsic width shows that a real image was set, not just an empty
            // button.
            assertTrue(button.getDrawable().getIntrinsicWidth() > 0);
        }
    }

    @Test
    public void eachButtonOpensItsSite() {
        // The two arrays are parallel: index i pairs a button with the URL it must pass in the
        // "url" extra.
        int[] ids = {R.id.btn_zmanim, R.id.btn_cic, R.id.btn_doctolib};
        String[] urls = {"https://bethyossef.fr/zemanim/", "https://www.cic.fr/",
                "https://www.doctolib.fr/"};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = tap(ids[i]);
            assertEquals(ShowSite.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }
    }

    @Test
    public void clickFromAnotherViewStartsNothing() {
        View other = new View(main);
        other.setId(R.id.webview);
        // The view carries a non-button id and goes straight to onClick, which shows that onClick
        // picks its action by id and ignores any other id.
        main.onClick(other);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void showSiteLoadsTheUrlInTheApp() {
        WebView web = open(R.id.btn_cic).get().findViewById(R.id.webview);
        assertEquals("https://www.cic.fr/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Comparing exact classes requires a plain WebViewClient rather than a subclass.
        assertEquals(WebViewClient.class, shadowOf(web).getWebViewClient().getClass());
    }

    @Test
    public void downloadGoesToDownloadManager() {
        ShowSite site = open(R.id.btn_doctolib).get();
        WebView web = site.findViewById(R.id.webview);
        String url = "https://www.doctolib.fr/files/report.pdf";
        CookieManager.getInstance().setCookie(url, "session=1");
        DownloadListener listener = shadowOf(web).getDownloadListener();
        // The data: URL comes first, and the count of 1 below shows it produced no request.
        listener.onDownloadStart("data:text/plain,hi", "agent", null, "text/plain", 2);
        listener.onDownloadStart(url, "agent", null, "application/pdf", 10);

        ShadowDownloadManager manager = shadowOf(site.getSystemService(DownloadManager.class));
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals(Uri.parse(url), request.getUri());
        // The file name is taken from the URL's last path segment and saved under a Download
        // directory.
        assertTrue(request.getDestination().getPath().endsWith("/Download/report.pdf"));
        assertEquals(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE,
                request.getAllowedNetworkTypes());
        assertFalse(request.getAllowedOverRoaming());
        // The cookie set above for this URL must be sent as a Cookie header before the User-Agent
        // header, in the shadow's pair-list string form.
        assertEquals("[Pair{Cookie session=1}, Pair{User-Agent agent}]",
                request.getRequestHeaders().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                request.getNotificationVisibility());
        assertEquals("Downloading File...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCompletionOpensTheDownloadsList() {
        ShowSite site = open(R.id.btn_zmanim).get();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, complete(site));
        // A second completion must also open the list, so the receiver stays registered after the
        // first one.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, complete(site));
    }

    @Test
    public void leavingShowSiteUnregistersBothReceivers() {
        ActivityController<ShowSite> site = open(R.id.btn_zmanim);
        site.destroy();
        // The activity object is still usable after destroy, so the broadcast can be sent, but
        // with no receiver left nothing is started.
        assertNull(complete(site.get()));
        assertTrue(shadowOf(site.get().getApplication()).getRegisteredReceivers().isEmpty());
    }
}
