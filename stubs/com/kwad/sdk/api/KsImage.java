package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou SDK's KsImage: one image of an ad, valid when it has a URL.
 */
public class KsImage {
    public String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }
}
