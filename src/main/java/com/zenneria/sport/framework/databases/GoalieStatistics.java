package com.zenneria.sport.framework.databases;

/**
 * A goalie's statistics row. DBAdapter keeps this table; nothing reads or writes it.
 */
public class GoalieStatistics extends CachedJsonObject {

    public String Name = "";

    public GoalieStatistics() {
        super("Name");
    }
}
