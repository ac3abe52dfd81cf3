package com.talnonex.music;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
