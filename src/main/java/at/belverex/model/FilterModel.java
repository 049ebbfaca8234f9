/*
 * Decides whether a vehicle passes the filter, and copies filters so one can be edited apart from
 * another.
 */
package at.belverex.model;

import java.io.Serializable;

/** The vehicle list's filter: null stands for any make, model or fuel type, and for an open bound. */
public class FilterModel implements Serializable, Cloneable {

    public String make, model, fuelType;
    public Integer priceFrom, priceTo, powerFrom, powerTo, licenseFrom, licenseTo, distanceFrom, distanceTo;

    public boolean matches(Vehicles vehicle) {
        // Every set condition must hold; e.g. make Porsche with priceTo 75000 passes a Porsche at
        // 64900 but rejects one at 75001 or a Volkswagen.
        return (make == null || make.equals(vehicle.make))
                && (model == null || model.equals(vehicle.model))
                && (fuelType == null || fuelType.equals(vehicle.fuelType))
                && within(vehicle.price, priceFrom, priceTo)
                && within(vehicle.power, powerFrom, powerTo)
                && within(vehicle.firstRegistration, licenseFrom, licenseTo)
                && within(vehicle.mileage, distanceFrom, distanceTo);
    }

    private static boolean within(int value, Integer from, Integer to) {
        return (from == null || value >= from) && (to == null || value <= to);
    }

    public FilterModel copy() {
        try {
            // A shallow clone is enough because the String and Integer fields are immutable;
            // Cloneable is implemented, so the exception cannot occur.
            return (FilterModel) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

}
