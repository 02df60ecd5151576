package com.ixtabex.dailybibleverse;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
