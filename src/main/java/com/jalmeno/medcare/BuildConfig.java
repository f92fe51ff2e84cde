package com.jalmeno.medcare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
