/*
 * Lists the Ogg music file names as a shared constant array.
 */
package cn.rendafen.project.ninjia;

public interface MusicFileNames {
	String oggMusicNames[] = { "fengmian.ogg",
			"liaolizhunbeibg.ogg",
			"xuanchangjing.ogg",
			"xuanxiaoguan.ogg" };
}
