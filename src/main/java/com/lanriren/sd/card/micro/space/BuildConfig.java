package com.lanriren.sd.card.micro.space;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
