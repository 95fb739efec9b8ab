package com.teldelin.emails;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
