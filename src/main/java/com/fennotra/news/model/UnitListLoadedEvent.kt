package com.fennotra.news.model

/** The catalog's name for the api event that the units list is cached (AppController.setGoals). */
typealias UnitListLoadedEvent = com.fennotra.news.model.events.api.UnitListLoadedEvent
