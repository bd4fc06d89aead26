/*
 * Runs a swipeable introduction whose pages are the children of a ViewFlipper. Horizontal flings,
 * recognised by CustomGestureDetector, move back or forward with slide animations in the matching
 * direction. The Next button moves forward the same way, and Skip opens MainActivity and closes
 * the introduction.
 */
package com.zaltatix.molecule.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.zaltatix.molecule.R;

public class WelcomeScreen extends Activity {
    private GestureDetector gestureDetector;
    Button skip;
    ImageButton next;
    ViewFlipper viewFlipper;
    Animation slideFromLeft, slideRight;
    Animation slideFromRight, slideLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen);

        skip = findViewById(R.id.skip);
        next = findViewById(R.id.next);
        viewFlipper = findViewById(R.id.viewFlipper);
        viewFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        CustomGestureDetector customGestureDetector = new CustomGestureDetector();

        gestureDetector = new GestureDetector(viewFlipper.getContext(), customGestureDetector);

        // The four animations are loaded once and paired by direction in SwipeLeft and SwipeRight.
        slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
        slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
        slideFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeLeft();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent HomeActivity = new Intent(WelcomeScreen.this, MainActivity.class);
                startActivity(HomeActivity);
                finish();
            }
        });
    }

    class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the horizontal distance between the start and end of the fling counts; velocity
            // is ignored. Example: a start x of 600 and an end x of 300 give 300 > 200, so
            // SwipeLeft shows the next page, while a 150-pixel fling does nothing. The fling is
            // reported as handled either way.
            float sensitvity = 200;
            if ((e1.getX() - e2.getX()) > sensitvity) {
                SwipeLeft();
            } else if ((e2.getX() - e1.getX()) > sensitvity) {
                SwipeRight();
            }
            return true;
        }
    }

    /**
     * The animations are set before showPrevious so that the change plays them. From the first
     * page, the flipper wraps to the last.
     */
    private void SwipeRight() {
        viewFlipper.setInAnimation(slideFromLeft);
        viewFlipper.setOutAnimation(slideRight);
        viewFlipper.showPrevious();
    }

    /**
     * Mirror of SwipeRight: the new page slides in from the right, and from the last page showNext
     * wraps to the first.
     */
    private void SwipeLeft() {
        viewFlipper.setInAnimation(slideFromRight);
        viewFlipper.setOutAnimation(slideLeft);
        viewFlipper.showNext();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch on the screen, including touches over the buttons, goes to the gesture
        // detector before normal dispatch, so a fling anywhere flips pages. Returning true marks
        // each event as consumed whatever the child views did with it.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }
}
