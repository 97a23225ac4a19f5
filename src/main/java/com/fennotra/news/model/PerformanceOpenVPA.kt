/*
 * Carries one read-only id string, which is set at construction.
 */
package com.fennotra.news.model

class PerformanceOpenVPA(val id: String)
