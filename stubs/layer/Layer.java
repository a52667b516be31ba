package layer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the 2D engine's layer, the base of every actor (the engine is not rebuilt): a node
 * of the actor tree with a position and a z index. Nothing is drawn.
 */
public class Layer {
	protected final List<Layer> children = new ArrayList<>();
	private Layer parent;
	private float x;
	private float y;
	private int zIndex;

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void addActor(Layer actor) {
		actor.parent = this;
		children.add(actor);
	}

	/** Leaves the parent, if any. */
	public void remove() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	/** The children in draw order. */
	public List<Layer> getActors() {
		return Collections.unmodifiableList(children);
	}

	/** Runs one frame of this actor and its children. */
	public void update(float delta) {
		act(delta);
	}

	protected void act(float delta) {
		for (Layer child : new ArrayList<>(children)) {
			child.act(delta);
		}
	}
}
