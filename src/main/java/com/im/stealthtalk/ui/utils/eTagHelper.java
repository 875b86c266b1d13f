/*
 * Detects a tag being typed at the cursor of an eEditText and reports it to a listener. On each
 * selection change FindTag scans back from the cursor; reaching the tag character dispatches the
 * text after it, while a separator, the text start, an empty field or a cursor at 0 ends any tag
 * being managed. start, end and managing describe the tag the listener last accepted.
 */
package com.im.stealthtalk.ui.utils;

import android.widget.EditText;

import com.im.stealthtalk.ui.custom_elements.eEditText;

public class eTagHelper
{
    private final static char[] DEFAULT_SEPARATORS = {'.', ',', ' '};
    private final char tagId;
    private final char[] separators;
    private eTagListener                   tagListener    = null;
    private boolean                        managing       = false;
    /**
     * Bounds of the accepted tag text, -1 when none is managed.
     */
    private int start = -1;
    private int    end = -1;
    
    public eTagHelper(char tagIdentifier)
    {
        this(tagIdentifier, DEFAULT_SEPARATORS);
    }
    
    public eTagHelper(char tagIdentifier, char[] separators)
    {
        tagId = tagIdentifier;
        this.separators = separators;
    }
    
    private void DispatchTag(CharSequence text, int start, int cursorPos)
    {
        // The listener decides; startCalled receives true when no tag was managed before this
        // call. A false return, or no listener, clears the state without calling OnTagEnd.
        CharSequence sub = text.subSequence(start, cursorPos);
        boolean match =
            tagListener == null ? false
                : tagListener.OnTagFound(sub, start, cursorPos, !managing);
        managing = match;
        if (match)
        {
            this.start = start;
            end = cursorPos;
        }
        else
        {
            this.start = -1;
            end = -1;
        }
    }
    
    private void DispatchTagEnd()
    {
        // OnTagEnd fires once per managed tag, since managing is cleared here.
        if (!managing)
            return;
        
        managing = false;
        start = -1;
        end = -1;
        if (tagListener != null)
            tagListener.OnTagEnd();
    }
    
    private void FindTag(CharSequence text, int cursorPos)
    {
        if (text == null || text.length() == 0 || cursorPos <= 0)
        {
            DispatchTagEnd();
            return;
        }
        
        // Scans left from the character before the cursor: with tag '@', "hi @bo" and cursor 6, it
        // passes 'o' and 'b', finds '@' at 3 and dispatches "bo" as 4..6. Reaching a separator
        // first ends the tag instead.
        for (int i = cursorPos - 1; i >= 0; --i)
        {
            char currentChar = text.charAt(i);
            if (currentChar == tagId)
            {
                DispatchTag(text, i + 1, cursorPos);
                return;
            }
            else if (separators != null)
            {
                for (char sep : separators)
                {
                    if (currentChar == sep)
                    {
                        DispatchTagEnd();
                        return;
                    }
                }
            }
        }
        DispatchTagEnd();
    }
    
    public void Attach(eEditText view)
    {
        view.SetSelectionChangedListener(new eTagWatcher(view));
    }
    
    public int GetTagEnd()
    {
        return end;
    }

    public int GetTagStart()
    {
        return start;
    }

    public boolean IsManaging()
    {
        return managing;
    }
    
    public void SetTagListener(eTagListener listener)
    {
        tagListener = listener;
    }
    
    public static interface eTagListener
    {
        public boolean OnTagFound(
            CharSequence text,
            int start,
            int end,
            boolean startCalled
        );
        
        public void OnTagEnd();
    }

    private class eTagWatcher implements eEditText.eSelectionChangedListener
    {
        private final EditText editText;

        private eTagWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void OnSelectionChanged(
            int start,
            int end
        )
        {
            // Only the selection start is used as the cursor.
            FindTag(editText.getText(), start);
        }
    }
}
