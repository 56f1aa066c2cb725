// Stand-in for Google Mobile Ads' PublisherAdRequest: ads are not rebuilt here, so a request carries
// nothing.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        /**
         * The id is ignored, unlike the library's builder, which records the test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
