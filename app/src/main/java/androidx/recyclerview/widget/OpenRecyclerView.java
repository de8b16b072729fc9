/*
 * A RecyclerView subclass whose scroll-state and scrolled dispatch overrides only forward to
 * RecyclerView, so every constructor and hook behaves exactly as in the parent class.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Lives in RecyclerView's own package (androidx.recyclerview.widget) so it can override the
 * package-private dispatchOnScrollStateChanged of RecyclerView.
 */
public class OpenRecyclerView extends RecyclerView {

    public OpenRecyclerView(Context context) {
        super(context);
    }

    /**
     * The super call must stay, since dropping it would skip RecyclerView's own scroll-state
     * dispatch.
     */
    @Override
    void dispatchOnScrollStateChanged(int state) {
        super.dispatchOnScrollStateChanged(state);
    }

    @Override
    protected void dispatchOnScrolled(int dx, int dy) {
        super.dispatchOnScrolled(dx, dy);
    }

    public OpenRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
