package com.zenneria.orchard.ads;

/** An ad shows on every count-th call of its key (the "skip" of xml/ads). */
public class AdHandle {
    public int count;

    public AdHandle(String key, int skip) {
        this.count = skip;
    }
}
