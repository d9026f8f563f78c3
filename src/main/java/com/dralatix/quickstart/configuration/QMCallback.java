/*
 * One-method callback that receives a result together with an exception.
 */
package com.dralatix.quickstart.configuration;

public interface QMCallback<T> {
	void done(T result, Exception e);
}
