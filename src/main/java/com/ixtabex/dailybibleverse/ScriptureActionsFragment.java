/*
 * Shows the favorite and share buttons for one scripture passage and acts on them. onCreateView
 * inflates the buttons, caches whether the Google+, Twitter and Facebook apps are installed,
 * restores the passage from saved state and sets the heart icon from the database. The favorite
 * button calls saveScripture or deleteScripture depending on the button's tag, which
 * setScriptureFavoriteState writes, and then re-reads the database. Each share button checks its
 * cached install flag and the connection before sending the passage to that app. The Facebook
 * helper created in onCreateView must receive the fragment's lifecycle calls, which the overrides
 * at the end forward to it.
 */
package com.ixtabex.dailybibleverse;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixtabex.dailybibleverse.dbv_db.DailyBibleDataSource;
import com.ixtabex.dailybibleverse.dbv_db.Scripture;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

public class ScriptureActionsFragment extends Fragment {
  	View _root_view = null;
  	Context _context = null;
  	ImageButton _ibFavorite;
  	ImageButton _ibFacebook;
  	ImageButton _ibGooglePlus;
  	ImageButton _ibTwitter;
  	LinearLayout _llSharePanel = null;
  	/**
  	 * The install flags are filled once in onCreateView, so an app installed while the fragment is
  	 * showing is only noticed after the view is rebuilt.
  	 */
  	boolean _is_google_plus_installed = false;
  	boolean _is_twitter_installed = false;
  	boolean _is_facebook_installed = false;
	/**
	 * Created in onCreateView; onResume, onPause, onDestroy and onSaveInstanceState all call into
	 * it, so they assume onCreateView has already run.
	 */
	private UiLifecycleHelper _facebook;

  	/**
  	 * The passage every action works on; it is set by the one-argument constructor or restored
  	 * from the "scripture_data" key in onCreateView.
  	 */
  	private ScriptureData 		_scripture_data;

	/**
	 * No-argument constructor for when the framework recreates the fragment; the passage then
	 * comes from the saved bundle instead.
	 */
	public ScriptureActionsFragment() {		
	}
	
	public ScriptureActionsFragment(ScriptureData scripture_data) {
		super();
		this._scripture_data = scripture_data;
	}
	
    public static ScriptureActionsFragment newInstance(ScriptureData scripture_data) {
        return new ScriptureActionsFragment(scripture_data);
    }
  
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		_root_view = inflater.inflate(R.layout.fragment_scripture_action, container, false);
	    _context = _root_view.getContext();
	    
	    _llSharePanel = (LinearLayout)_root_view.findViewById(R.id.llSharePanel);
	    _ibFavorite = (ImageButton)_root_view.findViewById(R.id.ibFavorite);
	    _ibFacebook = (ImageButton)_root_view.findViewById(R.id.ibFacebook);
	    _ibGooglePlus = (ImageButton)_root_view.findViewById(R.id.ibGooglePlus);
	    _ibTwitter = (ImageButton)_root_view.findViewById(R.id.ibTwitter);
  
	    _is_google_plus_installed = Utils.isPackageInstalled(_context, "com.google.android.apps.plus");
	    _is_twitter_installed = Utils.isPackageInstalled(_context, "com.twitter.android");
	    _is_facebook_installed = Utils.isPackageInstalled(_context, "com.facebook.katana");

	    _ibFavorite.setOnClickListener(ibFavorite_Click);
	    _ibGooglePlus.setOnClickListener(ibGooglePlus_Click);
	    _ibTwitter.setOnClickListener(ibTwitter_Click);
	    _ibFacebook.setOnClickListener(ibFacebook_Click);
	    
	    // The helper is given the saved bundle, so its own state comes back together with the
	    // passage.
	    _facebook = new UiLifecycleHelper(getActivity(), null);
	    _facebook.onCreate(savedInstanceState);

	    // The passage has to be restored before setScriptureFavoriteState below, because that
	    // method reads the passage's IDs. The key matches the one written in onSaveInstanceState.
	    if (savedInstanceState!=null) 
    	{
    		_scripture_data = (ScriptureData)savedInstanceState.get("scripture_data");
    	}
	    
	    setScriptureFavoriteState();
	    
	    return _root_view;
	}	
    
    private void shareOnFacebook()
    {
    	// Builds the share dialog from the passage. With book "John" and span "3:16", the name is
    	// "John 3:16", the description is the numbered verse text and the link is the share link.
    	FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(getActivity())
		    .setApplicationName(getResources().getString(R.string.facebook_app_name))
		    .setCaption(getResources().getString(R.string.facebook_app_name))
		    .setDescription(_scripture_data.getShortScripturePlainText())
		    .setName(_scripture_data.getBookName() + " " + _scripture_data.getSpan())
		    .setPicture(getResources().getString(R.string.share_image_url))
		    .setLink(_scripture_data.getShareLink())
	        .build();
    	// Registers the presented dialog call with the helper, which keeps it as its pending call.
    	_facebook.trackPendingDialogCall(shareDialog.present());    	
    }
    
    private View.OnClickListener ibFavorite_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	// The tag holds "1" when the passage is saved and "0" when it is not. For example, tag
        	// "0" leads to saveScripture, and the refresh below then sets the tag to "1".
        	String favorite_tag = (String)_ibFavorite.getTag();
        	if (favorite_tag.equals("0"))
        		saveScripture();
        	else
        		deleteScripture();
        	
        	// The icon is re-read from the database rather than flipped locally, so it shows
        	// whether the save or delete actually took effect.
        	setScriptureFavoriteState();
        }
    };

	private View.OnClickListener ibGooglePlus_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	// Uses the flag cached in onCreateView. When the app is missing, the user sees a
        	// dialog and nothing is sent.
        	if (_is_google_plus_installed==false)
        	{
        		Utils.showDialogOk(getActivity(), "Google+", "The correct version of Google+ is not current installed on this device. Cannot share. :(");
        		return;
        	}

        	// With no connection the click is dropped and no message is shown.
        	if (!Utils.isOnline(_context)) return;

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// The message is the heading line and numbered verses, then a blank line, then a URL
			// that alternates by minute between two links.
			sendIntent.putExtra(Intent.EXTRA_TEXT, _scripture_data.getFullScripturePlainText() + "\n\n" + _scripture_data.getAlternatingUrl());
			// Restricting the intent to this package sends it straight to that app instead of
			// showing a chooser.
			sendIntent.setPackage("com.google.android.apps.plus");
			startActivity(sendIntent);
        }
    };

	private View.OnClickListener ibTwitter_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	if (_is_twitter_installed==false)
        	{
        		Utils.showDialogOk(getActivity(), "Twitter", "The correct version of Twitter is not current installed on this device. Cannot share. :(");
        		return;
        	}

        	if (!Utils.isOnline(_context)) return;

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// Twitter gets the short tweet text and the share link rather than the full verses.
			sendIntent.putExtra(Intent.EXTRA_TEXT, _scripture_data.getTweet() + " " + _scripture_data.getShareLink());
			sendIntent.setPackage("com.twitter.android");
			startActivity(sendIntent);
        }
    };
    
	private View.OnClickListener ibFacebook_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	if (_is_facebook_installed==false)
        	{
        		Utils.showDialogOk(getActivity(), "Facebook", "The correct version of Facebook is not current installed on this device. Cannot share. :(");
        		return;
        	}

        	if (!Utils.isOnline(_context)) return;
        	
        	shareOnFacebook();
        }
    };
    
    /**
     * The scripture row is created first, because each verse row is stored under the ID that call
     * returns. The data source is opened and closed within this one call.
     */
    private void saveScripture()
    {
    	DailyBibleDataSource datasource = new DailyBibleDataSource(getActivity());
    	datasource.open();
    	
    	Scripture scripture = datasource.createScripture(_scripture_data.getTranslationID(),
    			_scripture_data.getBookID(), 
    			_scripture_data.getChapter(),
    			_scripture_data.getVerseStart(),
    			_scripture_data.getVerseEnd(),
    			_scripture_data.getBookName(),
    			_scripture_data.getSpan(),
    			_scripture_data.getTweet(), 
    			_scripture_data.getShareLink());

    	for (Verse verse : _scripture_data.getVerses())
    	{
    		datasource.createVerse(scripture.getId(), verse.getVerseNo(), verse.getVerseText());
    	}

    	datasource.close();
    }

    /**
     * Deletes by the same five keys that isScriptureSaved checks, so the favorite state read
     * afterwards matches.
     */
    private void deleteScripture()
    {
    	DailyBibleDataSource datasource = new DailyBibleDataSource(getActivity());
    	datasource.open();
    	
    	datasource.deleteScripture(_scripture_data.getTranslationID(),
    			_scripture_data.getBookID(),
    			_scripture_data.getChapter(),
    			_scripture_data.getVerseStart(),
    			_scripture_data.getVerseEnd());

    	datasource.close();
    }
	
	/**
	 * Opens a short-lived data source to check whether this exact passage (translation, book,
	 * chapter and verse range) is stored, then sets both the heart image and the tag that the
	 * favorite click reads.
	 */
	private void setScriptureFavoriteState()
	{
    	DailyBibleDataSource datasource = new DailyBibleDataSource(getActivity());
    	datasource.open();
		boolean is_saved = datasource.isScriptureSaved(_scripture_data.getTranslationID(),
			_scripture_data.getBookID(),
			_scripture_data.getChapter(),
			_scripture_data.getVerseStart(),
			_scripture_data.getVerseEnd());
    	datasource.close();
    	
    	if (is_saved)
    	{
    		_ibFavorite.setImageResource(R.drawable.ic_heart_true);
    		_ibFavorite.setTag("1");
    	}
    	else
    	{
    		_ibFavorite.setImageResource(R.drawable.ic_heart_false);
    		_ibFavorite.setTag("0");
    	}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		_facebook.onResume();
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);

    	// Stores the passage under the key that onCreateView reads back, then lets the Facebook
    	// helper save its own state in the same bundle.
    	outState.putParcelable("scripture_data", _scripture_data);
    	_facebook.onSaveInstanceState(outState);
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}	

	@Override
	public void onPause() {
		super.onPause();
		_facebook.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		_facebook.onDestroy();
	}
}
