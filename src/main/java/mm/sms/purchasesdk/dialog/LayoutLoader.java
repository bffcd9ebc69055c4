/*
 * Loads dialog layouts described as XML asset files into ViewNode trees. getLayout first asks
 * selectLayout for a held tree for one of three known file names and, when none is found, opens
 * the asset, parses it with the platform DOM parser and copies the root's attributes and then each
 * nested element into ViewNode objects. The result is also kept in currentLayout, which
 * parseDocument fills in place, so each call overwrites what the previous call left there.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LayoutLoader
{
	private Context mContext;
    /**
     * Shared by getLayout and parseDocument: getLayout resets it from selectLayout first, so
     * parseDocument starts with a fresh root whenever no held tree matches.
     */
    private ViewNode currentLayout;
    private ViewNode purchaseLayout = null;
    private ViewNode sucResultLayout = null;
    private ViewNode progressLayout = null;
	
	public LayoutLoader(Context context){
		this.mContext = context;
	}
	
	/**
	 * Returns null when the asset cannot be opened; parseDocument then skips parsing and getLayout
	 * returns null.
	 */
	private InputStream openAsset(String layoutName){
 		Resources res = mContext.getResources();
		AssetManager assetm = res.getAssets();
		InputStream in = null;

		try {
			in = assetm.open(layoutName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return in;
	}
	
	/**
	 * Copies each XML attribute into a name-to-value map; an element without attributes yields an
	 * empty map.
	 */
	private HashMap readAttributes(Element element){
		NamedNodeMap nodeMap  = element.getAttributes();
		int length = nodeMap.getLength();
		HashMap hmap = new HashMap();
		
		for(int i=0;i < length ;i++){
			Node node = nodeMap.item(i);
			hmap.put(node.getNodeName(), node.getNodeValue());
		}
		
		return hmap;
	}

	private ViewNode parseDocument(InputStream in , ViewNode layoutNode) throws IOException, ParserConfigurationException, SAXException{
		if(in  != null){
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(in);
			Element root = doc.getDocumentElement();
			if(currentLayout == null){
				currentLayout = new ViewNode();
			}
			
			HashMap hmap = readAttributes(root);
			currentLayout.setAttributes(hmap);
			parseChildren(root,currentLayout);
		}
	
		return currentLayout;
	}
	
	/**
	 * One map and key list are shared by all children of an element and re-set on the parent as
	 * each child is added; the key list keeps document order, while a repeated id leaves two keys
	 * that both find the later element.
	 */
	private void parseChildren(Element root, ViewNode ll) {
		HashMap map = new HashMap();
		ArrayList keyList = new ArrayList();
		NodeList nl = root.getChildNodes();
		
		int length = nl.getLength();
		for(int i=0 ;i < length ;i++){
			Node n = nl.item(i);
			if(n instanceof Element){
				Element cel = (Element) n;
				ViewNode childLayoutNode = new ViewNode();
				childLayoutNode.setAttributes(readAttributes(cel));	 
				keyList.add(childLayoutNode.getId());
				map.put(childLayoutNode.getId(), childLayoutNode);
				ll.setChildren(map);
				ll.setChildKeys(keyList);
				
				// Recursion happens for any child nodes, including whitespace text, but only
				// element children become ViewNodes.
				if(cel.getChildNodes().getLength() > 0){
					parseChildren(cel,childLayoutNode);
				}
			} 
		}
	}

	private ViewNode selectLayout(String dialogType){
		ViewNode currentLayoutNode = null;
		
		if("progressdialog.xml".equals(dialogType)){
			currentLayoutNode = this.progressLayout;
		} else if("sucresultdialog.xml".equals(dialogType)){
			currentLayoutNode = this.sucResultLayout;
		} else if("purchasedialog.xml".equals(dialogType)){
			currentLayoutNode = this.purchaseLayout;
		}
		
		return currentLayoutNode;
	}
	
	//根据layout类型(progress sucsess confirmpurchase) 读取相应的对话框布局
	//首先在缓存里面寻找，没有的话，再从对应的布局文件中读取
	public ViewNode getLayout(String dialogLayout){
		try {
			
			currentLayout  = selectLayout(dialogLayout);

			// Parse and read errors are printed and swallowed, so callers receive null rather than
			// an exception.
			if(currentLayout == null){
				InputStream xml = openAsset(dialogLayout); // read xml layout
				currentLayout = parseDocument(xml, currentLayout);// parsing xml
			}

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
		return currentLayout;
	}
}
