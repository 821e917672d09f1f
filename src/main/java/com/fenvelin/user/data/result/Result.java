package com.fenvelin.user.data.result;

import com.google.gson.annotations.SerializedName;

/**
 * The main API's envelope: {"rcode":"000000","rdesc":"...","rdata":...}. Code "000000" is success.
 * time is the local fetch time the caches compare with their expiry; it is not on the wire, so a
 * parsed result keeps the time it was made and a cached one keeps the time it was fetched.
 */
public class Result<T> {

    public static final String SUCCESS = "000000";

    @SerializedName(value = "rcode", alternate = {"code"})
    private String code;

    @SerializedName(value = "rdesc", alternate = {"desc"})
    private String desc;

    @SerializedName(value = "rdata", alternate = {"data"})
    private T data;

    private long time = System.currentTimeMillis();

    public boolean success() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }
}
