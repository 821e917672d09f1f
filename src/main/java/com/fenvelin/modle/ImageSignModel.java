/*
 * Read-only holder of the signed upload form. UpdateImage reads host and dir from it and passes
 * the whole model along with the form post. It has no setters, so its values come only from how it
 * is built.
 */
package com.fenvelin.modle;

/** The signed form fields of an OSS PostObject upload (/icard/oss/v1/getSign). */
public class ImageSignModel {
    private String accessid;
    private String dir;
    private String expire;
    private String host;
    private String policy;
    private String signature;

    public String getAccessid() {
        return accessid;
    }

    public String getDir() {
        return dir;
    }

    public String getExpire() {
        return expire;
    }

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }
}
