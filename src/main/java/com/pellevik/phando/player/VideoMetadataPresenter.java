package com.pellevik.phando.player;

/**
 * Starts a metadata lookup for one media id asynchronously.
 */
public interface VideoMetadataPresenter {
    void getVideoMetadata(String mediaId);
}
