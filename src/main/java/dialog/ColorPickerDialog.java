/*
 * Shows a colour palette inside an AlertDialog: onCreate reads the title resource and the column
 * count from the fragment arguments, and onCreateDialog builds the palette, sends each pick to
 * pickedListener and then dismisses. The colors array and selectedColor are plain fields that must
 * be set before the dialog is created; if colors is null, the palette is left undrawn.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.android.colorpicker.ColorPickerPalette;

import app.marker.ColorPickedListener;

/** A dialog with a titled palette of colour swatches; a pick goes to pickedListener and closes it. */
public class ColorPickerDialog extends DialogFragment {
    public int[] colors;
    public int selectedColor;
    public int columns;
    public int titleId;
    public ColorPickerPalette palette;
    public ColorPickedListener pickedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleId = getArguments().getInt("title_id");
            columns = getArguments().getInt("columns");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        palette = new ColorPickerPalette(getActivity());
        // The dialog closes on every pick, even when no listener is set.
        palette.listener = color -> {
            if (pickedListener != null) {
                pickedListener.onColorSelected(color);
            }
            dismiss();
        };
        if (colors != null) {
            palette.drawPalette(selectedColor, columns, colors);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(titleId).setView(palette).create();
    }
}
