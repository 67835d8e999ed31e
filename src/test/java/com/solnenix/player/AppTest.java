/*
 * Checks under Robolectric how the app starts, shows an interstitial and exits. launch starts
 * GameServer before it builds the activity, so the app's first requests reach it. Each call builds
 * a new activity, and all of them share one server. logged looks through the log lines that
 * Robolectric captured.
 */
package com.solnenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the game server stand-in, then the launcher activity, as the device does. */
    static UnityMainAcitivity launch() throws IOException {
        GameServer.start();
        return Robolectric.buildActivity(UnityMainAcitivity.class).setup().get();
    }

    /**
     * Whole messages must be equal, so a partial match doesn't count.
     */
    static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    @Test
    public void startsTheApp() throws IOException {
        UnityMainAcitivity activity = launch();
        assertTrue(activity.getApplication() instanceof MyApplication);
        // The config URL must be in OrgConfigPath by the time the first activity has been set up.
        assertEquals("http://api.game.example/m/cfg.php?device=android", OrgConfigPath.orgBaseUrl);
        // These lines come from AppEventsLogger and MobileAds, so startup must initialise both;
        // activateApp throws unless FacebookSdk.sdkInitialize ran before it.
        assertTrue(logged("app events activated"));
        assertTrue(logged("initialized ca-app-pub-0000000000000000~0000000000"));
        assertSame(activity, MyApplication.AppContext);
        assertTrue(MyApplication.allActivities.contains(activity));
    }

    @Test
    public void showsAnInterstitial() throws IOException {
        launch().showAD();
        // Idling runs any work posted to the main looper, so the ad can be shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("showing interstitial ca-app-pub-0000000000000000/0000000000"));
    }

    @Test
    public void exitFinishesTheActivitiesAndEndsTheProcess() throws IOException {
        UnityMainAcitivity first = launch();
        UnityMainAcitivity second = launch();
        // This manager allows everything except System.exit, which it turns into a
        // SecurityException carrying the status, so the test survives the exit and can check that
        // the status was 0.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            second.exit();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
        // Both activities must be finishing, not only the one that exit was called on.
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
