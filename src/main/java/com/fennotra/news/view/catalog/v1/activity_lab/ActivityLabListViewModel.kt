/*
 * Loads activity labs page by page and tracks which lab types filter the list. On creation it asks
 * the server for the available types and registers each known type as not applied. The screen
 * reads these through getFilters and merges changes back with updateFilters. getActivityLabs
 * requests the next page with the applied types and posts loading, data, empty or error states to
 * onVMResult.
 */
package com.fennotra.news.view.catalog.v1.activity_lab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.model.ActivityLab
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.base.VoxyViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class ActivityLabListViewModel : VoxyViewModel() {
    private val _onVMResult = MutableLiveData<VMResult<*>>(VMResult.Loading)
    val onVMResult: LiveData<VMResult<*>> get() = _onVMResult

    /**
     * Zero-based page index, reset by updateFilters.
     */
    private var pageToRequest = 0
    private val pageSize = 20

    private var isDownloadInProgress = false
    var isMoreLessonsAvailable = true
        private set

    /**
     * Filled by the init coroutine, so it may still be empty when getFilters is first read.
     */
    private val filterToIsApplied = mutableMapOf<ActivityLabType, Boolean>()

    init {
        viewModelScope.launch {
            try {
                Interactors.activitiesClient.getAvailableActivityLabsTypes()
                    .mapNotNull {
                        val serverKey = it.slug
                        // A slug with no matching serverKey gives null and is dropped by
                        // mapNotNull.
                        ActivityLabType.values().toSet().firstOrNull { it.serverKey == serverKey }
                    }
                    .forEach {
                        filterToIsApplied[it] = false
                    }
            } catch (e: Exception) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Returns the live map, so later updates show through a reference that was read earlier.
     */
    fun getFilters(): Map<ActivityLabType, Boolean> = filterToIsApplied

    fun updateFilters(filtersApplied: Map<ActivityLabType, Boolean>) {
        // Merges rather than replaces, so types absent from the argument keep their value; paging
        // restarts at page zero, but no request is made here.
        filterToIsApplied.putAll(filtersApplied)
        isMoreLessonsAvailable = true
        pageToRequest = 0
    }

    fun getActivityLabs() {
        // Ignores calls while a page is loading; the flag is cleared in consumeData or onError.
        if (isDownloadInProgress) return
        _onVMResult.postValue(VMResult.Loading)
        isDownloadInProgress = true

        // For example, applied types with server keys a and b give "a, b".
        val filtersApplied = filterToIsApplied
            .filter { it.value }
            .map { it.key.serverKey }
            .joinToString(", ")

        executeRequest(
            request = Interactors.activitiesClient
                .getActivityLabs(
                    start = pageToRequest * pageSize,
                    count = pageSize,
                    types = filtersApplied
                ),
            onValue = {
                consumeApiData(it?.results)
            },
            onError = {
                isDownloadInProgress = false
                _onVMResult.postValue(VMResult.Error())
            },
            onEmpty = { consumeApiData(null) }
        )
        // Advances once for each call that passes the guard, whatever the request's outcome.
        pageToRequest++
    }

    private fun consumeApiData(apiData: List<ActivityLab>?) {
        consumeData(apiData)
    }

    private fun consumeData(data: List<ActivityLab>?) {
        // A null list posts null rather than a VMResult state.
        _onVMResult.postValue(data?.toVMResult())
        // A null or empty page stops paging until updateFilters sets the flag back to true.
        if (data.isNullOrEmpty()) isMoreLessonsAvailable = false
        isDownloadInProgress = false
    }

    private fun List<ActivityLab>.toVMResult(): VMResult<List<ActivityLab>> = if (isEmpty()) {
        VMResult.Empty
    } else {
        VMResult.Success(this)
    }
}
