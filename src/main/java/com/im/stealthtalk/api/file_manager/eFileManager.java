/*
 * Owns the app's file-image list and contact-photo cache. Init builds both, the accessors return
 * them, and Done clears them and sets them to null, so the accessors return null before Init and
 * after Done.
 */
package com.im.stealthtalk.api.file_manager;

import com.im.stealthtalk.eApplication;

public class eFileManager {

    public eImageCache ContactsPhotoCache() {
        return contactsPhotoCache;
    }
    public void Done() {
        if (images != null) {
            images.Clear();
            images = null;
        }

        if (contactsPhotoCache != null) {
            contactsPhotoCache.Clear();
            contactsPhotoCache = null;
        }
    }
    public eFileImages FileImages() { return images; }
    public void Init() {
        images = new eFileImages(eApplication.Instance());
        contactsPhotoCache = new eImageCache();
    }

    protected eImageCache contactsPhotoCache;
    protected eFileImages images;
}
