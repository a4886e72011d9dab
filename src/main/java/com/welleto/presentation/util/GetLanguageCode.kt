/*
 * Maps a language key to the matching LanguageCode enum value; keys are three-letter codes plus
 * "zh-cn" and "zh-tw".
 */
package com.welleto.presentation.util

import com.welleto.data.network.models.enums.LanguageCode

fun getLanguageCode(lang: String): String {
    // Lookup is exact and case-sensitive, so "ENG" or any unlisted key falls back to the eng
    // value; the map is rebuilt on every call.
    return mapOf(
        "eng" to LanguageCode.eng.value,
        "fra" to LanguageCode.fra.value,
        "spa" to LanguageCode.spa.value,
        "deu" to LanguageCode.deu.value,
        "jpn" to LanguageCode.jpn.value,
        "zho" to LanguageCode.zho.value,
        "dnk" to LanguageCode.dnk.value,
        "cat" to LanguageCode.cat.value,
        "rus" to LanguageCode.rus.value,
        "ukr" to LanguageCode.ukr.value,
        "pol" to LanguageCode.pol.value,
        "zh-cn" to LanguageCode.zh_cn.value,
        "zh-tw" to LanguageCode.zh_tw.value,
    ).getOrDefault(lang, LanguageCode.eng.value)
}
