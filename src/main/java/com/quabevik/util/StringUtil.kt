/*
 * Folds strings by stripping accents and lowercasing.
 */
package com.quabevik.util

import java.text.Normalizer
import java.util.Locale

object StringUtil {

    private val REGEX_UNACCENT = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    fun normalize(str:String):String {
        // NFD splits "É" into "E" plus a combining accent, which the regex drops, so the result is
        // "e".
        return REGEX_UNACCENT.replace(Normalizer.normalize(str, Normalizer.Form.NFD),"").lowercase(Locale.getDefault())
    }
}
