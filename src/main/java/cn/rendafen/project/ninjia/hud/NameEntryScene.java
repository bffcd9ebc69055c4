/*
 * Lets a player pick a character and a name, and stores both in the saved profile. The constructor
 * loads the shared taboo word list once; initLayers, initData, initViews and loadAssets then build
 * two animations, the click handlers, the widgets and their layout. Clicks return through
 * onCallBack. A name comes either from a text dialog, checked for length and taboo words, or from
 * NinjaConfig.randomName keyed by the selected character. The next button plays the button
 * animation before the name is saved and the page closes.
 */
package cn.rendafen.project.ninjia.hud;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.GameActivity;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActivity;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.MatrixButton;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.animation.BounceAnimation;
import cn.zx.android.client.engine.ui.animation.SwingAnimation;

import java.io.IOException;
import java.util.Random;

/**
 * 名字输入界面
 */
public final class NameEntryScene extends Page {
	/**
	 * Shared by all instances and filled from taboo.bin by the first constructor that finds it
	 * empty.
	 */
	static String[] tabooWords = new String[0];

	/**
	 * Keeps only the first element of wrapText(text, 200), so text that wraps past one piece at
	 * width 200 is cut to that first piece.
	 */
	public static String sanitizeName(String text) {
		return NinjiaGameView.getInstance2().graphics
				.wrapText(text, 200)[0];
	}

	/** 玩家姓名 */
	String playerName = "";

	/** 第一部分动画 */
	public BounceAnimation mainPanel = null;
	/** 第二部分动画 */
	public SwingAnimation buttonPanel = null;

	/**
	 * Starts from the saved name; initViews reads it again when it builds the label.
	 */
	public NameEntryScene() {
		playerName = NinjiaGameView.saveProfile.name;

		// The file holds a count followed by that many strings. A file declaring zero entries
		// leaves the array empty, so the next construction reads it again. A read error is printed
		// and construction continues.
		if (NameEntryScene.tabooWords.length == 0) {
			final DataReader dataIn = new DataReader("taboo.bin");
			try {
				NameEntryScene.tabooWords = new String[dataIn.readInt()];
				for (int i = 0; i < NameEntryScene.tabooWords.length; i++) {
					NameEntryScene.tabooWords[i] = dataIn.readString();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 开始游戏事件(START GAME) */
	ClickHandler saveNameAction = null;
	/** 打开输入框(EDIT NAME) */
	ClickHandler showDialogAction = null;
	/** 随机命名 */
	ClickHandler randomNameAction = null;
	/** 选择角色后随机命名 */
	ClickHandler randomNameDiceAction = null;

	/**
	 * Handlers for codes 10017, 10019 and 10020: the next button, the alternate button and the
	 * final close.
	 */
	ClickHandler nextSceneAction = null;

	ClickHandler alternateAction = null;

	ClickHandler closeAction = null;
	/** 初始化动画 */
	@Override
	protected final void initLayers() {
		super.initLayers();
		// 第一部分动画
		mainPanel = new BounceAnimation();
		buttonPanel = new SwingAnimation();
		layers.add(mainPanel);
		layers.add(buttonPanel);
	}

	/**
	 * Each handler holds a code matched in onCallBack; initViews binds them, so this must run
	 * first.
	 */
	@Override
	public final void initData() {
		nextSceneAction = ClickHandler.create(this, 10017, null);
		// 开始游戏
		saveNameAction = ClickHandler.create(this, 10018, null);
		alternateAction = ClickHandler.create(this, 10019, null);
		closeAction = ClickHandler.create(this, 10020, null);
		// 显示输入框
		showDialogAction = ClickHandler.create(this, 10021, new Object[0]);
		// 随机命名
		randomNameAction = ClickHandler.create(this, 10022, new Object[0]);
		// 选择角色
		randomNameDiceAction = ClickHandler.create(this, 10023, new Object[0]);
	}

	Button nextButton = null;

	Button alternateButton = null;
	/** 选择背景 */
	PageWidget background = null;
	MatrixButton charGrid = null;
	/** 姓名框 */
	Button editNameButton = null;
	/** 随机按钮 */
	Button randomButton = null;
	/** 文本框 */
	NameLabel nameLabel = null;
	/** 选择标题 */
	PlaceholderWidget titleFrame = null;

	@Override
	public final void initViews() {
		// 选择背景
		background = new PageWidget();
		background.setFlags(10);
		// 选择标题
		titleFrame = new PlaceholderWidget();
		titleFrame.skin = new ImageWidget(titleFrame,
				NinjiaGameView.getImage(743));

		nextButton = new Button();
		nextButton.skin = StateButton.create(nextButton, 2,
				NinjaConfig.buttonImages[744]);
		nextButton.setOnClick(nextSceneAction);

		alternateButton = new Button();
		alternateButton.skin = StateButton.create(alternateButton, 2,
				NinjaConfig.buttonImages[455]);
		alternateButton.setOnClick(alternateAction);
		// 显示输入(编辑名字)
		editNameButton = new Button();
		// The name label replaces the edit button's transform with a fixed 230 by 40 size, which
		// loadAssets later uses for centring.
		nameLabel = new NameLabel(this, editNameButton);
		editNameButton.skin = nameLabel;
		editNameButton.setOnClick(showDialogAction);
		// 角色选择
		charGrid = new MatrixButton(2, 0, 120, 102, 2);
		// The grid skin draws the character images and reads the grid's cell count and cell size.
		charGrid.skin = new SelectorGrid(this, charGrid);
		charGrid.setOnClick(randomNameDiceAction);
		// 随机按钮
		randomButton = new Button();
		randomButton.skin = null;

		randomButton.setOnClick(randomNameAction);

		// Both animations act on the same six widgets.
		mainPanel.setTargets(titleFrame, nextButton, alternateButton, editNameButton,
				charGrid, randomButton);
		buttonPanel.setTargets(titleFrame, nextButton, alternateButton, editNameButton,
				charGrid, randomButton);

		// The label and playerName start equal to the saved name, and the grid selection starts at
		// the saved gender.
		playerName = NinjiaGameView.saveProfile.name;
		charGrid.setSelectedIndex(NinjiaGameView.saveProfile.gender);
		nameLabel.text = playerName;

		// mainPanel is finished only after its targets are set.
		mainPanel.finish();
	}

	@Override
	public final void releaseViews() {

	}

	/**
	 * Takes a name from NinjaConfig.randomName for the given character index and writes it to both
	 * the label and playerName, so what is drawn and what is saved stay the same.
	 */
	protected final void randomizeName(final Random rand, int pm) {

		/**
		 * 随机产生名字
		 */
		String randomName = NinjaConfig.randomName(rand, pm);

		// 随机挑选玩家名字
		nameLabel.text = randomName;

		playerName = randomName;

	}

	/**
	 * Layout comes from the tile map size. Example 800 by 480: the character grid sits at y 180,
	 * the 230-wide name box at x 285, y 300, and the random button at x 400 + 115 + 10 = 525, y
	 * 280, size 74. The next button starts at x 430 and the alternate button ends 30 left of
	 * centre, both at y 380.
	 */
	@Override
	public final void loadAssets() {
		place(background, 0, 0);
		place(titleFrame,
				NinjiaGameView.getInstance2().tileMap.width / 2
						- titleFrame.transform.size.width / 2,
				NinjiaGameView.getInstance2().tileMap.height / 2
						- titleFrame.transform.size.height / 2);
		place(charGrid,
				NinjiaGameView.getInstance2().tileMap.width / 2
						- charGrid.transform.size.width / 2,
				NinjiaGameView.getInstance2().tileMap.height - 300);
		place(editNameButton,
				NinjiaGameView.getInstance2().tileMap.width / 2
						- editNameButton.transform.size.width / 2,
				NinjiaGameView.getInstance2().tileMap.height - 180);

		// 随机按钮距编辑按钮10个单位
		place(randomButton,
				NinjiaGameView.getInstance2().tileMap.width / 2
						+ editNameButton.transform.size.width / 2 + 10,
				NinjiaGameView.getInstance2().tileMap.height - 200, 74, 74);

		place(nextButton,
				NinjiaGameView.getInstance2().tileMap.width / 2 + 30,
				NinjiaGameView.getInstance2().tileMap.height - 100);

		place(alternateButton,
				NinjiaGameView.getInstance2().tileMap.width / 2 - 30
						- alternateButton.transform.size.width,
				NinjiaGameView.getInstance2().tileMap.height - 100);
	}

	@Override
	public final void onCallBack(final int pm, final Object[] resultMap) {
		super.onCallBack(pm, resultMap);
		// 独立事件
		switch (pm) {
		case 10017: {// 下一步按钮
			// Next and exit follow one pattern: show the backdrop, then make the button animation
			// start the follow-up handler (10018 to save, 10020 to close).
			showBackdrop();
			this.buttonPanel.setStartCallback(this.saveNameAction);
			this.buttonPanel.finish();
		}
			break;
		case 10018: {// 下一步
			// Writes the chosen name and character index, marks the intro done and the user as
			// new, saves, then closes the page.
			NinjiaGameView.saveProfile.name = playerName;
			NinjiaGameView.saveProfile.gender = charGrid
					.getSelectedIndex();
			NinjiaGameView.introDone = true;
			NinjiaGameView.isNewUser = true;
			NinjiaGameView.getInstance2().saveGame();
			closePage();
		}
			break;
		case 10019: {// 退出游戏
			showBackdrop();
			this.buttonPanel.setStartCallback(this.closeAction);
			this.buttonPanel.finish();
		}
			break;
		case 10020:
			closePage();
			break;
		case 10021: {// 显示输入框
			// The Android dialog must be built on the UI thread, so it is posted through
			// runOnUiThread.
			GActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					/** 输入框名字 */
					final EditText customMsgText = new EditText(GameActivity.getInstance());
					// The field starts with the current name.
					customMsgText.setText(playerName);

					final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.getInstance());
					// Cancel has no listener, so it only closes the dialog and the name stays
					// unchanged.
					builder.setTitle("输入名字")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setView(customMsgText)
							.setNegativeButton("取消", null) // 设置"取消"为空
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {// 设置"确定"
												// 处理函数

												@Override
												public final void onClick(
														DialogInterface dialog,
														int which) {
													/** 文本框名字 */
													String inputText = customMsgText
															.getText()
															.toString();
													// 文本不为空
													if (inputText != null) {
														// 名字至少两个字符
														if (inputText.length() >= 2) {
															// A name of at least two characters is cut by
															// sanitizeName, then rejected if it contains any
															// taboo word anywhere.
															inputText = NameEntryScene
																	.sanitizeName(inputText);
															boolean forbiddenName = false;
															// 不能含有这些字符串
															for (String str : NameEntryScene.tabooWords) {
																// 包含禁止名字
																if (inputText
																		.equals(str)
																		|| inputText
																				.contains(str)) {
																	forbiddenName = true;
																	break;
																}
															}
															// 替换成随机名字
															if (forbiddenName) {
																// A rejected name shows message 187 and is swapped
																// for a random name for the selected character.
																NameEntryScene
																		.showText(NinjiaGameView
																				.getString(187));
																NameEntryScene.this.randomizeName(
																		random,
																		charGrid
																				.getSelectedIndex());
															} else {
																nameLabel.text = inputText;

																playerName = nameLabel.text;
															}
															// Returns so the short-name branch below does not
															// run.
															return;
														}
													}
													// 文本为空或过短
													NameEntryScene
															.showText(NinjiaGameView
																	.getString(188));
													// Names under two characters show message 188 and
													// get a random name; "a" takes this path, "ab" does
													// not.
													NameEntryScene.this.randomizeName(
															random,
															charGrid
																	.getSelectedIndex());
												}
											});
					builder.show();
				}
			});

		}
			break;
		case 10022: {// 随机命名
			randomizeName(random, charGrid.getSelectedIndex());

		}
			break;
		case 10023: {// 选人
			// Both the random button and a click on the character grid draw a fresh name for the
			// selected index, so changing character also changes the name.
			randomizeName(random, charGrid.getSelectedIndex());
		}
			break;
		}
	}

	/** 随机数字产生器 */
	Random random = new Random();
}
