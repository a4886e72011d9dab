/*
 * The two anchor positions of a draggable step image: dragged up or dragged down.
 */
package com.welleto.data.network.models.enums

enum class AnchoredDraggableStepImage {
    DRAGGED_UP,
    DRAGGED_DOWN
}
