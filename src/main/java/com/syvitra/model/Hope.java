/*
 * Holds a list of CarsouselListEntity entries, each made of three strings: hopefulwork,
 * hopefulsalary and hopefullocation. Values are stored and returned as given.
 */
package com.syvitra.model;

import java.util.List;

public class Hope {

    /**
     * The list field is null until setCarsouselList is called.
     */
    private List<CarsouselListEntity> carsouselList;

    public void setCarsouselList(List<CarsouselListEntity> carsouselList) {
        this.carsouselList = carsouselList;
    }

    public List<CarsouselListEntity> getCarsouselList() {
        return carsouselList;
    }

    public static class CarsouselListEntity {

        private String hopefulwork;
        /**
         * hopefulsalary is text, so any range or number inside it must be parsed by the reader. A
         * null value means it was never set.
         */
        private String hopefulsalary;
        private String hopefullocation;

        public void setHopefulwork(String hopefulwork) {
            this.hopefulwork = hopefulwork;
        }

        public void setHopefulsalary(String hopefulsalary) {
            this.hopefulsalary = hopefulsalary;
        }

        public void setHopefullocation(String hopefullocation) {
            this.hopefullocation = hopefullocation;
        }

        public String getHopefulwork() {
            return hopefulwork;
        }

        public String getHopefulsalary() {
            return hopefulsalary;
        }

        public String getHopefullocation() {
            return hopefullocation;
        }
    }
}
