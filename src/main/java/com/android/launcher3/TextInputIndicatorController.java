/*
 * Controls the error and helper captions shown beneath a TextInputLayout. Caption views go into a
 * horizontal row, built on first use, whose weighted frame holds the two shared caption slots.
 * refreshErrorState picks the next state and calls setCaptionState, which either animates with
 * fades and a slide and records the new state when the animation ends, or applies it at once; both
 * paths then ask the input layout to refresh its background, label and box state.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

public final class TextInputIndicatorController {
   /**
    * Distance in pixels that an appearing caption slides from, read once from a dimension
    * resource.
    */
   public final float captionTranslationY;
   public final Context context;
   /**
    * Running caption animation, or null; the end listener clears it.
    */
   public Animator currentAnimator;
   /**
    * Caption state now on screen; pendingState holds the state requested next.
    */
   public int currentState;
   public CharSequence errorText;
   public TextView errorTextView;
   public ColorStateList errorColors;
   public boolean errorEnabled;
   public FrameLayout indicatorFrame;
   /**
    * Number of views in the frame; the frame is hidden when it drops to zero.
    */
   public int frameChildCount;
   public LinearLayout indicatorLayout;
   /**
    * Number of indicator views in the whole row, frame children included; the row is hidden at
    * zero.
    */
   public int indicatorCount;
   public CharSequence helperText;
   public TextView helperTextView;
   public ColorStateList helperColors;
   public boolean helperTextEnabled;
   public CharSequence hintText;
   public final TextInputLayout inputLayout;
   public int pendingState;
   public int errorTextAppearance;
   public int helperTextAppearance;

   public TextInputIndicatorController(TextInputLayout inputLayout) {
      this.context = inputLayout.getContext();
      this.inputLayout = inputLayout;
      this.captionTranslationY = this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
   }

   /**
    * Adds a caption view, building the row and its frame on the first call. The frame has zero
    * width and weight 1, so it takes the row space left by other children.
    */
   public void addIndicatorView(final TextView indicatorView, final int index) {
      if (this.indicatorLayout == null && this.indicatorFrame == null) {
         this.indicatorLayout = new LinearLayout(this.context);
         this.indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
         this.inputLayout.addView(this.indicatorLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         this.indicatorFrame = new FrameLayout(this.context);
         final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
         this.indicatorLayout.addView(this.indicatorFrame, layoutParams);
         // Padding is copied only while the edit text is set.
         if (this.inputLayout.editText != null) {
            this.adjustIndicatorPadding();
         }
      }
      // Indices 0 and 1 share the frame; any other view goes straight into the row.
      final boolean inFrame = index == 0 || index == 1;
      if (inFrame) {
         this.indicatorFrame.setVisibility(View.VISIBLE);
         this.indicatorFrame.addView(indicatorView);
         ++this.frameChildCount;
      }
      else {
         this.indicatorLayout.addView(indicatorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      }
      // Set on every add, undoing the GONE applied when a removal emptied the row.
      this.indicatorLayout.setVisibility(View.VISIBLE);
      ++this.indicatorCount;
   }

   /**
    * Copies the start and end padding of the edit text onto the row. Top and bottom padding are zero.
    */
   public void adjustIndicatorPadding() {
      // Does nothing until the row exists and the input layout has an edit text.
      final boolean canAdjust = this.indicatorLayout != null && this.inputLayout.editText != null;
      if (canAdjust) {
         this.indicatorLayout.setPaddingRelative(this.inputLayout.editText.getPaddingStart(), 0, this.inputLayout.editText.getPaddingEnd(), 0);
      }
   }

   public void cancelCaptionAnimator() {
      if (this.currentAnimator != null) {
         this.currentAnimator.cancel();
      }
   }

   /**
    * Adds animators for one caption only when it is enabled, has a view, and is the state being
    * left or entered. Example: going from 1 to 2 gives the error view a 167 ms fade to 0, and the
    * helper view a fade to 1 plus a 217 ms slide from -captionTranslationY to 0.
    */
   public final void createCaptionAnimators(final List<Animator> list, final boolean enabled, final TextView textView, final int captionState, final int fromState, final int toState) {
      if (textView != null && enabled && (captionState == toState || captionState == fromState)) {
         final boolean showing = toState == captionState;
         final ObjectAnimator fade = ObjectAnimator.ofFloat(textView, View.ALPHA, new float[] { showing ? 1.0f : 0.0f });
         fade.setDuration(167L);
         fade.setInterpolator(CaptionInterpolators.FADE);
         list.add(fade);
         if (toState == captionState) {
            final ObjectAnimator slide = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, new float[] { -this.captionTranslationY, 0.0f });
            slide.setDuration(217L);
            slide.setInterpolator(CaptionInterpolators.SLIDE);
            list.add(slide);
         }
      }
   }

   public int getErrorTextCurrentColor() {
      int currentTextColor;
      if (this.errorTextView != null) {
         currentTextColor = this.errorTextView.getCurrentTextColor();
      }
      else {
         currentTextColor = -1;
      }
      return currentTextColor;
   }

   /**
    * Maps a caption state to its view: 1 gives the error view, 2 the helper view, and any other
    * state, 0 included, gives null.
    */
   public final TextView getCaptionView(final int state) {
      switch (state) {
         default: {
            return null;
         }
         case 2: {
            return this.helperTextView;
         }
         case 1: {
            return this.errorTextView;
         }
      }
   }

   /**
    * True only when error is the pending state, an error view exists and errorText is non-empty.
    */
   public boolean isErrorTextVisible() {
      return this.pendingState == 1 && this.errorTextView != null && !TextUtils.isEmpty(this.errorText);
   }

   /**
    * Clears the error and, if error is on screen, falls back to the helper when it is enabled with
    * text, otherwise to none. Cancelling a running animation runs its end listener, which sets
    * currentState, so the check below sees the state it was heading to. If error is not current,
    * pendingState stays as it was.
    */
   public void refreshErrorState() {
      this.errorText = null;
      this.cancelCaptionAnimator();
      if (this.currentState == 1) {
         if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) {
            this.pendingState = 2;
         }
         else {
            this.pendingState = 0;
         }
      }
      // With errorText now null, shouldUpdateCaption compares the error view's text against null.
      this.setCaptionState(this.currentState, this.pendingState, this.shouldUpdateCaption(this.errorTextView, this.errorText));
   }

   /**
    * Reverses addIndicatorView with the same index rule, and returns early when the row was never
    * built.
    */
   public void removeIndicatorView(final TextView view, final int index) {
      if (this.indicatorLayout == null) {
         return;
      }
      final boolean inFrame = index == 0 || index == 1;
      if (inFrame && this.indicatorFrame != null) {
         // The frame is hidden once its last child goes; views at other indices come out of the
         // row directly.
         --this.frameChildCount;
         if (this.frameChildCount == 0) {
            this.indicatorFrame.setVisibility(View.GONE);
         }
         this.indicatorFrame.removeView(view);
      }
      else {
         this.indicatorLayout.removeView(view);
      }
      // Example: after two adds, removing both brings indicatorCount to 0 and hides the row.
      --this.indicatorCount;
      if (this.indicatorCount == 0) {
         this.indicatorLayout.setVisibility(View.GONE);
      }
   }

   /**
    * Switches the shown caption; equal states return before anything runs, the layout refresh
    * included.
    */
   public final void setCaptionState(final int fromState, final int toState, final boolean animate) {
      if (fromState == toState) {
         return;
      }
      if (animate) {
         final AnimatorSet currentAnimator = new AnimatorSet();
         this.currentAnimator = currentAnimator;
         final ArrayList<Animator> list = new ArrayList<Animator>();
         this.createCaptionAnimators(list, this.helperTextEnabled, this.helperTextView, 2, fromState, toState);
         this.createCaptionAnimators(list, this.errorEnabled, this.errorTextView, 1, fromState, toState);
         AnimatorSetHelper.playTogether(currentAnimator, list);
         // Looked up now and captured by the listener, so it acts on the views of this transition.
         final TextView fromView = this.getCaptionView(fromState);
         final TextView toView = this.getCaptionView(toState);
         currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
               // currentState changes only when the animation ends, not when it starts.
               TextInputIndicatorController.this.currentState = toState;
               TextInputIndicatorController.this.currentAnimator = null;
               if (fromView != null) {
                  fromView.setVisibility(View.INVISIBLE);
                  if (fromState == 1 && TextInputIndicatorController.this.errorTextView != null) {
                     // Error text is cleared after it has faded out, so it stays readable during
                     // the fade.
                     TextInputIndicatorController.this.errorTextView.setText(null);
                  }
               }
               if (toView != null) {
                  // Resets the alpha and translation the animators changed, so the new caption
                  // rests fully opaque in place.
                  toView.setTranslationY(0.0f);
                  toView.setAlpha(1.0f);
               }
            }
            
            @Override
            public void onAnimationStart(final Animator animator) {
               if (toView != null) {
                  toView.setVisibility(View.VISIBLE);
               }
            }
         });
         currentAnimator.start();
      }
      else if (fromState != toState) {
         if (toState != 0) {
            final TextView toView = this.getCaptionView(toState);
            if (toView != null) {
               toView.setVisibility(View.VISIBLE);
               toView.setAlpha(1.0f);
            }
         }
         if (fromState != 0) {
            final TextView fromView = this.getCaptionView(fromState);
            if (fromView != null) {
               fromView.setVisibility(View.INVISIBLE);
               if (fromState == 1) {
                  fromView.setText(null);
               }
            }
         }
         this.currentState = toState;
      }
      // Runs after either path; animate is passed on to the label update.
      this.inputLayout.updateEditTextBackground();
      this.inputLayout.updateLabelState(animate, false);
      this.inputLayout.updateTextInputBoxState();
   }

   /**
    * Allows animation only when the layout is laid out and enabled and something differs: the
    * pending and current states, a missing view, or the view's text against the given text.
    * Example: before layout this returns false, so setCaptionState switches without animating.
    */
   public final boolean shouldUpdateCaption(final TextView textView, final CharSequence charSequence) {
      return this.inputLayout.isLaidOut() && this.inputLayout.isEnabled() && (this.pendingState != this.currentState || textView == null || !TextUtils.equals(textView.getText(), charSequence));
   }
}
