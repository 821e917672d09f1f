/*
 * Groups the preparation advice: a title and subtitle over an ordered list of PreparStep. setSteps
 * stores the given list itself, not a copy, so later changes to that list show here, and a null
 * list stays null.
 */
package com.fenvelin.user.data.bean;

import java.util.ArrayList;

/**
 * The preparation advice: a title, a subtitle and its steps.
 */
public class PreparData {

    private String title;
    private String subtitle;
    private ArrayList<PreparStep> steps;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<PreparStep> getSteps() {
        return steps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSteps(ArrayList<PreparStep> steps) {
        this.steps = steps;
    }
}
