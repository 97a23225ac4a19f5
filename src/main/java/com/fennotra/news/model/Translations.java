/*
 * A Serializable holder of two Object-to-Object maps, which the empty constructor leaves null.
 */
package com.fennotra.news.model;

import java.io.Serializable;
import java.util.Map;

public class Translations  implements Serializable {

    public Map<Object, Object> pt;
    public Map<Object, Object> es;

    public Translations() {
    }
}
