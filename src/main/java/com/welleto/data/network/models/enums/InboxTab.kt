/*
 * Inbox tabs in declaration order: messages at ordinal 0, then notifications.
 */
package com.welleto.data.network.models.enums

enum class InboxTab {
    messages,
    notifications
}
