/*
 * Holds one VoxyProduct in the field full, null until set.
 */
package com.fennotra.news.model;

public class VoxyProductTier {
	public VoxyProduct full;
	
	public VoxyProductTier() {}
}
