/*
 * Adds an optional tech value to a K-line point, held in a nested holder that stays null until
 * setTech is called.
 */
package com.fennevex.model.imp.raw;

public class HXKLinePointModel extends KLinePointModel {

    private HXKLineTechModel tech;

    public HXKLineTechModel getTech() {
        return tech;
    }

    public void setTech(HXKLineTechModel tech) {
        this.tech = tech;
    }

    public static class HXKLineTechModel {
        /**
         * Package-private, so code in the same package can write it without the setter. The no-arg
         * constructor leaves it at 0.
         */
        int value;

        public HXKLineTechModel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }


        public HXKLineTechModel() {

        }
    }
}
