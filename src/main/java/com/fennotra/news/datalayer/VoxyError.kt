/*
 * Defines the errors carried by failed VoxyResults, pairing each error kind with a string resource
 * for its user-facing message and an optional underlying Throwable. API-specific errors sit under
 * the sealed VoxyApiError branch, so a when can match that branch as a whole. UnknownError covers
 * failures outside it, as UserRepositoryImpl uses for any exception other than cancellation.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.R

/**
 * errorMessageRes holds an Android string resource id, which the caller resolves to text; cause is
 * null when no exception led to the error.
 */
sealed class VoxyError(
    val errorMessageRes: Int,
    val cause: Throwable?
) {

    sealed class VoxyApiError(
        errorMessage: Int,
        cause: Throwable?,
    ) : VoxyError(errorMessage, cause) {

        class NotEnoughCreditsError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_not_enough_credits, cause)

        class SchedulingConflictError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_scheduling_conflict, cause)

        class TeacherNotFoundError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_teacher_not_found, cause)

        class ClassNotFound(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_class_not_found, cause)

        class ClassAlreadyDismissed(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_class_already_dismissed, cause)

        /**
         * WebackendError and UnknownApiError show different messages; UnknownApiError shares
         * error_something_wrong with the top-level UnknownError.
         */
        class WebackendError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_unexpected_error, cause)

        class UnknownApiError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_something_wrong, cause)

        class ResourceNotFound(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_resource_not_found, cause)

        class ValidationError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_validation, cause)

        /**
         * Shares error_message_validation with ValidationError and FailedDependencyError, so the
         * shown message alone cannot tell these three apart; match on the class instead.
         */
        class SessionKeyNotProvidedError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_validation, cause)

        class UnexpectedPayloadError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_unexpected_payload, cause)

        class NoAccessToFeatureError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_no_access_to_feature, cause)

        class NoCompatibleActivityError(
            cause: Throwable? = null
        ) : VoxyApiError(R.string.error_message_no_compatible_activity, cause)

        class FailedDependencyError(
            cause: Throwable? = null,
        ) : VoxyApiError(
            R.string.error_message_validation,
            cause
        )
    }

    class UnknownError(
        cause: Throwable? = null,
    ) : VoxyError(R.string.error_something_wrong, cause)

}
