package com.utils;

/**
 * Runtime permission helper; SplashActivity only holds a field of this type.
 */
public class PermissionHelper {
}
