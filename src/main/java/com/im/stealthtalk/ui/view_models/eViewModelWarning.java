/*
 * Adds no members, so it behaves exactly as the base eViewModel does.
 */
package com.im.stealthtalk.ui.view_models;

public class eViewModelWarning extends eViewModel
{
}
