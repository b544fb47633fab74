package com.org.evrenex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
