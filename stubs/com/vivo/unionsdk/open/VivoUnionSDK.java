package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vivo union SDK, the vivo store's sign-in and billing service, which can't be had
 * here. It signs in one local guest account, answers every payment unpaid, and hands on as missed
 * orders only those that a test records itself with recordPaidOrder. What it is asked to do is
 * logged under tag "VivoUnionSDK".
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    /** The code payV2 answers with: the order was not paid. */
    public static final int PAY_UNPAID = -1;

    private static String appId;
    private static boolean passPrivacy;
    private static MissOrderEventHandler missOrderEventHandler;
    private static VivoAccountCallback accountCallback;
    private static String guestOpenId;
    private static String guestName;
    private static final Map<String, List<OrderResultInfo>> paidOrders = new HashMap<>();

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        passPrivacy = configInfo.passPrivacy;
        Log.i(TAG, "initSdk appId=" + appId + " passPrivacy=" + passPrivacy);
    }

    public static void onPrivacyAgreed(Context context) {
        passPrivacy = true;
        Log.i(TAG, "onPrivacyAgreed passPrivacy=" + passPrivacy);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Signs in the local guest, made at its first sign-in; each sign-in gets a new token. As the real
     * SDK does, the callback gets the user name first and the open id second.
     */
    public static void login(Activity activity) {
        if (accountCallback == null) {
            return;
        }
        if (guestOpenId == null) {
            // The guest id is kept only in this static field, so each new process signs in a
            // different guest, unlike a real vivo account, whose open id stays the same across
            // sign-ins.
            guestOpenId = UUID.randomUUID().toString().replace("-", "");
            guestName = "guest_" + guestOpenId.substring(0, 8);
        }
        Log.i(TAG, "login openid=" + guestOpenId + " userName=" + guestName + " appId=" + appId);
        // The token is a random UUID made here, so no vivo server knows it and a game server that
        // checks tokens with vivo will refuse it.
        accountCallback.onVivoAccountLogin(guestName, guestOpenId, UUID.randomUUID().toString());
    }

    /** Stands for the user signing out on vivo's side. */
    public static void signOut() {
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogout(0);
        }
    }

    /** A test's own record of a paid order that the game has not delivered yet. */
    public static void recordPaidOrder(String openId, String cpOrderNumber) {
        paidOrders.computeIfAbsent(openId, id -> new ArrayList<>())
                .add(new OrderResultInfo(cpOrderNumber, OrderResultInfo.STATUS_PAID));
    }

    public static void queryMissOrderResult(String openId) {
        List<OrderResultInfo> orders = paidOrders.get(openId);
        if (missOrderEventHandler != null) {
            missOrderEventHandler.process(orders == null ? new ArrayList<OrderResultInfo>() : new ArrayList<>(orders));
        }
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + payInfo.fields);
        OrderResultInfo result = new OrderResultInfo(payInfo.fields.get("cpOrderNo"), OrderResultInfo.STATUS_UNPAID);
        Log.i(TAG, "payV2 answer code=" + PAY_UNPAID + " " + result);
        callback.onVivoPayResult(PAY_UNPAID, result);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
