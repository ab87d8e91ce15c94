package com.ralvatro.duobao.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Builds generic types for Gson.
 */
public class TypeUtils {

    /** raw&lt;arg&gt;, e.g. DataBean&lt;VersionVO&gt;. */
    public static Type newParameterizedType(Class<?> raw, Class<?> arg) {
        return TypeToken.getParameterized(raw, arg).getType();
    }
}
