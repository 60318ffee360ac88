/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.dorrevik.hj.sdk;

public class SDKDorrevik {
}
