package com.ixtabex.dailybibleverse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ScriptureActivity extends Activity {
	ScriptureData _scripture_data = null;
	TextView _tvScriptureTitle = null;
	TextView _tvScripture = null;
	TextView _tvCopyright = null;
	RelativeLayout _rlLoading = null;
	RelativeLayout _rlScriptureActionLandscape = null;
	RelativeLayout _rlScriptureActionPortrait = null;
	LinearLayout _llNoConnection = null; 
	LinearLayout _llCannotConnect = null;
	LinearLayout _llMain = null;
	LinearLayout _llSharePanel = null;
	LinearLayout _llAdSpace = null;
	Button _btnNoConnectionRetry = null;
	Button _btnCannotConnectRetry = null;
	/**
	 * Captured once in onCreate; showScriptureActions uses it to pick the landscape or portrait
	 * container.
	 */
	int _screen_orientation = Configuration.ORIENTATION_UNDEFINED;
	AdView _adView;
	ScriptureActionsFragment _actions = null;
	
	protected void setScriptureData(ScriptureData scripture_data) {
		_scripture_data = scripture_data;
	}
	
	protected ScriptureData getScriptureData() {
		return _scripture_data;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scripture);

		_tvScriptureTitle = (TextView)findViewById(R.id.tvScriptureTitle);
		_tvScripture = (TextView)findViewById(R.id.tvScripture);
		_tvCopyright = (TextView)findViewById(R.id.tvCopyright);
		_rlLoading = (RelativeLayout)findViewById(R.id.rlLoading);
		_llNoConnection = (LinearLayout)findViewById(R.id.llNoConnection);
		_llCannotConnect = (LinearLayout)findViewById(R.id.llCannotConnect);
		_llMain = (LinearLayout)findViewById(R.id.llMain);
		_llAdSpace = (LinearLayout)findViewById(R.id.adSpace);
		_rlScriptureActionLandscape = (RelativeLayout)findViewById(R.id.rlScriptureActionLandscape);
		_rlScriptureActionPortrait = (RelativeLayout)findViewById(R.id.rlScriptureActionPortrait);
		_llSharePanel = (LinearLayout)findViewById(R.id.llSharePanel);
		_btnNoConnectionRetry = (Button)findViewById(R.id.btnNoConnectionRetry);
		_btnCannotConnectRetry = (Button)findViewById(R.id.btnCannotConnectRetry);

		_btnNoConnectionRetry.setOnClickListener(btnNoConnectionRetry_Click);
		// Both retry buttons share one listener, so a retry from either error pane goes through
		// onRetry.
		_btnCannotConnectRetry.setOnClickListener(btnNoConnectionRetry_Click);

		_screen_orientation = getResources().getConfiguration().orientation;
		
		loadBannerAd();
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
    /**
     * Replaces any fragment tagged "scripture_actions" with a new one for the current passage, so
     * repeated calls swap the buttons instead of stacking them. Nothing happens until a passage
     * has been set.
     */
    private void showScriptureActions() {
    	if (_scripture_data!=null) {
    		_actions = (ScriptureActionsFragment)getFragmentManager().findFragmentByTag("scripture_actions");
    		if (_actions!=null) getFragmentManager().beginTransaction().remove(_actions).commit();
    		_actions = new ScriptureActionsFragment(_scripture_data);
    		// For example, a landscape orientation puts the buttons in rlScriptureActionLandscape.
    		int container_id = _screen_orientation==Configuration.ORIENTATION_LANDSCAPE?
    				R.id.rlScriptureActionLandscape : R.id.rlScriptureActionPortrait;
    		getFragmentManager().beginTransaction().add(container_id, _actions, "scripture_actions").commit();
    	}
    }

	/**
	 * Acts only once a passage is set. The actions fragment and the passage pane are shown after
	 * the try block, whether or not filling the text finished.
	 */
	protected void loadScriptureText() {
		if (_scripture_data!=null) {
			try {
				_tvScriptureTitle.setText(_scripture_data.getBookName() + " " + _scripture_data.getSpan());
				
				SpannableStringBuilder builder = new SpannableStringBuilder();
				ArrayList<Verse> verses = _scripture_data.getVerses();
			
				for (int i=0; i<verses.size(); i++)
				{
					// Each verse becomes its bold number, a space and its text, with a blank line
					// between verses but none after the last. For example, verses 16 and 17 give
					// "16 ...", two newlines, then "17 ...".
					SpannableString spanText = new SpannableString(Integer.toString(verses.get(i).getVerseNo()));
					spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanText.length(), 0); 
					builder.append(spanText);
					
					spanText = new SpannableString(" " + verses.get(i).getVerseText());
					builder.append(spanText);
					
					if (i<verses.size()-1)
					{
						spanText = new SpannableString("\n\n");
						builder.append(spanText);
					}
				}
				
				_tvScripture.setText(builder);
				
				String copyright = getResources()
						.getString(getResources()
								.getIdentifier("translation_copyright_" + _scripture_data.getTranslationID(), 
								"string", getPackageName()));
				_tvCopyright.setText(copyright);
			}
			catch (Exception ex) {
				ex.getMessage();
			}
			
			showScriptureActions();
			showScripture();
    	}
	}

	private void loadBannerAd() {
		// Gets the screen width in dp from the system display metrics, rounded to the nearest
		// whole number. For example, 1080 px at density 3.0 gives 360 dp and picks BANNER, while
		// 1600 px at density 2.0 gives 800 dp and picks LEADERBOARD.
		Resources res = Resources.getSystem();
		DisplayMetrics metrics = res.getDisplayMetrics();
		int screen_width = (int)(metrics.widthPixels/metrics.density + 0.5);
		
		// Clears the ad space first, so the new AdView is its only child.
		_llAdSpace.removeViews(0, _llAdSpace.getChildCount());
		
		// Create the AdView and load a request.
		_adView = new AdView(this);
		_adView.setAdUnitId(getResources().getString(R.string.adUnitId));
			
		if (screen_width >= 320 && screen_width < 468)
			_adView.setAdSize(AdSize.BANNER);
		else if (screen_width >= 468 && screen_width < 728)
			_adView.setAdSize(AdSize.FULL_BANNER);
		else
			_adView.setAdSize(AdSize.LEADERBOARD);					

		_llAdSpace.addView(_adView);
		
		_adView.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Each show method hides the other three panes and shows one, so exactly one of loading, no
	 * connection, cannot connect or passage is visible afterwards.
	 */
	protected void showLoading() {
		_llMain.setVisibility(View.GONE);	
		_llNoConnection.setVisibility(View.GONE);
		_llCannotConnect.setVisibility(View.GONE);
		_rlLoading.setVisibility(View.VISIBLE);
	}
	
	protected void showNoConnection() {
		_rlLoading.setVisibility(View.GONE);
		_llMain.setVisibility(View.GONE);
		_llCannotConnect.setVisibility(View.GONE);
		_llNoConnection.setVisibility(View.VISIBLE);
	}
	
	protected void showCannotConnect() {
		_rlLoading.setVisibility(View.GONE);
		_llMain.setVisibility(View.GONE);
		_llNoConnection.setVisibility(View.GONE);
		_llCannotConnect.setVisibility(View.VISIBLE);
	}
	
	protected void showScripture() {
		_rlLoading.setVisibility(View.GONE);
		_llNoConnection.setVisibility(View.GONE);
		_llCannotConnect.setVisibility(View.GONE);
		_llMain.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Callback run when either retry button is pressed; register it with setOnRetryListener.
	 */
	protected interface OnRetryListener {
		public void onRetry();
	}
	
	private OnRetryListener mOnRetryListener;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves the current passage under "scripture_data" in the activity's own bundle.
		outState.putParcelable("scripture_data", _scripture_data);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * With no listener registered, a retry press does nothing.
	 */
	protected void onRetry() {
		if (mOnRetryListener!=null)
			mOnRetryListener.onRetry();
	}
	
	protected void setOnRetryListener(OnRetryListener listener) {
		this.mOnRetryListener = listener;
	}
	
	private View.OnClickListener btnNoConnectionRetry_Click = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	onRetry();
	    }
	};
	
	@Override
	public void onResume() {
		super.onResume();

		if (_adView != null) {
			_adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The ad is paused before the activity's own pause and destroyed before its own destroy,
		// while resume runs after super.onResume.
		if (_adView != null) {
			_adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (_adView != null) {
			_adView.destroy();
		}
		super.onDestroy();
	}
}
