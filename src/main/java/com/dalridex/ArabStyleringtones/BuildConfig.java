package com.dalridex.ArabStyleringtones;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
