// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout library):
// a view shown above the content while pulling down to refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /**
     * Only getView here; the library's header also declares callbacks such as onStartAnimator.
     */
    View getView();
}
