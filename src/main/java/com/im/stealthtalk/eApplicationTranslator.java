package com.im.stealthtalk;

import android.content.res.Resources;
import android.view.View;

import com.welnotec.stealthtalk.translator.eTranslator;

/**
 * Names a view for analytics routes (eGestureTrackerListener): the entry name of its id, e.g.
 * "fab_verification" for R.id.fab_verification. A view without an id, one whose id has no resource
 * name, and anything that is not a view give "", which eTracker does not log.
 */
public class eApplicationTranslator implements eTranslator {

    @Override
    public String Translate(Object obj) {
        // null also fails instanceof and gives "".
        if (!(obj instanceof View)) {
            return "";
        }

        final View view = (View) obj;
        final int id = view.getId();
        if (id == View.NO_ID) {
            return "";
        }

        try {
            // Ids from View.generateViewId have no resource entry, so they throw
            // NotFoundException.
            return view.getResources().getResourceEntryName(id);
        }
        catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
