/*
 * Takes four JSON array strings (distances, oil numbers, order types and gas brand types) and
 * turns each into a list of its own nested bean when parse() is called. The JSON strings are set
 * first; parse() then reads each one with fastjson and appends one bean per array element to the
 * matching list. The lists start out empty rather than null, and each call appends again, so
 * calling parse() twice adds every entry twice. The typed lists can also be replaced directly
 * through their setters, without going through the JSON strings.
 */
package com.selvanor.youkuang.model.bo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GasolineStationSearchInfo implements Serializable {
    private String distenceJson;
    private String oilNoJson;
    private String orderTypeJson;
    private String gasTypeJson;
    /**
     * The four lists are created empty here, so parse() can add to them without a null check, and
     * the getters return an empty list rather than null until a setter replaces them.
     */
    private List<DistenceVo> distenceList = new ArrayList<>();
    private List<OilNoVo> oilNoList = new ArrayList<>();
    private List<OrderTypeVo> orderTypeList = new ArrayList<>();
    private List<GasTypeVo> gasTypeList = new ArrayList<>();

    public String getDistenceJson() {
        return distenceJson;
    }

    public void setDistenceJson(String distenceJson) {
        this.distenceJson = distenceJson;
    }

    public String getOilNoJson() {
        return oilNoJson;
    }

    public void setOilNoJson(String oilNoJson) {
        this.oilNoJson = oilNoJson;
    }

    public String getOrderTypeJson() {
        return orderTypeJson;
    }

    public void setOrderTypeJson(String orderTypeJson) {
        this.orderTypeJson = orderTypeJson;
    }

    public String getGasTypeJson() {
        return gasTypeJson;
    }

    public void setGasTypeJson(String gasTypeJson) {
        this.gasTypeJson = gasTypeJson;
    }

    /**
     * Repeats the same steps for each of the four sources in turn: parse the string into a
     * JSONArray, skip that source if the result is null, and otherwise convert each element to the
     * target class and append it. For example, an oilNoJson holding two objects adds two OilNoVo
     * entries to oilNoList.
     */
    public void parse() {
        JSONArray array = JSONObject.parseArray(this.distenceJson);
        // These locals are reused across iterations, but each add stores a fresh object returned
        // by parseObject, so the entries never share an instance.
        DistenceVo distenceVo;
        OilNoVo oilNoVo;
        OrderTypeVo orderTypeVo;
        GasTypeVo gasTypeVo;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Each element is turned back into a string and parsed again into DistenceVo, so
                // the bean's fields are filled from the JSON keys with the same names.
                distenceVo = JSONObject.parseObject(jsonObject.toString(), DistenceVo.class);
                distenceList.add(distenceVo);
            }
        }
        // array is reassigned for each source, so a null result here skips only the oil-number
        // list and the other sources are still processed.
        array = JSONObject.parseArray(this.oilNoJson);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                oilNoVo = JSONObject.parseObject(jsonObject.toString(), OilNoVo.class);
                oilNoList.add(oilNoVo);
            }
        }
        // The order-type source follows the same pattern, filling orderTypeList with OrderTypeVo
        // entries.
        array = JSONObject.parseArray(this.orderTypeJson);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                orderTypeVo = JSONObject.parseObject(jsonObject.toString(), OrderTypeVo.class);
                orderTypeList.add(orderTypeVo);
            }
        }
        // The gas-type source goes last, filling gasTypeList with GasTypeVo entries built from the
        // gas brand fields.
        array = JSONObject.parseArray(this.gasTypeJson);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                gasTypeVo = JSONObject.parseObject(jsonObject.toString(), GasTypeVo.class);
                gasTypeList.add(gasTypeVo);
            }
        }
    }

    public List<DistenceVo> getDistenceList() {
        return distenceList;
    }

    /**
     * Replaces the list reference itself, and any later parse() call appends to whatever list was
     * set here.
     */
    public void setDistenceList(List<DistenceVo> distenceList) {
        this.distenceList = distenceList;
    }

    public List<OilNoVo> getOilNoList() {
        return oilNoList;
    }

    public void setOilNoList(List<OilNoVo> oilNoList) {
        this.oilNoList = oilNoList;
    }

    public List<OrderTypeVo> getOrderTypeList() {
        return orderTypeList;
    }

    public void setOrderTypeList(List<OrderTypeVo> orderTypeList) {
        this.orderTypeList = orderTypeList;
    }

    public List<GasTypeVo> getGasTypeList() {
        return gasTypeList;
    }

    public void setGasTypeList(List<GasTypeVo> gasTypeList) {
        this.gasTypeList = gasTypeList;
    }

    /**
     * DistenceVo and OrderTypeVo have the same key and value shape but are separate classes, so
     * each list keeps its own element type.
     */
    public static class DistenceVo implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One oil entry, holding three strings filled from the matching JSON keys: oilName, oilNo and
     * oilType.
     */
    public static class OilNoVo implements Serializable {
        private String oilName;
        private String oilNo;
        private String oilType;

        public String getOilName() {
            return oilName;
        }

        public void setOilName(String oilName) {
            this.oilName = oilName;
        }

        public String getOilNo() {
            return oilNo;
        }

        public void setOilNo(String oilNo) {
            this.oilNo = oilNo;
        }

        public String getOilType() {
            return oilType;
        }

        public void setOilType(String oilType) {
            this.oilType = oilType;
        }
    }

    public static class OrderTypeVo implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Each gas brand entry carries its own id string next to the brand name and brand type.
     */
    public static class GasTypeVo implements Serializable {
        private String gasBrandName;
        private String gasBrandType;
        private String id;

        public String getGasBrandName() {
            return gasBrandName;
        }

        public void setGasBrandName(String gasBrandName) {
            this.gasBrandName = gasBrandName;
        }

        public String getGasBrandType() {
            return gasBrandType;
        }

        public void setGasBrandType(String gasBrandType) {
            this.gasBrandType = gasBrandType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }


}
