/*
 * Resolves the app's storage paths, screen-based placeholder sizes and a bundled sound URI once,
 * in the static initializer, and turns content or file URIs into filesystem paths. The initializer
 * calls eApplication.Instance(), so the application object must exist before this class is first
 * touched. Path resolution starts at FilePathFromUri, which sends document URIs to
 * FilePathFromDocument; that method picks a branch by URI authority and may query a content
 * provider through GetDataColumn. Temporary folders are created lazily and cached in static
 * fields.
 */
package com.im.stealthtalk.ui.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;

import java.io.File;

public class eUtilsEnvironment
{
    public static final String NAME_FILE_JAVA_UI_LOG = "stealthtalk_java_ui.log";

    public static final String FILES_AUTHORITY = "com.app.stealthtalk.fileprovider";
    public static final String PATH_DB;
    public static final String PATH_STORAGE_INTERNAL;

    /**
     * Left null, together with the crash, cache and log folders, when the external cache directory
     * is unavailable at load time.
     */
    public static String PATH_STORAGE_EXTERNAL;

    public static final Uri SDS_SOUND_URI;

    public static final DisplayMetrics displayMetrics = eApplication.Instance().getResources().getDisplayMetrics();
    /**
     * For a 1920-pixel-high screen this is 768 px and the minimum below is 384 px.
     */
    public static final Float placeholderMaxHeight = (float) (displayMetrics.heightPixels * 0.4);
    /**
     * For a 1080-pixel-wide screen at density 3 this is 864 minus 33 px, giving 831 px, with a
     * minimum of 415.5 px.
     */
    public static final Float placeholderMaxWidth = (float) ((displayMetrics.widthPixels * 0.8) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, displayMetrics));
    public static final Float placeholderMinHeight = placeholderMaxHeight / 2;

    public static final Float placeholderMinWidth = placeholderMaxWidth / 2;

    private static File tmpFilesFolder = null;
    private static File tmpImagesFolder = null;

    private static final String TAG = eUtilsEnvironment.class.getSimpleName();

    /**
     * Both columns are always requested; GetDataColumn reads only one of them.
     */
    private static final String[] DOCUMENT_PROJECTION = new String[]
            {
                    MediaStore.Images.Media.DATA,
                    OpenableColumns.DISPLAY_NAME,
            };

    public static String PATH_FOLDER_CRASH;
    public static String PATH_FOLDER_CRASH_ZIP;

    public static String PATH_FOLDER_CACHE;

    public static String PATH_FOLDER_LOGS;

    /**
     * Returns false when the URI is null or cannot be resolved to a path; otherwise it returns the
     * result of File.delete.
     */
    public static boolean FileDelete(Uri uri)
    {
        if(uri == null)
        {
            return  false;
        }

        String filePath  =  FilePathFromUri(uri);
        if(filePath == null)
        {
            return false;
        }

        return  new File(filePath).delete();
    }

    /**
     * Returns null for an unrecognised authority or an id the matching branch cannot use.
     */
    private static String FilePathFromDocument(Uri uri)
    {
        String  filePath  =  null;

        if (IsAuthority("com.android.externalstorage.documents", uri))
        {
            String  documentId = DocumentsContract.getDocumentId(uri);
            String  [] part = documentId.split(":");

            // Only the primary volume is mapped, so a document id of "primary:DCIM/a.jpg" becomes
            // the external storage root plus "/DCIM/a.jpg"; any other volume gives null.
            if ("primary".equalsIgnoreCase(part[0]))
            {
                filePath = Environment.getExternalStorageDirectory() + "/" + part[1];
            }
        }

        else if (IsAuthority("com.android.providers.downloads.documents", uri))
        {
            String  documentId = DocumentsContract.getDocumentId(uri);
            // The document id is parsed as a number; a non-numeric id gives null.
            try
            {
                Uri     contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));

                filePath = GetDataColumn(contentUri, null, null);
            }
            catch (NumberFormatException e)
            {
                filePath = null;
            }
        }

        else if (IsAuthority("com.android.providers.media.documents", uri))
        {
            // A media document id has the form "type:rowId", so "image:42" queries the image
            // collection for _id 42.
            String  [] documentId = DocumentsContract.getDocumentId(uri).split(":");
            String  type = documentId[0];
            Uri     mediaUri = null;

            if ("image".equals(type)) {
                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            else if ("video".equals(type)) {
                mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            else if ("audio".equals(type)) {
                mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            String    selection = "_id=?";
            String[] selectionArgs = new String[]{
                    documentId[1]
            };
            // A type other than image, video or audio leaves mediaUri null, and the path stays
            // null.
            if (mediaUri != null)
            {
                filePath = GetDataColumn(mediaUri, selection, selectionArgs);
            }
        }

        else if (IsAuthority("com.google.android.apps.photos.content", uri))
        {
            // For this authority the last path segment is used directly as the path.
            filePath = uri.getLastPathSegment();
        }

        return filePath;
    }

    /**
     * A URI that is not a document URI resolves only when its scheme is "file"; any other scheme,
     * such as content, yields null.
     */
    private static String FilePathFromUri(Uri uri)
    {
        String  result = null;

        if(uri == null)
        {
            return  null;
        }

        if (!DocumentsContract.isDocumentUri(eApplication.Instance(), uri))
        {
            String scheme = uri.getScheme();

            if ("file".equalsIgnoreCase(scheme))
            {
                result = uri.getPath();
            }
        }

        else {
            result = FilePathFromDocument(uri);
        }

        return result;
    }

    /**
     * For example, "/data" and "x.log" give "/data/x.log".
     */
    public static String GetChildPath(String parentPath, String childName)
    {
        return parentPath + File.separatorChar + childName;
    }

    /**
     * Only the first row is read, and the result is null if the cursor is null, has no rows or
     * lacks the column. The cursor is closed before returning whenever the query returns one.
     */
    private static String GetDataColumn(Uri uri, String selection, String[] selectionArgs)
    {
        Context context = eApplication.Instance();
        ContentResolver contentResolver = context.getContentResolver();

        String              result = null;
        Cursor              cursor = null;
        boolean             isGooglePhotos = uri.toString().startsWith("content://com.google.android.gallery3d");
        // URIs whose string starts with the gallery3d prefix read the display name instead of the
        // file path column.
        final String        column = isGooglePhotos ? OpenableColumns.DISPLAY_NAME : MediaStore.Images.Media.DATA;
        int                 resultIndex;

        cursor = contentResolver.query(uri, DOCUMENT_PROJECTION, selection, selectionArgs, null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                if ((resultIndex = cursor.getColumnIndex(column)) != -1)
                {
                    result = cursor.getString(resultIndex);
                }
            }

            cursor.close();
        }

        return result;
    }

    private static Uri GetRawUri()
    {
        // Builds an android.resource URI from the package name and the raw resource id.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.app.stealthtalk" + "/" + R.raw.chat_message);
    }

    /**
     * The folder is created under the external cache directory on the first call and cached after
     * that. A failed mkdirs is only logged, and the File is still returned and cached.
     */
    private static File GetTmpFilesFolder()
    {
        if(tmpFilesFolder == null)
        {
            Context context = eApplication.Instance();

            tmpFilesFolder = new File(context.getExternalCacheDir(), "tmp_files");
            if((tmpFilesFolder.exists() == false) && (tmpFilesFolder.mkdirs() == false))
            {
                eLog.WARNING(TAG, "Can't create tmp files folder");
            }
        }

        return tmpFilesFolder;
    }

    /**
     * Nests an "images" folder inside the tmp_files folder. Like GetTmpFilesFolder, it only logs a
     * failed creation.
     */
    public static File GetTmpImagesFolder()
    {
        if(tmpImagesFolder == null)
        {
            File tmpFolder = GetTmpFilesFolder();

            tmpImagesFolder = new File(tmpFolder, "images");
            if((tmpImagesFolder.exists() == false) && (tmpImagesFolder.mkdirs() == false))
            {
                eLog.WARNING(TAG, "Can't create tmp photos folder");
            }
        }

        return tmpImagesFolder;
    }

    /**
     * The URI is parsed from a plain absolute path, so it has no scheme.
     */
    public static Uri GetUriForFile(File downloadPath, String fileName)
    {
        String  uriString = downloadPath.getAbsolutePath() + File.separatorChar + fileName;

        return Uri.parse(uriString);
    }

    /**
     * Returns false when the URI has no authority, because the comparison is made on the known
     * name.
     */
    private static boolean IsAuthority(String name, Uri uri)
    {
        return name.equals(uri.getAuthority());
    }

    /**
     * Runs once when the class is first used, after the field initializers above, which already
     * need the application's display metrics.
     */
    static
    {
        final Context applicationContext = eApplication.Instance();

        // getDir creates the "files" directory if needed, and the stored value is the parent of
        // that directory.
        PATH_STORAGE_INTERNAL = applicationContext.getDir("files", Context.MODE_PRIVATE).getParent();
        // Stores the folder that holds the database file rather than the file itself.
        PATH_DB = applicationContext.getDatabasePath("im.sqlite").getParent();

        File cacheDir = applicationContext.getExternalCacheDir();
        if (cacheDir != null)
        {
            PATH_STORAGE_EXTERNAL = cacheDir.getParent();
            PATH_FOLDER_CRASH = eUtilsEnvironment.PATH_STORAGE_EXTERNAL + File.separatorChar + "temp";
            PATH_FOLDER_CRASH_ZIP = eUtilsEnvironment.PATH_STORAGE_EXTERNAL + File.separatorChar + "crashes";
            PATH_FOLDER_CACHE = eUtilsEnvironment.PATH_STORAGE_EXTERNAL + File.separatorChar + "cache";
            PATH_FOLDER_LOGS = eUtilsEnvironment.PATH_STORAGE_EXTERNAL + File.separatorChar + "logs";
        }


        SDS_SOUND_URI = GetRawUri();
    }
}
