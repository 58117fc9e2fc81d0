// Stand-in for the private SdkInitializer (com.sdk.init): starts the bundled third-party SDKs,
// none of which are part of this build, so there is nothing to start.
package com.sdk.init;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
        // No bundled SDK is present to start.
    }
}
