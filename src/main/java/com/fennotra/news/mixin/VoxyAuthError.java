/*
 * Checked exception with no fields or message, extended by both access-code exceptions.
 */
package com.fennotra.news.mixin;

public class VoxyAuthError extends Exception {

}
