/*
 * Parses a localization XML stream and writes Java source text. Each "group" attribute becomes a
 * nested class holding one String constant for each "name" in that group, and the text is appended
 * to TRUST/consts.txt under the external storage root. Load prepares a pull parser and runs the
 * nested AsyncTask. The task first deletes any old output file, collects groups and their names in
 * a map while walking start tags, then writes each group as a class block. Nothing is reported
 * back when the task ends, so Load's result only says that parsing started.
 */
package com.im.stealthtalk.api.controls.localization_control;

import android.os.AsyncTask;
import android.os.Environment;

import com.im.stealthtalk.api.types.eLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class eLocalizationCreateConst {
    // DATA --------------------------------------------------------------------
    protected InputStream inputStream;
    /**
     * Folder under the external storage root that receives the generated text file.
     */
    final String DIR_SD = "TRUST";
    final String FILENAME_SD = "consts.txt";
    // CONSTRUCTOR -------------------------------------------------------------
    public eLocalizationCreateConst(InputStream _inputStream)
    {
        inputStream = _inputStream;
    }
    // SAFE CODE ---------------------------------------------------------------
    private void deleteFileSD() {
        //  проверяем доступность SD
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        //  получаем путь к SD
        File sdPath = Environment.getExternalStorageDirectory();
        //  добавляем свой каталог к пути
        sdPath = new File(sdPath.getAbsolutePath() + "/" + DIR_SD);
        //  создаем каталог
        sdPath.mkdirs();
        //  формируем объект File, который содержит путь к файлу
        File sdFile = new File(sdPath, FILENAME_SD);
        // Removing the old file matters because writeFileSD appends, so a rerun would otherwise
        // add a second copy.
        sdFile.delete();
    }
    //    проверяем доступность SD
    private File openFileSD() {
    // Returns only a path; the file itself is created by the first append.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        return null;
    }
    //  получаем путь к SD
    File sdPath = Environment.getExternalStorageDirectory();
    //  добавляем свой каталог к пути
    sdPath = new File(sdPath.getAbsolutePath() + "/" + DIR_SD);
    //  создаем каталог
    if(!sdPath.exists())
        sdPath.mkdirs();
    //  формируем объект File, который содержит путь к файлу
    return new File(sdPath, FILENAME_SD);
}
    private void writeFileSD(File sdFile,String data) {
        try {
            // Append mode on each call, so every call adds to the end of the file; failures are
            // printed and swallowed, so the write loop continues.
            FileWriter writer = new FileWriter(sdFile, true);
            writer.append(data);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // PARSER ------------------------------------------------------------------
    //--------------------------------------------------------------------------
    public boolean Load()
    {
        if (this.inputStream != null)
        {
            XmlPullParser parser = ParserPrepare(this.inputStream);
            new eParser().execute(parser);
            return true;
        }
        return false;
    }
    //--------------------------------------------------------------------------
    protected XmlPullParser ParserPrepare(InputStream _inputStream)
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
        return parser;
    }
    // PARSER ------------------------------------------------------------------
    private class eParser extends AsyncTask < XmlPullParser, Void, Boolean >
    {
        @Override
        protected Boolean doInBackground(XmlPullParser...
                                                 _parser)
        {
            try
            {
                // The path is taken before the delete; the File object still works, and the first
                // append creates the file again.
                File sdFile = openFileSD();
                eXMLToken token = null;
                XmlPullParser parser = _parser[0];
                deleteFileSD();
                // Maps each normalised group to its constant names; a group maps to null until its
                // first name arrives.
                Map<String,List<String>>map = new HashMap<String, List<String>>();
                List<String> list = new ArrayList<>();
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    switch (parser.getEventType()) {
                        case XmlPullParser.START_TAG: {
                            if (parser.getAttributeCount() > 0) {
                                token = new eXMLToken();
                                String groupName = null;
                                for (int i = 0; i < parser.getAttributeCount(); i++) {
                                    if (parser.getAttributeName(i).equalsIgnoreCase("group")) {
                                        groupName = parser.getAttributeValue(i);
                                        groupName = groupName.toLowerCase();
                                        // Lowercases, capitalises the first letter and removes
                                        // spaces, so "Main Menu" becomes "Mainmenu".
                                        groupName = Character.toUpperCase(groupName.charAt(0)) + groupName.substring(1).replaceAll(" ", "");
                                        token.Group(groupName);
                                        if (!map.containsKey(groupName))
                                            map.put(groupName, null);
                                    }
                                    // A name counts only if the group attribute came earlier in
                                    // the same tag. It is upper-cased, so "send_button" becomes
                                    // "SEND_BUTTON", and a name repeated in a group is added
                                    // again.
                                    if (groupName != null && parser.getAttributeName(i).equalsIgnoreCase("name")) {
                                        String familyName = parser.getAttributeValue(i);
                                        familyName = familyName.toUpperCase();
                                        token.Name(familyName);
                                        if (map.containsKey(groupName)) {
                                            list = map.get(groupName);
                                            if (list == null) {
                                                list = new ArrayList<>();
                                            }
                                        } else {
                                            list = new ArrayList<String>();
                                        }
                                        list.add(familyName);
                                        map.put(groupName, list);
                                    }
                                }
                            }
                        }
                        break;
                        case XmlPullParser.TEXT: {
                            if (token != null) {
                                token.Value(parser.getText());
                            }
                        }
                        break;
                    }
                    parser.next();
                }

                // HashMap iteration order, so classes may not appear in document order.
                for(String key : map.keySet())
                {

                    List<String>elements = map.get(key);
                    writeFileSD(sdFile, "public static final class " + key + "\n{\n");
                    if(elements!=null && !elements.isEmpty()) {

                        for ( String item : elements)
                        {
                            // Each constant's value is its name in lower case, for example
                            // SEND_BUTTON = "send_button".
                            writeFileSD(sdFile,"\tpublic static final String "+item+" = \""+item.toLowerCase()+"\";\n");
                        }
                    }
                    writeFileSD(sdFile,"}\n");
                }
                // Reached only when parsing completed without an exception.
                inputStream.close();
            }
            catch (XmlPullParserException | IOException exception) {
                eLog.INSTANCE.DEBUG(getClass().getSimpleName(), exception.getLocalizedMessage());
                return false;
            }
            return true;
        }
        @Override
        protected void onPostExecute(Boolean _success)
        {
            // Does nothing beyond the superclass; the success flag goes nowhere else.
            super.onPostExecute(_success);
        }
    }
}
