/*
 * Models one cell of a spelled word as a letter, a space or an empty slot, each with an integer
 * id.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

sealed class CharModel {
    companion object {
        /**
         * Shared by all three subclasses, so default ids are drawn from one generator.
         */
        private val idGenerator = UniqueIdGenerator()
    }

    abstract val id: Int

    /**
     * Equality and hashing include id, so two letters with equal value and state but different ids
     * are unequal.
     */
    data class Letter(
        override val id: Int = idGenerator.nextId(),
        val value: String,
        val state: AnswerState
    ) : CharModel()

    data class Space(
        override val id: Int = idGenerator.nextId()
    ) : CharModel()

    data class Empty(
        override val id: Int = idGenerator.nextId()
    ) : CharModel()
}
