package com.drareto.liveclass.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 可以做到 选中一个就自动将之前的取消
 *
 * 可以wrap content
 * 可以检查嵌套，给RadioButton添加了父布局的情况下也能生效
 *
 */
public class MultiRadioGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default

    private int checkedId = -1;
    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // when true, checkedChangeListener discards events
    private boolean updatingChecked = false;
    // notified when the checked id changes
    private OnCheckedIdChangeListener checkedIdListener;
    /**
     * This listener is installed through super in init(). The overridden
     * setOnHierarchyChangeListener only swaps its delegate, so the group's own wiring always stays
     * in place.
     */
    private PassThroughHierarchyChangeListener hierarchyListener;

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class uses the value read from the XML file.</p>
     */
    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }

        // reads width/height from XML, falling back to wrap_content when missing
        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }

    }

    /**
     * Only this constructor forces VERTICAL. The XML constructor keeps the orientation from the
     * attributes.
     */
    public MultiRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new PassThroughHierarchyChangeListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.delegate = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedIdListener != null) {
            checkedIdListener.onCheckedIdChanged(this, checkedId);
        }
    }

    static void applyCheckedId(MultiRadioGroup group, int id) {
        group.setCheckedId(id);
    }

    /**
     * findViewById searches the whole subtree, so a button nested in child layouts is still found
     * by its id.
     */
    private void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * This is a depth-first search that returns the first RadioButton found. The first ViewGroup
     * child's result, which may be null, is returned without checking later siblings.
     */
    public RadioButton findRadioButton(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int j = 0; j < childCount; j++) {
            if (viewGroup.getChildAt(j) instanceof RadioButton) {
                return (RadioButton) viewGroup.getChildAt(j);
            } else if (viewGroup.getChildAt(j) instanceof ViewGroup) {
                return findRadioButton((ViewGroup) viewGroup.getChildAt(j));
            }
        }
        return null;
    }

    /**
     * A button that is already checked unchecks the previous one. The flag is set around that call
     * so the listener ignores the uncheck. super.addView runs last, so the hierarchy listener sees
     * the updated checkedId.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        //如果是RadioButton 添加到RadioGroup中
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                updatingChecked = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                updatingChecked = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Every direct child of an added layout must itself be a ViewGroup containing a
                // RadioButton. Otherwise the cast or isChecked() throws.
                ViewGroup viewGroup2 = (ViewGroup) viewGroup.getChildAt(i);
                RadioButton button = findRadioButton(viewGroup2);
                if (button.isChecked()) {
                    updatingChecked = true;

                    if (checkedId != -1) {
                        setButtonChecked(checkedId, false);
                    }

                    updatingChecked = false;

                    setCheckedId(button.getId());
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
        checkedIdListener = listener;
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedIdChangeListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedIdChanged(MultiRadioGroup group, int checkedId);
    }

    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(getContext(), attrs);
    }

    // children default to wrap_content
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioLayoutParams;
    }

    /**
     * The id recorded while children were added is checked again under the guard, and then the
     * listener is notified.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            updatingChecked = true;
            setButtonChecked(checkedId, true);
            updatingChecked = false;

            setCheckedId(checkedId);
        }
    }

    /**
     * 选中后，会自动处理成只有一个被选中
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Unchecking the previous button fires this same listener again. The updatingChecked guard
         * makes that nested call return at once.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (updatingChecked) {
                return;
            }

            updatingChecked = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            updatingChecked = false;

            int id = buttonView.getId();
            applyCheckedId(MultiRadioGroup.this, id);
        }
    }

    /**
     * 当一个新的view被添加到view树上
     */
    private class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        //当一个新的view被添加到view树上
        public void onChildViewAdded(View parent, View child) {
            if (parent == MultiRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // A missing id is replaced with the hashCode, so setButtonChecked can later
                    // find the button through findViewById.
                    id = child.hashCode();
                    child.setId(id);
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            } else if (parent == MultiRadioGroup.this && child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // This has the same structure rule as addView: each direct child must be a
                    // ViewGroup holding a RadioButton.
                    ViewGroup viewGroup2 = (ViewGroup) viewGroup.getChildAt(i);
                    RadioButton button = findRadioButton(viewGroup2);
                    int id = button.getId();
                    if (id == View.NO_ID) {
                        id = button.hashCode();
                        button.setId(id);
                    }
                    button.setOnCheckedChangeListener(checkedChangeListener);
                }
            }
            // The delegate is called after the group has wired or unwired its buttons.
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        //当一个view从view树上移除时
        public void onChildViewRemoved(View parent, View child) {
            if (parent == MultiRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == MultiRadioGroup.this && child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ViewGroup viewGroup2 = (ViewGroup) viewGroup.getChildAt(i);
                    findRadioButton(viewGroup2).setOnCheckedChangeListener(null);
                }
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

}
