/*
 * Renders the launch screen to a PNG for inspection rather than asserting anything. It starts its
 * own backend stub, builds AuthActivity, and draws the decor view plus any showing dialog into one
 * bitmap. It then writes the bitmap to target/start.png and prints every visible non-empty text.
 * The stub is stopped in finally, so a failure while drawing or writing still frees its port.
 */
package com.zentavia.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavia.presentation.ui.activity.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：先起后台替身，再在 Robolectric 里经 WSApplication 打开启动页 AuthActivity，
 * 把看到的画面存为 target/start.png，并打印画面上的文字。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // This class does not extend AppTestCase, so it starts the stub itself on the same
        // api_host port.
        Backend backend = Backend.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort());
        try {
            Activity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // Native graphics mode makes draw produce real pixels. The bitmap takes the size the
            // decor view has after setup has laid it out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                // Centres the dialog window on the screen; for a 1080-wide screen and a 900-wide
                // dialog the canvas shifts right by 90.
                canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                printTexts(top);
            }
            // The relative path resolves against the working directory, and FileOutputStream
            // throws if the target directory does not exist.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree. Text views with empty text print nothing, but
        // their children are still visited if they are groups.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
