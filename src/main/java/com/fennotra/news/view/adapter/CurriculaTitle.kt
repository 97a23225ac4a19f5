/*
 * Bundles a title with its curricula as one ExpandableGroup for the catalog.
 */
package com.fennotra.news.view.adapter

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.fennotra.news.model.Curriculum

class CurriculaTitle constructor(title: String, items: List<Curriculum>) : ExpandableGroup<Curriculum>(title, items)
