/*
 * Abbreviates long strings to their first and last four characters.
 */
package no.nordicsemi.android.observability.internal

import kotlin.text.take
import kotlin.text.takeLast

/**
 * Strings of 8 characters or fewer come back unchanged, and "abcdefghij" becomes "abcd...ghij".
 */
fun String.shortened(): String = takeIf { length <= 8 }
    ?: (take(4) + "..." + takeLast(4))
