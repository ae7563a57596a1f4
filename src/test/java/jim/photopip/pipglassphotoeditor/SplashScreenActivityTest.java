/*
 * Tests the splash screen's timing. With the main looper driven by hand, nothing starts at 3900
 * ms, and StartPip starts, with the splash finishing, at 4000 ms. After the splash is paused,
 * stopped and destroyed, a further second of idling must leave no task scheduled. That check shows
 * its repeating dot animation stops with the activity.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashOpensHomeAfterFourSecondsAndStopsItsDotsWhenClosed() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity splash = controller.get();
        ShadowActivity shadow = shadowOf(splash);

        // Just under the four-second delay, so the start of StartPip must not have run yet.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadow.getNextStartedActivity());

        // These 100 ms bring the total to exactly 4000 ms, the point at which the delayed start
        // fires.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(StartPip.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Duration.ZERO means the main looper has nothing left queued; a dot task that kept
        // rescheduling itself would leave a later time here.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
