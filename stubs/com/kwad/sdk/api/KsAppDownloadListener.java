package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou SDK's KsAppDownloadListener: how an ad's app download goes.
 */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();

    void onDownloadFailed();
}
