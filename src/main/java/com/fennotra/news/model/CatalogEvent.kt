package com.fennotra.news.model

/** The catalog's deep-link moves on the Otto bus, posted by UnitCatalogActivity to the tab they concern. */
class CatalogEvent {
    /** Scroll the media tab to the resources of this type (video, conversation, image, article). */
    class SwipeRealMedia(val slug: String)

    /** Select the course of this id in the courses tab. */
    class SwipeCurriculaEvent(val id: String)

    /** Select the unit of this id in the units tab. */
    class SwipeUnit(val id: String)

    /** Open the practice resource of this id. */
    class OpenLesson(val id: String)
}
