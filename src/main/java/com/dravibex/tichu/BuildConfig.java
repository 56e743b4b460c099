package com.dravibex.tichu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
