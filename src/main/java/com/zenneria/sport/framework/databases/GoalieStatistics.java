package com.zenneria.sport.framework.databases;

/**
 * A goalie's statistics row. DBAdapter keeps this table; nothing reads or writes it.
 */
public class GoalieStatistics extends CachedJsonObject {

    public String Name = "";
    public String number = "";
    public String GPI = "";
    public String W = "";
    public String L = "";
    public String GAA = "";
    public String SVP = "";

    public GoalieStatistics() {
        super("Name");
    }
}
