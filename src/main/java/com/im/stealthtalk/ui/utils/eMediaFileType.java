/*
 * Lists known media file types, each with an extension, a numeric group, a MIME type and an
 * optional format code, and converts between them. The static block indexes every constant by
 * extension, MIME type and format code into lookup maps that the static helpers read. The Is...
 * methods classify a constant by numeric ranges of its group.
 */
package com.im.stealthtalk.ui.utils;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum eMediaFileType
{
    UNKNOWN("", -1, ""),
    AUDIO_ALL("AUDIO", 0, "audio/*"),
    /**
     * The fourth argument is the format code; constants built without one get -1 from the
     * three-argument constructor.
     */
    MP3("MP3", 1, "audio/mpeg", 12297),
    MPGA("MPGA", 1, "audio/mpeg", 12297),
    M4A("M4A", 2, "audio/mp4", 12299),
    WAV("WAV", 3, "audio/x-wav", 12296),
    AMR("AMR", 4, "audio/amr"),
    AWB("AWB", 5, "audio/amr-wb"),
    OGG("OGG", 7, "audio/ogg", 47362),
    APP_OGG("OGG", 7, "application/ogg", 47362),
    OGA("OGA", 7, "application/ogg", 47362),
    AAC("AAC", 8, "audio/aac", 47363),
    AAC_ADTS("AAC", 8, "audio/aac-adts", 47363),
    MKA("MKA", 9, "audio/x-matroska"),
    MID("MID", 11, "audio/midi"),
    MIDI("MIDI", 11, "audio/midi"),
    XMF("XMF", 11, "audio/midi"),
    RTTTL("RTTTL", 11, "audio/midi"),
    SMF("SMF", 12, "audio/sp-midi"),
    IMY("IMY", 13, "audio/imelody"),
    RTX("RTX", 11, "audio/midi"),
    OTA("OTA", 11, "audio/midi"),
    MXMF("MXMF", 11, "audio/midi"),
    VIDEO_ALL("VIDEO_ALL", 20, "video/*"),
    MPEG("MPEG", 21, "video/mpeg", 12299),
    MPG("MPG", 21, "video/mpeg", 12299),
    MP4("MP4", 21, "video/mp4", 12299),
    M4V("M4V", 22, "video/mp4", 12299),
    V_3GP("3GP", 23, "video/3gpp", 47492),
    V_3GPP("3GPP", 23, "video/3gpp", 47492),
    V_3G2("3G2", 24, "video/3gpp2", 47492),
    V_3GPP2("3GPP2", 24, "video/3gpp2", 47492),
    MKV("MKV", 27, "video/x-matroska"),
    WEBM("WEBM", 30, "video/webm"),
    TS("TS", 28, "video/mp2ts"),
    AVI("AVI", 29, "video/avi"),
    IMAGE_ALL("IMAGE", 30, "image/*"),
    JPG("JPG", 31, "image/jpeg", 14337),
    JPEG("JPEG", 31, "image/jpeg", 14337),
    GIF("GIF", 36, "image/gif", 14343),
    PNG("PNG", 32, "image/png", 14347),
    BMP("BMP", 33, "image/x-ms-bmp", 14340),
    WBMP("WBMP", 34, "image/vnd.wap.wbmp"),
    WEBP("WEBP", 35, "image/webp"),
    M3U("M3U", 41, "audio/x-mpegurl", 47633),
    APP_M3U("M3U", 41, "application/x-mpegurl", 47633),
    PLS("PLS", 42, "audio/x-scpls", 47636),
    WPL("WPL", 43, "application/vnd.ms-wpl", 47632),
    VND_APPLE_MPEGURL("M3U8", 44, "application/vnd.apple.mpegurl"),
    MPEGURL("M3U8", 44, "audio/mpegurl"),
    M3U8_X("M3U8", 44, "audio/x-mpegurl"),
    FL("FL", 51, "application/x-android-drm-fl"),
    TEXT_ALL("TXT", 100, "text/*"),
    TXT("TXT", 101, "text/plain", 12292),
    HTM("HTM", 102, "text/html", 12293),
    HTML("HTML", 102, "text/html", 12293),
    PDF("PDF", 103, "application/pdf"),
    DOC("DOC", 104, "application/msword", 47747),
    XLS("XLS", 105, "application/vnd.ms-excel", 47749),
    PPT("PPT", 106, "application/mspowerpoint", 47750),
    FLAC("FLAC", 10, "audio/flac", 47366),
    ZIP("ZIP", 107, "application/zip"),
    MPG_MP2P("MPG", 200, "video/mp2p"),
    MPEG_MP2P("MPEG", 200, "video/mp2p");
    
    /**
     * The maps are raw types, so each lookup below casts its result.
     */
    private final static Map	fileTypeMap = new HashMap(values().length);
    private final static Map	mimeTypeMap = new HashMap(values().length);
    private final static Map	fileTypeToFormatMap = new HashMap(values().length);
    private final static Map	mimeTypeToFormatMap = new HashMap(values().length);
    /**
     * Keyed by format code, so every constant without a code lands on key -1 and only the last of
     * them, MPEG_MP2P, survives there; likewise 12299 ends on "video/mp4" from M4V rather than
     * M4A's "audio/mp4".
     */
    private final static SparseArray	formatToMimeTypeMap = new SparseArray(values().length);
    
    static
    {
        // Later puts overwrite earlier ones, so for shared keys the last declared constant wins:
        // "OGG" gives APP_OGG, "MPG" gives MPG_MP2P, "audio/midi" gives MXMF and "audio/x-mpegurl"
        // gives M3U8_X.
        for (eMediaFileType type : eMediaFileType.values())
        {
            fileTypeMap.put(type.extension, type);
            mimeTypeMap.put(type.mimeType, type);
            fileTypeToFormatMap.put(type.extension, type.mtpFormatCode);
            mimeTypeToFormatMap.put(type.mimeType, type.mtpFormatCode);
            formatToMimeTypeMap.put(type.mtpFormatCode, type.mimeType);
        }
    }
    
    private final int	fileType;
    private final String	mimeType;
    private final String	extension;
    private final int	mtpFormatCode;
    
    private eMediaFileType(String extension, int fileType, String mimeType)
    {
        this.fileType = fileType;
        this.mimeType = mimeType;
        this.extension = extension;
        mtpFormatCode = -1;
    }
    
    private eMediaFileType(String extension, int fileType, String mimeType, int mtpFormatCode)
    {
        this.fileType = fileType;
        this.mimeType = mimeType;
        this.extension = extension;
        this.mtpFormatCode = mtpFormatCode;
    }
    
    /**
     * Strips the directory and the last extension: "music/song.mp3" gives "song". A path ending in
     * '/' is kept whole, a name whose only dot is its first character, such as ".nomedia", keeps
     * it, and null throws.
     */
    public static String GetFileTitle(String sourceFileName)
    {
        String fileTitle;
        int    slashIndex = sourceFileName.lastIndexOf(47);
        if (slashIndex >= 0 && slashIndex + 1 < sourceFileName.length())
            fileTitle = sourceFileName.substring(slashIndex + 1);
        else
            fileTitle = sourceFileName;
        int dotIndex = fileTitle.lastIndexOf(46);
        if (dotIndex > 0)
            return fileTitle.substring(0, dotIndex);
        else
            return fileTitle;
    }
    
    public static eMediaFileType GetFileType(String path)
    {
        // Only a path with no dot gives UNKNOWN; an unlisted extension gives null. Case is ignored
        // through Locale.ROOT uppercasing, so "clip.Mp4" gives MP4, and a dot in a folder name
        // counts when the file has none, so "dir.v2/file" looks up "V2/FILE" and gives null.
        int lastDot = path.lastIndexOf('.');
        if (lastDot < 0)
            return UNKNOWN;
        
        return (eMediaFileType)fileTypeMap.get(path.substring(lastDot + 1).toUpperCase(Locale.ROOT));
    }
    
    public static eMediaFileType GetFileTypeForMimeType(String mimeType)
    {
        // The lookup is exact and case-sensitive; null, empty and unlisted types all give UNKNOWN
        // rather than null.
        if (mimeType == null || mimeType.isEmpty())
            return UNKNOWN;
        
        eMediaFileType type = (eMediaFileType)mimeTypeMap.get(mimeType);
        return (type == null ? UNKNOWN : type);
    }
    
    public static int GetFormatCode(String path, String mimeType)
    {
        // The MIME type wins over the extension. Because types without a code are stored as -1, a
        // listed type such as "audio/amr" returns -1 instead of falling through to the extension
        // or the 12288 default.
        if (mimeType != null)
        {
            Integer value = (Integer)mimeTypeToFormatMap.get(mimeType);
            if (value != null)
                return value;
            
        }
        int lastDot = path.lastIndexOf('.');
        // Unlike GetFileType this needs lastDot > 0, so a name starting with its only dot has no
        // extension here. path is only read here, so it may be null only when the MIME type
        // already matched.
        if (lastDot > 0)
        {
            String extension = path.substring(lastDot + 1).toUpperCase(Locale.ROOT);
            Integer value = (Integer)fileTypeToFormatMap.get(extension);
            if (value != null)
                return value;
        }
        return 12288;
    }
    
    public static String GetMimeTypeForFile(String path)
    {
        eMediaFileType mediaFileType = GetFileType(path);
        // null means the extension is not listed; a path with no dot yields UNKNOWN and so
        // UNKNOWN's own MIME type.
        if (mediaFileType == null)
            return "";
        
        return mediaFileType.mimeType;
    }
    
    public static String GetMimeTypeForFormatCode(int formatCode)
    {
        // Returns null for codes not in the map, and for shared codes the MIME type of the last
        // declared constant, so 47362 gives "application/ogg".
        return (String)formatToMimeTypeMap.get(formatCode);
    }
    
    public String GetExtension()
    {
        return extension;
    }
    
    public int GetFileType()
    {
        return fileType;
    }
    
    public String GetMimeType()
    {
        return mimeType;
    }
    
    public int GetMtpFormatCode()
    {
        return mtpFormatCode;
    }
    
    public boolean IsAudioFileType()
    {
        // Covers groups 1 through 13, FLAC's 10 included; AUDIO_ALL at 0 is not counted.
        return ((fileType >= 1 && fileType <= 10) || (fileType >= 11
            && fileType <= 13)
        );
    }
    
    public boolean IsDrmFileType()
    {
        // Only FL has group 51.
        return (fileType >= 51 && fileType <= 51);
    }
    
    public boolean IsImageFileType()
    {
        // Group 30 is shared by IMAGE_ALL and WEBM, so only IMAGE_ALL counts as image there.
        return ((fileType >= 31 && fileType <= 36) || this == IMAGE_ALL);
    }
    
    public boolean IsMimeTypeMedia()
    {
        // PDF, DOC, XLS, PPT, ZIP, the text types, FL and UNKNOWN all give false.
        return (IsAudioFileType() || IsVideoFileType()
            || IsImageFileType() || IsPlayListFileType());
    }
    
    public boolean IsPdf()
    {
        return (fileType == 103);
    }
    
    public boolean IsPlayListFileType()
    {
        // M3U, PLS, WPL and the three M3U8 entries fall in 41-44.
        return (fileType >= 41 && fileType <= 44);
    }
    
    public boolean IsSupportedImageFileType()
    {
        // Unlike IsImageFileType, this leaves out GIF at 36 and IMAGE_ALL.
        return (fileType >= 31 && fileType <= 35);
    }
    
    public boolean IsTextType()
    {
        // TEXT_ALL, TXT, HTM and HTML; PDF at 103 and the office types are not text here.
        return (fileType >= 100 && fileType <= 102);
    }
    
    public boolean IsVideoFileType()
    {
        // Groups 20-30 minus IMAGE_ALL, so WEBM at 30 counts as video, plus the two MP2P entries
        // at 200.
        return ((fileType >= 20 && fileType <= 30 && this != IMAGE_ALL) || (fileType >= 200
            && fileType <= 200));
    }
    
    @Override
    public String toString()
    {
        // Yields the extension, not the constant name, so APP_OGG prints as OGG.
        return extension;
    }
    
    public static class eConstants
    {
    }
}
