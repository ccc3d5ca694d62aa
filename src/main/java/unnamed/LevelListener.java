/*
 * Callback interface for a state change, a selected level, and fractional progress on a level.
 */
package unnamed;

public interface LevelListener {
   void onStateChanged(int state);

   void onLevelSelected(int level);

   void onLevelProgress(int level, float fraction);
}
