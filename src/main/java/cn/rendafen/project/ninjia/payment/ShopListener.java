/*
 * Callback for an item purchase that succeeds or fails.
 */
package cn.rendafen.project.ninjia.payment;

public interface ShopListener {
	
	void onPurchaseSuccess(int itemID);
	void onPurchaseFailed(int itemID);	
	
}
