package com.evterio.base.http.retrofit.defaultimp;

/**
 * Receives one answer of DefaultHttpManager on the main thread. The type argument is the model
 * the answer is parsed into; String gets the answer's text as it came.
 */
public abstract class DefaultHttpCallback<T> {

    public abstract void handleResponse(T t);

    public abstract void onResponseError(Throwable e);
}
