// Stand-in for the video player's view bundled in the BELVEVO ad SDK: a plain frame that holds the
// player it shows. It renders nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    @Nullable
    private Player player;

    public PlayerView(Context context) {
        super(context);
    }

    /**
     * Only stores the player; ExoPlayer's view also attaches its video surface to it.
     */
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }
}
