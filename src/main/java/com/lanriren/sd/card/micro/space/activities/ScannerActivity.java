/*
 * Animates a scanning screen, then drops one clickable point per active friend at random times.
 * Each friend gets its own timer with a random delay of 1–10 s. All timers start together, so
 * points appear independently; when a timer fires, a sound plays and a point is added at a random
 * position. A final timer, as long as the sum of all delays, stops the animations and looping
 * sound and shows the new-search button. For delays of 3, 7 and 2 s, points appear at 2, 3 and 7 s
 * and the scan ends at 12 s. Every timer goes into allCountDownTimer, so back and destroy can
 * cancel them.
 */
package com.lanriren.sd.card.micro.space.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanriren.sd.card.micro.space.R;
import com.lanriren.sd.card.micro.space.models.DataManager;
import com.lanriren.sd.card.micro.space.models.Myfriend;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScannerActivity extends FragmentActivity {
	private RelativeLayout scannerBarHor;
	private RelativeLayout scannerBarVer;
	private RelativeLayout rlGlobal;
	private Context context;
	private MediaPlayer mediaPlayer;
	private DataManager dataManager;
	private TextView tvScanningStatus;
	private Button btnNewSearch;
	private Animation animationLineHor;
	private Animation animationLineVer;
	/**
	 * Screen size in pixels. It sets both the sweep range of the bars and where points are placed.
	 */
	private int height;
	private int width;
	private long fullTime = 0;
	private List<CountDownTimer> allCountDownTimer;
	/**
	 * Counts result dialogs. With adsNumber 3, the 1st, 4th, 7th… dialog also shows an
	 * interstitial.
	 */
	private int adsCounter = 0;
	private int adsNumber = 3;
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_activity);
        context = this;
        dataManager = new DataManager();
        allCountDownTimer = new ArrayList<CountDownTimer>();
        Display display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        rlGlobal = (RelativeLayout) findViewById(R.id.rlScanner);
        tvScanningStatus = (TextView) findViewById(R.id.tvScanningStatus);
        btnNewSearch = (Button) findViewById(R.id.btnNewSearch);
        btnNewSearch.setVisibility(View.INVISIBLE);
        Animation statusAnimation = new AlphaAnimation(0.0f, 1.0f);
        statusAnimation.setDuration(2000);
        statusAnimation.setRepeatCount(Animation.INFINITE);
        tvScanningStatus.setAnimation(statusAnimation);
        mediaPlayer = MediaPlayer.create(context, R.raw.scanner);
        mediaPlayer.setLooping(true);
        // Moves the bar from +height/2 to -height/2 relative to its own position, and REVERSE
        // plays it back. On a 1920 px screen it sweeps between +960 and -960, 2 s each way.
        animationLineHor = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, height/2,Animation.ABSOLUTE, -height/2);
        animationLineHor.setDuration(2000);  // animation duration
        animationLineHor.setRepeatCount(Animation.INFINITE);  
        animationLineHor.setRepeatMode(Animation.REVERSE);  
        
        // Same sweep for the vertical bar, across the width instead of the height.
        animationLineVer = new TranslateAnimation(Animation.ABSOLUTE, width/2,Animation.ABSOLUTE, -width/2, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        animationLineVer.setDuration(2000);  // animation duration
        animationLineVer.setRepeatCount(Animation.INFINITE);
        animationLineVer.setRepeatMode(Animation.REVERSE);
        
        scannerBarHor = (RelativeLayout) findViewById(R.id.llScannerBarHor);
        scannerBarHor.setAnimation(animationLineHor);
        
        
        scannerBarVer = (RelativeLayout) findViewById(R.id.llScannerBarVer);
        scannerBarVer.setAnimation(animationLineVer);
        
        List<Myfriend> friends = dataManager.findAllActiveFriends();
        // With no active friends nothing is scheduled. No sound plays, no end timer runs, and the
        // new-search button stays hidden.
        if(friends != null && !friends.isEmpty()){
        	fullTime = 0;
	        for (Myfriend myfriend : friends) {
	        	// Between 1000 and 10000 ms.
	        	long time = random1to10()*1000;
	        	fullTime = fullTime + time;
				addAfterTime(time,completeInfo(myfriend));
			}
	        mediaPlayer.start();
	        tvScanningStatus.setText(getResources().getString(R.string.looking_for_terrorist));
	        // The end timer is the sum of all delays, which is at least the longest one, so it
	        // never finishes before the last point appears.
	        showScanningMessage();
        }
        btnNewSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// Finishing runs this instance's onDestroy, which cancels its timers and releases
				// the player. The restarted activity then schedules with fresh random delays.
				ScannerActivity.this.finish();
				startActivity(intent);
			}
		});
    }
	
	private Myfriend completeInfo(Myfriend myfriend){
		String yes = getResources().getString(R.string.terrorist_popup_yes);
		String no = getResources().getString(R.string.terrorist_popup_no);
		// Integer division of 1..10 by 2 gives 0..5; a draw of 1 gives "0/5" and a draw of 10
		// gives "5/5".
		myfriend.setViolence(random1to10()/2 +"/5");
		// Each call draws a new number. Five of the ten values are even, so yes and no are equally
		// likely.
		myfriend.setBomb(random1to10()%2 == 0 ? yes : no);
		myfriend.setKill(random1to10()%2 == 0 ? yes : no);
		return myfriend;
	}
	
	private void showScanningMessage(){
		CountDownTimer timerScaning = new CountDownTimer(fullTime, 250) {
			
	    	public void onTick(long millisUntilFinished) {
	    	    
	    	}

	    	public void onFinish() {
				animationLineHor.cancel();
				animationLineVer.cancel();
				mediaPlayer.stop();
				tvScanningStatus.setText(getResources().getString(R.string.all_terrorist_found));
				// Removing the animation stops the status text's endless fade.
				tvScanningStatus.setAnimation(null);
				btnNewSearch.setVisibility(View.VISIBLE);
				playSound(R.raw.result);
	    	}
		};
		timerScaning.start();
		allCountDownTimer.add(timerScaning);
		
	}
	
	private void addAfterTime(final long time ,final Myfriend myfriend){
		CountDownTimer timerScaning = new CountDownTimer(time, 250) {
			
	    	public void onTick(long millisUntilFinished) {
	    	    
	    	}

	    	public void onFinish() {
	    		playSound(R.raw.found);
				rlGlobal.addView(generatePoint(context,myfriend),randomPosition(width,height));
				tvScanningStatus.setText(getResources().getString(R.string.a_terrorist_found));
	    	}
		};
		timerScaning.start();
		allCountDownTimer.add(timerScaning);
		// Each call resets the status text, so it reads the looking message once scheduling is
		// done.
		tvScanningStatus.setText(getResources().getString(R.string.looking_for_terrorist));
	}
	public RelativeLayout.LayoutParams randomPosition(int width, int height){
		
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		lParams.leftMargin = findAWidth(width);
		lParams.topMargin= findAHeight(height);
		return lParams;
	}
	
	/**
	 * Divides by 2..11, so the margin falls between width/11 and width/2. On a 1080 px screen that
	 * is 98 to 540, so points stay in the left half; findAHeight works the same way for the top
	 * half.
	 */
	public int findAWidth(int width){
		return width/(new Random().nextInt(10)+2);
	}
	
	public int findAHeight(int height){
		return height/(new Random().nextInt(10)+2);
	}
	
	@Override
	public void onBackPressed() {
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		// Cancelling stops any pending timer from adding views or playing sounds after the
		// activity starts finishing.
		for (CountDownTimer countDownTimer : allCountDownTimer) {
			countDownTimer.cancel();
		}
	    super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Back has released the player already; any other exit releases it and cancels the
		// timers here.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		for (CountDownTimer countDownTimer : allCountDownTimer) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * The wrapper carries the blinking animation while the ImageView takes taps. Each point fades
	 * over its own random 1–10 s, so points blink at different rates.
	 */
	private RelativeLayout generatePoint(Context context,final Myfriend myfriend){
		final RelativeLayout ll = new RelativeLayout(context);
		final ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.green_point);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		
		ll.setLayoutParams(lParams);
		ll.addView(iv);
		Animation pointAnimation = new AlphaAnimation(0.0f, 1.0f);
		pointAnimation.setDuration(random1to10()*1000);
		pointAnimation.setRepeatCount(Animation.INFINITE);
		ll.setAnimation(pointAnimation);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayFriend(myfriend);
			}
		});
		return ll;
		
	}
	
	private int random1to10(){
		// nextInt(10) gives 0..9, so the result is 1..10.
		return new Random().nextInt(10) + 1;
	}
	
	
	public void displayFriend( Myfriend myfriend) {
		Bundle args = new Bundle();
		args.putSerializable("myfriend",myfriend);
		DialogFragment newFragment = new ResultFragment();
		newFragment.setArguments(args);
	    newFragment.show(getSupportFragmentManager(), "RESULT");
	    
	    // The counter is checked before it is incremented, so the first dialog shows the
	    // interstitial.
	    if(adsCounter % adsNumber == 0){
			MainActivity.adsNetwork.showFullInterstitial();
		}
	    adsCounter++;
	}
	
	private void playSound(int id){
		// A separate player per sound leaves the looping scanner player untouched. The completion
		// listener releases it once playback ends.
		MediaPlayer mediaPlayer = MediaPlayer.create(context, id);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}
}
