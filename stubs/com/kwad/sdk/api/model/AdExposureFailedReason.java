package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou SDK's AdExposureFailedReason: what goes with a loss notice, the price
 * that won.
 */
public class AdExposureFailedReason {
    public int winEcpm;
}
