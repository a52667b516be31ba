package w6;

/**
 * Stand-in for the renderer's buffer manager, under its obfuscated name, handed to every drawable.
 * The renderer is not rebuilt and nothing is drawn, so it holds nothing.
 */
public class e_2 {
}
