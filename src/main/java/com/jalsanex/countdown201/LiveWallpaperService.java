/*
 * Runs an Android live wallpaper that draws a layered scene: a backdrop image, a selectable
 * background layer that is either a JPEG or a generated two-colour gradient, three rain-style
 * bokeh emitters, a line bubble emitter, touch sparkles, a tree with a pulsing glow, and two text
 * lines counting the days to 25 December. On startup, createEngine sizes the camera,
 * addReadyListener reads the preferences and loads every texture and font through
 * reloadResources(false), and setResultCallback registers a per-frame update listener, then
 * creates the scene and fills it with rebuildScene(false). Preference changes arrive in
 * onSharedPreferenceChanged. Background and tree changes are applied there at once, while
 * particle, touch and text changes only raise static flags that the update listener handles on the
 * next frame. A timer registered on the scene calls updateCountdown and copies daysText and
 * captionText into the two text actors.
 */
package com.jalsanex.countdown201;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import align.Alignment;

import atlas.TextureAtlas;
import atlas.TextureLoader;

import bitmap.ImageBuffer;

import decorator.TileMapper;

import colorpicker.BubbleEffect;
import colorpicker.RainEffect;
import colorpicker.TouchParticle;
import colorpicker.TouchSparkle;

import font.BitmapFont;
import font.FontFactory;

import app.callback.AsyncTaskCallbacks.DoneCallback;
import app.callback.AsyncTaskCallbacks.ReadyCallback;
import app.callback.AsyncTaskCallbacks.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.microedition.khronos.opengles.GL10;

import layer.Layer;

import modifier.EffectChain;
import modifier.EffectPair;
import modifier.FadeEffect;
import modifier.PulseEffect;

import options.Engine;
import options.Orientation;

import region.TextureRegion;
import region.TileFactory;
import region.TileSet;

import render.Viewport;

import resolution.EngineOptions;

import sampler.ColorSampler;

import settings.FontSettings;

import sprite.SpriteActor;

import stage.Scene;

import text.ScrollingText;
import text.TextLayout;
import text.TextMode;

import texture.TextureFormat;

import timer.CountdownTimer;
import timer.TimerListener;

import update.UpdateListener;

import view.Camera2D;

import wallpaper.BaseWallpaper;

public class LiveWallpaperService extends BaseWallpaper implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Tint for both text actors, shared across instances and replaced from the "text_color"
	 * preference. Only its red, green and blue bytes are used when tinting, so the zero alpha byte
	 * of the default has no effect and the default shows as white.
	 */
	public static int textColor = 0x00FFFFFF;
	/**
	 * When true, the next update tick removes and recreates both text actors and the timer, then
	 * clears the flag. It is raised by a text style or text colour change, and by a tick that
	 * finds a text actor missing.
	 */
	public static boolean letterRebuildNeeded;

	/**
	 * Colour handed to all three bokeh emitters. When particlesNeedRebuild is set, the update
	 * listener replaces those emitters on the next frame.
	 */
	public static int particleColor = Color.rgb(255, 255, 255);
	public static boolean particlesNeedRebuild = false;
	/**
	 * Colour for the touch sparkle effect. When touchNeedsRebuild is set, the update listener
	 * recreates that effect, or leaves it absent if touch is turned off.
	 */
	public static int touchColor = Color.rgb(255, 255, 255);
	public static boolean touchNeedsRebuild = false;

	/**
	 * primaryFont is created at screenHeight/18 and draws the caption line. secondaryFont is
	 * created at screenHeight/8 and draws the day count. Once the countdown reaches zero,
	 * secondaryFont is pointed at primaryFont.
	 */
	BitmapFont primaryFont;
	BitmapFont secondaryFont;
	private Camera2D camera;
	private Scene scene;
	/**
	 * Each image has its own atlas sized to fit it. tileAtlas (2 by 512, RGB) receives the
	 * generated gradient, and backdropAtlas (2048 by 2048) receives the background JPEG.
	 */
	private TextureAtlas tileAtlas;
	private TextureAtlas bokehAtlas1;
	private TextureAtlas bokehAtlas2;
	private TextureAtlas bokehAtlas3;
	private TextureAtlas particleAtlas;
	private TextureAtlas backgroundAtlas;
	private TextureAtlas lineAtlas;
	private TextureAtlas backdropAtlas;
	private TextureAtlas treeAtlas;
	private TextureAtlas treeGlowAtlas;

	TextureRegion backgroundTexture;
	TextureRegion bokehTexture1;
	TextureRegion bokehTexture2;
	TextureRegion bokehTexture3;
	TextureRegion particleTexture;
	TextureRegion lineTexture;
	TextureRegion treeTexture;
	TextureRegion treeGlowTexture;
	/**
	 * Full-screen actor at z-index 50 showing cityRegion with additive blending. Its width and
	 * height also size every particle emitter, so it must exist before any emitter is built.
	 */
	SpriteActor cityLayerSprite;
	SpriteActor backdropSprite;
	SpriteActor treeSprite;
	SpriteActor treeGlowSprite;
	/**
	 * Filled from the display metrics in createEngine and overwritten in resize when the surface
	 * size changes. Layout, font sizes and the touch math all read these values.
	 */
	int screenWidth;
	int screenHeight;
	boolean touchEnabled;
	TouchParticle touchEffect;
	SpriteActor upperOverlaySprite;
	SpriteActor lowerOverlaySprite;
	RainEffect bokehEmitter1;
	CountdownTimer countdownTimer;
	RainEffect bokehEmitter2;
	RainEffect bokehEmitter3;
	BubbleEffect lineEmitter;
	/**
	 * Background region shown by cityLayerSprite. It is either a gradient built in tileAtlas or a
	 * JPEG loaded into backdropAtlas, depending on backgroundIndex.
	 */
	TileSet cityRegion;
	ScrollingText titleText;
	ScrollingText subtitleText;
	/**
	 * Placeholder text until updateCountdown first runs. That method replaces both strings before
	 * any text actor is built.
	 */
	String daysText = "22";
	String captionText = "days to go";

	public final String cityLiveWallpaperName = "cityLiveWallpaper";
	/**
	 * Input target of the camera. The two text actors are added to this layer, while every other
	 * actor is added directly to the scene.
	 */
	Layer rootLayer = new Layer();
	/**
	 * Pointer position from the previous touch event. The horizontal drag delta in onTouchEvent is
	 * measured from it.
	 */
	float lastTouchX = 0;
	float lastTouchY = 0;
	int idleFrames = 0;
	int tileColumns = 1;
	int tileRows = 1;
	/**
	 * Selects the background. Values 0 to 16 load file "(n+1).jpg", 17 to 33 select the matching
	 * palette pair, and values above 33 fall back to palette 17.
	 */
	int backgroundIndex = 0;
	/**
	 * The two colours given to the gradient generator. They are copied from whichever palette pair
	 * backgroundIndex selects.
	 */
	int activeColor = Color.rgb(50, 10, 50);
	int activeGlowColor = Color.rgb(255, 50, 255);
	/**
	 * Primary and secondary colour pairs. Each pair is chosen when backgroundIndex equals the
	 * number in its name (17 to 33).
	 */
	int palette25Primary = Color.rgb(50, 10, 50);
	int palette25Secondary = Color.rgb(255, 50, 255);
	int palette26Primary = Color.rgb(50, 50, 10);
	int palette26Secondary = Color.rgb(255, 255, 60);
	int palette27Primary = Color.rgb(255, 100, 0);
	int palette27Secondary = Color.rgb(0, 0, 0);
	int palette28Primary = Color.rgb(255, 100, 0);
	int palette28Secondary = Color.rgb(38, 25, 105);

	int palette29Primary = Color.rgb(83, 51, 227);
	int palette29Secondary = Color.rgb(0, 0, 0);
	int palette30Primary = Color.rgb(255, 246, 255);
	int palette30Secondary = Color.rgb(105, 19, 105);
	int palette31Primary = Color.rgb(225, 206, 27);
	int palette31Secondary = Color.rgb(255, 5, 130);

	int palette32Primary = Color.rgb(0, 0, 255);
	int palette32Secondary = Color.rgb(255, 0, 255);
	int palette33Primary = Color.rgb(127, 255, 212);
	int palette33Secondary = Color.rgb(0, 191, 255);

	int palette17Primary = Color.rgb(27, 27, 27);
	int palette17Secondary = Color.rgb(0, 163, 155);
	int palette18Primary = Color.rgb(255, 8, 53);
	int palette18Secondary = Color.rgb(0, 0, 0);
	int palette19Primary = Color.rgb(102, 102, 255);
	int palette19Secondary = Color.rgb(102, 204, 0);
	int palette20Primary = Color.rgb(245, 79, 190);
	int palette20Secondary = Color.rgb(177, 212, 112);
	int palette21Primary = Color.rgb(186, 227, 187);
	int palette21Secondary = Color.rgb(27, 36, 162);
	int palette22Primary = Color.rgb(218, 255, 115);
	int palette22Secondary = Color.rgb(0, 163, 239);
	int palette23Primary = Color.rgb(105, 0, 0);
	int palette23Secondary = Color.rgb(0, 0, 0);
	int palette24Primary = Color.rgb(248, 141, 6);
	int palette24Secondary = Color.rgb(247, 7, 64);
	/**
	 * Passed as the first argument to each RainEffect.
	 */
	int particleIntensity = 50;
	/**
	 * Values 0 to 4 pick tree files 01 to 05, and any other value picks 06. addReadyListener
	 * replaces this default with the "treePref" preference, which itself defaults to "4".
	 */
	int treeStyle = 0;
	/**
	 * Value 0 picks christmas_1.ttf, 1 picks christmas_2.ttf, and any other value picks
	 * christmas_3.ttf. This holds in both rebuildFonts and reloadResources.
	 */
	int textStyle = 0;
	boolean scrollEnabled = true;
	boolean treesEnabled = true;
	/**
	 * Tree size, computed in rebuildScene(false). The tree rebuild in onSharedPreferenceChanged
	 * reuses these values, so they must already be set when the tree style changes.
	 */
	float overlayWidth = 0;
	float overlayHeight = 0;
	static boolean backdropDirty;
	/**
	 * Allows the on-the-day text and font swap in updateCountdown to run once. It is reset to true
	 * before each text rebuild in the update listener.
	 */
	private boolean christmasPending = true;
	private static SharedPreferences preferences;

	/**
	 * Disposes both fonts and recreates them from the TTF chosen by textStyle. The font textures
	 * are sized from the screen (screenWidth by screenWidth/2), unlike the fixed 1024x256 and
	 * 512x256 used in reloadResources. On a 1080x1920 screen this gives a 1080x540 texture, with
	 * sizes 106 for the caption and 240 for the day count. Text actors keep whatever font they
	 * were built with, so onSharedPreferenceChanged also raises letterRebuildNeeded after calling
	 * this.
	 */
	public void rebuildFonts() {
		if (primaryFont != null) {
			primaryFont.dispose();
			primaryFont = null;
		}
		if (secondaryFont != null) {
			secondaryFont.dispose();
			secondaryFont = null;
		}
		if (textStyle == 0) {
			primaryFont = FontFactory.create(engine.getFontContext(),
					engine.getTextureContext(), this.screenWidth,
					this.screenWidth / 2, TextureFormat.ARGB, this.getAssets(),
					"christmas_1.ttf", screenHeight / 18, true,
					FontSettings.DEFAULT_SMOOTHING);
			secondaryFont = FontFactory.create(engine.getFontContext(),
					engine.getTextureContext(), this.screenWidth,
					this.screenWidth / 2, TextureFormat.ARGB, this.getAssets(),
					"christmas_1.ttf", screenHeight / 8, true,
					FontSettings.DEFAULT_SMOOTHING);
		} else if (textStyle == 1) {
			primaryFont = FontFactory.create(engine.getFontContext(),
					engine.getTextureContext(), this.screenWidth,
					this.screenWidth / 2, TextureFormat.ARGB, this.getAssets(),
					"christmas_2.ttf", screenHeight / 18, true,
					FontSettings.DEFAULT_SMOOTHING);
			secondaryFont = FontFactory.create(engine.getFontContext(),
					engine.getTextureContext(), this.screenWidth,
					this.screenWidth / 2, TextureFormat.ARGB, this.getAssets(),
					"christmas_2.ttf", screenHeight / 8, true,
					FontSettings.DEFAULT_SMOOTHING);
		} else {
			primaryFont = FontFactory.create(engine.getFontContext(),
					engine.getTextureContext(), this.screenWidth,
					this.screenWidth / 2, TextureFormat.ARGB, this.getAssets(),
					"christmas_3.ttf", screenHeight / 18, true,
					FontSettings.DEFAULT_SMOOTHING);
			secondaryFont = FontFactory.create(engine.getFontContext(),
					engine.getTextureContext(), this.screenWidth,
					this.screenWidth / 2, TextureFormat.ARGB, this.getAssets(),
					"christmas_3.ttf", screenHeight / 8, true,
					FontSettings.DEFAULT_SMOOTHING);
		}
		// Loading is a separate step after creation. Both fonts must be loaded before any text
		// actor renders with them.
		primaryFont.load();
		secondaryFont.load();
	}

	/**
	 * Reads the default display's pixel size into screenWidth and screenHeight. createEngine calls
	 * this before sizing the camera.
	 */
	void updateScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Computes the whole days from today to the next 25 December into daysText. On the day itself
	 * it sets the two-word greeting into daysText and captionText instead. Both the timer ticks
	 * and the scene and text builders call it.
	 */
	public void updateCountdown() {

		Calendar currentDate = new GregorianCalendar();
		Calendar christmasDay = new GregorianCalendar();
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
		Date parsedDate;
		try {
			// Formatting the current time as ddMMyyyy and parsing it back drops the time of day,
			// so currentDate ends up at local midnight today.
			parsedDate = dateFormat.parse(dateFormat.format(Calendar.getInstance()
					.getTime()));
		} catch (ParseException e) {

			e.printStackTrace();
			parsedDate = null;
		}
		currentDate.setTime(parsedDate);
		try {
			// Builds "2512" followed by the current year and parses it with the same ddMMyyyy
			// pattern, which gives local midnight on 25 December of this year.
			parsedDate = dateFormat.parse("2512" + currentDate.get(Calendar.YEAR));
		} catch (ParseException e) {

			e.printStackTrace();
		}
		christmasDay.setTime(parsedDate);
		// once this year's Christmas has passed, count towards next year's
		if (currentDate.after(christmasDay)) {
			// For example, on 26 December the target moves to the following 25 December, so the
			// difference becomes -364 (or -365 across a leap day).
			christmasDay.add(Calendar.YEAR, 1);
		}
		// Both dates sit at local midnight, so the millisecond difference divided by 86,400,000
		// gives whole days, rounded because a daylight-saving shift between them makes the span an
		// hour shorter or longer. For example, 3 December to 25 December gives -22, shown as "22"
		// after Math.abs.
		long diffDay = Math.round((currentDate.getTimeInMillis() - christmasDay.getTimeInMillis())
				/ (24 * 60 * 60 * 1000.0));

		String day = String.valueOf(Math.abs(diffDay));
		System.out.println("timer::::::::::::::::::::::::::::::::::::" + day);

		// A zero difference means today is the target day. The christmasPending guard keeps the
		// font disposal and swap from repeating on every tick of that day.
		if (Math.abs(diffDay) == 0) {
			if (christmasPending) {

				daysText = "Merry";
				captionText = "Christmas";
				// After the first swap secondaryFont is primaryFont, which must stay loaded.
				if (secondaryFont != null && secondaryFont != primaryFont) {
					secondaryFont.dispose();
					secondaryFont = null;
				}
				// From here on, text actors built afterwards draw both lines with primaryFont.
				// Actors that already exist only receive the new strings through setText.
				secondaryFont = primaryFont;
				christmasPending = false;

			}
		} else {

			// Any non-zero difference restores the counter text. christmasPending stays false
			// until the next text rebuild resets it.
			daysText = day;
			captionText = "days to go";

		}
	}

	/**
	 * Moves the camera a fixed quarter of the screen width per qualifying move event, so speed
	 * only acts as a gate and not as a distance. A negative drag (left = true) increases x. On a
	 * 1080-wide screen, a 30 px left drag gives speed 30/1080 × 5 ≈ 0.139 and shifts x by +270. A
	 * 20 px drag gives ≈ 0.093, which is below 0.1 and ignored. The threshold is therefore 2% of
	 * the width per event, and the camera clamp set in rebuildScene limits the result.
	 */
	void scrollCamera(boolean left, float speed) {
		if (speed < 0.1f) {
			return;
		}

		float x = camera.getX();
		float y = camera.getY();

		if (left) {
			x += screenWidth / 4;
		} else { 
			x -= screenWidth / 4;
		}

		camera.setPosition(x, y);

	}

	/**
	 * Nothing is loaded at this step, so completion is reported at once.
	 */
	@Override
	public void execute(Scene scene, DoneCallback doneCallback) {
		doneCallback.onDone();
	}

	/**
	 * When the size changes, every actor and the timer are torn down and rebuilt at the new size
	 * from the textures and fonts already loaded. Font pixel sizes therefore still reflect the
	 * earlier screenHeight. The camera viewport and centring run on every call, whether or not the
	 * size changed.
	 */
	@Override
	public void resize(Viewport viewport, int width, int height) {
		if (screenWidth != width || screenHeight != height) {
			screenWidth = width;
			screenHeight = height;
			rebuildScene(true);
			rebuildScene(false);
		}
		camera.setViewport(0, 0, width, height);
		camera.setPosition(screenWidth / 2, screenHeight / 2);
		rootLayer.setPosition(0, 0);
		super.resize(viewport, width, height);
	}

	/**
	 * Reads each preference into its field, then loads all resources, then signals readiness.
	 * Resources must be in memory before setResultCallback runs rebuildScene(false), which uses
	 * every texture and font.
	 */
	@Override
	public void addReadyListener(ReadyCallback readyCallback) {

		preferences = this.getSharedPreferences(cityLiveWallpaperName, MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);
		// These preferences are stored as strings and parsed to ints. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		backgroundIndex = Integer.parseInt(preferences.getString("backPref",
				"10"));
		particleIntensity = preferences.getInt("intensity", 50);
		particleColor = preferences.getInt("paricle_color",
				Color.rgb(255, 255, 255));
		touchColor = preferences.getInt("touch_color",
				Color.rgb(255, 255, 255));

		scrollEnabled = preferences.getBoolean("scroll", true);
		touchEnabled = preferences.getBoolean("TouchOnOffPref", true);
		textStyle = Integer.parseInt(preferences.getString("StylePref", "0"));
		textColor = preferences.getInt("text_color", textColor);
		treeStyle = Integer.parseInt(preferences.getString("treePref", "4"));
		// Every field was just read from the same preferences, so each comparison inside finds no
		// change and the call rebuilds nothing and touches no scene actor. The key argument is
		// ignored by that method.
		onSharedPreferenceChanged(preferences, "");
		backdropDirty = false;

		// Loads with unload = false, which creates every atlas, texture and font.
		this.reloadResources(false);

		readyCallback.onReady();

	}

	@Override
	public options.Engine createEngine() {
		// Screen size must be known first, because the camera's dimensions and centre come from
		// it.
		updateScreenSize();

		camera = new Camera2D(0.0f, 0.0f, screenWidth, screenHeight, 70.0f,
				70.0f, 1.0f + 4f);
		camera.setCenter(screenWidth / 2, screenHeight / 2);
		camera.setInputEnabled(true);
		// Touch input is routed through the camera to rootLayer, the layer that holds the text
		// actors.
		camera.setInputTarget(rootLayer);
		rootLayer.setPosition(0.0f, 0.0f);

		options.Engine engine = new options.Engine(true, Orientation.PORTRAIT_FIXED,
				new EngineOptions(), camera);
		engine.getOptions().setEnabled(true);
		return engine;
	}

	/**
	 * Registers the per-frame listener, creates the scene, fills it with rebuildScene(false) and
	 * hands it to resultCallback. The listener reads the scene field on every frame, so that field
	 * must be assigned before the first frame. onSharedPreferenceChanged only raises flags for
	 * touch, particles and text; the removal and recreation for those happen here.
	 */
	@Override
	public void setResultCallback(ResultCallback resultCallback) {

		engine.onUpdate(new UpdateListener() {
			@Override
			public void onUpdate(float delta) {
				// The old sparkle is always removed, and a new one is added only while
				// touchEnabled is true, so turning touch off leaves no effect. sortActors runs
				// either way to re-order the scene by z-index.
				if (touchNeedsRebuild) {
					if (touchEffect != null) {
						touchEffect.remove();
						touchEffect = null;
					}
					if (touchEnabled) {
						touchEffect = new TouchSparkle(screenWidth,
								particleTexture, getRenderer(), touchColor);
						touchEffect.setZIndex(55);
						scene.addActor(touchEffect);
					}
					scene.sortActors();
					touchNeedsRebuild = false;
				}
				// Replaces all three bokeh emitters so the new intensity and colour apply. Their
				// size comes from cityLayerSprite, which must exist at this point.
				if (particlesNeedRebuild) {
					if (bokehEmitter1 != null) {
						bokehEmitter1.remove();
						bokehEmitter1 = null;
					}
					if (bokehEmitter2 != null) {
						bokehEmitter2.remove();
						bokehEmitter2 = null;
					}
					if (bokehEmitter3 != null) {
						bokehEmitter3.remove();
						bokehEmitter3 = null;
					}
					bokehEmitter1 = new RainEffect(particleIntensity, 0,
							cityLayerSprite.getWidth(),
							cityLayerSprite.getHeight(), bokehTexture1,
							getRenderer(), particleColor);
					bokehEmitter1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					bokehEmitter1.setZIndex(20);
					scene.addActor(bokehEmitter1);

					bokehEmitter2 = new RainEffect(particleIntensity, 0,
							cityLayerSprite.getWidth(),
							cityLayerSprite.getHeight(), bokehTexture2,
							getRenderer(), particleColor);
					bokehEmitter2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					bokehEmitter2.setZIndex(20);
					scene.addActor(bokehEmitter2);

					bokehEmitter3 = new RainEffect(particleIntensity, 0,
							cityLayerSprite.getWidth(),
							cityLayerSprite.getHeight(), bokehTexture3,
							getRenderer(), particleColor);
					bokehEmitter3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					bokehEmitter3.setZIndex(20);
					scene.addActor(bokehEmitter3);
					scene.sortActors();

					particlesNeedRebuild = false;
				}
				// Tears down both text actors and the timer, re-arms the on-the-day swap by
				// resetting christmasPending, recomputes the strings, and then rebuilds everything
				// with the current fonts and textColor.
				if (letterRebuildNeeded) {
					if (titleText != null) {
						titleText.remove();
						titleText = null;
					}
					if (subtitleText != null) {
						subtitleText.remove();
						subtitleText = null;
					}
					scene.removeTimer(countdownTimer);
					if (countdownTimer != null) {
						countdownTimer.dispose();
						countdownTimer = null;
					}

					christmasPending = true;
					updateCountdown();

					EffectChain fx = new EffectChain(new EffectPair(
							new FadeEffect(0.25f), new PulseEffect(.25f)));

					// The day count is placed at 65% of the screen height across the full width,
					// centred. On a 1920-high screen that is y = 1248, and the caption below
					// starts at y = 1248 plus the title's height.
					titleText = new ScrollingText(
							0,
							0.65f * screenHeight,
							secondaryFont,
							daysText,
							1000,
							new TextLayout(TextMode.LETTERS, screenWidth,
									Alignment.CENTER, 0f), getRenderer());
					// Each 0–255 channel is divided by 256f to get a float tint. For example, 255
					// becomes about 0.996.
					titleText.setColor(Color.red(textColor) / 256f,
							Color.green(textColor) / 256f,
							Color.blue(textColor) / 256f);

					
					rootLayer.addActor(titleText);

					subtitleText = new ScrollingText(
							0,
							0.65f * screenHeight + titleText.getHeight(),
							primaryFont,
							captionText,
							1000,
							new TextLayout(TextMode.LETTERS, screenWidth,
									Alignment.CENTER, 0f), getRenderer());
					subtitleText.setColor(Color.red(textColor) / 256f,
							Color.green(textColor) / 256f,
							Color.blue(textColor) / 256f);

			
					rootLayer.addActor(subtitleText);
					// On each tick the strings are refreshed and pushed into the live actors. If
					// either actor is missing, a full rebuild is requested for the next frame
					// instead.
					countdownTimer = new CountdownTimer(1f, true,
							new TimerListener() {
								@Override
								public void onTick(CountdownTimer timer) {
									updateCountdown();
									if (titleText != null
											&& subtitleText != null) {
										titleText.setText(daysText);
										subtitleText.setText(captionText);
									} else {
										letterRebuildNeeded = true;
									}
								}
							});
					scene.addTimer(countdownTimer);
					// Cleared only after everything is rebuilt. A tick that raised the flag during
					// this block would be lost, but ticks go through the scene's timer and not
					// through this code.
					letterRebuildNeeded = false;

				}
			}
		});
		// The scene must be assigned here, after the listener is registered and before
		// rebuildScene, which adds actors to it.
		scene = new Scene();
		rebuildScene(false);
		resultCallback.onResult(scene);
	}

	/**
	 * Forwards touches to the particle effects in world coordinates, records drag start points,
	 * and turns horizontal drags into camera steps through scrollCamera.
	 */
	@Override
	public void onTouchEvent(MotionEvent event) {
		if (event == null) {
			return;
		}
		// Converts screen x to world x. The camera x is the centre of the view, so subtracting
		// half the width gives the left edge. With a 1080-wide screen and camera x = 810, a touch
		// at x = 100 maps to 370.
		float cam_offset_x = (this.camera.getX() - this.screenWidth / 2);
		// Only the first two bokeh emitters react to touch, and only while scrolling is enabled.
		// Their y is flipped with screenHeight - y, whereas the sparkle effect receives the raw
		// event y.
		if (bokehEmitter1 != null && scrollEnabled) {
			bokehEmitter1.applyTouchForce(event.getX() + cam_offset_x,
					screenHeight - event.getY());
		}
		if (bokehEmitter2 != null && scrollEnabled) {
			bokehEmitter2.applyTouchForce(event.getX() + cam_offset_x,
					screenHeight - event.getY());
		}
		if (touchEffect != null) {
			touchEffect.onTouch(event.getX() + cam_offset_x, event.getY());
		}
		// Recording the press position makes the first move's delta measure from where the finger
		// went down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchX = event.getX();
			lastTouchY = event.getY();
		}

		// The delta is turned into a positive fraction of the screen width, with direction kept
		// separately in moveLeft. It is then scaled by 5 before the threshold check in
		// scrollCamera.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float movedX = event.getX();
			float movedY = event.getY();
			float deltaX = movedX - lastTouchX;
			lastTouchX = movedX;
			lastTouchY = movedY;
			boolean moveLeft = deltaX < 0;
			if (deltaX < 0) {
				deltaX = (deltaX / screenWidth) * -1F;
			} else {
				deltaX = (deltaX / screenWidth);
			}
			scrollCamera(moveLeft, deltaX * (2.5F * 2.0F));
		}

		// The base class sees the event after the wallpaper's own handling.
		super.onTouchEvent(event);
	}

	/**
	 * Re-reads every watched preference on each call, whatever the key, and acts only on values
	 * that differ from the current fields. Background and tree changes rebuild their actors
	 * immediately. Particle, touch and text changes only raise the static flags that the update
	 * listener handles on the next frame. Fonts are an exception and are rebuilt here at once.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		int newBackground = Integer.parseInt(sharedPreferences.getString(
				"backPref", "10"));
		int newIntensity = sharedPreferences.getInt("intensity", 50);
		boolean newScrollEnabled = sharedPreferences
				.getBoolean("scroll", true);
		boolean newTouchEnabled = sharedPreferences.getBoolean(
				"TouchOnOffPref", true);

		int newParticleColor = sharedPreferences.getInt("paricle_color",
				Color.rgb(255, 255, 255));

		int newTouchColor = sharedPreferences.getInt("touch_color",
				Color.rgb(255, 255, 255));

		int newTextStyle = Integer.parseInt(sharedPreferences.getString(
				"StylePref", "0"));

		int newTextColor = sharedPreferences.getInt("text_color", textColor);

		int newTreeStyle = Integer.parseInt(sharedPreferences.getString(
				"treePref", "4"));
		if (textStyle != newTextStyle) {
			textStyle = newTextStyle;
			rebuildFonts();
			letterRebuildNeeded = true;
		}
		if (textColor != newTextColor) {
			textColor = newTextColor;
			letterRebuildNeeded = true;
		}

		if (backgroundIndex != newBackground) {
			backgroundIndex = newBackground;
			// The old background actor is removed and both background atlases are disposed before
			// the chosen background is reloaded into them.
			backdropDirty = false;
			if (cityLayerSprite != null) {
				cityLayerSprite.remove();
				cityLayerSprite = null;
			}
			if (tileAtlas != null) {
				tileAtlas.dispose();
			}
			if (backdropAtlas != null) {
				backdropAtlas.dispose();
			}
			
			// indices above 16 use a generated color gradient instead of an image
			if (backgroundIndex > 16) {
				if (backgroundIndex == 17) {
					activeColor = palette17Primary;
					activeGlowColor = palette17Secondary;
				} else if (backgroundIndex == 18) {
					activeColor = palette18Primary;
					activeGlowColor = palette18Secondary;
				} else if (backgroundIndex == 19) {
					activeColor = palette19Primary;
					activeGlowColor = palette19Secondary;
				} else if (backgroundIndex == 20) {
					activeColor = palette20Primary;
					activeGlowColor = palette20Secondary;
				} else if (backgroundIndex == 21) {
					activeColor = palette21Primary;
					activeGlowColor = palette21Secondary;
				} else if (backgroundIndex == 22) {
					activeColor = palette22Primary;
					activeGlowColor = palette22Secondary;
				} else if (backgroundIndex == 23) {
					activeColor = palette23Primary;
					activeGlowColor = palette23Secondary;
				} else if (backgroundIndex == 24) {
					activeColor = palette24Primary;
					activeGlowColor = palette24Secondary;
				} else if (backgroundIndex == 25) {
					activeColor = palette25Primary;
					activeGlowColor = palette25Secondary;
				} else if (backgroundIndex == 26) {
					activeColor = palette26Primary;
					activeGlowColor = palette26Secondary;
				} else if (backgroundIndex == 27) {
					activeColor = palette27Primary;
					activeGlowColor = palette27Secondary;
				} else if (backgroundIndex == 28) {
					activeColor = palette28Primary;
					activeGlowColor = palette28Secondary;
				} else if (backgroundIndex == 29) {
					activeColor = palette29Primary;
					activeGlowColor = palette29Secondary;
				} else if (backgroundIndex == 30) {
					activeColor = palette30Primary;
					activeGlowColor = palette30Secondary;
				} else if (backgroundIndex == 31) {
					activeColor = palette31Primary;
					activeGlowColor = palette31Secondary;
				}
				else if (backgroundIndex == 32) {
					activeColor = palette32Primary;
					activeGlowColor = palette32Secondary;
				}
				else if (backgroundIndex == 33) {
					activeColor = palette33Primary;
					activeGlowColor = palette33Secondary;
				}
				else {
					activeColor = palette17Primary;
					activeGlowColor = palette17Secondary;
				}
				ImageBuffer backdropBuffer = new ImageBuffer(2, 512);
				TileMapper backdropMapper = new TileMapper(backdropBuffer,
						new ColorSampler(), activeColor, activeGlowColor,
						TileMapper.Direction.BOTTOM_TO_TOP);
				cityRegion = TileFactory.create(tileAtlas,
						backdropMapper, 0, 0);
				tileAtlas.prepare();
			} else {
				// Image path. Index n loads "(n+1).jpg", so the default backPref "10" loads
				// "11.jpg". A negative index matches no branch and leaves cityRegion as it was.
				if (backgroundIndex == 0) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"1.jpg", 0, 0);
				} else if (backgroundIndex == 1) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"2.jpg", 0, 0);
				} else if (backgroundIndex == 2) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"3.jpg", 0, 0);
				} else if (backgroundIndex == 3) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"4.jpg", 0, 0);
				} else if (backgroundIndex == 4) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"5.jpg", 0, 0);
				} else if (backgroundIndex == 5) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"6.jpg", 0, 0);
				} else if (backgroundIndex == 6) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"7.jpg", 0, 0);
				} else if (backgroundIndex == 7) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"8.jpg", 0, 0);
				} else if (backgroundIndex == 8) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"9.jpg", 0, 0);
				} else if (backgroundIndex == 9) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"10.jpg", 0, 0);
				} else if (backgroundIndex == 10) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"11.jpg", 0, 0);
				} else if (backgroundIndex == 11) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"12.jpg", 0, 0);
				} else if (backgroundIndex == 12) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"13.jpg", 0, 0);
				} else if (backgroundIndex == 13) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"14.jpg", 0, 0);
				} else if (backgroundIndex == 14) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"15.jpg", 0, 0);
				} else if (backgroundIndex == 15) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"16.jpg", 0, 0);
				} else if (backgroundIndex == 16) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"17.jpg", 0, 0);
				}
				backdropAtlas.prepare();
			}
			// The replacement uses the same z-index 50 and additive blend as rebuildScene. Without
			// a later sortActors, its draw order depends on where the scene places newly added
			// actors.
			cityLayerSprite = new SpriteActor(0, 0, screenWidth, screenHeight,
					cityRegion, getRenderer());
			cityLayerSprite.setZIndex(50);
			cityLayerSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			scene.addActor(cityLayerSprite);

		}
		// Colour and intensity changes only mark the emitters for replacement. scrollEnabled needs
		// no rebuild because onTouchEvent reads it on every event.
		if (particleColor != newParticleColor) {
			particleColor = newParticleColor;
			particlesNeedRebuild = true;
		}
		if (touchColor != newTouchColor) {
			touchColor = newTouchColor;
			touchNeedsRebuild = true;
		}
		if (particleIntensity != newIntensity) {
			particleIntensity = newIntensity;
			particlesNeedRebuild = true;
		}
		if (scrollEnabled != newScrollEnabled) {
			scrollEnabled = newScrollEnabled;
		}
		if (touchEnabled != newTouchEnabled) {
			touchEnabled = newTouchEnabled;
			touchNeedsRebuild = true;
		}
		// A tree style change disposes both tree atlases, loads the chosen image pair back into
		// the same atlas objects, prepares them, and recreates both tree sprites at once with the
		// stored overlayWidth and overlayHeight.
		if (treeStyle != newTreeStyle) {
			treeStyle = newTreeStyle;

			if (treeAtlas != null) {
				treeAtlas.dispose();
			}
			if (treeGlowAtlas != null) {
				treeGlowAtlas.dispose();
			}
			if (treeSprite != null) {
				treeSprite.remove();
				treeSprite = null;
			}
			if (treeGlowSprite != null) {
				treeGlowSprite.remove();
				treeGlowSprite = null;
			}
			if (treesEnabled) {
				if (treeStyle == 0) {
					treeTexture = TextureLoader
							.load(treeAtlas, this, "01.png", 0, 0);
					treeGlowTexture = TextureLoader
							.load(treeGlowAtlas, this, "01_glow.png", 0, 0);
				} else if (treeStyle == 1) {
					treeTexture = TextureLoader
							.load(treeAtlas, this, "02.png", 0, 0);
					treeGlowTexture = TextureLoader
							.load(treeGlowAtlas, this, "02_glow.png", 0, 0);
				} else if (treeStyle == 2) {
					treeTexture = TextureLoader
							.load(treeAtlas, this, "03.png", 0, 0);
					treeGlowTexture = TextureLoader
							.load(treeGlowAtlas, this, "03_glow.png", 0, 0);
				} else if (treeStyle == 3) {
					treeTexture = TextureLoader
							.load(treeAtlas, this, "04.png", 0, 0);
					treeGlowTexture = TextureLoader
							.load(treeGlowAtlas, this, "04_glow.png", 0, 0);
				} else if (treeStyle == 4) {
					treeTexture = TextureLoader
							.load(treeAtlas, this, "05.png", 0, 0);
					treeGlowTexture = TextureLoader
							.load(treeGlowAtlas, this, "05_glow.png", 0, 0);
				} else {
					treeTexture = TextureLoader
							.load(treeAtlas, this, "06.png", 0, 0);
					treeGlowTexture = TextureLoader
							.load(treeGlowAtlas, this, "06_glow.png", 0, 0);
				}
				treeAtlas.prepare();
				treeGlowAtlas.prepare();

				treeSprite = new SpriteActor(screenWidth / 2 - overlayWidth
						/ 2, screenHeight / 2 - overlayHeight / 1.5f,
						overlayWidth, overlayHeight, treeTexture, getRenderer());
				treeSprite.setZIndex(20);
				scene.addActor(treeSprite);
				// The glow is positioned from treeSprite's size, which equals overlayWidth by
				// overlayHeight, so it covers exactly the same rectangle as the tree.
				treeGlowSprite = new SpriteActor(screenWidth / 2
						- treeSprite.getWidth() / 2, screenHeight / 2
						- treeSprite.getHeight() / 1.5f, overlayWidth,
						overlayHeight, treeGlowTexture, getRenderer()) {
					boolean goingUp = true;
					float fadeAmount = 0.0f;

					// pulses the glow alpha between 0 and 1
					@Override
					protected void act(float delta) {
						// The alpha moves by 0.02 per act call and is not scaled by delta. A full
						// rise takes 50 calls and a full fall another 50, so one cycle lasts about
						// 100 frames whatever the frame rate.
						if (goingUp) {
							fadeAmount += 0.02f;
							if (fadeAmount >= 1.0f) {
								goingUp = false;
								fadeAmount = 1.0f;
							}
						} else {
							fadeAmount -= 0.02f;
							if (fadeAmount <= 0.0f) {
								goingUp = true;
								fadeAmount = 0.0f;
							}
						}
						setAlpha(fadeAmount);
						super.act(delta);
					}
				};
				treeGlowSprite.setZIndex(21);
				treeSprite.setRepeating(true);
				treeGlowSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				scene.addActor(treeGlowSprite);
				// Sorting puts the new tree (z-index 20) and glow (z-index 21) into their z-order
				// among the existing actors.
				scene.sortActors();

			}

		}
	}

	/**
	 * With unload = true, it removes the tree and text actors and then unbinds, disposes and nulls
	 * each atlas it lists. With unload = false, it creates every atlas, fills and prepares it, and
	 * then creates and loads both fonts using the current backgroundIndex, treeStyle, textStyle
	 * and screenHeight.
	 */
	void reloadResources(boolean unload) {
		// Set before any TextureLoader.load call, so every image name below is resolved relative
		// to "gfx/".
		TextureLoader.setBasePath("gfx/");
		if (unload) {

			if (treeSprite != null) {
				treeSprite.remove();
				treeSprite = null;
			}
			if (treeGlowSprite != null) {
				treeGlowSprite.remove();
				treeGlowSprite = null;
			}
			if (titleText != null) {
				titleText.remove();
				titleText = null;
			}
			if (subtitleText != null) {
				subtitleText.remove();
				subtitleText = null;
			}

			if (tileAtlas != null) {
				tileAtlas.unbind();
				tileAtlas.dispose();
				tileAtlas = null;
			}
			if (backdropAtlas != null) {
				backdropAtlas.unbind();
				backdropAtlas.dispose();
				backdropAtlas = null;
			}

			if (backgroundAtlas != null) {
				backgroundAtlas.unbind();
				backgroundAtlas.dispose();
				backgroundAtlas = null;
			}
			if (lineAtlas != null) {
				lineAtlas.unbind();
				lineAtlas.dispose();
				lineAtlas = null;
			}
			if (bokehAtlas1 != null) {
				bokehAtlas1.unbind();
				bokehAtlas1.dispose();
				bokehAtlas1 = null;
			}
			if (bokehAtlas2 != null) {
				bokehAtlas2.unbind();
				bokehAtlas2.dispose();
				bokehAtlas2 = null;
			}
			if (bokehAtlas3 != null) {
				bokehAtlas3.unbind();
				bokehAtlas3.dispose();
				bokehAtlas3 = null;
			}
			if (treeAtlas != null) {
				treeAtlas.unbind();
				treeAtlas.dispose();
				treeAtlas = null;
			}
			if (treeGlowAtlas != null) {
				treeGlowAtlas.unbind();
				treeGlowAtlas.dispose();
				treeGlowAtlas = null;
			}

		} else {
			// Both background atlases are always created, and only one of them gets a region,
			// depending on backgroundIndex.
			tileAtlas = new TextureAtlas(getGraphicsContext(), 2, 512,
					TextureFormat.RGB);

			backdropAtlas = new TextureAtlas(getGraphicsContext(), 2048, 2048,
					TextureFormat.ALPHA);
			// indices above 16 use a generated color gradient instead of an image
			if (backgroundIndex > 16) {
				if (backgroundIndex == 17) {
					activeColor = palette17Primary;
					activeGlowColor = palette17Secondary;
				} else if (backgroundIndex == 18) {
					activeColor = palette18Primary;
					activeGlowColor = palette18Secondary;
				} else if (backgroundIndex == 19) {
					activeColor = palette19Primary;
					activeGlowColor = palette19Secondary;
				} else if (backgroundIndex == 20) {
					activeColor = palette20Primary;
					activeGlowColor = palette20Secondary;
				} else if (backgroundIndex == 21) {
					activeColor = palette21Primary;
					activeGlowColor = palette21Secondary;
				} else if (backgroundIndex == 22) {
					activeColor = palette22Primary;
					activeGlowColor = palette22Secondary;
				} else if (backgroundIndex == 23) {
					activeColor = palette23Primary;
					activeGlowColor = palette23Secondary;
				} else if (backgroundIndex == 24) {
					activeColor = palette24Primary;
					activeGlowColor = palette24Secondary;
				} else if (backgroundIndex == 25) {
					activeColor = palette25Primary;
					activeGlowColor = palette25Secondary;
				} else if (backgroundIndex == 26) {
					activeColor = palette26Primary;
					activeGlowColor = palette26Secondary;
				} else if (backgroundIndex == 27) {
					activeColor = palette27Primary;
					activeGlowColor = palette27Secondary;
				} else if (backgroundIndex == 28) {
					activeColor = palette28Primary;
					activeGlowColor = palette28Secondary;
				} else if (backgroundIndex == 29) {
					activeColor = palette29Primary;
					activeGlowColor = palette29Secondary;
				} else if (backgroundIndex == 30) {
					activeColor = palette30Primary;
					activeGlowColor = palette30Secondary;
				} else if (backgroundIndex == 31) {
					activeColor = palette31Primary;
					activeGlowColor = palette31Secondary;
				}
				else if (backgroundIndex == 32) {
					activeColor = palette32Primary;
					activeGlowColor = palette32Secondary;
				}
				else if (backgroundIndex == 33) {
					activeColor = palette33Primary;
					activeGlowColor = palette33Secondary;
				}
				else {
					activeColor = palette17Primary;
					activeGlowColor = palette17Secondary;
				}
				ImageBuffer backdropBuffer = new ImageBuffer(2, 512);
				TileMapper backdropMapper = new TileMapper(backdropBuffer,
						new ColorSampler(), activeColor, activeGlowColor,
						TileMapper.Direction.BOTTOM_TO_TOP);
				cityRegion = TileFactory
						.create(tileAtlas, backdropMapper, 0, 0);
			} else {
				if (backgroundIndex == 0) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"1.jpg", 0, 0);
				} else if (backgroundIndex == 1) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"2.jpg", 0, 0);
				} else if (backgroundIndex == 2) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"3.jpg", 0, 0);
				} else if (backgroundIndex == 3) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"4.jpg", 0, 0);
				} else if (backgroundIndex == 4) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"5.jpg", 0, 0);
				} else if (backgroundIndex == 5) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"6.jpg", 0, 0);
				} else if (backgroundIndex == 6) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"7.jpg", 0, 0);
				} else if (backgroundIndex == 7) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"8.jpg", 0, 0);
				} else if (backgroundIndex == 8) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"9.jpg", 0, 0);
				} else if (backgroundIndex == 9) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"10.jpg", 0, 0);
				} else if (backgroundIndex == 10) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"11.jpg", 0, 0);
				} else if (backgroundIndex == 11) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"12.jpg", 0, 0);
				} else if (backgroundIndex == 12) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"13.jpg", 0, 0);
				} else if (backgroundIndex == 13) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"14.jpg", 0, 0);
				} else if (backgroundIndex == 14) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"15.jpg", 0, 0);
				} else if (backgroundIndex == 15) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"16.jpg", 0, 0);
				} else if (backgroundIndex == 16) {
					cityRegion = TextureLoader.load(backdropAtlas, this,
							"17.jpg", 0, 0);
				}
			}
			// Both atlases are prepared whichever branch ran, so the one left empty is still ready
			// for a later background switch in onSharedPreferenceChanged.
			tileAtlas.prepare();
			backdropAtlas.prepare();

			// Each remaining image gets its own atlas sized to fit it. For example, the bokeh
			// images are 115 by 115, the touch particle is 32 by 32, and the line is 37 by 144.
			backgroundAtlas = new TextureAtlas(getGraphicsContext(), 1024,
					1024, TextureFormat.ALPHA);
			backgroundTexture = TextureLoader
					.load(backgroundAtlas, this, "background.jpg", 0, 0);

			backgroundAtlas.prepare();
			bokehAtlas1 = new TextureAtlas(getGraphicsContext(), 115, 115,
					TextureFormat.ALPHA);
			bokehTexture1 = TextureLoader
					.load(bokehAtlas1, this, "bokeh1.png", 0, 0);
			bokehAtlas1.prepare();
			bokehAtlas2 = new TextureAtlas(getGraphicsContext(), 115, 115,
					TextureFormat.ALPHA);
			bokehTexture2 = TextureLoader
					.load(bokehAtlas2, this, "bokeh2.png", 0, 0);
			bokehAtlas2.prepare();
			bokehAtlas3 = new TextureAtlas(getGraphicsContext(), 115, 115,
					TextureFormat.ALPHA);
			bokehTexture3 = TextureLoader.load(bokehAtlas3, this,
					"bokeh3.png", 0, 0);
			bokehAtlas3.prepare();

			particleAtlas = new TextureAtlas(getGraphicsContext(), 32, 32,
					TextureFormat.ALPHA);
			particleTexture = TextureLoader
					.load(particleAtlas, this, "particle.png", 0, 0);
			particleAtlas.prepare();

			lineAtlas = new TextureAtlas(getGraphicsContext(), 37, 144,
					TextureFormat.ALPHA);
			lineTexture = TextureLoader.load(lineAtlas, this,
					"line.png", 0, 0);
			lineAtlas.prepare();

			// Both tree atlases are sized to hold one 724 by 1024 image each.
			treeAtlas = new TextureAtlas(getGraphicsContext(), 724, 1024,
					TextureFormat.ALPHA);
			treeGlowAtlas = new TextureAtlas(getGraphicsContext(), 724, 1024,
					TextureFormat.ALPHA);
			if (treeStyle == 0) {
				treeTexture = TextureLoader.load(treeAtlas, this,
						"01.png", 0, 0);
				treeGlowTexture = TextureLoader.load(treeGlowAtlas,
						this, "01_glow.png", 0, 0);
			} else if (treeStyle == 1) {
				treeTexture = TextureLoader.load(treeAtlas, this,
						"02.png", 0, 0);
				treeGlowTexture = TextureLoader.load(treeGlowAtlas,
						this, "02_glow.png", 0, 0);
			} else if (treeStyle == 2) {
				treeTexture = TextureLoader.load(treeAtlas, this,
						"03.png", 0, 0);
				treeGlowTexture = TextureLoader.load(treeGlowAtlas,
						this, "03_glow.png", 0, 0);
			} else if (treeStyle == 3) {
				treeTexture = TextureLoader.load(treeAtlas, this,
						"04.png", 0, 0);
				treeGlowTexture = TextureLoader.load(treeGlowAtlas,
						this, "04_glow.png", 0, 0);
			} else if (treeStyle == 4) {
				treeTexture = TextureLoader.load(treeAtlas, this,
						"05.png", 0, 0);
				treeGlowTexture = TextureLoader.load(treeGlowAtlas,
						this, "05_glow.png", 0, 0);
			} else {
				treeTexture = TextureLoader.load(treeAtlas, this,
						"06.png", 0, 0);
				treeGlowTexture = TextureLoader.load(treeGlowAtlas,
						this, "06_glow.png", 0, 0);
			}
			treeAtlas.prepare();
			treeGlowAtlas.prepare();

			// Font names resolve under "fonts/". Here the font textures use fixed sizes, whereas
			// rebuildFonts sizes them from the screen.
			FontFactory.setBasePath("fonts/");

			if (textStyle == 0) {
				primaryFont = FontFactory.create(engine.getFontContext(),
						engine.getTextureContext(), 1024, 256,
						TextureFormat.ARGB, this.getAssets(),
						"christmas_1.ttf", screenHeight / 18, true,
						FontSettings.DEFAULT_SMOOTHING);
				secondaryFont = FontFactory.create(engine.getFontContext(),
						engine.getTextureContext(), 512, 256, TextureFormat.ARGB, this.getAssets(),
						"christmas_1.ttf", screenHeight / 8, true,
						FontSettings.DEFAULT_SMOOTHING);
			} else if (textStyle == 1) {
				primaryFont = FontFactory.create(engine.getFontContext(),
						engine.getTextureContext(), 1024, 256,
						TextureFormat.ARGB, this.getAssets(),
						"christmas_2.ttf", screenHeight / 18, true,
						FontSettings.DEFAULT_SMOOTHING);
				secondaryFont = FontFactory.create(engine.getFontContext(),
						engine.getTextureContext(), 512, 256, TextureFormat.ARGB, this.getAssets(),
						"christmas_2.ttf", screenHeight / 8, true,
						FontSettings.DEFAULT_SMOOTHING);
			} else {
				primaryFont = FontFactory.create(engine.getFontContext(),
						engine.getTextureContext(), 1024, 256,
						TextureFormat.ARGB, this.getAssets(),
						"christmas_3.ttf", screenHeight / 18, true,
						FontSettings.DEFAULT_SMOOTHING);
				secondaryFont = FontFactory.create(engine.getFontContext(),
						engine.getTextureContext(), 512, 256, TextureFormat.ARGB, this.getAssets(),
						"christmas_3.ttf", screenHeight / 8, true,
						FontSettings.DEFAULT_SMOOTHING);
			}
			primaryFont.load();
			secondaryFont.load();

		}
	}

	/**
	 * With unload = true, it removes every actor it manages from the scene, unregisters and
	 * disposes the timer, and nulls the fields. With unload = false, it builds the full scene from
	 * textures already loaded by reloadResources. Z-indices are 0 for the backdrop, 20 for the
	 * emitters and tree, 21 for the glow, 50 for the background layer and 55 for touch sparkles,
	 * and one sortActors call at the end applies them. The text actors go on rootLayer, not the
	 * scene.
	 */
	void rebuildScene(boolean unload) {
		if (unload) {
			if (cityLayerSprite != null) {
				cityLayerSprite.remove();
				cityLayerSprite = null;
			}

			if (upperOverlaySprite != null) {
				upperOverlaySprite.remove();
				upperOverlaySprite = null;
			}
			if (lowerOverlaySprite != null) {
				lowerOverlaySprite.remove();
				lowerOverlaySprite = null;
			}
			if (backdropSprite != null) {
				backdropSprite.remove();
				backdropSprite = null;
			}
			if (touchEffect != null) {
				touchEffect.remove();
				touchEffect = null;
			}
			if (bokehEmitter1 != null) {
				bokehEmitter1.remove();
				bokehEmitter1 = null;
			}
			if (bokehEmitter2 != null) {
				bokehEmitter2.remove();
				bokehEmitter2 = null;
			}
			if (bokehEmitter3 != null) {
				bokehEmitter3.remove();
				bokehEmitter3 = null;
			}
			if (lineEmitter != null) {
				lineEmitter.remove();
				lineEmitter = null;
			}
			if (treeSprite != null) {
				treeSprite.remove();
				treeSprite = null;
			}
			if (treeGlowSprite != null) {
				treeGlowSprite.remove();
				treeGlowSprite = null;
			}

			if (titleText != null) {
				titleText.remove();
				titleText = null;
			}
			if (subtitleText != null) {
				subtitleText.remove();
				subtitleText = null;
			}
			scene.removeTimer(countdownTimer);
			if (countdownTimer != null) {
				countdownTimer.dispose();
				countdownTimer = null;
			}
		} else {

			// In portrait, the tree takes 75% of each dimension; 1080x1920 gives 810 by 1440. In
			// landscape, width and height are taken from the swapped axes, so the tree stays
			// upright; 1920x1080 gives 540 by 960.
			if (screenWidth < screenHeight) {
				overlayWidth = screenWidth * 0.75f;
				overlayHeight = screenHeight * 0.75f;
			} else {
				overlayWidth = screenHeight * 0.5f;
				overlayHeight = screenWidth * 0.5f;
			}
			backdropSprite = new SpriteActor(0, 0, screenWidth, screenHeight,
					backgroundTexture, getRenderer());
			backdropSprite.setZIndex(0);
			backdropSprite.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			scene.addActor(backdropSprite);
		

			cityLayerSprite = new SpriteActor(0, 0, screenWidth, screenHeight,
					cityRegion, getRenderer());
			cityLayerSprite.setZIndex(50);
			cityLayerSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			scene.addActor(cityLayerSprite);

			// Clamping keeps scrollCamera from moving the view off the backdrop. Both vertical
			// bound arguments are screenHeight/2, so only horizontal movement across the
			// backdrop's width remains.
			camera.setClamped(true);
			camera.setBounds(0, screenHeight / 2, backdropSprite.getWidth(),
					screenHeight / 2);
			// The three bokeh emitters share intensity and colour and differ only in texture. The
			// line emitter below uses a fixed first argument of 30 and white.
			bokehEmitter1 = new RainEffect(particleIntensity, 0,
					cityLayerSprite.getWidth(), cityLayerSprite.getHeight(),
					bokehTexture1, getRenderer(), particleColor);
			bokehEmitter1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			bokehEmitter1.setZIndex(20);
			scene.addActor(bokehEmitter1);

			bokehEmitter2 = new RainEffect(particleIntensity, 0,
					cityLayerSprite.getWidth(), cityLayerSprite.getHeight(),
					bokehTexture2, getRenderer(), particleColor);
			bokehEmitter2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			bokehEmitter2.setZIndex(20);
			scene.addActor(bokehEmitter2);

			bokehEmitter3 = new RainEffect(particleIntensity, 0,
					cityLayerSprite.getWidth(), cityLayerSprite.getHeight(),
					bokehTexture3, getRenderer(), particleColor);
			bokehEmitter3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			bokehEmitter3.setZIndex(20);
			scene.addActor(bokehEmitter3);

			lineEmitter = new BubbleEffect(30, 0, cityLayerSprite.getWidth(),
					cityLayerSprite.getHeight(), lineTexture, getRenderer(), Color.WHITE);
			lineEmitter.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			lineEmitter.setZIndex(20);
			scene.addActor(lineEmitter);
			// Strings are computed before the text actors are built, so the first frame already
			// shows the current count.
			updateCountdown();

			EffectChain fx = new EffectChain(new EffectPair(new FadeEffect(
					0.25f), new PulseEffect(0.25f)));

			titleText = new ScrollingText(0, 0.65f * screenHeight,
					secondaryFont, daysText, 1000, new TextLayout(
							TextMode.LETTERS, screenWidth, Alignment.CENTER,
							0f), getRenderer());
			titleText.setColor(Color.red(textColor) / 256f,
					Color.green(textColor) / 256f,
					Color.blue(textColor) / 256f);
	
			rootLayer.addActor(titleText);

			subtitleText = new ScrollingText(0, 0.65f * screenHeight
					+ titleText.getHeight(), primaryFont, captionText, 1000,
					new TextLayout(TextMode.LETTERS, screenWidth,
							Alignment.CENTER, 0f), getRenderer());
			subtitleText.setColor(Color.red(textColor) / 256f,
					Color.green(textColor) / 256f,
					Color.blue(textColor) / 256f);

			rootLayer.addActor(subtitleText);
			// Same tick behaviour as in the update listener. A missing text actor raises
			// letterRebuildNeeded instead of failing.
			countdownTimer = new CountdownTimer(1f, true, new TimerListener() {
				@Override
				public void onTick(CountdownTimer timer) {
					updateCountdown();
					if (titleText != null && subtitleText != null) {
						titleText.setText(daysText);
						subtitleText.setText(captionText);
					} else {
						letterRebuildNeeded = true;
					}
				}
			});
			scene.addTimer(countdownTimer);

			if (touchEnabled) {
				touchEffect = new TouchSparkle(screenWidth, particleTexture,
						getRenderer(), touchColor);
				touchEffect.setZIndex(55);
				scene.addActor(touchEffect);
			}
			if (treesEnabled) {
				// The tree is centred horizontally and its y is lowered by two-thirds of its
				// height from the middle. On 1080x1920, x = 540 - 405 = 135 and y = 960 - 1440/1.5
				// = 0.
				treeSprite = new SpriteActor(screenWidth / 2 - overlayWidth
						/ 2, screenHeight / 2 - overlayHeight / 1.5f,
						overlayWidth, overlayHeight, treeTexture, getRenderer());
				treeSprite.setZIndex(20);
				treeSprite.setBlendFunction(GL10.GL_SRC_ALPHA,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
				
				scene.addActor(treeSprite);
				
				// Like the tree rebuilt in onSharedPreferenceChanged, this glow takes its position
				// from treeSprite's size, which matches the overlay size, and pulses its own alpha
				// in act.
				treeGlowSprite = new SpriteActor(screenWidth / 2
						- treeSprite.getWidth() / 2, screenHeight / 2
						- treeSprite.getHeight() / 1.5f, overlayWidth,
						overlayHeight, treeGlowTexture, getRenderer()) {
					boolean goingUp = true;
					float fadeAmount = 0.0f;

					// pulses the glow alpha between 0 and 1
					@Override
					protected void act(float delta) {
						if (goingUp) {
							fadeAmount += 0.02f;
							if (fadeAmount >= 1.0f) {
								goingUp = false;
								fadeAmount = 1.0f;
							}
						} else {
							fadeAmount -= 0.02f;
							if (fadeAmount <= 0.0f) {
								goingUp = true;
								fadeAmount = 0.0f;
							}
						}
						setAlpha(fadeAmount);
						super.act(delta);
					}
				};
				treeGlowSprite.setZIndex(21);
				treeSprite.setRepeating(true);
				treeGlowSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				scene.addActor(treeGlowSprite);
			}

			// One sort after all actors are added puts them in z-index order.
			scene.sortActors();
		}
	}
}
