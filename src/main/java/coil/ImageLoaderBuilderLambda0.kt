/*
 * Lazily builds the default caches for an ImageLoader.Builder. Id 0 yields a new two-layer memory
 * cache sized from the device's memory class. Any other id yields the disk cache kept in
 * SingletonDiskCache, which is created once under that object's lock. Both paths read the
 * builder's applicationContext. Exceptions from system lookups are swallowed and the fixed
 * defaults are kept.
 */
package coil

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.StatFs

import coil.disk.RealDiskCache
import coil.memory.MemoryCacheService
import coil.memory.RealMemoryCache
import coil.memory.RealStrongMemoryCache
import coil.memory.RealWeakMemoryCache
import coil.memory.StrongMemoryCache
import coil.util.SingletonDiskCache

import kotlinx.coroutines.Dispatchers

import okio.FileSystem
import okio.Path.Companion.toOkioPath

/**
 * Lazily creates the default caches of an [ImageLoader.Builder]:
 * the memory cache for id 0, the shared disk cache for any other id.
 */
class ImageLoaderBuilderLambda0(
    @JvmField val builder: ImageLoader.Builder,
    @JvmField val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            val applicationContext = builder.applicationContext as Context
            // Share of the app's memory class used for the memory cache.
            var percent = 0.2
            try {
                // If the service is missing, !! throws and the catch leaves percent at 0.2.
                val activityManager = applicationContext.getSystemService(ActivityManager::class.java)!!
                if (activityManager.isLowRamDevice) {
                    percent = 0.15
                }
            } catch (_: Exception) {}
            var maxSize = 0
            val weakMemoryCache = RealWeakMemoryCache(0)
            if (percent > 0.0) {
                // Fallback in megabytes, kept when the lookup below throws.
                var memoryClassMegabytes = 256
                try {
                    val activityManager = applicationContext.getSystemService(ActivityManager::class.java)!!
                    // Apps whose manifest requests a large heap are sized from the larger memory
                    // class.
                    memoryClassMegabytes =
                        if (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                            activityManager.largeMemoryClass
                        } else {
                            activityManager.memoryClass
                        }
                } catch (_: Exception) {}
                val bytesPerKilobyte = 1024.0
                // Converts megabytes to bytes, e.g. 0.2 × 256 × 1024 × 1024 = 53,687,091.2,
                // truncated to 53687091; a low-RAM device at 0.15 gives 40265318.
                maxSize = (percent * memoryClassMegabytes * bytesPerKilobyte * bytesPerKilobyte).toInt()
            }
            // A positive size gets a size-bounded strong cache that is given the weak cache;
            // otherwise MemoryCacheService wraps the weak cache alone.
            val strongMemoryCache: StrongMemoryCache =
                if (maxSize > 0) RealStrongMemoryCache(maxSize, weakMemoryCache)
                else MemoryCacheService(weakMemoryCache)
            // Both layers hold the same weak cache instance.
            RealMemoryCache(strongMemoryCache, weakMemoryCache)
        }
        else -> {
            val applicationContext = builder.applicationContext as Context
            // The lock ensures that concurrent first calls create at most one disk cache; later
            // calls return the stored instance.
            synchronized(SingletonDiskCache) {
                var instance = SingletonDiskCache.instance
                if (instance == null) {
                    val fileSystem = FileSystem.SYSTEM
                    // Throws IllegalStateException when the context has no cache directory.
                    val cacheDir = checkNotNull(applicationContext.cacheDir) { "cacheDir == null" }
                    cacheDir.mkdirs()
                    val directory = cacheDir.resolve("image_cache").toOkioPath()
                    // 2% of the volume, kept between 10 MB and 250 MB.
                    var maxSize = 10485760L
                    try {
                        val directoryFile = directory.toFile()
                        directoryFile.mkdir()
                        val stats = StatFs(directoryFile.absolutePath)
                        // E.g. a 64 GiB volume gives 0.02 × 68,719,476,736 ≈ 1,374,389,534,
                        // clamped to 262144000; a 200 MB volume gives 4194304, raised to 10485760.
                        maxSize = (0.02 * stats.blockCountLong * stats.blockSizeLong).toLong()
                            .coerceIn(10485760L, 262144000L)
                    } catch (_: Exception) {}
                    instance = RealDiskCache(maxSize, Dispatchers.IO, fileSystem, directory)
                    // Stored before returning, so every later call, from any builder, reuses this
                    // cache.
                    SingletonDiskCache.instance = instance
                }
                instance
            }
        }
    }
}
