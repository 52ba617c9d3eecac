/*
 * Runs one puzzle level. The constructor builds the top buttons, progress bar, board, two
 * explosion sprites, a floating score label, the link-path layer and hidden success and failure
 * overlays. onEnter and the level-switch methods call loadLevel, which resets counts, background,
 * board and timer. The timer is this Runnable, posted on an Android Handler once per second; it
 * ends in the failure overlay at zero, while finishLevel stops it and shows the success overlay.
 * Board code uses positionExplosions, showScore and setLinks with board-local coordinates.
 */
package com.daltetia;

import android.os.Handler;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.LifecycleCallback;
import com.velsavan.zengine2d.Scene;
import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.action.ActionGroup;
import com.velsavan.zengine2d.action.Fade;
import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.ProgressBar;
import com.velsavan.zengine2d.node.Sprite;
import com.velsavan.zengine2d.render.RenderCanvas;

import java.util.LinkedList;

public final class GameScene extends Scene implements
		LifecycleCallback, Runnable {
	LevelNode helpButton;
	LevelNode refreshButton;
	LevelNode homeButton;
	PuzzleScene board;

	private Handler handler;
	private ProgressBar progressBar;
	private float remainingTime;

	private Sprite explosionFirst;
	private Sprite explosionSecond;
	NumberDisplay scoreLabel;
	private LinkPathScene linkPanel;
	private GameContext successView;
	private FailedResultView failedView;
	private ActionGroup scoreAction;

	public GameScene() {
		super();
		// The no-argument Handler binds to the looper of the thread that builds the scene, so
		// run() is posted back to that thread.
		handler = new Handler();

		helpButton = new LevelNode(105, 20);
		helpButton.setImage(Image
				.load("bt_help.png"));
		helpButton.setCount(0);
		this.addChild(helpButton);
		helpButton.setTouchListener(new HelpButtonListener(this));

		refreshButton = new LevelNode(200, 20);
		refreshButton.setImage(Image
				.load("bt_refresh.png"));
		refreshButton.setCount(0);
		this.addChild(refreshButton);
		refreshButton.setTouchListener(new RefreshButtonListener(this));

		homeButton = new LevelNode(295, 20);
		homeButton.setImage(Image
				.load("bt_home.png"));
		this.addChild(homeButton);
		homeButton.setTouchListener(new HomeButtonListener(this));

		// progress
		Image progressBgImage = Image
				.load("progress_bg.png");
		progressBar = new ProgressBar();
		progressBar.setSize(progressBgImage.getWidth(),
				progressBgImage.getHeight());
		progressBar.setBackground(progressBgImage);
		progressBar
				.setForeground(Image.load(
						"progress.png"));
		this.addChild(progressBar);

		board = new PuzzleScene();
		board.setSize(480, 600);
		this.addChild(board);

		explosionFirst = new Sprite(0, 0);
		explosionFirst.setSize(200, 200);
		explosionFirst.addFrame(Image.load("explode/1.png"));
		explosionFirst.addFrame(Image.load("explode/2.png"));
		explosionFirst.addFrame(Image.load("explode/3.png"));
		explosionFirst.addFrame(Image.load("explode/4.png"));
		this.addChild(explosionFirst);

		explosionSecond = new Sprite(0, 0);
		explosionSecond.setSize(200, 200);
		explosionSecond.addFrame(Image.load("explode/1.png"));
		explosionSecond.addFrame(Image.load("explode/2.png"));
		explosionSecond.addFrame(Image.load("explode/3.png"));
		explosionSecond.addFrame(Image.load("explode/4.png"));
		this.addChild(explosionSecond);

		scoreLabel = new NumberDisplay(100, 100);
		this.addChild(scoreLabel);

		linkPanel = new LinkPathScene();
		linkPanel.setSize(480, 600);
		this.addChild(linkPanel);

		// success view
		successView = new GameContext();
		successView.setSize(this.getBounds().width(), this
				.getBounds().height());
		successView.setVisible(false);
		this.addChild(successView);

		failedView = new FailedResultView();
		failedView.setSize(this.getBounds().width(), this.getBounds()
				.height());
		failedView.setVisible(false);
		this.addChild(failedView);

		// One ActionGroup is reused for every score popup: with duration 1000 it moves the label
		// up 23 and fades it, and HintHideCallback hides the label when it ends.
		scoreAction = new ActionGroup();
		scoreAction.setDuration(1000f);
		scoreAction.addAction(new MoveBy(0, -23));
		scoreAction.addAction(new Fade());
		scoreAction.setListener(new HintHideCallback(this));

		this.setLifecycleCallback(this);
	}

	private void loadLevel(int index) {
		// Sounds from the previous level are stopped before the new one is set up.
		GameEngine.getOverlay().stopSounds();

		Level level = GameState.getLevel(index);
		this.helpButton.setCount(level.getHelpCount());
		this.refreshButton.setCount(level.getHelpCount());

		// load the background
		Image oldBg = getBackground();
		Image bg = Image
				.load("bg/" + level.getBackgroundName());

		// crop the background to the screen's aspect ratio
		float aspect = (float) ScreenConfig.screenWidth
				/ ScreenConfig.screenHeight;
		// The kept band is bg.height*aspect wide and centred; e.g. a 1000x800 image on a 480x800
		// screen gives aspect 0.6, width 480, left 260 and right 740.
		int left = (int) (bg.getWidth() / 2f - bg.getHeight()
				* aspect / 2f);
		int right = (int) (bg.getWidth() / 2f + bg.getHeight()
				* aspect / 2f);
		bg.setClip(left, right, bg.getHeight());
		this.setBackground(bg);
		// The old image is recycled only when it differs from the new one, so replaying a level
		// with the same background does not recycle the image now in use.
		if (oldBg != null) {
			if (!oldBg.isSameAs(bg)) {
				oldBg.recycle();
			}
		}

		board.startLevel(level);

		// run() counts remainingTime down from the level's time; the bar uses that value as both
		// max and value so it starts full.
		remainingTime = level.getTime();
		this.progressBar.setMax(remainingTime);
		this.progressBar.setValue(remainingTime);

		// Re-enables the input that a finished or failed level turned off.
		this.setControlsVisible(true);
	}

	/**
	 * Toggles enabled state only, not visibility; finishLevel and the timeout call it with false
	 * to freeze play behind the overlays.
	 */
	private void setControlsVisible(boolean v) {
		this.board.setEnabled(v);
		this.progressBar.setEnabled(v);
		this.helpButton.setEnabled(v);
		this.refreshButton.setEnabled(v);
		this.homeButton.setEnabled(v);
	}

	public final void positionExplosions(float x1, float y1, float x2,
			float y2) {
		// The explosion sprites are 200 square, so subtracting 100 centres each on the given
		// board-local point after it is shifted to scene coordinates.
		final float size = 100;
		explosionFirst.setPosition(this.board.getX() + x1 - size, this.board
				.getY()
				+ y1 - size);
		explosionFirst.play();

		explosionSecond.setPosition(this.board.getX() + x2 - size, this.board
				.getY()
				+ y2 - size);
		explosionSecond.play();
	}

	public final void finishLevel(int baseScore) {
		setControlsVisible(false);
		// Removing the pending tick stops the countdown, so it cannot bring up the failure overlay
		// after a win.
		this.handler.removeCallbacks(this);
		GameState.unlockNext();
		// current level is done.
		GameState.getCurrent().setState(LevelState.Finished);

		// Every 10 units of remaining time add one point, truncated: e.g. 45 left and base 120
		// give 120 + 4 = 124.
		baseScore += (int) (remainingTime * 0.1f);
		GameState.getCurrent().setScore(baseScore);
		// The score is stored on the current level and saved before the overlay is shown.
		GameState.saveGame();
		// overlay success view
		GameEngine.getOverlay().stopMusic();
		MusicManager.playSuccessSound();
		successView.showResult(baseScore, GameState.getCurrent()
				.getStars(baseScore));
		successView.setVisible(true);
	}

	public final void showScore(int score, float x, float y) {
		// Places the label 29 above the board-local point in scene coordinates, then runs the
		// shared scoreAction on it.
		scoreLabel.setPosition(this.board.getX() + x, this.board
				.getY()
				+ y - 29);
		scoreLabel.setValue(score, 40f);
		scoreLabel.setVisible(true);
		scoreLabel.runAction(scoreAction);
	}

	public final void setLinks(LinkedList links) {
		linkPanel.drawPath(links);
	}

	@Override
	public final void draw(RenderCanvas canvas) {
		canvas.drawImage(Image
				.load("bg_mask.png"), getBounds());
		canvas.save();
		// Everything the superclass draws between save and restore uses paint alpha 160 of 255, on
		// top of the bg_mask image drawn first over the full bounds.
		canvas.getPaint().setAlpha(160);
		super.draw(canvas);
		canvas.restore();
	}

	@Override
	public final void destroy() {
		super.destroy();
		this.handler.removeCallbacks(this);
	}

	@Override
	public final void onEnter() {
		// Rendering is off while the level loads and back on afterwards, so no frame is drawn with
		// a half-loaded level.
		GameEngine.setRenderEnabled(false);
		reloadCurrentLevel();
		GameEngine.setRenderEnabled(true);
		GameState.setAdVisible(true);
	}

	@Override
	public final void onUpdate() {
	}

	@Override
	public final void onExit() {
		// Leaving the scene cancels the pending tick so the countdown does not keep running
		// off-screen.
		this.handler.removeCallbacks(this);
		GameState.setAdVisible(false);
	}

	public final void startCountdown() {
		// Pending ticks are removed first so repeated calls never leave two countdown chains
		// running; the first tick lands one second later.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 1000);
	}

	public final void addBonusTime() {
		// add extra 1.6 seconds
		remainingTime += 1.6f;
	}

	public final void reloadCurrentLevel() {
		failedView.setVisible(false);
		successView.setVisible(false);
		loadLevel(GameState.getCurrentLevel());
	}

	public final void loadNextLevel() {
		int nextIndex = GameState
				.getNextIndex(GameState.getCurrentLevel());
		// A negative index from getNextIndex means no level follows, so only a toast is shown and
		// the current result overlay stays up.
		if (nextIndex < 0) {
			GameEngine.showToast("You've finished all levels!");
		} else {
			failedView.setVisible(false);
			successView.setVisible(false);
			GameState.setCurrentLevel(nextIndex);
			loadLevel(nextIndex);
		}
	}

	@Override
	public final void run() {
		// Each tick takes one second off and reposts itself while time remains; at zero or below
		// it cancels the chain, disables controls and shows the failure overlay.
		remainingTime -= 1.0f; // update every 1 second
		this.progressBar.setValue(remainingTime);
		if (remainingTime > 0f) {
			handler.postDelayed(this, 1000);
		} else {
			handler.removeCallbacks(this);
			setControlsVisible(false);
			// overlay fail result view
			GameEngine.getOverlay().stopMusic();
			MusicManager.playFailedSound();

			// buildOverlay must run before the overlay is made visible; it creates the buttons
			// only the first time.
			failedView.buildOverlay();
			failedView.setVisible(true);
		}
	}

}
