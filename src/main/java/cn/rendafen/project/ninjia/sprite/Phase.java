/*
 * Lifecycle phases an effect steps through, from entry to exit.
 */
package cn.rendafen.project.ninjia.sprite;

public enum Phase {
	IS_ENTER, IS_NORMAL, IS_FALL, IS_EXIT;
}
