/*
 * Holds the box score of one game: scalar totals for each period, overtime and shootout that
 * callers set, plus lists of goal, penalty and shootout events. Events enter through addGoal,
 * addPenalty and addShootoutAttempt. These build inner event objects, route each one by its period
 * number into the period 1, 2, 3 or overtime list, and drop exact repeats; shootout attempts are
 * kept in round order. sortPeriodActions later reorders periods 1 to 3 by clock time. The static
 * helpers turn stored time strings into milliseconds or local display text. Only the scalar fields
 * travel through a Parcel.
 */
package com.zenneria.sport.framework.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The event classes below are inner, not static, so each event holds a reference to the box score
 * that created it and is normally built through that instance's add methods.
 */
public class BoxScoreObject implements Parcelable {

	/**
	 * A goal with scorer, shot type, primary and secondary assists and strength; addGoal compares
	 * all eight values, ignoring case, to detect a repeat.
	 */
	public class GoalObject extends EventObject {
		
		public GoalObject (	String period, 
							String time, 
							String team, 
							String scorer,
							String shotType,
							String pAssist,
							String sAssist,
							String strength)
		{
			_period = period;
			_time = time;
			_team = team;
			_scorer	= scorer;
			_shotType = shotType;
			_pAssist = pAssist;
			_sAssist = sAssist;
			_strength = strength;
		}
		
		private String			_pAssist					= "";
		private String			_sAssist					= "";
		private String			_scorer						= "";
		private String			_shotType					= "";
		private String			_strength					= "";
		/**
		 * The period is declared here and in PenaltyObject rather than in EventObject, so shootout
		 * entries carry no period.
		 */
		public	String			_period						= "";
		public String getPeriod()		{		return _period;		}
		public String getPAssist()		{		return _pAssist;	}
		public String getSAssist()		{		return _sAssist;	}
		public String getScorer()		{		return _scorer;		}
		public String getShotType()		{		return _shotType;	}
		public String getStrength()		{		return _strength;	}
		
	}
	
	/**
	 * A penalty with player name, description and duration; addPenalty compares all six values,
	 * ignoring case, to detect a repeat.
	 */
	public class PenaltyObject extends EventObject {
		
		public PenaltyObject (	String period, 
								String time, 
								String team, 
								String name,
								String description,
								String duration)
		{
			_period = period;
			_time = time;
			_team = team;
			_name	= name;
			_description = description;
			_duration = duration;
		}
		
		/**
		 * Field initializers run before the constructor body, so the constructor's assignment
		 * replaces this empty default even though the field is declared below it.
		 */
		public String _period = "";
		private String			_name						= "";
		private String			_description				= "";
		private String			_duration					= "";
		
		public String getPeriod()		{		return _period;			}
		public String getDescription()	{		return _description;	}
		public String getDuration()		{		return _duration;		}
		public String getName()			{		return _name;			}
	}
	
	/**
	 * A single shootout attempt. No time or team is assigned, so getTime and getTeam return empty
	 * strings for these entries.
	 */
	public class ShootoutObject extends EventObject {
		
		public ShootoutObject(	int 	round,
							   	String 	shooter,
							   	String 	goalie,
							   	String 	result,
							   	String 	shootingTeam )
		{
			_round = round;
			_shooter = shooter;
			_goalie	= goalie;
			_result = result;
			_shootingTeam = shootingTeam;
		}
		
		private int 		_round				=		0;
		private String		_shooter			=		"";
		private String		_goalie				=		"";
		private String		_result				=		"";
		private String 	_shootingTeam		=		"";
		
		public String getGoalie()				{		return _goalie;				}
		public String getResult()				{		return _result;				}
		public int getRound()					{	 	return _round;				}
		public String getShooter()				{		return _shooter;			}
		public String getShootingTeam()			{		return _shootingTeam;		}
	}

	/**
	 * Base of the goal, penalty and shootout events: the time and team its subclasses set.
	 */
	public class EventObject {
		protected String		_time						= "";
		protected String		_team						= "";
		public String getTime()			{		return _time;		}
		public String getTeam()			{		return _team;		}
	}

	/**
	 * The totals and strings below are set only through the setters and are not derived from the
	 * event lists, so nothing keeps goal counts in step with the stored goals.
	 */
	private String 					_currentPeriod				=		"";
	private String 					_gameId						=		"";
	private int						_gameState					=		0;
	private int 					_OTAwayGoals				=		0;
	/**
	 * Receives every event whose period parses to 4 or more, so all overtime periods share this
	 * one list; sortPeriodActions does not reorder it.
	 */
	private ArrayList<EventObject> 	_OTEvents
											=	new ArrayList<EventObject>();
	private int						_OTHomeGoals				=		0;
	private int						_per1AwayGoals				=		0;
	private int						_per1HomeGoals				=		0;
	private int						_per2AwayGoals				=		0;
	private int						_per2HomeGoals				=		0;
	private int						_per3AwayGoals				=		0;
	private int						_per3HomeGoals				=		0;
	private ArrayList<EventObject>	_period1Events
											=	new ArrayList<EventObject>();
	private ArrayList<EventObject>	_period2Events
											=	new ArrayList<EventObject>();
	private ArrayList<EventObject>	_period3Events
											=	new ArrayList<EventObject>();
	/**
	 * Kept in ascending round order with at most one entry per round.
	 */
	private ArrayList<EventObject>	_shootoutAttempts
											=	new ArrayList<EventObject>();
	private int						_shootoutAwayAttempts		=		0;
	private int						_shootoutAwayGoals			=		0;
	private int						_shootoutHomeAttempts		=		0;
	private int						_shootoutHomeGoals			=		0;
	private String					_shootoutWinner				=		"";
	/**
	 * Start time and timestamp stay raw, in the space-separated layout that formatDate expects;
	 * they are converted only when read through the local getters.
	 */
	private String					_startTime					=		"";
	private String					_timeRemaining				=		"";
	private String					_timeStamp					=		"";
	
	
	public BoxScoreObject()		{	;		}
	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so any change to one method
	 * must be mirrored in the other. The event lists are not part of the parcel, so a rebuilt
	 * object starts with all five lists empty.
	 */
	private BoxScoreObject(Parcel in)
	{
		_currentPeriod = in.readString();
		_gameId = in.readString();
		_gameState = in.readInt();
		_OTAwayGoals = in.readInt();
		_OTHomeGoals = in.readInt();
		_per1AwayGoals = in.readInt();
		_per1HomeGoals = in.readInt();
		_per2AwayGoals = in.readInt();
		_per2HomeGoals = in.readInt();
		_per3AwayGoals = in.readInt();
		_per3HomeGoals = in.readInt();
		_shootoutAwayAttempts = in.readInt();
		_shootoutAwayGoals = in.readInt();
		_shootoutHomeAttempts = in.readInt();
		_shootoutHomeGoals = in.readInt();
		_shootoutWinner = in.readString();
		_startTime = in.readString();
		_timeRemaining = in.readString();
		_timeStamp = in.readString();
	}

	public static final Parcelable.Creator<BoxScoreObject> CREATOR = new Parcelable.Creator<BoxScoreObject>() {
		public BoxScoreObject createFromParcel(Parcel in) {
			return new BoxScoreObject(in);
		}
		
		public BoxScoreObject[] newArray(int size) {
			return new BoxScoreObject[size];
		}
	};
	
	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	
	@Override
	public void writeToParcel (Parcel p, int flag)
	{
		// Write order: two strings, then thirteen ints from game state through shootout home
		// goals, then four strings. The private Parcel constructor depends on this sequence.
		p.writeString(_currentPeriod);
		p.writeString(_gameId);
		p.writeInt(_gameState);
		p.writeInt(_OTAwayGoals);
		p.writeInt(_OTHomeGoals);
		p.writeInt(_per1AwayGoals);
		p.writeInt(_per1HomeGoals);
		p.writeInt(_per2AwayGoals);
		p.writeInt(_per2HomeGoals);
		p.writeInt(_per3AwayGoals);
		p.writeInt(_per3HomeGoals);
		p.writeInt(_shootoutAwayAttempts);
		p.writeInt(_shootoutAwayGoals);
		p.writeInt(_shootoutHomeAttempts);
		p.writeInt(_shootoutHomeGoals);
		p.writeString(_shootoutWinner);
		p.writeString(_startTime);
		p.writeString(_timeRemaining);
		p.writeString(_timeStamp);
	}
	
	
	/**
	 * Routing depends on the period string: exactly "1", "2" or "3" selects that period's list,
	 * and any value whose integer is 4 or more goes to the overtime list. A period such as "0" or
	 * "01" matches no branch, so the goal is not stored. A non-numeric period makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public void addGoal(String period, String time,String team, String scorer, String shotType, String PAssist, String SAssist, String strength)
	{	
		GoalObject g = new GoalObject(period, time, team, scorer, shotType, PAssist, SAssist, strength);
		GoalObject t;
		
		// Period 1. Check for dupes prior to adding
		if (period.equalsIgnoreCase("1"))
		{
			// A repeat is a stored goal whose eight values all match, ignoring case. Finding one
			// returns from the whole method, so the goal is added nowhere. The instanceof test
			// skips penalties held in the same list.
			for (int i = 0; i < _period1Events.size(); i++)
			{
				if (_period1Events.get(i) instanceof GoalObject)
				{
					t = (GoalObject)_period1Events.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getScorer().equalsIgnoreCase(scorer))&&
						(t.getShotType().equalsIgnoreCase(shotType))&&
						(t.getPAssist().equalsIgnoreCase(PAssist))&&
						(t.getSAssist().equalsIgnoreCase(SAssist))&&
						(t.getStrength().equalsIgnoreCase(strength)))
						
						// Indicates this goal already exists, no need to re-add.
						return;
				}
			}
			// Only reached when no repeat was found in this period's list.
			_period1Events.add(g);
		}
		
		// Period 2...
		if (period.equalsIgnoreCase("2"))
		{
			for (int i = 0; i < _period2Events.size(); i++)
			{
				if (_period2Events.get(i) instanceof GoalObject)
				{
					t = (GoalObject)_period2Events.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getScorer().equalsIgnoreCase(scorer))&&
						(t.getShotType().equalsIgnoreCase(shotType))&&
						(t.getPAssist().equalsIgnoreCase(PAssist))&&
						(t.getSAssist().equalsIgnoreCase(SAssist))&&
						(t.getStrength().equalsIgnoreCase(strength)))
						
						// Indicates this goal already exists, no need to re-add.
						return;
				}
			}
			_period2Events.add(g);
		}
		
		// Period 3...
		if (period.equalsIgnoreCase("3"))
		{
			for (int i = 0; i < _period3Events.size(); i++)
			{
				if (_period3Events.get(i) instanceof GoalObject)
				{
					t = (GoalObject)_period3Events.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getScorer().equalsIgnoreCase(scorer))&&
						(t.getShotType().equalsIgnoreCase(shotType))&&
						(t.getPAssist().equalsIgnoreCase(PAssist))&&
						(t.getSAssist().equalsIgnoreCase(SAssist))&&
						(t.getStrength().equalsIgnoreCase(strength)))
						
						// Indicates this goal already exists, no need to re-add.
						return;
				}
			}
			_period3Events.add(g);
		}
		
		// Overtime...
		if (Integer.parseInt(period) >= 4)
		{
			for (int i = 0; i < _OTEvents.size(); i++)
			{
				if (_OTEvents.get(i) instanceof GoalObject)
				{
					t = (GoalObject)_OTEvents.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getScorer().equalsIgnoreCase(scorer))&&
						(t.getShotType().equalsIgnoreCase(shotType))&&
						(t.getPAssist().equalsIgnoreCase(PAssist))&&
						(t.getSAssist().equalsIgnoreCase(SAssist))&&
						(t.getStrength().equalsIgnoreCase(strength)))
						
						// Indicates this goal already exists, no need to re-add.
						return;
				}
			}
			_OTEvents.add(g);
		}
	}
	
	
	/**
	 * Uses the same routing and repeat rules as addGoal, comparing six values while ignoring case.
	 * A goal and a penalty are never treated as repeats of each other, and a non-numeric period
	 * likewise throws NumberFormatException.
	 */
	public void addPenalty(	String period, 
							String time,
							String team, 
							String name,
							String description,
							String duration)
	{	
		
		PenaltyObject p = new PenaltyObject(period, time, team, name, description, duration);
		
		PenaltyObject t;
		if (period.equalsIgnoreCase("1"))
		{
			for (int i = 0; i < _period1Events.size(); i++)
			{
				if (_period1Events.get(i) instanceof PenaltyObject)
				{
					t = (PenaltyObject)_period1Events.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getName().equalsIgnoreCase(name))&&
						(t.getDescription().equalsIgnoreCase(description))&&
						(t.getDuration().equalsIgnoreCase(duration)))
						
						// Indicates this penalty already exists, no need to re-add.
						return;
				}
			}
			_period1Events.add(p);
		}
		
		if (period.equalsIgnoreCase("2"))
		{
			for (int i = 0; i < _period2Events.size(); i++)
			{
				if (_period2Events.get(i) instanceof PenaltyObject)
				{
					t = (PenaltyObject)_period2Events.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getName().equalsIgnoreCase(name))&&
						(t.getDescription().equalsIgnoreCase(description))&&
						(t.getDuration().equalsIgnoreCase(duration)))
						
						// Indicates this penalty already exists, no need to re-add.
						return;
				}
			}
			_period2Events.add(p);
		}
		
		if (period.equalsIgnoreCase("3"))
		{
			for (int i = 0; i < _period3Events.size(); i++)
			{
				if (_period3Events.get(i) instanceof PenaltyObject)
				{
					t = (PenaltyObject)_period3Events.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getName().equalsIgnoreCase(name))&&
						(t.getDescription().equalsIgnoreCase(description))&&
						(t.getDuration().equalsIgnoreCase(duration)))
						
						// Indicates this penalty already exists, no need to re-add.
						return;
				}
			}
			_period3Events.add(p);
		}
		

		if (Integer.parseInt(period) >= 4)
		{
			for (int i = 0; i < _OTEvents.size(); i++)
			{
				if (_OTEvents.get(i) instanceof PenaltyObject)
				{
					t = (PenaltyObject)_OTEvents.get(i);
					if ((t.getPeriod().equalsIgnoreCase(period))&&
						(t.getTime().equalsIgnoreCase(time))&&
						(t.getTeam().equalsIgnoreCase(team))&&
						(t.getName().equalsIgnoreCase(name))&&
						(t.getDescription().equalsIgnoreCase(description))&&
						(t.getDuration().equalsIgnoreCase(duration)))
						
						// Indicates this penalty already exists, no need to re-add.
						return;
				}
			}
			_OTEvents.add(p);
		}
	}
	
	
	/**
	 * Keeps attempts sorted by round, one per round. An attempt for a round already stored is
	 * dropped, even if its shooter or result differs. Example: with rounds 1 and 3 stored, adding
	 * 2 inserts at index 1 to give 1, 2, 3; adding 3 again changes nothing; adding 5 passes every
	 * entry and is appended.
	 */
	public void addShootoutAttempt(int 		round, 
	    						   String 	shooter,
	    						   String 	goalie,
	    						   String 	result,
	    						   String 	shootingTeam )
	{
		ShootoutObject s = new ShootoutObject(	round, 
    										shooter, 
    										goalie,
    										result,
    										shootingTeam);
		
		// The array might be empty. If so, just add it and move on.
		if (_shootoutAttempts.size() != 0)
		{
		
			// The array is not empty, check dupes/insert it in the right place.
			for (int i = 0; i < _shootoutAttempts.size(); i++)
			{
				// The cast assumes every stored entry is a ShootoutObject, which holds for every
				// entry this method adds.
				ShootoutObject t = (ShootoutObject)_shootoutAttempts.get(i);
			
				if (t.getRound() == round)
					return;			
				if (round < t.getRound())
				{
					_shootoutAttempts.add(i, s);
					return;
				}
			}
			// No stored round was larger, so the new attempt goes last.
			_shootoutAttempts.add(s);
				
			return;
		}
		// Array is empty. Just add it.
		else
			_shootoutAttempts.add(s);
	}
	
	
	/**
	 * Empties all five event lists. Scalar totals, times and ids keep their values.
	 */
	public void clean()
	{
		if (_period1Events != null)
			_period1Events.clear();
		
		if (_period2Events != null)
			_period2Events.clear();
	
		if (_period3Events != null)
			_period3Events.clear();
	
		if (_OTEvents != null)
			_OTEvents.clear();
		
		if (_shootoutAttempts != null)
			_shootoutAttempts.clear();
	}
	
	
	/**
	 * Clears the same five lists as clean, without the null checks.
	 */
	public void deleteAll()
	{
		_period1Events.clear();
		_period2Events.clear();
		_period3Events.clear();
		_OTEvents.clear();
		_shootoutAttempts.clear();
	}
	
	
	public String getCurrentPeriod()		{				return _currentPeriod;					}
	public String getGameId()				{				return _gameId;							}
	public int getGameState() 				{				return _gameState;						}
	/**
	 * Reorders the raw start string with formatDate and parses it with the Date(String)
	 * constructor. It then prints it in the device's default time zone and locale as the full
	 * weekday, month.day.year, a slash, and 12-hour time with an AM/PM marker. A raw value with
	 * fewer than four space-separated parts makes formatDate throw ArrayIndexOutOfBoundsException.
	 */
	public String getLocalStartTime()		{				return getDateFromTimezone(formatDate(_startTime),
	    																		   "EEEE, MM.dd.yyyy / h:mm aa");
																								}
	/**
	 * Applies the same conversion to the value stored by setTimerstamp.
	 */
	public	String getLocalTimeStamp()		{				return getDateFromTimezone(formatDate(_timeStamp),
																					   "EEEE, MM.dd.yyyy / h:mm aa");
																								}
	public int getOTAwayGoals()				{				return _OTAwayGoals;					}
	public ArrayList<EventObject>
			getOTEvents()					{				return _OTEvents;						}
	public int getOTHomeGoals()				{				return _OTHomeGoals;					}

	public int getPer1AwayGoals()			{				return _per1AwayGoals;					}
	public int getPer1HomeGoals()			{				return _per1HomeGoals;					}
	public int getPer2AwayGoals()			{				return _per2AwayGoals;					}
	public int getPer2HomeGoals()			{				return _per2HomeGoals;					}
	public int getPer3AwayGoals()			{				return _per3AwayGoals;					}
	public int getPer3HomeGoals()			{				return _per3HomeGoals;					}

	/**
	 * These getters return the stored lists themselves, so caller edits change this box score.
	 * sortPeriodActions swaps in new period lists, so references taken before a sort no longer
	 * track the stored events.
	 */
	public ArrayList<EventObject>
			getPeriod1Events()				{				return _period1Events;					}
	public ArrayList<EventObject>
			getPeriod2Events()				{				return _period2Events;					}
	public ArrayList<EventObject>
			getPeriod3Events()				{				return _period3Events;					}
	public int getShootoutAwayAttempts()	{				return _shootoutAwayAttempts;			}
	public int getShootoutAwayGoals()		{				return _shootoutAwayGoals;				}
	public int getShootoutHomeAttempts()	{				return _shootoutHomeAttempts;			}
	public int getShootoutHomeGoals()		{				return _shootoutHomeGoals;				}
	public String getShootoutWinner()		{				return _shootoutWinner;					}
	/**
	 * Counts only the period 1 to 3 events; overtime events and shootout attempts are excluded.
	 */
	public int getSize()					{				return _period1Events.size() +  
																  _period2Events.size() +
																  _period3Events.size();		}
	public ArrayList<EventObject>
		getSOAttempts()						{				return _shootoutAttempts;				}
	public String getTimeRemaining()		{				return _timeRemaining;					}

	public void setCurrentPeriod(String p)	{				_currentPeriod = p;						}
	public void setGameId(String s)			{				_gameId = s;							}
	public void setGameState(int gs)		{				_gameState = gs;						}
	public void setOTAwayGoals(int o)		{				_OTAwayGoals = o;						}
	public void setOTHomeGoals(int o)		{				_OTHomeGoals = o;						}

	public void setPer1AwayGoals(int o)		{				_per1AwayGoals = o;						}
	public void setPer1HomeGoals(int o)		{				_per1HomeGoals = o;						}
	public void setPer2AwayGoals(int o)		{				_per2AwayGoals = o;						}
	public void setPer2HomeGoals(int o)		{				_per2HomeGoals = o;						}
	public void setPer3AwayGoals(int o)		{				_per3AwayGoals = o;						}
	public void setPer3HomeGoals(int o)		{				_per3HomeGoals = o;						}

	public void setShootoutAwayAttempts(int o){				_shootoutAwayAttempts = o;				}
	public void setShootoutAwayGoals(int o)	{				_shootoutAwayGoals = o;					}
	public void setShootoutHomeAttempts(int o){				_shootoutHomeAttempts = o;				}
	public void setShootoutHomeGoals(int o)	{				_shootoutHomeGoals = o;					}
	public void setShootoutWinner(String o)	{				_shootoutWinner = o;					}
	public void setStartTime(String o)		{				_startTime = o;							}
	public void setTimeRemaining(String o)	{				_timeRemaining = o;						}
	public void setTimerstamp(String o)		{				_timeStamp = o;							}
	
	/**
	 * Replaces each regulation period list with a time-sorted copy. The overtime and shootout
	 * lists keep their insertion order.
	 */
	public void sortPeriodActions() {
		_period1Events = sortPeriodActions (_period1Events);
		_period2Events = sortPeriodActions (_period2Events);
		_period3Events = sortPeriodActions (_period3Events);
	}

	/**
	 * Insertion sort on game-clock time. Each event goes before the first already placed event
	 * with a strictly later time, or at the end if none is later, so events with equal times keep
	 * their input order. Example: times 05:10, 02:00, 05:10 give 02:00 first (120000 < 310000),
	 * then both 05:10 events in their original order.
	 */
	private ArrayList<EventObject> sortPeriodActions(ArrayList<EventObject> periodEvents) {
		
		ArrayList<EventObject> tempPeriodEvents = new ArrayList<EventObject>(periodEvents.size());
		
		// Loop through to do the sort.
		for (int i = 0; i < periodEvents.size(); i++)
		{
			boolean added = false;
			// The first event is placed without parsing its time.
			if (tempPeriodEvents.size()==0)
			{
				tempPeriodEvents.add(periodEvents.get(i));				
			}
			else
			{
				if (periodEvents.get(i) instanceof ShootoutObject)
				{
					tempPeriodEvents.add(periodEvents.get(i));
					added = true;
				}
				long newTime = converTimeToLong (periodEvents.get(i).getTime());
				
				for (int k = 0; k < tempPeriodEvents.size(); k++)
				{
					// Placed events are re-parsed on each pass, so the cost grows with the square
					// of the list size.
					long existTime = converTimeToLong (tempPeriodEvents.get(k).getTime());
					if (newTime < existTime)
					{
						tempPeriodEvents.add(k, periodEvents.get(i));
						
						added = true;
						break;
					}
				}
				// No later event found: append at the end.
				if (!added)
					tempPeriodEvents.add(periodEvents.get(i));
			}
		}
		return tempPeriodEvents;
	}


	/**
	 * Needs at least four space-separated parts. For six parts A B C D E F it returns "A, C B F D
	 * E": the first, third, second, last, fourth and second-to-last parts. The custom split keeps
	 * empty pieces, so a double space shifts every index.
	 */
	public static String formatDate (String dateToParse)
	{
		// Reorders the space-separated parts of the date string.
		String[] values = split (dateToParse, " ");
		String formattedDate = values[0] + ", " + values[2] + " " + values[1] + " " + values[values.length - 1] + " " + values[3] + " " + values[values.length-2];
		
		return formattedDate;
	}
	
	
	/**
	 * Splits on the literal separator, not a regex, and keeps empty pieces: "a  b" split on a
	 * space gives "a", "", "b", and a trailing separator yields a trailing empty string. When the
	 * separator is absent, the result is a single element holding the whole input.
	 */
	public static String[] split(String original,String separator) {
	    ArrayList<String> nodes=new ArrayList<String>();

	    // Parse nodes into list
	    int index=original.indexOf(separator);
	    while(index>=0) {
	          nodes.add(original.substring(0, index));
	          // Dropping the consumed piece and the separator lets each search start from index 0
	          // of the remainder.
	          original=original.substring(index+separator.length());
	          index=original.indexOf(separator);
	    }
	    // Get the last node
	    nodes.add(original);

	    // Create splitted string array
	    String[] result = new String[ nodes.size() ];
	    if( nodes.size()>0 ) {
	      for(int loop=0; loop<nodes.size(); loop++)
	      {
	          result[loop] = nodes.get(loop);
	      }
	    }
	    return result;
	}
	
	
	/**
	 * Converts a game-clock string to milliseconds by parsing it as a time on the epoch day in
	 * GMT, so the result equals the clock value. A five-character value is read as mm:ss: "12:34"
	 * becomes 00:12:34 and returns 754000. Any other length is appended unchanged, so "1:02:03"
	 * gives 3723000.
	 */
	public static long converTimeToLong (String time)
	{
		String newTime = "1 Jan 1970 ";
		if (time.length() == 5)
			newTime += "00:" + time;
		else newTime += time;
		newTime += " GMT";
		
		// Date(String) follows the deprecated Date.parse rules and throws IllegalArgumentException
		// when the text cannot be parsed.
		return (new Date(newTime)).getTime();
	}

	
	
	/**
	 * The zone written in the text fixes the instant, and SimpleDateFormat then prints it in the
	 * device's default time zone and locale, which makes the result local time.
	 */
	public static String getDateFromTimezone (String dateToParse, String newFormat)
	{
		Date formatter = new Date(dateToParse);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(newFormat);
		String strCustomDateTime = dateFormat.format(formatter);
		return strCustomDateTime;
	}
	
}
