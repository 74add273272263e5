/*
 * Checks what VivoManager does at start and while running: the immersive window, the splash laid
 * over the UnityPlayer and its timed pictures, cutout reports, the back key, the web page
 * activity, and helpers in utility and SdkManager. Splash timing is tested by moving the main
 * looper's clock in 4-second steps and telling the shown picture by the colour of one pixel.
 */
package com.calverix.slsk.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cs.unitysdk.SdkManager;
import com.cs.unitysdk.WebViewActivity;
import com.cs.unitysdk.utility;
import com.cs.vivo.VivoManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.calverix.slsk.vivo.Helpers.events;
import static com.calverix.slsk.vivo.Helpers.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    // The placeholder PNGs' colours.
    private static final int LOGO = 0xFFD32F2F, NOTICE = 0xFF1976D2;
    private static final int FRAME1 = 0xFF388E3C, FRAME2 = 0xFFFBC02D, FRAME3 = 0xFF7B1FA2;
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * A vendor system feature; turning it on in the package manager makes the app treat the device
     * as having a cutout.
     */
    private static final String OPPO_NOTCH = "com.oppo.feature.screen.heteromorphism";

    private static VivoManager start() {
        VivoManager game = Robolectric.buildActivity(VivoManager.class).setup().get();
        // Runs what the start posted to the main looper, so the splash and the first messages to
        // Unity are in place.
        ShadowLooper.idleMainLooper();
        return game;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static ViewGroup splash(VivoManager game) {
        // The content view's first child is the UnityPlayer and the splash is its first child;
        // once the splash is removed this gives null.
        ViewGroup unity = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) unity.getChildAt(0);
    }

    /** The colour of the picture the splash shows. */
    private static int shown(VivoManager game) {
        ImageView image = (ImageView) splash(game).getChildAt(0);
        // The pictures differ in colour, so one pixel is enough to tell which is shown.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void startHoldsUnityUnderTheSplashAndTellsUnityOfTheCutout() throws Exception {
        VivoManager game = start();
        assertEquals(IMMERSIVE, game.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(LOGO, shown(game));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        // Without the vendor feature the cutout flag is false and no inset message, event 7, is
        // sent at start.
        assertFalse(last(6).getBoolean("bool"));
        assertNull(last(7));
    }

    @Test
    public void aCutoutSendsItsSafeInsets() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(OPPO_NOTCH, true);
        VivoManager game = start();
        assertTrue(last(6).getBoolean("bool"));
        // The window manager's insets, as a device with a 90 px notch at the top hands them on.
        InsetsController insets = game.getWindow().getDecorView().getViewRootImpl().getInsetsController();
        InsetsState state = new InsetsState(insets.getState(), true);
        // A top safe inset of 90 from Insets.of(0, 90, 0, 0); the rect is the notch itself,
        // spanning x 400 to 680.
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 90, 0, 0), null, new Rect(400, 0, 680, 90), null, null));
        insets.onStateChanged(state);
        // Each idle lets the posted inset update, and then getNotchParams's reply, reach Unity
        // before the next step.
        idle(0);
        game.getNotchParams();
        idle(0);
        assertEquals("{\"EventID\":7,\"SafeInsetLeft\":0,\"SafeInsetRight\":0,\"SafeInsetTop\":90,\"SafeInsetBottom\":0}",
                last(7).toString());
    }

    @Test
    public void splashShowsLogoThenNoticeThenFramesAndEndsItselfAtTheTenth() throws Exception {
        VivoManager game = start();
        // At 4 s the logo gives way to the notice; the nine 4-second steps after it cycle the
        // three frames three times, up to 40 s.
        idle(4000);
        assertEquals(NOTICE, shown(game));
        for (int frame : new int[]{FRAME1, FRAME2, FRAME3, FRAME1, FRAME2, FRAME3, FRAME1, FRAME2, FRAME3}) {
            idle(4000);
            assertEquals(frame, shown(game));
        }
        assertFalse(events().contains(14));
        // The next step, at 44 s, removes the splash; even 40 s later only event 14 has followed
        // event 6, sent once.
        idle(4000);
        assertNull(splash(game));
        idle(40000);
        assertEquals(Collections.singletonList(14), events().subList(1, events().size()));
    }

    @Test
    public void removeMuskAfterTheNoticeChecksTheUpdateAndRemovesTheSplash() throws Exception {
        VivoManager game = start();
        idle(8000);
        // At 8 s the notice step is over, so removeMusk answers with event 15, Result 0, and the
        // splash is gone after one idle.
        game.removeMusk("s1");
        idle(0);
        assertEquals(0, last(15).getInt("Result"));
        assertNull(splash(game));
        // A second call with the splash already gone answers 15 again; the list shows 14 between
        // the two answers, from the first call's removal.
        game.removeMusk("s1");
        idle(0);
        assertEquals(Arrays.asList(6, 15, 14, 15), events());
    }

    @Test
    public void removeMuskBeforeTheNoticeEndsRemovesTheSplashThenWithoutTellingUnity() throws Exception {
        VivoManager game = start();
        // Called during the logo, removeMusk does not cut the notice short: the notice still shows
        // at 7.5 s and the splash goes at 8 s.
        game.removeMusk("s1");
        idle(7500);
        assertEquals(NOTICE, shown(game));
        idle(500);
        assertNull(splash(game));
        // Only events 6 and 15 reach Unity in all, so no 14 follows this early removal;
        // OpenLebianSdk's outcome shows only in the unity_channel log.
        idle(40000);
        game.OpenLebianSdk("s2");
        idle(0);
        assertEquals(Arrays.asList(6, 15), events());
        assertTrue(Helpers.logs("unity_channel").contains("OpenLebianSdk success0"));
    }

    @Test
    public void releasingBackTellsUnity() throws Exception {
        VivoManager game = start();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(events().contains(9));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList(6, 9), events());
    }

    @Test
    public void openUrlShowsThePageWhoseLinksStayInsideAndCloses() {
        VivoManager game = start();
        // OpenUrl is static and starts WebViewActivity from the running game, so the intent is
        // read off the game activity.
        SdkManager.OpenUrl("https://example.com/page");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://example.com/page", shadowOf(web).getLastLoadedUrl());
        // Calling the client's shouldOverrideUrlLoading by hand shows that a followed link loads
        // in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next");
        assertEquals("https://example.com/next", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.button).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void tapTapIsInstalledOnlyWhenItsPackageIs() {
        start();
        assertFalse(SdkManager.IsTapTapInstalled());
        PackageInfo tapTap = new PackageInfo();
        tapTap.packageName = "com.taptap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tapTap);
        assertTrue(SdkManager.IsTapTapInstalled());
    }

    @Test
    public void cutoutIsAVendorFlagOrATallStatusBar() {
        // A null activity is not a cutout, and at mdpi without the vendor feature neither is a
        // plain activity.
        assertFalse(utility.IsDisplayCutout(null));
        assertFalse(utility.IsDisplayCutout(Robolectric.buildActivity(Activity.class).setup().get()));
        // Switching to xxxhdpi alone makes the answer true, the status bar being taller in pixels
        // at that density.
        RuntimeEnvironment.setQualifiers("xxxhdpi");
        assertTrue(utility.IsDisplayCutout(Robolectric.buildActivity(Activity.class).setup().get()));
        RuntimeEnvironment.setQualifiers("mdpi");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(OPPO_NOTCH, true);
        assertTrue(utility.IsDisplayCutout(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void cpuFactsComeFromTheSystemFilesOrTheirFallbacks() throws Exception {
        File max = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        // The expectation follows the host machine: its cpu0 maximum frequency when readable,
        // otherwise the fallback 1600000.
        int expectedFreq = max.canRead() ? Integer.parseInt(Files.readAllLines(max.toPath()).get(0).trim()) : 1600000;
        assertEquals(expectedFreq, utility.getMaxCpuFreq());
        List<String> cpuInfo = Files.readAllLines(new File("/proc/cpuinfo").toPath());
        String lastLine = cpuInfo.isEmpty() ? "" : cpuInfo.get(cpuInfo.size() - 1);
        // The same for the name: the text after the colon of a last /proc/cpuinfo line naming
        // Hardware, otherwise Build.HARDWARE.
        String expectedName = lastLine.contains("Hardware") ? lastLine.split(":\\s+", 2)[1] : Build.HARDWARE;
        assertEquals(expectedName, utility.getCPUName());
    }
}
