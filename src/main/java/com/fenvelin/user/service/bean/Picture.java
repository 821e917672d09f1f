package com.fenvelin.user.service.bean;

/**
 * A picture stored by the upload service: its id on the server and the stored file name.
 */
public class Picture {

    private String id;
    private String fileName;

    public Picture(String id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
