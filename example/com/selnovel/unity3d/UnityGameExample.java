/*
 * Runs one game session against AthenaForUnity under Robolectric. It sets the callback target,
 * runs init and waits for its result, then does login, game data, a confirmed logout, exit and a
 * carrier pay. UnityPlayer prints each result.
 */
package com.selnovel.unity3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Plays Unity's part: calls AthenaForUnity as a game does. Each message that reaches Unity is
 * printed by UnityPlayer. Run it with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        AthenaForUnity.setGameObject("SDKManager", "OnSdkCallback");
        AthenaForUnity.init(activity, 1);
        // Moves the main looper three seconds ahead so main-thread work from init can run, then
        // spins until isInitCallback turns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        while (!AthenaForUnity.isInitCallback) {
            Thread.sleep(10);
        }

        AthenaForUnity.login();
        AthenaForUnity.setGameData("{\"serverId\":\"1\",\"roleId\":\"1001\",\"roleLevel\":12}");

        AthenaForUnity.logout();
        // Logout waits on the confirm dialog, so the example presses its positive button and idles
        // the looper to finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AthenaForUnity.exit();
        AthenaForUnity.mobilepay(600, "gold_60", "60 gold", "6.00", "10", "gold", "Gold", "60 gold coins");
    }
}
