/*
 * Wraps a Features object so it can be passed along as one value.
 */
package com.fennotra.news.model

class EnabledFuturesLoaded(val features: Features)
