package com.fenvelin.network;

/** Answer of one OkHttpManager request, delivered on the main thread. */
public abstract class OkMyHttpCallback {
    /** The envelope's data (or rdata) as text. */
    public abstract void onSuccess(String response);

    /** The envelope's code and message, or the HTTP status and body when it is no envelope. */
    public abstract void onFail(int code, String msg);
}
