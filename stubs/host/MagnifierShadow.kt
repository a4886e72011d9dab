/*
 * Host stand-in for the platform text magnifier: it draws through a Surface that the host
 * (Robolectric) doesn't give it, so showing or dismissing it fails once a text field is touched.
 * This shadow (registered in src/test/resources/robolectric.properties) shows nothing.
 */
package stubs.host

import android.widget.Magnifier
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Magnifier::class)
class ShadowMagnifier {
    @Implementation
    fun show(sourceCenterX: Float, sourceCenterY: Float, magnifierCenterX: Float, magnifierCenterY: Float) {}

    @Implementation
    fun dismiss() {}

    @Implementation
    fun update() {}
}
