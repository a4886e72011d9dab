/*
 * Turns a plain string into a Compose AnnotatedString with clickable links. Android's Linkify
 * finds link ranges in a SpannableString built from the same text, and each resulting URLSpan
 * becomes a clickable annotation over the same offsets. A click parses the span's URL into a Uri,
 * may report it with traffic-source metadata, then passes it to onClick.
 */
package com.welleto.presentation.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.welleto.data.network.models.enums.EExternalTrafficSource

/**
 * The mask is a bitwise OR of Linkify flags, so passing only Linkify.WEB_URLS leaves emails and
 * phone numbers as plain text.
 */
fun String.linkify(
    context: Context,
    mask: Int = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS,
    linkStyle: SpanStyle = SpanStyle(
        color = Color(0xFF3366CC),
        textDecoration = TextDecoration.Underline
    ),
    source: EExternalTrafficSource? = null,
    sourceId: String? = null,
    onLinkWithMeta: ((EExternalTrafficSource, String?, Uri) -> Unit)? = null,
    onClick: (Uri) -> Unit = { uri ->
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
): AnnotatedString = buildAnnotatedString {
    // The whole text is appended first, so offsets taken from the SpannableString line up with the
    // same characters here.
    append(this@linkify)

        val spannable = SpannableString(this@linkify)
        // Linkify adds URLSpan objects to the spannable in place; if nothing matches, no links are
        // added and the plain text is returned.
        Linkify.addLinks(spannable, mask)
        spannable.getSpans(0, spannable.length, URLSpan::class.java)
            .forEach { span ->
                addLink(
                    clickable = LinkAnnotation.Clickable(
                        tag = "URL",
                        styles = TextLinkStyles(style = linkStyle),
                        linkInteractionListener = {
                            val uri = Uri.parse(span.url)
                            // Report the click with its traffic source before opening the link
                            if (source != null && onLinkWithMeta != null) {
                                // This runs only when both source and onLinkWithMeta are given;
                                // sourceId may still be null.
                                onLinkWithMeta(source, sourceId, uri)
                            }
                            onClick(uri)
                        }
                    ),
                    start = spannable.getSpanStart(span),
                    end = spannable.getSpanEnd(span)
                )
        }
}
