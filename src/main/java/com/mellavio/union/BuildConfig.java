package com.mellavio.union;

public final class BuildConfig 
{
	/** Whether to turn on debugging capabilities. */
	public static final boolean DEBUG = true;
}
