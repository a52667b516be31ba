package text;

import align.Alignment;

/** Stand-in for the 2D engine's text layout (the engine is not rebuilt). */
public class TextLayout {
	private final TextMode mode;
	private final float width;
	private final Alignment alignment;
	private final float leading;

	public TextLayout(TextMode mode, float width, Alignment alignment, float leading) {
		this.mode = mode;
		this.width = width;
		this.alignment = alignment;
		this.leading = leading;
	}
}
