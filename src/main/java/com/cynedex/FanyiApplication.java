/*
 * Carries one static, mutable flag that lives as long as the process.
 */
package com.cynedex;

import android.app.Application;

/**
 * The application. SplashActivity goes on past the splash only while open is 1.
 */
public class FanyiApplication extends Application {
    public static int open = 1;
}
