package com.oblavex.Bubble.egame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
