/*
 * Reads outcomes back from Robolectric's ShadowLog: each line under tag Unity is JSON after an
 * Enter.OnSdkCallBack prefix, parsed in log order and then filtered by EventID; exits catches
 * System.exit with a temporary SecurityManager.
 */
package com.calverix.slsk.vivo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** What reached Unity (the stand-in logs it under tag "Unity"), and System.exit caught in a test. */
final class Helpers {

    /** The JSON of each message sent to Enter.OnSdkCallBack, in order. */
    static List<JSONObject> unity() throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Every Unity line must carry the prefix and valid JSON; otherwise substring or the
            // JSONObject constructor throws and the whole read fails.
            messages.add(new JSONObject(item.msg.substring("Enter.OnSdkCallBack ".length())));
        }
        return messages;
    }

    /** The EventIDs that reached Unity, in order. */
    static List<Integer> events() throws JSONException {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject message : unity()) {
            ids.add(message.getInt("EventID"));
        }
        return ids;
    }

    /** The last message with that EventID, or null. */
    static JSONObject last(int eventId) throws JSONException {
        JSONObject found = null;
        for (JSONObject message : unity()) {
            // Each match overwrites the last, so the latest wins; getInt throws if a message has
            // no EventID.
            if (message.getInt("EventID") == eventId) {
                found = message;
            }
        }
        return found;
    }

    /** The logs of a tag, as text. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static final class ExitCalled extends SecurityException {
    }

    /** Runs the action and tells whether it called System.exit, which is stopped. */
    @SuppressWarnings("removal")
    static boolean exits(Runnable action) {
        // checkPermission allows everything so the code under test runs as usual; only checkExit
        // refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds out of System.exit into the catch below, so the test JVM
                // keeps running.
                throw new ExitCalled();
            }
        });
        try {
            action.run();
            return false;
        } catch (ExitCalled e) {
            return true;
        } finally {
            // Cleared in finally so the manager never outlives the call, even when the action
            // throws something else.
            System.setSecurityManager(null);
        }
    }
}
