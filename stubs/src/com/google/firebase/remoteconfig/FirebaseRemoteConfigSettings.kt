// Stand-in for Firebase Remote Config's settings: the minimum fetch interval handed to the Remote
// Config stand-in (kept, though with no server it changes nothing).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(internal val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
