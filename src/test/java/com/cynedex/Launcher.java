/*
 * Used as a runner rather than a check: it asserts nothing, so it fails only if launching throws.
 * Its result is what it prints to standard output, such as the privacy dialog's text or the next
 * screen with its extras.
 */
package com.cynedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Plays the launcher's part under Robolectric: starts the manifest's launcher activity with the
 * real FanyiApplication, lets the 3 s splash pass and prints what the screen then shows.
 * Run it with: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the class started follows
        // the manifest, not a name written in the test.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException at once if the manifest names a class that is not
        // an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so by now the splash's
        // delayed work is queued.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling the paused main looper for 3 s runs those delayed callbacks without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Started " + launcher.getSimpleName() + " in " + context.getClass().getSimpleName());
        // getLatestDialog is null if no dialog was ever made; isShowing then skips one that was
        // already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        // getNextStartedActivity removes the recorded intent and is null when the splash started
        // nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Opens " + next.getComponent().getShortClassName() + " " + next.getExtras());
        }
    }

    /**
     * Walks depth first and prints the text of every TextView in child order. Buttons are
     * TextViews, so their labels print too; other leaf views are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
