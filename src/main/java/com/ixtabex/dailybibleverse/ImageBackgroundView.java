/*
 * An ImageView that runs the normal measure pass and then sets its own layout params by screen
 * orientation. In landscape it fills the parent's width, and in portrait it fills the parent's
 * height, wrapping the other dimension in each case.
 */
package com.ixtabex.dailybibleverse;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageBackgroundView extends ImageView
{

	public ImageBackgroundView(Context context)
	{
		super(context);
		init();
	}

	public ImageBackgroundView(Context context, AttributeSet attrs,
	        int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public ImageBackgroundView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);        
	    // System display metrics describe the whole screen rather than this view, so the choice
	    // follows device orientation, not the parent's shape.
	    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
	    // Pixels become rounded dp; for example, 1080 x 1920 px at density 3.0 gives 360 x 640,
	    // which is portrait.
	    int screen_width = (int) (displayMetrics.widthPixels / displayMetrics.density + 0.5);
	    int screen_height = (int) (displayMetrics.heightPixels / displayMetrics.density + 0.5);
	    ViewGroup.LayoutParams params = getLayoutParams();
	    
	    // landscape fills the width, portrait fills the height
	    if(screen_width > screen_height)
	    {
	    	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
	    	params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    }
	    else
	    {
	    	// A square screen, where both sizes are equal, also takes this portrait branch.
	    	params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	    	params.height = ViewGroup.LayoutParams.MATCH_PARENT;
	    }
	    	
	    setLayoutParams(params);
	}

	
}
