package com.welleto.data.network.models.enums

/**
 * The app's three-letter language codes as BCP 47 tags, for Locale.forLanguageTag.
 */
enum class LanguageCode(val value: String) {
    eng("en"),
    fra("fr"),
    spa("es"),
    deu("de"),
    jpn("ja"),
    zho("zh"),
    dnk("da"),
    cat("ca"),
    rus("ru"),
    ukr("uk"),
    pol("pl"),
    zh_cn("zh-CN"),
    zh_tw("zh-TW"),
}
