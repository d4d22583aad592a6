/*
 * Supplies the five main tabs to a ViewPager as fragments, creating a new fragment for each index
 * the pager asks for.
 */
package com.jalnono.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnono.BaseFragment;
import com.jalnono.BoardsFragment;
import com.jalnono.ChatsFragment;
import com.jalnono.MeFragment;
import com.jalnono.NotificationsFragment;
import com.jalnono.PostsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter
{
	public MainPagerAdapter( FragmentManager fm )
	{
		super( fm );
	}
	
	@Override
	public Fragment getItem( int i )
	{
	    // Indexes 0 to 4 map to posts, boards, notifications, chats and me; any other index
	    // returns null, and getCount keeps the pager within 0 to 4.
	    BaseFragment fragment = null;

	    switch ( i ) 
	    {
	    	case 0:
	    		fragment = new PostsFragment();
	    		break;
	    	case 1:
	    		fragment = new BoardsFragment();
	    		break;
	    	case 2:
	    		fragment = new NotificationsFragment();
	    		break;
	    	case 3:
	    		fragment = new ChatsFragment();
	    		break;
	    	case 4:
	    		fragment = new MeFragment();
	    		break;
	    }
	    
	    return fragment;
	}

	@Override
	public int getCount() 
	{
	    return 5;
	}
}
