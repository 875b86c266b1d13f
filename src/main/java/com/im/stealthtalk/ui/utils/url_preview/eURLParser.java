package com.im.stealthtalk.ui.utils.url_preview;

import android.os.AsyncTask;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eCore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class eURLParser extends AsyncTask<String, Void, Boolean>
{
    /**
     * The state values only need to differ from each other and from the initial -1.
     */
    private final static int NONE = 0;
    private final static int FOUND = 5;

    private final static int PROCESS_ANONS = 3;

    private final static int HTTP = 1;
    private final static int HTTPS = 2;
    private final static int UNKNOWN = 4;

    private eHTMLParsingCompleteListener callback = null;
    private eURLPreviewInfo previewInfo = null;
    /**
     * Starts at -1 so the first State(NONE) call is not skipped by the same-state check.
     */
    private int state = -1;

    private int itemUid = -1;

    private String urlOrigin = null;
    private String urlNormalized = null;
    private URL url = null;

    public eURLParser( eHTMLParsingCompleteListener Callback)
    {
        callback = Callback;
    }

    private void ProcessURL()
    {
        // The final URL is recorded before the download, so it is set even when fetching fails.
        previewInfo.FinalUrl(urlNormalized);

        String htmlCode = UrlDownload( url);
        if( htmlCode != null )
        {
            previewInfo.HtmlCode(htmlCode);
            previewInfo.CanonicalUrl(url.getHost());
            State(FOUND);
        }
    }
    private void State(int NewState)
    {
        // Ignoring a repeated state keeps the retry chain from calling itself again for a state it
        // is already in.
        if( state != NewState )
        {
            state = NewState;
            switch( state )
            {
                case NONE:
                    urlNormalized = urlOrigin;
                    UrlCheckProtocol();
                    break;

                case HTTPS:
                    urlNormalized = "https://" + urlOrigin;
                    UrlCheckProtocol();
                    break;

                case HTTP:
                    urlNormalized = "http://" + urlOrigin;
                    UrlCheckProtocol();
                    break;


                case PROCESS_ANONS:
                    ProcessURL();
                    break;
            }
        }
    }

    private void UrlCheckProtocol()
    {
        try {
            url = new URL(urlNormalized);
            State(PROCESS_ANONS);
        } catch (MalformedURLException e)
        {
            // retry with an https prefix, then with http, before giving up
            switch (state)
            {
                case NONE:
                    State(HTTPS);
                    break;

                case HTTPS:
                    State(HTTP);
                    break;

                default:
                    // UNKNOWN has no case in State, so the chain stops here, state never reaches
                    // FOUND, and the result is false.
                    State(UNKNOWN);
            }
        }
    }
    private String UrlDownload(URL url)
    {
        StringBuilder finalizedHtml = null;
        try
        {
            // When the lobby reports offline, nothing is fetched and null is returned.
            if( eCore.Get().LobbyControl().IsOnline() ) {
                URLConnection conn = url.openConnection();
                // Timeouts are in milliseconds: 20 s to connect and 10 s between reads.
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(10000);
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                finalizedHtml = new StringBuilder();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    // readLine drops the line breaks, so the stored HTML is joined into a single
                    // line.
                    finalizedHtml.append(inputLine);
                }
                is.close();
                String directContent = finalizedHtml.toString();

                return directContent;
            }
        } catch (IOException e) {
            // An IOException without a message is logged with fixed text instead.
            if (e.getMessage() == null) {
                eLog.DEBUG(getClass().getSimpleName(), "unknown error for parsing");
            } else
                eLog.DEBUG(getClass().getSimpleName(), e.getMessage());
        }
        return null;
    }

    @Override
    protected Boolean doInBackground(String... args1)
    {
        previewInfo = new eURLPreviewInfo();
        urlOrigin = args1[0];
        // args1[0] is the link and args1[1] the item uid as a decimal integer string.
        itemUid = Integer.parseInt(args1[1]);
        State(NONE);
        // True only when the URL parsed and the page downloaded.
        return state == FOUND;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Without a callback the result is simply dropped.
        if(callback != null)
            callback.OnHTMLParsingComplete(result, itemUid, previewInfo);
    }
}
