package com.brinevik.gysdk.lifeservice.pullToRefresh;

/**
 * Direction a {@link PullToRefreshBase} may be pulled in.
 */
public enum Mode {

	/** Pulled down from the top of the content. */
	PULL_FROM_START
}
