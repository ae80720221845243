/*
 * Keeps the app's most recently fetched content in static fields, so any caller in the process
 * sees and replaces the same data without a database or network round trip. Whole lists (rosters,
 * news, galleries, videos, trivia, stats, standings, schedule) occupy one slot each. Articles,
 * gallery photos, player cards and box scores sit in maps keyed by id. A setter stores the
 * reference and stamps it with the current time. Most getters then return null once the data is
 * empty or older than its lifespan, which tells the caller to fetch again. isStillValid does the
 * age check for all of them.
 */
package com.zenneria.sport.framework.databases;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class CachedRequestManager {
	private static ArrayList<RosterInterface> teamRoster;
	private static Calendar teamRosterTimestamp;
	/**
	 * Defaults to 300 seconds. A setter only replaces it when passed a nonzero lifespan, so a
	 * later set with 0 keeps the last nonzero value rather than going back to 300. The other list
	 * lifespans below follow the same rule.
	 */
	private static int teamRosterLifespanSeconds = 300;
	private static ArrayList<RosterInterface> cheerleaderRoster;
	private static Calendar cheerleaderRosterTimestamp;
	private static int cheerleaderRosterLifespanSeconds = 300;
	
	private static ArrayList<News> newsArray;
	private static Calendar newsTimestamp;
	private static int newsLifespanSeconds = 300;

	/**
	 * Used only as the fallback when addNewsArticle is passed 0. It is never overwritten, because
	 * each article entry stores its own lifespan.
	 */
	private static int newsArticleLifespanSeconds = 300;
	private static HashMap<String,NewsArticleEntry> newsArticles = new HashMap<String,NewsArticleEntry>();
	
	private static ArrayList<Gallery> galleriesArray;
	private static Calendar galleriesTimestamp;
	private static int galleriesLifespanSeconds = 300;
		
	private static int galleryPhotoLifespanSeconds = 300;
	private static HashMap<String,GalleryPhotosEntry> galleryPhotoArrays = new HashMap<String,GalleryPhotosEntry>();
	
	private static ArrayList<Videos> videosArray;
	private static Calendar videosTimestamp;
	private static int videosLifespanSeconds = 300;
	
	private static ArrayList<ExclusiveVideos> exclusiveVideosArray;
	private static Calendar exclusiveVideosTimestamp;
	private static int exclusiveVideosLifespanSeconds = 300;
	
	private static ArrayList<Trivia> triviaArray;
	private static Calendar triviaTimestamp;
	private static int triviaLifespanSeconds = 300;
	
	private static ArrayList<ArrayList<PlayerStatisticsInterface>> statsArray;
	private static Calendar statsTimestamp;
	/**
	 * Stats and standings default to an hour (3600 seconds) instead of the five minutes used
	 * elsewhere.
	 */
	private static int statsLifespanSeconds = 3600;
	
	/**
	 * getStandings reads the entry under the autoboxed Integer key 0, so callers must store their
	 * main standings under that key.
	 */
	private static HashMap<Object,ArrayList<ArrayList<StandingsInterface>>> standingsArrays;
	private static Calendar standingsTimestamp;
	private static int standingsLifespanSeconds = 3600;
	
	private static ArrayList<ScheduleInterface> scheduleArray;
	private static Calendar scheduleTimestamp;
	private static int scheduleLifespanSeconds = 300;
	
	/**
	 * Unlike articles and photos, card entries carry no lifespan of their own. This one value is
	 * read at lookup time, so a nonzero lifespan passed to any addPlayerCard also changes the
	 * expiry of cards already cached.
	 */
	private static int playerCardLifespanSeconds = 300;
	private static HashMap<String,PlayerCardEntry> playerCards = new HashMap<String,PlayerCardEntry>();

	/**
	 * Each entry keeps exactly the lifespan given to addBoxScore, with no default. With 0 the
	 * cutoff is the lookup instant, so a non-final score is practically expired at once.
	 */
	private static HashMap<String,BoxScoreEntry> boxScores = new HashMap<String,BoxScoreEntry>();

	private static ArrayList<TeamLeaders> teamLeaders;
	/**
	 * Game that teamLeaders belongs to. Leaders carry no timestamp and are matched by game instead
	 * of by age.
	 */
	private static String gameId;

	/**
	 * The list is stored by reference and the timestamp is restarted. For example,
	 * setTeamRoster(list, 60) makes this list and later ones expire after 60 seconds, while
	 * setTeamRoster(list, 0) keeps whatever lifespan was last set.
	 */
	public static void setTeamRoster(ArrayList<RosterInterface> roster, int lifespanSeconds) {
		teamRoster = roster;
		teamRosterTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) teamRosterLifespanSeconds = lifespanSeconds;
	}

	public static ArrayList<RosterInterface> getTeamRoster() {
		// An empty list counts as a miss, the same as a missing or expired one, so callers only
		// ever receive a nonempty, fresh list or null.
		if (teamRoster != null && teamRoster.size() > 0 && isStillValid(teamRosterTimestamp, teamRosterLifespanSeconds)) {
			return teamRoster;
		} else {
			return null;
		}
	}

	public static void setCheerleaderRoster(ArrayList<RosterInterface> roster, int lifespanSeconds) {
		cheerleaderRoster = roster;
		cheerleaderRosterTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) cheerleaderRosterLifespanSeconds = lifespanSeconds;
	}
	
	public static ArrayList<RosterInterface> getCheerleaderRoster() {
		if (cheerleaderRoster != null && cheerleaderRoster.size() > 0 && isStillValid(cheerleaderRosterTimestamp, cheerleaderRosterLifespanSeconds)) {
			return cheerleaderRoster;
		} else {
			return null;
		}
	}
	
	public static void setNews(ArrayList<News> newsArray, int lifespanSeconds) {
		CachedRequestManager.newsArray = newsArray;
		newsTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) newsLifespanSeconds = lifespanSeconds;
	}
	
	public static ArrayList<News> getNews() {
		if (newsArray != null && newsArray.size() > 0 && isStillValid(newsTimestamp, newsLifespanSeconds)) {
			return newsArray;
		} else {
			return null;
		}
	}
	
	public static void addNewsArticle(NewsArticle newsArticle, int lifespanSeconds) {
		// Each article keeps its own lifespan: the argument if nonzero, else the 300-second
		// default.
		int lifespan = lifespanSeconds != 0 ? lifespanSeconds : newsArticleLifespanSeconds;
		NewsArticleEntry entry = new NewsArticleEntry(newsArticle, Calendar.getInstance(), lifespan);
		// Adding an article with an id already cached replaces the old entry and restarts its
		// clock.
		newsArticles.put(newsArticle.id, entry);
	}
	
	public static NewsArticle getNewsArticle(String newsArticleId) {
		NewsArticleEntry entry = newsArticles.get(newsArticleId);
		if (entry != null && isStillValid(entry.newsArticleTimestamp, entry.newsArticlesLifespan)) {
			return entry.newsArticle;
		} else {
			return null;
		}
	}

	public static void setGalleries(ArrayList<Gallery> galleriesArray, int lifespanSeconds) {
		CachedRequestManager.galleriesArray = galleriesArray;
		galleriesTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) galleriesLifespanSeconds = lifespanSeconds;
	}
	
	/**
	 * With excludeFanGalleries a new filtered list is built on every call, which may be empty if
	 * all galleries are fan galleries. Without it the cached list itself is returned.
	 */
	public static ArrayList<Gallery> getGalleries(boolean excludeFanGalleries) {
		ArrayList<Gallery> result = null;
		
		if (galleriesArray != null && galleriesArray.size() > 0 && isStillValid(galleriesTimestamp, galleriesLifespanSeconds)) {
			if (excludeFanGalleries) {
				result = new ArrayList<Gallery>();
				for (Gallery gallery : galleriesArray) {
					if (!gallery.isFanGallery()) {
						result.add(gallery);
					}
				}
			} else {
				result = galleriesArray;
			}
		}
		
		return result;
	}

	public static void addGalleryPhotos(String galleryId, ArrayList<GalleryPhoto> galleryPhotos, int lifespanSeconds) {
		int lifespan = lifespanSeconds != 0 ? lifespanSeconds : galleryPhotoLifespanSeconds;
		GalleryPhotosEntry entry = new GalleryPhotosEntry(galleryPhotos, Calendar.getInstance(), lifespan);
		// Keyed by the galleryId argument, not by anything inside the photos. A second add for the
		// same gallery replaces the first.
		galleryPhotoArrays.put(galleryId, entry);
	}
	
	public static ArrayList<GalleryPhoto> getGalleryPhotos(String galleryId) {
		GalleryPhotosEntry entry = galleryPhotoArrays.get(galleryId);
		if (entry != null && isStillValid(entry.timestamp, entry.lifespan)) {
			return entry.photos;
		} else {
			return null;
		}
	}


	public static void setVideos(ArrayList<Videos> videos, int lifespanSeconds) {
		videosArray = videos;
		videosTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) videosLifespanSeconds = lifespanSeconds;
	}

	public static ArrayList<Videos> getVideos() {
		if (videosArray != null && videosArray.size() > 0 && isStillValid(videosTimestamp, videosLifespanSeconds)) {
			return videosArray;
		} else {
			return null;
		}
	}

	public static void setExclusiveVideos(ArrayList<ExclusiveVideos> exclusiveVideos, int lifespanSeconds) {
		exclusiveVideosArray = exclusiveVideos;
		exclusiveVideosTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) exclusiveVideosLifespanSeconds = lifespanSeconds;
	}

	public static ArrayList<ExclusiveVideos> getExclusiveVideos() {
		if (exclusiveVideosArray != null && exclusiveVideosArray.size() > 0 && isStillValid(exclusiveVideosTimestamp, exclusiveVideosLifespanSeconds)) {
			return exclusiveVideosArray;
		} else {
			return null;
		}
	}

	public static void setTrivia(ArrayList<Trivia> trivia, int lifespanSeconds) {
		triviaArray = trivia;
		triviaTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) triviaLifespanSeconds = lifespanSeconds;
	}

	public static ArrayList<Trivia> getTrivia() {
		if (triviaArray != null && triviaArray.size() > 0 && isStillValid(triviaTimestamp, triviaLifespanSeconds)) {
			return triviaArray;
		} else {
			return null;
		}
	}

	public static void setStats(ArrayList<ArrayList<PlayerStatisticsInterface>> statsArray, int lifespanSeconds) {
		CachedRequestManager.statsArray = statsArray;
		statsTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) statsLifespanSeconds = lifespanSeconds;
	}
	
	public static ArrayList<ArrayList<PlayerStatisticsInterface>> getStats() {
		// Stats also need the first inner list to be nonempty. The size check before it stops
		// get(0) from running on an empty outer list.
		if (statsArray != null && statsArray.size() > 0 && statsArray.get(0).size() > 0 && isStillValid(statsTimestamp, statsLifespanSeconds)) {
			return statsArray;
		} else {
			return null;
		}
	}
	
	public static void setStandings(HashMap<Object,ArrayList<ArrayList<StandingsInterface>>> standingsArrays, int lifespanSeconds) {
		CachedRequestManager.standingsArrays = standingsArrays;
		standingsTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) standingsLifespanSeconds = lifespanSeconds;
	}
	
	public static HashMap<Object,ArrayList<ArrayList<StandingsInterface>>> getStandings() {
		// Requires the list stored under key 0 to be nonempty, besides the usual freshness check.
		if (standingsArrays != null && standingsArrays.size() > 0 && standingsArrays.get(0).size() > 0 && isStillValid(standingsTimestamp, standingsLifespanSeconds)) {
			return standingsArrays;
		} else {
			return null;
		}
	}
	
	public static void setSchedule(ArrayList<ScheduleInterface> scheduleArray, int lifespanSeconds) {
		CachedRequestManager.scheduleArray = scheduleArray;
		scheduleTimestamp = Calendar.getInstance();
		if (lifespanSeconds != 0) scheduleLifespanSeconds = lifespanSeconds;
	}
	
	public static ArrayList<ScheduleInterface> getSchedules() {
		if (scheduleArray != null && scheduleArray.size() > 0 && isStillValid(scheduleTimestamp, scheduleLifespanSeconds)) {
			return scheduleArray;
		} else {
			return null;
		}
	}
	
	/**
	 * Linear scan returning the first schedule whose game id equals the argument. It ignores age,
	 * so an expired schedule still answers.
	 */
	public static ScheduleInterface getSchedule(String gameId) {
		if (scheduleArray != null) {
			for (ScheduleInterface gameSchedule: scheduleArray) {
				if (gameSchedule.getGameId().equals(gameId)) {
					return gameSchedule;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the schedule regardless of age, or null if never set. Pair it with
	 * getScheduleTimestamp to decide how stale it is.
	 */
	public static ArrayList<ScheduleInterface> getStaleSchedules() {
		return scheduleArray;
	}

	public static Date getScheduleTimestamp() {
		// Time of the last setSchedule, or null if none has happened.
		return scheduleTimestamp != null ? scheduleTimestamp.getTime() : null;
	}
	
	public static void addPlayerCard(PlayerCardInterface playerCard, int lifespanSeconds) {
		PlayerCardEntry entry = new PlayerCardEntry(playerCard, Calendar.getInstance());
		playerCards.put(playerCard.getPlayerId(), entry);
		// Overwrites the shared card lifespan; see playerCardLifespanSeconds.
		if (lifespanSeconds != 0) playerCardLifespanSeconds = lifespanSeconds;
	}
	
	public static PlayerCardInterface getPlayerCard(String playerId) {
		PlayerCardEntry entry = playerCards.get(playerId);
		if (entry != null && isStillValid(entry.cardTimestamp, playerCardLifespanSeconds)) {
			return entry.card;
		} else {
			return null;
		}
	}

	public static void addBoxScore(BoxScoreInterface boxScore, int lifespanSeconds) {
		BoxScoreEntry boxScoreEntry = new BoxScoreEntry(boxScore, Calendar.getInstance(), lifespanSeconds);
		boxScores.put(boxScore.getGameId(), boxScoreEntry);
	}
	
	public static BoxScoreInterface getBoxScore(String gameId) {
		BoxScoreEntry boxScoreEntry = boxScores.get(gameId);
		// A final box score is returned however old it is. A game still in progress is returned
		// only within its own lifespan.
		if (boxScoreEntry != null && (boxScoreEntry.boxScore.isFinal() || isStillValid(boxScoreEntry.boxScoreTimestamp, boxScoreEntry.boxScoreLifespan))) {
			return boxScoreEntry.boxScore;
		} else {
			return null;
		}
	}

	/**
	 * Gives the fetch time even for an expired entry, so callers can report how old the last data
	 * was.
	 */
	public static Date getBoxScoreTimestamp(String gameId) {
		BoxScoreEntry boxScoreEntry = boxScores.get(gameId);
		Date boxScoreTimestamp = null;
		if (boxScoreEntry != null) {
			boxScoreTimestamp = boxScoreEntry.boxScoreTimestamp.getTime();
		}
		return boxScoreTimestamp;
	}
	
	/**
	 * Leaders and their game id are replaced together.
	 */
	public static void setTeamLeaders(ArrayList<TeamLeaders> leaders,String newGameId)
	{
		gameId = newGameId;
		teamLeaders = leaders;
	}
	
	public static ArrayList<TeamLeaders> getTeamLeaders(String gameIdRequested)
	{
		// The game id is matched ignoring case. No expiry applies, so leaders stay valid until
		// replaced by another game's leaders.
		if(teamLeaders != null && teamLeaders.size() > 0 && gameId.equalsIgnoreCase(gameIdRequested))
		{
			return teamLeaders;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Valid when the creation time is not earlier than now minus the lifespan. With 300 seconds
	 * and data stored at 10:00:00, a check at 10:05:00 has cutoff 10:00:00 and passes, while a
	 * check at 10:05:01 has cutoff 10:00:01 and fails. A null timestamp is never valid.
	 */
	private static boolean isStillValid(Calendar creationTime, int lifespanSeconds) {
		Calendar oldestAllowable = Calendar.getInstance();
		oldestAllowable.add(Calendar.SECOND, -lifespanSeconds);
		return (creationTime != null && !creationTime.before(oldestAllowable));
	}
}
