package text;

import font.BitmapFont;
import layer.Layer;
import render.BufferManager;

/** Stand-in for the 2D engine's text actor (the engine is not rebuilt): its text, font and colour. */
public class ScrollingText extends Layer {
	private final BitmapFont font;
	private final int maxLength;
	private final TextLayout layout;
	private String text;
	private final float[] color = { 1f, 1f, 1f };

	public ScrollingText(float x, float y, BitmapFont font, String text, int maxLength, TextLayout layout, BufferManager renderer) {
		setPosition(x, y);
		this.font = font;
		this.maxLength = maxLength;
		this.layout = layout;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setColor(float red, float green, float blue) {
		color[0] = red;
		color[1] = green;
		color[2] = blue;
	}

	public float[] getColor() {
		return color.clone();
	}

	public BitmapFont getFont() {
		return font;
	}

	/** One line of the font. */
	public float getHeight() {
		return font.getSize();
	}
}
