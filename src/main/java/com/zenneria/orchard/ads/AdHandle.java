package com.zenneria.orchard.ads;

/** An ad shows on every count-th call of key (the "skip" of xml/ads). */
public class AdHandle {
    public String key;
    public int count;

    public AdHandle(String key, int skip) {
        this.key = key;
        this.count = skip;
    }
}
