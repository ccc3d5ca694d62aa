/*
 * Holds four shared ListenerList presets, one for each pairing of a null or AssistManager.ROOT
 * first argument with the boolean false or true.
 */
package unnamed;

public abstract class PresetHolder {

    public static final ListenerList NO_TAG_UNLOCKED = new ListenerList(null, false);

    public static final ListenerList NO_TAG_LOCKED = new ListenerList(null, true);

    public static final ListenerList ROOT_UNLOCKED = new ListenerList(AssistManager.ROOT, false);

    public static final ListenerList ROOT_LOCKED = new ListenerList(AssistManager.ROOT, true);
}
