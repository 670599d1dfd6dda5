/*
 * Drives AthenaForUnity under Robolectric as Unity would and checks the messages it sends.
 * System.out is captured into a buffer because UnityPlayer prints each message, and awaitMessage
 * polls that buffer for the newest line with a given tag. setUp gives each test a new activity,
 * runs init with game object Sdk and method OnResult, and clears output only after the init
 * message arrives. tearDown restores System.out. Two helpers reach private fields by reflection,
 * so renaming PlatformConfig.config or GameData.data breaks them.
 */
package com.selnovel.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.selnovel.framework.ErrorCode;
import com.selnovel.framework.data.PlatformConfig;
import com.selnovel.openapi.AthenaOpenApi;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/** Calls AthenaForUnity as Unity does and reads what UnityPlayer receives. */
@RunWith(RobolectricTestRunner.class)
public class AthenaForUnityTest {
    /**
     * Kept so tearDown can put the real stream back; out collects everything printed, including
     * each message to Unity.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        System.setOut(new PrintStream(out, true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Reset because the flag is static and would otherwise stay true from the previous test.
        AthenaForUnity.isInitCallback = false;
        AthenaForUnity.setGameObject("Sdk", "OnResult");
        AthenaForUnity.init(activity, 1);
        // Waits for init to report so no test starts early. The resets that follow drop setup
        // output, so later checks see only the test's own.
        awaitMessage("init");
        out.reset();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /** The JSON that the last message to Unity with this tag carried, waiting up to five seconds. */
    private JSONObject awaitMessage(String tag) throws Exception {
        // 500 rounds of 10 ms give the five-second limit, and each round rereads the whole buffer.
        for (int i = 0; i < 500; i++) {
            String[] lines = out.toString("UTF-8").split("\n");
            // Scans from the end, so the newest line with the tag wins when several exist, as with
            // two logouts.
            for (int j = lines.length - 1; j >= 0; j--) {
                // The prefix ties the match to the Sdk.OnResult target set in setUp and to tag
                // being the first JSON key.
                if (lines[j].startsWith("UnitySendMessage Sdk.OnResult {\"tag\":\"" + tag + "\"")) {
                    return new JSONObject(lines[j].substring(lines[j].indexOf('{')));
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + tag + " message in: " + out);
    }

    private void setConfig(String key, String value) throws Exception {
        // Writes straight into PlatformConfig's private Properties, so the change holds until the
        // next load.
        Field config = PlatformConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        ((Properties) config.get(PlatformConfig.getInstance())).setProperty(key, value);
    }

    @Test
    public void initIsHeldBackUntilSetGameObject() throws Exception {
        // With no game object set, the init result must not reach Unity; setting one later
        // releases it.
        AthenaForUnity.setGameObject(null, null);
        AthenaForUnity.isInitCallback = false;
        AthenaForUnity.init(activity, 1);
        Thread.sleep(100);
        // Checks all printed output: nothing containing init may appear during the 100 ms.
        assertFalse(out.toString().contains("init"));
        AthenaForUnity.setGameObject("Sdk", "OnResult");
        assertEquals(ErrorCode.SUCCESS, awaitMessage("init").getInt("code"));
    }

    @Test
    public void loginGivesNewFormAndKeepsTheUserId() throws Exception {
        AthenaForUnity.login();
        JSONObject login = new JSONObject(awaitMessage("login").getString("msg"));
        // userId must be 32 characters. The ticket is Base64 JSON whose osdk_user_id is 0065002_
        // followed by that userId, and whose osdk_game_id equals the game_id setting, 1001.
        String userId = login.getJSONObject("userinfo").getString("user_id");
        JSONObject ticket = new JSONObject(new String(Base64.decode(login.getString("osdk_ticket"), 0), "UTF-8"));
        assertEquals("1001", ticket.getString("osdk_game_id"));
        assertEquals("0065002_" + userId, ticket.getString("osdk_user_id"));
        assertEquals(32, userId.length());

        // A second login must return the same user id, so the id is kept between logins.
        out.reset();
        AthenaForUnity.login();
        login = new JSONObject(awaitMessage("login").getString("msg"));
        assertEquals(userId, login.getJSONObject("userinfo").getString("user_id"));
    }

    @Test
    public void loginGivesOldFormWhenSingleTypeIsFalse() throws Exception {
        // Overrides the loaded setting in memory only; AthenaManager.getSingleType reads it again
        // on each call.
        setConfig("single_type", "false");
        AthenaForUnity.login();
        JSONObject login = new JSONObject(awaitMessage("login").getString("msg"));
        // The old form has exactly two keys, status and user_id.
        assertEquals(2, login.length());
        assertEquals(1, login.getInt("status"));
        assertEquals(32, login.getString("user_id").length());
    }

    @Test
    public void setGameDataFillsTheGameData() throws Exception {
        // Numbers are stored as their string form, and a key without a setter, such as vip, is
        // kept too.
        AthenaForUnity.setGameData("{\"roleLevel\":12,\"serverName\":\"S1\",\"vip\":3}");
        // Reads GameData's private map directly, since GameData has no getter.
        Field data = AthenaForUnity.m_data.getClass().getDeclaredField("data");
        data.setAccessible(true);
        Map<?, ?> values = (Map<?, ?>) data.get(AthenaForUnity.m_data);
        assertEquals("12", values.get("roleLevel"));
        assertEquals("S1", values.get("serverName"));
        assertEquals("3", values.get("vip"));
    }

    @Test
    public void logoutConfirmAndCancelBothReportType109() throws Exception {
        AthenaForUnity.logout();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click left queued on the main looper before waiting for the message.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject logout = awaitMessage("logout");
        assertEquals(ErrorCode.SUCCESS, logout.getInt("code"));
        assertEquals(109, logout.getInt("type"));

        // out is not reset, but awaitMessage takes the newest logout line, so this check sees the
        // cancel result rather than the first.
        AthenaForUnity.logout();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        logout = awaitMessage("logout");
        assertEquals(ErrorCode.LOGOUT_FAILED, logout.getInt("code"));
        assertEquals(109, logout.getInt("type"));
    }

    @Test
    public void exitReports105() throws Exception {
        AthenaForUnity.exit();
        assertEquals(105, awaitMessage("exit").getInt("code"));
    }

    @Test
    public void lifecycleCallsReachThePlugin() {
        AthenaForUnity.onEnterGame();
        AthenaForUnity.onStart();
        AthenaForUnity.onRestart();
        AthenaForUnity.onResume();
        AthenaForUnity.onPause();
        AthenaForUnity.onStop();
        AthenaForUnity.onActivityResult(1, 0, null);
        AthenaForUnity.onConfigurationChanged(activity.getResources().getConfiguration());
        AthenaForUnity.onNewIntent(null);
        AthenaForUnity.onDestroy();
        // Expects exactly three log entries under the tag forwdj.luginImpl from these ten calls.
        assertEquals(3, ShadowLog.getLogsForTag("forwdj.luginImpl").size());
    }

    @Test
    public void settingsAndLogSwitch() {
        // game_id comes from the settings file; an absent key returns the given default.
        assertEquals("1001", AthenaForUnity.getPlatformConfig("game_id", "x"));
        assertEquals("x", AthenaForUnity.getPlatformConfig("no_such_key", "x"));

        // While the log is closed onPause leaves no entry; after reopening, one call gives exactly
        // one, since ShadowLog was cleared in setUp.
        AthenaForUnity.isOpenLog(false);
        AthenaForUnity.onPause();
        assertTrue(ShadowLog.getLogsForTag("forwdj.luginImpl").isEmpty());
        AthenaForUnity.isOpenLog(true);
        AthenaForUnity.onPause();
        assertEquals(1, ShadowLog.getLogsForTag("forwdj.luginImpl").size());
    }

    @Test
    public void platformPayIsAbsentAndReportsNothing() throws Exception {
        // has_platform_pay is not true in the settings, and pay must print no pay message.
        assertFalse(AthenaForUnity.hasPlatformPay());
        AthenaForUnity.pay(600, "gold", "Gold", "6.00", "10", "gold", "Gold", "info");
        assertFalse(out.toString().contains("\"pay\""));
    }

    @Test
    public void carrierPaysReachTheirOwnCarrierAndReportUnpaid() throws Exception {
        // Each carrier pay must send a pay message whose msg starts with that carrier's name; the
        // last must also carry a code other than SUCCESS.
        AthenaForUnity.mobilepay(600, "gold", "Gold", "6.00", "10", "gold", "Gold", "info");
        assertTrue(awaitMessage("pay").getString("msg").startsWith("mobile"));
        AthenaForUnity.unicompay(600, "gold", "Gold", "6.00", "10", "gold", "Gold", "info");
        assertTrue(awaitMessage("pay").getString("msg").startsWith("unicom"));
        AthenaForUnity.egamepay(600, "gold", "Gold", "6.00", "10", "gold", "Gold", "info");
        JSONObject pay = awaitMessage("pay");
        assertTrue(pay.getString("msg").startsWith("egame"));
        assertNotEquals(ErrorCode.SUCCESS, pay.getInt("code"));
    }

    @Test
    public void simCardTypeByOperator() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Sets the SIM operator through Robolectric's shadow; 46007 falls in the group that gives
        // 1.
        shadowOf(tm).setSimOperator("46007");
        assertEquals(1, AthenaForUnity.getSimCardType());
        assertEquals(2, AthenaUtils.getOperatorByMnc("46009"));
        assertEquals(3, AthenaUtils.getOperatorByMnc("46011"));
        // A code outside the lists, an empty string and null all give 0.
        assertEquals(0, AthenaUtils.getOperatorByMnc("310260"));
        assertEquals(0, AthenaUtils.getOperatorByMnc(""));
        assertEquals(0, AthenaUtils.getOperatorByMnc(null));
    }

    @Test
    public void deviceIdsAreTheKeptUuidAndTheImei() {
        String uuid = AthenaForUnity.getDeviceUUID();
        // 36 characters is the UUID text form, and the second call must read back the same stored
        // value.
        assertEquals(36, uuid.length());
        assertEquals(uuid, AthenaForUnity.getDeviceUUID());

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("867530912345678");
        assertEquals("867530912345678", AthenaForUnity.getDeviceIMEI());
    }

    @Test
    public void eventsAndAdsReachTheTrackingService() throws Exception {
        AthenaForUnity.logEvent("level_up");
        AthenaForUnity.setOpenAdModuleLog(true);
        AthenaForUnity.adInit(activity, 2);
        // Numbers become strings, so level 5 arrives as "5".
        Map<String, String> values = AthenaForUnity.getMap("{\"level\":5,\"name\":\"x\"}");
        assertEquals("5", values.get("level"));
        AthenaForUnity.adEvent("purchase", values);
        // The checks expect each tracking call to show up in the printed output with its argument.
        String printed = out.toString();
        assertTrue(printed.contains("logEvent level_up"));
        assertTrue(printed.contains("log true"));
        assertTrue(printed.contains("init 2"));
        assertTrue(printed.contains("event purchase {"));
    }

    @Test
    public void logoShowsForTwoSecondsAndAMissingOneFailsAtOnce() {
        AthenaForUnity.showLogo(activity);
        // The logo dialog is posted to the main looper, so idling is needed before it exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Two seconds of looper time reach the 2000 ms delayed dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AtomicInteger code = new AtomicInteger(-1);
        // A missing asset fails inside showLogo, so code is set before the call returns, without
        // idling the looper.
        AthenaOpenApi.getInstance().showLogo(activity, "missing.png", (msg, c) -> code.set(c));
        assertEquals(ErrorCode.SHOW_LOGO_FAILED, code.get());
    }
}
