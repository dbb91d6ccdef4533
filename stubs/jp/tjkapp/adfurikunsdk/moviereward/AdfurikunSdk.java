// Stand-in for the Adfurikun ad SDK's entry point (jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk):
// there is no ad network here, so there is nothing to set up.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Application;

public final class AdfurikunSdk {

    private AdfurikunSdk() {
    }

    public static void init(final Application application) {
    }
}
