package listener;

/**
 * VpSwipeRefreshLayout 的滑动状态
 */
public interface OnScrollStateListener {
    /**
     * @param isTop    子控件已滑到顶部
     * @param isMoving 手指正在竖向滑动
     */
    void onScrollStateChanged(boolean isTop, boolean isMoving);
}
