package com.im.stealthtalk.ui.utils.async_tasks

/**
 * Declares an empty abstract class with no members or constructor parameters.
 */
abstract class eRecognizeFileTaskExternalSyntheticApiModelOutline0
