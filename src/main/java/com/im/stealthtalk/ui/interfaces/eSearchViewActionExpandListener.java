/*
 * Callbacks a listener implements to hear when a search view is created, expanded or collapsed.
 */
package com.im.stealthtalk.ui.interfaces;

public interface eSearchViewActionExpandListener
{
	void OnSearchViewCreated();
	void OnSearchViewActionExpand();
	void OnSearchViewActionCollapse();
}
