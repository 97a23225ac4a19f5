package com.fennotra.news.model;

import java.util.Map;

/**
 * Object model for product entries, keyed by product category.
 */
public class VoxyProducts {

    // Field names match the JSON property names.
    public Map<Integer, VoxyProductTier> 		subscription;
   
    /**
     * Like subscription, these maps are keyed by integer and start null.
     */
    public Map<Integer, VoxyProductTier> 		android_recurring;
    
    public Map<Integer, VoxyProductTier> 		tutoring;

}
