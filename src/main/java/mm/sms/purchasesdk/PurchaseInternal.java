/*
 * Static entry points of the SMS purchase flow, sharing state through PurchaseConfig and
 * TaskThread's statics. initSdk loads package, channel, permission and the stored config into
 * PurchaseConfig until it succeeds. checkInitState reports the init result or queues an
 * authentication request to the worker. checkAppInfo validates the app id and key, and
 * notifyOrderResult turns an order code into callback results or a follow-up order request.
 * Statistics are committed and cleared after init and after each order outcome.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.dialog.OrderRequester;
import mm.sms.purchasesdk.util.AppInfo;
import mm.sms.purchasesdk.util.ChannelResolver;
import mm.sms.purchasesdk.util.Logger;
import mm.sms.purchasesdk.util.NetworkState;
import mm.sms.purchasesdk.util.PurchaseConfig;
import mm.sms.purchasesdk.fingerprint.Fingerprint;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.security.Validator;
import mm.sms.purchasesdk.statistics.Statistics;
import mm.sms.purchasesdk.config.ConfigStore;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseInternal {
	private final static String TAG = PurchaseInternal.class.getSimpleName();

	/**
	 * This is set only on the success paths. Returns of 1200 or 1105 leave it false, so the next
	 * call repeats the whole setup.
	 */
	private static boolean initialized = false;

	/**
	 * @return 0 表示初始化成功，其他值为错误码
	 */
	public static int initSdk(Context context) {
		if (!initialized) {
			AppInfo.setPackageName(context.getPackageName());
			String channelId = ChannelResolver.resolve(context);
			PurchaseConfig.setChannelId(channelId);

			Boolean hasPermission = NetworkState.hasPermission(context);

			PurchaseConfig.setHasPermission(hasPermission);
			
			Fingerprint.init();

			String xml = ConfigStore.readConfig();
			// A missing stored config is not an error here: it is flagged and control falls
			// through to the readiness check.
			if (xml == null) {

				PurchaseConfig.setConfigMissing(true);
			} else {
				String decryptxml = Validator.decrypt(xml);
				// An empty decrypted config counts as success. It is flagged as missing and 0 is
				// returned, skipping the readiness check.
				if (decryptxml == null || decryptxml.trim().length() <= 0) {

					PurchaseConfig.setConfigMissing(true);
					initialized = true;
					return 0;
				}
				PurchaseConfig.setConfigMissing(false);
				try {
					// 解析xml
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					XmlPullParser xmlPullParser = factory.newPullParser();
					// The parser is fed the stored xml text. The decrypted text only decides
					// whether parsing happens.
					byte[] tmp = xml.getBytes();
					xmlPullParser.setInput(new ByteArrayInputStream(tmp), "utf-8");
					int eventType = xmlPullParser.getEventType();
					// ProgramId 计 1，channel 计 2，两者都读到时计数才为 3
					int neededFields = 0;
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							String tagName = xmlPullParser.getName();
							if ("ProgramId".equals(tagName)) {
								String aProgramId = xmlPullParser.nextText();
								Logger.debug(TAG, "aProgramId = " + aProgramId);
								PurchaseConfig.setProgramId(IdentifyApp.decryptPapaya(aProgramId));
								Logger.debug(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(aProgramId));
								++neededFields;
							} else if ("channel".equals(tagName)) {
								String achannel = xmlPullParser.nextText();
								Logger.debug(TAG, "achannel = " + achannel);
								PurchaseConfig.setChannel(achannel);

								// A repeated required tag changes the sum, for example two channel
								// tags give 4, so the check below fails. Channelcode is not
								// counted.
								neededFields += 2;
							} else if ("Channelcode".equals(tagName)) {
								String aChannelcode = xmlPullParser.nextText();
								Logger.debug(TAG, "aChannelcode = " + aChannelcode);
								PurchaseConfig.setChannelCode(IdentifyApp.decryptPapaya(aChannelcode));
								Logger.debug(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(aChannelcode));

							}
						// START_TAG falls through into default, which only breaks.
						default:
							break;
						}
						eventType = xmlPullParser.next();
					}

					// Missing or repeated required tags return 1200, the same code as parse and IO
					// errors, and leave initialized false.
					if (neededFields != 3) {
						return 1200;
					}
				} catch (XmlPullParserException e) {
					Logger.exception(TAG, "failed to read mmiap.xml excepiton. ", e);
					return 1200;
				} catch (IOException e) {
					Logger.exception(TAG, "failed to read mmiap.xml. io excetion ", e);
					return 1200;
				}
			}

			// A parsed config still yields 1105 unless PurchaseConfig reports ready.
			if (!PurchaseConfig.isReady()) {
				return 1105;
			}

			initialized = true;
		}
		return 0;
	}

	/**
	 * 根据渠道配置的起始模式，判断应该如何进行初始化操作
	 */
	public static void checkInitState(final Handler reqHandler, final Handler respHandler, final PurchaseCallback callback, int initResult) {

		// Statistics gathered during init are flushed before any callback runs.
		Statistics.commit();
		Statistics.clear();
		// Mode 0 answers the callback directly. Mode 2 posts what 2 with arg1 0 to the worker,
		// which TaskHandler turns into authentication. Any other mode sends nothing.
		switch (PurchaseConfig.startMode) {
		case 0:
			// When the config is not ready but init is allowed, 1000 is reported in place of
			// initResult.
			if (!PurchaseConfig.isReady() && PurchaseConfig.isInitAllowed()) {
				callback.onInitFinish(1000);
			} else {
				callback.onInitFinish(initResult);
			}
			break;
		case 2:
			Message initMsg = reqHandler.obtainMessage();
			initMsg.what = 2;
			initMsg.obj = callback;
			initMsg.arg1 = 0;
			initMsg.sendToTarget();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查appid和appkey
	 * 
	 * @return 1000 表示appid和appkey参数正常<br>
	 *         1101 表示appid和appkey参数异常
	 */
	public static int checkAppInfo(Context context) {
		String appId = PurchaseConfig.getAppId();
		String appKey = PurchaseConfig.getAppKey();

		// trim() makes an all-blank id fail the same way as null.
		if (appId == null || appId.trim().length() == 0) {
			Logger.error("PurchaseInternal", "appid is null");
			return 1101;
		}
		if (appKey == null || appKey.trim().length() == 0) {
			Logger.error("PurchaseInternal", "appkey is null");
			return 1101;
		}
		PurchaseConfig.setAppInfo(appId, appKey);

		// Permission is read again on each call, as initSdk also does.
		Boolean hasPermission = NetworkState.hasPermission(context);

		PurchaseConfig.setHasPermission(hasPermission);

		return 1000;
	}

	/**
	 * 通知调用层下单结果
	 */
	public static void notifyOrderResult(final Handler reqHandler, final Handler respHandler,
			final PurchaseCallback callback, int orderCode) {
		// The code is stored first, so it is recorded whichever branch follows.
		PurchaseConfig.setResultCode(orderCode);
		// 计费结果
		if (1001 == orderCode || 1214 == orderCode) {
			HashMap<String, Object> billInfo = new HashMap<String, Object>();
			billInfo.put("Paycode", PurchaseConfig.getPaycode());
			billInfo.put("TradeID", PurchaseConfig.getTradeId());
			callback.onOrderFinish(orderCode, billInfo);
		} else if (orderCode == 1202) {
			// 1202 is the status authenticate sets after a passing check. Here it starts the order
			// request with the shared AuthManager, and the callback is not called.
			OrderRequester orderDlg = OrderRequester.getInstance();
			AuthManager authManager = TaskThread.getAuthManager();
			orderDlg.request(reqHandler, respHandler, callback, authManager);
		} else {
			HashMap<String, Object> billInfo = null;
			// Other codes get an empty map only when the latest worker request was an order
			// (orderFailed is set when TaskHandler sees what 2 with nonzero arg1). Otherwise they
			// get null.
			if (TaskThread.isOrderFailed()) {
				billInfo = new HashMap<String, Object>();
			}
			Logger.error("PurchaseInternal", " order fail =" + orderCode);
			callback.onOrderFinish(orderCode, billInfo);
		}
		Statistics.commit();
		Statistics.clear();
	}
}
