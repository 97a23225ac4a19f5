/*
 * Declares an empty model class with no fields or methods.
 */
package com.fennotra.news.model;

public class CatalogItem {
}
