/*
 * Holds one language's table from key to text, filled by parsing an XML stream on a background
 * task. Load wraps the stream in a pull parser and hands it to the nested AsyncTask, which walks
 * the events. A start tag with attributes begins a token named by its "name" attribute, text sets
 * the token's value, and the next end tag stores the pair in the map. When parsing ends, the
 * result goes to eLocalizationControl.OnLocalizationLoaded on the main thread, so Get finds
 * nothing until then.
 */
package com.im.stealthtalk.api.controls.localization_control;

import android.os.AsyncTask;

import com.im.stealthtalk.api.types.eLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class eLocalization
{
    // DATA --------------------------------------------------------------------
    private HashMap lcz = new HashMap();
    private InputStream inputStream;
    // CONSTRUCTOR -------------------------------------------------------------
    eLocalization(InputStream _inputStream)
    {
        inputStream = _inputStream;
    }
    // PARSER ------------------------------------------------------------------
    private XmlPullParser ParserPrepare(InputStream _inputStream)
    {
        XmlPullParser parser = null;
        try
        {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();
            parser.setInput(new InputStreamReader(_inputStream));
        }
        catch (XmlPullParserException exception)
        {
            eLog.INSTANCE.DEBUG(getClass().getSimpleName(), exception.getLocalizedMessage());
        }
        // Null when the factory or setInput throws, since the exception is only logged.
        return parser;
    }
    //--------------------------------------------------------------------------
    public String Get(String _localizationKey)
    {
        // Null for an unknown key or before parsing has stored it; the value can also be null when
        // the element had no text event.
        return (String) lcz.get(_localizationKey);
    }
    //--------------------------------------------------------------------------
    public boolean Load()
    {
        // True means parsing was started, not that it finished; the outcome arrives later through
        // onPostExecute.
        if(this.inputStream != null)
        {
            XmlPullParser parser = ParserPrepare(this.inputStream);
            new eParser().execute(parser);
            return true;
        }
        return false;
    }
    // PARSER ------------------------------------------------------------------
    private class eParser extends AsyncTask<XmlPullParser, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(XmlPullParser... _parser)
        {
            try
            {
                // The token lives across events: it is created at a start tag and cleared at the
                // next end tag.
                eXMLToken token = null;
                XmlPullParser parser = _parser[0];
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
                {
                    switch (parser.getEventType())
                    {
                        case XmlPullParser.START_TAG:
                        {
                            // A tag without attributes, such as a plain root element, starts no
                            // token, and TEXT and END_TAG events are then ignored.
                            if (parser.getAttributeCount() > 0)
                            {
                                token = new eXMLToken();
                                String[] _attributes_name = new String[parser.getAttributeCount()];
                                String[] _attributes_value = new String[parser.getAttributeCount()];
                                for (int i = 0; i < parser.getAttributeCount(); i++)
                                {
                                    _attributes_name[i] = parser.getAttributeName(i);
                                    _attributes_value[i] = parser.getAttributeValue(i);
                                    // The attribute is matched without regard to case, so "Name"
                                    // and "NAME" also set the key.
                                    if(_attributes_name[i].equalsIgnoreCase("name"))
                                    {
                                        token.Name(_attributes_value[i]);
                                    }
                                }
                            }
                        } break;
                        case XmlPullParser.TEXT:
                        {
                            if(token != null)
                            {
                                // Each text event replaces the last, so only the final text before
                                // the end tag is kept.
                                token.Value(parser.getText());
                            }
                        } break;
                        case XmlPullParser.END_TAG:
                        {
                            if(token != null)
                            {
                                // A repeated name replaces the earlier entry, so the last one in
                                // the document wins.
                                lcz.put(token.Name(),
                                        token.Value());
                                token = null;
                            }
                        } break;
                    }
                    parser.next();
                }
                // The stream is closed only after END_DOCUMENT; an exception returns before this
                // line.
                inputStream.close();
            }
            catch (XmlPullParserException | IOException exception)
            {
                eLog.INSTANCE.DEBUG(getClass().getSimpleName(), exception.getLocalizedMessage());
                return false;
            }
            return true;
        }
        @Override
        protected void onPostExecute(Boolean _success)
        {
            super.onPostExecute(_success);
            // Runs on the main thread; on success the control makes this instance the current
            // localization.
            eLocalizationControl.OnLocalizationLoaded(_success);
        }
    }
}
