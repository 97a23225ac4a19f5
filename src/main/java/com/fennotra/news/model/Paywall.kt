/*
 * Holds a paywall's signature, data and type strings, copied from the constructor into internally
 * mutable properties.
 */
package com.fennotra.news.model

class Paywall(signature : String, data : String, type : String){
    internal var signature : String
    internal var data : String
    internal var type : String
    init {
        this.signature = signature
        this.data = data
        this.type = type
    }

}
