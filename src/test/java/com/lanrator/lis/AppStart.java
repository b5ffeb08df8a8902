package com.lanrator.lis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host here, not a test: runs the manifest's launcher activity under Robolectric,
 * follows the activities it starts, prints what each screen shows and saves a screenshot of each in
 * target/screens. With -Dagree=true the terms dialog is agreed to, as a user would. See README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        new File("target/screens").mkdirs();
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog = dialog != null && dialog.isShowing() ? dialog : null;
            System.out.println("== Screen " + screen + ": " + type.getSimpleName() + " (" + activity.getTitle() + ")");
            print(activity.getWindow().getDecorView(), "   ");
            if (dialog != null) {
                System.out.println("   -- dialog:");
                print(dialog.getWindow().getDecorView(), "      ");
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("   -- toast: " + ShadowToast.getTextOfLatestToast());
            }
            File png = new File("target/screens", screen + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), dialog, png);
            System.out.println("   -- screenshot: " + png.getAbsolutePath());
            View agree = dialog == null ? null : dialog.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive);
            if (intent == null && agree != null && Boolean.getBoolean("agree")) {
                System.out.println("   -- pressing " + ((TextView) agree).getText());
                agree.performClick();
                intent = settle();
            }
        }
    }

    /** Lets the main looper and the app's background work run until an activity is started, at most ~6 s. */
    private static Intent settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "[button] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void save(View screen, Dialog dialog, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
