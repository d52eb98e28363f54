package com.ralviza.request;

/**
 * Told, on the thread that called HttpRequest.execute(), how the request ended.
 */
public interface RequestListener {
    /**
     * The server answered with a 2xx status; result is the body as text.
     */
    void onFinish(Object result);

    /**
     * No answer (no connection, timeout) or a status other than 2xx.
     */
    void onError(String message);
}
