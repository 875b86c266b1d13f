/*
 * Shows the progress of in-person verification as an image that steps through animated drawables.
 * Public calls such as Scan, Connecting or Success only set targetState. currentState then moves
 * one step at a time from animation-end callbacks, routed by eStepSequenceRouter, unless the move
 * is forced to happen at once. Each change goes through refreshDrawableState:
 * onCreateDrawableState adds the state's attribute so the StateListDrawable picks the matching
 * drawable, and drawableStateChanged starts it and hooks the callback that takes the next step.
 * Both states survive a save and restore of instance state.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.im.stealthtalk.R;

public class eVerificationInPersonAnimator extends AppCompatImageView
{
	/**
	 * Called when currentState reaches a state that has a matching method; the TO_ transition
	 * states fire nothing.
	 */
	public interface AnimationListener
	{
		void OnConnectingState();
		void OnErrorState();
		void OnExchangingState();
		void OnScanState();
		void OnScanStopState();
		void OnStateCleared();
		void OnSuccessState();
	}

	/**
	 * Carries both states across a save and restore, written as enum names and read back with
	 * valueOf in the same order.
	 */
	public static class eVerificationInPersonAnimatorState extends AbsSavedState
	{
		public static final Creator<eVerificationInPersonAnimatorState> CREATOR =
			new Creator<eVerificationInPersonAnimatorState>()
		{
			@Override
			public eVerificationInPersonAnimatorState createFromParcel(Parcel source)
			{
				return new eVerificationInPersonAnimatorState(source);
			}

			@Override
			public eVerificationInPersonAnimatorState[] newArray(int size)
			{
				return new eVerificationInPersonAnimatorState[size];
			}
		};

		private eStepSequenceRouter currentState;
		private eStepSequenceRouter targetState;

		private eVerificationInPersonAnimatorState(Parcel source)
		{
			super(source);
			currentState = eStepSequenceRouter.valueOf(source.readString());
			targetState = eStepSequenceRouter.valueOf(source.readString());
		}

		private eVerificationInPersonAnimatorState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeString(currentState.name());
			dest.writeString(targetState.name());
		}
	}

	/**
	 * currentState picks the drawable on screen; targetState is the last state requested, which
	 * currentState may reach only after several animation steps.
	 */
	private eStepSequenceRouter currentState;
	private eStepSequenceRouter targetState;
	private AnimationListener animationListener;
	/**
	 * Single-slot buffer reused by onCreateDrawableState to hold the current state's attribute.
	 */
	private final int[] state;

	public eVerificationInPersonAnimator(Context context)
	{
		this(context, null);
	}

	public eVerificationInPersonAnimator(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public eVerificationInPersonAnimator(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Both start at NO_STATE, whose force flag is set, so the first request after construction
		// switches at once.
		targetState = currentState = eStepSequenceRouter.NO_STATE;
		animationListener = null;
		state = new int[1];

		// Each state attribute maps to one drawable; the transformation drawables back the TO_
		// states of eStepSequenceRouter.
		StateListDrawable drawable = new StateListDrawable();

		drawable.addState(
			new int[]{R.attr.verification_in_person_state_search},
			context.getDrawable(R.drawable.verification_in_person_state_search));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_to_connecting},
			context.getDrawable(R.drawable.verification_in_person_transformation_search_to_connecting));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_connecting},
			context.getDrawable(R.drawable.verification_in_person_state_connecting));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_to_exchanging},
			context.getDrawable(R.drawable.verification_in_person_transformation_connecting_to_exchanging));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_exchanging},
			context.getDrawable(R.drawable.verification_in_person_state_exchanging));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_to_exchanging_success_complete},
			context.getDrawable(R.drawable.verification_in_person_transformation_exchanging_to_success));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_to_connection_error},
			context.getDrawable(R.drawable.verification_in_person_transformation_connecting_to_error));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_to_exchanging_error},
			context.getDrawable(R.drawable.verification_in_person_transformation_exchanging_to_error));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_search_stop},
			context.getDrawable(R.drawable.verification_in_person_state_search_stop));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_success_complete},
			context.getDrawable(R.drawable.verification_in_person_state_success));
		drawable.addState(
			new int[]{R.attr.verification_in_person_state_error},
			context.getDrawable(R.drawable.verification_in_person_state_error));

		setImageDrawable(drawable);
	}

	/**
	 * With no listener nothing happens; TO_ states have no case and are passed over silently.
	 */
	private void OnAnimatorStateChanged(eStepSequenceRouter newState)
	{
		if (animationListener == null)
		{
			return;
		}

		switch (newState)
		{
			case NO_STATE:
				animationListener.OnStateCleared();
				break;
			case SCAN:
				animationListener.OnScanState();
				break;
			case CONNECTING:
				animationListener.OnConnectingState();
				break;
			case EXCHANGING:
				animationListener.OnExchangingState();
				break;
			case SUCCESS:
				animationListener.OnSuccessState();
				break;
			case ERROR:
				animationListener.OnErrorState();
				break;
			case SCAN_STOP:
				animationListener.OnScanStopState();
				break;
		}
	}

	/**
	 * Records the request; unless it is immediate, currentState is left alone and the running
	 * animation's end callback walks toward the new target. Example: with target SCAN,
	 * Connecting() waits for the scan loop to end, since SCAN has no force flag and CONNECTING
	 * comes later in the enum.
	 */
	private void SetTarget(eStepSequenceRouter newState)
	{
		if (targetState == newState) // To reject duplicate requests.
		{
			return;
		}
		final boolean needImmediateNotify = targetState.ForceNotify(newState); // Terminal states and backward moves switch at once, without waiting for an animation.

		// Stored before the switch so that code run by refreshDrawableState or by the listener
		// sees the new target.
		targetState = newState;
		if (needImmediateNotify)
		{
			currentState = newState;
			refreshDrawableState();
			OnAnimatorStateChanged(newState);
		}
	}

	/**
	 * NO_STATE is first in the enum, so clearing from any other target always switches at once.
	 */
	public void Clear()
	{
		SetTarget(eStepSequenceRouter.NO_STATE);
	}

	public void Connecting()
	{
		SetTarget(eStepSequenceRouter.CONNECTING);
	}

	/**
	 * A failure while the target is SCAN requests SCAN_STOP; from any other target it requests
	 * ERROR.
	 */
	public void Error()
	{
		SetTarget(targetState == eStepSequenceRouter.SCAN ? eStepSequenceRouter.SCAN_STOP : eStepSequenceRouter.ERROR);
	}

	public void Exchanging()
	{
		SetTarget(eStepSequenceRouter.EXCHANGING);
	}

	public void Scan()
	{
		SetTarget(eStepSequenceRouter.SCAN);
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public void SetAnimatorStateListener(AnimationListener listener)
	{
		animationListener = listener;
	}

	public void Success()
	{
		SetTarget(eStepSequenceRouter.SUCCESS);
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();

		final Drawable drawable = getDrawable();
		if (drawable == null)
		{
			return;
		}

		final Drawable currentDrawable = drawable.getCurrent();
		if (!(currentDrawable instanceof AnimatedVectorDrawable))
		{
			return;
		}
		final AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) currentDrawable;

		Animatable2.AnimationCallback callback;
		// Looped states replay their animation until the target moves away; other states play once
		// and then advance.
		if (currentState.IsLooped())
		{
			callback = new Animatable2.AnimationCallback()
			{
				// The state this callback was made for, so a callback that outlives a forced jump
				// can tell that it is stale.
				private final eStepSequenceRouter startState = currentState;

				@Override
				public void onAnimationEnd(Drawable animDrawable)
				{
					super.onAnimationEnd(animDrawable);

					// currentState was changed elsewhere, for example by an immediate SetTarget,
					// so this loop is dropped.
					if (currentState != startState)
					{
						animatedVectorDrawable.unregisterAnimationCallback(this);
						return;
					}

					if (targetState == startState)
					{
						// The restart is posted to the view's queue and the callback stays
						// registered, so the loop goes on while the target is unchanged.
						post(animatedVectorDrawable::start);
						return;
					}

					animatedVectorDrawable.unregisterAnimationCallback(this);
					// Advances one step only; for example, SCAN heading for SUCCESS goes to
					// TO_CONNECTING, and the refresh starts that drawable, whose own callback
					// continues the walk.
					currentState = currentState.GetNextStateTo(targetState);
					refreshDrawableState();
					OnAnimatorStateChanged(currentState);
				}
			};
		}
		else
		{
			callback = new Animatable2.AnimationCallback()
			{
				private final eStepSequenceRouter startState = currentState;

				@Override
				public void onAnimationEnd(Drawable animDrawable)
				{
					super.onAnimationEnd(animDrawable);
					// A one-shot animation needs its callback only once, so it is removed before
					// any other check.
					animatedVectorDrawable.unregisterAnimationCallback(this);

					// Stale if currentState moved while this animation ran.
					if (startState != currentState)
					{
						return;
					}

					// For example, TO_CONNECTING heading for SUCCESS yields CONNECTING, whose
					// looped callback then carries on.
					currentState = currentState.GetNextStateTo(targetState);
					refreshDrawableState();
					OnAnimatorStateChanged(currentState);
				}
			};
		}
		animatedVectorDrawable.registerAnimationCallback(callback);
		animatedVectorDrawable.start();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace)
	{
		// During the superclass constructor this runs before the fields are set, so currentState
		// and the buffer are still null.
		if (currentState == null)
		{
			return super.onCreateDrawableState(extraSpace);
		}
		// NO_STATE yields 0, which no addState entry uses.
		state[0] = currentState.GetAttrId();

		// extraSpace is raised by one to leave room for the merged attribute.
		return View.mergeDrawableStates(super.onCreateDrawableState(extraSpace + state.length), state);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Keeps a 145:105 aspect ratio, scaled to fit the sizes offered by the specs whatever
		// their mode.
		final float BASIC_WIDTH = 145;
		final float BASIC_HEIGHT = 105;
		final float BASIC_RATIO = BASIC_WIDTH / BASIC_HEIGHT;

		float width = MeasureSpec.getSize(widthMeasureSpec);
		float height = MeasureSpec.getSize(heightMeasureSpec);

		if (width != 0 && height != 0)
		{
			// Width is the tighter side here: 290 by 400 gives 290/145=2 against about 3.81, so
			// height becomes 290/(145/105)=210. Otherwise width is derived from height.
			if (width / BASIC_WIDTH < height / BASIC_HEIGHT)
			{
				height = width / BASIC_RATIO;
			}
			else
			{
				width = height * BASIC_RATIO;
			}
		}
		else
		{
			// If either size is 0, it falls back to 145 by 105 pixels.
			width = BASIC_WIDTH;
			height = BASIC_HEIGHT;
		}
		setMeasuredDimension((int) width, (int) height);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		// Only this class's own saved state is handled; anything else returns without restoring.
		if (!(state instanceof eVerificationInPersonAnimatorState))
		{
			return;
		}
		final eVerificationInPersonAnimatorState ss = (eVerificationInPersonAnimatorState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		this.currentState = ss.currentState;
		this.targetState = ss.targetState;
		// Redraws and restarts the drawable for the restored state; the listener is not called.
		refreshDrawableState();
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		eVerificationInPersonAnimatorState ss = new eVerificationInPersonAnimatorState(super.onSaveInstanceState());
		ss.currentState = this.currentState;
		ss.targetState = this.targetState;
		return ss;
	}

	// Each state names the next step on the way to a requested target state.
	private enum eStepSequenceRouter
	{
		/**
		 * Arguments are the attribute id, looped and force flag. Declaration order matters, since
		 * ForceNotify compares ordinals: moving a constant changes which requests switch at once.
		 */
		NO_STATE(0, false, true),
		/**
		 * Route from SCAN to SUCCESS: TO_CONNECTING, CONNECTING, TO_EXCHANGING, EXCHANGING,
		 * TO_EXCHANGING_SUCCESS, SUCCESS, one step per finished animation.
		 */
		SCAN(R.attr.verification_in_person_state_search, true)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				switch (newState)
				{
					case CONNECTING:
					case EXCHANGING:
					case SUCCESS:
					case ERROR:
						return TO_CONNECTING;
					default:
						return super.GetNextStateTo(newState);
				}
			}
		},
		CONNECTING(R.attr.verification_in_person_state_connecting, true)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				switch (newState)
				{
					case EXCHANGING:
					case SUCCESS:
						return TO_EXCHANGING;
					case ERROR:
						return TO_CONNECTION_ERROR;
					default:
						return super.GetNextStateTo(newState);
				}
			}
		},
		EXCHANGING(R.attr.verification_in_person_state_exchanging, true)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				if (newState == SUCCESS)
				{
					return TO_EXCHANGING_SUCCESS;
				}
				if (newState == ERROR)
				{
					return TO_EXCHANGING_ERROR;
				}

				return super.GetNextStateTo(newState);
			}
		},
		TO_CONNECTING(R.attr.verification_in_person_state_to_connecting, false)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				switch (newState)
				{
					case CONNECTING:
					case EXCHANGING:
					case SUCCESS:
					case ERROR:
						return CONNECTING;
					default:
						return super.GetNextStateTo(newState);
				}
			}

		},
		TO_EXCHANGING(R.attr.verification_in_person_state_to_exchanging, false)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				// ERROR requested from here falls to the default and goes straight to ERROR
				// without an error transition.
				if (newState == SUCCESS || newState == EXCHANGING)
				{
					return EXCHANGING;
				}

				return super.GetNextStateTo(newState);
			}
		},
		TO_EXCHANGING_SUCCESS(R.attr.verification_in_person_state_to_exchanging_success_complete, false)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				if (newState == SUCCESS)
				{
					return SUCCESS;
				}

				return super.GetNextStateTo(newState);
			}
		},
		TO_CONNECTION_ERROR(R.attr.verification_in_person_state_to_connection_error, false)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				if (newState == ERROR)
				{
					return ERROR;
				}

				return super.GetNextStateTo(newState);
			}
		},
		TO_EXCHANGING_ERROR(R.attr.verification_in_person_state_to_exchanging_error, false)
		{
			@Override
			public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
			{
				if (newState == ERROR)
				{
					return ERROR;
				}

				return super.GetNextStateTo(newState);
			}
		},
		/**
		 * These three end states and NO_STATE carry the force flag, so whatever is requested after
		 * them switches at once.
		 */
		SUCCESS(R.attr.verification_in_person_state_success_complete, false, true),
		ERROR(R.attr.verification_in_person_state_error, false, true),
		SCAN_STOP(R.attr.verification_in_person_state_search_stop, false, true);

		private final int attrId;
		private final boolean looped;
		private final boolean forceNotify;

		eStepSequenceRouter(int attrId, boolean looped)
		{
			this(attrId, looped, false);
		}

		eStepSequenceRouter(int attrId, boolean looped, boolean forceNotify)
		{
			this.attrId = attrId;
			this.looped = looped;
			this.forceNotify = forceNotify;
		}

		/**
		 * True when this target has the force flag or the new state is declared earlier; for
		 * example, target EXCHANGING (3) and new SCAN (1) switch at once.
		 */
		public boolean ForceNotify(eStepSequenceRouter newState)
		{
			return this.forceNotify || newState.ordinal() < this.ordinal();
		}

		public int GetAttrId()
		{
			return attrId;
		}

		/**
		 * Default route goes straight to the requested state; overrides insert transition steps.
		 */
		public eStepSequenceRouter GetNextStateTo(eStepSequenceRouter newState)
		{
			return newState;
		}

		public boolean IsLooped()
		{
			return looped;
		}
	}
}
