package com.fennotra.news.model

import java.io.Serializable

/** The pending first-use flow as the server sends it; kept whole in the cache. */
class Fue : Serializable {
    /** The wizard's questions: the goals and interests to choose from, and their version. */
    var questionnaire: Onboarding = Onboarding()
}
