// Stand-in for China Telecom's Egame pay SDK listener, cn.egame.terminal.paysdk.EgamePayListener.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map params);

	void payFailed(Map params, int code);

	void payCancel(Map params);
}
