/*
 * Lets an ad expose its material as a small value holder pairing an integer type with a string
 * value.
 */
package com.yd.saas.base.interfaces;

public interface AdMaterial {
    AdMaterial.AdMaterialData getMaterialData();

    class AdMaterialData {

        /**
         * Factory that does the same as calling the constructor.
         */
        public static AdMaterialData of(int type, String value) {
            return new AdMaterialData(type, value);
        }

        public AdMaterialData(int type, String value) {
            this.type = type;
            this.value = value;
        }

        /**
         * Both fields are set only in the constructor and have no setters.
         */
        private int type;
        private String value;

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
