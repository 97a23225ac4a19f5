/*
 * Checked exception whose only state is the public int code given to its constructor.
 */
package com.fennotra.news.mixin;

public class VoxyHttpError extends Exception {
    public int code;

    public VoxyHttpError( int _code) {
        code = _code;
    }
}
