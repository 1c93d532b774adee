/*
 * Converts a response string into an object of the requested class, as GenericsCallback uses it.
 */
package com.calbezo.yingxuetang.utils.http.callback;

public interface IGenericsSerializator
{
    <T> T transform(String response, Class<T> classOfT);
}
