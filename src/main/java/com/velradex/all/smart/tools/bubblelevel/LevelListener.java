/*
 * Callback contract for level updates with three axis angles, and for visibility and lock state
 * changes.
 */
package com.velradex.all.smart.tools.bubblelevel;

interface LevelListener {
    void onLevelUpdate(LevelPosition position, float angleX, float angleY, float angleZ);
    void onVisibilityChanged(boolean isVisible);
    void onLockChanged(boolean isLocked);
}
