/*
 * Holds a chosen stay as a list of dates plus per-date prices, and derives the in date and out
 * date from the first and last list entries, either as Date or as yyyy-MM-dd strings. It is
 * Serializable so it can be passed whole, and getAllRoomPrices totals the DatePrice entries.
 */
package com.brimevio.hostel.event;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TripDate implements Serializable{

    public List<Date> selectedDates;
    public List<Double> prices;
    public List<DatePrice> datePrices;

    /**
     * Static, so it is not part of the serialized state; format renders each Date in the device
     * default time zone.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public Date getDateIn() {
        if (selectedDates != null && selectedDates.size() > 0) {
            return selectedDates.get(0);
        }
        return null;
    }

    /**
     * Needs at least two dates: a one-date list gives an in date but a null out date, and three
     * dates give the third as out.
     */
    public Date getDateOut() {
        if (selectedDates != null && selectedDates.size() > 1) {
            return selectedDates.get(selectedDates.size() - 1);
        }
        return null;
    }

    public String getDateInForAPI() {
        if (selectedDates != null && selectedDates.size() > 0) {
            return formatter.format(selectedDates.get(0));
        }
        return null;
    }

    public String getDateOutForAPI() {
        if (selectedDates != null && selectedDates.size() > 1) {
            return formatter.format(selectedDates.get(selectedDates.size() - 1));
        }
        return null;
    }


    /**
     * Starts at 0.0 and adds each DatePrice.price, so a null datePrices returns 0.0; the separate
     * prices list is not read. Example: entries of 100.0 and 80.5 give 180.5.
     */
    public Double getAllRoomPrices() {
        Double prices = 0D;
        if (datePrices != null) {
            for (DatePrice datePrice : datePrices) {
                prices += datePrice.price;
            }
        }
        return prices;
    }

    /**
     * Prints only selectedDates; prices and datePrices are left out.
     */
    @Override
    public String toString() {
        return "TripDate{" +
                "selectedDates=" + selectedDates +
                '}';
    }

    /**
     * Pairs one date with its price; both fields are boxed objects.
     */
    public static class DatePrice implements Serializable {
        public Double price;
        public Date date;

        public DatePrice(Double price, Date date) {
            this.price = price;
            this.date = date;
        }
    }

}
