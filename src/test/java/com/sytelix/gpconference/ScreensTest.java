/*
 * Drives the signed-in screens under Robolectric, starting from a session that already holds a
 * user id. It clicks through the menu and footers, and it calls the WebViewClient callbacks by
 * hand. This lets it check visibility, the cache mode and the URLs loaded without any real page
 * loading.
 */
package com.sytelix.gpconference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String UPTODATE = "https://proxy.example/contents/table-of-contents";
    private static final String VIDEOS = "https://www.youtube.com/user/examplechannel";

    private MainActivity main;

    /**
     * Takes the intent that the last activity started, checks its target class, and builds that
     * activity fully through setup() with the same intent. This is shared with SessionTest.
     */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /**
     * commit() writes synchronously, so SplashActivity already sees the user id and routes to
     * MainActivity. The test re-runs this to rebuild a fresh MainActivity.
     */
    @Before
    public void startSignedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.SESSION, 0)
                .edit().putInt("userId", 1).commit();
        main = follow(Robolectric.setupActivity(SplashActivity.class), MainActivity.class);
    }

    /**
     * Fragment transactions commit asynchronously, so the main looper is idled before asking which
     * fragment is in the container.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Clicks a view in the current fragment and returns whatever fragment replaced it.
     */
    private Fragment click(int id) {
        shown().getView().findViewById(id).performClick();
        return shown();
    }

    private WebView web() {
        return (WebView) shown().getView().findViewById(R.id.uptodateweb);
    }

    private int visibility(int id) {
        return shown().getView().findViewById(id).getVisibility();
    }

    @Test
    public void homeOpensBothScreens() {
        assertTrue(shown() instanceof MainFragment);
        assertTrue(click(R.id.btn_uptodate) instanceof UptodateFragment);
        assertTrue(click(R.id.fotter_button_home) instanceof MainFragment);
        assertTrue(click(R.id.btn_videos) instanceof VideosOrthoFragment);
    }

    /**
     * While online, the ad layout stays hidden and the page is hidden behind the progress layout
     * until loading finishes.
     */
    @Test
    public void upToDateScreenShowsItsPageWhenLoaded() {
        click(R.id.btn_uptodate);
        ShadowWebView page = shadowOf(web());
        WebViewClient client = page.getWebViewClient();
        assertEquals(UPTODATE, page.getLastLoadedUrl());
        assertEquals(View.GONE, visibility(R.id.ad_sense_parent_layout));
        client.onPageStarted(web(), UPTODATE, null);
        assertEquals(View.GONE, web().getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.layout_progress));

        // After the page finishes, the screen is expected to run a javascript: URL that refers to
        // "masthead".
        client.onPageFinished(web(), UPTODATE);
        assertEquals(View.VISIBLE, web().getVisibility());
        assertEquals(View.GONE, visibility(R.id.layout_progress));
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:") && page.getLastLoadedUrl().contains("masthead"));

        // A link inside the page is expected to be loaded by the screen's own WebView, which
        // returns true. Refresh is expected to cause exactly one reload.
        assertTrue(client.shouldOverrideUrlLoading(web(), "https://proxy.example/contents/a"));
        assertEquals("https://proxy.example/contents/a", page.getLastLoadedUrl());
        click(R.id.img_refresh);
        assertEquals(1, page.getReloadInvocations());
    }

    /**
     * Checks the videos screen's settings, its finish-time script, its handling of certificate
     * errors and its refresh button.
     */
    @Test
    public void videosScreenLoadsTheVideoSourceAndCancelsSslErrors() {
        click(R.id.btn_videos);
        ShadowWebView page = shadowOf(web());
        assertEquals(VIDEOS, page.getLastLoadedUrl());
        assertFalse(web().getSettings().getAllowFileAccessFromFileURLs());
        page.getWebViewClient().onPageFinished(web(), VIDEOS);
        assertEquals(View.VISIBLE, web().getVisibility());
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:loadVideoSource("));

        // A one-element array lets the anonymous handler record that cancel() was called. The
        // handler then checks that a certificate error is cancelled and that the cache and history
        // are cleared.
        final boolean[] cancelled = {false};
        page.getWebViewClient().onReceivedSslError(web(), new SslErrorHandler() {
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0] && page.wasClearCacheCalled() && page.wasClearHistoryCalled());
        click(R.id.img_refresh);
        assertEquals(1, page.getReloadInvocations());
    }

    /**
     * Passing null as the active network makes the device appear offline. Both screens are then
     * expected to show the ad layout and prefer cached pages, yet still load the same URL.
     */
    @Test
    public void offlineBothScreensReadTheCacheFirstAndShowTheAdLayout() {
        shadowOf((ConnectivityManager) main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.btn_uptodate);
        assertEquals(View.VISIBLE, visibility(R.id.ad_sense_parent_layout));
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web().getSettings().getCacheMode());
        assertEquals(UPTODATE, shadowOf(web()).getLastLoadedUrl());
        click(R.id.fotter_button_home);
        click(R.id.btn_videos);
        assertEquals(View.VISIBLE, visibility(R.id.ad_sense_parent_layout));
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web().getSettings().getCacheMode());
        assertEquals(VIDEOS, shadowOf(web()).getLastLoadedUrl());
    }

    /**
     * Checks the font of the footer's contact icon, then what the disclaimer and contact buttons
     * open.
     */
    @Test
    public void footerOpensDisclaimerAndContact() {
        click(R.id.btn_uptodate);
        Typeface icons = ((TextView) shown().getView().findViewById(R.id.fotter_button_contact)).getTypeface();
        assertEquals("fontawesome-webfont.ttf", ((ShadowTypeface) Shadow.extract(icons)).getFontDescription().getFamilyName());
        assertEquals(main.getString(R.string.disclaimer), ((TextView) click(R.id.fotter_button_disclaimer).getView()).getText());
        // The disclaimer screen is a bare TextView with no footer, so a fresh signed-in
        // MainActivity is needed to reach the contact button.
        startSignedIn();
        click(R.id.btn_uptodate);
        assertEquals(main.getString(R.string.contact), ((TextView) click(R.id.fotter_button_contact).getView()).getText());
    }
}
