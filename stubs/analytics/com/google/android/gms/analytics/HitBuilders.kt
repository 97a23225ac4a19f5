// Stand-in for Google Analytics v4's HitBuilders: builds the hit's parameters as a plain map.
package com.google.android.gms.analytics

class HitBuilders {
    open class HitBuilder<T : HitBuilder<T>> {
        private val params = HashMap<String, String>()
        @Suppress("UNCHECKED_CAST")
        protected fun set(key: String, value: Any?): T = (this as T).also { if (value != null) params[key] = value.toString() }
        /**
         * The map holds only the keys set through these setters. The library's own builders also
         * put the hit type under "&t", for example "event" for EventBuilder, which none of these
         * do.
         */
        fun build(): Map<String, String> = HashMap(params)
        fun setCustomDimension(index: Int, dimension: String?) = set("&cd$index", dimension)
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>()

    class EventBuilder : HitBuilder<EventBuilder>() {
        fun setCategory(category: String?) = set("&ec", category)
        fun setAction(action: String?) = set("&ea", action)
        fun setLabel(label: String?) = set("&el", label)
        fun setValue(value: Long) = set("&ev", value)
    }

    class AppViewBuilder : HitBuilder<AppViewBuilder>()

    class TransactionBuilder : HitBuilder<TransactionBuilder>() {
        fun setTransactionId(id: String?) = set("&ti", id)
        fun setAffiliation(affiliation: String?) = set("&ta", affiliation)
        fun setRevenue(revenue: Double) = set("&tr", revenue)
        fun setTax(tax: Double) = set("&tt", tax)
        fun setShipping(shipping: Double) = set("&ts", shipping)
    }

    class ItemBuilder : HitBuilder<ItemBuilder>() {
        fun setTransactionId(id: String?) = set("&ti", id)
        fun setName(name: String?) = set("&in", name)
        fun setSku(sku: String?) = set("&ic", sku)
        fun setCategory(category: String?) = set("&iv", category)
        fun setPrice(price: Double) = set("&ip", price)
        fun setQuantity(quantity: Long) = set("&iq", quantity)
    }

    class TimingBuilder : HitBuilder<TimingBuilder>() {
        fun setCategory(category: String?) = set("&utc", category)
        fun setValue(value: Long) = set("&utt", value)
        fun setVariable(variable: String?) = set("&utv", variable)
        fun setLabel(label: String?) = set("&utl", label)
    }
}
