package build.hexin.pulltorefresh.library;

/**
 * Custom Pull Down Refresh Interface
 * <p>
 * 自定义下拉刷新接口
 */
public interface RefreshOverPullCallBack {
    /**
     * Called when the user pulls past the refresh threshold.
     */
    public void onOverPull();
}
