package com.obvelia.wscq;

public final class BuildConfig {
public final static boolean DEBUG = false;
}
