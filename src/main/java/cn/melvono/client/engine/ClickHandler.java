/*
 * Every field has a setter, so one handler can be re-aimed at another target, id or argument list
 * after creation, and the id given to create or setId is what getCode returns.
 */
package cn.melvono.client.engine;

/**
 * 回调：保存目标节点、消息编号和参数，调用时交给目标的 onCallBack(id, args)。
 * 由按钮、对话框、动作和计时器持有；调用方式：getTarget().onCallBack(getCode(), getArgs())。
 */
public final class ClickHandler {

	private Node target;
	private int id;
	private Object[] args;

	private ClickHandler(Node target, int id, Object[] args) {
		this.target = target;
		this.id = id;
		this.args = args;
	}

	/**
	 * The args array is stored as given, with no copy, and may be null, as FilmPage passes.
	 */
	public static ClickHandler create(Node target, int id, Object[] args) {
		return new ClickHandler(target, id, args);
	}

	public Node getTarget() {
		return target;
	}

	public void setTarget(Node target) {
		this.target = target;
	}

	public int getCode() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}
}
