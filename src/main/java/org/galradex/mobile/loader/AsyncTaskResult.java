package org.galradex.mobile.loader;

/**
 * What a loader produced: the result, or the exception that stopped it.
 */
public class AsyncTaskResult<T> {
    private T result;
    private Exception ex;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Exception getEx() {
        return ex;
    }

    public void setEx(Exception ex) {
        this.ex = ex;
    }
}
