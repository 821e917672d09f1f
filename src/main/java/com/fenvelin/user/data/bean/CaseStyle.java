package com.fenvelin.user.data.bean;

/**
 * A case style that filters the case list.
 */
public class CaseStyle {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
