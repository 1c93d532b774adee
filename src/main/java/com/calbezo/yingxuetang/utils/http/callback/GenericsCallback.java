/*
 * Reads the body as text and converts it into the subclass's type argument T with the
 * IGenericsSerializator given at construction. When T is String, the text is returned unchanged.
 */
package com.calbezo.yingxuetang.utils.http.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator genericsSerializator) {
        mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        //获取返回字符串
        String string = response.body().string();
        //通过反射获取实现接口的类的<T>泛型
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if(params[0]==String.class){
            return (T)string;
        }
        //将返回字符串装换为所需类型
        return (T) mGenericsSerializator.transform(string,(Class)params[0]);
    }
}
