/*
 * Callback interface that hands an operation's outcome back as one string.
 */
package com.hw.sixread.recharge.callback;

public interface ResultCallback {
	
	public void onResult(String result);
}
