// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter): marks a footer view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
