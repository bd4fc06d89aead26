/*
 * Drives WelcomeScreen's ViewFlipper with the Next button and synthetic horizontal swipes
 * dispatched to the activity. It checks that a leftward swipe moves forward, a rightward one moves
 * back, and a short one changes nothing. Skip must start MainActivity and finish the welcome
 * screen.
 */
package com.zaltatix.molecule.activities;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.zaltatix.molecule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    /**
     * Sends one gesture of down, move and up events, 20 ms in all, at y = 300. All three share the
     * same down time, so they form a single gesture that runs from fromX through the midpoint to
     * toX.
     */
    private static void fling(WelcomeScreen activity, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void nextAndFlingsTurnThePagesAndSkipOpensMain() {
        WelcomeScreen activity = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);

        activity.findViewById(R.id.next).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        // A 500 px swipe to the left moves from page 1 to page 2, and the reverse swipe returns to
        // page 1.
        fling(activity, 600, 100);
        assertEquals(2, flipper.getDisplayedChild());
        fling(activity, 100, 600);
        assertEquals(1, flipper.getDisplayedChild());
        // A 50 px swipe is expected to leave the page unchanged.
        fling(activity, 300, 250);
        assertEquals(1, flipper.getDisplayedChild());

        activity.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
