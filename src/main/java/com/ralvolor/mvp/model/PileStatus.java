/*
 * Maps a pile's detail status code to a drawable resource, a text colour resource and an enable
 * flag. getImageRes does the mapping and, as a side effect, stores the colour and flag. isEnable
 * and getTextColor therefore only reflect the code after getImageRes has been called; before that
 * they return false and 0. The five picture getters act as overridable hooks, so subclasses can
 * change the drawables while keeping the same code-to-category mapping.
 */
package com.ralvolor.mvp.model;

import android.text.TextUtils;

import com.example.zdj.R;

import java.io.Serializable;

public class PileStatus implements Serializable {

    private String pileStatusDetailCode;
    private String pileStatusDetailName;

    /**
     * enable and textColor are written only inside getImageRes. They keep stale values if the code
     * changes and getImageRes is not called again.
     */
    private boolean enable;
    /**
     * Holds an R.color resource ID, not a resolved colour value.
     */
    private int textColor;

    public String getPileStatusDetailCode() {
        return pileStatusDetailCode;
    }

    public void setPileStatusDetailCode(String pileStatusDetailCode) {
        this.pileStatusDetailCode = pileStatusDetailCode;
    }

    public String getPileStatusDetailName() {
        // Null or empty becomes "", so callers never receive null here.
        return TextUtils.isEmpty(pileStatusDetailName) ? "" : pileStatusDetailName;
    }

    public void setPileStatusDetailName(String pileStatusDetailName) {
        this.pileStatusDetailName = pileStatusDetailName;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getTextColor() {
        return textColor;
    }

    // Picks the icon for the detail status code and sets the text colour and enable flag to match.
    public int getImageRes() {
        // A null or empty code shows the offline picture with black text. This differs from an
        // unknown non-empty code, which falls to the default branch and gets the cut-line picture.
        if (TextUtils.isEmpty(getPileStatusDetailCode())) {
            enable = true;
            textColor = R.color.black_0;
            return getOfflinePic();
        } else {
            // A String switch compares with equals, so codes must match exactly. For example, "11"
            // gives the charging picture with charging_text, but " 11" or "011" falls to the
            // default branch.
            switch (getPileStatusDetailCode()) {
                // "11" and "20" share the charging picture. "12", "13", "14", "17", "18", "19" and
                // "21" share the cut-line picture with offline_text. "15" is failed, "16" is
                // connected and "22" is offline with grey_83.
                case "11":
                    enable = true;
                    textColor = R.color.charging_text;
                    return getChargingPic();
                case "12":
                    enable = true;
                    textColor = R.color.offline_text;
                    return getInconnectPic();
                case "13":
                    enable = true;
                    textColor = R.color.offline_text;
                    return getInconnectPic();
                case "14":
                    enable = true;
                    textColor = R.color.offline_text;
                    return getInconnectPic();
                case "15":
                    enable = true;
                    textColor = R.color.failed_text;
                    return getFailedPic();
                case "16":
                    enable = true;
                    textColor = R.color.online_text;
                    return getConnectedPic();
                case "17":
                    enable = true;
                    textColor = R.color.offline_text;
                    return getInconnectPic();
                case "18":
                    enable = true;
                    textColor = R.color.offline_text;
                    return getInconnectPic();
                case "19":
                    enable = true;
                    textColor = R.color.offline_text;
                    return getInconnectPic();
                case "20":
                    enable = true;
                    textColor = R.color.charging_text;
                    return getChargingPic();
                case "21":
                    enable = true;
                    textColor = R.color.offline_text;
                    return getInconnectPic();
                case "22":
                    enable = true;
                    textColor = R.color.grey_83;
                    return getOfflinePic();
                // Every branch, this one included, sets enable to true.
                default:
                    enable = true;
                    textColor = R.color.black_0;

                    return getInconnectPic();

            }
        }
    }

    /**
     * These hooks return the public_* drawables; getImageRes calls them through dynamic dispatch,
     * so overrides in a subclass take effect there.
     */
    public int getConnectedPic() {
        return R.drawable.public_connected;
    }

    public int getChargingPic() {
        return R.drawable.public_charging;
    }


    public int getInconnectPic() {
        return R.drawable.public_cut_line;
    }

    public int getOfflinePic() {
        return R.drawable.public_offline;
    }

    public int getFailedPic() {
        return R.drawable.public_failed;
    }
}
