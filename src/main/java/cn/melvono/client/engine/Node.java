/*
 * A tree node that draws itself and then its children depth-first, and updates its children
 * through queued changes. update first applies removeList, then addList, then updates a snapshot
 * of the children from last to first, and finally runs due timer actions and the onFinish hook.
 * onCallBack maps numeric codes to sound, music, exit and click-chain actions that every node
 * shares.
 */
package cn.melvono.client.engine;

import cn.zx.android.client.engine.action.Action;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 树节点
 * 
 */
public class Node {
	/**
	 * 所在的父级
	 */
	public Node parent;
	public String name;
	public Listener listener = null;
	public String className = getClass().getSimpleName();
	/**
	 * When this is true after a child's update, this node's update clears it and skips the
	 * remaining earlier-indexed children.
	 */
	public boolean finished = false;
	public Vector timers = new Vector();

	private boolean visible = true;

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean b) {
		this.visible = b;
	}

	public Vector children = new Vector();
	/**
	 * Removals and additions are queued here and applied at the start of the next update rather
	 * than during the traversal.
	 */
	public Vector removeList = new Vector();
	public Vector addList = new Vector();
	/**
	 * Checked between handlers in code 3; setting it during a handler stops the rest of the chain.
	 */
	protected boolean stopped = false;
	private Hashtable userData = null;
	private ArrayList messages = null;

	public final ArrayList getMessages() {
		if (messages == null) {
			messages = new ArrayList();
		}
		return messages;
	}

	public final Hashtable getUserData() {
		if (userData == null) {
			userData = new Hashtable();
		}
		return userData;
	}

	/**
	 * 游戏系统的事件响应
	 */
	public void onCallBack(int code, Object[] args) {
		EngineUtils.logVerbose("onCallBack : " + code);
		switch (code) {

		case 5: {
			Integer id = (Integer) (args[0]);
			SoundManager.getInstance().playSound(id.intValue());
			break;
		}
		case 6: {
			Integer id = (Integer) (args[0]);
			Boolean restart = (Boolean) (args[1]);
			SoundManager.getInstance().playBgMusic(id.intValue(),
					restart.booleanValue());
			break;
		}
		case 7: {
			GActivity.getInstance().exitGame();
			break;
		}

		case 8: {
			GActivity.getInstance().showExitDialog();
			break;
		}

		// Every argument must be a ClickHandler, and its target receives that handler's own code
		// and args; stopped is cleared first so an earlier chain cannot block this one.
		case 3: {
			stopped = false;
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					if (stopped) {
						break;
					}

					ClickHandler sc = (ClickHandler) args[i];
					sc.getTarget().onCallBack(sc.getCode(), sc.getArgs());
				}
			}
			break;
		}

		case 4: {
			// Requires that getMessages has created the list and that it is non-empty; the first
			// entry is dropped.
			messages.remove(0);
			break;
		}
		}
	}

	/**
	 * 渲染动作 recursion
	 */
	public void render(CanvasWrapper g) {
		if (!this.isVisible()) {
			return;
		}
		paintSelf(g);
		for (int i = 0; i < children.size(); i++) {
			Node n = (Node) children.get(i);
			n.render(g);
		}
	}

	public boolean addChildAt(Node n, int index) {

		// Duplicates are refused with false; otherwise the parent field is overwritten without
		// removing the node from a previous parent, and index must lie between 0 and the current
		// size.
		if (children.contains(n)) {
			return false;
		} else {
			n.parent = this;
			children.insertElementAt(n, index);
			return true;
		}
	}

	public void onFinish() {

	}

	public boolean addChild(Node n) {
		if (children.contains(n)) {
			return false;
		} else {
			n.parent = this;
			return children.add(n);
		}
	}

	public void processTimers() {
		// Every action whose isDone is true runs again on each update, as nothing here removes it
		// from timers.
		for (Action action : (Vector<Action>) timers) {
			if (action.isDone()) {
				action.execute();
			}
		}
	}

	public void paintSelf(CanvasWrapper g){

	}
	/**
	 * 执行动作逻辑 recursion
	 */
	public void update() {
		
	    for (Enumeration e = removeList.elements(); e.hasMoreElements();) {
	        Node n = (Node) e.nextElement();
	        if (children.contains(n)) {
	            n.parent = null;
	            children.remove(n);
	        }
	    }
	    removeList.clear();

	    // 增加
	    for (Enumeration e = addList.elements(); e.hasMoreElements();) {
	        Node n = (Node) e.nextElement();
	        addChild(n);
	    }
	    addList.clear();

	    Node[] objs = new Node[children.size()];
	    children.toArray(objs);

	    // Children are updated last to first, the reverse of render's order, over a snapshot, so
	    // changes a child makes to children do not disturb this loop.
	    for (int i = objs.length - 1; i >= 0; i--) {
	        Node n = (Node) objs[i];
	        if (n != null) {
	            n.update();
	        }
	        if (finished) {
	            finished = false;
	            break;
	        }
	    }

	    processTimers();
	    onFinish();
	}
}
