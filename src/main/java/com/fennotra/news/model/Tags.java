/*
 * Holds a string-to-string tag map, which the constructor creates empty rather than null.
 */
package com.fennotra.news.model;

import java.util.HashMap;
import java.util.Map;

public class Tags {
    public Map<String, String> tags;
    public Tags() {
        tags = new HashMap<String, String>();
    }
}
