/*
 * Stores one DTXRecordingBean as a JSON string under a single key in its own private preferences
 * file. The bean is written with fastjson and read back with Gson, so both libraries must map its
 * fields to the same JSON names for a round trip to keep its values.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.calbezo.yingxuetang.model.bean.DTXRecordingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DTXRecordingCache {
    private static final String DTX_RECORDING_CONFIG_NAME = "dtx_recording_config_name";
    public static void clearPreference(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(DTX_RECORDING_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void saveDTXRecording(Context mContext, DTXRecordingBean dtxRecordingBean) {
        SharedPreferences sp = mContext.getSharedPreferences(DTX_RECORDING_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("DTXRecordingBean", JSON.toJSONString(dtxRecordingBean));
        editor.apply();
    }

    /**
     * With nothing stored the lookup yields an empty string, which Gson turns into null, so
     * callers must handle a null bean.
     */
    public static DTXRecordingBean getDTXRecordingBean(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DTX_RECORDING_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("DTXRecordingBean", "");
        Gson gson = new Gson();
        Type type = new TypeToken<DTXRecordingBean>() {
        }.getType();
        return gson.fromJson(json, type);
    }

}
