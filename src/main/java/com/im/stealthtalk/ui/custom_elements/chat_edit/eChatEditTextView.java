/*
 * Builds a chat screen: a content view on top and an input row below it, made of a text editor, a
 * main action button and any number of added action buttons. The orientation read in the
 * constructor picks one of two layouts for the life of the view. In portrait the editor sits
 * directly in this ConstraintLayout, and the buttons rest on a Space anchored inside the editor's
 * top edge, so they overlap that edge. In landscape the editor and the buttons sit in a horizontal
 * LinearLayout row. Styled attributes supply sizes, elevations and colors, and the largest button
 * footprint computed from them sets the margins of every button. Image content committed by the
 * keyboard is passed on as a URI to a listener that the caller sets.
 */
package com.im.stealthtalk.ui.custom_elements.chat_edit;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Parcel;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.ui.custom_elements.eEditText;
import com.im.stealthtalk.ui.fragments.chat.eFragmentChat;

public class eChatEditTextView extends ConstraintLayout {
    /**
     * Wraps one added action button and its set of custom drawable states. Actions can only be
     * built once the outer constructor has set the size, margin and elevation fields, because the
     * constructor reads them.
     */
    public abstract class eAction<eView extends View> {
        final View view;
        final eState state;

        private eAction(View _view, eState _state) {
            view = _view;
            state = _state;

            // Centres this action within the tallest button footprint. For example, in portrait
            // with actionSize 40, actionElevation 4 and a main action of 48 plus 4,
            // largestFullAction is 52 and the margin is (52 - 44) / 2 = 4.
            int margin = (int) ((largestFullAction - (actionSize + actionElevation)) / 2);
            if (portrait) {
                // Adds controlElevation so that the button is drawn above the editor, which has
                // that elevation.
                _view.setElevation(controlElevation + actionElevation);

                LayoutParams layoutParams = new LayoutParams(actionSize, actionSize);
                layoutParams.setMargins(0, 0, 0, margin);
                layoutParams.setMarginStart(actionMargin);
                layoutParams.goneStartMargin = actionMargin;
                layoutParams.bottomToTop = R.id.chat_edit_edit_space;
                // Portrait actions are chained left to right with negative ids. The first one is
                // pinned to the parent start and takes id -2. Each later one is pinned to the end
                // of the previous id and takes the next lower id (-3, -4, and so on).
                if (nextActionId == 0) {
                    layoutParams.startToStart = LayoutParams.PARENT_ID;
                    nextActionId = -2;
                } else {
                    layoutParams.startToEnd = nextActionId;
                    --nextActionId;
                }
                _view.setId(nextActionId);

                addView(_view, layoutParams);
            } else {
                _view.setElevation(actionElevation);

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(actionSize, actionSize);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(0, margin, 0, margin);
                layoutParams.setMarginStart(actionMargin);

                // In landscape nextActionId is an insertion index instead. The editor was added at
                // index 0, so the first action goes to index 0 and each later one follows it,
                // which keeps all actions before the editor in the row, in the order they were
                // added.
                controlView.addView(_view, nextActionId++, layoutParams);
            }
        }

        /**
         * The cast holds because each subclass passes a view of its own type parameter to the
         * eAction constructor.
         */
        public eView GetView() {
            //noinspection unchecked
            return (eView) view;
        }

        /**
         * Asks the view to rebuild its drawable state only when the set actually changed. The
         * view's onCreateDrawableState then merges the new set in.
         */
        public void SetStateEnabled(int state, boolean enabled) {
            if (this.state.SetStateEnabled(state, enabled))
                GetView().refreshDrawableState();
        }
    }

    /**
     * Creates and adds an image action button to this view.
     *
     * @param backgroundDrawable specifies backgroundDrawable for action.
     * @param imageDrawable      specifies src/imageDrawable for action.
     * @return created and added to eChatEditTextView action which you can configure.
     */
    public eImageAction AddImageAction(Drawable backgroundDrawable, Drawable imageDrawable) {
        // Each action gets its own empty state set. Construction adds the button to the layout
        // immediately.
        return new eImageAction(backgroundDrawable, imageDrawable, new eState());
    }

    public eImageAction AddImageAction(int backgroundRes, int imageRes) {
        return AddImageAction(ContextCompat.getDrawable(getContext(), backgroundRes),
                ContextCompat.getDrawable(getContext(), imageRes));
    }

    public eImageAction AddImageAction(int backgroundRes, Drawable imageDrawable) {
        return AddImageAction(ContextCompat.getDrawable(getContext(), backgroundRes), imageDrawable);
    }

    public eImageAction AddImageAction(Drawable backgroundDrawable, int imageRes) {
        return AddImageAction(backgroundDrawable, ContextCompat.getDrawable(getContext(), imageRes));
    }

    /**
     * Creates and adds a text action button to this view.
     *
     * @param backgroundDrawable specifies backgroundDrawable for action.
     * @return created and added to eChatEditTextView action which you can configure.
     */
    public eTextAction AddTextAction(Drawable backgroundDrawable) {
        // Works like AddImageAction, but the button is a centred text view.
        return new eTextAction(backgroundDrawable, new eState());
    }

    public eTextAction AddTextAction(int backgroundRes) {
        return AddTextAction(ContextCompat.getDrawable(getContext(), backgroundRes));
    }

    /**
     * Adds a new text change listener to the EditText widget
     *
     * @param watcher specifies a listener to adds.
     */
    public void AddTextChangedListener(TextWatcher watcher) {
        editView.addTextChangedListener(watcher);
    }

    /**
     * @return the chat content view.
     */
    public View GetChatView() {
        return chatView;
    }

    /**
     * @return the edit view.
     */
    public eEditText GetEditView() {
        return editView;
    }

    /**
     * @return the main action.
     */
    public View GetMainActionView() {
        return mainActionView;
    }

    public CharSequence GetText() {
        return editView.getText();
    }

    public boolean IsMainActionVisible() {
        return mainActionVisible;
    }

    /**
     * Removes a text change listener from the EditText widget
     *
     * @param watcher specifies a listener to removes.
     */
    public void RemoveTextChangedListener(TextWatcher watcher) {
        editView.removeTextChangedListener(watcher);
    }

    public void RequestFocus() {
        editView.requestFocus();
    }

    public void SetChatView(int layoutRes) {
        SetChatView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    /**
     * Sets a new content view.
     *
     * @param view content view.
     */
    public void SetChatView(View view) {
        // Any previous content view is removed first. Passing null leaves no content view.
        if (chatView != null)
            removeView(chatView);

        chatView = view;
        if (chatView == null)
            return;

        chatView.setId(R.id.chat_content);

        // A MATCH_CONSTRAINT height stretches the content from the parent top down to the input
        // row: the editor in portrait, the control row in landscape.
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_CONSTRAINT);
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToTop = portrait ? R.id.chat_edit_edit : R.id.chat_control;

        addView(chatView, layoutParams);
    }

    public void SetHint(CharSequence hint) {
        editView.setHint(hint);
    }

    public void SetInputConnectionListener(eFragmentChat.eInputConnectionListener listener) {
        this.inputConnectionListener = listener;
    }

    public void SetMainActionClickListener(OnClickListener l) {
        mainActionView.setOnClickListener(l);
    }

    public void SetMainActionVisible(boolean visible, boolean animated) {
        // Returns early when nothing changes, so a running animation is not restarted. The
        // constructor calls SetMainActionVisibleInternal directly so that the initial value is
        // always applied.
        if (visible == IsMainActionVisible())
            return;

        SetMainActionVisibleInternal(visible, animated);
    }

    public void SetSelection(int start, int stop) {
        editView.setSelection(start, stop);
    }

    public void SetSelection(int index) {
        editView.setSelection(index);
    }

    public void SetSelectionToEnd() {
        editView.setSelection(editView.length());
    }

    public void SetText(CharSequence text) {
        editView.setText(text);

        // A non-null text is fully selected. With null the editor is left empty and the selection
        // is not touched.
        if (text != null)
            editView.setSelection(0, editView.length());
    }

    /**
     * A set of enabled custom drawable state ids. Enabled ids are the keys of the sparse array,
     * and disabled ids are removed rather than stored as false.
     */
    private class eState {
        private final SparseBooleanArray states;

        private eState() {
            states = new SparseBooleanArray(0);
        }

        int GetState(int index) {
            // index runs from 0 to GetStatesSize() - 1, and the result is the state id stored at
            // that position.
            return states.keyAt(index);
        }

        int GetStatesSize() {
            return states.size();
        }

        boolean IsStatesEmpty() {
            return states.size() == 0;
        }

        public boolean SetStateEnabled(int state, boolean enabled) {
            // Returns false, without any change, when the state already has the requested value.
            // The caller uses this to skip a drawable refresh.
            if (enabled == states.get(state, false))
                return false;

            if (enabled)
                states.append(state, true);
            else
                states.delete(state);
            return true;
        }
    }

    /**
     * Holds the main action visibility. writeToParcel stores it as a single byte after the
     * superclass state.
     */
    private class eSavedState extends AbsSavedState {
        private boolean mainActionVisible;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeByte((byte) (mainActionVisible ? 0x1 : 0x0));
        }

        protected eSavedState() {
            super((Parcel) null);
        }
    }

    public class eImageAction extends eAction<AppCompatImageButton> {
        private eImageAction(Drawable backgroundDrawable, Drawable imageDrawable, eState _state) {
            super(new AppCompatImageButton(getContext()) {
                // Scratch array reused across calls and reallocated only when the number of
                // enabled states changes.
                private int[] statesArray = null;

                @Override
                public int[] onCreateDrawableState(int extraSpace) {
                    // Asks the parent for stateSize extra slots so the enabled custom states can
                    // be merged in. The scratch array is sized to the enabled states. When no
                    // state is enabled, the platform states are returned unchanged.
                    if (!_state.IsStatesEmpty()) {
                        // For example, with two enabled states the parent is asked for extraSpace
                        // + 2 slots, and the two ids are merged into those slots.
                        int stateSize = _state.GetStatesSize();
                        if (statesArray == null)
                            statesArray = new int[stateSize];
                        else if (statesArray.length != stateSize)
                            statesArray = new int[stateSize];
                        for (int i = 0; i < stateSize; ++i)
                            statesArray[i] = _state.GetState(i);
                        return mergeDrawableStates(
                                super.onCreateDrawableState(extraSpace + stateSize), statesArray);
                    } else {
                        return super.onCreateDrawableState(extraSpace);
                    }
                }
            }, _state);

            // These calls run after the eAction constructor, so the fixed 8dp elevation replaces
            // the elevation that eAction set.
            view.setBackgroundDrawable(backgroundDrawable);
            ((AppCompatImageButton) view).setImageDrawable(imageDrawable);
            view.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    view.getContext().getResources().getDisplayMetrics()));
        }
    }

    public class eTextAction extends eAction<AppCompatTextView> {
        private eTextAction(Drawable backgroundDrawable, eState _state) {
            super(new AppCompatTextView(getContext()) {
                private int[] statesArray = null;

                @Override
                public int[] onCreateDrawableState(int extraSpace) {
                    // Uses the same merging as the image action. Empty state sets fall back to the
                    // platform states alone.
                    if (!_state.IsStatesEmpty()) {
                        int stateSize = _state.GetStatesSize();
                        if (statesArray == null)
                            statesArray = new int[stateSize];
                        else if (statesArray.length != stateSize)
                            statesArray = new int[stateSize];
                        for (int i = 0; i < stateSize; ++i)
                            statesArray[i] = _state.GetState(i);
                        return mergeDrawableStates(
                                super.onCreateDrawableState(extraSpace + stateSize), statesArray);
                    } else {
                        return super.onCreateDrawableState(extraSpace);
                    }
                }
            }, _state);

            ((AppCompatTextView) view).setGravity(Gravity.CENTER);
            view.setBackgroundDrawable(backgroundDrawable);
            view.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    view.getContext().getResources().getDisplayMetrics()));
        }

        public void SetText(CharSequence text) {
            ((AppCompatTextView) view).setText(text);
            // The view is activated only while it shows non-empty text, so a background keyed on
            // the activated state can change with the text.
            view.setActivated(text != null && text.length() != 0);
        }
    }

    private final static String TAG = "eChatEditTextView";

    /**
     * Builds a single-layer background whose rectangle is inset from the top by one sixth of the
     * elevation, leaving a transparent strip above it. For example, an elevation of 12 gives a 2px
     * inset and 2px of top padding.
     */
    private static Drawable CreateControlBackground(int elevation, int backgroundColor) {
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new RectShape());
        int padding = elevation / 6;
        backgroundDrawable.setPadding(0, padding, 0, 0);
        backgroundDrawable.getPaint().setColor(backgroundColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable});
        int shadowSize = elevation / 6;
        layerDrawable.setLayerInset(0, 0, shadowSize, 0, 0);
        return layerDrawable;
    }

    /**
     * Fixed at construction. The layout is built for this orientation only and is not rebuilt
     * later.
     */
    private final boolean portrait;
    private final float controlElevation;
    private final eEditText editView;
    private final AppCompatImageButton mainActionView;
    private final float actionElevation;
    private final int actionSize;
    private final int actionMargin;
    /**
     * The tallest button footprint. In portrait it is size plus elevation. In landscape it also
     * includes the button's margins on both sides. Every button is centred against it.
     */
    private final float largestFullAction;
    /**
     * The horizontal row used only in landscape; it is null in portrait.
     */
    private final ViewGroup controlView;

    private View chatView;
    private boolean mainActionVisible = true;
    /**
     * In portrait this is the id given to the most recent action (0 before any). In landscape it
     * is the next insertion index in controlView.
     */
    private int nextActionId = 0;
    /**
     * Receives URIs of content the keyboard commits. It stays null until
     * SetInputConnectionListener is called.
     */
    private eFragmentChat.eInputConnectionListener inputConnectionListener = null;

    public eChatEditTextView(Context context) {
        this(context, null);
    }

    public eChatEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public eChatEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        portrait = context.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT;

        // The recycle in the finally block releases the TypedArray even when building the views
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.eChatEditTextView,
                defStyleAttr, R.style.eChatEditTextView);
        try {
            controlElevation = a.getDimension(R.styleable.eChatEditTextView_controlElevation, 0);
            Drawable controlBackgroundDrawable = CreateControlBackground((int) controlElevation,
                    a.getColor(R.styleable.eChatEditTextView_controlBackgroundColor,
                            Color.WHITE));

            //region edit

            editView = new eEditText(context) {
                @Override
                public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
                    final InputConnection ic = super.onCreateInputConnection(editorInfo);
                    EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/*"});
                    final InputConnectionCompat.OnCommitContentListener callback =
                            (inputContentInfo, flags, opts) -> {
                                // On API 25 and above, read permission is requested before the URI
                                // is handed on. Any exception, including one raised while
                                // notifying the listener, is logged and reported as false. Content
                                // without the grant flag, or on older APIs, is passed on without
                                // a permission request.
                                try {
                                    if (Build.VERSION_CODES.N_MR1 <= Build.VERSION.SDK_INT &&
                                            (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION)
                                                    != 0) {
                                        // request read permission before passing the uri on
                                        inputContentInfo.requestPermission();
                                    }
                                    // If no listener has been set, this call throws. The exception
                                    // is caught below, logged, and the commit is reported as
                                    // failed.
                                    inputConnectionListener.OnUriAvailable(inputContentInfo.
                                            getContentUri());
                                } catch (Exception e) {
                                    eLog.DEBUG(TAG, "[onCreateInputConnection] " +
                                            "error/" + e.getLocalizedMessage());
                                    return false;  // return false if failed
                                }
                                return true;
                            };
                    return InputConnectionCompat.createWrapper(ic, editorInfo, callback);
                }
            };
            editView.setId(R.id.chat_edit_edit);
            editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // Limits typed or pasted text to 4000 characters.
            editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
            int editMarginStart = a.getDimensionPixelOffset(
                    R.styleable.eChatEditTextView_editMarginStart, 0);
            int editMarginEnd = a.getDimensionPixelOffset(
                    R.styleable.eChatEditTextView_editMarginEnd, 0);
            int maxLines = a.getInt(R.styleable.eChatEditTextView_editMaxLines, Integer.MAX_VALUE);
            // The default for editMaxLines is Integer.MAX_VALUE, so the editor is multi-line
            // unless the attribute asks for 1 or less. Only a single-line editor shows a send
            // action on the keyboard.
            if (maxLines > 1) {
                editView.setImeOptions(EditorInfo.IME_ACTION_NONE);
                editView.setSingleLine(false);
                editView.setMaxLines(maxLines);
            } else {
                editView.setImeOptions(EditorInfo.IME_ACTION_SEND);
                editView.setSingleLine(true);
            }

            {
                // A color of 0 (transparent) is treated as not set, and the editor keeps its
                // default. The same holds for the hint color, and for a text size of 0.
                int color = a.getColor(R.styleable.eChatEditTextView_textColor, 0);
                if (color != 0)
                    editView.setTextColor(color);
            }

            {
                int color = a.getColor(R.styleable.eChatEditTextView_textColorHint, 0);
                if (color != 0)
                    editView.setHintTextColor(color);
            }

            {
                float size = a.getDimension(R.styleable.eChatEditTextView_textSize, 0);
                if (size != 0)
                    editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            //endregion

            //region mainAction

            mainActionView = new AppCompatImageButton(context);
            mainActionView.setId(R.id.chat_edit_main_action);
            {
                // -1 marks a missing resource. The button is then left without that drawable.
                int backgroundRes = a.getResourceId(R.styleable.eChatEditTextView_actionMainBackground, -1);
                if (backgroundRes != -1)
                    mainActionView.setBackgroundDrawable(
                            ContextCompat.getDrawable(context, backgroundRes));
            }
            {
                int imageRes = a.getResourceId(R.styleable.eChatEditTextView_actionMainSrc, -1);
                if (imageRes != -1)
                    mainActionView.setImageDrawable(ContextCompat.getDrawable(context, imageRes));
            }
            int mainActionSize =
                    a.getDimensionPixelOffset(R.styleable.eChatEditTextView_actionMainSize, 0);
            float mainActionElevation =
                    a.getDimension(R.styleable.eChatEditTextView_actionMainElevation, 0);
            // Defaults to the editor's end margin, so the button lines up with the editor's end
            // padding.
            int mainActionMargin =
                    a.getDimensionPixelOffset(R.styleable.eChatEditTextView_actionMainMargin, editMarginEnd);

            //endregion

            actionElevation = a.getDimension(R.styleable.eChatEditTextView_actionElevation, 0);
            actionSize = a.getDimensionPixelOffset(R.styleable.eChatEditTextView_actionSize, 0);
            if (portrait) {
                // In portrait the default action margin is twice the editor's start margin.
                actionMargin = a.getDimensionPixelOffset(R.styleable.eChatEditTextView_actionMargin,
                        editMarginStart * 2);
                float fullSizeMain = mainActionSize + mainActionElevation;
                largestFullAction = Math.max(actionSize + actionElevation, fullSizeMain);

                controlView = null;

                //region edit

                editView.setElevation(controlElevation);
                editView.setBackground(controlBackgroundDrawable);

                // The editor is pinned to the bottom of this view and wraps its content height, so
                // it grows with its lines.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                addView(editView, layoutParams);

                //endregion

                int spaceHeight = Math.round(largestFullAction / 2);

                //region edit space

                Space editSpace = new Space(context);
                editSpace.setId(R.id.chat_edit_edit_space);

                // The Space's top is spaceHeight below the editor's top, and its bottom is at the
                // parent bottom. Buttons are attached bottom-to-top on it, so each button's lower
                // half overlaps the editor.
                LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                layoutParams2.topToTop = R.id.chat_edit_edit;
                layoutParams2.bottomToBottom = LayoutParams.PARENT_ID;
                layoutParams2.setMargins(0, spaceHeight, 0, 0);

                addView(editSpace, layoutParams2);

                //endregion

                editView.setPaddingRelative(editMarginStart, spaceHeight,
                        editMarginEnd, (int) (spaceHeight / 2f));

                //region mainAction

                LayoutParams layoutParams3 = new LayoutParams(mainActionSize, mainActionSize);
                layoutParams3.endToEnd = LayoutParams.PARENT_ID;
                layoutParams3.bottomToTop = R.id.chat_edit_edit_space;
                // Adds controlElevation so that the main button is drawn above the editor.
                mainActionView.setElevation(controlElevation + mainActionElevation);

                // Centres a smaller main button within the tallest footprint. When the main button
                // is the tallest, the margin is 0.
                layoutParams3.setMargins(0, 0, 0,
                        (int) ((largestFullAction - fullSizeMain) / 2));
                layoutParams3.setMarginEnd(editMarginEnd);

                addView(mainActionView, layoutParams3);

                //endregion
            } else {
                // In landscape the default action margin equals the editor's start margin.
                actionMargin = a.getDimensionPixelOffset(R.styleable.eChatEditTextView_actionMargin,
                        editMarginStart);
                float fullSizeAction = actionSize + actionElevation + (actionMargin * 2);
                float fullSizeMain = mainActionSize + mainActionElevation;
                // For example, actionSize 40, elevation 4 and margin 8 give 60, while a main
                // button of 48 plus 4 with margin 8 gives 68, so the footprint is 68.
                largestFullAction = Math.max(fullSizeAction, (mainActionMargin * 2) + fullSizeMain);

                LinearLayout control = new LinearLayout(context);
                controlView = control;
                control.setId(R.id.chat_control);
                // Baseline alignment is turned off, so the editor and the buttons are placed only
                // by their gravity and margins.
                control.setBaselineAligned(false);
                control.setElevation(controlElevation);
                control.setBackground(controlBackgroundDrawable);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                addView(control, layoutParams);

                //region edit

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                layoutParams2.setMarginStart(editMarginStart);
                layoutParams2.setMarginEnd(editMarginEnd);
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                control.addView(editView, layoutParams2);

                //endregion

                //region mainAction

                mainActionView.setElevation(mainActionElevation);

                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(mainActionSize, mainActionSize);
                // With the numbers above, the main margin is (68 - 52) / 2 = 8 on top and bottom.
                int mainMargin = (int) ((largestFullAction - fullSizeMain) / 2);
                layoutParams3.setMargins(0, mainMargin, 0, mainMargin);
                layoutParams3.setMarginEnd(mainActionMargin);
                // BOTTOM gravity keeps the button at the bottom of the row as a multi-line editor
                // grows taller.
                layoutParams3.gravity = Gravity.BOTTOM;
                control.addView(mainActionView, layoutParams3);

                //endregion
            }

            //region chatView

            {
                // The content layout is inflated only after the editor or control row exists,
                // since its bottom constraint refers to them.
                int layoutRes = a.getResourceId(R.styleable.eChatEditTextView_chatLayout, -1);
                if (layoutRes != -1)
                    SetChatView(layoutRes);
            }

            //endregion

            SetMainActionVisibleInternal(a.getBoolean(R.styleable.eChatEditTextView_actionMainVisible, true),
                    false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Unlike SetMainActionVisible, this always applies the value, even when it is unchanged.
     */
    private void SetMainActionVisibleInternal(boolean visible, boolean animated) {
        mainActionVisible = visible;
        if (animated) {
            ViewPropertyAnimator animator;
            if (visible) {
                // The view is made visible before it grows back, so the whole animation is seen.
                mainActionView.setVisibility(VISIBLE);
                animator = mainActionView.animate().scaleX(1).scaleY(1).alpha(1);
            } else {
                // INVISIBLE, not GONE, keeps the button's space in the layout. The visibility is
                // changed only when the shrink animation ends.
                animator = mainActionView.animate().scaleX(0).scaleY(0).alpha(0).
                        withEndAction(() -> mainActionView.setVisibility(INVISIBLE));
            }

            animator.start();
        } else {
            // Cancelling stops any running animation. An end action does not run on cancel, so a
            // pending hide cannot override the values set here.
            mainActionView.animate().cancel();
            if (visible) {
                mainActionView.setAlpha(1);
                mainActionView.setScaleX(1);
                mainActionView.setScaleY(1);
                mainActionView.setVisibility(VISIBLE);
            } else {
                mainActionView.setAlpha(0);
                mainActionView.setScaleX(0);
                mainActionView.setScaleY(0);
                mainActionView.setVisibility(INVISIBLE);
            }
        }
    }
}
