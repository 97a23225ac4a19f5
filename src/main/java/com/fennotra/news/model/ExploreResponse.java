/*
 * Holds a category name and its lessons; category starts empty, not null.
 */
package com.fennotra.news.model;

public class ExploreResponse {

    public String category;

    public Lesson[] explore;

    public ExploreResponse() {
        category = "";
    }
}
