/*
 * Item-touch callback for lists whose holders are MyAdsAdapter.ViewHolder. Selection, draw-over
 * and clearing are delegated to the default UI helper, applied to the holder's foreground layout.
 * During a swipe the whole row is shifted by a third of the finger's movement. A completed swipe
 * is forwarded to the listener together with the adapter position.
 */
package com.app.naagali.Fragments;

import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.MyAdsAdapter;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives completed swipes; it is set once in the constructor and is never null-checked.
     */
    private RecyclerItemTouchHelper.RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper( int dragDirs, int swipeDirs, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener listener) {
        // SimpleCallback uses these flags to decide which drag and swipe directions are allowed.
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when selection ends and the state returns to idle, so there is
        // nothing to highlight.
        if (viewHolder != null) {
            LinearLayout foregroundView = ((MyAdsAdapter.ViewHolder)viewHolder).viewForeground;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The cast assumes every holder in the list is a MyAdsAdapter.ViewHolder.
        LinearLayout foregroundView = ((MyAdsAdapter.ViewHolder)viewHolder).viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LinearLayout foregroundView = ((MyAdsAdapter.ViewHolder)viewHolder).viewForeground;
        getDefaultUIUtil().clearView(foregroundView);
        // Resets the shift that onChildDraw applied directly to the row, so recycled rows start in
        // place.
        viewHolder.itemView.setTranslationX(0f);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                View foregroundView = viewHolder.itemView;
                // The row moves at a third of the finger's distance: a swipe of -300 px draws the
                // row at -100 px.
                viewHolder.itemView.setTranslationX(dX / 3);
            } else {
                // Drag and the other states use the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read from the adapter at the moment the swipe completes.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returns true without reordering anything; this callback itself moves no data.
        return true;
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
