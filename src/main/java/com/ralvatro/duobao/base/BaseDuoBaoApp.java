/*
 * Application subclass with no members; it behaves exactly like Application.
 */
package com.ralvatro.duobao.base;

import android.app.Application;

public class BaseDuoBaoApp extends Application {
}
