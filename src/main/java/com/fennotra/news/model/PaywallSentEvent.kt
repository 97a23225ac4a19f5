/*
 * Event that carries an integer i and a token string.
 */
package com.fennotra.news.model

class PaywallSentEvent {
    var i: Int = 0
    var token: String

    constructor(i: Int, token: String) {
        this.i = i
        this.token = token
    }
}
