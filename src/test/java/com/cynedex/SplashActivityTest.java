/*
 * Specifies the splash screen. A first launch shows the splash page, then after 3 s a privacy
 * dialog: exit stores refusal and finishes, enter stores consent and opens WebActivity. Consent
 * stored for the installed version skips the dialog, while older consent asks again. A pause and
 * resume during the splash checks only once, and a closed gate shows a toast and finishes.
 * Robolectric gives each test fresh preferences and shadows, but it does not reset the static gate
 * flag, so the test that changes it restores it by hand.
 */
package com.cynedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as the launcher does. */
    private SplashActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest stops naming SplashActivity as launcher, keeping these launches
        // the same as a user's.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private void passSplash() {
        // Advances main-looper time past the 3 s splash without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void assertOpensWebScreen(SplashActivity activity) {
        // This removes the recorded intent, so a later call in the same test sees nothing.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.app.example", web.getStringExtra("url"));
        // The splash finishes itself after opening the web screen, so Back does not lead back to
        // it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunShowsSplashThenPrivacyDialogAndExitStoresRefusal() {
        // The test application is the manifest's FanyiApplication, so its static gate is in force.
        assertTrue(context instanceof FanyiApplication);
        SplashActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Child 0 is the page the pager built, showing drawable sp_3.
        ImageView page = (ImageView) pager.getChildAt(0);
        assertEquals(R.drawable.sp_3, shadowOf(page.getDrawable()).getCreatedFromResId());
        // No dialog exists before the splash time has passed.
        assertNull(ShadowDialog.getLatestDialog());

        passSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        assertTrue(tips.getText().toString().contains("《隐私政策》"));
        // The policy text holds two links, which are clickable only because the movement method is
        // LinkMovementMethod.
        assertEquals(2, ((Spanned) tips.getText()).getSpans(0, tips.length(), URLSpan.class).length);
        assertTrue(tips.getMovementMethod() instanceof LinkMovementMethod);
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The window is 80% of the screen width, truncated: a width of 1079 gives 863.2, stored as
        // 863.
        assertEquals((int) (screenWidth * 0.8), dialog.getWindow().getAttributes().width);

        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Refusal still records both keys: sp_privacy false and sp_version_code 1, the manifest's
        // versionCode. The defaults passed are the opposite values, so a missing key would fail.
        assertEquals(false, SPUtil.get(context, "sp_privacy", true));
        assertEquals(1L, SPUtil.get(context, "sp_version_code", 0L));
        // Refusing opens no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void enterStoresConsentAndOpensWebScreen() {
        SplashActivity activity = launch();
        passSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertEquals(true, SPUtil.get(context, "sp_privacy", false));
        assertEquals(1L, SPUtil.get(context, "sp_version_code", 0L));
        // peek leaves the intent in place for assertOpensWebScreen to remove.
        Intent web = shadowOf(activity).peekNextStartedActivity();
        assertOpensWebScreen(activity);

        // Starts WebActivity with the very intent the splash sent, so the url must arrive through
        // the extra.
        WebActivity webActivity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        ViewGroup content = webActivity.findViewById(android.R.id.content);
        // The WebView is the only child of the content frame, because WebActivity sets it as its
        // content view.
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("http://m.app.example", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() != null);
    }

    @Test
    public void returningDuringSplashChecksOnce() {
        // Started without the launch intent. A pause and resume inside the 3 s must not schedule a
        // second check, so exactly one dialog is shown.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        passSplash();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void consentForThisVersionSkipsDialogAndOlderConsentAsksAgain() {
        // Consent stored at version 0 is older than the installed 1, so the dialog must appear
        // again.
        SPUtil.put(context, "sp_privacy", true);
        SPUtil.put(context, "sp_version_code", 0L);
        launch();
        passSplash();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Clears the recorded dialogs so getLatestDialog reflects only the second launch; the
        // preferences stay.
        ShadowDialog.reset();
        // Consent for the installed version 1 skips the dialog and goes straight to the web
        // screen.
        SPUtil.put(context, "sp_version_code", 1L);
        SplashActivity activity = launch();
        passSplash();
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensWebScreen(activity);
    }

    @Test
    public void gateClosedShowsToastAndClosesSplash() {
        // The flag is static and outlives this test, so finally puts back 1 for the tests that run
        // after it.
        FanyiApplication.open = 0;
        try {
            SplashActivity activity = launch();
            passSplash();
            // With the gate closed, this fixed toast appears and no dialog is shown.
            assertEquals("Android 系统原因 ，请升级更高版本", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            FanyiApplication.open = 1;
        }
    }
}
