/*
 * Picker callback for the two-column floor and upper choice. It reads the chosen upper label from
 * upperOptionsByFloor, which is indexed by floor. It saves the floor index and, through a label
 * lookup, the upper position in upperLabels. It then writes a combined "floor - upper" text to the
 * term view. The third picker column is ignored.
 */
package com.selsarix.app.activity.tender;

import com.selsarix.app.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

class TenderFloorSelectListener implements OptionsPickerView.OnOptionsSelectListener {


    /**
     * Each inner list holds the upper labels offered for one floor, so its contents come from
     * upperLabels but its indexes need not match upperLabels.
     */
    final ArrayList<ArrayList<String>> upperOptionsByFloor;
    final ArrayList<String> floorLabels;
    final String[] upperLabels;
    final UnAutoTenderActivity activity;

    TenderFloorSelectListener(UnAutoTenderActivity activity, ArrayList<ArrayList<String>> upperOptionsByFloor, ArrayList<String> floorLabels, String[] upperLabels) {
        this.activity = activity;
        this.upperOptionsByFloor = upperOptionsByFloor;
        this.floorLabels = floorLabels;
        this.upperLabels = upperLabels;
    }

    @Override
    public void onOptionsSelect(int floorIndex, int upperIndex, int option3) {
        // upperIndex indexes the per-floor list, not upperLabels, so the stored value is found by
        // comparing labels below.
        String selectedUpper = this.upperOptionsByFloor.get(floorIndex).get(upperIndex);
        // For example, floor label "A" with upper label "B" gives the text "A - B".
        String selectedLabel = this.floorLabels.get(floorIndex) + " - " + selectedUpper;
        this.activity.mFloorOptions = floorIndex;
        // mUpperOptions becomes the position of the matching entry among upperLabels[1..12]. If
        // the label matches upperLabels[0] or nothing at all, the previous value stays. A label
        // that matches none of them reads upperLabels[12], so the array needs at least 13 entries.
        if(selectedUpper.equals(this.upperLabels[1])) {
            this.activity.mUpperOptions = 1;
        } else if(selectedUpper.equals(this.upperLabels[2])) {
            this.activity.mUpperOptions = 2;
        } else if(selectedUpper.equals(this.upperLabels[3])) {
            this.activity.mUpperOptions = 3;
        } else if(selectedUpper.equals(this.upperLabels[3])) {
            this.activity.mUpperOptions = 3;
        } else if(selectedUpper.equals(this.upperLabels[4])) {
            this.activity.mUpperOptions = 4;
        } else if(selectedUpper.equals(this.upperLabels[5])) {
            this.activity.mUpperOptions = 5;
        } else if(selectedUpper.equals(this.upperLabels[6])) {
            this.activity.mUpperOptions = 6;
        } else if(selectedUpper.equals(this.upperLabels[7])) {
            this.activity.mUpperOptions = 7;
        } else if(selectedUpper.equals(this.upperLabels[8])) {
            this.activity.mUpperOptions = 8;
        } else if(selectedUpper.equals(this.upperLabels[9])) {
            this.activity.mUpperOptions = 9;
        } else if(selectedUpper.equals(this.upperLabels[10])) {
            this.activity.mUpperOptions = 10;
        } else if(selectedUpper.equals(this.upperLabels[11])) {
            this.activity.mUpperOptions = 11;
        } else if(selectedUpper.equals(this.upperLabels[12])) {
            this.activity.mUpperOptions = 12;
        }

        this.activity.mTvSelectTerm.setText(selectedLabel);
    }
}
