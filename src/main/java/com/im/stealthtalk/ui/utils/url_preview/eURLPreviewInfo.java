/*
 * Holds the pieces of a link preview as mutable fields: page HTML, final and canonical URLs,
 * title, description and image URL. Each has a same-named getter and setter pair, and all are null
 * until set.
 */
package com.im.stealthtalk.ui.utils.url_preview;

public class eURLPreviewInfo
{
    private String canonicalUrl = null;
    private String imageUrl = null;
    private String htmlSourceCode = null;
    private String title = null;
    private String descriptionTag = null;
    private String finalUrl = null;

    public String CanonicalUrl() {
        return canonicalUrl;
    }

    public void CanonicalUrl(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
    }

    public String Description() {
        return descriptionTag;
    }

    public void Description(String descriptionTag) {
        this.descriptionTag = descriptionTag;
    }

    public String FinalUrl() {
        return finalUrl;
    }

    public void FinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    /**
     * The Has checks treat a null string and an empty string alike as absent.
     */
    public boolean HasDescription() {
        return descriptionTag != null && ( ! descriptionTag.isEmpty() );
    }
    public boolean HasImage() {
        return imageUrl != null && ( ! imageUrl.isEmpty() );
    }
    public boolean HasTitle() {
        return title != null && ( ! title.isEmpty() );
    }

    public String HtmlCode() {
        return htmlSourceCode;
    }

    public void HtmlCode(String htmlSourceCode) {
        this.htmlSourceCode = htmlSourceCode;
    }

    public String Image() {
        return imageUrl;
    }

    public void Image(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A preview counts as valid only with both a non-empty title and a non-empty description; an
     * image is not required.
     */
    public boolean IsValid() {
        return HasDescription() && HasTitle();
    }
    public String Title() {
        return title;
    }

    public void Title(String title) {
        this.title = title;
    }
}
