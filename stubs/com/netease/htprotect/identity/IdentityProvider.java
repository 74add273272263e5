package com.netease.htprotect.identity;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the NetEase security server's session id, which can't be had here: each fetch
 * gives a fresh random UUID.
 */
public final class IdentityProvider {

    public static String fetchId(Context context, long timeoutMs) {
        return UUID.randomUUID().toString();
    }
}
