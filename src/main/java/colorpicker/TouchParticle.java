/*
 * Abstract particle system for touch effects that passes its arguments to ParticleSystem, with 0,
 * 0 first, and leaves onTouch to subclasses.
 */
package colorpicker;

import particle.ParticleSystem;
import particle.emitter.ParticleEmitter;
import region.BaseTextureRegion;
import render.BufferManager;

public abstract class TouchParticle extends ParticleSystem {

	public TouchParticle(ParticleEmitter emitter, float minRate, float maxRate, int maxParticles,
			BaseTextureRegion textureRegion, BufferManager bufferManager) {
		super(0, 0, emitter, minRate, maxRate, maxParticles, textureRegion, bufferManager);
	}

	public abstract void onTouch(float x, float y);
		
}
