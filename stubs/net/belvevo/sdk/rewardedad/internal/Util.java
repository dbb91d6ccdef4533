// Stand-in for part of the BELVEVO ad SDK: the internal utility holding the player factory that
// replaces the player's default builder when set.
package net.belvevo.sdk.rewardedad.internal;

import androidx.annotation.Nullable;

import net.belvevo.sdk.rewardedad.internal.player.VastPlayer;

public final class Util {
    @Nullable
    public static VastPlayer.IExoPlayerFactory exoPlayerFactory;

    private Util() {
    }
}
