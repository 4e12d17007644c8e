// Stand-in for Google UMP ConsentRequestParameters: parameters of a consent info update (kept,
// not sent anywhere).
package com.google.android.ump;

public final class ConsentRequestParameters {
    private final String adMobAppId;

    private ConsentRequestParameters(String adMobAppId) {
        this.adMobAppId = adMobAppId;
    }

    public static final class Builder {
        private String adMobAppId;

        public Builder() {
        }

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(adMobAppId);
        }
    }
}
