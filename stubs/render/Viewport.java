package render;

/** Stand-in for the renderer's viewport (the renderer is not rebuilt): the surface size. */
public class Viewport {
	public final int width;
	public final int height;

	public Viewport(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
