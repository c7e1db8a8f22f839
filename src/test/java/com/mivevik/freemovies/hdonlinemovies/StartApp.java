/*
 * Drives MainActivity through its first launch and the home screen under Robolectric, saving
 * images of each screen along with the text it shows. start captures once at least two dialogs
 * have appeared, clicks Agree, and waits for the home feed's loading view to hide and then a
 * further 1.5 seconds before capturing again. show captures the activity window and then every
 * dialog still showing. save renders one view into a bitmap, writes it as a PNG and prints the
 * view's texts.
 */
package com.mivevik.freemovies.hdonlinemovies;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivevik.freemovies.hdonlinemovies.adapter.MainAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: runs MainActivity against the backend stand-in, prints what each window on
 * screen shows and saves it as a PNG under target/screens, on the first launch and after Agree.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ShadowDialog lists every dialog shown during the test, including any since dismissed, so
        // this counts dialogs that have appeared at all, not only those on screen now.
        waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2);
        show("first-launch", activity.getWindow().getDecorView());

        disclaimer().findViewById(R.id.disclaimer_dialog_tv_agree).performClick();
        // loading is a static field, so this reads whichever holder set it last; it stays null
        // until one is bound.
        waitFor(() -> MainAdapter.MyViewHolder.loading != null && MainAdapter.MyViewHolder.loading.getVisibility() == View.GONE);
        // Nothing signals that thumbnails are done, so this only waits until 1500 ms of wall-clock
        // time have passed from here.
        long imagesLoaded = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > imagesLoaded);
        show("home", activity.getWindow().getDecorView());
    }

    private void show(String name, View activityWindow) throws Exception {
        save(name + "-activity", activityWindow);
        int i = 0;
        // Numbering counts only dialogs still showing: with three shown and the first dismissed,
        // the files end in -dialog-1 and -dialog-2.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                save(name + "-dialog-" + (++i), dialog.getWindow().getDecorView());
            }
        }
    }

    private void save(String name, View view) throws Exception {
        // The bitmap takes the view's laid-out size; a zero width or height makes createBitmap
        // throw, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        for (String text : texts(view)) {
            System.out.println("   " + text);
        }
    }
}
