/*
 * Shows a field's options in a spinner whose position 0 is always a hint entry, so position 0
 * means nothing is chosen. Choosing a real option stages stagedValue() of that option through
 * ProfileFieldStage, while getCurrentValue reports the option's value. Subclasses hook in through
 * refreshOptions(), which runs on each touch-down before the list opens, and through
 * stagedValue(). setOptions rebuilds the list and selects the earlier value again if it is still
 * there.
 */
package org.galradex.mobile.module.registration.view;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.RegistrationOption;

/**
 * A single choice from the field's options (gender, classes taught, state). The chosen option's
 * name is staged in LoginPrefs; the field's value is the option's value. Subclasses whose options
 * depend on other staged fields reload them in refreshOptions() when the list is touched.
 */
public class RegistrationSelectView implements IRegistrationFieldView {

    protected final RegistrationFormField field;
    private final View view;
    private final Spinner spinner;
    private final ArrayAdapter<RegistrationOption> adapter;

    public RegistrationSelectView(LayoutInflater inflater, RegistrationFormField field) {
        this.field = field;
        view = inflater.inflate(R.layout.view_register_select, null, false);
        ((TextView) view.findViewById(R.id.form_field_label)).setText(field.getLabel());
        spinner = (Spinner) view.findViewById(R.id.form_field_spinner);
        // ArrayAdapter shows each RegistrationOption through its toString().
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Runs before any subclass constructor, so field.getOptions() fills the list first and a
        // subclass's refreshOptions replaces it afterwards.
        setOptions(field.getOptions());
        // The default is matched against option values and names. If nothing matches, the hint
        // stays selected.
        if (field.getDefaultValue() != null) {
            setRawValue(field.getDefaultValue());
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the hint, so selecting it stages nothing.
                if (position > 0) {
                    ProfileFieldStage.stage(RegistrationSelectView.this.field.getName(),
                            stagedValue(adapter.getItem(position)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reloads only on touch-down. Returning false lets the spinner handle the touch as
                // usual and open its list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    refreshOptions();
                }
                return false;
            }
        });
    }

    /** Reloads options that depend on other fields; nothing to do for fixed options. */
    protected void refreshOptions() {
    }

    /** What the profile form reads back for the chosen option. */
    protected String stagedValue(RegistrationOption option) {
        // Stages names by default. The district and block views pass the staged state through
        // getActualString.
        return option.getName();
    }

    /** Replaces the choices after the hint entry, keeping the chosen value when it is still there. */
    protected void setOptions(List<RegistrationOption> options) {
        // Read before the adapter is cleared. It is "" when the hint was the choice.
        String current = getCurrentValue().getAsString();
        RegistrationOption hint = new RegistrationOption();
        // The hint row shows the field's placeholder, or a generic hint string when there is none.
        hint.setName(field.getPlaceholder() != null ? field.getPlaceholder()
                : view.getContext().getString(R.string.form_select_hint));
        List<RegistrationOption> items = new ArrayList<>();
        items.add(hint);
        items.addAll(options);
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        // Selects the earlier value again. If the new list lacks it, for example a district
        // missing from another state's list, the spinner resets to the hint.
        setRawValue(current);
    }

    @Override
    public RegistrationFormField getField() {
        return field;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isValidInput() {
        // An optional field always passes. A required field needs a position other than the hint.
        boolean valid = !field.isRequired() || hasValue();
        String required = field.getErrorMessage() != null ? field.getErrorMessage().getRequired() : null;
        // Uses the field's required message, else the generic one. Passing null on success hides
        // any earlier error.
        handleError(valid ? null : required != null ? required : view.getContext().getString(R.string.form_error_required));
        return valid;
    }

    @Override
    public boolean hasValue() {
        return spinner.getSelectedItemPosition() > 0;
    }

    @Override
    public JsonElement getCurrentValue() {
        int position = spinner.getSelectedItemPosition();
        // An option whose value is null reports "", the same as having no choice.
        String value = position > 0 ? adapter.getItem(position).getValue() : null;
        return new JsonPrimitive(value != null ? value : "");
    }

    /** Chooses the option whose value or name is the given text; otherwise the hint. */
    @Override
    public void setRawValue(String value) {
        int position = 0;
        // Starts at 1 to skip the hint. The first option whose value or name equals the text wins.
        for (int i = 1; i < adapter.getCount(); i++) {
            RegistrationOption option = adapter.getItem(i);
            if (value != null && (value.equals(option.getValue()) || value.equals(option.getName()))) {
                position = i;
                break;
            }
        }
        // Ends at position 0, the hint, when value is null or matches no option.
        spinner.setSelection(position);
    }

    @Override
    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
    }
}
