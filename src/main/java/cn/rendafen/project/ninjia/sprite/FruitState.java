/*
 * Lifecycle states for a sliceable object, including freeze, explosion and icon flight.
 */
package cn.rendafen.project.ninjia.sprite;

public enum FruitState {
    FS_ENTER,
    FS_NORMAL,
    FS_CUT,
    FS_EXIT,
    FS_STAY,    //before bomb
    FS_SUSPEND,
    FS_ZOOMOUT,
    FS_BOMB,
    FS_FLYSTAR
};
