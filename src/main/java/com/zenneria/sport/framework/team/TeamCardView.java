/*
 * Shows one player as a two-sided card inside a FrameLayout. The front holds an action photo,
 * name, number and position; the back holds a thumbnail, bio rows, bio text and a stats list,
 * switched by two tabs. The constructor inflates the layout, builds the flip animation, binds the
 * views, wires the click handlers, registers a broadcast receiver on the application context, and
 * then fills the name, number, position and front photo. Back-side data arrives later: when a
 * broadcast names this card's player, the receiver reads the card from CachedRequestManager and
 * passes it to showData. The receiver stays registered until unregisterBackReceiver is called.
 */
package com.zenneria.sport.framework.team;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.animation.Flip3dAnimation;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerCardBioRow;
import com.zenneria.sport.framework.databases.PlayerCardInterface;
import com.zenneria.sport.framework.localization.LocalizationMapping;

public class TeamCardView extends FrameLayout
{
	public static final String TAG = "TeamCardView";


	
	/**
	 * Shared by every card instance; it is used only to delay showing the bio text after a
	 * front-to-back flip.
	 */
	private static  Handler        mHandler = new Handler();
	/**
	 * The delay is in milliseconds.
	 */
	private static int             CARD_FLIP_DRAW_DELAY = 1000;


	// these are the two sides of the card
	private View mFront;
	private View mBack;
	private View mView;

	/**
	 * These are child positions inside mViewFlipper on the back side: the bio page is child 0 and
	 * the stats page is child 1.
	 */
	private final int BIO_LAYOUT_INDEX = 0;
	private final int STATS_LAYOUT_INDEX = 1;
	/**
	 * Chooses which back tab showCardWithFace displays; the bio and stats tab clicks update it.
	 */
	public boolean mShowBiographyTab = true;

	
	private String player_id;
	private String mPlayerImageUrl;
	private String mNumber;
	private String mName;
	private String mPosition;

	
	/**
	 * True while the front faces the user. Each flip listener checks it, so a flip button only
	 * acts when its own side is showing.
	 */
	public boolean mShowCardFront = true;  
	
	private ViewGroup mContainer;
	private Flip3dAnimation flip3dAnimation;

	private ImageView mFrontPhoto; // This is the players action shot picture
	private ImageView mBackPhoto; // This is the players thumbnail picture
	
	private TextView mFrontNumber;
	private TextView mFrontPlayerName; // this is the players name
	private TextView mFrontPlayerPosition;
	private ImageView mFrontFlip;
	
	private TextView mBackNumber;
	private TextView mBackPlayerName; // this is the players name
	private TextView mBackPlayerPosition;
	private ImageView mBackFlip;
	
	private TextView mBioTabButton;
	private TextView mStatsTabButton;
	private ViewFlipper mViewFlipper;
	private ListView mStatisticsListView;
	private TeamCardStatsAdapterPlus mStatisticsAdapter;
	private TableLayout mBioTableLayout;

	private PlayerCardInterface	mPlayerCard = null;
	
	private TextView	mBioText;
	
	/**
	 * Field initializers run after super(context), so getContext() is already set here. Each card
	 * loads its own copy of the font from assets.
	 */
	private Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Roboto-BoldCondensed.ttf");
	
	public TeamCardView(Context context, String playerId, String playerImageUrl, String jersey, String name, String position)
	{
		super(context);
		
        // Because this view is passed as the root, the layout is attached under this FrameLayout,
        // and the returned root is this view. The context must be an Activity or the cast fails.
        mView = (ViewGroup) ((Activity)context).getLayoutInflater().inflate(R.layout.team_card_layout, this);
        player_id = playerId;
        mPlayerImageUrl = playerImageUrl;
    	mNumber = jersey;
    	mName = name;
    	mPosition = position;
    	
        // setupAnimation must run first: bindViews looks up the flip buttons inside mFront and
        // mBack, which setupAnimation assigns.
        setupAnimation();
        bindViews();
        createEventHandlers();
        
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

        mStatisticsListView.setClickable(false);

        // A cache color hint of 0 lets the list scroll over a background that is not a solid
        // color.
        mStatisticsListView.setCacheColorHint(0);
        
        if(!mShowCardFront || !mShowBiographyTab)
        {
        	showCardWithFace();
        }
        
        // The receiver is registered on the application context, so unregisterBackReceiver must
        // unregister it from the same context.
        getContext().getApplicationContext().registerReceiver(mPlayerCardReceiver, 
                new IntentFilter(this.getContext().getString(R.string.ACTION_PLAYER_CARD_UPDATED)));
        
        bindCommonData();
        
        bindFrontData();

    }
    
	private BroadcastReceiver mPlayerCardReceiver = new BroadcastReceiver()
	{


		// The Broadcast Receiver receives the corresponding Key once the
		// data is available in the database. Once we get this Broadcast we query the database 
		// with the given key
		@Override 
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
		   
			// Broadcasts that carry other player ids are ignored, so many cards can listen to the
			// same action at once.
			if (action.equals(TeamCardView.this.getContext().getString(R.string.ACTION_PLAYER_CARD_UPDATED)))
			{
			 
				Bundle extras = intent.getExtras();
				String playerId = extras.getString("playerId");
				
				 
				if(playerId != null && playerId.equals(player_id))
			    {
					// The fetched card is kept in mPlayerCard before showData renders it.
					mPlayerCard = CachedRequestManager.getPlayerCard(playerId);
					showData(mPlayerCard);
			    }
			}
		}
	};    

    /**
     * A null card is ignored, and the back keeps whatever it showed before.
     */
    public void showData(PlayerCardInterface card)
    {
    	if(card != null)
    	{
    		showBio(card);
    		showStats(card);
    		
    	}
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls only update that
     * same adapter, so the list keeps one adapter.
     */
    private void showStats(PlayerCardInterface card)
    {
		if(mStatisticsAdapter == null)
		{
		    mStatisticsAdapter = new TeamCardStatsAdapterPlus(getContext(), card);
	    	mStatisticsListView.setAdapter(mStatisticsAdapter);
		}
		else
			mStatisticsAdapter.update(card);
    }
    
    private void showBio(PlayerCardInterface playerBio)
    {
		Context context = getContext();
		Resources res = context.getResources();

		// The table is cleared first, so a repeated update rebuilds the rows instead of appending
		// duplicates; for example, a card with 4 bio lines always leaves exactly 4 rows.
		mBioTableLayout.removeAllViews();
		for(int i = 0; i < playerBio.getBioLineCount(); i++)
		{
			PlayerCardBioRow row = new PlayerCardBioRow(context);
			row.setLabel(playerBio.getBioLabel(i, res));
			row.setValue(playerBio.getBioValue(i, res));
			mBioTableLayout.addView(row);
		}
		// The bio text is parsed as HTML before it is shown.
		mBioText.setText(Html.fromHtml(playerBio.getBioText()));
		// The literal "DEVICE" in the thumbnail URL is replaced before the image is downloaded
		// into the back photo.
		ImageService.DownloadImageScaleType((Activity)getContext(), null, mBackPhoto, playerBio.getThumbnailUrl().replace("DEVICE", "iphone4"), ScaleType.CENTER_CROP);
    }
    
    public void unregisterBackReceiver()
    {
    	try
    	{
    		// An IllegalArgumentException, thrown when the receiver is not registered, is
    		// swallowed, so calling this twice does no harm.
    		getContext().getApplicationContext().unregisterReceiver(mPlayerCardReceiver);
    	}
    	catch(IllegalArgumentException e)
    	{
    	}
    }

    
    private void bindCommonData()
    {
    	try
    	{
    		mFrontPlayerName.setText(mName);
    		mBackPlayerName.setText(mName);
    		
    		// The raw position is upper-cased first. For example, "qb" becomes "QB" and stays that
    		// way if the localized lookup below throws a NullPointerException.
    		String playerPosition = mPosition.toUpperCase();
    		try
    		{
    			// When LocalizationMapping yields a string id, the localized text, also
    			// upper-cased, replaces the raw position.
    			playerPosition = ((Activity)getContext()).getString(LocalizationMapping.getStringId(playerPosition)).toUpperCase();
    		}
    		catch(NullPointerException e)
    		{}
    		
    		mFrontPlayerPosition.setText(playerPosition);
    		mBackPlayerPosition.setText(playerPosition);
    		
    		//If the number is null, then we need to hide the number field
    		if(mNumber != null)
    		{
	    		mFrontNumber.setText(mNumber);
	    		mFrontNumber.setTypeface(tf);
	    		
	    		mBackNumber.setText(mNumber);
	    		mBackNumber.setTypeface(tf);
    		}
    		else
    		{
    			// INVISIBLE keeps the space the number occupied, so the rest of the layout does
    			// not shift.
    			mFrontNumber.setVisibility(View.INVISIBLE);
    			mBackNumber.setVisibility(View.INVISIBLE);
    		}
    		
    	}
    	catch(Exception e)
    	{
    		// Any failure, such as a null name or position, stops the binding at that point, and
    		// the views set so far keep their values.
    		e.printStackTrace();
    	}


    }
    private void bindFrontData()
    {
    	
		System.runFinalization();
		DebugUtils.Log.i(TAG, "IN bindFrontData" );
    	
    	
    	try
    	{
    		
    		String actionShotUrl = ConfigManager.getInstance().GetValue("team_card_action_shot_url", R.string.team_card_action_shot_url);
    		actionShotUrl = actionShotUrl + player_id;
    		
			
			if(actionShotUrl.contains("http://"))
			{
				Log.i(TAG, "actionShotUrl = " + actionShotUrl + " : " + actionShotUrl + getContext().getString(R.string.team_card_action_shot_large_extension));

				// The large-image extension from resources is appended to the action-shot URL.
				ImageService.DownloadImageScaleType((Activity)getContext(), null, mFrontPhoto, actionShotUrl + getContext().getString(R.string.team_card_action_shot_large_extension), ScaleType.CENTER_CROP);
			}
			else if(!mPlayerImageUrl.trim().equals(""))
			{
				Log.i(TAG, "rosterUrl = " + mPlayerImageUrl);

				
				// As with the thumbnail, "DEVICE" in the roster URL is replaced before
				// downloading. A null roster URL throws here and is caught below.
				ImageService.DownloadImageScaleType((Activity)getContext(), null, mFrontPhoto, mPlayerImageUrl.replace("DEVICE", "iphone4"), ScaleType.CENTER_CROP);
			}
			else
			{
				Log.i(TAG, "No image available for player id: " + player_id );
			}
    		
    		
    		
    		
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

	private void bindViews() 
	{
		mFrontPhoto = (ImageView)	mView.findViewById( R.id.team_card_front_picture);
		mFrontNumber = (TextView)	mView.findViewById( R.id.team_card_front_player_number);
		// The flip buttons are looked up inside their own side's layout, while the other views are
		// looked up in the whole card.
		mFrontFlip = (ImageView) mFront.findViewById( R.id.team_card_front_flip_card_button);
		mFrontPlayerName = (TextView) mView.findViewById(R.id.team_card_front_player_name);
		mFrontPlayerPosition = (TextView) mView.findViewById(R.id.team_card_front_player_position);
		
		mBackNumber = (TextView)	mView.findViewById( R.id.team_card_back_player_number);
		mBackPlayerName = (TextView) mView.findViewById(R.id.team_card_back_player_name);
		mBackPlayerPosition = (TextView) mView.findViewById(R.id.team_card_back_player_position);
		mBackFlip = (ImageView) mBack.findViewById( R.id.team_card_back_flip_card_button);
		
		mStatisticsListView = (ListView) mView.findViewById( R.id.team_card_statistics_list);
		
		mBioTabButton = (TextView) mView.findViewById( R.id.team_card_bio_tab_button );
		mStatsTabButton = (TextView) mView.findViewById( R.id.team_card_stats_tab_button );
		
		mViewFlipper = (ViewFlipper) mView.findViewById( R.id.team_card_back_view_flipper );
		
		mBackPhoto = (ImageView) mView.findViewById( R.id.team_card_back_player_headshot );
		mBioTableLayout = (TableLayout) mView.findViewById( R.id.bio_info_table );
		mBioText = (TextView) mView.findViewById(R.id.team_card_bio_text);
		// The bio text starts hidden and is shown only after a flip to the back.
		mBioText.setVisibility(View.INVISIBLE);
		// For the sport values "CFL" and "MLS", the stats tab button is hidden, which leaves only
		// the bio tab reachable by tapping.
		if(Framework.mSport != null && (Framework.mSport.equalsIgnoreCase("CFL") || Framework.mSport.equalsIgnoreCase("MLS")))
		{
			mStatsTabButton.setVisibility(View.INVISIBLE);		
		}
	}
	
	private void createEventHandlers()
	{
		
		mFrontFlip.setOnClickListener(new android.view.View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (mShowCardFront)
				{	
					DebugUtils.Log.i(TAG, "front flip TAPPED");
					
					// The flag is cleared before the animation starts, so further taps during the
					// rotation do nothing.
					mShowCardFront = false;
					
					// The bio text is revealed only after CARD_FLIP_DRAW_DELAY. The handler is
					// static, so this callback still runs if the card is removed in the meantime.
					mHandler.postDelayed(new Runnable(){
						@Override
						public void run() 
						{
							if(mBioText != null)
							{
								mBioText.setVisibility(View.VISIBLE);
							}
						}}, CARD_FLIP_DRAW_DELAY);	
					
					flip3dAnimation.applyRotation(1, 0, 90);
				}
			}
		});

		mBackFlip.setOnClickListener(new android.view.View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (!mShowCardFront)
				{	
					DebugUtils.Log.i(TAG, "back flip TAPPED");
					mShowCardFront = true;
					// The bio text is hidden at once, before the rotation back to the front,
					// unlike the delayed reveal on the forward flip.
					mBioText.setVisibility(View.INVISIBLE);
					flip3dAnimation.applyRotation(-1, 0, -90);
				}
			}
		});
		
		mBioTabButton.setOnClickListener(new android.view.View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				DebugUtils.Log.i(TAG, "The Biography button was tapped.");
				// The chosen tab is recorded so that showCardWithFace can show it again.
				mShowBiographyTab = true;
				mViewFlipper.setDisplayedChild(BIO_LAYOUT_INDEX);
			}
		});

		mStatsTabButton.setOnClickListener(new android.view.View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				DebugUtils.Log.i(TAG, "The stats button was tapped.");
				mShowBiographyTab = false;
				mViewFlipper.setDisplayedChild(STATS_LAYOUT_INDEX);
			}
		});
		
	}
	
	private void setupAnimation()
	{
		// The container, front and back views are handed to Flip3dAnimation, which uses them for
		// every flip.
		mContainer = (ViewGroup) mView.findViewById( R.id.team_card_whole );
		mFront = mView.findViewById( R.id.team_card_front_layout_ref  );
		mBack = mView.findViewById( R.id.team_card_back_layout_ref  );

		flip3dAnimation = new Flip3dAnimation(mContainer, mFront, mBack);
	}
	
	/**
	 * Sets each side's visibility directly, with no animation. When the back is shown, it also
	 * selects the bio or stats page from mShowBiographyTab.
	 */
	private void showCardWithFace()
	{
		if (mShowCardFront)
		{
			// no rotation
			mBack.setVisibility(View.GONE);
			mFront.setVisibility(View.VISIBLE);
			mFront.requestFocus();
		}
		else
		{
			// no rotation
			mFront.setVisibility(View.GONE);
			mBack.setVisibility(View.VISIBLE);
			mBack.requestFocus();
			
			if(mShowBiographyTab)
				mViewFlipper.setDisplayedChild(BIO_LAYOUT_INDEX); //show bio
			else
				mViewFlipper.setDisplayedChild(STATS_LAYOUT_INDEX); //show stats
		}
	}
}
