// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout library, not
// served by Maven Central): the layout that default header/footer creators are given.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's RefreshLayout declares calls such as finishRefresh.
 */
public interface RefreshLayout {
}
