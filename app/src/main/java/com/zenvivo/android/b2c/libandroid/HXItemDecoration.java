/*
 * Adds grid dividers to a RecyclerView: getItemOffsets reserves lineWidth pixels to the right of
 * each item not in the last column and below each item not in the last row, and onDraw paints
 * lines into those gaps. Both steps take the column count from a GridLayoutManager, or 1 for any
 * other layout manager, and the row count from the adapter's item count.
 */
package com.zenvivo.android.b2c.libandroid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HXItemDecoration extends RecyclerView.ItemDecoration{

    private int lineWidth=1;
    private int horizontalSpacing=0;
    private int verticalSpacing=0;
    private Paint paint;
    //列数
    private int getSpanCount2(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            return layoutManager.getSpanCount();
        }
        return 1;
    }
    //当前是否为最后一列
    private boolean isLastColumn(int spanCount, int position) {
        // Positions count from 0; with 3 columns, positions 2, 5 and 8 end a row. With one column
        // every item is last, so there is no vertical gap or line.
        return (position + 1) % spanCount == 0;
    }
    //当前是否为最后一行
    private boolean isLastRow(int spanCount,int position,int rowCount) {
        // True for positions past the first (rowCount - 1) * spanCount items; e.g. 10 items in 3
        // columns give 4 rows and only position 9 is in the last row.
        return position + 1 > (rowCount - 1) * spanCount;
    }
    //getRowCount，获得行数
    private int getRowCount(int spanCount,RecyclerView parent) {
        int itemCount = parent.getAdapter().getItemCount();
        // Rounds the division up: 10 items over 3 columns give 3 + 1 = 4 rows, while 9 items give
        // 4 minus 1 = 3.
        int rowCount =  itemCount / spanCount + 1;
        if (itemCount % spanCount == 0){
            rowCount -- ;
        }
        return rowCount;
    }


    public HXItemDecoration(int color,int width){

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        lineWidth=width;
        paint.setStrokeWidth(lineWidth);

    }

    public HXItemDecoration(int color,int width,int horizontalSpacing,int verticalSpacing){

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        this.horizontalSpacing=horizontalSpacing;
        this.verticalSpacing=verticalSpacing;
        lineWidth=width;
        paint.setStrokeWidth(lineWidth);

    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = lineWidth;
        int spanCount = getSpanCount2(parent);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int rowCount = getRowCount(spanCount,parent);
        if (isLastColumn(spanCount, childAdapterPosition)) {
            space = 0;
        }
        if (isLastRow(spanCount,childAdapterPosition,rowCount)){
            outRect.bottom = 0;
        }else {
            outRect.bottom = lineWidth;
        }
        outRect.right = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        drawLine(c, parent);
    }

    private void drawLine(Canvas c, RecyclerView parent){
        //拿到所有子view，即RecyclerView中所有的item
        int childCount = parent.getChildCount();
        int spanCount = getSpanCount2(parent);
        int rowCount = getRowCount(spanCount,parent);
        for (int index = 0 ; index< childCount ; index ++){
            View view = parent.getChildAt(index);
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            //item left的坐标；
            float left = view.getLeft();
            //item right的坐标；
            float right = view.getRight();

            //计算分割线坐标
            float startY = view.getBottom()+lineWidth/2;
            float endY = view.getBottom()+lineWidth;
            float startX = view.getRight()+lineWidth/2;
            float endX = view.getTop();

            if (!isLastRow(spanCount,childAdapterPosition,rowCount)){
                c.drawLine(left, startY, right, startY, paint);
            }
            if ((childAdapterPosition+1)%spanCount!=0){
                c.drawLine(startX, endX, startX, endY, paint);
            }

        }
    }
}
