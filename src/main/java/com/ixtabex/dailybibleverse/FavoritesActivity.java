/*
 * Lists the saved favorites from the local database and lets the user open or remove them. A tap
 * starts FavoriteActivity with the row's id. A long press asks for confirmation, then deletes the
 * row and reloads the list through refreshData, which also switches between the list and an
 * empty-state layout. onResume and onPause open and close the datasource field, so it must exist
 * before the first onResume; refreshData in onCreate ensures that.
 */
package com.ixtabex.dailybibleverse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtabex.dailybibleverse.dbv_db.DailyBibleDataSource;
import com.ixtabex.dailybibleverse.dbv_db.Scripture;

import java.util.List;

public class FavoritesActivity extends Activity {

	ListView _lvFavorites;
	RelativeLayout _rlNoFavorites;
	
	private DailyBibleDataSource datasource;
	
	private AdapterView.OnItemClickListener item_Click = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			try
			{
				// The adapter is built from a List<Scripture>, so each item it returns is a
				// Scripture.
				Scripture scripture = (Scripture) _lvFavorites.getAdapter().getItem(position);
				showFavorite(scripture.getId());
			}
			catch(Exception e)
			{
				
			}
			
		}
	};
	
	private AdapterView.OnItemLongClickListener item_LongClick = new AdapterView.OnItemLongClickListener() 
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			try
			{
				Scripture scripture = (Scripture) _lvFavorites.getAdapter().getItem(position);
				showConfirmDelete(scripture.getId(),scripture.getBookName() + " " + scripture.getSpan());
			}
			catch(Exception e)
			{
				
			}
			// Returning true consumes the long press, so the plain click listener does not also
			// open the favorite.
			return true;
		}
		
	};

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_favorites);
        
        _rlNoFavorites = (RelativeLayout)findViewById(R.id.llNoFavorites);
        _lvFavorites = (ListView)findViewById(R.id.lvFavorites);
        _lvFavorites.setOnItemClickListener(item_Click);
        _lvFavorites.setOnItemLongClickListener(item_LongClick);
        
        refreshData();
    }
    
    /**
     * Called on create and after every delete. It makes the datasource field that onResume and
     * onPause open and close once, and reuses it after.
     */
    private void refreshData()
    {
    	if(datasource == null) datasource = new DailyBibleDataSource(this);
		datasource.open();
		
	    List<Scripture> values = datasource.getAllScriptures();	
	    
	    // A new adapter is set on each call, so the list reflects a deletion at once.
	    CustomBaseAdapter adapter = new CustomBaseAdapter(this, values);
		_lvFavorites.setAdapter(adapter);
		
		// The count is read after setAdapter, so an empty table with zero rows shows the
		// empty-state layout instead of a blank list.
		if(_lvFavorites.getCount() == 0)
			showNoFavorites();
		else
			showFavorites();
    }
    
    protected void showNoFavorites()
	{
		_lvFavorites.setVisibility(View.GONE);
		_rlNoFavorites.setVisibility(View.VISIBLE);		
	}
	
	protected void showFavorites()
	{
		_rlNoFavorites.setVisibility(View.GONE);
		_lvFavorites.setVisibility(View.VISIBLE);		
	}
	
	private void showFavorite(long id)
	{
		Intent intent = new Intent(FavoritesActivity.this,FavoriteActivity.class);
		// FavoriteActivity reads this extra back with getLong("_id"), so the key and the long type
		// must match.
		intent.putExtra("_id", id);
		startActivity(intent);		
	}
	
	/**
	 * scripture_label is only shown, such as book name plus span. The id is what gets deleted.
	 */
	private void showConfirmDelete(final long scripture_id,String scripture_label)
	{
		
		new AlertDialog.Builder(this)
	    .setTitle("Remove Favorite?")
	    .setMessage("Are you sure you want to remove\n" + scripture_label + " from your favorites?")
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id)
	        {
	        	deleteFavorite(scripture_id);
	        }
	    })
	    .setNegativeButton("No Thanks", null)
	    .show();
	}
	
	private void deleteFavorite(long scripture_id)
	{
		// The delete uses its own short-lived datasource and leaves the field that backs the list
		// untouched.
		DailyBibleDataSource datasource = new DailyBibleDataSource(this);
		datasource.open();
		
		datasource.deleteScripture(scripture_id);
		
		datasource.close();
		
		refreshData();		
	}
    
	@Override
	protected void onResume() {
		datasource.open();
		super.onResume();
	}

	@Override
	protected void onPause() {
		datasource.close();
		super.onPause();
	}
    
    
}
