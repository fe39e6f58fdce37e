/*
 * Drives a form row with an icon, a hint text input, two spinners and two labels, all located by
 * id. Each show method first calls bindViews and then picks which of these are visible for one
 * mode: hint input, single spinner, spinner with a label, or two spinners. The label modes turn
 * off spinner touch and send it to a shared touch listener. They also set one click listener on
 * the whole row and place a label over each spinner. setHintText depends on the context field,
 * which bindViews sets.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mikepenz.iconics.typeface.IIcon;
import com.project.gottago.ui.widget.TouchDisableSpinner.OnDisableTouchEventListener;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;
import com.project.gottago.control.IconManager;
import com.fenlatec.jiajia.R;

public class StepperContentIconEdit extends RelativeLayout{
    private Context context;
    public ImageView iconView;
    public EditText editText;
    public TextInputLayout hintLayout;
    public TouchDisableSpinner spinner;
    public TouchDisableSpinner secondSpinner;
    public TextView firstLabel;
    public TextView secondLabel;

    public ArrayAdapter firstAdapter;
    public ArrayAdapter secondAdapter;
    IconEditCallback itemClickListener;

    Spinner selectedSpinner = null;
    /**
     * Both listeners are created once per instance with this view, and every label mode reuses
     * them.
     */
    private OnDisableTouchEventListener touchListener = new SpinnerTouchListener(this);
    private OnClickListener clickListener = new IconEditClickListener(this);



    public StepperContentIconEdit(Context context) {
        super(context);
    }

    public StepperContentIconEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepperContentIconEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StepperContentIconEdit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);


    }

    /**
     * Fills every child field. It runs again at the start of each show method, so the fields
     * always match the current layout.
     */
    private void bindViews(Context context) {
        this.context = context;

        iconView = (ImageView) findViewById(R.id.StepperContentIconEdit_image);

        editText = (EditText) findViewById(R.id.StepperContentIconEdit_input_hint_entry);

        hintLayout = (TextInputLayout) findViewById(R.id.StepperContentIconEdit_input_hint);

        spinner = (TouchDisableSpinner) findViewById(R.id.StepperContentIconEdit_input_spinner_1);

        secondSpinner = (TouchDisableSpinner) findViewById(R.id.StepperContentIconEdit_input_spinner_2);

        firstLabel = (TextView)findViewById(R.id.StepperContentIconEdit_input_spinner_1_label);

        secondLabel = (TextView) findViewById(R.id.StepperContentIconEdit_input_spinner_2_label);
    }

    /**
     * The show methods always pass 24 as sizeDp.
     */
    public void setIcon(int resourceId, IIcon new_icon, int sizeDp){
        iconView.setImageDrawable(IconManager.getInstance().getIconForSize(new_icon, resourceId, sizeDp));
    }

    /**
     * This shows the text input and hides both spinners. It does not change label visibility. The
     * hint comes from a string resource read through the context set in bindViews.
     */
    public void showHintInput(Context context, int resourceId, IIcon icon, int hint){

        bindViews(context);


        hintLayout.setVisibility(VISIBLE);

        spinner.setVisibility(GONE);

        secondSpinner.setVisibility(GONE);

        setIcon(resourceId, icon, 24);

        setHintText(hint);

    }

    /**
     * This shows only the first spinner with a plain adapter. Touch stays enabled and label
     * visibility is not changed.
     */
    public void showSingleSpinner(Context context, int resourceId, IIcon icon, String[] array){
        bindViews(context);

        hintLayout.setVisibility(GONE);


        secondSpinner.setVisibility(GONE);

        spinner.setVisibility(VISIBLE);

        setIcon(resourceId, icon, 24);

        firstAdapter =
                new ArrayAdapter<String>(
                        context,
                        R.layout.form_spinner,
                        array
                );

        firstAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinner.setAdapter(firstAdapter);

    }

    /**
     * An empty array fails at array[0] below. Example: for three entries the spinner selects index
     * 2 and the label shows entry 0.
     */
    public void showSpinnerWithLabel(Context context, int resourceId, IIcon new_icon, String[] array, int label){
        bindViews(context);

        hintLayout.setVisibility(GONE);

        secondSpinner.setVisibility(GONE);

        spinner.setVisibility(VISIBLE);

        firstLabel.setVisibility(VISIBLE);

        secondLabel.setVisibility(GONE);

        setIcon(resourceId, new_icon, 24);

        firstAdapter =
                new ArrayAdapter<String>(
                        context,
                        R.layout.form_spinner,
                        array
                );

        firstAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinner.setAdapter(firstAdapter);

        // The spinner's own touch handling is turned off, and its touch events go to the shared
        // listener.
        spinner.setDisableTouchEvent(true);

        spinner.setOnDiableTouchEventListener(this.touchListener);

        // The last entry is selected, so getCount() - 1 gives -1 for an empty adapter.
        spinner.setSelection(firstAdapter.getCount() - 1);

        firstLabel.requestLayout();

        firstLabel.setText(array[0]);

        // The label is brought to front so it draws above the spinner it covers.
        firstLabel.bringToFront();

        // The click listener is set on the whole row, not on the spinner.
        setOnClickListener(this.clickListener);
    }

    /**
     * Both arrays must be non-empty, because each label starts with the first entry and each
     * spinner selects the last entry.
     */
    public void showDualSpinners(Context context, int resourceId, IIcon new_icon, String[] array1, String[] array2) {

        bindViews(context);

        hintLayout.setVisibility(GONE);

        secondSpinner.setVisibility(VISIBLE);

        spinner.setVisibility(VISIBLE);

        firstLabel.setVisibility(VISIBLE);

        secondLabel.setVisibility(VISIBLE);

        setIcon(resourceId, new_icon, 24);

        firstAdapter =
                new ArrayAdapter<String>(
                        context,
                        R.layout.form_spinner,
                        array1
                );

        firstAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinner.setAdapter(firstAdapter);

        spinner.setDisableTouchEvent(true);

        spinner.setOnDiableTouchEventListener(this.touchListener);

        spinner.setSelection(firstAdapter.getCount() - 1);

        firstLabel.requestLayout();

        firstLabel.setText(array1[0]);

        firstLabel.bringToFront();

        secondAdapter =
                new ArrayAdapter<String>(
                        context,
                        R.layout.form_spinner,
                        array2
                );

        secondAdapter.setDropDownViewResource(R.layout.spinner_item);

        secondSpinner.setAdapter(secondAdapter);

        secondSpinner.setDisableTouchEvent(true);

        secondSpinner.setOnDiableTouchEventListener(this.touchListener);

        setOnClickListener(this.clickListener);

        secondSpinner.setSelection(secondAdapter.getCount() - 1);

        secondLabel.requestLayout();

        secondLabel.setText(array2[0]);

        secondLabel.bringToFront();

    }

    public void setFirstLabel(String label){
        firstLabel.setText(label);
    }

    public void setSecondLabel(String label){
        secondLabel.setText(label);
    }

    /**
     * bindViews must have run first, because the context field is null until then.
     */
    public void setHintText(int textId) {
        hintLayout.setHint(context.getResources().getString(textId));
    }

    public void setOnItemClickListener(IconEditCallback listener){
        this.itemClickListener = listener;
    }

}
