package com.dorvirel.minesweep;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
