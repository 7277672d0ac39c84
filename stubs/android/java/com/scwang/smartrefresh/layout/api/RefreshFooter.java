// Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout library):
// a view shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    /**
     * Only getView here; the library's footer also declares callbacks such as onFinish.
     */
    View getView();
}
