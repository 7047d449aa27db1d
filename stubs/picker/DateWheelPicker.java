// Stand-in for the DTF face-verification SDK's date wheel picker: the chosen date as text.
package picker;

import java.util.List;

public class DateWheelPicker {
    public final List<String> dates;
    public int selection;
    public CharSequence selectedText = "";

    public DateWheelPicker(List<String> dates) {
        this.dates = dates;
    }

    /** Shows the date at the index as the selected text. */
    public void updateText(int index) {
        selectedText = index >= 0 && index < dates.size() ? dates.get(index) : "";
    }
}
