package com.welleto.presentation.ui.inspirationScreen.components

/**
 * Anchors of CollectionToggle's thumb: Start is off, End is on.
 */
enum class DragValue { Start, End }
