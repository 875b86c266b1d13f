/*
 * Holds eFileImage entries in a Vector and finds them by URI with a linear string comparison.
 * Create and Delete both call Find first.
 */
package com.im.stealthtalk.api.file_manager;

import android.content.Context;
import android.net.Uri;

import java.util.Vector;

public class eFileImages extends Vector<eFileImage> {

    protected Context context;

    public eFileImages(Context ctx) {
        this.context = ctx;
    }

    public void Clear() {
        clear();
    }

    public eFileImage Create(Uri uri) {
        eFileImage image = Find(uri);
        if (image == null) {
            image = new eFileImage(uri);
        }

        add(image);
        return image;
    }

    public void Delete(Uri uri) {
        eFileImage image = Find(uri);
        if (image != null) {
            remove(image);
        }
    }

    public eFileImage Find(Uri uri) {
        for (eFileImage i : this) {
            // The comparison ignores case, so two URIs that differ only in letter case match the
            // same entry.
            if (i.URI().toString().equalsIgnoreCase(uri.toString())) {
                return i;
            }
        }
        return null;
    }
}
