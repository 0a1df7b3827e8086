/*
 * Reports the outcome of an asynchronous call as a value or an error.
 */
package org.ar.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
