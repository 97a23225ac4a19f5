/*
 * Navigation callbacks that activity lab fragments call on their host to switch screens, report
 * progress for a type, or finish.
 */
package com.fennotra.news.view.activities.activityLab

interface FragmentCommunicator {
    fun startInstruction(activityType: ActivityLabType)
    fun startActivityLab(activityType: ActivityLabType)
    fun startReviewActivity()
    fun startSuccessActivity(activityType: ActivityLabType)
    fun sendProgress(activityType: ActivityLabType)
    fun startTask(activityType: ActivityLabType)
    fun finishActivity()
}
