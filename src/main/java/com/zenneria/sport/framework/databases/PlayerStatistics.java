package com.zenneria.sport.framework.databases;

/**
 * A skater's statistics row. DBAdapter keeps this table; nothing reads or writes it.
 */
public class PlayerStatistics extends CachedJsonObject {

    public String Name = "";

    public PlayerStatistics() {
        super("Name");
    }
}
