package build.hexin.pulltorefresh.library.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with a footer that PullToRefreshRecyclerView drives while it loads more.
 */
public abstract class PullAutoRefreshBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract boolean isLoading();

    public abstract boolean isNoMoreData();

    public abstract void setLoadingView();

    public abstract void removeFootView();

    public abstract void setNoMoreData(boolean noMoreData);
}
