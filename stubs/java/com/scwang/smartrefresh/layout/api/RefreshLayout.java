// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout):
// the calls the app makes on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    boolean autoRefresh();
}
