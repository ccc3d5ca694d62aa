/*
 * Base type for a playback action whose play result is a Boolean.
 */
package com.dravevel.compatibility

abstract class PlayMediaHandler{
    /**
     * Play media
     */
    abstract fun play(): Boolean
}
