package com.zenvivo.android.b2c.libandroid.view.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row divider of the table: a line of lineHeight pixels under every row except the last, inset by
 * paddingLeft and paddingRight from the row's edges.
 */
public class HXTableItemDecoration extends RecyclerView.ItemDecoration {

    private final int lineHeight;
    private final int paddingLeft;
    private final int paddingRight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HXTableItemDecoration() {
        this(1, 0, 0, 0);
    }

    public HXTableItemDecoration(int lineHeight, int color) {
        this(lineHeight, 0, 0, color);
    }

    public HXTableItemDecoration(int lineHeight, int paddingLeft, int paddingRight, int color) {
        this.lineHeight = lineHeight;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        paint.setColor(color);
        paint.setStrokeWidth(lineHeight);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = isLastRow(parent, parent.getChildAdapterPosition(view)) ? 0 : lineHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            float y = child.getBottom() + lineHeight / 2f;
            c.drawLine(child.getLeft() + paddingLeft, y, child.getRight() - paddingRight, y, paint);
        }
    }

    private static boolean isLastRow(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || position == adapter.getItemCount() - 1;
    }
}
