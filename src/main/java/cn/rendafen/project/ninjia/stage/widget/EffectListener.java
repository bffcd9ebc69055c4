/*
 * Callback contract for an event code with arguments, and for a bare command code.
 */
package cn.rendafen.project.ninjia.stage.widget;

public interface EffectListener {
    void onEvent(int eventCode, Object[] args);

    void onCommand(int command);
}
