/*
 * Read-only favorite entry with two ids: collectionId names the favorite record itself, while id
 * names the case it points to. The theme and display image go with them for listing.
 */
package com.fenvelin.user.data.bean;

/**
 * A case in the user's favorites.
 */
public class CaseCollect {

    private String collectionId;
    private String id;
    private String theme;
    private String displayImage;

    public String getCollectionId() {
        return collectionId;
    }

    public String getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public String getDisplayImage() {
        return displayImage;
    }
}
