/*
 * Receives either a result object or the Throwable that stopped one from being produced.
 */
package com.dorrevik.android.base.data;

public interface DataCallback {
	void onSuccess(Object result);

	void onFailure(Throwable exceptionEvent);
}
