/*
 * Callback for a finished URL preview parse, carrying the success flag, the message uid and the
 * collected preview info.
 */
package com.im.stealthtalk.ui.utils.url_preview;

public interface eHTMLParsingCompleteListener
{
    void OnHTMLParsingComplete(boolean Success, int MessageUid, eURLPreviewInfo urlPreview);
}
