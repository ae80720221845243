/*
 * The two values an Ad's type can take: BUILT_IN or NETWORK.
 */
package com.zenneria.orchard.ads;

public enum AdTypes {
    BUILT_IN, NETWORK
}
