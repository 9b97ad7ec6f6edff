// Stand-in for SmartRefreshLayout 1.x: the states a refresh layout passes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than the library, which also has release and two-level states such as
 * ReleaseToRefresh.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, Refreshing, Loading, RefreshFinish, LoadFinish
}
