package com.prirolix.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side, not app code: ShouCang runs its three tabs as activities through LocalActivityManager,
 * whose launch asks the package manager whether the intent is an SDK-sandbox one. Robolectric's
 * package manager can't answer that, and an app's own activity never is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
