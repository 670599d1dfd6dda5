// Stand-in for the Unity host's UnityPlayer: only what this library calls. Unity is not rebuilt;
// a message to the game is printed on standard output.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
