/*
 * Runs the app under Robolectric for a person to try it by hand. It builds MainActivity as a
 * launcher would, prints the id names of its image buttons and saves a screenshot. If the tap
 * property names an id, it clicks that view, builds the activity the click asked for, prints the
 * loaded URL and saves a second screenshot. If download is also given, it feeds that URL to the
 * page's download listener and prints the recorded request, the toast and what the completion
 * broadcast starts.
 */
package com.syvania.bethyossef;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the host's part for a person trying the app: mvn -q test -Dtest=Launcher [-Dtap=ID
 * [-Ddownload=URL]] starts it as a launcher would, taps a view and lets the page offer a download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        for (View view : main.get().getWindow().getDecorView().getTouchables()) {
            if (view instanceof ImageButton) {
                // The printed entry names are the values that -Dtap accepts.
                System.out.println("Button: " + view.getResources().getResourceEntryName(view.getId()));
            }
        }
        save(main.get(), "main");
        String tap = System.getProperty("tap");
        if (tap != null) {
            // getIdentifier returns 0 when no id has that name, which is why 0 maps to no view.
            int id = main.get().getResources().getIdentifier(tap, "id", main.get().getPackageName());
            View view = id == 0 ? null : main.get().findViewById(id);
            // performClick returns true only when a click listener ran. The short-circuit means no
            // click is made when the view is missing.
            Intent asked = view != null && view.performClick()
                    ? shadowOf(main.get()).getNextStartedActivity() : null;
            if (view == null) {
                System.out.println("No view has the id " + tap);
            } else if (asked == null) {
                System.out.println("The app asked for nothing");
            } else {
                // Android starts the activity that the app asked for, with the app's own intent.
                ActivityController<? extends Activity> next = Robolectric.buildActivity(
                        Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class),
                        asked).setup();
                Activity site = next.get();
                // The started activity must contain the webview for the lines below to work.
                WebView web = site.findViewById(R.id.webview);
                System.out.println("Started: " + site.getClass().getName());
                System.out.println("Loaded: " + shadowOf(web).getLastLoadedUrl());
                save(site, tap);
                String url = System.getProperty("download");
                if (url != null) {
                    shadowOf(web).getDownloadListener().onDownloadStart(url,
                            web.getSettings().getUserAgentString(), null, null, -1);
                    ShadowDownloadManager manager = shadowOf(site.getSystemService(DownloadManager.class));
                    ShadowDownloadManager.ShadowRequest request =
                            shadowOf(manager.getRequest(manager.getRequestCount() - 1));
                    System.out.println("Download: " + request.getUri() + " -> " + request.getDestination());
                    System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                    site.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    shadowOf(Looper.getMainLooper()).idle();
                    Intent then = shadowOf(site).getNextStartedActivity();
                    System.out.println("On completion: " + (then == null ? "nothing" : then.getAction()));
                }
                // Destroying each activity in turn also unregisters what it registered.
                next.destroy();
            }
        }
        main.destroy();
    }

    /**
     * Drawing gives real pixels only because the class runs in native graphics mode. The decor
     * view's size comes from the layout done by setup(), and createBitmap throws if it is zero.
     */
    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/screens if it
        // does not exist yet.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
