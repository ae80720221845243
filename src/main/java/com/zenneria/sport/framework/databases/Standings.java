package com.zenneria.sport.framework.databases;

/**
 * A team's standings row, with the columns that initStandingsArray fills. DBAdapter keeps this
 * table; nothing reads or writes it.
 */
public class Standings extends CachedJsonObject {

    public String location = "";
    public String teamName = "";
    public String conference = "";
    public String division = "";
    public String gp = "";
    public String w = "";
    public String l = "";
    public String otl = "";
    public String p = "";
    public String gf = "";
    public String ga = "";
    public String leagueRanking = "";
    public String conferenceRanking = "";
    public String divisionRanking = "";

    public Standings() {
        super("teamName");
    }
}
