package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's UnityPlayer view. With no game to receive a message,
 * UnitySendMessage logs it under tag "Unity" as "gameObject.method message".
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity's own UnitySendMessage calls the named method on the named GameObject in the running
     * scene. This one calls nothing.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
