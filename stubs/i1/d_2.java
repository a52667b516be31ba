package i1;

/** Stand-in for the ad SDK's ad-listener base, under its obfuscated name (no ad service here). */
public abstract class d_2 {
	public abstract void d();

	public abstract void o();

	public abstract void h();
}
