/*
 * Packs many different zero-argument actions into one callable type. classId picks the branch, and
 * first and second carry the two captured values, which are cast back to the types that branch
 * expects when invoke runs. The branches cover popping a dialog entry, trimming a navigator back
 * stack, UI callbacks handed to screen helpers, building serialization descriptors and JSON
 * alternative-name maps, and handling HTTP/2 streams and settings. The settings branch schedules
 * another instance with classId 23, which lands in the final else branch to notify the connection
 * listener of the merged settings.
 */
package androidx.navigation.compose

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController.NavControllerNavigatorState
import androidx.navigation.NavHostController

import coil.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import coil.size.Dimension

import com.google.android.gms.maps.model.LatLng
import com.welleto.data.network.models.response.AugmentedRealitySettingsDto
import com.welleto.data.network.models.response.UserProjectDto
import com.welleto.data.network.models.response.UserQuestionDto
import com.welleto.presentation.common.components.AAQDialogKt
import com.welleto.presentation.common.components.DefaultTextFieldKt
import com.welleto.presentation.common.viewmodels.AAQViewModel
import com.welleto.presentation.ui.endGuideScreen.components.FailureContentKt
import com.welleto.presentation.ui.galleryScreen.GalleryScreenViewModel
import com.welleto.presentation.ui.galleryScreen.components.GalleryCardKt
import com.welleto.presentation.ui.galleryScreen.components.expanded.ExpandedGalleryDescriptionKt
import com.welleto.presentation.ui.homeScreen.HomeScreenKt
import com.welleto.presentation.ui.homeScreen.HomeScreenViewModel
import com.welleto.presentation.ui.inspirationScreen.InspirationScreenKt
import com.welleto.presentation.ui.inspirationScreen.InspirationScreenViewModel
import com.welleto.presentation.ui.inspirationScreen.components.CollectionToggleKt
import com.welleto.presentation.ui.introductionStepScreen.components.IntroDescriptionKt
import com.welleto.presentation.ui.mapsScreen.componens.MapsBottomSheetContentViewKt
import com.welleto.presentation.ui.messagesScreen.components.MessageMenuItemKt
import com.welleto.presentation.ui.profileScreen.ProfileScreenKt
import com.welleto.presentation.ui.profileScreen.ProfileScreenViewModel
import com.welleto.presentation.ui.splashScreen.SplashScreenKt
import com.welleto.presentation.ui.splashScreen.SplashViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.PagerVideoPlayerKt

import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.`KTypeImpl$$Lambda$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.`SealedClassSerializer$$ExternalSyntheticLambda1`
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.WriteModeKt

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

/**
 * Each instance must be created with first and second of the types its classId branch casts to. A
 * mismatch only shows up when invoke runs, as a ClassCastException, and any classId above 22
 * reaches the else branch.
 */
class DialogHostLambda0(
    val classId: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    /**
     * Returns Unit for side-effect branches and the delegated or built value otherwise. Nothing is
     * cached, so each call repeats the work.
     */
    override operator fun invoke(): Any? {
        when (classId) {
            // Pops the captured entry from the dialog navigator with false as the second argument,
            // then returns Unit.
            0 -> {
                (first as DialogNavigator).popBackStack(second as NavBackStackEntry, false)
                return Unit
            }
            1 -> {
                // Keeps only the entries that come before the given entry
                val state = first as NavControllerNavigatorState
                val entry = second as NavBackStackEntry
                // The lock keeps the read of the current list and the write of the trimmed one
                // together, so no other update can land in between. Example: the stack [A, B, C]
                // with entry B becomes [A]. If the entry is first the result is empty, and if it
                // is absent every entry is copied unchanged.
                synchronized(state.backStackLock) {
                    val backStack = state._backStack
                    val list = ArrayList<NavBackStackEntry>()
                    for (item in backStack.value) {
                        if (item == entry) {
                            break
                        }
                        list.add(item)
                    }
                    backStack.value = list
                }
                return Unit
            }
            // Branches 2 to 16 only cast the captured pair and pass it to a screen-level helper,
            // returning whatever that helper returns.
            2 -> return AAQDialogKt.aaqDialogAction(first as AAQViewModel, second as ManagedActivityResultLauncher<*, *>)
            3 -> return DefaultTextFieldKt.textFieldAction(first as TextFieldValue, second as MutableState<*>)
            4 -> return FailureContentKt.failureContentAction(first as NavHostController, second)
            5 -> return GalleryCardKt.galleryCardAction(first as GalleryScreenViewModel, second as UserProjectDto)
            6 -> return ExpandedGalleryDescriptionKt.expandedDescriptionAction(first as GalleryScreenViewModel, second as State<*>)
            7 -> return HomeScreenKt.homeScreenAction(first as HomeScreenViewModel, second as State<*>)
            8 -> return InspirationScreenKt.inspirationScreenAction(first as NavHostController, second as InspirationScreenViewModel)
            9 -> return CollectionToggleKt.collectionToggleAction(first as CoroutineScope, second as AnchoredDraggableState<*>)
            10 -> return IntroDescriptionKt.introDescriptionAction(first as NavHostController, second as AugmentedRealitySettingsDto)
            11 -> return MapsBottomSheetContentViewKt.mapsBottomSheetAction(
                first as LatLng,
                second as Context,
            )
            12 -> return MessageMenuItemKt.messageMenuItemAction(first as Function1<*, *>, second as UserQuestionDto)
            13 -> return ProfileScreenKt.profileScreenAction(first as Context, second as ProfileScreenViewModel)
            14 -> return ProfileScreenViewModel.profileEntryAction(
                first as ProfileScreenViewModel,
                second as Map.Entry<*, *>,
            )
            15 -> return SplashScreenKt.invoke(first as Context, second as SplashViewModel)
            16 -> return PagerVideoPlayerKt.invoke(first as ExoPlayer, second as MutableFloatState)
            17 -> {
                val serialName = first as String
                val serializer = second as SealedClassSerializer<*>
                // Builds a sealed polymorphic descriptor with no type-parameter descriptors and
                // passes the captured serializer in the last argument.
                return Dimension.buildSerialDescriptor(
                    serialName,
                    PolymorphicKind.SEALED,
                    arrayOf<SerialDescriptor>(),
                    `SealedClassSerializer$$ExternalSyntheticLambda1`(serializer, 0),
                )
            }
            18 -> {
                val serializer = first as EnumSerializer<*>
                val serialName = second as String
                val values = serializer.values
                val length: Int = values.size
                // The descriptor is sized to the number of constants, then gets one element per
                // value in the order of the values array. Each element is named by its constant
                // name, and false marks it non-optional.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(serialName, length)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                return descriptor
            }
            19 -> {
                val serialName = first as String
                val serializer = second as ObjectSerializer<*>
                // Same shape as branch 17, but with OBJECT kind for the captured object
                // serializer.
                return Dimension.buildSerialDescriptor(
                    serialName,
                    StructureKind.OBJECT,
                    arrayOf<SerialDescriptor>(),
                    `DiskLruCache$$ExternalSyntheticLambda0`(23, serializer),
                )
            }
            20 -> {
                // Maps every alternative name from @JsonNames to its element index
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val map = LinkedHashMap<String, Int>()
                // The naming strategy can be null, in which case only names from @JsonNames are
                // recorded.
                val strategy = WriteModeKt.namingStrategy(descriptor, json)
                val elementsCount = descriptor.elementsCount
                for (index in 0 until elementsCount) {
                    val list = ArrayList<Any>()
                    for (annotation in descriptor.getElementAnnotations(index)) {
                        if (annotation is JsonNames) {
                            list.add(annotation)
                        }
                    }
                    // singleOrNull yields null both when an element has no JsonNames annotation
                    // and when it has two or more, so such an element adds no alternative names.
                    val names = list.singleOrNull() as JsonNames?
                    if (names != null) {
                        for (name in names.names) {
                            val kind = if (descriptor.kind == SerialKind.ENUM) {
                                "enum value"
                            } else {
                                "property"
                            }
                            // A name already claimed by an earlier element, or repeated within the
                            // same annotation, fails the whole map with UnknownFieldException
                            // naming both elements. For enum descriptors the message says "enum
                            // value", otherwise "property".
                            if (map.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for " + kind + " " +
                                    descriptor.getElementName(index) + " is already one of the names for " +
                                    kind + " " + descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                                throw UnknownFieldException(message)
                            }
                            map[name] = index
                        }
                    }
                    // Names from the strategy are written without the duplicate check, so they can
                    // overwrite an earlier @JsonNames mapping for another index.
                    val strategyName = strategy?.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                    if (strategyName != null) {
                        map[strategyName] = index
                    }
                }
                // An empty result is returned as the shared empty map instead of the
                // LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            21 -> {
                val connection = first as Http2Connection
                val stream = second as Http2Stream
                // An IOException from the listener is logged at level 4, and the stream is then
                // closed with PROTOCOL_ERROR. An IOException from that close is swallowed, so the
                // failure never leaves this branch, while other exception types still propagate.
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    Platform.platform.log("Http2Connection.Listener failure for " + connection.connectionName, 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            22 -> {
                // Merges the received settings into the peer settings and grows or shrinks stream windows
                val owner = first as `KTypeImpl$$Lambda$1`
                val settings = second as Settings
                val ref = Ref.ObjectRef<Settings>()
                // The connection is taken from the owner's captured argument `arg$1`.
                val connection = owner.`arg$1` as Http2Connection
                var streams: Array<Http2Stream>? = null
                val delta: Long
                // The writer lock is taken before the connection lock. The settings ack below
                // still runs under the writer lock but after the connection lock is released.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val peerSettings = connection.peerSettings
                        val newPeerSettings = Settings()
                        // The old peer values go in first, so the received settings are applied on
                        // top of them.
                        newPeerSettings.merge(peerSettings)
                        newPeerSettings.merge(settings)
                        ref.element = newPeerSettings
                        // Example: an old initial window of 65535 and a new one of 131070 give a
                        // delta of 65535, and every stream's write limit then rises by that
                        // amount. A negative delta lowers the limits instead.
                        delta = newPeerSettings.initialWindowSize.toLong() - peerSettings.initialWindowSize
                        // Streams are copied only when the window size changed and some exist, so
                        // the per-stream loop below can run outside both locks.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streams = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = ref.element
                        // The listener callback is queued as classId 23, which falls to the else
                        // branch. It carries the ref so that it sees the merged settings.
                        @Suppress("UNCHECKED_CAST")
                        connection.settingsListenerQueue.execute(
                            connection.connectionName + " onSettings",
                            block = DialogHostLambda0(23, connection, ref) as () -> Unit,
                        )
                    }
                    try {
                        connection.writer.applyAndAckSettings(ref.element)
                    } catch (e: IOException) {
                        val code = ErrorCode.PROTOCOL_ERROR
                        connection.close(code, code, e)
                    }
                }
                if (streams != null) {
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            // notifyAll runs only when the window grows, waking threads waiting on
                            // this stream's monitor. A shrink just lowers the limit.
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Reached by classId 23 from the settings branch, and by any other id no earlier
                // branch matches.
                val connection = first as Http2Connection
                val ref = second as Ref.ObjectRef<*>
                connection.listener.onSettings(connection, ref.element as Settings)
                return Unit
            }
        }
    }

    /**
     * The flag is ignored: this always builds the back-stack trimming action, classId 1.
     */
    constructor(state: NavControllerNavigatorState, entry: NavBackStackEntry, ignoredFlag: Boolean) : this(1, state, entry)
}
