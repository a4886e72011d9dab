/*
 * Names of the actions a user may be allowed to take. Each constant's value equals the constant's
 * own name, so a name read from the permissions string matches by value or by enum name alike.
 */
package com.welleto.data.network.models.enums

/**
 * Compared with the names in AuthInfo.permissions, which the server sends comma-separated.
 */
enum class EUserPermission(val value: String) {
    viewShop("viewShop"),
    receiveNotifications("receiveNotifications"),
    askQuestion("askQuestion"),
    addLessonToFavorites("addLessonToFavorites"),
    uploadProject("uploadProject"),
    sendLessonStatistics("sendLessonStatistics"),
    writeComments("writeComments"),
    likeProject("likeProject"),
    shareOnSocialMedia("shareOnSocialMedia"),
    shareWithLink("shareWithLink"),
    attachFilesToQuestion("attachFilesToQuestion"),
}
