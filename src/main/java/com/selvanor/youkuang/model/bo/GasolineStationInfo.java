/*
 * Holds a list of gas stations; each GasolineStationVo keeps name, logo, address, coordinates,
 * distance and two prices, and every field except the placeholder flag is stored as text.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 加油站列表（tuanYou/query_list）
 */
public class GasolineStationInfo implements Serializable {

    private List<GasolineStationVo> list;

    public List<GasolineStationVo> getList() {
        return list;
    }

    /**
     * 加油站
     */
    public static class GasolineStationVo implements Serializable {

        private String gasId;
        private String gasName;
        private String gasLogoSmall;
        private String gasAddress;
        /**
         * The coordinates are strings, so using them on a map needs Double.parseDouble first,
         * which throws on null or on text that is not a number.
         */
        private String gasAddressLatitude;
        private String gasAddressLongitude;
        /** 距离（米） */
        private String distance;
        /** 优惠价 */
        private String priceYfq;
        /** 油站价 */
        private String priceGun;
        /** 透明占位行 */
        private boolean transparent;

        public String getGasId() {
            return gasId;
        }

        public String getGasName() {
            return gasName;
        }

        public String getGasLogoSmall() {
            return gasLogoSmall;
        }

        public String getGasAddress() {
            return gasAddress;
        }

        public String getGasAddressLatitude() {
            return gasAddressLatitude;
        }

        public String getGasAddressLongitude() {
            return gasAddressLongitude;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * The two prices sit side by side as text, so any difference needs both parsed first, e.g.
         * "6.80" and "7.50" give 0.70.
         */
        public String getPriceYfq() {
            return priceYfq;
        }

        public String getPriceGun() {
            return priceGun;
        }

        public boolean isTransparent() {
            return transparent;
        }
    }
}
