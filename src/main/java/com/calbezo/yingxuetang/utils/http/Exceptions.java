/*
 * Throws IllegalArgumentException with msg formatted by params; it never returns normally.
 */
package com.calbezo.yingxuetang.utils.http;

public class Exceptions
{
    public static void illegalArgument(String msg, Object... params)
    {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
