/*
 * Shows a remote page inside a WebView, with a footer bar of icon buttons below it. onCreateView
 * inflates the layout and stores the host activity as context. It then wires the footer through
 * inializeFooter, configures the WebView and starts the load. The WebViewClient shows a progress
 * panel while a page loads, reveals the WebView once the page finishes, and then runs a script
 * that hides two page elements. Footer buttons either replace the contents of R.id.container with
 * another fragment or sign the user out, and with no connection the page is taken from cache where
 * possible.
 */
package com.sytelix.gpconference;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UptodateFragment extends Fragment {

    /**
     * The footer buttons are TextViews drawn with the Font Awesome typeface, so their text
     * characters render as icons.
     */
    private TextView mHomeFooterButtonIcon, mContactFooterButtonIcon, mLogoutFooterButtonIcon, mDisclaimerFooterButtonIcon;
    /**
     * Set to the host activity in onCreateView before inializeFooter and isOnline run, because
     * both read it.
     */
    Context context;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout layoutProgress;
    private ImageView imgRefresh;
    /**
     * Starts empty and is assigned in onCreateView just before the first load; the refresh button
     * reloads whatever page is current, not this value.
     */
    private String url="";


    /**
     * Looks up the four footer views in the inflated layout, gives each the icon font and attaches
     * one click listener to each. The font is loaded through context, so context must already be
     * set.
     */
    private void inializeFooter(View view) {

        mHomeFooterButtonIcon = (TextView) view.findViewById(R.id.fotter_button_home);
        mLogoutFooterButtonIcon = (TextView) view.findViewById(R.id.fotter_button_logout);
        mDisclaimerFooterButtonIcon = (TextView) view.findViewById(R.id.fotter_button_disclaimer);
        mContactFooterButtonIcon = (TextView) view.findViewById(R.id.fotter_button_contact);

        Typeface fontAwesomeFont = FontManager.getTypeface(context.getApplicationContext(), "fontawesome-webfont.ttf");
        mHomeFooterButtonIcon.setTypeface(fontAwesomeFont);
        mLogoutFooterButtonIcon.setTypeface(fontAwesomeFont);
        mDisclaimerFooterButtonIcon.setTypeface(fontAwesomeFont);
        mContactFooterButtonIcon.setTypeface(fontAwesomeFont);

        mHomeFooterButtonIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainFragment mainFragment = new MainFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces whatever fragment fills R.id.container. No back-stack entry is added,
                // so Back does not undo this transaction.
                fragmentTransaction.replace(R.id.container, mainFragment);

                fragmentTransaction.commit();
            }
        });
        mLogoutFooterButtonIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands context to setLogOut, then opens the sign-in screen with CLEAR_TOP and
                // NEW_TASK and finishes the host activity so it is not left on the stack behind
                // the sign-in screen.
                new SplashActivity().setLogOut(context);
                Intent i = new Intent(context, SignInActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                getActivity().finish();

            }
        });
        mDisclaimerFooterButtonIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DisclaimerFragment disclaimerFragment = new DisclaimerFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, disclaimerFragment);

                fragmentTransaction.commit();
            }
        });
        mContactFooterButtonIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ContactFragment contactFragment = new ContactFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, contactFragment);

                fragmentTransaction.commit();
            }
        });

    }

    /**
     * True only when the system reports an active network that is connected. With no active
     * network, getActiveNetworkInfo gives null and the method returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
        context=getActivity();
        inializeFooter(view);
        url = "https://proxy.example/contents/table-of-contents";
        imgRefresh = (ImageView) view.findViewById(R.id.img_refresh);
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.reload();
            }
        });
        webView = (WebView) view.findViewById(R.id.uptodateweb);
        FrameLayout ad_sense_parent_layout = (FrameLayout) view.findViewById(R.id.ad_sense_parent_layout);

        // Offline, this frame is made visible; online, it keeps whatever visibility the layout
        // declares.
        if (!isOnline()) {
            ad_sense_parent_layout.setVisibility(View.VISIBLE);
        }

        // Lets the application cache grow to 10 * 1024 * 1024 = 10,485,760 bytes, stored in the
        // app's cache directory.
        webView.getSettings().setAppCacheMaxSize(10 * 1024 * 1024);
        webView.getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        layoutProgress=(LinearLayout) view.findViewById(R.id.layout_progress);
        // Stays hidden while the page loads, with layoutProgress shown in its place, until
        // onPageFinished reveals it.
        webView.setVisibility(View.GONE);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDisplayZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
                layoutProgress.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                // Runs after every finished page. It hides the element with id masthead, then the
                // first element carrying both classes. If masthead is absent, getElementById
                // yields null, the first statement throws and the second never runs.
                String  css = "document.getElementById('masthead').style.display='none';" +
                        "document.querySelector('.gutterless.row-fluid').style.display='none';";


                view.loadUrl( "javascript:(function() { " +
                        css +
                        "})()");

                super.onPageFinished(view, url);

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                layoutProgress.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                super.onPageStarted(view, url, favicon);


            }

            // Loads each followed link in this same WebView and returns true, so the WebView does
            // not also handle the request itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true; // then it is not handled by default action
            }
        });
        // Offline, switches to LOAD_CACHE_ELSE_NETWORK so a cached copy is shown even if it is
        // stale; online, the LOAD_DEFAULT set above stays in force.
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
