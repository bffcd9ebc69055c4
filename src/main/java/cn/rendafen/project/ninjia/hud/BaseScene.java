/*
 * Abstract page type whose subclasses must supply an advanceStep hook.
 */
package cn.rendafen.project.ninjia.hud;

public abstract class BaseScene extends Page {
	public abstract void advanceStep();
}
