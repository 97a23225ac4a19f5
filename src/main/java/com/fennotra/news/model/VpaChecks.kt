package com.fennotra.news.model

/** Whether the user must take the proficiency assessment (VPA) first. */
class MustTakeVpa {
    @JvmField var must_take_vpa: Boolean = false
}

/** Whether the user's account only gives the proficiency assessment. */
class IsVpaOnly {
    @JvmField var is_vpa_only: Boolean = false
}
