/*
 * Reuses PileStatus's code-to-category mapping, colours and enable flag. It overrides all five
 * picture hooks so that getImageRes returns the private_* drawables instead of the public_* ones.
 */
package com.ralvolor.mvp.model;

import com.example.zdj.R;

public class PrivatePileStatus extends PileStatus {
    @Override
    public int getConnectedPic() {
        return R.drawable.private_connected;
    }
    @Override
    public int getChargingPic() {
        return R.drawable.private_charging;
    }


    @Override
    public int getInconnectPic() {
        return R.drawable.private_cut_line;
    }

    @Override
    public int getOfflinePic() {
        return R.drawable.private_offline;
    }

    @Override
    public int getFailedPic() {
        return R.drawable.private_failed;
    }
}
