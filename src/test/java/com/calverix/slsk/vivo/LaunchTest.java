/*
 * Covers the path before the game: app start initialises the vivo SDK with the stored consent,
 * PrivacyPolicyManager shows the agreement on a first launch and starts VivoManager after
 * agreement or on later launches, and the dialogs' tabs and buttons act as named. Consent is the
 * NotFirstOpen flag in SPUtils, which tests read or set directly.
 */
package com.calverix.slsk.vivo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrilix.agreement.AgreementDialog;
import com.alrilix.agreement.HerosAgreement;
import com.alrilix.agreement.PermissionDialog;
import com.cs.unitysdk.SPUtils;
import com.cs.vivo.PrivacyPolicyManager;
import com.cs.vivo.VivoManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.calverix.slsk.vivo.Helpers.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final String USER_PAGE = "file:///android_asset/user.html";
    private static final String PRIVACY_PAGE = "file:///android_asset/privacy.html";
    /**
     * Text colours of the chosen and the other tab in the agreement dialog.
     */
    private static final int SELECTED = 0xff282828, OTHER = 0xff878787;

    private final Application app = RuntimeEnvironment.getApplication();

    private static PrivacyPolicyManager launch() {
        return Robolectric.buildActivity(PrivacyPolicyManager.class).setup().get();
    }

    private static void assertStartedGame(Activity launcher) {
        // The launcher hands over to VivoManager and finishes itself.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(VivoManager.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void appStartInitialisesVivoWithTheStoredConsentAndHandlesMissedOrders() {
        // The application's onCreate ran before the test body with no consent stored, so the first
        // SDK line says passPrivacy=false.
        assertEquals("initSdk appId=YOUR_VIVO_APP_ID passPrivacy=false", logs("VivoUnionSDK").get(0));
        SPUtils.put(app, "NotFirstOpen", true);
        // Calling onCreate again after storing consent logs a second init with passPrivacy=true.
        app.onCreate();
        assertEquals("initSdk appId=YOUR_VIVO_APP_ID passPrivacy=true", logs("VivoUnionSDK").get(1));
        VivoUnionSDK.recordPaidOrder("launch-account", "o1");
        VivoUnionSDK.queryMissOrderResult("launch-account");
        // Querying missed orders for an account holding a recorded paid order logs Order Statue:
        // paid last under unity_channel.
        assertEquals("Order Statue: paid", logs("unity_channel").get(logs("unity_channel").size() - 1));
    }

    @Test
    public void firstLaunchShowsTheAgreementWhoseTabsSwapPagesAndColours() {
        PrivacyPolicyManager launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        // Not cancelable, so the back key cannot dismiss it without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        WebView page = dialog.findViewById(R.id.heros_tv_user);
        TextView user = dialog.findViewById(R.id.herosdk_agreement_user_tv);
        TextView privacy = dialog.findViewById(R.id.heros_tv_agreement_privacy);
        assertEquals(USER_PAGE, shadowOf(page).getLastLoadedUrl());

        // Tapping a tab loads its page into the one shared WebView and swaps the two text colours.
        privacy.performClick();
        assertEquals(PRIVACY_PAGE, shadowOf(page).getLastLoadedUrl());
        assertEquals(SELECTED, privacy.getCurrentTextColor());
        assertEquals(OTHER, user.getCurrentTextColor());
        user.performClick();
        assertEquals(USER_PAGE, shadowOf(page).getLastLoadedUrl());
        assertEquals(SELECTED, user.getCurrentTextColor());
        assertEquals(OTHER, privacy.getCurrentTextColor());

        // True means the WebView does not load the link itself; it leaves as an ACTION_VIEW intent
        // while dialog and launcher stay.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/terms"));
        Intent link = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/terms", link.getDataString());
        assertTrue(dialog.isShowing());
        assertFalse(launcher.isFinishing());
        // checkActivities(true) makes Robolectric throw when no activity handles an intent, so
        // this link has nowhere to go; the failure is absorbed, the override still returns true
        // and the dialog stays.
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nohandler:terms"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeingStoresConsentTellsVivoAndStartsTheGame() {
        PrivacyPolicyManager launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.heros_bt_agreement_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.getBoolean(app, "NotFirstOpen"));
        assertTrue(logs("VivoUnionSDK").contains("onPrivacyAgreed passPrivacy=true"));
        assertStartedGame(launcher);
    }

    @Test
    public void disagreeingEndsTheProcessAndStoresNothing() {
        PrivacyPolicyManager launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Disagreeing calls System.exit before anything is stored or started.
        assertTrue(Helpers.exits(() -> dialog.findViewById(R.id.heros_bt_agreement_disagree).performClick()));
        assertFalse(SPUtils.getBoolean(app, "NotFirstOpen"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void laterLaunchStartsTheGameWithoutTheAgreement() {
        SPUtils.put(app, "NotFirstOpen", true);
        PrivacyPolicyManager launcher = launch();
        // With NotFirstOpen already set, no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertStartedGame(launcher);
    }

    @Test
    public void permissionNoticeConfirmsOnItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = {false};
        // The callback writes into an array because a lambda can only capture effectively final
        // locals.
        HerosAgreement.showPermissionDialog(activity, () -> confirmed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_per_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed[0]);
    }
}
