// Stand-in for SmartRefreshLayout 1.x: the layout side handed to a header or footer.
package com.scwang.smartrefresh.layout.api;

/**
 * Only getRefreshLayout here. The library's kernel also lets a header or footer move the spinner
 * and set the state.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
