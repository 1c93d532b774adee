// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the type the
// listeners receive; SmartRefreshLayout is the one implementation.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
