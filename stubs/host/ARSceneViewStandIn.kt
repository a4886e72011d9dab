/*
 * Host stand-in for the SceneView AR library (io.github.sceneview), which isn't on the class path
 * here: GuideInfoViewModel.isArFeatureAvailable() offers "View in space" only when this class can be
 * loaded. It is an empty class of that name, nothing more; the renderer itself is the plain
 * stand-in in SceneViewScreen.kt.
 */
package io.github.sceneview.ar

class ARSceneView
