/*
 * Checked, message-less subtype of VoxyAuthError; catching VoxyAuthError also catches it.
 */
package com.fennotra.news.mixin;

public class AccessCodeInvalidException extends VoxyAuthError {
}
