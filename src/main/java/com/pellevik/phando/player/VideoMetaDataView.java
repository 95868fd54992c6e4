/*
 * Callbacks through which a screen receives a video's metadata list or an error message.
 */
package com.pellevik.phando.player;

import com.pellevik.phando.retrofit.SuperView;

import java.util.List;

public interface VideoMetaDataView extends SuperView {
    void onGetVideoMetaDataSuccess(List<VideoMetadata> videoMetadata);
    void onGetVideoMetaDataError(String error);
}
