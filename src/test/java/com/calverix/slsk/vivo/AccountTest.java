/*
 * Drives VivoManager the way Unity would, calling its public methods on a freshly set-up activity
 * and checking two traces: the JSON messages Unity received, picked out by EventID through
 * Helpers, and the lines logged under VivoUnionSDK and unity_channel. Every test begins after
 * Initialize, and login state lasts until a vivo sign-out.
 */
package com.calverix.slsk.vivo;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cs.vivo.VivoManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.calverix.slsk.vivo.Helpers.events;
import static com.calverix.slsk.vivo.Helpers.last;
import static com.calverix.slsk.vivo.Helpers.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The order as Unity sends it; extension_info is itself a JSON string, and its four fields end
     * up joined with # in the payment's extInfo.
     */
    private static final String ORDER = "{\"out_trade_number\":\"T1\",\"subject\":\"Gems\",\"body\":\"60 gems\",\"fee\":600,"
            + "\"order_sign\":\"sig\",\"pay_callback_url\":\"https://pay.example.com/cb\",\"extension_info\":"
            + "\"{\\\"playerId\\\":\\\"p1\\\",\\\"payForId\\\":3,\\\"serverId\\\":7,\\\"orderId\\\":\\\"o9\\\"}\"}";

    private VivoManager game;

    @Before
    public void startGame() throws Exception {
        game = Robolectric.buildActivity(VivoManager.class).setup().get();
        game.Initialize("{}");
    }

    private static long payments() {
        // Counts payment requests, not answers: each payV2 call logs one line that opens with its
        // parameter map.
        return logs("VivoUnionSDK").stream().filter(line -> line.startsWith("payV2 {")).count();
    }

    private static int lastEvent() throws Exception {
        List<Integer> events = events();
        return events.get(events.size() - 1);
    }

    /** A dialog button's listener runs from the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initializeTellsUnityItIsReady() throws Exception {
        // Event 11 is Initialize's reply; its bool is true once setup has run in the @Before step.
        assertTrue(last(11).getBoolean("bool"));
    }

    @Test
    public void loginTellsUnityTheAccountThenHandsOnItsMissedOrders() throws Exception {
        game.Login();
        String signedIn = logs("VivoUnionSDK").stream().filter(line -> line.startsWith("login ")).findFirst().get();
        // The login line carries the account as openid=... in its second space-separated field.
        String openId = signedIn.split(" ")[1].substring("openid=".length());
        JSONObject login = last(1);
        assertEquals(openId, login.getString("openId"));
        assertEquals(openId, login.getString("uid"));
        String token = login.getString("authtoken");
        assertFalse(logs("unity_channel").contains("Order Statue: paid"));

        // A paid order recorded for the account makes the second login's missed-order check report
        // it under unity_channel.
        VivoUnionSDK.recordPaidOrder(openId, "o1");
        game.Login();
        assertEquals(openId, last(1).getString("openId"));
        // Each login gives a fresh auth token while the account stays the same.
        assertNotEquals(token, last(1).getString("authtoken"));
        assertTrue(logs("unity_channel").contains("Order Statue: paid"));
    }

    @Test
    public void payChargesTheOrderUnityDescribesAndIsAnsweredUnpaid() throws Exception {
        game.Login();
        String openId = last(1).getString("openId");
        game.Pay(ORDER);
        // Traced from ORDER: fee 600 becomes orderAmount=600, the logged-in openId becomes extUid,
        // and extension_info's playerId p1, payForId 3, serverId 7 and orderId o9 become roleId=p1
        // and extInfo=p1#3#7#o9.
        assertTrue(logs("VivoUnionSDK").contains("payV2 {appId=YOUR_VIVO_APP_ID, cpOrderNo=T1, productName=Gems, "
                + "productDesc=60 gems, orderAmount=600, vivoSignature=sig, extUid=" + openId
                + ", notifyUrl=https://pay.example.com/cb, roleId=p1, extInfo=p1#3#7#o9}"));
        // The payment is answered at once with code -1 and orderStatus unpaid for order T1.
        assertTrue(logs("VivoUnionSDK").contains("payV2 answer code=-1 cpOrderNumber=T1 orderStatus=unpaid"));

        // An empty extension_info, and an order with no extension_info key at all, both send no
        // payment, so the count stays 1.
        game.Pay(new JSONObject(ORDER).put("extension_info", "").toString());
        game.Pay(new JSONObject(ORDER).put("extension_info", "{}").toString().replace("extension_info", "other"));
        assertEquals(1, payments());
    }

    @Test
    public void noPaymentBeforeLogin() {
        game.Pay(ORDER);
        assertEquals(0, payments());
    }

    @Test
    public void logoutKeepsTheAccountButAVivoLogoutStopsPayment() throws Exception {
        game.Login();
        game.Logout();
        // Logout sends event 5 yet keeps the account, so the next order is still charged.
        assertEquals(5, lastEvent());
        game.Pay(ORDER);
        assertEquals(1, payments());

        // A sign-out from the vivo side also sends event 5, and after it the order is not charged.
        VivoUnionSDK.signOut();
        assertEquals(5, lastEvent());
        game.Pay(ORDER);
        assertEquals(1, payments());
    }

    @Test
    public void rolesAreReportedWithTheZoneNameBeforeItsId() {
        // Arguments go role id, name, level, zone id, zone name; the report lists zoneName before
        // zoneId.
        game.CreatRole("r1", "Hero", "1", "z7", "East");
        game.LevelUp("r1", "Hero", "2", "z7", "East");
        List<String> reports = logs("VivoUnionSDK");
        assertTrue(reports.contains("reportRoleInfo roleId=r1 roleName=Hero roleLevel=1 zoneName=East zoneId=z7"));
        assertTrue(reports.contains("reportRoleInfo roleId=r1 roleName=Hero roleLevel=2 zoneName=East zoneId=z7"));
    }

    @Test
    public void exitTellsUnityThenAsksAndOnlyConfirmEndsTheGame() throws Exception {
        game.Exit();
        // Event 12 reaches Unity as the confirmation dialog opens, which must already be showing.
        assertEquals(12, lastEvent());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button neither calls System.exit nor finishes the activity; only the
        // positive button exits.
        assertFalse(Helpers.exits(() -> click(dialog, DialogInterface.BUTTON_NEGATIVE)));
        assertFalse(game.isFinishing());

        game.Exit();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(Helpers.exits(() -> click(again, DialogInterface.BUTTON_POSITIVE)));
    }
}
