/*
 * Carries the id of a clicked explore item as a single value.
 */
package com.fennotra.news.model

class ExploreItemClicked(val resId: String)
