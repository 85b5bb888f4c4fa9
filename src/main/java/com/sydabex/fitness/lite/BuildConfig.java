package com.sydabex.fitness.lite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
