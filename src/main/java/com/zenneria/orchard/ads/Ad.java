package com.zenneria.orchard.ads;

public class Ad {
    public AdTypes type;
    public String file;
    public String clickUrl;
    public String id;
    public boolean blocking;
    /** Seconds until the ad closes itself; 0 keeps it. */
    public int hide_in;
}
