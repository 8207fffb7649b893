/*
 * Hosts the libGDX game view in a full-screen activity and answers the game's MenuCallback
 * requests for play, quit, game over, back, score, rank, achievements and leaderboards. Each
 * callback hops to the UI thread with runOnUiThread before it touches views, ads or Play Games.
 * The ad paths try a loaded Appodeal interstitial first, then an AppBrain InterstitialBuilder.
 * When neither can be shown, they call straight back into BreakerGame with continueToGameplay or
 * continueToMenu. All Play Games work goes through one lazily built GamesHelper, whose listener
 * opens any leaderboard or achievements screen left pending by a sign-in. A ViewFlipper switches
 * between its first page and a menu page that has leave and exit buttons.
 */
package com.evdetor.spaceglassbreaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.appodeal.ads.Appodeal;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.evdetor.spaceglassbreaker.game.BreakerGame;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;
import com.evdetor.spaceglassbreaker.playgames.GamesHelper;
import com.evdetor.spaceglassbreaker.prefs.PreferenceHelper;
import com.evdetor.spaceglassbreaker.prefs.SettingsActivity;

import java.util.ArrayList;

public class SpaceGlassBreaker extends AndroidApplication implements MenuCallback {

	
	private FrameLayout container;
    /**
     * Child 0 is the page shown at launch and child 1 is the menu page. onBackPressed, onBack and
     * the menuleave button move between them with showNext and showPrevious.
     */
    private ViewFlipper flipper;
    private TextView copyrightView;
    private GamesHelper gamesHelper;
  
    /**
     * Cached in onCreate and read again in onWindowFocusChanged to choose which system UI flags to
     * apply.
     */
    private int sdkInt;

    /**
     * Set when leaderboards or achievements are asked for before sign-in. onSignInSucceeded opens
     * the matching screen and clears the flag, and onSignInFailed clears both.
     */
    private boolean leaderboardsPending = false;
    private boolean achievementsPending = false;
    /**
     * Guards signInToPlayGames so repeated taps do not start a second sign-in. onSignInSucceeded
     * and onSignInFailed clear it.
     */
    private boolean signInInProgress = false;

    /**
     * Set true just before an ad show attempt. In this class they are reset only on the paths
     * where no ad appeared.
     */
    boolean interstitialShowing = false;
    boolean adShown = false;
    /**
     * Only the first onPlay call after launch tries an interstitial. Every later call goes
     * straight to continueToGameplay.
     */
    private boolean firstPlay = true;
	/**
	 * True while the menu page is showing. onResume uses it to resume the Appodeal 256 placement
	 * only when the menu is up.
	 */
	private boolean menuOpen = false;
	/**
	 * Counts failed achievement increments retried by onRankChange. It is shared by all ranks and
	 * returns to 0 on a success or once the cap of 3 retries is reached.
	 */
	private int submitRetries = 0;
	
    
    /**
     * Created in onCreate, and the target of every continueToGameplay and continueToMenu call
     * below.
     */
    BreakerGame game;
    /**
     * AppBrain fallback interstitials: pauseAd for onQuit, gameOverAd for onGameOver, playAd for
     * the first onPlay and exitAd for leaving. Every use checks for null first and then moves on
     * without an ad.
     */
    InterstitialBuilder pauseAd;
    InterstitialBuilder gameOverAd;
    InterstitialBuilder playAd;
    InterstitialBuilder exitAd;

    /**
     * Passes activity results to GamesHelper only while a network is up. A
     * RESULT_RECONNECT_REQUIRED result triggers a reconnect, and any exception it throws is
     * swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (isNetworkAvailable()) {
            gamesClient().onActivityResult(requestCode, resultCode);
            if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
				try { gamesClient().reconnect(); } catch (Exception e) {}
            }
        }
    }

    /**
     * On the first page, back opens the menu page, calls Appodeal.show with 256 and re-enables
     * menuleave. On the menu page it tries the exit interstitial and finishes when exitAd is null,
     * when show returns false or when show throws. onBack runs the same logic when the game asks
     * for it.
     */
    @Override
    public void onBackPressed() {
    	 runOnUiThread(new Runnable() {
             public void run() {
         		if (flipper.getDisplayedChild()==0) {
         			Appodeal.show(SpaceGlassBreaker.this, 256);
         			menuOpen = true;
         			findViewById(R.id.menuleave).setClickable(true);
     			 	// Animations are set before showNext because the flipper uses whatever
     			 	// animations are current when it switches pages.
     			 	flipper.setInAnimation(SpaceGlassBreaker.this, R.anim.slide_right_in);
                    flipper.setOutAnimation(SpaceGlassBreaker.this, R.anim.slide_left_out);
                    flipper.showNext();
         		} else {
         			try {
    	    			if (exitAd!=null) {
    	    				// A false return means no ad was displayed, so the activity closes at
    	    				// once. A true return leaves the activity open behind the ad.
    	    				if (!exitAd.show(SpaceGlassBreaker.this)) finish();
    	    			} else finish();
    	    		} catch (Exception e) {
    	    			finish();
    	    		}
         		}
             }
    	 });
    	 
    }

    /**
     * Builds the views, starts libGDX, wires the menu buttons, applies immersive flags, asks for
     * storage permission and finally schedules StartDelayRunnable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        container = (FrameLayout) findViewById(R.id.container);
        flipper = (ViewFlipper) findViewById(R.id.main_flip);
        
        // The BreakerGame instance is both the libGDX listener and the target of the
        // continueToGameplay and continueToMenu calls. It must exist before initializeForView.
        game = new BreakerGame(this);
        
        // Asks for 2 multisample samples, 8 bits per colour channel and a 24-bit depth buffer. The
        // wake lock keeps the screen on during play.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.numSamples = 2;
        config.r=8;config.g=8;config.b=8;config.depth=24;
        config.useWakelock=true;
        config.useImmersiveMode=true;
        // initializeForView returns the GL view instead of making it the content view, so it can
        // be placed inside the existing container.
        View gameView = initializeForView(game,config);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(gameView, params);

        copyrightView = new TextView(this);
        copyrightView.setTextColor(Color.WHITE);
        copyrightView.setTypeface(Typeface.DEFAULT_BOLD);
        copyrightView.setText("© 2020 Example Studio");
        FrameLayout.LayoutParams tv_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        container.addView(copyrightView, tv_params);
        
        // Raises the flipper above its sibling views so the menu pages stay on top of the game
        // container.
        flipper.bringToFront();
        findViewById(R.id.menuexit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The exit button disables itself first so repeated taps cannot start a second
				// exit attempt.
				v.setClickable(false);
				try {
	    			if (exitAd!=null) {
	    				if (!exitAd.show(SpaceGlassBreaker.this)) finish();
	    			} else  finish();
	    		} catch (Exception e) {
	    			finish();
	    		}
			}
      	  
        });
        findViewById(R.id.menuleave).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// menuleave stays unclickable until the menu is opened again by onBackPressed or
				// onBack, which re-enable it.
				v.setClickable(false);
				// Only acts while the menu page is showing. A tap during any other state just
				// leaves the button unclickable.
				if (flipper.getDisplayedChild()==1) {
					menuOpen = false;
					Appodeal.hide(SpaceGlassBreaker.this, 256);
		 			flipper.setInAnimation(SpaceGlassBreaker.this, R.anim.slide_left_in);
                    flipper.setOutAnimation(SpaceGlassBreaker.this, R.anim.slide_right_out);
                    flipper.showPrevious();
				}
			}
      	  
        });

        // Runs in onCreate, which the platform calls before onStart, so the config is already in
        // place when onStart calls AdsLifecycle.onStart and showIfDue.
        AdsLifecycle.configure(new AdsLifecycle.AdsConfig(2, 5));
        
        sdkInt = Build.VERSION.SDK_INT;
        
        // On KitKat and later both system bars are hidden. The listener puts the flags back
        // whenever the FULLSCREEN bit is cleared, for example after the user swipes a bar into
        // view.
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
        	
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                    	 if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    		 decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
                    	 }
                    }
               });
        
        } else {
        	// Older versions only get the navigation bar hidden, since the immersive flags do not
        	// exist there.
        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Runtime permissions apply only from Android M. Storage is requested directly, or behind
        // an explanation dialog when the system says a rationale should be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> permissions = new ArrayList<String>();
			ArrayList<String> explanation = new ArrayList<String>();
			boolean allGranted = true;
			
			if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// allGranted stays true only if no rationale should be shown. The explanation text
				// is therefore added exactly when shouldShowRequestPermissionRationale returns
				// true.
				allGranted = allGranted && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			
			// Traced cases: storage not granted and a rationale wanted gives allGranted false, so
			// the dialog is shown. Not granted and no rationale goes straight to
			// requestPermissions. Already granted leaves permissions empty, so nothing is asked.
			if (!allGranted) {
				explanation.add("External Storage");
			}
			
			if (permissions.size()>0) {
				String[] permissionArray = permissions.toArray(new String[permissions.size()]);
				if (explanation.size()>0) {
					// Joins the explanations as "first, second, ..." followed by a period. With
					// one entry the message ends in "External Storage.".
					StringBuilder builder = new StringBuilder();
					builder.append("This game needs some additional permissions to show you a high quality content. Therefore, it is very advisable to grant access to ");
					builder.append(explanation.get(0));
					
					for (int i=1;i<explanation.size();i++) builder.append(", ").append(explanation.get(i));
					
					builder.append(".");
					
					// OK hands permissionArray to PermissionListener, and Cancel goes to
					// PermissionCancelListener. The dialog itself requests nothing.
					DialogInterface.OnClickListener clickListener = new PermissionListener(this, permissionArray);
					
					AlertDialog dialog = new AlertDialog.Builder(this)
					.setMessage(builder.toString())
					.setPositiveButton("OK", clickListener)
					.setNegativeButton("Cancel", new PermissionCancelListener(this))
					.create();
					dialog.show();
				} else {
					// 124 is the request code that identifies this request when its result comes
					// back.
					this.requestPermissions(permissionArray, 124);
				}
			}
		}
              
        // Reads the stored GDPR consent, which defaults to false. AppBrain is initialised only
        // when consent was saved as true.
        boolean allowed = this.getApplicationContext().getSharedPreferences("appodeal", Activity.MODE_PRIVATE).getBoolean("result_gdpr", false); 
		if (allowed) AppBrain.init(this);
		
        // A Handler created on the main thread runs StartDelayRunnable there 250 ms later, passing
        // the same consent flag.
        new Handler().postDelayed(new StartDelayRunnable(SpaceGlassBreaker.this, allowed), 250);
		
    }

    /**
     * Reconnects Play Games on every resume while the user preference, which defaults to true, is
     * on and a network is up.
     */
    @Override
    public void onResume() {
        super.onResume();

        String prefKey = getResources().getString(R.string.pref_playgames_key);
        boolean playGamesOn = getSharedPreferences("GBREAKER_PREFS", Activity.MODE_PRIVATE).getBoolean(prefKey, true);
        
        if (playGamesOn) {
            if (isNetworkAvailable()) {
                gamesClient().connect(this);
            }
        }
        // The menu banner is resumed only when the menu page is open, matching the show in
        // onBackPressed and onBack.
        if (menuOpen) Appodeal.onResume(this, 256);
    }

    /**
     * Forwards the lifecycle start to AdsLifecycle and then lets it show an ad if one is due.
     */
    @Override
    protected void onStart() {
    	super.onStart();
        AdsLifecycle.onStart(this);
        AdsLifecycle.showIfDue(this);
    }
    
    /**
     * Disconnects only while a network is available, matching the network check in onResume before
     * connect.
     */
    @Override
    protected void onStop() {
    	super.onStop();
    	if (isNetworkAvailable()) gamesClient().disconnect();
    }
    
    /**
     * Regaining focus reapplies the hidden-bar flags. Here IMMERSIVE_STICKY is used, so bars that
     * are swiped in hide again on their own, unlike the plain IMMERSIVE flag set in onCreate.
     */
    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (hasFocus){
          if (sdkInt >= Build.VERSION_CODES.KITKAT) {
             getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
          } else {
             getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
          }
       }
    }
    
    /**
     * Creates the single GamesHelper and its listener on first use. Every Play Games call in this
     * class goes through here, so the listener is attached before any connect or beginSignIn.
     */
    private GamesHelper gamesClient() {
        if (gamesHelper == null) {
            gamesHelper = new GamesHelper(this, 1);
            gamesHelper.setDebugLog(false);        
            GamesHelper.GamesListener listener = new GamesHelper.GamesListener() {

                @Override 
                public void onSignInSucceeded() {
                    signInInProgress = false;
                    // Only one screen opens per sign-in. If both flags are set, leaderboards win
                    // and achievementsPending stays set for a later sign-in.
                    if (leaderboardsPending) {
                        leaderboardsPending = false;
                        startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gamesClient().getApiClient()), 9002);
                    } else {
                        if (achievementsPending) {
                            achievementsPending = false;
                            startActivityForResult(Games.Achievements.getAchievementsIntent(gamesClient().getApiClient()), 9004);
                        }
                    }
                }

                // A failed sign-in drops every pending request, so the user has to tap again to
                // retry.
                @Override
                public void onSignInFailed() {
                    signInInProgress = false;
                    leaderboardsPending = false;
                    achievementsPending = false;
                }
            };
            gamesHelper.setListener(listener);
        }

        return gamesHelper;
    }

    /**
     * Checks the mobile network first and falls back to Wi-Fi, returning true when either is
     * CONNECTED. A null ConnectivityManager or any other exception counts as offline.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((activeNetworkInfo==null || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED)) {
            	activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            	return (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
            } else return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Signed in to Play Games only counts while a network is available
    private boolean isPlayGamesSignedIn() {
        // Offline counts as signed out, so callers never touch the API client without a network.
        return isNetworkAvailable() ? gamesClient().isSignedIn() : false;
    }

    // Starts a Play Games sign-in once, unless one is already running
    private void signInToPlayGames() {
        // signInInProgress stays true until the listener reports success or failure, so later
        // calls do nothing until then.
        if (isNetworkAvailable() && !signInInProgress) {
            signInInProgress = true;
            gamesClient().beginSignIn();
        }
    }

    /**
     * Only the first call after launch tries an interstitial: Appodeal if one is loaded, otherwise
     * playAd. On every path where no ad appears, interstitialShowing is reset and gameplay
     * continues at once. When Appodeal does show, this method does not call continueToGameplay.
     */
    @Override
    public void onPlay() {
         runOnUiThread(new Runnable() {
             public void run() {
            	 if (firstPlay) {
            		 firstPlay = false;
            		 interstitialShowing = true;
        			 try {
	        			 // An Appodeal interstitial takes priority. AppBrain's playAd is only
	        			 // a fallback when none is loaded.
	        			 if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) Appodeal.show(SpaceGlassBreaker.this, Appodeal.INTERSTITIAL);
	        			 else {
	        				 if (playAd!=null) {
	    	    				 if (!playAd.show(SpaceGlassBreaker.this)) {
	    	    					 interstitialShowing = false;
	    	             			 game.continueToGameplay();    	    					 
	    	    				 }
	    	    			 } else {
	    	    				 interstitialShowing = false;
		             			 game.continueToGameplay();
	    	    			 }
	        			 }
        			 } catch (Exception e) {
        				 interstitialShowing = false;
            			 game.continueToGameplay();
        			 }
            	 } else {
            		 game.continueToGameplay();
            	 }
             }
        });
                
    }

    
    
    /**
     * Tries a loaded Appodeal interstitial and then pauseAd. The game is sent back to its menu
     * here only when no ad was shown or an exception was thrown.
     */
    @Override
    public void onQuit() {
        
        runOnUiThread(new Runnable() { 
        
          public void run() {
        	
        	  // adShown is set before any show attempt so it is already true while the ad is up.
        	  // Failure paths reset it and call continueToMenu.
        	  adShown = true;
        	  
        	  try {
    			 if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) Appodeal.show(SpaceGlassBreaker.this, Appodeal.INTERSTITIAL);
    			 else {
    				 if (pauseAd!=null) {
	    				 if (!pauseAd.show(SpaceGlassBreaker.this)) {
	    					 adShown = false;
	             			 game.continueToMenu();
	            		 } 
    				 } else {
	    				 adShown = false;
	        			 game.continueToMenu();
	    			 }
    			 }
			 } catch (Exception e) {
				 adShown = false;
    			 game.continueToMenu();
			 }
        
          }
        
        });                
    }
    
    /**
     * Opens achievements with request code 9004 when signed in. Otherwise it marks the request
     * pending and begins sign-in so onSignInSucceeded can open it. If opening throws, it falls
     * back to sign-in, and if that throws too the pending flag is cleared. With the Play Games
     * preference off nothing happens.
     */
    @Override
    public void onAchievements() {
    	  
        runOnUiThread(new Runnable() {
            public void run() {
                String prefKey = getResources().getString(R.string.pref_playgames_key);
                boolean playGamesOn = PreferenceHelper.readBoolean(SpaceGlassBreaker.this, prefKey, true);
                if (playGamesOn) {
                    try {
                        if (isPlayGamesSignedIn()) {
                            achievementsPending = false;
                            startActivityForResult(Games.Achievements.getAchievementsIntent(gamesClient().getApiClient()), 9004);
                        } else {
                            achievementsPending = true;
                            signInToPlayGames();
                        }
                    } catch (Exception e) {
                        try {
                            achievementsPending = true;
                            signInToPlayGames();
                        } catch (Exception e2) {
                            achievementsPending = false;
                        }
                    }
                }
            }
        });       
    }
    
    /**
     * Same flow as onAchievements, but for all leaderboards with request code 9002 and the
     * leaderboardsPending flag.
     */
    @Override
    public void onLeaderboards() {
    	
    	  
        runOnUiThread(new Runnable() {
            public void run() {
                String prefKey = getResources().getString(R.string.pref_playgames_key);
                boolean playGamesOn = PreferenceHelper.readBoolean(SpaceGlassBreaker.this, prefKey, true);
                if (playGamesOn) {
                    try {
                        if (isPlayGamesSignedIn()) {
                            leaderboardsPending = false;
                            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gamesClient().getApiClient()), 9002);
                        } else {
                            leaderboardsPending = true;
                            signInToPlayGames();
                        }
                    } catch (Exception e) {
                        try {
                            leaderboardsPending = true;
                            signInToPlayGames();
                        } catch (Exception e2) {
                            leaderboardsPending = false;
                        }
                    }
                }
            }
        });    	 
    }
    
    /**
     * Opens the settings screen, where the Play Games preference read by the other callbacks is
     * kept.
     */
    @Override
    public void onSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Same flow as onQuit, but with gameOverAd as the AppBrain fallback.
     */
    @Override
    public void onGameOver() {
        
        runOnUiThread(new Runnable() { 
        
          public void run() {
        	
        	  adShown = true;
        	  
        	  try {
    			 if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) Appodeal.show(SpaceGlassBreaker.this, Appodeal.INTERSTITIAL);
    			 else {
    				 if (gameOverAd!=null) {
		    		  	 if (!gameOverAd.show(SpaceGlassBreaker.this)) {
		    		  		adShown = false;
		             		game.continueToMenu();
		    		  	 }
    				 } else {
	    		  		adShown = false;
	             		game.continueToMenu();
	    		  	 }
    			 }
			 } catch (Exception e) {
				adShown = false;
        		game.continueToMenu();
			 }
        
          }
        
        });                
    	
    }

    /**
     * Submits the score only while signed in with the preference on. A failure is ignored and,
     * unlike onRankChange, never retried.
     */
    @Override
    public void onScore(final int score) {

        runOnUiThread(new Runnable() {
	    
            public void run() {
                String prefKey = getResources().getString(R.string.pref_playgames_key);
                boolean playGamesOn = PreferenceHelper.readBoolean(SpaceGlassBreaker.this, prefKey, true);
        	    if (playGamesOn && isPlayGamesSignedIn()) {
                    try {
                        Games.Leaderboards.submitScore(gamesClient().getApiClient(), SpaceGlassBreaker.this.getString(R.string.leaderboard_score), score);
                    } catch (Exception e) {}                    
                }
            }
        });
    }
    
    /**
     * GONE rather than INVISIBLE, so the hidden label takes no layout space. The null check covers
     * calls made before onCreate builds the label.
     */
    @Override
    public void setCopyrightVisible(final boolean visible) {
    	 runOnUiThread(new Runnable() {
 			@Override
 			public void run() {
 				if (copyrightView != null) {
 	                if (visible) copyrightView.setVisibility(View.VISIBLE); else copyrightView.setVisibility(View.GONE);
 	            }
 			}
         });
    	 
    }
    
    /**
     * Shows the bottom banner and hides the generic BANNER type. Ad SDK exceptions are swallowed
     * so a banner problem cannot crash the game.
     */
    @Override 
    public void setBannerVisible(final boolean visible) {
    	 runOnUiThread(new Runnable() {
             public void run() {
            	 try {
	            	 if (visible) Appodeal.show(SpaceGlassBreaker.this, Appodeal.BANNER_BOTTOM);
	            	 else Appodeal.hide(SpaceGlassBreaker.this, Appodeal.BANNER);
            	 } catch (Exception e) {}
             }
    	 });
    }
    
    /**
     * Lets the game trigger the same page switch or exit that the hardware back key performs in
     * onBackPressed.
     */
    @Override
	public void onBack() {
		runOnUiThread(new Runnable() {
            public void run() {
        		if (flipper.getDisplayedChild()==0) {
        			Appodeal.show(SpaceGlassBreaker.this, 256);
        			menuOpen = true;
        			findViewById(R.id.menuleave).setClickable(true);
    			 	flipper.setInAnimation(SpaceGlassBreaker.this, R.anim.slide_right_in);
                    flipper.setOutAnimation(SpaceGlassBreaker.this, R.anim.slide_left_out);
                    flipper.showNext();
        		} else {
        			try {
	        			if (exitAd!=null) {
		    				 if (!exitAd.show(SpaceGlassBreaker.this)) finish();
		    			 } else finish();
        			} catch (Exception e) {
        				finish();
        			}
        		}
            } 
		});
	}
   
    /**
     * Increments the achievement for the new rank by 1 and retries failed increments a few times,
     * 3 seconds apart.
     */
    @Override
	public void onRankChange(final MenuCallback.Rank rank) {
    	 runOnUiThread(new Runnable() {
			@Override
			public void run() {
		            String prefKey = getResources().getString(R.string.pref_playgames_key);
		            boolean playGamesOn = PreferenceHelper.readBoolean(SpaceGlassBreaker.this, prefKey, true);
		    
		            if (playGamesOn && isPlayGamesSignedIn()) {
		                try {
		                	// Each line below overrides the choice only on an exact match. A rank
		                	// with no line of its own, NOVICE or otherwise, keeps the novice
		                	// achievement; for example, EXPERT ends up with the expert
		                	// achievement.
		                	String achievement = getString(R.string.achievement_novice_breaker);
		                	achievement = (rank==MenuCallback.Rank.BEGINNER)?getString(R.string.achievement_beginner_breaker):achievement;
		                	achievement = (rank==MenuCallback.Rank.INTERMEDIATE)?getString(R.string.achievement_intermediate_breaker):achievement;
		                	achievement = (rank==MenuCallback.Rank.ADVANCED)?getString(R.string.achievement_advanced_breaker):achievement;
		                	achievement = (rank==MenuCallback.Rank.SENIOR)?getString(R.string.achievement_senior_breaker):achievement;
		                	achievement = (rank==MenuCallback.Rank.EXPERT)?getString(R.string.achievement_expert_breaker):achievement;
		                	achievement = (rank==MenuCallback.Rank.MASTER)?getString(R.string.achievement_master_breaker):achievement;
		                	achievement = (rank==MenuCallback.Rank.MASTER_OF_MASTERS)?getString(R.string.achievement_master_of_masters):achievement;
		                    
		                    // incrementImmediate returns a PendingResult, and the outcome is
		                    // handled in the callback below.
		                    PendingResult<Achievements.UpdateAchievementResult> result = Games.Achievements.incrementImmediate(gamesClient().getApiClient(), achievement, 1);
		                    result.setResultCallback(new ResultCallback() {
		                        @Override
		                        public void onResult(Result result) {                     
		                            Achievements.UpdateAchievementResult r = (Achievements.UpdateAchievementResult)result;
		                            Status status = r.getStatus();
		                            // Trace: the first failure sets the counter to 1 and posts
		                            // RetryRunnable after 3000 ms. Failures two and three raise it
		                            // to 2 and 3, and a fourth failure resets it to 0 without
		                            // posting.
		                            if (status!=null && status.isSuccess()) submitRetries = 0;
		                            else {
		                            	if (submitRetries<3) {
		                            		submitRetries++;
		                            		new Handler().postDelayed(new RetryRunnable(SpaceGlassBreaker.this, rank), 3000);    	                            		
		                            	} else submitRetries = 0;	     
		                            }
		                        }
		                    });                
		                } catch (Exception e) {}
		             }
			}
		});
	}
}
