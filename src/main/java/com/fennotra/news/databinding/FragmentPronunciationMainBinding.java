/*
 * Holds typed references to the views of the pronunciation-main layout, so callers can reach each
 * view without doing their own id lookups. The two inflate methods build the view tree from
 * R.layout.fragment_pronunciation_main and pass its root to bind. bind finds twenty-five required
 * children, wraps the toolbar include in its own LayoutToolbarActivityLabBinding, and hands
 * everything to the private constructor. Every field is final and set once there, so a binding is
 * either complete or never made: bind throws rather than return one with a null field. getRoot
 * returns the FrameLayout root.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FragmentPronunciationMainBinding implements ViewBinding {
  /**
   * This is the inflated layout's top view. It is kept private and exposed only through getRoot,
   * and it is typed FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView attemptsLeft;

  @NonNull
  public final TextView feedbackHint;

  @NonNull
  public final ExpandableLayout feedbackLayout;

  @NonNull
  public final TextView feedbackWord;

  /**
   * guideline is looked up as a plain View, so only View methods can be called on it without a
   * cast.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final LoadingView loadingSendProgress;

  @NonNull
  public final Button pActionBtn;

  @NonNull
  public final ImageView pWordAudioBtn;

  @NonNull
  public final FrameLayout record;

  @NonNull
  public final TextView recordAgain;

  @NonNull
  public final ExpandableLayout recordAgainLayout;

  @NonNull
  public final ImageView recordBackground;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final ImageView recordOutlining;

  @NonNull
  public final TextView recordTimer;

  @NonNull
  public final Button send;

  @NonNull
  public final LinearLayout stepsProgress;

  @NonNull
  public final TextView taskHint;

  @NonNull
  public final TextView taskTitle;

  /**
   * toolbar is not a View but the binding of an included layout. The views inside that include are
   * reached through its own fields, and its root through its getRoot.
   */
  @NonNull
  public final LayoutToolbarActivityLabBinding toolbar;

  @NonNull
  public final TextView word;

  @NonNull
  public final TextView wordDescription;

  @NonNull
  public final ExpandableLayout wordExpandable;

  @NonNull
  public final LinearLayout wordLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The constructor does no checks of its own and only stores the references.
   */
  private FragmentPronunciationMainBinding(@NonNull FrameLayout rootView,
      @NonNull TextView attemptsLeft, @NonNull TextView feedbackHint,
      @NonNull ExpandableLayout feedbackLayout, @NonNull TextView feedbackWord,
      @NonNull View guideline, @NonNull FrameLayout loadingProgress,
      @NonNull LoadingView loadingSendProgress, @NonNull Button pActionBtn,
      @NonNull ImageView pWordAudioBtn, @NonNull FrameLayout record, @NonNull TextView recordAgain,
      @NonNull ExpandableLayout recordAgainLayout, @NonNull ImageView recordBackground,
      @NonNull ImageView recordImage, @NonNull ImageView recordOutlining,
      @NonNull TextView recordTimer, @NonNull Button send, @NonNull LinearLayout stepsProgress,
      @NonNull TextView taskHint, @NonNull TextView taskTitle,
      @NonNull LayoutToolbarActivityLabBinding toolbar, @NonNull TextView word,
      @NonNull TextView wordDescription, @NonNull ExpandableLayout wordExpandable,
      @NonNull LinearLayout wordLayout) {
    this.rootView = rootView;
    this.attemptsLeft = attemptsLeft;
    this.feedbackHint = feedbackHint;
    this.feedbackLayout = feedbackLayout;
    this.feedbackWord = feedbackWord;
    this.guideline = guideline;
    this.loadingProgress = loadingProgress;
    this.loadingSendProgress = loadingSendProgress;
    this.pActionBtn = pActionBtn;
    this.pWordAudioBtn = pWordAudioBtn;
    this.record = record;
    this.recordAgain = recordAgain;
    this.recordAgainLayout = recordAgainLayout;
    this.recordBackground = recordBackground;
    this.recordImage = recordImage;
    this.recordOutlining = recordOutlining;
    this.recordTimer = recordTimer;
    this.send = send;
    this.stepsProgress = stepsProgress;
    this.taskHint = taskHint;
    this.taskTitle = taskTitle;
    this.toolbar = toolbar;
    this.word = word;
    this.wordDescription = wordDescription;
    this.wordExpandable = wordExpandable;
    this.wordLayout = wordLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent and is attached to nothing,
   * so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentPronunciationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPronunciationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root. Attachment is
    // left false here and done by hand below, so bind receives the layout's own root rather than
    // the parent that the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_pronunciation_main, parent, false);
    // When attachToParent is true, parent must be non-null. A null parent with true fails with a
    // NullPointerException from addView before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also works on a view that already exists, such as one inflated elsewhere. Lookups run in
   * a fixed order and stop at the first absent id. The root is cast to FrameLayout only after all
   * of them succeed, so a root of another class throws ClassCastException at the end instead of
   * the missing-view error.
   */
  @NonNull
  public static FragmentPronunciationMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block and is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it while id
    // still holds the resource being looked up. A successful run never falls out of the block
    // because it returns from inside.
    missingId: {
      id = R.id.attempts_left;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches. That null is the only signal the following check uses.
      TextView attemptsLeft = ViewBindings.findChildViewById(rootView, id);
      if (attemptsLeft == null) {
        break missingId;
      }

      id = R.id.feedback_hint;
      TextView feedbackHint = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHint == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      ExpandableLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_word;
      TextView feedbackWord = ViewBindings.findChildViewById(rootView, id);
      if (feedbackWord == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_send_progress;
      LoadingView loadingSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingSendProgress == null) {
        break missingId;
      }

      id = R.id.pActionBtn;
      Button pActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (pActionBtn == null) {
        break missingId;
      }

      id = R.id.pWordAudioBtn;
      ImageView pWordAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (pWordAudioBtn == null) {
        break missingId;
      }

      id = R.id.record;
      FrameLayout record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record_again;
      TextView recordAgain = ViewBindings.findChildViewById(rootView, id);
      if (recordAgain == null) {
        break missingId;
      }

      id = R.id.record_again_layout;
      ExpandableLayout recordAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordAgainLayout == null) {
        break missingId;
      }

      id = R.id.record_background;
      ImageView recordBackground = ViewBindings.findChildViewById(rootView, id);
      if (recordBackground == null) {
        break missingId;
      }

      id = R.id.record_image;
      ImageView recordImage = ViewBindings.findChildViewById(rootView, id);
      if (recordImage == null) {
        break missingId;
      }

      id = R.id.record_outlining;
      ImageView recordOutlining = ViewBindings.findChildViewById(rootView, id);
      if (recordOutlining == null) {
        break missingId;
      }

      id = R.id.record_timer;
      TextView recordTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordTimer == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.steps_progress;
      LinearLayout stepsProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepsProgress == null) {
        break missingId;
      }

      id = R.id.task_hint;
      TextView taskHint = ViewBindings.findChildViewById(rootView, id);
      if (taskHint == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include is first found as a plain View, since the class of its root is set by the
      // included layout rather than here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included subtree is handed to its own binding's bind before the remaining lookups run.
      // If that call throws, word and the views after it are never looked up.
      LayoutToolbarActivityLabBinding binding_toolbar = LayoutToolbarActivityLabBinding.bind(toolbar);

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = R.id.word_description;
      TextView wordDescription = ViewBindings.findChildViewById(rootView, id);
      if (wordDescription == null) {
        break missingId;
      }

      id = R.id.word_expandable;
      ExpandableLayout wordExpandable = ViewBindings.findChildViewById(rootView, id);
      if (wordExpandable == null) {
        break missingId;
      }

      id = R.id.word_layout;
      LinearLayout wordLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. toolbar receives the nested
      // binding, not the raw view found above.
      return new FragmentPronunciationMainBinding((FrameLayout) rootView, attemptsLeft,
          feedbackHint, feedbackLayout, feedbackWord, guideline, loadingProgress,
          loadingSendProgress, pActionBtn, pWordAudioBtn, record, recordAgain, recordAgainLayout,
          recordBackground, recordImage, recordOutlining, recordTimer, send, stepsProgress,
          taskHint, taskTitle, binding_toolbar, word, wordDescription, wordExpandable, wordLayout);
    }
    // Reached only through a break. It turns the failing integer id into its package:type/entry
    // name, for example com.fennotra.news:id/send when the send button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named. Any later missing views stay unreported until that one
    // is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
