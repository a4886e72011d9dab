/*
 * Three modes a scene can be shown in, with no attached values.
 */
package com.welleto.data.network.models.enums

enum class SceneViewMode {
    AR,
    THREE_DIMENSIONAL,
    SCREENSHOT
}
