// Stand-in for the callback type that Alipay's secure-pay service (IAlixPay) takes in registerCallback.
// The stand-in service never calls back, so the type has no members.
package com.alipay.android.app;

public interface IAlixPayCallback {
}
