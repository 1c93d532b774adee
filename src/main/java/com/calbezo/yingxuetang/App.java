/*
 * Initializes xUtils with this Application, then registers a Logger adapter whose pretty format
 * writes through CustomLogCatStrategy.
 */
package com.calbezo.yingxuetang;

import android.app.Application;

import com.calbezo.yingxuetang.utils.CustomLogCatStrategy;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils（所有接口经 x.http() 请求）和日志
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .logStrategy(new CustomLogCatStrategy()).build()));
    }
}
