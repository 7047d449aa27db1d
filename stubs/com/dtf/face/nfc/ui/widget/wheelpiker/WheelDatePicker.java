// Stand-in for the face SDK's date picker: year (V), month (W) and day (a0) wheels, with the latest
// year, month and day (c0, d0, e0) that may be picked.
package com.dtf.face.nfc.ui.widget.wheelpiker;

public class WheelDatePicker {
    public static class YearPicker {
        private int currentYear;

        public int getCurrentYear() {
            return currentYear;
        }

        public void setSelectedYear(int year) {
            currentYear = year;
        }
    }

    public static class MonthPicker {
        private int currentMonth = 1;

        public int getCurrentMonth() {
            return currentMonth;
        }

        public void setSelectedMonth(int month) {
            currentMonth = month;
        }
    }

    public static class DayPicker {
        private int currentDay = 1;

        public int getCurrentDay() {
            return currentDay;
        }

        public void setSelectedDay(int day) {
            currentDay = day;
        }
    }

    public final YearPicker V = new YearPicker();
    public final MonthPicker W = new MonthPicker();
    public final DayPicker a0 = new DayPicker();
    public int c0;
    public int d0;
    public int e0;

    public void setSelectedMonth(int month) {
        W.setSelectedMonth(month);
    }
}
