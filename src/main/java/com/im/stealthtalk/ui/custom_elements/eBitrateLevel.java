/*
 * Bar meter for a bitrate level, with eleven bars and a status caption. Each bar is lit when its
 * threshold in BITRATE is at or below the level, and the caption reads low, medium or high. A
 * negative level hides the whole view.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

public class eBitrateLevel extends FrameLayout
{
    /**
     * Threshold for each bar, index-aligned with bitrateViews, so bar i is lit when level >= i.
     * For level 5, bars 0 to 5 are lit, which is six bars.
     */
    private static final int[] BITRATE = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

    private final View[] bitrateViews;
    private final TextView statusView;

    public eBitrateLevel(Context context)
    {
        this(context, null);
    }

    public eBitrateLevel(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eBitrateLevel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_bitrate_level, this);

        this.bitrateViews = new View[] {
                findViewById(R.id.view_bt_1200),
                findViewById(R.id.view_bt_1500),
                findViewById(R.id.view_bt_2000),
                findViewById(R.id.view_bt_4000),
                findViewById(R.id.view_bt_6000),
                findViewById(R.id.view_bt_8000),
                findViewById(R.id.view_bt_12000),
                findViewById(R.id.view_bt_16000),
                findViewById(R.id.view_bt_32000),
                findViewById(R.id.view_bt_48000),
                findViewById(R.id.view_bt_64000)
        };
        this.statusView = findViewById(R.id.view_bt_status);
        // Starts at level 0: the first bar is lit, the view is visible and the caption reads low.
        this.SetBitrateLevel(BITRATE[0]);
    }

    public void SetBitrateLevel(int level)
    {
        // BITRATE and bitrateViews must have the same length, or this loop indexes past BITRATE.
        for (int i = 0; i < this.bitrateViews.length; i++)
            this.bitrateViews[i].setActivated(BITRATE[i] <= level);

        // Bars are updated before the visibility check; for a negative level every threshold is
        // higher, so all bars end up inactive.
        if (level<0) this.setVisibility(View.GONE);
        else
        {
            this.setVisibility(View.VISIBLE);
            TextView text;
            if                   (level>=8) text = statusView;
            else if (level<=3) text = statusView;
            else                       text = statusView;
            // A level of 8 or more is high, 3 or less is low, and 4 to 7 is medium; for example,
            // level 6 gives bitrate_medium.
            text.setText(eLocalizationControl.Get((level>=8) ? ("bitrate_high") : ((level<=3) ? ("bitrate_low") : ("bitrate_medium"))));
        }
    }
}
