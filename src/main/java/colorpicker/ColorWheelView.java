package colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A color picker custom view which creates an HSV color circle
 */
public class ColorWheelView extends View {
	/**
	 * Radii and ring sizes in pixels
	 */
	private int wheelRadius, ringWidth, ringRadius, gapSize, innerGap, outerPadding, innerRadius;
	/**
	 * Bounding boxes
	 */
	private RectF outerRect, innerRect, handleRect;
	/**
	 * Cached bitmap of the color wheel.
	 */
	private Bitmap wheelBitmap;
	/**
	 * Pre-drawn arcs for the left and right side of the color wheel, and the selector triangle
	 */
	private Path leftArcPath, rightArcPath, trianglePath;
	/**
	 * Paint objects
	 */
	private Paint wheelPaint, svPaint, indicatorPaint, handleShadowPaint, hueLinePaint, trianglePaint;
	/**
	 * Rotation matrix for the brightness gradient
	 */
	private Matrix rotationMatrix;
	/**
	 * Currently selected color as hue, saturation and value
	 */
	private float[] hsv = { 0.0f, 0.0f, 1.0f };
	/**
	 * Creates a new HSV wheel view.
	 * 
	 * @param context
	 *            the context the view runs in.
	 */
	public ColorWheelView(Context context) {
		// initPaints runs before any size change, because onSizeChanged and createWheelBitmap
		// write into these paints, paths and rects instead of allocating them.
		super(context);
		initPaints();
	}

	/**
	 * Creates the color wheel.
	 * 
	 * @param width
	 *            the width of the cache bitmap.
	 * @param height
	 *            the height of the cache bitmap.
	 * @return the newly created bitmap.
	 */
	private Bitmap createWheelBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Thirteen stops at 30° steps close the circle: stop 12 gives (12*30+180)%360 = 180, the
		// same hue as stop 0.
		final int[] colors = new int[13];
		// This local array shadows the hsv field, so building the wheel leaves the selected color
		// untouched.
		float[] hsv = { 0.0f, 1.0f, 1.0f };
		for (int i = 0; i < 13; i++) {
			// Hue 180 sits at the sweep's start angle (the +x side) and rises clockwise, matching
			// atan2 + 180 in onTouchEvent: screen angle 90° (below the center) lands on stop 3,
			// hue 270.
			hsv[0] = (i * 30 + 180) % 360;
			colors[i] = Color.HSVToColor(hsv);
		}
		colors[12] = colors[0];
		SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, colors, null);
		// Opaque white at the center fades to transparent at wheelRadius, so saturation runs from
		// 0 at the center to 1 at the rim, matching hsv[1] = distance / wheelRadius.
		RadialGradient radialGradient = new RadialGradient(width / 2, height / 2, wheelRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
		ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);
		wheelPaint.setShader(composeShader);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawCircle(width / 2, height / 2, wheelRadius, wheelPaint);
		return bitmap;
	}

	/**
	 * Initializes {@link android.graphics.Paint} objects.
	 */
	private void initPaints() {
		handleShadowPaint = new Paint();
		handleShadowPaint.setStyle(Paint.Style.STROKE);
		handleShadowPaint.setStrokeWidth(2);
		handleShadowPaint.setARGB(128, 0, 0, 0);
		hueLinePaint = new Paint();
		hueLinePaint.setStyle(Paint.Style.STROKE);
		hueLinePaint.setStrokeWidth(2);
		trianglePaint = new Paint();
		wheelPaint = new Paint();
		wheelPaint.setAntiAlias(true);
		wheelPaint.setDither(true);
		svPaint = new Paint();
		svPaint.setAntiAlias(true);
		svPaint.setDither(true);
		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		leftArcPath = new Path();
		rightArcPath = new Path();
		trianglePath = new Path();
		outerRect = new RectF();
		innerRect = new RectF();
		handleRect = new RectF();
	}

	/**
	 * Returns the current HSV color as an android color.
	 */
	public int getColor() {
		return Color.HSVToColor(hsv);
	}

	private final int borderWidth = 2;
	private final int shadowOffset = 5;
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		// The bitmap is 2 * wheelRadius square, so this offset centers it on the view.
		canvas.drawBitmap(wheelBitmap, cx - wheelRadius, cy - wheelRadius, null);

		// The left half-band is filled with the current color as a preview.
		indicatorPaint.setColor(Color.HSVToColor(hsv));
		canvas.drawPath(leftArcPath, indicatorPaint);

		float[] hsvBrightness = { hsv[0], hsv[1], 1 };
		// Rebuilt on every draw because the middle stop follows the current hue and saturation.
		// The 270° rotation moves the sweep's start to the top, so the right band runs from black
		// at the top to full brightness at the bottom.
		svPaint.setShader(new SweepGradient(cx, cy, new int[] { Color.BLACK, Color.HSVToColor(hsvBrightness), Color.WHITE }, null));
		svPaint.getShader().setLocalMatrix(rotationMatrix);
		canvas.drawPath(rightArcPath, svPaint);

		// Draw the hue/saturation selection handle
		double rad = (float) Math.toRadians(hsv[0]);
		// Hue is the touch angle + 180, so negating cos and sin turns it back into the touch
		// direction. y stays relative to cy until the rect is built.
		int x = (int) (-Math.cos(rad) * hsv[1] * wheelRadius) + cx;
		int y = (int) (-Math.sin(rad) * hsv[1] * wheelRadius);
		// Handle diameter is 7.5% of wheelRadius, e.g. 21.75 px for a radius of 290.
		float width = wheelRadius * .075f;
	    float radius = width / 2.0f;
		float left = (int) (x - radius);
		float top = (int) (y + cy - radius);
		handleRect.set(left, top, left + width, width + top);
		canvas.drawOval(handleRect, handleShadowPaint);

		// Draw the value selection line
		hueLinePaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1 - hsv[2] }));
		// Maps value 0..1 to -90°..+90°: 0 points up, 0.5 right and 1 down, the inverse of the
		// ring touch mapping. The line is drawn in grey 1 - value so it contrasts with the ring.
		rad = (hsv[2] - 0.5f) * Math.PI;
		float cosV = (float) Math.cos(rad);
		float sinV = (float) Math.sin(rad);
		canvas.drawLine(cx + cosV * innerRadius, cy + sinV * innerRadius, cx + cosV * ringRadius, cy + sinV * ringRadius, hueLinePaint);

		// ringWidth is w * 4 / 100 in integer math, so views narrower than 25 px get no triangle.
		if (ringWidth > 0) {
			drawSelectorTriangle(canvas);
		}
	}
	
	private final int selectorSize = 10;
	private final int tickGap = 4;
	/**
	 * Draws the triangle marking the selected value on the outer ring.
	 */
	private void drawSelectorTriangle(Canvas canvas) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		double rad = (hsv[2] - 0.5f) * Math.PI;
		// Half the angle spanned by the triangle's base, in radians
		double delta = Math.PI / 96;
		// The apex touches the inner edge of the ring at ringRadius. The base lies on the outer
		// edge at ringRadius + ringWidth, delta either side of the value angle.
		double x1 = ringRadius * Math.cos(rad);
		double y1 = ringRadius * Math.sin(rad);
		double x2 = (ringRadius + ringWidth) * Math.cos(rad + delta);
		double y2 = (ringRadius + ringWidth) * Math.sin(rad + delta);
		double x3 = (ringRadius + ringWidth) * Math.cos(rad - delta);
		double y3 = (ringRadius + ringWidth) * Math.sin(rad - delta);
		trianglePath.reset();
		trianglePath.moveTo((float) x1 + cx, (float) y1 + cy);
		trianglePath.lineTo((float) x2 + cx, (float) y2 + cy);
		trianglePath.lineTo((float) x3 + cx, (float) y3 + cy);
		trianglePath.lineTo((float) x1 + cx, (float) y1 + cy);
		// The same path is filled with the current color, then outlined in black.
		trianglePaint.setColor(Color.HSVToColor(hsv));
		trianglePaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(trianglePath, trianglePaint);
		trianglePaint.setStyle(Paint.Style.STROKE);
		trianglePaint.setStrokeJoin(Paint.Join.ROUND);
		trianglePaint.setColor(Color.BLACK);
		canvas.drawPath(trianglePath, trianglePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always be square
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Takes the smaller of the two offered sizes, whatever the measure modes.
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle)state;
			// The keys must match onSaveInstanceState. The restored array replaces hsv.
			hsv = bundle.getFloatArray("color");
			state = bundle.getParcelable("super");
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putFloatArray("color", hsv);
		// The parent's state is nested under "super" and unwrapped again on restore.
		bundle.putParcelable("super", super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int centerX = w / 2;
		int centerY = h / 2;
		// All sizes are integer percentages of the width. For w = 1000: gap 50, padding 20, ring
		// 40 and inner gap 100, giving ringRadius 440, innerRadius 340, wheelRadius 290 and a 580
		// px bitmap.
		gapSize = w * 5 / 100;
		outerPadding = w * 2 / 100;
		ringWidth = w * 4 / 100;
		innerGap = w * 10 / 100;
		this.ringRadius = centerX - outerPadding - ringWidth;
		this.innerRadius = ringRadius - innerGap;
		this.wheelRadius = innerRadius - gapSize;

		outerRect.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
		innerRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

		wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);
		rotationMatrix = new Matrix();
		// The rotation is about the view center, where onDraw centers the sweep.
		rotationMatrix.preRotate(270, centerX, centerY);

		// The outer arc runs counterclockwise from the top to the bottom, then the inner arc runs
		// back up. arcTo joins them with lines, so filling gives the left half-band. The right
		// band mirrors it. Both paths are cleared first, so a later size change replaces the arcs.
		leftArcPath.reset();
		rightArcPath.reset();
		leftArcPath.arcTo(outerRect, 270, -180);
		leftArcPath.arcTo(innerRect, 90, 180);

		rightArcPath.arcTo(outerRect, 270, 180);
		rightArcPath.arcTo(innerRect, 90, -180);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for ACTION_DOWN is what keeps the ACTION_MOVE events coming.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			x = x - getWidth() / 2;
			y = y - getHeight() / 2;
			double distanceFromCenter = Math.sqrt(x * x + y * y);
			if (distanceFromCenter <= wheelRadius) {
				// atan2 yields -180°..180°, so hue spans 0..360.
				hsv[0] = (float) (Math.toDegrees(Math.atan2(y, x)) + 180);
				hsv[1] = Math.max(0.0f, Math.min(1.0f, (float) (distanceFromCenter / wheelRadius)));
			} else if (x >= 0 && distanceFromCenter >= innerRadius) {
				// On the right half beyond innerRadius, -90° (top) gives value 0, 0° gives 0.5 and
				// 90° (bottom) gives 1.
				double gradient = Math.atan2(y, x) / Math.PI + 0.5;
				hsv[2] = (float) Math.max(0, Math.min(1, gradient));
			} else {
				// Touches in the gap or on the left preview are consumed without changing the
				// color.
				return true;
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setColor(int color) {
		// Writes into the existing hsv array. No redraw is requested here.
		Color.colorToHSV(color, hsv);
	}
}
