/*
 * Read-only holder of one visitor: name, avatar, creation time and how many times they looked. It
 * has no setters.
 */
package com.fenvelin.modle;

/** One visitor of a card (getVisitorList). */
public class VisitorModel {
    private String name;
    private String createTime;
    private int lookNum;
    private String avator;

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLookNum() {
        return lookNum;
    }

    public String getAvator() {
        return avator;
    }
}
