/*
 * Wraps one plugAndPlay string that starts out empty rather than null and is also directly public.
 */
package com.ralvolor.mvp.model;

public class PlugAndPlay {
    public String plugAndPlay="";

    public String getPlugAndPlay() {
        return plugAndPlay;
    }

    public void setPlugAndPlay(String plugAndPlay) {
        this.plugAndPlay = plugAndPlay;
    }
}
