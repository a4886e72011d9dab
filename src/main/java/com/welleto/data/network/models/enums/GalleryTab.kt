/*
 * Gallery tabs in declaration order: personal at ordinal 0, then community.
 */
package com.welleto.data.network.models.enums

enum class GalleryTab {
    personal,
    community
}
