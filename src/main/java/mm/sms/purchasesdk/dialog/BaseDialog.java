/*
 * Builds an Android dialog's content view from a tree of ViewNode layout descriptions, turning
 * each node into a widget according to its type string and recursing into layout containers.
 * Subclasses supply the root through createContentView, which runs again on every show and every
 * setContentMap call, so content text and the back and confirm listeners must be in place before
 * either is called. Container builders walk children in the order of the node's key list, look
 * each child up by that key, and wire nodes with id backbutton or confirmButton to the stored
 * listeners, or make them unclickable when buttonsEnabled is false. Handlers, callback and auth
 * manager come from the DialogHost given to the richer constructors.
 */
package mm.sms.purchasesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.HashMap;

import com.sms.purchasesdk.view.ButtonBuilder;
import com.sms.purchasesdk.view.ImageViewBuilder;
import com.sms.purchasesdk.view.LinearLayoutBuilder;
import com.sms.purchasesdk.view.ProductItemBuilder;
import com.sms.purchasesdk.view.ProgressBarBuilder;
import com.sms.purchasesdk.view.RelativeLayoutBuilder;
import com.sms.purchasesdk.view.ScrollViewBuilder;
import com.sms.purchasesdk.view.TextViewBuilder;

import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.util.Logger;
import mm.sms.purchasesdk.util.PurchaseConfig;

public abstract class BaseDialog extends Dialog{
	private final String TAG = "IAPDialog";
	public ViewNode layoutNode;
	public Context mContext;
	public PurchaseCallback dataSource;
	public AuthManager configSource;
	public HashMap contentMap;
	public DialogHost host;;
	public Handler handler;
	public Handler uiHandler;
	/**
	 * Width and height in pixels that show applies to the window through Window.setLayout;
	 * subclasses can change them before showing.
	 */
	public int dialogWidth = 450;
	public int dialogHeight = 280;
	/**
	 * When false, back and confirm buttons get no listener and are made unclickable; it is read
	 * only while views are built, so a change takes effect on the next show or setContentMap.
	 */
	public Boolean buttonsEnabled = true;
    /**
     * Attached to the nodes with id backbutton and confirmButton while containers are built, so
     * they must be set before show or setContentMap.
     */
    public View.OnClickListener backClickListener;
    public View.OnClickListener confirmClickListener;

	public BaseDialog(Context context , int style) {
		super(context, style);
		// The no-title feature has to be requested before any content view is set, which is why it
		// happens in the constructor rather than in show.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
	}

	/**
	 * Also copies the handlers, purchase callback and auth manager from the host; node and host
	 * must not be null since both are dereferenced here.
	 */
	public BaseDialog(Context context,ViewNode node,int style,DialogHost host) {		
		super(context, style);		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.layoutNode = node;
		
		// Only a node alpha other than 1.0 changes the window attributes; for example 0.8 makes
		// the whole dialog window 80 percent opaque.
		if(layoutNode.getAlpha() != 1.0f){
	     	WindowManager.LayoutParams WMparams = getWindow().getAttributes();
	    	WMparams.alpha = layoutNode.getAlpha();
	    	getWindow().setAttributes(WMparams);
		}
		
		this.mContext = context;
		this.host = host;
		this.handler = host.getHandler();
		this.uiHandler = host.getUiHandler();
		this.dataSource = host.getCallback();
		this.configSource = host.getAuthManager();
	}
	
	/**
	 * Uses the platform's default dialog theme and, unlike the styled constructor, does not apply
	 * the node's alpha.
	 */
	public BaseDialog(Context context,ViewNode node,DialogHost host) {
		super(context);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.layoutNode = node;
		this.mContext = context;
		this.host = host;
		this.handler = host.getHandler();
		this.uiHandler = host.getUiHandler();
		this.dataSource = host.getCallback();
		this.configSource = host.getAuthManager();
	}
	
	/**
	 * Returns null both when no content map has been set and when the key has no entry, so callers
	 * fall back to the node's own values.
	 */
	private ContentValue findContent(String key){
		Logger.debug(TAG,"content =  "+key);
		if(contentMap != null){
			return (ContentValue) contentMap.get(key);
		}
		
		return null;
	}
	
	protected abstract View createContentView();

	/**
	 * Hook through which every container creates its children; by default it dispatches on the
	 * node type, and subclasses may override it to substitute views for particular nodes.
	 */
	protected View createView(ViewNode childNode){
		return createViewByType(childNode);
	}

	public LinearLayout createLinearLayout(ViewNode node) {
		
		LinearLayout linearLayout = (LinearLayout)new LinearLayoutBuilder(node,mContext).build();
		// Children are visited in key-list order and looked up in the children map by that key, so
		// the key list decides the on-screen order.
		int childCount = node.getChildren().size();
		
		for(int i=0 ; i < childCount ; i++){
			View view = null;
			String key = (String) node.getChildKeys().get(i);
			ViewNode childNode = (ViewNode) node.getChildren().get(key);
			String id = childNode.getId();
			view = createView(childNode);

			// Only children with a non-null id are added to the linear layout.
			if(id != null){
				if(id.equals("backbutton") && backClickListener != null){ 
					if(buttonsEnabled){
						view.setOnClickListener(backClickListener);						
					}else{
						view.setClickable(false);
					}
				}else if(id.equals("confirmButton") && confirmClickListener != null){ 
					if(buttonsEnabled){
						view.setOnClickListener(confirmClickListener);
					}else{
						view.setClickable(false);
					}
				}
				if(view != null){
					linearLayout.addView(view);
				}

			}

		}
		
		return linearLayout;
	}

	public RelativeLayout createRelativeLayout(ViewNode node) {
		RelativeLayout relativeLayout = (RelativeLayout) (new RelativeLayoutBuilder(node,mContext).build());
		
		int childCount = node.getChildren().size();
		for(int i=0 ; i < childCount ; i++){
			View view = null;
			String key = (String) node.getChildKeys().get(i);
			ViewNode childNode = (ViewNode) node.getChildren().get(key);
			String id = childNode.getId();
			view = createView(childNode);
			if(id.equals("backbutton") && backClickListener != null){ 
				if(buttonsEnabled){
					view.setOnClickListener(backClickListener);
				}else{
					view.setClickable(buttonsEnabled);
				}
			}else if(id.equals("confirmButton") && confirmClickListener != null){ 
				if(buttonsEnabled){
					view.setOnClickListener(confirmClickListener);
				}else{
					view.setClickable(buttonsEnabled);
				}
			}

			
			if(view != null){
				// Each child is sized from its node, and every rule from the node is switched on
				// with -1, which is RelativeLayout.TRUE, as for ALIGN_PARENT_BOTTOM.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(childNode.getWidth(), childNode.getHeight());
				int[] rule = childNode.getRules();
				for(int j=0 ; j < rule.length ; j++){
					lp.addRule(rule[j], -1);
				}
				relativeLayout.addView(view, lp);
			}else{
				relativeLayout.addView(view);
			}
		}
		
		return relativeLayout;
	}
	
	/**
	 * Maps the node's type string to the matching builder; an unrecognised type yields null.
	 */
	public View createViewByType(ViewNode childNode){
		
		View childView = null;
		String viewType = childNode.getType();
		
		if(viewType.equals("LinearLayout")){
			childView = createLinearLayout(childNode);
			
		}else if(viewType.equals("Button")){
			childView = createButton(childNode);
			
		}else if(viewType.equals("TextView")){
			childView = createTextView(childNode);
			
		}else if(viewType.equals("ScrollView")){
			childView = createScrollView(childNode);
			
		}else if(viewType.equals("ImageView")){
			childView = createImageView(childNode);
			
		}else if(viewType.equals("RelativeLayout")){
			childView = createRelativeLayout(childNode);
			
		}else if(viewType.equals("ProductItemView")){
			childView = createProductItemView(childNode);
			
		}else if(viewType.equals("ProgressBar")){
			childView = createProgressBar(childNode);
		}

		return childView;
	}
	
	/**
	 * Stores the strings and product data used by text and product views and rebuilds the content
	 * view at once so the new values appear.
	 */
	public void setContentMap(HashMap contentMap){
		this.contentMap = contentMap;
		View view = createContentView();
		setContentView(view);
	}
	
	public View createProgressBar(ViewNode node){		
		return (new ProgressBarBuilder(node,mContext).build());
	}
	
	public View createButton(ViewNode node) {
        return (new ButtonBuilder(node,mContext).build());
	}

	public View createTextView(ViewNode node) {
		TextViewBuilder textView = new TextViewBuilder(node,
				mContext);
		String id = node.getId();
		// Text comes from the content map entry keyed by this node's id; with no entry the builder
		// keeps its own default text.
		ContentValue content = findContent(node.getId());
		if(content != null){
			textView.text = content.mValue;
		}
		int childCount = node.getChildren().size();
		// Child nodes extend non-blank text: each child contributes its content-map value, or its
		// node text when it has none, in key order; with map text "Total: " and one child mapped
		// to "5", the result is "Total: 5".
		if(textView.text != null && textView.text.trim().length() > 0){
			StringBuilder sb = new StringBuilder(textView.text);
			for(int i=0 ; i < childCount ; i++){
				String key = (String) node.getChildKeys().get(i);
				ViewNode childNode = (ViewNode) node.getChildren().get(key);
				ContentValue content2 = findContent(childNode.getId());
				if(content2 != null){
					sb.append(content2.mValue);
				}else{
					sb.append(childNode.getText());
				}
			}

			textView.text = sb.toString();
		}

		// A fixed suffix is added to the SMALLTitle text whenever PurchaseConfig reports self-test
		// mode.
		if(id != null && id.equals("SMALLTitle") && PurchaseConfig.isSelfTest()){
			textView.text += "(自测试)";
		}

		return textView.build();
	}

	
	public View createProductItemView(ViewNode node){
		ProductItemBuilder pitem = 
			new ProductItemBuilder(node,mContext);
		
		ContentValue content = findContent(node.getId());
		// The content is null when the map has no entry for this node's id; it is handed to the
		// builder as it is.
		pitem.setContent(content);
		
		return pitem.build();
	}

	public View createScrollView(ViewNode node) {

		ScrollView scrollView = (ScrollView) (new ScrollViewBuilder(node,mContext)).build();
		
		int childCount = node.getChildren().size();
		
		// A ScrollView accepts only one direct child, so the node is expected to have a single
		// child, typically a layout.
		for(int i=0 ; i < childCount ; i++){
			View view = null;
			String key = (String) node.getChildKeys().get(i);
			ViewNode childNode = (ViewNode) node.getChildren().get(key);
			String id = childNode.getId();
			view = createView(childNode);
			if(id.equals("backbutton") && backClickListener != null){ 
				if(buttonsEnabled){
					view.setOnClickListener(backClickListener);
				}else{
					view.setClickable(false);
				}
			}else if(id.equals("confirmButton") && confirmClickListener != null){ 
				if(buttonsEnabled){
					view.setOnClickListener(confirmClickListener);
				}else{
					view.setClickable(false);
				}
			}


			if(view != null){
				scrollView.addView(view);
			}
		}
		
		return scrollView;
	}
	
	public View createImageView(ViewNode node) {
		return (new ImageViewBuilder(node,mContext)).build();
	}
	
	/**
	 * Rebuilds the content view on each call so the latest content map, listeners and
	 * buttonsEnabled take effect, then sizes the window and makes it non-cancelable so the back
	 * key cannot dismiss it.
	 */
	@Override
	public void show() {
		
		View contentView = createContentView();
		setContentView(contentView);
		getWindow().setLayout((int)dialogWidth,(int) dialogHeight);
		setCancelable(false);
		super.show();
	}
}
