/*
 * When the effect runs, registers an observer built from the entry, list and flag on the entry's
 * lifecycle, and returns a value built from that same entry and observer.
 */
package androidx.navigation.compose

import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavBackStackEntry

class DialogHostLambda2(
        val entry: NavBackStackEntry,
        val list: List<*>,
        val flag: Boolean
) : (DisposableEffectScope) -> Any? {

    override operator fun invoke(scope: DisposableEffectScope): Any? {
        val observer = `DialogHostKt$$ExternalSyntheticLambda4`(entry, list, flag)
        entry.lifecycle.addObserver(observer)
        return `NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`(13, entry, observer)
    }
}
