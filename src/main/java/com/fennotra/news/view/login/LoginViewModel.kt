/*
 * Holds the login state (the e-mail in use and a loading flag) and sends one-shot commands to
 * LoginActivity. Each user action goes through request. request stores the e-mail, sets loading,
 * runs the API call in viewModelScope, and turns any failure into a ShowError whose text depends
 * on the action. A successful sign-in stores the token, features and user before sending either
 * LoggedIn or ShowCreatePassword. The code sign-in and the password setting reuse the e-mail left
 * in the state by an earlier request.
 */
package com.fennotra.news.view.login

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.model.AuthResponse
import com.fennotra.news.model.InstitutionalUrlModel
import com.fennotra.news.model.User
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.base.ViewCommand
import com.fennotra.news.view.login.LoginGetStartedFragment.ViewState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * The login screens' model: sign-in by password or by a mailed code, the password the user must
 * set, the forgotten password and the institutional sign-in URL. A sign-in stores the token and
 * the user (CacheManager, UserInteractor).
 */
class LoginViewModel(
    private val voxyApiProvider: VoxyApiProvider,
    private val cacheManager: CacheManager,
) : BaseViewModel<ViewState, LoginViewModel.Command>() {

    /**
     * Consumed by LoginActivity.handleViewCommand, one per case.
     */
    sealed class Command : ViewCommand {
        class ShowError(@StringRes val message: Int) : Command()
        object ShowTextCode : Command()
        object ShowCreatePassword : Command()
        class ShowMessage(val message: String) : Command()
        class OpenUrl(val url: String) : Command()
        object LoggedIn : Command()
    }

    private val api get() = voxyApiProvider.voxyApi

    init {
        // As the pre-login screen did: fetched only while no URL is known.
        if (InstitutionalUrlModel.getInstance().url.isEmpty()) {
            viewModelScope.launch {
                // Any failure is dropped silently, and a missing body stores an empty URL. An
                // empty URL makes a later model fetch again and makes the institutional button
                // show ShowError(failedToConnect).
                runCatching { api.getInstitutionalUrls().awaitResponse() }.getOrNull()?.let {
                    InstitutionalUrlModel.getInstance().url = it.body()?.ssoFormUrl.orEmpty()
                }
            }
        }
    }

    override fun createInitialState() = ViewState()

    fun login(email: String, password: String) = request(email, R.string.invalidCreds) {
        signedIn(api.login(email, password))
    }

    fun sendCode(email: String) = request(email, R.string.emailNotFound) {
        // awaitResponse returns non-2xx answers instead of throwing. This line turns them into
        // HttpException so request shows emailNotFound, for example for a 404.
        api.passwordlessSignIn(email).awaitResponse().let { if (!it.isSuccessful) throw HttpException(it) }
        sendViewCommand(Command.ShowTextCode)
    }

    /**
     * Uses the e-mail that sendCode's request stored; a wrong code shows invalidCode.
     */
    fun signInWithCode(code: String) = request(viewState.value.email, R.string.invalidCode) {
        signedIn(api.codeSignIn(viewState.value.email, code))
    }

    /**
     * The e-mail is only passed so the state keeps it. Any failure here, HTTP or not, shows
     * failedToConnect.
     */
    fun setPassword(password: String) = request(viewState.value.email, R.string.failedToConnect) {
        store(api.setPassword(password))
        sendViewCommand(Command.LoggedIn)
    }

    fun forgotPassword(email: String, instructionsSent: String) = request(email, R.string.emailNotFound) {
        api.forgotPassword(email).awaitResponse().let { if (!it.isSuccessful) throw HttpException(it) }
        sendViewCommand(Command.ShowMessage("$instructionsSent $email"))
    }

    fun openInstitutionalSignIn() {
        val url = InstitutionalUrlModel.getInstance().url
        // The URL is empty while the init fetch has not finished, or after it failed.
        sendViewCommand(if (url.isEmpty()) Command.ShowError(R.string.failedToConnect) else Command.OpenUrl(url))
    }

    /** A user who must set a password goes on only once it is set. */
    private fun signedIn(response: AuthResponse) {
        // The token and features are stored before the user, and the command is sent last, so the
        // next screen finds all three saved.
        cacheManager.userToken = response.token
        cacheManager.features = response.features
        store(response.user)
        sendViewCommand(if (response.user.mustSetPassword) Command.ShowCreatePassword else Command.LoggedIn)
    }

    private fun store(user: User) {
        cacheManager.user = user
        UserInteractor.recreate()
    }

    /** Runs [block] while loading; an HTTP error shows [httpError], anything else a connection error. */
    private fun request(email: String, @StringRes httpError: Int, block: suspend () -> Unit) {
        // The state is updated before the coroutine starts, so the overlay shows at once and the
        // e-mail is kept even when the call fails.
        updateViewState { copy(email = email, isLoading = true) }
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so clearing the model cancels the request instead of showing an error.
                throw e
            } catch (e: HttpException) {
                sendViewCommand(Command.ShowError(httpError))
            } catch (e: Exception) {
                // Anything that is not an HTTP error, such as a network or parsing failure, is
                // recorded and shown as a connection error.
                recordException(e)
                sendViewCommand(Command.ShowError(R.string.failedToConnect))
            } finally {
                // Runs on success, failure and cancellation alike, so loading never stays on.
                updateViewState { copy(isLoading = false) }
            }
        }
    }
}
