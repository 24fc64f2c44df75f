/*
 * Shows the page whose address arrives in the "url" extra, with JavaScript on, and passes the
 * page's file downloads to the system DownloadManager. onCreate loads the page, gets the
 * DownloadManager and registers two broadcast receivers, which onDestroy unregisters. When a
 * download finishes, onComplete opens the system downloads screen.
 */
package com.syvania.bethyossef;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class ShowSite extends AppCompatActivity {

    private WebView myWebView;
    private DownloadManager downloadManager = null;
    String url;
    Context context;
    String filename;

    /**
     * Ignores the intent's extras and opens the downloads screen for each completion broadcast it
     * receives.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        }
    };

    BroadcastReceiver onNotificationClick=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_site);

        // This local shadows the field of the same name, so the url field is not set here.
        String url = getIntent().getStringExtra("url");

        myWebView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(url);
        // The download listener below enqueues through this field, so it is set in onCreate,
        // before any download can start.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(onComplete, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(onNotificationClick, new IntentFilter(
                DownloadManager.ACTION_NOTIFICATION_CLICKED));

        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // DownloadManager takes only HTTP and HTTPS URLs.
                if (!URLUtil.isNetworkUrl(url)) {
                    return;
                }

                // The name comes from the Content-Disposition header, the URL and the MIME type,
                // and becomes the file's name in Downloads.
                String filename = URLUtil.guessFileName(url, contentDisposition,
                        mimetype);
                Uri uri = Uri.parse(url);

                String path = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File dir = new File(path);
                // Makes sure the Downloads folder exists before the request targets it; the
                // boolean result is not checked.
                dir.mkdirs();

                // Allows Wi-Fi and mobile data but not roaming, and leaves the notification up
                // after completion.
                DownloadManager.Request request = new DownloadManager.Request(
                        uri).setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        // The page's session, for files that need a login.
                        .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                        .addRequestHeader("User-Agent", userAgent)
                        .setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS, filename)
                        .setNotificationVisibility(
                               DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // The returned download id is not kept; completion is reported later through
                // onComplete.
                downloadManager.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File...", //To notify the Client that the file is being downloaded
                        Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver calls in onCreate, so the receivers do not outlive the
        // activity.
        unregisterReceiver(onComplete);
        unregisterReceiver(onNotificationClick);
    }
}
