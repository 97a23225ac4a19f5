/*
 * Turns failures from a meeting join attempt into JoinResult values. handleError sorts a throwable
 * by its type and sends HTTP failures to handleHttpException. It reads the shared network status
 * only for host lookup failures. handleHttpException parses the response's error body into an
 * ErrorBody and lets the body's numeric code win over the HTTP status. It then falls back to rules
 * for 401, 403, 404 and 429, and anything left becomes an InternalError.
 */
package com.rensatia.join

import com.rensatia.di.waitingroom.JsonMapper
import com.rensatia.join.model.Details
import com.rensatia.join.model.ErrorBody
import com.rensatia.join.model.ErrorFDS
import com.rensatia.network.client.NetworkException
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.network.NetworkUtilities
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import java.io.EOFException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import retrofit2.HttpException
import timber.log.Timber

class JoinErrorHandler(private val networkUtilities: NetworkUtilities) {

    private val logTag = "JoinErrorHandler"

    /**
     * Only the throwable's own type is checked, not its cause, so a wrapped HttpException reaches
     * the last branch as an Unknown internal error.
     */
    fun handleError(throwable: Throwable): JoinResult {
        return when (throwable) {
            is HttpException -> handleHttpException(throwable)
            is UnknownHostException -> {
                // Only a lost connection counts as a network error; otherwise the host lookup failure is unexpected
                if (networkUtilities.networkStatus.value == NetworkState.NetworkDisconnected) {
                    JoinResult.NetworkError
                } else {
                    JoinResult.InternalError(type = InternalErrorType.Unknown)
                }
            }
            is NetworkException -> {
                JoinResult.NetworkError
            }
            else -> JoinResult.InternalError(type = InternalErrorType.Unknown)
        }
    }

    fun handleHttpException(e: HttpException): JoinResult {
        val code = e.code()
        // The error body stream can be read only once, so its text is kept here for every branch
        // below. A missing response or body leaves every body-based check null.
        val errorBodyString = e.response()?.errorBody()?.string()
        val errorBodyJson = errorBodyString?.let {
            JsonMapper.fromJson(ErrorBody::class.java, "moshi.adapter(T::class.java)", it)
        }

        Timber.tag(logTag).i("HttpException Code: $code BJ Resp Code ${errorBodyJson?.code}")

        // Body codes come before the HTTP status: a 401 whose body carries code 5014 yields
        // MeetingLocked and never reaches the 401 rules. A null body code falls through to the
        // status checks.
        return when (errorBodyJson?.code) {
            5014 -> JoinResult.MeetingLocked
            5010, 5011 -> JoinResult.MaxParticipantsExceeded
            4010 -> JoinResult.HostAccountDisabled
            7500 -> {
                // A code of 7500 means the body parsed, so its details are read without a null
                // check.
                JoinResult.WaitingRoomEnabled(errorBodyJson.details)
            }
            else -> {
                when (code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        when (errorBodyJson?.code) {
                            7000 -> JoinResult.SecureInviteOnly
                            7001 -> JoinResult.SecureCompanyOnly
                            7004, 7007 -> JoinResult.PasscodeExpired
                            else -> {
                                // Messages must match exactly, case included; any other text, or a
                                // null message, is reported as a bad meeting ID or passcode.
                                when (errorBodyJson?.message) {
                                    "force login enabled" -> JoinResult.ForceModeratorLogin
                                    "Failed to generate pairing code" -> JoinResult.MeetingLocked
                                    else -> JoinResult.InvalidMeetingIDOrPasscode
                                }
                            }
                        }
                    }
                    429 -> {
                        // A Retry-After header takes precedence over the body, and its text is
                        // passed on unparsed, so a header of "30" becomes retryAfterInSecond "30".
                        val retryAfterInSecond = e.response()?.headers()?.get("Retry-After")
                        retryAfterInSecond?.let {
                            JoinResult.SurgeProtection(Details(retryAfterInSecond = it))
                        } ?: run {
                            // Without the header, the body's details are forwarded only for code
                            // 7099; otherwise the result carries no details.
                            val surgeProtectionErrorStatus = errorBodyJson?.code == 7099

                            if (surgeProtectionErrorStatus) {
                                JoinResult.SurgeProtection(errorBodyJson?.details)
                            } else {
                                JoinResult.SurgeProtection(null)
                            }
                        }
                    }
                    HttpURLConnection.HTTP_FORBIDDEN -> when (errorBodyJson?.code) {
                        7002 -> JoinResult.SecureInviteOnly
                        7003 -> JoinResult.SecureCompanyOnly
                        7004, 7007 -> JoinResult.PasscodeExpired
                        else -> try {
                            val moshi = Moshi.Builder().build()
                            val jsonAdapter = moshi.adapter(ErrorFDS::class.java)
                            // The message field itself holds nested JSON, and any non-null fdsCode
                            // in it means fraud detection. A null message or an absent fdsCode
                            // gives a Forbidden error.
                            val fdsError = errorBodyJson?.message?.let { jsonAdapter.fromJson(it) }
                            if (fdsError?.fdsCode != null) {
                                JoinResult.FraudDetected
                            } else {
                                JoinResult.InternalError(type = InternalErrorType.Forbidden)
                            }
                        } catch (exception: JsonEncodingException) {
                            JoinResult.InternalError(type = InternalErrorType.Forbidden)
                        } catch (exception: EOFException) {
                            JoinResult.InternalError(type = InternalErrorType.Forbidden)
                        } catch (exception: JsonDataException) {
                            JoinResult.InternalError(type = InternalErrorType.Forbidden)
                        }
                    }
                    // A 404 whose body code matched nothing above gives the same result as an
                    // unrecognised 401.
                    HttpURLConnection.HTTP_NOT_FOUND -> JoinResult.InvalidMeetingIDOrPasscode
                    else -> JoinResult.InternalError(type = InternalErrorType.Unknown)
                }
            }
        }

    }
}
