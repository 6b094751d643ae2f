/*
 * Gesture callbacks for GestureItemTouchListener. A single tap or long press is passed to the
 * owner's ItemClickListener with the view and position the owner recorded from the latest event.
 * The call is skipped when no child was under the touch.
 */
package com.syvetor.mediaxplorer.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureTapListener extends GestureDetector.SimpleOnGestureListener {

    final GestureItemTouchListener owner;

    protected GestureTapListener(GestureItemTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true marks ACTION_DOWN as handled, and the detector's result becomes the
        // owner's intercept result.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (owner.currentView != null) {
            owner.listener.onItemClick(owner.currentView, owner.position);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (owner.currentView != null) {
            owner.listener.onItemLongClick(owner.currentView, owner.position);
        }
    }
}
