/*
 * Plain holder for four x/y integer pairs named bike, kuaidi, guangjie and liugou, with a getter
 * and setter for each value and no other logic.
 */
package com.selvanor.youkuang.model.bo;

public class AnimationLocation {
    /**
     * Fields have package access, so classes in this package can read or change them without the
     * accessors; all are 0 until set.
     */
    int bikeMvX;
    int bikeMvY;
    int kuaidiMvX;
    int kuaidiMvY;
    int guangjieMvX;
    int guangjieMvY;
    int liugouMvX;
    int liugouMvY;

    public int getBikeMvX() {
        return bikeMvX;
    }

    public void setBikeMvX(int bikeMvX) {
        this.bikeMvX = bikeMvX;
    }

    public int getBikeMvY() {
        return bikeMvY;
    }

    public void setBikeMvY(int bikeMvY) {
        this.bikeMvY = bikeMvY;
    }

    public int getKuaidiMvX() {
        return kuaidiMvX;
    }

    public void setKuaidiMvX(int kuaidiMvX) {
        this.kuaidiMvX = kuaidiMvX;
    }

    public int getKuaidiMvY() {
        return kuaidiMvY;
    }

    public void setKuaidiMvY(int kuaidiMvY) {
        this.kuaidiMvY = kuaidiMvY;
    }

    public int getGuangjieMvX() {
        return guangjieMvX;
    }

    public void setGuangjieMvX(int guangjieMvX) {
        this.guangjieMvX = guangjieMvX;
    }

    public int getGuangjieMvY() {
        return guangjieMvY;
    }

    public void setGuangjieMvY(int guangjieMvY) {
        this.guangjieMvY = guangjieMvY;
    }

    public int getLiugouMvX() {
        return liugouMvX;
    }

    public void setLiugouMvX(int liugouMvX) {
        this.liugouMvX = liugouMvX;
    }

    public int getLiugouMvY() {
        return liugouMvY;
    }

    public void setLiugouMvY(int liugouMvY) {
        this.liugouMvY = liugouMvY;
    }
}
