package com.zenvivo.android.b2c.libandroid.dragandswape;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-sort for a RecyclerView: a row is dragged only from its handle view, every step of the
 * drag is reported through OnSortListener.onItemMoved, and the whole drag, from the position it
 * started at to the one it was dropped at, through onSortFinished.
 */
public class HXItemTouchHelper {

    public interface OnSortListener {
        void onItemMoved(int fromPosition, int endPosition);

        void onSortFinished(int fromPosition, int endPosition);
    }

    private final RecyclerView recyclerView;

    public HXItemTouchHelper(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Rows move up and down; swipeFlags are the ItemTouchHelper swipe directions (0: no swipe).
     */
    public void enableSortingWithDragHandle(@NonNull final OnSortListener listener, @IdRes final int dragHandleId,
                                            final int swipeFlags) {
        final ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private int dragFrom = RecyclerView.NO_POSITION;
            private int dragTo = RecyclerView.NO_POSITION;

            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder,
                                  @NonNull RecyclerView.ViewHolder target) {
                int from = holder.getAdapterPosition();
                int to = target.getAdapterPosition();
                if (dragFrom == RecyclerView.NO_POSITION) {
                    dragFrom = from;
                }
                dragTo = to;
                listener.onItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                if (dragFrom != RecyclerView.NO_POSITION && dragTo != RecyclerView.NO_POSITION) {
                    listener.onSortFinished(dragFrom, dragTo);
                }
                dragFrom = RecyclerView.NO_POSITION;
                dragTo = RecyclerView.NO_POSITION;
            }
        });
        helper.attachToRecyclerView(recyclerView);
        // Added after the helper's own listener, so the helper has seen the touch down when the
        // drag is started from the handle.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    View handle = child == null ? null : child.findViewById(dragHandleId);
                    Rect rect = new Rect();
                    if (handle != null && handle.isShown() && handle.getGlobalVisibleRect(rect)
                            && rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                        helper.startDrag(rv.getChildViewHolder(child));
                    }
                }
                return false;
            }
        });
    }
}
