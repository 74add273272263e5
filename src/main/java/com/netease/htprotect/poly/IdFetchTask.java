/*
 * Background job started by HtpManager.startIdFetch: fetches the OAID, then the session ID, and
 * stores each in HtpManager's shared volatile fields.
 */
package com.netease.htprotect.poly;

import android.content.Context;

import com.netease.htprotect.identity.IdentityProvider;
import com.netease.mobsec.sdk.oaid.OaidHelper;

final class IdFetchTask implements Runnable {

    private Context context;

    IdFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        HtpManager.oaid = OaidHelper.getOaid(context);
        HtpManager.sessionId = IdentityProvider.fetchId(context, 2000L);
    }
}
