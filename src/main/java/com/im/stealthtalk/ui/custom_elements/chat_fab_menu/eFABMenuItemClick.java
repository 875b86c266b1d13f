/*
 * Callback that receives the id of a tapped menu item.
 */
package com.im.stealthtalk.ui.custom_elements.chat_fab_menu;

public interface eFABMenuItemClick
{
    void onFABMenuItemClick(int _menuItemID);
}
