package com.vellalio.tjxsm.cgame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
