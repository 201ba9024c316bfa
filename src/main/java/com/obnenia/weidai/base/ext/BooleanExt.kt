package com.obnenia.weidai.base.ext

/**
 * @description: Boolean扩展
 * yes/withData/isWithData run the block when the Boolean is true and hand back WithData with its
 * result; on false they hand back OtherWise, whose otherWise/otherwise block then runs.
 */
sealed class BooleanExt<out T>

object OtherWise : BooleanExt<Nothing>()

class WithData<out T>(val data: T) : BooleanExt<T>()

inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> = if (this) WithData(block()) else OtherWise

inline fun <T> Boolean.withData(block: () -> T): BooleanExt<T> = yes(block)

infix fun <T> Boolean.isWithData(block: () -> T): BooleanExt<T> = yes(block)

inline fun <T> BooleanExt<T>.otherWise(block: () -> T): T = when (this) {
    is OtherWise -> block()
    is WithData -> this.data
}

infix fun <T> BooleanExt<T>.otherwise(block: () -> T): T = otherWise(block)
