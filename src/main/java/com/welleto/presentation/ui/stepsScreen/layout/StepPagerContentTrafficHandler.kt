/*
 * Forwards an external link event to GuideInfoViewModel.reportExternalTraffic and converts the Uri
 * to its string form.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.net.Uri
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

internal class StepPagerContentTrafficHandler(
    private val guideInfoViewModel: GuideInfoViewModel,
) : (EExternalTrafficSource, String?, Uri) -> Unit {

    override fun invoke(
        source: EExternalTrafficSource,
        parentId: String?,
        uri: Uri,
    ) {
        // The view model takes the URL before the parent id, the reverse of this function's
        // parameter order. parentId may be null.
        guideInfoViewModel.reportExternalTraffic(
            source,
            uri.toString(),
            parentId
        )
    }

}
