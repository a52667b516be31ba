package render;

/**
 * Stand-in for the renderer's buffer manager, handed to every drawable. The renderer is not
 * rebuilt and nothing is drawn, so it holds nothing.
 */
public class BufferManager {
}
