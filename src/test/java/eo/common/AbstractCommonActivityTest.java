/*
 * Checks the slide navigation helpers of AbstractCommonActivity. Each helper starts MainActivity
 * with a pending enter and exit animation. Forward moves slide in from the right, while
 * backActivity slides in from the left. Which helpers finish the calling activity is asserted for
 * each one.
 */
package eo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import kr.co.draderio.bison.MainActivity;
import kr.co.draderio.bison.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AbstractCommonActivityTest {

    /**
     * Asserts that the next started activity is MainActivity with the given animations and
     * finishing state. It returns the shadow so the caller can then pop that same intent.
     */
    private ShadowActivity started(AbstractCommonActivity activity, int enter, int exit, boolean finished) {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued, so the caller's getNext... call still reads it and clears
        // it before the next helper runs.
        assertEquals(MainActivity.class.getName(), shadow.peekNextStartedActivity().getComponent().getClassName());
        assertEquals(enter, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(exit, shadow.getPendingTransitionExitAnimationResourceId());
        assertEquals(finished, activity.isFinishing());
        return shadow;
    }

    private AbstractCommonActivity create() {
        return Robolectric.buildActivity(AbstractCommonActivity.class).setup().get();
    }

    @Test
    public void slideNavigation() {
        AbstractCommonActivity activity = create();
        activity.startActivityWithAniNotFinish(MainActivity.class);
        Intent intent = started(activity, R.anim.pull_in_right, R.anim.push_out_left, false).getNextStartedActivity();
        // startActivityWithAniNotFinish clears the task, yet this activity is not finishing.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        activity.startActivityResultWithAni(new Intent(activity, MainActivity.class), 5);
        assertEquals(5, started(activity, R.anim.pull_in_right, R.anim.push_out_left, false).getNextStartedActivityForResult().requestCode);

        activity.startActivityWithAni(new Intent(activity, MainActivity.class));
        // startActivityWithAni finishes the caller.
        started(activity, R.anim.pull_in_right, R.anim.push_out_left, true);

        // A fresh activity is needed because the previous one is already finishing.
        activity = create();
        activity.backActivity(MainActivity.class);
        started(activity, R.anim.pull_in_left, R.anim.push_out_right, true);
    }
}
