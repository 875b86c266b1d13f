/*
 * Mutable holder for one XML element's group, name and text while the parsers walk a document; all
 * three start null, and each has a getter and a setter overload of the same name.
 */
package com.im.stealthtalk.api.controls.localization_control;

public class eXMLToken
{
    // DATA --------------------------------------------------------------------
    protected String group;
    protected String name;
    /**
     * The last text set; eLocalization stores it as the string for the name.
     */
    protected String value;
    // CONSTRUCTOR -------------------------------------------------------------
    public eXMLToken()
    {
        group = null;
        name = null;
        value = null;
    }
    // HELPERS -----------------------------------------------------------------
    public String Group()
    {
        return group;
    }
    //--------------------------------------------------------------------------
    public void Group(String _folder)
    {
        group = _folder;
    }
    //--------------------------------------------------------------------------
    public String Name()
    {
        return name;
    }
    //--------------------------------------------------------------------------
    public void Name(String _name)
    {
        name = _name;
    }
    //--------------------------------------------------------------------------
    public String Value()
    {
        return value;
    }
    //--------------------------------------------------------------------------
    public void Value(String _value)
    {
        value = _value;
    }
}
