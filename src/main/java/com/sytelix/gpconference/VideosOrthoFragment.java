/*
 * Shows a video channel page inside a WebView. It inflates the same formatty layout as
 * UptodateFragment but wires no footer. onCreateView stores the host activity and wires the
 * refresh button. It then enables JavaScript, plugins, DOM storage, zoom and a wide viewport
 * before starting the load. The WebViewClient shows the progress panel while pages load, reveals
 * the WebView once one finishes and calls a page script function with a stream address. A
 * certificate error cancels the request and clears the WebView's stored state.
 */
package com.sytelix.gpconference;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class VideosOrthoFragment extends Fragment {

    /**
     * Assigned from getActivity in onCreateView before isOnline is first called. isOnline and the
     * cache-path setup both read it.
     */
    private Context mContext;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout layoutProgress;
    private ImageView imgRefresh;
    private String url = "https://www.youtube.com/user/examplechannel";

    /**
     * Same check as in UptodateFragment: true only for an active, connected network, and false
     * when the network info is null.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.formatty, container, false);
        mContext = getActivity();
        imgRefresh = (ImageView) view.findViewById(R.id.img_refresh);
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.reload();
            }
        });
        webView = (WebView) view.findViewById(R.id.uptodateweb);
        FrameLayout ad_sense_parent_layout = (FrameLayout) view.findViewById(R.id.ad_sense_parent_layout);

        if (!isOnline()) {
            ad_sense_parent_layout.setVisibility(View.VISIBLE);
        }
        // No application cache size limit is set here, unlike in UptodateFragment.
        webView.getSettings().setAppCachePath(mContext.getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        layoutProgress = (LinearLayout) view.findViewById(R.id.layout_progress);
        webView.setVisibility(View.GONE);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);

        // DOM storage lets the page keep data in localStorage. File URLs are not allowed to read
        // other file URLs.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient() );

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
                layoutProgress.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                // Runs after every finished page and calls loadVideoSource with a stream address.
                // This only has an effect if the loaded page defines that function; otherwise the
                // script fails inside the page and nothing else changes.
                view.loadUrl("javascript:loadVideoSource('https://live.example/viewer')");

                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                layoutProgress.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                super.onPageStarted(view, url, favicon);


            }

            // Loading the URL here and returning true keeps every navigation inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true; // then it is not handled by default action
            }

            // On any certificate error the request is cancelled rather than continued. SSL
            // choices, the cache (including disk files, since the argument is true), form data and
            // history are then cleared.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                view.clearSslPreferences();
                view.clearCache(true);
                view.clearFormData();
                view.clearHistory();
            }

        });
        // Offline, the cache is used even when stale; online, LOAD_DEFAULT from above applies.
        if (!isOnline()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            webView.loadUrl(url);
        } else if (isOnline()) {
            webView.loadUrl(url);
        } else {
            ad_sense_parent_layout.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
