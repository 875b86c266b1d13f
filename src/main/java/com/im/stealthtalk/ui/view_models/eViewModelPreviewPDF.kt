/*
 * Adds nothing to eViewModel except an empty companion object.
 */
package com.im.stealthtalk.ui.view_models

class eViewModelPreviewPDF : eViewModel()
{
companion object
}
