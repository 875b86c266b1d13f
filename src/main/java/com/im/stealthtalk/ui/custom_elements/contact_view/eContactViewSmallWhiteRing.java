/*
 * Small contact view that differs from eContactViewSmall only in the drawable it supplies for the
 * online-status ring, one meant for display on the action bar.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view;

import android.content.Context;
import android.util.AttributeSet;

import com.im.stealthtalk.R;

public class eContactViewSmallWhiteRing extends eContactViewSmall{

    public eContactViewSmallWhiteRing(Context context){
        this(context, null);
    }

    public eContactViewSmallWhiteRing(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public eContactViewSmallWhiteRing(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Overriding this hook is the only change from the parent, so whatever reads the ring resource
     * gets the action bar drawable instead.
     */
    @Override
    protected int GetOnlineRingResourceId(){
        return R.drawable.online_status_ring_on_actionbar;
    }
}
