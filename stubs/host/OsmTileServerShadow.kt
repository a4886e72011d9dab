/*
 * Host stand-in for the OpenStreetMap tile server: the osmdroid map fetches its tiles from
 * tile.openstreetmap.org, which a run here doesn't reach (and mustn't call). This Robolectric shadow
 * of osmdroid's tile downloader (registered in src/test/resources/robolectric.properties) answers
 * every tile with none, as a device offline gets: the map shows its grid and its markers.
 */
package stubs.host

import android.graphics.drawable.Drawable
import org.osmdroid.tileprovider.modules.IFilesystemCache
import org.osmdroid.tileprovider.modules.TileDownloader
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(TileDownloader::class)
class ShadowTileDownloader {
    @Implementation
    fun downloadTile(tileIndex: Long, redirectCount: Int, url: String?, cache: IFilesystemCache?, source: OnlineTileSourceBase?): Drawable? = null
}
