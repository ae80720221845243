/*
 * Rotates a container about its vertical axis in two 300 ms halves and swaps which of two child
 * views is visible at the midpoint. applyRotation starts a first Rotation from start to end
 * degrees on an accelerating curve. When that half ends, a Runnable posted to the container hides
 * one face, shows and focuses the other, and starts a second Rotation from -end back to 0 on a
 * decelerating curve. The nested Rotation builds each frame's matrix with a Camera, pivoted on the
 * container's centre.
 */
package com.zenneria.sport.framework.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a container about its vertical axis in two halves, showing the back after the first half
 * when position > 0 and the front otherwise.
 */
public class Flip3dAnimation
{
	private static final int HALF_DURATION = 300;
	/**
	 * Greatest Camera depth, reached where the first half ends and the second begins.
	 */
	private static final float DEPTH = 310.0f;

	private ViewGroup mContainer;
	private View mFront;
	private View mBack;

	public Flip3dAnimation(ViewGroup container, View front, View back)
	{
		mContainer = container;
		mFront = front;
		mBack = back;
	}

	/**
	 * Turns from start to end degrees, swaps the faces, then turns from -end back to 0.
	 */
	public void applyRotation(final int position, float start, final float end)
	{
		// The pivot is the container centre, e.g. width 480 and height 800 give (240, 400); both
		// halves reuse the pivot captured here.
		final float centerX = mContainer.getWidth() / 2.0f;
		final float centerY = mContainer.getHeight() / 2.0f;
		Rotation rotation = new Rotation(start, end, centerX, centerY, true);
		rotation.setDuration(HALF_DURATION);
		// Keeping the final angle after the first half leaves the container turned until the
		// second half replaces this animation.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation) {}

			public void onAnimationRepeat(Animation animation) {}

			public void onAnimationEnd(Animation animation)
			{
				// The face swap and the second half run as a later message on the container's
				// thread, after this end callback has returned.
				mContainer.post(new Runnable()
				{
					public void run()
					{
						if (position > 0)
						{
							mFront.setVisibility(View.GONE);
							mBack.setVisibility(View.VISIBLE);
							mBack.requestFocus();
						}
						else
						{
							mBack.setVisibility(View.GONE);
							mFront.setVisibility(View.VISIBLE);
							mFront.requestFocus();
						}
						// Starting at -end mirrors the first half: with start 0 and end 90 the
						// container turns 0 to 90, the faces swap, then it turns -90 to 0, so the
						// new face comes in from the opposite side.
						Rotation rotation = new Rotation(-end, 0, centerX, centerY, false);
						rotation.setDuration(HALF_DURATION);
						rotation.setFillAfter(true);
						rotation.setInterpolator(new DecelerateInterpolator());
						mContainer.startAnimation(rotation);
					}
				});
			}
		});
		mContainer.startAnimation(rotation);
	}

	private static class Rotation extends Animation
	{
		private final float mFrom, mTo, mCenterX, mCenterY;
		private final boolean mAway;
		private Camera mCamera;

		Rotation(float from, float to, float centerX, float centerY, boolean away)
		{
			mFrom = from;
			mTo = to;
			mCenterX = centerX;
			mCenterY = centerY;
			mAway = away;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight)
		{
			super.initialize(width, height, parentWidth, parentHeight);
			// A fresh Camera is made each time the animation is initialized and is reused for
			// every frame.
			mCamera = new Camera();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			// The view moves away from the eye while turning out and back while turning in.
			float depth = DEPTH * (mAway ? interpolatedTime : 1.0f - interpolatedTime);
			Matrix matrix = t.getMatrix();
			// save and restore keep one frame's translate and rotate from adding to the next; e.g.
			// turning away at interpolatedTime 0.5 gives depth 155 and an angle halfway from mFrom
			// to mTo.
			mCamera.save();
			mCamera.translate(0.0f, 0.0f, depth);
			mCamera.rotateY(mFrom + (mTo - mFrom) * interpolatedTime);
			mCamera.getMatrix(matrix);
			mCamera.restore();
			// Moving the centre to the origin before the camera transform and back after it makes
			// the turn happen about the container's vertical centre line rather than its left
			// edge.
			matrix.preTranslate(-mCenterX, -mCenterY);
			matrix.postTranslate(mCenterX, mCenterY);
		}
	}
}
