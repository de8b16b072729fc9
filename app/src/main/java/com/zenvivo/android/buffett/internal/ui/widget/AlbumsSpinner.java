/*
 * Links a modal ListPopupWindow to a title TextView. Clicking the title shows the popup. Choosing
 * a row, by touch or through setSelection, closes the popup and writes that row's album name into
 * the title. The name comes from the CursorAdapter's cursor at the chosen position, so setAdapter
 * and setSelectedTextView must have been called for the title to change. Only touch choices reach
 * the external OnItemSelectedListener; setSelection updates the title without calling it.
 */
package com.zenvivo.android.buffett.internal.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.cursoradapter.widget.CursorAdapter;

import com.zenvivo.android.buffett.internal.entity.Album;

/**
 * The album chooser: a popup list under the anchor, whose choice is shown in the title view.
 */
public class AlbumsSpinner {

    private final ListPopupWindow listPopupWindow;
    private CursorAdapter adapter;
    private TextView selected;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public AlbumsSpinner(Context context) {
        listPopupWindow = new ListPopupWindow(context);
        // Modal, so the popup takes input focus while it is shown.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is updated first, and then the external listener is told.
                onItemSelected(parent.getContext(), position);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    public void setSelection(Context context, int position) {
        listPopupWindow.setSelection(position);
        onItemSelected(context, position);
    }

    private void onItemSelected(Context context, int position) {
        listPopupWindow.dismiss();
        // This moves the adapter's own cursor to the chosen row. A null adapter or cursor, a
        // missing title view, or a position the cursor cannot reach leaves the title unchanged.
        Cursor cursor = adapter == null ? null : adapter.getCursor();
        if (cursor != null && selected != null && cursor.moveToPosition(position)) {
            selected.setText(Album.valueOf(cursor).getDisplayName());
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        listPopupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setSelectedTextView(TextView textView) {
        selected = textView;
        // The title view acts as the spinner's button and opens the popup wherever it is anchored.
        selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopupWindow.show();
            }
        });
    }

    public void setPopupAnchorView(View view) {
        listPopupWindow.setAnchorView(view);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void dismiss() {
        listPopupWindow.dismiss();
    }
}
