/*
 * Holds the inputs of a flight search in two inner data holders. SearchModel covers one origin and
 * one destination with optional return dates. SearchModelMulti covers up to four legs in fixed
 * slots lettered A to D. Setters store the argument as given and getters return the stored value,
 * with no validation and no logic linking fields. Both are non-static inner classes, so each
 * instance is created through a FlightSearchModel instance, as in outer.new SearchModel(), and
 * keeps an implicit reference to it.
 */
package com.veldetro.ejazza_travels.model;

import java.io.Serializable;
import java.util.Date;

public class FlightSearchModel implements Serializable {
    /**
     * Single-route search holder. It is Serializable, and so is the enclosing FlightSearchModel,
     * so serializing a SearchModel also writes the outer instance it is bound to.
     */
    public class SearchModel implements Serializable {
        String FromCode = null;
        String ToCode = null;
        String FromCity = null;
        String ToCity = null;
        /**
         * The all-airport flags default to the text "N" and are stored exactly as given; nothing
         * here checks them against a fixed set of values.
         */
        String allAirportFrom = "N";
        String allAirportTo = "N";
        /**
         * Each date is kept twice: as text (DepartDate, ReturnDate) and as a Date object (Depart,
         * Return). Each setter updates only its own field, so callers that read both forms must
         * set both.
         */
        String DepartDate = null;
        String ReturnDate = null;
        /**
         * Both Date fields start null. The getters and setters pass the Date reference itself, so
         * mutating that Date after a get or set also changes the value held here.
         */
        Date Depart = null;
        Date Return = null;
        String FlightClass = null;
        /**
         * Direct is a text flag defaulting to "False". It is separate from the Boolean isDirect
         * below, and this class never keeps the two in step.
         */
        String Direct = "False";
        /**
         * A fresh model describes one adult with no children or infants. The count setters store
         * any int unchanged, including zero or negative values.
         */
        int AdultCount = 1;
        int ChildCount = 0;
        int InfantCount = 0;
        /**
         * isDirect is a boxed Boolean with no getter in this class; only the setDirect(Boolean)
         * overload writes it.
         */
        Boolean isDirect = false;
        String PreferredAirline = null;
        /**
         * FromAirport and ToAirport start null and have setters but no getters here. They are
         * package-private, so code in the same package can read them directly.
         */
        String FromAirport= null;
        String ToAirport= null;
        /**
         * isModified is a boxed Boolean defaulting to false. After setModified(null), a caller
         * that unboxes the result of getModified gets a NullPointerException.
         */
        Boolean isModified=false;


        public String getFromCode() {
            return FromCode;
        }

        public void setFromCode(String fromCode) {
            FromCode = fromCode;
        }

        public String getToCode() {
            return ToCode;
        }

        public void setToCode(String toCode) {
            ToCode = toCode;
        }

        public String getFromCity() {
            return FromCity;
        }

        public void setFromCity(String fromCity) {
            FromCity = fromCity;
        }

        public String getToCity() {
            return ToCity;
        }

        public void setToCity(String toCity) {
            ToCity = toCity;
        }

        public String getAllAirportFrom() {
            return allAirportFrom;
        }

        public void setAllAirportFrom(String allAirportFrom) {
            this.allAirportFrom = allAirportFrom;
        }

        public String getAllAirportTo() {
            return allAirportTo;
        }

        public void setAllAirportTo(String allAirportTo) {
            this.allAirportTo = allAirportTo;
        }

        public String getDepartDate() {
            return DepartDate;
        }

        /**
         * Stores the text form only; Depart keeps whatever value it had.
         */
        public void setDepartDate(String departDate) {
            DepartDate = departDate;
        }

        public String getReturnDate() {
            return ReturnDate;
        }

        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
        }

        public Date getDepart() {
            return Depart;
        }

        /**
         * Stores the Date form only, so the two forms can disagree. On a fresh model, calling only
         * setDepart leaves getDepartDate returning null.
         */
        public void setDepart(Date depart) {
            Depart = depart;
        }

        public Date getReturn() {
            return Return;
        }

        public void setReturn(Date aReturn) {
            Return = aReturn;
        }

        public void setFromAirport(String fromAirport) {
            FromAirport = fromAirport;
        }

        public void setToAirport(String toAirport) {
            ToAirport = toAirport;
        }

        public String getFlightClass() {
            return FlightClass;
        }

        public void setFlightClass(String flightClass) {
            FlightClass = flightClass;
        }

        public String getDirect() {
            return Direct;
        }

        /**
         * Replaces the text flag only; isDirect keeps its value.
         */
        public void setDirect(String direct) {
            Direct = direct;
        }

        /**
         * Java picks the overload by argument type. setDirect(true) autoboxes to Boolean and lands
         * here, changing isDirect while getDirect still returns the old Direct text, "False" by
         * default. A bare null argument does not compile, because both overloads accept it and
         * neither is more specific.
         */
        public void setDirect(Boolean direct) {
            isDirect = direct;
        }

        public String getPreferredAirline() {
            return PreferredAirline;
        }

        public void setPreferredAirline(String preferredAirline) {
            PreferredAirline = preferredAirline;
        }

        public int getAdultCount() {
            return AdultCount;
        }

        /**
         * No range check is made: setAdultCount(0) or a negative value is stored as is.
         */
        public void setAdultCount(int adultCount) {
            AdultCount = adultCount;
        }

        public int getChildCount() {
            return ChildCount;
        }

        public void setChildCount(int childCount) {
            ChildCount = childCount;
        }

        public int getInfantCount() {
            return InfantCount;
        }

        public void setInfantCount(int infantCount) {
            InfantCount = infantCount;
        }

        /**
         * Returns the boxed flag, which stays false until setModified changes it.
         */
        public Boolean getModified() {
            return isModified;
        }

        public void setModified(Boolean modified) {
            isModified = modified;
        }
    }
    /**
     * Multi-leg search holder with four fixed leg slots, A to D. Each slot repeats the route and
     * date fields of SearchModel, and one shared set of class, direct, airline and passenger
     * fields applies to the whole trip. Unlike SearchModel, this class does not implement
     * Serializable.
     */
    public class SearchModelMulti   {
        /**
         * TripNos defaults to 2 and is independent of the slots. Nothing here clears or checks the
         * slots beyond that number, so legs C and D keep whatever values they hold when TripNos is
         * 2.
         */
        int TripNos =2;
        /**
         * Leg A fields; legs B, C and D repeat the same pattern with their own letter. Codes,
         * cities and both date forms start null, and the all-airport flags start as "N".
         */
        String FromCodeA = null;
        String ToCodeA = null;
        String FromCityA = null;
        String ToCityA = null;
        String allAirportFromA = "N";
        String allAirportToA = "N";
        String DepartDateA = null;
        Date DepartA = null;

        String FromCodeB = null;
        String ToCodeB = null;
        String FromCityB = null;
        String ToCityB = null;
        String allAirportFromB = "N";
        String allAirportToB = "N";
        String DepartDateB = null;
        Date DepartB = null;

        String FromCodeC = null;
        String ToCodeC = null;
        String FromCityC = null;
        String ToCityC = null;
        String allAirportFromC = "N";
        String allAirportToC = "N";
        String DepartDateC = null;
        Date DepartC = null;

        String FromCodeD = null;
        String ToCodeD = null;
        String FromCityD = null;
        String ToCityD = null;
        String allAirportFromD = "N";
        String allAirportToD = "N";
        String DepartDateD = null;
        Date DepartD =null;

        /**
         * These options apply to every leg. Their defaults match SearchModel: class null, Direct
         * "False", one adult, no children or infants, and isDirect false.
         */
        String FlightClass = null;
        String Direct = "False";
        int AdultCount = 1;
        int ChildCount = 0;
        int InfantCount = 0;
        Boolean isDirect = false;
        String PreferredAirline = null;

        public int getTripNos() {
            return TripNos;
        }

        /**
         * Stores any int, including one above 4, for which there is no leg slot.
         */
        public void setTripNos(int tripNos) {
            TripNos = tripNos;
        }

        public String getFromCodeA() {
            return FromCodeA;
        }

        public void setFromCodeA(String fromCodeA) {
            FromCodeA = fromCodeA;
        }

        public String getToCodeA() {
            return ToCodeA;
        }

        public void setToCodeA(String toCodeA) {
            ToCodeA = toCodeA;
        }

        public String getFromCityA() {
            return FromCityA;
        }

        public void setFromCityA(String fromCityA) {
            FromCityA = fromCityA;
        }

        public String getToCityA() {
            return ToCityA;
        }

        public void setToCityA(String toCityA) {
            ToCityA = toCityA;
        }

        public String getAllAirportFromA() {
            return allAirportFromA;
        }

        public void setAllAirportFromA(String allAirportFromA) {
            this.allAirportFromA = allAirportFromA;
        }

        public String getAllAirportToA() {
            return allAirportToA;
        }

        public void setAllAirportToA(String allAirportToA) {
            this.allAirportToA = allAirportToA;
        }

        public String getDepartDateA() {
            return DepartDateA;
        }

        /**
         * As in SearchModel, the text date and DepartA are separate fields, and setting one leaves
         * the other unchanged.
         */
        public void setDepartDateA(String departDateA) {
            DepartDateA = departDateA;
        }

        public Date getDepartA() {
            return DepartA;
        }

        public void setDepartA(Date departA) {
            DepartA = departA;
        }

        public String getFromCodeB() {
            return FromCodeB;
        }

        public void setFromCodeB(String fromCodeB) {
            FromCodeB = fromCodeB;
        }

        public String getToCodeB() {
            return ToCodeB;
        }

        public void setToCodeB(String toCodeB) {
            ToCodeB = toCodeB;
        }

        public String getFromCityB() {
            return FromCityB;
        }

        public void setFromCityB(String fromCityB) {
            FromCityB = fromCityB;
        }

        public String getToCityB() {
            return ToCityB;
        }

        public void setToCityB(String toCityB) {
            ToCityB = toCityB;
        }

        public String getAllAirportFromB() {
            return allAirportFromB;
        }

        public void setAllAirportFromB(String allAirportFromB) {
            this.allAirportFromB = allAirportFromB;
        }

        public String getAllAirportToB() {
            return allAirportToB;
        }

        public void setAllAirportToB(String allAirportToB) {
            this.allAirportToB = allAirportToB;
        }

        public String getDepartDateB() {
            return DepartDateB;
        }

        public void setDepartDateB(String departDateB) {
            DepartDateB = departDateB;
        }

        public Date getDepartB() {
            return DepartB;
        }

        public void setDepartB(Date departB) {
            DepartB = departB;
        }

        public String getFromCodeC() {
            return FromCodeC;
        }

        public void setFromCodeC(String fromCodeC) {
            FromCodeC = fromCodeC;
        }

        public String getToCodeC() {
            return ToCodeC;
        }

        public void setToCodeC(String toCodeC) {
            ToCodeC = toCodeC;
        }

        public String getFromCityC() {
            return FromCityC;
        }

        public void setFromCityC(String fromCityC) {
            FromCityC = fromCityC;
        }

        public String getToCityC() {
            return ToCityC;
        }

        public void setToCityC(String toCityC) {
            ToCityC = toCityC;
        }

        public String getAllAirportFromC() {
            return allAirportFromC;
        }

        public void setAllAirportFromC(String allAirportFromC) {
            this.allAirportFromC = allAirportFromC;
        }

        public String getAllAirportToC() {
            return allAirportToC;
        }

        public void setAllAirportToC(String allAirportToC) {
            this.allAirportToC = allAirportToC;
        }

        public String getDepartDateC() {
            return DepartDateC;
        }

        public void setDepartDateC(String departDateC) {
            DepartDateC = departDateC;
        }

        public Date getDepartC() {
            return DepartC;
        }

        /**
         * Stores the caller's Date reference for leg C without copying it.
         */
        public void setDepartC(Date departC) {
            DepartC = departC;
        }

        public String getFromCodeD() {
            return FromCodeD;
        }

        public void setFromCodeD(String fromCodeD) {
            FromCodeD = fromCodeD;
        }

        public String getToCodeD() {
            return ToCodeD;
        }

        public void setToCodeD(String toCodeD) {
            ToCodeD = toCodeD;
        }

        public String getFromCityD() {
            return FromCityD;
        }

        public void setFromCityD(String fromCityD) {
            FromCityD = fromCityD;
        }

        public String getToCityD() {
            return ToCityD;
        }

        public void setToCityD(String toCityD) {
            ToCityD = toCityD;
        }

        public String getAllAirportFromD() {
            return allAirportFromD;
        }

        public void setAllAirportFromD(String allAirportFromD) {
            this.allAirportFromD = allAirportFromD;
        }

        public String getAllAirportToD() {
            return allAirportToD;
        }

        public void setAllAirportToD(String allAirportToD) {
            this.allAirportToD = allAirportToD;
        }

        public String getDepartDateD() {
            return DepartDateD;
        }

        public void setDepartDateD(String departDateD) {
            DepartDateD = departDateD;
        }

        public Date getDepartD() {
            return DepartD;
        }

        /**
         * Leg D is the last slot, so a search with more than four legs cannot be held by this
         * class.
         */
        public void setDepartD(Date departD) {
            DepartD = departD;
        }

        public String getFlightClass() {
            return FlightClass;
        }

        public void setFlightClass(String flightClass) {
            FlightClass = flightClass;
        }

        public String getDirect() {
            return Direct;
        }

        /**
         * Changes only the text flag; isDirect is left as it was, the same split as in
         * SearchModel.
         */
        public void setDirect(String direct) {
            Direct = direct;
        }

        /**
         * This Boolean overload updates only isDirect. As in SearchModel, passing a bare null to
         * setDirect does not compile, because both overloads apply.
         */
        public void setDirect(Boolean direct) {
            isDirect = direct;
        }

        public String getPreferredAirline() {
            return PreferredAirline;
        }

        public void setPreferredAirline(String preferredAirline) {
            PreferredAirline = preferredAirline;
        }

        public int getAdultCount() {
            return AdultCount;
        }

        /**
         * The counts are stored unchecked, as in SearchModel, and apply to all legs at once.
         */
        public void setAdultCount(int adultCount) {
            AdultCount = adultCount;
        }

        public int getChildCount() {
            return ChildCount;
        }

        public void setChildCount(int childCount) {
            ChildCount = childCount;
        }

        public int getInfantCount() {
            return InfantCount;
        }

        /**
         * Sets the infant count for the whole trip; like the other counts, it accepts zero or
         * negative values unchanged.
         */
        public void setInfantCount(int infantCount) {
            InfantCount = infantCount;
        }
    }
}
