/*
 * Turns touches on a RecyclerView into item tap and long-press callbacks. Each intercepted event
 * records the child under the touch point and its adapter position in package fields. The event
 * then goes to a GestureDetector, whose GestureTapListener reads those fields and calls the
 * ItemClickListener.
 */
package com.syvetor.mediaxplorer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    protected ItemClickListener listener;
    @Nullable View currentView;
    int position;

    public GestureItemTouchListener(Context context, ItemClickListener listener) {
        gestureDetector = new GestureDetector(context, new GestureTapListener(this));
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Overwritten on every event, so callbacks report the child under the latest intercepted
        // event.
        currentView = view.findChildViewUnder(e.getX(), e.getY());
        position = view.getChildAdapterPosition(currentView);

        // The && short-circuits, so touches over empty space never reach the detector and return
        // false.
        return currentView != null && gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) { /*ignored*/ }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean flag) { /*ignored*/ }
}
