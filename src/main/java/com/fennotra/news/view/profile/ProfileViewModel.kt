/*
 * Holds the profile screens' data. It publishes the cached user at once, then replaces it with the
 * server's copy when that fetch succeeds, deriving display names for the country and native
 * language each time. Changes run through request, which turns the block's result or failure into
 * a single ViewState that ProfileActivity shows and then clears with onViewStateHandled.
 * Successful user updates are written back to the cache manager as well as published.
 */
package com.fennotra.news.view.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.json
import com.fennotra.news.model.ServerMessage
import com.fennotra.news.model.UpdatePasswordRequest
import com.fennotra.news.model.UpdateUserRequest
import com.fennotra.news.model.User
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * The profile's state, shared by ProfileActivity and its fragments: the user (cached, then
 * fetched), the names of the user's country and native language, and the outcome of each change.
 */
class ProfileViewModel : ViewModel(), KoinComponent {
    class Country(val code: String, val name: String)
    class Language(val code: String, val englishName: String, val nativeName: String)

    /**
     * Each value is a one-shot outcome; null means there is nothing to show.
     */
    sealed class ViewState {
        /** A change went through; [message] is what to tell the user. */
        class Done(val message: String?) : ViewState()
        class Failed(val message: String) : ViewState()
        object LoggedOut : ViewState()
    }

    private val cacheManager: CacheManager by inject()
    private val voxyApiProvider: VoxyApiProvider by inject()
    private val user = MutableLiveData<User>()
    private val country = MutableLiveData<Country>()
    private val language = MutableLiveData<Language>()
    private val _viewState = MutableLiveData<ViewState?>()
    val viewState: LiveData<ViewState?> = _viewState

    init {
        // The cached user is shown before the network answers; a failed fetch is ignored and
        // leaves the cached user on screen.
        publish(cacheManager.user)
        viewModelScope.launch {
            runCatching { voxyApiProvider.voxyApi.getUserInfo(cacheManager.user.id) }.onSuccess {
                cacheManager.user = it
                publish(it)
            }
        }
    }

    fun getUser(): LiveData<User> = user
    fun getCountry(): LiveData<Country> = country
    fun getLanguage(): LiveData<Language> = language

    fun onLogoutCalled() {
        _viewState.value = ViewState.LoggedOut
    }

    /** The outcome has been told; a rebuilt screen doesn't tell it again. */
    fun onViewStateHandled() {
        _viewState.value = null
    }

    fun onUpdateUser(firstName: String, lastName: String, phoneNumber: String, timezone: String) = request {
        val updated = voxyApiProvider.voxyApi.updateUser(cacheManager.user.id, UpdateUserRequest(firstName, lastName, phoneNumber, timezone))
        cacheManager.user = updated
        publish(updated)
        // No message here, so the activity falls back to its generic "profile updated" text.
        null
    }

    fun onUpdatePassword(oldPassword: String, newPassword: String) = request {
        // The server's detail becomes the success message.
        voxyApiProvider.voxyApi.updatePassword(cacheManager.user.id, UpdatePasswordRequest(oldPassword, newPassword)).detail
    }

    /** Runs a change; an HTTP error shows the server's "detail". */
    private fun request(block: suspend () -> String?) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the LiveData value can be set directly.
            _viewState.value = try {
                ViewState.Done(block())
            } catch (e: HttpException) {
                val body = e.response()?.errorBody()?.string().orEmpty()
                // A body like {"detail":"Wrong password"} gives that text; an empty or unparsable
                // body, or a blank detail, falls back to the HTTP status message.
                ViewState.Failed(runCatching { json.decodeFromString(ServerMessage.serializer(), body).detail }.getOrNull()?.ifBlank { null } ?: e.message())
            } catch (e: Exception) {
                ViewState.Failed(e.message ?: e.toString())
            }
        }
    }

    private fun publish(value: User) {
        user.value = value
        // A null or blank code leaves the previous country in place; "FR" gives Country("FR",
        // "France").
        value.countryCode?.takeIf { it.isNotBlank() }?.let { country.value = Country(it, Locale("", it).getDisplayCountry(Locale.ENGLISH)) }
        value.nativeLanguage.takeIf { it.isNotBlank() }?.let {
            val locale = Locale(it)
            // For "fr" this gives the English name "French" and the native name "français".
            language.value = Language(it, locale.getDisplayLanguage(Locale.ENGLISH), locale.getDisplayLanguage(locale))
        }
    }
}
